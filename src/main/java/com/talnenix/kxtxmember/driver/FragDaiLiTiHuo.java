/*
 * Supplies a web page fragment with its address, title and page-statistics flag. The address
 * points at the agent-delivery init endpoint of the app's new server and carries a request header
 * plus a freshly built owner request, packed together as JSON.
 */
package com.talnenix.kxtxmember.driver;

import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.app.RequestHeader;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.order.api.task.GetOwnerTask;

public class FragDaiLiTiHuo extends WebFragment{

    private ImageView iv_refresh;
    @Override
    protected String getUrl() {
        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/agentDelivery/deliveryAgencyInit";

        JSONObject data = new JSONObject();
        RequestHeader header = ApiCaller.makeHeader(getActivity());
        GetOwnerTask.Request body = new GetOwnerTask.Request();
        data.put("header", header);
        data.put("body", body);
        // The whole header-and-body JSON travels in one data query parameter; Uri.encode escapes
        // its braces, quotes and other reserved characters so they do not break the query string.
        url += "?data=" + Uri.encode(data.toJSONString());
        return url;
    }

    @Override
    protected String getTitle() {
        return "代理提货";
    }

    @Override
    protected boolean statisticsPage() {
        return true;
    }
}
