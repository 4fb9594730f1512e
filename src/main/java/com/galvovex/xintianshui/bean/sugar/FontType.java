package com.galvovex.xintianshui.bean.sugar;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Sugar ORM entity for one downloadable font of the site config (siteConfig.font.list); status 0
 * not downloaded, 1 downloaded, 2 in use.
 */
public class FontType extends SugarRecord implements Serializable {
    public String name;
    public String url;
    public int status;
    public String fileName;

    public FontType() {
    }

    public FontType(String name, String url, int status, String fileName) {
        this.name = name;
        this.url = url;
        this.status = status;
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
