/*
 * Lists the current user's saved receive addresses through the ActivityWithTitleAndList hooks,
 * using the same getUsedAddress request as the send list, but its ResponseExt.Body returns
 * getReceiveAddress(). Both the add button and a row tap open DefaultAddress_Add with type "2"
 * under request code 200. A row tap passes the item's fields as extras so the form opens in edit
 * mode. When the form returns RESULT_OK, the adapter is cleared and the list is loaded again, and
 * each row shows a default marker when isDefault is "1".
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

// 常用收货地
public class DefaultAddress_Receieve extends ActivityWithTitleAndList<UsedAddress> {

    /**
     * Kept so onActivityResult can clear the rows; assigned in newAdapter, so it stays null until
     * the base class asks for the adapter.
     */
    private MyAdapter<UsedAddress> _MyAdapter;
    @Override
    protected void setup() {
        super.setup();
        // Makes the add button visible after the base setup.
        showBtnRight();
    }

    protected int getLayout() {return R.layout.default_addr; }

    protected String getBtnRightText() {return "添加";}

    protected MyAdapter<UsedAddress> newAdapter() {
        _MyAdapter = new MyAdapter<UsedAddress>(this);
        return _MyAdapter;
    }

    protected String api() { return "order/api/order/getUsedAddress"; }

    protected Object params() {
        GetUsedAddress.Request req = new GetUsedAddress.Request();
        req.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        return req;
    }

    protected Class<?> getResponseClz() {return ResponseExt.class;}

    protected String getTitleText() {return "常用收货地";}

    protected void onBtnRightClick(View view) {
        Intent intent = new Intent(this, DefaultAddress_Add.class);
        intent.putExtra(DefaultAddress_Add.ADDR_TYPE, "2");
        // Request code 200 is the one onActivityResult checks before reloading.
        startActivityForResult(intent, 200);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the tapped item from the adapter and passes each field as an extra, with UPDATE
        // true so the form opens in edit mode.
        UsedAddress item = (UsedAddress)parent.getItemAtPosition(position);
        Intent intent = new Intent();
        // The server id lets a save update this record and lets the form's delete button remove
        // it.
        intent.putExtra(DefaultAddress_Add.ID, item.getId());
        intent.putExtra(DefaultAddress_Add.ADDR_TYPE, "2");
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
        // Any RESULT_OK from the form, after save or delete, drops the shown rows and asks the
        // base class to load again.
        if (RESULT_OK == resultCode && 200 == requestCode && RESULT_OK == resultCode)
        {
            _MyAdapter.clear();
            tryLoadNextPage(false);
        }
    }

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
         * Same response shape as the send list, but getList returns the receive addresses.
         */
        public class Body extends GetUsedAddress.Response implements IObjWithList<UsedAddress> {
            public List<UsedAddress> getList() {return getReceiveAddress();}
        }

    }

    private static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<UsedAddress> {

        public MyAdapter(Context c) { super(c); }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any exception while binding a row is caught, and the view is returned as it stands.
            try {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.general_address_list, null);
                    ViewHolder holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }
                ViewHolder holder = (ViewHolder) convertView.getTag();
                UsedAddress item = data.get(position);

                holder.tv_name.setText(item.getName());
                holder.tv_tel.setText(item.getTel());
                holder.tv_addr.setText(item.getProvince() + " " + item.getCity() + " " + item.getOther());

                // The marker shows only when isDefault is exactly "1"; "1".equals treats a null
                // value as not default.
                holder.img_default.setVisibility("1".equals(item.getIsDefault()) ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
            }
            return convertView;

        }


        private static class ViewHolder {
            public TextView tv_name;
            public TextView tv_tel;
            public TextView tv_addr;
            public ImageView img_default;

            ViewHolder(View view) {
                tv_name = (TextView)view.findViewById(R.id.tv_name);
                tv_tel = (TextView) view.findViewById(R.id.tv_tel);
                tv_addr = (TextView)view.findViewById(R.id.tv_addr);
                img_default = (ImageView)view.findViewById(R.id.img_default);
            }
        }
    }
}
