/*
 * Shows one self-media account: the id and entity come from the launching intent, and the header
 * is filled from the detail the articles presenter returns. A two-tab pager of fragments is built
 * from two fixed columns for that id. Subscribe and unsubscribe taps go through the subscribe
 * presenter, guarded by the requesting flag, and the result comes back in onEntityClicked, which
 * updates the application's shared subscribedMedia list and the button pair. The more button
 * broadcasts a launcher shortcut whose intent carries the same extras handleIntentExtras reads,
 * using a bitmap fetched on a worker thread once it is ready.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.bean.ColumBean;
import com.galvovex.xintianshui.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.lib_framework.bean.MediaBean;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.listener.SelfMediaDetailView;
import com.galvovex.xintianshui.subscribe.listener.XYEntityListener;
import com.galvovex.xintianshui.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.xintianshui.subscribe.presenter.XyArticlesPresenter;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.lib_framework.utils.LogUtils;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.welcome.ui.SplashActivity;
import com.galvovex.xintianshui.widget.TypefaceTextView;
import com.galvovex.xintianshui.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

public class SelfMediaSubscribeDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, SelfMediaDetailView, XYEntityListener {

    private String TAG = "SelfMediaSubscribeDetailActivity";

    @Bind(R.id.selfmedia_detail_header_image)
    ImageView headerImageView;
    @Bind(R.id.selfmedia_detail_left)
    FrameLayout back;
    @Bind(R.id.selfmedia_detail_more)
    LinearLayout more;
    @Bind(R.id.selfmedia_detail_header_logo)
    RoundCornerImageView headerLogoView;
    @Bind(R.id.selfmedia_detail_header_title)
    TextView headerTitleView;
    @Bind(R.id.selfmedia_detail_addsub)
    ImageView addSubView;
    @Bind(R.id.selfmedia_detail_canclesub)
    ImageView cancleSubView;
    @Bind(R.id.selfmedia_detail_header_article_num)
    TextView headerArtileNumView;
    @Bind(R.id.selfmedia_detail_header_article_fansnum)
    TextView headerArticleFansView;
    @Bind(R.id.selfmedia_detail_header_abstract)
    TextView headerAbsView;
    @Bind(R.id.selfmedia_detail_tag_layout)
    LinearLayout headerTagLayout;
    @Bind(R.id.selfmedia_detail_column)
    NiceTabLayout viewNewsBar;//栏目头部标签
    @Bind(R.id.selfmedia_detail_vp_news)
    ViewPager detailVp;


    /**
     * Tab labels shared with the pager adapter. initColumns fills this list alongside columns, so
     * index i of both describes the same tab.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private XyArticlesPresenter detailPresenter;
    private AddSubscribePresenter subscribePresenter;

    private MediaBean.XysBean detailBean;
    private XYSelfMediaBean.XYEntity entity;

    /**
     * Account id as a decimal string. The default holds until handleIntentExtras replaces it, and
     * initColumns parses it with Integer.parseInt, which throws for anything non-numeric.
     */
    private String xyId = "-1";

    private NewsFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private List<TabEntry> tabItems = new ArrayList<TabEntry>();
    private ArrayList<Column> columns = new ArrayList<Column>();

    private String tagText;
    private String[] tags;
    private String topic = "";
    private String iconUrl = "";

    //加桌面快捷方式使用bitmap
    private Bitmap icon;
    /**
     * Set from the extras; it decides whether the entity arrives as a JSON string or as a
     * serialized object.
     */
    private boolean fromShortcut;

    /**
     * Dispatches the four bound clicks by view id. The add and cancel cases share the requesting
     * flag: it is set before the request and only onEntityClicked clears it, so a second tap in
     * between shows a wait toast instead of sending another request.
     */
    @OnClick({R.id.selfmedia_detail_left, R.id.selfmedia_detail_more, R.id.selfmedia_detail_addsub, R.id.selfmedia_detail_canclesub})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.selfmedia_detail_left:
                finish();
                break;
            case R.id.selfmedia_detail_more:
                //点击后添加到桌面图标
                ToastUtil.showShortToast(activityContext, "正在生成桌面图标");
                addShortcut();
                break;
            case R.id.selfmedia_detail_addsub:
                if (!requesting) {
                    app.subscriptionsChanged = true;
                    requesting = true;
                    // The parsed id is used only for the log line below.
                    int columnId = Integer.parseInt(entity.getXyID());
                    Log.i(TAG, "onClick: columnId:" + columnId);
                    subscribePresenter.subscribe(entity, userId, nickname, deviceId);
                } else {
                    ToastUtil.showShortToast(activityContext, "正在请求，请稍等");
                }
                break;
            case R.id.selfmedia_detail_canclesub:
                if (!requesting) {
                    app.subscriptionsChanged = true;
                    requesting = true;
                    int xyId = Integer.parseInt(entity.getXyID());
                    Log.i(TAG, "onClick: xyId:" + xyId);
                    subscribePresenter.unsubscribe(entity, userId, deviceId);
                } else {
                    ToastUtil.showShortToast(activityContext, "正在请求，请稍等");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the launcher, through the INSTALL_SHORTCUT broadcast, for a home-screen entry named
     * after the topic. It does nothing until showDetail has stored a detail. The icon is the
     * bitmap fetched by the worker thread in showDetail if that has finished, otherwise the app
     * icon resource.
     */
    private void addShortcut() {
        if (detailBean == null) {
            return;
        }
        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 允许重复创建
        shortcutintent.putExtra("duplicate", true);
        // 需要显示的名称
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, detailBean.getTopic());
        // 快捷图片
        if (icon == null) {
            Parcelable ico = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ico);
        } else {
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        }

        // 点击快捷方式后启动的Intent
        Intent addShortcutIntent = new Intent(Intent.ACTION_MAIN);
        // The shortcut opens the splash activity with the entity as JSON, the id, and
        // isFromShortcut set to true. These are the keys handleIntentExtras reads, where
        // isFromShortcut selects the JSON path.
        addShortcutIntent.setClass(getApplicationContext(), SplashActivity.class);
        addShortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        addShortcutIntent.putExtra("entity", GsonUtil.toJson(entity));
        addShortcutIntent.putExtra("xyID", xyId);
        addShortcutIntent.putExtra("isFromShortcut", true);
        addShortcutIntent.setData(Uri.parse("openNewsDiscoveryDetailActivity"));
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, addShortcutIntent);


        // 发送广播
        sendBroadcast(shortcutintent);
    }

    /**
     * Loads the id and the entity from the extras. A shortcut launch carries the entity as a JSON
     * string, which is parsed only when not blank, so entity can stay null. A normal launch
     * carries it as a Serializable. With null extras every field keeps its default.
     */
    @Override
    protected void handleIntentExtras(Bundle extras) {
        if (extras != null) {

            xyId = extras.getString("xyID");
            fromShortcut = extras.getBoolean("isFromShortcut", false);
            if (fromShortcut) {
                String tempEntity = extras.getString("entity");
                if (!StringUtils.isBlank(tempEntity)) {
                    entity = XYSelfMediaBean.XYEntity.objectFromData(tempEntity);
                }
            } else {
                entity = (XYSelfMediaBean.XYEntity) extras.getSerializable("entity");
            }

            Log.i(TAG, "getBundleExtras: xyID:" + xyId);

        }
    }

    /**
     * Sent with subscription requests. userId stays "0" and nickname stays empty when there is no
     * logged-in account or member.
     */
    private String userId = "0";
    private String nickname = "";
    private String deviceId = "";
    /**
     * True while a subscribe or unsubscribe call is pending; it is cleared at the end of
     * onEntityClicked whatever the outcome.
     */
    private boolean requesting = false;

    /**
     * Runs setup in an order that matters. The user and device ids are filled before the
     * presenters that use them exist, and the presenters get this activity as their view and
     * result callback. Only then is the info request for xyId started. The button pair is then set
     * from the shared subscription list, with one visible and the other gone.
     */
    @Override
    protected void initListeners() {
        Account account = getLoginAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                userId = member.getUserid();
                nickname = member.getNickname();
            }
        }
        deviceId = CommonUtil.getOtherUserId(activityContext);
        detailVp.addOnPageChangeListener(this);

        detailPresenter = new XyArticlesPresenter(activityContext, app);
        subscribePresenter = new AddSubscribePresenter(activityContext, app);
        detailPresenter.setDetailView(this);
        subscribePresenter.setResultView(this);
        detailPresenter.loadXyInfo(xyId);
        //是否订阅此号，改变添加和取消的按钮显示
        if (isSubscribed(entity)) {
            //已订阅，显示取消订阅按钮
            addSubView.setVisibility(View.GONE);
            cancleSubView.setVisibility(View.VISIBLE);
        } else {
            //未订阅，显示添加订阅按钮
            addSubView.setVisibility(View.VISIBLE);
            cancleSubView.setVisibility(View.GONE);
        }

    }

    /**
     * 自媒体详情页判断本订阅号是否已经订阅
     */
    private boolean isSubscribed(XYSelfMediaBean.XYEntity entity) {
        // Matches by comparing xyID strings with equals, so "7" and "007" count as different here.
        // A null entity never matches, so the method returns false.
        for (XYSelfMediaBean.XYEntity current : ReaderApplication.getInstance2().subscribedMedia) {
            LogUtils.logInfo("订阅号的");
            if (current != null && entity != null && current.getXyID().equals(entity.getXyID())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.selfmediadetail_activity;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Callback registered through setDetailView. The detail is stored first so addShortcut can use
     * it. With a null detail the header is left as is, but the columns and pager are still built,
     * with an empty topic and icon URL.
     */
    @Override
    public void showDetail(MediaBean.XysBean detail) {
        this.detailBean = detail;
        if (detail != null) {


            headerTitleView.setText(detail.getTopic());
            headerArtileNumView.setText(detail.getArticleCount() + "");
            headerArticleFansView.setText(detail.getRssCount() + "");

            headerAbsView.setText(detail.getDescription());

            // This local string is the icon URL and shadows the Bitmap field of the same name. The
            // worker thread below assigns the field through the outer-class reference.
            final String icon = detail.getIcon();
            if (!StringUtils.isBlank(icon)) {
                Glide.with(ReaderApplication.getInstance2()).load(icon).asBitmap().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(headerLogoView);
            }
            //获取快捷方式用的图标bitmap
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The call waits for its result and can throw InterruptedException or
                        // ExecutionException, so it runs off the main thread. Both size arguments
                        // are 48 dp converted to pixels. On failure the field stays null and
                        // addShortcut uses the resource icon.
                        SelfMediaSubscribeDetailActivity.this.icon = Glide.with(ReaderApplication.getInstance2()).load(icon).asBitmap()
                                .into(CommonUtil.dpToPx(ReaderApplication.getInstance2(), 48.0F), CommonUtil.dpToPx(ReaderApplication.getInstance2(), 48.0F)).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            final String bannerUrl = detail.getBanner();
            if (!StringUtils.isBlank(bannerUrl)) {
                Glide.with(ReaderApplication.getInstance2()).load(bannerUrl).centerCrop().crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(headerImageView);
            }

            tagText = detail.getTag();
            // Example: "news，local,sport" becomes "news,local,sport" and splits into three tags,
            // each shown as its own view.
            if (!StringUtils.isBlank(tagText)) {
                //中文逗号替换为英文逗号
                tagText = tagText.replaceAll("，", ",");
                tags = tagText.split(",");
                addTagViews();
            }

            // Saved before initColumns runs, so the dynamic column gets the topic and icon URL.
            topic = detail.getTopic();
            iconUrl = icon;
        }

        initColumns();

        fragments = createFragments(columns);
        setupPager(fragments);
    }


    /**
     * Builds one rounded text chip per tag and appends it to the header tag row in split order.
     * Each chip wraps its content, has a 5 dp right margin and 5 dp padding on each side, uses 14
     * sp text and is at most five ems wide.
     */
    private void addTagViews() {
        if (tags != null && tags.length > 0) {
            for (String tag : tags) {
                TypefaceTextView mTv = new TypefaceTextView(this.activityContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, CommonUtil.dpToPx(this.activityContext, 5.0F), 0);
                mTv.setLayoutParams(lp);

                mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mTv.setBackgroundResource(R.drawable.border_bg_textview_cornner);
                mTv.setTextColor(getResources().getColor(R.color.alpha70_white));
                mTv.setPadding(CommonUtil.dpToPx(this.activityContext, 5.0F), CommonUtil.dpToPx(this.activityContext, 5.0F), CommonUtil.dpToPx(this.activityContext, 5.0F), CommonUtil.dpToPx(this.activityContext, 5.0F));
                mTv.setMaxEms(5);
                mTv.setText(tag);
                headerTagLayout.addView(mTv);
            }
        }
    }

    /**
     * The first call creates the adapter and attaches it to the pager; later calls hand the new
     * fragments and titles to the same adapter. The tab strip is then pointed at the pager with
     * fixed indicator and divider colors, and notifyDataSetChanged makes the pager refresh.
     */
    private void setupPager(ArrayList<Fragment> fragments) {

        if (pagerAdapter == null) {
            pagerAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
            detailVp.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(fragments, titles);
        }

        ProcessUtil.printInfo(activityName, activityName + "--titles--" + titles.toString());

        if (viewNewsBar != null) {
            viewNewsBar.setViewPager(detailVp);
            viewNewsBar.setShowIndicator(true);
            viewNewsBar.setTabColorize(new NiceTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return SelfMediaSubscribeDetailActivity.this.getResources().getColor(R.color.text_color_333);
                }

                @Override
                public int getDividerColor(int position) {
                    return SelfMediaSubscribeDetailActivity.this.getResources().getColor(R.color.columnColor);
                }
            });
        }

        pagerAdapter.notifyDataSetChanged();

    }

    /**
     * Adds the dynamic and article columns, both keyed by the parsed id, then the two matching
     * titles and their tab entries. The style values are passed through unchanged to
     * ColumnUtils.getMainFragment in createFragments.
     */
    private void initColumns() {
        //添加两个默认子数据至columns,和titles，构建fragments
        Column dynamicColumn = new Column();
        dynamicColumn.setColumnName("动态");
        dynamicColumn.setColumnId(Integer.parseInt(xyId));
        dynamicColumn.setPhoneIcon(iconUrl);
        dynamicColumn.setDescription(topic);
        dynamicColumn.setColumnStyle(3000001);
        Column articleColumn = new Column();
        articleColumn.setColumnName("文章");
        articleColumn.setColumnId(Integer.parseInt(xyId));
        articleColumn.setColumnStyle(3000002);
        columns.add(dynamicColumn);
        columns.add(articleColumn);
        if (titles != null) {
            titles.add("动态");
            titles.add("文章");
            buildTabItems(titles.size());
        }
    }

    /**
     * Gives tab i one of the five column colors by position. Example: with the two titles from
     * initColumns, size is 2 and section is 0, so tab 0 gets columncolor0 and tab 1 gets
     * columncolor1. With size 7, section is 1, and tab 6 maps to position 1.
     */
    private void buildTabItems(int size) {
        int color = R.color.white;
        int section = size / 5, position = 0;//position：子栏目定位
        for (int i = 0; i < size; i++) {
            if (i >= 5)     //超出5个，则复用颜色
                position = i - section * 5;
            else position = i;

            switch (position) {
                case 0:
                    color = R.color.columncolor0;
                    break;
                case 1:
                    color = R.color.columncolor1;
                    break;
                case 2:
                    color = R.color.columncolor2;
                    break;
                case 3:
                    color = R.color.columncolor3;
                    break;
                case 4:
                    color = R.color.columncolor4;
                    break;
            }
            tabItems.add(new TabEntry(titles.get(i), getResources().getColor(color), getResources().getColor(color)));

        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Result callback from the subscribe presenter. Only a "success" value of "true" counts. In
     * that case an Add appends the entity to the shared list, a Cancle removes it through
     * SubscriptionUtils, the buttons swap, and a ColumBean event is posted on the default
     * EventBus. A map without the "success" key shows no toast, and a null or empty map shows a
     * generic failure.
     */
    @Override
    public void onEntityClicked(String action, XYSelfMediaBean.XYEntity tempColumn, HashMap<String, String> result) {
        if (result != null && result.size() > 0) {
            if (result.containsKey("success")) {
                String tempSuccess = result.get("success");
                if (!StringUtils.isBlank(tempSuccess) && "true".equals(tempSuccess)) {
                    if ("Add".equals(action)) {
                        ToastUtil.showShortToast(activityContext, "订阅成功");
                        Log.i(TAG, "onPostExecute: tempColumn:" + tempColumn);
                        app.subscribedMedia.add(tempColumn);

                        addSubView.setVisibility(View.GONE);
                        cancleSubView.setVisibility(View.VISIBLE);
                    } else if ("Cancle".equals(action)) {
                        ToastUtil.showShortToast(activityContext, "取消订阅成功");
                        Log.i(TAG, "onPostExecute: tempColumn:" + tempColumn);
                        //删除指定的订阅号
                        SubscriptionUtils.removeSubscription(tempColumn);

                        addSubView.setVisibility(View.VISIBLE);
                        cancleSubView.setVisibility(View.GONE);
                    }
                    ColumBean columnUpdate = new ColumBean();
                    EventBus.getDefault().post(columnUpdate);
                } else {
                    if ("Add".equals(action)) {
                        ToastUtil.showShortToast(activityContext, "订阅失败，请重试");
                    } else if ("Cancle".equals(action)) {
                        ToastUtil.showShortToast(activityContext, "取消订阅失败，请重试");
                    }
                }
            }
        } else {
            ToastUtil.showShortToast(activityContext, "请求失败");
        }
        // Cleared on every path, so the next tap can send a request.
        requesting = false;
    }

    /**
     * Holds the title and two colors for one tab, as built by buildTabItems.
     */
    private class TabEntry {
        TabEntry(CharSequence title, int indicatorColor, int dividerColor) {
            this.title = title;
            this.indicatorColor = indicatorColor;
            this.dividerColor = dividerColor;
        }

        private final CharSequence title;
        private final int indicatorColor;
        private final int dividerColor;
    }


    /**
     * Creates one fragment per column, in column order, so fragment i lines up with entry i of
     * titles in the adapter.
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();


        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            ProcessUtil.printInfo(activityName, activityName + "-getCatViewPagerFragments-" + c.getColumnStyle());
            fragments.add(ColumnUtils.getMainFragment(c, null));
        }
        return fragments;

    }


    @Override
    public boolean onSwipeRightBack(float width, float accX) {
        return false;
    }
}
