/*
 * Hosts a WebView page with a title bar, a back-stack of visited URLs and a share popup that posts
 * a screenshot to QQ or WeChat. onCreate reads the start URL from the intent and calls initViews,
 * then beginLoadUrl. Every link the page opens is sent through pushAndLoad, which keeps the stack
 * field in step with what is shown; onBackPressed walks that stack back. Page JavaScript reaches
 * callAppFunc through the interface registered in initWebview. Share results come back through the
 * PlatformActionListener callbacks, which post message codes to handler so their toasts appear on
 * the UI thread.
 */
package com.talnenix.kxtxmember.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.clz.JsParam;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.FileUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class Member2DCode extends BaseActivity implements PlatformActionListener {

	protected RelativeLayout titleBar;
	protected TextView mTitleTextView;
	private WebView wvContainer;
	private TextView title;
	private Button right_btn;
	private ImageView back;
	private JsParam jsParam;
	protected String url; 
	private ImageView iv_paycode;
	/**
	 * Milliseconds used by onPageStarted as both the delay and the period of the page-load timer,
	 * so 30000 is 30 seconds.
	 */
	private long timeout = 30000;

	private final int HANDLER_LOAD_OK = 0;
	private final int HANDLER_LOAD_TIMEOUT = 1;

	// 是否加载完成
	private boolean bFinish = false;
	// 是否加载出错
	private boolean mIsError = false;
	/**
	 * Set from the fullScreen argument of initWebview.
	 */
	private boolean mWebViewFullScreen = true;

	private Timer timer;
	private Toast toast;
	private AccountMgr account;
	private ProgressBar progressbar;
	public static final String SHARE_IMAGE = "ic_launcher.png";
	private Bitmap twoDbitmap;
	private Platform[] platforms;
	private String shareImage_path;
	private static final String TAG = Member2DCode.class.getSimpleName();

	/**
	 * Visited URLs, oldest at the bottom and the current page on top; pushAndLoad and
	 * onBackPressed are the only methods that change it.
	 */
	private Stack<String> stack = new Stack<String>();

	/**
	 * The handler is created with the activity, so share callbacks that post here have their
	 * toasts shown on the main thread. Code 2 is WeChat success and 4 is QQ success (from
	 * onComplete), 5 is cancel (onCancel) and 6 is failure (onError). For code 6, msg.obj holds
	 * the throwable's message, which is appended to the text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				default:
					break;
				case 2:
					showTextToast("微信分享成功");
					break;
				case 4:
					showTextToast("QQ分享成功");
					break;
				case 5:
					showTextToast("取消分享");
					break;
				case 6:
					showTextToast("分享失败啊" + msg.obj);
					break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.membercode);
		account = new AccountMgr(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("url")) {
			url = bundle.getString("url");
		}
		initViews();
		beginLoadUrl();
	}

	@Override
	@OnClick({ R.id.back, R.id.btn_right, R.id.iv_refresh, R.id.iv_paycode })
	public void initPages() {
	}

	@Override
	public void onClickListener(View v) {
		// Taps on R.id.back go through onBackPressed, so they step back through the page stack
		// before the activity closes.
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.btn_right:
				this.showSharePop();
				break;
			case R.id.iv_refresh:
				wvContainer.reload();
				break;
		}

	}

	private void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.header_layout);
		mTitleTextView = (TextView) findViewById(R.id.title);
		wvContainer = (WebView) findViewById(R.id.plugin_web);
		initWebview(wvContainer, true);
		progressbar = (ProgressBar) findViewById(R.id.progress_horizontal);
		right_btn = (Button) findViewById(R.id.btn_right);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("");
		Drawable drawable = getResources().getDrawable(R.drawable.fenxiang);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// 画在右边
		right_btn.setCompoundDrawables(null, null, drawable, null);
		// Padding is given in dp and converted to pixels, so the share icon keeps the same spacing
		// on every screen density.
		right_btn.setPadding(Utils.dip2px(Member2DCode.this, 6), Utils.dip2px(Member2DCode.this, 6), Utils.dip2px(Member2DCode.this, 15), Utils.dip2px(Member2DCode.this, 6));
		back = (ImageView) findViewById(R.id.back);
		iv_paycode = (ImageView) findViewById(R.id.iv_paycode);

		back.setOnClickListener(this);
		right_btn.setOnClickListener(this);

		// Reads the platform list from ShareSDK; the share buttons themselves look up each
		// platform by name when tapped.
		platforms = ShareSDK.getPlatformList();
	}

	protected void beginLoadUrl() {
		pushAndLoad(url);
	}

	protected void initWebview(WebView wv, boolean fullScreen) {
		final WebView mWebView = wv;
		if (mWebView != null) {
			mWebViewFullScreen = fullScreen;
			WebSettings webSettings = mWebView.getSettings();

			webSettings.setJavaScriptEnabled(true);
			// 让WebView支持可以执行通过JS打开新窗口
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			// 设置允许访问文件数据
			webSettings.setAllowFileAccess(true);
			webSettings.setDomStorageEnabled(true);

			webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
			// The app cache goes in a private "cache" directory and is limited to 8 MB, 1024 *
			// 1024 * 8 bytes.
			String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
			webSettings.setAppCachePath(appCachePath);
			webSettings.setAllowFileAccess(true);
			webSettings.setAppCacheEnabled(true);
			// LOAD_NO_CACHE makes every load go to the network, whatever the cache settings above
			// are.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

			Utils.removeUnsafeInterface(mWebView);
			// Exposes this activity to page scripts as "WebviewContainer", so scripts can call the
			// @JavascriptInterface method callAppFunc.
			mWebView.addJavascriptInterface(this, "WebviewContainer");

			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
					// Shows the alert text as a toast and confirms right away, so the page script
					// continues without waiting for the user.
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
					result.confirm();
					return true;
				}

				@Override
				public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
					// The script stays blocked until OK confirms or Cancel or back cancels, so
					// every way out of the dialog settles the JsResult.
					new AlertDialog.Builder(Member2DCode.this)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							})
							.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									result.cancel();
								}
							})
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									result.cancel();
								}
							})
							.show();
					return true;
				}

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// The bar is hidden at 100 and shown again as soon as a new load reports a
					// lower value.
					if (newProgress == 100) {
						progressbar.setVisibility(View.GONE);
					} else {
						if (progressbar.getVisibility() == View.GONE) {
							progressbar.setVisibility(View.VISIBLE);
						}
						progressbar.setProgress(newProgress);
					}
					super.onProgressChanged(view, newProgress);
				}
			});
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url.contains("/webapp/account/api/oper/login")) {
						account.getEditor().remove(UniqueKey.APP_PWD.toString()).remove(UniqueKey.APP_USER_ID.toString()).commit();
						Intent i = new Intent(Member2DCode.this, LoginActivity2.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);

					} else if (url.startsWith("tel:")) {
						String num = url.replace("//", "");
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(num));
						startActivity(intent);
					} else {
						pushAndLoad(url);
					}
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					bFinish = true;
					// The WebView is made visible only if onReceivedError has not set mIsError.
					if (!mIsError) {
						mWebView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// Cancelling the previous timer means only the newest page load has a pending
					// timeout.
					if (timer != null) {
						timer.cancel();
					}
					final Timer pageTimer = new Timer();
					timer = pageTimer;
					TimerTask tt = new TimerTask() {
						@Override
						public void run() {
							// The task cancels its own timer on its first run, at timeout ms, so
							// it fires only once even though it is scheduled with a period. Using
							// the captured pageTimer instead of the field targets the correct
							// timer even after the field has been replaced.
							pageTimer.cancel();
							if (!bFinish) {
								bFinish = true;
						
							}
						}
					};

					timer.schedule(tt, timeout, timeout);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// Setting bFinish here means a failed load also counts as finished.
					bFinish = true;
					mIsError = true;

				}
			});

		}
	}

	@JavascriptInterface
	public void callAppFunc(String json) {
		final JsParam params = JSON.parseObject(json, JsParam.class);
		jsParam = params;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(params.title)) {
					mTitleTextView.setText(params.title);

				}
				if (params.showBar) {
					titleBar.setVisibility(View.VISIBLE);
				} else
					titleBar.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// With stack [A, B], back pops B and loads A. It uses loadUrl, not pushAndLoad, so A is
		// not pushed a second time. With one entry or none left, the activity handles back as
		// usual.
		if (stack.size() > 1) {
			stack.pop();
			String pre = stack.peek();
			loadUrl(pre);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Push url and load it.
	 * 
	 * @param url
	 *            url to load.
	 */
	private void pushAndLoad(String url) {
		// If the URL is already in the stack, everything above it is dropped so it becomes the top
		// again: [A, B, C] plus B gives [A, B]. A new URL D just goes on top: [A, B, C, D]. The
		// stack is rebuilt from bottom to top and stops at the first match.
		if (stack.isEmpty()) {
			stack.push(url);
		} else {
			String[] arr = stack.toArray(new String[0]);
			stack.clear();
			for (int i = 0; i < arr.length; i++) {
				if (Utils.myEqual(arr[i], url)) {
					break;
				}
				stack.push(arr[i]);
			}
			stack.push(url);
		}
		loadUrl(url);
	}

	private Map<String, String> makeHeader() {
		Map<String, String> header = new HashMap<String, String>();
		String userId = account.getVal(UniqueKey.ZTC_USER_ID, "").equals("") ? account.getVal(UniqueKey.APP_USER_ID, "") : account.getVal(UniqueKey.ZTC_USER_ID, "");
		header.put("token", account.getVal(UniqueKey.TOKEN));
		header.put("userId", userId);

		return header;
	}

	private void loadUrl(String url) {
		wvContainer.loadUrl(url);
	}

	private String getImgPath() {
		String path = null;
		// Returns null when external storage is not available. Otherwise it reuses the existing
		// file, or copies the bundled asset into it, so the asset is copied only once.
		if (FileUtils.externalMemoryAvailable()) {
			File file = new File(Environment.getExternalStorageDirectory(), SHARE_IMAGE);
			if (file.exists()) {
				path = file.getAbsolutePath();
			} else {
				path = createImgFile(file);
			}
		}
		return path;
	}

	private String createImgFile(File file) {
		FileOutputStream out = null;
		InputStream is = null;
		try {
			out = new FileOutputStream(file);
			is = getAssets().open(SHARE_IMAGE);
			// Copies in 2048-byte chunks until read returns -1 at end of stream. Any IOException
			// makes the method return null.
			byte[] buff = new byte[2048];
			int len = 0;
			while ((len = is.read(buff)) > 0) {
				out.write(buff, 0, len);
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	private String getSharedPageUrl() {
		return "http://www.baidu.com";
	}

	private void Draw_Right_Btn(Button btnTxt) {
		Drawable icon_order_search = getResources().getDrawable(R.drawable.back_1);
		icon_order_search.setBounds(0, 0, icon_order_search.getMinimumWidth(), icon_order_search.getMinimumHeight());
		btnTxt.setCompoundDrawables(null, null, icon_order_search, null);
		btnTxt.setGravity(Gravity.RIGHT);
		btnTxt.setPadding(0, 0, 25, 0);
		btnTxt.setVisibility(View.VISIBLE);
	}

	//分享弹窗
	private PopupWindow popupWindow;

	public void showSharePop() {
		// Each share button takes a new screenshot and attaches it only if the write succeeded; a
		// null path sends the share without an image. Both platforms report back to this
		// activity's PlatformActionListener callbacks.
		View view= LayoutInflater.from(this).inflate(R.layout.layout_share_pop,null);

		ImageView sharpeqq=(ImageView) view.findViewById(R.id.sharpeqq);
		ImageView sharpewx=(ImageView) view.findViewById(R.id.sharpewx);

		sharpeqq.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Platform.ShareParams sp1 = new Platform.ShareParams();
						sp1.setShareType(2);

						shareImage_path=Member2DCode.this.screenshot();

						if(shareImage_path != null) {
							sp1.setImagePath(shareImage_path);
						}
						Platform qq = ShareSDK.getPlatform(QQ.NAME);
						qq.setPlatformActionListener(Member2DCode.this);
						qq.share(sp1);
					}
				}

		);

		sharpewx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform.ShareParams sp2 = new Platform.ShareParams();

				sp2.setShareType(2);
				shareImage_path= Member2DCode.this.screenshot();
					if(shareImage_path != null) {
						sp2.setImagePath(shareImage_path);
					}
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.setPlatformActionListener(Member2DCode.this);
				wechat.share(sp2);

			}
		});

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(view);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		// Dims the activity to alpha 0.6 while the popup is open; poponDismissListener sets it
		// back to 1.0 on dismiss.
		backgroundAlpha(0.6f);
		popupWindow.setOnDismissListener(new poponDismissListener());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		// Only WeChat and QQ results get a toast; a result from any other platform name is
		// ignored.
		if (platform.getName().equals(Wechat.NAME)) {
			handler.sendEmptyMessage(2);
		} else if (platform.getName().equals(QQ.NAME)) {
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		throwable.printStackTrace();
		Message msg = new Message();
		msg.what = 6;
		msg.obj = throwable.getMessage();
		handler.sendMessage(msg);
	}

	@Override
	public void onCancel(Platform platform, int i) {
		Message m = Message.obtain();
		m.what = 5;
		m.setTarget(handler);
		m.sendToTarget();
	}

	/*
* 阴影的透明度
* */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Restores full opacity whatever way the popup was closed.
			backgroundAlpha(1.0f);
		}
	}

	/**
	 * 阴影的透明度
	 * @param bgAlpha
     */
	public void backgroundAlpha(float bgAlpha) {
		// The alpha applies to the whole activity window, not only to the area behind the popup.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	private void showTextToast(String msg) {
		// Reuses one Toast, so a new message replaces the text of the one on screen instead of
		// queueing behind it.
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}


	private String screenshot(){
		//获取屏幕
		View dView = getWindow().getDecorView();
		// Renders the decor view, which is the whole activity window including the title bar, into
		// its drawing cache. The result is saved as PNG at quality 100 to the external file named
		// SHARE_IMAGE. Null is returned only when writing throws; if no bitmap is available,
		// nothing is written and the path is still returned.
		dView.setDrawingCacheEnabled(true);
		dView.buildDrawingCache();
		Bitmap bmp = dView.getDrawingCache();
		File file=new File(Environment.getExternalStorageDirectory(), SHARE_IMAGE);
		if(bmp != null){
			try {
				FileOutputStream os=new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.PNG,100,os);
				os.flush();
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return file.getAbsolutePath();
	}

}
