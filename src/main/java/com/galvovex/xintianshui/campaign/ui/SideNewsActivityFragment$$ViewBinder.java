/*
 * Binds the fragment's two annotated views. bind looks up the progress bar and the list by their
 * layout IDs, casts each one and assigns it to the target's field, failing if either view is
 * missing. unbind sets both fields back to null.
 */
package com.galvovex.xintianshui.campaign.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SideNewsActivityFragment$$ViewBinder<T extends SideNewsActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.pro_newslist, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.activitylist_fragment, "field 'dataView'");
    target.dataView = finder.castView(view, R.id.activitylist_fragment, "field 'dataView'");
  }

  @Override
  public void unbind(T target) {
    target.progressView = null;
    target.dataView = null;
  }
}
