/*
 * Lists MyCollection entries in a paged list and opens a matching detail screen when a row is
 * tapped. The fragment gives BaseListFragment a MessagesPresenter, a CollectionAdapter over the
 * fragment's items list, and an empty-state icon and text. For each row, getView fills in the
 * title, a formatted time, the last segment of the column path and an optional thumbnail, which
 * loads according to the app's Wi-Fi image settings. The click handler switches first on the
 * item's type and, for type 0, on its article type, then fills an Intent and Bundle for the target
 * activity. The video case first fetches detail data over the network and opens the screen only if
 * that call succeeds.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.StringUtils2;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.campaign.bean.ActivityBean;
import com.galvovex.xintianshui.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.MessagesPresenter;
import com.galvovex.xintianshui.memberCenter.beans.MyCollection;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.bean.NewsDetailResponse;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailService2;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.view.SelfadaptionImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only the presenter, adapter and empty-state hooks are overridden here. Shared state such as
 * context, app, activity, items and column is used from the superclass.
 */
public class MyCollectionFragment extends BaseListFragment {

    @Override
    protected BasePagedPresenter createPresenter() {
        // Builds the presenter from the fragment's context, this fragment and the app object.
        return new MessagesPresenter(context, this, app);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter gets the fragment's items list by reference, not a copy, so it reads
        // whatever that list holds when the list view asks for rows.
        return new CollectionAdapter(context, items);
    }

    @Override
    protected int getEmptyIconRes() {
        // The drawable and text below are the empty-state pair shown when the list has no rows.
        return R.drawable.no_collection_data;
    }

    @Override
    public String getEmptyText() {
        return "暂无内容";
    }

    /**
     * Inner (non-static) class, so getView and the click handler can reach the fragment's app,
     * activity and column fields.
     */
    public class CollectionAdapter extends BaseAdapter {

        /**
         * Set from the constructor argument. Inside the click handler, the bare name context
         * resolves to this field and not to the fragment's field.
         */
        protected Context context;
        /**
         * A null list is tolerated by getCount, which then reports zero rows.
         */
        protected List<MyCollection> items;

        public CollectionAdapter(Context context, List<MyCollection> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // Returning 0 for a null list keeps the ListView from calling getView, which indexes
            // items without a null check.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Always null, so callers cannot get the row object through the adapter. getView reads
            // items directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as its id, so ids are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view;
            // A null convertView means a new row: inflate it and cache its child views in a
            // ViewHolder tag. A recycled row reuses its tag, which avoids repeated findViewById
            // calls.
            if (convertView == null) {
                holder = new ViewHolder();
                // Passing the parent with attachToRoot false lets the layout's root LayoutParams
                // apply without adding the view twice.
                view = LayoutInflater.from(MyCollectionFragment.this.context).inflate(R.layout.adapter_my_collection_item, parent, false);
                holder.title = (TextView) view.findViewById(R.id.my_collect_item_title);
                holder.time = (TextView) view.findViewById(R.id.my_collect_item_time);
                holder.from = (TextView) view.findViewById(R.id.my_collect_item_from);
                holder.icon = (SelfadaptionImageView) view.findViewById(R.id.my_collect_item_icon);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Final so the click listener below can capture this exact item.
            final MyCollection item = items.get(position);
            holder.title.setText(item.getTitle());

            // Time, column and image are each reset in their else branches, because a recycled row
            // would otherwise keep the previous item's values.
            if (!StringUtils.isBlank(item.getTime())) {
                ProcessUtil.printError("我的收藏", "发布时间：" + item.getTime());
                holder.time.setText(StringUtils2.formatTime(item.getTime()));
            } else {
                holder.time.setText("");
            }
            final String column = item.getColumn();
            if (!StringUtils.isBlank(column)) {
                // Keeps the text after the last "~". For example, "A~B~C" gives "C". With no "~",
                // lastIndexOf returns -1, so the substring starts at 0 and the whole string is
                // shown.
                String columnName = column.substring(column.lastIndexOf("~") + 1, column.length());
                holder.from.setText(columnName);
            } else {
                holder.from.setText("");
            }
            final String imageUrl = item.getImgUrl();
            Log.i("ActivityAdapter", "imageUrl====" + imageUrl);
            // A blank URL hides the image view entirely instead of showing a placeholder.
            if (!StringUtils.isBlank(imageUrl)) {
                holder.icon.setVisibility(View.VISIBLE);
                // If isSetOpen is set, the image loads only on Wi-Fi (isConnWIFI); otherwise the
                // default picture is shown. If the limit is off, the image
                // always loads.
                if (app.configManager.isSetOpen) {
                    if (app.configManager.isConnWIFI)
                        Glide.with(MyCollectionFragment.this.context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holder.icon);
                    else
                        holder.icon.setImageResource(R.drawable.list_image_default_big);
                } else {
                    Glide.with(MyCollectionFragment.this.context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holder.icon);
                }
            } else {
                holder.icon.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, replacing the one from the row's previous item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type values handled below are 0, 1, 3, 5 and 6. Any other value builds an
                    // empty Intent and starts nothing.
                    int type = item.getType();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // One Column object is created lazily and then reused for every click. The
                    // type 5 branch uses its own Column with style 222.
                    if (MyCollectionFragment.this.column == null)
                        MyCollectionFragment.this.column = new Column();
                    ProcessUtil.printError("点击类型", type + "");
                    switch (type) {
                        case 0://文章
                            ProcessUtil.printError("稿件类型", item.getArticleType() + "");
                            // Article types 0 to 4 are each handled. Any other article type under
                            // type 0 does nothing.
                            if (item.getArticleType() == 0) {//纯文
                                // Column id -1 goes with the full column path and a Column object,
                                // and isPdf false separates this from type 3, which sends the same
                                // keys with isPdf true.
                                bundle.putString("fullNodeName", item.getColumn());
                                bundle.putInt("column_id", -1);
                                bundle.putInt("news_id", item.getArticleID());
                                bundle.putString("leftImageUrl", item.getUrl());
                                bundle.putString("theTitle", item.getTitle());
                                bundle.putBoolean("isPdf", false);
                                bundle.putSerializable("column", MyCollectionFragment.this.column);
                                intent.putExtras(bundle);
                                intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                                context.startActivity(intent);

                            } else if (item.getArticleType() == 1) {//组图
                                bundle.putInt("column_id", -1);
                                bundle.putInt("theParentColumnId", -1);
                                bundle.putInt("news_id", item.getArticleID());
                                bundle.putString("fullNodeName", item.getColumn());
                                intent.putExtras(bundle);
                                intent.setClass(context, ImageViewActivity.class);
                                context.startActivity(intent);
                            } else if (item.getArticleType() == 2) {//视频
                                // The video detail is fetched asynchronously from the item's
                                // content URL. Navigation happens later in onResponse, after
                                // getView has returned.
                                Call call = NewsDetailService2.getInstance().getData(item.getContentUrl());
                                call.enqueue(new retrofit2.Callback() {
                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        // Only a successful HTTP response opens the screen. A
                                        // failed or unsuccessful call leaves the tap with no
                                        // visible effect.
                                        if (response != null && response.isSuccessful()) {
                                            // The body's toString() is parsed as JSON into
                                            // NewsDetailResponse. A null body or an unparsable
                                            // string would fail here before any extras are set.
                                            NewsDetailResponse newsDetailResponse = GsonUtil.fromJson(response.body().toString(), NewsDetailResponse.class);
                                            bundle.putString("imageUrl", imageUrl);
                                            // totalCounter is the size of the whole collection
                                            // list at response time, not a value for this item.
                                            bundle.putInt("totalCounter", items.size());
                                            // The same file id from the response goes into both
                                            // theNewsID and news_id.
                                            bundle.putInt("theNewsID", newsDetailResponse.getFiledId());
                                            bundle.putInt("news_id", newsDetailResponse.getFiledId());
                                            bundle.putString("leftImageUrl", imageUrl);
                                            bundle.putString("detailType", "video");
                                            intent.putExtras(bundle);
                                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                                            context.startActivity(intent);

                                        }
                                    }

                                    // Empty on purpose in effect: a network failure opens nothing
                                    // and reports nothing.
                                    @Override
                                    public void onFailure(Call call, Throwable t) {

                                    }
                                });
                            } else if (item.getArticleType() == 3) {//专题
                                // This branch builds its own Intent and Bundle and starts from the
                                // fragment's context, leaving the shared intent and bundle unused.
                                Intent intent1 = new Intent();
                                intent1.setClass(MyCollectionFragment.this.context, NewsDetailService.NewsDetailActivity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("news_id", item.getArticleID());
                                bundle1.putString("theTitle", item.getTitle());
                                bundle1.putString("leftImageUrl", item.getImgUrl());
                                bundle1.putString("detailType", "specail");
                                intent1.putExtras(bundle1);
                                MyCollectionFragment.this.context.startActivity(intent1);
                            } else if (item.getArticleType() == 4) {//外链
                                // External links open in LinkWebViewActivity with the title bar
                                // and bottom bar flags both true.
                                bundle.putString("URL", item.getUrl());
                                bundle.putString("imageUrl", item.getImgUrl());
                                bundle.putBoolean("isVisiTitle", true);
                                bundle.putInt("theNewsID", item.getArticleID());
                                // The content URL is passed as the share URL, while URL carries
                                // the page to load.
                                bundle.putString("shareUrl", item.getContentUrl());
                                bundle.putString("title", item.getTitle());
                                bundle.putBoolean("isVisiBomBar", true);
                                intent.putExtras(bundle);
                                intent.setClass(context, LinkWebViewActivity.class);
                                context.startActivity(intent);
                            }
                            break;
                        case 1://直播
                            SeeLiving seeLiving = new SeeLiving();
                            seeLiving.countPraise = item.getCountPraise();
                            // fileId and linkID both take the item's linkId, turned into a string.
                            seeLiving.fileId = String.valueOf(item.getLinkId());
                            seeLiving.linkID = String.valueOf(item.getLinkId());
                            seeLiving.title = item.getTitle();
                            seeLiving.url = item.getUrl();
                            Log.e(">>>>>>视频详情页", ">>>>>>>视频详情页的fileId ：" + seeLiving.fileId);
                            intent.setClass(context, LivingListItemDetailActivity.class);
                            bundle.putSerializable("seeLiving", seeLiving);
                            bundle.putString("sourceType", "1");
                            bundle.putInt("newsid", item.getArticleID());
                            intent.putExtras(bundle);
                            // This branch starts the screen from the activity, while the other
                            // branches use context.
                            activity.startActivity(intent);
                            break;
                        case 3://电子报
                            // Same extras as article type 0, except isPdf is true.
                            bundle.putString("fullNodeName", item.getColumn());
                            bundle.putInt("column_id", -1);
                            bundle.putInt("news_id", item.getArticleID());
                            bundle.putString("leftImageUrl", item.getUrl());
                            bundle.putString("theTitle", item.getTitle());
                            bundle.putBoolean("isPdf", true);
                            bundle.putSerializable("column", MyCollectionFragment.this.column);
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        case 5://问政
                            // Style 222 goes on a Column of its own.
                            Column askGovColumn = new Column();
                            askGovColumn.setColumnStyle(222);
                            // The image URL for the ask-gov bean comes from item.getUrl(), not
                            // getImgUrl(). Group id -1 is used with the file id.
                            AskGovBean askGovBean = new AskGovBean();
                            askGovBean.setFileId(item.getArticleID());
                            askGovBean.setGroupId(-1);
                            askGovBean.setTitle(item.getTitle());
                            askGovBean.setImageUrl(item.getUrl());
                            bundle.putSerializable("askGovBean", askGovBean);
                            bundle.putSerializable("column", askGovColumn);
                            // Passed as a string, not an int.
                            bundle.putString("articleType", "101");
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            context.startActivity(intent);
                            break;
                        case 6://活动
                            // Only title and file id are set on the ActivityBean.
                            ActivityBean activityBean = new ActivityBean();
                            activityBean.setTitle(item.getTitle());
                            activityBean.setFileId(item.getArticleID());
                            bundle.putSerializable("data", activityBean);
                            bundle.putInt("theNewsID", item.getArticleID());
                            // The column path is stored with putSerializable, so the receiver has
                            // to read it back as a Serializable or a String.
                            bundle.putSerializable("fullNodeName", item.getColumn());
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsActivityDetailActivity.class);
                            context.startActivity(intent);
                            break;
                    }
                }
            });
            // The same view object, whether newly inflated or recycled, is returned with its
            // holder and listener updated.
            return view;
        }

        /**
         * Child view references cached in the row's tag.
         */
        private class ViewHolder {
            TextView title;
            TextView time;
            TextView from;
            SelfadaptionImageView icon;
        }
    }
}
