/*
 * Activity that only inflates the yundan_detail_v35 layout, with no data binding or click
 * handling.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.os.Bundle;

import com.talnenix.kxtxmember.R;

public class ViewLayout extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yundan_detail_v35);
		
	}

}
