/*
 * Shows one waybill's details to a driver. setup reads the waybill id and the sign-in values from
 * the launching Intent. call() then requests the waybill from the order API, and onOk fills the
 * header, addresses, fees, return bill, goods rows and storage fee from the returned TMSWaybillVo.
 * The loaded object is kept in mData, which the click handlers, the InfoList detail screens and
 * navigation all read, so they depend on that load having finished. btn0 opens either a
 * signed-waybill web page or a sign-in screen, and the title bar's right button gets a location
 * fix and starts navigation to the consignee address.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.MapCode4Pay;
import com.talnenix.kxtxmember.constant.MapPackage;
import com.talnenix.kxtxmember.constant.MapYunDanStatus;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.SignTmsOrYunDan;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.swkdriver.OpenPlatformSignUpActivity;
import com.talnenix.kxtxmember.ui.LogisticsTraceActivity;
import com.talnenix.kxtxmember.util.ManagerActivity;
import com.talnenix.kxtxmember.v35h.MyOrder_Comment;
import com.talnenix.kxtxmember.v35h.Navi_Amap_new;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.api.task.GetWaybillTMSInfo;
import com.talnenix.tms.vo.StorageFee;
import com.talnenix.tms.vo.TMSWaybillVo;
import com.talnenix.tms.vo.TmsWaybillGoodsdetail;
import com.talnenix.vehicle.businessModel.NaviMapVo;
import com.talnenix.wallet.businessModel.PendingSettlementPo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunDanDetailDriver extends ActivityWithTitleBar {

	protected static final int RQC_PAY = 100;

	/**
	 * Maps a fee label to the fee type codes that count as that fee. getPayStatus tries the codes
	 * in array order, so for the label mapped to {"5","88"} a record with code 5 wins over one
	 * with code 88.
	 */
	private static Map<String, String[]> mapFeeName2Code = new HashMap<String, String[]>();
	/**
	 * Balance status codes 1 to 3 mapped to display labels; any other code makes getPayStatus
	 * return null for a matched record.
	 */
	private static Map<String, String> mapPayStatusCode2Name = new HashMap<String, String>();
	/**
	 * Keyed by the labels that mapPayStatusCode2Name produces, not by the raw status codes, so a
	 * lookup has to go through the name map first.
	 */
	protected static Map<String, Integer> mapPayStatusCode2Color = new HashMap<String, Integer>();
	/**
	 * Keyed by the waybill's gpChargeType. An unknown type gives null, which onOk turns into an
	 * empty suffix and gotoDaishou passes on as a null value.
	 */
	protected static Map<Integer, String> mapReturn = new HashMap<>();
	static {
		mapFeeName2Code.put("货款", new String[] { "1" });
		mapFeeName2Code.put("提付", new String[] { "5", "88" });
		mapFeeName2Code.put("现付", new String[] { "6" });
		mapFeeName2Code.put("回付", new String[] { "7" });
		mapFeeName2Code.put("月结", new String[] { "8" });
		mapFeeName2Code.put("预付车费", new String[] { "18" });
		mapFeeName2Code.put("到付车费", new String[] { "19" });
		mapFeeName2Code.put("回付车费", new String[] { "20" });
		mapFeeName2Code.put("车费", new String[] { "21" });

		mapPayStatusCode2Name.put("1", "未结");
		mapPayStatusCode2Name.put("2", "部分结算");
		mapPayStatusCode2Name.put("3", "已结算");

		mapPayStatusCode2Color.put("未结", R.color.color0);
		mapPayStatusCode2Color.put("部分结算", R.color.color0);
		mapPayStatusCode2Color.put("已结算", R.color.color2);

		mapReturn.put(1, "现金");
		mapReturn.put(2, "银行");
		mapReturn.put(3, "结算账户");

	}

	@ViewInject(R.id.btn0) protected Button btn0;
	@ViewInject(R.id.btn1) protected Button btn1;
	@ViewInject(R.id.btn2) protected Button btn2;

	@ViewInject(R.id.ll_hook_parent) LinearLayout ll_hook_parent;
	@ViewInject(R.id.v_hook_child) View v_hook_child;

	@ViewInject(R.id.tv_huidan0) TextView tv_huidan0;
	@ViewInject(R.id.tv_huidan1) TextView tv_huidan1;
	@ViewInject(R.id.ll_huidan) LinearLayout ll_huidan;
	@ViewInject(R.id.tv_date) TextView tv_date;
	@ViewInject(R.id.tv_from) TextView tv_from;
	@ViewInject(R.id.tv_from2) TextView tv_from2;
	@ViewInject(R.id.tv_num) TextView tv_num;
	@ViewInject(R.id.tv_peisong) TextView tv_peisong;
	@ViewInject(R.id.tv_status) TextViewBorder tv_status;
	@ViewInject(R.id.tv_status0) TextView tv_status0;
	@ViewInject(R.id.tv_status1) TextView tv_status1;
	@ViewInject(R.id.tv_time) TextView tv_time;
	@ViewInject(R.id.tv_to) TextView tv_to;
	@ViewInject(R.id.tv_to2) TextView tv_to2;
	@ViewInject(R.id.tv_cost0) TextView tv_cost0;
	@ViewInject(R.id.tv_cost1) TextView tv_cost1;
	@ViewInject(R.id.tv_fee0) TextView tv_fee0;
	@ViewInject(R.id.tv_fee1) TextView tv_fee1;
	@ViewInject(R.id.tv_label0) TextView tv_label0;
	@ViewInject(R.id.tv_label1) TextView tv_label1;
	@ViewInject(R.id.tv_yuan0) TextView tv_yuan0;
	@ViewInject(R.id.tv_yuan1) TextView tv_yuan1;
	@ViewInject(R.id.tv_daishou1) TextView tv_daishou1;
	@ViewInject(R.id.tv_daishou0) TextView tv_daishou0;
	@ViewInject(R.id.ll_daishou) LinearLayout ll_daishou;

	@ViewInject(R.id.ll_cost) protected LinearLayout ll_cost;
	/**
	 * Assigned only in findViews, yet setup uses it, so findViews has to run before setup.
	 */
	View v_content;
	@ViewInject(R.id.ll_first_goods) LinearLayout ll_first_goods;
	/**
	 * Null until onOk of the waybill request assigns it; every onClick branch except the default
	 * one reads it, and so does navi.
	 */
	protected TMSWaybillVo mData;

	/**
	 * These values are copied from the launching Intent in setup and forwarded unchanged to the
	 * sign-in screen by btn0.
	 */
	private String yundan_id;

	private String yundan_no;

	private LocationHelper locationHelper = new LocationHelper();

	private String arrivePayment;

	private String goodsPayment;

	/**
	 * Taken from payeePointId of the loaded waybill, not from the Intent.
	 */
	private String pointId;

	protected MapPackage mapPackage = new MapPackage();
	protected MapCode4Pay mapCode4Pay = new MapCode4Pay();
	protected MapYunDanStatus mapStatus = new MapYunDanStatus();
	private String returnbillRemark;
	private Integer returnbillQuantity;
	private Integer returnbillType;
	private String specialBillSource;

	/**
	 * Intent extra key for the rating button; when the extra is absent the button stays visible.
	 */
	public static final String SHOW_BTN_RATE = "SHOW_BTN_RATE";

	@Override
	protected int getLayout() {
		return R .layout.yundan_detail_v35;
	}

	@Override
	protected String getTitleText() {
		return "运单详情";
	}

	@Override
	protected void findViews() {
		super.findViews();
		v_content = findViewById(R.id.v_content);
		tv_label0 = (TextView) findViewById(R.id.tv_label0);
		tv_fee0 = (TextView) findViewById(R.id.tv_fee0);
		tv_yuan0 = (TextView) findViewById(R.id.tv_yuan0);
		tv_status0 = (TextView) findViewById(R.id.tv_status0);

		tv_status = (TextViewBorder) findViewById(R.id.tv_status);
		tv_label1 = (TextView) findViewById(R.id.tv_label1);
		tv_fee1 = (TextView) findViewById(R.id.tv_fee1);
		tv_yuan1 = (TextView) findViewById(R.id.tv_yuan1);
		tv_status1 = (TextView) findViewById(R.id.tv_status1);
		tv_time = (TextView) findViewById(R.id.tv_time);
		ll_huidan = (LinearLayout) findViewById(R.id.ll_huidan);
		tv_huidan0 = (TextView) findViewById(R.id.tv_huidan0);
		tv_huidan1 = (TextView) findViewById(R.id.tv_huidan1);
		tv_from = (TextView) findViewById(R.id.tv_from);
		tv_to = (TextView) findViewById(R.id.tv_to);
		ll_cost = (LinearLayout) findViewById(R.id.ll_cost);
		tv_cost0 = (TextView) findViewById(R.id.tv_cost0);
		tv_cost1 = (TextView) findViewById(R.id.tv_cost1);
		ll_daishou = (LinearLayout) findViewById(R.id.ll_daishou);
		tv_daishou0 = (TextView) findViewById(R.id.tv_daishou0);
		tv_daishou1 = (TextView) findViewById(R.id.tv_daishou1);

		ll_first_goods = (LinearLayout) findViewById(R.id.ll_first_goods);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_peisong = (TextView) findViewById(R.id.tv_peisong);
		tv_from2 = (TextView) findViewById(R.id.tv_from2);
		tv_to2 = (TextView) findViewById(R.id.tv_to2);

		btn0 = (Button) findViewById(R.id.btn0);
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);

		ll_hook_parent = (LinearLayout) findViewById(R.id.ll_hook_parent);
		v_hook_child = findViewById(R.id.v_hook_child);

	}

	@Override
	protected void setup() {
		super.setup();

		ViewUtils.inject(this);

		yundan_id = getIntent().getStringExtra("id");
		yundan_no = getIntent().getStringExtra("no");
		arrivePayment = getIntent().getStringExtra("arrivePayment");
		goodsPayment = getIntent().getStringExtra("goodsPayment");
		// A missing int extra becomes 0 and is boxed into the Integer field, so the sign-in screen
		// always receives a number.
		returnbillType = getIntent().getIntExtra("returnbillType", 0);
		returnbillQuantity = getIntent().getIntExtra("returnbillQuantity", 0);
		returnbillRemark = getIntent().getStringExtra("returnbillRemark");
		specialBillSource = getIntent().getStringExtra("specialBillSource");

		String waybillStatus = getIntent().getStringExtra("waybillStatus");
		// The label depends on the status passed in the Intent, while the btn0 branch in onClick
		// checks the status of the loaded mData; both compare against "10".
		if ("10".equals(waybillStatus)) {
			btn0.setText("签收详情");
		} else {
			btn0.setText("签收");
		}

		// INVISIBLE rather than GONE keeps the layout space while the request runs; onOk makes it
		// visible.
		v_content.setVisibility(View.INVISIBLE);
		btn1.setText("评价");
		btn1.setVisibility(getIntent().getBooleanExtra(SHOW_BTN_RATE, true) ? View.VISIBLE : View.GONE);
		btn2.setVisibility(View.GONE);
		ll_cost.setVisibility(View.GONE);
		call();
	}

	/**
	 * Fills the two fee rows from the loaded waybill. An empty or missing paid amount parses as
	 * 0.0 and shows as unsettled; otherwise the raw paid string is shown, so "120.5" gives
	 * "(已结120.5元)". A null obj leaves the rows untouched.
	 */
	protected void customize(TMSWaybillVo obj) {
		if (obj != null) {
			tv_label0.setText("提付");
			tv_fee0.setText(obj.getWaybillModel().getArrivePayment());
			String arrivePaid = obj.getWaybillModel().getArrivePaymentPaid();
			// TextUtils.isEmpty covers both null and "" before parsing; a non-numeric string would
			// still throw NumberFormatException.
			Double a = TextUtils.isEmpty(arrivePaid) ? 0.0 : Double.parseDouble(arrivePaid);
			if (a == 0 || "".equals(obj.getWaybillModel().getArrivePaymentPaid())) {//未结
				tv_status0.setText("(未结)");
			} else {
				tv_status0.setText("(已结" + obj.getWaybillModel().getArrivePaymentPaid() + "元)");
			}

			tv_label1.setText("货款");
			tv_fee1.setText(obj.getWaybillModel().getGoodsPayment());
			String goodsPaid = obj.getWaybillModel().getGoodsPaymentPaid();
			Double b = TextUtils.isEmpty(goodsPaid) ? 0.0 : Double.parseDouble(goodsPaid);
			if (b == 0 || "".equals(obj.getWaybillModel().getGoodsPaymentPaid())) {//未结
				tv_status1.setText("(未结)");
			} else {
				tv_status1.setText("(已结" + obj.getWaybillModel().getGoodsPaymentPaid() + "元)");
			}

		}

	}

	/**
	 * Scans the codes in the outer loop and the records in the inner loop, returning the label of
	 * the first match, or "" when nothing matches. For "提付" with records [code 88 status 3, code 5
	 * status 1], it returns the status-1 label because code 5 is checked first.
	 */
	protected String getPayStatus(String feeName, List<PendingSettlementPo> list) {
		String[] codes = mapFeeName2Code.get(feeName);
		for (String code : codes) {
			for (PendingSettlementPo po : list) {
				if (code.equals(po.getFeeTypeCode())) {
					return mapPayStatusCode2Name.get(po.getBalanceStatus());
				}
			}
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btn1:
				intent.putExtra(MyOrder_Comment.BUSINESSID, mData.getWaybillModel().getWaybillNo());
				intent.putExtra(MyOrder_Comment.RATERID, mgr.getVal(UniqueKey.APP_USER_ID));
				intent.setClass(this, MyOrder_Comment.class);
				startActivity(intent);
				break;
			case R.id.ll_daishou:
				gotoDaishou();
				break;
			case R.id.ll_huidan:
				gotoHuidan();
				break;
			case R.id.btn0:
				// An already-signed status opens the signed-waybill page. Otherwise the sign-in
				// screen gets the values captured in setup plus pointId from the loaded waybill.
				if(mData.getWaybillStatus().equals("10")){
					gotoSigned();
				}else {
					intent.putExtra("arrivePayment", arrivePayment);
					intent.putExtra("goodsPayment", goodsPayment);
					intent.putExtra("returnbillType", returnbillType);
					intent.putExtra("returnbillQuantity", returnbillQuantity);
					intent.putExtra("returnbillRemark", returnbillRemark);
					intent.putExtra("pointId", pointId);
					intent.putExtra("id", yundan_id);
					intent.putExtra("no", yundan_no);
					intent.putExtra("isFromDetail", true);
					// Storage fee extras are added only when preWarehouseFee is above zero. The
					// point id sent with them is the waybill's own point id, not the payee
					// pointId.
					if (mData.getWaybillModel().storageVo != null && mData.getWaybillModel().storageVo.preWarehouseFee.doubleValue() > 0) {
						intent.putExtra("storageFee", mData.getWaybillModel().storageVo.preWarehouseFee.toString());
						intent.putExtra("realPointId", mData.getWaybillModel().getPointId());
					}
					// specialBillSource "3" selects the alternate sign-up screen; any other value,
					// including null, takes the default path.
					if ("3".equals(specialBillSource)) {
						intent.setClass(this, OpenPlatformSignUpActivity.class);
					} else {//默认跳转原逻辑;
						// Only the default path registers this activity with the ManagerActivity
						// singleton before starting SignTmsOrYunDan.
						ManagerActivity.getInstance().addActivity(this);
						intent.setClass(this, SignTmsOrYunDan.class);
					}
					startActivity(intent);
				}
				break;
			case R .id.ll_from:
				gotoFrom();
				break;
			case R .id.ll_to:
				gotoTo();
				break;
			case R .id.ll_cost:
				gotoCost();
				break;

			case R.id.ll_track:
				// Passes the waybill id, the fixed value "3", then "3" or "4" depending on whether
				// AccountMgr reports a member, and the waybill number.
				LogisticsTraceActivity.startActivity(this, mData.getWaybillModel().getWaybillId(), "3",
						new AccountMgr(this).isKxMember() ? "3" : "4",
						mData.getWaybillModel().getWaybillNo());
				break;
			default:
				super.onClick(v);
				break;
		}

	}

	/**
	 * Builds parallel name and value arrays for InfoList, which must keep the same length and
	 * order: seven entries here, the last taken from the waybill model. The region value joins
	 * province, city and area with spaces, and a null part appears as "null".
	 */
	private void gotoFrom() {
		List<String> names = new ArrayList<>();
		List<String> vals = new ArrayList<>();

		names.add("姓名");
		names.add("客户名称");
		names.add("手机");
		names.add("电话");
		names.add("所在地区");
		names.add("详细地址");
		names.add("项目编号");
		vals.add(mData.getWaybillConsiModel().getConsignerName());
		vals.add(mData.getWaybillConsiModel().getConsignerCompanyName());
		vals.add(mData.getWaybillConsiModel().getConsignerMobile());
		vals.add(mData.getWaybillConsiModel().getConsignerTelphone());
		vals.add(mData.getWaybillConsiModel().getConsignerAddrProvince() + " " +
				mData.getWaybillConsiModel().getConsignerAddrCity() + " " +
				mData.getWaybillConsiModel().getConsignerAddrArea());
		vals.add(mData.getWaybillConsiModel().getConsignerAddrOther());
		vals.add(mData.getWaybillModel().getProjectNo());

		Intent intent = new Intent(this, InfoList.class);
		intent.putExtra("TITLE", "发货人信息");
		intent.putExtra("NAME", names.toArray(new String[0]));
		intent.putExtra("VALS", vals.toArray(new String[0]));
		startActivity(intent);
	}

	/**
	 * Same layout as gotoFrom but for the consignee, with six entries and no project number.
	 */
	private void gotoTo() {
		List<String> names = new ArrayList<>();
		List<String> vals = new ArrayList<>();

		names.add("姓名");
		names.add("客户名称");
		names.add("手机");
		names.add("电话");
		names.add("所在地区");
		names.add("详细地址");
		vals.add(mData.getWaybillConsiModel().getConsigneeName());
		vals.add(mData.getWaybillConsiModel().getConsigneeCompanyName());
		vals.add(mData.getWaybillConsiModel().getConsigneeMobile());
		vals.add(mData.getWaybillConsiModel().getConsigneeTelphone());
		vals.add(mData.getWaybillConsiModel().getConsigneeAddrProvince() + " " +
				mData.getWaybillConsiModel().getConsigneeAddrCity() + " " +
				mData.getWaybillConsiModel().getConsigneeAddrArea());
		vals.add(mData.getWaybillConsiModel().getConsigneeAddrOther());

		Intent intent = new Intent(this, InfoList.class);
		intent.putExtra("TITLE", "收货人信息");
		intent.putExtra("NAME", names.toArray(new String[0]));
		intent.putExtra("VALS", vals.toArray(new String[0]));
		startActivity(intent);
	}

	/**
	 * Hands the waybill model itself to WaybillFee under the "data" extra.
	 */
	private void gotoCost() {
		Intent intent = new Intent(this, WaybillFee.class);
		intent.putExtra("data", mData.getWaybillModel());
		startActivity(intent);
	}

	/**
	 * Sent as clickType with the request; being protected, a subclass can send a different value.
	 */
	protected String getClickType() {
		return "3";
	}

	/**
	 * Requests the waybill using the "id" extra. The dialog listener given to the handler leaves
	 * the screen through onBackPressed, and onOk renders the result.
	 */
	protected void call() {

		GetWaybillTMSInfo.Request req = new GetWaybillTMSInfo.Request();

		String id = getIntent().getStringExtra("id");
		req.setId(id);
		req.setClickType(getClickType());


		ApiCaller.call(this, "order/api/task/getWaybillTMSInfo", req, true, false, new ApiCaller.AHandler(this, ResponseExt.class, true, null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				YunDanDetailDriver.this.onBackPressed();
			}
		}) {

			@Override
			protected void onOk(Object data) {
				// Content becomes visible only once the data arrives, and mData and pointId are
				// assigned before any view is filled.
				v_content.setVisibility(View.VISIBLE);
				final TMSWaybillVo obj = (TMSWaybillVo) data;
				mData = obj;
				pointId = obj.payeePointId;
				tv_status.setText(mapStatus.getName(obj.getWaybillStatus()));
				// mapStatus.getColor returns a color resource, which is resolved once here and
				// applied to both the text and the border.
				int colorResId = getResources().getColor(mapStatus.getColor(obj.getWaybillStatus()));
				tv_status.setTextColor(colorResId);//字体颜色
				tv_status.setBorderColor(colorResId);//边框颜色
				tv_time.setText(obj.getWaybillModel().getUpdateTime());
				// The return-bill row is hidden when the model is absent, and its texts are set
				// only when the model is present.
				ll_huidan.setVisibility(obj.getWaybillReturnbillModel() == null ? View.GONE : View.VISIBLE);
				if (obj.getWaybillReturnbillModel() != null) {
					tv_huidan0.setText(obj.getWaybillReturnbillModel().getReturnbillTypeName() + " " + obj.getWaybillReturnbillModel().getReturnbillQuantity() + "份");
					tv_huidan1.setText(obj.getWaybillReturnbillModel().getReturnbillRemark());
				}
				tv_from.setText(obj.getWaybillConsiModel().getConsignerAddrProvince() +
						" " +
						obj.getWaybillConsiModel().getConsignerAddrCity() +
						" " +
						obj.getWaybillConsiModel().getConsignerAddrArea() +
						" " +
						obj.getWaybillConsiModel().getConsignerAddrOther() +
						"\n" +
						obj.getWaybillConsiModel().getConsignerName() +
						obj.getWaybillConsiModel().getConsignerMobile());
				tv_to.setText(obj.getWaybillConsiModel().getConsigneeAddrProvince() +
						" " +
						obj.getWaybillConsiModel().getConsigneeAddrCity() +
						" " +
						obj.getWaybillConsiModel().getConsigneeAddrArea() +
						" " +
						obj.getWaybillConsiModel().getConsigneeAddrOther() +
						"\n" +
						obj.getWaybillModel().getConsigneeName() +
						" " +
						obj.getWaybillConsiModel().getConsigneeMobile());
				tv_cost0.setText(obj.getWaybillModel().getTotalFee() + "元");
				// For example, gpChargeType 2 gives "返还方式:银行", while a type outside 1 to 3 gives
				// an empty suffix.
				int returnMode = obj.getWaybillModel().getGpChargeType();
				String fanhuan = mapReturn.get(returnMode);
				if (TextUtils.isEmpty(fanhuan)) {
					fanhuan = "";
				} else {
					fanhuan = "返还方式:" + fanhuan;
				}
				tv_daishou0.setText("代收货款 " + obj.getWaybillModel().getGoodsPayment() + "元");
				tv_daishou1.setText("手续费:" + obj.getWaybillModel().getGoodsPaymentCharge() + "元 " + fanhuan);

				List<TmsWaybillGoodsdetail> orderList = obj.getGoodsList();
				// Index of the placeholder view; extra goods rows are inserted right after it.
				// With the placeholder at index 4, the second goods row lands at 5 and the third
				// at 6, which keeps the list order.
				int parent_index = ll_hook_parent.indexOfChild(v_hook_child);
				for (int i = 0; i < orderList.size(); i++) {
					final TmsWaybillGoodsdetail order = orderList.get(i);
					ViewGroup item;
					// The first goods item reuses the row already in the layout. Each later item
					// inflates goods_item without a parent, so the addView below is what attaches
					// it. An empty list leaves ll_first_goods unfilled.
					if (i == 0) {
						item = ll_first_goods;
					} else {
						LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
						item = (ViewGroup) inflater.inflate(R.layout.goods_item, null);
					}
					TextView tv_goods0 = (TextView) item.findViewById(R.id.tv_goods0);
					TextView tv_goods1 = (TextView) item.findViewById(R.id.tv_goods1);
					tv_goods0.setText(order.getGoodsName());
					tv_goods1.setText(order.getGoodsQuantity() + "件" + " | " + order.getGoodsWeight() + "公斤" + " | " +
							order.getGoodsVolume() + "方");
					// Each listener captures its own final order, so the detail screen shows that
					// row's goods; the ten names and ten values must stay aligned.
					item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							List<String> names = new ArrayList<>();
							List<String> vals = new ArrayList<>();
							names.add("名称");
							names.add("包装");
							names.add("件数");
							names.add("重量");
							names.add("重量单价");
							names.add("体积");
							names.add("体积单价");
							names.add("特殊货物");
							names.add("声明价值");
							names.add("保价费");
							vals.add(order.getGoodsName());
							vals.add(order.getGoodsPackageType());
							vals.add(order.getGoodsQuantity() + "件");
							vals.add(order.getGoodsWeight() + "公斤");
							vals.add(order.getWeightPrice() + "元");
							vals.add(order.getGoodsVolume() + "方");
							vals.add(order.getVolumePrice() + "元");
							vals.add(order.getGoodsType());
							vals.add(order.getGoodsDecaredPrice() + "元");
							vals.add(order.getGoodsInsuranceFee() + "元");

							Intent intent = new Intent(ctx, InfoList.class);
							intent.putExtra("TITLE", "货物信息");
							intent.putExtra("NAME", names.toArray(new String[0]));
							intent.putExtra("VALS", vals.toArray(new String[0]));
							startActivity(intent);

						}
					});
					if (i > 0) {
						// 其余货物依次插入到占位 view 之后
						ll_hook_parent.addView(item, ++parent_index);
					}
				}

				// The fee rows are filled only by customize, which a subclass can override.
				customize(obj);
				tv_num.setText(obj.getWaybillModel().getWaybillNo());
				tv_date.setText(obj.getWaybillModel().getConsignDate());

				// deliverType 1 shows "送货"; any other value shows "自提".
				tv_peisong.setText(1 == obj.getWaybillModel().getDeliverType() ? "送货" : "自提");

				tv_from2.setText(obj.getWaybillModel().getBeginName());
				tv_to2.setText(obj.getWaybillModel().getEndName());

				//设置货仓费展示属性
				StorageFee storageFee = obj.getWaybillModel().storageVo;
				// The storage fee block is shown and filled only when warehouseFee is above zero.
				// Its status uses payWarehouseFee, and a null or zero payment keeps the unsettled
				// label.
				if (null != storageFee && storageFee.warehouseFee.doubleValue() > 0) {

					final RelativeLayout storageFeeLayout = (RelativeLayout) findViewById(R.id.storage_fee_layout);
					storageFeeLayout.setVisibility(View.VISIBLE);

					//设置货仓费描述
					TextView storageFeeTv = (TextView) findViewById(R.id.storage_fee_tv);
					String storageFeeStr = storageFee.warehouseFee.toString();
					storageFeeTv.setText(storageFeeStr);

					//设置货仓费支付状态描述
					TextView storageFeeStatus = (TextView) findViewById(R.id.storage_fee_status);
					String statusStr = "(未结)";
					BigDecimal payWarehouseFee = storageFee.payWarehouseFee;
					if (null != payWarehouseFee && payWarehouseFee.doubleValue() > 0) {
						// doubleValue changes the formatting, so a BigDecimal of 30.00 shows as
						// "(已结30.0元)".
						statusStr = "(已结" + payWarehouseFee.doubleValue() + "元)";
					}
					storageFeeStatus.setText(statusStr);

					//设置货仓费点击事件回调方法
					storageFeeLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each click creates a new StorageFeeModule and passes it the
							// waybill's point id and waybill id.
							StorageFeeModule storageFeeModule = new StorageFeeModule(YunDanDetailDriver.this);
							storageFeeModule.showStorageFeeDialog(obj.getWaybillModel().getPointId(), obj.getWaybillModel().getWaybillId());
						}
					});
				}

			}
		});

	}
	
	/**
	 * Opens a web container on the app server address plus the signed-waybill path, with the
	 * Intent id appended as the id query parameter; id 123 gives
	 * "...getSignWaybillTMSInfo?id=123".
	 */
	private void gotoSigned(){
		Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
		HttpConstant httpConstant = new HttpConstant();
		String realUrl = httpConstant.getAppNewSvrAddr() + "order/api/task/getSignWaybillTMSInfo";
		String id = getIntent().getStringExtra("id");
		realUrl = realUrl + "?id=" + id;
		intent.putExtra("plugin_url", realUrl);
		intent.putExtra("plugin_name", "");
		startActivity(intent);
	}
	
	/**
	 * Shows a three-row detail for the collected payment. An unknown gpChargeType puts null as the
	 * third value, whereas onOk shows an empty suffix instead.
	 */
	private void gotoDaishou() {
		List<String> names = new ArrayList<>();
		List<String> vals = new ArrayList<>();
		names.add("代收货款");
		names.add("手续费");
		names.add("返还方式");
		int returnMode = mData.getWaybillModel().getGpChargeType();
		String fanhuan = mapReturn.get(returnMode);
		vals.add(mData.getWaybillModel().getGoodsPayment() + "元");
		vals.add(mData.getWaybillModel().getGoodsPaymentCharge() + "元");
		vals.add(fanhuan);
		Intent intent = new Intent(this, InfoList.class);
		intent.putExtra("TITLE", "代收货款");
		intent.putExtra("NAME", names.toArray(new String[0]));
		intent.putExtra("VALS", vals.toArray(new String[0]));
		startActivity(intent);
	}

	/**
	 * Reads the return-bill model directly, so it relies on that model being present, which is the
	 * only case in which onOk shows ll_huidan.
	 */
	private void gotoHuidan() {
		List<String> names = new ArrayList<>();
		List<String> vals = new ArrayList<>();
		names.add("回单类型");
		names.add("份数");
		names.add("备注");
		vals.add(mData.getWaybillReturnbillModel().getReturnbillTypeName());
		vals.add(mData.getWaybillReturnbillModel().getReturnbillQuantity() + "份");
		vals.add(mData.getWaybillReturnbillModel().getReturnbillRemark());
		Intent intent = new Intent(this, InfoList.class);
		intent.putExtra("TITLE", "回单");
		intent.putExtra("NAME", names.toArray(new String[0]));
		intent.putExtra("VALS", vals.toArray(new String[0]));
		startActivity(intent);
	}

	@Override
	protected String getBtnRightText() {
		return "导航";
	}

	@Override
	protected void onBtnRightClick(View v) {

		locationHelper.request(this, new OnLocationGetListener() {
			@Override
			public void onLocationGet(int errorCode, AMapLocation location) {
				if (errorCode == 0) {
					navi(location.getLatitude(), location.getLongitude());
				} else {
					Toast.makeText(YunDanDetailDriver.this, "无法获取当前位置，请确认打开了网络或者GPS", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Builds the route request. The start point is the current fix as strings, and the end is
	 * resolved from the consignee city, district and a keyword made of province, city, area and
	 * other joined without separators. The value object is put under the NAVI_MAP_VO key in a JSON
	 * object, which is serialized and sent as a string extra under the same key.
	 */
	private void navi(double latitude, double longitude) {
	
		NaviMapVo vo = new NaviMapVo();
		vo.needNavi = true;
		// 从经纬度导航
		vo.Start_Type = 0;
		vo.Start_Lat = latitude + "";
		vo.Start_Lng = longitude + "";

		// 不需要途径点
		vo.needMiddle = false;

		// 收货地址
		vo.End_Type = 2;
		vo.End_City = mData.getWaybillConsiModel().getConsigneeAddrCity();
		vo.End_District = mData.getWaybillConsiModel().getConsigneeAddrArea();
		vo.End_Keyword = mData.getWaybillConsiModel().getConsigneeAddrProvince()
				+ mData.getWaybillConsiModel().getConsigneeAddrCity()
				+ mData.getWaybillConsiModel().getConsigneeAddrArea()
				+ mData.getWaybillConsiModel().getConsigneeAddrOther();
		vo.Show_End_City_Name = mData.getWaybillConsiModel().getConsigneeAddrCity();
		JSONObject naviObj = new JSONObject();
		naviObj.put(UniqueKey.NAVI_MAP_VO.toString(), vo);

		Intent intent = new Intent(this, Navi_Amap_new.class);
		intent.putExtra(UniqueKey.NAVI_MAP_VO.toString(), naviObj.toJSONString());
		startActivity(intent);

	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped before the superclass teardown runs.
		locationHelper.stop();
		super.onDestroy();
	}

	/**
	 * Response type for the waybill request. getData unwraps body to the TMSWaybillVo that onOk
	 * casts, so body has to be populated whenever getData is called.
	 */
	private static class ResponseExt extends BaseResponse {

		public GetWaybillTMSInfo.Response body;

		@Override
		public Object getData() {
			return body.gettMSWaybillVo();
		}
	}

}
