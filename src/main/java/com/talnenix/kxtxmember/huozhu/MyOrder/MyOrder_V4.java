/*
 * Hosts the "my orders" screen: a four-tab ViewPager whose pages are separate AllOrder_V4
 * instances told apart by the MYORDER_TYPE argument set in TabAdapter. On the first tab, tapping
 * the title opens a full-screen popup with three filter groups (order status, task type, time
 * range). Taps inside the popup only change the pending *_choose fields and highlight labels.
 * Submit runs saveStates, which copies them into the committed all/taskType/time fields and
 * recomputes FromDate/ToDate, then refreshes the tab-0 child. The right button instead opens
 * OrderQuery.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootFragment;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v2.OrderQuery;
import com.talnenix.kxtxmember.view.MyTabPageIndicator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MyOrder_V4 extends RootFragment implements ViewPager.OnPageChangeListener,
				View.OnClickListener {

	/**
	 * Index of the last selected tab, written by onPageSelected; the title tap opens the filter
	 * popup only while it is 0 (its default before any page change).
	 */
	private int position;

	MyTabPageIndicator indicator;
	ViewPager vp_viewpager;
	ImageView iv_back;
	Button btn_right;
	/**
	 * The filter labels, tv_submit and tv_reset live in the popup layout, so they are bound only
	 * inside showPop and rebound from a fresh inflate each time it runs.
	 */
	TextView tv_title, tv_allcomplete, tv_allcancel, tv_all, tv_line,
	tv_allType, tv_lingdan, tv_zhengche, tv_gongpei, tv_allTime,
	tv_today, tv_week, tv_lastweek, tv_month, tv_lastmonth, tv_submit,
	tv_reset;
	ImageView iv_refresh;
	/**
	 * Loaded once in onCreateView and reused, so the popup styling needs no resource lookup per
	 * tap.
	 */
	Drawable xia, shang, searchv4, pop_select_drawable, pop_cancel_drawable;
	int pop_sele_color, pop_cancel_color;
	PopupWindow pop;
	LinearLayout ll_pop;

	/**
	 * Committed filter values, written only by saveStates and resetStates and read by showPop to
	 * restyle a new popup: all is "1", "5" or "6", taskType is "", "1", "2" or "3", and time is
	 * "0" to "5".
	 */
	protected String all;
	protected String taskType;
	protected String time;

	/**
	 * Date range for the committed time code, set by SetDate as "yyyy-MM-dd HH:mm:ss", or both
	 * empty for all time.
	 */
	protected String FromDate = "";
	protected String ToDate = "";

	/**
	 * Pending choices changed by popup taps. The defaults equal the committed defaults, so the
	 * saveStates call at creation yields all "1", taskType "" and time "0".
	 */
	private String all_choose = "1";
	private String taskAll_choose = "";
	private String time_choose = "0";
	//日期 对应表
	private static final int SEARCH= 100;
	/**
	 * Maps the six time-range labels to the codes "0" to "5" that SetDate and the time_ cases of
	 * setTVColor use.
	 */
	private static HashMap<String, String> my_order_items_date_map = new HashMap<>();
	static{
		my_order_items_date_map.put("全部时间", "0");
		my_order_items_date_map.put("当天", "1");
		my_order_items_date_map.put("本周", "2");
		my_order_items_date_map.put("上周", "3");
		my_order_items_date_map.put("本月", "4");
		my_order_items_date_map.put("上月", "5");
	}
	/**
	 * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
	 * minimum size here; a drawable with empty bounds would not show.
	 */
	private Drawable getDrawable(int id) {
		Drawable d = ContextCompat.getDrawable(getActivity(), id);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		return d;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_order_v4, null);
		indicator = (MyTabPageIndicator) v
		.findViewById(R.id.tpi_indicator);
		// 重点：计算TabPageIndicator（60dp为固定标签的宽度）里Tab居中需要的偏移量
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.density; // 密度（0.75 / 1.0 / 1.5）
		float distance = dm.widthPixels; // 屏幕宽度（像素，如：480px）
		// Each tab is a quarter of the screen width and the label is 60dp wide, so half the
		// leftover space centres the label. Example: 1080px wide at density 3 gives (270 - 180) *
		// 0.5 = 45px.
		indicator.setOffset((distance / 4f - 60f * density) * 0.5f);
		vp_viewpager = (ViewPager) v.findViewById(R.id.vp_viewpager);
		tv_title = (TextView) v.findViewById(R.id.title_tv);
		iv_refresh = (ImageView) v.findViewById(R.id.iv_refresh);
		tv_line = (TextView) v.findViewById(R.id.tv_line);
		btn_right = (Button) v.findViewById(R.id.btn_right);

		xia = getDrawable(R.drawable.xia_myorder_v4);
		shang = getDrawable(R.drawable.shang_myorder_v4);
		searchv4 = getDrawable(R.drawable.searchv4);
		// The selected and unselected background and text colour pair is fetched once and applied
		// by setBGAndTextColor and setCancelBGAndTextColor.
		pop_select_drawable = getSelectedDrawable();
		pop_sele_color = getSeleTextColor();
		pop_cancel_drawable = getCancelDrawable();
		pop_cancel_color = getCancelTextColor();

		iv_refresh.setImageDrawable(searchv4);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setCompoundDrawables(null, null, searchv4, null);
		btn_right.setGravity(Gravity.RIGHT);
		// Starts with the down arrow, since the screen opens on tab 0 with the popup closed.
		setTitleDrawable(R.drawable.xia_myorder_v4);
		iv_back = (ImageView) v.findViewById(R.id.back_iv);
		iv_back.setVisibility(View.GONE);

		tv_title.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		// The pages are nested inside this fragment, so they go to the child manager; the submit
		// handler later looks them up through the same manager.
		FragmentManager fm = getChildFragmentManager();
		// All four pages are the same class; TabAdapter.getItem distinguishes them by putting the
		// tab index under MYORDER_TYPE.
		Fragment allOrder = new AllOrder_V4();
		Fragment stayCarriage = new AllOrder_V4();
		Fragment carriageing = new AllOrder_V4();
		Fragment stayComment = new AllOrder_V4();
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(allOrder);
		fragments.add(stayCarriage);
		fragments.add(carriageing);
		fragments.add(stayComment);

		vp_viewpager.setAdapter(new TabAdapter(fm, fragments));
		indicator.setViewPager(vp_viewpager);
		indicator.setOnPageChangeListener(this);
		// Commits the default choices so all, taskType and time are non-null before showPop builds
		// keys from them; switching on a null String in setTVColor would throw a
		// NullPointerException.
		saveStates();
		return v;
	}

	/**
	 * Resets the title text and puts the given arrow on its right. showPop uses it to show the up
	 * arrow, and the dismiss listener and onPageSelected restore the down arrow.
	 */
	private void setTitleDrawable(int id) {
		Drawable d = ContextCompat.getDrawable(getActivity(), id);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		tv_title.setText("我的订单");
		tv_title.setCompoundDrawables(null, null, d, null);
		tv_title.setCompoundDrawablePadding(Utils.dpToPx(getActivity(), 5));
	}

	//选择日期范围，转化为对应的值
	private void SetDate(String date) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = null;
		// 本月
		if (date.equals("4")) {
			cal = Calendar.getInstance();
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DATE));
			FromDate = dateFormat.format(cal.getTime());

			cal = Calendar.getInstance();
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
			ToDate = dateFormat.format(cal.getTime());

			// 当天
		} else if (date.equals("1")) {

			cal = Calendar.getInstance();
			FromDate = dateFormat.format(cal.getTime());
			ToDate = dateFormat.format(cal.getTime());

			// 本周
		} else if (date.equals("2")) {

			cal = Calendar.getInstance();
			// Counts the days back to Monday, since DAY_OF_WEEK runs Sunday=1 to Saturday=7.
			// Sunday steps back 6; Wednesday (4) steps back 4 - 2 = 2; adding 6 then lands on
			// Sunday.
			int day_of_week = cal.get(Calendar.DAY_OF_WEEK) == 1 ? 6 : cal
							.get(Calendar.DAY_OF_WEEK) - 2;
			cal.add(Calendar.DATE, -day_of_week);
			FromDate = dateFormat.format(cal.getTime());
			cal.add(Calendar.DATE, 6);
			ToDate = dateFormat.format(cal.getTime());

			// 上周
		} else if (date.equals("3")) {
			cal = Calendar.getInstance();
			// With Monday as the first day of the week, setting MONDAY and then SUNDAY on a date
			// seven days back resolves to both ends of the previous week, not a Sunday before that
			// Monday.
			cal.setFirstDayOfWeek(Calendar.MONDAY);
			cal.add(Calendar.DAY_OF_MONTH, -7);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			FromDate = dateFormat.format(cal.getTime());
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			ToDate = dateFormat.format(cal.getTime());

			// 全部时间
		} else if (date.equals("0")) {
			FromDate = "";
			ToDate = "";

			// 上月
		} else if (date.equals("5")) {
			cal = Calendar.getInstance();
			// Moving back one month first clamps an overlong day to the shorter month's last day,
			// so the month stays right before DAY_OF_MONTH is replaced.
			cal.add(Calendar.MONTH, -1);
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DATE));
			FromDate = dateFormat.format(cal.getTime());

			cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, -1);
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
			ToDate = dateFormat.format(cal.getTime());
		}
		// The all-time range stays empty; otherwise the from date starts at midnight and the to
		// date runs to the last second, so both end days are included.
		if (!FromDate.equals("")) {
			FromDate = FromDate + " 00:00:00";
		}
		if (!ToDate.equals("")) {
			ToDate = ToDate + " 23:59:59";
		}
	}

	/**
	 * FragmentPagerAdapter calls getItem only when a page has not yet been added to the manager.
	 * getCount comes from TITLES, so TITLES and the fragment list must have the same length or
	 * fragments.get fails.
	 */
	public class TabAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragments;

		/**
		 * Leaves fragments null; getItem works only after the two-argument constructor.
		 */
		public TabAdapter(FragmentManager fm) {
			super(fm);
		}

		public TabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			this(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			Bundle b = new Bundle();
			Fragment frag;
			frag = fragments.get(position);

			// The tab index itself becomes MYORDER_TYPE, e.g. position 2 stores 2; any other index
			// falls back to 0.
			switch (position) {
			case 0:
				b.putInt(MYORDER_TYPE, 0);
				break;
			case 1:
				b.putInt(MYORDER_TYPE, 1);
				break;
			case 2:
				b.putInt(MYORDER_TYPE, 2);
				break;
			case 3:
				b.putInt(MYORDER_TYPE, 3);
				break;
			default:
				b.putInt(MYORDER_TYPE, 0);
				break;

			}
			frag.setArguments(b);
			return frag;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}
	}

	/**
	 * Order must match the fragment list and the MYORDER_TYPE values 0 to 3.
	 */
	public final String[] TITLES = {"全部","待承运","承运中","待评价"};
	/**
	 * Argument key holding a page's tab index; the submit handler reads it to find the tab-0 page
	 * to refresh.
	 */
	public static final String MYORDER_TYPE = "MYORDER_TYPE";

	private int getSeleTextColor() {
		return getResources().getColor(R.color.color0);
	}

	private int getCancelTextColor() {
		return getResources().getColor(R.color.color2);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {

	}

	/**
	 * Only tab 0 shows the filter arrow and the search button. The other tabs remove the title
	 * drawable and make the button INVISIBLE, which keeps its layout space.
	 */
	@Override
	public void onPageSelected(int position) {
		this.position = position;
		switch (position) {
		case 0:
			setTitleDrawable(R.drawable.xia_myorder_v4);
			btn_right.setVisibility(View.VISIBLE);
			break;

		case 1:
			tv_title.setCompoundDrawables(null, null, null, null);
			tv_title.setText("我的订单");
			btn_right.setVisibility(View.INVISIBLE);
			break;
		case 2:
			tv_title.setCompoundDrawables(null, null, null, null);
			tv_title.setText("我的订单");
			btn_right.setVisibility(View.INVISIBLE);
			break;
		case 3:
			tv_title.setCompoundDrawables(null, null, null, null);
			tv_title.setText("我的订单");
			btn_right.setVisibility(View.INVISIBLE);
			break;
		default:

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Takes a committed value, prefixed by its group, highlights the matching label and re-seeds
	 * the pending choice, so an abandoned popup edit is dropped on reopen. Example: taskType ""
	 * gives key "taskType_", which selects tv_allType. An unrecognised key throws.
	 */
	private void setTVColor(String s) {
		switch (s) {
		case "1":
			clickedItem("tv_all");
			all_choose = "1";
			break;

		case "5":
			clickedItem("tv_allcomplete");
			all_choose = "5";
			break;
		case "6":
			clickedItem("tv_allcancel");
			all_choose = "6";
			break;

		case "taskType_":
			clickedItem("tv_allType");
			taskAll_choose = "";
			break;
		case "taskType_2":
			clickedItem("tv_lingdan");
			taskAll_choose = "2";
			break;
		case "taskType_1":
			clickedItem("tv_zhengche");
			taskAll_choose = "1";
			break;
		case "taskType_3":
			clickedItem("tv_gongpei");
			taskAll_choose = "3";
			break;

		case "time_0":
			clickedItem("tv_allTime");
			time = "0";
			time_choose = "0";
			break;
		case "time_1":
			clickedItem("tv_today");
			time_choose = "1";
			break;
		case "time_2":
			clickedItem("tv_week");
			time_choose = "2";
			break;
		case "time_3":
			clickedItem("tv_lastweek");
			time_choose = "3";
			break;
		case "time_4":
			clickedItem("tv_month");
			time_choose = "4";
			break;
		case "time_5":
			clickedItem("tv_lastmonth");
			time_choose = "5";
			break;
		default:
			throw new RuntimeException("类型传错");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 订单筛选，所有点击事件都只用来设置背景颜色
			// 确认后，将此时的选中值存储在 *_choose中，只有这些值有效
		case R.id.tv_submit:
			cancelPop();
			saveStates();
			List<Fragment> fragments = getChildFragmentManager().getFragments();
			for(Fragment fragment:fragments){
				if(fragment.getArguments().getInt(MYORDER_TYPE)==0){
					((AllOrder_V4)fragment).pullToRefresh();
				}
			}
			break;
		case R.id.btn_right:		// 进入筛选界面
				// Opens the separate query screen under request code SEARCH.
				Intent i = new Intent(getActivity(), OrderQuery.class);
				startActivityForResult(i, SEARCH);
			break;
		case R.id.title_tv:
			// A tap toggles the popup. When control reaches the else-if, the popup is not showing,
			// so the first half of the condition is always true and only position == 0 decides.
			if(pop != null && pop.isShowing()){
				cancelPop();
			}else if(!(pop!=null && (pop==null || pop.isShowing())) && position == 0){
				showPop();
				setStatus();
			}
			break;
		case R.id.tv_reset:
			// Restyles all three groups to their "all" labels and commits the defaults at once;
			// the popup stays open and no page reloads until submit.
			clickedItem("tv_allTime"); // 移动到全部时间
			clickedItem("tv_allType"); // 移动到全部订单类型
			clickedItem("tv_all"); // 移动到全部订单
			resetStates();
			break;

		// Group taps only change the highlight and the pending value; a dismissal without submit
		// discards them.
		case R.id.tv_all:
			clickedItem("tv_all");
			all_choose = "1";
			break;
		// Tapping the popup's ll_pop container closes it without committing.
		case R.id.ll_pop:
			cancelPop();
			break;
		case R.id.tv_allcomplete:
			clickedItem("tv_allcomplete");
			all_choose = "5";
			break;
		case R.id.tv_allcancel:
			clickedItem("tv_allcancel");
			all_choose = "6";
			break;
		case R.id.tv_allType:
			clickedItem("tv_allType");
			taskAll_choose = "";
			break;
		case R.id.tv_lingdan:
			clickedItem("tv_lingdan");
			taskAll_choose = "2";
			break;
		case R.id.tv_zhengche:
			clickedItem("tv_zhengche");
			taskAll_choose = "1";
			break;
		case R.id.tv_gongpei:
			clickedItem("tv_gongpei");
			taskAll_choose = "3";
			break;
		case R.id.tv_allTime:
			clickedItem("tv_allTime");
			time_choose = "0";
			break;
		case R.id.tv_today:
			clickedItem("tv_today");
			time_choose = "1";
			break;
		case R.id.tv_week:
			clickedItem("tv_week");
			time_choose = "2";
			break;
		case R.id.tv_lastweek:
			clickedItem("tv_lastweek");
			time_choose = "3";
			break;
		case R.id.tv_month:
			clickedItem("tv_month");
			time_choose = "4";
			break;
		case R.id.tv_lastmonth:
			clickedItem("tv_lastmonth");
			time_choose = "5";
			break;
		default:
			break;
		}
	}

	//弹出界面后调用，目前为空
	private void setStatus() {
	}


	/**
	 * Sets both the pending and committed values to their defaults and clears FromDate/ToDate
	 * through SetDate("0").
	 */
	private void resetStates(){
		all_choose="1";
		all="1";
		taskAll_choose="";
		taskType="";
		time_choose="0";
		time="0";
		SetDate(time);
	}

	// 保存当前的选择，在按确认 or 返回订单界面时，都会调用，将最后的结果存到当前的变量中，用于setTvColor中
	private void saveStates() {
		//当前选择root 中下方的选项，那种订单
		switch (all_choose) {
		case "1":
		case "5":
		case "6":
			all = all_choose;
			break;
		default:
			all = "1";
			break;
		}

		// 订单的类型，全部，零担，整车，共配
		// 全部:"" ，零担:"2", 整车:"1", 共配:"3"
		switch (taskAll_choose) {
		case "1":
		case "2":
		case "3":
		case "":
			taskType = taskAll_choose;
			break;
		default:
			taskType ="";
			break;
		}

		// 时间选择
		switch (time_choose) {
		case "0":
		case "1":
		case "2":
		case "3":
		case "4":
		case "5":
			time = time_choose;
			SetDate(time_choose);
			break;
		default:
			time ="0";
			SetDate("0");
			break;
		}
	}

	/**
	 * Dismiss also fires the dismiss listener, which restores the down arrow and clears pop.
	 * Clearing pop here as well lets the next title tap build a new popup.
	 */
	private void cancelPop() {
		if(pop != null && pop.isShowing()){
			pop.dismiss();
			pop = null;
		}
	}

	// 根据传入的id
	// 选中该标签闭
	// 取消标签同组的其它标签
	private void clickedItem(String item) {
		switch (item) {
		case "tv_all":
			setBGAndTextColor(tv_all);
			setCancelBGAndTextColor(tv_allcomplete);
			setCancelBGAndTextColor(tv_allcancel);
			break;
		case "tv_allcomplete":
			setBGAndTextColor(tv_allcomplete);
			setCancelBGAndTextColor(tv_all);
			setCancelBGAndTextColor(tv_allcancel);
			break;
		case "tv_allcancel":
			setBGAndTextColor(tv_allcancel);
			setCancelBGAndTextColor(tv_allcomplete);
			setCancelBGAndTextColor(tv_all);
			break;
		case "tv_allType":
			setBGAndTextColor(tv_allType);
			setCancelBGAndTextColor(tv_lingdan);
			setCancelBGAndTextColor(tv_zhengche);
			setCancelBGAndTextColor(tv_gongpei);
			break;
		case "tv_lingdan":
			setCancelBGAndTextColor(tv_allType);
			setBGAndTextColor(tv_lingdan);
			setCancelBGAndTextColor(tv_zhengche);
			setCancelBGAndTextColor(tv_gongpei);
			break;
		case "tv_zhengche":
			setCancelBGAndTextColor(tv_allType);
			setCancelBGAndTextColor(tv_lingdan);
			setBGAndTextColor(tv_zhengche);
			setCancelBGAndTextColor(tv_gongpei);
			break;
		case "tv_gongpei":
			setCancelBGAndTextColor(tv_allType);
			setCancelBGAndTextColor(tv_lingdan);
			setCancelBGAndTextColor(tv_zhengche);
			setBGAndTextColor(tv_gongpei);
			break;
		case "tv_allTime":
			setBGAndTextColor(tv_allTime);
			setCancelBGAndTextColor(tv_today);
			setCancelBGAndTextColor(tv_week);
			setCancelBGAndTextColor(tv_lastweek);
			setCancelBGAndTextColor(tv_month);
			setCancelBGAndTextColor(tv_lastmonth);
			break;
		case "tv_today":
			setCancelBGAndTextColor(tv_allTime);
			setBGAndTextColor(tv_today);
			setCancelBGAndTextColor(tv_week);
			setCancelBGAndTextColor(tv_lastweek);
			setCancelBGAndTextColor(tv_month);
			setCancelBGAndTextColor(tv_lastmonth);
			break;
		case "tv_week":
			setCancelBGAndTextColor(tv_allTime);
			setCancelBGAndTextColor(tv_today);
			setBGAndTextColor(tv_week);
			setCancelBGAndTextColor(tv_lastweek);
			setCancelBGAndTextColor(tv_month);
			setCancelBGAndTextColor(tv_lastmonth);
			break;
		case "tv_lastweek":
			setCancelBGAndTextColor(tv_allTime);
			setCancelBGAndTextColor(tv_today);
			setCancelBGAndTextColor(tv_week);
			setBGAndTextColor(tv_lastweek);
			setCancelBGAndTextColor(tv_month);
			setCancelBGAndTextColor(tv_lastmonth);
			break;
		case "tv_month":
			setCancelBGAndTextColor(tv_allTime);
			setCancelBGAndTextColor(tv_today);
			setCancelBGAndTextColor(tv_week);
			setCancelBGAndTextColor(tv_lastweek);
			setBGAndTextColor(tv_month);
			setCancelBGAndTextColor(tv_lastmonth);
			break;
		case "tv_lastmonth":
			setCancelBGAndTextColor(tv_allTime);
			setCancelBGAndTextColor(tv_today);
			setCancelBGAndTextColor(tv_week);
			setCancelBGAndTextColor(tv_lastweek);
			setCancelBGAndTextColor(tv_month);
			setBGAndTextColor(tv_lastmonth);
			break;
		}
	}

	private void setBGAndTextColor(TextView tv) {
		tv.setBackgroundDrawable(pop_select_drawable);
		tv.setTextColor(pop_sele_color);
	}

	private void setCancelBGAndTextColor(TextView tv) {
		tv.setBackgroundDrawable(pop_cancel_drawable);
		tv.setTextColor(pop_cancel_color);
	}

	private Drawable getSelectedDrawable() {
		return getResources().getDrawable(R.drawable.pop_myorder_shape);
	}

	private Drawable getCancelDrawable() {
		return getResources().getDrawable(R.drawable.pop_myorder_cancel_shape);
	}

	/**
	 * Inflates a new popup view each time and rebinds the label fields, then styles it from the
	 * committed values (not the pending ones), so it always opens showing what was last submitted.
	 */
	private void showPop() {
		View v = LayoutInflater.from(getActivity()).inflate(
						R.layout.pop_myorder_v4, null);
		tv_all = (TextView) v.findViewById(R.id.tv_all);
		ll_pop = (LinearLayout) v.findViewById(R.id.ll_pop);
		tv_allcomplete = (TextView) v.findViewById(R.id.tv_allcomplete);
		tv_allcancel = (TextView) v.findViewById(R.id.tv_allcancel);
		tv_allType = (TextView) v.findViewById(R.id.tv_allType);
		tv_lingdan = (TextView) v.findViewById(R.id.tv_lingdan);
		tv_zhengche = (TextView) v.findViewById(R.id.tv_zhengche);
		tv_gongpei = (TextView) v.findViewById(R.id.tv_gongpei);
		tv_allTime = (TextView) v.findViewById(R.id.tv_allTime);
		tv_today = (TextView) v.findViewById(R.id.tv_today);
		tv_week = (TextView) v.findViewById(R.id.tv_week);
		tv_lastweek = (TextView) v.findViewById(R.id.tv_lastweek);
		tv_month = (TextView) v.findViewById(R.id.tv_month);
		tv_lastmonth = (TextView) v.findViewById(R.id.tv_lastmonth);
		tv_submit = (TextView) v.findViewById(R.id.tv_submit);
		tv_reset = (TextView) v.findViewById(R.id.tv_reset);

		setTVColor(all);
		setTVColor("taskType_" + taskType);
		setTVColor("time_" + time);



		ll_pop.setOnClickListener(this);
		tv_all.setOnClickListener(this);
		tv_allcancel.setOnClickListener(this);
		tv_allcomplete.setOnClickListener(this);
		tv_allType.setOnClickListener(this);
		tv_lingdan.setOnClickListener(this);
		tv_zhengche.setOnClickListener(this);
		tv_gongpei.setOnClickListener(this);
		tv_allTime.setOnClickListener(this);
		tv_today.setOnClickListener(this);
		tv_week.setOnClickListener(this);
		tv_lastweek.setOnClickListener(this);
		tv_month.setOnClickListener(this);
		tv_lastmonth.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		tv_reset.setOnClickListener(this);

		// Full screen, focusable and touchable. The touch interceptor returns false, so touches
		// are not consumed and go on to the popup's views.
		pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.style.pop_myorder);
		pop.setContentView(v);
		pop.setTouchable(true);
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		pop.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		pop.setBackgroundDrawable(new ColorDrawable(
						Color.parseColor("#6FFFFFFF")));
		// Covers every way the popup closes: puts back the down arrow and clears pop, so the next
		// title tap in onClick opens a new one.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setTitleDrawable(R.drawable.xia_myorder_v4);
				pop = null;
			}
		});
		pop.update();

		// The popup is anchored under tv_line, and the title arrow flips to up only after it is
		// shown.
		Utils.showAsDropDown(pop, tv_line, 0, 0);
		setTitleDrawable(R.drawable.shang_myorder_v4);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}
