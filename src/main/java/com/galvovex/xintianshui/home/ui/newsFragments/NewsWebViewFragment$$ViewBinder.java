/*
 * Binds the two views of a NewsWebViewFragment layout to its fields, the web view frame and the
 * progress bar, each looked up by id as a required view and cast to the field's type; unbind sets
 * both fields back to null.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class NewsWebViewFragment$$ViewBinder<T extends NewsWebViewFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_news_webview, "field 'flNewsWebview'");
    target.flNewsWebview = finder.castView(view, R.id.fl_news_webview, "field 'flNewsWebview'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
  }

  @Override
  public void unbind(T target) {
    target.flNewsWebview = null;
    target.proNewslist = null;
  }
}
