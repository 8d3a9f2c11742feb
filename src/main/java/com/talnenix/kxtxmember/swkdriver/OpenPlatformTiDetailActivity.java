/*
 * Shows an open-platform pickup order's detail screen on top of TiDetailBaseActivity, adding
 * Bluetooth printing and a collection action. The pickup plan passed in the launching intent is
 * kept in item, and both print paths hand it to BloothPrintUtil. Label printing first fetches a
 * barcode from the server and writes it into item before printing. reqApiSucc overrides a
 * base-class hook and reads orderDetailResult, a base-class field: the order's status and change
 * flag decide which bottom actions appear, and confirming collection posts a harvest request and
 * closes the screen on success.
 */
package com.talnenix.kxtxmember.swkdriver;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.BloothPrintUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.ConfirmLanShouActivity;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.api.task.GetBarCodeInfo;
import com.talnenix.order.api.task.TMSHarvestWayBillRequet;
import com.talnenix.order.api.task.TMSHarvestWayBillResponse;
import com.talnenix.order.api.task.WayBillHarvest;
import com.talnenix.tms.vo.PudPlanDetailResult;

import cz.msebera.android.httpclient.Header;

/**
 * 开放平台预提 订单详情
 * 
 */
public class OpenPlatformTiDetailActivity extends TiDetailBaseActivity {

	/**
	 * Pickup plan from the intent extra; it stays null when the extra is missing, and the label
	 * branch tests for that before requesting a barcode.
	 */
	private PudPlanDetailResult item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 接收传入的提货计划详情
		if (getIntent() != null && getIntent().getSerializableExtra("PudPlanDetailResult") != null) {
			item = (PudPlanDetailResult) getIntent().getSerializableExtra("PudPlanDetailResult");
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first. Only the two print entries are handled
		// here, and each closes mDialog afterwards whether or not printing ran, e.g. when no
		// printer is connected.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_waybill_print:// 打印运单
			if (BloothPrintUtil.getInstance().isConnecValid()) {
				BloothPrintUtil.getInstance().startPrint(getApplicationContext(), item, 2, 0);// type 运单
			}
			if (mDialog != null) {
				mDialog.dismiss();
			}
			break;
		case R.id.tv_huoq_print:// 打印货签
			if (item != null && BloothPrintUtil.getInstance().isConnecValid()) {
				// requestBarcode dereferences item, hence the null check; printing itself happens
				// later in the response callback.
				requestBarcode();
			}
			if (mDialog != null) {
				mDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/** 获取条码后打印货签 */
	private void requestBarcode() {
		// The barcode is looked up by the plan's waybill id, and the reply is written into item so
		// the label print that follows carries it.
		GetBarCodeInfo req = new GetBarCodeInfo();
		req.waybillId = item.getWaybillId();

		ApiCaller.call(this, "order/api/waybill/getbarCodeBybillNo", req, true, false,
				new ApiCaller.AHandler(this, ConfirmLanShouActivity.barCodeResponse.class, false, null, null) {
					@Override
					protected void onOk(final Object anyResp) {

						final GetBarCodeInfo.Response response = (GetBarCodeInfo.Response) anyResp;

						// The count comes from the goods number, and any text Integer.parseInt
						// rejects, including null, leaves it at 0, e.g. "12" gives 12 while "12件"
						// gives 0.
						int printNum = 0;
						try {
							printNum = Integer.parseInt(item.getGoodsNumber());
						} catch (NumberFormatException e) {
						}
						item.setBarCode(response.barCode);
						item.setSpecialPrintCode(response.specialPrintCode);
						// The request is asynchronous, so the printer connection is checked again
						// when the reply arrives.
						if (BloothPrintUtil.getInstance().isConnecValid()) {
							BloothPrintUtil.getInstance().startPrint(getApplicationContext(), item, 0, printNum);// 货签
							
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
					}

					@Override
					protected void onErr(ResponseHeader header) {
						super.onErr(header);
					}
				});

	}

	@Override
	protected void reqApiSucc() {
		// Fills the screen from orderDetailResult, which belongs to the base class.
		oplatform_ti_det_remaker.setText(orderDetailResult.getOrderDetailResult().getRemark());
		// 订单状态为 4 或 6 时隐藏底部操作区域
		if ("4".equals(orderDetailResult.getOrderDetailResult().getOrderStatus())
				|| "6".equals(orderDetailResult.getOrderDetailResult().getOrderStatus())) {
			oplatform_ti_btstatus_rl.setVisibility(View.GONE);
		}

		
		// Only isChange 1 shows the changing marker, and only 0 shows the two action buttons; any
		// other value shows neither.
		if (1 == orderDetailResult.getOrderDetailResult().getIsChange()) {
			oplatform_ti_changing.setVisibility(View.VISIBLE);
		} else if (0 == orderDetailResult.getOrderDetailResult().getIsChange()) {
			oplatform_ti_state.setVisibility(View.VISIBLE);
			oplatform_ti_state_left.setVisibility(View.VISIBLE);
			
			oplatform_ti_state.setTextColor(Color.parseColor("#ffae00"));
			oplatform_ti_state.setBorderColor(Color.parseColor("#ffae00"));
			oplatform_ti_state.setText("确认揽收");
			oplatform_ti_state.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					
					// The harvest request carries the order number, the waybill number and the org
					// or user id from AccountMgr.
					TMSHarvestWayBillRequet req = new TMSHarvestWayBillRequet();
					WayBillHarvest wayBillHarvest = new WayBillHarvest();
					wayBillHarvest.setOrderNo(orderDetailResult.getOrderDetailResult().getOrderNo());
					wayBillHarvest.setWaybillNo(orderDetailResult.getOrderDetailResult().getWaybillNo());
					AccountMgr mgr = new AccountMgr(OpenPlatformTiDetailActivity.this);
					wayBillHarvest.setOrgId(mgr.getOrgIdOrUserId());
					req.setWaybillHarvest(wayBillHarvest);
					// The dialog listener passed to the handler goes back on click. The outcome is
					// handled in onResponse, since onOk is empty.
					ApiCaller.call(OpenPlatformTiDetailActivity.this, "order/api/task/harvestWaybill", req, true, false, new ApiCaller.AHandler(OpenPlatformTiDetailActivity.this, TMSHarvestWayBillResponse.class, true, null, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onBackPressed();
						};
					}) {
						
						@Override
						protected void onOk(Object resp) {
						
						
						}
						
						@Override
						protected void onResponse(IResponse res) {
							// Header code "10000" is the only code treated as success: it sets
							// result 1 for the caller and leaves. Any other code shows the header
							// message as a toast and stays on the screen.
							if ("10000".equals(res.getHeader().getCode())) {
								setResult(1);
								onBackPressed();
							}else {
								ToastUtil.show(OpenPlatformTiDetailActivity.this, res.getHeader().getMsg());
							}
						}
					});
				}
			});
			// “确认揽收”入口旁边显示“修改订单”入口
			oplatform_ti_state_left.setTextColor(getResources().getColor(R.color.color15));
			oplatform_ti_state_left.setBorderColor(getResources().getColor(R.color.color15));
			oplatform_ti_state_left.setText("修改订单");
			oplatform_ti_state_left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The change screen gets the same "id" extra this activity was started with,
					// under request code 1.
					Intent intent = new Intent(OpenPlatformTiDetailActivity.this, OpenPlatformOrderChangeActivity.class);
					intent.putExtra("id", getIntent().getStringExtra("id"));
					startActivityForResult(intent, 1);
				}
			});
		}
	}
}
