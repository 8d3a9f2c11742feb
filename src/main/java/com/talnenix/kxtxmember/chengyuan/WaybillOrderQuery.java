package com.talnenix.kxtxmember.chengyuan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.OrdinaryTiDetailActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.order.appModel.ConsignOrderInfoQuery;
import com.talnenix.order.appModel.ConsignOrderListReponse;

/**
 * 运单查询: looks a consigned waybill up by its number and shows its state, route and goods. An
 * "orderNo" extra fills the number and searches at once. The result opens the waybill's detail.
 */
public class WaybillOrderQuery extends RootActivity implements View.OnClickListener {

    private EditText et_waybill_no;
    private View ll_result;
    private TextView tv_waybill_no;
    private TextView tv_state;
    private TextView tv_route;
    private TextView tv_goods;
    private ConsignOrderListReponse found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waybill_order_query);
        setTitle("运单查询");
        setOnBackClickListener();
        et_waybill_no = (EditText) findViewById(R.id.et_waybill_no);
        ll_result = findViewById(R.id.ll_result);
        tv_waybill_no = (TextView) findViewById(R.id.tv_waybill_no);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_route = (TextView) findViewById(R.id.tv_route);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        findViewById(R.id.btn_search).setOnClickListener(this);
        ll_result.setOnClickListener(this);
        ll_result.setVisibility(View.GONE);

        String orderNo = getIntent().getStringExtra("orderNo");
        if (!TextUtils.isEmpty(orderNo)) {
            et_waybill_no.setText(orderNo);
            search();
        }
    }

    private void search() {
        String no = et_waybill_no.getText().toString().trim();
        if (TextUtils.isEmpty(no)) {
            Toast.makeText(this, "请输入运单号", Toast.LENGTH_SHORT).show();
            return;
        }
        ConsignOrderInfoQuery.Request req = new ConsignOrderInfoQuery.Request();
        req.setWaybillNo(no);
        req.setCarrierId(new AccountMgr(this).getOrgIdOrUserId());
        ll_result.setVisibility(View.GONE);
        ApiCaller.call(this, "order/api/member/consignOrderInfoQuery", req, true, false,
                new ApiCaller.AHandler(this, ResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        ConsignOrderInfoQuery.Response r = (ConsignOrderInfoQuery.Response) data;
                        found = r == null ? null : r.getTmsWaybillAccept();
                        if (found == null) {
                            Toast.makeText(WaybillOrderQuery.this, "未查询到运单", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ll_result.setVisibility(View.VISIBLE);
                        tv_waybill_no.setText(found.getYundanhao());
                        tv_state.setText(found.getStatus());
                        tv_route.setText(found.getConsignerAddrCity() + " - " + found.getConsigneeAddrCity());
                        tv_goods.setText(found.getHuoWuInfoDetail());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                search();
                break;
            case R.id.ll_result:
                if (found != null) {
                    Intent i = new Intent(this, OrdinaryTiDetailActivity.class);
                    i.putExtra("id", found.getWaybillId());
                    startActivity(i);
                }
                break;
        }
    }

    public static class ResponseExt extends BaseResponse {
        public ConsignOrderInfoQuery.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
