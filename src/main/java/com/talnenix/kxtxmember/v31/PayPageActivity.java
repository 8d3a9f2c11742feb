/*
 * Freight payment page built on BasePayActivity, which provides orderInfo and calls the
 * balance-payment callbacks overridden here. The amount field starts with the order's total, and
 * getPayAmount returns the field's current text, including any edits. Results from the external
 * payment screen arrive in onActivityResult, and balance payment outcomes arrive in the
 * onBalancePay callbacks.
 */
package com.talnenix.kxtxmember.v31;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.WX_PAY_CALLER;
import com.talnenix.kxtxmember.ui.pay.PayEndActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;

public class PayPageActivity extends BasePayActivity {
    private final int PAY_FINISHED=100;
    private EditText payAmount_et;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String  amount="";
        payAmount_et=(EditText)findViewById(R.id.payAmount_et);
        // With no orderInfo, the field starts empty.
        if(orderInfo!=null) amount=orderInfo.getTotalMoney();
        payAmount_et.setText(amount);
    }

    @Override public String getPayAmount() { return payAmount_et.getText().toString();}

    @Override protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        // A RESULT_OK reply to request code PAY_FINISHED closes this page; any other reply that
        // carries data is read as a payment result.
        if(PAY_FINISHED == requestCode && RESULT_OK == resultCode)
        {
            finish();
        }
        else if (data != null)
        {
            String msg	   = "";
            String str 	   = data.getExtras().getString("pay_result");
            // pay_result is matched to success, fail or cancel, ignoring case; any other value
            // leaves msg empty, which leads to the dialog branch with an empty message.
            if(str.equalsIgnoreCase("success"))				    msg = "支付成功！";
            else if(str.equalsIgnoreCase("fail"))				msg = "支付失败！";
            else if(str.equalsIgnoreCase("cancel"))				msg = "用户取消了支付";

            // Success opens PayEndActivity with the typed amount and sets Main_V3_Fahuo as its
            // back target; this page is not finished here.
            if(msg.equals("支付成功！"))
            {
                Intent i = new Intent();
                i.putExtra("title", "支付详情");
                i.putExtra("status", "支付成功");
                i.putExtra("amount", payAmount_et.getText().toString());
                i.setClass(PayPageActivity.this, PayEndActivity.class);
                PayEndActivity.setBackTo(Main_V3_Fahuo.class.getName());
                startActivity(i);
            }else
            {
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle("支付结果通知");
                builder.setMessage(msg);
                builder.setInverseBackgroundForced(true);
                builder.setNegativeButton("确定",new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(DialogInterface dialog,int which){dialog.dismiss();}
                });
                builder.create().show();
            }
        }
    }

    @Override public WX_PAY_CALLER payResultplat(){ return WX_PAY_CALLER.TMS_PLATFORM;}

    @Override protected int createDiffAreaLayout() {  return R.layout.paypage_layout; }

    @Override protected String getTitleContent(){return "支付运费";}

    /**余额支付成功回调**/
    @Override
    public void onBalancePaySucc() {
        // Each balance outcome shows a notice and, once its button is pressed, sets RESULT_OK and
        // closes, so the caller gets RESULT_OK for success, failure and pending alike.
        DialogUtil.inform(this, "支付成功！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**余额支付失败回调**/
    @Override
    public void onBalancePayFail() {
        DialogUtil.inform(this, "支付失败！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**余额支付中回调**/
    @Override
    public void onBalancePaying() {
        DialogUtil.inform(this, "支付中！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
