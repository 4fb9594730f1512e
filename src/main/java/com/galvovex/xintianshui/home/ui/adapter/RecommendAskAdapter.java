/*
 * Shows recommended questions in a RecyclerView, each with the answerer's name and icon, the
 * question title and a follow button, optionally followed by one "show more" cell. The constructor
 * registers the adapter on the default EventBus, so a RecAskDataRefreash event rebinds every cell
 * and picks up follow state changed elsewhere. Each bind reads follow state from SubscriptionStore
 * by the question's file id. When the user is logged in, a follow tap goes through a
 * QuestionListPresenter built once in the constructor. Positions past the end of the list are the
 * show-more cell, which opens a column named after the module.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.question.presenter.QuestionListPresenter;
import com.galvovex.xintianshui.question.presenter.SubscriptionStore;
import com.galvovex.xintianshui.question.ui.QuestionDetailActivity;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.widget.FollowButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class RecommendAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private String mUserId;
    /**
     * Holds the caller's list by reference, so changes to that list appear at the next bind or
     * refresh.
     */
    ArrayList<QuestionListBean> mQuestions = new ArrayList<>();
    private OnViewClickListener mNavigator;
    private InsertModuleBean mModule;
    private QuestionListPresenter mFollowPresenter;

    public RecommendAskAdapter(Context context, ArrayList<QuestionListBean> questions, OnViewClickListener navigator, InsertModuleBean module) {
        EventBus.getDefault().register(this);
        this.mContext = context;
        this.mQuestions = questions;
        mUserId = CommonUtil.getOtherUserId(mContext);
        mInflater = LayoutInflater.from(mContext);
        this.mNavigator = navigator;
        this.mModule = module;
        // The presenter gets null for its first two arguments and false for its last; this adapter
        // uses it only to toggle follow from the button.
        mFollowPresenter = new QuestionListPresenter(null, null, ReaderApplication.getInstance2(), false);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColumnHolder(parent, viewType);
    }

    static class ColumnViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.recommend_ask_item_layout)
        View layout;

        @Bind(R.id.recommend_ask_item_image)
        RoundCornerImageView userImageView;

        @Bind(R.id.recommend_ask_item_title)
        TextView userNameView;

        @Bind(R.id.recommend_ask_item_info)
        TextView userInfoView;

        @Bind(R.id.show_more)
        View showMoreView;

        @Bind(R.id.question_follow_btn)
        FollowButton followButton;

        ColumnViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ColumnViewHolder createColumnHolder(ViewGroup parent, int viewType) {

        return new ColumnViewHolder(mInflater.inflate(R.layout.recommend_ask_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Declared final so the follow listener can pass this holder's button to the presenter.
        final ColumnViewHolder holder = (ColumnViewHolder)viewHolder;
        // Every position at or past the list size is the show-more cell. For example, 4 questions
        // with showMore true give 5 items, and position 4 shows more.
        if (position < mQuestions.size()) {
            final QuestionListBean question = mQuestions.get(position);
            if (question != null) {
                // Both visibilities are set on every bind because holders move between question
                // cells and the show-more cell. The show-more branch hides the layout as
                // INVISIBLE, not GONE, so that cell keeps the item's size.
                holder.layout.setVisibility(View.VISIBLE);
                holder.showMoreView.setVisibility(View.GONE);
                holder.userNameView.setText(question.getAnswerer());
                String userImage = question.getAnswererIcon();
                if (!StringUtils.isBlank(userImage)) {
                    Glide.with(mContext)
                            .load(userImage)
                            .asBitmap()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo)
                            .into(holder.userImageView);
                } else {
                    // With no icon, any pending load for the view is cleared and the placeholder
                    // is set directly, so a recycled cell never shows the previous answerer.
                    Glide.clear(holder.userImageView);
                    holder.userImageView.setImageResource(R.drawable.nflogo);
                }
                String userInfo = question.getTitle();
                if (!StringUtils.isBlank(userInfo)) {
                    holder.userInfoView.setText(userInfo);
                } else {
                    // The title is reset to empty rather than left as it was, because cells are
                    // recycled.
                    holder.userInfoView.setText("");
                }
                // Follow state is looked up by the file id turned into a string: a match gives
                // button state 2, and no match gives state 0.
                if (SubscriptionStore.INSTANCE.containsSubId("" + question.getFileId())) {
                    holder.followButton.setState(2);
                } else {
                    holder.followButton.setState(0);
                }
                holder.layout.setTag(question);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QuestionDetailActivity.start(mContext, question);
                    }
                });

                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With loggedIn set, the tap toggles follow for the current account and
                        // passes the button along. Otherwise it opens the login screen.
                        if (ReaderApplication.loggedIn) {
                            Account account = ReaderApplication.getInstance2().getAccount();
                            mFollowPresenter.toggleFollow(question.getFileId(), account, holder.followButton);
                        } else {
                            Intent it = new Intent(mContext, NewLoginActivity.class);
                            mContext.startActivity(it);
                        }
                    }
                });
            }
        } else {
            // Trailing "show more" cell opens the full question list column
            holder.layout.setVisibility(View.INVISIBLE);
            holder.showMoreView.setVisibility(View.VISIBLE);
            holder.showMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Column column = new Column();
                    column.setColumnName(mModule.name);
                    // The column opens with style 107 and the module's name.
                    column.setColumnStyle(107);
                    ColumnUtils.openColumn(mContext,column);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mQuestions == null) {
            count = 0;
        } else {
            count = mQuestions.size();
        }
        // mModule is read on every count, so it must be set to a non-null module from
        // construction.
        if (mModule.showMore()) {
            count++;
        }
        return count;
    }



    /**
     * No thread mode is given, so EventBus calls this on the thread that posts the event.
     * notifyDataSetChanged has to run on the main thread, so the event must be posted from there.
     */
    @Subscribe
    public void onSubcribe(EventMessage.RecAskDataRefreash refreash) {
        notifyDataSetChanged();
    }
}
