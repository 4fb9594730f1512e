/*
 * Shows the categories returned by the leader categories URL as swipeable pages under a
 * MagicIndicator tab strip. initViews calls requestGovInfo, which fetches the category list for
 * categoryId as text and parses it into GovInfo. updateTitles then refills titles and calls
 * buildPages. On its first call, buildPages creates one fragment per category, the pager adapter
 * and the navigator, and binds the indicator to the ViewPager. Later calls pass the lists to
 * updateData and refresh the navigator. currentFragment follows the selected page, and the back
 * view finishes the activity.
 */
package com.galvovex.xintianshui.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.bean.GovInfo;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.home.column.ColumnPresenter;
import com.galvovex.xintianshui.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.GsonUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.galvovex.xintianshui.welcome.api.WelcomeApi;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class GovInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    private Bundle arguments = null;
    @Bind(R.id.choose_column_indicator)
    MagicIndicator chooseInditor;
    @Bind(R.id.vp_news)
    ViewPager viewPager;
    private Column column;
    /**
     * Starts as an empty GovInfo and is replaced by each successfully parsed response.
     */
    private GovInfo govInfo = new GovInfo();
    private Fragment fragment;
    /**
     * Both lists are built from the same getCats order, so index i of fragments and index i of
     * titles refer to the same category.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ColumnPresenter presenter = null;
    private NewsFragmentPagerAdapter pagerAdapter;
    private CommonNavigator navigator;
    private Fragment currentFragment;
    /**
     * Category id placed into the request URL; initViews sets it to 1 before the first request.
     */
    private int categoryId;
    private List<Object> items = new ArrayList<>();

    private void buildPages() {
        // A null adapter marks the first build: only then are fragments created, one per category
        // in getCats order, and the pager wired up.
        if (pagerAdapter == null) {
            for (int i = 0; i < govInfo.getCats().size(); i++) {
                fragment = ColumnUtils.getGovInfoFragment(govInfo.getCats().get(i), null);
                fragments.add(fragment);
            }
            pagerAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
            // Registering the activity as page listener keeps currentFragment in step with the
            // selected page.
            viewPager.addOnPageChangeListener(this);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(fragments, titles);
        }

        // The navigator is created once; on later builds only its data is refreshed.
        if (navigator == null) {
            chooseInditor.setBackgroundColor(Color.TRANSPARENT);
            navigator = new CommonNavigator(this);
            new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return titles.size();
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                    return null;
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
                    return null;
                }
            };

            navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The tab count follows the fragment list, while each tab's text comes from
                    // the pager adapter's page title at the same index.
                    return fragments.size();

                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                    titleView.setText(pagerAdapter.getPageTitle(index));
                    Log.e(">>>>>>政情", ">>>>>>>>>>政情显示的标题 ：" + pagerAdapter.getPageTitle(index));
                    titleView.setTextSize(18);
                    // Each tab loads fonts/FZBIAOYSJW.ttf from assets when its view is created, so
                    // that asset must be present.
                    titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FZBIAOYSJW.ttf"));
                    titleView.setNormalColor(getResources().getColor(R.color.no_selected_color));
                    titleView.setSelectedColor(getResources().getColor(R.color.white));
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping a tab moves the pager to that tab's index; the other
                            // direction, pager to tabs, is handled by ViewPagerHelper.bind below.
                            viewPager.setCurrentItem(index);
                        }
                    });
                    return titleView;
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                    // Draws a white line under the selected tab, sized to the tab's text width by
                    // MODE_WRAP_CONTENT.
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                    indicator.setMode(net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(getResources().getColor(R.color.white));
                    return indicator;
                }
            });
            chooseInditor.setNavigator(navigator);
            // Forwards the pager's scroll and selection events to the indicator, so the tab strip
            // follows swipes.
            net.lucode.hackware.magicindicator.ViewPagerHelper.bind(chooseInditor, viewPager);

        } else {
            // On later builds the navigator re-reads counts and titles from its existing adapter.
            navigator.notifyDataSetChanged();
        }
    }


    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gov_info_layout;
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
      arguments = bundle;
    }

    @Override
    protected void initViews() {
        // The column extra is read and kept, but the request below is built from categoryId alone.
        column = (Column) arguments.getSerializable("column");
        presenter = new ColumnPresenter(this, 1);
        categoryId = 1;
        // The categories arrive asynchronously; until the response is handled, the pager has no
        // adapter and the tab strip has no navigator.
        requestGovInfo();
    }


    private void updateTitles() {
        // Skipped when parsing yielded no object.
        if (govInfo != null) {
            // Titles are rebuilt from scratch, so a repeated response does not duplicate tab
            // texts.
            titles.clear();
            for (GovInfo.CatsBean bean : govInfo.getCats()) {
                titles.add(bean.getCatName());
            }

            if (titles != null && titles.size() > 0) {
                // The first category name is stored in the static ReaderApplication.firstTabTitle;
                // an empty category list leaves that value unchanged.
                ReaderApplication.firstTabTitle = titles.get(0);
            }
            buildPages();
        }
    }

    @Override
    protected void initListeners() {

    }


    @Override
    public boolean onSwipeRightBack(float moveXDistance, float moveYDistance) {
        // Swipe-right back is refused for any distance.
        return false;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tracks the fragment on the selected page; positions match fragments because the pager
        // adapter was built from that list.
        currentFragment = fragments.get(position);
    }


    private void requestGovInfo() {  //政情栏目
        // The URL carries categoryId, and the response is read as a JSON string.
        String url = WelcomeApi.getInstance().getLeaderCatsUrl(String.valueOf(categoryId));
        HttpRequester.getInstance().requestText(url, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                Log.e(">>>>>>>请求政情标题结果",">>>>>>>>>政情结果:"+result);
                // A null result is ignored, and any exception from parsing or rebuilding the pages
                // is caught and only logged, so the tabs shown before stay in place.
                if (result != null) {
                    try {
                        govInfo = GsonUtil.fromJson((String) result, GovInfo.class);
                        updateTitles();
                    } catch (Exception e) {
                        Log.i(org.greenrobot.eventbus.EventBus.TAG, e.toString());
                    }
                }
            }

            @Override
            public void onFail(Object reason) {

            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        // Only rl_back is wired to this handler by the view binder, and it closes the activity.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
