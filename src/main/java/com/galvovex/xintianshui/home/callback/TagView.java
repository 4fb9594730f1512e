/*
 * View contract that receives a list of tag strings, or a message to display.
 */
package com.galvovex.xintianshui.home.callback;

import com.galvovex.xintianshui.welcome.mvp.SplashUi;

import java.util.ArrayList;

public interface TagView extends SplashUi{

    void showTags(ArrayList<String> contentlist);

    void showMessage(String msg);
}
