/*
 * BaseQuickAdapter over article entries: each row gets the title text and the small picture,
 * loaded through Glide.
 */
package com.galvovex.xintianshui.subscribe.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.subscribe.bean.DynamicBean;

import java.util.List;

/**
 * The article rank of the media accounts: each row shows the article's picture and title.
 */
public class EffectArticleAdapter extends BaseQuickAdapter<DynamicBean.ListBean, BaseViewHolder> {

    public EffectArticleAdapter(int layoutResId, List<DynamicBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean.ListBean item) {
        helper.setText(R.id.effect_article_title, item.getTitle());
        ImageView image = helper.getView(R.id.effect_article_image);
        // Glide is bound to the image view's context and shows nflogo while the picture loads.
        // Each bind starts a new request into the same view, so a recycled row's earlier load is
        // replaced.
        Glide.with(image.getContext()).load(item.getPicSmall()).placeholder(R.drawable.nflogo).into(image);
    }
}
