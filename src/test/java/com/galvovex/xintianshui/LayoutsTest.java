package com.galvovex.xintianshui;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen and list row of the app can be built: each layout inflates in the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        List<String> failed = new ArrayList<>();
        String[] layouts = new File(System.getProperty("basedir", "."), "src/main/res/layout").list();
        for (String file : layouts) {
            String name = file.replace(".xml", "");
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(app), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e + " / " + e.getCause());
            }
        }
        assertTrue(layouts.length > 200);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
