/*
 * Runs the sign-for-delivery screen for an intra-city order. It reads the order and its source
 * from the launching intent, then gathers the signer, an ID number, a normal-or-exception status,
 * fee confirmations and photos, and submits one of two sign requests. For source "3" it first
 * fetches waybill details, which fill the return-bill remark and the fee rows; for source "1" the
 * fees come from the passed order. Pressing sign validates the form and uploads any photos through
 * ImgMgr; the upload callback then continues into signStep2, which maps photo URLs to typed
 * records and posts the request. Location arrives asynchronously, and whatever value was last
 * received is sent.
 */
package com.talnenix.kxtxmember.driver.intra_city;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.clz.Image;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.ui.PhotosPreviewActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.DropAnimation;
import com.talnenix.kxtxmember.util.UUIDGen;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.MyGridView;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.api.task.GetWaybillTMSInfo;
import com.talnenix.order.api.task.SignWaybill;
import com.talnenix.order.tc.model.OrderInfoTc;
import com.talnenix.order.tc.model.OrderPic;
import com.talnenix.order.tcapp.model.SaveOrderTcSignNew;
import com.talnenix.tms.vo.TMSWaybillVo;
import com.talnenix.tms.vo.WayBillSign;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for image picking and upload results, for location updates, and for
 * the row height the drop animations ask for.
 */
public class SignIntraCity extends ActivityWithTitleBar implements ImageEventListener, OnLocationGetListener, DropAnimation.OnMeasureHeightListener {
    @ViewInject(R.id.btn_sign)
    Button btn_sign;
    @ViewInject(R.id.et_signer)
    EditText et_signer;
    @ViewInject(R.id.ckb_signed)
    CheckBox ckb_signed;
    @ViewInject(R.id.et_id)
    EditText et_id;

    @ViewInject(R.id.normal)
    RadioButton rb_normao;
    @ViewInject(R.id.abnormal)
    RadioButton rb_abnormao;

    @ViewInject(R.id.ll_leixing)
    LinearLayout ll_leixing;
    @ViewInject(R.id.tv_leixing)
    TextView tv_leixing;
    @ViewInject(R.id.et_exception)
    EditText et_exception;
    @ViewInject(R.id.et_note)
    EditText et_note;
    @ViewInject(R.id.line1)
    TextView line1;
    @ViewInject(R.id.line2)
    TextView line2;
    @ViewInject(R.id.line3)
    TextView line3;
    @ViewInject(R.id.line4)
    TextView line4;
    @ViewInject(R.id.ll_huidan)
    LinearLayout ll_huidan;
    @ViewInject(R.id.ll_beizhu)
    LinearLayout ll_beizhu;
    @ViewInject(R.id.ll_feiyong1)
    LinearLayout ll_feiyong;
    @ViewInject(R.id.ll_danzi1)
    LinearLayout ll_danzi;

    @ViewInject(R.id.ckb_exception)
    CheckBox ckb_exception;
    @ViewInject(R.id.et_huidan_note)
    EditText et_huidan_note;

    @ViewInject(R.id.tv_huidantype)
    TextView tv_huidantype;
    @ViewInject(R.id.tv_beizhu)
    TextView tv_beizhu;


    @ViewInject(R.id.ll_tifukuan)
    LinearLayout ll_tifukuan;
    @ViewInject(R.id.ll_huokuan)
    LinearLayout ll_huokuan;
    @ViewInject(R.id.tv_tifukuan)
    TextView tv_tifukuan;
    @ViewInject(R.id.tv_huokuan)
    TextView tv_huokuan;
    @ViewInject(R.id.tvb_state)
    TextViewBorder tvb_state;
    @ViewInject(R.id.tvb_state1)
    TextViewBorder tvb_state1;
    @ViewInject(R.id.ll_group0)
    LinearLayout ll_group0;
    @ViewInject(R.id.ll_group1)
    LinearLayout ll_group1;
    @ViewInject(R.id.ll_group2)
    LinearLayout ll_group2;
    @ViewInject(R.id.ll_group3)
    LinearLayout ll_group3;
    @ViewInject(R.id.ckb_yishouqu)
    CheckBox ckb_yishouqu;


    /**
     * Category suffixes passed to ImgMgr when a photo is taken or picked. cookUrls and
     * cookHuoDanUrls match them against the end of each uploaded URL's name, so changing a value
     * changes which URLs are recognised.
     */
    private static String TAG_ID = "img_id"; // 身份证
    private static String TAG_HUIDAN = "img_huidan"; // 电子回单
    private static String TAG_EXP = "img_exp"; // 异常照片
    private static String TAG_OTHER = "img_other"; // 其他

    /**
     * One grid adapter, recreated whenever the normal/exception radio changes so that it points at
     * the active mode's photo list.
     */
    private MyAdapter adapter;

    /**
     * Expand and collapse animations for the exception-type row ll_leixing; both ask
     * onMeasureHeight for the target height.
     */
    private DropAnimation downAnimation;
    private DropAnimation upAnimation;

    private MyGridView grid;
    /**
     * Holds only the most recently shown bottom dialog, and every chooser listener dismisses
     * through this field.
     */
    private Dialog mDialog;
    private ImgMgr imgMgr;
    /**
     * Label picked in show(); onImgReady uses it as the description of the next photo.
     */
    private String photoType;
    /**
     * Sent with the source "1" sign request and replaced by a fresh value after each response, so
     * a repeated attempt before any response reuses the same value.
     */
    private String uuid;
    OrderInfoTc obj;
    Context context;
    /**
     * Set to an empty string when the extra is absent, so the equals checks never see null; only
     * "1" and "3" lead to a submission in signStep2.
     */
    private String orderSource;
    private String isReceipt;
    /**
     * Set once the user confirms the goods payment (daishou_state) or the arrival payment
     * (tifu_state) in the badge dialogs; signStep1 requires each while its fee row is visible.
     */
    private boolean daishou_state = false;
    private boolean tifu_state = false;
    /**
     * Shared "add photo" tile with empty path and description, kept as the last element of both
     * photo lists.
     */
    private Image image;
    private Bitmap bmp;

    /**
     * Photos for normal sign-off followed by the tile. abImgRecord does the same for exception
     * sign-off, so each mode keeps its own photos.
     */
    private ArrayList<Image> imgRecord = new ArrayList<Image>();
    private ArrayList<Image> abImgRecord = new ArrayList<Image>();
    private ArrayList<Image> abTempImgRecord;
    /**
     * Remain null until the first location callback, and become empty strings after a failed one.
     */
    private String longitude;
    private String latitude;
    private String picturePath;
    /**
     * Images returned by the preview screen; the list is rebuilt from them.
     */
    private ArrayList<Image> tempImgRecord;

    @Override
    protected int getLayout() {
        return R.layout.activity_sign_intra_city;
    }
    @Override
    protected String getTitleText() {
        return "签收";
    }
    @Override
    public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {
        // The bitmap passed in is not used; the file at imgPath is decoded again.
        Bitmap addbmp = BitmapFactory.decodeFile(imgPath);
        Image mImage = new Image(imgPath, photoType, addbmp);

        // Removing the tile and adding it back keeps it last, e.g. [p1, tile] becomes [p1, p2,
        // tile]. When neither radio is checked, the photo is dropped.
        if (rb_normao.isChecked()) {
            imgRecord.remove(image);
            imgRecord.add(mImage);
            imgRecord.add(image);
            adapter.setDate(imgRecord);
            adapter.notifyDataSetChanged();
        } else if (rb_abnormao.isChecked()) {
            abImgRecord.remove(image);
            abImgRecord.add(mImage);
            abImgRecord.add(image);
            adapter.setDate(abImgRecord);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onImgErr(int requestCode, ImageView iv, String errMsg) {
        toast("获取图片出错");
    }
    @Override
    public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
        // Resumes the submission that signStep1 started, passing the uploaded URLs; the object
        // keys are not used.
        signStep2(aliyunUrls);
    }
    @Override
    public void onUploadFailed() {
    }
    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        // A non-zero code blanks both values, so a later failure overwrites an earlier good fix.
        if (ecode == 0) {
            longitude = String.valueOf(location.getLongitude());//经度
            latitude = String.valueOf(location.getLatitude());//纬度
       } else {
            longitude = "";
            latitude = "";
        }
    }
    @Override
    public int onMeasureHeight() {
        // measure(0, 0) passes an UNSPECIFIED spec on both axes, so the result is the row's
        // natural content height.
        ll_leixing.measure(0, 0);
        return ll_leixing.getMeasuredHeight();
    }
    @Override
    protected void setup() {
        super.setup();
        // Location is requested before views are injected; the callback only writes strings and
        // needs no views.
        locationHelper.request(this, this);
        // Injection must come before initView, which uses the annotated fields.
        ViewUtils.inject(this);
        initView();

        imgMgr = new ImgMgr(this);
        imgMgr.setImageEventListener(this);

        uuid = UUIDGen.generate();
        orderSource = TextUtils.isEmpty(getIntent().getStringExtra("orderSource")) ? "" : getIntent().getStringExtra("orderSource");
        isReceipt = TextUtils.isEmpty(getIntent().getStringExtra("isReceipt")) ? "" : getIntent().getStringExtra("isReceipt");
        // obj is dereferenced here and in both sign paths, so the intent must carry it.
        obj = (OrderInfoTc) getIntent().getSerializableExtra("obj");

        ll_huidan.setVisibility(View.VISIBLE);
        ll_beizhu.setVisibility(View.VISIBLE);
        // Source "3" fills the remark and fee rows later, from the waybill response. Source "1"
        // uses fixed remark text and the order's collection amount. Any other source keeps the
        // layout defaults, and signStep2 will send nothing.
        if ("3".equals(orderSource)) {
            loadTmsOrderInfo(obj.getOrderInfoId(), isReceipt);
        } else if ("1".equals(orderSource)) {
            if ("1".equals(isReceipt)) {
                tv_huidantype.setText("1份");
                tv_beizhu.setText("3天返回回单原件");
            } else {
                ll_danzi.setVisibility(View.GONE);
            }
            // Arrival payment is forced to "0", so for this source only the goods-payment row can
            // appear.
            arrivePayment = "0";
            goodsPayment = obj.getCollectionMoney().toString();
            initPayView();
        }
    }

    private void initPayView() {
        // Pattern "#.00" always prints two decimals and may drop the leading zero, e.g. "12.5"
        // becomes "12.50" and "0.5" becomes ".50".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");

        // A row shows only when its amount is non-empty and not the literal "0"; "0.00" counts as
        // non-zero. signStep1 checks this visibility before it requires the matching confirmation.
        if (!TextUtils.isEmpty(arrivePayment) && !"0".equals(arrivePayment)) {
            ll_tifukuan.setVisibility(View.VISIBLE);
            tv_tifukuan.setText(decimalFormat.format(Double.parseDouble(arrivePayment)));
        } else {
            ll_tifukuan.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goodsPayment) && !"0".equals(goodsPayment)) {
            ll_huokuan.setVisibility(View.VISIBLE);
            tv_huokuan.setText(decimalFormat.format(Double.parseDouble(goodsPayment)));
        } else {
            ll_huokuan.setVisibility(View.GONE);
        }

        // The whole fee section and its separators hide only when both amounts are empty or "0".
        if (("0".equals(arrivePayment) || TextUtils.isEmpty(arrivePayment)) &&
                ("0".equals(goodsPayment) || TextUtils.isEmpty(goodsPayment))) {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            ll_feiyong.setVisibility(View.GONE);
        }
    }

    /**
     * Waybill details from loadTmsOrderInfo. The field stays null until that call succeeds, and
     * while it is null signStep1 refuses to submit a source "3" order.
     */
    private TMSWaybillVo mData;
    /**
     * Amounts are kept as strings from the server or the order; empty and "0" both mean no fee.
     */
    private String goodsPayment;
    private String arrivePayment;

    private void loadTmsOrderInfo(String id, final String isReceipt) {
        // Returning here leaves mData null, so the matching check in signStep1 blocks signing.
        if (TextUtils.isEmpty(id)) {
            toast("TMS子单ID不能为空");
            return;
        }
        GetWaybillTMSInfo.Request req = new GetWaybillTMSInfo.Request();
        req.setId(id);
        req.setClickType("3");
        // ResponseExt unwraps the response body, so onOk receives the TMSWaybillVo directly.
        ApiCaller.call(this, "order/api/task/getWaybillTMSInfo", req, true, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                // This local obj shadows the order field of the same name.
                TMSWaybillVo obj = (TMSWaybillVo) data;
                mData = obj;
                tv_huidantype.setText("1份");
                // When isReceipt is "1" the remark is fixed text. Otherwise it comes from the
                // return-bill model, and the remark row hides when the model is absent or its
                // remark is empty or "无".
                if ("1".equals(isReceipt)) {
                    tv_beizhu.setText("3天返回回单原件");
                } else if (obj.getWaybillReturnbillModel() != null) {
                    String text = obj.getWaybillReturnbillModel().getReturnbillRemark();
                    if(TextUtils.isEmpty(text) || "无".equals(text)){
                        ll_beizhu.setVisibility(View.GONE);
                    }else {
                        ll_beizhu.setVisibility(View.VISIBLE);
                        tv_beizhu.setText(text);
                    }
                } else {
                    ll_beizhu.setVisibility(View.GONE);
                }

                // Missing amounts become "0", so initPayView hides their rows.
                arrivePayment = TextUtils.isEmpty(obj.getWaybillModel().getArrivePayment()) ? "0" : obj.getWaybillModel().getArrivePayment();
                goodsPayment = TextUtils.isEmpty(obj.getWaybillModel().getGoodsPayment()) ? "0" : obj.getWaybillModel().getGoodsPayment();
                initPayView();
                }

            @Override
            protected void onErr(ResponseHeader header) {
                // On failure the only choice is to acknowledge and leave the screen, because
                // signing needs mData.
                DialogUtil.inform(ctx, header.msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SignIntraCity.this.onBackPressed();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign:
                signStep1();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: signer, ID number,
     * goods-payment confirmation, arrival-payment confirmation, exception type, then waybill data
     * for source "3". Photos are gathered only after every check passes.
     */
    private void signStep1() {
        if (et_signer.getText().toString().trim().isEmpty()) {
            toast("请输入签收人");
            return;
        }
        if (et_id.getText().toString().trim().isEmpty()) {
            toast("请输入签证号");
            return;

        }

        if (ll_huokuan.getVisibility() == View.VISIBLE && !daishou_state) {
            toast("请确认已收取费用");
            return;
        }

        if (ll_tifukuan.getVisibility() == View.VISIBLE && !tifu_state) {
            toast("请确认已收取费用");
            return;
        }
        if (rb_abnormao.isChecked() && TextUtils.isEmpty(tv_leixing.getText().toString().trim())) {
            toast("请选择异常类型");
            return;
        }
        if ("3".equals(orderSource) && mData == null) {
            toast("TMS子单ID不能为空");
            return;
        }

        List<String> path = new ArrayList<>();
        // Copies the active mode's list, so dropping the tile below leaves the displayed list
        // unchanged.
        ArrayList<Image> temp = new ArrayList<>();
        if (rb_normao.isChecked()) {
            temp.addAll(imgRecord);
        } else if (rb_abnormao.isChecked()) {
            temp.addAll(abImgRecord);
        }

        // The last element is the add tile, so it is dropped before paths are read, e.g. [p1, p2,
        // tile] yields [p1, p2].
        temp.remove(temp.size() - 1);
        for (Image image : temp) {
            path.add(image.getPath());
        }

        // With no photos the request goes out at once with an empty list. Otherwise signStep2 runs
        // later from onUploadFinished, with the uploaded URLs in place of the local paths.
        if (temp.size() == 0) {
            signStep2(path);
        } else {
            imgMgr.uploadImgs(path);// 上传图片
        }
    }

    /**
     * Posts the source "1" sign request, built from the form fields, the current location and the
     * typed photo list.
     */
    private void signHuoDan(List<String> urls) {
        SaveOrderTcSignNew.Request req = new SaveOrderTcSignNew.Request();
        req.setLatitude(latitude);
        req.setLongitude(longitude);
        req.setOrderId(obj.getOrderId());
        req.setOrderInfoId(obj.getOrderInfoId());
        // The arrival-payment confirmation fills IsFreightCollect and the goods-payment
        // confirmation fills IsFreightAdvance.
        req.setIsFreightCollect(tifu_state ? "1" : "0");
        req.setIsFreightAdvance(daishou_state ? "1" : "0");
        req.setIsReceiptSign("");
        req.setReceiptRemark(tv_beizhu.getText().toString().trim());
        req.setRemark(et_note.getText().toString().trim());
        req.setSignName(et_signer.getText().toString().trim());
        req.setCertificateNo(et_id.getText().toString().trim());
        req.setIsAbnormal(rb_abnormao.isChecked() ? "1" : "0");
        // Holds the exception type even in normal mode, where it is whatever was last picked, or
        // empty.
        req.setAbnormalRemark(tv_leixing.getText().toString().trim());

        // URLs matching no category suffix are left out of the request.
        req.setOrderPic(cookHuoDanUrls(urls));
        req.setSignId(mgr.getVal(UniqueKey.APP_USER_ID));
        // uuid is passed with this call. The click listener given to the handler sets RESULT_OK
        // and leaves the screen.
        ApiCaller.call(this, "ordertc/saveOrderTcSignNew", req, true, false, uuid, new ApiCaller.AHandler(this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                onBackPressed();
            }
        }, null) {
            @Override
            protected void onResponse(IResponse response) {
                super.onResponse(response);
                // Any response, success or error, replaces uuid, so the next attempt sends a new
                // value.
                uuid = UUIDGen.generate();
            }
        });
    }
    /**
     * Labels each URL with a category name by its suffix, e.g. ".../x_img_huidan.jpg" loses
     * ".jpg", ends with TAG_HUIDAN and becomes an "电子回单" entry. Each URL must contain a dot,
     * because substring cuts at lastIndexOf(".").
     */
    private List<OrderPic> cookHuoDanUrls(List<String> urls) {
        List<OrderPic> list = new ArrayList<>();
        for(String url : urls) {
            String tmpUrl = url.substring(0, url.lastIndexOf("."));
            if(tmpUrl.endsWith(TAG_ID)) { // 身份证
                OrderPic pic = new OrderPic();
                pic.setUrlName("身份证");
                pic.setUrl(url);
                list.add(pic);
            } else if(tmpUrl.endsWith(TAG_HUIDAN)) { // 电子回单
                OrderPic pic = new OrderPic();
                pic.setUrlName("电子回单");
                pic.setUrl(url);
                list.add(pic);
            } else if(tmpUrl.endsWith(TAG_EXP)) { // 异常照片
                OrderPic pic = new OrderPic();
                pic.setUrlName("异常照片");
                pic.setUrl(url);
                list.add(pic);
            } else if(tmpUrl.endsWith(TAG_OTHER)) { // 其他
                OrderPic pic = new OrderPic();
                pic.setUrlName("其他");
                pic.setUrl(url);
                list.add(pic);
            }
        }

        return list;
    }

    /**
     * Dispatches on orderSource. "1" goes to signHuoDan; "3" builds a WayBillSign from the form
     * and mData, which signStep1 has checked is non-null; any other value sends nothing.
     */
    private void signStep2(List<String> urls) {
        if ("1".equals(orderSource)) {
            signHuoDan(urls);
            return;
        }

        if ("3".equals(orderSource)) {
        WayBillSign mem = new WayBillSign();
        mem.setLatitude(latitude);
        mem.setLongitude(longitude);
        mem.setWaybillNo(obj.getOrderInfoNo());
        mem.setWaybillId(obj.getOrderInfoId());
        mem.setSigner(et_signer.getText().toString().trim());
        mem.setSignException(rb_abnormao.isChecked() ? "true" : "false");
        mem.setDescException(tv_leixing.getText().toString().trim());
        mem.setSignType("3");
        // retBill is "true" whenever a return-bill model exists; its quantity and type are sent as
        // strings, or as "" when absent.
        mem.setRetBill(mData.getWaybillReturnbillModel() != null ? "true" : "false");
        if (mData.getWaybillReturnbillModel() != null && mData.getWaybillReturnbillModel().getReturnbillQuantity() != null) {
            mem.setRetBillNum(mData.getWaybillReturnbillModel().getReturnbillQuantity().toString());
        } else {
            mem.setRetBillNum("");
        }
        if (mData.getWaybillReturnbillModel() != null && mData.getWaybillReturnbillModel().getReturnbillType() != null) {
            mem.setRetBillType(mData.getWaybillReturnbillModel().getReturnbillType().toString());
        } else {
            mem.setRetBillType("");
        }
        // Sends the remark as displayed, which may be the fixed three-day text when isReceipt is
        // "1".
        mem.setRetBillRemark(tv_beizhu.getText().toString().trim());
        mem.setCardType("1");
        mem.setCardNo(et_id.getText().toString().trim());
        mem.setChargeUp("");
        mem.setChargePayment("");
        mem.setRemark(et_note.getText().toString().trim());
        // Employee id and name come from mgr's stored values for the signed-in user.
        mem.setEmployeeId(mgr.getVal(UniqueKey.APP_USER_ID));
        mem.setEmployeeName(mgr.getVal(UniqueKey.APP_USER_NAME));

        // cookUrls maps each suffix to file type "1" to "4"; unmatched URLs are dropped.
        mem.setList(cookUrls(urls));

        SignWaybill.Request req = new SignWaybill.Request();
        req.setWayBillSign(mem);
        // This call passes no uuid, though the handler still replaces it after a response.
        ApiCaller.call(this, "/ordertc/signTcTmsWaybill", req, true, false, new ApiCaller.AHandler(this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                onBackPressed();
            }
        }, null) {
            @Override
            protected void onResponse(IResponse response) {
                super.onResponse(response);
                uuid = UUIDGen.generate();
            }
        });
        }
    }


    @Override // 获取图片
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request code 1 is the code show2 uses for camera and gallery, so ImgMgr handles that
            // result and then reports back through onImgReady.
            if (requestCode == 1) // 图片获取请求
                imgMgr.onActivityResult(data);
            else if (requestCode == 1001) {
                // The preview returns the possibly edited list. Bitmaps were cleared before it
                // opened, so each path is decoded again and the tile is added back.
                tempImgRecord = (ArrayList<Image>) data.getSerializableExtra("images");
                if (tempImgRecord != null) {
                    if (rb_normao.isChecked()) {
                        imgRecord.clear();
                        for (Image im : tempImgRecord) {
                            Bitmap addbmp2 = BitmapFactory.decodeFile(im.getPath());
                            Image mImage2 = new Image(im.getPath(), im.getDescription(), addbmp2);
                            imgRecord.add(mImage2);
                        }
                        imgRecord.add(image);
                        adapter.setDate(imgRecord);
                        grid.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        abImgRecord.clear();
                        for (Image im : tempImgRecord) {
                            Bitmap addbmp = BitmapFactory.decodeFile(im.getPath());
                            Image mImage = new Image(im.getPath(), im.getDescription(), addbmp);
                            abImgRecord.add(mImage);
                        }
                        abImgRecord.add(image);
                        adapter.setDate(abImgRecord);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == 1001) {
            // A cancelled or failed preview restores the active list, because opening the preview
            // removed the tile and cleared the bitmaps.
            restorePreviewList(rb_normao.isChecked() ? imgRecord : abImgRecord);
        }
  }
    /**
     * Re-decodes each bitmap from its path, then appends the tile so the list again ends with it.
     */
    private void restorePreviewList(ArrayList<Image> list) {
        for (Image im : list) {
            im.setBmp(BitmapFactory.decodeFile(im.getPath()));
        }
        list.add(image);
        adapter.setDate(list);
        adapter.notifyDataSetChanged();
    }
    /**
     * Created along with the activity, so it already exists when setup() requests a location and
     * when onDestroy() stops it.
     */
    private LocationHelper locationHelper = new LocationHelper();

    /**
     * Wires the exception-type row, radio switching, the two fee confirmations and the photo grid.
     * It also sets context, which show() and showDialogFromBottom need, so it must run before any
     * dialog opens.
     */
    private void initView() {
        downAnimation = new DropAnimation(ll_leixing, true, this);
        downAnimation.setDuration(300);

        upAnimation = new DropAnimation(ll_leixing, false, this);
        upAnimation.setDuration(300);

        // Starts the type row expanded or collapsed to match the initial radio state.
        if (rb_normao.isChecked()) {
            ll_leixing.startAnimation(upAnimation);
        } else {
            ll_leixing.startAnimation(downAnimation);
        }

        ll_leixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doHideSoftInput();
                show3();
            }
        });

        rb_normao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_leixing.startAnimation(upAnimation);
                    // Dismisses the last bottom dialog shown, such as a type chooser left open.
                    mDialog.dismiss();
                    // Points the grid at the normal-mode list; exception photos stay in
                    // abImgRecord until the user switches back.
                    adapter = new MyAdapter(SignIntraCity.this, imgRecord);
                    grid.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        rb_abnormao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_leixing.startAnimation(downAnimation);

                    // The type chooser opens on its own only while no type has been picked.
                    if (TextUtils.isEmpty(tv_leixing.getText())) {
                        show3();
                    }

                    adapter = new MyAdapter(SignIntraCity.this, abImgRecord);
                    grid.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Confirms the goods payment: a custom dialog shows the amount, and OK marks the badge as
        // collected.
        tvb_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getLayoutInflater().inflate(R.layout.sign_dialog_view, null);
                final TextView tv_tishi1 = (TextView) view.findViewById(R.id.tv_tishi1);
                final TextView tv_tishi2 = (TextView) view.findViewById(R.id.tv_tishi2);
                TextView tv_becancle = (TextView) view.findViewById(R.id.tv_becancle);
                TextView tv_beok = (TextView) view.findViewById(R.id.tv_beok);
                tv_tishi1.setText("您有代收货款" + tv_huokuan.getText().toString() + "元");
                tv_tishi2.setText("确认已收款?");
                AlertDialog.Builder builder = new AlertDialog.Builder(SignIntraCity.this);
                final AlertDialog mAlertDialog = builder.create();
                mAlertDialog.show();
                // Setting the window's content after show() replaces the default alert layout with
                // the inflated view.
                mAlertDialog.getWindow().setContentView(view);

                tv_becancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                    }
                });
                tv_beok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvb_state.setText("已收款");
                        tvb_state.setTextColor(Color.parseColor("#FF6F01"));
                        tvb_state.setBorderColor(Color.parseColor("#ffffff"));
                        // Disabling the badge makes confirmation one-way; nothing sets
                        // daishou_state back to false.
                        tvb_state.setEnabled(false);
                        daishou_state = true;
                        mAlertDialog.dismiss();
                    }
                });


            }
        });
        // Same flow as above for the arrival payment; OK sets tifu_state.
        tvb_state1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getLayoutInflater().inflate(R.layout.sign_dialog_view, null);
                final TextView tv_tishi1 = (TextView) view.findViewById(R.id.tv_tishi1);
                final TextView tv_tishi2 = (TextView) view.findViewById(R.id.tv_tishi2);
                TextView tv_becancle = (TextView) view.findViewById(R.id.tv_becancle);
                TextView tv_beok = (TextView) view.findViewById(R.id.tv_beok);
                tv_tishi1.setText("您有提付款" + tv_tifukuan.getText().toString() + "元");
                tv_tishi2.setText("确认已收款?");
                AlertDialog.Builder builder = new AlertDialog.Builder(SignIntraCity.this);
                final AlertDialog mAlertDialog = builder.create();
                mAlertDialog.show();
                mAlertDialog.getWindow().setContentView(view);
                tv_becancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                    }
                });
                tv_beok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvb_state1.setText("已收款");
                        tvb_state1.setTextColor(Color.parseColor("#FF6F01"));
                        tvb_state1.setBorderColor(Color.parseColor("#ffffff"));
                        tvb_state1.setEnabled(false);
                        tifu_state = true;
                        mAlertDialog.dismiss();
                    }
                });
            }
        });

        grid = (MyGridView) findViewById(R.id.grid);
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_sign);
        image = new Image("", "", bmp);

        // The same tile object goes into both lists, so each starts as [tile], and tapping it
        // opens the photo-type chooser.
        imgRecord.add(image);
        abImgRecord.add(image);
        if (rb_normao.isChecked()) {
            adapter = new MyAdapter(this, imgRecord);
        } else if (rb_abnormao.isChecked()) {
            adapter = new MyAdapter(this, abImgRecord);
        }
        grid.setAdapter(adapter);
        context = this;
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (rb_normao.isChecked()) {
                    // The tile is tapped when it is the last item and fewer than five photos
                    // exist. E.g. with 3 photos the tile is at 3, and 3 == 3 and 3 != 5 opens the
                    // chooser. With 5 photos the tile sits at 5, which the adapter hides and this
                    // handler ignores.
                    if (position == imgRecord.size() - 1 && imgRecord.size() - 1 != 5) {
                        show();
                    } else if (position != 5) {
                        // Tapping a photo removes the tile and clears every bitmap before the list
                        // goes to the preview with request code 1001; onActivityResult puts both
                        // back.
                        imgRecord.remove(imgRecord.size() - 1);
                        for (Image imgs : imgRecord) {
                            imgs.setBmp(null);
                        }
                        PhotosPreviewActivity.startActivityForResult(SignIntraCity.this, imgRecord, position, true, 1001);
                    }
                } else {
                    if (position == abImgRecord.size() - 1 && abImgRecord.size() - 1 != 5) {
                        show();
                    } else if (position != 5) {
                        abImgRecord.remove(abImgRecord.size() - 1);
                        for (Image imgs : abImgRecord) {
                            imgs.setBmp(null);
                        }
                        PhotosPreviewActivity.startActivityForResult(SignIntraCity.this, abImgRecord, position, true, 1001);
                    }
                }
            }
        });

    }

    /**
     * Like cookHuoDanUrls but for the source "3" request: the ID, receipt, exception and other
     * suffixes become file types "1", "2", "3" and "4", and the full URL is the file key.
     */
    private List<WayBillSign.signImgs> cookUrls(List<String> urls) {
        List<WayBillSign.signImgs> result = new ArrayList<>();
        for(String url : urls) {
            // Each URL must contain a dot, because the name is cut at lastIndexOf(".").
            String tmpURl = url.substring(0, url.lastIndexOf("."));
            if(tmpURl.endsWith(TAG_ID)) { // 身份证
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("1");
                result.add(img);
            } else if(tmpURl.endsWith(TAG_HUIDAN)) { // 电子回单
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("2");
                result.add(img);
            } else if(tmpURl.endsWith(TAG_EXP)) { // 异常照片
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("3");
                result.add(img);
            } else if(tmpURl.endsWith(TAG_OTHER)) { // 其他
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("4");
                result.add(img);
            }
        }

        return result;
    }

    /**
     * Shows a list of Images as square thumbnails with their descriptions. It reads the list it is
     * given directly, so changes to the list show after notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        private ArrayList<Image> arrayList;
        private Context context;
        DisplayMetrics display;
        private int screenW, screenH;

        public MyAdapter(Context context, ArrayList<Image> bmpList) {
            this.context = context;
            this.arrayList = bmpList;
            // Fits four columns with 10 px gaps, e.g. a 1080 px width gives (1070) / 4 - 10 = 257
            // px per side after integer division.
            screenW = (context.getResources().getDisplayMetrics().widthPixels - 10) / 4 - 10;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        /**
         * Only swaps the backing list; callers follow it with notifyDataSetChanged.
         */
        public void setDate(ArrayList<Image> bmpList) {
            arrayList = bmpList;
        }

        @Override
        public Object getItem(int position) {
            // Returns null and id 0 for every position; the grid's click handler reads the lists
            // directly instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.sign_grid_item, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv);
                viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_style);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each pass resets the size, so a recycled view always gets the square size.
            viewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(screenW, screenW));
            viewHolder.imageView.setImageBitmap(arrayList.get(position).getBmp());
            viewHolder.tv_type.setText(arrayList.get(position).getDescription());
            // Position 5 is where the tile sits once five photos exist, so hiding it caps the grid
            // at five visible photos.
            if (position == 5) {
                viewHolder.imageView.setVisibility(View.INVISIBLE);
                viewHolder.imageView.setEnabled(false);
            } else {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setEnabled(true);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            TextView tv_type;

        }
    }

    /**
     * Opens the photo-type chooser. Each option records photoType and opens show2 with its suffix
     * tag; the exception option is visible only in exception mode.
     */
    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_styles, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_layout_content);
        TextView cancelTV = (TextView) view.findViewById(R.id.dialog_layout_cancel);
        TextView confirmTV = (TextView) view.findViewById(R.id.dialog_layout_sure);
        final TextView yichang = (TextView) view.findViewById(R.id.tv_yichang);
        TextView shengfenzheng = (TextView) view.findViewById(R.id.tv_shengfenzheng);
        TextView dizihuidan = (TextView) view.findViewById(R.id.tv_dianzihuidan);
        TextView qita = (TextView) view.findViewById(R.id.tv_qita);
        if (rb_normao.isChecked()) {
            yichang.setVisibility(View.GONE);
        } else {
            yichang.setVisibility(View.VISIBLE);
        }
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        yichang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = "异常";
                // Dismissing before show2 matters, since show2 overwrites mDialog and this dialog
                // could no longer be reached.
                mDialog.dismiss();
                show2(TAG_EXP);
            }
        });
        shengfenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = "身份证";
                mDialog.dismiss();
                show2(TAG_ID);
            }
        });
        dizihuidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = "电子回单";
                mDialog.dismiss();
                show2(TAG_HUIDAN);
            }
        });
        qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = "其他";
                mDialog.dismiss();
                show2(TAG_OTHER);
            }
        });
        showDialogFromBottom(view);
    }

    /**
     * Builds a full-width, content-high dialog from the view, places it at the bottom, and stores
     * it in mDialog before showing it.
     */
    private void showDialogFromBottom(View view) {
        mDialog = new Dialog(context, R.style.Dialog_Sign);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The full display height is used as the dialog's y offset, which pushes it to the bottom
        // edge.
        int monitorHeight = wm.getDefaultDisplay().getHeight();

        Window m = mDialog.getWindow();
        WindowManager.LayoutParams wl = m.getAttributes();
        wl.x = 0;// 设置对话框 的位置
        wl.y = monitorHeight; // 设置窗口的高度为对话框顶部Y位置为monitorHeight

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        wl.windowAnimations = R.style.AnimationStyle; // 添加动画

        m.getDecorView().setPadding(0, 0, 0, 0);

        // Applies the edited attributes to the window before show().
        mDialog.onWindowAttributesChanged(wl);
        mDialog.show();
    }

    /**
     * Opens the camera-or-gallery chooser. plus is the category tag, handed to ImgMgr along with
     * request code 1.
     */
    public void show2(final String plus) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sign_takephoto, null);
        TextView takephoto = (TextView) view.findViewById(R.id.tv_takephoto);
        TextView takepicture = (TextView) view.findViewById(R.id.tv_takepicture);
        TextView quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        takepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The result returns through onActivityResult with request code 1, then
                // onImgReady.
                imgMgr.pickAPicture(1, null, plus);
            }
        });

        takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                imgMgr.takePhoto(1, null, plus);
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        showDialogFromBottom(view);
    }

    /**
     * Opens the exception-type chooser. Each option writes a fixed label into tv_leixing, which
     * signStep1 requires in exception mode and both requests send as the exception description.
     */
    public void show3() {
        doHideSoftInput();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_signtmsoryundan_pop3, null);
        TextView cancelTV = (TextView) view.findViewById(R.id.dialog_layout_cancel);
        TextView confirmTV = (TextView) view.findViewById(R.id.dialog_layout_sure);
        TextView posun = (TextView) view.findViewById(R.id.tv_posun);
        TextView chaoshi = (TextView) view.findViewById(R.id.tv_chaoshi);
        TextView wuran = (TextView) view.findViewById(R.id.tv_wuran);
        TextView qitayic = (TextView) view.findViewById(R.id.tv_qitayic);

        cancelTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        posun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                tv_leixing.setText("异常-破损");
            }
        });
        chaoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                tv_leixing.setText("异常-潮湿");
            }
        });
        wuran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                tv_leixing.setText("异常-污染");
            }
        });
        qitayic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                tv_leixing.setText("异常-其他");
            }
        });
        showDialogFromBottom(view);
    }
    @Override
    protected void onDestroy() {
        // Stops location updates before the activity is torn down.
        locationHelper.stop();
        super.onDestroy();
    }

    /**
     * Response type for the waybill query. getData returns the nested TMSWaybillVo, which onOk in
     * loadTmsOrderInfo then casts.
     */
    private static class ResponseExt extends BaseResponse {
        public GetWaybillTMSInfo.Response body;

        @Override
        public Object getData() {
            return body.gettMSWaybillVo();
        }
    }
}
