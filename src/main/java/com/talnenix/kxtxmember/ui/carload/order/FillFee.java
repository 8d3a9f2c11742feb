/*
 * Edits the freight figures of an order: prepaid, paid on arrival, total freight and
 * collect-on-delivery amount. A fee cache arrives as JSON in the "arg" extra and its values fill
 * the fields. The total is kept equal to prepaid plus on-arrival while either of those changes.
 * Saving writes the normalized field values back into the same cache object and returns it as JSON
 * under "arg" with RESULT_OK.
 */
package com.talnenix.kxtxmember.ui.carload.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 运费信息
 */
@ContentView(R.layout.fill_fee)
public class FillFee extends RootActivity {

	@ViewInject(R.id.title)
	private TextView tvTitle;
	@ViewInject(R.id.btn_right)
	protected Button btnRight;
	/**
	 * Parsed from the launching intent in autoFill; the save button overwrites its four fee fields
	 * and serializes this same object back.
	 */
	protected NewOrderV31.Cache.Fee cache;

	@ViewInject(R.id.yufu)
	private EditText yufu;
	@ViewInject(R.id.daofu)
	private EditText daofu;
	@ViewInject(R.id.total)
	private EditText total;
	@ViewInject(R.id.daishou)
	private EditText daishou;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewUtils.inject(this);
		tvTitle.setText("运费信息");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("保存");
		autoFill();
		// Listeners are attached only after autoFill, so the restored total is shown as saved
		// instead of being recomputed on open.
		setTotal();
	}

	/** 自动填充 */
	protected void autoFill() {
		String json = getIntent().getStringExtra("arg");
		try {
			cache = JSON.parseObject(json, NewOrderV31.Cache.Fee.class);
		} catch (Exception e) {
			return;
		}
		if (cache.yufu != null) {
			yufu.setText(cache.yufu);
		}
		if (cache.daofu != null) {
			daofu.setText(cache.daofu);
		}
		if (cache.yunfei != null) {
			total.setText(cache.yunfei);
		}
		if (cache.daishou!=null) {
			daishou.setText(cache.daishou);
		}
		// The extra defaults to true; when it is false the three freight fields are locked but the
		// collect-on-delivery field stays editable.
		if (!getIntent().getBooleanExtra(UniqueKey.YUN_FEI_EDITABLE.toString(), true)) {
			yufu.setEnabled(false);
			daofu.setEnabled(false);
			total.setEnabled(false);
		}
	}

	@OnClick({ R.id.back, R.id.btn_right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_right:
			cache.yufu = formatNum(yufu.getText().toString().trim());
			cache.daofu = formatNum(daofu.getText().toString().trim());
			cache.yunfei = formatNum(total.getText().toString().trim());
			cache.daishou = formatNum(daishou.getText().toString().trim());
			String json = JSON.toJSONString(cache);
			Intent it = new Intent();
			it.putExtra("arg", json);
			setResult(RESULT_OK, it);
			onBackPressed();
			break;
		}
	}

	private void setTotal() {
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				add();
			}
		};
		// Only prepaid and on-arrival drive the sum; edits to the total itself are not watched,
		// and the next change to either addend overwrites them.
		yufu.addTextChangedListener(watcher);
		daofu.addTextChangedListener(watcher);
	}

	/**
	 * Text that does not parse as an integer, including an empty field, counts as 0, so prepaid
	 * "30" with an empty on-arrival field gives a total of "30".
	 */
	private void add() {
		int pre = 0;
		int dao = 0;
		try {
			pre = Integer.valueOf(yufu.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			dao = Integer.valueOf(daofu.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		total.setText("" + (pre + dao));
	}

	/**
	 * Strips leading zeros from whole numbers, so "007" becomes "7"; anything Integer.valueOf
	 * rejects, such as "12.5" or an empty string, is returned unchanged.
	 */
	private String formatNum(String str) {
		try {
			Integer i = Integer.valueOf(str);
			return "" + i;
		} catch (Exception e) {
			return str;
		}
	}
}
