package com.galvovex.xintianshui.digital.epaper.bean;

import com.galvovex.xintianshui.digital.epaperhistory.bean.EPaperResponse;

import java.util.List;

/**
 * The pages of one e-paper issue (getPaperLayouts).
 */
public class EPaperLayoutResponse {
    public String date;
    public List<EPaperResponse.Paper> papers;
    public List<EpaperLayout> layouts;

    /** One page: its image, size, and articles. */
    public static class EpaperLayout {
        public String title;
        public String width;
        public String height;
        public String picUrl;
        public List<EPaperPerResponse> list;
    }
}
