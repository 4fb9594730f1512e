/*
 * Attaches the three views of MyRewardActivity's layout to its fields and clears them again on
 * unbind.
 */
package com.galvovex.xintianshui.pay.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.view.NfProgressBar;

public class MyRewardActivity$$ViewBinder<T extends MyRewardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so a layout without this id fails here at bind time instead of later with
    // a null field.
    view = finder.findRequiredView(source, R.id.rlMyReward, "field 'rlMyReward'");
    target.rlMyReward = finder.castView(view, R.id.rlMyReward, "field 'rlMyReward'");
    view = finder.findRequiredView(source, R.id.loadingProgress, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.loadingProgress, "field 'loadingProgress'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the target from holding its views once it is unbound.
    target.rlMyReward = null;
    target.loadingProgress = null;
    target.swipeRefreshLayout = null;
  }
}
