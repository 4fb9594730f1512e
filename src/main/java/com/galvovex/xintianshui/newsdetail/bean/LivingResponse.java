/*
 * Parses a live broadcast in one Gson call. main describes the broadcast, including its
 * ConfigEntity with the announcement, banner and video lines. list holds the reports as the same
 * MainEntity type, each with its own attachments. SendGiftData sits in the same file but is parsed
 * on its own.
 */
package com.galvovex.xintianshui.newsdetail.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A live broadcast: its main entry (settings, video lines, state) and a page of its reports,
 * parsed with Gson.
 */
public class LivingResponse {
    private MainEntity main;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList here and callers can use ArrayList
     * methods on it.
     */
    private ArrayList<MainEntity> list;

    /**
     * Malformed JSON throws JsonSyntaxException; keys missing from the JSON leave fields null or
     * 0.
     */
    public static LivingResponse objectFromData(String str) {
        return new Gson().fromJson(str, LivingResponse.class);
    }

    public MainEntity getMain() {
        return main;
    }

    public ArrayList<MainEntity> getList() {
        return list;
    }

    /** The broadcast itself, or one report of it. */
    public static class MainEntity {
        /**
         * The broadcast and each report share these fields, so any field a report lacks stays 0 or
         * null.
         */
        private int fileId;
        private int type;
        private int status;
        private String startTime;
        private String publishtime;
        private String content;
        private int countPraise;
        private int discussClosed;
        private String user;
        private String userDescription;
        private String audioUrl;
        /**
         * audioDuration is kept as a string, not parsed into a number.
         */
        private String audioDuration;
        private ConfigEntity config;
        private List<AttachmentsEntity> attachments;

        public int getFileId() {
            return fileId;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getContent() {
            return content;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public int getDiscussClosed() {
            return discussClosed;
        }

        public String getUser() {
            return user;
        }

        public String getUserDescription() {
            return userDescription;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getAudioDuration() {
            return audioDuration;
        }

        public ConfigEntity getConfig() {
            return config;
        }

        public List<AttachmentsEntity> getAttachments() {
            return attachments;
        }

        /** A picture (type 1) or video (type 2) of a report. */
        public static class AttachmentsEntity {
            /**
             * type is public and also behind getType; both read the same field.
             */
            public int type;
            private String url;
            private String picUrl;

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }

    /** The broadcast's settings. */
    public static class ConfigEntity {
        /**
         * liveAnnouncement is read directly as a public field; it has no getter.
         */
        public String liveAnnouncement;
        private String appBannerUrl;
        private List<VideoEntity> videos;

        public String getAppBannerUrl() {
            return appBannerUrl;
        }

        public List<VideoEntity> getVideos() {
            return videos;
        }
    }

    /** One video line of the broadcast. */
    public static class VideoEntity {
        /**
         * A broadcast can offer several of these lines in ConfigEntity.videos, each with its own
         * live and playback URL.
         */
        private String lineName;
        private int type;
        private String streamId;
        private String appLiveUrl;
        private String appPlaybackUrl;
        private String currentStatus;

        public String getLineName() {
            return lineName;
        }

        public int getType() {
            return type;
        }

        public String getStreamId() {
            return streamId;
        }

        public String getAppLiveUrl() {
            return appLiveUrl;
        }

        public String getAppPlaybackUrl() {
            return appPlaybackUrl;
        }

        public String getCurrentStatus() {
            return currentStatus;
        }

        /**
         * The only setter among these classes; it lets a line's status be updated after parsing.
         */
        public void setCurrentStatus(String currentStatus) {
            this.currentStatus = currentStatus;
        }
    }

    /** The reply to sending a gift. */
    public static class SendGiftData {
        /**
         * Parsed separately from the broadcast; nothing in LivingResponse refers to it.
         */
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
