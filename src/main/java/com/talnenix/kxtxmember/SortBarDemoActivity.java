/*
 * Demo screen that wires four custom views with fixed sample data and shows their callbacks.
 * Sort-order changes and hot-city taps appear as toasts, and the letter bar's current letter is
 * written into a text view.
 */
package com.talnenix.kxtxmember;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.view.ABCView;
import com.talnenix.kxtxmember.view.HotCityView;
import com.talnenix.kxtxmember.view.SortBar;
import com.talnenix.kxtxmember.view.TableView;

public class SortBarDemoActivity extends RootActivity {
	SortBar sortBar;
	TableView tableView;
	ABCView abcView;
	TextView tv;
	HotCityView hotCityView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_bar_demo_activity);

		sortBar = (SortBar) findViewById(R.id.sort_bar);
		sortBar.setOnCheckListener(new SortBar.OnCheckListener() {
			@Override
			public void onChecked(SortBar.Order order) {
				// Shows the enum constant name of the chosen order.
				Toast.makeText(SortBarDemoActivity.this, order.name(), Toast.LENGTH_SHORT).show();
			}
		});
		tableView = (TableView) findViewById(R.id.table);
		tableView.setData(
				new String[]{"00", "01", "02"},
				new String[]{"10", "11", "12"}
		);
		abcView = (ABCView) findViewById(R.id.abcview);
		tv = (TextView) findViewById(R.id.tv);
		abcView.setEventListener(new ABCView.EventListener() {
			@Override
			public void onEvent(String ch) {
				tv.setText(ch);
			}

			// Finger release is ignored, so the last letter stays in the text view.
			@Override
			public void onFingerUp() {

			}
		});
		hotCityView = (HotCityView) findViewById(R.id.hotcityview);
		// Sample names only; a tap reports the tapped name back through onItemClick.
		hotCityView.setCity(new String[]{"上海", "北京", "重庆", "杭州", "成都", "深圳", "广州"});
		hotCityView.setEventListener(new HotCityView.EventListener() {
			@Override
			public void onItemClick(String city) {
				Toast.makeText(SortBarDemoActivity.this, city, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
