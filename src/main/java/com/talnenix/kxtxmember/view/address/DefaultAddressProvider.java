/*
 * Builds province, city and county lists from a JSON address tree. The tree comes from the stored
 * config value or, when that is empty, from city.json through FileUtils. Each entry's id is its
 * position in a name-sorted list, and later calls use those ids as indexes into the lists built
 * before them. Counties use the province saved by the last city request, so cities must be loaded
 * first; streets are never supplied.
 */
package com.talnenix.kxtxmember.view.address;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DefaultAddressProvider implements AddressProvider, Comparator {


    private List<Province> provinces = new ArrayList<Province>();

    private List<City> cities = new ArrayList<City>();

    private List<County> counties = new ArrayList<County>();
    private JSONObject addressJson;

    /**
     * Index of the province last passed to getCitiesWith; getCountiesWith reads it to find that
     * province's city tree.
     */
    private int currentProvinceId = 0;
    private Context context;
    public DefaultAddressProvider(Context context) {
        this.context = context;
        getProvinces();
    }

    public List<Province> getProvinces() {
        String addressValue = Config.getInstance(context).getParas2();
        if (TextUtils.isEmpty(addressValue)) {
            addressValue = FileUtils.readTestJson(context, "city.json");
        }

        // Expected shape: province name keys, each holding a "city" object whose city keys hold an
        // "id" and an "area" object of county keys, each with its own "id".
        addressJson = JSON.parseObject(addressValue);
        if (addressJson != null) {
            List<String> tempProvinces = new ArrayList<>();
            for (String s : addressJson.keySet()) {
                tempProvinces.add(s);
            }
            // Keys are sorted by plain String order and ids follow that order, so keys b, a, c
            // become a=0, b=1, c=2.
            Collections.sort(tempProvinces, this);//排序
            for (int i = 0; i < tempProvinces.size(); i++) {
                Province p = new Province();
                p.id = i;
                p.name = tempProvinces.get(i);
                provinces.add(p);
            }
        }

        return provinces;
    }

    public List<City> getCitiesWith(int provinceId) {
        currentProvinceId = provinceId;
        // Returns the shared field, so each call clears and refills the list a caller got before.
        cities.clear();
        // provinceId is a position in the sorted provinces list, not a code.
        JSONObject json = addressJson.getJSONObject(provinces.get(provinceId).name);
        json = json.getJSONObject("city");
        if (json != null) {
            List<String> tempCities = new ArrayList<>();
            for (String s : json.keySet()) {
                tempCities.add(s);
            }
            Collections.sort(tempCities, this);//排序
            for (int i = 0; i < tempCities.size(); i++) {
                City c = new City();
                c.id = i;
                c.name = tempCities.get(i);
                c.province_id = provinceId;
                // The code is the string stored under "id" in each city's own object.
                c.code = json.getJSONObject(c.name).getString("id");
                cities.add(c);
            }
        }
        return cities;
    }

    public List<County> getCountiesWith(int cityId) {
        counties.clear();
        JSONObject json = addressJson.getJSONObject(provinces.get(currentProvinceId).name);
        json = json.getJSONObject("city");
        // cityId indexes the cities list built by the last getCitiesWith call.
        json = json.getJSONObject(cities.get(cityId).name);
        json = json.getJSONObject("area");
        if (json != null) {
            List<String> tempCounties = new ArrayList<>();
            for (String s : json.keySet()) {
                tempCounties.add(s);
            }
            Collections.sort(tempCounties, this);//排序
            for (int i = 0; i < tempCounties.size(); i++) {
                County co = new County();
                co.id = i;
                co.name = tempCounties.get(i);
                co.city_id = cityId;
                co.code = json.getJSONObject(co.name).getString("id");
                counties.add(co);
            }
        }
        return counties;
    }

    @Override
    public void provideProvinces(
            com.talnenix.kxtxmember.view.address.AddressProvider.AddressReceiver<Province> addressReceiver) {

        addressReceiver.send(provinces);
    }

    @Override
    public void provideCitiesWith(
            int provinceId,
            com.talnenix.kxtxmember.view.address.AddressProvider.AddressReceiver<City> addressReceiver) {

        getCitiesWith(provinceId);
        addressReceiver.send(cities);

    }

    @Override
    public void provideCountiesWith(
            int cityId,
            com.talnenix.kxtxmember.view.address.AddressProvider.AddressReceiver<County> addressReceiver) {
        getCountiesWith(cityId);
        addressReceiver.send(counties);
    }

    @Override
    public void provideStreetsWith(
            int countyId,
            com.talnenix.kxtxmember.view.address.AddressProvider.AddressReceiver<Street> addressReceiver) {

        addressReceiver.send(null);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return ((String) lhs).compareTo((String) rhs);
    }
}
