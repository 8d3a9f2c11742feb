/*
 * Shows the details of one order, looked up by the order number passed to start, and offers the
 * actions that fit its status and payment type. onCreate calls loadData; on success the response
 * is stored in cache and paint fills the views, rebuilds the action buttons and, for status "11",
 * starts a countdown that ticks once a second. Cancelling, refusing a supplement and confirming
 * receipt each send a request and reload on success, while paying and paying a supplement open
 * GpPayActivity with a ThirdPay request. cache, msPayDue and timer are shared between these steps,
 * and cache must be set before paint runs because most of the checks read it.
 */
package com.talnenix.kxtxmember.huozhu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.MapOrderStatus_For_GongPei;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn;
import com.talnenix.kxtxmember.view.TextViewBorder2;
import com.talnenix.kxtxmember.view.TextViewBorder3;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.gp.model.appModel.CancelGpOrder;
import com.talnenix.order.gp.model.appModel.ConfirmSignGpOrder;
import com.talnenix.order.gp.model.appModel.GetOrderGpDetail;
import com.talnenix.order.gp.model.appModel.RefuseSupplementGpOrder;
import com.talnenix.order.gp.model.businessModel.OrderPo;
import com.talnenix.wallet.appModel.ThirdPay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GpOrderDetail extends ActivityWithTitleBar{

    /**
     * Unit sizes used by getTimeLeft to split a gap in milliseconds into days, hours, minutes and
     * seconds.
     */
    private static final long MS_IN_DAY = 24 * 60 * 60 * 1000;
    private static final long MS_IN_HOUR = 60 * 60 * 1000;
    private static final long MS_IN_MIN = 60 * 1000;
    private static final long MS_IN_SEC = 1000;
    /**
     * Equal to what getTimeLeft returns once the gap is used up, so updateTimeLeft can compare
     * against it to detect expiry.
     */
    private static final String ZERO_SEC = "0秒";

    private TextView tv_num;
    private TextView tv_carrier;
    private TextView tv_time;
    private TextView tv_tel;
    private TextViewBorder2 tv_status;
    private TextView tv_from_name;
    private TextView tv_from_addr;
    private TextView tv_from_tel;
    private TextView tv_to_name;
    private TextView tv_to_addr;
    private TextView tv_to_tel;
    private TextView tv_goods;
    private TextView tv_pick_time;
    private LinearLayout ll_daishou;
    private TextView tv_daishou;
    private TextView tv_remark;
    private TextView tv_sum;
    private TextView tv_payway;
    private RelativeLayout rl_detail;
    /**
     * Row that holds the action buttons; paint clears and refills it on every load, and its
     * children are all created by addBtn.
     */
    private LinearLayout ll_btn_stub;
    private View v_line;
    private LinearLayout ll_content;

    @Override
    protected int getLayout() {
        return R.layout.gp_order_detail;
    }

    @Override
    protected String getTitleText() {
        return "订单详情";
    }

    @Override
    protected void findViews() {
        super.findViews();

        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        tv_time_left = (TextView) findViewById(R.id.tv_time_left);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_carrier = (TextView) findViewById(R.id.tv_carrier);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_status = (TextViewBorder2) findViewById(R.id.tv_status);
        tv_from_name = (TextView) findViewById(R.id.tv_from_name);
        tv_from_addr = (TextView) findViewById(R.id.tv_from_addr);
        tv_from_tel = (TextView) findViewById(R.id.tv_from_tel);
        tv_to_name = (TextView) findViewById(R.id.tv_to_name);
        tv_to_addr = (TextView) findViewById(R.id.tv_to_addr);
        tv_to_tel = (TextView) findViewById(R.id.tv_to_tel);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_pick_time = (TextView) findViewById(R.id.tv_pick_time);
        ll_daishou = (LinearLayout) findViewById(R.id.ll_daishou);
        tv_daishou = (TextView) findViewById(R.id.tv_daishou);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_payway = (TextView) findViewById(R.id.tv_payway);
        v_line = findViewById(R.id.v_line);
        rl_detail = (RelativeLayout) findViewById(R.id.rl_detail);
        ll_btn_stub = (LinearLayout) findViewById(R.id.ll_btn_stub);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order number must already be in the launching intent, because loadData reads it
        // straight away.
        loadData();
    }

    private void clearBtns(){
        // Drops every button, the invisible padding ones included, so a reload starts from an
        // empty row.
        ll_btn_stub.removeAllViews();
    }

    /**
     * Adds a visible button at the end of the row.
     */
    private void addBtn(String text, TextViewBorder3.STYLE style, View.OnClickListener lis){
        addBtn(text, style, lis, -1, true);
    }

    /**
     * Adds an invisible, empty, click-free button at the front; INVISIBLE still takes up a slot,
     * so it pushes the real buttons to the right.
     */
    private void addPaddingBtn(){
        addBtn("", TextViewBorder3.STYLE.ORANGE_SOLID, null, 0, false);
    }

    /**
     * Each button has width 0 and weight 1, so every child, padding included, gets an equal share
     * of the row. leftMargin is in raw pixels, while the height is converted from 40 dip. An index
     * of 0 inserts at the front and any other value appends.
     */
    private void addBtn(String text, TextViewBorder3.STYLE style, View.OnClickListener lis, int index, boolean visible){
        TextViewBorder3 tv = new TextViewBorder3(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, Utils.dip2px(this, 40), 1);
        lp.leftMargin = 20;
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setStyle(style);
        tv.setOnClickListener(lis);
        tv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if(index == 0){
            ll_btn_stub.addView(tv, index);
        }else{
            ll_btn_stub.addView(tv);
        }
    }

    /**
     * Removes only the first child whose text matches. The loop stops right after the removal, so
     * the shifted indices are never read. Padding buttons have empty text and are never matched by
     * a real label.
     */
    private void removeBtnByText(String text){
        int count = ll_btn_stub.getChildCount();
        for(int i=0;i<count;++i){
            TextView child = (TextView)ll_btn_stub.getChildAt(i);
            if(child.getText().toString().equals(text)){
                ll_btn_stub.removeViewAt(i);
                break;
            }
        }
    }

    /**
     * Latest order details from loadData. It is null until the first load succeeds; the action
     * methods only run from buttons that paint creates, and by then cache is set.
     */
    private GetOrderGpDetail.Reponse cache;
    /**
     * The dialog text depends on the payment state. Cash orders ("2") and online orders still
     * awaiting payment get a plain confirmation. Every other case, such as an online order that is
     * already paid, gets a title plus a note that the refund is returned within 48 hours.
     */
    private void cancel() {
        final DialogTitleContentButton2 dlg = new DialogTitleContentButton2(this);
        if("2".equals(cache.getOrderPo().getPayType())){
            dlg.setContent("确定要取消该订单么？");
        }else{
            if(waitPay(cache.getOrderPo().getOrderStatus(), cache.getOrderPo().getPayType())) {
                dlg.setContent("确定要取消该订单么？");
            }else{
                dlg._setTitle("确定要取消该订单么？").setContent("取消成功后，您的退款将在48小时内退回至您的结算账号。");
            }
        }
        dlg.setBtnLeftText("点错了")
                .setBtnRightText("确定")
                .setBtnRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        // The request is sent only after the user confirms with the right-hand
                        // button; the left-hand button just closes the dialog.
                        doCancel();
                    }
                })
              .setContentGravity(Gravity.LEFT)
              .show();
    }

    private void doCancel() {
        CancelGpOrder.Request req = new CancelGpOrder.Request();
        req.setOrderNo(cache.getOrderPo().getOrderNo());
        new ApiCaller();
        ApiCaller.call(this, "order/api/order/gpOrder/cancelGpOrder"
                , req, true, true, new ApiCaller.AHandler(this
                        , SimpleResponse.class, false, null, null){
            @Override
            protected void onOk(Object data) {
                toast("√，订单已取消~");
                // Reloading repaints the status and rebuilds the buttons for the cancelled order.
                loadData();
            }

            @Override
            protected void onErr(ResponseHeader header) {
                toast("X，订单未成功取消~");
                // Shows the server's message so the user sees why the cancellation was refused.
                new DialogTitleContentButton2(GpOrderDetail.this)
                        ._setTitle("提示")
                        .setContent(header.getMsg())
                        .setContentGravity(Gravity.CENTER)
                        .setBtnRightText("确定")
                        .show();
            }
        });
    }

    private void trace() {
        GpTrace.start(this, cache.getOrderPo().getOrderNo());
    }

    /**
     * Builds the payment request from the order's total fee and the sending network, then opens
     * the pay screen with isZengBu false. The amount must parse as a number above 0 for the pay
     * screen to open; otherwise only a toast is shown.
     */
    private void pay() {
        String total = cache.getOrderPo().getTotalFee();
        if(Float.valueOf(total) > 0) {
            ThirdPay.Request orderInfo = new ThirdPay.Request();
            orderInfo.setTotalMoney(total);
            orderInfo.setOrderId(cache.getOrderPo().getOrderNo());
            // Both the order id and the order number are filled with the same order number.
            orderInfo.setOrderNo(cache.getOrderPo().getOrderNo());
            orderInfo.setRelatedId(cache.getOrderPo().getSendNetworkNo());
            orderInfo.setRelatedName(cache.getOrderPo().getSendNetworkName());
            orderInfo.setTradeBillCreateTime(cache.getOrderPo().getSubmitTime());

            Intent intent = new Intent(this, GpPayActivity.class);
            intent.putExtra("title", "支付运费");
            intent.putExtra("isZengBu", false);
            intent.putExtra("type", "5");
            intent.putExtra("orderInfo", orderInfo);
            intent.putExtra("backMode", GpPayActivity.BACK_MODE.DEFAULT);
            startActivity(intent);
        }else{
            toast("bug: 金额为0，此时不该显示支付按钮");
        }
    }

    /**
     * Shows a dialog summarising the supplement: order number, cargo as
     * name/pieces/kilograms/volume, a route built from city and district at each end, and the
     * supplement amount. The confirm button goes on to pay the supplement and the cancel button,
     * labelled as a refusal, sends the refusal request.
     */
    private void confirmAdd() {
        final View child = getLayoutInflater().inflate(R.layout.add_fee_child, null);
        TextView tv_no = (TextView) child.findViewById(R.id.tv_no);
        TextView tv_goods = (TextView) child.findViewById(R.id.tv_goods);
        TextView tv_addr = (TextView) child.findViewById(R.id.tv_addr);
        TextView tv_sum = (TextView) child.findViewById(R.id.tv_sum);
        OrderPo sub = cache.getOrderPo();
        tv_no.setText("订单号：" + sub.getOrderNo());
        tv_goods.setText("货物信息：" + sub.getCargoName()
                + "/" + sub.getTotalNum() + "件"
                + "/" + sub.getTotalWeight() + "公斤"
                + "/" + sub.getTotalVolume() + "方");
        tv_addr.setText(sub.getConsignerCity()+sub.getConsignerDistrict() + "--" + sub.getConsigneeCity()+sub.getConsigneeDistrict());
        tv_sum.setText("¥ " + getZengBuTotal());
        new DialogWithTitleAndBtn(false, this, new DialogWithTitleAndBtn.OnDialogClickListener() {
            @Override
            public boolean onConfirmClickListener() {
                doConfirmAdd();//确认支付
                return true;
            }

            @Override
            public boolean onCancelClickListener() {//拒绝
                refuseAdd();
                return true;
            }
        }).show("", child, "确定并支付", "拒绝");
    }

    /**
     * Tells the server the supplementary charge is refused and reloads on success so the
     * supplement button reflects the new state.
     */
    private void refuseAdd() {
        RefuseSupplementGpOrder.Request req = new RefuseSupplementGpOrder.Request();
        req.setOrderNo(cache.getOrderPo().getOrderNo());
        new ApiCaller();
        ApiCaller.call(this, "order/api/order/gpOrder/refuseSupplementGpOrder"
                , req, true, true , new ApiCaller.AHandler(this
                        , SimpleResponse.class, false, null, null){
            @Override
            protected void onOk(Object data) {
                toast("√，拒绝增补成功~");
                loadData();
            }

            @Override
            protected void onErr(ResponseHeader header) {
                toast("X, 拒绝增补失败~");
            }
        });
    }

    private void viewDetail() {
        GpFeeDetail.start(this, cache.getOrderPo());
    }

    /**
     * Launch helper; the flags are applied only when flag is above 0, so 0 or a negative value
     * keeps the default intent flags.
     */
    public static void start(Context context, String orderNo, int flag){
        Intent i = new Intent(context, GpOrderDetail.class);
        if(flag > 0) {
            i.setFlags(flag);
        }
        i.putExtra("orderNo", orderNo);
        context.startActivity(i);
    }

    private String getOrderNo() {
        return getIntent().getStringExtra("orderNo");
    }

    /**
     * Fetches the order by the number from the intent. A successful load replaces cache and
     * repaints everything; a failed one lets the base handler react to the error and then closes
     * this screen.
     */
    private void loadData(){
        GetOrderGpDetail.Request req = new GetOrderGpDetail.Request();
        req.setOrderNo(getOrderNo());
        new ApiCaller();
        ApiCaller.call(this, "order/api/order/gpOrder/getOrderGpInfo"
                , req, true, true , new ApiCaller.AHandler(this
                        , GetOrderGpDetailExt.class, false, null, null){
            @Override
            protected void onOk(Object data) {
                GetOrderGpDetail.Reponse obj = (GetOrderGpDetail.Reponse) data;
                // cache is assigned before paint because paint and the button checks it calls read
                // cache rather than obj.
                cache = obj;
                paint(obj);
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                finish();
            }
        });
    }

    /**
     * Supplies the status label and a colour string for each order status code; paint uses both.
     */
    private MapOrderStatus_For_GongPei map = new MapOrderStatus_For_GongPei();
    private long msPickDue = 0;
    /**
     * Time in epoch milliseconds at which the payment window closes; it stays at its last value,
     * initially 0, if the submit time fails to parse.
     */
    private long msPayDue = 0;

    /**
     * Only the payment deadline is parsed here.
     */
    private void parseTimeLeft() {
        parsePayTimeLeft();
    }

    private void parsePickTimeLeft() {
        String date = cache.getOrderPo().getPickupDate();
        String time = cache.getOrderPo().getPickupTime();
        time = time.substring(6);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d;
        try {
            d = sdf.parse(date+" "+time);
            c.setTime(d);
            msPickDue = c.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The deadline is the submit time plus 30 minutes, read in the device's default time zone. For
     * example, a submit time of 10:15:00 gives a deadline of 10:45:00 that day.
     */
    private void parsePayTimeLeft() {
        String time = cache.getOrderPo().getSubmitTime();

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = sdf.parse(time);
            c.setTime(d);
            c.add(Calendar.MINUTE, 30);
            msPayDue = c.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The countdown is shown only for the payment window.
     */
    private boolean ifShowTimeLeft(){
        return ifShowPayTimerLeft();
    }

    private boolean ifShowPickTimerLeft() {
        return cache.getOrderPo().getOrderStatus().equals("6");
    }

    private boolean ifShowPayTimerLeft() {
        // Status "11" is the one the online-payment checks treat as awaiting payment.
        return cache.getOrderPo().getOrderStatus().equals("11");
    }

    private TextView tv_time_left;
    /**
     * Repaints the whole screen from one response. Any running timer is cancelled first so that
     * repeated reloads never leave two timers updating the same view.
     */
    private void paint(GetOrderGpDetail.Reponse obj){
        showContentView();
        removeTimer();
        // The countdown view and timer are set up before the buttons are built. CountDownTimer
        // delivers its ticks through the main looper, so the first tick runs after paint has
        // finished adding the pay and cancel buttons that the tick may remove.
        if(ifShowTimeLeft()){
            parseTimeLeft();
            setTimer();
            showTimeLeft();
        }else{
            hideTimeLeft();
        }
        final OrderPo sub = obj.getOrderPo();
        tv_num.setText("订单号："+sub.getOrderNo());
        tv_time.setText("下单时间："+sub.getSubmitTime());
        tv_carrier.setText(sub.getSendNetworkName());
        // Color.parseColor throws on a colour string it cannot read; catching here lets the rest
        // of the screen still be filled if the status lookup fails.
        try {
            tv_status.setText(map.get(sub.getOrderStatus()));
            tv_status.setTextColor(Color.parseColor(map.getColor(sub.getOrderStatus())));
            tv_status.setBorderColor(Color.parseColor(map.getColor(sub.getOrderStatus())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_tel.setText(sub.getSendNetworkPhone());
        tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.call(GpOrderDetail.this, sub.getSendNetworkPhone());
            }
        });
        tv_from_name.setText(sub.getConsignerName());
        tv_from_addr.setText(sub.getConsignerProvince() + sub.getConsignerCity() + sub.getConsignerDistrict() + sub.getConsignerAddr());
        tv_from_tel.setText(sub.getConsignerMobile());
        tv_to_name.setText(sub.getConsigneeName());
        tv_to_addr.setText(sub.getConsigneeProvince() + sub.getConsigneeCity() + sub.getConsigneeDistrict() + sub.getConsigneeAddr());
        tv_to_tel.setText(sub.getConsigneeMobile());
        tv_goods.setText(sub.getCargoName() + " | " + sub.getTotalNum() + "件 | " + sub.getTotalWeight() + "千克 | " + sub.getTotalVolume() + "方");
        tv_pick_time.setText(sub.getPickupDate() + " " + sub.getPickupTime());
        // A missing amount or "0" hides the cash-on-delivery row; its text is still set, so the
        // row is ready if a later reload shows it.
        ll_daishou.setVisibility(isEmpty(sub.getCodValue()) ? View.GONE : View.VISIBLE);
        tv_daishou.setText(sub.getCodValue()+"元");
        tv_remark.setText(sub.getRemark());
        tv_sum.setText("¥ " + sub.getTotalFee() + "元");
        // Any pay type other than "1" is shown as cash payment.
        tv_payway.setText("1".equals(sub.getPayType()) ? "在线支付" : "现金支付");
        rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDetail();
            }
        });

        // Buttons are added in a fixed order: confirm supplement, cancel, pay, tracking, confirm
        // receipt.
        clearBtns();
        if(showConfirmAdd(sub.getPayType())) {
            addBtn("确认增补", TextViewBorder3.STYLE.GRAY_STROKE_RED_POINT, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmAdd();
                }
            });
        }
        if(showCancel(sub.getOrderStatus(), sub.getPayType())) {
            addBtn("取消订单", TextViewBorder3.STYLE.GRAY_STROKE, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
        if(showPay(sub.getOrderStatus(), sub.getPayType())) {
            addBtn("支付", TextViewBorder3.STYLE.ORANGE_SOLID, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay();
                }
            });
        }
        if(showTrace(sub.getOrderStatus())) {
            addBtn("物流跟踪", TextViewBorder3.STYLE.ORANGE_STROKE, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trace();
                }
            });
        }
        if(showConfirmReceive()){
            addBtn("确认收货", TextViewBorder3.STYLE.ORANGE_SOLID, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmReceive();
                }
            });
        }

        // At this point the row holds only real buttons. Padding fills the row up to three slots,
        // so one or two buttons sit at the right: 1 button gets 2 padding slots and 2 buttons get
        // 1. Three or more fill the row without padding.
        if(getBtnCount() == 0){
            hideBtnArea();
        }else if(1 == getBtnCount()){
            showBtnArea();
            addPaddingBtn();
            addPaddingBtn();
        }else if(2 == getBtnCount()){
            showBtnArea();
            addPaddingBtn();
        }else{
            showBtnArea();
        }
    }

    /**
     * Counts every child, invisible padding included.
     */
    private int getBtnCount() {
        return ll_btn_stub.getChildCount();
    }

    /**
     * Counts only visible children, so padding buttons are left out; used after buttons are
     * removed mid-countdown.
     */
    private int getVisibleBtnCount(){
        int all = ll_btn_stub.getChildCount();
        int count = 0;
        for(int i=0;i<all; ++i){
            View child = ll_btn_stub.getChildAt(i);
            if(child.getVisibility() == View.VISIBLE){
                count ++;
            }
        }
        return count;
    }


    /**
     * Online orders can be cancelled in statuses 1, 2 and 11, and cash orders in 1 and 2. Any
     * other pay type never shows the cancel button.
     */
    private boolean showCancel(String orderStatus, String payType) {
        boolean result = false;
        if("1".equals(payType)){//在线支付
            if(orderStatus.equals("1")
                    || orderStatus.equals("2")
                    || orderStatus.equals("11")){
                result = true;
            }
        }else if("2".equals(payType)){//现金支付
            if(orderStatus.equals("1")
                    || orderStatus.equals("2")){
                result = true;
            }
        }
        return result;
    }

    /**
     * True only for an online order in status "11"; cancel uses it to pick the dialog text.
     */
    private boolean waitPay(String orderStatus, String payType){
        if("1".equals(payType)) {//在线支付
            return orderStatus.equals("11");//待支付
        }
        return false;
    }

    private boolean showPay(String orderStatus, String payType) {
        if("1".equals(payType)){//在线支付
            return orderStatus.equals("11");//待支付
        }
        return false;
    }

    /**
     * Tracking is offered for status 2 and for statuses 6 through 10.
     */
    private boolean showTrace(String orderStatus) {
        return orderStatus.equals("2")
                || orderStatus.equals("6")
                || orderStatus.equals("7")
                || orderStatus.equals("8")
                || orderStatus.equals("9")
                || orderStatus.equals("10");
    }

    /**
     * Needs an online order that is flagged with isSupp "1" and is in a status from 6 through 10.
     * The pay type comes in as an argument, but the status and the flag are read from cache.
     */
    private boolean showConfirmAdd(String payType){
        boolean result = false;
        if("1".equals(payType)) {//在线支付
            String orderStatus = cache.getOrderPo().getOrderStatus();
            if(cache.getOrderPo().getIsSupp().equals("1")
                    && (orderStatus.equals("6")
                    || orderStatus.equals("7")
                    || orderStatus.equals("8")
                    || orderStatus.equals("9")
                    || orderStatus.equals("10"))){
                result = true;
            }
        }
        return result;
    }

    private String getZengBuTotal(){
        return cache.getOrderPo().getSupplementMoney();
    }

    /**
     * Receipt can be confirmed when extendStatus is "0" and the status is 6 through 10, for any
     * pay type.
     */
    private boolean showConfirmReceive(){
        String extendStatus = cache.getOrderPo().getExtendStatus();
        String orderStatus = cache.getOrderPo().getOrderStatus();
        return extendStatus.equals("0")
                && (orderStatus.equals("6")
                || orderStatus.equals("7")
                || orderStatus.equals("8")
                || orderStatus.equals("9")
                || orderStatus.equals("10"));
    }

    /**
     * Asks the user to confirm before the signing request is sent, since confirming receipt
     * completes the transaction.
     */
    private void confirmReceive(){
        final DialogTitleContentButton2 dlg = new DialogTitleContentButton2(this);
        dlg._setTitle("确定要进行收货确认？")
                .setContent("请先确认是否已收到货物，确认收货后，本次交易完成。")
                .setBtnLeftText("点错了")
                .setBtnRightText("确定")
                .setBtnRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        doConfirmReceive();
                    }
                })
                .setContentGravity(Gravity.LEFT)
                .show();
    }

    private void doConfirmReceive() {
        ConfirmSignGpOrder.Request req = new ConfirmSignGpOrder.Request();
        req.setOrderNo(cache.getOrderPo().getOrderNo());
        new ApiCaller();
        ApiCaller.call(this, "order/api/order/gpOrder/confirmSignGpOrder"
                , req, true, true , new ApiCaller.AHandler(this
                        , SimpleResponse.class, false, null, null){
            @Override
            protected void onOk(Object data) {
                toast("√，收货成功~");
                // Reloading refreshes the status and removes the confirm-receipt button if the
                // server no longer allows it.
                loadData();
            }

            @Override
            protected void onErr(ResponseHeader header) {
                toast("X，收货失败，请重试~");
            }
        });
    }

    /**
     * Same payment hand-off as pay, but the amount is the supplement money, isZengBu is true and
     * the supplement id is passed along. No check on the amount is made here.
     */
    private void doConfirmAdd(){
        ThirdPay.Request orderInfo = new ThirdPay.Request();
        orderInfo.setTotalMoney(getZengBuTotal());
        orderInfo.setOrderId(cache.getOrderPo().getOrderNo());
        orderInfo.setOrderNo(cache.getOrderPo().getOrderNo());
        orderInfo.setRelatedId(cache.getOrderPo().getSendNetworkNo());
        orderInfo.setRelatedName(cache.getOrderPo().getSendNetworkName());
        orderInfo.setTradeBillCreateTime(cache.getOrderPo().getSubmitTime());

        Intent intent = new Intent(this, GpPayActivity.class);
        intent.putExtra("title", "增补运费");
        intent.putExtra("isZengBu", true);
        intent.putExtra("supId", cache.getOrderPo().getSupplementId());
        intent.putExtra("type", "5");
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("backMode", GpPayActivity.BACK_MODE.DEFAULT);
        startActivity(intent);
    }

    /**
     * Called after buttons are removed mid-countdown; the area stays only if at least one visible
     * button is left.
     */
    private void checkBtnAreadVisibility() {
        int count = getVisibleBtnCount();
        if(count > 0){
            showBtnArea();
        }else{
            hideBtnArea();
        }
    }

    private void showBtnArea(){
        v_line.setVisibility(View.VISIBLE);
        ll_btn_stub.setVisibility(View.VISIBLE);
    }

    private void hideBtnArea(){
        v_line.setVisibility(View.GONE);
        ll_btn_stub.setVisibility(View.GONE);
    }

    private void hideTimeLeft(){
        tv_time_left.setVisibility(View.GONE);
    }

    private void showTimeLeft(){
        tv_time_left.setVisibility(View.VISIBLE);
    }

    private CountDownTimer timer;
    /**
     * Long.MAX_VALUE as the total duration makes this a ticker that fires roughly every second
     * until removeTimer cancels it, so onFinish is never expected to run.
     */
    private void setTimer() {
        timer = new CountDownTimer(Long.MAX_VALUE, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                updateTimeLeft();
            }
            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    /**
     * Nulling the field lets paint and onDestroy call this again without side effects.
     */
    private void removeTimer() {
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Refreshes the countdown text. Once the window is over it removes the pay and cancel buttons,
     * hides the button area if no visible button is left, and stops the timer so this runs only
     * once per load.
     */
    private void updateTimeLeft(){
        if(ifShowPayTimerLeft()){
            String left = getTimeLeft(msPayDue);
            tv_time_left.setText("支付剩余时间:"+ getTimeLeft(msPayDue));
            if(left.equals(ZERO_SEC)) {
                removeBtnByText("支付");
                removeBtnByText("取消订单");
                checkBtnAreadVisibility();
                removeTimer();
            }
        }

    }

    /**
     * Formats the time until due, from the largest non-zero unit down to seconds; zero units above
     * seconds are skipped, but lower ones are kept. For a gap of 90061000 ms: 1 day leaves
     * 3661000, 1 hour leaves 61000, 1 minute leaves 1000, 1 second, giving "1天1小时1分1秒". One hour
     * and five seconds gives "1小时5秒".
     */
    private String getTimeLeft(long due) {
        String result;
        long now = System.currentTimeMillis();
        long gap  = due - now;
        // A due time of 0, which happens when the submit time never parsed, also lands here.
        if(gap <= 0){
            result = "0秒";
        }else{
            int day;
            int hour;
            int min;
            int sec;
            day = (int)(gap/MS_IN_DAY);
            gap -= day*MS_IN_DAY;
            hour = (int)(gap/MS_IN_HOUR);
            gap -= hour*MS_IN_HOUR;
            min = (int)(gap/MS_IN_MIN);
            gap -= min*MS_IN_MIN;
            // The leftover milliseconds are truncated, so a gap under one second also yields "0秒"
            // and ends the countdown slightly early.
            sec = (int)(gap/MS_IN_SEC);
            result = sec+"秒";
            if(min > 0){
                result = min+"分"+result;
            }
            if(hour > 0){
                result = hour+"小时"+result;
            }
            if(day > 0){
                result = day+"天"+result;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from touching views after the activity is gone.
        removeTimer();
        super.onDestroy();
    }

    /**
     * Treats null, "" and "0" as no amount.
     */
    private boolean isEmpty(String number){
        return TextUtils.isEmpty(number) || number.equals("0");
    }

    private void hideContentView(){
        ll_content.setVisibility(View.INVISIBLE);
    }

    private void showContentView(){
        ll_content.setVisibility(View.VISIBLE);
    }

    /**
     * Response type handed to the API call in loadData; getData exposes body, the
     * GetOrderGpDetail.Reponse that onOk casts its data to.
     */
    private static class GetOrderGpDetailExt extends BaseResponse {
        public GetOrderGpDetail.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
