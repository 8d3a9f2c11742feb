/*
 * Shows the pickup and delivery points of one task on an AMap map. onCreate reads the task id from
 * the "tipeiId" extra, builds a MapView in code inside map_ll, sets the custom info-window adapter
 * and marker-click behaviour, then calls the task-map API. The response handler puts the point
 * count in the title, centres the camera on the first point and adds one marker for each entry
 * that has coordinates. Each marker carries its order number as the title and a "##"-joined
 * snippet, which getInfoWindowView splits back into fields. The lifecycle overrides pass every
 * callback on to the MapView.
 */
package com.talnenix.kxtxmember.amap;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.order.appModel.GetTaskMapInfo;
import com.talnenix.order.vo.TaskMapInfo;

import java.util.ArrayList;
import java.util.List;

public class GaoDeMapActivity extends RootActivity {

  MapView mMapView  = null;
  LinearLayout map_ll = null;
  private AMapOptions mapOptions = null;
  AMap aMap;
  /**
   * Stays null when the intent has no such extra, and is then sent as the request id as it is.
   */
  private String tipeiId ;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gaodemap);
    map_ll= (LinearLayout) findViewById(R.id.map_ll);

    findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        GaoDeMapActivity.this.onBackPressed();
      }
    });
    ((TextView)findViewById(R.id.title_tv)).setText("任务地图");
    // The extra is tested as a Serializable but read as a String; a String extra passes both,
    // since String is Serializable.
    if (getIntent() != null && getIntent().getSerializableExtra("tipeiId") != null)
    {
      tipeiId = getIntent().getStringExtra("tipeiId");
    }

    mapOptions = new AMapOptions();
    mMapView = new MapView(GaoDeMapActivity.this,mapOptions);
    // A MapView built in code must get onCreate with the saved state before it is used; the
    // overrides below forward onResume, onPause, onSaveInstanceState and onDestroy.
    mMapView.onCreate(savedInstanceState);
    map_ll.addView(mMapView,new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));

    if (aMap == null) {
      aMap = mMapView.getMap();
    }
    aMap.setInfoWindowAdapter(infoWindowAdapter);
    getTaskMapInfo();

    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {

      @Override
      public boolean onMarkerClick(final Marker marker) {
        // A tap toggles the marker's info window. When it opens, the camera pans to the marker 200
        // ms later with a 300 ms animation and keeps the current zoom. Returning true marks the
        // tap as handled by this listener.
        if (marker.isInfoWindowShown())
        {
          marker.hideInfoWindow();
        }
        else
        {
          marker.showInfoWindow();
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              aMap.animateCamera(
                  CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), aMap.getCameraPosition().zoom), 300, null);
            }
          },200);

        }
        return true;
      }
    };
    if (aMap != null )
    {
      aMap.setOnMarkerClickListener(markerClickListener);
    }

  }


  private void getTaskMapInfo() {
    GetTaskMapInfo.Request requestParams = new GetTaskMapInfo.Request();
    requestParams.id= tipeiId;
    // ResponseExt hands its body out through getData, and onOk casts the object it receives to
    // GetTaskMapInfo.Response.
    ApiCaller.call(GaoDeMapActivity.this, "order/api/app/task/getTaskMapInfo",requestParams, true, true, new ApiCaller.AHandler(GaoDeMapActivity.this,ResponseExt.class,false,null,null){
      @Override
      protected void onOk(Object resp) {
        super.onOk(resp);
        List<TaskMapInfo> taskMapVoList = ((GetTaskMapInfo.Response) resp).list;
        ((TextView)findViewById(R.id.title_tv)).setText("任务地图("+(taskMapVoList == null ? 0 : taskMapVoList.size())+"票)");
        if (taskMapVoList != null && taskMapVoList.size() > 0 && taskMapVoList.get(0) != null && !TextUtils.isEmpty(taskMapVoList.get(0).getLat())  && !StringUtils.IsEmptyOrNullString(taskMapVoList.get(0).getLng()))
        {
          // centerBJPoint代表地图中心点。
          final LatLng centerBJPoint = new LatLng(Double.parseDouble(taskMapVoList.get(0).getLat()), Double.parseDouble(taskMapVoList.get(0).getLng()));
          // Centres on the first entry at zoom 10, 200 ms later, with a 300 ms animation.
          // Double.parseDouble throws if a coordinate string is not numeric.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerBJPoint.latitude, centerBJPoint.longitude), 10), 300, null);
            }
          },200);
        }

        ArrayList<MarkerOptions> mos = new ArrayList<>();
        // Because the null check is part of the loop condition, a null list simply produces no
        // markers.
        for (int  i = 0 ; taskMapVoList != null && i < taskMapVoList.size() ; i++)
        {
          TaskMapInfo maoVo = taskMapVoList.get(i);
          if (maoVo != null && !TextUtils.isEmpty(maoVo.getLat()) && !TextUtils.isEmpty(maoVo.getLng()))
          {
            LatLng latLng = new LatLng(Double.parseDouble(maoVo.getLat()), Double.parseDouble(maoVo.getLng()));

            String title = maoVo.getOrderNo();
            String addr;
            // Addresses longer than 15 characters get a line break after the 15th character; a
            // 20-character address becomes 15 characters, a newline, then 5 characters.
            if (! TextUtils.isEmpty(maoVo.getAddress()) && maoVo.getAddress().length() > 15 ) {
              addr =  maoVo.getAddress().substring(0, 15) + "\n" + maoVo.getAddress().substring(15);
            }else{
              addr = maoVo.getAddress();
            }
            // Field order is name, address, mobile, doc type, and getInfoWindowView reads them
            // back by that index. A value that contains "##" would shift every later field, and a
            // null value is written as the text "null".
            String snippetStr = maoVo.getName() + "##" + addr + "##" + maoVo.getMobile() + "##"+maoVo.getDocType();
            // 设置标记图标。
            BitmapDescriptor bmp = BitmapDescriptorFactory.fromResource(("1".equals(maoVo.getDocType()))?R.drawable.ditu_ti_v4:R.drawable.ditu_pei_v4);
            mos.add( new MarkerOptions().position(latLng).icon(bmp).title(title).snippet(snippetStr));
          }
        }

        if (aMap != null )
        {
          ArrayList<Marker> markerArrayList = aMap.addMarkers(mos, true);
          if (markerArrayList != null && markerArrayList.size() > 0 && markerArrayList.get(0) != null)
          {
            Marker marker = markerArrayList.get(0);
            // Opens the first added marker's window, so the first point's details show without a
            // tap.
            marker.showInfoWindow();
          }
        }
      }
      @Override
      protected void onErr(ResponseHeader header) {
        super.onErr(header);
        // Shows the error code immediately followed by the message text, with no separator.
        showNormalToast(header.getCode() + header.msg);
      }
    });
  }

  /**
   * Both callbacks return the same complete view, built from the marker's title and snippet.
   */
  AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
    @Override
    public View getInfoWindow(Marker marker) {
      return getInfoWindowView(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
      return getInfoWindowView(marker);
    }
  };

  private View getInfoWindowView(Marker marker)
  {
    // A new view is inflated each time a window is requested, with no parent because the map
    // itself displays the window.
    View v = getLayoutInflater().inflate(R.layout.gdinfowin, null);
    TextView orderno_value = (TextView) v.findViewById(R.id.orderno_value);
    final TextView huowu_value = (TextView)v.findViewById( R.id.huowu_value);
    TextView huowu = (TextView)v.findViewById( R.id.huowu);
    TextView addr_value = (TextView)v.findViewById ( R.id.addr_value);
    ImageView iv_type = (ImageView)v.findViewById (R.id.iv_type);
    ImageView iv_tel = (ImageView)v.findViewById (R.id.iv_tel);

    final String orderno = marker.getTitle();
    // snippet：名称##地址##电话##单据类型
    final String[] snippet = marker.getSnippet().split("##", -1);

    orderno_value.setText(orderno);
    // Doc type "1" labels the party as shipper (发货人); any other value labels it as consignee
    // (收货人).
    huowu.setText                ("1".equals(snippet[3])?"发货人：":"收货人：");
    huowu_value.setText            (snippet[0]);
    addr_value.setText            (snippet[1]);

    iv_tel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The number is captured from this marker's own snippet, so each window dials the contact
        // of its own point.
        Utils.call(GaoDeMapActivity.this,snippet[2]);
      }
    });
    iv_type.setImageResource        ("1".equals(snippet[3])?R.drawable.peiti:R.drawable.tipei);
    return v;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mMapView.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mMapView.onSaveInstanceState(outState);
  }

  /**
   * Response envelope for the task-map call; getData gives the handler the parsed
   * GetTaskMapInfo.Response body.
   */
  public static class ResponseExt extends BaseResponse {
    public GetTaskMapInfo.Response body;

    @Override
    public Object getData() {
      return body;
    }
  }
}
