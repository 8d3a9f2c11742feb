/*
 * Shows a searchable list of car numbers passed in through the "List_Extra" intent extra and opens
 * the map screen for the one the user taps. Each edit to et_car stores a trimmed, upper-cased
 * query in key, and filter() refills the adapter with the entries that contain it. The adapter
 * reads et_car again in getView to highlight the matched part of each row. ViewUtils.inject must
 * run before the injected views are used, and the adapter keeps its own copy of the list, so
 * filtering never changes mlist.
 */
package com.talnenix.kxtxmember.v3.familiarvehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each row is one car-number string; the activity listens for both the back/delete clicks and list
 * item taps.
 */
@ContentView(R.layout.my_familiar_search)
public class MyFamiliarVechicle_Search extends RootActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	protected ListView lv;
	private MyAdapter _MyAdapter;
	@ViewInject(R.id.back)
	ImageView back;

	@ViewInject(R.id.et_car)
	public EditText et_car;

	@ViewInject(R.id.iv_delete)
	ImageView iv_delete;

	LinearLayout emptyView;

	/**
	 * The full list as received, used as the source for every filter pass; the adapter only ever
	 * sees copies of it.
	 */
	private ArrayList<String> mlist;

	/**
	 * Starts empty, which makes filter() show the whole list.
	 */
	private String key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// back, et_car and iv_delete stay null until this injection runs, so listeners are
		// attached only after it.
		ViewUtils.inject(this);
		lv = (ListView) findViewById(android.R.id.list);
		iv_delete.setOnClickListener(this);
		emptyView = (LinearLayout) findViewById(android.R.id.empty);
		lv.setDivider(null);
		emptyView.setVisibility(View.GONE);
		// Null when the extra is absent, which is handled just below.
		mlist = (ArrayList<String>) getIntent().getSerializableExtra(
				"List_Extra");
		if (mlist != null) {
			// The empty view is shown here only when a list was passed but had no entries;
			// filter() does not change it afterwards.
			emptyView.setVisibility(mlist.size() > 0 ? View.GONE : View.VISIBLE);
		} else {
			// An empty list stands in for a missing extra so that the adapter and filter() have
			// something to iterate.
			mlist = new ArrayList<String>();
		}
		_MyAdapter = new MyAdapter(this, mlist);
		lv.setAdapter(_MyAdapter);
		lv.setOnItemClickListener(this);
		back.setOnClickListener(this);

		et_car.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// For example, " ab1 " becomes "AB1", which filter() and getView both compare
				// against upper-cased items.
				key = s.toString().trim().toUpperCase();

				if (!TextUtils.isEmpty(key)) {
					iv_delete.setVisibility(View.VISIBLE);
				} else {
					iv_delete.setVisibility(View.GONE);
				}
				// Also runs when iv_delete clears the field, which restores the full list.
				filter();
			}
		});

	}

	/**
	 * Matching ignores case and checks for a substring anywhere in the item. With mlist ["abc123",
	 * "XYZ9"] and key "C1", new_list becomes ["ABC123"], and matches are added in upper case. With
	 * an empty key, new_list is mlist itself.
	 */
	private void filter() {
		ArrayList<String> list;
		if (mlist == null) {
			list = new ArrayList<String>();
		} else {
			list = mlist;
		}
		ArrayList<String> new_list = new ArrayList<String>();
		if (!TextUtils.isEmpty(key)) {
			Iterator<String> iter = list.iterator();
			while (iter.hasNext()) {
				String s = iter.next();
				s = s.toUpperCase();
				if (s.contains(key)) {
					new_list.add(s);
				}
			}
		} else {
			new_list = list;
		}

		// clear() empties only the adapter's cloned list, so mlist survives even when new_list is
		// mlist.
		_MyAdapter.clear();
		_MyAdapter.addMore(new_list);
		_MyAdapter.notifyDataSetChanged();

	}

	/**
	 * Static, so it reaches the activity only through mcontext, which getView casts to
	 * MyFamiliarVechicle_Search to read et_car.
	 */
	private static class MyAdapter extends BaseAdapter {
		Context mcontext;
		private LayoutInflater inflater;
		ArrayList<String> mData;
		public final String new_key = "";

		public MyAdapter(Context ctx, ArrayList<String> data) {
			mcontext = ctx;
			inflater = LayoutInflater.from(mcontext);
			// The clone keeps clear() and addMore() from touching the activity's mlist.
			mData = (ArrayList<String>) data.clone();

		}

		@Override
		public int getCount() {
			return mData.size();
		}

		public void clear() {

			this.mData.clear();
		}

		public void addMore(List<String> datas) {

			this.mData.addAll(datas);
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they change whenever filtering reorders the rows.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			try {
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.my_familiar_line_item, null);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				} else {
					// A recycled row carries its ViewHolder in the tag, so findViewById is
					// skipped.
					holder = (ViewHolder) convertView.getTag();
				}

				String item = mData.get(position);
				// Upper-casing matches the upper-cased query, so the indexOf below ignores case.
				item = item.toUpperCase();
				// The live et_car text is used here, trimmed the same way as the key. For example, item
				// "ABC123" with text "c1" gives index 2, head "AB", body "C1" and tail "23". Empty
				// text gives index 0, so the whole item lands in tail.
				int index = item
						.indexOf(((MyFamiliarVechicle_Search) mcontext).et_car
								.getText().toString().trim().toUpperCase());

				String head = item.substring(0, index);

				String body = ((MyFamiliarVechicle_Search) mcontext).et_car
						.getText().toString().trim().toUpperCase();

				String tail = item.substring(body.length() + index,
						item.length());

				// highlight the matched part of the car number
				String all = head + "<font color='#ff6f01'>" + body + "</font>"
						+ tail;

				holder.carnum.setText(Html.fromHtml(all));
			} catch (Exception e) {
			}
			return convertView;
		}

		/**
		 * Caches the single TextView lookup per inflated row.
		 */
		private static class ViewHolder {
			public TextView carnum;

			ViewHolder(View view) {
				carnum = (TextView) view.findViewById(R.id.carnum);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position,
			long arg3) {

		// This is the adapter's string, which is upper case if the row came from a filter pass.
		String carstr = (String) list.getItemAtPosition(position);

		Intent i = new Intent(this, MyFamiliarVehicle_Map.class);
		i.putExtra(UniqueKey.CAR_NO.toString(), carstr);
		// Closes the activities above an existing MyFamiliarVehicle_Map in the task, this one
		// included. When the existing instance receives the intent, its onNewIntent reads the same
		// CAR_NO extra.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		case R.id.iv_delete:
			// Clearing the text fires afterTextChanged, which hides iv_delete and refilters with
			// an empty key.
			et_car.setText("");
			break;

		default:
			break;
		}

	}

}
