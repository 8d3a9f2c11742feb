/*
 * Shows a report screen with a day page and a month page, both filled from the
 * BossReport/getReportForm API for an organisation id string. onCreate reads the BaseData extra
 * and joins its organisation ids. It then builds the title selector and the pager, and loads the
 * day page. Later loads happen on a page switch, on choosing another organisation in the title
 * popup, or on pull-to-refresh. Every request goes through callNet, whose callback hands the
 * result to the matching fragment and clears dayNeedCall or monthNeedCall, so revisiting a loaded
 * page only replays its chart animation. The right title button opens GetPermissionActivity with
 * the organisations that have managers, and keeps any edited list it returns.
 */
package com.talnenix.kxtxmember.huozhu.BossReport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.BossReport.View.PullToRefreshView;
import com.talnenix.kxtxmember.huozhu.BossReport.View.TitlePopupWindow;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.sysoper.appModel.BaseData;
import com.talnenix.sysoper.appModel.BossReport;
import com.talnenix.sysoper.appModel.Orgs;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BossReportActivity extends ActivityWithTitleBar implements PullToRefreshView.OnHeaderRefreshListener,TitlePopupWindow.Listener{
    public static final String TITLE = "老板手机报";

    public static final int MAXEMS = 5;

    /**
     * Current pager page: 0 is the day page and 1 the month page, matching the fragment array
     * order. It picks the "D" or "M" flag for refreshes and organisation changes.
     */
    private int selectPosition = 0;
    private TitlePopupWindow popupWindow;
    /**
     * Index in titleList of the organisation now shown. It starts at 0, and whenever titleList has
     * entries, entry 0 carries the same id string that onCreate sends with the first request.
     */
    protected int selectTitle;
    private ImageView ivArrow;
    private Context mContext;

    private ViewPager vPager;
    private RadioGroup tabs;
    private FragDayTotal fragDayTotal;
    private FragMonthTotal fragMonthTotal;
    /**
     * Entries behind the title popup, in the same order as its menu items, so a popup selection
     * index reads straight from this list.
     */
    protected List<Orgs> titleList;
    /**
     * Id string sent with every request: either a comma-joined list from getOrgIds or the id of
     * the entry chosen in onSelect.
     */
    private String orgId;
    private int loadTimes = 0;

    private AccountMgr mgr;

    private PullToRefreshView mPullToRefreshView;

    // 上一个页面得到的数据
    private BaseData mBaseData;
    public static final String BASEDATA = "BASEDATA";

    // 启动GetPermissionActivity，获取分配权限
    public static final int GETPERMISSION = 238;
    public static final String ORGSLIST = "ORGSLIST";
    protected List<Orgs> spiltOrgsList;

    // 使用标志，判断日和月的部分是否需要重新加载，若需要，则重新加载数据，否则，不加载数据，保留上一次数据
    private boolean dayNeedCall = true;
    private boolean monthNeedCall = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_boss_report;
    }

    @Override
    protected String getTitleText() {
        return TITLE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        mgr = new AccountMgr(this);

        // The refresh listener is wired before the BaseData check, so onHeaderRefresh can still
        // fire after the early return below and has to cope with mBaseData being null.
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        mBaseData = (BaseData)getIntent().getSerializableExtra(BASEDATA);
        // Without the extra, none of the later setup runs: no orgId, title list, pager or request.
        if(mBaseData == null)
        {
            ToastUtil.show(this,"数据格式错误");
            return;
        }

        // 部门列表
        orgId = getOrgIds(mBaseData.getOrgs());

        // 设置标题
        setTitle();

        // 页面ViewPager配置
        addViewPager();

        // 发送请求数据
        callNet(orgId,"D",false,true);
    }

    // 设置页面ViewPager
    private void addViewPager()
    {
        vPager = (ViewPager) findViewById(R.id.vpager);
        tabs = (RadioGroup) findViewById(R.id.radioGroup);

        fragDayTotal = new FragDayTotal();
        fragMonthTotal = new FragMonthTotal();
        Fragment[] frags = {fragDayTotal, fragMonthTotal};

        vPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), frags));
        // With two pages, a limit of 2 keeps both fragments and their views alive, so data a
        // fragment already holds survives page switches; the NeedCall flags rely on that when they
        // skip a reload.
        vPager.setOffscreenPageLimit(frags.length);

        // RadioGroup切换事件
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // 通过传进来的checkId,判断选择的哪个
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The page index is the checked button's position among the group's children, so
                // the RadioGroup's child order has to match the fragment order in the pager.
                int index = group.indexOfChild(group.findViewById(checkedId));
                vPager.setCurrentItem(index);
            }
        });

        // ViewPage切换事件
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 切换Tab变色
                tabs.check(tabs.getChildAt(position).getId());

                selectPosition = position;
                // 切换ViewPage是否重新请求数据
                switch (selectPosition)
                {
                    case 0:
                        // dayNeedCall stays true until the first successful day response, and
                        // becomes true again after any organisation change. When it is false, the
                        // data already on the page is kept and only the chart animation replays.
                        if(dayNeedCall)
                        {
                            callNet(orgId, "D",false,false);
                        }
                        else
                        {
                            fragDayTotal.startChartAnimation();
                        }
                        break;
                    case 1:
                        // Same rule for the month page, using the "M" flag.
                        if(monthNeedCall)
                        {
                            callNet(orgId, "M",false,false);
                        }
                        else
                        {
                            fragMonthTotal.startChartAnimation();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onSelect(int selection) {
        // The arrow goes back to the xiangxiajiantou image whether or not the selection changed.
        ivArrow.setImageResource(R.drawable.xiangxiajiantou);
        // Picking the organisation already shown returns here and sends no request.
        if (selectTitle == selection) {
            return;
        }
        selectTitle = selection;

        // Names longer than six characters are cut to their first five plus "...". A
        // seven-character name shows five characters and the ellipsis, while a six-character name
        // shows whole.
        title.setText(titleList.get(selection).getOrgName().length() > 6 ? titleList.get(selection).getOrgName().substring(0,5) + "..." : titleList.get(selection).getOrgName());
        // 重新刷新点击门店
        dayNeedCall = true;
        monthNeedCall = true;
        // Both pages are marked stale, but only the visible one is fetched now; the other reloads
        // with the new id when the user switches to it.
        orgId = titleList.get(selection).getOrgId();
        // 切换门店重新获取数据
        callNet(orgId,selectPosition == 0 ? "D" : "M",false,false);
    }

    @Override
    public void onDismiss() {
        ivArrow.setImageResource(R.drawable.xiangxiajiantou);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // mBaseData is null only when onCreate returned early, so there is nothing to request and
        // the refresh header is simply closed.
        if (mBaseData == null) {
            finishRefresh();
            return;
        }
        // Reloads only the visible page. Because isFirst is false, a failure here never closes the
        // screen.
        callNet(orgId,selectPosition == 0 ? "D" : "M",true,false);
    }

    // 发送请求
    public void callNet(String orgId, final String flag,boolean isPullToRefresh,final boolean isFirst) {
        // 首次加载时显示空白占位，在回调中隐藏
        if(isFirst && "D".equals(flag))
        {
            // showEmptyView null-checks its view because this first call comes from onCreate,
            // which may run before the fragment has created its views.
            fragDayTotal.showEmptyView();
        }
        else if(isFirst && "M".equals(flag))
        {
            fragMonthTotal.showEmptyView();
        }
        String api = "BossReport/getReportForm";
        BossReport.Request request = new BossReport.Request();
        request.setFlag(flag);
        request.setOrgId(orgId);

        // Start time for the debug log in onOk. That log prints whole seconds because the elapsed
        // milliseconds are integer-divided by 1000, e.g. 1999 ms logs 1.
        final long now = System.currentTimeMillis();

        ApiCaller.call(this, api, request, !isPullToRefresh, true,
                new ApiCaller.AHandler(this, ResponseExt.class, true,
                        null,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the load started from onCreate has isFirst true, so only its error
                        // dialog button leaves the screen. Later failures leave the page data
                        // untouched.
                        if(isFirst)
                        {
                            // 如果是第一次加载失败，则退出当前此页面
                            BossReportActivity.this.onBackPressed();
                        }
                    }
                }) {
                    @Override
                    protected void onResponse(IResponse response) {
                        super.onResponse(response);
                        // Hides only the empty view of the page this request was for. Both
                        // onResponse and onFailure end the refresh, so the pull header closes by
                        // either path.
                        if ("D".equals(flag)) {
                            fragDayTotal.hideEmptyView();
                        } else if ("M".equals(flag)) {
                            fragMonthTotal.hideEmptyView();
                        }
                        BossReportActivity.this.finishRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        BossReportActivity.this.finishRefresh();
                    }

                    @Override
                    protected void onOk(Object data) {
                        Log.d("reportCallTime",((System.currentTimeMillis() - now)/1000) + "");
                        if ("D".equals(flag)) {
                            // Clearing the flag makes later visits to this page only replay the
                            // animation, until onSelect marks the page stale again.
                            dayNeedCall = false;
                            // lineData and dataMap must both be set before setLineChartData. That
                            // method reads dataMap for dates and values, and passes lineData to
                            // the chart as label data.
                            fragDayTotal.lineData = ((BossReport.Response) data).getDataline();
                            fragDayTotal.dataMap = ((BossReport.Response) data).getDataMap();
                            fragDayTotal.setLineChartData();
                        } else if ("M".equals(flag)) {
                            monthNeedCall = false;
                            fragMonthTotal.lineData = ((BossReport.Response) data).getDataline();
                            fragMonthTotal.dataMap = ((BossReport.Response) data).getDataMap();
                            fragMonthTotal.setLineChartData();
                        }
                    }
                });
    }

    /**
     * Response type given to AHandler. getData exposes body, which is the object onOk casts to
     * BossReport.Response.
     */
    public static class ResponseExt extends BaseResponse {
        public BossReport.Response body;
        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Called on every path that ends a request or abandons a refresh, so the pull header never
     * stays open.
     */
    public void finishRefresh()
    {
        mPullToRefreshView.onHeaderRefreshComplete("");
    }

    /**
     * Serves a fixed fragment array, with positions equal to array indexes: page 0 is the day
     * fragment and page 1 the month fragment.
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

    /**
     * Builds titleList, the title text and the organisation popup from mBaseData's identity.
     * Identity 1 puts first an entry named from the account's ORG_NAME with all ids joined, then
     * every organisation, and shows the right button. Identity 2 adds a "全部" entry with joined ids
     * only when there are several organisations, disables the selector when there is exactly one,
     * and hides the right button. For any other identity titleList stays empty.
     */
    private void setTitle()
    {
        setBtnRightText("分配权限");
        RelativeLayout titleBar = (RelativeLayout)findViewById(R.id.title_bar);
        ivArrow =(ImageView)findViewById(R.id.iv_arrow);
        ivArrow.setVisibility(View.VISIBLE);
        ivArrow.setImageResource(R.drawable.xiangxiajiantou);

        titleList = new ArrayList<>();
        // 组装店铺数据
        if(1 == mBaseData.getIdentity())
        {
            Orgs orgs = new Orgs();
            orgs.setOrgName(mgr.getVal(UniqueKey.ORG_NAME,""));
            orgs.setOrgId(getOrgIds(mBaseData.getOrgs()));
            titleList.add(orgs);
            titleList.addAll(mBaseData.getOrgs());

            title.setText(mgr.getVal(UniqueKey.ORG_NAME,"").length() > 6 ? mgr.getVal(UniqueKey.ORG_NAME,"").substring(0,5) + "..." : mgr.getVal(UniqueKey.ORG_NAME,""));
            showBtnRight();
        }
        else if(2 == mBaseData.getIdentity())
        {
            if(mBaseData.getOrgs().size() > 1)
            {
                // 拼接的Id为全部的数据
                Orgs orgs = new Orgs();
                orgs.setOrgName("全部");
                orgs.setOrgId(getOrgIds(mBaseData.getOrgs()));
                titleList.add(orgs);

                title.setText("全部");
            }
            else if(mBaseData.getOrgs().size() == 1)
            {
                title.setText(mBaseData.getOrgs().get(0).getOrgName().length() > 6 ? mBaseData.getOrgs().get(0).getOrgName().substring(0,5) + "..." : mBaseData.getOrgs().get(0).getOrgName());
                // With a single organisation there is nothing to choose, so the title and arrow
                // are disabled and the arrow hidden. titleList still gets that organisation as its
                // only entry.
                title.setEnabled(false);
                ivArrow.setEnabled(false);
                ivArrow.setVisibility(View.GONE);
            }
            titleList.addAll(mBaseData.getOrgs());
            hideBtnRight();
        }

        // Menu items are the names in titleList order, so popup index i maps to titleList.get(i)
        // in onSelect.
        String[] items =new String[titleList.size()];
        for(int i = 0 ; i < titleList.size() ; i ++)
        {
            items[i] = titleList.get(i).getOrgName();
        }
        List<String> menuList = Arrays.asList(items);
        // Anchored to the title bar layout; this activity receives its onSelect and onDismiss
        // callbacks.
        popupWindow = new TitlePopupWindow(this, titleBar, menuList);
        popupWindow.setListener(this);
        // Both the arrow and the title open the popup at the current selection and switch the
        // arrow to the xiangshangjiantou image; onSelect and onDismiss switch it back.
        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.show(selectTitle);
                ivArrow.setImageResource(R.drawable.xiangshangjiantou);
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.show(selectTitle);
                ivArrow.setImageResource(R.drawable.xiangshangjiantou);
            }
        });
    }

    // 拼接部门Id，以","号分开
    private String getOrgIds(List<Orgs> orgsList)
    {
        // Joins ids in list order with commas and no trailing comma: ids a, b, c give "a,b,c", and
        // a single id gives just that id. A null or empty list gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if(orgsList != null && orgsList.size() != 0)
        {
            for(int i = 0; i < orgsList.size(); i ++)
            {
                if(i < orgsList.size() - 1)
                {
                    stringBuilder.append(
                            orgsList.get(i).getOrgId()).append(",");
                }
                else
                {
                    // 最后一个id之后无需再加","号
                    stringBuilder.append(
                            orgsList.get(i).getOrgId());
                }
            }
            return stringBuilder.toString();
        }
        else
        {
            return stringBuilder.toString();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            // The title also has its own listener, set in setTitle, which opens the same popup and
            // turns the arrow.
            case R.id.title:
                popupWindow.show(selectTitle);
                break;

            case R.id.btn_right:
                Intent intent = new Intent(this,GetPermissionActivity.class);
                // Built from mBaseData on the first tap; afterwards a list returned by
                // GetPermissionActivity is kept and passed again.
                if (spiltOrgsList == null) {
                    spiltOrgsList = spiltData(mBaseData);
                }
                // Passed as a Serializable extra; spiltData returns an ArrayList, and the list
                // kept from onActivityResult was itself read as a Serializable extra.
                intent.putExtra(ORGSLIST,(Serializable)spiltOrgsList);
                startActivityForResult(intent,GETPERMISSION);
                break;
        }
    }

    // 过滤出有管理人、可设置权限的店铺
    private List<Orgs> spiltData(BaseData baseData)
    {
        // Keeps organisations whose manager list is non-null and non-empty, in their original
        // order. The result can be empty; e.g. organisations with 2, 0 and null managers yield
        // only the first.
        List<Orgs> list = new ArrayList<>();
        for(int i = 0; i < baseData.getOrgs().size() ; i ++)
        {
            if (baseData.getOrgs().get(i).getManagers() != null && baseData.getOrgs().get(i).getManagers().size() > 0)
            {
                list.add(baseData.getOrgs().get(i));
            }
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 360 for this request replaces the kept list, so the next launch starts
        // from the edited permissions. Any other result leaves the list as it was.
        if (GETPERMISSION == requestCode && 360 == resultCode)
        {
            spiltOrgsList = (List<Orgs>)data.getSerializableExtra("MODIFYPERMISSION");
        }
    }
}
