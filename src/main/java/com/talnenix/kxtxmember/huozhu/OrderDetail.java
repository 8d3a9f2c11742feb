/*
 * Activity that loads one truck order from the server each time it resumes or gets a new intent,
 * fills the read-only fields, and rebuilds its row of action buttons from the order's state code.
 * The loaded order is kept in mData, and the click handlers (phone, trace, pay, rate, pick-up
 * dialog, reorder) read it when tapped, so they depend on a finished load. Cancelling and
 * confirming the pick-up code call the server, then reload through getData from the listener they
 * pass to the response handler. A separate rating-history request sets COMMENT_STATUS, which
 * decides whether the rate button opens a new rating, an edit of the last one, or the rating
 * detail screen.
 */
package com.talnenix.kxtxmember.huozhu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.MapCode4Pay;
import com.talnenix.kxtxmember.constant.MapOrderStatus_For_OMS;
import com.talnenix.kxtxmember.constant.MapSettlement;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.ui.LogisticsTraceForZcActivity;
import com.talnenix.kxtxmember.ui.pay.FreightPayActivity;
import com.talnenix.kxtxmember.ui.pay.PayFinished;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.appModel.CancelTruckOrder;
import com.talnenix.order.appModel.GetTruckOrderDetail;
import com.talnenix.order.appModel.SecurityCode;
import com.talnenix.order.businessModel.TruckOrderVo;
import com.talnenix.sysoper.evaluation.appModel.RateHistoryByRated;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationRecordsResponse;
import com.talnenix.sysoper.evaluation.businessModel.RateHistoryByRateData;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OrderDetail extends ActivityWithTitleBar {
	/**
	 * Maps the server's state code string to the label shown in tv_status; a code not listed here
	 * gives null from get.
	 */
	protected static HashMap<String,String> mapStatus = new HashMap<String,String>(){{
		put("1", "待抢单");
		put("2", "待下单");
		put("3", "待接单");
		put("4", "已失效");
		put("5", "已作废");
		put("6", "已拒绝");
		put("7", "待提货");
		put("8", "运输中");
		put("9", "待发车");
		put("10", "待评价");
		put("11", "已完成");
	}};

	@ViewInject(R.id.ll_track_parent) protected LinearLayout ll_track_parent;
	@ViewInject(R.id.ll_btn_stub) protected LinearLayout ll_btn_sub;
	@ViewInject(R.id.ll_track) protected LinearLayout ll_track;
	@ViewInject(R.id.v_content) View v_content;
	@ViewInject(R.id.tv_status) TextViewBorder tv_status;
	@ViewInject(R.id.tv_num) TextView tv_num;
	@ViewInject(R.id.tv_chezhu) TextView tv_chezhu;
	@ViewInject(R.id.iv_tel) ImageView iv_tel;
	@ViewInject(R.id.tv_time) TextView tv_time;
	@ViewInject(R.id.tv_goods0) TextView tv_goods0;
	@ViewInject(R.id.tv_goods1) TextView tv_goods1;
	@ViewInject(R.id.tv_from) TextView tv_from;
	@ViewInject(R.id.tv_to) TextView tv_to;
	@ViewInject(R.id.tv_cost0) TextView tv_cost0;
	@ViewInject(R.id.tv_cost1) TextView tv_cost1;
	@ViewInject(R.id.tv_daishou) TextView tv_daishou;
	@ViewInject(R.id.tv_huidan) TextView tv_huidan;
	
	@ViewInject(R.id.tv_tihuo_time) TextView tv_tihuo_time;
	@ViewInject(R.id.tv_tihuo_requirement) TextView tv_tihuo_requirement;
	@ViewInject(R.id.ll_daishou_and_line) View ll_daishou_and_line;
	
	/**
	 * Order from the last successful load; null until then and replaced on every reload. The
	 * handlers wired in reset read this field rather than their obj argument, so they always see
	 * the newest load.
	 */
	protected TruckOrderVo mData;

	private final static int COMMENT_SUBMIT=1;
	private final static int COMMENT_UPDATE=2;
	private final static int COMMENT_DETAIL=3;
	/**
	 * Chooses what comment() opens. It starts as COMMENT_SUBMIT and changes only when the
	 * rating-history reply arrives, so a tap before that reply opens a new rating.
	 */
	private int COMMENT_STATUS=COMMENT_SUBMIT;

	private ArrayList<EvaluationRecordsResponse> comment_list;
	private String rateTime;
	/**
	 * Seconds from a rating record's task time to now, set in checkRateStatus and compared there
	 * with 432000 (five days).
	 */
	private float space;
	private String resultMsg;
	private int resultLevel;
	private String flowId;
	@ViewInject(R.id.ll_smth) LinearLayout ll_smth;

	protected MapCode4Pay mapCode4Pay = new MapCode4Pay();
	protected MapSettlement mapSettlement = new MapSettlement();
	MapOrderStatus_For_OMS OMS_map = new MapOrderStatus_For_OMS();

	@Override protected int getLayout() { return R.layout.order_detail_v36; }
	@Override protected String getTitleText() { return "订单详情"; }
	@Override protected void setup() {
		super.setup();
		// Stays hidden until onOk of the detail request shows it, so empty fields are not visible
		// while loading.
		v_content.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes changes made on the pay, rate or order screens show up
		// on return.
		getData();
	}

	private void getData() {
		String id = getIntent().getStringExtra("id");
		String no = getIntent().getStringExtra("no");
		GetTruckOrderDetail.Request req = new GetTruckOrderDetail.Request();
		req.setOrderId(id);
		req.setOrderNo(no);
		req.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));
		req.setOrgId(mgr.getVal(UniqueKey.ORG_ID));
		// ResponseExt unwraps the TruckOrderVo that onOk receives; the listener given here leaves
		// the screen through onBackPressed.
		ApiCaller.call(this, "order/api/order/getTruckOrderDetail", req, true, false, new ApiCaller.AHandler(this, ResponseExt.class, true, null, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				onBackPressed();
			}
		}) {
			@Override protected void onOk(Object data) {
				v_content.setVisibility(View.VISIBLE);

				TruckOrderVo obj = (TruckOrderVo) data;
				mData = obj;

				tv_num.setText("订单号："+obj.getOrderNo());
				tv_chezhu.setText(obj.getOwnerVehicleName());
				tv_time.setText(obj.getCreateTime());
				tv_status.setText(mapStatus.get(obj.getState()));
				tv_status.setTextColor(getResources().getColor(OMS_map.getColor(obj.getState())));
				tv_status.setBorderColor(getResources().getColor(OMS_map.getColor(obj.getState())));
				tv_goods0.setText(obj.getCargoName());
				tv_goods1.setText(obj.getCargoNumber() + "件 | " + obj.getCargoWeight()+"吨"+" | "+obj.getCargoVolume()+"方");
				tv_from.setText(obj.getConsignerProvince() + " " + obj.getConsignerCity() + " " + obj.getConsignerCounty() + "\n"
						+ obj.getConsignerAddress() + " " + obj.getConsignerName() + " " + obj.getConsignerPhone());
				tv_to.setText(obj.getConsigneeProvince() + " " + obj.getConsigneeCity() + " " + obj.getConsigneeCounty() + "\n"
						+ obj.getConsigneeAddress() + " " + obj.getConsigneeName() + " " + obj.getConsigneePhone());

				DecimalFormat df = new DecimalFormat("#0.00");

				tv_cost0.setText(
						"长途车费" + " " + obj.getGrossFreight() + "元");
				// Hidden only when the paid string is exactly "0.0"; "0" or "0.00" still shows the
				// line.
				tv_cost1.setVisibility("0.0".equals(obj.getPayed()) ? View.GONE : View.VISIBLE);
				// payed must be a numeric string here; for example "12.5" is shown as "12.50".
				tv_cost1.setText("已支付：" + df.format(Double.parseDouble(obj.getPayed())) + "元");
				tv_daishou.setText("代收货款 " + obj.getCollectionMoney() + "元");
				// The collection row is hidden when the amount is null or empty.
				ll_daishou_and_line.setVisibility(TextUtils.isEmpty(obj.getCollectionMoney())?View.GONE:View.VISIBLE);
				tv_huidan.setText("电子回单1份");

				tv_tihuo_time.setText(obj.getPickupDate() + " " + obj.getPickupTime());
				tv_tihuo_requirement.setText(obj.getMessage());
				reset(obj);
			}
		});
	}

	/**
	 * Wires the phone and trace clicks, rebuilds the buttons for obj's state, starts the rating
	 * lookup, and shows the trace row only for state codes above 7, so Integer.valueOf needs a
	 * numeric state.
	 */
	protected void reset(final TruckOrderVo obj) {
		iv_tel.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				Utils.call(OrderDetail.this, mData.getOwnerVehiclePhone());
			}
		});

		State s = resolveState(obj);
		addBtns(s);
		// Runs asynchronously after the buttons exist; this is fine because the rate listener
		// reads COMMENT_STATUS only when tapped.
		checkRateStatus(obj);
		ll_track_parent.setVisibility(Integer.valueOf(obj.getState())>7?View.VISIBLE:View.GONE);

		ll_track.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				LogisticsTraceForZcActivity.startActivity(OrderDetail.this,mData.getOrderId(), "5", "3",mData.getOrderNo(),mData.getState());
			}
		});
	}

	/**
	 * Cancels using the id and number from the launching intent, not from mData; the handler's
	 * listener reloads the page so it shows the new state.
	 */
	private void abort() {
		CancelTruckOrder.Request req = new CancelTruckOrder.Request();
		String id = getIntent().getStringExtra("id");
		String no = getIntent().getStringExtra("no");
		req.setOrderId(id);
		req.setOrderNo(no);
		ApiCaller.call(this, "order/api/order/cancelTruckOrder", req, true, false, new ApiCaller.AHandler(this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				getData();
			}
		}, null) {
		});
	}

	/**
	 * Opens the freight payment screen with the order and party details and type "3". setBackTo
	 * records this class name, and onDestroy clears it again.
	 */
	private void pay() {
		Intent i = new Intent();
		i.putExtra("orderId", mData.getOrderId());
		i.putExtra("orderNo", mData.getOrderNo());
		i.putExtra("status", mData.getState());
		i.putExtra("type", "3");
		i.putExtra("carOwnerName",mData.getOwnerVehicleName());
		i.putExtra("carOwnerPhone",mData.getOwnerVehiclePhone());
		i.putExtra("driverName",mData.getDriverName());
		i.putExtra("driverPhone",mData.getDriverPhone());
		i.setClass(OrderDetail.this, FreightPayActivity.class);

		PayFinished.setBackTo(getClass().getCanonicalName());
		startActivity(i);
	}

	/**
	 * The rater is the current org or user and the rated party is the vehicle owner. For
	 * COMMENT_UPDATE the last record's message, level and id are added so the rating screen can
	 * edit it; COMMENT_DETAIL opens CommentDetail instead.
	 */
	private void comment() {
		Intent i = new Intent();
		i.putExtra("RATERID",mgr.getOrgIdOrUserId());//RATERID	评分人			请求时用
		i.putExtra("RATEDID",mData.getOwnerVehicleid());//RATEDID	被评分人		请求时用

		i.putExtra("ORDERNO",mData.getOrderNo());//订单编号
		i.putExtra("ORDERID",mData.getOrderId());
		if (COMMENT_STATUS == COMMENT_SUBMIT) {
			i.putExtra(OrderComment.STATUS,COMMENT_SUBMIT);
			i.setClass(OrderDetail.this, OrderComment.class);
		}else if (COMMENT_STATUS == COMMENT_UPDATE) {
			i.putExtra(OrderComment.STATUS,COMMENT_UPDATE);
			i.putExtra(OrderComment.RLTMSG, resultMsg);
			i.putExtra(OrderComment.RESULTLEVEL, resultLevel);
			i.putExtra(OrderComment.FLOWID, flowId);
			i.setClass(OrderDetail.this, OrderComment.class);
		}else {
			i.setClass(OrderDetail.this, CommentDetail.class);
		}

		startActivity(i);
	}


	/**
	 * A blank or whitespace-only code only shows a toast and keeps the dialog open. Otherwise the
	 * code is sent and the dialog closes without waiting for the reply.
	 */
	private void showTihuoMaDlg() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dlg_input_tihuo_code);
		TextView txt_dlg_mg=(TextView) dialog.findViewById(R.id.txt_dlg_mg);
		TextView huowu_name=(TextView) dialog.findViewById(R.id.huowu_name);
		TextView huowu_msg=(TextView) dialog.findViewById(R.id.huowu_msg);
		TextView daishou_fee=(TextView) dialog.findViewById(R.id.daishou_fee);

		txt_dlg_mg.setText("亲，您的货物将被车牌号为"+mData.getVehicleNo()+"，手机号为"+mData.getOwnerVehiclePhone()+"的司机小哥拉走啦！");
		huowu_name.setText(mData.getCargoName());
		huowu_msg.setText(mData.getCargoNumber()+"件 | "+mData.getCargoWeight()+"吨"+" | "+mData.getCargoVolume()+"方");
		daishou_fee.setText(mData.getCollectionMoney()+"元");
		final EditText et_code=(EditText) dialog.findViewById(R.id.et_code);
		Button ok=(Button) dialog.findViewById(R.id.ok);
		Button cancel=(Button) dialog.findViewById(R.id.cancel);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String code=et_code.getText().toString().trim();
				if (code.isEmpty()) {
					toast("请输入提货码");
				}else {
					confirmTihuo(code);
					dialog.dismiss();
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Checks the code with type "1" against the order id from the launching intent; the handler's
	 * listener reloads the detail.
	 */
	private void confirmTihuo(String code) {
		SecurityCode.Request req = new SecurityCode.Request();
		String id = getIntent().getStringExtra("id");
		req.setOrderId(id);
		req.setType("1");
		req.setSecurityCode(code);
		ApiCaller.call(this, "order/api/security/validateSecurityCode", req, true, false, new ApiCaller.AHandler(this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				getData();
			}
		}, null) {
		});

	}

	private void zcfh() {
		// Passes the loaded order as COTY together with DEFAULT_TAB 1.
		Intent i = new Intent(this, NewOrder2.class);
		i.putExtra("DEFAULT_TAB", 1);
		i.putExtra("COTY", mData);
		startActivity(i);
	}

	private void xiadan() {
		Intent i = new Intent(this, NewOrder.class);
		i.putExtra("_TruckOrderVo", mData);
		startActivity(i);
	}

	/**
	 * True for state codes 7 through 11.
	 */
	private boolean isPayEnable(TruckOrderVo obj) {
		String s = obj.getState();
		return s.equals("7") || s.equals("8") ||
				s.equals("9") || s.equals("10") ||
				s.equals("11");
	}

	/**
	 * True only for state codes 1 and 3.
	 */
	private boolean isAbortEnable(TruckOrderVo obj) {
		String s = obj.getState();
		return s.equals("1") || s.equals("3");
	}
	/**
	 * Parallel lists, where index i of each describes one button, so names and listeners must be
	 * added in pairs.
	 */
	private static class State {
		List<String> btnNames = new ArrayList<String>();
		List<OnClickListener> btnLis = new ArrayList<OnClickListener>();
	}
	/**
	 * 判断当前的订单是不是已经被点过星星了
	 * 并做相应的页面处理
	 * taskTime 与当前时间的差值小于432000秒时可修改评价
	 */
	private void checkRateStatus(final TruckOrderVo d) {
		RateHistoryByRated.Request his_req = new RateHistoryByRated.Request();
		his_req.setBusinessId(d.getOrderNo());//业务id 例如订单编号
		his_req.setRaterId(mgr.getOrgIdOrUserId());//评价人id
		his_req.setRatedId(d.getOwnerVehicleid());//被评价人id
		his_req.setRateSource("3");
		his_req.setPage(1);
		his_req.setPageSize(10);
		ApiCaller.call(this, "sysoper/api/evaluation/rateHistoryByRated", his_req, true, false, new ApiCaller.AHandler(this,ResponseExt1.class, false,null,null) {
			@Override protected void onOk(Object data) {
				RateHistoryByRateData xData = (RateHistoryByRateData) data;
				comment_list = new ArrayList<EvaluationRecordsResponse>(xData.getRecords());
				// Each record overwrites the fields, so afterwards they hold the last record's
				// values, and space keeps the value from the last record with a non-empty time.
				// With no records they keep what an earlier reply on this screen set.
				for (int i = 0; i < comment_list.size(); i++) {
					rateTime = comment_list.get(i).getTaskTime();
					resultMsg = comment_list.get(i).getResultMsg();
					resultLevel = comment_list.get(i).getResultLevel();
					flowId = comment_list.get(i).getId();
					if (!StringUtils.IsEmptyOrNullString(rateTime)) {
						SimpleDateFormat sl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date curDate = new Date(System.currentTimeMillis());
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(curDate);
						long curTime = calendar.getTimeInMillis();

						// If parsing fails, the calendar still holds the current time, so space
						// becomes 0 and the rating counts as editable.
						try {
							calendar.setTime(sl.parse(rateTime));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						long taskTime = calendar.getTimeInMillis();
						// Example: a task time three days ago gives 259200 seconds, below 432000,
						// so the status becomes COMMENT_UPDATE; six days ago gives 518400 and
						// COMMENT_DETAIL.
						space = (curTime - taskTime) / 1000;
					}
				}

				if(StringUtils.IsEmptyOrNullString(resultMsg)){
					COMMENT_STATUS = COMMENT_SUBMIT;
				}else if(space < 432000){
					COMMENT_STATUS = COMMENT_UPDATE;
				}else{
					COMMENT_STATUS = COMMENT_DETAIL;
				}
			}
		});
	}

	/**
	 * Builds the buttons in a fixed order: none at all for state 5; reorder for 1 and 2; place
	 * order for 2; cancel for 1, 3, 7 and 8; pick-up for 7 on a picked cargo; pay for 4, 6, 8, 10
	 * and 11 when unpaid; rate for 10 and 11. For example, state 8 with freight 100 and 50 paid
	 * gives cancel, then pay.
	 */
	private State resolveState(TruckOrderVo obj) {
		State result = new State();
		OnClickListener zcfh = new OnClickListener() {
			@Override public void onClick(View v) {
				zcfh();
			}
		};
		OnClickListener xiadan = new OnClickListener() {
			@Override public void onClick(View v) {
				xiadan();
			}
		};
		OnClickListener abort = new OnClickListener() {
			@Override public void onClick(View v) {
				abort();
			}
		};
		OnClickListener tihuo = new OnClickListener() {
			@Override public void onClick(View v) {
				showTihuoMaDlg();
			}
		};
		OnClickListener pay = new OnClickListener() {
			@Override public void onClick(View v) {
				pay();
			}
		};
		OnClickListener rate = new OnClickListener() {
			@Override public void onClick(View v) {
				comment();
			}
		};
		String s = obj.getState();

		if (!s.equals("5")) {
			if (s.equals("1") || s.equals("2")) {
				result.btnNames.add("再次发货");
				result.btnLis.add(zcfh);
			}

			if (s.equals("2")) {
				result.btnNames.add("下单");
				result.btnLis.add(xiadan);
			}

			if (s.equals("1") || s.equals("3") || s.equals("7")||s.equals("8")) {
				result.btnNames.add("作废");
				result.btnLis.add(abort);
			}

			// getIsPiccargo must not be null here, because equals is called on it.
			if (obj.getIsPiccargo().equals("1") && s.equals("7")) { //如果货物是配货则显示提货按钮
				result.btnNames.add("提货");
				result.btnLis.add(tihuo);
			}

			if (s.equals("4")||s.equals("5")||s.equals("6")||s.equals("8")||s.equals("10")||s.equals("11")) {
				double grossFreight = Double.parseDouble(obj.getGrossFreight());
				double payed = Double.parseDouble(obj.getPayed());
				// The comparison is numeric, so "100" and "100.0" count as equal; both strings
				// must parse as numbers.
				if (grossFreight!=payed) {
					result.btnNames.add("支付");
					result.btnLis.add(pay);
				}
			}

			if (s.equals("10") || s.equals("11")) {
				result.btnNames.add("评价");
				result.btnLis.add(rate);
			}
		}
		return result;
	}

	/**
	 * With no buttons the row is only hidden and its old children stay; otherwise it is cleared
	 * and refilled in list order.
	 */
	private void addBtns(State s) {
		if (s.btnNames.isEmpty()) {
			ll_btn_sub.setVisibility(View.GONE);
		} else {
			ll_btn_sub.setVisibility(View.VISIBLE);
			ll_btn_sub.removeAllViews();
		}
		for (int i = 0; i < s.btnNames.size(); i++) {
			String text = s.btnNames.get(i);
			OnClickListener lis = s.btnLis.get(i);
 			addBtn(text, lis);
		}
	}

	private void addBtn(String text, OnClickListener lis) {
		// The first child gets the orange layout and later ones the white layout, so the first
		// button from resolveState stands out.
		Button btn = (Button) getLayoutInflater().inflate(ll_btn_sub.getChildCount() == 0 ? R.layout.btn_orange : R.layout.btn_white, null);
		// Zero width with weight 1 splits the row evenly; each button after the first gets a
		// 20-pixel left margin.
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		if (ll_btn_sub.getChildCount() > 0) {
			lp.leftMargin = 20;
		}
		btn.setLayoutParams(lp);
		btn.setText(text);
		btn.setOnClickListener(lis);
		ll_btn_sub.addView(btn);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getData();
	}

	@Override
	protected void onDestroy() {
		// Clears the return target set in pay().
		PayFinished.resetBackTo();
		super.onDestroy();
	}

	/**
	 * Lets the handler pass the order inside the detail response body to onOk.
	 */
	public static class ResponseExt extends BaseResponse {
		public GetTruckOrderDetail.Response body;
		@Override public Object getData() {
			return body.getTruckOrderVo();
		}
	}


	/**
	 * Rating-history reply; getData returns the body's data, which checkRateStatus casts to
	 * RateHistoryByRateData.
	 */
	public static class ResponseExt1 implements IResponse {
		public ResponseHeader header;
		public RateHistoryByRated.Response body;
		@Override public ResponseHeader getHeader() {
			return this.header;
		}
		@Override public Object getData() {
			return body.getData();
		}
	}
}
