/*
 * Shows the tracking history of one order. initPages fills the header from the ORDER_NO extra,
 * stores the activity for the adapter's inflater and calls getBillData. getBillData posts the
 * ORDER_ID extra as orderVehicleId to track/getTrackState. On success the response's
 * orderStateList is wrapped in MyAdapter, whose rows split each entry's time into a date and a
 * time and render its messages as HTML.
 */
package com.talnenix.kxtxmember.v31;

import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.logic.ApiCaller2;
import com.talnenix.pojo.comm.order.vehiclefull.QueryTrackSearchResponse;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/** v31 - 跟踪页面 */
@ContentView(R.layout.order_track_list)
public class OrderTrack_v31 extends BaseActivity
{
    @ViewInject(R.id.title)         protected TextView  title;
    @ViewInject(R.id.txt_order_no)  protected TextView  txt_order_no;
    @ViewInject(R.id.list_track)    private   ListView  list_track;
    @Override public void initPages()
    {
        title.setText("订单追踪");
        String order_no=getIntent().getStringExtra(ExtraKeys.ORDER_NO.toString());
        txt_order_no.setText("订单号："+order_no);

        // This must be set before getBillData, since getView inflates rows through this reference
        // once the adapter is attached.
        this._OrderTrack_v31 = this;

        list_track.setDivider(null);
        getBillData();
    }
    @Override public void onClickListener(View v){};

    private QueryTrackSearchResponse    data ;
    public  MyAdapter<com.talnenix.pojo.order.vehiclefull.OrderStateTrackPo> adapter;
    private OrderTrack_v31               _OrderTrack_v31;
    static  Dialog                      dialog ;

    /**<查询订单跟踪记录 */
    private void getBillData()
    {
        JSONObject jo=new JSONObject();
        jo.put("orderVehicleId",getIntent().getStringExtra(ExtraKeys.ORDER_ID.toString()));

        ApiCaller2.call(this, "track/getTrackState",
                        jo,new ApiCaller2.AHandler(this,true, QueryTrackSearchResponse.class,true, null,null,null)
        {
            // Runs on a successful reply; the adapter is created and attached only here, so the
            // list stays empty until the query succeeds.
            @Override protected void onOk(BaseResponse r)
            {
                data = (QueryTrackSearchResponse) r;
                adapter = new MyAdapter<>(data.orderStateList);
                list_track.setAdapter(adapter);
            }
        });
    }

    /**
     * The type parameter is named OrderStateTrackPo, which hides the pojo class of that name
     * inside this adapter, so getView names the pojo by its full package and casts each element.
     */
    public class MyAdapter<OrderStateTrackPo> extends BaseAdapter
    {
        private List<OrderStateTrackPo> list;
        @Override public int getCount(){return list.size();}
        @Override public Object getItem(int I){return list.get(I);}
        @Override public long getItemId(int I){return I;}
        public MyAdapter(List<OrderStateTrackPo> f){list=f;}

        @Override public View getView(int I, View convertView, ViewGroup parent)
        {
            ViewHolder   holder;
            if(convertView==null )
            {
                convertView= LayoutInflater.from(_OrderTrack_v31).inflate(R.layout.order_track_list_item, null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else
            {
                holder=(ViewHolder)convertView.getTag();
            }
            //查询跟踪结果状态
            com.talnenix.pojo.order.vehiclefull.OrderStateTrackPo item=(com.talnenix.pojo.order.vehiclefull.OrderStateTrackPo)list.get(I);
            // Splits time at its first space: for a value like A B, with the space at index 1, the
            // date view shows A and the time view shows B; with no space (-1) or a leading space
            // (0), both views show the whole string.
            int len=item.time.indexOf(" ");
            holder.txt_track_date.setText(len>0?item.time.substring(0,len).trim():item.time);
            holder.txt_track_time.setText(len>0?item.time.substring(len,item.time.length()).trim():item.time);
            // messages is parsed as HTML, so tags in it show as formatting, not as plain text.
            holder.txt_track_info.setText(Html.fromHtml(item.messages));
            return convertView;
        }
    }
    private static  class ViewHolder
    {
        public TextView txt_track_date;
        public TextView txt_track_time;
        public TextView txt_track_info;

        ViewHolder(View v)
        {
            txt_track_date=(TextView)v.findViewById(R.id.txt_track_date);
            txt_track_time=(TextView)v.findViewById(R.id.txt_track_time);
            txt_track_info=(TextView)v.findViewById(R.id.txt_track_info);
        }
    }
    @OnClick(R.id.back) @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                super.onBackPressed();
                break;
        }
    }


}
