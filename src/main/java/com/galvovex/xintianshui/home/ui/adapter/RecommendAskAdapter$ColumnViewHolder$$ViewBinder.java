/*
 * Connects the six fields of RecommendAskAdapter.ColumnViewHolder to views under the source view
 * and clears them on unbind. Every lookup is required, so a layout without one of the ids fails at
 * bind time with the quoted field name. The typed fields go through castView, including the custom
 * RoundCornerImageView and FollowButton, while layout and showMoreView stay plain View. unbind
 * nulls all six fields so the holder no longer references the views.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.util.RoundCornerImageView;
import com.galvovex.xintianshui.widget.FollowButton;

public class RecommendAskAdapter$ColumnViewHolder$$ViewBinder<T extends RecommendAskAdapter.ColumnViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recommend_ask_item_image, "field 'userImageView'");
        // castView checks that the view is a RoundCornerImageView and fails here, naming the field,
        // if the layout uses another type.
        target.userImageView = (RoundCornerImageView) finder.castView(view,
                R.id.recommend_ask_item_image, "field 'userImageView'");
        view = (View) finder.findRequiredView(source, R.id.recommend_ask_item_title, "field 'userNameView'");
        target.userNameView = (TextView) finder.castView(view, R.id.recommend_ask_item_title, "field 'userNameView'");
        view = (View) finder.findRequiredView(source, R.id.recommend_ask_item_info, "field 'userInfoView'");
        target.userInfoView = (TextView) finder.castView(view, R.id.recommend_ask_item_info, "field 'userInfoView'");
        view = (View) finder.findRequiredView(source, R.id.recommend_ask_item_layout, "field 'layout'");
        target.layout = (View) view;
        // The layout must use a FollowButton here, because the adapter calls setState and passes
        // this button to the follow presenter.
        view = (View) finder.findRequiredView(source, R.id.question_follow_btn, "field 'followButton'");
        target.followButton = (FollowButton) finder.castView(view, R.id.question_follow_btn, "field 'followButton'");
        view = (View) finder.findRequiredView(source, R.id.show_more, "field 'showMoreView'");
        target.showMoreView = (View) view;
    }

    @Override
    public void unbind(T target) {
        target.userImageView = null;
        target.userNameView = null;
        target.userInfoView = null;
        target.layout = null;
        target.followButton = null;
        target.showMoreView = null;
    }
}
