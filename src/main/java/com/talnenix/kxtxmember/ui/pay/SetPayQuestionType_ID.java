/*
 * Collects an ID number as the recovery method. A text watcher enables the done button only at
 * exactly 18 characters. On click, check() validates the format; the ID and type 1 then go into
 * mgr, and the user returns to SetPayPwd with the screens above it cleared.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 支付 问题设置 - 身份证验证
 */
@ContentView(R.layout.set_id_type)
public class SetPayQuestionType_ID extends BaseActivity {
	
	@ViewInject(R.id.txt_id_no)
	private TextView txt_id_no;

	@ViewInject(R.id.btn_right)
	private Button btn_right;
	
	@ViewInject(R.id.back)
	private ImageView back;

	@ViewInject(R.id.title)
	private TextView title;
	
	/**
	 * Gray marks the done button as disabled, white as enabled.
	 */
	private ColorStateList color_1, color_2;

	@Override
	public void initPages() {

		title.setText("身份证号验证");
		back.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		Resources resource = getBaseContext().getResources();
		color_1 = resource.getColorStateList(R.color.gray);
		color_2 = resource.getColorStateList(R.color.white);

		txt_id_no.addTextChangedListener(mTextWatcher);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setTextColor(color_1);
		btn_right.setText("完成");
		btn_right.setEnabled(false);
		

	}

	@Override
	public void onClickListener(View v) {
		switch (v.getId()) {
		case R.id.back:
			super.onBackPressed();
			break;
		case R.id.btn_right:
			if (check()) {
				mgr.putString(UniqueKey.PAY_QUESTION_TYPE,"1");
				// The text is stored exactly as typed, so a lowercase x stays lowercase.
				mgr.putString(UniqueKey.PAY_QUESTION_ID, txt_id_no.getText().toString());
			
				Intent _quest = new Intent(this, SetPayPwd.class);
				// CLEAR_TOP finishes the activities stacked above an existing SetPayPwd, so the
				// user lands back on it.
				_quest.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(_quest);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Accepts 17 digits followed by a digit or x in either case; shorter input fails before any
	 * substring is taken. E.g. 17 digits then X passes, while 16 digits then AB fails at the first
	 * test. Any failure shows a toast and returns false.
	 */
	private boolean check() {
		String id_no = txt_id_no.getText().toString();
		boolean flg;

		if (id_no.length() < 18) {
			flg = false;

		} else {
			String id_17 = id_no.substring(0, 17);
			flg = TextUtils.isDigitsOnly(id_17);

			if (flg) {
				String id_18 = id_no.substring(17, 18);
				flg = TextUtils.isDigitsOnly(id_18)
						|| id_18.toLowerCase().equals("x");
			}
		}

		if (!flg) {
			Toast.makeText(this, "身份证格式错误！", Toast.LENGTH_LONG).show();
		}

		return flg;
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
			// Checks length only; the characters themselves are validated by check() when the
			// button is clicked.
			if (txt_id_no.getText().length() == 18) {
				btn_right.setTextColor(color_2);
				btn_right.setEnabled(true);
			} else {
				btn_right.setTextColor(color_1);
				btn_right.setEnabled(false);
			}
		}
	};
}
