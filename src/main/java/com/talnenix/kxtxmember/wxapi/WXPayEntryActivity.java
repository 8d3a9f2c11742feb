/*
 * Receives WeChat Pay results and routes the user to a result screen chosen by the feature that
 * started the payment. onCreate and onNewIntent both hand the current intent to the IWXAPI, which
 * calls back onResp. onResp reads the caller, order number and back mode stored on the application
 * and opens the matching success or failure screen. The activity finishes after every response.
 */
package com.talnenix.kxtxmember.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.WX_PAY_CALLER;
import com.talnenix.kxtxmember.huozhu.GpPayActivity;
import com.talnenix.kxtxmember.huozhu.GpPayResult;
import com.talnenix.kxtxmember.scan.Constant;
import com.talnenix.kxtxmember.ui.KxtxMemberApplication;
import com.talnenix.kxtxmember.ui.openplatform.PayResultActivity;
import com.talnenix.kxtxmember.ui.openplatform.model.TMSPayResultActivity;
import com.talnenix.kxtxmember.ui.pay.AccountRechargeFailed;
import com.talnenix.kxtxmember.ui.pay.MyWalletActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.white_activity);
		
		api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent in step with the newest intent when this activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付回调
		if(resp.getType() == 5){
			KxtxMemberApplication app = (KxtxMemberApplication)getApplication();
			// These three reads happen for every payment response before errCode is checked, so
			// the values are taken even when no screen is opened.
			WX_PAY_CALLER caller = app.getAndResetWxPayCaller();
			String orderNo = app.getAndRestOrderNo();
			GpPayActivity.BACK_MODE backMode = app.getAndRestBackMode();
			// errCode 0 means success, so each platform caller gets status 0 and DEFAULT opens the
			// wallet screen.
			if(resp.errCode == 0){
				if(WX_PAY_CALLER.GONG_PEI == caller){
					GpPayResult.start(this, 0, orderNo, backMode);
				}else if(WX_PAY_CALLER.OPEN_PLATFORM == caller){
					PayResultActivity.startActivity(this, 0, orderNo);
				}else if(WX_PAY_CALLER.TMS_PLATFORM == caller){
					TMSPayResultActivity.startActivity(this, 0, orderNo);
				}else if(WX_PAY_CALLER.DEFAULT == caller){
					startActivity(new Intent(this,MyWalletActivity.class));
				}
			}else if(resp.errCode == -1) {
				if(WX_PAY_CALLER.GONG_PEI == caller){
					GpPayResult.start(this, 2, orderNo, backMode);
				}else if(WX_PAY_CALLER.OPEN_PLATFORM == caller){
					PayResultActivity.startActivity(this, 1, orderNo);
				}else if(WX_PAY_CALLER.TMS_PLATFORM == caller){
					TMSPayResultActivity.startActivity(this, 1, orderNo);
				}else if(WX_PAY_CALLER.DEFAULT == caller){
					startActivity(new Intent(this,AccountRechargeFailed.class));
				}
			}else if(resp.errCode == -2){
				if(WX_PAY_CALLER.GONG_PEI == caller){
					GpPayResult.start(this, 2, orderNo, backMode);
				}else if(WX_PAY_CALLER.OPEN_PLATFORM == caller){
					PayResultActivity.startActivity(this, 1, orderNo);
				}else if(WX_PAY_CALLER.TMS_PLATFORM == caller){
					TMSPayResultActivity.startActivity(this, 1, orderNo);
				}else if(WX_PAY_CALLER.DEFAULT == caller){
					startActivity(new Intent(this,AccountRechargeFailed.class));
				}
			}
		}
		// This runs for every response; non-payment types, other error codes and an unmatched
		// caller open nothing.
		finish();
	}
}
