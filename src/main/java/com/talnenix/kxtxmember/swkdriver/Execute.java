/*
 * Shows one driver's in-progress waybill task and drives its state changes and photo uploads.
 * load() posts the waybill identifiers to order/task/getOrderTaskDetail and, unless the FINISH
 * step is already done, paint() fills the views and stores each server task id as a view tag.
 * Action buttons read those tags to post order/task/updateState. Photo buttons set picIndex, start
 * the camera, and the result is resized in ProcessImg, uploaded by the base class and then
 * registered through saveUrlToOurServer. Every successful request reloads the detail from a dialog
 * click, so the screen stays in step with the server.
 */
package com.talnenix.kxtxmember.swkdriver;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class Execute extends ActivityWithTitleBar {
	/**
	 * Photos allowed per category: counts display as "n/3" and each photo button is disabled once
	 * its count reaches this value.
	 */
	private static final int PHOTO_LIMTI = 3;
	/**
	 * Read-only view of a task detail response; Res1 is the implementation shown, and paint()
	 * reads it through these getters.
	 */
	private interface IRes {
		String getFromWho();

		String getToWho();

		String getFromAddr();

		String getToAddr();

		String getFromTel();

		String getToTel();

		String getTime();

		String getCargoInfo();

		boolean isActionFinished(ActionType load);

		int getPicCount(ActionType load);

		String getActionId(ActionType load);
	}

	// 动作类型与服务端任务类型编号的对应关系
	static Map<ActionType, String> map = new HashMap<>();
	static {
		// Codes are strings because Res1 compares them with equals against each state item's type.
		map.put(ActionType.LOAD, "1");
		map.put(ActionType.DEPART, "2");
		map.put(ActionType.UNLOAD, "3");
		map.put(ActionType.FINISH, "4");
		map.put(ActionType.PHOTO_FAULT, "5");
		map.put(ActionType.PHOTO_ACCIDENT, "6");
		map.put(ActionType.PHOTO_JAM, "7");
		map.put(ActionType.PHOTO_RECEIPT, "8");
	}

	TextView who;
	/**
	 * count0 to count3 show the picture counts for fault, accident, jam and receipt, and their
	 * tags hold that category's task id, set by paint().
	 */
	TextView count0;
	TextView count1;
	TextView count2;
	TextView count3;
	ImageView tel;
	TextView txt_addr;
	TextView txt_cargo_info;

	/**
	 * Each button's tag is the task id of its step, sent as orderTaskId when the button is
	 * clicked.
	 */
	Button btn_load;
	Button btn_depart;
	Button btn_unload;
	Button btn_finish;

	Button photo0;
	Button photo1;
	Button photo2;
	Button photo3;

	/**
	 * Preview slots for picIndex 3 to 5; all three upload against the receipt task id held in
	 * count3.
	 */
	ImageView img0;
	ImageView img1;
	ImageView img2;

	@Override
	protected int getLayout() {
		return R.layout.execute;
	}

	@Override
	protected String getTitleText() {
		return "执行中";
	}

	@Override
	protected void findViews() {
		super.findViews();
		txt_cargo_info = (TextView) findViewById(R.id.txt_cargo_info);
		txt_addr = (TextView) findViewById(R.id.txt_addr);
		who = (TextView) findViewById(R.id.who);
		tel = (ImageView) findViewById(R.id.tel);
		img0 = (ImageView) findViewById(R.id.img0);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		count0 = (TextView) findViewById(R.id.count0);
		count1 = (TextView) findViewById(R.id.count1);
		count2 = (TextView) findViewById(R.id.count2);
		count3 = (TextView) findViewById(R.id.count3);

		btn_load = (Button) findViewById(R.id.btn_load);
		btn_depart = (Button) findViewById(R.id.btn_depart);
		btn_unload = (Button) findViewById(R.id.btn_unload);
		btn_finish = (Button) findViewById(R.id.btn_finish);

		photo0 = (Button) findViewById(R.id.photo0);
		photo1 = (Button) findViewById(R.id.photo1);
		photo2 = (Button) findViewById(R.id.photo2);
		photo3 = (Button) findViewById(R.id.photo3);
	}

	/**
	 * Reports a click to Umeng analytics under one event id, with the button text as the "which"
	 * value.
	 */
	private void umeng(String btnText) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "btn_click");
		map.put("which", btnText);

		MobclickAgent.onEvent(this, "event_id_execute", map);
	}

	@Override
	public void onClick(View view) {
		// Logging happens before dispatch, so any Button with non-empty text is counted, including
		// those handled by super.onClick.
		if (view instanceof Button) {
			Button btn = (Button) view;
			String text = btn.getText().toString().trim();
			if (!TextUtils.isEmpty(text)) {
				umeng(text);
			}
		}
		JSONObject jo = new JSONObject();
		switch (view.getId()) {
		// picIndex records which slot the coming photo belongs to: 0 to 2 for the fault, accident
		// and jam buttons, 3 to 5 for the receipt image views.
		case R.id.img1:
			picIndex = 4;
			takePhoto();
			break;
		case R.id.img2:
			picIndex = 5;
			takePhoto();
			break;
		case R.id.img0:
			picIndex = 3;
			takePhoto();
			break;
		case R.id.tel:
			// 直接go system phone dial page
			String uri = "tel:" + (String) tel.getTag();
			// The tag is the consignee phone set in paint(); ACTION_DIAL only opens the dialer and
			// places no call.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(uri));
			startActivity(intent);
			break;
		case R.id.photo0:
			picIndex = 0;
			takePhoto();
			break;
		case R.id.photo1:
			picIndex = 1;
			takePhoto();
			break;
		case R.id.photo2:
			picIndex = 2;
			takePhoto();
			break;
		// All four steps share one request and differ only in the task id read from the clicked
		// button's tag; the "操作完成" dialog's button triggers load() to refresh the states.
		case R.id.btn_load:
		case R.id.btn_depart:
		case R.id.btn_unload:
		case R.id.btn_finish:
			jo.put("orderTaskId", view.getTag());
			ApiCaller.call(this, "order/task/updateState", jo,
					new ApiCaller.AHandler(this, true, Res.class, true, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							load();
						}
					}, null, "操作完成") {
					});
			break;
		default:
			super.onClick(view);
		}

	}

	/**
	 * Adapts the task detail payload to IRes; getters concatenate raw fields, so every field used
	 * must be non-null.
	 */
	private static class Res1 extends Res implements IRes {
		public OrderTaskDetailVo data;

		@Override
		public String getFromWho() {
			return data.consignerName;
		}

		@Override
		public String getCargoInfo() {
			// Empty counts become "0", for example cargoName "Steel", piece "", weight "500",
			// volume "2" gives "Steel  0件  500公斤  2方".
			String p = "0", w = "0", s = "0";
			if (data.totalPiece.length() > 0) {
				p = data.totalPiece;
			}

			if (data.totalWeight.length() > 0) {
				w = data.totalWeight;
			}

			if (data.totalVolume.length() > 0) {
				s = data.totalVolume;
			}
			return data.cargoName + "  " + p + "件  " + w + "公斤  " + s + "方";
		}

		@Override
		public String getToWho() {
			return data.consigneeName;
		}

		@Override
		public String getFromAddr() {
			return data.consignerProvince + data.consignerCity + data.consignerCounty + data.consignerAdd;
		}

		@Override
		public String getToAddr() {
			return data.consigneeProvince + data.consigneeCity + data.consigneeCounty + data.consigneeAdd;
		}

		@Override
		public String getFromTel() {
			return data.consignerPhone;
		}

		@Override
		public String getToTel() {
			return data.consigneePhone;
		}

		@Override
		public String getTime() {
			return "api_no_return";
		}

		@Override
		public boolean isActionFinished(ActionType type) {
			String t = map.get(type);
			for (OrderTaskStateVo item : data.list) {
				if (t.equals(item.type)) {
					return item.state.equals("1");
				}
			}
			return false;
		}

		@Override
		public int getPicCount(ActionType type) {
			String t = map.get(type);
			for (OrderTaskStateVo item : data.list) {
				if (t.equals(item.type)) {
					return Integer.valueOf(item.picCounts);
				}
			}
			return 0;
		}

		@Override
		public String getActionId(ActionType type) {
			String t = map.get(type);
			for (OrderTaskStateVo item : data.list) {
				if (t.equals(item.type)) {
					return item.id;
				}
			}
			return null;
		}
	}

	protected static final int CODE_PICK_IMG = 1;
	protected static final int CODE_TAKE_PHOTO = 2;
	protected static final int CODE_CROP = 3;
	protected String imgPath = null;

	protected void popOption() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final CharSequence[] OPTIONS = new String[] { "拍照", "相册", "取消" };
		builder.setItems(OPTIONS, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					takePhoto();
					break;
				case 1:
					pickAPicture();
					break;
				case 2:
					break;
				default:
					break;
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * The returned path is kept in imgPath because the camera result intent is not read for the
	 * file location.
	 */
	protected void takePhoto() {
		imgPath = ImagesUtils.takePhoto(this, CODE_TAKE_PHOTO);
	}

	private void pickAPicture() {
		ImagesUtils.pickAPicture(this, CODE_PICK_IMG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			String path;
			switch (requestCode) {
			case CODE_PICK_IMG:
				Uri selectedImageUri = data.getData();
				path = ImagesUtils.getRealPathFromURI(this, selectedImageUri);
				new ProcessImg().execute(picIndex, path);
				break;
			case CODE_TAKE_PHOTO:
				new ProcessImg().execute(picIndex, imgPath);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Resizes and compresses off the UI thread behind a progress dialog, then starts the upload
	 * back on the UI thread.
	 */
	private class ProcessImg extends AsyncTask<Object, Void, Object[]> {
		ProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			dlg = ProgressDialog.show(Execute.this, "", "稍等...");
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected Object[] doInBackground(Object... params) {
			// Parameters must be passed as (Integer slot index, String file path), matching the
			// execute calls in onActivityResult.
			int index = (int) params[0];
			String path = (String) params[1];
			String path_s = ImagesUtils.resizeAndCompress(path);
			return new Object[] { index, path_s };
		}

		@Override
		protected void onPostExecute(Object[] result) {
			// The dialog is dismissed before uploading, and the compressed path, not the original,
			// is what gets uploaded.
			dlg.dismiss();
			int index = (int) result[0];
			String path_s = (String) result[1];
			Execute.this.uploadImg(index, path_s);
		}
	}

	/** 当前拍照对应的图片位置 */
	private int picIndex = 0;

	/**
	 * Reads the whole file into memory and returns it as Base64 text; returns null if the file is
	 * missing or cannot be read, and closeQuietly also copes with a stream that never opened.
	 */
	public static String file2Base64String(String filePath) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
			byte[] data = IOUtils.toByteArray(in);
			return Base64.encodeToString(data, Base64.DEFAULT);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(in);
		}
		return null;
	}

	/**
	 * Passes the compressed file to the base class upload.
	 */
	private void uploadImg(int index, String path) {
		super.uploadImgToAliyun(path);
	}

	@Override
	protected void saveUrlToOurServer(String local_path, String url) {
		String taskid = "";
		switch (picIndex) {
		case 0:
			taskid = (String) count0.getTag();
			break;
		case 1:
			taskid = (String) count1.getTag();
			break;
		case 2:
			taskid = (String) count2.getTag();
			break;
		case 3:
			// Slots 3 to 5 also show the local file as a preview before the URL is saved.
			Bitmap bmp = BitmapFactory.decodeFile(local_path);
			img0.setImageBitmap(bmp);
			taskid = (String) count3.getTag();
			break;
		case 4:
			bmp = BitmapFactory.decodeFile(local_path);
			img1.setImageBitmap(bmp);
			taskid = (String) count3.getTag();
			break;
		case 5:
			bmp = BitmapFactory.decodeFile(local_path);
			img2.setImageBitmap(bmp);
			taskid = (String) count3.getTag();
			break;

		default:
			break;
		}
		JSONObject jo = new JSONObject();
		jo.put("orderTaskId", taskid);
		jo.put("url", url);
		ApiCaller.call(this, "order/task/saveTaskPicUrl", jo,
				new ApiCaller.AHandler(this, true, Res.class, true, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						load();
					}
				}, null, "上传图片成功") {
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras decide whether to offer an SMS to the given mobile quoting the waybill number;
		// the SMS is sent only if the user confirms.
		boolean ask = getIntent().getBooleanExtra(UniqueKey.ASK_SEND_SMS.toString(), false);
		final String to_mobile = getIntent().getStringExtra(UniqueKey.SMS_TO_MOBILE.toString());
		final String No = getIntent().getStringExtra(UniqueKey.YUANDN_NO.toString());
		if (ask) {
			DialogUtil.inform(this, "短信通知车主？", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Utils.sendSms(Execute.this, to_mobile, "我已经接受了你的任务，运单号：" + No);
				}
			}, null);
		}
		// Runs right away rather than after the SMS dialog, so the detail loads whatever the
		// answer.
		load();
	}

	/**
	 * Requests the task detail using the waybill number and id and the driver id from the intent,
	 * plus the stored app phone number.
	 */
	private void load() {
		JSONObject jo = new JSONObject();
		String No = getIntent().getStringExtra(UniqueKey.YUANDN_NO.toString());
		String id = getIntent().getStringExtra(UniqueKey.YUANDN_ID.toString());
		jo.put("orderVehicleDriverId", getIntent().getStringExtra(UniqueKey.DUMMY_ID.toString()));

		jo.put("wayBillNo", No);
		jo.put("wayBillId", id);
		jo.put("phonenum", mgr.getString(UniqueKey.APP_MOBILE, null));
		ApiCaller.call(this, "order/task/getOrderTaskDetail", jo, new ApiCaller.AHandler(this, true, Res1.class,
				true, null, null, null) {
			/** 任务已完成时返回上一页，否则刷新界面 */
			@Override
			protected void onOk(IResponse r) {
				Res1 r1 = (Res1) r;
				// Once FINISH is done the screen returns RESULT_OK and closes, so paint() runs
				// only while the task is open.
				if (r1.isActionFinished(ActionType.FINISH)) {
					setResult(RESULT_OK);
					onBackPressed();
				} else {
					paint(r1);
				}
			};
		});
	}

	/**
	 * Refreshes texts, stores task ids as tags for later requests, and enables only actions still
	 * possible.
	 */
	private void paint(Res1 r) {
		who.setText(r.getToWho());
		txt_addr.setText(r.getToAddr());
		txt_cargo_info.setText(r.getCargoInfo());

		count0.setText(r.getPicCount(ActionType.PHOTO_FAULT) + "/" + PHOTO_LIMTI);
		count1.setText(r.getPicCount(ActionType.PHOTO_ACCIDENT) + "/" + PHOTO_LIMTI);
		count2.setText(r.getPicCount(ActionType.PHOTO_JAM) + "/" + PHOTO_LIMTI);
		count3.setText(r.getPicCount(ActionType.PHOTO_RECEIPT) + "/" + PHOTO_LIMTI);

		tel.setTag(r.getToTel());
		count0.setTag(r.getActionId(ActionType.PHOTO_FAULT));
		count1.setTag(r.getActionId(ActionType.PHOTO_ACCIDENT));
		count2.setTag(r.getActionId(ActionType.PHOTO_JAM));
		count3.setTag(r.getActionId(ActionType.PHOTO_RECEIPT));

		btn_load.setTag(r.getActionId(ActionType.LOAD));
		btn_depart.setTag(r.getActionId(ActionType.DEPART));
		btn_unload.setTag(r.getActionId(ActionType.UNLOAD));
		btn_finish.setTag(r.getActionId(ActionType.FINISH));

		// For example a count of 2 keeps the button enabled, while 3 disables it.
		photo0.setEnabled(r.getPicCount(ActionType.PHOTO_FAULT) < PHOTO_LIMTI);
		photo1.setEnabled(r.getPicCount(ActionType.PHOTO_ACCIDENT) < PHOTO_LIMTI);
		photo2.setEnabled(r.getPicCount(ActionType.PHOTO_JAM) < PHOTO_LIMTI);
		photo3.setEnabled(r.getPicCount(ActionType.PHOTO_RECEIPT) < PHOTO_LIMTI);

		// Completed steps are disabled so they cannot be posted again.
		btn_load.setEnabled(!r.isActionFinished(ActionType.LOAD));
		btn_depart.setEnabled(!r.isActionFinished(ActionType.DEPART));
		btn_unload.setEnabled(!r.isActionFinished(ActionType.UNLOAD));
		btn_finish.setEnabled(!r.isActionFinished(ActionType.FINISH));
	}
}
