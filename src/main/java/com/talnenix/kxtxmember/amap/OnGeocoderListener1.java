/*
 * Callbacks GeoCoder1 uses to deliver a point or an address, with a district and a result code.
 */
package com.talnenix.kxtxmember.amap;

import com.amap.api.services.core.LatLonPoint;

public interface OnGeocoderListener1 {
    public void onLatLngResult(LatLonPoint p,String district, int ret);
    public void onAddrResult(String addrName,String district, int ret);
}
