/*
 * Shows the vehicle owner's task list as a paged list from "order/api/task/queryTaskListNew",
 * filtered by task type and by creation-date range. Two popups write the chosen label into tv_type
 * or tv_range and call pullToRefresh, and params() then turns those labels into request fields
 * through mapType and cookSpan. The adapter picks one of four row layouts by taskType, labels each
 * row through mapStatus and formats the freight with dealPrice. Tapping a row opens a screen
 * chosen by taskType, and a result code 109 on request code 1 updates the tapped row's state
 * without a new request.
 */
package com.talnenix.kxtxmember.chezhu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.intra_city.TaskDetail;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CarDetail;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.TiPeiDan;
import com.talnenix.kxtxmember.view.PopupWindow2;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.api.task.QueryTaskList;
import com.talnenix.order.vo.TaskListVo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 车主 -> 我的任务
 */
public class MyTask extends ActivityWithTitleAndList<TaskListVo> implements
		View.OnClickListener {

	/**
	 * Shared formatter for the begin and end bounds that cookSpan sends as request parameters.
	 */
	private static final SimpleDateFormat FMT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	@ViewInject(R.id.ll_type) LinearLayout ll_type ;
	@ViewInject(R.id.ll_range) LinearLayout ll_range ;
	@ViewInject(R.id.tv_type) TextView tv_type;
	@ViewInject(R.id.tv_range) TextView tv_range;
	@ViewInject(R.id.tv_weight) TextView tv_weight;
	@ViewInject(R.id.tv_vol) TextView tv_vol;
	@ViewInject(R.id.tv_len) TextView tv_len;

	/**
	 * Labels for the type popup; params() looks the shown label up in mapType, so each entry here
	 * must also be a key there.
	 */
	private static final String[] TYPE_OPTIONS = new String[] { "全部", "整车单", "提配单",
			"装车单", "同城货运单"};
	/**
	 * Labels for the date popup; each must match a branch in cookSpan, and an unmatched label
	 * leaves begin and end both at the current time.
	 */
	private static final String[] DATE_OPTIONS = new String[] { "全部", "当天", "本周", "上周",
			"本月", "上月" };

	private PopupWindow2 windType;
	private PopupWindow2 windDate;
	
	@ViewInject(R.id.ll_options) LinearLayout ll_options;
	
	/**
	 * 根据文本转为api的参数
	 */
	static HashMap<String, String> mapType = new HashMap<String, String>();
	static HashMap<String, String> mapDate = new HashMap<String, String>();
	static {
		mapDate.put("全部", "0");
		mapDate.put("当天", "1");
		mapDate.put("本周", "2");
		mapDate.put("上周", "3");
		mapDate.put("本月", "4");
		mapDate.put("上月", "5");

		// "全部" maps to an empty string, which params() sends as the task type; the other codes are
		// the same taskType values that getItemViewType and onItemClick switch on.
		mapType.put("全部", "");
		mapType.put("整车单", "1");
		mapType.put("提配单", "2");
		mapType.put("装车单", "3");
		mapType.put("同城货运单", "4");
	}

	@Override
	protected void setEmptyViewOnSuccess() {
		((TextView) findViewById(R.id.empty_text)).setText("暂无记录");
	}

	@Override
	protected void setup() {
		super.setup();
		hideDivider();
		Set_Btn_Right(btnRight);
		ll_type.setOnClickListener(this);
		ll_range.setOnClickListener(this);
		// Each popup is anchored to its header row and built from its option array; what a
		// selection does is set by the listeners below.
		windType = new PopupWindow2(this, ll_type, TYPE_OPTIONS);
		windDate = new PopupWindow2(this, ll_range, DATE_OPTIONS);

		windType.setListener(new PopupWindow2.Listener() {
			@Override
			public void onSelect(String selection) {
				// The label written here is the only record of the choice, because params() reads
				// tv_type's text on the next load. Setting sel_flg1 back to true marks the popup
				// as closed, so the next header tap opens it again.
				tv_type.setText(selection);
				sel_flg1 = true;
				pullToRefresh();
			}

			@Override
			public void onDismiss() {
				// Either popup closing resets both headers, since restoreHighlight always repaints
				// both of them.
				restoreHighlight();
			}
		});
		windDate.setListener(new PopupWindow2.Listener() {
			@Override
			public void onSelect(String selection) {
				tv_range.setText(selection);
				sel_flg2 = true;
				pullToRefresh();
			}

			@Override
			public void onDismiss() {
				restoreHighlight();
			}
		});
	}

	/**
	 * Turns the title's right button into the "历史" button; its clicks reach this class's onClick,
	 * whose default branch passes them to the base class.
	 */
	private void Set_Btn_Right(Button btn) {
		btn.setVisibility(View.VISIBLE);
		btn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		btn.setPadding(0, 0, 25, 0);
		btn.setText("历史");
		btn.setOnClickListener(this);
	}

	@Override
	protected int getLayout() {
		return R.layout.chezhu_my_task_v36;
	}

	@Override
	protected String getBtnRightText() {
		return "历史";
	}

	@Override
	protected MyAdapter newAdapter() {
		return new MyAdapter(this);
	}

	/**
	 * One request object is reused for every page, and params() rewrites each of its fields on
	 * every call, so no value carries over from an earlier filter.
	 */
	QueryTaskList.Request req = new QueryTaskList.Request();

	@Override
	protected String api() {
		return "order/api/task/queryTaskListNew";
	}

	@Override
	protected Object params() {
		// The page index comes from the base list, the page size is fixed at 10, and the phone is
		// the stored number under APP_MOBILE.
		req.setPageNum("" + nextPageIndex());
		req.setPageSize("10");
		req.setCarownerPhone(mgr.getVal(UniqueKey.APP_MOBILE));

		// The task type is derived from the header's current text, so the initial text of tv_type
		// must be a mapType key.
		req.setTaskType(mapType.get(tv_type.getText().toString()));
		
		// Index 0 is the begin and index 1 the end; both are empty strings when the range is "全部".
		String[] span = cookSpan();
		req.setFoundTimeBeg(span[0]);
		req.setFoundTimeEnd(span[1]);

		// State, origin and destination filters are always sent empty.
		req.setState("");
		req.setFromArea("");
		req.setArriveArea("");
		return req;
	}

	@Override
	protected Class<?> getResponseClz() {
		return ResponseExt.class;
	}

	/**
	 * Response class the base list parses; getData hands back body, which is both the query
	 * response and an IObjWithList of TaskListVo, so the base class can take the item list from
	 * it.
	 */
	public static class ResponseExt extends BaseResponse {
		public class Body extends QueryTaskList.Response implements
				IObjWithList<TaskListVo> {
		}

		public Body body;

		@Override
		public Object getData() {
			return body;
		}
	}

	@Override
	protected String getTitleText() {
		return "我的任务";
	}

	@Override
	protected void onBtnRightClick(View view) {
		// Opens the history task screen; no result is expected from it.
		Intent intent = new Intent(this, HistoryTaskAct_V4.class);
		startActivity(intent);
	}

	private static class MyAdapter extends ActivityWithTitleAndList.MyAdapter<TaskListVo> {

		/**
		 * View type values must stay within 0 to getViewTypeCount()-1, here 0 to 3, for ListView
		 * row recycling to work.
		 */
		static final int TYPE_INTRA_CITY = 3;
		static final int TYPE_LONG = 2;
		static final int TYPE_SHORT = 1;
		static final int TYPE_APP = 0;
		/**
		 * 根据json中的数字来写
		 */
		static HashMap<String, String> mapStatus = new HashMap<String, String>();
		static {
			// Keys are taskType, "+", then state, exactly as the strings arrive. For example,
			// taskType "2" with state "4" gives "2+4", and a pair with no entry gives null.
			mapStatus.put("1+4", "已失效");
			mapStatus.put("1+5", "已作废");
			mapStatus.put("1+6", "已拒绝");
			mapStatus.put("1+7", "待提货");
			mapStatus.put("1+8", "待签收");
			mapStatus.put("1+9", "待发车");
			mapStatus.put("1+10", "待评价");
			mapStatus.put("1+11", "已完成");

			mapStatus.put("2+1", "待接受");
			mapStatus.put("2+2", "执行中");
			mapStatus.put("2+3", "已拒绝");
			mapStatus.put("2+4", "待确认");
			mapStatus.put("2+5", "已确认");
			mapStatus.put("2+6", "已作废");
			mapStatus.put("2+7", "已完成");

			mapStatus.put("3+1", "待接受");
			mapStatus.put("3+2", "已接受");
			mapStatus.put("3+3", "已拒绝");
			mapStatus.put("3+4", "待确认");
			mapStatus.put("3+5", "执行中");
			mapStatus.put("3+6", "已作废");
			mapStatus.put("3+7", "已完成");

			mapStatus.put("4+1", "待派单");
			mapStatus.put("4+2", "待提货");
			mapStatus.put("4+3", "承运中");
			mapStatus.put("4+4", "待评价");
			mapStatus.put("4+5", "已完成");
			mapStatus.put("4+6", "已完成");
			mapStatus.put("4+7", "todo");
			mapStatus.put("4+8", "todo");
			mapStatus.put("4+9", "已取消");
		}

		public MyAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			// Maps "1" to TYPE_APP (0), "2" to TYPE_SHORT (1), "3" to TYPE_LONG (2) and "4" to
			// TYPE_INTRA_CITY (3).
			TaskListVo item = data.get(position);
			switch (item.getTaskType()) {
			case "1":
				return TYPE_APP;
			case "2":
				return TYPE_SHORT;
			case "3":
				return TYPE_LONG;
			case "4":
				return TYPE_INTRA_CITY;
			default:
				return -1;
			}
		}

		/**
		 * Each holder caches the views of one row layout and is stored as that row's tag; getView
		 * casts the tag by view type.
		 */
		private static class ViewHolder2 {
			public TextView name;
			public TextViewBorder status;
			public TextView goods_name;
			public TextView goods_info;
			public TextView time;
			public TextView price;

			ViewHolder2(View view) {
				name = (TextView) view.findViewById(R.id.tv_name);
				status = (TextViewBorder) view.findViewById(R.id.tv_status);
				goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
				goods_info = (TextView) view.findViewById(R.id.tv_goods_info);
				time = (TextView) view.findViewById(R.id.tv_time);
				price = (TextView) view.findViewById(R.id.tv_price);
			}
		}

		private static class ViewHolder4 {
			public TextView name;
			public TextViewBorder status;
			public TextView time;
			public TextView count;
			public TextView addr;
			public TextView price;
			public ImageView iv_tel;

			ViewHolder4(View view) {
				name = (TextView) view.findViewById(R.id.tv_name);
				status = (TextViewBorder) view.findViewById(R.id.tv_status);
				time = (TextView) view.findViewById(R.id.tv_time);
				count = (TextView) view.findViewById(R.id.tv_count);
				price = (TextView) view.findViewById(R.id.tv_price);
				addr = (TextView) view.findViewById(R.id.tv_addr);
				iv_tel = (ImageView) view.findViewById(R.id.iv_tel);
			}
		}

		private static class ViewHolder3 {
			public TextView name;
			public TextViewBorder status;
			public TextView goods_name;
			public TextView goods_info;
			public TextView time;
			public TextView price;
			public TextView from;
			public TextView to;
			public TextView district_from;
			public TextView district_to;
			public View v_line3;
			public RelativeLayout linear_from_to;

			ViewHolder3(View view) {
				name = (TextView) view.findViewById(R.id.tv_name);
				status = (TextViewBorder) view.findViewById(R.id.tv_status);
				goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
				goods_info = (TextView) view.findViewById(R.id.tv_goods_info);
				time = (TextView) view.findViewById(R.id.tv_time);
				price = (TextView) view.findViewById(R.id.tv_price);
				from = (TextView) view.findViewById(R.id.tv_from);
				to = (TextView) view.findViewById(R.id.tv_to);
				district_from = (TextView) view.findViewById(R.id.tv_district_from);
				district_to = (TextView) view.findViewById(R.id.tv_district_to);
				linear_from_to = (RelativeLayout) view.findViewById(R.id.linear_from_to);
				v_line3 = view.findViewById(R.id.v_line3);
			}
		}

		private static class ViewHolder1 {
			public TextView name;
			public TextViewBorder status;
			public TextView goods_name;
			public TextView goods_info;
			public TextView tv_goods_info;
			public TextView time;
			public TextView price;
			public TextView from;
			public TextView to;
			public TextView district_from;
			public TextView district_to;
			public View v_line3;
			public RelativeLayout linear_from_to;
			public TextView tv_car_num_type;
			public TextView tv_car_info;
			public ImageView iv_tel;

			ViewHolder1(View view) {
				name = (TextView) view.findViewById(R.id.tv_name);
				status = (TextViewBorder) view.findViewById(R.id.tv_status);
				goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
				time = (TextView) view.findViewById(R.id.tv_time);
				price = (TextView) view.findViewById(R.id.tv_price);
				from = (TextView) view.findViewById(R.id.tv_from);
				to = (TextView) view.findViewById(R.id.tv_to);
				goods_info = (TextView) view.findViewById(R.id.tv_goods_info);
				district_from = (TextView) view.findViewById(R.id.tv_district_from);
				district_to = (TextView) view.findViewById(R.id.tv_district_to);
				linear_from_to = (RelativeLayout) view.findViewById(R.id.linear_from_to);
				v_line3 = view.findViewById(R.id.v_line3);

				tv_car_num_type = (TextView) view.findViewById(R.id.tv_car_num_type);
				tv_car_info = (TextView) view.findViewById(R.id.tv_car_info);
				iv_tel = (ImageView) view.findViewById(R.id.iv_tel);
			}
		}

		private SpannableString dealPrice(String price) {
			String s = TextUtils.isEmpty(price) ? "0.00"
					: new DecimalFormat("0.00").format(Double.parseDouble(price));
			SpannableString spannableStringTempPrice = new SpannableString("车费 ¥ "
					+ s);
			// The label is "车费 ¥ " followed by the amount, so index 3 is the ¥ sign (shown at
			// 0.9x) and digits start at index 5. The second span stops 3 characters before the
			// end, which enlarges only the integer part and leaves ".00" at normal size. For
			// "12.5" the text is "车费 ¥ 12.50", 10 characters long, and the 1.2x span covers
			// indices 5 to 7, "12". An empty price
			// shows 0.00. A non-numeric price throws NumberFormatException from parseDouble.
			spannableStringTempPrice.setSpan(new RelativeSizeSpan(0.9f), 3, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			spannableStringTempPrice.setSpan(new RelativeSizeSpan(1.2f), 5,
					spannableStringTempPrice.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			return spannableStringTempPrice;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The view type is computed first because a recycled convertView comes back from a row
			// of the same type, which is what makes the tag casts below hold.
			int viewType = getItemViewType(position);

			final TaskListVo item = data.get(position);

			ViewHolder4 h4;
			ViewHolder3 h3;
			ViewHolder2 h2;
			ViewHolder1 h1;
			switch (viewType) {
			case TYPE_APP:
				if(convertView == null) {
					convertView = inflater.inflate(R.layout.task_list_item_app_v2, null);
					h1 = new ViewHolder1(convertView);
					convertView.setTag(h1);
				}else {
					h1 = (ViewHolder1) convertView.getTag();
				}
				h1.name.setText(item.getConsignerName());
				// Visibility is set on every bind because a recycled row may come from an item
				// that had a cargo name.
				h1.goods_name.setVisibility(TextUtils.isEmpty(item.getCargoName()) ? View.GONE : View.VISIBLE);
				h1.goods_name.setText(item.getCargoName());
				// Empty volume and weight show as "0". APP rows give weight in 吨, while short and
				// long rows use 千克. For detail "2", weight "3" and empty volume, the text is
				// "2票,3吨,0方".
				String p = (TextUtils.isEmpty(item.getCargoVolume())?"0":item.getCargoVolume()) + "方";
				String w = (TextUtils.isEmpty(item.getCargoWeight())?"0":item.getCargoWeight()) + "吨";
				String g = null;
				// An empty detail number shows a bare "0" with no "票".
				if (TextUtils.isEmpty(item.getDetailNumber())){
					g = "0";
				}else {
					g = item.getDetailNumber()+"票";
				}
				h1.goods_info.setText(g + "," + w + "," + p);
				// Vehicle fields are joined as they come, so an empty field leaves only its unit,
				// as in "米 | 30方 | 10吨".
				h1.tv_car_num_type.setText(item.getVehicleNo()+" "+item.getVehicleType());
				h1.tv_car_info.setText(item.getVehicleLength()+"米 | "+item.getVehicleVolume()+"方 | "+item.getVehicleLoad()+"吨");
				// A new listener is set on each bind so that it captures this position's item; a
				// recycled row then dials the current driver's phone.
				h1.iv_tel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Utils.call(context, item.getDriverPhone());
					}
				});
				// The route block is hidden only when both cities are empty. If either city is
				// present, the block shows along with the county lines.
				if(TextUtils.isEmpty(item.getConsignerCity()) && TextUtils.isEmpty(item.getConsigneeCity())) {
					h1.linear_from_to.setVisibility(View.GONE);
					h1.v_line3.setVisibility(View.GONE);
				}else {
					h1.linear_from_to.setVisibility(View.VISIBLE);
					h1.v_line3.setVisibility(View.VISIBLE);
					h1.from.setText(item.getConsignerCity());
					h1.to.setText(item.getConsigneeCity());
					h1.district_from.setText(item.getConsignerCounty());
					h1.district_to.setText(item.getConsigneeCounty());
				}
				// A state with no mapStatus entry gets null from the map, not an exception.
				try {
					h1.status.setText(mapStatus.get(item.getTaskType() + "+"+ item.getState()));
				} catch (Exception e) {
					h1.status.setText("");
				}
				// Strings longer than 8 characters lose their last 8. A value shaped like
				// "yyyy-MM-dd HH:mm:ss" (19 characters) keeps its first 11, "yyyy-MM-dd ", so the
				// time of day is dropped.
				h1.time.setText(item.getFoundTime().length() > 8?
						item.getFoundTime().substring(0, item.getFoundTime().length() - 8) : item.getFoundTime());
				h1.price.setText(dealPrice(item.getGrossFreight()));
				
				// This branch returns directly, while the other cases break to the shared return;
				// every case gives back the same convertView.
				return convertView;

			case TYPE_SHORT:
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.task_list_item_short_v2, null);
					h2 = new ViewHolder2(convertView);
					convertView.setTag(h2);
				} else {
					h2 = (ViewHolder2) convertView.getTag();
				}
				// Short and long rows are titled with the carrier company, while APP and
				// intra-city rows use the consigner name.
				h2.name.setText(item.getCarrierCompany());
				h2.goods_name.setVisibility(TextUtils.isEmpty(item.getCargoName()) ? View.GONE : View.VISIBLE);
				h2.goods_name.setText(item.getCargoName());
				String p2 = (TextUtils.isEmpty(item.getCargoVolume())?"0":item.getCargoVolume()) + "方";
				String w2 = (TextUtils.isEmpty(item.getCargoWeight())?"0":item.getCargoWeight()) + "千克";
				String g2 = null;
				if (TextUtils.isEmpty(item.getDetailNumber())){
					g2 = "0";
				}else {
					g2 = item.getDetailNumber()+"票";
				}
				h2.goods_info.setText(g2 + "," + w2 + "," + p2);
				h2.status.setText(mapStatus.get(item.getTaskType() + "+"
						+ item.getState()));
				try {
					h2.status.setText(mapStatus.get(item.getTaskType() + "+"
							+ item.getState()));
				} catch (Exception e) {
					h2.status.setText("");
				}
				h2.time.setText(item.getFoundTime().length() > 8?
						item.getFoundTime().substring(0, item.getFoundTime().length() - 8) : item.getFoundTime());
				h2.price.setText(dealPrice(item.getGrossFreight()));
				break;
			case TYPE_LONG:
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.task_list_item_long_v2, null);
					h3 = new ViewHolder3(convertView);
					convertView.setTag(h3);
				} else {
					h3 = (ViewHolder3) convertView.getTag();
				}
				h3.name.setText(item.getCarrierCompany());
				h3.goods_name.setVisibility(TextUtils.isEmpty(item.getCargoName()) ? View.GONE : View.VISIBLE);
				h3.goods_name.setText(item.getCargoName());
				String p3 = (TextUtils.isEmpty(item.getCargoVolume())?"0":item.getCargoVolume()) + "方";
				String w3 = (TextUtils.isEmpty(item.getCargoWeight())?"0":item.getCargoWeight()) + "千克";
				String g3 = null;
				if (TextUtils.isEmpty(item.getDetailNumber())){
					g3 = "0";
				}else {
					g3 = item.getDetailNumber()+"票";
				}
				h3.goods_info.setText(g3 + "," + w3 + "," + p3);

				if(TextUtils.isEmpty(item.getConsignerCity()) && TextUtils.isEmpty(item.getConsigneeCity())) {
					h3.linear_from_to.setVisibility(View.GONE);
					h3.v_line3.setVisibility(View.GONE);
				}else {
					h3.linear_from_to.setVisibility(View.VISIBLE);
					h3.v_line3.setVisibility(View.VISIBLE);
					h3.from.setText(item.getConsignerCity());
					h3.to.setText(item.getConsigneeCity());
					// For long rows, the city label's height and gravity depend on whether a
					// county exists. With no county, the city fills the block and is centred. With
					// a county, the city is 35dp tall and bottom-aligned above it. Both branches
					// set height, gravity and county visibility, because a recycled row keeps the
					// previous item's values.
					RelativeLayout.LayoutParams from_rls = (RelativeLayout.LayoutParams)h3.from.getLayoutParams();
					if(StringUtils.IsEmptyOrNullString(item.getConsignerCounty())) {
						from_rls.height = ViewGroup.LayoutParams.MATCH_PARENT;
						h3.from.setGravity(Gravity.CENTER);
						h3.district_from.setVisibility(View.GONE);
					}else {
						from_rls.height = Utils.dpToPx(context, 35);
						h3.from.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
						h3.district_from.setVisibility(View.VISIBLE);
						h3.district_from.setText(item.getConsignerCounty());
					}
					h3.from.setLayoutParams(from_rls);
					
					RelativeLayout.LayoutParams to_rls = (RelativeLayout.LayoutParams)h3.to.getLayoutParams();
					if(StringUtils.IsEmptyOrNullString(item.getConsigneeCounty())) {
						to_rls.height = ViewGroup.LayoutParams.MATCH_PARENT;
						h3.to.setGravity(Gravity.CENTER);
						h3.district_to.setVisibility(View.GONE);
					}else {
						to_rls.height = Utils.dpToPx(context, 35);
						h3.to.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
						h3.district_to.setVisibility(View.VISIBLE);
						h3.district_to.setText(item.getConsigneeCounty());
					}
					h3.to.setLayoutParams(to_rls);
				}
				try {
					h3.status.setText(mapStatus.get(item.getTaskType() + "+"
							+ item.getState()));
				} catch (Exception e) {
					h3.status.setText("");
				}
				h3.time.setText(item.getFoundTime().length() > 8?
						item.getFoundTime().substring(0, item.getFoundTime().length() - 8) : item.getFoundTime());
				
				h3.price.setText(dealPrice(item.getGrossFreight()));
				break;
			case TYPE_INTRA_CITY:
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.intra_city_task_list_item_v2, null);
					h4 = new ViewHolder4(convertView);
					convertView.setTag(h4);
				} else {
					h4 = (ViewHolder4) convertView.getTag();
				}
				h4.name.setText(item.getConsignerName());
				// Shows the pickup count and unload count as "N装M卸".
				h4.count.setText(item.getPickNum() + "装" + item.getUnloadNum() + "卸");
				h4.iv_tel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Utils.call(context, item.getDriverPhone());
					}
				});
				// The intra-city address line shows only the consigner city.
				h4.addr.setText(item.getConsignerCity());
				try {
					h4.status.setText(mapStatus.get(item.getTaskType() + "+"
							+ item.getState()));
				} catch (Exception e) {
					h4.status.setText("");
				}
				// Intra-city rows show the use-car time rather than the found time, cut by the
				// same 8-character rule.
				h4.time.setText(item.getUseCarTime().length() > 8?
						item.getUseCarTime().substring(0, item.getUseCarTime().length() - 8) : item.getUseCarTime());
				h4.price.setText(dealPrice(item.getGrossFreight()));
				break;
			default:
				// Any other view type gets an empty placeholder view.
				return new View(parent.getContext());
			}
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The item is taken through the parent, so the position is resolved against the adapter
		// the list holds.
		TaskListVo item = (TaskListVo) parent.getItemAtPosition(position);
		// Remembered so onActivityResult can write a returned state back into this item.
		clickedItem = item;
		Intent i = new Intent();
		// "1" opens YunDanDetail with the id and vehicle number, "2" opens TiPeiDan, and "4" opens
		// TaskDetail with role "2". "3" opens a web page and returns before
		// startActivityForResult. Any other type throws AssertionError.
		if(item.getTaskType().equals("1")) {
			i.setClass(this, YunDanDetail.class);
			i.putExtra("id", "" + item.getTaskId());
			i.putExtra("vehicleNo", ""+item.getVehicleNo());
		}else if(item.getTaskType().equals("2")) {
			i.putExtra("id", "" + item.getTaskId());
			i.setClass(this, TiPeiDan.class);
		}else if(item.getTaskType().equals("3")) {
			gotoPackingOrder(item.getTaskId());
			return;
		}else if(item.getTaskType().equals("4")) {
			i.setClass(this, TaskDetail.class);
			i.putExtra("id", "" + item.getTaskId());
			i.putExtra("role", "2");
		}else {
			throw new AssertionError("无法处理这类单子, TaskType=" + item.getTaskType());
		}
		// Request code 1 is the one onActivityResult checks.
		startActivityForResult(i, 1);
	}
	
	private TaskListVo clickedItem;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 109 for request 1 is handled. A non-empty "STATE" extra replaces the
		// tapped item's state, and notifyDataSetChanged redraws the rows, so the status label is
		// looked up again in mapStatus. An empty state leaves the row as it was.
		if(109 == resultCode && 1 == requestCode) {
			//刷新当前行的状态, 再无网络请求
			String state = data.getStringExtra("STATE");
			if(!TextUtils.isEmpty(state)) {
				clickedItem.setState(state);
				adapter.notifyDataSetChanged();
			}
		}
		// The base class still receives every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void gotoPackingOrder(String id) {
		Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
		// The page address is the app server address, the task path and an "id" query parameter.
		// It opens in the HTML container titled "装车计划" without waiting for a result.
		String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/getTaskPackingInfoToHtml";
		url += "?id=" + id;
		intent.putExtra("plugin_url", url);
		intent.putExtra("plugin_name", "装车计划");
		startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_car_info:
			startActivity(new Intent(MyTask.this, CarDetail.class));
			break;
		case R.id.ll_type:
			// sel_flg1 true means the type popup is closed. The first tap highlights the header,
			// opens the popup with the current label preselected and clears the flag. A second tap
			// dismisses the popup and sets the flag again.
			if(sel_flg1) {
				sel_flg1 = false;
				highlightType();
				windType.show(tv_type.getText().toString());
			} else {
				sel_flg1 = true;
				windType.dismiss();
			}
			// The date flag is set to true so that the next tap on the date header opens its popup
			// rather than dismissing it.
			sel_flg2 = true;
			break;
		case R.id.ll_range:
			if(sel_flg2) {
				sel_flg2 = false;
				highlightDate();
				windDate.show(tv_range.getText().toString());
			} else {
				sel_flg2 = true;
				windDate.dismiss();
			}
			sel_flg1 = true;
			break;
		default:
			// Any other id goes to the base class.
			super.onClick(view);
			break;
		}
	}

	@Override
	protected void onListApiResponse(IResponse response) {
		super.onListApiResponse(response);
	}
	
	@Override
	protected boolean loadByPage() {
		// Turns on paging in the base list; params() asks it for the next page index.
		return true;
	}
	
	/**
	 * @see #DATE_OPTIONS
	 */
	private String[] cookSpan() {
		// Both calendars start at the current moment. For "当天", "本周" and "本月" the end is never
		// changed, so those ranges run up to now. For example, "本月" gives the 1st of this month at
		// 00:00:00 through the present time.
		Calendar begin = Calendar.getInstance();
		Calendar end = Calendar.getInstance();

		String txt = tv_range.getText().toString();

		if (txt.equals("全部")) {
			return new String[] { "", "" };
		} else {
			if (txt.equals("当天")) {
				// Milliseconds are not cleared, but FMT has no millisecond field, so they never
				// reach the request.
				begin.set(Calendar.HOUR_OF_DAY, 0);
				begin.set(Calendar.MINUTE, 0);
				begin.set(Calendar.SECOND, 0);
			} else if (txt.equals("本周")) {
				// With Monday as the first day of the week, setting DAY_OF_WEEK to Monday lands on
				// the Monday of the current week, so on a Sunday it goes back six days.
				begin.setFirstDayOfWeek(Calendar.MONDAY);
				begin.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
				begin.set(Calendar.HOUR_OF_DAY, 0);
				begin.set(Calendar.MINUTE, 0);
				begin.set(Calendar.SECOND, 0);
			} else if (txt.equals("上周")) {
				// Weeks begin on Monday whatever the locale. Going back 7 days gives the previous
				// week's Monday at 00:00:00.
				begin.setFirstDayOfWeek(Calendar.MONDAY);
				begin.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
				begin.add(Calendar.DATE, -7);
				begin.set(Calendar.HOUR_OF_DAY, 0);
				begin.set(Calendar.MINUTE, 0);
				begin.set(Calendar.SECOND, 0);

				// End is this week's Monday minus one day, i.e. Sunday at 23:59:59.
				end.setFirstDayOfWeek(Calendar.MONDAY);
				end.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
				end.add(Calendar.DATE, -1);
				end.set(Calendar.HOUR_OF_DAY, 23);
				end.set(Calendar.MINUTE, 59);
				end.set(Calendar.SECOND, 59);
			} else if (txt.equals("本月")) {
				begin.set(Calendar.DAY_OF_MONTH, 1);
				begin.set(Calendar.HOUR_OF_DAY, 0);
				begin.set(Calendar.MINUTE, 0);
				begin.set(Calendar.SECOND, 0);
			} else if (txt.equals("上月")) {
				begin.set(Calendar.DAY_OF_MONTH, 1);
				// The day is set to 1 before the month is subtracted, so a current day such as the
				// 31st cannot overflow into a shorter previous month.
				begin.add(Calendar.MONTH, -1);
				begin.set(Calendar.HOUR_OF_DAY, 0);
				begin.set(Calendar.MINUTE, 0);
				begin.set(Calendar.SECOND, 0);

				// End is the 1st of this month minus one day, i.e. the last day of the previous
				// month at 23:59:59.
				end.set(Calendar.DAY_OF_MONTH, 1);
				end.add(Calendar.DATE, -1);
				end.set(Calendar.HOUR_OF_DAY, 23);
				end.set(Calendar.MINUTE, 59);
				end.set(Calendar.SECOND, 59);
			}
			// Both bounds are formatted in the device's default time zone.
			String b = FMT.format(begin.getTime());
			String e = FMT.format(end.getTime());
			return new String[] { b, e };
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent to this activity reloads the list from the first page with the current
		// filters.
		pullToRefresh();
	}

	/**
	 * True while the matching popup is treated as closed; onClick toggles them and onSelect sets
	 * them back to true.
	 */
	private boolean sel_flg1 = true;
	private boolean sel_flg2 = true;
	
	/**
	 * 选中态
	 */
	private void highlightType() {
		// The header gets the selected text colour and an up arrow. setBounds is needed because
		// setCompoundDrawables draws a drawable only within bounds already set on it.
		tv_type.setTextColor(getResources().getColor(R.color.color0));
		Drawable red_up = getResources().getDrawable(R.drawable.icon_tringle_2);
		red_up.setBounds(0, 0, red_up.getMinimumWidth(), red_up.getMinimumHeight());
		tv_type.setCompoundDrawables(null, null, red_up, null);
	}
	
	private void highlightDate() {
		tv_range.setTextColor(getResources().getColor(R.color.color0));
		Drawable up = getResources().getDrawable(R.drawable.icon_tringle_2);
		up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
		tv_range.setCompoundDrawables(null, null, up, null);
	}
	
	/**
	 * 非选中态
	 */
	private void restoreHighlight() {
		// Both headers go back to black with a down arrow, and one Drawable instance is shared by
		// both text views.
		tv_type.setTextColor(getResources().getColor(android.R.color.black));
		tv_range.setTextColor(getResources().getColor(android.R.color.black));
		//两者的down箭头都是一样的
		Drawable down = getResources().getDrawable(R.drawable.icon_tringle);
		down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
		tv_type.setCompoundDrawables(null, null, down, null);
		tv_range.setCompoundDrawables(null, null, down, null);
	}
}
