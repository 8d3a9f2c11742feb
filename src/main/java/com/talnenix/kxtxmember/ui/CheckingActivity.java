/*
 * Shows a user's waybills in two lists split by status: "0" goes to the WEI list and "1" goes to
 * the YI list, along with summed pickup and collection amounts for the tab on screen. queryBill
 * posts the user id as encrypted JSON and decrypts the reply. It then refills both lists in place
 * and recomputes the four totals. submitBill sends the waybill numbers from the current WEI list
 * and, on success, calls queryBill again to refresh. Both lists and all four totals are shared by
 * the adapters, the tab-switch handler and the network callbacks.
 */
package com.talnenix.kxtxmember.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.CheckingAdapter;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.BillEntity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.easy.MString;
import com.talnenix.kxtxmember.util.easy.MToast;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

/** 对账 */
@ContentView(R.layout.activity_checking)
public class CheckingActivity extends BaseActivity {

	public static final String TAG = "CheckingActivity";

	@ViewInject(R.id.bootomWEI)
	private View bootomWEI;
	@ViewInject(R.id.bootomYI)
	private View bootomYI;
	@ViewInject(R.id.listView_WEI)
	private ListView listView_WEI;
	@ViewInject(R.id.listView_YI)
	private ListView listView_YI;
	@ViewInject(R.id.textTiHuo)
	private TextView textTiHuo; // 提货款
	@ViewInject(R.id.textDaiShou)
	private TextView textDaiShou; // 代收款
	@ViewInject(R.id.textWei)
	private TextView textWei; // 未缴
	@ViewInject(R.id.btnWEI)
	private LinearLayout btnWEI;
	@ViewInject(R.id.btnYI) // 已缴
	private LinearLayout btnYI;
	@ViewInject(R.id.textYi)
	private TextView textYi;
	@ViewInject(R.id.btnSubmit)
	private Button btnSubmit;

	/**
	 * One client instance serves both the query and the submit request.
	 */
	private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	private CheckingAdapter adapter_WEI;
	private CheckingAdapter adapter_YI;

	/**
	 * These lists are cleared and refilled in place rather than replaced. The same instances
	 * handed to the adapters in onCreate are therefore the ones that get populated.
	 */
	private ArrayList<BillEntity> arrayList_WEI = new ArrayList<BillEntity>();
	private ArrayList<BillEntity> arrayList_YI = new ArrayList<BillEntity>();

	/**
	 * Each total is reset to zero after a reply is decrypted, then summed per bill. For example,
	 * two status "0" bills with proposedPay 12.5 and 7.5 give w_ti = 20.0, displayed as "20.00".
	 */
	public float w_ti = 0f; // 未缴提货款
	public float w_dai = 0f; // 未缴代收款
	public float y_ti = 0f; // 已缴提货款
	public float y_dai = 0f; // 已缴代收款

	@Override
	public void initPages() {
		// All three clicks are routed through onClickListener, which picks the branch by view id.
		btnSubmit.setOnClickListener(this);
		btnWEI.setOnClickListener(this);
		btnYI.setOnClickListener(this);
		bootomYI.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClickListener(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Switching tabs only redraws the stored totals and toggles visibility, without a network
		// call. The submit button is visible only on this tab.
		case R.id.btnWEI:
			listView_WEI.setVisibility(View.VISIBLE);
			listView_YI.setVisibility(View.INVISIBLE);
			btnSubmit.setVisibility(View.VISIBLE);

			textTiHuo.setText(String.format("%.02f", w_ti));
			textDaiShou.setText(String.format("%.02f", w_dai));

			textWei.setTextColor(getResources().getColor(R.color.checking_text_pressed));
			textYi.setTextColor(getResources().getColor(R.color.checking_text_default));
			bootomWEI.setVisibility(View.INVISIBLE);
			bootomYI.setVisibility(View.VISIBLE);
			break;

		// Hiding the submit button here means only the WEI list can be submitted from the button.
		case R.id.btnYI:
			listView_WEI.setVisibility(View.INVISIBLE);
			listView_YI.setVisibility(View.VISIBLE);
			btnSubmit.setVisibility(View.INVISIBLE);

			textTiHuo.setText(String.format("%.02f", y_ti));
			textDaiShou.setText(String.format("%.02f", y_dai));

			textWei.setTextColor(getResources().getColor(R.color.checking_text_default));
			textYi.setTextColor(getResources().getColor(R.color.checking_text_pressed));
			bootomWEI.setVisibility(View.VISIBLE);
			bootomYI.setVisibility(View.INVISIBLE);
			break;

		case R.id.btnSubmit:
			submitBill();
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The injected views are used right below, so they must be bound by the time
		// super.onCreate returns.
		super.onCreate(savedInstanceState);

		adapter_WEI = new CheckingAdapter(CheckingActivity.this,
				arrayList_WEI);
		adapter_YI = new CheckingAdapter(CheckingActivity.this,
				arrayList_YI);

		// Each list gets its own inflated header, because a single view cannot be attached to two
		// parents.
		View header = LayoutInflater.from(CheckingActivity.this).inflate(
				R.layout.layout_checking_header, null);
		// Headers are added before setAdapter, which older Android releases require for ListView
		// headers.
		listView_WEI.addHeaderView(header);
		listView_YI.addHeaderView(LayoutInflater.from(CheckingActivity.this)
				.inflate(R.layout.layout_checking_header, null));

		listView_WEI.setAdapter(adapter_WEI);
		listView_YI.setAdapter(adapter_YI);

		// Sets the same initial state as the btnWEI branch, so the screen opens on the WEI tab.
		textWei.setTextColor(getResources().getColor(R.color.checking_text_pressed));
		textYi.setTextColor(getResources().getColor(R.color.checking_text_default));
		bootomWEI.setVisibility(View.INVISIBLE);
		bootomYI.setVisibility(View.VISIBLE);
		listView_WEI.setVisibility(View.VISIBLE);
		listView_YI.setVisibility(View.INVISIBLE);
		btnSubmit.setVisibility(View.VISIBLE);

		// The first load passes false so that a progress dialog is shown.
		queryBill(false);
	}

	/**
	 * When isSubmit is true, no new progress dialog is shown, because the one from submitBill is
	 * still up. Either callback below dismisses it.
	 */
	public void queryBill(final boolean isSubmit) {
		String userId = mgr.getVal(UniqueKey.APP_USER_ID);
		// With an empty user id, only a toast appears: no request is sent and no progress is
		// shown.
		if (MString.isEmpty(userId)) {
			MToast.show("userId is null");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userId", userId);

			// The request is a single form field "data" holding the encrypted JSON {"userId":
			// ...}.
			JSONObject jsonObject = new JSONObject(params);
			RequestParams requestParams = new RequestParams();
			try {
				requestParams.put("data",
						EncryptionUtil.encrypt(jsonObject.toJSONString()));
			} catch (Exception e) {
				e.printStackTrace();
				// On an encryption failure the method returns before posting or showing progress,
				// so nothing is left to dismiss.
				return;
			}
			Log.e(TAG, "queryBill:" + requestParams.toString());
			// The post is asynchronous, so the progress call after it runs before either callback
			// fires.
			asyncHttpClient.post(
					new HttpConstant().getAppSvrAddr()
							+ "/waybill/getwaybills", requestParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							// The body is turned into a String with the platform default charset
							// before it is decrypted.
							String result = new String(responseBody);
							try {
								result = EncryptionUtil.descrypt(result);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(CheckingActivity.this,
										"解析返回值出错", Toast.LENGTH_SHORT).show();
								dismissCustomProgress();
								// On a decrypt failure the code returns before the reset below, so
								// the lists and totals from the previous query stay on screen.
								return;
							}

							w_ti = 0f;
							w_dai = 0f;
							y_ti = 0f;
							y_dai = 0f;

							Log.e(TAG, "onSuccess：\n" + result);
							arrayList_WEI.clear();
							arrayList_YI.clear();
							JSONObject jsonObject = (JSONObject) JSONObject
									.parse(result);
							// A null parse result or success=false leaves both lists empty and
							// shows zeros. The total fields are already zero from the reset above.
							if (jsonObject == null
									|| !jsonObject.getBooleanValue("success")) {
								adapter_WEI.notifyDataSetChanged();
								adapter_YI.notifyDataSetChanged();
								textTiHuo.setText(String.format("%.02f", 0f));
								textDaiShou.setText(String.format("%.02f", 0f));
								dismissCustomProgress();
							} else {
								JSONArray jsonArray = jsonObject
										.getJSONArray("wayBillList");
								// A missing or empty wayBillList only adds a toast; the lists were
								// already cleared above.
								if (jsonArray != null && jsonArray.size() > 0) {
									for (int i = 0; i < jsonArray.size(); i++) {
										JSONObject object = jsonArray
												.getJSONObject(i);
										if (object != null) {
											BillEntity entity = new BillEntity();
											entity.wayBillNum = object
													.getString("wayBillNum");
											// getFloatValue yields 0 for a missing field, so such
											// a bill adds nothing to the totals.
											entity.proposedPay = object
													.getFloatValue("proposedPay");
											entity.codMoney = object
													.getFloatValue("codMoney");
											entity.status = object
													.getString("status");
											entity.createTime = object
													.getString("createTime");
											entity.userId = object
													.getString("userId");
											entity.remark = object
													.getString("remark");
											// Only status "0" and "1" are kept. Any other or null
											// status is dropped from both the lists and the
											// totals.
											if ("0".equals(entity.status)) {
												arrayList_WEI.add(entity);

												w_ti = w_ti + entity.proposedPay;
												w_dai = w_dai + entity.codMoney;
											} else if ("1"
													.equals(entity.status)) {
												arrayList_YI.add(entity);

												y_ti = y_ti + entity.proposedPay;
												y_dai = y_dai + entity.codMoney;
											}
										}
									}
								} else {
									MToast.show("账单为空");
								}

								adapter_WEI.notifyDataSetChanged();
								adapter_YI.notifyDataSetChanged();

								// isShown tells which tab is visible, so the labels show the
								// matching pair of totals.
								if (listView_WEI.isShown()) // 未缴
								{
									textTiHuo.setText(String.format("%.02f",
											w_ti));
									textDaiShou.setText(String.format("%.02f",
											w_dai));
								} else {
									textTiHuo.setText(String.format("%.02f",
											y_ti));
									textDaiShou.setText(String.format("%.02f",
											y_dai));
								}

								// Every path through onSuccess and onFailure dismisses the
								// progress dialog.
								dismissCustomProgress();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							MToast.show("查询失败");
							dismissCustomProgress();
						}
					});

			if (!isSubmit)
				showCustomProgress(1);
		}
	}

	public void submitBill() {
		// Submitting relies on the WEI list from the last successful query. An empty list stops
		// here without a request.
		if (arrayList_WEI.size() == 0) {
			MToast.show("尚未有需要上缴的账单");
		} else {
			String userId = mgr.getVal(UniqueKey.APP_USER_ID);
			if (MString.isEmpty(userId)) {
				MToast.show("userId is null");
			} else {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId", userId);

				// 生成运单号列表
				ArrayList<String> wayBillNums = new ArrayList<String>();
				for (BillEntity entity : arrayList_WEI) {
					wayBillNums.add(entity.wayBillNum);
				}
				params.put("wayBillNum", wayBillNums);

				JSONObject jsonObject = new JSONObject(params);
				RequestParams requestParams = new RequestParams();
				try {
					requestParams.put("data",
							EncryptionUtil.encrypt(jsonObject.toJSONString()));
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				Log.e(TAG, "queryBill:" + requestParams.toString());
				asyncHttpClient.post(
						new HttpConstant().getAppSvrAddr()
								+ "/waybill/updatestatus;", requestParams,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								String result = new String(responseBody);
								try {
									result = EncryptionUtil.descrypt(result);
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(CheckingActivity.this,
											"解析返回值出错", Toast.LENGTH_SHORT)
											.show();
									dismissCustomProgress();
									return;
								}
								Log.e(TAG, "onSuccess：\n" + result);
								JSONObject jsonObject = (JSONObject) JSONObject
										.parse(result);
								if (jsonObject == null
										|| !jsonObject
												.getBooleanValue("success")) {
									// On failure the lists are left as they were, so the same
									// bills can be submitted again.
									dismissCustomProgress();
									MToast.show("提交失败");
								} else {
									MToast.show("提交成功");
									// Passing true keeps the progress dialog from this request
									// open. The refresh's own callbacks dismiss it once the lists
									// are reloaded.
									queryBill(true);
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								MToast.show("提交失败");
								dismissCustomProgress();
							}
						});

				// The dialog is shown after the post is queued and is dismissed by a callback or
				// by the follow-up query.
				showCustomProgress(1);
			}
		}
	}

}
