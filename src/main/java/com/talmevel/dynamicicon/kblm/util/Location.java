package com.talmevel.dynamicicon.kblm.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;

/**
 * Device location on the Baidu location client: register a listener, then start(); each result
 * goes to the listener.
 */
public class Location {

    private final LocationClient client;

    public Location(Context context) {
        // The application context, so the client does not hold on to the activity.
        client = new LocationClient(context.getApplicationContext());
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void start() {
        client.start();
    }
}
