/*
 * Shows a waybill's details and lets the user file an exception report for it, with a damage type,
 * a piece count, a remark and up to three photos. The detail request fills the labels and sets
 * goodsCount, which later caps the reported count. Tapping one of the three image views records
 * its slot in picIndex and offers the camera or the gallery. The result comes back through
 * onActivityResult and is compressed off the UI thread by the matching ProcessImg task, which
 * stores the path for that slot. On submit the filled slots are Base64-encoded into the request,
 * and a successful save returns RESULT_OK and closes the screen.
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
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponse;
import com.talnenix.kxtxmember.logic.ApiCaller;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.ImagesUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * 异常签收
 *
 */
@ContentView(R.layout.activity_exception)
public class ExceptionActivity extends BaseActivity {

	@ViewInject(R.id.back)
	private Button back;
	
	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.orderNo)
	private TextView orderNo;
	
	@ViewInject(R.id.date)
	private TextView date;
	
	@ViewInject(R.id.name)
	private TextView name;
	
	@ViewInject(R.id.number)
	private TextView number;
	
	@ViewInject(R.id.volume)
	private TextView volume;
	
	@ViewInject(R.id.weight)
	private TextView weight;
	
	@ViewInject(R.id.huidan)
	private TextView huidan;
	
	@ViewInject(R.id.dshk)
	private TextView dshk; //代收货款
	
	@ViewInject(R.id.tfyf)
	private TextView tfyf; //提付运费
	
	@ViewInject(R.id.img0)
	private ImageView img0;
	
	@ViewInject(R.id.cover0)
	private ImageView cover0;
	
	@ViewInject(R.id.img1)
	private ImageView img1;
	
	@ViewInject(R.id.cover1)
	private ImageView cover1;
	
	@ViewInject(R.id.img2)
	private ImageView img2;
	
	@ViewInject(R.id.cover2)
	private ImageView cover2;
	
	@ViewInject(R.id.brokenType)
	private Spinner brokenType;
	
	@ViewInject(R.id.brokenNum)
	private EditText brokenNum;
	
	@ViewInject(R.id.remark)
	private EditText remark;
	
	@ViewInject(R.id.summit)
	private Button summit;
	/**
	 * Spinner position of the chosen damage type, sent as QualityType; it stays 0, the first
	 * entry, until the listener reports a selection.
	 */
	private int brokenIndex = 0;
	private List<String> brokenTypes = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	
	private int picIndex = 0; //0 - img0, 1 - img1, 2 - img2
	/**
	 * Request codes that onActivityResult switches on; CODE_CROP has no branch there, so a result
	 * with that code does nothing.
	 */
	protected static final int CODE_PICK_IMG = 1;
	protected static final int CODE_TAKE_PHOTO = 2;
	protected static final int CODE_CROP = 3;
	private CustomProgressDialog longDlg;
	/**
	 * Each slot holds the compressed file path. Null means the slot has no picture.
	 */
	protected String imgPath0 = null;
	protected String imgPath1 = null;
	protected String imgPath2 = null;
	/**
	 * Camera target path of the photo being taken, read back when the camera result comes in.
	 */
	private String photoPath = null;
	/**
	 * Waybill detail from the last successful detail request; paintData reads its fields from
	 * here.
	 */
	private SignDetailActivity.Res1.Data bean;
	/**
	 * Total piece count parsed in paintData; summitException refuses counts above it, so until the
	 * detail arrives it is 0 and any positive count is refused.
	 */
	private int goodsCount = 0;

	@Override
	public void initPages() {
		title.setText("异常");
		getBillData();
		
		// The order of these entries sets the QualityType value: picking 货损 sends 0, 货差 sends 1,
		// 包装破损 sends 2.
		brokenTypes.add("货损");
		brokenTypes.add("货差");
		brokenTypes.add("包装破损");
	}

	private void getBillData() {
		JSONObject jo = new JSONObject();
		jo.put("PhoneNumber", mgr.getVal(UniqueKey.APP_MOBILE));
		jo.put("OrderId", getIntent().getStringExtra(ExtraKeys.YUNDAN_ID.toString()));
		// The handler is given Res1, so onOk can cast the response to it; the spinner and labels
		// are set only once data has arrived.
		ApiCaller.call(this, "/myTask/getSignOrderDetail", jo, new ApiCaller.AHandler(this, true, SignDetailActivity.Res1.class, true, null, null) {

			@Override
			public void onOk(IResponse r) {
				SignDetailActivity.Res1 r1 = (SignDetailActivity.Res1) r;
				bean = r1.Data;
				initSpinner();
				paintData(r1.Data);
			}
		});
	}

	private void initSpinner() {
		adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, brokenTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		brokenType.setAdapter(adapter);
		// Every selection updates brokenIndex, and onNothingSelected keeps the last value.
		brokenType.setOnItemSelectedListener(new SpinnerSelectedListener());
	}
	
	private class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			brokenIndex = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
	}
	protected void popOption() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Option indexes match the switch below: 0 opens the camera, 1 opens the gallery, and 2
		// (cancel) falls to default and does nothing.
		final CharSequence[] OPTIONS = {"拍照", "相册", "取消"};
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

	/**
	 * The camera result intent does not carry the file path, so the target path is kept in
	 * photoPath for the CODE_TAKE_PHOTO branch to read back.
	 */
	protected void takePhoto() {
		// All three cases make the same call, so the slot does not affect where the photo is
		// written; the slot is chosen later from picIndex when the result arrives. A picIndex
		// outside 0–2 leaves photoPath unchanged.
		switch (picIndex) {
		case 0:
			photoPath = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
			break;
		case 1:
			photoPath = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
			break;
		case 2:
			photoPath = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
			break;
		default:
			break;
		}
	}

	private void pickAPicture() {
		ImagesUtils.pickAPicture(this, null, CODE_PICK_IMG);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so the slot keeps its previous picture.
		if (Activity.RESULT_OK == resultCode) 
        {
            switch (requestCode) 
            {
                case CODE_PICK_IMG: 
                    // Gallery result: the content URI is turned into a file path so that the
                    // compress task can read the file.
                    Uri selectedImageUri = data.getData();
                    String path = ImagesUtils.getRealPathFromURI(this, selectedImageUri);
                    // Any picIndex other than 0 or 1 goes to slot 2, both here and in
                    // playAnimation.
                    if (picIndex == 0)
                    {
                    	new ProcessImg0().execute(new String[]{path});
                    } else if (1 == picIndex) {
                    	new ProcessImg1().execute(new String[]{path});
                    } else {
                    	new ProcessImg2().execute(new String[]{path});
                    }
                    
                    break;
                case CODE_TAKE_PHOTO:
                    if (picIndex == 0)
                    {
                    	// Camera result: the intent data is not used, and the path saved by
                    	// takePhoto is compressed instead.
                    	new ProcessImg0().execute(new String[]{photoPath});
                    } else if (1 == picIndex) {
                    	new ProcessImg1().execute(new String[]{photoPath});
                    } else {
                    	new ProcessImg2().execute(new String[]{photoPath});
                    }
                	
                    break;
            }
        }
    }

	/**
	 * Compresses one image for slot 0 while a progress dialog is shown. doInBackground runs off
	 * the UI thread and onPostExecute runs on it, so the path field and the image view are changed
	 * only on the UI thread.
	 */
	private class ProcessImg0 extends AsyncTask<String, Void, String>
	{
		CustomProgressDialog dlg;
		@Override
		protected void onPreExecute() {
			dlg = CustomProgressDialog.createDialog(ExceptionActivity.this, 1);
			dlg.setMessage("正在压缩图片");
			dlg.show();
		}
		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected String doInBackground(String... params) {
			// Returns the path of the compressed copy, and that path is what gets stored and later
			// uploaded.
			String ImgPath = ImagesUtils.resizeAndCompress(params[0], null);
			return ImgPath;
		}
		
		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();
			// A non-null path marks the slot as filled; summitException uploads this file as Img1.
			imgPath0 = result;
			Bitmap bmp = BitmapFactory.decodeFile(imgPath0);
			img0.setImageBitmap(bmp);
			playAnimation();
		}
		
	}
	
	/**
	 * Same steps as ProcessImg0, but fills imgPath1 and img1, which are uploaded as Img2.
	 */
	private class ProcessImg1 extends AsyncTask<String, Void, String>
	{
		CustomProgressDialog dlg;
		@Override
		protected void onPreExecute() {
			dlg = CustomProgressDialog.createDialog(ExceptionActivity.this, 1);
			dlg.setMessage("正在压缩图片");
			dlg.show();
		}
		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected String doInBackground(String... params) {
			String ImgPath = ImagesUtils.resizeAndCompress(params[0], null);
			return ImgPath;
		}
		
		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();
			imgPath1 = result;
			Bitmap bmp = BitmapFactory.decodeFile(imgPath1);
			img1.setImageBitmap(bmp);
			playAnimation();
		}
		
	}
	
	/**
	 * Same steps as ProcessImg0, but fills imgPath2 and img2, which are uploaded as Img3.
	 */
	private class ProcessImg2 extends AsyncTask<String, Void, String>
	{
		CustomProgressDialog dlg;
		@Override
		protected void onPreExecute() {
			dlg = CustomProgressDialog.createDialog(ExceptionActivity.this, 1);
			dlg.setMessage("正在压缩图片");
			dlg.show();
		}
		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected String doInBackground(String... params) {
			String ImgPath = ImagesUtils.resizeAndCompress(params[0], null);
			return ImgPath;
		}
		
		@Override
		protected void onPostExecute(String result) {
			dlg.dismiss();
			imgPath2 = result;
			Bitmap bmp = BitmapFactory.decodeFile(imgPath2);
			img2.setImageBitmap(bmp);
			playAnimation();
		}
		
	}
	
	/**
	 * Plays the bottom-up water-level animation on the cover view of the slot chosen by the
	 * current picIndex.
	 */
	private void playAnimation() {
		final ImageView img, cover;
		if (picIndex == 0) {
			img = img0;
		} else if (1 == picIndex) {
			img = img1;
		} else {
			img = img2;
			}
		if (picIndex == 0) 
			cover = cover0;
		else if (1 == picIndex)
			cover = cover1;
		else
			cover = cover2;
		// Pins the image view's layout size to its current on-screen width and height, so the new
		// bitmap does not resize the view.
		android.view.ViewGroup.LayoutParams params = img.getLayoutParams();
		params.width = img.getWidth();
		params.height = img.getHeight();
		img.setLayoutParams(params);
		Animation anim = AnimationUtils.loadAnimation(ExceptionActivity.this, R.anim.water_level_bottom_up);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The cover is visible only while the animation runs and is hidden again when it
				// ends.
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
	
	private void paintData(SignDetailActivity.Res1.Data data) {
		// Reads from bean, which onOk set to the same object that is passed in as data.
		orderNo.setText(bean.WaybillNo);
		// Keeps the first 10 characters, so a value such as "yyyy-MM-dd HH:mm:ss" becomes
		// "yyyy-MM-dd"; a shorter string throws.
		date.setText(bean.ConsignTime.substring(0, 10));
		name.setText(bean.TotalGoodsName);
		number.setText(bean.TotalGoodsQuantity + "件");
		// TotalGoodsQuantity is a numeric string, and its value becomes the upper limit for the
		// reported count.
		goodsCount = Integer.parseInt(bean.TotalGoodsQuantity);
		volume.setText(bean.TotalGoodsVolume + "m³");
		weight.setText(bean.TotalGoodsWeight + "公斤");
		huidan.setText(bean.ReturnQuantity + "份");
		dshk.setText(bean.GoodsPayment + "元");
		tfyf.setText(bean.ArrivePayment + "元");		
	}

	@Override
	public void onClickListener(View view) {
		// Each image view sets picIndex before popOption, because takePhoto, onActivityResult and
		// playAnimation all read it later.
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.img1:
			picIndex = 1;
			popOption();
			break;
		case R.id.img2:
			picIndex = 2;
			popOption();
			break;
		case R.id.img0:
			picIndex = 0;
			popOption();
			break;
		case R.id.summit:
			summitException();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the whole file and returns its bytes as Base64 with flag 0 (DEFAULT). It returns null
	 * if the file is missing or cannot be read, and the stream is closed in every case, including
	 * when it was never opened.
	 */
	private String file2Base64String(String filePath) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
			String str = Base64.encodeToString(IOUtils.toByteArray(in), 0);
			return str;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(in);
		}
		return null;
	}

	private void summitException() {
		// Validation runs in order: an empty count is refused first, then a count above
		// goodsCount. For example, with goodsCount 10, a count of 12 is refused and a count of 10
		// is sent.
		if (brokenNum.getText().toString().trim().equals("")) {
			Toast.makeText(mContext, "请填写异常件数！", Toast.LENGTH_LONG).show();
		} else if (Integer.parseInt(brokenNum.getText().toString().trim()) > goodsCount) {
			Toast.makeText(mContext, "异常件数不能超过总件数！", Toast.LENGTH_LONG).show();			
		} else {
			JSONObject jo = new JSONObject();
			jo.put("PhoneNumber", mgr.getVal(UniqueKey.APP_MOBILE));
			jo.put("OrderID", getIntent().getStringExtra(ExtraKeys.YUNDAN_ID.toString()));
			jo.put("OrderNo", getIntent().getStringExtra(ExtraKeys.ORDER_NO.toString()));
			// Spinner position, so 0, 1 or 2 in the order of brokenTypes.
			jo.put("QualityType", brokenIndex);
			jo.put("FeedbackCount", brokenNum.getText().toString().trim());
			jo.put("Remark", remark.getText().toString().trim());
			// Slot 0 goes out as Img1, slot 1 as Img2 and slot 2 as Img3; an empty slot, or an
			// exception while encoding, sends an empty string instead.
			try {
				if (imgPath0 != null)
					jo.put("Img1", file2Base64String(imgPath0));
				else 
					jo.put("Img1", "");
			} catch (Exception e) {
				jo.put("Img1", "");
			}
			try {
				if (imgPath1 != null)
					jo.put("Img2", file2Base64String(imgPath1));
				else 
					jo.put("Img2", "");
			} catch (Exception e) {
				jo.put("Img2", "");
			}
			try {
				if (imgPath2 != null)
					jo.put("Img3", file2Base64String(imgPath2));			
				else 
					jo.put("Img3", "");
			} catch (Exception e) {
				jo.put("Img3", "");
			}
					
			// Only a successful save sets RESULT_OK and finishes, which hands control back to the
			// screen that started this one.
			ApiCaller.call(this, "/myTask/saveDeliveryError", jo, new ApiCaller.AHandler(this, true, Res.class, true, null, null) {

				@Override
				public void onOk(IResponse r) {
					setResult(Activity.RESULT_OK);
					finish();
				}
			});
		}
	}

}
