package com.talnenix.kxtxmember.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.storage.OSSBucket;
import com.aliyun.mbaas.oss.storage.OSSFile;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.TimeStampUtil;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import cz.msebera.android.httpclient.Header;

/**
 * Activity基类: account, wait dialogs, toasts, SMS through the server and one-image upload.
 * Subclasses implement initPages(), which onCreate calls last, and onClickListener(View).
 */
public abstract class BaseActivity extends RootActivity implements View.OnClickListener {
	protected AccountMgr mgr;
	protected Context mContext;
	/** Becomes true in onDestroy; asynchronous callbacks can check it before touching views. */
	public boolean isDestroyed = false;

	public CustomProgressDialog longDlg;
	protected String userID;
	protected String token;
	protected String timespan;
	protected String pointName;
	protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public OSSBucket myBucket;
	private ProgressDialog mProgressSpinner;
	private CustomProgressDialog mCustomProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, hence before initPages().
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		ViewUtils.inject(this);
		try {
			timespan = String.valueOf(new TimeStampUtil().string2Timestamp(sdf.format(new Date())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		longDlg = CustomProgressDialog.createDialog(this, 1);
		longDlg.setMessage("正在提交");
		mgr = new AccountMgr(this);
		userID = mgr.getVal(UniqueKey.APP_USER_ID);
		token = mgr.getVal(UniqueKey.TOKEN);
		pointName = mgr.getVal(UniqueKey.ZTC_POINT_NAME);
		myBucket = new OSSBucket("kxapp");
		initPages();
	}

	public abstract void initPages();

	public abstract void onClickListener(View view);

	@Override
	public void onClick(View v) {
		onClickListener(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
		// The dialog sits in a static field; clearing it keeps it from outliving this activity.
		if (CustomProgressDialog.customProgressDialog != null) {
			CustomProgressDialog.customProgressDialog.cancel();
			CustomProgressDialog.customProgressDialog = null;
		}
	}

	public void toast(final String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/** 显示进度条,不可设置百分比进度 */
	public void showProgress(String msg) {
		if (mProgressSpinner == null) {
			mProgressSpinner = new ProgressDialog(this);
			mProgressSpinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressSpinner.setCancelable(true);
			mProgressSpinner.setCanceledOnTouchOutside(false);
		}
		mProgressSpinner.setMessage(msg);
		if (!mProgressSpinner.isShowing()) mProgressSpinner.show();
	}

	/** 关闭进度条 */
	public void dismissProgress() {
		if (mProgressSpinner != null && mProgressSpinner.isShowing()) {
			mProgressSpinner.dismiss();
		}
	}

	/** 显示自定义进度条; the style applies on first creation only. */
	public void showCustomProgress(int style) {
		if (mCustomProgressDialog == null) {
			mCustomProgressDialog = CustomProgressDialog.createDialog(this, style);
		}
		mCustomProgressDialog.show();
	}

	/** 关闭自定义进度条 */
	public void dismissCustomProgress() {
		if (mCustomProgressDialog != null) {
			mCustomProgressDialog.dismiss();
		}
	}

	/**
	 * 发送短信: the server sends content to phone; a successful send closes this activity.
	 */
	public void sendMsgToServer(String phone, String content) {
		JSONObject jo = new JSONObject();
		jo.put("phonenum", phone);
		jo.put("content", content);
		RequestParams params = new RequestParams();
		params.put("data", jo.toJSONString());
		longDlg.show();
		new AsyncHttpClient().post(new HttpConstant().getAppSvrAddr() + "account/sendMsg", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int s, Header[] headers, byte[] bytes) {
						longDlg.dismiss();
						try {
							Res res = JSON.parseObject(new String(bytes), Res.class);
							if (res.success) {
								Toast.makeText(mContext, "发送短信成功！", Toast.LENGTH_LONG).show();
								finish();
							} else {
								DialogUtil.inform(mContext, res.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int errCode, Header[] headers, byte[] e, Throwable error) {
						longDlg.dismiss();
						toast("请求超时，请检查网络重试");
					}
				});
	}

	/**
	 * 上传图片到oss: uploads one local image and, once stored, hands its address to
	 * saveUrlToOurServer on the main thread.
	 */
	protected void uploadImgToAliyun(String localPath) {
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等...");
		String fileName = Utils.getFileNameFromPath(localPath);
		final OSSFile ossFile = new OSSFile(myBucket, new HttpConstant().getOSS_DIR() + fileName);
		final String url = ossFile.getResourceURL();
		ossFile.setUploadFilePath(localPath, "image/" + Utils.getFileSuffixFromPath(localPath));
		ossFile.uploadInBackground(new SaveCallback() {
			@Override
			public void onSuccess(String objectKey) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dlg.dismiss();
						saveUrlToOurServer(url);
					}
				});
			}

			@Override
			public void onProgress(String objectKey, int byteCount, int totalSize) {
			}

			@Override
			public void onFailure(String objectKey, OSSException ossException) {
				Log.d("onFailure", String.valueOf(ossException));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dlg.dismiss();
						toast("图片上传失败");
					}
				});
			}
		});
	}

	/** Hook for subclasses: url is the uploaded image's address. */
	protected void saveUrlToOurServer(String url) {
	}
}
