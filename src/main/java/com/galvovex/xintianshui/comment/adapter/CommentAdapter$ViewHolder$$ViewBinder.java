/*
 * Fills every view field of a CommentAdapter.ViewHolder from one inflated comment row, and clears
 * those fields again. bind resolves each id with findRequiredView, which throws when the id is
 * missing from the source view. castView then checks the view against the field's declared type,
 * so a layout change that swaps a widget class fails at bind time instead of at first use. unbind
 * nulls the same fields that bind set. A holder must be bound before getView reads it, and must be
 * bound again after unbind.
 */
package com.galvovex.xintianshui.comment.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.campaign.ui.OrderConfirmGridView;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.view.NonScrollListView;
import com.galvovex.xintianshui.widget.TypefaceTextView;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>{

	/**
	 * ButterKnife calls this with the row view as source, through the ViewHolder constructor. The
	 * quoted field description is used only in the exception message when a lookup or cast fails.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target,
			Object source) {
		// Every lookup is by resource id, so renaming a holder field here has no effect on which
		// view is found.
		target.flCommentHead = (FrameLayout) finder.castView((View) finder.findRequiredView( source,
				R.id.fl_comment_head, "field 'flCommentHead'"), R.id.fl_comment_head, "field 'flCommentHead'");
		target.commentListHeader = (TextView) finder.castView((View) finder.findRequiredView( source,
				R.id.comment_list_header, "field 'commentListHeader'"), R.id.comment_list_header, "field 'commentListHeader'");
		target.newcommentUserPhoto = (RoundCornerImageView) finder.castView((View) finder.findRequiredView(source,
				R.id.newcomment_user_photo, "field 'newcommentUserPhoto'"), R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
		target.textNewcommentAuthor = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.text_newcomment_author, "field 'textNewcommentAuthor'"), R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
		target.textNewcommentTime = (TextView) finder.castView((View) finder.findRequiredView( source,
				R.id.text_newcomment_time, "field 'textNewcommentTime'"), R.id.text_newcomment_time, "field 'textNewcommentTime'");
		target.newcommentGreatImage = (ImageView) finder.castView((View) finder.findRequiredView(source,
				R.id.newcomment_great_image, "field 'newcommentGreatImage'"), R.id.newcomment_great_image, "field 'newcommentGreatImage'");
		target.newcommentGreatCancleImage = (ImageView) finder.castView((View) finder.findRequiredView( source,
				R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'"), R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
		target.commentPriseFl = (FrameLayout) finder.castView((View) finder.findRequiredView( source,
				R.id.comment_prise_fl, "field 'commentPriseFl'"), R.id.comment_prise_fl, "field 'commentPriseFl'");
		target.newcommentGreatCount = (TextView) finder.castView((View) finder.findRequiredView( source,
				R.id.newcomment_great_count, "field 'newcommentGreatCount'"), R.id.newcomment_great_count, "field 'newcommentGreatCount'");
		target.dianzanTv = (TextView) finder.castView((View) finder.findRequiredView( source,
				R.id.dianzan_tv, "field 'dianzanTv'"), R.id.dianzan_tv, "field 'dianzanTv'");
		target.textNewcommentContent = (TextView) finder.castView((View) finder.findRequiredView( source,
				R.id.text_newcomment_content, "field 'textNewcommentContent'"), R.id.text_newcomment_content, "field 'textNewcommentContent'");
		target.replyLv = (NonScrollListView) finder.castView((View) finder.findRequiredView( source,
				R.id.reply_lv, "field 'replyLv'"), R.id.reply_lv, "field 'replyLv'");
		target.moreReplyText = (TextView) finder.castView((View) finder.findRequiredView( source,
				R.id.more_reply_text, "field 'moreReplyText'"), R.id.more_reply_text, "field 'moreReplyText'");
		// The id comment_img_grid does not match the field name imgGrid, and only the id decides
		// which view is bound.
		target.imgGrid = (OrderConfirmGridView) finder.castView((View) finder.findRequiredView( source,
				R.id.comment_img_grid, "field 'imgGrid'"), R.id.comment_img_grid, "field 'imgGrid'");
		target.reply = (TextView) finder.castView((View) finder.findRequiredView( source,
				R.id.text_reply, "field 'reply'"), R.id.text_reply, "field 'reply'");
        target.tvCommentReprort = (TypefaceTextView) finder.castView((View) finder.findRequiredView( source,
						R.id.tv_Comment_Report, "field 'tvCommentReprort'"), R.id.tv_Comment_Report, "field 'tvCommentReprort'");
        // The divider field is a plain View, so the found view is assigned without a castView type
        // check.
        target.v_Comment_NewsDivi = (View) finder.findRequiredView( source,
								R.id.v_Comment_NewsDivi, "field 'v_Comment_NewsDivi'");
        target.tv_Comment_Good = (TypefaceTextView) finder.castView((View) finder.findRequiredView( source,
						R.id.tv_Comment_Good, "field 'tv_Comment_Good'"), R.id.tv_Comment_Good, "field 'tv_Comment_Good'");
	}

	/**
	 * Clears each reference that bind assigned, so the holder no longer holds views from the row.
	 * Any field added to bind needs a matching null here.
	 */
	@Override
	public void unbind(T target) {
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
		target.imgGrid = null;
		target.reply = null;
        target.tvCommentReprort = null;
        target.v_Comment_NewsDivi = null;
        target.tv_Comment_Good = null;
	}

}
