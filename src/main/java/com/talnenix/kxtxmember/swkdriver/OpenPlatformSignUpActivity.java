/*
 * Collects a waybill sign-off in the driver app: signer name, ID number, normal or abnormal
 * status, remarks, photos in two grids of up to six images each, and the device location. On
 * submit, any photos are first uploaded through ImgMgr, and sign_flag records which step the
 * upload callback should resume. If no collect-on-delivery, arrival-payment or storage-fee row is
 * shown, the waybill is signed directly through signWaybill. Otherwise isFinishPay is called
 * first, and its payStatus decides whether to sign, to offer scan or offline payment, or to report
 * that payment is in progress. Scan payment opens an encrypted QR page, and a successful return
 * holds the submit button behind a four-second countdown.
 */
package com.talnenix.kxtxmember.swkdriver;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.app.RequestHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.SignAdapter;
import com.talnenix.kxtxmember.adapter.SignAdapter.SignAdapterDelInterface;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.BitmapBean;
import com.talnenix.kxtxmember.chezhu.HtmlToQRCodeActivity;
import com.talnenix.kxtxmember.chezhu.PayOrderVo;
import com.talnenix.kxtxmember.chezhu.WeiXinRecharge;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.ManagerActivity;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.ApiCaller.AHandler;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.v35.StorageFeeModule;
import com.talnenix.kxtxmember.v35.TiPeiDan;
import com.talnenix.kxtxmember.view.AnimationPhotoCustomDialog;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn.OnDialogClickListener;
import com.talnenix.kxtxmember.view.HYQButton;
import com.talnenix.kxtxmember.view.MyGridView;
import com.talnenix.order.api.task.SignWaybill;
import com.talnenix.tms.vo.WayBillSign;
import com.talnenix.tms.vo.WayBillSign.signImgs;
import com.talnenix.wallet.businessModel.PendingSettlement2;
import com.talnenix.wallet.businessModel.PendingSettlementVo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 开放平台签收页面
 *
 */
public class OpenPlatformSignUpActivity extends RootActivity implements OnClickListener, ImageEventListener,OnLocationGetListener,OnDialogClickListener{
	/**
	 * Tag passed to ImgMgr for photos requested with code 2; cookUrls gives a file name that ends
	 * in it file type "2".
	 */
	private static String TAG_HUIDAN = "img_huidan";
	/**
	 * Tag passed to ImgMgr for photos requested with code 1; cookUrls gives a file name that ends
	 * in it file type "5".
	 */
	private static String ELETROIN = "img_eletroin";
	/**
	 * Request code for the QR payment page; onActivityResult starts the submit countdown when that
	 * page returns RESULT_OK.
	 */
	private static final int SAOMAFU = 1100;
	
	
	/**
	 * Requested in onCreate and by the refresh icon, and stopped in onStop; fixes arrive in
	 * onLocationGet.
	 */
	private LocationHelper locationHelper = new LocationHelper();
	private HYQButton signup_submit_bt;
	private EditText signup_name_et,signup_license_num_et,signup_remaker_et,signup_receipt_remarker_et;
	private TextView signup_tifu_tv,signup_loca_tv,signup_errortype_tv;
	private ImageView normal_signup_iv,error_signup_iv;
	private TextView signup_collection_tv,signup_electronic_tv;
	
	private MyGridView signup_certificate_grid,signup_electronic_grid;
    /**
     * Image entries followed by a trailing null add cell while fewer than six images are held; at
     * six images the null is dropped, as updateAdapterData shows.
     */
    private ArrayList<BitmapBean> certificateSignAdapterData  = new ArrayList<BitmapBean>();
    private ArrayList<BitmapBean> electronicSignAdapterData = new ArrayList<BitmapBean>();
	private SignAdapter certificateSignAdapter,electronicSignAdapter;
	private ImgMgr imgMgr;
	private ImageView signup_certificate_iv,signup_electronic_iv;
	
	private RelativeLayout signup_tifu_rl,signup_collection_rl,storage_fee_rl;
	private RelativeLayout signup_error_ll;
	private Dialog mDialog;
	private AnimationPhotoCustomDialog animationPhotoCustomDialog;
	/**
	 * 0 means nothing is pending, 1 means signStep2 runs after the upload, and 2 means callPay
	 * runs after it; onUploadFinished reads the flag and onUploadFailed resets it.
	 */
	private int sign_flag = 0;
	/**
	 * Rebuilt on each submit from both grids; after a flag-2 upload it holds the uploaded URLs,
	 * which goToStep2 later signs with.
	 */
	private List<String> path = new ArrayList<String>();
	/**
	 * longitude and latitude are only set by a successful fix in onLocationGet and stay null until
	 * then, so both requests may send null coordinates.
	 */
	private String pointId,arrivePayment,goodsPayment,orderId,orderNo,longitude,latitude,storageFee;
	private Integer  returnbillQuantity, returnbillType;
	private String   returnbillRemark;
	/**
	 * Drives signException in both requests and whether submit demands an error type.
	 */
	private boolean normalFlag = true;
	private boolean isFromDetail;

	// 缴费
	private TimeCount time;
	private TextView storage_fee_tv;

	/**
	 * Appended to by makeDate and cleared in onResume and on a scan result, so the entries from
	 * one payment page never carry into the next.
	 */
	private List<PayOrderVo> payOrderVoList = new ArrayList<PayOrderVo>();
	/**
	 * This field and the three below are filled from the isFinishPay response in callPay and read
	 * by makeDate to build the payment request.
	 */
	private List<PendingSettlementVo> pendingSettlementVoList;
	private String tradeType;
	private String transactionBillType;
	private String charge;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.openplatformsignup);
		//初始化所有控件
		findViewById(R.id.back_iv).setOnClickListener(this);
		findViewById(R.id.signup_loca_refresh_iv).setOnClickListener(this);
		findViewById(R.id.normal_signup_ll).setOnClickListener(this);
		findViewById(R.id.error_signup_ll).setOnClickListener(this);
		
		normal_signup_iv = (ImageView) findViewById(R.id.normal_signup_iv);
		error_signup_iv = (ImageView) findViewById(R.id.error_signup_iv);
		
		signup_name_et = (EditText) findViewById(R.id.signup_name_et);
		signup_license_num_et = (EditText) findViewById(R.id.signup_license_num_et);
		signup_remaker_et = (EditText) findViewById(R.id.signup_remaker_et);
		
		signup_tifu_tv = (TextView) findViewById(R.id.signup_tifu_tv);
		signup_loca_tv = (TextView) findViewById(R.id.signup_loca_tv);
		signup_errortype_tv = (TextView) findViewById(R.id.signup_errortype_tv);
		signup_submit_bt = (HYQButton) findViewById(R.id.signup_submit_bt);
		
		signup_collection_tv = (TextView) findViewById(R.id.signup_collection_tv);
		signup_electronic_tv = (TextView) findViewById(R.id.signup_electronic_tv);
		signup_receipt_remarker_et = (EditText) findViewById(R.id.signup_receipt_remarker_et);
		
		signup_certificate_iv = (ImageView) findViewById(R.id.signup_certificate_iv);
		signup_electronic_iv = (ImageView) findViewById(R.id.signup_electronic_iv);
		signup_tifu_rl = (RelativeLayout) findViewById(R.id.signup_tifu_rl);
		signup_collection_rl = (RelativeLayout) findViewById(R.id.signup_collection_rl);
		signup_error_ll = (RelativeLayout) findViewById(R.id.signup_error_ll);
		storage_fee_rl = (RelativeLayout) findViewById(R.id.storage_fee_rl);
		storage_fee_tv = (TextView) findViewById(R.id.storage_fee_tv);
		
		orderId = getIntent().getStringExtra("id");
		orderNo = getIntent().getStringExtra("no");
		pointId = getIntent().getStringExtra("pointId");
		arrivePayment = getIntent().getStringExtra("arrivePayment");
		goodsPayment = getIntent().getStringExtra("goodsPayment");
		// A missing extra defaults to 1, which the requests treat, like 0, as "no return bill".
		returnbillType = getIntent().getIntExtra("returnbillType",1);
		returnbillQuantity = getIntent().getIntExtra("returnbillQuantity",1);
		returnbillRemark = getIntent().getStringExtra("returnbillRemark");
		isFromDetail = getIntent().getBooleanExtra("isFromDetail", false);
		storageFee = getIntent().getStringExtra("storageFee");
		// Any type other than 2 to 6, including the default 1, shows "无".
		if(returnbillType == 2){
			signup_electronic_tv.setText("电子回单");
		}else if(returnbillType == 3){
			signup_electronic_tv.setText("原件普运");
		}else if(returnbillType == 4){
			signup_electronic_tv.setText("原件快递");
		}else if(returnbillType == 5){
			signup_electronic_tv.setText("签信封");
		}else if(returnbillType == 6){
			signup_electronic_tv.setText("打收条");
		}else{
			signup_electronic_tv.setText("无");
		}
		// For example, "12.5" shows as "12.50元". A row is hidden when its amount is empty or
		// exactly "0", and later code reads a visible row as "this charge is due".
		DecimalFormat df = new DecimalFormat("0.00");
		// 一个都没有的时候，隐藏提付款一行
		if(!"0".equals(arrivePayment) && !TextUtils.isEmpty(arrivePayment)){
			signup_tifu_tv.setText(df.format(Double.parseDouble(arrivePayment))+"元");
		}else{
			signup_tifu_rl.setVisibility(View.GONE);
		}
		if(!"0".equals(goodsPayment) && !TextUtils.isEmpty(goodsPayment)){
			signup_collection_tv.setText(df.format(Double.parseDouble(goodsPayment))+"元");
		}else{
			signup_collection_rl.setVisibility(View.GONE);
		}
		
		// An empty storageFee hides the row; a present one must parse as a number, and tapping the
		// row opens the storage-fee dialog.
		if (TextUtils.isEmpty(storageFee)) {
			storage_fee_rl.setVisibility(View.GONE);
		} else {
			storage_fee_tv.setText(df.format(Double.parseDouble(storageFee)) + "元");
			storage_fee_rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the "realPointId" extra, not pointId, together with the waybill id.
					new StorageFeeModule(OpenPlatformSignUpActivity.this).showStorageFeeDialog(getIntent().getStringExtra("realPointId"),orderId);
				}
			});
		}
		
		signup_certificate_grid = (MyGridView) findViewById(R.id.signup_certificate_grid);
		signup_electronic_grid = (MyGridView) findViewById(R.id.signup_electronic_grid);
		
		// Both grids route deletions to delAdapterData with their own list, grid and placeholder
		// icon, so the two lists never mix.
		certificateSignAdapter = new SignAdapter(this,1);
		certificateSignAdapter.setSignAdapterDelInterface(new SignAdapterDelInterface() {
			@Override
			public void delPostion(int postion) {
				delAdapterData(certificateSignAdapterData,postion,signup_certificate_grid,signup_certificate_iv);
			}
			
			@Override
			public void addPhoto(int postion) {
				photoPic(postion);
			}
		});
		
		electronicSignAdapter = new SignAdapter(this,2);
		electronicSignAdapter.setSignAdapterDelInterface(new SignAdapterDelInterface() {
			@Override
			public void delPostion(int postion) {
				delAdapterData(electronicSignAdapterData,postion,signup_electronic_grid,signup_electronic_iv);
			}
			
			@Override
			public void addPhoto(int postion) {
				photoPic(postion);
			}
		});
		
		signup_certificate_grid.setAdapter(certificateSignAdapter);
		signup_electronic_grid.setAdapter(electronicSignAdapter);
		signup_certificate_iv.setOnClickListener(this);
		signup_electronic_iv.setOnClickListener(this);
		signup_error_ll.setOnClickListener(this);
		
		// Starts unclickable; TimeCount.onFinish is the place in this class that sets it clickable
		// again.
		signup_submit_bt.setClickable(false);
		signup_submit_bt.setOnClickListener(this);
		signup_submit_bt.addEditv(signup_name_et);
		
		if(locationHelper != null){
			locationHelper.request(this, this);
		}
		
		// ImgMgr returns captured or picked photos through onImgReady and upload results through
		// onUploadFinished or onUploadFailed.
		imgMgr = new ImgMgr(this);
		imgMgr.setImageEventListener(this);
	}
	
	/**
	 * 显示选择异常类型对话框
	 */
	private void showErrorTypeSelector(){
		// Hides the keyboard first so it doesn't cover the bottom sheet.
		doHideSoftInput();
		View view = LayoutInflater.from(this).inflate(R.layout.layout_signtmsoryundan_pop3, null);
		TextView cancelTV = (TextView) view.findViewById(R.id.dialog_layout_cancel);
		TextView confirmTV = (TextView) view.findViewById(R.id.dialog_layout_sure);
		
		TextView posun = (TextView) view.findViewById(R.id.tv_posun);
		TextView chaoshi = (TextView) view.findViewById(R.id.tv_chaoshi);
		TextView wuran = (TextView) view.findViewById(R.id.tv_wuran);
		TextView qitayic = (TextView) view.findViewById(R.id.tv_qitayic);
		
		// Cancel and confirm only close the sheet; the four type options below also write the text
		// that submit requires when the sign is abnormal.
		cancelTV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		confirmTV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		posun.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				signup_errortype_tv.setText("异常-破损");
			}
		});
		chaoshi.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				signup_errortype_tv.setText("异常-潮湿");
			}
		});
		wuran.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				signup_errortype_tv.setText("异常-污染");
			}
		});
		qitayic.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				signup_errortype_tv.setText("异常-其他");
			}
		});
		
		showDialogFromBottom(view);
	}
	
	/**
	 * Shows the view as a full-width sheet anchored to the bottom of the screen and stores it in
	 * mDialog, which the sheet's click handlers dismiss.
	 */
	private void showDialogFromBottom(View view){
		mDialog = new Dialog(this, R.style.Dialog_Sign);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setContentView(view);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		int monitorHeight = wm.getDefaultDisplay().getHeight();  
		Window window = mDialog.getWindow();
		LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the screen height pushes the window to the bottom edge; MATCH_PARENT width
		// plus zero decor padding makes it span edge to edge.
		wl.y = monitorHeight;   
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		wl.windowAnimations = R.style.AnimationStyle;
		window.getDecorView().setPadding(0, 0, 0, 0);
		// Applies the edited attributes before show, so the window opens already in place with its
		// animation style.
		mDialog.onWindowAttributesChanged(wl);
		mDialog.show();
	}
	
	/**
	 * When no view has focus, getCurrentFocus() returns null and the resulting exception is
	 * swallowed, so the call does nothing.
	 */
	protected void doHideSoftInput() {
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					                         InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception ignore) {
		}
	}
	
	@Override
	protected void onStop() {
		if(locationHelper != null){
			locationHelper.stop();
		}
		super.onStop();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_iv:
			onBackPressed();
			break;

		// Resets the label until onLocationGet replaces it; if the new fix fails, the label keeps
		// "定位中...".
		case R.id.signup_loca_refresh_iv:
			signup_loca_tv.setText("定位中...");
			if (locationHelper != null) {
				locationHelper.request(this, this);
			}
			break;
		// The two options toggle each other's check images, and only the abnormal option shows the
		// error-type row.
		case R.id.normal_signup_ll:
			normal_signup_iv.setBackgroundResource(R.drawable.gouxuan_yes);
			error_signup_iv.setBackgroundResource(R.drawable.gouxuan_no);
			signup_error_ll.setVisibility(View.GONE);
			normalFlag = true;
			break;
		case R.id.error_signup_ll:
			normal_signup_iv.setBackgroundResource(R.drawable.gouxuan_no);
			error_signup_iv.setBackgroundResource(R.drawable.gouxuan_yes);
			signup_error_ll.setVisibility(View.VISIBLE);
			normalFlag = false;
			break;
		case R.id.signup_error_ll:
			showErrorTypeSelector();
			break;
		case R.id.signup_certificate_iv:
			photoPic(1);
			break;
		case R.id.signup_electronic_iv:
			photoPic(2);
			break;
		case R.id.signup_submit_bt:
			// 首先判断是否输入了姓名
			if (StringUtils.IsEmptyOrNullString(signup_name_et.getText()
					.toString())) {
				ToastUtil.show(this, "请输入签收人姓名");
				
				return;
			}
			if (!normalFlag
					&& StringUtils.IsEmptyOrNullString(signup_errortype_tv
							.getText().toString().trim())) {
				ToastUtil.show(this, "请输入异常类型");
				return;
			}
			 //上传凭证图片，然后再进行签收
			path.clear();
            // path is cleared above and rebuilt from both grids on every submit, so a second tap
            // never sends the first tap's paths twice.
            if(certificateSignAdapterData.size()>0){
            	// Collection.remove(Object) drops only the first null, which is the add cell, so
            	// only real image paths reach the upload. The add cell is put back at the end
            	// afterwards so the grid keeps its layout.
            	boolean hadCertificateCell = certificateSignAdapterData.remove(null);
            	for (BitmapBean image: certificateSignAdapterData) {
    	            path.add(image.getPath());
    			}
            	if(hadCertificateCell){
            		certificateSignAdapterData.add(null);
            	}
            }
            if(electronicSignAdapterData.size()>0){
            	boolean hadElectronicCell = electronicSignAdapterData.remove(null);
            	for (BitmapBean image: electronicSignAdapterData) {
    	            path.add(image.getPath());
    			}
            	if(hadElectronicCell){
            		electronicSignAdapterData.add(null);
            	}
            }
            // 如果有提付款,没法直接签收，需要微信缴费
			if (signup_tifu_rl.getVisibility() == View.GONE
					&& signup_collection_rl.getVisibility() == View.GONE
					&& TextUtils.isEmpty(storageFee)) {
            	// With no photos, signing starts at once; otherwise sign_flag 1 makes
            	// onUploadFinished call signStep2 with the uploaded URLs.
            	if(path.size()==0){
					this.signStep2(path);
				}else{
            		sign_flag = 1;
        			imgMgr.uploadImgs(path);
                }
			} else {
				rejustPay();
			}
			
			break;
		}
	}
	
	/**
	 * Same split as the direct sign: with no photos callPay runs now, otherwise sign_flag 2 defers
	 * it until the upload finishes.
	 */
	private void rejustPay() {
		if(path.size()==0){
			this.callPay(path);
		}else{
			sign_flag = 2;
			imgMgr.uploadImgs(path);
		}
	}

	/**
	 * 调用缴费
	 * @param imgUrl 
	 */
	private void callPay(List<String> imgUrl) {
		// Builds the same WayBillSign as signStep2, minus warehouseFee, and wraps it in a
		// pending-settlement request for waybill orderId payable to pointId.
		AccountMgr mgr = new AccountMgr(this);
		WayBillSign mem = new WayBillSign();
		mem.setLatitude(latitude);
		mem.setLongitude(longitude);
		mem.setWaybillNo(orderNo);
		mem.setWaybillId(orderId);
		mem.setSigner(signup_name_et.getText().toString().trim());// 签收人姓名
		mem.setSignException(normalFlag ? "false" : "true");// 签收异常true异常，false正常
		mem.setDescException(signup_errortype_tv.getText().toString().trim());// 签收异常描述
		mem.setSignType("3");
		// Types 0 and 1 send "false"; any other type, for example 4, sends "true".
		mem.setRetBill(returnbillType == 0 || returnbillType == 1 ? "false" : "true");// true:需要返回单，false不需要返回单
		mem.setRetBillNum(returnbillQuantity + "");// 回单数量
		mem.setRetBillType(returnbillType + "");// 回单类型
		mem.setRetBillRemark(signup_receipt_remarker_et.getText().toString().trim());// 回单备注
		mem.setCardType("1"); // 证件类型
		mem.setCardNo(signup_license_num_et.getText().toString().trim());// 证件号码
		mem.setChargeUp("");// 提付费用
		mem.setChargePayment("");// 代收款
		mem.setRemark(signup_remaker_et.getText().toString().trim());// 备注
		mem.setEmployeeId(mgr.getVal(UniqueKey.APP_USER_ID));
		mem.setEmployeeName(mgr.getVal(UniqueKey.APP_USER_NAME));
		mem.setList(cookUrls(imgUrl));
		
		PendingSettlement2.Request req = new PendingSettlement2.Request();
		req.setPayeeMemberId(this.pointId);
		req.setOrdertype("1");// 运单
		req.setTradeBillId(this.orderId);
		req.setTradeBillType("1");
		req.setWayBillSign(mem);
		
		// The response is decoded through ResponsePendingExt, whose body is the
		// PendingSettlement2.Response cast in onOk.
		ApiCaller.call(this, "wallet/api/weixinQRCode/isFinishPay", req, 
				true, false, new AHandler(this, ResponsePendingExt.class, true, null, null) {

					@Override
					protected void onOk(Object data) {
						PendingSettlement2.Response obj = (PendingSettlement2.Response) data;
						String payStatus = obj.getPayStatus();
						
						// Stored before the status check so a later scan payment in makeDate can
						// build its request from them.
						pendingSettlementVoList = obj.getPendingSettlementVoList();
						tradeType = obj.getTradeType();
						transactionBillType = obj.getTransactionBillType();
						charge = obj.totalAmount;
						// 1已经结算，直接签收；2待付款
						if ("1".equals(payStatus)) {
							goToStep2();
						} else if ("2".equals(payStatus)) { // 选择扫码支付或线下支付
							signStep1();
						} else if ("3".equals(payStatus)) { // 支付中
							ToastUtil.show(OpenPlatformSignUpActivity.this, "支付中！");
						} 
					}

				});
	}

	// 第一步
	private void signStep1() {
		// This activity is the dialog's listener: "扫码支付" leads to onConfirmClickListener and
		// "线下支付" to onCancelClickListener, as the handlers below show.
		final DialogWithTitleAndBtn dialogWithTitleAndBtn = new DialogWithTitleAndBtn(false, this, this);
		View v = LayoutInflater.from(this).inflate(R.layout.sign_dialog_newview, null);
		
		TextView tishi1 = (TextView) v.findViewById(R.id.tv_tishi1);
		TextView tishi2 = (TextView) v.findViewById(R.id.tv_tishi2);
		TextView tishi3 = (TextView) v.findViewById(R.id.tv_tishi3);
		TextView tv_quxiao = (TextView) v.findViewById(R.id.tv_quxiao);
		tishi2.setVisibility(View.GONE);
		tishi3.setVisibility(View.GONE);
		
		tv_quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogWithTitleAndBtn.dismiss();
			}
		});
		// Repeats the submit check; if no charge row is visible, the dialog is skipped and signing
		// proceeds.
		if (signup_tifu_rl.getVisibility() == View.GONE && signup_collection_rl.getVisibility() == View.GONE && TextUtils.isEmpty(storageFee)) {
			goToStep2();

		} else {
			// For example, 100 collect-on-delivery and 20 arrival payment give
			// "亲，您的代收货款100元.\n提付款20元.\n是否已付款？", using the raw extra strings, not the formatted
			// ones.
			String title = "亲，您的";
			if (signup_collection_rl.getVisibility() == View.VISIBLE) {// 代收货款
				title += "代收货款" + goodsPayment + "元.\n";
			}

			if (signup_tifu_rl.getVisibility() == View.VISIBLE) {// 提付款
				title += "提付款" + arrivePayment + "元.\n";
			}
			if (!TextUtils.isEmpty(storageFee)) {
				// 仓储费
				title += "仓储费" + storageFee + "元.\n";
			}
			title += "是否已付款？";
			tishi1.setText(title);
			dialogWithTitleAndBtn.show("", v, "扫码支付", "线下支付");
		}
	}
	
	// 第二步，从第一步点击取消【线下支付】跳过来的，或者没有提付款和代收货款的，直接跳到第2步
	private void goToStep2() {
		signStep2(path);
	}
	
	/**
	 * urls are the uploaded URLs after a flag-1 upload, or path when reached through goToStep2.
	 */
	private void signStep2(List<String> urls) {

		AccountMgr mgr = new AccountMgr(this);
		WayBillSign mem = new WayBillSign();
		mem.setLatitude(latitude);
		mem.setLongitude(longitude);
		mem.setWaybillNo(orderNo);
		mem.setWaybillId(orderId);
		mem.setSigner(signup_name_et.getText().toString().trim());// 签收人姓名
		mem.setSignException(normalFlag ? "false" : "true");// 签收异常true异常，false正常
		mem.setDescException(signup_errortype_tv.getText().toString().trim());// 签收异常描述
		mem.setSignType("3");
		mem.setRetBill(returnbillType == 0 || returnbillType == 1 ? "false" : "true");// true:需要返回单，false不需要返回单
		mem.setRetBillNum(returnbillQuantity + "");// 回单数量
		mem.setRetBillType(returnbillType + "");// 回单类型
		// 回单备注
		mem.setRetBillRemark(signup_receipt_remarker_et.getText().toString()
				.trim());
		mem.setCardType("1"); // 证件类型
		mem.setCardNo(signup_license_num_et.getText().toString().trim());// 证件号码
		mem.setChargeUp("");// 提付费用
		mem.setChargePayment("");// 代收款
		mem.setRemark(signup_remaker_et.getText().toString().trim());// 备注
		mem.setEmployeeId(mgr.getVal(UniqueKey.APP_USER_ID));
		mem.setEmployeeName(mgr.getVal(UniqueKey.APP_USER_NAME));
		mem.setList(cookUrls(urls));
		
		// warehouseFee is set only when a storage fee was passed in; otherwise it stays at the
		// WayBillSign default.
		if(!TextUtils.isEmpty(storageFee)){
			mem.warehouseFee = storageFee;
		}
		
		SignWaybill.Request req = new SignWaybill.Request();
		req.setWayBillSign(mem);
		// The click listener given to AHandler chooses the exit: from detail it clears back to
		// TiPeiDan and finishes, otherwise it returns RESULT_OK to the caller.
		ApiCaller.call(this, "order/api/task/signWaybill", req, 
				true, false, new AHandler(this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 判断是否是从明细跳转过来的
						if (isFromDetail) {
							Intent it = new Intent(OpenPlatformSignUpActivity.this, TiPeiDan.class);
							it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(it);
							finish();
						} else {
							setResult(RESULT_OK);
							onBackPressed();
						}
					}
				}, null));
	}
	
	// 扫码支付：打开收款二维码页面
	@Override
	public boolean onConfirmClickListener() {
		// An empty or missing settlement list means isFinishPay returned nothing to pay, so no QR
		// page opens.
		if (pendingSettlementVoList == null || pendingSettlementVoList.isEmpty()) {
			ToastUtil.show(this, "没有支付的费用！");
			return true;
		}
		ManagerActivity.getInstance().addActivity(this);
		Intent intent = new Intent(this, HtmlToQRCodeActivity.class);
		// The page URL is the server address, the scanpay path and "?data=" followed by the
		// encrypted payload from makeDate.
		String url = new HttpConstant().getAppNewSvrAddr() + "wallet/wx/1/scanpay";
		url += "?data=" + makeDate();
		intent.putExtra("url", url);
		intent.putExtra("name", "收款");
		startActivityForResult(intent, SAOMAFU);
		return true;
	}
	
	/**
	 * 拼接扫码支付的链接地址
	 * @return
	 */
	private String makeDate() {
		// Appends one PayOrderVo per unsettled fee, using its not-yet-balanced amount, to the
		// shared payOrderVoList.
		for (PendingSettlementVo pv : pendingSettlementVoList) {
			PayOrderVo payOrderVo = new PayOrderVo();
			payOrderVo.setAmount(pv.getNotBalanceAmount());
			payOrderVo.setFeeTypeCode(pv.getFeeTypeCode());
			payOrderVo.setLossesDetailId(pv.getLossesDetailId());
			payOrderVo.setIsSupplementBill(pv.getIsSupplementBill());
			payOrderVoList.add(payOrderVo);
		}
		
		AccountMgr mgr = new AccountMgr(this);
		String data = "";
		JSONObject all = new JSONObject();
		WeiXinRecharge.Request req = new WeiXinRecharge.Request();
		// charge comes from totalAmount and must be a numeric string; a null value makes
		// parseDouble throw.
		req.setAmount(Double.parseDouble(charge));
		req.setOptOrgOrVipId(mgr.isKxMember() ? mgr.getVal(UniqueKey.ORG_ID) : mgr.getVal(UniqueKey.APP_USER_ID, "")); // 操作人组织id
		req.setOptOrgOrVipName(mgr.isKxMember() ? mgr.getVal(UniqueKey.ORG_NAME) : mgr.getVal(UniqueKey.APP_USER_NAME)); // 操作人名称
		req.setDataSource("1");
		req.setOrgId(mgr.getVal(UniqueKey.ORG_ID)); // 从本地取出
		req.setRemark("");
		req.setHubId(mgr.getVal(UniqueKey.ORG_PARENT_ID));
		// Payer and payee are taken from the first settlement entry and apply to the whole
		// request.
		req.setUserId(pendingSettlementVoList.get(0).getPayerMemberId()); // 付款人id
		req.setUserName(pendingSettlementVoList.get(0).getPayerName()); // 付款人名称
		req.setTradeBillType("1");
		req.setPayOrders(payOrderVoList); // 此单号工单列表
		req.setPaySource("1");
		req.setOrderId(orderId); // 此单号订单ID
		req.setOrderNo(orderNo); // 此单号订单号
		req.setOtherUserId(pendingSettlementVoList.get(0).getPayeeMemberId()); // 收款人id
		req.setOtherName(pendingSettlementVoList.get(0).getPayeeName()); // 收款人名称
		req.setOtherPhone(mgr.getVal(UniqueKey.APP_MOBILE)); // 当前用户手机号
		req.setServiceType("3");
		req.setTradeType(tradeType);
		req.setTransactionBillType(transactionBillType);
		
		RequestHeader header = ApiCaller.makeHeader(this);
		all.put("body", req);
		all.put("header", header);
		
		// The payload is a JSON object with "body" and "header" keys; if encryption throws, an
		// empty string is returned and the URL ends in "?data=".
		String s = all.toJSONString();
		try {
			data = EncryptionUtil.encrypt(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	// 线下支付
	@Override
	public boolean onCancelClickListener() {
		// 去签收
		goToStep2();
		return true;
	}

	/**
	 * Turns upload paths into sign-image records whose type comes from the tag just before the
	 * extension.
	 */
	private List<signImgs> cookUrls(List<String> urls) {
		List<signImgs> result = new ArrayList<signImgs>();
		signImgs img = null;
		String tmpURl;
		for (String url : urls) {
			// For example, "…/x_img_huidan.jpg" trims to "…/x_img_huidan", which gives type "2".
			// Each URL needs a dot, or substring(0, -1) throws. Names with neither tag get no file
			// type.
			tmpURl = url.substring(0, url.lastIndexOf("."));
			img = new signImgs();
			img.setFileKey(url);
			if (tmpURl.endsWith(TAG_HUIDAN)) {
				// 返单
				img.setFileType("2");
			} else if (tmpURl.endsWith(ELETROIN)) {
				// 电子回单
				img.setFileType("5");
			}
			result.add(img);
		}
		return result;
	}

	@Override
	protected void onResume() {
		// Returning from the QR page runs onResume, so the next makeDate starts from an empty
		// list.
		payOrderVoList.clear();
		super.onResume();
	}
    
	
	/**
	 * The dialog is created once and reused, but its listener is replaced on every call so it
	 * captures the current requestCode.
	 */
	private void photoPic(final int requestCode){
		if(animationPhotoCustomDialog == null ){
			animationPhotoCustomDialog = new AnimationPhotoCustomDialog(this, R.style.transac_photo_dialog_style);
		}
		//自己定义动画监听
		animationPhotoCustomDialog.setAnimationCustomDialogInterface(new AnimationPhotoCustomDialog.AnimationCustomDialogInterface() {
			
			@Override
			public void TakePhoto() {
				// Code 1 (certificate grid) gets ELETROIN, and any other code gets TAG_HUIDAN.
				imgMgr.takePhoto(requestCode, null,requestCode==1? ELETROIN:TAG_HUIDAN);
			}
			
			@Override
			public void ChoicePhoto() {
				imgMgr.pickAPicture(requestCode, null,requestCode==1? ELETROIN:TAG_HUIDAN);
			}
		});
		animationPhotoCustomDialog.show();
	}

	@Override
	public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {
		Log.i("TAG", "onImgReady");
		
		// The first photo in a grid swaps the placeholder icon for the grid; codes other than 1 or
		// 2 are ignored.
		if(1 == requestCode){
			signup_certificate_iv.setVisibility(View.GONE);
			signup_certificate_grid.setVisibility(View.VISIBLE);
			updateAdapterData(certificateSignAdapter,certificateSignAdapterData,bmp,imgPath);
 		}else if(2 == requestCode){
 			signup_electronic_iv.setVisibility(View.GONE);
			signup_electronic_grid.setVisibility(View.VISIBLE);
 			updateAdapterData(electronicSignAdapter,electronicSignAdapterData,bmp,imgPath);
 		}
	}

	/**
	 * With two to five entries, the add cell is replaced by the image and then re-added; for
	 * example, 5 entries (4 images) become 6. An empty list becomes image plus cell. At 6 entries
	 * the cell gives way to a sixth image and no cell is re-added.
	 */
	private void updateAdapterData(SignAdapter adapter,ArrayList<BitmapBean> dataList,Bitmap bmp,String imgPath){
		if(dataList.size()<=5 && dataList.size()>0){
			dataList.remove(dataList.size()-1);
			BitmapBean bitmap = new BitmapBean(bmp);
			bitmap.setPath(imgPath);
			dataList.add(bitmap);
			dataList.add(null);
		}else if(dataList.size()==0){
			BitmapBean bitmap = new BitmapBean(bmp);
			bitmap.setPath(imgPath);
			dataList.add(bitmap);
			dataList.add(null);
		}else if(dataList.size()==6){
			dataList.remove(dataList.size()-1);
			BitmapBean bitmap = new BitmapBean(bmp);
			bitmap.setPath(imgPath);
			dataList.add(bitmap);
		}
		adapter.setDate(dataList);
	}
	
	/**
	 * At six entries, the add cell is removed if present, the chosen image is dropped and a cell
	 * is appended; for example, six images become five plus a cell. At two entries (one image plus
	 * cell), the grid is emptied and the placeholder icon returns.
	 */
	private void delAdapterData(ArrayList<BitmapBean> dataList,int postion,View gridView,View photoView){
		if(dataList!=null && dataList.size()==6){
			dataList.remove(null);
			dataList.remove(postion);
			dataList.add(null);
		}else if(dataList!=null && dataList.size() == 2){
			dataList.clear();
			gridView.setVisibility(View.GONE);
			photoView.setVisibility(View.VISIBLE);
		}else{
			dataList.remove(postion);
		}
	}
	@Override
	public void onImgErr(int requestCode, ImageView iv, String errMsg) {
		Log.i("TAG", "onImgErr");
	}
    
	@Override
	public void onUploadFinished(List<String> objKeys,List<String> aliyunUrls) {
		Log.i("TAG", "onUploadFinished");
		// sign_flag, set before the upload, decides whether the uploaded URLs go straight to
		// signing or to the payment check.
		if(sign_flag == 1){
			this.signStep2(aliyunUrls);
		}else if(sign_flag ==2){
			// Replacing path with the uploaded URLs matters because goToStep2 later signs with
			// path, after the payment dialog.
			path.clear();
			path.addAll(aliyunUrls);
			for (String str :path) {
				Log.i("TAG", "上传图片路径==="+str);
			}
			
			this.callPay(aliyunUrls);
		}
	}

	/**
	 * Failure resets sign_flag and tells the user; no next step runs.
	 */
	@Override
	public void onUploadFailed() {
		Log.i("TAG", "onUploadFailed");
		sign_flag = 0;
		ToastUtil.show(this, "图片上传失败，请重试");
	}

	@Override
	public void onLocationGet(int ecode, AMapLocation location) {
		Log.i("TAG", "onLocationGet");
		// Only error code 0 updates the coordinates and label; a failed fix leaves the previous
		// values in place.
		if (ecode == 0) {
			// 无错误
			longitude = location.getLongitude() + "";
			latitude = location.getLatitude() + "";
			Log.i("TAG", "location.getProvince()=="+location.getProvince());
			Log.i("TAG", "location.getCity()=="+location.getCity());
			Log.i("TAG", "location.getCountry()=="+location.getCountry());
			Log.i("TAG", "location.getAddress()=="+location.getAddress());
			signup_loca_tv.setText("当前:" + " "+ location.getAddress());
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 and 2 are photo results for ImgMgr, and SAOMAFU marks a completed scan payment;
		// results that are not OK are ignored.
		if(resultCode == RESULT_OK){
			if(requestCode==1 || requestCode==2){
				imgMgr.onActivityResult(data);
			}else if(requestCode == 1001){
				Log.i("TAG", "requestCode == 1001");
			}else if (requestCode == SAOMAFU) {
				payOrderVoList.clear();
				// Four seconds in one-second ticks, during which onTick keeps the submit button
				// unclickable.
				time = new TimeCount(4000, 1000);
				time.start();
			}
		}
	}
	
	/**
	 * Countdown that greys out and locks the submit button after a scan payment, then restores its
	 * text, colours and clickability.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			signup_submit_bt.setText("签收");
			signup_submit_bt.setBackgroundColor(getResources().getColor(R.color.color0));
			signup_submit_bt.setTextColor(getResources().getColor(R.color.white));
			signup_submit_bt.setEnabled(true);
			signup_submit_bt.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			signup_submit_bt.setBackgroundColor(getResources().getColor(R.color.color18));
			signup_submit_bt.setTextColor(getResources().getColor(R.color.color1));
			signup_submit_bt.setClickable(false);
			// Whole seconds are truncated: for example, 3999 ms left shows "签收      3秒".
			signup_submit_bt.setText("签收      " + millisUntilFinished / 1000 + "秒");
		}
	}
	
	/**
	 * Response type given to AHandler in callPay; getData exposes body so onOk can cast it to
	 * PendingSettlement2.Response.
	 */
	public static class ResponsePendingExt extends BaseResponse {
		public PendingSettlement2.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}

}
