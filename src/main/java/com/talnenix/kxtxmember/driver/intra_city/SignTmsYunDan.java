/*
 * Runs the sign-off screen for one TMS waybill. setup fetches the waybill named by the intent's
 * "id" into mData and fills the form. Taps on empty image views start photo capture, and
 * onImgReady files each result into one of four groups. btn_sign runs signStep1, which validates
 * the form and either submits at once or uploads the photos first; in that case onUploadFinished
 * continues to signStep2 with the uploaded URLs. signStep2 needs mData from the earlier fetch, and
 * cookUrls turns each URL into a typed image entry.
 */
package com.talnenix.kxtxmember.driver.intra_city;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.UUIDGen;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.order.api.task.GetWaybillTMSInfo;
import com.talnenix.order.api.task.SignWaybill;
import com.talnenix.tms.vo.TMSWaybillVo;
import com.talnenix.tms.vo.WayBillSign;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 签收TMS运单
 */

public class SignTmsYunDan extends ActivityWithTitleBar implements ImageEventListener {

    /**
     * ViewInject fields are filled by ViewUtils.inject in setup, so they are null before setup
     * runs.
     */
    @ViewInject(R.id.ll_group0)
    LinearLayout ll_group0;
    @ViewInject(R.id.et_signer)
    EditText et_signer;
    @ViewInject(R.id.ckb_exception)
    CheckBox ckb_exception;
    @ViewInject(R.id.et_exception)
    EditText et_exception;
    @ViewInject(R.id.ll_group1)
    LinearLayout ll_group1;
    @ViewInject(R.id.tv_huidan_type)
    TextView tv_huidan_type;
    @ViewInject(R.id.et_huidan_note)
    EditText et_huidan_note;
    @ViewInject(R.id.ll_group2)
    LinearLayout ll_group2;
    @ViewInject(R.id.et_id)
    EditText et_id;
    @ViewInject(R.id.ll_group3)
    LinearLayout ll_group3;
    @ViewInject(R.id.et_note)
    EditText et_note;
    @ViewInject(R.id.ckb_signed)
    CheckBox ckb_signed;
    /**
     * Shows the goods payment; when its text is blank, setup hides rl_daishou, and signStep1 then
     * skips the collected-fee check.
     */
    @ViewInject(R.id.tv_daishou)
    TextView tv_daishou;
    @ViewInject(R.id.ckb_yishouqu)
    CheckBox ckb_yishouqu;
    @ViewInject(R.id.rl_daishou)
    RelativeLayout rl_daishou;

    /**
     * Collects captured images by group as onImgReady reports them; signStep1 reads the groups in
     * the order id, huidan, exp, other.
     */
    private ImgRecord imgRecord = new ImgRecord();
    private ImgMgr imgMgr;
    /**
     * Sent with the sign request and replaced after every response, so repeated submits before a
     * reply carry the same value.
     */
    private String uuid;
    private TMSWaybillVo mData;
    /**
     * Intent extra read in setup; the value "1" selects fixed return-bill texts instead of the
     * waybill's own remark.
     */
    private String huidan;
    /**
     * Request code given to takePhoto and checked again in onActivityResult before the result is
     * forwarded to imgMgr.
     */
    private final static int TAKEPHOTO = 398;
    /**
     * Tags passed to takePhoto with each capture; cookUrls searches uploaded URLs for these
     * substrings to pick a file type.
     */
    private static String TAG_ID = "img_id";
    private static String TAG_HUIDAN = "img_huidan";
    private static String TAG_EXP = "img_exp";
    private static String TAG_OTHER = "img_other";
    private static HashMap<String, String> map = new HashMap<>();
    static {
        map.put("1", "无需回单");
        map.put("2", "电子回单");
        map.put("3", "原件普运");
        map.put("4", "原件快递");
    }

    @Override
    protected int getLayout() {
        return R.layout.sign_tms_yundan;
    }

    @Override
    protected String getTitleText() {
        return "签收";
    }

    /**
     * The view id decides the group, and iv_00 to iv_32 map in rows of three. Once the bitmap is
     * set, the view has a drawable, so onClick will not start a new capture for that slot.
     */
    @Override
    public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {
        iv.setImageBitmap(bmp);
        switch (iv.getId()) {
            case R.id.iv_00:
            case R.id.iv_01:
            case R.id.iv_02:
                imgRecord.id.add(new Image(imgPath, bmp));
                break;
            case R.id.iv_10:
            case R.id.iv_11:
            case R.id.iv_12:
                imgRecord.huidan.add(new Image(imgPath, bmp));
                break;
            case R.id.iv_20:
            case R.id.iv_21:
            case R.id.iv_22:
                imgRecord.exp.add(new Image(imgPath, bmp));
                break;
            case R.id.iv_30:
            case R.id.iv_31:
            case R.id.iv_32:
                imgRecord.other.add(new Image(imgPath, bmp));
                break;
        }
    }

    @Override
    public void onImgErr(int requestCode, ImageView iv, String errMsg) {
        toast(errMsg);
    }

    @Override
    public void onUploadFailed() {

    }

    /**
     * Only aliyunUrls go on to signStep2; objKeys is not used here.
     */
    @Override
    public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
        signStep2(aliyunUrls);
    }

    @Override
    protected void setup() {
        super.setup();
        uuid = UUIDGen.generate();
        ViewUtils.inject(this);
        imgMgr = new ImgMgr(this);
        imgMgr.setImageEventListener(this);
        huidan = getIntent().getStringExtra("huidan");

        // clickType "3" is sent with the waybill id to fetch the TMS view of this waybill.
        GetWaybillTMSInfo.Request req = new GetWaybillTMSInfo.Request();
        String id = getIntent().getStringExtra("id");
        req.setId(id);
        req.setClickType("3");
        ApiCaller.call(this, "order/api/task/getWaybillTMSInfo", req, true, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                TMSWaybillVo obj = (TMSWaybillVo) data;
                mData = obj;
                // The payment is shown only if it is non-empty and not "0"; for example "0" gives
                // "", and the row is hidden.
                tv_daishou.setText(!TextUtils.isEmpty(obj.getWaybillModel().getGoodsPayment()) && !"0".equals(obj.getWaybillModel().getGoodsPayment()) ? obj.getWaybillModel().getGoodsPayment() : "");

                if("".equals(tv_daishou.getText().toString().trim())){
                    rl_daishou.setVisibility(View.GONE);
                }

                ckb_signed.setVisibility(View.VISIBLE);
                // When huidan is "1", fixed texts are used. Otherwise the note comes from the
                // return-bill model, or a placeholder when that model is null.
                if (huidan.equals("1")) {
                    tv_huidan_type.setText("纸质回单 1份");
                    et_huidan_note.setText("3天返回回单原件");
                } else {
                    tv_huidan_type.setText("纸质回单 1份");
                    if (mData.getWaybillReturnbillModel() != null) {
                        et_huidan_note.setText(obj.getWaybillReturnbillModel().getReturnbillRemark());
                    } else {
                        et_huidan_note.setText("无");
                    }
                }
            }

            @Override
            protected void onErr(ResponseHeader header) {
                // A failed load leaves nothing to sign, so closing the dialog also leaves the
                // screen.
                DialogUtil.inform(ctx, header.msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header0:
                // Each header toggles its group between VISIBLE and GONE.
                ll_group0.setVisibility(ll_group0.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ll_header1:
                ll_group1.setVisibility(ll_group1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ll_header2:
                ll_group2.setVisibility(ll_group2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ll_header3:
                ll_group3.setVisibility(ll_group3.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_00:
            case R.id.iv_01:
            case R.id.iv_02:
                // A capture starts only for an empty view, so a filled slot keeps its first image.
                if (((ImageView) view).getDrawable() == null) imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_ID);
                break;
            case R.id.iv_10:
            case R.id.iv_11:
            case R.id.iv_12:
                if (((ImageView) view).getDrawable() == null) imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_HUIDAN);
                break;
            case R.id.iv_20:
            case R.id.iv_21:
            case R.id.iv_22:
                if (((ImageView) view).getDrawable() == null) imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_EXP);
                break;
            case R.id.iv_30:
            case R.id.iv_31:
            case R.id.iv_32:
                if (((ImageView) view).getDrawable() == null) imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_OTHER);
                break;
            case R.id.btn_sign:
                signStep1();
                break;
            default:
                // Ids not handled here, such as title bar views, go to the parent.
                super.onClick(view);
                break;
        }
    }

    private void signStep1() {
        // The checks run in order and the first failure shows a toast and stops. The fee checkbox
        // matters only while the payment row is visible, and the exception text only when the
        // exception box is checked.
        if (!ckb_yishouqu.isChecked() && rl_daishou.getVisibility() == View.VISIBLE) {
            toast("请确认费用是否已经收取");
        } else if (et_signer.getText().toString().trim().isEmpty()) {
            toast("请填写签收人");
        } else if (ckb_exception.isChecked() && et_exception.getText().toString().trim().isEmpty()) {
            toast("请填写异常信息");
        } else {
            List<String> path = new ArrayList<>();
            for (Image item : imgRecord.id) {
                path.add(item.getPath());
            }

            for (Image item : imgRecord.huidan) {
                path.add(item.getPath());
            }

            for (Image item : imgRecord.exp) {
                path.add(item.getPath());
            }

            for (Image item : imgRecord.other) {
                path.add(item.getPath());
            }

            // With no photos the request is sent at once and cookUrls yields an empty list.
            // Otherwise the upload runs first and signStep2 is reached from onUploadFinished.
            if(path.isEmpty()){
                signStep2(path);
            }else{
                imgMgr.uploadImgs(path);
            }
        }
    }

    /**
     * Builds WayBillSign from the intent extras, trimmed form text, mData's return-bill model and
     * the logged-in user values in mgr.
     */
    private void signStep2(List<String> urls) {
        WayBillSign mem = new WayBillSign();
        //运单号
        mem.setWaybillNo(getIntent().getStringExtra("no"));
        //运单Id
        mem.setWaybillId(getIntent().getStringExtra("id"));

        //签收人
        mem.setSigner(et_signer.getText().toString().trim());
        //是否异常签收 true:有异常，false：无异常
        mem.setSignException(ckb_exception.isChecked() ? "true" : "false");
        //异常描述
        mem.setDescException(et_exception.getText().toString().trim());
        //签收类型
        mem.setSignType("3");
        //是否需要回单，true：需要 false：不需要
        mem.setRetBill(mData.getWaybillReturnbillModel() != null ? "true" : "false");

        // Quantity and type are turned into strings by concatenation; a quantity of 1 becomes "1".
        // Without a model these fields are left unset.
        if (mData.getWaybillReturnbillModel() != null) {
            mem.setRetBillNum("" + mData.getWaybillReturnbillModel().getReturnbillQuantity());
            mem.setRetBillType("" + mData.getWaybillReturnbillModel().getReturnbillType());
        }

        // Taken from the edit field, which setup prefilled but the user may have changed.
        mem.setRetBillRemark(et_huidan_note.getText().toString().trim());

        //证件类型
        mem.setCardType("1");
        //证件号码
        mem.setCardNo(et_id.getText().toString().trim());
        //上交费用
        mem.setChargeUp("");
        //代收代付
        mem.setChargePayment("");
        //备注
        mem.setRemark(et_note.getText().toString().trim());
        //当前操作人ID
        mem.setEmployeeId(mgr.getVal(UniqueKey.APP_USER_ID));
        //当前操作人名称
        mem.setEmployeeName(mgr.getVal(UniqueKey.APP_USER_NAME));

        mem.setList(cookUrls(urls));


        SignWaybill.Request req = new SignWaybill.Request();
        req.setWayBillSign(mem);

        // The handler passes true and a dialog listener; confirming the dialog sets RESULT_OK and
        // closes the screen.
        ApiCaller.call(this, "/ordertc/signTcTmsWaybill", req, true, false, uuid, new ApiCaller.AHandler(this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                onBackPressed();
            }
        },null) {
            @Override
            protected void onResponse(IResponse response) {
                super.onResponse(response);
                // A fresh uuid after any response means the next submit is sent as a new request.
                uuid = UUIDGen.generate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful TAKEPHOTO results reach imgMgr, which then calls onImgReady or onImgErr.
        if (RESULT_OK == resultCode && TAKEPHOTO == requestCode) imgMgr.onActivityResult(data);
    }

    /**
     * The first matching tag wins: a URL containing "img_huidan" becomes type "2", for example. A
     * URL with none of the four tags is dropped from the list.
     */
    private List<WayBillSign.signImgs> cookUrls(List<String> urls) {
        List<WayBillSign.signImgs> result = new ArrayList<>();
        for (String url : urls) {
            if (url.contains(TAG_ID)) {
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("1");
                result.add(img);
            } else if (url.contains(TAG_HUIDAN)) {
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("2");
                result.add(img);
            } else if (url.contains(TAG_EXP)) {
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("3");
                result.add(img);
            } else if (url.contains(TAG_OTHER)) {
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("4");
                result.add(img);
            }

        }

        return result;
    }

    /**
     * Pairs a captured image's local path with its bitmap; signStep1 reads the path to upload it.
     */
    private static class Image {
        private String path;
        private Bitmap bmp;

        public Image(String path, Bitmap bmp) {
            this.path = path;
            this.bmp = bmp;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Bitmap getBmp() {
            return bmp;
        }

        public void setBmp(Bitmap bmp) {
            this.bmp = bmp;
        }
    }

    /**
     * One list per row of image views; each list grows by one entry per captured photo and is
     * never cleared.
     */
    private static class ImgRecord {
        public List<Image> id = new ArrayList<>();
        public List<Image> huidan = new ArrayList<>();
        public List<Image> exp = new ArrayList<>();
        public List<Image> other = new ArrayList<>();

    }

    /**
     * getData unwraps the response body to the TMSWaybillVo that onOk in setup casts and stores in
     * mData.
     */
    private static class ResponseExt extends BaseResponse {

        public GetWaybillTMSInfo.Response body;

        @Override
        public Object getData() {
            return body.gettMSWaybillVo();
        }
    }
}
