package com.galvovex.xintianshui.askgov.bean;

import java.io.Serializable;

/**
 * One category of a flat category list ([{catID, catName}]): the ask-gov question types and
 * departments, and the question-bar topic types. isSelected marks the chosen item of a picker.
 */
public class AskQuestionBean implements Serializable {
    public boolean isSelected;
    private int catID;
    private String catName;

    public int getCatID() {
        return catID;
    }

    public String getCatName() {
        return catName;
    }
}
