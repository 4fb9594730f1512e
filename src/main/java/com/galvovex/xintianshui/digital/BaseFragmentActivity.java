package com.galvovex.xintianshui.digital;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that host fragments.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
}
