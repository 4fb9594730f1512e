/*
 * Shows the member center screen: a header with avatar, name and a points line, and four column
 * groups (one grid, three lists) filled from a single column list. initViewsAndEvents must run
 * before showColumns, because it creates the lists and adapters that showColumns refills. Account
 * state reaches the screen through loadData, onResume and sticky EventBus events, and every path
 * ends in showAccount or in direct updates to the name and avatar. Header clicks go through
 * onClick, which opens login, personal info, settings, the points store or the invite page
 * depending on loggedIn. Avatar loads go through Glide, and a failed load retries through
 * headHandler until the fragment is destroyed.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.home.bean.NightMessage;
import com.galvovex.xintianshui.memberCenter.event.FontChangeEvent;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.home.ui.adapter.ColumnItemAdapter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.MyFollowActivity;
import com.galvovex.xintianshui.memberCenter.ui.MyInfoActivity;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.xintianshui.memberCenter.ui.SettingActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.pay.ui.MyRewardActivity;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.FontApplyUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.util.RoundCornerImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemberCenterFragment extends MemberCenterBaseFragment {

    /**
     * Set in onDestroy and read by headHandler, so a delayed avatar retry that fires after
     * destruction does nothing.
     */
    private boolean isDestroyed;
    private String externalStorageRoot = Environment.getExternalStorageDirectory()
            .getPath();
    private String newApkPath = externalStorageRoot + File.separator + "new.apk";
    private String outApkPath = externalStorageRoot + File.separator + "out.apk";
    private String patchPath = externalStorageRoot + File.separator + "patch.patch";
    /**
     * One Column is reused for every points store tap. onClick sets its style to 224 before each
     * call to ColumnUtils.openColumn.
     */
    private Column scoreStoreColumn = new Column();

    public static MemberCenterFragment newInstance() {
        return new MemberCenterFragment();
    }

    @Bind(R.id.membercenter_login)
    RoundCornerImageView loginHeader;
    @Bind(R.id.membercenter_title)
    TextView membercenter_title;
    @Bind(R.id.membercenter_name)
    TextView name;
    @Bind(R.id.membercenter_member)
    RelativeLayout member;
    @Bind(R.id.membercenter_group1)
    GridView vMember_group1;
    @Bind(R.id.membercenter_group2)
    ListView vMember_group2;
    @Bind(R.id.membercenter_group3)
    ListView vMember_group3;
    @Bind(R.id.membercenter_group4)
    ListView vMember_group4;
    @Bind(R.id.layout_member)
    LinearLayout rootView;

    /**
     * Each adapter is built in initViewsAndEvents over the list with the same number. showColumns
     * refills those lists and then notifies the adapter.
     */
    ColumnItemAdapter group1Adapter;
    ColumnItemAdapter group2Adapter;
    ColumnItemAdapter group3Adapter;
    ColumnItemAdapter group4Adapter;

    List<Column> group1Columns;
    List<Column> group2Columns;
    List<Column> group3Columns;
    List<Column> group4Columns;

    @Bind(R.id.tv_score_store)
    TextView tvScoreStore;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.layout_member_top_bg)
    LinearLayout layout_top_bg;
    @Bind(R.id.layout_member_header_top_parent)
    RelativeLayout layout_member_header_top_parent;

    @Override
    protected int getLayoutId() {
        return R.layout.membercenter;
    }

    /**
     * The view binder also wires each of these ids to this method. The switch picks the action by
     * id, and an id outside the cases does nothing.
     */
    @OnClick({R.id.invite, R.id.membercenter_name, R.id.tv_score_store, R.id.membercenter_setting, R.id.membercenter_login, R.id.ll_back, R.id.membercenter_member})
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // The login avatar and the name share one branch. With loggedIn set they open
            // personal info, otherwise the login screen.
            case R.id.membercenter_login:
            case R.id.membercenter_name:
                if (application.loggedIn) {
                    intent.setClass(activity, PersonalInfoActivity.class);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.membercenter_setting:
                intent.setClass(activity, SettingActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            // When logged out, this opens the login screen and the store column is not opened.
            case R.id.tv_score_store:
                if (application.loggedIn) {
                    //跳转积分兑换
                    scoreStoreColumn.setColumnStyle(224);
                    ColumnUtils.openColumn(activity, scoreStoreColumn);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                    activity.startActivity(intent);
                }
                break;
            // Requires the host activity to be a MyInfoActivity. Under any other host the cast
            // throws ClassCastException.
            case R.id.ll_back:
                ((MyInfoActivity) getActivity()).finishActivity();
                break;
            case R.id.invite:
                if (application.loggedIn) {
                    // Re-reads the account on each tap, and assumes it and its member are non-null
                    // whenever loggedIn is set.
                    account = application.getAccount();
                    intent.setClass(activity, LinkWebViewActivity.class);
                    // The uid and deviceID are appended unencoded. Example: userid 42 and device id
                    // (androidId) abc give ...invite/inviteIndex.html?uid=42&deviceID=abc.
                    String url = ReaderApplication.getInstance2().baseUrl
                            + "invite/inviteIndex.html?uid="
                            + account.getMember().getUserid()
                            + "&deviceID="
                            + application.androidId;
                    intent.putExtra("URL", url);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Runs the base load first, then shows whatever getAccount returns. A null account gives the
     * logged-out header.
     */
    @Override
    protected void loadData() {
        super.loadData();
        showAccount(getAccount());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initViewsAndEvents() {

        // When logged in, the follow entry opens MyFollowActivity. When logged out, it opens the
        // login screen. Every other group 1 item goes to handleColumnClick.
        AdapterView.OnItemClickListener group1Listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = group1Columns.get(position);
                // Matched by exact column name, so a renamed column falls through to
                // handleColumnClick. Assumes getColumnName() is non-null.
                if (column.getColumnName().equals("关注")) {
                    Intent intent = new Intent();
                    if (!ReaderApplication.loggedIn) {
                        intent.setClass(activity, NewLoginActivity.class);
                    } else {
                        intent.setClass(activity, MyFollowActivity.class);
                    }
                    startActivity(intent);
                } else {
                    handleColumnClick(column);
                }
            }
        };
        AdapterView.OnItemClickListener group2Listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = group2Columns.get(position);
                // Style index 318 shows a toast and returns, so it never reaches handleColumnClick.
                if (column.getColumnStyleIndex() == 318) {
                    ToastUtil.showShortToast(getActivity(), "功能待开发");
                    return;
                }
                handleColumnClick(column);
            }
        };
        // Styles 318 and 319 both open MyRewardActivity from group 3, while the same styles in
        // group 4 only show a toast. Any other style goes to handleColumnClick.
        AdapterView.OnItemClickListener group3Listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = group3Columns.get(position);
                if (column.getColumnStyleIndex() == 319 || column.getColumnStyleIndex() == 318) {
                    startActivity(new Intent(getContext(), MyRewardActivity.class));
                } else {
                    handleColumnClick(column);
                }
            }
        };
        AdapterView.OnItemClickListener group4Listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Column column = group4Columns.get(position);
                if (column.getColumnStyleIndex() == 319 || column.getColumnStyleIndex() == 318) {
                    ToastUtil.showShortToast(getActivity(), "功能待开发");
                } else {
                    handleColumnClick(column);
                }
            }
        };
        // The grid has four columns, matching the first four items that showColumns puts in group
        // 1.
        group1Columns = new ArrayList<>();
        group1Adapter = new ColumnItemAdapter(context, group1Columns, true);
        vMember_group1.setAdapter(group1Adapter);
        vMember_group1.setNumColumns(4);
        vMember_group1.setOnItemClickListener(group1Listener);

        group2Columns = new ArrayList<>();
        group2Adapter = new ColumnItemAdapter(context, group2Columns, false);
        vMember_group2.setAdapter(group2Adapter);
        vMember_group2.setOnItemClickListener(group2Listener);

        group3Columns = new ArrayList<>();
        group3Adapter = new ColumnItemAdapter(context, group3Columns, false);
        vMember_group3.setAdapter(group3Adapter);
        vMember_group3.setOnItemClickListener(group3Listener);

        group4Columns = new ArrayList<>();
        group4Adapter = new ColumnItemAdapter(context, group4Columns, false);
        vMember_group4.setAdapter(group4Adapter);
        vMember_group4.setOnItemClickListener(group4Listener);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void finishLoading() {

    }

    /**
     * Splits columns by position: indices 0–3 go to group 1, 4–5 to group 2, 6–7 to group 3 and
     * the rest to group 4. Example: 10 columns give group sizes 4, 2, 2 and 2, while 5 columns
     * give 4 and 1 and leave groups 3 and 4 empty. A null list leaves all groups as they were.
     */
    @Override
    public void showColumns(ArrayList<Column> columns) {
        super.showColumns(columns);
        if (columns != null) {
            // Clearing all four first means a shorter list never leaves items from an earlier call
            // in a group.
            group1Columns.clear();
            group2Columns.clear();
            group3Columns.clear();
            group4Columns.clear();
            for (int i = 0; i < columns.size(); i++) {
                if (i < 4) {
                    group1Columns.add(columns.get(i));
                } else if (i < 6) {
                    group2Columns.add(columns.get(i));
                } else if (i < 8) {
                    group3Columns.add(columns.get(i));
                } else {
                    group4Columns.add(columns.get(i));
                }
            }
            // Each adapter is notified after its list is rebuilt. The lists and adapters are still
            // null until initViewsAndEvents has run.
            group1Adapter.notifyDataSetChanged();
            group2Adapter.notifyDataSetChanged();
            group3Adapter.notifyDataSetChanged();
            group4Adapter.notifyDataSetChanged();
        }
    }

    /**
     * With an account, it stores it in the account field, shows the nickname, avatar and title,
     * and reloads the user columns. With null, it shows the login prompt and the default avatar
     * and leaves the account field unchanged.
     */
    @Override
    public void showAccount(Account account) {
        // Runs before this.account is assigned below, so it reads the account from the previous
        // call.
        adjustHeaderHeight();
        if (account != null) {
            this.account = account;
            // A nickname containing a backslash goes through StringUtils.decode, and any other
            // nickname is shown as it is.
            if (account.getMember().getNickname().contains("\\")) {
                name.setText(StringUtils.decode(account.getMember().getNickname()));
            } else {
                name.setText(account.getMember().getNickname());
            }
            // In night mode, portrait shows a fixed drawable instead of the user's photo.
            // Landscape and day mode load the photo.
            if (application.getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", false)) {
                if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                    loadHeadImage(account.getMember().getHead());
                } else {
                    loginHeader.setImageResource(R.drawable.membercenter_head_jb);
                }
            } else {
                loadHeadImage(account.getMember().getHead());
            }
            membercenter_title.setText("90jifen");
            membercenter_title.setGravity(Gravity.CENTER_HORIZONTAL);
            reloadUserColumns();
        } else {
            membercenter_title.setText("登录后更加精彩");
            membercenter_title.setGravity(Gravity.CENTER_HORIZONTAL);
            name.setText("登录");
            loginHeader.setImageResource(R.drawable.membercenter_head_jb);
        }

    }

    /**
     * Sets the header parent to 156 dp and the top background to 294 dp, converting through
     * CommonUtil.dpToPx, whichever way the account check goes.
     */
    private void adjustHeaderHeight() {
        if (account != null) {
            ViewGroup.LayoutParams layoutParams = layout_member_header_top_parent.getLayoutParams();
            layoutParams.height = CommonUtil.dpToPx(getContext(), 156);
            layout_member_header_top_parent.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = layout_top_bg.getLayoutParams();
            layoutParams1.height = CommonUtil.dpToPx(getContext(), 294);
            layout_top_bg.setLayoutParams(layoutParams1);
        } else {
            ViewGroup.LayoutParams layoutParams = layout_member_header_top_parent.getLayoutParams();
            layoutParams.height = CommonUtil.dpToPx(getContext(), 156);
            layout_member_header_top_parent.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = layout_top_bg.getLayoutParams();
            layoutParams1.height = CommonUtil.dpToPx(getContext(), 294);
            layout_top_bg.setLayoutParams(layoutParams1);
        }
    }

    /**
     * The no-argument Handler constructor ties it to the looper of the thread that builds the
     * fragment, so handleMessage runs there. Each failed load schedules another message, so
     * retries repeat until a load succeeds, the fragment is destroyed or loggedIn is cleared.
     */
    private Handler headHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isDestroyed) {
                if (application.loggedIn) {
                    // Assumes account and its member are set when loggedIn is on.
                    loadHeadImage(
                            account.getMember().getHead());
                }
            }
        }
    };

    /**
     * A null or empty url sets the default head drawable and makes no request. Otherwise Glide
     * shows me_icon_head while loading and then sets the bitmap into loginHeader.
     */
    private void loadHeadImage(String url) {
        if (StringUtils.isEmpty(url)) {
            loginHeader.setImageResource(R.drawable.me_icon_head);
            return;
        }

        // on a failed load, retry through headHandler after a short delay
        Glide.with(activity).
                load(url)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                        // Posts 404 after 500 ms. handleMessage ignores the code and reloads the
                        // head as long as loggedIn is set.
                        new Thread() {
                            public void run() {
                                headHandler.sendEmptyMessageDelayed(404, 500);
                            }
                        }.start();
                        // Returning false from both callbacks keeps Glide's normal handling, so
                        // the result or the failure is still applied to loginHeader.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .placeholder(R.drawable.me_icon_head)
                .into(loginHeader);
    }

    /**
     * Shows msg as the points title, so "120" becomes "120积分", and null shows "0积分". Does nothing
     * while the title view is unbound.
     */
    @Override
    public void showMessage(String msg) {
        if (membercenter_title != null) {
            if (msg == null) {
                membercenter_title.setText("0积分");
            } else {
                // A message containing this text logs the user out. The cached login for the
                // current site is removed, the login and update flags are cleared, and the
                // subscription list is emptied.
                if (msg.contains("会员信息不存在")) {
                    //重新登录
                    dataCache.remove("login_siteID_" + ReaderApplication.siteId);
                    // loggedIn is cleared before the events are posted, so subscribers that read
                    // it on delivery see the logged-out state.
                    application.loggedIn = false;
                    application.hasUpdate = false;
                    // Posted sticky, so any AccountEvent subscriber gets the null account, now or
                    // when it registers later.
                    EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(null));
                    application.subscribedMedia = new ArrayList<>();
                    EventBus.getDefault().postSticky(new MemberEvents.LoginStateEvent(false));
                    membercenter_title.setText("登录后更加精彩");
                    membercenter_title.setGravity(Gravity.CENTER);
                } else {
                    membercenter_title.setText(msg + "积分");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    /**
     * No threadMode is given, so EventBus delivers this on the posting thread. The adapters must
     * already exist.
     */
    @Subscribe
    public void refreshRedDoc(MemberEvents.RedDocEvent refreshAdapterEvent) {
        group1Adapter.notifyDataSetChanged();
        group2Adapter.notifyDataSetChanged();
        group3Adapter.notifyDataSetChanged();
        group4Adapter.notifyDataSetChanged();
    }

    /**
     * Re-reads the account and nickname on each resume, so a name changed elsewhere shows on
     * return. Then applies the application typeface to the whole layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Assumes getAccount() returns an account with a member whenever loggedIn is set.
        if (application.loggedIn) {
            account = getAccount();
            if (account.getMember().getNickname().contains("\\")) {
                name.setText(StringUtils.decode(account.getMember().getNickname()));
            } else {
                name.setText(account.getMember().getNickname());
            }
        }


        // rootView is null before binding and after unbind, and in those cases applying the font
        // is skipped.
        if (rootView != null) {
            FontApplyUtil.applyFont(context, rootView, application.getTypeface());
        }
    }

    /**
     * Reloads the user columns each time the fragment becomes visible, not only when the account
     * changes.
     */
    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        reloadUserColumns();
    }

    /**
     * Only type 2 redraws the groups, and other types are ignored here. The null checks cover
     * events delivered before initViewsAndEvents has built the adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(FontChangeEvent refreshAdapterEvent) {
        if (refreshAdapterEvent.type == 2) {

            if (group1Adapter != null) {
                group1Adapter.notifyDataSetChanged();
            }
            if (group2Adapter != null) {
                group2Adapter.notifyDataSetChanged();
            }
            if (group3Adapter != null) {
                group3Adapter.notifyDataSetChanged();
            }
            if (group4Adapter != null) {
                group4Adapter.notifyDataSetChanged();
            }
        }
    }

    //登录状态发生变化
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MemberEvents.AccountEvent event) {
        // A null account (logged out) shows the logged-out header.
        if (event != null) {
            // Sticky delivery runs this on registration with the last posted AccountEvent, so the
            // header reflects the latest login state as soon as the fragment subscribes.
            showAccount(event.account);
        }
    }

    //昼夜间、横竖屏切换加载用户头像
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshloginHeader(EventMessage.SaveNightModeState event) {
        // Does nothing before binding, after unbind, or while loggedIn is off.
        if (loginHeader != null && application.loggedIn) {
            // This path loads through Glide without the retry listener. In night mode with
            // portrait orientation it shows membercenter_head, not membercenter_head_jb.
            Account account = getAccount();
            if (account != null) {
                if (application.getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", false)) {
                    if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                        Glide.with(activity)
                                .load(account.getMember().getHead())
                                .asBitmap()
                                .placeholder(R.drawable.membercenter_head_jb)
                                .into(loginHeader);
                    } else {
                        loginHeader.setImageResource(R.drawable.membercenter_head);
                    }
                } else {
                    Glide.with(activity)
                            .load(account.getMember().getHead())
                            .asBitmap()
                            .placeholder(R.drawable.membercenter_head_jb)
                            .into(loginHeader);
                }
            } else {
                // A null account while loggedIn is set falls back to the default head drawable.
                loginHeader.setImageResource(R.drawable.membercenter_head_jb);
            }
        }
    }

    /**
     * The event parameter is never read, so passing null reuses the night mode and orientation
     * logic for the avatar.
     */
    @Subscribe
    public void onNight(NightMessage message) {
        refreshloginHeader(null);
    }
}
