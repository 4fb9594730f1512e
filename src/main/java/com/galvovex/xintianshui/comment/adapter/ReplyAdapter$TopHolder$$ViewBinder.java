/*
 * Looks up each view that a TopHolder needs in an inflated header row and stores it in the
 * holder's matching field, then clears those fields again on unbind. bind fetches every id as a
 * required view and casts it to the field's declared type. The quoted field name it passes along
 * is only used in the finder's error message. unbind is the counterpart of bind and nulls the same
 * sixteen fields, so the holder keeps no views once it is unbound.
 */
package com.galvovex.xintianshui.comment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class ReplyAdapter$TopHolder$$ViewBinder<T extends ReplyAdapter.TopHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails here,
   * while binding, rather than later with a null field. The order of the lookups has no effect;
   * each pair only fills its own field.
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
    // priseBtn is the tappable frame around the two praise icons, and the adapter attaches its
    // click listener to this view.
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
    // jubaoBtn is declared as a plain View in TopHolder, so the found view is stored without the
    // castView step.
    view = finder.findRequiredView(source, R.id.more_jubao, "field 'jubaoBtn'");
    target.jubaoBtn = view;
    view = finder.findRequiredView(source, R.id.text_reply, "field 'text_reply'");
    target.text_reply = finder.castView(view, R.id.text_reply, "field 'text_reply'");
    view = finder.findRequiredView(source, R.id.news_content_img, "field 'newsImg'");
    target.newsImg = finder.castView(view, R.id.news_content_img, "field 'newsImg'");
    view = finder.findRequiredView(source, R.id.news_content_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_content_title, "field 'newsTitle'");
    // backToArticle is a plain View as well, so it is also assigned without a cast.
    view = finder.findRequiredView(source, R.id.back_to_article, "field 'backToArticle'");
    target.backToArticle = view;
    // castView must produce the grid type declared on the field, so the layout has to put that
    // widget class at this id.
    view = finder.findRequiredView(source, R.id.comment_img_grid, "field 'imgGrid'");
    target.imgGrid = finder.castView(view, R.id.comment_img_grid, "field 'imgGrid'");
    view = finder.findRequiredView(source, R.id.tv_CommentInfo_Good, "field 'tv_CommentInfo_Good'");
    target.tv_CommentInfo_Good = finder.castView(view, R.id.tv_CommentInfo_Good, "field 'tv_CommentInfo_Good'");
  }

  /**
   * Every field that bind sets is nulled here, including the two uncast views, so a new field
   * added to bind also needs a matching line here.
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
    target.jubaoBtn = null;
    target.text_reply = null;
    target.newsImg = null;
    target.newsTitle = null;
    target.backToArticle = null;
    target.imgGrid = null;
    target.tv_CommentInfo_Good = null;
  }
}
