/*
 * Shows at most two recommendation cards in a BaseQuickAdapter, each with a cover picture, a
 * title, an optional source line and a duration label. convert casts every item to RecommendBean
 * and hands it to bindRecommend. bindRecommend picks the cover URL, sets the texts and formats the
 * duration.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.home.bean.RecommendBean;
import com.galvovex.mobile.common.StringUtils;

import java.util.List;

public class HorizontalRecommendColumnAdapter extends BaseQuickAdapter {

    public HorizontalRecommendColumnAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindRecommend(holder, (RecommendBean) item);
    }
    protected void bindRecommend(BaseViewHolder holder, RecommendBean item) {
        String img_url = null;
        RecommendBean recommend = item;
        // Pic type 0 uses the first gallery picture, and an empty list leaves the URL null. Other
        // types fall back from the big picture to the middle one, then to the small one.
        if (recommend.getPicType() == 0) {//加载图集的图片地址
            List<String> imgs = recommend.getPic_list_title();
            if (imgs.size() > 0) {
                img_url = imgs.get(0);
            }
        } else {
            if (!StringUtils.isBlank(recommend.getPicBig())) {
                img_url = recommend.getPicBig();
            } else if (!StringUtils.isBlank(recommend.getPicMiddle())) {
                img_url = recommend.getPicMiddle();
            } else if (!StringUtils.isBlank(recommend.getPicSmall())) {
                img_url = recommend.getPicSmall();
            }
        }

        Glide.with(mContext).load(img_url).centerCrop()
                .placeholder(R.drawable.list_image_default_big).error(R.drawable.nflogo)
                .into((ImageView)holder.getView(R.id.custom_special_img));
        holder.setText(R.id.custom_special_title,recommend.getTextTitle());
        // The source line is hidden when the source is blank, so a recycled card does not keep
        // another item's source.
        if(!StringUtils.isBlank(recommend.getSource())){
            holder.getView(R.id.rencommend_source_text).setVisibility(View.VISIBLE);
            holder.setText(R.id.rencommend_source_text,recommend.getSource());
        } else {
            holder.getView(R.id.rencommend_source_text).setVisibility(View.GONE);
        }

        // Duration is taken in seconds. Hours appear only when nonzero, and minutes and seconds
        // are padded to two digits: 3725 gives 1:02:05 and 75 gives 01:15.
        int duration = recommend.getDuration();
        int time = duration / 60;
        int hours = time / 60;
        String strHours = "";
        if (hours > 0) {
            strHours = hours + ":";
        }
        int minute = time % 60;
        String strminute = "";
        if (minute < 10) {
            strminute = "0"+minute+":";
        } else {
            strminute = minute+":";
        }
        int sec = duration % 60;
        String strsec = "";
        if (sec < 10) {
            strsec = "0" + sec;
        } else {
            strsec = sec + "";
        }
        holder.setText(R.id.custom_special_time,strHours + strminute + strsec);
    }
    @Override
    public int getItemCount() {
        // Caps the list at two cards even when more data is present; for example, five items show
        // as two.
        return getData().size()>=2?2:getData().size();
    }
}
