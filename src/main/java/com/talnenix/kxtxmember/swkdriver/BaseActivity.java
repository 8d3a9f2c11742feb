package com.talnenix.kxtxmember.swkdriver;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.storage.OSSBucket;
import com.aliyun.mbaas.oss.storage.OSSFile;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;

/**
 * Base of the screens that build their own content in onCreate: the account (mgr, ready once
 * super.onCreate returns), a long toast and one-image upload.
 */
public class BaseActivity extends RootActivity {
	protected AccountMgr mgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mgr = new AccountMgr(this);
	}

	protected void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/** toast居中显示 */
	protected void toastCenter(String msg) {
		Toast t = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	/**
	 * Uploads one local image to the file store and, once stored, hands its local path and
	 * address to saveUrlToOurServer on the main thread.
	 */
	protected void uploadImgToAliyun(final String localPath) {
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等...");
		String fileName = Utils.getFileNameFromPath(localPath);
		OSSFile ossFile = new OSSFile(new OSSBucket("kxapp"), new HttpConstant().getOSS_DIR() + fileName);
		final String url = ossFile.getResourceURL();
		ossFile.setUploadFilePath(localPath, "image/" + Utils.getFileSuffixFromPath(localPath));
		ossFile.uploadInBackground(new SaveCallback() {
			@Override
			public void onSuccess(String objectKey) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dlg.dismiss();
						saveUrlToOurServer(localPath, url);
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

	/** Hook for subclasses: url is the address of the image uploaded from localPath. */
	protected void saveUrlToOurServer(String localPath, String url) {
	}
}
