/*
 * Lists the user's orders page by page through the FragWithList base. api names the
 * order/api/order/getMyOrderNew endpoint and params builds each page request. getResponseClz tells
 * the base to read replies as ResponseExt, whose Body supplies the OrderVo list. Rows use the
 * shuche_list_item_v35 layout through a view-holder adapter, and this fragment swaps in the
 * frag_with_assort layout.
 */
package com.talnenix.kxtxmember.v35h;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.api.order.GetMyOrder;
import com.talnenix.order.vo.OrderVo;

public class Pickup_Fragment_Friends extends FragWithList<OrderVo> {

    private static Dialog dialog_fahuo;
    private static EditText txt_Code;
    static AlertDialog.Builder builder;
    private static String intent_order_no;
    static CustomProgressDialog wait_dlg;
    /**
     * Set to this in onCreate and handed to the adapter by newAdapter, so it is null until
     * onCreate has run.
     */
    private Pickup_Fragment_Friends fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = this;
    }

    @Override
    protected int getLayout() {
        return R.layout.frag_with_assort;
    }

    @Override
    protected MyAdapter<String> newAdapter() {
        // The adapter's type argument plays no part; rows are always OrderVo taken from the base's
        // data list.
        return new MyAdapter<String>(fragment);
    }

    @Override
    protected String api() {
        return "order/api/order/getMyOrderNew";
    }

    @Override
    protected Object params() {
        GetMyOrder.Request req = new GetMyOrder.Request();
        // nextPageIndex from the base picks the page, and both values go out as strings. For
        // example, page 2 is sent as "2" with a size of "10".
        req.setPageNum("" + nextPageIndex());
        req.setPageSize("10");
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private static class MyAdapter<T> extends FragWithList.MyAdapter<OrderVo>
    {
        public MyAdapter(FragWithList ctx) { super(ctx); }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. A view is inflated and its holder stored as the tag only when
            // none is offered; otherwise the holder cached on the reused view is taken back, which
            // spares repeated findViewById calls.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.shuche_list_item_v35, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Indexes the base adapter's data list, so position must be below its size.
            final OrderVo vo = data.get(position);

            return convertView;
        }


        /**
         * Caches a row's child views, looked up once per inflated row. Any id missing from
         * shuche_list_item_v35 leaves its field null.
         */
        private static class ViewHolder
        {
            public LinearLayout linear_useful_city ;
            public LinearLayout linear_route ;
            public TextView tv_driver_name ;
            public RatingBar rating_fuwu ;
            public TextView tv_rating ;
            public TextView tv_car_no ;
            public TextView tv_car_lenth ;
            public TextView tv_car_model ;
            public TextView tv_owner_info ;
            public TextView tv_useful_city ;
            public TextView tv_history_deals ;
            public TextView tv_current_location ;

            ViewHolder(View view)
            {
                linear_useful_city     = (LinearLayout)  view.findViewById(R.id.linear_useful_city);
                linear_route           = (LinearLayout)  view.findViewById(R.id.linear_route);
                tv_driver_name         = (TextView)      view.findViewById(R.id.tv_driver_name);
                rating_fuwu            = (RatingBar)     view.findViewById(R.id.rating_fuwu);
                tv_rating              = (TextView)      view.findViewById(R.id.tv_rating);
                tv_car_no              = (TextView)      view.findViewById(R.id.tv_car_no);
                tv_car_lenth              = (TextView)      view.findViewById(R.id.tv_car_lenth);
                tv_car_model              = (TextView)      view.findViewById(R.id.tv_car_model);
                tv_owner_info              = (TextView)      view.findViewById(R.id.tv_owner_info);
                tv_useful_city              = (TextView)      view.findViewById(R.id.tv_useful_city);
                tv_history_deals              = (TextView)      view.findViewById(R.id.tv_history_deals);
                tv_current_location              = (TextView)      view.findViewById(R.id.tv_current_location);
            }
        }
    }

    /**
     * Reply shape for the order list. getHeader exposes header, and getData returns the whole Body
     * rather than a field inside it.
     */
    public static class ResponseExt implements IResponse
    {
        public ResponseHeader header;
        public Body body;

        @Override
        public ResponseHeader getHeader()   { return header;    }
        @Override
        public Object getData()             { return body;      }

        /**
         * Declares nothing itself; it types GetMyOrder.Response as an IObjWithList of OrderVo, so
         * whatever that interface requires comes from GetMyOrder.Response.
         */
        public class Body extends GetMyOrder.Response implements IObjWithList<OrderVo> {

        }
    }
}
