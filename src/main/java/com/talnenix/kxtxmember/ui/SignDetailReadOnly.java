/*
 * Reuses the sign screen to view a waybill without acting on it: after the parent has bound the
 * views and started loading, it hides the remark, location, receipt and ok controls.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;
import android.view.View;

/**
 * 功能：只读的签收详情，不允许操作<br>
 */
public class SignDetailReadOnly extends SignDetailActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("详情");
		remark.setVisibility(View.GONE);
		loc_area.setVisibility(View.GONE);
		huidan_title.setVisibility(View.GONE);
		huidan_content.setVisibility(View.GONE);
		ok.setVisibility(View.GONE);
	}

	@Override
	protected void paintData(Res1.Data bean) {
		// The parent's paintData runs when the reply arrives and may show the receipt section
		// again, so it is hidden afterwards.
		super.paintData(bean);
		huidan_title.setVisibility(View.GONE);
		huidan_content.setVisibility(View.GONE);
	}
}
