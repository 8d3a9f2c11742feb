// Stand-in for the camera scanning screen (a device): the user types the code that would be scanned.
package com.talnenix.kxtxmember.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;

/**
 * The scanning screen: started by ScanUtil, it hands the code to ScanUtil's callback and
 * finishes with the result code the caller's flag expects and the code under "code".
 */
public class ScanActivity extends Activity {
	private EditText codeEt;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		flag = getIntent().getStringExtra(ScanUtil.EXTRA_FLAG);
		String hint = getIntent().getStringExtra(ScanUtil.EXTRA_HINT);
		TextView hintTv = (TextView) findViewById(R.id.scan_hint_tv);
		if (!TextUtils.isEmpty(hint)) {
			hintTv.setText(hint);
		}
		codeEt = (EditText) findViewById(R.id.scan_code_et);
		Button okBtn = (Button) findViewById(R.id.scan_ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = codeEt.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(ScanActivity.this, "请输入条码", Toast.LENGTH_SHORT).show();
					return;
				}
				ScanUtil.deliver(flag, code);
				Intent data = new Intent();
				data.putExtra(ScanUtil.EXTRA_CODE, code);
				setResult(ScanUtil.resultCodeFor(flag), data);
				finish();
			}
		});
		findViewById(R.id.scan_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		ScanUtil.cancel();
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
