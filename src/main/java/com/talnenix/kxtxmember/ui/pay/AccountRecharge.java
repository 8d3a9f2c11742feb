/*
 * Runs a wallet top-up screen. The user types an amount and picks a channel by tapping one of four
 * rows, which sets status to 0–3, and the pay button shows the amount plus that channel's fee from
 * Config. On pay, recharge validates and formats the amount, adds the fee, and getZHAndYLNo asks
 * the server for an order of payment type 1, 3 or 5. The server reply drives the channel flow:
 * type 1 signs the order through getMiwen and hands it to a bound bank-app service in startAPK,
 * type 3 launches the UnionPay plugin, and type 5 builds a WeChat PayReq. Results come back
 * through onActivityResult for the plugin or through PayHandler messages for the bank service, and
 * open a success or failure screen.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chinamworld.electronicpayment.IRemoteClientService;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.BOCReturnBean;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.scan.Constant;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.wallet.appModel.ChinaBankSign;
import com.talnenix.wallet.appModel.RechargeInform;
import com.talnenix.wallet.appModel.RechargeMoney;
import com.talnenix.wallet.businessModel.AppPayResData;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@ContentView(R.layout.account_recharge)
public class AccountRecharge extends BaseActivity {
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.btn_right)
	private Button btn_right;

	@ViewInject(R.id.zhView)
	private RelativeLayout zhView;
	@ViewInject(R.id.ylView)
	private RelativeLayout ylView;
	@ViewInject(R.id.zfbView)
	private RelativeLayout zfbView;
	@ViewInject(R.id.weixinView)
	private RelativeLayout weixinView;
	@ViewInject(R.id.img_zh)
	private ImageView img_zh;
	@ViewInject(R.id.img_yl)
	private ImageView img_yl;
	@ViewInject(R.id.img_zfb)
	private ImageView img_zfb;
	@ViewInject(R.id.img_wx)
	private ImageView img_wx;

	@ViewInject(R.id.amount)
	private EditText _amount;
	@ViewInject(R.id.btn_next)
	private TextView btn_next;

	/**
	 * Selected channel: 0 is the bank channel, 1 UnionPay, 2 WeChat, and 3 the zfbView row, which
	 * has no fee rule in Amt_Pre_cal and no branch in recharge. It starts at 0, so the bank fee
	 * applies until another row is tapped.
	 */
	private int status = 0;
	/**
	 * Static so that the static PayHandler, which holds no activity fields, can put it in the
	 * success intent. recharge overwrites it with the two-decimal form before any order is
	 * requested.
	 */
	private static String amount = "";
	/**
	 * UnionPay trade number, taken from the order reply's paymentOrderNo and passed to the plugin.
	 */
	private String tn = "";
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Set when signing in getMiwen and reused unchanged in startAPK, so the signed content and the
	 * payload carry the same time.
	 */
	private String orderTime = "";
	private String custTranId = "";
	private String orderNo;
	private final String orderUrl = "walletNew/api/recharge/bocNotice";

	private String mNormalData = "{c=123, d=456}";
	private String mSignData = "{planCode=IP01, planNumber=12}";
	/**
	 * Both values are sent in the bank payload built by startAPK, after the result object.
	 */
	private String payType = "0";
	private String isBewPay = "0";
	private String amountFromOrder = "";
	/**
	 * Mode argument passed together with tn to UPPayAssistEx.startPay.
	 */
	private final String mMode = "00";

	public static class Res {
		public String msgcode;
		public String success;
		public String msg;
		public String data;
		public String time;
		public String tracklog;
	}

	/**
	 * Shows the fee-inclusive total on the pay button for the current status. Channel 0 adds the
	 * configured rate as a flat amount, so 100 with a rate of 2 shows 102.00. Channels 1 and 2
	 * multiply, so 100 with a rate of 0.006 shows 100.60. Text rejected by
	 * ClassPathResource.isBOCAmount, and status 3, leave the label unchanged, and empty text
	 * resets it to the plain label.
	 */
	private void Amt_Pre_cal(String s) {
		if (TextUtils.isEmpty(s)) {
			btn_next.setText("确认支付");
		}
		if (ClassPathResource.isBOCAmount(s)) {
			double val = Double.parseDouble(s);
			switch (status) {
			case 0:
				val += Double.parseDouble(Config.getInstance(this).getZHPayRate()); // 这里只能加手续费，不能乘
				DecimalFormat df = new DecimalFormat("#0.00");
				String amountPay = df.format(val);
				btn_next.setText("确认支付￥" + amountPay + "元");
				break;
			case 1:
				val = val
						* (1 + Double.parseDouble(Config.getInstance(this).getYLPayRate()));// 快付通
				// 银联手续费乘
				DecimalFormat dff = new DecimalFormat("#0.00");
				String amountPayy = dff.format(val);
				btn_next.setText("确认支付￥" + amountPayy + "元");
				break;
			case 2:
				val = val
						* (1 + Double.parseDouble(Config.getInstance(this).getWXPayRate()));
				DecimalFormat dfff = new DecimalFormat("#0.00");
				String amountPayyy = dfff.format(val);
				btn_next.setText("确认支付￥" + amountPayyy + "元");
				break;
			case 3:
				// 支付宝通道
				break;
			}
		}
	}

	/**
	 * Reads two intent extras. ISHIDEBTNRIGHT hides the right header button, and a non-empty
	 * "amount" prefills the amount and locks the field so that amount cannot be edited. It then
	 * wires the text watchers and the clicks on the channel rows, the pay button and the right
	 * button, and prepares the WeChat request objects.
	 */
	@Override
	public void initPages() {
		boolean isHideBtnRight = getIntent().getBooleanExtra(ISHIDEBTNRIGHT,
				false);
		if (isHideBtnRight) {
			btn_right.setVisibility(View.GONE);
		}
		amountFromOrder = getIntent().getStringExtra("amount");
		if (!TextUtils.isEmpty(amountFromOrder)) {
			_amount.setText(amountFromOrder);
			_amount.setEnabled(false);
		} else {
			_amount.setEnabled(true);
		}
		// mTextWatcher keeps the pay label in step with the typed amount, and the watcher added
		// below limits the decimals.
		_amount.addTextChangedListener(mTextWatcher);
		btn_next.setOnClickListener(this);
		zhView.setOnClickListener(this);
		ylView.setOnClickListener(this);
		weixinView.setOnClickListener(this);
		zfbView.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		_amount.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Keeps at most two decimal places and rejects a leading dot. For "12.345" the dot is
			// at index 2 and three digits follow it, so the character at index 5 is deleted,
			// leaving "12.34". Text that starts with "." is cleared.
			public void afterTextChanged(Editable edt) {

				String temp = edt.toString();

				int posDot = temp.indexOf(".");

				if (temp.startsWith(".")) {
					_amount.setText("");
				} else if (posDot > 0) {
					if (temp.length() - posDot - 1 > 2) {
						edt.delete(posDot + 3, posDot + 4);
					}
				}

			}
		});
		// genPayReq reuses this PayReq for every WeChat order, so it must exist before an order
		// reply arrives.
		req = new PayReq();
		sb = new StringBuffer();
		// Registers with the app id from Constant. genPayReq registers again with the app id the
		// server returns.
		msgApi.registerApp(Constant.APP_ID);

		Umeng_Util.umeng_analysis(mContext, "充值");
	}

	/**
	 * Recomputes the pay-button label from the trimmed text after each edit.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
			String amtStr = _amount.getText().toString().trim();
			Amt_Pre_cal(amtStr);
		}
	};

	/**
	 * Request code for the success screen. When that screen returns RESULT_OK, this activity
	 * finishes.
	 */
	private static final int PAY_FINISHED = 100;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds only if recharge bound the bank service, and clears the flag so the service is
		// not unbound a second time.
		if (isBind && sConnection != null) {
			unbindService(sConnection);
			isBind = false;
		}
		// Drops pending bank-service results so that PayHandler does not open a screen after this
		// activity is gone.
		payHandle.removeCallbacksAndMessages(null);
	}

	private void checkWXAppInstalled() {
		if (!msgApi.isWXAppInstalled()) {
			Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_LONG).show();
			return;
		}
		if (!msgApi.isWXAppSupportAPI()) {
			Toast.makeText(mContext, "当前版本不支持支付功能", Toast.LENGTH_LONG).show();
			return;
		}
	}

	/**
	 * Starts the UnionPay plugin with the server's trade number. Return values 2 and -1 match
	 * PLUGIN_NEED_UPGRADE and PLUGIN_NOT_INSTALLED. In both cases a dialog offers to install the
	 * plugin, and the plugin's result arrives later in onActivityResult.
	 */
	public void doStartUnionPayPlugin(String tn, String mode) {
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
		if (ret == 2 || ret == -1) {// 需要重新安装控件
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("需要安装银联支付控件，是否安装？");

			// The negative button carries the confirm label and installs the plugin. The positive
			// button carries the cancel label and only dismisses the dialog.
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							UPPayAssistEx.installUPPayPlugin(AccountRecharge.this);
							dialog.dismiss();
						}
					});

			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	/**
	 * Handles both the success screen's return and the UnionPay plugin's result. A RESULT_OK from
	 * the PayFinished request closes this screen. Any other result that carries data is read as
	 * the plugin's "pay_result" string.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PAY_FINISHED == requestCode && RESULT_OK == resultCode) {
			finish();
		} else if (data != null) {

			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
			} else if (str.equalsIgnoreCase("fail")) {
			} else if (str.equalsIgnoreCase("cancel")) {
			}
			// "success", compared ignoring case, opens PayFinished for a result, so closing that
			// screen with OK also finishes this activity. "fail", "cancel" or any other value
			// opens AccountRechargeFailed.
			if (str.equalsIgnoreCase("success")) {
				DecimalFormat df = new DecimalFormat("#0.00");
				Intent i = new Intent(mContext, PayFinished.class);
				i.putExtra(UniqueKey.PAY_FINISH_TITLE.toString(), "充值");
				i.putExtra(UniqueKey.PAY_BIG_TITLE.toString(), "充值成功");
				i.putExtra(UniqueKey.PAY_SUB_TITLE.toString(), "成功充值");
				// Shows the pre-fee amount, e.g. "50.00", not the fee-inclusive total.
				i.putExtra(UniqueKey.PAY_FINISH_AMT.toString(), df.format(Double.parseDouble(amount))+"");
				startActivityForResult(i, PAY_FINISHED);
			} else {
				startActivity(new Intent(AccountRecharge.this,
						AccountRechargeFailed.class));
			}
		}
	}

	/**
	 * Requests a payment order from the server for the pre-fee amount. The type picks both the
	 * endpoint and the follow-up step: 1 for the bank channel, 3 for UnionPay, 5 for WeChat.
	 * amountPlusFee is used only later, by the bank flow, for signing and for the payload.
	 */
	private void getZHAndYLNo(String amount, final String amountPlusFee,
			final int type) {
		RechargeMoney.Request req = new RechargeMoney.Request();
		// Uses the organisation id when one is stored, and falls back to the app user id when it
		// is empty.
		req.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr
				.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(
				UniqueKey.ORG_ID, ""));
		req.setAmount(Double.parseDouble(amount));
		req.setUserName(mgr.getVal(UniqueKey.APP_USER_NAME, ""));
		req.setPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE));
		req.setPaymentType(type);
		String url = "";
		if (type == 1) { // 中行
			url = "walletNew/api/recharge/bocRecharge";
		} else if (type == 3) { // 银联
			url = "walletNew/api/recharge/unionPayRecharge";
		} else if (type == 5) { // 微信
			url = "walletNew/api/recharge/weChatRecharge";
		}

		// The reply is parsed as ResponseExt, whose getData supplies the body that onOk casts to
		// RechargeMoney.Response.
		ApiCaller.call(mContext, url, req, true, false,
				new ApiCaller.AHandler(mContext, ResponseExt.class, true, null,
						null) {
					@Override
					protected void onOk(Object data) {
						RechargeMoney.Response r = (RechargeMoney.Response) data;
						if (type == 1) { // 中行
							orderNo = r.getPaymentOrderNo();
							// Drops the first three characters of the order number, so "ABC123456"
							// gives "123456".
							custTranId = orderNo.substring(3, orderNo.length());
							getMiwen(amountPlusFee);
						} else if (type == 3) { // 银联
							tn = r.getPaymentOrderNo();
							doStartUnionPayPlugin(tn, mMode);
						} else if (type == 5) { // 微信
							genPayReq(r.getAppPayResData());
						}
					}
				});
	}
	/**
	 * Lets ApiCaller deserialize the order reply into body and hand it to onOk through getData.
	 */
	private static class ResponseExt extends BaseResponse {
		public RechargeMoney.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * Asks the server to sign the bank order, then starts the bank payment with the returned
	 * signature. It must run after getZHAndYLNo has set orderNo and custTranId, because both go
	 * into the signed content.
	 */
	private void getMiwen(final String amountPlusFee) {
		ChinaBankSign.Request req = new ChinaBankSign.Request();
		orderTime = sdf.format(new Date()); // 当前时间
		// Fields are pipe-joined in this fixed order: custTranId, tranType, merchantNum, orderNo,
		// curCode, amount with fee, orderTime. startAPK sends the same values, so the two must
		// stay in step.
		req.setContent(custTranId + "|" + tranType + "|" + merchantNum + "|"
				+ orderNo + "|" + curCode + "|" + amountPlusFee + "|"
				+ orderTime);
		ApiCaller.call(mContext, "walletNew/api/recharge/chinaBankSign", req,
				true, false, new ApiCaller.AHandler(mContext,
						MiWenResponseExt.class, true, null, null) {
					@Override
					protected void onOk(Object data) {
						ChinaBankSign.Response r = (ChinaBankSign.Response) data;
						signature = r.getSign();
						// 调用接口
						startAPK(amountPlusFee);
					}
				});
	}

	/**
	 * Plays the same role as ResponseExt, for the signing reply.
	 */
	private static class MiWenResponseExt extends BaseResponse {
		public ChinaBankSign.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * Merchant number, currency code and transaction type are fixed values, placed both in the
	 * signed content and in the bank payload.
	 */
	private static final String merchantNum = "YOUR_MERCHANT_NO";
	private static final String curCode = "001";
	private static final String tranType = "01";
	private static final String orderNote = "来自示例平台";
	private static final String TAG = "AccountRecharge";

	/**
	 * Builds the bank order payload as a hand-joined string and passes it to BocPay together with
	 * the bound service and payHandle, which later receives the outcome. It relies on getMiwen
	 * having set signature and orderTime, and on sConnection having delivered
	 * mIRemoteClientService.
	 */
	public void startAPK(String amount) {
		// The notify URL is the app server address plus orderUrl. isBewPay and payType follow the
		// result object.
		try {
			// 创建业务数据json字符串
			String businessResult = "{\"result\":{\"custTranId\":\""
					+ custTranId + "\",\"tranType\":\"" + tranType
					+ "\",\"merchantNo\":\"" + merchantNum
					+ "\",\"orderNo\":\"" + orderNo + "\",\"curCode\":\""
					+ curCode + "\",\"orderAmount\":\"" + amount
					+ "\",\"orderTime\":\"" + orderTime + "\",\"orderNote\":\""
					+ orderNote + "\",\"orderUrl\":\""
					+ new HttpConstant().getAppNewSvrAddr() + orderUrl
					+ "\",\"signature\":\"" + signature + "\"}" + ","
					+ "\"isBewPay" + "\"=\"" + isBewPay + "\""
					+ "," + "\"payType" + "\"=\"" + payType + "\"" + "}";
			// 调用中行接口
			BocPay.getInstanse().bocPay(mIRemoteClientService, payHandle,
					businessResult);
		} catch (Exception e) {
			// Any exception while building or sending the payload is reported as the app not being
			// installed.
			Toast.makeText(this, "未安装应用程序", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Set only in onServiceConnected, so it stays null until the bank-service binding started in
	 * recharge completes.
	 */
	IRemoteClientService mIRemoteClientService;
	/**
	 * True from the bindService call in recharge until onDestroy unbinds.
	 */
	private boolean isBind; // 开启中行服务

	// 用于绑定服务的SERVICE
	private ServiceConnection sConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "---- onServiceDisconnected-- ");
		}

		// Wraps the binder in the AIDL interface that startAPK uses. A disconnect only logs and
		// leaves the old reference in place.
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "---- onServiceConnected-- ");
			mIRemoteClientService = IRemoteClientService.Stub
					.asInterface(service);
		}
	};
	/**
	 * 中行的 SERVICE_ACTION
	 */
	public static final String SERVICE_ACTION = "com.chinamworld.electronicpayment.IRemoteClientService";
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	/**
	 * 是否隐藏头部右按钮 ISHIDEBTNRIGHT
	 */
	public static final String ISHIDEBTNRIGHT = "ISHIDEBTNRIGHT";

	/**
	 * Receives the bank service's outcome. It holds the activity weakly so that queued messages do
	 * not keep a destroyed activity alive, and it ignores a message once the activity is gone. A
	 * null msg.obj opens AccountRechargeFailed, and any other object opens PayEndActivity with the
	 * static amount.
	 */
	static class PayHandler extends Handler {
		private WeakReference<AccountRecharge> accountRechargeWeakRef;

		public PayHandler(AccountRecharge accountRecharge) {
			super();
			accountRechargeWeakRef = new WeakReference<AccountRecharge>(
					accountRecharge);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (accountRechargeWeakRef.get() != null) {
				if (msg.obj == null) {
					accountRechargeWeakRef.get().startActivity(
							new Intent(accountRechargeWeakRef.get(),
									AccountRechargeFailed.class));
				} else if (msg.obj != null) {
					Intent i = new Intent();
					i.putExtra("title", "充值详情");
					i.putExtra("status", "充值成功");
					i.putExtra("amount", amount);
					i.setClass(accountRechargeWeakRef.get(),
							PayEndActivity.class);
					accountRechargeWeakRef.get().startActivity(i);
				}
			}
		}
	}

	/**
	 * Created with the activity, passed to BocPay in startAPK, and cleared of pending messages in
	 * onDestroy.
	 */
	private Handler payHandle = new PayHandler(this);

	/**
	 * Parses a bank result JSON string with fastjson into BOCReturnBean. It forwards the card
	 * type, merchant, order, status, amount, time and sign fields to bocNoticeAPP together with
	 * the user's phone and id. On an OK reply it opens PayEndActivity with the recharge amount.
	 */
	private void notifyServer(String mResultToSvr) {
		BOCReturnBean brb = JSON.parseObject(mResultToSvr, BOCReturnBean.class);

		RechargeInform.Request req = new RechargeInform.Request();
		req.setCardTyp(brb.cardTyp);
		req.setMerchantNo(brb.merchantNo);
		req.setOrderNo(brb.orderNo);
		req.setOrderSeq(brb.orderSeq);
		req.setOrderStatus(brb.orderStatus);
		req.setPayAmount(brb.payAmount);
		req.setPayTime(brb.payTime);
		req.setPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE));
		req.setSignData(brb.signData);
		req.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr
				.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(
				UniqueKey.ORG_ID, ""));
		ApiCaller.call(mContext, "walletNew/api/recharge/bocNoticeAPP", req,
				true, false,
				new ApiCaller.AHandler(mContext, SimpleResponse.class, true,
						null, null) {

					@Override
					protected void onOk(Object data) {
						 Intent i = new Intent();
						 i.putExtra("title", "充值详情");
						 i.putExtra("status", "充值成功");
						 i.putExtra("amount", amount);
						 i.setClass(mContext, PayEndActivity.class);
						 startActivity(i);
					}
				});
	}

	/**
	 * Set from the signing reply in getMiwen and read in startAPK.
	 */
	private String signature;
	/* 微信相关start */
	final IWXAPI msgApi;
	StringBuffer sb;
	Map<String, String> resultunifiedorder;
	PayReq req;

	{
		// Created in an instance initializer so the final field is set once per activity.
		// Registration happens in initPages and genPayReq.
		msgApi = WXAPIFactory.createWXAPI(this, null);
	}

	/**
	 * Fills the reused PayReq from the server's prepay data and sends it to WeChat. The package
	 * value is fixed, and the timestamp is converted to a string.
	 */
	private void genPayReq(AppPayResData resp) {
		req.appId = resp.getAppid();
		req.partnerId = resp.getMch_id();
		req.prepayId = resp.getPrepay_id();
		req.packageValue = "Sign=WXPay";
		req.nonceStr = resp.getNonce_str();
		req.timeStamp = resp.getTimeStamp().toString();
		req.sign = resp.getSign();
		msgApi.registerApp(resp.getAppid());
		msgApi.sendReq(req);
	}

	/**
	 * Runs when the pay button is tapped. For the bank channel it first checks
	 * BocPay.aboutMapQuery and binds the bank service, so the binder is ready when startAPK runs.
	 * It then validates the amount, formats it, adds the channel fee and requests the order.
	 */
	private void recharge() {
		WeakReference<AccountRecharge> weakReferenceAccount = new WeakReference<AccountRecharge>(
				this);
		if (status == 0) {
			if (weakReferenceAccount.get() == null
					|| !BocPay.getInstanse().aboutMapQuery(
							weakReferenceAccount.get())) {
				return;
			}
			// The intent names an explicit package. isBind records the binding so that onDestroy
			// can release it.
			bindService(new Intent(SERVICE_ACTION).setPackage("com.chinamworld.electronicpayment"), sConnection,
					Context.BIND_AUTO_CREATE);
			isBind = true;
		}
		amount = _amount.getText().toString().trim();
		if (amount.equals("")) {
			toast("请输入金额");
		} else if (!ClassPathResource.isBOCAmount(amount)) {
			toast("请输入正确格式的金额");
		} else if (Double.parseDouble(amount) < 10) {
			DialogUtil.inform(mContext, "充值金额必须大于等于10元");
		} else {
			double val = Double.parseDouble(amount);
			DecimalFormat df = new DecimalFormat("#0.00");
			// Normalizes the amount to two decimals, so "50" becomes "50.00" and "50.5" becomes
			// "50.50". The order request and the result screens use this form.
			amount = df.format(val);
			// Uses the same fee rules as Amt_Pre_cal: 100 with a bank rate of 2 gives 102, and 100
			// with a multiplier rate of 0.006 gives about 100.6. Status 3 adds no fee and matches
			// no branch below, so no order is requested.
			if (status == 0) {
				val += Double.parseDouble(Config.getInstance(this)
						.getZHPayRate()); // 中行：这里只能加手续费，不能乘
			} else if (status == 1) { // 快付通通道： 银联手续费乘
				val = val
						* (1 + Double.parseDouble(Config.getInstance(this)
								.getYLPayRate()));
			} else if (status == 2) {
				val = val
						* (1 + Double.parseDouble(Config.getInstance(this)
								.getWXPayRate()));
			}
			// 该BigDecimal 用于修正小数积乘时精度丢失
			BigDecimal bd = new BigDecimal(val).setScale(2,
					RoundingMode.HALF_UP);
			// new BigDecimal(double) keeps the binary error of the double. Rounding to scale 2
			// with HALF_UP turns a product such as 100.60000000000001 into "100.60".
			final String amountPlusFee = bd.toString();
			if (status == 0) { // 中行通道
				getZHAndYLNo(amount, amountPlusFee, 1);
			} else if (status == 1) { // 快付通银联通道的充值： 银联接口号为：3
				getZHAndYLNo(amount, amountPlusFee, 3);
			} else if (status == 2) { // 微信
				// WeChat must be installed and must support the payment API before an order is
				// created. Otherwise a toast explains the problem and no order is requested.
				if (!msgApi.isWXAppInstalled()) {
					Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_LONG).show();
					return;
				}
				if (!msgApi.isWXAppSupportAPI()) {
					Toast.makeText(mContext, "当前版本不支持支付功能",
							Toast.LENGTH_LONG).show();
					return;
				}
				getZHAndYLNo(amount, amountPlusFee, 5);
			}
		}
	}

	/**
	 * Dispatches taps on the back button, the right button, the four channel rows and the pay
	 * button.
	 */
	@Override
	public void onClickListener(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_right:
			// Paying for others needs the "isDaiChongzhi" extra set by the caller. Without it, a
			// no-permission toast is shown.
			boolean isDaiChongzhi = getIntent().getBooleanExtra(
					"isDaiChongzhi", false);
			if (isDaiChongzhi) {
				startActivity(new Intent(mContext, PayForOtherActivity.class));
			} else {
				Toast.makeText(mContext, "暂无权限", Toast.LENGTH_SHORT).show();
			}
			break;
		// Each channel row sets status, refreshes the fee label when an amount is present, and
		// marks only its own radio image as selected. The zfb row skips the label refresh.
		case R.id.zhView:
			status = 0;
			if (!TextUtils.isEmpty(_amount.getText().toString().trim())) {
				Amt_Pre_cal(_amount.getText().toString().trim());
			}
			img_yl.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_no));
			img_zh.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_yes));
			img_wx.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_no));
			img_zfb.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_no));
			// On API level 21 and above the bank channel can still be chosen, but a dialog warns
			// that it does not support that Android version.
			if(Build.VERSION.SDK_INT >=21){
				DialogUtil.inform(this, "注意：中行充值暂不支持Android5.0及以上版本,请改用其他充值方式");				
				}
			break;
		case R.id.ylView:
			status = 1;
			if (!TextUtils.isEmpty(_amount.getText().toString().trim())) {
				Amt_Pre_cal(_amount.getText().toString().trim());
			}
			img_yl.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_yes));
			img_zh.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_no));
			img_wx.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_no));
			img_zfb.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_no));
			break;
		case R.id.weixinView:
			status = 2;
			if (!TextUtils.isEmpty(_amount.getText().toString().trim())) {
				Amt_Pre_cal(_amount.getText().toString().trim());
			}
			img_yl.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_no));
			img_zh.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_no));
			img_wx.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_yes));
			img_zfb.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_no));
			break;
		case R.id.zfbView:
			status = 3;
			img_yl.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_no));
			img_zh.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_no));
			img_wx.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_no));
			img_zfb.setImageDrawable(getResources().getDrawable(
					R.drawable.danxuan_yes));
			break;
		case R.id.btn_next:
			recharge();
			break;
		default:
			break;
		}
	}
}
