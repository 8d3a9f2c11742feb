/*
 * Searches waybills by number, typed or scanned, and shows the results in a single
 * MemberSignUpManageFragment inside a ViewPager. The first confirmed search passes the number to
 * the fragment and only then attaches the pager adapter. Later searches set the number and call
 * pullToRefresh. Resuming with text in the field, or receiving any activity result once the
 * adapter exists, refreshes the fragment again.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.scan.CallBack;
import com.talnenix.kxtxmember.scan.ScanUtil;
import com.talnenix.kxtxmember.util.easy.MInputMethod;
import com.talnenix.kxtxmember.view.EditTextWithClear;

public class WayBillSearchActivity extends RootActivity implements View.OnClickListener {
	private EditTextWithClear member_waybillsearch_et;
	private ViewPager viewPager;
	/**
	 * One fragment instance, created with the activity and reused for every search; the pager's
	 * adapter returns this same object.
	 */
	private MemberSignUpManageFragment memberSignUpManageFragment = new MemberSignUpManageFragment();
	private LoanListAdapter loanListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_waybillsearch);
		findViewById(R.id.back_iv).setOnClickListener(this);
		findViewById(R.id.member_waybillsearch_scan).setOnClickListener(this);
		findViewById(R.id.member_waybillsearch_tv).setOnClickListener(this);
		member_waybillsearch_et = (EditTextWithClear) findViewById(R.id.member_waybillsearch_et);
		viewPager = (ViewPager) findViewById(R.id.member_waybillsearch_viewpager);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on resume only when the field holds non-blank text.
		if (memberSignUpManageFragment != null && !TextUtils.isEmpty(member_waybillsearch_et.getEditableText().toString().trim())) {
			memberSignUpManageFragment.pullToRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.member_waybillsearch_tv:// 确定
			MInputMethod.hide(member_waybillsearch_et);
			// Input is trimmed, so blank or whitespace-only input shows a toast and does nothing
			// else.
			if (TextUtils.isEmpty(member_waybillsearch_et.getEditableText().toString().trim())) {
				ToastUtil.show(this, "请输入运单号");
			} else if (!TextUtils.isEmpty(member_waybillsearch_et.getEditableText().toString().trim())) {
				memberSignUpManageFragment.setSearchWaybillNo(member_waybillsearch_et.getEditableText().toString().trim());
				// The first search attaches the adapter after the number has been set above. Later
				// searches refresh the fragment that is already attached.
				if (loanListAdapter == null) {
					loanListAdapter = new LoanListAdapter(getSupportFragmentManager());
					viewPager.setAdapter(loanListAdapter);
				} else {
					memberSignUpManageFragment.pullToRefresh();
				}
			}
			break;
		case R.id.member_waybillsearch_scan:// 扫描
			ScanUtil.startScanForResult(this, new CallBack() {
				@Override
				public void exec(Object... objs) {
					// The scan result is the callback's second argument. It only fills the field;
					// the search still needs the confirm button.
					member_waybillsearch_et.setText(objs[1].toString());
				}
			}, 1, "");
			break;
		default:
			break;
		}
	}

	class LoanListAdapter extends FragmentPagerAdapter {

		public LoanListAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return memberSignUpManageFragment;
		}

		@Override
		public int getCount() {
			// Exactly one page, and it is always the shared fragment.
			return 1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Does nothing until the first search has attached the adapter. After that, any result
		// refreshes the fragment, whatever the request code.
		if (viewPager != null && loanListAdapter != null) {
			MemberSignUpManageFragment fragment = (MemberSignUpManageFragment) loanListAdapter.getItem(viewPager.getCurrentItem());
			fragment.pullToRefresh();
		}
	}
}
