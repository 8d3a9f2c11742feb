/*
 * Lets the user pick how a lost pay password can be recovered and records the choice in mgr under
 * PAY_QUESTION_TYPE, where SetPayPwd reads it. Each option writes its code and opens the matching
 * entry screen: 0 questions, 1 ID number, 2 both. Codes 0 and 2 both open SetFindPayPwdQuestion.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 支付 问题设置 - 1.问题设置 2.身份证设置 3.问题与身份证设置
 */

@ContentView(R.layout.set_question_type)
public class SetPayQuestionType extends BaseActivity {

	@ViewInject(R.id.back)
	private ImageView back;

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.question_only_type)
	private LinearLayout question_only_type;

	@ViewInject(R.id.id_only_type)
	private LinearLayout id_only_type;

	@ViewInject(R.id.question_id_type)
	private LinearLayout question_id_type;

	@Override
	public void initPages() {
		title.setText("密码问题设置");
		back.setOnClickListener(this);
		question_only_type.setOnClickListener(this);
		id_only_type.setOnClickListener(this);
		question_id_type.setOnClickListener(this);
	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Cleared each time this screen becomes visible, so backing out of an entry screen undoes
		// the choice and SetPayPwd again reports no recovery type.
		mgr.putString(UniqueKey.PAY_QUESTION_TYPE, "");
	}

	@Override
	public void onClickListener(View v) {
		switch (v.getId()) {
		case R.id.back:
			super.onBackPressed();
			break;
		case R.id.question_only_type: // 问题设置
			// The type is written before the next screen opens, so it is already set while the
			// details are entered.
			mgr.putString(UniqueKey.PAY_QUESTION_TYPE, "0");
			Intent quest = new Intent(SetPayQuestionType.this,
					SetFindPayPwdQuestion.class);
			startActivity(quest);
			break;

		case R.id.id_only_type: // 身份证号验证
			mgr.putString(UniqueKey.PAY_QUESTION_TYPE, "1");
			Intent id = new Intent(SetPayQuestionType.this,
					SetPayQuestionType_ID.class);
			startActivity(id);
			break;

		case R.id.question_id_type: // 问题 & 身份证号验证
			mgr.putString(UniqueKey.PAY_QUESTION_TYPE, "2");
			Intent id2 = new Intent(SetPayQuestionType.this,
					SetFindPayPwdQuestion.class);
			startActivity(id2);
			break;
		default:
			break;
		}

	}

}
