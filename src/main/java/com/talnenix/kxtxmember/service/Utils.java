package com.talnenix.kxtxmember.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talnenix.kxtxmember.BuildConfig;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.sysoper.account.appModel.MemberIdentity;
import com.talnenix.sysoper.account.businessModel.Identity;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Helpers shared by services and screens: system services, units, files, images, city codes and
 * the account's role state.
 */
public class Utils {

	// ---- services, device, package ----

	public static boolean isServiceRunning(Context context, Class<?> clz) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
		if (list == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : list) {
			if (info.service != null && clz.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** The application's meta-data value under key, or null. */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				Object v = ai.metaData.get(key);
				return v == null ? null : v.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getBuildTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(BuildConfig.TIMESTAMP));
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** First non-loopback IPv4 address of this device, or null. */
	public static String getHostIP() {
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			while (nis != null && nis.hasMoreElements()) {
				Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress a = addrs.nextElement();
					if (!a.isLoopbackAddress() && a.getAddress().length == 4) {
						return a.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	// ---- phone ----

	public static void call(Context context, String tel) {
		if (TextUtils.isEmpty(tel)) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.trim()));
		if (!(context instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(i);
	}

	public static void sendSms(Context context, String to, String body) {
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (to == null ? "" : to)));
		i.putExtra("sms_body", body);
		if (!(context instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(i);
	}

	// ---- units and views ----

	public static int dpToPx(Context context, int dp) {
		return dip2px(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int pxToDp(Context context, int px) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}

	public static void showAsDropDown(PopupWindow pop, View anchor, int xoff, int yoff) {
		pop.showAsDropDown(anchor, xoff, yoff);
	}

	/** Applies span to text from start to end. */
	public static void getIrregularString(SpannableString text, Object span, int start, int end) {
		text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/** Removes the JavaScript interfaces that the platform's WebView adds on old versions. */
	public static void removeUnsafeInterface(WebView webView) {
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
	}

	// ---- text ----

	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern VEHICLE_NUM = Pattern.compile(
			"^[\u4e00-\u9fa5][A-Z][A-Z0-9]{4,5}[A-Z0-9\u4e00-\u9fa5]$");

	public static boolean isMobile(String s) {
		return s != null && MOBILE.matcher(s.trim()).matches();
	}

	/** A Chinese plate number: province character, letter, then five or six characters. */
	public static boolean IsVehicleNum(String s) {
		return s != null && VEHICLE_NUM.matcher(s.trim().toUpperCase()).matches();
	}

	public static String getNotNullString(String s) {
		return s == null ? "" : s;
	}

	/** The first len characters followed by "..." when s is longer. */
	public static String getTruncateString(String s, int len) {
		if (s == null) {
			return "";
		}
		return s.length() > len ? s.substring(0, len) + "..." : s;
	}

	/** Sum of numeric texts as plain text; null or empty counts as 0. */
	public static String add(String... values) {
		BigDecimal sum = BigDecimal.ZERO;
		for (String v : values) {
			if (!TextUtils.isEmpty(v)) {
				sum = sum.add(new BigDecimal(v.trim()));
			}
		}
		return sum.toPlainString();
	}

	public static boolean myEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** A copy of arr without the element at index. */
	public static JSONArray remove(int index, JSONArray arr) {
		JSONArray result = new JSONArray();
		for (int i = 0; i < arr.length(); i++) {
			if (i != index) {
				result.put(arr.opt(i));
			}
		}
		return result;
	}

	// ---- files and images ----

	public static String getFileNameFromPath(String path) {
		if (path == null) {
			return null;
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The suffix without the dot, or "". */
	public static String getFileSuffixFromPath(String path) {
		String name = getFileNameFromPath(path);
		if (name == null || name.lastIndexOf('.') < 0) {
			return "";
		}
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public static boolean isValidImgPath(String path) {
		return !TextUtils.isEmpty(path) && new File(path).isFile();
	}

	public static boolean isValidImgName(String path) {
		String suffix = getFileSuffixFromPath(path).toLowerCase();
		return suffix.equals("jpg") || suffix.equals("jpeg") || suffix.equals("png") || suffix.equals("bmp")
				|| suffix.equals("gif") || suffix.equals("webp");
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}

	/** JPEG bytes of bmp, quality lowered until they fit in maxKb kilobytes (or quality 10). */
	public static byte[] bitmap2Bytes(Bitmap bmp, int maxKb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > maxKb * 1024 && quality > 10) {
			quality -= 10;
			out.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}

	/**
	 * Draws view into a bitmap. With forShare false the picture is also saved into the gallery.
	 */
	public static Bitmap savePic(Context context, View view, boolean forShare) {
		int w = Math.max(view.getWidth(), 1);
		int h = Math.max(view.getHeight(), 1);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		if (!forShare) {
			MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp,
					"kxtx_" + System.currentTimeMillis(), "");
		}
		return bmp;
	}

	/** Saves bmp as PNG under external storage / dir / name. */
	public static boolean saveBitmapToSdcard(Bitmap bmp, String dir, String name) {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, name));
			return bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	public static Bitmap createQRCodeBitmap(String content, int width, int height) {
		if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bmp.setPixels(pixels, 0, width, 0, 0, width, height);
			return bmp;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}

	// ---- cities (config paras2: {province:{id,city:{city:{id,area:{area:{id}}}}}}) ----

	/** context may be null once the config is loaded (Splash loads it first). */
	private static JSONObject cityData(Context context) {
		String json;
		try {
			json = Config.getInstance(context).getParas2();
		} catch (NullPointerException e) {
			return null; // no config loaded and no context to load it with
		}
		if (TextUtils.isEmpty(json) || "null".equals(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json);
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean sameName(String key, String name) {
		if (key == null || name == null) {
			return false;
		}
		return key.equals(name) || key.replace("市", "").equals(name.replace("市", ""));
	}

	/**
	 * Code of the district, else of the city, else of the province; "" when none matches.
	 */
	public static String getCityCodeByAddress(String province, String city, String district) {
		JSONObject root = cityData(null);
		if (root == null) {
			return "";
		}
		String found = "";
		for (String p : root.keySet()) {
			JSONObject po = root.getJSONObject(p);
			if (po == null || !sameName(p, province) && province != null) {
				continue;
			}
			JSONObject cities = po.getJSONObject("city");
			if (cities == null) {
				continue;
			}
			for (String c : cities.keySet()) {
				if (!sameName(c, city)) {
					continue;
				}
				JSONObject co = cities.getJSONObject(c);
				found = getNotNullString(co.getString("id"));
				JSONObject areas = co.getJSONObject("area");
				if (areas != null && district != null) {
					for (String a : areas.keySet()) {
						if (sameName(a, district)) {
							return getNotNullString(areas.getJSONObject(a).getString("id"));
						}
					}
				}
				return found;
			}
			if (province != null) {
				return getNotNullString(po.getString("id"));
			}
		}
		return found;
	}

	/** [province, city, district] names of a district (or city or province) code. */
	public static ArrayList<String> queryCityNameByCode(Context context, String code) {
		ArrayList<String> names = new ArrayList<>();
		JSONObject root = cityData(context);
		if (root == null || code == null) {
			return names;
		}
		for (String p : root.keySet()) {
			JSONObject po = root.getJSONObject(p);
			if (po == null) {
				continue;
			}
			if (code.equals(po.getString("id"))) {
				names.add(p);
				return names;
			}
			JSONObject cities = po.getJSONObject("city");
			if (cities == null) {
				continue;
			}
			for (String c : cities.keySet()) {
				JSONObject co = cities.getJSONObject(c);
				if (code.equals(co.getString("id"))) {
					names.add(p);
					names.add(c);
					return names;
				}
				JSONObject areas = co.getJSONObject("area");
				if (areas == null) {
					continue;
				}
				for (String a : areas.keySet()) {
					if (code.equals(areas.getJSONObject(a).getString("id"))) {
						names.add(p);
						names.add(c);
						names.add(a);
						return names;
					}
				}
			}
		}
		return names;
	}

	/** Name of the user's city (LOCATION_ID), else the stored city text. */
	public static String queryUserCityName(Context context) {
		AccountMgr mgr = new AccountMgr(context);
		ArrayList<String> names = queryCityNameByCode(context, mgr.getVal(UniqueKey.LOCATION_ID));
		if (names.size() >= 2) {
			return names.get(1);
		}
		if (names.size() == 1) {
			return names.get(0);
		}
		return getNotNullString(mgr.getVal(UniqueKey.APP_CITY));
	}

	// ---- account ----

	/** Forgets every stored role status, so a login stores them afresh. */
	public static void clearRoleState(AccountMgr mgr) {
		mgr.getEditor()
				.remove(UniqueKey.DRIVER_STATU.toString())
				.remove(UniqueKey.CAROWNER_STATU.toString())
				.remove(UniqueKey.JOINPOINT_STATU.toString())
				.remove(UniqueKey.JOINLINE_STATU.toString())
				.remove(UniqueKey.JOINSALE_STATU.toString())
				.commit();
	}

	/** Tells the server which push channel reaches the signed-in user. */
	public static void registerPushInfo(AccountMgr mgr) {
		Context ctx = mgr.getContext();
		Map<String, String> req = new HashMap<>();
		req.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
		req.put("pushUserId", mgr.getString("pushUserId", ""));
		req.put("channelId", mgr.getString("pushChannelId", ""));
		req.put("deviceType", "android");
		ApiCaller.call(ctx, "sysoper/api/push/registerPushInfo", req, false, false,
				new ApiCaller.AHandler(ctx, SimpleResponse.class, false, null, null));
	}

	/** Reloads the user's role statuses from the server into the account preferences. */
	public static void updateAuthStatu(final Context context) {
		final AccountMgr mgr = new AccountMgr(context);
		if (!mgr.isLogin()) {
			return;
		}
		MemberIdentity.Request req = new MemberIdentity.Request();
		req.setVipUsersId(mgr.getVal(UniqueKey.APP_USER_ID));
		ApiCaller.call(context, "account/api/oper/getMemberIdentity", req, false, false,
				new ApiCaller.AHandler(context, IdentityResponse.class, false, null, null) {
					@Override
					protected void onOk(Object data) {
						MemberIdentity.Response r = (MemberIdentity.Response) data;
						if (r != null && r.data != null) {
							saveRoleStatus(r.data, mgr);
						}
					}

					@Override
					public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
							byte[] bytes, Throwable throwable) {
						// a background refresh: the stored statuses stay
					}
				});
	}

	/** Stores each role's status under its key (ids 1 driver, 2 and 3 car owner, 14, 33, 16). */
	private static void saveRoleStatus(List<Identity> list, AccountMgr mgr) {
		for (Identity item : list) {
			int id = Integer.valueOf(item.getVipIdentityId());
			if (id == 1) {
				mgr.putInt(UniqueKey.DRIVER_STATU, item.getStatus());
			} else if (id == 2 || id == 3) {
				mgr.putInt(UniqueKey.CAROWNER_STATU, item.getStatus());
			} else if (id == 14) {
				mgr.putInt(UniqueKey.JOINPOINT_STATU, item.getStatus());
			} else if (id == 33) {
				mgr.putInt(UniqueKey.JOINLINE_STATU, item.getStatus());
			} else if (id == 16) {
				mgr.putInt(UniqueKey.JOINSALE_STATU, item.getStatus());
			}
		}
	}

	/** Answer of the member identity call: the user's roles with their statuses. */
	public static class IdentityResponse extends BaseResponse {
		public MemberIdentity.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}
}
