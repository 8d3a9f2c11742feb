/*
 * Lists the full-vehicle carriage orders for the stored app phone number by supplying FragWithList
 * with a request, a parser and a row adapter. params() encrypts the phone number into one data
 * field for api(), and parseResponse maps the JSON onto Res with fastjson. Res.data() then hands
 * the Order items to MyAdapter2. Each Order keeps its own open/closed flag, so a row's button
 * state and slide offset are rebuilt from the item on every getView. The row buttons open the
 * detail, tracking, freight-payment and dialer screens with the order's id, number or phone.
 */
package com.talnenix.kxtxmember.v31;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.ui.carload.task.OrderDetail_V3;
import com.talnenix.kxtxmember.ui.pay.FreightPayActivity;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FragOrderTaken_v31 extends FragWithList<FragOrderTaken_v31.IItem>
{
    @Override protected MyAdapter<IItem> newAdapter(){return new MyAdapter2(this);}
    /**
     * fastjson fills Res by matching JSON keys to its public fields, so the orderVehicleFullVos
     * array becomes the list of Order objects.
     */
    @Override protected IResponseWithList parseResponse(String json){return JSON.parseObject(json,Res.class);}
    @Override protected String api(){ return "order/vehiclefull/queryCarriageOrder";}
    /**
     * Builds a JSON object holding the stored app phone number, encrypts its text and sends it as
     * the single form field data; if encryption throws, the method returns null instead of the
     * params.
     */
    @Override protected RequestParams params()
    {
        JSONObject jo=new JSONObject();
        jo.put("phoneNum", mgr.getVal(UniqueKey.APP_MOBILE));
        RequestParams params=new RequestParams();
        try { params.put("data", EncryptionUtil.encrypt(jo.toJSONString())); } catch (Exception e) { params=null;}
        return params;
    }
    @Override protected boolean isZtcApi(){ return false;}
    @Override protected boolean autoRefreshForSecondAndLaterResume(){ return false; }


    @Keep public static class Res extends ResNew implements IResponseWithList
    {
        @Override public int size(){return orderVehicleFullVos.size(); }
        /**
         * Copies the orders into a new ArrayList typed as IItem, because a List<Order> cannot be
         * handed out where a list of IItem is expected.
         */
        @Override public Object data(){ ArrayList<IItem> all=new ArrayList<>();all.addAll(orderVehicleFullVos); return all;}

        /**
         * One parsed order; its getters format the raw fields into the texts shown in a list row.
         */
        @Keep public static class Order implements IItem
        {
            public String   id;
            public String   ownerCargoid;
            public String   ownerVehicleid;
            public String   vehicleId;
            public String   vehiclesourceId;
            public String   orderNo;
            public String   consignerCity;
            public String   consignerProvince;
            public String   consignerCounty;
            public String   consignerAddress;
            public String   consignerName;
            public String   consignerPhone;
            public String   consigneeCity;
            public String   consigneeProvince;
            public String   consigneeCounty;
            public String   consigneeAddress;
            public String   consigneeName;
            public String   consigneePhone;
            /**
             * The cargo and date fields default to empty strings, so the unit getters can call
             * length() when the JSON leaves them out.
             */
            public String   cargoType="";
            public String   cargoName;
            public String   cargoNumber="";
            public String   cargoWeight="";
            public String   cargoVolume="";
            public String   cargoState;
            public String   cargoDesc;
            public String   state;
            public String   message;
            public String   createTime;
            public String   updateTime;
            public String   collectionMoney;
            public String   arriveMoney;
            public String   payType;
            public String   yunyingType;
            public String   payId;
            public String   prepayMoney;
            public String   receiptType;
            public String   departTime="";
            public String   ownerVehiclePhone="";
            public String   signTime="";
            public String   isUnusual="";

            @Override public String getDDNo()       {return orderNo;}
            @Override public String getID()         {return id;}
            @Override public String getMsg()        {return message;}
            @Override public void   setStatus(String s) {state=s;}
            @Override public String   getFrom()     { return consignerCity+" "+consignerCounty;}
            @Override public String   getTo()       { return consigneeCity+" "+consigneeCounty;}
            @Override public String   getGoodsInfo(){ return cargoType+" "+cargoName;}
            /**
             * An empty count gives 0件; a count of 12 gives 12件 with a trailing space.
             */
            @Override public String   getGoodsNum() { return cargoNumber.length()>0?cargoNumber+"件 ":"0件";}
            /**
             * Formats cargoWeight with the 公斤 unit, e.g. 300 gives 300公斤 plus two spaces, and
             * empty gives 0公斤; the row shows this text in txt_volume.
             */
            @Override public String   getGoodsVolume(){ return cargoWeight.length()>0?cargoWeight+"公斤  ":"0公斤";}
            /**
             * Formats cargoVolume with the 方 unit, e.g. 5 gives 5方, and empty gives 0方; the row
             * shows this text in txt_weight.
             */
            @Override public String   getGoodsWeight() { return cargoVolume.length()>0?cargoVolume+"方":"0方";}
            @Override public String   getStatus()   { return state;}
            @Override public String   getFahuoDate(){return departTime;}
            @Override public String   getSignDate() {return signTime;}
            @Override public String   getIsUnusual(){return isUnusual;}
            @Override public String   getOwnerTel() {return ownerVehiclePhone;}

            /**
             * Open state of the row's action buttons, kept on the data and not on the view, so it
             * survives row recycling; new Order objects start closed.
             */
            public boolean        _actions_open=false;
            @Override public boolean isActionsOpen()  {return _actions_open;}
            @Override public void    toggleActions()  {_actions_open=!_actions_open;}
            @Override public void    closeActions()   {_actions_open=false;}
        }

        /** 订单信息 */
        public List<Order>  orderVehicleFullVos;
    }

    /**
     * Binds each IItem to a recycled list-item view and wires its buttons to the order's screens.
     */
    private static class MyAdapter2 extends MyAdapter<IItem>
    {
        public MyAdapter2(FragWithList<IItem> f){super(f);}

        @Override public View getView(int I, View convertView, ViewGroup parent)
        {
            final IItem  item;
            ViewHolder   holder;
            // Only new rows are inflated and get their child views cached in a holder; recycled
            // rows reuse the holder from the tag, so every view below must be reset on each bind.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.carload_order_taken_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // item is final so the click listeners created below capture this position's item,
            // replacing the listeners left by the row's previous item.
            item=data.get(I);
            holder.number_dd.setText("发货日期："+item.getFahuoDate());
            holder.number_yd.setVisibility(View.GONE);
            holder.from.setText(item.getFrom());
            holder.to.setText(item.getTo());
            holder.goods.setText(item.getGoodsInfo());
            holder.txt_num.setText(item.getGoodsNum());
            holder.txt_volume.setText(item.getGoodsVolume());
            holder.txt_weight.setText(item.getGoodsWeight());
            holder.note.setText("备注："+item.getMsg());

            /** 列表项菜单按钮 */
            holder.action1.setText("查看");
            holder.action2.setText("付运费");
            holder.action0.setText("跟踪");
            // Detail and payment are disabled while the row is closed; tracking is never disabled
            // here.
            holder.action1.setEnabled(item.isActionsOpen());
            holder.action2.setEnabled(item.isActionsOpen());
            holder.action1.setBackgroundResource(R.drawable.btn23);
            holder.action0.setBackgroundResource(R.drawable.btn26);

            holder.action1.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    Intent i = new Intent(context, OrderDetail_V3.class);
                    i.putExtra(ExtraKeys.ORDER_ID.toString(), ((Res.Order) item).id);
                    i.putExtra(ExtraKeys.FROM_HUOZHU.toString(), false);
                    frag.startActivity(i);
                }
            });

            // The phone number is stored on the button, so the listener reads it from the clicked
            // view.
            holder.tel.setTag(item.getOwnerTel());
            holder.tel.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    String  tel=(String)v.getTag();

                    // An empty or missing number only shows a toast; otherwise ACTION_DIAL opens
                    // the dialer with the number filled in, without placing the call.
                    if(TextUtils.isEmpty(tel)) Toast.makeText(frag.getActivity(),"没有电话信息",Toast.LENGTH_SHORT).show();
                    else
                    {
                        String uri = "tel:" + tel;
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(uri));
                        frag.getActivity().startActivity(intent);
                    }
                }
            });

            holder.action0.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    // Tracking gets the id, which OrderTrack_v31 sends in its query, and the
                    // number, which it shows in its header.
                    Intent i = new Intent(context, OrderTrack_v31.class);
                    i.putExtra(ExtraKeys.ORDER_ID.toString(), ((Res.Order) item).id);
                    i.putExtra(ExtraKeys.ORDER_NO.toString(), ((Res.Order) item).orderNo);
                    frag.startActivity(i);
                }
            });

            holder.action2.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    // Only an Order carries the id and number that the payment screen needs, so
                    // other IItem types do nothing here.
                    if (item instanceof Res.Order)
                    {
                        Intent i = new Intent(frag.getActivity(), FreightPayActivity.class);
                        i.putExtra("orderId", ((Res.Order) item).id);
                        i.putExtra("orderNo", ((Res.Order) item).orderNo);
                        frag.startActivity(i);
                    }
                }
            });

            holder.arrow.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked, so restoring a recycled row's checked
            // state does not fire toggleActions and flip the item the row now shows.
            holder.arrow.setOnCheckedChangeListener(null);  // 要取得item的位置，可以在tag中传递 setTag(I)
            holder.arrow.setChecked(item.isActionsOpen());
            // A user toggle flips the item's flag and redraws the whole list; the next getView
            // then applies the new enabled state and margins.
            holder.arrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override public void onCheckedChanged(CompoundButton b, boolean c){item.toggleActions();frag.adapter.notifyDataSetChanged();}
            });
            final ViewHolder holder1=holder;
            // Tapping anywhere on the row toggles the arrow, which runs the same listener as
            // tapping the arrow itself.
            convertView.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){holder1.arrow.toggle();}});

            /** 按钮伸缩效果 */
            ViewGroup.MarginLayoutParams params= (ViewGroup.MarginLayoutParams)holder.layer_upper.getLayoutParams();
            // Open rows shift layer_upper left by MARGIN_OFFSET (negative left margin, positive
            // right margin); closed rows go back to MARGIN_NORMAL on both sides, so each bind
            // clears any offset a recycled view carried.
            if(item.isActionsOpen()){params.leftMargin=-MARGIN_OFFSET; params.rightMargin=MARGIN_OFFSET;}
            else                    {params.leftMargin=MARGIN_NORMAL;  params.rightMargin=MARGIN_NORMAL;}
            holder.layer_upper.setLayoutParams(params);

            return convertView;
        }
    }
    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    private static class ViewHolder
    {
        public Button               tel;
        public LinearLayout         linear_tel;
        public RelativeLayout       layer_upper;
        public TextView             number_dd;
        public TextView             number_yd;
        public TextView             from;
        public TextView             to;
        public TextView             goods;
        public TextView                 txt_num;
        public TextView                 txt_weight;
        public TextView                 txt_volume;
        public TextView                 note;
        public ToggleButton         arrow;
        public Button               action0;
        public Button               action1;
        public Button               action2;


        ViewHolder(View v)
        {
            tel=(Button)v.findViewById(R.id.tel);
            linear_tel=(LinearLayout)v.findViewById(R.id.linear_tel);
            layer_upper= (RelativeLayout) v.findViewById(R.id.layer_upper);
            number_dd= (TextView) v.findViewById(R.id.number_dd);
            number_yd= (TextView) v.findViewById(R.id.number_yd);
            from	= (TextView) v.findViewById(R.id.from);
            to		= (TextView) v.findViewById(R.id.to);
            goods	= (TextView) v.findViewById(R.id.goods);
            txt_num=(TextView)v.findViewById(R.id.txt_num);
            txt_weight=(TextView)v.findViewById(R.id.txt_weight);
            txt_volume=(TextView)v.findViewById(R.id.txt_volume);
            note =(TextView) v.findViewById(R.id.note);
            arrow=(ToggleButton) v.findViewById(R.id.arrow);
            action0=(Button) v.findViewById(R.id.action0);
            action1=(Button) v.findViewById(R.id.action1);
            action2=(Button) v.findViewById(R.id.action2);
        }
    }

    /**
     * Row contract used by the adapter; Res.Order is the implementation that parseResponse builds.
     */
    public interface IItem
    {
        String   getID();
        String   getDDNo();
        String   getFrom();
        String   getTo();
        String   getGoodsInfo();
        String   getGoodsNum();         /** 0件 */
        String   getGoodsVolume();      /** 0公斤 */
        String   getGoodsWeight();      /** 0方 */
        String   getStatus();
        boolean  isActionsOpen();
        void     toggleActions();
        void     closeActions();
        void     setStatus(String s);
        String   getFahuoDate();
        String   getSignDate();
        String   getIsUnusual();
        String   getOwnerTel();
        String   getMsg();
    }

    /**
     * Response base that adds time and tracklog to the fields of the shared Res bean.
     */
    public static class ResNew extends com.talnenix.kxtxmember.bean.Res
    {
        public String time;   /**<时间 */
        public String tracklog;             /**<跟踪结果集 */
    }
}
