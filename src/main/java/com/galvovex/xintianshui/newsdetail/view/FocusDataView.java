package com.galvovex.xintianshui.newsdetail.view;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An author's page: the author's details and pages of the author's articles.
 */
public interface FocusDataView {
    void showLoading();

    void showError(String errMsg);

    /** The author as JSON (FocusData's fields). */
    void onAuthorLoaded(String response);

    void onArticlesLoaded(ArrayList<HashMap<String, String>> results);
}
