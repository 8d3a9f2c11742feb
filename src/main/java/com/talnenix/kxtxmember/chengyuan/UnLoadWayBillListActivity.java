/*
 * Shows the waybills of one loading record so they can be unloaded, and lets the user tick them
 * and post the ticked ones. onCreate binds the views, then initializedData asks the order API for
 * records with status 14 or 15. The onOk callback passes them to iterationDataType, which splits
 * them into a wait list and a done list. Either the radio listener or the out-source branch of
 * onOk then copies one list into the adapter. Rows can be ticked by hand, by the footer
 * select-all, by a typed waybill number or by a scan. All_SELECT_STATE tells the footer's change
 * listener whether to rewrite every row or only redraw. Confirm sends the ticked rows of
 * mWaitLoadList.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.UnLoadWayBillAdapter;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.ReferViewListener;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.WayBillPrefMgr;
import com.talnenix.kxtxmember.scan.CallBack;
import com.talnenix.kxtxmember.scan.ScanUtil;
import com.talnenix.kxtxmember.util.SoundUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.order.appModel.QueryCarOrderInfo;
import com.talnenix.order.appModel.UnloadCarOrder;
import com.talnenix.order.appModel.UnloadCarryBean;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class UnLoadWayBillListActivity extends RootActivity implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, TextWatcher, CallBack
		, ReferViewListener {
	
	/**
	 * 卸车的装车单信息
	 */
	private UnloadCarryBean mUnloadCarry;
	/**
	 * listView
	 */
	private ListView mListView;
	/**
	 * 底部全选
	 */
	private CheckBox mFootAllItemCheck;
	/**
	 * 底部快捷勾选
	 */
	private Button mBtnCheck;
	/**
	 * 底部勾选区域
	 */
	private RelativeLayout mRelAllCheck;
	/**
	 * 全选
	 */
	private TextView mTxtAllSelect;
	/**
	 * 确认卸车
	 */
	private TextView mTxtConfirm;
	/**
	 * 待卸车 / 已卸车 切换
	 */
	private RadioGroup mGroup;
	
	/**
	 * 待卸车
	 */
	private RadioButton mRbtWait;
	/**
	 * 无数据
	 */
	private LinearLayout mLinEmpty;
	/**
	 * 已卸车
	 */
	private RadioButton mRbtCompled;
	/**
	 * 外层frameLayout
	 */
	private FrameLayout mFragSearch;
	/**
	 * 图标
	 */
	private ImageView mImgScan;
	/**
	 * 取消 / 查询 按钮
	 */
	private TextView mTxtCanCel;
	/**
	 * 后退
	 */
	private ImageView mImgFramBack;
	/**
	 * 搜索
	 */
	private EditTextWithClear mEditSearch;
	/**
	 * 待卸车运单
	 */
	private List<QueryCarOrderInfo> mWaitLoadList;
	/**
	 * 已卸车运单
	 */
	private List<QueryCarOrderInfo> mCompleUnLoadList;
	/**
	 * 运单号缓存
	 */
	private WayBillPrefMgr mPrefMgr;
	/**
	 * 待卸车编码
	 */
	private final String WAITUNLOADSTATE = "14";
	/**
	 * 已卸车编码
	 */
	private final String COMPLETEUNLOADSTATE = "15";
	/**
	 * 判断是取消 ，还是 查询
	 */
	private boolean mCanCelOrQuery;
	/**
	 * adapter
	 */
	private UnLoadWayBillAdapter myWayBillAdapter;
	/**
	 * 扫描回调
	 */
	private CallBack scanCallBack;

	/**
	 * checkbox的勾选状态
	 */
	private final int CHECK_STATE = 1;
	/**
	 * These values and CHECK_STATE drive responseState and iteration. In CHECK_STATE the footer is
	 * ticked only once every row is ticked. In UN_CHECK_STATE the footer is unticked but the rows
	 * keep their ticks. In NORMAL_CHECK_STATE a footer toggle writes its value into every row.
	 */
	private final int UN_CHECK_STATE = 2;
	private final int NORMAL_CHECK_STATE = 3;
	/**
	 * Starts as NORMAL_CHECK_STATE, so a footer toggle made before any row callback applies to
	 * every row.
	 */
	private int All_SELECT_STATE = NORMAL_CHECK_STATE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybilllist);
		// setupView must run first, because initializedData uses the views it looks up, such as
		// mBtnCheck, mListView, mFootAllItemCheck and mGroup.
		setupView();
		initializedData();
	}

	/*
	/   初始化view
	*/
	private void setupView() {
		// 运单列表
		mListView = (ListView) findViewById(R.id.list_view);
		// 底部全选
		mFootAllItemCheck = (CheckBox) findViewById(R.id.check_all_box);
		// 底部快捷勾选
		mBtnCheck = (Button) findViewById(R.id.btn_right);
		// 底部勾选区域
		mRelAllCheck = (RelativeLayout) findViewById(R.id.rel_all_check);
		// 全选
		mTxtAllSelect = (TextView) findViewById(R.id.txt_all_select);
		// 确认卸车
		mTxtConfirm = (TextView) findViewById(R.id.txt_confirm);
		// radioButton
		mGroup = (RadioGroup) findViewById(R.id.unload_tab_radiogroup);
		mRbtWait = (RadioButton) findViewById(R.id.radio_btn_load);
		// 无数据显示
		mLinEmpty = (LinearLayout) findViewById(R.id.lin_empty);
		// 已卸车
		mRbtCompled = (RadioButton) findViewById(R.id.radio_btn_complete_unload);
		// 搜索框顶部
		mFragSearch = (FrameLayout) findViewById(R.id.frag_search);
		// image 扫描
		mImgScan = (ImageView) findViewById(R.id.img_scan);
		// 搜索按钮
		mTxtCanCel = (TextView) findViewById(R.id.btn_cancelOrquery);
		// back
		mImgFramBack = (ImageView) findViewById(R.id.back);
		// search
		mEditSearch = (EditTextWithClear) findViewById(R.id.et_searchbar);

		// 设置item监听
		mListView.setOnItemClickListener(this);
		// 设置监听搜索框edittext的变化
		mEditSearch.addTextChangedListener(this);
		// 设置底部全部勾选的监听
		mFootAllItemCheck.setOnCheckedChangeListener(this);
		// 设置切换状态的监听
		mGroup.setOnCheckedChangeListener(this);
		// 设置relative的监听
		mRelAllCheck.setOnClickListener(this);
		// 设置确认的监听
		mTxtConfirm.setOnClickListener(this);
		// 设置返回键
		mImgFramBack.setOnClickListener(this);
		// 底部的button
		mBtnCheck.setOnClickListener(this);
		// 搜索
		mTxtCanCel.setOnClickListener(this);
		// 扫描事件
		mImgScan.setOnClickListener(this);
		// 返回时回调的监听
		setOnBackClickListener();
	}

	/*
	/   初始化数据
	*/
	private void initializedData() {
		// 运单号缓存
		mPrefMgr = new WayBillPrefMgr(this);
		mBtnCheck.setText(getString(R.string.waybill_fast_check));
		mBtnCheck.setVisibility(View.VISIBLE);
		mWaitLoadList = new ArrayList<>();
		mCompleUnLoadList = new ArrayList<>();
		myWayBillAdapter = new UnLoadWayBillAdapter(this, this, false, mFootAllItemCheck);
		mListView.setAdapter(myWayBillAdapter);
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mUnloadCarry = (UnloadCarryBean) getIntent().getSerializableExtra("bean");
		// A missing "bean" extra is replaced by an empty bean, so later reads such as outSource
		// and loadNo do not dereference null.
		if (mUnloadCarry == null) {
			mUnloadCarry = new UnloadCarryBean();
		}
		//设置标题
		setTitle(String.format(getString(R.string.waybill_title), mUnloadCarry.loadNo));
		// 如果是外单
		if (mUnloadCarry.outSource) {
			// Out-source loads have no tabs, so onOk fills the list itself instead of relying on
			// the radio listener.
			mGroup.setVisibility(View.GONE);
		}
		// httpRequest
		sendOrderInfoHttpRequest();
	}
	
	/*
	/   出车单列表网络请求
	*/
	private void sendOrderInfoHttpRequest() {
		AccountMgr mgr = new AccountMgr(this);
		Intent intent = getIntent();
		// The date range comes straight from the starting intent and is null when the extra is
		// absent.
		String startDate = intent.getStringExtra("startDate");
		String endDate = intent.getStringExtra("endDate");
		String orgId = mgr.getVal(UniqueKey.ORG_ID);
		QueryCarOrderInfo.Request request = new QueryCarOrderInfo.Request();
		ArrayList<Integer> list = new ArrayList<>();
		// One request asks for both states; iterationDataType later splits the records by these
		// same codes, held as strings in WAITUNLOADSTATE and COMPLETEUNLOADSTATE.
		list.add(14);
		list.add(15);
		if (mUnloadCarry != null) {
			request.loadingId = mUnloadCarry.loadId;
			request.outSource = mUnloadCarry.outSource;
		}
		request.unloadPointId = orgId;
		request.loadDetailStatus = list;
		request.beginDate = startDate;
		request.endDate = endDate;
		ApiCaller.call(this, "order/api/member/queryCarOrderInfo", request, true, false,
				new ApiCaller.AHandler(this, QueryCarOrderListResponseExt.class, false, null, null) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						super.onSuccess(statusCode, headers, response);
						Log.d("waybaillactivity", "onSuccess: ");
					}

					@Override
					protected void onOk(Object body) {
						super.onOk(body);
						Log.d("waybaillactivity", "onOk: ");
						QueryCarOrderInfo.Response response = (QueryCarOrderInfo.Response) body;
						// The lists are only appended to, and this request runs once, from
						// initializedData.
						iterationDataType(response.records);
						if (!mUnloadCarry.outSource) {
							// For normal loads, ticking the wait tab hands the display to
							// onCheckedChanged(RadioGroup, int), which fills the adapter from
							// mWaitLoadList.
							mRbtWait.setChecked(true);
						} else {
							// Same steps as the wait-tab branch of the radio listener, written
							// inline because the tabs are hidden for out-source loads.
							if (mWaitLoadList.size() > 0) {
								setEmpty(false);
								mBtnCheck.setVisibility(View.VISIBLE);
								myWayBillAdapter.clear();
								myWayBillAdapter.addMore(mWaitLoadList);
								myWayBillAdapter.setCheckVisibility(true);
								myWayBillAdapter.setmIsShowUpdateWayBtn(true);
								mRelAllCheck.setVisibility(View.VISIBLE);
								myWayBillAdapter.notifyDataSetChanged();
							} else {
								setEmpty(true);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
						super.onFailure(statusCode, headers, errorResponse, e);
						Log.d("waybaillactivity", "onFailure: ");
					}

					@Override
					protected void onErr(ResponseHeader h) {
						super.onErr(h);
					}
				}
		);
	}

	/*
	/   卸车网络请求
	*/
	private void sendUnloadInfoHttpRequest() {
		// Counts the ticked rows of the wait list; with none ticked, a toast is shown and no
		// request is sent.
		int number = 0;
		for (QueryCarOrderInfo e : mWaitLoadList) {
			if (e.ischeck()) {
				number++;
			}
		}
		if (number == 0) {
			Toast.makeText(UnLoadWayBillListActivity.this, "请勾选运单号", Toast.LENGTH_SHORT)
					.show();
		} else {
			UnloadCarOrder.Request request = new UnloadCarOrder.Request();
			ArrayList<UnloadCarOrder> list = new ArrayList<>();
			AccountMgr mgr = new AccountMgr(this);
			String orgId = mgr.getVal(UniqueKey.ORG_ID);
			for (QueryCarOrderInfo e : mWaitLoadList) {
				if (e.ischeck()) {
					UnloadCarOrder unload = new UnloadCarOrder();
					// Out-source rows are sent by orderId alone; other rows are sent by waybill
					// number, waybill id and loading-detail id.
					if (mUnloadCarry.outSource) {
						unload.orderId = e.getOrderId();
					} else {
						unload.waybillNo = e.getWaybillNo();
						unload.waybillId = e.getWaybillId();
						unload.loadingDetailId = e.getLoadingDetailId();
					}
					list.add(unload);
				}
			}
			request.orgId = orgId;
			request.list = list;

			ApiCaller.call(this, "order/api/member/unloadCarOrder", request, true, false,
					new ApiCaller.AHandler(this, UnloadCarOrderResponseExt.class, true, null, null) {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] response) {
							super.onSuccess(statusCode, headers, response);
							Log.d("waybaillactivity", "onSuccess: ");
						}

						@Override
						protected void onOk(Object body) {
							super.onOk(body);
							Toast.makeText(UnLoadWayBillListActivity.this, "卸车成功", Toast.LENGTH_SHORT)
									.show();
							// On success the screen closes instead of refreshing its lists.
							finish();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
							super.onFailure(statusCode, headers, errorResponse, e);
							Log.d("waybaillactivity", "onFailure: ");
						}

						@Override
						protected void onErr(ResponseHeader h) {
							super.onErr(h);
						}
					}
			);
		}
	}



	/*
	/   修改全选勾选的状态（ 取消全选 + 全选两部分）
	*/
	private void responseState() {
		List<QueryCarOrderInfo> data = myWayBillAdapter.getData();
		// Reached after a single row is unticked. Unticking the footer fires
		// onCheckedChanged(CompoundButton, boolean), which sets the confirm label to 0 and, in
		// this state, leaves the row ticks alone.
		if (All_SELECT_STATE == UN_CHECK_STATE) {
			mFootAllItemCheck.setChecked(false);
		} else if (All_SELECT_STATE == CHECK_STATE) {
			// Any unticked row means the footer must stay as it is, so the list is only redrawn.
			// Example: with 3 rows and 2 ticked, this returns; once the third is ticked, the
			// footer is set and the button shows 3.
			for (QueryCarOrderInfo e : data) {
				if (!e.ischeck()) {
					myWayBillAdapter.notifyDataSetChanged();
					return;
				}
			}
			// setChecked fires the footer listener only when the state actually changes.
			mFootAllItemCheck.setChecked(true);
		}
	}


	/*
	/   切换有无数据时的显示
	*/
	private void setEmpty(boolean flg) {
		if (flg) {
			mListView.setVisibility(View.GONE);
			mRelAllCheck.setVisibility(View.GONE);
			mLinEmpty.setVisibility(View.VISIBLE);
		} else {
			mLinEmpty.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mRelAllCheck.setVisibility(View.VISIBLE);
		}
	}



	// --------------------------------------------------
	// scan callback
	// --------------------------------------------------

	private void startScan() {
		// Request code 0 matches the check in onActivityResult; the decoded text comes back
		// through exec.
		ScanUtil.startScanForResult(this, this, 0, "WayBillListActivity");
	}

	@Override
	public void exec(Object[] objs) {
		if (objs != null) {
			//objs[1]是得到的数据
			Log.d("waybaillactivity", "exec: " + objs.toString());
			// The second element is cast to String, and matching uses the scan path, which signals
			// with sounds instead of toasts.
			iterationWaitLoadListData(true, (String) objs[1]);
		}
	}

	/*
	/   修改确认卸货时候的数量
	*/
	private void refreshUnloadView(int number) {
		// The count is turned into a string and filled into the confirm-button pattern.
		mTxtConfirm.setText(String.format(getString(R.string.waybill_unload_btn), number + ""));
	}

	// --------------------------------------------------
	// callback
	// --------------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with result code 4 is handled, and it just redraws the rows.
		if (requestCode == 0 && resultCode == 4) {
			Log.d("waybaillactivity", "onActivityResult: ");
			if (myWayBillAdapter != null) {
				myWayBillAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * mFootAllItemCheck全选监听
	 *
	 * @param buttonView
	 * @param isChecked
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			mTxtAllSelect.setText("取消全选");
			// The count shown is the size of the wait list, since the footer is visible only on
			// the wait tab or for out-source loads.
			refreshUnloadView(mWaitLoadList.size());
		} else {
			mTxtAllSelect.setText("全选");
			refreshUnloadView(0);
		}
		List<QueryCarOrderInfo> data = myWayBillAdapter.getData();
		//这里一个if else是区分点中全选还是手动全选
		iteration(data, isChecked);
	}

	private void iteration(List<QueryCarOrderInfo> data, boolean isChecked) {
		// In UN_CHECK_STATE the footer was unticked because one row was unticked, so the other
		// rows keep their ticks.
		if (All_SELECT_STATE == UN_CHECK_STATE) {
			myWayBillAdapter.notifyDataSetChanged();
		} else {
			for (QueryCarOrderInfo e : data) {
				e.setIscheck(isChecked);
			}
			myWayBillAdapter.notifyDataSetChanged();
		}

	}

	/*
	/   按状态把运单分到待卸车 / 已卸车列表，并替换缓存的运单号
	*/
	private void iterationDataType(List<QueryCarOrderInfo> data) {
		StringBuilder builder = new StringBuilder();
		if (data != null) {
			for (QueryCarOrderInfo e : data) {
				// Looks up a cached waybill number by waybill id; a non-empty cached value
				// replaces the one from the server. The builder is then emptied for the next
				// record.
				builder.append(mPrefMgr.getString(e.getWaybillId(), ""));
				if (!builder.toString().equals("")) {
					e.setWaybillNo(builder.toString());
				}
				builder.delete(0, builder.length());
				// Out-source loads put every record into the wait list whatever its status.
				// Otherwise "14" goes to the wait list, "15" to the done list, and any other
				// status is dropped.
				if (WAITUNLOADSTATE.equals(e.getStatus()) || mUnloadCarry.outSource) {
					mWaitLoadList.add(e);
				} else if (COMPLETEUNLOADSTATE.equals(e.getStatus())) {
					mCompleUnLoadList.add(e);
				}
			}
		}
	}

	/*
	/   扫描出单号数据快捷勾选
	*/
	private void iterationWaitLoadListData(boolean isSound, String execNo) {
		int number = 0;
		boolean isSelect = false;
		// Empty input only shows a toast; no tick or count changes.
		if (TextUtils.isEmpty(execNo)) {
			Toast.makeText(UnLoadWayBillListActivity.this, "请输入运单号", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Every row whose number equals the input is ticked, duplicates included. Because the tick
		// comes before the count, the count includes rows ticked in this pass. Example: 5 rows
		// with 2 already ticked, plus one match, gives 3.
		for (QueryCarOrderInfo e : mWaitLoadList) {
			if (execNo.equals(e.getWaybillNo())) {
				isSelect = true;
				e.setIscheck(true);
				myWayBillAdapter.notifyDataSetChanged();
				if (isSound) {
					SoundUtils.getInstance().success();
				}
			}
			if (e.ischeck()) {
				number += 1;
			}
		}
		if (isSelect) {
			refreshUnloadView(number);
			// CHECK_STATE makes responseState tick the footer only if this tick completed the
			// list.
			All_SELECT_STATE = CHECK_STATE;
			responseState();
			// Typed searches report with toasts; scans report with the success or warn sound.
			if (!isSound) {
				showToastInCenter("运单勾选成功");
			}
		} else {
			if (isSound) {
				SoundUtils.getInstance().warn();
			} else {
				showToastInCenter("查找不到该运单");
			}
		}
	}

	/*
	/   切换待卸车 / 已卸车  radioGroup 监听
	*/
	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		switch (checkedId) {
			case R.id.radio_btn_load:
				// The wait tab shows the quick-check button, the row boxes and the footer.
				mBtnCheck.setVisibility(View.VISIBLE);
				if (mWaitLoadList.size() > 0) {
					setEmpty(false);
					myWayBillAdapter.clear();
					myWayBillAdapter.addMore(mWaitLoadList);
					myWayBillAdapter.setCheckVisibility(true);
					myWayBillAdapter.setmIsShowUpdateWayBtn(true);
					mRelAllCheck.setVisibility(View.VISIBLE);
				} else {
					setEmpty(true);
				}
				break;
			case R.id.radio_btn_complete_unload:
				// The done tab is read-only: no quick-check button, no row boxes and no footer.
				mBtnCheck.setVisibility(View.GONE);
				if (mCompleUnLoadList.size() > 0) {
					setEmpty(false);
					myWayBillAdapter.clear();
					myWayBillAdapter.addMore(mCompleUnLoadList);
					myWayBillAdapter.setCheckVisibility(false);
					myWayBillAdapter.setmIsShowUpdateWayBtn(false);
					mRelAllCheck.setVisibility(View.GONE);
				} else {
					setEmpty(true);
				}
				break;
			default:
				break;

		}
		// The list is redrawn in every branch, including the empty ones.
		myWayBillAdapter.notifyDataSetChanged();
	}

	/*
	/   主要的按钮点击事件
	*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//主要按钮事件
			case R.id.back:
				// Closes only the search overlay, not the screen.
				mFragSearch.setVisibility(View.GONE);
				break;
			case R.id.btn_right:
				// 查看运单快捷键事件  搜索
				mFragSearch.setVisibility(View.VISIBLE);
				// The field is made focusable before requesting focus, and then the soft keyboard
				// is toggled open.
				mEditSearch.setFocusable(true);
				mEditSearch.setFocusableInTouchMode(true);
				mEditSearch.requestFocus();
				InputMethodManager immOpen = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (immOpen != null) {
					immOpen.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				break;
			//扫描事件
			case R.id.img_scan:
				startScan();
				break;
			//取消或查询
			case R.id.btn_cancelOrquery:
				InputMethodManager immClose = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (immClose != null) {
					immClose.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0);
				}
				// The flag is set in onTextChanged: non-empty text searches the wait list, empty
				// text just closes the overlay.
				if (mCanCelOrQuery) {
					iterationWaitLoadListData(false, mEditSearch.getText().toString());
				} else {
					mFragSearch.setVisibility(View.GONE);
				}
				break;
			//listview下方的全选
			case R.id.rel_all_check:
				// NORMAL_CHECK_STATE lets the footer listener, fired by the toggle below, write
				// the new value into every row.
				All_SELECT_STATE = NORMAL_CHECK_STATE;
				if (mFootAllItemCheck.isChecked()) {
					mFootAllItemCheck.setChecked(false);
				} else {
					mFootAllItemCheck.setChecked(true);
				}
				break;
			//确定卸货
			case R.id.txt_confirm:
				// Sends an analytics event before the unload request.
				Umeng_Util.umengAnalysisHasnotMap(this, "chengyuan_xieche");
				sendUnloadInfoHttpRequest();
				break;
		}
	}

	/*
	/   接口回调 获取到选中的状态
	*/
	@Override
	public void refreshCheckView(boolean isCheck) {
		// The adapter callback maps true to UN_CHECK_STATE and false to CHECK_STATE; responseState
		// then adjusts the footer for that state.
		if (isCheck) {
			All_SELECT_STATE = UN_CHECK_STATE;
			responseState();
		} else {
			All_SELECT_STATE = CHECK_STATE;
			responseState();
		}
	}

	@Override
	public void onItemBackClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/*
	/   跳转门店签收
	*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads from the adapter's current data, so the position refers to whichever tab is shown.
		QueryCarOrderInfo bean =
				((UnLoadWayBillAdapter) parent.getAdapter()).getData().get(position);
		if (bean != null) {
			Intent intent = new Intent(this, MemberSignDetailActivity.class);
			intent.putExtra("waybillId", bean.getWaybillId());
			intent.putExtra("state", bean.getStatus());
			intent.putExtra("carNo", mUnloadCarry.carNo);
			// Uses the same rule as iterationDataType: wait-status or out-source rows get "1",
			// done rows get "2".
			if (WAITUNLOADSTATE.equals(bean.getStatus()) || mUnloadCarry.outSource) {
				intent.putExtra("unloadType", "1");
			} else {
				intent.putExtra("unloadType", "2");
			}
			startActivity(intent);
		}
	}

	/*
	/   更新确认卸车的数量
	*/
	@Override
	public void refreshUnloadNumber(int number) {
		refreshUnloadView(number);
	}



	/*
	/   textWatcher 监听
	*/
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text length alone sets both the button label and the flag that onClick checks.
		if (s.length() == 0) {
			mTxtCanCel.setText("取消");
			mCanCelOrQuery = false;
		} else {
			mTxtCanCel.setText("查询");
			mCanCelOrQuery = true;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}



	/**
	 * Typed wrapper for the unload reply; getData returns the parsed body.
	 */
	public static class UnloadCarOrderResponseExt extends BaseResponse {
		public UnloadCarOrder.Response body;
		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * The query handler is given this class, and its onOk casts the body to
	 * QueryCarOrderInfo.Response, which is the type getData returns.
	 */
	public static class QueryCarOrderListResponseExt extends BaseResponse {
		public QueryCarOrderInfo.Response body;
		@Override
		public Object getData() {
			return body;
		}
	}
}
