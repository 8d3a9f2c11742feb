/*
 * Lets the user pay an order's outstanding fees: it reads order and fee context from the launching
 * intent, builds the payable items, shows them with a total and an editable amount, then sends a
 * payment request to PayPageActivity. Without a "from" extra, types "3" and "4" first call
 * orderIssued and then load pending settlements, while types "1" and "2" load them directly;
 * showDifferentPayView then fills the fee rows and the shared fields totalFee, untotalpay,
 * tradeBillId, payeeId and lst. With "from" present, showSinglePayView shows one fee taken from
 * the extras. The next button runs turnToPayPage, which checks the amount, spreads it over lst
 * where needed and calls go; an OK result from the pay page closes this screen with RESULT_OK.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v31.PayPageActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.order.api.order.OrderIssuedEntity;
import com.talnenix.wallet.appModel.PendingSettlement;
import com.talnenix.wallet.appModel.ThirdPay;
import com.talnenix.wallet.businessModel.PayOrderVo;
import com.talnenix.wallet.businessModel.PendingSettlementVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.freight_paid_activity)
public class FreightPayActivity extends BaseActivity {

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.cancel)
	private TextView cancel;

	/**
	 * Upper panel holding the payable fee rows; showDifferentPayView and showSinglePayView make it
	 * visible when they place a row.
	 */
	@ViewInject(R.id.topView)
	private LinearLayout topView;
	/**
	 * Shows totalFee; only the Flag-true car-load branch appends "元", other branches show the bare
	 * number.
	 */
	@ViewInject(R.id.total_fee)
	private TextView total_fee;
	/**
	 * Caption of the total row, set to "总运费", "长途车费" or "提配车费" depending on the branch taken.
	 */
	@ViewInject(R.id.feiyongtongji)
	private TextView feiyongtongji;
	@ViewInject(R.id.xianfuView)
	private LinearLayout xianfuView;
	/**
	 * Label of the first fee row, reused for several fee kinds, for example "预付", "代收货款" or
	 * "长途车费(预付)".
	 */
	@ViewInject(R.id.tv_yufu)
	private TextView tv_yufu;
	@ViewInject(R.id.xianfu_fee)
	private EditText xianfu_fee;

	@ViewInject(R.id.daishouView)
	private LinearLayout daishouView;
	@ViewInject(R.id.daishou_fee)
	private EditText daishou_fee;

	@ViewInject(R.id.tifuView)
	private LinearLayout tifuView;
	@ViewInject(R.id.tv_daofu)
	private TextView tv_daofu;
	@ViewInject(R.id.tifu_fee)
	private EditText tifu_fee;

	@ViewInject(R.id.huifuView)
	private LinearLayout huifuView;
	@ViewInject(R.id.tv_huifu)
	private TextView tv_huifu;
	@ViewInject(R.id.huifu_fee)
	private EditText huifu_fee;
	/**
	 * Lower panel filled only by showSettleFee; it is hidden when the settlement query returns no
	 * rows.
	 */
	@ViewInject(R.id.bottomView)
	private LinearLayout bottomView;
	@ViewInject(R.id.xianfuView1)
	private LinearLayout xianfuView1;
	@ViewInject(R.id.xianfu_fee1)
	private EditText xianfu_fee1;
	@ViewInject(R.id.daishouView1)
	private LinearLayout daishouView1;
	@ViewInject(R.id.daishou_fee1)
	private EditText daishou_fee1;
	@ViewInject(R.id.tifuView1)
	private LinearLayout tifuView1;
	@ViewInject(R.id.tv_info)
	private TextView tv_info;
	@ViewInject(R.id.tifu_fee1)
	private EditText tifu_fee1;
	@ViewInject(R.id.huifuView1)
	private LinearLayout huifuView1;
	@ViewInject(R.id.huifu_fee1)
	private EditText huifu_fee1;
	/**
	 * Already-paid text; besides display, its visibility switches on the extra amount check in
	 * turnToPayPage.
	 */
	@ViewInject(R.id.yifu_fee)
	private TextView yifu_fee;
	@ViewInject(R.id.weifu_fee)
	private TextView weifu_fee;
	/**
	 * Amount to pay, prefilled with the total or the unpaid sum; turnToPayPage and go read it
	 * trimmed and parse it as a double.
	 */
	@ViewInject(R.id.pay_fee)
	private EditText pay_fee;
	@ViewInject(R.id.next)
	private TextView next;
	/**
	 * Hidden by showSinglePayView for fee code "93" with an empty settle mode.
	 */
	@ViewInject(R.id.ll_yunfei)
	private LinearLayout ll_yunfei;

	/**
	 * Sent as the departure id to orderIssued and as the trade bill id of the pending-settlement
	 * query.
	 */
	private String orderId = "";
	/**
	 * Starts from the intent but each matched settlement row overwrites it, so go sends the bill
	 * id of the last matched row.
	 */
	private String tradeBillId;
	private String carloadOrderNo;
	private String carOwnerName;
	private String carOwnerPhone;
	private String driverName;
	private String driverPhone;
	/**
	 * Selects the flow: "1"/"2" and "3"/"4" choose which rows are payable and how the amount is
	 * split; other values load nothing unless "from" is set.
	 */
	private String type = "";
	/**
	 * Overwritten by initAllFees ("1" for types 1 and 2, "2" for types 3 and 4) and again by every
	 * matched row.
	 */
	private String tradeBillType;
	private String payeeId;
	private String relatedName;
	/**
	 * Unlike the other extras, this stays null when absent; a non-null value sends turnToPayPage
	 * down the single-fee path.
	 */
	private String from;
	private String settleMode;
	private String sysSource;

	/**
	 * Single-fee amount from the intent; showSinglePayView uses it as display, total and prefilled
	 * pay amount.
	 */
	private String amount;
	/**
	 * Set from the intent or the first settlement row; go parses it with Integer.parseInt, so it
	 * must hold integer text by then.
	 */
	private String transactionBillType;
	private String tradeType;
	private String tradeBillCreateTime;
	private String feeTypeCode;
	private String lossesDetailId;
	private String isSupplementBill;

	/**
	 * Per-kind amounts kept as decimal strings, defaulting to "0" so the totals in
	 * showDifferentPayView can parse and add all four even when a kind has no row.
	 */
	private String daishou = "0";
	private String tifu = "0";
	private String xianfu = "0";
	private String huifu = "0";

	// 总费用
	private String totalFee = "";
	// 未付费用
	private String weifuFee = "";
	// 已付费用
	private String yifuFee = "";
	// 未支付的预付
	private String unPayYufu = "0";
	// 未支付的到付
	private String unPayDaofu = "0";
	// 未支付的回付
	private String unPayHuifu = "0";
	/**
	 * Pay-order entries sent as payOrders by go; showDifferentPayView appends one per matched row,
	 * and turnToPayPage may rewrite their amounts and drop zero ones.
	 */
	List<PayOrderVo> lst = new ArrayList<>();
	/**
	 * Scratch reference to the entry currently being built; only lst keeps every entry.
	 */
	private PayOrderVo payOrderVo;
	// 未支付的费用
	private String untotalpay = "";
	/**
	 * Stays true unless a fee "93" row with an empty settle mode is found; false switches totals
	 * and the amount split to a single lump sum instead of the settle-mode 6/7/3 split.
	 */
	private boolean Flag = true;
	/**
	 * For type "1", the value "10" is required before fee "7" rows or fee "88" rows with settle
	 * mode "3" become payable.
	 */
	private String status = "";

	@Override
	public void initPages() {
		title.setText("支付费用");
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		cancel.setOnClickListener(this);
		orderId = getIntent().getStringExtra("orderId") == null ? "" : getIntent().getStringExtra("orderId");
		carloadOrderNo = getIntent().getStringExtra("orderNo") == null ? "" : getIntent().getStringExtra("orderNo");
		carOwnerName = getIntent().getStringExtra("carOwnerName") == null ? ""
				: getIntent().getStringExtra("carOwnerName");
		carOwnerPhone = getIntent().getStringExtra("carOwnerPhone") == null ? ""
				: getIntent().getStringExtra("carOwnerPhone");
		driverName = getIntent().getStringExtra("driverName") == null ? "" : getIntent().getStringExtra("driverName");
		driverPhone = getIntent().getStringExtra("driverPhone") == null ? ""
				: getIntent().getStringExtra("driverPhone");
		status = getIntent().getStringExtra("status") == null ? "" : getIntent().getStringExtra("status");
		type = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");

		tradeBillType = getIntent().getStringExtra("tradeBillType") == null ? ""
				: getIntent().getStringExtra("tradeBillType");
		tradeBillId = getIntent().getStringExtra("tradeBillId") == null ? "" : getIntent().getStringExtra("tradeBillId");
		payeeId = getIntent().getStringExtra("payeeId") == null ? "" : getIntent().getStringExtra("payeeId");
		relatedName = getIntent().getStringExtra("payeeName") == null ? "" : getIntent().getStringExtra("payeeName");
		tradeType = getIntent().getStringExtra("tradeType") == null ? "" : getIntent().getStringExtra("tradeType");
		transactionBillType = getIntent().getStringExtra("transactionBillType") == null ? ""
				: getIntent().getStringExtra("transactionBillType");
		tradeBillCreateTime = getIntent().getStringExtra("tradeBillCreateTime") == null ? ""
				: getIntent().getStringExtra("tradeBillCreateTime");

		amount = getIntent().getStringExtra("amount") == null ? "" : getIntent().getStringExtra("amount");
		feeTypeCode = getIntent().getStringExtra("feeTypeCode") == null ? ""
				: getIntent().getStringExtra("feeTypeCode");
		isSupplementBill = getIntent().getStringExtra("isSupplementBill") == null ? ""
				: getIntent().getStringExtra("isSupplementBill");
		settleMode = getIntent().getStringExtra("settleMode") == null ? "" : getIntent().getStringExtra("settleMode");

		lossesDetailId = getIntent().getStringExtra("lossesDetailId") == null ? ""
				: getIntent().getStringExtra("lossesDetailId");
		sysSource = getIntent().getStringExtra("sysSource") == null ? "" : getIntent().getStringExtra("sysSource");
		from = getIntent().getStringExtra("from");

		// Keeps pay_fee to a plain amount with at most two decimals.
		pay_fee.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable edt) {
				// Example: "12.345" has its dot at 2 and 3 digits after it, so delete(5, 6) drops
				// the "5" giving "12.34"; the edit re-enters this callback, so a pasted longer
				// tail is trimmed one digit per pass until two remain.
				String temp = edt.toString();
				int posDot = temp.indexOf(".");
				// Text starting with a dot is cleared outright rather than trimmed.
				if (temp.startsWith(".")) {
					pay_fee.setText("");
				} else if (posDot > 0 && (temp.length() - posDot - 1) > 2) {
					edt.delete(posDot + 3, posDot + 4);
				}
			}
		});

		// TextUtils.isEmpty treats both a missing and an empty "from" as absent, so only a
		// non-empty value leads to the single-fee view.
		if (TextUtils.isEmpty(from)) {
			if (type.equals("3") || type.equals("4")) {
				notifyCarLoadPay();
			} else if (type.equals("1") || type.equals("2")) {
				initAllFees();
			}
		} else {
			showSinglePayView();
		}

	}

	/**
	 * Shows one fee described by the intent extras: tradeBillType, feeTypeCode and for some codes
	 * settleMode pick the row label; ctrl stays true when no combination matches.
	 */
	private void showSinglePayView() {
		boolean ctrl = true;
		if (tradeBillType.equals("1")) {
			if (feeTypeCode.equals("1")) {
				tv_yufu.setText("代收货款");
				ctrl = false;
			} else if (feeTypeCode.equals("88") && settleMode.equals("2")) {
				tv_yufu.setText("运费(提付)");
				ctrl = false;
			} else if (feeTypeCode.equals("88") && settleMode.equals("1")) {
				tv_yufu.setText("运费(现付)");
				ctrl = false;
			} else if (feeTypeCode.equals("88") && settleMode.equals("3")) {
				tv_yufu.setText("运费(回付)");
				ctrl = false;
			} else if (feeTypeCode.equals("5")) {
				tv_yufu.setText("提付运费");
				ctrl = false;
			} else if (feeTypeCode.equals("7")) {
				tv_yufu.setText("回付");
				ctrl = false;
			}
		} else if (tradeBillType.equals("2") && sysSource.equals("2")) {
			if (feeTypeCode.equals("18")) {
				ctrl = false;
				tv_yufu.setText("预付");
			} else if (feeTypeCode.equals("19")) {
				ctrl = false;
				tv_yufu.setText("到付");
			} else if (feeTypeCode.equals("20")) {
				ctrl = false;
				tv_yufu.setText("回付");
			} else if (feeTypeCode.equals("21")) {
				ctrl = false;
				tv_yufu.setText("车费");
			} else if (feeTypeCode.equals("93") && settleMode.isEmpty()) {
				ctrl = false;
				tv_yufu.setText("长途车费");
				ll_yunfei.setVisibility(View.GONE);
			} else if (feeTypeCode.equals("93") && settleMode.equals("6")) {
				tv_yufu.setText("长途车费(预付)");
				ctrl = false;
			} else if (feeTypeCode.equals("93") && settleMode.equals("7")) {
				tv_yufu.setText("长途车费(到付)");
				ctrl = false;
			} else if (feeTypeCode.equals("93") && settleMode.equals("3")) {
				tv_yufu.setText("长途车费(回付)");
				ctrl = false;
			} else if (feeTypeCode.equals("94")) {
				ctrl = false;
				tv_yufu.setText("提配车费");
			}
		}

		// The single amount becomes display, total and prefilled pay amount, so turnToPayPage caps
		// input at this amount.
		if (!ctrl) {
			topView.setVisibility(View.VISIBLE);
			xianfuView.setVisibility(View.VISIBLE);
			xianfu_fee.setText(amount + "元");
			total_fee.setText(amount);
			pay_fee.setText(amount);
			totalFee = amount;
		} else {
			// No recognised fee combination: the dialog's OK leaves the screen through
			// onBackPressed.
			DialogUtil.inform(mContext, "无需要支付的费用", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					onBackPressed();
				}
			});

		}
	}

	/**
	 * Reports the car-load order through orderIssued before fees are shown; the fee query runs
	 * only from onOk, and an error ends in a dialog that leaves the screen.
	 */
	private void notifyCarLoadPay() {
		OrderIssuedEntity.Request req = new OrderIssuedEntity.Request();
		req.setDeparture_no(carloadOrderNo);
		req.setDepartureId(orderId);
		req.setOrgId(mgr.getVal(UniqueKey.ORG_ID, ""));
		// Member id is the organisation id when one is stored, otherwise the app user id.
		req.setMemberId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "")
				: mgr.getVal(UniqueKey.ORG_ID, ""));
		ApiCaller.call(this, "order/api/order/orderIssued", req, true, false,
				new ApiCaller.AHandler(this, SimpleResponse.class, false, null, null) {
					@Override
					protected void onOk(Object data) {
						initAllFees();
					}

					@Override
					protected void onErr(ResponseHeader header) {
						DialogUtil.inform(FreightPayActivity.this.mContext, "结算异常，支付失败",
								new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								onBackPressed();
							}
						});
					}
				});
	}

	/**
	 * Queries pending settlements for orderId and passes the rows to showDifferentPayView, then
	 * disables next while a payment is already in progress.
	 */
	private void initAllFees() {
		PendingSettlement.Request req = new PendingSettlement.Request();
		// Payer id follows the same rule as notifyCarLoadPay: organisation id if stored, else the
		// app user id.
		req.setPayerMemberId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "")
				: mgr.getVal(UniqueKey.ORG_ID, ""));
		req.setTradeBillId(orderId);
		// This overwrites the tradeBillType field too, not only the request, so the value from the
		// intent is kept only for other types.
		if (type.equals("1") || type.equals("2")) {
			tradeBillType = "1";
			req.setTradeBillType(tradeBillType);
		} else if (type.equals("3") || type.equals("4")) {
			tradeBillType = "2";
			req.setTradeBillType(tradeBillType);
		} else {
			req.setTradeBillType(tradeBillType);
		}

		ApiCaller.call(mContext, "/v300/wallet/pay/queryPendingSettlement", req, true, false,
				new ApiCaller.AHandler(mContext, ResponseExt.class, true, null, null) {

					@Override
					protected void onOk(Object data) {
						// The response may arrive after the screen closed or with an unexpected
						// body; both cases are ignored.
						if (isFinishing() || !(data instanceof ResponseExt.Body)) {
							return;
						}
						ResponseExt.Body res = (ResponseExt.Body) data;
						List<PendingSettlementVo> list = res.getList();

						// transactionBillType and tradeType come from the first row only; go later
						// parses both as ints.
						if (!list.isEmpty()) {
							transactionBillType = list.get(0).getTransactionBillType();
							tradeType = list.get(0).getTradeType();
						}
						showDifferentPayView(list);
						// 支付中时禁用下一步按钮
						if ((type.equals("1") || type.equals("2") || type.equals("3") || type.equals("4")
								|| type.equals("8")) && "1".equals(res.getPaying())) {
							next.setBackgroundColor(getResources().getColor(R.color.color8));
							next.setTextColor(getResources().getColor(R.color.color3));
							// Being unclickable keeps onClickListener from reaching turnToPayPage
							// while paying is "1".
							next.setClickable(false);
							next.setText("支付中，请稍后再试");
						}
					}

				});

	}

	/**
	 * 待购买的费用状态
	 * 
	 * @param list
	 */
	private void showDifferentPayView(List<PendingSettlementVo> list) {
		// Places every payable row, records it in lst, then computes totals; ctrl is only the
		// starting value copied into each branch's mctrl.
		boolean ctrl = true;
		// No rows at all: the bottom panel is hidden and the dialog leaves the screen.
		if (list.size() <= 0) {
			bottomView.setVisibility(View.GONE);
			DialogUtil.inform(mContext, "该订单未审核或已支付", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					onBackPressed();
				}
			});
		} else {
			if (type.equals("1")) {
				boolean mctrl = ctrl;
				// Running sum for fee "88" settle-mode-"1" rows, which all share the xianfu row.
				BigDecimal bd = new BigDecimal("0.00");
				// Each matched row also writes the shared tradeBillId, tradeBillType, relatedName
				// and payeeId, so with several matches the last one decides them for the whole
				// payment.
				for (PendingSettlementVo vo : list) {
					// A fee "6" row counts only with balance status "1" and a positive unpaid
					// amount.
					if (vo.getBalanceStatus().equals("1")
							&& vo.getFeeTypeCode().equals("6")) {
						if (Double.parseDouble(vo.getNotBalanceAmount()) > 0) {
							payOrderVo = null;
							payOrderVo = new PayOrderVo();
							mctrl = false;
							topView.setVisibility(View.VISIBLE);
							xianfuView.setVisibility(View.VISIBLE);
							xianfu_fee.setText(vo.getNotBalanceAmount() + "元");
							xianfu = vo.getNotBalanceAmount();
							tradeBillId = vo.getTradeBillId();
							tradeBillType = vo.getTradeBillType();
							relatedName = vo.getPayeeName();
							payeeId = vo.getPayeeMemberId();
							payOrderVo.setFeeTypeCode("6");
							payOrderVo.setAmount(vo.getNotBalanceAmount());
							payOrderVo.setLossesDetailId(vo.getLossesDetailId());
							payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
							lst.add(payOrderVo);
						}

					}
					// A fee "7" row additionally needs status "10".
					if (vo.getBalanceStatus().equals("1")
							&& vo.getFeeTypeCode().equals("7")) {
						if (Double.parseDouble(vo.getNotBalanceAmount()) > 0) {
							if (status.equals("10")) {
								payOrderVo = null;
								payOrderVo = new PayOrderVo();
								mctrl = false;
								topView.setVisibility(View.VISIBLE);
								huifuView.setVisibility(View.VISIBLE);
								huifu_fee.setText(vo.getNotBalanceAmount() + "元");
								huifu = vo.getNotBalanceAmount();
								tradeBillId = vo.getTradeBillId();
								tradeBillType = vo.getTradeBillType();
								relatedName = vo.getPayeeName();
								payeeId = vo.getPayeeMemberId();
								payOrderVo.setFeeTypeCode("7");
								payOrderVo.setAmount(vo.getNotBalanceAmount());
								payOrderVo.setLossesDetailId(vo.getLossesDetailId());
								payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
								lst.add(payOrderVo);
							}
						}

					}
					// Example: two fee "88" settle-mode-"1" rows of 10.50 and 5.25 give bd 15.75,
					// shown as "15.75元" and stored in xianfu, while each row keeps its own amount
					// in lst; this case has no positive-amount check.
					if (vo.getBalanceStatus().equals("1")
							&& vo.getFeeTypeCode().equals("88")) {
						// 现付
						if ("1".equals(vo.getSettleMode())) {
							payOrderVo = null;
							payOrderVo = new PayOrderVo();
							mctrl = false;
							topView.setVisibility(View.VISIBLE);
							xianfuView.setVisibility(View.VISIBLE);
							tv_yufu.setText("运费(现付)");
							bd = bd.add(new BigDecimal(vo.getNotBalanceAmount()));
							xianfu_fee.setText(bd + "元");
							xianfu = bd + "";
							tradeBillId = vo.getTradeBillId();
							tradeBillType = vo.getTradeBillType();
							payeeId = vo.getPayeeMemberId();
							relatedName = vo.getPayeeName();
							payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
							payOrderVo.setFeeTypeCode("88");
							payOrderVo.setAmount(vo.getNotBalanceAmount());
							payOrderVo.setLossesDetailId(vo.getLossesDetailId());
							lst.add(payOrderVo);

						}

						// 回付
						if ("3".equals(vo.getSettleMode()) && status.equals("10")) {
							payOrderVo = null;
							payOrderVo = new PayOrderVo();
							mctrl = false;
							topView.setVisibility(View.VISIBLE);
							huifuView.setVisibility(View.VISIBLE);
							tv_huifu.setText("运费(回付)");
							huifu_fee.setText(vo.getNotBalanceAmount() + "元");
							huifu = vo.getNotBalanceAmount();
							tradeBillId = vo.getTradeBillId();
							tradeBillType = vo.getTradeBillType();
							payeeId = vo.getPayeeMemberId();
							relatedName = vo.getPayeeName();
							payOrderVo.setFeeTypeCode("88");
							payOrderVo.setAmount(vo.getNotBalanceAmount());
							payOrderVo.setLossesDetailId(vo.getLossesDetailId());
							payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
							lst.add(payOrderVo);
						}

					}
				}
				// mctrl still true means no row matched for type "1"; the dialog leaves the
				// screen.
				if (mctrl) {
					DialogUtil.inform(mContext, "没有需要支付的现付或回付费", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							onBackPressed();
						}
					});
				}

			} else if (type.equals("2")) {
				// Type "2" takes fee "5", fee "1" and fee "88" with settle mode "2"; fee "5" and
				// fee "88" share the tifu row and field, so a later match replaces the earlier
				// amount in the total.
				boolean mctrl = ctrl;
				for (PendingSettlementVo vo : list) {
					if (vo.getBalanceStatus().equals("1")
							&& vo.getFeeTypeCode().equals("5")) {
						if (Double.parseDouble(vo.getNotBalanceAmount()) > 0) {
							payOrderVo = null;
							payOrderVo = new PayOrderVo();
							mctrl = false;
							topView.setVisibility(View.VISIBLE);
							tifuView.setVisibility(View.VISIBLE);
							tifu_fee.setText(vo.getNotBalanceAmount() + "元");
							tifu = vo.getNotBalanceAmount();
							tradeBillId = vo.getTradeBillId();
							tradeBillType = vo.getTradeBillType();
							payeeId = vo.getPayeeMemberId();
							relatedName = vo.getPayeeName();
							payOrderVo.setFeeTypeCode("5");
							payOrderVo.setAmount(vo.getNotBalanceAmount());
							payOrderVo.setLossesDetailId(vo.getLossesDetailId());
							payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
							lst.add(payOrderVo);
						}
					}
					if (vo.getBalanceStatus().equals("1")
							&& vo.getFeeTypeCode().equals("1")) {
						if (Double.parseDouble(vo.getNotBalanceAmount()) > 0) {
							payOrderVo = null;
							payOrderVo = new PayOrderVo();
							mctrl = false;
							topView.setVisibility(View.VISIBLE);
							daishouView.setVisibility(View.VISIBLE);
							daishou_fee.setText(vo.getNotBalanceAmount() + "元");
							daishou = vo.getNotBalanceAmount();
							tradeBillId = vo.getTradeBillId();
							tradeBillType = vo.getTradeBillType();
							payeeId = vo.getPayeeMemberId();
							relatedName = vo.getPayeeName();
							payOrderVo.setFeeTypeCode("1");
							payOrderVo.setAmount(vo.getNotBalanceAmount());
							payOrderVo.setLossesDetailId(vo.getLossesDetailId());
							payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
							lst.add(payOrderVo);
						}
					}
					if (vo.getBalanceStatus().equals("1")
							&& vo.getFeeTypeCode().equals("88")) {
						if (Double.parseDouble(vo.getNotBalanceAmount()) > 0 && "2".equals(vo.getSettleMode())) {
							payOrderVo = null;
							payOrderVo = new PayOrderVo();
							mctrl = false;
							topView.setVisibility(View.VISIBLE);
							tifuView.setVisibility(View.VISIBLE);
							tv_daofu.setText("运费(提付)");
							tifu_fee.setText(vo.getNotBalanceAmount() + "元");
							tifu = vo.getNotBalanceAmount();
							tradeBillId = vo.getTradeBillId();
							tradeBillType = vo.getTradeBillType();
							payeeId = vo.getPayeeMemberId();
							relatedName = vo.getPayeeName();
							payOrderVo.setFeeTypeCode("88");
							payOrderVo.setAmount(vo.getNotBalanceAmount());
							payOrderVo.setLossesDetailId(vo.getLossesDetailId());
							payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
							lst.add(payOrderVo);
						}
					}
				}
				// No matching row for type "2" ends in the dialog that leaves the screen.
				if (mctrl) {
					DialogUtil.inform(mContext, "没有需要支付的提付或代收货款", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							onBackPressed();
						}
					});
				}

			} else if (type.equals("3") || type.equals("4")) {
				// Car-load types take every row whose balance status is not "3"; rows display
				// lossesAmount while lst entries carry notBalanceAmount, and the settle mode set
				// on each entry drives the split in turnToPayPage.
				topView.setVisibility(View.VISIBLE);
				for (PendingSettlementVo vo : list) {
					// Fee "18" rows are taken without a positive-amount check and get settle mode
					// "6".
					if (!vo.getBalanceStatus().equals("3")
							&& vo.getFeeTypeCode().equals("18")) {
						payOrderVo = null;
						payOrderVo = new PayOrderVo();
						xianfuView.setVisibility(View.VISIBLE);
						tv_yufu.setText("预付");
						payOrderVo.setSettleMode("6");
						xianfu_fee.setText(vo.getLossesAmount() + "元");
						xianfu = vo.getLossesAmount();
						unPayYufu = vo.getNotBalanceAmount();
						tradeBillId = vo.getTradeBillId();
						tradeBillType = vo.getTradeBillType();
						payeeId = vo.getPayeeMemberId();
						relatedName = vo.getPayeeName();
						payOrderVo.setFeeTypeCode("18");
						payOrderVo.setAmount(vo.getNotBalanceAmount());
						payOrderVo.setLossesDetailId(vo.getLossesDetailId());
						payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
						lst.add(payOrderVo);
					}
					if (!vo.getBalanceStatus().equals("3")
							&& vo.getFeeTypeCode().equals("19")) {
						payOrderVo = null;
						payOrderVo = new PayOrderVo();
						tifuView.setVisibility(View.VISIBLE);
						tv_daofu.setText("到付");
						payOrderVo.setSettleMode("7");
						tifu_fee.setText(vo.getLossesAmount() + "元");
						tifu = vo.getLossesAmount();
						unPayDaofu = vo.getNotBalanceAmount();
						tradeBillId = vo.getTradeBillId();
						tradeBillType = vo.getTradeBillType();
						payeeId = vo.getPayeeMemberId();
						relatedName = vo.getPayeeName();
						payOrderVo.setFeeTypeCode("19");
						payOrderVo.setAmount(vo.getNotBalanceAmount());
						payOrderVo.setLossesDetailId(vo.getLossesDetailId());
						payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
						lst.add(payOrderVo);
					}
					if (!vo.getBalanceStatus().equals("3")
							&& vo.getFeeTypeCode().equals("20")) {
						payOrderVo = null;
						payOrderVo = new PayOrderVo();
						huifuView.setVisibility(View.VISIBLE);
						tv_huifu.setText("回付");
						payOrderVo.setSettleMode("3");
						huifu_fee.setText(vo.getLossesAmount() + "元");
						huifu = vo.getLossesAmount();
						unPayHuifu = vo.getNotBalanceAmount();
						tradeBillId = vo.getTradeBillId();
						tradeBillType = vo.getTradeBillType();
						payeeId = vo.getPayeeMemberId();
						relatedName = vo.getPayeeName();
						payOrderVo.setFeeTypeCode("20");
						payOrderVo.setAmount(vo.getNotBalanceAmount());
						payOrderVo.setLossesDetailId(vo.getLossesDetailId());
						payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
						lst.add(payOrderVo);
					}
					if (!vo.getBalanceStatus().equals("3")
							&& vo.getFeeTypeCode().equals("93")) {
						// Fee "93" rows need a positive unpaid amount; their settle mode chooses
						// the row, and an empty one means a lump sum.
						if (Double.parseDouble(vo.getNotBalanceAmount()) > 0) {
							// 长途车费预付
							if ("6".equals(vo.getSettleMode())) {
								payOrderVo = null;
								payOrderVo = new PayOrderVo();
								xianfuView.setVisibility(View.VISIBLE);
								tv_yufu.setText("长途车费(预付)");
								payOrderVo.setSettleMode("6");
								xianfu_fee.setText(vo.getLossesAmount() + "元");
								xianfu = vo.getLossesAmount();
								unPayYufu = vo.getNotBalanceAmount();
								tradeBillId = vo.getTradeBillId();
								tradeBillType = vo.getTradeBillType();
								payeeId = vo.getPayeeMemberId();
								relatedName = vo.getPayeeName();
								payOrderVo.setFeeTypeCode("93");
								payOrderVo.setAmount(vo.getNotBalanceAmount());
								payOrderVo.setLossesDetailId(vo.getLossesDetailId());
								payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
								lst.add(payOrderVo);
							}
							// 长途回付
							else if ("3".equals(vo.getSettleMode())) {
								payOrderVo = null;
								payOrderVo = new PayOrderVo();
								huifuView.setVisibility(View.VISIBLE);
								tv_huifu.setText("长途车费(回付)");
								payOrderVo.setSettleMode("3");
								huifu_fee.setText(vo.getLossesAmount() + "元");
								huifu = vo.getLossesAmount();
								unPayHuifu = vo.getNotBalanceAmount();
								tradeBillId = vo.getTradeBillId();
								tradeBillType = vo.getTradeBillType();
								payeeId = vo.getPayeeMemberId();
								relatedName = vo.getPayeeName();
								payOrderVo.setFeeTypeCode("93");
								payOrderVo.setAmount(vo.getNotBalanceAmount());
								payOrderVo.setLossesDetailId(vo.getLossesDetailId());
								payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
								lst.add(payOrderVo);
							}
							// 长途到付
							else if ("7".equals(vo.getSettleMode())) {
								payOrderVo = null;
								payOrderVo = new PayOrderVo();
								tifuView.setVisibility(View.VISIBLE);
								tv_daofu.setText("长途车费(到付)");
								payOrderVo.setSettleMode("7");
								tifu_fee.setText(vo.getLossesAmount() + "元");
								tifu = vo.getLossesAmount();
								unPayDaofu = vo.getNotBalanceAmount();
								tradeBillId = vo.getTradeBillId();
								tradeBillType = vo.getTradeBillType();
								payeeId = vo.getPayeeMemberId();
								relatedName = vo.getPayeeName();
								payOrderVo.setFeeTypeCode("93");
								payOrderVo.setAmount(vo.getNotBalanceAmount());
								payOrderVo.setLossesDetailId(vo.getLossesDetailId());
								payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
								lst.add(payOrderVo);
							} else if (vo.getSettleMode().isEmpty()) {
								Flag = false;
								payOrderVo = null;
								payOrderVo = new PayOrderVo();
								feiyongtongji.setText("长途车费");
								total_fee.setText(vo.getLossesAmount());
								totalFee = vo.getLossesAmount();
								untotalpay = vo.getNotBalanceAmount();
								tradeBillId = vo.getTradeBillId();
								tradeBillType = vo.getTradeBillType();
								payeeId = vo.getPayeeMemberId();
								relatedName = vo.getPayeeName();
								payOrderVo.setFeeTypeCode("93");
								payOrderVo.setAmount(vo.getNotBalanceAmount());
								payOrderVo.setLossesDetailId(vo.getLossesDetailId());
								payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
								lst.add(payOrderVo);
							}
						}
					}
					// Fee "94" also fills totalFee and untotalpay directly but leaves Flag
					// unchanged.
					if (!vo.getBalanceStatus().equals("3")
							&& vo.getFeeTypeCode().equals("94")) {
						if (Double.parseDouble(vo.getNotBalanceAmount()) > 0) {
							payOrderVo = null;
							payOrderVo = new PayOrderVo();
							feiyongtongji.setText("提配车费");
							total_fee.setText(vo.getLossesAmount());
							totalFee = vo.getLossesAmount();
							untotalpay = vo.getNotBalanceAmount();
							tradeBillId = vo.getTradeBillId();
							tradeBillType = vo.getTradeBillType();
							payeeId = vo.getPayeeMemberId();
							relatedName = vo.getPayeeName();
							payOrderVo.setFeeTypeCode("94");
							payOrderVo.setAmount(vo.getNotBalanceAmount());
							payOrderVo.setLossesDetailId(vo.getLossesDetailId());
							payOrderVo.setIsSupplementBill(vo.getIsSupplementBill());
							lst.add(payOrderVo);
						}
					}
				}

			}
			// Example: xianfu "15.75" with the other three at "0" gives totalFee "15.75";
			// String.valueOf on a whole sum gives text like "100.0".
			if (type.equals("1") || type.equals("2")) {
				feiyongtongji.setText("总运费");
				// 汇总要支付的总费用
				totalFee = String.valueOf(Double.parseDouble(daishou) + Double.parseDouble(tifu)
						+ Double.parseDouble(xianfu) + Double.parseDouble(huifu));
				total_fee.setText(totalFee);
				pay_fee.setText(totalFee);
				showSettleFee(list);
			} else if (type.equals("3") || type.equals("4")) {
				Log.i("flag", "" + Flag);
				// Example: totalFee "100" and untotalpay "40" show total "100.00", "(已付60.00元)"
				// and prefill "40.00".
				if (!Flag) {
					yifu_fee.setVisibility(View.VISIBLE);
					double _total_fee = Double.parseDouble(totalFee);
					double _weifu_fee = Double.parseDouble(untotalpay);
					double _yifu_fee = _total_fee - _weifu_fee;
					// Nothing paid yet: the paid text is hidden, which also switches off the extra
					// amount check in turnToPayPage.
					if (_yifu_fee == 0) {
						yifu_fee.setVisibility(View.INVISIBLE);
					}

					DecimalFormat df = new DecimalFormat("#0.00");
					totalFee = df.format(_total_fee) + "";
					// 总费用
					total_fee.setText(totalFee);
					weifuFee = df.format(_weifu_fee) + "";
					yifu_fee.setText("(已付" + df.format(_yifu_fee) + "元)");
					// 待支付输入框
					pay_fee.setEnabled(true);
					pay_fee.setText(weifuFee);
				} else {
					yifu_fee.setVisibility(View.VISIBLE);

					// Example: lossesAmounts 60, 30 and 10 with unpaid parts 20, 30 and 10 give
					// total 100.00, unpaid 60.00 and paid 40.00.
					double _total_fee = Double.parseDouble(tifu) + Double.parseDouble(xianfu)
							+ Double.parseDouble(huifu);
					double _weifu_fee = Double.parseDouble(unPayYufu) + Double.parseDouble(unPayDaofu)
							+ Double.parseDouble(unPayHuifu);
					double _yifu_fee = _total_fee - _weifu_fee;
					DecimalFormat df = new DecimalFormat("#0.00");
					totalFee = df.format(_total_fee) + "";
					// 总费用
					total_fee.setText(totalFee + "元");
					weifuFee = df.format(_weifu_fee) + "";
					// untotalpay takes the combined unpaid sum so the check in turnToPayPage
					// compares against it.
					untotalpay = weifuFee;
					yifu_fee.setText("已付" + df.format(_yifu_fee) + "元");
					// 待支付输入框
					pay_fee.setEnabled(true);
					pay_fee.setText(weifuFee);
				}

			}
		}

	}

	/**
	 * Called only for types "1" and "2", after the payable rows and totals are placed.
	 */
	private void showSettleFee(List<PendingSettlementVo> list) {
		for (PendingSettlementVo vo : list) {
			// Lists the rows with balance status "3" in the bottom panel. A row qualifies on a
			// positive lossesAmount, which is also the text shown.
			if (vo.getBalanceStatus().equals("3")) {
				if (vo.getFeeTypeCode().equals("6")) {
					if (Double.parseDouble(vo.getLossesAmount()) > 0) {
						bottomView.setVisibility(View.VISIBLE);
						xianfuView1.setVisibility(View.VISIBLE);
						xianfu_fee1.setText(vo.getLossesAmount() + "元");
					}
				}
				if (vo.getFeeTypeCode().equals("5")) {
					if (Double.parseDouble(vo.getLossesAmount()) > 0) {
						bottomView.setVisibility(View.VISIBLE);
						tifuView1.setVisibility(View.VISIBLE);
						tifu_fee1.setText(vo.getLossesAmount() + "元");
					}
				}
				if (vo.getFeeTypeCode().equals("7")) {
					if (Double.parseDouble(vo.getLossesAmount()) > 0) {
						bottomView.setVisibility(View.VISIBLE);
						huifuView1.setVisibility(View.VISIBLE);
						huifu_fee1.setText(vo.getLossesAmount() + "元");
					}
				}
				if (vo.getFeeTypeCode().equals("1")) {
					if (Double.parseDouble(vo.getLossesAmount()) > 0) {
						bottomView.setVisibility(View.VISIBLE);
						daishouView1.setVisibility(View.VISIBLE);
						daishou_fee1.setText(vo.getLossesAmount() + "元");
					}
				}
			}
		}
	}

	/**
	 * Checks the typed amount in order, stopping at the first failure with a toast; only an amount
	 * that passes all checks reaches the lst rewriting and go.
	 */
	private void turnToPayPage() {
		if (StringUtils.IsEmptyOrNullString(pay_fee.getText().toString().trim())) {
			toast("输入金额不能为0，请重新输入");
		} else if (Double.parseDouble(pay_fee.getText().toString().trim()) <= 0) {
			toast("支付金额必须大于0元");
		} else if (Double.parseDouble(pay_fee.getText().toString().trim()) > Double.parseDouble(totalFee)) {
			toast("支付金额不能超过总金额");
		} else if (yifu_fee.getVisibility() == View.VISIBLE && Double.parseDouble(new DecimalFormat("#0.00")
				.format((Double.parseDouble(totalFee) + Double.parseDouble(pay_fee.getText().toString().trim())
						- Double.parseDouble(untotalpay)))) > Double.parseDouble(totalFee)) {

			toast("输入金额不对，请重新输入");
		} else if (!ClassPathResource.isBOCAmount(pay_fee.getText().toString().trim())) {
			toast("请输入正确格式的金额");
		} else {
			// Single-fee path: lst is rebuilt as one entry carrying the intent's amount, fee code,
			// losses detail and supplement flag.
			if (from != null) {
				lst.clear();
				payOrderVo = null;
				payOrderVo = new PayOrderVo();
				payOrderVo.setFeeTypeCode(feeTypeCode);
				payOrderVo.setAmount(amount);
				payOrderVo.setLossesDetailId(lossesDetailId);
				payOrderVo.setIsSupplementBill(isSupplementBill);
				lst.add(payOrderVo);
				go();
			} else {
				// Types "1" and "2" send lst as built, with each entry's full unpaid amount.
				if (type.equals("1") || type.equals("2")) {
					go();
				} else if (type.equals("3") || type.equals("4")) {
					// Example: unpaid parts 30, 20 and 10 with input 45 give _yufu 30, _daofu 15
					// and _huifu 0; an input of 55 gives 30, 20 and 5.
					if (Flag) {
						double _yufu = 0;
						double _daofu = 0;
						double _huifu = 0;

						// 按预付、到付、回付的顺序分摊支付金额
						if (Double.parseDouble(pay_fee.getText().toString().trim()) <= Double
								.parseDouble(unPayYufu)) {
							_yufu = Double.parseDouble(pay_fee.getText().toString().trim());
						} else if ((Double.parseDouble(pay_fee.getText().toString().trim()) - Double
								.parseDouble(unPayYufu)) <= Double.parseDouble(unPayDaofu)) {
							_yufu = Double.parseDouble(unPayYufu);
							_daofu = Double.parseDouble(pay_fee.getText().toString().trim())
									- Double.parseDouble(unPayYufu);
						} else {
							_yufu = Double.parseDouble(unPayYufu);
							_daofu = Double.parseDouble(unPayDaofu);
							_huifu = Double.parseDouble(pay_fee.getText().toString().trim())
									- Double.parseDouble(unPayYufu) - Double.parseDouble(unPayDaofu);
						}
						// Only _huifu is rounded to two decimals, since it is the result of two
						// subtractions.
						_huifu = Double.parseDouble(new DecimalFormat("#0.00").format(_huifu));
						// Entries are matched by the settle mode set when they were built: "6"
						// takes _yufu, "7" _daofu, "3" _huifu; the amounts are written as double
						// text such as "30.0".
						for (int i = 0; i < lst.size(); i++) {
							if (lst.get(i).getSettleMode().equals("6")) {
								lst.get(i).setAmount(_yufu + "");
							} else if (lst.get(i).getSettleMode().equals("3")) {
								lst.get(i).setAmount(_huifu + "");
							} else if (lst.get(i).getSettleMode().equals("7")) {
								lst.get(i).setAmount(_daofu + "");
							}
						}
					} else {
						// Lump-sum case: every entry receives the whole typed amount.
						for (int i = 0; i < lst.size(); i++) {
							lst.get(i).setAmount(Double.parseDouble(pay_fee.getText().toString().trim()) + "");
						}
					}
					// Entries whose amount is zero are dropped; i-- keeps the index on the element
					// that shifted into the removed slot.
					for (int i = 0; i < lst.size(); i++) {
						if (Double.parseDouble(lst.get(i).getAmount()) == 0) {
							lst.remove(i);
							i--;
						}
					}
					go();
				}

			}
		}
	}

	/**
	 * Packs the payment into a ThirdPay.Request: the typed amount is total money, lst is the
	 * per-fee breakdown, and payee, bill id and types come from the shared fields.
	 */
	private void go() {
		Intent i = new Intent(this, PayPageActivity.class);
		i.putExtra("type", type);

		ThirdPay.Request orderInfo = new ThirdPay.Request();
		orderInfo.setTotalMoney(pay_fee.getText().toString().trim());
		orderInfo.setOrderId(tradeBillId);
		orderInfo.setOrderNo(carloadOrderNo);
		orderInfo.setRelatedId(payeeId);
		orderInfo.setPayOrders(lst);
		orderInfo.setRelatedName(relatedName);
		orderInfo.setTradeBillCreateTime(tradeBillCreateTime);
		// Integer.parseInt throws NumberFormatException when either string is empty or not an
		// integer.
		orderInfo.setTransactionBillType(Integer.parseInt(transactionBillType));
		orderInfo.setTradeType(Integer.parseInt(tradeType));

		i.putExtra("orderInfo", orderInfo);
		// Request code 150 is the one onActivityResult checks.
		startActivityForResult(i, 150);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the pay page closes this screen, passing RESULT_OK back to the
		// caller.
		if (RESULT_OK == resultCode && 150 == requestCode) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClickListener(View view) {
		// Back goes through onBackPressed, cancel finishes directly, and next runs the checks in
		// turnToPayPage.
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.next:
			turnToPayPage();
			break;
		case R.id.cancel:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Response type given to the pending-settlement handler; getData hands back body, which onOk
	 * checks with instanceof before use.
	 */
	public static class ResponseExt extends BaseResponse {
		public Body body;

		/**
		 * Non-static inner class that exposes the pending-settlement rows through IObjWithList by
		 * delegating to getPendingSettlementVoList.
		 */
		public class Body extends PendingSettlement.Response implements IObjWithList<PendingSettlementVo> {
			@Override
			public List<PendingSettlementVo> getList() {
				return getPendingSettlementVoList();
			}
		}

		@Override
		public Object getData() {
			return body;
		}

	}
}
