/*
 * Binds each Comment of a list to a row showing author, text and time. Taps on a row's reply
 * button go to an optional listener.
 */
package com.galvovex.xintianshui.newsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.comment.bean.Comment;

import java.util.ArrayList;

/**
 * The comments of a live broadcast: author, text and time, with a reply button.
 */
public class LiveCommentAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Comment> comments;
    private final OnReplyClickListener listener;

    public LiveCommentAdapter(Context context, ArrayList<Comment> comments, OnReplyClickListener listener) {
        this.context = context;
        // The list is held by reference, so the caller can add to it and then refresh the adapter.
        this.comments = comments;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are rebound in full, including the reply listener, so a tap always refers
        // to the comment now shown.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_comment_item, parent, false);
        }
        final Comment comment = comments.get(position);
        ((TextView) convertView.findViewById(R.id.text_newcomment_author)).setText(comment.getUserName());
        ((TextView) convertView.findViewById(R.id.text_newcomment_content)).setText(comment.getContent());
        ((TextView) convertView.findViewById(R.id.text_newcomment_time)).setText(comment.getCreated());
        convertView.findViewById(R.id.live_comment_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the reply button does nothing.
                if (listener != null) {
                    listener.onReplyClick(comment);
                }
            }
        });
        return convertView;
    }

    public interface OnReplyClickListener {
        /**
         * The item passed is the row's Comment typed as Object, so a listener must cast it.
         */
        void onReplyClick(Object item);
    }
}
