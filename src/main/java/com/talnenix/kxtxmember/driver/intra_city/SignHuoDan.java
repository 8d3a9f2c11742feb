/*
 * Runs the signing screen for an intra-city order. loadData fills the form from the Intent's "obj"
 * order and "huidan" flag. The user can add up to three photos in each of four groups (ID,
 * receipt, exception, other), which are kept in imgRecord. Tapping sign runs signStep1, which
 * validates the form and, if there are photos, uploads them through ImgMgr; the upload callback
 * then calls signStep2. signStep2 builds the SaveOrderTcSign request, and once the success dialog
 * is confirmed the screen returns RESULT_OK to the caller. uuid is shared between setup and each
 * request, and is renewed after every response.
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
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.UUIDGen;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.order.api.task.GetWaybillTMSInfo;
import com.talnenix.order.tc.model.OrderInfoTc;
import com.talnenix.order.tcapp.model.SaveOrderTcSign;
import com.talnenix.tms.vo.WayBillSign;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own ImageEventListener, so ImgMgr reports finished photos, photo errors and upload
 * results back into this activity.
 */
public class SignHuoDan extends ActivityWithTitleBar implements ImageEventListener {

    /**
     * Request code passed to ImgMgr.takePhoto; onActivityResult forwards only results carrying
     * this code.
     */
    private static final int TAKEPHOTO = 398;
    /**
     * Tag passed with each photo of group 0. filter and cookUrls later find a group's uploaded
     * URLs by looking for this substring, so the four tags must stay distinct and none may contain
     * another.
     */
    private static String TAG_ID = "img_id";
    private static String TAG_HUIDAN = "img_huidan";
    private static String TAG_EXP = "img_exp";
    private static String TAG_OTHER = "img_other";

    @ViewInject(R.id.ll_daishou)
    LinearLayout ll_daishou;
    @ViewInject(R.id.tv_daishou)
    TextView tv_daishou;
    @ViewInject(R.id.ckb_yishouqu)
    CheckBox ckb_yishouqu;
    @ViewInject(R.id.tv_huidan_type)
    TextView tv_huidan_type;
    @ViewInject(R.id.et_huidan_note)
    EditText et_huidan_note;
    @ViewInject(R.id.ckb_signed)
    CheckBox ckb_signed;
    @ViewInject(R.id.et_signer)
    EditText et_signer;
    @ViewInject(R.id.et_id)
    EditText et_id;
    @ViewInject(R.id.ckb_exception)
    CheckBox ckb_exception;
    @ViewInject(R.id.et_exception)
    EditText et_exception;
    @ViewInject(R.id.et_note)
    EditText et_note;

    @ViewInject(R.id.ll_group0)
    LinearLayout ll_group0;
    @ViewInject(R.id.ll_group1)
    LinearLayout ll_group1;
    @ViewInject(R.id.ll_group2)
    LinearLayout ll_group2;
    @ViewInject(R.id.ll_group3)
    LinearLayout ll_group3;
    @ViewInject(R.id.iv_00)
    ImageView iv_00;
    @ViewInject(R.id.iv_01)
    ImageView iv_01;
    @ViewInject(R.id.iv_02)
    ImageView iv_02;
    @ViewInject(R.id.iv_10)
    ImageView iv_10;
    @ViewInject(R.id.iv_11)
    ImageView iv_11;
    @ViewInject(R.id.iv_12)
    ImageView iv_12;
    @ViewInject(R.id.iv_20)
    ImageView iv_20;
    @ViewInject(R.id.iv_21)
    ImageView iv_21;
    @ViewInject(R.id.iv_22)
    ImageView iv_22;
    @ViewInject(R.id.iv_30)
    ImageView iv_30;
    @ViewInject(R.id.iv_31)
    ImageView iv_31;
    @ViewInject(R.id.iv_32)
    ImageView iv_32;
    @ViewInject(R.id.iv_32)
    private ImgMgr imgMgr;

    @Override
    protected int getLayout() {
        return R.layout.sign_intra_city;
    }

    @Override
    protected String getTitleText() {
        return "签收";
    }

    /**
     * Order passed in by the caller; its ids go into the sign request, and its collection amount
     * decides whether the collection row is shown.
     */
    OrderInfoTc obj;

    // 回单类型 map
    private static HashMap<String, String> map = new HashMap<>();

    static {
        map.put("1", "无需回单");
        map.put("2", "电子回单");
        map.put("3", "原件普运");
        map.put("4", "原件快递");
    }

    /**
     * Key sent with each save call. It stays the same until a response arrives, so repeated calls
     * before any response share it, while a call made after a response gets a new one.
     */
    private String uuid;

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
        // Photo errors are only shown as a toast; imgRecord is left unchanged.
        toast(errMsg);
    }

    @Override
    public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
        // Continues the sign flow with the uploaded URLs. signStep2 picks each group's picture out
        // of this list by tag.
        signStep2(aliyunUrls);
    }

    @Override
    public void onUploadFailed() {
    }

    @Override
    protected void findViews() {
        super.findViews();
        // Looks up each view by id, the same ids named in the @ViewInject annotations above.
        ll_daishou = (LinearLayout) findViewById(R.id.ll_daishou);
        tv_daishou = (TextView) findViewById(R.id.tv_daishou);
        ckb_yishouqu = (CheckBox) findViewById(R.id.ckb_yishouqu);
        tv_huidan_type = (TextView) findViewById(R.id.tv_huidan_type);
        et_huidan_note = (EditText) findViewById(R.id.et_huidan_note);
        ckb_signed = (CheckBox) findViewById(R.id.ckb_signed);
        et_signer = (EditText) findViewById(R.id.et_signer);
        et_id = (EditText) findViewById(R.id.et_id);
        ckb_exception = (CheckBox) findViewById(R.id.ckb_exception);
        et_exception = (EditText) findViewById(R.id.et_exception);
        et_note = (EditText) findViewById(R.id.et_note);
        ll_group0 = (LinearLayout) findViewById(R.id.ll_group0);
        ll_group1 = (LinearLayout) findViewById(R.id.ll_group1);
        ll_group2 = (LinearLayout) findViewById(R.id.ll_group2);
        ll_group3 = (LinearLayout) findViewById(R.id.ll_group3);
        iv_00 = (ImageView) findViewById(R.id.iv_00);
        iv_01 = (ImageView) findViewById(R.id.iv_01);
        iv_02 = (ImageView) findViewById(R.id.iv_02);
        iv_10 = (ImageView) findViewById(R.id.iv_10);
        iv_11 = (ImageView) findViewById(R.id.iv_11);
        iv_12 = (ImageView) findViewById(R.id.iv_12);
        iv_20 = (ImageView) findViewById(R.id.iv_20);
        iv_21 = (ImageView) findViewById(R.id.iv_21);
        iv_22 = (ImageView) findViewById(R.id.iv_22);
        iv_30 = (ImageView) findViewById(R.id.iv_30);
        iv_31 = (ImageView) findViewById(R.id.iv_31);
        iv_32 = (ImageView) findViewById(R.id.iv_32);
    }

    @Override
    protected void setup() {
        super.setup();
        // The first request key is created here; signStep2's response handler replaces it after
        // each reply.
        uuid = UUIDGen.generate();
        // ImgMgr is created with this activity and given it as listener before any tap can call
        // takePhoto.
        imgMgr = new ImgMgr(this);
        imgMgr.setImageEventListener(this);
        loadData();
    }

    /**
     * Reads the order and the receipt flag from the launching Intent. Both extras must be present,
     * since their values are dereferenced directly.
     */
    protected void loadData() {
        obj = (OrderInfoTc) getIntent().getSerializableExtra("obj");
        String huidan = getIntent().getStringExtra("huidan");
        String daishou = obj.getCollectionMoney().toString();
        tv_daishou.setText(daishou);
        // The comparison is on the string: only an empty value or exactly "0" hides the collection
        // row, so "0.0" would still show it.
        boolean hide = TextUtils.isEmpty(daishou) || daishou.equals("0");
        ll_daishou.setVisibility(hide ? View.GONE : View.VISIBLE);
        // Flag "1" means a paper receipt is required. In that case the receipt-signed checkbox is
        // shown and a default note is prefilled. Any other value shows "none" and hides the
        // checkbox.
        if (huidan.equals("1")) {
            tv_huidan_type.setText("纸质回单 1份");
            et_huidan_note.setText("3天返回回单原件");
            ckb_signed.setVisibility(View.VISIBLE);
        } else {
            tv_huidan_type.setText("无");
            et_huidan_note.setText("无");
            ckb_signed.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each photo slot works as a toggle. If the group already holds a photo at that slot's
        // index, the tap removes it and repaints the group. Otherwise the tap starts a camera
        // capture into that slot. Example: the ID group has 2 photos and the user taps iv_01;
        // since 2 > 1, index 1 is removed and the repaint leaves only iv_00 filled.
        switch (v.getId()) {
            case R.id.iv_00:
                // Slot 0 deletes whenever the group has any photo, so a group only grows through
                // taps on the first empty index or beyond.
                if (imgRecord.id.size() > 0) {
                    imgRecord.id.remove(0);
                    repaintImgsInGroup(0);
                } else {
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) v, TAG_ID);
                }
                break;
            case R.id.iv_01:
                if (imgRecord.id.size() > 1) {
                    imgRecord.id.remove(1);
                    repaintImgsInGroup(0);
                } else {
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) v, TAG_ID);
                }
                break;
            case R.id.iv_02:
                if (imgRecord.id.size() > 2) {
                    imgRecord.id.remove(2);
                    repaintImgsInGroup(0);
                } else {
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) v, TAG_ID);
                }
                break;
            case R.id.btn_sign:
                signStep1();
                break;
            case R.id.ll_header0:
                // Header taps fold or unfold the photo group below them by flipping its
                // visibility.
                ll_group0.setVisibility(ll_group0.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ll_header1:
                ll_group1.setVisibility(ll_group1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_10:
                if (imgRecord.huidan.size() > 0) {
                    imgRecord.huidan.remove(0);
                    repaintImgsInGroup(1);
                } else {
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) v, TAG_HUIDAN);
                }
                break;
            case R.id.iv_11:
                if (imgRecord.huidan.size() > 1) {
                    imgRecord.huidan.remove(1);
                    repaintImgsInGroup(1);
                } else {
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) v, TAG_HUIDAN);
                }
                break;
            case R.id.iv_12:
                if (imgRecord.huidan.size() > 2) {
                    imgRecord.huidan.remove(2);
                    repaintImgsInGroup(1);
                } else {
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) v, TAG_HUIDAN);
                }
                break;
            case R.id.ll_header2:
                ll_group2.setVisibility(ll_group2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_20:
                if (imgRecord.exp.size() > 0) {
                    imgRecord.exp.remove(0);
                    repaintImgsInGroup(2);
                } else {
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) v, TAG_EXP);
                }
                break;
            case R.id.iv_21:
                if (imgRecord.exp.size() > 1) {
                    imgRecord.exp.remove(1);
                    repaintImgsInGroup(2);
                } else {
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) v, TAG_EXP);
                }
                break;
            case R.id.iv_22:
                if (imgRecord.exp.size() > 2) {
                    imgRecord.exp.remove(2);
                    repaintImgsInGroup(2);
                } else {
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) v, TAG_EXP);
                }
                break;
            case R.id.ll_header3:
                ll_group3.setVisibility(ll_group3.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_30:
                if (imgRecord.other.size() > 0) {
                    imgRecord.other.remove(0);
                    repaintImgsInGroup(3);
                } else {
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) v, TAG_OTHER);
                }
                break;
            case R.id.iv_31:
                if (imgRecord.other.size() > 1) {
                    imgRecord.other.remove(1);
                    repaintImgsInGroup(3);
                } else {
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) v, TAG_OTHER);
                }
                break;
            case R.id.iv_32:
                if (imgRecord.other.size() > 2) {
                    imgRecord.other.remove(2);
                    repaintImgsInGroup(3);
                } else {
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) v, TAG_OTHER);
                }
                break;

            default:
                // Ids not handled here, such as title bar buttons, go to the parent handler.
                super.onClick(v);
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first problem with a toast. The collection
     * checkbox is checked only when the collection row is visible, then the signer name, then the
     * ID number. The exception text is required only when the exception box is ticked. Valid input
     * then goes either straight to step 2 or through the upload.
     */
    private void signStep1() {
        if (ll_daishou.getVisibility() == View.VISIBLE && !ckb_yishouqu.isChecked()) {
            toast("请确认费用是否已经收取");
            return;
        }
        if (et_signer.getText().toString().trim().isEmpty()) {
            toast("请填写签收人");
            return;
        }
        if (et_id.getText().toString().trim().isEmpty()) {
            toast("请填写证件号");
            return;
        }
        if (ckb_exception.isChecked() && et_exception.getText().toString().trim().isEmpty()) {
            toast("请填写异常信息");
            return;
        }
        // Gathers the local photo paths in group order: ID, receipt, exception, other.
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
        // With no photos, step 2 runs at once with an empty list, so every picture field of the
        // request stays unset. Otherwise step 2 runs later from onUploadFinished.
        if (path.isEmpty()) {
            signStep2(path);
        } else {
            imgMgr.uploadImgs(path);
        }
    }

    // 签收第二步
    private void signStep2(List<String> urls) {
        SaveOrderTcSign.Request req = new SaveOrderTcSign.Request();
        req.setOrderId(obj.getOrderId());
        req.setOrderInfoId(obj.getOrderInfoId());
        req.setIsFreightCollect(ckb_yishouqu.isChecked() ? "1" : "0");
        req.setIsReceiptSign(ckb_signed.isChecked() ? "1" : "0");
        req.setReceiptRemark(et_huidan_note.getText().toString().trim());
        req.setRemark(et_note.getText().toString().trim());
        req.setSignName(et_signer.getText().toString().trim());
        req.setCertificateNo(et_id.getText().toString().trim());
        req.setIsAbnormal(ckb_exception.isChecked() ? "1" : "0");
        req.setAbnormalRemark(et_exception.getText().toString().trim());
        req.setRemark(et_note.getText().toString().trim());

        List<String> list;

        // Only the first URL found for each group is sent, even when the group holds up to three
        // photos. A group with no matching URL leaves its picture field unset.
        list = filter(urls, TAG_ID);
        if (!list.isEmpty()) {
            req.setCertificatePicture(filter(urls, TAG_ID).get(0));
        }

        list = filter(urls, TAG_HUIDAN);
        if (!list.isEmpty()) {
            req.setReceiptPicture(filter(urls, TAG_HUIDAN).get(0));
        }

        list = filter(urls, TAG_EXP);
        if (!list.isEmpty()) {
            req.setAbnormalPicture(filter(urls, TAG_EXP).get(0));
        }

        list = filter(urls, TAG_OTHER);
        if (!list.isEmpty()) {
            req.setOtherPicture1(filter(urls, TAG_OTHER).get(0));
        }

        // The signer id is the logged-in user id that mgr stores under APP_USER_ID.
        req.setSignId(mgr.getVal(UniqueKey.APP_USER_ID));

        // Posts the sign request to "ordertc/saveOrderTcSign", using uuid as the request key. The
        // handler parses a SimpleResponse and takes a dialog click listener for the success case.
        ApiCaller.call(this, "ordertc/saveOrderTcSign", req, true, false,
                uuid, new ApiCaller.AHandler(this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 签收成功后，返回前页面
                SignHuoDan.this.setResult(RESULT_OK);
                onBackPressed();
            }
        }, null) {
            @Override
            protected void onResponse(IResponse response) {
                super.onResponse(response);
                // Runs for every response handled here. It sets a fresh key so the next submission
                // is not sent with the previous one's key.
                SignHuoDan.this.uuid = UUIDGen.generate();
            }
        }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures and other request codes are ignored; only a successful TAKEPHOTO
        // result is handed to ImgMgr, which then reports back through onImgReady or onImgErr.
        if (RESULT_OK == resultCode && TAKEPHOTO == requestCode) {
            imgMgr.onActivityResult(data);
        }
    }

    /**
     * Turns uploaded URLs into signImgs entries whose file type comes from the group tag. The tags
     * are tested in the order ID ("1"), receipt ("2"), exception ("3"), other ("4"), so the first
     * tag found in a URL wins. URLs containing none of the tags are dropped.
     */
    private List<WayBillSign.signImgs> cookUrls(List<String> urls) {
        List<WayBillSign.signImgs> result = new ArrayList();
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
     * Keeps, in their original order, the URLs that contain the given tag as a substring. An empty
     * input gives an empty list.
     */
    private List<String> filter(List<String> all, String tag) {
        List<String> result = new ArrayList<>();
        for (String url : all) {
            if (url.contains(tag)) {
                result.add(url);
            }
        }
        return result;
    }

    // 重绘组内上传的照片
    private void repaintImgsInGroup(int groupIndex) {
        // Redraws all three slots of one group from its list. Slot k shows the photo at index k
        // when the list is longer than k and is cleared otherwise, so after a removal the
        // remaining photos shift left to fill the gap. Indexes outside 0 to 3 do nothing.
        switch (groupIndex) {
            case 0:
                if (imgRecord.id.size() > 0) {
                    iv_00.setImageBitmap(imgRecord.id.get(0).getBmp());
                } else {
                    iv_00.setImageBitmap(null);
                }
                if (imgRecord.id.size() > 1) {
                    iv_01.setImageBitmap(imgRecord.id.get(1).getBmp());
                } else {
                    iv_01.setImageBitmap(null);
                }
                if (imgRecord.id.size() > 2) {
                    iv_02.setImageBitmap(imgRecord.id.get(2).getBmp());
                } else {
                    iv_02.setImageBitmap(null);
                }
                break;
            case 1:
                if (imgRecord.huidan.size() > 0) {
                    iv_10.setImageBitmap(imgRecord.huidan.get(0).getBmp());
                } else {
                    iv_10.setImageBitmap(null);
                }
                if (imgRecord.huidan.size() > 1) {
                    iv_11.setImageBitmap(imgRecord.huidan.get(1).getBmp());
                } else {
                    iv_11.setImageBitmap(null);
                }
                if (imgRecord.huidan.size() > 2) {
                    iv_12.setImageBitmap(imgRecord.huidan.get(2).getBmp());
                } else {
                    iv_12.setImageBitmap(null);
                }
                break;
            case 2:
                if (imgRecord.exp.size() > 0) {
                    iv_20.setImageBitmap(imgRecord.exp.get(0).getBmp());
                } else {
                    iv_20.setImageBitmap(null);
                }
                if (imgRecord.exp.size() > 1) {
                    iv_21.setImageBitmap(imgRecord.exp.get(1).getBmp());
                } else {
                    iv_21.setImageBitmap(null);
                }
                if (imgRecord.exp.size() > 2) {
                    iv_22.setImageBitmap(imgRecord.exp.get(2).getBmp());
                } else {
                    iv_22.setImageBitmap(null);
                }
                break;
            case 3:
                if (imgRecord.other.size() > 0) {
                    iv_30.setImageBitmap(imgRecord.other.get(0).getBmp());
                } else {
                    iv_30.setImageBitmap(null);
                }
                if (imgRecord.other.size() > 1) {
                    iv_31.setImageBitmap(imgRecord.other.get(1).getBmp());
                } else {
                    iv_31.setImageBitmap(null);
                }
                if (imgRecord.other.size() > 2) {
                    iv_32.setImageBitmap(imgRecord.other.get(2).getBmp());
                } else {
                    iv_32.setImageBitmap(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the photos taken on this screen. It is read by signStep1 and repaintImgsInGroup and
     * changed by onImgReady and onClick.
     */
    private ImgRecord imgRecord = new ImgRecord();

    // 缓存上传的照片
    private static class ImgRecord {
        /**
         * One list per photo group, in the same order as groups 0 to 3 and the slots iv_x0 to
         * iv_x2. Tap handling keeps each list at three photos or fewer, since a full group only
         * removes on tap.
         */
        public List<Image> id = new ArrayList<>();
        public List<Image> huidan = new ArrayList<>();
        public List<Image> exp = new ArrayList<>();
        public List<Image> other = new ArrayList<>();
    }

    // 存图片的路径和图片的bitmap对象
    private static class Image {
        /**
         * Local file path; signStep1 collects these paths for upload.
         */
        private String path;
        /**
         * Decoded image kept so repaintImgsInGroup can redraw a slot without loading the file
         * again.
         */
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
     * Response wrapper whose data is the waybill object inside a GetWaybillTMSInfo response body.
     * getData needs body to be set.
     */
    private static class ResponseExt extends BaseResponse {
        public GetWaybillTMSInfo.Response body;

        @Override
        public Object getData() {
            return body.gettMSWaybillVo();
        }
    }
}
