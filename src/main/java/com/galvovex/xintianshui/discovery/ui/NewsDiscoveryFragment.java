/*
 * Shows the discovery columns in a pull-to-refresh ListViewOfNews. initViewsAndEvents builds a
 * NewsDiscoveryPresenterImpl for the column passed in the arguments. loadData and onRefresh both
 * hand the list view to that presenter through attachListView, and the presenter answers through
 * the ColumnDataView methods. showColumnList replaces the rows and showColumnNews replaces the
 * per-column title map; each one redraws ColumnsAdapter, which looks up titles by column id.
 * Tapping a row starts NewsDiscoveryDetailActivity for that column.
 */
package com.galvovex.xintianshui.discovery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.discovery.news.NewsDiscoveryPresenterImpl;
import com.galvovex.xintianshui.discovery.view.ColumnDataView;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The discovery column (style 204): the columns one can subscribe to, each with its latest titles;
 * a tap opens the column's page.
 */
public class NewsDiscoveryFragment extends BaseFragment implements ColumnDataView, ListViewOfNews.OnRefreshListener {
    private Column column;
    private ListViewOfNews listView;
    private NewsDiscoveryPresenterImpl presenter;
    private final ArrayList<Column> columns = new ArrayList<>();
    private HashMap<Integer, ArrayList<HashMap<String, String>>> topics = new HashMap<>();
    private final ColumnsAdapter adapter = new ColumnsAdapter();

    @Override
    protected void handleArguments(Bundle bundle) {
        // The bundle may lack "column"; the field then stays null and the presenter is given
        // column id 0.
        column = (Column) bundle.getSerializable("column");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_discovery_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        listView = (ListViewOfNews) getView().findViewById(R.id.discovery_list);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose item is a Column open a page; a position that yields anything
                // else is ignored.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Column) {
                    openColumn((Column) item);
                }
            }
        });
        Account account = getAccount();
        // A signed-out reader, or an account without a member, is passed to the presenter as user
        // id "0".
        String userId = account != null && account.getMember() != null ? account.getMember().getUid() : "0";
        presenter = new NewsDiscoveryPresenterImpl(context, this, column == null ? 0 : column.getColumnId(),
                application.androidId, userId, application);
    }

    @Override
    protected void loadData() {
        // Both the first load and every pull-to-refresh go through attachListView, so the
        // presenter decides what to request each time.
        presenter.attachListView(listView);
    }

    @Override
    public void onRefresh() {
        presenter.attachListView(listView);
    }

    private void openColumn(Column item) {
        Intent intent = new Intent(context, NewsDiscoveryDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen gets the column id twice, as the string "thisAttID" and the int
        // "theParentColumnID", along with the whole Column, its name and isFromSubscribe set to
        // true.
        bundle.putString("thisAttID", "" + item.getColumnId());
        bundle.putSerializable("column", item);
        bundle.putInt("theParentColumnID", item.getColumnId());
        bundle.putString("columnName", item.getColumnName());
        bundle.putBoolean("isFromSubscribe", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showColumnList(ArrayList<Column> list) {
        // A null list empties the rows instead of keeping the old ones.
        columns.clear();
        if (list != null) {
            columns.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showColumnNews(HashMap<Integer, ArrayList<HashMap<String, String>>> map) {
        // The map is kept by reference, not copied; a null map is tolerated because the adapter
        // checks for it before the lookup.
        topics = map;
        adapter.notifyDataSetChanged();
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
        // An error only ends the pull-to-refresh spinner; msg is not shown to the reader.
        listView.onRefreshComplete();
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

    /** One row a column: its name, then the titles of its latest items. */
    private class ColumnsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are row positions, not column ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows use the platform two-line item layout: text1 holds the column name and
                // text2 holds the titles.
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            Column item = columns.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getColumnName());
            StringBuilder titles = new StringBuilder();
            // If topics holds ["A","B"] for a column, its text2 reads "A\nB"; a column with no
            // entry in the map shows an empty second line.
            ArrayList<HashMap<String, String>> list = topics == null ? null : topics.get(item.getColumnId());
            for (int i = 0; list != null && i < list.size(); i++) {
                titles.append(i == 0 ? "" : "\n").append(list.get(i).get("title"));
            }
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(titles);
            return convertView;
        }
    }
}
