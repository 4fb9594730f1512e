/*
 * Shows a paged list of AskGovBean questions. BaseListFragment owns the items list and the empty
 * state, and this class supplies the presenter, the row adapter, and the empty icon and text.
 * AskGovAdapter turns each bean into a row showing a styled title, a relative time, an optional
 * group tag, a status label and up to three pictures. Tapping a row opens NewsDetailActivity with
 * the bean, the fragment's column and a fixed article type.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.FavoritesPresenter;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.view.SelfadaptionRoundImageView;
import com.galvovex.xintianshui.campaign.ui.OrderConfirmGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问
 */

public class MyAskGovFragment extends BaseListFragment {
    @Bind(R.id.tv_home_title)
    TextView tvTitle;

    @Override
    protected BasePagedPresenter createPresenter() {
        // The presenter receives the fragment's context, the fragment itself and the application
        // object.
        return new FavoritesPresenter(context, this, application);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter stores the inherited items list as passed, so the rows show whatever that
        // list holds when the list view redraws.
        return new AskGovAdapter(context, items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_ask;
    }
    @Override
    public String getEmptyText() {
        return "您还未发布提问哦";
    }

    public class AskGovAdapter extends BaseAdapter {
        protected Context context;
        protected List<AskGovBean> askList;
        /**
         * One builder is shared by all rows: it is cleared with setLength(0) before each label is
         * appended, so no text leaks from an earlier row.
         */
        private StringBuilder statusBuilder;
        private ArrayList<String> tagList = new ArrayList<String>(3);

        public AskGovAdapter(Context context, List<AskGovBean> askList) {
            this.context = context;
            this.askList = askList;
            this.statusBuilder = new StringBuilder();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows zero rows instead of failing.
            return askList != null ? askList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // View-holder recycling: a new row is inflated and its child views are looked up once.
            // Later calls reuse the holder stored in the row's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyAskGovFragment.this.context).inflate(
                        R.layout.politics_item_layout,
                        parent,
                        false);
                holder = new ItemViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                holder.progressView = (TextView) convertView.findViewById(R.id.tv_progress);
                holder.gridView = (OrderConfirmGridView) convertView.findViewById(R.id.gridview);

                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // When the bean is null, the row is returned without any of the bindings below.
            final AskGovBean bean = askList.get(position);
            if (null != bean) {

                // 对字体库的使用
                Typeface mTypeFace = Typeface.createFromAsset(getActivity().getAssets(),
                        "fonts/FZBIAOYSJW.ttf");
                holder.titleView.setTypeface(mTypeFace);
                holder.titleView.setText(bean.getTitle());
                // The else branch matters because a recycled row may still show the tag of the
                // bean it displayed before; a null or empty group name hides it.
                if (!TextUtils.isEmpty(bean.getGroupName())) {
                    holder.tagView.setText(bean.getGroupName());
                    holder.tagView.setVisibility(View.VISIBLE);
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }
                Log.e(tag, ">>>>>>>>>>>标题数据 ：" + bean.getTitle());
                holder.timeView.setText(DateUtils.formatRelative(DateUtils.parseToMillis(null, bean.getPublishtime())));
                statusBuilder.setLength(0);
                // currentStatus must be a numeric string: codes 0 to 6 each get a fixed label and
                // any other number leaves the label empty. A null or non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                switch (Integer.parseInt((bean.getCurrentStatus()))) {
                    case 0:
                        statusBuilder.append("待受理");
                        break;
                    case 1:
                        statusBuilder.append("未通过");
                        break;
                    case 2:
                        statusBuilder.append("已通过");
                        break;
                    case 3:
                        statusBuilder.append("回复待审核");
                        break;
                    case 4:
                        statusBuilder.append("回复未通过");
                        break;
                    case 5:
                        statusBuilder.append("回复已通过");
                        break;
                    case 6:
                        statusBuilder.append("待流转");
                        break;
                    default:
                        break;
                }
                holder.progressView.setText(statusBuilder.toString());
                // getPics() must not return null here. With one to three pictures the grid gets
                // that many columns, and with more it is capped at three, which matches
                // PicGridAdapter's cap of three cells; for example, 5 pictures give 3 columns and
                // 3 cells.
                if(bean.getPics().size()>0){
                    PicGridAdapter myGridAdapter = new PicGridAdapter(getActivity(), bean.getPics());
                    if (bean.getPics().size() > 3) {
                        OrderConfirmGridView gridView = holder.gridView;
                        gridView.setNumColumns(3);
                    }
                    else {
                        OrderConfirmGridView gridView = holder.gridView;
                        gridView.setNumColumns(bean.getPics().size());
                    }
                    holder.gridView.setAdapter(myGridAdapter);
                    myGridAdapter.notifyDataSetChanged();
                } else {
                    // Clearing the adapter stops a recycled row from showing the previous bean's
                    // pictures.
                    holder.gridView.setAdapter(null);
                }

                // A new listener is set on every bind so the click carries this row's bean, not
                // the bean from the row's earlier use.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("askGovBean", bean);
                        // column is read from the enclosing fragment when the click happens, not
                        // when the row is bound.
                        bundle.putSerializable("column", column);
                        bundle.putString("articleType", "101");
                        intent.putExtras(bundle);
                        // context here is the adapter's own field, the one handed in through
                        // createAdapter.
                        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds a row's child views so recycled rows skip the findViewById lookups.
         */
        class ItemViewHolder {
            TextView titleView;
            TextView timeView;
            TextView tagView;
            TextView progressView;
            OrderConfirmGridView gridView;
        }

        /**
         * Feeds a row's grid with picture strings; it keeps the bean's list as passed and shows at
         * most its first three entries.
         */
        public class PicGridAdapter extends BaseAdapter {

            private Context context;
            private ArrayList<String> pics;

            @Override
            public Object getItem(int position) {
                return getPic(position);
            }

            public PicGridAdapter(Context context, ArrayList<String> pics) {
                this.context = context;
                this.pics = pics;
            }

            @Override
            public int getCount() {
                // A null list counts as zero cells, and more than three pictures are cut to three;
                // for example, five pictures request positions 0 to 2 only.
                if (pics != null && pics.size() > 3) {
                    return 3;
                } else {
                    return pics == null ? 0 : pics.size();
                }
            }

            public String getPic(int position) {
                return pics.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycles cells the same way the outer adapter recycles rows.
                PicViewUpdateView viewHolder;
                if (convertView == null) {
                    viewHolder = new PicViewUpdateView();
                    convertView = LayoutInflater.from(context).inflate(R.layout.pic_item, parent, false);
                    viewHolder.image = (SelfadaptionRoundImageView) convertView.findViewById(R.id.image);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (PicViewUpdateView) convertView.getTag();
                }
                String pic = pics.get(position);
                Log.e(tag, ">>>>>>>>>>>图片地址 ：" + pic);
                // Inflation uses this adapter's context from getActivity(), while Glide is bound
                // to the outer adapter's context. The image is center-cropped, cached on disk with
                // DiskCacheStrategy.ALL, and shows the placeholder until it loads.
                Glide.with(AskGovAdapter.this.context)
                        .load(pic)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo)
                        .into(viewHolder.image);
                // The ratio depends on the full picture count, not the capped cell count: one
                // picture gives 1.77, two give 1.85 and three give 1.33. With four or more, a
                // recycled cell keeps whatever ratio it already had.
                if (pics.size() == 1) {
                    viewHolder.image.setRatio(1.77f);
                } else if (pics.size() == 2) {
                    viewHolder.image.setRatio(1.85f);
                } else if (pics.size() == 3) {
                    viewHolder.image.setRatio(1.33f);
                }

                return convertView;
            }

            private class PicViewUpdateView {
                SelfadaptionRoundImageView image;
            }
        }

    }

}
