/*
 * Shows one order's details, fetched with the id passed in the launching intent. setup hides the
 * track area and all three buttons, then calls order/api/task/getOrderTMSInfo. The success handler
 * stores the result in mData, fills the header, goods, sender, receiver, cost and pickup views,
 * and calls setBtn last. Taps on the goods, sender and receiver rows open InfoList with parallel
 * label and value arrays built from mData. The cost row opens OrderDetailFee with the whole
 * result, so every sub screen reads whatever mData holds at tap time.
 */
package com.talnenix.kxtxmember.v35h;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.MapCode4Pay;
import com.talnenix.kxtxmember.constant.MapOrderStatus;
import com.talnenix.kxtxmember.constant.MapSettlement;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.InfoList;
import com.talnenix.kxtxmember.v35.OrderDetailFee;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.api.task.GetOrderTMSInfo;
import com.talnenix.tms.vo.OrderDetailResult;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail_OMS_Base extends ActivityWithTitleBar {

    @ViewInject(R.id.tv_cost)       TextView            tv_cost;
    @ViewInject(R.id.ll_smth)       LinearLayout        ll_smth;
    @ViewInject(R.id.tv_status)     TextViewBorder      tv_status;
    @ViewInject(R.id.tv_goods1)     TextView            tv_goods1;

    @ViewInject(R.id.tv_goods0)     TextView            tv_goods0;
    @ViewInject(R.id.ll_track)      protected LinearLayout ll_track;
    @ViewInject(R.id.tv_num)        TextView            tv_num;
    @ViewInject(R.id.btn0)          protected Button            btn0;

    @ViewInject(R.id.tv_tihuo_time) TextView            tv_tihuo_time;
    @ViewInject(R.id.tv_time)       TextView            tv_time;
    @ViewInject(R.id.btn1)          protected Button            btn1;
    @ViewInject(R.id.tv_from)       TextView            tv_from;

    @ViewInject(R.id.tv_tihuo_requirement)  TextView    tv_tihuo_requirement;
    @ViewInject(R.id.tv_to)         TextView            tv_to;
    @ViewInject(R.id.btn2)          protected Button            btn2;

    /**
     * Set only in onOk, so it stays null until the request succeeds. Every goto method
     * dereferences it directly, so they need a finished, successful load first.
     */
    protected OrderDetailResult     mData;

    /**
     * Lookup tables that subclasses can reach. This class itself only uses mapStatus, for the
     * status label and its color resource.
     */
    protected MapOrderStatus        mapStatus = new MapOrderStatus();
    protected MapCode4Pay           mapCode4Pay = new MapCode4Pay();
    protected MapSettlement         mapSettlement = new MapSettlement();

    @Override
    protected int getLayout() { return R.layout.order_detail_oms; }

    @Override
    protected String getTitleText() { return "订单详情"; }

    @Override
    protected void findViews()
    {
        // Runs after the parent's lookups. setup dereferences every field assigned here, so each
        // id must exist in order_detail_oms; otherwise findViewById returns null and setup throws
        // a NullPointerException.
        super.findViews();

        tv_num              = (TextView)    findViewById(R.id.tv_num);
        tv_status           = (TextViewBorder)    findViewById(R.id.tv_status);
        tv_time             = (TextView) findViewById(R.id.tv_time);
        tv_goods0           = (TextView)   findViewById(R.id.tv_goods0);
        tv_goods1           = (TextView)   findViewById(R.id.tv_goods1);
        tv_from             = (TextView)   findViewById(R.id.tv_from);
        tv_to               = (TextView)     findViewById(R.id.tv_to);
        tv_cost             = (TextView)   findViewById(R.id.tv_cost);
        ll_smth             = (LinearLayout)    findViewById(R.id.ll_smth);
        tv_tihuo_time       = (TextView) findViewById(R.id.tv_tihuo_time);
        tv_tihuo_requirement= (TextView)    findViewById(R.id.tv_tihuo_requirement);
        ll_track            = (LinearLayout)     findViewById(R.id.ll_track);
        btn0                = (Button)         findViewById(R.id.btn0);
        btn1                = (Button)         findViewById(R.id.btn1);
        btn2                = (Button)         findViewById(R.id.btn2);
    }

    @Override
    protected void setup()
    {
        super.setup();

        // Everything optional starts hidden and nothing in this class shows it again. setBtn here
        // only disables the buttons for a null result, so a subclass overriding setBtn decides
        // which buttons to reveal.
        ll_track.setVisibility(View.GONE);
        btn0.setVisibility(View.GONE);
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);

        GetOrderTMSInfo.Request req = new GetOrderTMSInfo.Request();
        // The order id comes from the "id" string extra; if the extra is absent, id is null and
        // the request carries null.
        final String id = getIntent().getStringExtra("id");
        req.setId(id);

        // The dialog listener given to AHandler calls onBackPressed, so clicking that dialog
        // leaves the screen instead of staying on an unfilled detail page.
        ApiCaller.call(this, "order/api/task/getOrderTMSInfo", req, true, false, new ApiCaller.AHandler(
                this, ResponseExt.class, true, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        }) {
            @Override
            protected void onOk(Object data) {
                // The cast holds because ResponseExt.getData returns the OrderDetailResult inside
                // the body.
                final OrderDetailResult obj = (OrderDetailResult) data;
                mData = obj;

                // showBtnRight is called only when the order already has a waybill id; a null or
                // empty id leaves it uncalled.
                if (!TextUtils.isEmpty(mData.getWaybillId()))
                    showBtnRight();

                tv_num.setText("订单号：" + obj.getOrderNo());
                tv_time.setText(obj.getDealTime());
                tv_status.setText(mapStatus.getName(obj.getStatus()));

                // mapStatus.getColor yields a color resource id, resolved once here and used for
                // both text and border so the two always match.
                int color = getResources().getColor(mapStatus.getColor(obj.getStatus()));
                tv_status.setTextColor(color);
                tv_status.setBorderColor(color);

                tv_goods0.setText(obj.getGoodsName());
                // Joins count, weight and volume with their units. For example 3, "12.5" and "0.4"
                // give "3件 | 12.5公斤 | 0.4方", and any null part prints as the text null.
                tv_goods1.setText(obj.getGoodsNumber() +
                        "件 | " + obj.getGoodsWeight() +
                        "公斤 | " + obj.getGoodsVolume() +
                        "方");

                // Province, city, area and street go on the first line, name and mobile on the
                // second. String concatenation prints any null part as null.
                tv_from.setText(obj.getConsignerAddrProvince() + " " +
                        obj.getConsignerAddrCity() + " " +
                        obj.getConsignerAddrArea() + " " +
                        obj.getConsignerAddrOther() + "\n" +
                        obj.getConsignerName() + " " +
                        obj.getConsignerMobile());
                tv_to.setText(obj.getConsigneeAddrProvince() + " " +
                        obj.getConsigneeAddrCity() + " " +
                        obj.getConsigneeAddrArea() + " " +
                        obj.getConsigneeAddrOther() + "\n" +
                        obj.getConsignee() + " " +
                        obj.getConsigneeMobile());

                tv_cost.setText(obj.getTotalFee() + "元");

                // The pickup section is visible only for home-delivery orders, but its date, time
                // and remark are filled either way.
                ll_smth.setVisibility(obj.isHomeDelivery ? View.VISIBLE : View.GONE);
                tv_tihuo_time.setText(obj.getBookingPickupDate() + " " +
                        obj.getBookingPickupTime());
                tv_tihuo_requirement.setText(obj.getPickupRemark());

                // Called last, so an override sees mData set and every view already filled.
                setBtn(obj);
            }
        });
    }

    /**
     * Hook for button state. The base version acts only on a null result, disabling all three
     * buttons, and leaves a non-null result untouched.
     */
    protected void setBtn(OrderDetailResult obj)
    {
        if (obj == null)
        {
            btn0.setEnabled(false);
            btn1.setEnabled(false);
            btn2.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each detail row opens its own sub screen; ids not matched here go to the parent's
        // handler.
        switch(v.getId())
        {
            case R.id.ll_goods:     gotoGoods();    break;
            case R.id.ll_from:      gotoFrom();     break;
            case R.id.ll_to:        gotoTo();       break;
            case R.id.ll_cost:      gotoCost();     break;
            default:                super.onClick(v); break;
        }
    }

    private void gotoGoods()
    {
        // names and vals are parallel. InfoList receives them as the NAME and VALS arrays, so
        // entry i of one labels entry i of the other, and the two lists must always grow together.
        List<String> names  = new ArrayList<>();
        List<String> vals   = new ArrayList<>();

        names.add("名称");           vals.add(mData.getGoodsName());
        // Concatenating with an empty string turns the piece count into a String so it fits the
        // list.
        names.add("件数(件)");        vals.add("" + mData.getGoodsNumber());
        names.add("重量(公斤)");       vals.add(mData.getGoodsWeight());
        names.add("重量单价(元)");      vals.add(mData.getWeightPrice());
        names.add("体积(方)");        vals.add(mData.getGoodsVolume());
        names.add("体积单价(元)");      vals.add(mData.getVolumePrice());
        names.add("声明价值(元)");      vals.add(mData.getDeclaredValue());

        Intent i = new Intent(this, InfoList.class);
        i.putExtra("TITLE", "货物信息");
        i.putExtra("NAME", names.toArray(new String[0]));
        i.putExtra("VALS", vals.toArray(new String[0]));
        startActivity(i);
    }

    private void gotoFrom()
    {
        List<String> names  = new ArrayList<>();
        List<String> vals   = new ArrayList<>();

        names.add("姓名");           vals.add(mData.getConsignerName());
        names.add("客户名称");        vals.add(mData.getConsignerCompanyName());
        names.add("手机号");          vals.add(mData.getConsignerMobile());
        names.add("电话");           vals.add(mData.getConsignerTelephone());
        // Province, city and area are joined with spaces into one value; the street gets its own
        // row below.
        names.add("所在地区");        vals.add(mData.getConsignerAddrProvince() + " " +
                mData.getConsignerAddrCity() + " " +
                mData.getConsignerAddrArea());
        names.add("详细地址");        vals.add(mData.getConsignerAddrOther());

        Intent i = new Intent(this, InfoList.class);
        i.putExtra("TITLE", "发货人信息");
        i.putExtra("NAME", names.toArray(new String[0]));
        i.putExtra("VALS", vals.toArray(new String[0]));
        startActivity(i);
    }

    private void gotoTo()
    {
        List<String> names  = new ArrayList<>();
        List<String> vals   = new ArrayList<>();

        names.add("姓名");           vals.add(mData.getConsignee());
        names.add("客户名称");        vals.add(mData.getConsigneeCompanyName());
        names.add("手机号");          vals.add(mData.getConsigneeMobile());
        // Mirrors gotoFrom for the receiver, whose phone comes from getConsigneePhone rather than
        // a Telephone getter.
        names.add("电话");           vals.add(mData.getConsigneePhone());
        names.add("所在地区");        vals.add(mData.getConsigneeAddrProvince() + " " +
                mData.getConsigneeAddrCity() + " " +
                mData.getConsigneeAddrArea());
        names.add("详细地址");        vals.add(mData.getConsigneeAddrOther());

        Intent i = new Intent(this, InfoList.class);
        i.putExtra("TITLE", "收货人信息");
        i.putExtra("NAME", names.toArray(new String[0]));
        i.putExtra("VALS", vals.toArray(new String[0]));
        startActivity(i);
    }

    private void gotoCost()
    {
        Intent i = new Intent(this, OrderDetailFee.class);
        // Passes the whole result under the key "data" instead of label arrays, so the fee screen
        // picks out the fields it needs itself.
        i.putExtra("data", mData);
        startActivity(i);
    }
    
    /**
     * Response class for getOrderTMSInfo. getData passes on only the OrderDetailResult inside
     * body, not the whole response, and throws a NullPointerException if body is null.
     */
    public static class ResponseExt extends BaseResponse {
        public GetOrderTMSInfo.Response body;
        @Override
        public Object getData(){ return body.getOrderDetailResult(); }
    }
}
