/*
 * Shows the recorded track for the phone number in intent extra phone as a line on an AMap
 * MapView, with a marker at each point. onCreate binds the views and sets up the map, then calls
 * callNet. callNet posts an encrypted request, decrypts the reply and passes it to onLoadBack,
 * which parses it into Res and draws it through addPointAndLineOverlay. The MapView's lifecycle is
 * forwarded from the activity's onCreate, onPause, onResume and onDestroy.
 */
package com.talnenix.kxtxmember.v2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponse;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.pojo.track.PositionPO;
import com.talnenix.pojo.track.TrackPathVO;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class HistoryTrack extends RootActivity implements View.OnClickListener {
    private MapView map;
    private AMap amap;
    private ImageView back;
    private TextView title;
    private TextView tishi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historytrack);
        // initView must run first so map is set before initMap, and initMap must run before
        // callNet so amap exists when the reply is drawn.
        initView();
        initMap(savedInstanceState);
        initListener();
        callNet();
    }

    private void callNet() {
        final AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getAppSvrAddr() + "track/getTrackPath";
        JSONObject jo = new JSONObject();
        jo.put("phone", getIntent().getStringExtra("phone"));
        RequestParams params = new RequestParams();
        try {
            // The JSON body is encrypted and sent as form field data. If encryption throws, the
            // method returns before any dialog or request, so the screen stays without a track or
            // message.
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e1) {
            return;
        }
        final CustomProgressDialog dlg = CustomProgressDialog.createDialog(this, 0);
        dlg.setMessage("正在加载...");
        // Cancelling the progress dialog dismisses it, and the dismiss listener then cancels this
        // client's requests for the activity.
        dlg.setCancelable(true);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                client.cancelRequests(HistoryTrack.this, true);
            }
        });
        dlg.show();

        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The bytes are decoded with the platform default charset before decryption.
                String response = new String(bytes);
                dlg.dismiss();
                try {
                    // If decryption fails, the response is dropped and the user is told.
                    response = EncryptionUtil.descrypt(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.inform(HistoryTrack.this, "数据解析失败，请重试");
                    return;
                }
                onLoadBack(response.trim());
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                DialogUtil.inform(HistoryTrack.this, "网络访问失败，请重试");
            }
        });
    }

    private void onLoadBack(String json) {
        // Parse errors are logged and reported. This catch also covers failures while drawing, such as
        // missing data or a coordinate that is not numeric.
        try {
            Res r = JSON.parseObject(json, Res.class);
            // ok() is true only when success equals 1; otherwise the server's msg is shown.
            if (r.ok()) {
                addPointAndLineOverlay(r.data);
            } else {
                DialogUtil.inform(this, r.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.inform(this, "数据解析失败，请重试");
        }
    }

    @Keep
    public static class Res implements IResponse {
        public String msgcode;
        public String msg;
        public int success;
        public String tracklog;
        public TrackPathVO data;
        public String time;

        @Override
        public boolean ok() {
            return success == 1;
        }

        @Override
        public String msg() {
            return msg;
        }
    }


    private void addPointAndLineOverlay(TrackPathVO data) {
        List<PositionPO> poList = data.getList();
        List<LatLng> points = new ArrayList<LatLng>();
        ArrayList<MarkerOptions> markers = new ArrayList<>();
        // With fewer than two positions, such as zero or one, nothing is drawn and the tishi text
        // is shown instead.
        if (poList.size() >= 2) {
            LatLng firstPoint = new LatLng(Double.valueOf(poList.get(0).getLatitude()), Double.valueOf(poList.get(0).getLongitude()));
            LatLng endPoint = new LatLng(Double.parseDouble(poList.get(poList.size() - 1).getLatitude()), Double.parseDouble(poList.get(poList.size() - 1).getLongitude()));
            double d = AMapUtils.calculateLineDistance(firstPoint, endPoint);
            // Each position becomes both a polyline vertex and a marker in list order, so the line
            // follows the recorded sequence.
            for (int i = 0; i < poList.size(); i++) {
                PositionPO item = poList.get(i);
                LatLng latlng = new LatLng(Double.valueOf(item.getLatitude()), Double.valueOf(item.getLongitude()));
                points.add(latlng);
                addMarker(markers, latlng);
            }
            amap.addPolyline(new PolylineOptions().
                    addAll(points).color(0xAA0000FF).width(4).zIndex(0));
            // Passing true moves the camera to fit all markers, replacing the fixed start view set
            // in initMap.
            amap.addMarkers(markers, true);
            // Wakes a thread waiting on amap's monitor; notify must be called while holding that
            // monitor.
            synchronized (amap) {
                amap.notify();
            }
        } else {
            tishi.setVisibility(View.VISIBLE);
        }
    }

    private void addMarker(ArrayList<MarkerOptions> markers, LatLng latlng) {
        MarkerOptions markerOptions = new MarkerOptions();
        // Each marker gets its own descriptor, loaded from the same drawable.
        BitmapDescriptorFactory factory = new BitmapDescriptorFactory();
        BitmapDescriptor bitmap = factory.fromResource(R.drawable.cle_history_track);
        markerOptions.icon(bitmap);
        markerOptions.position(latlng);
        markers.add(markerOptions);
    }

    private void initListener() {
        back.setOnClickListener(this);
    }

    private void initMap(Bundle savedInstanceState) {
        if (amap == null) {
            amap = map.getMap();
        }
        // The MapView must receive onCreate with the saved state. The camera then starts at a
        // fixed point at zoom 6 until markers are added.
        map.onCreate(savedInstanceState);
        amap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.257445, 121.463837), 6));
    }

    private void initView() {
        map = (MapView) findViewById(R.id.map_historytrack);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tishi = (TextView) findViewById(R.id.tishi);
        title.setText("运行轨迹");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onPause() {
        // MapView needs these lifecycle calls forwarded so it can pause, resume and release its
        // rendering along with the activity.
        map.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        map.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        map.onDestroy();
        super.onDestroy();
    }
}
