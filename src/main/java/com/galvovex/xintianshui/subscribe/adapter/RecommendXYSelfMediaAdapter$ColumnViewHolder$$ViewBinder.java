/*
 * Fills the view fields of a RecommendXYSelfMediaAdapter.ColumnViewHolder from its row view and
 * clears them again. For each of seven ids, bind finds the required child view, casts it to the
 * field's type and stores it in the target. unbind sets the same seven fields back to null.
 */
package com.galvovex.xintianshui.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.util.RoundCornerImageView;

/**
 * The binder keeps no state of its own. It can assign the holder's fields directly because it sits
 * in the adapter's package and those fields are package-private.
 */
public class RecommendXYSelfMediaAdapter$ColumnViewHolder$$ViewBinder<T extends RecommendXYSelfMediaAdapter.ColumnViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {

        View view;
        // findRequiredView fails with an error naming the field when the id is absent. So every
        // row layout handed to ColumnViewHolder must contain all seven ids.
        view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_image, "field 'userImageView'");
        target.userImageView = (RoundCornerImageView) finder.castView(view, R.id.recommend_xyselfmedia_item_image, "field 'userImageView'");
        view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_flag, "field 'flagView'");
        target.flagView = (ImageView) finder.castView(view, R.id.recommend_xyselfmedia_item_flag, "field 'flagView'");
        view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_title, "field 'userNameView'");
        target.userNameView = (TextView) finder.castView(view, R.id.recommend_xyselfmedia_item_title, "field 'userNameView'");
        view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_info, "field 'userInfoView'");
        target.userInfoView = (TextView) finder.castView(view, R.id.recommend_xyselfmedia_item_info, "field 'userInfoView'");
        view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_layout, "field 'layout'");
        // layout is declared as a plain View, so no cast is needed for it.
        target.layout = view;
        view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_add, "field 'add'");
        target.add = (TextView) finder.castView(view, R.id.recommend_xyselfmedia_item_add, "field 'add'");
        view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_cancel, "field 'cancle'");
        target.cancle = (TextView) finder.castView(view, R.id.recommend_xyselfmedia_item_cancel, "field 'cancle'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views. Any use of these
        // fields after unbind meets null.
        target.userImageView = null;
        target.flagView = null;
        target.userNameView = null;
        target.userInfoView = null;
        target.layout = null;
        target.add = null;
        target.cancle = null;
    }

}
