/*
 * Binds RecommendBean items into the rows of a BaseQuickAdapter list: a picture, a title, a media
 * badge, a source, a relative publish time and a divider. convert casts each item to
 * RecommendBean, so the data list must hold only that type. bindRecommend picks one image url and
 * loads it with Glide into the item image. It then shows or hides each detail view depending on
 * whether its text is empty.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.home.bean.RecommendBean;
import com.galvovex.mobile.common.StringUtils;

import java.util.List;

public class NewsVertacalAdapter extends BaseQuickAdapter {

    /**
     * Incremented once for each row bound and never reset by this class.
     */
    private int mBoundCount = 0;

    public NewsVertacalAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object arg1) {
        bindRecommend(helper, (RecommendBean) arg1);
    }


    protected void bindRecommend(BaseViewHolder helper, RecommendBean bean) {
        String picUrl = null;
        // Pic type 0 takes the first title picture and leaves the url null when that list is
        // empty. Any other type takes the first non-empty of the big, middle and small urls; for
        // example, an empty big url with a set middle url gives the middle one.
        if (bean.getPicType() == 0) {
            List<String> pic_list_title = bean.getPic_list_title();
            if (pic_list_title.size() > 0) {
                picUrl = pic_list_title.get(0);
            }
        } else {
            if (!StringUtils.isEmpty(bean.getPicBig())) {
                picUrl = bean.getPicBig();
            } else if (!StringUtils.isEmpty(bean.getPicMiddle())) {
                picUrl = bean.getPicMiddle();
            } else if (!StringUtils.isEmpty(bean.getPicSmall())) {
                picUrl = bean.getPicSmall();
            }
        }
        Glide.with(mContext)
                .load(picUrl)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.nflogo)
                .into((ImageView) helper.getView(R.id.news_item_image)
                );

        helper.setText(R.id.news_item_title, bean.getTitle());

        ImageView mediaIcon = (ImageView) helper.getView(R.id.news_item_mediaicon);

        // The badge view may be absent from the layout. Article type 2 shows the video icon, type
        // 6 shows the live icon, and any other type hides the badge as INVISIBLE, so it still
        // takes up its space.
        if (mediaIcon != null) {
            if (bean.getArticleType() == 2) {
                mediaIcon.setImageResource(R.drawable.video_icon);
                mediaIcon.setVisibility(View.VISIBLE);
            } else if (bean.getArticleType() == 6) {
                mediaIcon.setImageResource(R.drawable.live_icon);
                mediaIcon.setVisibility(View.VISIBLE);
            } else {
                mediaIcon.setVisibility(View.INVISIBLE);
            }
        }

        // An empty source or publish time is hidden as GONE, so the row closes the gap it would
        // leave.
        if (!StringUtils.isEmpty(bean.getSource())) {
            helper.getView(R.id.detail1).setVisibility(View.VISIBLE);
            helper.setText(R.id.detail1, bean.getSource());
        } else {
            helper.getView(R.id.detail1).setVisibility(View.GONE);
        }


        if (!StringUtils.isEmpty(bean.getPublishtime())) {
            helper.getView(R.id.detail0).setVisibility(View.VISIBLE);
            helper.setText(R.id.detail0, DateUtils.formatRelative(DateUtils.parseToMillis(null, bean.getPublishtime())));
        } else {
            helper.getView(R.id.detail0).setVisibility(View.GONE);
        }

        // The first item in the data has no divider above it
        if (getData().get(0) == bean) {
            helper.getView(R.id.mews_item_divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.mews_item_divider).setVisibility(View.VISIBLE);
        }

        mBoundCount++;
    }
}
