/*
 * Searches empty vehicles by the filters passed in from the calling activity and shows the results
 * page by page, ten per page. onCreate parses the ARG intent extra into arg. params() combines arg
 * with the sort chosen on the radio-group tabs, adds the next page index and encrypts the whole
 * query. Each tab change calls pullToRefresh, so getSortType is read again when the next request
 * is built. MyAdapter2 binds each Res.Item to a recycled row. Each row can dial the driver, and
 * its order button either opens NewOrderV31 with the vehicle, owner, service id and price or, when
 * no one is logged in, sends the user to login first.
 */
package com.talnenix.kxtxmember.ui.emptycar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.ui.carload.order.NewOrderV31;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class FragSearchEmptyCar extends FragWithList<FragSearchEmptyCar.Res.Item> implements View.OnClickListener {
	AccountMgr mgr;
	/**
	 * Filled once in onCreate from the ARG extra; params() reads it for every page request.
	 */
	RequestSearchCar arg;
	@ViewInject(R.id.radioGroup)
	RadioGroup tabs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller passes a serialized RequestSearchCar as a JSON string under ExtraKeys.ARG.
		String json = getActivity().getIntent().getStringExtra(ExtraKeys.ARG.toString());
		arg = JSON.parseObject(json, RequestSearchCar.class);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Fills the @ViewInject fields such as tabs from the inflated view, so this must run
		// before tabs is used on the next line.
		ViewUtils.inject(this, v);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				pullToRefresh();
			}
		});
		mgr = new AccountMgr(getActivity());
		return v;
	}	
	
	@Override
	protected MyAdapter<Res.Item> newAdapter() {
		return new MyAdapter2(this);
	}
	
	@Override
	protected int getLayout() {
		return R.layout.search_emptycar;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity a = getActivity();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
	}
	@Override
	protected IResponseWithList parseResponse(String s) {
		return JSON.parseObject(s, Res.class);
	}

	@Override
	protected String api() {
		return "empty/searchVehicleEmpty";
	}
	@Override
	protected boolean needDecrypt() {
		return false;
	}
	
	/**
	 * Maps the checked tab to a server sort key: radio0 gives "" (default order), radio1
	 * "scoreSort", radio2 "t.expect_price"; any other id, including -1 when nothing is checked,
	 * leaves "err".
	 */
	private String getSortType () {
		int id = tabs.getCheckedRadioButtonId();
		String s = "err";
		switch (id){
		case R.id.radio0:
			s = "";
			break;
		case R.id.radio1:
			s = "scoreSort";
			break;
		case R.id.radio2:
			s = "t.expect_price";
			break;			
		}
		return s;
	}
	@Override
	protected RequestParams params() {
		// The page size is fixed at 10 and currentPage comes from nextPageIndex(). arg.ratedLoad,
		// arg.carVolume and arg.sortType are never sent: the first two go as empty strings and the
		// sort comes from the tabs.
		JSONObject jo = new JSONObject();
		jo.put("pageSize", 10);
		jo.put("currentPage", nextPageIndex());
		jo.put("ownerPhone", arg.ownerPhone);
		jo.put("vehicleModel", arg.vehicleModel);
		jo.put("vehicleLong", arg.vehicleLong);
		jo.put("ratedLoad", "");
		jo.put("carVolume", "");
		jo.put("departArea", arg.departArea);
		jo.put("arriveArea", arg.arriveArea);
		jo.put("departTime", arg.departTime);
		jo.put("sortType", getSortType());
		jo.put("isBack", arg.isBack);
		RequestParams params = new RequestParams();
		try {
			// As in the publish list, the query is encrypted into one "data" field, and a failed
			// encryption returns null parameters.
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e) {
			params = null;
		}
		return params;
	}
	
	@Override
	protected boolean loadByPage() {
		return true;
	}

	@Override
	protected boolean isZtcApi() {
		return false;
	}

	public void onClick(View view) {
	}
	private static class ViewHolder {
		public TextView aging;
		public TextView from;
		public TextView to;
		public TextView shixiao;
		public TextView carNo;
		public TextView carInfo;
		public TextView keVolume;
		public TextView keWeight;
		public TextView dealNum;
		public TextView offerPrice;
		public TextView tel;
		public TextView order;
		public RatingBar ratingbar;
		public TextView evaluate_score;

		ViewHolder(View view) {
			aging = (TextView)view.findViewById(R.id.aging);
			from  = (TextView)view.findViewById(R.id.from);
			to    = (TextView)view.findViewById(R.id.to);
			shixiao   = (TextView)view.findViewById(R.id.shixiao);
			carNo     = (TextView)view.findViewById(R.id.carNo);
			carInfo   = (TextView)view.findViewById(R.id.carInfo);
			keVolume = (TextView) view.findViewById(R.id.keVolume);
			keWeight = (TextView) view.findViewById(R.id.keWeight);
			dealNum = (TextView) view.findViewById(R.id.dealNum);
			offerPrice = (TextView) view.findViewById(R.id.offerPrice);
			tel = (TextView) view.findViewById(R.id.tel);
			order = (TextView) view.findViewById(R.id.order);
			ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
			evaluate_score = (TextView) view.findViewById(R.id.evaluate_score);
		}
	}
	
	
	private static class MyAdapter2 extends MyAdapter<Res.Item> {
		public MyAdapter2(FragWithList<Res.Item> f) {
			super(f);
		}
		
		/**
		 * Views are reused through ViewHolder; listeners are rebound on every call so they capture
		 * the item now shown in the row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.vehicle_item_empty, null);
                holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			
			final Res.Item item = data.get(position);
			holder.tel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(item.driverPhone)) {
						Toast.makeText(context, "没有电话信息", Toast.LENGTH_SHORT).show();
					} else {
						String uri = "tel:" + item.driverPhone;
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse(uri));
						frag.startActivity(intent);
					}
				}
               
           });
		
			// When not logged in, LoginActivity2 is opened with a left-to-right transition; this
			// casts context to Activity, so the adapter's context must be an Activity.
			holder.order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if (!mgr.isLogin()) {
						context.startActivity(new Intent(context, LoginActivity2.class));                                  
                        ((Activity) context).overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
					} else {
						// CALLER is set to 1, and the vehicle id, owner id and this item's own id
						// (as the service id) go to NewOrderV31 along with the expected price as a
						// string.
						Intent i = new Intent(context, NewOrderV31.class);
						i.putExtra(ExtraKeys.CALLER.toString(), 1);
						i.putExtra(ExtraKeys.CAR_ID.toString(), item.vehicleId);
						i.putExtra(ExtraKeys.CAR_OWNER_ID.toString(), item.ownerId);
						i.putExtra(ExtraKeys.CAR_SERVICE_ID.toString(), item.id);
						i.putExtra(ExtraKeys.PRICE.toString(), item.expectPrice);
						context.startActivity(i);
					}
				}
			} );
			
			// nowDate is cut to its first 16 characters; a shorter one is shown whole and a null
			// one as empty.
			holder.aging.setText("预计发车时间："+(item.nowDate == null ? "" : item.nowDate.substring(0, Math.min(16, item.nowDate.length()))));
			holder.from.setText(item.departArea);
			holder.to.setText(item.arriveArea);
			// ageing is shown as a number of hours, with "小时" appended to the raw string.
			holder.shixiao.setText(item.ageing+"小时");
			holder.carNo.setText(item.vehicleNum);
			// Joins length and model as "<length>米/<model>", using the names from the response
			// rather than ids.
			holder.carInfo.setText(item.vehicleLongName+"米/"+item.vehicleModelName);
			// A missing or non-numeric synthesizeGrade shows as a zero rating.
			float grade = 0f;
			if (!TextUtils.isEmpty(item.synthesizeGrade)) {
				try {
					grade = Float.parseFloat(item.synthesizeGrade);
				} catch (NumberFormatException e) {
					grade = 0f;
				}
			}
			holder.ratingbar.setRating(grade);
			// The raw synthesizeGrade string is shown next to the stars, while the star rating
			// uses the parsed float from above.
			holder.evaluate_score.setText(item.synthesizeGrade+"分");
			holder.keWeight.setText("剩余载重："+item.tonnage);
			holder.keVolume.setText("剩余容积："+item.carVolume);
			holder.dealNum.setText(item.submitNum+"次");
			holder.offerPrice.setText(item.expectPrice+"元");
			return convertView;
		}
	}

	@Keep
	public static class Res extends ResNew implements IResponseWithList {
		/**
		 * The page's items; size() reports how many this page returned.
		 */
		public List<Item> data;

		public int size() {
			return data.size();
		}
		
		public Object data() {
			return data;
		}
		
		@Keep
		public static class Item {
			public String id; 					//	主键ID
			public String nowDate; 				//	当前时间
		    public String endDate; 				//  过期时间
		    public String ownerId;  			//  货车司机ID
		    public String vehicleId; 			//  车辆ID
		    public String driverPhone; 			//  司机电话
		    public String remark; 				//  备注
		    public String vehicleLongName; 		//	车长
		    public String vehicleModelName;		//	车型
		    public String vehicleNum; 			//	车牌号
		    public String ownerPhone; 			//	所属人手机号
		    public String expectPrice; 			//	预计价钱
		    public String tonnage; 				//	可载重
		    public String carVolume; 			//	可容积
		    public String volume; 				//	车辆容积
		    public String ratedLoad;            //  额定载重
		    public String isIssue; 				//  是否有效
		    public String departArea; 			//	出发地
		    public String arriveArea;	 		//	到达地
		    public String synthesizeGrade;		 //	得分
		    public String isBack; 				//  是否是回程
		    public String quoteNum; 			//	报价信息次数
		    public String submitNum; 			//	报价提交次数
		    public String ageing; 			//	货物时效
		    
		    /**
		     * Client-side flag only, flipped by toggleActions and not sent by the server.
		     */
		    public boolean actions_open;

			public boolean isActionsOpen() {
				return actions_open;
			}

			public void toggleActions() {
				this.actions_open = !this.actions_open;
			}
			
		}
	}
	
	/**
	 * 空车搜索参数
	 */
	@Keep
	public static class RequestSearchCar {
		/**
		 * Parsed from the ARG extra; fields are strings and may be empty, and params() forwards
		 * most of them unchanged.
		 */
		public String ownerPhone;
		public String vehicleModel;
		public String vehicleLong;
		public String ratedLoad;
		public String carVolume;
		public String departArea;
		public String arriveArea;
		public String departTime;
		public String sortType;
		public String isBack;
	}
}
