/*
 * Pages through results from the wallet QR-code pay-result endpoint for the current account, ten
 * rows at a time, and opens a detail screen for a tapped row. Each request carries the account's
 * smart id, the page number and an end-time cutoff. The cutoff is fixed when the first page loads
 * and reused for later pages, so the list is not shifted by newer records. Replies are read
 * through ResponseExt, whose Body returns the rows.
 */
package com.talnenix.kxtxmember.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.ScanCodeCertificateAdapter;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.billmanage.SCCerificateReqResp;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScanCodeCertificateActivity extends ActivityWithTitleAndList {
    /**
     * Page index of the request that last fixed endTime; it is -1 before any load.
     */
    private int firstPage = -1;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A divider height of 0 draws rows without separator lines.
        lv.setDividerHeight(0);
    }

    @Override
    protected int getLayout() {
        return R.layout.sccerificate;
    }

    @Override
    protected MyAdapter newAdapter() {
        return new ScanCodeCertificateAdapter(this);
    }

    @Override
    protected String api() {
        return "wallet/api/weixinQRCode/getQRCodePayResult";
    }

    @Override
    protected Object params() {
        SCCerificateReqResp.Request request = new SCCerificateReqResp.Request();

        request.setOptOrgOrVipId(new AccountMgr(this).getSmartId());
        int page = nextPageIndex();
        request.setCurPage("" + page);
        request.setPageSize("10");
        // End time is "now" in local time, formatted as yyyy-MM-dd HH:mm:ss. It is taken when the
        // first page is loaded and kept for the later pages of the same list.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A page index at or below the one that last fixed the time means the list has restarted,
        // so the cutoff is renewed. For example, if page 1 fixed it and pages 2 and 3 reused it, a
        // new request for page 1 takes a fresh time and becomes the new first page.
        if (endTime == null || page <= firstPage) {
            firstPage = page;
            endTime = df.format(new Date());
        }
        request.setEndTime(endTime);
        return request;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    protected String getTitleText() {
        return "扫码凭证";
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        Intent intent = new Intent(this, ScanCodeCertificateDetail.class);
        // The row object is put in the intent as the "bodyList" extra, so BodyList must be
        // Serializable or Parcelable.
        intent.putExtra("bodyList", (SCCerificateReqResp.Response.BodyList) adapter.getItem(position));
        startActivity(intent);

    }

    public static class ResponseExt implements IResponse {
        public ResponseHeader header;
        public Body body;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body;
        }

        /**
         * getList hands the inherited list field to the base list as the rows of the page.
         */
        public class Body extends SCCerificateReqResp.Response
                implements IObjWithList<SCCerificateReqResp.Response.BodyList> {

            @Override
            public List<SCCerificateReqResp.Response.BodyList> getList() {
                return list;
            }
        }
    }
}
