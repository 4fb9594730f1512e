/*
 * Binds the fragment's four view fields from an inflated layout and clears them again. bind looks
 * up each id with findRequiredView, which fails with the quoted field name when the view is
 * missing, then casts it to the field's type. unbind nulls every field so the fragment stops
 * holding views it no longer shows.
 */
package com.galvovex.xintianshui.politicalSituation.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PoliticalSituationFragment$$ViewBinder<T extends PoliticalSituationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.polits_newslist, "field 'listView'");
    target.listView = finder.castView(view, R.id.polits_newslist, "field 'listView'");
    view = finder.findRequiredView(source, R.id.polits_progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.polits_progress, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.home_top_right, "field 'homeTopRightBtn'");
    target.homeTopRightBtn = finder.castView(view, R.id.home_top_right, "field 'homeTopRightBtn'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvTitle'");
    // tvTitle is declared as a plain View, so it is assigned without a cast.
    target.tvTitle = view;
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.progressView = null;
    target.homeTopRightBtn = null;
    target.tvTitle = null;
  }
}
