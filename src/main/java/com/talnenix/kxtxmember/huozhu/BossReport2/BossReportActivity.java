/*
 * Hosts three report pages (today, this month, custom range) in a ViewPager with a tab indicator,
 * plus a title that picks which organization the reports cover. Organization data arrives as a
 * serialized BaseData extra; without it the screen shows an error toast and skips the title setup.
 * The chosen organization's id, or a comma-joined list of all ids for the combined entry, is kept
 * in orgId. Choosing a different entry in the TitlePopupWindow updates the title and orgId and
 * asks every attached page fragment to reload.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.BossReport.View.TitlePopupWindow;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.view.MyTabPageIndicator;
import com.talnenix.sysoper.appModel.BaseData;
import com.talnenix.sysoper.appModel.Orgs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BossReportActivity extends BaseActivity implements View.OnClickListener, TitlePopupWindow.Listener {
    private TextView titleTv;
    private LinearLayout titleLayout;
    private ImageView filterIv;
    private TitlePopupWindow popupWindow;
    /**
     * Index into titleList of the chosen entry; it starts at 0, the first entry, and is what the
     * popup marks when shown.
     */
    private int selectTitle;
    /**
     * Same order as the popup rows, so a popup position indexes straight into it.
     */
    private List<Orgs> titleList = new ArrayList<Orgs>();
    /**
     * Starts as all org ids joined by commas and is replaced by the chosen entry's id on each new
     * selection.
     */
    protected String orgId;

    private BaseData mBaseData;
    private FragmentManager fragmentManager;


    private static final String[] TITLES = {"今日", "本月", "自定义"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseData = (BaseData) getIntent().getSerializableExtra("BASE_DATA");
        setContentView(R.layout.boss_report);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        titleTv = (TextView) findViewById(R.id.title_tv);
        filterIv = (ImageView) findViewById(R.id.filter_iv);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentManager =  getSupportFragmentManager();
        viewPager.setAdapter(new BossReportAdapter(fragmentManager));
        MyTabPageIndicator indicator = (MyTabPageIndicator) findViewById(R.id.indicator);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Offset per tab is half of one third of the screen width minus 60dp. Example: 1080px wide
        // at density 3 gives (360 - 180) * 0.5 = 90px.
        indicator.setOffset((dm.widthPixels / 3 - dm.density * 60) * 0.5f);
        indicator.setViewPager(viewPager);

        findViewById(R.id.back).setOnClickListener(this);
        titleLayout.setOnClickListener(this);

        // The pager and click listeners are set before this check, so the tabs still work without
        // data; a title tap then does nothing because onClick tests mBaseData.
        if (mBaseData == null) {
            ToastUtil.show(this, "数据格式错误");
            return;
        }

        orgId = getOrgIds(mBaseData.getOrgs());
        initTitle();
    }

    private void initTitle() {
        // Identity 1: first row is the stored org name covering all org ids, then each org.
        // Identity 2 with several orgs: a combined row covering all ids, then each org. Identity 2
        // with one org: only that org, and the title is disabled so taps do not open the popup.
        // Any other identity leaves the list empty.
        if (1 == mBaseData.getIdentity()) {
            //网点管理员
            Orgs orgs = new Orgs();
            orgs.setOrgName(mgr.getVal(UniqueKey.ORG_NAME, ""));
            orgs.setOrgId(getOrgIds(mBaseData.getOrgs()));

            titleList.add(orgs);
            titleList.addAll(mBaseData.getOrgs());
            String orgName = mgr.getVal(UniqueKey.ORG_NAME, "");
            // Names longer than six characters show their first five plus "..."; a name of six or
            // fewer is shown whole.
            titleTv.setText(orgName.length() > 6 ? orgName.substring(0, 5) + "..." : orgName);
        } else if (2 == mBaseData.getIdentity()) {
            //组织管理员
            if (mBaseData.getOrgs().size() > 1) {
                //多点
                Orgs orgs = new Orgs();
                orgs.setOrgName("全部");
                orgs.setOrgId(getOrgIds(mBaseData.getOrgs()));

                titleList.add(orgs);
                titleTv.setText("全部");
            } else if (mBaseData.getOrgs().size() == 1) {
                //单点
                String orgName = mBaseData.getOrgs().get(0).getOrgName();
                titleTv.setText(orgName.length() > 6 ? orgName.substring(0, 5) + "..." : orgName);
                titleLayout.setEnabled(false);
                filterIv.setEnabled(false);
                filterIv.setVisibility(View.GONE);
            }
            titleList.addAll(mBaseData.getOrgs());
        }

        String[] items = new String[titleList.size()];
        for (int i = 0; i < titleList.size(); i++) {
            items[i] = titleList.get(i).getOrgName();
        }

        List<String> newList = Arrays.asList(items);

        popupWindow = new TitlePopupWindow(this, titleLayout, newList);
        popupWindow.setListener(this);
    }

    /**
     * 所有组织ids,用逗号分割
     */
    private String getOrgIds(List<Orgs> orgs) {
        // Example: ids 11, 12 and 13 give "11,12,13"; a null or empty list gives an empty string.
        StringBuilder ids = new StringBuilder();

        if (orgs == null || orgs.size() == 0) {
            return ids.toString();
        }

        for (int i = 0; i < orgs.size(); i++) {
            if (i < orgs.size() - 1) {
                ids.append(orgs.get(i).getOrgId()).append(",");
            } else {
                ids.append(orgs.get(i).getOrgId());
            }
        }

        return ids.toString();
    }

    @Override
    public void onSelect(int position) {
        // Picking the entry that is already selected changes nothing and triggers no reload.
        if (selectTitle != position) {
            selectTitle = position;
            String orgName = titleList.get(position).getOrgName();
            titleTv.setText(orgName.length() > 6 ? orgName.substring(0, 5) + "..." : orgName);
            orgId = titleList.get(position).getOrgId();

            // Each fragment the manager holds is cast to BossReportForTodayFragment; the month and
            // custom page classes both extend it.
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                ((BossReportForTodayFragment) fragment).refreshData(true);

            }
        }
    }

    @Override
    public void onDismiss() {
        // Restores the down arrow whenever the popup closes, whether by a row tap, a tap outside
        // or a second title tap.
        filterIv.setImageResource(R.drawable.down_triangle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.title_layout:
                if (mBaseData != null) {
                    // The title works as a toggle; the arrow turns up only on opening and is reset
                    // by onDismiss.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.show(selectTitle);
                        filterIv.setImageResource(R.drawable.up_triangle);
                    }
                }
                break;
        }
    }


    class BossReportAdapter extends FragmentPagerAdapter {
        public BossReportAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position within the three titles.
            return TITLES[position % TITLES.length];
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is today, 1 is month, any other is custom; the last two extend the today
            // class, so all fit the declared type.
            BossReportForTodayFragment fragment = position == 0
                    ? new BossReportForTodayFragment()
                    : (position == 1 ? new BossReportForMonthFragment() : new BossReportForCustomFragment());

            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }
}
