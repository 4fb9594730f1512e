package com.galvovex.xintianshui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.standin.NewsServer;
import com.galvovex.xintianshui.activity.HelpActivity;
import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.welcome.ui.SplashActivity;
import com.galvovex.xintianshui.digital.guard.ClickGuard;
import com.galvovex.xintianshui.newsdetail.loader.PraiseCache;
import com.galvovex.xintianshui.welcome.api.WelcomeLoader;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the device gives the app under Robolectric: the news server, the permissions a user allows, a running task. */
public final class TestHost {
    private TestHost() {
    }

    public static Application start() {
        NewsServer.start().stop();   // each test begins with the server's seed data
        NewsServer.start();
        freshProcess(ClickGuard.class, "lastClickTime", 0L);   // a new process: no earlier tap, no praise cache of an earlier app
        freshProcess(PraiseCache.class, "instance", null);
        freshProcess(com.galvovex.xintianshui.util.ToastUtil.class, "toast", null);   // its reused toast belongs to an earlier app
        freshProcess(com.galvovex.lib_framework.utils.ToastUtil.class, "toast", null);
        freshProcess(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);   // a tap's re-enable may still wait in an earlier test's looper
        freshProcess(WelcomeLoader.class, "instance", null);   // its cache is an earlier app's
        ReaderApplication.loggedIn = false;   // no sign-in of an earlier test, no columns yet
        ReaderApplication.columnList = null;
        EventBus.getDefault().removeAllStickyEvents();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");  // the device forwards this read to Secure
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return app;
    }

    /** The app as a user opens it in a new process: the splash applies the server's config, then the home screen shows its columns. */
    public static HomeActivity openHome() {
        start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity guide = Robolectric.buildActivity(HelpActivity.class, started(HelpActivity.class)).setup().get();   // a first start's guide
        ((ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();   // its button
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        await(() -> ReaderApplication.columnList != null);
        return home;
    }

    /** Taps the home screen's bottom tab at that place, once the server's five tabs are listed. */
    public static void tab(HomeActivity home, int index) {
        GridView tabs = home.findViewById(R.id.gv_home_bottom);
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 5);
        tabs.performItemClick(tabs.getChildAt(index), index, index);
    }

    /** The server answers the address with 200 and a page that holds the text. */
    public static void assertServed(String url, String text) throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        if (page.getResponseCode() != 200) throw new AssertionError(url + " answered " + page.getResponseCode());
        String body = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!body.contains(text)) throw new AssertionError(body);
    }

    /** The next screen of that kind the app started, waiting for it; null when none came. */
    public static Intent started(Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Signs in on the login screen as a user does; the screen closes once signed in. */
    public static Activity signIn(String phone, String password) {
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        return login;
    }

    /** The texts the screen shows once laid out on a phone-sized display. */
    public static StringBuilder texts(View root, StringBuilder out) {
        out.setLength(0);
        layOut(root);
        shadowOf(getMainLooper()).idle();
        collect(root, out);
        return out;
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Lays the screen out on a 1080 x 1920 display, so its lists bind their rows. */
    public static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void freshProcess(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the services the app started, as the device would: an IntentService handles its intent. */
    public static void runStartedServices(Application app) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent();
                } else {
                    Robolectric.buildService(type, intent).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper and the started services while the app's threads answer, until done or 10 s passed. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            runStartedServices(RuntimeEnvironment.getApplication());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the shown view with that text, or that text then a space, scrolling its list to it first; a list row without its own listener is tapped as an item. */
    public static void tap(View root, String text) {
        layOut(root);
        if (findText(root, text) == null) scrollTo(root, text);
        layOut(root);
        View view = findText(root, text);
        if (view == null) throw new AssertionError("no " + text + " shown");
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        await(() -> true);
    }

    /** Scrolls the shown list that has a row with that text to the row. */
    private static boolean scrollTo(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        for (int i = 0; v instanceof AbsListView && ((AbsListView) v).getAdapter() != null && i < ((AbsListView) v).getCount(); i++) {
            View row = ((AbsListView) v).getAdapter().getView(i, null, (AbsListView) v);
            layOut(row);
            if (findText(row, text) != null) {
                ((AbsListView) v).setSelection(i);
                return true;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (scrollTo(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    public static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        String shown = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (shown.equals(text) || shown.startsWith(text + " ")) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
