/*
 * ButterKnife binder for ChooseAreaActivity. It looks up and casts the area grid and the close
 * text view in the given source, failing with the quoted field description if either id is absent,
 * and routes clicks on the close view to the activity's onClick. unbind clears both fields so the
 * activity no longer holds the views.
 */
package com.galvovex.xintianshui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.campaign.ui.OrderConfirmGridView;

public class ChooseAreaActivity$$ViewBinder <T extends ChooseAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.grid_area, "field 'mGridview'");
    target.mGridview = (OrderConfirmGridView) finder.castView(view, R.id.grid_area, "field 'mGridview'");
    view = (View) finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
    target.tvClose = (TextView) finder.castView(view, R.id.tv_close, "field 'tvClose'");
    // The debouncing listener drops a click that arrives too soon after a previous one, so rapid
    // taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mGridview = null;
    target.tvClose = null;
  }
}
