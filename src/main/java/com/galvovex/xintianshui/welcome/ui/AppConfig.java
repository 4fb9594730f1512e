package com.galvovex.xintianshui.welcome.ui;

import android.graphics.Typeface;

import com.galvovex.lib_framework.app.AppEngine;

/**
 * Start-screen settings: the guide pages on a first run, the splash image's zoom animation
 * (type 0) and the card colour of the current day/night mode.
 */
class AppConfig {
    static final Settings settings = new Settings();

    static Typeface getFontStyle() {
        return AppEngine.INSTANCE.getTypeface();
    }

    static class Settings {
        boolean helpPageEnabled = true;
        int splashAnimType = 0;
        int cardBgColor;

        void setCardBgColor(int color) {
            cardBgColor = color;
        }
    }
}
