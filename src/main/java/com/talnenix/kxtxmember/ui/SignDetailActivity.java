/*
 * Shows one waybill that is waiting to be signed for and sends the sign request for it. onCreate
 * binds the views, reads the order extras, starts a location request and loads the waybill detail.
 * The detail reply is stored in bean and drawn by paintData. When ReturnQuantity is not "0", a
 * receipt photo from the camera or gallery is required; ProcessImg0 compresses it off the UI
 * thread into imgPath0. The ok button sends the sign request with the last location fix and the
 * photo as Base64; callReceiver and the ok branch read bean, so the detail must have loaded first.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.bean.Res2;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponse;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.ApiCaller;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.ImagesUtils;
import com.talnenix.kxtxmember.util.easy.MNetworkDetection;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

/**
 * 功能：处理签收中午单的签收<br>
 */
public class SignDetailActivity extends RootActivity implements
		OnLocationGetListener {

	// 定位相关变量
	private LocationHelper locationHelper = new LocationHelper();
	/**
	 * Last successful fix from onLocationGet; while it is null, qianshou sends zero coordinates
	 * and a placeholder place name.
	 */
	private AMapLocation mLocation;
	/**
	 * DOING is shown while a request is pending and FAILED after an error; tapping tvLocation
	 * starts another request.
	 */
	private static final String DOING = "正在获取...", FAILED = "无法获取，点击重试";

	// 状态变量
	protected AccountMgr mgr;
	/**
	 * All three are read from intent extras in initPages; yundanId is sent as OrderId when loading
	 * the detail and as WaybillId when signing.
	 */
	private String yundanId, yundanNo, orderNo;
	// 评分
	private int average, score_fuwu, score_shixiao, score_huosun;

	// 数据
	private Res1.Data bean;

	// UI组件
	protected TextView title;
	private ImageView back;
	protected Button ok;
	private TextView waybillID, date, receiverName, receiverAddress, goodsName,
			goodsCount, goodsVolume, goodsWeight, xuyaohuidan, fenshu,
			daishouhuokuan, tifuyunfei;
	protected TextView huidan_title;
	protected LinearLayout huidan_content, loc_area;

	private TextView locHint;
	protected TextView tvLocation;
	protected EditText remark;
	private ImageView img0, cover0;
	private ProgressBar progress;

	/**
	 * imgPath0 first points at the camera's target file and is then replaced by the compressed
	 * file's path in ProcessImg0.onPostExecute.
	 */
	protected String imgPath0 = null, imgPath1 = null; // 调用照相机的返回照片的，没压缩原始大图
	/**
	 * Set to 0 or 1 in onClick before popOption; onActivityResult acts on a result only when it is
	 * 0.
	 */
	private int picIndex = 0; // 现在是在拍哪张照片
	/**
	 * Saved in takePhoto because imgPath0 is overwritten before the camera returns, so a cancelled
	 * capture can restore the previous photo.
	 */
	private String lastImgPath0 = null; // 拍照前的照片路径，取消拍照时恢复
	protected static final int CODE_PICK_IMG = 1;// 选择一张照片
	/**
	 * Request codes for the activity results; they must differ so onActivityResult can tell them
	 * apart (CODE_TAKE_PHOTO is 2, CODE_CROP is 3).
	 */
	protected static final int CODE_TAKE_PHOTO = CODE_PICK_IMG + 1,// 拍照
			CODE_CROP = CODE_PICK_IMG + 2;// 裁剪处理

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign2);
		// Must exist before initPages, because getBillData reads the stored mobile number from it.
		mgr = new AccountMgr(this);
		initPages();
		// The fix arrives later in onLocationGet, which hides the progress bar.
		locationHelper.request(this, this);
	}

	/**
	 * Binds views and the retry handler, then reads the extras and only then calls getBillData,
	 * because the request needs yundanId.
	 */
	public void initPages() {
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		ok = (Button) findViewById(R.id.ok);
		waybillID = (TextView) findViewById(R.id.orderNo);
		date = (TextView) findViewById(R.id.date);
		receiverName = (TextView) findViewById(R.id.who);
		receiverAddress = (TextView) findViewById(R.id.addr);
		goodsName = (TextView) findViewById(R.id.name);
		goodsCount = (TextView) findViewById(R.id.number);
		goodsVolume = (TextView) findViewById(R.id.volume);
		goodsWeight = (TextView) findViewById(R.id.weight);

		xuyaohuidan = (TextView) findViewById(R.id.huidan_hint);
		fenshu = (TextView) findViewById(R.id.huidan);
		daishouhuokuan = (TextView) findViewById(R.id.dshk);
		tifuyunfei = (TextView) findViewById(R.id.tfyf);
		huidan_title = (TextView)findViewById(R.id.huidan_title);
		huidan_content = (LinearLayout) findViewById(R.id.huidan_content);

		locHint = (TextView) findViewById(R.id.loc_hint);
		loc_area = (LinearLayout) findViewById(R.id.loc_area);
		tvLocation = (TextView) findViewById(R.id.location);
		remark = (EditText) findViewById(R.id.remark);
		img0 = (ImageView) findViewById(R.id.img0);
		cover0 = (ImageView) findViewById(R.id.cover0);
		progress = (ProgressBar) findViewById(R.id.progress);

		title.setText("签收");
		tvLocation.setText(DOING);
		// Tapping the location text starts a new request and shows the spinner again until
		// onLocationGet answers.
		tvLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				locationHelper.request(SignDetailActivity.this,
						SignDetailActivity.this);
				progress.setVisibility(View.VISIBLE);
				tvLocation.setText(DOING);
			}
		});

		orderNo = getIntent().getStringExtra(ExtraKeys.ORDER_NO.toString());
		yundanId = getIntent().getStringExtra(ExtraKeys.YUNDAN_ID.toString());
		yundanNo = getIntent().getStringExtra(ExtraKeys.YUNDAN_NO.toString());

		getBillData();
	}

	@Override
	protected void onDestroy() {
		locationHelper.stop();
		super.onDestroy();
	}

	// 获取待签收的单子的数据
	private void getBillData() {
		JSONObject jo = new JSONObject();
		jo.put("PhoneNumber", mgr.getVal(UniqueKey.APP_MOBILE));
		jo.put("OrderId", yundanId);

		// The reply is parsed as Res1; onOk stores its Data in bean before painting, and later
		// clicks and qianshou read that field.
		ApiCaller.call(this, "/myTask/getSignOrderDetail", jo,
				new ApiCaller.AHandler(this, true, Res1.class, true, null, null) {

					@Override
					public void onOk(IResponse response) {
						Res1 r1 = (Res1) response;
						SignDetailActivity.this.bean = r1.Data;
						SignDetailActivity.this.paintData(r1.Data);
					}
				});
	}

	/** 绘制签收界面数据 */
	protected void paintData(Res1.Data bean) {
		waybillID.setText(bean.WaybillNo);
		// Keeps the first 10 characters, so a "yyyy-MM-dd HH:mm:ss" value shows only yyyy-MM-dd; a
		// shorter string throws StringIndexOutOfBoundsException.
		date.setText(bean.ConsignTime.substring(0, 10));
		receiverName.setText(bean.Consignee);
		receiverAddress.setText(bean.ConsigneeAddress);
		goodsName.setText(bean.TotalGoodsName);

		goodsCount.setText(bean.TotalGoodsQuantity + "件");
		goodsVolume.setText(bean.TotalGoodsVolume + "m³");
		goodsWeight.setText(bean.TotalGoodsWeight + "公斤");
		// The count is compared as text: "2" shows the receipt section, and only exactly "0" hides
		// it.
		boolean needHuidan = !bean.ReturnQuantity.equals("0");
		fenshu.setText(bean.ReturnQuantity + "份");
		daishouhuokuan.setText(bean.GoodsPayment + "元");
		tifuyunfei.setText(bean.ArrivePayment + "元");
		
		huidan_title.setVisibility(needHuidan?View.VISIBLE:View.GONE);
		huidan_content.setVisibility(needHuidan?View.VISIBLE:View.GONE);
	}

	/** 联系收货人 */
	private void callReceiver() {
		// Uses the mobile number if it is non-empty, otherwise the landline; ACTION_CALL dials at
		// once rather than opening the dialer.
		if (!TextUtils.isEmpty(bean.getCustomerContact())) {
			Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ bean.getCustomerContact()));
			startActivity(phoneIntent);
		} else
			Toast.makeText(this, "没有号码", Toast.LENGTH_LONG).show();
	}

	/** 返回时使用滑出转场动画 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so that it replaces the transition of the finishing
		// activity.
		overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
				R.anim.umeng_fb_slide_out_from_right);
	}

	/**
	 * Dispatches by view id; img0 and img1 record which photo slot the chosen image belongs to
	 * before showing the options.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.img1:
			picIndex = 1;
			popOption();
			break;
		case R.id.img0:
			picIndex = 0;
			popOption();
			break;
		case R.id.tel:
			callReceiver();
			break;
		case R.id.ok:
			// Stops the sign request when a receipt is required but no photo path has been set
			// yet.
			if (!bean.ReturnQuantity.equals("0") && imgPath0 == null) {// 如果需要上传图片，而此时图片还是空的
				DialogUtil.inform(this, "请上传回单照片");
				return;
			}
			qianshou();
			break;
		}
	}

	/**
	 * Row 0 opens the camera, row 1 the gallery, and row 2 only closes the dialog.
	 */
	protected void popOption() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String[] OPTIONS = { "拍照", "相册", "取消" };
		builder.setItems(OPTIONS, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {// which表示点击了哪一行
				case 0:
					takePhoto(); // 现在只支持一张照片
					break;
				case 1:
					pickAPicture();
					break;
				case 2: // cancel
					break;
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * ImagesUtils returns the output path before capture starts; it is stored at once so
	 * onActivityResult knows which file to compress.
	 */
	protected void takePhoto() {
		if (picIndex == 0) {
			lastImgPath0 = imgPath0;
			imgPath0 = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
		} else
			imgPath1 = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
	}

	private void pickAPicture() {
		ImagesUtils.pickAPicture(this, null, CODE_PICK_IMG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On success the image goes to ProcessImg0; a cancelled or failed camera result for slot 0
		// restores the earlier path.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {

			case CODE_TAKE_PHOTO:
				if (picIndex == 0)
					new ProcessImg0().execute(imgPath0);
				return;

			case CODE_PICK_IMG:
				// Turns the gallery content Uri into a file path that the compressor can read.
				Uri selectedImageUri = data.getData();
				String path = ImagesUtils.getRealPathFromURI(this,
						selectedImageUri);
				if (picIndex == 0)
					new ProcessImg0().execute(path);

				return;

			}
		} else if (requestCode == CODE_TAKE_PHOTO && picIndex == 0)
			imgPath0 = lastImgPath0;
	}

	/** 动画 */
	private void playAnimation() {
		final ImageView img = img0;
		final ImageView cover = cover0;

		// Fixes the view to its current pixel width and height so the new bitmap does not resize
		// it.
		ViewGroup.LayoutParams params = img.getLayoutParams();
		params.width = img.getWidth();
		params.height = img.getHeight();
		img.setLayoutParams(params);

		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.water_level_bottom_up);
		// The cover is visible only while the bottom-up animation runs and becomes invisible at
		// its end.
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				cover.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				cover.setVisibility(View.INVISIBLE);
			}
		});
		cover.startAnimation(anim);
	}

	// 压缩选中的图片并显示
	private class ProcessImg0 extends AsyncTask<String, Void, String> {
		CustomProgressDialog dlg;

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute.
			dlg = CustomProgressDialog.createDialog(SignDetailActivity.this, 1);
			dlg.setMessage("正在压缩图片");
			dlg.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the source path; the returned value is the path of the compressed
			// output.
			return ImagesUtils.resizeAndCompress(params[0], null);
		}

		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();
			// From here on qianshou encodes this compressed file, not the original.
			imgPath0 = result;

			// 图片输出
			Bitmap bmp = BitmapFactory.decodeFile(imgPath0);
			img0.setImageBitmap(bmp);
			playAnimation();
		}
	}

	// 定位相关回调
	@Override
	public void onLocationGet(int ecode, AMapLocation location) {
		progress.setVisibility(View.GONE);
		// An ecode of 0 means success; any other value keeps the previous mLocation and shows the
		// retry hint.
		if (ecode == 0) {
			mLocation = location;
			tvLocation.setText(location.getAddress());
		} else
			tvLocation.setText(FAILED);
	}

	/**
	 * 功能：将一个本地文件（图片）转换成为一个base64字符串
	 * 
	 * 返回值等级：成功返回字符串,失败返回null
	 */
	public static String file2Base64String(String filePath) {
		// Reads the whole file into memory; Base64.DEFAULT inserts line breaks into the output.
		// The stream is closed in finally, and a missing file or read error returns null.
		FileInputStream fis = null;
		String base64Str;
		try {
			fis = new FileInputStream(filePath);
			byte[] bis = IOUtils.toByteArray(fis);
			base64Str = Base64.encodeToString(bis, Base64.DEFAULT);
			return base64Str;
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			IOUtils.closeQuietly(fis);
		}
		return null;
	}

	/** 签收 */
	private void qianshou() {
		// Without a network the user only sees a toast and nothing is sent.
		if (!MNetworkDetection.isNetworkAvailable(this)) {
			Toast.makeText(this, "没有网络连接", Toast.LENGTH_SHORT).show();
		} else {// 有网络，可以上传
			ArrayList<Integer> tagType = new ArrayList<>();
			ArrayList<Integer> scores = new ArrayList<>();
			// Integer division, for example (5 + 4 + 4) / 3 = 4.
			average = (score_fuwu + score_shixiao + score_huosun) / 3;
			scores.add(score_fuwu);
			scores.add(score_shixiao);
			scores.add(score_huosun);
			// Builds [1, 2, 3]; each tag is matched by position with the score at the same index.
			for (int i = 1; i < 4; i++)
				tagType.add(i);

			JSONObject jo = new JSONObject();
			jo.put("PhoneNumber", mgr.getVal(UniqueKey.APP_MOBILE));
			jo.put("UserId", mgr.getVal(UniqueKey.APP_USER_ID));
			jo.put("WaybillId", yundanId);
			jo.put("WaybillNo", yundanNo);
			jo.put("OrderNo", orderNo);
			jo.put("Signer", "手机签收");
			jo.put("IDCard", "0");
			jo.put("Remark", remark.getText().toString());
			jo.put("TagType", tagType.toArray());
			jo.put("Scores", scores.toArray());
			jo.put("SignType", 1);
			jo.put("IsReturn", !bean.ReturnQuantity.equals("0"));
			// Without a fix both coordinates become 0 and are sent as the strings "0.0".
			double lon = mLocation == null ? 0 : mLocation.getLongitude();
			double lat = mLocation == null ? 0 : mLocation.getLatitude();
			jo.put("LocationX", lon + "");
			jo.put("LocationY", lat + "");
			jo.put("LocationName",
					mLocation == null ? "app没有获得位置" : mLocation.getAddress());
			jo.put("CodMoney", bean.GoodsPayment);
			jo.put("ProposedPay", bean.ArrivePayment);

			// The photo is encoded only when a receipt is required; otherwise PicStr is empty.
			if (!bean.ReturnQuantity.equals("0")) {
				try {
					// A null imgPath0 makes FileInputStream throw NullPointerException. That is
					// caught here, so an empty PicStr is sent. A read error stops the sign and asks
					// the user for the photo again.
					String picStr = file2Base64String(imgPath0);
					if (picStr == null) {
						DialogUtil.inform(this, "回单照片读取失败，请重新上传");
						return;
					}
					jo.put("PicStr", picStr);
				} catch (Exception e) {
					jo.put("PicStr", "");
				}
			} else
				jo.put("PicStr", "");

			// Both listeners given to AHandler set RESULT_OK and close the screen, so whichever
			// one runs, the caller receives RESULT_OK.
			ApiCaller.call(this, "/myTask/getSignTask", jo, new ApiCaller.AHandler(
					this, true, Res.class, true, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							setResult(Activity.RESULT_OK);
							finish();
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							setResult(Activity.RESULT_OK);
							finish();
						}
					}) {
			});
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////
	// 数据结构
	// ////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////
	public static class Res1 extends Res2 {
		/**
		 * Reply type for the detail request; counts, amounts and times stay as the strings
		 * received.
		 */
		public Data Data;

		public static class Data {

			public String TotalGoodsQuantity; // 货物总件数
			public String TotalGoodsWeight; // 货物总重量
			public String TotalGoodsVolume; // 货物总体积

			public String BeginStation; // 起始站点Id
			public String BeginStationName; // 起始站点名称
			public String EndStation; // 目的站点Id
			public String EndStationName; // 目的站点名称
			public String ConsigneeCompany; // 收货企业
			public String Consignee; // 收货人
			public String ConsigneeMobile; // 收货人手机号
			public String ConsigneePhone; // 收货人电话
			public String ConsigneeAddress; // 收货地址
			public String WaybillNo; // 开运字运单号
			public String ArrivePayment; // 到付运费
			public String SendPayment; // 提付运费
			public String ConsignTime; // 发货时间
			public String TranFee; // 运费
			public String PickupFee; // 提货费
			public String DeliverFee; // 配送费
			public String InsuranceFee; // 保价费
			public String OtherFee; // 其他费
			public String ServiceFee; // 服务费
			public String GoodsPayment; // 代收货款
			public String ReturnPayment; // 回单费
			public String TotalFee; // 运费合计
			public String ServiceFeePayment; // 服务费
			public String GPServiceCharge; // 代收货款手续费
			public String GoodsNo; // 货号
			public String DeliveryMode; // 提送货方式
			public boolean IsAliOrder;
			public String WayBillId;
			public String TotalPackingType;
			public String TotalGoodsType;
			public String TotalGoodsName;
			public String ReturnQuantity; // 回单份数
			public String GPBackType; // （应退代收款的）退款方式

			/**
			 * Falls back to ConsigneePhone whenever ConsigneeMobile is null or empty.
			 */
			public String getCustomerContact() {
				return !TextUtils.isEmpty(ConsigneeMobile) ? ConsigneeMobile
						: ConsigneePhone;
			}
		}
	}

}
