/*
 * Shows the screen for a failed account recharge. The xUtils annotations bind the layout and the
 * views. The two overrides are BaseActivity hooks: initPages sets up the views and onClickListener
 * handles clicks, where the confirm button leaves the screen through onBackPressed.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.set_pay_failed)
public class AccountRechargeFailed extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.txt_big_title)
    private TextView txt_big_title;
    @ViewInject(R.id.txt_sub_title)
    private TextView txt_sub_title;
    @ViewInject(R.id.txt_amt)
    private TextView txt_amt;
    @ViewInject(R.id.btnSure)
    private Button btnSure;

    @Override
    public void initPages() {
        // The back arrow is hidden, so inside the layout the confirm button is the only way out;
        // the system back key still works.
        back.setVisibility(View.GONE);
        btnSure.setOnClickListener(this);
        title.setText("充值");
    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.btnSure:
                onBackPressed();
                break;
        }
    }
}
