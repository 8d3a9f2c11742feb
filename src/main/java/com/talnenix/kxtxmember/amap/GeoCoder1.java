/*
 * Looks up coordinates for an address, or an address for coordinates, through the AMap
 * GeocodeSearch client and reports back through an OnGeocoderListener1. Each request method
 * creates the shared GeocodeSearch on first use, registers this object as its callback and starts
 * an asynchronous query. The SDK later calls onGeocodeSearched or onRegeocodeSearched, which
 * forward to whichever listener the latest request stored. Because that listener is a single
 * field, a second request made before the first answers sends both answers to the newer listener.
 */
package com.talnenix.kxtxmember.amap;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class GeoCoder1 implements GeocodeSearch.OnGeocodeSearchListener {

    private OnGeocoderListener1 mListener;
    private GeocodeSearch geocoderSearch;

    public void addr2LatLng(Context context, String addr, String city, OnGeocoderListener1 listener) {
        mListener = listener;
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(context);
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery query = new GeocodeQuery(addr, city);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    public void latLng2Addr(Context context, LatLonPoint latLonPoint, OnGeocoderListener1 listener) {
        mListener = listener;
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(context);
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
        // The reverse lookup searches within a 200-metre radius and treats the point as AMap
        // coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200.0F, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        LatLonPoint pnt = null;
        String d=null;
        try {
           // rCode is not consulted; only the first match is used. An empty list throws here, and
           // the catch reports -1 with whatever was read before the throw.
           pnt = result.getGeocodeAddressList().get(0).getLatLonPoint();
            d=result.getGeocodeAddressList().get(0).getDistrict();

            if(pnt!=null)
           mListener.onLatLngResult(pnt,d, 0);
            else
           mListener.onLatLngResult(pnt,d, -1);
        }catch(Exception e){
           mListener.onLatLngResult(pnt,d,-1);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // rCode 1000 is treated as success. Otherwise the SDK's own code goes out with a fixed
        // error text, and the district argument is always empty on this path.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                mListener.onAddrResult(addressName, "", rCode);
            } else {
                mListener.onAddrResult("没找到", "", -1);
            }
        } else {
            mListener.onAddrResult("出错", "", rCode);
        }
    }
}
