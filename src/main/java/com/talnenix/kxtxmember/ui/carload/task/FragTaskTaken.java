/*
 * Lists the carriage tasks for the phone number stored under APP_MOBILE and lets the user act on
 * each one according to its status. The request is built in params() as JSON, encrypted into a
 * single "data" field and sent to api(); parseResponse() turns the reply into a list response, and
 * MyAdapter2 binds each row. Row buttons start the dispatch or sign screens with request codes,
 * and onActivityResult() reloads the list when one of them returns RESULT_OK. This fragment and
 * the host activity share refresh flags: a sign sets flag 2 on the host, and this fragment reads
 * and clears flag 1 whenever it becomes visible.
 */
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
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.logic.ApiCaller2;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.FragHostSwipe;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.pojo.comm.order.vehiclefull.DepartInformCarTaskRequest;
import com.talnenix.pojo.comm.order.vehiclefull.DepartInformCarTaskResponse;
import com.talnenix.pojo.comm.order.vehiclefull.QueryCarriageTaskRequest;
import com.talnenix.vo.order.vehiclefull.OrderVehicleFullVo;
import com.loopj.android.http.RequestParams;

public class FragTaskTaken extends FragWithList<ITask> {

	@Override
	protected MyAdapter<ITask> newAdapter() {
		return new MyAdapter2(this);
	}

	@Override
	protected IResponseWithList parseResponse(String jsonString) {
		// The reply is parsed as QueryCarriageTaskResponseExt, so that class has to implement
		// IResponseWithList for the base list to use it.
		return JSON.parseObject(jsonString, QueryCarriageTaskResponseExt.class);
	}

	@Override
	protected String api() {
		return "order/vehiclefull/queryCarriageTask";
	}

	@Override
	protected RequestParams params() {
		// Only the phone number is sent, so the server picks which tasks to return based on that
		// one value.
		QueryCarriageTaskRequest req = new QueryCarriageTaskRequest();
		req.phoneNum = mgr.getVal(UniqueKey.APP_MOBILE);
		String data = JSON.toJSONString(req);
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(data));
		} catch (Exception e) {
			// If encryption throws, this method returns null instead of a half-built request.
			params = null;
		}
		return params;
	}

	@Override
	protected boolean isZtcApi() {
		return false;
	}

	private static final int RQ_SIGN = 3;
	private static final int RQ_DISPATCH = 4;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. Only RESULT_OK with a known request code
		// triggers a reload.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case RQ_SIGN:
				pullToRefresh();
				((FragHostSwipe) getActivity())
						.setRefreshFlag(2, true);
				break;
			case RQ_DISPATCH:
				pullToRefresh();
				break;
			}
		}
	}

	@Override
	protected boolean autoRefreshForSecondAndLaterResume() {
		// Returning false opts out of the base class's automatic refresh on later resumes. After
		// the first load, this list reloads only from results, pull-to-refresh or flag 1.
		return false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint can arrive before the fragment is attached. The null check skips the
		// host cast then, and the flag is left for a later call.
		if (isVisibleToUser && getActivity() != null) {
			boolean refresh = ((FragHostSwipe) getActivity())
					.getAndClearRefreshFlag(1);
			if (refresh) {
				pullToRefresh();
			}
		}
	}

	private static class MyAdapter2 extends MyAdapter<ITask> {

		public MyAdapter2(FragWithList<ITask> f) {
			super(f);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, so the findViewById lookups happen
			// only once per inflated row.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.carload_task_taken_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ITask item = data.get(position);
			holder.time.setText(item._getDepartTime());
			holder.from.setText(item._getFrom());
			holder.to.setText(item._getTo());
			holder.goods_name.setText(item._getGoodsName() + " "
					+ item._getGoodsType());
			holder.goods_count.setText(item._getGoodsCount());
			holder.goods_weight.setText(item._getGoodsWeight());
			holder.goods_vol.setText(item._getGoodsVolume());
			holder.note.setText(item._getNote());
			holder.fee.setText(item._getYunfei());
			holder.tel_xj.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty or null receiver number shows a toast instead of starting a call.
					if (TextUtils.isEmpty(item._getReceiverTel())) {
						frag.toast("没有电话信息");
					} else {
						Utils.call(context, item._getReceiverTel());
					}
				}
			});

			// A recycled view may still show buttons from a row with a different status, so every
			// action is hidden and reset before the switch runs. Statuses other than ERR,
			// DEPART_ASSIGN and SIGN end up showing only the "查看" button.
			holder.action0.setVisibility(View.GONE);
			holder.action1.setVisibility(View.GONE);
			holder.action2.setVisibility(View.GONE);
			// action0 默认不可点击，仅在发车、签收状态下可点击
			// action1/action2 是否可点击取决于操作栏是否展开
			holder.action0.setEnabled(false);
			holder.action1.setEnabled(item._isActionsOpen());
			holder.action2.setEnabled(item._isActionsOpen());
			switch (item._getFlag()) {
			case ITask.ERR:
				holder.action0.setText("错误状态");
				holder.action0.setVisibility(View.VISIBLE);
				break;
			case ITask.DEPART_ASSIGN:
				// 发车与调车
				holder.action0.setText("发车");
				holder.action0.setVisibility(View.VISIBLE);
				holder.action0.setEnabled(true);
				holder.action0.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DepartInformCarTaskRequest req = new DepartInformCarTaskRequest();
						req.phoneNum = mgr.getString(UniqueKey.APP_MOBILE);
						// The depart request sends the stored phone number and the task id. The
						// dialog listener given to the handler reloads the list through the
						// fragment once its dialog is clicked.
						req.orderVehicleId = item._getId();
						ApiCaller2.call(
								context,
								"order/vehiclefull/departInformCarTask",
								req,
								new ApiCaller2.AHandler(context, true,
										DepartInformCarTaskResponse.class, true,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												frag.pullToRefresh();
											}
										}, null, "发车成功"));

					}
				});
				holder.action1.setText("调车");
				holder.action1.setVisibility(View.VISIBLE);
				holder.action1.setEnabled(true);
				holder.action1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The click casts the item to OrderVehicleFullVo to read vehicleId and
						// orderNo, so any task in this status must be of that type.
						Intent i = new Intent(context, DispatchTask.class);
						i.putExtra(ExtraKeys.CAR_ID.toString(),
								((OrderVehicleFullVo)item).vehicleId);
						i.putExtra(ExtraKeys.ORDER_NO.toString(),
								((OrderVehicleFullVo)item).orderNo);
						frag.startActivityForResult(i, RQ_DISPATCH);
					}
				});
				break;
			case ITask.SIGN:
				holder.action0.setText("签收");
				holder.action0.setVisibility(View.VISIBLE);
				holder.action0.setEnabled(true);
				holder.action0.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The sign screen receives only the task id. RQ_SIGN routes its result to
						// the branch that also sets the host's flag 2.
						Intent i = new Intent(context, SignCarload.class);
						i.putExtra(ExtraKeys.ORDER_ID.toString(),
								item._getId());
						frag.startActivityForResult(i, RQ_SIGN);
					}
				});
				holder.action1.setVisibility(View.GONE);
				break;
			}
			holder.action2.setText("查看");
			holder.action2.setVisibility(View.VISIBLE);
			holder.action2.setEnabled(true);
			holder.action2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, OrderDetail_V3.class);
					i.putExtra(ExtraKeys.FROM_HUOZHU.toString(), true);
					i.putExtra(ExtraKeys.ORDER_ID.toString(), item._getId());
					((Activity) context).startActivity(i);
				}
			});

			// The old listener is removed before setChecked. Otherwise restoring a recycled row's
			// state would fire the toggle logic for the wrong item.
			holder.arrow.setOnCheckedChangeListener(null);
			holder.arrow.setChecked(item._isActionsOpen());
			holder.arrow
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// The item's status is read before every item is closed, and that
							// earlier value is then passed to _toggleActions. notifyDataSetChanged
							// rebinds all rows so arrows and margins match the new states.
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
					// Tapping anywhere on the row flips the arrow, which runs the same listener as
					// tapping the arrow itself.
					holder.arrow.toggle();
				}
			});

			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.layer_upper
					.getLayoutParams();
			// When open, layer_upper is shifted left by MARGIN_OFFSET (left margin -MARGIN_OFFSET,
			// right margin +MARGIN_OFFSET). When closed, both margins go back to MARGIN_NORMAL.
			if (item._isActionsOpen()) {
				params.leftMargin = -MARGIN_OFFSET;
				params.rightMargin = MARGIN_OFFSET;
			} else {
				params.leftMargin = MARGIN_NORMAL;
				params.rightMargin = MARGIN_NORMAL;
			}
			holder.layer_upper.setLayoutParams(params);
			return convertView;
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The divider height is set to zero after the base class has created the list view held in
		// lv.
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
