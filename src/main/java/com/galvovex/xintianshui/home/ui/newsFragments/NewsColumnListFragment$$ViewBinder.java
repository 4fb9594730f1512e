/*
 * Connects each view field of the news column fragment to its view inside an inflated layout, and
 * later clears those fields. bind looks up every id through the Finder on the given source, casts
 * the view to the field's declared type and stores it on the target. unbind sets the same fields
 * back to null. bind has to run before the fragment reads any of these fields, since Java leaves
 * them null until then.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.view.ThirdTabBarView;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewsColumnListFragment$$ViewBinder<T extends com.galvovex.xintianshui.home.ui.newsFragments.NewsColumnListFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field takes two steps: findRequiredView fails if the id is absent, and castView fails if
   * the view is not the field's type. The quoted field name identifies the field in the Finder's
   * failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup. Each find/cast pair overwrites it before use.
    View view;
    // titleBar is declared as a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'titleBar'");
    target.titleBar = view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.tv_home_title, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
    target.newsListFragment = finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.third_column_bg, "field 'thirdColummBg'");
    target.thirdColummBg = finder.castView(view, R.id.third_column_bg, "field 'thirdColummBg'");
    view = finder.findRequiredView(source, R.id.news_third_column, "field 'thirdColumnView'");
    target.thirdColumnView = finder.castView(view, R.id.news_third_column, "field 'thirdColumnView'");
    view = finder.findRequiredView(source, R.id.main_news, "field 'layout'");
    target.layout = finder.castView(view, R.id.main_news, "field 'layout'");
    view = finder.findRequiredView(source, R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
    target.home_toolbar_layout = finder.castView(view, R.id.home_toolbar_layout, "field 'home_toolbar_layout'");
    view = finder.findRequiredView(source, R.id.area_toolbar_layout, "field 'areaToolBar'");
    target.areaToolBar = finder.castView(view, R.id.area_toolbar_layout, "field 'areaToolBar'");
    view = finder.findRequiredView(source, R.id.area_bar_layout, "field 'areaBar'");
    target.areaBar = finder.castView(view, R.id.area_bar_layout, "field 'areaBar'");
    view = finder.findRequiredView(source, R.id.main_column_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.main_column_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.rl_head_layout, "field 'rlHeadLayout'");
    target.rlHeadLayout = finder.castView(view, R.id.rl_head_layout, "field 'rlHeadLayout'");
    view = finder.findRequiredView(source, R.id.ll_top_bg, "field 'llTopBg'");
    target.llTopBg = finder.castView(view, R.id.ll_top_bg, "field 'llTopBg'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.gridview, "field 'myGridView'");
  }

  /**
   * Clears exactly the fields bind filled, in the same order, so the fragment holds no views after
   * unbind.
   */
  @Override
  public void unbind(T target) {

    // After unbind every view field is null. Fragment code reached later, such as finishLoading
    // or showColumnsError, checks for null before touching views.
    target.titleBar = null;
    target.titleName = null;
    target.newsListFragment = null;
    target.proNewslist = null;
    target.addBtn = null;
    target.thirdColummBg = null;
    target.thirdColumnView = null;
    target.layout = null;
    target.home_toolbar_layout = null;
    target.areaToolBar = null;
    target.areaBar = null;
    target.magicIndicator = null;
    target.rlHeadLayout = null;
    target.llTopBg = null;
    target.myGridView = null;
  }
}
