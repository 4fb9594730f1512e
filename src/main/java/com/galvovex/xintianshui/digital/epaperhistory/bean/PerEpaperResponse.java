package com.galvovex.xintianshui.digital.epaperhistory.bean;

import java.util.List;

/**
 * The issue dates of one newspaper (getPaperDates), newest first.
 */
public class PerEpaperResponse {
    public List<EpaperData> dates;

    public static class EpaperData {
        public String date;

        @Override
        public String toString() {
            return date;
        }
    }
}
