/*
 * Drives a live-event detail screen. loadLive fetches a page of the feed into detailCallback.
 * release starts a shared poll every 10 seconds for the first 20 items and asks for comment and
 * praise counts. startSendingGift sends a gift request at once and every 10 seconds until a
 * non-empty reply arrives. The timers and tasks are static, so all instances share one refresh
 * schedule and one gift schedule until stopTimers clears them. Each feed reply is posted on
 * EventBus as a LiveDetailMessage, and a main status other than 1 cancels the refresh timer.
 */
package com.galvovex.xintianshui.newsdetail.presenter;

import android.util.Log;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.home.bean.LiveDetailMessage;
import com.galvovex.xintianshui.newsdetail.bean.CountsBean;
import com.galvovex.xintianshui.newsdetail.bean.LivingResponse;
import com.galvovex.xintianshui.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.xintianshui.newsdetail.loader.NewsDetailRepository;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.newsdetail.view.LivingView;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;
import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailLivingPresenter implements BasePresenter {
    // 刷新线程和刷新时间间隔
    private LivingView livingView;
    /**
     * The four-argument constructor sets livingView, which the feed callbacks use. The
     * one-argument constructor sets only detailView, which only giftCallback uses, so each
     * instance suits just one of the two flows.
     */
    private LivingView detailView;
    /**
     * These are static and shared by every presenter. release and startSendingGift build a
     * schedule only while the matching timer is null.
     */
    public static Timer refreshTimer;
    public static TimerTask refreshTask;
    public static Timer giftTimer;
    public static TimerTask giftTask;
    /**
     * The gift task sets this on the Timer thread and giftCallback clears it, so a tick is skipped
     * while the last request is unanswered. volatile makes the clearing write visible to the timer
     * thread.
     */
    private volatile boolean giftInFlight;
    /**
     * Serves as both delay and period for refresh polling, and as the period for gift resends,
     * whose first run has no delay.
     */
    private final int pollInterval = 10000; //轮询时间10秒

    // 请求相关的属性
    private String index;
    /**
     * index and liveId go into every liveView URL. channelId is used only for fetchCounts.
     */
    private String liveId;
    private int channelId;

    // 是否停止刷新的标识位
    private int liveStatus = -1;

    public DetailLivingPresenter(LivingView detailView) {
        this.detailView = detailView;
    }

    /**
     * Appends a fixed type=0 and receiverType=0 to the query. For example uid 5, roomId "r1" and
     * giftId 3 give "<global
     * address>liveSendPresent?memberId=5&type=0&receiverType=0&receiverId=r1&presentId=3".
     */
    private String buildGiftUrl(int uid, String roomId, int giftId) throws JSONException {
        String giftUrl = ReaderApplication.getInstance2().getResources()
                .getString(R.string.app_global_address) + "liveSendPresent?";
        StringBuffer buffer = new StringBuffer().append("memberId=").append(uid).
                append("&type=").append(0).append("&receiverType=").append(0).
                append("&receiverId=").append(roomId).append("&presentId=").
                append(giftId);


        String request = giftUrl + buffer.toString();
        return request;
    }

    public DetailLivingPresenter(LivingView livingView, String index, String liveId, int channelId) {
        this.livingView = livingView;
        this.index = index;
        this.liveId = liveId;
        this.channelId = channelId;

    }

    /**
     * Handles the page that loadLive asks for. Loading shows on start, and finishLoading runs at
     * the end of both success and failure.
     */
    RequestCallback<String> detailCallback = new RequestCallback<String>() {
        @Override
        public void onStart() {
            livingView.showLoading();
        }

        @Override
        public void onSuccess(String result) {
            Log.i("DetailLivingPl", "-DetailLivingPl-onSuccess-" + result);
            // null, an empty string and the literal text "null" all count as no data.
            if (result != null && !result.equals("") && !result.equals("null")) {
                LivingResponse livingResponse = LivingResponse.objectFromData(result);

                if (livingResponse != null) {
                    liveStatus = livingResponse.getMain().getStatus();
                    // The timer is cancelled but its static reference stays set, so release
                    // will not restart polling until stopTimers clears it.
                    if (liveStatus != 1) {
                        if (refreshTask != null)
                            refreshTask.cancel();
                        if (refreshTimer != null)
                            refreshTimer.cancel();
                    }
                }

                // Each level is checked for null before the video list is read.
                if (livingResponse != null && livingResponse.getMain() != null && livingResponse.getMain().getConfig() != null && livingResponse.getMain().getConfig().getVideos() != null) {
                    List<LivingResponse.VideoEntity> videoEntityList = livingResponse.getMain().getConfig().getVideos();
                    if (videoEntityList.size() > 0) {
                        for (int i = 0; i < videoEntityList.size(); i++) {
                            try {
                                // The raw JSON is parsed again to read the currentStatus object,
                                // which is keyed by each video's streamId, and that string is
                                // copied onto the matching VideoEntity. A missing key throws
                                // JSONException, which is caught for that video alone, so that
                                // video keeps its old status and the loop goes on.
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("currentStatus")) {
                                    String obj = jsonObject.getJSONObject("currentStatus").getString(videoEntityList.get(i).getStreamId());
                                    livingResponse.getMain().getConfig().getVideos().get(i).setCurrentStatus(obj);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The event and showLivingData get livingResponse as it is, even when
                // objectFromData returned null.
                EventBus.getDefault().post(new LiveDetailMessage(livingResponse));

                livingView.showLivingData(livingResponse);
            } else
                livingView.showError("没有请求到数据");
            livingView.finishLoading();
        }

        @Override
        public void onFail(String info) {
            livingView.showError("请求错误");
            livingView.finishLoading();
        }
    };

    /**
     * Receives the poll replies. It shows no loading UI and ignores failures. Unlike
     * detailCallback, it does not screen out the literal "null".
     */
    RequestCallback<String> newMessageCallback = new RequestCallback<String>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            if (result != null && !result.equals("")) {
                LivingResponse livingResponse = LivingResponse.objectFromData(result);
                if (livingResponse != null) {
                    liveStatus = livingResponse.getMain().getStatus();
                    if (liveStatus != 1) {
                        if (refreshTask != null)
                            refreshTask.cancel();
                        if (refreshTimer != null)
                            refreshTimer.cancel();
                    }
                    if (livingResponse.getMain().getConfig() != null && livingResponse.getMain().getConfig().getVideos() != null) {
                        List<LivingResponse.VideoEntity> videoEntityList = livingResponse.getMain().getConfig().getVideos();
                        if (videoEntityList.size() > 0) {
                            for (int i = 0; i < videoEntityList.size(); i++) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.has("currentStatus")) {
                                        String obj = jsonObject.getJSONObject("currentStatus").getString(videoEntityList.get(i).getStreamId());
                                        livingResponse.getMain().getConfig().getVideos().get(i).setCurrentStatus(obj);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    EventBus.getDefault().post(new LiveDetailMessage(livingResponse));
                    // The button shows only once the fragment has recorded a top id (non-zero) and
                    // the newest returned item differs from it. With topFileId 120 and a first
                    // item of 125 it shows; with topFileId 0 it never shows.
                    if (livingResponse.getList() != null && livingResponse.getList().size() > 0) { //的确有返回新的消息，开始比较
                        if (livingResponse.getList().get(0).getFileId() != DetailLivingFragment.topFileId && (DetailLivingFragment.topFileId != 0)) {
                            livingView.showNewDataButton();
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(String info) {
        }

    };


    /**
     * Starts the refresh schedule and requests counts. The first poll fires 10 s later and then
     * every 10 s.
     */
    @Override
    public void release() {
        // 刷新timer和timertask都为无效，则开启定时刷新调度
        Log.i("DetailLivingPresenterIml", "initialized()");
        // Task and timer are created only while no static timer exists. A second release() keeps
        // the running schedule.
        if (refreshTimer == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    Log.i("DetailLivingPresenterIml", "查询是否有新消息");
                    // Asks for start 0, count 20, latitude and longitude 0 and lastFileId 0. The
                    // task holds this presenter's index, liveId and newMessageCallback, so a later
                    // instance's release keeps polling with these values.
                    HttpRequester.getInstance().requestText(buildLiveUrl(index, liveId, 0, 20, 0, 0, 0), newMessageCallback);
                }
            };
        }
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // java.util.Timer runs the task on its own background thread, so the poll requests are
            // made off the caller's thread.
            refreshTimer.schedule(refreshTask, pollInterval, pollInterval);
        }

        // 获取评论数和点赞数
        NewsDetailRepository.getInstance().fetchCounts(channelId, 0, countsCallback);
    }

    /**
     * The arguments are fixed into the task. A call made while giftTimer exists changes nothing,
     * so its own memberId, receiverId and presentId are never sent.
     */
    public void startSendingGift(final int memberId, final String receiverId, final int presentId) {
        if (giftTimer == null) {
            giftTask = new TimerTask() {
                @Override
                public void run() {
                    // A single Timer thread runs the task, so the check and the set cannot overlap
                    // with another tick.
                    if (giftInFlight)
                        return;
                    giftInFlight = true;
                    try {
                        HttpRequester.getInstance().requestText(buildGiftUrl(memberId, receiverId, presentId), giftCallback);
                    } catch (JSONException e) {
                        // If the URL could not be built, clearing the flag lets the next tick try
                        // again.
                        giftInFlight = false;
                        e.printStackTrace();
                    }
                }
            };
        }
        if (giftTimer == null) {
            giftTimer = new Timer();
            giftTimer.schedule(giftTask, 0, pollInterval);
        }
    }


    RequestCallback<String> giftCallback = new RequestCallback<String>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            giftInFlight = false;
            // Any non-empty reply ends the resends. Task and timer are cancelled and nulled so a
            // later startSendingGift can schedule again, and then the reply is parsed with Gson
            // for detailView. When stopTimers has already nulled giftTimer, a late reply is
            // dropped.
            if (!StringUtils.isEmpty(result) && giftTimer != null) {
                giftTask.cancel();
                giftTask = null;
                giftTimer.cancel();
                giftTimer = null;
                LivingResponse.SendGiftData sendGiftData = new Gson().fromJson(result, LivingResponse.SendGiftData.class);
                detailView.showSendGiftData(sendGiftData);
            }
        }

        @Override
        public void onFail(String info) {
            // A failure only clears the flag, and the timer resends on its next tick.
            giftInFlight = false;
        }
    };

    /**
     * Empty replies and failures are ignored, so no CountsMessage is posted for them.
     */
    RequestCallback<String> countsCallback = new RequestCallback<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            if (result != null && !result.equals("")) {
                CountsBean countsBean = GsonUtil.fromJson(result, CountsBean.class);
                EventBus.getDefault().post(new EventMessage.CountsMessage(countsBean));
            }
        }

        @Override
        public void onFail(String info) {

        }
    };


    /**
     * Paged fetch into detailCallback, using the index and liveId given at construction.
     */
    public void loadLive(int start, int count, double latitude, double longitude, int topFileId) {
        HttpRequester.getInstance().requestText(buildLiveUrl(index, liveId, start, count,
                latitude, longitude, topFileId), detailCallback);
    }


    /**
     * For index "a", liveId "7", start 0, count 20, latitude and longitude 0 and topFileId 0, the
     * result is "<global
     * address>liveView?index=a&id=7&start=0&count=20&lastFileId=0&la=0.0&lo=0.0". The doubles
     * print with a decimal point.
     */
    private String buildLiveUrl(String index, String liveId, int start, int count, double latitude, double longitude, int topFileId) {
        StringBuffer buffer = new StringBuffer().append("index=").append(index).append("&id=")
                .append(liveId).append("&start=").append(start).append("&count=")
                .append(count).append("&lastFileId=").append(topFileId)
                .append("&la=").append(latitude)
                .append("&lo=").append(longitude);

        String request = ReaderApplication.getInstance2().getResources()
                .getString(R.string.app_global_address) + "liveView?" + buffer.toString();

        return request;

    }


    /**
     * Clearing the static references lets a later release() or startSendingGift build a new
     * schedule.
     */
    public void stopTimers() {
        // The null checks let this run when a schedule never started or was already stopped.
        // giftInFlight is not reset here, so if a gift request is still open, a new gift schedule
        // skips ticks until that request answers.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        if (giftTimer != null) {
            giftTimer.cancel();
            giftTimer = null;
        }

        if (giftTask != null) {
            giftTask.cancel();
            giftTask = null;
        }
    }
}
