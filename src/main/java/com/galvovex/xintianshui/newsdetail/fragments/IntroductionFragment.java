/*
 * Shows a title, a relative time, an icon and introduction text. handleArguments copies argument
 * strings into fields, and initViewsAndEvents writes them to the bound views. The fragment
 * registers with EventBus in onCreate and receives the sticky LiveIntroductionEvent, whose HTML
 * replaces the content text. If that event arrives before the views are bound, it is parked in
 * pendingIntroduction and applied in initViewsAndEvents. onDestroy unregisters from EventBus.
 */
package com.galvovex.xintianshui.newsdetail.fragments;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.galvovex.lib_framework.utils.DateUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.util.RoundCornerImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntroductionFragment extends BaseFragment {
    @Bind(R.id.tv_introduction_title)
    TextView titleView;

    @Bind(R.id.iv_introduction_icon)
    com.galvovex.xintianshui.util.RoundCornerImageView iconView;

    @Bind(R.id.tv_introduction_time)
    TextView timeView;

    @Bind(R.id.tv_introduction_content)
    TextView contentView;

    String titleText;
    String timeText;
    String userIcon;
    private String contentText;
    /**
     * This holds an event that came in while contentView was still null. It is cleared once
     * applied, so it is used once.
     */
    private EventMessage.LiveIntroductionEvent pendingIntroduction;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduction;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void initViewsAndEvents() {
        // The icon always comes from the bundled drawable resource.
        Glide.with(context).load(R.drawable.icon).into(iconView);

        titleView.setText(titleText);
        timeView.setText(DateUtils.formatRelative(DateUtils.parseToMillis(null, timeText)));
        contentView.setText(contentText);
        // An introduction that arrived early overrides the plain contentText set just above.
        if (pendingIntroduction != null) {
            contentView.setText(Html.fromHtml(pendingIntroduction.introductionStr));
            pendingIntroduction = null;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets the sticky event be delivered possibly before the views
        // exist, which the subscriber handles.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void handleArguments(Bundle arg) {
        if (arg != null) {
            timeText = arg.getString("timeStr", "");
            userIcon = arg.getString("userIcon", "");
            // A missing argument leaves the title at a fixed sample name and the other strings
            // empty. If the Bundle itself is null, all fields stay null.
            titleText = arg.getString("titleStr", "样例媒体");
            contentText = arg.getString("contentStr", "");
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With sticky = true, the last posted LiveIntroductionEvent is delivered on registration even
     * if it was posted earlier. MAIN makes the view update run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setContentView(EventMessage.LiveIntroductionEvent event) {
        // Removing the sticky event means it is consumed once, and a subscriber registered later
        // does not receive the same introduction again.
        EventBus.getDefault().removeStickyEvent(event);
        // contentView is null before the views are bound and after unbind. In that case the event
        // is kept for initViewsAndEvents.
        if (contentView == null) {
            pendingIntroduction = event;
            return;
        }
        contentView.setText(Html.fromHtml(event.introductionStr));
    }
}
