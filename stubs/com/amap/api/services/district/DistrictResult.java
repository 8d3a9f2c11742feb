// Stand-in for AMap's DistrictResult: the query and the districts found.
package com.amap.api.services.district;

import java.util.ArrayList;

public class DistrictResult {
    private final DistrictSearchQuery query;
    private final ArrayList<DistrictItem> districts;

    DistrictResult(DistrictSearchQuery query, ArrayList<DistrictItem> districts) {
        this.query = query;
        this.districts = districts;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return districts;
    }
}
