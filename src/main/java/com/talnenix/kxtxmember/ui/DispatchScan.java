/*
 * Lets a user type or scan a bill number, look it up on the server, collect the returned waybills
 * in a list and upload that list. A switch sets billType, which tells the server and the picker
 * dialog whether the number is a waybill number (运单号) or a cargo-bill number (货单号). searchWaybill
 * sends the lookup; several hits go to showUndertakeAlert, and one hit goes straight to verify,
 * which appends to waybillLists. summitAndCheck uploads the IDs, and showFinalResult then keeps
 * only the rows the server reported with errors. Upload is gated on login and the F1006 right, and
 * reviewAuthInfo runs when that right is missing.
 */
package com.talnenix.kxtxmember.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.WayBillScanAdapter;
import com.talnenix.kxtxmember.adapter.WayBillUndertakeAdapter;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.scan.CallBack;
import com.talnenix.kxtxmember.scan.ScanUtil;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.SwitchButton;
import com.talnenix.kxtxmember.v2.fragment.MainPage_Jiehuo_Fragment;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送扫描
 */
@ContentView(R.layout.dispatch_scan_activity)
public class DispatchScan extends BaseActivity {
	@ViewInject(R.id.dispatchAccept)private TextView dispatchAccept;
	@ViewInject(R.id.waybillList)private ListView waybillList;
	@ViewInject(R.id.waybillEt)private EditText waybillEt;
	@ViewInject(R.id.btnSearch)private TextView btnSearch;
	private ScanCallBack scanCallBack;
	//二维码返回的单号
	private String simplecode = "";
	private WayBillScanAdapter waybillAdapter;
	/**
	 * Rows collected by verify, all with the same UndertakeCompany. showFinalResult swaps in a new
	 * list, so the adapter must be refreshed with the current reference each time.
	 */
	private List<ScanData> waybillLists;
	/**
	 * Starts at 1. The switch sets it to 1 or 0, and it is sent as BillType and picks the label
	 * prefix in showUndertakeAlert.
	 */
	private int billType=1;
	@ViewInject(R.id.switchBtn)private SwitchButton switchBtn;
	@ViewInject(R.id.yundanhao)private TextView yundanhao;
	@ViewInject(R.id.huodanhao)private TextView huodanhao;

	
	private class ScanCallBack implements CallBack {
		@Override
		public void exec(Object[] objs) {
			// Takes the code from index 1 of the scan result array; a non-String there throws
			// ClassCastException.
			simplecode = (String) objs[1];
		}
	}

	@Override
	public void initPages() {
		btnSearch.setOnClickListener(this);
		dispatchAccept.setOnClickListener(this);
		scanCallBack = new ScanCallBack();
		waybillLists = new ArrayList<ScanData>();
		waybillAdapter = new WayBillScanAdapter(mContext, waybillLists);
		waybillList.setAdapter(waybillAdapter);
		switchBtn.setOnChangeListener(new SwitchButton.OnChangeListener() {
			
			@Override
			public void onChange(SwitchButton sb, boolean state) {
				if (state) {
					billType = 1;
					// Swaps the two label colours so the label for the selected bill type gets the
					// first colour.
					yundanhao.setTextColor(0xff01aef0);
					huodanhao.setTextColor(0xff696969);
				} else {
					billType = 0;
					yundanhao.setTextColor(0xff696969);
					huodanhao.setTextColor(0xff01aef0);
				}
			}
		});
	}
	
	private void startScan() {
		// Request code 0 must match the check in onActivityResult, or the scanned code is never
		// copied into the field.
		ScanUtil.startScanForResult(this, scanCallBack, 0,"");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Copies whatever the callback last stored, so a cancelled scan leaves the previous code
		// in simplecode.
		if (requestCode == 0) {
			waybillEt.setText(simplecode);
		}
	}
	
	private void searchWaybill() {
		// Blank or whitespace-only input is rejected before any request is built.
		if (waybillEt.getText().toString().trim().equals("")) {
			Toast.makeText(mContext, "运单号或货单号不能为空！", Toast.LENGTH_LONG).show();
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			String url = new HttpConstant().getAppSvrAddr() + "undertake/downwaybill";
			JSONObject jo = new JSONObject();
			jo.put("PhoneNumber", mgr.getVal(UniqueKey.APP_MOBILE));
			jo.put("BillType", billType);
			jo.put("BillNo", waybillEt.getText().toString().trim());
			final CustomProgressDialog dlg = CustomProgressDialog.createDialog(this, 1);
			dlg.setMessage("正在加载,请稍候...");
			dlg.show();
			RequestParams params = new RequestParams();
			try {
				params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
			} catch (Exception e2) {
				return;
			}
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int i, Header[] headers, byte[] bytes) {
					String response = new String(bytes);
					Log.i("mytest", response);
					try {
						response = EncryptionUtil.descrypt(response);
						Res res = JSON.parseObject(response,Res.class);
						// Result "0" is the success case. Two or more rows let the user choose
						// one; an empty Data list reaches verify, whose get(0) throws, so the
						// catch below shows the load-failure message.
						if(res.Result.equals("0")){
							if (res.Data.size() >= 2) {
								showUndertakeAlert(res.Data, dlg);
							} else {
								verify(res.Data, dlg);
							}
							// The progress dialog closes as soon as the picker or verify's dialogs
							// are up, because they manage their own dismissal.
							dlg.dismiss();
						}else{
							DialogUtil.inform(DispatchScan.this, res.ErrorMsg);
							dlg.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
						dlg.dismiss();
						DialogUtil.inform(DispatchScan.this, "加载失败，请重试");
					} 
				}
				@Override
				public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
					DialogUtil.inform(DispatchScan.this, "请求超时，请检查网络重试");
					dlg.dismiss();
				}
			});
		}
	}
	
	/**
	 * Adds only data.get(0), and only if its WaybillID is not already listed and its carrier
	 * matches the first listed row. An empty list skips both checks, so the first row fixes the
	 * carrier for the whole batch.
	 */
	private void verify(final ArrayList<ScanData> data, final CustomProgressDialog dlg) {
		if (waybillLists.size() > 0) {
			boolean flag = false;
			for (int i = 0; i < waybillLists.size(); i++) {
				// Duplicates are detected by WaybillID alone, so the same waybill reached by
				// waybill number or by cargo-bill number is still caught.
				if (data.get(0).WaybillID.equals(waybillLists.get(i).WaybillID)) {
					DialogUtil.inform(mContext, "该运单已经在列表中！", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							dlg.dismiss();
						}
					});
					flag = true;
					break;
				}
			}
			if (flag) {
				return;
			}
			// Compares only against row 0. Every row was checked the same way when added, so this
			// keeps all rows on one carrier: with carrier A listed, a hit from carrier B is
			// refused.
			if (!data.get(0).UndertakeCompany.equals(waybillLists.get(0).UndertakeCompany)) {
				DialogUtil.inform(mContext, "承运商不一致！", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						dlg.dismiss();
					}
				});
				return;
			}
		}
		// HasDeliver "1" is appended at once. Any other value asks whether to switch the pickup
		// order to delivery: confirm appends, and cancel only refreshes the adapter.
		if (data.get(0).HasDeliver.equals("1")) {
			waybillLists.add(data.get(0));
			waybillAdapter.refreshData(waybillLists);
		} else {
			DialogUtil.inform(mContext, "该单为自提单，是否转配送", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					waybillLists.add(data.get(0));
					waybillAdapter.refreshData(waybillLists);
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					waybillAdapter.refreshData(waybillLists);
				}
			});
		}
	}
	
	/**
	 * Shows the candidate rows in a custom dialog. Tapping one runs it through verify, and the
	 * close image dismisses the dialog without adding anything.
	 */
	private void showUndertakeAlert(final ArrayList<ScanData> datas, final CustomProgressDialog progressDlg) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced with the custom layout, so the
		// views below are looked up in that layout.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.choose_undertake_dialog);
		TextView itemCount = (TextView) window.findViewById(R.id.itemCount);
		itemCount.setText("共" + datas.size() + "条");
		TextView waybillNo = (TextView) window.findViewById(R.id.waybillNo);
		if (billType==1) {
			waybillNo.setText("运单号：" + waybillEt.getText().toString().trim());
		} else {
			waybillNo.setText("货单号：" + waybillEt.getText().toString().trim());
		}
		ListView undertakeList = (ListView) window.findViewById(R.id.undertakeList);
		final WayBillUndertakeAdapter waybillUTAdapter = new WayBillUndertakeAdapter(mContext, datas);
		undertakeList.setAdapter(waybillUTAdapter);
		undertakeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Wraps the chosen row in a one-item list so that verify's get(0) checks exactly
				// that row.
				ArrayList<ScanData> tempdata = new ArrayList<ScanData>();
				tempdata.add(datas.get(position));
				verify(tempdata, progressDlg);
				dlg.dismiss();
			}
		});
		ImageView deleteBtn = (ImageView) window.findViewById(R.id.deleteBtn);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
	}
	
	/**
	 * Sends the IDs of every listed row as one comma-joined string with the user's phone and ID.
	 * The server replies with the rows that failed.
	 */
	private void summitAndCheck() {
		if (waybillLists.size() == 0) {
			DialogUtil.inform(mContext, "没有数据可上传！");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			String url = new HttpConstant().getAppSvrAddr() + "undertake/uploadwaybill";
			JSONObject jo = new JSONObject();
			jo.put("PhoneNumber", mgr.getVal(UniqueKey.APP_MOBILE));
			jo.put("UserId", mgr.getVal(UniqueKey.APP_USER_ID));
			List<String> waybillIDs = new ArrayList<String>();
			for (int i = 0; i < waybillLists.size(); i++) {
				waybillIDs.add(waybillLists.get(i).WaybillID);
			}
			String result = "";
			// Puts no comma after the last ID: IDs "11","12","13" give "11,12,13".
			for (int i = 0; i < waybillIDs.size(); i++) {
				if (i == waybillIDs.size() - 1) {
					result = result + waybillIDs.get(i);
				} else {
					result = result + waybillIDs.get(i) + ",";
				}
			}
			jo.put("WaybillIds", result);
			final CustomProgressDialog dlg = CustomProgressDialog.createDialog(this, 1);
			dlg.setMessage("正在加载,请稍候...");
			dlg.show();
			RequestParams params = new RequestParams();
			try {
				params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
			} catch (Exception e2) {
				return;
			}
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int i, Header[] headers, byte[] bytes) {
					String response = new String(bytes);
					Log.i("mytest", response);
					try {
						response = EncryptionUtil.descrypt(response);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					FeedbackRes res = JSON.parseObject(response,FeedbackRes.class);
					if(res.Result.equals("0")){
						// Data holds only the failed rows, so an empty list means every row was
						// accepted.
						if (res.Data.size() == 0) {
							DialogUtil.inform(DispatchScan.this, "提交成功！");
						} else {
							// Counts waybillLists before showFinalResult replaces it, so this is
							// the total submitted: 5 sent with 2 failures gives 5 and 2.
							DialogUtil.inform(DispatchScan.this, "总共提交" + waybillLists.size() + "笔，有" + res.Data.size() + "笔异常！");
						}
						showFinalResult(res.Data);
						dlg.dismiss();
					}else{
						DialogUtil.inform(DispatchScan.this, res.ErrorMsg);
						dlg.dismiss();
					}
				}
				@Override
				public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
					DialogUtil.inform(DispatchScan.this, "请求超时，请检查网络重试");
					dlg.dismiss();
				}
			});
		}
	}
	
	/**
	 * Builds a new list from the rows whose WaybillID appears in the feedback and stamps each with
	 * that entry's ErrorMsg. Empty feedback clears the list; otherwise the new list follows the
	 * feedback order, and a row matched twice appears twice.
	 */
	private void showFinalResult(ArrayList<FeedbackData> data) {
		ArrayList<ScanData> finalLists = new ArrayList<ScanData>();
		if (data.size() == 0) {
			waybillLists = finalLists;
			waybillAdapter.refreshData(waybillLists);
		} else {
			for (int i = 0; i < data.size(); i++) {
				for (int j = 0; j < waybillLists.size(); j++) {
					if (data.get(i).WaybillID.equals(waybillLists.get(j).WaybillID)) {
						waybillLists.get(j).waybillStatus = data.get(i).ErrorMsg;
						finalLists.add(waybillLists.get(j));
					}
				}
			}
			waybillLists = finalLists;
			waybillAdapter.refreshData(waybillLists);
		}
	}
	
	@Override
	public void onClick(View view) {
		// Search and upload both send a logged-out user to LoginActivity2. The erweima case needs
		// no login because it only fills the text field.
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btnSearch:
			if(!mgr.isLogin()){
				Intent intent = new Intent(this,LoginActivity2.class);
				startActivity(intent);
			}else{
				searchWaybill();
			}
			break;
		case R.id.erweima:
			startScan();
			break;
		case R.id.dispatchAccept:
			if(!mgr.isLogin()){
				Intent intent = new Intent(this,LoginActivity2.class);
				startActivity(intent);
			}else{
				// Without the F1006 right, the review status is queried instead of uploading.
				if(!mgr.hasRight("F1006")){
					reviewAuthInfo();
				}else{
					summitAndCheck();
				}
			}
			break;
		}
	}

	@Override
	public void onClickListener(View view) {
	}
	
	/**
	 * 查询认证信息
	 */
	private void reviewAuthInfo(){

		JSONObject jo = new JSONObject();
		// This local AccountMgr shadows the inherited mgr and is captured by the approval dialog's
		// callback below.
		final AccountMgr mgr = new AccountMgr(mContext);
		jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
		AsyncHttpClient client = new AsyncHttpClient();
		// Raises the timeout to 100000 ms for this query only.
		client.setTimeout(100000);
		String url = new HttpConstant().getAppSvrAddr() + "/appreview/selectReview";
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e1) {
			// If encryption fails, the request is still posted without the data parameter.
			e1.printStackTrace();
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				try {
					response = EncryptionUtil.descrypt(response);
					Log.i("mytest", response);
				} catch (Exception e1) {
					// On a decryption failure, parsing still runs on the raw response and any
					// resulting exception is caught below.
					e1.printStackTrace();
				}
				try {
					final MainPage_Jiehuo_Fragment.Res2 r = JSON.parseObject(response, MainPage_Jiehuo_Fragment.Res2.class);
					if (r.success) {
						// Type "0" opens DriverAuthActivity with the raw response. Type "1" shows
						// an approval dialog whose OK stores userFunction as JSON under the RIGHT
						// key. Any other type does nothing.
						if(r.type!=null&&r.appre!=null){
							if(r.type.equals("0")){
								Intent intent = new Intent(mContext,DriverAuthActivity.class);
								intent.putExtra("DRIVER_AUTH", response);
								startActivity(intent);
							}else if(r.type.equals("1")){
								DialogUtil.inform(mContext, "恭喜您已通过审核！",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										mgr.getEditor().putString(UniqueKey.RIGHT.toString(), JSON.toJSONString(r.userFunction)).commit();
									}
								});
							}
						}else{
							// A response missing type or appre also opens the authentication
							// screen.
							Intent intent = new Intent(mContext,
									DriverAuthActivity.class);
							intent.putExtra("DRIVER_AUTH", response);
							startActivity(intent);
						}
					} else {
						DialogUtil.inform(mContext, r.msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes,
					Throwable throwable) {
				toast("请求超时，请检查网络重试");
			}
		});
	}
	/**
	 * Sends the same review query as reviewAuthInfo using the inherited mgr. It has no null check
	 * on type, so a missing type throws and the catch swallows it.
	 */
	private void reviewAuthInfo1() {
		JSONObject jo = new JSONObject();
		jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(100000);
		String url = new HttpConstant().getAppSvrAddr()+ "/appreview/selectReview";
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String response = new String(bytes);
				try {
					response = EncryptionUtil.descrypt(response);
					Log.i("mytest", response);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					final MainPage_Jiehuo_Fragment.Res2 r = JSON.parseObject(response, MainPage_Jiehuo_Fragment.Res2.class);
					if(r.success){
						if(r.type.equals("1")){
							DialogUtil.inform(mContext, "恭喜您已通过审核！",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									mgr.getEditor().putString(UniqueKey.RIGHT.toString(), JSON.toJSONString(r.userFunction)).commit();
								}
							});
						}else if(r.type.equals("0")){
							Intent intent = new Intent(DispatchScan.this,DriverAuthActivity.class);
							intent.putExtra("DRIVER_AUTH", response);
							startActivity(intent);
						}
					}else{
						DialogUtil.inform(DispatchScan.this, r.msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				toast("请求超时，请检查网络重试");
			}
		});
	}
	
	@Keep
	static class FeedbackRes{
		public String Result;
		public String ErrorCode;
		public String ErrorMsg;
		public ArrayList<FeedbackData> Data;
	}
	
	@Keep
	static class FeedbackData{
		public String Result;
		public String ErrorMsg;
		public String WaybillID;
		public String WaybillNo;
	}
	
	@Keep
	static class Res{
		public String Result;
		public String ErrorCode;
		public String ErrorMsg;
		public  ArrayList<ScanData> Data;
	}
	
	@Keep
	public static class ScanData{
		public String CompanyID;
		public String WaybillID;
		public String WaybillNo;
		public String CustomerName;
		public String CustomerAddress;
		public String CustomerMobile;
		public String CustomerPhone;
		public String TotalGoodsName;
		public String TotalGoodsQuantity;
		public String TotalGoodsWeight;
		public String TotalGoodsVolume;
		public String UndertakeCompany;
		public String OutsourcingCompany;
		public String HasDeliver;
		/**
		 * Never filled by the server reply. showFinalResult sets it from the upload feedback.
		 */
		public String waybillStatus;//上传运单状态
	}
}
