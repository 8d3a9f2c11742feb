/*
 * Confirms pickup of a supplemented waybill and submits it. The MyDocumentBean passed as "bean"
 * pre-fills the order number, goods text and total fee. A scan can replace the order number
 * through exec, and the edit screen's result rewrites the goods text in onActivityResult. Payment
 * choice is held in two string fields: chargeType is 1 for pay now, 3 for pay on arrival and 4 for
 * rebate, and for 1 and 4 gpChargeType must also be 1 (cash) or 2 (online), chosen in a panel that
 * expands below the button. The confirm button asks for confirmation, then confirmModify checks
 * the choices, builds the request from those fields, the inputs and AccountMgr values, and on
 * success returns RESULT_OK and closes.
 */
package com.talnenix.kxtxmember.chezhu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.chengyuan.Modify_Order_V4;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.scan.CallBack;
import com.talnenix.kxtxmember.scan.ScanUtil;
import com.talnenix.kxtxmember.ui.openplatform.model.GoodsInfo;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.InputFilterDecimal;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.order.appModel.ConfirmModifyApi;
import com.talnenix.order.appModel.MyDocumentBean;

/**
 * 运单补录确认揽收
 */
public class ConfirmAccept extends RootActivity implements View.OnClickListener, CallBack {

    AccountMgr mgr;
    private ImageView iv_scan;
    private EditText et_order_no;
    private TextView tv_modify;
    private TextView tv_order_info;
    private EditText et_order_money;
    private TextView tv_cash_payment;
    private TextView tv_end_payment;
    private TextView tv_return_payment;
    private ImageView iv_sanjiao;
    private LinearLayout ll_xianfu;
    private TextView tv_cash_payment_real;
    private ImageView iv_preferential;
    private TextView tv_online_payment;
    private ImageView iv_sanjiao_return;
    private TextView tv_cash_payment_return;
    private TextView tv_online_payment_return;
    private ImageView iv_preferential_return;
    private TextView tv_confirm_accept;
    private LinearLayout ll_return_pay;
    /**
     * "0" means no payment method chosen; confirmModify refuses to submit in that state.
     */
    private String chargeType = "0";
    /**
     * Reset to "0" whenever chargeType changes, so a cash/online choice made under one method does
     * not carry over to another.
     */
    private String gpChargeType = "0";//二级支付方式
    private String operType;
    int selectedDrawable;
    int cancelDrawable;
    int cancelWhiteBG;
    private static final int REQUEST_CODE = 1002;
    MyDocumentBean documentBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_langshou);
        mgr = new AccountMgr(this);
        // initDate must run before initView, because initView fills the fields from documentBean.
        // The drawables are assigned after initClick, but before any click can read them, since
        // listeners fire only after onCreate returns.
        initDate();
        initView();
        initClick();

        selectedDrawable = getSelectedResources();
        cancelDrawable = getCancelResources();
        cancelWhiteBG = R.drawable.settlement_btn_shape_white;

    }

    private int getSelectedResources() {
        return R.drawable.settlement_btn_shape_yellow;
    }

    private int getCancelResources() {
        return R.drawable.settlement_btn_shape;
    }

    private void initClick() {
        findViewById(R.id.back_iv).setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        tv_modify.setOnClickListener(this);
        tv_cash_payment.setOnClickListener(this);
        tv_end_payment.setOnClickListener(this);
        tv_return_payment.setOnClickListener(this);
        tv_cash_payment_real.setOnClickListener(this);
        tv_online_payment.setOnClickListener(this);
        tv_cash_payment_return.setOnClickListener(this);
        tv_online_payment_return.setOnClickListener(this);
        tv_confirm_accept.setOnClickListener(this);
        et_order_money.setFilters(new InputFilter[]{new InputFilterDecimal(5, 2)});
        //金额输入校验
        et_order_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText on the field inside this callback re-enters it with the new text, so
                // each correction below is checked again.
                String string = s.toString().trim();
                // A leading "." clears the field, so the amount always starts with a digit.
                if (string.startsWith(".")) {
                    et_order_money.setText("");
                }
                // Drops one leading zero unless a decimal point follows: "05" becomes "5", while
                // "0.5" stays. The cursor is put back at the end.
                if (string.length() >= 2 && string.startsWith("0") && !string.startsWith("0.")) {
                    string = string.substring(1);
                    et_order_money.setText(string);
                    et_order_money.setSelection(string.length());

                }
                // Only text of five or more characters is parsed. Anything above 20000, such as
                // "25000", is replaced by "20000.00", and its 8 characters put the cursor at the
                // end.
                if (string.length() >= 5) {
                    Double aDouble = Double.parseDouble(s.toString());
                    if (aDouble > 20000) {
                        et_order_money.setText("20000.00");
                        et_order_money.setSelection(8);
                        showToastInCenter("费用合计不能大于20000.00");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initDate() {
        // May be null when started without the extra. initView and the modify button check for
        // this first.
        documentBean = (MyDocumentBean) getIntent().getSerializableExtra("bean");
    }

    private void initView() {
        iv_scan = (ImageView) findViewById(R.id.iv_scan);
        et_order_no = (EditText) findViewById(R.id.et_order_no);
        tv_modify = (TextView) findViewById(R.id.tv_modify);
        tv_order_info = (TextView) findViewById(R.id.tv_order_info);
        et_order_money = (EditText) findViewById(R.id.et_order_money);
        tv_cash_payment = (TextView) findViewById(R.id.tv_cash_payment);
        tv_end_payment = (TextView) findViewById(R.id.tv_end_payment);
        tv_return_payment = (TextView) findViewById(R.id.tv_return_payment);
        iv_sanjiao = (ImageView) findViewById(R.id.iv_sanjiao);
        ll_xianfu = (LinearLayout) findViewById(R.id.ll_xianfu);
        tv_cash_payment_real = (TextView) findViewById(R.id.tv_cash_payment_real);
        iv_preferential = (ImageView) findViewById(R.id.iv_preferential);
        tv_online_payment = (TextView) findViewById(R.id.tv_online_payment);
        iv_sanjiao_return = (ImageView) findViewById(R.id.iv_sanjiao_return);
        tv_cash_payment_return = (TextView) findViewById(R.id.tv_cash_payment_return);
        tv_online_payment_return = (TextView) findViewById(R.id.tv_online_payment_return);
        iv_preferential_return = (ImageView) findViewById(R.id.iv_preferential_return);
        tv_confirm_accept = (TextView) findViewById(R.id.tv_confirm_accept);
        ll_return_pay = (LinearLayout) findViewById(R.id.ll_return_pay);

        if (documentBean != null) {
            et_order_no.setText(documentBean.getOrderNo());
            // Puts the cursor after the pre-filled text. The same is done for the fee.
            et_order_no.setSelection(documentBean.getOrderNo().length());
            tv_order_info.setText(documentBean.getGoodInfo());
            et_order_money.setText(documentBean.totalFee);
            et_order_money.setSelection(documentBean.totalFee.length());
        }
        setTitle("确认揽收");
    }

    /* 扫描二维码 */
    private void startScan() {
        ScanUtil.startScanForResult(this, this, 0, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv://返回
                // Leaving asks first, because the entered data is discarded: the first button
                // calls onBack and the other only closes the dialog.
                DialogUtil.inform(this, "是否确认取消保存当前所录入的信息？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBack();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.iv_scan://扫描二维码
                startScan();
                break;
            case R.id.tv_modify://修改资料
                if (documentBean != null) {
                    // Opens the edit screen for this bill. REQUEST_CODE lets onActivityResult
                    // recognise its reply.
                    Modify_Order_V4.startActivityForResult(this, documentBean.billId, REQUEST_CODE);
                }
                break;
            case R.id.tv_cash_payment://现付
                // Only a change of method clears the sub-choice and its highlight. Tapping the
                // already chosen button keeps the cash/online choice and just toggles the panel.
                if (!"1".equals(chargeType)) {
                    chargeType = "1";
                    gpChargeType = "0";
                    setCancelWhiteTextView(tv_cash_payment_real);
                    setCancelWhiteTextView(tv_online_payment);
                }
                setChooseTextView(tv_cash_payment);
                setCancelTextView(tv_end_payment);
                setCancelTextView(tv_return_payment);
                if (ll_xianfu.getVisibility() == View.VISIBLE) {
                    ll_xianfu.setVisibility(View.GONE);
                    iv_sanjiao.setVisibility(View.GONE);
                } else {
                    ll_xianfu.setVisibility(View.VISIBLE);
                    iv_sanjiao.setVisibility(View.VISIBLE);
                }
                ll_return_pay.setVisibility(View.GONE);
                iv_sanjiao_return.setVisibility(View.GONE);
                break;
            case R.id.tv_end_payment://到付
                // Pay on arrival has no sub-choice, so both panels are closed and gpChargeType
                // stays "0".
                if (!"3".equals(chargeType)) {
                    chargeType = "3";
                    gpChargeType = "0";
                }
                setChooseTextView(tv_end_payment);
                setCancelTextView(tv_cash_payment);
                setCancelTextView(tv_return_payment);

                ll_xianfu.setVisibility(View.GONE);
                iv_sanjiao.setVisibility(View.GONE);
                ll_return_pay.setVisibility(View.GONE);
                iv_sanjiao_return.setVisibility(View.GONE);
                break;
            case R.id.tv_return_payment://返款
                // Same pattern as pay now, but with the rebate panel; the pay-now panel is always
                // closed here.
                if (!"4".equals(chargeType)) {
                    chargeType = "4";
                    gpChargeType = "0";
                    setCancelWhiteTextView(tv_cash_payment_return);
                    setCancelWhiteTextView(tv_online_payment_return);
                }
                setChooseTextView(tv_return_payment);
                setCancelTextView(tv_end_payment);
                setCancelTextView(tv_cash_payment);
                ll_xianfu.setVisibility(View.GONE);
                iv_sanjiao.setVisibility(View.GONE);
                if (ll_return_pay.getVisibility() == View.VISIBLE) {
                    ll_return_pay.setVisibility(View.GONE);
                    iv_sanjiao_return.setVisibility(View.GONE);
                } else {
                    ll_return_pay.setVisibility(View.VISIBLE);
                    iv_sanjiao_return.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_cash_payment_real://现金支付
                // Both panels write the same gpChargeType: 1 for cash, 2 for online. Choosing one
                // highlights it, clears its sibling and collapses the panel.
                if (!"1".equals(gpChargeType)) {
                    gpChargeType = "1";
                }
                setChooseTextView(tv_cash_payment_real);
                setCancelWhiteTextView(tv_online_payment);
                layoutGone(ll_xianfu, iv_sanjiao);
                break;
            case R.id.tv_online_payment://在线支付
                if (!"2".equals(gpChargeType)) {
                    gpChargeType = "2";
                }
                setChooseTextView(tv_online_payment);
                setCancelWhiteTextView(tv_cash_payment_real);
                layoutGone(ll_xianfu, iv_sanjiao);
                break;
            case R.id.tv_cash_payment_return://现金支付
                if (!"1".equals(gpChargeType)) {
                    gpChargeType = "1";
                }
                setChooseTextView(tv_cash_payment_return);
                setCancelWhiteTextView(tv_online_payment_return);
                layoutGone(ll_return_pay, iv_sanjiao_return);
                break;
            case R.id.tv_online_payment_return://在线支付
                if (!"2".equals(gpChargeType)) {
                    gpChargeType = "2";
                }
                setChooseTextView(tv_online_payment_return);
                setCancelWhiteTextView(tv_cash_payment_return);
                layoutGone(ll_return_pay, iv_sanjiao_return);
                break;
            case R.id.tv_confirm_accept://确认揽收
                // Submission only happens through this dialog's first button.
                DialogUtil.inform(this, "确定货物信息完整，金额无误？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmModify();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    private void layoutGone(LinearLayout ll, ImageView iv) {
        ll.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
    }

    private void setChooseTextView(final TextView tv) {
        tv.setBackgroundResource(selectedDrawable);
        tv.setTextColor(getResources().getColor(R.color.white));
    }

    private void setCancelTextView(final TextView tv) {
        tv.setBackgroundResource(cancelDrawable);
        tv.setTextColor(getResources().getColor(R.color.color1));
    }

    private void setCancelWhiteTextView(final TextView tv) {
        tv.setBackgroundResource(cancelWhiteBG);
        tv.setTextColor(getResources().getColor(R.color.color1));
    }


    private void confirmModify() {
        // Checked in order: a method is required first, then pay now (1) and rebate (4) also need
        // cash or online. Pay on arrival (3) passes with gpChargeType "0".
        if ("0".equals(chargeType)) {
            showNormalToast("请选择支付方式");
            return;
        }
        if ("1".equals(chargeType) || "4".equals(chargeType)) {
            if ("0".equals(gpChargeType)) {
                showNormalToast("请选择现金或在线支付");
                return;
            }
        }
        ConfirmModifyApi.Request req = new ConfirmModifyApi.Request();
        req.companyId = mgr.getVal(UniqueKey.COMPANY_ID);
        req.companyName = mgr.getVal(UniqueKey.COMPANY_NAME);
        req.employeeId = mgr.getVal(UniqueKey.ZTC_EMPLOYEE_ID);
        req.employeeName = mgr.getVal(UniqueKey.ZTC_EMPLOYEE_NAME);
        req.chargeType = chargeType;  //支付方式
        req.gpChargeType = gpChargeType; //二级支付方式(现金或在线支付)
        // The bill id and bill number come from the passed document. The waybill number comes from
        // the edit field, which may have been typed or scanned.
        req.orderId = documentBean.billId;
        req.orderNo = documentBean.billNo; //补录单号
        req.waybillNo = et_order_no.getText().toString().trim();//运单号
        req.orgId = mgr.getVal(UniqueKey.ORG_ID); //网点code
        req.orgName = mgr.getVal(UniqueKey.ORG_NAME); //网点名称
        req.operType = "2";
        // Sent as trimmed text, as shaped by the input filter and the watcher above.
        req.totalFee = et_order_money.getText().toString().trim();
        ApiCaller.call(this, "order/api/harvestAndUpdate", req, true, false,
                new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        // The base handler runs first, then the success toast. RESULT_OK tells the
                        // caller that pickup was confirmed.
                        super.onOk(data);
                        showNormalToast("确认揽收成功");
                        setResult(RESULT_OK);
                        ConfirmAccept.this.finish();
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        // The base handling of the error header runs before the generic failure
                        // toast. The screen stays open so the user can retry.
                        super.onErr(header);
                        showNormalToast("确认揽收失败");
                    }
                });
    }

    @Override
    public void exec(Object[] objs) {
        // Scan callback. The scanned code is read from the second array element and put into the
        // order number field, with the cursor at its end.
        if (objs != null) {
            Log.d("unwaybaillactivity", "exec: " + objs.toString());
            et_order_no.setText((String) objs[1]);
            et_order_no.setSelection(((String) objs[1]).length());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the edit-screen request is used; other results leave the
        // goods text unchanged.
        if (resultCode == RESULT_OK && REQUEST_CODE == requestCode) {
            GoodsInfo goodsInfo = (GoodsInfo) data.getSerializableExtra("goodsInfo");
            // Rebuilds the summary as name, then pieces, kilograms, volume and packing: for
            // example "箱子，3件，20千克，1方，纸箱".
            tv_order_info.setText(goodsInfo.goodsName + "，" + goodsInfo.goodsNum + "件，" +
                    goodsInfo.weight + "千克，" + goodsInfo.volume + "方，" + goodsInfo.wrapType);
        }
    }

    /**
     * Reply wrapper for the pickup call; its data is the whole response body.
     */
    public static class ResponseExt extends BaseResponse {
        public ConfirmModifyApi.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
