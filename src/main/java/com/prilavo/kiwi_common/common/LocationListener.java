/*
 * Forwards each location fix from the location client to an OnLocationListener, and passes the
 * client along so the receiver knows which client sent the fix.
 */
package com.prilavo.kiwi_common.common;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * Hands the location client's fixes on to an OnLocationListener, with the client.
 */
public class LocationListener extends BDAbstractLocationListener {

	private final LocationClient locationClient;
	private final OnLocationListener onLocationListener;

	public LocationListener(LocationClient locationClient, OnLocationListener onLocationListener) {
		this.locationClient = locationClient;
		this.onLocationListener = onLocationListener;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// With a null listener, fixes are dropped.
		if (onLocationListener != null) {
			onLocationListener.onReceiveLocation(locationClient, location);
		}
	}
}
