/*
 * Shows the user's saved sender (type "1") addresses from order/api/order/getUsedAddress, and
 * opens DefaultAddress_Add to add a new address or edit a tapped one. The base list activity
 * drives loading: api(), params() and getResponseClz() describe the request, and the response's
 * Body supplies its send-address list through getList(). newAdapter() supplies the adapter that
 * renders each row. Add and edit both start the editor with request code 200, and a RESULT_OK
 * reply clears the adapter and calls tryLoadNextPage(false).
 */
package com.talnenix.kxtxmember.v35h;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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

/**
 * 常用发货地址
 * order/api/order/getUsedAddress
 */
public class DefaultAddress_Send extends ActivityWithTitleAndList<UsedAddress>{

    /**
     * Kept so onActivityResult can clear the same adapter instance the base class shows; it is set
     * only in newAdapter().
     */
    private MyAdapter<UsedAddress> _MyAdapter;
    @Override
    protected void setup() {
        super.setup();
        // Makes the right title button visible; its label comes from getBtnRightText() and its
        // clicks go to onBtnRightClick.
        showBtnRight();
    }

    @Override
    protected int getLayout() {
        return R.layout.default_addr;
    }

    @Override
    protected String getBtnRightText() {
        return "添加";
    }

    @Override
    protected MyAdapter<UsedAddress> newAdapter() {
        _MyAdapter =  new DefaultAddress_Send.MyAdapter<>(this);
        return _MyAdapter;
    }

    @Override
    protected String api() {
        return "order/api/order/getUsedAddress";
    }

    @Override
    protected Object params() {
        GetUsedAddress.Request req = new GetUsedAddress.Request();
        // The phone number stored under UniqueKey.APP_MOBILE is sent as the user phone for the
        // lookup.
        req.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        // The base class parses the reply into ResponseExt, whose getData() returns the Body, and
        // the Body's getList() becomes the row source.
        return ResponseExt.class;
    }

    @Override
    protected String getTitleText() {
        return "常用发货地";
    }

    @Override
    protected void onBtnRightClick(View view) {

        Intent intent = new Intent(this, DefaultAddress_Add.class);
        // "1" marks the sender address type, the same code the edit path sends.
        intent.putExtra(DefaultAddress_Add.ADDR_TYPE, "1");
        // Request code 200 is shared with the edit path, so onActivityResult handles a new address
        // and an edited one the same way.
        startActivityForResult(intent, 200);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long aidr) {
        // The item comes from the adapter through the AdapterView rather than by indexing local
        // data.
        UsedAddress item = (UsedAddress) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra(DefaultAddress_Add.ID, item.getId());
        intent.putExtra(DefaultAddress_Add.ADDR_TYPE, "1");// 1:寄货
        // UPDATE true together with ID asks the editor to change an existing address, and every
        // field is copied over to prefill it.
        intent.putExtra(DefaultAddress_Add.UPDATE, true);
        intent.putExtra(DefaultAddress_Add.NAME, item.getName());
        intent.putExtra(DefaultAddress_Add.TEL, item.getTel());
        intent.putExtra(DefaultAddress_Add.PROVINCE, item.getProvince());
        intent.putExtra(DefaultAddress_Add.CITY, item.getCity());
        intent.putExtra(DefaultAddress_Add.AREA, item.getArea());
        intent.putExtra(DefaultAddress_Add.OTHER, item.getOther());
        intent.putExtra(DefaultAddress_Add.IS_DEFAULT, item.getIsDefault());
        intent.setClass(this, DefaultAddress_Add.class);
        startActivityForResult(intent, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK together with request code 200 triggers a reload; cancelled or other
        // results leave the list as it is.
        if (RESULT_OK == resultCode) {
            if (200 == requestCode) { // 新增/修改地址 返回
                if (RESULT_OK == resultCode) { // 返回成功，刷新列表
                    // Clearing first keeps the reload from appending to the rows already shown.
                    _MyAdapter.clear();
                    tryLoadNextPage(false);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id){
            // Every click, including the title buttons, falls through to the base handler, so
            // removing this call would stop those buttons from working.
            default://不能少
                super.onClick(view);
        }
    }

    private static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<UsedAddress> {

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;
                // Standard view recycling: a new row is inflated and its holder stored in the tag
                // once, and recycled rows reuse that holder.
                if (convertView == null) {

                    convertView = inflater.inflate(R.layout.general_address_list, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                UsedAddress item = data.get(position);
                holder.tv_name.setText(item.getName());
                holder.tv_tel.setText(item.getTel());
                // Area is not shown here; the line joins province, city and the remaining detail
                // with single spaces.
                holder.tv_addr.setText(item.getProvince() + " " + item.getCity() + " " + item.getOther());
                // The default marker shows only when isDefault is exactly "1"; null or any other
                // value hides it.
                holder.img_default.setVisibility("1".equals(item.getIsDefault()) ? View.VISIBLE : View.GONE);
            }catch (Exception ex){}
            return convertView;
        }

        /**
         * Caches the four child views of general_address_list, so findViewById runs once per
         * inflated row.
         */
        private static class ViewHolder {
            public TextView tv_name;
            public TextView tv_tel;
            public TextView tv_addr;
            public ImageView img_default;


            ViewHolder(View view) {
                tv_name = (TextView)view. findViewById(R.id.tv_name);
                tv_tel = (TextView)view. findViewById(R.id.tv_tel);
                tv_addr = (TextView)view. findViewById(R.id.tv_addr);
                img_default = (ImageView)view. findViewById(R.id.img_default);

            }
        }
    }


    /**
     * Response shape the base list expects: a header plus a body, and the body is returned as the
     * data.
     */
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
         * Adapts the generated response to IObjWithList by returning its send-address list as the
         * rows.
         */
        public class Body extends GetUsedAddress.Response implements IObjWithList<UsedAddress> {
            @Override
            public List<UsedAddress> getList() {
                return getSendAddress();
            }
        }

    }

}
