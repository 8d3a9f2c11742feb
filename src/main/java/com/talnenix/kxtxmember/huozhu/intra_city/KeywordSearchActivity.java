/*
 * Lets the user pick an address for the activity that started this one and return it as a result.
 * While the field holds text, AMap input tips fill the tip list; while it is empty, search history
 * read through DBManager fills the history list. Both adapters read the single listString field,
 * so the visible list shows whatever that field holds and each refresh clears or reloads it before
 * notifying. Picking a row or pressing the search button records the entry and geocodes it. A
 * successful geocode returns the address, latitude and longitude under result code 1 and finishes,
 * while the back icon and back key return result code 1 with only an "index" extra of 1.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.huozhu.AMapUtil;
import com.talnenix.kxtxmember.huozhu.DBManager;
import com.talnenix.kxtxmember.huozhu.SearchHistoryVo;
import com.talnenix.kxtxmember.huozhu.SwipeMenu;
import com.talnenix.kxtxmember.huozhu.SwipeMenuCreator;
import com.talnenix.kxtxmember.huozhu.SwipeMenuItem;
import com.talnenix.kxtxmember.huozhu.SwipeMenuListView;
import com.talnenix.kxtxmember.huozhu.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeywordSearchActivity extends FragmentActivity implements TextWatcher, View.OnClickListener {
	private AMap aMap;
	private EditText searchText;// 输入搜索关键字
	private String keyWord = "";// 要输入的poi搜索关键字
	private GeoCoder geoCoder = new GeoCoder();
	/**
	 * Rows shared by both adapters; each map has the keys "adress" and "city", and tip rows also
	 * have "adcode". getData fills and returns this same list, so assigning its result back keeps
	 * the same object.
	 */
	private List<Map<String, String>> listString = new ArrayList<Map<String, String>>();
	/**
	 * Sent back as "searchtext" on success; set just before each geocode call.
	 */
	private String address;
	private myAdapter mAdapter;
	private my1Adapter m1Adapter;
	/**
	 * Adcode of the last clicked row; doSearchQuery also passes it to the geocoder, so a typed
	 * search made after a click reuses that row's adcode, and it is null before any click.
	 */
	private String adco;
	private TextView tv_address, tv_context, tv_history,tv_delete;
	private View headerView,footView;
	// 布局条件
	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
	private View popView = null;
	private SwipeMenuListView myListView;
	private ImageView iv_delete;
	private ListView mlistView = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poikeywordsearch_activity);
		init();
	}

	/**
	 * 初始化视图和监听
	 */
	private void init() {
		setUpMap();
		register();

	}

	/**
	 * 初始化控件，显示搜索历史
	 */
	private void setUpMap() {
		Button searButton = (Button) findViewById(R.id.searchButton);// 搜索按钮
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		iv_back.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		searButton.setOnClickListener(this);// 点击搜索按钮开始搜索
		searchText = (EditText) findViewById(R.id.keyWord);// 输入搜索关键字
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		mlistView = (ListView) findViewById(R.id.mListView);
		mlistView.setItemsCanFocus(false);
		myListView = (SwipeMenuListView) findViewById(R.id.listView);
		mAdapter = new myAdapter(this);
		m1Adapter = new my1Adapter(this);
		mgr = new DBManager(this);
		// Footer of the history list; clicking it deletes all stored history and reloads the list,
		// or only shows a toast when the list is already empty.
		footView = getLayoutInflater().inflate(R.layout.list_headview, myListView,false);
		tv_delete = (TextView) footView.findViewById(R.id.tv_delete);
		footView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(listString.size()!=0){
					
					mgr.deleteSearchHistory();
					listString = getData();
					m1Adapter.notifyDataSetChanged();
				}else{
					showTextToast("历史记录已清空");
				}
			}
		});
		searchText.addTextChangedListener(this);// 添加文本输入框监听事件
		myListView.addFooterView(footView);
		// When the field starts empty, the history list is shown and the clear icon is hidden.
		if ("".equals(searchText.getText().toString().trim())) {
			iv_delete.setVisibility(View.INVISIBLE);
			listString = getData();
			mlistView.setVisibility(View.GONE);
			myListView.setVisibility(View.VISIBLE);
			myListView.setAdapter(m1Adapter);
			m1Adapter.notifyDataSetChanged();

		}

	}

	private void register() {
		// Builds one red delete item 90 dp wide, so it is always index 0 in the menu click
		// listener below.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(20);
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		myListView.setMenuCreator(creator);
		myListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// delete
					String text = listString.get(position).get("adress");
					if (text != null) {
						String[] args = { text };
						mgr.deletecome(args);
					}
					listString.remove(position);
					m1Adapter.notifyDataSetChanged();
					break;
				}

			}
		});
		myListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		// History rows carry no "adcode", so the geocoder gets null here. The pick is stored again
		// and the geocoder gets city plus address; for a typed search stored with city "", the
		// string is just the address.
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				if (listString.size() != 0) {
					String adcode = listString.get(position).get("adcode");
					String searchCity = listString.get(position).get("city");
					String adress = listString.get(position).get("adress");
					address = adress;
					adco = adcode;
					SearchHistoryVo shv = new SearchHistoryVo();
					shv.setContent(adress);
					shv.setSearchadd(searchCity);
					mgr.addSearchResult(shv);
					addr2LatLon(searchCity + adress, adcode);
				}
			}
		});
		// Tip rows need a non-empty field; the tip's own adcode and district are passed to the
		// geocoder.
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				keyWord = AMapUtil.checkEditText(searchText);
				if ("".equals(keyWord)) {
					ToastUtil.show(KeywordSearchActivity.this, "请输入搜索关键字");
					return;
				} else {

					String adcode = listString.get(position).get("adcode");
					String searchCity = listString.get(position).get("city");
					String adress = listString.get(position).get("adress");
					address = adress;
					adco = adcode;
					SearchHistoryVo shv = new SearchHistoryVo();
					shv.setContent(adress);
					shv.setSearchadd(searchCity);
					mgr.addSearchResult(shv);
					addr2LatLon(searchCity + adress, adcode);
				}

			}
		});

	}

	/**
	 * 检查输入的关键字，不为空时开始搜索
	 */
	public void searchButton() {
		// An empty keyword, as returned by AMapUtil.checkEditText, shows a prompt instead of
		// searching.
		keyWord = AMapUtil.checkEditText(searchText);
		if ("".equals(keyWord)) {
			ToastUtil.show(this, "请输入搜索关键字");

		} else {
			doSearchQuery();
		}
	}


	/**
	 * 保存搜索记录，并将输入的地址转化为坐标
	 */
	protected void doSearchQuery() {
				// Typed searches are stored with an empty city, so in history they show no second
				// line and geocode on the bare text.
				SearchHistoryVo shv = new SearchHistoryVo();
				shv.setContent(searchText.getText().toString().trim());
				shv.setSearchadd("");
				mgr.addSearchResult(shv);
		address = searchText.getText().toString().trim();
		addr2LatLon(searchText.getText().toString().trim(), adco);

	}


	/**
	 * Only a null Editable hides the search layout; list changes happen in onTextChanged.
	 */
	public void afterTextChanged(Editable s) {
		if (s == null) {
			ll_search.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clears the rows and notifies both adapters at once, so old rows vanish while the tip
		// request is in flight.
		listString.clear();
		mAdapter.notifyDataSetChanged();
		m1Adapter.notifyDataSetChanged();
		// Trimmed, so a reply for "ab" still matches after a trailing space is typed.
		final String newText = s.toString().trim();
		// Tip results are added only when rCode is 0 and the field still holds the requested text.
		// Any other reply leaves the list as it is. A used reply also switches the visible list to the tip list.
		Inputtips inputTips = new Inputtips(KeywordSearchActivity.this, new Inputtips.InputtipsListener() {
			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				if (rCode == 0 && newText.equals(searchText.getText().toString().trim())) {// 正确返回
					listString.clear();
					for (int i = 0; i < tipList.size(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("adress", tipList.get(i).getName());
						map.put("city", tipList.get(i).getDistrict());
						map.put("adcode", tipList.get(i).getAdcode());
						listString.add(map);
					}
						iv_delete.setVisibility(View.VISIBLE);
						myListView.setVisibility(View.GONE);
					mlistView.setVisibility(View.VISIBLE);
						mlistView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					
				}
			}
		});

		try {
			// An empty field reloads history into listString and shows the history list instead of
			// requesting tips.
			if ("".equals(searchText.getText().toString().trim())) {
				iv_delete.setVisibility(View.INVISIBLE);
				listString = getData();
				mlistView.setVisibility(View.GONE);
				myListView.setVisibility(View.VISIBLE);
				mlistView.setAdapter(m1Adapter);
				m1Adapter.notifyDataSetChanged();
			} else {
				// The tip region comes from the "city" extra of the launching intent, so that
				// intent must carry extras.
				String city = getIntent().getExtras().getString("city");
				inputTips.requestInputtips(newText, city);// 第一个参数表示提示关键字，第二个参数默认代表全国，也可以为城市区号
			}

		} catch (AMapException e) {
			// On failure the list stays cleared from the start of this method.
			e.printStackTrace();
		}

	}

	private DBManager mgr;
	private List<SearchHistoryVo> list;
	private LinearLayout ll_search;

	/**
	 * Reloads history into listString in the reverse of the order querySearchHistory returns;
	 * these rows have no "adcode".
	 */
	private List<Map<String, String>> getData() {
		listString.clear();
		list = mgr.querySearchHistory();
		Collections.reverse(list);
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("adress", list.get(i).getContent());
			map.put("city", list.get(i).getSearchadd());
			listString.add(map);
		}
		return listString;
	}

	/**
	 * Holds a row's two text views; both adapters store it in the row's tag so recycled rows skip
	 * findViewById.
	 */
	public final class ViewHolder {
		public TextView tv_context;
		public TextView tv_address;
	}

	/**
	 * History rows: address on the first line, stored city on the second, no highlighting.
	 */
	private class my1Adapter extends BaseAdapter {
		private LayoutInflater inflater;

		public my1Adapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return listString.size();
		}

		public Object getItem(int position) {
			return listString.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.history_search_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
				viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_context.setText(listString.get(position).get("adress"));
			viewHolder.tv_address.setText(listString.get(position).get("city"));
			return convertView;
		}

	}

	/**
	 * Tip rows: the address with the typed text highlighted, and the district below.
	 */
	private class myAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public myAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return listString.size();
		}

		public Object getItem(int position) {
			return listString.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {

ViewHolder viewHolder;
if (convertView == null) {
	convertView = inflater.inflate(R.layout.activity_search_item, null);
	viewHolder = new ViewHolder();
	viewHolder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
	viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
	convertView.setTag(viewHolder);
} else {
	viewHolder = (ViewHolder) convertView.getTag();
}
			String search = searchText.getText().toString().trim();

			// 注意，变色
  ForegroundColorSpan  foregroundColorSpan  =  new  ForegroundColorSpan (
  getResources().getColor(R.color.color4));
  SpannableStringBuilder builder = new SpannableStringBuilder(listString.get(position).get("adress"));
String tempString = listString.get(position).get("adress");
// Only the first, case-sensitive match is colored: address "Main Street" with search "Street"
// gives index 5 and a span from 5 to 11; with no match the plain address is shown.
int index = tempString.indexOf(search);
if(index!=-1){
	builder.setSpan(foregroundColorSpan, index, search.length()+index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  viewHolder.tv_context.setText(builder);
}else{
	viewHolder.tv_context.setText(listString.get(position).get("adress"));
}
			viewHolder.tv_address.setText(listString.get(position).get("city"));
			return convertView;
		}
	}

	/**
	 * 地址模糊转化为坐标
	 * 
	 * @param searchAddr
	 */
	private void addr2LatLon(String searchAddr, final String adcode) {
		// The geocode is asynchronous and only onLatLngResult acts on its reply.
		geoCoder.addr2LatLng(this, searchAddr, adcode, new OnGeocoderListener() {
			@Override
			public void onAddrResult(String searchAddr, int errCode) {

			}

			@Override
			public void onLatLngResult(LatLonPoint latLonPoint, int errCode) {
				Log.i("ak", errCode + "");
				// errCode 0 means success; latLonPoint is read only in this branch.
				if (errCode == 0) {
					Intent data = new Intent();
					// Sends the address field set by the last item click or typed search, not the searchAddr
					// passed to the geocoder.
					data.putExtra("searchtext", address);
					data.putExtra("Latitude", latLonPoint.getLatitude());
					data.putExtra("Longitude", latLonPoint.getLongitude());
					// 设置结果，并进行传送
					KeywordSearchActivity.this.setResult(1, data);
					// 结束当前activity
					KeywordSearchActivity.this.finish();

				} else {
					// On failure the activity stays open so the user can search again.
					Toast.makeText(KeywordSearchActivity.this, "亲，暂无搜索地址，请重新搜索", Toast.LENGTH_SHORT).show();
					return;

				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.searchButton:
			searchButton();
			break;
		case R.id.iv_back:
			Intent data1 = new Intent();
			// The back icon returns "index" 1 and no coordinates, with the same result code 1 used
			// for success.
			data1.putExtra("index", 1);
			KeywordSearchActivity.this.setResult(1, data1);
			// 结束当前activity
			KeywordSearchActivity.this.finish();
			break;
		case R.id.iv_delete:
			searchText.setText("");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 acts only on the first back event of a held key; every key returns
		// false without calling super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent data1 = new Intent();
			data1.putExtra("index", 1);
			KeywordSearchActivity.this.setResult(1, data1);
			// 结束当前activity
			KeywordSearchActivity.this.finish();
			return false;
		}
		return false;
	}
	  /**
	   * Converts dp to pixels with the display density and truncates, e.g. 90 dp at density 2.0
	   * gives 180 px.
	   */
	  private int dp2px(int dp) {
	        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
	                getResources().getDisplayMetrics());
	    }
	  /**
	   * One toast is reused, so repeated clicks update its text instead of queueing new toasts.
	   */
	  private Toast toast = null;
	    /**
	     * 短时间显示Toast
	     *
	     * @param info 显示的内容
	     */
	    private void showTextToast(String info) {
	        if (toast == null) {
	            toast = Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT);
	        } else {
	            toast.setText(info);
	        }
	        toast.show();
	    }
}
