/*
 * Shows one reporter's profile header and article list, and lets the logged-in user follow or
 * unfollow that reporter. The reporter id comes from the intent extras. initListeners and onResume
 * ask FocusPresenter for the author record, the follow status and the first page of articles, and
 * the presenter answers through the FollowView and FocusDataView callbacks implemented here.
 * onAuthorLoaded parses the author JSON into focusData and fills the header. onArticlesLoaded
 * replaces or extends dataList and advances pageOffset for the next request. Follow state lives in
 * isSubAuthor, is mirrored into focusData and the two header images, and is handed back to the
 * caller through setResult when the screen closes.
 */
package com.galvovex.xintianshui.newsdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.NewsListBaseActivity;
import com.galvovex.xintianshui.author.AuthorCache;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.home.ui.adapter.NewsListAdapter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.bean.FocusData;
import com.galvovex.xintianshui.newsdetail.presenter.FocusPresenter;
import com.galvovex.xintianshui.newsdetail.view.FocusDataView;
import com.galvovex.xintianshui.newsdetail.view.FollowView;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.LoadMoreFooter;
import com.galvovex.xintianshui.view.NonScrollListView;
import com.galvovex.xintianshui.widget.TypefaceTextView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Acts as its own list-load, follow and data view for the presenter, and as the row-click listener
 * passed to NewsListAdapter.
 */
public class MyFocusDetaileActivity extends NewsListBaseActivity implements NewsListBaseActivity.ListLoadListener, FollowView, FocusDataView, OnViewClickListener {

    @Bind(R.id.selfmedia_detail_left)
    FrameLayout selfmediaDetailLeft;
    @Bind(R.id.selfmedia_detail_title)
    TypefaceTextView selfmediaDetailTitle;
    @Bind(R.id.selfmedia_detail_right)
    FrameLayout selfmediaDetailRight;
    @Bind(R.id.reporter_name)
    TypefaceTextViewInCircle reporterName;
    @Bind(R.id.reporter_description)
    TypefaceTextViewInCircle reporterDescription;
    @Bind(R.id.add_follow_img)
    ImageView addFollowImg;
    @Bind(R.id.cancel_follow_img)
    ImageView cancelFollowImg;
    @Bind(R.id.reporter_heard_img)
    RoundCornerImageView reporterHeardImg;
    @Bind(R.id.ll_author_header_title)
    FrameLayout llAuthorHeaderTitle;
    @Bind(R.id.my_focus_detaile_listview)
    ListViewOfNews myFocusDetaileListview;
    @Bind(R.id.myfocus_detaile_progress)
    MaterialProgressBar myfocusDetaileProgress;
    @Bind(R.id.text_focus_detaile_noresult)
    TypefaceTextView textFocusDetaileNoresult;

    /**
     * Rows shown by the adapter. The first page replaces this reference with the presenter's list,
     * and later pages are appended to it. Paging reads the "fileId" key of the last row.
     */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

    private FocusPresenter presenter;

    private String startId = "0";
    private String endId = "0";
    /**
     * fileId of the last loaded row, sent with requestMoreArticles so the server can continue
     * after it.
     */
    private int lastFileId;

    /**
     * Number of article rows loaded so far, and the offset of the next request. 0 means the next
     * result is treated as the first page; for example, pages of 20 and then 15 rows leave it at
     * 35.
     */
    private int pageOffset = 0;
    private int pageSize = 20;

    /**
     * True after a non-empty page. It selects the paging branch of requestFocusData and keeps the
     * full-screen progress bar hidden while more rows load.
     */
    private boolean hasMoreData = false;
    private boolean isRefreshing = false;
    /**
     * Cleared by onFollowStart and set again by either result callback. The toolbar follow images
     * send a request only while it is true.
     */
    private boolean canFollow = true;
    /**
     * Cleared when a load-more request is sent and set again only by a non-empty page, so repeated
     * scroll events cannot stack requests.
     */
    private boolean canLoadMore = true;

    private NewsListAdapter adapter;

    /**
     * reporterId comes from the intent. authorId is copied from it in bindReporterHeader and
     * onResume, and is what refresh, paging and the header button use.
     */
    private String reporterId, userId, userName, authorId;
    /**
     * Current follow state of this reporter for the logged-in user, returned to the caller in
     * onBackPressed.
     */
    private boolean isSubAuthor;
    private Account account;
    private NonScrollListView innerListView;
    private RoundCornerImageView reporterPhoto;
    private TextView nameView, dutyView, infoView, articlesView, fansView, cancelView;

    private LoadMoreFooter footerView;

    private FocusData focusData;

    /**
     * Taken from the extras with -1 when absent, and returned unchanged to the caller.
     */
    private int followIndex;//关注的position
    private boolean isCancelFollow;//取消关注

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getHomeTitle() {
        return "记者空间";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_focus_detaile_activity;
    }

    @Override
    protected boolean saveUsageDuration() {
        return true;
    }

    /**
     * Leaving the screen goes through the selfmedia_detail_left frame or the back key, both of
     * which set a result before finishing.
     */
    @Override
    protected boolean hasBackButton() {
        return false;
    }

    /**
     * Sets up the list, the login details, the footer and the presenter, then starts the first
     * load. The presenter must be attached before requestFocusData runs, because it calls into the
     * presenter at once. userId here comes from getUserid(); onResume later reads it again from
     * getUid().
     */
    @Override
    protected void initListeners() {
        bindListView(myFocusDetaileListview, this);

        account = getLoginAccount();

        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUserid();
            userName = account.getMember().getUsername();
        }

        // The footer is created here but never added in this class. It is removed when an empty
        // page arrives, and showLoading switches its text.
        footerView = new LoadMoreFooter(activityContext);
        footerView.setTextView(activityContext.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            myFocusDetaileListview.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }

        presenter = new FocusPresenter();
        presenter.attachView(this);
        presenter.attachFocusDataView(this);

        // With hasMoreData false, requestFocusData asks for the author info and for the article
        // page at the current pageOffset, which is 0 at this point.
        if (reporterId != null && !reporterId.equals("")) {
            isRefreshing = false;
            hasMoreData = false;
            requestFocusData(reporterId);
        }

        HeaderAdapter headerAdapter = new HeaderAdapter();
        // focusData is normally still null here. onArticlesLoaded gives the adapter the new list
        // and the current focusData once they arrive.
        adapter = new NewsListAdapter(MyFocusDetaileActivity.this, dataList, 0, "", 0, null, this);
        adapter.setMyFocus(true);
        adapter.setFocusData(focusData);
        myFocusDetaileListview.setAdapter(adapter);
    }

    /**
     * Only the two follow images and the left frame have cases. A tap on the right frame falls
     * through to default and does nothing.
     */
    @OnClick({R.id.selfmedia_detail_left, R.id.selfmedia_detail_right, R.id.add_follow_img, R.id.cancel_follow_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_follow_img:
                // With loggedIn false, the tap only opens the login screen. Otherwise a request
                // is sent only when author data is loaded, both ids are non-empty and no follow
                // request is pending.
                if (!ReaderApplication.loggedIn){
                    Intent intent = new Intent();
                    intent.setClass(this, NewLoginActivity.class);
                    startActivity(intent);
                }else {
                    if (this.focusData != null && !StringUtils.isEmpty(this.reporterId)) {
                        if (this.userId != null && !userId.equals("") && this.canFollow) {
                            HashMap<String, String> data = new HashMap();
                            data.put("siteID", this.app.defaultSiteId + "");
                            data.put("userID", this.userId);
                            data.put("authorID", this.reporterId);
                            this.presenter.unfollow(this.app.serverUrl, data);
                        }
                    }
                }
                break;

            // Uses the same gates as unfollow, and also sends the user's name and the author's
            // name taken from focusData, so the author record must have loaded first.
            case R.id.add_follow_img:
                if (!ReaderApplication.loggedIn){
                    Intent intent = new Intent();
                    intent.setClass(this, NewLoginActivity.class);
                    startActivity(intent);
                }else {
                    if (focusData != null && !StringUtils.isEmpty(reporterId)) {
                        if (userId != null && !userId.equals("") && canFollow) {
                            HashMap<String, String> followData = new HashMap();
                            followData.put("siteID", app.defaultSiteId + "");
                            followData.put("userID", userId);
                            followData.put("userName", userName);
                            followData.put("authorID", reporterId);
                            followData.put("authorName", focusData.getName());
                            presenter.follow(app.serverUrl, followData);
                        }
                    }
                }
                break;
            // Returns RESULT_OK with whether this screen ended up unfollowing the reporter, and
            // the row index it was opened for.
            case R.id.selfmedia_detail_left:
                setResult(RESULT_OK, new Intent().putExtra("isCancelFollow", isCancelFollow).putExtra("followIndex", followIndex));
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Fills the toolbar header from focusData. With an empty icon string it shows the bundled
     * nf_progres_logo. With an icon, and when configManager.isSetOpen is on, the image is only
     * fetched over WiFi; otherwise the nflogo placeholder stays. With isSetOpen off, the icon is
     * always fetched. getIcon() must not return null, because equals is called on it.
     */
    private void bindReporterHeader() {
        if (focusData != null) {
            if (!focusData.getIcon().equals("")) {
                if (this.app.configManager.isSetOpen) {
                    if (this.app.configManager.isConnWIFI) {
                        Glide.with(this.activityContext).load(this.focusData.getIcon())
                                .asBitmap().centerCrop().placeholder(R.drawable.nflogo).into(this.reporterHeardImg);
                    } else {
                        this.reporterHeardImg.setImageResource(R.drawable.nflogo);
                    }
                } else {
                    Glide.with(this.activityContext).load(this.focusData.getIcon())
                            .asBitmap().centerCrop().placeholder(R.drawable.nflogo).into(this.reporterHeardImg);
                }
            } else {
                Glide.with(this.activityContext).load(Integer.valueOf(R.drawable.nf_progres_logo))
                        .asBitmap().centerCrop().into(this.reporterHeardImg);
            }

            this.reporterName.setText(this.focusData.getName());
            // An empty duty leaves whatever text the description view already had.
            if (!StringUtils.isEmpty(this.focusData.getDuty())) {
                reporterDescription.setText(this.focusData.getDuty());
            }
            this.authorId = this.reporterId;
        }
        // Button visibility follows the follow flag the server sent in focusData.
        updateFollowButtons(this.focusData.isSubAuthor());
    }

    /**
     * Shows exactly one of the two follow images and records the state. It uses GONE, while the
     * result callbacks use INVISIBLE, which keeps the hidden image's space.
     */
    private void updateFollowButtons(boolean isFollow) {
        if (isFollow) {
            addFollowImg.setVisibility(View.GONE);
            cancelFollowImg.setVisibility(View.VISIBLE);
        } else {
            addFollowImg.setVisibility(View.VISIBLE);
            cancelFollowImg.setVisibility(View.GONE);
        }

        isSubAuthor = isFollow;
    }

    /**
     * Both followIndex and isCancelFollow are later returned as they stand unless a follow or
     * unfollow result changes isCancelFollow.
     */
    @Override
    protected void handleIntentExtras(Bundle extras) {
        if (extras != null) {
            reporterId = extras.getString("reporterID");
            followIndex = extras.getInt("followIndex", -1);
            isCancelFollow = extras.getBoolean("isCancelFollow");
        }
    }

    /**
     * cancelView exists only after HeaderAdapter has inflated the header row, hence the null
     * check.
     */
    @Override
    public void onUnfollowStart() {
        if (cancelView != null) {
            cancelView.setEnabled(false);
        }
    }

    /**
     * canFollow is re-enabled before anything else, whatever the outcome. A response without a
     * "success" key changes neither the images nor isSubAuthor. Any value other than "true" counts
     * as a failure and shows the add image again.
     */
    @Override
    public void onFollowResult(HashMap<String, String> response) {
        canFollow = true;
        if (response.containsKey("success")) {
            if (response.get("success").equals("true")) {
                isSubAuthor = true;
                isCancelFollow = false;
                ToastUtil.showShortToast(activityContext, "添加关注成功");
                addFollowImg.setVisibility(View.INVISIBLE);
                cancelFollowImg.setVisibility(View.VISIBLE);
            } else {
                isSubAuthor = false;
                ToastUtil.showShortToast(activityContext, "添加关注失败,请稍后再试");
                addFollowImg.setVisibility(View.VISIBLE);
                cancelFollowImg.setVisibility(View.INVISIBLE);
            }
        }
        focusData.setSubAuthor(isSubAuthor);
    }

    @Override
    public void onFollowStart() {
        canFollow = false;
    }

    /**
     * A successful unfollow sets isCancelFollow, which the left frame and the back key hand back
     * to the caller. A failure keeps the reporter followed.
     */
    @Override
    public void onUnfollowResult(HashMap<String, String> response) {
        canFollow = true;
        if (response.containsKey("success")) {
            if (response.get("success").equals("true")) {
                isSubAuthor = false;
                isCancelFollow = true;
                ToastUtil.showShortToast(activityContext, "取消成功");
                addFollowImg.setVisibility(View.VISIBLE);
                cancelFollowImg.setVisibility(View.INVISIBLE);
            } else {
                isSubAuthor = true;
                ToastUtil.showShortToast(activityContext, "取消失败,请稍后再试");
                addFollowImg.setVisibility(View.INVISIBLE);
                cancelFollowImg.setVisibility(View.VISIBLE);
            }
        }

        focusData.setSubAuthor(isSubAuthor);
    }

    @Override
    public void onFollowReset() {
        isSubAuthor = false;
    }

    @Override
    public void showError(String errMsg) {

    }

    /**
     * Applies a follow state reported by the presenter to the images and to focusData. focusData
     * may still be unloaded, hence the null check.
     */
    @Override
    public void onFollowStateChanged(Boolean result) {
        isSubAuthor = result.booleanValue();
        if (isSubAuthor) {
            addFollowImg.setVisibility(View.INVISIBLE);
            cancelFollowImg.setVisibility(View.VISIBLE);
        } else {
            addFollowImg.setVisibility(View.VISIBLE);
            cancelFollowImg.setVisibility(View.INVISIBLE);
        }

        if (focusData != null) {
            focusData.setSubAuthor(isSubAuthor);
        }
    }

    /**
     * Resetting pageOffset and hasMoreData makes requestFocusData reload both the author info and
     * the first page. isRefreshing keeps the full-screen progress hidden during pull-to-refresh.
     */
    @Override
    public void onRefresh() {
        pageOffset = 0;
        hasMoreData = false;
        isRefreshing = true;

        requestFocusData(authorId);
    }

    /**
     * For example, after a 20-row first page, hasMoreData and canLoadMore are both true, so the
     * next call sends one request at offset 20 and blocks others until that page arrives.
     */
    @Override
    public void onLoadMore() {
        if (hasMoreData && canLoadMore) {
            canLoadMore = false;
            isRefreshing = false;
            requestFocusData(authorId);
        }
    }

    @Override
    public void onViewClick(int list, int position, View view) {
    }

    /**
     * Only replaces focusData when request code 201 returns result 10086. The header is not
     * redrawn here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 && resultCode == 10086) {
            this.focusData = ((FocusData) data.getExtras().getSerializable("contentToFocusDetaile"));
        }
    }

    /**
     * Runs on every return to the screen, so a login completed in NewLoginActivity is picked up
     * and the author detail and follow status are requested again. userId may still be null when
     * nobody is logged in, and it is put into the status request as it is.
     */
    @Override
    protected void onResume() {
        super.onResume();
        account = getLoginAccount();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUid();
            userName = account.getMember().getUsername();
        }

        if (!StringUtils.isEmpty(reporterId)) {
            authorId = reporterId;
            if (authorId != null && !authorId.equals("")) {
                isRefreshing = false;
                hasMoreData = false;

                HashMap<String, String> detailsData = new HashMap();
                detailsData.put("siteId", this.app.defaultSiteId + "");
                detailsData.put("id", reporterId);
                this.presenter.requestAuthorDetail(this.app.serverUrl, detailsData);

                HashMap<String, String> getSubscribeUrlData = new HashMap();
                getSubscribeUrlData.put("userID", userId);
                getSubscribeUrlData.put("authorID", authorId);
                presenter.checkFollowStatus(app.serverUrl, getSubscribeUrlData);
            }
        }
    }

    /**
     * The back key returns the same extras as the left frame and finishes. The event is still
     * passed to the superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent().putExtra("isCancelFollow", isCancelFollow).putExtra("followIndex", followIndex));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empties the shared row list after the base class has finished destroying.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataList != null) {
            dataList.clear();
        }
    }

    /**
     * Chooses between a fresh load and a next page. With hasMoreData false, it requests the author
     * info and the articles at pageOffset. With hasMoreData true and, for example, 40 rows loaded,
     * it reads row 39's fileId and requests more from offset 40. With hasMoreData true but an
     * empty list, it falls back to a plain article request.
     */
    private void requestFocusData(String reporterID) {
        if (!hasMoreData) {
            presenter.requestAuthorInfo(app.serverUrl, reporterID);
        }

        if (!hasMoreData) {
            presenter.requestArticles(app.serverUrl, reporterID, pageOffset);
        } else {
            if (dataList != null && dataList.size() > 0) {
                lastFileId = MapUtils.getInt(dataList.get(dataList.size() - 1), "fileId");
                presenter.requestMoreArticles(app.serverUrl, reporterID, pageOffset, lastFileId);
            } else {
                presenter.requestArticles(app.serverUrl, reporterID, pageOffset);
            }
        }
    }

    /**
     * The full-screen progress bar appears only on the initial load. Paging and pull-to-refresh
     * show only the footer's loading text.
     */
    @Override
    public void showLoading() {
        if (hasMoreData || isRefreshing) {
        } else {
            myfocusDetaileProgress.setVisibility(View.VISIBLE);
        }

        footerView.setTextView(activityContext.getString(R.string.newslist_more_loading_text));
        footerView.setProgressVisibility(View.VISIBLE);
    }

    /**
     * For a non-empty first page (pageOffset 0), the results list itself becomes dataList; later
     * pages are appended. For example, offset 20 with 15 results moves pageOffset to 35. Each
     * non-empty page reopens paging and saves the whole list through AuthorCache under authorId.
     */
    @Override
    public void onArticlesLoaded(ArrayList<HashMap<String, String>> results) {
        myfocusDetaileProgress.setVisibility(View.GONE);

        if (results != null && results.size() > 0) {
            myFocusDetaileListview.setVisibility(View.VISIBLE);
            textFocusDetaileNoresult.setVisibility(View.GONE);
            if (pageOffset == 0) {
                myFocusDetaileListview.onRefreshComplete();
                dataList = results;
            } else {
                dataList.addAll(results);
            }
            pageOffset += results.size();
            hasMoreData = true;
            canLoadMore = true;
            AuthorCache.saveAuthorFile(this, dataList, authorId);
        } else {
            // An empty page stops paging. The "no result" text shows only when nothing had been
            // loaded, and the rows are cleared.
            hasMoreData = false;
            canLoadMore = false;
            myFocusDetaileListview.removeFooterView(footerView);

            if (pageOffset == 0) {
                myFocusDetaileListview.onRefreshComplete();
                dataList.clear();
            }
            textFocusDetaileNoresult.setVisibility(pageOffset == 0 ? View.VISIBLE : View.GONE);
        }

        // setData is needed because a first page replaces the dataList reference the adapter was
        // built with.
        if (adapter == null) {
            createAdapter();
        } else {
            adapter.setData(dataList);
            adapter.setMyFocus(true);
            adapter.setFocusData(focusData);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty response is ignored and keeps the previous focusData. Otherwise the JSON is parsed
     * with Gson into FocusData and the header is redrawn.
     */
    @Override
    public void onAuthorLoaded(String response) {
        if (!StringUtils.isEmpty(response)) {
            this.focusData = new Gson().fromJson(response, FocusData.class);
            this.bindReporterHeader();
        }
    }

    protected void createAdapter() {
        adapter = new NewsListAdapter(MyFocusDetaileActivity.this, dataList, 0, "", 0, null, MyFocusDetaileActivity.this);
        adapter.setMyFocus(true);
        adapter.setFocusData(focusData);
        if (myFocusDetaileListview != null) {
            myFocusDetaileListview.setAdapter(adapter);
        }
    }

    /**
     * Two-row adapter. Row 0 inflates the profile header and stores its views in the activity's
     * fields; any other position inflates a layout holding a NonScrollListView. convertView is
     * never reused, so each call inflates anew and overwrites those fields.
     */
    class HeaderAdapter extends BaseAdapter {

        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (position == 0) {
                view = View.inflate(activityContext, R.layout.my_focus_detaile_listview_header, null);

                reporterPhoto = (RoundCornerImageView) view.findViewById(R.id.img_focus_detaile_photo);
                nameView = (TextView) view.findViewById(R.id.text_focus_detaile_name);
                dutyView = (TextView) view.findViewById(R.id.text_focus_detaile_duty);
                infoView = (TextView) view.findViewById(R.id.text_focus_detaile_info);
                articlesView = (TextView) view.findViewById(R.id.text_focus_articles);
                fansView = (TextView) view.findViewById(R.id.text_focus_fans);
                cancelView = (TextView) view.findViewById(R.id.img_focus_detaile_cancel);

                bindReporterHeader();

                cancelView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // Without a network connection the tap does nothing. Logged in, the
                        // button's label chooses the action: the unfollow text sends unfollow, and
                        // any other label sends follow with the names. Logged out, a toast is
                        // shown and login opens.
                        if (InfoHelper.checkNetWork(activityContext)) {
                            if (ReaderApplication.loggedIn) {
                                if (cancelView.getText().equals("取消关注")) {
                                    HashMap<String, String> requestFocusOneAuthorData = new HashMap();
                                    requestFocusOneAuthorData.put("siteID", "" + app.defaultSiteId);
                                    requestFocusOneAuthorData.put("userID", userId);
                                    requestFocusOneAuthorData.put("authorID", authorId);
                                    presenter.unfollow(app.serverUrl, requestFocusOneAuthorData);
                                } else {
                                    HashMap<String, String> appConfigData = new HashMap();
                                    appConfigData.put("siteID", "" + app.defaultSiteId);
                                    appConfigData.put("userID", userId);

                                    appConfigData.put("userName", userName);
                                    appConfigData.put("authorID", authorId);
                                    appConfigData.put("authorName", focusData.getName());
                                    presenter.follow(app.serverUrl, appConfigData);
                                }
                            } else {
                                ToastUtil.showShortToast(activityContext, "请先登录");
                                Intent intent = new Intent();
                                intent.setClass(MyFocusDetaileActivity.this.activityContext, NewLoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
            } else {
                view = View.inflate(activityContext, R.layout.my_focus_detail_listview, null);
                innerListView = (NonScrollListView) view.findViewById(R.id.my_focus_detail_listview);
            }
            return view;
        }
    }

    /**
     * Unlike the left frame, this returns result code 1005 with only the follow state under
     * "isSubAuthorInt", after copying that state into focusData.
     */
    @Override
    public void onBackPressed() {
        if (focusData != null) {
            focusData.setSubAuthor(isSubAuthor);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSubAuthorInt", isSubAuthor);
        intent.putExtras(bundle);
        setResult(1005, intent);
        finish();
    }
}
