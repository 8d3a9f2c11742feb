/*
 * A screen that only sets its layout; its initPages and onClickListener overrides are both empty.
 */
package com.talnenix.kxtxmember.ui;

import android.view.View;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.exception_upload_activity)
public class ExceptionUploadActivity extends BaseActivity {

	@Override
	public void initPages() {
	}

	@Override
	public void onClickListener(View view) {
	}

}
