/*
 * Hosts a WebView page inside an activity, loading either an HTML string passed in the intent or a
 * URL. The activity keeps its own stack of visited URLs and reloads from it on back, instead of
 * using the WebView's history. MyWebViewClient takes over every link the page opens: it handles
 * payment-callback, login, and telephone links itself, and pushes any other link onto the stack
 * and loads it with auth headers. Page scripts call callAppFunc through the "WebviewContainer"
 * bridge to set the title and the right button, and a click on that button then opens a rating
 * screen, loads a URL, or runs script. Load state lives in the static bFinish and mIsError fields,
 * which are shared by all instances and set by the client callbacks and by a single 30-second
 * timer.
 */
package com.talnenix.kxtxmember.v35;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.chezhu.CommentDetail;
import com.talnenix.kxtxmember.clz.JsParam;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.ui.LoginActivity2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The activity is the click listener for the back, right-button and refresh views, and it is also
 * exposed to page scripts.
 */
public class CommonHtmlContainerActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CommonHtmlContainerActivity.class.getSimpleName();
    protected RelativeLayout titleBar;
    private ProgressBar progressbar;
    private String contextString;
    private String closeDlgTitle;// 关闭确认框的标题
    private String closeDlgContent;// 关闭确认框的内容
    private boolean mWebViewFullScreen = true;
    protected Button btnRight;
    /**
     * Used as both the delay and the period of each page's timer, in milliseconds; the task
     * cancels its timer on its first run, so it fires once, 30 s after a page starts.
     */
    private static long timeout = 30000L;
    /**
     * Static, so it is shared by every instance; onPageStarted sets it false, and a page finish,
     * an error or the timeout sets it true, so the timeout message is sent only for a page still
     * loading.
     */
    private static boolean bFinish = false;
    /**
     * When true, onPageFinished leaves the WebView's visibility unchanged; onPageStarted clears
     * it.
     */
    private static boolean mIsError = false;
    private int buttonType;
    private static final int HANDLER_LOAD_OK = 0;
    private static final int HANDLER_LOAD_TIMEOUT = 1;
    /**
     * Built with Handler(), so it handles messages on the looper of the thread that first
     * initialized this class; the timer thread posts to it.
     */
    private static Handler updateUIHandler = new MyHandler();
    protected String url;
    /**
     * initWebview assigns wvContainer to this field, so both fields refer to the same view.
     */
    protected WebView mWebView;
    protected TextView mTitleTextView;
    private ImageView back, btnLeft;
    private ImageView iv_refresh;
    private Timer timer;
    private int flagNeedDlg;
    /**
     * URL history; the top is the page on screen, and onBackPressed pops it.
     */
    private Stack<String> stack = new Stack<String>();

    private String name;
    protected WebView wvContainer;
    /**
     * Read from the "title_show" extra, default true, and applied only once in initViews.
     */
    private boolean VisibleFlg = true;
    private AccountMgr account;
    /**
     * The last protocol sent by the page through callAppFunc; it is written on the bridge thread
     * and read by onClick on the UI thread.
     */
    private JsParam jsParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_html_container);
        account = new AccountMgr(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            VisibleFlg = bundle.getBoolean("title_show", true);
            if (bundle.containsKey("plugin_url")) {
                url = bundle.getString("plugin_url");
            }
            if (bundle.containsKey("plugin_name")) {
                name = bundle.getString("plugin_name");
            }
            if (bundle.containsKey("context_string")) {
                this.contextString = bundle.getString("context_string");
            }
            if (bundle.containsKey("flag_button_type")) {
                buttonType = bundle.getInt("flag_button_type");
            }
        }
        // Must run before initViews, because initWebview passes mTitleTextView and back into the
        // androidApp bridge and they would still be null.
        initTitleOfActionBar(name);
        initViews();
        // An HTML string is loaded with no base URL and nothing is pushed, so one back press
        // closes the activity; a link opened from that HTML becomes the only stack entry, and back
        // from it also closes.
        if (!TextUtils.isEmpty(contextString)) {
            mWebView.loadDataWithBaseURL(null, contextString, "text/html", "utf-8", null);
        } else {
            beginLoadUrl();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_right:
                // Checks the right button's fields in order: jump, then url, then js. A non-empty
                // jump other than "doEvaluate" does nothing.
                if (jsParam != null && jsParam.rightBtn != null) {
                    if (!TextUtils.isEmpty(jsParam.rightBtn.jump)) {
                        if (jsParam.rightBtn.jump.equals("doEvaluate")) {
                            // jump_params is parsed into RateParam; the rating screen receives the
                            // stored app user id as rater, ratedId as the one rated, and
                            // businessId as the task number.
                            JsParam.RateParam rateParam = JSON.parseObject(jsParam.rightBtn.jump_params,
                                    JsParam.RateParam.class);
                            Intent intent = new Intent();
                            intent.setClass(this, CommentDetail.class);
                            intent.putExtra("RATERID", account.getVal(UniqueKey.APP_USER_ID));
                            intent.putExtra("RATEDID", rateParam.ratedId);
                            intent.putExtra("TASKNO", rateParam.businessId);
                            startActivity(intent);
                        }
                    } else {
                        if (!TextUtils.isEmpty(jsParam.rightBtn.url)) {
                            WeakReference<CommonHtmlContainerActivity> weakReferenceComm = new WeakReference<CommonHtmlContainerActivity>(
                                    this);
                            // The weak reference is read at once while this is strongly held, so
                            // it passes this.
                            pushAndLoad(jsParam.rightBtn.url, weakReferenceComm.get(), stack, wvContainer);
                        } else {
                            if (!TextUtils.isEmpty(jsParam.rightBtn.js)) {
                                wvContainer.loadUrl("javascript:" + jsParam.rightBtn.js);
                            }
                        }
                    }
                }
                break;
            case R.id.iv_refresh:
                // Reloads the current page and leaves the URL stack unchanged.
                wvContainer.reload();
                break;
        }
    }

    static class MyTimer extends Timer {

    }

    /**
     * Runs on the Timer's thread; it holds the timer weakly and cancels it on its first run, so
     * the periodic schedule fires only once.
     */
    static class MyTimerTask extends TimerTask {
        private WeakReference<Timer> weakReferenceTimer;

        public MyTimerTask(Timer timer) {
            weakReferenceTimer = new WeakReference<Timer>(timer);
        }

        @Override
        public void run() {
            if (weakReferenceTimer.get() != null) {
                weakReferenceTimer.get().cancel();
                // Example: a page starts at 0 s and finishes at 5 s, so bFinish is true; at 30 s
                // the task cancels the timer and sends nothing.
                if (!bFinish) {
                    bFinish = true;
                    updateUIHandler.obtainMessage(HANDLER_LOAD_TIMEOUT).sendToTarget();
                }
            }
        }
    }

    public class MyWebViewClient extends WebViewClient {
        private WeakReference<CommonHtmlContainerActivity> weakReferenceComm;

        public MyWebViewClient(CommonHtmlContainerActivity commonHtmlContainerActivity) {
            weakReferenceComm = new WeakReference<CommonHtmlContainerActivity>(commonHtmlContainerActivity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The payment callback acts like back: it pops to the previous stacked page or closes
            // the activity.
            if (url.contains("/bocPayCallback")) {
                weakReferenceComm.get().onBackPressed();
            } else if (url.contains("/webapp/account/api/oper/login")) {
                if (weakReferenceComm.get() == null) {
                    return true;
                }
                // Removes the stored password and user id with a synchronous commit, then opens
                // the login screen in a cleared task, which also closes this activity.
                new AccountMgr(weakReferenceComm.get()).getEditor().remove(UniqueKey.APP_PWD.toString())
                        .remove(UniqueKey.APP_USER_ID.toString()).commit();
                Intent i = new Intent(weakReferenceComm.get(), LoginActivity2.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                weakReferenceComm.get().startActivity(i);
            } else if (url.startsWith("tel:")) {
                String number = url.replace("//", "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(number));
                if (weakReferenceComm.get() == null) {
                    return true;
                }
                weakReferenceComm.get().startActivity(intent);
                return true;
            } else {
                pushAndLoad(url, weakReferenceComm.get(), weakReferenceComm.get().stack, weakReferenceComm.get().wvContainer);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished");
            super.onPageFinished(view, url);
            bFinish = true;
            updateUIHandler.obtainMessage(HANDLER_LOAD_OK).sendToTarget();
            if (weakReferenceComm.get() != null) {
                if (!mIsError) {
                    weakReferenceComm.get().mWebView.setVisibility(View.VISIBLE);
                }

                // Applies to ShareCardHtmlContainerActivity and its subclasses: the right button
                // is shown and the page's getMemberName() is run. From KitKat on, its result is
                // only logged; on older versions it runs through loadUrl and returns no result.
                if (ShareCardHtmlContainerActivity.class.isAssignableFrom(weakReferenceComm.get().getClass())) {
                    weakReferenceComm.get().btnRight.setVisibility(View.VISIBLE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        view.evaluateJavascript("javascript:getMemberName()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Log.d("shanghai", value);
                            }
                        });
                    } else {
                        view.loadUrl("javascript:getMemberName()");
                    }

                }
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(TAG, "onPageStarted");
            bFinish = false;
            mIsError = false;
            MyTimer timer = new MyTimer();
            TimerTask task = new MyTimerTask(timer);
            timer.schedule(task, timeout, timeout);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            bFinish = true;
            Log.d(TAG, "onReceivedError:" + errorCode + " " + description);
            mIsError = true;
            updateUIHandler.obtainMessage(HANDLER_LOAD_TIMEOUT).sendToTarget();
        }
    }

    static class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOAD_TIMEOUT:
                    mIsError = true;
                    break;
                case HANDLER_LOAD_OK:
                    onLoad();
                    break;
            }
        }
    }

    /**
     * Static, with only a weak reference to the activity; the casts below rely on the constructor
     * accepting only this activity type.
     */
    public static class MyWebChromeClient extends WebChromeClient {

        private WeakReference<Context> weakRefCtx;

        public MyWebChromeClient(CommonHtmlContainerActivity commHtmlCont) {
            weakRefCtx = new WeakReference<Context>(commHtmlCont);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (weakRefCtx.get() != null) {
                Toast.makeText(weakRefCtx.get().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                result.confirm();
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (weakRefCtx.get() != null) {
                new AlertDialog.Builder(weakRefCtx.get())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .show();
            }
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (weakRefCtx.get() != null) {
                if (newProgress == 100) {
                    ((CommonHtmlContainerActivity) weakRefCtx.get()).progressbar.setVisibility(View.GONE);
                } else {
                    if (((CommonHtmlContainerActivity) weakRefCtx.get()).progressbar.getVisibility() == View.GONE) {
                        ((CommonHtmlContainerActivity) weakRefCtx.get()).progressbar.setVisibility(View.VISIBLE);
                    }
                    ((CommonHtmlContainerActivity) weakRefCtx.get()).progressbar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Example: the stack [A, B, C] becomes [A, B] and B is reloaded through loadUrl, not
     * pushAndLoad, so the stack is not changed again; with one entry or none, the default back
     * closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (stack.size() > 1) {
            stack.pop();
            String pre = stack.peek();
            loadUrl(pre, new WeakReference<CommonHtmlContainerActivity>(this).get(), wvContainer);
        } else {
            super.onBackPressed();
        }
    }

    private void showCloseConfirmDialog() {
    }

    /**
     * titleBar and btnRight must be looked up before initWebview, which hands them to the
     * androidApp bridge; titleBar and progressbar are not checked for null.
     */
    protected void initViews() {
        btnRight = (Button) findViewById(R.id.btn_right);
        if (btnRight != null) {
            btnRight.setOnClickListener(this);
        }
        wvContainer = (WebView) findViewById(R.id.plugin_web);
        titleBar = (RelativeLayout) findViewById(R.id.header_layout);
        progressbar = (ProgressBar) findViewById(R.id.progress_horizontal);
        titleBar.setVisibility(VisibleFlg ? View.VISIBLE : View.GONE);
        initWebview(wvContainer, true);
    }

    protected void beginLoadUrl() {
        // Pushes the intent's plugin_url as the first stack entry and loads it.
        pushAndLoad(url, new WeakReference<CommonHtmlContainerActivity>(this).get(), stack, wvContainer);
    }

    // Drops the history from the first earlier visit of url onward, then pushes url and loads it
    private static void pushAndLoad(String url, CommonHtmlContainerActivity commonHtmlContainerActivity,
                                    Stack<String> stack, WebView wvContainer) {
        if (stack.isEmpty()) {
            stack.push(url);
        } else {
            // URLs are compared with Utils.myEqual. Example: [A, B, C] with B gives [A, B]; [A, B,
            // C] with D gives [A, B, C, D]. The stack is updated even when the activity is null
            // and nothing loads.
            String[] arr = stack.toArray(new String[] {});
            stack.clear();
            int i = 0;
            while (i < arr.length && !Utils.myEqual(arr[i], url)) {
                stack.push(arr[i]);
                i++;
            }
            stack.push(url);
        }

        if (commonHtmlContainerActivity != null) {
            loadUrl(url, commonHtmlContainerActivity, wvContainer);
        }
    }

    /**
     * A header map is always passed; it is empty for a null URL or a URL outside
     * HttpConstant.SERVER.
     */
    private static void loadUrl(String url, CommonHtmlContainerActivity commonHtmlContainerActivity, WebView wvContainer) {
        // The token and user id go to the app's own server alone
        wvContainer.loadUrl(url, url != null && url.startsWith(HttpConstant.SERVER)
                ? makeHeader(commonHtmlContainerActivity) : new HashMap<String, String>());
    }

    /**
     * Example: an empty ZTC_USER_ID and APP_USER_ID "42" give userId "42"; a non-empty ZTC_USER_ID
     * is used as it is. Each read builds a new AccountMgr.
     */
    private static Map<String, String> makeHeader(CommonHtmlContainerActivity commonHtmlContainerActivity) {
        Map<String, String> header = new HashMap<String, String>();
        String userId = new AccountMgr(commonHtmlContainerActivity).getVal(UniqueKey.ZTC_USER_ID, "").equals("")
                ? new AccountMgr(commonHtmlContainerActivity).getVal(UniqueKey.APP_USER_ID, "")
                : new AccountMgr(commonHtmlContainerActivity).getVal(UniqueKey.ZTC_USER_ID, "");
        header.put("token", new AccountMgr(commonHtmlContainerActivity).getVal(UniqueKey.TOKEN));
        header.put("userId", userId);
        return header;
    }

    /**
     * Enables JavaScript and DOM storage, then registers the two bridges and the two clients last.
     */
    protected void initWebview(WebView wv, boolean haveButtonClose) {
        mWebView = wv;
        if (mWebView != null) {
            mWebViewFullScreen = haveButtonClose;

            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowFileAccess(true); // 设置可以访问文件
            settings.setDomStorageEnabled(true);// 开启DomStorage缓存
            // 1024 * 1024 * 8 = 8,388,608 bytes, in the app's private "cache" directory; with
            // LOAD_NO_CACHE, loads go to the network and do not use cached copies.
            settings.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓存大小
            String appCacheDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
            settings.setAppCachePath(appCacheDir);
            settings.setAllowFileAccess(true);// 设置允许访问文件数据
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            Utils.removeUnsafeInterface(mWebView);
            // Lets page scripts call this activity's annotated methods: callAppFunc, setTitle and
            // storageInfoFunc.
            mWebView.addJavascriptInterface(this, "WebviewContainer");
            mWebView.addJavascriptInterface(new AndroidApp(titleBar, this, mWebView, mTitleTextView, back,btnRight), "androidApp");// 添加接口
            mWebView.setWebChromeClient(new MyWebChromeClient(this));
            mWebView.setWebViewClient(new MyWebViewClient(this));
        }
    }



    /**
     * iv_refresh must exist in the layout, because it is not checked for null.
     */
    protected void initTitleOfActionBar(String title) {
        mTitleTextView = (TextView) findViewById(R.id.title);
        back = ((ImageView) findViewById(R.id.back));
        iv_refresh = ((ImageView) findViewById(R.id.iv_refresh));
        iv_refresh.setOnClickListener(this);
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    /**
     * Has an effect only if called before initViews reads the flag.
     */
    public void setTitleVisible(boolean flg) {
        this.VisibleFlg = flg;
    }

    public static void onLoad() {
    }

    private void setBtnRightText() {
    }

    @JavascriptInterface
    public void callAppFunc(String protocolStr) {
        Log.d(TAG, "callAppFunc(" + protocolStr + ")");
        final JsParam param = JSON.parseObject(protocolStr, JsParam.class);
        jsParam = param;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Clears the title and the right button first, so each call replaces the previous
                // page's settings instead of merging with them.
                mTitleTextView.setText("");
                btnRight.setVisibility(View.INVISIBLE);
                btnRight.setText("");
                btnRight.setBackgroundResource(0);
                if (!TextUtils.isEmpty(param.jump)) {
                    // "finish" closes the activity; showBar is still applied below.
                    if (param.jump.equals("finish")) {
                        finish();
                    }
                } else if (btnRight != null) {
                    if (!TextUtils.isEmpty(param.title)) {
                        mTitleTextView.setText(param.title);
                    }
                    // Text takes precedence over img. img is looked up as a drawable name in this
                    // package; an unknown name gives id 0, and setBackgroundResource(0) clears the
                    // background.
                    if (param.rightBtn != null && !TextUtils.isEmpty(param.rightBtn.text)) {
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setText(param.rightBtn.text);
                    } else if (param.rightBtn != null && !TextUtils.isEmpty(param.rightBtn.img)) {
                        btnRight.setVisibility(View.VISIBLE);
                        int resID = getResources().getIdentifier(param.rightBtn.img, "drawable", getPackageName());// 获得图片资源的id
                        btnRight.setBackgroundResource(resID);
                    }
                }
                if (param.showBar) {
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void setTitle(String title) {
        Log.i("TAG", "title==" + title);
    }

    @JavascriptInterface
    public void storageInfoFunc(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.has("pointId") && jsonObject.has("waybillId")) {
                String pointId = jsonObject.getString("pointId");
                String waybillId = jsonObject.getString("waybillId");
                StorageFeeModule module = new StorageFeeModule(this);
                module.showStorageFeeDialog(pointId, waybillId);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
