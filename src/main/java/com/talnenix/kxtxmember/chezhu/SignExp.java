/*
 * Runs the exception sign-off screen for one delivery task, shows the task from the intent, and
 * collects up to three photos in each of two groups. Slots iv0–iv2 fill imgExp and slots iv3–iv5
 * fill imgNormal: camera results arrive through onImgReady, and preview results replace a whole
 * list in onActivityResult. The confirm button runs signStep1, which validates the input and
 * uploads every photo path; onUploadFinished then sorts the returned URLs by tag text and passes
 * them to signStep2, which posts the record. The shown address comes from a location request
 * started in setup, and sendCode asks the server to text a code to the consignee.
 */
package com.talnenix.kxtxmember.chezhu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.clz.Image;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.ui.PhotosPreviewActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.CounterButton;
import com.talnenix.order.appModel.SecurityCode;
import com.talnenix.order.appModel.TOrderUnusual;
import com.talnenix.order.businessModel.TOrderUnusualVo;
import com.talnenix.order.businessModel.TaskDetailVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class SignExp extends ActivityWithTitleBar implements ImageEventListener, OnLocationGetListener {
    /**
     * Intent key for the TaskDetailVo that setup casts and reads every shown field from, so the
     * caller must supply it.
     */
    public static final String EXTRA = "EXTRA";//订单
    /**
     * Intent key for the task id string that sendCode sends as the order id.
     */
    public static final String ID = "ID";//任务id

    /**
     * onUploadFinished sorts uploaded URLs by whether they contain these exact texts, and
     * onActivityResult compares the preview's returned "type" extra against them to pick which
     * list to replace.
     */
    private static final String TAG_NORMAL = "normal";
    private static final String TAG_EXP = "exception";
    @ViewInject(R.id.tv_to_name)
    TextView tv_to_name;
    @ViewInject(R.id.tv_goods_name)
    TextView tv_goods_name;
    @ViewInject(R.id.tv_goods_desc)
    TextView tv_goods_desc;
    @ViewInject(R.id.tv_to_addr)
    TextView tv_to_addr;
    @ViewInject(R.id.tv_order_num)
    TextView tv_order_num;
    @ViewInject(R.id.tv_daishou)
    TextView tv_daishou;
    @ViewInject(R.id.et_shishou)
    EditText et_shishou;
    @ViewInject(R.id.et_code)
    EditText et_code;
    @ViewInject(R.id.tv_code)
    TextView tv_code;

    @ViewInject(R.id.btn_code)
    CounterButton btn_code;
    @ViewInject(R.id.ckb_num)
    CheckBox ckb_num;
    @ViewInject(R.id.ckb_broken)
    CheckBox ckb_broken;

    @ViewInject(R.id.et_lost)
    EditText et_lost;
    @ViewInject(R.id.et_broken)
    EditText et_broken;
    @ViewInject(R.id.et_note)
    EditText et_note;

    @ViewInject(R.id.iv0)
    ImageView iv0;
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.iv4)
    ImageView iv4;
    @ViewInject(R.id.iv5)
    ImageView iv5;

    @ViewInject(R.id.daishou_ll)
    LinearLayout daishou_ll;
    @ViewInject(R.id.daishou_line_top)
    View daishou_line_top;
    @ViewInject(R.id.daishou_practical)
    LinearLayout daishou_practical;
    @ViewInject(R.id.ll_sign_code)
    LinearLayout ll_sign_code;

    /**
     * imgExp backs slots iv0–iv2 and imgNormal backs slots iv3–iv5. Their sizes decide whether a
     * tap previews or opens the camera, and both lists are replaced as a whole when a preview
     * returns.
     */
    private List<Image> imgExp = new ArrayList<>(),imgNormal = new ArrayList<>();
    private ImgMgr imgMgr;
    private TaskDetailVo mData;

    @Override
    protected int getLayout() {
        return R.layout.sign_exp;
    }

    @Override
    protected String getTitleText() {
        return "异常签收";
    }

    /**
     * Group name from the last preview result, which refreshWhichTypeImageViews reads to choose
     * the slots it redraws.
     */
    private String type;
    @Override
    public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {
        iv.setImageBitmap(bmp);
        switch (iv.getId()){
            case R.id.iv0:
                iv1.setVisibility(View.VISIBLE);
                imgExp.add(new Image(imgPath,TAG_NORMAL,bmp));
                break;
            case R.id.iv1:
                iv2.setVisibility(View.VISIBLE);
                imgExp.add(new Image(imgPath,TAG_NORMAL,bmp));
                break;
            case R.id.iv2:
                imgExp.add(new Image(imgPath,TAG_NORMAL,bmp));
                break;
            case R.id.iv3:
                iv4.setVisibility(View.VISIBLE);
                imgNormal.add(new Image(imgPath,TAG_EXP,bmp));
                break;
            case R.id.iv4:
                iv5.setVisibility(View.VISIBLE);
                imgNormal.add(new Image(imgPath,TAG_EXP,bmp));
                break;
            case R.id.iv5:
                imgNormal.add(new Image(imgPath,TAG_EXP,bmp));
                break;

        }
    }

    @Override
    public void onImgErr(int requestCode, ImageView iv, String errMsg) {
        toast(errMsg);
    }

    @Override
    public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
        List<String> exp = filter(aliyunUrls, TAG_EXP),
                norm = filter(aliyunUrls,TAG_NORMAL);
        signStep2(exp,norm);
    }

    @Override
    public void onUploadFailed() {
        toast("图片上传失败，请重试");
    }

    /**
     * Keeps, in input order, every entry that contains tag anywhere. For example, any URL
     * containing "exception" goes to the TAG_EXP list.
     */
    private List<String> filter(List<String> all, String tag){
        List<String> result = new ArrayList<>();
        for (String item : all) {
            if(item.contains(tag)){
                result.add(item);
            }
        }
        return result;
    }

    @Override
    protected void setup() {
        super.setup();
        // Views must be injected before any annotated field is used below.
        ViewUtils.inject(this);
        showBtnRight();
        // The address arrives later in onLocationGet and fills tv_loc, which signStep2 reads at
        // submit time.
        locationHelper.request(this, this);
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });

        imgMgr = new ImgMgr(this);
        // This activity receives onImgReady, onImgErr and the upload callbacks from imgMgr.
        imgMgr.setImageEventListener(this);

        // The cast result is used without a null check, so the EXTRA entry is required.
        TaskDetailVo obj = (TaskDetailVo) getIntent().getSerializableExtra(EXTRA);
        taskId = getIntent().getStringExtra(ID);
        mData = obj;
        tv_to_name.setText(obj.getConsigneeName());
        tv_goods_name.setText(obj.getCargoName());
        tv_goods_desc.setText(obj.getCargoNumber()+"件 "+obj.getCargoWeight()+"公斤 "+obj.getCargoVolume()+"方");
        tv_to_addr.setText(obj.getConsigneeProvince()+" "+obj.getConsigneeCity()+" "+obj.getConsigneeCounty()+" "+obj.getConsigneeAddress());
        tv_order_num.setText(obj.getTaskNo());
        // Empty or zero collection money hides all three related views. signStep1 applies the same
        // test, so the actual-amount checks run only when the amount is shown.
        if(isHideCollectionMoney(obj.getCollectionMoney())){
            hideCollectionMoney();
        }else{
            tv_daishou.setText("代收货款 "+obj.getCollectionMoney()+"元");
        }
        // The code row and hint appear only when isSignowner is "1", the same case in which
        // signStep1 requires et_code to be filled.
        ll_sign_code.setVisibility(obj.getIsSignowner().equals("1") ? View.VISIBLE : View.GONE);
        tv_code.setVisibility(obj.getIsSignowner().equals("1") ? View.VISIBLE : View.GONE);
        et_shishou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // The decimal check below still uses the old text temp, but a leading dot gives
                // posDot 0, which fails posDot > 0, so nothing is deleted from the cleared field.
                if (temp.startsWith(".")) {
                    et_shishou.setText("");
                }
                //最多保留两位小数
                if (posDot > 0 && temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    private boolean isHideCollectionMoney(String collectionMoney) {
        // "0" and "0.00" both parse to zero and hide the amount, and so does an empty string.
        return TextUtils.isEmpty(collectionMoney) || Double.parseDouble(collectionMoney) == 0;
    }

    private void hideCollectionMoney() {
        daishou_line_top.setVisibility(View.GONE);
        daishou_practical.setVisibility(View.GONE);
        daishou_ll.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv0:
                if(((ImageView) view).getDrawable() != null && imgExp.size() >= 1){
                    // Bitmaps are dropped before the list goes to the preview screen.
                    // addImgToImgRecord decodes them again from the paths when it returns.
                    setImgpathsToNull(imgExp);
                    whichImgPageAndWhichImgsToPreview(0, imgExp, TAG_EXP);
                }else{
                    imgMgr.takePhoto(100, (ImageView)view,TAG_EXP);
                }
                break;
            case R.id.iv1:
                if(((ImageView) view).getDrawable() != null && imgExp.size() >= 2){
                    setImgpathsToNull(imgExp);
                    whichImgPageAndWhichImgsToPreview(1, imgExp,TAG_EXP);
                }else{
                    imgMgr.takePhoto(100, (ImageView)view,TAG_EXP);
                }
                break;
            case R.id.iv2:
                if(((ImageView) view).getDrawable() != null && imgExp.size() >= 3){
                    setImgpathsToNull(imgExp);
                    whichImgPageAndWhichImgsToPreview(2, imgExp,TAG_EXP);
                }else{
                    imgMgr.takePhoto(100, (ImageView)view,TAG_EXP);
                }
                break;
            case R.id.iv3:
                if(((ImageView) view).getDrawable() != null && imgNormal.size() >= 1){
                    setImgpathsToNull(imgNormal);
                    whichImgPageAndWhichImgsToPreview(0, imgNormal,TAG_NORMAL);
                }else{
                    imgMgr.takePhoto(100, (ImageView)view,TAG_NORMAL);
                }
                break;
            case R.id.iv4:
                if(((ImageView) view).getDrawable() != null && imgNormal.size() >= 2){
                    setImgpathsToNull(imgNormal);
                    whichImgPageAndWhichImgsToPreview(1, imgNormal,TAG_NORMAL);
                }else{
                    imgMgr.takePhoto(100, (ImageView)view,TAG_NORMAL);
                }
                break;
            case R.id.iv5:
                if(((ImageView) view).getDrawable() != null && imgNormal.size() >= 3){
                    setImgpathsToNull(imgNormal);
                    whichImgPageAndWhichImgsToPreview(2, imgNormal,TAG_NORMAL);
                }else{
                    imgMgr.takePhoto(100, (ImageView)view,TAG_NORMAL);
                }
                break;
            case R.id.btn_ok:
                // Starts the submit chain: signStep1, then an upload if there are photos, then
                // signStep2.
                signStep1();
                break;
            case R.id.iv_tel:
                Utils.call(this,mData.getConsigneePhone());
                break;
            case R.id.btn_code:
                sendCode();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Clears only each record's bitmap; paths stay, so the images can be decoded again later.
     */
    private void setImgpathsToNull(List<Image> imgRecord) {
        for (Image image : imgRecord) {
            image.setBmp(null);
        }
    }

    private void whichImgPageAndWhichImgsToPreview(int whichPage, List<Image> imgRecord,String type) {
        // The live list is passed to the preview. The request code must match the 1001 case in
        // onActivityResult, and type is compared against the "type" extra that comes back.
        PhotosPreviewActivity.startActivityForResult(this,(ArrayList) imgRecord, whichPage,true,false,type,PHOTOSPREVIEWCODE);
    }

    /**
     * Checks run in order: received amount (only when collection money is shown), then the code
     * when it is required. With collection money 100, an entry of 0 or 120 is rejected and 80
     * passes. The first failure toasts and stops.
     */
    private void signStep1() {
        if(!isHideCollectionMoney(mData.getCollectionMoney())){
            if(et_shishou.getText().toString().trim().isEmpty()){
                toast("请输入实收货款");
                return ;
            } else {
                String shishou = et_shishou.getText().toString().trim();
                if(Double.parseDouble(shishou) == 0){
                    toast("实收货款不正确");
                    return;
                }
                if(Double.parseDouble(shishou) > Double.parseDouble(mData.getCollectionMoney())){
                    toast("实收货款不能大于代收货款");
                    return;
                }
            }
        }

        //是否需要验证码
        if(mData.getIsSignowner().equals("1") && et_code.getText().toString().trim().isEmpty()){
            toast("请输入验证码");
            return;
        }


        //图片上传
        List<String> path = new ArrayList<>();
        for (Image item : imgNormal) {
            path.add(item.getPath());
        }
        for (Image item : imgExp) {
            path.add(item.getPath());
        }
        // With no photos the upload is skipped and the same empty list is passed as both groups,
        // so no image field is set.
        if(path.isEmpty()){
            signStep2(path,path);
        }else{
            imgMgr.uploadImgs(path);
        }
    }

    /**
     * Exception URLs fill image fields 1–3 and normal URLs fill fields 4–6, each in list order.
     * Entries past the third in a list are not sent.
     */
    private void signStep2(List<String> exp, List<String> norm) {
        TOrderUnusual.Request request = new TOrderUnusual.Request();
        request.setOrderId(mData.getTaskId());
        request.setIsSignowner(mData.getIsSignowner());
        request.setSecurityCode(et_code.getText().toString().trim());
        request.setType("3");

        TOrderUnusualVo tOrderUnusualVo = new TOrderUnusualVo();
        tOrderUnusualVo.setOrderVehicleid(mData.getTaskId());
        // An empty field is sent as 0. The non-zero and upper-limit checks ran in signStep1 only
        // when collection money is shown.
        tOrderUnusualVo.setPaidMoney(TextUtils.isEmpty(et_shishou.getText().toString().trim()) ?
                0 : Double.parseDouble(et_shishou.getText().toString().trim()));
        // Empty shortage and damage counts are sent as 0.
        tOrderUnusualVo.setCargoShortage(Integer.valueOf(et_lost.getText().toString().trim().isEmpty() ? "0" : et_lost.getText().toString().trim()));
        tOrderUnusualVo.setCargoDamaged(Integer.valueOf(et_broken.getText().toString().trim().isEmpty() ? "0" : et_broken.getText().toString().trim()));
        tOrderUnusualVo.setRemark(et_note.getText().toString().trim());
        // The position is whatever tv_loc shows at submit time, which depends on whether
        // onLocationGet has run.
        tOrderUnusualVo.setPosition(tv_loc.getText().toString().trim());
        tOrderUnusualVo.setConfirmId(mgr.getVal(UniqueKey.APP_USER_ID));
        tOrderUnusualVo.setConfirmName(mgr.getVal(UniqueKey.APP_USER_NAME));
        tOrderUnusualVo.setConfirmPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        if(exp.size() > 0){
            tOrderUnusualVo.setImgUnusual1(exp.get(0));
        }
        if(exp.size() > 1){
            tOrderUnusualVo.setImgUnusual2(exp.get(1));
        }
        if(exp.size() > 2){
            tOrderUnusualVo.setImgUnusual3(exp.get(2));
        }
        if(norm.size() > 0){
            tOrderUnusualVo.setImgUnusual4(norm.get(0));
        }
        if(norm.size() > 1){
            tOrderUnusualVo.setImgUnusual5(norm.get(1));
        }
        if(norm.size() > 2){
            tOrderUnusualVo.setImgUnusual6(norm.get(2));
        }
        request.setTOrderUnusualVo(tOrderUnusualVo);
        // The listener runs on the success dialog's button: it reports RESULT_OK to the caller and
        // closes the screen.
        ApiCaller.call(this,"order/api/security/insertTOrderUnusual",request,true,false,new ApiCaller.AHandler(this,SimpleResponse.class,true,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setResult(RESULT_OK);
                finish();
            }
        },null));
    }

    /**
     * Must equal the literal 1001 case in onActivityResult.
     */
    private int PHOTOSPREVIEWCODE = 1001;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(RESULT_OK == resultCode){
            switch (requestCode){
                case 100:
                    imgMgr.onActivityResult(data);
                    break;
                case 1001:
                    List<Image> imgs = (List<Image>) data.getSerializableExtra("images");
                    type = data.getStringExtra("type");
                    // The returned list replaces the group named by type, and its bitmaps are
                    // decoded again because they were cleared before launch.
                    List<Image> imgRecord = addImgToImgRecord(imgs);
                    if (TAG_NORMAL.equals(type)) {
                        imgNormal = imgRecord;
                    } else if (TAG_EXP.equals(type)) {
                        imgExp = imgRecord;
                    }
                    refreshWhichTypeImageViews();
                    break;
            }
        }
    }

    /**
     * Changes the given records in place, decoding each non-empty path into a bitmap, and returns
     * the same list. A record with an empty path keeps no bitmap.
     */
    private List<Image> addImgToImgRecord(List<Image> imgs) {
        for (Image img : imgs) {
            if (!TextUtils.isEmpty(img.getPath())) {
                Bitmap bitmap = BitmapFactory.decodeFile(img.getPath());
                img.setBmp(bitmap);
            }
        }
        return imgs;
    }

    /**
     * Redraws only the three slots of the group named by type, driven by that group's size. Filled
     * slots are decoded from their paths, the next slot gets the add background, and later slots
     * are cleared or hidden.
     */
    private void refreshWhichTypeImageViews() {
        if (TAG_EXP.equals(type)) {
            switch (imgExp.size()) {
                case 0:
                    // The exception group resets iv0 to the camera picture with setImageResource,
                    // while the normal branch sets iv3's background instead.
                    iv0.setImageResource(R.drawable.paizhao);
                    iv1.setImageBitmap(null);
                    iv2.setImageBitmap(null);
                    iv1.setVisibility(View.GONE);
                    iv2.setVisibility(View.GONE);
                    break;
                case 1:
                    iv0.setImageBitmap(BitmapFactory.decodeFile(imgExp.get(0).getPath()));
                    iv1.setImageBitmap(null);
                    iv1.setBackgroundResource(R.drawable.image_add);
                    iv2.setImageBitmap(null);
                    iv2.setVisibility(View.GONE);
                    break;
                case 2:
                    iv0.setImageBitmap(BitmapFactory.decodeFile(imgExp.get(0).getPath()));
                    iv1.setImageBitmap(BitmapFactory.decodeFile(imgExp.get(1).getPath()));
                    iv2.setImageBitmap(null);
                    iv2.setBackgroundResource(R.drawable.image_add);
                    break;
                case 3:
                    iv0.setImageBitmap(BitmapFactory.decodeFile(imgExp.get(0).getPath()));
                    iv1.setImageBitmap(BitmapFactory.decodeFile(imgExp.get(1).getPath()));
                    iv2.setImageBitmap(BitmapFactory.decodeFile(imgExp.get(2).getPath()));
                    break;
            }
        } else if (TAG_NORMAL.equals(type)) {
            switch (imgNormal.size()) {
                case 0:
                    iv3.setImageBitmap(null);
                    iv3.setBackgroundResource(R.drawable.paizhao);
                    iv4.setImageBitmap(null);
                    iv5.setImageBitmap(null);
                    iv4.setVisibility(View.GONE);
                    iv5.setVisibility(View.GONE);
                    break;
                case 1:
                    iv3.setImageBitmap(BitmapFactory.decodeFile(imgNormal.get(0).getPath()));
                    iv4.setImageBitmap(null);
                    iv4.setBackgroundResource(R.drawable.image_add);
                    iv5.setImageBitmap(null);
                    iv5.setVisibility(View.GONE);
                    break;
                case 2:
                    iv3.setImageBitmap(BitmapFactory.decodeFile(imgNormal.get(0).getPath()));
                    iv4.setImageBitmap(BitmapFactory.decodeFile(imgNormal.get(1).getPath()));
                    iv5.setImageBitmap(null);
                    iv5.setBackgroundResource(R.drawable.image_add);
                    break;
                case 3:
                    iv3.setImageBitmap(BitmapFactory.decodeFile(imgNormal.get(0).getPath()));
                    iv4.setImageBitmap(BitmapFactory.decodeFile(imgNormal.get(1).getPath()));
                    iv5.setImageBitmap(BitmapFactory.decodeFile(imgNormal.get(2).getPath()));
                    break;
            }
        }
    }

    /**
     * Created with the field initializers, so it exists before setup calls request.
     */
    LocationHelper locationHelper = new LocationHelper();
    private String taskId;

    @Override
    protected void onDestroy() {
        // Location updates stop before the activity is torn down.
        locationHelper.stop();
        super.onDestroy();
    }

    @Override
    public void onLocationGet(int i, AMapLocation aMapLocation) {
        // Stores the address where signStep2 reads it as the submitted position.
        tv_loc.setText(aMapLocation.getAddress());
    }
    @ViewInject(R.id.tv_loc)
    TextView tv_loc;

    /**
     * Returns 0 for an empty or non-integer field and prints the exception instead of stopping.
     * sendCode is its only caller.
     */
    private int getLostNum(){
        String num = et_lost.getText().toString().trim();
        int result = 0;
        try{
            result = Integer.valueOf(num);
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private int getBrokenNum(){
        String num = et_broken.getText().toString().trim();
        int result = 0;
        try{
            result = Integer.valueOf(num);
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Asks the server to text a code to the consignee, sending the shortage and damage counts as
     * they stand at that moment. On success it shows the returned text and starts btn_code's
     * counter with 60.
     */
    private void sendCode() {
        SecurityCode.Request request = new SecurityCode.Request();
        String senderId = getIntent().getStringExtra("id");
        request.setSenderPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        request.setReceiverPhone(mData.getConsigneePhone());
        // Uses the id from the ID extra, while signStep2 uses mData.getTaskId() as its order id.
        request.setOrderId(taskId);
        request.setType("3");
        request.setCargoShortage(getLostNum());
        request.setCargoDamaged(getBrokenNum());
        ApiCaller.call(this, "order/api/security/sendSMSSecurityCode", request, true, false, new ApiCaller.AHandler(this, ResponseCode.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                DialogUtil.inform(SignExp.this, data.toString());
                btn_code.startCounter(60);
            }
        });
    }

    /**
     * Exposes the response body through getData. onOk shows its data argument as text.
     */
    private static class ResponseCode extends BaseResponse{
        public String body;
        @Override
        public Object getData() {
            return body;
        }
    }
}
