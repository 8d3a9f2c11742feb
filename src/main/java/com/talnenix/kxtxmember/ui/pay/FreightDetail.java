/*
 * Shows one settlement fee record that arrives as JSON text in an intent extra: it fills labels
 * with amounts, parties, payment mode and settlement status, and decides whether to show a pay
 * button. initPages parses the record into item and puts a single PayOrderVo into lst. paySet
 * controls the button's visibility. The click handler then either confirms and calls yuePay, which
 * posts item and lst to the wallet pay endpoint, or passes the record's fields on to
 * FreightPayActivity. The click handler and yuePay read item and lst, so both rely on initPages
 * having parsed a record first.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.wallet.appModel.PayAccounts;
import com.talnenix.wallet.businessModel.PayOrderVo;
import com.talnenix.wallet.businessModel.SettlementVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.freight_detail)
public class FreightDetail extends BaseActivity {

    public static final String TAG = "FreightDetail";
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.time)
    private TextView time;
    @ViewInject(R.id.psd)
    private TextView psd;
    @ViewInject(R.id.comeFrom)
    private TextView comeFrom;
    @ViewInject(R.id.driverView)
    private LinearLayout driverView;
    @ViewInject(R.id.driverName)
    private TextView driverName;
    @ViewInject(R.id.dashline)
    private View dashline;
    @ViewInject(R.id.driverPhone)
    private TextView driverPhone;
    @ViewInject(R.id.ownerView)
    private LinearLayout ownerView;
    @ViewInject(R.id.dashline2)
    private View dashline2;
    @ViewInject(R.id.carMasterName)
    private TextView carMasterName;
    @ViewInject(R.id.carMasterPhone)
    private TextView carMasterPhone;
    @ViewInject(R.id.amount)
    private TextView amount;
    @ViewInject(R.id.settledAmount)
    private TextView settledAmount;
    @ViewInject(R.id.unsettledAmount)
    private TextView unsettledAmount;
    @ViewInject(R.id.vehicleNo)
    private TextView vehicleNo;
    @ViewInject(R.id.payMethod)
    private TextView payMethod;
    @ViewInject(R.id.payType)
    private TextView payType;
    @ViewInject(R.id.settlementStatus)
    private TextView settlementStatus;
    @ViewInject(R.id.btnPay)
    private TextView btnPay;
    @ViewInject(R.id.tv_vehicleno)
    private TextView tv_vehicleno;
    @ViewInject(R.id.tv_drivername)
    private TextView tv_drivername;
    @ViewInject(R.id.tv_ownername)
    private TextView tv_ownername;

    /**
     * The parsed record. It stays null when the extra is missing or parsing throws, because the
     * exception is caught at the end of initPages.
     */
    private SettlementVo item;
    /**
     * Payment orders sent by yuePay; initPages adds at most one entry.
     */
    private List<PayOrderVo> lst;
    private PayOrderVo payOrderVo;

    @Override
    public void initPages() {

        back.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        title.setText("详情");
        // A fresh list on each initPages call, so it holds only the entry added at the end of the
        // parse block.
        lst = new ArrayList<>();

        // The extra keyed "FreightDetail" carries the SettlementVo serialized as JSON text.
        String obj = getIntent().getStringExtra("FreightDetail");
        try {
            if (obj != null) {
                item = JSON.parseObject(obj, SettlementVo.class);

            if (item != null) {
                time.setText(item.getTradeDate());
                psd.setText(item.getTradeBillNo());
                // TextUtils.isEmpty covers both null and "", so a missing amount shows "0元", and
                // "120.5" shows "120.5元"; the two lines below follow the same rule.
                amount.setText(TextUtils.isEmpty(item.getLossesAmount())?"0元":item.getLossesAmount() + "元");
                settledAmount.setText(TextUtils.isEmpty(item.getSettledBalanceAmount())?"0元":item.getSettledBalanceAmount() + "元");
                unsettledAmount.setText(TextUtils.isEmpty(item.getNeedAmount())?"0元":item.getNeedAmount() + "元");

                // Any exception in this block, such as equals called on a null field, jumps to the
                // catch below, so labels set before it keep their values and later ones stay as
                // the layout left them.
                if (item.getInorout().equals("1")) {
                    vehicleNo.setText(item.getPayerName());

                } else if (item.getInorout().equals("2")) {
                    // For direction "2" the driver and owner rows appear, and the trade bill type
                    // decides what their captions and values mean; other bill types keep the
                    // layout's captions.
                    driverView.setVisibility(View.VISIBLE);
                    ownerView.setVisibility(View.VISIBLE);
                    dashline2.setVisibility(View.VISIBLE);
                    if (item.getTradeBillType().equals("1")) {
                        tv_vehicleno.setText("托运人    ");
                        tv_drivername.setText("托运客户");
                        tv_ownername.setText("承运商    ");

                        vehicleNo.setText(item.getConsignPerson());//托运人
                        driverName.setText(item.getConsignCustomer());//托运客户
                        carMasterName.setText(item.getContinuePerson());//承运商
                    } else if (item.getTradeBillType().equals("2")) {
                        tv_vehicleno.setText("车牌号    ");
                        tv_drivername.setText("司机姓名");
                        tv_ownername.setText("车主姓名");
                        vehicleNo.setText(item.getVehicleNumber());//车牌号
                        driverName.setText(item.getDriver());//司机姓名
                        carMasterName.setText(item.getCarOwnerName());//车主姓名
                    }
                }

                // Payment mode codes "1" to "5" map to display names; any other code leaves the
                // label unchanged.
                if (item.getPaymentMode().equals("1")) {
                    payMethod.setText("现金");
                } else if (item.getPaymentMode().equals("2")) {
                    payMethod.setText("银行卡");
                } else if (item.getPaymentMode().equals("3")) {
                    payMethod.setText("结算账户");
                } else if (item.getPaymentMode().equals("4")) {
                    payMethod.setText("油卡");
                } else if (item.getPaymentMode().equals("5")) {
                    payMethod.setText("月结");
                }
                payType.setText(item.getFeeTypeValue());

                    // For direction "1" the payee status sets the main state and the payer status
                    // refines it. Example: payee "1" with payer "3" gives "已付款", while payee "1"
                    // with any other payer value gives "未结算". Payee "3" with payer "1" gives
                    // "已收款".
                    if(item.getInorout().equals("1")) {
                        if (item.getPayeeBalanceStatus().equals("1")) {
                            if("3".equals(item.getPayerBalanceStatus())){
                                settlementStatus.setText("已付款");
                            }else{
                                settlementStatus.setText("未结算");
                            }
                        } else if (item.getPayeeBalanceStatus().equals("2")) {
                            settlementStatus.setText("部分结算");
                        } else if (item.getPayeeBalanceStatus().equals("3")) {
                            if("1".equals(item.getPayerBalanceStatus())){
                                settlementStatus.setText("已收款");
                            }else{
                                settlementStatus.setText("已结算");
                            }
                        }
                        if(!item.getPayeeBalanceStatus().equals("3")){
                        }
                    }else if(item.getInorout().equals("2")) {
                        // For direction "2" the roles swap: the payer status leads and the payee
                        // status refines it. Example: payer "3" with payee "1" gives "已付款".
                        if (item.getPayerBalanceStatus().equals("1")) {
                            if("3".equals(item.getPayeeBalanceStatus())){
                                settlementStatus.setText("已收款");
                            }else{
                                settlementStatus.setText("未结算");
                            }
                        } else if (item.getPayerBalanceStatus().equals("2")) {
                            settlementStatus.setText("部分结算");
                        } else if (item.getPayerBalanceStatus().equals("3")) {
                            if("1".equals(item.getPayeeBalanceStatus())){
                                settlementStatus.setText("已付款");
                            }else{
                                settlementStatus.setText("已结算");
                            }
                        }
                        // paySet is the only shown code that makes the pay button visible, and it
                        // is reached only here, for direction "2" with a payer status other than
                        // "3".
                        if(!item.getPayerBalanceStatus().equals("3")){
                            paySet(item);
                        }

                    }


                    // This single order carries the fee type, the outstanding amount and the
                    // detail id. It is built for every parsed record, whatever its direction, and
                    // it is the list yuePay submits.
                    payOrderVo = new PayOrderVo();
                    payOrderVo.setFeeTypeCode(item.getLossesFeeType());
                    payOrderVo.setAmount(item.getNeedAmount());
                    payOrderVo.setLossesDetailId(item.getLossesDetailId());
                    lst.add(payOrderVo);

                }
            }
        } catch (Exception e) {
            // Failures are only printed, and the screen stays open with whatever was filled in.
            e.printStackTrace();
        }
    }

    /**
     * 根据单据类型、费用类型和来源系统决定是否显示支付按钮
     */
    private void paySet(SettlementVo item) {
        // The button appears only when the fee type code is on the list for the bill type. Bill
        // type "1" needs fee type "1", "5", "6", "7" or "88". Bill type "2" needs "18"–"21", "93"
        // or "94", and also source system "1" or "2". Example: bill type "2", fee "19", source "3"
        // keeps the button hidden.
        if(item.getTradeBillType().equals("1")){
            if(item.getLossesFeeType().equals("1")||item.getLossesFeeType().equals("5")||
                    item.getLossesFeeType().equals("6")||item.getLossesFeeType().equals("7")||
                    item.getLossesFeeType().equals("88")){
                btnPay.setVisibility(View.VISIBLE);
            }

        }else if(item.getTradeBillType().equals("2")){
            if((item.getLossesFeeType().equals("18")
                    ||item.getLossesFeeType().equals("19")
                    ||item.getLossesFeeType().equals("20")
                    ||item.getLossesFeeType().equals("21")
                    ||item.getLossesFeeType().equals("93")
                    ||item.getLossesFeeType().equals("94"))
                    &&(item.getSysSource().equals("1")||item.getSysSource().equals("2"))) {//来源系统
                btnPay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pays the outstanding amount directly from the record, with lst as the list of paid orders.
     * Only the confirmation dialog in onClickListener calls it.
     */
    private  void yuePay(){
        PayAccounts.Request req = new PayAccounts.Request();
        req.setTradeBillType(item.getTradeBillType());
        req.setOrderId(item.getTradeBillId());
        req.setOtherUserId(item.getPayeeMemberId());
        req.setOrderNo(item.getTradeBillNo());
        // Prefers the stored ZTC_USER_ID and falls back to APP_USER_ID when that value is the
        // empty default.
        req.setUserId(mgr.getVal(UniqueKey.ZTC_USER_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ZTC_USER_ID, ""));
        req.setPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE));
        req.setPaymentMode(item.getPaymentMode());//支付类型(1：现金,2：银行卡,3：结算账户,4：油卡,5：月结)
        req.setAmountMoney(item.getNeedAmount());

        req.setPayOrders(lst);
        // On success a dialog reports payment and closes this screen when it is clicked. Any other
        // outcome is left to AHandler's own handling.
        ApiCaller.call(this, "walletNew/api/pay/payAccounts", req, true, false,
                new ApiCaller.AHandler(this, SimpleResponse.class, false, null, null){
                    @Override
                    protected void onOk(Object data) {
                        DialogUtil.inform(FreightDetail.this.mContext, "支付成功！",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        FreightDetail.this.finish();
                                    }
                                });
                    }
                });
    }
    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btnPay:

                // Only bill type "2" from source system "1" pays in place after the confirmation
                // dialog. Every other case where the button is visible (bill type "1", or type "2"
                // from source "2") opens FreightPayActivity instead.
                if(item.getTradeBillType().equals("2")&&item.getSysSource().equals("1")){
                    DialogUtil.inform(mContext, "你确定是否要支付该笔费用？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    yuePay();
                                }
                            });
                }else {
                    // Both orderId and tradeBillId carry the same trade bill id, under two keys.
                    Intent i = new Intent(this, FreightPayActivity.class);
                    i.putExtra("orderId", item.getTradeBillId());
                    i.putExtra("orderNo", item.getTradeBillNo());
                    i.putExtra("tradeBillType", item.getTradeBillType());
                    i.putExtra("tradeBillId", item.getTradeBillId());
                    i.putExtra("payeeId", item.getPayeeMemberId());

                    i.putExtra("amount", item.getNeedAmount());
                    i.putExtra("feeTypeCode", item.getLossesFeeType());
                    i.putExtra("settleMode", item.getSettleMode());
                    i.putExtra("lossesDetailId", item.getLossesDetailId());
                    i.putExtra("sysSource", item.getSysSource());//来源系统
                    // The "from" extra tells FreightPayActivity which screen started it.
                    i.putExtra("from", "FreightDetail");
                    startActivity(i);
                    // Finishing removes this detail screen from the back stack, so leaving the pay
                    // screen does not return to it.
                    finish();
                }
                break;
        }
    }

}
