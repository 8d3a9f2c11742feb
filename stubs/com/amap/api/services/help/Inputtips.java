// Stand-in for AMap's input-tips web service: answers a keyword with one tip of that name at the place in StandInPlace's settings.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.StandInPlace;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread with code 1000; an empty keyword gets no tips. */
    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        final List<Tip> tips = new ArrayList<>();
        String word = keyword.trim();
        if (word.length() > 0) {
            Tip tip = new Tip();
            tip.setID("");
            tip.setName(word);
            tip.setDistrict(StandInPlace.province() + StandInPlace.city() + StandInPlace.district());
            tip.setAdcode(StandInPlace.adCode());
            tip.setPostion(new LatLonPoint(StandInPlace.latitude(), StandInPlace.longitude()));
            tips.add(tip);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
