/*
 * Hosts a share-card web page and lets the user share it to QQ, WeChat or WeChat Moments. The
 * activity registers itself with the page as "Android": the page sends title, right-button and
 * member-name settings through callAppFunc. Tapping the right button asks the page for the member
 * name. The page's reply arrives in getMemberName, which opens a bottom dialog of three targets.
 * Each target builds ShareSDK webpage params from the member name, an image copied from assets to
 * external storage, and the page URL with a trailing 0 turned into 1. ShareSDK results go through
 * MyListener to the weakly held MyHandler, which logs analytics by role and shows a toast.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.clz.JsParam;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShareCardHtmlContainerActivity extends CommonHtmlContainerActivity implements View.OnClickListener {

	private static final String TAG = ShareCardHtmlContainerActivity.class.getSimpleName();
	/*********
	 * 分享
	 * *********/
	private Platform[] platforms;

	/**
	 * Set by the page through callAppFunc or getMemberName; used as the share title when
	 * non-empty, and getMemberName opens the dialog only when it is non-empty.
	 */
	private String membername;
	/**
	 * MyHandler holds this activity only weakly, so share callbacks posted after the activity is
	 * gone are dropped instead of keeping it alive.
	 */
	private Handler handler = new MyHandler(this);
	private JsParam jsParam;
	/**
	 * Used as both the asset name and the file name in the external storage root, so getImgPath
	 * and createImgFile must agree on it.
	 */
	public static final String SHARE_IMAGE = "ic_launcher.png";
	// 待分享图片的真实路径
	private String shareImage_path;
	/**
	 * Used both as the intent extra key and as its expected value; sharing starts only when the
	 * extra equals this string.
	 */
	public static final String SHARECARDPAGE = "ShareCardPage";
	/**
	 * Set on the first share tap, so a member name the page pushes by itself before that does not
	 * pop up the dialog.
	 */
	private boolean clickShared;

	@Override
	protected void initViews() {
		super.initViews();

		platforms = ShareSDK.getPlatformList();
		// mgr is a static field, so the static MyHandler can read the login role when share
		// results arrive.
		mgr = new AccountMgr(getApplicationContext());
		// A car owner sees the share button and a member gets INVISIBLE, which keeps its space.
		// Any other role, or no login, leaves the visibility as the parent set it.
		if (mgr.isLogin() && ROLE.CAR_OWNER.name().equals(mgr.getVal(UniqueKey.LAST_ROLE))) {
			Umeng_Util.umengAnalysisHasnotMap(ShareCardHtmlContainerActivity.this, "share_chezhu_3");
			btnRight.setVisibility(View.VISIBLE);
		}
		else if (mgr.isLogin() && ROLE.MEMBER.name().equals(mgr.getVal(UniqueKey.LAST_ROLE))) {
			Umeng_Util.umengAnalysisHasnotMap(ShareCardHtmlContainerActivity.this, "share_chengyuan_3");
			btnRight.setVisibility(View.INVISIBLE);
		}

		btnRight.setText("");
		Drawable share_shopdetail = getResources().getDrawable(
				R.drawable.fenxiang);
		// Bounds must be set by hand because setCompoundDrawables draws with the drawable's
		// current bounds; without them the icon would not show.
		share_shopdetail.setBounds(0, 0,
				share_shopdetail.getMinimumWidth(),
				share_shopdetail.getMinimumHeight());
		btnRight.setCompoundDrawables(null, null, share_shopdetail, null);
		// Padding is 6 dp on the left, top and bottom and 15 dp on the right, converted to pixels
		// for this screen.
		btnRight.setPadding(Utils.dip2px(this, 6), Utils.dip2px(this, 6),
				Utils.dip2px(this, 15), Utils.dip2px(this, 6));

		titleBar.setBackground(getResources().getDrawable(R.drawable.daohangtiao));

		// Resolved once here; null when external storage is unavailable or the copy fails, and the
		// share cases then send no image.
		shareImage_path = getImgPath();
	}

	@Override
	protected void initWebview(WebView wv, boolean videoSupport) {
		// 将Java对象映射到JS脚本中去
		wvContainer.addJavascriptInterface(this, "Android");

		super.initWebview(wv, videoSupport);
	}

	/**
	 * Reuses the file if it already exists, otherwise copies it from assets; returns null without
	 * external storage.
	 */
	private String getImgPath() {


		if (FileUtils.externalMemoryAvailable()) {
			File file = new File(Environment.getExternalStorageDirectory(), SHARE_IMAGE);
			if (file.exists()) {
				return file.getAbsolutePath();
			}

			return createImgFile(file);
		}

		return null;
	}

	/**
	 * Copies the asset in 2048-byte chunks and returns the new file's absolute path. On a read or
	 * write failure it deletes the partial file and returns null. Because the finally block can
	 * return, a failure closing the output also deletes the file and yields null even after a full
	 * copy.
	 */
	private String createImgFile(File file) {

		FileOutputStream out = null;
		InputStream in = null;

		try {
			out = new FileOutputStream(file);
			in = getAssets().open(SHARE_IMAGE);
			byte[] buff = new byte[2048];
			int len;
			// read returns -1 at end of stream, which ends the loop.
			while ((len = in.read(buff)) > 0) {
				out.write(buff, 0, len);
			}

			return file.getAbsolutePath();// 返回创建成功的文件绝对路径
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					file.delete();
					return null;
				}
			}
		}

		return null;
	}

	/**
	 * 获取分享卡页面的URL 将最后一个参数由0换成1
	 */
	private String getSharedPageUrl() {

		// Only the last character is swapped: "...card?id=9&f=0" becomes "...&f=1", "...&f=10"
		// becomes "...&f=11", and a URL not ending in 0 is shared unchanged.
		String tempUrl = url;
		if (tempUrl.endsWith("0")) {
			tempUrl = tempUrl.substring(0, tempUrl.length()-1) + "1";
		}
		return tempUrl;
	}

	@JavascriptInterface
	@Override
	public void callAppFunc(String s) {
		// Called from the page on a WebView thread rather than the UI thread, so every view change
		// below is posted through runOnUiThread.
		JsParam p = JSON.parseObject(s, JsParam.class);
		Log.i("abc", String.valueOf(p.title));
		jsParam = p;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(p.title)) {
					mTitleTextView.setText(p.title);
				}


				// A jump of "finish" closes the activity. Any non-empty jump skips the
				// right-button setup, but memberName and showBar below still apply.
				if (!TextUtils.isEmpty(p.jump)) {
					if(p.jump.equals("finish")) {
						finish();
					}
				}
				else if(btnRight != null)
				{
					if (!TextUtils.isEmpty(p.title)) {
						Log.i("abc", p.title);
					}

					// Text takes precedence over an image. The image name is looked up as a
					// drawable, and getIdentifier returns 0 for an unknown name, which
					// setBackgroundResource treats as removing the background.
					if (p.rightBtn != null && !TextUtils.isEmpty(p.rightBtn.text)) {
						btnRight.setVisibility(View.VISIBLE);
						btnRight.setText(p.rightBtn.text);
					} else if (p.rightBtn != null && !TextUtils.isEmpty(p.rightBtn.img)) {
						btnRight.setVisibility(View.VISIBLE);
						int resID = getResources().getIdentifier(
								p.rightBtn.img, "drawable",
								getPackageName());
						btnRight.setBackgroundResource(resID);
					}
				}
				if(!TextUtils.isEmpty(p.memberName)){
					membername=p.memberName;
				}

				// GONE removes the title bar from layout entirely rather than leaving a blank gap.
				if (p.showBar == true) {
					titleBar.setVisibility(View.VISIBLE);
				} else {

					titleBar.setVisibility(View.GONE);

				}
			}

		});
	}


	/**
	 * Receives the member name back from the page after onClick runs getMemberName() in it. The
	 * argument holds the name despite its parameter name. The dialog opens only after a share tap
	 * and only when none is already showing, so repeated replies do not stack dialogs.
	 */
	@JavascriptInterface
	public void getMemberName(String toastStr){
		membername=toastStr;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (clickShared&&!TextUtils.isEmpty(membername) && (dialog == null || !dialog.isShowing())) {
					showShareDialog();
				}
			}
		});
	}


	@Override
	public void onClick(View v) {
		// The parent handles its own views first; the cases below cover the share button and the
		// three dialog targets.
		super.onClick(v);
		Platform.ShareParams sp;
		Platform qq;
		Platform wechat;
		Platform wechatMoments;

		switch (v.getId()) {
		//分享入口
			case R.id.btn_right:
				if (SHARECARDPAGE.equals(getIntent().getStringExtra(SHARECARDPAGE))) {
					clickShared = true;
					// evaluateJavascript exists from API 19; older systems run the call as a
					// javascript: URL. The returned value is only logged, since the name arrives
					// through getMemberName.
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
						//在java中调用js代码
						wvContainer.evaluateJavascript("javascript:getMemberName()", new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String value) {
								//此处为 js 返回的结果
								Log.d("shanghai",value);
							}
						});
					} else {
						wvContainer.loadUrl("javascript:getMemberName()");
					}
				}
			break;

			// QQ takes the link through setTitleUrl, while both WeChat cases below use setUrl. The
			// title falls back to the fixed slogan when no member name is known.
			case R.id.sharpeqq:
			sp = new Platform.ShareParams();
			sp.setShareType(Platform.SHARE_WEBPAGE);
			if(TextUtils.isEmpty(membername))
			{
				sp.setTitle("别人说我很靠谱，你怎么看？");
			}
			else
			{
				sp.setTitle(membername);
			}
			sp.setText("别人说我很靠谱，你怎么看？");
			try {
				if (shareImage_path != null) {
					sp.setImagePath(shareImage_path);
				}

			} catch (Exception e) {
				Log.d(TAG, "分享设置图片时出错" + e.getMessage());
				e.printStackTrace();
			}
			/** 设置url */
			sp.setTitleUrl(getSharedPageUrl());
			qq = ShareSDK.getPlatform(QQ.NAME);
			// A new listener per share, holding the handler weakly, so results from a share that
			// finishes late cannot keep this activity in memory.
			qq.setPlatformActionListener(new MyListener(new WeakReference<Handler>(handler)));
			qq.share(sp);
			break;

			case R.id.sharpewx:
				// WeChat chat share; same title, text and image rules as QQ.
				sp = new Platform.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				if(TextUtils.isEmpty(membername)) {
					sp.setTitle("别人说我很靠谱，你怎么看？");
				}
				else
				{
					sp.setTitle(membername);
				}
				sp.setText("别人说我很靠谱，你怎么看？");
				try {
					if (shareImage_path != null) {
						sp.setImagePath(shareImage_path);
					}

				} catch (Exception e) {
					Log.d(TAG, "分享设置图片时出错" + e.getMessage());
					e.printStackTrace();
				}
				/** 设置url */
				sp.setUrl(getSharedPageUrl());
				wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.setPlatformActionListener(new MyListener(new WeakReference<Handler>(handler)));
				wechat.share(sp);
				break;



			case R.id.sharpefrients:
				// WeChat Moments share; same rules, reported to the handler with its own success
				// code.
				sp = new Platform.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				if(TextUtils.isEmpty(membername)) {
					sp.setTitle("别人说我很靠谱，你怎么看？");
				}
				else
				{
					sp.setTitle(membername);
				}
				sp.setText("别人说我很靠谱，你怎么看？");
				try {
					if (shareImage_path != null) {
						sp.setImagePath(shareImage_path);
					}

				} catch (Exception e) {
					Log.d(TAG, "分享设置图片时出错" + e.getMessage());
					e.printStackTrace();
				}
				/** 设置url */
				sp.setUrl(getSharedPageUrl());
				wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
				wechatMoments.setPlatformActionListener(new MyListener(new WeakReference<Handler>(handler)));
				wechatMoments.share(sp);
				break;

				default:
					break;

		}
	}

	// 显示分享的对话框
	private Dialog dialog;
	/**
	 * Builds a new dialog on each call and replaces the field, which getMemberName and onDestroy
	 * check. Setting y to the display height together with full width pushes the dialog to the
	 * bottom edge. A tap outside cancels it.
	 */
	private void showShareDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View mView = inflater.inflate(R.layout.share_mycard_dialog, null);
		mView.findViewById(R.id.sharpeqq).setOnClickListener(this);
		mView.findViewById(R.id.sharpewx).setOnClickListener(this);
		mView.findViewById(R.id.sharpefrients).setOnClickListener(this);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(mView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.comm_dialog);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}



	@Override
	protected void onDestroy() {
		// Dismissing first avoids the window-leaked error Android raises when an activity is
		// destroyed with a dialog still attached.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	// 回调
	static class MyListener implements PlatformActionListener {
		/**
		 * Codes sent to the handler: 2 WeChat success, 3 Moments success, 4 QQ success, 5 cancel,
		 * 6 error with the message text in obj.
		 */
		WeakReference<Handler> handlerRef;
		@Override
		public void onCancel(Platform plat, int action) {
			Handler handler = handlerRef.get();
			if (handler == null) {
				return;
			}
			Message message=Message.obtain();
			message.what=5;
			message.setTarget(handler);
			message.sendToTarget();

		}

        public MyListener(WeakReference<Handler> handler){

			this.handlerRef=handler;
		}
		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			Handler handler = handlerRef.get();
			if (handler == null) {
				return;
			}
			// A platform other than these three sends nothing, so no toast appears.
			if(platform.getName().equals(Wechat.NAME))
			{
				handler.sendEmptyMessage(2);
	         }
			else if(platform.getName().equals(WechatMoments.NAME))
			{
				handler.sendEmptyMessage(3);
			}
			else if(platform.getName().equals(QQ.NAME))
			{
				handler.sendEmptyMessage(4);
			}


		}
		@Override
		public void onError(Platform platform, int action, Throwable t) {
			t.printStackTrace();
			Handler handler = handlerRef.get();
			if (handler == null) {
				return;
			}
			Message message=new Message();
			message.what=6;
			// getMessage may be null, and string concatenation then shows "null" in the toast.
			message.obj = t.getMessage();
			handler.sendMessage(message);

		}
	}

    private static AccountMgr mgr;
	/**
	 * Runs on the looper of the thread that created it, the UI thread via the activity field, so
	 * the toasts are safe to show. Success codes 2 to 4 log the role's "_4" event, while cancel
	 * and error (5 and 6) both log "_5".
	 */
	static class MyHandler extends Handler {
		private WeakReference<ShareCardHtmlContainerActivity > weakReferenceShare;
		public MyHandler(ShareCardHtmlContainerActivity shareCardHtmlContainerActivity){
			weakReferenceShare=new WeakReference<>(shareCardHtmlContainerActivity);
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);


			// Once the activity has been collected, every message is ignored.
			if (weakReferenceShare.get()!=null){
				switch (message.what) {
					case 2:
						if (mgr.isLogin() && ROLE.CAR_OWNER.name().equals(mgr.getVal(UniqueKey.LAST_ROLE))) {
                           Umeng_Util.umengAnalysisHasnotMap(weakReferenceShare.get(), "share_chezhu_4");
                        }
						else if (mgr.isLogin() && ROLE.MEMBER.name().equals(mgr.getVal(UniqueKey.LAST_ROLE))) {
							Umeng_Util.umengAnalysisHasnotMap(weakReferenceShare.get(), "share_chengyuan_4");
						}
						Toast.makeText(weakReferenceShare.get(), "微信分享成功", Toast.LENGTH_LONG).show();
						break;

					case 3:
						if (mgr.isLogin() && ROLE.CAR_OWNER.name().equals(mgr.getVal(UniqueKey.LAST_ROLE))) {
							Umeng_Util.umengAnalysisHasnotMap(weakReferenceShare.get(), "share_chezhu_4");
						}
						else if (mgr.isLogin() && ROLE.MEMBER.name().equals(mgr.getVal(UniqueKey.LAST_ROLE))) {
							Umeng_Util.umengAnalysisHasnotMap(weakReferenceShare.get(), "share_chengyuan_4");
						}
						Toast.makeText(weakReferenceShare.get(), "朋友圈分享成功", Toast.LENGTH_LONG).show();
						break;

					case 4:
						if (mgr.isLogin() && ROLE.CAR_OWNER.name().equals(mgr.getVal(UniqueKey.LAST_ROLE))) {
							Umeng_Util.umengAnalysisHasnotMap(weakReferenceShare.get(), "share_chezhu_4");
						}
						else if (mgr.isLogin() && ROLE.MEMBER.name().equals(mgr.getVal(UniqueKey.LAST_ROLE))) {
							Umeng_Util.umengAnalysisHasnotMap(weakReferenceShare.get(), "share_chengyuan_4");
						}
						Toast.makeText(weakReferenceShare.get(), "QQ分享成功", Toast.LENGTH_LONG).show();
						break;

					case 5:
						if (mgr.isLogin() && ROLE.CAR_OWNER.name().equals(mgr.getVal(UniqueKey.LAST_ROLE))) {
							Umeng_Util.umengAnalysisHasnotMap(weakReferenceShare.get(), "share_chezhu_5");
						}
						else if (mgr.isLogin() && ROLE.MEMBER.name().equals(mgr.getVal(UniqueKey.LAST_ROLE))) {
							Umeng_Util.umengAnalysisHasnotMap(weakReferenceShare.get(), "share_chengyuan_5");
						}
						Toast.makeText(weakReferenceShare.get(), "取消分享", Toast.LENGTH_LONG).show();
						break;

					case 6:
						if (mgr.isLogin() && ROLE.CAR_OWNER.name().equals(mgr.getVal(UniqueKey.LAST_ROLE))) {
							Umeng_Util.umengAnalysisHasnotMap(weakReferenceShare.get(), "share_chezhu_5");
						}
						else if (mgr.isLogin() && ROLE.MEMBER.name().equals(mgr.getVal(UniqueKey.LAST_ROLE))) {
							Umeng_Util.umengAnalysisHasnotMap(weakReferenceShare.get(), "share_chengyuan_5");
						}

						Toast.makeText(weakReferenceShare.get(), "分享失败啊" +message.obj, Toast.LENGTH_LONG).show();
						break;
				}
			}
		}
	}
}
