/*
 * Carries one entry of an image list: a type tag, the picked file's path, name and thumbnail path,
 * a server URL, cover and required flags, an info id, a linked EditText and a hint message, each
 * read and written through a plain accessor.
 */
package com.galvovex.xintianshui.campaign.bean;

import android.widget.EditText;

import java.io.Serializable;

public class AlbumBean implements Serializable{

    /**
     * The constants below give 2 and 4; the no-argument constructor leaves type 0, which equals
     * neither.
     */
    int type;
    String filePath;//图片路径
    String fileName;//图片名
    String ThumbnailPath;//图片缩略图路径
    String serverUrl;
    boolean isCheckFirst; //是否是封面
    boolean isNecessary;//是否必选
    String infoId;
    EditText editText;
    String msg;//提示信息

    public static final int TYPE_PIC = 2; //图片
    public static final int TYPE_DEFAULT = 4;
    public AlbumBean(int type) {
        this.type=type;
    }
    /**
     * Leaves every field at its default: strings and editText null, both flags false.
     */
    public  AlbumBean(){}

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbnailPath() {
        return ThumbnailPath;
    }

    /**
     * The parameter is lower-case thumbnailPath, so the bare name on the left is the capitalised
     * field and needs no this.
     */
    public void setThumbnailPath(String thumbnailPath) {
        ThumbnailPath = thumbnailPath;
    }

    public boolean isCheckFirst() {
        return isCheckFirst;
    }

    public void setCheckFirst(boolean checkFirst) {
        isCheckFirst = checkFirst;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isNecessary() {
        return isNecessary;
    }

    public void setNecessary(boolean necessary) {
        isNecessary = necessary;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
