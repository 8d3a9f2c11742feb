/*
 * Shows the waybills on one car order for the current unloading point and lets the user sign in
 * the whole car order. onCreate reads the car order and the date range from the intent. params(),
 * api() and getResponseClz() give the list base class the request, path and reply type, and
 * ResponseExt.Body exposes records as the rows that MyAdapter1 draws. onResume shows or hides the
 * sign button based on the car order's status. sign() posts the order number and closes the screen
 * on success, and tapping a row opens MemberSignDetailActivity for that waybill.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.MyOrder.ActivityWithTitleAndList_V4;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.order.appModel.SignCarOrderModel;
import com.talnenix.order.appModel.UnloadCarryBean;
import com.talnenix.order.appModel.UnloadCarrySignBean;
import com.talnenix.order.appModel.UnloadCarrySignModel;

import java.util.ArrayList;
import java.util.List;

public class UnloadCarrySign extends ActivityWithTitleAndList_V4<UnloadCarrySignBean>
		implements View.OnClickListener {

	/**
	 * Car order taken from the intent extra "bean"; its status, ids and numbers feed the list
	 * request, the sign button, the sign call and the detail screen.
	 */
	private UnloadCarryBean unloadCarryBean;
	/**
	 * Date range from the same intent, passed unchanged as beginDate and endDate of the list
	 * query.
	 */
	private String startDate, endDate;
	// 签收
	public TextView tv_sign;

	/**
	 * Trailing icons for a row's description, built once in onCreate and shared by every row.
	 */
	private Drawable ps;
	private Drawable zt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("bean")) {
			unloadCarryBean = (UnloadCarryBean) getIntent().getSerializableExtra("bean");
			startDate = getIntent().getStringExtra("startDate");
			endDate = getIntent().getStringExtra("endDate");
			// The title shows the car order's loadNo, set only when the bean extra exists.
			title.setText("车单：" + unloadCarryBean.loadNo);
		}
		lv.setDivider(null);
		lv.setDividerHeight(0);
		tv_sign = (TextView) findViewById(R.id.tv_sign);

		// Both icons get their bounds inside getMyDrawable, because setCompoundDrawables draws a
		// drawable at the bounds it already has.
		ps = getMyDrawable(R.drawable.adapter_item_msm_ps);
		zt = getMyDrawable(R.drawable.adapter_item_msm_zt);

		tv_sign.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
	}

	/**
	 * 根据车单状态判断签收按钮显示与否
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on each resume against the status passed in the intent, which this screen does
		// not reload. A status of "15" hides the button; any other value, null included, shows it.
		if ("15".equals(unloadCarryBean.loadStatus)) {
			tv_sign.setVisibility(View.GONE);
		} else {
			tv_sign.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected MyAdapter<UnloadCarrySignBean> newAdapter() {
		return new MyAdapter1(this);
	}

	@Override
	protected String api() {
		return "order/api/member/queryCarOrderInfo";
	}

	@Override
	protected int getLayout() {
		return R.layout.unloadcarrysign;
	}

	@Override
	protected Object params() {
		// List query: the date range, the car order id, the stored organisation id as unloading
		// point, a one-element status list holding the car order's own status, and its outSource.
		UnloadCarrySignModel.Request req = new UnloadCarrySignModel.Request();
		req.beginDate = startDate;
		req.endDate = endDate;
		req.loadingId = unloadCarryBean.loadId;
		req.unloadPointId = mgr.getVal(UniqueKey.ORG_ID);
		List<String> l = new ArrayList<>();
		l.add(unloadCarryBean.loadStatus);
		req.loadDetailStatus = l;
		req.outSource = unloadCarryBean.outSource;
		return req;
	}

	@Override
	protected Class<?> getResponseClz() {
		// Reply type the list is parsed into; its Body hands back records as the rows.
		return ResponseExt.class;
	}

	@Override
	protected String getTitleText() {
		return "车单20200202";
	}

	/**
	 * Loads a drawable and sets its bounds to its minimum width and height, so it can be passed
	 * straight to setCompoundDrawables.
	 */
	private Drawable getMyDrawable(int drawableId) {
		Drawable d = ContextCompat.getDrawable(this, drawableId);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		return d;
	}

	@Override
	protected boolean statisticsPage() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sign:
			// 车单详情页点击签到|chengyuan_qiandao
			Umeng_Util.umengAnalysisHasnotMap(this, "chengyuan_qiandao");
			sign();
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * 签到，签收
	 */

	private void sign() {
		// Sends a one-element loadingNo list with this car order's vehicle order number, plus the
		// stored organisation id. The reply is parsed as ResponseExt2, whose getData returns body,
		// which is why onOk can cast data to SignCarOrderModel.Response. A true success flag shows
		// a toast and closes the screen. A false flag or a header error only shows the failure
		// toast and leaves the screen open.
		SignCarOrderModel.Request req = new SignCarOrderModel.Request();
		List<String> l = new ArrayList<>();
		l.add(unloadCarryBean.getVehicleOrderNo());
		req.loadingNo = l;
		req.orgId = mgr.getVal(UniqueKey.ORG_ID);
		ApiCaller.call(this, "order/api/member/signCarOrder", req, true,
				false, new ApiCaller.AHandler(this, ResponseExt2.class, false, null, null) {
					@Override
					protected void onOk(Object data) {
						super.onOk(data);
						SignCarOrderModel.Response response = (SignCarOrderModel.Response) data;
						if (response.success) {
							UnloadCarrySign.this.toast("车单签到成功");
							UnloadCarrySign.this.finish();
						} else {
							UnloadCarrySign.this.toast("车单签到失败");
						}
					}

					@Override
					protected void onErr(ResponseHeader header) {
						super.onErr(header);
						UnloadCarrySign.this.toast("车单签到失败");
					}
				});
	}

	/**
	 * 列表点击事件
	 */

	@Override
	public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
		super.onItemClick(p, v, pos, id);
		// The row bean comes from the AdapterView itself. The detail screen gets the waybill id
		// and the row status, the car number from the car order, and a fixed unloadType of "1".
		UnloadCarrySignBean bean = (UnloadCarrySignBean) p.getItemAtPosition(pos);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), MemberSignDetailActivity.class);
		intent.putExtra("waybillId", bean.waybillId);
		intent.putExtra("carNo", unloadCarryBean.carNo);
		intent.putExtra("state", bean.status);
		intent.putExtra("unloadType", "1");

		startActivity(intent);
	}

	public class MyAdapter1 extends MyAdapter<UnloadCarrySignBean> {

		public MyAdapter1(Context ctx) {
			super(ctx);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Recycles row views. A new view is inflated and its ViewHolder stored as the tag only
			// when no old view is passed in; a reused view brings its holder back through getTag.
			ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.unloadcarrysign_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			UnloadCarrySignBean bean = data.get(position);

			holder.tv_waybId.setText(bean.getWaybillNo());
			holder.tv_status.setText(bean.getStatu());
			holder.tv_start_city.setText(bean.getFromCity());
			holder.tv_start_area.setText(bean.getFromCountry());
			holder.tv_start_name.setText(bean.getFromPerson());
			holder.tv_start_data.setText(bean.getDate());
			holder.tv_end_city.setText(bean.getToCity());
			holder.tv_describe.setText(bean.getInfos());

			holder.tv_describe.setCompoundDrawablePadding(Utils.dpToPx(context, 15));
			// Icon chosen per row: deliverType "1" gets ps, and anything else, null included, gets
			// zt.
			holder.tv_describe.setCompoundDrawables(null, null,
					"1".equals(bean.deliverType) ? ps : zt, null);

			// A fee row is hidden when its Str form is exactly "￥0.00", while the shown value
			// comes from the Sp getter. Both branches set visibility explicitly because a recycled
			// view keeps whatever the previous row left, e.g. a zero-fee row reusing a view from a
			// row that had a fee.
			if ("￥0.00".equals(bean.getCollectFeeStr())) {
				holder.tv_collectgoodfee.setVisibility(View.GONE);
				holder.tv_collect.setVisibility(View.GONE);
			} else {
				holder.tv_collect.setVisibility(View.VISIBLE);
				holder.tv_collectgoodfee.setVisibility(View.VISIBLE);
				holder.tv_collectgoodfee.setText(bean.getCollectFeeSp());
			}

			if ("￥0.00".equals(bean.getPickUpFeeStr())) {
				holder.tv_receivables.setVisibility(View.GONE);
				holder.tv_pickup.setVisibility(View.GONE);
			} else {
				holder.tv_receivables.setVisibility(View.VISIBLE);
				holder.tv_pickup.setVisibility(View.VISIBLE);
				holder.tv_receivables.setText(bean.getPickUpFeeSp());
			}
			return view;
		}

	}

	/**
	 * Caches a row's TextViews so getView does not look them up on every bind.
	 */
	public class ViewHolder {
		public TextView tv_waybId;// 运单号
		public TextView tv_status;// 标签
		public  TextView tv_start_city;// 始发城市
		public  TextView tv_start_area;// 始发区域
		public  TextView tv_start_name;// 始发人姓名
		public  TextView tv_start_data;// 始发时间
		public TextView tv_end_city;// 收货城市
		public TextView tv_end_area;// 收货区域
		public TextView tv_end_name;// 收货人姓名
		public TextView tv_describe;// 描述

		public TextView tv_collectgoodfee;// 代收资金数值
		public TextView tv_receivables;// 应收款项数值
		public TextView tv_collect;// 代收资金
		public TextView tv_pickup;// 应收款项

		public ViewHolder(View view) {
			tv_waybId = (TextView) view.findViewById(R.id.tv_waybId);
			tv_status = (TextView) view.findViewById(R.id.tv_status);
			tv_start_city = (TextView) view.findViewById(R.id.tv_start_city);
			tv_start_area = (TextView) view.findViewById(R.id.tv_start_area);
			tv_start_name = (TextView) view.findViewById(R.id.tv_start_name);
			tv_start_data = (TextView) view.findViewById(R.id.tv_start_data);
			tv_end_city = (TextView) view.findViewById(R.id.tv_end_city);
			tv_end_area = (TextView) view.findViewById(R.id.tv_end_area);
			tv_end_name = (TextView) view.findViewById(R.id.tv_end_name);
			tv_describe = (TextView) view.findViewById(R.id.tv_describe);
			
			tv_collectgoodfee = (TextView) view.findViewById(R.id.tv_collectgoodfee);
			tv_receivables = (TextView) view.findViewById(R.id.tv_receivables);
			tv_collect = (TextView) view.findViewById(R.id.tv_collect);
			tv_pickup = (TextView) view.findViewById(R.id.tv_pickup);
		}

	}

	/**
	 * Reply type for the sign call; getData returns body, which is the object handed to onOk.
	 */
	public static class ResponseExt2 extends BaseResponse {

		public SignCarOrderModel.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

	public static class ResponseExt extends BaseResponse {

		public Body body;

		@Override
		public Object getData() {
			return body;
		}

		/**
		 * Adapts the list reply to IObjWithList so that its records field serves as the rows.
		 */
		class Body extends UnloadCarrySignModel.Response
				implements IObjWithList<UnloadCarrySignBean> {
			@Override
			public List<UnloadCarrySignBean> getList() {
				return records;
			}
		}
	}

}
