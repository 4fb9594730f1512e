/*
 * Binds HomeColumnNewsListActivity's views by resource id and routes taps on the add and cancel
 * images to the activity's onClick. unbind clears the same five fields that bind fills.
 */
package com.galvovex.xintianshui.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.lib_framework.R;

public class HomeColumnNewsListActivity$$ViewBinder<T extends HomeColumnNewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;

    // The subscribe frame is looked up through the framework library's R, and every other view
    // through the app's R, matching the @Bind ids in the activity.
    target.fr_subscribe = finder.castView(finder.findRequiredView(source, R.id.fr_right_subscribe, "field 'fr_subscribe'"), R.id.fr_right_subscribe, "field 'fr_subscribe'");
    // Each clickable image is fetched once into view, stored in its field, and then given a
    // listener, so one lookup serves both the field and the click.
    view = finder.findRequiredView(source, com.galvovex.xintianshui.R.id.img_right_add, "field 'imgAddSubscirbe' and method 'onClick'");
    target.imgAddSubscirbe = finder.castView(view, com.galvovex.xintianshui.R.id.img_right_add, "field 'imgAddSubscirbe'");
    // DebouncingOnClickListener lets a burst of quick taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, com.galvovex.xintianshui.R.id.img_right_cancel, "field 'imgCancleSubscribe' and method 'onClick'");
    target.imgCancleSubscribe = finder.castView(view, com.galvovex.xintianshui.R.id.img_right_cancel, "field 'imgCancleSubscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    target.lvHomeColumnNewlist = finder.castView(finder.findRequiredView(source, com.galvovex.xintianshui.R.id.lv_home_service_newlist, "field 'lvHomeColumnNewlist'"), com.galvovex.xintianshui.R.id.lv_home_service_newlist, "field 'lvHomeColumnNewlist'");
    target.contentInitProgressbar = finder.castView(finder.findRequiredView(source, com.galvovex.xintianshui.R.id.content_init_progressbar, "field 'contentInitProgressbar'"), com.galvovex.xintianshui.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  /**
   * Nulling the fields stops the activity from holding views after they are unbound.
   */
  @Override public void unbind(T target) {
    target.fr_subscribe = null;
    target.imgAddSubscirbe = null;
    target.imgCancleSubscribe = null;
    target.lvHomeColumnNewlist = null;
    target.contentInitProgressbar = null;
  }
}
