/*
 * Shared base screen for a shop application form: it wires the common fields, four feature
 * toggles, the address and business-hour pickers and the avatar, while a subclass adds its bottom
 * layout and setup through getBottomLayout and initDiffView. An avatar goes from the photo dialog
 * (gallery or camera) to onActivityResult. ProcessImg compresses it off the main thread,
 * uploadImgToAliyun uploads it, and on completion saveUrlToOurServer reports it and stores the URL
 * in saveLogoUrl. imgPath carries the file along this path and survives recreation of the screen.
 * OSS signing, host and ACL are set once for the class in a static block.
 */
package com.talnenix.kxtxmember.openplatformsecond.accessionkxtx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.mbaas.oss.OSSClient;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.AccessControlList;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.model.TokenGenerator;
import com.aliyun.mbaas.oss.storage.OSSBucket;
import com.aliyun.mbaas.oss.storage.OSSFile;
import com.aliyun.mbaas.oss.util.OSSToolKit;
import com.talnenix.account.api.oper.UpdImage;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.EmjoyInputFilter;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.kxtxmember.util.ImagesUtils;
import com.talnenix.kxtxmember.util.ShowSelectBizHour;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.EditMyInfoV35;
import com.talnenix.kxtxmember.view.HYQButton;
import com.talnenix.kxtxmember.view.address.BottomDialog;
import com.talnenix.kxtxmember.view.address.City;
import com.talnenix.kxtxmember.view.address.County;
import com.talnenix.kxtxmember.view.address.OnAddressSelectedListener;
import com.talnenix.kxtxmember.view.address.Province;
import com.talnenix.kxtxmember.view.address.Street;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class ApplyKXTXBaseActivity extends RootActivity implements View.OnClickListener {

    protected EditText apply_kxtx_storename_et;
    protected EditText apply_kxtx_telnum_et;
    protected EditText apply_kxtx_minuteadd_et;
    protected EditText apply_kxtx_introduce_ed;
    private TextView apply_kxtx_introduce_tv;
    /**
     * OSS URL of the avatar, set only after the server accepts it in saveUrlToOurServer; null
     * until then.
     */
    protected String saveLogoUrl;

    /**
     * One shared filter array, applied in onCreate to apply_kxtx_storename_et and
     * apply_kxtx_minuteadd_et.
     */
    private InputFilter[] eminputFilter = {new EmjoyInputFilter()};

    protected CircleImageView apply_kxtx_circleview;
    protected TextView apply_kxtx_address_tv;
    protected TextView apply_kxtx_bussstarttime_tv;
    protected TextView apply_kxtx_bussendtime_tv;
    protected TextView apply_kxtx_feature_jcbg;
    protected TextView apply_kxtx_feature_scps;
    protected TextView apply_kxtx_feature_xcfj;
    protected TextView apply_kxtx_feature_bzjg;
    protected AccountMgr mgr;
    /**
     * Non-empty default, so the first opening of the address dialog already calls initAddress with
     * this province and a null city and district.
     */
    protected String province = "上海市";
    protected String city;
    protected String district;
    /**
     * Selected feature views; onCreate seeds four nulls so refreshTvsBg can insert at indexes 0 to
     * 3, and those nulls stay in the list for good.
     */
    protected List<TextView> featureCheckItems = new ArrayList<TextView>();
    /**
     * Feature views not selected; all four start here.
     */
    private List<TextView> featureUnCheckItems = new ArrayList<TextView>();
    /**
     * Code of the deepest level chosen: the county code if there is one, else the city code; empty
     * until an address with a city is picked.
     */
    protected String cityCode = "";
    protected String imgPath = null;

    private ShowSelectBizHour dlgBizHour;
    /**
     * Request codes that onActivityResult matches to tell a gallery pick from a camera shot.
     */
    protected static final int CODE_PICK_IMG = 1;
    protected static final int CODE_TAKE_PHOTO = 2;
    public OSSBucket myBucket;

    static {
        // 设置全局默认加签器
        OSSClient.setGlobalDefaultTokenGenerator(new TokenGenerator() {
            @Override
            public String generateToken(String httpMethod, String md5, String type, String date,
                                        String ossHeaders, String resource) {
                // String to sign joins method, MD5, content type and date with newlines, then
                // appends the OSS headers and the resource with no separator between them.
                String content = httpMethod + "\n" + md5 + "\n" + type + "\n" + date + "\n"
                        + ossHeaders + resource;
                return OSSToolKit.generateToken("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET",
                        content);
            }
        });
        OSSClient.setGlobalDefaultHostId("oss-cn-hangzhou.aliyuncs.com");
        // 设置全局默认bucket acl
        OSSClient.setGlobalDefaultACL(AccessControlList.PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored here because Android delivers onActivityResult after onCreate, so a camera
        // result after recreation still finds its path.
        if (savedInstanceState != null) imgPath = savedInstanceState.getString("imgPath");

        mgr = new AccountMgr(this);
        setContentView(R.layout.apply_kxtx_activity);
        // Four null placeholders give the list size 4, so add(3, item) in refreshTvsBg cannot
        // throw IndexOutOfBoundsException; remove(Object) only takes the matching view, so the
        // nulls are never removed.
        featureCheckItems.add(null);
        featureCheckItems.add(null);
        featureCheckItems.add(null);
        featureCheckItems.add(null);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.apply_kxtx_circle_ll).setOnClickListener(this);
        findViewById(R.id.apply_kxtx_address_select_rl).setOnClickListener(this);
        findViewById(R.id.apply_kxtx_bussstime_rl).setOnClickListener(this);

        apply_kxtx_circleview = (CircleImageView) findViewById(R.id.apply_kxtx_circleview);
        apply_kxtx_storename_et = (EditText) findViewById(R.id.apply_kxtx_storename_et);
        apply_kxtx_telnum_et = (EditText) findViewById(R.id.apply_kxtx_telnum_et);
        apply_kxtx_minuteadd_et = (EditText) findViewById(R.id.apply_kxtx_minuteadd_et);
        apply_kxtx_introduce_ed = (EditText) findViewById(R.id.apply_kxtx_introduce_ed);

        apply_kxtx_address_tv = (TextView) findViewById(R.id.apply_kxtx_address_tv);
        apply_kxtx_bussstarttime_tv = (TextView) findViewById(R.id.apply_kxtx_bussstarttime_tv);
        apply_kxtx_bussendtime_tv = (TextView) findViewById(R.id.apply_kxtx_bussendtime_tv);
        apply_kxtx_feature_jcbg = (TextView) findViewById(R.id.apply_kxtx_feature_jcbg);
        apply_kxtx_feature_scps = (TextView) findViewById(R.id.apply_kxtx_feature_scps);
        apply_kxtx_feature_xcfj = (TextView) findViewById(R.id.apply_kxtx_feature_xcfj);
        apply_kxtx_feature_bzjg = (TextView) findViewById(R.id.apply_kxtx_feature_bzjg);
        apply_kxtx_feature_jcbg.setOnClickListener(this);
        apply_kxtx_feature_scps.setOnClickListener(this);
        apply_kxtx_feature_xcfj.setOnClickListener(this);
        apply_kxtx_feature_bzjg.setOnClickListener(this);
        apply_kxtx_storename_et.setFilters(eminputFilter);
        apply_kxtx_minuteadd_et.setFilters(eminputFilter);

        // All four features start unselected, matching a selected list that holds only nulls.
        featureUnCheckItems.add(apply_kxtx_feature_jcbg);
        featureUnCheckItems.add(apply_kxtx_feature_scps);
        featureUnCheckItems.add(apply_kxtx_feature_xcfj);
        featureUnCheckItems.add(apply_kxtx_feature_bzjg);

        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        apply_kxtx_introduce_tv = (TextView) findViewById(R.id.apply_kxtx_introduce_tv);
        RelativeLayout apply_kxtx_rl = (RelativeLayout) findViewById(R.id.apply_kxtx_rl);
        title_tv.setText(getTitleText());
        // The subclass's bottom layout is attached inside apply_kxtx_rl; the value returned here
        // is what initDiffView receives at the end of onCreate.
        View bottomView = inflater.inflate(getBottomLayout(), apply_kxtx_rl, true);

        HYQButton temp = new HYQButton(this);
        // Caps the introduction at 50 characters; the callback keeps the counter label in the form
        // "12/50" and shows a toast when the cap is hit.
        temp.addEditv(apply_kxtx_introduce_ed, 50);
        temp.setOnTextSize(new HYQButton.OnTextSize() {
            @Override
            public void textLenth(String lenth) {
                apply_kxtx_introduce_tv.setText(lenth + "/50");
            }

            @Override
            public void showLimitLenth(int limitLenth) {
                ToastUtil.show(ApplyKXTXBaseActivity.this, "不能超过" + limitLenth + "字符");
            }
        });
        // Bucket used for every avatar upload in uploadImgToAliyun.
        myBucket = new OSSBucket("kxapp");
        // Created once and reused; onClick only refreshes its defaults before each show.
        dlgBizHour = new ShowSelectBizHour(this, false);
        dlgBizHour.setListener(new ShowSelectBizHour.OnSelectListener() {
            @Override
            public void onSelect(String startTime, String endTime) {
                apply_kxtx_bussstarttime_tv.setText(startTime);
                apply_kxtx_bussendtime_tv.setText(endTime);
            }
        });
        // Phone field starts with the stored account mobile, or is empty if none is stored.
        apply_kxtx_telnum_et.setText(mgr.getString(UniqueKey.APP_MOBILE, ""));

        // Called last so the subclass finds all shared views, the bucket and the dialogs already
        // set up.
        initDiffView(bottomView);
    }

    /**
     * Layout resource inflated into apply_kxtx_rl below the shared form.
     */
    protected abstract int getBottomLayout();

    /**
     * Hook for subclass setup; receives the value returned by inflating getBottomLayout.
     */
    protected abstract void initDiffView(View bottomView);

    /**
     * Default title for title_tv; subclasses may override it.
     */
    protected String getTitleText() {
        return "填写申请";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.apply_kxtx_circle_ll:
                // The dialog offers camera or gallery, and both paths end in onActivityResult with
                // their own request code.
                final TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this, R.style.ActionSheetDialogStyle);
                takePhotoDialog.setPhotoCallBack(new TakePhotoDialog.PhotoCallBack() {
                    @Override
                    public void takeCamera() {
                        // Camera is refused only when external storage is unavailable and internal
                        // free space is under 20 MB. For example, with no external storage and 15
                        // MB free the toast shows, while with external storage present the size is
                        // not checked.
                        if (!FileUtils.externalMemoryAvailable() && FileUtils.getAvailableInternalMemorySize() / (1024 * 1024) < 20) {
                            Log.d("shanghai", "拍照时手机内存不足20M");
                            ToastUtil.show(ApplyKXTXBaseActivity.this, "手机内存不足不能拍照");
                        } else {
                            takePhoto();
                        }
                    }

                    @Override
                    public void takePicture() {
                        ImagesUtils.pickAPicture(ApplyKXTXBaseActivity.this, null, CODE_PICK_IMG);
                    }
                });
                takePhotoDialog.show();
                break;
            case R.id.apply_kxtx_address_select_rl:
                final BottomDialog end_dialog = new BottomDialog(this);
                end_dialog.setOnAddressSelectedListener(
                        new OnAddressSelectedListener() {
                            @Override
                            public void onAddressSelected(Province province, City city, County county, Street street) {
                                // province.name is read without a null check; a missing city or
                                // county becomes an empty string, so the label shows only the
                                // levels chosen.
                                ApplyKXTXBaseActivity.this.province = province.name;
                                ApplyKXTXBaseActivity.this.city = (city == null) ? "" : city.name;
                                ApplyKXTXBaseActivity.this.district = (county == null) ? "" : county.name;
                                apply_kxtx_address_tv.setText(ApplyKXTXBaseActivity.this.city + ApplyKXTXBaseActivity.this.district);
                                // The later check wins: with a county the code is the county code,
                                // with only a city it is the city code, and with neither cityCode
                                // keeps its old value.
                                if (!TextUtils.isEmpty(ApplyKXTXBaseActivity.this.city))
                                    cityCode = city.code;
                                if (!TextUtils.isEmpty(ApplyKXTXBaseActivity.this.district))
                                    cityCode = county.code;
                            }
                        }
                );
                end_dialog.show();
                // Posting delays initAddress to a later main-loop pass after show() returns, so
                // the dialog opens preset to the current choice; this is skipped only when
                // province is empty.
                if (!TextUtils.isEmpty(province))
                    apply_kxtx_address_tv.post(
                            new Runnable() {
                                public void run() {
                                    end_dialog.initAddress(ApplyKXTXBaseActivity.this.province, ApplyKXTXBaseActivity.this.city, ApplyKXTXBaseActivity.this.district);
                                }
                            }
                    );

                break;
            case R.id.apply_kxtx_bussstime_rl:
                // Empty labels fall back to 8:00 and 20:00; otherwise the last chosen times are
                // passed back as defaults.
                dlgBizHour.setDefault((TextUtils.isEmpty(apply_kxtx_bussstarttime_tv.getText().toString()) ? "8:00" : apply_kxtx_bussstarttime_tv.getText().toString()), (TextUtils.isEmpty(apply_kxtx_bussendtime_tv.getText().toString()) ? "20:00" : apply_kxtx_bussendtime_tv.getText().toString()));
                dlgBizHour.show();
                break;
            case R.id.apply_kxtx_feature_jcbg://进仓报关
                refreshTvsBg(apply_kxtx_feature_jcbg);
                break;
            case R.id.apply_kxtx_feature_scps://商超配送
                refreshTvsBg(apply_kxtx_feature_scps);
                break;
            case R.id.apply_kxtx_feature_xcfj://现场分拣
                refreshTvsBg(apply_kxtx_feature_xcfj);
                break;
            case R.id.apply_kxtx_feature_bzjg://包装加固
                refreshTvsBg(apply_kxtx_feature_bzjg);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新特色服务的背景色
     */
    protected void refreshTvsBg(TextView featureItem) {

        // Toggle: a selected view moves back to the unselected list, and any other view is
        // inserted into the selected list.
        if (featureCheckItems.contains(featureItem)) {
            featureCheckItems.remove(featureItem);
            featureUnCheckItems.add(featureItem);
        } else {
            // The label text picks a fixed insertion index from 0 to 3, and each insert shifts
            // later entries. Example: from [null,null,null,null], clicking 商超配送 and then 进仓报关
            // gives [jcbg,null,scps,null,null,null].
            if ("进仓报关".equals(featureItem.getText().toString()))
                featureCheckItems.add(0, featureItem);
            else if ("商超配送".equals(featureItem.getText().toString()))
                featureCheckItems.add(1, featureItem);
            else if ("现场分拣".equals(featureItem.getText().toString()))
                featureCheckItems.add(2, featureItem);
            else if ("包装加固".equals(featureItem.getText().toString()))
                featureCheckItems.add(3, featureItem);
            featureUnCheckItems.remove(featureItem);
        }
        // Every view is repainted each time: selected ones (nulls skipped) get the small rounded
        // background and color0, and unselected ones get the grey-line background and color15.
        if (featureCheckItems != null && featureCheckItems.size() > 0)
            for (TextView textview : featureCheckItems)
                if (textview != null) {
                    textview.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_small6));
                    textview.setTextColor(getResources().getColor(R.color.color0));
                }
        if (featureUnCheckItems != null && featureUnCheckItems.size() > 0)
            for (TextView textview : featureUnCheckItems) {
                textview.setBackground(getResources().getDrawable(R.drawable.bg_grey_greyline));
                textview.setTextColor(getResources().getColor(R.color.color15));
            }
    }

    /**
     * imgPath holds the camera target path until onActivityResult returns with CODE_TAKE_PHOTO,
     * also across a recreation of this screen while the camera is in front.
     */
    protected void takePhoto() {
        imgPath = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", imgPath);
    }

    /**
     * Records the source of the image being processed: 1 for gallery, 2 for camera.
     */
    public int PICK_TAKE_PHOTO = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CODE_PICK_IMG == requestCode && RESULT_OK == resultCode) {
            // The gallery Uri is turned into a file path before compression.
            Uri selectedImageUri = data.getData();
            final String path = ImagesUtils.getRealPathFromURI(this, selectedImageUri);
            PICK_TAKE_PHOTO = 1;
            new ProcessImg().execute(path);
        } else if (CODE_TAKE_PHOTO == requestCode && RESULT_OK == resultCode) {

            PICK_TAKE_PHOTO = 2;
            // The camera branch ignores data and compresses the file at the imgPath set by
            // takePhoto.
            new ProcessImg().execute(imgPath);
        }
    }

    /**
     * Compresses the chosen image in the background behind a progress dialog, then shows it and
     * starts the upload on the main thread.
     */
    private class ProcessImg extends AsyncTask<String, Void, String> {
        CustomProgressDialog dlg;

        @Override
        protected void onPreExecute() {
            dlg = CustomProgressDialog.createDialog(ApplyKXTXBaseActivity.this, 1);
            dlg.setMessage("正在压缩图片");
            dlg.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns the path of the compressed file; if this is null or empty, onPostExecute
            // skips the upload.
            return ImagesUtils.resizeAndCompress(params[0], null);
        }

        @Override
        protected void onPostExecute(final String result) {
            dlg.dismiss();
            // imgPath now points at the compressed file, replacing the earlier path.
            imgPath = result;
            Bitmap bmp = BitmapFactory.decodeFile(imgPath);
            apply_kxtx_circleview.setImageBitmap(bmp);
            if (!TextUtils.isEmpty(imgPath)) {
                uploadImgToAliyun(imgPath);
            }
        }
    }

    /**
     * Uploads the file under the OSS directory with its own file name, computing the URL first so
     * the callbacks can pass it on. Progress and success both go through updateProgress to
     * progressHandler, but only success marks completed. A failure is only logged, so saveLogoUrl
     * keeps its old value.
     */
    protected void uploadImgToAliyun(final String localPath) {
        String fileName = Utils.getFileNameFromPath(localPath);

        final String suffix = Utils.getFileSuffixFromPath(localPath);
        OSSFile ossFile = new OSSFile(myBucket, new HttpConstant().getOSS_DIR() + fileName);
        final String url = ossFile.getResourceURL();
        // Content type is "image/" followed by the file suffix.
        ossFile.setUploadFilePath(localPath, "image/" + suffix);
        ossFile.uploadInBackground(new SaveCallback() {
            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {
                Log.d("onProgress", String.format("%d %d\n", byteCount, totalSize));
                updateProgress(localPath, url, byteCount, totalSize, false, progressHandler);
            }

            @Override
            public void onFailure(String objectKey, OSSException ossException) {
                Log.d("onFailure", ossException.toString());
            }

            @Override
            public void onSuccess(String objectKey) {
                Log.d("onSuccess", "complete uploading, objectKey= " + objectKey);
                updateProgress(localPath, url, 100, 100, true, progressHandler);
            }
        });
    }

    /**
     * Built in a field initializer while the activity is constructed on the main thread, so its
     * messages run there; the upload callbacks use it to reach that thread.
     */
    public Handler progressHandler = new ProgressHandler();

    /**
     * Unpacks the Bundle built by updateProgress; only a message with completed set leads to
     * saveUrlToOurServer.
     */
    class ProgressHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Bundle dataBundle = msg.getData();
            String url = dataBundle.getString("url");
            String local_path = dataBundle.getString("local_path");
            int current = dataBundle.getInt("current");
            int total = dataBundle.getInt("total");
            boolean completed = dataBundle.getBoolean("completed");
            if (completed) {//如果阿里云的照片上传完成
                saveUrlToOurServer(local_path, url);
            }
        }
    }

    /**
     * Packs the upload state into a Bundle on a new Message; the keys must match those read in
     * ProgressHandler.
     */
    private void updateProgress(String local_path, String url, int current, int total, boolean completed, Handler handler) {
        Message msg = new Message();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("local_path", local_path);
        dataBundle.putString("url", url);
        dataBundle.putInt("current", current);
        dataBundle.putInt("total", total);
        dataBundle.putBoolean("completed", completed);
        msg.setData(dataBundle);
        handler.sendMessage(msg);
    }

    /**
     * Sends the OSS URL with the stored user id to account/api/oper/updImage. Only the success
     * path shows a toast and sets saveLogoUrl; error and failure go to the base handler.
     */
    protected void saveUrlToOurServer(final String local_path, final String url) {

        UpdImage.Request request = new UpdImage.Request();
        request.userImage = url;
        request.userId = new AccountMgr(this).getString(UniqueKey.APP_USER_ID);
        ApiCaller.call(this, "account/api/oper/updImage", request, true, false, new ApiCaller.AHandler<EditMyInfoV35.ResponseExt2>(this,
                EditMyInfoV35.ResponseExt2.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                ToastUtil.show(ApplyKXTXBaseActivity.this, "头像设置成功");
                saveLogoUrl = url;
            }

            @Override
            protected void onErr(ResponseHeader responseHeader) {
                super.onErr(responseHeader);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }
}
