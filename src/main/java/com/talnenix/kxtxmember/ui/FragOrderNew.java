/*
 * Shows one list that mixes two kinds of entries from a single reply: orders, which can be viewed,
 * edited or cancelled, and task orders, which can be withdrawn or which show how many applicants
 * took them. The overrides here give FragWithList its adapter, endpoint path, encrypted request
 * parameters and parser. parseResponse yields Res, whose data() joins both lists into one IItem
 * list that MyAdapter2 draws. Each item holds its own open flag. getView reads that flag to enable
 * buttons, set the arrow and shift the upper layer, so toggling the flag and redrawing keeps all
 * three in step.
 */
package com.talnenix.kxtxmember.ui;

import android.content.DialogInterface;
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
import com.talnenix.kxtxmember.logic.ApiCaller;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class FragOrderNew extends FragWithList<FragOrderNew.IItem> {
    /**
     * Caches a row's child views so findViewById runs only when a row is inflated; getView stores
     * it as the view's tag and reads it back for recycled rows.
     */
    private static class ViewHolder {
        public RelativeLayout layer_upper;
        public TextView time_left;
        public TextView no;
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
			time_left = (TextView) view.findViewById(R.id.time_left);
            no = (TextView) view.findViewById(R.id.number_dd);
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
         * Binds one row in four steps: reuse or inflate the view, fill the text common to both
         * item kinds, wire the buttons by item kind, then set the margins from the item's open
         * flag. Listeners are assigned again on each bind because a recycled view still holds the
         * listeners of the row it showed before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null) {
                // The row is inflated with no parent, so getView itself applies the layout margins
                // further down.
                convertView = inflater.inflate(R.layout.order_new_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The item is final so each listener below acts on this item, not on whatever later
            // sits at this position.
            final IItem item = data.get(position);
			// The number prefix depends on the kind: Order rows get one label and task orders
			// another, both followed by getDDNo().
			holder.no.setText((item instanceof Res.Order ? "订单号：" : "配送单号：") + item.getDDNo());
            holder.from.setText(item.getFrom());
            holder.to.setText(item.getTo());
			holder.goods.setText(item.getGoodsInfo());
            holder.note.setText("备注：" + item.getNote());
			if(item instanceof Res.Order) {
				holder.action0.setText("查看");
				holder.action0.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick (View arg0){
						Intent i = new Intent(context, ViewOrder.class);
						i.putExtra(ExtraKeys.ID.toString(), ((Res.Order)item).id);
						frag.startActivity(i);
					}
				});
				holder.action1.setText("修改");
				// Edit and delete are only clickable while the row is open, so a closed row only
				// allows viewing.
				holder.action1.setEnabled(item.isActionsOpen());
				holder.action1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(context, UpdateOrder.class);
						i.putExtra(ExtraKeys.ID.toString(), ((Res.Order)item).id);
						i.putExtra("orderno", ((Res.Order)item).orderNo);
						frag.startActivityForResult(i, 1);
					}
				});
				holder.action2.setText("删除");
				holder.action2.setEnabled(item.isActionsOpen());
				holder.action2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick (View arg0){
						// The cancel request carries id and orderNo as JSON, encrypted into the
						// single "data" parameter.
						JSONObject jo = new JSONObject();
						jo.put("id", ((Res.Order)item).id);
						jo.put("orderNo", ((Res.Order)item).orderNo);
						RequestParams params = new RequestParams();
						// If encryption throws, the click returns early and no request is sent.
						try {
							params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
						} catch (Exception e) {
							return;
						}
						frag.callApi("/order/canalOrder", jo.toString(), params, new AHandler(context, true) {
							@Override
							public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
								final String response = new String(arg2);
								super.onSuccess(arg0, arg1, arg2);
								try {
									// The reply is decrypted and parsed as the base Res; ok()
									// picks the message, either the success text or the server's
									// msg.
									String txt = EncryptionUtil.descrypt(response);
									final com.talnenix.kxtxmember.bean.Res r = JSON.parseObject(txt, com.talnenix.kxtxmember.bean.Res.class);
									String s = r.ok() ? "成功" : r.msg;
									DialogUtil.inform(ctx, s, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											// The row is removed only when the call succeeded, and
											// only once the dialog is dismissed. Order does not
											// override equals, so remove matches this exact
											// instance.
											if (!r.ok()) return;
											data.remove(item);
											notifyDataSetChanged();
										}
									});
								} catch (Exception e) { e.printStackTrace(); }
							}
						});
					}
				});
				holder.arrow.setVisibility(View.VISIBLE);
				// The old listener is detached first; otherwise setChecked on a recycled view
				// would fire the previous row's listener and toggle the wrong item.
				holder.arrow.setOnCheckedChangeListener(null);
				holder.arrow.setChecked(item.isActionsOpen());
				holder.arrow.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged (CompoundButton arg0, boolean arg1){
						// The item's flag, not the arrow's checked state, is the source of truth;
						// the redraw re-runs getView, which re-derives buttons and margins from
						// it.
						item.toggleActions();
						notifyDataSetChanged();
					}
				});
				// Tapping anywhere on the row toggles the arrow, which fires the listener above.
				convertView.setOnClickListener(new View.OnClickListener(){
					@Override public void onClick(View arg0){ holder.arrow.toggle(); }
				});
			} else {
				final Res.TaskOrder obj = (Res.TaskOrder)item;
				// Task orders have no open state here, so the arrow is hidden and both the arrow
				// and row listeners are cleared, so a recycled Order row can no longer toggle.
				holder.arrow.setVisibility(View.INVISIBLE);
				holder.arrow.setOnCheckedChangeListener(null);
				convertView.setOnClickListener(null);
				// With no applicants the button withdraws the task; otherwise it shows the count
				// and opens the applicant list.
				if(obj.getApplicantNum() == 0) {
					holder.action0.setText("取消发布");
					holder.action0.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							JSONObject jo = new JSONObject();
							// The operator is the stored app user id and the task is named by its
							// deserveNo.
							jo.put("OperatorId", ((FragWithList<?>)frag).mgr.getVal(UniqueKey.APP_USER_ID));
							jo.put("deserveNo", item.getDDNo());
							ApiCaller.call(context, "/myTask/canelsignOrder", jo, new ApiCaller.AHandler(context, true, Res.class, true, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									// The listener handed to the handler drops this task from the
									// adapter and redraws the list.
									remove(item);
									notifyDataSetChanged();
								}
							}, null));
						}
					});
				} else {
					// For example num = 3 gives the label "3人已抢".
					holder.action0.setText(obj.getApplicantNum() + "人已抢");
					holder.action0.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(context, ApplicantList.class);
							i.putExtra(ExtraKeys.ORDER_NO.toString(), item.getDDNo());
							frag.startActivityForResult(i, 1);
						}
					});
				}
			}

			// Shift the upper layer aside to reveal the action buttons when open
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.layer_upper.getLayoutParams();
			if(item.isActionsOpen()) {
                // Moving left by the offset while adding the same right margin shifts the layer
                // sideways without changing its width; with an offset of 100 the margins become
                // -100 and 100.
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
	protected String api() { return "order/seachOrder"; }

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
     * Common view of orders and task orders, so one adapter can show both; the open flag methods
     * carry the per-row expanded state.
     */
    public static interface IItem {
		String getDDNo();
		String getYDNo();
		String getFrom();
		String getTo();
		String getGoodsInfo();
		String getNote();
		String getStatus();
		boolean isActionsOpen();
		void toggleActions();
		void closeActions();
	}

	/**
	 * Reply shape for the list call. Either list may be missing from the JSON, so both are read
	 * with null checks.
	 */
	@Keep
    public static class Res extends com.talnenix.kxtxmember.bean.Res implements IResponseWithList {
		public List<Order> orders;
		public List<TaskOrder> taskorders;
		@Override
		public int size() { return (orders == null ? 0 : orders.size()) + (taskorders == null ? 0 : taskorders.size()); }
		@Override
		public Object data() {
			// Orders come first, then task orders; with 2 orders and 3 tasks, index 2 is the first
			// task.
			ArrayList<IItem> all = new ArrayList<IItem>();
			if(orders != null) all.addAll(orders);
			if(taskorders != null) all.addAll(taskorders);
			return all;
		}

        @Keep
		public static class Order implements IItem {
			public String cargoName; public String consigneeCity; public String orderNo; public String consigneeCounty; public int piece; public String id;
			public float volume; public float charge; public String state; public String remark; public String consigneeProvince; public String waybillId; public String waybillNo;
			public String consignerCounty; public String consignerProvince; public String consignerCity; public float weight;
			/**
			 * Open state of this row, read and flipped only through the IItem methods.
			 */
			public boolean _actions_open;

			@Override
			public String getDDNo() { return orderNo; }
			@Override
			public String getYDNo() { return waybillNo; }
			/**
			 * The parts are joined with no separator, and a null part appears as the text "null".
			 */
			@Override public String getFrom() { return consignerProvince + consignerCity + consignerCounty; }
			@Override public String getTo(){ return consigneeProvince + consigneeCity +  consigneeCounty; }
			/**
			 * For example cargoName "Tea", piece 3, weight 12.5 and volume 0.5 give "Tea 3件 12.5公斤
			 * 0.5m³".
			 */
			@Override public String getGoodsInfo(){ return cargoName + " " + piece + "件 " + weight + "公斤 " + volume + "m³"; }
			@Override public String getNote(){ return remark; }
			@Override public boolean isActionsOpen(){ return _actions_open; }
			@Override public void toggleActions(){ _actions_open = !_actions_open; }
			@Override public void closeActions(){ _actions_open = false; }
			@Override
			public String getStatus() {
				return state;
			}
		}

        @Keep
		public static class TaskOrder implements IItem {
			public String deserveNo; public String hubCity; public int totalPiece; public float totalWeight; public float totalVolume; public int num; public float totalCharge; public String hubAddress;
			public String state; public String remark;
			public boolean actions_open;

			@Override
			public String getDDNo() { return deserveNo; }
			/**
			 * Task orders have no waybill number here, so this always returns null.
			 */
			@Override
			public String getYDNo() { return null; }
			@Override public String getFrom() { return hubCity + hubAddress; }
			@Override public String getTo(){ return "无"; }
			/**
			 * Same layout as Order.getGoodsInfo but without a cargo name, using the totals.
			 */
			@Override public String getGoodsInfo(){ return totalPiece + "件 " + totalWeight + "公斤 " + totalVolume + "m³"; }
			@Override public String getNote(){ return remark; }
			public int getApplicantNum(){ return num; }
			@Override public boolean isActionsOpen(){ return actions_open; }
			@Override public void toggleActions(){ actions_open = !actions_open; }
			@Override public void closeActions(){ actions_open = false; }
			@Override
			public String getStatus() {
				// Every task order reports this same fixed status, whatever the server sent.
				return "SIGNSUCCESS";
			}
		}
	}
}
