package com.galvovex.xintianshui.memberCenter.event;

/**
 * Posted when the font or the font style changes; type 2 means a new typeface was chosen.
 */
public class FontChangeEvent {
    public int type;
    public String fontName;

    public FontChangeEvent(int type, String fontName) {
        this.type = type;
        this.fontName = fontName;
    }
}
