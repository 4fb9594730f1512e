/*
 * Drives the home screen's side drawer. setUp connects it to the host HomeActivity's DrawerLayout
 * and toolbar, and the drawer shows the member's nickname and avatar, a column list, and a weather
 * line read from the weatherSp preferences. Account data arrives through loadData, the sticky
 * AccountEvent subscription and direct showAccount calls. When an avatar download fails, a delayed
 * message on the handler retries it. setUp must run before onClick, openDrawer,
 * onConfigurationChanged or loadHeadImage, because those use homeActivity, drawerLayout or
 * drawerToggle, which only setUp assigns.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.xintianshui.memberCenter.event.FontChangeEvent;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.home.ui.adapter.ColumnItemAdapter;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.FontApplyUtil;
import com.galvovex.xintianshui.util.RoundCornerImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class MemberCenterNavigationDrawerFragment extends MemberCenterBaseFragment {

    /**
     * These view fields are set by the view binder from R.layout.drawer_home and set to null again
     * on unbind. Code that can run after onDestroyView, such as the handler and refreshType,
     * checks them for null first.
     */
    @Bind(R.id.login_head_left)
    RoundCornerImageView loginHeadLeft;
    @Bind(R.id.title_nickname_left)
    TextView titleNicknameLeft;
    @Bind(R.id.list_left_drawer)
    ListView listLeftDrawer;
    @Bind(R.id.left_weather_city)
    TextView weatherCity;
    @Bind(R.id.left_weather_icon)
    ImageView weatherIcon;
    @Bind(R.id.left_weather_text)
    TextView weatherText;
	@Bind(R.id.pg_left_drawer)
    View mProgressBar;
    @Bind(R.id.draw_top)
    LinearLayout draw_top;
    @Bind(R.id.drawer_weather)
    LinearLayout draw_weather;

    /**
     * Created once in initViewsAndEvents over the columns list. showColumns then refills that list
     * in place.
     */
    ColumnItemAdapter drawerAdapter;

    /**
     * Saved and restored under the key selected_navigation_drawer_position, so it survives
     * recreation of the fragment.
     */
    private int selectedPosition = 0;

    private boolean hasSavedState;
    /**
     * Holds the navigation_drawer_learned default preference. onCreate loads it, and the first
     * drawer open sets it to true and persists it.
     */
    private boolean drawerLearned;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private View drawerView;
    private NavigationDrawerCallbacks callbacks;
    Context context3;
    /**
     * Opened in onCreate. initViewsAndEvents reads the city, temperature, weather, isDay and icon
     * keys from it.
     */
    private SharedPreferences weatherPrefs;

    @OnClick({R.id.login_head_left, R.id.title_nickname_left})
    public void onClick(View view) {
            Intent intent = new Intent();
            // The head image case falls through to the nickname case, so tapping either view leads
            // to the same screen.
            switch (view.getId()) {
                case R.id.login_head_left:
                case R.id.title_nickname_left:
                    // When signed in the profile screen opens directly; otherwise the login screen
                    // opens.
                    if (homeActivity.app.loggedIn) {
                        intent.setClass(homeActivity, PersonalInfoActivity.class);
                    } else {
                        intent.setClass(homeActivity, NewLoginActivity.class);
                    }
                    homeActivity.startActivity(intent);
                    break;

        }
    }

    /**
     * Assigned only in setUp. Until then it is null, and onClick and loadHeadImage would fail.
     */
    HomeActivity homeActivity;

    @Override
    protected void loadData() {
        super.loadData();

        // getAccount may return null or an account without a member. showAccount then shows the
        // login prompt.
        showAccount(getAccount());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here so that onDrawerOpened writes the preference only on the first open, when
        // the value is still false.
        drawerLearned = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            hasSavedState = true;
        }

        // getActivity() is non-null here because onAttach has already run.
        weatherPrefs = this.getActivity().getApplicationContext().getSharedPreferences("weatherSp", Context.MODE_PRIVATE);
    }

    public boolean isDrawerOpen() {
        // Returns false instead of failing when setUp has not run, since drawerLayout is still
        // null then.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    public void openDrawer() {
        if (!isDrawerOpen()) {
            // Needs setUp to have run. Before that, isDrawerOpen is false and drawerLayout is
            // null, so this call would throw.
            drawerLayout.openDrawer(drawerView);
        }
    }

    public void closeDrawer() {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    public void setUp(HomeActivity homeActivity, Toolbar toolbar, int fragmentId, DrawerLayout drawerLayout) {
        this.homeActivity = homeActivity;
        // fragmentId names the drawer's own container in the activity layout. openDrawer,
        // closeDrawer and isDrawerOpen all act on that view.
        drawerView = homeActivity.findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        drawerToggle = new ActionBarDrawerToggle(
                homeActivity, this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The callback can arrive after the fragment is detached, when getContext()
                // returns null, so it stops before touching preferences.
                if (!isAdded()) {
                    return;
                }

                if (!drawerLearned) {
                    drawerLearned = true;
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("navigation_drawer_learned", true).apply();
                }

                homeActivity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!isAdded()) {
                    return;
                }
            }

        };
        // Turns off the toggle's drawer indicator on the toolbar. The toggle still receives drawer
        // events through setDrawerListener below.
        drawerToggle.setDrawerIndicatorEnabled(false);

        // syncState is posted so that it runs after the DrawerLayout has been laid out and has
        // settled its open or closed state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
        this.drawerLayout.setDrawerListener(drawerToggle);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            // The message is rethrown so the cause names the interface the host activity is
            // missing.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    protected void initViewsAndEvents() {
        // showColumns clears and refills this same list rather than replacing it, so the adapter
        // created next keeps showing current data.
        columns = new ArrayList<Column>();
        drawerAdapter = new ColumnItemAdapter(context, columns, true);
        listLeftDrawer.setAdapter(drawerAdapter);

        listLeftDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A position outside columns throws here and is only logged, so a click on a
                    // stale row does nothing.
                    Column column = columns.get(position);
                    handleColumnClick(column);
                } catch (Exception ex) {
                    Log.e(tag,ex.toString());
                }
            }
        });

        // A missing or blank city means no weather has been stored. The drawer then shows the
        // application's savedCity and an unknown-weather label, and the icon keeps whatever it
        // had.
        if (StringUtils.isBlank(weatherPrefs.getString("city",""))){
            weatherCity.setText(ReaderApplication.savedCity);
            weatherText.setText("  未知天气");
        }else {
            weatherCity.setText(weatherPrefs.getString("city",""));
            // For example, temperature "25" and weather "Sunny" give "25℃ Sunny". Missing keys
            // read as empty strings.
            weatherText.setText(weatherPrefs.getString("temperature","")+"℃ " +weatherPrefs.getString("weather",""));
            // A missing isDay defaults to true. Glide runs only when a non-empty icon path comes
            // back.
            String iconUrl = CommonUtil.getIconPath(getContext(),weatherPrefs.getBoolean("isDay",true),weatherPrefs.getString("icon",""));
            if (iconUrl !=null && !iconUrl.equals("")){
                Glide.with(getContext()).load(iconUrl).asBitmap().fitCenter().into(weatherIcon);
            }
            weatherCity.setText(weatherPrefs.getString("city",""));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is created in setUp, so this forwarding needs setUp to have run.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        // Removes any pending avatar retry before unbind sets the views to null.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks {
    }

    @Override
    public void showColumns(ArrayList<Column> columnList) {
        super.showColumns(columnList);

        // addAll throws on a null columnList, so callers must pass a list, even an empty one.
        if (columns != null) {
            columns.clear();
            columns.addAll(columnList);
            drawerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showAccount(Account account) {
        // With no account or member, the drawer shows the login prompt and the default head, and
        // skips reloading the user columns.
        if (account == null || account.getMember() == null){
            titleNicknameLeft.setText("立即登录");
            loginHeadLeft.setImageResource(R.drawable.me_icon_head);
            return;
        }

        titleNicknameLeft.setText(account.getMember().getNickname());

        // When configManager.isSetOpen is true, the avatar downloads only if isConnWIFI is also
        // true, and the default head shows otherwise. When isSetOpen is false, the avatar always
        // downloads.
        if (application.configManager.isSetOpen){
            if (application.configManager.isConnWIFI) {
                loadHeadImage(account.getMember().getHead());
            } else {
                loginHeadLeft.setImageResource(R.drawable.me_icon_head);
            }
        }else{
            loadHeadImage(account.getMember().getHead());
        }
        // Runs on every render of a signed-in account, including each sticky AccountEvent.
        reloadUserColumns();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drawer_home;
    }

    private void loadHeadImage(String url){
        // A blank URL makes no request and shows the default head.
        if (StringUtils.isBlank(url)){
            loginHeadLeft.setImageResource(R.drawable.me_icon_head);
            return;
        }
        Glide
                .with(homeActivity)
                .load(url)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                // Each failure sends message 404 to the handler after 500 ms. The
                                // handler reloads the avatar with this same listener, so a URL
                                // that keeps failing is retried every half second until the view
                                // is unbound, onDestroyView clears the messages, or the account
                                // has no member.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        handler.sendEmptyMessageDelayed(404, 500);
                                    }

                                }.start();
                                // Returning false leaves Glide's normal failure handling for the
                                // target in place.
                                return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .placeholder(R.drawable.me_icon_head)
                .into(loginHeadLeft);
    }

    // Retries loading the head image after a failed load
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
                // A message that fires after unbind finds loginHeadLeft null and does nothing.
                if (loginHeadLeft == null) {
                    return;
                }
                // The account is read again from the application rather than reusing the failed
                // URL, so an avatar changed in the meantime is picked up.
                account = application.getAccount();
                if(account == null || account.getMember() == null) {
                    return;
                }

                loadHeadImage(account.getMember().getHead());
        }
    };
	@Override
	public void showError(String error) {}

	@Override
	public void showMessage(String message) {
	}
	@Override
	public void showLoading() {
        // The list is hidden while loading; finishLoading() reverses this.
        mProgressBar.setVisibility(View.VISIBLE);
        listLeftDrawer.setVisibility(View.GONE);
    }

	@Override
	public void finishLoading() {
        mProgressBar.setVisibility(View.GONE);
        listLeftDrawer.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void refreshRedDoc(MemberEvents.RedDocEvent event){
        // Without a threadMode, EventBus delivers on the posting thread. notifyDataSetChanged must
        // run on the main thread, so this event has to be posted from there.
        drawerAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(FontChangeEvent event){
        // Re-apply the typeface to the drawer views
        if (event.type == 2) {
            // Each target is null-checked because the event can arrive before the adapter exists
            // or after unbind has cleared the views. Other event types are ignored.
            if (drawerAdapter != null) {
                drawerAdapter.notifyDataSetChanged();
            }
            if (draw_top != null) {
                FontApplyUtil.applyFont(context3,draw_top,application.getTypeface());
            }
            if (draw_weather != null) {
                FontApplyUtil.applyFont(context3,draw_weather,application.getTypeface());
            }
        }
    }

    /**
     * Because the subscription is sticky, the latest AccountEvent posted before registration is
     * delivered when the fragment registers, so an earlier login still updates the drawer. Events
     * without an account leave the current display as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MemberEvents.AccountEvent event){
        if(event != null && event.account != null) {
            showAccount(event.account);
        }
    }
}
