/*
 * Searches the columns under a parent column by keyword and lets the user subscribe to or
 * unsubscribe from the results. A keyword from the search button or from the keyboard's search
 * action shows the loading mask and goes to the presenter's search. The presenter answers through
 * showColumns, which hides the keyboard and the mask, then fills or refreshes the result list or
 * shows the no-result panel. Subscribe actions from the adapter go to the presenter, whose outcome
 * arrives in onColumnClick, updating app.allColumns and redrawing the list. Both search triggers
 * rely on initListeners having created the presenter.
 */
package com.galvovex.xintianshui.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.galvovex.xintianshui.home.callback.ColumnClickListener;
import com.galvovex.xintianshui.home.callback.SelfMediaView;
import com.galvovex.xintianshui.home.column.ColumnSubscribePresenter;
import com.galvovex.xintianshui.home.ui.adapter.SearchColumnAdapter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.lib_framework.bean.MediaBean;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchSubscribeColumnActivity extends BaseActivity implements SelfMediaView,ColumnClickListener{
    private final Context mContext = this;
    private String logTag = "SearchSubscribeColumnActivity";
    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView ImgSearchBtn;
    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;
    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView imgClearBtn;
    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews lvSearchResult;
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;

    /**
     * Read from the intent extras: -1 when the key is absent, and left at 0 when there are no
     * extras at all. It is sent with every search.
     */
    private int parentColumnId;
    private ColumnSubscribePresenter searchPresenter;
    /**
     * Stays "0", with an empty nickname, when there is no login account or member entity. All
     * three values are passed to the adapter's sender info on every result.
     */
    private String userId = "0";
    private String nickname = "";
    private String deviceId = "";
    /**
     * Text read at the last search trigger. An empty string is rejected with a toast instead of
     * being searched.
     */
    private String keyword;
    private SearchColumnAdapter columnAdapter;//搜索的栏目适配器


    @Override
    protected String getHomeTitle() {
        return "搜索";
    }
    @Override
    protected boolean isFullScreen() {
        return false;
    }


    @Override
    protected boolean hasBackButton() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_column;
    }

    @Override
    protected void initListeners() {
        // The activity registers itself both as the self-media view and as the attached view, so
        // presenter results come back to showColumns, showError and the other callbacks below.
        searchPresenter = new ColumnSubscribePresenter(mContext,app);
        searchPresenter.setSelfMediaView(this);
        searchPresenter.attachView(this);

        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Returning false for
                // any other action leaves it to the default editor handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    keyword = etKeyWord.getText().toString();
                    // Only the length is checked, so whitespace such as "  " counts as a keyword
                    // and is searched.
                    if(keyword!=null && keyword.length()>0){
                        llSearchLoading.setVisibility(View.VISIBLE);
                        searchPresenter.search(keyword,parentColumnId);
                    }else{
                        Toast.makeText(mContext,"请输入关键词",Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
            // Without an account or member entity, userId stays "0" and nickname stays "".
            // deviceId is set in every case.
            Account account = getLoginAccount();
            if(account!=null){
                Account.MemberEntity entity = account.getMember();
                if(entity!=null){
                    userId = entity.getUid();
                    nickname = entity.getNickname();
                }
            }
            deviceId = CommonUtil.getOtherUserId(mContext);

    }


    @Override
    protected void handleIntentExtras(Bundle extras) {
        if(extras!=null){
            //获取父栏目id
            parentColumnId = extras.getInt("theParentColumnId", -1);
        }
    }


    @OnClick({R.id.bt_searchcolumn_clearbt,R.id.bt_searchcolumn_searchbt})
    public void OnClick(View v){
        switch (v.getId()) {
            case R.id.bt_searchcolumn_clearbt:
                // Only the input text is emptied; the shown results and the no-result panel stay
                // as they are.
                etKeyWord.setText(null);
                break;
            case R.id.bt_searchcolumn_searchbt:
                // Same check and search call as the keyboard's search action, so both triggers
                // behave alike.
                keyword = etKeyWord.getText().toString();
                if(keyword!=null && keyword.length()>0){
                    llSearchLoading.setVisibility(View.VISIBLE);
                    searchPresenter.search(keyword,parentColumnId);
                }else{
                    Toast.makeText(mContext,"请输入关键词",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    @Override
    public void onColumnClick(String type, Column tempColumn, HashMap<String, String> mapResult) {
        // A null or empty map gives the generic failure toast. A non-empty map without a "success"
        // key produces no toast at all.
        if(mapResult!=null && mapResult.size()>0){
            if(mapResult.containsKey("success")){
                String result = mapResult.get("success");
                // Only the exact lowercase string "true" counts as success; "True" or "1" fall
                // into the failure branch.
                if(!StringUtils.isBlank(result) && "true".equals(result)){
                    //操作成功
                    if("Add".equals(type)){
                        ToastUtil.showShortToast(mContext,"订阅成功");//添加栏目成功
                        Log.i(logTag, "onPostExecute: tempColumn:"+tempColumn);
                        // The shared app.allColumns list is changed before redrawing, so the
                        // adapter, which holds app, sees the new state on redraw.
                        app.allColumns.add(tempColumn);
                        columnAdapter.notifyDataSetChanged();
                    }else if("Cancle".equals(type)){
                        ToastUtil.showShortToast(mContext,"取消订阅成功");//取消添加栏目成功
                        Log.i(logTag, "onPostExecute: tempColumn:"+tempColumn);
                        // remove drops the first entry that equals tempColumn under Column's
                        // equals.
                        app.allColumns.remove(tempColumn);
                        columnAdapter.notifyDataSetChanged();
                    }
                    Log.i(logTag, "onPostExecute: app.subscribeColumn:"+app.allColumns);
                }else{
                    //请求失败
                    if("Add".equals(type)){
                        ToastUtil.showShortToast(mContext,"订阅失败，请重试");
                    }else if("Cancle".equals(type)){
                        ToastUtil.showShortToast(mContext,"取消订阅失败，请重试");
                    }
                }
            }

        }else{
            ToastUtil.showShortToast(mContext,"请求失败");
        }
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
    public void showError(String errorMsg) {
        ToastUtil.showShortToast(mContext,errorMsg);
    }

    @Override
    public void showSelfMediaDetail(ArrayList<MediaBean.XysBean> mediaBean) {

    }

    @Override
    public void showColumns(ArrayList<Column> selfColumnArray) {
        // The keyboard is hidden only when some view holds focus, since the window token comes
        // from that view.
        if(getCurrentFocus()!=null){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The mask is hidden before the result is checked, so null or empty results also clear it.
        llSearchLoading.setVisibility(View.GONE);
        if(selfColumnArray!=null && selfColumnArray.size()>0){
            // The adapter is created on the first non-empty result and reused after that. Callback
            // and sender info are set again on each result.
            if(columnAdapter==null){
                columnAdapter = new SearchColumnAdapter(app,mContext,selfColumnArray);
                columnAdapter.setCallback(searchPresenter);
                // Sender info is pushed on each result as well as at creation, so the adapter
                // always holds the values read in initViews.
                columnAdapter.setSourceInfo(userId,nickname,deviceId);
                lvSearchResult.setAdapter(columnAdapter);
            }else{
                columnAdapter.setColumns(selfColumnArray);
                columnAdapter.setCallback(searchPresenter);
                columnAdapter.setSourceInfo(userId,nickname,deviceId);
                columnAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        }else{
            // The no-result panel is shown over the list, but the adapter keeps the rows from the
            // previous search.
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWarning(String errorMsg) {

    }
}
