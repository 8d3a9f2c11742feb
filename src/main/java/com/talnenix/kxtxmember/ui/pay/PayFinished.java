/*
 * Shows a confirmation screen and fills its title, headline, subtitle and amount from optional
 * string extras keyed by UniqueKey values. Where an extra is missing, the view keeps its layout
 * text. The back icon is hidden, so the confirm button is the only exit among these views. That
 * button follows a static, one-shot redirect set through setBackTo, or else returns RESULT_OK and
 * closes.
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

@ContentView(R.layout.set_pay_finish)
public class PayFinished extends BaseActivity {

    /**
     * Shared by every instance of this class and separate from the same-named fields in the other
     * finish screens, so setBackTo here affects only this class.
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
        back.setVisibility(View.GONE);
        btnSure.setOnClickListener(this);


        //设置标题
        String t1 = getIntent().getStringExtra(UniqueKey.PAY_FINISH_TITLE.toString());
        // TextUtils.isEmpty treats null and "" alike, so an absent or empty extra leaves the
        // layout's default text in place.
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
            case R.id.btnSure:
                if (null == backTo) {
                    defaultBack();
                } else {
                    // Cleared before Class.forName, so a name that fails to load is not retried on
                    // the next tap; the catch falls back to defaultBack.
                    String copy = backTo;
                    backTo = null;
                    try {
                        Class<?> target = Class.forName(copy);
                        Intent i = new Intent(PayFinished.this, target);
                        // Brings an existing instance of the target forward and drops the screens
                        // above it, rather than stacking a new copy.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        PayFinished.this.finish();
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
     * Sets RESULT_OK for a caller waiting on a result, then closes this screen.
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
