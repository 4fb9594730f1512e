/*
 * Builds one child view per adapter row, with no view reuse. A DataSetObserver on the adapter
 * rebuilds all rows whenever the adapter reports a change.
 */
package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

// A vertical LinearLayout that shows every row of its adapter, for lists inside another scrolling list.
public class LinearLayoutForListView extends LinearLayout {
    private BaseAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showRows();
        }
    };

    public LinearLayoutForListView(Context context) {
        this(context, null);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregisters from the old adapter first, so its changes no longer rebuild this view.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        // adapter must be non-null, since it is used at once.
        adapter.registerDataSetObserver(observer);
        showRows();
    }

    private void showRows() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so every row is built anew and the cost grows with the
            // row count.
            addView(adapter.getView(i, null, this));
        }
    }
}
