/*
 * Shows a paged list of tasks offered to the vehicle owner. Each page is requested from
 * "order/api/app/task/getOwnerTaskApp" with the phone number stored under APP_MOBILE and the next
 * page index, and the reply is parsed into ResponseExt, whose body supplies the rows. MyAdapter1
 * draws each TaskTounderVo with one of two row layouts chosen by task type, and each row's accept
 * button calls accept(), which posts a confirm request and refreshes the list on success. Tapping
 * a row, or the right title button, opens CommonHtmlContainerActivity with a server URL and a
 * title passed as the plugin_url and plugin_name extras.
 */
package com.talnenix.kxtxmember.chezhu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.MyOrder.ActivityWithTitleAndList_V4;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.api.order.GetOwnerTaskApp;
import com.talnenix.order.api.order.OwnerTaskAppConfirm;
import com.talnenix.order.vo.TaskTounderVo;

public class IWantGetWork extends ActivityWithTitleAndList_V4<TaskTounderVo> {

	/**
	 * View type codes returned by getItemViewType; ListView requires them to stay between 0 and
	 * TYPE_COUNT - 1.
	 */
	private static int TIPEI = 0;
	public static int ZHUANGCHE = 1;
	/**
	 * Number of row layouts reported to ListView, so it keeps a separate recycle pool per type and
	 * getView only gets back a convertView built for the same type.
	 */
	private static int TYPE_COUNT = 2;
	/**
	 * Shape of the list reply; getData hands body to the base class, which reads the task list
	 * through IObjWithList.
	 */
	public static class ResponseExt implements IResponse {

		public ResponseHeader header;

		/**
		 * Adds the IObjWithList interface to the generated response and declares nothing of its
		 * own, relying on the inherited members.
		 */
		public static class Body extends GetOwnerTaskApp.Response implements
				IObjWithList<TaskTounderVo> {

		}

		public Body body;

		@Override
		public ResponseHeader getHeader() {
			return this.header;
		}

		@Override
		public Object getData() {
			return this.body;
		}

	}

	/**
	 * Shape of the confirm reply; getData returns body, which accept's handler casts to
	 * OwnerTaskAppConfirm.Response.
	 */
	public static class ResponseExt2 extends BaseResponse {
		public OwnerTaskAppConfirm.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	public class MyAdapter1 extends ActivityWithTitleAndList_V4.MyAdapter<TaskTounderVo> {

		public MyAdapter1(Context c) {
			super(c);
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			// Task type "2" selects the pick-up layout; any other value, including null, selects
			// the loading layout.
			TaskTounderVo vo = data.get(position);
			if ("2".equals(vo.getTaskType())) {
				return TIPEI;
			}
			return ZHUANGCHE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TipeiViewHolder tipeiHolder = null;
			final TaskTounderVo vo = data.get(position);
			if (TIPEI == getItemViewType(position)) {
				// A fresh holder is filled only when a row is inflated; for a recycled row it is
				// replaced by the view's tag, which has the matching holder type because recycling
				// is per view type.
				tipeiHolder = new TipeiViewHolder();
				if (convertView == null) {
					convertView = this.inflater.inflate(
							R.layout.getwork_tipei_item, null);
					tipeiHolder.tv_tasktype = (TextView) convertView
							.findViewById(R.id.tv_tasktype);
					tipeiHolder.tv_taskstatu = (TextView) convertView
							.findViewById(R.id.tv_taskstatu);
					tipeiHolder.tv_fee = (TextView) convertView
							.findViewById(R.id.tv_fee);
					tipeiHolder.tv_info = (TextView) convertView
							.findViewById(R.id.tv_info);
					tipeiHolder.tv_tuoyunfang = (TextView) convertView
							.findViewById(R.id.tv_tuoyunfang);
					tipeiHolder.tv_datetime = (TextView) convertView
							.findViewById(R.id.tv_datetime);
					tipeiHolder.tv_submitshouhuo = (TextView) convertView
							.findViewById(R.id.tv_submitshouhuo);

					convertView.setTag(tipeiHolder);

				} else {
					tipeiHolder = (TipeiViewHolder) convertView.getTag();
				}

				// The listener is rebuilt on every bind, so a recycled row accepts the task it now
				// shows, not the one it showed before.
				tipeiHolder.tv_submitshouhuo.setOnClickListener(new SubmitClick( context,  vo));
				// Visibility is set in both directions because a recycled row keeps whatever state
				// it was last given.
				tipeiHolder.tv_submitshouhuo.setVisibility((vo
						.getBtnIsVisibility() ? View.VISIBLE : View.GONE));
				tipeiHolder.tv_tasktype.setText("提配");
				tipeiHolder.tv_taskstatu.setText(vo.getTPOrZCStatu());
				tipeiHolder.tv_fee.setText(vo.getGrossFreightString());
				tipeiHolder.tv_datetime.setText(vo.getFoundTime());

				// For example, values 3, 120 and 1.5 give "3票 | 120千克 | 1.5方".
				String info = vo.getCargoNumber() + "票" + " | "
						+ vo.getCargoWeight() + "千克" + " | "
						+ vo.getCargoVolume() + "方";
				tipeiHolder.tv_info.setText(info);

				tipeiHolder.tv_tuoyunfang
						.setText("托运方：" + vo.getCarrierCompany());

			} else {
				// Loading rows use a separate layout that adds origin and destination city and
				// county fields.
				ZhuangcheViewHolder zhuangchaHolder = new ZhuangcheViewHolder();
				if (convertView == null) {
					convertView = this.inflater.inflate(R.layout.getwork_item,
							null);
					zhuangchaHolder.tv_tasktype = (TextView) convertView
							.findViewById(R.id.tv_tasktype);
					zhuangchaHolder.tv_taskstatu = (TextView) convertView
							.findViewById(R.id.tv_taskstatu);
					zhuangchaHolder.tv_fee = (TextView) convertView
							.findViewById(R.id.tv_fee);
					zhuangchaHolder.tv_info = (TextView) convertView
							.findViewById(R.id.tv_info);
					zhuangchaHolder.tv_tuoyunfang = (TextView) convertView
							.findViewById(R.id.tv_tuoyunfang);
					zhuangchaHolder.tv_datetime = (TextView) convertView
							.findViewById(R.id.tv_datetime);
					zhuangchaHolder.tv_submitshouhuo = (TextView) convertView
							.findViewById(R.id.tv_submitshouhuo);
					zhuangchaHolder.tv_from_city = (TextView) convertView
							.findViewById(R.id.tv_from_city);
					zhuangchaHolder.tv_from_area = (TextView) convertView
							.findViewById(R.id.tv_from_area);
					zhuangchaHolder.tv_to_city = (TextView) convertView
							.findViewById(R.id.tv_to_city);
					zhuangchaHolder.tv_to_area = (TextView) convertView
							.findViewById(R.id.tv_to_area);

					convertView.setTag(zhuangchaHolder);

				} else {
					zhuangchaHolder = (ZhuangcheViewHolder) convertView
							.getTag();
				}

				if (TIPEI == getItemViewType(position)) {

					tipeiHolder.tv_submitshouhuo.setOnClickListener(new SubmitClick(context, vo));
					tipeiHolder.tv_submitshouhuo
							.setVisibility((vo.getBtnIsVisibility() ? View.VISIBLE
									: View.GONE));
					tipeiHolder.tv_tasktype.setText("装车");
					tipeiHolder.tv_taskstatu.setText(vo.getTPOrZCStatu());
					tipeiHolder.tv_fee.setText(vo.getGrossFreightString());
					tipeiHolder.tv_datetime.setText(vo.getFoundTime());

					String info = vo.getCargoNumber() + "票" + " | "
							+ vo.getCargoWeight() + "千克" + " | "
							+ vo.getCargoVolume() + "方";
					tipeiHolder.tv_info.setText(info);

					tipeiHolder.tv_tuoyunfang.setText("托运方："
							+ vo.getCarrierCompany());

				} else {

					zhuangchaHolder.tv_submitshouhuo
							.setOnClickListener(new SubmitClick(context, vo));
					zhuangchaHolder.tv_submitshouhuo
							.setVisibility((vo.getBtnIsVisibility() ? View.VISIBLE
									: View.GONE));
					zhuangchaHolder.tv_tasktype.setText("装车");
					zhuangchaHolder.tv_taskstatu.setText(vo.getTPOrZCStatu());
					zhuangchaHolder.tv_fee.setText(vo.getGrossFreightString());
					zhuangchaHolder.tv_datetime.setText(vo.getFoundTime());

					String info = vo.getCargoNumber() + "票" + " | "
							+ vo.getCargoWeight() + "千克" + " | "
							+ vo.getCargoVolume() + "方";
					zhuangchaHolder.tv_info.setText(info);

					zhuangchaHolder.tv_tuoyunfang.setText("托运方："
							+ vo.getCarrierCompany());

					zhuangchaHolder.tv_from_city
							.setText(vo.getConsignerCity());

					// An empty county hides its view instead of leaving a blank gap; both branches
					// are needed because recycled rows keep their last visibility.
					if (TextUtils.isEmpty(vo.getConsignerCounty()))
						zhuangchaHolder.tv_from_area.setVisibility(View.GONE);
					else
						zhuangchaHolder.tv_from_area
								.setVisibility(View.VISIBLE);

					if (TextUtils.isEmpty(vo.getConsigneeCounty()))
						zhuangchaHolder.tv_to_area.setVisibility(View.GONE);
					else
						zhuangchaHolder.tv_to_area.setVisibility(View.VISIBLE);

					zhuangchaHolder.tv_from_area.setText(vo
							.getConsignerCounty());
					zhuangchaHolder.tv_to_city.setText(vo.getConsigneeCity());
					zhuangchaHolder.tv_to_area.setText(vo.getConsigneeCounty());
				}

			}

			return convertView;
		}

	}

	@Override
	protected String getBtnRightText() {
		// Label of the right title button, which onCreate makes visible through showBtnRight.
		return "历史";
	}

	@Override
	protected void onBtnRightClick(View v) {
		super.onBtnRightClick(v);
		// 打开webview
		Intent intent = new Intent(IWantGetWork.this,
				CommonHtmlContainerActivity.class);
		String pluginUrl = new HttpConstant().getAppNewSvrAddr();
		String pluginName = "接活历史";

		// The history page is addressed by the stored phone number alone, so it shows the same
		// history whichever row was last used.
		pluginUrl = pluginUrl
				+ "order/api/task/getOwnerHistoryTaskList?phoneNum="
				+ mgr.getVal(UniqueKey.APP_MOBILE) + "&isAuth=1";

		// 组装plugin所需信息,开始
		intent.putExtra("plugin_url", pluginUrl);
		intent.putExtra("plugin_name", pluginName);
		// 组装plugin所需信息,结束

		startActivity(intent);
	}

	@Override
	protected ActivityWithTitleAndList_V4.MyAdapter<TaskTounderVo> newAdapter() {
		// Called by the base class to create the adapter that draws the rows.
		return new MyAdapter1(this);
	}

	@Override
	protected String api() {
		return "order/api/app/task/getOwnerTaskApp";
	}

	@Override
	protected Object params() {
		GetOwnerTaskApp.Request req = new GetOwnerTaskApp.Request();
		req.phoneNum = mgr.getVal(UniqueKey.APP_MOBILE);
		// The page number comes from the base class's paging counter and is sent as a string.
		req.pageNum = "" + nextPageIndex();

		return req;
	}

	@Override
	protected Class<?> getResponseClz() {
		// Class the base class parses each list reply into.
		return ResponseExt.class;
	}

	@Override
	protected String getTitleText() {
		return "接活列表";
	}

	/**
	 * 接受任务
	 * 
	 * @param vo
	 */
	private void accept(Context ctx, TaskTounderVo vo) {
		// Builds and sends the confirmation for one task; the reply is handled asynchronously in
		// the handler below.
		OwnerTaskAppConfirm.Request req = new OwnerTaskAppConfirm.Request();
		req.orderId = vo.getTaskId();
		// The order type is "2" only for pick-up tasks and "1" for every other type, which matches
		// the layout split in getItemViewType.
		req.orderType = ("2".equals(vo.getTaskType())) ? "2" : "1";

		ApiCaller.call(ctx, "order/api/app/task/ownerTaskAppConfirm", req,
				true, false, new ApiCaller.AHandler(ctx,
						ResponseExt2.class, false, null, null) {
					@Override
					protected void onOk(Object data) {
						super.onOk(data);

						// This cast works because ResponseExt2.getData returns its body.
						OwnerTaskAppConfirm.Response obj = ((OwnerTaskAppConfirm.Response) data);
						if (obj.result) {
							IWantGetWork.this.toast("接受成功");
							// Reloads the list so the accepted task's new status and button
							// visibility are shown.
							IWantGetWork.this.pullToRefresh();
						} else {
							IWantGetWork.this.toast("接受失败");
						}
					}

					@Override
					protected void onErr(ResponseHeader header) {
						super.onErr(header);
					}
				});
	}

	/**
	 * Caches the loading row's views so findViewById runs only when a row is inflated.
	 */
	static class ZhuangcheViewHolder {
		public TextView tv_from_city;
		public TextView tv_from_area;
		public TextView tv_to_city;
		public TextView tv_to_area;

		public TextView tv_taskstatu;
		public TextView tv_tasktype;
		public TextView tv_fee;
		public TextView tv_info;
		public TextView tv_tuoyunfang;
		public TextView tv_datetime;

		public TextView tv_submitshouhuo;
	}

	/**
	 * Same as the loading holder but without the city and county fields, which the pick-up layout
	 * does not use.
	 */
	static class TipeiViewHolder {
		public TextView tv_taskstatu;
		public TextView tv_tasktype;
		public TextView tv_fee;
		public TextView tv_info;
		public TextView tv_tuoyunfang;
		public TextView tv_datetime;

		public TextView tv_submitshouhuo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes list dividers; the row layouts handle their own spacing.
		this.lv.setDivider(null);
		this.lv.setDividerHeight(0);
		this.showBtnRight();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		super.onItemClick(parent, view, position, id);

		// The row's task is read through the AdapterView, so the position is resolved by the list
		// itself.
		TaskTounderVo vo = (TaskTounderVo) parent.getItemAtPosition(position);

		// 打开webview
		Intent intent = new Intent(IWantGetWork.this,
				CommonHtmlContainerActivity.class);
		String pluginUrl = new HttpConstant().getAppNewSvrAddr();
		String pluginName;
		// Type "1" opens the history page, type "2" opens the pick-up detail page with the task id
		// and phone number, and any other type opens the loading detail page with the task id
		// only.
		if ("1".equals(vo.getTaskType())) {// 接活历史
			pluginUrl = pluginUrl
					+ "order/api/task/getOwnerHistoryTaskList?phoneNum="
					+ mgr.getVal(UniqueKey.APP_MOBILE) + "&isAuth=1";
			pluginName = "接活历史";
		} else if ("2".equals(vo.getTaskType())) {// 提配单详情
			pluginUrl = pluginUrl + "order/api/task/getOwnerTaskInfo?id="
					+ vo.getTaskId() + "&phoneNum="
					+ mgr.getVal(UniqueKey.APP_MOBILE);
			pluginName = "提配单详情";
		} else {// 装车单详情
			pluginUrl = pluginUrl + "order/api/task/packingInfo?id="
					+ vo.getTaskId();
			pluginName = "装车单详情";
		}

		// 组装plugin所需信息,开始
		intent.putExtra("plugin_url", pluginUrl);
		intent.putExtra("plugin_name", pluginName);
		// 组装plugin所需信息,结束

		startActivity(intent);
	}

	/**
	 * Ties a click to one task and the context captured when the row was bound.
	 */
	public class SubmitClick implements View.OnClickListener {
		private Context ctx;
		private TaskTounderVo vo;

		public SubmitClick(Context ctx, TaskTounderVo vo) {
			super();
			this.ctx = ctx;
			this.vo = vo;
		}

		@Override
		public void onClick(View v) {
			accept(ctx, vo);
		}

	}
	
	
	@Override
	protected boolean autoRefreshForSecondAndLaterResume() {
		// Makes the base class reload the list on every resume after the first.
		return true;
	}
	

}
