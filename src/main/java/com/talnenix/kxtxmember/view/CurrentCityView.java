/*
 * A row with a city label and a refresh icon that asks LocationHelper for the location once
 * inflation finishes. It shows the city name with "市" removed, or a failure text. Tapping the
 * label passes the stored city to the listener only after a successful fix. The refresh icon shows
 * a locating message and asks again, and detaching stops the helper.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;

//定位
public class CurrentCityView extends LinearLayout {
    private TextView tv_city;
    private ImageView iv_refresh;

    private LocationHelper locationHelper = new LocationHelper();
    /**
     * Null until the first successful fix; a later failure keeps the previous value.
     */
    private String city;


    private EventListener listener;

    public CurrentCityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Children are wired in onFinishInflate, which Android calls only when the view is
        // inflated from XML.
        inflate(context, R.layout.current_city_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_city = (TextView) findViewById(R.id.tv_city);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        tv_city.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the callback until a city is known.
                if (listener != null && !TextUtils.isEmpty(city)) {
                    listener.onClickedCity(city);
                }
            }
        });
        iv_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_city.setText("正在定位");
                refreshCity();
            }
        });
        refreshCity();
    }

    private void refreshCity() {
        locationHelper.request(getContext(), new OnLocationGetListener() {
            @Override
            public void onLocationGet(int ecode, AMapLocation location) {
                // An ecode of 0 means success; any other value shows the failure text.
                if (ecode == 0) {
                    // String.replace removes every "市" in the name, not just a trailing one.
                    city = location.getCity()
                            .replace("市", "");
                    tv_city.setText(city);
                } else {
                    tv_city.setText("定位失败");
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops location updates so callbacks do not arrive for a detached view.
        if (locationHelper != null)
            locationHelper.stop();
    }

    public String getCity() {
        return city;
    }

    public void setEventListener(EventListener l) {
        listener = l;
    }

    public interface EventListener {
        void onClickedCity(String city);
    }
}
