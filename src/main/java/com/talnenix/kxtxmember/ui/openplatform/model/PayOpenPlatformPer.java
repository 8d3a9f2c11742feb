/*
 * Runs checkout once the user picks a payment method. onPay maps the chosen PayWay to a numeric
 * currentType. It then either runs a wallet balance payment or asks the server for a channel trade
 * number through getZHAndYLNo. A balance payment shows a five-second countdown and polls the
 * payment status through getPayResult and repeatRequestOrNot, no more than once per 500 ms, until
 * a final status arrives or the countdown ends. The other channels pass the server reply to the
 * bank web page, the UnionPay plugin, the WeChat SDK or the Alipay SDK, and Alipay reports back
 * through payHandle. ReleaseResources undoes the bank service bind and clears payHandle's queue.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chinamworld.electronicpayment.IRemoteClientService;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.scan.Constant;
import com.talnenix.kxtxmember.ui.KxtxMemberApplication;
import com.talnenix.kxtxmember.ui.openplatform.PayListFragment;
import com.talnenix.kxtxmember.ui.openplatform.PayResultActivity;
import com.talnenix.kxtxmember.ui.pay.AuthResult;
import com.talnenix.kxtxmember.ui.pay.BocPay;
import com.talnenix.kxtxmember.ui.pay.PayResult;
import com.talnenix.kxtxmember.util.UUIDGen;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.view.CountDownDialog;
import com.talnenix.wallet.appModel.ChinaBankSign;
import com.talnenix.wallet.appModel.ThirdPay;
import com.talnenix.wallet.businessModel.AppPayResData;
import com.talnenix.wallet.businessModel.BocPayData;
import com.talnenix.wallet.esbModel.GaBalancePay;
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
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付逻辑
 */
public class PayOpenPlatformPer extends IPresenter implements
        PayListFragment.OnPayClickListener {

    /**
     * Wrapper class given to the AHandler in getZHAndYLNo; its getData returns the
     * ThirdPay.Response body, which is the type onOk casts its data to.
     */
    private static class ThirdPayResponseExt extends BaseResponse {
        public ThirdPay.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Same wrapper shape as above, holding a ChinaBankSign.Response body.
     */
    private static class MiWenResponseExt extends BaseResponse {
        public ChinaBankSign.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * 支付控件未安装
     */
    public final static int PLUGIN_NOT_INSTALLED = -1;
    /**
     * 支付控件有效
     */
    public final static int PLUGIN_VALID = 0;
    /**
     * 支付控件版本过低
     */
    public final static int PLUGIN_NEED_UPGRADE = 2;
    /**
     * AIDL通信方式，指明服务的字符串参数
     */
    public static final String SERVICE_ACTION = "com.chinamworld.electronicpayment.IRemoteClientService";
    /**
     * Stays null until onServiceConnected runs after a successful bind, and ReleaseResources
     * resets it to null.
     */
    IRemoteClientService mIRemoteClientService;
    private final String merchantNum = "YOUR_MERCHANT_NUM";
    /**
     * Channel chosen in onPay: 0 balance, 1 boc, 2 WeChat, 3 UnionPay, 60 Alipay. It is -1 before
     * any choice, and an unknown payWay string leaves it at its earlier value.
     */
    private int currentType = -1;
    private final String tranType = "01";// 交易类型 消费
    private final String curCode = "001";// 人民币
    private final String orderNote = "来自示例商户";
    private final String mMode = "00";// 银联控件模式
    /**
     * Created and registered on the first WeChat choice, together with wxReq; genPayReq needs both
     * to be set.
     */
    private IWXAPI msgApi = null;
    private String paymentOrderNo;
    /**
     * Holds the return value of bindService; ReleaseResources unbinds only when this is true.
     */
    private boolean bocServiceBound = false;

    /**
     * 绑定客户端的服务
     */
    private ServiceConnection sConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only set once the bind succeeds.
            mIRemoteClientService = IRemoteClientService.Stub
                    .asInterface(service);
        }
    };

    /**
     * 服务器下的订单号
     */
    private String orderNo;
    private String orderUrl = "";// 中行支付必须的参数
    private String custTranId = "";// 中行支付
    private String orderTime = "";// 中行时间戳
    private String signature;// 中行签名
    /**
     * UnionPay transaction number, copied from the server's paymentOrderNo just before the plugin
     * starts.
     */
    private String tn = "";

    private Activity act;
    private AccountMgr mgr;
    PayReq wxReq;
    /**
     * The what values payHandle understands; the Alipay thread posts SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Balance polling state: countDownFinished turns true when the 5-second dialog ends, which
     * stops further queries, and lastUpdateTime is the send time of the latest status query.
     */
    private CountDownDialog countDownDialog;
    private boolean countDownFinished = false;
    private long lastUpdateTime;

    /**
     * The AccountMgr built here supplies the payer and operator identity for every request this
     * class sends.
     */
    public PayOpenPlatformPer(Activity act, IView iView) {
        super(iView);
        this.act = act;
        mgr = new AccountMgr(act);
    }

    /**
     * Null until repeatRequestOrNot stops polling after the countdown while the status is still
     * undecided.
     */
    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }


    /**
     * 余额支付确认，支付接口
     */
    public void BalancePay() {
        // Copies the order fields from the view's pay bean and the payer and operator fields from
        // the account; payee id and name are fixed values.
        GaBalancePay req = new GaBalancePay();
        req.setOrderNo(iView.getPayReqBean().getOrderNo());
        req.setOrderId(iView.getPayReqBean().getOrderId());
        req.setOrderType(iView.getPayReqBean().getOrderType());
        req.setTotalMoney(iView.getPayReqBean().getTotalMoney());
        req.setPayerOrgOrVipId(mgr.getSmartId());
        req.setPayerOrgOrVipName(mgr.getSmartName());
        req.setPayeeOrgOrVipId("100001");
        req.setPayeeOrgOrVipName("示例商户");
        req.setTransactionBillType(iView.getPayReqBean()
                .getTransactionBillType());
        req.setTradeType(iView.getPayReqBean().getTradeType());
        req.setRelatedId(iView.getPayReqBean().getRelatedId());
        req.setRelatedName(iView.getPayReqBean().getRelatedName());
        req.setOptOrgOrVipId(mgr.getPayOptId());
        req.setOptOrgOrVipName(mgr.getPayOptName());
        req.setOptPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE));
        req.setRemark(iView.getPayReqBean().getRemark());
        req.setTradeBillCreateTime(iView.getPayReqBean().getTradeBillCreateTime());
        req.setPayOrders(iView.getPayReqBean().getPayOrders());

        // The reply is parsed as OpenPlatBalancePayResponse, and onOk goes on only when the data
        // is an OpenPlatBalancePayResult carrying the paymentOrderNo used for polling.
        ApiCaller.call(act, "v300/wallet/gaPay/gaBalancePay", req, true, false, UUIDGen.generate(), new ApiCaller.AHandler(act, OpenPlatBalancePayResponse.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                if (data instanceof OpenPlatBalancePayResult) {
                    OpenPlatBalancePayResult openReslt = (OpenPlatBalancePayResult) data;
                    // Reset for each payment so the flag from an earlier countdown does not end
                    // the new polling at once.
                    countDownFinished = false;
                    countDownDialog = new CountDownDialog(act).setListener(new CountDownDialog.Listener() {
                        @Override
                        public void onFinish() {
                            countDownFinished = true;
                        }
                    }).setTime(5);
                    countDownDialog.showDialog();
                    // Polling starts right away, while the dialog is still counting down.
                    getPayResult(openReslt.getPaymentOrderNo());
                }
            }

            @Override
            protected void onErr(ResponseHeader header) {
                // Skips the failure callback when the Activity is already finishing.
                if (!act.isFinishing())
                    iView.onBalancePayFail();
            }
        });
    }


    /**
     * Sends one status query and stores its send time. Status "0" leads to onBalancePayFail and
     * "1" to onBalancePaySucc, and both cancel the countdown timer. Any other status, server
     * error, parse exception or network failure goes to repeatRequestOrNot.
     */
    private void getPayResult(String paymentOrderNo) {
        BalancePayResult request = new BalancePayResult();
        request.setPaymentOrderNo(paymentOrderNo);
        lastUpdateTime = System.currentTimeMillis();
        ApiCaller.call(act, "v300/wallet/gaPay/queryPayResult", request, false, false, new ApiCaller.AHandler(act, PayStatusResponse.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                PayStatus payStatus = (PayStatus) data;
                if ("0".equals(payStatus.getPayStatus())) {
                    if (countDownDialog != null) {
                        countDownDialog.cancelTimer();
                    }
                    if (iView != null) {
                        iView.onBalancePayFail();
                    }

                } else if ("1".equals(payStatus.getPayStatus())) {
                    if (countDownDialog != null) {
                        countDownDialog.cancelTimer();
                    }
                    if (iView != null) {
                        iView.onBalancePaySucc();
                    }
                } else {
                    repeatRequestOrNot(paymentOrderNo);
                }
            }

            @Override
            protected void onErr(ResponseHeader header) {
                repeatRequestOrNot(paymentOrderNo);
            }

            @Override
            protected void onException(Exception e, String response) {
                repeatRequestOrNot(paymentOrderNo);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                repeatRequestOrNot(paymentOrderNo);
            }
        });
    }

    /**
     * Chooses the next step after an undecided reply. Once the countdown has finished it stores
     * the order number and calls onBalancePaying. Otherwise it queries again, keeping queries at
     * least 500 ms apart. Example: a reply 200 ms after the send time posts the next query 300 ms
     * later, while a reply after 700 ms queries at once.
     */
    private void repeatRequestOrNot(final String paymentOrderNo) {
        if (countDownFinished) {
            if (iView != null) {
                this.paymentOrderNo = paymentOrderNo;
                iView.onBalancePaying();
            }
        } else {
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastUpdateTime;
            if (duration >= 500) {
                getPayResult(paymentOrderNo);
            } else {
                // new Handler() uses the current thread's Looper, so this delayed retry requires
                // the caller to run on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPayResult(paymentOrderNo);
                    }
                }, 500 - duration);
            }
        }
    }

    /**
     * 支付方式回调
     */
    @Override
    public void onPay(PayWayConfig.PayWay payWay) {
        // Maps the server's payWay string to currentType; the WeChat case also builds the SDK
        // objects the first time it is chosen.
        switch (payWay.payWay) {
            case "balance":
                currentType = 0;
                break;
            case "boc":
                currentType = 1;
                break;
            case "weixin":
                currentType = 2;
                if (msgApi == null) {
                    msgApi = WXAPIFactory.createWXAPI(act, null);
                    msgApi.registerApp(Constant.APP_ID);
                    wxReq = new PayReq();
                }
                break;
            case "union":
                currentType = 3;
                break;
            case "alipay":
                currentType = 60;
                break;
            default:
                break;
        }

        // Balance goes straight to BalancePay; every other type first needs a trade number from
        // the server.
        if (currentType == 0) {
            BalancePay();
        } else {
            if (currentType == 1) { // 中行
                // Returns when the BocPay check fails. Otherwise it binds the bank's remote
                // service by action and package and records whether the bind was accepted.
                if (!BocPay.getInstanse().aboutMapQuery(act)) {
                    return;
                }
                bocServiceBound = act.bindService(
                        new Intent(
                                "com.chinamworld.electronicpayment.IRemoteClientService").setPackage("com.chinamworld.electronicpayment"),
                        sConnection, Context.BIND_AUTO_CREATE);
            }
            // getPayAmount must parse as a double, or parseDouble throws NumberFormatException;
            // amount is the unadjusted value formatted to two decimals.
            double val0 = Double.parseDouble(iView.getPayAmount());
            DecimalFormat fmt = new DecimalFormat("#0.00");
            String amount = fmt.format(val0);

            double val = val0;
            // When isNeedFee is "1", boc adds feeRate as a flat sum, while WeChat and UnionPay
            // multiply by 1 + feeRate; Alipay gets no fee. Example: 100.00 with feeRate 0.09 gives
            // 100.09 for boc and 109.00 for WeChat.
            if ("1".equals(payWay.isNeedFee)) {
                double fee = payWay.feeRate;
                if (currentType == 1) {
                    val = val + fee;
                } else if (currentType == 2 || currentType == 3) {
                    val *= (1 + fee);
                }
            }
            // new BigDecimal(double) keeps the exact binary value, and setScale rounds it half-up
            // to cents, so 109.00000000000001 becomes 109.00.
            BigDecimal bigDecimal = new BigDecimal(val).setScale(2, RoundingMode.HALF_UP);
            String totalFee = bigDecimal.toString();

            // Checks that WeChat is installed and supports payment before any server call, so no
            // trade number is requested when WeChat cannot pay.
            if (currentType == 2) {
                if (msgApi != null) {
                    // 判断是否安装微信客户端
                    if (!msgApi.isWXAppInstalled()) {
                        Toast.makeText(act, "没有安装微信", Toast.LENGTH_LONG)
                                .show();
                        return;
                    }

                    // 判断当前版本是否支持该功能
                    if (!msgApi.isWXAppSupportAPI()) {
                        Toast.makeText(act, "当前版本不支持支付功能",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }

            // The first argument is the formatted unadjusted amount and the second is the
            // fee-adjusted total; getZHAndYLNo puts the first into totalMoney.
            getZHAndYLNo(amount, totalFee);
        }
    }

    /**
     * Fills the same order and account fields as BalancePay, then chooses the endpoint and
     * paymentType by currentType. Alipay gets no paymentType, and any other type returns without
     * sending a request.
     */
    private void getZHAndYLNo(String totalFee, String totalFeeTemp) {
        ThirdPay.Request req = new ThirdPay.Request();
        req.setOrderId(iView.getPayReqBean().getOrderId());
        req.setOrderNo(iView.getPayReqBean().getOrderNo());
        req.setRelatedId(iView.getPayReqBean().getRelatedId());
        req.setRelatedName(iView.getPayReqBean().getRelatedName());
        req.setOrderType(iView.getPayReqBean().getOrderType());
        req.setTotalMoney(totalFee);
        req.setPayerOrgOrVipId(mgr.getSmartId());
        req.setPayerOrgOrVipName(mgr.getSmartName());
        req.setPayeeOrgOrVipId("100001");
        req.setPayeeOrgOrVipName("示例商户");
        req.setTradeBillCreateTime(iView.getPayReqBean().getTradeBillCreateTime());
        req.setPayOrders(iView.getPayReqBean().getPayOrders());
        req.setTransactionBillType(iView.getPayReqBean()
                .getTransactionBillType());
        req.setTradeType(iView.getPayReqBean().getTradeType());
        req.setRemark(iView.getPayReqBean().getRemark());
        req.setOptOrgOrVipId(mgr.getPayOptId());
        req.setOptOrgOrVipName(mgr.getPayOptName());
        req.setOptPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE));

        String url;
        if (currentType == 1) {
            req.setPaymentType(10);
            url = "v300/wallet/bocPay/getBocOutTradeNo";
        } else if (currentType == 3) {
            req.setPaymentType(30);
            url = "v300/wallet/unionPay/getUnionOutTradeNo";
        } else if (currentType == 2) {
            req.setPaymentType(22);
            url = "v300/wallet/weixinPay/getWeiXinOutTradeNo";
        } else if (currentType == 60) {
            url = "v300/alipay/getAlipayOutTradeNo";
        } else {
            //不支持的支付方式
            return;
        }

        // onOk branches on currentType again, reading it when the reply arrives rather than when
        // the request was sent.
        ApiCaller.call(act, url, req, true, false, new ApiCaller.AHandler(act, ThirdPayResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                ThirdPay.Response r = (ThirdPay.Response) data;
                if (currentType == 1) { //中行支付
                    BocPayData bocPayData = r.getBocPayData();

                    // For boc, the server's signed fields are forwarded as a form post to the
                    // bank's mobile order page, with terminalChnl fixed to "08".
                    AsyncHttpClient client = new AsyncHttpClient();
                    RequestParams params = new RequestParams();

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

                    String urlTemp = "https://ebspay.boc.cn/PGWPortal/B2CMobileRecvOrder.do";
                    client.post(act, urlTemp, params, new JsonHttpResponseHandler() {

                        // The success reply and both kinds of failure reply are all shown in
                        // CommonHtmlContainerActivity through the "context_string" extra, and this
                        // Activity finishes in each case.
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            Intent intent = new Intent(act, CommonHtmlContainerActivity.class);
                            intent.putExtra("context_string", response.toString());
                            act.startActivity(intent);
                            act.finish();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            Intent intent = new Intent(act, CommonHtmlContainerActivity.class);
                            intent.putExtra("context_string", responseString);
                            act.startActivity(intent);
                            act.finish();
                        }

                        // A failure with a JSON body is shown the same way.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            Intent intent = new Intent(act, CommonHtmlContainerActivity.class);
                            intent.putExtra("context_string", String.valueOf(errorResponse));
                            act.startActivity(intent);
                            act.finish();
                        }
                    });

                } else if (currentType == 3) {
                    // The server's paymentOrderNo is used as the UnionPay transaction number.
                    tn = r.getPaymentOrderNo();
                    doStartUnionPayPlugin(tn, mMode);
                } else if (currentType == 2) {

                    // Stores the view's result caller and the order number on the application
                    // object before launching WeChat; genPayReq only sends the request and yields
                    // no result here.
                    KxtxMemberApplication app = (KxtxMemberApplication) act.getApplication();
                    app.setWxPayCaller(iView.payResultplat());
                    app.setOrderNo(iView.getPayReqBean().getOrderNo());

                    AppPayResData appPayResData = r.getAppPayResData();

                    genPayReq(appPayResData);
                } else if (currentType == 60) {

                    // payV2 is a blocking call, so it runs on a new thread. The result map is
                    // posted to the handler captured here, and if ReleaseResources has already
                    // cleared payHandle the post is skipped.
                    final String alipayReq = r.alipayParam;
                    Log.i("TAG", "支付宝请求参数=====" + alipayReq);
                    final Handler handler = payHandle;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(act);
                            Map<String, String> result = alipay.payV2(alipayReq, true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            if (handler != null) {
                                handler.sendMessage(msg);
                            }
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                }
            }

        });

    }

    /**
     * Fills wxReq from the server's prepay data, with the package fixed to "Sign=WXPay". It then
     * re-registers msgApi under the returned appId and sends the request; msgApi and wxReq come
     * from onPay.
     */
    private void genPayReq(AppPayResData resp) {

        wxReq.appId = resp.getAppid();
        wxReq.partnerId = resp.getMch_id();
        wxReq.prepayId = resp.getPrepay_id();
        wxReq.packageValue = "Sign=WXPay";
        wxReq.nonceStr = resp.getNonce_str();
        wxReq.timeStamp = resp.getTimeStamp().toString();
        wxReq.sign = resp.getSign();

        msgApi.registerApp(resp.getAppid());
        msgApi.sendReq(wxReq);
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    PayResultActivity.startActivity(act, 0, iView.getPayReqBean().getOrderNo());
                    act.finish();
                } else {
                    // 其他值就可以判断为支付失败
                    PayResultActivity.startActivity(act, 1, iView.getPayReqBean().getOrderNo());
                    act.finish();
                }
            } else if (msg.what == SDK_AUTH_FLAG) {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (!TextUtils.equals(resultStatus, "9000") || !TextUtils.equals(authResult.getResultCode(), "200")) {
                    // 其他状态值则为授权失败
                    Toast.makeText(act,
                            "授权失败" + authResult, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (msg.obj == null) {

                    iView.onHandlerFail();
                } else {
                    if (msg.obj != null) {
                        iView.onHandlerSucc();
                    }
                }
            }
        }
    };


    /**
     * 释放资源
     */
    public void ReleaseResources() {
        // Unbinds whenever a bind was made. The connection object is dropped afterwards,
        // so no later bind can reuse it.
        if (bocServiceBound && act != null) {
            act.unbindService(sConnection);
            bocServiceBound = false;
            mIRemoteClientService = null;
            sConnection = null;
        }

        if (payHandle != null) {
            // Removes messages queued so far.
            payHandle.removeCallbacksAndMessages(null);
            // After this, an Alipay reply handled later in getZHAndYLNo captures null and posts
            // nothing.
            payHandle = null;
        }
    }

    /**
     * 银联支付控件
     */
    public void doStartUnionPayPlugin(String tn, String mode) {
        // startPay's return is compared with the PLUGIN_ constants. For NEED_UPGRADE or
        // NOT_INSTALLED a dialog appears whose 确定 button calls installUPPayPlugin; any other
        // return value needs nothing more here.
        int ret = UPPayAssistEx.startPay(act, null, null, tn, mode);
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            // 需要重新安装控件
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle("提示");
            builder.setMessage("需要安装银联支付控件，是否安装？");
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            UPPayAssistEx.installUPPayPlugin(act);
                            dialog.dismiss();
                        }
                    });
            builder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }

    }

}
