/*
 * Finds the list view and title text view by id and stores them on the offline-download-more
 * activity. unbind sets both fields back to null.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class OfflineDownloadMoreActivity$$ViewBinder<T extends OfflineDownloadMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required, so binding fails if the layout lacks either of them.
    view = finder.findRequiredView(source, R.id.offline_more_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.offline_more_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.tvHomeTitle = null;
  }
}
