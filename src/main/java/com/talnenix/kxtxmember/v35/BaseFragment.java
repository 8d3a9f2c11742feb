package com.talnenix.kxtxmember.v35;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the home screens' fragments: counts the fragment as a page in the analytics unless
 * statisticsPage() says no.
 */
public class BaseFragment extends Fragment {
	@Override
	public void onResume() {
		super.onResume();
		if (statisticsPage()) {
			MobclickAgent.onPageStart(getClass().getName());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (statisticsPage()) {
			MobclickAgent.onPageEnd(getClass().getName());
		}
	}

	protected boolean statisticsPage() {
		return true;
	}
}
