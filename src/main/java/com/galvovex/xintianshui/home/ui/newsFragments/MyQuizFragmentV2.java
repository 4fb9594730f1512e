/*
 * Shows the signed-in member's own posts for one of two group columns, chosen by the type argument
 * (5001 or 5002), in a paged list with pull-to-refresh and load-at-bottom. Each load runs a
 * QuizLoadTask. Its onPreExecute resets paging on refresh, fetchData calls ApiClient on a
 * background thread and advances offset, and finishLoad hands the page to showItems, which appends
 * it to allItems and shows either the list or an empty notice. The refreshing, offset and hasMore
 * fields are shared between the list listeners and the task, and they decide whether a load
 * restarts or continues. The add button opens BaoLiaoActivity for the same column.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.activity.BaoLiaoActivity;
import com.galvovex.xintianshui.home.ui.adapter.NewsAdapter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

public class MyQuizFragmentV2 extends Fragment {
    private String tag = "MyQuizFragmentV2";
    private ReaderApplication app = null;
    private NewsAdapter adapter = null;
    private ListViewOfNews newsListView;
    private View addButton;
    private TextView emptyView;
    /**
     * Latest page only: replaced by the API result in fetchData and cleared before each load.
     */
    private ArrayList<HashMap<String, String>> pageItems = new ArrayList<>();
    /**
     * Every item shown so far. The adapter is built over this same list object, so it is cleared
     * in place, in onPreExecute on refresh, and never reassigned.
     */
    private ArrayList<HashMap<String, String>> allItems = new ArrayList<>();
    private Column column;
    private Context context;
    private Activity activity;
    /**
     * Stays "0" while no account is signed in; it is sent to every ApiClient call.
     */
    private String uid = "0";
    private String columnKey;
    /**
     * Page size kept as a string; it is passed both to ApiClient and to NewsAdapter.
     */
    private String pageSize = "9";
    /**
     * 接口参数：偏移量
     */
    private int offset = 0;
    /**
     * True only for a pull-to-refresh load; it makes the next task restart from offset 0 and call
     * onRefreshComplete when done.
     */
    private boolean refreshing = false;
    /**
     * Set by fetchData from a look-ahead read; it gates load-at-bottom.
     */
    private boolean hasMore = false;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        app = (ReaderApplication) getContext().getApplicationContext();

        // The type picks the column: 5001 uses app.paikeGroupId and 5002 uses app.baoliaoGroupId.
        // Any other value leaves columnKey null and the column unnamed. columnStyle holds the type
        // as text, e.g. "5001".
        type = args.getInt("type");
        column = new Column();
        column.columnStyle = type + "";
        if (5001 == type) {
            columnKey = app.paikeGroupId;
            column.setColumnName("桓台拍客");
        } else if (5002 == type) {
            columnKey = app.baoliaoGroupId;
            column.setColumnName("新闻爆料");
        }

        context = getActivity();
        activity = getActivity();
        app = (ReaderApplication) activity.getApplication();
        // A null account means nobody is signed in, and uid then keeps its default.
        account = app.getAccount();
        if (account != null) {
            uid = account.getMember().getUid();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_column_list_fragment, container, false);
        initViews(view);
        // The first load runs with refreshing false, offset 0 and empty lists, so it acts as page
        // one.
        new QuizLoadTask().execute();
        return view;
    }

    private void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.myquiz_prepare_ll);
        newsListView = (ListViewOfNews) view.findViewById(R.id.newslist_fragment);
        newsListView.setonRefreshListener(new ListViewOfNews.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Must be set before execute, because onPreExecute reads it on the main thread to
                // reset offset and allItems.
                refreshing = true;
                new QuizLoadTask().execute();
            }
        });
        newsListView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {

            @Override
            public void onGetBottom() {
                // Loads only when the last look-ahead found rows. refreshing is cleared so the
                // task appends instead of restarting.
                if (hasMore) {
                    refreshing = false;
                    new QuizLoadTask().execute();
                }
            }
        });

        newsListView.setDividerHeight(0);
        addButton = view.findViewById(R.id.add_btn);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, BaoLiaoActivity.class);
                Bundle bundle = new Bundle();
                // The column built in onCreate, with its name and style taken from type, is passed
                // under the key "column".
                bundle.putSerializable("column", column);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private Account account;

    private class QuizLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            if (refreshing) {
                offset = 0;
                allItems.clear();
            }
            // pageItems is always emptied, so a load that reads nothing adds nothing to allItems.
            pageItems.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return fetchData(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            // A fragment that has left its screen meanwhile shows nothing.
            if (isAdded()) {
                finishLoad(result);
            }
        }

        /**
         * Runs on a background thread. status stays -1 without network, and then no list is read.
         */
        protected Void fetchData(Void... params) {
            int status = -1;
            if (InfoHelper.checkNetWork(context)) {
                status = ApiClient.requestQuizList(context, uid, pageSize, offset, columnKey);
            }

            if (status != -1) {
                // The list is read only after requestQuizList returned something other than -1,
                // using the same uid, pageSize, offset and columnKey.
                pageItems = ApiClient.getQuizList(context, uid, pageSize, offset, columnKey);
            }

            // 读取下一页数据
            if (pageItems != null && pageItems.size() > 0) {
                // Offset moves by the rows actually received, then a look-ahead read at the new
                // offset decides hasMore. Those look-ahead rows are not kept and are read again on
                // the next bottom load. Example: pageSize 9, offset 0 and nine rows back give
                // offset 9, and hasMore is true only if the read at offset 9 returns at least one
                // row. When no rows arrive, offset and hasMore keep their old values.
                offset = offset + pageItems.size();
                ArrayList<HashMap<String, String>> nextPageItems =
                        ApiClient.getNextQuizPage(context, uid, pageSize, offset, columnKey);

                if (nextPageItems != null && nextPageItems.size() > 0) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }

            }
            return null;
        }

        protected void finishLoad(Void result) {
            // Only a pull-to-refresh load ends the list's refresh header; the flag is then reset
            // so later loads append.
            if (refreshing) {
                newsListView.onRefreshComplete();
                refreshing = false;
            }
            showItems(pageItems);
        }


    }

    private void showItems(ArrayList<HashMap<String, String>> items) {
        // Appends to the running list, so a refresh depends on onPreExecute having already cleared
        // allItems.
        allItems.addAll(items);
        if (allItems == null || allItems.size() <= 0) {
            newsListView.setVisibility(View.GONE);

            // Text and icon are set only for 5001 and 5002; any other type shows emptyView as laid
            // out.
            if (5001 == type) {
                emptyView.setText("您还未发表拍客哦");
                emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.interaction_empt),
                        null, null);
            } else if (5002 == type) {
                emptyView.setText("您还未发表爆料哦");
                emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.interaction_empt),
                        null, null);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // The adapter is built once over allItems; later loads pass the same list through
            // setData and then notify it.
            if (adapter == null) {
                adapter = new NewsAdapter(activity, allItems, pageSize, type);
                newsListView.setAdapter(adapter);
            } else {
                adapter.setData(allItems);
                adapter.notifyDataSetChanged();
            }
            newsListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

}
