/*
 * Freight payment screen built on BasePayActivity, supplying its layout, title, pay amount and
 * result callbacks. onCreate tags the shared orderInfo with bill and trade type codes, reads
 * isSupplement, shows the formatted amount and, for non-supplement orders, starts a
 * once-per-second Handler loop that recomputes the time left to pay from the order's creation
 * time. Balance and handler callbacks, and results returned to onActivityResult, open
 * PayResultActivity with status 0 for success, 1 for failure or 2 for pending, plus the order
 * number. onDestroy stops the loop.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.WX_PAY_CALLER;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v31.BasePayActivity;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PayCostActivity extends BasePayActivity {
    private TextView amountTv, restTimeTv;
    private double amount;
    //主要为控制是否需要超时时间
    private boolean isSupplement;

    @Override
    protected int createDiffAreaLayout() {
        return R.layout.pay_cost;
    }

    @Override
    protected String getTitleContent() {
        return "支付运费";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These type codes are written onto orderInfo right after the base onCreate, before any
        // payment is started from this screen.
        orderInfo.setTransactionBillType(14);
        orderInfo.setTradeType(15);
        isSupplement = getIntent().getBooleanExtra("isSupplement", false);
        // The parsed amount is only used for display; getPayAmount passes the original string on
        // unchanged.
        amount = Double.parseDouble(orderInfo.getTotalMoney());
        setOnBackClickListener();
        restTimeTv = (TextView)findViewById(R.id.rest_time_tv);
        amountTv = (TextView)findViewById(R.id.amount_tv);
        initData();
        // Only non-supplement orders show the countdown; for supplements its whole layout is
        // hidden and the loop never starts.
        if(!isSupplement) {
            handler.post(runnable);
        } else {
            findViewById(R.id.rest_time_layout).setVisibility(View.GONE);
        }

    }
    private void initData() {
        // For an amount of 12.5 the text is "￥ 12.50" (length 7); the span covers indexes 0 to 4,
        // "￥ 12", leaving ".50" at normal size.
        String amountString = "￥ " + new DecimalFormat("#0.00").format(amount);
        SpannableString spannableString = new SpannableString(amountString);
        spannableString.setSpan(new RelativeSizeSpan(1.4f), 0, amountString.length()-3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountTv.setText(spannableString);
    }
    @Override
    public WX_PAY_CALLER payResultplat() {
        return WX_PAY_CALLER.OPEN_PLATFORM;
    }

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Removing pending callbacks before reposting keeps at most one tick queued, so the
            // loop runs once per second even if run is triggered again.
            restTimeTv.setText(getRestPayTime());
            if(handler != null) {
                handler.removeCallbacks(runnable);
            }
            handler.postDelayed(runnable, 1000);
        }
    };
    /**
     * Parses the creation time as "yyyy-MM-dd HH:mm:ss" and counts down to creation plus 24 hours,
     * or 1 hour for supplements, returning "00:00:00" once past or if parsing fails. Example:
     * created at 10:00:00, now 11:30:15 the same day, rest is 86400 - 5415 = 80985 seconds, giving
     * "22:29:45".
     */
    private String getRestPayTime() {
        String orderTime = orderInfo.getTradeBillCreateTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = "00:00:00";
        try {
            Date orderDate = dateFormat.parse(orderTime);
            // The countdown is only started when isSupplement is false, so the ticking display
            // always uses the 24-hour deadline.
            long endTime = orderDate.getTime()/1000 + (isSupplement ? 1 : 24) * 60 * 60;
            long currentTime = System.currentTimeMillis()/ 1000;
            long restTime = endTime - currentTime;
            if(restTime <= 0) {
                return s;
            }
            long hour = restTime / 3600;
            long min = (restTime % 3600) / 60;
            long sec = (restTime % 3600) % 60;
            s = "";
            // Each part is zero-padded to two digits; hours are not capped, so more than 99 hours
            // would show three digits.
            if(hour < 10) {
                s += "0" + hour;
            } else {
                s += hour;
            }
            s += ":";
            if(min < 10) {
                s += "0" + min;
            } else {
                s += min;
            }
            s += ":";
            if(sec < 10) {
                s += "0" + sec;
            } else {
                s += sec;
            }
        } catch (ParseException e) {
            //ignore
        }
        return s;
    }

    private final int PAY_FINISHED = 100;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 100 with RESULT_OK just closes this screen; otherwise any
        // returned data is read for "pay_result", where "success" in any case means status 0 and
        // anything else status 1.
        if(PAY_FINISHED == requestCode && RESULT_OK == resultCode) {
            finish();
        } else if(null != data){
            if(data.getExtras().getString("pay_result").equalsIgnoreCase("success")){
               PayResultActivity.startActivity(this, 0, orderInfo.getOrderNo());
            }else{
                PayResultActivity.startActivity(this, 1, orderInfo.getOrderNo());
            }
        }
    }

    /**
     * 获取付款金额
     * @see com.talnenix.kxtxmember.v31.BasePayActivity#getPayAmount()
     */
    @Override
    public String getPayAmount() {
        // The pay amount is the raw total money string from orderInfo, not the reformatted display
        // value.
        return orderInfo.getTotalMoney();
    }

    /**
     * 余额支付成功
     * @see com.talnenix.kxtxmember.v31.BasePayActivity#onBalancePaySucc()
     */
    @Override
    public void onBalancePaySucc() {
        PayResultActivity.startActivity(this, 0, orderInfo.getOrderNo());
        finish();
    }

    /**
     * 余额支付失败
     * @see com.talnenix.kxtxmember.v31.BasePayActivity#onBalancePayFail()
     */
    @Override
    public void onBalancePayFail() {
        PayResultActivity.startActivity(this, 1, orderInfo.getOrderNo());
        finish();
    }

    /**
     * 余额支付等待付款结果
     * @see com.talnenix.kxtxmember.v31.BasePayActivity#onBalancePaying()
     */
    @Override
    public void onBalancePaying() {
        // The pending case also passes the payment order number from payOpenPlatformPer so the
        // result screen can refer to that payment.
        PayResultActivity.startActivity(this, 2, orderInfo.getOrderNo(), payOpenPlatformPer.getPaymentOrderNo());
        finish();
    }

    /**
     * @see com.talnenix.kxtxmember.v31.BasePayActivity#onHandlerFail()
     */
    @Override
    public void onHandlerFail() {
        // Unlike the balance callbacks, the handler callbacks leave this screen open beneath the
        // result screen.
        PayResultActivity.startActivity(this, 1, orderInfo.getOrderNo());
    }

    /**
     * @see com.talnenix.kxtxmember.v31.BasePayActivity#onHandlerSucc()
     */
    @Override
    public void onHandlerSucc() {
        PayResultActivity.startActivity(this, 0, orderInfo.getOrderNo());
    }

    @Override
    public void onBackPressed() {
        final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(this);
        // Supplements get a plain leave prompt; other orders warn that unpaid orders time out
        // after 24 hours.
        dialog.setContent(isSupplement ? "确认要离开？" : "超时订单将被取消，\n请于24小时尽快完成付款。")
                .setContentTextSize(17)
                .setContentGravity(Gravity.CENTER)
                .setBtnLeftText("确定离开")
                .setBtnRightText("继续支付")
                .setBtnLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if(isSupplement) {
                            finish();
                        } else {
                            // Here this activity is not finished; the order list opens on top of
                            // it.
                            Main_V3_Fahuo.startSelfAndGotoOrderList(PayCostActivity.this);
                        }
                    }
                })
                .setBtnRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops the per-second loop so it no longer updates restTimeTv after
        // the activity is destroyed.
        if(handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }
}
