package com.talnenix.kxtxmember.ui.carload.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.logic.ApiCaller2;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.FragHostSwipe;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.pojo.comm.order.vehiclefull.AcceptCarTaskRequest;
import com.talnenix.pojo.comm.order.vehiclefull.AcceptCarTaskResponse;
import com.talnenix.pojo.comm.order.vehiclefull.QueryNewOrderAndTaskBean;
import com.talnenix.pojo.comm.order.vehiclefull.QueryNewTaskRequest;
import com.talnenix.pojo.comm.order.vehiclefull.QueryNewTaskResponse;
import com.talnenix.pojo.comm.order.vehiclefull.RefuseCarTaskRequest;
import com.talnenix.pojo.comm.order.vehiclefull.RefuseCarTaskResponse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * New carload tasks of the current user: waybills waiting for the driver to accept and intent
 * orders open for a quote. The request sends the user's mobile number as encrypted JSON in the
 * "data" parameter, as the other two task tabs do.
 */
public class FragTaskNew extends FragWithList<ITask> {

	@Override
	protected MyAdapter<ITask> newAdapter() {
		return new MyAdapter2(this);
	}

	@Override
	protected IResponseWithList parseResponse(String jsonString) {
		QueryNewTaskResponseExt r = JSON.parseObject(jsonString, QueryNewTaskResponseExt.class);
		// Both lists come as rows of one bean, which tells a waybill ("0") from an intent order
		// ("1") by its flag.
		JSONObject jo = JSON.parseObject(jsonString);
		r.rows = new ArrayList<ITask>();
		addRows(r.rows, jo.getJSONArray("orderVehicleFullVos"), QueryNewOrderAndTaskBean.ORDER);
		addRows(r.rows, jo.getJSONArray("inOrderVehicles"), QueryNewOrderAndTaskBean.INTENT_ORDER);
		return r;
	}

	private static void addRows(List<ITask> rows, JSONArray arr, String flag) {
		if (arr == null) {
			return;
		}
		for (QueryNewOrderAndTaskBean b : arr.toJavaList(QueryNewOrderAndTaskBean.class)) {
			b.flag = flag;
			rows.add(b);
		}
	}

	@Override
	protected String api() {
		return "order/vehiclefull/queryNewTask";
	}

	@Override
	protected RequestParams params() {
		QueryNewTaskRequest req = new QueryNewTaskRequest();
		req.phoneNum = mgr.getVal(UniqueKey.APP_MOBILE);
		String data = JSON.toJSONString(req);
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(data));
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	@Override
	protected boolean isZtcApi() {
		return false;
	}

	private static final int RQ_QIANG = 5;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode && requestCode == RQ_QIANG) {
			pullToRefresh();
		}
	}

	@Override
	protected boolean autoRefreshForSecondAndLaterResume() {
		return false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && getActivity() != null) {
			boolean refresh = ((FragHostSwipe) getActivity()).getAndClearRefreshFlag(0);
			if (refresh) {
				pullToRefresh();
			}
		}
	}

	/**
	 * QueryNewTaskResponse with its two lists joined into rows that the adapter can show.
	 */
	public static class QueryNewTaskResponseExt extends QueryNewTaskResponse implements IResponseWithList {

		public transient List<ITask> rows;

		@Override
		public boolean ok() {
			return success == 1;
		}

		@Override
		public int size() {
			return rows.size();
		}

		@Override
		public Object data() {
			return rows;
		}
	}

	private static class MyAdapter2 extends MyAdapter<ITask> {

		public MyAdapter2(FragWithList<ITask> f) {
			super(f);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.carload_task_taken_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ITask item = data.get(position);
			holder.time.setText(item._getDepartTime());
			holder.from.setText(item._getFrom());
			holder.to.setText(item._getTo());
			holder.goods_name.setText(item._getGoodsName() + " " + item._getGoodsType());
			holder.goods_count.setText(item._getGoodsCount());
			holder.goods_weight.setText(item._getGoodsWeight());
			holder.goods_vol.setText(item._getGoodsVolume());
			holder.note.setText(item._getNote());
			holder.fee.setText(item._getYunfei());
			holder.tel_xj.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(item._getHuozhuTel())) {
						frag.toast("没有电话信息");
					} else {
						Utils.call(context, item._getHuozhuTel());
					}
				}
			});

			holder.action0.setVisibility(View.GONE);
			holder.action1.setVisibility(View.GONE);
			holder.action2.setVisibility(View.GONE);
			holder.action0.setEnabled(false);
			holder.action1.setEnabled(item._isActionsOpen());
			holder.action2.setEnabled(item._isActionsOpen());
			switch (item._getFlag()) {
			case ITask.WAIT_CONFIRM_ACCEPTED:
				holder.action0.setText("接单");
				holder.action0.setVisibility(View.VISIBLE);
				holder.action0.setEnabled(true);
				holder.action0.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AcceptCarTaskRequest req = new AcceptCarTaskRequest();
						req.phoneNum = mgr.getString(UniqueKey.APP_MOBILE);
						req.orderVehicleId = item._getId();
						ApiCaller2.call(context, "order/vehiclefull/acceptCarTask", req,
								new ApiCaller2.AHandler(context, true, AcceptCarTaskResponse.class, true,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												frag.pullToRefresh();
												// The accepted task now shows under the carriage tab.
												((FragHostSwipe) frag.getActivity()).setRefreshFlag(1, true);
											}
										}, null, "接单成功"));
					}
				});
				holder.action1.setText("拒绝");
				holder.action1.setVisibility(View.VISIBLE);
				holder.action1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						RefuseCarTaskRequest req = new RefuseCarTaskRequest();
						req.phoneNum = mgr.getString(UniqueKey.APP_MOBILE);
						req.orderVehicleId = item._getId();
						ApiCaller2.call(context, "order/vehiclefull/refuseCarTask", req,
								new ApiCaller2.AHandler(context, true, RefuseCarTaskResponse.class, true,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												frag.pullToRefresh();
											}
										}, null, "已拒绝"));
					}
				});
				break;
			case ITask.QIANG:
				holder.action0.setText("抢单");
				holder.action0.setVisibility(View.VISIBLE);
				holder.action0.setEnabled(true);
				holder.action0.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(context, Qiang.class);
						i.putExtra(ExtraKeys.ORDER_ID.toString(), item._getNo());
						frag.startActivityForResult(i, RQ_QIANG);
					}
				});
				break;
			case ITask.WAIT_CONFIRM_QIANG:
				holder.action0.setText("待确认");
				holder.action0.setVisibility(View.VISIBLE);
				break;
			case ITask.ERR:
				holder.action0.setText("错误状态");
				holder.action0.setVisibility(View.VISIBLE);
				break;
			}
			// Waybills open their task detail; intent orders have none and show no view button.
			if (!item._isIntentOrder()) {
				holder.action2.setText("查看");
				holder.action2.setVisibility(View.VISIBLE);
				holder.action2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(context, CarloadTaskDetail.class);
						i.putExtra(ExtraKeys.ORDER_ID.toString(), item._getId());
						context.startActivity(i);
					}
				});
			}

			holder.arrow.setOnCheckedChangeListener(null);
			holder.arrow.setChecked(item._isActionsOpen());
			holder.arrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					boolean pre = item._getActionStatus();
					for (ITask i : data) {
						i._closeActions();
					}
					item._toggleActions(pre);
					notifyDataSetChanged();
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.arrow.toggle();
				}
			});

			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.layer_upper.getLayoutParams();
			if (item._isActionsOpen()) {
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		lv.setDividerHeight(0);
		return view;
	}

	private static class ViewHolder {
		public RelativeLayout layer_upper;
		public TextView time;
		public TextView from;
		public TextView to;
		public TextView goods_name;
		public TextView goods_count;
		public TextView goods_weight;
		public TextView goods_vol;
		public TextView note;
		public TextView fee;
		public ToggleButton arrow;
		public Button action0, action1, action2, tel_xj;

		ViewHolder(View view) {
			layer_upper = (RelativeLayout) view.findViewById(R.id.layer_upper);
			time = (TextView) view.findViewById(R.id.time);
			from = (TextView) view.findViewById(R.id.from);
			to = (TextView) view.findViewById(R.id.to);
			goods_name = (TextView) view.findViewById(R.id.goods_name);
			goods_count = (TextView) view.findViewById(R.id.goods_count);
			goods_weight = (TextView) view.findViewById(R.id.goods_weight);
			goods_vol = (TextView) view.findViewById(R.id.goods_vol);
			note = (TextView) view.findViewById(R.id.note);
			fee = (TextView) view.findViewById(R.id.fee);
			arrow = (ToggleButton) view.findViewById(R.id.arrow);
			action0 = (Button) view.findViewById(R.id.action0);
			action1 = (Button) view.findViewById(R.id.action1);
			action2 = (Button) view.findViewById(R.id.action2);
			tel_xj = (Button) view.findViewById(R.id.tel_xj);
		}
	}
}
