/*
 * Shows loan repayments in a two-tab pager: tab 0 holds overdue entries and tab 1 not-yet-due
 * ones. Both summary records arrive as serializable intent extras and must be present, since their
 * counts are read into the tab titles before the adapter is set. Each page is a
 * RepaymentListFragment built from its record's count and totals. When there are no overdue
 * entries, the pager opens on the second tab.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.ui.loan.model.CountRepaymens;
import com.talnenix.kxtxmember.view.MyTabPageIndicator;

/** 还款列表 */
public class RepaymentListActivity extends BaseActivity {
    /**
     * One title per page; the array length also fixes the page count.
     */
    private String[] 	titles 	= new String[2];
	private CountRepaymens.CountRepaymensRecord normalRecord;
	private CountRepaymens.CountRepaymensRecord exceedRecord;

	public static void startActivity(Activity activity, CountRepaymens.CountRepaymensRecord normalRecord, CountRepaymens.CountRepaymensRecord exceedRecord) {
		Intent it = new Intent(activity, RepaymentListActivity.class);
		it.putExtra("normalRecord", normalRecord);
		it.putExtra("exceedRecord", exceedRecord);

		activity.startActivity(it);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		Intent it = getIntent();
		normalRecord = (CountRepaymens.CountRepaymensRecord) it.getSerializableExtra("normalRecord");
		exceedRecord = (CountRepaymens.CountRepaymensRecord) it.getSerializableExtra("exceedRecord");
	    titles[0] = "逾期 " + exceedRecord.getNumber();
	    titles[1] = "未到期 " + normalRecord.getNumber();

        setContentView(R.layout.repayment_list);
        ((TextView)findViewById(R.id.title)).setText("我要还款");

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new LoanListAdapter(getSupportFragmentManager()));
        MyTabPageIndicator indicator = (MyTabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

	    // Skips the empty overdue tab so the user lands on the page that has entries.
	    if(exceedRecord.getNumber() == 0) {
		    viewPager.setCurrentItem(1);
	    }

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
    }

	class LoanListAdapter extends FragmentPagerAdapter {
		public LoanListAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			CountRepaymens.CountRepaymensRecord record;
			// Index 0 maps to exceedRecord and any other index to normalRecord; the index is also
			// passed to the fragment.
			if(i == 0) {
				record = exceedRecord;
			} else {
				record = normalRecord;
			}
			return RepaymentListFragment.getInstance(i, record.getNumber(), record.getTotalResidualPrincipal(),
					record.getTotalResidualInterest(), record.getTotaPenaltyInterest(), 0L);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the lookup in range; with two titles, position 3 maps to index 1.
			return titles[position % titles.length];
		}

		@Override
		public int getCount() {
			return titles.length;
		}
	}
}
