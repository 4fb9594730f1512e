/*
 * Checks that every layout resource inflates in the app's theme without showing a lowercase label
 * that looks like a view id, and that a list screen reached from the home screen's 服务 tab shows
 * data with a height. everyLayoutInflates collects all failures and asserts once at the end, so
 * one run reports every broken layout. sunshineStripMoreListsTheAccounts walks from the 阳光号 strip
 * to AddSubColumnActivity. Before each lookup, shown lays the window out again so that isShown
 * reflects the current state. find then searches the visible tree depth first for a text view
 * whose text is exactly the one asked for.
 */
package com.galvovex.xintianshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.xintianshui.home.ui.HomeActivity;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.ui.AddSubColumnActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen and list row of the app can be built: each layout inflates in the app's theme and shows no label made from a view id; lists show with a height. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The ContextThemeWrapper lets theme attributes used in the layouts resolve against
        // AppTheme. The FrameLayout parent, with attachToRoot false, gives the root its layout
        // params without adding it to anything.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        List<String> failed = new ArrayList<>();
        StringBuilder texts = new StringBuilder();
        // The file list comes from the source tree, relative to the basedir system property or
        // else the working directory. File.list returns null when that directory is absent, and
        // the loop would then fail with a NullPointerException.
        String[] layouts = new File(System.getProperty("basedir", "."), "src/main/res/layout").list();
        for (String file : layouts) {
            String name = file.replace(".xml", "");
            try {
                // Each file name without ".xml" is looked up as a field of R.layout. A file with
                // no matching field makes getField throw the checked NoSuchFieldException, which
                // this catch does not take, so the test fails at once.
                View root = inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(app), false);
                TestHost.texts(root, texts);
                // The pattern flags a line that starts with a lowercase letter and holds only
                // lowercase letters, digits and spaces. For example, a line "title" or "tv name"
                // fails, while "Title" or "标题" passes. The builder is shared across the loop, so
                // the check runs over all text gathered so far.
                if (texts.toString().matches("(?s).*(^|\n)[a-z][a-z0-9 ]*\n.*")) failed.add(name + " shows a label made from an id: " + texts);
            } catch (RuntimeException e) {
                // Inflation errors are recorded together with their cause, and the loop goes on to
                // the next layout.
                failed.add(name + ": " + e + " / " + e.getCause());
            }
        }
        // More than 200 files must be found, so a wrong basedir that yields a nearly empty
        // directory cannot pass.
        assertTrue(layouts.length > 200);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /** The 阳光号 strip's 更多 opens the account screen, whose list shows the server's accounts with a height. */
    @Test
    public void sunshineStripMoreListsTheAccounts() {
        Application app = TestHost.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        TestHost.layOut(screen);
        TestHost.tab(home, 1);   // 服务
        TestHost.await(() -> shown(screen, R.id.container, "阳光号") != null);
        shown(screen, R.id.container, "阳光号").performClick();
        TestHost.await(() -> shown(screen, View.NO_ID, "更多") != null);
        shown(screen, View.NO_ID, "更多").performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AddSubColumnActivity.class.getName(), open.getComponent().getClassName());
        Activity accounts = Robolectric.buildActivity(AddSubColumnActivity.class, open).setup().get();
        ListView list = accounts.findViewById(R.id.addsubscribe_newslist2);
        // Waits for at least one data row: the count must exceed the header and footer rows. The
        // first data row then sits at position getHeaderViewsCount.
        TestHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        String first = ((XYSelfMediaBean.XYEntity) list.getAdapter().getItem(list.getHeaderViewsCount())).getTopic();
        StringBuilder texts = TestHost.texts(accounts.getWindow().getDecorView(), new StringBuilder());
        // A height above zero shows that the list was laid out with room for its rows.
        assertTrue(first + " in " + texts, list.getHeight() > 0 && texts.indexOf(first) >= 0);
    }

    /** The visible text view showing the text, inside the view of the id (anywhere when NO_ID). */
    private static TextView shown(View root, int id, String text) {
        View in = id == View.NO_ID ? root : root.findViewById(id);
        TestHost.layOut(root);
        // An id that is not found under root gives null, and the caller's await then keeps
        // polling.
        return in == null ? null : find(in, text);
    }

    private static TextView find(View v, String text) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
