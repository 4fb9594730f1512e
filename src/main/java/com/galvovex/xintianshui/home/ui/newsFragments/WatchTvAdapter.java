/*
 * Fills a list view with TV items, each row showing a picture loaded with Glide and a name whose
 * color shows whether the item is selected. The caller passes the data in with setItems, and
 * getCount, getItem and getView all read that one list. Rows are reused through a ViewHolder kept
 * in each view's tag.
 */
package com.galvovex.xintianshui.home.ui.newsFragments;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.bean.WatchTvBean;

import java.util.List;

public class WatchTvAdapter extends BaseAdapter {

    /**
     * Stays null until setItems is called, and getCount then reports zero so no row is requested.
     */
    private List<WatchTvBean.ListBean> items;
    private Context context;
    private LayoutInflater inflater;
    public WatchTvAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list reference and does not notify observers, so the caller must refresh
     * the list view after changing the data.
     */
    public void setItems (List<WatchTvBean.ListBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items == null ?  0 : items.size());
    }

    public WatchTvBean.ListBean getListItem(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the ID, so an ID stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and cached in the tag. A recycled row reuses the holder
        // cached in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.tv_item_layout, null);
            viewHolder.icon = (ImageView) view.findViewById(R.id.iv_icon);
            viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        WatchTvBean.ListBean bean = getListItem(position);
        if (bean != null) {
            Glide.with(context).load(bean.getPicBig()).asBitmap().placeholder(R.drawable.nflogo).into(viewHolder.icon);
            viewHolder.name.setText(bean.getLinkName());
            // The typeface is created from the asset file again each time a row is bound.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/FZBIAOYSJW.ttf");
            viewHolder.name.setTypeface(font);
            // 选中项使用高亮颜色
            if (bean.isSelected) {
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.home_title_bg_new));
            } else {
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.text_color_666));
            }
        }

        return view;
    }

    /**
     * Holds the row's image and text views so that findViewById runs only when a row is first
     * inflated.
     */
    private class ViewHolder {
        private ImageView icon;
        private TextView name;
    }

}
