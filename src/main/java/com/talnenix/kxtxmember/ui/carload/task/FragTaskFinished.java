/*
 * Shows the user's finished (signed) carload tasks as a list: the list base class does the
 * loading, and this fragment supplies the endpoint, an encrypted request body, the fastjson parser
 * for the reply and a row adapter. The request carries the phone number saved under APP_MOBILE,
 * serialized to JSON and encrypted into a single "data" parameter. Each row shows the route,
 * goods, fee and sign time. Tapping a row or its arrow closes every item's actions, then toggles
 * that row's actions, which slides its upper layer aside to reveal the buttons beneath.
 */
package com.talnenix.kxtxmember.ui.carload.task;

import android.app.Activity;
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
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.FragHostSwipe;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v2.VehicleOwnerCommentActivity;
import com.talnenix.pojo.comm.order.vehiclefull.QuerySignTaskRequest;
import com.loopj.android.http.RequestParams;

import lombok.val;

public class FragTaskFinished extends FragWithList<ITask> {

	@Override
	protected MyAdapter<ITask> newAdapter() {
		return new MyAdapter2(this);
	}

	@Override
	protected IResponseWithList parseResponse(final String str) {
		return JSON.parseObject(str, QuerySignTaskResponseExt.class);
	}

	@Override
	protected String api() {
		return "order/vehiclefull/querySignTask";
	}

	@Override
	protected RequestParams params() {
		val req = new QuerySignTaskRequest();
		// The phone number comes from the shared value store under APP_MOBILE, so the query is
		// scoped to the signed-in user.
		req.phoneNum = mgr.getVal(UniqueKey.APP_MOBILE);
		val sReq = JSON.toJSONString(req);

		RequestParams params = new RequestParams();
		// If encryption throws, null is returned rather than a parameter set, so the plain JSON is
		// never sent.
		try {
			params.put("data", EncryptionUtil.encrypt(sReq));
		} catch (final Exception e) {
			params = null;
		}
		return params;
	}

	@Override
	protected boolean isZtcApi() {
		return false;
	}

	@Override
	protected boolean autoRefreshForSecondAndLaterResume() {
		return false;
	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The null check covers a visibility hint that arrives before the fragment is attached;
		// the cast requires the host activity to be a FragHostSwipe. Flag 2 is read and cleared in
		// one call, so a refresh requested for this page runs only once.
		if (isVisibleToUser && getActivity() != null) {
			val refresh = ((FragHostSwipe) getActivity()).getAndClearRefreshFlag(2);
			if (refresh) {
				pullToRefresh();
			}
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View ret = super.onCreateView(inflater, container, savedInstanceState);
		// This must follow super.onCreateView, which sets up lv.
		lv.setDividerHeight(0);
		return ret;
	}

	private static class MyAdapter2 extends MyAdapter<ITask> {

		public MyAdapter2(final FragWithList<ITask> f) {
			super(f);
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.carload_task_finished_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ITask item = data.get(position);

			// Recycled rows keep their last button state, so all three action buttons are hidden
			// here and the switch below shows only those this item needs.
			holder.action0.setVisibility(View.GONE);
			holder.action1.setVisibility(View.GONE);
			holder.action2.setVisibility(View.GONE);

			// action0 is a status label and is never clickable. The other two buttons accept taps
			// only while the row's actions are open, so buttons under a closed row cannot be
			// tapped.
			holder.action0.setEnabled(false);
			holder.action1.setEnabled(item._isActionsOpen());
			holder.action2.setEnabled(item._isActionsOpen());

			holder.time.setText(item._getSignTime());
			holder.from.setText(item._getFrom());
			holder.to.setText(item._getTo());
			holder.goods_name.setText(item._getGoodsName() + " " + item._getGoodsType());
			holder.goods_count.setText(item._getGoodsCount());
			holder.goods_weight.setText(item._getGoodsWeight());
			holder.goods_vol.setText(item._getGoodsVolume());
			holder.note.setText(item._getNote());
			holder.fee.setText(item._getYunfei());
			// A non-empty unusual marker shows the fixed "异常签收" (abnormal sign-off) label;
			// INVISIBLE rather than GONE keeps the row layout from shifting.
			if (!StringUtils.IsEmptyOrNullString(item._getIsUnusual())) {
				holder.exception.setVisibility(View.VISIBLE);
				holder.exception.setText(StringUtils.IsEmptyOrNullString(item._getIsUnusual()) ? "" : "异常签收");
			} else {
				holder.exception.setVisibility(View.INVISIBLE);
			}

			holder.tel_xj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (TextUtils.isEmpty(item._getReceiverTel())) {
						frag.toast("没有电话信息");
					} else {
						Utils.call(context, item._getReceiverTel());
					}
				}
			});

			// -1 shows an error-status label, 9 shows "waiting for shipper confirmation", and 10
			// shows "completed" plus a "评价" (rate) button; any other flag leaves action0 hidden.
			switch (item._getFlag()) {
			case -1:
				holder.action0.setText("错误状态");
				holder.action0.setVisibility(View.VISIBLE);
				break;
			case 9:
				holder.action0.setText("等货主确认");
				holder.action0.setVisibility(View.VISIBLE);
				break;
			case 10:
				holder.action0.setText("已完成");
				holder.action0.setVisibility(View.VISIBLE);
				holder.action2.setText("评价");
				holder.action2.setVisibility(View.VISIBLE);
				break;
			}
			// The "查看" (view) button is shown whatever the flag is.
			holder.action1.setText("查看");
			holder.action1.setVisibility(View.VISIBLE);

			holder.action1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View arg0) {
					// Opens the order detail screen keyed by the item's id, with FROM_HUOZHU set
					// to true.
					val i = new Intent(context, OrderDetail_V3.class);
					i.putExtra(ExtraKeys.FROM_HUOZHU.toString(), true);
					i.putExtra(ExtraKeys.ORDER_ID.toString(), item._getId());
					((Activity) context).startActivity(i);
				}

			});
			holder.action2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View arg0) {
					// The comment screen is keyed by the order number (_getNo), not by the id used
					// for the detail screen.
					val i = new Intent(context, VehicleOwnerCommentActivity.class);
					i.putExtra(ExtraKeys.ORDER_NO.toString(), item._getNo());
					((Activity) context).startActivity(i);
				}

			});

			holder.arrow.setVisibility(View.VISIBLE);
			// The listener is removed before setChecked so that restoring a recycled row's state
			// does not fire the handler and reset every row.
			holder.arrow.setOnCheckedChangeListener(null);
			holder.arrow.setChecked(item._isActionsOpen());
			holder.arrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(final CompoundButton arg0, final boolean checked) {
					// The state is read before the loop because _closeActions would overwrite it.
					final boolean pre = item._getActionStatus();
					// close every item's actions, then toggle this one from its previous state
					for (final ITask i : data) {
						i._closeActions();
					}
					item._toggleActions(pre);

					// This re-runs getView for all rows so that the margins and enabled states
					// below follow the new open state.
					notifyDataSetChanged();
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View arg0) {
					// A tap anywhere on the row goes through the same arrow handler.
					holder.arrow.toggle();
				}
			});

			// When the row is open, the upper layer is shifted left by MARGIN_OFFSET while keeping
			// its width. With an offset of 100, left becomes -100 and right becomes 100,
			// uncovering the buttons beneath; a closed row uses MARGIN_NORMAL on both sides.
			final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.layer_upper.getLayoutParams();
			if (item._isActionsOpen()) {
				params.leftMargin = -MARGIN_OFFSET;
				params.rightMargin = +MARGIN_OFFSET;
			} else {
				params.leftMargin = MARGIN_NORMAL;
				params.rightMargin = MARGIN_NORMAL;
			}
			holder.layer_upper.setLayoutParams(params);

			return convertView;
		}
	}

	/**
	 * The holder finds each child view once per inflated row and is kept as the view's tag, so
	 * recycled rows skip the findViewById lookups.
	 */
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
		public Button action0;
		public Button action1;
		public Button action2;
		public Button tel_xj;
		public TextView exception;

		ViewHolder(final View view) {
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

			exception = (TextView) view.findViewById(R.id.exception);

		}
	}
}
