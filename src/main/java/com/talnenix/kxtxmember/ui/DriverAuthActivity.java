/*
 * A driver enters a name, plate number, vehicle model and length, a city/out-of-town switch and
 * four document photos, and the form is sent to the app server for review. initPages reads a JSON
 * review record from the intent extras into Res2 and pre-fills the form, and the AUTHED extra
 * locks it. Tapping a photo sets picIndex and opens a camera-or-gallery dialog. onActivityResult
 * passes the chosen file to one of four AsyncTasks, which compress it, store the path in
 * imgPath0..3 and show a thumbnail. summitAndAuth checks the fields, base64-encodes the photos and
 * posts one JSON field.
 */
package com.talnenix.kxtxmember.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.searchcar.ChooseModelLen;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.ImageDownloader;
import com.talnenix.kxtxmember.util.ImagesUtils;
import com.talnenix.kxtxmember.v2.fragment.MainPage_Jiehuo_Fragment;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

@ContentView(R.layout.layout_driver_auth)
public class DriverAuthActivity extends BaseActivity {

	/**
	 * Intent extra keys: TAG holds the JSON string of a previous review record, and AUTHED holds a
	 * boolean that locks the form.
	 */
	public static final String TAG = "DRIVER_AUTH";
	public static final String AUTHED = "AUTHED";

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.name)
	private EditText name;// 姓名
	@ViewInject(R.id.carNum)
	private EditText carNum;// 车牌号
	@ViewInject(R.id.type)
	private EditText type;// 车型
	@ViewInject(R.id.shenfenzheng)
	private ImageView shenfenzheng;// 上传身份证
	@ViewInject(R.id.jiazhao)
	private ImageView jiazhao;// 上传驾照
	@ViewInject(R.id.xingshizheng)
	private ImageView xingshizheng;// 上传行驶证
	@ViewInject(R.id.chetou)
	private ImageView chetou;// 上传车头照
	@ViewInject(R.id.authInfo)
	private TextView authInfo;// 审核信息
	@ViewInject(R.id.summit)
	private Button summit;// 提交按钮
	@ViewInject(R.id.switchBtn)
	private ToggleButton switchBtn; // 运作区域切换按钮
	@ViewInject(R.id.txt_skip)
	private TextView txt_skip;// 跳过按钮
	/**
	 * Parsed from the TAG extra; appre holds the submitted data, and type holds the overall review
	 * result.
	 */
	private MainPage_Jiehuo_Fragment.Res2 res;// 认证信息
	private CustomProgressDialog longDlg;
	private ImageDownloader imageDownloader;// 图片加载工具类
	private String response;
	/**
	 * When true, the text fields and switch are disabled and the submit and skip buttons are
	 * hidden.
	 */
	boolean authed; // 认证成功不可修改

	@Override
	public void initPages() {
		// An empty or absent string skips all pre-filling, so isFirstLogin keeps its default of
		// true.
		response = getIntent().getExtras().getString(TAG);
		authed = getIntent().getBooleanExtra(AUTHED, false);

		imageDownloader = new ImageDownloader(this);
		back.setOnClickListener(this);
		longDlg = CustomProgressDialog.createDialog(this, 1);
		longDlg.setMessage("正在提交");
		// Photo, vehicle-type and skip listeners are attached only in this branch, so in authed
		// mode tapping a photo does nothing.
		if (!authed) {
			shenfenzheng.setOnClickListener(this);
			jiazhao.setOnClickListener(this);
			xingshizheng.setOnClickListener(this);
			chetou.setOnClickListener(this);
			type.setOnClickListener(this);
			txt_skip.setOnClickListener(this);
			// 读取账户中保存的用户名
			name.setText(new AccountMgr(mContext).getVal(
					UniqueKey.APP_USER_NAME, ""));
		}
		// 认证成功不可修改信息
		else {
			name.setEnabled(false);
			carNum.setEnabled(false);
			type.setEnabled(false);
			switchBtn.setEnabled(false);
			summit.setVisibility(View.GONE);
			txt_skip.setVisibility(View.GONE);

		}

		if (response != null && !response.equals("")) {
			res = JSON.parseObject(response, MainPage_Jiehuo_Fragment.Res2.class);
			// Both appre and type must be present to pre-fill; otherwise the screen is treated as
			// a first submission and summitAndAuth will demand photos.
			if (res.appre != null && res.type != null) {

				// With isFirstLogin false, a resubmission may go through without new driver's
				// licence or front photos.
				isFirstLogin = false;

				// appre.type "0" shows the pending text and hides submit, and any other value
				// shows the rejected text. The check on res.type runs afterwards and overwrites
				// the text, so with appre.type "0" and type "1" the passed text shows and submit
				// stays hidden.
				if (res.appre.type.equals("0"))
				{
					authInfo.setText("你的信息尚未审核，请耐心等待");
					summit.setVisibility(View.GONE);
				}
				else
					authInfo.setText("你的信息未通过审核，请重新上传");

				if (res.type.equals("1"))
					authInfo.setText("您已通过审核");

				name.setText(res.appre.name);
				carNum.setText(res.appre.carNum);// 车牌号
				// isCity "0" checks the switch, matching the listener below, which maps checked to
				// "0".
				if (res.appre.isCity.equals("0"))
					switchBtn.setChecked(true);
				else
					switchBtn.setChecked(false);
				// Model and length are joined with a single space, and summitAndAuth splits them
				// again at the first space; for example "厢式 9.6米" gives carModel "厢式" and carLong
				// "9.6米".
				type.setText(res.appre.carModel + " " + res.appre.carLong);// 车型
				modellenName = res.appre.carModel + " " + res.appre.carLong;// 车型
				modelCode = res.appre.vehicleModel;
				lenCode = res.appre.vehicleLong;
				vehicleId = res.appre.vehicleId;

				// An empty URL shows the placeholder drawable. A null field throws on equals, and
				// the catch then skips every image after it in this block without closing the
				// screen.
				try {
					// 加载已上传的图片
					if (!res.appre.identityNum.equals(""))
						imageDownloader.download(res.appre.identityNum,
								shenfenzheng);
					else
						shenfenzheng.setImageDrawable(getResources().getDrawable(R.drawable.photo));
					if (!res.appre.driverLicense.equals(""))
						imageDownloader.download(res.appre.driverLicense,
								jiazhao);
					else
						jiazhao.setImageDrawable(getResources().getDrawable(R.drawable.photo));
					if (!res.appre.drivingNum.equals(""))
						imageDownloader.download(res.appre.drivingNum,
								xingshizheng);
					else
						xingshizheng.setImageDrawable(getResources().getDrawable(R.drawable.photo));
					if (!res.appre.imgUrl.equals(""))
						imageDownloader.download(res.appre.imgUrl, chetou);
					else
						chetou.setImageDrawable(getResources().getDrawable(R.drawable.photo));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				authInfo.setText("请上传认证信息");
				isFirstLogin = true;
			}
		}

		// Checked maps to "0" and unchecked to "1"; only switch changes made after this listener
		// is attached update isCityDispatch.
		switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isCityDispatch = "0";
				} else {
					isCityDispatch = "1";
				}
			}
		});

	}

	/**
	 * Photo slot for the pending camera or gallery result: 0 ID card, 1 driver's licence, 2
	 * vehicle licence, 3 front photo. onClickListener sets it before popOption.
	 */
	private int picIndex = 0;
	/**
	 * Request codes passed to ImagesUtils and matched again in onActivityResult.
	 */
	protected static final int CODE_PICK_IMG = 1;
	protected static final int CODE_TAKE_PHOTO = 2;
	protected static final int CODE_CROP = 3;

	/**
	 * 弹出拍照选项
	 */
	protected void popOption() {
		// Option 0 takes a photo and option 1 opens the gallery; option 2 falls into default,
		// which only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		CharSequence[] OPTIONS = { "拍照", "相册", "取消" };

		builder.setItems(OPTIONS, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// take photo
					takePhoto();
					break;
				case 1:
					// pick from gallery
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

	// 各个图片的路径
	protected String imgPath0 = null;
	/**
	 * Each path stays null until that slot's compression task finishes, and it is then replaced by
	 * the compressed file's path.
	 */
	protected String imgPath1 = null;
	protected String imgPath2 = null;
	protected String imgPath3 = null;
	// Camera target path of the photo being taken, read back when the camera result comes in.
	private String photoPath = null;

	/**
	 * All four cases make the same call, and picIndex decides the target slot later in
	 * onActivityResult.
	 */
	protected void takePhoto() {
		switch (picIndex) {
		case 0:
			// The camera result intent carries no path, so the target path is kept in photoPath
			// and read back in onActivityResult.
			photoPath = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
			break;
		case 1:
			photoPath = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
			break;
		case 2:
			photoPath = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
			break;
		case 3:
			photoPath = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
			break;
		}
	}

	/**
	 * The gallery result comes back as a content URI in data, which onActivityResult turns into a
	 * file path.
	 */
	private void pickAPicture() {
		ImagesUtils.pickAPicture(this, null, CODE_PICK_IMG);
	}

	/**
	 * Vehicle selection state is filled from the previous review record or from the ChooseModelLen
	 * result; vehicleId comes only from the record.
	 */
	String modelCode = "";
	String lenCode = "";
	String modellenName = "";
	String vehicleId = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled results return here, leaving picIndex, the photo paths and the vehicle fields
		// unchanged.
		if (RESULT_OK != resultCode)
			return;

		// ChooseModelLen returns display text, model code and length code. The display text needs
		// a space for the split in summitAndAuth.
		if (UniqueKey.CAR_MODEL_LEN.ordinal() == requestCode) {
			// 回显数据
			String modelLen = data.getStringExtra(ExtraKeys.MODEL_LEN.toString());
			modellenName = modelLen;

			modelCode = data.getStringExtra(ExtraKeys.MODEL_CODE.toString());
			lenCode = data.getStringExtra(ExtraKeys.LEN_CODE.toString());
			type.setText(modelLen);
		}

		switch (requestCode) {
		case CODE_PICK_IMG:// 在相册中选取
			Uri selectedImageUri = data.getData();
			// The content URI is resolved to a filesystem path, because the compression task reads
			// a path.
			String path = ImagesUtils.getRealPathFromURI(this,
					selectedImageUri);

			// picIndex picks the task, and each task writes its own imgPath field and ImageView.
			if (0 == picIndex) {
				new ProcessImg0().execute(path);
			} else if (1 == picIndex) {
				new ProcessImg1().execute(path);
			} else if (2 == picIndex) {
				new ProcessImg2().execute(path);
			} else if (3 == picIndex) {
				new ProcessImg3().execute(path);
			}
			break;
		case CODE_TAKE_PHOTO:// 拍照获取
			// photoPath was stored by takePhoto when the camera was launched.
			if (0 == picIndex) {
				new ProcessImg0().execute(photoPath);
			} else if (1 == picIndex) {
				new ProcessImg1().execute(photoPath);
			} else if (2 == picIndex) {
				new ProcessImg2().execute(photoPath);
			} else if (3 == picIndex) {
				new ProcessImg3().execute(photoPath);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 将文件转成base64 字符串
	 * 
	 * @param path
	 *            文件路径
	 * @return base64 字符串，读取失败时为 null
	 */

	private String file2Base64String(String path) {
		// The whole file is read into memory and encoded with Base64.DEFAULT, which inserts line
		// breaks. On any read failure the method returns null, and that null is then put into the
		// JSON.
		FileInputStream inputFile = null;
		try {
			inputFile = new FileInputStream(path);
			String base64 = Base64.encodeToString(
					IOUtils.toByteArray(inputFile), Base64.DEFAULT);
			return base64;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// closeQuietly also handles the null stream left when opening the file failed.
			IOUtils.closeQuietly(inputFile);
		}
		return null;
	}

	/**
	 * Cleared only when a previous review record is parsed in initPages.
	 */
	private boolean isFirstLogin = true;
	/**
	 * Default "0" matches a checked switch and is sent unless the user toggles the switch.
	 */
	private String isCityDispatch = "0";

	/**
	 * 提交认证资料
	 */
	private void summitAndAuth() {

		// Checks run in order (name, plate, vehicle type); the first failure shows a toast and
		// stops the submission.
		if (name.getText().toString().trim().equals("")) {
			Toast.makeText(mContext, "请填写姓名！", Toast.LENGTH_LONG).show();
			return;
		} else if (carNum.getText().toString().trim().equals("")) {
			Toast.makeText(mContext, "请填写车牌号！", Toast.LENGTH_LONG).show();
			return;
		} else if (TextUtils.isEmpty(type.getText().toString())) {
			Toast.makeText(mContext, "请选择车型车长！", Toast.LENGTH_LONG).show();
			return;
		} else {
			// 组装数据提交

			JSONObject jo = new JSONObject();
			// The user id is read from the account store kept by the base class.
			jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));

			jo.put("name", name.getText().toString().trim());
			jo.put("carNum", carNum.getText().toString().trim());
			// If modellenName has no space, indexOf gives -1, carLong becomes the whole string and
			// the carModel substring(0, -1) throws.
			jo.put("carLong", modellenName.substring(
					modellenName.indexOf(" ") + 1, modellenName.length()));
			jo.put("carModel",
					modellenName.substring(0, modellenName.indexOf(" ")));
			jo.put("vehicleLong", lenCode);
			jo.put("vehicleModel", modelCode);
			jo.put("vehicleId", vehicleId);

			jo.put("isCity", isCityDispatch);

			try {
				// An unset slot is sent as an empty string, while a failed read is sent as null.
				if (imgPath3 != null)
					jo.put("imgUrl", file2Base64String(imgPath3));
				else
					jo.put("imgUrl", "");// 车头照
			} catch (Exception e) {
				jo.put("imgUrl", "");// 车头照
			}

			try {
				if (imgPath1 != null)
					jo.put("driverLicense", file2Base64String(imgPath1));
				else
					jo.put("driverLicense", "");// 驾驶证
			} catch (Exception e) {
				jo.put("driverLicense", "");// 驾驶证
			}

			// 首次登陆（未注认证信息）必须填写信息
			if (isFirstLogin) {
				if (imgPath1 == null) {
					Toast.makeText(mContext, "请将驾驶证、行驶证拍照上传！",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (imgPath3 == null) {
					Toast.makeText(mContext, "请上传车头照片！", Toast.LENGTH_LONG)
							.show();
					return;
				}
			}

			AsyncHttpClient client = new AsyncHttpClient();
			// Timeout in milliseconds, that is 100 seconds.
			client.setTimeout(100000);

			String url = new HttpConstant().getAppSvrAddr()
					+ "/appreview/inserReview";

			RequestParams params = new RequestParams();
			try {
				// The whole JSON payload, images included, goes as a single form field named data.
				params.put("data", jo.toJSONString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Both callbacks dismiss this dialog.
			longDlg.show();
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int i, Header[] headers, byte[] bytes) {
					// The bytes are decoded with the platform default charset.
					String response = new String(bytes);
					longDlg.dismiss();
					try {
						Log.i("mytest", response);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					try {
						// On success the activity shows a toast and finishes; otherwise the
						// server's msg is shown in a dialog. Parse errors are only logged after
						// the dialog is dismissed.
						MainPage_Jiehuo_Fragment.Res2 r = JSON.parseObject(response,
								MainPage_Jiehuo_Fragment.Res2.class);
						if (r.success) {
							Toast.makeText(mContext, "提交审核成功，请耐心等待验证",
									Toast.LENGTH_LONG).show();
							finish();
						} else
							DialogUtil.inform(DriverAuthActivity.this, r.msg);
					} catch (Exception e) {
						longDlg.dismiss();
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(int i, Header[] headers, byte[] bytes,
						Throwable throwable) {
					longDlg.dismiss();
					// Called for any failed request, so the timeout message also appears for error
					// statuses.
					toast("请求超时，请检查网络重试");
				}
			});

		}
	}

	/**
	 * Plain holder whose three fields are all strings.
	 */
	public static class Res1 {
		public String success;
		public String msgcode;
		public String msg;
	}

	@Override
	public void onClickListener(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.summit:
			summitAndAuth();
			break;
		case R.id.type: // 绑定车型车长
			Intent intent = new Intent(this, ChooseModelLen.class);
			startActivityForResult(intent, UniqueKey.CAR_MODEL_LEN.ordinal());
			break;
		case R.id.chetou: // 绑定车头照片
			picIndex = 3;
			popOption();
			break;
		case R.id.txt_skip:
			onBackPressed();
			break;
		case R.id.shenfenzheng:
			picIndex = 0;
			popOption();
			break;
		case R.id.jiazhao:
			picIndex = 1;
			popOption();
			break;
		case R.id.xingshizheng:
			picIndex = 2;
			popOption();
			break;
		}
	}

	/**
	 * 身份证缩略图
	 */
	private class ProcessImg0 extends AsyncTask<String, Void, String> {

		CustomProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread and shows a blocking dialog while the image is compressed.
			dlg = CustomProgressDialog.createDialog(DriverAuthActivity.this, 1);
			dlg.setMessage("正在压缩图片");
			dlg.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread; resizeAndCompress returns the path of the compressed copy.
			return ImagesUtils.resizeAndCompress(params[0], null);
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread, so imgPath0 and the view are updated there; if the file
			// cannot be decoded, bmp is null and the view is cleared.
			dlg.dismiss();
			imgPath0 = result;
			Bitmap bmp = BitmapFactory.decodeFile(imgPath0);
			shenfenzheng.setImageBitmap(bmp);
		}
	}

	/**
	 * 驾驶证缩略图
	 */
	private class ProcessImg1 extends AsyncTask<String, Void, String> {

		CustomProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			dlg = CustomProgressDialog.createDialog(DriverAuthActivity.this, 1);
			dlg.setMessage("正在压缩图片");
			dlg.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected String doInBackground(String... params) {
			// Same worker-thread compression, here for the driver's licence slot.
			return ImagesUtils.resizeAndCompress(params[0], null);
		}

		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();
			// Used by summitAndAuth as driverLicense and required on first submission.
			imgPath1 = result;
			Bitmap bmp = BitmapFactory.decodeFile(imgPath1);
			jiazhao.setImageBitmap(bmp);
		}
	}

	/**
	 * 行驶证缩略图
	 */
	private class ProcessImg2 extends AsyncTask<String, Void, String> {

		CustomProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			dlg = CustomProgressDialog.createDialog(DriverAuthActivity.this, 1);
			dlg.setMessage("正在压缩图片");
			dlg.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected String doInBackground(String... params) {
			// Same worker-thread compression, here for the vehicle licence slot.
			return ImagesUtils.resizeAndCompress(params[0], null);
		}

		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();
			// Stored in imgPath2 and shown in the xingshizheng view.
			imgPath2 = result;
			Bitmap bmp = BitmapFactory.decodeFile(imgPath2);
			xingshizheng.setImageBitmap(bmp);
		}

	}

	/**
	 * 车头照片缩略图
	 */
	private class ProcessImg3 extends AsyncTask<String, Void, String> {

		CustomProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			dlg = CustomProgressDialog.createDialog(DriverAuthActivity.this, 1);
			dlg.setMessage("正在压缩图片");
			dlg.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected String doInBackground(String... params) {
			// Same worker-thread compression, here for the front photo slot.
			return ImagesUtils.resizeAndCompress(params[0], null);
		}

		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();
			// Used by summitAndAuth as imgUrl and required on first submission.
			imgPath3 = result;
			Bitmap bmp = BitmapFactory.decodeFile(imgPath3);
			chetou.setImageBitmap(bmp);
		}

	}
}
