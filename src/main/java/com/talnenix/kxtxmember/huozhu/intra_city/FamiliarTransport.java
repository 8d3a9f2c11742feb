/*
 * Places a same-city freight order with one of the member's familiar vehicles and then offers to
 * pay the freight. Tapping the vehicle field loads the member's vehicles and keeps those whose
 * authentication state is "1". The kept vehicles appear in a bottom list dialog, and choosing a
 * row asks the server to validate that driver; only then is mCarFriendly built. Submitting checks
 * the fee and calls callCarFriendly, whose returned order id and number feed orderTcIssued. On
 * success a dialog sends the user to FamiliarCarPay or back to the order list in Main_V3_Fahuo.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.InputFilterDecimal;
import com.talnenix.kxtxmember.util.UUIDGen;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn;
import com.talnenix.order.tc.model.OrderSameCityInfo;
import com.talnenix.order.tcapp.model.CallCarFriendly;
import com.talnenix.order.tcapp.model.CarFriendly;
import com.talnenix.order.tcapp.model.OrderTcIssuedEntity;
import com.talnenix.vehicle.api.oper.QueryFamiliarVehicleList;
import com.talnenix.vehicle.api.oper.SendInviteSMS;
import com.talnenix.vehicle.vo.FamiliarVehicleVo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 熟车货运
 * 
 */
public class FamiliarTransport extends ActivityWithTitleBar implements
		View.OnClickListener, DialogWithTitleAndBtn.OnDialogClickListener {
	private static final String TITLE = "熟车货运";
	private EditText etPay;
	private Button btnSubmit;
	private String provinceCity;
	private CarFriendly mCarFriendly;
	private String cityCode;
	private String isReceipt;
	private List<OrderSameCityInfo> mOrderSameCityInfoList;
	/**
	 * Set from the order id returned by callCarFriendly, then read by callOrderTcIssued and passed
	 * to the payment screen, so it is null until the first step succeeds.
	 */
	private String tradeBillId;// 订单id
	// 熟车信息
	private List<FamiliarVehicleVo> mFamiliarVehicleVoList;
	/**
	 * Only page "1" is ever requested, so at most this many vehicles can be listed.
	 */
	private final static String PAGESIZE = "100"; // 请求数据条数
	private AccountMgr mgr;
	private TextView tvChooseCar;
	private ListView listView;
	private MyAdapter myAdapter;
	private DialogWithTitleAndBtn dialogPay;
	/**
	 * Stays -1 until a driver passes validation; the adapter uses it to highlight the chosen row.
	 */
	private int clickedPosition = -1;
	private Dialog dialogCar;
	/**
	 * Generated once per screen instance in setup and passed with every callCarFriendly request
	 * from this screen, so repeated submits carry the same value.
	 */
	private String uuid;

	@Override
	protected void findViews() {
		super.findViews();
		tvChooseCar = (TextView) findViewById(R.id.tv_choose_car);
		tvChooseCar.setOnClickListener(this);
		etPay = (EditText) findViewById(R.id.et_pay);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
		// 设置输入金额小数点两位
		etPay.setFilters(new InputFilter[] { new InputFilterDecimal(7, 2) });
	}

	@Override
	protected void setup() {
		super.setup();
		mgr = new AccountMgr(this);
		// confirmSubmit takes the token after the first space as the city name, so this extra must
		// contain a space-separated second part, e.g. "X Y" gives "Y".
		provinceCity = getIntent().getStringExtra("province_city");
		isReceipt = getIntent().getStringExtra("isReceipt");
		cityCode = getIntent().getStringExtra("cityCode");
		// Unchecked cast of the serializable extra; the list is sent unchanged as the order info
		// of callCarFriendly.
		mOrderSameCityInfoList=(List<OrderSameCityInfo>) getIntent().getSerializableExtra("orderSameCityInfo");
		uuid = UUIDGen.generate();
	}

	@Override
	protected int getLayout() {
		return R.layout.familiar_transport;
	}

	@Override
	protected String getTitleText() {
		return TITLE;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_choose_car:
			doHideSoftInput();
			queryFamiliarCar();
			break;
		case R.id.btn_submit:
			// Checks run in order: vehicle chosen, fee present, fee numeric and positive; the
			// first failure shows its toast and stops the submit.
			if (mCarFriendly == null) {
				toast("请选择熟车");
				break;
			}
			if (TextUtils.isEmpty(etPay.getText().toString().trim())) {
				toast("请合计费用");
				break;
			}
			try {
				// A value such as "." or "abc" throws here and lands in the catch, which shows the
				// invalid-fee toast.
				double val = Double.parseDouble(etPay.getText().toString().trim());
				if (val <= 0) {
					toast("费用必须大于0元");
					break;
				}
				// Rounds up to two places, e.g. 12.341 becomes 12.35 and 12.3 becomes 12.30;
				// writing it back means the request, the pay dialog and the payment intent all
				// read this normalized text.
				BigDecimal bg = BigDecimal.valueOf(val).setScale(2, RoundingMode.CEILING);
				etPay.setText(bg.toString());
				etPay.setSelection(bg.toString().length());
			} catch (Exception e) {
				e.printStackTrace();
				toast("请输入正确的费用");
				break;
			}
			String key = "熟车货运>确认按钮";
			Umeng_Util.umengAnalysisNotMap(this, key);
			doHideSoftInput();
			confirmSubmit();
			break;
		default:
			break;
		}
	}

	/**
	 * 查询熟车列表，只保留已认证的熟车
	 */
	private void queryFamiliarCar() {
		String api = "vehicle/api/oper/queryFamiliarVehicleList";
		QueryFamiliarVehicleList.Request mRequest = new QueryFamiliarVehicleList.Request();
		// Uses the ZTC user id when it is non-empty, otherwise the app user id; the member id then
		// prefers ORG_ID over that user id.
		String userid = mgr.getVal(UniqueKey.ZTC_USER_ID, "").equals("") ? mgr
				.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(
				UniqueKey.ZTC_USER_ID, "");
		String memberId = !TextUtils.isEmpty(mgr.getVal(UniqueKey.ORG_ID)) ? mgr.getVal(UniqueKey.ORG_ID) :userid;
		mRequest.setMemberID(memberId);
		mRequest.setPage("1");
		mRequest.setPagesize(PAGESIZE);
		ApiCaller.call(this, api, mRequest, true, true,
				new ApiCaller.AHandler(this, ResponseExt.class, true, null,
						null) {
					@Override
					protected void onOk(Object data) {
						// The list is replaced on every query, so adapter positions and
						// clickedPosition refer to the latest result.
						mFamiliarVehicleVoList = new ArrayList<FamiliarVehicleVo>();
						List<FamiliarVehicleVo> allList = ((QueryFamiliarVehicleList.Response) data)
								.getList();
						// An empty or null result and a result with no authenticated vehicles give
						// different toasts; the dialog opens only when at least one vehicle passes
						// the filter.
						if (null != allList && allList.size() != 0) {
							for(FamiliarVehicleVo vo :allList){
								if("1".equals(vo.getAuthencatioinstate())){
									mFamiliarVehicleVoList.add(vo);
								}
							}
							if(mFamiliarVehicleVoList.size()<=0){
								toast("暂无通过认证的熟车，请认证熟车！");
							}else{
								initDialogChooseCar();
							}
						} else {
							toast("暂无熟车，请前去添加！");
						}
					}
				});
	}

	/**
	 * Sends the chosen vehicle's driver phone, owner phone and plate to validateDriverByPhone; the
	 * selection, label and mCarFriendly change only inside onOk, so a failed check leaves the
	 * previous choice in place.
	 */
	private void checkDriver(final int position) {
		String api = "vehicle/api/oper/validateDriverByPhone";
		SendInviteSMS.Request req = new SendInviteSMS.Request();
		req.setDriverphone(mFamiliarVehicleVoList.get(position).getDriverphone());
		req.setOwnerphone(mFamiliarVehicleVoList.get(position).getOwnerphone());
		req.setVehicleNum(mFamiliarVehicleVoList.get(position).getVehiclenum());
		ApiCaller.call(this, api, req, true, true,
				new ApiCaller.AHandler(this, SimpleResponse.class, true, null, null) {
					
					@Override
					protected void onOk(Object data) {
						clickedPosition = position;
						tvChooseCar.setText(mFamiliarVehicleVoList.get(position).getVehiclenum() + "  "
								+ mFamiliarVehicleVoList.get(position).getModelname() + "  " + mFamiliarVehicleVoList.get(position).getLengthname() + "米");
						tvChooseCar.setTextColor(getResources().getColor(R.color.transparent_background));
						setData(mFamiliarVehicleVoList.get(position));
					}
				});
		
	}

	// 点确认下单
	private void confirmSubmit() {
		String api = "orderSameCity/callCarFriendly";
		// Call time is the device's current local time in this format, e.g. "2000-01-31 08:05:09".
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sd.format(new Date());
		CallCarFriendly.Request req = new CallCarFriendly.Request();
		req.setCallCarTime(time);
		req.setIsReceipt(isReceipt);
		req.setFreightTotal(etPay.getText().toString().trim());
		req.setCityCode(cityCode);
		req.setPointName(mgr.getVal(UniqueKey.ZTC_POINT_NAME, ""));
		req.setPointId(mgr.getVal(UniqueKey.ZTC_POINT_ID, ""));
		req.setCityName(provinceCity.split(" ")[1]);
		req.setCompanyName("");
		req.setCompanyId("");
		req.setOrderInfo(mOrderSameCityInfoList);
		req.setUserOrgId(mgr.getSmartId());
		// The order name is the organisation name for a member account and the app user name
		// otherwise.
		if (mgr.isKxMember())
			req.setName(mgr.getVal(UniqueKey.ORG_NAME));
		else
			req.setName(mgr.getVal(UniqueKey.APP_USER_NAME));
		req.setCarFriendly(mCarFriendly);
		// First of two steps: this creates the order, and its onOk stores the order id before
		// chaining to orderTcIssued with the order number.
		ApiCaller.call(this, api, req, true, true, uuid, 
				new ApiCaller.AHandler(this, ResponseExt1.class, true, null,
						null) {

					@Override
					protected void onOk(Object data) {
						tradeBillId = ((CallCarFriendly.Response) data)
								.getOrderId();
						String orderNo = ((CallCarFriendly.Response) data)
								.getOrderNo();
						callOrderTcIssued(orderNo);
					}
				});

	}

	/**
	 * 完成订单创建
	 * 
	 * @param orderNo
	 */
	private void callOrderTcIssued(String orderNo) {
		String api = "orderSameCity/orderTcIssued";
		OrderTcIssuedEntity.Request req = new OrderTcIssuedEntity.Request();
		// tradeBillId was assigned in the preceding onOk just before this method is called.
		req.setOrderId(tradeBillId);
		req.setOrderNo(orderNo);
		req.setMemberId(mgr.getVal(UniqueKey.APP_USER_ID, ""));
		req.setOrgId(mgr.getVal(UniqueKey.ORG_ID, ""));
		ApiCaller.call(this, api, req, true, false,
				new ApiCaller.AHandler(this, SimpleResponse.class, true, null, null) {

					@Override
					protected void onOk(Object data) {
						// After the order is issued, the cached entry is blanked and the pay
						// prompt is shown.
						clearCache();
						initDialogPay();
					}
				});

	}

	private void clearCache() {
		// Key is the app user id followed by the app mobile, e.g. "42" and "139..." give
		// "42139..."; the entry is overwritten with an empty string rather than removed.
		String cacheKey = mgr.getVal(UniqueKey.APP_USER_ID, "")
				+ mgr.getVal(UniqueKey.APP_MOBILE, "");
		SharedPreferences.Editor ed = mgr.getEditor();
		ed.putString(cacheKey, "");
		ed.commit();
	}

	private void initDialogChooseCar() {
		// Builds a list dialog, cancelable by back or an outside touch, whose list height fits the
		// vehicles but never exceeds half the screen.
		dialogCar = new Dialog(this, R.style.Dialog_Transparent);
		dialogCar.setCancelable(true);
		dialogCar.setCanceledOnTouchOutside(true);
		View view = getLayoutInflater().inflate(R.layout.dialog_call_familiar, null);
		listView = (ListView) view.findViewById(R.id.listview_familiar);
		myAdapter = new MyAdapter();
		listView.setDivider(null);
		listView.setAdapter(myAdapter);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();// 获取当前屏幕高度
		int totalHeight = 0;
		// Measures each row with unspecified width and height and sums them; e.g. 10 rows of 150px
		// on a 1920px screen total 1500, which the cap below cuts to 960.
		for (int i = 0; i < myAdapter.getCount(); i++) {
			// 获取ListView的每一个子项
			View listItem = myAdapter.getView(i, null, listView);
			// 获取子项View 的宽高
			listItem.measure(0, 0);
			// 把子项的实际高度，累加到totalHeight
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 确定ListView的高度,这里限制最高度为屏幕高度的一半
		if (totalHeight > (height / 2)) {
			totalHeight = height / 2;
		}
		params.height = totalHeight;
		// 将高度值传给布局参数
		listView.setLayoutParams(params);
		listView.requestLayout();

		dialogCar.setContentView(view);
		Window window = dialogCar.getWindow();
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		// 设置所要显示的位置
		lp.x = 0;
		lp.y = height;
		// 设置显示宽度
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setWindowAnimations(R.style.AnimationStyle);
		dialogCar.onWindowAttributesChanged(lp);
		dialogCar.show();
		// A row tap closes the dialog and starts driver validation for that position.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialogCar.dismiss();
				checkDriver(position);
			}
		});
	}

	/**
	 * Copies the chosen vehicle into the CarFriendly sent with the order; vehicle volume is always
	 * sent as an empty string.
	 */
	private void setData(FamiliarVehicleVo vo) {
		mCarFriendly = new CarFriendly();
		mCarFriendly.setDriverId(vo.getVehicleDriverId());
		mCarFriendly.setDriverName(vo.getDrivername());
		mCarFriendly.setDriverPhone(vo.getDriverphone());
		mCarFriendly.setVehicleId(vo.getFriendshipVehicleId());
		mCarFriendly.setVehicleLength(vo.getVehicleLengthCode());
		mCarFriendly.setVehicleModel(vo.getModelname());
		mCarFriendly.setVehicleNo(vo.getVehiclenum());
		mCarFriendly.setVehicleOwnerId(vo.getMemberid());
		mCarFriendly.setVehicleOwnerName(vo.getOwnername());
		mCarFriendly.setVehicleOwnerPhone(vo.getOwnerphone());
		mCarFriendly.setVehicleLoad(vo.getVload());
		mCarFriendly.setVehicleVolum("");
	}

	/**
	 * The dialog shows the normalized fee from etPay and the chosen plate; this controller
	 * receives its confirm and cancel clicks.
	 */
	private void initDialogPay() {
		dialogPay = new DialogWithTitleAndBtn(this, this);
		View view = getLayoutInflater()
				.inflate(R.layout.dialog_familiar_pay, null);
		TextView tvContent= (TextView) view.findViewById(R.id.tv_content);
		tvContent.setText(Html.fromHtml("亲，您使用熟车的交易将产生车费<font color = #ff6f01>"
				+ etPay.getText().toString().trim() + "</font>元，现在就可以支付运费给【"
				+ mCarFriendly.getVehicleNo() + "】的车主啦！"));
		dialogPay.show("已下单成功！", view, "立即支付", "稍后支付");
	}

	@Override
	public boolean onConfirmClickListener() {
		// Amount and freightTotalSum carry the same fee text; the owner phone and order id
		// identify who is paid and for which order.
		Intent intent = new Intent(this, FamiliarCarPay.class);
		intent.putExtra("vehicleOwnerPhone", mCarFriendly.getVehicleOwnerPhone());
		intent.putExtra("amount", etPay.getText().toString().trim());
		intent.putExtra("freightTotalSum", etPay.getText().toString().trim());
		intent.putExtra("tradeBillId", tradeBillId);
		startActivity(intent);
		return true;
	}

	@Override
	public boolean onCancelClickListener() {
		// Returns to the main shipping screen, clearing activities above it, and asks it to open
		// the order list.
		Intent intent2 = new Intent(FamiliarTransport.this,Main_V3_Fahuo.class);
		intent2.putExtra("LAUNCH_MY_ORDER", true);
		intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent2);
		return true;
	}

	/**
	 * Parses the vehicle-list reply; getData hands the body to onOk, which casts it to
	 * QueryFamiliarVehicleList.Response.
	 */
	public static class ResponseExt extends BaseResponse {
		public Body body;

		@Override
		public Object getData() {
			return body;
		}

		public class Body extends QueryFamiliarVehicleList.Response 
		implements IObjWithList<FamiliarVehicleVo>{}
	}

	/**
	 * Parses the order-creation reply so onOk can read the order id and number from the body.
	 */
	public static class ResponseExt1 extends BaseResponse {
		public CallCarFriendly.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * Reads the outer vehicle list directly; it is created only in initDialogChooseCar, after that
	 * list has been filled.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mFamiliarVehicleVoList.size();
		}

		@Override
		public Object getItem(int position) {
			return mFamiliarVehicleVoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses a recycled row and its holder when available, inflating and tagging a new one
			// otherwise.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.dialog_call_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			FamiliarVehicleVo vo = mFamiliarVehicleVoList.get(position);
			holder.tvNumber.setText(vo.getVehiclenum());
			holder.tvType.setText(vo.getModelname());
			holder.tvLength.setText(vo.getLengthname() + "米");
			// Both branches set the colours because recycled rows may keep the highlight from
			// another position.
			if(position==clickedPosition){
              holder.tvNumber.setTextColor(getResources().getColor(R.color.color0));
              holder.tvType.setTextColor(getResources().getColor(R.color.color0));
              holder.tvLength.setTextColor(getResources().getColor(R.color.color0));
			}else{
			  holder.tvNumber.setTextColor(getResources().getColor(R.color.text_middleblack));
		      holder.tvType.setTextColor(getResources().getColor(R.color.text_middleblack));
		      holder.tvLength.setTextColor(getResources().getColor(R.color.text_middleblack));		
			}

			return convertView;
		}

		/**
		 * Caches the row's three text views so getView avoids repeated lookups.
		 */
		class ViewHolder {
			private TextView tvNumber, tvType, tvLength;

			public ViewHolder(View view) {
				tvNumber = (TextView) view.findViewById(R.id.tv_number);
				tvType = (TextView) view.findViewById(R.id.tv_type);
				tvLength = (TextView) view.findViewById(R.id.tv_length);
			}
		}
	}
}
