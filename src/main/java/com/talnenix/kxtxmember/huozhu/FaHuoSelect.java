/*
 * Offers the shipper a choice between two kinds of shipping order, on a screen titled "我要发货".
 * Tapping the part-load entry opens NewOrder_Lingdan, unless mgr.isKxMember() returns true; in
 * that case it only shows the "系统升级中" toast. Tapping the full-truck entry always shows that toast
 * and opens nothing.
 */
package com.talnenix.kxtxmember.huozhu;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 货主版
 */
@ContentView(R.layout.fahuo_sel)
public class FaHuoSelect extends BaseActivity{
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.linear_lingdan)
	private LinearLayout linear_lingdan;
	@ViewInject(R.id.linear_zhengche)
	private LinearLayout linear_zhengche;
	private int index;
	

	@Override
	public void initPages() {
		title.setText("我要发货");
		linear_lingdan.setOnClickListener(this);
		linear_zhengche.setOnClickListener(this);

	}

	@Override
	public void onClickListener(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.linear_lingdan:
			// Members are stopped here with the toast, so only non-members reach the part-load
			// order screen.
			if (mgr.isKxMember()) {
				toast("系统升级中，敬请期待！");
				return;
			}
			intent = new Intent(this,NewOrder_Lingdan.class);
			startActivity(intent);
			break;
		case R.id.linear_zhengche:
			toast("系统升级中，敬请期待！");
			break;
		default:
			break;
		}
	}
}
