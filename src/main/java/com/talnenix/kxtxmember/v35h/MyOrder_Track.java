/*
 * Shows the tracking records of one waybill as a list, relying on ActivityWithTitleAndList to
 * issue the request and fill the adapter. setup reads the bill id, type and level from the
 * launching intent. params turns them into a paged GetWaybillTracking request of 10 records per
 * page. The reply is parsed as ResponseExt, whose Body exposes the records through getList.
 * MyAdapter renders each record, highlighting the first row and padding the first and last rows.
 */
package com.talnenix.kxtxmember.v35h;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.api.evaluate.GetWaybillTracking;
import com.talnenix.tms.vo.OrderDetailResult;
import com.talnenix.tms.vo.WaybillTrackingRequest;
import com.talnenix.tms.vo.WaybillTrackingSign;

import java.util.List;

public class MyOrder_Track extends ActivityWithTitleAndList<WaybillTrackingSign> {
	//********************常量定义********************//
	public static String BILL_ID = "BILL_ID";  // 运单号
	public static String TYPE = "TYPE";	                // 订单类别
	public static String LEVEL = "LEVEL";	            // 查询级别
	public static String STATUS = "STATUS";	            // 订单状态
	public static String WAYBILLID = "WAYBILLID";	    // 面单号
	
	//********************变量定义********************//
	private String bill_id;  // 运单号
	private String type;	 // 订单类别
	private String level;	 // 查询级别
	private String status;	 // 订单状态
	private String waybillid;// 面单号
	
	//********************数据结构********************//
	protected OrderDetailResult mData; // 请求返回的结果
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs after super.onCreate, because lv is only set up by the base class.
		lv.setDivider(null);
	}
	
	/**
	 * @Description 初始化 读取传入的参数
	 */
	@Override
	protected void setup() {
		super.setup();
		
		// bill_id falls back to "" when the extra is missing or empty; the other fields may stay
		// null.
		bill_id = TextUtils.isEmpty(getIntent().getStringExtra(BILL_ID)) ? "" : getIntent().getStringExtra(BILL_ID);
		type = getIntent().getStringExtra(TYPE);
		level = getIntent().getStringExtra(LEVEL);
		status = getIntent().getStringExtra(STATUS);
		waybillid = getIntent().getStringExtra(WAYBILLID);
		
		btnRight.setVisibility(View.GONE);
	}

	@Override
	protected int getLayout() {
		return R.layout.myorder_track;
	}

	@Override
	protected MyAdapter<WaybillTrackingSign> newAdapter() {
		return new MyAdapter<WaybillTrackingSign>(this);
	}

	@Override
	protected String api() {
		return "order/api/evaluate/getWaybillTracking";
	}

	@Override
	protected Object params() {
		// Each call asks for the page given by nextPageIndex, with 10 records per page.
		GetWaybillTracking.Request req = new GetWaybillTracking.Request();
		
		WaybillTrackingRequest w = new WaybillTrackingRequest();
		w.setBillType(type);
		w.setQueryLevel(level);
		w.setPageSize(10);
		w.setCurrentPage(nextPageIndex());
		w.setBillId(bill_id);
		
		req.setWaybillTracking(w);

		return req;
	}

	@Override
	protected Class<?> getResponseClz() {
		// Tells the base class to parse replies as ResponseExt, which exposes the header and the
		// record list through IResponse and IObjWithList.
		return ResponseExt.class;
	}

	@Override
	protected String getTitleText() {
		return "物流跟踪";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		default:
			break;
		}
		// No id is handled here, so every click goes on to the base class.
		super.onClick(view);
	}
	
	@Override
	protected void setEmptyViewOnSuccess() {
		TextView empty = (TextView) findViewById(R.id.empty_text);
		empty.setText("暂无物流跟踪信息");
	}
	
	private static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<WaybillTrackingSign> {
		public MyAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// A new row is inflated and given a ViewHolder only when there is no view to
				// reuse; a reused view gets its holder back from the tag.
				convertView = inflater.inflate(R.layout.order_truck_v35, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			WaybillTrackingSign item = data.get(position);
			holder.txt_record_time.setText(item.getInputTime());
			holder.txt_milestone.setText(item.getCompanyName() + "\n" + item.getTraceMessage());
			// Resets the color first, because a recycled view may still carry the highlight it had
			// as row 0.
			holder.txt_milestone.setTextColor(holder.defaultColors);
			// Row 0 is highlighted with 20 top padding, the last row gets 20 bottom padding, and
			// every other row is reset to zero so recycled padding does not carry over. With one
			// record, only the row-0 branch runs.
			if (position == 0) {
				// 第一条
				holder.txt_milestone.setTextColor(context.getResources().getColor(R.color.color0));
				holder.view_track.setPadding(0, 20, 0, 0);
			} else if (position == getCount() - 1) {
				// 最后一条
				holder.view_track.setPadding(0, 0, 0, 20);
			} else {
				holder.view_track.setPadding(0, 0, 0, 0);
			}

			return convertView;
		}

		private static class ViewHolder {
			public TextView txt_record_time;
			public TextView txt_milestone;
			public LinearLayout view_track;
			public ColorStateList defaultColors;

			ViewHolder(View view) {
				txt_record_time = (TextView) view.findViewById(R.id.txt_record_time);
				txt_milestone = (TextView) view.findViewById(R.id.txt_milestone);
				// Taken before any color change, so it holds the layout's own text colors for the
				// reset above.
				defaultColors = txt_milestone.getTextColors();
				view_track = (LinearLayout) view.findViewById(R.id.view_track);
			}
		}
	}
	
	/** 返回数据结构 ResponseExt */
	public static class ResponseExt implements IResponse {

		public ResponseHeader header;

		public Body body;

		@Override
		public ResponseHeader getHeader() {
			return header;
		}

		@Override
		public Object getData() {
			return body;
		}

		public class Body extends GetWaybillTracking.Response implements IObjWithList<WaybillTrackingSign> {

			@Override
			public List<WaybillTrackingSign> getList() {
				// Unwraps the tracking response down to its record list for the base class.
				return getWaybillTrackResp().getRecords();
			}

		}

	}

}
