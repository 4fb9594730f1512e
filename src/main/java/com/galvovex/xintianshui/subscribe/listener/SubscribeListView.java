/*
 * View contract for a list of string-keyed rows, together with a loading flag, a count and whether
 * more rows remain.
 */
package com.galvovex.xintianshui.subscribe.listener;

import java.util.ArrayList;
import java.util.HashMap;

public interface SubscribeListView {
    public void setLoading(boolean show);

    public void showList(ArrayList<HashMap<String, String>> datainfo);

    public void appendList(ArrayList<HashMap<String, String>> info);

    public void showCount(int count);

    public void showHasMore(boolean hasMore);
}
