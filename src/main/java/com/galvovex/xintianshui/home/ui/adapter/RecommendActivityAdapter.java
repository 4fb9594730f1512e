/*
 * Shows a row of activity beans in a RecyclerView, optionally followed by one extra "show more"
 * cell. getItemCount adds one to the list size when the module asks for show more, and
 * onBindViewHolder treats any position past the end of the list as that extra cell. Both kinds of
 * cell share one layout and one holder, and binding chooses which half is visible: the activity
 * layout or the show-more view. Tapping an activity opens its detail, and tapping show more opens
 * a column named after the module.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.campaign.adapter.ActivityAdapter;
import com.galvovex.xintianshui.campaign.bean.ActivityBean;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.OnViewClickListener;

import java.util.ArrayList;

public class RecommendActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds the caller's list by reference, so changes to that list appear at the next bind.
     */
    ArrayList<ActivityBean> mActivities = new ArrayList<>();
    private OnViewClickListener mNavigator;
    private InsertModuleBean mModule;

    public RecommendActivityAdapter(Context context, ArrayList<ActivityBean> activities, OnViewClickListener navigator, InsertModuleBean module) {

        this.mContext = context;
        this.mActivities = activities;
        mInflater = LayoutInflater.from(mContext);
        this.mNavigator = navigator;
        mModule = module;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActivityHolder(parent,viewType);
    }

    static class ActivityViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.recommend_activity_item_layout)
        View layout;

        @Bind(R.id.activity_img)
        ImageView imageView;

        @Bind(R.id.activiy_title)
        TextView titleView;

        @Bind(R.id.show_more)
        View showMoreView;

        ActivityViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ActivityViewHolder createActivityHolder(ViewGroup parent, int viewType) {

        return new ActivityViewHolder(mInflater.inflate(R.layout.recommend_activity_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ActivityViewHolder holder = (ActivityViewHolder)viewHolder;
        // A null list sends every position to the show-more branch; getItemCount then returns 1 or
        // 0, depending on the module.
        if (mActivities != null && position < mActivities.size()) {
            final ActivityBean bean = mActivities.get(position);
            if (bean != null) {
                // Both visibilities are set on every bind because a holder can move between an
                // activity cell and the show-more cell. For example, a holder last used for show
                // more would otherwise keep its layout hidden.
                holder.layout.setVisibility(View.VISIBLE);
                holder.showMoreView.setVisibility(View.GONE);
                holder.titleView.setText(bean.getTitle());
                String imageUrl = bean.getAttachments();
                // For a blank url, any pending Glide request and the drawable are both cleared, so
                // a recycled cell does not keep the previous activity's image.
                if (!StringUtils.isBlank(imageUrl)) {
                    Glide.with(mContext)
                            .load(imageUrl)
                            .asBitmap()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo)
                            .into(holder.imageView);
                } else {
                    Glide.clear(holder.imageView);
                    holder.imageView.setImageDrawable(null);
                }
                // The final bean is captured by the click listener, which opens the detail with
                // null as the third argument.
                holder.layout.setTag(bean);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityAdapter.launchNewsDetail(mContext, bean, null);
                    }
                });
            }

        } else {
            // Trailing "show more" cell opens the full activity list column
            holder.layout.setVisibility(View.GONE);
            holder.showMoreView.setVisibility(View.VISIBLE);
            holder.showMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Column column = new Column();
                    column.setColumnName(mModule.name);
                    column.setColumnStyle(221);
                    ColumnUtils.openColumn(mContext,column);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mActivities == null) {
            count = 0;
        } else {
            count = mActivities.size();
        }
        // mModule is read on every count, so it must be non-null. For example, 3 activities with
        // showMore true give 4 items, and position 3 is the show-more cell.
        if (mModule.showMore()) {
            count++;
        }
        return count;
    }
}
