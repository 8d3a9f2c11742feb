/*
 * Shows the detail of one same-city order picked from a list. findViews reads the order id and
 * type from the intent, binds every text view, makes the contact name clickable and then calls
 * loadData. loadData posts the id and type to the getPickDistriInfo endpoint. When the reply
 * arrives, onOk stores the order info in orderInfoDate and initView copies its fields into the
 * views. Tapping the contact name opens the dialer with the stored phone number, and the tap does
 * nothing until the reply has arrived.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.order.tc.model.OrderSameCityInfo;
import com.talnenix.order.tcapp.model.GetPickDistriInfo;

public class CanMatchListDetail extends ActivityWithTitleBar implements View.OnClickListener{


    private String detailID;
    private String detailType;
    private TextView orderNumber;
    private TextView branch;
    private TextView contanctName;
    private TextView orderAddress;
    private TextView orderType;
    private TextView orderInfo;
    private TextView orderSpecial;
    private TextView collectionMoney;
    private TextView orderReceipt;
    /**
     * Stays null until onOk runs, so onClick must check it before using it.
     */
    private OrderSameCityInfo orderInfoDate;
    private String TITLENAME = "详情";


    @Override
    protected void findViews() {
        super.findViews();
        {
            // Both extras go into the request exactly as received; no check is made here for a
            // missing extra.
            detailID = this.getIntent().getStringExtra("orderID");
            detailType = this.getIntent().getStringExtra("orderType");
            orderNumber = (TextView) findViewById(R.id.detail_order_number);
            branch = (TextView) findViewById(R.id.detail_wangdian);
            contanctName = (TextView) findViewById(R.id.detail_contanct_name);
            orderAddress = (TextView) findViewById(R.id.detail_address);
            orderType = (TextView) findViewById(R.id.detail_order_type);
            orderInfo = (TextView) findViewById(R.id.detail_order_info);
            orderSpecial = (TextView) findViewById(R.id.detail_special_type);
            collectionMoney = (TextView) findViewById(R.id.detail_collection_money);
            orderReceipt = (TextView) findViewById(R.id.detail_receipt);

            contanctName.setOnClickListener(this);
            // Called after every view is bound, because onOk calls initView, which writes to all
            // of these fields.
            loadData();
        }
    }
    public void initView(){
        orderNumber.setText(orderInfoDate.getOrderInfoNo());
        branch.setText(orderInfoDate.getPointName());
        contanctName.setText(orderInfoDate.getName());
        // The parts are joined with no separators, so the province, city, county and street run
        // together as one string.
        orderAddress.setText(orderInfoDate.getProvince()+orderInfoDate.getCity()+orderInfoDate.getCounty()+orderInfoDate.getAddress());
        orderType.setText(orderInfoDate.getCargoName());
        // For example 3 pieces, 12.5 kg and 0.2 m³ render as "3件 | 12.5公斤 | 0.2方".
        orderInfo.setText(orderInfoDate.getGoodsNumber()+"件 | "+orderInfoDate.getGoodsWeight()+"公斤 | "+orderInfoDate.getGoodsVolum()+"方");
        orderSpecial.setText(orderInfoDate.getIsExce());
        collectionMoney.setText(orderInfoDate.getCollectionMoney());
        orderReceipt.setText(orderInfoDate.getReceiptRemark());
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.detail_contanct_name:
                // The contact name can be tapped before the reply arrives; without data there is
                // no number to dial.
                if (orderInfoDate == null) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderInfoDate.getPhone()));
                // NEW_TASK makes the dialer start as its own task rather than inside this
                // activity's stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
    public void loadData(){
        String api = "orderSameCity/getPickDistriInfo";
        GetPickDistriInfo.Request r = new GetPickDistriInfo.Request();
        r.setId(detailID);
        r.setType(detailType);
        ApiCaller.call(this, api, r, true, true,
                new ApiCaller.AHandler(this, ResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        GetPickDistriInfo.Response xData = (GetPickDistriInfo.Response) data;
                        orderInfoDate = xData.getOrderInfo();
                        initView();

                    }
                }
        );
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_canmatchlist_item_detail;
    }

    @Override
    protected String getTitleText() {
        return TITLENAME;
    }
    /**
     * Wraps the reply so that getData hands the body straight to the handler's onOk.
     */
    public static class ResponseExt extends BaseResponse {
        public GetPickDistriInfo.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
