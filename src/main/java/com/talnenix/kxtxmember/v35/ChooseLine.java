/*
 * Shows the carrier products that the getProducts list call returns for an order passed in as
 * JSON, lets the user re-sort them and pick one, then submits an addOrder request built from that
 * pick. params() parses the intent JSON into orderInfo while it builds the query, and onOkClick
 * reads that same orderInfo later, so the list request must have been built before OK is pressed.
 * A successful response is stored in mListAll and handed to process(), which sorts it by the
 * checked radio button and refills the adapter. The radio group listener reruns process() on each
 * change. Selection is kept in each product's check flag, and the adapter holds it to one row.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.order.api.order.AddOrder;
import com.talnenix.order.api.order.GetProducts;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 价格建议
 */
public class ChooseLine extends ActivityWithTitleAndList<GetProducts.Product> {

	@ViewInject(R.id.ckb_zhida)
	CheckBox ckb_zhida;

	@ViewInject(R.id.rdg)
	RadioGroup rdg;
	@ViewInject(R.id.rd_yunfei)
	RadioButton rd_yufei;
	@ViewInject(R.id.rd_shixiao)
	RadioButton rd_shixiao;
	@ViewInject(R.id.rd_xingji)
	RadioButton rd_xingji;
	@ViewInject(R.id.rd_chengjiaoliang)
	RadioButton rd_chengjiaoliang;

	/**
	 * Full list from the last successful response. process() sorts this same list object in place,
	 * so it keeps the most recent ordering.
	 */
	private List<GetProducts.Product> mListAll;
	private List<GetProducts.Product> mListProcessed;

	/**
	 * Filled by params() from the intent's "json" extra and read again by onOkClick to build the
	 * order.
	 */
	NewOrder.Info orderInfo;// 订单信息的前一页传入

	private long onCreateCounter = 0;

	/**
	 * Keeps single selection in the data, not in the views. The check flag on each product decides
	 * which radio is drawn checked, so a selection survives row recycling.
	 */
	private static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<GetProducts.Product> {
		public MyAdapter(Context ctx) {
			super(ctx);
		}

		/**
		 * Clears every item's flag before setting the one at position, which keeps at most one
		 * product checked. notifyDataSetChanged then redraws every radio from the flags.
		 */
		public void check(int position) {
			int count = getCount();
			for (int i = 0; i < count; i++) {
				GetProducts.Product item = (GetProducts.Product) getItem(i);
				item.check = false;
			}
			GetProducts.Product item = (GetProducts.Product) getItem(position);
			item.check = true;

			notifyDataSetChanged();
		}

		/**
		 * Returns the first checked product, or null when nothing is checked; onOkClick treats
		 * null as no selection yet.
		 */
		public GetProducts.Product getCheckedItem() {
			int count = getCount();
			for (int i = 0; i < count; i++) {
				GetProducts.Product item = (GetProducts.Product) getItem(i);
				if (item.check) {
					return item;
				}
			}
			return null;
		}

		/**
		 * Caches the row's child views so that recycled rows skip repeated findViewById lookups.
		 */
		private static class ViewHolder {
			public View v_parent;
			public RadioButton radio;
			public TextView tv_price;
			public TextView tv_hour;
			public TextView tv_count;
			public TextView tv_company;
			public TextView price_ti;
			public TextView price_yun;
			public TextView price_song;
			public RatingBar rating;

			ViewHolder(View view) {
				v_parent = view.findViewById(R.id.v_parent);
				radio = (RadioButton) view.findViewById(R.id.radio);
				tv_price = (TextView) view.findViewById(R.id.tv_price);
				tv_hour = (TextView) view.findViewById(R.id.tv_hour);
				tv_count = (TextView) view.findViewById(R.id.tv_count);
				tv_company = (TextView) view.findViewById(R.id.tv_company);
				price_ti = (TextView) view.findViewById(R.id.price_ti);
				price_yun = (TextView) view.findViewById(R.id.price_yun);
				price_song = (TextView) view.findViewById(R.id.price_song);
				rating = (RatingBar) view.findViewById(R.id.rating);
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.line_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final GetProducts.Product item = data.get(position);

			// The old listener is removed first, because setChecked on a recycled row would
			// otherwise fire a listener bound to that row's previous position and check the wrong
			// product.
			holder.radio.setOnCheckedChangeListener(null);
			holder.radio.setChecked(item.check);
			// Any change, on or off, calls check(position). Toggling an already checked radio
			// therefore re-selects the same row, and the redraw shows it checked again.
			holder.radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									check(position);
								}
							}

			);
			final ViewHolder holder1 = holder;
			// A tap anywhere on the row toggles the radio, which reaches check(position) through
			// the listener above.
			holder.v_parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder1.radio.toggle();
				}
			});
			holder.tv_price.setText(item.getTotalPrice().toString());
			holder.tv_hour.setText(item.getDuration().toString() + "小时");
			holder.tv_count.setText(item.getUses() + "单");
			holder.tv_company.setText(item.getEnterpriseName());

			holder.price_ti.setText(item.getPickupPrice().toString() + "元");
			holder.price_yun.setText(item.getTransPrice().toString() + "元");
			holder.price_song.setText(item.getTerminalPrice().toString() + "元");

			holder.rating.setRating(item.getRate());

			return convertView;
		}
	}// ~

	/**
	 * Response type for the list call; getResponseClz returns it, and onListApiResponse casts
	 * getData() to its Body.
	 */
	public static class ResponseExt extends BaseResponse {
		public Body body;

		@Override
		public Object getData() {
			return body;
		}

		/**
		 * Exposes the products of a getProducts response through IObjWithList so that
		 * list-handling code can read them with getList().
		 */
		public class Body extends GetProducts.Reponse implements IObjWithList<GetProducts.Product> {

			@Override
			public List<GetProducts.Product> getList() {
				return getProducts();
			}
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.choose_line_v35;
	}

	@Override
	protected MyAdapter<GetProducts.Product> newAdapter() {
		return new MyAdapter<>(this);
	}

	@Override
	protected String api() {
		return "order/api/order/getProducts";// 价格建议
	}

	/**
	 * Side effect: assigns orderInfo, which onOkClick depends on. Each location string is province
	 * and city joined by a space.
	 */
	@Override
	protected Object params() {// 企业货主请求
		GetProducts.Request req = new GetProducts.Request();
		String json = getIntent().getStringExtra("json");
		orderInfo = JSON.parseObject(json, NewOrder.Info.class);
		req.setFromLocation(orderInfo.from.s__ + " " + orderInfo.from._s_);
		req.setFromLat(orderInfo.from.lat);
		req.setFromLng(orderInfo.from.lon);
		req.setEndLocation(orderInfo.to.s__ + " " + orderInfo.to._s_);
		req.setEndLat(orderInfo.to.lat);
		req.setEndLng(orderInfo.to.lon);
		req.setWeight(orderInfo.goods.weight);
		req.setVolumn(orderInfo.goods.volume);
		return req;
	}

	@Override
	protected Class<?> getResponseClz() {
		return ResponseExt.class;
	}

	@Override
	protected String getTitleText() {
		return "货运公司建议价格";
	}

	/**
	 * A tap on the row checks that product through the adapter, so the row click and the radio
	 * both end in check(position).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((MyAdapter<GetProducts.Product>) adapter).check(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateCounter++;
	};

	@Override
	protected void setup() {
		super.setup();
		ViewUtils.inject(this);

		ckb_zhida.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});
		// Each change of sort option reorders the current list and rebuilds the adapter.
		rdg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				process();
			}
		});
	}

	private void process() {
		if (ckb_zhida.isChecked()) {
			// TODO:处理直达线路

		}

		// Aliases the full list rather than copying it, so sorting below reorders mListAll as
		// well. Nothing happens when no response has arrived yet or the list is empty.
		mListProcessed = mListAll;
		if (mListProcessed == null || mListProcessed.isEmpty())
			return;

		Comparator<GetProducts.Product> c = null;
		if (rd_yufei.isChecked()) {
			c = new Comparator<GetProducts.Product>() {
				@Override
				public int compare(GetProducts.Product lhs, GetProducts.Product rhs) {
					return lhs.getTotalPrice().compareTo(rhs.getTotalPrice());// 总价低优先
				}
			};
		} else if (rd_shixiao.isChecked()) {
			c = new Comparator<GetProducts.Product>() {
				@Override
				public int compare(GetProducts.Product lhs, GetProducts.Product rhs) {
					// The sign of the difference sets the order. For durations 5 and 8, 5 - 8 =
					// -3, so the 5-hour product comes first.
					return (int) (lhs.getDuration() - rhs.getDuration());// 用时短的优先
				}
			};
		} else if (rd_xingji.isChecked()) {
			c = new Comparator<GetProducts.Product>() {
				@Override
				public int compare(GetProducts.Product lhs, GetProducts.Product rhs) {
					return (int) (lhs.getRate() - rhs.getRate());// 按评级升序
				}
			};
		} else if (rd_chengjiaoliang.isChecked()) {
			c = new Comparator<GetProducts.Product>() {
				@Override
				public int compare(GetProducts.Product lhs, GetProducts.Product rhs) {
					// Reversed operands give descending order. For uses 5 and 12, 12 - 5 = 7 > 0,
					// so the product with 12 orders comes before the one with 5.
					return rhs.getUses().intValue() - lhs.getUses().intValue();// 成交量高的优先
				}
			};
		}
		// c stays null when no sort radio is checked.
		Collections.sort(mListProcessed, c);

		// The adapter is emptied and refilled from the sorted list, and notifyDataSetChanged
		// redraws the rows in the new order.
		adapter.clear();
		adapter.addMore(mListProcessed);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onListApiResponse(IResponse response) {
		super.onListApiResponse(response);

		ResponseHeader header = response.getHeader();
		// Only code "10000" updates the list; any other code leaves mListAll and the adapter as
		// they were.
		if (!header.getCode().equals("10000"))
			return;

		ResponseExt.Body body = (ResponseExt.Body) response.getData();
		mListAll = body.getList();

		process();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_ok :
				onOkClick();
				break;
			default :
				super.onClick(view);
		}
	}

	private void onOkClick() {
		// The selection is read from the adapter's check flags; without one the order is not sent.
		final GetProducts.Product item = ((MyAdapter<GetProducts.Product>) adapter).getCheckedItem();
		if (item == null) {
			toast("请先选择产品");
			return;
		}

		// Goods and party details come from orderInfo; the fees, carrier company and carrier point
		// come from the chosen product.
		AddOrder.Request req = new AddOrder.Request();
		req.setGoodsNumber(Integer.valueOf(orderInfo.goods.count));
		req.setGoodsWeight(orderInfo.goods.weight);
		req.setGoodsVolume(orderInfo.goods.volume);
		req.setDeclaredValue(orderInfo.goods.value);// 货物金额
		req.setInsuranceFee(orderInfo.goods.baojiafei);// 保价费
		req.setPickupFee(item.getPickupPrice().toString());// 上门提货费
		req.setDeliverFee(item.getTerminalPrice().toString());// 送货费
		req.setTransFee(item.getTransPrice().toString());// 运输费
		// Fixed charge type and consigner sex; the two address codes are sent empty.
		req.setChargeType(2);
		req.setBookingPickupDate(orderInfo.date);
		req.setBookingPickupTime(orderInfo.time);
		req.setTotalFee(item.getTotalPrice().toString());
		req.setConsignerMobile(orderInfo.from.mobile);// 发货人电话
		req.setConsignerName(orderInfo.from.name);// 发货人名
		req.setConsignerSex("1");// 发货人性别
		req.setConsigneeMobile(orderInfo.to.mobile);// 收货人电话
		req.setGoodsName(orderInfo.goods.name);// 货物名称
		req.setPickupRemark(orderInfo.requirement);// 提货备注
		req.setConsigneeName(orderInfo.to.name);// 收货人名
		req.setConsignerAddrCode("");// 发货人地址编码
		req.setConsignerProvince(orderInfo.from.s__);// 省
		req.setConsignerCity(orderInfo.from._s_);// 市
		req.setConsignerCounty(orderInfo.from.__q);// 区
		req.setConsignerAddrOther(orderInfo.from.addr);// 其它地址
		req.setConsignerAddrX(orderInfo.from.lat);// 发货人纬度
		req.setConsignerAddrY(orderInfo.from.lon);// 发货人经度
		req.setConsigneeAddrCode("");// 收货人地址编码
		req.setConsigneeProvince(orderInfo.to.s__);// 省
		req.setConsigneeCity(orderInfo.to._s_);// 市
		req.setConsigneeCounty(orderInfo.to.__q);// 区
		req.setConsigneeAddrOther(orderInfo.to.addr);// 其它地址
		req.setConsigneeAddrX(orderInfo.to.lat);
		req.setConsigneeAddrY(orderInfo.to.lon);
		req.setCarrierCompanyId(item.getEnterpriseId());
		req.setCarrierCompanyName(item.getEnterpriseName());
		req.setCarrierPointId(item.getPointId());
		req.setCarrierPointName(item.getPointName());

		// 是否上门取货
		req.setIsHomeDelivery(orderInfo.shangmen);

		// When the dialog button from the handler is pressed, the screen finishes with RESULT_OK
		// so the caller can react to the new order.
		ApiCaller.call(this, "order/api/order/addOrder", req, true, false, new ApiCaller.AHandler(this,
				SimpleResponse.class, true, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(Activity.RESULT_OK);
						finish();
					}
				}, null) {
		});
	}

	/**
	 * Replaces the empty-view text with a message that no transport route reaches the destination.
	 */
	@Override
	protected void setEmptyViewOnSuccess() {
		((TextView) findViewById(R.id.empty_text)).setText("目前没有到目的地的运输线路！");
	}
}
