/*
 * Shows the details of one order in read-only fields. Creating the view calls refresh, and a
 * pull-to-refresh swipe calls onRefresh; both go through loadFromNet. loadFromNet puts the order
 * id from the hosting activity's intent into a JSON body, encrypts it and posts it. The encrypted
 * reply is decrypted, parsed into FragUpdateOrder.Res1 and handed to paint, which copies the
 * order's fields into the layout's text and edit views and turns focus off on them. Both HTTP
 * callbacks stop the swipe spinner, and a failure leaves the screen as it was.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class FragViewYundan extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeLayout;
    AccountMgr mgr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mgr = new AccountMgr(getActivity());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_view_yundan, container, false);

        // The layout must contain a SwipeRefreshLayout with id swipe_container; a swipe on it
        // calls onRefresh.
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        refresh();
        return view;
    }

    public void refresh() {
        //服务器获取实体
        loadFromNet();
        // The spinner is switched on by hand because setRefreshing(true) does not call onRefresh,
        // so this shows progress for the load just started without starting a second one.
        mSwipeLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already shown the spinner, so only the request is needed.
        loadFromNet();
    }

    private void loadFromNet() {
        AsyncHttpClient client = new AsyncHttpClient();
        String API = "order/seachOrderDetails"; //接口
        String url = new HttpConstant().getAppSvrAddr() + API;
        // The fragment depends on its activity having been started with the order id under
        // ExtraKeys.ID.
        String orderid = this.getActivity().getIntent().getStringExtra(ExtraKeys.ID.toString());

        // The request body is {"id": orderid, "type": "1"}, serialized, encrypted and sent as the
        // single form field data.
        JSONObject jo = new JSONObject();
        jo.put("id", orderid);
        jo.put("type", "1");

        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo
                    .toJSONString()));
        } catch (Exception e1) {
            // If encryption throws, no request goes out and neither callback will run.
            return;
        }//设置请求参数,json变量为请求参数转化为json字符串
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                // Stopped before decrypting so the spinner ends even when decrypting or parsing
                // throws below.
                mSwipeLayout.setRefreshing(false);
                try {
                    // The response body is encrypted. A reply without the order is reported; any
                    // other failure in decrypting, parsing or painting is only logged, and the
                    // screen keeps what it showed before.
                    response = EncryptionUtil.descrypt(response);
                    // The reply shape is the Res1 type declared in FragUpdateOrder.
                    FragUpdateOrder.Res1 r = JSON.parseObject(response, FragUpdateOrder.Res1.class);
                    if (r == null || r.order == null) {
                        Toast.makeText(getActivity(), "获取订单详情失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    paint(r);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure shows no message; only the spinner stops.
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    //根据查回的结果绘制界面
    private void paint(FragUpdateOrder.Res1 r) {
        // All views are found through getView(), so paint may only run while the fragment has its
        // view.
        TextView dingdanNo = (TextView) getView().findViewById(R.id.textView4);
        TextView yundanNo = (TextView) getView().findViewById(R.id.textView5);
        TextView cost = (TextView) getView().findViewById(R.id.textView6);
        EditText from_name = (EditText) getView().findViewById(R.id.from_name);
        EditText from_tel = (EditText) getView().findViewById(R.id.from_tel);
        TextView from_ssq = (TextView) getView().findViewById(R.id.from_ssq);
        EditText from_addr = (EditText) getView().findViewById(R.id.from_addr);

        TextView goodsName = (TextView) getView().findViewById(R.id.goods_name);
        TextView poundage = (TextView) getView().findViewById(R.id.number);
        TextView volume = (TextView) getView().findViewById(R.id.volume);
        TextView weight = (TextView) getView().findViewById(R.id.weight);

        EditText to_name = (EditText) getView().findViewById(R.id.to_name);
        EditText to_tel = (EditText) getView().findViewById(R.id.to_tel);
        TextView to_ssq = (TextView) getView().findViewById(R.id.to_ssq);
        EditText to_addr = (EditText) getView().findViewById(R.id.to_addr);

        EditText remark = (EditText) getView().findViewById(R.id.remark);

        dingdanNo.setText(r.order.orderNo);
        yundanNo.setText(r.order.waybillNo);
        // Numbers are joined with their unit text, so a charge of 25 shows as 25元.
        cost.setText(r.order.charge + "元");

        from_name.setText(r.order.consignerName);
        // setFocusable(false) on each edit field keeps the values on display without letting the
        // field take focus for typing.
        from_name.setFocusable(false);
        from_tel.setText(r.order.consignerPhone);
        from_tel.setFocusable(false);
        // Province, city and county are joined with no separator.
        from_ssq.setText(r.order.consignerProvince + r.order.consignerCity + r.order.consignerCounty);
        from_ssq.setFocusable(false);
        from_addr.setText(r.order.consignerAddress);
        from_addr.setFocusable(false);

        to_name.setText(r.order.consigneeName);
        to_name.setFocusable(false);
        to_tel.setText(r.order.consigneePhone);
        to_tel.setFocusable(false);
        to_ssq.setText(r.order.consigneeProvince + r.order.consigneeCity + r.order.consigneeCounty);
        to_ssq.setFocusable(false);
        to_addr.setText(r.order.consigneeAddress);
        to_addr.setFocusable(false);

        remark.setText(r.order.remark);
        remark.setFocusable(false);
        goodsName.setText(r.order.cargoName);
        // Piece count, volume and weight get 件, m³ and 公斤 suffixes the same way.
        poundage.setText(r.order.piece + "件");
        volume.setText(r.order.volume + "m³");
        weight.setText(r.order.weight + "公斤");

    }

}
