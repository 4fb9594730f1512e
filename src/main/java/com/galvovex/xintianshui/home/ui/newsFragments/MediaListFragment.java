/*
 * Shows a paged list of self-media accounts fetched from the server's getCatXys endpoint, each row
 * showing an icon and a title and opening SubscriberDetailsActivity when tapped. initData creates
 * the adapter, hands the list view and this callback to the base class, and fires the first
 * request. onRefresh asks for rows from offset 0, and onLoadMore asks from the current row count.
 * Each response is parsed into an XYSelfMediaBean and either replaces the adapter's rows or is
 * appended to them. The three header buttons open search, a digital newspaper column or the member
 * info screen; the HomeView callbacks are left empty.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.NewsListBaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.NewsLoader;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.callback.HomeView;
import com.galvovex.xintianshui.memberCenter.ui.MyInfoActivity;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.util.ImageSizeTarget;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.view.SelfadaptionRoundImageView;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description  县融媒
 */
public class MediaListFragment extends NewsListBaseFragment implements NewsListBaseFragment.NewsListCallback, HomeView {

    /**
     * Filled by the generated binder in onCreateView; it hosts the adapter and owns the refresh
     * indicator that finishRefresh stops.
     */
    @Bind(R.id.newslist_fragment)
    ListViewOfNews mListView;
    @Bind(R.id.home_top_left)
    ImageView homeTopLeft;
    @Bind(R.id.home_top_right)
    ImageView homeTopRight;
    @Bind(R.id.iv_home_my)
    ImageView ivHomeMy;

    /**
     * Holds the most recently parsed response and is overwritten by each successful request.
     */
    private XYSelfMediaBean mediaBean;
    private MediaAdapter adapter;
    private Column column;

    /**
     * Taken from the activity on first use; its serverUrl is the base of every request URL built
     * here.
     */
    public ReaderApplication application = null;

    @Override
    protected void initData() {
        if (application == null) {
            application = (ReaderApplication) getActivity().getApplication();
        }

        adapter = new MediaAdapter(getActivity());
        mListView.setAdapter(adapter);
        // Handing the list and this callback to the base class is what connects pull-to-refresh
        // and load-more to onRefresh and onLoadMore.
        bindListView(mListView, this);

        loadMediaList();
    }

    /**
     * 获取县融媒列表
     */
    private void loadMediaList() {
        // The first load always uses site "2", column "198" and offset 0.
        requestMediaList(application.serverUrl, "2", "198", 0);
    }

    /**
     * 请求县融媒数据
     */
    public void requestMediaList(String serverAddress, String siteID, String columnId, final int selectedTab) {
        // selectedTab is sent as the start offset, and the page size is fixed at 10. For example,
        // with start 10 the query reads getCatXys?siteID=2&id=198&start=10&count=10. The address
        // is concatenated directly, so any separator must already be at the end of serverAddress.
        String url = serverAddress + "getCatXys?siteID=" + siteID
                + "&id=" + columnId + "&start=" + selectedTab + "&count="
                + 10;
        NewsLoader.getInstance().loadArticles(url, new RequestCallback() {
            @Override
            public void onStart() {
                Log.e("县融媒", ">>>>>>>>>>>县融媒开始返回数据：");
            }

            @Override
            public void onSuccess(Object o) {
                Log.e("县融媒", ">>>>>>>>>>>县融媒返回数据：" + o);
                // An empty body skips the update entirely, leaving the current rows and the
                // refresh indicator as they are.
                String mediaInfo = o.toString();
                if (!TextUtils.isEmpty(mediaInfo)) {
                    // If parsing yields null, nothing changes and finishRefresh is not called.
                    mediaBean = GsonUtil.fromJson(mediaInfo, XYSelfMediaBean.class);
                    if (mediaBean != null) {
                        mListView.finishRefresh();
                        // A request from offset 0 replaces the whole list; a later page is appended to it.
                        if (selectedTab > 0 && adapter.entities != null && mediaBean.getXys() != null) {
                            // The rows are copied into a new list before the page is added. For
                            // example, 10 rows shown plus 10 received gives 20. When a later page
                            // has no xys, the else branch stores null, and getCount then reports 0
                            // rows.
                            List<XYSelfMediaBean.XYEntity> merged = new ArrayList<XYSelfMediaBean.XYEntity>(adapter.entities);
                            merged.addAll(mediaBean.getXys());
                            adapter.setEntities(merged);
                        } else {
                            adapter.setEntities(mediaBean.getXys());
                        }
                        // Without this notification the list view keeps drawing the old row count.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                // A failure is only logged. The refresh indicator is not stopped on this path.
                Log.e("县融媒", ">>>>>>>>>>>县融媒返回失败数据：" + o);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_list_layout;
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without attaching to the container and then calling ButterKnife.bind fills the
        // four @Bind fields and installs the header click listeners.
        View inflate = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onRefresh() {
        Log.e(">>>>>县融媒", ">>>>>>>>县融媒下拉刷新");
        // The refreshing flag belongs to the base class.
        refreshing = true;
        // The list jumps back to the top before the offset-0 request, because that response
        // replaces every row.
        mListView.setSelectionAfterHeaderView();
        mListView.smoothScrollToPosition(0);
        requestMediaList(application.serverUrl, "2", "198", 0);
    }

    @Override
    public void onLoadMore() {
        // Without a network connection no request is sent, and the indicator is closed straight
        // away.
        if (InfoHelper.checkNetWork(getActivity())) {
            //上拉加载
            Log.e(">>>>>县融媒", ">>>>>>>>县融媒上拉加载");
            refreshMediaList();
        } else {
            mListView.finishRefresh();//没有网络连接直接关闭刷新
        }

    }

    /**
     * Requests the same parameters as the initial load, starting after the rows already shown.
     */
    private void refreshMediaList() {
        // The offset equals the number of rows already loaded. For example, with 20 rows shown the
        // request uses start=20 and count=10.
        requestMediaList(application.serverUrl, "2", "198", adapter.getCount());
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showHasMore(boolean hasMore) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showHomeData(ArrayList<HashMap<String, String>> list1, ArrayList<HashMap<String, String>> list2) {

    }

    @Override
    public void showHomeDataWithModules(ArrayList<HashMap<String, String>> list1, ArrayList<HashMap<String, String>> list2, List<InsertModuleBean> listModule) {

    }

    @Override
    public void appendItems(ArrayList<HashMap<String, String>> items) {

    }

    @Override
    public void setLastDocId(int docId) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Backs the list with the entities list and reports a count of 0 while that list is null.
     */
    private class MediaAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private OnViewClickListener helper;
        private List<XYSelfMediaBean.XYEntity> entities;

        public MediaAdapter(Context context) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.helper = helper;
        }

        public void setEntities(List<XYSelfMediaBean.XYEntity> entities) {
            this.entities = entities;
        }

        @Override
        public int getCount() {

            // While the list is null, the list view asks for no rows, so getEntity is never
            // reached.
            return entities == null ? 0 : entities.size();
        }

        public XYSelfMediaBean.XYEntity getEntity(int position) {
            return entities.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getEntity(position);
        }

        @Override
        public long getItemId(int position) {
            return position;//item的ID
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A new row inflates media_item once and caches its child views in the tag. A recycled
            // row reuses those cached views instead of calling findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.media_item, null);//填充布局获取view对象
                //向上转型  findViewById
                holder.imageView = (SelfadaptionRoundImageView) convertView.findViewById(R.id.image);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //获取对应的数据
            final XYSelfMediaBean.XYEntity entity = getEntity(position);

            if (entity != null) {
                Log.e("县融媒", ">>>>>>>县融媒图片地址 ：" + entity.getWxIcon());

                // The Glide load is skipped when the icon URL is empty. The placeholder drawable
                // shows while the bitmap loads.
                if (!TextUtils.isEmpty(entity.getWxIcon())) {
                    Glide.with(context).load(entity.getWxIcon()).asBitmap().placeholder(R.drawable.nflogo).into(new ImageSizeTarget(holder.imageView));
                }
                //设置数据
                holder.titleView.setText(entity.getTopic());
                // The title font is read from assets on every bind.
                Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZBIAOYSJW.ttf");
                holder.titleView.setTypeface(fontFace);

                //县融媒item 点击
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(getActivity(), SubscriberDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen receives the id as a string plus the whole entity as a
                        // Serializable.
                        bundle.putString("xyID", String.valueOf(entity.getXyID()));
                        bundle.putSerializable("entity", entity);
                        in.putExtras(bundle);
                        getActivity().startActivity(in);
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            private SelfadaptionRoundImageView imageView;
            private TextView titleView;
            private LinearLayout itemLayout;
        }
    }

    /**
     * 栏目点击事件
     */
    @OnClick({R.id.home_top_left, R.id.home_top_right, R.id.iv_home_my})
    public void onClick(View view) {
        // All three header views share this handler, so it branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.home_top_left: //搜索
                ARouter.getInstance().build("/search/news").navigation();
                break;
            case R.id.home_top_right: //数字报
                // A new Column is built on each tap and handed to ColumnUtils.openColumn together
                // with the base class's context.
                column = new Column();
                column.setColumnStyle(206);
                column.setLinkUrl("http://app.newspaper.example/xwzx/node_3720.html");
                column.setColumnName("数字报");
                ColumnUtils.openColumn(context, column);
                break;
            case R.id.iv_home_my:
                // Member info opens as a separate activity started from this fragment.
                startActivity(new Intent(getActivity(), MyInfoActivity.class));
                break;
        }
    }
}
