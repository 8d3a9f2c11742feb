/*
 * Checks whether a payment plugin package is installed at a minimum version, offers to install it
 * from a bundled APK, and runs the plugin's remote pay call off the main thread. A single eager
 * instance holds the state, and getInstanse resets the static mFlag. aboutMapQuery stores the
 * context in weakRefCtx, and the private helpers read that reference, so it must run before any
 * install. Installing copies the asset into the cache directory, makes it world-readable and hands
 * it to the system installer through a VIEW intent. Payment results are posted to the caller's
 * Handler as message 10.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.chinamworld.electronicpayment.IRemoteClientService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

public class BocPay {
    private String packageName = "com.chinamworld.electronicpayment";
    private String apkName = "BOCmbcsPlugins.apk";
    /**
     * Minimum plugin versionCode. An installed plugin at 7 counts as outdated and gets the update
     * message; 8 or higher passes the check.
     */
    private int versionCode = 8;
    /**
     * Static, so it is shared through the singleton. It holds the last check result, or the last
     * install attempt's result once the dialog's positive button runs.
     */
    private static boolean mFlag;
    private static BocPay m_Self = new BocPay();
    private String dialogMessage;
    private Context context;
    private WeakReference<Context> weakRefCtx;//内存泄露

    private BocPay() {
    }

    /**
     * Clears mFlag on every call, so an earlier install outcome never carries into the next check.
     */
    public static BocPay getInstanse() {
        mFlag = false;
        return m_Self;
    }

    /**
     * 中国银行移动支付
     */
    public void bocPay(IRemoteClientService mIRemoteService, Handler payHandle, String businessResult) {
        // The remote pay call blocks, so it runs on a new thread; the caller sees the outcome only
        // through payHandle.
        Runnable myRunnable = new MyRunnable(mIRemoteService, payHandle, businessResult);
        Thread thread = new Thread(myRunnable);
        thread.start();
    }

    /**
     * Returns true when the plugin is present at versionCode 8 or above, or when the context
     * reference is already cleared. Otherwise it shows a dialog and returns false at once, because
     * the dialog does not block. The install outcome from the positive button is written to mFlag
     * only and is not part of this return value.
     */
    public boolean aboutMapQuery(Context context) {
        this.weakRefCtx = new WeakReference<Context>(context);
        // Default install text. inexistenceOrNeedUpdate replaces it with the update text for an
        // old version, so it must be set before that call.
        dialogMessage = "您尚未安装中国银行移动支付插件，立即安装并完成支付！";
        if (weakRefCtx.get() == null) {
            Log.d("leak", "context软引用被回收了");
            return true;
        }
        mFlag = inexistenceOrNeedUpdate(packageName);
        if (!mFlag) {
            new AlertDialog.Builder(weakRefCtx.get()).setTitle("提示信息")
                    .setMessage(dialogMessage).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        installApp(apkName);
                        // Set once the installer activity has been started, not once the package
                        // is actually installed.
                        mFlag = true;
                    } catch (Exception e) {
                        mFlag = false;
                        e.printStackTrace();
                        Context ctx = weakRefCtx.get();
                        if (ctx != null) {
                            Toast.makeText(ctx, "中国银行移动支付插件安装失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            })
                    .show();
        }
        return mFlag;
    }

    /**
     * Returns true only for a non-system package with this name whose versionCode is at least
     * versionCode. If the package is not found, it returns false and keeps the install message; if
     * it is too old, it returns false and switches to the update message.
     */
    private boolean inexistenceOrNeedUpdate(String packageName) {
        List<PackageInfo> packs = weakRefCtx.get().getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo pInfo = packs.get(i);
            // System packages are skipped, so a system-installed copy of the plugin counts as
            // absent.
            if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (pInfo.packageName.equals(packageName)) {
                if (pInfo.versionCode < versionCode) {
                    dialogMessage = "您的中国银行移动支付插件需要更新，请确认更新！";
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A failed asset copy throws IOException, which the dialog's handler turns into the failure
     * toast. If the context has been cleared, it only logs and returns normally, so the caller
     * still sets mFlag true.
     */
    private void installApp(String apkName) throws Exception {
        if (weakRefCtx.get() == null) {
            Log.d("leak", "context软引用被回收了");
        } else {
            File cache = weakRefCtx.get().getCacheDir();
            String installPath = cache.getAbsolutePath() + "/" + apkName;
            if (!retrieveApkFromAssets(apkName, installPath)) {
                throw new IOException("copy of " + apkName + " failed");
            }
            // The cache directory is private to this app, and the installer runs in another
            // process, so the file must be readable by others (644).
            chmod("644", installPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because the stored context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("file://" + installPath);
            intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            weakRefCtx.get().startActivity(intent);
        }
    }

    private static void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the asset to path in 1 KB chunks, overwriting any earlier copy. Returns true only
     * when the whole copy and both closes finish without an IOException.
     */
    private boolean retrieveApkFromAssets(String fileName, String path) {
        if (weakRefCtx.get() == null) {
            Log.d("leak", "context软引用被回收了");
        } else {
            boolean bRet = false;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = weakRefCtx.get().getAssets().open(fileName);
                File file = new File(path);
                file.createNewFile();
                fos = new FileOutputStream(file);
                byte[] temp = new byte[1024];
                int i = 0;
                while ((i = is.read(temp)) > 0) {
                    fos.write(temp, 0, i);
                }
                // Closing here lets a failed close reach the catch and leave bRet false;
                // closeQuietly in finally then closes again harmlessly.
                fos.close();
                is.close();
                bRet = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
            }
            return bRet;
        }
        return false;
    }

    /**
     * Accepts null so the finally block can run even when an open never happened.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 线程实现类
     */
    static class MyRunnable implements Runnable {
        private IRemoteClientService mIRemoteService;
        private android.os.Handler payHandle;
        private String businessResult;

        public MyRunnable(IRemoteClientService mIRemoteService,
                          Handler payHandle, String businessResult) {
            super();
            this.mIRemoteService = mIRemoteService;
            this.payHandle = payHandle;
            this.businessResult = businessResult;
        }

        @Override
        public void run() {
            try {// 异常捕捉
                String result = mIRemoteService.pay(businessResult);//启动第三方支付
                Message msg = new Message();
                // The receiving Handler must check for 10. If pay throws, 10 is sent with no
                // result, which the handler shows as a failed payment.
                msg.what = 10;// 标志，用于应答
                msg.obj = result;// 数据，支付的结果。
                payHandle.sendMessage(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
                payHandle.sendEmptyMessage(10);
            } catch (Exception e) {
                e.printStackTrace();
                payHandle.sendEmptyMessage(10);
            }
        }
    }

}
