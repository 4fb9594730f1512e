/*
 * Hosts EpaperFragment as the whole content of a screen, inside a FrameLayout built in code.
 */
package com.galvovex.xintianshui.digital.epaper.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The e-paper opened as a screen of its own (column style 102 outside the home tabs).
 */
public class EpapaerActivity extends FragmentActivity {

    private static final String KEY_CONTAINER_ID = "container_id";

    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container id is generated once and saved, so after recreation the fragment manager
        // finds a view with the same id to put the restored fragment back into.
        containerId = savedInstanceState == null ? View.generateViewId() : savedInstanceState.getInt(KEY_CONTAINER_ID);
        container.setId(containerId);
        setContentView(container);
        // Only on first creation; a restored activity already gets its fragment back, and adding
        // it again would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new EpaperFragment()).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }
}
