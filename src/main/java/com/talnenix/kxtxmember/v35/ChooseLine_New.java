/*
 * Lists pickup stores for a part-load order passed in as JSON, shows each store's straight-line
 * distance from the destination coordinates, and opens the next shipping step for the store the
 * user taps. onCreate parses the JSON into orderInfo, Lat and Lng before calling super.onCreate,
 * then starts loadProcucts. That second call to the same API, read as ResponseExt2, fills
 * products, and it also forwards its response to the list handler. A tap on a store only moves on
 * when products is non-empty, and it passes along the JSON, the tapped store and the first
 * product.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.FragNewPartloadOrder;
import com.talnenix.kxtxmember.huozhu.Lindan_Fahuo_Final;
import com.talnenix.kxtxmember.util.ManagerActivity;
import com.talnenix.kxtxmember.v35h.Navi_Amap_new;
import com.talnenix.order.api.order.GetProducts;
import com.talnenix.vehicle.businessModel.NaviMapVo;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发货门店
 * 
 */
public class ChooseLine_New
		extends
			ActivityWithTitleAndList<GetProducts.PickupCompany> {
	/**
	 * Destination latitude and longitude as strings, set in onCreate and again in params(), and
	 * passed to the adapter as the distance origin.
	 */
	String Lat;
	String Lng;
	private TextView _t;
	/**
	 * Kept in this subclass so that newAdapter can hand the adapter this title view and these
	 * coordinates.
	 */
	private MyAdapter<GetProducts.PickupCompany> adapter;
	private String json;
	FragNewPartloadOrder.Info orderInfo; // 订单信息的前一页传入
	private long onCreateCounter = 0;
	/**
	 * Product price entries from loadProcucts. onItemClick refuses to continue while this is
	 * empty.
	 */
	ArrayList<GetProducts.ProductMsg> products = new ArrayList<>();

	private static class MyAdapter<T>
			extends
				ActivityWithTitleAndList.MyAdapter<GetProducts.PickupCompany> {
		private Context _Context;
		private TextView _title;
		public String new_lat;
		public String new_lng;

		public MyAdapter(Context ctx, String lat, String lng, TextView t) {
			super(ctx);
			_Context = ctx;
			new_lat = lat;
			new_lng = lng;
			_title = t;
		}

		/**
		 * Besides returning the size, writes the store count into the title whenever there is at
		 * least one row.
		 */
		@Override
		public int getCount() {
			if (data.size() > 0) {
				_title.setText("选择发货门店" + " (" + data.size() + ")");
			}
			return data.size();
		}

		private static class ViewHolder {
			public TextView tv_name;
			public TextView tv_tel;
			public TextView tv_addr;
			public TextView tv_km;
			public TextView tv_tihuo_fee;
			public ImageView img_point;
			public ImageView img_navi;

			ViewHolder(View view) {
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				tv_tel = (TextView) view.findViewById(R.id.tv_tel);
				tv_addr = (TextView) view.findViewById(R.id.tv_addr);
				tv_km = (TextView) view.findViewById(R.id.tv_km);
				tv_tihuo_fee = (TextView) view
						.findViewById(R.id.tv_tihuo_fee);
				img_point = (ImageView) view.findViewById(R.id.img_point);
				img_navi = (ImageView) view.findViewById(R.id.img_navi);
			}
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.line_item_new, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final GetProducts.PickupCompany item = data.get(position);

			// calculateLineDistance returns metres, so dividing by 1000 gives kilometres. Each
			// call to Double.parseDouble needs the coordinate strings to be numeric.
			float km_f = AMapUtils
					.calculateLineDistance(new LatLng(Double
							.parseDouble(new_lat),
							Double.parseDouble(new_lng)), new LatLng(Double
							.parseDouble(item.getPointLat()), Double
							.parseDouble(item.getPointLng())))
					/ 1000;
			String km_str;
			// Above 1 km the value is shown with one decimal, for example 1534 m gives "1.5千米".
			// Otherwise it is shown in whole metres, for example 0.5 km gives "500米".
			if (km_f > 1) {
				km_str = String.format("%.1f", km_f) + "千米";
			} else {
				km_str = (int) (km_f * 1000.0f) + "米";
			}

			String fname;
			// Names longer than 10 characters are cut to their first 10 characters plus "...".
			if (item.getPointName().length() > 10) {
				fname = item.getPointName().substring(0, 10) + "...";

			} else {
				fname = item.getPointName();
			}
			holder.tv_name.setText(fname);
			holder.tv_tel.setText(item.getPointTel());
			holder.tv_addr.setText(item.getPointAddr());
			holder.tv_tihuo_fee.setText("￥" + item.getPrice());
			holder.tv_km.setText(km_str);
			// Builds a route from the destination coordinates to this store and sends it to the
			// navigation screen as a JSON string under the NAVI_MAP_VO key.
			holder.img_navi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					double lat = Double.parseDouble(item.getPointLat());
					double lon = Double.parseDouble(item.getPointLng());

					NaviMapVo _vo = new NaviMapVo();
					_vo.Start_Type = 0;
					_vo.Start_Lat = "" + Double.parseDouble(new_lat);
					_vo.Start_Lng = "" + Double.parseDouble(new_lng);
					_vo.needMiddle = false;
					_vo.End_Type = 0;
					_vo.End_Lat = "" + lat;
					_vo.End_Lng = "" + lon;

					JSONObject obj = new JSONObject();
					obj.put(UniqueKey.NAVI_MAP_VO.toString(), _vo);
					Intent intent = new Intent(_Context, Navi_Amap_new.class);

					intent.putExtra(UniqueKey.NAVI_MAP_VO.toString(),
							obj.toJSONString());
					_Context.startActivity(intent);
				}
			});
			return convertView;
		}
	}// ~

	public static class ResponseExt extends BaseResponse {
		public Body body;

		@Override
		public Object getData() {
			return body;
		}

		/**
		 * Reads the store list out of the shared getProductPrice response; getResponseClz selects
		 * this type for the main list.
		 */
		public class Body
				extends
					GetProducts.NewReponse
				implements
					IObjWithList<GetProducts.PickupCompany> {

			@Override
			public List<GetProducts.PickupCompany> getList() {
				return getPickupCompanyList();
			}
		}
	}

	public static class ResponseExt2 extends BaseResponse {
		public Body body;

		@Override
		public Object getData() {
			return body;
		}

		/**
		 * Reads the product message list out of the same response; loadProcucts uses this type.
		 */
		public class Body
				extends
					GetProducts.NewReponse
				implements
					IObjWithList<GetProducts.ProductMsg> {

			@Override
			public List<GetProducts.ProductMsg> getList() {
				return getProductMsgList();
			}
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.choose_line_v38;
	}

	@Override
	protected MyAdapter<GetProducts.PickupCompany> newAdapter() {
		adapter = new MyAdapter<>(this, Lat, Lng, _t);
		return adapter;
	}

	@Override
	protected String api() {
		return "order/api/order/getProductPrice";
	}

	@Override
	protected Object params() {
		GetProducts.PriceRequest req = new GetProducts.PriceRequest();
		String json = getIntent().getStringExtra("json");
		orderInfo = JSON.parseObject(json, FragNewPartloadOrder.Info.class);
		req.setFromLocation(orderInfo.from.s__ + " "
				+ orderInfo.from._s_);
		req.setFromLat(orderInfo.from.lat);
		req.setFromLng(orderInfo.from.lon);
		req.setEndLocation(orderInfo.to.s__ + " " + orderInfo.to._s_);
		req.setEndLat(orderInfo.to.lat);
		Lat = orderInfo.to.lat;
		req.setEndLng(orderInfo.to.lon);
		Lng = orderInfo.to.lon;
		req.setWeight(orderInfo.goods.weight);
		req.setVolumn(orderInfo.goods.volume);
		// userType is 2 for a member and 1 otherwise.
		req.setuserType(mgr.isKxMember() ? 2 : 1);
		req.setIsSelfTake(orderInfo.peisong);

		return req;
	}

	/**
	 * Requests the same endpoint with the same parameters, but parses the result as ResponseExt2
	 * to obtain products. onResponse also passes the response to onListApiResponse.
	 */
	private void loadProcucts() {
		String api = api();
		Object jo = params();
		ApiCaller.call(this, api, jo, false, false, new ApiCaller.AHandler(
				this, ResponseExt2.class, false, null, null) {

			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String str = new String(bytes);
				super.onSuccess(i, headers, bytes);
			}

			@Override
			protected void onOk(Object data) {
				super.onOk(data);
				IObjWithList<GetProducts.ProductMsg> _s = (IObjWithList<GetProducts.ProductMsg>) data;
				products = (ArrayList<GetProducts.ProductMsg>) _s.getList();
			}


			@Override
			protected void onErr(ResponseHeader header) {
				super.onErr(header);
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes,
					Throwable throwable) {
				super.onFailure(i, headers, bytes, throwable);
			}

			@Override
			protected void onResponse(IResponse response) {
				onListApiResponse(response);
			}
		});
	}

	@Override
	protected Class<?> getResponseClz() {
		return ResponseExt.class;
	}

	@Override
	protected String getTitleText() {
		return "选择发货门店";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the store from the list itself rather than from the adapter field.
		GetProducts.PickupCompany item = (GetProducts.PickupCompany) parent
				.getItemAtPosition(position);// 拿到当前被点击的item的数据模型对象
		if(products.size()>0){
			// Registers this screen with ManagerActivity before moving on to the final shipping
			// screen.
			ManagerActivity.getInstance().addActivity(ChooseLine_New.this);
			Intent i = new Intent();
			i.putExtra("json", json);
			i.putExtra("pickupVO", item);
			i.putExtra("productMsg", products.get(0));
			i.setClass(ChooseLine_New.this, Lindan_Fahuo_Final.class);
			startActivity(i);
		}else{
			Toast.makeText(ChooseLine_New.this, "产品价格错误", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order JSON is parsed before super.onCreate, so json, orderInfo, Lat and Lng are
		// already set when base-class setup runs.
		json = getIntent().getStringExtra("json");
		orderInfo = JSON.parseObject(json, FragNewPartloadOrder.Info.class);
		Lat = orderInfo.to.lat;
		Lng = orderInfo.to.lon;
		super.onCreate(savedInstanceState);
		loadProcucts();
		onCreateCounter++;
	};

	@Override
	protected void setup() {
		super.setup();
		// Title view whose text the adapter's getCount updates with the store count.
		_t = (TextView) findViewById(R.id.title);
		hideDivider();
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The back view closes the screen; every other id goes to the base class.
			case R.id.back :
				onBackPressed();
				break;
			default : {
				super.onClick(view);
			}
		}
	}

	/**
	 * Replaces the empty-view text with a message that no transport route reaches the destination.
	 */
	@Override
	protected void setEmptyViewOnSuccess() {
		((TextView) findViewById(R.id.empty_text)).setText("目前没有到目的地的运输线路！");
	}
}
