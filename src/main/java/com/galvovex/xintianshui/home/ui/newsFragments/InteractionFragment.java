/*
 * Hosts a tabbed ViewPager with one child fragment per Column from the arguments. For columnStyle
 * "411", with a logged-in account, it also shows unread badges on two tabs. initViewsAndEvents
 * uses the columns set by handleArguments to build a page for each column through
 * ColumnUtils.getMainFragment, attaches the pages and their titles through
 * NewsFragmentPagerAdapter, and links the TabLayout. Badge state comes from QuestionRepository
 * through onPointMessage and onPointsCleared, and selecting a tab hides its badge. ButterKnife
 * binds the views in onCreateView and unbinds them in onDestroyView.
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
import com.galvovex.xintianshui.question.bean.QuestionAnwserBean;
import com.galvovex.xintianshui.question.view.PointListener;
import com.galvovex.xintianshui.question.repository.QuestionRepository;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.ProcessUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动管理
 */
public class InteractionFragment extends BaseFragment implements PointListener{
    /**
     * Tag used only by the page-selected log.
     */
    private final String logTag = "TabViewPagerFargment ";
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.back_bt)
    ImageView backBt;
    @Bind(R.id.tab_question_answer_point)
    RelativeLayout tabQuestionAnswerPoint;
    @Bind(R.id.tab_question_ask_point)
    RelativeLayout tabQuestionAskPoint;
    @Bind(R.id.tab_question_talk_point)
    RelativeLayout tabQuestionTalkPoint;
    @Bind(R.id.tab_question_follow_point)
    RelativeLayout tabQuestionFollowPoint;
    /**
     * Column list from the arguments, giving one page and one tab title per entry, in order.
     */
    List<Column> columns = null;
    private String columnStyle;

    /**
     * Created on the first setupTabs call and updated in place after that.
     */
    private NewsFragmentPagerAdapter pagerAdapter;
    private List<Fragment> pageFragments;
    private Account loginAccount;


    public InteractionFragment() {

    }

    @OnClick(R.id.back_bt)
    public void onClick(View view) {
        // Only the back button is routed here; it closes the hosting activity, so context must be
        // an Activity.
        if (view.getId() == R.id.back_bt) {
            ((Activity)context).finish();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // With columns null, no pages, tabs or badge tracking are set up.
        if(columns != null){
            pageFragments = createPageFragments(columns);
            setupTabs(pageFragments);
            loginAccount=getAccount();
            // Badge tracking runs only for columnStyle "411" with a logged-in account, so loginAccount
            // is non-null inside the listener. The refreshRedDot result arrives through
            // onPointMessage.
            if ("411".equals(columnStyle)&&loginAccount!=null) {
                //初始化刷新红点

                QuestionRepository.getInstance().refreshRedDot(loginAccount.getMember().getUserid(), this);
                // This listener is registered only in the badge case, so for other styles a page
                // change never touches the badges.
                mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        Log.e(logTag, "onPageSelected i " + i);
                        // Guards against a selected index beyond the list: position 3 with only 3
                        // columns returns here.
                        if (columns == null || columns.size() <= i) {
                            return;
                        }
                        // Column style 222 maps to the answer badge and 107 to the ask badge. Each
                        // badge is hidden, and observeRedDot called with code 5 or 1, only if it
                        // was showing.
                        if (String.valueOf(222).equals(columns.get(i).getColumnStyle())) {
                            //回答
                            if (tabQuestionAnswerPoint.getVisibility() == View.VISIBLE) {
                                tabQuestionAnswerPoint.setVisibility(View.INVISIBLE);
                                QuestionRepository.getInstance().observeRedDot(loginAccount.getMember().getUserid(), InteractionFragment.this, 5);
                            }
                        } else if (String.valueOf(107).equals(columns.get(i).getColumnStyle())) {
                            //提问
                            if (tabQuestionAskPoint.getVisibility() == View.VISIBLE) {
                                tabQuestionAskPoint.setVisibility(View.INVISIBLE);
                                QuestionRepository.getInstance().observeRedDot(loginAccount.getMember().getUserid(), InteractionFragment.this, 1);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.interaction_tab_fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // Unchecked cast: the bundle must carry a serializable List<Column> under "columns", or
        // columns stays null.
        columns = (List<Column>)arguments.getSerializable("columns");
        // columnStyle is read from getArguments() and is only compared with "411" in
        // initViewsAndEvents.
        columnStyle = getArguments().getString("columnStyle");
    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    /**
     * Pages are built in list order through ColumnUtils.getMainFragment with a null second
     * argument, so page i matches columns.get(i) in onPageSelected.
     */
    private List<Fragment> createPageFragments(List<Column> columnList) {
        List<Fragment> fragments = new ArrayList<>();
        for(int i = 0;i<columnList.size();i++){
            Column column =  columnList.get(i);
            ProcessUtil.printInfo(tag, tag + "-getNewsViewPagerFragments-" + column.getColumnStyle());
            fragments.add(ColumnUtils.getMainFragment(column,null));
        }
        return fragments;
    }

    private void setupTabs(List<Fragment> vp) {

        // Titles come from the columns field, not from vp, so both lists must share the same order
        // and length.
        ArrayList<String> titles = new ArrayList<>();;
        for(Column column:columns){
            titles.add(column.getColumnName());
        }

        // The first call creates and attaches the adapter; later calls swap the data inside the
        // existing adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new NewsFragmentPagerAdapter(getFragmentManagerSafe(), vp, titles);
            mViewpager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(vp, titles);
        }

        ProcessUtil.printInfo(tag, tag + "--titles--" + titles.toString());
        // The indicator and selected tab text are white; unselected text uses no_selected_color.
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        mTabLayout.setTabTextColors(getResources().getColor(R.color.no_selected_color), getResources().getColor(R.color.white));
        // setupWithViewPager takes tab titles from the pager adapter, so it runs after the adapter
        // has its data.
        mTabLayout.setupWithViewPager(mViewpager);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after the base class returns the view makes the @Bind fields usable in the
        // later callbacks.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the view references set in onCreateView.
        ButterKnife.unbind(this);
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
    public void onPointMessage(QuestionAnwserBean.PointMessageBean pointMessageBean) {
        // Badges are only shown here. They are hidden on tab selection or in onPointsCleared.
        if (pointMessageBean.isQa()) {
            // isQa shows the ask badge and isSubjectAns the answer badge; a false flag leaves that
            // badge as it was.
            tabQuestionAskPoint.setVisibility(View.VISIBLE);
        }
        if (pointMessageBean.isSubjectAns()) {
            tabQuestionAnswerPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPointsCleared() {
        // Hides both badges at once, whichever tab is selected.
        tabQuestionAnswerPoint.setVisibility(View.INVISIBLE);
        tabQuestionAskPoint.setVisibility(View.INVISIBLE);
    }
}
