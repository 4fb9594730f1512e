/*
 * Describes one inserted module: its numeric type codes, layout style fields, an optional target
 * column and nested data whose list stays a raw string.
 */
package com.galvovex.xintianshui.home.bean;

public class InsertModuleBean {

    public static final int MODULE_TYPE_NORMAL_COLUMN = 0;
    public static final int MODULE_TYPE_SUBCRIBE_COLUMN = 1;
    public static final int MODULE_TYPE_QUESTION_BAR = 2;
    public static final int MODULE_TYPE_ASK = 3;
    public static final int MODULE_TYPE_ACTIVITY = 4;
    public static final int MODULE_TYPE_XYSELFMEDIA = 5;
    public static final int MODULE_TYPE_XYARTICLE = 6;
    /**
     * Codes 7 and 8 have no constant here.
     */
    public static final int MODULE_TYPE_VIDEO = 9;
    public static final int MODULE_TYPE_SPECIAL = 10;

    public int moduleID;
    public String name;
    public String mark;
    public TargetColumn targetColumn;
    public int position;
    public int count;
    /**
     * Package-private; other packages read it through showMore(), which treats any positive value
     * as true, so 1 or 2 give true and 0 or -1 give false.
     */
    int showMore;
    public boolean showMore(){
        if(showMore > 0)
            return true;
        else
            return false;
    }

    public int showType;
    public int fieldStyle;
    public int videoStyle;
    public int recommStyle;
    public int type;
    public ModuleData data;
    public String datalistStr;
    public String subIDs;
    /**
     * Non-static inner class, so building one needs an enclosing InsertModuleBean instance, unlike
     * the static ModuleData.
     */
    public class TargetColumn{
        public int id;
        public String style;
        public String icon;
        public int isJump;
    }

    public static class ModuleData{
        public int type;
        public String list;
        public String linkIDs;
    }
}
