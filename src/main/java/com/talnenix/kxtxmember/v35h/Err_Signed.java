/*
 * Lets a driver report in-transit anomalies for one order in three categories, each with up to
 * three photos, and shows what has already been reported. setup() starts location updates, injects
 * the views and fetches existing reports; each returned type "1" to "3" fills one row of images
 * with its time and position and hides that row's upload button. Tapping an empty slot takes a
 * photo through ImgMgr, and onImgReady stores the photo's path in that category's list and reveals
 * the next slot. An upload button sets pic_index and uploads that category's paths in signStep1;
 * onUploadFinished then passes the URLs to signStep2, which posts them with the last known
 * location and updates the row on success.
 */
package com.talnenix.kxtxmember.v35h;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.order.appModel.OnTheWayUnusual;
import com.talnenix.order.businessModel.OnTheWayUnusualVo;
import com.talnenix.tms.vo.WayBillSign;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Err_Signed extends ActivityWithTitleBar implements ImageEventListener, OnLocationGetListener {

    /**
     * Request code for the camera; onActivityResult forwards only results carrying this code to
     * ImgMgr.
     */
    private static final int TAKEPHOTO = 398;

    /**
     * One tag per category, passed to takePhoto; cookUrls matches them as substrings of URLs.
     */
    private static String TAG_0 = "err_0";
    private static String TAG_1 = "err_1";
    private static String TAG_2 = "err_2";
    private static String TAG_OTHER = "img_other";
    /**
     * Intent extra keys for the order and the vehicle this report belongs to.
     */
    public static String ORDERID = "orderId";
    public static String VEHICLENUM = "vehicleNum";

    /**
     * Nine photo slots arranged in three rows: the first digit is the category (0-2) and the
     * second is the slot within it (0-2); getImageView maps "rowslot" strings back to these views.
     */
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

    /**
     * Each category has a report time, a position text and an upload button; once a report exists,
     * the row shows time and position and hides its upload button.
     */
    @ViewInject(R.id.txt_info_time_0)
    TextView txt_info_time_0;
    @ViewInject(R.id.txt_info_time_1)
    TextView txt_info_time_1;
    @ViewInject(R.id.txt_info_time_2)
    TextView txt_info_time_2;

    @ViewInject(R.id.txt_info_addr_0)
    TextView txt_info_addr_0;
    @ViewInject(R.id.txt_info_addr_1)
    TextView txt_info_addr_1;
    @ViewInject(R.id.txt_info_addr_2)
    TextView txt_info_addr_2;

    @ViewInject(R.id.txt_upload_0)
    TextView txt_upload_0;
    @ViewInject(R.id.txt_upload_1)
    TextView txt_upload_1;
    @ViewInject(R.id.txt_upload_2)
    TextView txt_upload_2;

    /**
     * Location state filled by onLocationGet: Addr stays "未知" and Lng and Lat stay empty until a
     * fix with code 0 arrives, and signStep2 sends whatever values are current.
     */
    private LocationHelper locationHelper = new LocationHelper();
    private ImgRecord imgRecord = new ImgRecord();
    private String Lng = "";
    private String Lat = "";
    private String Addr = "未知";
    private String orderId;
    private String vehicleNum;
    /**
     * Category (0-2) of the current upload; the upload button sets it, and signStep1 and signStep2
     * read it. While the uploading flag is set, no other button can change it.
     */
    private int pic_index = 0;
    /**
     * True from the start of a non-empty upload until onUploadFinished or onUploadFailed runs;
     * while it is set, the upload buttons do nothing.
     */
    private boolean uploading = false;
    private ImgMgr imgMgr;

    @Override
    protected int getLayout() {
        return R.layout.err_signed_v35;
    }

    @Override
    protected String getTitleText() {
        return "在途异常上报";
    }

    /* 当图片处理完毕 需要通知要更新的位置 */
    @Override
    public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {  // 当使用文件或者相机返回数据后。

        // The bitmap is shown first, then the switch records the image under its category; filling
        // slot 0 or 1 reveals the next slot, so slots fill from left to right and slot 2 reveals
        // nothing.
        iv.setImageBitmap(bmp);
        switch (iv.getId()) {
            case R.id.iv_00:
                iv_01.setVisibility(View.VISIBLE);
                imgRecord.err0.add(new Image(imgPath, bmp));
                break;
            case R.id.iv_01:
                iv_02.setVisibility(View.VISIBLE);
                imgRecord.err0.add(new Image(imgPath, bmp));
                break;

            case R.id.iv_02:
                imgRecord.err0.add(new Image(imgPath, bmp));
                break;

            case R.id.iv_10:
                iv_11.setVisibility(View.VISIBLE);
                imgRecord.err1.add(new Image(imgPath, bmp));
                break;
            case R.id.iv_11:
                iv_12.setVisibility(View.VISIBLE);
                imgRecord.err1.add(new Image(imgPath, bmp));
                break;

            case R.id.iv_12:
                imgRecord.err1.add(new Image(imgPath, bmp));
                break;

            case R.id.iv_20:

                iv_21.setVisibility(View.VISIBLE);
                imgRecord.err2.add(new Image(imgPath, bmp));
                break;
            case R.id.iv_21:

                iv_22.setVisibility(View.VISIBLE);
                imgRecord.err2.add(new Image(imgPath, bmp));
                break;

            case R.id.iv_22:

                imgRecord.err2.add(new Image(imgPath, bmp));
                break;

            default:
                break;
        }
    }

    @Override
    public void onImgErr(int requestCode, ImageView iv, String errMsg) {
        toast(errMsg);
    }

    /* 当(阿里云OSS)上传文件结束后，通过此处拿到上传成功链接 */
    @Override
    public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
        // The URLs go straight to signStep2, which reads pic_index to pick the category; the flag
        // is cleared only after signStep2 has issued its call.
        signStep2(aliyunUrls);
        uploading = false;
    }

    @Override
    public void onUploadFailed() {
        // A failed upload only clears the flag; the photos stay in imgRecord, so the button can be
        // pressed again.
        uploading = false;

    }

    @Override
    protected void setup() {
        super.setup();
        // Location starts at setup, so a fix can arrive before a report is submitted; onDestroy
        // stops it.
        locationHelper.request(this, this); /* 开启定位 */
        // Must run before any @ViewInject field is used, including in the fetch callback below.
        ViewUtils.inject(this);
        Umeng_Util.umeng_analysis(this, "异常签收");
        imgMgr = new ImgMgr(this);
        imgMgr.setImageEventListener(this);
        OnTheWayUnusual.Request req = new OnTheWayUnusual.Request();
        // Empty or missing extras are replaced by fixed default values; the literal keys read here
        // are the same strings as ORDERID and VEHICLENUM.
        orderId = TextUtils.isEmpty(getIntent().getStringExtra(ORDERID)) ? "1234567890" : getIntent().getStringExtra("orderId");
        vehicleNum = TextUtils.isEmpty(getIntent().getStringExtra(VEHICLENUM)) ? "沪A0001" : getIntent().getStringExtra("vehicleNum");
        req.setOrderId(orderId);
        req.setVehicleNum(vehicleNum);
        // Fetches the reports already filed for this order and vehicle; ResponseExt.getData()
        // hands onOk the list of OnTheWayUnusualVo.
        ApiCaller.call(this, "order/api/security/getOnTheWayUnusualVo", req, true, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                List<OnTheWayUnusualVo> vo_list = (List<OnTheWayUnusualVo>) data;

                // All three upload buttons are shown first, and categories that already have
                // images hide theirs below, so only unreported categories stay open.
                txt_upload_0.setVisibility(View.VISIBLE);
                txt_upload_1.setVisibility(View.VISIBLE);
                txt_upload_2.setVisibility(View.VISIBLE);

                for (OnTheWayUnusualVo v : vo_list) {
                    // Collects the non-empty image URLs in the order 1, 2, 3 and skips blanks, so
                    // l holds 0 to 3 URLs packed from the front.
                    ArrayList<String> l = new ArrayList<String>();
                    if (!TextUtils.isEmpty(v.getImgUnusual1())) {
                        l.add(v.getImgUnusual1());
                    }

                    if (!TextUtils.isEmpty(v.getImgUnusual2())) {
                        l.add(v.getImgUnusual2());
                    }

                    if (!TextUtils.isEmpty(v.getImgUnusual3())) {
                        l.add(v.getImgUnusual3());
                    }
                    // Types "1", "2" and "3" map to rows 0, 1 and 2; other types, and entries
                    // without images, change nothing.
                    switch (v.getType()) {
                        case "1":
                            if (l.size() > 0) {
                                setIMG(l, 0);
                                txt_info_time_0.setText(v.getCreateTime());
                                txt_info_addr_0.setText(v.getPosition());
                                txt_info_time_0.setVisibility(View.VISIBLE);
                                txt_info_addr_0.setVisibility(View.VISIBLE);
                                txt_upload_0.setVisibility(View.GONE);
                            }
                            break;
                        case "2":
                            if (l.size() > 0) {
                                setIMG(l, 1);
                                txt_info_time_1.setText(v.getCreateTime());
                                txt_info_addr_1.setText(v.getPosition());
                                txt_info_time_1.setVisibility(View.VISIBLE);
                                txt_info_addr_1.setVisibility(View.VISIBLE);
                                txt_upload_1.setVisibility(View.GONE);
                            }
                            break;
                        case "3":
                            if (l.size() > 0) {
                                setIMG(l, 2);
                                txt_info_time_2.setText(v.getCreateTime());
                                txt_info_addr_2.setText(v.getPosition());
                                txt_info_time_2.setVisibility(View.VISIBLE);
                                txt_info_addr_2.setVisibility(View.VISIBLE);
                                txt_upload_2.setVisibility(View.GONE);
                            }
                            break;

                    }
                }
            }
        });
    }

    /**
     * Loads each URL into slot (idx, i) through Picasso with a loading placeholder and makes that
     * slot visible; for example, idx 1 with two URLs fills iv_10 and iv_11.
     */
    private void setIMG(ArrayList<String> urls, int idx) {
        int i = 0;
        for (String s : urls) {
            ImageView img = getImageView("" + idx + "" + i);
            img.setVisibility(View.VISIBLE);
            Picasso.with(this).load(s).placeholder(R.drawable.pic_loading).into(img);
            i++;
        }
    }

    /**
     * Unknown keys fall back to iv_00; with at most three URLs per category, setIMG only builds
     * keys from "00" to "22".
     */
    private ImageView getImageView(String s) {
        ImageView img;
        switch (s) {
            case "00":
                img = iv_00;
                break;
            case "01":
                img = iv_01;
                break;
            case "02":
                img = iv_02;
                break;
            case "10":
                img = iv_10;
                break;
            case "11":
                img = iv_11;
                break;
            case "12":
                img = iv_12;
                break;
            case "20":
                img = iv_20;
                break;
            case "21":
                img = iv_21;
                break;
            case "22":
                img = iv_22;
                break;
            default:
                img = iv_00;
                break;
        }
        return img;
    }

    @Override
    public void onDestroy() {
        // Location is stopped before the base class tears down the activity.
        locationHelper.stop(); /* 关闭定位 */
        super.onDestroy();
    }

    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        // Only code 0 updates the location; on other codes the previous values, or the initial
        // empty ones and "未知", are kept.
        if (ecode == 0) {
            Lng = "" + location.getLongitude();
            Lat = "" + location.getLatitude();
            // District and road are joined without a separator, while province, city and district
            // are separated by spaces.
            Addr = location.getProvince() + " " + location.getCity() + " " + location.getDistrict() + "" + location.getRoad();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_00:
            case R.id.iv_01:
            case R.id.iv_02:
                // A photo is taken only into an empty slot; slots that already hold a captured
                // bitmap or a Picasso-loaded image ignore taps.
                if (((ImageView) view).getDrawable() == null)
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_0);
                break;
            case R.id.txt_upload_0:
                if (uploading) break;
                pic_index = 0;
                // Hides the still-empty next slot that onImgReady revealed: with one photo, slots
                // 1 and 2 are hidden, and with two, only slot 2; with none or three, nothing
                // changes.
                if (imgRecord.err0.size() == 1) {
                    iv_01.setVisibility(View.GONE);
                    iv_02.setVisibility(View.GONE);
                } else if (imgRecord.err0.size() == 2) {
                    iv_02.setVisibility(View.GONE);
                }
                signStep1();
                break;

            case R.id.txt_upload_1:
                if (uploading) break;
                pic_index = 1;
                if (imgRecord.err1.size() == 1) {
                    iv_11.setVisibility(View.GONE);
                    iv_12.setVisibility(View.GONE);
                } else if (imgRecord.err1.size() == 2) {
                    iv_12.setVisibility(View.GONE);
                }
                signStep1();
                break;
            case R.id.iv_10:
            case R.id.iv_11:
            case R.id.iv_12:
                if (((ImageView) view).getDrawable() == null)
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_1);
                break;

            case R.id.txt_upload_2:
                if (uploading) break;
                pic_index = 2;
                if (imgRecord.err2.size() == 1) {
                    iv_21.setVisibility(View.GONE);
                    iv_22.setVisibility(View.GONE);
                } else if (imgRecord.err2.size() == 2) {
                    iv_22.setVisibility(View.GONE);
                }
                signStep1();
                break;
            case R.id.iv_20:
            case R.id.iv_21:
            case R.id.iv_22:
                if (((ImageView) view).getDrawable() == null)
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_2);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /* 第一步 上传图片 */
    private void signStep1() {
        // Gathers the chosen category's file paths in the order they were captured; any other
        // pic_index leaves the list empty.
        List<String> path = new ArrayList<String>();
        switch (pic_index) {
            case 0:
                for (Image item : imgRecord.err0) {
                    path.add(item.getPath());
                }
                break;
            case 1:
                for (Image item : imgRecord.err1) {
                    path.add(item.getPath());
                }
                break;
            case 2:
                for (Image item : imgRecord.err2) {
                    path.add(item.getPath());
                }
                break;
        }
        // Paths are sent in slot order. The resulting URLs arrive in onUploadFinished, which
        // continues with signStep2.
        // An empty list calls no listener, so it does not count as an upload in progress.
        uploading = !path.isEmpty();
        imgMgr.uploadImgs(path);
    }

    /* 第二步 提交到服务端 */
    private String CreateTime;

    private void signStep2(List<String> urls) {

        /* 顺便带上位置 */
        OnTheWayUnusual.Request req = new OnTheWayUnusual.Request();
        // The server type is the category plus one, so pic_index 2 is sent as "3", matching the
        // types read in setup().
        int type = pic_index + 1;
        final int index = pic_index;
        req.setOrderId(orderId);
        req.setVehicleNum(vehicleNum);
        req.setType("" + type);
        req.setLat(Lat);
        req.setLng(Lng);
        req.setPosition(Addr);
        // URLs fill imgUnusual1 to imgUnusual3 in order, and any URL past the third is not sent.
        int i = 0;
        for (String s : urls) {
            switch (i) {
                case 0:
                    req.setImgUnusual1(s);
                    break;
                case 1:
                    req.setImgUnusual2(s);
                    break;
                case 2:
                    req.setImgUnusual3(s);
                    break;
            }
            i++;
        }
        Date now = new Date();
        // Uses the device's local time in the yyyy-MM-dd HH:mm:ss pattern, the same text the row
        // then shows.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CreateTime = df.format(now);
        // updateExt passes the body string through as data, and onOk does not inspect it.
        ApiCaller.call(this, "order/api/security/insertOnTheWayUnusualVo", req, true, false, new ApiCaller.AHandler(this, updateExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);

                // The category is taken when the request is sent, so the row matches the request.
                switch (index) {
                    case 0:
                        txt_upload_0.setVisibility(View.GONE);
                        txt_info_time_0.setText(CreateTime);
                        txt_info_addr_0.setText(Addr);
                        txt_info_time_0.setVisibility(View.VISIBLE);
                        txt_info_addr_0.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        txt_upload_1.setVisibility(View.GONE);
                        txt_info_time_1.setText(CreateTime);
                        txt_info_addr_1.setText(Addr);
                        txt_info_time_1.setVisibility(View.VISIBLE);
                        txt_info_addr_1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        txt_upload_2.setVisibility(View.GONE);
                        txt_info_time_2.setText(CreateTime);
                        txt_info_addr_2.setText(Addr);
                        txt_info_time_2.setVisibility(View.VISIBLE);
                        txt_info_addr_2.setVisibility(View.VISIBLE);
                        break;
                }

                // Confirms the upload with a dialog after the row has been updated.
                DialogUtil.inform(Err_Signed.this, "上传成功");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful camera results reach ImgMgr, which then reports back through onImgReady
        // or onImgErr.
        if (RESULT_OK == resultCode) {
            if (TAKEPHOTO == requestCode) {
                imgMgr.onActivityResult(data);
            }
        }
    }


    /**
     * Pairs a captured file path with its bitmap; only the path is used when uploading.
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
     * Turns URLs into sign-image records, typed by the tag each URL contains: TAG_0 gives "1",
     * TAG_1 gives "2" and TAG_2 gives "3". TAG_0 is checked first, and URLs that contain none of
     * the tags are dropped.
     */
    private List<WayBillSign.signImgs> cookUrls(List<String> urls) {
        List<WayBillSign.signImgs> result = new ArrayList<WayBillSign.signImgs>();
        for (String url : urls) {
            if (url.contains(TAG_0)) {
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("1");
                result.add(img);
            } else if (url.contains(TAG_1)) {
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("2");
                result.add(img);
            } else if (url.contains(TAG_2)) {
                WayBillSign.signImgs img = new WayBillSign.signImgs();
                img.setFileKey(url);
                img.setFileType("3");
                result.add(img);
            }
        }
        return result;
    }

    /* 禁止横屏 */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A landscape configuration is rewritten as portrait on the same object before the base
        // class sees it; o is only another reference to newConfig.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Configuration o = newConfig;
            o.orientation = Configuration.ORIENTATION_PORTRAIT;
            newConfig.setTo(o);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Response type for the insert call; its body string is passed through as the data.
     */
    private static class updateExt extends BaseResponse {
        public String body;

        @Override
        public Object getData() {
            return body;
        }
    }

    private static class ResponseExt extends BaseResponse {
        public OnTheWayUnusual.Response body;

        @Override
        public Object getData() {
            // onOk receives the list of reports held in the body, not the body itself.
            return body.getOnTheWayUnusualList();
        }
    }

    /**
     * Holds one list of captured images per category, picked by pic_index 0 to 2; only onImgReady
     * adds to these lists, and nothing removes from them.
     */
    private static class ImgRecord {
        public List<Image> err0 = new ArrayList<Image>();
        public List<Image> err1 = new ArrayList<Image>();
        public List<Image> err2 = new ArrayList<Image>();

        public ImgRecord() {
        }

    }
}
