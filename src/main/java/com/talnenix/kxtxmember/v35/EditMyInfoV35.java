/*
 * Lets the signed-in user change their avatar, display name and city, and each change returns
 * through onActivityResult. The avatar comes from the camera or the gallery. It is compressed on a
 * background task, shown as a preview and then uploaded. When saveUrlToOurServer receives the
 * image URL, it sends that URL to the account service and caches it in mgr. Name edits go to
 * Edit_Name_V35 and come back with result code 101. City picks come from ChooseCity under request
 * code 200 and are saved through callNet. The field img holds the last confirmed avatar URL and is
 * used to restore the preview when an update fails.
 */
package com.talnenix.kxtxmember.v35;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.account.api.oper.UpdCity;
import com.talnenix.account.api.oper.UpdImage;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.kxtxmember.util.ImagesUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

/**
 * 修改个人信息---我的信息
 */
@ContentView(R.layout.edit_myinfo_v35)
public class EditMyInfoV35 extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that route gallery and camera results in onActivityResult; they must stay
     * distinct from NAMECODE and the city request code 200.
     */
    protected final static int CODE_PICK_IMG = 1;

    protected final static int CODE_TAKE_PHOTO = 2;
    /**
     * Request code for Edit_Name_V35; its reply is accepted only with result code 101, which that
     * screen sets after a successful save.
     */
    private static final int NAMECODE = 100;
    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.btn_right)
    private Button btnRight;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.img_head)
    private ImageView head;
    /**
     * URL of the avatar the server last accepted; it is loaded in onCreate, replaced only after a
     * successful image update, and used to roll the preview back when an update fails.
     */
    private String img;
    private Bundle dataBundle;

    @ViewInject(R.id.rl_head)
    private RelativeLayout rlHead;

    /**
     * Holds the camera output path until the shot returns, then the compressed file's path once
     * ProcessImg0 finishes.
     */
    protected String imgPath0 = null;

    @ViewInject(R.id.rl_name)
    private RelativeLayout rlName;

    @ViewInject(R.id.rl_city)
    private RelativeLayout rlCity;

    @ViewInject(R.id.name)
    private TextView name;

    @ViewInject(R.id.city)
    private TextView city;

    /**
     * City code from the last ChooseCity result; callNet stores it as BELONGCITYCODE when the
     * update succeeds.
     */
    private String cityAddressId;

    /**
     * Selects which slot takePhoto fills; only slot 0 records a path there.
     */
    private int picIndex = 0;

    /**
     * Set to the source of the most recent image, gallery or camera, just before compression
     * starts.
     */
    public int PICK_TAKE_PHOTO = CODE_PICK_IMG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(EditMyInfoV35.this);
        img = mgr.getString(UniqueKey.APP_IMG_ID);
        // Name and city fall back to an empty string when mgr has nothing stored.
        name.setText(TextUtils.isEmpty(mgr.getVal(UniqueKey.APP_USER_NAME)) ? "" : mgr.getVal(UniqueKey.APP_USER_NAME));

        dataBundle = getIntent().getBundleExtra("data");
        title.setText("修改用户信息");
        city.setText(TextUtils.isEmpty(mgr.getString(UniqueKey.APP_CITY)) ? "" : mgr.getString(UniqueKey.APP_CITY));
        // Picasso is asked to load only when a URL is stored; otherwise the layout's default head
        // image stays.
        if (!TextUtils.isEmpty(img)) {
            Picasso.with(EditMyInfoV35.this).load(img).into(head);
        }
    }

    protected void popOption() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Item positions matter: 0 is camera and 1 is gallery, while 2 (cancel) matches no case,
        // so the dialog just closes.
        CharSequence[] OPTIONS = {"拍照", "相册", "取消"};

        builder.setItems(OPTIONS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://0-拍照
                        // The camera is allowed if external storage is available or if free
                        // internal memory, divided by 1024 twice with integer division, reaches
                        // 20; for example 21,000,000 becomes 20507 and then 20, which passes,
                        // while 20,000,000 ends at 19 and is refused.
                        if ( //已装载外部存储卡 or (未装载且内存>=20M)
                                FileUtils.externalMemoryAvailable() ||
                                        FileUtils.getAvailableInternalMemorySize() / 1024 / 1024 >= 20
                        ) {
                            takePhoto();
                        } else {
                            Log.d("shanghai", "拍照时手机内存不足20M");
                            toast("手机内存不足不能拍照");
                        }
                        break;
                    case 1://1-相册
                        pickAPicture();
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void takePhoto() {
        switch (picIndex) {
            case 0:
                // The returned path is kept because the camera result intent is not read for it;
                // the CODE_TAKE_PHOTO branch in onActivityResult compresses imgPath0 instead.
                imgPath0 = ImagesUtils.takePhoto(this, null, CODE_TAKE_PHOTO);
                break;
            case 1:

                break;
        }

    }

    private void pickAPicture() {
        // The gallery result is matched by CODE_PICK_IMG in onActivityResult, which resolves the
        // returned URI to a file path.
        ImagesUtils.pickAPicture(this, null, CODE_PICK_IMG);
    }

    @Override
    @OnClick({R.id.back, R.id.img_head, R.id.rl_head, R.id.rl_name, R.id.rl_city})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Tapping the avatar image or its whole row opens the same camera/gallery chooser.
            case R.id.img_head:
                popOption();
                break;
            case R.id.rl_head:
                popOption();
                break;
            case R.id.rl_name: {
                Intent nameIntent = new Intent(EditMyInfoV35.this, Edit_Name_V35.class);
                // The current name is passed so the edit screen can prefill it and refuse an
                // unchanged save.
                nameIntent.putExtra("name", name.getText().toString().trim());
                startActivityForResult(nameIntent, NAMECODE);

            }
            break;
            case R.id.rl_city: {
                Intent startcity = new Intent(EditMyInfoV35.this, ChooseCity.class);
                startcity.putExtra("CITY_NAME", true);
                startcity.putExtra("HIDE_AREA", true);
                // Request code 200 is matched in onActivityResult, which reads PRO_CITY_AREA and
                // ADDRESS_ID from the reply.
                startActivityForResult(startcity, 200);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch also requires its own result code, so a cancelled city pick, gallery pick,
        // photo or name edit changes nothing.
        if ((200 == requestCode) && (RESULT_OK == resultCode)) {
            String cityName = data.getStringExtra("PRO_CITY_AREA");
            cityAddressId = data.getStringExtra("ADDRESS_ID");

            callNet(cityName, cityAddressId);
        } else if ((CODE_PICK_IMG == requestCode) && (RESULT_OK == resultCode)) {
            Uri selectedImageUri = data.getData();
            String path = ImagesUtils.getRealPathFromURI(this, selectedImageUri);
            // Both image sources end in the same ProcessImg0 task; only PICK_TAKE_PHOTO records
            // where the image came from.
            PICK_TAKE_PHOTO = CODE_PICK_IMG;
            new ProcessImg0().execute(path);
        } else if ((CODE_TAKE_PHOTO == requestCode) && (RESULT_OK == resultCode)) {
            PICK_TAKE_PHOTO = CODE_TAKE_PHOTO;
            new ProcessImg0().execute(imgPath0);

        } else if (NAMECODE == requestCode && resultCode == 101) {
            // Only the label is set here, because Edit_Name_V35 has already saved the name to the
            // server and to mgr.
            name.setText(data.getStringExtra("name"));
        }
    }

    /**
     * Compresses one image file off the UI thread, then previews and uploads it; params[0] is the
     * source path and the result is the compressed file's path.
     */
    private class ProcessImg0 extends AsyncTask<String, Void, String> {

        CustomProgressDialog dlg;

        @Override
        protected void onPreExecute() {
            // The progress dialog is created on the UI thread before the work starts and is
            // dismissed first thing in onPostExecute.
            dlg = CustomProgressDialog.createDialog(EditMyInfoV35.this, 1);
            dlg.setMessage("正在压缩图片");
            dlg.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected String doInBackground(String... params) {
            return ImagesUtils.resizeAndCompress(params[0], null);
        }

        @Override
        protected void onPostExecute(String result) {
            dlg.dismiss();

            // imgPath0 now points at the compressed file, which is both decoded for the preview
            // and handed to the upload.
            imgPath0 = result;
            Bitmap bmp = BitmapFactory.decodeFile(imgPath0);
            head.setImageBitmap(bmp);
            // The upload is skipped when compression returned no path, so no server update
            // follows.
            if (!TextUtils.isEmpty(imgPath0)) {
                uploadImgToAliyun(imgPath0);
            }
        }
    }


    @Override
    protected void saveUrlToOurServer(String local_path, final String url) {
        super.saveUrlToOurServer(local_path, url);
        UpdImage.Request request = new UpdImage.Request();
        request.userImage = url;
        request.userId = new AccountMgr(this).getString(UniqueKey.APP_USER_ID);
        ApiCaller.call(EditMyInfoV35.this, "account/api/oper/updImage", request, true, false,
                new ApiCaller.AHandler(EditMyInfoV35.this, ResponseExt2.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        toast("头像设置成功");
                        // The URL is persisted and img updated only after the server confirms, so
                        // later failures roll back to this image.
                        mgr.putString(UniqueKey.APP_IMG_ID, url);
                        img = url;
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                        toast("头像设置失败");
                        // The preview already shows the new local image, so a rejected update
                        // reverts it to the last confirmed avatar or, if none, to the head7
                        // drawable.
                        if (!TextUtils.isEmpty(img)) {
                            Picasso.with(EditMyInfoV35.this).load(img).into(head);
                        } else {
                            head.setImageResource(R.drawable.head7);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A transport failure gets the same rollback as a server error.
                        super.onFailure(statusCode, headers, responseBody, error);
                        toast("头像设置失败");
                        if (!TextUtils.isEmpty(img)) {
                            Picasso.with(EditMyInfoV35.this).load(img).into(head);
                        } else {
                            head.setImageResource(R.drawable.head7);
                        }
                    }
                }
        );
    }

    /**
     * Response type given to the image-update handler; getData exposes the parsed body.
     */
    public static class ResponseExt2 extends BaseResponse {
        UpdImage.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Sends the chosen city name to updCity; local state changes only in onOk, so a failed call
     * leaves the old city on screen and in mgr.
     */
    private void callNet(final String cityAddress, final String cityCode) {
        UpdCity.Request request = new UpdCity.Request();
        request.userId = new AccountMgr(this).getString(UniqueKey.APP_USER_ID, "");
        request.city = cityAddress;
        ApiCaller.call(this, "account/api/oper/updCity", request, true, false,
                new ApiCaller.AHandler(this, ResponseExt.class, true, null, null) {

                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        mgr.putString(UniqueKey.BELONGCITYCODE, cityCode);
                        // A name of exactly two space-separated parts keeps only the second, so
                        // "Province City" is saved and shown as "City"; any other shape, such as
                        // one word or three parts, is kept whole.
                        if (cityAddress.split(" ").length == 2) {
                            mgr.putString(UniqueKey.APP_CITY, cityAddress.split(" ")[1]);
                            city.setText(cityAddress.split(" ")[1]);
                        } else {
                            mgr.putString(UniqueKey.APP_CITY, cityAddress);
                            city.setText(cityAddress);
                        }
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                    }
                }
        );
    }

    /**
     * Response type given to the city-update handler; getData exposes the parsed body.
     */
    public static class ResponseExt extends BaseResponse {
        public UpdCity.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("UserInfoActivity", "onConfigurationChanged");
        // A landscape report is rewritten as portrait on the same Configuration object before it
        // reaches the superclass, so the base handling treats it as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("UserInfoActivity", "横屏");
            Configuration configuration = newConfig;
            configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
            newConfig.setTo(configuration);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("UserInfoActivity", "竖屏");
        }
        super.onConfigurationChanged(newConfig);
    }


}
