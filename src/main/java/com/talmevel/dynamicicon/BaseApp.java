package com.talmevel.dynamicicon;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the application context for code that has no context of its own.
 */
public class BaseApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
