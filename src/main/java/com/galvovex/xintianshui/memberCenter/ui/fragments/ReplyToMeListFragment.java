package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.memberCenter.beans.MyComment;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.FavoritePresenter;

/**
 * 回复我的: the replies to the member's comments, shown like the member's own comments but each with its replier's name
 * and picture.
 */
public class ReplyToMeListFragment extends MyCommentListFragment {

    @Override
    protected BasePagedPresenter createPresenter() {
        return new FavoritePresenter(context, this, app);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CommentAdapter2(context, items) {
            @Override
            public View getView(int position, View view, ViewGroup viewGroup) {
                view = super.getView(position, view, viewGroup);
                MyComment.ListEntity reply = (MyComment.ListEntity) getItem(position);
                CommentViewHolder holder = (CommentViewHolder) view.getTag();
                holder.author.setText(reply.getUserName());
                // the same rule as the member's own picture: with isSetOpen, pictures load only on Wi-Fi
                if (app.configManager.isSetOpen && !app.configManager.isConnWIFI) {
                    holder.userPhoto.setImageResource(R.drawable.userphoto);
                } else {
                    Glide.with(activity).load(reply.getUserIcon()).asBitmap().placeholder(R.drawable.userphoto).into(holder.userPhoto);
                }
                return view;
            }
        };
    }

    @Override
    public String getEmptyText() {
        return "暂无回复";
    }
}
