/*
 * Gets a single high-accuracy AMap location fix with address details and hands it to an
 * OnLocationGetListener. request builds and configures the client through init, stores the
 * listener and starts locating. The SDK then calls onLocationChanged, which passes on the error
 * code and the location. stop releases the client and nulls it, so the next request builds a fresh
 * one.
 */
package com.talnenix.kxtxmember.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper implements AMapLocationListener {

    private OnLocationGetListener mListener;
    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient = null;

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    public void init(Context context) {
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(context);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            // Once mode makes each startLocation call deliver one fix, so each request yields one
            // callback.
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Callers must check the error code before relying on the location's fields.
        mListener.onLocationGet(amapLocation.getErrorCode(), amapLocation);
    }

    public void request(Context activity, OnLocationGetListener listener) {
        init(activity);
        mListener = listener;
        mlocationClient.startLocation();
    }

    public void stop() {
        if (mlocationClient != null) {
            // The listener is detached first, so no late fix reaches the old listener after the
            // client is destroyed.
            mlocationClient.setLocationListener(null);
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
}
