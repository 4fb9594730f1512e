package com.galvovex.xintianshui.digital.epaperhistory.bean;

import java.util.List;

/**
 * The newspapers a user may read (getPaperPermission): each subscription covers the issues from
 * start to end (dates "yyyyMMdd" or "yyyy-MM-dd", as the issue dates are written).
 */
public class UserPaperPermission {
    public String userID;
    public List<PaperCard> papers;

    public static class PaperCard {
        public String code;
        public String name;
        public String start;
        public String end;
    }
}
