package com.talnenix.kxtxmember.chengyuan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.order.appModel.ConsignOrderListReponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单受理: the waybills consigned to the member's organization, a page at a time, each with its
 * acceptance state, route, goods and outsourcing fee. A row opens the waybill in WaybillOrderQuery.
 */
public class OrderAccept extends ActivityWithTitleAndList<ConsignOrderListReponse> {

    @Override
    protected String getTitleText() {
        return "订单受理";
    }

    @Override
    protected String api() {
        return "order/api/member/getConsignOrderList";
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    protected Object params() {
        Request req = new Request();
        req.carrierId = new AccountMgr(this).getOrgIdOrUserId();
        req.currentPage = nextPageIndex() + "";
        req.pageSize = getPageSize() + "";
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    protected MyAdapter<ConsignOrderListReponse> newAdapter() {
        return new MyAdapter<ConsignOrderListReponse>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_order_accept, parent, false);
                }
                ConsignOrderListReponse item = data.get(position);
                ((TextView) convertView.findViewById(R.id.tv_waybill_no)).setText(item.getYundanhao());
                ((TextView) convertView.findViewById(R.id.tv_state)).setText(item.getStatus());
                ((TextView) convertView.findViewById(R.id.tv_route)).setText(
                        item.getConsignerAddrCity() + " - " + item.getConsigneeAddrCity());
                ((TextView) convertView.findViewById(R.id.tv_goods)).setText(item.getHuoWuInfo());
                ((TextView) convertView.findViewById(R.id.tv_fee)).setText(item.getWaibaofei());
                return convertView;
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object item = adapterView.getItemAtPosition(i);
        if (item instanceof ConsignOrderListReponse) {
            Intent intent = new Intent(this, WaybillOrderQuery.class);
            intent.putExtra("orderNo", ((ConsignOrderListReponse) item).getYundanhao());
            startActivity(intent);
        }
    }

    /**
     * The consigned waybills of one carrier; page numbers are sent as text.
     */
    public static class Request implements Serializable {
        public String carrierId;
        public String currentPage;
        public String pageSize;
    }

    public static class ResponseExt extends BaseResponse {
        public List<ConsignOrderListReponse> body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
