/*
 * Shows a payment's outcome screen: the title, status, optional card or payee line and amount
 * arrive as string extras on the launching intent and are written into the injected views. A
 * static class name, set with setBackTo before the screen opens, decides where the confirm button
 * goes. When it is set, the first tap reads and clears it and brings that activity forward. When
 * it is unset or can't be loaded, the screen returns RESULT_OK to its caller and closes.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.LinkedHashMap;
import java.util.Map;

@ContentView(R.layout.pay_end_activity)
public class PayEndActivity extends BaseActivity {

    @ViewInject(R.id.title) private TextView tv_title;
    @ViewInject(R.id.status) private TextView tv_status;
    @ViewInject(R.id.bank_type) private TextView bank_type;
    @ViewInject(R.id.cardInfo) private TextView cardInfo;
    @ViewInject(R.id.cardView) private LinearLayout cardView;
    @ViewInject(R.id.tv_amount) private TextView tv_amount;
    @ViewInject(R.id.btnSure) private Button btnSure;

    /**
     * Filled by initBankTypes in insertion order; the card line below shows the bankType extra as
     * given, with no lookup in this map.
     */
    Map<String, String> bankTypes = new LinkedHashMap<String, String>();

    /**
     * Static, so one value is shared by every instance of this screen and lasts between launches
     * until a confirm tap or resetBackTo clears it.
     */
    private static String backTo = null;
    @Override
    public void initPages() {
        initBankTypes();
        btnSure.setOnClickListener(this);
        //设置标题
        String title = getIntent().getStringExtra("title");
        String status = getIntent().getStringExtra("status");
        String bankType = getIntent().getStringExtra("bankType");
        String cardNo = getIntent().getStringExtra("cardNum");
        String amount = getIntent().getStringExtra("amount");
        boolean daiChong =  getIntent().getBooleanExtra("daiChong",false);
        tv_title.setText(title);
        tv_status.setText(status);
        // With no card number the whole card row is hidden; otherwise daiChong picks the label and
        // text. Example: daiChong false, bankType "中国银行", cardNum "6222021234567890" gives "中国银行
        // 尾号7890", the last four characters; daiChong true shows the full cardNum under 收款方.
        if(!TextUtils.isEmpty(cardNo)){
            cardView.setVisibility(View.VISIBLE);
            if(daiChong){//如果是代充值
                bank_type.setText("收款方");
                cardInfo.setText(cardNo);
            }else {
                bank_type.setText("银行卡");
                cardInfo.setText(bankType + " 尾号" + cardNo.substring(cardNo.length() - 4, cardNo.length()));
            }
        }else{
            cardView.setVisibility(View.GONE);
        }
        tv_amount.setText("￥"+amount);
    }

    private void initBankTypes() {
        bankTypes.put("0", "无");
        bankTypes.put("102", "中国工商银行");
        bankTypes.put("103", "中国农业银行");
        bankTypes.put("104", "中国银行");
        bankTypes.put("105", "中国建设银行");
        bankTypes.put("301", "交通银行");
        bankTypes.put("302", "中信银行");
        bankTypes.put("303", "中国光大银行");
        bankTypes.put("304", "华夏银行");
        bankTypes.put("305", "中国民生银行");
        bankTypes.put("306", "广东发展银行");
        bankTypes.put("307", "平安银行");
        // Same key as the line before, so this put replaces the earlier value and "307" maps to
        // this name.
        bankTypes.put("307", "深圳发展银行");
        bankTypes.put("308", "招商银行");
        bankTypes.put("309", "兴业银行");
        bankTypes.put("310", "上海浦东发展银行");
        bankTypes.put("313", "城市商业银行");
        bankTypes.put("314", "农村商业银行");
        bankTypes.put("315", "恒丰银行");
        bankTypes.put("316", "浙商银行");
        bankTypes.put("317", "农村合作银行");
        bankTypes.put("501", "汇丰银行");
        bankTypes.put("502", "东亚银行");
        bankTypes.put("531", "花旗银行");
    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()){
            case R.id.btnSure:
                if ( null == backTo ) {
                    defaultBack();
                } else {
                    // Copied and cleared before the class is resolved, so the redirect is used
                    // only once, even when the lookup fails and falls back.
                    String copy = backTo;
                    backTo = null;
                    try {
                        Class<?> target = Class.forName(copy);
                        Intent i = new Intent(this, target);
                        i.putExtra("LAUNCH_MY_ORDER", true);
                        // If the target is already on the back stack, CLEAR_TOP removes the
                        // activities above it and SINGLE_TOP hands this intent to that instance
                        // instead of creating a new one.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        defaultBack();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reached when no redirect is set or the class can't be found: reports RESULT_OK to a caller
     * that started this screen for a result, then closes.
     */
    private void defaultBack() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Expects a fully qualified class name, as Class.forName needs, set before the confirm tap
     * that consumes it.
     */
    public static void setBackTo(String clzName) {
        backTo = clzName;
    }

    public static void resetBackTo() {
        backTo = null;
    }
}
