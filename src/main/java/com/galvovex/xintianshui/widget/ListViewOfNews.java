/*
 * Puts a zero-height TextView header on a ListView that grows under the finger to show pull
 * status, and watches its own scroll events to find the bottom. Shared state is refreshing, which
 * blocks pulls and bottom requests while set, and bottomAskedAtCount, the item count at the last
 * bottom request. onRefreshComplete clears both; finishRefresh and stopRefresh are aliases of it,
 * and finishLoad and stopLoadMore of onGetBottomComplete.
 */
package com.galvovex.xintianshui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The news list: pulled down past its header it refreshes (OnRefreshListener.onRefresh), scrolled to its last row it
 * asks for the next page (OnGetBottomListener.onGetBottom). The bottom is not asked again until rows are added or
 * its caller reports the request complete. setDateByColumnId shows, and keeps per column, the time of the last refresh.
 */
public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnGetBottomListener {
        void onGetBottom();
    }

    /**
     * The pull distance in dp that arms a refresh; it is also the header height while refreshing.
     */
    private static final int PULL_THRESHOLD_DP = 60;
    private final TextView header;
    private final float density;
    private OnRefreshListener refreshListener;
    private OnGetBottomListener bottomListener;
    private boolean refreshing;
    /**
     * -1 means no bottom request is pending; otherwise it holds the totalItemCount at the time of
     * the request.
     */
    private int bottomAskedAtCount = -1;
    /**
     * -1 means the gesture has not yet had the first list position visible, so it cannot pull.
     */
    private float downY = -1;
    /**
     * Half the finger's travel since downY, so the header grows at half the finger's speed.
     */
    private float pulled;
    private int columnId = -1;
    private String lastUpdate = "";
    private OnScrollListener outerScrollListener;

    public ListViewOfNews(Context context) {
        this(context, null);
    }

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setHeight(0);
        // Not selectable; getHeaderViewsCount counts it, which onScroll uses.
        addHeaderView(header, null, false);
        // Passing this reaches ListView through the override below, which stores any other
        // listener instead.
        setOnScrollListener(this);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnGetBottomListener(OnGetBottomListener listener) {
        bottomListener = listener;
    }

    public void setDateByColumnId(int columnId) {
        this.columnId = columnId;
        // One saved time per column; empty when that column was never refreshed.
        lastUpdate = prefs().getString("column_" + columnId, "");
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("list_refresh_time", Context.MODE_PRIVATE);
    }

    /** Shows the refreshing header of a load its caller has started; only a pull tells the listener. */
    public void startRefresh() {
        // Does not call the listener, because code that starts a load itself needs no second
        // request.
        showRefreshing();
    }

    /** Shows the refreshing header without asking for data. */
    public void showRefreshing() {
        refreshing = true;
        setHeader((int) (PULL_THRESHOLD_DP * density), "正在刷新...");
    }

    public void onRefreshComplete() {
        refreshing = false;
        // Formats the time as month-day and hour:minute text.
        lastUpdate = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Saved only when setDateByColumnId has named a column.
        if (columnId >= 0) prefs().edit().putString("column_" + columnId, lastUpdate).apply();
        setHeader(0, "");
        // Ending a refresh also clears a pending bottom request so the new rows can ask again.
        onGetBottomComplete();
    }

    public void finishRefresh() {
        onRefreshComplete();
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onGetBottomComplete() {
        bottomAskedAtCount = -1;
    }

    public void finishLoad() {
        onGetBottomComplete();
    }

    public void stopLoadMore() {
        onGetBottomComplete();
    }

    private void setHeader(int height, String text) {
        header.setHeight(height);
        header.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing or with no listener, touches go straight to ListView.
        if (!refreshing && refreshListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began further down starts counting once position 0, the header,
                    // scrolls into view.
                    if (downY < 0 && getFirstVisiblePosition() == 0) downY = ev.getY();
                    // Example: at density 2 the threshold is 120 px; a 300 px drag gives pulled
                    // 150, which is ready.
                    pulled = downY < 0 ? 0 : (ev.getY() - downY) / 2;
                    if (pulled > 0) {
                        boolean ready = pulled >= PULL_THRESHOLD_DP * density;
                        String update = lastUpdate.isEmpty() ? "" : "\n上次更新：" + lastUpdate;
                        setHeader((int) pulled, (ready ? "释放立即刷新" : "下拉刷新") + update);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release past the threshold starts a refresh; a shorter pull collapses the
                    // header.
                    if (downY >= 0 && pulled >= PULL_THRESHOLD_DP * density) {
                        startRefresh();
                        refreshListener.onRefresh();
                    } else if (!refreshing) {
                        setHeader(0, "");
                    }
                    downY = -1;
                    pulled = 0;
                    break;
            }
        }
        // Always passed on so normal scrolling still works during a pull.
        return super.onTouchEvent(ev);
    }

    // A scroll listener set from outside is told too, so the bottom is still seen.
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Only the constructor's own registration reaches ListView; any other listener is kept and
        // told from the methods below.
        if (listener == this) {
            super.setOnScrollListener(listener);
        } else {
            outerScrollListener = listener;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) outerScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Counts only adapter rows, so a list holding just the header never asks for more.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // Example: 20 rows plus the header give total 21; reaching the end asks once, and not
        // again until the count changes or a completion call resets the marker.
        if (bottomListener != null && bottomAskedAtCount != totalItemCount && !refreshing && rows > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            bottomAskedAtCount = totalItemCount;
            bottomListener.onGetBottom();
        }
    }
}
