/*
 * Shows a compact result for the same Intent extras as the fuller result screen. It sorts the
 * price response into per-type lists, counts, minimums and maximums, but displays only the route,
 * one total price and the day count. onCreate injects the views, reads the extras, then runs
 * initData and initView in that order, since the displayed total comes from initData. The click
 * handler covers back and new order, and new order builds the same semicolon-separated route,
 * weight and volume string before opening NewOrder2.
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

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 运费查询的结果展示界面
 * <p>
 *
 */
@ContentView(R.layout.waybillpricequery_onev3_2)
public class WaybillPriceQueryV3_One_2 extends RootActivity implements
		View.OnClickListener {

	@ViewInject(R.id.back)
	private ImageView back;

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.dayResultTV)
	private TextView dayResultTV;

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

	@ViewInject(R.id.list)
	private ListView pickup;

	@ViewInject(R.id.pickrl)
	private RelativeLayout pickRl;

	
	@ViewInject(R.id.distancePriceTV)
	private TextView distancePriceTV;


	/**
	 * The two region strings are split by spaces in initView; index 1 is shown as the city and
	 * index 2 as the district.
	 */
	private String fromCity2, toCity2;
	private String startDetailAddr, endDetailAddr;
	private String[] startAddrs, endAddrs;
	private WaybillPriceQueryV3.QueryPriceResponse qp;
	private List<WaybillPriceQueryV3.Price> pickPrice;
	private List<WaybillPriceQueryV3.Price> deliverPrice;
	private List<WaybillPriceQueryV3.Price> longFreightPrice;
	private String weight, volume;
	/**
	 * Each minimum starts at 0, and initData treats 0 as "not yet set".
	 */
	private double maxPickPrice = 0.0, minPickPrice = 0.0,
			maxDeliverPrice = 0.0, minDeliverPrice = 0.0,
			maxlongFreightPrice = 0.0, minlongFreightPrice = 0;
	/**
	 * maxtotalPrice is the only total that initView displays.
	 */
	private double maxtotalPrice = 0.0;
	private double mintotalPrice = 0.0;
	private int pickCount = 0, deliverCount = 0, longFreightCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The annotated fields stay null until this runs, so it must come before initView.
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

		// With no response or no prices, every total stays 0.0 and the screen shows "0.0".
		if (qp != null && qp.prices != null && qp.prices.size() > 0) {
			pickPrice = new ArrayList<WaybillPriceQueryV3.Price>(0);
			deliverPrice = new ArrayList<WaybillPriceQueryV3.Price>(0);
			longFreightPrice = new ArrayList<WaybillPriceQueryV3.Price>(0);

			for (WaybillPriceQueryV3.Price p : qp.prices) {
				if (p.priceType == 1) {
					longFreightPrice.add(p);

					// Seeding depends on the minimum still being 0 rather than on a count. Prices
					// 30 then 50 give a minimum of 30, but 0 then 40 give 40, because the 0 is
					// overwritten by the next price.
					if (minlongFreightPrice == 0) {
						minlongFreightPrice = p.price;
					}
					minlongFreightPrice = getMinNum(minlongFreightPrice, p.price);
					maxlongFreightPrice = getMaxNum(maxlongFreightPrice, p.price);

					longFreightCount++;
				} else if (p.priceType == 2) {
					pickPrice.add(p);

					if (minPickPrice == 0) {
						minPickPrice = p.price;
					}
					minPickPrice = getMinNum(minPickPrice, p.price);
					maxPickPrice = getMaxNum(maxPickPrice, p.price);

					pickCount++;
				} else if (p.priceType == 3) {
					deliverPrice.add(p);

					if (minDeliverPrice == 0) {
						minDeliverPrice = p.price;
					}
					minDeliverPrice = getMinNum(minDeliverPrice, p.price);
					maxDeliverPrice = getMaxNum(maxDeliverPrice, p.price);

					deliverCount++;
				}
			}

			// Each type contributes its own maximum, and a type with no quotes adds 0.0.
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
			// The split length decides whether the district is shown: three parts show it, other
			// lengths hide it.
			startAddrs = mySpit(fromCity2);
			if (fromCity2.contains(" ") && startAddrs.length == 3) {

				fromCity.setText(startAddrs[1]);

				fromDistrict.setVisibility(View.VISIBLE);
				fromDistrict.setText(startAddrs[2]);
			} else {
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

		// Example: a priceType 1 maximum of 120 and a pickup maximum of 30 display "150.0元".
		distancePriceTV.setText(Html
				.fromHtml("<font size='16' color='#FF8400'>" + maxtotalPrice
						+ "</font><font size='16' color='#eb6020'>元</font>"));

		// Without a response, the day text is left as the layout sets it.
		if (qp != null) {
			dayResultTV.setText((int) qp.minDuration + "天");
		}
	}

	/**
	 * Returns the smallest Price, or Integer.MAX_VALUE for an empty list.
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
		// Consecutive spaces give empty elements, which changes the length checks below.
		String[] add = param.split(" ");
		return add;
	}

	@Override
	@OnClick(2131628495)
	public void onClick(View v) {
		// The @OnClick annotation lists one id, and both cases compare against R.id values.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		case R.id.neworder:
			AccountMgr am = new AccountMgr(this);
			// Users who are not logged in go to LoginActivity2, and nothing from the query is
			// passed.
			if (am.isLogin()) {
				Intent newIntent = new Intent(this, NewOrder2.class);
				StringBuffer StringBuffer = new StringBuffer();

				// Builds start region;end region;start detail;end detail. Only splits of two or
				// three parts add this part.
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
				// Weight and volume are always the last two fields, and a null value appears as
				// "null".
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
