/*
 * Shows the current account's empty vehicles as a list, with no paging, and opens detail or dialer
 * screens from each row. FragWithList gets four things from the overrides here: the endpoint, the
 * encrypted request parameters, the decrypting response parser and the row adapter. onCreateView
 * builds mgr, and params() then reads the account phone through it. MyAdapter2 binds each Res.Item
 * to a recycled row through ViewHolder. A tap on a row serializes its item to JSON for
 * EmptyCarActivity, and jumpToAddEmptyCar opens the same activity with no item.
 */
package com.talnenix.kxtxmember.ui.emptycar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 空车发布
 */
public class FragEmptyCarPublish extends FragWithList<FragEmptyCarPublish.Res.Item> implements View.OnClickListener{
	/**
	 * Created in onCreateView; params() dereferences it, so any request built before that view
	 * exists would hit a null here.
	 */
	AccountMgr mgr;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mgr = new AccountMgr(getActivity());
		return v;
	}	
	
	@Override
	protected MyAdapter<Res.Item> newAdapter() {
		return new MyAdapter2(this);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
	}
	
	
	@Override
	protected IResponseWithList parseResponse(String s) {
		// If decryption throws, the trace is printed and the raw string is parsed as is, so the
		// fallback still yields a Res when the server sent plain JSON.
		try {
			s = EncryptionUtil.descrypt(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return JSON.parseObject(s, Res.class);
	}

	@Override
	protected String api() {
		return "/empty/searchVehicleEmpty";
	}
	@Override
	protected boolean needDecrypt() {
		return false;
	}
	
	@Override
	protected RequestParams params() {
		// Only ownerPhone carries a value; every other filter key is sent as an empty string so
		// the search is limited to this account's vehicles.
		JSONObject jo = new JSONObject();
		jo.put("ownerPhone", mgr.getVal(UniqueKey.APP_MOBILE));
		jo.put("vehicleModel", "");
		jo.put("vehicleLong", "");
		jo.put("ratedLoad", "");
		jo.put("carVolume", "");
		jo.put("departArea", "");
		jo.put("arriveArea", "");
		jo.put("departTime", "");
		jo.put("isBack", "");
		jo.put("sortType", "");
		RequestParams params = new RequestParams();
		try {
			// The whole JSON object is encrypted and sent as the single "data" field; if
			// encryption fails this method returns null instead of sending plain text.
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e) {
			params = null;
		}
		return params;
	}
	
	@Override
	protected boolean loadByPage() {
		return false;
	}

	public void onClick(View v) {
	}

	@Override
	protected boolean isZtcApi() {
		return false;
	}
	
	/**
	 * Caches the row's views once per inflated row so getView can skip findViewById when a row is
	 * recycled.
	 */
	private static class ViewHolder {
		public TextView aging;
		public TextView from;
		public TextView to;
		public TextView keVolume;
		public TextView keWeight;
		public TextView offerPrice;
		public TextView tel;
		public TextView carNum;

        ViewHolder(View view) {
			aging = (TextView)view.findViewById(R.id.aging);
			from  = (TextView)view.findViewById(R.id.from);
			to    = (TextView)view.findViewById(R.id.to);
			keVolume = (TextView) view.findViewById(R.id.keVolume);
			keWeight = (TextView) view.findViewById(R.id.keWeight);
			offerPrice = (TextView) view.findViewById(R.id.offerPrice);
			tel = (TextView) view.findViewById(R.id.tel);
			carNum = (TextView) view.findViewById(R.id.carNum);
		}
	}
	
	
	private static class MyAdapter2 extends MyAdapter<Res.Item> {
		public MyAdapter2(FragWithList<Res.Item> f) {
			super(f);
		}

		/**
		 * Returns at most the first 16 characters: a 19-character string keeps its first 16, a
		 * 10-character one is unchanged, and null gives "".
		 */
		private static String head16(String s) {
			return s == null ? "" : (s.length() > 16 ? s.substring(0, 16) : s);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView already carries its ViewHolder as its tag, so only a new row
			// is inflated and tagged.
			ViewHolder holder = null;
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.vehicle_item_empty2, null);
                holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			
			final Res.Item item = data.get(position);
			// The listeners are set again on every call because a recycled row may now show a
			// different item, and each closure must capture the current one.
			holder.tel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no phone number a short toast is shown; otherwise ACTION_DIAL opens the
					// dialer with the number filled in, without placing the call.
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
		
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent i=new Intent(frag.getActivity(), EmptyCarActivity.class);
					// The whole item travels as a JSON string under the key "EmptyCarActivity",
					// which the receiving activity has to parse back.
					String json = JSON.toJSONString(item);
					i.putExtra("EmptyCarActivity", json);
					frag.startActivity(i);
				}
			} );

			
			// Each date is cut to its first 16 characters; a shorter date is shown whole and a
			// null date as empty.
			holder.aging.setText("时效："+head16(item.nowDate)+"  -  "+head16(item.endDate));
			holder.from.setText(item.departArea);
			holder.to.setText(item.arriveArea);
			holder.keWeight.setText("可载重："+item.tonnage);
			holder.keVolume.setText("可容积："+item.carVolume);
			holder.offerPrice.setText("￥"+ item.expectPrice);
			holder.carNum.setText("车牌号："+item.vehicleNum);
			return convertView;
		}
	}
	
	
	
	/**
	 * 跳转发布界面
	 */
	public void jumpToAddEmptyCar() {
		// No extra is put on this intent, unlike the row tap, so EmptyCarActivity starts with no
		// item.
		Intent i = new Intent(getActivity(), EmptyCarActivity.class);
		startActivity(i);
	}
	
	@Keep
	public static class Res extends ResNew implements IResponseWithList {
		/**
		 * The list is read straight from the response; size() and data() both hand back this same
		 * field.
		 */
		public List<Item> data;

		@Override
		public int size() {
			return data.size();
		}
		
		@Override
		public Object data() {
			return data;
		}
		
		@Keep
		public static class Item {
			public String id; 					//	主键ID
			public String nowDate; 				//	当前时间
		    public String endDate; 				//  过期时间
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
		    
		    /**
		     * Row-local UI flag, not filled by the server; toggleActions flips it between true and
		     * false.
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

}
