/*
 * Binds AskGovBean entries into news-style list rows with a title, an optional thumbnail, a
 * relative publish time, an answered tag, and praise and comment counts. Rows are recycled through
 * NewsItemHolder, which also records the bean currently shown. This lets the asynchronous praise
 * callback touch only views still bound to that bean. Praise state is read from and written to
 * PraiseCache under a key derived from fileId, and the praise request itself goes through
 * EventReporter. Tapping a row reports a separate event and opens
 * NewsDetailService.NewsDetailActivity with the bean, the column and articleType "101".
 */
package com.galvovex.xintianshui.askgov.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.loader.PraiseCache;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.FontApplyUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.view.SelfadaptionImageView;
import com.galvovex.xintianshui.widget.TagTextView;

import java.util.List;

public class AskGovNewsAdapter extends BaseAdapter {

    private List<AskGovBean> list;
    private Activity activity;
    private Column column;
    private ReaderApplication app;
    private String userId;

    public AskGovNewsAdapter(Activity activity , List<AskGovBean> list,Column column){
        this.activity = activity;
        this.list = list;
        this.column = column;
        app = (ReaderApplication) activity.getApplication();
        // The member's user id is read only when both the account and its member exist; otherwise
        // userId stays null.
        Account account = app.getAccount();
        if(account!=null&&account.getMember()!=null) {
            userId = account.getMember().getUserid();
        }
    }

    @Override
    public int getCount() {
        return list!=null ? list.size():0;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The bean is fetched first so that the bind and both listeners below capture the item at
        // this position.
        final AskGovBean bean = list.get(position);
        NewsItemHolder holder;

        // A new row is inflated when there is nothing to recycle or the recycled view carries no
        // holder tag. The comment layout is made visible only at inflation, since every row of
        // this adapter shows it.
        if (view == null || view.getTag() == null) {
            view = View.inflate(activity, R.layout.newslistview_item, null);
            holder = new NewsItemHolder();

            holder.commentLayout = view.findViewById(R.id.askgov_prise_coment_layout);
            holder.commentLayout.setVisibility(View.VISIBLE);

            holder.titleSpace = view.findViewById(R.id.news_item_image_title_space);
            holder.title = (TextView) view
                    .findViewById(R.id.news_item_title);

            holder.image = (SelfadaptionImageView) view.findViewById(R.id.news_item_image);
            holder.image.setRatio(1.5333f);

            holder.detail = (TextView) view.findViewById(R.id.detail0);


            holder.tag = (TagTextView) view.findViewById(R.id.tv_newsitem_tag);

            holder.praiseIcon = (ImageView) view.findViewById(R.id.img_detail_praise);

            holder.praiseNum = (TextView) view.findViewById(R.id.tv_detail_praise_num);

            holder.commentNum = (TextView) view.findViewById(R.id.tv_detail_comment_num);

            view.setTag(holder);
        } else {
            holder = (NewsItemHolder) view.getTag();
        }

        //修改字体
        FontApplyUtil.applyFont(activity, view, ReaderApplication.getInstance2().getTypeface());
        holder.title.setText(bean.getTitle());

        // Rows without an image URL hide both the image and the spacer; titleSpace is null-checked
        // before each use.
        if (StringUtils.isBlank(bean.getImageUrl())){
            holder.image.setVisibility(View.GONE);
            if (holder.titleSpace!=null){
                holder.titleSpace.setVisibility(View.GONE);
            }
        }else{
            if (holder.titleSpace!=null){
                holder.titleSpace.setVisibility(View.VISIBLE);
            }
            holder.image.setVisibility(View.VISIBLE);
            // With the isSetOpen setting on, images load only on WiFi and other connections get
            // the placeholder drawable; with it off, images always load.
            if (ReaderApplication.getInstance2().configManager.isSetOpen) {
                if (ReaderApplication.getInstance2().configManager.isConnWIFI) {
                    Glide.with(activity).load(bean.getImageUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(holder.image);
                } else {
                    holder.image.setImageResource(R.drawable.nflogo);
                }
            } else {
                Glide.with(activity).load(bean.getImageUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(holder.image);
            }
        }

        //时间
        String publishTime = DateUtils.formatRelative((DateUtils.parseToMillis(null,
                bean.getPublishtime())));
        holder.detail.setText(publishTime);



        // Only status 5 shows the tag. INVISIBLE rather than GONE keeps the tag's space, so the
        // row layout is the same either way.
        if (bean.aStatus != 5){
            //未回复
            holder.tag.setVisibility(View.INVISIBLE);
        }else {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText("已回答");
            holder.tag.setType(101);
        }

        // Reattached on every bind so a recycled row opens the item at its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });



        // The cache key is fileId plus 60000000 as a string, e.g. fileId 123 gives "60000123". The
        // same key is checked here, checked again on click and saved after success.
        if (PraiseCache.getInstance().isPraised(""+(bean.fileId+60000000))) {
            holder.praiseIcon.setImageResource(R.drawable.great_cancel_button);
        } else {
            holder.praiseIcon.setImageResource(R.drawable.great_button);
        }

        holder.praiseNum.setText(""+bean.getCountPraise());
        holder.commentNum.setText(""+bean.getCountDiscuss());

        // A final alias, so the async callback updates this row's views while it still shows this bean.
        holder.bean = bean;
        final NewsItemHolder praiseHolder = holder;
        holder.praiseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View view = v;
                // The icon is disabled while the request is in flight so repeated taps don't send
                // duplicate praise events; both callbacks re-enable it.
                view.setClickable(false);
                // 防止重复点赞
                if (PraiseCache.getInstance().isPraised(""+(bean.fileId+60000000))) {
                    ToastUtil.showShortToast(ReaderApplication.getInstance2(), "您已经点过赞了");
                    return;
                }
                // The event is reported with the raw fileId, while the cache uses the offset key.
                EventReporter.getInstance(ReaderApplication.getInstance2()).reportEventWithCallback("" + bean.fileId, 9, 1, new RequestCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        view.setClickable(true);
                        // Success is signalled by the string "true"; any other result shows the
                        // failure toast and leaves the count unchanged.
                        if (o.equals("true")) {
                            // The count is raised on the bean itself, so it survives rebinding.
                            // The views change only if the holder still shows this bean, and the
                            // key is saved either way.
                            int countPraise = bean.getCountPraise();
                            countPraise++;
                            bean.setCountPraise(countPraise);
                            if (praiseHolder.bean == bean) {
                                praiseHolder.praiseIcon.setImageResource(R.drawable.great_cancel_button);
                                praiseHolder.praiseNum.setText(""+countPraise);
                            }
                            PraiseCache.getInstance().savePraise("" + (bean.fileId + 60000000));
                        } else {
                            Toast.makeText(activity, "操作失败！请稍后重试", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onFail(Object o) {
                        view.setClickable(true);
                        Toast.makeText(activity, "操作失败！请稍后重试", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        });
        return view;
    }

    /**
     * Reports a click event for the item, then builds the same extras as AskGovAdapter, so the
     * detail activity receives identical fields from either list.
     */
    private void openDetail(int position){
        // 新闻点击量
        EventReporter.getInstance(ReaderApplication
                .getInstance2()).reportEventWithCallback("" + list.get(position).fileId, 9, 0, null);
        AskGovBean bean = list.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("askGovBean", bean);
        bundle.putSerializable("column", column);
        bundle.putString("articleType", "101");
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    private class NewsItemHolder {
        View titleSpace;//标题除以空白空间设置中间间隔View
        TextView title, detail;
        TagTextView tag;
        SelfadaptionImageView image;
        ImageView praiseIcon;
        TextView praiseNum,commentNum;
        View commentLayout;
        /**
         * The bean last bound to this row, compared by identity in the praise callback.
         */
        AskGovBean bean;
    }
}
