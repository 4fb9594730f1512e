/*
 * Shows a list of subscribable media entries in a RecyclerView and lets the user subscribe to or
 * unsubscribe from each one through server calls. onBindViewHolder fills a row from an XYEntity.
 * When BaseApp.loggedIn is true, it picks the add or cancel button by matching the entry's id
 * against the app-wide subscribedMedia list. Clicks from logged-in users go to subscribe or
 * unsubscribe, which post to topicSub or topicSubCancel. On a literal "true" reply they flip the
 * buttons, update local subscription state, rebind every row and notify the OnSubscribeListener.
 * Clicks while logged out show a toast and open NewLoginActivity instead.
 */
package com.galvovex.xintianshui.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.home.api.ColumnApi;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.ui.SubscriptionUtils;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.lib_framework.utils.LogUtils;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.RoundCornerImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RecommendXYSelfMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list by reference. Changes the
     * caller makes to that list show up after the next notify call.
     */
    ArrayList<XYSelfMediaBean.XYEntity> items = new ArrayList<>();
    private OnViewClickListener clickListener;
    private ReaderApplication application;
    private boolean displayFlag;
    /**
     * 0 selects the vertical row layout; any other value selects the horizontal one.
     */
    private int layoutType = 0;
    private OnSubscribeListener subscribeListener;
    /**
     * Read once at construction and sent with every subscribe and unsubscribe request from this
     * adapter.
     */
    private String deviceId;


    public RecommendXYSelfMediaAdapter(Context context, ReaderApplication application, ArrayList<XYSelfMediaBean.XYEntity> items, OnViewClickListener clickListener, boolean displayFlag, OnSubscribeListener subscribeListener){
        this.context = context;
        this.application=application;
        this.items = items;
        this.deviceId= CommonUtil.getOtherUserId(context);
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this .displayFlag = displayFlag;
        this .subscribeListener = subscribeListener;
    }

    /**
     * The layout is chosen from layoutType when each holder is created. setLayoutType must
     * therefore run before the RecyclerView creates holders, because existing holders keep the
     * layout they were inflated with. viewType plays no part.
     */
    public ColumnViewHolder createColumnViewHolder(ViewGroup parent, int viewType)
    {
        if(layoutType == 0) {
            return  new ColumnViewHolder(inflater
                    .inflate(R.layout.recommend_xyselfmedia_item, parent, false));
        } else {
            return new ColumnViewHolder(inflater
                    .inflate(R.layout.recommend_xy_horizontal_item, parent, false));
        }
    }


    public void setLayoutType(int layoutType){
        this.layoutType = layoutType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Every holder comes from createColumnViewHolder, so this cast holds.
        final RecommendXYSelfMediaAdapter.ColumnViewHolder holder = (RecommendXYSelfMediaAdapter.ColumnViewHolder) viewHolder;
 // Positions past the end of items get their row hidden instead of filled. A null entry returns
 // early and leaves the row showing whatever it was last bound to.
 if (position<items.size()) {
     final XYSelfMediaBean.XYEntity entity = items.get(position);
     if(entity == null){
      return;
     }
     holder.layout.setVisibility(View.VISIBLE);


     // Only in the horizontal layout, a title longer than 10 characters is capped at 10 ems wide;
     // for example, a 12-character topic gets setMaxEms(10).
     if(layoutType != 0 && entity.getTopic().length() > 10){
         holder.userNameView.setMaxEms(10);
     }

     holder.userNameView.setText(entity.getTopic()) ;
     LogUtils.logError("关注的标题 ："+entity.getTopic());
     String logourl = entity.getIcon();
     // A non-blank icon is loaded as a center-cropped bitmap with the logo as placeholder. A blank
     // icon first clears any pending Glide load on this recycled view, so an earlier row's image
     // cannot arrive here later.
     if (!StringUtils.isBlank(logourl)) {
         Glide.with(context) .load(logourl).asBitmap().centerCrop()
                 .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo)
                 .into(holder.userImageView);
     } else {
         Glide.clear(holder.userImageView);
         holder.userImageView.setImageResource(R.drawable.nflogo);
     }

     // The add/cancel state follows the local subscription list only when BaseApp.loggedIn is
     // true. Otherwise add is always shown and cancel hidden.
     if (BaseApp.loggedIn) { //判断是否登陆，处理订阅类型
         if (isSubscribed(entity)) {
             holder.add.setVisibility(View.GONE);
             holder.cancle.setVisibility(View.VISIBLE);
         } else {
             holder.add.setVisibility(View.VISIBLE);
             holder.cancle.setVisibility(View.GONE);
         }


     } else {
         holder.add.setVisibility(View.VISIBLE);
         holder.cancle.setVisibility(View.GONE);
     }

     String infoString = entity.getDescription();
     // Setting empty text for a blank description wipes the text left by the entry the recycled
     // holder showed before.
     if(!StringUtils.isBlank(infoString)) {
         holder.userInfoView.setText(infoString);
     } else {
         holder.userInfoView.setText("");
     }

     holder.layout.setTag(entity) ;
    // position is captured when the row is bound, so a click reports the index this row had at its
    // last bind.
    holder.layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickListener.onViewClick(1,position,v) ;
        }
    });

     holder.add.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             //判断是否登录
             Account account = application.getAccount();
             // Without an account or member, the request goes out with userId "-1" and an empty
             // name.
             String userId = "-1";
             String name = "";
             if (account != null) {
                 Account.MemberEntity memberEntity = account.getMember();
                 if (memberEntity != null) {
                     userId = memberEntity.getUserid();
                     name = memberEntity.getNickname();
                 }
             }
             // The login flag is read again at click time rather than taken from when the row was
             // bound.
             if (BaseApp.loggedIn) {
                 subscribe(entity, userId, name,deviceId,holder);
             } else {
                 ToastUtil.showShortToast(context, "请先登录");
                 Intent intent = new Intent(context, NewLoginActivity.class);
                 context.startActivity(intent);
             }

         }
     });

     holder.cancle.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

             //判断是否登录
             Account account = application.getAccount();
             // As with add, userId falls back to "-1" when there is no account or member. Only
             // userId is passed on to unsubscribe.
             String userId = "-1";
             if (account != null) {
                 Account.MemberEntity memberEntity = account.getMember();
                 if (memberEntity != null) {
                     userId = memberEntity.getUserid();
                     memberEntity.getNickname();
                 }
             }

             if (BaseApp.loggedIn) { //判断是否登陆，处理订阅类型
                 unsubscribe(entity, userId, deviceId,holder);
             } else {
                 ToastUtil.showShortToast(context, "请先登录");
                 Intent intent = new Intent(context, NewLoginActivity.class);
                 context.startActivity(intent);
             }

         }
     });
 }
 else//超出数据范围，隐藏layout
 {
     holder.layout.setVisibility(View.INVISIBLE);
 }


    }



    /**
     * ButterKnife.bind in the constructor fills these fields through the matching ViewBinder, so
     * both row layouts must define all seven ids.
     */
    static  class ColumnViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.recommend_xyselfmedia_item_image)
        RoundCornerImageView userImageView;
        @Bind(R.id.recommend_xyselfmedia_item_flag)
        ImageView flagView;
        @Bind(R.id.recommend_xyselfmedia_item_title)
        TextView userNameView;
        @Bind(R.id.recommend_xyselfmedia_item_info)
        TextView userInfoView;
        @Bind(R.id.recommend_xyselfmedia_item_layout)
        View layout;

        @Bind(R.id.recommend_xyselfmedia_item_add)
        TextView add;
        //取消订阅
        @Bind(R.id.recommend_xyselfmedia_item_cancel)
        TextView cancle;

        ColumnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 专题订阅号
     */
     public void subscribe(final XYSelfMediaBean.XYEntity entity, String userId, String name, String deviceId, final ColumnViewHolder holder) {
        // Builds the topicSub request for entity and, on success, updates holder and the app-wide
        // subscription list. The name is URL-encoded first, so "a b" is sent as "a+b". If UTF-8
        // were unsupported, the raw name would be sent.
        HashMap<String,String> params = new HashMap<>();
        final HashMap<String,String> result = new HashMap<>();
        String url = application.serverUrl+"topicSub";
         try {
             name = URLEncoder.encode(name, "UTF-8");
         } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
         }
         // getXyID is parsed with Integer.parseInt, so a non-numeric id throws
         // NumberFormatException here, before any request goes out.
         params = ColumnApi.buildSubscribeParams(application.siteId+"",Integer.parseInt(entity.getXyID()),"4",application.appHelper.getLongitude()+"",application.appHelper.getLatitude()+"",application.appHelper.getAddress(),userId,name,deviceId);

         // The StringBuilder only feeds the log; for example, params {a=1} would log as "[a  :1；
         // ]".
         StringBuilder sb = new StringBuilder();
         //清空StringBuilder
         sb .setLength(0);
         //拼接所有参数
         sb.append("[");
         for(String key:params.keySet()){
             sb. append(key+"  :");
             sb. append(params.get(key)+"； ");
             Log.e(">>>>>关注详情", ">>>>>>关注的链接详情 Key: "+key+" Value: "+ params.get(key));
         }

         sb.append("]");

         Log.e(">>>>>关注详情", ">>>>>>关注的链接详情 参数: "+ sb.toString());



        // holder and entity are captured from the click and used as they are when the reply
        // arrives; they are not looked up again.
        HttpRequester.getInstance().requestDetail(url, params, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    Log.e(">>>>>>>>热门分类关注", ">>>>>>>关注结果 ："+data);
                    // The body is compared literally to "true" or "false". Anything else is told as
                    // a failure, then parsed as a JSON object whose keys are copied into result. A
                    // parse failure is caught and logged.
                    if (data.equals("true")) {
                        result.put("success", "true");
                        // The buttons are flipped directly. The entity is then appended to
                        // application.subscribedMedia, and the whole list is stored under
                        // "subscribeCats" through CacheManager.
                        holder.add.setVisibility(View.GONE);
                        holder.cancle.setVisibility(View.VISIBLE);
                        ToastUtil.showShortToast(context, "关注成功");
                        application.subscribedMedia.add(entity);
                        CacheManager.get(application).put("subscribeCats",application.subscribedMedia) ;

                        Log.e(">>>>>>>>热门分类关注", ">>>>>>>关注成功结果 ："+application.subscribedMedia.size()+"");
                        Log.e(">>>>>>>>热门分类关注", ">>>>>>>本地关注成功结果 ："+ Arrays.toString(application.subscribedMedia.toArray()));
                        // Rebinding every row makes each row's isSubscribed check see the new
                        // entry, so any other row with the same id flips as well.
                        notifyDataSetChanged() ;
                        subscribeListener.onSubscribeChanged();
                    } else if (data.equals("false")) {
                        result.put("success", "false");
                        ToastUtil.showShortToast(context, "关注失败");
                    } else {
                        ToastUtil.showShortToast(context, "关注失败");
                        //返回的是错误信息json对象，拆分键值对
                        JSONObject json = new JSONObject(data);
                        Iterator<String> iterators = json.keys();
                        while (iterators.hasNext()) {
                            String key = iterators.next().toString();
                            result.put(key, json.get(key).toString());
                        }
                    }
                } catch (Exception ex) {
                    Log.e(">>>>>>>>热门分类关注", ">>>>>>>失败结果 ："+ex.getMessage());
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                // A failure message from the requester is shown to the user as given.
                ToastUtil.showShortToast(context, msg);
            }
        });
    }

    /*
     * 取消订阅
     */
    public void unsubscribe(final XYSelfMediaBean.XYEntity entity, String userId, String deviceId, final ColumnViewHolder holder) {
        // Mirrors subscribe against topicSubCancel, without a name. The same parseInt rule applies
        // to getXyID.
        HashMap<String,String> params = new HashMap<>();

        final HashMap<String,String> result = new HashMap<>();

        String url = application.serverUrl+ "topicSubCancel";

        params =  ColumnApi.buildSubscribeParamsBasic(application.siteId+"",Integer.parseInt(entity.getXyID()),userId,deviceId,"4", String.valueOf(application.appHelper.getLongitude()), String.valueOf(application.appHelper.getLatitude()), application.appHelper.getAddress());


        HttpRequester.getInstance().requestDetail(url, params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                try {
                    if (data.equals("true")) {
                        result.put("success", "true");
                        holder.add.setVisibility(View.VISIBLE);
                        holder.cancle.setVisibility(View.GONE);
                        ToastUtil.showShortToast(context, "取消关注成功");
                        // Local removal is handed to SubscriptionUtils.removeSubscription. The
                        // rebind that follows recomputes every row's buttons from isSubscribed.
                        SubscriptionUtils.removeSubscription(entity);
                        notifyDataSetChanged();
                        subscribeListener.onSubscribeChanged();
                    } else if (data.equals("false")) {
                        result.put("success", "false");
                        ToastUtil.showShortToast(context, "取消关注失败");
                    } else {
                        // Any reply other than "true" or "false" is shown as a failure and parsed
                        // as JSON into result. A reply that is not JSON throws and is only
                        // printed.
                        ToastUtil.showShortToast(context, "取消关注失败");
                        //返回的是错误信息json对象，拆分键值对
                        JSONObject json = new JSONObject(data);
                        Iterator<String> iterators = json.keys();
                        while (iterators.hasNext()) {
                            String key = iterators.next().toString();
                            result.put(key, json.get(key).toString());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // On a request failure nothing is shown and the buttons stay as they were.
            @Override
            public void onFail(String msg) {
            }
        });
    }

    //判断是否关注
    private boolean isSubscribed(XYSelfMediaBean.XYEntity entity){
        Log.e(">>>>>>>>>订阅号 ", ">>>>>>>本地订阅号 ："+ReaderApplication.getInstance2().subscribedMedia.size());
        Log.e(">>>>>>>>>订阅号 ", ">>>>>>>本地订阅号数据 ："+ Arrays.toString(ReaderApplication.getInstance2().subscribedMedia.toArray()));
        // Matching is by getXyID string equality, and the first match returns true. An empty
        // subscription list gives false.
        for(XYSelfMediaBean.XYEntity subscribeEntity : ReaderApplication.getInstance2().subscribedMedia){
            LogUtils.logError("订阅号的值:"+subscribeEntity.getXyID()+"----"+entity.getXyID()+"---name :"+entity.getTopic() );

            if(subscribeEntity != null && entity != null &&  subscribeEntity.getXyID().equals(entity.getXyID())){
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null? 0:items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColumnViewHolder(parent,viewType);
    }
    /**
     * EventBus calls this for each SubcibeDataRefreash event. Rebinding all rows recomputes the
     * add and cancel state from the current subscription list.
     */
    @Subscribe
    public void onSubcribe(EventMessage.SubcibeDataRefreash evt)
    {
        notifyDataSetChanged();
    }
    /**
     * Called only after a successful subscribe or unsubscribe, once the rows have been told to
     * rebind.
     */
    public interface OnSubscribeListener{
        public void onSubscribeChanged();
    }
}
