// Stand-in for Baidu location (com.baidu.location): receives the results of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation bdLocation);
}
