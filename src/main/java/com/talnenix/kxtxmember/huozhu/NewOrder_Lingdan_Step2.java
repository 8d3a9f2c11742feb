/*
 * Shows the shipper's paged order list with three filter bars (order type, status, time range) and
 * a search button. Each filter bar opens a spiner_dialog listing labels; picking one maps the
 * label to a request code through the static maps, empties the list and reloads it. The search
 * button opens MyOrder_Search, and its result fills the shared GetMyOrder.Request directly. It
 * also sets Search_Form_Flg so that params() keeps those criteria instead of rebuilding them from
 * the bar texts. MyAdapter draws each row according to its order type, and tapping a row opens the
 * matching detail screen.
 */
package com.talnenix.kxtxmember.huozhu;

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
import com.talnenix.kxtxmember.constant.MapOrderStatus_For_OMS;
import com.talnenix.kxtxmember.constant.MapOrderStatus_For_OrderList;
import com.talnenix.kxtxmember.constant.MapYunDanStatus_For_OrderList;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.OrderDetailHuoZhu;
import com.talnenix.kxtxmember.v35.YunDanDetailHuoZhuFaHuo;
import com.talnenix.kxtxmember.v35.YunDanDetailHuoZhuShouHuo;
import com.talnenix.kxtxmember.v35h.MyOrder_Search;
import com.talnenix.kxtxmember.v35h.Spiner_Dialog;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.api.order.GetMyOrder;
import com.talnenix.order.vo.OrderVo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * List items are OrderVo objects; the activity itself handles clicks on the filter bars, the
 * dialog rows and the dialog header buttons.
 */
public class NewOrder_Lingdan_Step2 extends ActivityWithTitleAndList<OrderVo>
		implements View.OnClickListener {
	
	/**
	 * Filter bars above the list; tapping one opens, closes or switches the spinner dialog for
	 * that filter.
	 */
	@ViewInject(R.id.linear_my_order) LinearLayout linear_my_order;  
	@ViewInject(R.id.linear_my_order_status) LinearLayout linear_my_order_status;  
	@ViewInject(R.id.linear_my_order_date) LinearLayout linear_my_order_date;  
	
	/**
	 * Bar labels hold the current choice, and that text must equal a key of the matching static
	 * map, because params() looks the codes up by it.
	 */
	@ViewInject(R.id.txt_my_order) TextView txt_my_order;
	@ViewInject(R.id.txt_my_order_status) TextView txt_my_order_status; 
	@ViewInject(R.id.txt_my_order_date) TextView txt_my_order_date; 

	/**
	 * Maps a display label to the code sent in the request; an empty code means no filter on that
	 * field, and a label missing from the map gives null.
	 */
	private static HashMap<String, String> order_type_map = new HashMap<String, String>();
	private static HashMap<String, String> my_order_items_status_map = new 
			HashMap<String, String>();
	private static HashMap<String, String> my_order_items_date_map = new 
			HashMap<String, String>();
	
	private static String Title_Text = "我的订单";
	/**
	 * Spinner dialog most recently created by onClick; a new one replaces it each time a filter
	 * bar opens a dialog.
	 */
	private spiner_dialog dialog;
	/**
	 * One request object is reused for every page and reload, so fields set by onActivityResult or
	 * by a filter choice stay until params() overwrites them.
	 */
	private GetMyOrder.Request req = new GetMyOrder.Request();
	/**
	 * Time bounds computed by SetDate, either both empty or in the form yyyy-MM-dd HH:mm:ss.
	 */
	private String FromDate="",ToDate="";
	/**
	 * When set, params() leaves the search-screen criteria in req rather than rebuilding them from
	 * the filter bar texts.
	 */
	private boolean Search_Form_Flg = false;
	/**
	 * True while no spinner dialog is marked open; show() clears it and dismiss() sets it again.
	 */
	private boolean Show_Dlg = true;
	private MyAdapter<OrderVo> _MyAdapter;
	/**
	 * Id of the filter bar whose dialog opened last; it decides which request field a picked row
	 * updates and whether a second tap closes or switches the dialog.
	 */
	private int last_call = R.id.linear_my_order;
    /**
     * Set to 1 by onActivityResult and reset to 0 by every params() call, so only the first page-1
     * load after a search keeps Search_Form_Flg.
     */
    private int Search_Idx = 0;
    /**
     * True when onActivityResult has just loaded a search result, so the following onResume skips
     * its refresh.
     */
    private boolean Skip_Resume_Refresh = false;
	
    /**
     * Text shown when a load succeeds with no orders.
     */
    protected void setEmptyViewOnSuccess() {
    	TextView vemptytext = (TextView)findViewById(R.id.empty_text);
    	vemptytext.setText("暂无订单");	
	}
    
    /**
     * Paging is on; params() asks for pages of 10 using nextPageIndex().
     */
    protected boolean loadByPage(){
    	return true;
    }
   
    
    /**
     * Response type handed to the list base class by getResponseClz(); getData() returns the body,
     * which exposes the OrderVo list through IObjWithList.
     */
    public static class ResponseExt implements IResponse{
    	public class Body extends GetMyOrder.Response implements IObjWithList<OrderVo>{}
    	public ResponseHeader header;
		public Body body;
		public ResponseHeader getHeader(){
			return header;
		}
		public Object getData(){
			return body;
		}
    }
	
    static {
    	// Keys are the labels shown in the filter bars and dialogs; values are the codes that go
    	// into the request or, for dates, into SetDate.
    	my_order_items_date_map.put("全部时间", "0");
		my_order_items_date_map.put("当天", "1");
		my_order_items_date_map.put("本周", "2");
		my_order_items_date_map.put("上周", "3");
		my_order_items_date_map.put("本月", "4");
		my_order_items_date_map.put("上月", "5");
		
		//订单类型
		order_type_map.put("全部", "");
		order_type_map.put("我的发货", "1");
		order_type_map.put("我的收货", "2");
		
		my_order_items_status_map.put("全部状态", "");
		my_order_items_status_map.put("待承接", "1");
		my_order_items_status_map.put("承运中", "2");
		my_order_items_status_map.put("已签收", "3");
		my_order_items_status_map.put("已拒绝", "4");
		my_order_items_status_map.put("已失效", "5");
    }

    /**
     * Caches one row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
    	
        public TextView name;
        public TextViewBorder status;
        public TextView goods_name;
        public TextView volume;
        public TextView time;
        public TextView count;
        public TextView weight;
        public TextView price,tv_tuoyunfang;
        public TextView from;
        public TextView to;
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
            tv_tuoyunfang=(TextView)view.findViewById(R.id.tv_tuoyunfang);
        }
    }
 
    
    
    /**
     * Fills each order row; the three status maps give the label and colours for order type 2,
     * type 1 and all other types.
     */
    private static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<OrderVo>{
    	MapOrderStatus_For_OrderList map = new MapOrderStatus_For_OrderList();
    	MapYunDanStatus_For_OrderList YunDan_map = new MapYunDanStatus_For_OrderList();
    	MapOrderStatus_For_OMS OMS_map = new MapOrderStatus_For_OMS();
        public MyAdapter(Context ctx){
            super(ctx);
        }
              
        /**
         * Reuses convertView when one is given; an exception anywhere in the body is swallowed,
         * and the row keeps whatever was set before it.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
        	try{
            ViewHolder holder;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.order_list_item_v35, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else
                holder = (ViewHolder) convertView.getTag();

            OrderVo item = data.get(position);
            
            //承运方 
            holder.name.setText(item.getAcceptName());
            holder.tv_tuoyunfang.setText("承运方");
            // Order type 2 takes its label and colour from YunDan_map, and the same colour also
            // draws the border.
            if(item.getOrderType().equals("2")){
            	holder.status.setText(YunDan_map.get(item.getState()));
            	holder.status.setTextColor(Color.parseColor(YunDan_map.getColor(item.getState())));
            	holder.status.setBorderColor(Color.parseColor(YunDan_map.getColor(item.getState())));
            }else if(item.getOrderType().equals("1")){
            	 holder.status.setText(map.get(item.getState()));
                 holder.status.setTextColor(Color.parseColor(map.getColor(item.getState())));
                 holder.status.setBackgroundResource(map.getResDraw(item.getState()));
            }else{
            	//「我的拼车」列表：将收货人名称文字替换成车牌号
            	holder.tv_tuoyunfang.setText("车牌号");
            	//待承接也要在前台展示
            	if(item.getState().equals("1")){
            	// State 1 has no vehicle yet, so a grey placeholder replaces the plate number and
            	// owner name.
            	holder.name.setText(Html.fromHtml("<font color='#888888'>等待车主抢单</font>"));
            	}else{
            		holder.name.setText(item.getVehicleNo()+"  "+item.getOwnerVehicleName());
            	}
            	//整车状态
            	holder.status.setTextColor(context.getResources().getColor(OMS_map.getColor(item.getState())));
            	holder.status.setText(OMS_map.get(item.getState()));
                holder.status.setBackgroundResource(OMS_map.getResDraw(item.getState()));
            	
            }
            
            // Weight is shown in tonnes for type 3 and in kilograms otherwise; for example, a
            // weight of 12 on a type 3 order shows 12吨.
            String unit;
            if (item.getOrderType().equals("3")) {
				unit = "吨";
			}else{
				unit = "公斤";
				}
            // Names longer than 6 characters are cut to their first 6 plus "...", so an
            // 8-character name shows 6 characters and the ellipsis.
            holder.goods_name.setText(item.getCargoName().length()>6?
            		item.getCargoName().substring(0,6)+"...":item.getCargoName());
            // An empty count, weight or volume shows as 0 with its unit instead of a bare unit.
            holder.count.setText(TextUtils.isEmpty(item.getCargoNum())?"0件":
					item.getCargoNum()+"件");

            holder.time.setText(item.getOrderTime());

            holder.weight.setText(TextUtils.isEmpty(item.getCargoWeight())?"0"+unit:
            	item.getCargoWeight()+unit);

            holder.volume.setText(TextUtils.isEmpty(item.getCargoVolume())?"0方":
            	item.getCargoVolume()+"方");
            holder.price.setText(item.getGrossFreight());

            // Province, city and county are joined by spaces; a null part shows as the text null
            // through string concatenation.
            holder.from.setText(item.getConsignerProvince()+" "+item.getConsignerCity()+" "+
    				item.getConsignerCounty());
            holder.to.setText(item.getConsigneeProvince()+" "+item.getConsigneeCity()+" "+
    				item.getConsigneeCounty());
        	}catch(Exception e){}
            return convertView;
        }
    }
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the divider line between order rows.
		lv.setDivider(null);
	}
    
    
    /**
     * When returning from the search screen, onActivityResult runs before onResume, so its flag is
     * set in time. Without it, this reload would call params() with Search_Idx 0 and drop the
     * search criteria.
     */
    @Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return, except right after a search-form result that already loaded.
		if(Skip_Resume_Refresh)
			Skip_Resume_Refresh = false;
		else
			pullToRefresh();
	}
    
    /**
     * Puts the search icon at the button's right edge; the bounds are set first because
     * setCompoundDrawables draws with the drawable's existing bounds. Also used for the button
     * copy inside the spinner dialog.
     */
    private void Draw_Right_Btn(Button btn){
    	Drawable icon_order_search = getResources().getDrawable
				(R.drawable.icon_order_search);
		icon_order_search.setBounds(0, 0, icon_order_search.getMinimumWidth(), 
				icon_order_search.getMinimumHeight());
		btn.setCompoundDrawables(null, null, icon_order_search, null);
		btn.setGravity(Gravity.RIGHT);
		btn.setPadding(0, 0, 25, 0);
		btn.setVisibility(View.VISIBLE);
    }
    
	@Override
	protected void setup() {
		super.setup(); 
		
		Draw_Right_Btn(btnRight);
		
		// Filter bar taps go to onClick, which opens, closes or switches the spinner dialog.
		linear_my_order.setOnClickListener(this);
		linear_my_order_status.setOnClickListener(this);
		linear_my_order_date.setOnClickListener(this);

	}

	@Override
	protected int getLayout() {
		return R.layout.my_order_v35;
	}

	/**
	 * An empty label leaves only the search icon on the right button.
	 */
	@Override
	protected String getBtnRightText() {
		return "";
	}

	@Override
	protected MyAdapter<OrderVo> newAdapter() {
		// Kept so that filter changes and search results can empty the list before reloading.
		_MyAdapter = new MyAdapter<OrderVo>(this);
		return _MyAdapter;
	}

	@Override
	protected String api() {
		return "order/api/order/getMyOrderNew";
	}

	@Override
	protected Object params() {
		// Page numbers come from the base list class, and each page asks for 10 orders.
		req.setPageNum(""+nextPageIndex());
		req.setPageSize("10");
		
		// A page-1 load that is not the first one after a search result (Search_Idx 0) drops the
		// search criteria, so pull-to-refresh and filter changes go back to the bar texts.
		if(nextPageIndex()==1 && Search_Form_Flg 
				&& Search_Idx==0)
			Search_Form_Flg=false;
		
		// Later pages leave the flag unchanged, so paging through search results keeps the search
		// criteria.
		if(nextPageIndex()>1 && Search_Form_Flg)
			Search_Form_Flg=true;
		
		// Without a search, area and cargo name are cleared, and type, status and time range are
		// rebuilt from the three bar labels; the date label must be a key of
		// my_order_items_date_map, since SetDate calls equals on the looked-up code.
		if(!Search_Form_Flg){
			req.setFoundTimeBeg("");
			req.setFoundTimeEnd("");
			req.setArea("");
			req.setCargoName("");
			//from my order type
			GetType(txt_my_order.getText().toString());
			//from my order status
			GetStatus(txt_my_order_status.getText().toString());
			//search day from my order date
			GetSeachDate(txt_my_order_date.getText().toString());
		}
		
		// Consumed here, so only one load after onActivityResult sees Search_Idx 1.
		Search_Idx = 0;
		return req;
	}

	@Override
	protected Class<?> getResponseClz() {
		return ResponseExt.class;
	}

	@Override
	protected String getTitleText() {
		return Title_Text;
	}
	
	@Override
	protected void onBtnRightClick(View view){
		// Request code 200 is the one onActivityResult checks for.
		Intent i = new Intent(this,MyOrder_Search.class);
		startActivityForResult(i, 200);
		// Closes any spinner dialog left open over the list.
		if(dialog != null){
        	dialog.dismiss();
        }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Routing by order type: 1 opens the order detail, 2 picks the shipper or consignee
		// waybill screen by typeVw, and 3 opens OrderDetail with the order number as well.
		OrderVo item = (OrderVo)parent.getItemAtPosition(position);
		Intent i = new Intent();
		i.putExtra("id", ""+item.getOrderId());
		if(item.getOrderType().equals("1")){
			i.setClass(this,OrderDetailHuoZhu.class);
		}
		else if(item.getOrderType().equals("2")){
			if(item.getTypeVw().equals("1")){
			i.setClass(this,YunDanDetailHuoZhuFaHuo.class);
			}
			else if(item.getTypeVw().equals("2")){
			i.setClass(this,YunDanDetailHuoZhuShouHuo.class);	
			}
			else if(TextUtils.isEmpty(item.getTypeVw())){
				return ;
			}
		} else if(item.getOrderType().equals("3")){
			i.putExtra("no", ""+item.getOrderNo());
			i.setClass(this,OrderDetail.class);
		}
		startActivity(i);
	}
	
	/**
	 * GetType and GetStatus write the code for a display label straight into req; a label absent
	 * from the map sets null.
	 */
	private void GetType(String Orign_type_name){
		req.setTaskType(order_type_map.get(Orign_type_name));
	}
	
	private void GetStatus(String Orign_status_name){
		req.setState(my_order_items_status_map.get(Orign_status_name));
	}
	
	/**
	 * Also writes the computed bounds into req, replacing any time range from the search screen.
	 */
	private void GetSeachDate(String Orign_date_name){
		
		//全部时间 -- 0
		//当天 -- 1
		//本周 -- 2
		//上周 -- 3
		//本月 -- 4
		//上月 -- 5
		SetDate(my_order_items_date_map.get(Orign_date_name));
		req.setFoundTimeBeg(FromDate);
		req.setFoundTimeEnd(ToDate);
		
	}
	
	private void SetDate(String obj){
		
		// Builds only the yyyy-MM-dd part; the time of day is appended at the end of the method.
		DateFormat dateFormat =new SimpleDateFormat("yyyy-MM-dd");
		
		// Code 0 clears both bounds, and the trailing checks keep them empty, so no time filter is
		// sent.
		if(obj.equals("0")){
			FromDate = "";
			ToDate = "";
		}
		//当天
		else if(obj.equals("1")){  
			Calendar cal = Calendar.getInstance();
			FromDate = dateFormat.format(cal.getTime());	  
			ToDate = dateFormat.format(cal.getTime());
		}
		//本周
		else if(obj.equals("2")){
			Calendar cal = Calendar.getInstance();
			int today_week_index = cal.get(Calendar.DAY_OF_WEEK);
			//Sun is 1, Sat is 7
			//我们把每一周第一天设置成周一 就需要重新处理
			
			if(today_week_index==1)
				today_week_index=6;
			else
				today_week_index = today_week_index - 2;
				
			// Steps back to Monday: Wednesday (4) goes back 2 days and Sunday (1) goes back 6;
			// adding 6 days then reaches the Sunday that ends the week.
			cal.add(Calendar.DATE,-today_week_index); 
			FromDate = dateFormat.format(cal.getTime());	  
			  
			cal.add(Calendar.DATE,6);
			ToDate = dateFormat.format(cal.getTime());
		}
		//上周
		else if(obj.equals("3")){
			//上周一到上周日为上周
			Calendar cal = Calendar.getInstance();
			// With Monday as the first day, setting DAY_OF_WEEK stays inside one Monday-to-Sunday
			// week. Going back 7 days first lands in last week, so from a Wednesday the result is
			// the previous week's Monday and the Sunday six days after it.
			cal.setFirstDayOfWeek(Calendar.MONDAY); 
			
			//offset the week
			cal.add(Calendar.DATE,-7);
			
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			FromDate = dateFormat.format(cal.getTime());	  
			
			cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			ToDate = dateFormat.format(cal.getTime());
		}
		//本月
		else if(obj.equals("4")){
			Calendar cal = Calendar.getInstance();
			// getActualMinimum and getActualMaximum follow the month's length, so a 30-day month
			// gives day 1 to day 30.
			int first = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
			cal.set(Calendar.DAY_OF_MONTH, first);		  
			FromDate = dateFormat.format(cal.getTime());	  
			
			cal = Calendar.getInstance();
			int last = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			cal.set(Calendar.DAY_OF_MONTH, last);
			ToDate = dateFormat.format(cal.getTime());
		}
		//上月
		else if(obj.equals("5")){
			Calendar cal = Calendar.getInstance();
			// Going back a month from day 31 lands on the last day of the shorter month, which is
			// still inside the previous month, so both bounds stay in that month.
			cal.add(Calendar.MONTH, -1);
			int first = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
			cal.set(Calendar.DAY_OF_MONTH, first);
			FromDate = dateFormat.format(cal.getTime());	  
			
			cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, -1);
			int last = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			cal.set(Calendar.DAY_OF_MONTH, last);
			ToDate = dateFormat.format(cal.getTime());
		}
		
		// Makes whole-day bounds: the start gets 00:00:00 and the end 23:59:59, so today becomes
		// yyyy-MM-dd 00:00:00 to yyyy-MM-dd 23:59:59 of the same day.
		if(!FromDate.equals("")){
			FromDate += " " + "00:00:00";
		}
		
		if(!ToDate.equals("")){
			ToDate += " " + "23:59:59";
		}
	}
	
	/**
	 * Spinner dialog for one filter bar; the caller sets linear_id before set_list so the right
	 * bar is highlighted, and txt_callback holds the bar label whose current text marks the
	 * selected row.
	 */
	public class spiner_dialog extends Spiner_Dialog{
		public int linear_id;
		
		public spiner_dialog(String[] _mItems,TextView txt_parent) {
			super(NewOrder_Lingdan_Step2.this, 
			        R.style.Dialog_MyOrder,R.layout.myorder_dialog,R.layout.myorder_dialog_detail,_mItems);
			txt_callback = txt_parent;
		}
		@Override
		public void show(){
        	// Marks a dialog as open, so the next filter-bar tap closes or switches it instead of
        	// opening another.
        	Show_Dlg = false;
        	dialog.show();
        }
        
        @Override
        public void dismiss(){
        	// Marks no dialog as open, so the next filter-bar tap opens one.
        	Show_Dlg = true;
        	dialog.dismiss();
        }
		
        /**
         * Builds the dialog content in v: copies of the title bar and filter bars that route
         * clicks to the activity, then one row per item.
         */
        public void set_list(){	
        	LinearLayout view_list = (LinearLayout) 
     	   		 		v.findViewById(R.id.view_list);
        	
        	ImageView back = (ImageView) v.
     	   		 		findViewById(R.id.back);
        	
        	back.setOnClickListener(NewOrder_Lingdan_Step2.this);
        	
        	TextView title = (TextView) v.
      	   		 		findViewById(R.id.title);
        	
        	title.setText(Title_Text);
     	   	
        	Button right_btn = (Button) v.findViewById(R.id.btn_right);
        	Draw_Right_Btn(right_btn);
        	right_btn.setOnClickListener(NewOrder_Lingdan_Step2.this);
     	   	
        	// Tapping the dialog background outside the rows closes it.
        	v.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					dismiss();
				}
			});
        	
        	LinearLayout _linear_my_order = (LinearLayout) 
  	   		 		v.findViewById(R.id.linear_my_order);
        	LinearLayout _linear_my_order_status = (LinearLayout)
        			v.findViewById(R.id.linear_my_order_status);
        	LinearLayout _linear_my_order_date = (LinearLayout)
        			v.findViewById(R.id.linear_my_order_date);
        	
        	_linear_my_order.setOnClickListener(NewOrder_Lingdan_Step2.this);
        	_linear_my_order_status.setOnClickListener(NewOrder_Lingdan_Step2.this);
        	_linear_my_order_date.setOnClickListener(NewOrder_Lingdan_Step2.this);
        	
        	TextView _txt_my_order = (TextView) 
        			v.findViewById(R.id.txt_my_order);
        	TextView _txt_my_order_status = (TextView)
        			v.findViewById(R.id.txt_my_order_status);
        	TextView _txt_my_order_date = (TextView)
        			v.findViewById(R.id.txt_my_order_date);
        	
        	// The dialog's own filter bars copy the activity's labels, so they look the same while
        	// it is open.
        	_txt_my_order.setText(txt_my_order.getText().toString());
        	_txt_my_order_status.setText(txt_my_order_status.getText().toString());
        	_txt_my_order_date.setText(txt_my_order_date.getText().toString());
        	
        	Drawable icon_tring = NewOrder_Lingdan_Step2.this.getResources().getDrawable
    				(R.drawable.icon_tringle_2);
    		// Bounds are set because setCompoundDrawables draws with the drawable's existing
    		// bounds.
    		icon_tring.setBounds(0, 0,
    				icon_tring.getMinimumWidth(), 
    				icon_tring.getMinimumHeight());
        	
        	// The bar that opened this dialog gets the triangle icon and the highlight colour.
        	if(linear_id==R.id.linear_my_order){
        		_txt_my_order.setCompoundDrawables(null, null, icon_tring, null);
        		_txt_my_order.setTextColor(NewOrder_Lingdan_Step2.this.getResources().getColor(R.color.color0));
        	}
        	
        	if(linear_id==R.id.linear_my_order_status){
        		_txt_my_order_status.setCompoundDrawables(null, null, icon_tring, null);
        		_txt_my_order_status.setTextColor(NewOrder_Lingdan_Step2.this.getResources().getColor(R.color.color0));
        	}
        	
        	if(linear_id==R.id.linear_my_order_date){
        		_txt_my_order_date.setCompoundDrawables(null, null, icon_tring, null);
        		_txt_my_order_date.setTextColor(NewOrder_Lingdan_Step2.this.getResources().getColor(R.color.color0));
        	}
        	
        	// Each row's text and tag are the item label, and the tag is what onClick reads for
        	// txt_content; the row matching the bar's current text is highlighted.
        	for (int i = 0; i < mItems.length; i++) {
                LinearLayout itemLayout = (LinearLayout) NewOrder_Lingdan_Step2.this.getLayoutInflater()
                        .inflate(_Detail_Layout, null);
                TextView txtContent = (TextView) itemLayout
                        .findViewById(R.id.txt_content);
                txtContent.setText(mItems[i]);
                txtContent.setTag(mItems[i]);
                
                if(mItems[i].equals(txt_callback.getText().toString()))
                	txtContent.setTextColor(NewOrder_Lingdan_Step2.this.getResources().getColor(R.color.color0));
                	
                txtContent.setOnClickListener(NewOrder_Lingdan_Step2.this);
                view_list.addView(itemLayout);
            }
        }
	}
        
	@Override
	public void onClick(View view){
		
		// Filter bar ids can come from the activity's bars or from the dialog's copies, since both
		// use the same ids.
		switch(view.getId()){
			case R.id.linear_my_order:{
				// With no dialog open, this remembers the bar and opens a dialog built from its
				// item array, targeting its label.
				if(Show_Dlg){
					last_call = R.id.linear_my_order;
					dialog = new spiner_dialog(getResources()
				      		 .getStringArray(R.array.my_order_items),txt_my_order);
					dialog.linear_id = R.id.linear_my_order;
					dialog.set_list();	
					dialog.show();
				}
				else{
					// Tapping the same bar again closes the dialog. A different bar closes it,
					// forces Show_Dlg back to true and calls onClick again, so the new bar's
					// dialog opens.
					if(last_call==R.id.linear_my_order){
						dialog.dismiss();
					}
					else{
						Show_Dlg = true;
						dialog.dismiss();
						onClick(view);
					}
				}
				
				break;
			}
			case R.id.linear_my_order_status:{
				if(Show_Dlg){
					last_call = R.id.linear_my_order_status;
					dialog = new spiner_dialog(getResources()
				      		 .getStringArray(R.array.my_order_items_status),txt_my_order_status);
					dialog.linear_id = R.id.linear_my_order_status;
					dialog.set_list();	
					dialog.show();
				}
				else{
					if(last_call==R.id.linear_my_order_status){
						dialog.dismiss();
					}
					else{
						Show_Dlg = true;
						dialog.dismiss();
						onClick(view);
					}
				}
				
				break;
			}
			case R.id.linear_my_order_date:{
				if(Show_Dlg){
					last_call = R.id.linear_my_order_date;
					dialog = new spiner_dialog(getResources()
				      		 .getStringArray(R.array.my_order_items_date),txt_my_order_date);
					dialog.linear_id = R.id.linear_my_order_date;
					dialog.set_list();	
					dialog.show();
				}
				else{
					if(last_call==R.id.linear_my_order_date){
						dialog.dismiss();
					}
					else{
						Show_Dlg = true;
						dialog.dismiss();
						onClick(view);
					}
				}
				
				break;
			}
			
			case R.id.txt_content:{
				// The tag holds the chosen label; it goes to the dialog and is then mapped to a
				// request code.
				dialog.setText((String)view.getTag());
				dialog.dismiss();
				
				//only reload the filter that opened the dialog
				if(last_call == R.id.linear_my_order){
					GetType((String)view.getTag());
				}
				else if(last_call == R.id.linear_my_order_status){
					GetStatus((String)view.getTag());
				}
				else{
					GetSeachDate((String)view.getTag());
				}
				
				// Clearing first drops the old filter's rows. This page-1 reload also discards any
				// search-screen criteria, since Search_Idx is 0 by now and params() rebuilds every
				// field from the bar texts.
				_MyAdapter.clear();
				pullToRefresh();
				break;
			}
			default:
				// Other ids, such as the dialog's back and right buttons, go to the base class.
				super.onClick(view);
				break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
			// Only a successful return from the search screen started with request code 200 is
			// handled.
			if (RESULT_OK == resultCode && 200==requestCode){
				if(RESULT_OK == resultCode){
					// Search_Idx 1 lets the next params() keep these criteria, and
					// Skip_Resume_Refresh stops the following onResume from reloading and losing
					// them.
					Search_Form_Flg = true;
					Search_Idx = 1; 
					Skip_Resume_Refresh = true;
					req.setTaskType(data.getStringExtra("TYPE"));
					req.setState(data.getStringExtra("STATE"));
					req.setFoundTimeBeg(data.getStringExtra("BEGIN"));
					req.setFoundTimeEnd(data.getStringExtra("END"));
					req.setArea(data.getStringExtra("ADDR"));
					req.setCargoName(data.getStringExtra("NAME"));
					
					// Only the type and status labels change; the date bar keeps its text, while
					// the time range comes from BEGIN and END.
					txt_my_order.setText(data.getStringExtra("TYPE_NAME"));
					txt_my_order_status.setText(data.getStringExtra("STATE_NAME"));
					_MyAdapter.clear();
					pullToRefresh();
				}
			}
	}
	
}
