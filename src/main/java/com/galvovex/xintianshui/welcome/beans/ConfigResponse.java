/*
 * Holds the app configuration as Gson fills it from a JSON string through objectFromData. Gson
 * maps each JSON key onto the field with exactly the same name, so renaming a field stops that key
 * from being read. The nested classes mirror nested JSON objects. A key missing from the reply
 * leaves its field null, 0 or false, so readers must allow for that. getDiscuss is a shortcut that
 * also copes with a missing siteConfig.
 */
package com.galvovex.xintianshui.welcome.beans;

import com.galvovex.xintianshui.bean.sugar.FontType;
import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * The app configuration from getConfig: server addresses, share links, splash ads (open) and the
 * site settings (siteConfig).
 */
public class ConfigResponse implements Serializable {
    /**
     * Stays 0 when the key is absent, which cannot be told apart from a real 0.
     */
    private int siteID;
    private int pageType;
    private String template;
    private String picUrlBig;
    private String picUrlMiddle;
    private String picSmall;
    private String pageUrl;
    private String activityUrl;
    private String version;
    private String ssoUrl;
    /**
     * Separate from template; the JSON key must match this mixed case exactly.
     */
    private String templateURL;
    private String rootUrl;
    private String amucUrl;
    private String weatherUrl;
    private String articleShare;
    private String specialShare;
    private String liveShare;
    private String activityShare;
    private String subjectShare;
    private String baoliaoGroupId;
    private String paikeGroupId;
    private String qaShare;
    private String picShare;
    private String videoShare;
    private String phoneNo;
    private String backgroundLogo;
    private String appLogo;
    private String paperPeriods;
    /**
     * Declared as text, so a JSON true or 1 arrives as the string form, and callers must compare
     * strings.
     */
    private String canRead;
    /**
     * Stays 0 when absent, like every int field here.
     */
    private int termsType;
    private String termsHtml;
    private String termsUrl;
    /**
     * Null, not an empty list, when the reply has no open key.
     */
    private List<OpenBean> open;
    /**
     * Null when the reply has no siteConfig, which getDiscuss checks before reading it.
     */
    private SiteConfig siteConfig;

    /**
     * Gson returns null for a null or empty string, so callers must check the result before using
     * any getter.
     */
    public static ConfigResponse objectFromData(String json) {
        return new Gson().fromJson(json, ConfigResponse.class);
    }

    public int getSiteID() {
        return siteID;
    }

    public int getPageType() {
        return pageType;
    }

    public String getTemplate() {
        return template;
    }

    public String getPicUrlBig() {
        return picUrlBig;
    }

    public String getPicUrlMiddle() {
        return picUrlMiddle;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getSsoUrl() {
        return ssoUrl;
    }

    public String getTemplateURL() {
        return templateURL;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public String getAmucUrl() {
        return amucUrl;
    }

    public String getWeatherUrl() {
        return weatherUrl;
    }

    public String getArticleShare() {
        return articleShare;
    }

    public String getSpecialShare() {
        return specialShare;
    }

    public String getLiveShare() {
        return liveShare;
    }

    public String getActivityShare() {
        return activityShare;
    }

    public String getSubjectShare() {
        return subjectShare;
    }

    public String getBaoliaoGroupId() {
        return baoliaoGroupId;
    }

    public String getPaikeGroupId() {
        return paikeGroupId;
    }

    public String getQaShare() {
        return qaShare;
    }

    public String getPicShare() {
        return picShare;
    }

    public String getVideoShare() {
        return videoShare;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getBackgroundLogo() {
        return backgroundLogo;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getPaperPeriods() {
        return paperPeriods;
    }

    public String getCanRead() {
        return canRead;
    }

    public int getTermsType() {
        return termsType;
    }

    public String getTermsHtml() {
        return termsHtml;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public List<OpenBean> getOpen() {
        return open;
    }

    public SiteConfig getSiteConfig() {
        return siteConfig;
    }

    public Discuss getDiscuss() {
        // Reads the field directly, so a missing siteConfig yields null instead of an exception.
        return siteConfig == null ? null : siteConfig.discuss;
    }

    /**
     * Groups the per-site settings; each member is its own nested JSON object and may be null on
     * its own.
     */
    public static class SiteConfig implements Serializable {
        private Discuss discuss;
        private Font font;
        private Qa qa;
        private SelfMedia selfMedia;

        public Discuss getDiscuss() {
            return discuss;
        }

        public Font getFont() {
            return font;
        }

        public Qa getQa() {
            return qa;
        }

        public SelfMedia getSelfMedia() {
            return selfMedia;
        }
    }

    public static class Discuss implements Serializable {
        private boolean showPic;
        private boolean showAnonymous;
        private String defaultName;
        /**
         * Public unlike its neighbours, yet Gson fills it in the same way from the defaultIcon
         * key.
         */
        public String defaultIcon;
        /**
         * Kept as text, as the server sends it.
         */
        private String auditType;

        public boolean isShowPic() {
            return showPic;
        }

        public boolean isShowAnonymous() {
            return showAnonymous;
        }

        public String getDefaultName() {
            return defaultName;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public String getAuditType() {
            return auditType;
        }
    }

    public static class Font implements Serializable {
        /**
         * Null when the font object has no list key.
         */
        private List<FontType> list;

        public List<FontType> getList() {
            return list;
        }
    }

    public static class Qa implements Serializable {
        private List<String> askTo;
        /**
         * The underscore names match the JSON keys as sent; renaming them breaks parsing.
         */
        public String wordcount_title;
        public String wordcount_content;

        public List<String> getAskTo() {
            return askTo;
        }
    }

    public static class SelfMedia implements Serializable {
        private String qaOpenShow;

        public String getQaOpenShow() {
            return qaOpenShow;
        }
    }

    /** A splash ad: type 0 web page, 1 image, 2 video, shown for time seconds; showType says what a tap opens. */
    public static class OpenBean implements Serializable {
        private int type;
        private int time;
        private String url;
        private int showType;
        private String linkUrl;
        private int articleID;
        /**
         * A whole article object nested in the ad, parsed into NewsDetailResponse; null when
         * absent.
         */
        private NewsDetailResponse article;

        public int getType() {
            return type;
        }

        public int getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        public int getShowType() {
            return showType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getArticleID() {
            return articleID;
        }

        public NewsDetailResponse getArticle() {
            return article;
        }
    }

    public static class ArticleEntity implements Serializable {
        private int fileId;
        private String contentUrl;
        private int articleType;

        public int getFileId() {
            return fileId;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public int getArticleType() {
            return articleType;
        }
    }
}
