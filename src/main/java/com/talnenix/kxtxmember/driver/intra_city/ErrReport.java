/*
 * Lets a driver photograph up to three pictures in each of three in-transit exception groups of
 * one order, upload and save them with time and address, and shows any record saved before. setup
 * starts location, binds views, reads the order id and calls loadHistory, whose result feeds paint
 * and actionId. Tapping an empty slot takes a photo through ImgMgr; onActivityResult passes the
 * result to ImgMgr, and onImgReady stores the image in imgRecord and reveals the next slot. An
 * upload button sets pic_index, then signStep1, the ImgMgr upload, onUploadFinished and signStep2
 * run, and the save callback shows the group's time and address.
 */
package com.talnenix.kxtxmember.driver.intra_city;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.order.tc.model.OrderAddabnormal;
import com.talnenix.order.tcapp.model.GetOrderAddabnormal;
import com.talnenix.order.tcapp.model.SaveOrderAddabnormal;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 在途异常上报，及查看已上报的异常信息
 */
public class ErrReport extends ActivityWithTitleBar
        implements ImageEventListener, OnLocationGetListener {

    /**
     * Upload buttons, one per group: onImgReady shows a group's button once its first slot holds a
     * photo, and the save callback hides it again.
     */
    @ViewInject(R.id.txt_upload_0)
    TextView txt_upload_0;
    @ViewInject(R.id.txt_upload_1)
    TextView txt_upload_1;
    @ViewInject(R.id.txt_upload_2)
    TextView txt_upload_2;
    /**
     * Time and address labels per group, filled either by paint from the saved record or by the
     * save callback from CreateTime and Addr.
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

    /**
     * 上传图片标记
     */
    private static String TAG_0 = "err_0";
    private static String TAG_1 = "err_1";
    private static String TAG_2 = "err_2";
    private static String TAG_OTHER = "img_other";

    /**
     * Photo slots are named iv_<group><position>: the first digit matches pic_index and the list
     * in imgRecord, the second is the place within the group, and getImageView maps those two
     * digits back to a view.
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
     * Group containers; this class never changes them, while the read-only subclass hides them
     * until paint finds pictures.
     */
    @ViewInject(R.id.ll_group0)
    LinearLayout ll_group0;
    @ViewInject(R.id.ll_group1)
    LinearLayout ll_group1;
    @ViewInject(R.id.ll_group2)
    LinearLayout ll_group2;


    /**
     * Last location fix, written by onLocationGet; Addr keeps its default text until a fix
     * succeeds, and it is what signStep2 sends and the save callback shows as the exception
     * address.
     */
    private String Lng = "";
    private String Lat = "";
    private String Addr = "未知";

    /**
     * Save timestamp, set in signStep2 and read again in its callback, so the request and the
     * label show the same value.
     */
    private String CreateTime;


    /**
     * 定位组件
     */
    private LocationHelper locationHelper = new LocationHelper();

    /**
     * 图片处理管理器
     */
    private ImgMgr imgMgr;
    /**
     * Request code passed to takePhoto; onActivityResult only forwards results that carry this
     * code.
     */
    private static final int TAKEPHOTO = 398;
    /**
     * Intent extra key for the order id; setup reads the extra with the same literal string.
     */
    public static String ORDERID = "orderId";
    private String orderId;
    /**
     * Id of the saved exception record, set whenever loadHistory returns one; signStep2 sends it
     * as the request id.
     */
    private String actionId;

    public static String VEHICLENUM = "vehicleNum";
    private String vehicleNum;

    @Override
    protected int getLayout() {
        return R.layout.err_report;
    }

    @Override
    protected String getTitleText() {
        return "在途异常上报";
    }

    /**
     * Receives the bitmap for the slot that was passed to takePhoto. Filling slot 0 of a group
     * reveals slot 1 and the group's upload button, slot 1 reveals slot 2, and slot 2 is the last.
     * Each photo is appended to its group's list, so list order is capture order and decides which
     * Picture1..3 field it is saved to.
     */
    @Override
    public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {
        iv.setImageBitmap(bmp);
        switch (iv.getId()) {
            case R.id.iv_00:
                iv_01.setVisibility(View.VISIBLE);
                imgRecord.err0.add(new Image(imgPath, bmp));
                txt_upload_0.setVisibility(View.VISIBLE);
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
                txt_upload_1.setVisibility(View.VISIBLE);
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
                txt_upload_2.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_21:
                iv_22.setVisibility(View.VISIBLE);
                imgRecord.err2.add(new Image(imgPath, bmp));
                break;
            case R.id.iv_22:
                imgRecord.err2.add(new Image(imgPath, bmp));
                break;
        }
    }

    @Override
    public void onImgErr(int requestCode, ImageView iv, String errMsg) {
        toast(errMsg);
    }

    /**
     * Only the uploaded URLs are used; signStep2 maps them by position to the group's three
     * picture fields.
     */
    @Override
    public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
        signStep2(aliyunUrls);
    }

    @Override
    public void onUploadFailed() {
    }

    @Override
    protected void setup() {
        super.setup();
        locationHelper.request(this, this);
        //使用ViewUtils进行注解配置
        ViewUtils.inject(this);
        //统计
        Umeng_Util.umeng_analysis(this,"异常签收");
        imgMgr = new ImgMgr(this);
        imgMgr.setImageEventListener(this);
        Intent i = getIntent();
        // getStringExtra gives null when the extra is missing, and that null then goes into both
        // the history query and the save request.
        orderId = i.getStringExtra("orderId");
        loadHistory(true);
    }

    /**
     * Fetches the order's saved exception record. needPaint is true on the first load so the
     * record is drawn; after a first save it is false and the call only refreshes actionId.
     */
    private void loadHistory(boolean needPaint) {
        GetOrderAddabnormal.Request req = new GetOrderAddabnormal.Request();
        req.setOrderId(orderId);
        ApiCaller.call(this, "orderSameCity/getOrderAddabnormal", req, true, false,
                new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        OrderAddabnormal obj = (OrderAddabnormal) data;
                        // obj may be null when no record has been saved yet; paint and the id
                        // read below are both guarded against null.
                        if (needPaint && obj != null) {
                            paint(obj);
                        }
                        if (obj != null) {
                            actionId = obj.getId();
                        }
                    }
                });
    }

    /**
     * 添加异常图片
     */
    private void setIMG(ArrayList<String> addrs, int type) {
        int j = 0;
        for (String address : addrs) {
            // The slot key is group digit then position, e.g. type 1 with the second address (j =
            // 1) gives "11", which is iv_11.
            ImageView img = getImageView(type + "" + j);
            // Loaded slots are made visible here because otherwise only onImgReady reveals the
            // later slots of a group.
            img.setVisibility(View.VISIBLE);
            // The placeholder gives the slot a drawable at once, so onClick's empty-drawable check
            // stops a photo from being taken over a saved picture.
            Picasso
                    .with(this)
                    //加载图片
                    .load(address)
                    //加载中显示的图片
                    .placeholder(R.drawable.pic_loading)
                    .into(img);
            j++;
        }
    }

    /**
     * Maps a two-digit key to its slot; any other key, such as a fourth position "03", falls back
     * to iv_00.
     */
    private ImageView getImageView(String i) {
        ImageView img;
        switch (i) {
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
        }
        return img;
    }

    // 异常照片的操作类型
    private int pic_index = 0;

    @Override
    public void onDestroy() {
        locationHelper.stop();
        super.onDestroy();
    }

    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        // A non-zero code leaves the previous fix, or the defaults, in place.
        if (ecode == 0) {
            Lng = location.getLongitude() + "";
            Lat = location.getLatitude() + "";
            // District and road are joined without a space, e.g. province P, city C, district D
            // and road R give "P C DR".
            Addr = location.getProvince() + " " + location.getCity() + " "
                    + location.getDistrict() + location.getRoad();
        }
    }

    private ImgRecord imgRecord = new ImgRecord();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_00:
            case R.id.iv_01:
            case R.id.iv_02:
                // Only an empty slot starts a capture; a slot holding a captured bitmap or a
                // loaded saved picture is left as it is.
                if (((ImageView) view).getDrawable() == null) {// 判断是否可以上传图片
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_0);
                }
                break;
            case R.id.txt_upload_0:
                // pic_index tells signStep1, signStep2 and the save callback which group is being
                // sent, so it must stay unchanged until that save returns.
                pic_index = 0;
                // Hides the still-empty slots after the photos so the group then shows only what
                // is sent: with one photo iv_01 and iv_02 are hidden, with two only iv_02, with
                // three none.
                if (imgRecord.err0.size() == 1) {
                    iv_01.setVisibility(View.GONE);
                    iv_02.setVisibility(View.GONE);
                } else if (imgRecord.err0.size() == 2) {
                    iv_02.setVisibility(View.GONE);
                }
                signStep1();
                break;
            case R.id.txt_upload_1:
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
                if (((ImageView) view).getDrawable() == null) {// 判断是否可以上传图片
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_1);
                }
                break;
            case R.id.txt_upload_2:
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
                if (((ImageView) view).getDrawable() == null) {// 判断是否可以上传图片
                    imgMgr.takePhoto(TAKEPHOTO, (ImageView) view, TAG_2);
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Collects the file paths of the group in pic_index, in capture order, and hands them to
     * ImgMgr to upload; the URLs come back in onUploadFinished.
     */
    private void signStep1() {
        List<String> path = new ArrayList<>();
        switch (pic_index){
            case 0:
                for (Image resource : imgRecord.err0) {
                    path.add(resource.getPath());
                }
                break;
            case 1:
                for (Image resource : imgRecord.err1) {
                    path.add(resource.getPath());
                }
                break;
            case 2:
                for (Image resource : imgRecord.err2) {
                    path.add(resource.getPath());
                }
                break;
        }
        imgMgr.uploadImgs(path);
    }

    /**
     * Builds the save request for the group in pic_index only, setting that group's picture URLs,
     * time and address and leaving the other groups' fields unset.
     */
    private void signStep2(List<String> urls) {
        Date now = new Date();
        // Device local time in 24-hour form; the same string is sent and later shown under the
        // group.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        CreateTime = df.format(now);
        SaveOrderAddabnormal.Request req = new SaveOrderAddabnormal.Request();
        // A null actionId is sent as an empty string too.
        req.setId(TextUtils.isEmpty(actionId) ? "" : actionId);
        req.setOrderId(orderId);

        switch (pic_index) {
            case 0:
                // URLs map by position to Picture1..3: with two URLs, for example, Picture3 stays
                // unset, and any URL past the third is dropped.
                if (urls.size() > 0) {
                    req.setFaultPicture1(urls.get(0));
                }
                if (urls.size() > 1) {
                    req.setFaultPicture2(urls.get(1));
                }
                if (urls.size() > 2) {
                    req.setFaultPicture3(urls.get(2));
                }
                req.setFaultTime(CreateTime);
                req.setFaultAddress(Addr);
                break;
            case 1:
                if (urls.size() > 0) {
                    req.setTrafficPicture1(urls.get(0));
                }
                if (urls.size() > 1) {
                    req.setTrafficPicture2(urls.get(1));
                }
                if (urls.size() > 2) {
                    req.setTrafficPicture3(urls.get(2));
                }
                req.setTrafficTime(CreateTime);
                req.setTrafficAddress(Addr);
                break;
            case 2:
                if (urls.size() > 0) {
                    req.setChokingPicture1(urls.get(0));
                }
                if (urls.size() > 1) {
                    req.setChokingPicture2(urls.get(1));
                }
                if (urls.size() > 2) {
                    req.setChokingPicture3(urls.get(2));
                }
                req.setChokingTime(CreateTime);
                req.setChokingAddress(Addr);
                break;
        }
        // The response body is a plain string (updateExt) and is not inspected; the screen changes
        // only in onOk.
        ApiCaller.call(this, "ordertc/SaveOrderAddabnormal", req, true, false,
                new ApiCaller.AHandler(this, updateExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        //首次上传后重新获取记录，以取得记录id
                        if (TextUtils.isEmpty(actionId)){
                            loadHistory(false);
                        }
                        // Hides the group's upload button and shows CreateTime and Addr, read from
                        // the fields when the callback runs.
                        switch (pic_index) {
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

                    }
                });
    }

    /**
     * Only a successful capture with this screen's request code reaches ImgMgr; cancelled captures
     * and other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && TAKEPHOTO == requestCode) {
            imgMgr.onActivityResult(data);
        }
    }

    /**
     * Response wrapper for the save call; its data is the raw body string.
     */
    private static class updateExt extends BaseResponse {
        @Override
        public Object getData() {
            return body;
        }

        public String body;
    }


    /**
     * Response wrapper for the history query; getData unwraps the record from the body so the onOk
     * in loadHistory can cast it to OrderAddabnormal.
     */
    private static class ResponseExt extends BaseResponse {
        @Override
        public Object getData() {
            // The record unwrapped here may be null.
            return body.getOrderAddabnormal();
        }

        public GetOrderAddabnormal.Response body;
    }

    /**
     * Draws the saved record one group at a time: the non-empty Picture1..3 URLs go into the
     * group's slots in order, and the time and address labels are filled and shown only when at
     * least one URL exists. A group with no pictures keeps its slots and labels as they were.
     */
    protected void paint(OrderAddabnormal obj) {
        ArrayList<String> l = new ArrayList<>();
        // Empty or null URLs are skipped, so a record with only FaultPicture2 set loads it into
        // the first slot, iv_00.
        if (!TextUtils.isEmpty(obj.getFaultPicture1())) {
            l.add(obj.getFaultPicture1());
        }
        if (!TextUtils.isEmpty(obj.getFaultPicture2())) {
            l.add(obj.getFaultPicture2());
        }
        if (!TextUtils.isEmpty(obj.getFaultPicture3())) {
            l.add(obj.getFaultPicture3());
        }
        if (l.size() > 0) {
            setIMG(l, 0);
            txt_info_time_0.setText(obj.getFaultTime());
            txt_info_addr_0.setText(obj.getFaultAddress());
            txt_info_time_0.setVisibility(View.VISIBLE);
            txt_info_addr_0.setVisibility(View.VISIBLE);
        }
        // The list is reused for the next group; without clearing it, the earlier group's URLs
        // would also be loaded into this group's slots.
        l.clear();
        if (!TextUtils.isEmpty(obj.getTrafficPicture1())) {
            l.add(obj.getTrafficPicture1());
        }
        if (!TextUtils.isEmpty(obj.getTrafficPicture2())) {
            l.add(obj.getTrafficPicture2());
        }
        if (!TextUtils.isEmpty(obj.getTrafficPicture3())) {
            l.add(obj.getTrafficPicture3());
        }
        if (l.size() > 0) {
            setIMG(l, 1);
            txt_info_time_1.setText(obj.getTrafficTime());
            txt_info_addr_1.setText(obj.getTrafficAddress());
            txt_info_time_1.setVisibility(View.VISIBLE);
            txt_info_addr_1.setVisibility(View.VISIBLE);
        }
        l.clear();
        if (!TextUtils.isEmpty(obj.getChokingPicture1())) {
            l.add(obj.getChokingPicture1());
        }
        if (!TextUtils.isEmpty(obj.getChokingPicture2())) {
            l.add(obj.getChokingPicture2());
        }
        if (!TextUtils.isEmpty(obj.getChokingPicture3())) {
            l.add(obj.getChokingPicture3());
        }
        if (l.size() > 0) {
            setIMG(l, 2);
            txt_info_time_2.setText(obj.getChokingTime());
            txt_info_addr_2.setText(obj.getChokingAddress());
            txt_info_time_2.setVisibility(View.VISIBLE);
            txt_info_addr_2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Captured images per group, indexed like pic_index and the first digit of the slot ids;
     * onClick reads the sizes and signStep1 reads the paths.
     */
    private static class ImgRecord {
        public List<Image> err0 = new ArrayList<>();
        public List<Image> err1 = new ArrayList<>();
        public List<Image> err2 = new ArrayList<>();
    }

    /**
     * Pairs a captured file path with its bitmap; signStep1 reads only the path.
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

}
