package com.galvovex.xintianshui.newsdetail.bean;

/**
 * One reason a reader can tick when reporting an article or comment.
 */
public class ReportListBean {
    private String content;
    private boolean check;
    private int type;

    public ReportListBean(String content, boolean check, int type) {
        this.content = content;
        this.check = check;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getType() {
        return type;
    }
}
