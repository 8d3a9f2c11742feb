/*
 * Pages through the user's orders with FragWithList, using the base's own layout because getLayout
 * is not overridden. api gives order/api/order/getMyOrderNew, and params asks for the next page at
 * 10 rows. getResponseClz makes the base read replies as ResponseExt, whose Body is the source of
 * the OrderVo list. Each row inflates shuche_list_item_v35 and keeps its child views in a
 * ViewHolder, and Pickup_Goto shows this fragment as its first tab.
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

public class Pickup_Fragment_Shuche extends FragWithList<OrderVo> {

    private static Dialog dialog_fahuo;
    private static EditText txt_Code;
    static AlertDialog.Builder builder;
    private static String intent_order_no;
    static CustomProgressDialog wait_dlg;
    /**
     * Holds this fragment once onCreate runs. newAdapter passes it to the adapter, so an earlier
     * call to newAdapter would pass null.
     */
    private Pickup_Fragment_Shuche fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        fragment = this;
    }

    @Override
    protected MyAdapter<OrderVo> newAdapter() {
        // Rows are OrderVo whatever the type argument is, because the adapter extends
        // FragWithList.MyAdapter<OrderVo>.
        return new MyAdapter<OrderVo>(fragment);
    }

    @Override
    protected String api() {
        return "order/api/order/getMyOrderNew";
    }

    @Override
    protected Object params() {
        GetMyOrder.Request req = new GetMyOrder.Request();
        // nextPageIndex chooses the page, and both numbers are sent as strings. For example, page
        // 3 goes out as "3" with a size of "10".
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
            // Recycling pattern: inflate and tag a new holder only when no view is offered;
            // otherwise reuse the holder stored on the recycled view.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.shuche_list_item_v35, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Reads from the base adapter's data list, which must hold at least position + 1
            // items.
            final OrderVo vo = data.get(position);

            return convertView;
        }


        /**
         * Child views are found once per inflated row and kept here. Ids absent from
         * shuche_list_item_v35 leave their fields null.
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
     * Reply type named by getResponseClz. getHeader returns header, and getData hands back the
     * whole Body object.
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
         * Adds no members; it only types GetMyOrder.Response as an IObjWithList of OrderVo, so
         * that interface's requirements are met by GetMyOrder.Response.
         */
        public class Body extends GetMyOrder.Response implements IObjWithList<OrderVo> {

        }
    }
}
