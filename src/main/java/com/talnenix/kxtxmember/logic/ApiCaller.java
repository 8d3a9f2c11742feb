/*
 * Sends form POSTs whose only field is "data" and parses the replies into response beans chosen by
 * the caller. call posts plain JSON text to the new server address, with a longer timeout for one
 * endpoint and a different base address for another, while callNew posts encrypted text to the app
 * server address. AHandler closes an optional wait dialog, decrypts bodies that are not bare JSON,
 * parses them into the given class and sends the result to onOk or onErr by its ok() flag;
 * decrypt, parse or cast failures go to onException. Subclasses override these hooks, and
 * transport failures always show a failure dialog.
 */
package com.talnenix.kxtxmember.logic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponse;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class ApiCaller {
	/**调用方式 : 默认传data对应的是json对象 String
	 */
	public static void call(Context ctx, String api, JSONObject param,
			AHandler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = new HttpConstant().getAppNewSvrAddr() + api;
		
		// Exact string match; api must be non-null or this throws before any request is made.
		if (api.equals("/myTask/getSignOrderDetail")) { // 获取签收要素的时候等待30秒
			client.setTimeout(1000*30);
		} else if ("openGis/uploadGeomBatchEsb".equals(api)) {
			url = new HttpConstant().getGisAddr() + api;
		}
		RequestParams params = new RequestParams();
		try {
			params.put("data", param.toJSONString());

		} catch (Exception e) {
			// On a serialization error (including a null param) the handler is never called, so a
			// wait dialog its constructor opened is not dismissed.
			return;
		}

		client.post(url, params, handler);
	}
	/**调用新接口 post data参数为String
	 */
	public static  void callNew(Context ctx,String api,String object,AHandler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = new HttpConstant().getAppSvrAddr()+api;
		
		RequestParams params = new RequestParams();
		try {
			// Unlike call, the text is encrypted and sent to the app server address.
			params.put("data", EncryptionUtil.encrypt(object));
		} catch (Exception e) {
			return;
		}
		client.post(url, params,handler);
	}

	public static class AHandler extends AsyncHttpResponseHandler {
		private Context ctx;
		private ProgressDialog dlg;
		private boolean showConfirmDlg;
		private Class<?> clz;
		private DialogInterface.OnClickListener ok, err;

		public AHandler(Context ctx, boolean showWaitDlg, Class<?> clz,
				boolean showConfirmDlg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener err) {
			this.ctx = ctx;
			if (showWaitDlg) {
				// The dialog opens as soon as the handler is built, before any request starts.
				dlg = ProgressDialog.show(ctx, "", "稍等...");
			}
			this.clz = clz;
			this.showConfirmDlg = showConfirmDlg;
			this.ok = ok;
			this.err = err;
		}

		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			// Decodes with the platform default charset.
			String response = new String(bytes);

			if (dlg != null) {
				dlg.dismiss();
			}

			try {
				 // A body starting with "{" is taken as plain JSON; anything else is decrypted
				 // first.
				 if (!response.startsWith("{")) {
				 response = EncryptionUtil.descrypt(response);
				 }

				// clz must parse to an IResponse; a wrong class or an empty parse result ends in
				// onException.
				IResponse r = (IResponse) JSON.parseObject(response, this.clz);
				if (r.ok()) {
					onOk(r);
				} else {
					onErr(r);
				}
			} catch (Exception e) {
				onException(e, response);
			}
		}

		protected void onOk(IResponse r) {
			if (showConfirmDlg) {
				DialogUtil.inform(ctx, "成功", ok);
			}
		}

		protected void onErr(IResponse r) {
			if (showConfirmDlg) {
				DialogUtil.inform(ctx, r.msg(), err);
			}
		}

		protected void onException(Exception e, String content) {
			e.printStackTrace();

		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes,
				Throwable throwable) {
			if (dlg != null) {
				dlg.dismiss();
			}

			// Shown even when showConfirmDlg is false.
			DialogUtil.inform(ctx, "网络请求失败", null);
		}

		
	}	
}
