package com.talnenix.kxtxmember.v3.familiarvehicle;

import android.content.Context;
import android.util.AttributeSet;

import com.talnenix.kxtxmember.view.FlowLayout;

/**
 * The often-run cities of a familiar vehicle, laid out as the app's FlowLayout.
 */
public class MyFlowLayout extends FlowLayout {

	public MyFlowLayout(Context context) {
		super(context);
	}

	public MyFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
