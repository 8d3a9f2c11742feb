/*
 * Lets the user type or scan a waybill number and then shows its goods summary and tracking
 * history. searchWaybill sends two requests through OrderLogic with the same timestamp. The goods
 * request carries the encrypted token saved at login, and the tracking request carries an
 * encrypted fixed token. The goods callback only stores its JSON in goodsInfo. The tracking
 * callback waits 200 ms, then either fills the view through resolveJsonData or shows a not-found
 * dialog. Scanning runs in two steps: ScanCallBack stores the code in simplecode, and
 * onActivityResult copies it into the input box.
 */
package com.talnenix.kxtxmember.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.WayBillListViewAdapter;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.GoodsInfoBeans;
import com.talnenix.kxtxmember.bean.WayBillSearchBean;
import com.talnenix.kxtxmember.http.RequestInterface;
import com.talnenix.kxtxmember.logic.OrderLogic;
import com.talnenix.kxtxmember.scan.CallBack;
import com.talnenix.kxtxmember.scan.ScanUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.TimeStampUtil;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.waybilltrack)
public class WaybillTrack extends BaseActivity {

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.erweima)
	private TextView erweima;
	@ViewInject(R.id.edit_waybillID)
	private EditText edit_waybillID;
	@ViewInject(R.id.btnSearch)
	private LinearLayout btnSearch;
	@ViewInject(R.id.resultview)
	private LinearLayout resultview;
	@ViewInject(R.id.waybillID)
	private TextView waybillID;// 运单号
	@ViewInject(R.id.receiverCompany)
	private TextView receiverCompany;// 收货公司
	@ViewInject(R.id.goods_name)
	private TextView goods_name;// 货物名称
	@ViewInject(R.id.goodsCount)
	private TextView goodsCount;// 数量
	@ViewInject(R.id.goodsVolume)
	private TextView goodsVolume;// 体积

	@ViewInject(R.id.list_trackinfo)
	private ListView list_trackinfo;

	private SimpleDateFormat sdf;

	private String goodsInfo;
	private String trackInfo;

	private GoodsInfoBeans gib;
	private List<WayBillSearchBean> wayBillList;

	private WayBillListViewAdapter waybillAdapter;

	private String waybillNo;

	//身份识别令牌、
	String token_;

	@Override
	public void initPages() {
		back.setOnClickListener(this);
		erweima.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		
		// The callback must exist before the scan icon is tapped, because startScan passes this
		// instance.
		scanCallBack = new ScanCallBack();
		// searchWaybill uses this format to turn the current time into a string before converting
		// it to a timestamp.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置时间格式
		// This is the token saved under "token" in the "loginData" preferences, or an empty string
		// if none was saved.
		token_ = getSharedPreferences("loginData", MODE_PRIVATE).getString("token", "");
		gib = new GoodsInfoBeans();

		wayBillList = new ArrayList<WayBillSearchBean>();

		waybillAdapter = new WayBillListViewAdapter(mContext, wayBillList);
		list_trackinfo.setAdapter(waybillAdapter);
	}
	
	// 点击扫一扫图标后调用
	String simplecode = "";
	/**
	 * simplecode is written by ScanCallBack and read by onActivityResult, so the callback has to
	 * run before the result arrives for the box to get the new code.
	 */
	ScanCallBack scanCallBack;
	private void startScan() {
		// Request code 0 here matches the check in onActivityResult.
		ScanUtil.startScanForResult(WaybillTrack.this, scanCallBack, 0, "");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	// Only a result for request 0 with RESULT_OK updates the box; a cancelled scan leaves the
	// typed number unchanged.
	if(requestCode==0 && resultCode==RESULT_OK){
		edit_waybillID.setText(simplecode);
	}
	}
	private class ScanCallBack implements CallBack{
		@Override
		public void exec(Object[] objs) {
			// The second array element is taken as the scanned text; the cast throws if it is not
			// a String.
			simplecode = (String) objs[1];
		}
		
	}

	private void searchWaybill() throws Exception {
		// The number is final so the anonymous callbacks below can capture it for resolveJsonData.
		final String waybillNo = edit_waybillID.getText().toString().trim();
		String localTime = sdf.format(new Date());// 获取当前系统时间
		// Both requests share this timestamp, made by formatting the current time and converting
		// it back through TimeStampUtil.
		String timeStamp = String
				.valueOf(new TimeStampUtil().string2Timestamp(localTime));

		// The tracking request uses this fixed token after encryption, while the goods request
		// below uses the stored login token.
		String token = "00000000-0000-0000-0000-000000000000";
		token = EncryptionUtil.encrypt(token);
		
		String token1 = EncryptionUtil.encrypt(token_);

		JSONObject jo = new JSONObject();
		jo.put("Token", token);
		jo.put("OrderNo", waybillNo);

		JSONObject jo1 = new JSONObject();
		jo1.put("Token", token1);
		jo1.put("OrderNo", waybillNo);

		// The empty check comes after both JSON objects are built, so an empty number only shows a
		// toast and nothing is sent.
		if (waybillNo.equals("")) {
			Toast.makeText(mContext, "请输入或扫描运单号！", Toast.LENGTH_LONG).show();
		} else {
			// goodsInfo is cleared first so that goods data from an earlier search cannot be
			// paired with this search's tracking data.
			goodsInfo = null;
			OrderLogic.getTransportOrder(mContext, jo1.toJSONString(),
					timeStamp, new RequestInterface.RequestResultListener() {

						@Override
						public void requestCallback(final String jsonObj) {
							// 保存货物信息
							goodsInfo = jsonObj;
						}
					});

			OrderLogic.getTrackInfoOrder(mContext, jo.toJSONString(),
					timeStamp, new RequestInterface.RequestResultListener() {

						@Override
						public void requestCallback(final String jsonObj) {
							
							// 延迟处理，等待货物信息返回
							Handler h = new Handler();
							// goodsInfo is checked once, 200 ms after the tracking reply. If the
							// goods reply has not set it by then, or either reply is empty, the
							// not-found branch runs.
							h.postDelayed(new Runnable() {

								@Override
								public void run() {
									if (goodsInfo != null && !goodsInfo.equals("")
											&& jsonObj != null
											&& !jsonObj.equals("")) {
										trackInfo = jsonObj;
										resolveJsonData(goodsInfo, trackInfo,
												waybillNo);
									} else {
										AlertDialog.Builder builder = new AlertDialog.Builder(
												mContext);
										builder.setTitle("友情提示");
										// The message reads the current text of the input box, not
										// the trimmed number captured when the search started.
										builder.setMessage("对不起，找不到运单号为"
												+ edit_waybillID.getText()
												+ "的运单，请核实后再查！");
										builder.setPositiveButton("确定", null);
										builder.show();
										// Hiding the result panel stops an earlier result from
										// staying on screen under the dialog.
										resultview.setVisibility(View.GONE);
									}
									
								}

							}, 200);

						}
					});
		}
	}

	private void resolveJsonData(String goodsInfo, String trackInfo,
			String waybillNo) {
		gib = JSON.parseObject(goodsInfo, GoodsInfoBeans.class);
		waybillID.setText("运单号：" + waybillNo);
		goods_name.setText("货物信息：" + gib.TotalGoodsName);
		goodsCount.setText(gib.TotalGoodsQuantity + "件");
		goodsVolume.setText(gib.TotalGoodsVolume + "m³");
		receiverCompany.setText(gib.ReceiverCompanyName);

		wayBillList = JSON.parseArray(trackInfo, WayBillSearchBean.class);
		waybillAdapter.refreshData(wayBillList);

		// Unlike the detail screen's version, this one also reveals the result panel, which starts
		// hidden or is hidden by a failed search.
		resultview.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClickListener(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
					R.anim.umeng_fb_slide_out_from_right);
			break;
		case R.id.btnSearch:
			// Any exception from building or encrypting the request is printed and a short
			// message is shown.
			try {
				searchWaybill();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, "查询失败，请重试！", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.erweima:
			// Tapping the scan label opens the scanner with request code 0.
			startScan();
			break;
		}
	}
}
