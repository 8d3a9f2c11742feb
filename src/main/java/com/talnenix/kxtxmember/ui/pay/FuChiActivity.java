/*
 * Shows a credit-line screen. xUtils inflates fuchi_layout and injects the title, back, openSX and
 * sxMoney views. initPages titles the screen 授信额 (credit line) and wires only the back button,
 * which onClickListener turns into a back press.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fuchi_layout)
public class FuChiActivity extends BaseActivity{
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.openSX)
    private TextView openSX;
    @ViewInject(R.id.sxMoney)
    private TextView sxMoney;

    @Override
    public void initPages() {
        back.setOnClickListener(this);
        title.setText("授信额");
    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
