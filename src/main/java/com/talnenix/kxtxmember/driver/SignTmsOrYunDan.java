/*
 * Drives the waybill signing screen: it shows the fees and return-bill requirements passed in as
 * Intent extras, collects the signer, ID number, note, normal or abnormal status and up to five
 * photos, then submits the signature. A tap on the sign button copies the photos of the current
 * mode into temp and path. With no fee it uploads them (sign_flag 1) and calls signStep2. With a
 * fee it goes through rejustPay, uploading first (sign_flag 2), to callPay. The pay-status reply
 * there either signs at once, shows a pay dialog (signStep1) that can open a QR payment page, or
 * reports payment in progress. The two photo lists each end with one shared placeholder tile that
 * every edit keeps last.
 */
package com.talnenix.kxtxmember.driver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.app.RequestHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.chezhu.HtmlToQRCodeActivity;
import com.talnenix.kxtxmember.chezhu.PayOrderVo;
import com.talnenix.kxtxmember.chezhu.WeiXinRecharge;
import com.talnenix.kxtxmember.clz.Image;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.ui.PhotosPreviewActivity;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.ManagerActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.v35.StorageFeeModule;
import com.talnenix.kxtxmember.v35.TiPeiDan;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn;
import com.talnenix.kxtxmember.view.MyGridView;
import com.talnenix.kxtxmember.view.ScanPayDialog;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.api.task.SignWaybill;
import com.talnenix.tms.vo.TMSWaybillVo;
import com.talnenix.tms.vo.WayBillSign;
import com.talnenix.wallet.businessModel.PendingSettlement2;
import com.talnenix.wallet.businessModel.PendingSettlementVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own image, location and dialog listener, so every asynchronous result (picked photo,
 * upload, GPS fix, dialog button) comes back through the overrides below and shares this
 * activity's fields.
 */
public class SignTmsOrYunDan extends ActivityWithTitleBar implements ImageEventListener, OnLocationGetListener, DialogWithTitleAndBtn.OnDialogClickListener {
    /**
     * Filename suffixes passed to ImgMgr when a photo is taken or picked; cookUrls later matches
     * them to give each uploaded key its file type (1 to 4).
     */
    private static String TAG_ID = "img_id";
    private static String TAG_HUIDAN = "img_huidan";
    private static String TAG_EXP = "img_exp";
    private static String TAG_OTHER = "img_other";
    /**
     * Request code for the QR payment page; a RESULT_OK return with this code starts the
     * sign-button countdown in onActivityResult.
     */
    private static final int SAOMAFU = 1100;
    private static HashMap<String, String> map = new HashMap<>();
    @ViewInject(R.id.tv_leixing)
    TextView tv_leixing;
    @ViewInject(R.id.tv_huidan)
    TextView tv_huidan;
    @ViewInject(R.id.tv_beizhu)
    TextView tv_beizhu;
    @ViewInject(R.id.tv_huidantype)
    TextView tv_huidantype;
    @ViewInject(R.id.tv_tifukuan)
    TextView tv_tifukuan;// 提付款
    @ViewInject(R.id.ll_tifukuan)
    LinearLayout ll_tifukuan;
    @ViewInject(R.id.ll_huokuan)
    LinearLayout ll_huokuan;
    @ViewInject(R.id.tv_huokuan)
    TextView tv_huokuan;// 货款
    @ViewInject(R.id.ll_huidan)
    LinearLayout ll_huidan;
    @ViewInject(R.id.tv_daishou)
    TextView tv_daishou;
    @ViewInject(R.id.tv_huidan_type)
    TextView tv_huidan_type;// 回单类型
    @ViewInject(R.id.et_exception)
    EditText et_exception;
    @ViewInject(R.id.et_huidan_note)
    EditText et_huidan_note;
    @ViewInject(R.id.ll_leixing)
    LinearLayout ll_leixing;
    @ViewInject(R.id.ll_group2)
    LinearLayout ll_group2;
    @ViewInject(R.id.ll_group3)
    LinearLayout ll_group3;
    @ViewInject(R.id.ll_group1)
    LinearLayout ll_group1;
    @ViewInject(R.id.ll_group0)
    LinearLayout ll_group0;
    @ViewInject(R.id.ll_beizhu)
    LinearLayout ll_beizhu;
    @ViewInject(R.id.ll_danzi1)
    LinearLayout ll_danzi;
    @ViewInject(R.id.ll_feiyong1)
    LinearLayout ll_feiyong;
    @ViewInject(R.id.ckb_exception)
    CheckBox ckb_exception;// 异常签收
    @ViewInject(R.id.ckb_signed)
    CheckBox ckb_signed;// 已签收
    @ViewInject(R.id.ckb_yishouqu)
    CheckBox ckb_yishouqu;// 已收取
    @ViewInject(R.id.et_signer)
    EditText et_signer;
    @ViewInject(R.id.btn_sign)
    Button btn_sign;
    @ViewInject(R.id.et_id)
    EditText et_id;
    @ViewInject(R.id.et_note)
    EditText et_note;
    @ViewInject(R.id.normal)
    RadioButton rb_normao;
    @ViewInject(R.id.abnormal)
    RadioButton rb_abnormao;
    @ViewInject(R.id.tvb_state)
    TextViewBorder tvb_state;// 代收金额已收取
    @ViewInject(R.id.tvb_state1)
    TextViewBorder tvb_state1;// 提付款已收取
    @ViewInject(R.id.line1)
    TextView line1;
    @ViewInject(R.id.line2)
    TextView line2;
    @ViewInject(R.id.line3)
    TextView line3;
    @ViewInject(R.id.line4)
    TextView line4;
    /**
     * Picks, takes and uploads photos; it reports back through onImgReady, onUploadFinished and
     * the request-code-1 branch of onActivityResult.
     */
    private ImgMgr imgMgr;
    private MyAdapter adapter;
    private MyGridView grid;
    private Bitmap bmp;
    /**
     * Placeholder tile (bg_sign bitmap, empty path and description) that the same instance ends
     * both imgRecord and abImgRecord with; the grid treats the last position as the add button,
     * and btn_sign drops the last entry before uploading.
     */
    private Image image;
    private TMSWaybillVo mData;
    private String picturePath;
    /**
     * Filled from the preview screen's result (request 1001) and rebuilt into whichever list is
     * active.
     */
    private ArrayList<Image> abTempImgRecord;
    private ArrayList<Image> tempImgRecord;
    /**
     * Photos for a normal signature and for an abnormal one are kept apart; the radio buttons
     * switch the grid between them, and only the checked one is uploaded.
     */
    private ArrayList<Image> imgRecord = new ArrayList<Image>();
    private ArrayList<Image> abImgRecord = new ArrayList<Image>();
    private String orderId, orderNo;
    private String latitude;// 纬度
    private String longitude;// 经度
    private LocationHelper locationHelper = new LocationHelper();
    /**
     * Written just before imgMgr.uploadImgs so onUploadFinished knows whether to sign directly or
     * to query payment; it keeps its last value afterwards.
     */
    private int sign_flag = 0;// 图片上传完成后的操作：1 签收，2 查询支付
    private boolean daishou_state = false;
    private boolean tifu_state = false;
    private String pointId;
    private String arrivePayment;
    private String goodsPayment;
    private String signmember;
    private String photoType;
    private Integer returnbillType;
    private Integer returnbillQuantity;
    private String returnbillRemark;
    private String payStatus;
    private String charge;// 交易金额
    private String tradeType;
    private String transactionBillType;
    private boolean isFromDetail;
    /**
     * makeDate appends to this list, so it is cleared in onResume and after the QR page returns to
     * stop entries piling up across repeated payments.
     */
    private List<PayOrderVo> payOrderVoList = new ArrayList<PayOrderVo>();
    /**
     * Remote URLs from a sign_flag 2 upload; goToStep2 signs with these when photos were chosen.
     */
    private List<String> ImgUrl = new ArrayList<String>();
    /**
     * Local file paths of the photos chosen at the last sign tap, without the placeholder.
     */
    private List<String> path = new ArrayList<String>();
    /**
     * Copy of the active photo list taken at the sign tap; its size decides whether an upload is
     * needed.
     */
    private ArrayList<Image> temp = new ArrayList<Image>();
    /**
     * Fee rows from the isFinishPay reply; makeDate takes payer and payee from entry 0, and both
     * pay entry points refuse to open the QR page while it is empty.
     */
    private List<PendingSettlementVo> pendingSettlementVoList = new ArrayList<PendingSettlementVo>();
    private TimeCount time;
    private PopupWindow popupWindow, popupWindow2, popupWindow3;
    private RelativeLayout storage_fee_rl;
    private TextView storage_fee_tv;
    Context context;
    private String storageFee;

    static {
        map.put("1", "无需回单");
        map.put("2", "电子回单");
        map.put("3", "原件普运");
        map.put("4", "原件快递");
    }

    @Override
    protected int getLayout() {
        return R.layout.sign_detail;
    }

    @Override
    protected String getTitleText() {
        return "签收";
    }

    /**
     * Puts the new photo just before the placeholder: remove the placeholder, add the photo, add
     * the placeholder back, so [A, +] becomes [A, B, +]. photoType, set in show(), becomes the
     * tile caption. The bitmap is decoded again from imgPath rather than using the bmp argument.
     */
    @Override
    public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {
        Bitmap addbmp = BitmapFactory.decodeFile(imgPath);
        Image mImage = new Image(imgPath, photoType, addbmp);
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

    /**
     * With flag 2 the URLs are kept in ImgUrl as well, because after the pay dialog goToStep2
     * signs with them rather than uploading again.
     */
    @Override
    public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
        if (sign_flag == 1) {
            signStep2(aliyunUrls);
        } else if (sign_flag == 2) {
            ImgUrl.clear();
            ImgUrl = aliyunUrls;
            callPay(aliyunUrls);
        }
    }

    @Override
    public void onUploadFailed() {
    }

    /**
     * ecode 0 means a fix was obtained; on failure both coordinates become empty strings, and
     * until a callback arrives they stay null in the requests built by callPay and signStep2.
     */
    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        if (ecode == 0) {// success
            longitude = String.valueOf(location.getLongitude());//获取经度
            latitude = String.valueOf(location.getLatitude());//获取纬度
        } else {// failed
            longitude = "";
            latitude = "";
        }
    }

    /**
     * Same action as a non-zero choice in signStep1's pay dialog, fixed to QR type 1: it opens the
     * scan-to-pay page with the encrypted payload, or only shows a toast when there are no fee
     * rows.
     */
    @Override
    public boolean onConfirmClickListener() {
        if (pendingSettlementVoList == null || pendingSettlementVoList.isEmpty()) {
            ToastUtil.show(this, "没有支付的费用！");
            return true;
        }
        ManagerActivity.getInstance().addActivity(this);
        Intent intent = new Intent(this, HtmlToQRCodeActivity.class);
        String url = new HttpConstant().getAppNewSvrAddr() + "wallet/wx/1/scanpay";
        url = url + "?data=" + makeDate(1);
        intent.putExtra("url", url);
        intent.putExtra("name", "收款");
        startActivityForResult(intent, SAOMAFU);
        return true;
    }

    /**
     * Declining payment here goes straight to signing with the photos already uploaded.
     */
    @Override
    public boolean onCancelClickListener() {
        goToStep2();
        return true;
    }

    /**
     * ViewUtils.inject must run before initView, which reads the injected radio buttons and
     * layouts. Fee strings hide their row when null, empty or exactly "0". Otherwise they go
     * through Double.parseDouble, which throws on non-numeric text, and are shown with two
     * decimals, e.g. "12.5" shows "12.50" and "0.0" shows "0.00" because it is not equal to "0".
     */
    @Override
    protected void setup() {
        super.setup();
        locationHelper.request(this, this);
        ViewUtils.inject(this);
        initView();
        storage_fee_rl=(RelativeLayout)findViewById(R.id.storage_fee_rl);
        storage_fee_tv=(TextView)findViewById(R.id.storage_fee_tv);
        storageFee=getIntent().getStringExtra("storageFee");
        imgMgr = new ImgMgr(this);
        imgMgr.setImageEventListener(this);
        orderId = getIntent().getStringExtra("id");
        orderNo = getIntent().getStringExtra("no");
        pointId = getIntent().getStringExtra("pointId");
        arrivePayment = getIntent().getStringExtra("arrivePayment");
        signmember = getIntent().getStringExtra("signmember");
        goodsPayment = getIntent().getStringExtra("goodsPayment");
        // Both return-bill extras default to 1 when absent, and type 1 means no return-bill
        // section.
        returnbillType = getIntent().getIntExtra("returnbillType", 1);
        returnbillQuantity = getIntent().getIntExtra("returnbillQuantity", 1);
        returnbillRemark = getIntent().getStringExtra("returnbillRemark");
        isFromDetail = getIntent().getBooleanExtra("isFromDetail", false);
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        if ("0".equals(arrivePayment) || TextUtils.isEmpty(arrivePayment)) {
            ll_tifukuan.setVisibility(View.GONE);
        } else {
            ll_tifukuan.setVisibility(View.VISIBLE);
            Log.i("double",""+Double.parseDouble(arrivePayment));
            Log.i("String",decimalFormat.format(Double.parseDouble(arrivePayment)));
            tv_tifukuan.setText(decimalFormat.format(Double.parseDouble(arrivePayment)));
        }
        if ("0".equals(goodsPayment) || TextUtils.isEmpty(goodsPayment)) {
            ll_huokuan.setVisibility(View.GONE);
        } else {
            ll_huokuan.setVisibility(View.VISIBLE);
            tv_huokuan.setText(decimalFormat.format(Double.parseDouble(goodsPayment)));
        }
        // The whole fee block and its two divider lines are hidden only when arrival payment,
        // goods payment and storage fee are all absent.
        if (("0".equals(arrivePayment) || TextUtils.isEmpty(arrivePayment)) && ("0".equals(goodsPayment) || TextUtils.isEmpty(goodsPayment)) && TextUtils.isEmpty(storageFee)) {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            ll_feiyong.setVisibility(View.GONE);
        }
        // Types 0 and 1 hide the return-bill row; 2 to 6 get a label; any other value shows the
        // row with the label left as laid out.
        if (1 == returnbillType || returnbillType == 0) {
            ll_huidan.setVisibility(View.GONE);
        } else {
            ll_huidan.setVisibility(View.VISIBLE);
            if (returnbillType == 2) {
                tv_huidantype.setText("电子回单");
            } else if (returnbillType == 3) {
                tv_huidantype.setText("原件普运");
            } else if (returnbillType == 4) {
                tv_huidantype.setText("原件快递");
            } else if (returnbillType == 5) {
                tv_huidantype.setText("签信封");
            } else if (returnbillType == 6) {
                tv_huidantype.setText("打收条");
            }
            tv_huidan.setText(returnbillQuantity + "");
        }
        if (TextUtils.isEmpty(returnbillRemark)) {
            ll_beizhu.setVisibility(View.GONE);
        } else {
            ll_beizhu.setVisibility(View.VISIBLE);
            tv_beizhu.setText(returnbillRemark);
        }
        // The return-bill block and its dividers go only when there is neither a return bill nor a
        // remark.
        if ((1 == returnbillType || returnbillType == 0) && TextUtils.isEmpty(returnbillRemark)) {
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            ll_danzi.setVisibility(View.GONE);
        }
        // A storage fee makes its row tappable to open the fee dialog for the waybill at the
        // realPointId extra.
        if (TextUtils.isEmpty(storageFee)){
            storage_fee_rl.setVisibility(View.GONE);
        }else {
            storage_fee_tv.setText(decimalFormat.format(Double.parseDouble(storageFee)));
            storage_fee_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new StorageFeeModule(SignTmsOrYunDan.this).showStorageFeeDialog(getIntent().getStringExtra("realPointId"),orderId);
                }
            });
        }
    }

    /**
     * The sign button is handled here; other ids go to the base class.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign:
                path.clear();
                temp.clear();
                if (rb_normao.isChecked()) {
                    temp.addAll(imgRecord);
                } else if (rb_abnormao.isChecked()) {
                    temp.addAll(abImgRecord);
                }
                // Drops the trailing placeholder so only real photos are uploaded or counted.
                temp.remove(temp.size() - 1);
                // The loop variable shadows the path field, hence this.path for the list.
                for (Image image : temp) {
                    String path = image.getPath();
                    this.path.add(path);
                }
                // When any fee is present, signing goes through the pay-status check; the signer
                // is then validated inside callPay or signStep1 instead of here.
                if (ll_huokuan.getVisibility() != View.GONE || ll_tifukuan.getVisibility() != View.GONE || !TextUtils.isEmpty(storageFee)) {
                    rejustPay();
                } else {
                    if (et_signer.getText().toString().trim().isEmpty()) {
                        toast("请输入签收人");
                        return;
                    }
                    // With no photos there is nothing to upload, and path is then empty, so the
                    // signature goes out with an empty image list.
                    if (temp.size() == 0) {
                        signStep2(path);
                    } else {
                        sign_flag = 1;
                        imgMgr.uploadImgs(path);
                    }
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * @Method: signStep1
     * @Description: 第一步：签收人和异常项是否判空，
     * 无费用时直接签收，否则弹出收款框
     */
    private void signStep1() {
        // Builds the pay dialog. Type 1 is set when a signmember extra was supplied. payType 0
        // signs without collecting, and any other value is passed to makeDate as the QR type.
        final ScanPayDialog scanPayDialog = new ScanPayDialog(this);
        if (!TextUtils.isEmpty(signmember)) {
            scanPayDialog.setType(1);
        }
        scanPayDialog.setOnPayClickListener(new ScanPayDialog.OnPayClickListener() {
            @Override
            public void onPayClick(int payType) {
                if (payType == 0) {
                    goToStep2();
                } else if (pendingSettlementVoList == null || pendingSettlementVoList.isEmpty()) {
                    ToastUtil.show(SignTmsOrYunDan.this, "没有支付的费用！");
                } else {
                    ManagerActivity.getInstance().addActivity(SignTmsOrYunDan.this);
                    Intent intent = new Intent(SignTmsOrYunDan.this, HtmlToQRCodeActivity.class);
                    String url = new HttpConstant().getAppNewSvrAddr() + "wallet/wx/1/scanpay";
                    url = url + "?data=" + makeDate(payType);
                    intent.putExtra("url", url);
                    intent.putExtra("name", "收款");
                    startActivityForResult(intent, SAOMAFU);
                }

            }
        });
        // Validation runs after the dialog is built but before it is shown; when no fee row is
        // visible and there is no storage fee it signs without showing it, otherwise the dialog
        // shows the charge from the last isFinishPay reply.
        if (et_signer.getText().toString().trim().isEmpty()) {
            toast("请输入签收人");
        } else if (rb_abnormao.isChecked() && TextUtils.isEmpty(tv_leixing.getText().toString().trim())) {
            toast("请选择异常类型");
        } else if (ll_tifukuan.getVisibility() == View.GONE && ll_huokuan.getVisibility() == View.GONE && TextUtils.isEmpty(storageFee)) {//如果有代收 弹出支付框 支付成功处理
            goToStep2();
        } else {
            scanPayDialog.show(charge);
        }
    }

    /**
     * Chooses the image list for signing: with no photos the empty path list, otherwise ImgUrl,
     * which the sign_flag 2 upload has filled by the time the payment flow reaches here.
     */
    private void goToStep2() {
        if (temp.size() == 0) {
            signStep2(path);
        } else {
            signStep2(ImgUrl);
        }
    }

    /**
     * Uploads first when there are photos so callPay receives remote URLs through
     * onUploadFinished; with none it calls callPay at once with the empty path list.
     */
    private void rejustPay() {
        if (temp.size() == 0) {
            callPay(path);
        } else {
            sign_flag = 2;
            imgMgr.uploadImgs(path);
        }
    }

    /**
     * Sends the same signature data as signStep2 (without the storage fee), wrapped in a
     * pending-settlement request for this order, to ask whether signing is allowed yet. The reply
     * is parsed into ResponsePendingExt. Its status, fee rows, trade types and total are stored
     * for signStep1 and makeDate.
     */
    private void callPay(final List<String> imgUrl) {
        WayBillSign mem = new WayBillSign();
        mem.setLatitude(latitude);
        mem.setLongitude(longitude);
        mem.setWaybillNo(getIntent().getStringExtra("no"));
        mem.setWaybillId(getIntent().getStringExtra("id"));
        mem.setSigner(et_signer.getText().toString().trim());
        mem.setSignException(rb_abnormao.isChecked() ? "true" : "false");
        mem.setDescException(tv_leixing.getText().toString().trim());
        mem.setSignType("3");
        // Return bill is "false" only for types 0 and 1; the return-bill remark and the general
        // remark both come from et_note.
        mem.setRetBill(returnbillType == 0 || returnbillType == 1 ? "false" : "true");
        mem.setRetBillNum(returnbillQuantity + "");
        mem.setRetBillType(returnbillType + "");
        mem.setRetBillRemark(et_note.getText().toString().trim());
        mem.setCardType("1");
        mem.setCardNo(et_id.getText().toString().trim());
        mem.setChargeUp("");
        mem.setChargePayment("");
        mem.setRemark(et_note.getText().toString().trim());
        mem.setEmployeeId(mgr.getVal(UniqueKey.APP_USER_ID));
        mem.setEmployeeName(mgr.getVal(UniqueKey.APP_USER_NAME));
        // Only URLs whose name ends in one of the four tags survive cookUrls.
        mem.setList(cookUrls(imgUrl));
        PendingSettlement2.Request req = new PendingSettlement2.Request();
        req.setPayeeMemberId(pointId);// 收款人ID
        req.setOrdertype("1");
        req.setTradeBillId(orderId);// 运单ID
        req.setTradeBillType("1");
        req.setWayBillSign(mem);
        ApiCaller.call(this, "wallet/api/weixinQRCode/isFinishPay", req, true, false, new ApiCaller.AHandler(this, ResponsePendingExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                PendingSettlement2.Response obj = (PendingSettlement2.Response) data;
                payStatus = obj.getPayStatus();// 支付状态  1：允许签收  2：需要支付 3：支付中
                pendingSettlementVoList = obj.getPendingSettlementVoList();
                tradeType = obj.getTradeType();
                transactionBillType = obj.getTransactionBillType();
                charge = obj.totalAmount;// 交易金额
                // A status other than 1, 2 or 3 does nothing visible.
                if ("1".equals(payStatus)) {
                    if (et_signer.getText().toString().trim().isEmpty()) {
                        ToastUtil.show(SignTmsOrYunDan.this, "请输入签收人");
                    } else if (rb_abnormao.isChecked() && TextUtils.isEmpty(tv_leixing.getText().toString().trim())) {
                        ToastUtil.show(SignTmsOrYunDan.this, "请选择异常类型");
                    } else {
                        goToStep2();
                    }
                } else if ("2".equals(payStatus)) {
                    signStep1();
                } else if ("3".equals(payStatus)) {
                    ToastUtil.show(SignTmsOrYunDan.this, "支付中！");
                }
            }
        });
    }

    /**
     * @Method: signStep2
     * @Description: 第二步：提交签收信息及图片地址
     *
     * @param urls
     */
    private void signStep2(List<String> urls) {
        WayBillSign mem = new WayBillSign();
        mem.setLatitude(latitude);
        mem.setLongitude(longitude);
        mem.setWaybillNo(getIntent().getStringExtra("no"));
        mem.setWaybillId(getIntent().getStringExtra("id"));
        mem.setSigner(et_signer.getText().toString().trim());
        mem.setSignException(rb_abnormao.isChecked() ? "true" : "false");
        mem.setDescException(tv_leixing.getText().toString().trim());
        mem.setSignType("3");
        mem.setRetBill(returnbillType == 0 || returnbillType == 1 ? "false" : "true");
        mem.setRetBillNum(returnbillQuantity + "");
        mem.setRetBillType(returnbillType + "");
        mem.setRetBillRemark(et_note.getText().toString().trim());
        mem.setCardType("1");
        mem.setCardNo(et_id.getText().toString().trim());
        mem.setChargeUp("");
        mem.setChargePayment("");
        mem.setRemark(et_note.getText().toString().trim());
        mem.setEmployeeId(mgr.getVal(UniqueKey.APP_USER_ID));
        mem.setEmployeeName(mgr.getVal(UniqueKey.APP_USER_NAME));
        mem.setList(cookUrls(urls));
        if (!TextUtils.isEmpty(storageFee)) {
            mem.warehouseFee=storageFee;
        }
        SignWaybill.Request req = new SignWaybill.Request();
        req.setWayBillSign(mem);
        ApiCaller.call(this, "order/api/task/signWaybill", req, true, false, new ApiCaller.AHandler(this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isFromDetail) {
                    Intent it = new Intent(SignTmsOrYunDan.this, TiPeiDan.class);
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

    /**
     * Only RESULT_OK results are handled. Code 1 matches the request code show2 gives ImgMgr, code
     * 1001 is the photo preview, and SAOMAFU is the payment page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                imgMgr.onActivityResult(data);
            } else if (requestCode == 1001) {
                // The preview returns the edited photo list without bitmaps (they were nulled
                // before it was opened), so each is decoded again from its path and the
                // placeholder is appended last.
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
            } else if (requestCode == SAOMAFU) {
                // After returning from the payment page the sign button is locked for 4 seconds by
                // TimeCount, and the pay orders are cleared for the next makeDate call.
                payOrderVoList.clear();
                time = new TimeCount(4000, 1000);// 构造CountDownTimer对象
                time.start();// 开始计时
            }
        }
    }

    /**
     * Sets up the exception-type row, the radio listeners and the photo grid; it must run after
     * injection and before anything touches adapter or grid.
     */
    private void initView() {
        if (rb_normao.isChecked()) {
            ll_leixing.setVisibility(View.GONE);
        } else {
            ll_leixing.setVisibility(View.VISIBLE);
        }
        ll_leixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doHideSoftInput();
                show3();
            }
        });
        // Switching to normal hides the exception type and rebinds the grid to imgRecord;
        // switching to abnormal shows it, opens the type picker when none is chosen, and rebinds
        // to abImgRecord.
        rb_normao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_leixing.setVisibility(View.GONE);
                    popupWindow3.dismiss();
                    adapter = new MyAdapter(SignTmsOrYunDan.this, imgRecord);
                    grid.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        rb_abnormao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_leixing.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(tv_leixing.getText())) {
                        show3();
                    }
                    adapter = new MyAdapter(SignTmsOrYunDan.this, abImgRecord);
                    grid.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // grid is looked up only here, after the radio listeners are registered.
        grid = (MyGridView) findViewById(R.id.grid);
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_sign);
        image = new Image("", "", bmp);
        // The same placeholder instance goes into both lists, so remove(image) in onImgReady finds
        // it in either.
        imgRecord.add(image);
        abImgRecord.add(image);
        if (rb_normao.isChecked()) {
            adapter = new MyAdapter(this, imgRecord);
        } else if (rb_abnormao.isChecked()) {
            adapter = new MyAdapter(this, abImgRecord);
        }
        grid.setAdapter(adapter);
        context = this;
        // Tapping the last tile adds a photo unless it sits at index 5. Example: five photos plus
        // the placeholder make size 6, so the placeholder is at index 5 and neither branch fires,
        // capping photos at five. Any other tile removes the placeholder, clears all bitmaps and
        // opens the preview at that position with request code 1001.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (rb_normao.isChecked()) {
                    if (position == imgRecord.size() - 1 && imgRecord.size() - 1 != 5) {
                        show();
                    } else if (position != 5) {
                        imgRecord.remove(imgRecord.size() - 1);
                        for (Image imgs : imgRecord) {
                            imgs.setBmp(null);
                        }
                        PhotosPreviewActivity.startActivityForResult(SignTmsOrYunDan.this, imgRecord, position, true, 1001);

                    }
                } else {
                    if (position == abImgRecord.size() - 1 && abImgRecord.size() - 1 != 5) {
                        show();
                    } else if (position != 5) {
                        abImgRecord.remove(abImgRecord.size() - 1);
                        for (Image imgs : abImgRecord) {
                            imgs.setBmp(null);
                        }
                        PhotosPreviewActivity.startActivityForResult(SignTmsOrYunDan.this, abImgRecord, position, true, 1001);

                    }
                }
            }
        });
    }

    /**
     * Strips the extension at the last dot and matches the remaining name against the four tags:
     * img_id gives type 1, img_huidan 2, img_exp 3, img_other 4. A key ending in img_huidan.jpg
     * becomes type 2, and unmatched keys are dropped. A URL with no dot makes lastIndexOf return
     * -1, and substring then throws.
     */
    private List<WayBillSign.signImgs> cookUrls(List<String> urls) {
        List<WayBillSign.signImgs> result = new ArrayList<>();
        for (String url : urls) {
            String tmpURl = url.substring(0, url.lastIndexOf("."));
            if (tmpURl.endsWith(TAG_ID)) {
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("1");
                result.add(img);
            } else if (tmpURl.endsWith(TAG_HUIDAN)) {
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("2");
                result.add(img);
            } else if (tmpURl.endsWith(TAG_EXP)) {
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("3");
                result.add(img);
            } else if (tmpURl.endsWith(TAG_OTHER)) {
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("4");
                result.add(img);
            }
        }
        return result;
    }

    /**
     * Bottom popup for choosing the photo category; the abnormal option is offered only in
     * abnormal mode. Each choice stores a caption in photoType for onImgReady and opens show2 with
     * the matching tag. Each call replaces the popupWindow field.
     */
    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_signtmsoryundan_pop, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_layout_content);
        TextView cancelTV = (TextView) view.findViewById(R.id.dialog_layout_cancel);
        TextView confirmTV = (TextView) view.findViewById(R.id.dialog_layout_sure);
        TextView yichang = (TextView) view.findViewById(R.id.tv_yichang);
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
                popupWindow.dismiss();
            }
        });
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        yichang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = "异常";
                show2(TAG_EXP);
                popupWindow.dismiss();
            }
        });
        shengfenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = "身份证";
                show2(TAG_ID);
                popupWindow.dismiss();
            }
        });
        dizihuidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = "电子回单";
                show2(TAG_HUIDAN);
                popupWindow.dismiss();
            }
        });
        qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = "其他";
                show2(TAG_OTHER);
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Camera-or-gallery popup; both use request code 1, which onActivityResult forwards to imgMgr,
     * and pass the tag so it becomes part of the uploaded file's name.
     */
    public void show2(final String plus) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_signtmsoryundan_pop2, null);
        TextView takephoto = (TextView) view.findViewById(R.id.tv_takephoto);
        TextView takepicture = (TextView) view.findViewById(R.id.tv_takepicture);
        TextView quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        takepicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgMgr.pickAPicture(1, null, plus);
                popupWindow2.dismiss();
            }
        });
        takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgMgr.takePhoto(1, null, plus);
                popupWindow2.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });
        popupWindow2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.setContentView(view);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Exception-type picker; the chosen label in tv_leixing is sent as descException and must be
     * non-empty before an abnormal signature proceeds in signStep1 and callPay.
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
                popupWindow3.dismiss();
            }
        });
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
            }
        });
        posun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_leixing.setText("异常-破损");
                popupWindow3.dismiss();
            }
        });
        chaoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_leixing.setText("异常-潮湿");
                popupWindow3.dismiss();
            }
        });
        wuran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_leixing.setText("异常-污染");
                popupWindow3.dismiss();
            }
        });
        qitayic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_leixing.setText("异常-其他");
                popupWindow3.dismiss();
            }
        });
        popupWindow3 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setContentView(view);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setFocusable(true);
        popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Clears pay orders each time the screen returns to the foreground so makeDate starts from an
     * empty list.
     */
    @Override
    protected void onResume() {
        payOrderVoList.clear();
        super.onResume();
    }

    /**
     * Grid adapter over the active photo list. Tiles are square, a quarter of the screen width
     * less margins: a 1080 px screen gives (1080 - 10) / 4 - 10 = 257 px with integer division.
     */
    public class MyAdapter extends BaseAdapter {
        DisplayMetrics display;
        private ArrayList<Image> arrayList;
        private Context context;
        private int screenW, screenH;

        public MyAdapter(Context context, ArrayList<Image> bmpList) {
            this.context = context;
            arrayList = bmpList;
            screenW = (context.getResources().getDisplayMetrics().widthPixels - 10) / 4 - 10;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        /**
         * Only swaps the backing list; callers call notifyDataSetChanged themselves.
         */
        public void setDate(ArrayList<Image> bmpList) {
            this.arrayList = bmpList;
        }

        @Override
        public Object getItem(int position) {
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
            viewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(screenW, screenW));
            viewHolder.imageView.setImageBitmap(arrayList.get(position).getBmp());
            viewHolder.tv_type.setText(arrayList.get(position).getDescription());
            // Index 5 can only hold the placeholder once five photos exist, so it is hidden and
            // made unclickable, matching the limit in the grid's click listener.
            if (position == 5) {
                viewHolder.imageView.setVisibility(View.INVISIBLE);
                viewHolder.imageView.setClickable(false);
            } else {
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            TextView tv_type;
        }
    }

    /**
     * Keeps the sign button disabled with a seconds countdown, then restores its text, background
     * and enabled state.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_sign.setText("签收");
            btn_sign.setBackground(getResources().getDrawable(R.drawable.btn_bkg_s));
            btn_sign.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_sign.setBackground(getResources().getDrawable(R.drawable.btn_bkg_s0));
            btn_sign.setEnabled(false);
            // Seconds come from integer division, so 3999 ms left shows as 3.
            btn_sign.setText("签收      " + millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates started in setup.
        locationHelper.stop();
        super.onDestroy();
    }

    /**
     * @param
     * @return String
     * @throws
     * @方法名 makeDate
     * @描述 生成扫码收款页面所需的加密参数
     */
    private String makeDate(int payType) {
        for (PendingSettlementVo pv : pendingSettlementVoList) {
            PayOrderVo payOrderVo = new PayOrderVo();
            payOrderVo.setAmount(pv.getNotBalanceAmount());
            payOrderVo.setFeeTypeCode(pv.getFeeTypeCode());
            payOrderVo.setLossesDetailId(pv.getLossesDetailId());
            payOrderVo.setIsSupplementBill(pv.getIsSupplementBill());
            payOrderVoList.add(payOrderVo);
        }

        String fComPanyId = (mgr.getVal(UniqueKey.ZTC_USER_ID, "").equals("") ? mgr.getVal(UniqueKey.APP_USER_ID, "") : mgr.getVal(UniqueKey.ZTC_USER_ID, ""));// 支付人机构ID
        String data = "";
        JSONObject all = new JSONObject();
        WeiXinRecharge.Request req = new WeiXinRecharge.Request();// 设置请求的body
        // charge must hold a number and pendingSettlementVoList must have at least one entry
        // (its callers check); callPay sets both. Payer and payee are taken from the first entry.
        req.setAmount(Double.parseDouble(charge));// 支付金额
        // Kx members act for their organisation and others act as themselves.
        req.setOptOrgOrVipId(mgr.isKxMember() ? mgr.getVal(UniqueKey.ORG_ID) : mgr.getVal(UniqueKey.APP_USER_ID, ""));// 交易发起方(会员或机构)ID
        req.setOptOrgOrVipName(mgr.isKxMember() ? mgr.getVal(UniqueKey.ORG_NAME) : mgr.getVal(UniqueKey.APP_USER_NAME));// 交易发起方(会员或机构)名称
        req.setDataSource("1");
        req.setOrgId(mgr.getVal(UniqueKey.ORG_ID));// 我方点部id
        req.setRemark("");// 备注
        req.setHubId(mgr.getVal(UniqueKey.ORG_PARENT_ID));
        req.setUserId(pendingSettlementVoList.get(0).getPayerMemberId());// 付款人(会员)ID
        req.setUserName(pendingSettlementVoList.get(0).getPayerName());// 付款人(会员)名称
        req.setTradeBillType("1");
        req.setDataSource("1");
        req.setPayOrders(payOrderVoList);
        req.setPaySource("1");
        req.setOrderId(orderId);// 运单ID
        req.setOrderNo(orderNo);// 运单编号
        req.setOtherUserId(pendingSettlementVoList.get(0).getPayeeMemberId());// 对方会员ID
        req.setOtherName(pendingSettlementVoList.get(0).getPayeeName());
        req.setOtherPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        req.setServiceType("3");
        req.setTradeType(tradeType);
        req.setTransactionBillType(transactionBillType);
        // payType is 1 from onConfirmClickListener or the dialog's non-zero choice from signStep1.
        req.qrType = payType;
        RequestHeader header = ApiCaller.makeHeader(this);
        all.put("body", req);// 添加请求body
        all.put("header", header);// 添加header
        String s = all.toJSONString();// 获得字符串参数
        try {
            data = EncryptionUtil.encrypt(s);// 字符串加密
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Response shape for isFinishPay, so ApiCaller can deserialize the body as
     * PendingSettlement2.Response; getData hands it to callPay's onOk, which casts it back.
     */
    public static class ResponsePendingExt extends BaseResponse {
        public PendingSettlement2.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
