/*
 * Shows one newspaper edition as a swipeable pager of page-layout images and opens the articles
 * tapped on them, gating access on the user's paper card. Creating the view builds a horizontal or
 * vertical pager and asks the history presenter for the paper list. onPaperLoaded then records one
 * paper's code and name and fetches its issue dates. Each resume calls loadLayout, which requests
 * layouts from the cached paper list, fetching that list first if it is absent. showLayout builds
 * one PageLayoutView per layout after a 300 ms delay, and message 2000 on messageHandler carries a
 * tapped file id to openArticle, which checks a local card or server permission before starting
 * the detail activity.
 */
package com.galvovex.xintianshui.digital.epaper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.EpaperBaseFragment;
import com.galvovex.xintianshui.digital.api.EpaperApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.digital.guard.ClickGuard;
import com.galvovex.xintianshui.digital.util.PermissionChecker;
import com.galvovex.xintianshui.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.xintianshui.digital.epaper.bean.EPaperPerResponse;
import com.galvovex.xintianshui.digital.epaper.ui.view.NewsViewPager;
import com.galvovex.xintianshui.digital.epaper.ui.view.PageLayoutView;
import com.galvovex.xintianshui.digital.epaper.ui.view.VerticleNewsViewPager;
import com.galvovex.xintianshui.digital.epaperhistory.presenter.PaperHistoryPresenter;
import com.galvovex.xintianshui.digital.epaperhistory.view.PaperCallback;
import com.galvovex.xintianshui.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.xintianshui.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.xintianshui.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.xintianshui.home.bean.OutLoginBean;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.lib_framework.utils.LogUtils;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.view.dialog.LoginDialog;
import com.galvovex.xintianshui.widget.TypefaceTextView;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PaperCallback so the history presenter reports loading state, the paper list and
 * failures back to this fragment.
 */
public class PaperLayoutFragment extends EpaperBaseFragment implements PaperCallback<EPaperResponse> {

    private ViewPager pager;
    private PaperLayoutFragment.ImagePagerAdapter pagerAdapter;
    private LinearLayout container;
    private Activity activity;

    private MaterialProgressBar progressBar;

    /**
     * Holds "nodeId:layoutId" when set. Empty means the first cached paper with no layout id. In
     * openArticle a blank value triggers the card check, while a non-blank value opens the article
     * directly.
     */
    public String selectedParam = "";
    private EPaperLayoutResponse layoutResponse;

    private PaperHistoryPresenter historyPresenter;
    private EPaperResponse.Paper currentPaper;
    private LoginDialog loginDialog;//登录框
    private EpaperFragment epaperFragment;
    /**
     * Set by openArticle when an article matches, so returning from the detail screen does not
     * reload the layout. onResume clears it after one use.
     */
    private boolean skipNextResume = false;//跳过下一次Resume请求
    /**
     * Index of the selected pager page, kept by onPageSelected and read by openArticle to find the
     * tapped page's article list.
     */
    private int currentPage = 0;
    /**
     * Applied with setCurrentItem once showLayout has attached a new adapter, and immediately by
     * selectPage.
     */
    private int startPage = 0;//起始版面
    /**
     * One view per layout, in layout order. While null the adapter reports zero pages.
     */
    private PageLayoutView[] pageLayoutViews;
    private TextView dateView;//日期控件

    private String userId = "";
    /**
     * Issue dates of the current paper, replaced by loadPaperDates and indexed with
     * EpaperFragment.selectedDateIndex.
     */
    private ArrayList<PerEpaperResponse.EpaperData> paperDates = new ArrayList<>();
    /**
     * Stays 0 in this class, so onPaperLoaded always takes the first paper in the response.
     */
    private int paperIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registration lets onOutLog receive logout events. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = getActivity();
        rootView = inflater
                .inflate(R.layout.fragment_epaperlayout, container, false);
        // Drops page views left from an earlier view, so the surviving adapter reports zero pages
        // until showLayout rebuilds them.
        if (pagerAdapter != null) {
            pageLayoutViews = null;
            pagerAdapter.notifyDataSetChanged();
        }
        // With verticalMode the pager is the vertical subclass with orientation 1. Otherwise it is
        // the horizontal NewsViewPager.
        if (app.configManager.verticalMode) {
            pager = new VerticleNewsViewPager(activity);
            ((VerticleNewsViewPager) pager).setOrientation(1);
        } else {
            pager = new NewsViewPager(activity);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(layoutParams);

        progressBar = (MaterialProgressBar) rootView.findViewById(R.id.progress_bar);
        this.container = (LinearLayout) rootView.findViewById(R.id.fragment3_fl);
        // The pager is created in code and added into the layout's container rather than inflated.
        this.container.addView(pager);
        pager.setOnPageChangeListener(new PageChangeListener());
        // Returns false, so touches on the root are never consumed and still reach the children.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        dateView = (TypefaceTextView) rootView.findViewById(R.id.main_date);
        // The presenter survives view recreation. attachView must come before loadData so the
        // result reaches onPaperLoaded or onLoadFailed.
        if (historyPresenter == null) {
            historyPresenter = new PaperHistoryPresenter();
        }
        historyPresenter.attachView(this);
        historyPresenter.loadData();
        return rootView;
    }

    public void setEpaperFragment(EpaperFragment epaperFragment) {
        this.epaperFragment = epaperFragment;
    }

    @Override
    public void showLoading(boolean loading) {
        // Looks the bar up again if the field is unset but a view exists. With no view yet the
        // call does nothing.
        if (progressBar == null && rootView != null) {
            progressBar = (MaterialProgressBar) rootView.findViewById(R.id.progress_bar);
        }
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPaperLoaded(EPaperResponse response) {
        // A null or empty list is ignored. Otherwise the paper at paperIndex supplies paperCode
        // for the card lookup and paperName for the permission check.
        if (response != null && response.papers != null && response.papers.size() > 0) {
            currentPaper = response.papers.get(paperIndex);
            Log.i(PaperLayoutFragment.class.getSimpleName(), "onClick: paper:" + currentPaper);
            paperCode = currentPaper.code;
            paperName = currentPaper.name;
            // The dates fetched here are required by openArticle. Without them it only shows a
            // toast.
            loadPaperDates(currentPaper.id);
        }
    }

    @Override
    public void onLoadFailed(Throwable error) {
        showLoading(false);
        if (getContext() != null) {
            ToastUtil.showShortToast(getContext(), "获取报纸列表失败");
        }
    }

    @Override
    public void showError() {
        super.showError();
        // The retry click reloads with the same selectedParam. ClickGuard drops repeated rapid
        // clicks so they do not start parallel requests.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    //过滤快速点击请求
                    return;
                }

                loadLayout(selectedParam);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // epaperFragment must be set through setEpaperFragment before the first resume.
        epaperFragment.onLayoutResume();
        // Example: opening an article sets the flag, and returning resumes without reloading. The
        // flag is then reset, so the next resume reloads.
        if (!skipNextResume) {
            loadLayout(selectedParam);//如果有文章退出时，则跳过自动加载布局
        }
        skipNextResume = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Example: param "12:3" gives nodeId "12" and layoutId "3". Param "12", with one part, keeps
     * the first cached paper's id and an empty layoutId.
     */
    public void loadLayout(String param) {
        selectedParam = param;
        String nodeId = "";
        String layoutId = "";

        hideError();//隐藏错误布局
        // If no paper list is cached, loadPapers fetches one and its success calls back into this
        // method with the same param.
        EPaperResponse paperResponse = EpaperApiClient.getInstance().getCachedPapers();

        if (paperResponse != null && paperResponse.papers != null && paperResponse.papers.size() > 0) {
            nodeId = paperResponse.papers.get(0).id + "";
            // currentNodeId is static on EpaperFragment, so the chosen node is visible to that
            // class as well.
            EpaperFragment.currentNodeId = nodeId;
            if (!TextUtils.isEmpty(selectedParam)) {
                // 参数格式：节点ID:版面ID
                String[] params = selectedParam.split(":");
                if (params != null && params.length >= 2) {
                    nodeId = params[0];
                    EpaperFragment.currentNodeId = nodeId;
                    layoutId = params[1];
                }
            }
            EpaperApiClient.getInstance().loadLayouts(
                    nodeId,
                    layoutId,
                    new RequestCallback<EPaperLayoutResponse>() {
                        @Override
                        public void onStart() {
                            showLoading(true);
                        }

                        @Override
                        public void onSuccess(EPaperLayoutResponse response) {
                            showLoading(false);
                            // The container is shown on success and made invisible on failure,
                            // leaving room for the error view.
                            container.setVisibility(View.VISIBLE);
                            layoutResponse = response;//用于存放布局信息
                            if (layoutResponse != null) {
                                dateView.setText(layoutResponse.date);
                            }
                            showLayout(response);
                        }

                        @Override
                        public void onFail(EPaperLayoutResponse epaperLayoutResponse) {
                            showLoading(false);
                            container.setVisibility(View.INVISIBLE);
                            showError();
                        }
                    });
        } else {
            // onSuccess re-enters loadLayout, which reads the cached list again at its top.
            loadPapers();
        }
    }

    public void loadPapers() {
        EpaperApiClient.getInstance().loadPapers(new RequestCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                showLoading(true);
            }

            @Override
            public void onSuccess(EPaperResponse response) {

                loadLayout(selectedParam);
            }

            @Override
            public void onFail(EPaperResponse response) {
                showLoading(false);
                showError();
            }
        });
    }

    /**
     * Does nothing beyond hiding the error when there are no layouts. The view array is sized now
     * but filled only inside the delayed runnable.
     */
    public void showLayout(final EPaperLayoutResponse layouts) {
        super.hideError();//关闭异常弹出框
        if (layouts != null && layouts.layouts != null && layouts.layouts.size() > 0) {
            epaperFragment.onLayoutLoaded(layouts);
            pageLayoutViews = new PageLayoutView[layouts.layouts.size()];
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            // After the 300 ms delay the fragment may be detached, so the runnable returns early
            // when there is no activity.
            pager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }

                    for (int i = 0; i < layouts.layouts.size(); i++) {

                        // Page views are built with the application context, not the activity.
                        PageLayoutView pageView = new PageLayoutView(ReaderApplication.getInstance2());
                        pageView.pager = pager;
                        EPaperLayoutResponse.EpaperLayout layout = layouts.layouts.get(i);
                        pageView.setLayoutParams(new FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        pageLayoutViews[i] = pageView;
                        pageView.attachPager(pager);
                        // Example: width "800" and height "1200" give 800/1200 ≈ 0.667.
                        // Non-numeric strings make parseFloat throw.
                        pageView.aspectRatio = Float.parseFloat(layout.width) / Float.parseFloat(layout.height);

                        pageView.bindLayout(layout);
                        // The handler lets each page view post message 2000 with a tapped file id.
                        pageView.setHandler(messageHandler);
                    }


                    //默认显示
                    String imageUrl = layouts.layouts.get(0).picUrl;

                    // Only the first page's image is loaded here, and only it gets rounded
                    // corners. The other pages load in onPageSelected. The URL gets ".2" appended,
                    // and a blank URL falls back to a default background.
                    if (StringUtils.isBlank(imageUrl)) {
                        pageLayoutViews[0]
                                .setBackgroundResource(R.drawable.list_image_default_logo);
                    } else {
                        Glide.with(getActivity()).load(imageUrl + ".2").crossFade().fitCenter().transform(new RoundedCornerTransform(activity)).placeholder(R.drawable.paper_image_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(pageLayoutViews[0]);
                    }

                    // A fresh adapter is attached on every load, so the pager rebuilds its pages
                    // from the new array.
                    pagerAdapter = new PaperLayoutFragment.ImagePagerAdapter();

                    pager.setAdapter(pagerAdapter);
                    // The cast follows the pager kind chosen in onCreateView, and tells the pager
                    // which view holds the visible image.
                    if (pager instanceof VerticleNewsViewPager) {
                        ((VerticleNewsViewPager) pager).setImageView(pageLayoutViews[0]);
                    } else {
                        ((NewsViewPager) pager).setImageView(pageLayoutViews[0]);
                    }

                    if (pager != null) {
                        // The jump to startPage is not animated.
                        pager.setCurrentItem(startPage, false);
                    }

                }
            }, 300);
        }
    }

    /**
     * Serves the prebuilt page views. The key object is the view itself, so isViewFromObject is an
     * identity test.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return null == pageLayoutViews ? 0 : pageLayoutViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view only when the position is in range and a view exists.
            if (pageLayoutViews != null && pageLayoutViews.length > position && pageLayoutViews[position] != null) {

                container.removeView(pageLayoutViews[position]);
            }

            // Deferred with post so the refresh runs after the pager has finished its current
            // removal pass.
            if (pagerAdapter != null) {
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pagerAdapter != null) {
                            pagerAdapter.notifyDataSetChanged();//刷新层级关系
                        }
                    }
                });
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the view only if it exists. Exceptions from addView, such as the view already
            // having a parent, are printed and ignored.
            try {
                if (pageLayoutViews != null && pageLayoutViews.length > position && pageLayoutViews[position] != null) {
                    container.addView(pageLayoutViews[position]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pageLayoutViews[position];
        }
    }

    /**
     * Handles only message 2000, whose obj is the file id. Any other code is ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2000:
                    openArticle((String) msg.obj);
                    break;
            }
        }
    };

    public void openArticle(String fileId) {
        // Clears the current page view's items list and redraws it before searching for the
        // article.
        if (pageLayoutViews != null && pageLayoutViews.length > currentPage) {
            pageLayoutViews[currentPage].items.clear();
            pageLayoutViews[currentPage].invalidate();
        }
        if (layoutResponse != null && layoutResponse.layouts != null && layoutResponse.layouts.size() > currentPage) {
            EPaperLayoutResponse.EpaperLayout layout = layoutResponse.layouts.get(currentPage);
            if (layout != null && layout.list != null && layout.list.size() > 0) {
                // The search runs over the current page's layout only, comparing file ids without
                // regard to case.
                for (EPaperPerResponse perResponse : layout.list) {//取当前版面文章列表，取文章信息
                    if (perResponse != null && fileId.equalsIgnoreCase(perResponse.fileId)) {//判断当前点击的文章ID是否存在，传递文章详细内容
                        skipNextResume = true;//退出时跳过加载布局

                            // userId keeps its previous value when no account is present. onOutLog
                            // resets it to empty.
                            Account account = app.getAccount();
                            if (account != null) {
                                userId = account.getMember().getUserid();
                            }

                            // 检查用户是否登录和订阅过报卡
                            if (StringUtils.isBlank(selectedParam)) {
                                // Uses the issue date at EpaperFragment.selectedDateIndex. Its
                                // first four characters, with userId and paperCode, form the local
                                // card lookup.
                                if (paperDates.size() > 0) {

                                    String date = paperDates.get(EpaperFragment.selectedDateIndex).date;
                                    String weekXML = EpaperApiClient.getInstance().getLocalPaperCard(userId, paperCode, date.substring(0, 4));
                                    // A non-blank local card opens the article at once. Otherwise
                                    // the asynchronous server check takes over and the loop stops.
                                    if (!StringUtils.isBlank(weekXML) && weekXML.length() > 0) {
                                        //用户有权限,直接进入阅读
                                        openNewsDetail(perResponse);
                                    } else {
                                        //需校验用户权限
                                        checkPermissionAndOpen(perResponse);
                                        break;
                                    }
                                } else {
                                    ToastUtil.showShortToast(getContext(),"获取报卡列表失败");
                                }
                            } else {
                                openNewsDetail(perResponse);
                            }

                    }
                }
            }
        }

    }

    /**
     * fileId must parse as an int, or parseInt throws before the activity starts. The same fileId
     * also fills fullNodeName, and FLAG_ACTIVITY_NEW_TASK starts the detail screen in a new task.
     */
    private void openNewsDetail(EPaperPerResponse perResponse) {
        Intent news = new Intent();
        Bundle bundle = new Bundle();
        Log.e("singleTouch ", +Integer.parseInt(perResponse.fileId) + " : " + perResponse.contentUrl + " : " + perResponse.shareUrl + " : " + perResponse.articleType + " : " + perResponse.pic0);
        bundle.putInt("news_id", Integer.parseInt(perResponse.fileId));
        bundle.putString("theContentUrl", perResponse.contentUrl);
        bundle.putString("theShareUrl", perResponse.shareUrl);
        bundle.putString("articleType", perResponse.articleType);
        bundle.putBoolean("isPdf", true);
        bundle.putString("leftImageUrl", perResponse.pic0);
        bundle.putString("fullNodeName", perResponse.fileId);
        bundle.putInt("news_id", Integer.parseInt(perResponse.fileId));
        news.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        news.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        news.putExtras(bundle);
        activity.startActivity(news);
    }

    /**
     * Stores the page so a later showLayout lands on it too, then jumps at once if a pager exists.
     */
    public void selectPage(int position) {
        startPage = position;
        if (pager != null) {
            pager.setCurrentItem(startPage, false);
        }
    }

    /**
     * Only stores the page. It takes effect on the next showLayout.
     */
    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Position 0 is reported to epaperFragment as page 1.
         */
        @Override
        public void onPageSelected(int position) {
            SystemClock.sleep(5);
            currentPage = position;
            Log.e("onPageSelected : ", position + "");
            epaperFragment.setPageNumber(position + 1);//更改页码

            //填写当前版面
            EPaperLayoutResponse.EpaperLayout layout = null;
            // Reads the layout at the selected position, which supplies this page's image URL.
            if (layoutResponse != null && layoutResponse.layouts != null && layoutResponse.layouts.size() > 0) {
                layout = layoutResponse.layouts.get(position);
            }

            if (layout != null) {

                String imageUrl = layout.picUrl;

                if (pageLayoutViews != null && pageLayoutViews.length > position && pageLayoutViews[position] != null) {

                    // A blank URL shows list_image_default, a different drawable from the first
                    // page's fallback. Loaded images here are not rounded.
                    if (StringUtils.isBlank(imageUrl)) {
                        pageLayoutViews[position]
                                .setBackgroundResource(R.drawable.list_image_default);
                    } else {
                        Glide.with(getActivity()).load(imageUrl + ".2").crossFade().fitCenter().placeholder(R.drawable.paper_image_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(pageLayoutViews[position]);
                    }


                    if (pager instanceof VerticleNewsViewPager) {
                        ((VerticleNewsViewPager) pager).setImageView(pageLayoutViews[position]);
                    } else {
                        ((NewsViewPager) pager).setImageView(pageLayoutViews[position]);
                    }

                }
                Log.e("imageUrl : ", position + " : " + imageUrl);
            }

        }

    }

    /**
     * On success the previous dates are replaced. On failure the old list is kept unchanged.
     */
    public void loadPaperDates(long paperId) {
        EpaperApiClient.getInstance().loadPaperDates(paperId + "", new RequestCallback<PerEpaperResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PerEpaperResponse perEpaperResponse) {
                paperDates.clear();
                paperDates.addAll(perEpaperResponse.dates);
                Log.i(PaperLayoutFragment.class.getSimpleName(), "papersDateList:" + String.valueOf(paperDates));
            }

            @Override
            public void onFail(PerEpaperResponse perEpaperResponse) {

            }
        });

    }

    /**
     * Asks the server for userId's permissions and tests them against paperName and the selected
     * issue date. Without permission, a logged-out user gets a toast and the login screen, while a
     * logged-in user gets the login dialog.
     */
    public void checkPermissionAndOpen(final EPaperPerResponse perResponse) {
        EpaperApiClient.getInstance().loadUserPermission(userId, new RequestCallback<UserPaperPermission>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserPaperPermission permissionResponse) {
                PerEpaperResponse.EpaperData epaperData = paperDates.get(EpaperFragment.selectedDateIndex);
                if (PermissionChecker.hasPermission(permissionResponse, paperName, epaperData.date)) {
                    //拥有权限，直接查看报卡
                    openNewsDetail(perResponse);
                } else {//未拥有权限，则跳转至登陆界面
                    if (!ReaderApplication.loggedIn) {
                        Toast.makeText(ReaderApplication.getInstance2(), "请登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                        startActivity(intent);
                    } else {
                        PermissionChecker.showLoginDialog(loginDialog, getActivity());
                    }

                }
            }

            @Override
            public void onFail(UserPaperPermission permissionResponse) {
                ToastUtil.showShortToast(getContext(),"获取报卡失败");
            }
        });
    }


    /**
     * Delivered on the main thread. Clearing userId means a later openArticle uses an empty id
     * unless an account is present again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutLog(OutLoginBean bean) {
        LogUtils.logInfo(bean.getName());
        userId = "";
    }

    /**
     * Set in onPaperLoaded and read in openArticle and checkPermissionAndOpen.
     */
    private String paperCode = "";
    private String paperName = "";

    /**
     * 图片圆角处理
     **/
    public class RoundedCornerTransform extends BitmapTransformation {

        private float cornerRadius = 0;

        public RoundedCornerTransform(Context context) {
            this(context, 4);
        }

        public RoundedCornerTransform(Context context, int dp) {
            super(context);
            this.cornerRadius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored, so the result keeps the source bitmap's size.
            return roundCorners(pool, toTransform);

        }

        private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // A pooled bitmap of matching size is reused when available. Otherwise a new one is
            // allocated.
            Bitmap target = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (target == null) {
                target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(target);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            return target;
        }

        @Override
        public String getId() {
            // The rounded radius is part of the id, so Glide caches results from different radii
            // separately, e.g. class name plus "12" for 12 px.
            return getClass().getName() + Math.round(cornerRadius);
        }
    }

}
