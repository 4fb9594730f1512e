/*
 * Searches self-media accounts by keyword and lets the user subscribe to results or cancel
 * subscriptions. Both the search button and the keyboard's search action send the keyword through
 * searchPresenter.loadSubscribedXys. The results arrive in showSelfMediaDetail, which fills a
 * SearchResultAdapter that holds subscribePresenter and the user's details. Each subscribe or
 * cancel outcome comes back through onEntityClicked, which updates app.subscribedMedia, the list
 * that NewsSubscribeFragment2 also keeps on app.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.callback.SelfMediaView;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.subscribe.adapter.SearchResultAdapter;
import com.galvovex.lib_framework.bean.MediaBean;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.listener.XYEntityListener;
import com.galvovex.xintianshui.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.xintianshui.subscribe.presenter.SelfMediaSubscribePresenter;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchSubscribeCatActivity extends BaseActivity implements SelfMediaView, XYEntityListener {

    @Bind(R.id.bt_searchcolumn_searchbt)      ImageView ImgSearchBtn;//搜索按钮
    @Bind(R.id.et_searchcolumn_keyword)      TypefaceEditText etKeyWord;//搜索关键词

    @Bind(R.id.bt_searchcolumn_clearbt)      ImageView imgClearBtn;
    @Bind(R.id.lv_searchcolumn_searchresult)   ListViewOfNews lvSearchResult;//搜索结果页面
    @Bind(R.id.ll_searchcolumn_no_result)     LinearLayout llSearchNoResult;//搜索无结果页面
    @Bind(R.id.ll_searchcolumn_loading_mask)  LinearLayout llSearchLoading;//loading

    private String logTag = "SearchSubscribeColumnActivity";
    private SelfMediaSubscribePresenter searchPresenter;
    private AddSubscribePresenter subscribePresenter;
    private SearchResultAdapter resultAdapter;
    private String keyword;

    /**
     * "0" is the id used when no logged-in member is found. initViews overwrites it.
     */
    private String userId = "0";
    private String nickname = "";
    private String deviceId = "";
    private int parentColumnId;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getHomeTitle() {
        return "搜索";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_column;
    }

    @OnClick({R.id.bt_searchcolumn_clearbt, R.id.bt_searchcolumn_searchbt})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_searchcolumn_clearbt://清空搜索关键词
                etKeyWord.setText(null);
                break;
            case R.id.bt_searchcolumn_searchbt://搜索
                // Only the length is checked, so a keyword made only of spaces is still sent.
                keyword = etKeyWord.getText().toString();
                if (keyword != null && keyword.length() > 0) {
                    // The loading mask stays up until showSelfMediaDetail hides it.
                    llSearchLoading.setVisibility(View.VISIBLE);

                    searchPresenter.loadSubscribedXys(userId, deviceId, keyword);
                } else {
                    Toast.makeText(activityContext, "请输入关键词", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    protected void initListeners() {
        searchPresenter = new SelfMediaSubscribePresenter(activityContext, app);
        subscribePresenter = new AddSubscribePresenter(activityContext, app);
        subscribePresenter.setResultView(this);
        searchPresenter.setSelfMediaView(this);

        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // this method is called on specific action on keyboard
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The search action runs the same path as the search button and returns true to
                // consume the event. Other actions return false, so the default handling still
                // happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// when actionId is search
                    keyword = etKeyWord.getText().toString();
                    if (keyword != null && keyword.length() > 0) {

                        llSearchLoading.setVisibility(View.VISIBLE);
                        searchPresenter.loadSubscribedXys(userId, deviceId, keyword);
                    } else {
                        Toast.makeText(activityContext, "请输入关键词", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        // userId and nickname are read here and later handed to the result adapter for its
        // subscribe requests.
        Account account = getLoginAccount();
        if (account != null) {
            Account.MemberEntity userEntity = account.getMember();
            if (userEntity != null) {
                userId = userEntity.getUserid();
                nickname = userEntity.getNickname();
            }
        }
        deviceId = CommonUtil.getOtherUserId(activityContext);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        if (extras != null) {
            // parentColumnId becomes -1 when the extras lack the key.
            parentColumnId = extras.getInt("theParentColumnId", -1);
        }
    }

    @Override
    public void showSelfMediaDetail(ArrayList<MediaBean.XysBean> details) {
        // The soft keyboard is hidden only if some view has focus, because its window token is
        // needed.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The mask is hidden for every response, whether or not it found anything.
        llSearchLoading.setVisibility(View.GONE);
        if (details != null && details.size() > 0) {

            // The adapter is created on the first non-empty result. Later searches swap in the new
            // data and set the presenter and user info again.
            if (resultAdapter == null) {
                resultAdapter = new SearchResultAdapter(app, activityContext, details);
                resultAdapter.setPresenter(subscribePresenter);
                resultAdapter.setUserInfo(userId, nickname, deviceId);
                lvSearchResult.setAdapter(resultAdapter);
            } else {
                resultAdapter.setData(details);
                resultAdapter.setPresenter(subscribePresenter);
                resultAdapter.setUserInfo(userId, nickname, deviceId);
                resultAdapter.notifyDataSetChanged();
            }


            llSearchNoResult.setVisibility(View.GONE);
        } else {
            // A null or empty result only shows the no-result panel. The list's adapter is left
            // unchanged.
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showShortToast(this.activityContext, message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void onEntityClicked(String action, XYSelfMediaBean.XYEntity entity, HashMap<String, String> response) {
        // A null or empty response shows the "request failed" toast. A response without a
        // "success" key does nothing.
        if (response != null && response.size() > 0) {
            if (response.containsKey("success")) {
                String success = response.get("success");
                // A blank value or any value other than "true" counts as failure, with a toast
                // chosen by the action: "Add" or "Cancle".
                if (StringUtils.isBlank(success) || !"true".equals(success)) {
                    if ("Add".equals(action)) {
                        ToastUtil.showShortToast(this.activityContext, "订阅失败，请重试");
                    } else if ("Cancle".equals(action)) {
                        ToastUtil.showShortToast(this.activityContext, "取消订阅失败，请重试");
                    }
                    return;
                }

                if ("Add".equals(action)) {
                    ToastUtil.showShortToast(this.activityContext, "订阅成功");
                    // On success, "Add" appends the entity to the shared app.subscribedMedia list
                    // and "Cancle" removes it through SubscriptionUtils. In both cases the results
                    // are redrawn so the button states follow.
                    app.subscribedMedia.add(entity);
                    resultAdapter.notifyDataSetChanged();
                } else if ("Cancle".equals(action)) {
                    ToastUtil.showShortToast(this.activityContext, "取消订阅成功");
                    SubscriptionUtils.removeSubscription(entity);
                    resultAdapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtil.showShortToast(this.activityContext, "请求失败");
        }
    }

    @Override
    public void showColumns(ArrayList<Column> columns) {
    }
}
