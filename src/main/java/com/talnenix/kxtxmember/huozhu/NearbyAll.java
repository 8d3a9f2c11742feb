/*
 * Shows a map of nearby stores or nearby trucks around a chosen center point, and keeps map
 * markers, a sliding list and a swipeable card pager in step with it. The map's location source
 * takes a single fix; after that, each finished camera move is reverse-geocoded on a worker thread
 * and posted to the main-thread handler, which reloads data once the center has moved at least 0.1
 * km. map_state picks store mode (0) or vehicle mode (1), and in store mode the zoom field picks
 * the nearby, cluster or region request in loadData_hub. The paint methods turn responses into
 * markers and refill netlist, which both adapters read live. Flags such as lock, netlock, carlock
 * and page_select_flg let marker taps and page swipes move the camera without starting a reload.
 */
package com.talnenix.kxtxmember.huozhu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.base.RootFragment;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.MapUtil;
import com.talnenix.kxtxmember.util.NearByProgressDialog;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.v35h.Navi_Amap_Direct;
import com.talnenix.vehicle.api.oper.SendInviteSMS;
import com.talnenix.vehicle.appModel.NearbyNetStore;
import com.talnenix.vehicle.appModel.NearbyVehicle;
import com.talnenix.vehicle.businessModel.NaviMapVo;
import com.talnenix.vehicle.businessModel.NearbyFriendVehicleVo;
import com.talnenix.vehicle.businessModel.NearbyVehicleVo;
import com.talnenix.vehicle.businessModel.NetStore;
import com.talnenix.vehicle.businessModel.NetStoreZoom;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also serves as the listener for the district search started by a cluster-marker tap, drawing the
 * returned district boundary.
 */
public class NearbyAll extends RootFragment implements DistrictSearch.OnDistrictSearchListener {
	private TextureMapView mapView; // 地图控件
	private TextView textViewLocationInfo;// 地理位置
	private AMap aMap; // 地图对象
	AccountMgr mgr;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	private EditText et_loc;// 搜索栏
	private ImageView iv_back;// 返回按钮
	private ImageView iv_location_resin;// 刷新图标按钮
	private ImageView iv_loc;
	private Runnable runnable;
	/**
	 * Current center point: the spot where the center marker is added and where the camera is
	 * moved; many paths overwrite it before calling addMarker.
	 */
	private LatLng locationLatLng; // 地图中心选择位置

	/**
	 * Stores shown after filtering. paint(NearbyNetStore.Response) clears and refills it, and the
	 * ListView adapter, the pager adapter, marker-tap lookup by name and page selection all index
	 * into it, so their positions line up.
	 */
	private List<NetStore> netlist = new ArrayList<NetStore>();// 网点数据List
	private List<View> viewLists = new ArrayList<View>();// Viewpage适配器List集合

	private ImageView txt_nearby_site;// 附近网点文字
	private ImageView txt_nearby_car;// 附近车辆文字
	private LinearLayout linear_nearby_site;// 附近网点
	private LinearLayout linear_nearby_car;// 附近车辆

	public NearbyAll() {
		super();
	}

	Dialog dlg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Binds the views and wires every listener; map data is not loaded here, because the map is
	 * only configured in onResume through setUpMap.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		InputMethodManager systemService = (InputMethodManager) getActivity()
				.getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		View view = inflater.inflate(R.layout.map_nearby_all, container, false);
		mapView = (TextureMapView) view.findViewById(R.id.map);
		// The TextureMapView needs its host's lifecycle forwarded; this call pairs with the
		// onResume, onPause, onSaveInstanceState and onDestroy forwarding further down.
		mapView.onCreate(savedInstanceState);
		mgr = new AccountMgr(this.getActivity());
		et_loc = (EditText) view.findViewById(R.id.et_loc);
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		txt_nearby_site = (ImageView) view.findViewById(R.id.txt_nearby_site);
		txt_nearby_car = (ImageView) view.findViewById(R.id.txt_nearby_car);
		linear_nearby_site = (LinearLayout) view
				.findViewById(R.id.linear_nearby_site);
		linear_nearby_car = (LinearLayout) view
				.findViewById(R.id.linear_nearby_car);
		iv_location_resin = (ImageView) view
				.findViewById(R.id.iv_location_resin);

		mDrawer = (MultiDirectionSlidingDrawer) view
				.findViewById(R.id.drawer);
		handle = (Button) view.findViewById(R.id.handle);
		handle.setAlpha(0.8f);

		lv = (ListView) view.findViewById(R.id.listView1);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);

		// The initial tab selection must agree with map_state 0 (store mode) set just below.
		txt_nearby_car.setSelected(false);
		txt_nearby_site.setSelected(true);
		map_state = 0;// 地图状态为网点模式
		// A tap on a list row hides the drawer and shows the pager at the same index; this works
		// because the list and the pager both read netlist.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mDrawer.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
				iv_back.setVisibility(View.VISIBLE);
				viewPager.setCurrentItem(position);
			}
		});

		// Opens the keyword search screen with request code 1, handled in onActivityResult. city,
		// mcontent, msearchadd and acode are filled by the location callback and are still null if
		// no fix has arrived yet.
		et_loc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						PoiKeywordSearchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("city", city);
				bundle.putString("content", mcontent);
				bundle.putString("searchadd", msearchadd);
				bundle.putString("acode", acode);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			}
		});

		// Does nothing until a fix exists. It recenters on Lat and Lon, which only the location
		// callback sets, so it returns to the device position even after mLocation has been moved
		// by panning or searching.
		iv_location_resin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLocation != null) {
					if (map_state == 0) {// 网点模式时
						// clear() drops every overlay, so the my-location style is set again and
						// the center marker re-added before data is requested.
						aMap.clear();
						myLocationStyle = new MyLocationStyle();
						myLocationStyle
								.myLocationIcon(BitmapDescriptorFactory
										.fromResource(R.drawable.mlocation_icon));// 设置小蓝点的图标
						aMap.setMyLocationStyle(myLocationStyle);
						et_loc.setText(mcontent);

						locationLatLng = new LatLng(Lat, Lon);
						addMarker(locationLatLng, mcontent);
						// Chooses cluster mode (zoom 1, mapZoom request) when the map scale per
						// pixel is at least zoom_value, else nearby mode (zoom 0). With zoom_value
						// 100, a scale of 150 gives 1 and a scale of 40 gives 0.
						if (aMap.getScalePerPixel() >= zoom_value) {
							zoom = 1;
						} else {
							zoom = 0;
						}
						loadData_hub(Lat, Lon, "", "", "");
						// mZoom() keeps the current zoom level, so only the center moves.
						aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
								locationLatLng, mZoom()));
					} else {// 车辆模式时
						aMap.clear();
						myLocationStyle = new MyLocationStyle();
						myLocationStyle
								.myLocationIcon(BitmapDescriptorFactory
										.fromResource(R.drawable.mlocation_icon));// 设置小蓝点的图标
						aMap.setMyLocationStyle(myLocationStyle);
						et_loc.setText(mcontent);
						iv_back.setVisibility(View.GONE);
						locationLatLng = new LatLng(Lat, Lon);
						addMarker(locationLatLng, mcontent);
						loadData(Lat, Lon);
						aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
								locationLatLng, mZoom()));
					}
				}
			}
		});

		// Shared by both tab buttons; switching sets map_state and repaints everything from
		// mLocation through refreshData.
		View.OnClickListener itemLis = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.linear_nearby_site:
					map_state = 0;
					txt_nearby_car.setSelected(false);
					txt_nearby_site.setSelected(true);
					refreshData();
					break;

				case R.id.linear_nearby_car:
					map_state = 1;
					txt_nearby_car.setSelected(true);
					txt_nearby_site.setSelected(false);
					refreshData();
					break;
				default:
					break;
				}
			}
		};

		linear_nearby_car.setOnClickListener(itemLis);
		linear_nearby_site.setOnClickListener(itemLis);

		// Page changes drive the map: the matching store marker is highlighted and the camera
		// follows it.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {// 待操作反应
					public void onPageScrollStateChanged(int state) {
					}

					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					public void onPageSelected(int position) {
						// Clears a cluster lock and sets page_select_flg so the coming camera move
						// neither drags the center marker nor starts a reverse geocode;
						// onCameraChangeFinish consumes the flag.
						lock = false;
						// The pager's count is netlist.size(), so position indexes netlist; a
						// non-numeric coordinate string makes parseDouble throw here.
						Double lation = Double.parseDouble(netlist.get(position)
								.getNetLatitude());
						Double longtion = Double.parseDouble(netlist.get(position)
								.getNetLongitude());
						locationLatLng = new LatLng(lation, longtion);
						page_select_flg = true;
						// mNetMarkers holds the markers from the latest store paint. The marker at
						// the page's exact coordinates gets the selected icon after its original
						// icon is saved in icons_map by marker id; every other marker gets its
						// saved icon back.
						for (Marker m : mNetMarkers) {
							if ((m.getPosition().latitude != lation)
									|| (m.getPosition().longitude != longtion)) {
								if (icons_map.get(m.getId()) != null)
									m.setIcon(icons_map.get(m.getId()));
							} else {
								if (icons_map.get(m.getId()) == null)
									icons_map.put(m.getId(), m.getIcons()
											.get(0));
								m.setIcon(BitmapDescriptorFactory
										.fromResource(R.drawable.icon_nearby_hub_selected));
							}
						}
						aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
								locationLatLng, mZoom()));
					}
				});

		// Returns from the card pager to the drawer list.
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawer.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
				iv_back.setVisibility(View.GONE);
			}
		});
		return view;
	}

	/**
	 * Current camera zoom level, used so recentering keeps the user's zoom.
	 */
	private float mZoom() {
		float ret = aMap.getCameraPosition().zoom;
		return ret;
	}

	/**
	 * Request code that, in onActivityResult, falls through into the keyword-search case 1.
	 */
	private final int RCODE_SEARCH_CITY = 100;
	private final int RCODE_CHOOSE_CITY = 200;

	/**
	 * Takes only the first district of the result and does nothing on a null or empty result.
	 */
	public void onDistrictSearched(DistrictResult districtResult) {
		if ((districtResult == null)
				|| (districtResult.getDistrict() == null)
				|| districtResult.getDistrict().isEmpty())
			return;
		final DistrictItem item = districtResult.getDistrict().get(0);

		if (item == null)
			return;
		item.getCenter();
		// Boundary parsing runs off the main thread; each finished polyline is posted to handler
		// with what 1, and the handler adds it to the map on the main thread.
		new Thread() {
			public void run() {
				String[] polyStr = item.districtBoundary();
				if ((polyStr == null) || (polyStr.length == 0))
					return;
				String[] polyStrArray = polyStr;
				int length = polyStrArray.length;
				for (int i = 0; i < length; i++) {
					String s = polyStrArray[i];
					// Each boundary string is a ';'-separated list of "lng,lat" pairs, so index 1
					// is latitude and index 0 longitude: "116.4,39.9" becomes LatLng(39.9, 116.4).
					String[] str = s.split(";");
					PolylineOptions polylineOption = new PolylineOptions();
					boolean isFirst = true;
					LatLng firstLatLng = null;
					String[] strArray = str;
					int len = strArray.length;
					for (int j = 0; j < len; j++) {
						String point = strArray[j];
						String[] lat = point.split(",");
						if (isFirst) {
							isFirst = false;
							firstLatLng = new LatLng(Double
									.parseDouble(lat[1]), Double
									.parseDouble(lat[0]));
						}
						polylineOption
								.add(new LatLng(Double.parseDouble(lat[1]),
										Double.parseDouble(lat[0])));
					}

					// Appending the first point again closes the ring, so the outline ends where
					// it began.
					if (firstLatLng != null) {
						polylineOption.add(firstLatLng);
					}

					polylineOption.width(6.0F).color(-65536);
					Message message = handler.obtainMessage();
					message.what = 1;
					message.obj = polylineOption;
					handler.sendMessage(message);
				}
			}
		}
				.start();
	}

	/**
	 * Requests cluster data for one point; onOk paints the cluster markers and hides the pager.
	 */
	private void loadData_zoom(final Double Latitude, final Double Longitude) {

		NearbyNetStore.ZoomRequest req = new NearbyNetStore.ZoomRequest();
		req.setLat(Latitude + "");
		req.setLng(Longitude + "");

		ApiCaller.call(this.getActivity(), "vehicle/mapZoom", req, false, true,
				new ApiCaller.AHandler(this.getActivity(),
						ResponseExt_Zoom.class, false, null, null) {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						String result = new String(bytes);
						super.onSuccess(i, headers, bytes);
					}

					@Override
					protected void onOk(Object data) {
						paint((NearbyNetStore.ZoomResponse) data, Latitude, Longitude);
						viewPager.setVisibility(View.GONE);
					}

					public void onFailure(int i, Header[] headers, byte[] bytes,
							Throwable throwable) {
						super.onFailure(i, headers, bytes, throwable);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * Rebuilt after every aMap.clear(), since clearing the map drops the style that was set.
	 */
	private MyLocationStyle myLocationStyle;

	/**
	 * Runs on every onResume. The AMap object is fetched once, but the location source, listeners
	 * and style are set again each time; enabling the location layer is what makes the map call
	 * locationSource.activate.
	 */
	private void setUpMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.setLocationSource(locationSource);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

		myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.mlocation_icon));// 设置小蓝点的图标
		aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
		aMap.setMyLocationType(1);
		aMap.setOnCameraChangeListener(cameraChangeListener);
		aMap.setInfoWindowAdapter(infoWindowAdapter);

		// Marker taps only matter in store mode; in vehicle mode the default handling alone shows
		// the info window.
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			public boolean onMarkerClick(Marker marker) {
				if (map_state == 0) {// 网点模式时
					if (zoom == 1) {// 聚合模式时
						// Cluster markers carry the title "lock" (set in newMarker for
						// NetStoreZoom); lock then blocks onCameraChangeFinish until a boundary
						// polyline arrives in the handler.
						if ("lock".equals(marker.getTitle()))
							lock = true;
						// The key is built from the marker position's doubles as "lat#lng", the
						// same form newMarker uses when filling zoom_map; a tap on a marker with
						// no entry falls back to default handling.
						NetStoreZoom vo = zoom_map.get(marker
								.getPosition().latitude + "#"
								+ marker.getPosition().longitude);
						if (vo == null) {
							return false;
						}

						// zoom 2 makes the loadData_hub call below send the region request for the
						// cluster's province, city and district.
						zoom = 2;
						aMap.clear(); // 删除所有Marker、Path、Circle
						myLocationStyle = new MyLocationStyle();
						myLocationStyle
								.myLocationIcon(BitmapDescriptorFactory
										.fromResource(R.drawable.mlocation_icon));// 设置小蓝点的图标
						aMap.setMyLocationStyle(myLocationStyle);
						locationLatLng = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
						String desc = vo.getCity() + vo.getDistrict();
						addMarker(locationLatLng, desc);

						// 初始化DistrictSearch
						DistrictSearch search = new DistrictSearch(getActivity());
						DistrictSearchQuery query = new DistrictSearchQuery();
						query.setKeywords(desc);
						query.setShowBoundary(true);
						search.setQuery(query);
						search.setOnDistrictSearchListener(NearbyAll.this);
						// 调用异步搜索接口
						search.searchDistrictAnsy();

						mDrawer.setVisibility(View.VISIBLE);

						// The request and its response class are fixed inside loadData_hub while
						// zoom is still 2; zoom is reset to 0 further down, so onOk later paints
						// the reply as a plain store list.
						loadData_hub(marker.getPosition().latitude, marker
								.getPosition().longitude, vo.getProvince(), vo
								.getCity(), vo.getDistrict());
						aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
								marker.getPosition(), 11f));
						et_loc.setText(desc);
						// isJuhe makes the next store paint caption the drawer handle with the
						// search text (city plus district) instead of the 20 km radius text.
						isJuhe = true;
						zoom = 0;
					} else {// 非聚合模式时
						// Store markers carry the snippet "NETLOCK"; netlock makes the next camera
						// finish be ignored. The store is then found by matching netlist names to
						// the marker title, first match wins, and the pager opens at that index.
						if (marker.getSnippet().equals("NETLOCK"))
							netlock = true;
						for (int i = 0; i <= netlist.size() - 1; i++) {
							if (netlist.get(i).getNetName()
									.equals(marker.getTitle())) {
								mDrawer.setVisibility(View.GONE);
								viewPager.setVisibility(View.VISIBLE);
								viewPager.setCurrentItem(i);
								break;
							}
						}
					}
				}
				// Returning false keeps the map's default marker handling, so the info window is
				// still built through infoWindowAdapter.
				return false;
			}
		});

		aMap.getUiSettings().setTiltGesturesEnabled(false);

		// A tap on empty map hides the open info window, puts the last selected marker's original
		// icon back and swaps the pager back to the drawer.
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			public void onMapClick(LatLng point) {
				if (mMarker != null)
					mMarker.hideInfoWindow();
				if (viewPager.getVisibility() == View.VISIBLE) {
					viewPager.setVisibility(View.GONE);
					mDrawer.setVisibility(View.VISIBLE);
				}
				iv_back.setVisibility(View.GONE);
				if (mMarker == null)
					return;
				mMarker.hideInfoWindow();

				List<Marker> ms = aMap.getMapScreenMarkers();
				for (Marker m : ms) {
					if (m.getId() == mMarker.getId()) {
						if (icons_map.get(m.getId()) != null)
							m.setIcon(icons_map.get(m.getId()));
					}
				}

			}
		});
	}

	/**
	 * setUpMap must run before the map view resumes so the location source and listeners are in
	 * place.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setUpMap();
		mapView.onResume();
	}

	/**
	 * Deactivating stops and destroys the location client; the next activate creates a new one.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		locationSource.deactivate();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		if (mlocationClient != null)
			mlocationClient.onDestroy();
	}

	/**
	 * Center marker: it follows the camera target in onCameraChange, and its info window shows the
	 * current address through render.
	 */
	private Marker locationMarker; // 选择的点
	private MarkerOptions locationMarkerOption;
	private NearByProgressDialog ndlg;

	/**
	 * Besides adding the center marker, this recreates ndlg bound to that marker. loadData and
	 * loadData_hub show and dismiss ndlg, so every caller in this class runs addMarker before
	 * starting a load.
	 */
	private void addMarker(LatLng latLng, String desc) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.snippet(desc);
		locationMarker = aMap.addMarker(markerOptions);
		locationMarkerOption = markerOptions;
		ndlg = NearByProgressDialog
				.createDialog(getActivity(), locationMarker);
	}

	/**
	 * Fills the center marker's info window: a null snippet shows empty text, and an empty snippet
	 * falls back to the search box text, for example when refreshData runs with a blank search
	 * box.
	 */
	public void render(Marker marker, View view) {
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null) {
			snippetUi.setText(snippet);
		} else {
			snippetUi.setText("");
		}

		if ("".equals(snippet))
			snippetUi.setText(et_loc.getText().toString().trim());
	}

	/**
	 * Measures the view with unspecified size, lays it out at that measured size and returns its
	 * drawing cache as the bitmap.
	 */
	public static Bitmap getViewBitmap(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
		        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
		        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	public View getXmlView() {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.marker, null);
		return view;
	}

	/**
	 * Repaints the current mode around mLocation; without a fix it does nothing. In store mode the
	 * map scale decides between cluster (drawer hidden) and nearby (drawer shown).
	 */
	private void refreshData() {
		if (mLocation != null) {
			aMap.clear();
			aMap.removecache();
			myLocationStyle = new MyLocationStyle();
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.mlocation_icon));// 设置小蓝点的图标
			aMap.setMyLocationStyle(myLocationStyle);
			locationLatLng = new LatLng(mLocation.getLatitude(), mLocation
					.getLongitude());
			String desc = et_loc.getText().toString().trim();
			addMarker(locationLatLng, desc);
			if (map_state == 0) {
				viewPager.setVisibility(View.GONE);
				iv_back.setVisibility(View.GONE);
				if (aMap.getScalePerPixel() >= zoom_value) {// 比例尺达到zoom_value时显示聚合数据
					mDrawer.setVisibility(View.GONE);
					zoom = 1;
					loadData_hub(mLocation.getLatitude(), mLocation
							.getLongitude(), "", "", "");
				} else {
					mDrawer.setVisibility(View.VISIBLE);
					zoom = 0;
					loadData_hub(mLocation.getLatitude(), mLocation
							.getLongitude(), "", "", "");
				}
			} else {
				mDrawer.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				iv_back.setVisibility(View.GONE);
				loadData(mLocation.getLatitude(), mLocation.getLongitude());
			}
		}
	}

	// 单个车辆模式数据加载
	private void loadData(final Double Latitude, final Double Longitude) {
		NearbyVehicle.Request req = new NearbyVehicle.Request();
		req.setArea("10");
		String u = "";
		if (mgr.getVal(UniqueKey.ZTC_USER_ID, "").equals("")) {
			u = mgr.getVal(UniqueKey.APP_USER_ID, "");
		} else {
			u = mgr.getVal(UniqueKey.ZTC_USER_ID, "");
		}
		req.setMemberID(!TextUtils.isEmpty(mgr.getVal(UniqueKey.ORG_ID)) ? mgr
				.getVal(UniqueKey.ORG_ID) : u);

		req.setLatitude(Latitude + "");
		req.setLongitude(Longitude + "");

		ApiCaller.call(this.getActivity(), "vehicle/nearbyVehiclePosition",
				req, false, true, new ApiCaller.AHandler(this.getActivity(),
						ResponseExt.class, false, null, null) {
					@Override
					public void onStart() {
						super.onStart();
						ndlg.show();
					}

					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						String result = new String(bytes);
						// The center's info window is shown on success and hidden 3000 ms later;
						// the Timer thread posts the hide to handler so it runs on the main
						// thread. handler cancels this timer when the center moves.
						locationMarker.showInfoWindow();// 单个车辆模式显示位置面板
						timer = new Timer();// 计时器
						timer.schedule(
								new TimerTask() {
									@Override
									public void run() {
										handler.post(new Runnable() {
											@Override
											public void run() {
												locationMarker
														.hideInfoWindow();
											}
										});
									}
								},
								3000);
						super.onSuccess(i, headers, bytes);
					}

					@Override
					protected void onOk(final Object data) {
						// The reply can arrive after the user has switched to store mode, so it is
						// drawn only while vehicle mode is still active.
						if (map_state != 0) {
							paint((NearbyVehicle.Response) data, Latitude,
									Longitude);
							showTextToast("共找到方圆10公里" + Vehiclelist.size() + "辆货车");
						}
					}

					public void onFailure(int i, Header[] headers, byte[] bytes,
							Throwable throwable) {
						super.onFailure(i, headers, bytes, throwable);
					}

					@Override
					public void onFinish() {
						ndlg.dismiss();
						super.onFinish();
					}
				});
	}

	/**
	 * Marker IDs change with each paint, so icons_map is reset. vehicle_map is keyed by the
	 * upper-cased plate so Pop_Car_Window can find the vehicle from the plate in the snippet; an
	 * item whose marker fails to build is skipped.
	 */
	private void paint(NearbyVehicle.Response obj, Double Latitude,
			Double Longitude) {
		Vehiclelist = obj.getList();
		ArrayList<MarkerOptions> mms = new ArrayList<MarkerOptions>();
		icons_map = new HashMap<String, BitmapDescriptor>();
		vehicle_map = new HashMap<String, NearbyVehicleVo>();
		for (NearbyVehicleVo item : Vehiclelist) {
			try {
				MarkerOptions mm = newMarker(item, Latitude, Longitude);
				mms.add(mm);
				vehicle_map.put(item.getVehicleInfo().getVehiclenum()
						.toUpperCase(), item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		aMap.addMarkers(mms, false);
	}

	/**
	 * Unfiltered store list from the last nearby or region reply.
	 */
	private List<NetStore> list;
	/**
	 * Set during store paint: true for members and false for others when a listed type is
	 * accepted. It picks the icon for types without their own icon in newMarker, the list rows and
	 * the pager pages, and keeps its previous value if no item reaches either assignment.
	 */
	private boolean netOrzhan;

	/**
	 * Distance is the straight line from the request point, in km with two decimals: 1234 m gives
	 * 1.234 and "1.23". Members get every store; others only stores whose type is "14", "27" or
	 * "31". Accepted stores go into netlist and onto the map.
	 */
	private void paint(NearbyNetStore.Response obj, Double Latitude,
			Double Longitude) {
		list = obj.getList();
		netlist.clear();
		ArrayList<MarkerOptions> mms = new ArrayList<MarkerOptions>();
		icons_map = new HashMap<String, BitmapDescriptor>();
		for (NetStore item : list) {

			final float km_f = AMapUtils.calculateLineDistance(new LatLng(
					Latitude.doubleValue(), Longitude.doubleValue()),
					new LatLng(Double.parseDouble(item
							.getNetLatitude()), Double
							.parseDouble(item.getNetLongitude())))
					/ 1000;
			final String km_str =  String.format("%.2f", km_f);
			
			item.setKm_str(km_str);
			try {
				if(mgr.isKxMember()){
				netOrzhan=true;
				MarkerOptions mm = newMarker(item, Latitude, Longitude);
				mms.add(mm);
				netlist.add(item);
				}else{
					if(item.getStype().equals("14")||item.getStype().equals("27")||item.getStype().equals("31")){
						netOrzhan=false;
						MarkerOptions mm = newMarker(item, Latitude, Longitude);
						mms.add(mm);
						netlist.add(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The added markers are kept so onPageSelected can highlight the one matching a page.
		mNetMarkers = aMap.addMarkers(mms, false);
	}

	/**
	 * zoom_map is rebuilt before the markers because newMarker fills it with each cluster's key. A
	 * null data list clears the map of keys and adds no markers.
	 */
	private void paint(NearbyNetStore.ZoomResponse obj, Double Latitude,
			Double Longitude) {
		List<NetStoreZoom> zlist = obj.getData();
		Zoomlist = zlist;
		zoom_map = new HashMap<String, NetStoreZoom>();
		ArrayList<MarkerOptions> mms = new ArrayList<MarkerOptions>();
		if (zlist != null) {
			zoom_flg = true;
			for (NetStoreZoom item : zlist) {
				try {
					MarkerOptions mm = newMarker(item, Latitude, Longitude);
					mms.add(mm);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			aMap.addMarkers(mms, false);
		}
	}

	/**
	 * Members see the cluster's total; others see the sum of websiteTotal over types 14, 27 and
	 * 31. With totals {14: 3, 22: 5, 31: 2}, a non-member sees 5.
	 */
	private MarkerOptions newMarker(NetStoreZoom item, Double Latitude,
			Double Longitude) throws Exception {
		View llmarker = getActivity().getLayoutInflater().inflate(
				R.layout.marker_item_zoom, null);
		TextView vn = (TextView) llmarker.findViewById(R.id.txt_total);
		int i = 0;
		if (item.getWebsiteTotals() != null) {
			for (NetStoreZoom.websites w : item.getWebsiteTotals()) {
				if (!mgr.isKxMember() && (w.websiteType == 14 || w.websiteType == 27
						|| w.websiteType == 31))
					i += w.websiteTotal;
			}
		}
		vn.setText(item.getShowName() + "\n" + (mgr.isKxMember() ? item.getTotal() : i));
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(llmarker);
		final MarkerOptions option = new MarkerOptions();
		// The "lock" title is what the marker-tap and info-window handlers test to recognise a
		// cluster marker.
		option.title("lock");
		// This key must match the string built from marker.getPosition() in the marker-tap
		// handler, or the tap falls through to default handling.
		zoom_map.put(Double.valueOf(item.getLat()) + "#" + Double.valueOf(item.getLnt()), item);
		option.position(MapUtil.makeLatLng(item.getLat(), item.getLnt()));
		option.icon(bitmap);
		return option;
	}

	private MarkerOptions newMarker(NetStore item, Double Latitude,
			Double Longitude) throws Exception {

		final float km_f = AMapUtils.calculateLineDistance(new LatLng(
				Latitude.doubleValue(), Longitude.doubleValue()), new LatLng(
				Double.parseDouble(item.getNetLatitude()), Double
						.parseDouble(item.getNetLongitude())))
				/ 1000;

		final String km_str =  String.format("%.2f", km_f);

		String hour_secondStr =  String.format("%.1f", km_f / 80f);

		final MarkerOptions option = new MarkerOptions();

		option.position(MapUtil.makeLatLng(item.getNetLatitude(), item
				.getNetLongitude()));
		option.title(item.getNetName());
		// "NETLOCK" marks store markers; the marker-tap and info-window handlers test it to set
		// netlock.
		String snippet = "NETLOCK";// 锁定
		option.snippet(snippet);

		BitmapDescriptor bitmap = null;

		// Types "21", "14" and "22" have fixed icons; any other type uses netOrzhan, the same rule
		// as the list rows and pager pages.
		if(item.getStype().equals("21")){//顺牛业务
			bitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_shuniuxxx);
		}else if(item.getStype().equals("14")){//网点
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_wangdianxxx);
		}else if(item.getStype().equals("22")){//园区
			bitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_yuanquxxx);
		}else{//直营
			if(netOrzhan){
				bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.icon_zhandianxxx);
			}else{
				bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.icon_wangdianxxx);
			}
		}
		option.icon(bitmap);
		return option;
	}

	/**
	 * Builds one truck marker; its snippet carries the data the vehicle info window shows.
	 */
	private MarkerOptions newMarker(NearbyVehicleVo item, Double Latitude,
			Double Longitude) throws Exception {

		final float km_f = AMapUtils
				.calculateLineDistance(new LatLng(Latitude.doubleValue(),
						Longitude.doubleValue()), new LatLng(Double
						.parseDouble(item.getPositonInfo().getVehiclelat()),
						Double.parseDouble(item.getPositonInfo()
								.getVehiclelng())))
				/ 1000;
		final String km_str = String.format("%.1f", km_f);

		String hour_secondStr = "";
		// Time is estimated as km/60 hours. 90 km gives 1.5, shown as "1.5小时"; 30 km gives 0.5,
		// below 1, so minutes km/60*60 = 30 are shown as "30.0分钟".
		if (km_f / 60 >= 1) {
			hour_secondStr =  String.format("%.1f", km_f / 60) + "小时";
		} else {
			hour_secondStr =  String.format("%.1f", km_f / 60 * 60) + "分钟";
		}

		final MarkerOptions option = new MarkerOptions();

		option.position(MapUtil.makeLatLng(item.getPositonInfo()
				.getVehiclelat(), item.getPositonInfo().getVehiclelng()));
		// Eight fields joined by '#'. cook keeps each field non-empty and free of '#', so
		// split("#") in Pop_Car_Window always yields eight entries: index 0 address, 1 driver, 2
		// plate, 6 distance text, 7 driver phone.
		String snippet = cook(item.getPositonInfo().getAddress()) + "#"
				+ cook(item.getVehicleInfo().getDriverName())
				+ "#"
				+ cook(item.getVehicleInfo().getVehiclenum())
				+ "#"
				+ cook(item.getVehicleInfo().getVehicleModel() + "/"
						+ item.getVehicleInfo().getVehicleLength() + "米/"
						+ item.getVehicleInfo().getVvolume() + "方")
				+ "#"
				+ cook(item.getVehicleInfo().getDailycity())
				+ "#"
				+ cook(item.getVehicleInfo().getScore())
				+ "#"
				+ cook("距离" + km_str + "公里，" + "大约需要" + hour_secondStr)
				+ "#"
				+ cook(item.getVehicleInfo().getDriverPhone());

		// Flat is the mark of a truck marker; the info window adapter tests isFlat() to set
		// carlock.
		option.setFlat(true);
		option.title("");
		option.snippet(snippet);

		BitmapDescriptor bitmap = null;
		// Familiar trucks get a rendered view showing the plate; others share one fixed icon.
		if (!item.getVehicleInfo().getFamiliarVehicle()) {
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.pop_nearby_carxxx);
		} else {
			View llmarker = getActivity().getLayoutInflater().inflate(
					R.layout.marker_item_v37, null);
			TextView vn = (TextView) llmarker.findViewById(R.id.vehiclenum);
			vn.setText(item.getVehicleInfo().getVehiclenum());
			bitmap = BitmapDescriptorFactory.fromView(llmarker);
		}

		option.icon(bitmap);
		return option;
	}

	/**
	 * The current zoom picks the request: 0 sends the 20 km nearby query, 1 the cluster query at
	 * the point, 2 the region query by province, city and area. Only zoom 1 expects the cluster
	 * response type; both other cases parse the store response.
	 */
	private void loadData_hub(final Double Latitude, final Double Longitude,
			String province, String city, String area) {

		NearbyNetStore.Request req0 = new NearbyNetStore.Request();
		NearbyNetStore.ZoomRequest req1 = new NearbyNetStore.ZoomRequest();
		NearbyNetStore.ZoomClickRequest req2 = new NearbyNetStore.ZoomClickRequest();
		Object o = new Object();
		String url = "";

		if (zoom == 0) {
			req0.setArea("20");
			req0.setLatitude(Latitude + "");
			req0.setLongitude(Longitude + "");
			url = "vehicle/nearbyNetStore";
			o = req0;
		} else if (zoom == 1) {
			req1.setLat(Latitude + "");
			req1.setLng(Longitude + "");
			url = "vehicle/mapZoom";
			o = req1;
		} else if (zoom == 2) {
			req2.setProvince(province + "");
			req2.setCity(city + "");
			req2.setArea(area + "");
			url = "vehicle/mapZoomClick";
			o = req2;
		}

		ApiCaller
				.call(this.getActivity(), url, o, false, false,
						new ApiCaller.AHandler(this.getActivity(),
								zoom == 1 ? ResponseExt_Zoom.class
										: ResponseExt_Hub.class, false, null,
								null) {
							@Override
							public void onStart() {
								super.onStart();
								ndlg.show();
							}

							@Override
							public void onSuccess(int i, Header[] headers,
									byte[] bytes) {
								String result = new String(bytes);
								super.onSuccess(i, headers, bytes);
							}

							@Override
							protected void onOk(Object data) {
								// The pager is hidden because netlist is about to be replaced.
								viewPager.setVisibility(View.GONE);
								// A reply that arrives after switching to vehicle mode is dropped.
								// onOk reads zoom at reply time, so a region request (sent at zoom
								// 2, reset to 0) is painted as a store list.
								if (map_state != 1) {
									if (zoom == 1) {
										paint((NearbyNetStore.ZoomResponse) data,
												Latitude, Longitude);
									} else {
										paint((NearbyNetStore.Response) data,
												Latitude, Longitude);
										if (isJuhe) {
											handle.setText("共找到"
													+ et_loc.getText()
															.toString().trim()
													+ netlist.size() + "个网点");
											isJuhe = false;
										} else {
											handle.setText("共找到方圆20公里"
													+ netlist.size() + "个网点");
										}
										// The list adapter is created once; its Latitude and
										// Longitude are updated to the point of each store load.
										// Each getView recomputes km_str from that point and
										// overwrites it.
										if (mAdapter == null) {
											mAdapter = new myAdapter(
													getActivity(), Latitude,
													Longitude);
										} else {
											mAdapter.Latitude = Latitude;
											mAdapter.Longitude = Longitude;
										}
										lv.setAdapter(mAdapter);
										mAdapter.notifyDataSetChanged();
									}
									// As with vehicles, the center's address bubble is shown for
									// 3000 ms and hidden through handler.
									locationMarker.showInfoWindow();
									timer = new Timer();
									timer.schedule(new TimerTask() {
										@Override
										public void run() {
											handler.post(new Runnable() {
												@Override
												public void run() {
													locationMarker
															.hideInfoWindow();
												}

											});
										}

									}, 3000);
								}

							}

							public void onFailure(int i, Header[] headers,
									byte[] bytes, Throwable throwable) {
								super.onFailure(i, headers, bytes, throwable);
							}

							@Override
							public void onFinish() {
								ndlg.dismiss();
								super.onFinish();
							}
						});

		// The pager adapter is attached right after the request is sent; since it reads netlist
		// live and returns POSITION_NONE, later notifications rebuild its pages from the new list.
		if (mPageAdapter == null) {
			mPageAdapter = new pageAdapter();
		}
		viewPager.setAdapter(mPageAdapter);
		mPageAdapter.notifyDataSetChanged();
	}

	/**
	 * Response type passed to ApiCaller.AHandler for the vehicle query; getData exposes body,
	 * which onOk casts to NearbyVehicle.Response.
	 */
	private static class ResponseExt extends BaseResponse {
		public NearbyVehicle.Response body;

		public Object getData() {
			return body;
		}
	}

	/**
	 * Response type for the nearby and region store queries; onOk casts its body to
	 * NearbyNetStore.Response.
	 */
	private static class ResponseExt_Hub extends BaseResponse {
		public NearbyNetStore.Response body;

		public Object getData() {
			return body;
		}
	}

	/**
	 * Response type for the cluster query, used when zoom is 1; onOk casts its body to
	 * NearbyNetStore.ZoomResponse.
	 */
	private static class ResponseExt_Zoom extends BaseResponse {
		public NearbyNetStore.ZoomResponse body;

		public Object getData() {
			return body;
		}
	}

	/**
	 * Caches a list row's child views in the row's tag so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public ImageView iv_loc;
		public TextView tv_addr;
		public TextView tv_context;
		public TextView tv_index;
		public TextView tv_li;

	}

	/**
	 * Drawer list over netlist. Latitude and Longitude are the point distances are measured from.
	 */
	private class myAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Double Latitude;
		private Double Longitude;

		public myAdapter(Context context, Double Latitude, Double Longitude) {
			this.inflater = LayoutInflater.from(context);
			this.Latitude = Latitude;
			this.Longitude = Longitude;
		}

		public int getCount() {
			return netlist.size();
		}

		public Object getItem(int position) {
			return netlist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView,
				final ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.netstore_item, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_loc = ((ImageView) convertView
						.findViewById(R.id.iv_loc));
				viewHolder.tv_addr = ((TextView) convertView
						.findViewById(R.id.tv_addr));
				viewHolder.tv_context = ((TextView) convertView
						.findViewById(R.id.tv_context));
				viewHolder.tv_index = ((TextView) convertView
						.findViewById(R.id.tv_index));
				viewHolder.tv_li = ((TextView) convertView
						.findViewById(R.id.tv_li));
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();


			// Same type-to-icon rule as the markers and pager pages.
			if(netlist.get(position).getStype().equals("21")){
				viewHolder.iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.shuniu2));
			}else if(netlist.get(position).getStype().equals("14")){
				viewHolder.iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.netstation_icon));
			}else if(netlist.get(position).getStype().equals("22")){
				viewHolder.iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.yuanqu2));
			}else{
				if(netOrzhan){
					viewHolder.iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.zhanstation_icon));
				}else{
					viewHolder.iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.netstation_icon));
				}
			}
			
			viewHolder.tv_addr.setText(netlist.get(position).getNetName());
			viewHolder.tv_context.setText(netlist.get(position)
					.getContactPhone());
			viewHolder.tv_index.setText(netlist.get(position).getNetLocation());

			// Distance in km to two decimals, the same computation as paint; the stored km_str is
			// what the pager pages show.
			final float km_f = AMapUtils.calculateLineDistance(new LatLng(
					Latitude.doubleValue(), Longitude.doubleValue()),
					new LatLng(Double.parseDouble(netlist.get(position)
							.getNetLatitude()), Double.parseDouble(netlist.get(
							position).getNetLongitude()))) / 1000;
			final String km_str =  String.format("%.2f", km_f);
			netlist.get(position).setKm_str(km_str);
			viewHolder.tv_li.setText(km_str + "公里");

			return convertView;
		}
	}

	private MultiDirectionSlidingDrawer mDrawer;// 侧滑
	private Button handle;
	private ListView lv;
	private ViewPager viewPager;// 适配器

	/**
	 * Runs on the main thread. what 0 carries a reverse-geocoded center (Bundle keys location,
	 * latitude, longitude) from onCameraChangeFinish; what 1 carries a district boundary polyline
	 * from onDistrictSearched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				Bundle b = msg.getData();
				// Distance in km from the last accepted center (mLocation) to the new one; the
				// geocode thread is only started when mLocation is set.
				final float km_f = AMapUtils.calculateLineDistance(new LatLng(
						mLocation.getLatitude(), mLocation.getLongitude()),
						new LatLng(b.getDouble("latitude"), b
								.getDouble("longitude")))
						/ 1000;
				// Moves under 0.1 km are ignored: a 50 m pan gives 0.05 and nothing reloads.
				if (km_f >= moveArea) {// 当移动距离该地图大于0.1km时
					if (timer != null)
						timer.cancel(); // 将原任务从队列中移除
					if (map_state == 1) {// 车辆模式时
						aMap.clear();
						myLocationStyle = new MyLocationStyle();
						myLocationStyle
								.myLocationIcon(BitmapDescriptorFactory
										.fromResource(R.drawable.mlocation_icon));
						aMap.setMyLocationStyle(myLocationStyle);
						locationLatLng = new LatLng(b.getDouble("latitude"), b
								.getDouble("longitude"));
						addMarker(locationLatLng, b.getString("location"));
						loadData(b.getDouble("latitude"), b
								.getDouble("longitude"));

						et_loc.setText(b.getString("location"));
					} else {
						viewPager.setVisibility(View.GONE);
						iv_back.setVisibility(View.GONE);

						// Store mode picks cluster (zoom 1, drawer hidden) or nearby (zoom 0,
						// drawer shown) from the map scale, as refreshData does.
						if (aMap.getScalePerPixel() >= zoom_value) {// 比例尺达到zoom_value时显示聚合数据
							aMap.clear();
							myLocationStyle = new MyLocationStyle();
							myLocationStyle
									.myLocationIcon(BitmapDescriptorFactory
											.fromResource(R.drawable.mlocation_icon));
							aMap.setMyLocationStyle(myLocationStyle);
							locationLatLng = new LatLng(b.getDouble("latitude"),
									b.getDouble("longitude"));
							addMarker(locationLatLng, b.getString("location"));
							mDrawer.setVisibility(View.GONE);
							zoom = 1;
							loadData_hub(b.getDouble("latitude"),
									b.getDouble("longitude"), "", "", "");
							et_loc.setText(b.getString("location"));
						} else {
							mDrawer.setVisibility(View.VISIBLE);
							aMap.clear();
							myLocationStyle = new MyLocationStyle();
							myLocationStyle
									.myLocationIcon(BitmapDescriptorFactory
											.fromResource(R.drawable.mlocation_icon));
							aMap.setMyLocationStyle(myLocationStyle);
							locationLatLng = new LatLng(b.getDouble("latitude"),
									b.getDouble("longitude"));
							addMarker(locationLatLng, b.getString("location"));
							zoom = 0;
							loadData_hub(b.getDouble("latitude"),
									b.getDouble("longitude"), "", "", "");

							et_loc.setText(b.getString("location"));
						}
					}
					// mLocation becomes the new center, so the next move is measured from here and
					// later refreshes load around it.
					mLocation.setLatitude(b.getDouble("latitude"));
					mLocation.setLongitude(b.getDouble("longitude"));
				}

				break;
			case 1:
				PolylineOptions po = (PolylineOptions) msg.obj;
				aMap.addPolyline(po);
				// Once the boundary arrives, lock is lifted so camera moves are handled again.
				lock = false;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 0 is store mode, 1 is vehicle mode; loads and paints check it again when replies arrive.
	 */
	private int map_state = 0;// 地图状态

	/**
	 * Set by locationSource.activate and cleared by deactivate; the location callback feeds fixes
	 * to it to draw the blue dot.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private int zoom;// 网点显示模式：0附近网点，1聚合，2区域

	private pageAdapter mPageAdapter;
	private myAdapter mAdapter;
	/**
	 * Hide timer for the center bubble; each load replaces it and handler cancels it when the
	 * center moves.
	 */
	Timer timer;

	private ArrayList<MarkerOptions> mMarkers;
	/**
	 * Marker whose info window was built last; a map tap hides its window and restores its icon.
	 */
	private Marker mMarker;

	private final float moveArea = 0.1f;// 允许移动的最小距离

	private boolean lock = false;// 点击附近单车或网点时，禁止onCameraChange()事件（为了保持小人不动）
	private boolean netlock = false;// 点击网点时，禁止onCameraChange()事件，为了保持从地图中进入网点
	private boolean carlock = false;// 点击附近单车时，禁止onCameraChange()事件，为了保持从地图中进入单车
	private boolean came_flg = false;// 标志单粗差车与网点切换取值位置
	/**
	 * Set when a page is selected; it stops the center marker following the camera and makes the
	 * next camera finish a no-op, after which it is cleared.
	 */
	private boolean page_select_flg = false;
	private boolean click_select_flg = false;// 标志点击网点还是车辆单击事件
	private boolean isJuhe = false;
	private boolean isCloseNet = false;

	/**
	 * Original icon of each highlighted marker, keyed by marker ID, so a selection can be undone.
	 * Store and vehicle paints create a new map, since marker IDs change.
	 */
	private HashMap<String, BitmapDescriptor> icons_map;// 标记点Marker的图标Map
	private HashMap<String, NearbyVehicleVo> vehicle_map;// 车牌号对应车辆数据Map
	List<NearbyVehicleVo> Vehiclelist;

	private String flatlocation;
	private String flonglacation;

	private String city;
	private String mcontent;
	private String msearchadd;
	private String acode;

	/**
	 * One-shot fix handler. On error code 0 it draws the dot, caches the fix in mLocation, Lat and
	 * Lon, and recenters at zoom 11; on any other code it logs and asks again.
	 */
	AMapLocationListener aMapLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {

			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				mLocation = amapLocation;
				Lat = amapLocation.getLatitude();
				Lon = amapLocation.getLongitude();
				city = amapLocation.getCity();

				et_loc.setText(amapLocation.getAddress());

				locationLatLng = new LatLng(Lat, Lon);

				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						locationLatLng, 11f));// 放大缩小
				// Strips the city and district from the start of the address: with city "A",
				// district "B" and address "ABC", mcontent is "C" and msearchadd is "AB".
				mcontent = amapLocation.getAddress().substring(
						city.length() + amapLocation.getDistrict().length());
				msearchadd = city + amapLocation.getDistrict();
				acode = amapLocation.getAdCode();

				// A single fix is enough; deactivating stops and destroys the client and drops
				// mListener.
				locationSource.deactivate();
			} else {
				Log.e("AmapErr", "Location ERR:"
						+ amapLocation.getErrorCode());
				requestCurrentLoc();
			}
		}
	};
	private AMapLocation mLocation;
	private Double Lat;
	private Double Lon;
	// 用于激活系统小蓝点
	LocationSource locationSource = new LocationSource() {
		@Override
		public void activate(LocationSource.OnLocationChangedListener listener) {
			mListener = listener;
			if (mlocationClient == null) {
				mlocationClient = new AMapLocationClient(
						NearbyAll.this.getActivity());
				mLocationOption = new AMapLocationClientOption();
				// 设置定位监听
				mlocationClient.setLocationListener(aMapLocationListener);
				// 设置为高精度定位模式
				mLocationOption
						.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				// 设置定位参数
				mLocationOption.setOnceLocation(true);
				mlocationClient.setLocationOption(mLocationOption);
				mlocationClient.startLocation();
			}

			// resumeCounter counts activations, so only the first one ever (0 becomes 1) clears
			// the search text and restarts the location client.
			if (1 == ++resumeCounter) {
				requestCurrentLoc();
			}

		}

		@Override
		public void deactivate() {
			mListener = null;
			if (mlocationClient != null) {
				mlocationClient.stopLocation();
				mlocationClient.onDestroy();
			}
			mlocationClient = null;
		}
	};

	private final double alpter = 0.8;
	private long resumeCounter = 0;
	private boolean Zoom_Changed = false;
	/**
	 * Map-scale threshold: at or above it store mode shows clusters, below it the nearby list.
	 */
	private int zoom_value = 100;
	/**
	 * Clusters by "lat#lng" key from the latest cluster paint, read by the cluster marker tap.
	 */
	private HashMap<String, NetStoreZoom> zoom_map;
	private List<NetStoreZoom> Zoomlist;

	AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
		private String location = null;

		// While the camera moves, the center marker tracks the target, unless the move came from a
		// pager selection. Zoom_Changed is only set to true here.
		public void onCameraChange(CameraPosition position) {
			if (!page_select_flg) {
				if (locationMarker != null) {
					LatLng latLng = position.target;
					locationMarker.setPosition(latLng);
				}
				Zoom_Changed = true;
			}
		}

		// page_select_flg, netlock and carlock each swallow one finished move, and lock swallows
		// them all; otherwise the new center is reverse-geocoded and the store layer may switch
		// between cluster and nearby.
		public void onCameraChangeFinish(CameraPosition position) {

			if (page_select_flg) {
				page_select_flg = false;
			} else {
				if (!lock) {
					if (netlock) {
						netlock = false;
					} else if (carlock) {
						carlock = false;
					} else {
						if (mLocation != null) {
							if (locationMarker != null) {
								final LatLng latLng = position.target;
								Thread geoThread = new Thread(new Runnable() {
									// The worker thread prepares a looper before creating
									// GeocodeSearch, then queries synchronously within a 1000
									// radius; a failed query leaves address null and posts
									// nothing.
									public synchronized void run() {
										Looper.prepare(); // 初始化
										// 进行地址解析：
										GeocodeSearch geocodeSearch = new GeocodeSearch(
												NearbyAll.this.getActivity());
										LatLonPoint point = new LatLonPoint(
												latLng.latitude, latLng.longitude);
										RegeocodeQuery regeocodeQuery = new RegeocodeQuery(
												point, 1000, GeocodeSearch.AMAP);
										RegeocodeAddress address = null;
										try {
											address = geocodeSearch
													.getFromLocation(regeocodeQuery);
										} catch (AMapException e) {
											e.printStackTrace();
										}
										if (address != null) {
											StringBuffer stringBuffer = new StringBuffer();
											String area = address.getProvince();// 省或直辖市
											String loc = address
													.getCity();// 地级市或县级市
											String subLoc = address
													.getDistrict();// 区
											
											String ts = address.getTownship();// 乡镇
											String thf = null;// 道路
											List<RegeocodeRoad> regeocodeRoads = address
													.getRoads();
											if (regeocodeRoads != null
													&& regeocodeRoads.size() > 0) {
												RegeocodeRoad regeocodeRoad = regeocodeRoads
														.get(0);
												if (regeocodeRoad != null) {
													thf = regeocodeRoad.getName();
												}
											}
											String subthf = null;// 门楼牌号
											StreetNumber streetNumber = address
													.getStreetNumber();
											if (streetNumber != null) {
												subthf = streetNumber.getNumber();
											}
											String fn = address.getBuilding();
											// Builds the address from province, city (skipped when
											// equal to the province, so "P","P" appears once),
											// district, township, first road and street number;
											// with neither road nor number, the building plus "附近"
											// is added when it differs from the district.
											if (area != null)
												stringBuffer.append(area);
											if (loc != null && !area.equals(loc))
												stringBuffer.append(loc);
											if (subLoc != null)
												stringBuffer.append(subLoc);
											if (ts != null)
												stringBuffer.append(ts);
											if (thf != null)
												stringBuffer.append(thf);
											if (subthf != null)
												stringBuffer.append(subthf);
											if (thf == null && subthf == null) {
												if (fn != null
														&& !subLoc.equals(fn))
													stringBuffer
															.append(fn + "附近");
											}

											location = stringBuffer
													.toString();
											Message msg = handler
													.obtainMessage();
											Bundle b = new Bundle();
											b.putString("location", location);
											b.putDouble("latitude",
													latLng.latitude);
											b.putDouble("longitude",
													latLng.longitude);
											msg.setData(b);
											msg.what = 0;
											msg.sendToTarget();
										}
									}
								});
								geoThread.start();
							}

							// 刷新网点数据
							if (aMap.getScalePerPixel() >= zoom_value
									&& map_state == 0 && Zoom_Changed // 网点模式 允许改变地图中心点
									&& came_flg) {
								aMap.clear();
								myLocationStyle = new MyLocationStyle();
								myLocationStyle
										.myLocationIcon(BitmapDescriptorFactory
												.fromResource(R.drawable.mlocation_icon));// 设置小蓝点的图标
								aMap.setMyLocationStyle(myLocationStyle);
								locationLatLng = new LatLng(mLocation
										.getLatitude(), mLocation.getLongitude());
								String desc = et_loc.getText().toString()
										.trim();
								addMarker(locationLatLng, desc);
								zoom = 1;// 聚合
								mDrawer.setVisibility(View.GONE);
								loadData_hub(mLocation.getLatitude(), mLocation
										.getLongitude(), "", "", "");
								came_flg = false;

								// Same prefix stripping as the location callback, so the search
								// screen gets the address minus city and district.
								mcontent = mLocation.getAddress().substring(
										mLocation.getCity().length()
												+ mLocation.getDistrict()
														.length());
								msearchadd = mLocation.getCity()
										+ mLocation.getDistrict();
								acode = mLocation.getAdCode();
								et_loc.setText(mLocation.getAddress());
							}
							if (aMap.getScalePerPixel() < zoom_value
									&& map_state == 0 && Zoom_Changed
									&& !came_flg) {
								Log.i("am1", came_flg + "");
								aMap.clear();
								myLocationStyle = new MyLocationStyle();
								myLocationStyle
										.myLocationIcon(BitmapDescriptorFactory
												.fromResource(R.drawable.mlocation_icon));// 设置小蓝点的图标
								aMap.setMyLocationStyle(myLocationStyle);
								locationLatLng = new LatLng(mLocation
										.getLatitude(), mLocation.getLongitude());
								String desc = et_loc.getText().toString()
										.trim();
								addMarker(locationLatLng, desc);
								mDrawer.setVisibility(View.VISIBLE);
								zoom = 0;
								loadData_hub(mLocation.getLatitude(), mLocation
										.getLongitude(), "", "", "");
								came_flg = true;// 非聚合
							}
						}
					}
				}
			}
		}
	};

	/**
	 * Builds the info window in vehicle mode: the center marker gets the address bubble, and a
	 * truck marker gets its details from the snippet plus call and order actions.
	 */
	private View Pop_Car_Window(Marker marker) {
		View view;
		if (marker.equals(locationMarker)) {
			view = getActivity().getLayoutInflater().inflate(
					R.layout.custom_info_contents, null);
			render(marker, view);
		} else {
			view = getActivity().getLayoutInflater().inflate(
					R.layout.info_window6, null);
			TextView txt_loc = (TextView) view.findViewById(R.id.tv_loc);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_car_no = (TextView) view.findViewById(R.id.tv_car_no);
			TextView tv_about_route = (TextView) view
					.findViewById(R.id.tv_about_route);

			// 获取屏幕内所有Marker

			List<Marker> ms = aMap.getMapScreenMarkers();
			// Highlights the tapped truck and restores the saved icon of every other on-screen
			// marker, saving the tapped marker's original icon first.
			for (Marker m : ms) {
				if (m.getId() != marker.getId()) {
					if (icons_map.get(m.getId()) != null)
						m.setIcon(icons_map.get(m.getId()));
				} else {
					if (icons_map.get(m.getId()) == null)
						icons_map.put(m.getId(), m.getIcons().get(0));
					m.setIcon(BitmapDescriptorFactory
							.fromResource(R.drawable.pop_nearby_car_selected));
				}
			}

			LinearLayout linear_order = (LinearLayout) view
					.findViewById(R.id.linear_order);
			TextView tv_tel = (TextView) view.findViewById(R.id.tv_tel);
			TextView tv_fahuo = (TextView) view.findViewById(R.id.tv_fahuo);
			ImageView img_view = (ImageView) view.findViewById(R.id.img_right);

			// 解析获得信息
			String snippet = marker.getSnippet();

			final String[] arr = snippet.split("#");

			txt_loc.setText(arr[0]);
			tv_name.setText(arr[1]);
			tv_car_no.setText(arr[2]);
			tv_about_route.setText(arr[6]);
			tv_tel.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					final int action = MotionEventCompat.getActionMasked(event);
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						// Calls only when the phone field is longer than 6 characters, for example
						// 11 digits; cook turns an empty phone into " ", which fails the check and
						// shows the no-number toast.
						if (arr[7].length() > 6 && arr[7] != null)
							Utils.call(getActivity(), arr[7]);
						else {
							showTextToast("没有电话号码");
							return false;
						}
						break;
					}
					return true;
				}
			});

			// Default order action is a placeholder toast; familiar trucks get the real order
			// listener below instead.
			linear_order.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					final int action = MotionEventCompat.getActionMasked(event);
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						showTextToast("敬请期待..");
						break;
					}
					return true;
				}
			});

			// Plate lookup matches paint, which keys vehicle_map by upper-cased plate.
			NearbyVehicleVo carvo = vehicle_map.get(arr[2].toUpperCase());
			if (carvo != null && carvo.getVehicleInfo().getFamiliarVehicle()) {
				linear_order.setTag(carvo);
				tv_fahuo.setText("一键下单");
				img_view.setImageResource(R.drawable.icon_order_new);
				linear_order.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						final int action = MotionEventCompat
								.getActionMasked(event);
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							Umeng_Util.umeng_analysis(getActivity(), "我的熟车_一键下单");
							final NearbyVehicleVo vo = (NearbyVehicleVo) v.getTag();
							SendInviteSMS.Request req = new SendInviteSMS.Request();
							req.setVehicleNum(vo.getVehicleInfo().getVehiclenum());
							req.setDriverphone(vo.getVehicleInfo()
									.getDriverPhone());
							req.setOwnerphone(vo.getVehicleInfo().getVehiclephone());
							// Validates the driver by phone first; only on success does onOk open
							// NewOrder with a NearbyFriendVehicleVo carrying this truck's vehicle
							// and position info.
							ApiCaller.call(getActivity(),"/vehicle/api/oper/validateDriverByPhone",req,true,false,
                                    new ApiCaller.AHandler(getActivity(), SimpleResponse.class, true,null,null) {
                                        @Override
                                        protected void onOk(Object data) {
                                            NearbyFriendVehicleVo vehicle=new NearbyFriendVehicleVo();
                                            vehicle.setVehicleInfo(vo.getVehicleInfo());
                                            vehicle.setPositonInfo(vo.getPositonInfo());
                                            Intent i=new Intent(getActivity(),NewOrder.class);
                                            i.putExtra("_NearbyFriendVehicleVo", vehicle);
                                            startActivity(i);
                                        }
                                    });
							break;
						}
						return true;
					}
				});
			}
		}
		return view;
	}

	/**
	 * Store-mode window: the center marker shows its address; a store marker gets an empty window
	 * while its icon is switched to the selected one and the others are restored.
	 */
	private View Pop_Hub_Window(Marker marker) {
		View view;
		if (marker.equals(locationMarker)) {
			view = getActivity().getLayoutInflater().inflate(
					R.layout.custom_info_contents, null);
			render(marker, view);
		} else {
			view = getActivity().getLayoutInflater().inflate(
					R.layout.info_windownull, null);
			List<Marker> ms = aMap.getMapScreenMarkers();
			for (Marker m : ms) {
				if (m.getId() != marker.getId()) {
					if (icons_map.get(m.getId()) != null)
						m.setIcon(icons_map.get(m.getId()));
				} else {
					if (icons_map.get(m.getId()) == null)
						icons_map.put(m.getId(), m.getIcons().get(0));
					m.setIcon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_nearby_hub_selected));
				}
			}

		}
		return view;
	}

	AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
		// Returning null here means getInfoWindow below supplies the whole window.
		public View getInfoContents(Marker marker) {
			return null;
		}

		// Builds every info window and records the marker in mMarker. During a page selection it
		// returns an empty window, because the pager card already shows the store.
		public View getInfoWindow(Marker marker) {
			mMarker = marker;
			View view;
			if (page_select_flg) {
				view = getActivity().getLayoutInflater().inflate(
						R.layout.info_windownull, null);
			} else {
				if (map_state == 0) {// hub
					if (zoom == 1) {
						if ("lock".equals(marker.getTitle()))
							lock = true;
					} else {// 非聚合模式
						// Sets netlock so the camera move to this store does not reload, and
						// refreshes the pager.
						if (marker.getSnippet().equals("NETLOCK"))
							netlock = true;
						mPageAdapter.notifyDataSetChanged();
					}

					view = Pop_Hub_Window(marker);
				} else {// car
					// Flat marks a truck marker; carlock then ignores the next camera finish.
					if (marker.getOptions().isFlat())
						carlock = true;
					view = Pop_Car_Window(marker);
				}
			}
			return view;
		}
	};
	private boolean zoom_flg = false;
	/**
	 * Markers from the latest store paint, used to highlight the store matching the pager page.
	 */
	ArrayList<Marker> mNetMarkers = new ArrayList<Marker>();

	private GeoCoder geoCoder = new GeoCoder();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen closed without data changes nothing.
		if (data == null)
			return;
		switch (requestCode) {
		// No break: a city result goes on into the keyword-search handling of case 1.
		case RCODE_SEARCH_CITY:
			data.getStringExtra("PRO_CITY_AREA");
		case 1:
			et_loc.setText(data.getExtras().getString("searchtext"));

			// index 1 only updates the search text; other results recenter on the returned
			// coordinates.
			if (data.getExtras().getInt("index") == 1) {
			} else {
				// Without a fix an empty AMapLocation is created so the distance check and the
				// updates below have an object to use.
				if (mLocation == null) {
					mLocation = new AMapLocation("");
				}
				final float km_f = AMapUtils.calculateLineDistance(new LatLng(
						mLocation.getLatitude(), mLocation.getLongitude()),
						new LatLng(data.getExtras().getDouble("Latitude"), data
								.getExtras().getDouble("Longitude")))
						/ 1000;
				// A pick under 0.1 km from the current center is ignored, like a small pan in
				// handler.
				if (km_f < moveArea)
					return;
				mLocation.setLatitude(data.getExtras().getDouble("Latitude"));
				mLocation.setLongitude(data.getExtras().getDouble("Longitude"));
				// Store mode always reloads the nearby list (zoom 0) with the drawer opened,
				// whatever the map scale; vehicle mode reloads trucks and shows the center bubble;
				// both recenter at zoom 11.
				if (map_state == 0) {// 网点模式时
					viewPager.setVisibility(View.GONE);
					iv_back.setVisibility(View.GONE);
					mDrawer.setVisibility(View.VISIBLE);
					mDrawer.animateOpen();
					aMap.clear();
					myLocationStyle = new MyLocationStyle();
					myLocationStyle.myLocationIcon(BitmapDescriptorFactory
							.fromResource(R.drawable.mlocation_icon));
					aMap.setMyLocationStyle(myLocationStyle);

					locationLatLng = new LatLng(mLocation.getLatitude(),
							mLocation.getLongitude());
					String desc = data.getExtras().getString("searchtext");
					addMarker(locationLatLng, desc);
					zoom = 0;
					loadData_hub(mLocation.getLatitude(), mLocation
							.getLongitude(), "", "", "");
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							locationLatLng, 11f));

				} else {// 车辆模式时
					viewPager.setVisibility(View.GONE);
					mDrawer.setVisibility(View.GONE);
					aMap.clear();
					myLocationStyle = new MyLocationStyle();
					myLocationStyle.myLocationIcon(BitmapDescriptorFactory
							.fromResource(R.drawable.mlocation_icon));
					aMap.setMyLocationStyle(myLocationStyle);

					locationLatLng = new LatLng(mLocation.getLatitude(),
							mLocation.getLongitude());
					String desc = data.getExtras().getString("searchtext");
					addMarker(locationLatLng, desc);
					locationMarker.showInfoWindow();
					loadData(mLocation.getLatitude(), mLocation.getLongitude());

					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							locationLatLng, 11f));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the search box and restarts the one-shot location; mlocationClient must exist, which
	 * holds while locationSource is active.
	 */
	private void requestCurrentLoc() {
		et_loc.setText("");
		mlocationClient.startLocation();
	}

	private String cook(String s) {
		// Null or empty becomes a single space and a '#' inside becomes '＃', so '#'-joined
		// snippets keep every field.
		return TextUtils.isEmpty(s) ? " " : s.replace("#", "＃");
	}

	// 按网点数据生成ViewPager页面
	private void addviewList(Double Latitude, Double Longitude) {
		viewLists.clear();
		if (netlist.size() == 0) {
			viewPager.setVisibility(View.GONE);
			mDrawer.setVisibility(View.VISIBLE);
		}
		for (NetStore item : netlist) {
			View viewp = getActivity().getLayoutInflater().inflate(
					R.layout.viewpage_item, null);
			ImageView iv_loc = (ImageView) viewp.findViewById(R.id.iv_loc);
			TextView tv_addr = (TextView) viewp.findViewById(R.id.tv_addr);
			TextView tv_context = (TextView) viewp
					.findViewById(R.id.tv_context);
			TextView tv_index = (TextView) viewp.findViewById(R.id.tv_index);
			TextView tv_li = (TextView) viewp.findViewById(R.id.tv_li);
			LinearLayout linear_tel = (LinearLayout) viewp
					.findViewById(R.id.linear_tel);
			LinearLayout linear_navi = (LinearLayout) viewp
					.findViewById(R.id.linear_navi);

			linear_tel.setTag(item.getContactPhone());
			linear_tel.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					final int action = MotionEventCompat
							.getActionMasked(event);
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						String tel = (String) v.getTag();
						Utils.call(getActivity(), tel);
						break;
					}
					return true;
				}
			});

			linear_navi.setTag(item);
			linear_navi.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					final int action = MotionEventCompat
							.getActionMasked(event);
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						NetStore store_vo = (NetStore) v.getTag();
						String lat = store_vo.getNetLatitude();
						String lon = store_vo.getNetLongitude();

						NaviMapVo vo = new NaviMapVo();
						vo.Start_Type = 0;
						vo.Start_Lat = mLocation.getLatitude() + "";
						vo.Start_Lng = mLocation.getLongitude() + "";
						vo.needMiddle = false;
						vo.End_Type = 0;
						vo.End_Lat = lat;
						vo.End_Lng = lon;
						vo.needNavi = true; // 指定需要导航，而非查询路线

						JSONObject all = new JSONObject();
						all.put(UniqueKey.NAVI_MAP_VO.toString(), vo);

						Intent i = new Intent(getActivity(),
								Navi_Amap_Direct.class);
						i.putExtra(UniqueKey.NAVI_MAP_VO.toString(),
								all.toJSONString());
						getActivity().startActivity(i);
						break;
					}
					return true;
				}
			});

			if(item.getStype().equals("21")){
				iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.shuniu2));
			}else if(item.getStype().equals("14")){
				iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.netstation_icon));
			}else if(item.getStype().equals("22")){
				iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.yuanqu2));
			}else{
				if(netOrzhan){
					iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.zhanstation_icon));
				}else{
					iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.netstation_icon));
				}
			}

			tv_addr.setText(item.getNetName());
			tv_context.setText(item.getContactPhone());
			// Locations over 20 characters are cut to the first 20 plus "...".
			tv_index.setText(item.getNetLocation().length() > 20 ? item
					.getNetLocation().substring(0, 20)
					+ "..." : item.getNetLocation());

			final float km_f = AMapUtils.calculateLineDistance(new LatLng(
					Latitude.doubleValue(), Longitude.doubleValue()),
					new LatLng(Double.parseDouble(item.getNetLatitude()),
							Double.parseDouble(item.getNetLongitude())))
					/ 1000;
			final String km_str = String.format("%.2f", km_f);
			tv_li.setText(km_str + "公里");

			viewLists.add(viewp);
			mPageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Card pager over netlist, one page per store, with calling and navigation actions.
	 */
	public class pageAdapter extends PagerAdapter {

		public int getCount() {
			return netlist.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * 销毁position位置的界面
		 */
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only non-null pages were added to the pager, so only those are removed.
			if (object != null) {// 页面为空时不删除
				((ViewPager) container).removeView((View) object);
			}
		}

		/**
		 * 初始化position位置的界面
		 */
		public Object instantiateItem(ViewGroup container, final int position) {
			final View viewp;

			// An empty netlist swaps the pager back to the drawer.
			if (netlist.size() == 0) {
				viewPager.setVisibility(View.GONE);
				mDrawer.setVisibility(View.VISIBLE);
			}

			if (netlist.size() < position) {
				viewp = null;
			} else {
				viewp = getActivity().getLayoutInflater().inflate(
						R.layout.viewpage_item, null);
				ImageView iv_loc = (ImageView) viewp.findViewById(R.id.iv_loc);
				TextView tv_addr = (TextView) viewp.findViewById(R.id.tv_addr);
				TextView tv_context = (TextView) viewp
						.findViewById(R.id.tv_context);
				TextView tv_index = (TextView) viewp.findViewById(R.id.tv_index);
				TextView tv_li = (TextView) viewp.findViewById(R.id.tv_li);
				LinearLayout linear_tel = (LinearLayout) viewp
						.findViewById(R.id.linear_tel);
				LinearLayout linear_navi = (LinearLayout) viewp
						.findViewById(R.id.linear_navi);

				linear_tel.setTag(netlist.get(position).getContactPhone());
				linear_tel.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						final int action = MotionEventCompat
								.getActionMasked(event);
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							String tel = (String) v.getTag();
							Utils.call(getActivity(), tel);
							break;
						}
						return true;
					}
				});

				linear_navi.setTag(netlist.get(position));
				// Navigation starts from mLocation, the current center, and ends at the store; the
				// route data goes to the navigation screen as a JSON string under the NAVI_MAP_VO
				// key.
				linear_navi.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						final int action = MotionEventCompat
								.getActionMasked(event);
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							NetStore store_vo = (NetStore) v.getTag();
							String lat = store_vo.getNetLatitude();
							String lon = store_vo.getNetLongitude();

							NaviMapVo vo = new NaviMapVo();
							vo.Start_Type = 0;
							vo.Start_Lat = mLocation.getLatitude() + "";
							vo.Start_Lng = mLocation.getLongitude() + "";
							vo.needMiddle = false;
							vo.End_Type = 0;
							vo.End_Lat = lat;
							vo.End_Lng = lon;
							vo.needNavi = true; // 指定需要导航，而非查询路线

							com.alibaba.fastjson.JSONObject all = new com.alibaba.fastjson.JSONObject();
							all.put(UniqueKey.NAVI_MAP_VO.toString(), vo);

							Intent i = new Intent(getActivity(),
									Navi_Amap_Direct.class);
							i.putExtra(UniqueKey.NAVI_MAP_VO.toString(),
									all.toJSONString());
							getActivity().startActivity(i);
							break;
						}
						return true;
					}
				});
				
				if(netlist.get(position).getStype().equals("21")){
					iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.shuniu2));
				}else if(netlist.get(position).getStype().equals("14")){
					iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.netstation_icon));
				}else if(netlist.get(position).getStype().equals("22")){
					iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.yuanqu2));
				}else{
					if(netOrzhan){
						iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.zhanstation_icon));
					}else{
						iv_loc.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.netstation_icon));
					}
				}

				tv_addr.setText(netlist.get(position).getNetName());
				tv_context.setText(netlist.get(position).getContactPhone());
				tv_index.setText(netlist.get(position).getNetLocation().length() > 20 ? netlist
						.get(position).getNetLocation().substring(0, 20)
						+ "..." : netlist.get(position).getNetLocation());

				// Shows the distance text that paint or the list adapter stored on the store, not
				// a fresh computation.
				final String km_str = netlist.get(position).getKm_str();

				tv_li.setText(km_str + "公里");

				// Pages are inserted at index 0 and tagged with their position.
				viewp.setTag(position);
				((ViewPager) container).addView(viewp, 0);
			}
			return viewp;
		}

		/**
		 * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
		 * pages match the current netlist.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	@Override
	protected boolean statisticsPage() {
		return true;
	}

	private Toast toast = null;
	/**
	 * show text
	 * 
	 * @param text
	 */
	private void showTextToast(String text) {
		// One Toast is reused, so a new message replaces the shown text instead of queueing
		// another toast.
		if (toast == null) {
			toast = android.widget.Toast.makeText(getActivity(), text,
					android.widget.Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

}
