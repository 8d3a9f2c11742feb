/*
 * Reuses the payment-finished layout as a password-reset confirmation, hiding the confirm button
 * and the linear_all block and filling only the title and headline from UniqueKey extras. The
 * on-screen back icon and the hardware back key both start ManagePwd with CLEAR_TOP. If ManagePwd
 * is already on the stack, the screens above it, this one included, are closed.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.set_pay_finish)
public class PwdResetFinished extends BaseActivity{

    @ViewInject(R.id.title) private TextView title;
    @ViewInject(R.id.txt_big_title) private TextView txt_big_title;
    @ViewInject(R.id.txt_sub_title) private TextView txt_sub_title;
    @ViewInject(R.id.btnSure) private Button btnSure;
    @ViewInject(R.id.linear_all) private LinearLayout linear_all;
    @ViewInject(R.id.back) private ImageView back;
    @ViewInject(R.id.txt_amt) private TextView txt_amt;

    @Override
    public void initPages() {
        back.setOnClickListener(this);
        // With the confirm button gone, the back icon and back key are the ways out; the subtitle
        // and amount extras are never read.
        btnSure.setVisibility(View.GONE);
        linear_all.setVisibility(View.GONE);


        //设置标题
        String t1 = getIntent().getStringExtra(UniqueKey.PAY_FINISH_TITLE.toString());
        if(!TextUtils.isEmpty(t1))
            title.setText(t1);
        //设置大标题
        String t2 = getIntent().getStringExtra(UniqueKey.PAY_BIG_TITLE.toString());
        if(!TextUtils.isEmpty(t2))
            txt_big_title.setText(t2);

    }

    /**
     * Each back press launches ManagePwd; other keys reach the switch and do nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent it = new Intent(PwdResetFinished.this, ManagePwd.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                break;
        }
        // Returns false for every key, back included, so this method reports the event as not
        // handled.
        return false;
    }

    @Override
    public void onClickListener(View v) {
        switch(v.getId()) {

            // Same navigation as the back key: starts ManagePwd with CLEAR_TOP.
            case R.id.back:

                Intent it = new Intent(PwdResetFinished.this, ManagePwd.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);

                break;
            default:
                break;
        }
    }
}
