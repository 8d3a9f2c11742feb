/*
 * Hosts an H5 page in a WebView and keeps its own history of visited URLs on a stack. Subclasses
 * supply the start URL and title; onResume loads that URL only while the stack is empty and
 * otherwise reloads the page on screen. Clicked links, the right button's url and the start URL
 * all pass through pushAndLoad, which trims the stack back to any earlier copy of the URL before
 * pushing it. loadUrl adds token and userId headers only for URLs on the start URL's host. Page
 * script calls callAppFunc through the "WebviewContainer" bridge to set the title, the right
 * button and navigation jumps.
 */
package com.talnenix.kxtxmember.driver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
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
import com.talnenix.kxtxmember.base.RootFragment;
import com.talnenix.kxtxmember.chezhu.CommentDetail;
import com.talnenix.kxtxmember.clz.JsParam;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 适用于承载H5模板的fragment
 * <pre>
 * 1、提供模板处理的回调入口
 * 	    2、实现模板的核心功能：接收js指令，通过约定的协议进行相应的处理
 */
public abstract class WebFragment extends RootFragment implements View.OnClickListener{

    /**
     * Log tag taken from CommonHtmlContainerActivity, so log lines from this fragment appear under
     * that class's name.
     */
    private static final String TAG = CommonHtmlContainerActivity.class.getSimpleName();

    private ImageView btnLeft;
    private Button btnRight;
    private String btnRightUrl;
    private TextView mTitleTextView;

    private RelativeLayout titleBar;


    private WebView wvContainer;
    /**
     * Last parameters the page sent through callAppFunc; a right-button click reads its rightBtn.
     */
    private JsParam jsParam;
    private AccountMgr account;

    /**
     * Load timeout in milliseconds: 30 * 1000 = 30000, so a timeout is reported 30 seconds after
     * onPageStarted.
     */
    private long timeout = 30*1000;
    private final int HANDLER_LOAD_OK = 0;
    private final int HANDLER_LOAD_TIMEOUT = 1;
    /**
     * Set true by a finished load, an error or a timeout; the timer task reports a timeout only
     * while it is still false. It is written from both the WebView callbacks and the Timer thread.
     */
    private boolean bFinish = false;
    /**
     * Set by onReceivedError so that onPageFinished does not reveal the WebView; the handler
     * clears it when a timeout message arrives.
     */
    private boolean mIsError = false;

    private ProgressBar progressbar;

    private Timer timer;// 判断web页面是否加载完成
    private String name;
    private String url;


    private  ImageView iv_refresh;

    protected abstract String getUrl();

    protected abstract String getTitle();

    private String closeDlgTitle;
    private String closeDlgContent;
    private int flagNeedDlg;

    private boolean mWebViewFullScreen = true;
    /**
     * URLs loaded in this fragment, newest on top; the back button pops it, and its size decides
     * whether the back arrow is shown.
     */
    private Stack<String> stack = new Stack<String>();

    private long resumeCounter = 0L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before onCreateView so that header building and the login redirect can read and
        // edit stored account values.
        account = new AccountMgr(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only bound here; nothing is loaded until onResume.
        View view = inflater.inflate(R.layout.driver_task_history_h5, container, false);
        initTitleOfActionBar(view, name);
        initBtns(view);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume finds the stack empty, reads the subclass URL and title, and loads and
        // pushes that URL. Later resumes reload whatever page the WebView holds and keep the
        // history as it is.
        if(stack.isEmpty()){
            url = getUrl();
            name = getTitle();
            beginLoadUrl();
        }else{
            wvContainer.reload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back works only with two or more entries. Example: [A, B] pops B and loads A,
                // leaving [A]; with a single entry nothing happens. loadUrl is used instead of
                // pushAndLoad because A is already on the stack.
                if(stack.size() > 1){
                    stack.pop();
                    String preUrl = stack.peek();
                    loadUrl(preUrl);
                }
                break;
            case R.id.btn_right:
                if (jsParam == null || jsParam.rightBtn == null)
                    return; // 说明js端没有传递参数
                // A non-empty jump takes priority over url and js. Only "doEvaluate" is acted on:
                // jump_params is parsed into a RateParam, and CommentDetail opens with the current
                // user as rater. Any other jump value does nothing and returns.
                if (!TextUtils.isEmpty(jsParam.rightBtn.jump) ) {
                    if (jsParam.rightBtn.jump.equals("doEvaluate")) {
                        JsParam.RateParam obj = JSON.parseObject(
                                jsParam.rightBtn.jump_params, JsParam.RateParam.class);
                        Intent i = new Intent();
                        i.setClass(getActivity(), CommentDetail.class);
                        i.putExtra("RATERID", account.getVal(UniqueKey.APP_USER_ID));
                        i.putExtra("RATEDID", obj.ratedId);
                        i.putExtra("TASKNO", obj.businessId);
                        startActivity(i);
                    }
                    return;// 表示需要跳转
                }
                // url is preferred over js. The url goes onto the history stack, while js runs in
                // the current page through a javascript: URL.
                if (!TextUtils.isEmpty(jsParam.rightBtn.url)) {
                    pushAndLoad(jsParam.rightBtn.url);
                } else if (!TextUtils.isEmpty(jsParam.rightBtn.js)) {

                    wvContainer.loadUrl("javascript:" + jsParam.rightBtn.js);
                }
                break;
            case R.id.iv_refresh:
                wvContainer.reload();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showCloseConfirmDialog() {
    }

    private void initViews(View root) {
        wvContainer = (WebView) root.findViewById(R.id.plugin_web);
        titleBar = (RelativeLayout)root.findViewById(R.id.header_layout);
        this.initWebview(wvContainer, true);
        progressbar = (ProgressBar) root.findViewById(R.id.progress_horizontal);
    }

    protected void beginLoadUrl() {
        // Entry point for loading the start URL; it is protected so subclasses can change how
        // loading begins.
        pushAndLoad(url);
    }

    /**
     * @param wv
     * @param fullScreen 影响下级页面是否全屏
     */
    protected void initWebview(WebView wv, boolean fullScreen) {
        final WebView mWebView = wv;
        if (mWebView == null)
            return;
        mWebViewFullScreen = fullScreen;
        final WebSettings setting = wv.getSettings();
        // JavaScript must be enabled for the page to reach callAppFunc through the bridge.
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(true);
        setting.setDomStorageEnabled(true);

        // The app cache is capped at 8 * 1024 * 1024 = 8388608 bytes in the app's private "cache"
        // directory, while LOAD_NO_CACHE makes page loads skip the HTTP cache.
        setting.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getActivity().getApplicationContext().getDir("cache", 0).getPath();
        setting.setAppCachePath(appCachePath);
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Utils.removeUnsafeInterface runs first. This fragment is then exposed to page script as
        // WebviewContainer, and on API 17 and later only its @JavascriptInterface methods, such as
        // callAppFunc, can be called.
        Utils.removeUnsafeInterface(mWebView);
        mWebView.addJavascriptInterface(this, "WebviewContainer");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // An alert becomes a long Toast and is confirmed at once, so page script continues
                // without a blocking dialog.
                Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                // OK confirms, while Cancel or backing out of the dialog cancels, so every way of
                // closing it answers the pending JsResult. Returning true makes the WebView wait
                // for that answer.
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears for any lower value, so a new load after a
                // finished one shows it again.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link to the login path removes the stored password and user id, then starts
                // LoginActivity2 in a new task that replaces the current one.
                if (url.contains("/webapp/account/api/oper/login")) {
                    account
                            .getEditor()
                            .remove(UniqueKey.APP_PWD.toString())
                            .remove(UniqueKey.APP_USER_ID.toString())
                            .commit();
                    Intent i = new Intent(getActivity(), LoginActivity2.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else if (url.startsWith("tel:")) {
                    String telNoStr = url.replace("//", "");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telNoStr));
                    startActivity(intent);
                } else {
                    // Every other link goes onto the history stack. Returning true stops the
                    // WebView from loading the link itself, because pushAndLoad has already
                    // started the load, with headers when the host matches.
                    pushAndLoad(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "onPageFinished");

                super.onPageFinished(view, url);
                // Marking the load done keeps the pending timer task from posting a timeout.
                // HANDLER_LOAD_OK then makes the handler call onLoad.
                bFinish = true;
                updateUIHandler.obtainMessage(HANDLER_LOAD_OK).sendToTarget();

                // After an error, the WebView's visibility is left unchanged.
                if (!mIsError) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG, "onPageStarted");

                // Each page start replaces the previous timer, so only the latest load can time
                // out. The task cancels its own timer on its first run, so the repeat period never
                // fires a second time.
                bFinish = false;
                if (timer != null) {
                    timer.cancel();
                }
                final Timer t = new Timer();
                timer = t;
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        // This runs on the Timer thread; posting through updateUIHandler moves the
                        // result onto the handler's thread.
                        if (bFinish == false) {
                            bFinish = true;
                            updateUIHandler.obtainMessage(HANDLER_LOAD_TIMEOUT).sendToTarget();
                        }
                    }
                };
                t.schedule(tt, timeout, timeout);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Setting bFinish keeps the timer from posting a second timeout for the same load.
                bFinish = true;
                Log.d(TAG, "onReceivedError:" + errorCode + " " + description);
                mIsError = true;
                updateUIHandler.obtainMessage(HANDLER_LOAD_TIMEOUT).sendToTarget();
            }
        });

    }
    protected void initTitleOfActionBar(View root, String title) {

        // Only the title view and the refresh icon are bound; the title argument is not used, and
        // the text is set later by callAppFunc.
        mTitleTextView = (TextView) root.findViewById(R.id.title);

        iv_refresh = (ImageView) root.findViewById(R.id.iv_refresh);
        iv_refresh.setVisibility(View.VISIBLE);
        iv_refresh.setOnClickListener(this);
    }

    /**
     * Page script calls this with a JSON string, which is parsed into JsParam and stored for the
     * right button. All view changes are posted to the UI thread: a "finish" jump closes the host
     * activity, and "doTask" starts MainDriverActivity in a new task. The title bar is then
     * rebuilt from the same parameters.
     */
    @JavascriptInterface
    public void callAppFunc(String protocolStr) {
        Log.d(TAG, "callAppFunc(" + protocolStr + ")");
        final JsParam p = JSON.parseObject(protocolStr, JsParam.class);
        jsParam = p;

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(p.jump)) {

                    if (p.jump.equals("finish")) {

                        getActivity().finish();
                    } else if (p.jump.equals("doTask")) {

                        Intent i = new Intent(getActivity(), MainDriverActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                }

                mTitleTextView.setText("");
                // The back arrow appears only when there is an earlier page to return to, that is,
                // when the stack holds two or more entries.
                btnLeft.setVisibility(stack.size() > 1 ? View.VISIBLE : View.INVISIBLE);

                btnRight.setVisibility(View.INVISIBLE);
                btnRight.setText("");
                // The right button is reset first, so a message without rightBtn leaves it hidden
                // and blank. Text wins over img when both are given.
                btnRight.setBackgroundResource(0);

                if (btnRight != null) {
                    if (!TextUtils.isEmpty(p.title)) {
                        mTitleTextView.setText(p.title);
                    }
                    if (p.rightBtn != null && !TextUtils.isEmpty(p.rightBtn.text)) {
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setText(p.rightBtn.text);
                    } else if (p.rightBtn != null && !TextUtils.isEmpty(p.rightBtn.img)) {
                        btnRight.setVisibility(View.VISIBLE);
                        // img is looked up by name among the app's drawables; getIdentifier
                        // returns 0 when no such name exists, and a background resource of 0
                        // clears the background.
                        int resID = getResources().getIdentifier(p.rightBtn.img, "drawable",
                                getActivity().getPackageName());
                        btnRight.setBackgroundResource(resID);
                    }
                }
                // The whole title bar is shown only when the page sets showBar.
                if (p.showBar)
                {
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * btnRight is looked up only when the back view exists. Both buttons get this fragment as
     * click listener, and the back arrow starts hidden until callAppFunc shows it.
     */
    protected void initBtns(View root) {

        btnLeft = (ImageView) root.findViewById(R.id.back);
        if (btnLeft != null) {
            btnLeft.setVisibility(View.INVISIBLE);
            btnLeft.setOnClickListener(this);
            btnRight = (Button) root.findViewById(R.id.btn_right);

            if (btnRight != null) {
                btnRight.setOnClickListener(this);
            }
        }

    }

    /**
     * Hook the handler calls after each finished page; it is empty here so subclasses can override
     * it.
     */
    public void onLoad() {
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, normally
     * the main thread, so onLoad and the timeout handling run there.
     */
    private Handler updateUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOAD_OK:
                    onLoad();
                    break;

                case HANDLER_LOAD_TIMEOUT:
                    // Timeouts and errors both arrive here and only clear mIsError, so the next
                    // onPageFinished can show the WebView again.
                    mIsError = false;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Sent only to same-host URLs. userId is ZTC_USER_ID when that is stored and non-empty,
     * otherwise APP_USER_ID, otherwise an empty string; token is read without a default.
     */
    private Map<String, String> makeHeader() {
        Map<String, String> header = new HashMap<String, String>();
        // 加载H5的时候将UserId传给H5
        String userId = account.getVal(UniqueKey.ZTC_USER_ID, "").equals("") ? account.getVal(UniqueKey.APP_USER_ID, "") : account.getVal(UniqueKey.ZTC_USER_ID,
                "");
        header.put("token", account.getVal(UniqueKey.TOKEN));
        header.put("userId", userId);
        return header;
    }

    /**
     * If url is already on the stack, its first copy and everything above it are dropped before it
     * is pushed again, so it appears only once. Example: [A, B, C] with B gives [A, B]; with D it
     * gives [A, B, C, D].
     */
    private void pushAndLoad(String url){
        if(stack.isEmpty()){
            stack.push(url);
        }else{
            //if exist,then clear to the target element
            String[] arr = stack.toArray(new String[]{});
            stack.clear();
            for(int i = 0; i<arr.length;i++){
                if(!Utils.myEqual(arr[i], url)){
                    stack.push(arr[i]);
                }else{
                    break;
                }
            }
            stack.push(url);
        }
        loadUrl(url);
    }

    private void loadUrl(String url){
        // The host is compared with the start URL's host, ignoring case; other hosts get a plain
        // load without the token and user id.
        if (isSameHost(url, this.url)) {
            wvContainer.loadUrl(url, makeHeader());
        } else {
            wvContainer.loadUrl(url);
        }
    }

    /**
     * Returns false when either URL is null or the base has no host, for example a relative or
     * tel: URL.
     */
    private boolean isSameHost(String target, String base) {
        if (target == null || base == null) {
            return false;
        }
        String baseHost = Uri.parse(base).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(Uri.parse(target).getHost());
    }
}
