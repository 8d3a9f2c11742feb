/*
 * Base activity that pages tab fragments in a ViewPager and keeps a radio-button tab strip and a
 * title in step with the current page. Subclasses supply the labels, a title for each tab and the
 * fragments. Picking a tab moves the pager and sets the title, while swiping checks the matching
 * tab, which in turn sets the title. Other code can refresh chosen tabs through their
 * pullToRefresh, and can set per-tab refresh-later flags that are later read and cleared.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;

/**
 * 有多少个tab, 就得有多少个fragment, 有个一个tab, 就要有一个title
 */
public abstract class FragHostSwipe extends RootActivity {

    protected ViewPager vpager;
    private RadioGroup tabs;
    protected Button btnRight;
    /**
     * There is one flag for each tab index from 0 to 2. setRefreshFlag sets a flag and
     * getAndClearRefreshFlag uses it up.
     */
    private boolean[] refreshLaterFlag = new boolean[3];

    protected int getLayout() {
        return R.layout.frag_host_swipe;
    }

    protected Button getLeftBtn() {
        return (Button) findViewById(R.id.btn_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());

        btnRight = (Button) findViewById(R.id.btn_right);
        final TextView title = (TextView) findViewById(R.id.title);
        title.setText(getTitleText(0));

        tabs = (RadioGroup) findViewById(R.id.radioGroup);
        String[] tabText = getTabText();
        int j = 0;
        for (int i = 0; i < tabText.length; ++i) {
            ++j;
            RadioButton rd = (RadioButton) tabs.getChildAt(i);
            rd.setText(tabText[i]);
        }
        // Radio buttons past the label count are hidden, and with fewer than two labels the whole
        // strip is hidden.
        for (; j < tabs.getChildCount(); ++j) {
            RadioButton rd = (RadioButton) tabs.getChildAt(j);
            rd.setVisibility(View.GONE);
        }
        if (tabText.length < 2) {
            tabs.setVisibility(View.GONE);
        }

        vpager = (ViewPager) findViewById(R.id.vpager);
        Fragment[] frags = getFragments();
        vpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), frags));
        // The offscreen limit equals the page count, so every fragment stays alive while the user
        // moves between pages.
        vpager.setOffscreenPageLimit(frags.length);

        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tab index is the checked button's position in the group, which must match
                // the fragment order.
                int index = group.indexOfChild(group.findViewById(checkedId));
                vpager.setCurrentItem(index);
                title.setText(getTitleText(index));
            }
        });

        vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the tab fires the listener above, which sets the same page again and
                // updates the title.
                tabs.check(tabs.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The starting tab comes from the DEFAULT_OPEN_TAB extra and defaults to 0. Both the pager
        // and the tab strip are set so they agree from the start.
        int tab = getIntent().getIntExtra(ExtraKeys.DEFAULT_OPEN_TAB.toString(), 0);
        vpager.setCurrentItem(tab);
        tabs.check(tabs.getChildAt(tab).getId());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * A negative switchToTabIndex refreshes the tabs without changing the current tab.
     */
    public void refreshAndSwitch(int[] refreshTabsIndice, int switchToTabIndex) {
        refreshFrags(refreshTabsIndice);
        if (switchToTabIndex >= 0)
            switchToTab(switchToTabIndex);
    }

    protected void switchToTab(int index) {
        vpager.setCurrentItem(index);
    }

    /**
     * For indices 0 to 2, calls pullToRefresh on the fragment at that position from a new
     * getFragments call, and that fragment must be a FragWithList. Other indices are ignored.
     */
    public void refreshFrags(int[] refreshTabs) {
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
                default:
                    break;
            }
        }
    }

    /**
     * Returns whether a refresh was requested for the tab and resets the flag, so each request is
     * seen only once. index must be from 0 to 2.
     */
    public boolean getAndClearRefreshFlag(int index) {
        boolean temp = refreshLaterFlag[index];
        refreshLaterFlag[index] = false;
        return temp;
    }

    public void setRefreshFlag(int index, boolean val) {
        refreshLaterFlag[index] = val;
    }

    protected void showBtnRight() {
        btnRight.setVisibility(View.VISIBLE);
    }

    protected void setBtnRightText(String text) {
        btnRight.setText(text);
    }

    protected abstract String getTitleText(int index);

    protected abstract String[] getTabText();

    protected abstract Fragment[] getFragments();

    private static class MyPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] fragmentList;

        public MyPagerAdapter(FragmentManager fm, Fragment[] fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentList[arg0];
        }

        @Override
        public int getCount() {
            return fragmentList.length;
        }
    }
}
