/*
 * BaseQuickAdapter over category entries; the caller supplies the cell layout, and each cell's
 * sub_sign_item_name text is the category name.
 */
package com.galvovex.xintianshui.subscribe.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.subscribe.bean.CatBean;

import java.util.List;

/**
 * The grid of media-account categories; each cell shows the category name.
 */
public class CatsListAdapter extends BaseQuickAdapter<CatBean.ChildrenEntity, BaseViewHolder> {

    public CatsListAdapter(int layoutResId, List<CatBean.ChildrenEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CatBean.ChildrenEntity item) {
        // Called by BaseQuickAdapter for each bound cell; only the name is set, so other views in
        // the layout keep whatever they held.
        helper.setText(R.id.sub_sign_item_name, item.getCatName());
    }
}
