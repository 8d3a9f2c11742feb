/*
 * Receives one location result from LocationHelper together with its error code.
 */
package com.talnenix.kxtxmember.amap;

import com.amap.api.location.AMapLocation;

public interface OnLocationGetListener {
    public void onLocationGet(int errorCode, AMapLocation location);
}
