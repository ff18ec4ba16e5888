package com.talmevel.dynamicicon;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.talmevel.dynamicicon.view.listener.LoadingView;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The app's BaseApp in the tests (robolectric.properties names it), with each test's start and end: before a test
 * its own shop server starts (a fresh catalogue, no members' carts or clicks of other tests); after it, what the
 * test's screens left running is stopped (loadings with their time-outs, SMS countdowns) and the server stops once
 * the app's requests have ended, so that nothing of one test runs in the next one's main looper.
 */
public class TestBaseApp extends BaseApp implements TestLifecycleApplication {

    private final List<Activity> started = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                started.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void beforeTest(Method method) {
        ShopTestSupport.server();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            for (Activity activity : started) {
                stop(activity);
                if (activity instanceof FragmentActivity) {
                    stop(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
                }
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                stop(dialog);
            }
            ShopTestSupport.stopServer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void stop(List<Fragment> fragments) throws IllegalAccessException {
        for (Fragment fragment : fragments) {
            stop(fragment);
            if (fragment.getHost() != null) {
                stop(fragment.getChildFragmentManager().getFragments());
            }
        }
    }

    /**
     * Stops what a screen of the app still has running: a loading ends as a reply would end it (hideLoading, which
     * cancels its time-out or makes it do nothing), and the Timers and TimerTasks in its fields are cancelled (e.g. an
     * SMS countdown), as are those of the app's objects it holds (e.g. a goods page's cart popup).
     */
    private static void stop(Object screen) throws IllegalAccessException {
        if (screen instanceof LoadingView) {
            ((LoadingView) screen).hideLoading();
        }
        if (screen instanceof com.talmevel.dynamicicon.kblm.view.listener.LoadingView) {
            ((com.talmevel.dynamicicon.kblm.view.listener.LoadingView) screen).hideLoading();
        }
        cancelTimers(screen, true);
    }

    private static void cancelTimers(Object object, boolean andHeld) throws IllegalAccessException {
        for (Class<?> c = object.getClass(); c.getName().startsWith("com.talmevel."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType().isPrimitive() || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(object);
                if (value instanceof Timer) {
                    ((Timer) value).cancel();
                } else if (value instanceof TimerTask) {
                    ((TimerTask) value).cancel();
                } else if (andHeld && value != null && value.getClass().getName().startsWith("com.talmevel.")) {
                    cancelTimers(value, false);
                }
            }
        }
    }
}
