/*
 * Shows a service column as titled groups, each a four-wide grid of child columns that open
 * through ColumnUtils.openColumn. loadData asks ServiceColumnPresenter for the sub-columns of the
 * argument column. showColumns then builds one title and one grid per group, each with an empty
 * list. showColumnsAt later fills a group's grid, found by that group's column id. The two maps
 * tie a group id to the very list its adapter and click handler hold, so new data is swapped into
 * that list in place rather than replacing it.
 */
package com.galvovex.xintianshui.home.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.callback.ColumnPagerView;
import com.galvovex.xintianshui.home.column.ServiceColumnPresenter;
import com.galvovex.xintianshui.home.ui.adapter.ColumnGridAdapter;
import com.galvovex.xintianshui.util.ColumnUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A service column (style 103): its sub-columns as groups, each a grid of service entries that
 * open like any column.
 */
public class HomeServiceFragment extends BaseFragment implements ColumnPagerView {
    private Column column;
    private ServiceColumnPresenter presenter;
    private LinearLayout groups;
    /**
     * Keyed by group column id; each list is the same instance given to that group's adapter, so
     * clearing and refilling it here is what the grid shows. A duplicate group id replaces the
     * earlier entry, and that earlier grid can then no longer be filled.
     */
    private final HashMap<Integer, ArrayList<Column>> groupItems = new HashMap<>();
    private final HashMap<Integer, ColumnGridAdapter> groupAdapters = new HashMap<>();

    @Override
    protected void handleArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        groups = (LinearLayout) getView().findViewById(R.id.home_service_groups);
        presenter = new ServiceColumnPresenter(this);
    }

    @Override
    protected void loadData() {
        // Without an argument column nothing is requested and the screen stays empty.
        if (column != null) {
            presenter.loadServiceColumns(column.getColumnId());
        }
    }

    @Override
    public void showColumns(ArrayList<Column> columns) {
        // Rebuilds from scratch: the old views and map entries are dropped, so a later
        // showColumnsAt for a group that is no longer listed is ignored.
        groups.removeAllViews();
        groupItems.clear();
        groupAdapters.clear();
        for (Column group : columns) {
            TextView title = new TextView(context);
            title.setText(group.getColumnName());
            groups.addView(title);
            final ArrayList<Column> items = new ArrayList<>();
            RecyclerView grid = new RecyclerView(context);
            grid.setLayoutManager(new GridLayoutManager(context, 4));
            ColumnGridAdapter adapter = new ColumnGridAdapter(context, items, new ColumnGridAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Reads the list at click time, so a tap opens whatever showColumnsAt last put
                    // in that slot.
                    ColumnUtils.openColumn(context, items.get(position));
                }

                @Override
                public boolean onItemLongClick(View view, int position) {
                    return false;
                }
            });
            grid.setAdapter(adapter);
            groups.addView(grid);
            groupItems.put(group.getColumnId(), items);
            groupAdapters.put(group.getColumnId(), adapter);
        }
    }

    @Override
    public void showColumnsAt(int parentId, ArrayList<Column> datas) {
        ArrayList<Column> items = groupItems.get(parentId);
        // A parent id that showColumns never built, or null data, is dropped without touching any
        // grid.
        if (items == null || datas == null) {
            return;
        }
        items.clear();
        items.addAll(datas);
        groupAdapters.get(parentId).notifyDataSetChanged();
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void showNetError() {
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {
    }
}
