// Stand-in for Baidu location's BDAbstractLocationListener (com.baidu.location): receives each location report.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
