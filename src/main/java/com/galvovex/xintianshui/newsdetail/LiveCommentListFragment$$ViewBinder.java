/*
 * Binds the fragment's three views by resource id: bind looks up each required view in the source,
 * casts it to the field's type and stores it on the target, and unbind sets the same fields back
 * to null.
 */
package com.galvovex.xintianshui.newsdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

// Generated code from Butter Knife. Do not modify!
public class LiveCommentListFragment$$ViewBinder<T extends com.galvovex.xintianshui.newsdetail.LiveCommentListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field label string is passed so a missing id or wrong view type can be reported by field
   * name; all three views are required.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'lvCommentList'");
    target.lvCommentList = finder.<ListViewOfNews>castView(view, R.id.comment_list, "field 'lvCommentList'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.<MaterialProgressBar>castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'nodataTextView'");
    target.nodataTextView = finder.<TextView>castView(view, R.id.tv_no_data, "field 'nodataTextView'");
  }

  /**
   * Nulls exactly the fields bind set, so the target keeps no references to the released views.
   */
  @Override public void unbind(T target) {
    target.lvCommentList = null;
    target.contentInitProgressbar = null;
    target.nodataTextView = null;
  }
}
