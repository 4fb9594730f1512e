/*
 * Lets the user report or correct a piece of content. A single reason is picked from a list chosen
 * by the sourceType extra, with optional free text. Submit turns the selection, the account and
 * the ids into a parameter map and passes it to ReportPresenter. The presenter answers through
 * this activity's MessageView methods: a "true" message closes the screen, and other results show
 * a failure toast. initViews reads sourceType, so the extras must already have been handled when
 * it runs.
 */
package com.galvovex.xintianshui.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.newsdetail.adapter.ReportListAdapter;
import com.galvovex.xintianshui.newsdetail.bean.ReportListBean;
import com.galvovex.xintianshui.newsdetail.presenter.ReportPresenter;
import com.galvovex.xintianshui.newsdetail.view.MessageView;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportActivity extends BaseActivity implements MessageView {

    @Bind(R.id.tv_home_title)
    TypefaceTextViewInCircle tvHomeTitle;
    @Bind(R.id.lv_Report)
    ListView lvReport;
    @Bind(R.id.et_Report_OtherContent)
    EditText et_Report_OtherContent;
    @Bind(R.id.btn_Report_Submit)
    Button btnReportSubmit;

    private final String className = ReportActivity.class.getName();

    /**
     * Holds at most one bean, because each item click clears it before adding the tapped one.
     * Submit only checks that it is non-empty.
     */
    private List<ReportListBean> selectedItems;

    private List<ReportListBean> reportItems;

    private ReportListAdapter adapter;

    private ReportPresenter presenter;

    private int sourceType;//来源类别（0--举报;1--纠错）
    /**
     * Sent as rootID, and replaced by "-1" when it is empty.
     */
    private String rootId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initListeners() {
        // initViews uses lvReport and et_Report_OtherContent, so it depends on the binding done
        // here having happened first.
        ButterKnife.bind(this);
        presenter = new ReportPresenter(this, app);
    }

    @Override
    protected void initViews() {
        selectedItems = new ArrayList<>();
        reportItems = new ArrayList<>();
        // sourceType 1 gets the correction reasons and 0 the report reasons. Both lists hold five
        // items with types 0 to 4 and end with "其他". Any other value, such as the -1 default for a
        // missing extra, leaves the list empty, so no item can be selected and submit only toasts.
        if (sourceType == 1) {
            reportItems.add(new ReportListBean("广告", false, 0));
            reportItems.add(new ReportListBean("老旧内容重复", false, 1));
            reportItems.add(new ReportListBean("有错别字", false, 2));
            reportItems.add(new ReportListBean("内容排版有误", false, 3));
            reportItems.add(new ReportListBean("其他", false, 4));
            et_Report_OtherContent.setHint("请输入您想要纠错或投诉的内容");
        }
        if (sourceType == 0) {
            reportItems.add(new ReportListBean("广告", false, 0));
            reportItems.add(new ReportListBean("污秽色情", false, 1));
            reportItems.add(new ReportListBean("谩骂或人身攻击", false, 2));
            reportItems.add(new ReportListBean("营销诈骗", false, 3));
            reportItems.add(new ReportListBean("其他", false, 4));
            et_Report_OtherContent.setHint("请输入您的举报理由");
        }

        adapter = new ReportListAdapter(reportItems, this);
        lvReport.setAdapter(adapter);
        // Gives single-choice behaviour: every bean is unchecked, then the tapped one is checked
        // and becomes the only selected item. For example, tapping position 2 with sourceType 1
        // checks "有错别字", whose type is 2.
        lvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                for (ReportListBean reportListBean : reportItems) {
                    reportListBean.setCheck(false);
                }
                reportItems.get(position).setCheck(true);
                if (selectedItems != null) {
                    selectedItems.clear();
                }
                selectedItems.add(reportItems.get(position));

                // Matches by label text. Choosing "其他" shows the free-text box. Choosing any other
                // item while the box is visible hides it and erases its text, so stale text cannot
                // later override that item's label as the reason.
                if(reportItems.get(position).getContent().equals("其他")){
                    et_Report_OtherContent.setVisibility(View.VISIBLE);
                }else if(et_Report_OtherContent.getVisibility() == View.VISIBLE){
                    et_Report_OtherContent.setVisibility(View.GONE);
                    et_Report_OtherContent.setText("");
                }
                // Redraws the rows so that the adapter shows the new check flags.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected String getHomeTitle() {
        return "示例新闻";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void finishLoading() {

    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // Defaults to -1 when absent, which matches neither branch in initViews.
        sourceType = extras.getInt("sourceType", -1);
        rootId = extras.getString("rootID");
    }

    @OnClick(R.id.btn_Report_Submit)
    public void onViewClicked() {
        // Submitting with nothing selected only shows a toast, and the presenter is not called.
        if (selectedItems.size() > 0) {
            HashMap<String, String> hashMap = new HashMap<>();
            Account account = getLoginAccount();
            // Without an account or member, the report is sent with userID "0" and an empty
            // userName.
            if (account == null || account.getMember() == null) {
                hashMap.put("userID", 0 + "");
                hashMap.put("userName", "");
            } else {
                hashMap.put("userID", account.getMember().getUserid());
                hashMap.put("userName", account.getMember().getUsername());
            }

            String otherInfo = et_Report_OtherContent.getText().toString();
            // Typed text takes precedence as the reason; otherwise the checked item's label is
            // sent. For example, choosing "其他" and typing text sends that text, while choosing
            // "其他" and leaving the box empty sends "其他" itself.
            if (!StringUtils.isEmpty(otherInfo)) {
                hashMap.put("reason",otherInfo);
            }else {
                for (int i = 0; i < reportItems.size(); i++) {
                    if (reportItems.get(i).isCheck()){
                        hashMap.put("reason",reportItems.get(i).getContent());
                    }
                }
            }
            if (!StringUtils.isEmpty(rootId)) {
                hashMap.put("rootID",rootId);
            } else {
                hashMap.put("rootID","-1");
            }
            hashMap.put("siteID", ReaderApplication.siteId + "");
            hashMap.put("sourceType", sourceType + "");

            // Sends the checked item's numeric type as a string, for example "4" for "其他". Only
            // one item is ever checked, so this loop sets type once.
            for (int i = 0; i < reportItems.size(); i++) {
                if (reportItems.get(i).isCheck()){
                    hashMap.put("type",reportItems.get(i).getType() + "");
                }
            }
            // The presenter was built with this activity, so the outcome comes back through
            // showMessage or showError.
            presenter.submitReport(hashMap);
        } else {
            ToastUtil.showShortToast(this, "您还没有选择举报理由！");
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showMessage(String msg) {
        // Only the exact string "true" counts as success, which toasts and closes the screen. Any
        // other non-empty text toasts a failure and keeps the form open, and an empty message is
        // ignored.
        if (!StringUtils.isEmpty(msg)){
            if (msg.equals("true")){
                ToastUtil.showShortToast(this, "举报成功！");
                finish();
            }else {
                ToastUtil.showShortToast(this, "举报失败！");
            }
        }
    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showError(String msg) {
        // The error text is discarded in favour of a fixed failure toast, and the screen stays
        // open so that the user can submit again.
        ToastUtil.showShortToast(this, "举报失败！");
    }
}
