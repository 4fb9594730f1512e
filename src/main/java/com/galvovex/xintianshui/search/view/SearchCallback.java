package com.galvovex.xintianshui.search.view;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The news search screen, as SearchLoader reports to it.
 */
public interface SearchCallback {
    void showLoading();

    void hideLoading();

    /** A page of found articles, and whether another page may follow. */
    void onSearchResult(ArrayList<HashMap<String, String>> searchResults, boolean hasMore);

    void onSearchError(String message);

    void showTip(String message);
}
