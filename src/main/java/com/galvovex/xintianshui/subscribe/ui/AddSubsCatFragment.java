/*
 * Shows a two-pane subscription picker: child categories on the left, and on the right the
 * self-media accounts of the selected category, each with follow and unfollow buttons. Categories
 * and a preselected category id come from the arguments. Each left click clears the accumulated
 * right list and asks AddSubscribePresenter for page 0, while reaching the bottom asks for the
 * next page from rightPageIndex. Presenter results come back through showSelfMedia,
 * showSelfMediaDetail and onEntityClicked, which update rightEntities, the has-more flag and the
 * application's subscribedMedia list. loadXYs fills that list from the server, and isFollowed
 * reads it to choose which button each row shows.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.subscribe.bean.CatBean;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.listener.AddSubView;
import com.galvovex.xintianshui.subscribe.listener.XYEntityListener;
import com.galvovex.xintianshui.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.view.NfProgressBar;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddSubsCatFragment extends NewsListBaseFragment implements NewsListBaseFragment.NewsListCallback, AddSubView, XYEntityListener {
    @Bind(R.id.addsubscribe_newslist1)
    ListView listViewLeft;//左侧类别的listview
    @Bind(R.id.addsubscribe_right_progressbar)
    NfProgressBar progressBar;
    @Bind(R.id.addsubscribe_newslist2)
    ListViewOfNews listViewRight;//右侧自媒体的listview


    private CatAdapter leftAdapter;
    private XYAdapter rightAdapter;
    /**
     * Child categories restored from the arguments. restoreArguments replaces the whole list, so
     * it becomes null when the bundle holds nothing under that key.
     */
    private ArrayList<CatBean.ChildrenEntity> leftEntities = new ArrayList<>();
    private String logTag = "AddSubsCatFragment";
    /**
     * Index into leftEntities of the category whose accounts are shown; CatAdapter highlights this
     * row and onLoadMore pages this category.
     */
    private int selectedLeftIndex = 0;

    /**
     * Accounts accumulated across the pages of the current category; cleared before every page-0
     * request.
     */
    private ArrayList<XYSelfMediaBean.XYEntity> rightEntities = new ArrayList<>();
    /**
     * Category id to preselect, read from the sunID argument; null or empty means the first
     * category is loaded.
     */
    private String parentCatId;
    private AddSubscribePresenter subscribePresenter;

    /**
     * Defaults used when no member is logged in; initViewsAndEvents replaces userId and nickname
     * from the login account.
     */
    private String userId = "-1";
    private String nickname = "";
    private String deviceId = "";
    /**
     * Offset sent with the next load-more request: 0 after a category change, then the accumulated
     * count plus one after each page, e.g. 21 after a first page of 20 accounts.
     */
    private int rightPageIndex = 0;

    @Override
    protected void onPageReady() {

    }

    @Override
    public void onStatusChanged(String status) {

    }

    @Override
    public void showCats(ArrayList<CatBean> catBeans) {

    }

    /**
     * Handles a first page for the selected category. Fewer than 20 accounts means there are no
     * further pages. The adapter is pointed at this page's own list, while the same items are
     * appended to rightEntities so that rightPageIndex reflects the total. A null bean or a null
     * list turns load-more off and leaves the rows unchanged.
     */
    @Override
    public void showSelfMedia(XYSelfMediaBean selfMediaBean) {
        if (selfMediaBean != null && selfMediaBean.getXys() != null) {
            ArrayList<XYSelfMediaBean.XYEntity> entities = selfMediaBean.getXys();
            Log.e(">>>>>>>下拉刷新", ">>>>>>>>>getXYs :" + entities.size());
            if (entities != null) {
                if (entities.size() < 20) {
                    setHasMore(false);
                } else {
                    setHasMore(true);
                }
            }
            if (rightAdapter != null) {
                rightAdapter.setXYs(entities);
                rightAdapter.notifyDataSetChanged();
            } else {
                // The first result creates the adapter and attaches it to the right list; later
                // results only swap its data.
                rightAdapter = new XYAdapter(entities);
                rightAdapter.notifyDataSetChanged();
                listViewRight.setAdapter(rightAdapter);
            }
            if (entities != null && entities.size() > 0) {
                rightEntities.addAll(entities);
                rightPageIndex = rightEntities.size() + 1;
            }

        } else {
            setHasMore(false);
        }
    }

    /**
     * Only logs the requested tab index.
     */
    @Override
    public void showTab(int cur) {
        Log.e(">>>>>>>开始请求数据", ">>>>>>开始 ：" + cur);
    }


    @Override
    protected void onFirstShow() {

    }

    @Override
    protected void onPageInvisible() {

    }

    /**
     * Reads the category list under childEntitys and the preselected id under sunID; with a null
     * bundle both keep their defaults, an empty list and null.
     */
    @Override
    protected void restoreArguments(Bundle bundle) {
        if (bundle != null) {
            leftEntities = (ArrayList<CatBean.ChildrenEntity>) bundle.getSerializable("childEntitys");
            parentCatId = bundle.getString("sunID");
        }
    }

    /**
     * Redraws the right rows so that isFollowed re-evaluates each follow button against the
     * current subscribedMedia list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (rightAdapter != null) {
            rightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onLoadFailed(String info) {

    }

    @Override
    public void onNoMoreData() {

    }

    /**
     * Wires the right list for load-more, reads the logged-in member, starts the subscribed-list
     * request and then the first category request. The presenter is created and given this
     * fragment as view and result view before any loadCatXys call below.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        setupListView(listViewRight, this);

        Account loginAccount = getLoginAccount();
        if (loginAccount != null) {
            Account.MemberEntity member = loginAccount.getMember();
            if (member != null) {
                userId = member.getUserid();
                nickname = member.getNickname();
            }
        }
        // Uses the application's androidId as the device identifier; deviceId is filled only on
        // the next line, for the subscribe and unsubscribe calls.
        loadXYs(userId, ReaderApplication.getInstance2().androidId, 0);
        deviceId = CommonUtil.getOtherUserId(context);
        this.subscribePresenter = new AddSubscribePresenter(context, app);
        this.subscribePresenter.setView(this);
        this.subscribePresenter.setResultView(this);
        if (leftEntities != null && leftEntities.size() > 0) {
            leftAdapter = new CatAdapter(leftEntities);
            listViewLeft.setAdapter(leftAdapter);
            // With a preselected id, the matching category is selected and its page 0 requested.
            // When no category matches, no request is made and the first row stays highlighted.
            if (!StringUtils.isEmpty(parentCatId)) {
                for (int i = 0; i < leftEntities.size(); i++) {
                    if (leftEntities.get(i).getCatID().equals(parentCatId)) {
                        selectedLeftIndex = i;
                        if (rightEntities != null) {
                            rightEntities.clear();
                        }
                        subscribePresenter.loadCatXys(leftEntities.get(i).getCatID(), 0);
                        break;
                    }
                }
            } else {
                // Without a preselected id, the first category is loaded.
                if (rightEntities != null) {
                    rightEntities.clear();
                }
                subscribePresenter.loadCatXys(leftEntities.get(0).getCatID(), 0);
            }
        } else {
            // An empty or missing category list only produces a toast, and the right list stays
            // empty.
            ToastUtil.showShortToast(context, "没有数据");
        }

        listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The index check ignores clicks outside the current category list.
                if (leftEntities != null && leftEntities.size() > 0 && i < leftEntities.size()) {
                    selectedLeftIndex = i;
                    // A new category starts again from offset 0, and the left adapter redraws so
                    // the highlight moves to the clicked row.
                    rightPageIndex = 0;
                    leftAdapter.notifyDataSetChanged();

                    CatBean.ChildrenEntity entity = leftEntities.get(i);
                    if (entity != null) {
                        if (rightEntities != null) {
                            rightEntities.clear();
                        }
                        subscribePresenter.loadCatXys(entity.getCatID(), rightPageIndex);

                    }
                }
            }
        });
    }


    /**
     * Requests the next page of the selected category starting at rightPageIndex. When offline,
     * the list's load-more state is stopped at once. With no categories or an out-of-range index,
     * nothing is requested and the load-more state is not stopped here.
     */
    @Override
    public void onLoadMore() {

        Log.e(">>>>>>>下拉刷新", ">>>>>>>>>onMyGetBootom");
        if (InfoHelper.checkNetWork(context)) {
            Log.e(">>>>>>>下拉刷新", ">>>>>>>>>onMyGetBootom >> checkNetWork");
            if (leftEntities != null && leftEntities.size() > 0) {
                if (selectedLeftIndex < leftEntities.size()) {
                    Log.e(">>>>>>>下拉刷新", ">>>>>>>>>onMyGetBootom >> leftEntities :" + leftEntities.size());
                    Log.e(">>>>>>>下拉刷新", ">>>>>>>>>onMyGetBootom >> 请求数据");
                    subscribePresenter.loadMoreCatXys(leftEntities.get(selectedLeftIndex).getCatID(), rightPageIndex);
                    Log.e(">>>>>>>下拉刷新", ">>>>>>>>>onMyGetBootom >> 刷新完成");
                }
            }
        } else {
            listViewRight.stopLoadMore();
        }
    }

    /**
     * Appends a further page. An empty, null or missing list turns load-more off without touching
     * the rows. Otherwise the page is added to rightEntities and the adapter is pointed at that
     * accumulated list. For example, 20 accounts already shown and 15 arriving gives 35 rows and
     * rightPageIndex 36, and since 15 is under 20 there are no further pages.
     */
    @Override
    public void showSelfMediaDetail(XYSelfMediaBean selfMediaBean) {
        if (selfMediaBean != null && selfMediaBean.getXys() != null && selfMediaBean.getXys().size() > 0) {
            ArrayList<XYSelfMediaBean.XYEntity> entities = selfMediaBean.getXys();
            Log.e(">>>>>>>下拉刷新", ">>>>>>>>>getNextXYs :" + entities.size());
            if (entities != null) {
                if (entities.size() < 20) {
                    setHasMore(false);
                } else {
                    setHasMore(true);
                }
            }
            if (entities != null && entities.size() > 0) {
                rightEntities.addAll(entities);
                rightPageIndex = rightEntities.size() + 1;
            }

            if (rightAdapter != null) {
                rightAdapter.setXYs(rightEntities);
                rightAdapter.notifyDataSetChanged();
            } else {
                rightAdapter = new XYAdapter(rightEntities);
                rightAdapter.notifyDataSetChanged();
                listViewRight.setAdapter(rightAdapter);
            }
        } else {
            setHasMore(false);
        }
    }

    /**
     * Lets the presenter set the load-more flag directly.
     */
    @Override
    public void showHasMore(boolean hasMore) {
        Log.e(">>>>>>>下拉刷新", ">>>>>>>>>setHasMore");
        setHasMore(hasMore);
    }


    /**
     * Receives the outcome of a subscribe or unsubscribe request: result is Add or Cancle, and
     * followResults holds the server's fields, each of which is logged first. Only a success value
     * of true changes state. Add appends the entity to the application's subscribedMedia, Cancle
     * removes it through SubscriptionUtils, and the right list is redrawn so isFollowed swaps the
     * buttons. A map without a success key changes nothing and shows no toast.
     */
    @Override
    public void onEntityClicked(String result, XYSelfMediaBean.XYEntity xyEntity, HashMap<String, String> followResults) {
        if (followResults != null && followResults.size() > 0) {

            StringBuilder sb = new StringBuilder();
            sb.setLength(0);
            sb.append("[");
            for (String key : followResults.keySet()) {
                sb.append(key + "  :");
                sb.append(followResults.get(key) + "；" + " ");
                Log.e(">>>>>fragment关注详情", ">>>>>>关注的结果详情 Key: " + key + "   Value: " + followResults.get(key));
            }
            Log.e(">>>>>>fragment关注结果", ">>>>>>>返回关注结果 :" + sb.append("]").toString());
            if (followResults.containsKey("success")) {
                String status = followResults.get("success");
                if (!StringUtils.isBlank(status) && "true".equals(status)) {
                    Log.e(">>>>>>fragment关注结果", ">>>>>>>返回关注结果 code :" + status);
                    if ("Add".equals(result)) {
                        Log.e(">>>>>>fragment关注结果", ">>>>>>>返回关注结果成功 flag :" + result);
                        ToastUtil.showShortToast(context, "您已关注成功");
                        Log.i(logTag, "onPostExecute: tempColumn:" + xyEntity);
                        app.subscribedMedia.add(xyEntity);
                        rightAdapter.notifyDataSetChanged();
                    } else if ("Cancle".equals(result)) {
                        Log.e(">>>>>>fragment关注结果", ">>>>>>>返回关注结果取消成功 flag :" + result);
                        ToastUtil.showShortToast(context, "您已取消关注");
                        Log.i(logTag, "onPostExecute: tempColumn:" + xyEntity);
                        SubscriptionUtils.removeSubscription(xyEntity);
                        rightAdapter.notifyDataSetChanged();
                    }
                } else {
                    if ("Add".equals(result)) {
                        Log.e(">>>>>>fragment关注结果", ">>>>>>>返回关注结果 关注失败，请重试 flag :" + result);
                        ToastUtil.showShortToast(context, "关注失败，请重试");
                    } else if ("Cancle".equals(result)) {
                        Log.e(">>>>>>fragment关注结果", ">>>>>>>返回关注结果失败 取消关注失败，请重试 flag :" + result);
                        ToastUtil.showShortToast(context, "取消关注失败，请重试");
                    }
                }
            }
        } else {
            // A null or empty map is reported as a failed request.
            Log.e(">>>>>>Fragment关注结果", ">>>>>>>返回关注结果 :请求失败");
            ToastUtil.showShortToast(context, "请求失败");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.addsubscat_fragment;
    }

    @Override
    protected boolean isSwipeRefreshEnabled() {
        // Pull-to-refresh is off; the right list only pages forward through load-more.
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Renders the accounts in the right list. It keeps the list reference it is given rather than
     * a copy, so changes to that list appear after notifyDataSetChanged.
     */
    private class XYAdapter extends BaseAdapter {
        private ArrayList<XYSelfMediaBean.XYEntity> xys = new ArrayList<>();

        public XYAdapter(ArrayList<XYSelfMediaBean.XYEntity> entities) {
            this.xys = entities;
        }

        /**
         * Swaps the backing list; every caller notifies the adapter afterwards.
         */
        public void setXYs(ArrayList<XYSelfMediaBean.XYEntity> entities) {
            this.xys = entities;
        }


        @Override
        public int getCount() {
            return xys == null ? 0 : xys.size();
        }

        @Override
        public Object getItem(int i) {
            return xys.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a new row on every call instead of reusing convertView, then binds the name,
         * description, icon and three click handlers for the entity at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = View.inflate(context, R.layout.addsubscribe_right, null);
            LinearLayout columnLayout = (LinearLayout) view.findViewById(R.id.addsubscribe_right_column);
            ImageView columnImage = (ImageView) view.findViewById(R.id.addsubscribe_right_column_image);
            TextView columnName = (TextView) view.findViewById(R.id.addsubscribe_right_column_name);
            TextView columnCount = (TextView) view.findViewById(R.id.addsubscribe_right_column_count);

            ImageView addButton = (ImageView) view.findViewById(R.id.addsubscribe_right_add);
            ImageView cancelButton = (ImageView) view.findViewById(R.id.addsubscribe_right_cancel);


            final XYSelfMediaBean.XYEntity entity = xys.get(position);

            if (entity != null) {

                String nameCN = entity.getTopic();
                String description = entity.getDescription();
                // Exactly one of the two buttons is visible: cancel when the account is in
                // subscribedMedia, and add otherwise.
                if (isFollowed(entity)) {
                    addButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                }
                columnName.setText(nameCN);
                columnCount.setText(description);
                String icon = entity.getIcon();
                // When isSetOpen is true, the icon is fetched only while isConnWIFI holds, and the
                // default image is shown otherwise; when it is false, the icon is always fetched.
                // DiskCacheStrategy.ALL makes Glide cache both the source and the transformed
                // image.
                if (app.configManager.isSetOpen) {
                    if (app.configManager.isConnWIFI) {
                        Glide.with(context).load(icon).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(columnImage);
                    } else {
                        columnImage.setImageResource(R.drawable.default_image);
                    }
                } else {
                    Glide.with(context).load(icon).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(columnImage);
                }

                columnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i(logTag, "onClick: 进入自媒体");
                        Intent intent = new Intent(context, SubscriberDetailsActivity.class);
                        Bundle bundle = new Bundle();

                        // The detail screen receives the id under xyID and the whole entity under
                        // entity, so the entity type must stay serializable.
                        bundle.putString("xyID", entity.getXyID());
                        bundle.putSerializable("entity", entity);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flags the change on the application before the request is sent; the
                        // toast and row update follow in onEntityClicked.
                        app.subscriptionsChanged = true;

                        int i = position;
                        // xyID must be a decimal integer, or parseInt throws and the subscribe
                        // call is never reached. The parsed value and the network check are only
                        // logged.
                        int columnId = Integer.parseInt(entity.getXyID());
                        Log.i(logTag, "onClick: position:" + i + ",columnId:" + columnId);
                        Log.e(logTag, "网络是否可用>>>>>>>isNetworkConnected :" + isNetworkConnected(context));
                        subscribePresenter.subscribe(entity, userId, nickname, deviceId);
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same steps as the add button, but it calls unsubscribe, which takes no
                        // nickname.
                        app.subscriptionsChanged = true;

                        int i = position;
                        int columnId = Integer.parseInt(entity.getXyID());
                        Log.i(logTag, "onClick: position:" + i + ",columnId:" + columnId);
                        Log.e(logTag, "网络是否可用>>>>>>>isNetworkConnected11 :" + isNetworkConnected(context));
                        subscribePresenter.unsubscribe(entity, userId, deviceId);

                    }
                });
            }


            return view;
        }

    }

    /**
     * Renders the left category rows. The row at selectedLeftIndex is drawn in the theme colour on
     * white with its bottom marker visible. Other rows are drawn in grey with the marker hidden,
     * though INVISIBLE still keeps its space.
     */
    private class CatAdapter extends BaseAdapter {
        private ArrayList<CatBean.ChildrenEntity> catEntities = new ArrayList<>();

        public CatAdapter(ArrayList<CatBean.ChildrenEntity> entities) {
            catEntities = entities;
        }


        @Override
        public int getCount() {
            return catEntities == null ? 0 : catEntities.size();
        }

        @Override
        public Object getItem(int i) {
            return catEntities.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A fresh row is built on each call, so the highlight is recomputed on every redraw
            // after selectedLeftIndex changes.
            View view = View.inflate(context, R.layout.addsubscribe_left, null);
            TextView textView = (TextView) view.findViewById(R.id.addsubscribe_left_text);
            LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.ll_Subscribe_Left);
            View bottomView = view.findViewById(R.id.addsubscribe_left_bottom);
            CatBean.ChildrenEntity entity = catEntities.get(position);
            if (entity != null) {
                textView.setText(entity.getCatName());
            }
            if (selectedLeftIndex == position) {
                textView.setTextColor(getResources().getColor(R.color.theme_color));
                layout2.setBackgroundColor(getResources().getColor(R.color.white));
                bottomView.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_color_999));
                layout2.setBackgroundColor(getResources().getColor(R.color.color_histroy_gray));
                bottomView.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }

    /**
     * Fetches the user's subscribed accounts and replaces the application's subscribedMedia with
     * them. A null or literal "null" user id becomes "0", and a null or literal "null" device id
     * becomes empty. onFail does nothing, so a failed request leaves the previous list in place.
     */
    public void loadXYs(String userId, String deviceIdentify, int lastColId) {


        final ArrayList<XYSelfMediaBean.XYEntity> allList = new ArrayList<>();
        final Map<Integer, String> allSelfLists = new HashMap<>();
        Map<Integer, String> articlesList = new HashMap<>();


        if (userId == null || "null".equals(userId)) {
            userId = "0";
        }
        if (deviceIdentify == null || "null".equals(deviceIdentify)) {
            deviceIdentify = "";
        }
        // For user 12, device d and lastColId 0, the query reads subcribeXY?userID=12&siteID=
        // followed by app.siteId, then &device=d&count=2&colID=0.
        String url = app.serverUrl + "subcribeXY?userID=" + userId + "&siteID=" + app.siteId + "&device=" + deviceIdentify + "&count=" + 2 + "&colID=" + lastColId;
        HttpRequester.getInstance().requestText(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onSuccess(String data) {
                XYSelfMediaBean.XYEntity entity;
                try {
                    // Blank data skips parsing, so subscribedMedia becomes an empty list.
                    if (!StringUtils.isBlank(data)) {

                        JSONObject jsonObject = new JSONObject(data);
                        // Each element of the array under list carries an xyaccount object with
                        // the account fields, plus its own list text. A missing xyID gives 0
                        // through optInt, which is stored as the string "0".
                        String list = jsonObject.getString("list");
                        JSONArray array = new JSONArray(list);
                        if (array.length() > 0) {
                            for (int i = 0, len = array.length(); i < len; i++) {

                                JSONObject innerObject = (JSONObject) array.get(i);
                                JSONObject jsonObject1 = (JSONObject) innerObject.get("xyaccount");
                                entity = new XYSelfMediaBean.XYEntity();
                                entity.setXyID(jsonObject1.optInt("xyID") + "");
                                entity.setTopic(jsonObject1.optString("topic"));
                                entity.setDescription(jsonObject1.optString("description"));
                                entity.setIcon(jsonObject1.optString("icon"));
                                allList.add(entity);
                                int defaultXyId = jsonObject1.optInt("xyID");
                                String details = innerObject.getString("list");
                                allSelfLists.put(defaultXyId, details);
                            }
                        }

                    }

                } catch (Exception e) {
                    // On any parse error, the accounts parsed before it are kept: subscribedMedia
                    // is set to the partial list here and again just after.
                    app.subscribedMedia = allList;
                }
                app.subscribedMedia = allList;

            }
        });


    }


    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * whether the active network reports itself available. It is used only for logging in the
     * button handlers.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * Scans the application's subscribedMedia in order and compares xyID strings, so each row
     * costs one pass over the list. The list itself must not be null; null entries or a null
     * argument are skipped and never match.
     */
    private boolean isFollowed(XYSelfMediaBean.XYEntity daKaEntity) {
        List<XYSelfMediaBean.XYEntity> subscribedMedia = ReaderApplication.getInstance2().subscribedMedia;
        for (XYSelfMediaBean.XYEntity entity : subscribedMedia) {
            if (entity != null && daKaEntity != null) {
                if (entity.getXyID().equals(daKaEntity.getXyID())) {
                    return true;
                }
            }

        }
        return false;
    }
}
