package com.talnenix.kxtxmember.chengyuan;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.OrdinaryTiDetailActivity;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.order.appModel.AllDocumentModel;
import com.talnenix.order.appModel.MyDocumentBean;

import java.util.List;

/**
 * One tab of MyDocument_V4: the member's waybills, a page at a time. The tab comes from the
 * MYORDER_TYPE argument (0 全部, 1 待承运, 2 承运中, 3 待签收) and is sent as billStatus; tab 0 also
 * sends the host's applied filters (status, collection state, date range). A row opens the
 * waybill's detail with the row under "bean".
 */
public class AllStatuDocument_V4 extends FragWithList<MyDocumentBean> {

    @Override
    protected String api() {
        return "order/api/member/getDocumentList";
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    protected Object params() {
        AllDocumentModel.Request req = new AllDocumentModel.Request();
        req.orgId = mgr.getOrgIdOrUserId();
        req.belongCityCode = mgr.getVal(UniqueKey.LOCATION_ID);
        req.pageSize = getPageSize() + "";
        req.currentPage = nextPageIndex() + "";
        int type = getArguments() == null ? 0 : getArguments().getInt(MyDocument_V4.MYORDER_TYPE);
        Fragment parent = getParentFragment();
        if (type == 0 && parent instanceof MyDocument_V4) {
            MyDocument_V4 host = (MyDocument_V4) parent;
            req.billStatus = host.all;
            req.payStatus = host.taskType;
            req.startTime = host.FromDate;
            req.endTime = host.ToDate;
        } else {
            req.billStatus = type + "";
        }
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    protected MyAdapter<MyDocumentBean> newAdapter() {
        return new DocumentAdapter(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        Intent i = new Intent(getActivity(), OrdinaryTiDetailActivity.class);
        i.putExtra("bean", adapter.getData().get(position));
        startActivity(i);
    }

    public static class ResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }
    }

    public static class Body extends AllDocumentModel.Response implements IObjWithList<MyDocumentBean> {
    }

    private static class DocumentAdapter extends MyAdapter<MyDocumentBean> {

        DocumentAdapter(FragWithList fragment) {
            super(fragment);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_my_document, parent, false);
            }
            MyDocumentBean bean = data.get(position);
            ((TextView) convertView.findViewById(R.id.tv_bill_no)).setText(bean.getOrderNo());
            ((TextView) convertView.findViewById(R.id.tv_state)).setText(bean.getState());
            ((TextView) convertView.findViewById(R.id.tv_route)).setText(
                    bean.getStartCity() + bean.getStartArea() + " - " + bean.getEndCity() + bean.getEndArea());
            ((TextView) convertView.findViewById(R.id.tv_goods)).setText(bean.getGoodInfo());
            ((TextView) convertView.findViewById(R.id.tv_date)).setText(bean.getSenderDate());
            ((TextView) convertView.findViewById(R.id.tv_total_fee)).setText(bean.getTotalFee());
            return convertView;
        }
    }
}
