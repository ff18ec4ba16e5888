// Stand-in for Baidu location (com.baidu.location): the client; there is no location device here, so start() reports
// the fix that the system property location.fix gives ("latitude,longitude"), or, unset, one no-fix BDLocation.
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

    /** Each listener gets the fix of location.fix, or a BDLocation with TypeCriteriaException and latitude/longitude 0. */
    public void start() {
        String fix = System.getProperty("location.fix");
        String[] at = fix == null ? null : fix.split(",");
        BDLocation location = at == null ? new BDLocation()
                : new BDLocation(true, Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
