/*
 * Shows the wallet bill list, fetched page by page from the getBillList endpoint, with a filter
 * dialog that picks a month range and a bill type. The overrides supply the base list class with
 * the endpoint, layout, texts, response class and the request built by params(). params() takes
 * the user id from intent extras or stored ids, the date range from items_time_obj at status_time,
 * and an operator type code from status, and it also sets the title. The dialog's grids write
 * status and status_time, and its submit button triggers a refresh. MyAdapter draws each BillVo
 * row with an icon, status text, month header, date and signed amount.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.DecimalFormatUtil;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList_SpecFooter;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.wallet.appModel.Bill;
import com.talnenix.wallet.businessModel.BillVo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BillActivity extends ActivityWithTitleAndList_SpecFooter{

	@ViewInject(R.id.title_bar) private RelativeLayout title_bar;
	private LinearLayout popupLayout;
	/**
	 * Filter dialog, created on the first showChooseView call and reused afterwards, so grid
	 * selections survive between openings.
	 */
	private Dialog popupWindow;

	/**
	 * Filled from the messagePara extra, and used as the user id only when billType is "1" or "2".
	 */
	private String messagePara;
	private String billType;
	/**
	 * Static because the static MyAdapter reads it in getCount; set in setup and nulled in
	 * onDestroy so it stops pointing at the destroyed screen's view.
	 */
	private static ImageView img_null;
	private MyGridAdapter adapter;
	private MyGridAdapter adapter_time;
	// 账单状态0：账单 1：充值账单 2：代充值账单3：提现账单4：转账账单5：枢纽交易账单6：自主交易账单7：园区交易账单
	// 8：运力交易账单 9：外发账单10：自开单账单 11：其他交易账单12：自发车账单13：APP交易账单14：大车落货账单
	// 15：同城货运账单16：借款放款账单17：借款自动还款账单18：借款主动还款账单19：开放交易账单20：补款账单21：开放交易账单
	private ArrayList<String> items_time;
	/**
	 * Labels for the type grid; a position here becomes status, which params() maps to an operator
	 * type code, e.g. 3 "提现" gives "X".
	 */
	private String[] items = { "全部", "充值", "代充值", "提现", "转账", "枢纽交易",
			"自主交易", "园区交易", "运力交易", "外发", "自开单", "其它交易", "自发车", "APP交易",
			"大车落货", "同城货运", "借款放款", "借款自动还款", "借款主动还款", "开放交易"};
	/**
	 * Date ranges parallel to items_time: index 0 is the full three-month window, 1 to 3 are
	 * single months. It stays empty until the dialog is first built, and until then params()
	 * computes its own default window.
	 */
	private ArrayList<Sel_Time_Obj> items_time_obj = new ArrayList<Sel_Time_Obj>();
	/**
	 * Index into items_time_obj; 0 selects the full window.
	 */
	private int status_time = 0;
	/**
	 * Index into items; 0 requests every type with code "A".
	 */
	private int status = 0;
	
	@Override
	protected MyAdapter newAdapter() {
		return new MyAdapter(this);
	}

	@Override
	protected String api() {
		return "wallet/api/account/getBillList";
	}

	@Override
	protected int getLayout() {
		return R.layout.bill_list_layout;
	}

	@Override
	protected String getEmptyText() {
		return "近期无结果";
	}

	@Override
	protected void setup() {
		super.setup();
		// The right title button opens the filter dialog.
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("筛选");
		img_null = (ImageView) findViewById(R.id.img_null);
		// Both extras must be present; otherwise messagePara and billType stay null and params()
		// falls back to the stored ids.
		if (getIntent().hasExtra("messagePara")
				&& getIntent().hasExtra("billType")) {
			messagePara = getIntent().getStringExtra("messagePara");
			billType = getIntent().getStringExtra("billType");
		}
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChooseView();
			}
		});
		Umeng_Util.umeng_analysis(this, "账单");
	}

	private void showChooseView() {
		// Reusing the dialog keeps both grids' highlighted cells and the status values in step.
		if (popupWindow != null) {
			popupWindow.show();
		} else {
			View view = getLayoutInflater().inflate(R.layout.choose_view, null);
			popupLayout = (LinearLayout) view.findViewById(R.id.view_switch);
			TextView t = (TextView) view.findViewById(R.id.title);
			t.setText(title.getText());
			Button btn = (Button) view.findViewById(R.id.btn_right);
			btn.setVisibility(View.VISIBLE);
			btn.setText("筛选");
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			btnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showChooseView();
				}
			});
			// Tapping the outer layout closes the dialog without reloading.
			popupLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			// Builds the index 0 range. For any day in May: jump to the month's last day, 31 May,
			// then add one day to get 1 June as Create_To. Going back three months gives 1 March
			// as Create_From, so the window spans March, April and May.
			Calendar c = Calendar.getInstance();
			items_time = new ArrayList<String>();
			items_time_obj = new ArrayList<Sel_Time_Obj>();
			Sel_Time_Obj s = new Sel_Time_Obj();
			int value = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			c.set(Calendar.DAY_OF_MONTH, value);
			// 次月1日
			c.add(Calendar.DATE, 1);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DATE);
			s.Create_To = year + "-"
					+ (month < 10 ? "0" + month : month + "") + "-"
					+ (day < 10 ? "0" + day : day + "");
			// Subtracting months from the 1st avoids any month-end clamping.
			c.add(Calendar.MONTH, -3);// 前3个月
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			s.Create_From = year + "-"
					+ (month < 10 ? "0" + month : month + "") + "-01";
			items_time_obj.add(0, s);

			// Each pass labels c1's month as yyyy年MM月, sets From to that month's 1st and To to the
			// next month's 1st, then steps back two months from that 1st to land on the previous
			// month's 1st. Starting in May, this gives May, April and March at indexes 1 to 3.
			Calendar c1 = Calendar.getInstance();
			items_time.add(0, "全部");
			SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月");
			for (int i = 0; i < 3; i++) {
				String formattedDate = df.format(c1.getTime());
				items_time.add(i + 1, formattedDate);
				Sel_Time_Obj s1 = new Sel_Time_Obj();
				year = c1.get(Calendar.YEAR);
				month = c1.get(Calendar.MONTH) + 1;
				s1.Create_From = year + "-"
						+ (month < 10 ? "0" + month : month + "") + "-01";
				value = c1.getActualMaximum(Calendar.DAY_OF_MONTH);
				c1.set(Calendar.DAY_OF_MONTH, value);
				// 次月1日
				c1.add(Calendar.DATE, 1);
				year = c1.get(Calendar.YEAR);
				month = c1.get(Calendar.MONTH) + 1;
				day = c1.get(Calendar.DATE);
				s1.Create_To = year + "-"
						+ (month < 10 ? "0" + month : month + "") + "-"
						+ (day < 10 ? "0" + day : day + "");
				// 回到上一个月
				c1.add(Calendar.MONTH, -2);
				items_time_obj.add(i + 1, s1);
			}
			GridView gridview_time = (GridView) view
					.findViewById(R.id.gridview_time);
			// Type 1 makes the adapter's cell clicks write status_time.
			adapter_time = new MyGridAdapter(this, 1,
					R.layout.bill_gridview_item, items_time);
			gridview_time.setAdapter(adapter_time);
			gridview_time
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							status_time = position;
						}
					});
			GridView gridView = (GridView) view.findViewById(R.id.gridview);
			// Type 2 makes the adapter's cell clicks write status.
			adapter = new MyGridAdapter(this, 2, R.layout.bill_gridview_item,
					Arrays.asList(items));
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					status = position;
				}
			});
			TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset);
			TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);
			tv_reset.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Only clears the selection and redraws; the list reloads only when submit is
					// tapped.
					adapter.mSelectedItemPosition = 0;
					adapter_time.mSelectedItemPosition = 0;
					status = 0;
					status_time = 0;
					adapter.notifyDataSetChanged();
					adapter_time.notifyDataSetChanged();
				}
			});
			tv_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After 200 ms, pullToRefresh is called and the dialog closes; the new
					// selection reaches the server only when params() next runs.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							pullToRefresh();// 下拉刷新
							popupWindow.dismiss();
						}
					}, 200);
				}
			});
			if (popupWindow == null) {
				popupWindow = new Dialog(BillActivity.this,R.style.Dialog_MyOrder);
			}
			popupWindow.setContentView(view);
			// Back or an outside touch closes it, keeping the current selection.
			popupWindow.setCancelable(true);
			popupWindow.show();
		}
	}

	@Override
	protected Object params() {
		Bill.Request req = new Bill.Request();
		// A proxied user id is used only for bill types "1" and "2"; every other case uses the
		// logged-in account.
		if (!TextUtils.isEmpty(messagePara) && !TextUtils.isEmpty(billType)
				&& ("1".equals(billType) || "2".equals(billType))) {
			req.setUserId(messagePara);
		} else {
			// Uses ORG_ID when it is stored and non-empty, otherwise APP_USER_ID; both default to
			// an empty string.
			req.setUserId(mgr.getVal(UniqueKey.ORG_ID, "").equals("")?mgr.getVal(UniqueKey.APP_USER_ID, ""):mgr.getVal(UniqueKey.ORG_ID, ""));
		}
		// Once the dialog has been built, the chosen time cell decides the range.
		if (items_time_obj.size() > 0) {
			req.setCreateTimeFrom(items_time_obj.get(status_time).Create_From);
			req.setCreateTimeTo(items_time_obj.get(status_time).Create_To);
		} else {
			// Before the first opening, this computes the same three-month window as the dialog's
			// first entry.
			Calendar c = Calendar.getInstance();
			int value = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			c.set(Calendar.DAY_OF_MONTH, value);
			// 次月1日
			c.add(Calendar.DATE, 1);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DATE);
			String Create_To = year + "-"
					+ (month < 10 ? "0" + month : month + "") + "-"
					+ (day < 10 ? "0" + day : day + "");
			c.add(Calendar.MONTH, -3);// 前3个月
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			String Create_From = year + "-"
					+ (month < 10 ? "0" + month : month + "") + "-01";
			req.setCreateTimeFrom(Create_From);
			req.setCreateTimeTo(Create_To);
		}
		String s = "";
		// Maps the type position to the server's operator type code and the title text. Any value
		// without a case leaves the type unset and the title empty.
		switch (status) {
		case 0:
			req.setOperatorType("A");
			s = "账单";
			break;
		case 1:
			req.setOperatorType("R");
			s = "充值账单";
			break;
		case 2:
			req.setOperatorType("D");
			s = "代充值账单";
			break;
		case 3:
			req.setOperatorType("X");
			s = "提现账单";
			break;
		case 4:
			req.setOperatorType("T");
			s = "转账账单";
			break;
		case 5:
			req.setOperatorType("J001");
			s = "枢纽交易账单";
			break;
		case 6:
			req.setOperatorType("J002");
			s = "自主交易账单";
			break;
		case 7:
			req.setOperatorType("J003");
			s = "园区交易账单";
			break;
		case 8:
			req.setOperatorType("J004");
			s = "运力交易账单";
			break;
		case 9:
			req.setOperatorType("J005");
			s = "外发账单";
			break;
		case 10:
			req.setOperatorType("J006");
			s = "自开单账单";
			break;
		case 11:
			req.setOperatorType("J020");
			s = "其它交易账单";
			break;
		case 12:
			req.setOperatorType("J007");
			s = "自发车账单";
			break;
		case 13:
			req.setOperatorType("J008");
			s = "APP交易账单";
			break;
		case 14:
			req.setOperatorType("J009");
			s = "大车落货账单";
			break;
		case 15:
			req.setOperatorType("J0010");
			s = "同城货运账单";
			break;
		case 16:
			req.setOperatorType("JD");
			s = "借款放款账单";
			break;
		case 17:
			req.setOperatorType("JA");
			s = "借款自动还款账单";
			break;
		case 18:
			req.setOperatorType("JS");
			s = "借款主动还款账单";
			break;
		case 19:
			req.setOperatorType("J0015");
			s = "开放交易账单";
			break;
		case 20:
			req.setOperatorType("JS");
			s = "补款账单";
			break;
		case 21:
			req.setOperatorType("J0015");
			s = "开放交易账单";
			break;
		}
		// The title follows the chosen type on every request.
		title.setText(s);
		// The page number comes from the base class's paging, and each page holds 20 rows.
		req.setPage(nextPageIndex() + "");
		req.setPagesize("20");
		return req;
	}

	/**
	 * The yyyy-MM-dd bounds of one time choice: the 1st of the start month, and the 1st of the
	 * month after the end month.
	 */
	private class Sel_Time_Obj {
		public String Create_From;
		public String Create_To;

		public Sel_Time_Obj() {
			Create_From = "";
			Create_To = "";
		}
	}

	/**
	 * Caches the text1 view of a filter grid cell.
	 */
	public static class ViewHolder1 {
		public TextView name;
	}

	/**
	 * Serves both filter grids: type 1 drives status_time and adapter_time, and any other type
	 * drives status and adapter. mSelectedItemPosition is the highlighted cell.
	 */
	class MyGridAdapter extends ArrayAdapter<String> {
		int Resource;
		List<String> clarray = null;
		int type;
		int mSelectedItemPosition = 0;
		LayoutInflater inflater;
		Context context;

		public MyGridAdapter(Context context, int type, int resource,
				List<String> objects) {
			super(context, resource, objects);
			this.clarray = objects;
			this.type = type;
			this.Resource = resource;
			// The context must be a BillActivity, because clicks cast it to reach the adapters.
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return clarray.size();
		}

		@Override
		public String getItem(int position) {
			return clarray.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder1 holder = null;
			if (convertView == null) {
				// The item layout must contain android.R.id.text1.
				convertView = inflater.inflate(Resource, null);
				holder = new ViewHolder1();
				holder.name = (TextView) convertView
						.findViewById(android.R.id.text1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder1) convertView.getTag();
			}
			holder.name.setText(clarray.get(position));
			// The selected state lets the cell's background show the current choice.
			if (mSelectedItemPosition == position) {
				holder.name.setSelected(true);
			} else {
				holder.name.setSelected(false);
			}
			// The position is stored as a tag so the listener reads the position this recycled
			// cell currently shows.
			holder.name.setTag(position);
			holder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Records the choice, copies it into the matching status field, and redraws so
					// only this cell stays selected.
					mSelectedItemPosition = (Integer) v.getTag();
					if (type == 1) {
						status_time = mSelectedItemPosition;
						((BillActivity) context).adapter_time
								.notifyDataSetChanged();
					} else {
						status = mSelectedItemPosition;
						((BillActivity) context).adapter.notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}
	}

	@Override
	protected boolean loadByPage() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A tap on the adapter's last position is ignored; every other row opens its detail.
		if(parent.getCount()!=position+1)
			jump((BillVo) parent.getItemAtPosition(position));
	}

	private void jump(BillVo item) {
		Intent i = new Intent(this, BillDetail.class);
		// The bill is passed as a fastjson string under the "BillDetail" key.
		String json = JSON.toJSONString(item);
		i.putExtra("BillDetail", json);
		startActivity(i);
	}

	/**
	 * The response type the base class parses; getData hands it the body.
	 */
	public static class ResponseExt extends BaseResponse {

		public Body body;

		@Override
		public Object getData() {

			return body;
		}

		public class Body extends Bill.Response implements IObjWithList<BillVo> {

			@Override
			public List<BillVo> getList() {

				// The rows for each page come from the response's bill list.
				return getBillVoList();
			}

		}
	}

	/**
	 * Draws bill rows from the base adapter's data list.
	 */
	private static class MyAdapter<T> extends
			ActivityWithTitleAndList_SpecFooter.MyAdapter<BillVo> {

		private static class ViewHolder {
			public ImageView img;
			public TextView tv_name;
			public TextView tv_weekdate;
			public TextView tv_date;
			public TextView tv_amount;
			public TextView tv_status;
			public TextView tv_catalog;

			ViewHolder(View view) {
				img = (ImageView) view.findViewById(R.id.img);
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				tv_weekdate = (TextView) view.findViewById(R.id.tv_weekdate);
				tv_date = (TextView) view.findViewById(R.id.tv_date);
				tv_amount = (TextView) view.findViewById(R.id.tv_amt);
				tv_status = (TextView) view.findViewById(R.id.tv_status);
				tv_catalog = (TextView) view.findViewById(R.id.tv_catalog);
			}
		}

		public MyAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public int getCount() {
			// Swaps the empty-state image once rows exist; nothing here sets it back.
			if (data.size() > 0) {
				img_null.setImageResource(R.drawable.img_bill_null);
			}
			return data.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.bill_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BillVo item = data.get(position);
			// For recharges, the icon follows the trade type code; the listed account operations
			// share one icon; anything else gets the default icon.
			if (item.getOperatorType().equals("充值")) {
				if (item.getTradeType().equals("1")) {// 网银
					holder.img.setImageResource(R.drawable.bank_zhongguo);
				} else if (item.getTradeType().equals("2")) {// 微信
					holder.img.setImageResource(R.drawable.icon_wxzf);
				} else if (item.getTradeType().equals("3")) {// 银联
					holder.img.setImageResource(R.drawable.icon_yinlian2);
				} else if (item.getTradeType().equals("5")) {// 自由资金
					holder.img.setImageResource(R.drawable.icon_ziyouzijin);
				} else if (item.getTradeType().equals("6")) {// 支付宝
					holder.img.setImageResource(R.drawable.icon_alp);
				} else {
					holder.img.setImageResource(R.drawable.icon_ziyouzijin);
				}
			} else if (item.getOperatorType().equals("提现")
					|| item.getOperatorType().equals("代充值")
					|| item.getOperatorType().equals("退款")
					|| item.getOperatorType().equals("账户互转")
					|| item.getOperatorType().equals("借款放款")
					|| item.getOperatorType().equals("借款主动还款")
					|| item.getOperatorType().equals("借款自动还款")) {// 提现、代充值、退款、账户互转、借款放款、借款主动还款、借款自动还款
				holder.img.setImageResource(R.drawable.icon_account);
			} else {
				holder.img.setImageResource(R.drawable.icon_ziyouzijin);
			}
			// Recharge and proxy recharge rows use the check state; withdrawals also depend on
			// transferState.
			holder.tv_status.setText(status(
					"充值".equals(item.getOperatorType())
							|| "代充值".equals(item.getOperatorType()),// 是否充值或代充值
					item.checkState,
					item.getIsArrival(),
					"提现".equals(item.getOperatorType()),// 是否提现
					item.transferState));
			// For example, "充值" with an amount type of "X" is shown as "充值-X"; an empty amount
			// type adds nothing.
			String amount_type = TextUtils.isEmpty(item.getAmountType()) ? ""
					: "-" + item.getAmountType();
			holder.tv_name.setText(item.getOperatorType() + amount_type);
			// On any parse failure the rest of this block is skipped, so the header, date and
			// weekday views keep whatever the recycled row last showed.
			try {
				Calendar c = Calendar.getInstance();
				Calendar c1 = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				String now = df.format(c.getTime());
				Date create_date = df.parse(item.getCreateTime());
				Date create_date_last = new Date();
				// Row 0 compares against now, but its header is always shown anyway.
				if (position > 0) {
					create_date_last = df.parse(data.get(position - 1)
							.getCreateTime());
				}
				SimpleDateFormat groupdf = new SimpleDateFormat("MM月");
				String now_df = groupdf.format(c.getTime());
				// 格式化成月份
				String item_title = groupdf.format(create_date);
				// The raw month label is kept because item_title may be replaced with "本月"; the
				// comparison with the previous row needs both labels in MM月 form.
				String item_title1 = groupdf.format(create_date);
				String item_title_last = groupdf.format(create_date_last);
				// Only the MM part is compared with the current month.
				if (now_df.equals(item_title)) {
					item_title = "本月";
				}
				if (position == 0) {
					holder.tv_catalog.setVisibility(View.VISIBLE);
					holder.tv_catalog.setText(item_title);
				} else {
					// A header appears only where the month changes: if the previous row is "05月"
					// and this row is "04月", "04月" is shown.
					if (item_title_last.equals(item_title1)) {
						holder.tv_catalog.setVisibility(View.GONE);
					} else {
						holder.tv_catalog.setVisibility(View.VISIBLE);
						holder.tv_catalog.setText(item_title);
					}
				}
				String weekdate = "";
				SimpleDateFormat df1 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				// createTime must also carry hours and minutes for the time display.
				Date create_date_time = df1.parse(item.getCreateTime());
				SimpleDateFormat df2 = null;
				if (now.equals(df.format(create_date))) {
					weekdate = "今天";
					df2 = new SimpleDateFormat("HH:mm");
				} else {
					df2 = new SimpleDateFormat("MM-dd");
					// Date.getDay counts 0 as Sunday, up to 6 for Saturday.
					switch (create_date.getDay()) {
					case 0:
						weekdate = "周日";
						break;
					case 1:
						weekdate = "周一";
						break;
					case 2:
						weekdate = "周二";
						break;
					case 3:
						weekdate = "周三";
						break;
					case 4:
						weekdate = "周四";
						break;
					case 5:
						weekdate = "周五";
						break;
					case 6:
						weekdate = "周六";
						break;
					}
				}
				holder.tv_date.setText(df2.format(create_date_time));
				// Yesterday replaces the weekday label and shows only the time.
				c1.add(Calendar.DATE, -1);
				now = df.format(c1.getTime());
				if (now.equals(df.format(create_date))) {
					weekdate = "昨天";
					SimpleDateFormat df21 = new SimpleDateFormat("HH:mm");
					holder.tv_date.setText(df21.format(create_date_time));
				}
				holder.tv_weekdate.setText(weekdate);
			} catch (Exception e) {
			}
			Log.i("TAG", "item.getAmount()==" + item.getAmount());
			// State "1" gives a plus sign, anything else a minus. For example, amount "1234.5" is
			// shown as "+1,234.50". The amount must be numeric text, because this parse sits
			// outside the try block.
			holder.tv_amount.setText((item.getState().equals("1") ? "+" : "-")
					+ DecimalFormatUtil.customFormat("###,##0.00", Double.parseDouble(item.getAmount())));
			holder.tv_amount.setTextColor(parent.getResources().getColor(
					R.color.color1));
			return convertView;
		}

		/**
		 * Builds the row's status text. For recharges: checkState other than "1" gives 未支付,
		 * isArrival "1" gives an empty text, and "0" gives 处理中. For other rows, isArrival "0"
		 * gives 已提交 for a withdrawal with transferState "3", 提现失败 for any other withdrawal, and
		 * 处理中 otherwise. For those rows, "2" gives 处理中 and "3" gives 审核中. Any other combination
		 * gives an empty text.
		 */
		private String status(boolean isRecharge, String checkState,
				String isArrival, boolean isWithdraw, String transferState) {
			if (isRecharge) {
				if (!"1".equals(checkState)) {
					return "未支付";
				} else if ("1".equals(isArrival)) {
					return "";
				} else if ("0".equals(isArrival)) {
					return "处理中";
				}
			} else {
				if ("0".equals(isArrival)) {
					return isWithdraw ? "3".equals(transferState) ? "已提交"
							: "提现失败" : "处理中";
				} else if ("2".equals(isArrival)) {
					return "处理中";
				} else if ("3".equals(isArrival)) {
					return "审核中";
				}
			}
			return "";
		}
	}
	@Override
	protected Class<?> getResponseClz() {
		return ResponseExt.class;
	}
	@Override
	protected String setLast_noMoreText(String def) {
		// Ignores def and always shows this fixed end-of-list text.
		return "使用电脑访问portal.example查看更多账单记录";
	}
	@Override
	protected String getTitleText() {
		return "账单";
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the static view reference held for MyAdapter.
		img_null = null;
	}
}
