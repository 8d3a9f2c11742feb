/*
 * Shows a paged list of orders fetched from order/api/order/getMyOrderNew, with three dropdown
 * filters (order type, status, date range) and a separate search screen. Every page request goes
 * through params(), which fills one shared GetMyOrder.Request either from the three filter labels
 * or, right after a search, from the values the search screen returned. The dropdowns are
 * spiner_dialog instances that onClick opens, switches and closes, tracking the open one with
 * Show_Dlg and last_call. Picking an item updates the request, clears the list and reloads.
 * MyAdapter draws each row in one of three layouts chosen by order type, and onItemClick opens a
 * detail screen per type, writing any changed state back when it returns.
 */
package com.talnenix.kxtxmember.v35h;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.MapOrderStatus_For_GongPei;
import com.talnenix.kxtxmember.constant.MapOrderStatus_For_IntraCity;
import com.talnenix.kxtxmember.constant.MapOrderStatus_For_OMS;
import com.talnenix.kxtxmember.constant.MapOrderStatus_For_OrderList;
import com.talnenix.kxtxmember.constant.MapYunDanStatus_For_OrderList;
import com.talnenix.kxtxmember.huozhu.GpOrderDetail;
import com.talnenix.kxtxmember.huozhu.OrderDetail;
import com.talnenix.kxtxmember.huozhu.intra_city.IntraCityOrderDetail;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.OrderDetailHuoZhu;
import com.talnenix.kxtxmember.v35.YunDanDetailHuoZhuFaHuo;
import com.talnenix.kxtxmember.v35.YunDanDetailHuoZhuShouHuo;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.api.order.GetMyOrder;
import com.talnenix.order.vo.OrderVo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class MyOrder extends ActivityWithTitleAndList<OrderVo> implements View.OnClickListener 
{
	/**
	 * Intent extra key holding an order's new state. onActivityResult reads it from a detail
	 * screen's result and copies it onto clickedItem.
	 */
	public static final String STATE = "STATE";
	/**
	 * When this boolean extra is true, onCreate opens the order detail screen on top of the list
	 * at once.
	 */
	public static final String GOTO_ORDER_DETAIL = "GOTO_ORDER_DETAIL";
	public static final String ORDER_NO = "ORDER_NO";
	
	/**
	 * Request code for the search screen. onActivityResult uses it to tell a search result from a
	 * detail-screen result (ITEM).
	 */
	private static final int SEARCH= 100;
	private static final int ITEM= 200;

	
	/**
	 * Each of these three static tables maps a visible filter label to the code sent to the
	 * server. They are filled once in the static block below. A label missing from a table looks
	 * up as null.
	 */
	private static HashMap<String, String> order_type_map = new HashMap<String, String>();
	private static HashMap<String, String> my_order_items_status_map = new HashMap<String, String>();
	private static HashMap<String, String> my_order_items_date_map = new HashMap<String, String>();

    private static String Title_Text = "我的订单";
    /**
     * One request object is reused for every page, so its fields persist between calls; params()
     * therefore resets the ones it does not set.
     */
    private GetMyOrder.Request req = new GetMyOrder.Request();
	
	private String FromDate  = "" ;
	private String ToDate = "";
	/**
	 * True while the request holds values from the search screen. params() keeps those values for
	 * the first page after a search and for later pages; it drops them on any later reload of page
	 * 1.
	 */
	private boolean Search_Form_Flg = false;
	/**
	 * True when no filter dropdown is showing. spiner_dialog.show sets it false and dismiss sets
	 * it back to true.
	 */
	private boolean Show_Dlg = true;
	/**
	 * Id of the filter bar that opened the latest dropdown. It decides which request field a
	 * picked item updates.
	 */
	private int last_call = R.id.linear_my_order;
    /**
     * Set to 1 by a search result and reset to 0 after every params() call. This lets exactly one
     * page-1 load after a search keep the search values.
     */
    private int Search_Idx = 0;

	static {
		
     // Date-range codes are read by SetDate: "0" none, "1" today, "2" this week, "3" last week,
     // "4" this month, "5" last month.
     my_order_items_date_map.put("全部时间",  "0");
		my_order_items_date_map.put("当天" , "1");
		my_order_items_date_map.put("本周" ,  "2");
		my_order_items_date_map.put("上周" ,   "3");
		my_order_items_date_map.put("本月" ,  "4");
		my_order_items_date_map.put("上月" ,  "5");
		

		// The empty code for the first type entry and the first status entry means the request
		// carries no filter for that field.
		order_type_map.put("全部"  , "");
		order_type_map.put("我的发货" , "1");
		order_type_map.put("我的收货" , "2");
		order_type_map.put("长途货运" , "3");
        order_type_map.put("同城货运" , "4");
        order_type_map.put("共同配送" , "5");

		
		my_order_items_status_map.put("全部状态" , "");
		my_order_items_status_map.put("待承接", "1");
		my_order_items_status_map.put("承运中",   "2");
		my_order_items_status_map.put("已签收", "3");
		my_order_items_status_map.put("已拒绝", "4");
		my_order_items_status_map.put("已失效", "5");
		
	}
	
	@ViewInject(R.id.txt_my_order) TextView txt_my_order;
	@ViewInject(R.id.txt_my_order_status) TextView txt_my_order_status;
	@ViewInject(R.id.txt_my_order_date) TextView txt_my_order_date;
	@ViewInject(R.id.linear_my_order) LinearLayout linear_my_order;
	@ViewInject(R.id.linear_my_order_status) LinearLayout linear_my_order_status;
	@ViewInject(R.id.linear_my_order_date) LinearLayout linear_my_order_date;
	
	
	/**
	 * The dropdown currently or most recently shown. onClick creates a new one each time a
	 * dropdown opens.
	 */
	private spiner_dialog dialog;

    private MyAdapter<OrderVo> _MyAdapter;

    /**
     * Row last opened by onItemClick, remembered so a state returned by the detail screen can be
     * written onto it and the row redrawn.
     */
    private OrderVo clickedItem;

    @Override
    protected void setEmptyViewOnSuccess() {
        ((TextView) findViewById(R.id.empty_text)).setText("暂无订单");
    }

    @Override
    protected boolean loadByPage() {
        // Turns on paged loading in the base list class; params() sends the page number it
        // reports.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        lv.setDivider(null);
        // Opens the detail screen for the order number passed in by startSelfAndOrderDetail, so
        // the list sits underneath it when the user goes back.
        if (getIntent().getBooleanExtra(GOTO_ORDER_DETAIL, false)) {
            GpOrderDetail.start(this, getOrderNo(), 0);
        }
    }
	
	/**
	 * Puts the search icon on the right side of a title-bar button. Used for the activity's own
	 * button and for the copy drawn inside the dropdown.
	 */
	private void Draw_Right_Btn(Button btnRight)
	{
		Drawable icon_order_search = getResources().getDrawable(R.drawable.icon_order_search);
    	// setCompoundDrawables draws a drawable only within its bounds, so they are set to the
    	// icon's minimum size first.
    	icon_order_search.setBounds(0, 0, icon_order_search.getMinimumWidth(), icon_order_search.getMinimumHeight());
    	btnRight.setCompoundDrawables(null, null, icon_order_search, null);
    	btnRight.setGravity(Gravity.RIGHT);
    	btnRight.setPadding(0, 0, 25, 0);
    	btnRight.setVisibility(View.VISIBLE);
	}
	
	@Override
    protected void setup()
    {
    	super.setup();
    	Draw_Right_Btn(btnRight);

    	// Tapping any of the three filter bars is handled in onClick, which opens, switches or
    	// closes the matching dropdown.
    	linear_my_order.setOnClickListener(this);
    	linear_my_order_status.setOnClickListener(this);
    	linear_my_order_date.setOnClickListener(this);
    	
    	
    }

	private void GetType(String txt_type)
	{
		
		// Turns a type label into its code, e.g. the second entry gives "1"; the code goes
		// straight into the request's task type.
		req.setTaskType(order_type_map.get(txt_type));
	}
		
	private void GetStatus(String txt_status)
	{
	
		 req.setState(my_order_items_status_map.get(txt_status));
	}
	
	private void GetSeachDate(String txt_Date)
	{
		// Recomputes FromDate and ToDate for the chosen range and copies both into the request, so
		// the empty strings from code "0" clear any earlier date filter.
		SetDate(my_order_items_date_map.get(txt_Date));
	
        req.setFoundTimeBeg(FromDate);
        req.setFoundTimeEnd(ToDate);
	}
	
	/**
	 * Sets FromDate and ToDate as "yyyy-MM-dd HH:mm:ss" strings spanning whole days in the
	 * device's default calendar. Example: code "4" in a 30-day month gives the 1st at 00:00:00 to
	 * the 30th at 23:59:59. An unknown code leaves both fields as they were.
	 */
	private void SetDate(String date_type)
	{
		
		 DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		
		if(date_type.equals("4")){
		
		Calendar c1 = Calendar.getInstance();	
		// getActualMinimum/getActualMaximum give the month's real first and last day, so months
		// with 28, 29, 30 or 31 days all work.
		c1.set(Calendar.DAY_OF_MONTH, c1.getActualMinimum(c1.DAY_OF_MONTH));
		FromDate = df.format(c1.getTime());
		
		c1 = Calendar.getInstance();
		c1.set(Calendar.DAY_OF_MONTH, c1.getActualMaximum(c1.DAY_OF_MONTH));
		ToDate = df.format(c1.getTime());
		
		}
		else if(date_type.equals("1")){//当天
		
		Calendar c1 = Calendar.getInstance();	
		FromDate = df.format(c1.getTime());
		ToDate = df.format(c1.getTime());
		}
		else if(date_type.equals("2")){//本周
		Calendar c1 = Calendar.getInstance();	
		// Finds this week's Monday by moving back from today. Example: on Wednesday DAY_OF_WEEK is
		// 4, so d = -4 + 2 = -2. On Sunday (1) the formula would give +1, hence the fixed -6.
		int d = 0;
		int day_of_week = c1.get(Calendar.DAY_OF_WEEK);
			if(day_of_week==Calendar.SUNDAY) {
				d = -6;
				day_of_week = 6;
			}else{
				d = -day_of_week+Calendar.MONDAY;
			    day_of_week -= 2;
			}
			 c1.add(Calendar.DATE, d);
		FromDate = df.format(c1.getTime());
		
		// Monday plus six days is the Sunday that ends the week.
		c1.add(Calendar.DAY_OF_MONTH, 6);
		ToDate = df.format(c1.getTime());
		
			
		}else if(date_type.equals("3")){//上周

			 Calendar c1 = Calendar.getInstance();
			 // With Monday as first day, setting DAY_OF_WEEK below picks days inside a
			 // Monday-to-Sunday week. Going back seven days first places that week one week
			 // earlier.
			 c1.setFirstDayOfWeek(Calendar.MONDAY); //先设定第一天为周一
			 c1.add(Calendar.DATE, -7);
			 
			 c1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); //要找的目标是点击时的上一周, 设定DAY_OF_WEEK为周一.
			 FromDate = df.format(c1.getTime());	
			 
			c1.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); //要找的目标是点击时的上一周 , 设定DAY_OF_WEEK为周日.
			ToDate = df.format(c1.getTime());	
				
		}else if(date_type.equals("0")){//全部时间
			FromDate = "";
		    ToDate = "";
		}else if(date_type.equals("5")){//上月
			Calendar c1 = Calendar.getInstance();
			// Steps back one month before taking the first and last day, so the range covers all
			// of the previous month, including across a year boundary from January.
			c1.add(c1.MONTH, -1);
			c1.set(Calendar.DAY_OF_MONTH, c1.getActualMinimum(c1.DAY_OF_MONTH));
			FromDate = df.format(c1.getTime());
			
			c1 = Calendar.getInstance();
			c1.add(c1.MONTH, -1);
			c1.set(Calendar.DAY_OF_MONTH, c1.getActualMaximum(c1.DAY_OF_MONTH));
			ToDate  = df.format(c1.getTime());
		}
		
		// Only real dates get a time appended; empty strings stay empty, so the request sends no
		// date bound for code "0".
		if(!FromDate .equals("")){
			FromDate  = FromDate  + " 00:00:00";
		}
		if(!ToDate .equals("")){
			ToDate  = ToDate + " 23:59:59";
		}
		
		
		
	}

	@Override
	protected int getLayout() {
		return R.layout.my_order_v35;
	}

	@Override
	protected String getBtnRightText() {
		// Empty text because the right button shows only the search icon added in setup().
		return "";
	}

	@Override
	protected String getTitleText() {
		return Title_Text;
	}
    
    @Override
    protected void onBtnRightClick(View v) 
    {
    	Intent i = new Intent(this,MyOrder_Search.class);
    	// Any open dropdown is closed when the search screen opens, which also sets Show_Dlg back
    	// to true.
    	startActivityForResult(i, SEARCH);
    	if(null != dialog)
    	{
    		dialog.dismiss();
    	}
    }
	
	@Override
	protected String api() {
		return "order/api/order/getMyOrderNew";
	}

	@Override
	protected MyAdapter<OrderVo> newAdapter() {
		_MyAdapter = new MyAdapter<OrderVo>(this);
		return _MyAdapter;
	}

	@Override
	protected Object params() {
		
		// Page size is fixed at 10; the page number comes from the base class's paging counter.
		req.setPageNum(nextPageIndex()+"");
		req.setPageSize("10");

		// A reload of page 1 that does not come straight from a search result (Search_Idx is 0)
		// ends search mode, so the filter-bar labels take over again.
		if(nextPageIndex() == 1 && Search_Form_Flg && Search_Idx == 0){
			Search_Form_Flg = false;
		}
		
		if(nextPageIndex() > 1 && Search_Form_Flg){
			Search_Form_Flg = true;
		}
		
		// Outside search mode the search-only fields are cleared, and type, status and date are
		// rebuilt from the labels currently shown on the three filter bars.
		if(!Search_Form_Flg)
		{
			req.setFoundTimeBeg("");
			req.setFoundTimeEnd("");
			req.setArea("");
			req.setCargoName("");
		GetType(txt_my_order.getText().toString());
		GetStatus(txt_my_order_status.getText().toString());
		GetSeachDate(txt_my_order_date.getText().toString());
		}

	    // Consumed after one request, so only the first page-1 load after a search keeps the
	    // search values.
	    Search_Idx = 0;
	    
		return req;
	}

	@Override
	protected Class<?> getResponseClz() {
		return ResponseExt.class;
	}

	
	/**
	 * Response shape handed to the base class: a header plus a body that holds the order list.
	 */
	public static class ResponseExt  implements IResponse
	{
		public ResponseHeader	header;
		public Body				body;

		public ResponseHeader getHeader()
		{
			return header;
		}

		public Object getData()
		{
			return body;
		}

		/**
		 * Adds no members of its own; it only joins GetMyOrder.Response with
		 * IObjWithList<OrderVo>.
		 */
		public class Body extends GetMyOrder.Response implements IObjWithList<OrderVo>
		{
		}
	}
	
	/**
	 * Dropdown for one filter bar. It repeats the title bar and the three filter bars at the top
	 * and lists the choices under them. Every tappable part routes to MyOrder.onClick.
	 */
	public class spiner_dialog extends Spiner_Dialog
	{
		/**
		 * Id of the filter bar that opened this dropdown; set_list uses it to highlight that bar's
		 * copy.
		 */
		public int linear_id ;
		public spiner_dialog(String[] _mItems,TextView txt_parent)
		{
			super(MyOrder.this,R.style.Dialog_MyOrder,R.layout.myorder_dialog,R.layout.myorder_dialog_detail,_mItems);
			// The filter bar's label, whose text marks which choice is current.
			txt_callback = txt_parent;
		}
		
		@Override
		public void show()
		{
			// Clearing Show_Dlg before showing tells onClick that a dropdown is open, so the next
			// bar tap switches or closes it instead of stacking another.
			MyOrder.this.Show_Dlg = false;
			dialog.show();
		}
		
		@Override
    	public void dismiss() 
    	{
			MyOrder.this.Show_Dlg = true;
    		dialog.dismiss();
    	}
		
		/**
		 * Builds the dropdown's content. It must run after linear_id is set and before show(), as
		 * onClick does.
		 */
		@Override
		public void set_list()
		{
			LinearLayout view_list = (LinearLayout)v.findViewById(R.id.view_list);
			
			ImageView back = (ImageView)v.findViewById(R.id.back);
			back.setOnClickListener(MyOrder.this);
			TextView title = (TextView)v.findViewById(R.id.title);
			title.setText(MyOrder.Title_Text);
			Button right_btn = (Button)v.findViewById(R.id.btn_right);
			MyOrder.this.Draw_Right_Btn(right_btn);
			right_btn.setOnClickListener(MyOrder.this);
			
	    	// Tapping outside the list area closes the dropdown.
	    	v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					spiner_dialog.this.dismiss();
				}
			});
	    	
	    	LinearLayout _linear_my_order = (LinearLayout)v.findViewById(R.id.linear_my_order);
	    	LinearLayout _linear_my_order_status = (LinearLayout)v.findViewById(R.id.linear_my_order_status);
	    	LinearLayout _linear_my_order_date = (LinearLayout)v.findViewById(R.id.linear_my_order_date);
	    
	    	// The copies of the filter bars inside the dropdown share MyOrder's onClick. Tapping
	    	// the open bar again closes the dropdown, and tapping another bar switches to that
	    	// bar's choices.
	    	_linear_my_order.setOnClickListener(MyOrder.this);
	    	_linear_my_order_status.setOnClickListener(MyOrder.this);
	    	_linear_my_order_date.setOnClickListener(MyOrder.this);
	    	TextView _txt_my_order = (TextView)v.findViewById(R.id.txt_my_order);
	    	TextView _txt_my_order_status = (TextView)v.findViewById(R.id.txt_my_order_status);
	    	TextView _txt_my_order_date = (TextView)v.findViewById(R.id.txt_my_order_date);
	    	// The copies show the same labels as the real bars so the dropdown header matches the
	    	// screen beneath it.
	    	_txt_my_order.setText(MyOrder.this.txt_my_order.getText().toString());
	    	_txt_my_order_status.setText(MyOrder.this.txt_my_order_status.getText().toString());
	    	_txt_my_order_date.setText(MyOrder.this.txt_my_order_date.getText().toString());
	    	
	    	 Drawable icon_tring = MyOrder.this.getResources().getDrawable(R.drawable.icon_tringle_2);
	           icon_tring.setBounds(0, 0, icon_tring.getMinimumWidth(), icon_tring.getMinimumHeight());
	         // Only the bar that opened the dropdown gets the triangle icon and the color0 text.
	         if(linear_id == R.id.linear_my_order)
	         {
	        	 _txt_my_order.setCompoundDrawables(null, null, icon_tring, null);        
	        	 _txt_my_order.setTextColor(MyOrder.this.getResources().getColor(R.color.color0));
	         }
	         if(linear_id == R.id.linear_my_order_status)
	         {
	        	 _txt_my_order_status.setCompoundDrawables(null, null, icon_tring, null);
	        	 _txt_my_order_status.setTextColor(MyOrder.this.getResources().getColor(R.color.color0));
	         }
	         if(linear_id == R.id.linear_my_order_date)
	         {
	        	 _txt_my_order_date.setCompoundDrawables(null, null, icon_tring, null);
	        	 _txt_my_order_date.setTextColor(MyOrder.this.getResources().getColor(R.color.color0));
	         }
	         
			// One row per choice. The label is stored as the tag because onClick reads the choice
			// from the tag.
			for (int i=0;i<mItems.length;i++)
			{
				LinearLayout L = (LinearLayout) MyOrder.this.getLayoutInflater().inflate(_Detail_Layout, null);
				TextView T = (TextView)L.findViewById(R.id.txt_content);
				T.setText(mItems[i]);
				T.setTag(mItems[i]);
				// The choice equal to the bar's current label is drawn in color0 to mark it as
				// selected.
				if(mItems[i].equals(txt_callback.getText().toString()))
				{
					T.setTextColor(MyOrder.this.getResources().getColor(R.color.color0));
				}
				T.setOnClickListener(MyOrder.this);
				
				view_list.addView(L);
				
			}
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Routes by order type: "1" to OrderDetailHuoZhu, "2" to one of two screens by getTypeVw,
        // "3" to OrderDetail with "no", "4" to IntraCityOrderDetail with "orderID", and "5" to
        // GpOrderDetail.
        OrderVo item = (OrderVo) parent.getItemAtPosition(position);
        clickedItem = item;
        Intent i = new Intent();
        i.putExtra("id", "" + item.getOrderId());

        if (item.getOrderType().equals("1")) {
            // 货主
            i.setClass(this, OrderDetailHuoZhu.class);
        } else if (item.getOrderType().equals("2")) {
            // A type-"2" order whose getTypeVw is neither "1" nor "2" opens nothing.
            if ("1".equals(item.getTypeVw())) {
                i.setClass(this, YunDanDetailHuoZhuFaHuo.class);
            } else if ("2".equals(item.getTypeVw())) {
                i.setClass(this, YunDanDetailHuoZhuShouHuo.class);
            } else {
                return;
            }
        } else if (item.getOrderType().equals("3")) {
            i.putExtra("no", item.getOrderNo() + "");
            i.setClass(this, OrderDetail.class);
        } else if (item.getOrderType().equals("4")) {
            i.setClass(this, IntraCityOrderDetail.class);
            i.putExtra("orderID", item.getOrderId());
        } else if (item.getOrderType().equals("5")) {
            // Opened through its own start helper rather than the intent built above, so no result
            // comes back for this type.
            GpOrderDetail.start(this, item.getOrderNo(), 0);
            return;
        }

        // Started for a result so onActivityResult can copy a changed state onto clickedItem.
        startActivityForResult(i, ITEM);
    }
    	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// A choice row in the open dropdown was tapped. The choice is applied to the request field
		// matching the bar that opened the dropdown, then the list is emptied and loaded again
		// from page 1.
		case R.id.txt_content:
			this.dialog.setText((String)v.getTag());
			this.dialog.dismiss();
			
	     	if(last_call == R.id.linear_my_order)
	        {
	     		GetType((String)v.getTag());
	     		
	        }
	        else if(last_call == R.id.linear_my_order_status)
	        {
	        	GetStatus((String)v.getTag());
	        	
	        }
	        else
	        {
	        	GetSeachDate((String)v.getTag());
	        	
	        }
	        clearListView();
	        this.pullToRefresh();
	                
			
			break;
		case R.id.linear_my_order:
			
			// No dropdown open, so this bar's dropdown opens with its choices from
			// R.array.my_order_items, matched against txt_my_order's label.
			if(Show_Dlg){
				 last_call = R.id.linear_my_order;
		         dialog = new spiner_dialog(this.getResources().getStringArray(R.array.my_order_items),txt_my_order);
		         dialog.linear_id = R.id.linear_my_order;
		         dialog.set_list();
		         dialog.show();
			}else{
				// Another bar's dropdown is open. It is closed and the click is handled again;
				// Show_Dlg is now true, so the second pass opens this bar's dropdown. One tap
				// switches dropdowns.
				if(last_call != R.id.linear_my_order){
					Show_Dlg = true;
					dialog.dismiss();
					onClick( v);
				}else{
					// The same bar was tapped while its dropdown is open, so the tap closes it.
					dialog.dismiss();
				}
			}
		
		break;
		case R.id.linear_my_order_status:
			
			// Same open, switch or close logic as the type bar, using the status choices and
			// label.
			if(Show_Dlg){
				last_call = R.id.linear_my_order_status;
		        dialog = new spiner_dialog(this.getResources().getStringArray(R.array.my_order_items_status),txt_my_order_status);
		        dialog.linear_id = R.id.linear_my_order_status;
		        dialog.set_list();
		        dialog.show();
			}else{
				if(last_call != R.id.linear_my_order_status){
					Show_Dlg = true;
					dialog.dismiss();
					onClick( v);
				}
				else{
					dialog.dismiss();
				}
			}
		break;
		case R.id.linear_my_order_date:
			// Same open, switch or close logic as the type bar, using the date choices and label.
			if(Show_Dlg){
				last_call = R.id.linear_my_order_date;
		        dialog = new spiner_dialog(this.getResources().getStringArray(R.array.my_order_items_date),txt_my_order_date);
		        dialog.linear_id = R.id.linear_my_order_date;
		        dialog.set_list();
		        dialog.show();
				
			}else{
				if(last_call != R.id.linear_my_order_date){
					Show_Dlg = true;
					dialog.dismiss();
					onClick( v);
				}
				else{
					dialog.dismiss();
				}
			}
		break;
		default:
			// Any other view, such as the back image in the dropdown, goes to the base class.
			super.onClick(v);
			break;
		}
	}	
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		
		// A detail screen returning code 108 also reports a new state, handled the same way as a
		// RESULT_OK result below.
		if(resultCode == 108&&requestCode==ITEM){
			String state = data.getStringExtra(STATE);
			if (!TextUtils.isEmpty(state)) {
				// clickedItem is the row object held by the adapter, so setting its state and
				// notifying redraws that row's status without reloading.
				clickedItem.setState(state);
				adapter.notifyDataSetChanged();
			}
		}
		if(resultCode == RESULT_OK)
		{
			if(requestCode == SEARCH)
			{
				// Enters search mode for exactly one fresh page-1 load; params() then keeps these
				// values instead of rebuilding them from the bar labels.
				Search_Form_Flg = true;
				Search_Idx = 1;
				req.setTaskType(data.getStringExtra("TYPE"));
				req.setState(data.getStringExtra("STATE"));
                req.setFoundTimeBeg(data.getStringExtra("BEGIN"));
                req.setFoundTimeEnd(data.getStringExtra("END"));
                req.setArea(data.getStringExtra("ADDR"));
                req.setCargoName(data.getStringExtra("NAME"));
				
				// Only the type and status bar labels follow the search; the date bar keeps its
				// old label.
				txt_my_order.setText(data.getStringExtra("TYPE_NAME"));
				txt_my_order_status.setText(data.getStringExtra("STATE_NAME"));
				clearListView();
		        pullToRefresh();
			}else if(requestCode == ITEM){
                String state = data.getStringExtra(STATE);
                if (!TextUtils.isEmpty(state)) {
                    clickedItem.setState(state);
                    adapter.notifyDataSetChanged();
                }
            }

		}
	}

    /**
     * List adapter with three row types. Intra-city orders ("4") use the intra-city layout,
     * shared-delivery orders ("5") and all others use order_list_item_v35, and status text and
     * color come from a separate status map per order type.
     */
    private static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<OrderVo> {

        MapOrderStatus_For_OrderList map = new MapOrderStatus_For_OrderList();
        MapYunDanStatus_For_OrderList YunDan_map = new MapYunDanStatus_For_OrderList();
        MapOrderStatus_For_OMS OMS_map = new MapOrderStatus_For_OMS();
        MapOrderStatus_For_IntraCity IntraCity_map = new MapOrderStatus_For_IntraCity();
        MapOrderStatus_For_GongPei GongPei_map = new MapOrderStatus_For_GongPei();

        /**
         * The three row-type values must stay in 0..getViewTypeCount()-1, which the ListView
         * requires for recycling.
         */
        static final int TYPE_INTRA_CITY = 0;
        static final int TYPE_GONG_PEI = 1;
        static final int TYPE_OTHER = 2;

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of row types. The ListView then hands getView only a
            // convertView of the same type, so each getTag cast below matches the holder that view
            // was built with.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            OrderVo item = data.get(position);

            if (item.getOrderType().equals("4")) {
                return TYPE_INTRA_CITY;
            } else if (item.getOrderType().equals("5")) {
                return TYPE_GONG_PEI;
            } else {
                return TYPE_OTHER;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            OrderVo item = data.get(position);
            switch (viewType) {
                case TYPE_GONG_PEI: {
                    ViewHolder holder = null;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.order_list_item_v35, null);
                        holder = new ViewHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    holder.name.setText(item.getAcceptName());
                    holder.tv_tuoyunfang.setText("承运方");
                    holder.status.setText(GongPei_map.get(item.getState()));
                    try {
                        // Colors are parsed from strings the map returns. A parse failure is
                        // swallowed, so the status keeps whatever color the recycled view had.
                        holder.status.setTextColor(Color.parseColor(GongPei_map.getColor(item.getState())));
                        holder.status.setBorderColor(Color.parseColor(GongPei_map.getColor(item.getState())));
                    } catch (Exception e){
                    }
                    holder.name.setText(item.getAcceptName());
                    holder.from.setText(item.getConsignerProvince() + " " + item.getConsignerCity() + " " + item.getConsignerCounty());
                    holder.to.setText(item.getConsigneeProvince() + " " + item.getConsigneeCity() + " " + item.getConsigneeCounty());
                    holder.goods_name.setText(item.getCargoName());
                    holder.count.setText(TextUtils.isEmpty(item.getCargoNum()) ? "0件" : item.getCargoNum() + "件");
                    holder.time.setText(item.getOrderTime());
                    holder.weight.setText(TextUtils.isEmpty(item.getCargoWeight())? "0公斤" : item.getCargoWeight() + "公斤");
                    holder.volume.setText(TextUtils.isEmpty(item.getCargoVolume()) ? "0方" : item.getCargoVolume() + "方");
                    // getGrossFreight is concatenated as-is, so an absent value shows as "null元".
                    holder.price.setText(item.getGrossFreight() + "元");
                }
                return convertView;
                case TYPE_INTRA_CITY: {
                    ViewHolder2 holder = null;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.order_list_item_intra_city, null);
                        holder = new ViewHolder2(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder2) convertView.getTag();
                    }
                    holder.name.setText(item.getAcceptName());
                    holder.tv_tuoyunfang.setText("车牌号");
                    if (item.getState().equals("1")) {
                        // State "1" shows a gray waiting message in the name slot in place of
                        // vehicle details.
                        holder.name.setText(Html.fromHtml("<font color='#888888'>等待系统指派给司机</font>"));
                    } else {
                        holder.name.setText(item.getVehicleNo() + "  " + item.getOwnerVehicleName());
                    }
                    try {
                        holder.status.setTextColor(Color.parseColor(IntraCity_map.getColor(item.getState())));
                        holder.status.setBorderColor(Color.parseColor(IntraCity_map.getColor(item.getState())));
                    } catch (Exception e){
                    }
                    holder.status.setText(IntraCity_map.get(item.getState()));
                    // Type "4" counts cargo in 票 and shows one city; types "1" to "3" count in 件
                    // and show the sender's province, city and county.
                    if (item.getOrderType().equals("1") || item.getOrderType().equals("2") || item.getOrderType().equals("3")) {
                        holder.count.setText(TextUtils.isEmpty(item.getCargoNum()) ? "0件" : item.getCargoNum() + "件");
                        holder.addr.setText(item.getConsignerProvince() + " " + item.getConsignerCity() + " " + item.getConsignerCounty());
                    } else if (item.getOrderType().equals("4")) {
                        holder.count.setText(TextUtils.isEmpty(item.getCargoNum()) ? "0票" : item.getCargoNum() + "票");
                        holder.addr.setText(item.getCity());
                    }
                    // The goods slot shows the pick-up count and unload count instead of a cargo
                    // name.
                    holder.goods_name.setText(item.getPickNum() + "装" + item.getUnloadNum() + "卸");
                    holder.time.setText(item.getOrderTime());
                    holder.weight.setText(TextUtils.isEmpty(item.getCargoWeight())? "0公斤" : item.getCargoWeight() + "公斤");
                    holder.volume.setText(TextUtils.isEmpty(item.getCargoVolume()) ? "0方" : item.getCargoVolume() + "方");
                    holder.price.setText(item.getGrossFreight() + "元");
                }
                return convertView;
                case TYPE_OTHER: {
                    ViewHolder holder = null;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.order_list_item_v35, null);
                        holder = new ViewHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    holder.name.setText(item.getAcceptName());
                    holder.tv_tuoyunfang.setText("承运方");
                    // For order types "1" and "2" the color strings are parsed without a try,
                    // unlike the other two layouts.
                    if (item.getOrderType().equals("2")) {
                        holder.status.setText(YunDan_map.get(item.getState()));
                        holder.status.setTextColor(Color.parseColor(YunDan_map.getColor(item.getState())));
                        holder.status.setBorderColor(Color.parseColor(YunDan_map.getColor(item.getState())));
                    } else if (item.getOrderType().equals("1")) {
                        holder.status.setText(map.get(item.getState()));
                        holder.status.setTextColor(Color.parseColor(map.getColor(item.getState())));
                        holder.status.setBorderColor(Color.parseColor(map.getColor(item.getState())));
                    } else if (item.getOrderType().equals("3")) {
                        holder.tv_tuoyunfang.setText("车牌号");
                        if (item.getState().equals("1")) {
                            holder.name.setText(Html.fromHtml("<font color='#888888'>等待车主抢单</font>"));
                        } else {
                            holder.name.setText(item.getVehicleNo() + "  " + item.getOwnerVehicleName());
                        }
                        // The OMS map returns color resource ids rather than color strings, so
                        // they go through Resources.getColor.
                        holder.status.setTextColor(context.getResources().getColor(OMS_map.getColor(item.getState())));
                        holder.status.setBorderColor(context.getResources().getColor(OMS_map.getColor(item.getState())));
                        holder.status.setText(OMS_map.get(item.getState()));
                    } else if (item.getOrderType().equals("4")) {
                        holder.tv_tuoyunfang.setText("车牌号");
                        if (item.getState().equals("1")) {
                            holder.name.setText(Html.fromHtml("<font color='#888888'>等待车主抢单</font>"));
                        } else {
                            holder.name.setText(item.getVehicleNo() + "  " + item.getOwnerVehicleName());
                        }
                        holder.status.setTextColor(Color.parseColor(IntraCity_map.getColor(item.getState())));
                        holder.status.setBorderColor(Color.parseColor(IntraCity_map.getColor(item.getState())));
                        holder.status.setText(IntraCity_map.get(item.getState()));
                    }
                    // Visibility is set on every bind because recycled rows keep whatever
                    // visibility an earlier item left.
                    if (item.getOrderType().equals("1") || item.getOrderType().equals("2") || item.getOrderType().equals("3")) {
                        holder.count.setText(TextUtils.isEmpty(item.getCargoNum()) ? "0件" : item.getCargoNum() + "件");
                        holder.to.setVisibility(View.VISIBLE);
                        holder.from.setVisibility(View.VISIBLE);
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.city.setVisibility(View.GONE);
                        holder.from.setText(item.getConsignerProvince() + " " + item.getConsignerCity() + " " + item.getConsignerCounty());
                        holder.to.setText(item.getConsigneeProvince() + " " + item.getConsigneeCity() + " " + item.getConsigneeCounty());
                    } else if (item.getOrderType().equals("4")) {
                        holder.count.setText(TextUtils.isEmpty(item.getCargoNum()) ? "0票" : item.getCargoNum() + "票");
                        holder.to.setVisibility(View.GONE);
                        holder.arrow.setVisibility(View.GONE);
                        holder.from.setVisibility(View.GONE);
                        holder.city.setVisibility(View.VISIBLE);
                        holder.city.setText(item.getCity());
                    }
                    holder.goods_name.setText(item.getCargoName());
                    holder.time.setText(item.getOrderTime());
                    holder.weight.setText(TextUtils.isEmpty(item.getCargoWeight())? "0公斤" : item.getCargoWeight() + "公斤");
                    holder.volume.setText(TextUtils.isEmpty(item.getCargoVolume()) ? "0方" : item.getCargoVolume() + "方");
                    holder.price.setText(item.getGrossFreight() + "元");
                }
                return convertView;
            }
            return null;
        }

        /**
         * Looks up every view of order_list_item_v35 once and is kept as the row's tag so recycled
         * rows skip findViewById.
         */
        private static class ViewHolder {
            public TextView name;
            public TextViewBorder status;
            public TextView goods_name;
            public TextView volume;
            public TextView time;
            public TextView count;
            public TextView weight;
            public TextView price;
            public TextView from;
            public TextView to;
            public TextView city;
            public TextView tv_tuoyunfang;
            public ImageView arrow;

            ViewHolder(View view) {
                name = (TextView) view.findViewById(R.id.tv_name);
                status = (TextViewBorder) view.findViewById(R.id.tv_status);
                goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                volume = (TextView) view.findViewById(R.id.tv_volume);
                time = (TextView) view.findViewById(R.id.tv_time);
                count = (TextView) view.findViewById(R.id.tv_count);
                weight = (TextView) view.findViewById(R.id.tv_weight);
                price = (TextView) view.findViewById(R.id.tv_price);
                from = (TextView) view.findViewById(R.id.tv_from);
                to = (TextView) view.findViewById(R.id.tv_to);
                city = (TextView) view.findViewById(R.id.tv_city);
                tv_tuoyunfang = (TextView) view.findViewById(R.id.tv_tuoyunfang);
                arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            }
        }

        /**
         * Holder for order_list_item_intra_city, which has one address field instead of from, to,
         * city and arrow.
         */
        private static class ViewHolder2 {
            public TextView name;
            public TextViewBorder status;
            public TextView goods_name;
            public TextView volume;
            public TextView time;
            public TextView count;
            public TextView weight;
            public TextView price;
            public TextView addr;
            public TextView tv_tuoyunfang;

            ViewHolder2(View view) {
                name = (TextView) view.findViewById(R.id.tv_name);
                status = (TextViewBorder) view.findViewById(R.id.tv_status);
                goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                volume = (TextView) view.findViewById(R.id.tv_volume);
                time = (TextView) view.findViewById(R.id.tv_time);
                count = (TextView) view.findViewById(R.id.tv_count);
                weight = (TextView) view.findViewById(R.id.tv_weight);
                price = (TextView) view.findViewById(R.id.tv_price);
                addr = (TextView) view.findViewById(R.id.tv_addr);
                tv_tuoyunfang = (TextView) view.findViewById(R.id.tv_tuoyunfang);
            }
        }
    }
    
	/**
	 * Opens the list. Intent flags are applied only when flag is positive, so 0 starts it with
	 * default flags.
	 */
	public static void start(Context ctx, int flag)
    {
        Intent i = new Intent(ctx, MyOrder.class);
        if (flag > 0)
        {
            i.setFlags(flag);
        }
        ctx.startActivity(i);
    }

    /**
     * Opens the list with extras that make onCreate open GpOrderDetail for orderNo right away.
     */
    public static void startSelfAndOrderDetail(Context ctx, String orderNo)
    {
        Intent i = new Intent(ctx, MyOrder.class);
        i.putExtra(GOTO_ORDER_DETAIL, true);
        i.putExtra(ORDER_NO, orderNo);
        ctx.startActivity(i);
    }

    /**
     * Null when the intent has no ORDER_NO extra.
     */
    private String getOrderNo() {
        return getIntent().getStringExtra(ORDER_NO);
    }

}
