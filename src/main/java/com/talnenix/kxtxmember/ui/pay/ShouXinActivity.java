/*
 * Shows the credit screen, with layout and views injected by annotations. initPages sets the title
 * and registers the back arrow, and onClickListener closes the screen when it is pressed.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.shouxin_layout)
public class ShouXinActivity extends BaseActivity {
	
	@ViewInject(R.id.back)
    private ImageView back;
	@ViewInject(R.id.title)
    private TextView title;
	@ViewInject(R.id.openSX)
    private TextView openSX;// 开启授信
	@ViewInject(R.id.sxMoney)
    private TextView sxMoney;// 授信额度
	
	@Override
	public void initPages(){
		back.setOnClickListener(this);
		title.setText("授信额");
	}
	
	@Override
	public void onClickListener(View v) {
		// Only the back view is registered in initPages, so any other id reaches the default
		// branch and does nothing.
		switch (v.getId()) {
		case R.id.back:
			super.onBackPressed(); 
			break;

		default:
			break;
		}
	}

}
