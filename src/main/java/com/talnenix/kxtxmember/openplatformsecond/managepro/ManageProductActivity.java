/*
 * Hosts a four-tab product manager: a ViewPager of list fragments driven by a tab indicator, with
 * one tab per title. Each time a page is selected, that page's fragment is asked to pullToRefresh,
 * so switching tabs reloads its list. The back button finishes the activity, and the release
 * button opens ManageNatureActivity to publish a new product.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.view.MyTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ManageProductActivity extends RootActivity implements View.OnClickListener {
    /**
     * Order must match titles, since getItem and getPageTitle index both by the same position.
     */
    private List<ManageProductFragment> manageProductFragmentLists = new ArrayList<ManageProductFragment>();
    /**
     * Tab titles; getCount uses this length, so the fragment list needs at least this many
     * entries.
     */
    private String[] titles = {"全部","待上架","已上架","已下架"}; //保存选项卡的标题信息
    private ViewPager viewPager;
    private FragmentPagerAdapter loanListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_product_activity);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.manage_product_activity_release_tv).setOnClickListener(this); //发布产品

        manageProductFragmentLists.add(new ProductAllFragment());
        manageProductFragmentLists.add(new ProductUnStoreFragment());
        manageProductFragmentLists.add(new ProductStoredFragment());
        manageProductFragmentLists.add(new ProductSoldOutFragment());

        viewPager = (ViewPager) findViewById(R.id.manage_product_activity_viewpager);
        loanListAdapter = new LoanListAdapter(getSupportFragmentManager());
        viewPager.setAdapter(loanListAdapter);

        MyTabPageIndicator indicator = (MyTabPageIndicator) findViewById(R.id.manage_product_activity_indicator);
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        indicator.setOffset(90);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // instantiateItem returns the fragment already attached for that position, or creates
            // it through getItem, so the refresh reaches the instance actually on screen.
            @Override
            public void onPageSelected(int position) {
                ((ManageProductFragment) loanListAdapter.instantiateItem(viewPager, position)).pullToRefresh();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.manage_product_activity_release_tv:
                Intent intent = new Intent(ManageProductActivity.this, ManageNatureActivity.class);
                startActivity(intent);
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
            return manageProductFragmentLists.get(position);
        }

        @Override
        public int getCount() {
            // Page count comes from the titles, not the fragment list.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position){
            // The modulo keeps the index inside the title array for any position.
            return titles[position % titles.length];
        }
    }
}
