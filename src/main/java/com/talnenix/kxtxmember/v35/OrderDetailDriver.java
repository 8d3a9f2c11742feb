/*
 * Shows one order's details, fetched from the order API by the "id" extra, and lets the user open
 * the goods, consigner, consignee and fee screens or navigate from the current location to the
 * consignee address. setup shows the right button and then calls loadData. loadData hides the
 * content and action views and sends the request. On success it stores the result in mData, fills
 * every view and finally calls setBtn. mData stays null until that response arrives, so anything
 * that reads it depends on the load having finished. Subclasses change the button behaviour by
 * overriding setBtn, getBtnRightText and onBtnRightClick.
 */
package com.talnenix.kxtxmember.v35;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.MapCode4Pay;
import com.talnenix.kxtxmember.constant.MapOrderStatus;
import com.talnenix.kxtxmember.constant.MapSettlement;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.v35h.Navi_Amap_new;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.api.task.GetOrderTMSInfo;
import com.talnenix.tms.vo.OrderDetailResult;
import com.talnenix.vehicle.businessModel.NaviMapVo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailDriver extends ActivityWithTitleBar {
	@ViewInject(R.id.ll_track)
	protected LinearLayout ll_track;
	@ViewInject(R.id.btn0)
	protected Button btn0;
	@ViewInject(R.id.btn1)
	protected Button btn1;
	@ViewInject(R.id.btn2)
	protected Button btn2;

	@ViewInject(R.id.ll_smth)
    LinearLayout ll_smth;
    @ViewInject(R.id.tv_tihuo_time)
    TextView tv_tihuo_time;
    @ViewInject(R.id.tv_tihuo_requirement)
    TextView tv_tihuo_requirement;

    protected TextView tv_ziti;
    protected TextView tv_peisong;
	
	/**
	 * getName gives the label for a status code and getColor gives a color resource id, which onOk
	 * resolves and applies to the status text and its border.
	 */
	protected MapOrderStatus mapStatus = new MapOrderStatus(); // 状态编码与标签
	protected MapCode4Pay mapCode4Pay = new MapCode4Pay(); // 支付系统status编码以及TMSor中status编码
	protected MapSettlement mapSettlement = new MapSettlement(); // 结算方式
	
	@Override
    protected int getLayout() {
        return R.layout.order_detail_v35;
    }
	@Override
	protected String getTitleText() {
		return "订单详情";
	}
	@Override
	protected void findViews() {
		// Each view is looked up explicitly after super.findViews. tv_ziti and tv_peisong have no
		// @ViewInject annotation, so this lookup is the only thing that sets them.
		super.findViews();
		v_content = findViewById(R.id.v_content);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_status = (TextViewBorder) findViewById(R.id.tv_status);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_goods0 = (TextView) findViewById(R.id.tv_goods0);
		tv_goods1 = (TextView) findViewById(R.id.tv_goods1);
		tv_from = (TextView) findViewById(R.id.tv_from);
		tv_to = (TextView) findViewById(R.id.tv_to);
		tv_cost = (TextView) findViewById(R.id.tv_cost);

		ll_smth = (LinearLayout) findViewById(R.id.ll_smth);
        tv_tihuo_time = (TextView) findViewById(R.id.tv_tihuo_time);
        tv_tihuo_requirement = (TextView) findViewById(R.id.tv_tihuo_requirement);
		ll_track = (LinearLayout) findViewById(R.id.ll_track);
		btn0 = (Button) findViewById(R.id.btn0);
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
        tv_ziti = (TextView) findViewById(R.id.tv_ziti);
        tv_peisong = (TextView) findViewById(R.id.tv_peisong);
	}
	@Override
	protected String getBtnRightText() {
		return "导航";
	}
	@Override
    protected void setup() {
        super.setup();
        // The button is shown before any data exists; onBtnRightClick ignores clicks until mData
        // is filled.
        showBtnRight();
        loadData();
    }
	/**
	 * With a null result all three buttons are disabled; a non-null result leaves them unchanged
	 * here. Subclasses call this first and then apply their own rules.
	 */
	protected void setBtn(OrderDetailResult obj){
		if(obj == null){
			btn0.setEnabled(false);
			btn1.setEnabled(false);
			btn2.setEnabled(false);
		}
	}
	@ViewInject(R.id.tv_num)
	TextView tv_num; // 订单号
	@ViewInject(R.id.tv_status)
	TextViewBorder tv_status; // 订单状态
	@ViewInject(R.id.tv_time)
	TextView tv_time; // 开单时间
	
	@ViewInject(R.id.tv_goods0)
	TextView tv_goods0; // 货物名称
	@ViewInject(R.id.tv_goods1)
	TextView tv_goods1; // 其他
	
	@ViewInject(R.id.tv_from)
	TextView tv_from; // 起始点
	@ViewInject(R.id.tv_to)
	TextView tv_to; // 终点
	
	@ViewInject(R.id.tv_cost)
	TextView tv_cost; // 花费
	
	@ViewInject(R.id.v_content)
	View v_content;

	@Override
	public void onClick(View view){
		// Ids not matched here fall through to the superclass handler.
		switch (view.getId()) {
		case R.id.ll_goods: // 货物信息
            gotoGoods();
			break;
		case R.id.ll_from: // 发货人
            gotoFrom();
			break;
		case R.id.ll_to: // 收货人
            gotoTo();
			break;
		case R.id.ll_cost: // 运费
            gotoCost();
			break;
			
		default:
			super.onClick(view);
			break;
		}
	}
	
	// 货物信息
	private void gotoGoods(){
		// names and vals are parallel lists: entry n of NAME labels entry n of VALS, so any new
		// row must be added to both at the same position. Values are joined to a unit by string
		// concatenation, so a weight of 12.5 is shown as "12.5公斤".
		List<String> names = new ArrayList<String>();
		List<String> vals = new ArrayList<String>();
		names.add("货物名称");
		names.add("货物件数");
		names.add("重量");
		names.add("重量单价");
		names.add("体积");
		names.add("体积单价");
		names.add("声明价值");
		vals.add(mData.getGoodsName());
		vals.add(mData.getGoodsNumber() + "件");
		vals.add(mData.getGoodsWeight() + "公斤");
		vals.add(mData.getWeightPrice() + "元");
		vals.add(mData.getGoodsVolume() + "方");
		vals.add(mData.getVolumePrice() + "元");
		vals.add(mData.getDeclaredValue() + "元");
		Intent i = new Intent(this, InfoList.class);
		i.putExtra("TITLE", "货物信息");
		// Only the goods screen asks InfoList for separator lines.
		i.putExtra("needLine", true);
		i.putExtra("NAME", names.toArray(new String[]{}));
		i.putExtra("VALS", vals.toArray(new String[]{}));
		startActivity(i);
	}

	// 发货人
	private void gotoFrom(){
		List<String> names = new ArrayList<String>();
		List<String> vals = new ArrayList<String>();
		names.add("姓名");
		names.add("客户名称");
		names.add("手机号");
		names.add("电话");
		names.add("所在地区");
		names.add("详细地址");
		vals.add(mData.getConsignerName());
		vals.add(mData.getConsignerCompanyName());
		vals.add(mData.getConsignerMobile());
		vals.add(mData.getConsignerTelephone());
		vals.add(mData.getConsignerAddrProvince() + " " + mData.getConsignerAddrCity() + " " + mData.getConsignerAddrArea());
		vals.add(mData.getConsignerAddrOther());
		Intent i = new Intent(this, InfoList.class);
		i.putExtra("TITLE", "发货人信息");
		i.putExtra("NAME", names.toArray(new String[]{}));
		i.putExtra("VALS", vals.toArray(new String[]{}));
		startActivity(i);
	}

	// 收货人
	private void gotoTo(){
		List<String> names = new ArrayList<String>();
		List<String> vals = new ArrayList<String>();
		names.add("姓名");
		names.add("客户名称");
		names.add("手机号");
		names.add("电话");
		names.add("所在地区");
		names.add("详细地址");
		vals.add(mData.getConsignee());
		vals.add(mData.getConsigneeCompanyName());
		vals.add(mData.getConsigneeMobile());
		vals.add(mData.getConsigneePhone());
		vals.add(mData.getConsigneeAddrProvince() + " " + mData.getConsigneeAddrCity() + " " + mData.getConsigneeAddrArea());
		vals.add(mData.getConsigneeAddrOther());
		Intent i = new Intent(this, InfoList.class);
		i.putExtra("TITLE", "收货人信息");
		i.putExtra("NAME", names.toArray(new String[]{}));
		i.putExtra("VALS", vals.toArray(new String[]{}));
		startActivity(i);
	}

	// 费用
	private void gotoCost(){
		Intent i = new Intent(this, OrderDetailFee.class);
		// The whole order is passed as an extra, and OrderDetailFee reads it back with
		// getSerializableExtra.
		i.putExtra("data", mData);
		startActivity(i);
	}

	// ====== 右边按钮
	@Override
	protected void onBtnRightClick(View view) {
		// Before loadData succeeds there is no consignee address to navigate to.
		if (mData == null) {
			return;
		}
		// The location arrives asynchronously. An ecode of 0 starts navigation with the fix, and
		// any other code only shows a toast.
		locationHelper.request(this, new OnLocationGetListener() {
            @Override
            public void onLocationGet(int ecode, AMapLocation location) {
                if (ecode == 0) {
                    navi(location.getLatitude(), location.getLongitude());
                } else {
                	Toast.makeText(OrderDetailDriver.this, "无法获取当前位置，请确认打开了网络或者GPS", Toast.LENGTH_SHORT).show();
                }
            }
        });
	}
	/**
	 * The helper is stopped in onDestroy.
	 */
	private LocationHelper locationHelper = new LocationHelper();
	// 当前位置到收货点的导航
	private void navi(double fromLat, double fromLon){
		NaviMapVo vo = new NaviMapVo();

		vo.needNavi = true; // 是否需要进行自动导航

		// 起点
		vo.Start_Type = 0;
		// The start point is given as coordinates, turned into strings by concatenation with "".
		vo.Start_Lat = "" + fromLat;
		vo.Start_Lng = "" + fromLon;

		// 途中点
		vo.needMiddle = false;

		// 终点
		vo.End_Type = 2;
		// The end point is given as address text rather than coordinates. The keyword joins
		// province, city, area and detail with no separator, unlike the spaced form shown in
		// tv_to.
		vo.End_City = mData.getConsigneeAddrCity();
		vo.End_District = mData.getConsigneeAddrArea();
		vo.End_Keyword = mData.getConsigneeAddrProvince() + mData.getConsigneeAddrCity() + mData.getConsigneeAddrArea() + mData.getConsigneeAddrOther(); 
		vo.Show_End_City_Name = mData.getConsigneeAddrCity();

		// The value object is wrapped in a JSON object under the NAVI_MAP_VO key, and that JSON
		// text is sent under the same key, so the receiver has to unwrap that key.
		JSONObject all = new JSONObject();
		all.put(UniqueKey.NAVI_MAP_VO.toString(), vo);
		Intent i = new Intent(this, Navi_Amap_new.class);
		i.putExtra(UniqueKey.NAVI_MAP_VO.toString(), all.toJSONString());
		startActivity(i);
	}
	
	@Override
	protected void onDestroy() {
		// The location helper is stopped before the activity is torn down.
		locationHelper.stop();
		super.onDestroy();
	}

	protected OrderDetailResult mData; // 订单信息
	protected void loadData(){
		// Everything starts hidden. onOk reveals only v_content; the track row and the buttons
		// stay gone here, and a subclass has to show them itself.
		v_content.setVisibility(View.INVISIBLE);
		ll_track.setVisibility(View.GONE);
		btn0.setVisibility(View.GONE);
		btn1.setVisibility(View.GONE);
		btn2.setVisibility(View.GONE);
		
		GetOrderTMSInfo.Request req = new GetOrderTMSInfo.Request();
		// The order id comes from the launching intent's "id" extra.
		String id = getIntent().getStringExtra("id");
		req.setId(id);
		// The response is parsed as ResponseExt, whose getData supplies the OrderDetailResult that
		// onOk receives.
		ApiCaller.call(this, "order/api/task/getOrderTMSInfo", req, 
			true, false,
			new ApiCaller.AHandler(OrderDetailDriver.this, ResponseExt.class, true, null, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                // Clicking the handler's dialog button leaves this screen through
	                // onBackPressed.
	                onBackPressed();
	            }
	        }) {
				@Override
				protected void onOk(Object data) {
					v_content.setVisibility(View.VISIBLE);
					
					OrderDetailResult obj =  (OrderDetailResult) data;
					// mData is assigned before any view is filled. From here on the right button,
					// the detail screens and setBtn can read it.
					mData = obj;
					tv_num.setText("订单号：" + obj.getOrderNo());
					tv_time.setText(obj.getDealTime());
					tv_status.setText(mapStatus.getName(obj.getStatus()));
					
					// The status maps to a color resource id, which is resolved to a color int
					// once and used for both the text and the border so they always match.
					int colorInt = OrderDetailDriver.this.getResources().getColor(mapStatus.getColor(obj.getStatus()));
					tv_status.setTextColor(colorInt);
					tv_status.setBorderColor(colorInt);
					tv_goods0.setText(obj.getGoodsName());
					// For example, 3 pieces, 12 kg and 0.5 m³ are shown as "3件 | 12公斤 | 0.5方".
					tv_goods1.setText(obj.getGoodsNumber() + "件" + " | " + obj.getGoodsWeight() + "公斤" + " | " + obj.getGoodsVolume() + "方");
					tv_from.setText(
							obj.getConsignerAddrProvince() + " " + 
							obj.getConsignerAddrCity() + " " + 
							obj.getConsignerAddrArea() + " " + 
							obj.getConsignerAddrOther() + "\n" + 
							obj.getConsignerName()	+ " " + 
							obj.getConsignerMobile());
					tv_to.setText(
							obj.getConsigneeAddrProvince() + " " + 
							obj.getConsigneeAddrCity() + " " + 
							obj.getConsigneeAddrArea() + " " + 
							obj.getConsigneeAddrOther() + "\n" + 
							obj.getConsignee() + " " + 
							obj.getConsigneeMobile());
					tv_cost.setText(obj.getTotalFee() + "元");

                    // Two independent flags drive these views: isHomeDelivery is read as a field
                    // and getIsDelivery through its getter.
                    tv_ziti.setText(obj.isHomeDelivery ? "上门自提" : "门店发货");
                    tv_peisong.setText(obj.getIsDelivery() ? "配送" : "自提");

                    // 上门自提就显示时间和要求
                    ll_smth.setVisibility(obj.isHomeDelivery ? View.VISIBLE : View.GONE);
                    // The pickup time and remark are filled even when ll_smth is hidden.
                    tv_tihuo_time.setText(obj.getBookingPickupDate() + " " + obj.getBookingPickupTime());
                    tv_tihuo_requirement.setText(obj.getPickupRemark());
					
					// 按钮状态
					setBtn(obj);
				}
			});
	}
	
	/**
	 * body holds the parsed API response, and getData unwraps the order detail from it for onOk.
	 */
	public static class ResponseExt extends BaseResponse{
		public GetOrderTMSInfo.Response body;
		@Override
		public Object getData() {
			return body.getOrderDetailResult();
		}
	}
}
