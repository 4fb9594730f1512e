/*
 * Lets the user browse columns and subscribe to them or cancel subscriptions. A left list shows
 * the columns under a parent id taken from the launch arguments, a right list shows the
 * sub-columns of the chosen left entry, and a keyword search panel can replace both lists. The
 * activity registers itself with ColumnSubscribePresenter and gets results back through callbacks:
 * showLeftColumns, showSubscribedColumns with showRightLoading, showColumns for search results,
 * and onColumnClick for subscribe outcomes. Subscription state is shared through
 * app.subscribeColumns. Right rows and search rows read it to choose between the add and cancel
 * buttons, and onColumnClick changes it only after the server reports success.
 */
package com.galvovex.xintianshui.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.NewsListBaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.xintianshui.discovery.ui.adapter.SearchDiscoveryColumnAdapter;
import com.galvovex.xintianshui.home.column.ColumnSubscribePresenter;
import com.galvovex.xintianshui.home.callback.ColumnView;
import com.galvovex.xintianshui.home.callback.SelfMediaView;
import com.galvovex.xintianshui.home.callback.ColumnClickListener;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.lib_framework.bean.MediaBean;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.view.NfProgressBar;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The showNetError, showWarning, showError and showSelfMediaDetail callbacks are empty here, so
 * those results produce no visible change.
 */
public class AddSubscribeColumnActivity extends NewsListBaseActivity implements ColumnView, SelfMediaView, ColumnClickListener {
    /**
     * An alias for the activity that is used as the Context for toasts, row inflation, image
     * loading, the presenter and the search adapter.
     */
    private final Context context = this;

    @Bind(R.id.btn_left)
    FrameLayout back;
    //搜索关注栏目界面
    @Bind(R.id.addsubscribe_search)
    LinearLayout searchLayout;
    //展示关注栏目管理界面
    @Bind(R.id.addsubscribe_data)
    LinearLayout showDataLayout;
    //搜索关注栏目数据显示控件
    @Bind(R.id.search_show)
    FrameLayout searchShowData;

    @Bind(R.id.addsubscribe_progressbar)
    NfProgressBar showDataProgress;
    @Bind(R.id.addsubscribe_newslist1)
    ListView leftListView;
    @Bind(R.id.addsubscribe_newslist2)
    ListView rightListView;
    @Bind(R.id.addsubscribe_right_progressbar)
    NfProgressBar rightProgressBar;
    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;
    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView searchImageView;
    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView searchClear;
    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews searchListView;
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;

    private String logTag = AddSubscribeColumnActivity.class.getSimpleName();
    /**
     * Holds the last keyword submitted, whether from the keyboard's search key or from the search
     * icon.
     */
    private String searchKeyword;
    private SearchDiscoveryColumnAdapter searchAdapter;
    /**
     * Replaced in showLeftColumns with the same list that the left adapter shows. The left item
     * listener reads it by position, so the two must stay in step.
     */
    private ArrayList<Column> leftColumns = new ArrayList<Column>();
    private HashMap<Integer, ArrayList<Column>> rightColumnCache = new HashMap<>();
    //左边栏目的适配器
    private LeftColumnAdapter leftAdapter;
    //右边栏目的适配器
    private RightColumnAdapter rightAdapter;
    //当前选中左边item下标
    private int selectedLeftIndex = 0;
    private int pendingColumnId = -1;

    /**
     * These stay "0", "" and "" unless a logged-in account with a member is found. They go with
     * every subscribe request and to the search adapter.
     */
    private String userId = "0";
    private String userName = "";
    private String clientId = "";

    //父栏目id，由启动参数传入
    private int parentColumnId = -1;

    /**
     * Created in initData. All column loads, searches and subscribe requests go through it.
     */
    private ColumnSubscribePresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.addsubscribecolumn_activity;
    }

    /**
     * The title is left empty and disabled, and isBackEnabled and isToolbarVisible also return
     * false. The screen relies on its own btn_left for going back.
     */
    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isTitleEnabled() {
        return false;
    }

    /**
     * Reads the user identity, wires up the presenter and starts loading the left columns. It then
     * installs the left-list, text-change and search-key listeners. parentColumnId here is the
     * value readArguments stored, or -1.
     */
    @Override
    protected void initData() {
        Account loginUser = getAccountInfo();
        if (loginUser != null) {
            Account.MemberEntity theUser = loginUser.getMember();
            if (theUser != null) {
                userId = theUser.getUid();
                userName = theUser.getNickname();
            }
        }
        // Used as the third identity value in subscribe, unsubscribe and search-adapter calls.
        clientId = CommonUtil.getOtherUserId(context);

        // The activity is handed to the presenter in three roles. loadColumns then leads to
        // showLeftColumns once the left column data is ready.
        presenter = new ColumnSubscribePresenter(context, app);
        presenter.setColumnView(this);
        presenter.attachView(this);
        presenter.setSelfMediaView(this);
        //获取栏目
        presenter.loadColumns(parentColumnId);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The selection changes and the adapter is notified before the null check, so the
                // highlight moves even when the entry is null and nothing is loaded.
                selectedLeftIndex = position;
                leftAdapter.notifyDataSetChanged();
                Column column = leftColumns.get(position);
                // A null entry stops here, before the sub-column request and the page-switch
                // report.
                if (column == null) return;

                int leftColumnId = column.getColumnId();
                String leftColumnName = column.getColumnName();
                Log.i(logTag, "onItemClick: columnId:" + leftColumnId + ",ColumnName:" + leftColumnName);
                //获取右侧的数据
                presenter.loadSubColumns(leftColumnId);

                //列表切换埋点
                EventReporter.getInstance(app).reportPageSwitch(leftColumnId);
            }
        });

        //输入变化时切换清空按钮的显示
        etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses isBlank, so text made only of spaces hides the clear button. Search below
                // only needs a non-empty string, so "  " still searches.
                if (StringUtils.isBlank(etKeyWord.getText().toString())) {
                    searchClear.setVisibility(View.INVISIBLE);
                } else {
                    searchClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //点搜索键，显示搜索结果
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only the keyboard's search action is consumed. Returning false for other actions
            // leaves them to default handling.
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = etKeyWord.getText().toString();
                    // The text is never null after toString, so only its length matters. For
                    // example, "a" starts a search and "" shows the prompt toast.
                    if (searchKeyword != null && searchKeyword.length() > 0) {
                        //搜索信息
                        showDataLayout.setVisibility(View.GONE);
                        // The search panel and its loading mask are shown before the request.
                        // showColumns hides the mask when results arrive.
                        searchShowData.setVisibility(View.VISIBLE);
                        llSearchLoading.setVisibility(View.VISIBLE);
                        presenter.search(searchKeyword, parentColumnId);
                    } else {
                        Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void readArguments(Bundle bd) {
        // With a null bundle or no "theParentColumnId" key, parentColumnId stays -1.
        if (bd != null) {
            parentColumnId = bd.getInt("theParentColumnId", -1);
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    /**
     * Receives clicks from btn_left, the search icon and the clear icon through the ButterKnife
     * binding, which debounces repeated taps.
     */
    @OnClick({R.id.btn_left, R.id.bt_searchcolumn_searchbt, R.id.bt_searchcolumn_clearbt})
    public void OnClick(View v) {
        switch (v.getId()) {
            //点击返回
            case R.id.btn_left:
                // Back works in two steps: while the search panel is visible it returns to the
                // column lists, and only when the panel is hidden does it finish the activity.
                if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE) {
                    showDataLayout.setVisibility(View.VISIBLE);
                    searchShowData.setVisibility(View.GONE);
                    llSearchLoading.setVisibility(View.GONE);
                } else {
                    finish();
                }

                break;
            //点击搜索
            case R.id.bt_searchcolumn_searchbt:
                // This is the same sequence as the keyboard search action, so the two entry points
                // behave the same way.
                searchKeyword = etKeyWord.getText().toString();
                if (searchKeyword != null && searchKeyword.length() > 0) {
                    //搜索信息
                    showDataLayout.setVisibility(View.GONE);
                    searchShowData.setVisibility(View.VISIBLE);
                    llSearchLoading.setVisibility(View.VISIBLE);
                    presenter.search(searchKeyword, parentColumnId);
                } else {
                    Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                }

                break;
            //点击清空搜索
            case R.id.bt_searchcolumn_clearbt:
                // Clearing the text fires onTextChanged with blank text, which hides the clear
                // icon again.
                etKeyWord.setText(null);

                break;
        }
    }

    /**
     * Handles the outcome of a subscribe ("Add") or cancel ("Cancle") request. A null or empty map
     * shows "请求失败". A map without a "success" key shows nothing and changes nothing. Any value
     * other than exactly "true" shows the failure toast for the flag. For example,
     * {"success":"true"} with "Add" adds tempClickClumn to app.subscribeColumns and redraws the
     * rows, while {"success":"TRUE"} with "Add" shows "订阅失败，请重试".
     */
    @Override
    public void onColumnClick(final String flag, final Column tempClickClumn, HashMap<String, String> result) {
        if (result != null && result.size() > 0) {
            // The builder only collects the map as "[key  :value； ]" for the log line and has no
            // effect on the outcome.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.setLength(0);
            stringBuilder.append("[");
            for (String key : result.keySet()) {
                stringBuilder.append(key + "  :");
                stringBuilder.append(result.get(key) + "； ");
                Log.e(">>>>>关注详情", ">>>>>>关注的结果详情 Key: " + key + "   Value: " + result.get(key));
            }
            Log.e(">>>>>>关注结果", ">>>>>>>返回关注结果 :" + stringBuilder.append("]").toString());
            if (result.containsKey("success")) {
                String resultCode = result.get("success");
                Log.e(">>>>>>关注结果", ">>>>>>>返回关注结果 code :" + resultCode);
                if (StringUtils.isBlank(resultCode) || !"true".equals(resultCode)) {
                    if ("Add".equals(flag)) {
                        Log.e(">>>>>>关注结果", ">>>>>>>返回关注成功失败结果  订阅失败，请重试 flag :" + flag);
                        ToastUtil.showShortToast(context, "订阅失败，请重试");
                    } else if ("Cancle".equals(flag)) {
                        Log.e(">>>>>>关注结果", ">>>>>>>返回关注取消成功失败结果  取消订阅失败，请重试 flag :" + flag);
                        ToastUtil.showShortToast(context, "取消订阅失败，请重试");
                    }
                } else {
                    if ("Add".equals(flag)) {
                        Log.e(">>>>>>关注结果", ">>>>>>>返回关注成功结果 flag :" + flag);
                        ToastUtil.showShortToast(context, "订阅成功");
                        Log.i(logTag, "onPostExecute: tempColumn:" + tempClickClumn);
                        // app.subscribeColumns is the single source the right rows and the
                        // search rows read to choose the add or cancel button. Updating it and
                        // then notifying both adapters flips the button in place.
                        app.subscribeColumns.add(tempClickClumn);
                        if (rightAdapter != null) {
                            rightAdapter.notifyDataSetChanged();
                        }
                    } else if ("Cancle".equals(flag)) {
                        Log.e(">>>>>>关注结果", ">>>>>>>返回取消关注成功结果 flag :" + flag);
                        ToastUtil.showShortToast(context, "取消订阅成功");
                        Log.i(logTag, "onPostExecute: tempColumn:" + tempClickClumn);
                        // Removal finds the entry through Column.equals, the same comparison the
                        // right rows use with contains. The cancel button therefore flips back
                        // only if equals matches this instance.
                        app.subscribeColumns.remove(tempClickClumn);
                        if (rightAdapter != null) {
                            rightAdapter.notifyDataSetChanged();
                        }
                    }

                    // Search rows are refreshed after any successful add or cancel, whichever list
                    // the request came from.
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();

                    }

                    Log.i(logTag, "onPostExecute: app.subscribeColumn:" + app.subscribeColumns);
                }
            }
        } else {
            Log.e(">>>>>>关注结果", ">>>>>>>返回关注结果 :请求失败");
            ToastUtil.showShortToast(context, "请求失败");
        }
    }

    @Override
    public void showSelfMediaDetail(ArrayList<MediaBean.XysBean> mDetailBeanList) {

    }


    @Override
    public void showLoading() {
        // Paired with finishLoading: the progress bar replaces the panels while the left columns
        // load.
        showDataLayout.setVisibility(View.GONE);
        showDataProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {

    }

    /**
     * Reverses showLoading. It is also called at the start of showLeftColumns, so the panels
     * reappear even when no columns arrive.
     */
    @Override
    public void finishLoading() {
        showDataLayout.setVisibility(View.VISIBLE);
        showDataProgress.setVisibility(View.GONE);
    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscription state may change on the detail screen, so search rows are redrawn on return
        // to pick up app.subscribeColumns.
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示左侧栏目
     */
    @Override
    public void showLeftColumns(ArrayList<Column> columns) {
        finishLoading();
        if (columns != null && columns.size() > 0) {
            // On an empty or null result, leftColumns and the left adapter keep their earlier
            // values and only the "没有数据" toast appears. selectedLeftIndex is not reset when a new
            // adapter is set.
            this.leftColumns = columns;
            leftAdapter = new LeftColumnAdapter(columns);
            leftListView.setAdapter(leftAdapter);
        } else {
            ToastUtil.showShortToast(context, "没有数据");
        }
    }

    //显示右边数据
    @Override
    public void showSubscribedColumns(ArrayList<Column> columns) {
        // The existing adapter is reused when there is one. A null list is accepted because
        // getCount treats null as zero.
        if (rightAdapter != null) {
            rightAdapter.setColumns(columns);
            rightAdapter.notifyDataSetChanged();
        } else {
            rightAdapter = new RightColumnAdapter(columns);
            // This notification happens before setAdapter and does no drawing by itself; the list
            // draws once the adapter is attached.
            rightAdapter.notifyDataSetChanged();

            rightListView.setAdapter(rightAdapter);
        }
        // A null or empty list still replaces the rows, giving zero rows, and also shows
        // "此栏目下没有数据". hideRightLoading runs in every case.
        if (columns == null || columns.size() <= 0) {
            ToastUtil.showShortToast(context, "此栏目下没有数据");
        }
        hideRightLoading();

    }

    /**
     * Paired with hideRightLoading: the progress bar takes the right list's place while
     * sub-columns load.
     */
    @Override
    public void showRightLoading() {
        rightListView.setVisibility(View.GONE);
        rightProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideRightLoading() {
        rightListView.setVisibility(View.VISIBLE);
        rightProgressBar.setVisibility(View.GONE);
    }

    /**
     * Delivers search results. It hides the soft keyboard when a view has focus, then always
     * removes the loading mask.
     */
    @Override
    public void showColumns(ArrayList<Column> mColumns) {
        if (AddSubscribeColumnActivity.this.getCurrentFocus() != null) {
            //隐藏软键盘
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(AddSubscribeColumnActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        llSearchLoading.setVisibility(View.GONE);
        if (mColumns != null && mColumns.size() > 0) {

            // On both the create and the update path, the presenter, the fromSubscribe flag and
            // the identity values are applied again. Search rows can then send subscribe requests
            // with the same user data as the right rows.
            if (searchAdapter == null) {
                searchAdapter = new SearchDiscoveryColumnAdapter(app, context, mColumns);
                searchAdapter.setSubscribePresenter(presenter);
                searchAdapter.setFromSubscribe(true);
                searchAdapter.setSourceInfo(userId, userName, clientId);
                searchListView.setAdapter(searchAdapter);
            } else {
                searchAdapter.setColumns(mColumns);
                searchAdapter.setSubscribePresenter(presenter);
                searchAdapter.setFromSubscribe(true);
                searchAdapter.setSourceInfo(userId, userName, clientId);
                searchAdapter.notifyDataSetChanged();
            }

            llSearchNoResult.setVisibility(View.GONE);
        } else {
            // With no results, only the no-result view is made visible; the search adapter is left
            // unchanged.
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    private class LeftColumnAdapter extends BaseAdapter {

        private ArrayList<Column> columns = new ArrayList<>();

        public LeftColumnAdapter(ArrayList<Column> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the adapter can be built before data exists.
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so no highlight or
            // text carries over from a recycled row.
            convertView = View.inflate(context, R.layout.addsubscribe_left, null);
            TextView titleTextView = (TextView) convertView.findViewById(R.id.addsubscribe_left_text);
            View bottomView = convertView.findViewById(R.id.addsubscribe_left_bottom);
            Column column = columns.get(position);
            if (column != null) {
                String columnName = column.getColumnName();
                titleTextView.setText(columnName);
            }
            //选中项高亮并显示底部标记
            if (selectedLeftIndex == position) {
                titleTextView.setTextColor(AddSubscribeColumnActivity.this.getResources().getColor(R.color.text_color_333));
                bottomView.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setTextColor(AddSubscribeColumnActivity.this.getResources().getColor(R.color.text_color_999));
                bottomView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Rows for the sub-columns. Each row offers add or cancel depending on whether
     * app.subscribeColumns contains the column, and sends the request through the presenter.
     */
    private class RightColumnAdapter extends BaseAdapter {

        private ArrayList<Column> columns = new ArrayList<Column>();

        /**
         * Swaps the backing list without notifying. showSubscribedColumns calls
         * notifyDataSetChanged right after.
         */
        public void setColumns(ArrayList<Column> columns) {
            this.columns = columns;
        }


        public RightColumnAdapter(ArrayList<Column> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row each time and binds its name, subscriber count, image, button state
         * and three click handlers to the column at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(context, R.layout.addsubscribe_right, null);
            LinearLayout columnLayout = (LinearLayout) convertView.findViewById(R.id.addsubscribe_right_column);
            ImageView columnImage = (ImageView) convertView.findViewById(R.id.addsubscribe_right_column_image);
            TextView columnName = (TextView) convertView.findViewById(R.id.addsubscribe_right_column_name);
            TextView columnCount = (TextView) convertView.findViewById(R.id.addsubscribe_right_column_count);
            ImageView columnAdd = (ImageView) convertView.findViewById(R.id.addsubscribe_right_add);
            ImageView columnCancel = (ImageView) convertView.findViewById(R.id.addsubscribe_right_cancel);
            final Column column = columns.get(position);
            if (column != null) {
                //  栏目名称
                String columnNameText = column.getColumnName();
                //  订阅数量
                int subscribeCount = column.getRssCount();
                // Uses Column.equals through contains. If the column is not found, including when
                // app.subscribeColumns is null or empty, the add button is shown.
                if (app.subscribeColumns != null && app.subscribeColumns.size() > 0 && app.subscribeColumns.contains(column)) {
                    // 显示取消订阅
                    columnAdd.setVisibility(View.GONE);
                    columnCancel.setVisibility(View.VISIBLE);
                } else {
                    // 显示订阅
                    columnAdd.setVisibility(View.VISIBLE);
                    columnCancel.setVisibility(View.GONE);
                }

                columnName.setText(columnNameText);
                // The count is written with the suffix, so an rss count of 12 shows as "12订阅".
                columnCount.setText(subscribeCount + "订阅");
                String imageUrl = column.getColumnImage();

                // When the column image is blank, the phone icon address is used instead.
                if (StringUtils.isBlank(imageUrl)) {
                    imageUrl = column.getPhoneIcon();
                }
                // When isSetOpen is true, images load only on Wi-Fi and otherwise show the
                // placeholder. When it is false, images always load.
                if (app.configManager.isSetOpen) {
                    if (app.configManager.isConnWIFI) {
                        Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(columnImage);
                    } else {
                        columnImage.setImageResource(R.drawable.default_image);
                    }
                } else {
                    Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(columnImage);
                }


            }
            //点击进入栏目详情
            columnLayout.setOnClickListener(new View.OnClickListener() {
                // Opens the column detail screen with the column id as a string, the whole column,
                // the parent id, the name and isFromSubscribe set to true. onResume redraws the
                // search rows when the user comes back.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bd = new Bundle();
                    // Concatenating with "" turns the int into text, for example 105 becomes
                    // "105".
                    bd.putString("thisAttID", "" + column.getColumnId());
                    bd.putSerializable("column", column);
                    bd.putInt("theParentColumnID", parentColumnId);
                    bd.putString("columnName", column.getColumnName());
                    bd.putBoolean("isFromSubscribe", true);
                    intent.putExtras(bd);
                    intent.setClass(context, NewsDiscoveryDetailActivity.class);
                    startActivity(intent);

                }
            });
            //点击订阅按钮，请求订阅栏目
            columnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set before the request is sent, so it is raised even if the
                    // subscription later fails.
                    app.subscribeChanged = true;// 标记订阅数据已改变
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    // The row is not changed here. The button flips only when onColumnClick
                    // reports success with the "Add" flag and the rows are redrawn.
                    presenter.subscribeColumn(column, userId, userName, clientId);
                }
            });
            //点击取消关注
            columnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    app.subscribeChanged = true;// 标记订阅数据已改变
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    // Unlike subscribeColumn, this call passes only userId and clientId, without
                    // the user name.
                    presenter.unsubscribeColumn(column, userId, clientId);
                }
            });
            return convertView;
        }
    }

}
