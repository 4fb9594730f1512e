package com.galvovex.xintianshui.view;

// One step of the font-size picker: its label and its size in sp.
public class TextSizeItem {
    public final String label;
    public final int size;

    public TextSizeItem(String label, int size) {
        this.label = label;
        this.size = size;
    }
}
