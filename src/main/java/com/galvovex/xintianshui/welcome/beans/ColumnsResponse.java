/*
 * Holds a cached column-list payload: a version, the subscribed columns and the pinned top
 * columns.
 */
package com.galvovex.xintianshui.welcome.beans;

import com.galvovex.xintianshui.bean.Column;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnsResponse implements Serializable {

    public long version;
    public ArrayList<Column> columns;//订阅栏目
    public ArrayList<Column> topColumns;//顶部置顶显示的栏目
}
