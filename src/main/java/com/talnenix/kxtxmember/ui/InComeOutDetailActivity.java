/*
 * Shows one settlement record, income or expense, that arrives as JSON under the TAG extra, and
 * lets the user pay an unsettled expense. onCreate parses the record into item and fills the
 * amount and status views. For expenses it also calls getFreightDetail, whose response sets
 * freightDetail, labels the parties and may reveal the pay button through paySet. onClick then
 * either confirms and pays from the account with yuePay, or hands the record's fields to
 * FreightPayActivity. paySet, yuePay and the pay branch of onClick all read freightDetail, and the
 * button only appears after the response has set it.
 */
package com.talnenix.kxtxmember.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.pay.FreightPayActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.wallet.appModel.PayAccounts;
import com.talnenix.wallet.businessModel.PayOrderVo;
import com.talnenix.wallet.businessModel.SettlementVo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InComeOutDetailActivity extends RootActivity implements View.OnClickListener {
    /**
     * Serves as the intent extra key that carries the record's JSON into this screen, and as the
     * "from" value passed on to FreightPayActivity.
     */
    public static String TAG = "FreightDetail";
    /*
     * 标识是收入还是支出
     */
    private int titleType = 1;

    /**
     * Trade bill number from the record, shown after "单号：".
     */
    private String wayBillnum;
    /**
     * 总金额
     */
    private String totalAmonut = "0.00";

    /**
     * 已结算
     */
    private String settlement = "0.00";

    /**
     * 未结算
     */
    private String notsettlement = "0.00";

    private String settlementDate;
    private String incomePayer;
    private String incomePayType;
    private String incomePayment;
    private String expenditurePayType;
    private String expenditurePayment;
    private String expendituredDriver;
    private String expenditureCarNum;
    private String eLDriverType;
    private String eLCarnumType;
    private String eLOwnerType;
    private String expenditureOwner;
    /**
     * Only these four views are kept as fields; every other view is looked up where it is used.
     */
    private RelativeLayout settlement_ydz_rl;//已到账rl
    private TextView settlement_ydz_tv;//已到账
    private RelativeLayout settlement_rzz_rl;//入账中rl
    private TextView settlement_rzz_tv;//入账中
    /**
     * Account store that yuePay reads for the payer's user id and phone number.
     */
    private AccountMgr mgr;

    /**
     * The single pay order built in onCreate from the record's fee type, needed amount, supplement
     * flag and loss-detail id.
     */
    private PayOrderVo payOrderVo;
    /**
     * Holds just that one order; yuePay sends this list as the request's pay orders.
     */
    private List<PayOrderVo> lst = new ArrayList<>();
    /**
     * The parsed record; onCreate finishes the activity while it is null, so all later code can
     * read it.
     */
    private SettlementVo item;
    /**
     * Set only by the getBizData response, which is requested on the expense path alone, so it
     * stays null for income records.
     */
    private FreightDetail freightDetail;

    /**
     * Party details returned by getBizData; tradeBillType "1" uses consignPerson, consignCustomer
     * and continuePerson, while "2" uses vehicleNumber, driver and carOwnerName.
     */
    public static class FreightDetail {
        // 1：运输，2：运车
        public String tradeBillType;
        // 车牌号
        public String vehicleNumber;
        // 司机
        public String driver;
        // 托运客户
        public String consignCustomer;
        // 车主
        public String carOwnerName;
        // 托运人
        public String consignPerson;
        // 承运商
        public String continuePerson;
    }

    /**
     * Response wrapper whose body the JSON parser fills; getData exposes that body as the data
     * which onOk in getFreightDetail casts to FreightDetail.
     */
    public static class ResponseExt extends BaseResponse {
        public FreightDetail body;

        @Override
        public Object getData() {
            return body;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incomedetail);
        setOnBackClickListener();
        settlement_ydz_tv = (TextView) findViewById(R.id.settlement_ydz_tv);
        settlement_rzz_tv = (TextView) findViewById(R.id.settlement_rzz_tv);
        settlement_ydz_rl = (RelativeLayout) findViewById(R.id.settlement_ydz_rl);
        settlement_rzz_rl = (RelativeLayout) findViewById(R.id.settlement_rzz_rl);

        mgr = new AccountMgr(getApplicationContext());

        // A missing extra or a parse that yields no object leaves item null, which the check after
        // this block turns into finish().
        String json = getIntent().getStringExtra(TAG);
        if (null != json) {
            try {
                item = JSON.parseObject(json, SettlementVo.class);
                if (item != null) {
                    settlementDate = item.getTradeDate();
                    wayBillnum = item.getTradeBillNo();
                    // Each amount keeps its "0.00" default when the record's value is null or
                    // empty.
                    if (!TextUtils.isEmpty(item.getLossesAmount())) {
                        totalAmonut = item.getLossesAmount();
                    }
                    if (!TextUtils.isEmpty(item.getBalanceAmount())) {
                        settlement = item.getBalanceAmount();
                    }
                    if (!TextUtils.isEmpty(item.getNopayAmount())) {
                        notsettlement = item.getNopayAmount();
                    }
                    // Only "2" switches to the expense layout; "1" keeps titleType at 1, and so
                    // does any other value, which gives the income layout.
                    if (item.getInorout().equals("1")) {
                        titleType = 1;
                        incomePayer = item.getPayerName();
                        findViewById(R.id.income_ll).setVisibility(View.VISIBLE);

                    } else if (item.getInorout().equals("2")) {
                        titleType = 2;
                    }
                    // Maps the payment-mode code to a display label stored for both directions; a
                    // code outside this chain, such as "7", leaves both labels null.
                    if (item.getPaymentMode().equals("1")) {
                        incomePayment = "现金";
                        expenditurePayment = "现金";
                    } else if (item.getPaymentMode().equals("2")) {
                        incomePayment = "银行卡";
                        expenditurePayment = "银行卡";
                    } else if (item.getPaymentMode().equals("3")) {
                        incomePayment = "结算账户";
                        expenditurePayment = "结算账户";
                    } else if (item.getPaymentMode().equals("4")) {
                        incomePayment = "油卡";
                        expenditurePayment = "油卡";
                    } else if (item.getPaymentMode().equals("5")) {
                        incomePayment = "POS";
                        expenditurePayment = "POS";
                    } else if (item.getPaymentMode().equals("6")) {
                        incomePayment = "微信";
                        expenditurePayment = "微信";
                    } else if (item.getPaymentMode().equals("8")) {
                        incomePayment = "支付宝";
                        expenditurePayment = "支付宝";
                    } else if (item.getPaymentMode().equals("9")) {
                        incomePayment = "卡行白条";
                        expenditurePayment = "卡行白条";
                    } else if (item.getPaymentMode().equals("10")) {
                        incomePayment = "中国银行";
                        expenditurePayment = "中国银行";
                    } else if (item.getPaymentMode().equals("11")) {
                        incomePayment = "银联";
                        expenditurePayment = "银联";
                    }

                    // The fee type label is the same for both directions and is shown again
                    // directly from item further down.
                    incomePayType = item.getFeeTypeValue();
                    expenditurePayType = item.getFeeTypeValue();

                    // This order is what yuePay sends as the account payment.
                    payOrderVo = new PayOrderVo();
                    payOrderVo.setFeeTypeCode(item.getLossesFeeType());
                    payOrderVo.setAmount(item.getNeedAmount());
                    payOrderVo.setIsSupplementBill(item.getIsSupplementBill());
                    payOrderVo.setLossesDetailId(item.getLossesDetailId());
                    lst.add(payOrderVo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (item == null) {
            finish();
            return;
        }
        // The arrived and in-progress rows appear only when both amounts are present and non-zero.
        // For example, arrived "12.5" with paying "0" hides both rows, while "12.5" with "3" shows
        // "12.50" and "3.00".
        if (StringUtils.IsEmptyOrNullString(item.getPayingAmount())
                || StringUtils.IsEmptyOrNullString(item.getArrivedAmount())
                || Double.parseDouble(item.getPayingAmount()) == 0
                || Double.parseDouble(item.getArrivedAmount()) == 0) {
            settlement_ydz_rl.setVisibility(View.GONE);
            settlement_rzz_rl.setVisibility(View.GONE);
        } else {
            settlement_ydz_tv.setText(new DecimalFormat("0.00").format(Double.parseDouble(item.getArrivedAmount())));
            settlement_rzz_tv.setText(new DecimalFormat("0.00").format(Double.parseDouble(item.getPayingAmount())));
        }
        // TextUtils.isEmpty treats null and "" alike, so the latest expected arrival date is shown
        // only when a paying amount is present.
        if(TextUtils.isEmpty(item.getPayingAmount())){
            ((TextView) findViewById(R.id.icd_settlement_date_tv)).setVisibility(View.GONE);
        }else {
            ((TextView) findViewById(R.id.icd_settlement_date_tv)).setText("预计最晚到账：" + item.getArrivalDate());
        }
        ((TextView) findViewById(R.id.icd_waybillnum_tv)).setText("单号：" + wayBillnum);

        // Normalizes to two decimals, e.g. "12.5" becomes "12.50"; the "0.00" default passes
        // through unchanged.
        if (!StringUtils.IsEmptyOrNullString(totalAmonut)) {
            totalAmonut = new DecimalFormat("0.00").format(Double.parseDouble(totalAmonut));
        }

        ((TextView) findViewById(R.id.icd_amount_tv)).setText("¥ " + totalAmonut);

        if (!StringUtils.IsEmptyOrNullString(settlement)) {
            settlement = new DecimalFormat("0.00").format(Double.parseDouble(settlement));
        }
        ((TextView) findViewById(R.id.icd_settlement_tv)).setText(settlement);

        if (!StringUtils.IsEmptyOrNullString(notsettlement)) {
            notsettlement = new DecimalFormat("0.00").format(Double.parseDouble(notsettlement));
        }

        ((TextView) findViewById(R.id.icd_notsettlement_tv)).setText(notsettlement);

        ((TextView) findViewById(R.id.settlement_type_tv)).setText("总金额（" + item.getBalanceStatus() + "）");
        ((TextView) findViewById(R.id.income_ll_paytype_tv)).setText(item.getFeeTypeValue());

        // Only the expense branch fetches freight details. paySet reveals the pay button from that
        // response, so the button can appear only for expenses.
        if (titleType == 1) {
            setTitle("收入详情");
            findViewById(R.id.income_ll).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.income_ll_payer_tv)).setText(incomePayer);
        } else {
            setTitle("支出详情");
            findViewById(R.id.expenditure_ll).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.expenditure_ll_paytype_tv)).setText(item.getFeeTypeValue());
            getFreightDetail();
        }

    }

    /**
     * Requests the party details for this bill, keyed by its transaction bill type and trade bill
     * id. The reply arrives in onOk, which stores freightDetail before paySet or the labels read
     * it.
     */
    private void getFreightDetail() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("transactionBillType", "" + item.getTransactionBillType());
        params.put("tradeBillId", item.getTradeBillId());
        ApiCaller.call(this, "v300/wallet/freight/getBizData", params, true, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                freightDetail = (FreightDetail) data;
                if (freightDetail != null) {
                    // as ui.pay.FreightDetail does: an expense its payer has not settled offers the pay button
                    if (!"3".equals(item.getPayerBalanceStatus())) {
                        paySet(item);
                    }
                    // Type "1" labels the three rows as consigner, consigning customer and
                    // carrier, and type "2" as plate number, driver and car owner. Any other type
                    // returns here, leaving linear_layout hidden and the rows unlabeled.
                    if (freightDetail.tradeBillType.equals("1")) {
                        findViewById(R.id.linear_layout).setVisibility(View.VISIBLE);
                        eLCarnumType = "托运人";
                        eLDriverType = "托运客户";
                        eLOwnerType = "承运商";
                        expenditureCarNum = freightDetail.consignPerson;
                        expendituredDriver = freightDetail.consignCustomer;
                        expenditureOwner = freightDetail.continuePerson;
                    } else if (freightDetail.tradeBillType.equals("2")) {
                        findViewById(R.id.linear_layout).setVisibility(View.VISIBLE);
                        eLCarnumType = "车牌号";
                        eLDriverType = "司机";
                        eLOwnerType = "车主";
                        expenditureCarNum = freightDetail.vehicleNumber;
                        expendituredDriver = freightDetail.driver;
                        expenditureOwner = freightDetail.carOwnerName;
                    } else {
                        return;
                    }
                    ((TextView) findViewById(R.id.expenditure_ll_owner_type)).setText(eLOwnerType);
                    ((TextView) findViewById(R.id.expenditure_ll_driver_type)).setText(eLDriverType);
                    ((TextView) findViewById(R.id.expenditure_ll_car_num_type)).setText(eLCarnumType);

                    // Empty or null party values are shown as "无" rather than left blank.
                    if (TextUtils.isEmpty(expenditureOwner)) {
                        ((TextView) findViewById(R.id.expenditure_ll_owner_tv)).setText("无");
                    } else {
                        ((TextView) findViewById(R.id.expenditure_ll_owner_tv)).setText(expenditureOwner);
                    }

                    if (TextUtils.isEmpty(expendituredDriver)) {
                        ((TextView) findViewById(R.id.expenditure_ll_driver_tv)).setText("无");
                    } else {
                        ((TextView) findViewById(R.id.expenditure_ll_driver_tv)).setText(expendituredDriver);
                    }

                    if (TextUtils.isEmpty(expenditureCarNum)) {
                        ((TextView) findViewById(R.id.expenditure_ll_car_num_tv)).setText("无");
                    } else {
                        ((TextView) findViewById(R.id.expenditure_ll_car_num_tv)).setText(expenditureCarNum);
                    }

                }
            }
        });

    }

    /**
     * Shows btnPay and makes this activity its listener only for payable fee types: transport fees
     * 1, 5, 6, 7 or 88, or car-transport fees 18 to 21, 93 or 94 with sysSource "1" or "2". For
     * example, type "2" with fee "19" and sysSource "3" keeps the button hidden.
     */
    private void paySet(SettlementVo item) {
        // 运输
        if (freightDetail.tradeBillType.equals("1")) {
            if (item.getLossesFeeType().equals("1") || item.getLossesFeeType().equals("5") || item.getLossesFeeType().equals("6") || item.getLossesFeeType().equals("7") || item.getLossesFeeType().equals("88")) {
                TextView btnPay = (TextView) findViewById(R.id.btnPay);
                btnPay.setVisibility(View.VISIBLE);
                btnPay.setOnClickListener(this);
            }

        }
        // 运车
        else if (freightDetail.tradeBillType.equals("2")) {
            if (item.getLossesFeeType().equals("18") || item.getLossesFeeType().equals("19") || item.getLossesFeeType().equals("20") || item.getLossesFeeType().equals("21") || item.getLossesFeeType().equals("93") || item.getLossesFeeType().equals("94")) {
                if (item.getSysSource().equals("1") || item.getSysSource().equals("2")) {
                    TextView btnPay = (TextView) findViewById(R.id.btnPay);
                    btnPay.setVisibility(View.VISIBLE);
                    btnPay.setOnClickListener(this);
                }
            }
        }

    }


    /**
     * Pays the needed amount straight from the account through payAccounts, with lst as the order
     * list. On success a dialog tells the user, and clicking it closes the screen.
     */
    private void yuePay() {
        PayAccounts.Request req = new PayAccounts.Request();
        req.setTradeBillType(freightDetail.tradeBillType);
        req.setOrderId(item.getTradeBillId()); // 单据id
        req.setOtherUserId(item.getPayeeMemberId()); // 收款方
        req.setOrderNo(item.getTradeBillNo());
        // The payer id is ZTC_USER_ID, or APP_USER_ID when that value is empty.
        req.setUserId(mgr.getVal(UniqueKey.ZTC_USER_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ZTC_USER_ID, "")); // 付款方
        req.setPhoneNum(mgr.getVal(UniqueKey.APP_MOBILE)); // 付款方手机号
        req.setPaymentMode(item.getPaymentMode());
        req.setAmountMoney(item.getNeedAmount()); // 支付金额
        req.setPayOrders(lst);
        ApiCaller.call(this, "walletNew/api/pay/payAccounts", req, true, false, new ApiCaller.AHandler(this, SimpleResponse.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                DialogUtil.inform(InComeOutDetailActivity.this, "支付成功！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Car-transport bills with sysSource "1" are paid here after a confirmation dialog; every
        // other payable case opens FreightPayActivity with the record's fields.
        switch (v.getId()) {
            case R.id.btnPay: {

                // 运车账户支付
                if (freightDetail.tradeBillType.equals("2") && item.getSysSource().equals("1")) {
                    DialogUtil.inform(this, "你确定是否要支付该笔费用？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            yuePay();
                        }
                    });
                } else {
                    Intent i = new Intent(this, FreightPayActivity.class);
                    i.putExtra("orderId", item.getTradeBillId()); // 单据ID
                    i.putExtra("orderNo", item.getTradeBillNo());
                    i.putExtra("tradeBillType", freightDetail.tradeBillType); // 1:运输，2：运车
                    i.putExtra("tradeBillId", item.getTradeBillId()); // 单据id
                    i.putExtra("payeeId", item.getPayeeMemberId()); // 收款方
                    i.putExtra("payeeName", item.getPayeeName()); // 收款方名称
                    i.putExtra("amount", item.getNeedAmount()); // 支付金额
                    i.putExtra("feeTypeCode", item.getLossesFeeType()); // 费用类型
                    i.putExtra("settleMode", item.getSettleMode());
                    i.putExtra("lossesDetailId", item.getLossesDetailId());
                    i.putExtra("sysSource", item.getSysSource());
                    i.putExtra("transactionBillType", "" + item.getTransactionBillType());
                    i.putExtra("from", TAG);
                    i.putExtra("type", "8");
                    i.putExtra("isSupplementBill", item.getIsSupplementBill());
                    i.putExtra("tradeBillCreateTime", item.getTradeDate());
                    i.putExtra("tradeType", item.getTradeType());
                    startActivity(i);
                    // This screen closes right after launching the payment screen, so backing out
                    // of that screen does not return here.
                    finish();
                }

            }
            break;
        }
    }
}
