/*
 * Lets a caller Activity or Fragment capture or pick an image, compresses it off the main thread,
 * and uploads lists of local images to an OSS bucket one at a time. takePhoto or pickAPicture
 * records the request code, target ImageView and file-name suffix, and the caller then passes its
 * result Intent to onActivityResult, which resolves the path and runs ProcessImg; the outcome
 * reaches ImageEventListener through onImgReady or onImgErr. uploadImgs starts a chain in which
 * each upload callback posts a Bundle to ProgressHandler, which records the key and URL and starts
 * the next path, ending with onUploadFinished or, on any failure, onUploadFailed. The listener
 * must be set before any result arrives.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.aliyun.mbaas.oss.OSSClient;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.AccessControlList;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.model.TokenGenerator;
import com.aliyun.mbaas.oss.storage.OSSBucket;
import com.aliyun.mbaas.oss.storage.OSSFile;
import com.aliyun.mbaas.oss.storage.TaskHandler;
import com.aliyun.mbaas.oss.util.OSSToolKit;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.ImagesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 阿里云OSS管理类，提供图片获取，图片上传功能
 * 
 */
public class ImgMgr {

    /**
     * Paths of the current batch; ProgressHandler reads the entry at index mUploaded to pick the
     * next file.
     */
    private List<String> mToUploadImgs = new ArrayList<String>();
    /**
     * Filled in upload order, so entry i here and in mAliyunObjKeys describe the same image.
     */
    private List<String> mAliyunImgUrls = new ArrayList<String>();// 外链图片地址
    private List<String> mAliyunObjKeys = new ArrayList<String>();// 图片链接名称
    private int mTotal;
    /**
     * Completed uploads in the batch, which is also the index of the next path; a batch of 3 ends
     * when this reaches 3.
     */
    private int mUploaded;
    /**
     * Set by takePhoto to the path the camera will write, or by onActivityResult from the picked
     * Uri.
     */
    private String mImgPath;
    private TaskHandler tHandler;
    private Handler progressHandler = new ProgressHandler();
    private ProgressDialog dlgUpload;
    private Context mContext;
    private Activity mActivity;
    private Fragment mFragment;
    private ImageView mImageView;
    private int mRequestCode;
    private ImageEventListener mListener;
    /**
     * Tells onActivityResult whether mImgPath is already known or must be read from the Intent.
     */
    private boolean mIsCamera;
    private String mFileNamePlus;

    /**
     * mFragment stays null here, and the ImagesUtils helpers receive both references; one progress
     * dialog is reused for every upload.
     */
    public ImgMgr(Activity caller) {
        mActivity = caller;
        mContext = caller;
        dlgUpload = new ProgressDialog(mContext);
    }

    /**
     * The context is the host activity from getActivity, so the fragment must be attached when
     * this is constructed.
     */
    public ImgMgr(Fragment caller) {
        mFragment = caller;
        mContext = caller.getActivity();
        dlgUpload = new ProgressDialog(mContext);
    }

    public void setImageEventListener(ImageEventListener l) {
        mListener = l;
    }

    /**
     * 拍照
     * 
     * @param requestCode 拍照返回响应代码，由于图片获取最终是在onActivityResult()里处理，
     *            因此，需要在那里根据此代码确认送过去的控件是哪个
     * @param iv 目标控件
     * @param plus 为了区分，要存入sdcard的文件名
     */
    public void takePhoto(int requestCode, ImageView iv, String plus) {
        // A null suffix becomes empty, so ProcessImg always hands resizeAndCompress a string.
        if (plus == null)
            plus = "";
        mRequestCode = requestCode;
        mFileNamePlus = plus;
        mIsCamera = true;
        mImageView = iv;
        // The camera output path is stored now because onActivityResult does not read it from the
        // Intent for camera results.
        mImgPath = ImagesUtils.takePhoto(mActivity, mFragment, requestCode);
    }

    /**
     * 选图
     * 
     * @param requestCode 拍照返回响应代码，由于图片获取最终是在onActivityResult()里处理，
     *            因此，需要在那里根据此代码确认送过去的控件是哪个
     * @param iv 目标控件
     * @param plus 为了区分，要存入sdcard的文件名
     */
    public void pickAPicture(int requestCode, ImageView iv, String plus) {
        if (plus == null)
            plus = "";
        mRequestCode = requestCode;
        mFileNamePlus = plus;
        mIsCamera = false;
        mImageView = iv;
        ImagesUtils.pickAPicture(mActivity, mFragment, requestCode);
    }

    /**
     * For picks the path comes from the Intent's Uri, and a null Intent returns without any
     * callback; for the camera the path saved by takePhoto is used. A valid image path starts
     * compression with the saved suffix, otherwise a centered toast shows the rejected path.
     */
    public void onActivityResult(Intent data) {
        if (!mIsCamera) {
            if (data == null)
                return;
            Uri selectedImageUri = data.getData();
            String path = ImagesUtils.getRealPathFromURI(mContext,
                    selectedImageUri);
            mImgPath = path;
        }
        if (Utils.isValidImgPath(mImgPath))
            new ProcessImg().execute(mImgPath, mFileNamePlus);
        else
            toastLongCenter("您选择的不是图片 " + mImgPath);
    }

    /**
     * 开始上传图片，逐张依次上传。
     * 
     * @param paths 图片本地路径
     */
    public void uploadImgs(List<String> paths) {
        // An empty list does nothing and calls no listener method. The result lists are replaced
        // rather than cleared, so lists given to an earlier onUploadFinished keep their contents.
        if (!paths.isEmpty()) {
            mToUploadImgs = paths;
            mAliyunObjKeys = new ArrayList<String>();
            mAliyunImgUrls = new ArrayList<String>();
            mTotal = paths.size();
            mUploaded = 0;
            // Only the first upload starts here; ProgressHandler starts each later one after the
            // previous succeeds.
            uploadImg(paths.get(0));
        }
    }

    private void uploadImg(String localPath) {
        dlgUpload.setMessage("正在上传...");
        dlgUpload.show();
        // Character class of ASCII and full-width punctuation stripped from the file name before
        // it becomes part of the object key; a name like img(1) becomes img1.
        String pattern = "[`~!@#$%^&*()+=|{}':;'\\[\\]<>?~！@#￥%……&*（）——+|{}【】？]";
        String fileName_deam = Utils.getFileNameFromPath(localPath);
        String suffix = Utils.getFileSuffixFromPath(localPath);
        String fileName = fileName_deam.replaceAll(pattern, "");
        // The object key is the OSS directory prefix from HttpConstant followed by the cleaned
        // name; its resource URL is taken before uploading and sent with every message.
        final OSSFile ossFile = new OSSFile(mBucket, new HttpConstant()
                .getOSS_DIR() + fileName);
        final String url = ossFile.getResourceURL();
        // The content type is built from the suffix, so a jpg file is sent as image/jpg.
        ossFile.setUploadFilePath(localPath, "image/" + suffix);
        // The callbacks only post messages, so list updates and dialog changes happen on the
        // thread that created ImgMgr, through progressHandler.
        tHandler = ossFile.uploadInBackground(new SaveCallback() {
            @Override
            public void onProgress(String objectKey, int byteCount,
                    int totalSize) {
                Log.d("onProgress",
                        String.format("%d %d\n", byteCount, totalSize));
                updateProgress(objectKey, url, byteCount, totalSize, false,
                        progressHandler);
            }

            @Override
            public void onFailure(String objectKey, OSSException ossException) {
                Log.d("onFailure", ossException.toString());
                // A current value of -1 is how ProgressHandler recognizes a failure.
                updateProgress(objectKey, url, -1, -1, false, progressHandler);
            }

            @Override
            public void onSuccess(String objectKey) {
                Log.d("onSuccess", "complete uploading, objectKey= "
                        + objectKey);
                updateProgress(objectKey, url, 100, 100, true, progressHandler);
            }
        });
    }

    /**
     * Packs one callback's values into a Bundle; being static, it touches no ImgMgr state and
     * relies only on the given handler.
     */
    private static void updateProgress(String objKey, String url, int current,
            int total, boolean completed, Handler handler) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("objKey", objKey);
        b.putString("url", url);
        b.putInt("current", current);
        b.putInt("total", total);
        b.putBoolean("completed", completed);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * Every upload from any instance goes to this single bucket.
     */
    private OSSBucket mBucket = new OSSBucket("kxapp");
    static {
        // 为OSS请求生成签名
        OSSClient.setGlobalDefaultTokenGenerator(new TokenGenerator() {
            @Override
            public String generateToken(String httpMethod, String md5,
                    String type, String date, String ossHeaders,
                    String resource) {
                // The string to sign joins method, MD5, content type and date with newlines, then
                // appends the OSS headers and resource with no separator.
                String content = httpMethod + "\n" + md5 + "\n" + type + "\n"
                        + date + "\n" + ossHeaders + resource;
                return OSSToolKit.generateToken("YOUR_ACCESS_KEY_ID",
                        "YOUR_ACCESS_KEY_SECRET", content);
            }
        });
        // 传入OSS所在区域
        OSSClient.setGlobalDefaultHostId("oss-cn-hangzhou.aliyuncs.com");
        // These global defaults apply to every OSSClient request in the process, set once when the
        // class loads.
        OSSClient.setGlobalDefaultACL(AccessControlList.PRIVATE);
    }

    /** 阿里云图片上传进度条更新类 */
    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();

            String objKey = b.getString("objKey");
            String url = b.getString("url");
            int current = b.getInt("current");
            int total = b.getInt("total");
            boolean completed = b.getBoolean("completed");

            if (completed) {
                mAliyunObjKeys.add(objKey);
                mAliyunImgUrls.add(url);
                mUploaded++;
                if (mUploaded < mTotal) {
                    uploadImg(mToUploadImgs.get(mUploaded));
                } else {// 全部传完
                    dlgUpload.dismiss();
                    mListener.onUploadFinished(mAliyunObjKeys, mAliyunImgUrls);
                }
            } else {
                // Progress only resets the dialog text; byte counts are not shown.
                if (current >= 0) {
                    dlgUpload.setMessage("正在上传...");
                } else {// 上传失败
                    // A failure stops the chain, leaving later paths unsent and earlier results
                    // only in the lists.
                    dlgUpload.dismiss();
                    mListener.onUploadFailed();
                }
            }
        }
    }

   

    private void toastLongCenter(String content) {
        Toast t = Toast.makeText(mContext, content, Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    // 异步压缩获取到的图片
    private class ProcessImg extends AsyncTask<String, Void, String> {
        private ProgressDialog dlg;

        @Override
        protected void onPreExecute() {
            // Modal dialog shown on the main thread before compression starts and closed in
            // onPostExecute.
            dlg = ProgressDialog.show(mContext, "", "正在压缩图片...");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        };

        @Override
        protected String doInBackground(String... params) {
            // Parameters arrive in the order execute passed them: source path, then file-name
            // suffix.
            String path = params[0], plus = params[1];

            // Returns the path of the compressed file; an empty or null result means failure and
            // is handled in onPostExecute.
            String path_s = ImagesUtils.resizeAndCompress(path, plus);
            return path_s;
        }

        @Override
        protected void onPostExecute(String result) {
            dlg.dismiss();
            // TextUtils.isEmpty covers both null and an empty string.
            if (TextUtils.isEmpty(result)) {
                mListener.onImgErr(mRequestCode, mImageView, "图片有问题，加载失败");
                return;
            }
            // BitmapFactory.decodeFile returns null if the file cannot be decoded, so the listener
            // may receive a valid path with a null bitmap.
            Bitmap bmp = BitmapFactory.decodeFile(result);
            mListener.onImgReady(mRequestCode, mImageView, result, bmp);
        }
    }

}
