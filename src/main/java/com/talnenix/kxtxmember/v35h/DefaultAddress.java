/*
 * Lists the current user's saved send addresses by filling in the hooks of
 * ActivityWithTitleAndList: layout, title, right-button text, API path, request, response class
 * and row adapter. The request carries the phone stored under APP_MOBILE. The reply is parsed into
 * ResponseExt, whose Body hands the send-address list to the base class through IObjWithList, and
 * MyAdapter draws each entry. The right button opens DefaultAddress_Add with address type "1".
 */
package com.talnenix.kxtxmember.v35h;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;

import java.util.List;

// 常用发货地
public class DefaultAddress extends ActivityWithTitleAndList<UsedAddress> {

    @Override
    protected void setup() {
        super.setup();
    }

    protected int getLayout() {return R.layout.default_addr; }

    protected String getBtnRightText() {return "添加";}

    protected MyAdapter<UsedAddress> newAdapter() {return new MyAdapter(this);}

    protected String api() { return "order/api/order/getUsedAddress"; }

    /**
     * The server filters addresses by the logged-in user's phone, read from mgr under APP_MOBILE.
     */
    protected Object params() {
        GetUsedAddress.Request req = new GetUsedAddress.Request();
        req.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        return req;
    }

    /**
     * Tells the base class which type to parse the reply into; getData returns the Body, whose
     * getList supplies the rows.
     */
    protected Class<?> getResponseClz() {return ResponseExt.class;}

    protected String getTitleText() {return "常用发货地";}

    /**
     * Type "1" makes the form show the send-address title, prefill the user's phone, and save
     * through setSendAddress.
     */
    protected void onBtnRightClick(View view) {
        Intent intent = new Intent(this, DefaultAddress_Add.class);
        intent.putExtra(DefaultAddress_Add.ADDR_TYPE, "1");
        startActivity(intent);
    }


    /**
     * The switch matches no ids, so every click goes to the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
        super.onClick(v);
    }

    static public class ResponseExt implements IResponse {
        public ResponseHeader header;
        public Body   body;

        public ResponseHeader getHeader() {return header; }
        public Object getData() {return body; }

        /**
         * GetUsedAddress.Response carries both send and receive lists; this screen exposes only
         * the send list.
         */
        public class Body extends GetUsedAddress.Response implements IObjWithList<UsedAddress> {
            public List<UsedAddress> getList() {return getSendAddress();}
        }

    }

    private static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<UsedAddress> {

        public MyAdapter(Context c) { super(c); }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is built only for a newly inflated row; recycled rows reuse the one stored
            // in the tag, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.general_address_list, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder)convertView.getTag();
            UsedAddress item = data.get(position);

            holder.tv_name.setText(item.getName());
            holder.tv_tel.setText(item.getTel());
            // Area is left out of the line; e.g. province "浙江", city "杭州", other "文一路1号" shows as
            // "浙江 杭州 文一路1号".
            holder.tv_addr.setText(item.getProvince() + " " + item.getCity() + " " + item.getOther());
            return convertView;
        }

        private static class ViewHolder {
            public TextView tv_name;
            public TextView tv_tel;
            public TextView tv_addr;

            ViewHolder(View view) {
                tv_name = (TextView)view.findViewById(R.id.tv_name);
                tv_tel = (TextView) view.findViewById(R.id.tv_tel);
                tv_addr = (TextView)view.findViewById(R.id.tv_addr);
            }
        }
    }
}
