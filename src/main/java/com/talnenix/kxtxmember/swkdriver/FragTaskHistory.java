/*
 * Lists the driver's past tasks. params() asks "order/task/taskHistoryList" for the first page of
 * ten records for the stored mobile number, and the reply is read into Res. Res's list feeds
 * MyAdapter2, which draws each OrderTaskUpgradeVo as either a loading-list card or a waybill card.
 * The only input shared across these overrides is the mobile number read from account storage
 * under APP_MOBILE.
 */
package com.talnenix.kxtxmember.swkdriver;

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

import java.util.List;

public class FragTaskHistory extends FragWithList<OrderTaskUpgradeVo> {

	/**
	 * Response wrapper whose size() and data() expose the same list; size() throws
	 * NullPointerException if data is null.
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
		return "order/task/taskHistoryList";
	}

	@Override
	protected JSONObject params() {
		JSONObject jo = new JSONObject();
		// The phone number is read from AccountMgr storage with null as the fallback, so with no
		// stored number a null phonenum goes into the request.
		jo.put("phonenum", mgr.getString(UniqueKey.APP_MOBILE, null));
		// Page size and page number are fixed strings, so every call to this method asks for page
		// 1 with ten rows.
		jo.put("pageSize", "10");
		jo.put("currentPage", "1");
		return jo;
	}
	
	@Override
	protected boolean autoRefreshForSecondAndLaterResume() {
		return false;
	}
	
	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups; getView
	 * stores it as the row's tag.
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
		String mobile = new AccountMgr(context).getString(UniqueKey.APP_MOBILE, null);
		
		public MyAdapter2(FragWithList<OrderTaskUpgradeVo> f) {
			super(f);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final OrderTaskUpgradeVo item = data.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.task_history_list_item2, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
            	
        	holder.number.setText(item.getWayBillNo());
        	
        	// A fresh listener is bound on every call, so the click uses the current item rather
        	// than the one the recycled row showed before.
        	holder.tel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty or null number only shows a toast. Otherwise ACTION_DIAL opens the
					// dialer with the number filled in, which needs no call permission.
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
        	
        	// A dataType of "1" selects the loading-list layout, and any other value selects the
        	// waybill layout. dataType must not be null, or equals throws.
        	if(item.dataType.equals("1")){//装车单
        		holder.action0.setVisibility(View.GONE);
        		holder.action1.setVisibility(View.GONE);
        		holder.action2.setText("查看");
            	holder.action2.setVisibility(View.VISIBLE);
            	
            	holder.txt_sub_title.setText("装车单");
            	holder.waybill_sum.setText(item.getWaybillSum());
            	
            	// Money values go through Html.fromHtml, so the server strings are rendered as
            	// HTML rather than shown as literal text.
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
				
				holder.consigner.setText(item.getConsigner());
            	
				// route stops joined by line images
				String[] route=item.carriageLine.split("->");
				// Clears the stops left by the previous item in a recycled row before rebuilding
				// the route strip.
				holder.linear_route.removeAllViews();
				// For carriageLine "A->B->C", split gives three stops and the loop adds A, line,
				// B, line, C. A line image is added only while i is below route.length - 1. A
				// value without "->" yields one stop and no line, and a null carriageLine throws.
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
        				// The width is set in pixels, overriding the WRAP_CONTENT passed to the
        				// constructor, so each connector is 60 px wide at any screen density.
        				lp2.width=60;
        				view_line.setLayoutParams(lp2);
        			}

            	}
				
            	holder.action2.setOnClickListener(new OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					// Opens TaskView with the waybill number passed as truckorderNo, together
    					// with the driver phone of this loading list.
    					Intent i=new Intent(context,TaskView.class);
    					i.putExtra("truckorderNo",  item.getWayBillNo());
						i.putExtra("driverPhone",  item.driverPhone);
						frag.startActivity(i);
    				}
    			});
            	
        	}else{//运单
                	// Waybill rows hide the fee block and the route strip and show the address and
                	// goods lines, the reverse of the branch above.
                	holder.action1.setVisibility(View.GONE);
                	holder.action2.setVisibility(View.GONE);
                	holder.action0.setText("完成");
                	holder.action0.setVisibility(View.VISIBLE);
            	
            	holder.txt_sub_title.setText("运单号");
            	holder.linear_fee.setVisibility(View.GONE);
            	holder.line_fee.setVisibility(View.GONE);
            	
            	holder.consigner.setText(item.getConsigner());
            	// Addresses are built by plain concatenation of province, city, county and street
            	// with no separator, so a null part appears as the text "null".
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
          }
			
			return convertView;
		}
	}

	@Override
	protected Class<?> getItemClz() {
		// Returns the wrapper class Res, whose data list holds the OrderTaskUpgradeVo rows, rather
		// than the row type itself.
		return Res.class;
	}

	@Override
	protected String getEmptyText() {
		// Text for the case where the history list has no entries.
		return "亲，你还没有执行过任务哦";
	}

}
