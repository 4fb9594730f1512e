// Stand-in for ARouter's launcher: opens the routes of the route table by path, hands out their services and runs the generated injectors.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Context appContext;
    private final Map<String, String> routes = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter() {
        ARouter$$Root$$app.loadInto(routes);
    }

    public static void init(Application application) {
        appContext = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Runs the injector generated for the target's class. For a class without one it does what such an injector does:
     * each @Autowired field gets its service, or the extra of the same name from the activity's intent.
     */
    public void inject(Object target) {
        Class<?> injector = load(target.getClass().getName() + "$$ARouter$$Autowired");
        if (injector != null) {
            ((ISyringe) create(injector)).inject(target);
            return;
        }
        Bundle extras = target instanceof Activity ? ((Activity) target).getIntent().getExtras() : null;
        for (Field field : target.getClass().getDeclaredFields()) {
            Autowired autowired = field.getAnnotation(Autowired.class);
            if (autowired == null) continue;
            String key = autowired.name().isEmpty() ? field.getName() : autowired.name();
            Object value = IProvider.class.isAssignableFrom(field.getType()) ? navigation(field.getType())
                    : extras != null && extras.containsKey(key) ? extras.get(key) : null;
            if (value == null) continue;
            try {
                field.setAccessible(true);
                field.set(target, value);
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                Log.w("ARouter", "Cannot inject " + key, e);
            }
        }
    }

    /** The routed service that implements the given type, or null when no route has one. */
    public <T> T navigation(Class<? extends T> service) {
        for (String name : routes.values()) {
            Class<?> routed = load(name);
            if (routed != null && IProvider.class.isAssignableFrom(routed) && service.isAssignableFrom(routed)) {
                return service.cast(provider(routed));
            }
        }
        return null;
    }

    /** Starts a routed activity with the extras, or returns the routed service or fragment; null for a path with no route. */
    public Object navigation(Context context, Postcard postcard) {
        String name = routes.get(postcard.getPath());
        Class<?> routed = name == null ? null : load(name);
        if (routed == null) {
            Log.w("ARouter", "There is no route matched the path " + postcard.getPath());
            return null;
        }
        if (Activity.class.isAssignableFrom(routed)) {
            Context from = context != null ? context : appContext;
            Intent intent = new Intent(from, routed).putExtras(postcard.getExtras());
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
            return null;
        }
        if (IProvider.class.isAssignableFrom(routed)) {
            return provider(routed);
        }
        Object instance = create(routed);
        if (instance instanceof Fragment) {
            ((Fragment) instance).setArguments(postcard.getExtras());
        }
        return instance;
    }

    private synchronized IProvider provider(Class<?> routed) {
        IProvider provider = providers.get(routed);
        if (provider == null) {
            provider = (IProvider) create(routed);
            provider.init(appContext);
            providers.put(routed, provider);
        }
        return provider;
    }

    private static Object create(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
