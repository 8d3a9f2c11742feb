/*
 * Screen for submitting a driver's licence photo for verification. onCreate reads the stored
 * verification state, request id and image URL from AccountMgr and sets up the views for that
 * state. Tapping the photo opens a take-or-pick dialog that hands off to ImgMgr; the result comes
 * back through onActivityResult and then onImgReady, which keeps the single chosen image. Submit
 * uploads that image's path with mgr.uploadImgs. onUploadFinished then sends a DriverBind request
 * whose endpoint depends on the stored state, and on success the dialog leads back through
 * onBackPressed.
 */
package com.talnenix.kxtxmember.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.account.api.oper.DriverBind;
import com.talnenix.sysoper.account.appModel.MemberIdentity;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.ImageEventListener;
import com.talnenix.kxtxmember.v35.ImgMgr;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机认证
 */
@ContentView(R.layout.driver_auth)
public class DriverAuthV35 extends BaseActivity implements View.OnClickListener, ImageEventListener {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.btn_right)
    private Button btn_right;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.tv_status)
    private TextView tvStatus;
    @ViewInject(R.id.rl_photo)
    private RelativeLayout rlPhoto;
    @ViewInject(R.id.fl_reupload)
    private FrameLayout reUpload;
    @ViewInject(R.id.submit)
    private Button submit;
    @ViewInject(R.id.ll_progress)
    private LinearLayout llProgress;
    @ViewInject(R.id.photo)
    private ImageView photo;

    /**
     * Created in onCreate and used for taking, picking and uploading photos; it reports back
     * through this activity's ImageEventListener methods.
     */
    private ImgMgr mgr;

    /**
     * Holds the locally chosen images. The instance initializer creates the list, so drivers is
     * never null.
     */
    private static class ImgRecord {
        public List<Image> drivers;

        {
            drivers = new ArrayList<Image>();
        }
    }

    private ImgRecord imgRecord = new ImgRecord();
    /**
     * Overwritten in onCreate with the stored state, or -10 when none is stored; submitStep2 reads
     * it to choose the endpoint.
     */
    private int driver_auth_state = -1;
    private String vipQualificationsRequestId = "";

    /**
     * Pairs a chosen image's local file path, which is what gets uploaded, with its decoded
     * bitmap.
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
     * Request code passed to ImgMgr; onActivityResult forwards a result to mgr only when it
     * carries this code.
     */
    private static final int DRIVER = 5;

    public static final String TODRIVER = "fromDriver";
    /**
     * Tag passed to ImgMgr with each photo; submitStep2 keeps only upload URLs that contain this
     * same string.
     */
    private static final String PREFIX_DRIVER = "driver_photo";

    protected void popOption(final int requestCode, final ImageView iv, final String prefix) {
        DialogUtil.showCertificateDialog(this, true, null, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Blocks the camera only when there is no external storage and free internal
                // memory, in whole MB after integer division, is under 20. For example, 20,971,519
                // bytes gives 19 and is refused, while 20,971,520 gives 20 and is allowed.
                if (!FileUtils.externalMemoryAvailable() && FileUtils.getAvailableInternalMemorySize() / (1024 * 1024) < 20) {
                    Log.d("shanghai", "拍照时手机内存不足20M");
                    toast("手机内存不足不能拍照");
                } else {
                    mgr.takePhoto(requestCode, iv, prefix);
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mgr.pickAPicture(requestCode, iv, prefix);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields, so it must run before any view is touched below.
        ViewUtils.inject(this);
        Intent intent = getIntent();
        intent.getIntExtra("driver", 1);
        mgr = new ImgMgr(this);
        mgr.setImageEventListener(this);
        title.setText("司机认证");
        btn_right.setVisibility(View.VISIBLE);
        AccountMgr accountMgr = new AccountMgr(this);
        driver_auth_state = accountMgr.getInt(UniqueKey.DRIVER_STATU, -10);
        vipQualificationsRequestId = accountMgr.getVal(UniqueKey.VIPQUALIFICATIONSREQUESTID_DRIVER);
        String url = accountMgr.getVal(UniqueKey.DRIVER_IMG);
        // 10 disables submit; 0 locks the photo and shows the progress area; 20 shows the
        // re-upload frame and a failure label. Any other value, including the -10 default, leaves
        // the layout as inflated.
        switch (driver_auth_state) {
            case 10:
                submit.setText("审核通过");
                submit.setEnabled(false);
                submit.setBackgroundResource(R.drawable.btn_bkg_gay);
                break;
            case 0:
                photo.setEnabled(false);
                submit.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
                break;
            case 20:
                reUpload.setVisibility(View.VISIBLE);
                llProgress.setVisibility(View.VISIBLE);
                tvStatus.setText("审核失败");
                tvStatus.setTextColor(getResources().getColor(R.color.color9));
                submit.setVisibility(View.GONE);
                break;
            default:

                break;
        }
        // Shows the stored image only; imgRecord stays empty, so submitting still requires
        // choosing a new photo.
        if (!StringUtils.IsEmptyOrNullString(url)) {
            Picasso.with(this).load(url).into(photo);
        }
    }

    @Override
    @OnClick({R.id.back, R.id.photo, R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.photo:
                popOption(DRIVER, (ImageView) v, PREFIX_DRIVER);
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A driver is sent to MainDriverActivity with the TODRIVER extra; in every case this
        // activity then finishes.
        if (new AccountMgr(this).isDriver()) {
            Intent intent = new Intent(this, MainDriverActivity.class);
            intent.putExtra(TODRIVER, "fromAuth");
            startActivity(intent);
        }
        finish();
    }

    private void submit() {
        submitStep1();
    }

    private void submitStep1() {
        // An empty list means no photo has been chosen in this session, so a toast asks for one
        // and nothing is uploaded.
        if (imgRecord.drivers.size() == 0)
            toast("请上传驾驶证照片");
        else {
            List<String> path = new ArrayList<String>();
            for (Image img : imgRecord.drivers)
                path.add(img.getPath());
            // Uploads run through ImgMgr; completion arrives in onUploadFinished, which continues
            // with submitStep2.
            mgr.uploadImgs(path);
        }
    }

    @Override
    public void onImgReady(int requestCode, ImageView iv, String imgPath, Bitmap bmp) {
        iv.setImageBitmap(bmp);

        switch (iv.getId()) {
            case R.id.photo:
                // Clearing before adding keeps at most one image, so choosing again replaces the
                // earlier photo.
                if (imgRecord.drivers.size() > 0)
                    imgRecord.drivers.clear();
                imgRecord.drivers.add(new Image(imgPath, bmp));
                break;
        }

        // Any newly ready image shows and enables submit, even after a state such as 10 had
        // disabled it.
        reUpload.setVisibility(View.GONE);//隐藏
        llProgress.setVisibility(View.GONE);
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

    /**
     * Keeps, in their original order, the items that contain prefix anywhere as a substring, not
     * only at the start.
     */
    private List<String> filter(List<String> all, String prefix) {
        List<String> result = new ArrayList<String>();
        for (String item : all)
            if (item.contains(prefix))
                result.add(item);
        return result;
    }

    private void submitStep2(List<String> aliyunUrls) {

        // If no uploaded URL contains the driver tag, the request is not sent; otherwise the first
        // match becomes driversImg.
        if (filter(aliyunUrls, PREFIX_DRIVER).size() == 0) {
            toast("请上传驾驶证照片");
        } else {
            DriverBind.Request request = new DriverBind.Request();
            request.driversImg = filter(aliyunUrls, PREFIX_DRIVER).get(0);
            // The user id is read from stored account data when the request is built, not when the
            // activity is created.
            request.userId = new AccountMgr(this).getString(UniqueKey.APP_USER_ID);
            request.vipQualificationsRequestId = vipQualificationsRequestId;
            String apiName = "account/api/oper/driverBind";
            // State 20 calls the update endpoint; every other state uses the first-time bind
            // endpoint.
            if (driver_auth_state == 20)
                apiName = "account/api/oper/updateDriverBind";
            ApiCaller.call(this, apiName,
                    request, true, false, new ApiCaller.AHandler(DriverAuthV35.this, ResponseExt.class, true, null, null) {
                @Override
                protected void onOk(Object data) {
                    DialogUtil.inform(DriverAuthV35.this, "提交认证成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Going back after the user acknowledges success reuses the driver
                            // redirect and then finishes the screen.
                            onBackPressed();
                        }
                    });
                }

                @Override
                protected void onErr(ResponseHeader header) {
                    // super.onErr runs first so the base handler can deal with the header, then
                    // the generic submit-error toast is shown.
                    super.onErr(header);
                    toast("提交认证出错");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK)
            ;
        else {
            // Only the DRIVER request code reaches ImgMgr, which then produces onImgReady or
            // onImgErr.
            switch (requestCode) {
                case DRIVER:
                    mgr.onActivityResult(data);
                    break;
            }
        }
    }

    /**
     * Response wrapper whose body field receives the parsed DriverBind reply; getData exposes it
     * to ApiCaller handlers.
     */
    public static class ResponseExt extends BaseResponse {
        public DriverBind.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    public static class ResponseExt2 extends BaseResponse {
        public MemberIdentity.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("UserInfoActivity", "onConfigurationChanged");
        // A landscape configuration is changed to portrait before it is passed to the base class,
        // so super only ever receives portrait here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("UserInfoActivity", "横屏");
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("UserInfoActivity", "竖屏");
        }
        super.onConfigurationChanged(newConfig);
    }
}
