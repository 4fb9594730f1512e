/*
 * Connects the fields of VideoListAdapter.CommentViewHolder to the views of one inflated comment
 * row. bind looks up each of the fourteen ids in the source view. Unless the field is a plain
 * View, it casts the found view to the field's declared type before storing it in the holder.
 * unbind sets the same fourteen fields back to null. ButterKnife reaches this class by the
 * holder's name when the CommentViewHolder constructor calls ButterKnife.bind.
 */
package com.galvovex.xintianshui.newsdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

public class VideoListAdapter$CommentViewHolder$$ViewBinder<T extends VideoListAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {

        

        /**
         * Every lookup uses findRequiredView, so a row layout that lacks any of these ids stops
         * binding with an error quoting the field description. The holder is never left with a
         * null field that fails later. The order of the lookups does not matter, because each one
         * pairs a single id with a single field.
         */
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

          View view;
          view = finder.findRequiredView(source, R.id.fl_comment_head, "field 'flCommentHead'");
          // flCommentHead is declared as a plain View, so the found view is stored without going
          // through castView.
          target.flCommentHead = view;
          
          view = finder.findRequiredView(source, R.id.comment_list_header, "field 'commentListHeader'");
          // castView casts to the field's declared type, here a TextView. A view of another class
          // under this id raises an error that names the field.
          target.commentListHeader = finder.castView(view, R.id.comment_list_header, "field 'commentListHeader'");
          
          view = finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
          target.newcommentUserPhoto = finder.castView(view, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
          
          view = finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
          target.textNewcommentAuthor = finder.castView(view, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
          
          view = finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'");
          target.textNewcommentTime = finder.castView(view, R.id.text_newcomment_time, "field 'textNewcommentTime'");
          
          view = finder.findRequiredView(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
          target.newcommentGreatImage = finder.castView(view, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
          
          view = finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
          target.newcommentGreatCancleImage = finder.castView(view, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
          
          view = finder.findRequiredView(source, R.id.comment_prise_fl, "field 'commentPriseFl'");
          target.commentPriseFl = finder.castView(view, R.id.comment_prise_fl, "field 'commentPriseFl'");
          
          view = finder.findRequiredView(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
          target.newcommentGreatCount = finder.castView(view, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
          
          view = finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'");
          target.dianzanTv = finder.castView(view, R.id.dianzan_tv, "field 'dianzanTv'");
          
          view = finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'");
          target.textNewcommentContent = finder.castView(view, R.id.text_newcomment_content, "field 'textNewcommentContent'");
          
          view = finder.findRequiredView(source, R.id.reply_lv, "field 'replyLv'");
          target.replyLv = finder.castView(view, R.id.reply_lv, "field 'replyLv'");
          
          view = finder.findRequiredView(source, R.id.more_reply_text, "field 'moreReplyText'");
          target.moreReplyText = finder.castView(view, R.id.more_reply_text, "field 'moreReplyText'");
          
          view = finder.findRequiredView(source, R.id.text_reply, "field 'textReply'");
          target.textReply = finder.castView(view, R.id.text_reply, "field 'textReply'");
          
        }

        /**
         * Drops every reference taken in bind, so the holder no longer keeps the row's views
         * reachable. bind has to run again before the adapter touches these fields.
         */
        @Override public void unbind(T target) {

          target.flCommentHead = null;
          target.commentListHeader = null;
          target.newcommentUserPhoto = null;
          target.textNewcommentAuthor = null;
          target.textNewcommentTime = null;
          target.newcommentGreatImage = null;
          target.newcommentGreatCancleImage = null;
          target.commentPriseFl = null;
          target.newcommentGreatCount = null;
          target.dianzanTv = null;
          target.textNewcommentContent = null;
          target.replyLv = null;
          target.moreReplyText = null;
          target.textReply = null;
        }
      }
