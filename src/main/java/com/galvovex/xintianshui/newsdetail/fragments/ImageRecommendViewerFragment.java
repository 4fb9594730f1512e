/*
 * Shows the related articles passed in the "related" argument as a grid of pictures with titles,
 * and opens the matching screen when a cell is tapped. handleArguments keeps the bundle, and
 * initViewsAndEvents later reads the list from it and attaches ReCommendAtlasAdapter. getView
 * reuses cells through a ViewHolder stored as the view's tag. It picks the largest non-empty
 * picture and loads it with Glide, except when configManager.isSetOpen is set and isConnWIFI is
 * false. On click it reports the article, then starts a link, image or article activity depending
 * on the article type.
 */
package com.galvovex.xintianshui.newsdetail.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.bean.DetailResponse;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;

import java.util.ArrayList;

public class ImageRecommendViewerFragment extends BaseFragment{
    @Bind(R.id.imagerecomend_gridview)
    GridView recommendGridView;
    /**
     * Replaced wholesale in initViewsAndEvents. It becomes null if the bundle has no "related"
     * entry, which getCount turns into zero cells.
     */
    private ArrayList<DetailResponse.Related> relatedList = new ArrayList<>();
    private Bundle argu;

    @Override
    protected int getLayoutId() {
        return R.layout.imagerecommendfragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // Unchecked cast: the argument must have been stored as an ArrayList of Related.
        relatedList = (ArrayList<DetailResponse.Related>) argu.getSerializable("related");
        ReCommendAtlasAdapter atlasAdapter = new ReCommendAtlasAdapter();
        recommendGridView.setAdapter(atlasAdapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {
        argu=bundle;
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void finishLoading() {

    }

    class ReCommendAtlasAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return relatedList == null ? 0 : relatedList.size();
        }

        @Override
        public Object getItem(int position) {
            return relatedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A fresh cell is inflated when there is no recycled view, or when the recycled view
            // carries no ViewHolder tag.
            if (view == null || view.getTag() == null) {
                view = View.inflate(context, R.layout.recommendatlas_grid_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (position < relatedList.size()) {
                final DetailResponse.Related related = relatedList.get(position);
                if (related != null) {
                    // Falls back from big to medium to small. For example, if picB and picM are
                    // both "", picS is used. getPicB and getPicM must not return null, since
                    // isEmpty is called on them.
                    String imgurl = related.getPicB();
                    if (imgurl.isEmpty()) {
                        imgurl = related.getPicM();
                        if (imgurl.isEmpty()) imgurl = related.getPicS();
                    }

                    if (!StringUtils.isBlank(imgurl)) {

                        // When isSetOpen is true, pictures load only while isConnWIFI is true;
                        // when it is false, pictures always load.
                        if(application.configManager.isSetOpen) {
                            if(application.configManager.isConnWIFI)
                            {
                                Glide.with(context)
                                        .load(imgurl)
                                        .crossFade()
                                        .centerCrop()
                                        .into(viewHolder.imageView);
                            } else {
                                // Clearing the recycled ImageView cancels any pending Glide load
                                // and blanks it, so the previous cell's picture does not linger.
                                Glide.clear(viewHolder.imageView);
                                viewHolder.imageView.setImageDrawable(null);
                            }
                        } else {
                            Glide.with(context)
                                    .load(imgurl)
                                    .crossFade()
                                    .centerCrop()
                                    .into(viewHolder.imageView);

                        }
                    }

                    String title = related.getTitle();
                    // A blank title is written as "" so a recycled cell's old text is overwritten.
                    viewHolder.titleView.setText(StringUtils.isBlank(title) ? "" : title);

                    // The listener is replaced on every bind, so a recycled cell always opens the
                    // item it currently shows.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent();
                            // Each branch sets EventSubmitUtil.contentUrl to the content URL, then
                            // reports the click before building the intent.
                            if (related.getArticleType() == 4) {
                                EventSubmitUtil.contentUrl = related.getContentUrl();
                                EventSubmitUtil.getInstance(application).reportArticleClickFlagged("" + related.getRelId() + "", "", true);
                                EventReporter.getInstance(application).reportEvent("" + related.getRelId() + "", "");

                                // Article type 4 opens LinkWebViewActivity on the related URL,
                                // with sharing enabled.
                                bundle.putString("URL", related.getRelUrl());
                                bundle.putString("title", related.getTitle());
                                bundle.putInt("theNewsID", related.getRelId());
                                bundle.putBoolean("isHasShare", true);
                                intent.setClass(context, LinkWebViewActivity.class);
                            } else if (related.getArticleType() == 1) {
                                EventSubmitUtil.contentUrl = related.getContentUrl();
                                EventSubmitUtil.getInstance(application).reportArticleClickFlagged("" + related.getRelId() + "", "", true);
                                EventReporter.getInstance(application).reportEvent("" + related.getRelId() + "", "");

                                // Article type 1 also submits a BROWSE_NEWS_CONTENT task before
                                // opening ImageViewActivity with the content URL.
                                AppEngine.getTaskSubmitUtil().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

                                bundle.putString("theContentUrl", related.getContentUrl());
                                bundle.putString("fileId", "" + related.getRelId() + "");
                                bundle.putString("fullNodeName", "");
                                bundle.putInt("news_id", related.getRelId());
                                bundle.putInt("column_id", 0);
                                intent.setClass(context, ImageViewActivity.class);
                            } else {
                                EventSubmitUtil.contentUrl = related.getContentUrl();
                                EventSubmitUtil.getInstance(application).reportArticleClickFlagged("" + related.getRelId() + "", "", true);
                                EventReporter.getInstance(application).reportEvent(related.getRelId() + "", "");

                                // Any other article type opens
                                // NewsDetailService.NewsDetailActivity by news id, with column id
                                // and praise count set to 0.
                                bundle.putInt("column_id", 0);
                                bundle.putInt("news_id", related.getRelId());
                                bundle.putInt("countPraise", 0);
                                intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            }
                            intent.putExtras(bundle);
                            // The activity is started through the host activity, not through the
                            // cell's context.
                            activity.startActivity(intent);
                        }
                    });

                }

            }
            return view;
        }

        /**
         * Holds the cell's image and title views, bound once when the cell is inflated, so reuse
         * skips the view lookups.
         */
        class ViewHolder {
            @Bind(R.id.recommendatlas_grid_item_image)
            ImageView imageView;
            @Bind(R.id.recommendatlas_grid_item_title)
            TextView titleView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
