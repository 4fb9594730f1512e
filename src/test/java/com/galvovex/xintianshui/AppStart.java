/*
 * The start test walks through the app screen by screen. Each intent taken from the shadow
 * application becomes an activity through Robolectric, and the previous activity is then paused
 * and stopped. waitForStartedActivity advances time until the app starts another activity, tapping
 * one visible button once if nothing starts. show measures and lays out a view tree, then writes
 * its visible texts and a PNG into dir. It does this for each screen and for each dialog first
 * seen while waiting. seenDialogs and seenToasts persist over the whole run, and tapped is reset
 * for each screen.
 */
package com.galvovex.xintianshui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (the host's part, no app logic): starts the stand-in server, lets Robolectric create
 * ReaderApplication and the launcher activity, and follows every activity the app starts until nothing more starts.
 * For each screen it prints the visible texts and writes target/screens/n-Activity.png (+ .txt); dialogs and toasts too.
 * Not run by a plain `mvn test`; run it with
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Knobs: -Dappstart.maxScreens=6 -Dappstart.waitMs=5000 -Dappstart.stepMs=100 -Dappstart.realSleepMs=20
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {
    /**
     * Each knob is a system property with a default. MAX_SCREENS caps the loop, so an app that
     * keeps starting activities still ends.
     */
    private static final int MAX_SCREENS = Integer.getInteger("appstart.maxScreens", 6);
    /**
     * With the defaults, one wait makes 51 passes (waited = 0, 100, …, 5000). That gives 5.1 s of
     * looper time and at least 51 × 20 ms ≈ 1 s of real sleep.
     */
    private static final long WAIT_MS = Long.getLong("appstart.waitMs", 5000);
    private static final long STEP_MS = Long.getLong("appstart.stepMs", 100);
    private static final long REAL_SLEEP_MS = Long.getLong("appstart.realSleepMs", 20);

    /**
     * The identity set compares dialogs by reference, so each shown dialog is rendered only once.
     * Its size numbers the dialog files across the whole run, not per screen.
     */
    private final Set<Dialog> seenDialogs = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Only toasts beyond this count are reported. If several appear in one step, only the latest
     * text is printed.
     */
    private int seenToasts;
    /**
     * This is reset for each screen, so a screen gets at most one tap.
     */
    private boolean tapped;
    private File dir;

    @Test
    public void start() throws Exception {
        Application app = TestHost.start();
        // The output goes to appstart.out if that is set. Otherwise it goes to target/screens
        // under basedir, and basedir falls back to the working directory.
        dir = new File(System.getProperty("appstart.out", new File(System.getProperty("basedir", "."), "target/screens").getPath()));
        dir.mkdirs();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> previous = null;
        // The loop also stops on an intent with no component, since only explicit intents name a
        // class that can be built.
        for (int n = 1; next != null && next.getComponent() != null && n <= MAX_SCREENS; n++) {
            // asSubclass throws if the named class is not an Activity, which ends the run.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            // Running the posted work lets the new screen finish its first frame before the old
            // one is paused.
            shadowOf(getMainLooper()).idle();
            // The previous screen is paused and stopped only after the next one is up, as Android
            // orders it. It is destroyed only if it called finish, so screens left on the back
            // stack stay alive.
            if (previous != null) {
                previous.pause().stop();
                if (previous.get().isFinishing()) previous.destroy();
            }
            Activity activity = controller.get();
            System.out.println("[AppStart] #" + n + " " + cls.getName());
            String base = n + "-" + cls.getSimpleName();
            tapped = false;
            // The screen is captured only after its successor starts. The files therefore show its
            // state at that moment, including any data it loaded or the effect of a tap.
            next = waitForStartedActivity(app, activity, base);
            show(activity.getWindow().getDecorView(), true, base);
            previous = controller;
        }
    }

    /** Advances the main looper's clock (and real time, for the app's threads) until the app starts an activity. */
    private Intent waitForStartedActivity(Application app, Activity activity, String base) throws Exception {
        // Each pass first checks for a started intent. It then sleeps in real time so the app's
        // threads can progress, and advances the main looper's clock by STEP_MS so due tasks run.
        for (long waited = 0; waited <= WAIT_MS; waited += STEP_MS) {
            // getNextStartedActivity removes the intent from the queue, so each start is followed
            // only once.
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null) {
                System.out.println("[AppStart]   started after " + waited + " ms: " + i);
                return i;
            }
            Thread.sleep(REAL_SLEEP_MS);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            TestHost.runStartedServices(app);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs are rendered with AT_MOST specs, so they keep their own size instead of
                // filling the screen.
                if (d.isShowing() && seenDialogs.add(d)) show(d.getWindow().getDecorView(), false, base + "-dialog" + seenDialogs.size());
            }
            if (ShadowToast.shownToastCount() > seenToasts) {
                seenToasts = ShadowToast.shownToastCount();
                System.out.println("[AppStart]   toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
        }
        System.out.println("[AppStart]   nothing started within " + WAIT_MS + " ms");
        // After a tap, tapped is true, so a second timeout returns null without searching. One
        // screen therefore waits at most twice WAIT_MS.
        Button button = tapped ? null : findButton(activity.getWindow().getDecorView());
        if (button == null) return null;
        tapped = true;   // the user taps the screen's button once
        System.out.println("[AppStart]   tap \"" + button.getText() + "\"");
        button.performClick();
        // The recursive call starts waited again from 0 and reuses the same dialog and toast
        // state.
        return waitForStartedActivity(app, activity, base);
    }

    private void show(View root, boolean fullScreen, String base) throws Exception {
        // 1080 × 1920 px is the configured 360 × 640 dp at xxhdpi, a density factor of 3. EXACTLY
        // forces a screen to that size, while AT_MOST only caps a dialog.
        int mode = fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        for (int pass = 0; pass < 2; pass++) {   // pages and lists add their children after the first layout
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, mode), View.MeasureSpec.makeMeasureSpec(1920, mode));
            // Math.max(1, …) keeps the size at least 1 px. Bitmap.createBitmap below throws on a
            // zero width or height, which an empty dialog could produce.
            root.layout(0, 0, Math.max(1, root.getMeasuredWidth()), Math.max(1, root.getMeasuredHeight()));
            // Idling between the passes lets posted layout and adapter work run before the second
            // measure.
            shadowOf(getMainLooper()).idle();
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String s : texts) System.out.println("  " + s);
        // The .txt file holds the same lines that were printed, one per visible non-empty text.
        Files.write(new File(dir, base + ".txt").toPath(), texts, StandardCharsets.UTF_8);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(new File(dir, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[AppStart]   screenshot " + new File(dir, base + ".png"));
    }

    /**
     * The search is depth-first in child order and returns the first visible Button. A hidden
     * parent cuts off its whole subtree, and subclasses such as CheckBox count as buttons.
     */
    private static Button findButton(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof Button) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = findButton(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    /**
     * EditText and Button are TextViews, so their texts are collected too, each prefixed with its
     * class's simple name. Empty texts and hidden subtrees are skipped.
     */
    private static void collectTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.length() > 0) texts.add(v.getClass().getSimpleName() + ": \"" + text + "\"");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
