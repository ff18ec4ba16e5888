// Stand-in for Baidu location (com.baidu.location): the client; with no location service, start() reports one no-fix BDLocation.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /** Each listener gets a BDLocation with getLocType() TypeCriteriaException and latitude/longitude 0. */
    public void start() {
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(new BDLocation());
        }
    }
}
