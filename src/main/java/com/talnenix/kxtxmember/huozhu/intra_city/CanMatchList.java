/*
 * Shows a paged list of same-city orders that can be assigned, filtered by three popup selectors
 * (type, warehouse side and district), and lets the user tick orders and then submit them. The
 * current filter values are kept in typeSC, upOrdownSC and aresSC. onSelect updates the one named
 * by selectType and calls pullToRefresh, after which params() rebuilds the shared request. Row
 * ticks and the select-all button move orders among dingOrder, yunOrder and selectedID, while IDs
 * passed in through selectOrderID stay locked as already chosen. On submit, checkSize compares the
 * counts with the SizeBean from the intent, and getOrganization then fetches organisation details
 * and opens IntraCityActivity with the two selected lists.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.intra_city.bean.SizeBean;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.view.PopupWindow2;
import com.talnenix.order.tc.model.OrderSameCityInfo;
import com.talnenix.order.tcapp.model.GetOrganization;
import com.talnenix.order.tcapp.model.GetPickDistriList;
import com.talnenix.sysoper.account.businessModel.OrganizationDetailsResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CanMatchList extends ActivityWithTitleAndList<OrderSameCityInfo> implements View.OnClickListener, PopupWindow2.Listener {
	private  String       TITLENAME 		 		 		  = 	"可提配列表";
	/**
	 * Options for popupWindow1; params() maps these strings to the request type codes "1", "2" and
	 * "".
	 */
	private  String[] 	  type 				     		  =     {"全部类型","订单","运单"}; // 装卸类型
	/**
	 * Options for popupWindow2; params() maps these to position "1" or "2".
	 */
	private  String[] 	  upOrdown 			     		  =     {"发货仓","到货仓"}; // 上下架
	/**
	 * Starts with one entry and is replaced by a longer array built from the first successful list
	 * response.
	 */
	private  String[] 	  area  						  =     {"全部区县"}; // 区县List
	private  String       typeSC 				     	  =     "全部类型"; // 装卸类型
	private  String       upOrdownSC 			     	  =     "到货仓"; // 上下架
	private  String       aresSC  						  =     "全部区县"; // 区县
	private static final int maxSize      	              = 	7;              		 // 最多的点数
	/**
	 * True means the next select-all press selects every selectable order; false means the next
	 * press clears the selection.
	 */
	private  boolean	  isAll								  =     true;	//全选标志
	private  int          selectType					  =     -1;  	//popupWindow选择类型，0：选择订单类型，1：选择上下架，2：选择区县
	/**
	 * One request object reused for every page; params() overwrites its fields before each load.
	 */
	private  GetPickDistriList.Request request     		  =     new GetPickDistriList.Request();
	
	/**
	 * dingOrder holds ticked orders of type "1" and yunOrder those of type "2"; both are sent to
	 * IntraCityActivity on submit.
	 */
	private  List<OrderSameCityInfo> dingOrder     		  =     new ArrayList<OrderSameCityInfo>();	//订单List
	private  List<OrderSameCityInfo> yunOrder			  =     new ArrayList<OrderSameCityInfo>();	//运单List
	/**
	 * The adapter assigns its own data list here in getView, so this is the loaded list itself;
	 * onItemClick and the select-all logic index and iterate it.
	 */
	private  List<OrderSameCityInfo> allOrder			  =     new ArrayList<OrderSameCityInfo>();	//全部订单List
	/**
	 * Replaced in findViews from the intent. These IDs are drawn as locked and added to the shown
	 * count, but they never enter dingOrder or yunOrder.
	 */
	private  ArrayList<String>		 selectOrderID		  =     new ArrayList<String>();				//从提配点跳转过来时的已选择的订单
	/**
	 * Maps each district display value back to its key; it is filled once, on the first successful
	 * response.
	 */
	private  Map  					 areHashMap			  =     new HashMap<>();							//区县
	private  List<String> 			 selectedID			  =     new ArrayList<String>();												//选择的订单id
	/**
	 * Replaced in findViews by the intent's "State" extra; checkSize reads its point counts.
	 */
	private  SizeBean 				 mSizeBean 			  =     new SizeBean();											//状态量
	private  CanMatchList.MyAdapter<OrderSameCityInfo>    adapter;
	private  OrganizationDetailsResponse organizationInfo =		new OrganizationDetailsResponse();	//机构信息
	/**
	 * Makes the district list parse only once, on the first successful response.
	 */
	private  boolean                 isFirst              =     true;

	private  TextView    TV_type;
	private  TextView    TV_upOrdown;
	private  TextView    TV_area;
	private  PopupWindow2 popupWindow1;
	private  PopupWindow2 popupWindow2;
	private  PopupWindow2 popupWindow3;

	private  ImageView   selectAll;																																										//全选
	private  TextView    selectedNumber;																											//已选订单数量
	private  TextView 	 totalNumber;																												//共计
	private  TextView	 canmacthSubmit;																											//提交按钮
	private  String totalOrder;	
	
	@Override
	protected void findViews() {
		super.findViews();
		selectOrderID = getIntent().getStringArrayListExtra("CanMatchListSelect");
		mSizeBean     = (SizeBean) getIntent().getSerializableExtra("State");
		TV_type 	  = (TextView) findViewById(R.id.txt_my_order);
		TV_upOrdown   = (TextView) findViewById(R.id.txt_my_order_status);
		TV_area    	  = (TextView) findViewById(R.id.txt_my_order_date);
		
		selectAll     = (ImageView)findViewById(R.id.canmatch_select_all);
		selectedNumber= (TextView) findViewById(R.id.canmatch_selected_number);
		totalNumber   = (TextView) findViewById(R.id.canmatch_total_number);
		canmacthSubmit= (TextView) findViewById(R.id.canmatch_submit);
		//popupWindow的三个按钮
		TV_type.setOnClickListener(this);
		TV_upOrdown.setOnClickListener(this);
		TV_area.setOnClickListener(this);
		
		selectAll.setOnClickListener(this);
		canmacthSubmit.setOnClickListener(this);
		
		TV_type.setText(typeSC);
		TV_upOrdown.setText(upOrdownSC);
		TV_area.setText(aresSC);
		// The count is new ticks plus preselected IDs; for example, 2 preselected and nothing
		// ticked shows 已选2单.
		selectedNumber.setText("已选"+String.valueOf(selectedID.size()+selectOrderID.size())+"单");
		
	}
	/**
	 * All three popups are rebuilt and anchored to the clicked view. area is read at this point,
	 * so a district list replaced after the first response shows up in the next popup.
	 */
	public void initPopWindow(View view) {
		popupWindow1 = new PopupWindow2(CanMatchList.this, view, type);
		popupWindow2 = new PopupWindow2(CanMatchList.this, view, upOrdown);
		popupWindow3 = new PopupWindow2(CanMatchList.this, view, area);
		popupWindow1.setListener(this);
		popupWindow2.setListener(this);
		popupWindow3.setListener(this);
	}
	// 更改三角形图标的颜色
	public void showStatue(final TextView TV, boolean hide, PopupWindow2 er, String sC) {

		// With hide true, all three selectors go back to color2 with the up triangle. With hide
		// false, popup er opens with the current selection sC and TV is highlighted with the down
		// triangle.
		Drawable drawable_up = getResources().getDrawable(R.drawable.icon_tringle);
		Drawable drawable_down = getResources().getDrawable(R.drawable.icon_tringle_2);
		if (hide) {
			TV_type.setTextColor(getResources().getColor(R.color.color2));
			TV_type.setCompoundDrawablesWithIntrinsicBounds(null,
					null, drawable_up, null);
			TV_upOrdown.setTextColor(getResources().getColor(R.color.color2));
			TV_upOrdown.setCompoundDrawablesWithIntrinsicBounds(null,
					null, drawable_up, null);
			TV_area.setTextColor(getResources().getColor(R.color.color2));
			TV_area.setCompoundDrawablesWithIntrinsicBounds(null,
					null, drawable_up, null);
		} else {
			er.show(sC);
			if (TV != null) {
				TV.setTextColor(getResources().getColor(R.color.color0));
				TV.setCompoundDrawablesWithIntrinsicBounds(null,
						null, drawable_down, null);
			} else {
				TV.setTextColor(getResources().getColor(R.color.color2));
				TV.setCompoundDrawablesWithIntrinsicBounds(null,
						null, drawable_up, null);
			}
		}

	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Runs on every click before the switch, so each filter tap opens freshly built popups
		// anchored at the tapped view.
		initPopWindow(view);
		switch (view.getId()) {
		case R.id.canmatch_select_all:		//全选
			// Select-all clears the lists, then rebuilds them from allOrder and skips preselected
			// IDs, so repeated presses never duplicate entries. For example, 5 loaded orders with
			// 2 preselected give 3 entries in selectedID and a shown count of 5. An order whose
			// type is neither "1" nor "2" is counted in selectedID but placed in neither list.
			if(isAll){
				selectAll.setImageResource(R.drawable.goouxuan_yes);
				isAll = false;
				 yunOrder.clear();
				 dingOrder.clear();
				 selectedID.clear();
				for (OrderSameCityInfo order : allOrder) {
					if(!selectOrderID.contains(order.getOrderInfoId())){
						if(order.getType().equals("1")){
							dingOrder.add(order);
						}else if(order.getType().equals("2")){
							yunOrder.add(order);
						}
						selectedID.add(order.getOrderInfoId());
					}
				}
			}else{
				selectAll.setImageResource(R.drawable.goouxuan_no);
				isAll = true;
				 dingOrder.clear();
				 yunOrder.clear();
				 selectedID.clear();
			}
			selectedNumber.setText("已选"+String.valueOf(selectedID.size()+selectOrderID.size())+"单");
			// Redraws the rows so each checkbox icon matches the new selection.
			adapter.notifyDataSetChanged();
			break;
		case R.id.canmatch_submit:
			// Only orders ticked here count, so preselected IDs alone still trigger the prompt.
			if(dingOrder.size()+yunOrder.size()<=0){
				toast("请选择订单");
			}else{
				if(checkSize(mSizeBean)){
					getOrganization();
				}else{
					toast("目前只支持7个点，请重新选择");
				}
			}
			break;
		case R.id.txt_my_order:  	//订单类型
			// selectType is set before the popup opens so that onSelect knows which filter the
			// chosen string belongs to.
			selectType =0;
			showStatue(TV_type, false, popupWindow1, typeSC);
			break;
		case R.id.txt_my_order_status:  //上下架
			selectType =1;
			showStatue(TV_upOrdown, false, popupWindow2, upOrdownSC);
			break;
		case R.id.txt_my_order_date:  //区县
			selectType =2;
			showStatue(TV_area, false, popupWindow3, aresSC);
			break;
		}
		
	}
	/**
	 * Returns false when containSize is not positive. Otherwise each ticked order needs one point,
	 * plus one extra point for each group (ding or yun) that has ticks but a size of zero or less
	 * in sizeBean. The check fails when containSize is smaller than that total. Example:
	 * containSize 7, dingSize 0, yunSize 0, with 3 ding and 2 yun ticked, needs 1+1+3+2=7, which
	 * passes; one more tick makes 8 and fails.
	 */
	private boolean checkSize(SizeBean sizeBean) {
		boolean isCorrect = false;
		if (sizeBean.getContainSize() > 0) {
			isCorrect = true;
			// Both groups already have points, so no extra point is added.
			if (sizeBean.getDingSize() > 0 && sizeBean.getYunSize() > 0) {
				if (sizeBean.getContainSize() < (dingOrder.size()
						+ yunOrder.size())) {
					isCorrect = false;
				}
			} else {
				if (sizeBean.getYunSize() > 0 || sizeBean.getDingSize() > 0) {
					if (sizeBean.getYunSize() > 0
							&& sizeBean.getDingSize() <= 0) {
						// Only yun already has points, so one extra is added if any ding order is
						// ticked.
						int yj=0;
						if(dingOrder.size() > 0){
							yj=1;
						}
						if (sizeBean.getContainSize() < dingOrder.size() + yj
								+ yunOrder.size()) {
							isCorrect = false;
						}
					} else if (sizeBean.getYunSize() <= 0
							&& sizeBean.getDingSize() > 0) {
						// Only ding already has points, so one extra is added if any yun order is
						// ticked.
						int yj = 0;
						if (yunOrder.size() > 0) {
							yj = 1;
						}
						if (sizeBean.getContainSize() < dingOrder.size()
								+ yunOrder.size() + yj) {
							isCorrect = false;
						}
					}
				} else {
					// Neither group has points, so one extra is added for each group that has
					// ticks.
					int dj = 0, yj = 0;
					if (dingOrder.size() > 0) {
						dj = 1;
					}
					if (yunOrder.size() > 0) {
						yj = 1;
					}
					if (sizeBean.getContainSize() < dj + yj + dingOrder.size()
							+ yunOrder.size()) {
						isCorrect = false;
					}
				}
			}

		}
		return isCorrect;
	}
	//获得机构信息后跳转同城页面
	public void getOrganization(){
		// Requests the organisation by ORG_ID. On success it stores the result and opens
		// IntraCityActivity. CLEAR_TOP with SINGLE_TOP means that if an IntraCityActivity instance
		// is already in the back stack, the activities above it are finished and that instance
		// receives the intent.
		final String api = "orderSameCity/getOrganization";
		GetOrganization.Request request = new GetOrganization.Request();
		request.setOrgId(mgr.getVal(UniqueKey.ORG_ID));
		ApiCaller.call(CanMatchList.this, api, request, true, true,
				new ApiCaller.AHandler(this,GetOrganizationResponseExt.class,false,null, null) {	
			@Override
			protected void onOk(Object data) {
				// The response is parsed as GetOrganizationResponseExt, and its Body extends
				// GetOrganization.Response, which makes this cast valid.
				organizationInfo = ((GetOrganization.Response)data).getOrgDetail();
				Intent intent = new Intent(CanMatchList.this,IntraCityActivity.class);
				intent.putExtra("OrganizationInfo", organizationInfo);
				intent.putExtra("DingOrder", (Serializable)dingOrder);
				intent.putExtra("YunOrder", (Serializable)yunOrder);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
		                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}

		});
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 点击跳转到订单详情
		Intent intent = new Intent(CanMatchList.this,CanMatchListDetail.class);
		// position indexes allOrder, which is the adapter's data list.
		intent.putExtra("orderID", allOrder.get(position).getOrderInfoId());   //订单ID或运单ID
		intent.putExtra("orderType", allOrder.get(position).getType());  //1订单2运单
		startActivity(intent);
	}
	@Override
	protected void setup() {
		super.setup();
		hideDivider();
	}
	@Override
	protected int getLayout() {
		return R.layout.activity_canmatchlist;
	}
	@Override
	protected CanMatchList.MyAdapter<OrderSameCityInfo> newAdapter() {
		// Keeps the reference so that onClick can call notifyDataSetChanged.
		adapter = new MyAdapter<>(this);
		return adapter;
	}
	@Override
	protected String api() {
		return "orderSameCity/getPickDistriList";
	}
	@Override
	protected Object params() {
		
			// A position string matching neither option leaves the value from the previous call in
			// the reused request.
			if("发货仓".equals(upOrdownSC)){
				request.setPosition("1");
			}else if("到货仓".equals(upOrdownSC)){
				request.setPosition("2");
			}
			
			// A type string not listed leaves the previous type in place.
			switch(typeSC){
				case "订单":
				       request.setType("1");
					   break;
				case "运单":
					   request.setType("2");
					   break;
				case "全部类型":
					   request.setType("");
					   break;
			}
			
			// The district display value is sent as-is, not the key stored in areHashMap.
			if(aresSC.equals("全部区县")){
				request.setArea("");
			}else{
				request.setArea(aresSC);
			}
			request.setMemberId(mgr.getVal(UniqueKey.ORG_ID));
			// The page number comes from the base class, and each page holds 10 rows.
			request.setPage(""+nextPageIndex());
			request.setPageNum("10");
		return request;
	}
	@Override
	protected boolean loadByPage() {
		return true;
	}
	@Override
	protected void onListApiResponse(IResponse response) {
		super.onListApiResponse(response);
		ResponseHeader header = response.getHeader();
		// Only code "10000" updates the total and the district list; any other code leaves them
		// unchanged.
		if (header.getCode().equals("10000")) {
			ResponseExt.Body body = (ResponseExt.Body) response.getData();
			totalOrder = body.getTotalRecord();
			totalNumber.setText("共"+totalOrder+"单可选");
			if(isFirst){
				// Each map's keys go into key, and their values go into value and into areHashMap
				// (value to key). Example: maps {a:X} and {b:Y} make area ["全部区县", X, Y].
				List<Map> r = body.getAreaList();
				List<String> key = new ArrayList<String>();
				List<String> value = new ArrayList<String>();
				areHashMap.put("全部区县", "");
				for (Map<String,String> map : r) {
					Set<String> keys = map.keySet();
					if(keys!=null){
						for (Iterator<String> it = keys.iterator(); it.hasNext();) {
							String keyString = it.next();
							key.add(keyString);
							value.add(map.get(keyString));
							areHashMap.put(map.get(keyString), keyString);
						}
					}
					
				}
				if(value.size()>0){
					area =  new String[value.size()+1];
					area[0] = "全部区县";
					for (int i = 0; i < value.size(); i++) {
						area[i+1] = value.get(i);
					}
					// Resets the district filter to its first entry whenever the list is rebuilt.
					aresSC = area[0];
					TV_area.setText(aresSC);
				}
				 // Cleared even when no districts came back, so later responses never rebuild
				 // area.
				 isFirst = false;
			}
			
		}
	}
	@Override
	protected Class<?> getResponseClz() {
		return ResponseExt.class;
	}
	@Override
	protected String getTitleText() {
		return TITLENAME;
	}
	@Override
	public void onSelect(String selection) {
		// Stores the chosen string in the filter named by selectType, then pullToRefresh reloads
		// the list through params() with the new value.
		switch (selectType) {
		case 0:
			typeSC = selection;
			TV_type.setText(typeSC);
			break;
		case 1:
			upOrdownSC = selection;
			TV_upOrdown.setText(upOrdownSC);
			break;
		case 2:
			aresSC = selection;
			TV_area.setText(aresSC);
			break;
		}
		pullToRefresh();
	}
	//初始化数据页面 请求参数
	public void initDate() {
		// Sets the same position, type and area fields as params(), but not the page or member
		// fields.
		if (upOrdownSC.equals("发货仓")) {
			request.setPosition("1");
		} else if (upOrdownSC.equals("到货仓")) {
			request.setPosition("2");
		}
		if (typeSC.equals("订单")) {
			request.setType("1");
		} else if (typeSC.equals("运单")) {
			request.setType("2");
		} else if (typeSC.equals("全部类型")) {
			request.setType("");
		}

		if (aresSC.equals("全部区县")) {
			request.setArea("");
		} else {
			request.setArea(aresSC);
		}
	}
	@Override
	public void onDismiss() {
		// The hide branch of showStatue never touches its other arguments, so passing nulls here
		// is accepted.
		showStatue(null, true, null, null);
	}
	/**
	 * 可提配订单列表适配器
	 * 
	 */
	class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<OrderSameCityInfo> {

		/**
		 * Kept only to create the inflater.
		 */
		private Context		 		   context;
		private LayoutInflater         inflater;
		
		public MyAdapter(Context context) {
			super(context);
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
				final 	ViewHolder holder;
	            if (convertView == null){
	            	// Each new row view gets a ViewHolder stored as its tag, so recycled views
	            	// skip the findViewById lookups.
	            	convertView = inflater.inflate(R.layout.canmatchlist_item_layout, null);
	            	holder = new ViewHolder(convertView);
	                convertView.setTag(holder);
	            }else{
	                holder = (ViewHolder) convertView.getTag();
	            }
	            // Keeps allOrder pointing at the current data on every bind.
	            allOrder = data;
	            final OrderSameCityInfo orderSameCityInfo = data.get(position);
	            // The label depends on orderSource "3", while the icon below depends on type.
	            holder.orderName.setText(orderSameCityInfo.getOrderSource().equals("3")?"运单号":"订单号");
	            holder.orderNumber.setText(orderSameCityInfo.getOrderInfoNo());
				holder.goodsType.setText(orderSameCityInfo.getCargoName());
				holder.goodsInfo.setText(orderSameCityInfo.getGoodsNumber()+"件|"+orderSameCityInfo.getGoodsWeight()+"公斤|"+orderSameCityInfo.getGoodsVolum()+"方");
				holder.orderAddress.setText(orderSameCityInfo.getProvince()+orderSameCityInfo.getCity()+orderSameCityInfo.getCounty()+orderSameCityInfo.getAddress());
				holder.nameAndPhone.setText(orderSameCityInfo.getName()+"   "+orderSameCityInfo.getPhone());
				if (orderSameCityInfo.getType().equals("1")) {
					holder.upDown.setImageResource(R.drawable.zhuang_icon);
				} else if (orderSameCityInfo.getType().equals("2")) {
					holder.upDown.setImageResource(R.drawable.xie_icon);
				}
				// There are three checkbox states: preselected (locked), not ticked and ticked.
				if(selectOrderID.contains(orderSameCityInfo.getOrderInfoId())){
					holder.orderSelect.setImageResource(R.drawable.yuangouxuan_selected);
					holder.orderSelect.setClickable(false);
				}else if(!selectedID.contains(orderSameCityInfo.getOrderInfoId())){
					holder.orderSelect.setImageResource(R.drawable.yuangouxuan_no);
					holder.orderSelect.setClickable(true);
				}else if(selectedID.contains(orderSameCityInfo.getOrderInfoId())){
					holder.orderSelect.setImageResource(R.drawable.yuangouxuan_yes);
					holder.orderSelect.setClickable(true);
				}
				// A new listener is set on each bind, so a recycled row always toggles the order
				// it currently shows.
				holder.orderSelect.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Toggles this order in or out of selectedID and its type list.
						// Preselected orders stay locked.
						if(selectOrderID.contains(orderSameCityInfo.getOrderInfoId())){
							holder.orderSelect.setImageResource(R.drawable.yuangouxuan_selected);
							holder.orderSelect.setClickable(false);
						}else if(selectedID.contains(orderSameCityInfo.getOrderInfoId())){
							holder.orderSelect.setClickable(true);
							holder.orderSelect.setImageResource(R.drawable.yuangouxuan_no);
							if(orderSameCityInfo.getType().equals("1")){
								dingOrder.remove(orderSameCityInfo);
							}else if(orderSameCityInfo.getType().equals("2")){
								yunOrder.remove(orderSameCityInfo);
							}

							selectedID.remove(orderSameCityInfo.getOrderInfoId());
						}else if(!selectedID.contains(orderSameCityInfo.getOrderInfoId())){
							holder.orderSelect.setClickable(true);
							holder.orderSelect.setImageResource(R.drawable.yuangouxuan_yes);
							if(orderSameCityInfo.getType().equals("1")){
								dingOrder.add(orderSameCityInfo);
							}else if(orderSameCityInfo.getType().equals("2")){
								yunOrder.add(orderSameCityInfo);
							}
							selectedID.add(orderSameCityInfo.getOrderInfoId());
						}
						// Syncs the select-all icon. For example, 10 loaded orders, 2 preselected
						// and 8 ticked give 10, which counts as all selected and sets isAll false.
						if((selectedID.size()+selectOrderID.size())==allOrder.size()){
							selectAll.setImageResource(R.drawable.goouxuan_yes);
							isAll = false;
						}else{
							selectAll.setImageResource(R.drawable.goouxuan_no);
							isAll = true;
						}
				         selectedNumber.setText("已选"+String.valueOf(selectedID.size()+selectOrderID.size())+"单");
				         
					}
				});
				holder.callPhone.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// ACTION_DIAL opens the dialer with the number filled in but does not
						// place the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:"+orderSameCityInfo.getPhone()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						
					}
				});
			return convertView;
		}

		
	}
	/**
	 * Holds the row's views, looked up once when the row is inflated.
	 */
	public static class ViewHolder {
		public TextView orderName;
		public TextView orderNumber;
		public TextView goodsType;
		public TextView goodsInfo;
		public TextView orderAddress;
		public TextView nameAndPhone;
		public ImageView orderSelect;
		public ImageView callPhone;
		public ImageView upDown;

		public ViewHolder(View view) {
			 orderName     = (TextView) view.findViewById(R.id.canmatchlist_item_order);
			 orderNumber   = (TextView) view.findViewById(R.id.canmatchlist_item_orderNumber);
			 goodsType     = (TextView) view.findViewById(R.id.canmatchlist_item_orderType);
			 goodsInfo     = (TextView) view.findViewById(R.id.canmatchlist_item_orderDate);			
			 orderAddress  = (TextView) view.findViewById(R.id.canmatchlist_item_orderAddress);
			 nameAndPhone  = (TextView) view.findViewById(R.id.canmatchlist_item_orderNameAndTEL);
			 orderSelect   = (ImageView) view.findViewById(R.id.canmatchlist_item_select);
			 callPhone     = (ImageView) view.findViewById(R.id.canmatch_list_item_call);
			 upDown        = (ImageView) view.findViewById(R.id.canmatch_list_item_updown);
		}
	}
	/**
	 * The list response type named by getResponseClz; onListApiResponse casts getData() to Body.
	 */
	public static class ResponseExt extends BaseResponse {
		public Body body;
		/**
		 * Adds IObjWithList to the pick-list response so the base list activity can read its rows.
		 */
		public class Body extends GetPickDistriList.Response implements IObjWithList<OrderSameCityInfo> {
		}
		@Override
		public Object getData() {
			return body;
		}
	}
	//机构信息返回
		public static class GetOrganizationResponseExt extends BaseResponse {
			/**
			 * getOrganization's onOk reads only this body, through getData.
			 */
			public Body body;
			
			@Override
			public Object getData() {
				return body;
			}
			
			/**
			 * getList returns null; the organisation response is read through getData and
			 * GetOrganization.Response instead.
			 */
			public class Body extends GetOrganization.Response implements IObjWithList<Object> {

				@Override
				public List<Object> getList() {
					return null;
				}
				
			}
		}

}
