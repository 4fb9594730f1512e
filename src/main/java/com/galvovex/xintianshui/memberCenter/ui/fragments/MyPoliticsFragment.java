/*
 * Lists the member's published questions through a FavoritesPresenter, showing each one's title,
 * publish time, a progress label from its status code and a grid of its pictures.
 * MyPoliticsAdapter reads the fragment's items list and binds rows through a ButterKnife-bound
 * ViewHolder. For each bound row it creates a fresh PicAdapter that loads every picture URL into
 * the grid with Glide.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.FavoritesPresenter;
import com.galvovex.xintianshui.campaign.ui.OrderConfirmGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问政
 */
public class MyPoliticsFragment extends BaseListFragment {


    @Override
    protected BasePagedPresenter createPresenter() {
        return new FavoritesPresenter(context, this, app);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter keeps the fragment's items list as given, without copying it, so it reflects
        // whatever the presenter puts there.
        return new MyPoliticsAdapter(context, items);
    }


    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_ask;
    }

    @Override
    public String getEmptyText() {
        return "您还未发布提问哦";
    }

    public class MyPoliticsAdapter extends BaseAdapter {
        protected Context context;
        protected List<AskGovBean> beans;

        /**
         * A single builder is shared by all rows; its length is reset to zero before each status
         * label is built.
         */
        private StringBuilder statusBuilder = new StringBuilder();

        public MyPoliticsAdapter(Context context, List beans) {
            this.context = context;
            this.beans = beans;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return beans != null ? beans.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getBean(position);
        }

        public AskGovBean getBean(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows are inflated with the fragment's context, not the adapter's own context
                // field, and reused rows take their holder from the view's tag.
                convertView = LayoutInflater.from(MyPoliticsFragment.this.context).inflate(R.layout.politics_item_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AskGovBean bean = getBean(position);
            // A row whose bean is null keeps whatever text and pictures its recycled view last
            // showed.
            if (bean != null) {
                holder.tvTitle.setText(bean.getTitle());
                Log.e(logTag, ">>>>>>>>>>>标题数据 ：" + bean.getTitle());
                // The publish time string is parsed to milliseconds and then formatted with
                // DateUtils.formatRelative.
                holder.tvTime.setText(DateUtils.formatRelative(DateUtils.parseToMillis(null, bean.getPublishtime())));
                statusBuilder.setLength(0);
                // The status string is parsed as an integer, and a non-numeric value throws
                // NumberFormatException. Codes 0 to 6 map to labels (e.g. "3" gives 回复待审核), and
                // any other number leaves the builder empty, which clears the progress text.
                switch (Integer.parseInt(bean.getCurrentStatus())) {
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
                holder.tvProgress.setText(statusBuilder.toString());

                // A new PicAdapter is made on every bind, so the grid always shows this bean's
                // pictures even on a recycled row.
                PicAdapter adapter = new PicAdapter(getActivity(), bean.getPics());
                holder.mGridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            return convertView;
        }

        //=======================内部类======================
        class ViewHolder {
            @Bind(R.id.tv_title)
            TextView tvTitle;
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.tv_tag)
            TextView tvTag;
            @Bind(R.id.tv_progress)
            TextView tvProgress;
            @Bind(R.id.gridview)
            OrderConfirmGridView mGridView;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Adapter over one question's picture URLs; a null list shows no cells.
         */
        private class PicAdapter extends BaseAdapter {
            private Context context;
            private ArrayList<String> pics;

            public PicAdapter(Context context, ArrayList<String> pics) {
                this.context = context;
                this.pics = pics;
            }

            @Override
            public int getCount() {
                return pics == null ? 0 : pics.size();
            }

            @Override
            public Object getItem(int position) {
                return getPic(position);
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
                PicViewHolder holder;
                View view = convertView;
                if (view == null) {
                    holder = new PicViewHolder();
                    // The cell is inflated with a null parent, so the layout params declared on
                    // pic_item's root are not applied.
                    view = LayoutInflater.from(context).inflate(R.layout.pic_item, null);
                    holder.image = (ImageView) view.findViewById(R.id.image);
                    view.setTag(holder);
                } else {
                    holder = (PicViewHolder) view.getTag();
                }
                String pic = pics.get(position);
                // Each URL is loaded with the fragment's context, cross-faded and center-cropped
                // into the cell; loading into a reused cell's ImageView replaces its earlier Glide
                // request.
                Glide.with(MyPoliticsFragment.this.context).load(pic).crossFade().centerCrop().into(holder.image);
                return view;
            }

            private class PicViewHolder {
                ImageView image;
            }
        }


    }
}
