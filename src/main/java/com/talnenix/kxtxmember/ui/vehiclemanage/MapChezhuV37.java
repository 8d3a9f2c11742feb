/*
 * Shows the car owner's vehicles as markers on an AMap map and lets the user filter them through a
 * drop-down list. A refresh or resume fetches all vehicles from the server, and paint turns each
 * one into a marker through newMarker2. On a network load newMarker2 also sorts vehicles into
 * business and empty lists, and it packs each vehicle's details into an &-separated snippet that
 * onMarkerClick and getInfoWindow read back by index. Three header tabs open a PopupWindow listing
 * all, business or empty vehicles, and picking one leaves only that vehicle's marker on the map. A
 * one-shot location fix, run through the LocationSource activate/deactivate pair, supplies the
 * distance text in each snippet.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseFragment;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.vehicle.appModel.CarOwnerMap;
import com.talnenix.vehicle.businessModel.CarOwnerMapVo;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MapChezhuV37 extends BaseFragment implements PopupWindow.OnDismissListener,AdapterView.OnItemClickListener,View.OnClickListener,
		LocationSource,AMapLocationListener,AMap.InfoWindowAdapter,AMap.OnMarkerClickListener{
	private RelativeLayout rl_title_bar;
	private TextView title,allcar,car_empty,car_transtion;
	private LinearLayout ll_mapchezhu,linear_head,linear_allcar,linear_car_empty,linear_car_transtion,ll_title,mapchezhu_dialog_head;
	/**
	 * allitems holds the last server list. bussinessItem and emptyItem are rebuilt only when paint
	 * runs with "net", so other repaints keep the previous split.
	 */
	private ArrayList<CarOwnerMapVo> allitems,bussinessItem,emptyItem;
	private LinearLayout sl;
	/**
	 * Each call to setPupwindow replaces this with a new window; the field always refers to the
	 * most recently opened list.
	 */
	private PopupWindow popupWindow;
	
	private LinearLayout ll_mapchezhu_dialog_head;
	/**
	 * Arrow icons for the tab headers: org_d marks the selected tab and gary_d the others;
	 * onCreate sets their bounds.
	 */
	private Drawable gary_d = null,org_d = null;
	private AMap aMap;
	private TextureMapView mapView;
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * The marker whose info window was built last; a tap on empty map hides that window.
	 */
	private Marker mMarker;
	/**
	 * Last successful location fix; newMarker2 measures vehicle distances from it and writes the
	 * placeholder distance while it is null.
	 */
	private AMapLocation mLocation;
	private ImageView refresh,btn_right;
	private AccountMgr mgr;
	private static final int SHOWCHOOSE=1;
	/**
	 * Runs on the main looper, so the tab and popup changes below are made on the UI thread.
	 */
	private Handler handler=new Handler(Looper.getMainLooper(), new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Same as the end of the title drop-down animation: highlight the all-vehicles tab and
			// list every vehicle when any exist.
			if(msg.what == SHOWCHOOSE){
				openOne(true,false,false);
				if(allitems!=null&&allitems.size()>0) {
					setPupwindow(linear_allcar, allitems);
				}
			}
			return false;
		}
	});

	/**
	 * ApiCaller is given this class for the vehicle/allVehicle call; getData exposes body, which
	 * is the type onOk casts its result to.
	 */
	public  static class ResponseExt extends BaseResponse{

		public CarOwnerMap.Response body;

		@Override
		public Object getData(){
			return body;
		}
	}



	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.mapchezhuv35, null);
		refresh=(ImageView)v.findViewById(R.id.refresh);
		btn_right = (ImageView)v.findViewById(R.id.btn_right);
		title=(TextView)v.findViewById(R.id.title);
		allcar=(TextView)v.findViewById(R.id.allcar);
		car_transtion=(TextView)v.findViewById(R.id.car_transtion);
		car_empty=(TextView)v.findViewById(R.id.car_empty);
		linear_head=(LinearLayout)v.findViewById(R.id.linear_head);
		ll_mapchezhu_dialog_head=(LinearLayout)v.findViewById(R.id.mapchezhu_dialog_head);
		linear_allcar=(LinearLayout)v.findViewById(R.id.linear_allcar);
		linear_car_transtion=(LinearLayout)v.findViewById(R.id.linear_car_transtion);
		linear_car_empty=(LinearLayout)v.findViewById(R.id.linear_car_empty);
		ll_title = (LinearLayout)v.findViewById(R.id.ll_title);
		mapchezhu_dialog_head = (LinearLayout)v.findViewById(R.id.mapchezhu_dialog_head);
		ll_mapchezhu = (LinearLayout)v.findViewById(R.id.ll_mapchezhu);
		mapView = (TextureMapView)v.findViewById(R.id.map);
		rl_title_bar=(RelativeLayout)v.findViewById(R.id.title_bar);
		// The map view must receive the fragment's lifecycle calls; this one and those in
		// onResume, onPause, onSaveInstanceState and onDestroy keep it in step.
		mapView.onCreate(savedInstanceState);
		title.setText("我的车辆");
		refresh.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		linear_allcar.setOnClickListener(this);
		linear_car_empty.setOnClickListener(this);
		linear_car_transtion.setOnClickListener(this);
		ll_title.setOnClickListener(this);
		return v;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter holds the same CarOwnerMapVo objects that were passed to setPupwindow, so
		// the position maps straight to a vehicle.
		CarOwnerMapVo vo=(CarOwnerMapVo) parent.getAdapter().getItem(position);
		if(!TextUtils.isEmpty(vo.getPositonInfo().getVehiclelat()) && !TextUtils.isEmpty(vo.getPositonInfo().getVehiclelng()) 
				&& Double.valueOf(vo.getPositonInfo().getVehiclelat())!=0 && Double.valueOf(vo.getPositonInfo().getVehiclelng())!=0){
			ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
			MarkerOptions options=null;
			try {
				// "one" is neither null nor "net", so newMarker2 leaves the business and empty
				// lists untouched.
				options =  newMarker2(vo,"one");
			} catch (Exception e) {
				e.printStackTrace();
			}
			markers.add(options);
			// Clearing first leaves only the chosen vehicle on the map, and the true flag moves
			// the camera to it.
			aMap.clear();
			aMap.addMarkers(markers, true);
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		}else{
			Toast.makeText(getActivity(), "没有位置", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	//消失监听
	@Override
	public void onDismiss() {
			// However the popup closes (outside tap, item pick or DismissPop), every tab goes back
			// to the unselected look.
			openOne(false, false, false);
	}

	/** 对marker标注点点击响应事件 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only business vehicles (field [2] is "1") open the details screen, and only when the
		// snippet has at least 7 fields, so index 6 exists.
		if (marker.getSnippet()!=null&&marker.getSnippet().split("&").length>6
				&&"1".equals(marker.getSnippet().split("&")[2])) {
			Intent intent = new Intent();
			intent.putExtra("vphone",marker.getSnippet().split("&")[6]);
			intent.putExtra("vehiclenum",marker.getSnippet().split("&")[4]);
			intent.putExtra("tag","query");
			intent.setClass(getActivity(), VehicleDetailsV35.class);
			startActivity(intent);
		}
		// Returning false lets the map show the marker's info window as well.
		return false;
	}

	//从网络拉去所有车辆
	private void getAllVehicleFromNet(final ObjectAnimator animator){
		// The owner id comes from the logged-in account held in mgr.
		CarOwnerMap.Request request = new CarOwnerMap.Request();
		request.setCarOwnerId(mgr.getSmartId());
		ApiCaller.call(getActivity(), "vehicle/allVehicle", request, true,false, new ApiCaller.AHandler(getActivity(), ResponseExt.class, false, null, null) {

			@Override
			protected void onOk(Object rtnObject) {
				super.onOk(rtnObject);
				// The animator is the spinning refresh icon; each outcome (ok, error, exception,
				// failure) ends it, which stops the infinite rotation. On resume it is null.
				if(animator!=null) {
					animator.end();
				}
				CarOwnerMap.Response rtn = (CarOwnerMap.Response) rtnObject;
				// The list is stored before painting so the tabs and the title drop-down can reuse
				// it without another request.
				allitems=(ArrayList<CarOwnerMapVo>)rtn.getList();
				paint(allitems,"net");

			}

			@Override
			protected void onErr(ResponseHeader header) {
				super.onErr(header);
				if(animator!=null) {
					animator.end();
				}

			}

			@Override
			protected void onException(Exception he, String s) {
				super.onException(he, s);
				if(animator!=null) {
					animator.end();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				if(animator!=null) {
					animator.end();
				}
			}
		});


	}
	
	//绘图
	public void paint(ArrayList<CarOwnerMapVo> allitems,String fromWhere){
		ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();

		// Only a network load resets the two filtered lists; newMarker2 refills them while
		// building markers.
		if(fromWhere!=null&&"net".equals(fromWhere)){
			bussinessItem=new ArrayList<CarOwnerMapVo>();
			emptyItem=new ArrayList<CarOwnerMapVo>();
		}
		// Vehicles without a usable position come back as null, and those whose data throws are
		// caught, so both are skipped rather than stopping the loop.
		for (CarOwnerMapVo item: allitems) {
			MarkerOptions option = null;
			try {
				option = newMarker2(item,fromWhere);
				if (option == null) continue;
			}catch (Exception e){
				e.printStackTrace();
				continue;
			}
			markers.add(option);
		}

		// The count is the size of the whole list, including vehicles skipped for having no
		// position.
		title.setText("我的车辆" + "(" + allitems.size() + ")");
		aMap.clear();
		// The true flag asks the map to fit the camera to the new markers after the old ones are
		// cleared.
		aMap.addMarkers(markers, true);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mgr=new AccountMgr(getActivity());
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
			org_d=getResources().getDrawable(R.drawable.icon_tringle_2, getActivity().getTheme());
		else
			org_d=getResources().getDrawable(R.drawable.icon_tringle_2);
		// setCompoundDrawables draws with each drawable's own bounds, so the bounds are set once
		// here before openOne uses the icons.
		org_d.setBounds(0, 0, org_d.getMinimumWidth(), org_d.getMinimumHeight());
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
			gary_d=getResources().getDrawable(R.drawable.icon_tringle, getActivity().getTheme());
		else
			gary_d=getResources().getDrawable(R.drawable.icon_tringle);
		gary_d.setBounds(0, 0, gary_d.getMinimumWidth(), gary_d.getMinimumHeight());
	}
	public void setPupwindow(View v, List<CarOwnerMapVo> vos) {
        View contentView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.maplistpup, null); 
        
		ListView lv_mappu = (ListView) contentView.findViewById(R.id.lv_mappu);
		lv_mappu.setDividerHeight(0);

		//设置ListView大小
		if (vos != null && vos.size() >= 4) {
			// With four or more vehicles the list is fixed at two fifths of the screen height and
			// scrolls, e.g. a 1920 px tall screen gives 768 px.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lv_mappu.getLayoutParams();
			lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 2 / 5;
			lv_mappu.setLayoutParams(lp);
		}

		BaseListAdapter adapter = new BaseListAdapter(vos, getActivity());
		lv_mappu.setAdapter(adapter);
		lv_mappu.setOnItemClickListener(this);
		popupWindow =new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(contentView);  
        popupWindow.setOutsideTouchable(true);  
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // A background drawable is set together with outside-touchable and focusable, so a tap
        // outside the window dismisses it and fires onDismiss.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  
        popupWindow.update();
        popupWindow.setTouchable(true);  
        // onDismiss resets the tab highlight, so the tabs always match whether a list is open.
        popupWindow.setOnDismissListener(this);
        popupWindow.setFocusable(true); 
        popupWindow.showAsDropDown(v);
	}
	/**
	 * Each flag turns its tab text to color0 with the orange arrow; a false flag gives color2 and
	 * the grey arrow. Callers pass at most one true.
	 */
	public void openOne(boolean isallcar,boolean iscarempty,boolean iscartranstion){
		if(isallcar){
			allcar.setTextColor(getResources().getColor(R.color.color0));
			allcar.setCompoundDrawables(null, null, org_d, null);
		}else{
			allcar.setTextColor(getResources().getColor(R.color.color2));
			allcar.setCompoundDrawables(null, null, gary_d, null);
		}
		if(iscarempty){
			car_empty.setTextColor(getResources().getColor(R.color.color0));
			car_empty.setCompoundDrawables(null, null, org_d, null);
		}else{
			car_empty.setTextColor(getResources().getColor(R.color.color2));
			car_empty.setCompoundDrawables(null, null, gary_d, null);
		}
		if(iscartranstion){
			car_transtion.setTextColor(getResources().getColor(R.color.color0));
			car_transtion.setCompoundDrawables(null, null, org_d, null);
		}else{
			car_transtion.setTextColor(getResources().getColor(R.color.color2));
			car_transtion.setCompoundDrawables(null, null, gary_d, null);
		}
	}
	
	public void DismissPop(){
		if(popupWindow!=null){
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
				// The tabs are reset only when a popup was actually closed here; otherwise nothing
				// changes.
				openOne(false, false, false);
			}
		}

	}
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch(v.getId()){
		//切换到车辆管理
		case R.id.btn_right:
			intent=new Intent();
			intent.setClass(getActivity(), FragVehicleManage_V35.class);
			startActivity(intent);
			break;
		case R.id.ll_title:
			// A translationY of 0 means the tab header is at its resting position, so this tap
			// slides it down and then opens the list. Otherwise it slides back up and the full map
			// is redrawn.
			if(ll_mapchezhu_dialog_head.getVisibility() == View.GONE){
				ll_mapchezhu_dialog_head.setVisibility(View.VISIBLE);
			}
			// If a list is already open, this tap only closes it and the header stays where it is.
			if(ll_mapchezhu_dialog_head.getTranslationY()==0){
				if(popupWindow!=null){
					if(popupWindow.isShowing()){
						DismissPop();
						break;
					}
				}
				// Moves the header down by its own height minus one pixel. The listener is added
				// after start, which still works because the animation ends on a later frame.
				ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ll_mapchezhu_dialog_head, "translationY", 0, ll_mapchezhu_dialog_head.getHeight() + 0 -1);
				objectAnimator1.setDuration(200).start();
				objectAnimator1.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {
					}
					@Override
					public void onAnimationEnd(Animator animator) {
						// Defaults to the all-vehicles tab once the header has finished sliding
						// into view.
						openOne(true,false,false);
						if(allitems!=null&&allitems.size()>0) {
							setPupwindow(linear_allcar, allitems);
						}
					}
					@Override
					public void onAnimationCancel(Animator animator) {

					}

					@Override
					public void onAnimationRepeat(Animator animator) {
					}
				});
 
			}else{
			    int dialogHeaderTransY=rl_title_bar.getHeight()-ll_mapchezhu_dialog_head.getHeight();
				int moveUpY =  rl_title_bar.getHeight();
				// Reverse slide back to translationY 0; when it ends, any open list is closed and
				// all stored vehicles are painted again.
				ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ll_mapchezhu_dialog_head, "translationY", ll_mapchezhu_dialog_head.getHeight() + 0 -1,0);
				objectAnimator1.setDuration(200).start();
				
				objectAnimator1.addListener(new AnimatorListenerAdapter(){
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// paint is called with "ll_title" rather than "net", so the business and
						// empty lists keep their current contents.
						DismissPop();
						if(allitems!=null&&allitems.size()>0) {
							paint(allitems,"ll_title");
						}

					}
				});
			}
			break;
		case R.id.refresh: 
				// One full turn every 500 ms, repeated without end at a constant speed;
				// getAllVehicleFromNet stops it when the request finishes.
				ObjectAnimator animator= ObjectAnimator.ofFloat(refresh, "rotation", 0, 360);
				animator.setDuration(500);
				animator.setRepeatMode(ValueAnimator.RESTART);
				animator.setRepeatCount(ValueAnimator.INFINITE);
				animator.setInterpolator(new LinearInterpolator());
				animator.start();
			getAllVehicleFromNet(animator);
			break;
		case R.id.linear_allcar:
			// When a list is already showing, only the highlight changes and no second popup is
			// opened.
			if(popupWindow!=null){
				if(popupWindow.isShowing()){
					openOne(true, false, false);
					break;
				}
			}
			openOne(true, false, false);
			if(allitems!=null&&allitems.size()>0) {
				setPupwindow(linear_allcar, allitems);
			}
			break;
		case R.id.linear_car_transtion:
			if(popupWindow!=null){
				if(popupWindow.isShowing()){
					openOne(false, false, true);
					break;
				}
			}
			openOne(false, false, true);
			// Every filtered list is anchored under linear_allcar, so all three popups drop from
			// the same place.
			if(bussinessItem!=null&&bussinessItem.size()>0) {
				setPupwindow(linear_allcar, bussinessItem);
			}
			break;
		case R.id.linear_car_empty:
			if(popupWindow!=null){
				if(popupWindow.isShowing()){
					openOne(false, true, false);
					break;
				}
			}
			openOne(false, true, false);
			if(emptyItem!=null&&emptyItem.size()>0) {
				setPupwindow(linear_allcar, emptyItem);
			}
			break;
		}
	}
	

	private void locMyself(){
		// Relies on mlocationClient having been created by activate. After onPause, deactivate
		// sets it to null.
		mlocationClient.startLocation();
	}

	
	/************** 高德 ****************************/

	private void setUpMap() {
		// 如果aMap不存在，使用mapView.getMap()为其赋值
		if (aMap == null) {
			// The map object is fetched once and kept; later resumes only re-apply the settings
			// below.
			aMap = mapView.getMap();
		}

		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(AMap.LOCATION_TYPE_SHOW);
		// 设置标注点监听
		aMap.setOnMarkerClickListener(this);
		// 设置自定义infoWindow
		aMap.setInfoWindowAdapter(this);
		// mMarker is set in getInfoWindow, so this hides whichever info window was opened last.
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				if (mMarker != null) {
					mMarker.hideInfoWindow();
				}
			}
		});
		aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
			}
		});
	}

	
	
	
	/**
	 * 自定义View并且将其转换为一个bitmap对象*
	 */
	//生成Marker
	public MarkerOptions newMarker2(CarOwnerMapVo item,String fromWhere) throws Exception {
		MarkerOptions option = new MarkerOptions();
		// A status of "1" marks a business vehicle; any other value counts as empty.
		boolean statu=item.getVehicleInfo().getStatus().equals("1")?true:false;
		//声明业务车辆和空车数据
		if(fromWhere!=null&&"net".equals(fromWhere)){
			if(statu){
				bussinessItem.add(item);
			}else{
				emptyItem.add(item);
			}
		}
		// A vehicle needs non-empty, nonzero latitude and longitude to get a marker; otherwise the
		// method returns null, after it has already been sorted into a list on a network load.
		if(!TextUtils.isEmpty(item.getPositonInfo().getVehiclelat()) && !TextUtils.isEmpty(item.getPositonInfo().getVehiclelng()) 
				&& Double.valueOf(item.getPositonInfo().getVehiclelat())!=0 && Double.valueOf(item.getPositonInfo().getVehiclelng())!=0)
		{
			option.position(new LatLng(
					Double.valueOf(item.getPositonInfo().getVehiclelat()), Double
							.valueOf(item.getPositonInfo().getVehiclelng())));
			option.title(item.getPositonInfo().getAddress());
			StringBuffer info=new StringBuffer();
			//计算用时
			try {
				// The distance comes back in meters, so it is divided by 1000 to get km. Before
				// any location fix sets mLocation, the distance text holds the "@#$*" placeholder.
				String hour="@#$*";
				// The line distance assumes 60 km/h: at 1 hour or more it shows km/60 hours,
				// otherwise km/60*60, which equals the km value, as minutes. For example, 90 km
				// gives 1.5 hours and 30 km gives 30.0 minutes.
				if(mLocation!=null){
				float km_f= AMapUtils.calculateLineDistance(new LatLng(mLocation.getLatitude(),mLocation.getLongitude()),
						new LatLng(Double.parseDouble(item.getPositonInfo().getVehiclelat()),Double.parseDouble(item.getPositonInfo().getVehiclelng())))
						/1000;
				String km_str=String.format("%.1f",km_f);

				hour="";
				if(km_f/60>=1){
					hour=String.format("%.1f",km_f/60)+"小时";
				}else{
					hour=String.format("%.1f",km_f/60*60)+"分钟";
				}
				hour= "距离"+km_str+"公里"+"，大约需要"+hour;
				}
				//时间
				String positionTime=item.getPositonInfo().getVehicletime();
				if(!TextUtils.isEmpty(positionTime)){
					info.append(positionTime+"&");
				}else{
					info.append("@#$*&");
				}
				//地址
				String address=item.getPositonInfo().getAddress();
				if (!TextUtils.isEmpty(address)) {
					info.append(address+"&");
				}else{
					info.append("@#$*&");
				}
				//是否是业务车辆
				if (statu) {
					info.append("1&");
				}else{
					info.append("0&");
				}
				//姓名
				String name = item.getVehicleInfo().getDriverName();
				if (!TextUtils.isEmpty(name)) {
					// Only the driver's first character is kept, followed by a fixed suffix.
					name = name.substring(0, 1) + "师傅";
					info.append(name+"&");
				}else{
					info.append("@#$*&");
				}
				//车牌号
				String num = item.getVehicleInfo().getVehiclenum();
				if (!TextUtils.isEmpty(num)) {
					if (!TextUtils.isEmpty(info)) {
						info.append(num+"&");
					}				
				}else{
					info.append("@#$*&");
				}
				//信用值
				String score =item.getVehicleInfo().getScore();
				if(!TextUtils.isEmpty(score)){
					if(!TextUtils.isEmpty(score)){
						info.append(score+"&");
					}
				}else{
					info.append("@#$*&");
				}
				//电话号码
				String phone =item.getVehicleInfo().getDriverPhone();
				if(!TextUtils.isEmpty(phone)){
					if(!TextUtils.isEmpty(info)){
						info.append(phone+"&");
					}			
				}else{
					info.append("@#$*&");
				}
				info.append(hour);
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("MapHuozhu", "返回的json肯定有误");
			}
			
			// Snippet layout, split on "&": [0] position time, [1] address, [2] "1" for a business
			// vehicle else "0", [3] driver label, [4] plate, [5] score, [6] phone, [7] distance
			// text. Empty fields hold the "@#$*" placeholder so the indexes stay fixed. If the try
			// block throws, the snippet is cut short at that point.
			option.snippet(info.toString());
			
			//图标
			View llmarker=getActivity().getLayoutInflater().inflate(R.layout.marker_item_v37, null);
			//编号
			TextView vn=(TextView)llmarker.findViewById(R.id.vehiclenum);
			ImageView vehicleicon=(ImageView)llmarker.findViewById(R.id.vehicleicon);
			// isPosition repeats the coordinate test against the literal "0" as well as emptiness;
			// the icon below is set only when it holds.
			boolean isPosition=!item.getPositonInfo().getVehiclelat().equals("0")&&
			                  !item.getPositonInfo().getVehiclelng().equals("0")
			    &&!TextUtils.isEmpty(item.getPositonInfo().getVehiclelat())&&!TextUtils.isEmpty(item.getPositonInfo().getVehiclelng());
			boolean isPositionNow=true;
			// CalDate returns 100 when the time can't be parsed, so a missing or bad timestamp
			// also counts as stale. For example, a fix 45 minutes old gives 45 > 30, and the
			// marker gets the grey icon.
			if(CalDate(item)>30){
				isPositionNow=false;
		
			}
			// Order matters: staleness wins over status, so an old fix is grey whether the vehicle
			// is business or empty.
			if(isPosition&&!isPositionNow){
				vehicleicon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.garyvehiclev35));
			}else if(isPosition&&item.getVehicleInfo().getStatus().equals("1")){
				vehicleicon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.fullsign));
			}else if(isPosition&&!item.getVehicleInfo().getStatus().equals("1")){
				vehicleicon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.emptysign));
			}
			
			vn.setText(item.getVehicleInfo().getVehiclenum());
			option.icon(BitmapDescriptorFactory
					.fromView(llmarker));
		}else{
			option = null;
		}

		return option;

	}

	private long CalDate(CarOwnerMapVo item){
		// The default of 100 minutes is returned whenever parsing fails, which is above the
		// 30-minute staleness limit.
		long minutes=100;
		try{
			SimpleDateFormat  sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			//获取车辆信息时间
			String dateString=item.getPositonInfo().getVehicletime();
			//获取现在时间
			Calendar calendar= Calendar.getInstance();
			// Minutes are whole numbers from integer division; for example, 150 seconds gives 2.
			long nowDate=calendar.getTime().getTime();
			//获取车辆信息的时间

			long positonDate=sdf.parse(dateString).getTime();

			//比较时间大小
			minutes=(nowDate-positonDate)/(1000*60);

		}catch(Exception e){

		}

		return minutes;
	}
	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 初始化AMap对象
		setUpMap();
		//初始化定位
		locMyself();
		mapView.onResume();
		//位置信息默认查询列表
		if(getUserVisibleHint()){
			// The server list is requested on resume only while the fragment is visible to the
			// user.
			getAllVehicleFromNet(null);
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops and destroys the location client so no fix is requested while paused; activate
		// builds a new one afterwards.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}


	/**
	 * 定位回调
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			// Only a fix with error code 0 moves the blue dot and replaces mLocation; failures are
			// logged and the older fix is kept.
			if (amapLocation != null
					&& amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				mLocation = amapLocation;
			} else {
				Log.e("AmapErr", "Location ERR:" + amapLocation.getErrorInfo());
			}
		}
	}
	
	@Override
	public View getInfoWindow(Marker marker) {
		// Remembered so the map-click listener can hide this window later.
		mMarker = marker;

		View view = getActivity().getLayoutInflater().inflate(R.layout.info_window6, null);

		//定位
		TextView txt_loc = (TextView)view.findViewById(R.id.tv_loc);
		//联系人姓名
		TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
		//车牌号码
		TextView tv_car_no = (TextView)view.findViewById(R.id.tv_car_no);

		//关于路线
		TextView tv_about_route=(TextView)view.findViewById(R.id.tv_about_route);

		// 联系电话
		TextView tv_tel = (TextView) view.findViewById(R.id.tv_tel);
		ImageView img_right = (ImageView)view.findViewById(R.id.img_right);
		img_right.setImageResource(R.drawable.icon_order_1);
		// The indexes below follow the snippet layout built in newMarker2. If parsing snippets[0]
		// throws, none of the text fields are set and the view is returned blank.
		final String snippets[] = marker.getSnippet().split("&");
		SimpleDateFormat df = new SimpleDateFormat(
				"yy-MM-dd HH:mm:ss");//设置日期格式
		Date d1;
		try {
			d1 = df.parse(snippets[0]);
			Calendar cal = Calendar.getInstance();
			cal.setTime(d1);
			String date = cal.get(Calendar.MONTH)+1 + "/" + cal.get(Calendar.DAY_OF_MONTH)
					+" " + cal.get(Calendar.HOUR_OF_DAY) + "/"
					+ cal.get(Calendar.MINUTE);
			Date d2 = new Date();
			long time = d2.getTime() - d1.getTime();
			// Integer hours must exceed 1, so the age suffix appears from 2 hours up, e.g. 2 h 40
			// min gives 2.
			if (time / 3600000 > 1) {
				// time/3600000 is already a whole number, so adding 0.5 and casting leaves it
				// unchanged: 2 stays 2.
				int hourBefore = (int) (time / 3600000 + 0.5);
				txt_loc.setText(snippets[1].equals("@#$*") ? "" : snippets[1]+ date + " "+ hourBefore + "小时前");
			} else {
				txt_loc.setText(snippets[1]);
			}
			tv_name.setText("@#$*".equals(snippets[3]) ? "" : snippets[3]);
			tv_car_no.setText("@#$*".equals(snippets[4]) ? "" : snippets[4]);
			tv_about_route.setText("@#$*".equals(snippets[7]) ? "" : snippets[7]);
			
			tv_tel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Field [6] is the driver phone, or the placeholder when the vehicle had none.
					Utils.call(getActivity(), snippets[6]);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returning null here leaves the whole window to getInfoWindow.
		return null;
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// The client is created only when none exists; it is set up for a single high-accuracy fix
		// and reports to onLocationChanged.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(getActivity());
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mLocationOption.setOnceLocation(true);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();// 启动定位
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Clearing the listener makes onLocationChanged ignore any fix that arrives after this
		// point.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		// Setting the field to null lets the next activate create a fresh client.
		mlocationClient = null;
	}

	@Override
	protected boolean statisticsPage() {
		return true;
	}

}
