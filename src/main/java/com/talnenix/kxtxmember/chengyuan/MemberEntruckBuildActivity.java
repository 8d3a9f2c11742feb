/*
 * Drives a screen that creates or edits a vehicle load order. It opens empty, or prefilled from a
 * MemberCarLoadResponseBean passed by the caller, and the user then picks a vehicle, waypoint
 * stations and an end station in other activities whose results come back through
 * onActivityResult. Each waypoint row is tracked in three places that must stay in step: the
 * container layout, the itemViews list that sets its route order, and the map from row to chosen
 * address. updateItemViewStatus switches each row between opening the address picker and deleting
 * the row. Submitting rebuilds the route list from the local start, the mapped waypoints and the
 * end station, posts it to the save endpoint, and on success returns the saved bean to the caller
 * and closes.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.CarOrderAddress;
import com.talnenix.kxtxmember.bean.MemberAccountResp;
import com.talnenix.kxtxmember.bean.MemberAccountResponseBean;
import com.talnenix.kxtxmember.bean.MemberCarLoadResp;
import com.talnenix.kxtxmember.bean.MemberCarLoadResponseBean;
import com.talnenix.kxtxmember.bean.RouteCity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.message.MessageCenterListFragment;
import com.talnenix.kxtxmember.util.CashierInputFilter;
import com.talnenix.kxtxmember.util.EmjoyInputFilter;
import com.talnenix.kxtxmember.util.LengthFilter;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.view.HYQButton;
import com.talnenix.kxtxmember.view.wheel.HYQTotalFee;
import com.talnenix.order.appModel.Vehicle;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 发车建单页面
 */
public class MemberEntruckBuildActivity extends RootActivity implements View.OnClickListener{
	/**
	 * The same extra key carries the incoming bean into this screen and the saved bean back out in
	 * the result intent.
	 */
	public static final String SERI_KEY_NAME="carinfo";
	/**
	 * Extra key under which the current vehicle is handed to ChooseVehicleActivity so it can show
	 * the existing choice.
	 */
	public static final String VEHICLE="vehicle";//车辆信息
	/**
	 * Request codes must differ from each other, because onActivityResult uses only the request
	 * code to decide which picker returned.
	 */
	private static int CAR_SELECT=10;//选择车辆
	private static int ADDRESS_SELECT=11;//选择途经地
	private static int ENDCITY_SELECT=12;//选择终点站
	private LayoutInflater layoutInflater;//布局填充器
	private MemberCarLoadResponseBean bean;//车单实体
	private Vehicle vehicle;//车辆信息
	/**
	 * Position in itemViews of the waypoint row whose picker is open. The row's click handler sets
	 * it, and the ADDRESS_SELECT branch of onActivityResult reads it to know which row receives
	 * the address.
	 */
	private int wayToindex;
	/**
	 * Order in this list is the order waypoints get their routeOrder numbers on submit, and it
	 * matches the order the rows appear on screen.
	 */
	private ArrayList<View>itemViews=new ArrayList<>();//途经地添加控件

	private EditText mem_com_carinfo_rl_ed;
	private TextView mem_com_carinfo_rl_tv;
	private LinearLayout mem_com_start_endcity_ll_ll;
	private TextView mem_com_start_endcity_ll_start_name_tv;
	private TextView entruck_build_jszh_tv;
	private EditText mem_com_start_endcity_ll_end_ed;
	private TextView mem_com_start_endcity_ll_end_add;//详细地址
	private TextView entruck_build_minus;//减号
	private EditText entruck_build_df_ed;//到付运费
	private EditText entruck_build_hf_ed;//回付运费
	private CarOrderAddress endCityAddress;//终点站
	private AccountMgr mgr;
	private TextView entruck_build_add;//加号
	private TextView entruck_build_youka_tv;//油卡付款  文字
	private CheckBox entruck_build_cash_cb;//现金付款
	private CheckBox entruck_build_jszh_cb;//金盛账户
	private CheckBox entruck_build_youka_cb;//油卡付款
	private EditText entruck_build_prepay_ed;//预付运费
	private TextView entruck_build_cancledel;//取消删除
	private EditText entruck_build_remaker_et;//备注
	private TextView entruck_build_remaker_tv;//备注长度
	private HYQButton entruck_build_submit_bt;//提交

	/**
	 * Shared by the prepay, arrive-pay and return-pay editors in onCreate.
	 */
	private  InputFilter[] inputFilter={
			new CashierInputFilter()
	};
	/**
	 * Applied to the remark editor. The emoji filter runs first, then input is capped at 100
	 * characters, which matches the "/100" counter.
	 */
	private InputFilter[] eminputFilter={
			new EmjoyInputFilter(),
			new LengthFilter(100)
	};
/**途经地控件与所选地址*/
private HashMap<View, CarOrderAddress>hashMap=new HashMap<View, CarOrderAddress>();
	/**
	 * The three fee editors are registered with this view in onCreate, and ReqApi() copies its
	 * getFinFeeFormat text into the bean's total fee.
	 */
	private HYQTotalFee entruck_build_totalfee_tv;//合计金额

	/**
	 * Turns fee strings into two-decimal text, for example 12.5 becomes "12.50" and 0 becomes
	 * "0.00". Used only when prefilling from an existing bean.
	 */
	private DecimalFormat df=new DecimalFormat("#0.00");
	private ScrollView entruck_build_sv;

	/**
	 * 开启页面
	 */
	public static void startMemberEntruckBuildActivityForResult(
			Activity act,
			int requestCode,
			MemberCarLoadResponseBean bean
	) {
		// Opens this screen for a result. The caller gets RESULT_OK with the saved bean under
		// SERI_KEY_NAME once the save succeeds.
		Intent intent = new Intent(act,
				MemberEntruckBuildActivity.class);
		// With no bean, nothing is put in the intent, so onCreate skips InflateUIDate and the form
		// starts blank as a new order.
		if (bean != null) {
			intent.putExtra(SERI_KEY_NAME, bean);
		}
		act.startActivityForResult(intent,requestCode);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_entruck_build);
		// mgr supplies the org or user id, location id, company id and name, and the display name
		// that ReqApi() writes as the departure point.
		mgr=new AccountMgr(this);
		((TextView)findViewById(R.id.title_tv)).setText("车单信息");
		findViewById(R.id.back_iv).setOnClickListener(this);
		entruck_build_sv=(ScrollView)findViewById(R.id.entruck_build_sv);
		mem_com_carinfo_rl_ed=(EditText)findViewById(R.id.mem_com_carinfo_rl_ed);
		//点击调出选择车辆页面
		RelativeLayout entruck_build_carsel_rl=(RelativeLayout)findViewById(R.id.entruck_build_carsel_rl);
		entruck_build_carsel_rl.setOnClickListener(this);
		//到站地址据
		mem_com_start_endcity_ll_ll=(LinearLayout)findViewById(R.id.mem_com_start_endcity_ll_ll);
		//查看站点地址
		RelativeLayout mem_com_start_endcity_ll_end_rl=(RelativeLayout)findViewById(R.id.mem_com_start_endcity_ll_end_rl);
		mem_com_start_endcity_ll_end_rl.setOnClickListener(this);
		mem_com_carinfo_rl_tv=(TextView)findViewById(R.id.mem_com_carinfo_rl_tv);
		entruck_build_youka_tv=(TextView)findViewById(R.id.entruck_build_youka_tv);
		entruck_build_jszh_tv=(TextView)findViewById(R.id.entruck_build_jszh_tv);
		//终点站
		mem_com_start_endcity_ll_end_ed=(EditText)findViewById(R.id.mem_com_start_endcity_ll_end_ed);
		//终点站点地址
		mem_com_start_endcity_ll_end_add=(TextView)findViewById(R.id.mem_com_start_endcity_ll_end_add);
		//减号控件
		entruck_build_minus=(TextView)findViewById(R.id.entruck_build_minus);
		//起始地
		mem_com_start_endcity_ll_start_name_tv=(TextView)findViewById(R.id.mem_com_start_endcity_ll_start_name_tv);
		entruck_build_minus.setOnClickListener(this);
		//加号控件
		entruck_build_add=(TextView)findViewById(R.id.entruck_build_add);
		entruck_build_add.setOnClickListener(this);
		//获取现金付款按钮
		entruck_build_cash_cb=(CheckBox)findViewById(R.id.entruck_build_cash_cb);
		//获取金盛账户付款按钮
		entruck_build_jszh_cb=(CheckBox)findViewById(R.id.entruck_build_jszh_cb);
		//获取油卡账户付款按钮
		entruck_build_youka_cb=(CheckBox)findViewById(R.id.entruck_build_youka_cb);
		//预付运费
		entruck_build_prepay_ed=(EditText)findViewById(R.id.entruck_build_prepay_ed);
		entruck_build_hf_ed=(EditText)findViewById(R.id.entruck_build_hf_ed);
		entruck_build_df_ed=(EditText)findViewById(R.id.entruck_build_df_ed);
		entruck_build_totalfee_tv=(HYQTotalFee)findViewById(R.id.entruck_build_totalfee_tv);
		//取消删除控件
		entruck_build_cancledel=(TextView)findViewById(R.id.entruck_build_cancledel);
		//备注输入框
		entruck_build_remaker_et=(EditText)findViewById(R.id.entruck_build_remaker_et);
		//备注长度显示控件
		entruck_build_remaker_tv=(TextView)findViewById(R.id.entruck_build_remaker_tv);
		//提交
		entruck_build_submit_bt=(HYQButton)findViewById(R.id.entruck_build_submit_bt);
		entruck_build_submit_bt.setOnClickListener(this);
		//点击取消删除	途经地隐藏
		entruck_build_cancledel.setOnClickListener(this);
		// The three payment checkboxes act as a single choice: checking one clears the others. The
		// oil-card box is only cleared while it is visible. Unchecking leaves nothing checked, and
		// submit then falls back to account type 1.
		entruck_build_cash_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if(isChecked){
					entruck_build_jszh_cb.setChecked(false);
					if(entruck_build_youka_cb.getVisibility()==View.VISIBLE){
						entruck_build_youka_cb.setChecked(false);
					}
				}
			}
		});
		entruck_build_jszh_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if(isChecked){
					entruck_build_cash_cb.setChecked(false);
					if(entruck_build_youka_cb.getVisibility()==View.VISIBLE){
						entruck_build_youka_cb.setChecked(false);
					}
				}
			}
		});
		entruck_build_youka_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if(isChecked){
					entruck_build_cash_cb.setChecked(false);
					entruck_build_jszh_cb.setChecked(false);
				}
			}
		});
		// setFilters replaces any filters the layout declared, so the fee editors accept only what
		// CashierInputFilter passes.
		entruck_build_prepay_ed.setFilters(inputFilter);
		entruck_build_hf_ed.setFilters(inputFilter);
		entruck_build_df_ed.setFilters(inputFilter);
		entruck_build_remaker_et.setFilters(eminputFilter);
		// Registers the three fee editors with the total view; the value submitted as the total
		// comes from it.
		entruck_build_totalfee_tv.addEditv(entruck_build_prepay_ed);
		entruck_build_totalfee_tv.addEditv(entruck_build_hf_ed);
		entruck_build_totalfee_tv.addEditv(entruck_build_df_ed);
		// The driver text and end-city text editors are passed to the submit button through the
		// same addEditv call used for the fee views.
		entruck_build_submit_bt.addEditv(mem_com_carinfo_rl_ed);
		entruck_build_submit_bt.addEditv(mem_com_start_endcity_ll_end_ed);
		//初始化动态获取输入长度的类
		HYQButton temp=new HYQButton(this);
		temp.addEditv(entruck_build_remaker_et,100);
		temp.setOnTextSize(new HYQButton.OnTextSize() {
			@Override
			public void textLenth(String s) {
				entruck_build_remaker_tv.setText(s+"/100");
			}
			@Override
			public void showLimitLenth(int i) {
				ToastUtil.show(MemberEntruckBuildActivity.this, "不能超过"+i+"字符");
			}
		});
		// Default start city is the user's stored city. InflateUIDate overwrites it with the route
		// entry whose order is 0 when a bean is given.
		mem_com_start_endcity_ll_start_name_tv.setText(Utils.queryUserCityName(this));
		//判断是否携带车单实体
		 if(getIntent()!=null && getIntent().getSerializableExtra(SERI_KEY_NAME)!=null){
			 bean=(MemberCarLoadResponseBean) getIntent().getSerializableExtra(SERI_KEY_NAME);
			 InflateUIDate(bean);
		 }
	}


	/**初始化页面数据
	 * @param bean 车单实体*/
	private void InflateUIDate(MemberCarLoadResponseBean bean) {
		// Shows the driver's name and phone when a driver name exists, otherwise the owner's,
		// separated by two spaces.
		if(!TextUtils.isEmpty(bean.getDriverName())){
			mem_com_carinfo_rl_ed.setText(bean.getDriverName()+"  "+bean.getDriverPhone());
		}else{
			mem_com_carinfo_rl_ed.setText(bean.getCarOwnerName()+"  "+bean.getCarOwnerPhone());
		}
		// 途径地 获取途经站信息
		if(null!=bean.getRouteList()&&bean.getRouteList().size()>0){
			for (int i=0;i<bean.getRouteList().size();i++) {
				RouteCity item = bean.getRouteList().get(i);
				if (item.getRouteOrder() == 0) {// 起始站
					mem_com_start_endcity_ll_start_name_tv.setText(item.getRouteCityName());
				} else {
					if (i == bean.getRouteList().size() - 1) {// 终点站
						mem_com_start_endcity_ll_end_ed.setText(item.getRouteCityName());
						mem_com_start_endcity_ll_end_add.setText(item.getRoutePointName());
					} else {// 途经站
						// province holds the whole stored city name here. city and county are not
						// set, so they keep whatever the new object starts with.
						CarOrderAddress address=new CarOrderAddress();
						address.province=item.getRouteCityName();
						address.code=item.getRouteCityId();
						address.company.orgName=item.getRoutePointName();
						address.company.orgId=item.getRoutePointId();
						address.company.lineId=item.getRouteCompanyId();
						address.company.lineName=item.getRouteCompanyName();
						address.company.orgType=item.getOrgType()+"";
						address.canModify=item.isCanModify();
						// The row is mapped to its address so updateItemViewStatus can read
						// canModify and ReqApi() can include the waypoint on submit.
						View view=addWayTo(item);
						hashMap.put(view, address);
					}
				}
			}
			// Puts the loaded rows into add mode: modifiable rows open the picker, and rows with
			// canModify false show no icon.
			updateItemViewStatus(true);
		}
		// Overwrites the end text the loop set from the last route entry with the bean's arrival
		// city and point.
		mem_com_start_endcity_ll_end_ed.setText(bean.getArriveCityName());
		mem_com_start_endcity_ll_end_add.setText(bean.getArrivePointName());

		// Rebuilds the vehicle from the bean so that submitting without picking a new car resends
		// the same owner, vehicle and driver.
		vehicle=new Vehicle();
		vehicle.sellerId=bean.getCarOwnerAccount();
		vehicle.ownerVehicleId=bean.getCarOwnerId();
		vehicle.ownerName=bean.getCarOwnerName();
		vehicle.ownerPhone=bean.getCarOwnerPhone();
		vehicle.vehicleModel=bean.getVehicleType();
		vehicle.vehicleNum=bean.getVehicleNo();
		vehicle.vehicleId=bean.getVehicleId();
		vehicle.driverName=bean.getDriverName();
		vehicle.driverPhone=bean.getDriverPhone();
		vehicle.vehicleLength=bean.getVehicleLengthName();

		// Label format: plate, three spaces, then "车型:" with model and length. For example, model
		// M and length L give "M(L米)". An empty model shows "无(米)" and ignores the length.
		mem_com_carinfo_rl_tv.setText(vehicle.vehicleNum+"   车型:"+(TextUtils.isEmpty(vehicle.vehicleModel)?"无(米)":vehicle.vehicleModel+"("+vehicle.vehicleLength+"米)"));
		mem_com_carinfo_rl_tv.setVisibility(View.VISIBLE);

		//终点站
		endCityAddress=new CarOrderAddress();
		endCityAddress.code=bean.getArriveCityId();
		endCityAddress.province=bean.getArriveCityName();
		endCityAddress.company.orgId=bean.getArrivePointId();
		endCityAddress.company.orgName=bean.getArrivePointName();
		endCityAddress.company.lineId=bean.getRouteList().get(bean.getRouteList().size()-1).getRouteCompanyId();

		// A fee is shown only when it is non-empty and above zero, formatted to two decimals.
		// Empty, zero or negative values show "0.00", so "-3" displays "0.00" and "7" displays
		// "7.00". BigDecimal throws on non-numeric text.
		if(!TextUtils.isEmpty(bean.getCurrentFee())&&!(new BigDecimal(bean.getCurrentFee()).doubleValue()<=0)) {
			entruck_build_prepay_ed.setText(df.format(new BigDecimal(bean.getCurrentFee())));
		}else{
			entruck_build_prepay_ed.setText(df.format(new BigDecimal("0.00")));
		}

		if(!TextUtils.isEmpty(bean.getArriveFee())&&!(new BigDecimal(bean.getArriveFee()).doubleValue()<=0)) {
			entruck_build_df_ed.setText(df.format(new BigDecimal(bean.getArriveFee())));
		}else{
			entruck_build_df_ed.setText(df.format(new BigDecimal("0.00")));
		}

		if(!TextUtils.isEmpty(bean.getReturnFee())&&!(new BigDecimal(bean.getReturnFee()).doubleValue()<=0)){
			entruck_build_hf_ed.setText(df.format(new BigDecimal(bean.getReturnFee())));
		}else{
			entruck_build_hf_ed.setText(df.format(new BigDecimal("0.00")));
		}

		// Runs after the fee prefill and can override it. If either company id is empty, or the
		// two differ, arrive-pay is forced to "0.00", greyed and disabled. Only matching,
		// non-empty ids leave it editable.
		if (TextUtils.isEmpty(bean.getRouteList().get(0).getRouteCompanyId())
				|| TextUtils.isEmpty(endCityAddress.company.lineId)
				|| !(bean.getRouteList().get(0).getRouteCompanyId().equals(endCityAddress.company.lineId))) {
			// 出发和到达不是同一公司 到付不可输入
			entruck_build_df_ed.setText("0.00");
			entruck_build_df_ed.setTextColor(getResources().getColor(R.color.color3));
			entruck_build_df_ed.setEnabled(false);
		} else {
			entruck_build_df_ed.setTextColor(getResources().getColor(R.color.color1));
			entruck_build_df_ed.setEnabled(true);
		}

		// Account type codes: 1 is cash, 3 is the account box, 4 is oil card. Any other value
		// leaves all three unchecked.
		if(1==bean.getAccountType()){
			entruck_build_cash_cb.setChecked(true);
		}else if(3==bean.getAccountType()){
			entruck_build_jszh_cb.setChecked(true);
		}else if(4==bean.getAccountType()){
			// The oil-card box is shown only for type 4. The account label then loses its
			// right-parent alignment and gets a 20px right margin so both labels fit. removeRule
			// needs API 17 or later.
			entruck_build_youka_cb.setVisibility(View.VISIBLE);
			entruck_build_youka_tv.setVisibility(View.VISIBLE);
			entruck_build_youka_cb.setChecked(true);
			RelativeLayout.LayoutParams rls=(RelativeLayout.LayoutParams)entruck_build_jszh_tv.getLayoutParams();
			rls.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rls.rightMargin=20;
			entruck_build_jszh_tv.setLayoutParams(rls);
		}
		if(!TextUtils.isEmpty(bean.getRemark())){
			entruck_build_remaker_et.setText(bean.getRemark());
		}
		// In edit mode the account box is enabled just from sellerId being non-empty, with no
		// server check. The wallet lookup runs only after a vehicle is picked.
		canShowJSZH(!TextUtils.isEmpty(vehicle.sellerId));
	}

	/**
	 * Asks the wallet service whether the seller has an account and enables or disables the
	 * account box from the boolean result. The dialog listener given to AHandler calls
	 * onBackPressed, so clicking that dialog leaves the screen.
	 */
	private void ReqApi(String sellerId){
		MessageCenterListFragment.MessageTypeExt.Request req=new MessageCenterListFragment.MessageTypeExt.Request();
    	req.setUserId(sellerId);
    	ApiCaller.call(this, "v300/wallet/common/isExistAccount", req, true, false, new ApiCaller.AHandler(this, MemberAccountResp.class, true, null,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MemberEntruckBuildActivity.this.onBackPressed();
			}
		}) {
			@Override
			protected void onOk(Object data) {
				// The response can arrive after the screen is closing, so views are not touched in
				// that case.
				if (isFinishing())
					return;
				MemberAccountResponseBean resp = (MemberAccountResponseBean) data;
				canShowJSZH(resp.isResult());
			}
		});
	}
	/**
	 * 设置金盛账户是否可选，依据车主账户是否存在
	 * @param isJSZH 车主金盛账户是否存在
	 */
	private void canShowJSZH(boolean isJSZH){
		// Disabling both blocks clicks and greys the label. It does not change whether the box is
		// checked.
		if(isJSZH){
			entruck_build_jszh_tv.setTextColor(getResources().getColor(R.color.color1));
			entruck_build_jszh_cb.setClickable(true);
			entruck_build_jszh_cb.setEnabled(true);
		}else{
			entruck_build_jszh_tv.setTextColor(getResources().getColor(R.color.color3));
			entruck_build_jszh_cb.setClickable(false);
			entruck_build_jszh_cb.setEnabled(false);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv:
				onBackPressed();
				break;
			//发车到站选择
			case R.id.mem_com_start_endcity_ll_end_rl:
				CarOrderAddressActivity.startActivityForResult(MemberEntruckBuildActivity.this, ENDCITY_SELECT, endCityAddress!=null?endCityAddress:null,true);
				break;
			case R.id.entruck_build_carsel_rl:
				Intent intent=new Intent(MemberEntruckBuildActivity.this, ChooseVehicleActivity.class);
				// The current vehicle is passed to the chooser only when the owner id is not "0"
				// and both vehicleId and driverPhone are present. Otherwise the chooser opens with
				// no preselection.
				if(vehicle!=null && !"0".equals(vehicle.ownerVehicleId)
				&& vehicle.vehicleId!=null
				&& vehicle.driverPhone!=null){
					intent.putExtra(VEHICLE, vehicle);
				}
				startActivityForResult(intent,CAR_SELECT);
				break;
			// The new row is added first and then every row is set to add mode, so the new empty
			// row opens the address picker when tapped.
			case R.id.entruck_build_add:
				addWayTo(null);
				updateItemViewStatus(true);
				break;
			// Enters delete mode: only cancel is shown, and deletable rows get the delete icon and
			// a click that removes them.
			case R.id.entruck_build_minus:
				entruck_build_cancledel.setVisibility(View.VISIBLE);
				entruck_build_minus.setVisibility(View.GONE);
				entruck_build_add.setVisibility(View.GONE);
				updateItemViewStatus(false);
				break;
			// Leaves delete mode by restoring picker clicks and bringing back the plus and minus
			// controls.
			case R.id.entruck_build_cancledel:
				updateItemViewStatus(true);
				entruck_build_cancledel.setVisibility(View.GONE);
				entruck_build_minus.setVisibility(View.VISIBLE);
				entruck_build_add.setVisibility(View.VISIBLE);
				break;
			case R.id.entruck_build_submit_bt:
				// vehicle and endCityAddress are only set from the passed bean or from picker
				// results, so a new order must pick both before saving.
				if(vehicle==null){
					ToastUtil.show(MemberEntruckBuildActivity.this, "请选择车辆信息");
					return;
				}
				if(endCityAddress==null){
					ToastUtil.show(MemberEntruckBuildActivity.this, "请选择到站信息");
					return;
				}
				ReqApi();
				break;
		}
	}


		/**
		 * Reuses the edited bean so fields not set here, such as its ids and oil card, are kept. A
		 * new order gets a fresh bean.
		 */
		private void ReqApi() {
			if(null==bean){
				bean=new MemberCarLoadResponseBean();
			}
			// bean is non-null here, so these two calls write back the bean's own loading id and
			// number. A new bean keeps whatever its getters return.
			bean.setLoadingId(null==bean?"":bean.getLoadingId());
			bean.setLoadingNo(null==bean?"":bean.getLoadingNo());
			bean.setOrgId(mgr.getOrgIdOrUserId());
			bean.setCarOwnerId(vehicle.ownerVehicleId);
			bean.setCarOwnerName(vehicle.ownerName);
			bean.setCarOwnerPhone(vehicle.ownerPhone);
			bean.setVehicleType(vehicle.vehicleModel);
			bean.setVehicleNo(vehicle.vehicleNum);
			bean.setVehicleId(vehicle.vehicleId);
			bean.setDriverName(vehicle.driverName);
			bean.setDriverPhone(vehicle.driverPhone);
			bean.setVehicleLengthName(vehicle.vehicleLength);
			// Departure is taken from locally stored location and org values, not from the start
			// entry that was loaded from the bean.
			bean.setDepartureCityId(mgr.getVal(UniqueKey.LOCATION_ID));
			bean.setDepartureCityName(Utils.queryUserCityName(this));
			bean.setDeparturePointId(mgr.getOrgIdOrUserId());
			bean.setDeparturePointName(mgr.getSmartName());
		//返回途经地集合
		ArrayList<RouteCity> routeCitys=new ArrayList<RouteCity>();
		//起始站
		int j=0;
		RouteCity routeCitystart=new RouteCity();
		routeCitystart.setRouteCityName(Utils.queryUserCityName(this));
		routeCitystart.setRouteCityId(mgr.getVal(UniqueKey.LOCATION_ID));
		routeCitystart.setRoutePointId(mgr.getOrgIdOrUserId());
		routeCitystart.setRoutePointName(mgr.getSmartName());
		routeCitystart.setRouteCompanyId(mgr.getVal(UniqueKey.COMPANY_ID));
		routeCitystart.setRouteCompanyName(mgr.getVal(UniqueKey.COMPANY_NAME));
		// Start station is always order 0, waypoints follow in the order shown, and the end
		// station gets the next number. With two waypoints the orders are 0, 1, 2, 3.
		routeCitystart.setRouteOrder(j++);
		routeCitys.add(routeCitystart);
		//获取途经站点
		if(hashMap.size()>0){
			for(View itemView : itemViews){
				CarOrderAddress carOrderAddress=hashMap.get(itemView);
				if(carOrderAddress==null){
					continue;
				}
				RouteCity routeCity=new RouteCity();
				// City text is province, city and county joined with no separator, skipping empty
				// parts: a province P and city C give "PC".
				StringBuffer sbff=new StringBuffer("");
				if (!TextUtils.isEmpty(carOrderAddress.province)){
					sbff.append(carOrderAddress.province);
				}
				if (!TextUtils.isEmpty(carOrderAddress.city)){
					sbff.append(carOrderAddress.city);
				}
				if (!TextUtils.isEmpty(carOrderAddress.county)){
					sbff.append(carOrderAddress.county);
				}
				routeCity.setRouteCityName(sbff.toString());
				routeCity.setRouteCityId(carOrderAddress.code);
				routeCity.setRoutePointId(carOrderAddress.company.orgId);
				routeCity.setCanModify(carOrderAddress.canModify);
				routeCity.setRoutePointName(carOrderAddress.company.orgName);
				// parseInt throws if orgType is null or not numeric. Rows loaded from a bean get
				// it from getOrgType()+"", which is numeric.
				routeCity.setOrgType(Integer.parseInt(carOrderAddress.company.orgType));
				routeCity.setRouteCompanyId(carOrderAddress.company.lineId);
				routeCity.setRouteCompanyName(carOrderAddress.company.lineName);
				routeCity.setRouteOrder(j++);
				routeCitys.add(routeCity);
			}
		}
		//终点站
		RouteCity routeCityend=new RouteCity();
		StringBuffer sbffend=new StringBuffer("");
		if (!TextUtils.isEmpty(endCityAddress.province)){
			sbffend.append(endCityAddress.province);
		}
		if (!TextUtils.isEmpty(endCityAddress.city)){
			sbffend.append(endCityAddress.city);
		}
		if (!TextUtils.isEmpty(endCityAddress.county)){
			sbffend.append(endCityAddress.county);
		}
		routeCityend.setRouteCityName(sbffend.toString());
		routeCityend.setRouteCityId(endCityAddress.code);
		routeCityend.setRoutePointId(endCityAddress.company.orgId);
		routeCityend.setRoutePointName(endCityAddress.company.orgName);
		routeCityend.setRouteCompanyId(endCityAddress.company.lineId);
		routeCityend.setRouteCompanyName(endCityAddress.company.lineName);
		routeCityend.setRouteOrder(j++);
		routeCitys.add(routeCityend);
		bean.setRouteList(routeCitys);
		bean.setArriveCityId(endCityAddress.code);
		// The arrival city name is the joined text, not the name the bean arrived with.
		bean.setArriveCityName(sbffend.toString());
		bean.setArrivePointId(endCityAddress.company.orgId);
		bean.setArrivePointName(endCityAddress.company.orgName);
		// Each fee is trimmed and defaults to "0.00" when blank. A disabled arrive-pay field still
		// holds "0.00" and is sent as such.
		if(!TextUtils.isEmpty(entruck_build_prepay_ed.getEditableText().toString().trim())){
			bean.setCurrentFee(entruck_build_prepay_ed.getEditableText().toString().trim());
		}else{
			bean.setCurrentFee("0.00");
		}
		if(!TextUtils.isEmpty(entruck_build_df_ed.getEditableText().toString().trim())){
			bean.setArriveFee(entruck_build_df_ed.getEditableText().toString().trim());
		}else{
			bean.setArriveFee("0.00");
		}
		if(!TextUtils.isEmpty(entruck_build_hf_ed.getEditableText().toString().trim())) {
			bean.setReturnFee(entruck_build_hf_ed.getEditableText().toString().trim());
		}else{
			bean.setReturnFee("0.00");
		}
		// With an empty total text the bean keeps its previous total fee, or none for a new order.
		if(!TextUtils.isEmpty(entruck_build_totalfee_tv.getFinFeeFormat())){
			bean.setTotalFee(entruck_build_totalfee_tv.getFinFeeFormat());
		}
		// The first checked box wins, in the order cash, account, oil card. The oil card counts
		// only while visible, and no choice falls back to 1. Only type 3 copies the seller id as
		// the owner account.
		if(entruck_build_cash_cb.isChecked()){
			bean.setAccountType(1);
		}else if(entruck_build_jszh_cb.isChecked()){
			bean.setAccountType(3);
			bean.setCarOwnerAccount(vehicle.sellerId);
		}else if(entruck_build_youka_cb.getVisibility()==View.VISIBLE&&entruck_build_youka_cb.isChecked()){
			bean.setAccountType(4);
			bean.setOilCard(bean.getOilCard());
		}else{
			bean.setAccountType(1);
		}
		bean.setRemark(entruck_build_remaker_et.getEditableText().toString().trim());
				// The dialog listener here does nothing, so closing an error dialog leaves the
				// user on the form with the entered data.
				ApiCaller.call(MemberEntruckBuildActivity.this, "order/api/load/saveLoadOrder",
						bean, true, false,
						new ApiCaller.AHandler(MemberEntruckBuildActivity.this, MemberCarLoadResp.class,
								true, null, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								}) {
							@Override
							protected void onOk(Object data) {
								// Only a MemberCarLoadResponseBean result closes the screen; any
								// other payload is ignored.
								if (isFinishing() || null == data) return;
								if (data instanceof MemberCarLoadResponseBean) {
									MemberCarLoadResponseBean bean = (MemberCarLoadResponseBean) data;
									// Sorts the returned route list by ascending routeOrder so the
									// caller sees the start first and the end last.
									Collections.sort(bean.getRouteList(), new Comparator<RouteCity>() {
										@Override
										public int compare(RouteCity o1, RouteCity o2) {
											return o1.getRouteOrder() < o2.getRouteOrder() ? -1 : 1;
										}
									});
									Intent intent = new Intent();
									intent.putExtra(SERI_KEY_NAME, bean);
									MemberEntruckBuildActivity.this.setResult(Activity.RESULT_OK, intent);
									finish();
								}
							}
						});
			}

	/**
	 * resultCode is not checked. Each branch acts only if the expected extra ("bean" or "address")
	 * is present, so a picker closed without data leaves state unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(CAR_SELECT==requestCode){
			if(intent!=null&&null!=intent.getSerializableExtra("bean")){
				 vehicle=(Vehicle)intent.getSerializableExtra("bean");
				 mem_com_carinfo_rl_tv.setVisibility(View.VISIBLE);
				 mem_com_carinfo_rl_ed.setText(TextUtils.isEmpty(vehicle.driverName)?vehicle.ownerName+"  "+vehicle.ownerPhone:vehicle.driverName+"  "+vehicle.driverPhone);
				 mem_com_carinfo_rl_tv.setText(vehicle.vehicleNum+"   车型:"+(TextUtils.isEmpty(vehicle.vehicleModel)?"无(米)":vehicle.vehicleModel+"("+vehicle.vehicleLength+"米)"));
				// Each newly picked vehicle triggers the wallet lookup that enables or disables
				// the account box.
				ReqApi(vehicle.sellerId);
			 }
		}else if(ADDRESS_SELECT==requestCode){
			// The address goes to the row recorded in wayToindex, and mapping it makes that
			// waypoint part of the next submit. The row's click handler is not rebuilt here.
			if(itemViews!=null&&itemViews.size()>0 && itemViews.get(wayToindex)!=null){
				if(intent!=null&& null!=intent.getSerializableExtra("address")){
					CarOrderAddress address=(CarOrderAddress)intent.getSerializableExtra("address");
					setWayToItemDate(address,itemViews.get(wayToindex));
					hashMap.put(itemViews.get(wayToindex), address);
				}
			}
		}else if(ENDCITY_SELECT==requestCode){
			if(intent!=null&& null!=intent.getSerializableExtra("address")){
				endCityAddress=(CarOrderAddress)intent.getSerializableExtra("address");
				// End text is province, city and county joined directly, the same format
				// setWayToItemDate uses for waypoint rows.
				mem_com_start_endcity_ll_end_ed.setText(endCityAddress.province+endCityAddress.city+endCityAddress.county);
				mem_com_start_endcity_ll_end_add.setText(endCityAddress.company.orgName);
				String tempId;
				// The start company is the logged-in company for a new order and the first route
				// entry's company when editing.
				if (bean == null) {
					tempId = mgr.getVal(UniqueKey.COMPANY_ID);
				} else {
					tempId = bean.getRouteList().get(0).getRouteCompanyId();
				}

				// Same rule as in InflateUIDate. When the companies match, arrive-pay is cleared
				// to "" rather than kept, so the user has to enter it again.
				if (TextUtils.isEmpty(tempId)
						|| TextUtils.isEmpty(endCityAddress.company.lineId)
						|| !(tempId.equals(endCityAddress.company.lineId))) {
					// 出发和到达不是同一公司 到付不可输入
					entruck_build_df_ed.setText("0.00");
					entruck_build_df_ed.setTextColor(getResources().getColor(R.color.color3));
					entruck_build_df_ed.setEnabled(false);
				} else {
					entruck_build_df_ed.setTextColor(getResources().getColor(R.color.color1));
					entruck_build_df_ed.setText("");
					entruck_build_df_ed.setEnabled(true);
				}
			}
		}
	}

	/**
	 * 1.填充添加途经地数据的布局
	 * 2.取消删除隐藏  加减设置可见
	 * 3.添加控件到集合中
	 */
	private View addWayTo(RouteCity routeCity){
		// Inserting at childCount-1 keeps the container's last child at the bottom, so new rows
		// stack above it in the order they are added. On an empty container the index is -1, which
		// addView treats as append.
		int totalSize=mem_com_start_endcity_ll_ll.getChildCount();
		if(layoutInflater==null){
			layoutInflater=LayoutInflater.from(this);
		}
		//布局填充器附加到LinearLayout上 填写途经地数据
		View view=layoutInflater.inflate(R.layout.address_item, mem_com_start_endcity_ll_ll, false);
		mem_com_start_endcity_ll_ll.addView(view, totalSize-1);
		//设置控件数据	
		if(routeCity!=null){
			//输入框
			EditText address_item_ed=(EditText)view.findViewById(R.id.address_item_ed);
			//地址控件
			TextView address_item_addr=(TextView)view.findViewById(R.id.address_item_addr);
			address_item_ed.setText(routeCity.getRouteCityName());
			address_item_addr.setText(routeCity.getRoutePointName());
		}
		//途经地集合 
		itemViews.add(view);
		//将取消删除设置为隐藏  加减设置为可用
		entruck_build_cancledel.setVisibility(View.GONE);
		entruck_build_minus.setVisibility(View.VISIBLE);
		entruck_build_add.setVisibility(View.VISIBLE);
	return view;
	}
	
	/**
	 * 更新途经站控件状态
	 * @param isAdd 是否是加号状态 true为加号 false为 减号 
	 */
	private void updateItemViewStatus(boolean isAdd){
		// Each row falls into one of three cases. Rows with no address, or modifiable rows in add
		// mode, get the picker in add mode and delete in delete mode. Rows with canModify false
		// lose their icon and keep whatever click listener they had (loaded rows have none).
		// Modifiable rows in delete mode get delete.
		if(itemViews.size()>0){
			for(int i=0;i<itemViews.size();i++){
				// The index is captured per row at the time of the call; the picker handler stores
				// it into wayToindex.
				final int index=i;
				final View view=itemViews.get(i);
				CarOrderAddress carItem=hashMap.get(view);
				ImageView address_item_del=(ImageView)itemViews.get(i).findViewById(R.id.address_item_del);
				//未选地址 或加号状态下可修改
				if(carItem==null||(isAdd&&carItem.canModify)){
					if(!isAdd){
						address_item_del.setImageResource(R.drawable.address_item_del);
//点击删除途经站				 
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//删除当前控件和集合中的实体
						hashMap.remove(view);
						itemViews.remove(view);
						mem_com_start_endcity_ll_ll.removeView(view);
						view.setOnClickListener(null);
				// When the last row goes, add is shown again and cancel hidden, so the user can
				// add a new row.
				if(itemViews.size()==0){
					entruck_build_add.setVisibility(View.VISIBLE);
					entruck_build_cancledel.setVisibility(View.GONE);
				}															 
					}
				});
					}else{
						//加号状态下点击选择途经地的地址
						address_item_del.setImageResource(R.drawable.jiantou_you);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
						// Recorded before the picker opens because onActivityResult has no other
						// way to know which row asked.
						wayToindex=index;	
						CarOrderAddress address=hashMap.get(view);
						CarOrderAddressActivity.startActivityForResult(MemberEntruckBuildActivity.this,ADDRESS_SELECT ,address!=null?address:null,false);
							}
						});
					}
					//不可修改的途经站
					}else if(carItem!=null&&!carItem.canModify){
						// Resource id 0 clears the image, marking the row as fixed.
						address_item_del.setImageResource(0);
						
					}else{//减号状态 点击删除
						address_item_del.setImageResource(R.drawable.address_item_del);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//删除当前控件和集合中的实体
						hashMap.remove(view);
						itemViews.remove(view);
						mem_com_start_endcity_ll_ll.removeView(view);
						view.setOnClickListener(null);
				if(itemViews.size()==0){
					entruck_build_add.setVisibility(View.VISIBLE);
					entruck_build_cancledel.setVisibility(View.GONE);
				}														 
					}
				});
		 }   
		}
	}
  }
	/**
	 * 往地址控件中填充数据 
	 */
	private void setWayToItemDate(CarOrderAddress address,View view){
		//输入框
		EditText address_item_ed=(EditText)view.findViewById(R.id.address_item_ed);
		//地址控件
		TextView address_item_addr=(TextView)view.findViewById(R.id.address_item_addr);
		address_item_ed.setText(address.province+address.city+address.county);
		address_item_addr.setText(address.company.orgName);
	}
}
