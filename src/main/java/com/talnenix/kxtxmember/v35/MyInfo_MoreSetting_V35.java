/*
 * Hosts a settings screen covering location tracking, cache clearing, update checks, logout and
 * links to password, address, feedback and about pages. onCreate wires the views and click
 * handling and starts a silent version check. checkUpdate and reviewAuthInfo post to the server
 * asynchronously, and their callbacks update views or open activities. A static handler clears the
 * cache two seconds after the user confirms, working through static fields that onDestroy resets.
 * clearPrefWhenLogout wipes the account preferences but first saves and then restores the keys
 * that must outlive a logout, and it is public and static so code outside this activity can call
 * it.
 */
package com.talnenix.kxtxmember.v35;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.huozhu.DeliveryActivity;
import com.talnenix.kxtxmember.interfaces.CheckUpdateBack;
import com.talnenix.kxtxmember.location.LocService;
import com.talnenix.kxtxmember.location.LocServiceMgr;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.service.SilentApkDownloader;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.ui.DriverAuthActivity;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.ui.Reply;
import com.talnenix.kxtxmember.ui.pay.ManagePwd;
import com.talnenix.kxtxmember.util.AppUpdaterUtils;
import com.talnenix.kxtxmember.util.CurrentVersionUtils;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DataCleanManager;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v2.AboutApp;
import com.talnenix.kxtxmember.v2.fragment.MainPage_Jiehuo_Fragment;
import com.talnenix.kxtxmember.v35h.DefaultAddress_Receieve;
import com.talnenix.kxtxmember.v35h.DefaultAddress_Send;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;

public class MyInfo_MoreSetting_V35  extends BaseActivity implements View.OnClickListener, CheckUpdateBack {

	/**
	 * Static so the static MyHandler can write to it. onDestroy sets it to null, so any code
	 * reaching it after destroy must expect null.
	 */
	private static TextView cacheSize;
	private AccountMgr account;

	/**
	 * Static progress dialog for cache clearing, shared with MyHandler, which dismisses it once
	 * the clear has run.
	 */
	private static CustomProgressDialog dlg;
	/**
	 * Dialog shown while reviewAuthInfo waits for the server; the response callbacks dismiss it.
	 */
	private CustomProgressDialog longDlg;
	private View v;
	private static TextView tv_update;
	private RelativeLayout but_manage_pwd;
	private RelativeLayout but_aboutapp;
	private RelativeLayout btn_reply;
	private RelativeLayout but_chk_update;
	private RelativeLayout btn_cleancache;
	private RelativeLayout btn_sendout;
	private RelativeLayout btn_receive;
	private Button but_change_user_new;
	private Bundle b;
	private WeakReference<MyInfo_MoreSetting_V35> weakReferenceMyInfo;
	private ToggleButton toggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		v = getLayoutInflater().inflate(R.layout.my_info_more_setting_v35, null);
		setContentView(v);
		weakReferenceMyInfo = new WeakReference<>(this);
		longDlg = CustomProgressDialog.createDialog(weakReferenceMyInfo.get(), 1);
		longDlg.setMessage("加载中");

		but_manage_pwd = (RelativeLayout) v.findViewById(R.id.but_manage_pwd);
		but_aboutapp = (RelativeLayout) v.findViewById(R.id.but_aboutapp);
		but_change_user_new = (Button) v.findViewById(R.id.but_change_user_new);
		but_chk_update = (RelativeLayout) v.findViewById(R.id.but_chk_update);
		btn_reply = (RelativeLayout) v.findViewById(R.id.btn_reply);
		btn_cleancache = (RelativeLayout) v.findViewById(R.id.btn_cleancache);
		btn_sendout = (RelativeLayout) v.findViewById(R.id.btn_sendout);
		btn_receive = (RelativeLayout) v.findViewById(R.id.btn_receive);
		toggle = (ToggleButton) v.findViewById(R.id.toggle);
		// This initial state is overwritten a few lines below by the stored TRACK_ENABLED
		// preference, so the preference is what the user sees.
		toggle.setChecked(Utils.isServiceRunning(this, LocService.class));

		cacheSize = (TextView) v.findViewById(R.id.cacheSize);
		tv_update = (TextView) v.findViewById(R.id.tv_update);
		try {
			cacheSize.setText(getCacheSize());
		} catch (Exception e) {
			e.printStackTrace();
		}

		but_manage_pwd.setOnClickListener(this);
		but_aboutapp.setOnClickListener(this);
		btn_sendout.setOnClickListener(this);
		btn_receive.setOnClickListener(this);
		but_change_user_new.setOnClickListener(this);
		but_chk_update.setOnClickListener(this);
		btn_reply.setOnClickListener(this);
		btn_cleancache.setOnClickListener(this);

		account = new AccountMgr(MyInfo_MoreSetting_V35.this);
		boolean trackEnabled = account.getBool(UniqueKey.TRACK_ENABLED, true);
		// Clearing the listener first means this programmatic setChecked cannot trigger the
		// save-and-start logic attached below.
		toggle.setOnCheckedChangeListener(null);
		toggle.setChecked(trackEnabled);

		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Stored before the login check, so a logged-out user briefly writes true; the
				// setChecked(false) below then re-enters this listener and stores false.
				account.putBool(UniqueKey.TRACK_ENABLED, isChecked);

				LocServiceMgr locServiceMgr = new LocServiceMgr(MyInfo_MoreSetting_V35.this);
				if (isChecked) {
					if (account.isLogin()) {
						Toast.makeText(MyInfo_MoreSetting_V35.this, "定位服务已打开", Toast.LENGTH_SHORT).show();
						locServiceMgr.startServiceByRole();
					} else {
						startActivity(new Intent(MyInfo_MoreSetting_V35.this, LoginActivity2.class));
						// Re-fires this listener with isChecked false, which saves false, shows
						// the "closed" toast and calls stopService.
						toggle.setChecked(false);
					}
				} else {
					Toast.makeText(MyInfo_MoreSetting_V35.this, "定位服务已关闭", Toast.LENGTH_SHORT).show();
					locServiceMgr.stopService();
				}

			}

		});

		// With false no progress dialog or upgrade prompt appears; the response only updates the
		// tv_update label.
		checkUpdate(false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume because login state can change in activities started from this
		// screen, such as LoginActivity2.
		but_change_user_new.setVisibility(account.isLogin() ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Reports the size of the application cache directory only, as text formatted by
	 * DataCleanManager; btn_cleancache compares that text with "0.00KB".
	 */
	private String getCacheSize() throws Exception {
		String cacheSize = DataCleanManager.getCacheSize(getApplicationContext().getCacheDir());
		return cacheSize;
	}

	/**
	 * Posts the stored user id, encrypted as {"userId": ...}, to the review endpoint and opens
	 * DriverAuthActivity according to the decrypted reply. Uses longDlg, so it needs onCreate to
	 * have run.
	 */
	public void reviewAuthInfo(final Context context) {
		JSONObject jo = new JSONObject();
		final AccountMgr mgr = new AccountMgr(context);
		jo.put("userId", mgr.getString(UniqueKey.APP_USER_ID, ""));
		com.talnenix.kxtxmember.http.AsyncHttpClient client = new com.talnenix.kxtxmember.http.AsyncHttpClient();
		client.setTimeout(100000);
		String url = new HttpConstant().getAppSvrAddr() + "/appreview/selectReview";
		RequestParams params = new RequestParams();
		// If encryption throws, the trace is printed and the request is still posted without a
		// data parameter.
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		longDlg.show();

		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String msg = new String(arg2);
				try {
					longDlg.dismiss();
					// Decryption or parsing failure falls to the catch below, which shows a
					// parse-error toast; the dialog is dismissed on both paths.
					msg = EncryptionUtil.descrypt(msg);
					MainPage_Jiehuo_Fragment.Res2 r = JSON.parseObject(msg, MainPage_Jiehuo_Fragment.Res2.class);
					if (r.success) {
						// A reply without type or appre opens the auth screen with only the raw
						// reply, the same as type "0".
						if (r.type != null && r.appre != null) {
							if (r.type.equals("0")) {
								Intent intent0 = new Intent(context, DriverAuthActivity.class);
								intent0.putExtra("DRIVER_AUTH", msg);
								context.startActivity(intent0);
							} else if (r.type.equals("1")) {
								// Type "1" means already reviewed. If the local rights lack F2008,
								// the server's userFunction list replaces the stored RIGHT value
								// and the check runs again; if F2008 is still missing, no screen
								// opens.
								if (!mgr.hasRight("F2008")) {
									mgr.getEditor().putString(UniqueKey.RIGHT.toString(), JSON.toJSONString(r.userFunction)).commit();
								}
								if (mgr.hasRight("F2008")) {
									Intent intent = new Intent(context, DriverAuthActivity.class);
									intent.putExtra("DRIVER_AUTH", msg);
									intent.putExtra("AUTHED", true);
									context.startActivity(intent);
								}
							}
						} else {
							Intent intent01 = new Intent(context, DriverAuthActivity.class);
							intent01.putExtra("DRIVER_AUTH", msg);
							context.startActivity(intent01);
						}
					} else {
						DialogUtil.inform(context, r.msg);
					}
				} catch (Exception e1) {
					longDlg.dismiss();
					e1.printStackTrace();
					Toast.makeText(context, "数据解析失败，请重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				longDlg.dismiss();
				Toast.makeText(context, "请求超时，请检查网络重试", Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * Logout cleanup. Every value that should survive is read first, because account.clear()
	 * erases everything; afterwards they are written back and the identity keys are reset to
	 * blank.
	 */
	public static void clearPrefWhenLogout(Context context, AccountMgr account) {
		String FUNC_BUTTONS = account.getString(UniqueKey.FUNC_BUTTONS, "");
		String FUNC_BUTTONS_JEHUO = account.getString(UniqueKey.FUNC_BUTTONS_JEHUO, "");
		String FUNC_BUTTONS_CAR_OWNER = account.getString(UniqueKey.FUNC_BUTTONS_CAR_OWNER, "");
		String FUNC_BUTTONS_KXTX_MEMBER = account.getString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER, "");
		String OWNER_INTERVAL = account.getString(UniqueKey.OWNER_INTERVAL, "");
		String CAR_OWNER_INTERVAL = account.getString(UniqueKey.CAR_OWNER_INTERVAL, "");
		String DRIVER_INTERVAL = account.getString(UniqueKey.DRIVER_INTERVAL, "");
		String KXTX_MEMBER_INTERVAL = account.getString(UniqueKey.KXTX_MEMBER_INTERVAL, "");
		boolean intraMain = account.getBool(UniqueKey.FIRST_INTRA_MAIN, true);
		boolean intraCity = account.getBool(UniqueKey.FIRST_INTRA_CITY, true);
		boolean intraPlan = account.getBool(UniqueKey.FIRST_INTRA_PLAN, true);
		boolean intraPlace = account.getBool(UniqueKey.FIRST_INTRA_PLACE, true);
		// These two intro flags default to false when absent, unlike the four above, which default
		// to true.
		boolean intraKxtx = account.getBool(UniqueKey.FIRST_INTRA_MAIN_KXTX, false);
		boolean intraMyinfo = account.getBool(UniqueKey.FIRST_INTRA_MYINFO, false);
		String userName_accout = account.getVal(UniqueKey.USERNAME_ACCOUT);
		String mobile_accout = account.getVal(UniqueKey.MOBILE_ACCOUT);
		String mode = account.getString(UniqueKey.MODE);
		// -1 is the default when no hint version was recorded; it is written back unchanged.
		long lastVCode = account.getLong(UniqueKey.VERSION_CODE_WHEN_HINT_LAST_TIME, -1);
		String pushUserId = account.getString("pushUserId", "");
		String pushChannelId = account.getString("pushChannelId", "");
		String userId = account.getString(UniqueKey.APP_USER_ID, "");

		account.clear();

		SharedPreferences.Editor editor = account.getEditor();
		editor.putBoolean(UniqueKey.FIRST_INTRA_PLACE.toString(), intraPlace);
		editor.putBoolean(UniqueKey.FIRST_INTRA_PLAN.toString(), intraPlan);
		editor.putBoolean(UniqueKey.FIRST_INTRA_CITY.toString(), intraCity);
		editor.putBoolean(UniqueKey.FIRST_INTRA_MAIN.toString(), intraMain);
		editor.putBoolean(UniqueKey.FIRST_INTRA_PLACE.toString(), intraPlace);
		editor.putBoolean(UniqueKey.FIRST_INTRA_MAIN_KXTX.toString(), intraKxtx);
		editor.putBoolean(UniqueKey.FIRST_INTRA_MYINFO.toString(), intraMyinfo);
		editor.putBoolean(UniqueKey.FIRST_RUN.toString(), false);
		editor.putString(UniqueKey.FUNC_BUTTONS.toString(), FUNC_BUTTONS);
		editor.putString(UniqueKey.FUNC_BUTTONS_JEHUO.toString(), FUNC_BUTTONS_JEHUO);
		editor.putString(UniqueKey.FUNC_BUTTONS_CAR_OWNER.toString(), FUNC_BUTTONS_CAR_OWNER);
		editor.putString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER.toString(), FUNC_BUTTONS_KXTX_MEMBER);
		editor.putString(UniqueKey.OWNER_INTERVAL.toString(), OWNER_INTERVAL);
		editor.putString(UniqueKey.CAR_OWNER_INTERVAL.toString(), CAR_OWNER_INTERVAL);
		editor.putString(UniqueKey.DRIVER_INTERVAL.toString(), DRIVER_INTERVAL);
		editor.putString(UniqueKey.KXTX_MEMBER_INTERVAL.toString(), KXTX_MEMBER_INTERVAL);
		editor.putString(UniqueKey.MODE.toString(), mode);
		editor.putLong(UniqueKey.VERSION_CODE_WHEN_HINT_LAST_TIME.toString(), lastVCode);
		editor.putString("pushUserId", pushUserId);
		editor.putString("pushChannelId", pushChannelId);

		editor.putString(UniqueKey.USERNAME_ACCOUT.toString(), userName_accout);
		editor.putString(UniqueKey.MOBILE_ACCOUT.toString(), mobile_accout);

		// Marks a per-user key, with the id prefixed to the key name, so a later login by the same
		// user is not treated as a first login. If userId is "" the bare key name is used.
		editor.putBoolean(userId + UniqueKey.FIRST_LOGIN.toString(), false);
		editor.commit();
		// Each of the following writes commits on its own after the bulk commit above, setting
		// identity, ZTC and org keys to empty strings instead of leaving them absent.
		account.getEditor().putString(UniqueKey.APP_CITY.toString(), "").commit();

		account.getEditor().putString(UniqueKey.APP_MOBILE.toString(), "").commit();
		account.getEditor().putString(UniqueKey.APP_PHONENUM.toString(), "").commit();
		account.getEditor().putString(UniqueKey.APP_PWD.toString(), "").commit();
		account.getEditor().putString(UniqueKey.APP_USER_ID.toString(), "").commit();
		account.getEditor().putString(UniqueKey.USER_TYPE.toString(), "").commit();
		account.getEditor().putString(UniqueKey.APP_USER_NAME.toString(), "").commit();
		account.getEditor().putString(UniqueKey.APP_IMG_ID.toString(), "").commit();
		account.getEditor().putString(UniqueKey.APP_CITY.toString(), "").commit();
		account.getEditor().putString(UniqueKey.RIGHT.toString(), "").commit();
		account.getEditor().putBoolean(UniqueKey.HAS_PAY_PWD.toString(), false).commit();
		account.getEditor().putString(UniqueKey.TRANSFER_MARK.toString(), "").commit();

		account.getEditor().putString(UniqueKey.ZTC_EMPLOYEE_ID.toString(), "").commit();
		account.getEditor().putString(UniqueKey.ZTC_EMPLOYEE_NAME.toString(), "").commit();
		account.getEditor().putString(UniqueKey.ZTC_POINT_ID.toString(), "").commit();
		account.getEditor().putString(UniqueKey.ORG_ID.toString(), "").commit();
		account.getEditor().putString(UniqueKey.ORG_PARENT_ID.toString(), "").commit();
		account.getEditor().putString(UniqueKey.ZTC_POINT_NAME.toString(), "").commit();

		account.getEditor().putString(UniqueKey.ZTC_USER_ID.toString(), "").commit();
		account.getEditor().putString(UniqueKey.ZTC_USER_NAME.toString(), "").commit();
		account.getEditor().putString(UniqueKey.ZTC_CONSIGNER_CITY.toString(), "").commit();

		// -10 is the value both role status keys take after logout.
		account.getEditor().putInt(UniqueKey.DRIVER_STATU.toString(), -10).commit();
		account.getEditor().putInt(UniqueKey.CAROWNER_STATU.toString(), -10).commit();

		// Stopping the location service can throw; that is logged so the remaining cleanup still
		// runs.
		try {
			LocServiceMgr locServiceMgr = new LocServiceMgr(context);
			locServiceMgr.stopService();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("swk", "stopService exception!");
		}

		// Resets shop state kept in GetShopStatus so a later login does not see the old user's
		// status.
		GetShopStatus.resetStatus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			super.onBackPressed();
			break;
		case R.id.but_aboutapp:
			startActivity(new Intent(this, AboutApp.class));
			break;
		case R.id.but_change_user_new:

			// Logout happens only after confirmation; the negative button does nothing, and when
			// logged out the button is invisible, so this branch is skipped.
			if (account.isLogin()) {
				DialogUtil.inform(MyInfo_MoreSetting_V35.this, "确定要退出账号吗？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						try {

							Umeng_Util.umeng_analysis(MyInfo_MoreSetting_V35.this, "退出");

							// Preferences are cleared before the login screen opens, so
							// LoginActivity2 starts without a logged-in account.
							clearPrefWhenLogout(MyInfo_MoreSetting_V35.this, account);

							DeliveryActivity.clearGpInfo();

							Intent intent = new Intent(MyInfo_MoreSetting_V35.this, LoginActivity2.class);
							startActivity(intent);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

			}
			break;
		case R.id.but_manage_pwd:
			if (account.isLogin()) {
				startActivity(new Intent(this, ManagePwd.class));
			} else {
				Intent i = new Intent(this, LoginActivity2.class);
				// BACK_TO_CALLER is passed to LoginActivity2 here and for both address buttons,
				// but not for the track toggle or the auth entry.
				i.putExtra("BACK_TO_CALLER",true);
				startActivity(i);
			}
			break;
		case R.id.btn_cleancache:
			// Compares with the exact text that getCacheSize produces for an empty cache and that
			// MyHandler writes after clearing.
			if ("0.00KB".equals(cacheSize.getText())) {
				Toast.makeText(MyInfo_MoreSetting_V35.this, "没有缓存要清除", Toast.LENGTH_SHORT).show();
			} else {
				if (weakReferenceMyInfo.get() != null) {
					dlg = CustomProgressDialog.createDialog(weakReferenceMyInfo.get(), 1);
					dlg.setMessage("清除中...");
					dlg.show();
					// The actual clear runs in MyHandler two seconds later, with the dialog shown
					// meanwhile; message 1 is the only code the handler acts on.
					handler.sendEmptyMessageDelayed(1, 2000);
				}

			}
			break;
		case R.id.btn_reply:
			Intent intent = new Intent(this, Reply.class);
			startActivity(intent);
			break;
		case R.id.but_chk_update:
			checkUpdate(true);
			break;
		case R.id.btn_sendout:
			if (account.isLogin()) {
				Intent intent1 = new Intent(this, DefaultAddress_Send.class);
				startActivity(intent1);
			} else {
				Intent i0 = new Intent(this, LoginActivity2.class);
				i0.putExtra("BACK_TO_CALLER", true);
				startActivity(i0);
			}
			break;
		case R.id.btn_receive:
			if (account.isLogin()) {
				Intent intent01 = new Intent(this, DefaultAddress_Receieve.class);
				startActivity(intent01);
			} else {
				Intent i0 = new Intent(this, LoginActivity2.class);
				i0.putExtra("BACK_TO_CALLER", true);
				startActivity(i0);
			}
			break;
		case R.id.btn_auth:
			// Logged-in users reach reviewAuthInfo whether or not they hold right F2008.
			if (!account.isLogin()) {
				startActivity(new Intent(this, LoginActivity2.class));
			} else if (!account.hasRight("F2008")) {
				reviewAuthInfo(this);
			} else {
				reviewAuthInfo(this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created with the activity; it holds only a weak reference, so a pending message does not
	 * keep the activity in memory.
	 */
	private Handler handler = new MyHandler(this);

	/**
	 * Static nested class, so it holds no implicit reference to the activity and reaches the views
	 * through the static fields.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<MyInfo_MoreSetting_V35> act;

		public MyHandler(MyInfo_MoreSetting_V35 act) {
			this.act = new WeakReference<>(act);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Skips the clear if the activity has been collected; onDestroy also drops pending
				// messages, so a destroyed screen normally never gets here.
				if (act.get() != null) {
					DataCleanManager.cleanInternalCache(act.get());
					cacheSize.setText("0.00KB");
					if (dlg != null && dlg.isShowing()) {
						dlg.dismiss();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes every pending message, including a queued cache clear, before the static views
		// and dialogs are nulled.
		handler.removeCallbacksAndMessages(null);
		// Nulling the static views stops late HTTP callbacks and the handler from touching views
		// of a destroyed activity; checkUpdate tests tv_update for null for this reason.
		cacheSize = null;
		tv_update = null;
		if (longDlg != null) {
			longDlg.cancel();
			longDlg = null;
		}

		if (dlg != null) {
			dlg.cancel();
			dlg = null;
		}

	}

	@Override
	public void onResult(boolean isNeedUpdate) {

	}

	/**
	 * Posts appType and appName with an empty token to the version endpoint, compares the returned
	 * versionCode with the installed one and sets tv_update. When showDlg is true it also shows a
	 * progress dialog and asks before downloading.
	 */
	protected void checkUpdate(final boolean showDlg) {

		AsyncHttpClient client = new AsyncHttpClient();
		HttpConstant httpc = new HttpConstant();
		String url = httpc.getAppNewSvrAddr() + "appversion/getVersion";
		JSONObject jo = new JSONObject();
		jo.put("appType", "1");
		jo.put("appName", "swk");
		jo.put("token", "");
		RequestParams params = new RequestParams();
		params.put("data", jo.toJSONString());

		// Stays null when showDlg is false; dismiss then throws in the callbacks, and their empty
		// catch blocks absorb it.
		ProgressDialog dlg = null;
		if (showDlg) {
			dlg = ProgressDialog.show(this, "", "正在检查更新...");
		}

		final ProgressDialog dlgFinal = dlg;
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					dlgFinal.dismiss();
				} catch (Exception e) {
				}

				String s = new String(arg2);

				try {

					AppUpdaterUtils.Res r;
					// the response is either plain JSON or encrypted
					if (s.startsWith("{")) {
						r = JSON.parseObject(s, AppUpdaterUtils.Res.class);
					} else {
						r = JSON.parseObject(EncryptionUtil.descrypt(s), AppUpdaterUtils.Res.class);
					}

					if (r.ok()) {
						// The version string is parsed as a float and truncated, so "36.0" gives
						// 36 and an empty string gives 0. An empty data list throws here and lands
						// in the outer catch.
						final int newVerCode = (int) Float.parseFloat(r.data.get(0).versionCode.length() > 0 ? r.data.get(0).versionCode : "0");
						final String apkUrl = r.data.get(0).appShortUrl;
						int currentCode = CurrentVersionUtils.getVerCode(getApplicationContext());
						if (currentCode < newVerCode) {

							if (tv_update != null)
								tv_update.setText("有新版本可更新");
							if (showDlg) {
								DialogUtil.inform(MyInfo_MoreSetting_V35.this, "发现新版本，立即升级？", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										// Uses the application context so the download is not tied
										// to this activity; the version code and short URL come
										// from the first entry in the response.
										new SilentApkDownloader(getApplicationContext()).start(newVerCode, apkUrl);
										toast("请注意手机通知栏，下载完成后会提示安装");
									}

								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
							}
						} else {
							// When the server reports a version no newer than the installed one,
							// the label shows the installed version name.
							if (tv_update != null)
								tv_update.setText("已是最新版本" + Utils.getVerName(getApplicationContext()));
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				try {
					dlgFinal.dismiss();
				} catch (Exception e) {
				}
				// Failure keeps the dialog path and the null check used on success, because the
				// activity may already be destroyed.
				if (tv_update != null)
					tv_update.setText("检查版本出错");

			}
		});

	}

}
