/*
 * Lets the user enter a recharge amount, shows the amount plus the selected channel's fee on the
 * pay button of an embedded PayListFragment, and starts a recharge through one of four channels:
 * boc, WeChat, UnionPay or Alipay. The fragment reports the selected channel through onFeeRate and
 * the pay tap through onPay. Both write the shared status field, but with different numeric codes,
 * and amountEnable reads the onFeeRate codes. onPay asks the server for channel data via
 * getZHAndYLNo, whose callback hands off to the matching SDK or gateway, and results come back
 * through onActivityResult, the payHandle handler or the HTML container screen. The right button
 * leads, after permission checks and a pay-password check, to recharging for another user.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chinamworld.electronicpayment.IRemoteClientService;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.constant.WX_PAY_CALLER;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.scan.Constant;
import com.talnenix.kxtxmember.ui.KxtxMemberApplication;
import com.talnenix.kxtxmember.ui.openplatform.PayListFragment;
import com.talnenix.kxtxmember.ui.openplatform.model.PayWayConfig;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.kxtxmember.view.dialog.PayPwdDialog2;
import com.talnenix.wallet.appModel.GetBankCard;
import com.talnenix.wallet.appModel.Password;
import com.talnenix.wallet.appModel.PayPassword;
import com.talnenix.wallet.appModel.RechargeMoney;
import com.talnenix.wallet.businessModel.AppPayResData;
import com.talnenix.wallet.businessModel.BankCardVo;
import com.talnenix.wallet.businessModel.BocPayData;
import com.talnenix.wallet.businessModel.PayPasswordVo;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the fragment's pay and fee-rate listener and as the amount field's TextWatcher, so both
 * typing and channel changes end in setBtnStatus.
 */
public class RechargeActivity extends RootActivity implements View.OnClickListener, TextWatcher,
		PayListFragment.OnPayClickListener, PayListFragment.FeeRate {

	private static final String TAG = "RechargeActivity";

	/**
	 * Response wrapper given to ApiCaller.AHandler so the recharge call's onOk receives the
	 * RechargeMoney.Response body as its data.
	 */
	private static class ResponseExt extends BaseResponse {
		public RechargeMoney.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * 服务action
	 */
	public static final String SERVICE_ACTION = "com.chinamworld.electronicpayment.IRemoteClientService";

	/**
	 * Intent extra key: when true, Page_Ini hides the right button. verifyPwd sets it to true when
	 * opening RechargeForOtherActivity.
	 */
	public static final String ISHIDEBTNRIGHT = "ISHIDEBTNRIGHT";

	private static final String curCode = "001";
	private static final String merchantNum = "MERCHANT_NUM_PLACEHOLDER";

	private static final String orderNote = "来自示例平台";
	private static final String tranType = "01";

	protected TextView titleTv;
	protected TextView nameTv;
	protected TextView feeTv;
	protected ImageView logoIv;
	protected EditTextWithClear amountEdt;
	protected Button rightBtn;

	protected AccountMgr mgr;

	private static final int PAY_FINISHED = 100;
	/**
	 * Channel code shared by onFeeRate and onPay. It starts at 5, which matches no branch, so
	 * amountEnable adds no fee until a channel is reported.
	 */
	private int status = 5;
	/**
	 * Union payment order number from the last union response, handed to the plugin.
	 */
	private String tn = "";
	private String orderNo;
	private String signature;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	private String orderTime = "";

	/**
	 * Current amount text. amountEnable rewrites it on every edit, and onPay and onActivityResult
	 * parse it with Double.parseDouble.
	 */
	protected String amount = "0";
	private String custTranId = "";
	private final String orderUrl = "walletNew/api/recharge/bocNotice";
	/**
	 * Mode string passed to UPPayAssistEx.startPay together with the union order number.
	 */
	private final String mMode = "00";

	/**
	 * The WeChat API handle is created when the activity is constructed. Page_Ini registers it
	 * with Constant.APP_ID, and genPayReq registers it again with the app id the server returns.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	PayReq WXReq;
	PayListFragment payListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);
		Page_Ini();
	}

	protected void Page_Ini() {

		// The fragment starts with the initial amount "0", that is 0.0. It is placed into
		// R.id.container and calls back into this activity for pay and fee-rate events.
		payListFragment = PayListFragment.getInstance("1", Double.parseDouble(amount), this);
		payListFragment.setFeeRate(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, payListFragment).commit();

		titleTv = (TextView) findViewById(R.id.title);
		nameTv = (TextView) findViewById(R.id.tv_name);
		feeTv = (TextView) findViewById(R.id.tv_fee);
		rightBtn = (Button) findViewById(R.id.btn_right);
		logoIv = (ImageView) findViewById(R.id.iv_logo);
		amountEdt = (EditTextWithClear) findViewById(R.id.edt_amount);

		this.mgr = new AccountMgr(getApplicationContext());

		this.setTitle("充值");
		this.rightBtn.setText("代他人充值");
		// Defaults to false, so the button is shown unless the caller asks to hide it.
		boolean isHideBtnRight = getIntent().getBooleanExtra(ISHIDEBTNRIGHT, false);

		if (isHideBtnRight) {
			this.rightBtn.setVisibility(View.GONE);
		} else {
			this.rightBtn.setVisibility(View.VISIBLE);
		}

		// 调用方带入的充值金额
		String amountFromOrder = getIntent().getStringExtra("amount");
		if (!TextUtils.isEmpty(amountFromOrder)) {
			amountEdt.setText(amountFromOrder);
			amountEdt.setSelection(amountFromOrder.length());
			// The clear icon is hidden in a posted runnable so that it runs after the current text
			// handling. setBtnStatus is called directly because the text watcher is only attached
			// further down.
			amountEdt.post(new Runnable() {
				@Override
				public void run() {
					amountEdt.setClearIconVisible(false);
				}
			});
			setBtnStatus();
		}
		findViewById(R.id.back).setOnClickListener(this);
		this.rightBtn.setOnClickListener(this);
		this.amountEdt.addTextChangedListener(this);

		WXReq = new PayReq();
		msgApi.registerApp(Constant.APP_ID);

		Umeng_Util.umeng_analysis(this, "充值");

	}

	@Override
	public void onPay(PayWayConfig.PayWay payWay) {
		// Maps the fragment's pay-way name to the request type used by getZHAndYLNo: boc 1, union
		// 2, weixin 3, alipay 6. An unknown name leaves status at whatever value it held before.
		switch (payWay.payWay) {
		case "boc":
			status = 1;
			break;
		case "weixin":
			status = 3;
			break;
		case "union":
			status = 2;
			break;
		case "alipay":
			status = 6;
			break;
		default:
			break;
		}

		// For boc, stops if aboutMapQuery returns false and otherwise binds the remote payment
		// service. The binding completes asynchronously in sConnection while the request below
		// goes ahead.
		if (status == 1) {
			boolean installMap = BocPay.getInstanse().aboutMapQuery(this);
			if (!installMap) {
				return;
			}

			Intent serviceIntent = new Intent(SERVICE_ACTION).setPackage("com.chinamworld.electronicpayment");
			bindService(serviceIntent, this.sConnection, Context.BIND_AUTO_CREATE);
		}



		// amountStr is the entered amount with two decimals, and it is what the server request
		// carries. For amountPlusFee, boc adds feeRate as a flat sum, weixin and union multiply by
		// 1 + feeRate, and alipay gets no fee. Example: amount 100 with feeRate 0.006 on weixin
		// gives 100 × 1.006 = 100.6, so "100.60"; boc with feeRate 2 gives "102.00".
		double val = Double.parseDouble(amount);
		DecimalFormat df = new DecimalFormat("#0.00");
		String amountStr = df.format(val);
		if ("1".equals(payWay.isNeedFee)) {
			double feeRate = payWay.feeRate;
			if (status == 1) {
				val += feeRate;
			} else if (status == 3 || status == 2) {
				val *= 1.0 + feeRate;
			}
		}
		// HALF_UP fixes two decimals. The BigDecimal is built from the double, so the double's
		// binary value is what gets rounded.
		BigDecimal bd = new BigDecimal(val).setScale(2, RoundingMode.HALF_UP);
		String amountPlusFee = bd.toString();

		// WeChat needs the app to be installed and to support the pay API. Either failure shows a
		// toast and sends no request.
		if (status == 3) {
			if (!msgApi.isWXAppInstalled()) {
				Toast.makeText(this, "没有安装微信", Toast.LENGTH_LONG).show();
				return;
			} else if (!msgApi.isWXAppSupportAPI()) {
				Toast.makeText(this, "当前版本不支持支付功能", Toast.LENGTH_LONG).show();
				return;
			}

		}

		getZHAndYLNo(amountStr, amountPlusFee, status, this);
	}

	/**
	 * Fee rate last reported by onFeeRate; amountEnable reads it to preview the total.
	 */
	private double fRate = 0;

	@Override
	public void onFeeRate(double fRate, String payway) {
		// Uses its own codes, not onPay's: boc 0, weixin 1, union 2, alipay 6. amountEnable adds
		// fRate for 0 and multiplies for 1 and 2, mirroring the flat-versus-rate rule in onPay.
		switch (payway) {
		case "boc":
			status = 0;
			break;
		case "weixin":
			status = 1;
			break;
		case "union":
			status = 2;
			break;

		case "alipay":
			status = 6;
			break;
		default:
			break;
		}
		this.fRate = fRate;
		setBtnStatus();
	}

	/**
	 * Return codes of UPPayAssistEx.startPay that this class compares against; PLUGIN_VALID is not
	 * compared.
	 */
	public final static int PLUGIN_NOT_INSTALLED = -1;
	public final static int PLUGIN_VALID = 0;
	public final static int PLUGIN_NEED_UPGRADE = 2;

	/**
	 * Starts the union plugin. When it reports not installed or needs upgrade, a dialog asks
	 * whether to install: the negative "确定" button installs, and the positive "取消" button only
	 * dismisses.
	 */
	public void doStartUnionPayPlugin(String tn, String mode, final Context context) {
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
		if (ret == PLUGIN_NOT_INSTALLED || ret == PLUGIN_NEED_UPGRADE) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("需要安装银联支付控件，是否安装？");
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					UPPayAssistEx.installUPPayPlugin(context);
					dialog.dismiss();
				}
			});

			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A PAY_FINISHED request with RESULT_OK closes this screen. Any other result that carries
		// data is judged by its "pay_result" extra.
		if (PAY_FINISHED == requestCode && RESULT_OK == resultCode) {
			finish();
		} else if (data != null) {
			String str = data.getExtras().getString("pay_result");
			// "success", in any letter case, opens PayFinished with the entered amount to two
			// decimals ("50" becomes "50.00") and closes this screen. Any other value opens the
			// failure screen and keeps this one open.
			if (str.equalsIgnoreCase("success")) {
				DecimalFormat df = new DecimalFormat("#0.00");
				Intent i = new Intent(RechargeActivity.this, PayFinished.class);
				i.putExtra(UniqueKey.PAY_FINISH_TITLE.toString(), "充值");
				i.putExtra(UniqueKey.PAY_BIG_TITLE.toString(), "充值成功");
				i.putExtra(UniqueKey.PAY_SUB_TITLE.toString(), "成功充值");
				i.putExtra(UniqueKey.PAY_FINISH_AMT.toString(), "" + df.format(Double.parseDouble(amount)));
				RechargeActivity.this.startActivity(i);
				this.finish();
			} else {
				startActivity(new Intent(RechargeActivity.this, AccountRechargeFailed.class));
			}
		}
	}

	/**
	 * 组装充值请求参数
	 */
	protected RechargeMoney.Request getRechargeParams(String amount, int type) {
		RechargeMoney.Request req = new RechargeMoney.Request();

		// The user id is the organisation id when one is stored, otherwise the app user id;
		// verifyPwd uses the same rule.
		req.setUserId("".equals(mgr.getVal(UniqueKey.ORG_ID, "")) ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(
				UniqueKey.ORG_ID, ""));
		// The amount must parse as a double. type is the channel code from onPay.
		req.setAmount(Double.parseDouble(amount));
		req.setUserName(mgr.getVal(UniqueKey.APP_USER_NAME, ""));
		req.setPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE));
		req.setPaymentType(type);
		return req;
	}

	/**
	 * Posts the recharge request to the endpoint for the channel type and, on success, starts that
	 * channel's payment. A type outside 1, 2, 3 and 6 leaves url empty.
	 */
	private void getZHAndYLNo(String amount, String amountPlusFee, final int type, final Context context) {
		final RechargeMoney.Request req = getRechargeParams(amount, type);
		String url = "";
		if (type == 1) {
			url = "walletNew/api/recharge/bocRecharge";
		} else if (type == 2) {
			url = "walletNew/api/recharge/unionPayRecharge";
		} else if (type == 3) {
			url = "walletNew/api/recharge/weChatRecharge";
		} else if (type == 6) {
			url = "v300/alipay/recharge";
		}
		ApiCaller.call(
				context,
				url,
				req,
				true,
				false,
				new ApiCaller.AHandler(context, ResponseExt.class, true, null, null) {
					@Override
					protected void onOk(Object data) {
						RechargeMoney.Response r = (RechargeMoney.Response) data;
						// boc: forwards the server-provided order fields and signature as form
						// parameters to the bank gateway, then shows the gateway's reply in
						// CommonHtmlContainerActivity.
						if (type == 1) {
							BocPayData bocPayData = r.getBocPayData();
							RequestParams params = new RequestParams();
							try {
								params.put("merchantNo", bocPayData.getMerchantNo());
								params.put("payType", bocPayData.getPayType());
								params.put("orderNo", bocPayData.getOrderNo());
								params.put("curCode", bocPayData.getCurCode());
								params.put("orderAmount", bocPayData.getOrderAmount());
								params.put("orderTime", bocPayData.getOrderTime());
								params.put("orderNote", bocPayData.getOrderNote());
								params.put("orderUrl", bocPayData.getOrderUrl());
								params.put("terminalChnl", "08");
								params.put("payPattern", bocPayData.getPayPattern());
								params.put("signData", bocPayData.getSignData());
							} catch (Exception e) {
								e.printStackTrace();
							}
							AsyncHttpClient client = new AsyncHttpClient();
							String urlTemp = "https://ebspay.boc.cn/PGWPortal/B2CMobileRecvOrder.do";
							// A JSON reply and a plain-text failure reply both open the container
							// with the body as text and finish this screen. A JSON failure reply
							// only runs the default handling and leaves this screen open.
							client.post(context, urlTemp, params, new JsonHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
									super.onSuccess(statusCode, headers, response);
									Intent intent = new Intent(RechargeActivity.this, CommonHtmlContainerActivity.class);
									intent.putExtra("context_string", response.toString());
									startActivity(intent);
									finish();
								}

								@Override
								public void onFailure(int statusCode, Header[] headers, String responseString,
										Throwable throwable) {
									super.onFailure(statusCode, headers, responseString, throwable);
									Intent intent = new Intent(RechargeActivity.this, CommonHtmlContainerActivity.class);
									intent.putExtra("context_string", responseString);
									startActivity(intent);
									finish();
								}

								@Override
								public void onFailure(int statusCode, Header[] headers, Throwable throwable,
										JSONObject errorResponse) {
									super.onFailure(statusCode, headers, throwable, errorResponse);
								}

							});

						} else if (type == 2) {

							// union: the returned payment order number is the tn the plugin needs.
							// The plugin's result comes back in onActivityResult.
							tn = r.getPaymentOrderNo();
							doStartUnionPayPlugin(tn, mMode, context);
						} else if (type == 3) {
							// WeChat: the application object records DEFAULT as the pay caller
							// before the request is sent.
							KxtxMemberApplication app = (KxtxMemberApplication) getApplication();
							app.setWxPayCaller(WX_PAY_CALLER.DEFAULT);
							genPayReq(r.getAppPayResData());

						} else if (type == 6) {
							// Alipay: payV2 blocks until the user is done, so it runs on a new
							// thread and posts the result map to payHandle with SDK_PAY_FLAG.
							final String alipayReq = r.alipayParam;
							Log.i("TAG", "支付宝请求参数=====" + alipayReq);
							Runnable payRunnable = new Runnable() {

								@Override
								public void run() {
									PayTask alipay = new PayTask(RechargeActivity.this);
									Map<String, String> result = alipay.payV2(alipayReq, true);
									Log.i("msp", result.toString());
									Message msg = new Message();
									msg.what = SDK_PAY_FLAG;
									msg.obj = result;
									payHandle.sendMessage(msg);
								}
							};
							Thread payThread = new Thread(payRunnable);
							payThread.start();
						}
					}
				});
	}

	/**
	 * Remote service proxy, set in sConnection once the boc binding connects.
	 */
	IRemoteClientService mIRemoteClientService;

	/**
	 * Gives the handler's inner code the activity as a Context, since this there refers to the
	 * handler.
	 */
	private Context getCurrentContext() {
		return this;
	}

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;
	/**
	 * Created on the activity's thread, so its messages are handled on the main thread, where
	 * showing dialogs and starting activities is allowed.
	 */
	private Handler payHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == SDK_PAY_FLAG) {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();
				//判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// Success shows a dialog whose button opens MyWalletActivity; this screen is
					// not finished here.
					DialogUtil.inform(RechargeActivity.this, "充值成功", false,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							startActivity(new Intent(RechargeActivity.this, MyWalletActivity.class));//跳到我的钱包界面
						}
					});
				} else {
					startActivity(new Intent(getCurrentContext(), AccountRechargeFailed.class));
				}

			} else if (msg.what == SDK_AUTH_FLAG) {
				// Authorization result: only a failure is reported, as a toast; success does
				// nothing here.
				@SuppressWarnings("unchecked")
				AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
				String resultStatus = authResult.getResultStatus();

				// 判断resultStatus 为“9000”且result_code
				// 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
				if (!TextUtils.equals(resultStatus, "9000") || !TextUtils.equals(authResult.getResultCode(), "200")) {
					// 其他状态值则为授权失败
					Toast.makeText(
							RechargeActivity.this,
							"授权失败" + authResult, Toast.LENGTH_SHORT).show();

				}
			} else if (msg.obj == null) {
				// For any other message code, a null payload opens the failure screen and a
				// non-null payload shows the success dialog.
				startActivity(new Intent(getCurrentContext(), AccountRechargeFailed.class));
			} else if (msg.obj != null) {
			
				DialogUtil.inform(RechargeActivity.this, "充值成功", false,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						startActivity(new Intent(RechargeActivity.this, MyWalletActivity.class));//跳到我的钱包界面
					}
				});
			}
		}
	};

	/**
	 * Copies the server's prepay data into the reused PayReq, with the fixed package value
	 * "Sign=WXPay" and the timestamp turned into text. The API is registered with the returned app
	 * id before sending, and the payment result is not handled in this class.
	 */
	private void genPayReq(AppPayResData resp) {
		WXReq.appId = resp.getAppid();
		WXReq.partnerId = resp.getMch_id();
		WXReq.prepayId = resp.getPrepay_id();
		WXReq.packageValue = "Sign=WXPay";
		WXReq.nonceStr = resp.getNonce_str();
		WXReq.timeStamp = resp.getTimeStamp().toString();
		WXReq.sign = resp.getSign();

		msgApi.registerApp(resp.getAppid());
		msgApi.sendReq(WXReq);
	}

	@Override
	protected void setTitle(String title) {
		// Writes to the custom title view, so it needs titleTv to have been looked up in Page_Ini
		// first.
		this.titleTv.setText(title);
	}

	/**
	 * 设置确定支付按钮的状态
	 *
	 */
	private void setBtnStatus() {
		// The pay button is enabled only when the amount is valid and receiverEnable agrees.
		// amountEnable also sets the button label as a side effect, and it always runs first.
		boolean isEnable = amountEnable() && receiverEnable();
		if (isEnable) {
			payListFragment.pay_btn.setEnabled(true);
			if (!amountEdt.isEnabled()) {// 关闭edt的clear图标
				amountEdt.setClearIconVisible(false);
			}
		} else {
			payListFragment.pay_btn.setEnabled(false);
		}
	}

	/**
	 * Overridable hook for a receiver check; this class has no receiver, so it returns true.
	 */
	protected boolean receiverEnable() {
		return true;
	}

	private boolean amountEnable() {
		boolean flag = false;
		// Stores the trimmed text, even when the amount is then rejected.
		amount = this.amountEdt.getText().toString().trim();
		// A leading "." or "0" (".5", "05", "0.5") clears the field. setText re-enters
		// afterTextChanged, which runs this method again on the empty text and relabels the
		// button, while this call returns false.
		if (amount.startsWith(".") || amount.startsWith("0")) {
			amountEdt.setText("");
		} else {
			if (TextUtils.isEmpty(amount)) {
				payListFragment.pay_btn.setText("确认支付");
			} else {
				// The preview uses onFeeRate's codes: 0 adds fRate, and 1 and 2 multiply by 1 +
				// fRate. Example: "200" with fRate 0.005 on code 1 gives 200 × 1.005 = 201, shown
				// as "确认支付  ￥201.00元".
				double amountDouble = Double.parseDouble(amount);

				if (status == 0) {
					amountDouble += fRate;
				} else if (status == 1 || status == 2) {
					amountDouble *= 1.0 + fRate;
				}

				DecimalFormat df = new DecimalFormat("#0.00");
				String amountPlusFee = df.format(amountDouble);
				payListFragment.pay_btn.setText("确认支付  ￥" + amountPlusFee + "元");
				flag = true;
			}

		}
		return flag;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every edit recomputes the amount, the button label and the enabled state.
		setBtnStatus();
	}


	private void showPayPswDialog() {
		// Pay-password dialog; the entered password is passed to verifyPwd.
		new PayPwdDialog2(this).switchBtnColor().setListener(new PayPwdDialog2.Listener() {
			@Override
			public void onOk(String pwd) {
				verifyPwd(pwd);
			}
		}).show();
	}

	/**
	 * Sends the password to the server for validation. A true flag opens RechargeForOtherActivity
	 * with ISHIDEBTNRIGHT set to true; a false flag shows a password-error notice.
	 */
	private void verifyPwd(String psw) {
		Password.Request req = new Password.Request();
		PayPasswordVo vo = new PayPasswordVo();

		vo
				.setUserId("".equals(mgr.getVal(UniqueKey.ORG_ID, "")) ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr
						.getVal(UniqueKey.ORG_ID, ""));
		vo.setPayPassword(psw);
		req.setPayPasswordVo(vo);

		ApiCaller.call(this, "v300/wallet/password/validatePayPassword", req, true, false, new ApiCaller.AHandler(this,
				MyBankCardList.PayPswResponseExt.class, true, null, null) {
			@Override
			protected void onOk(Object data) {

				PayPassword.Response response = (PayPassword.Response) data;
				if (response.isFlag()) {
					Intent it = new Intent(RechargeActivity.this, RechargeForOtherActivity.class);
					it.putExtra(ISHIDEBTNRIGHT, true);
					startActivity(it);
				} else {
					DialogUtil.inform(ctx, "支付密码错误");
				}
			}
		});
	}

	/**
	 * Plain response holder whose fields are all strings.
	 */
	public static class Res {
		public String msgcode;
		public String msg;
		public String success;
		public String time;
		public String tracklog;
		public String data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		// Recharge for others must pass three checks in order. First the configured switch for the
		// member type must allow it, otherwise its configured message is shown; then the caller's
		// isDaiChongzhi extra must be true; then a pay password must be stored, otherwise the user
		// is sent to SetPayPwd.
		case R.id.btn_right:
			if (mgr.isKxMember()) {
				if (!Config.getInstance(RechargeActivity.this).kxMemberDaiRecharge()) {
					Toast.makeText(this, Config.getInstance(this).kxMemberDaiRechargeMsg(), Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				if (!Config.getInstance(RechargeActivity.this).memberDaiRecharge()) {
					Toast.makeText(this, Config.getInstance(this).memberDaiRechargeMsg(), Toast.LENGTH_SHORT).show();
					return;
				}
			}

			boolean isDaiChongzhi = getIntent().getBooleanExtra("isDaiChongzhi", false);
			if (!isDaiChongzhi) {
				Toast.makeText(this, "暂无权限", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mgr.getBool(UniqueKey.HAS_PAY_PWD, false)) {

				showPayPswDialog();
			} else {

				DialogUtil.inform(this, "请设置支付密码", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(RechargeActivity.this, SetPayPwd.class));
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 明确限定用于查询银行卡类型请求
	 *
	 */
	public static class PayTypeResponseExt extends BaseResponse {
		public Body body;

		@Override
		public Object getData() {
			// Returns the bank card list as the handler's data, through Body's IObjWithList
			// implementation.
			return body.getList();
		}

		public class Body extends GetBankCard.Response implements IObjWithList<BankCardVo> {
			@Override
			public List<BankCardVo> getList() {
				return getBankCardVoList();
			}
		}
	}

	/**
	 * Binding callback for the boc remote service; it only logs and stores the proxy.
	 */
	private ServiceConnection sConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "---- onServiceDisconnected-- ");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "---- onServiceConnected-- ");
			mIRemoteClientService = IRemoteClientService.Stub.asInterface(service);
		}
	};

	/**
	 * Unbinds on every finish. unbindService throws when the connection was never bound, for
	 * example when no boc payment was started, and the catch absorbs that.
	 */
	@Override
	public void finish() {
		super.finish();
		try {
			if (sConnection != null) {
				unbindService(sConnection);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
