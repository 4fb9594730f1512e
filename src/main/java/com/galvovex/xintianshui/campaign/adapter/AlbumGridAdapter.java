/*
 * Shows a list of AlbumBean thumbnails as grid cells, each with a delete button that removes its
 * bean from the list the adapter was given and redraws the grid. Cells are inflated once and
 * reused through a tag holder, and a thumbnail is loaded only when its path has no URI scheme.
 */
package com.galvovex.xintianshui.campaign.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.campaign.bean.AlbumBean;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.view.SelfadaptionImageView;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {

    private Context context;
    private List<AlbumBean> albums;

    public AlbumGridAdapter(Context context, List<AlbumBean> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {

        return albums.size();
    }

    @Override
    public Object getItem(int position) {

        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlbumBean item = albums.get(position);
        GridItemHolder holder;

        // A reused cell carries its holder in the view tag, so the view lookups and the square
        // ratio are set only when a new cell is inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_img, null);
            holder = new GridItemHolder();
            holder.image = (SelfadaptionImageView) convertView.findViewById(R.id.row_gridview_imageview);
            holder.image.setRatio(1.0f);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.row_video);
            holder.deleteButton = convertView.findViewById(R.id.delete_btn);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // only local paths without a scheme are loaded, as file URIs
        if (!StringUtils.isEmpty(item.getThumbnailPath()) && TextUtils.isEmpty(Uri.parse(item.getThumbnailPath()).getScheme())) {
                Glide.with(context).load("file://" + item.getThumbnailPath()).centerCrop().crossFade()
                        .into(holder.image);
        } else {
            // Clearing both the request and the drawable keeps a reused cell from showing, or
            // later receiving, the image of the item it last held.
            Glide.clear(holder.image);
            holder.image.setImageDrawable(null);
        }

        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the cell is drawn; removing it shifts later items down
                // by one, and notifyDataSetChanged redraws every cell so each listener captures
                // its new position.
                albums.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class GridItemHolder {
        /** 图像 */
        SelfadaptionImageView image;
        ImageView videoIcon;
        // 删除图片
        View deleteButton;
    }
}
