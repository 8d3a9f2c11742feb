/*
 * Abstract wallet screen that shows the balance and frozen amount above a ViewPager of fragments
 * kept in step with a row of radio tabs. The pager is built in setListener: a subclass's
 * showFragTickets answer decides whether a funds-flow page precedes the tickets page. The first
 * page comes from the "pageIndex" intent extra. Header buttons go back, open recharge, or open
 * cash withdrawal. Callers fill in the amounts through paint and can toggle the recharge button.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.MyPagerAdapter;
import com.talnenix.kxtxmember.ui.pay.FetchCashActivity;
import com.talnenix.kxtxmember.ui.pay.RechargeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */

public abstract class FundsFlowAndTickets extends FragmentActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private TextView tvMoney;
    private TextView tvFrozen;
    private TextView tixian1;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private RadioGroup tabs;
    private TextView recharge;
    /**
     * 资金流水、代金券
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    List<String> titleList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_account);
        // Order matters: initView finds every view that setView and setListener then use.
        initView();
        setView();
        setListener();

    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tvMoney = (TextView) findViewById(R.id.money);
        tvFrozen=(TextView)this.findViewById(R.id.tvFrozen);
        pager=(ViewPager)findViewById(R.id.pager);
        tabs = (RadioGroup) findViewById(R.id.tabs);
        recharge = (TextView) findViewById(R.id.recharge);
        tixian1 = (TextView)findViewById(R.id.tixian1);
    }

    private void setView() {
        title.setText("我的钱包");
    }

    private void setListener() {
        recharge.setOnClickListener(this);
        tixian1.setOnClickListener(this);
        back.setOnClickListener(this);
        // When showFragTickets returns true, the funds-flow page goes first and the tickets page
        // moves to index 1; the tickets page is added in every case.
        if (showFragTickets()) {
            fragmentList.add(new FragFundsFlow());
            titleList.add("资金流水");
        }
        fragmentList.add(new FragTickets());
        titleList.add("代金券");


        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);

        pager.setAdapter(adapter);
        // A limit of 2 keeps the neighbouring pages alive, so switching tabs does not rebuild
        // their fragments.
        pager.setOffscreenPageLimit(2);

        // pageIndex must be a valid child position in tabs, since getChildAt returns null for any
        // other index.
        int index = getIntent().getIntExtra("pageIndex", 0);

        pager.setCurrentItem(index);
        tabs.check(tabs.getChildAt(index).getId());


        // 1.1 dp is converted to pixels and truncated, e.g. 2.2 at density 2.0 gives a 2 px gap
        // between pages.
        int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1.1f, getResources().getDisplayMetrics());
        pager.setPageMargin(i);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tabs and pages match by child position; when onPageSelected checks the tab that
                // is already checked, RadioGroup.check returns early, so the two listeners do not
                // loop.
                int index = group.indexOfChild(group.findViewById(checkedId));
                pager.setCurrentItem(index);
            }
        });

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabs.check(tabs.getChildAt(position).getId());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Subclasses decide here whether the funds-flow page is included.
     */
    protected abstract boolean showFragTickets();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                // Called after onBackPressed to apply slide animations to the closing transition.
                overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
                break;
            case R.id.recharge:
                Intent intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.tixian1:
                Intent i = new Intent(this, FetchCashActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * in:资和冻结资金
     */
    public void paint(String no, String money, String frozenCapital) {
        // Each amount string is shown exactly as given with 元 appended, e.g. "12.5" shows as
        // 12.5元.
        tvMoney.setText(money + "元");
        tvFrozen.setText(frozenCapital + "元");
    }

    public void setBtnChargeEnable(boolean enable) {
        recharge.setEnabled(enable);
    }
}
