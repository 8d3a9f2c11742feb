/*
 * Builds the familiar-vehicle screen on FragHostSwipe by overriding its hooks to supply the
 * layout, title, a single tab label and a single FragMyFamiliarVehicleNew fragment. Two header
 * icons open the add-vehicle screen and the vehicle map, and neither passes any extras.
 */
package com.talnenix.kxtxmember.v3.familiarvehicle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.FragHostSwipe;

/**
 * 我的熟车
 */
public class MyFamiliarVehicle extends FragHostSwipe {
	@Override
	protected int getLayout() {
		return R.layout.frag_host_familiar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both icons are looked up only after super.onCreate has run.
		ImageView img_add = (ImageView) findViewById(R.id.img_add);
		ImageView img_map = (ImageView) findViewById(R.id.img_map);
		img_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyFamiliarVehicle.this.startActivity(new Intent(MyFamiliarVehicle.this, AddFamiliarCarNew.class));
			}
		});

		img_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// No CAR_NO extra is sent here, unlike the search screen, so the map gets no car
				// number to locate.
				MyFamiliarVehicle.this.startActivity(new Intent(MyFamiliarVehicle.this, MyFamiliarVehicle_Map.class));
			}
		});
	}

	@Override
	protected String getTitleText(int i) {
		return "我的熟车";
	}

	@Override
	protected String[] getTabText() {
		return new String[] { "shuche" };
	}

	@Override
	protected Fragment[] getFragments() {
		return new Fragment[] { new FragMyFamiliarVehicleNew() };
	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	protected void onStop() {

		super.onStop();
	}

}
