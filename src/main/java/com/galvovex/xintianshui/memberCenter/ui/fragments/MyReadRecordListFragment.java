/*
 * Shows the reading history as a list and opens a tapped record in the screen that suits its
 * article type. The base list fragment gets its presenter and adapter from the two factory
 * methods. The adapter draws each record into a row; on a tap it parses the record's JSON into a
 * string map and passes it to one of six open methods. Four of these report the click and submit a
 * browse-content task before starting their activity, while the link and special-topic paths only
 * build extras and start it. The last two methods give the empty-state icon and text.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.bean.sugar.ReadRecord;
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter;
import com.galvovex.xintianshui.memberCenter.presenter.ReadRecordPresenter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 阅读记录
 */
public class MyReadRecordListFragment extends BaseListFragment {

    @Override
    protected BasePagedPresenter createPresenter() {
        // The presenter is built with this fragment and the application, so the base fragment
        // drives loading through it.
        return new ReadRecordPresenter(context, this, application);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter gets the base fragment's items list itself, not a copy, so its rows always
        // read from that same list.
        return new ReadRecordAdapter(context, items);
    }

    /**
     * Fallback opener for any article type that openRecord does not match. httpUrl is the record's
     * own image url, sent as both imageUrl and leftImageUrl. The file id goes out twice, under
     * theNewsID and news_id. The column id goes out as text in columnId and thisParentColumnName
     * and as an int in thisParentColumnId and column_id.
     */
    private void openNewsWithImage(HashMap<String, String> mapContent, String httpUrl) {
        int columnId = MapUtils.getInt(mapContent, "colID");
        String contentUrl = MapUtils.getString(mapContent, "contentUrl");

        // This is a shared static field, overwritten by every opener that sets it, and it is set
        // here before the click is reported.
        EventSubmitUtil.contentUrl = contentUrl;
        EventSubmitUtil.getInstance(application).reportArticleClickFlagged(MapUtils.getString(mapContent, "fileId"), "", false);
        EventReporter.getInstance(application).reportEvent(MapUtils.getString(mapContent, "fileId"), "");
        // Each view of content submits one browse task, whichever type of detail screen opens
        // next.
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("imageUrl", httpUrl);
        bundle.putString("columnId", columnId + "");
        MapUtils.getString(mapContent, "extproperty");
        bundle.putBoolean("isScore", false); // 得分
        bundle.putInt("totalCounter", 0);
        bundle.putInt("theNewsID", MapUtils.getInt(mapContent, "fileId")); // fileId
        bundle.putInt("thisParentColumnId", columnId); // colID
        bundle.putInt("countPraise", MapUtils.getInt(mapContent, "countPraise")); // 赞数量
        bundle.putString("thisParentColumnName", columnId + "");
        bundle.putString("fullNodeName", "");
        bundle.putInt("news_id", MapUtils.getInt(mapContent, "fileId")); // fileId
        bundle.putInt("column_id", columnId); //thisParentColumnId
        bundle.putString("leftImageUrl", httpUrl);
        bundle.putString("theTitle", MapUtils.getString(mapContent, "title"));// title

        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens a live item. The newsid extra takes the map's fileId, while the SeeLiving object takes
     * linkID as its fileId, so the two carry different ids.
     */
    private void openLiving(HashMap<String, String> mapContent) {
        String contentUrl = MapUtils.getString(mapContent, "contentUrl");
        EventSubmitUtil.contentUrl = contentUrl;
        EventSubmitUtil.getInstance(application).reportArticleClickFlagged(MapUtils.getString(mapContent, "fileId"), "", false);
        EventReporter.getInstance(application).reportEvent(MapUtils.getString(mapContent, "fileId"), "");
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        SeeLiving newsL = new SeeLiving();
        newsL.countPraise = MapUtils.getInt(mapContent, "countPraise");
        newsL.fileId = MapUtils.getString(mapContent, "linkID");
        newsL.title = MapUtils.getString(mapContent, "title");
        newsL.publishtime = MapUtils.getString(mapContent, "publishtime");
        newsL.content = MapUtils.getString(mapContent, "attAbstract");
        newsL.url = MapUtils.getString(mapContent, "url");
        newsL.multimediaLink = MapUtils.getString(mapContent, "multimediaLink");
        Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", newsL);
        bundle.putString("sourceType", "1");
        // fileId must be integer text here, or Integer.valueOf throws NumberFormatException and no
        // screen opens.
        bundle.putInt("newsid", Integer.valueOf(MapUtils.getString(mapContent, "fileId")));
        bundle.putString("fullNodeName", "");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void openLink(HashMap<String, String> mapContent) {
        // 类型是4、8或12，打开链接页面
        String httpURL = MapUtils.getString(mapContent, "contentUrl");
        if (httpURL.startsWith("HTTP://")) {
            httpURL = "http" + httpURL.substring(4);
        } else if (httpURL.startsWith("HTTPS://")) {
            httpURL = "https" + httpURL.substring(5);
        }
        Intent intent = new Intent(activity, LinkWebViewActivity.class);
        intent.putExtra("URL", httpURL);
        Bundle bundle = new Bundle();
        // Only vote pages are parsed for vType, so only they can require a login or get a uid.
        if (httpURL.contains("vote.html?")) {
            String typeValue = httpURL;
            String type = "vType=";
            // 取出 vType 的值，比如 vType=0&uid
            int typeStart = typeValue.lastIndexOf(type);
            int typeEnd = typeValue.lastIndexOf("&uid");
            // For "vote.html?vType=0&uid=", the value runs from six characters past the last
            // "vType=" up to the last "&uid", which gives "0". With no "&uid", typeEnd is -1, the
            // range check fails and typeValue is null, so the link opens with no login check.
            typeValue = typeStart >= 0 && typeEnd >= typeStart + type.length()
                    ? typeValue.substring(typeStart + type.length(), typeEnd) : null;
            if (typeValue != null && typeValue.equals("0")) {// 需要登录
                // With vType 0 and loggedIn off, the user is sent to login and the link is not
                // opened. Only with loggedIn on does it go on and add the uid when the account
                // has a member.
                if (!ReaderApplication.loggedIn) {
                    Toast.makeText(context, "请登录后再进行投票", Toast.LENGTH_SHORT).show();
                    activity.startActivity(new Intent(activity, NewLoginActivity.class));
                    return;
                }
                Account account = ReaderApplication.getInstance2().getAccount();
                // The uid extra is added only when an account with a member exists; otherwise the
                // vote page opens without it.
                if (account != null && account.getMember() != null) {
                    bundle.putString("uid", account.getMember().getUserid());
                }
            }
        }
        // shareUrl takes the raw contentUrl from the map, not the scheme-fixed httpURL that the
        // URL extra carries.
        bundle.putString("shareUrl", MapUtils.getString(mapContent, "contentUrl"));
        bundle.putInt("theNewsID", MapUtils.getInt(mapContent, "fileId"));
        bundle.putString("title", MapUtils.getString(mapContent, "title"));
        bundle.putString("imageUrl", MapUtils.getString(mapContent, "picSmall"));
        bundle.putString("title", MapUtils.getString(mapContent, "title"));
        bundle.putString("fullNodeName", "");
        bundle.putString("isHasShare", "true");
        intent.putExtras(bundle);
        // If no activity can handle the intent, the exception is caught and the tap does nothing.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Opens a photo gallery. fileId is sent as text under fileId and as an int under news_id. The
     * column id is sent as text and as two ints, and isCollect always starts false.
     */
    private void openImageView(HashMap<String, String> mapContent) {
        //图集新闻,类型为1
        int columnId = MapUtils.getInt(mapContent, "colID");
        String contentUrl = MapUtils.getString(mapContent, "contentUrl");

        EventSubmitUtil.contentUrl = contentUrl;
        EventSubmitUtil.getInstance(application).reportArticleClickFlagged(MapUtils.getString(mapContent, "fileId"), "", false);
        EventReporter.getInstance(application).reportEvent(MapUtils.getString(mapContent, "fileId"), "");
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("shareUrl", MapUtils.getString(mapContent, "shareUrl"));
        bundle.putString("theContentUrl", MapUtils.getString(mapContent, "contentUrl"));
        bundle.putBoolean("isCollect", false);
        bundle.putString("fileId", MapUtils.getString(mapContent, "fileId"));
        bundle.putString("columnId", columnId + "");
        bundle.putInt("theParentColumnId", columnId);
        bundle.putInt("countPraise", MapUtils.getInt(mapContent, "countPraise"));//点赞的数量
        bundle.putString("version", MapUtils.getString(mapContent, "version"));
        bundle.putString("title", MapUtils.getString(mapContent, "title"));
        bundle.putString("articleType", MapUtils.getString(mapContent, "articleType"));
        bundle.putInt("news_id", MapUtils.getInt(mapContent, "fileId"));
        bundle.putInt("column_id", columnId);

        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens a special topic in the news detail screen, with the detailType extra marking it.
     * Unlike most openers it reports nothing. linkID must be integer text, or Integer.valueOf
     * throws before the screen opens.
     */
    private void openSpecial(HashMap<String, String> mapContent) {
        Intent intent;
        String linkId = MapUtils.getString(mapContent, "linkID");
        intent = new Intent(context, NewsDetailService.NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("linkID", Integer.valueOf(linkId));
        bundle.putInt("fileId", MapUtils.getInt(mapContent, "fileId"));
        bundle.putString("theTitle", MapUtils.getString(mapContent, "title"));
        String imageUrl = MapUtils.getString(mapContent, "picSmall");
        // Picks the first non-blank of picSmall, picMiddle and picBig; if all three are blank,
        // picBig's value is passed as it is.
        if(StringUtils.isBlank(imageUrl)){
            imageUrl =  MapUtils.getString(mapContent, "picMiddle");
        }
        if(StringUtils.isBlank(imageUrl)){
            imageUrl =  MapUtils.getString(mapContent, "picBig");
        }
        bundle.putString("leftImageUrl", imageUrl);
        bundle.putString("detailType", "specail");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens a video in the news detail screen. fullNodeName comes from the fragment's column, for
     * both the two reports and the extras. The small picture serves as both imageUrl and
     * leftImageUrl.
     */
    protected void openVideo(HashMap<String, String> mapContent) {
        int columnId = MapUtils.getInt(mapContent, "colID");// colID

        EventSubmitUtil.getInstance(ReaderApplication.getInstance2())
                .reportArticleClickFlagged(MapUtils.getString(mapContent, "fileId"), column.getFullNodeName(), false);
        EventReporter.getInstance(ReaderApplication.getInstance2())
                .reportEvent(MapUtils.getString(mapContent, "fileId"), column.getFullNodeName());
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("imageUrl", MapUtils.getString(mapContent, "picSmall"));
        bundle.putString("columnId", columnId + "");
        MapUtils.getString(mapContent, "extproperty");
        bundle.putInt("theNewsID", MapUtils.getInt(mapContent, "fileId"));
        bundle.putInt("thisParentColumnId", columnId);
        bundle.putInt("countPraise", MapUtils.getInt(mapContent, "countPraise"));//点赞的数量
        bundle.putString("fullNodeName", column.getFullNodeName());
        bundle.putInt("news_id", MapUtils.getInt(mapContent, "fileId"));
        bundle.putInt("column_id", columnId);//thisParentColumnId
        bundle.putString("leftImageUrl", MapUtils.getString(mapContent, "picSmall"));
        bundle.putString("detailType", "video");
        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Row adapter over the list it is given. It keeps the reference, so each call reads whatever
     * that list holds at that moment.
     */
    public class ReadRecordAdapter extends BaseAdapter {

        protected Context context;
        protected List<ReadRecord> records;

        public ReadRecordAdapter(Context context, List<ReadRecord> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so no rows are drawn.
            return records != null ? records.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id follows the slot, not the record.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            ReadRecord entity = records.get(position);

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.read_record_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(entity.getTitle());
            holder.timeView.setText(DateUtils.formatRelative(DateUtils.parseToMillis(null, entity.getPublishtime())));

            // A blank image url hides both the image and its spacer. Both are made visible again
            // otherwise, which a recycled row that was hidden needs.
            if (StringUtils.isBlank(entity.getImageurl())) {
                holder.image.setVisibility(View.GONE);
                holder.news_item_image_title_space.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.news_item_image_title_space.setVisibility(View.VISIBLE);
                // With isSetOpen on, the image loads only when isConnWIFI is true, and otherwise
                // the placeholder logo is set. With isSetOpen off, the image always loads.
                if (ReaderApplication.getInstance2().configManager.isSetOpen) {
                    if (ReaderApplication.getInstance2().configManager.isConnWIFI) {
                        Glide.with(context).load(entity.getImageurl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).fitCenter().into(holder.image);
                    } else {
                        holder.image.setImageResource(R.drawable.nflogo);
                    }
                } else {
                    Glide.with(context).load(entity.getImageurl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).fitCenter().into(holder.image);
                }
            }

            // A blank source is written as empty text, so a recycled row does not keep the
            // previous record's source.
            if (!StringUtils.isBlank(entity.getSource())) {
                holder.source.setText(entity.getSource());
            } else {
                holder.source.setText("");
            }

            // A new listener is set on every bind, so a recycled row opens its current position,
            // not the one it was first drawn for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecord(position);
                }
            });

            return convertView;
        }

        /**
         * Only records with datatype 100 open anything; a tap on any other record does nothing.
         * The article type picks the opener: type 8, for example, goes to openLink, while a type
         * with no case, such as 5, falls to openNewsWithImage with the record's image url.
         */
        private void openRecord(int position) {
            ReadRecord record = records.get(position);

            if (record.getDatatype() == 100) {
                HashMap<String, String> mapContent = MapUtils.jsonToMap(record.getJson());
                //点击后，进行跳转
                switch (record.getArticletype()) {
                    case 1: //图片
                        openImageView(mapContent);
                        break;
                    case 2: // video
                        openVideo(mapContent);
                        break;
                    case 3://专题
                        openSpecial(mapContent);
                        break;
                    case 6:// 直播
                        openLiving(mapContent);
                        break;
                    case 4:
                    case 8:
                    case 12:
                        openLink(mapContent);
                        break;
                    default:
                        openNewsWithImage(mapContent, record.getImageurl());
                }
            }
        }

        /**
         * Holds the five row views. The constructor binds them by id from the inflated row, and
         * each id must exist in read_record_item.
         */
        public class ViewHolder {

            @Bind(R.id.news_item_title)
            TextView titleView;
            @Bind(R.id.publish_time)
            TextView timeView;
            @Bind(R.id.source)
            TextView source;
            @Bind(R.id.news_item_image)
            ImageView image;
            @Bind(R.id.news_item_image_title_space)
            View news_item_image_title_space;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    protected int getEmptyIconRes() {
        // Icon for the empty state; getEmptyText gives the message shown with it.
        return R.drawable.no_readhistory_data;
    }

    @Override
    public String getEmptyText() {
        return "您还没有阅读内容";
    }
}
