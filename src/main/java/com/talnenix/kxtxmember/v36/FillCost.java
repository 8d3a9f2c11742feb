/*
 * Screen that edits a Cost. setup reads the Cost passed under EXTRA, copies its yunfei and daishou
 * into the two fields and puts the cursor after yunfei. The save button builds a Cost from the
 * fields and returns it with RESULT_OK.
 */
package com.talnenix.kxtxmember.v36;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.RadioButton;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.view.EditTextWithLenLimit;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FillCost extends ActivityWithTitleBar{
	
	public static final String EXTRA = "EXTRA";
	@ViewInject(R.id.et_yunfei)
	private EditTextWithLenLimit et_yunfei;
	@ViewInject(R.id.et_daishou)
	private EditTextWithLenLimit et_daishou;
	@ViewInject(R.id.rb_chezhu)
	private RadioButton rb_chezhu;
	@ViewInject(R.id.rb_siji)
	private RadioButton rb_siji;

	@Override
	protected int getLayout() {
		return R.layout.fill_cost_v36;
	}
	
	@Override
	protected String getTitleText() {
		return "费用信息";
	}
	
	@Override
	protected void setup() {
		super.setup();
		showBtnRight();
		// The extra has to be present, since c is used without a null check.
		Cost c = (Cost) getIntent().getSerializableExtra(EXTRA);
		if (c.yunfei != null) {
			et_yunfei.setText(c.yunfei);
		}
		if (c.daishou != null) {
			et_daishou.setText(c.daishou);
		}
        // chezhu is set to true before it is applied, so rb_chezhu always starts checked whatever
        // value came in.
        c.chezhu = true;
		rb_chezhu.setChecked(c.chezhu);
		Editable etext = et_yunfei.getText();
		// Selecting at the text length puts the cursor after any prefilled yunfei; for "120" it
		// sits after the third character.
		Selection.setSelection((Spannable) etext, etext.length());
	}
	

	@Override
	protected void onBtnRightClick(View view) {
		// A new Cost is built instead of editing the incoming one, so daishou, yunfei and chezhu
		// carry data back while daofu, huifu and yufu return null.
		Cost c = new Cost();
		c.yunfei = et_yunfei.getText().toString().trim();
		c.daishou = et_daishou.getText().toString().trim();
		c.chezhu = rb_chezhu.isChecked();
		
		Intent i = new Intent();
		i.putExtra(EXTRA, c);
		setResult(Activity.RESULT_OK, i);
		finish();
	}
	
	@Override
	protected String getBtnRightText() {
		return "保存";
	}

}
