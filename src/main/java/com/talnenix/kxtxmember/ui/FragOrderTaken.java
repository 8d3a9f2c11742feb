/*
 * Shows a list of orders and task orders for the current mobile number, each of which can be
 * viewed or tracked. The overrides give FragWithList the adapter, the endpoint path, encrypted
 * request parameters and a parser whose Res joins both lists. MyAdapter2 binds each row from the
 * IItem interface, branching on the concrete type only to choose the detail screen. Each item's
 * open flag decides whether tracking is enabled, whether the arrow is checked and how far the
 * upper layer is shifted.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;
import android.support.annotation.Keep;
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
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class FragOrderTaken extends FragWithList<FragOrderTaken.IItem> {
    /**
     * Holds a row's child views, found once when the row is inflated and kept as the view's tag
     * for reuse.
     */
    private static class ViewHolder {
        public RelativeLayout layer_upper;
		public TextView number_dd;
		public TextView number_yd;
        public TextView from;
        public TextView to;
        public TextView goods;
        public TextView note;
        public ToggleButton arrow;
        public Button action0;
		public Button action1;
		public Button action2;

        ViewHolder(View view) {
            layer_upper = (RelativeLayout) view.findViewById(R.id.layer_upper);
			number_dd = (TextView) view.findViewById(R.id.number_dd);
			number_yd = (TextView) view.findViewById(R.id.number_yd);
            from = (TextView) view.findViewById(R.id.from);
            to = (TextView) view.findViewById(R.id.to);
            goods = (TextView) view.findViewById(R.id.goods);
            note = (TextView) view.findViewById(R.id.note);
            arrow = (ToggleButton) view.findViewById(R.id.arrow);
            action0 = (Button) view.findViewById(R.id.action0);
			action1 = (Button) view.findViewById(R.id.action1);
			action2 = (Button) view.findViewById(R.id.action2);
        }
    }

    private static class MyAdapter2 extends MyAdapter<IItem> {
        public MyAdapter2(final FragWithList<IItem> f) {
            super(f);
        }
        /**
         * Binds one row: reuse or inflate the view, fill the text, wire view and track, hide the
         * third button, then set the margins from the open flag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null) {
                // Inflated without a parent; margins are applied by hand below.
                convertView = inflater.inflate(R.layout.order_taken_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The final item is captured by every listener created in this call.
            final IItem item = data.get(position);
			holder.number_dd.setText((item instanceof Res.Order ? "订单号：" : "配送单号：") + item.getDDNo());
			// Both item kinds return their waybillNo here, so a missing value shows as "null"
			// after the label.
			holder.number_yd.setText("运单号：" + item.getYDNo());
            holder.from.setText(item.getFrom());
            holder.to.setText(item.getTo());
			holder.goods.setText(item.getGoodsInfo());
            holder.note.setText("备注：" + item.getNote());
			holder.action0.setText("查看");
			holder.action0.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick (View arg0){
					Intent i;
					// Orders and task orders open different detail screens, each given the item's
					// id under the same extra key.
					if(item instanceof Res.Order) {
						i = new Intent(context, ViewOrderAndYundan.class);
						i.putExtra(ExtraKeys.ID.toString(), ((Res.Order)item).id);
					} else {
						i = new Intent(context, ViewTaskOrder.class);
						i.putExtra(ExtraKeys.ID.toString(), ((Res.TaskOrder)item).id);
					}
					frag.startActivity(i);
				}
			});
			holder.action1.setText("跟踪");
			// Tracking is only clickable while the row is open.
			holder.action1.setEnabled(item.isActionsOpen());
			holder.action1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(context, BillTrack.class);
					// The tracking screen gets the waybill id and number, which both item kinds
					// supply.
					i.putExtra("id", item.getYDId());
					i.putExtra("no", item.getYDNo());
					frag.startActivity(i);
				}
			});
			// The third button is hidden on each bind, so it never shows in this list, even on
			// recycled rows.
			holder.action2.setVisibility(View.GONE);
			holder.arrow.setVisibility(View.VISIBLE);
			// Detach before setChecked so restoring a recycled view's state does not fire the
			// listener of the row it showed before.
			holder.arrow.setOnCheckedChangeListener(null);
			holder.arrow.setChecked(item.isActionsOpen());
			holder.arrow.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged (CompoundButton arg0, boolean arg1){
					// Flips the item's own flag and redraws through the fragment's adapter, so the
					// buttons and margins are rebuilt from it.
					item.toggleActions();
					frag.adapter.notifyDataSetChanged();
				}
			});
			// A tap on the row toggles the arrow and so goes through the listener above.
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override public void onClick(View arg0){ holder.arrow.toggle(); }
			});

			// Shift the upper layer aside to reveal the action buttons when open
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.layer_upper.getLayoutParams();
			if(item.isActionsOpen()) {
                // Equal and opposite margins shift the layer without resizing it; an offset of 80
                // gives -80 on the left and 80 on the right.
                params.leftMargin = -MARGIN_OFFSET;
				params.rightMargin = MARGIN_OFFSET;
            } else {
                params.leftMargin = MARGIN_NORMAL;
				params.rightMargin = MARGIN_NORMAL;
            }
            holder.layer_upper.setLayoutParams(params);

			return convertView;
        }
    }

	@Override
	protected MyAdapter<IItem> newAdapter() {
		return new MyAdapter2(this);
	}

	@Override
	protected IResponseWithList parseResponse(String response) {
		return JSON.parseObject(response, Res.class);
	}
	@Override
	protected String api() { return "order/lookCarrier"; }

	@Override
	protected RequestParams params() {
		JSONObject jo = new JSONObject();
		jo.put("mobile", mgr.getVal(UniqueKey.APP_MOBILE));
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch(Exception e) { params = null; }
		return params;
	}

	@Override
	protected boolean isZtcApi() { return false; }

	@Override
	protected boolean autoRefreshForSecondAndLaterResume() { return false; }

    /**
     * Adds getYDId to the fields shown, because tracking needs the waybill id as well as its
     * number.
     */
    public static interface IItem {
		String getDDNo();
		String getYDNo();
		String getYDId();
		String getFrom();
		String getTo();
		String getGoodsInfo();
		String getNote();
		String getStatus();
		boolean isActionsOpen();
		void toggleActions();
		void closeActions();
	}

	@Keep
    public static class Res extends com.talnenix.kxtxmember.bean.Res implements IResponseWithList {
		public List<Order> orders;
		public List<TaskOrder> taskorders;
		@Override
		public int size() { return (orders == null ? 0 : orders.size()) + (taskorders == null ? 0 : taskorders.size()); }
		@Override
		public Object data() {
			// Orders are placed before task orders, so the list order follows that split.
			ArrayList<IItem> all = new ArrayList<IItem>();
			if(orders != null) all.addAll(orders);
			if(taskorders != null) all.addAll(taskorders);
			return all;
		}

        @Keep
		public static class Order implements IItem {
			public String kilometre; public String consigneeCity; public String consigneePhone; public String updateTime;
			public String consigneeName; public String state; public String consignerCounty; public String waybillId;
			public String consignerName; public String consigneeAddress; public String id; public String piece;
			public String consigneeProvince; public String volume; public String waybillNo; public String idePhone; public String charge;
			public String consignerPhone; public String consignerAddress; public String consignerCity; public String cargoName;
			public String weight; public String remark; public String branchCenter; public String orderNo; public String consigneeCounty;
			public String consignerProvince;
			public boolean _actions_open;

			@Override
			public String getYDNo() { return waybillNo; }
			@Override
			public String getYDId() { return waybillId; }
			@Override
			public String getDDNo() { return orderNo; }
			@Override public String getFrom() { return consignerProvince + consignerCity + consignerCounty; }
			@Override public String getTo(){ return consigneeProvince + consigneeCity + consigneeCounty; }
			/**
			 * With cargoName "Tea", piece "3", weight "12.5" and volume "0.5" this gives "Tea 3件
			 * 12.5公斤 0.5m³".
			 */
			@Override public String getGoodsInfo(){ return cargoName + " " + piece + "件 " + weight + "公斤 " + volume + "m³"; }
			@Override public String getNote(){ return remark; }
			@Override public boolean isActionsOpen(){ return _actions_open; }
			@Override public void toggleActions(){ _actions_open = !_actions_open; }
			@Override public void closeActions(){ _actions_open = false; }
			@Override public String getStatus() { return state; }
		}

        @Keep
		public static class TaskOrder implements IItem {
			public String consignerPhone; public String consigneeName; public String piece; public String cargoName;
			public String consignerAddress; public String consignerCity; public String orderNo; public String id; public String consignerCounty; public String status;
			public String weight; public String consignerProvince; public String consignerName; public String remark; public String batchId; public String volume; public String ylocation;
			public String consigneeAddress; public String xlocation; public String consigneePhone; public String consigneeCounty; public String charge;
			public String waybillId; public String waybillNo; public String deserveNo; public String consigneeCity; public String taskType; public String userType; public String state; public String consigneeProvince; public String userId;
			public boolean _actions_open;

			@Override
			public String getDDNo() { return deserveNo; }
			@Override
			public String getYDNo() { return waybillNo; }
			@Override
			public String getYDId() { return waybillId; }
			/**
			 * Province, city, county and address are joined with no separator; a null part shows
			 * as "null".
			 */
			@Override public String getFrom() { return consignerProvince + consignerCity + consignerCounty + consignerAddress; }
			@Override public String getTo(){ return consigneeProvince + consigneeCity +  consigneeCounty + consigneeAddress; }
			/**
			 * Leaves out the cargo name; "3", "12.5" and "0.5" give "3件 12.5公斤 0.5m³".
			 */
			@Override public String getGoodsInfo(){ return piece + "件 " + weight + "公斤 " + volume + "m³"; }
			@Override public String getNote(){ return remark; }
			@Override public String getStatus() { return state; }
			@Override public boolean isActionsOpen(){ return _actions_open; }
			@Override public void toggleActions(){ _actions_open = !_actions_open; }
			@Override public void closeActions(){ _actions_open = false; }
		}
	}
}
