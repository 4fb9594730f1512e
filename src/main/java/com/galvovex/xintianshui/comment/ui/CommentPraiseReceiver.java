/*
 * Empty base receiver for comment-praise broadcasts; the comment list subclasses it and overrides
 * onReceive to update praise counts.
 */
package com.galvovex.xintianshui.comment.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 评论点赞结果监听
 */
public class CommentPraiseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
