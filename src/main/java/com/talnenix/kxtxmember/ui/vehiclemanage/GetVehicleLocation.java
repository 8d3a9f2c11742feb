/*
 * An Android screen that collects a vehicle plate number and the accompanying driver's name, phone
 * and ID card number, then requests that vehicle's location and track from the server. Intent
 * extras prefill the fields, and the "type" extra picks one of two request paths: "vehicle" posts
 * to the owner endpoint, and anything else posts to the driver endpoint with the familiar-vehicle
 * id. Both paths check the form with isOk and derive an operate type from how the form differs
 * from the prefilled values. On a successful reply the screen opens LocationAndTrackV38 with the
 * response and closes itself.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.IDCardUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.vehicle.appModel.SearchTVehicleList;
import com.talnenix.vehicle.appModel.VehicleLocation;
import com.talnenix.vehicle.vo.FamiliarVehicleVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**已有车辆定位轨迹查看*/
public class GetVehicleLocation extends BaseActivity {

	/**
	 * Read from the "type" extra. "vehicle" selects the vehicle bean and the owner endpoint; every
	 * other value selects the familiar-vehicle object and the driver endpoint.
	 */
	private String type;
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.zjProtocol)
	private TextView zjProtocol;
	@ViewInject(R.id.vehicleNum_value)
	private EditText vehicleNum_value;
	@ViewInject(R.id.driverName_value)
	private EditText driverName_value;
	@ViewInject(R.id.driverPhone_value)
	private EditText driverPhone_value;
	@ViewInject(R.id.driverIdentitycard_value)
	private EditText driverIdentitycard_value;
	@ViewInject(R.id.btn_getlocation)
	private Button btn_getlocation;

	private String driverName;
	private String vphone;
	private String vehicleId; // 车辆id
	private String vehicleDriverId; // 车辆司机关联id
	private String ownerPhone;// 托运人电话
	private String vehicleNum;// 车牌

	/**
	 * Parsed as an int only on the familiar-vehicle path, where it becomes the request's
	 * friendship vehicle id.
	 */
	private String familiarVehicleId;
	/**
	 * Only set when the intent carries a "vehicle" extra. It supplies the original ID card number
	 * that prefills the form and that getOperateType compares against.
	 */
	private SearchTVehicleList.Response.Records vehicleBean;
	/**
	 * Only set when the intent carries a "familiarVehicle" extra, and used the same way as
	 * vehicleBean on the familiar-vehicle path.
	 */
	private FamiliarVehicleVo familiarVehicleVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getvehiclelocation);
		// Injection must run before initData, because initData writes to the injected views.
		ViewUtils.inject(this);
		initData();
		initLinearner();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs this analytics event on every resume, not just on first creation.
		Umeng_Util.umengAnalysisHasnotMap(GetVehicleLocation.this, "zaitu_renzheng_jinru");
	}

	private void initLinearner() {
		// Checks the ID card only when the field loses focus. It toasts on an empty or invalid
		// number but does not block leaving the field; isOk repeats the check before any submit.
		driverIdentitycard_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (StringUtils.IsEmptyOrNullString(((EditText) v).getText().toString().trim())) {
						GetVehicleLocation.this.toast("身份证号不能为空");
					}else if(!IDCardUtil.isIDCard(((EditText) v).getText().toString().trim())){
						GetVehicleLocation.this.toast("身份证号不正确");
					}
				}
			}
		});
	};

	private void initData() {
		type = getIntent().getStringExtra("type"); // vehicle familiarvehicle
		driverName = getIntent().getStringExtra("driverName");
		vphone = getIntent().getStringExtra("vphone");
		vehicleId = getIntent().getStringExtra("vehicleId");
		vehicleDriverId = getIntent().getStringExtra("vehicleDriverId");
		ownerPhone = getIntent().getStringExtra("ownerPhone");
		vehicleNum = getIntent().getStringExtra("vehicleNum");
		familiarVehicleId = getIntent().getStringExtra("familiarVehicleId");
		if (getIntent().hasExtra("vehicle"))
			vehicleBean = (SearchTVehicleList.Response.Records) getIntent().getSerializableExtra("vehicle");
		if (getIntent().hasExtra("familiarVehicle"))
			familiarVehicleVo = (FamiliarVehicleVo) getIntent().getSerializableExtra("familiarVehicle");

		title.setText("随车司机信息");
		// Each prefilled field is locked so it cannot be edited. A field with no extra stays
		// editable, so the user can type that value.
		if (!TextUtils.isEmpty(vehicleNum)) {
			vehicleNum_value.setText(vehicleNum);
			vehicleNum_value.setEnabled(false);
		} else {
			vehicleNum_value.setEnabled(true);
		}

		if (!TextUtils.isEmpty(driverName)) {
			driverName_value.setText(driverName);
			driverName_value.setEnabled(false);
		} else {
			driverName_value.setEnabled(true);
		}
		if (!TextUtils.isEmpty(vphone)) {
			driverPhone_value.setText(vphone);
			driverPhone_value.setEnabled(false);
		} else {
			driverPhone_value.setEnabled(true);
		}
		// The ID card is prefilled from the bean that matches the type and stays editable. If the
		// user changes it, getOperateType sends "0".
		if("vehicle".equals(type)){
			if (!TextUtils.isEmpty(vehicleBean.getCardNo())) {
				driverIdentitycard_value.setText(vehicleBean.getCardNo());
			}
		}else{
			if (!TextUtils.isEmpty(familiarVehicleVo.getCardNo())) {
				driverIdentitycard_value.setText(familiarVehicleVo.getCardNo());
			}
		}
	}

	@OnClick({R.id.back, R.id.btn_getlocation, R.id.zjProtocol })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.zjProtocol:
			Intent it = new Intent();
			// Joins the app server base address with the agreement page path and passes the result
			// to the generic HTML container screen.
			String url = new HttpConstant().getAppNewSvrAddr() + "jsp/vehicle/positionLinsenceAgreement.jsp";
			it = new Intent(GetVehicleLocation.this, CommonHtmlContainerActivity.class);
			it.putExtra("plugin_url", url);
			it.putExtra("plugin_name", "查询车辆位置和轨迹协议");
			startActivity(it);
			break;
		case R.id.btn_getlocation:
			// 判断
			if(isOk()){
				Umeng_Util.umengAnalysisHasnotMap(GetVehicleLocation.this, "zaitu_renzheng_guoqu");
				// The type chosen in initData decides which request is sent.
				if("vehicle".equals(type))
					getVehicleLocationAndTrack();
				else
					getFrimilyLocationAndTrack();
			}

			break;

		}
	}

	/**
	 * Checks run in a fixed order, and only the first failure is toasted. The emptiness checks use
	 * the untrimmed text, so a field of spaces passes them, but the phone and ID card validators
	 * still run on that text.
	 */
	private boolean isOk() {
		if (TextUtils.isEmpty(vehicleNum_value.getText().toString())) {
			toast("车牌号不能为空!");
		} else if (TextUtils.isEmpty(driverName_value.getText().toString())) {
			toast("随车司机不能为空!");
		} else if (TextUtils.isEmpty(driverPhone_value.getText().toString())) {
			toast("随车电话不能为空!");
		} else if (!ClassPathResource.isMobileNO(driverPhone_value.getText().toString())) {
			toast("随车电话格式不对");
		} else if (TextUtils.isEmpty(driverIdentitycard_value.getText().toString())) {
			toast("随车身份证号不能为空!");
		} else if(!IDCardUtil.isIDCard(driverIdentitycard_value.getText().toString().trim())){
			toast("身份证号不正确");			
		} else {
			return true;
		}
		return false;
	}

	// 获取亲情车辆的位置和轨迹
	private void getFrimilyLocationAndTrack() {
		// Builds the familiar-vehicle request from the trimmed form values and the ids from the
		// extras, with "2" as the operate type used when a field has changed.
		VehicleLocation.Request request = new VehicleLocation.Request();
		request.setCardNo(driverIdentitycard_value.getText().toString().trim());
		request.setVehiclenum(vehicleNum_value.getText().toString().trim());
		request.setDriverName(driverName_value.getText().toString().trim());
		request.setDriverPhone(driverPhone_value.getText().toString().trim());
		request.setOwnerphone(ownerPhone);
		request.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));
		// The id extras are parsed with Integer.parseInt, so they must hold decimal integers.
		request.setVehicleDriverId(Integer.parseInt(vehicleDriverId));
		request.setFriendshipVehicleId(Integer.parseInt(familiarVehicleId));
		request.setOperateType(getOperateType("2"));
		// The reply is parsed as ResponseExt1, and its body reaches onOk as the Response object.
		ApiCaller.call(this, "vehicle/api/oper/getVehicleLocationDriver", request, true, true, new ApiCaller.AHandler(this, ResponseExt1.class, false, null, null) {
			@Override
			protected void onOk(Object data) {
				super.onOk(data);
				Response response = (Response) data;
				if (response.isSuccess()) {
					Intent intent = new Intent();
					intent.putExtra("track", response);
					intent.setClass(ctx, LocationAndTrackV38.class);
					GetVehicleLocation.this.startActivity(intent);
					GetVehicleLocation.this.finish();

				} else {
					if (!TextUtils.isEmpty(response.getMessage()))
						GetVehicleLocation.this.toast(response.getMessage());
					// The screen closes on a failed reply too, after toasting any message the
					// server sent.
					GetVehicleLocation.this.finish();
				}
			}

			@Override
			protected void onErr(ResponseHeader hdr) {
				super.onErr(hdr);
				if (TextUtils.isEmpty(hdr.msg))
					hdr.msg = "后台没有返回错误信息";
				// Empty error text is replaced, and longer text is cut to 100 characters before it
				// is shown in a dialog. A 250-character message shows only its first 100.
				if (hdr.msg.length() > 100)
					hdr.msg = hdr.msg.substring(0, 100);
				DialogUtil.inform(ctx, hdr.msg, err);
			}
		});
	}
	/**
	 * 获取操作状态{操作状态：0 解除  1 添加  2查看 3 不操作}
	 */
	private String getOperateType(String statu) {
		// Returns "3" when plate, driver name and phone all match their extras and the ID card
		// also matches. It returns "0" when those three match but the ID card differs from the
		// type's bean. When any of the three was edited, it returns the caller's default. For
		// example, plate "A1" unchanged, name and phone unchanged, and ID card edited gives "0";
		// an edited phone gives "1" from the vehicle path.
		if(TextUtils.equals(vehicleNum, vehicleNum_value.getText().toString().trim()) && TextUtils.equals(driverName, driverName_value.getText().toString().trim())
						&& TextUtils.equals(vphone, driverPhone_value.getText().toString().trim())){//如果车牌与司机  司机手机号都一样  则判断身份证信息
			if("vehicle".equals(type) && vehicleBean != null && !TextUtils.equals(vehicleBean.getCardNo(), driverIdentitycard_value.getText().toString().trim())){
					return "0";
			}else if("familiarvehicle".equals(type) && familiarVehicleVo != null && !TextUtils.equals(familiarVehicleVo.getCardNo(), driverIdentitycard_value.getText().toString().trim())){
				return "0";
			}
			return "3";//不需要操作数据库
		}
		return statu;
	}
	// 获取车辆的位置和轨迹
	private void getVehicleLocationAndTrack() {
		// Same form fields as the familiar path, but it sends the vehicle id and uses "1" as the
		// default operate type.
		VehicleLocation.Request request = new VehicleLocation.Request();
		request.setCardNo(driverIdentitycard_value.getText().toString().trim());
		request.setVehiclenum(vehicleNum_value.getText().toString().trim());
		request.setDriverName(driverName_value.getText().toString().trim());
		request.setDriverPhone(driverPhone_value.getText().toString().trim());
		request.setOwnerphone(ownerPhone);
		request.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));
		request.setVehicleDriverId(Integer.parseInt(vehicleDriverId));
		request.setVehicleId(Integer.parseInt(vehicleId));
		request.setOperateType(getOperateType("1"));
		ApiCaller.call(this, "vehicle/api/oper/getVehicleLocationOwner", request, true, true, new ApiCaller.AHandler(this, ResponseExt1.class, false, null, null) {
			@Override
			protected void onOk(Object data) {
				super.onOk(data);
				Response response = (Response) data;
				if (response.isSuccess()) {
					Intent intent = new Intent();
					intent.putExtra("track", response);
					// Besides the response, the source object is forwarded to the track screen
					// under a key that depends on the type.
					if("vehicle".equals(GetVehicleLocation.this.type)){
						intent.putExtra("vehicle", GetVehicleLocation.this.vehicleBean);
					}else{
						intent.putExtra("familiarvehicle", GetVehicleLocation.this.familiarVehicleVo);
					}
					intent.setClass(GetVehicleLocation.this, LocationAndTrackV38.class);
					ctx.startActivity(intent);
					GetVehicleLocation.this.finish();
				} else {
					if (!TextUtils.isEmpty(response.getMessage()))
						GetVehicleLocation.this.toast(response.getMessage());
					GetVehicleLocation.this.finish();
				}
			}

			@Override
			protected void onErr(ResponseHeader hdr) {
				super.onErr(hdr);
				if (TextUtils.isEmpty(hdr.msg))
					hdr.msg = "后台没有返回错误信息";
				if (hdr.msg.length() > 100)
					hdr.msg = hdr.msg.substring(0, 100);
				DialogUtil.inform(ctx, hdr.msg, err);
			}
		});
	}

	/**
	 * The wrapper the API caller parses replies into. getData exposes its body field as the
	 * payload handed to onOk.
	 */
	public static class ResponseExt1 extends BaseResponse {
		public Response body;
		@Override
		public Object getData() {
			return body;
		}
	}

}
