/*
 * Lists the driver's current tasks from "order/task/taskListUpgrade" and lets the driver act on
 * them. params() sends only the stored mobile number, Res carries the returned list, and
 * MyAdapter2 draws each OrderTaskUpgradeVo in one of two ways. A loading list gets a view button;
 * a waybill gets buttons that depend on its state. Accepting posts acceptTask, then marks the item
 * state "1" and opens Execute. Abandoning asks for confirmation, posts abandonTask, drops the item
 * from the adapter and offers to text the owner. Both actions change the adapter's list in place
 * and call notifyDataSetChanged so the rows redraw from it.
 */
package com.talnenix.kxtxmember.swkdriver;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.DialogUtil;

import java.util.List;

public class FragTaskNew extends FragWithList<OrderTaskUpgradeVo> {

	/**
	 * Response wrapper; size() throws NullPointerException if data is null.
	 */
	public static class Res extends com.talnenix.kxtxmember.swkdriver.Res implements IResponseWithList {
		public List<OrderTaskUpgradeVo> data;
		public int size() {
			return data.size();
		}
		public Object data() {
			return data;
		}		
	}
	
	@Override
	protected MyAdapter<OrderTaskUpgradeVo> newAdapter() {
		return new MyAdapter2(this);
	}

	@Override
	protected String api() {
		return "order/task/taskListUpgrade";
	}

	@Override
	protected JSONObject params() {
		JSONObject jo = new JSONObject();
		// Unlike the history request there are no paging fields, only phonenum, which is null when
		// no number is stored.
		jo.put("phonenum", mgr.getString(UniqueKey.APP_MOBILE, null));
		return jo;
	}
	
	@Override
	protected boolean autoRefreshForSecondAndLaterResume() {
		return false;
	}
	
	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups; getView keeps
	 * it as the row's tag.
	 */
	private static class ViewHolder {
		public LinearLayout linear_route;
		public TextView txt_sub_title;
		public LinearLayout linear_fee;
		public ImageView line_fee;
		
		public TextView consigner;
        public TextView number;
        public TextView from;
        public TextView to;
        public TextView goods;
        public Button tel;
        public Button action0;
        public Button action1;
        public Button action2;
        public TextView txt_num;
        public TextView txt_weight;
        public TextView txt_volume;
        public TextView waybill_sum;
        public TextView prepayMoney;
        public TextView arriveMoney;
        public TextView backpayMoney;
        public TextView totalMoney;
        
        ViewHolder(View view) {
        	linear_route=(LinearLayout) view.findViewById(R.id.linear_route);
			txt_sub_title=(TextView) view.findViewById(R.id.txt_sub_title);
			linear_fee=(LinearLayout) view.findViewById(R.id.linear_fee);
			line_fee=(ImageView) view.findViewById(R.id.line_fee);
			
			consigner=(TextView) view.findViewById(R.id.consigner);
        	number=(TextView) view.findViewById(R.id.number);
        	from=(TextView) view.findViewById(R.id.from);
        	to=(TextView) view.findViewById(R.id.to);
        	goods=(TextView) view.findViewById(R.id.goods);
        	tel=(Button) view.findViewById(R.id.tel);
        	action0=(Button) view.findViewById(R.id.action0);
        	action1=(Button) view.findViewById(R.id.action1);
        	action2=(Button) view.findViewById(R.id.action2);
        	txt_num=(TextView) view.findViewById(R.id.txt_num);
        	txt_weight=(TextView) view.findViewById(R.id.txt_weight);
        	txt_volume=(TextView) view.findViewById(R.id.txt_volume);
        	waybill_sum=(TextView) view.findViewById(R.id.waybill_sum);
        	prepayMoney=(TextView) view.findViewById(R.id.prepayMoney);
        	arriveMoney=(TextView) view.findViewById(R.id.arriveMoney);
        	backpayMoney=(TextView) view.findViewById(R.id.backpayMoney);
        	totalMoney=(TextView) view.findViewById(R.id.totalMoney);
        }
	}

	private static class MyAdapter2 extends MyAdapter<OrderTaskUpgradeVo> {
		/**
		 * Read from account storage once, when the adapter is created, and sent as phonenum by the
		 * accept and abandon requests. A number stored later is not seen by this adapter.
		 */
		String mobile = new AccountMgr(context).getString(UniqueKey.APP_MOBILE, null);
		
		public MyAdapter2(FragWithList<OrderTaskUpgradeVo> f) {
			super(f);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final OrderTaskUpgradeVo item = data.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.task_new_list_item_type1, null);
				
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
            	
        	holder.number.setText(item.getWayBillNo());
        	holder.consigner.setText(item.getConsigner());
        	
        	holder.tel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(TextUtils.isEmpty(item.getPhoneNumber())){
						frag.toast("没有电话信息");
					}else {
						String uri = "tel:"+item.getPhoneNumber();
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse(uri));
						frag.startActivity(intent);
					}
					
				}
			});
        	
        	// Labels are set for every row before the branch, so the card types differ only in
        	// which buttons are visible.
        	holder.action0.setText("接受");
        	holder.action1.setText("放弃");
        	holder.action2.setText("查看");
        	
        	// A dataType of "1" selects the loading-list card, and any other value selects the
        	// waybill card. dataType must not be null.
        	if(item.dataType.equals("1")){//装车单
            	holder.txt_sub_title.setText("装车单");
            	holder.waybill_sum.setText(item.getWaybillSum());
            	
            	holder.prepayMoney.setText(Html.fromHtml(item.getPrepayMoney()));
            	holder.arriveMoney.setText(Html.fromHtml(item.getArriveMoney()));;
            	holder.backpayMoney.setText(Html.fromHtml(item.getBackpayMoney()));;
            	holder.totalMoney.setText(Html.fromHtml(item.getTotalMoney()));
            	
            	holder.linear_route.setVisibility(View.VISIBLE);
            	
            	holder.from.setVisibility(View.GONE);
            	holder.to.setVisibility(View.GONE);
            	holder.goods.setVisibility(View.GONE);
            	
            	holder.waybill_sum.setVisibility(View.VISIBLE);
            	
            	holder.action0.setVisibility(View.GONE);
            	holder.action1.setVisibility(View.GONE);
            	holder.action2.setVisibility(View.VISIBLE);
            	
            	holder.linear_fee.setVisibility(View.VISIBLE);
            	holder.line_fee.setVisibility(View.VISIBLE);
            	
            	holder.txt_num.setText(item.getPiece()+"件 ");
            	holder.txt_volume.setText(item.getWeight()+"公斤 ");
            	holder.txt_weight.setText(item.getVolume()+"立方");
            	
				// route stops joined by line images
				String[] route=item.carriageLine.split("->");
				// Removes the stops a recycled row kept from its previous item before the route is
				// rebuilt.
				holder.linear_route.removeAllViews();
				// For "A->B" the loop adds A, a connector line, then B. No line follows the last
				// stop, because of the i < route.length - 1 check.
				for(int i=0;i<route.length;i++){
            		TextView txt_route = new TextView(context);
        			txt_route.setText(route[i]);
        			txt_route.setTextSize(16);
        			holder.linear_route.addView(txt_route);
        			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        			lp1.gravity = Gravity.CENTER;
        			txt_route.setLayoutParams(lp1);
        			
        			if(i<route.length-1){
        				ImageView view_line = new ImageView(context);
        				view_line.setBackgroundResource(R.drawable.timecar_line);
        				holder.linear_route.addView(view_line);
        				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        				lp2.gravity = Gravity.CENTER;
        				// The width is in pixels and overrides the WRAP_CONTENT given to the
        				// constructor.
        				lp2.width=60;
        				view_line.setLayoutParams(lp2);
        			}

            	}
				
            	holder.action2.setOnClickListener(new OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// Loading-list rows open TaskView keyed by the waybill number and the
    					// driver phone.
    					Intent i=new Intent(context,TaskView.class);
    					i.putExtra("truckorderNo",  item.getWayBillNo());
						i.putExtra("driverPhone",  item.driverPhone);
						frag.startActivity(i);
    				}
    			});
            	
        	}else{//运单
            	// Waybill rows hide the fee block and the route strip and show the address and
            	// goods lines.
            	holder.txt_sub_title.setText("运单号");
            	holder.linear_fee.setVisibility(View.GONE);
            	holder.line_fee.setVisibility(View.GONE);
            	
            	holder.from.setText(item.getConsignerProvince()+item.getConsignerCity()+item.getConsignerCounty()+item.getConsignerAdd());
            	holder.to.setText(item.getConsigneeProvince()+item.getConsigneeCity()+item.getConsigneeCounty()+item.getConsigneeAdd());
            	holder.goods.setText(item.getCargoName());
            	
            	holder.txt_num.setText(item.getTotalPiece()+"件 ");
            	holder.txt_volume.setText(item.getTotalWeight()+"公斤 ");
            	holder.txt_weight.setText(item.getTotalVolume()+"立方");
            	
            	holder.linear_route.setVisibility(View.GONE);
            	
            	holder.from.setVisibility(View.VISIBLE);
            	holder.to.setVisibility(View.VISIBLE);
            	holder.goods.setVisibility(View.VISIBLE);
            	
            	holder.waybill_sum.setVisibility(View.GONE);
          	
            	// Buttons follow state: "0" shows accept and abandon, "1" shows only view, and any
            	// other value hides all three. state must not be null. After a successful accept
            	// sets state to "1", the redrawn row swaps the two buttons for view.
            	holder.action0.setVisibility(item.state.equals("0") ? View.VISIBLE : View.GONE);
            	holder.action1.setVisibility(item.state.equals("0") ? View.VISIBLE : View.GONE);
            	holder.action2.setVisibility(item.state.equals("1") ? View.VISIBLE : View.GONE);
            	
            	holder.action2.setOnClickListener(new OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// Viewing an accepted waybill opens Execute with ASK_SEND_SMS false,
    					// passing the phone, waybill number, waybill id and item id. Request code
    					// 1 returns the result to the fragment.
    					Intent intent = new Intent(context, Execute.class);
    					intent.putExtra(UniqueKey.ASK_SEND_SMS.toString(), false);
    					intent.putExtra(UniqueKey.SMS_TO_MOBILE.toString(), item.getPhoneNumber());
    					intent.putExtra(UniqueKey.YUANDN_NO.toString(), item.getWayBillNo());
    					intent.putExtra(UniqueKey.YUANDN_ID.toString(), item.getWaybillId());
    					intent.putExtra(UniqueKey.DUMMY_ID.toString(), item.id);
    					frag.startActivityForResult(intent, 1);
    				}
    			});
          }
            	
            // The accept listener is bound on every row, but action0 is visible only on waybill
            // rows in state "0", so only those rows can trigger it.
            holder.action0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The request identifies the task by item.id and the waybill number, plus the
					// mobile number the adapter read at creation.
					JSONObject jo = new JSONObject();
					jo.put("orderVehicleDriverId", item.id);
					jo.put("wayBillNo", item.getWayBillNo());
					jo.put("phonenum", mobile);
					ApiCaller.call(context,
							"order/task/acceptTask",
							jo, new ApiCaller.AHandler(context, true, com.talnenix.kxtxmember.swkdriver.Res.class, true,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									// Runs from the dialog listener handed to AHandler along with
									// the "已接受" message. state is set before notifyDataSetChanged
									// so the redraw shows the view button. Execute then opens with
									// ASK_SEND_SMS true, unlike the view-button path.
									item.state="1";
									frag.adapter.notifyDataSetChanged();
									
									Intent intent = new Intent(context, Execute.class);
									intent.putExtra(UniqueKey.ASK_SEND_SMS.toString(), true);
									intent.putExtra(
											UniqueKey.SMS_TO_MOBILE.toString(),
											item.getPhoneNumber());
									intent.putExtra(UniqueKey.YUANDN_NO.toString(),
											item.getWayBillNo());
									intent.putExtra(UniqueKey.YUANDN_ID.toString(),
											item.getWaybillId());
									intent.putExtra(UniqueKey.DUMMY_ID.toString(),
											item.id);
									frag.startActivityForResult(intent, 1);
								} 
							}, null, "已接受") {});
				}
			});
            	
            	holder.action1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Abandoning first asks "确定放弃吗？", and the abandonTask request is built
						// only inside that dialog's confirm listener.
						DialogUtil.inform(context, "确定放弃吗？", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								JSONObject jo = new JSONObject();
								jo.put("orderVehicleDriverId", item.id);
								jo.put("wayBillNo", item.getWayBillNo());
								jo.put("phonenum", mobile);
								ApiCaller.call(context,
										"order/task/abandonTask",
										jo, new ApiCaller.AHandler(context, true, com.talnenix.kxtxmember.swkdriver.Res.class, true,
												new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int arg1) {
												// The item is removed from the adapter's list before
												// the redraw, so its row disappears. A second dialog
												// then asks whether to text the owner.
												frag.adapter.remove(item);
												frag.adapter.notifyDataSetChanged();
												DialogUtil.inform(context, "短信通知车主？", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface arg0, int arg1) {
														// Only this confirm listener sends the text,
														// addressed to the item's phone number and naming
														// the abandoned waybill.
														Utils.sendSms(context,
																item.getPhoneNumber(),
																"我放弃了运单："+item.getWayBillNo());
													} 
												}, null);
											} 
										}, null, null) {});
							}
						}, null);
						
					}
				});
			
			return convertView;
		}
	}

	@Override
	protected Class<?> getItemClz() {
		// Returns the wrapper class Res, whose data list holds the rows, rather than
		// OrderTaskUpgradeVo itself.
		return Res.class;
	}

	@Override
	protected String getEmptyText() {
		// Text for the case where the current task list comes back empty.
		return "亲，你还没有任务咧，快找老板们派任务给你吧";
	}

}
