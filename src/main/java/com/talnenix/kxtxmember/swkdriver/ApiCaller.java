package com.talnenix.kxtxmember.swkdriver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Posts the task API's parameters as the form field "data" and reports through AHandler.
 */
public class ApiCaller {

	public static void call(Context ctx, String api, JSONObject param, AHandler handler) {
		RequestParams params = new RequestParams();
		params.put("data", param.toJSONString());
		new AsyncHttpClient().post(new HttpConstant().getAppNewSvrAddr() + api, params, handler);
	}

	/**
	 * Parses the answer into clz (an IResponse), then calls onOk or onErr by its ok(). With
	 * showConfirmDlg, success shows okMsg ("成功" when null) and an error its msg, in a dialog whose
	 * button runs ok or err.
	 */
	public static class AHandler extends AsyncHttpResponseHandler {
		protected Context ctx;
		private ProgressDialog dlg;
		private boolean showConfirmDlg;
		private Class<?> clz;
		private DialogInterface.OnClickListener ok, err;
		private String okMsg;

		/** The wait dialog is shown here, so create the handler just before the call. */
		public AHandler(Context ctx, boolean showWaitDlg, Class<?> clz, boolean showConfirmDlg,
				DialogInterface.OnClickListener ok, DialogInterface.OnClickListener err, String okMsg) {
			this.ctx = ctx;
			if (showWaitDlg && !(ctx instanceof Activity && ((Activity) ctx).isFinishing())) {
				dlg = ProgressDialog.show(ctx, "", "稍等...");
			}
			this.clz = clz;
			this.showConfirmDlg = showConfirmDlg;
			this.ok = ok;
			this.err = err;
			this.okMsg = okMsg;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			dismissWaitDlg();
			String response = bytes == null ? "" : new String(bytes);
			IResponse r;
			boolean success;
			try {
				r = (IResponse) JSON.parseObject(response, clz);
				success = r.ok();
			} catch (Exception e) {
				onException(e, response);
				return;
			}
			if (success) {
				onOk(r);
			} else {
				onErr(r);
			}
		}

		protected void onOk(IResponse r) {
			if (showConfirmDlg) {
				DialogUtil.inform(ctx, okMsg == null ? "成功" : okMsg, ok);
			}
		}

		protected void onErr(IResponse r) {
			if (showConfirmDlg) {
				DialogUtil.inform(ctx, r.msg(), err);
			}
		}

		protected void onException(Exception e, String response) {
			e.printStackTrace();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
			dismissWaitDlg();
			DialogUtil.inform(ctx, "网络请求失败", null);
		}

		private void dismissWaitDlg() {
			if (dlg != null) {
				try {
					dlg.dismiss();
				} catch (Exception ignore) {
					// the screen that showed it is gone
				}
				dlg = null;
			}
		}
	}
}
