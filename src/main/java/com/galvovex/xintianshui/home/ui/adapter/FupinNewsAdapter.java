/*
 * Binds a list of poverty-relief items, each a map of string fields, into rows showing the title,
 * praise count, closing date, target count and a recruiting-status tag. Tapping the heart submits
 * a praise through AccountTaskUtil while the item is open, and posts a PraiseEvent on success.
 * Tapping the row reports the click and opens NewsDetailActivity. The static isExpired and
 * getRecruitStatus both read the closing date as yyyy-MM-dd and treat the whole closing day as
 * still open. The shared ReaderApplication supplies the favourite ids, image-loading settings,
 * account and reporting context.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.ArticleStateHelper;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.util.AccountTaskUtil;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FupinNewsAdapter extends BaseAdapter {

    LayoutInflater inflater ;
    /**
     * Each map is read through MapUtils by key (title, fileId, countPraise, targetPraise,
     * expiryDate, picBig/picMiddle/picSmall, contentUrl, colName); openNews also writes
     * articleType back into the map of the clicked row.
     */
    List<HashMap<String, String>> items;
    Context context;
    Column column;

    public FupinNewsAdapter(Context ctx, List<HashMap<String, String>> items, Column column) {
        this.context = ctx;
        this.items = items;
        this.inflater = LayoutInflater.from(ctx);
        this.column = column;
        // The application object is taken once here and later read for readPageIds, the
        // image-loading config, the account used for praising and the reporting singletons.
        app = (ReaderApplication)context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing in
        // getCount.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemMap(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public HashMap<String,String> getItemMap(int position) {
        return items.get(position);
    }

    ReaderApplication app;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HashMap<String,String> map = items.get(position);

        FupinViewHolder holder = null;
        // A fresh row is inflated and its child views cached in a holder on the tag; recycled rows
        // reuse that holder, so every field below must be set on every bind to overwrite the
        // previous item's values.
        if(convertView == null){
            // Inflating with a null parent means the row's root layout params from XML are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.newslistview_item_fupin, null);
            holder = new FupinViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
            holder.targetView = (TextView) convertView.findViewById(R.id.target_prise);
            holder.newsImage = (ImageView) convertView.findViewById(R.id.news_item_image);
            holder.heartCountView = (TextView) convertView.findViewById(R.id.heart_count);
            holder.heartImage = (ImageView) convertView.findViewById(R.id.heart_img);
            holder.heartLayout = convertView.findViewById(R.id.heart_layout);

            convertView.setTag(holder);
        }
        else{
            holder = (FupinViewHolder) convertView.getTag();
        }

        holder.titleView.setText(MapUtils.getString(map, "title"));
        holder.heartCountView.setText(MapUtils.getString(map,"countPraise"));
        // The heart is drawn as selected when the item's fileId is in the application's
        // readPageIds set; both branches set an image so a recycled row never keeps the old state.
        if(isFavorite(MapUtils.getInt(map, "fileId"))){
            holder.heartImage.setImageResource(R.drawable.heart_selected);
        }else{
            holder.heartImage.setImageResource(R.drawable.heart_nomal);
        }
        holder.heartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praising is only attempted while the closing date has not passed; once isExpired
                // is true the tap only shows a "recruitment ended" toast.
                if(!isExpired(MapUtils.getString(map,"expiryDate"))) {
                    AccountTaskUtil.submitTask(new AccountTaskUtil.TaskCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            // On success the fileId of this row is posted on the default EventBus
                            // so subscribers can update the matching item.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new MemberEvents.PraiseEvent(MapUtils.getInt(map, "fileId")));
                        }

                        @Override
                        public void onFailure(String msg) {
                            // The failure message from the task is appended to a "praise failed"
                            // toast.
                            ToastUtil.showShortToast(context, "点赞失败：" + msg);
                        }
                    }, context, app.getAccount(), MapUtils.getInt(map, "fileId"), MapUtils.getString(map, "expiryDate"));
                }else{
                    ToastUtil.showShortToast(context, "募集已结束");
                }
            }
        });
        // The image URL falls back from picBig to picMiddle to picSmall, taking the first that is
        // not blank; if all are blank, Glide gets a blank URL and the placeholder shows.
        String newsImageUrl = MapUtils.getString(map, "picBig");

        if(StringUtils.isBlank(newsImageUrl)){
            newsImageUrl = MapUtils.getString(map, "picMiddle");
        }
        if(StringUtils.isBlank(newsImageUrl)){
            newsImageUrl = MapUtils.getString(map, "picSmall");
        }

        String picURL = newsImageUrl;

        // When the config flag is set, images load only on Wi-Fi and otherwise the row shows the
        // default picture; when it is clear, images always load through Glide with full disk
        // caching.
        if (app.configManager.isSetOpen) {
            if (app.configManager.isConnWIFI) {
                Glide.with(this.context)
                        .load(picURL)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default_big)
                        .into(holder.newsImage);
            } else {
                holder.newsImage.setImageResource(R.drawable.list_image_default_big);
            }
        } else {
            Glide.with(this.context)
                    .load(picURL)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.list_image_default_big)
                    .into(holder.newsImage);
        }

        holder.timeView.setText("截止日期:"+MapUtils.getString(map, "expiryDate"));
        holder.targetView.setText("目标爱心数:"+MapUtils.getString(map,"targetPraise"));
        // The tag text comes from the closing date and the two praise counts, for example an
        // expired item with targetPraise 100 and countPraise 120 shows "募集成功".
        String tagStr = getRecruitStatus(MapUtils.getString(map, "expiryDate")
                , MapUtils.getInt(map, "targetPraise")
                , MapUtils.getInt(map, "countPraise") );
        holder.tagView.setText(tagStr);

        // The title view and image URL are copied to final locals so the click listener, created
        // per bind, captures this row's values.
        final TextView titleView = holder.titleView;
        final TextView countView =null;
        final String imageUrl = newsImageUrl;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNews(titleView, countView, map, position, imageUrl);
            }
        });

        // With read marks enabled, both branches set a colour so a recycled row's grey or dark
        // title is reset for the new item.
        if(ArticleStateHelper.isEnabled(context)){
            // The context is cast to Activity here, so when read marks are enabled the adapter
            // must be built with an Activity context.
            if (ArticleStateHelper.isRead((Activity) context,context, MapUtils.getInt(map, "fileId"))) {
                if (holder.titleView != null) {
                    holder.titleView.setTextColor(Color.parseColor("#a7a7a7"));
                }
            }else{
                if (holder.titleView != null) {
                    holder.titleView.setTextColor(Color.parseColor("#414347"));
                }
            }
        }

        return convertView;
    }

    /**
     * Status rule: not yet expired gives "募集中"; expired with targetPraise greater than countPraise
     * gives "募集结束"; expired with countPraise at or above the target gives "募集成功", so 80 of 100
     * after closing is ended and 100 of 100 is success.
     */
    public static String getRecruitStatus(String closingTime,int targetPraise,int countPraise){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String status = "";
        if(isExpired(closingTime)){
            if(targetPraise>countPraise){
                status = "募集结束";
            }else{
                status = "募集成功";
            }
        }else{
            status = "募集中";
        }
        return status;
    }

    /**
     * The closing date is parsed as midnight at the start of that day, moved forward one day, and
     * the item is expired only once now is after that point, so the item stays open through the
     * whole closing day and expires when it ends.
     */
    public static boolean isExpired(String closingTime){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        boolean isExpired = false;

        try {
            date = sdf.parse(closingTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            calendar.add(Calendar.DAY_OF_YEAR, 1);
            date = calendar.getTime();

            isExpired =  new Date().after(date);//当前时间晚于截止日期的次日,则已过期

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        // Any parse error, including a missing or malformed date, leaves the flag false, so such
        // an item is treated as still open.
        return isExpired;
    }

    protected void openNews(final TextView titleView, final TextView countView, final HashMap<String,String> item, int currentID,String url){
        // The static contentUrl is set before the reports are sent, and the click report carries
        // the fileId and column name as strings.
        EventSubmitUtil.contentUrl = MapUtils.getString(item, "contentUrl");
        // 阅读上报
        EventSubmitUtil.getInstance(app).reportArticleClickFlagged(MapUtils.getString(item, "fileId"), MapUtils.getString(item, "colName"), false);

        // A second event report ties the fileId to the column's full node name.
        EventReporter.getInstance(app).reportEvent(MapUtils.getString(item, "fileId"),column.getFullNodeName());
        // With reading marks enabled, the title is greyed at once, so the row looks read without
        // waiting for a rebind.
        if (titleView != null && ArticleStateHelper.isEnabled(context)) {
            titleView.setTextColor(Color.parseColor("#a7a7a7"));
        }

        Log.i("FupinAdapter","点击了新闻");
        String url1 = MapUtils.getString(item, "contentUrl");

        String imageUrl = url;

        boolean isScore = false;


        Log.i("FupinAdapter","此新闻稿件中没有视频信息");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("columnId", column.getColumnId() + "");
        bundle.putBoolean("isScore", isScore);
        // totalCounter and currentID pass the list size and the clicked position, so the detail
        // screen receives where this item sits in the list.
        bundle.putInt("totalCounter", items.size());
        bundle.putInt("currentID", currentID);
        bundle.putInt("theNewsID", MapUtils.getInt(item, "fileId"));

        bundle.putInt("thisParentColumnId", column.getColumnId());
        bundle.putInt("countPraise", MapUtils.getInt(item,"countPraise"));
        bundle.putString("thisParentColumnName", column.getColumnName());
        bundle.putString("fullNodeName", column.getFullNodeName());

        bundle.putInt("news_id", MapUtils.getInt(item,"fileId"));
        bundle.putInt("column_id", column.getColumnId());
        bundle.putString("leftImageUrl",imageUrl);
        bundle.putString("theTitle", MapUtils.getString(item,"title"));


        // The clicked map itself is changed to articleType "100", so later reads of this row's map
        // see the new type; the same value is then put in the bundle.
        item.put("articleType",100+"");

        bundle.putString("articleType",100+"");
        intent.putExtras(bundle);

        // The bundle is attached before the target class is set and the activity started from the
        // adapter's context.
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);
    }

    public boolean isFavorite(final int newsId) {
        // A null readPageIds set is treated as no favourites.
        if(app.readPageIds != null && app.readPageIds.contains(newsId)){
            return true;
        }else {
            return false;
        }


    }

    /**
     * Caches the child views found once per inflated row so rebinding skips findViewById.
     */
    class  FupinViewHolder {
        TextView titleView;
        ImageView newsImage;
        TextView timeView ;
        TextView tagView;
        TextView heartCountView;
        ImageView heartImage;
        TextView targetView;
        View heartLayout;

    }
}
