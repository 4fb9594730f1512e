/*
 * Binds the six view fields of a WatchTvFragment to views in its layout by resource id, and clears
 * them again. bind looks each view up with findRequiredView, casts it to the field's type with
 * castView and stores it. unbind sets the same six fields to null.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.myjzvdStd.MyLiveJzvdStd;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WatchTvFragment$$ViewBinder<T extends WatchTvFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires the id to exist under source; the quoted field description is the
    // text ButterKnife puts in its error when it does not.
    view = finder.findRequiredView(source, R.id.main_column_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.main_column_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.vp_news, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_news, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.column_bar_layout, "field 'columnLayout'");
    target.columnLayout = finder.castView(view, R.id.column_bar_layout, "field 'columnLayout'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'rlVideo'");
    target.rlVideo = finder.castView(view, R.id.rl_video, "field 'rlVideo'");
    view = finder.findRequiredView(source, R.id.live_video_view, "field 'myVideoView'");
    target.myVideoView = finder.castView(view, R.id.live_video_view, "field 'myVideoView'");
    view = finder.findRequiredView(source, R.id.tv_layout, "field 'tvLayout'");
    target.tvLayout = finder.castView(view, R.id.tv_layout, "field 'tvLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind, so a field added to one method must also be
    // added to the other.
    target.magicIndicator = null;
    target.viewPager = null;
    target.columnLayout = null;
    target.rlVideo = null;
    target.myVideoView = null;
    target.tvLayout = null;
  }
}
