/*
 * Lists the logistics trace entries of one order. start stores the order number in the Intent. The
 * order number is sent as the request built in params to the tracking endpoint returned by api.
 * The overrides supply the hooks the generic ActivityWithTitleAndList screen uses: endpoint,
 * request, response class, adapter and title. ResponseExt exposes its body as the data object, and
 * that body turns the reply into the row list drawn by MyAdapter.
 */
package com.talnenix.kxtxmember.huozhu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.order.gp.model.appModel.GetOrderGpTrack;
import com.talnenix.order.gp.model.businessModel.OrderTrack;

import java.util.ArrayList;
import java.util.List;

public class GpTrace extends ActivityWithTitleAndList<OrderTrack.TrackList> {

    /**
     * This key is written by start and read by getOrderNo.
     */
    private static final String INTENT_KEY_orderNo = "orderNo";
    /**
     * getData returns body, whose Body type implements IObjWithList, so the list screen can take
     * its rows from it.
     */
    private static class ResponseExt extends BaseResponse{
        public Body body;
        @Override  public Object getData() {
            return body;
        }
        /**
         * Adapts the response to the list screen. getList reads the enclosing response's body
         * field and uses only the first order's trace list. An empty order list gives an empty
         * list.
         */
        public class Body extends GetOrderGpTrack.Reponse implements IObjWithList<OrderTrack.TrackList>{
            @Override
            public List<OrderTrack.TrackList> getList() {
                if (body.getOrderList().isEmpty()) {
                    return new ArrayList<OrderTrack.TrackList>();
                }
                return body.getOrderList().get(0).getTraceList();
            }
        }
    }

    @Override protected Class<?> getResponseClz() {  return ResponseExt.class; }
    @Override protected int getLayout() { return R.layout.logistics_trace; }


    
    public static void start(Context context, String orderNo){
        Intent intent = new Intent(context, GpTrace.class);
        intent.putExtra(INTENT_KEY_orderNo, orderNo);
        context.startActivity(intent);
    }
    private String getOrderNo() {
        return getIntent().getStringExtra(INTENT_KEY_orderNo);
    }
    @Override protected String api() {return "order/api/order/gpOrder/getOrderGpTrack";}
    @Override protected Object params() {
        GetOrderGpTrack.Request rq = new GetOrderGpTrack.Request();
        // The order number comes from the launching Intent, so the screen must be opened through
        // start or with the same extra.
        rq.setOrderNo(getOrderNo());
        return rq;
    }
    
    @Override
    protected MyAdapter<OrderTrack.TrackList> newAdapter() {
        return new MyAdapter<OrderTrack.TrackList>(this);
    }
    @Override protected String getTitleText() {return "物流跟踪";}
    @Override protected void setup() {
        super.setup();
        ((TextView)findViewById(R.id.tv_no)).setText("运单号："+getOrderNo());
        hideDivider();
    }
    
    
    /**
     * Each TrackList is drawn as its remark and accept time, and rows are recycled through a
     * ViewHolder stored in the view tag.
     */
    protected static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<OrderTrack.TrackList> {

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View oldview, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view; otherwise the cached
            // holder is reused, which avoids repeated findViewById calls.
            if (oldview == null) {
                view = inflater.inflate(R.layout.logistics_trace_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);

            } else {
                view = oldview;
                holder = (ViewHolder) view.getTag();
            }
            OrderTrack.TrackList obj = data.get(position);
            holder.tv_content.setText(obj.getRemark());
            holder.tv_time.setText(obj.getAcceptTime());
            // Only the last row hides its split line: with 3 entries, position 2 is INVISIBLE and
            // positions 0 and 1 are VISIBLE. The else branch is needed because a recycled row may
            // still carry INVISIBLE.
            if(position==getCount()-1){
                holder.split_line.setVisibility(View.INVISIBLE);
            }else{
                holder.split_line.setVisibility(View.VISIBLE);
            }
            return view;
        }

        private static class ViewHolder {
            public TextView tv_content;  //物流内容
            public TextView tv_time;    //物流时间
            public View split_line;     //分隔线
            ViewHolder(View view){
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_time  = (TextView) view.findViewById(R.id.tv_time);
                split_line = view.findViewById(R.id.split_line);
            }
        }
    }
    
    
    
    
    
    
    
}
