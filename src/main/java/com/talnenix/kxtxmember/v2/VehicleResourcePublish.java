/*
 * Vehicle-source publishing activity whose onCreate only calls the superclass, setting no layout.
 */
package com.talnenix.kxtxmember.v2;

import android.app.Activity;
import android.os.Bundle;

//车源单发布
public class VehicleResourcePublish extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
