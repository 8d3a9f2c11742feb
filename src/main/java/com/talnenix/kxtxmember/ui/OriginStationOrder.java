/*
 * Loads the bill for the order ID passed in the intent, then builds a four-tab pager whose
 * fragments all receive the parsed bill. initPages sends Token and OrderID to
 * OrderLogic.getBillDate, and its callback parses the reply into a CreateBillBean and passes it to
 * initDate. The back and create buttons get their listeners only in initDate, so they do nothing
 * until the reply arrives. On create, each fragment's checkInput runs in tab order, and a toast is
 * shown when the customer or waybill part returns null.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.MyPagerAdapter;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.CreateBillBean;
import com.talnenix.kxtxmember.http.RequestInterface;
import com.talnenix.kxtxmember.logic.OrderLogic;
import com.talnenix.kxtxmember.view.PagerSlidingTab;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.origin_order_activity)
public class OriginStationOrder extends BaseActivity {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.pager)
    private ViewPager pager;
    @ViewInject(R.id.tabs)
    private PagerSlidingTab tabs ;
    @ViewInject(R.id.createOrder)
    private TextView createOrder;
    private MyPagerAdapter adapter ;
    /**
     * Index order here (customer, goods, waybill, fee) is fixed by initDate, and onClickListener
     * casts by these indexes, so changing one without the other breaks the casts.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    List<String> titleList = new ArrayList<String>();
    /**
     * Passed to the tab strip as its indicator colour.
     */
    private int currentColor = 0xFF377DBC;

    private String orderID ;
    private CreateBillBean bean ;
    private List<GoodsInfoFragment.GoodsInfoBean> gibs = new ArrayList<GoodsInfoFragment.GoodsInfoBean>();
    @Override
    public void onClickListener(View view) {
        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.createOrder:
                // Indexes 0 to 3 must match the add order in initDate. A null from checkInput is
                // treated as incomplete input, and only the customer and waybill results are
                // tested below.
                final CustomeInfoFragment.CustomInfo customInfo = ((CustomeInfoFragment)fragmentList.get(0)).checkInput()  ;
                ((GoodsInfoFragment)fragmentList.get(1)).checkInput()  ;
                ((GoodsInfoFragment)fragmentList.get(1)).getGibs()  ;
                ((GoodsInfoFragment)fragmentList.get(1)).getPackageTypes()  ;
                ((GoodsInfoFragment)fragmentList.get(1)).getGoodsTypes()  ;
                final WaybillInfoFragment.WaybillInfo waybillInfo = ((WaybillInfoFragment)fragmentList.get(2)).checkInput()  ;
                ((BillfeeInfoFragment)fragmentList.get(3)).checkInput()  ;
                // Either missing part shows one toast, whichever fragment reported it.
                if(customInfo == null || waybillInfo == null ) {
                    Toast.makeText(this , "输入不完整，请检查（注意红色的字段）" , Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void initPages() {
        // Null when the caller put no "orderID" extra; it is still sent as the OrderID field.
        orderID = getIntent().getStringExtra("orderID");
        JSONObject jo = new JSONObject() ;
        jo.put("Token" ,token) ;
        jo.put("OrderID" , orderID) ;
        // token and timespan are inherited from BaseActivity. The listener receives the raw JSON
        // reply as a string.
        OrderLogic.getBillDate(mContext, jo.toJSONString(), timespan, new RequestInterface.RequestResultListener() {
            @Override
            public void requestCallback(String jsonObj) {
                // fastjson maps the reply's fields onto CreateBillBean by name before the pages
                // are built.
                bean = JSON.parseObject(jsonObj , CreateBillBean.class) ;
                initDate(bean) ;
            }
        });

    }

    /**
     * Runs only from the request callback, so the views and listeners set here depend on the bill
     * having loaded.
     */
    private void initDate(CreateBillBean bean) {
        //基本信息初始化
        back.setOnClickListener(this);
        createOrder.setOnClickListener(this);

        // One Bundle is shared by all four fragments, so each gets the same bean under the key
        // "bean". putSerializable requires CreateBillBean to be Serializable.
        Bundle bundle = new Bundle() ;
        bundle.putSerializable("bean" ,bean);
        GoodsInfoFragment gf = new GoodsInfoFragment() ;
        gf.setArguments(bundle) ;

        WaybillInfoFragment wf = new WaybillInfoFragment() ;
        wf.setArguments(bundle) ;

        CustomeInfoFragment cf = new CustomeInfoFragment() ;
        cf.setArguments(bundle) ;

        BillfeeInfoFragment bf = new BillfeeInfoFragment() ;
        bf.setArguments(bundle) ;

        // This add order sets both the tab order and the indexes used by onClickListener.
        fragmentList.add(cf) ;
        fragmentList.add(gf) ;
        fragmentList.add(wf) ;
        fragmentList.add(bf) ;

        // Titles line up with fragmentList by index, so tab 0 is the customer page.
        titleList.add("客户信息") ;
        titleList.add("货物信息");
        titleList.add("运单信息");
        titleList.add("运费信息");
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList ,titleList) ;
        pager.setAdapter(adapter);
        //滑动需要更具多个页面配置

        pager.setOffscreenPageLimit(4) ;

        // 1.1 dp is converted to pixels and truncated by the int cast; at density 2.0 that is 2.2,
        // giving a 2 px margin.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.1f, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // The tab strip is bound after the adapter is set, so it can read the four titles.
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(currentColor);
    }



}
