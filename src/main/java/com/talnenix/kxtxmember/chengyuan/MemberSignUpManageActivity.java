/*
 * Shows the member's electronic receipts in two swipeable tabs: pending (confirm flag "0") and
 * signed (flag "2"), with a tab indicator titled from titles. Selecting a tab calls firstRefresh
 * on its fragment only while that fragment's hadLoad flag is false, so each list loads on its
 * first selection and not on later swipes. The search icon opens WayBillSearchActivity and the
 * back icon finishes. Any result that comes back to this activity pull-refreshes whichever tab is
 * current, including a result from the sign screen that the list adapter starts for result.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.view.MyTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子回单管理
 */
public class MemberSignUpManageActivity extends RootActivity implements View.OnClickListener {

    private FragmentPagerAdapter loanListAdapter;

    private ViewPager viewPager;

    /**
     * Pages are kept in tab order, so index i must match titles[i]. The list needs at least
     * titles.length entries because getItem indexes it directly.
     */
    private List<MemberSignUpManageFragment> memberSignUpManageFragmentLists = new ArrayList<MemberSignUpManageFragment>();

    /**标题*/
    private String[] titles = new String[]{"待签收", "已签收"};

    private ImageView member_signup_manage_search_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.member_signup_manage);

        findViewById(R.id.back_iv).setOnClickListener(this);
        member_signup_manage_search_iv = (ImageView) findViewById(R.id.member_signup_manage_search_iv);
        member_signup_manage_search_iv.setOnClickListener(this);

        memberSignUpManageFragmentLists.add(new MemberSignUpNotConfirmed());
        memberSignUpManageFragmentLists.add(new MemberSignUpHadConfirmed());

        viewPager = (ViewPager) findViewById(R.id.member_signup_manage_viewpager);
        // instantiateItem stores the instances the pager really shows (restored ones included)
        // in the list, so the casts in the page listener and in onActivityResult reach the live fragments.
        loanListAdapter = new LoanListAdapter(getSupportFragmentManager());
        viewPager.setAdapter(loanListAdapter);

        MyTabPageIndicator indicator = (MyTabPageIndicator) findViewById(R.id.member_signup_manage_indicator);
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        indicator.setOffset(180f);
        // The listener is added after setCurrentItem(0), so startup never reports page 0 here;
        // only later selections run the first-load check.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (!((MemberSignUpManageFragment) loanListAdapter.getItem(position)).hadLoad) {
                    //第一次刷新
                    Log.i("TAG", "第一次刷新");
                    ((MemberSignUpManageFragment) loanListAdapter.getItem(position)).firstRefresh();
                } else {
                    Log.i("TAG", "已经刷新过");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.member_signup_manage_search_iv:
                Intent intent = new Intent(this, WayBillSearchActivity.class);
                startActivity(intent);
                break;
        }
    }


    class LoanListAdapter extends FragmentPagerAdapter {

        public LoanListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return memberSignUpManageFragmentLists.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For a page the FragmentManager already holds, for example after the activity is
            // recreated, super returns that fragment instead of calling getItem.
            Object fragment = super.instantiateItem(container, position);
            memberSignUpManageFragmentLists.set(position, (MemberSignUpManageFragment) fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount equals titles.length, so position is always in range and the modulo leaves
            // it unchanged: 0 gives 待签收 and 1 gives 已签收.
            return titles[position % titles.length];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

    }

    /**
     * requestCode and resultCode are not checked, so a result from any started screen, even a
     * cancelled one, triggers the refresh. The null check skips the refresh if the pager or
     * adapter is not yet set.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (viewPager != null && loanListAdapter != null) {
            ((MemberSignUpManageFragment) loanListAdapter.getItem(viewPager.getCurrentItem())).pullToRefresh();
        }
    }

}
