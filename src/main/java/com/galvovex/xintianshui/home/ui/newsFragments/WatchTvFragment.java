/*
 * Shows a live video player above a tab strip and a ViewPager of child column lists.
 * handleArguments reads the parent Column, loadData asks WelcomeLoader for its child columns, and
 * the callback parses the JSON and calls populateColumns. populateColumns builds one
 * WatchTvColumnListFragment per child, fills titles, and installs or updates the pager adapter and
 * the MagicIndicator tabs. playVideo sets up the player, while onResume, onPause and
 * ColumnSelectedEvent pause or resume it through static JzvdStd calls and switch the play/pause
 * icon. In portrait, onConfigurationChanged rebuilds the tvLayout view tree.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.xintianshui.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.galvovex.xintianshui.welcome.api.WelcomeLoader;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.widget.myjzvdStd.JZMediaIjk;
import com.galvovex.xintianshui.widget.myjzvdStd.MyLiveJzvdStd;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchTvFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Parent column taken from the arguments; loadColumns sends its id as the parent id, so
     * handleArguments must have run before loadData.
     */
    private Column column;

    /**
     * These views are filled by WatchTvFragment$$ViewBinder, and onConfigurationChanged detaches
     * and re-adds rlVideo, columnLayout and viewPager, so the references must stay valid across
     * rotation.
     */
    @Bind(R.id.main_column_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.vp_news)
    ViewPager viewPager;
    @Bind(R.id.column_bar_layout)
    LinearLayout columnLayout;
    @Bind(R.id.rl_video)
    RelativeLayout rlVideo;
    @Bind(R.id.live_video_view)
    MyLiveJzvdStd myVideoView;
    @Bind(R.id.tv_layout)
    LinearLayout tvLayout;

    /**
     * Appended to by buildTabColors, one entry per title index on each call.
     */
    private List<ColumnTab> tabColors = new ArrayList<>();
    /**
     * Created on the first populateColumns and reused through updateData afterwards, so the
     * ViewPager keeps a single adapter.
     */
    private NewsFragmentPagerAdapter pagerAdapter;
    private String columnName;
    /**
     * Read from the "theParentColumnID" argument; it is 0 when that key is absent.
     */
    protected int parentColumnId = 0;
    /**
     * Null until the first initIndicator call; later calls only refresh it.
     */
    private CommonNavigator commonNavigator;

    /**
     * The last response parsed by loadColumns; set to null when parsing throws.
     */
    private ColumnsResponse columnsResponse = null;

    /**
     * Set by the play button's click handler in playVideo: false when it pauses and true when it
     * resumes.
     */
    private boolean isPlaying = true;//是否播放

    private boolean isLoaded = false;

    /**
     * Set by onConfigurationChanged from the new orientation.
     */
    private boolean isLandscape = false;//是否在横屏播放中

    /**
     * Tab titles, rebuilt from the column names by loadColumnTitles and passed to the pager
     * adapter together with fragments.
     */
    private ArrayList<String> titles=new ArrayList<>();
    /**
     * Child list fragments, one per child column, in the same order as titles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private AudioManager audioManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The registration lasts until onDestroy, so videoController also gets ColumnSelectedEvent
        // while the fragment is paused.
        EventBus.getDefault().register(this);

        Log.e(">>>>执行",">>>>>执行onCreate");

    }

    @Override
    protected void loadData() {
        // The columns arrive asynchronously, and the pager stays empty until the callback reaches
        // populateColumns.
        loadColumns();//加载栏目

    }

    /**
     * Builds one WatchTvColumnListFragment per child column and hands them, with the titles, to
     * the pager adapter and the indicator. If the response is null or has no columns, fragments
     * keeps its earlier contents and only the adapter and indicator are refreshed.
     */
    private void populateColumns() {

        if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size()>0) {

            // Cleared so that a repeated load replaces the fragments instead of appending to them.
            fragments.clear();

            for (int x = 0; x<columnsResponse.columns.size(); x++) {
                loadColumnTitles(columnsResponse.columns);

                Fragment fragment = new WatchTvColumnListFragment();

                Bundle b = new Bundle();

                // Each child gets its own column id under both "thisAttID" and
                // "theParentColumnID", its name, and the Column object itself.
                b.putInt("thisAttID", columnsResponse.columns.get(x).getColumnId());
                b.putString("theParentColumnName", columnsResponse.columns.get(x).getColumnName());
                b.putInt("theParentColumnID", columnsResponse.columns.get(x).getColumnId());
                // Only the first tab's fragment gets "isShow" set to true; the others have no such
                // key.
                if (x==0)
                    b.putBoolean("isShow", true);
                b.putSerializable("column",columnsResponse.columns.get(x));
                fragment.setArguments(b);

                fragments.add(fragment);

            }

        }

        if (pagerAdapter == null) {
            // The cast requires the host activity to be a HomeActivity, and the pages are managed
            // by that activity's FragmentManager, not a child one.
            pagerAdapter = new NewsFragmentPagerAdapter(((HomeActivity)activity).getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(fragments, titles);
        }

        ProcessUtil.printInfo(tag,tag+"--titles--" + titles.toString());

        // initIndicator reads fragments.size() and the pagerAdapter titles, so it must run after
        // the adapter is set.
        initIndicator();//指示器

        pagerAdapter.notifyDataSetChanged();


    }

    /**
     * Replaces titles with the names from cols, in order, then builds the tab colors and stores
     * the first title in ReaderApplication.firstColumnTitle. With an empty list, titles stays
     * empty and neither of those two steps runs.
     */
    private void loadColumnTitles(ArrayList<Column> cols) {

        titles.clear();

        for (Column c : cols) {
            titles.add(c.getColumnName());
        }

        Log.e(">>>>>>>>initChangeAreaColumnTabTitle","initChangeAreaColumnTabTitle--- titles :" + titles);

        if (titles != null && titles.size() > 0) {
            buildTabColors(titles.size());

            ReaderApplication.firstColumnTitle = titles.get(0);
        }

    }

    /**
     * - 设置静帧
     * - 设置视频地址
     */
    public void playVideo(String videoUrl, String picUrl, String title) {
        // An empty or null URL only hides the fullscreen button and shows a toast. Otherwise the
        // method styles the text, sets the optional title and the Glide thumbnail, sets the source
        // with the JZMediaIjk engine, resumes playback and installs a play/pause toggle.
        Log.e(">>>>>>>视频播放",">>>>>要播放的视频链接：" + videoUrl);

        // The start controls are hidden on both branches, because the custom play icon from
        // getIvPlay replaces them.
        myVideoView.getmStartLivingRoot().setVisibility(View.GONE);
        myVideoView.startButton.setVisibility(View.GONE);

        if (TextUtils.isEmpty(videoUrl)) {
            myVideoView.fullscreenButton.setVisibility(View.GONE);//全屏按钮
            ToastUtil.showShortToast(getActivity(), "播放地址无效");

        } else {
            myVideoView.fullscreenButton.setVisibility(View.VISIBLE);//全屏按钮

            // The typeface is loaded from assets on every call, and createFromAsset throws if
            // fonts/FZBIAOYSJW.ttf is missing from assets.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZBIAOYSJW.ttf");
            myVideoView.videoTextView.setTypeface(tf);
            myVideoView.videoButton.setTypeface(tf);

            myVideoView.setController(true);

            // The title and the button label are set only when this config flag is on; otherwise
            // the views keep whatever text they already had.
            if (application.configManager.showVideoTitle) {
                myVideoView.videoLengthTextView.setText(title);
                myVideoView.videoButton.setText("点击播放");
            }

            myVideoView.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loads with the fragment's context field; default_grid is shown while the image
            // loads.
            Glide.with(context)
                    .load(picUrl + ".0")
                    .dontAnimate()
                    .placeholder(R.drawable.default_grid)
                    .into(myVideoView.thumbImageView);

            // Passes JZMediaIjk.class to pick the media engine, with an empty title.
            myVideoView.setUp(videoUrl, "", 0, JZMediaIjk.class);

            // This is the same static resume call that onResume and the toggle use.
            JzvdStd.goOnPlayOnResume();

            Log.e(">>>>>开始播放状态",">>>>>开始播放状态 ：" + myVideoView.state);

            // State 4 is the value that every check in this class treats as playing: it shows the
            // pause icon, and any other state shows the play icon.
            if (4 == myVideoView.state) {
                myVideoView.getIvPlay().setImageResource(R.drawable.ic_media_pause);//按钮上显示的是暂停图标

            } else {
                myVideoView.getIvPlay().setImageResource(R.drawable.ic_media_play);//按钮上显示的是播放图标
            }

            myVideoView.hideStartLayout();

            // Each playVideo call installs a new listener, replacing the old one. At click time it
            // reads myVideoView.state to choose between pausing and resuming.
            myVideoView.getIvPlay().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //再次启动播放
                    Log.e(">>>>>>播放状态",">>>>>>播放状态 ：" + myVideoView.state);
                    if (4 == myVideoView.state) {
                        JzvdStd.goOnPlayOnPause();

                        myVideoView.getIvPlay().setImageResource(R.drawable.ic_media_play);//按钮上显示的是播放图标

                        // Pausing also hides the pause cover and the start controls, leaving only
                        // the play icon visible.
                        isPlaying = false;

                        if (myVideoView.pauseCoverView != null)
                            myVideoView.pauseCoverView.setVisibility(View.GONE);

                        myVideoView.getmStartLivingRoot().setVisibility(View.GONE);
                        myVideoView.startButton.setVisibility(View.GONE);

                    } else {
                        JzvdStd.goOnPlayOnResume();

                        // When resuming, onStatePlaying is called after the static resume and the
                        // icon change.
                        isPlaying = true;

                        myVideoView.getIvPlay().setImageResource(R.drawable.ic_media_pause);//按钮上显示的是暂停图标

                        myVideoView.onStatePlaying();

                    }

                    Log.e(">>>>>>当前进度",">>>>>>播放进度 ：" + myVideoView.getCurrentPositionWhenPlaying());
                }
            });

        }

    }

    /**
     * Delivered on the main thread because it changes views. Index 0 leaves playback alone; any
     * other index pauses the player and resets the icon to play.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoController(MemberEvents.ColumnSelectedEvent event) {

        Log.e(">>>>>是否播放",">>>>index :" + event.index);

        if (event.index != 0) {//除第一个，全部停止播放

            myVideoView.getmStartLivingRoot().setVisibility(View.GONE);
            myVideoView.startButton.setVisibility(View.GONE);

            JzvdStd.goOnPlayOnPause();


            // The start controls and startLayout are hidden again after the pause call.
            myVideoView.getmStartLivingRoot().setVisibility(View.GONE);
            myVideoView.startLayout.setVisibility(View.GONE);
            myVideoView.startButton.setVisibility(View.GONE);

            //按钮上显示的是播放图标
            myVideoView.getIvPlay().setImageResource(R.drawable.ic_media_play);
        }
    }

    /**
     * 第一次加载，调用数据接口，列表fragment
     */
    public void clearListSelections() {
        // Calls clearSelection on each child that is a WatchTvColumnListFragment and skips any
        // other fragment in the list.
        for (int x = 0; x < fragments.size(); x++) {
            Fragment fragment = fragments.get(x);
            if (fragment instanceof WatchTvColumnListFragment) {
                ((WatchTvColumnListFragment) fragment).clearSelection();
            }
        }
    }

    @Override
    public void onResume() {
        // Resumes playback on every resume, then picks the icon from the player's state after that
        // call.
        super.onResume();
        ProcessUtil.printError(">>>>>执行",">>>>>>执行onResume");

        myVideoView.getmStartLivingRoot().setVisibility(View.GONE);
        myVideoView.startButton.setVisibility(View.GONE);

        JzvdStd.goOnPlayOnResume();


        // The start controls and startLayout are hidden again after the resume call, as
        // videoController also does.
        myVideoView.getmStartLivingRoot().setVisibility(View.GONE);
        myVideoView.startLayout.setVisibility(View.GONE);
        myVideoView.startButton.setVisibility(View.GONE);
        //当在播放中
        if (4 == myVideoView.state) {
            //按钮上显示的是暂停图标
            myVideoView.getIvPlay().setImageResource(R.drawable.ic_media_pause);

        } else {
            //按钮上显示的是播放图标
            myVideoView.getIvPlay().setImageResource(R.drawable.ic_media_play);

        }
    }

    @Override
    public void onPause() {
        // Pauses playback and shows the play icon whenever the fragment pauses, so leaving the
        // screen stops the video.
        super.onPause();
        ProcessUtil.printError(">>>>>执行",">>>>>>执行onPause");

        myVideoView.getmStartLivingRoot().setVisibility(View.GONE);
        myVideoView.startButton.setVisibility(View.GONE);
        JzvdStd.goOnPlayOnPause();
        myVideoView.getIvPlay().setImageResource(R.drawable.ic_media_play);//按钮上显示的是播放图标
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e(">>>>>>执行",">>>>>>执行onDestory");
        // Matches the register call in onCreate; without it the bus would keep a reference to the
        // destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    //当屏幕旋转的时候
    @SuppressLint("MissingSuperCall")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 检查屏幕方向
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏

            // Portrait: empties tvLayout and rlVideo, sets the player's height to 844 pixels, then
            // re-adds the player into rlVideo, and rlVideo, columnLayout and viewPager into
            // tvLayout, in that top-to-bottom order.
            tvLayout.removeAllViews();

            isLandscape = false;

            rlVideo.removeAllViews();
            // The player keeps its layout params after removeAllViews, so they are still the
            // RelativeLayout params it had inside rlVideo.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) myVideoView.getLayoutParams();
            params.height = 844;
            myVideoView.setLayoutParams(params);
            // addView throws if a child still has a parent, so the removeAllViews calls above must
            // come first.
            rlVideo.addView(myVideoView);

            tvLayout.addView(rlVideo);
            tvLayout.addView(columnLayout);
            tvLayout.addView(viewPager);

        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // Landscape only records the flag and leaves the view tree as it is.
            isLandscape = true;

        }
    }

    /**
     * 这里有多少个标题，就设置多少个颜色
     */
    private void buildTabColors(int length) {
        // Gives each title index a color from columncolor0 to columncolor4. Indices below 5 map
        // directly; from 5 on, 5*(length/5) is subtracted. For example, with length 7, temp is 5,
        // so i=5 maps to 0 and i=6 maps to 1, giving colors 0,1,2,3,4,0,1. A negative result falls
        // to default and reuses the previous color.
        int srcArrayIndex, destArrayIndex = length / 5;
        int temp = 5 * destArrayIndex;
        int colorID = R.color.white;

        for (int i = 0; i < length; i++) {
            srcArrayIndex = i;
            if (i >= 5)
                srcArrayIndex = i - temp;

            switch (srcArrayIndex) {
                case 0:
                    colorID = R.color.columncolor0;
                    break;
                case 1:
                    colorID = R.color.columncolor1;
                    break;
                case 2:
                    colorID = R.color.columncolor2;
                    break;
                case 3:
                    colorID = R.color.columncolor3;
                    break;
                case 4:
                    colorID = R.color.columncolor4;
                    break;
                default:
                    break;

            }
            // Reads titles.get(i), so length must not exceed titles.size(). The normal and
            // selected colors are the same value.
            tabColors.add(new ColumnTab(
                    titles.get(i),
                    getResources().getColor(colorID),
                    getResources().getColor(colorID)));

        }

    }

    /**
     * 激活指示器
     */
    private void initIndicator() {

        // The first call creates the navigator and binds it to magicIndicator and viewPager. Later
        // calls only refresh it, and the adapter's getCount then picks up the new fragments count.
        if (commonNavigator == null) {
            // A zero-alpha color, so the indicator's background is fully transparent.
            magicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
            commonNavigator = new CommonNavigator(getContext());

            CommonNavigatorAdapter adapter_commonnavigator = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int i) {
                    return null;
                }
            };
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The tab count follows fragments and is read again each time the navigator
                    // refreshes.
                    return fragments.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int position) {

                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                    // The title text comes from pagerAdapter, so the adapter must exist before the
                    // title views are created.
                    simplePagerTitleView.setText(pagerAdapter.getPageTitle(position));
                    simplePagerTitleView.setTextSize(18);

                    Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZBIAOYSJW.ttf");
                    simplePagerTitleView.setTypeface(tf);

                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_333));//INACTIVE_TITLE_COLOR     333
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.home_title_bg_new));

                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // position is captured for each tab, so tapping a tab switches the
                            // page; ViewPagerHelper.bind keeps the indicator in step when the user
                            // swipes.
                            viewPager.setCurrentItem(position);
                        }
                    });

                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_WRAP_CONTENT makes the underline as wide as the title's content.
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(getResources().getColor(R.color.home_title_bg_new));

                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }else{
            commonNavigator.notifyDataSetChanged();
        }


    }

    /**
     * Immutable title and color pair built by buildTabColors.
     */
    private class ColumnTab {
        private final CharSequence title;
        private final int normalColor;
        private final int selectedColor;

        ColumnTab(CharSequence title, int normalColor, int selectedColor) {
            this.title = title;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }
    }

    /**
     * 加载栏目
     */
    private void loadColumns(){
        // Requests the child columns of column under ReaderApplication.siteId, passing the ids as
        // strings. onError and onComplete do nothing, so a failed request leaves the pager as it
        // was.
        WelcomeLoader
                .getInstance()
                .loadAllColumns(true,
                        ""+ReaderApplication.siteId,
                        ""+column.getColumnId(),
                        "0",
                        new RequestCallback<String>() {
                            @Override
                            public void onSuccess(String result) {

                                try{
                                    // If parsing fails, columnsResponse is reset to null and the
                                    // guard below applies.
                                    columnsResponse = GsonUtil.fromJson(result, ColumnsResponse.class);
                                }catch (Exception e){
                                    columnsResponse = null;
                                    e.printStackTrace();
                                }

                                // An empty columns list still reaches populateColumns, which then
                                // refreshes the views with the fragments from the previous load.
                                if (columnsResponse != null && columnsResponse.columns != null) {

                                    Log.e(">>>>>>看电视三级栏目",">>>>>结果 ：" + columnsResponse.columns.size());

                                    populateColumns();
                                }

                            }

                            @Override
                            public void onError(String err) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    @Override
    protected void initViewsAndEvents() {

        // Sets the player's state before any URL is given: start layout hidden, fullscreen hidden
        // until playVideo gets a valid URL, and the play icon shown.
        myVideoView.hideStartLayout();
        myVideoView.fullscreenButton.setVisibility(View.GONE);//全屏按钮

        myVideoView.getIvPlay().setImageResource(R.drawable.ic_media_play);//按钮上显示的是播放图标

    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        // Requires a "column" entry: without it, column is null and getColumnName below throws a
        // NullPointerException. "theParentColumnID" falls back to 0.
        column = (Column) savedInstanceState.getSerializable("column");
        parentColumnId = savedInstanceState.containsKey("theParentColumnID") ? savedInstanceState.getInt("theParentColumnID") : 0;
        columnName = column.getColumnName();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain all six ids that the view binder looks up with
        // findRequiredView.
        return R.layout.watch_tv_layout;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }
}
