/*
 * Object exposed to JavaScript in a WebView page, letting the page drive the native title bar and
 * screen. Each bridge method hands its work to the activity's UI thread, because
 * JavascriptInterface calls arrive on a background thread. putData sets the title, back button and
 * right button from a JSON string; getData passes login data to a named JavaScript callback;
 * goToNative opens the login screen; doAction closes the screen, hides the title bar or opens a
 * share dialog. Exceptions inside the UI work are swallowed, so bad input leaves the screen as it
 * was, or only partly updated.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.view.dialog.MyStore_WebViewShare_dialog;
import com.talnenix.kxtxmember.view.dialog.ShareBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.json.JSONObject;

public class AndroidApp {
	private WebView webView;
	private View titleBar;
	private TextView title;
	private ImageView backLeft;
	private Button rightButton;
	private Activity act;
	/**
	 * Picasso keeps targets only weakly, so this field holds the subPic target until the image
	 * arrives.
	 */
	private Target subPicTarget;

	public AndroidApp(View titleBar, Activity act, WebView webView,
			TextView title, ImageView backLeft, Button rightButton) {
		this.titleBar = titleBar;
		this.act = act;
		this.webView = webView;
		this.title = title;
		this.backLeft = backLeft;
		this.rightButton = rightButton;
	}

	/**
	 * Only type "title" does anything. The params JSON may carry title, hideBack, subTitle, extra
	 * and subPic.
	 */
	@JavascriptInterface
	public void putData(final String type, final String params,
			final String fun) {
		Log.i("TAG", "putData(type)=====" + type);
		Log.i("TAG", "putData(params)=====" + params);
		Log.i("TAG", "putData(fun)=====" + fun);
		if ("title".equals(type)) {
			act.runOnUiThread(new Runnable() {
				public void run() {
					try {
						final JSONObject json = new JSONObject(params);
						// A missing or empty title clears the text.
						if (json.has("title")
								&& !TextUtils.isEmpty(json.getString("title"))) {
							title.setText(json.getString("title"));
						} else {
							title.setText("");
						}
						if (json.has("hideBack") && json.getBoolean("hideBack")) {
							backLeft.setVisibility(View.GONE);
						} else {
							backLeft.setVisibility(View.VISIBLE);
							backLeft.setOnClickListener(new View.OnClickListener() {

										public void onClick(View v) {
											try {
												// Back is handed to the page's own goBack handler
												// rather than closing the activity.
												webView.loadUrl("javascript:window.WAP.trigger('goBack')");
											} catch (Exception e) {
											}
										}
									});
						}
						if (json.has("subTitle")
								&& !TextUtils
										.isEmpty(json.getString("subTitle"))) {
							rightButton.setText(json.getString("subTitle"));
							rightButton.setVisibility(View.VISIBLE);
							rightButton.setOnClickListener(new View.OnClickListener() {

										public void onClick(View v) {
											try {
												// The listener keeps the parsed JSON, so extra is
												// read when the button is clicked and passed as the
												// second trigger argument.
												if (json.has("extra")) {
													webView.loadUrl("javascript:WAP.trigger('subTitle','"+ json.getString("extra") + "')");
												} else {
													webView.loadUrl("javascript:WAP.trigger('subTitle')");
												}
											} catch (Exception e) {
											}
										}
									});
							// subPic is used only when subTitle is present; the loaded image
							// becomes the button background, and a failed load leaves it
							// unchanged.
							if (json.has("subPic")	&& !TextUtils.isEmpty(json.getString("subPic"))) {
								Picasso.with(act).load(json.getString("subPic"))
										.into(subPicTarget = new Target() {
											@Override
											public void onBitmapLoaded(
													Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
												rightButton
														.setBackground(new BitmapDrawable(
																bitmap));
											}

											@Override
											public void onBitmapFailed(
													Drawable errorDrawable) {
											}

											@Override
											public void onPrepareLoad(
													Drawable placeHolderDrawable) {
											}

										});
							}
						} 
						// subTitle为空时，不显示右侧按钮
						else {
							// Without a subTitle the button is hidden, and any subPic is ignored.
							rightButton.setVisibility(View.GONE);
						}
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * type and params are ignored. fun must be a dotted identifier path, because it is written
	 * into a javascript: URL; e.g. "app.onLogin" passes, but "f()" returns at once.
	 */
	@JavascriptInterface
	public void getData(final String type, final String params,
			final String fun) {
		final AccountMgr mgr = new AccountMgr(act);
		Log.i("TAG", "getData(type)=====" + type);
		Log.i("TAG", "getData(params)=====" + params);
		Log.i("TAG", "getData(fun)=====" + fun);
		if (fun == null || !fun.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
			return;
		}
		act.runOnUiThread(new Runnable() {
			public void run() {
				try {
				    String domain = new HttpConstant().getAppNewSvrAddr();
					// The stored login response is parsed; storeId and domain are added to its
					// nested loginResponseJOB object.
					JSONObject jsonBean = new JSONObject(mgr.getString(UniqueKey.LOGIN_RESPONSE));
					jsonBean.getJSONObject("loginResponseJOB").put("storeId",
							GetShopStatus.myShop.companyId).put("domain",domain.substring(8, domain.length()-8));
					// JSONObject.quote turns the JSON text into a JavaScript string literal, so
					// the callback receives a string, not an object.
					webView.loadUrl("javascript:" + fun + "("
							+ JSONObject.quote(jsonBean.getJSONObject("loginResponseJOB").toString()) + ")");
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Only pageName "login" is handled; params and fun are not used.
	 */
	@JavascriptInterface
	public void goToNative(final String pageName, final String params,
			final String fun) {
		Log.i("TAG", "goToNative(pageName)=====" + pageName);
		Log.i("TAG", "goToNative(params)=====" + params);
		Log.i("TAG", "goToNative(fun)=====" + fun);
		act.runOnUiThread(new Runnable() {
			public void run() {
				try {
					if ("login".equals(pageName)) {
						act.startActivity(new Intent(act, LoginActivity2.class));
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Share needs non-empty params; each of title, desc, img, msg and url is optional.
	 */
	@JavascriptInterface
	public void doAction(final String pageName, final String params,
			final String fun) {
		act.runOnUiThread(new Runnable() {
			public void run() {
				if ("close".equals(pageName)) {
					act.finish();
				} else if ("hideTitleBar".equals(pageName)) {
					titleBar.setVisibility(View.GONE);
				} else if ("share".equals(pageName)) {
					try {
						if (!TextUtils.isEmpty(params)) {
							JSONObject json = new JSONObject(params);
							ShareBean shareBean = new ShareBean();
							if (json.has("title")) {
								shareBean.setTitle(json.getString("title"));
							}
							if (json.has("desc")) {
								shareBean.setDesc(json.getString("desc"));
							}
							if (json.has("img")) {
								shareBean.setImg(json.getString("img"));
							}
							if (json.has("msg")) {
								shareBean.setMsg(json.getString("msg"));
							}
							if (json.has("url")) {
								shareBean.setUrl(json.getString("url"));
							}
							MyStore_WebViewShare_dialog share = new MyStore_WebViewShare_dialog(
									act, R.style.Dialog_Transparent);
							share.setShareBean(shareBean);
							share.setCanceledOnTouchOutside(true);
							share.show();
						}
					} catch (Exception e) {
					}
				}
			}
		});
		// These logs run right after posting, so they may print before the action takes effect.
		Log.i("TAG", "doAction----pageName====" + pageName);
		Log.i("TAG", "doAction----params====" + params);
		Log.i("TAG", "doAction----fun====" + fun);
	}
}
