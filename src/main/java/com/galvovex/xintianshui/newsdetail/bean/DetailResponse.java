/*
 * Parses a gallery article from JSON in one Gson call. The pictures come as a list of
 * ImagesEntity, and each entity holds its own list of picture URL and summary pairs. Related
 * articles follow as a separate list.
 */
package com.galvovex.xintianshui.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * An image article's detail (its pictures, captions and related articles), parsed with Gson.
 */
public class DetailResponse {
    private String fileId;
    private String title;
    private String picBig;
    private String shareUrl;
    /**
     * A missing key leaves 0 here, since Gson leaves absent fields at their defaults; absent lists
     * and strings stay null.
     */
    private int discussClosed;
    private List<ImagesEntity> images;
    private List<Related> related;

    /**
     * Gson fills the private fields by reflection, so no setters are needed; malformed JSON throws
     * JsonSyntaxException.
     */
    public static DetailResponse objectFromData(String str) {
        return new Gson().fromJson(str, DetailResponse.class);
    }

    public String getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicBig() {
        return picBig;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public List<Related> getRelated() {
        return related;
    }

    /**
     * Pictures are nested two deep, so callers walk each entity's imagearray to reach single
     * pictures.
     */
    public static class ImagesEntity {
        private List<ImagearrayEntity> imagearray;

        public List<ImagearrayEntity> getImagearray() {
            return imagearray;
        }

        /**
         * Serializable, so a picture list can travel in an Intent extra; the setters let callers
         * edit entries after parsing.
         */
        public static class ImagearrayEntity implements Serializable {
            private String imageUrl;
            private String summary;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }
        }
    }

    /** An article related to the gallery, shown after its last picture. */
    public static class Related implements Serializable {
        private int relId;
        private String relUrl;
        private String title;
        private int articleType;
        private String contentUrl;
        private String picB;
        private String picM;
        private String picS;

        public int getRelId() {
            return relId;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getPicB() {
            return picB;
        }

        public String getPicM() {
            return picM;
        }

        public String getPicS() {
            return picS;
        }
    }
}
