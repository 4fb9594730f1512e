/*
 * Binds six view fields of AddSubColumnActivity to their layout IDs and routes clicks on the back
 * and search views to target.OnClick. ButterKnife's findRequiredView throws if a view is missing,
 * so each of these six IDs has to exist in the layout. The description strings only feed that
 * error message. DebouncingOnClickListener drops a click that arrives before the previous one has
 * been handled. unbind clears the six fields but leaves the click listeners on the views.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceEditText;

public class AddSubColumnActivity$$ViewBinder<T extends AddSubColumnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same found view fills the back field and receives the click listener, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.addsubscribe_left, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.addsubscribe_left, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.addsubscribe_title, "field 'titleView'"), R.id.addsubscribe_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.addsubscribe_search, "field 'search' and method 'OnClick'");
    target.search = finder.castView(view, R.id.addsubscribe_search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.catsTitleLayout = finder.castView(finder.findRequiredView(source, R.id.addsub_cats_layout, "field 'catsTitleLayout'"), R.id.addsub_cats_layout, "field 'catsTitleLayout'");
    target.catsVpLayout = finder.castView(finder.findRequiredView(source, R.id.addsub_cats_vp, "field 'catsVpLayout'"), R.id.addsub_cats_vp, "field 'catsVpLayout'");
    target.et_AddSub_Search = finder.castView(finder.findRequiredView(source, R.id.et_AddSub_Search, "field 'et_AddSub_Search'"), R.id.et_AddSub_Search, "field 'et_AddSub_Search'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled, and the views themselves keep the listeners set in
    // bind.
    target.back = null;
    target.titleView = null;
    target.search = null;
    target.catsTitleLayout = null;
    target.catsVpLayout = null;
    target.et_AddSub_Search = null;
  }
}
