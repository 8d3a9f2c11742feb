// Stand-in for AMap's CameraUpdateFactory: builds camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /** The stand-in map has no real viewport; bounds are fitted into this many pixels. */
    private static final int VIEWPORT_PX = 1000;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }

    /** Centres on the box and picks the largest zoom (3 to 19) at which it fits with padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        double span = Math.max(ne.latitude - sw.latitude, ne.longitude - sw.longitude);
        int room = Math.max(1, VIEWPORT_PX - 2 * padding);
        float zoom = span <= 0 ? 19f : (float) (Math.log(room * 360.0 / (256.0 * span)) / Math.log(2));
        return new CameraUpdate(centre, Math.max(3f, Math.min(19f, zoom)));
    }
}
