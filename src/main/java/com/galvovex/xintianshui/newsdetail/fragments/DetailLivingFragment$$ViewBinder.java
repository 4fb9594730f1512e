/*
 * Connects a DetailLivingFragment's fields to its layout. bind looks up each required view by id
 * in source and casts it into the matching field. It also routes taps on the new-data button to
 * the fragment's onClick through a debouncing listener. unbind nulls the same four fields so the
 * fragment keeps no views after teardown.
 */
package com.galvovex.xintianshui.newsdetail.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DetailLivingFragment$$ViewBinder<T extends DetailLivingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.see_detail_living_list, "field 'seeDetailLivingList'");
    target.seeDetailLivingList = finder.castView(view, R.id.see_detail_living_list, "field 'seeDetailLivingList'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.md_pro_living_progressbar, "field 'mdProLivingProgressbar'");
    target.mdProLivingProgressbar = finder.castView(view, R.id.md_pro_living_progressbar, "field 'mdProLivingProgressbar'");
    // newdataBtn is declared as a plain View, so it is assigned without a cast before the listener
    // is attached.
    view = finder.findRequiredView(source, R.id.newdata_btn, "field 'newdataBtn' and method 'onClick'");
    target.newdataBtn = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap starts one refresh rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.seeDetailLivingList = null;
    target.empty = null;
    target.mdProLivingProgressbar = null;
    target.newdataBtn = null;
  }
}
