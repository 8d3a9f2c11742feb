/*
 * Base screen for paying an order. `onCreate` reads a serialized `ThirdPay.Request` and a "type"
 * code from the launching intent. It maps the code to a payment-list mode and an order type, then
 * hosts a `PayListFragment` built with a shared `PayOpenPlatformPer` and the order total.
 * Subclasses supply the title and may supply an extra layout that is inserted into the page. The
 * `IView` methods hand that object the order through `getPayReqBean` and react to success or
 * failure. `onDestroy` releases the `PayOpenPlatformPer` object.
 */
package com.talnenix.kxtxmember.v31;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.WX_PAY_CALLER;
import com.talnenix.kxtxmember.ui.openplatform.PayListFragment;
import com.talnenix.kxtxmember.ui.openplatform.model.IView;
import com.talnenix.kxtxmember.ui.openplatform.model.PayOpenPlatformPer;
import com.talnenix.kxtxmember.ui.pay.PayEndActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.wallet.appModel.ThirdPay;

public abstract class BasePayActivity extends RootActivity implements IView{

    /**
     * Created in `onCreate` only when the intent carries an "orderInfo" extra. Otherwise it stays
     * null, which is why `onDestroy` checks it.
     */
    protected PayOpenPlatformPer payOpenPlatformPer;
    /**
     * Stays 0 unless the type code matches a known value. Zero means "leave the order's own type
     * unchanged".
     */
    private int transcationtype;

    /**
     * Taken from the intent and returned as-is by `getPayReqBean`. The mapped order type is
     * written into it first.
     */
    protected ThirdPay.Request orderInfo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_pay);
        setTitle(getTitleContent());
        setOnBackClickListener();
        if(getIntent() != null){
            if(getIntent().getSerializableExtra("orderInfo") != null){
                orderInfo = (ThirdPay.Request) getIntent().getSerializableExtra("orderInfo");
                String type = getIntent().getStringExtra("type");
                String openType = "";
                // Each type code picks a list mode and an order type; for example, type "3" gives
                // openType "4" and order type 2. An unknown or missing code leaves openType as ""
                // and `transcationtype` as 0.
                if ("3".equals(type)) {
                    openType = "4";
                    transcationtype = 2;
                } else if ("1".equals(type) || "2".equals(type)) {
                    openType = "5";
                    transcationtype = 1;
                } else if ("8".equals(type)) {
                    openType = "7";
                    transcationtype = 8;
                } else if ("5".equals(type)) {
                    openType = "2";
                    transcationtype = 5;
                } else if ("6".equals(type)) {
                    openType = "3";
                    transcationtype = 6;
                } else if ("4".equals(type)) {
                    openType = "6";
                    transcationtype = 7;
                }
                if(transcationtype != 0){
                    orderInfo.setOrderType(transcationtype);
                }
                // Must exist before the fragment is built, because it is passed into
                // `PayListFragment.getInstance`.
                payOpenPlatformPer = new PayOpenPlatformPer(this, this);
                // The total money string is parsed as a double. A non-numeric value throws a
                // NumberFormatException here.
                getSupportFragmentManager().beginTransaction().replace(R.id.container,
                        PayListFragment.getInstance(openType, Double.parseDouble(orderInfo.getTotalMoney()), payOpenPlatformPer)).commit();
                //这里设置不同区域的差异布局
                if(createDiffAreaLayout() != 0){
                    // The subclass returns a layout resource id, or 0 for none.
                    LinearLayout base_pay_ll = (LinearLayout)findViewById(R.id.base_pay_ll);
                    // It is inflated without attaching to the parent, so it has to be added
                    // explicitly.
                    View diffAreaLayout = inflater.inflate(createDiffAreaLayout(), base_pay_ll, false);
                    // It is inserted at index 1, directly after the container's first child.
                    base_pay_ll.addView(diffAreaLayout, 1);
                }
            }
        }
    }




    /**
     * 获取标题显示
     */
    protected abstract String getTitleContent();


    /**
     * 创建不同的特色布局,返回0表示没有
     */
    protected abstract int createDiffAreaLayout();

    @Override
    public ThirdPay.Request getPayReqBean() {

        return this.orderInfo;
    }

    @Override
    public void onHandlerSucc() {
        // Opens the result screen with a success status and the amount from `getPayAmount()`. It
        // sets `Main_V3_Fahuo` as the screen to return to.
        Intent intent = new Intent();
        intent.putExtra("title", "充值详情");
        intent.putExtra("status", "充值成功");
        intent.putExtra("amount", getPayAmount());
        intent.setClass(this, PayEndActivity.class);
        PayEndActivity.setBackTo(Main_V3_Fahuo.class.getName());
        startActivity(intent);
    }

    @Override
    public void onHandlerFail() {
        DialogUtil.inform(this, "支付失败！");
    }

    @Override
    public WX_PAY_CALLER payResultplat() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // The reference is released and then cleared, so a repeated call does nothing.
        super.onDestroy();
        if(payOpenPlatformPer != null){
            payOpenPlatformPer.ReleaseResources();
        }
        payOpenPlatformPer = null;
    }

}
