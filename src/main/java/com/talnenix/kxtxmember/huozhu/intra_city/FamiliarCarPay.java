/*
 * Screen that pays a same-city order's freight to the vehicle owner and then asks the server to
 * thaw that freight. On start it loads three things: the wallet balance, the order's pending
 * settlement and the list of pay types. The chosen pay type sets status, which decides the fee
 * shown in the confirm dialog and the branch taken on confirm. KX checks the pay password and pays
 * from the balance. ZH signs an order and hands it to a bound remote service, YL launches
 * UPPayAssistEx, WX sends an IWXAPI request, and KJ opens a phone/password verify dialog.
 * Successful paths end in thawFreight or in PayFinished.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chinamworld.electronicpayment.IRemoteClientService;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.BOCReturnBean;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.MapBankNameToIcon;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.scan.Constant;
import com.talnenix.kxtxmember.ui.pay.AddQuickCardActivity;
import com.talnenix.kxtxmember.ui.pay.BocPay;
import com.talnenix.kxtxmember.ui.pay.MyBankCardList;
import com.talnenix.kxtxmember.ui.pay.PayEndActivity;
import com.talnenix.kxtxmember.ui.pay.PayFinished;
import com.talnenix.kxtxmember.ui.pay.RechargeActivity;
import com.talnenix.kxtxmember.ui.pay.SetPayPwd;
import com.talnenix.kxtxmember.ui.pay.VerifyPhoneOrPwdDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.UUIDGen;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.DialogWithList;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn;
import com.talnenix.kxtxmember.view.dialog.PayPwdDialog2;
import com.talnenix.order.tcapp.model.UpdateThawFreight;
import com.talnenix.wallet.appModel.ChinaBankSign;
import com.talnenix.wallet.appModel.GetBankCard;
import com.talnenix.wallet.appModel.GetMyWallet;
import com.talnenix.wallet.appModel.Password;
import com.talnenix.wallet.appModel.PayAccounts;
import com.talnenix.wallet.appModel.PayPassword;
import com.talnenix.wallet.appModel.PendingSettlement;
import com.talnenix.wallet.appModel.RechargeInform;
import com.talnenix.wallet.appModel.RechargeMoney;
import com.talnenix.wallet.businessModel.AppPayResData;
import com.talnenix.wallet.businessModel.BankCardVo;
import com.talnenix.wallet.businessModel.MyWalletVo;
import com.talnenix.wallet.businessModel.PayOrderVo;
import com.talnenix.wallet.businessModel.PayPasswordVo;
import com.talnenix.wallet.businessModel.PendingSettlementVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The layout is bound by the xUtils ContentView annotation, and each ViewInject field below is
 * filled from the view id it names. The class is also the listener for the confirm dialog's two
 * buttons.
 */
@ContentView(R.layout.familiar_car_pay)
public class FamiliarCarPay extends BaseActivity implements DialogWithTitleAndBtn.OnDialogClickListener{
	private static final String TAG = "AccountRecharge";
	/**
	 * Request code used when the KJ success path starts PayFinished; a RESULT_OK reply with this
	 * code closes this screen with RESULT_OK as well.
	 */
	private static final int PAY_FINISHED = 100;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_VALID = 0;

	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.iv_logo)
	private ImageView iv_logo;
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.btn_right)
	private Button btn_right;
	@ViewInject(R.id.tv_fee)
	private TextView tv_fee;
	@ViewInject(R.id.cancel)
	private TextView cancel;
	@ViewInject(R.id.next)
	private Button next;
	@ViewInject(R.id.iv_sign)
	private ImageView iv_sign;
	@ViewInject(R.id.rl_pay_type)
	private RelativeLayout rl_pay_type;
	@ViewInject(R.id.ll_add_card)
	private LinearLayout ll_add_card;
	@ViewInject(R.id.ll_content)
	private LinearLayout ll_content;
	@ViewInject(R.id.pay_fee)
	private TextView pay_fee;

	private ArrayList<BankCardVo> payTypeList;
	protected BankCardVo defaultPayType;
	/**
	 * Values of status, chosen from a pay type's card bank number in refreshPayTypeUi: "1" gives
	 * KX, "2" ZH, "3" YL, "4" WX, and anything else KJ.
	 */
	private final int KX = 0, ZH = 1, YL = 2, WX = 3, ALI = 4, KJ= 5;// 余额，中行，银联，微信，支付宝，快捷
	/**
	 * Spendable wallet balance filled by initLightAmounts. It stays 0 until that response arrives,
	 * so before then initDialog treats any KX payment as exceeding the balance.
	 */
	private double canFetchCash = 0;
	private String addMore;
	/**
	 * amount comes from the intent. tradeBillId, tradeBillType, payeeId, payeeName and payCount
	 * are overwritten from the first pending-settlement record in initFee. amountPlusFee and
	 * zhAmount are set by initDialog before any payment starts.
	 */
	private String amount = "",tradeBillId="",tradeBillNo="",tradeBillType = "",payCount,payeeId = "",payeeName = "",amountPlusFee = "",zhAmount ="";
	/**
	 * Starts as KX, so the balance branch is used if no pay type ever gets selected.
	 */
	private int status = KX;
	/**
	 * Single-entry order list built by initFee and sent with every payment request; it stays null
	 * if the pending-settlement list comes back empty.
	 */
	private List<PayOrderVo> lst;
	private String vehicleOwnerPhone;
	/**
	 * Payment order number from rechargeMoneyNew, passed to the YL plugin as its transaction
	 * number.
	 */
	private String tn = "";

	/**
	 * @Fields sdf : 格式化日期
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Time stamp shared by getMiwen and startAPK. It is formatted once per signing so the signed
	 * content and the payload sent to the service carry the same value.
	 */
	private String orderTime = "";
	private String custTranId = "";

	/**
	 * These fixed fields are joined into the signed content in getMiwen and repeated in the
	 * startAPK payload, so both places must keep the same values.
	 */
	private static final String tranType = "01";
	private static final String merchantNum = "YOUR_MERCHANT_NO";
	private static final String curCode = "001";
	private static final String orderUrl = "appServer/pay/busNotice";
	private static final String orderNote = "来自示例平台";
	private final String mMode = "00";
	/**
	 * Generated once per screen in initPages and passed with every payAccounts call made from this
	 * screen.
	 */
	private String uuid;
	private String orderNo;
	private String signature;
	PayReq req;
	/**
	 * Created at field initialization with this activity as context. It is registered with
	 * Constant.APP_ID in initPages and registered again with the server's app id before each send.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	Map<String,String> resultunifiedorder;
	StringBuffer sb;

	/*****************************************************************
	 * mMode参数解释： "00" - 启动银联正式环境 "01" - 连接银联测试环境
	 *****************************************************************/

	@Override
	public void initPages() {
		uuid = UUIDGen.generate();
		title.setText("支付运费");
		back.setOnClickListener(this);
		// ll_content stays hidden until getPayTypeList succeeds, so the method row never shows
		// before a default type is known.
		ll_content.setVisibility(View.INVISIBLE);
		rl_pay_type.setOnClickListener(this);
		ll_add_card.setOnClickListener(this);
		next.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// addMore is the extra freight mentioned in the confirm dialog; a missing or empty extra
		// becomes "" so the later isEmpty check skips it.
		addMore = (TextUtils.isEmpty(getIntent().getStringExtra("addMore"))) ? "" : getIntent().getStringExtra("addMore");
		amount = getIntent().getStringExtra("amount");
		// 车主电话
		vehicleOwnerPhone = getIntent().getStringExtra("vehicleOwnerPhone");
		// 订单号
		tradeBillId = getIntent().getStringExtra("tradeBillId");
		tradeBillNo = getIntent().getStringExtra("tradeBillNo");
		pay_fee.setText(amount + "元");
		req = new PayReq();
		sb = new StringBuffer();
		msgApi.registerApp(Constant.APP_ID);
		// The add-card row is hidden unless the config quick-pay flag is "1"; setAddCardView later
		// sets this row again from the chosen pay type.
		if(!"1".equals(Config.getInstance(this).getQuickPayFlag())){
			ll_add_card.setVisibility(View.GONE);
		}

		/**
		 * 初始化支付方式部分网络请求
		 */
		initLightAmounts();
		// The three calls run independently, and their responses fill canFetchCash, the order
		// fields and payTypeList in whatever order they arrive. The payment branches later read
		// all of these fields.
		initFee();
		getPayTypeList();
	}

	/**
	 * Tells the server the freight of tradeBillId/tradeBillNo can be thawed after a successful
	 * payment, then routes by type. Type "1" (balance) shows a success dialog and returns to
	 * Main_V3_Fahuo with LAUNCH_MY_ORDER set, clearing the activities above it. Types "2" (ZH) and
	 * "3" (YL) open PayEndActivity with the amount. Any other type does nothing after the call.
	 */
	private void thawFreight(final String type) {
		UpdateThawFreight.Request req = new UpdateThawFreight.Request();
		req.setOrderId(tradeBillId);
		req.setOrderNo(tradeBillNo);
		final String api = "/orderSameCity/updateThawFreight";
		ApiCaller.call(this, api, req, true, true, new ApiCaller.AHandler<SimpleResponse>(this, SimpleResponse.class, true, null, null) {
			@Override protected void onOk(Object data) {
				if ("2".equals(type) || "3".equals(type)) {
					Intent i = new Intent();
					i.putExtra("title", "支付详情");
					i.putExtra("status", "支付成功");
					i.putExtra("amount", amount);
					i.setClass(mContext, PayEndActivity.class);
					startActivity(i);
				} else if ("1".equals(type)) {
					DialogUtil.inform(mContext, "支付成功！", new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(FamiliarCarPay.this, Main_V3_Fahuo.class);
							i.putExtra("LAUNCH_MY_ORDER", true);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
					});
				}
			}
		});
	}

	private void initFee() {
		// Queries this order's unsettled charge (bill type "2") and keeps only the first record.
		// That record replaces tradeBillId and fills tradeBillType, the payee id and name, and
		// lst, which gets one PayOrderVo with the record's fee type, unsettled amount and loss
		// detail id. A null or empty list leaves those fields as they were.
		PendingSettlement.Request req = new PendingSettlement.Request();
		req.setPayerMemberId(mgr.getSmartId());
		req.setTradeBillId(tradeBillId);
		req.setTradeBillType("2");
		String api = "wallet/api/account/queryPendingSettlement";
		ApiCaller.call(this, api, req, true, true,
		               new ApiCaller.AHandler<ResponsePendExt>(this, ResponsePendExt.class, true, null, null) {
			               @Override protected void onOk(Object _data) {
				               List<PendingSettlementVo> list = (List<PendingSettlementVo>) _data;
				               if (list != null && list.size() > 0) {
					               lst = new ArrayList<PayOrderVo>();
					               PayOrderVo payOrderVo = new PayOrderVo();
					               tradeBillId = list.get(0).getTradeBillId();
					               tradeBillType = list.get(0).getTradeBillType();
					               payeeId = list.get(0).getPayeeMemberId();
					               payeeName = list.get(0).getPayeeName();
					               payCount = list.get(0).getNotBalanceAmount();
					               payOrderVo.setFeeTypeCode(list.get(0).getFeeTypeCode());
					               payOrderVo.setAmount(list.get(0).getNotBalanceAmount());
					               payOrderVo.setLossesDetailId(list.get(0).getLossesDetailId());
					               lst.add(payOrderVo);
				               }
			               }
		               });
	}

	/**
	 * Validates the amount, works out the fee for the current status and shows the confirm dialog.
	 * The dialog's confirm button lands in onConfirmClickListener, which reads the amountPlusFee
	 * computed here.
	 */
	private void initDialog() {
		try {
			// A non-numeric amount throws and the catch returns quietly. An amount of zero or less
			// returns after a toast. For KX only, an amount above canFetchCash offers the recharge
			// screen instead of the dialog.
			if (Double.parseDouble(amount) <= 0) {
				toast("支付金额必须大于0元");
				return;
			} else if (Double.parseDouble(amount) > canFetchCash && status == KX) {
				DialogUtil.inform(FamiliarCarPay.this, "余额不足，是否前去充值？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(FamiliarCarPay.this, RechargeActivity.class);
						i.putExtra("ISHIDEBTNRIGHT", true);
						startActivity(i);
					}
				});
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		double val = Double.parseDouble(amount);
		zhAmount = new DecimalFormat("#0.00").format(val);
		double fee = 0;
		// Fee by status: KX pays none, ZH a flat 1, WX 0.3% of the amount, and every other status,
		// KJ included, 0.6%.
		if (status == KX) {
			fee = 0;
		} else if (ZH == status) {
			fee = 1;
		} else if (WX == status) {
			fee = val * 0.003;
		} else {
			fee = val * 0.006;
		}

		//计算支付手续费
		BigDecimal bd = new BigDecimal(String.valueOf(fee)).setScale(2, RoundingMode.CEILING);
		amountPlusFee = new BigDecimal(String.valueOf(fee + val)).setScale(2, RoundingMode.CEILING).toString();

		DialogWithTitleAndBtn dialog = new DialogWithTitleAndBtn(this, this);
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_two_textview,null);
		TextView textView1 = (TextView)contentView.findViewById(R.id.text_view1);
		TextView textView2 = (TextView)contentView.findViewById(R.id.text_view2);
		textView2.setVisibility(View.GONE);

		String s1 = "亲,您准备支付给" + payeeName + " " + vehicleOwnerPhone + "的费用:" + zhAmount + "元,";
		String textFee = "其中交易收取"+bd.toString()+"元手续费,";
		// With a positive addMore, the first line shows the fee-inclusive total and a second,
		// orange line says the extra freight (addMore, rewritten to two decimals) also goes to the
		// vehicle owner. Otherwise only the first line is shown.
		if (!TextUtils.isEmpty(addMore) && Double.parseDouble(addMore) > 0) {
			double add = Double.parseDouble(addMore);
			addMore = new DecimalFormat("#0.00").format(add);

			BigDecimal total = new BigDecimal(String.valueOf(fee+val)).setScale(2, RoundingMode.CEILING);
			textView1.setText(s1+textFee+"，本次支付运费"+total.toString()+"元.");
			textView2.setVisibility(View.VISIBLE);
			textView2.setText(Html.fromHtml("<font color = #ff6f01>注:交易中产生的增补运费"+addMore+"元也将支付给车主哦！"));
		} else {
			String all = s1+textFee+"本次支付运费"+amountPlusFee+"元.";
			textView1.setText(all);
		}
		dialog.show("支付运费",contentView,"确定","取消");
	}
	//钱包可用余额
	private void initLightAmounts() {
		// Loads the wallet with type 1 and keeps its tradable amount in canFetchCash. The KX row
		// text and the balance check in initDialog both read that field, but this handler only
		// sets it and does not redraw anything.
		GetMyWallet.Request req = new GetMyWallet.Request();
		req.setUserId(mgr.getSmartId());
		req.setType(1);
		ApiCaller.call(this, "wallet/api/account/getMyWallet", req, false, false,
				                      new ApiCaller.AHandler<ResponseExt1>(this, ResponseExt1.class, false, null, null) {
					                      @Override protected void onOk(Object _data) {
						                      super.onOk(_data);
						                      MyWalletVo obj = (MyWalletVo) _data;
						                      canFetchCash = Double.parseDouble(obj.getCanTransaction());
					                      }
				                      });
	}

	/**
	 * Launches the UPPayAssistEx plugin with the server's tn and the mode; the outcome comes back
	 * to onActivityResult as the pay_result extra. A return of 2 or -1, the values of
	 * PLUGIN_NEED_UPGRADE and PLUGIN_NOT_INSTALLED, offers to install the plugin.
	 */
	public void doStartUnionPayPlugin(String tn, String mode) {
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
		// 通过判断返回的错误码，去选择是否要重新安装控件
		if (ret == 2 || ret == -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("需要安装银联支付控件，是否安装？");
			// Button roles here: the negative button carries the 确定 label and installs the plugin,
			// while the positive one carries 取消 and only dismisses.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					UPPayAssistEx.installUPPayPlugin(mContext);
					dialog.dismiss();
				}
			});

			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			builder.create().show();
		}
	}

	/**
	 * Handles two sources. A RESULT_OK reply to PAY_FINISHED (the KJ path) closes this screen with
	 * RESULT_OK. Any other result with data is read as the YL plugin's pay_result.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(PAY_FINISHED == requestCode && Activity.RESULT_OK == resultCode){
			setResult(Activity.RESULT_OK);
			finish();
		}else{
			if(data != null){
				String msg = "";
				// 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
				String str = data.getExtras().getString("pay_result");
				if (str.equalsIgnoreCase("success")) {
					msg = "支付成功！";
				} else if (str.equalsIgnoreCase("fail")) {
					msg = "支付失败！";
				} else if (str.equalsIgnoreCase("cancel")) {
					msg = "用户取消了支付";
				}
				// "success" thaws the freight with type "3". "fail" and "cancel" show a notice,
				// and any other string shows the notice with an empty message.
				if(msg.equals("支付成功！")){
					thawFreight("3");
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("支付结果通知");
					builder.setMessage(msg);
					builder.setInverseBackgroundForced(true);
					builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

	}

	/**
	 * Asks the server for a payment order for the non-balance methods, sending the order, payee,
	 * lst and the amount without fee, with payment type 1 for ZH, 3 for YL and 5 for WX. The
	 * reply's order number feeds ZH signing or the YL plugin, and for WX its AppPayResData becomes
	 * the IWXAPI request. Only the ZH path uses amountPlusFee.
	 */
	private void getZHAndYLNo(final String amount,final String amountPlusFee) {
		RechargeMoney.Request req = new RechargeMoney.Request();
		req.setUserId(mgr.getSmartId());
		// Empty hub and org ids fall back to the fixed codes "sn0000" and "zz0000"; yuePay applies
		// the same fallbacks.
		req.setHubId(TextUtils.isEmpty(mgr.getVal(UniqueKey.ZTC_HUB_ID)) ? "sn0000" : mgr.getVal(UniqueKey.ZTC_HUB_ID));
		req.setOrgId(TextUtils.isEmpty(mgr.getVal(UniqueKey.ORG_ID)) ? "zz0000" : mgr.getVal(UniqueKey.ORG_ID));
		req.setOperName(mgr.getVal(UniqueKey.ZTC_OPER_NAME, ""));
		req.setTradeBillType(tradeBillType);
		req.setPayOrders(lst);
		req.setOrderId(tradeBillId);
		req.setServiceType("3");
		req.setUserName(mgr.getVal(UniqueKey.APP_USER_NAME, ""));
		req.setOtherUserId(payeeId);
		req.setAmount(Double.parseDouble(amount));
		req.setPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE));

		if (ZH == status) {
			req.setPaymentType(1);
		} else if (YL == status) {
			req.setPaymentType(3);
		} else if (WX == status) {
			req.setPaymentType(5);
		}
		ApiCaller.call(mContext, "wallet/api/account/rechargeMoneyNew", req, true, false,
				               new ApiCaller.AHandler<ResponseExt>(mContext, ResponseExt.class, true, null, null) {
					               @Override protected void onOk(Object _data) {
						               RechargeMoney.Response r = (RechargeMoney.Response) _data;
						               if (ZH == status) {
							               // 中行，如果是中行的要执行下面这段，生成本地订单
							               orderNo = r.getPaymentOrderNo();
							               // custTranId is the payment order number without its
							               // first three characters, e.g. "ABC12345" gives
							               // "12345". An order number shorter than three
							               // characters throws here.
							               custTranId = orderNo.substring(3, orderNo.length());
							               getMiwen(amountPlusFee);
						               } else if (YL == status) {
							               tn = r.getPaymentOrderNo();
							               doStartUnionPayPlugin(tn, mMode);
						               } else if (WX == status) {
							               genPayReq(r.getAppPayResData());
						               }
					               }
				               });
	}

	/**
	 * Dispatches the confirm button on status. It returns false only for WX, after a toast, when
	 * IWXAPI reports no installed app or no pay support; every other branch returns true, and ALI
	 * or any unknown status does nothing.
	 */
	@Override public boolean onConfirmClickListener() {
		boolean result = true;
		switch (status) {
		case KX:
			showPswDial();
			break;
		case ZH:
			// ZH proceeds only when BocPay.aboutMapQuery passes. Binding starts before the order
			// request; startAPK later reads mIRemoteClientService, which is set only in
			// onServiceConnected. isBind lets onDestroy unbind.
			if(BocPay.getInstanse().aboutMapQuery(FamiliarCarPay.this)){
				Intent intent = new Intent(SERVICE_ACTION).setPackage("com.chinamworld.electronicpayment");
				bindService(intent, sConnection, Context.BIND_AUTO_CREATE);
				isBind = true;
				getZHAndYLNo(amount,amountPlusFee);
			}
			break;
		case YL:
			getZHAndYLNo(amount,amountPlusFee);
			break;
		case WX:
			if (!msgApi.isWXAppInstalled()) {
				Toast.makeText(mContext, "没有安装微信", Toast.LENGTH_LONG).show();
				result = false;
				break;
			}

			if (!msgApi.isWXAppSupportAPI()) {
				Toast.makeText(mContext, "当前版本不支持支付功能", Toast.LENGTH_LONG).show();
				result = false;
				break;
			}
			getZHAndYLNo(amount,amountPlusFee);
			break;
		case KJ:
			showValidateDialog();
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Cancel only returns true and resets no state; the next confirm recomputes everything in
	 * initDialog.
	 */
	@Override public boolean onCancelClickListener() {
		return true;
	}

	/**
	 * 得到报文信息，签名
	 * @param amountPlusFee
	 */
	private void getMiwen(final String amountPlusFee) {
		// Builds the content
		// custTranId|tranType|merchantNum|orderNo|curCode|amountPlusFee|orderTime and has the
		// server sign it. It then keeps the signature and hands the same fee-inclusive amount
		// string to startAPK, so orderAmount in the payload matches what was signed.
		ChinaBankSign.Request req = new ChinaBankSign.Request();
		orderTime = sdf.format(new Date());
		req.setContent(custTranId + "|" + tranType + "|" + merchantNum + "|" + orderNo + "|"
				               + curCode + "|" + amountPlusFee + "|" + orderTime);
		ApiCaller.call(mContext, "wallet/api/account/chinaBankSign", req, true, false,
				new ApiCaller.AHandler<MiWenResponseExt>(mContext, MiWenResponseExt.class, true, null, null) {
					@Override
					protected void onOk(Object _data) {
						ChinaBankSign.Response r = (ChinaBankSign.Response) _data;
						signature = r.getSign();
						startAPK(amountPlusFee);
					}
				});
	}

	/**
	 * Wraps the signed fields, orderNote and a notice URL (HttpConstant.SERVER plus orderUrl) into
	 * one string. That string goes with mIRemoteClientService and payHandle to BocPay.bocPay, and
	 * the reply arrives on payHandle. Any exception only shows a toast.
	 */
	public void startAPK(String amount) {
		try {
			String businessResult = "{\"result\":{" +
					                        "\"custTranId\":\"" + custTranId +
					                        "\",\"tranType\":\"" + tranType +
					                        "\",\"merchantNo\":\"" +  merchantNum +
					                        "\",\"orderNo\":\"" + orderNo +
					                        "\",\"curCode\":\"" + curCode +
					                        "\",\"orderAmount\":\"" + amount +
					                        "\",\"orderTime\":\"" + orderTime +
					                        "\",\"orderNote\":\"" + orderNote +
					                        "\",\"orderUrl\":\"" + HttpConstant.SERVER + orderUrl +
					                        "\",\"signature\":\"" + signature
			                        + "\"},\"isBewPay\"=\"0\",\"payType\"=\"0\"}";
			BocPay.getInstanse().bocPay(mIRemoteClientService, payHandle, businessResult);
		} catch (Exception e) {
			Toast.makeText(this, "未安装应用程序", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Receives the result of BocPay.bocPay: a null obj is reported as a failed payment, and
	 * anything else is passed as text to notifyServer.
	 */
	private Handler payHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj == null) {
				DialogUtil.inform(mContext, "支付失败！");
			} else if (msg.obj != null) {
				notifyServer(msg.obj.toString());
			}
		}
	};

	/**
	 * 调用支付插件后通知服务端
	 * 
	 */
	private void notifyServer(String result) {
		// Parses the returned text with fastjson into BOCReturnBean and forwards its card type,
		// order fields, status, amount, time and sign data to rechargeInform. Only after the
		// server accepts does thawFreight("2") run.
		BOCReturnBean brb = JSON.parseObject(result, BOCReturnBean.class);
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
		// The user id prefers ZTC_USER_ID and falls back to APP_USER_ID when that value is empty.
		req.setUserId(mgr.getVal(UniqueKey.ZTC_USER_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ZTC_USER_ID, ""));

		ApiCaller.call(mContext, "wallet/api/account/rechargeInform", req, true, false, new ApiCaller.AHandler<SimpleResponse>(mContext, SimpleResponse.class, true, null, null) {
			@Override
			protected void onOk(Object _data) {
				thawFreight("2");
			}
		});
	}

	/**
	 * Copies the server's prepay fields into the shared PayReq with the fixed package value
	 * "Sign=WXPay". It then registers IWXAPI again with the app id from the reply and sends the
	 * request.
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
	 * Checks the entered pay password with the server, using ORG_ID as the user id or APP_USER_ID
	 * when ORG_ID is empty. A true flag starts yuePay; false shows a wrong-password notice.
	 */
	private void verifyPassword(String psw) {
		Password.Request req = new Password.Request();
		PayPasswordVo vo = new PayPasswordVo();
		vo.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ORG_ID, ""));
		vo.setPayPassword(psw);
		req.setPayPasswordVo(vo);
		ApiCaller.call(mContext, "v300/wallet/password/validatePayPassword", req, true, false, new ApiCaller.AHandler<MyBankCardList.PayPswResponseExt>(mContext, MyBankCardList.PayPswResponseExt.class, true, null, null) {
			@Override
			protected void onOk(Object _data) {
				PayPassword.Response response = (PayPassword.Response) _data;
				if (response.isFlag()) {
					yuePay();
				} else {
					DialogUtil.inform(ctx, "支付密码错误");
				}
			}
		});
	}

	private void showPswDial(){
		// Without the stored HAS_PAY_PWD flag the user is sent to SetPayPwd and nothing is paid;
		// otherwise the password dialog opens.
		if (!mgr.getBool(UniqueKey.HAS_PAY_PWD, false)) {
			DialogUtil.inform(mContext, "请设置支付密码", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(mContext, SetPayPwd.class));
				}
			});
		} else {
			showInputPwdDlg();
		}
	}

	private void showInputPwdDlg(){
        // The text from the dialog's onOk goes unchanged to verifyPassword.
        new PayPwdDialog2(this)._setTitle("请输入支付密码").setListener(new PayPwdDialog2.Listener() {
            @Override public void onOk(String pwd) {
				verifyPassword(pwd);
            }
        }).show();
	}

	@Override
	public void onClickListener(View view) {
		// next only opens the confirm dialog; payment starts from onConfirmClickListener.
		switch (view.getId()) {
		case R.id.back:
			this.onBackPressed();
			break;
		case R.id.next:
			initDialog();
			break;
		case R.id.cancel:
			finish();
			break;
		case R.id.ll_add_card:
			gotoAddCard();
			break;
		case R.id.rl_pay_type:
			showPayTypeDialog();
			break;
		}
	}

	/****************************************************余额支付*********************************************************/

	private void yuePay(){
		// Pays from the wallet balance with the plain amount (KX has a fee of 0) and lst. On
		// success it calls thawFreight("1"); on error the server's message appears in a dialog.
		PayAccounts.Request req = new PayAccounts.Request();
		req.setTradeBillType(tradeBillType);
		req.setOrderId(tradeBillId);
		req.setOtherUserId(payeeId);
		req.setUserId(mgr.getVal(UniqueKey.ZTC_USER_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ZTC_USER_ID, ""));
		req.setPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE));
		req.setAmountMoney(amount);
		req.setHubId(TextUtils.isEmpty(mgr.getVal(UniqueKey.ZTC_HUB_ID))?"sn0000":mgr.getVal(UniqueKey.ZTC_HUB_ID));
		req.setOrgId(TextUtils.isEmpty(mgr.getVal(UniqueKey.ORG_ID)) ? "zz0000" :mgr.getVal(UniqueKey.ORG_ID));
		req.setOperName(mgr.getVal(UniqueKey.ZTC_OPER_NAME, ""));
		req.setPayOrders(lst);
		ApiCaller.call(this, "wallet/api/account/payAccounts", req, true, false, uuid, new ApiCaller.AHandler<SimpleResponse>(this, SimpleResponse.class, false, null, null) {
			@Override
			protected void onOk(Object _data) {
				thawFreight("1");
			}

			@Override
			protected void onErr(ResponseHeader header) {
				DialogUtil.inform(mContext, header.msg, null);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unbinds only if the ZH branch bound the service, and resets isBind so a later call will
		// not unbind again.
		super.onDestroy();
		if(isBind && null != sConnection){
			unbindService(sConnection);
			isBind = false;
		}
	}

	//绑定且注册服务
	private boolean isBind;
	IRemoteClientService mIRemoteClientService;
	/**
	 * Intent action used together with setPackage to bind the remote payment service in the ZH
	 * branch.
	 */
	public static final String SERVICE_ACTION = "com.chinamworld.electronicpayment.IRemoteClientService";
	//中行移动支付使用
	private ServiceConnection sConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "---- onServiceDisconnected-- ");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "---- onServiceConnected-- ");
			// The binder is wrapped as IRemoteClientService here, and mIRemoteClientService is
			// null until this runs. onServiceDisconnected only logs and leaves the reference in
			// place.
			mIRemoteClientService = IRemoteClientService.Stub.asInterface(service);
		}
	};

	private void gotoAddCard(){
		// Opens the quick-card form with the CITY_PAY_ADD source tag and no other arguments.
		AddQuickCardActivity.startActivity(this, "CITY_PAY_ADD",null,null,null,null,null,null);
	}

	private void getPayTypeList(){
		// Loads the pay types for function type "2". On success it picks the default, updates the
		// row and status, shows the content area and sets the add-card row. Until this returns,
		// status keeps its previous value.
		GetBankCard.Request req = new GetBankCard.Request();
		req.setUserId(mgr.getSmartId());
		req.setFunctionType("2");
		ApiCaller.call(this, "v300/wallet/bank/getPaytypeList", req, true, false, new ApiCaller.AHandler<RechargeActivity.PayTypeResponseExt>(this, RechargeActivity.PayTypeResponseExt.class, true, null, null) {
			@Override protected void onOk(Object _data) {
				payTypeList = (ArrayList<BankCardVo>) _data;
				getDefaultPayType();
				refreshPayTypeUi();
				ll_content.setVisibility(View.VISIBLE);
				setAddCardView();
			}
		});
	}

	/**
	 * Maps defaultPayType's card bank number to status and to the row's icon and texts. Types "2",
	 * "3" and "4" are stored as LOCAL_DEFAULT_PAY_TYPE for getDefaultPayType; balance and quick
	 * cards are not stored. A null defaultPayType leaves status and the row unchanged.
	 */
	private void refreshPayTypeUi(){
		if(null != defaultPayType){
			switch (defaultPayType.getCardBankNo()){
				case "1":
					//账户余额
					status = KX;
					tv_name.setText("账户余额");
					iv_logo.setImageResource(R.drawable.icon_ziyouzijin);
					// Shows canFetchCash as it is right now; a wallet response that arrives later
					// does not update this text.
					tv_fee.setText("可用额度" + canFetchCash + "元");
					break;
				case "2":
					//中行
					status = ZH;
					mgr.putString(UniqueKey.LOCAL_DEFAULT_PAY_TYPE, "2");
					tv_name.setText(defaultPayType.getOwnBank());
					iv_logo.setImageResource(R.drawable.zhonghang_icon);
					tv_fee.setText("中国银行(每笔收取1元手续费)");
					break;
				case "3":
					status = YL;
					mgr.putString(UniqueKey.LOCAL_DEFAULT_PAY_TYPE, "3");
					tv_name.setText(defaultPayType.getOwnBank());
					iv_logo.setImageResource(R.drawable.yinlian_icon);
					tv_fee.setText("每笔收取千分之六手续费");
					break;
				case "4":
					status = WX;
					mgr.putString(UniqueKey.LOCAL_DEFAULT_PAY_TYPE, "4");
					tv_name.setText(defaultPayType.getOwnBank());
					iv_logo.setImageResource(R.drawable.weixin_icon);
					tv_fee.setText("每笔收取千分之三手续费");
					break;
				default:
					status = KJ;
					String cardNo = defaultPayType.getCardNo();
					// A quick card shows its bank, its kind (CardType "1" is a savings card,
					// anything else credit) and the last four digits, e.g. a number ending 1234
					// shows (1234). A card number shorter than four characters throws here.
					String suffixNum = cardNo.substring(cardNo.length()-4); //尾号
					String s = "1".equals(defaultPayType.getCardType()) ? "储蓄卡" : "信用卡";
					tv_name.setText(defaultPayType.getOwnBank() + s + " (" + suffixNum + ")");
					iv_logo.setImageResource(MapBankNameToIcon.doMap(defaultPayType.getOwnBank()));
					tv_fee.setText(String.format("限额：%1$s/笔，%2$s元/日",defaultPayType.getLimitSingle(),defaultPayType.getLimitDay()));
					break;
			}
		}
	}

	/**
	 * Shows the add-card row only when the chosen type's quick flag is "1". This overrides both
	 * the config-based hiding in initPages and the hiding in getDefaultPayType.
	 */
	private void setAddCardView() {
		if(null != defaultPayType && "1".equals(defaultPayType.getQuickFlag())){
			ll_add_card.setVisibility(View.VISIBLE);
		}else{
			ll_add_card.setVisibility(View.GONE);
		}
	}

	/**
	 * KJ path: opens VerifyPhoneOrPwdDialog with the card's reserved phone and the amount.
	 * getMsgParams and getQuickPayParams build the two requests the dialog uses, and paySuccessed
	 * opens PayFinished for PAY_FINISHED so onActivityResult can close this screen.
	 */
	protected void showValidateDialog() {
		final String phone = defaultPayType.getPhone();
		VerifyPhoneOrPwdDialog dialog = new VerifyPhoneOrPwdDialog(this){
			@Override
			protected RechargeMoney.Request getMsgParams() {
				RechargeMoney.Request req = new RechargeMoney.Request();
				req.setUserId(mgr.getSmartId());
				req.setUserName(mgr.getVal(UniqueKey.APP_USER_NAME));
				req.setPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE));
				req.setCardNo(defaultPayType.getCardNo());
				req.setCardId(defaultPayType.getCardId());
				req.setResercePhone(phone);
				req.setServiceType("3");
				req.setAmount(Double.parseDouble(amount));
				req.setTradeBillType(tradeBillType);
				req.setOrderId(tradeBillId);
				req.setOtherUserId(payeeId);
				req.setPayOrders(lst);
				return req;
			}

			@Override
			protected RechargeMoney.Request getQuickPayParams() {
				// Starts from the dialog's own request and overwrites its fields; paymentOrderNo
				// and serialNumber are values held by the dialog.
				RechargeMoney.Request req = super.getQuickPayParams();
				req.setOrgId(mgr.getVal(UniqueKey.ORG_ID, ""));
				req.setHubId(mgr.getVal(UniqueKey.ZTC_HUB_ID, ""));
				req.setUserId(mgr.getSmartId());
				req.setUserName(mgr.getVal(UniqueKey.APP_USER_NAME));
				req.setTradeBillType(tradeBillType);
				req.setOrderId(tradeBillId);
				req.setPaymentOrderNo(paymentOrderNo);
				req.setServiceType("3");
				req.setOtherUserId(payeeId);
				req.setOtherPhone("");
				req.setAmount(Double.parseDouble(amount));
				req.setCardId(defaultPayType.getCardId());
				req.setCardNo(defaultPayType.getCardNo());
				req.setSerialNumber(serialNumber);
				req.setPayOrders(lst);
				req.setPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE));
				req.setResercePhone(phone);
				req.setOperName(mgr.getVal(UniqueKey.ZTC_OPER_NAME, ""));
				return req;
			}

			@Override protected void paySuccessed() {
				DecimalFormat df = new DecimalFormat("#0.00");
				Intent i = new Intent(FamiliarCarPay.this, PayFinished.class);
				i.putExtra(UniqueKey.PAY_FINISH_TITLE.toString(), "支付");
				i.putExtra(UniqueKey.PAY_BIG_TITLE.toString(), "支付成功");
				i.putExtra(UniqueKey.PAY_SUB_TITLE.toString(), "成功支付");
				// The finish screen shows the amount to two decimals, e.g. "50" becomes 50.00.
				i.putExtra(UniqueKey.PAY_FINISH_AMT.toString(), df.format(Double.parseDouble(amount)));
				startActivityForResult(i,PAY_FINISHED);
			}
		};
		dialog.show();
		dialog.setPhoneNumAndAmount(phone, amount);
	}

	/**
	获取默认支付方式：优先取列表中的默认项，否则取本地记录，没有本地记录的默认选择中行
	 */
	private void getDefaultPayType(){
		//现在item是否有默认值
		int defaultNumSize = 0;
		// Only the first item flagged as default is taken. Finding one hides the add-card row,
		// although setAddCardView runs right after in getPayTypeList and sets it again.
		for(BankCardVo bankCardVo : payTypeList){
			if(bankCardVo.isIs_Default()){
				defaultNumSize++;
				defaultPayType = bankCardVo;
				break;
			}
		}
		if(defaultNumSize > 0){
			ll_add_card.setVisibility(View.GONE);
			return;
		}
		// Without a flagged item, the locally stored type is matched against card bank numbers,
		// with "2" used when nothing is stored. If nothing matches, defaultPayType keeps its
		// earlier value, which is null on the first load.
		String defaultType = mgr.getString(UniqueKey.LOCAL_DEFAULT_PAY_TYPE, "2");
		for(BankCardVo bankCardVo : payTypeList){
			if(defaultType.equals(bankCardVo.getCardBankNo())){
				defaultPayType = bankCardVo;
				break;
			}
		}
	}
	private void showPayTypeDialog(){
		// Lists payTypeList in a DialogWithList with an add-card footer, and opens nothing while
		// the list is null or empty. Rows use the same labels as refreshPayTypeUi. Picking a row
		// makes it defaultPayType and refreshes status; the footer opens the add-card form.
		if(null == payTypeList || payTypeList.size() == 0){
			return;
		}
		View footView = getLayoutInflater().inflate(R.layout.add_new_card,null);
		// The footer is 45dp tall converted to pixels, e.g. 90 px at density 2.0.
		footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * getResources().getDisplayMetrics().density)));
		footView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		new DialogWithList<BankCardVo>(this).showDialog("选择支付方式", footView, new DialogWithList.DialogAdapter<BankCardVo>(payTypeList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (null == convertView) {
					convertView = getLayoutInflater().inflate(R.layout.pay_type_item, null);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				BankCardVo bankCardVo = getItem(position);

				switch (bankCardVo.getCardBankNo()){
					case "1":
						//账户余额
						holder.title.setText("账户余额");
						holder.logo.setImageResource(R.drawable.icon_ziyouzijin);
						holder.subtitle.setText("可用额度" + canFetchCash + "元");
						break;
					case "2":
						//中行
						holder.title.setText(bankCardVo.getOwnBank());
						holder.logo.setImageResource(R.drawable.zhonghang_icon);
						holder.subtitle.setText("中国银行(每笔收取1元手续费)");
						break;
					case "3":
						holder.title.setText(bankCardVo.getOwnBank());
						holder.logo.setImageResource(R.drawable.yinlian_icon);
						holder.subtitle.setText("每笔收取千分之六手续费");
						break;
					case "4":
						holder.title.setText(bankCardVo.getOwnBank());
						holder.logo.setImageResource(R.drawable.weixin_icon);
						holder.subtitle.setText("每笔收取千分之三手续费");
						break;
					default:
						String cardNo = bankCardVo.getCardNo();
						String suffixNum = cardNo.substring(cardNo.length()-4); //尾号
						String s = "1".equals(bankCardVo.getCardType()) ? "储蓄卡" : "信用卡";
						holder.title.setText(bankCardVo.getOwnBank() + s + " (" + suffixNum + ")");
						holder.logo.setImageResource(MapBankNameToIcon.doMap(bankCardVo.getOwnBank()));
						holder.subtitle.setText(String.format("限额：%1$s/笔，%2$s元/日",bankCardVo.getLimitSingle(),bankCardVo.getLimitDay()));
						break;
				}
				holder.check.setImageResource(R.drawable.selected_icon);
				// The check mark goes by reference identity, so only the object held in
				// defaultPayType is marked.
				if(bankCardVo == defaultPayType){
					holder.check.setVisibility(View.VISIBLE);
				}else{
					holder.check.setVisibility(View.GONE);
				}
				return convertView;
			}

		}, new DialogWithList.OnClickListener<BankCardVo>() {
			@Override
			public void onItemClick(BankCardVo bankCardVo) {
				defaultPayType = bankCardVo;
				refreshPayTypeUi();
			}

			@Override
			public void onFootClick() {
				gotoAddCard();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each new intent reruns the pay-type load and default selection, so the row and status
		// follow the server's current list.
		getPayTypeList();
	}

	/**
	 * Tells ApiCaller where the typed body sits: getData returns it, and the handlers' onOk
	 * receives that object and casts it.
	 */
	private static class ResponseExt extends BaseResponse {
		public RechargeMoney.Response body;
		@Override public Object getData() { return body; }
	}

	private static class MiWenResponseExt extends BaseResponse {
		public ChinaBankSign.Response body;
		@Override public Object getData() { return body; }
	}

	/**
	 * getData unwraps the wallet VO, so onOk in initLightAmounts receives a MyWalletVo directly.
	 */
	private static class ResponseExt1 extends BaseResponse {
		public GetMyWallet.Response body;

		@Override
		public Object getData() {
			return body.getMyWalletVo();
		}
	}

	/**
	 * getData returns the pending-settlement list through Body, and initFee casts it to a List.
	 */
	public static class ResponsePendExt extends BaseResponse {
		public Body body;

		@Override
		public Object getData() {
			return body.getList();
		}

		/**
		 * Exposes getPendingSettlementVoList as IObjWithList.getList.
		 */
		public class Body extends PendingSettlement.Response implements IObjWithList<PendingSettlementVo> {
			@Override
			public List<PendingSettlementVo> getList() {
				return getPendingSettlementVoList();
			}
		}

	}

	public static class Res {
		public String msgcode;
		public String msg;

		public String success;
		public String time;
		public String tracklog;
		public String data;
	}

	/**
	 * Holds the four row views of pay_type_item, stored in the view tag so getView reuses them
	 * when a row is recycled instead of looking each one up by id again.
	 */
	static class ViewHolder{
		ImageView logo;
		ImageView check;
		TextView title;
		TextView subtitle;
		public ViewHolder(View view){
			logo = (ImageView) view.findViewById(R.id.iv_logo);
			check = (ImageView) view.findViewById(R.id.iv_sign);
			title = (TextView) view.findViewById(R.id.tv_name);
			subtitle = (TextView) view.findViewById(R.id.tv_fee);
		}
	}
}
