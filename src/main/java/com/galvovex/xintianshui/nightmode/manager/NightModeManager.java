/*
 * Holds the day/night state for the whole app and recolors views that were inflated with themeable
 * attributes. installInflaterFactory puts a dynamic proxy in front of an activity's AppCompat
 * inflater factory. For every view created, ViewInflaterHandler lets the delegate build it,
 * collects the view's theme attributes, builds the view by reflection if the delegate returned
 * null, and records a ViewAttrGroup under the activity's hashCode. switchToNight and switchToDay
 * set the default night mode, let the activity apply it or restart, reapply every recorded group,
 * and then store the choice in NightModePrefs. unregisterActivity drops an activity's records.
 */
package com.galvovex.xintianshui.nightmode.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.galvovex.xintianshui.nightmode.attr.ViewAttr;
import com.galvovex.xintianshui.nightmode.attr.ViewAttrGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NightModeManager {
    /**
     * This is set on the first switch and never cleared, even by switchToDay. From then on, each
     * newly created themed view has its attributes applied as soon as it is recorded.
     */
    private boolean nightModeActive = false;
    /**
     * Keyed by activity hashCode, with one list of recorded view groups per activity. Entries stay
     * until unregisterActivity removes them.
     */
    private SparseArrayCompat<List<ViewAttrGroup>> viewAttrsMap = new SparseArrayCompat<>();

    private static final Class<?>[] constructorSignature = new Class[]{
            Context.class, AttributeSet.class};
    /**
     * The cache is static and keyed by the name passed to createViewByName, before any prefix is
     * added, so each class is looked up by reflection once per process.
     */
    private static final Map<String, Constructor<? extends View>> constructorCache = new ArrayMap<>();
    /**
     * One array is shared by all reflective creations. createView fills it just before use and
     * clears it in a finally block.
     */
    private final Object[] constructorArgs = new Object[2];

    private static class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, and JVM class
         * initialization makes that creation happen once.
         */
        static NightModeManager INSTANCE = new NightModeManager();
    }

    public static NightModeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //按偏好配置夜间模式
    public void applyStoredMode(Context context) {
        // Reads the stored choice and makes it the default for activities created afterwards.
        AppCompatDelegate.setDefaultNightMode(
                NightModePrefs.isNightMode(context) ?
                        AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public void installInflaterFactory(AppCompatActivity activity) {
        // Only a delegate that implements LayoutInflaterFactory gets wrapped; otherwise nothing is
        // installed and no views are recorded for this activity. Views inflated before this call
        // are not intercepted.
        if (activity.getDelegate() instanceof LayoutInflaterFactory) {
            LayoutInflaterFactory delegateFactory = (LayoutInflaterFactory) activity.getDelegate();
            // The proxy implements only LayoutInflaterFactory. Every call on it goes to
            // ViewInflaterHandler, which forwards it to the real delegate factory.
            LayoutInflaterFactory guardFactory = (LayoutInflaterFactory) Proxy.newProxyInstance(
                    delegateFactory.getClass().getClassLoader(),
                    new Class[]{LayoutInflaterFactory.class},
                    new ViewInflaterHandler(delegateFactory, activity));     //只是Proxy

            LayoutInflaterCompat.setFactory(LayoutInflater.from(activity), guardFactory);
        }
    }

    //移除activity记录的view
    public void unregisterActivity(AppCompatActivity activity) {
        int key = activity.hashCode();
        // Dropping the key releases all groups recorded for this activity. Another activity whose
        // hashCode collides would lose its records too.
        viewAttrsMap.remove(key);
    }

    //切换到夜间模式,调用activity.getDelegate()是真正修改的内容
    public void switchToNight(AppCompatActivity activity) {
        // Order matters. The new default is set before the activity's own delegate applies it
        // (applyDayNight). Recorded views are recolored before the choice is saved.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);   //把值传给Delegate
        applyDayNight(activity, true);
        refreshAttrViews();    //从中取出view变换颜色
        NightModePrefs.setNightMode(activity.getApplicationContext(), true);
    }

    public void switchToDay(AppCompatActivity activity) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        applyDayNight(activity, false);
        refreshAttrViews();
        NightModePrefs.setNightMode(activity.getApplicationContext(), false);
    }

    /**
     * The activity's delegate applies the mode. The screens share one configuration, so when another screen has
     * switched it already the delegate finds nothing to change: an activity still themed for the other mode opens
     * anew in its place (made again, the home would also keep its restored tab pages over its new ones).
     */
    private void applyDayNight(AppCompatActivity activity, boolean night) {
        // Trace for switching to night: applyDayNight returns false, and the theme resolves
        // isLightTheme with non-zero data, so true == true and the activity restarts. An already
        // dark theme gives false == true, so there is no restart, and an unresolved attribute also
        // skips the restart.
        TypedValue light = new TypedValue();
        if (!activity.getDelegate().applyDayNight()
                && activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, light, true)
                && (light.data != 0) == night) {
            activity.startActivity(new Intent(activity, activity.getClass()));
            activity.finish();
        }
    }

    private void refreshAttrViews() {
        // The flag is raised before iterating, so views inflated by a restarted activity are also
        // recolored on creation.
        nightModeActive = true;   //默认调用过一次

        int groupSize = viewAttrsMap.size();
        for (int i = 0; i < groupSize; i++) {
            List<ViewAttrGroup> viewAttrs = viewAttrsMap.valueAt(i);   //每个activity中view的list
            // Each group reapplies all its attributes from the resources now in effect. Groups of
            // every recorded activity are refreshed, not only the one that switched.
            for (ViewAttrGroup attrViews : viewAttrs) {
                attrViews.applyAll();
            }
        }
    }

    private class ViewInflaterHandler implements InvocationHandler {
        private LayoutInflaterFactory delegateFactory;
        private AppCompatActivity activity;

        public ViewInflaterHandler(LayoutInflaterFactory delegateFactory, AppCompatActivity activity) {
            this.delegateFactory = delegateFactory;
            this.activity = activity;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            // An exception from the delegate is dropped and leaves createdView null, which the
            // reflective fallback below then handles.
            Object createdView = null;

            try {      //启动activity时，需要调用
                // For onCreateView the arguments are parent, name, context and attrs in that
                // order, which the fallback below indexes as 1, 2 and 3.
                createdView = method.invoke(delegateFactory, objects);
            } catch (Exception e) {

            }
            // Calls such as toString on the proxy also arrive here. With no AttributeSet among
            // their arguments the list is empty, and the delegate's result is returned unchanged.
            List<ViewAttr> themeAttrs = AttrCollector.collectThemeAttrs(objects, activity.getResources());
            if (themeAttrs.isEmpty()) {
                return createdView;
            }

            if (createdView == null) {
                // 原factory未创建view时自行反射创建
                createdView = createView((Context) objects[2],
                        (String) objects[1], (AttributeSet) objects[3]);
            }

            // This is always true here, because an empty list has already returned above.
            if (themeAttrs.size() > 0) {
                ViewAttrGroup attrViews = new ViewAttrGroup((View) createdView, themeAttrs);
                registerViewAttrs(attrViews, activity.hashCode());
                // If neither the delegate nor reflection produced a view, the group is still
                // recorded but nothing is applied now.
                if (createdView != null && nightModeActive) {
                    attrViews.applyAll(); //是夜间模式调用一次
                }
            }
            return createdView;
        }

        private void registerViewAttrs(ViewAttrGroup viewAttrGroup, int key) {
            List<ViewAttrGroup> list;
            // indexOfKey is -1 when absent. An existing list is appended to and put back under the
            // same key.
            if (viewAttrsMap.indexOfKey(key) > -1) {
                list = viewAttrsMap.get(key);
            } else {
                list = new ArrayList<>();
            }
            list.add(viewAttrGroup);

            viewAttrsMap.put(key, list);
        }

        private View createView(Context context, String name, AttributeSet attrs) {
            // A lowercase "view" tag names its real class in the class attribute, as in Android
            // layouts.
            if (name.equals("view"))
                name = attrs.getAttributeValue(null, "class");

            try {
                constructorArgs[0] = context;
                constructorArgs[1] = attrs;

                // A bare name like TextView becomes android.widget.TextView, while a dotted name
                // such as a custom view's full class name is loaded as given.
                if (-1 == name.indexOf('.')) {
                    return createViewByName(context, name, "android.widget.");
                } else {
                    return createViewByName(context, name, null);
                }
            } catch (Exception e) {

            } finally {
                // Clearing in finally means the shared array does not keep the context or
                // attributes after the call, whether or not creation succeeded.
                constructorArgs[0] = null;
                constructorArgs[1] = null;
            }
            return null;
        }


        private View createViewByName(Context context, String name, String prefix)
                throws ClassNotFoundException, InflateException {
            Constructor<? extends View> constructor = constructorCache.get(name);
            String className = prefix != null ? (prefix + name) : name;
            try {
                if (constructor == null) {
                    Class<? extends View> clazz = context.getClassLoader()
                            .loadClass(className).asSubclass(View.class);
                    // Only the constructor taking a Context and an AttributeSet is used, the one
                    // layout inflation relies on.
                    constructor = clazz.getConstructor(constructorSignature);

                    constructorCache.put(name, constructor);
                }
                constructor.setAccessible(true);
                // newInstance receives the two values createView placed in constructorArgs. Any
                // failure here returns null.
                return constructor.newInstance(constructorArgs);
            } catch (Exception e) {
            }
            return null;
        }
    }
}
