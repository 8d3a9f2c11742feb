package com.talnenix.kxtxmember.base;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

/**
 * 所有Fragment的根对象: page analytics and a centred toast.
 */
public class RootFragment extends Fragment {
	private Toast toast;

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

	/** Whether the analytics count this fragment as a page. */
	protected boolean statisticsPage() {
		return true;
	}

	protected void showToastInCenter(String msg) {
		if (getActivity() == null) {
			return;
		}
		if (toast == null) {
			toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
