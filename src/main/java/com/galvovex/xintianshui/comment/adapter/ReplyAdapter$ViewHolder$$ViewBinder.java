/*
 * Does the same job as the header binder for the ordinary reply rows of ReplyAdapter. It finds
 * each required view by id, casts it to its field's type and assigns it to the ViewHolder, and
 * unbind then nulls those fields. The reply row binds a smaller set of views than the header row.
 * It adds a divider and a reply-section layout, and it has none of the article image, title, grid
 * or reply-button views.
 */
package com.galvovex.xintianshui.comment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class ReplyAdapter$ViewHolder$$ViewBinder<T extends ReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Because each view is fetched through findRequiredView, the reply-item layout must contain all
   * twelve ids; if any id is absent, binding fails at once instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.newcomment_user_photo, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.text_newcomment_author, "field 'userName'");
    target.userName = finder.castView(view, R.id.text_newcomment_author, "field 'userName'");
    view = finder.findRequiredView(source, R.id.text_newcomment_time, "field 'time'");
    target.time = finder.castView(view, R.id.text_newcomment_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.newcomment_great_count, "field 'praiseCount'");
    target.praiseCount = finder.castView(view, R.id.newcomment_great_count, "field 'praiseCount'");
    view = finder.findRequiredView(source, R.id.comment_prise_fl, "field 'priseBtn'");
    target.priseBtn = finder.castView(view, R.id.comment_prise_fl, "field 'priseBtn'");
    view = finder.findRequiredView(source, R.id.newcomment_great_image, "field 'greatView'");
    target.greatView = finder.castView(view, R.id.newcomment_great_image, "field 'greatView'");
    view = finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'greatCancleView'");
    target.greatCancleView = finder.castView(view, R.id.newcomment_great_cancle_image, "field 'greatCancleView'");
    view = finder.findRequiredView(source, R.id.text_newcomment_content, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.text_newcomment_content, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.dianzan_tv, "field 'newDianzan'");
    target.newDianzan = finder.castView(view, R.id.dianzan_tv, "field 'newDianzan'");
    // new_divider and jubaoBtn are both declared as plain View, so neither one goes through
    // castView.
    view = finder.findRequiredView(source, R.id.new_divider, "field 'new_divider'");
    target.new_divider = view;
    view = finder.findRequiredView(source, R.id.more_jubao, "field 'jubaoBtn'");
    target.jubaoBtn = view;
    // ll_newcomment_Reply is the layout that getView shows only on the first reply row, so it must
    // be bound on every row for that visibility switch to work.
    view = finder.findRequiredView(source, R.id.ll_newcomment_Reply, "field 'll_newcomment_Reply'");
    target.ll_newcomment_Reply = finder.castView(view, R.id.ll_newcomment_Reply, "field 'll_newcomment_Reply'");
  }

  /**
   * This nulls exactly the twelve fields that bind assigns, so each field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.userPhoto = null;
    target.userName = null;
    target.time = null;
    target.praiseCount = null;
    target.priseBtn = null;
    target.greatView = null;
    target.greatCancleView = null;
    target.commentContent = null;
    target.newDianzan = null;
    target.new_divider = null;
    target.jubaoBtn = null;
    target.ll_newcomment_Reply = null;
  }
}
