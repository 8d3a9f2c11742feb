package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.app.RequestHeader;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.http.SyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.Charset;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * Posts {"header":RequestHeader,"body":req} as application/json to the new app server and
 * reports through AHandler; header.code "10000" in the answer means success.
 */
public class ApiCaller {
	public static final String CODE_OK = "10000";
	private static final String CONTENT_TYPE = "application/json";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * @param showWaitDlg shows a wait dialog until the answer arrives
	 * @param cancelable  whether the user may dismiss that wait dialog
	 */
	public static void call(Context ctx, String api, Object req, boolean showWaitDlg,
			boolean cancelable, AHandler handler) {
		call(ctx, api, req, showWaitDlg, cancelable, null, handler);
	}

	/**
	 * @param uuid request id sent in the header; the same id marks a repeated submit
	 */
	public static void call(Context ctx, String api, Object req, boolean showWaitDlg,
			boolean cancelable, String uuid, AHandler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity = makeEntity(ctx, req, uuid);
		if (showWaitDlg && ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
			handler.waitDlg = ProgressDialog.show(ctx, "", "稍等...", true, cancelable);
		}
		client.post(ctx, makeUrl(api), entity, CONTENT_TYPE, handler);
	}

	/**
	 * Runs the call on the calling thread; the handler's callbacks run before this returns.
	 */
	public static void callSync(Context ctx, String api, Object req, AHandler handler) {
		SyncHttpClient client = new SyncHttpClient();
		client.post(ctx, makeUrl(api), makeEntity(ctx, req, null), CONTENT_TYPE, handler);
	}

	/**
	 * Header of the signed-in user, as sent with each call.
	 */
	public static RequestHeader makeHeader(Context ctx) {
		RequestHeader header = new RequestHeader();
		AccountMgr mgr = new AccountMgr(ctx);
		header.userId = mgr.getVal(UniqueKey.APP_USER_ID);
		header.orgId = mgr.getVal(UniqueKey.ORG_ID);
		header.mobile = mgr.getVal(UniqueKey.APP_MOBILE);
		try {
			header.appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			header.appVersion = "";
		}
		return header;
	}

	/** An api that is a whole address is used as it is. */
	private static String makeUrl(String api) {
		if (api.startsWith("http://") || api.startsWith("https://")) {
			return api;
		}
		if (api.startsWith("/")) {
			api = api.substring(1);
		}
		return new HttpConstant().getAppNewSvrAddr() + api;
	}

	private static StringEntity makeEntity(Context ctx, Object req, String uuid) {
		RequestHeader header = makeHeader(ctx);
		header.uuid = uuid;
		JSONObject all = new JSONObject();
		all.put("header", header);
		all.put("body", req);
		StringEntity entity = new StringEntity(all.toJSONString(), UTF8);
		entity.setContentType(CONTENT_TYPE + "; charset=UTF-8");
		return entity;
	}

	/**
	 * Parses the answer into clz (an IResponse, normally a BaseResponse subclass), then calls
	 * onResponse, and onOk(getData()) for code "10000" or onErr(header) for any other code.
	 * With showConfirmDlg, success and error are also shown in a dialog whose button runs ok or
	 * err.
	 */
	public static class AHandler<T> extends AsyncHttpResponseHandler {
		protected Context ctx;
		protected ProgressDialog waitDlg;
		protected boolean showConfirmDlg;
		private Class<?> clz;
		protected DialogInterface.OnClickListener ok, err;

		public AHandler(Context ctx, Class<?> clz, boolean showConfirmDlg,
				DialogInterface.OnClickListener ok, DialogInterface.OnClickListener err) {
			this.ctx = ctx;
			this.clz = clz;
			this.showConfirmDlg = showConfirmDlg;
			this.ok = ok;
			this.err = err;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			dismissWaitDlg();
			String response = bytes == null ? "" : new String(bytes, UTF8);
			IResponse r;
			try {
				r = (IResponse) JSON.parseObject(response, clz);
				if (r == null || r.getHeader() == null) {
					throw new IllegalStateException("no header in answer");
				}
			} catch (Exception e) {
				onException(e, response);
				return;
			}
			onResponse(r);
			if (CODE_OK.equals(r.getHeader().getCode())) {
				onOk(r.getData());
			} else {
				onErr(r.getHeader());
			}
		}

		/** Sees every parsed answer, success or not, before onOk or onErr. */
		protected void onResponse(IResponse response) {
		}

		protected void onOk(Object data) {
			if (showConfirmDlg) {
				DialogUtil.inform(ctx, "成功", ok);
			}
		}

		protected void onErr(ResponseHeader header) {
			if (showConfirmDlg) {
				DialogUtil.inform(ctx, header.getMsg(), err);
			}
		}

		protected void onException(Exception e, String response) {
			e.printStackTrace();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
			dismissWaitDlg();
			// Shown whatever showConfirmDlg is, where a screen can show it.
			if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
				DialogUtil.inform(ctx, "网络请求失败", err);
			}
		}

		@Override
		public void onFinish() {
			dismissWaitDlg();
		}

		private void dismissWaitDlg() {
			if (waitDlg != null) {
				try {
					waitDlg.dismiss();
				} catch (Exception ignore) {
					// the screen that showed it is gone
				}
				waitDlg = null;
			}
		}
	}
}
