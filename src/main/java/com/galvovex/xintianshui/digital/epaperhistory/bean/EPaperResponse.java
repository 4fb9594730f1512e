/*
 * Holds the newspaper list parsed from the getPapers reply; toString joins each paper's id, code
 * and name with single spaces.
 */
package com.galvovex.xintianshui.digital.epaperhistory.bean;

import java.util.List;

/**
 * The newspapers of the e-paper service (getPapers).
 */
public class EPaperResponse {
    public List<Paper> papers;

    public static class Paper {
        public long id;
        public String code;
        public String name;

        @Override
        public String toString() {
            return id + " " + code + " " + name;
        }
    }
}
