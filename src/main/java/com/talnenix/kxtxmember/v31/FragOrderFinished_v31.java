/*
 * Shows the signed orders fetched for the user's phone number as slidable rows, with actions to
 * open detail, confirm receipt, rate the goods owner and pay freight. The static adapter reaches
 * the fragment through a static reference to the latest created instance, which only that same
 * instance clears on destroy. Confirming receipt flows from the row's action0 click to a
 * confirmation dialog kept in the static builder. Its positive button shows the static wait_dlg,
 * stores the item id in the static orderVehicleId and calls receieve_order, which posts it
 * encrypted. On success the item's status becomes "3" and the adapter redraws the row with
 * sign-detail and rating buttons. Toggling a row's arrow flips the item's actions-open flag, and
 * getView then re-applies margins and the enabled state of the buttons.
 */
package com.talnenix.kxtxmember.v31;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.ui.carload.task.OrderDetail_V3;
import com.talnenix.kxtxmember.ui.pay.FreightPayActivity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v2.GoodsOwnerCommentActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class FragOrderFinished_v31 extends FragWithList<FragOrderTaken_v31.IItem> {
	
	/**
	 * Static so the static adapter's click handlers can call open_sign_detail and receieve_order.
	 * It is set in onCreate and cleared in onDestroy only while it still points to that instance,
	 * so destroying an older instance does not drop a newer one's reference.
	 */
	private static FragOrderFinished_v31 _FragOrderFinished_v31;
	
	
    /**
     * Progress dialog shown while a receipt confirmation is posted; it is shared by all rows and
     * dismissed in both the success and failure callbacks.
     */
    static CustomProgressDialog wait_dlg;
    /**
     * Builder of the most recent confirmation dialog, stored by the row click handler and read
     * again in the success callback.
     */
    static AlertDialog.Builder builder;
    /**
     * Id of the order being confirmed; the dialog's positive button writes it right before
     * receieve_order puts it into the request, so it holds the row confirmed last.
     */
    private static String orderVehicleId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_FragOrderFinished_v31=this;
	}
	
	@Override
	public void onDestroy() {
		// Only the instance that still owns the static reference tears down the shared dialogs,
		// leaving them to a newer instance otherwise.
		if (_FragOrderFinished_v31 == this) {
			_FragOrderFinished_v31 = null;
			if (wait_dlg != null && wait_dlg.isShowing()) {
				wait_dlg.dismiss();
			}
			wait_dlg = null;
			builder = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected MyAdapter<FragOrderTaken_v31.IItem> newAdapter() {
		return new MyAdapter2(this);
	}
	
	/**
	 * Opens the order detail screen for oid, passing false under the FROM_HUOZHU key.
	 */
	private void open_sign_detail(String oid){
		Intent i = new Intent(getActivity(), OrderDetail_V3.class);
		i.putExtra(ExtraKeys.ORDER_ID.toString(), oid);
		i.putExtra(ExtraKeys.FROM_HUOZHU.toString(),false);
		startActivity(i);      
	}
	
	// 确认收货
    private void receieve_order(final ViewHolder h) {
        // The item is captured when the call starts, so the callback updates this order even if
        // the holder is rebound to another row in the meantime.
        final FragOrderTaken_v31.IItem item = h.item;
        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getAppSvrAddr() +  receieve_api();
        JSONObject jo = new JSONObject();
        jo.put("phoneNum", mgr.getVal(UniqueKey.APP_MOBILE));
        // The id comes from the static field set by the dialog button, not from h.item.
        jo.put("orderVehicleId", orderVehicleId);
        
        RequestParams params = new RequestParams();
        // An encryption exception is swallowed here, so the request is then posted without a data
        // entry.
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e) {
        }
        
        // Timeout in milliseconds, so the request waits 10 seconds.
        client.setTimeout(10000);
        client.post(url, params, new AsyncHttpResponseHandler() {
            
            @Override
            public void onSuccess(int i, Header[] hs, byte[] d) {
                String s = new String(d);
                // The answer is dropped once the fragment is no longer attached to its activity.
                if (!FragOrderFinished_v31.this.isAdded()) {
                    return;
                }
                wait_dlg.dismiss();
                builder.create().dismiss();
                // As for the list, a body that does not start with "{" is decrypted first; an
                // answer that is unreadable or not ok leaves the row unreceived.
                FragOrderTaken_v31.ResNew r = null;
                try {
                    r = JSON.parseObject(s.trim().startsWith("{") ? s : EncryptionUtil.descrypt(s), FragOrderTaken_v31.ResNew.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (r == null || !r.ok()) {
                    // Shows the server's message, or a generic network failure text when the
                    // answer is unreadable or its msg is empty.
                    FragOrderFinished_v31.this.toast(r == null || StringUtils.IsEmptyOrNullString(r.msg()) ? "网络请求失败" : r.msg());
                    return;
                }
                // "3" is the status getView checks to swap this row's buttons to sign detail and
                // rating, and the redraw applies it at once.
                item.setStatus("3");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] hs, byte[] d, Throwable t) {
                if (!FragOrderFinished_v31.this.isAdded()) {
                    return;
                }
                wait_dlg.dismiss();
                // A failed request only closes the progress dialog and toasts, so the row keeps
                // its old status.
                FragOrderFinished_v31.this.toast("网络请求失败" + "");
            }
        });
    }
	

	
	@Override
	protected IResponseWithList parseResponse(String s) {
		// The list answer is parsed as plain JSON into Res, unlike the confirmation answer, which
		// may arrive encrypted.
		FragOrderTaken_v31.Res r = JSON.parseObject(s, FragOrderTaken_v31.Res.class);
		return r;
	}
	
	/**
	 * Path appended to the app server address in receieve_order.
	 */
	protected String receieve_api() {
		return "order/vehiclefull/affirmCarTask";
	}

	
	@Override
	protected String api() {
		return "order/vehiclefull/querySignOrder";
	}
	
	@Override
	protected RequestParams params() {
		// The list request body carries only the user's phone number, encrypted into the data
		// parameter.
		JSONObject jo = new JSONObject();
		jo.put("phoneNum", mgr.getVal(UniqueKey.APP_MOBILE));
		RequestParams p = new RequestParams();
		try {
			String j = jo.toJSONString();
			p.put("data", EncryptionUtil.encrypt(j));
		} catch (Exception e) {
			// A failed encryption yields null rather than params without data.
			p = null;
		}
		return p;
	}
	
	@Override
	protected boolean isZtcApi() {return false;}
	
	@Override
	protected boolean autoRefreshForSecondAndLaterResume() {
		return false;
	}
	
    /**
     * Caches one row's views together with the item currently bound to it, so recycled rows skip
     * findViewById and click handlers can read the bound item.
     */
    private static class ViewHolder {
    	
    	
    	RelativeLayout layer_upper;
    	public TextView number_dd;
        public TextView number_yd;
        public TextView from;
        public TextView to;
        public TextView goods;
        public TextView txt_num;
        public TextView txt_weight;
        public TextView txt_volume;
        public TextView note;
        public TextView exception;
        
        ToggleButton arrow;
        Button action0;
        Button action1;
        Button action2;
        public FragOrderTaken_v31.IItem item;
        
        ViewHolder(View layout) {
        	layer_upper = (RelativeLayout) layout.findViewById(R.id.layer_upper);
        	number_dd = (TextView) layout.findViewById(R.id.number_dd);
        	number_yd = (TextView) layout.findViewById(R.id.number_yd);
            from = (TextView)layout.findViewById(R.id.from);
            to = (TextView) layout.findViewById(R.id.to);
            goods = (TextView) layout.findViewById(R.id.goods);
            txt_num = (TextView)layout.findViewById(R.id.txt_num);
            txt_weight = (TextView)layout.findViewById(R.id.txt_weight);
            txt_volume = (TextView)layout.findViewById(R.id.txt_volume);
            note = (TextView) layout.findViewById(R.id.note);
            exception = (TextView) layout.findViewById(R.id.exception);
            arrow = (ToggleButton) layout.findViewById(R.id.arrow);
            action0 = (Button) layout.findViewById(R.id.action0);
            action1 = (Button) layout.findViewById(R.id.action1);
            action2 = (Button) layout.findViewById(R.id.action2);
        }
    }
	
	
	
	private static class MyAdapter2 extends MyAdapter<FragOrderTaken_v31.IItem> {

		public MyAdapter2(FragWithList<FragOrderTaken_v31.IItem> f) {
			super(f);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated and tagged with its holder; a recycled row reuses the holder
			// from its tag.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.order_finished_list_item_v31, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final FragOrderTaken_v31.IItem item = data.get(position);
			// Rebinding on every call keeps holder.item matched to the order now shown in this
			// row.
			holder.item = item;
			
			holder.number_dd.setText("签收时间："+item.getSignDate());
			
			holder.number_yd.setVisibility(View.GONE);
			holder.from.setText(item.getFrom());
			holder.to.setText(item.getTo());
	
			holder.goods.setText(item.getGoodsInfo());
			holder.txt_num.setText(item.getGoodsNum());
            holder.txt_volume.setText(item.getGoodsVolume());
            holder.txt_weight.setText(item.getGoodsWeight());
            holder.note.setText("备注："+item.getMsg());
            
            holder.action0.setText("确认收货");
			holder.action0.setTag(holder);
			
			
			// An empty or null isUnusual makes the label INVISIBLE, which keeps its space in the
			// layout; otherwise it shows the abnormal-sign text.
			if(StringUtils.IsEmptyOrNullString(item.getIsUnusual())){
            	holder.exception.setVisibility(View.INVISIBLE);
            }else{
            	holder.exception.setVisibility(View.VISIBLE);
            	String s = "异常签收";
            	if (StringUtils.IsEmptyOrNullString(item.getIsUnusual())){
                	s = "";
                }
                holder.exception.setText(s);
            }
			
			holder.action1.setText("详情");
            // Enabled only while the row's actions are open. For status "3" rows the text and
            // listener are replaced below by the rating action.
            holder.action1.setEnabled(item.isActionsOpen());
            holder.action1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                	String id = ((FragOrderTaken_v31.Res.Order)item).id;
                    _FragOrderFinished_v31.open_sign_detail(id);
                }
            });
			
			String a0, a2;
            boolean enable0, enable2;
            
            // Rows with status "3" (set after a successful confirmation) get sign detail on
            // action0 and rating on action1; any other status gets the confirm-receipt button.
            if (item.getStatus().equals("3")) {

            	a0 = "签收详情";
            	enable0 = true;
            	
            	holder.action0.setBackgroundResource(R.drawable.btn23);
            	holder.action0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    	String id = ((FragOrderTaken_v31.Res.Order)item).id;
                        _FragOrderFinished_v31.open_sign_detail(id);
                    }
                });
            	
                holder.action1.setText("评价");
                final ViewHolder holder1=holder;
                holder.action1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    	Intent intent = new Intent(context, GoodsOwnerCommentActivity.class);
                    	// The rating screen receives the order number from getDDNo under the
                    	// "orderNo" key.
                    	intent.putExtra("orderNo", holder1.item.getDDNo());
                    	frag.startActivity(intent);
                    }
                });
                
                holder.action1.setBackgroundResource(R.drawable.btn_small_red_s);


            } else {
            	

                a0 = "确认收货";
                enable0 = true;
                holder.action0.setBackgroundResource(R.drawable.btn26);
                final ViewHolder holder1=holder;
                holder.action0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        new Dialog(context);
                        // Kept in the static field so the success callback of receieve_order can
                        // reach it.
                        builder = new AlertDialog.Builder(context);
                        builder.setMessage("确认已经收货了吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The progress dialog is not cancelable, so it stays up until a
                                // callback dismisses it.
                                wait_dlg = CustomProgressDialog.createDialog(context,0);
                                wait_dlg.setCancelable(false);
                                wait_dlg.setMessage("正在提交...");
                                wait_dlg.show();
                                orderVehicleId = item.getID();
                                orderVehicleId = "" + item.getID();
                                // action0's tag is this holder (set in getView). The request
                                // records the holder's item when it starts, and the success
                                // callback marks that item as received.
                                _FragOrderFinished_v31.receieve_order((ViewHolder)holder1.action0.getTag());
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    }
                });
                
            }
			holder.action0.setText(a0);
            holder.action0.setEnabled(enable0);
			
			// Freight payment is enabled only while the actions are open, and only Res.Order items
			// launch it, passing their id and orderNo.
			a2 = "付运费";
            enable2 = item.isActionsOpen();
            holder.action2.setText(a2);
            holder.action2.setEnabled(enable2);
            holder.action2.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                	Intent i = null;
                	if (item instanceof FragOrderTaken_v31.Res.Order) {
		                i = new Intent(frag.getActivity(), FreightPayActivity.class);
		                i.putExtra("orderId", ((FragOrderTaken_v31.Res.Order)item).id);
		                i.putExtra("orderNo", ((FragOrderTaken_v31.Res.Order)item).orderNo);
		                frag.startActivity(i);
                	}
                }
            });
			
			holder.arrow.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked, so restoring a recycled row's state
            // does not call toggleActions.
            holder.arrow.setOnCheckedChangeListener(null);
            holder.arrow.setChecked(item.isActionsOpen());
            holder.arrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    // Flips the item's flag and redraws the list; getView then sets the margins
                    // and enabled state from the new value.
                    item.toggleActions();
                    frag.adapter.notifyDataSetChanged();
                }
            });

            final ViewHolder holder1=holder;
            // A tap anywhere on the row toggles the arrow, which goes through the same listener as
            // tapping the arrow itself.
            convertView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    holder1.arrow.toggle();
                }
            });
			// 左右滑动效果
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.layer_upper.getLayoutParams();
	        // An open row moves the upper layer left by MARGIN_OFFSET (with an offset of 200,
	        // leftMargin becomes -200 and rightMargin 200); a closed row uses MARGIN_NORMAL on
	        // both sides.
	        if (item.isActionsOpen()) {
	            params.leftMargin =  - MARGIN_OFFSET;
	            params.rightMargin =  MARGIN_OFFSET;
	        } else {
	            params.leftMargin = MARGIN_NORMAL;
	            params.rightMargin =  MARGIN_NORMAL;
	        }
	        holder.layer_upper.setLayoutParams(params);
			
			return convertView;
		}

	}

}
