/*
 * Keyword search screen that returns a chosen place's coordinates to the activity that started it.
 * An empty input box shows the stored search history in the swipe list, with the launching address
 * as a header row and a clear-all footer. Typing replaces it with AMap input tips in the second
 * list. Each pick, whether the header, a history row, a tip or the search button, first sets the
 * address field, then stores the entry through DBManager where applicable, then geocodes it with
 * GeoCoder. A successful geocode finishes with result code 1. Both adapters read the same
 * listString, so whichever list is visible shows its current contents.
 */
package com.talnenix.kxtxmember.huozhu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.amap.api.services.help.Inputtips.InputtipsListener;
import com.amap.api.services.help.Tip;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.base.RootActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiKeywordSearchActivity extends RootActivity implements TextWatcher, OnClickListener{

	private AMap aMap;
	private ImageView iv_delete;
	/**
	 * Trimmed input captured by the search button or a tip click; it is only checked for
	 * emptiness.
	 */
	private String keyWord = "";
	/**
	 * Raw history rows from the last getData call, kept in query order after reversal.
	 */
	private List<SearchHistoryVo> list;
	
	private EditText searchText;// 输入搜索关键字
	private SwipeMenuListView myListView;
	private TextView tv_context, tv_address, tv_delete, tv_history;
	private LinearLayout ll_search;
	private DBManager mgr;
	
	private View headerView; //顶部标识listview 的view
	private View footView;  //尾部标识listview的view
	/**
	 * Text returned as "searchtext" when geocoding succeeds; every path sets it before calling
	 * addr2LatLon, because the callback reads the field, not its argument.
	 */
	private String address;
	/**
	 * Area code from the last history or tip pick, reused by doSearchQuery; it stays null until a
	 * row is picked.
	 */
	private String adco;
	private String searchCity;
	private myAdapter mAdapter;
	private my1Adapter m1Adapter;
	
	private GeoCoder geoCoder=new GeoCoder();
	/**
	 * Shared backing list for both adapters, one map per row with keys "adress", "city" and, for
	 * tips only, "adcode"; reassigning or clearing it changes both lists.
	 */
	private List<Map<String, String>> listString = new ArrayList<Map<String, String>>();
	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	private View popView = null;
	private ListView mlistView = null;
	/**
	 * Single reusable toast so repeated messages replace each other instead of queueing.
	 */
	private Toast toast = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poikeywordsearch_activity);
		init();
	}

	private void init() {
		setUpMap();
		register();
	}

	/**
	 * 初始化界面控件和历史记录列表
	 */
	private void setUpMap() {
		Button searButton = (Button) findViewById(R.id.searchButton);// 搜索
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		iv_back.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		searButton.setOnClickListener(this);// 点击搜索按钮
		searchText = (EditText) findViewById(R.id.keyWord);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		mlistView = (ListView) findViewById(R.id.mListView);
		mlistView.setItemsCanFocus(false);
		myListView = (SwipeMenuListView) findViewById(R.id.listView);
		mAdapter = new myAdapter(this);
		m1Adapter = new my1Adapter(this);
		mgr = new DBManager(this);

		headerView = getLayoutInflater().inflate(R.layout.history_search_item, myListView, false);
		footView = getLayoutInflater().inflate(R.layout.list_headview, myListView, false);
		tv_context = (TextView) headerView.findViewById(R.id.tv_context);
		tv_address = (TextView) headerView.findViewById(R.id.tv_address);
		tv_delete = (TextView) footView.findViewById(R.id.tv_delete);
		tv_history = (TextView) headerView.findViewById(R.id.tv_history_deals);
		tv_history.setText("[当前位置]");

		// The launching intent must carry extras, with "content", "searchadd", "acode" and "city"
		// read here and later; getExtras() returning null would fail here.
		tv_context.setText(getIntent().getExtras().getString("content"));
		tv_address.setText(getIntent().getExtras().getString("searchadd"));
		headerView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The header row geocodes the launching location as district text plus content,
				// using the passed area code.
				address = getIntent().getExtras().getString("content");
				addr2LatLon(getIntent().getExtras().getString("searchadd")+getIntent().getExtras().getString("content"),getIntent().getExtras().getString("acode"));
			}
		});

		footView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The confirmation dialog appears only when history rows exist; otherwise the user
				// just gets the "already cleared" toast.
				if (listString.size()!=0) {
					new AlertDialog.Builder(PoiKeywordSearchActivity.this).setMessage("温馨提示：确定要清除所有记录吗?").setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							mgr.deleteSearchHistory();
							// getData refills listString from the now-empty table, and the footer
							// is removed so no clear button remains under an empty list.
							listString=getData();
							m1Adapter.notifyDataSetChanged();
							myListView.removeFooterView(footView);
				                				
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
				}).create().show();
				}else {
					showTextToast("历史记录已清空");
				}
			}
		});
		
		searchText.addTextChangedListener(this);// 添加文本输入框监听事件
		myListView.addHeaderView(headerView);
		// At start-up the box is normally empty, so history is shown; the footer is added only
		// when there is at least one row.
		if ("".equals(searchText.getText().toString().trim())) {
			iv_delete.setVisibility(View.INVISIBLE);
			listString = getData();
			if (!listString.isEmpty()) {
				myListView.addFooterView(footView);
			}
			mlistView.setVisibility(View.GONE);
			myListView.setVisibility(View.VISIBLE);
			myListView.setAdapter(m1Adapter);
			m1Adapter.notifyDataSetChanged();
		}
	}

	private void register() {
		// create a MenuCreator

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
						37)));
				// 90 dp wide, scaled to pixels for the current screen density.
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(20);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		myListView.setMenuCreator(creator);

		myListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {

						// Only one menu item is created, so index 0 is the delete action.
						switch (index) {
						case 0:
							// delete
							String arg = listString.get(position).get("adress");
							if (arg != null) {
								String[] args = new String[] { arg };
								mgr.deletecome(args);
							}

							listString.remove(position);
							m1Adapter.notifyDataSetChanged();
							if (listString.isEmpty()) {
								myListView.removeFooterView(footView);
							}

							break;
						default:
							break;
						}
					}
				});

		// set SwipeListener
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
		
		myListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listString.size()!=0) {
					// Position 0 is the header view, so row n of listString is at position n+1.
					String adcode = listString.get(position-1).get("adcode");
					String searchCity = listString.get(position-1).get("city");
					String adress = listString.get(position-1).get("adress");
					address = adress;
					adco = adcode;
					// Re-adding the picked row stores it in history again with its district as the
					// search address.
					SearchHistoryVo searchVo = new SearchHistoryVo();
					searchVo.setContent(adress);
					searchVo.setSearchadd(searchCity);
					mgr.addSearchResult(searchVo);
					addr2LatLon(searchCity+adress,adcode);
			}
		}
	});
		
		mlistView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tip clicks are ignored with a prompt if the box has since been emptied.
				keyWord = AMapUtil.checkEditText(searchText);
				if ("".equals(keyWord)) {
					ToastUtil.show(PoiKeywordSearchActivity.this, "请输入搜索关键字");
			    } else {
			    	// mlistView has no header, so the position indexes listString directly.
			    	String adcode = listString.get(position).get("adcode");
					String searchCity = listString.get(position).get("city");
					String adress = listString.get(position).get("adress");
					address = adress;
					adco = adcode;
					SearchHistoryVo searchVo = new SearchHistoryVo();
					searchVo.setContent(adress);
					searchVo.setSearchadd(searchCity);
					mgr.addSearchResult(searchVo);
					addr2LatLon(searchCity+adress,adcode);
			    }
			}
		});
		
	}

	/**
	 * 响应搜索按钮
	 */
	public void searchButton() {
		keyWord = AMapUtil.checkEditText(searchText);
		if ("".equals(keyWord)) {
			ToastUtil.show(this, "请输入搜索关键字");

		} else {
			doSearchQuery();
		}
	}

	/**
	 * 保存搜索记录并查询地址坐标
	 */
	protected void doSearchQuery() {

		// Stores the typed text with an empty district, then geocodes it with whatever area code
		// the last pick left in adco.
		SearchHistoryVo searchVo = new SearchHistoryVo();
		searchVo.setContent(searchText.getText().toString().trim());
		searchVo.setSearchadd("");
		mgr.addSearchResult(searchVo);
		address = searchText.getText().toString().trim();
		addr2LatLon(searchText.getText().toString().trim(),adco);
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s==null) {
			ll_search.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both lists are emptied at once so no stale rows show while new tips or history load.
		listString.clear();
		mAdapter.notifyDataSetChanged();
		m1Adapter.notifyDataSetChanged();
		final String newText = s.toString().trim();
		Inputtips inputTips = new Inputtips(this,
				new InputtipsListener() {

					@Override
					public void onGetInputtips(List<Tip> tipList, int rCode) {
						// Replies are applied only when the result code is 1000 and the text they
						// were requested for still matches the box, so a slow reply for an earlier
						// keystroke cannot overwrite newer tips.
						if (rCode == 1000 && newText.equals(searchText.getText().toString().trim())) {// 正确返回
							Log.i("tiplist", tipList.size() + "");
							listString.clear();
							for (int i = 0; i < tipList.size(); i++) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("adress", tipList.get(i).getName());
								map.put("city", tipList.get(i).getDistrict());
								map.put("adcode", tipList.get(i).getAdcode());
								listString.add(map);
							}
							
							// Tips take the screen: the history list is hidden and the tip list
							// uses mAdapter.
							iv_delete.setVisibility(View.VISIBLE);
							myListView.setVisibility(View.GONE);
							mlistView.setVisibility(View.VISIBLE);
							mlistView.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
						}
					}
				});
		try {
			// Clearing the box (also via the delete icon) brings back the history list instead of
			// requesting tips.
			if ("".equals(searchText.getText().toString().trim())) {
				iv_delete.setVisibility(View.INVISIBLE);
				listString = getData();
				// The footer count check stops a second footer from being added when the box is
				// emptied repeatedly.
				if (!listString.isEmpty() && myListView.getFooterViewsCount() == 0) {
					myListView.addFooterView(footView);
				}
				mlistView.setVisibility(View.GONE);
				myListView.setVisibility(View.VISIBLE);
				myListView.setAdapter(m1Adapter);
				m1Adapter.notifyDataSetChanged();
			}else {
				// Tips are limited to the city passed in by the caller.
				String city = getIntent().getExtras().getString("city");
				inputTips.requestInputtips(newText, city);// 第一个参数表示提示关键字，第二个参数默认代表全国，也可以为城市区号
			}
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds listString in place from the database and returns that same list object, so callers
	 * assigning the result keep one shared list.
	 */
	private List<Map<String, String>> getData() {
		listString.clear();
		list = mgr.querySearchHistory();
		// The query order is reversed, so the last row returned is shown first.
		Collections.reverse(list);
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			// History rows carry no "adcode" key, so picking one passes a null area code to the
			// geocoder.
			map.put("adress", list.get(i).getContent());
			map.put("city", list.get(i).getSearchadd());
			listString.add(map);
		}
		return listString;
	}
	
	/**
	 * Asynchronous geocode; on success the screen closes with the coordinates, on failure it stays
	 * open and shows a toast.
	 */
	private void addr2LatLon(String addr,String adcode) {
		geoCoder.addr2LatLng(this, addr, adcode, new OnGeocoderListener() {
			
			@Override
			public void onLatLngResult(LatLonPoint result, int ecode) {
				Log.i("ak", ecode+"");
				// Only error code 0 counts as a usable coordinate.
				if (ecode == 0) {
					Intent intent = new Intent();
					intent.putExtra("searchtext", address);
					intent.putExtra("Latitude", result.getLatitude()); 
					intent.putExtra("Longitude", result.getLongitude()); 
					// Result code 1 is also used by the back paths; callers tell them apart by the
					// "index" extra versus "searchtext" and the coordinates.
					setResult(1,intent); 
					finish();
				}else {
					Toast.makeText(PoiKeywordSearchActivity.this, "亲，暂无搜索地址，请重新搜索", Toast.LENGTH_SHORT).show();
				}
				
			}
			
			@Override
			public void onAddrResult(String result, int ecode) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchButton:
			searchButton();
			break;

		case R.id.iv_delete:
			// Emptying the text fires onTextChanged, which switches back to the history list.
			searchText.setText("");
			break;
		case R.id.iv_back:
			// Back returns code 1 with "index" = 1 and no coordinates.
			Intent intent = new Intent();
			intent.putExtra("index", 1);
			setResult(1, intent);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Holds one row's two text views, stored as the row's tag so recycled rows skip findViewById.
	 */
	public final class ViewHolder {// 自定义控件集合
		public TextView tv_context, tv_address;
	}

	/**
	 * Tip list adapter; each row highlights the first occurrence of the current input.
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
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_search_item,
						null);
				viewHolder = new ViewHolder();
				viewHolder.tv_context = (TextView) convertView
						.findViewById(R.id.tv_context);
				viewHolder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The highlight uses the live box text, not the text the tips were fetched for.
			String search = searchText.getText().toString().trim();
			// 创建一个颜色对象：ForegroundColorSpan
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
					getResources().getColor(R.color.color4));
			// 创建一个SpannableStringBuilder对象
			SpannableStringBuilder spannableString = new SpannableStringBuilder(listString.get(position).get("adress"));
			// 高亮匹配的关键字
			int index = listString.get(position).get("adress").indexOf(search);
			if (index!=-1) {
				spannableString.setSpan(colorSpan, index, index + search.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.tv_context.setText(spannableString);
			}else {
				viewHolder.tv_context.setText(listString.get(position).get("adress"));
			}
			
			viewHolder.tv_address.setText(listString.get(position).get("city"));

			return convertView;
		}

	}

	/**
	 * History list adapter; rows show the stored content and district without highlighting.
	 */
	private class my1Adapter extends BaseAdapter {
		private LayoutInflater inflater1;

		public my1Adapter(Context context) {
			inflater1 = LayoutInflater.from(context);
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
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater1.inflate(R.layout.history_search_item,
						null);
				viewHolder = new ViewHolder();
				viewHolder.tv_context = (TextView) convertView
						.findViewById(R.id.tv_context);
				viewHolder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();

			viewHolder.tv_context.setText(listString.get(position)
					.get("adress"));
			viewHolder.tv_address.setText(listString.get(position).get(
					"city"));

			return convertView;
		}

	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Back key sends the same result as the back icon; repeated key events from a held key
         // are ignored.
         if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
			intent.putExtra("index", 1);
			setResult(1, intent);
			finish();
        }
        return false;
    }
	
	/**
	 * Converts density-independent pixels to pixels and truncates; 90 dp at density 2.0 gives 180.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	/**
	 * The first call creates the toast with the application context; later calls only change its
	 * text and show it again.
	 */
	private void showTextToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), msg,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

}
