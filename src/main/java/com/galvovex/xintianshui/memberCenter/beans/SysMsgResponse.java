/*
 * Holds system messages to the member, each with its content and time as strings; list is public
 * and stays null until it is filled.
 */
package com.galvovex.xintianshui.memberCenter.beans;

import java.util.List;

/**
 * System messages to the member: {list:[{content, time}]}.
 */
public class SysMsgResponse {
    public List<ListBean> list;

    public static class ListBean {
        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
