/*
 * Image-upload screen of the loan flow, with five square slots (ID front, ID back, hand-held ID,
 * business licence, road transport licence), an agreement checkbox and a commit button. Tapping an
 * empty slot opens a take-or-pick dialog backed by ImgMgr, which reports back through onImgReady
 * with the slot's request code. Tapping a filled slot opens PhotosPreviewActivity over all filled
 * images, and its result clears any slot whose image was removed. Each image change or checkbox
 * toggle re-evaluates the commit button.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.clz.Image;
import com.talnenix.kxtxmember.ui.PhotosPreviewActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 影像件上传
 */
public class LoanAptitudeForImageUpload extends RootActivity implements View.OnClickListener,ImageEventListener {

    private ImageView idPositiveIv;
    private ImageView idNegativeIv;
    private ImageView idHandIv;
    private ImageView businessLicenceIv;
    private ImageView roadLicenceIv;

    private CheckBox checkBox;
    private Button commitBtn;

    /**
     * Handles camera and gallery requests; this activity is its listener and forwards picker
     * results to it.
     */
    private ImgMgr mgr;

    /**
     * One Image per slot, where null means empty. These fields alone decide the commit state, the
     * preview list, and whether a tap opens the dialog or the preview.
     */
    private Image idPositiveImg;
    private Image idNegativeImg;
    private Image idHandImg;
    private Image businessLicenceImg;
    private Image roadLicenceImg;

    //身份证正面
    public static final String ID_POSITIVE_SUFFIX = "id_positive";
    /**
     * Each slot has a suffix, passed to ImgMgr as the picture type, and a code that identifies the
     * slot when the image comes back.
     */
    public static final int ID_POSITIVE_CODE = 1;

    //身份证反面
    public static final String ID_NEGATIVE_SUFFIX = "id_negative";
    public static final int ID_NEGATIVE_CODE = 2;

    //身份证手持
    public static final String ID_HAND_SUFFIX = "id_hand";
    public static final int ID_HAND_CODE = 3;

    //营业执照
    public static final String BUSINESS_LICENCE_SUFFIX = "business_licence";
    public static final int BUSINESS_LICENCE_CODE = 4;

    //道路运输许可证
    public static final String ROAD_LICENCE_SUFFIX = "road_licence";
    public static final int ROAD_LICENCE_CODE = 5;

    //图片列表
    public static final int PHOTOS_PREVIEW_CODE = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_aptitude_image);
        // The manager and its listener must be set before any slot tap, because showPhotoDialog
        // and onActivityResult call into it.
        mgr = new ImgMgr(this);
        mgr.setImageEventListener(this);
        initView();
    }

    private void initView(){
        ((TextView) findViewById(R.id.title)).setText("贷款资质");

        idPositiveIv = (ImageView)findViewById(R.id.iv_id_positive);
        idNegativeIv = (ImageView)findViewById(R.id.iv_id_negative);
        idHandIv = (ImageView)findViewById(R.id.iv_id_hand);
        businessLicenceIv = (ImageView)findViewById(R.id.iv_business_licence);
        roadLicenceIv = (ImageView)findViewById(R.id.iv_road_licence);

        checkBox = (CheckBox)findViewById(R.id.checkbox);
        commitBtn = (Button)findViewById(R.id.btn_commit);

        //设置图片尺寸相同
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Four columns fit into the screen width after reserving 60 dp. At 1080 px and density
        // 3.0, 1080 - 180 = 900, and 900 / 4 = 225 px per side. Each slot then gets this size as
        // both width and height.
        int width = (int)(metrics.widthPixels - 60*(metrics.density));
        width = (int)(width/4.0f);
        idPositiveIv.setLayoutParams(new LinearLayout.LayoutParams(width,width));
        idNegativeIv.setLayoutParams(new LinearLayout.LayoutParams(width,width));
        idHandIv.setLayoutParams(new LinearLayout.LayoutParams(width,width));
        businessLicenceIv.setLayoutParams(new LinearLayout.LayoutParams(width,width));
        roadLicenceIv.setLayoutParams(new LinearLayout.LayoutParams(width,width));

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        idPositiveIv.setOnClickListener(this);
        idNegativeIv.setOnClickListener(this);
        idHandIv.setOnClickListener(this);
        businessLicenceIv.setOnClickListener(this);
        roadLicenceIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        // Toggling the agreement changes the commit state just as an image change does.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCommitBtnStatus();
            }
        });
    }

    /**
     * 显示弹出窗
     * @param title 标题
     * @param imgId 图片id
     * @param iv imageview
     * @param type 图片种类
     * @param requestCode 请求码
     */
    private void showPhotoDialog(String title,int imgId,final ImageView iv,final String type,final int requestCode){
        // Shows a certificate dialog with a sample image. Its two buttons take a photo or open the
        // gallery, and both hand requestCode, the target view and the type to ImgMgr.
        DialogUtil.showCertificateDialog(LoanAptitudeForImageUpload.this,true, title, imgId,
                //拍照
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The camera is refused only when no external memory is available and
                        // internal free space is under 20 MiB. The integer division floors, so
                        // 20,971,519 bytes gives 19 and is refused. When external memory is
                        // present, no size is checked.
                        if (!FileUtils.externalMemoryAvailable() &&
                                (FileUtils.getAvailableInternalMemorySize()/(1024*1024)) < 20) {
                            Toast.makeText(LoanAptitudeForImageUpload.this,"手机内存不足不能拍照",Toast.LENGTH_LONG).show();
                            return ;
                        }
                        mgr.takePhoto(requestCode,iv,type);
                    }
                },
                //打开图库
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mgr.pickAPicture(requestCode,iv,type);
                    }
                });

    }

    /**
     * 设置提交按钮状态
     */
    private void setCommitBtnStatus(){
        if(commitBtnEnable()){
            commitBtn.setEnabled(true);
        }else{
            commitBtn.setEnabled(false);
        }
    }

    /**
     * 判断提交按钮是否能够点击
     * @return 是否能提交
     */
    private boolean commitBtnEnable(){
        // The road licence image is not required; the other four images and a checked agreement
        // are.
        return idPositiveImg != null &&
                idNegativeImg != null &&
                idHandImg != null &&
                businessLicenceImg != null &&
                checkBox.isChecked();
    }

    @Override
    public void onImgReady(int imgId, final ImageView iv, final String imgPath, final Bitmap bmp) {
        // The bitmap goes to the view captured when the dialog opened, while imgId selects which
        // field records the path. An unknown id shows the image but records nothing.
        iv.setImageBitmap(bmp);
        switch (imgId){
            case ID_POSITIVE_CODE:
                idPositiveImg = new Image(imgPath, null);
                break;
            case ID_NEGATIVE_CODE:
                idNegativeImg = new Image(imgPath, null);
                break;
            case ID_HAND_CODE:
                idHandImg = new Image(imgPath, null);
                break;
            case BUSINESS_LICENCE_CODE:
                businessLicenceImg = new Image(imgPath, null);
                break;
            case ROAD_LICENCE_CODE:
                roadLicenceImg = new Image(imgPath, null);
                break;
            default:
                break;
        }

        setCommitBtnStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Preview results carry the remaining images in the images extra. Every other successful
        // result belongs to an ImgMgr camera or gallery request.
        if(resultCode == RESULT_OK){
            if(requestCode == PHOTOS_PREVIEW_CODE){
                ArrayList<Image> list = (ArrayList<Image>)data.getSerializableExtra("images");
                refreshPhotos(list);
            }else{
                mgr.onActivityResult(data);
            }
        }
    }

    /**
     * 刷新照片
     * @param list 图片列表
     */
    private void refreshPhotos(ArrayList<Image> list){
        // A filled slot whose Image is no longer in the returned list has its view and field
        // cleared; contains compares with Image.equals. Slots that are already empty stay empty.
        if(idPositiveImg != null && !list.contains(idPositiveImg)){
            idPositiveIv.setImageBitmap(null);
            idPositiveImg = null;
        }

        if(idNegativeImg != null && !list.contains(idNegativeImg)){
            idNegativeIv.setImageBitmap(null);
            idNegativeImg = null;
        }

        if(idHandImg != null && !list.contains(idHandImg)){
            idHandIv.setImageBitmap(null);
            idHandImg = null;
        }

        if(businessLicenceImg != null && !list.contains(businessLicenceImg)){
            businessLicenceIv.setImageBitmap(null);
            businessLicenceImg = null;
        }

        if(roadLicenceImg != null && !list.contains(roadLicenceImg)){
            roadLicenceIv.setImageBitmap(null);
            roadLicenceImg = null;
        }

        setCommitBtnStatus();
    }

    /**
     * 获取预览列表
     * @return 预览列表
     */
    private ArrayList<Image> getPreviewList(){
        // Fixed order (ID front, ID back, hand-held, business licence, road licence), skipping
        // empty slots. With only ID back and business licence filled, the list is [back, licence],
        // and tapping the licence starts the preview at index 1.
        ArrayList<Image> list = new ArrayList<>();
        if(idPositiveImg != null){
            list.add(idPositiveImg);
        }

        if(idNegativeImg != null){
            list.add(idNegativeImg);
        }

        if(idHandImg != null){
            list.add(idHandImg);
        }

        if(businessLicenceImg != null){
            list.add(businessLicenceImg);
        }

        if(roadLicenceImg != null){
            list.add(roadLicenceImg);
        }

        return list;
    }

    @Override
    public void onImgErr(int imgId, ImageView targetView, String imgErrMsg) {
    }

    @Override
    public void onUploadFinished(List<String> objKey, List<String> objUrl) {

    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;

            case R.id.iv_id_positive:
                // An empty slot opens the capture dialog; a filled one opens the preview at that
                // image's index in the current list. The four cases below follow the same pattern.
                if(idPositiveImg == null){
                    showPhotoDialog("上传法人代表身份证正面照",R.drawable.id_positive_icon,(ImageView)v,ID_POSITIVE_SUFFIX,ID_POSITIVE_CODE);
                }else{
                    ArrayList<Image> list = getPreviewList();
                    PhotosPreviewActivity.startActivityForResult(LoanAptitudeForImageUpload.this,list,list.indexOf(idPositiveImg),true,PHOTOS_PREVIEW_CODE);
                }
                break;

            case R.id.iv_id_negative:
                if(idNegativeImg == null){
                    showPhotoDialog("上传法人代表身份证反面照",R.drawable.id_negative_icon,(ImageView)v,ID_NEGATIVE_SUFFIX,ID_NEGATIVE_CODE);
                }else{
                    ArrayList<Image> list = getPreviewList();
                    PhotosPreviewActivity.startActivityForResult(LoanAptitudeForImageUpload.this,list,list.indexOf(idNegativeImg),true,PHOTOS_PREVIEW_CODE);
                }
                break;

            case R.id.iv_id_hand:
                if(idHandImg == null){
                    showPhotoDialog("上传法人代表手持身份证合照",R.drawable.id_hand_icon,(ImageView)v,ID_HAND_SUFFIX,ID_HAND_CODE);
                }else{
                    ArrayList<Image> list = getPreviewList();
                    PhotosPreviewActivity.startActivityForResult(LoanAptitudeForImageUpload.this,list,list.indexOf(idHandImg),true,PHOTOS_PREVIEW_CODE);
                }
                break;

            case R.id.iv_business_licence:
                if(businessLicenceImg == null){
                    showPhotoDialog("上传营业执照副本影像件",R.drawable.bussiness_licence_icon,(ImageView)v,BUSINESS_LICENCE_SUFFIX,BUSINESS_LICENCE_CODE);
                }else{
                    ArrayList<Image> list = getPreviewList();
                    PhotosPreviewActivity.startActivityForResult(LoanAptitudeForImageUpload.this,list,list.indexOf(businessLicenceImg),true,PHOTOS_PREVIEW_CODE);
                }
                break;

            case R.id.iv_road_licence:
                if(roadLicenceImg == null){
                    showPhotoDialog("上传道路运输许可证影像件",R.drawable.road_licence_icon,(ImageView)v,ROAD_LICENCE_SUFFIX,ROAD_LICENCE_CODE);
                }else{
                    ArrayList<Image> list = getPreviewList();
                    PhotosPreviewActivity.startActivityForResult(LoanAptitudeForImageUpload.this,list,list.indexOf(roadLicenceImg),true,PHOTOS_PREVIEW_CODE);
                }
                break;

            default:
                break;
        }
    }
}
