/*
 * Shows the result of a freight price query passed in the starting Intent. The Intent carries the
 * serialized response plus route strings, detail addresses, weight and volume. onCreate injects
 * the views, reads the extras, then runs initData before initView, because initView only renders
 * the counts, minimums, maximums and totals that initData computes per priceType. Each of the
 * three price rows opens PickUpLvActivity with that type's list and a flag. Once logged in, the
 * new-order button packs the route, detail addresses, weight and volume into one
 * semicolon-separated string for NewOrder2.
 */
package com.talnenix.kxtxmember.v3;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.huozhu.NewOrder2;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 运费查询的结果展示界面
 * <p>
 *
 */
@ContentView(R.layout.waybillpricequery_onev3)
public class WaybillPriceQueryV3_One extends RootActivity implements
		View.OnClickListener {

	@ViewInject(R.id.back)
	private ImageView back;

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.howday)
	private TextView howDay;

	@ViewInject(R.id.fromcity)
	private TextView fromCity;

	@ViewInject(R.id.fromdistrict)
	private TextView fromDistrict;

	@ViewInject(R.id.tocity)
	private TextView toCity;

	@ViewInject(R.id.todistrict)
	private TextView toDistrict;

	@ViewInject(R.id.neworder)
	private Button newOrder;

	@ViewInject(R.id.chooseprice)
	private TextView choosePrice;

	@ViewInject(R.id.sendgoods_value)
	private TextView minSendPrice;

	@ViewInject(R.id.quotine_send)
	private TextView quotineSend;

	@ViewInject(R.id.sendgoods1_value)
	private TextView sendgoods_null;

	@ViewInject(R.id.pickupprice_value)
	private TextView minPickPriceTV;

	@ViewInject(R.id.quotine_pick)
	private TextView quotinePick;

	@ViewInject(R.id.quotinelongDistanceTV)
	private TextView quotinelongDistanceTV;

	@ViewInject(R.id.pickupprice1_value)
	private TextView pickupprice_null;

	@ViewInject(R.id.freight_count)
	private TextView freightCount;

	@ViewInject(R.id.list)
	private ListView pickup;

	@ViewInject(R.id.sendgoods)
	private ListView sendGoods;

	@ViewInject(R.id.sendrl)
	private RelativeLayout sendRl;

	@ViewInject(R.id.pickrl)
	private RelativeLayout pickRl;

	@ViewInject(R.id.sendrl_empty)
	private RelativeLayout sendRlEmpty;

	@ViewInject(R.id.pickrl_empty)
	private RelativeLayout pickRlEmpty;

	@ViewInject(R.id.line2_v3one)
	private View line2;

	@ViewInject(R.id.long_distance)
	private RelativeLayout long_distance;

	@ViewInject(R.id.longDistanceEmptyTV)
	private TextView longDistanceEmptyTV;

	@ViewInject(R.id.longDistance_empty)
	private RelativeLayout longDistance_empty;

	@ViewInject(R.id.longDistancePriceTV)
	private TextView longDistancePriceTV;

	/**
	 * Space-separated region strings from the Intent; initView splits them into startAddrs and
	 * endAddrs, where index 1 is shown as the city and index 2 as the district.
	 */
	private String fromCity2, toCity2;
	private String startDetailAddr, endDetailAddr;
	private String[] startAddrs, endAddrs;
	private WaybillPriceQueryV3.QueryPriceResponse qp;
	/**
	 * These lists stay null unless initData finds a non-empty price list; the click cases pass
	 * them on as they are.
	 */
	private List<WaybillPriceQueryV3.Price> pickPrice;
	private List<WaybillPriceQueryV3.Price> deliverPrice;
	private List<WaybillPriceQueryV3.Price> longFreightPrice;
	private String weight, volume;
	/**
	 * The first price of a type seeds that type's minimum.
	 */
	private double maxPickPrice = 0.0, minPickPrice = 0.0,
			maxDeliverPrice = 0.0, minDeliverPrice = 0.0,
			maxlongFreightPrice = 0.0, minlongFreightPrice = 0;
	/**
	 * Totals are the sums of the per-type extremes, so a type with no quotes adds 0.0 to both.
	 */
	private double maxtotalPrice = 0.0;
	private double mintotalPrice = 0.0;
	/**
	 * Besides counting quotes, these decide whether a row shows the empty layout, a single price
	 * or a range.
	 */
	private int pickCount = 0, deliverCount = 0, longFreightCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before anything touches the @ViewInject fields, which stay null until injected.
		ViewUtils.inject(this);

		qp = (WaybillPriceQueryV3.QueryPriceResponse) getIntent().getSerializableExtra("obj");
		fromCity2 = getIntent().getStringExtra("fromCity");
		toCity2 = getIntent().getStringExtra("toCity");
		startDetailAddr = getIntent().getStringExtra("startDetailAddr");
		endDetailAddr = getIntent().getStringExtra("endDetailAddr");
		weight = getIntent().getStringExtra("weight");
		volume = getIntent().getStringExtra("volume");

		initData();
		initView();

	}

	private void initData() {

		// On a null response or an empty price list, all counts, extremes and totals keep their 0
		// start values, so initView shows every empty row.
		if (qp != null && qp.prices != null && qp.prices.size() > 0) {
			pickPrice = new ArrayList<WaybillPriceQueryV3.Price>(0);
			deliverPrice = new ArrayList<WaybillPriceQueryV3.Price>(0);
			longFreightPrice = new ArrayList<WaybillPriceQueryV3.Price>(0);

			// Only priceType 1, 2 and 3 are sorted; any other type is skipped and counted nowhere.
			for (WaybillPriceQueryV3.Price p : qp.prices) {
				if (p.priceType == 1) {
					longFreightPrice.add(p);

					// The first price of this type seeds the minimum. For
					// example, prices 30 then 50 give min 30 and max 50.
					if (longFreightCount == 0) {
						minlongFreightPrice = p.price;
					}
					minlongFreightPrice = getMinNum(minlongFreightPrice, p.price);
					// The maximum starts at 0.0 instead of the first price, so it never goes below
					// 0.
					maxlongFreightPrice = getMaxNum(maxlongFreightPrice, p.price);

					longFreightCount++;
				} else if (p.priceType == 2) {
					pickPrice.add(p);

					// Same count-based seeding as for priceType 1.
					if (pickCount == 0) {
						minPickPrice = p.price;
					}
					minPickPrice = getMinNum(minPickPrice, p.price);
					maxPickPrice = getMaxNum(maxPickPrice, p.price);

					pickCount++;
				} else if (p.priceType == 3) {
					deliverPrice.add(p);

					if (deliverCount == 0) {
						minDeliverPrice = p.price;
					}
					minDeliverPrice = getMinNum(minDeliverPrice, p.price);
					maxDeliverPrice = getMaxNum(maxDeliverPrice, p.price);

					deliverCount++;
				}
			}

			// Example: priceType 1 quotes of 100 and 120, priceType 2 quotes of 20 and 30, and no
			// priceType 3 give a minimum of 120.0 and a maximum of 150.0.
			maxtotalPrice = maxlongFreightPrice + maxPickPrice + maxDeliverPrice;
			mintotalPrice = minlongFreightPrice + minPickPrice + minDeliverPrice;
		}

	}

	// 获得最大值
	private double getMaxNum(double num, double num2) {
		if (num > num2) {
			return num;
		}
		return num2;
	}

	// 获得最小值
	private double getMinNum(double num, double num2) {
		if (num > num2) {
			return num2;
		}
		return num;
	}

	private void initView() {

		title.setText("查询结果");
		if (!StringUtils.IsEmptyOrNullString(fromCity2)) {
			// With "A B C", index 1 "B" becomes the city and index 2 "C" the district.
			startAddrs = mySpit(fromCity2);
			if (fromCity2.contains(" ") && startAddrs.length == 3) {

				fromCity.setText(startAddrs[1]);

				fromDistrict.setVisibility(View.VISIBLE);
				fromDistrict.setText(startAddrs[2]);
			} else {
				// Any split that is not three parts, such as "A B", shows index 1 as the city and
				// hides the district.
				fromCity.setText(startAddrs[1]);
				fromDistrict.setVisibility(View.GONE);
			}
		}
		if (!StringUtils.IsEmptyOrNullString(toCity2)) {
			endAddrs = mySpit(toCity2);
			if (toCity2.contains(" ") && endAddrs.length == 3) {
				toCity.setText(endAddrs[1]);

				toDistrict.setVisibility(View.VISIBLE);
				toDistrict.setText(endAddrs[2]);
			} else {
				toCity.setText(endAddrs[1]);
				toDistrict.setVisibility(View.GONE);
			}
		}

		// line2 is made visible whether or not pickup quotes exist.
		if (pickCount == 0) {
			pickupprice_null.setText("亲，未查询到相关提货费报价");
			pickRlEmpty.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
		} else if (pickCount >= 1) {
			pickRl.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);

			quotinePick.setText(pickCount + "家报价");
			String string = "";
			// Shows one value when there is one quote or the minimum equals a positive maximum.
			// For example, 30 and 30 give "30.0", while 30 and 50 give "30.0 - 50.0".
			if (pickCount == 1 || (minPickPrice > 0 && minPickPrice == maxPickPrice)) {
				string = minPickPrice+"";
			} else {
				string = minPickPrice + " - " + maxPickPrice;
			}

			// Html font tags colour the number and the currency unit separately.
			minPickPriceTV.setText(Html
					.fromHtml("<font size='16' color='#FF8400'>" + string
							+ "</font><font size='16' color='#eb6020'>元</font>"));
		}

		if (longFreightCount == 0) {
			longDistanceEmptyTV.setText("亲，未查询到");
			longDistance_empty.setVisibility(View.VISIBLE);

		} else if (longFreightCount >= 1) {
			long_distance.setVisibility(View.VISIBLE);

			quotinelongDistanceTV.setText(longFreightCount + "家报价");

			String string = "";
			if (longFreightCount == 1 || (minlongFreightPrice > 0 && minlongFreightPrice == maxlongFreightPrice)) {
				string = minlongFreightPrice+"";
			} else {
				string = minlongFreightPrice + " - " + maxlongFreightPrice;
			}

			longDistancePriceTV.setText(Html
					.fromHtml("<font size='16' color='#FF8400'>" + string
							+ "</font><font size='16' color='#eb6020'>元</font>"));
		}

		if (deliverCount == 0) {
			sendgoods_null.setText("亲，未查询到相关送货费报价");
			sendRlEmpty.setVisibility(View.VISIBLE);
		} else if (deliverCount >= 1) {
			sendRl.setVisibility(View.VISIBLE);
			quotineSend.setText(deliverCount + "家报价");

			String string = "";
			if (deliverCount == 1 || (minDeliverPrice > 0 && minDeliverPrice == maxDeliverPrice)) {
				string = minDeliverPrice+"";
			} else {
				string = minDeliverPrice + " - " + maxDeliverPrice;
			}

			minSendPrice.setText(Html
					.fromHtml("<font size='16' color='#FF8400'>" + string
							+ "</font><font size='16' color='#eb6020'>元</font>"));

		}
		choosePrice.setText("运费总价");
		// Uses a single value only for exactly one quote overall, or for equal nonzero totals.
		// With no quotes at all, both totals are 0, so the else branch shows "0.0~0.0".
		if ((pickCount + deliverCount + longFreightCount) == 1
				|| (mintotalPrice == maxtotalPrice && mintotalPrice != 0)) {
			freightCount.setText(Html
					.fromHtml("<font size='16' color='#FF8400'>" + mintotalPrice
							+ "</font>元"));
		} else {
			freightCount.setText(Html
					.fromHtml("<font size='16' color='#FF8400'>" + mintotalPrice
							+ "~" + maxtotalPrice + "</font>元"));
		}

		// The cast truncates the day count, so 2.7 is shown as 2.
		howDay.setText(Html
				.fromHtml("预计<font size='16' color='#FF8400'>" + (int) qp.minDuration
						+ "</font>天到"));
	}

	/**
	 * Scans the list for the smallest Price. An empty list returns Integer.MAX_VALUE.
	 */
	private int getMin(List<WaybillPriceQueryV3.Res1.ResponseFreight.PickUps> prices) {
		int newPrice = Integer.MAX_VALUE;
		for (int i = 0; i < prices.size(); i++) {
			WaybillPriceQueryV3.Res1.ResponseFreight.PickUps p = prices.get(i);
			if (newPrice > p.Price)
				newPrice = p.Price;
		}
		return newPrice;
	}

	private String[] mySpit(String param) {
		// Splits on single spaces. Two spaces in a row produce an empty element, which changes the
		// array length that initView and onClick test.
		String[] add = param.split(" ");
		return add;
	}

	@Override
	@OnClick({ 2131628495, 2131624098, 2131628474, 2131628479, 2131628484,
			2131628488, 2131628470, 2131628465 })
	public void onClick(View v) {
		// Each case matches a view id, and the ids in the @OnClick annotation are routed here.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		case R.id.long_distance:
			// Flags tell PickUpLvActivity which list it gets: "2" for priceType 1, "1" for pickup
			// and "0" for delivery.
			Intent intent3 = new Intent(this, PickUpLvActivity.class);
			intent3.putExtra("data", (Serializable) longFreightPrice);
			intent3.putExtra("flag", "2");
			startActivity(intent3);
			break;
		case R.id.pickrl:
			Intent intent2 = new Intent(this, PickUpLvActivity.class);
			intent2.putExtra("data", (Serializable) pickPrice);
			intent2.putExtra("flag", "1");
			startActivity(intent2);
			break;

		case R.id.sendrl:
			Intent intent = new Intent(this, PickUpLvActivity.class);
			intent.putExtra("data", (Serializable) deliverPrice);
			intent.putExtra("flag", "0");
			startActivity(intent);
			break;

		case R.id.neworder:
			// Users who are not logged in are sent to LoginActivity2, and none of the query data
			// is passed along.
			AccountMgr am = new AccountMgr(this);
			if (am.isLogin()) {
				Intent newIntent = new Intent(this, NewOrder2.class);
				StringBuffer StringBuffer = new StringBuffer();

				// Layout is start region;end region;start detail;end detail, with each region's
				// parts joined by spaces, for example "P C D;P2 C2;s;e". A split length other than
				// 2 or 3 adds no address part.
				if (startAddrs.length == 3 && endAddrs.length == 3) {
					StringBuffer
							.append(startAddrs[0]
									+ " "
									+ startAddrs[1]
									+ " "
									+ startAddrs[2]
									+ ";"
									+ endAddrs[0]
									+ " "
									+ endAddrs[1]
									+ " "
									+ endAddrs[2]
									+ ";"
									+ startDetailAddr
									+ ";"
									+ endDetailAddr);
				} else if (startAddrs.length == 3 && endAddrs.length == 2) {
					StringBuffer.append(startAddrs[0] + " " + startAddrs[1]
							+ " " + startAddrs[2] + ";" + endAddrs[0] + " "
							+ endAddrs[1] + ";" + startDetailAddr + ";"
							+ endDetailAddr);
				} else if (startAddrs.length == 2 && endAddrs.length == 3) {
					StringBuffer.append(startAddrs[0] + " " + startAddrs[1]
							+ ";" + endAddrs[0] + " " + endAddrs[1] + " "
							+ endAddrs[2] + ";" + startDetailAddr + ";"
							+ endDetailAddr);
				} else if (startAddrs.length == 2 && endAddrs.length == 2) {
					StringBuffer.append(startAddrs[0] + " " + startAddrs[1]
							+ ";" + endAddrs[0] + " " + endAddrs[1] + ";"
							+ startDetailAddr + ";" + endDetailAddr);
				}
				// Always appended, so weight and volume are the last two fields. A null value is
				// concatenated as "null".
				StringBuffer.append(";" + weight + ";" + volume);
				newIntent.putExtra("DEFAULT_TAB", 0);
				newIntent.putExtra("From_Query_Price", StringBuffer.toString());
				startActivity(newIntent);

			} else {
				startActivity(new Intent(this, LoginActivity2.class));
			}
			break;
		}
	}
}
