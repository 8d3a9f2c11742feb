/*
 * Wraps AMap's GeocodeSearch to turn an address into coordinates, or coordinates into a formatted
 * address, and reports the result through an OnGeocoderListener. Each request stores the listener,
 * creates the search object on first use, registers this object as its callback and starts an
 * asynchronous query; the answer arrives in onGeocodeSearched or onRegeocodeSearched. Only one
 * listener field exists, so a request made before the previous one answers takes over the listener
 * that receives both results.
 */
package com.talnenix.kxtxmember.amap;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class GeoCoder implements GeocodeSearch.OnGeocodeSearchListener {
    

    /**
     * Created by whichever request comes first and reused after that; later calls do not use their
     * context for it.
     */
    private GeocodeSearch geocoderSearch;
    
    private OnGeocoderListener mListener;
    
    /**
     * 通过城市及具体地址解析经纬度信息
     * @param context 上下文
     * @param addr 具体地址 如 北京市规划展览馆
     * @param city 城市名称 如 北京市
     * @param listener
     */
    public void addr2LatLng(Context context,String addr, String city, OnGeocoderListener listener) {
        mListener = listener;
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(context);
        }        
        geocoderSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery query = new GeocodeQuery(addr, city);
        geocoderSearch.getFromLocationNameAsyn(query);
    }
    
    /**
     * 通过经纬度返回具体的地址信息
     * @param context 上下文
     * @param latLonPoint 经纬度
     * @param listener
     */
    public void latLng2Addr(Context context, LatLonPoint latLonPoint, OnGeocoderListener listener) {
        mListener = listener;
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(context);
        }        
        geocoderSearch.setOnGeocodeSearchListener(this);
         
        // Reverse lookup within a 200-metre radius, with the point given in AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP); 
        geocoderSearch.getFromLocationAsyn(query);
    }
    
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {        
        //解析result获取坐标信息
        LatLonPoint pnt = null;
        try{
            pnt = result.getGeocodeAddressList().get(0)
                    .getLatLonPoint();
            if (pnt != null) {                        
                mListener.onLatLngResult(pnt,0);
            } else {                
                mListener.onLatLngResult(pnt,-1);
            }
        }catch(Exception e){
            mListener.onLatLngResult(pnt,-1);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        //解析result获取地址信息
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                mListener.onAddrResult(addressName,rCode);
            } else {
                mListener.onAddrResult("没找到",-1);
            }           
        } else {
            mListener.onAddrResult("出错",rCode);
        }        
    }

}
