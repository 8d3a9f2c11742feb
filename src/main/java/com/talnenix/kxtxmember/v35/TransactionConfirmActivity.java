/*
 * Hosts two transaction lists, pending and confirmed, as ViewPager tabs, with a month filter that
 * is shared between them. The filter choices are "全部" plus the current month and the five months
 * before it. The index of the chosen entry is kept in popChoosedItem. Switching tabs applies the
 * current filter to the new fragment and refreshes it. Choosing an entry in the popup applies it
 * to the visible fragment and refreshes that one. The adapter swaps in the fragment instances that
 * are actually shown, so these calls reach the live pages.
 */
package com.talnenix.kxtxmember.v35;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.ui.loan.model.TransacHadConfirmed;
import com.talnenix.kxtxmember.ui.loan.model.TransacNotConfirmed;
import com.talnenix.kxtxmember.ui.loan.model.TransactionConfirmFragment;
import com.talnenix.kxtxmember.ui.vehiclemanage.HYQRightPopWindow;
import com.talnenix.kxtxmember.view.MyTabPageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class TransactionConfirmActivity extends RootActivity implements
		View.OnClickListener, HYQRightPopWindow.OnPopItemClick {
	/**
	 * The number of tab titles sets the page count, so it must match the number of fragments added
	 * in onCreate.
	 */
	private String titles[] = { "待确认","已确认" };
	private static final int month = 6;
	/**
	 * Built once when the class loads. For example, if the class loads in March, the entries are
	 * "全部", then "yyyy-MM" strings from March back to the previous October, newest first.
	 */
	static ArrayList<String> popItemVos = new ArrayList<String>();
	static {
		popItemVos.add("全部");
		for (int i = 0; i < month; i++) {
			Calendar cal = Calendar.getInstance(); // 得到当前日期
			cal.add(Calendar.MONTH, -i);
			Date formNow5Month = cal.getTime();
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
			popItemVos.add(f.format(formNow5Month));
		}
	}
	private ImageView dateselect_iv;// 日期选择按钮
	private View tc_view;// PopupWindow位置参照
	/**
	 * Index into popItemVos; 0 means "全部", so an unset value shows everything.
	 */
	private int popChoosedItem;// 默认选择
	private ViewPager viewPager;// 放2个Fragment页面的ViewPager
	private FragmentPagerAdapter loanListAdapter;// Fragment的适配器
	/**
	 * Position 0 holds the pending fragment and position 1 the confirmed one; instantiateItem
	 * replaces these entries with the fragments actually attached.
	 */
	private List<TransactionConfirmFragment> transactionConfirmFragmentLists = new ArrayList<TransactionConfirmFragment>();// 存放2个Fragment的列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transactionconfirm);
		findViewById(R.id.back_iv).setOnClickListener(this);
		dateselect_iv = (ImageView) findViewById(R.id.dateselect_iv);
		dateselect_iv.setOnClickListener(this);
		tc_view = findViewById(R.id.tc_view);
		transactionConfirmFragmentLists.add(new TransacNotConfirmed());
		transactionConfirmFragmentLists.add(new TransacHadConfirmed());
		viewPager = (ViewPager) findViewById(R.id.transactionconfirm_viewpager);
		loanListAdapter = new LoanListAdapter(getSupportFragmentManager());
		viewPager.setAdapter(loanListAdapter);
		MyTabPageIndicator indicator = (MyTabPageIndicator) findViewById(R.id.transactionconfirm_indicator);
		indicator.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
		indicator.setOffset(180f);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Uses the adapter's list entry, so the filter and refresh reach the fragment that
			// instantiateItem stored.
			@Override
			public void onPageSelected(int position) {
				((TransactionConfirmFragment) loanListAdapter.getItem(position))
						.setSelectDate(popItemVos.get(popChoosedItem));
				((TransactionConfirmFragment) loanListAdapter.getItem(position))
						.pullToRefresh();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onPopItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The choice is saved here so that switching tabs later applies the same month.
		popChoosedItem = position;
		hyqRightPopWindow.setChooseItem(position);
		transactionConfirmFragmentLists.get(viewPager.getCurrentItem())
				.setSelectDate(popItemVos.get(position));
		transactionConfirmFragmentLists.get(viewPager.getCurrentItem())
				.pullToRefresh();
		hyqRightPopWindow.dismiss();
	}

	/**
	 * Created on the first date-button tap and then reused, so the popup keeps its chosen item.
	 */
	HYQRightPopWindow hyqRightPopWindow = null;

	class LoanListAdapter extends FragmentPagerAdapter {

		public LoanListAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return (Fragment) transactionConfirmFragmentLists.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter may return a fragment restored by the FragmentManager instead
			// of the one from getItem. Storing it keeps the list pointing at the page that is on
			// screen.
			Object fragment = super.instantiateItem(container, position);
			transactionConfirmFragmentLists.set(position, (TransactionConfirmFragment) fragment);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position % titles.length];
		}

		@Override
		public int getCount() {
			return titles.length;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dateselect_iv:
			// Picks up the popup's current choice, or "全部" before the popup exists, and passes it
			// to the new popup as its starting choice.
			if (hyqRightPopWindow != null) {
				popChoosedItem = hyqRightPopWindow.getChoosedItem();
			} else {
				popChoosedItem = 0;// 默认选择全部
			}
			if (hyqRightPopWindow == null) {
				hyqRightPopWindow = new HYQRightPopWindow(this, popItemVos,
						tc_view, this, popChoosedItem);
			}
			hyqRightPopWindow.showPopupWindow(dateselect_iv);
			break;
		case R.id.back_iv:
			finish();
			break;
		default:
			break;
		}
	}
}
