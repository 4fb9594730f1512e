/*
 * Adapter for a grid of pending upload items: each path becomes an 80dp-high cell, either a "+"
 * tile for the "camera_default" marker or a center-cropped picture loaded by Glide from a file.
 * When a thumbnail list is given, its entry at the same index is loaded instead of the path, so
 * the two lists are matched by position.
 */
package com.galvovex.xintianshui.util.multiplechoicealbun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 待上传图片/视频的格子："camera_default"一项是添加按钮，视频显示其缩略图
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null: a null list passed in becomes an empty one, so getCount returns 0. The caller's
     * list is held by reference, so changes to it show after notifyDataSetChanged.
     */
    private final ArrayList<String> paths;
    /**
     * May be null or shorter than paths; only indexes within its size are used.
     */
    private final ArrayList<String> videoThumbnails;

    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        this(context, paths, null);
    }

    public ImageGridAdapter(Context context, ArrayList<String> paths, ArrayList<String> videoThumbnails) {
        this.context = context;
        this.paths = paths == null ? new ArrayList<String>() : paths;
        this.videoThumbnails = videoThumbnails;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 80dp converted to pixels, e.g. 240 px at density 3.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        String path = paths.get(position);
        View view;
        if ("camera_default".equals(path)) {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextSize(32);
            add.setGravity(Gravity.CENTER);
            add.setTextColor(Color.parseColor("#999999"));
            add.setBackgroundColor(Color.parseColor("#EEEEEE"));
            view = add;
        } else {
            // A new view is built on every call; convertView is not reused.
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Example: paths [a, b, camera_default] with thumbnails [ta] shows ta at position 0
            // and b itself at position 1.
            String shown = videoThumbnails != null && position < videoThumbnails.size() ? videoThumbnails.get(position) : path;
            Glide.with(context).load(new File(shown)).centerCrop().into(image);
            view = image;
        }
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return view;
    }
}
