/*
 * Fills a finish screen on its own layout from the same four optional UniqueKey extras: title,
 * headline, subtitle and amount. The back icon is not hidden and is wired to the same handler as
 * the confirm button. Either tap follows the static one-shot redirect set by setBackTo. When no
 * redirect is set or its class can't be loaded, the screen returns RESULT_OK and closes.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.set_pay_finish_2)
public class PayFinished2 extends BaseActivity {

    /**
     * Static and private to this class: one pending redirect shared by all its instances, cleared
     * by the first back or confirm tap or by resetBackTo.
     */
    private static String backTo = null;

    @ViewInject(R.id.title) private TextView title;
    @ViewInject(R.id.txt_big_title) private TextView txt_big_title;
    @ViewInject(R.id.txt_sub_title) private TextView txt_sub_title;
    @ViewInject(R.id.btnSure) private Button btnSure;
    @ViewInject(R.id.back) private ImageView back;
    @ViewInject(R.id.txt_amt) private TextView txt_amt;

    @Override
    public void initPages() {
        back.setOnClickListener(this);
        // Marks the button selected, which only changes how state-dependent drawables render it;
        // the click handler does not read it.
        btnSure.setSelected(true);
        btnSure.setOnClickListener(this);

        //设置标题
        String t1 = getIntent().getStringExtra(UniqueKey.PAY_FINISH_TITLE.toString());
        if(!TextUtils.isEmpty(t1))
            title.setText(t1);
        //设置大标题
        String t2 = getIntent().getStringExtra(UniqueKey.PAY_BIG_TITLE.toString());
        if(!TextUtils.isEmpty(t2))
            txt_big_title.setText(t2);
        //设置小标题
        String t3 = getIntent().getStringExtra(UniqueKey.PAY_SUB_TITLE.toString());
        if(!TextUtils.isEmpty(t3))
            txt_sub_title.setText(t3);
        //金额
        String t4 = getIntent().getStringExtra(UniqueKey.PAY_FINISH_AMT.toString());
        if(!TextUtils.isEmpty(t4)) {
            txt_amt.setText(t4);
        }

    }


    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            // Falls through on purpose: back and confirm run one path, so whichever is tapped
            // first consumes the redirect.
            case R.id.back:
            case R.id.btnSure:
                if (null == backTo) {
                    defaultBack();
                } else {
                    String copy = backTo;
                    // Clearing the static value first means a failed Class.forName still leaves no
                    // redirect for later taps.
                    backTo = null;
                    try {
                        Class<?> target = Class.forName(copy);
                        Intent i = new Intent(PayFinished2.this, target);
                        // An existing target instance is reused and the activities above it are
                        // removed, instead of a new copy being pushed.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        PayFinished2.this.finish();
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
     * Fallback exit that reports RESULT_OK to the caller before closing.
     */
    private void defaultBack(){
        setResult(Activity.RESULT_OK);
        finish();
    }

    public static void setBackTo(String clzName) {
        backTo = clzName;
    }

    public static void resetBackTo() {
        backTo = null;
    }


}
