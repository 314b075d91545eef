package com.prilavo.kiwi_common.common;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * Receives each location fix together with the client that made it, so the receiver can stop it.
 */
public interface OnLocationListener {

	void onReceiveLocation(LocationClient client, BDLocation location);
}
