/*
 * Handles taps on an action button and picks the action by the key string set with setKey: edit
 * the order, confirm collection, end pickup after asking for a waybill number, or collect payment
 * by scan. Order, waybill and org ids come from the constructor. Point id, pickup detail, waybill
 * number and listener come from setters and are read at tap time. The scan-pay path asks the
 * server for pending fees, keeps them in fields and sums them for a pay dialog. From there it
 * either records cash as collected or builds an encrypted payload in makeDate for a QR page, and
 * successful server calls report back through TiPeiOnClickInter.
 */
package com.talnenix.kxtxmember.onclickimp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.app.RequestHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.chezhu.HtmlToQRCodeActivity;
import com.talnenix.kxtxmember.chezhu.PayOrderVo;
import com.talnenix.kxtxmember.chezhu.WeiXinRecharge;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.SignTmsOrYunDan;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.openplatform.ModifyOrderActivity;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.ManagerActivity;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.ConfirmLanShouActivity;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.view.ScanPayDialog;
import com.talnenix.kxtxmember.view.dialog.ChargeConfirmDialog;
import com.talnenix.order.api.task.TMSHarvestWayBillResponse;
import com.talnenix.order.api.task.WayBillHarvest;
import com.talnenix.tms.vo.PudPlanDetailResult;
import com.talnenix.wallet.businessModel.PendingSettlement2;
import com.talnenix.wallet.businessModel.PendingSettlementVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TiPeiOnClick implements View.OnClickListener {
    /**
     * Request code for the QR collection page; its result returns to act's onActivityResult, next
     * to codes 1 for order edit and 100 for collection confirmation.
     */
    private static final int SAOMAFU = 1100;

    /**
     * 修改订单
     */
    private static String XGDD = "BUTTON_ORDER_UPDATE";
    /**
     * 确认揽收
     */
    private static String QRLS = "BUTTON_CONFIRM";

    /**
     * 提货结束
     */
    private static String THJS = "BUTTON_PICK_GOODS_END";
    /**
     * 扫码收款
     */
    private static String SMSK = "BUTTON_THINKCHANGE_PAY";

    /**
     * Selects the branch in onClick; null or any unknown value makes a tap do nothing.
     */
    private String key;
    /**
     * Optional; every qrlsCallBack call is null-checked, so leaving it unset only skips the
     * notification.
     */
    private TiPeiOnClickInter tiPeiOnClickInter;
    private Activity act;
    private String orderId;
    private String orderNo;
    private String wayBillId;
    private String orgId;
    /**
     * Filled by each isFinishPay reply and read later by the pay listener and makeDate, so a newer
     * reply replaces what a still-open dialog will use.
     */
    private List<PendingSettlementVo> pendingSettlementVoList;
    /**
     * Reused across calls; makeDate clears it before refilling, so repeated QR taps do not pile up
     * entries.
     */
    private List<PayOrderVo> payOrderVoList = new ArrayList<>();//去支付的信息
    /**
     * Total of the pending amounts, recomputed before each pay dialog is shown and sent as the
     * payment amount by makeDate.
     */
    BigDecimal bigDecimal = new BigDecimal("0.00");
    private String pointId;//揽收机构id
    private String tradeType;//交易类型
    private String transactionBillType;//账单类型
    private String wayBillNo;//运单号

    public void setTiPeiOnClickInter(TiPeiOnClickInter tiPeiOnClickInter) {
        this.tiPeiOnClickInter = tiPeiOnClickInter;
    }

    public void setKey(String key) {
        this.key = key;
    }
    public void setWayBillNo(String wayBillNo){
        this.wayBillNo=wayBillNo;
    }
    /**
     * Key, point id, pickup detail, waybill number and listener have their own setters, and
     * onClick reads them only at tap time, so they must be set before the button is clicked.
     */
    public TiPeiOnClick(Activity act, String orderId, String orderNo, String wayBillId, String orgId) {
        this.act = act;
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.wayBillId = wayBillId;
        this.orgId = orgId;
    }

    private PudPlanDetailResult mPudDetail;
    public void setmPudDetail(PudPlanDetailResult mPudDetail) {
        this.mPudDetail = mPudDetail;
    }
    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    @Override
    public void onClick(View v) {
        // equals is called on the constants, so a null key falls through every branch instead of
        // throwing.
        if (XGDD.equals(key)) {//修改订单
            Umeng_Util.umengAnalysisHasnotMap(act, "tipei_xiugaidingdan");
            ModifyOrderActivity.startActivityForResult(act, 1, orderId);
        } else if (QRLS.equals(key)) {//确认揽收
            Intent intent = new Intent(act, ConfirmLanShouActivity.class);
            // ConfirmLanShouActivity receives the pickup detail set via setmPudDetail; if it was
            // never set, the extra is null.
            intent.putExtra("PudPlanDetailResult", mPudDetail);
            act.startActivityForResult(intent,100);
        } else if (THJS.equals(key)) {//提货结束
            Umeng_Util.umengAnalysisHasnotMap(act, "tipei_tihuojieshu");
            // The dialog asks for a waybill number, and only its confirm button sends the
            // goods-end request; the dialog is dismissed from the response handling, not when
            // confirm is pressed.
            final ChargeConfirmDialog chargeConfirmDialog =new ChargeConfirmDialog(act, R.style.Dialog_Transparent);

            chargeConfirmDialog.setTitleContext("请输入运单号");

            chargeConfirmDialog.setNextContext("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WayBillHarvest req = new WayBillHarvest();
                    req.setOrderId(orderId);
                    // The request's point id is the org id given to the constructor, not the
                    // pointId field used by the scan-pay path.
                    req.setPointId(orgId);
                    req.setWaybillNo(chargeConfirmDialog.getWayBillNo());
                    // The dialog listener passed to the handler and onResponse both dismiss the
                    // dialog and notify the listener; onOk is empty, so the result body is unused.
                    ApiCaller.call(act, "order/api/app/task/goodsEnd", req, true,false,new ApiCaller.AHandler<TMSHarvestWayBillResponse>(act, TMSHarvestWayBillResponse.class, true, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            chargeConfirmDialog.dismiss();
                            if (tiPeiOnClickInter != null) {
                                tiPeiOnClickInter.qrlsCallBack();
                            }
                        }
                    }) {
                        @Override
                        protected void onOk(Object data) {

                        }

                        @Override
                        protected void onResponse(IResponse response) {
                            // Only header code 10000 counts as success; any other code leaves the
                            // dialog open for another try.
                            if ("10000".equals(response.getHeader().getCode())) {
                                chargeConfirmDialog.dismiss();
                                if (tiPeiOnClickInter != null) {
                                    tiPeiOnClickInter.qrlsCallBack();
                                }
                            }
                        }
                    });
                }
            });

            chargeConfirmDialog.setJumpVisable(false);
            chargeConfirmDialog.show();
        } else if (SMSK.equals(key)) {//扫码收款
            Umeng_Util.umengAnalysisHasnotMap(act, "tipei_saomashoukuan");
            // Asks the wallet service whether the waybill still has unpaid fees, with the pointId
            // field as payee.
            PendingSettlement2.Request req = new PendingSettlement2.Request();
            req.setPayeeMemberId(pointId);//揽收机构
            req.setOrdertype("1");
            req.setTradeBillId(wayBillId);//运单id
            req.setTradeBillType("2");//运单
            ApiCaller.call(act, "wallet/api/weixinQRCode/isFinishPay", req, true,false, new ApiCaller.AHandler<SignTmsOrYunDan.ResponsePendingExt>(
                    act, SignTmsOrYunDan.ResponsePendingExt.class, true,
                    null, null) {
                @Override
                protected void onOk(Object data) {
                    // data is the answer's body, a PendingSettlement2.Response.
                    PendingSettlement2.Response obj= (PendingSettlement2.Response) data;
                    String payStatus=obj.getPayStatus();//1：没有支付的费用 2:有费用需要支付 3:支付中
                    pendingSettlementVoList=obj.getPendingSettlementVoList();
                    tradeType=obj.getTradeType();
                    transactionBillType=obj.getTransactionBillType();
                    // Any payStatus other than 1, 2 or 3, including null, shows nothing.
                    if ("1".equals(payStatus)) {
                        ToastUtil.show(act,"没有支付的费用！");
                    } else if ("2".equals(payStatus)) {
                        final ScanPayDialog scanPayDialog = new ScanPayDialog(act);
                        scanPayDialog.setType(1);
                        scanPayDialog.setOnPayClickListener(new ScanPayDialog.OnPayClickListener() {
                            @Override
                            public void onPayClick(int payType) {
                                // payType 0 records that money was already collected; any other
                                // value is passed to makeDate as the QR type for a scan-pay page.
                                if (payType == 0) {//已收款
                                    WayBillHarvest req = new WayBillHarvest();
                                    req.setWaybillId(wayBillId);
                                    req.setPointId(pointId);
                                    // onResponse closes the dialog on header code 10000 whether or
                                    // not a listener is set, while onOk closes it only when one
                                    // is.
                                    ApiCaller.call(act, "order/api/app/task/yiWuRedis", req, true,false,new ApiCaller.AHandler<SignTmsOrYunDan.ResponsePendingExt>(
                                            act, SignTmsOrYunDan.ResponsePendingExt.class, true,
                                            null, null) {
                                        @Override
                                        protected void onOk(Object data) {
                                            if (tiPeiOnClickInter != null) {
                                                scanPayDialog.dismiss();
                                                tiPeiOnClickInter.qrlsCallBack();
                                            }
                                        }
                                        @Override
                                        protected void onResponse(IResponse response) {
                                            if ("10000".equals(response.getHeader().getCode())) {
                                                scanPayDialog.dismiss();
                                                if (tiPeiOnClickInter != null) {
                                                    tiPeiOnClickInter.qrlsCallBack();
                                                }
                                            }
                                        }
                                    });

                                } else {
                                    // The list may come back null or empty while payStatus is 2,
                                    // and makeDate reads its first entry, so this guard must stay
                                    // before that call.
                                    if (pendingSettlementVoList == null || pendingSettlementVoList.isEmpty()) {
                                        ToastUtil.show(act,"没有支付的费用！");
                                        return;
                                    }
                                    ManagerActivity.getInstance().addActivity(act);
                                    Intent intent = new Intent(act, HtmlToQRCodeActivity.class);
                                    // The encrypted payload goes in the data query parameter of
                                    // the page that HtmlToQRCodeActivity loads.
                                    String url = new HttpConstant().getAppNewSvrAddr()+"wallet/wx/1/scanpay";
                                    url=url+"?data="+makeDate(payType);//传入的数据已加密
                                    intent.putExtra("url", url);
                                    intent.putExtra("name", "收款");
                                    act.startActivityForResult(intent, SAOMAFU);
                                }
                            }
                        });
                        // Reset before summing so the total reflects only this reply; for example,
                        // amounts 12.5 and 7.5 give 0.00 + 12.5 + 7.5 = 20.00, keeping the
                        // two-decimal scale of the start value. Each amount must convert to a
                        // BigDecimal, or the constructor throws before the dialog appears.
                        bigDecimal = new BigDecimal("0.00");
                        if(pendingSettlementVoList!=null&&pendingSettlementVoList.size()>0){
                            for (int i = 0; i < pendingSettlementVoList.size(); i++) {
                                bigDecimal = bigDecimal.add(new BigDecimal(pendingSettlementVoList.get(i).getNotBalanceAmount()));//需要支付的费用
                            }
                        }
                        // The dialog shows the total as text; with no entries it shows 0.00.
                        scanPayDialog.show(StringUtils.IsEmptyOrNullString(bigDecimal.toString())?"0.00":bigDecimal.toString());
                    } else if ("3".equals(payStatus)) {
                        ToastUtil.show(act,"支付中！");
                    }
                }
            });
        }
    }

    /**
     * Builds the encrypted scan-pay payload. It needs a non-null, non-empty
     * pendingSettlementVoList, because payer and payee are taken from its first entry. An empty
     * list still shows the dialog with 0.00, but choosing a QR type then only shows a toast and
     * makeDate is not called.
     */
    private String makeDate(int payType) {
        // Cleared first because the list is a field shared by every call.
        payOrderVoList.clear();
        for (PendingSettlementVo pv : pendingSettlementVoList) {
            PayOrderVo payOrderVo = new PayOrderVo();
            payOrderVo.setAmount(pv.getNotBalanceAmount());
            payOrderVo.setFeeTypeCode(pv.getFeeTypeCode());
            payOrderVo.setLossesDetailId(pv.getLossesDetailId());
            payOrderVo.setIsSupplementBill(pv.getIsSupplementBill());
            payOrderVoList.add(payOrderVo);
        }
        AccountMgr mgr = new AccountMgr(act);
        String data = "";
        JSONObject all = new JSONObject();
        WeiXinRecharge.Request req = new WeiXinRecharge.Request();
        // Uses the total computed when the pay dialog was last shown, not a fresh sum of the list.
        req.setAmount(bigDecimal.doubleValue());
        // When isKxMember is true the operator is the organisation id and name, otherwise the app
        // user's id and name.
        req.setOptOrgOrVipId(mgr.isKxMember()?mgr.getVal(UniqueKey.ORG_ID):mgr.getVal(UniqueKey.APP_USER_ID, ""));
        req.setOptOrgOrVipName(mgr.isKxMember()?mgr.getVal(UniqueKey.ORG_NAME):mgr.getVal(UniqueKey.APP_USER_NAME));
        req.setOrgId(mgr.getVal(UniqueKey.ORG_ID));
        req.setRemark("");
        req.setHubId(mgr.getVal(UniqueKey.ORG_PARENT_ID));
        // Payer is taken from the first pending entry only; later entries add amounts but not
        // parties.
        req.setUserId(pendingSettlementVoList.get(0).getPayerMemberId());
        req.setUserName(pendingSettlementVoList.get(0).getPayerName());
        req.setTradeBillType("1");
        req.setDataSource("2");
        req.setPayOrders(payOrderVoList);
        req.setPaySource("1");
        req.setOrderId(wayBillId);
        req.setOrderNo(wayBillNo);
        // The other party is the first entry's payee, while the phone sent with it is the current
        // user's mobile.
        req.setOtherUserId(pendingSettlementVoList.get(0).getPayeeMemberId());
        req.setOtherName(pendingSettlementVoList.get(0).getPayeeName());
        req.setOtherPhone(mgr.getVal(UniqueKey.APP_MOBILE));

        req.setServiceType("3");
        req.setTradeType(tradeType);
        req.setTransactionBillType(transactionBillType);
        // qrType carries the choice from the pay dialog and is never 0 here, since 0 takes the
        // collected path.
        req.qrType = payType;
        // Header and body are wrapped in one fastjson object and serialised to a string before
        // encryption.
        RequestHeader header = ApiCaller.makeHeader(act);
        all.put("body", req);
        all.put("header", header);
        String s = all.toJSONString();
        // If encryption throws, the error is only printed and an empty string is returned, so the
        // page gets an empty data parameter.
        try {
            data = EncryptionUtil.encrypt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Implemented by the owner to react after a goods-end or collection call succeeds.
     */
    public interface TiPeiOnClickInter {
        public void qrlsCallBack();
    }
}
