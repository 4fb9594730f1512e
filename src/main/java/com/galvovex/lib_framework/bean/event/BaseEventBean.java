/*
 * Holds a single int column ID, set by the only constructor and replaceable through its setter.
 */
package com.galvovex.lib_framework.bean.event;

public class BaseEventBean {

    private int columnID;

    public BaseEventBean(int columnID) {
        this.columnID = columnID;
    }

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }
}
