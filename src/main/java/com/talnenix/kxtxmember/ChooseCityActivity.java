/*
 * Lets the user pick a city and returns it to the calling activity as a result. On creation a
 * background task reads a JSON string from Config and turns each city key into an Item with
 * uppercased pinyin. It then sorts the items by pinyin, inserts a letter header before each new
 * initial, and puts a current-city row and a hot-city row at positions 0 and 1. The finished list
 * feeds the lettered list adapter and is kept in data4Search, which the search adapter copies and
 * filters on each keystroke. The letter bar scrolls the lettered list, and every city choice ends
 * in _return.
 */
package com.talnenix.kxtxmember;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.util.InputUtil;
import com.talnenix.kxtxmember.util.PinYin;
import com.talnenix.kxtxmember.view.ABCView;
import com.talnenix.kxtxmember.view.CurrentCityView;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.kxtxmember.view.HotCityView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	选择城市
 */
public class ChooseCityActivity extends RootActivity
	implements View.OnClickListener {
	/**
	 * Intent extra key under which _return puts the chosen city name.
	 */
	public static final String CITY_NAME = "CITY_NAME";
	/**
	 * Request code used by startForResult; callers match it in onActivityResult.
	 */
	public static final int RQ_CODE = 100;

	private Config config;
	/**
	 * Full list built by ParseJsonTask, headers included; it stays null until the task posts its
	 * result, so a search typed before then works on an empty list.
	 */
	private List<Item> data4Search;

	private FrameLayout frame_abc;
	private ListView listview_abc, listview_search;
	private ABCView abcView;
	private AdapterABC adapter_abc;
	private AdapterSearch adapter_search;
	private LinearLayout searchLayout1, searchLayout2;
	private EditTextWithClear searchEdt;

	private FrameLayout indexLayout;
	private TextView indexTv;
	private ImageView indexIv;

	private PinYin pinYin = new PinYin();
	private ParseJsonTask task;
	/**
	 * True while the search layout is shown; onBackPressed reads it to leave search instead of
	 * closing the screen.
	 */
	private boolean isSearchMode = false;

	public static void startForResult(Activity activity) {
		activity.startActivityForResult(
				new Intent(activity, ChooseCityActivity.class), RQ_CODE);
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_city_activity);

		frame_abc = ((FrameLayout) findViewById(R.id.frame_abc));
		listview_abc = ((ListView) findViewById(R.id.listview_abc));
		listview_search = ((ListView) findViewById(R.id.listview_search));
		abcView = ((ABCView) findViewById(R.id.abcview));
		searchLayout1 = ((LinearLayout) findViewById(R.id.search_layout1));
		searchLayout2 = ((LinearLayout) findViewById(R.id.search_layout2));
		searchEdt = ((EditTextWithClear) findViewById(R.id.search_edt));
		indexLayout = (FrameLayout) findViewById(R.id.index_layout);
		indexTv = (TextView) findViewById(R.id.tv);
		indexIv = (ImageView) findViewById(R.id.iv);

		setOnBackClickListener();
		findViewById(R.id.search_tv).setOnClickListener(this);
		findViewById(R.id.cancel_tv).setOnClickListener(this);
		// Rebuilds the results from the full list on every text change rather than narrowing the
		// previous results, so deleting characters widens the match again.
		searchEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
				int before, int count) {
				String keyword = s.toString().trim();
				// Empty or whitespace-only input clears the results and tints the search list with
				// semi-transparent black.
				if (TextUtils.isEmpty(keyword)) {
					listview_search.setBackgroundColor(Color.parseColor("#60000000"));
					adapter_search.clearData();
					adapter_search.notifyDataSetChanged();
				} else {
					listview_search.setBackgroundColor(Color.parseColor("#ffffff"));
					adapter_search.fillData(data4Search != null ? data4Search : new ArrayList<Item>());
					adapter_search.filter(keyword);
					adapter_search.notifyDataSetChanged();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		abcView.setEventListener(new ABCView.EventListener() {
			@Override
			public void onEvent(String ch) {
				// Positions 0 and 1 hold the current-city and hot-city rows added by
				// insertSpecialItems, so the arrow and the star jump straight there.
				if (ch.equals("↑")) {
					listview_abc.setSelection(0);
					indexLayout.setVisibility(View.VISIBLE);
					indexTv.setText(null);
					indexIv.setImageResource(R.drawable.top_big_icon);
				} else if (ch.equals("☆")) {
					listview_abc.setSelection(1);
					indexLayout.setVisibility(View.VISIBLE);
					indexTv.setText(null);
					indexIv.setImageResource(R.drawable.hot_big_icon);
				} else {
					// Other letters map to their header row; -1 means no city starts with that
					// letter, so the list stays put but the letter still shows in the overlay.
					int index = adapter_abc.findItem(ch);
					if (index >= 0) {
						listview_abc.setSelection(index);
					}

					indexLayout.setVisibility(View.VISIBLE);
					indexTv.setText(ch);
					indexIv.setImageDrawable(new ColorDrawable(0));
				}
			}

			@Override
			public void onFingerUp() {
				// The big index overlay is visible only while a finger is on the letter bar.
				indexLayout.setVisibility(View.GONE);
			}
		});
		config = Config.getInstance(this);
		adapter_abc = new AdapterABC(this);
		listview_abc.setAdapter(adapter_abc);
		listview_abc.setDivider(null);
		listview_abc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				Item item = (Item) parent.getItemAtPosition(position);
				// Only city rows finish here; the current and hot rows report clicks through their
				// own view listeners, and header taps do nothing.
				switch (item.getType()) {
					case TYPE.CITY:
						_return(item.getName());
						break;
				}
			}
		});
		adapter_search = new AdapterSearch(this);
		listview_search.setAdapter(adapter_search);
		listview_search.setDivider(null);
		listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				Item item = (Item) parent.getItemAtPosition(position);
				_return(item.getName());
			}
		});
		
		parseJson();
	}

	private void parseJson() {
		task = new ParseJsonTask();
		task.execute();
	}

	private void showABCListView(List<Item> list) {
		adapter_abc.fillData(list);
		adapter_abc.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null) {
			// A cancelled AsyncTask does not run onPostExecute, so the adapters of a destroyed
			// activity are not filled.
			task.cancel(true);
		}
	}

	/**
	 * Every selection path ends here: the name goes back under CITY_NAME with RESULT_OK and the
	 * activity closes.
	 */
	private void _return(String city) {
		Intent intent = new Intent();
		intent.putExtra(CITY_NAME, city);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_tv:
				isSearchMode = true;
				searchLayout1.setVisibility(View.VISIBLE);
				searchLayout2.setVisibility(View.GONE);
				listview_search.setVisibility(View.VISIBLE);
				searchEdt.requestFocus();
				InputUtil.ShowKeyboard(searchEdt);
				break;
			case R.id.cancel_tv:
				isSearchMode = false;
				searchLayout1.setVisibility(View.GONE);
				searchLayout2.setVisibility(View.VISIBLE);
				listview_search.setVisibility(View.GONE);
				InputUtil.HideKeyboard(searchEdt);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// In search mode, back only undoes what the cancel button does; a second back closes the
		// activity.
		if (isSearchMode) {
			isSearchMode = false;
			searchLayout1.setVisibility(View.GONE);
			searchLayout2.setVisibility(View.VISIBLE);
			listview_search.setVisibility(View.GONE);
			InputUtil.HideKeyboard(searchEdt);
			return;
		}
		super.onBackPressed();
	}

	private class ParseJsonTask extends AsyncTask<Void, Integer, List<Item>> {
		@Override
		protected List<Item> doInBackground(Void... urls) {
			// Runs off the main thread; the steps must stay in this order because
			// insertSpecialItems groups by first letter and needs the list already sorted.
			String json = config.getParas2();
			List<Item> result = parse(json);
			result = sort(result);
			return insertSpecialItems(result);
		}

		@Override
		protected void onPostExecute(List<Item> result) {
			showABCListView(result);
			// Search copies items out of this same list into its own list, so filtering never
			// changes the lettered list.
			data4Search = result;
		}

		private List<Item> sort(List<Item> l) {
			Collections.sort(l, new Comparator<Item>() {
				@Override
				public int compare(Item lhs, Item rhs) {
					// Plain String comparison of the uppercased pinyin, so order is by character
					// code, e.g. BAODING before BEIJING.
					return lhs.getPinyin().compareTo(rhs.getPinyin());
				}
			});
			return l;
		}

		/**
		 * Expects a top-level object whose values are objects that each hold a city object; each
		 * key of that city object becomes one city Item. A JSONException stops parsing and returns
		 * the cities read so far, possibly none.
		 */
		private List<Item> parse(String json) {
			List<Item> result = new ArrayList<>();
			try {
				JSONObject root = new JSONObject(json);
				Iterator<String> keys = root.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					JSONObject cityList = root.getJSONObject(key).getJSONObject("city");
					Iterator<String> cityNames = cityList.keys();
					while (cityNames.hasNext()) {
						String cityName = cityNames.next();
						result.add(new Item(TYPE.CITY, cityName, pinYin.getStringPinYin(cityName).toUpperCase()));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Example: sorted pinyins BAODING, BEIJING, CHENGDU give [CURRENT, HOT, header B, BAODING,
		 * BEIJING, header C, CHENGDU]. Header rows carry the letter as their name, which is what
		 * findItem matches.
		 */
		private List<Item> insertSpecialItems(List<Item> old) {
			List<Item> _new = new ArrayList<>();
			String pre = "";
			for (int i = 0; i < old.size(); i++) {
				Item item = old.get(i);
				String ch = item.getPinyin().substring(0, 1);
				if (!ch.equals(pre)) {
					_new.add(new Item(TYPE.ABC, ch, ""));
				}
				pre = ch;
				_new.add(item);
			}

			// Added after the loop so that indexes 0 and 1 stay fixed however many cities were
			// parsed, even zero.
			_new.add(0, new Item(TYPE.CURRENT, "", ""));

			Item item = new Item(TYPE.HOT, "", "");
			// Fixed hot-city names passed to HotCityView; they are not checked against the parsed
			// list.
			item.setHot(new String[]{"上海", "杭州", "无锡", "南京", "宁波", "武汉", "济南", "天津", "沈阳", "广州", "成都"});
			_new.add(1, item);
			return _new;
		}
	}

	private class AdapterSearch extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Item> data;

		public void fillData(List<Item> more) {
			clearData();
			data.addAll(more);
		}

		public void clearData() {
			data.clear();
		}

		/**
		 * Keeps only city rows whose name contains the keyword as typed or whose pinyin starts
		 * with the uppercased keyword; header, current and hot rows are dropped. Example: keyword
		 * bei matches an item whose pinyin is BEIJING.
		 */
		public void filter(String key) {
			List<Item> result = new ArrayList<>();
			for (int i = 0; i < data.size(); i++) {
				Item item = (Item) getItem(i);
				if (TYPE.CITY == item.getType()) {
					if (item.getName().contains(key)
							|| item.getPinyin().startsWith(key.toUpperCase())) {
						result.add(item);
					}
				}
			}
			// Replaces data in place, so fillData has to run before each filter or the results
			// would narrow on top of the last search.
			data.clear();
			data.addAll(result);
		}

		public AdapterSearch(Context context) {
			inflater = LayoutInflater.from(context);
			data = new ArrayList<>();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Item item = (Item) getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.choose_city_item3, null);
			}

			TextView tv = (TextView) convertView.findViewById(R.id.tv);
			View line = convertView.findViewById(R.id.line);

			tv.setText(item.getName());
			return convertView;
		}
	}

	private class AdapterABC extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Item> data;

		/**
		 * Appends without clearing; it is called once, from onPostExecute.
		 */
		public void fillData(List<Item> more) {
			data.addAll(more);
		}

		/**
		 * Returns the first row whose name equals ch, normally the header row inserted for that
		 * letter, or -1 when there is none.
		 */
		public int findItem(String ch) {
			for (int i = 0; i < getCount(); i++) {
				Item item = (Item) getItem(i);
				if (ch.equals(item.getName())) return i;
			}
			return -1;
		}

		public AdapterABC(Context context) {
			inflater = LayoutInflater.from(context);
			data = new ArrayList<>();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		/**
		 * Matches the four TYPE values 0 to 3; ListView recycles convertView by view type, so
		 * getItemViewType has to stay below this count.
		 */
		@Override
		public int getViewTypeCount() {
			return TYPE.COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			return data.get(position).getType();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is only handed back for a row of the same view type, so each case can
			// reuse it as that type's layout.
			int viewType = getItemViewType(position);
			Item item = (Item) getItem(position);
			switch (viewType) {
				case TYPE.CURRENT:
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.choose_city_item0, null);
					}
					CurrentCityView v = (CurrentCityView) convertView.findViewById(R.id.current_city_view);
					// A fresh listener is set on each bind, so recycled rows still return through
					// this activity's _return.
					v.setEventListener(new CurrentCityView.EventListener() {
						@Override
						public void onClickedCity(String city) {
							_return(city);
						}
					});
					break;
				case TYPE.HOT:
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.choose_city_item1, null);
					}
					HotCityView hot = (HotCityView) convertView;
					hot.setCity(item.getHot());
					hot.setEventListener(new HotCityView.EventListener() {
						@Override
						public void onItemClick(String city) {
							_return(city);
						}
					});
					break;
				case TYPE.ABC:
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.choose_city_item2, null);
					}
					TextView tv = (TextView) convertView.findViewById(R.id.tv);
					tv.setText(item.getName());
					break;
				case TYPE.CITY:
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.choose_city_item3, null);
					}

					TextView tv3 = (TextView) convertView.findViewById(R.id.tv);
					View line = convertView.findViewById(R.id.line);

					tv3.setText(item.getName());

					// hide the divider after the last city of a letter group
					if (position == getCount() - 1 || (position < getCount() && getItemViewType(position) != getItemViewType(position + 1))) {
						// Example: with rows [header B, BAODING, BEIJING, header C], BEIJING is
						// followed by a header and loses its line while BAODING keeps it; the
						// last-row test runs first so position + 1 is never read past the end.
						line.setVisibility(View.INVISIBLE);
					} else {
						line.setVisibility(View.VISIBLE);
					}
					break;
			}
			return convertView;
		}
	}

	/**
	 * Row kinds used as view types; values must stay between 0 and COUNT - 1 for getItemViewType.
	 */
	private interface TYPE {
		int COUNT = 4;
		int CURRENT = 0;
		int HOT = 1;
		int ABC = 2;
		int CITY = 3;
	}

	/**
	 * One list row: name is the city or header letter, pinyin is uppercased and empty for non-city
	 * rows, and hot is set only on the HOT row.
	 */
	public class Item {
		private int type;
		private String name;
		private String pinyin;
		private String[] hot;

		public Item(int type, String name, String pin) {
			this.type = type;
			this.name = name;
			this.pinyin = pin;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPinyin() {
			return pinyin;
		}

		public void setPinyin(String pinyin) {
			this.pinyin = pinyin;
		}

		public String[] getHot() {
			return hot;
		}

		public void setHot(String[] hot) {
			this.hot = hot;
		}
	}
}
