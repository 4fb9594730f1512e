/*
 * Shows news for one chosen area: a title naming the current level-one column, a tab strip over a
 * pager of level-two columns, and a popup grid for switching to another area. A ColumnPresenter
 * built in loadData reports back through the ColumnEditView callbacks. showSelectedColumns keeps
 * the level-one columns as the area list and requests the first one's children. showRecommended
 * turns those children into one page and one tab title each, or into a single page for the
 * level-one column when there are none. Picking an area posts a message to a Handler, which resets
 * the title and levelOneColumn and requests that area's children again.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.bean.AreaBean;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.callback.ColumnEditView;
import com.galvovex.xintianshui.home.column.ColumnPresenter;
import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.xintianshui.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.xintianshui.memberCenter.ui.MyInfoActivity;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.ProcessUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.galvovex.xintianshui.campaign.ui.OrderConfirmGridView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ChangeAreaFragment extends BaseFragment implements ColumnEditView {

    private static String TAG = ">>>>>>>>ChangeAreaFragment 切换区县";
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;

    @Bind(R.id.column_bar_layout)
    LinearLayout columnBarLayout;
    @Bind(R.id.main_column_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.vp_news)
    ViewPager viewPager;
    @Bind(R.id.rl_home_my)
    RelativeLayout rlMyInfo;
    @Bind(R.id.home_top_search)
    ImageView homeTopSearch;
    @Bind(R.id.home_top_newspaper)
    ImageView homeTopNews;
    @Bind(R.id.popwindow_anchor)
    View popwindow_anchor;

    // 标题栏部分
    private List<TitleItem> titleItems = new ArrayList<>();
    /**
     * In the subcolumn path, titles[i] is the tab label for fragments[i]; both lists are handed to
     * the pager adapter by reference.
     */
    private ArrayList<String> titles = new ArrayList<>();
    //创建一个fragment类型的数组，存放将要显示的fragment：
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Created on the first initMagicIndicator call and only refreshed after that.
     */
    private CommonNavigator commonNavigator;
    private NewsFragmentPagerAdapter pagerAdapter;

    private ColumnPresenter presenter = null;
    /**
     * Taken from the "thisAttID" argument and given to the presenter when it is built;
     * Bundle.getInt yields 0 if the key is missing.
     */
    public int parentColumnId = 0;
    /**
     * Null until showSelectedColumns sees a level-one first entry or the user picks an area.
     */
    private Column levelOneColumn;

    //地址封装的bean
    private AreaBean areaBean;

    //行政区县列表
    private ArrayList<AreaBean> areaList = new ArrayList<>();
    /**
     * Both popup fields are replaced with new objects on every showAreaPopup call.
     */
    public View areaPopupView;
    public PopupWindow areaPopup;
    private Column newspaperColumn;



    @Override
    protected int getLayoutId() {
        return R.layout.change_area_layout;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void loadData() {
        // Built here with the current parentColumnId, so handleArguments must already have run for
        // a non-zero id to reach the presenter.
        presenter = new ColumnPresenter(context, this, parentColumnId, application);
        presenter.setChannelId(parentColumnId);

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void handleArguments(Bundle arguments) {
        parentColumnId = getArguments().getInt("thisAttID");
        Log.e(TAG,">>>>>>>>接收到theParentColumnId ："+parentColumnId);
    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showSubscribed(ArrayList<Column> subscribeColumns) {

    }

    @Override
    public void showRecommended(ArrayList<Column> recommendColumns) {
        // A null list is ignored and leaves the pager as it was.
        if (recommendColumns != null) {
            Log.e(TAG, ">>>>>>>>>getLocalColumns二级栏目数据：" + recommendColumns.size());
            //不含二级不进入初始化
            if (recommendColumns.size() != 0) {
                // Cleared before the loop so the pages built below replace, rather than extend,
                // the previous area's pages.
                fragments.clear();
                // Example: for [L1 "X", L2 "A", L2 "B"] the loop adds two pages and titles becomes
                // ["A", "B"]; the level-one entry adds neither a page nor a title.
                for (int i = 0; i < recommendColumns.size(); i++) {
                    //判断是否属于二级
                    if (recommendColumns.get(i).columnLevel == 2) {
                        Log.e(TAG, ">>>>>>>>切换区县数据 ：" + recommendColumns.get(i).getColumnName() + "-----" + recommendColumns.get(i).columnLevel);
                        // initTabTitles rebuilds titles from the whole list, so calling it once
                        // per level-two column leaves the same titles as calling it a single time.
                        initTabTitles(recommendColumns);
                        Column column = recommendColumns.get(i);
                        // 通过栏目样式构建Fragment
                        ProcessUtil.printInfo(TAG, "getChildFragment-getNewsViewPagerFragments-" + column.getColumnStyle());
                        Fragment fragment = ColumnUtils.getChildFragment(column, null);
                        //增加到Fragment的list中
                        fragments.add(fragment);
                    }
                }
                // Runs after the loop so that the adapter and the tab strip see the complete new
                // list at once.
                updatePager();
                columnBarLayout.setVisibility(View.VISIBLE);
            } else {
                //没有任何二级栏目情况下部需要显示区县
                fragments.clear();
                Log.e(TAG, ">>>>>>切换区县隐藏TAB");
                // The tab strip is hidden because the single page shown next has no tabs to choose
                // between.
                columnBarLayout.setVisibility(View.GONE);
                // Empty list case: the area has no subcolumns, so its level-one column is shown as
                // a single page. This needs levelOneColumn to have been set by showSelectedColumns or
                // by a picked area first.
                fragments = createFragmentList(levelOneColumn);
                //更新整个viewpager
                if (pagerAdapter == null) {
                    // The host activity must be a HomeActivity, or this cast throws. The adapter
                    // is created only once and reused on later calls; this branch leaves the
                    // hidden tab strip alone.
                    pagerAdapter = new NewsFragmentPagerAdapter(((HomeActivity) activity).getSupportFragmentManager(), fragments, titles);
                    //绑定viewpager、
                    viewPager.setAdapter(pagerAdapter);
                } else {
                    // The titles passed here are whatever the last subcolumn list left in the
                    // field.
                    pagerAdapter.updateData(fragments, titles);
                }

            }


        }
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void showWarning(String warningMessage) {

    }


    @Override
    public void showSelectedColumns(ArrayList<Column> recommendColumns, int position, Column fromColumn, Column toColumn) {
        if (recommendColumns != null) {
            Log.e(TAG, ">>>>>>接收到的数据 ：" + recommendColumns.size());
            // Only a list whose first entry is level one changes the current area. For example,
            // [L1 "X", L1 "Y"] makes "X" current and requests its children, while a list that
            // starts with a level-two entry only feeds the area list below.
            if (recommendColumns != null && recommendColumns.size() > 0 && recommendColumns.get(0).columnLevel == 1) {
                levelOneColumn = recommendColumns.get(0);
                //修改一级名称
                tvTitleName.setText(levelOneColumn.getColumnName());

                Log.e(TAG, ">>>>>>>>>>执行获取一级下的二级数据 :" + recommendColumns.get(0).getColumnId() + recommendColumns.get(0).getColumnName());
                //在请求完切换区县数据后 切换当前一级ID，刷新二级
                presenter.loadChangeAreaColumns(levelOneColumn.getColumnId());
            }
            //将所有第一级数据放入数据源
            for (int i = 0; i < recommendColumns.size(); i++) {
                //开始过滤一级数据
                if (recommendColumns.get(i).getColumnLevel() == 1) {
                    // Each level-one column becomes a new bean with its id, name and level.
                    // contains relies on AreaBean's equals, so whether repeated calls add
                    // duplicates depends on how that class defines equality.
                    areaBean = new AreaBean();
                    areaBean.columnId = recommendColumns.get(i).columnId;
                    areaBean.columnName = recommendColumns.get(i).getColumnName();
                    areaBean.columnLevel = recommendColumns.get(i).columnLevel;
                    if (!areaList.contains(areaBean)) {
                        areaList.add(areaBean);
                    }

                }
            }
        }
    }


    /**
     * 创建子Fragment的List
     *
     * @return Fragment的List
     */
    private ArrayList<Fragment> createFragmentList(Column column) {
        //声明个用来存放Fragment的数组：
        ArrayList<Fragment> fragments = new ArrayList<>();
        //通过栏目样式构建Fragment
        ProcessUtil.printInfo(tag, tag + "-getNewsViewPagerFragments-" + column.getColumnStyle());
        // The result always holds exactly one page. The column must not be null, because its style
        // is read for the log line above.
        Fragment fragment = ColumnUtils.getChildFragment(column, null);
        fragments.add(fragment);
        return fragments;
    }

    // 更新整个viewpager
    private void updatePager() {
        //实例化Adapter：
        if (pagerAdapter == null) {
            // Only the first call creates the adapter and attaches it to the pager; later calls
            // pass the current lists to updateData.
            pagerAdapter = new NewsFragmentPagerAdapter(((HomeActivity) activity).getSupportFragmentManager(), fragments, titles);
            //绑定viewpager、
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(fragments, titles);
        }
        ProcessUtil.printInfo(tag, tag + "--titles--" + titles.toString());
        // Builds the tab strip on first use; later calls only ask the navigator to redraw, because
        // its adapter reads the page count live.
        initMagicIndicator();
        pagerAdapter.notifyDataSetChanged();
    }

    private void initMagicIndicator() {
        // The navigator and its adapter are built once, so the branch below runs a single time per
        // fragment instance.
        if (commonNavigator == null) {
            //创建对象
            magicIndicator.setBackgroundColor(Color.TRANSPARENT);
            commonNavigator = new CommonNavigator(getContext());

            new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    return null;
                }
            };

            // The adapter reads the fragments field each time it is called, so a refill or a
            // reassignment shows up on the next notifyDataSetChanged, and the tab count follows
            // fragments.size().
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // The line under the selected tab is as wide as that tab's text and uses the
                    // same color as the selected title.
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    linePagerIndicator.setColors(getResources().getColor(R.color.home_title_bg_new));
                    return linePagerIndicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int position) {
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                    // Labels come from the pager adapter, so they depend on the titles list that
                    // the adapter was last given.
                    colorTransitionPagerTitleView.setText(pagerAdapter.getPageTitle(position));
                    colorTransitionPagerTitleView.setTextSize(18);
                    // The font is loaded from assets again for every title view that is created.
                    colorTransitionPagerTitleView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZBIAOYSJW.ttf"));
                    colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_333));
                    colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.home_title_bg_new));

                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a tab moves the pager; the other direction, where swiping
                            // moves the tab selection, comes from ViewPagerHelper.bind below.
                            viewPager.setCurrentItem(position);
                        }
                    });
                    return colorTransitionPagerTitleView;

                }
            });

            // The indicator draws through this navigator, and the pager binding keeps selection
            // and scroll position in step with it.
            magicIndicator.setNavigator(commonNavigator);
            //把ViewPager和Navigator进行关联
            ViewPagerHelper.bind(magicIndicator, viewPager);
        } else {
            commonNavigator.notifyDataSetChanged();
        }
    }


    /**
     * Replaces titles with the names of the level-2 columns in the given list, in list order,
     * so that title i names page i.
     */
    private void initTabTitles(ArrayList<Column> columns) {
        Log.e(">>>>>>>>initChangeAreaColumnTabTitle", "initChangeAreaColumnTabTitle--- columns :" + columns.size());
        titles.clear();
        for (Column column : columns) {
            if (column.columnLevel == 2) {
                titles.add(column.getColumnName());
            }
        }
        Log.e(">>>>>>>>initChangeAreaColumnTabTitle", "initChangeAreaColumnTabTitle--- titles :" + titles);
        if (titles != null && titles.size() > 0) {
            buildTitleItems(titles.size());
            // The first label is stored on the application object; with no level-two columns,
            // titles stays empty and neither this value nor the title items are set.
            application.firstTabTitle = titles.get(0);
        }
    }

    /**
     * 创建TitleItem，支持循环
     *
     * @param count 循环次数
     */
    private void buildTitleItems(int count) {

        int size = count / 5;

        // 颜色按五种循环，未匹配时沿用上一个颜色
        int colorId = R.color.white;
        for (int i = 0; i < count; i++) {

            int position = i;
            // Wraps every index past four back into 0..4. For example, count 7 gives the colors
            // columncolor0 to columncolor4, then columncolor0 and columncolor1.
            if (i >= 5) {
                position = i % 5;
            }

            switch (position) {
                case 0:
                    colorId = R.color.columncolor0;
                    break;
                case 1:
                    colorId = R.color.columncolor1;
                    break;
                case 2:
                    colorId = R.color.columncolor2;
                    break;
                case 3:
                    colorId = R.color.columncolor3;
                    break;
                case 4:
                    colorId = R.color.columncolor4;
                    break;
            }

            // Normal and selected colors come from the same resource, so an item has one color
            // whether or not it is selected. Items are appended to titleItems, which is not
            // cleared here.
            titleItems.add(new TitleItem(titles.get(i), getResources().getColor(colorId), getResources().getColor(colorId)));
        }
    }


    /**
     * 标题栏
     */
    private class TitleItem {

        /**
         * An immutable holder for a tab's label and its two colors.
         */
        private final CharSequence title;
        private final int normalColor;
        private final int selectedColor;

        TitleItem(CharSequence title, int normalColor, int selectedColor) {
            this.title = title;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }
    }

    /**
     * Created without a looper argument, so messages run on the looper of the thread that created
     * the fragment. The area grid's click listener sends what = 0 with the picked name and id.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other code are ignored.
            if (msg.what == 0){
                //主线程执行 切换区县Title
                Bundle bundle = msg.getData();
                tvTitleName.setText(bundle.getString("selectAreaName"));
                // The chosen area is the level-one column that a list without subcolumns shows.
                levelOneColumn = new Column();
                levelOneColumn.setColumnId(bundle.getInt("selectAreaId"));
                levelOneColumn.setColumnName(bundle.getString("selectAreaName"));
                // Only the id, name and style are set; the other Column fields keep their
                // defaults.
                levelOneColumn.setColumnStyle(205);
                Log.e(">>>>>>>>>切换区县请求数据",">>>>>>>>>请求ID ："+bundle.getInt("selectAreaId"));
                //在请求完切换区县数据后 切换当前一级ID，刷新二级
                presenter.loadChangeAreaColumns(bundle.getInt("selectAreaId"));
            }
        }
    };

    @OnClick({R.id.rl_home_my,R.id.home_top_search,R.id.home_top_newspaper,R.id.tv_title_name})
    public void onClick(View v) {
        // Each case matches one id in the @OnClick list and one listener wired by the view binder.
        switch (v.getId()) {
            case R.id.tv_title_name:
                //切换区县
                showAreaPopup();
                break;
            case R.id.rl_home_my:
                //进入我的界面
                startActivity(new Intent(getActivity(), MyInfoActivity.class));
                break;
            case R.id.home_top_search:
                //进入搜索界面
                ARouter.getInstance().build("/search/news")
                        .navigation();
                break;
            case R.id.home_top_newspaper:
                // A fresh Column with a fixed style, link and name is built on each tap and passed
                // to ColumnUtils.openColumn.
                newspaperColumn = new Column();
                newspaperColumn.setColumnStyle(206);
                newspaperColumn.setLinkUrl("http://app.newspaper.example/xwzx/node_3720.html");
                newspaperColumn.setColumnName("数字报");
                ColumnUtils.openColumn(context, newspaperColumn);
                break;
            default:
        }
    }

    /**
     * 切换区县
     */
    private void showAreaPopup() {

        // columnBarLayout is used only to supply layout params; false keeps the view detached, so
        // the PopupWindow can own it.
        areaPopupView = LayoutInflater.from(context).inflate(R.layout.choose_area_layout, columnBarLayout, false);
        final OrderConfirmGridView gridArea = (OrderConfirmGridView) areaPopupView.findViewById(R.id.grid_area);
        //点击关闭按钮
        TextView close = (TextView) areaPopupView.findViewById(R.id.tv_close);
        // The listener reads the areaPopup field, which is assigned further down before the popup
        // is shown, so it is already set when a tap arrives.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPopup.dismiss();
            }
        });

        final AreaAdapter adapter = new AreaAdapter(context);
        gridArea.setAdapter(adapter);
        // The adapter holds the areaList reference itself rather than a copy, so it shows the list
        // as showSelectedColumns has built it so far.
        adapter.setAreas(areaList);
        adapter.notifyDataSetChanged();
        gridArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getArea indexes straight into the list; the null check only guards against null
                // entries.
                AreaBean area = adapter.getArea(position);
                if (area != null) {
                    Log.e(TAG,">>>>>>>一级栏目名字 ："+area.columnName+"----id :"+area.columnId);
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("selectAreaName",area.columnName);
                    bundle.putInt("selectAreaId",area.columnId);
                    msg.setData(bundle);
                    // Sent through the Handler, so the title change and the new request run after
                    // this click callback returns and the popup is dismissed.
                    handler.sendMessage(msg);
                    areaPopup.dismiss();
                }
            }
        });

        // The final true makes the popup focusable; together with outside touch being enabled, a
        // tap outside it dismisses it.
        areaPopup = new PopupWindow(areaPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        areaPopup.setAnimationStyle(R.style.AnimationFade);
        areaPopup.setOutsideTouchable(true);
        areaPopup.showAsDropDown(popwindow_anchor);
    }

    /**
     * Feeds the area grid from a list given by setAreas. setAreas must run before any getArea
     * call, because getArea does not check for a null list, while getCount treats a null list as
     * empty.
     */
    private class AreaAdapter extends BaseAdapter {
        private ArrayList<AreaBean> areas;
        private Context context;
        private LayoutInflater inflater;

        public AreaAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object getItem(int position) {
            return getArea(position);
        }

        public void setAreas(ArrayList<AreaBean> areas) {
            this.areas = areas;
        }

        @Override
        public int getCount() {
            return areas == null ? 0 : areas.size();
        }

        public AreaBean getArea(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so it does not stay tied to an area if the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are inflated once and then reused through a ViewHolder kept in the view's tag,
            // so findViewById runs only for new rows.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.area_item, null);
                holder.areaText = (TypefaceTextViewInCircle) convertView.findViewById(R.id.tv_area);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AreaBean area = getArea(position);
            if (area != null) {
                holder.areaText.setText(area.columnName);
                // The font file is read from assets again each time a row is bound.
                Typeface mFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/FZBIAOYSJW.ttf");
                holder.areaText.setTypeface(mFace);
            }

            return convertView;
        }

        private class ViewHolder {
            private TypefaceTextViewInCircle areaText;
        }
    }
}
