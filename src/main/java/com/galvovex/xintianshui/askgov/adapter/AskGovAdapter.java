/*
 * Binds a list of AskGovBean entries to list rows, each showing a title, a relative publish time,
 * a status label, an optional group tag and up to three thumbnails. getView recycles inflated rows
 * through ViewHolder and reuses one StringBuilder for the status label. It also builds a fresh
 * PicGridAdapter for each row's image grid. Tapping a row starts
 * NewsDetailService.NewsDetailActivity with the bean, the column and articleType "101" in its
 * extras. setList only swaps the backing list; the adapter raises no change notification itself.
 */
package com.galvovex.xintianshui.askgov.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.view.SelfadaptionRoundImageView;
import com.galvovex.xintianshui.campaign.ui.OrderConfirmGridView;
import com.galvovex.xintianshui.widget.TagTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 与政府对话
 */

public class AskGovAdapter extends BaseAdapter {
    private List<AskGovBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared scratch buffer for the status label, cleared before each row is bound so labels from
     * earlier rows never accumulate.
     */
    private StringBuilder statusText;
    private Column column;

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    /**
     * Replaces the backing list by reference only, so callers need to call notifyDataSetChanged
     * afterwards for the view to pick up the new rows.
     */
    public void setList(ArrayList<AskGovBean> list) {
        this.list = list;
    }

    public AskGovAdapter(Context context, List<AskGovBean> list, Column column) {
        this.context = context;
        statusText = new StringBuilder();
        inflater = LayoutInflater.from(context);
        this.column = column;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public AskGovBean getBean(int position) {
        // Positions outside the list throw IndexOutOfBoundsException, as List.get does.
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder = null;
        // Child views are looked up only for freshly inflated rows; recycled rows reuse the holder
        // stored in the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.ask_item_layout, null);
            holder.titleView = (TextView) v.findViewById(R.id.tv_title);
            holder.timeView = (TextView) v.findViewById(R.id.tv_time);
            holder.tagView = (TextView) v.findViewById(R.id.tv_tag);
            holder.progressView = (TagTextView) v.findViewById(R.id.tv_progress);
            holder.picGrid = (OrderConfirmGridView) v.findViewById(R.id.gridview);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        final AskGovBean bean = getBean(position);
        if (bean == null) {
            return v;
        }
        if (null == bean) {
            return v;
        } else {
            holder.titleView.setText(bean.getTitle());
            holder.timeView.setText(DateUtils.formatRelative((DateUtils.parseToMillis(null,
                    bean.getPublishtime()))));
            // Reset the shared buffer; without it each row's label would be appended to the text
            // left by the previous row.
            statusText.setLength(0);
            Log.e("当前状态", ">>>>>>当前状态 ：" + bean.getCurrentStatus());
            // Maps aStatus codes 0 to 6 to fixed labels; any other value leaves the buffer empty,
            // so the progress tag is still shown but with blank text.
            switch (bean.aStatus) {
                case 0:
                    statusText.append("待审核");
                    break;
                case 1:
                    statusText.append("不通过");
                    break;
                case 2:
                    statusText.append("已通过");
                    break;
                case 3:
                    statusText.append("待回复");
                    break;
                case 4:
                    statusText.append("未回复");
                    break;
                case 5:
                    statusText.append("已回复");
                    break;
                case 6:
                    statusText.append("待流转");
                    break;
                default:
                    break;
            }

            holder.progressView.setText(statusText.toString());
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setType(104);
            // The group tag is hidden with GONE when the name is null or empty, so a recycled row
            // never keeps a previous row's group.
            if (!TextUtils.isEmpty(bean.getGroupName())) {
                holder.tagView.setText(bean.getGroupName());
                holder.tagView.setVisibility(View.VISIBLE);
            } else {
                holder.tagView.setVisibility(View.GONE);
            }
            // The column count follows the picture count up to three, e.g. 2 pictures give 2
            // columns and 5 pictures give 3 columns. The inner adapter also stops at 3 cells.
            if (bean.pics.size() > 0) {
                PicGridAdapter adapter = new PicGridAdapter(context, bean.getPics());
                holder.picGrid.setVisibility(View.VISIBLE);
                if (bean.pics.size() > 3) {
                    holder.picGrid.setNumColumns(3);
                } else {
                    holder.picGrid.setNumColumns(bean.pics.size());
                }
                holder.picGrid.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                holder.picGrid.setVisibility(View.GONE);
            }
        }
        // The listener is reattached on every bind so that a recycled row opens the bean it now
        // shows, captured through the final local.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("askGovBean", bean);
				bundle.putSerializable("column", column);
                bundle.putString("articleType", "101");
				intent.putExtras(bundle);
				intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
				context.startActivity(intent);
			}
		});
		return v;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView titleView;
		TextView timeView;
		TextView tagView;
		TagTextView progressView;
		OrderConfirmGridView picGrid;
	}

	/**
	 * Feeds at most three picture URLs to one row's grid and sizes each image by the total picture
	 * count.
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
			// Caps the grid at three cells however many URLs the bean holds.
			if (pics.size() > 3) {
				return 3;
			}
			return pics == null ? 0 : pics.size();
		}

		public String getPic(int potition) {
			return pics.get(potition);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			PicHolder holder = null;
			if (convertView == null) {
				holder = new PicHolder();
				v = LayoutInflater.from(context).inflate(R.layout.pic_item, parent, false);
				holder.image = (SelfadaptionRoundImageView) v.findViewById(R.id.image);
				v.setTag(holder);
			} else {
				holder = (PicHolder) v.getTag();
			}
			String url = pics.get(position);

			// Glide caches images on disk and shows the placeholder drawable while loading;
			// centerCrop fills the cell.
			Glide.with(context).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(holder.image);
			// The ratio depends on the list's total size, not on the cell. One picture uses 1.77,
			// two use 1.85, and three or more use 1.33.
			if (pics.size() == 1) {
				holder.image.setRatio(1.77f);
			} else if (pics.size() == 2) {
				holder.image.setRatio(1.85f);
			} else if (pics.size() == 3) {
				holder.image.setRatio(1.33f);
			} else {
				holder.image.setRatio(1.33f);
			}
			return v;
		}

		private class PicHolder {
			SelfadaptionRoundImageView image;
		}

	}

}
