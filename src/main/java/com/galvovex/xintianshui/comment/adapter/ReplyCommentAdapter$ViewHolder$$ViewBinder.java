/*
 * Connects a ReplyCommentAdapter.ViewHolder to its row layout. bind looks up nine child views by
 * id under source, casts each one to the type of its field and stores it on the holder. unbind
 * sets the same nine fields back to null.
 */
package com.galvovex.xintianshui.comment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;

/**
 * The type parameter lets one binder serve ViewHolder and any subclass of it, because every field
 * it writes is declared on ViewHolder.
 */
public class ReplyCommentAdapter$ViewHolder$$ViewBinder<T extends ReplyCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is not under
        // source. castView then casts the found view to the field's declared type and uses the
        // same description if that cast fails. Each line below repeats this pattern for another
        // id.
        target.textNewcommentAuthor = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'"), R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
        target.textNewcommentContent = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'"), R.id.text_newcomment_content, "field 'textNewcommentContent'");
        target.textNewcommentTime = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'"), R.id.text_newcomment_time, "field 'textNewcommentTime'");
        target.tv_CommentReply_Report = finder.castView((View) finder.findRequiredView(source, R.id.tv_CommentReply_Report, "field 'tv_CommentReply_Report'"), R.id.tv_CommentReply_Report, "field 'tv_CommentReply_Report'");
        target.fl_CommentReply_Like = finder.castView((View) finder.findRequiredView(source, R.id.fl_CommentReply_Like, "field 'fl_CommentReply_Like'"), R.id.fl_CommentReply_Like, "field 'fl_CommentReply_Like'");
        target.iv_CommentReply_LikeSe = finder.castView((View) finder.findRequiredView(source, R.id.iv_CommentReply_LikeSe, "field 'iv_CommentReply_LikeSe'"), R.id.iv_CommentReply_LikeSe, "field 'iv_CommentReply_LikeSe'");
        target.tv_CommentReply_LikeCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_CommentReply_LikeCount, "field 'tv_CommentReply_LikeCount'"), R.id.tv_CommentReply_LikeCount, "field 'tv_CommentReply_LikeCount'");
        target.iv_CommentReply_LikeNor = finder.castView((View) finder.findRequiredView(source, R.id.iv_CommentReply_LikeNor, "field 'iv_CommentReply_LikeNor'"), R.id.iv_CommentReply_LikeNor, "field 'iv_CommentReply_LikeNor'");
        target.tv_CommentReply_LikeTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_CommentReply_LikeTV, "field 'tv_CommentReply_LikeTV'"), R.id.tv_CommentReply_LikeTV, "field 'tv_CommentReply_LikeTV'");
    }

    @Override
    public void unbind(final T target) {
        // Clearing every field drops the holder's references to the row's views, so a holder that
        // outlives its row does not keep those views alive.
        target.textNewcommentAuthor = null;
        target.textNewcommentContent = null;
        target.textNewcommentTime = null;
        target.tv_CommentReply_Report = null;
        target.fl_CommentReply_Like = null;
        target.iv_CommentReply_LikeSe = null;
        target.tv_CommentReply_LikeCount = null;
        target.iv_CommentReply_LikeNor = null;
        target.tv_CommentReply_LikeTV = null;
    }
}
