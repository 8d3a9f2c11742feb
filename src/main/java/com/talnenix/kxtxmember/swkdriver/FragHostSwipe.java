/*
 * Abstract activity that pairs a RadioGroup tab strip with a ViewPager, with subclasses supplying
 * tab labels, fragments and per-tab titles. Checking a radio button moves the pager and sets the
 * title; swiping the pager checks the matching radio button, which fires the first listener again.
 * The layout must hold at least as many radio buttons as tabs, in the same order as the fragments.
 */
package com.talnenix.kxtxmember.swkdriver;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;

public abstract class FragHostSwipe extends FragmentActivity {
	/**
	 * Serves a fixed fragment array, so page position equals array index and tab index.
	 */
	private static class MyPagerAdapter extends FragmentPagerAdapter {
		private Fragment[] fragmentList;

		public MyPagerAdapter(FragmentManager fm, Fragment[] fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList[position];
		}

		@Override
		public int getCount() {
			return fragmentList.length;
		}
	}

	protected Button btnRight;
	protected TextView title;
	private RadioGroup tabs;

	protected int getLayout() {
		return R.layout.frag_host_swipe;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());

		btnRight = (Button) findViewById(R.id.btn_right);
		title = (TextView) findViewById(R.id.title);
		tabs = (RadioGroup) findViewById(R.id.radioGroup);
		String[] tabText = getTabText();
		int i, j = 0;
		for (i = 0; i < tabText.length; i++, j++) {
			RadioButton rd = (RadioButton) tabs.getChildAt(i);
			rd.setText(tabText[i]);
		}
		for (i = 0; i < tabText.length; i++, j++) {
			RadioButton rd = (RadioButton) tabs.getChildAt(i);
			rd.setText(tabText[i]);
		}
		// Radio buttons beyond the tab count are hidden, and the strip itself is hidden when there
		// is only one tab.
		for (j = tabText.length; j < tabs.getChildCount(); j++) {
			RadioButton rd = (RadioButton) tabs.getChildAt(j);
			rd.setVisibility(View.GONE);
		}
		if (tabText.length < 2) {// single item in title bar
			tabs.setVisibility(View.GONE);
		}
		swipe_vpager = (ViewPager) findViewById(R.id.vpager);
		Fragment[] frags = getFragments();
		swipe_vpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), frags));
		// 预加载
		swipe_vpager.setOffscreenPageLimit(frags.length);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The tab index is the button's position among the group's children, not its id.
				int index = group.indexOfChild(group.findViewById(checkedId));
				swipe_vpager.setCurrentItem(index);
				title.setText(getTitleText(index));
			}
		});

		swipe_vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tabs.check(tabs.getChildAt(position).getId());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The opening tab comes from an intent extra, defaulting to 0, and must be a valid page
		// and child index.
		int tab = getIntent().getIntExtra(UniqueKey.DEFAULT_OPEN_TAB.toString(), 0);
		this.swipe_vpager.setCurrentItem(tab);
		tabs.check(tabs.getChildAt(tab).getId());
	}

	public ViewPager swipe_vpager;

	public void onClick(final View view) {
		switch (view.getId()) {

		case R.id.back:
			onBackPressed();
			break;
		}
	}

	private void refreshAndSwitch(int[] refreshTabsIndice, int switchToTabIndex) {
		refreshFrags(refreshTabsIndice);
		if (switchToTabIndex >= 0) {
			switchToTab(switchToTabIndex);
		}
	}

	private void switchToTab(int index) {
		swipe_vpager.setCurrentItem(index);
	}

	/**
	 * @param refreshTabs
	 *            index of tab indices(=fragment indices)
	 */
	public void refreshFrags(int[] refreshTabs) {
		// Indices 0 to 2 trigger pullToRefresh on the matching fragment, which must be a
		// FragWithList; other indices are ignored.
		Fragment[] frags = getFragments();
		for (int index : refreshTabs) {
			switch (index) {
			case 0:
				((FragWithList) frags[0]).pullToRefresh();
				break;
			case 1:
				((FragWithList) frags[1]).pullToRefresh();
				break;
			case 2:
				((FragWithList) frags[2]).pullToRefresh();
				break;
			}
		}
	}

	protected void showBtnRight() {
		btnRight.setVisibility(View.VISIBLE);
	}

	protected void setBtnRightText(String text) {
		btnRight.setText(text);
	}

	protected abstract String[] getTabText();

	protected abstract Fragment[] getFragments();

	protected abstract String getTitleText(int position);
}
