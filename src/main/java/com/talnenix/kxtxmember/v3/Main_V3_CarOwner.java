/*
 * Runs the car-owner home screen, where a bottom bar of three tabs (home, map, personal info)
 * swaps three fragments inside one frame layout. onCreate stores car owner as the last role and
 * builds the views. It drops fragments the system restored, then adds the home or info fragment
 * depending on the FROMORGLISTCHOOSE extra. Tab clicks update the highlight through switch_fun and
 * swap fragments through switchFragment, and all three listeners share Last_func as the current
 * tab. Each resume either sends a newly registered user to authentication or queries vehicle
 * authorization status, and a successful status shows a dialog whose confirm button calls the
 * license API.
 */
package com.talnenix.kxtxmember.v3;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.Func_Buttons;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.PrefMgrForever;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.ui.KxtxMemberApplication;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.ui.vehiclemanage.MapChezhuV37;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.LoginOrReplaceSaveDataUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.MyInfo_V35;
import com.talnenix.kxtxmember.v35.PersonAndBusinessAuth;
import com.talnenix.kxtxmember.v36.OrgListChoose;
import com.talnenix.sysoper.account.businessModel.OrgsInfo;
import com.talnenix.vehicle.appModel.VehicleAuthorizationStatus;
import com.talnenix.vehicle.appModel.VehicleLicense;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Main_V3_CarOwner extends BaseActivity {

	private LinearLayout func_myorder_page;//需要隐藏的页面按钮层
	/**
	 * A value of 1 makes onCreate open the info tab first; any other value, or a missing extra,
	 * opens the home tab.
	 */
	private int fromOrgListChoose;//判断是否展示中转部相关的地方
	private Fragment _CarInMap;
	private MyInfo_V35 _MyInfo_V35;
	private Main_V3_CarOwner_Fragment _Main_V3_CarOwner_Fragment;
	private ImageView img_map, img_home, img_my_center;
	private LinearLayout linear_home, linear_map, linear_mine;
	private TextView tv_home, tv_map, tv_mine;
	private ViewPager vpager = null;
	private ViewPager vpager_function = null;
	private RadioGroup _radioGroup = null;
	public List<String> _adv_imgURL = new ArrayList<String>();
	private String KEY = "CAR_OWNER";
	private Main_V3_CarOwner _Main_V3_CarOwner;
	private int _galleryImgIndex = 0;
	private AccountMgr sp;
	private List<Func_Buttons> Func_Buttons_List = new ArrayList<Func_Buttons>();
	private RadioGroup gallery_btn;
	private JSONArray localFuncs;
	/**
	 * Index of the tab whose fragment is showing (0 home, 1 map, 2 info); the tab listeners read
	 * it to decide which fragment to hide, so it must be updated after every swap.
	 */
	private int Last_func = 0;
	float density;
	private String alipay_amt;
	private View v;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		_Main_V3_CarOwner = this;
		sp = new AccountMgr(this);
		sp.putString(UniqueKey.LAST_ROLE, ROLE.CAR_OWNER.name());//缓存上一个身份 车主

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The inflated root is kept in the field v, and every view lookup below goes through it.
		v = getLayoutInflater().inflate(R.layout.main_page_v4, null);
		setContentView(v);

		img_map = (ImageView) v.findViewById(R.id.img_map);// 地图模式图标
		img_home = (ImageView) v.findViewById(R.id.img_home);
		img_my_center = (ImageView) v.findViewById(R.id.img_my_center);// 我的模式图标

		tv_home = (TextView) v.findViewById(R.id.tv_home);
		tv_map = (TextView) v.findViewById(R.id.tv_map);
		tv_mine = (TextView) v.findViewById(R.id.tv_mine);

		linear_home = (LinearLayout) v.findViewById(R.id.linear_home);
		linear_map = (LinearLayout) v.findViewById(R.id.linear_map);
		linear_mine = (LinearLayout) v.findViewById(R.id.linear_mine);

		func_myorder_page = (LinearLayout) v.findViewById(R.id.func_myorder_page);//需要隐藏的页面按钮
		func_myorder_page.setVisibility(View.GONE);
		//判断是否是中转部
		if(getIntent().hasExtra("FROMORGLISTCHOOSE")){
			fromOrgListChoose = getIntent().getIntExtra("FROMORGLISTCHOOSE", 0);
		}

		_CarInMap = new MapChezhuV37();
		_MyInfo_V35 = new MyInfo_V35();
		_Main_V3_CarOwner_Fragment = new Main_V3_CarOwner_Fragment();
		// After recreation the fragment manager restores the old fragment instances; removing them
		// keeps them from staying in main_frame_layout underneath the new instances added below.
		if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
			FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
			for (Fragment restored : getSupportFragmentManager().getFragments()) {
				if (restored instanceof MapChezhuV37 || restored instanceof MyInfo_V35
						|| restored instanceof Main_V3_CarOwner_Fragment) {
					restoredTransaction.remove(restored);
				}
			}
			restoredTransaction.commit();
		}

		switch_fun(0);
		// Starting on the info tab sets Last_func to 2, so the first tab click hides _MyInfo_V35
		// rather than the home fragment, which was never added in this branch.
		if (fromOrgListChoose == 1) {
			switch_fun(2);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_frame_layout, _MyInfo_V35).commit();
			Umeng_Util.umeng_analysis(this,"车主首页");
			Last_func = 2;
			fromOrgListChoose = 0;
		} else {
			switch_fun(0);
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.main_frame_layout, _Main_V3_CarOwner_Fragment)
					.commit();
			Umeng_Util.umeng_analysis(this,"车主首页");

			Last_func = 0;
		}

		linear_map.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				switch_fun(1);
				//友盟统计车主地图点击量
				Umeng_Util.umeng_analysis(Main_V3_CarOwner.this,"车主地图");
				// This extra event is counted only for logged-in users.
				if (new AccountMgr(Main_V3_CarOwner.this).isLogin()) {
					Umeng_Util.umengAnalysisHasnotMap(Main_V3_CarOwner.this, "share_chezhu_1");
				}

				// Coming from home slides in from the right (direction 0), and coming from info
				// slides in from the left; if the map is already showing, only the highlight and
				// analytics run.
				if (Last_func == 0) {
					switchFragment(
							_Main_V3_CarOwner_Fragment,
							_CarInMap, 0);
				} else if (Last_func == 2) {

					switchFragment(_MyInfo_V35, _CarInMap, 1);

				}
				Last_func = 1;

			}
		});

		linear_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				switch_fun(0);
				// From map or info the home fragment slides in from the left (direction 1);
				// tapping home while on home swaps nothing.
				if (Last_func == 1) {
					switchFragment(_CarInMap,
							_Main_V3_CarOwner_Fragment, 1);

				} else if (Last_func == 2) {
					switchFragment(_MyInfo_V35,
							_Main_V3_CarOwner_Fragment, 1);

				}

				Last_func = 0;

			}
		});
		linear_mine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Umeng_Util.umeng_analysis(Main_V3_CarOwner.this,"个人中心");
				switch_fun(2);

				// The info fragment always enters from the right (direction 0), whether coming
				// from home or map.
				if (Last_func == 0) {

					switchFragment(_Main_V3_CarOwner_Fragment,
							_MyInfo_V35, 0);
				} else if (Last_func == 1) {
					switchFragment(_CarInMap,
							_MyInfo_V35, 0);

				}

				Last_func = 2;
			}
		});

		// 第一次登录如果选择有多个组织机构
		String changeOrg = mgr.getString(UniqueKey.CHANGEORG,"");
		// The org-choice dialog appears only when the stored CHANGEORG value is exactly "1".
		if (!StringUtils.IsEmptyOrNullString(changeOrg) && "1".equals(changeOrg)) {
			showChooseOrgDialog();
		}

	}

	/**
	 * Also read by onKeyDown, so back presses are passed to the superclass while this dialog is
	 * up.
	 */
	private Dialog showChooseDialog;

	/**选择组织机构对话框*/
	private void showChooseOrgDialog() {
		// The dialog cannot be cancelled by an outside touch or back, so its button is the only
		// way out, and that button opens OrgListChoose.
		showChooseDialog = new Dialog(this, R.style.Dialog_Transparent);
		View v = getLayoutInflater().inflate(R.layout.orgchoose, null);
		TextView tv_choose = (TextView) v.findViewById(R.id.btn_choose);
		showChooseDialog.setContentView(v);

		tv_choose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showChooseDialog.dismiss();
				Intent intent = new Intent();
				//得到登录成功后的信息  在这里面 获取组织机构集合
				String loginResponseStr1 = mgr.getString(UniqueKey.LOGIN_RESPONSE);
				// The org list comes from the login response JSON stored in mgr, parsed into
				// LoginVO and passed to OrgListChoose as an extra.
				LoginActivity2.LoginVO loginVo = JSONObject.parseObject(loginResponseStr1, LoginActivity2.LoginVO.class);
				ArrayList<OrgsInfo> orgsInfos = loginVo.loginResponseJOB.getOrgsInfos();
				intent.putExtra(OrgListChoose.ORGLISTCHOOSE, orgsInfos);
				intent.setClass(Main_V3_CarOwner.this, OrgListChoose.class);
				startActivity(intent);
			}
		});

		showChooseDialog.setCanceledOnTouchOutside(false);
		showChooseDialog.setCancelable(false);
		showChooseDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//判断是否是从注册界面跳转过来的
		boolean fromReg = getIntent().getBooleanExtra("fromRegister", false);
		if(fromReg){
			getIntent().removeExtra("fromRegister");
			Intent intent = new Intent();
			intent.putExtra("fromRegister", fromReg);
			intent.setClass(this, PersonAndBusinessAuth.class);
			startActivity(intent);
		} else {
			//通过接口,查询驾驶员认证状态
			Utils.updateAuthStatu(this);

			// Stores the CAR_OWNER ordinal as the last page shown.
			LoginOrReplaceSaveDataUtil.saveLastPage(mgr, ROLE.CAR_OWNER.ordinal());

			//判断是否显示授权弹框
			isNeedOpenWindow();
		}
	}

	/**判断是否显示授权弹框*/
	private void isNeedOpenWindow(){
		// The request carries the stored org id, the role from getRole and the user id; the reply
		// is parsed into ResponseExt1, whose body reaches onOk.
		VehicleAuthorizationStatus.Request request = new VehicleAuthorizationStatus.Request();
		request.setOrgId(mgr.getVal(UniqueKey.ORG_ID));
		request.setRole(getRole());
		request.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));

		ApiCaller.call(this, "vehicle/api/oper/queryVehicleAuthorizationStatus", request, false, false,
				new ApiCaller.AHandler(this, ResponseExt1.class,false,null, null) {
					@Override
					protected void onOk(Object data) {
						super.onOk(data);
						VehicleAuthorizationStatus.Response response = (VehicleAuthorizationStatus.Response) data;
						// Only a successful status opens the location dialog; errors and
						// exceptions are left to the base handler.
						if(response.isSuccess()){
							ShowGetLocationWindow();
						}
					}

					@Override
					protected void onException(Exception e, String response) {
						super.onException(e, response);
					}

					@Override
					protected void onErr(ResponseHeader header) {
						super.onErr(header);
					}
		});
	}

	private Dialog locationDialog;

	/** 弹出授权查询车辆位置和轨迹弹框*/
	private void ShowGetLocationWindow() {
		// This guard stops a second dialog from stacking on top of the first when onResume runs
		// while one is showing, for example after returning from the protocol page opened from it.
		if (locationDialog != null && locationDialog.isShowing()) {
			return;
		}
		final Dialog dialog = new Dialog(Main_V3_CarOwner.this, R.style.transparentFrameWindowStyle);
		locationDialog = dialog;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.getlocation_dialog);
		TextView cancel = (TextView) dialog.findViewById(R.id.btn_left);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Umeng_Util.umengAnalysisHasnotMap(Main_V3_CarOwner.this, "zaitu_tankuang_xieyi_quxiao");
				dialog.dismiss();
			}
		});

		// Confirming closes the dialog before sending the license request; cancelling only logs
		// the event and closes it.
		TextView confim = (TextView) dialog.findViewById(R.id.btn_right);
		confim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				Umeng_Util.umengAnalysisHasnotMap(Main_V3_CarOwner.this, "zaitu_tankuang_xieyi_tongyi");
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				requestAllowAuthorized();
			}
		});

		// 查看车辆位置授权协议
		TextView tv_protocol = (TextView) dialog.findViewById(R.id.tv_protocol);
		tv_protocol.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();

				HttpConstant httpConstant=new HttpConstant();
				// The agreement page URL is the server address from HttpConstant plus a fixed JSP
				// path, and it is shown in CommonHtmlContainerActivity through the plugin_url and
				// plugin_name extras.
				String url = httpConstant.getAppNewSvrAddr() + "jsp/vehicle/positionLinsenceAgreement.jsp";

				Intent i = new Intent(Main_V3_CarOwner.this, CommonHtmlContainerActivity.class);
				i.putExtra("plugin_url", url);
				i.putExtra("plugin_name", "查询车辆位置和轨迹协议");
				startActivity(i);
			}
		});
		dialog.show();

	}

	/** 同意授权 */
	private void requestAllowAuthorized() {
		// Sends the same org id, role and user id as the status query; the reply is parsed into
		// ResponseExt2, and failures go through the base handler.
		VehicleLicense.Request request = new VehicleLicense.Request();
		request.setOrgId(mgr.getVal(UniqueKey.ORG_ID));
		request.setRole(getRole());
		request.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));

		ApiCaller.call(this, "vehicle/api/oper/getVehiclelicense", request, false, false,
				new ApiCaller.AHandler(this, ResponseExt2.class, false, null, null) {
			@Override
			protected void onOk(Object data) {
				super.onOk(data);
				VehicleLicense.Response response = (VehicleLicense.Response) data;
			}

			@Override
			protected void onException(Exception e, String response) {
				super.onException(e, response);
			}

			@Override
			protected void onErr(ResponseHeader header) {
				super.onErr(header);
			}
		});
	}

	private Integer getRole() {
		// Stored APP_MAXROLE 1 gives role 1; any other value, including the default -1 when
		// nothing is stored, gives 0.
		int maxRole = mgr.getInt(UniqueKey.APP_MAXROLE, -1);
		return maxRole == 1 ? 1: 0;
	}

	private void IsCanGetLocationFromZJ() {
	}

	/**
	 * Marks the icon and label of tab i as selected and clears the other two; values outside 0 to
	 * 2 change nothing.
	 */
	private void switch_fun(int i) {
		switch (i) {
		case 0:
			img_home.setSelected(true);
			img_map.setSelected(false);
			img_my_center.setSelected(false);

			tv_home.setSelected(true);
			tv_map.setSelected(false);
			tv_mine.setSelected(false);

			break;
		case 1:

			img_home.setSelected(false);
			img_map.setSelected(true);
			img_my_center.setSelected(false);

			tv_home.setSelected(false);
			tv_map.setSelected(true);
			tv_mine.setSelected(false);

			break;
		case 2:

			tv_home.setSelected(false);
			tv_map.setSelected(false);
			tv_mine.setSelected(true);

			img_home.setSelected(false);
			img_map.setSelected(false);
			img_my_center.setSelected(true);

			//我的信息页面的小红点显示
			if (!new PrefMgrForever(this).getBool(UniqueKey.ISCLICKED_MYINFO, false)) {
				new PrefMgrForever(this).putBool(UniqueKey.ISCLICKED_MYINFO, true);
			}

			break;
		}
	}

	/**
	 * Direction 0 enters from the right and exits left, and any other value reverses this. The
	 * target is added on its first visit and only shown afterwards, and the source is hidden
	 * rather than removed so its state is kept. If either fragment is null, nothing happens.
	 */
	public void switchFragment(Fragment from, Fragment to, int direction) {

		if (null != from && null != to) {

			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction()
					.setCustomAnimations(
							direction == 0 ? R.anim.enter_from_right
									: R.anim.enter_from_left,
							direction == 0 ? R.anim.exit_to_left
									: R.anim.exit_to_right);
			if (!to.isAdded()) {
				transaction.hide(from)
				.add(R.id.main_frame_layout, to).commit();

			} else {
				transaction.hide(from)
				.show(to).commit();

			}
		}
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While the org-choice dialog is showing, back goes to the superclass and the exit logic
		// below is skipped.
		if ((keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
				&& (showChooseDialog != null) && showChooseDialog.isShowing()) {
			return super.onKeyDown(keyCode, event);
		} else if ((keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)) {

			// A press more than 1000 ms after the last recorded one shows the hint and records the
			// time. For example, presses at 0 ms and 600 ms send the app to the home screen. A
			// press at 1500 ms would instead show the hint again, and in either case the activity
			// is not finished.
			if ((System.currentTimeMillis() - exitTime) > 1000) {
				Toast.makeText(this, "再按一次退出程序",
				Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return false;
			} else {

				Intent intent= new Intent();
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);

			}

			return true;

		} else {

			return super.onKeyDown(keyCode, event);
		}

	}


	private void showErr(String err) {
		if (this != null) {
			Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
		}

	}

	static CustomProgressDialog wait_dlg;

	@Override
	protected boolean statisticsPage() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Once destroyed, the activity is handed to LeakCanary's RefWatcher, which reports it if
		// it is still referenced later.
		RefWatcher refWatcher = KxtxMemberApplication.getRefWatcher(getApplicationContext());
		refWatcher.watch(this);
	}

	/**
	 * 判断是否授权，是否弹框
	 */
	public static class ResponseExt1 extends BaseResponse {
		/**
		 * getData returns this body, which onOk in isNeedOpenWindow casts to
		 * VehicleAuthorizationStatus.Response.
		 */
		public VehicleAuthorizationStatus.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * 同意授权
	 */
	public static class ResponseExt2 extends BaseResponse {
		/**
		 * getData returns this body, which onOk in requestAllowAuthorized casts to
		 * VehicleLicense.Response.
		 */
		public VehicleLicense.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}
}
