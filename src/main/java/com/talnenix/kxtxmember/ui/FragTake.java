/*
 * Lists outsourced transport orders and lets the user accept an order, ask to renegotiate its
 * fees, withdraw a pending renegotiation, or reject or flag it. FragWithList drives the list load
 * through api(), params() and parseResponse(), and MyAdapter2 builds each row, while its
 * ViewHolder wires that row's buttons. A button click stores its row in the static _ViewHolder and
 * Item_Public, sets SUBMIT_MODE, shows wait_dlg and calls submitPage(). submitResponse() then
 * picks the success handler by SUBMIT_MODE, and every outcome resets the mode to 0 so the next
 * list load sends the list query. onCreateView must run before any row is shown, because the
 * static row code reaches the fragment through _FragTake and reads the density-based slide offset
 * and row height.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.util.List;

/**
 * Order list fragment whose row type is Res.Item; much of its state is static so the static nested
 * adapter and holder classes can share it with the live instance.
 */
public class FragTake extends FragWithList<FragTake.Res.Item> 
{
    /**
     * 接中信息列表Adapter
     *
     */
    private static class MyAdapter2 extends MyAdapter<Res.Item>
    {
        public MyAdapter2(FragWithList<Res.Item> f,
                FragTake fragTake)
        {
            super(f);
        }
        
        /**
         * 接中信息列表ViewHolder
         *
         */
        private static class ViewHolder
        {
            /**
             * Looks up the row widgets and tags each button with the row root, so a click handler
             * can reach this holder by calling root.getTag(). That lookup only works because
             * getView calls convertView.setTag(holder) right after this constructor returns.
             */
            ViewHolder(View view)
            {
                 txt_cargo_name = (TextView)view.findViewById(R.id.txt_cargo_name);
                 txt_cargo_desc = (TextView)view.findViewById(R.id.txt_cargo_desc);
                 txt_from_address = (TextView)view.findViewById(R.id.txt_from_address);
                 txt_to_address = (TextView)view.findViewById(R.id.txt_to_address);
                 txt_order_id = (TextView)view.findViewById(R.id.txt_order_id);

                 btn_out = (Button) view.findViewById(R.id.btn_out);
                 btn_take = (Button) view.findViewById(R.id.btn_take);
                 btn_yijia = (Button) view.findViewById(R.id.btn_yijia);
                 btn_jujue = (Button) view.findViewById(R.id.btn_jujue);
            
                 layout_main_subform = (LinearLayout)view.findViewById(R.id.layout_main_subform);
                 layout_sub_subform = (LinearLayout)view.findViewById(R.id.layout_sub_subform);

                 layout_sub_subform = (LinearLayout)view.findViewById(R.id.layout_sub_subform);
                 
                 RootView = view;
                 // The single toggle listener shared by btn_out and the main panel. It passes the
                 // row root to slide(), which checks the current offset to decide whether to slide
                 // the panel out or back in.
                 Button.OnClickListener slide_event = new Button.OnClickListener()
                 {
                     @Override
                     public void onClick(View clicked)
                     {
                         View root = (View) clicked.getTag();
                         FragTake.slide(root);                        
                     }
                 };
                 
                 // btn_take is tagged here, but its click listener is set later in
                 // Change_Button_Style on every bind, because that listener depends on the item's
                 // Status.
                 btn_take.setTag(RootView);
                 btn_out.setTag(RootView);
                 btn_out.setOnClickListener(slide_event);
                 
                 layout_main_subform.setTag(RootView);
                 layout_main_subform.setOnClickListener(slide_event);
                
                 btn_jujue.setTag(RootView);
                 
                 // Reject button. It records the row and item, then sets SUBMIT_MODE to 3 before
                 // calling submitPage(), because params() reads the mode to pick the reject
                 // service and fields. The wait dialog cannot be cancelled, so it stays up until
                 // submitResponse or onFailure dismisses it.
                 btn_jujue.setOnClickListener(new Button.OnClickListener()
                 {
                     @Override
                     public void onClick(View clicked)
                     {
                         View t = (View) clicked.getTag();
                         ViewHolder vh = (ViewHolder) t.getTag();
                         _ViewHolder = vh;
                         Item_Public = vh.Item;
                         SUBMIT_MODE = 3;
                         wait_dlg = CustomProgressDialog.createDialog(_FragTake.getActivity(),0);
                         wait_dlg.setCancelable(false);
                         wait_dlg.setMessage("正在提交...");
                         wait_dlg.show();
                         _FragTake.submitPage();                        
                     }
                 });
                 
                 btn_yijia.setTag(RootView);
                 // Renegotiation button. It opens a dialog that shows each original fee as a
                 // read-only label, with an editable copy of the same fee beside it.
                 btn_yijia.setOnClickListener(new Button.OnClickListener()
                 {
                     @Override
                     public void onClick(View clicked)
                     {
                        View t = (View) clicked.getTag();
                        ViewHolder vh = (ViewHolder) t.getTag();
                        _ViewHolder = vh;
                        Item_Public = vh.Item;
                        dialog_yijia = new Dialog(_FragTake.getActivity());
                        LayoutInflater inflater = _FragTake.getActivity().getLayoutInflater();
                        View v = inflater.inflate(R.layout.dlg_yijia, null);
                        dialog_yijia.setContentView(v);
                        dialog_yijia.setTitle("议价申请");
                        
                        TextView txt_trans_fee_old = (TextView)v.findViewById(R.id.txt_trans_fee_old);
                        TextView txt_deliver_fee_old = (TextView)v.findViewById(R.id.txt_deliver_fee_old);
                        TextView txt_pickup_fee_old = (TextView)v.findViewById(R.id.txt_pickup_fee_old);
                        TextView txt_gp_fee_old = (TextView)v.findViewById(R.id.txt_gp_fee_old);
                        TextView txt_total_fee_old = (TextView)v.findViewById(R.id.txt_total_fee_old);
                        
                        txt_trans_fee = (EditText)v.findViewById(R.id.txt_trans_fee);
                        txt_deliver_fee = (EditText)v.findViewById(R.id.txt_deliver_fee);
                        txt_pickup_fee = (EditText)v.findViewById(R.id.txt_pickup_fee);
                        txt_gp_fee = (EditText)v.findViewById(R.id.txt_gp_fee);
                        txt_total_fee = (TextView)v.findViewById(R.id.txt_total_fee);
                        
                        txt_trans_fee_old.setText("原:" + Item_Public.TransFee + "元");
                        txt_deliver_fee_old.setText("原:" + Item_Public.DeliverFee + "元");
                        txt_pickup_fee_old.setText("原:" + Item_Public.PickupFee + "元");
                        txt_gp_fee_old.setText("原:"+ Item_Public.GPServiceCharge + "元");
                        txt_total_fee_old.setText("原:"+ Item_Public.OutsourcingFee + "元");
                        
                        txt_trans_fee.setText(""+Item_Public.TransFee);
                        txt_deliver_fee.setText(""+Item_Public.DeliverFee);
                        txt_pickup_fee.setText(""+Item_Public.PickupFee);
                        txt_gp_fee.setText(""+ Item_Public.GPServiceCharge);
                        // The "new" total first shows the order's OutsourcingFee, not the sum of
                        // the four fields. It is only recomputed by calulate() after the user
                        // touches a fee field or presses a key in one.
                        txt_total_fee.setText("新:"+ Item_Public.OutsourcingFee);
                        
                        // Both listeners return false, so the EditText still gets the event and
                        // behaves as normal after the total is recomputed.
                        View.OnTouchListener TOUCH = new View.OnTouchListener()
                        {
                            @Override
                            public boolean onTouch(View view, MotionEvent event)
                            {
                               calulate();
                               return false;
                            }
                        };                        
                        
                        View.OnKeyListener KEY = new View.OnKeyListener()
                        {                            
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event)
                            {
                               calulate();
                               return false;
                            }
                        };                        
                        
                        txt_trans_fee.setOnTouchListener(TOUCH);
                        txt_deliver_fee.setOnTouchListener(TOUCH);
                        txt_pickup_fee.setOnTouchListener(TOUCH);
                        txt_gp_fee.setOnTouchListener(TOUCH);
                        
                        txt_trans_fee.setOnKeyListener(KEY);
                        txt_deliver_fee.setOnKeyListener(KEY);
                        txt_pickup_fee.setOnKeyListener(KEY);
                        txt_gp_fee.setOnKeyListener(KEY);
                        Button ok = (Button) dialog_yijia.findViewById(R.id.ok);
                        Button cancel = (Button) dialog_yijia.findViewById(R.id.cancel);
                        ok.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                wait_dlg = CustomProgressDialog.createDialog(_FragTake.getActivity(),0);
                                wait_dlg.setCancelable(false);
                                wait_dlg.setMessage("正在提交...");
                                wait_dlg.show();
                                // A blank field or a lone "." is stored as "0", so
                                // Float.parseFloat in params() gets a number. For example, ""
                                // becomes "0", "." becomes "0", and "12.5" stays "12.5".
                                Item_Public.NewTranFee = txt_trans_fee.getText().toString().isEmpty() || txt_trans_fee.getText().toString().equals(".") ? "0" : txt_trans_fee.getText().toString();
                                Item_Public.NewDeliverFee  = txt_deliver_fee.getText().toString().isEmpty() || txt_deliver_fee.getText().toString().equals(".") ? "0" : txt_deliver_fee.getText().toString();
                                Item_Public.NewPickupFee  = txt_pickup_fee.getText().toString().isEmpty() || txt_pickup_fee.getText().toString().equals(".") ? "0" : txt_pickup_fee.getText().toString();
                                Item_Public.NewGps  = txt_gp_fee.getText().toString().isEmpty() || txt_gp_fee.getText().toString().equals(".") ? "0" : txt_gp_fee.getText().toString();
                                // The mode is set only after the four New* values are filled in,
                                // because submitPage() calls params() right away and sends those
                                // values. The fee dialog stays open and is closed only by
                                // Yijia_Success.
                                SUBMIT_MODE = 1;
                                _FragTake.submitPage();
                            }
                        }
                        );
                        
                        cancel.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                 dialog_yijia.dismiss();
                            }
                        }
                        );
                        
                        dialog_yijia.show();
                       
                     }
                 });
            }

            /**
             * The inflated row view. Every button carries it as its tag, and its own tag is this
             * holder.
             */
            public View RootView;
            public LinearLayout layout_sub_subform;
            public LinearLayout layout_main_subform;
            /**
             * The adapter index this holder was last bound to. The success handlers use it to
             * fetch the matching item from the adapter.
             */
            public int position;
            
            // field
            public TextView txt_cargo_name;
            public TextView txt_cargo_desc;
            public TextView txt_order_id;
            public TextView txt_from_address;
            public TextView txt_to_address;
            public Button btn_out;
            public Button btn_take;
            public Button btn_yijia;
            public Button btn_jujue;
            
            // data source.
            public Res.Item Item;            
        }

        @Override
        public View getView(final int position_,View convertView,ViewGroup parent)
        {
            // Reuses the row view when it can. A new row is inflated, given a holder and tagged
            // with it; a recycled row gets its holder back from the tag.
            final Res.Item item = data.get(position_);
            final ViewHolder holder;
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.main_take_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
                // A recycled row may still be slid open (translationX below 0). Its main panel
                // goes back to origin and its sub panel moves right by offset, the same positions
                // as slide()'s slide-in branch but with no animation.
                if(holder.layout_main_subform.getTranslationX() < 0)
                {
                    holder.layout_main_subform.setX(origin); 
                    holder.layout_sub_subform.setX(holder.layout_sub_subform.getX() + offset);
                }                
            }
            
            holder.RootView.setVisibility(View.VISIBLE);
            
            // cargo_name/cargo_desc
            // from_address / to_address
            // order_id
            
            // convert mass and volume
            String m = "0.0";
            String v = "0.0";
            // Drops the last two characters of the weight and volume strings. For example,
            // "12.000" shows as "12.0". A string of two characters or fewer shows as "0.0".
            if(item.TotalGoodsWeight.length() > 2)
            {
                m = item.TotalGoodsWeight.substring(0,item.TotalGoodsWeight.length() - 2);
            }
           
            if(item.TotalGoodsVolume.length() > 2)
            {
                v = item.TotalGoodsVolume.substring(0,item.TotalGoodsVolume.length() - 2);
            }
          
            // For example, quantity "3", m "12.0" and v "0.5" give "3件  12.0公斤  0.5m³".
            String cargo_desc = item.TotalGoodsQuantity + "件  " + m + "公斤  " + v + "m³";
            
            holder.txt_cargo_name.setText(item.TotalGoodsName);
            holder.txt_cargo_desc.setText(cargo_desc);
            holder.txt_from_address.setText(item.BeginStationName);
            holder.txt_to_address.setText(item.EndStationName);
            holder.txt_order_id.setText(item.WaybillNo + "  总费用:" +  item.OutsourcingFee + "元");
            holder.Item = item;
            holder.position = position_;
            // Button listeners and styles are set again on every bind, because a recycled holder
            // still carries the previous item's status styling.
            _FragTake.Change_Button_Style(holder);
            
            // Every row gets the fixed height New_Height, which onCreateView sets from the screen
            // density.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,New_Height);
            convertView.setLayoutParams(lp);
            
            return convertView;
        }
        
    }
    

    /** 当前操作的ViewHolder */
    private static MyAdapter2.ViewHolder _ViewHolder;
    /** item点击事件的Item */
    private static Res.Item Item_Public;
    /** 用以让adapter引用 */
    static FragTake _FragTake;
    /** 提交数据用对话框 */
    static CustomProgressDialog wait_dlg;
    
    /**
     * The renegotiation dialog from the last btn_yijia click. Yijia_Success dismisses it.
     */
    static Dialog dialog_yijia;
    /**
     * x positions used by slide() and getView: origin is where the main panel rests when closed,
     * and offset is how far both panels shift. onCreateView overwrites offset.
     */
    static float origin = 0.0f;
    static float offset = 200.0f;
    /**
     * Row height in pixels, applied in getView. The 600 default lasts only until the first
     * onCreateView.
     */
    static int New_Height = 600;
    private static boolean show_flg;
    private AccountMgr sp;
    
    /**
     * Chooses what params() sends: 0 loads the list, 1 applies for a fee change, 2 cancels a fee
     * change, and 3 rejects an order. Each submit outcome sets it back to 0.
     */
    private static int SUBMIT_MODE = 0;
    /**
     * Fee fields of the most recently opened renegotiation dialog. calulate() and the dialog's OK
     * handler read them.
     */
    private static EditText txt_trans_fee;
    private static EditText txt_deliver_fee;
    private static EditText txt_pickup_fee;
    private static EditText txt_gp_fee;
    private static TextView txt_total_fee;   
    
    private static int     other_fee = 0;
    
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        // Stores this instance in _FragTake so the static adapter and holder code can reach
        // getActivity() and submitPage().
        View v = super.onCreateView(inflater,container,savedInstanceState);
        sp = new AccountMgr(getActivity());
        _FragTake = this;

        // 动态设置滑动参数
        DisplayMetrics metric = new DisplayMetrics();        
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density;
        // Only a density of exactly 3.0 gets the larger offset of 300 and row height of 800. Every
        // other density gets 200 and 580.
        if(density == 3.0)
        {
            offset = 300;
            New_Height = 800;
        }
        else
        {
            offset = 200;
            New_Height = 580;
        }
        
        return v;
    }

    @Override
    protected MyAdapter<Res.Item> newAdapter()
    {
        // The second argument is a reference to this fragment.
        return new MyAdapter2(this,this);
    }

    @Override
    protected boolean needDecrypt()
    {
        // Responses are parsed as plain JSON, both for the list load and in submitResponse.
        return false;
    }

    @Override
    protected IResponseWithList parseResponse(String json)
    {
        // fastjson maps the response into Res, whose ok(), size() and data() the list fragment
        // uses.
        return JSON.parseObject(json, Res.class);
    }

    @Override
    protected String api()
    {
        // An empty path leaves the URL as the bare base address. The service is chosen by the
        // "servicename" form field that params() adds.
        return "";
    }

    @Override
    protected RequestParams params()
    {
        // Builds a JSON object with the common identity fields plus fields for the current
        // SUBMIT_MODE, and sends it as the "params" form field. If encryption throws, the
        // SecurityKey entry is left out and the request still goes ahead.
        JSONObject jo = new JSONObject();
        RequestParams params = new RequestParams();
        try
        {
            jo.put("SecurityKey",EncryptionUtil.encrypt("00000000-0000-0000-0000-000000000000"));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        jo.put("PhoneNumber", sp.getVal(UniqueKey.APP_MOBILE, ""));
        jo.put("UserID", sp.getVal(UniqueKey.APP_USER_ID, ""));
        // A SUBMIT_MODE outside 0 to 3 adds no servicename and only the common fields.
        switch(SUBMIT_MODE)
        {
           // GET CHENGJIE LIST.
           case 0:
               params.put("servicename","webapi.getOutSourcingOrderList");
               jo.put("Status", 0);
           break;
           
           // APPLY MODIFY (议价申请).
           case 1:
               params.put("servicename","webapi.v2.applymodify");       
               // If no item has been picked yet, only the common fields go out. The fee strings
               // are parsed to floats; their "0" defaults in Item keep a missing value parseable.
               if(Item_Public != null)
               {
                   jo.put("OrderID",Item_Public.OrderID);
                   jo.put("OldTranFee", Float.parseFloat(Item_Public.TransFee));
                   jo.put("OldDeliverFee", Float.parseFloat(Item_Public.DeliverFee));
                   jo.put("OldPickupFee", Float.parseFloat(Item_Public.PickupFee));
                   jo.put("OldGps", Float.parseFloat(Item_Public.GPServiceCharge));
                   jo.put("NewTranFee", Float.parseFloat(Item_Public.NewTranFee));
                   jo.put("NewDeliverFee", Float.parseFloat(Item_Public.NewDeliverFee));
                   jo.put("NewPickupFee", Float.parseFloat(Item_Public.NewPickupFee));
                   jo.put("NewGps", Float.parseFloat(Item_Public.NewGps));
                   jo.put("ApplyRemark","");
                   jo.put("TaskOrderID", Item_Public.TaskOrderID);
                   jo.put("WaybillNo", Item_Public.WaybillNo);
               }
           break;
           
           // CANCEL MODIFY.
           case 2:
           params.put("servicename","webapi.v2.canclemodify");
           if(Item_Public != null)
           {
               jo.put("OrderID",Item_Public.OrderID);
           }
          break;
           
          // Reject Order 
          case 3:
          params.put("servicename","webapi.v2.rejectorder");
          if(Item_Public != null)
          {
              jo.put("OrderID",Item_Public.OrderID);
              jo.put("WaybillNo",Item_Public.WaybillNo);
              jo.put("OrderNo",Item_Public.OrderNo);
          }
         break;
           
        }
        String json = jo.toJSONString();
        // The current time in milliseconds, sent as a decimal string.
        String timespan = System.currentTimeMillis() + "";
        params.put("timespan",timespan);
        params.put("params",json);         
        
        return params;
    }

    @Override
    protected boolean isZtcApi()
    {
        // true makes submitPage() post to the getZtcAddr() base address instead of
        // getAppSvrAddr().
        return true;
    }


    // 提交页面
    
    private void submitPage()
    {
        // Posts the params() fields for the current SUBMIT_MODE, plus an encrypted "data" field
        // holding the phone number. If that encryption throws, "data" is left out. wait_dlg must
        // already be showing, because both callbacks dismiss it.
        AsyncHttpClient client = new AsyncHttpClient();
        String url = (isZtcApi() ? (new HttpConstant().getZtcAddr()) : (new HttpConstant().getAppSvrAddr())) 
        + api();
        
       
        JSONObject jo = new JSONObject();
        jo.put("phoneNum",mgr.getVal(UniqueKey.APP_MOBILE));
        RequestParams params = params();
        try
        {
            params.put("data",EncryptionUtil.encrypt(jo.toJSONString()));
        }
        catch (Exception e) {}
        
        // A 10-second timeout (1000 × 10 ms).
        client.setTimeout(1000*10);
        client.post(url,params,new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode,Header[] headers,byte[] responseBody)
            {
                // The body is decoded with the platform's default charset, then passed to
                // submitResponse, which dispatches on the SUBMIT_MODE that is still set.
                String r = new String(responseBody);
                submitResponse(r);
            }
            
            @Override
            public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error)
            {
                SUBMIT_MODE = 0;
                wait_dlg.dismiss();
                toast("网络请求失败");
            }
        });        
        
    }
    
    
    // 切换按钮样式
    
    private void Change_Button_Style(MyAdapter2.ViewHolder holder)
    {
        // 订单状态为2时，承接按钮变为取消议价，议价和异常按钮禁用并变灰
        if(holder.Item.Status == 2)
        {
            // Status 2 turns btn_take into a cancel request: its click sets SUBMIT_MODE to 2 and
            // submits, and on success YijiaCancel_Success moves the item back to status 1.
            holder.btn_take.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View clicked)
                {
                    View t = (View) clicked.getTag();
                     MyAdapter2.ViewHolder vh = (MyAdapter2.ViewHolder) t.getTag();
                     _ViewHolder = vh;
                     Item_Public = vh.Item;
                     SUBMIT_MODE = 2;
                     wait_dlg = CustomProgressDialog.createDialog(_FragTake.getActivity(),0);
                     wait_dlg.setCancelable(false);
                     wait_dlg.setMessage("正在提交...");
                     wait_dlg.show();
                     _FragTake.submitPage();
                }
            }
            );
            holder.btn_take.setText("取消议价");
            holder.btn_take.setBackgroundResource(R.drawable.btn_pod_a);
            holder.btn_out.setBackgroundResource(R.drawable.btn_pod_b);
            holder.btn_yijia.setBackgroundResource(R.drawable.btn_chengjie_disable);
            holder.btn_jujue.setBackgroundResource(R.drawable.btn_chengjie_disable);
            holder.btn_yijia.setEnabled(false);
            holder.btn_jujue.setEnabled(false);   
        }
        // 否则按钮变为承接，议价和异常按钮可用
        else
        {
            // For any other status, btn_take opens FragTakeSubmit and passes it the whole item as
            // fastjson text in the "Item_Chengjie" extra.
            holder.btn_take.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View clicked)
                {
                    View t = (View) clicked.getTag();
                     MyAdapter2.ViewHolder vh = (MyAdapter2.ViewHolder) t.getTag();
                     _ViewHolder = vh;
                     Item_Public = vh.Item;
                    Intent intent1 = new Intent(_FragTake.getActivity(),FragTakeSubmit.class);
                    String json = JSON.toJSONString(Item_Public);
                    intent1.putExtra("Item_Chengjie",json);
                    FragTake.this.startActivity(intent1);   
                }
            }
            );
            
            holder.btn_take.setText("承接");
            holder.btn_take.setBackgroundResource(R.drawable.btn_take_a);
            holder.btn_out.setBackgroundResource(R.drawable.btn_take_b);
            // Both buttons are re-enabled and restyled here, because a recycled holder may still
            // be disabled from the status 2 branch.
            holder.btn_yijia.setEnabled(true);
            holder.btn_jujue.setEnabled(true);   
            holder.btn_yijia.setBackgroundResource(R.drawable.btn_yijia);
            holder.btn_jujue.setBackgroundResource(R.drawable.btn_yichang);
            
            // 公司类型为6时不能议价
            if(holder.Item.CompanyType == 6 || holder.Item.OsCompanyType == 6)
            {
                holder.btn_yijia.setBackgroundResource(R.drawable.btn_chengjie_disable);
                holder.btn_yijia.setEnabled(false);   
            }
           
            
        }   
    }
    
    
    // 议价成功
    
    private void Yijia_Success()
    {
        // Sets status 2 both on the holder's item and on the adapter's item at the stored
        // position. Change_Button_Style then turns btn_take into the cancel button without a list
        // reload. Both dialogs are closed.
        _ViewHolder.Item.Status = 2;
        Res.Item i = (Res.Item) adapter.getItem(_ViewHolder.position);
        i.Status = 2;
        Change_Button_Style(_ViewHolder);
        SUBMIT_MODE = 0;
        wait_dlg.dismiss();
        dialog_yijia.dismiss();       
    }

    // 取消议价成功
    
    private void YijiaCancel_Success()
    {
        // Status 1 sends Change_Button_Style to its else branch, which restores the accept button
        // and re-enables renegotiation and reject.
        _ViewHolder.Item.Status = 1;
        Res.Item i = (Res.Item) adapter.getItem(_ViewHolder.position);
        i.Status = 1;
        Change_Button_Style(_ViewHolder);
        SUBMIT_MODE = 0;
        wait_dlg.dismiss();
    }
 // 异常成功
    
    private void OrderReject_Success()
    {
        // The rejected order is removed from the adapter and the list is redrawn, so its row view
        // gets rebound to whichever item now sits at that position.
        Res.Item i = (Res.Item) adapter.getItem(_ViewHolder.position);
        adapter.remove(i);
        adapter.notifyDataSetChanged();
        Change_Button_Style(_ViewHolder);
        SUBMIT_MODE = 0;
        wait_dlg.dismiss();
    }

    
    // 提交结果处理
    
    protected void submitResponse(String json)
    {
        try
        {
            // Dispatches on SUBMIT_MODE only when Result is 0; an OK reply in mode 0 changes
            // nothing. Any other Result closes the wait dialog and shows the server's ErrorMsg. An
            // exception from parsing or from a success handler is caught below and shown as a
            // short toast.
            if (needDecrypt())
                json = EncryptionUtil.descrypt(json);
            IResponseWithList r = parseResponse(json);
            if (r.ok())
            {
                if(SUBMIT_MODE == 1)
                {
                  Yijia_Success();
                }
                else if(SUBMIT_MODE == 2)
                {
                    YijiaCancel_Success();
                }
                else if (SUBMIT_MODE == 3)
                {
                    OrderReject_Success();
                }
            } else
            {
               SUBMIT_MODE = 0;
               wait_dlg.dismiss();
               // The body is parsed again into Res only to read ErrorMsg for the message dialog.
               Res o = JSON.parseObject(json, Res.class);                             
               DialogUtil.inform(getActivity(), o.ErrorMsg);
            }
        } catch (Exception e)
        {
            wait_dlg.dismiss();
            SUBMIT_MODE = 0;
            showErr("解析返回值失败");
        }
    }
    
    private void showErr(String err)
    {
        // getActivity() is null once the fragment is detached, and then the toast is skipped.
        if (getActivity() != null)
            Toast.makeText(getActivity(),err,Toast.LENGTH_SHORT).show();
    }   
    
    // 响应服务器json返回数据
    
    @Keep
    public static class Res implements IResponseWithList
    {
        /**
         * ok() treats 0 as success and any other value as failure.
         */
        public int Result;
        public String ErrorMsg;
        public String ErrorCode;
        public int TotalCount;
        /**
         * The list rows. size() and data() hand this list to the list fragment.
         */
        public List<Item> Orders;

        // 订单
        @Keep
        public static class Item
        {
            /**
             * 2 marks a pending renegotiation; the success handlers set it to 2 or 1.
             */
            public int Status;
            public String Remark;
            public String BeginStation;
            public String BeginStationName;
            public String TotalGoodsVolume;
            public String OutsourcingDate;
            public String TaskOrderID;
            public String EndStationName;
            public String TotalGoodsName;
            public String TotalGoodsWeight;            
            public String TotalGoodsQuantity;
            public String EndStation;
            public String OrderID;
            /**
             * The fee strings default to "0", so the labels and the Float.parseFloat calls in
             * params() still work when the server leaves a fee out.
             */
            public String OutsourcingFee = "0";
            public String TransFee = "0";
            public String DeliverFee = "0";
            public String PickupFee = "0";
            public String GPServiceCharge = "0";
            /**
             * Proposed fees, filled from the dialog just before a mode 1 submit.
             */
            public String NewTranFee = "0";
            public String NewDeliverFee = "0";
            public String NewPickupFee = "0";
            public String NewGps = "0";
            public String WaybillNo;
            public int CompanyType;
            public int OsCompanyType;
            public String OrderNo;
        }

        @Override
        public boolean ok()
        {
            // Any Result other than 0, including any error code, makes submitResponse take its
            // failure path.
            return Result == 0;
        }

        @Override
        public int size()
        {
            return Orders.size();
        }

        @Override
        public Object data()
        {
            // Returns the Orders list itself.
            return Orders;
        }
    }

    /**
     * Chooses its direction from the main panel's translationX: below 0 means open, so it slides
     * in; 0 or more means it slides out. setX moves the panels at once, then a 300 ms
     * TranslateAnimation plays the move. For example, with offset 200 and origin 0, sliding out
     * puts the main panel at -200, and the animation runs from +200 back to 0 relative to that
     * spot, so it appears to glide left from where it was.
     */
    public static void slide(View v)
    {
            try
            {
                // 获取需要滑动的widget
                LinearLayout layout_main_subform = (LinearLayout) v.findViewById(R.id.layout_main_subform);
                LinearLayout layout_sub_subform = (LinearLayout) v.findViewById(R.id.layout_sub_subform);
    
                // 确定滑动方向
                boolean slide_flg = true;
                // Anything the swipe does wrong is swallowed by the empty catch, so a row with no
                // such layouts does nothing.
                float slide_current = layout_main_subform.getTranslationX();
                
                int x = (int)slide_current;
                slide_flg = x < 0 ? false : true;
                
                float main_fromXDelta = 0.0f;
                float main_toXDelta   = 0.0f;
                float sub_fromXDelta  = 0.0f;
                float sub_toXDelta    = 0.0f;
                
                // 滑出
                if (slide_flg)
                {
                    layout_main_subform.setX(-offset);
                    
                    main_fromXDelta = offset;
                    main_toXDelta = origin;  
                    layout_sub_subform.setX(layout_sub_subform.getX() - offset);
                    sub_fromXDelta = layout_sub_subform.getX() + offset;
                    sub_toXDelta   = layout_sub_subform.getX(); 
                   }
                // 滑入
                else
                {
                    layout_main_subform.setX(origin);
    
                    main_fromXDelta = -offset;
                    main_toXDelta = origin;    
                    layout_sub_subform.setX(layout_sub_subform.getX() + offset);
                    sub_fromXDelta = layout_sub_subform.getX();
                    sub_toXDelta   = layout_sub_subform.getX() + offset;
                }

                // 进行动画
                TranslateAnimation main_slide = new TranslateAnimation(main_fromXDelta,main_toXDelta,0.0f,0.0f);
                main_slide.setDuration(300);
                layout_main_subform.startAnimation(main_slide);
                
                TranslateAnimation sub_slide = new TranslateAnimation(sub_fromXDelta,sub_toXDelta,0.0f,0.0f);
                sub_slide.setDuration(300);
                layout_sub_subform.startAnimation(sub_slide);
            } 
            catch (Exception e)
            {
            }
    }        

    /**
     * Sums the four fee fields, counting a blank field or a lone "." as 0. It rounds half-up to
     * two places through BigDecimal and shows the result as the new total. For example, 100 + 20.5
     * + 15 + 3.333 = 138.833, which shows as "新:138.83".
     */
    private static void calulate()
    {
        float tran_fee = Float.parseFloat(txt_trans_fee.getText().toString().isEmpty() || txt_trans_fee.getText().toString().equals(".") ? "0.00" : txt_trans_fee.getText().toString()); 
        float deliver_fee = Float.parseFloat(txt_deliver_fee.getText().toString().isEmpty() || txt_deliver_fee.getText().toString().equals(".") ? "0" : txt_deliver_fee.getText().toString());
        float pickp_fee = Float.parseFloat(txt_pickup_fee.getText().toString().isEmpty() || txt_pickup_fee.getText().toString().equals(".") ? "0" : txt_pickup_fee.getText().toString());
        float gp_fee    = Float.parseFloat(txt_gp_fee.getText().toString().isEmpty()|| txt_gp_fee.getText().toString().equals(".") ? "0" : txt_gp_fee.getText().toString());
        float total = tran_fee + deliver_fee + pickp_fee + gp_fee;
        
        // 保留两位小数
        BigDecimal bd = new BigDecimal(total);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        total = bd.floatValue();
        
        txt_total_fee.setText("新:" + total);
     }
    
}
