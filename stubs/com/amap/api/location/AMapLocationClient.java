// Stand-in for AMap's location client (a device): reports the position and address from StandInPlace's settings.
package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation reports one fix on the main thread, then (unless the option asks for one fix)
 * another each interval until stopLocation.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(fix(option.isNeedAddress()));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation fix(boolean withAddress) {
        AMapLocation loc = new AMapLocation("lbs");
        loc.setLatitude(StandInPlace.latitude());
        loc.setLongitude(StandInPlace.longitude());
        loc.setAccuracy(10f);
        loc.setTime(System.currentTimeMillis());
        if (withAddress) {
            String address = StandInPlace.province() + StandInPlace.city() + StandInPlace.district()
                    + StandInPlace.street() + StandInPlace.number();
            loc.setCountry("中国");
            loc.setProvince(StandInPlace.province());
            loc.setCity(StandInPlace.city());
            loc.setDistrict(StandInPlace.district());
            loc.setStreet(StandInPlace.street());
            loc.setRoad(StandInPlace.street());
            loc.setStreetNum(StandInPlace.number());
            loc.setAddress(address);
            loc.setAdCode(StandInPlace.adCode());
            loc.setCityCode(StandInPlace.cityCode());
            Bundle extras = new Bundle();
            extras.putString("desc", address);
            loc.setExtras(extras);
        }
        return loc;
    }
}
