// Stand-in for AMap's district web service: answers with the asked district centred on StandInPlace's position, without boundary data.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.StandInPlace;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread; a query without keywords finds nothing. */
    public void searchDistrictAnsy() {
        final DistrictSearchQuery q = query;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                ArrayList<DistrictItem> found = new ArrayList<>();
                if (q != null && q.getKeywords() != null && q.getKeywords().trim().length() > 0) {
                    found.add(new DistrictItem(q.getKeywords().trim(),
                            new LatLonPoint(StandInPlace.latitude(), StandInPlace.longitude()), new String[0]));
                }
                listener.onDistrictSearched(new DistrictResult(q, found));
            }
        });
    }
}
