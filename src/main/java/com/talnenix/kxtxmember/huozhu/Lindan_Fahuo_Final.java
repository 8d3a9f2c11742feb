/*
 * Confirms a less-than-truckload order before it is submitted. initPages parses the order info
 * from the "json" extra and takes the pickup company and the product from Serializable extras. It
 * shows the rating, duration, use count and the fee lines, then computes the total. Pressing OK
 * builds an AddOrder.Request from those same three objects and posts it to the add-order endpoint.
 * On the result dialog, ManagerActivity closes the screens it tracks.
 */
package com.talnenix.kxtxmember.huozhu;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.util.ManagerActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.order.api.order.AddOrder;
import com.talnenix.order.api.order.GetProducts;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.text.DecimalFormat;

@ContentView(R.layout.line_item_final)
public class Lindan_Fahuo_Final extends BaseActivity {

	@ViewInject(R.id.btn_ok) private Button btn_ok;
	@ViewInject(R.id.back) private ImageView back;
	@ViewInject(R.id.rating) private RatingBar rating;
	@ViewInject(R.id.title) private TextView title;
	@ViewInject(R.id.tv_name) private TextView tv_name;
	@ViewInject(R.id.tv_times) private TextView tv_times;
	@ViewInject(R.id.tv_duration) private TextView tv_duration;
	@ViewInject(R.id.tv_tihuo_fee) private TextView tv_tihuo_fee;
	@ViewInject(R.id.tv_yunshu_fee) private TextView tv_yunshu_fee;
	@ViewInject(R.id.tv_peisong_fee) private TextView tv_peisong_fee;
	@ViewInject(R.id.tv_amt) private TextView tv_amt;
	@ViewInject(R.id.linear_tihuo) private LinearLayout linear_tihuo;
	@ViewInject(R.id.linear_peisong) private LinearLayout linear_peisong;
	
	FragNewPartloadOrder.Info orderInfo;
	/**
	 * The total is set in initPages and sent by onOkClick, so initPages must run before the button
	 * can submit.
	 */
	private double fee_total;

	private GetProducts.PickupCompany pickupCompany;
	private GetProducts.ProductMsg productMsg;

	@Override
	public void initPages() {
		title.setText("选择产品");
		String json = getIntent().getStringExtra("json");
		orderInfo = JSON.parseObject(json, FragNewPartloadOrder.Info.class);
		Serializable exObj = getIntent().getSerializableExtra("pickupVO");
		Serializable exObj2 = getIntent().getSerializableExtra("productMsg");
		pickupCompany = (GetProducts.PickupCompany)exObj;
		productMsg = (GetProducts.ProductMsg)exObj2;

		// The rate, duration and price strings are parsed directly, so a null value or a
		// non-numeric one throws.
		rating.setRating(Float.parseFloat(productMsg.getRate()));
		tv_name.setText(pickupCompany.getEnterpriseName());
		double dDuration = Double.parseDouble(productMsg.getDuration());
		// The "#0" format rounds to whole hours, for example 36.6 becomes "37小时".
		tv_duration.setText(new DecimalFormat("#0").format(dDuration) + "小时");
		tv_times.setText(productMsg.getUses()+"笔");

		// The pickup fee counts only when shangmen is set, and the delivery fee only when peisong
		// is set.
		double price1 = 0;
		if (orderInfo.shangmen)
			price1 = Double.parseDouble(pickupCompany.getPrice());
		double price2 = Double.parseDouble(productMsg.getTransportPrice());
		double price3 = 0;
		if (orderInfo.peisong)
			price3 = Double.parseDouble(productMsg.getDeliveryPrice());

		String str1 = new DecimalFormat("#0.00").format(price1);
		String str2 = new DecimalFormat("#0.00").format(price2);
		String str3 = new DecimalFormat("#0.00").format(price3);

		// For example, with shangmen true and price 20, transport 100.5 and peisong false, the
		// total is 20 + 100.5 + 0 = 120.5, shown as "120.50".
		fee_total = price1 + price2 + price3;

		tv_tihuo_fee.setText("￥"+str1);
		tv_yunshu_fee.setText("￥"+str2);
		tv_peisong_fee.setText("￥"+str3);
		
		// The hidden rows are exactly those whose fee was left at 0 in the total.
		linear_tihuo.setVisibility(orderInfo.shangmen ? View.VISIBLE:View.GONE);
		linear_peisong.setVisibility(orderInfo.peisong ? View.VISIBLE:View.GONE);

		tv_amt.setText(new DecimalFormat("#0.00").format(fee_total));
		
		
		btn_ok.setOnClickListener(this);
	}

	private void onOkClick(){
		AddOrder.Request req = new AddOrder.Request();
		// The goods count is a string parsed by Integer.valueOf, so a non-numeric count throws
		// NumberFormatException.
		req.setGoodsNumber(Integer.valueOf(orderInfo.goods.count));
		req.setGoodsWeight(orderInfo.goods.weight);
		req.setGoodsVolume(orderInfo.goods.volume);
		req.setDeclaredValue(orderInfo.goods.value);
		req.setInsuranceFee(orderInfo.goods.baojiafei);//可不传
		
		// The fee strings are sent as received, whatever the options chosen; those choices travel
		// separately in setIsHomeDelivery and setDeliverType.
		req.setPickupFee(pickupCompany.getPrice());
		req.setDeliverFee(productMsg.getDeliveryPrice());
		req.setTransFee(productMsg.getTransportPrice());
		
		req.setChargeType(2);
		req.setBookingPickupDate(orderInfo.date);
		req.setBookingPickupTime(orderInfo.time);
		// The total is sent as the double's plain string, so 120.5 is sent as "120.5", not as the
		// two-decimal text on screen.
		req.setTotalFee(fee_total+"");
		
		req.setConsignerMobile(orderInfo.from.mobile);//对方
		req.setConsignerName(orderInfo.from.name);//对方
		req.setConsignerSex("1");//可不传
		req.setConsigneeMobile(orderInfo.to.mobile);//对方
		
		req.setGoodsName(orderInfo.goods.name);
		req.setPickupRemark(orderInfo.requirement);//备注
		req.setConsigneeName(orderInfo.to.name);//对方
		req.setConsignerAddrCode("");//可不传
		req.setConsignerProvince(orderInfo.from.s__);//发货城市
		req.setConsignerCity(orderInfo.from._s_);
		req.setConsignerCounty(orderInfo.from.__q);
		req.setConsignerAddrOther(orderInfo.from.addr);
		// Latitude is sent as the X coordinate and longitude as Y, and the consignee address below
		// is mapped the same way.
		req.setConsignerAddrX(orderInfo.from.lat);
		req.setConsignerAddrY(orderInfo.from.lon);

		req.setConsigneeAddrCode("");//可不传
		req.setConsigneeProvince(orderInfo.to.s__);
		req.setConsigneeCity(orderInfo.to._s_);
		req.setConsigneeCounty(orderInfo.to.__q);
		req.setConsigneeAddrOther(orderInfo.to.addr);
		req.setConsigneeAddrX(orderInfo.to.lat);
		req.setConsigneeAddrY(orderInfo.to.lon);
		
		req.setCarrierCompanyId(pickupCompany.getEnterpriseId());
		req.setCarrierCompanyName(pickupCompany.getEnterpriseName());
		req.setCarrierPointId(pickupCompany.getPointId());
		req.setCarrierPointName(pickupCompany.getPointName());
		req.setIsHomeDelivery(orderInfo.shangmen);
		// peisong true sends "1"; otherwise "2" is sent.
		req.setDeliverType(orderInfo.peisong ? "1" : "2");
		
		// The response is parsed as a SimpleResponse. The listener registers this activity with
		// ManagerActivity before calling finishActivity, so this screen is one of those the
		// manager tracks when it finishes.
		ApiCaller.call(this, "order/api/order/addOrder", req, true, false, new ApiCaller.AHandler(this, SimpleResponse.class, true
				, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ManagerActivity.getInstance().addActivity(Lindan_Fahuo_Final.this);
						ManagerActivity.getInstance().finishActivity();
					}
				}, null) {
		});
	}
	
	@Override
	public void onClickListener(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_ok:
			onOkClick();
			break;

		default:
			break;
		}
	}

}
