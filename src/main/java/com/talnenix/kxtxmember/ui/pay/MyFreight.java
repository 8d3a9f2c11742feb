package com.talnenix.kxtxmember.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.MyPagerAdapter;
import com.talnenix.kxtxmember.base.RootActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的运费: the freight settlements received (FragIncome) and paid (FragExpend) on two tabs; the
 * right title button opens the freight search.
 */
public class MyFreight extends RootActivity implements View.OnClickListener {

	private ViewPager pager;
	private RadioGroup tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_freight);
		((TextView) findViewById(R.id.title)).setText("我的运费");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (RadioGroup) findViewById(R.id.tabs);

		List<Fragment> fragments = new ArrayList<Fragment>();
		List<String> titles = new ArrayList<String>();
		fragments.add(new FragIncome());
		titles.add("收入");
		fragments.add(new FragExpend());
		titles.add("支出");
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
		pager.setOffscreenPageLimit(2);
		// Tab index equals child index: the RadioGroup's children are in page order.
		tabs.check(tabs.getChildAt(0).getId());
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				pager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tabs.check(tabs.getChildAt(position).getId());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.btn_right:
				startActivity(new Intent(this, SearchFreight.class));
				break;
			default:
				break;
		}
	}
}
