/*
 * List screen of earlier used addresses, shared by the sender and receiver pickers. api() and
 * params() give the request path and a request carrying the stored APP_MOBILE, and each subclass
 * names the response class that decides which address list fills the adapter. Each row shows
 * address, name and phone; tapping a row turns it into a People returned under EXTRA with
 * RESULT_OK.
 */
package com.talnenix.kxtxmember.v36;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

abstract public class PickPeople
		extends ActivityWithTitleAndList<UsedAddress> {

	public static final String EXTRA = "EXTRA";
	@ViewInject(R.id.lv)
	private ListView lv;

	@Override
	protected int getLayout() {
		return R.layout.pick_people_v35;
	}

	@Override
	protected void findViews() {
		super.findViews();
		lv = (ListView) findViewById(R.id.lv);
	}

	@Override
	protected void setup() {
		super.setup();
		ViewUtils.inject(this);
		showBtnRight();
	}

	@Override
	protected MyAdapter<UsedAddress> newAdapter() {
		return new MyAdapter<UsedAddress>(this);
	}

	/**
	 * Generic in T but always binds UsedAddress rows, using the inflater and data list inherited
	 * from the base adapter.
	 */
	protected static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<UsedAddress> {

		public MyAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row inflates people_list_item and keeps a ViewHolder in its
			// tag, a reused row takes the holder back, so findViewById runs once per row view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.people_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			UsedAddress item = data.get(position);
			// Province, city, area, other and house number are joined with spaces; a null part
			// prints as "null" through string concatenation.
			holder.tv_addr.setText(item.getProvince() + " " +
					item.getCity() + " " + item.getArea() + " " +
					item.getOther() + " " + item.getHouseNum());
			holder.tv_name.setText(item.getName());
			holder.tv_mobile.setText(item.getTel());
			return convertView;
		}

		private static class ViewHolder {

			public TextView tv_addr;
			public TextView tv_name;
			public TextView tv_mobile;

			ViewHolder(View view) {
				tv_addr = (TextView) view.findViewById(R.id.tv_addr);
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long aidr) {
		// Mapping: province to s__, city to _s_, area to __q, other to addr, house number to door;
		// addrId, lat and lon stay null.
		UsedAddress item = (UsedAddress) parent.getItemAtPosition(position);
		People p = new People();
		p.name = item.getName();
		p.mobile = item.getTel();
		p.s__ = item.getProvince();
		p._s_ = item.getCity();
		p.__q = item.getArea();
		p.addr = item.getOther();
		p.door = item.getHouseNum();
		Intent i = new Intent();
		i.putExtra(EXTRA, p);
		setResult(Activity.RESULT_OK, i);
		finish();
	}

	@Override
	protected String api() {
		return "order/api/order/getUsedAddress";
	}

	@Override
	protected Object params() {
		GetUsedAddress.Request req = new GetUsedAddress.Request();
		// The phone sent is the stored APP_MOBILE value, so the list holds that number's used
		// addresses.
		req.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
		return req;
	}

}
