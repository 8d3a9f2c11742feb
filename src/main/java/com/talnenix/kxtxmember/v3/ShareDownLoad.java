/*
 * Shows a promotional image and lets the user share to QQ, WeChat friends or WeChat Moments
 * through ShareSDK. On each resume with a network, Picasso shows the remote image, and a
 * background thread downloads a local copy with createImgFile when external storage is available
 * and that copy is missing or empty. Offline, a non-empty local copy is shown instead. A share
 * click builds Platform.ShareParams with a MyShareListener that turns ShareSDK results into
 * message codes for MyHandler, which shows a toast; both hold their targets only through weak
 * references.
 */
package com.talnenix.kxtxmember.v3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.util.FileUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;

@ContentView(R.layout.sharedownload)
public class ShareDownLoad extends RootActivity implements View.OnClickListener {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.sharpeqq)
    private ImageView sharpeqq;
    @ViewInject(R.id.sharpewx)
    private ImageView sharpewx;
    @ViewInject(R.id.sharpefrients)
    private ImageView sharpefrients;

    private Platform[] platforms;
    @ViewInject(R.id.iv_hyq)
    private ImageView iv_hyq;
    /**
     * Remote image, used both by Picasso and by the download in createImgFile.
     */
    private String path = "http://images.example/mobile/pic/share-download.png";
    private String download_path;
    /**
     * File name of the local copy, kept directly under the external storage root.
     */
    public static final String SHARE_IMAGE = "download.png";

    private final static String TAG = ShareDownLoad.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        title.setText("分享下载");
        platforms = ShareSDK.getPlatformList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Decides between showing the remote image and falling back to the local copy.
        if (isNetworkAvailable(this)) {
            // Picasso loads asynchronously, independent of the file download below.
            Picasso.with(this).load(path).into(iv_hyq);
            // 创建 文件
            if (FileUtils.externalMemoryAvailable()) {
                final File file = new File(Environment.getExternalStorageDirectory(), SHARE_IMAGE);
                // A zero-length file counts as missing. createImgFile deletes the file when the
                // download fails, so it is fetched again on the next resume.
                if (!file.exists() || file.exists() && file.length() == 0) {
                    // createImgFile does blocking network I/O, which Android does not allow on the
                    // main thread, so it runs on its own thread. Nothing here waits for it or
                    // reads its returned path.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            createImgFile(file);
                        }
                    }).start();
                }
            }
        } else {
            final File file = new File(Environment.getExternalStorageDirectory(), SHARE_IMAGE);
            // Offline, a missing or empty file shows nothing new, so iv_hyq keeps whatever the
            // layout gave it.
            if (file.exists() && file.length() > 0) {
                Picasso.with(this).load(file).into(iv_hyq);
            }
        }
    }

    /**
     * 检查当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when a ConnectivityManager exists, there is an active network, and
        // that network is both connected and in the CONNECTED state. Every other case, including
        // no active network, returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    private String getImgPath() {

        // Unlike onResume, any existing file counts here, even an empty one. Otherwise
        // createImgFile runs on the caller's thread and blocks it for the whole download. The
        // result is null when external storage is unavailable or the download fails.
        String imgPath = null;
        if (FileUtils.externalMemoryAvailable()) {
            File file = new File(Environment.getExternalStorageDirectory(), SHARE_IMAGE);
            if (file.exists()) {
                imgPath = file.getAbsolutePath();
            } else {
                imgPath = createImgFile(file);
            }

        }
        return imgPath;
    }

    /**
     * Copies the URL into file in 2 KB chunks. Returns the absolute path only after the whole
     * stream is written, and null on any IOException. The file is opened and truncated before the
     * URL, and is deleted when the download fails.
     */
    private String createImgFile(File file) {
        String imgPath = null;
        InputStream input = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            input = new URL(path).openStream();
            byte[] bt = new byte[2048];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the len
            // bytes actually read.
            while ((len = input.read(bt)) > 0) {
                fos.write(bt, 0, len);
            }
            // Reached only when the whole stream was copied, so a partial download never yields a
            // path.
            imgPath = file.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            // a failed close reports no path
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // input is still null when the exception came before the URL stream opened, so there
            // is nothing to close then.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return imgPath;
    }

    @Override
    @OnClick({R.id.back, R.id.sharpeqq, R.id.sharpewx, R.id.sharpefrients})
    public void onClick(View v) {
        // Holds the chosen platform; it stays null for the back button.
        Platform platform = null;
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.sharpeqq:
                // All three share cases set the same title and text. The image path comes from
                // FileUtils.getImgPath, and any exception there is only logged, so the share still
                // goes out without an image.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(4);
                sp.setTitle("卡行天下，物流改变世界");
                sp.setText("卡行天下，物流改变世界");
                try {
                    if (FileUtils.getImgPath(this) != null) {
                        sp.setImagePath(FileUtils.getImgPath(this));
                    }
                } catch (Exception e) {
                    Log.d(TAG, "分享设置图片时出错" + e.getMessage());
                    e.printStackTrace();
                }

                // QQ takes its link through setTitleUrl, while the two WeChat cases use setUrl.
                sp.setTitleUrl("http://share.example/webapp/online/index.html");
                platform = ShareSDK.getPlatform(QQ.NAME);
                // A fresh listener per share reports back through the activity's handler.
                platform.setPlatformActionListener(new MyShareListener(handler));
                platform.share(sp);
                break;
            case R.id.sharpewx:

                Platform.ShareParams sp1 = new Platform.ShareParams();
                sp1.setShareType(4);
                sp1.setTitle("卡行天下，物流改变世界");
                sp1.setText("卡行天下，物流改变世界");
                try {
                    if (FileUtils.getImgPath(this) != null) {
                        sp1.setImagePath(FileUtils.getImgPath(this));
                    }
                } catch (Exception e) {
                    Log.d(TAG, "分享设置图片时出错" + e.getMessage());
                    e.printStackTrace();
                }

                sp1.setUrl("http://share.example/webapp/online/index.html");
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(new MyShareListener(handler));
                platform.share(sp1);
                break;
            case R.id.sharpefrients:
                Platform.ShareParams sp2 = new Platform.ShareParams();
                sp2.setShareType(4);
                sp2.setTitle("卡行天下，物流改变世界");
                sp2.setText("卡行天下，物流改变世界");
                try {
                    if (FileUtils.getImgPath(this) != null) {
                        sp2.setImagePath(FileUtils.getImgPath(this));
                    }
                } catch (Exception e) {
                    Log.d(TAG, "分享设置图片时出错" + e.getMessage());
                    e.printStackTrace();
                }
                sp2.setUrl("http://share.example/webapp/online/index.html");
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(new MyShareListener(handler));
                platform.share(sp2);
                break;
        }
    }

    /**
     * 接收消息处理消息
     */
    Handler handler = new MyHandler(this);

    /**
     * Created as a field while the activity is constructed on the main thread, so the no-argument
     * Handler constructor ties it to the main looper, where the toasts must be shown.
     */
    static class MyHandler extends Handler {
        /**
         * Weak, so queued messages do not keep a finished activity alive; once the activity is
         * collected, messages are dropped.
         */
        private WeakReference<ShareDownLoad> weakReferenceShare;

        public MyHandler(ShareDownLoad shareDownLoad) {
            weakReferenceShare = new WeakReference<ShareDownLoad>(shareDownLoad);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReferenceShare.get() != null) {
                // Codes other than 1 to 6 fall through with no toast.
                switch (msg.what) {
                    case 1:
                        // 微博
                        Toast.makeText(weakReferenceShare.get(), "微博分享成功", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        // 微信好友
                        Toast.makeText(weakReferenceShare.get(), "微信分享成功", Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        // 微信朋友圈
                        Toast.makeText(weakReferenceShare.get(), "朋友圈分享成功", Toast.LENGTH_LONG).show();
                        break;
                    case 4:
                        // QQ
                        Toast.makeText(weakReferenceShare.get(), "QQ分享成功", Toast.LENGTH_LONG).show();
                        break;
                    case 5:
                        // 取消分享
                        Toast.makeText(weakReferenceShare.get(), "取消分享", Toast.LENGTH_LONG).show();
                        break;
                    case 6:
                        // 分享失败
                        String message = "分享失败啊" + msg.obj;
                        Toast.makeText(weakReferenceShare.get(), message, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }
    }

    static class MyShareListener implements PlatformActionListener {
        /**
         * Held weakly; while the activity lives, its handler field keeps the handler reachable.
         */
        private WeakReference<Handler> handlerRef;

        public MyShareListener(Handler handler) {
            handlerRef = new WeakReference<Handler>(handler);
        }


        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            // Only the three platforms this screen shares to produce a code: Wechat sends 2,
            // WechatMoments 3 and QQ 4. Any other platform completes silently.
            if (handlerRef.get() != null) {
                if (platform.getName().equals(Wechat.NAME)) {
                    handlerRef.get().sendEmptyMessage(2);
                } else if (platform.getName().equals(WechatMoments.NAME)) {
                    handlerRef.get().sendEmptyMessage(3);
                } else if (platform.getName().equals(QQ.NAME)) {
                    handlerRef.get().sendEmptyMessage(4);
                }
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (handlerRef.get() != null) {
                throwable.printStackTrace();
                // Message.obtain takes a message from the shared pool rather than allocating a new
                // one.
                Message message = Message.obtain();
                message.what = 6;
                message.obj = throwable.getMessage();
                handlerRef.get().sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (handlerRef.get() != null) {
                // Cancel sends 5 whatever the platform.
                handlerRef.get().sendEmptyMessage(5);
            }
        }
    }

    /**
     * Cache filled on first use by getDefaultBitmap.
     */
    private Bitmap launcherBitmap;

    private Bitmap getDefaultBitmap() {
        // Loads the launcher icon once and reuses it afterwards. The cast requires that drawable
        // to be a BitmapDrawable, otherwise it throws ClassCastException.
        if (launcherBitmap == null) {
            Drawable d = this.getResources().getDrawable(R.drawable.ic_launcher);
            BitmapDrawable bd = (BitmapDrawable) d;
            launcherBitmap = bd.getBitmap();
        }
        return launcherBitmap;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
