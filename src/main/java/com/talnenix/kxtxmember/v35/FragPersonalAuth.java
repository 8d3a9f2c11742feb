/*
 * Lets a car owner submit one identity document for review: a radio button chooses between an ID
 * card photo (radioBtn1, shown in carHeadPhoto) and a driver's licence photo (radioBtn2, shown in
 * sumPhoto). Pictures come from ImgMgr through the ImageEventListener callbacks, and onImgReady
 * keeps them in imgRecord. On submit, submitStep1 passes the local paths to uploadImgs, and
 * onUploadFinished then hands the returned URLs to submitStep2, which sends the bind request. The
 * review state read in onCreateView decides whether the form is editable, and state 20 also sends
 * the request to the update endpoint.
 */
package com.talnenix.kxtxmember.v35;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.account.api.oper.OwnerBind;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.kxtxmember.v3.Main_V3_CarOwner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 个人认证
 */
public class FragPersonalAuth extends Fragment implements ImageEventListener,View.OnClickListener {
    /**
     * Handles capturing, picking and uploading pictures; it is created in onCreate with this
     * fragment as its event listener, so it exists before any click can reach popOption.
     */
    private ImgMgr mgr;
    private ImageView sumPhoto;
    private ImageView carHeadPhoto;
    private FrameLayout reUploadLayout;
    private LinearLayout progressLayout;
    private TextView statusTv;
    private RadioGroup radioGroup;
    private RadioButton radioBtn1,radioBtn2;

    /**
     * Request codes passed to ImgMgr for the licence slot and the ID card slot; onActivityResult
     * forwards only results that carry one of these two values.
     */
    private final static int SUM = 5;
    private final static int CARHEAD = 6;

/**
 * Chosen pictures per slot; onImgReady clears a list before adding to it, so each list holds at
 * most one entry, and submitStep1 uploads every entry of both lists.
 */
private ImgRecord imgRecord=new ImgRecord();

    /**
     * Pairs the local file path, which is what gets uploaded, with the bitmap shown in the slot's
     * ImageView.
     */
    private static class Image{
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

    private static class ImgRecord{
        public List<Image> sum=new ArrayList<>();
        public List<Image> carhead=new ArrayList<>();
    }

    private Button submit;

    /**
     * Each photo slot opens the picker with its own request code and the same prefix constant that
     * submitStep2 later searches for in the uploaded URLs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                //提交
                submit();
                break;
            case R.id.iv_carhead_photo:
                popOption(CARHEAD, (ImageView) v,PREFIX_CARHEAD_PHOTO);
                break;
            case R.id.iv_sum_photo:
                //弹出层
                popOption(SUM, (ImageView) v,PREFIX_SUM_PHOTO);
                break;
        }
    }

    /**
     * Passes a title and the sample image only when radioBtn1 (ID card) is checked, otherwise null
     * and 0; the first listener takes a photo and the second picks one from the gallery, both with
     * the caller's request code, view and prefix.
     */
    protected void popOption(final int requestCode, final ImageView iv, final String prefix) {
        DialogUtil.showCertificateDialog(getActivity(), true,
                radioBtn1.isChecked()?"上传身份证":null,
                radioBtn1.isChecked()?R.drawable.identity_card_sample:0,
                //拍照
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Proceeds when external storage is available or internal free space is at
                        // least 20 MB; dividing by 1048576 converts bytes to MB, so 15728640 bytes
                        // gives 15 and is refused when there is no external storage.
                        if (!(!FileUtils.externalMemoryAvailable() && FileUtils.getAvailableInternalMemorySize() / 1048576 < 20)) {
                            mgr.takePhoto(requestCode, iv, prefix);
                        }else {
                            Log.d("shanghai", "拍照时手机内存不足20M");
                            toast("手机内存不足不能拍照");
                        }

                    }
                },
                //从相册选取
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mgr.pickAPicture(requestCode, iv, prefix);
                    }
                }

        );

    }

    /**
     * The request is only sent later, after the asynchronous upload reports back through
     * onUploadFinished.
     */
    private void submit() {
        submitStep1();
    }

    private void submitStep1() {

        // Checks only the slot that matches the checked radio button, so with radioBtn1 checked an
        // empty licence slot is accepted.
        if (imgRecord.sum.size() == 0&&radioBtn2.isChecked()) {
            toast("请上传驾驶证照片");

        }else if (imgRecord.carhead.size()==0&&radioBtn1.isChecked()) {
            toast("请上传身份证照片");
        }else
        {
            // Both lists are uploaded even if only one is required, so a picture left in the other
            // slot after switching options is uploaded too; submitStep2 sends only the URL for the
            // checked option.
            List<String> path=new ArrayList<>();
            for (Image i : imgRecord.sum) {
                path.add(i.getPath());
            }

            for (Image i : imgRecord.carhead) {
                path.add(i.getPath());
            }

            mgr.uploadImgs(path);
        }

    }

    private void toast(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Repeats the slot check on the returned URLs, matching each slot by prefix substring, so the
     * request is not sent if the upload returned no URL for the required slot.
     */
    private void submitStep2(List<String> aliyunUrls) {
        if (filter(aliyunUrls, PREFIX_SUM_PHOTO).size()==0&&radioBtn2.isChecked()) {
            toast("请上传驾驶证照片");
        }else if (filter(aliyunUrls, PREFIX_CARHEAD_PHOTO).size()==0&&radioBtn1.isChecked()) {
            toast("请上传身份证照片");
        }else
        {
            //提交
            OwnerBind.Request request = new OwnerBind.Request();
            request.userId = new AccountMgr(getActivity()).getString(UniqueKey.APP_USER_ID);
            if (radioBtn1.isChecked()) {
                request.idCardImg = filter(aliyunUrls, PREFIX_CARHEAD_PHOTO).get(0);
            }
            // The type and the two vehicle picture fields are sent as fixed values; only the
            // document field for the checked option is filled.
            request.certifyType = "0";
            request.drivingImg= "";
            //上传的是驾驶证
            if(radioBtn2.isChecked())
                request.driversImg = filter(aliyunUrls, PREFIX_SUM_PHOTO).get(0);
            request.carImg="";
            // Reads the request id fresh from AccountMgr instead of using the field cached in
            // onCreateView.
            request.vipQualificationsRequestId = new AccountMgr(getActivity()).getVal(UniqueKey.VIPQUALIFICATIONSREQUESTID_CAROWNER);

            // State 20, shown as 审核失败 in onCreateView, resubmits through the update endpoint;
            // every other state, including -10 when nothing is stored, creates a new bind.
            ApiCaller.call(getActivity(), person_carowner_auth_state == 20?"account/api/oper/updateOwnerBind":"account/api/oper/ownerBind", request, true, false, new ApiCaller.AHandler(getActivity(),ResponseExt.class,true,null,null) {


                @Override
                protected void onOk(Object data) {
                    super.onOk(data);
                    // Casts the host activity to PersonAndBusinessAuth, so this fragment must be
                    // hosted by that activity; confirming the dialog opens Main_V3_CarOwner and
                    // finishes the current activity.
                    DialogUtil.inform((PersonAndBusinessAuth) getActivity(), "提交认证成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), Main_V3_CarOwner.class));
                            getActivity().finish();
                        }
                    });
                }

                @Override
                protected void onErr(ResponseHeader header) {
                    super.onErr(header);
                    toast("提交认证失败");
                }

            });
        }
    }
    /**
     *
     * @param all
     * @param prefix 前缀
     * @return
     */
    private List<String> filter(List<String> all, String prefix) {
        List<String> result=new ArrayList<>();
        for (String item : all) {
            if (item.contains(prefix)) {
                result.add(item);
            }
        }
        return result;
    }
//fields


    private final static String PREFIX_SUM_PHOTO = "sum_photo";
    private final static String PREFIX_CARHEAD_PHOTO = "carhead_photo";

    /**
     * Review state loaded in onCreateView; it is -1 only until then, and afterwards holds the
     * stored value or -10 when none is stored.
     */
    private int person_carowner_auth_state = -1;
    private String vipQualificationsRequestId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mgr = new ImgMgr(this);
        mgr.setImageEventListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the XML root are not resolved against
        // the container.
        View v=inflater.inflate(R.layout.personal_authv35,null);
        sumPhoto = (ImageView) v.findViewById(R.id.iv_sum_photo);
        sumPhoto.setOnClickListener(this);
        carHeadPhoto = (ImageView) v.findViewById(R.id.iv_carhead_photo);
        carHeadPhoto.setOnClickListener(this);
        submit= (Button) v.findViewById(R.id.submit);
        radioBtn1= (RadioButton) v.findViewById(R.id.radio_btn1);
        radioBtn2= (RadioButton) v.findViewById(R.id.radio_btn2);
        reUploadLayout= (FrameLayout) v.findViewById(R.id.fl_reupload);
        progressLayout= (LinearLayout) v.findViewById(R.id.ll_progress);
        statusTv= (TextView) v.findViewById(R.id.tv_status);
        radioGroup= (RadioGroup) v.findViewById(R.id.radio_group);
        submit.setOnClickListener(this);

        AccountMgr accountMgr = new AccountMgr(getActivity());
        String idcardimg = "";
        String drivingimg = "";String carimg = "";
        String driversimg = "";
        // The default -10 matches no case below, so a user with no stored state gets the editable
        // form unchanged.
        person_carowner_auth_state = accountMgr.getInt(UniqueKey.CAROWNER_STATU, -10);
        vipQualificationsRequestId = accountMgr.getVal(UniqueKey.VIPQUALIFICATIONSREQUESTID_CAROWNER);

            carimg = accountMgr.getVal(UniqueKey.CAROWNER_CAR_IMG);
        drivingimg = accountMgr.getVal(UniqueKey.CAROWNER_DRIVERING_IMG);
             Log.d("shanghai",driversimg+carimg+drivingimg+idcardimg+"person_carowner_auth_state"+person_carowner_auth_state);


        switch (person_carowner_auth_state) {
            // State 0: every control is disabled, submit and the radio group are hidden, and the
            // stored driving image, or failing that the car image, is loaded into the ID card
            // slot.
            case 0:
                submit.setEnabled(false);
                sumPhoto.setEnabled(false);
                carHeadPhoto.setEnabled(false);
                submit.setBackgroundResource(R.drawable.btn_bkg_gay);
                submit.setVisibility(View.GONE);

                progressLayout.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(drivingimg)){
                    Picasso.with(getActivity()).load(drivingimg).into(carHeadPhoto);
                }
                else{
                    if(!TextUtils.isEmpty(carimg)){
                        Picasso.with(getActivity()).load(carimg).into(carHeadPhoto);
                    }
                }
                break;
            // State 10 keeps submit visible but disabled, with the label 审核通过.
            case 10:
                submit.setText("审核通过");
                submit.setEnabled(false);
                sumPhoto.setEnabled(false);
                carHeadPhoto.setEnabled(false);
                submit.setBackgroundResource(R.drawable.btn_bkg_gay);
                break;
            // State 20 shows the re-upload banner and a failed status in color9, and hides submit
            // until onImgReady shows and enables it again.
            case 20:
                reUploadLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                statusTv.setText("审核失败");
                statusTv.setTextColor(getResources().getColor(R.color.color9));
                submit.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Shows or hides the ID card slot and enables submit only if the newly chosen slot already
        // holds a picture; the licence slot stays visible for both options.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn1:
                        carHeadPhoto.setVisibility(View.VISIBLE);
                        if (imgRecord .carhead.size() == 0) submit.setEnabled(false);
                        else submit.setEnabled(true);
                        break;
                    case R.id.radio_btn2:
                        carHeadPhoto.setVisibility(View.GONE);
                        if (imgRecord.sum.size() == 0) submit.setEnabled(false);
                        else submit.setEnabled(true);
                        break;
                }
            }
        });
        return v;
    }

    @Override
    public void onImgReady( int requestCode,ImageView iv,final String imgPath,final Bitmap bmp) {
        iv.setImageBitmap(bmp);
        switch (iv.getId()) {
            case R.id.iv_carhead_photo:
                if (imgRecord.carhead.size() > 0) {
                    imgRecord.carhead.clear();
                }
                imgRecord.carhead.add(new Image(imgPath, bmp));
                break;
            case R.id.iv_sum_photo:

                if (imgRecord.sum.size() > 0) {
                    imgRecord.sum.clear();
                }
                imgRecord.sum.add(new Image(imgPath, bmp));
                break;
        }

        reUploadLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        submit.setVisibility(View.VISIBLE);
        submit.setEnabled(true);

    }

    @Override
    public void onImgErr(int requestCode, ImageView iv, String errMsg) {
        toast(errMsg);
    }

    @Override
    public void onUploadFinished(List<String> objKeys, List<String> aliyunUrls) {
        submitStep2(aliyunUrls);
    }

    @Override
    public void onUploadFailed() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode==SUM) {
                mgr.onActivityResult(data);
            }else if(requestCode==CARHEAD)
            {
                mgr.onActivityResult(data);
            }
        }
    }

    /**
     * Reply type given to ApiCaller for the bind call; getData returns the parsed body to the
     * handler.
     */
    public static class ResponseExt extends BaseResponse {
        public OwnerBind.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
