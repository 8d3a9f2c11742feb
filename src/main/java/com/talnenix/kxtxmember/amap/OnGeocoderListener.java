/*
 * Callbacks for geocoding results: a point or an address name, each with a result code.
 */
package com.talnenix.kxtxmember.amap;

import com.amap.api.services.core.LatLonPoint;

public interface OnGeocoderListener {
    public void onLatLngResult(LatLonPoint p, int ret);
    public void onAddrResult(String addrName, int ret);
}
