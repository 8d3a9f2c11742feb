/*
 * Demo screen that links a two-tab TabView to a ViewPager. onCreate inflates the layout, builds
 * the page fragments and hands them to a FragmentPagerAdapter before calling bind. After that,
 * page scrolls move the tab strip and taps on the view change the page.
 */
package com.talnenix.kxtxmember.view.tabview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.billmanage.FragChooseLine;

public class DemoTabView extends FragmentActivity {

 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_tabview);
		 tabView = (TabView) findViewById(R.id.tabview);
	        vpager = (ViewPager) findViewById(R.id.vpager);
	        Fragment[] frags = getFragments();
	        vpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), frags));
	        tabView.bind(vpager);
	}
	
	 /**
	  * Subclasses can override this to supply other pages; TabView draws and selects only two
	  * tabs, so the array is expected to hold two fragments.
	  */
	 protected Fragment[] getFragments() {
	    	return new Fragment[] { new FragChooseLine(), new FragChooseLine() };
	    }
	private TabView tabView;
	    private ViewPager vpager;
	 /**
	  * Returns fragments from the fixed array by position, with the page count equal to the array
	  * length.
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
	
}
