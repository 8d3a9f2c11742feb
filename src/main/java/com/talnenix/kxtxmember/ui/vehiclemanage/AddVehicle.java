/*
 * Collects a vehicle's plate, driver phone and name, registration date, model and length, axle
 * choice, expected departure and arrival places and a cab photo, then posts them encrypted to the
 * app server. initPages picks the mode. When a JSON "AddVehicle" extra is present, it parses an
 * existing item, fills the form through paint and locks the plate for an update; otherwise it adds
 * a vehicle. A cab photo travels from camera or gallery through onActivityResult to ProcessImg0,
 * which compresses it off the main thread and hands it to uploadImgToAliyun. The URL given to
 * saveUrlToOurServer is kept in aliBackUrl and sent as carPicture. Station fields are filled
 * either by a city chooser, routed by cityType, or by a location fix, routed by start.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.ui.searchcar.ChooseModelLen;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.ImageDownloader;
import com.talnenix.kxtxmember.util.ImagesUtils;
import com.talnenix.kxtxmember.util.StringUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@ContentView(R.layout.add_vehicle)
@SuppressLint("ClickableViewAccessibility")
public class AddVehicle extends BaseActivity implements DatePickerDialog.OnDateSetListener,
		OnLocationGetListener {
	@ViewInject(R.id.summit)
	private Button summit;
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.carNum)
	private EditText carNum;
	@ViewInject(R.id.driverName)
	private EditText driverName;
	@ViewInject(R.id.carRegisterDate)
	private EditText carRegisterDate;
	@ViewInject(R.id.volume)
	private EditText volume;
	@ViewInject(R.id.weight)
	private EditText weight;
	@ViewInject(R.id.type)
	private EditText type;
	@ViewInject(R.id.carAxle)
	private Spinner carAxle;
	@ViewInject(R.id.beginStation)
	private TextView beginStation;
	@ViewInject(R.id.endStation)
	private TextView endStation;
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.chetou)
	private ImageView chetou;
	@ViewInject(R.id.beginStationLoc)
	private ImageView beginStationLoc;
	@ViewInject(R.id.endStationLoc)
	private ImageView endStationLoc;
	private CustomProgressDialog longDlg;
	/**
	 * Parsed from the launch extra and read only in update mode, by paint and for the id sent on
	 * update.
	 */
	private FragVehicleManage.Res.Item item;
	private String json;
	protected static final String TAG = "AddVehicle";
	private ImageDownloader imageDownloader;
	/**
	 * Stays -1 until a station text is tapped; 1 routes the chooser result to beginStation and 2
	 * routes it to endStation.
	 */
	private int cityType = -1;
	/**
	 * Only ever set to 0, and image results are processed only while it is 0.
	 */
	private int picIndex = 0;
	final protected static int CODE_PICK_IMG = 1;
	final protected static int CODE_TAKE_PHOTO = 2;
	final protected static int CODE_CROP = 3;
	/**
	 * True when the departure locate icon was tapped and false for arrival; onLocationGet reads it
	 * to pick the field to fill.
	 */
	private boolean start;
	/**
	 * Holds the camera's target path first, then the compressed file's path; in add mode it must
	 * be non-empty before submitting.
	 */
	protected String imgPath0 = null;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * An empty value means no uploaded picture URL yet. In update mode, paint preloads the
	 * existing URL, so it is resent unless a new photo replaces it.
	 */
	private String aliBackUrl = "";
	/**
	 * 0 means add and 1 means update; it selects the endpoint, the success text and whether "id"
	 * is sent.
	 */
	private int isUpdateVehicle = 0;

	@Override
	public void initPages() {
		carRegisterDate.setOnClickListener(this);
		back.setOnClickListener(this);
		beginStationLoc.setOnClickListener(this);
		endStationLoc.setOnClickListener(this);
		chetou.setOnClickListener(this);
		summit.setOnClickListener(this);
		imageDownloader = new ImageDownloader(this);
		type.setOnClickListener(this);
		endStation.setOnClickListener(this);
		beginStation.setOnClickListener(this);
		// A parse failure is only printed, so the mode below is still decided by whether the extra
		// string is empty.
		try {
			json = getIntent().getStringExtra("AddVehicle");
			item = JSON.parseObject(json, FragVehicleManage.Res.Item.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(json)) {
			isUpdateVehicle = 0;
			title.setText("添加车辆");
			summit.setText("确认添加");
			carNum.setEnabled(true);

		} else {
			isUpdateVehicle = 1;
			title.setText("修改车辆");
			summit.setText("确认修改");
			carNum.setEnabled(false);
			paint(item);
		}

	}

	private void paint(final FragVehicleManage.Res.Item item) {
		carNum.setText(item.vehicleVo.vehicleNum);
		phone.setText(item.vehicleVo.driverPhone);
		driverName.setText(item.vehicleVo.driverName);
		carRegisterDate.setText(item.vehicleVo.carRegisterDate);
		volume.setText(item.vehicleVo.volume);
		weight.setText(item.vehicleVo.ratedLoad);
		beginStation.setText(item.vehicleVo.expectStreamDepart);
		endStation.setText(item.vehicleVo.expectStreamArrive);
		// Shows the model and length names joined by a space, while the codes are kept apart in
		// modelCode and lenCode, because submit sends the codes and not this text.
		type.setText(item.vehicleVo.vehicleModelName+" "+item.vehicleVo.vehicleLongName);
		modelCode = item.vehicleVo.vehicleModel;
		lenCode = item.vehicleVo.vehicleLong;
		// The spinner position is found by matching the axle name against the R.array.carAxle
		// entries; with no match the spinner keeps its current selection.
		String[] carAlexs = getResources().getStringArray(R.array.carAxle);
		for (int i = 0; i < carAlexs.length; i++) {
			if (carAlexs[i].equals(item.vehicleVo.tandemAxleName)) {
				carAxle.setSelection(i, true);
			}
		}
		if (!TextUtils.isEmpty(item.vehicleVo.carPicture)) {
			aliBackUrl = item.vehicleVo.carPicture;
			imageDownloader.download(item.vehicleVo.carPicture, chetou);
		}else{
			chetou.setImageDrawable(getResources().getDrawable(R.drawable.photo2));
		}
	}

	/**
	 * Runs the checks in order, and the first empty or malformed field shows one message and sends
	 * nothing.
	 */
	private void addVehicle(int isUpdateVehicle) {
		JSONObject jo = new JSONObject();
		if (TextUtils.isEmpty(carNum.getText().toString())) {
			Toast.makeText(mContext, "请填写车牌号！", Toast.LENGTH_LONG).show();
		} else if (!Utils.IsVehicleNum(carNum.getText().toString())) {
			toast("车牌号输入不正确");
		} else if (TextUtils.isEmpty(phone.getText().toString())) {
			Toast.makeText(mContext, "请填写随车电话！", Toast.LENGTH_LONG).show();
		} else if (!ClassPathResource.isMobileNO(phone.getText().toString())) {
			toast("随车电话格式不对");
		} else if (TextUtils.isEmpty(driverName.getText().toString())) {
			Toast.makeText(mContext, "请填写司机姓名！", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(carRegisterDate.getText().toString())) {
			Toast.makeText(mContext, "请选择车辆注册日期！", Toast.LENGTH_LONG).show();
		}  else if (TextUtils.isEmpty(type.getText().toString())) {
			Toast.makeText(mContext, "请选择车型车长！", Toast.LENGTH_LONG).show();
		}else {
			// Only a new vehicle needs a photo: a local path shows one was chosen, and an empty
			// aliBackUrl means its upload has not yet returned a URL.
			if(isUpdateVehicle==0){
			if (TextUtils.isEmpty(imgPath0)) {
				Toast.makeText(mContext, "请上传车头照片！", Toast.LENGTH_LONG).show();
				return;
			}
			if (TextUtils.isEmpty(aliBackUrl)) {
				Toast.makeText(mContext, "正在上传照片请稍后重试！", Toast.LENGTH_LONG)
						.show();
				return;
			}
			}
			if(isUpdateVehicle==1){
				jo.put("id", item.vehicleVo.id);
			}
			jo.put("ownerPhone", mgr.getVal(UniqueKey.APP_MOBILE));
			jo.put("driverPhone", phone.getText().toString().trim());
			jo.put("vehicleNum", carNum.getText().toString().trim());
			jo.put("driverName", driverName.getText().toString().trim());
			jo.put("carRegisterDate", carRegisterDate.getText().toString());
			jo.put("volume", volume.getText().toString().trim());
			jo.put("ratedLoad", weight.getText().toString().trim());
			jo.put("vehicleLong",lenCode);
			jo.put("vehicleModel", modelCode);
			// Position 0 is sent as an empty string and any other position as its index, so
			// position 2 is sent as "2".
			jo.put("tandemAxle", carAxle.getSelectedItemPosition() == 0 ? "": carAxle.getSelectedItemPosition() + "");
			jo.put("expectStreamDepart", beginStation.getText().toString());
			jo.put("expectStreamArrive", endStation.getText().toString());
			jo.put("carPicture", aliBackUrl);
			AsyncHttpClient client = new AsyncHttpClient();
			String url ="";
			if(isUpdateVehicle==1){
				url = new HttpConstant().getAppSvrAddr() + "/trunk/updateVehicle";
			}else{
				url = new HttpConstant().getAppSvrAddr() + "/trunk/insertVehicle";
			}
			// The whole JSON is encrypted into the single "data" form field; an exception here is
			// only printed and not rethrown.
			RequestParams params = new RequestParams();
			try {
				params.put("data",
						EncryptionUtil.encrypt(jo.toJSONString()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// The progress dialog is created on first use and is shared with the location
			// requests.
			if (longDlg == null) {
				initDig();
			}
			if (!longDlg.isShowing()) {
				longDlg.show();
			}
			client.post(url,
					params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] bytes) {
							// The body is encrypted, so it is decrypted before being parsed into
							// ResNew. On ok() the screen returns RESULT_OK and finishes; otherwise
							// the server's msg is shown and the form stays open.
							String response = new String(bytes);
							longDlg.dismiss();
							Log.i("mytest", response);

							try {
								ResNew r = JSON.parseObject(
										EncryptionUtil.descrypt(response),
										ResNew.class);
								Log.i("mytest",
										EncryptionUtil.descrypt(response));
								if (r.ok()) {
									if(isUpdateVehicle==1){
										Toast.makeText(mContext, "修改车辆成功！",
												Toast.LENGTH_LONG).show();
									}else{
									Toast.makeText(mContext, "添加车辆成功！",
											Toast.LENGTH_LONG).show();
									}
									setResult(RESULT_OK);
									finish();
								} else {
									DialogUtil.inform(AddVehicle.this, r.msg);
								}
							} catch (Exception e) {
								longDlg.dismiss();
								toast("服务器返回异常，请刷新列表确认是否保存成功");
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] bytes, Throwable throwable) {
							// Reached on network errors and on non-2xx replies alike.
							longDlg.dismiss();
							toast("请求超时，请检查网络重试");
						}
					});
		}
	}

	private void initDig() {
		longDlg = CustomProgressDialog.createDialog(this, 1);
		longDlg.setMessage("正在提交");
	}

	@Override
	protected void saveUrlToOurServer(String url) {
		// The parent's handling is kept; the URL is then stored so the next submit can send it.
		super.saveUrlToOurServer(url);
		aliBackUrl = url;
	}

	protected void popOption() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final CharSequence[] OPTIONS = { "拍照", "相册", "取消" };
		// Index 0 opens the camera and 1 the gallery, while "取消" at index 2 falls through to
		// default and does nothing.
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
				default:
					break;
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	protected void takePhoto() {
		// The returned path is kept because the CODE_TAKE_PHOTO branch compresses imgPath0 instead
		// of reading the result intent.
		imgPath0 = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
	}

	private void pickAPicture() {
		ImagesUtils.pickAPicture(this, null, CODE_PICK_IMG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers change nothing.
		if (RESULT_OK == resultCode) {
			// Code 200 is the city chooser shared by both stations, and cityType set at launch
			// decides which station receives the text.
			if (200 == requestCode && RESULT_OK == resultCode) {
				String provinceCity = data.getStringExtra("PRO_CITY_AREA");
				if (cityType == 1) {
					beginStation.setText(provinceCity);
				} else if (cityType == 2) {
					endStation.setText(provinceCity);
				}
			}else if(UniqueKey.CAR_MODEL_LEN.ordinal() == requestCode){
				String modelLen = data.getStringExtra(ExtraKeys.MODEL_LEN.toString());
				modelCode = data.getStringExtra(ExtraKeys.MODEL_CODE.toString());
				lenCode = data.getStringExtra(ExtraKeys.LEN_CODE.toString());
				type.setText(modelLen);
			}
			switch (requestCode) {
			case CODE_PICK_IMG:
				// The gallery URI is turned into a file path before compression.
				Uri selectedImageUri = data.getData();
				String path = ImagesUtils.getRealPathFromURI(this,
						selectedImageUri);
				if (picIndex == 0) {
					new ProcessImg0().execute(path);
				}
				break;
			case CODE_TAKE_PHOTO:
				if (picIndex == 0) {
					new ProcessImg0().execute(imgPath0);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows a blocking dialog, compresses on a background thread, then swaps imgPath0 for the
	 * compressed file, previews it and starts the upload. aliBackUrl is therefore only filled
	 * after this task has finished.
	 */
	private class ProcessImg0 extends AsyncTask<String, Void, String> {
		CustomProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			dlg = CustomProgressDialog.createDialog(AddVehicle.this, 1);
			dlg.setMessage("正在压缩图片");
			dlg.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected String doInBackground(String... params) {
			String path = ImagesUtils.resizeAndCompress(params[0], null);
			return path;
		}

		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();
			imgPath0 = result;
			Bitmap bmp = BitmapFactory.decodeFile(imgPath0);
			chetou.setImageBitmap(bmp);
			uploadImgToAliyun(imgPath0);
		}
	}

	private void pickDate() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(mContext, this, year,
				month, day);
		DatePicker datePicker = dialog.getDatePicker();
		// The maximum is today's date, so a future registration date cannot be picked.
		c.set(year, month, day, 0, 0, 0);
		long time = c.getTimeInMillis();
		datePicker.setMaxDate(time);
		dialog.show();
	}

	private LocationHelper locationHelper = new LocationHelper();

	@Override
	protected void onDestroy() {
		// Stops any pending location request before the activity goes away.
		locationHelper.stop();
		super.onDestroy();
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		// DatePicker months are zero-based and there is no zero padding, so month 0 and day 5 give
		// "year-1-5".
		carRegisterDate.setText(year + "-" + (month + 1) + "-" + day);
	}

	@Override
	public void onClickListener(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.summit:
			addVehicle(isUpdateVehicle);
			break;
		case R.id.type:
			startActivityForResult(
					new Intent(this, ChooseModelLen.class),
					UniqueKey.CAR_MODEL_LEN.ordinal());
			break;
		case R.id.carRegisterDate:
			pickDate();
			break;
		case R.id.beginStationLoc:
			if (longDlg == null) {
				initDig();
			}
			if (!longDlg.isShowing()) {
				longDlg.show();
			}
			// The dialog stays up until onLocationGet cancels it.
			locationHelper.request(this, this);
			start = true;
			break;
		case R.id.beginStation:
			// cityType is set before the launch because both station fields share request code
			// 200.
			cityType = 1;
			Intent intent = new Intent(this, ChooseCity.class);
			intent.putExtra("CITY_NAME", true);
			startActivityForResult(intent, 200);
			break;
		case R.id.endStationLoc:
			if (longDlg == null) {
				initDig();
			}
			if (!longDlg.isShowing()) {
				longDlg.show();
			}
			start = false;
			locationHelper.request(this, this);
			break;
		case R.id.endStation:
			cityType = 2;
			Intent cityIntent = new Intent(AddVehicle.this, ChooseCity.class);
			cityIntent.putExtra("CITY_NAME", true);
			startActivityForResult(cityIntent, 200);
			break;
		case R.id.chetou:
			picIndex = 0;
			popOption();
			break;
		default:
			break;
		}
	}
	String modelCode="";
	String lenCode="";
	@Override
	public void onLocationGet(int ecode, AMapLocation location) {
		// An ecode of 0 is a successful fix. If province, city and district are all empty, the
		// field is left unchanged. A city name ending in "市" loses that last character, so
		// province P, city "AB市" and district D give "P AB D".
		if (ecode == 0) {
			String province = location.getProvince();
			String city = location.getCity();
			String district = location.getDistrict();
			if (longDlg.isShowing()) {
				longDlg.cancel();
			}
			// start: fill the departure station, otherwise the arrival station
			if (start) {

				if (StringUtils.IsEmptyOrNullString(province)
						&& StringUtils.IsEmptyOrNullString(district)
						&& StringUtils.IsEmptyOrNullString(city)) {

				} else {
					if (city.length() >= 2 && city.endsWith("市")) {
						beginStation.setText(province + " "
								+ city.substring(0, city.length() - 1) + " "
								+ district);
					} else {
						beginStation.setText(province + " " + city + " "
								+ district);
					}
				}
			} else {
				if (StringUtils.IsEmptyOrNullString(province)
						&& StringUtils.IsEmptyOrNullString(district)
						&& StringUtils.IsEmptyOrNullString(city)) {
				} else {
					if (city.length() >= 2 && city.endsWith("市")) {
						endStation.setText(province + " "
								+ city.substring(0, city.length() - 1) + " "
								+ district);
					} else {
						endStation.setText(province + " " + city + " "
								+ district);
					}

				}
			}
		} else if (longDlg != null && longDlg.isShowing()) {
			longDlg.cancel();
		}

	}
}
