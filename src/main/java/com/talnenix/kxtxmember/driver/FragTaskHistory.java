/*
 * Builds the history-task page for a web-based fragment: a fixed title, and a URL whose one `data`
 * query parameter carries URL-encoded JSON made of an ApiCaller request header and a new
 * GetDriverTaskList request body.
 */
package com.talnenix.kxtxmember.driver;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.app.RequestHeader;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.order.api.task.GetDriverTaskList;

public class FragTaskHistory extends WebFragment {
    @Override
    protected String getTitle() {
        return "历史任务";
    }

    @Override
    protected String getUrl() {
        // The path is appended with no separator, so the server address must already end with a
        // slash for the URL to be well formed.
        String host = new HttpConstant().getAppNewSvrAddr();
        String apiUrl = host + "order/api/task/getDriverTaskListNew";

        JSONObject all = new JSONObject();
        RequestHeader header = ApiCaller.makeHeader(getActivity());

        GetDriverTaskList.Request body = new GetDriverTaskList.Request();
        all.put("header", header);
        all.put("body", body);

        // Uri.encode escapes the JSON braces, quotes and commas so they cannot break the query
        // string.
        return apiUrl + "?data=" + Uri.encode(all.toJSONString());
    }

    @Override
    protected boolean statisticsPage() {
        return true;
    }
}
