/*
 * ListView adapter for media-account search results. Each row shows the account's topic,
 * description and icon. It also shows an add or a cancel button, chosen by whether the account's
 * id is among the application's subscribedMedia. The buttons call the presenter's subscribe or
 * unsubscribe with the user details from setUserInfo, and tapping the row opens
 * SubscriberDetailsActivity for that account. setPresenter and setUserInfo must run before any
 * button is tapped, since the click handlers read those fields at that moment.
 */
package com.galvovex.xintianshui.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.lib_framework.bean.MediaBean;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.xintianshui.subscribe.ui.SubscriberDetailsActivity;

import java.util.ArrayList;

/**
 * The media accounts found by a search, each with its subscribe or cancel button.
 */
public class SearchResultAdapter extends BaseAdapter {
    private final ReaderApplication app;
    private final Context context;
    private ArrayList<MediaBean.XysBean> data;
    private AddSubscribePresenter presenter;
    private String userId, nickname, deviceId;

    public SearchResultAdapter(ReaderApplication app, Context context, ArrayList<MediaBean.XysBean> data) {
        this.app = app;
        this.context = context;
        this.data = data;
    }

    public void setPresenter(AddSubscribePresenter presenter) {
        this.presenter = presenter;
    }

    public void setUserInfo(String userId, String nickname, String deviceId) {
        this.userId = userId;
        this.nickname = nickname;
        this.deviceId = deviceId;
    }

    /**
     * Replaces the list without notifying; call notifyDataSetChanged afterwards to redraw.
     */
    public void setData(ArrayList<MediaBean.XysBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated without a parent when nothing is recycled, so the layout root's own layout
        // params are not applied.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.addsubscribe_right, null);
        MediaBean.XysBean bean = data.get(position);
        // A new XYEntity is built on each bind from the search bean, with its id turned to text,
        // so the subscribe calls and the detail screen get the shape that subscribedMedia holds.
        final XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
        entity.setXyID(String.valueOf(bean.getXyID()));
        entity.setTopic(bean.getTopic());
        entity.setDescription(bean.getDescription());
        entity.setIcon(bean.getIcon());

        ((TextView) view.findViewById(R.id.addsubscribe_right_column_name)).setText(bean.getTopic());
        ((TextView) view.findViewById(R.id.addsubscribe_right_column_count)).setText(bean.getDescription());
        Glide.with(context).load(bean.getIcon()).placeholder(R.drawable.default_image)
                .into((ImageView) view.findViewById(R.id.addsubscribe_right_column_image));

        boolean followed = false;
        // Compares the id text against every subscribed entity, skipping null entries; a match
        // shows cancel, otherwise add. For example, id 17 against subscribed ids "17" and "30"
        // shows cancel.
        for (XYSelfMediaBean.XYEntity media : app.subscribedMedia) {
            if (media != null && entity.getXyID().equals(media.getXyID())) {
                followed = true;
            }
        }
        View add = view.findViewById(R.id.addsubscribe_right_add);
        View cancel = view.findViewById(R.id.addsubscribe_right_cancel);
        add.setVisibility(followed ? View.GONE : View.VISIBLE);
        cancel.setVisibility(followed ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind, so a recycled row's buttons act on the entity at its
        // current position.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.subscribe(entity, userId, nickname, deviceId);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsubscribing passes no nickname.
                presenter.unsubscribe(entity, userId, deviceId);
            }
        });
        view.findViewById(R.id.addsubscribe_right_column).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SubscriberDetailsActivity.class);
                intent.putExtra("xyID", entity.getXyID());
                // The detail screen gets the id both on its own and inside the entity.
                intent.putExtra("entity", entity);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
