package com.galvovex.xintianshui.digital;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.xintianshui.ReaderApplication;

/**
 * Base of the e-paper pages: the application, the page's root view, and an error view laid over
 * it when loading fails (the page sets what a tap on it does).
 */
public abstract class EpaperBaseFragment extends Fragment {
    protected ReaderApplication app;
    protected View rootView;
    protected View errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = ReaderApplication.getInstance2();
    }

    public void showError() {
        if (errorView == null && rootView instanceof ViewGroup) {
            TextView error = new TextView(getContext());
            error.setText("加载失败，点击重试");
            error.setGravity(Gravity.CENTER);
            ((ViewGroup) rootView).addView(error, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            errorView = error;
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
