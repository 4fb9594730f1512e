/*
 * Hosts a tab strip over a ViewPager with one page per column from the arguments, and shows red
 * dots on question tabs. handleArguments reads the columns and a style string. initViewsAndEvents
 * then builds the pages and wires pager and tabs. For style "310" with a logged-in account, it
 * calls refreshRedDot with this fragment as listener and clears a dot when its tab is selected.
 * The repository reports back through the PointListener methods, which show or hide the ask and
 * answer dots.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.question.repository.QuestionRepository;
import com.galvovex.xintianshui.question.bean.QuestionAnwserBean;
import com.galvovex.xintianshui.question.view.PointListener;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.ProcessUtil;

import java.util.ArrayList;
import java.util.List;

public class TabViewPagerFargment extends BaseFragment implements PointListener {

    private final String logTag = "TabViewPagerFargment ";

    List<Column> columns = null;

    private NewsFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    @Bind(R.id.viewpager)
    ViewPager mViewpager;

    @Bind(R.id.tablayout)
    TabLayout mTabLayout;

    @Bind(R.id.back_bt)
    ImageView backBt;

    @Bind(R.id.tab_question_follow_point)
    RelativeLayout tabQuestionFollowPoint;
    @Bind(R.id.tab_question_ask_point)
    RelativeLayout tabQuestionAskPoint;
    @Bind(R.id.tab_question_talk_point)
    RelativeLayout tabQuestionTalkPoint;
    @Bind(R.id.tab_question_answer_point)
    RelativeLayout tabQuestionAnswerPoint;
    private Account loginAccount;
    private String columnStyle;


    @OnClick({R.id.back_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            // The cast requires the fragment's context to be an Activity.
            case R.id.back_bt: {
                ((Activity) context).finish();
            }
            break;
        }
    }


    @Override
    protected void loadData() {
    }

    @Override
    protected void initViewsAndEvents() {

        if (columns == null) return;

        fragments = createFragments(columns);

        setupPager(fragments);
        loginAccount = getAccount();
        // Red dots are tracked only for column style "310" with a signed-in account; otherwise no
        // page listener is added and the dot layouts keep their layout visibility.
        if ("310".equals(columnStyle) && loginAccount != null) {

            QuestionRepository.getInstance().refreshRedDot(loginAccount.getMember().getUserid(), this);
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int i) {
                    Log.e(logTag, "onPageSelected i " + i);
                    // The size check keeps a selected index beyond the column list from reaching
                    // get.
                    if (columns != null && columns.size() > i) {
                        if (String.valueOf(2000004).equals(columns.get(i).getColumnStyle())) {
                            //我的回答模块
                            if (tabQuestionAnswerPoint.getVisibility() == View.VISIBLE) {
                                // Selecting a tab whose dot shows hides it and calls observeRedDot
                                // with a per-tab number, 5 here and 1 for the 2000002 tab; a dot
                                // already hidden triggers no call, so reselecting does nothing.
                                tabQuestionAnswerPoint.setVisibility(View.INVISIBLE);
                                QuestionRepository.getInstance().observeRedDot(loginAccount.getMember().getUserid(), TabViewPagerFargment.this, 5);
                            }
                        } else if (String.valueOf(2000002).equals(columns.get(i).getColumnStyle())) {
                            //追问
                            if (tabQuestionAskPoint.getVisibility() == View.VISIBLE) {
                                tabQuestionAskPoint.setVisibility(View.INVISIBLE);
                                QuestionRepository.getInstance().observeRedDot(loginAccount.getMember().getUserid(), TabViewPagerFargment.this, 1);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }

    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // The unchecked cast relies on 'columns' holding a List of Column; columnStyle comes from
        // getArguments().
        columns = (List<Column>) bundle.getSerializable("columns");
        columnStyle = getArguments().getString("columnStyle");
    }

    private List<Fragment> createFragments(List<Column> columns) {
        List<Fragment> result = new ArrayList<>();

        // Pages follow the column order, so page i and tab i share columns.get(i); each page comes
        // from ColumnUtils.getMainFragment for its column.
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            ProcessUtil.printInfo(tag, tag + "-getNewsViewPagerFragments-" + column.getColumnStyle());
            result.add(ColumnUtils.getMainFragment(column, null));
        }
        return result;
    }

    private void setupPager(List<Fragment> pageFragments) {
        final List<String> titles = new ArrayList<>();
        // Titles come from the same columns field in the same order; a column named "消息" is
        // renamed in place to "通知", so the change also stays in the column objects.
        for (Column column : columns) {
            if ("消息".equals(column.getColumnName())) {
                column.setColumnName("通知");
            }
            titles.add(column.getColumnName());
        }

        // The adapter is created once and attached to the pager; later calls only replace its
        // pages and titles.
        if (pagerAdapter == null) {
            pagerAdapter = new NewsFragmentPagerAdapter(getFragmentManagerSafe(), pageFragments, titles);
            mViewpager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(pageFragments, titles);
        }
        ProcessUtil.printInfo(tag, tag + "--titles--" + titles.toString());

        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        mTabLayout.setTabTextColors(getResources().getColor(R.color.no_selected_color),
                getResources().getColor(R.color.white));
        // setupWithViewPager runs last, so the tabs are built from the adapter's titles, with
        // white as the indicator and selected text color.
        mTabLayout.setupWithViewPager(mViewpager);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showWarning(String msg) {

    }


    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.tab_viewpager_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound right after the base inflates the layout; onDestroyView unbinds, after
        // which the bound fields are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onPointMessage(QuestionAnwserBean.PointMessageBean messageBean) {
        // The two flags are independent: a message with both isQa and isSubjectAns true shows both
        // dots, and a false flag leaves its dot as it is rather than hiding it.
        if (messageBean.isQa()) {
            tabQuestionAskPoint.setVisibility(View.VISIBLE);
        }
        if (messageBean.isSubjectAns()) {
            tabQuestionAnswerPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPointsCleared() {
        tabQuestionAnswerPoint.setVisibility(View.INVISIBLE);
        tabQuestionAskPoint.setVisibility(View.INVISIBLE);
    }
}
