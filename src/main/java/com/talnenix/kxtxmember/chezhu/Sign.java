/*
 * Drives a delivery sign-off screen: setup reads the task record passed in the launching intent,
 * fills the consignee, cargo and collection-amount views, and starts a location request whose
 * address lands in tv_loc. The security-code row appears only when the task's signowner flag is
 * "1". Photos come back from ImgMgr through onImgReady into imgRecord, and the preview screen can
 * replace that list when it returns. Confirming runs signStep1 to validate, then either uploads
 * the photo paths (onUploadFinished continues) or goes straight to signStep2, which posts the sign
 * request and closes with RESULT_OK once the success dialog is acknowledged.
 */
package com.talnenix.kxtxmember.chezhu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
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
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.CounterButton;
import com.talnenix.order.appModel.ConfirmSignImg;
import com.talnenix.order.appModel.SecurityCode;
import com.talnenix.order.businessModel.TaskDetailVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 签收
 */
public class Sign extends ActivityWithTitleBar implements ImageEventListener, OnLocationGetListener
{

    /**
     * Intent extra key under which callers pass the serialized TaskDetailVo; onBtnRightClick
     * reuses it to forward the same record to SignExp.
     */
    public static final String EXTRA = "EXTRA";
    /**
     * Set once in setup and read by validation, request building, dialing and code sending.
     */
    private TaskDetailVo mData;
    @ViewInject(R.id.tv_loc)
    TextView tv_loc;
    @ViewInject(R.id.tv_code)
    TextView tv_code;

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

    @ViewInject(R.id.ckb_yishouqu)
    CheckBox ckb_yishouqu;

    @ViewInject(R.id.et_note)
    EditText et_note;

    @ViewInject(R.id.et_code)
    EditText et_code;

    @ViewInject(R.id.btn_code)
    CounterButton btn_code;//获取验证码  60秒

    @ViewInject(R.id.iv0)
    ImageView iv0;

    @ViewInject(R.id.iv1)
    ImageView iv1;

    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.ll_sign_code)
    LinearLayout ll_sign_code;
    @ViewInject(R.id.daishou_line_top)
    View daishou_line_top;
    @ViewInject(R.id.daishou_line_blow)
    View daishou_line_blow;
    @ViewInject(R.id.daishou_ll)
    LinearLayout daishou_ll;
    /**
     * RQC_PHOTO results are handed to imgMgr; an OK result for RQC_SIGN_EXP closes this screen as
     * well.
     */
    protected static final int RQC_PHOTO = 2;
    protected static final int RQC_SIGN_EXP = 3;
    private ImgMgr imgMgr;
    /**
     * Read from the "ID" extra and forwarded to SignExp; sendCode reads the same extra again on
     * its own.
     */
    private String taskId;


    @Override
    protected int getLayout()
    {
        return R.layout.sign_carload2;
    }

    @Override
    protected String getTitleText()
    {
        return "签收";
    }

    /**
     * Photos in slot order; its size decides whether tapping a slot captures or previews, and how
     * many upload URLs go into the sign request.
     */
    private List<Image> imgRecord = new ArrayList<Image>();

    /**
     * Shows the new bitmap, reveals the next slot and appends the record; e.g. the first photo on
     * iv0 makes iv1 visible and imgRecord size 1.
     */
    public void onImgReady(int requestCode, ImageView iv, String absPath, Bitmap bmp)
    {
        iv.setImageBitmap(bmp);

        switch (iv.getId())
        {
            case R.id.iv0:
                iv1.setVisibility(View.VISIBLE);
                imgRecord.add(new Image(absPath,bmp));
                break;

            case R.id.iv1:
                iv2.setVisibility(View.VISIBLE);
                imgRecord.add(new Image(absPath,bmp));
                break;

            case R.id.iv2:
                imgRecord.add(new Image(absPath,bmp));
                break;
        }
    }

    public void onImgErr(int requestCode, ImageView iv, String errMsg)
    {
        toast(errMsg);
    }

    /**
     * Only the URL list is used; signStep2 pairs its entries with imgRecord by position.
     */
    public void onUploadFinished(List<String> objKeys,List<String> aliyunUrls)
    {
        signStep2(aliyunUrls);
    }

    public void onUploadFailed()
    {
        toast("图片上传失败，请重试");
    }

    @Override
    protected void setup()
    {

        // ViewUtils.inject must run before any annotated view field is touched below, or those
        // fields would still be null.
        super.setup();
        ViewUtils.inject(this);
        showBtnRight();
        //定位
        locationHelper.request(this, this);

        btn_code.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendCode();
            }
        });
        imgMgr = new ImgMgr(this);
        imgMgr.setImageEventListener(this);

        // The rest of setup dereferences this record directly.
        TaskDetailVo data = (TaskDetailVo) getIntent().getSerializableExtra(EXTRA);

        taskId = getIntent().getStringExtra("ID");

        this.mData = data;
        tv_to_name.setText(data.getConsigneeName());
        tv_goods_name.setText(data.getCargoName());
        // Shows count, weight and volume with their units, e.g. 3, 1.5 and 2 give "3件 1.5吨 2方".
        tv_goods_desc.setText(data.getCargoNumber() + "件 "+data.getCargoWeight() + "吨 "+data.getCargoVolume() + "方");
        tv_to_addr.setText(data.getConsigneeProvince() + " " + data.getConsigneeCity() + " " + data.getConsigneeCounty() + " " + data.getConsigneeAddress());
        tv_order_num.setText(data.getTaskNo());

        if(isHideCollectionMoney(data.getCollectionMoney()))
        {
           hideCollectionMoney();
        }
        else
        {
            tv_daishou.setText("代收货款 " + data.getCollectionMoney() + "元");
        }

        // A flag of "1" shows the code input and its label; signStep1 uses the same test to demand
        // a code.
        ll_sign_code.setVisibility(data.getIsSignowner().equals("1") ? View.VISIBLE : View.GONE);

        tv_code.setVisibility(data.getIsSignowner().equals("1") ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true for null or empty text, unparseable text, or a value equal to zero; false only
     * for a nonzero number. E.g. "0.00" parses to 0 and hides, "150" shows, "abc" throws, the
     * exception is swallowed, and it hides.
     */
    private boolean isHideCollectionMoney(String collectionMoney) {
        boolean	isHide=true;
        if (!TextUtils.isEmpty(collectionMoney)) {
            try {
                if(Double.parseDouble(collectionMoney)!=0){
                    isHide = false;
                }
            }catch (Exception e){

            }
        }
        return  isHide;
    }

    private void hideCollectionMoney() {
        daishou_line_top.setVisibility(View.GONE);
        daishou_line_blow.setVisibility(View.GONE);
        daishou_ll.setVisibility(View.GONE);
    }

    /**
     * A photo slot captures when it has no drawable or imgRecord has fewer entries than its
     * position plus one; otherwise it opens the preview at that position. E.g. with two photos,
     * tapping iv1 sees size 2, not below 2, and previews page 1.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv0:
                if(((ImageView)v).getDrawable()==null||imgRecord.size()<1){
                    imgMgr.takePhoto(RQC_PHOTO,(ImageView)v,null);
                }else
                {
                    // Bitmaps are dropped from every record before the list is handed to the
                    // preview; addImgToImgRecord decodes them again from their paths when the
                    // result returns.
                    setImgpathsToNull(imgRecord);
                    whichImgPageToPreview(0);
                }
                break;

            case R.id.iv1:
                if(((ImageView)v).getDrawable()==null||imgRecord.size()<2){
                    imgMgr.takePhoto(RQC_PHOTO, (ImageView) v,null);
                }else
                {
                    setImgpathsToNull(imgRecord);
                    whichImgPageToPreview(1);
                }
                break;

            case R.id.iv2:
                if(((ImageView)v).getDrawable()==null||imgRecord.size()<3){
                    imgMgr.takePhoto(RQC_PHOTO, (ImageView) v,null);
                }else
                {
                    setImgpathsToNull(imgRecord);
                    whichImgPageToPreview(2);
                }
                break;

            case R.id.btn_ok:
                signStep1();
                break;
            case R.id.iv_tel:
                //拨打电话
                Utils.call(this,mData.getConsigneePhone());
                break;
            case R.id.btn_code:
                //发送签收码
                sendCode();
                break;

            // Clicks on other views fall through to the title-bar base class.
            default:
                super.onClick(v);
                break;
        }
    }

    private void setImgpathsToNull(List<Image> imgRecord) {
        for (Image image : imgRecord) {
            image.setBmp(null);
        }
    }

    /**
     * 点击哪个图片，图片查看就从哪个位置开始，whichPage的取值范围是0,1,2
     * @param whichPage
     */
    private void whichImgPageToPreview(int whichPage) {
        // PHOTOSPREVIEWCODE routes the edited list back to case 1001 in onActivityResult.
        PhotosPreviewActivity.startActivityForResult(this, (ArrayList<Image>) imgRecord, whichPage, true, PHOTOSPREVIEWCODE);
    }

    //签收-上传图片
    private void signStep1()
    {
        // Checks run in order, so only the first failing one toasts: a nonzero collection amount
        // needs the collected box ticked, then a signowner task needs a nonblank code.
        if(!isHideCollectionMoney(mData.getCollectionMoney()) && !ckb_yishouqu.isChecked())
            toast("请确认费用是否已经收取");

        else if(mData.getIsSignowner().equals("1") && et_code.getText().toString().trim().isEmpty())
            toast("请输入验证码");

        else
        {
            List<String> path = new ArrayList<String>();
            for (Image item : imgRecord)
            {
                path.add(item.getPath());
            }

            // With no photos the upload is skipped and signStep2 gets an empty list; imgRecord is
            // then empty too, so no URL index is read.
            if(path.isEmpty())
                signStep2(path);
            else
                imgMgr.uploadImgs(path);
        }
    }

    //签收-发送签收信息
    private void signStep2(List<String> aliyunUrls)
    {
        ConfirmSignImg.Request req = new ConfirmSignImg.Request();
        req.setOrderId(mData.getTaskId());
        req.setIsSignowner(mData.getIsSignowner());
        req.setSecurityCode(et_code.getText().toString().trim());
        req.setType("2");
        req.setConfirmId(mgr.getVal(UniqueKey.APP_USER_ID));
        req.setConfirmName(mgr.getVal(UniqueKey.APP_USER_NAME));
        req.setConfirmPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        // "1" when the collected box is ticked and "0" otherwise, even when the collection row is
        // hidden.
        req.setReceiptType(ckb_yishouqu.isChecked()?"1":"0");
        // Sends whatever tv_loc shows now, so before any location arrives it carries the layout's
        // initial text.
        req.setPosition(tv_loc.getText().toString().trim());
        req.setRemark(et_note.getText().toString().trim());
        // Each URL slot is filled only when imgRecord has more entries than that slot's index,
        // reading the same index from aliyunUrls.
        if(imgRecord.size()>0)
        {
            req.setImgUrl1(aliyunUrls.get(0));
        }
        if(imgRecord.size()>1)
        {
            req.setImgUrl2(aliyunUrls.get(1));
        }
        if(imgRecord.size()>2)
        {
            req.setImgUrl3(aliyunUrls.get(2));
        }
        if(imgRecord.size()>3)
        {
            req.setImgUrl4(aliyunUrls.get(3));
        }
        if(imgRecord.size()>4)
        {
            req.setImgUrl5(aliyunUrls.get(4));
        }
        if(imgRecord.size()>5)
        {
            req.setImgUrl1(aliyunUrls.get(5));
        }

        // The handler shows a dialog on success; its button sets RESULT_OK and finishes, telling
        // the caller the sign-off went through.
        ApiCaller.call(this, "order/api/security/insertConfirmSignImg", req, true, false,
                new ApiCaller.AHandler(this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, null));
    }


    /**
     * Same value as the literal 1001 matched in onActivityResult.
     */
    static private final int PHOTOSPREVIEWCODE=1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        // Non-OK results are ignored, so a cancelled capture or preview leaves imgRecord and the
        // slots unchanged.
        if (RESULT_OK == resultCode)
        {
            switch (requestCode)
            {
                case 1001:
                    // Replaces the list with the preview's edited one, rebuilds bitmaps from
                    // paths, then redraws the slots to match.
                    imgRecord=(List<Image>) data.getSerializableExtra("images");
                    addImgToImgRecord();
                    refreshImageViews();
                    break;
                case RQC_PHOTO:
                    imgMgr.onActivityResult(data);
                    break;

                case RQC_SIGN_EXP:
                    setResult(RESULT_OK);
                    finish();
                    break;

            }
        }
    }

    /**
     * Redraws slots from the list size: filled slots decode from their paths, the next slot shows
     * the add icon, later slots are cleared and hidden. E.g. size 1 gives iv0 the photo, iv1 the
     * add icon and hides iv2; sizes above three hit default and change nothing.
     */
    private void refreshImageViews() {
        switch(imgRecord.size()){
            case 0:
                //显示相机图片
                iv0.setImageResource(R.drawable.paizhao);

                iv1.setImageBitmap(null);
                iv2.setImageBitmap(null);
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                break;
            case 1:
                iv0.setImageBitmap(BitmapFactory.decodeFile(imgRecord.get(0).getPath()));
                iv1.setImageResource(R.drawable.image_add);

                iv2.setImageBitmap(null);
                iv2.setVisibility(View.GONE);
                break;
            case 2:
                iv0.setImageBitmap(BitmapFactory.decodeFile(imgRecord.get(0).getPath()));
                iv1.setImageBitmap(BitmapFactory.decodeFile(imgRecord.get(1).getPath()));
                iv2.setImageResource(R.drawable.image_add);
                break;
            case 3:
                iv0.setImageBitmap(BitmapFactory.decodeFile(imgRecord.get(0).getPath()));
                iv1.setImageBitmap(BitmapFactory.decodeFile(imgRecord.get(1).getPath()));
                iv2.setImageBitmap(BitmapFactory.decodeFile(imgRecord.get(2).getPath()));
                break;
            default:
                break;
        }
    }

    /**
     * Records with an empty path are left as they came back; the others get a freshly decoded
     * bitmap.
     */
    private void addImgToImgRecord() {

        for (Image img : imgRecord) {
            if (!TextUtils.isEmpty(img.getPath())) {
                android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(img.getPath());
                img.setBmp(bitmap);
            }
        }
    }

    @Override
    protected String getBtnRightText()
    {
        return "有异常";
    }

    /**
     * Opens SignExp with the same task and ID; its OK result finishes this screen through
     * RQC_SIGN_EXP.
     */
    @Override
    protected void onBtnRightClick(View v)
    {
        Intent it = new Intent(this, SignExp.class);
        it.putExtra(EXTRA, mData);
        it.putExtra("ID",taskId);
        startActivityForResult(it, RQC_SIGN_EXP);
    }

    /**
     * Created with the activity so setup can request a fix; stopped in onDestroy.
     */
    private LocationHelper locationHelper = new LocationHelper();

    @Override
    protected void onDestroy()
    {
        locationHelper.stop();
        super.onDestroy();
    }

    @Override
    public void onLocationGet(int err, AMapLocation loc)
    {
        // The reported address becomes the position text that signStep2 sends.
        tv_loc.setText(loc.getAddress());
    }

    //发送签收码
    private void sendCode()
    {
        // Asks the server to text a code to the consignee's phone for the order in the "ID" extra,
        // with the same type "2" as the sign request.
        SecurityCode.Request req = new SecurityCode.Request();
        String id = getIntent().getStringExtra("ID");
        req.setReceiverPhone(mData.getConsigneePhone());
        req.setOrderId(id);
        req.setType("2");
        ApiCaller.call(this, "order/api/security/sendSMSSecurityCode", req, true, false,
                new ApiCaller.AHandler(this, SimpleResponse.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        DialogUtil.inform(ctx, "签收码发送成功", ok);
                        // The 60-second countdown on btn_code starts only after the server
                        // confirms sending.
                        btn_code.startCounter(60);
                    }
                });
    }

}
