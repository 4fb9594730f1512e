/*
 * Fragment base that inflates getLayoutId, binds views with ButterKnife and unbinds them in
 * onDestroyView, and turns host callbacks into visibility hooks. loadData is dispatched from
 * onViewCreated and from the first setUserVisibleHint(true). Later visible hints and resumes call
 * onFragmentVisible, while hidden hints and pauses call onFragmentInvisible. Each resume and pause
 * is also passed to the analytics agent.
 */
package com.galvovex.xintianshui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public abstract class BaseLazyFragment extends Fragment {
    protected Context context = null;
    public Activity activity = null;

    /**
     * Static and set in onCreate, so log lines in onAttach use the name of whichever fragment last
     * ran onCreate, or null at first.
     */
    protected static String tag;

    private boolean firstResume = true;
    private boolean firstVisible = true;
    private boolean firstHidden = true;
    /**
     * Starts true and nothing in this class sets it false, so every dispatchLazyLoad call runs
     * loadData.
     */
    private boolean lazyLoadEnabled = true;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(tag, tag + "onAttach(Context context)");
        activity = getActivity();
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i(tag, tag + "onAttach(Activity activity)");
        this.activity = activity;
        this.context = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = this.getClass().getSimpleName();

        Bundle bundle = getArguments();
        if (bundle != null) {
            handleArguments(bundle);
        }
    }

    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
        // loadData can also run from the first visible hint, so it may run more than once and has
        // to cope with that.
        dispatchLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager field by reflection after
            // detach; if the field is missing or inaccessible, the error is rethrown unchecked.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because the initial visibility is handled by
        // setUserVisibleHint and onViewCreated. The analytics call still runs before the early
        // return on that resume.
        if (firstResume) {
            firstResume = false;
            MobclickAgent.onResume(context);
            return;
        }
        // Only resumes after the first one report visibility, and only while the visible hint is
        // true.
        if (getUserVisibleHint()) {
            onFragmentVisible();
        }

        MobclickAgent.onResume(context);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onResume, even the first pause calls onFragmentInvisible when the hint is
        // visible.
        if (getUserVisibleHint()) {
            onFragmentInvisible();
        }
        MobclickAgent.onPause(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first true hint loads data instead of calling onFragmentVisible, and the first
            // false hint calls onFirstInvisible instead of onFragmentInvisible; later hints go
            // straight to the visibility hooks.
            if (firstVisible) {
                firstVisible = false;
                dispatchLazyLoad();
                return;
            }
            onFragmentVisible();
        } else {
            if (firstHidden) {
                firstHidden = false;
                onFirstInvisible();
                return;
            }
            onFragmentInvisible();
        }
    }

    protected void onFirstInvisible() {

    }

    protected FragmentManager getFragmentManagerSafe() {
        // Returns the host activity's fragment manager, not this fragment's child manager.
        return getActivity().getSupportFragmentManager();
    }

    private synchronized void dispatchLazyLoad() {
        if (lazyLoadEnabled) {
            loadData();
        } else {
            lazyLoadEnabled = true;
        }
    }

    protected abstract void handleArguments(Bundle bundle);

    protected abstract void onFragmentVisible();

    protected abstract void onFragmentInvisible();

    protected abstract int getLayoutId();

    protected abstract void initViewsAndEvents();
}
