/*
 * Lets the user pick a province, city and optionally an area from a nested JSON map, then returns
 * the names joined by single spaces as the CITY_NAME result extra. The map's keys are provinces;
 * each province has a "city" object whose keys are cities, and each city has an "area" object
 * whose keys are areas. One grid shows one level at a time: tab clicks in onClickListener choose
 * which list is shown, and the grid's item listener reads status to decide whether a tap goes down
 * a level or finishes. A shortcut tab of common cities skips the province step. Cities named in
 * the "containcity" extra are refused. initPages must run first, because it parses root_ob and
 * creates the adapter and the lists that every handler uses.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.kxtxmember.util.StringUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@ContentView(R.layout.choose_city1)
public class ChooseCity1 extends BaseActivity implements Comparator<Object> {
	/**
	 * Values of status; status decides how a grid tap is handled, and changeStatus uses them to
	 * pick the highlighted tab.
	 */
	private static final int COMMON = 0;
	private static final int PRO = 1;
	private static final int CITY = 2;
	private static final int AREA = 3;
	/**
	 * Result value is "province city" or "province city area".
	 */
	public static final String CITY_NAME = "CITY_NAME";
	/**
	 * When true, the area tab is hidden and picking a city finishes the screen.
	 */
	public static final String HIDE_AREA = "HIDE_AREA";
	/**
	 * Whole parsed map, set once in initPages.
	 */
	private JSONObject root_ob = null;//首成员变量
	private JSONObject city_ob = null;//市成员变量
	private JSONObject area_ob = null;//区成员变量
	/**
	 * Filled on the first province-tab click and then reused, so pro_lists is built and sorted
	 * only once.
	 */
	private Set<String> provinces = null;//K-V键，K省
	private Set<String> citys = null;//K-V键，K市
	private Set<String> areas = null;//K-V键,K区
	private List<String> commonpro_lists = null;//常用省集合
	private List<String> commoncity_lists = null;//常用市集合
	private List<String> pro_lists = null;//省集合
	private List<String> city_lists = null;//市集合
	private List<String> area_lists = null;//区集合
	private boolean fromPro = false;//从省进入标志
	/**
	 * Tells the area tab whether area_lists holds the areas of a city that was just picked; if
	 * not, the tab shows an empty grid.
	 */
	private boolean fromCity = false;//从市进入标志
	private int status = 0;//初始状态为常用城市
	/**
	 * Built up step by step: "四川省", then "四川省 成都", then "四川省 成都 <area>".
	 */
	private String returnResult = "";//省市区汇总结果
	/**
	 * Only set when containcity is non-empty; every check tests containCity first, so a null
	 * yetChoose is never read.
	 */
	private String[] yetChoose;
	private String containCity;

	@ViewInject(R.id.back)
	private ImageView back;

	@ViewInject(R.id.commonCity)
	private TextView commonCity;

	@ViewInject(R.id.province)
	private TextView province;

	@ViewInject(R.id.city)
	private TextView city;

	@ViewInject(R.id.area)
	private TextView area;

	@ViewInject(R.id.gridview)
	private GridView gridview;

	private CityAdapter adapter;

	private String[] commonCitys = { "上海", "北京", "天津", "重庆", "成都", "济南", "临沂", "石家庄", "郑州", "中山",
			"海口", "长沙", "泉州", "合肥", "宜昌" };// 常用城市集合

	/**
	 * Matches commonCitys by index: commonPros[i] is the province of commonCitys[i]. For example,
	 * 济南 and 临沂 both map to 山东省.
	 */
	private String[] commonPros = { "上海市", "北京市", "天津市", "重庆市", "四川省", "山东省", "山东省",
			"河北省", "河南省", "广东省", "海南省", "湖南省", "福建省", "安徽省", "湖北省" };// 常用省集合
															// 与常用城市集合按下标一一对应

	@Override
	public void initPages() {
		back.setOnClickListener(this);
		commonCity.setOnClickListener(this);
		province.setOnClickListener(this);
		city.setOnClickListener(this);
		area.setOnClickListener(this);
		// Final so the anonymous click listener can read it.
		final boolean hideArea = getIntent().getBooleanExtra(HIDE_AREA, false);
		containCity=getIntent().getStringExtra("containcity");
		if(!StringUtils.IsEmptyOrNullString(containCity)){
			// Splits on single spaces, e.g. "上海 北京" gives ["上海","北京"].
			yetChoose=containCity.trim().split(" ");
		}
		if (hideArea) {
			area.setVisibility(View.GONE);
		}

		// 转换
		String City_Local=Config.getInstance(this).getParas2();
		if(TextUtils.isEmpty(City_Local)){
			City_Local=FileUtils.readTestJson(mContext, "city.json");
		}
		root_ob = JSON.parseObject(City_Local);

		// 初始工作
		commoncity_lists = Arrays.asList(commonCitys);
		commonpro_lists = Arrays.asList(commonPros);
		city_lists = new ArrayList<String>();
		area_lists = new ArrayList<String>();
		// The grid starts on the common list to match the initial status of COMMON.
		adapter = new CityAdapter(mContext, Arrays.asList(commonCitys));
		gridview.setAdapter(adapter);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("mytest", "" + position);
				// Position indexes commonCitys and commonPros directly.
				if (status == COMMON) {
					Object ptemp = null;//某省成员变量
					JSONObject pjo = new JSONObject();//常用省成员变量
					returnResult = commonPros[position] + " " + commonCitys[position];
					if (!hideArea) {
						changeStatus(AREA);
						status = AREA;

						// Collects each common province found in root_ob into pjo; the repeated
						// 山东省 just writes the same key again.
						for (int i = 0; i < commonpro_lists.size(); i++) {
							if (root_ob.containsKey(commonpro_lists.get(i))) {
								ptemp = root_ob.get(commonpro_lists
										.get(i));
								pjo.put(commonpro_lists.get(i), ptemp);
							}
						}
						Log.i("mytest", pjo.toString());

						// Searches each common province's cities for the tapped name; the first
						// match loads its areas and returns, leaving status at AREA and
						// returnResult as "province city".
						for (int i = 0; i < commonpro_lists.size(); i++) {
							JSONObject cob = JSON.parseObject(
									pjo.get(commonpro_lists.get(i)).toString())
									.getJSONObject("city");
							Set<String> aKey = cob.keySet();
							Iterator<String> it = aKey.iterator();
							while (it.hasNext()) {
								String str = it.next();
								if (str.equals(commoncity_lists.get(position))) {
									JSONObject aob = JSON
											.parseObject(
													cob.get(
															commoncity_lists
																	.get(position))
															.toString())
											.getJSONObject("area");
									area_lists.clear();// 先清空
									Set<String> areaKey = aob.keySet();
									for (String astr : areaKey) {
										area_lists.add(astr);
									}
									Collections.sort(area_lists,
											ChooseCity1.this);// 排序
									adapter.refreshData(area_lists);
									fromCity = true;
									return;
								}
							}
						}
					
					}else{
						// Token [1] is the city, e.g. "四川省 成都" gives 成都; if it is already chosen,
						// the toast says so and nothing is returned.
						if(!StringUtils.IsEmptyOrNullString(containCity)&&(yetChoose.length>0)){
							List<String> yetChooseList = Arrays.asList(yetChoose);
							if(yetChooseList.contains(returnResult.split(" ")[1])){
								toast("此城市已选择");
								return;
							}
						}
						back();
					}
					
				} else if (status == PRO) {
					// Picking a province restarts returnResult as the province alone; city_ob
					// keeps that province's cities for the next tap.
					returnResult = "";
					status = CITY;
					fromPro = true;
					city_lists.clear();// 先清空
					city_ob = JSON.parseObject(
							root_ob.get(pro_lists.get(position)).toString())
							.getJSONObject("city");
					returnResult = pro_lists.get(position);// 省
					citys = city_ob.keySet();
					for (String str : citys) {
						city_lists.add(str);
					}
					changeStatus(CITY);// 改变状态
					// Sorts by String.compareTo, which compares UTF-16 char values rather than
					// pronunciation.
					Collections.sort(city_lists, ChooseCity1.this);// 排序
					adapter.refreshData(city_lists);

				} else if (status == CITY) {
					// city_lists is only filled in the province branch, which also sets city_ob,
					// so city_ob is set whenever a city can be tapped.
					status = AREA;
					fromCity = true;
					area_lists.clear();// 先清空
					area_ob = JSON.parseObject(
							city_ob.get(city_lists.get(position)).toString())
							.getJSONObject("area");

					// Keeping only the first token lets a second city pick replace the first: "四川省
					// 成都" plus a tap on 绵阳 gives "四川省 绵阳".
					returnResult = returnResult.split(" ")[0] + " "
							+ city_lists.get(position);// 省-市
					if (hideArea) {
						if(!StringUtils.IsEmptyOrNullString(containCity)&&(yetChoose.length>0)){
							List<String> yetChooseList = Arrays.asList(yetChoose);
							if(yetChooseList.contains(returnResult.split(" ")[1])){
								toast("此城市已选择");
								// Undoes the AREA set above so that the next tap is again handled
								// as a city pick.
								status = CITY;
								return;
							}
						}
						back();
					} else {
						areas = area_ob.keySet();
						for (String str : areas) {
							area_lists.add(str);
						}

						Collections.sort(area_lists, ChooseCity1.this);// 排序
						changeStatus(AREA);// 改变状态
						adapter.refreshData(area_lists);
					}

				} else if (area_lists.size() > 0) {
					returnResult = returnResult + " "
							+ area_lists.get(position);// 省-市-区
					if(!StringUtils.IsEmptyOrNullString(containCity)&&(yetChoose.length>0)){
						List<String> yetChooseList = Arrays.asList(yetChoose);
						if(yetChooseList.contains(returnResult.split(" ")[1])){
							toast("此城市已选择");
							return;
						}
					}
					// Does the same as back().
					Intent intent = new Intent();
					intent.putExtra(CITY_NAME, returnResult);
					setResult(RESULT_OK, intent);
					ChooseCity1.this.onBackPressed();
					overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
				}

			}
		});

	}

	private void isChooseCity(){
		if(!StringUtils.IsEmptyOrNullString(containCity)&&(yetChoose.length>0)){
			List<String> yetChooseList = Arrays.asList(yetChoose);
			if(yetChooseList.contains(returnResult.split(" ")[1])){
				toast("此城市已选择");
				return;
			}
		}
	}
	
	/**
	 * Sets the result before finishing through onBackPressed so the caller receives CITY_NAME,
	 * then plays the slide-out animation.
	 */
	private void back(){
		Intent intent = new Intent();
		intent.putExtra(CITY_NAME, returnResult);
		setResult(RESULT_OK, intent);
		ChooseCity1.this.onBackPressed();
		overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
	}
	/**
	 * 功能:改变常用，省，市，区样式
	 * 
	 * @param number 选中的标签
	 */
	private void changeStatus(int number) {
		if (number == COMMON) {
			commonCity.setBackgroundColor(getResources().getColor(R.color.color0));
			province.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			city.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			area.setBackgroundColor(getResources().getColor(R.color.bg_grey));

		} else if (number == PRO) {
			commonCity.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			province.setBackgroundColor(getResources().getColor(R.color.color0));
			city.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			area.setBackgroundColor(getResources().getColor(R.color.bg_grey));
		} else if (number == CITY) {
			commonCity.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			province.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			city.setBackgroundColor(getResources().getColor(R.color.color0));
			area.setBackgroundColor(getResources().getColor(R.color.bg_grey));
		} else if (number == AREA) {
			commonCity.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			province.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			city.setBackgroundColor(getResources().getColor(R.color.bg_grey));
			area.setBackgroundColor(getResources().getColor(R.color.color0));
		}
	}

	/**
	 * Tab clicks, registered in initPages.
	 */
	@Override
	public void onClickListener(View v) {

		switch (v.getId()) {
		case R.id.back:
			ChooseCity1.this.onBackPressed();
			break;

		// Returning to the shortcut list clears the level flags.
		case R.id.commonCity:
			status = COMMON;
			fromPro = false;
			fromCity = false;
			changeStatus(COMMON);
			commoncity_lists = Arrays.asList(commonCitys);
			adapter.refreshData(commoncity_lists);
			break;

		case R.id.province:
			status = PRO;
			fromPro = false;
			fromCity = false;
			changeStatus(PRO);
			if (provinces == null) {
				provinces = root_ob.keySet();
				pro_lists = new ArrayList<String>();
				for (String str : provinces) {
					pro_lists.add(str);
				}
				Collections.sort(pro_lists, this);// 排序
			}
			adapter.refreshData(pro_lists);
			break;

		// Shows the last city list again, which is empty until a province has been tapped;
		// clearing fromCity makes the area tab empty until a city is tapped again.
		case R.id.city:
			status = CITY;
			fromCity = false;
			changeStatus(CITY);
			adapter.refreshData(city_lists);
			break;

		case R.id.area:
			status = AREA;
			fromPro = false;
			changeStatus(AREA);
			// Without a fresh city pick, area_lists is cleared so that areas of an earlier city
			// are not shown.
			if (fromCity) {
				adapter.refreshData(area_lists);
			} else {
				area_lists.clear();
				adapter.refreshData(area_lists);
			}

			break;

		}
	}

	/**
	 * Casts both arguments to String; the lists sorted here hold only Strings.
	 */
	@Override
	public int compare(Object str0, Object str1) {
		return ((String) str0).compareTo(((String) str1));
	}

	/**
	 * 城市GV Adapter
	 */
	private class CityAdapter extends BaseAdapter {
		/**
		 * The same List object the activity passes in, not a copy, so changes to that list show
		 * after the next notify.
		 */
		private List<String> commonCitys;
		private LayoutInflater inflater;

		public CityAdapter(Context context, List<String> commonCitys) {
			inflater = LayoutInflater.from(context);
			this.commonCitys = commonCitys;
		}

		@Override
		public int getCount() {
			return commonCitys.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the name; callers index the lists themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when there is no view to reuse, and caches its TextView in the
			// tag for later reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.choose_city_item,
						null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(commonCitys.get(position));

			return convertView;
		}

		/**
		 * Swaps in the list for a new level and redraws the grid.
		 */
		public void refreshData(List<String> commonCitys) {
			this.commonCitys = commonCitys;
			notifyDataSetChanged();
		}

		private class ViewHolder {
			TextView tv;
		}

	}
}
