/*
 * Hosts a WebView that opens the "url" extra, keeps its own back history of visited URLs and
 * tracks each page load with a timeout. onCreate reads the url and name extras, registers with
 * ManagerActivity, sets up the title bar and WebView, then loads the first URL through
 * pushAndLoad. The WebViewClient sends every link through pushAndLoad except the server login page
 * and tel: links, so the stack holds the history that onBackPressed walks. The page start, finish
 * and error callbacks share bFinish, mIsError and timer with a main-thread Handler. While the
 * screen is resumed, a local COM_SCAN_SIGN broadcast can open Money_Result.
 */
package com.talnenix.kxtxmember.chezhu;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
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

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.clz.JsParam;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.Money_Result;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.ManagerActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ClassName:HtmlToQRCodeActivity
 *
 * @Description: WebView基类(车主端)
 */
public class HtmlToQRCodeActivity extends RootActivity implements View.OnClickListener {
    public static final String TAG = HtmlToQRCodeActivity.class.getSimpleName();
    public static final String COM_SCAN_SIGN = "COM_SAN_SIGN";//加入车队签到通知页
    protected String url;//加载的url
    protected TextView mTitleTextView;
    protected RelativeLayout titleBar;       //标题栏
    protected Button btnRight;              //头部右侧按钮

    //标题bar左侧按钮
    private ImageView btnLeft;

    private String name;
    private WebView wvContainer;             //WebView容器
    private AccountMgr account;
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager lbm;
    private Timer timer;

    public static final String HEADER = "header";
    public static final String BODY = "body";

    /**
     * Milliseconds allowed between onPageStarted and the end of a load before the timer posts
     * HANDLER_LOAD_TIMEOUT; 30000 is 30 seconds.
     */
    private long timeout = 30000;
    private JsParam jsParam;
    private final int HANDLER_LOAD_OK = 0;
    private final int HANDLER_LOAD_TIMEOUT = 1;

    /**
     * Set false at page start and true on finish, error or timeout; the timer task posts its
     * timeout only while it is still false.
     */
    private boolean bFinish = false;
    /**
     * Set by onReceivedError; onPageFinished makes the WebView visible only while it is false.
     */
    private boolean mIsError = false; //载入错误
    /**
     * Visited URLs with the first page at the bottom; pushAndLoad drops any earlier copy of a URL
     * and everything above it, so no URL appears twice.
     */
    private Stack<String> stack = new Stack<String>();

    /**
     * Built on the main thread, so messages posted from the timer thread are handled on the UI
     * thread.
     */
    private Handler updateUIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOAD_OK:
                    // onLoad is an empty hook here that runs after each finished page.
                    onLoad();
                    break;

                case HANDLER_LOAD_TIMEOUT:
                    // Both the timeout and onReceivedError post this message, so mIsError is false
                    // again once it is handled.
                    mIsError = false;
                    break;
                default:
                    break;
            }
        }

    };
    private ImageView iv_refresh;
    private ProgressBar progressbar;
    private String closeDlgTitle;
    private String closeDlgContent;
    private int flagNeedDlg;
    private int buttonType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.plugin_html_container);
        account = new AccountMgr(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("url")) {
                url = bundle.getString("url");
            }
            if (bundle.containsKey("name")) {
                name = bundle.getString("name");
            }
        }

        ManagerActivity.getInstance().addActivity(this);
        initTitleOfActionBar(name);
        initViews();
        // beginLoadUrl must follow initViews, because loadUrl uses the wvContainer that initViews
        // finds.
        beginLoadUrl();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_refresh:
                // Reloads the page that is showing without changing the stack.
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

    protected void initViews() {
        wvContainer = (WebView) findViewById(R.id.plugin_web);
        titleBar = (RelativeLayout) findViewById(R.id.header_layout);
        initWebview(wvContainer, true);
        progressbar = (ProgressBar) findViewById(R.id.progress_horizontal);
    }


    protected void beginLoadUrl() {
        pushAndLoad(url);
    }


    /**
     * 自定义控制webview
     *
     * @param wv
     * @param fullScreen
     */
    protected void initWebview(final WebView wv, final boolean fullScreen) {
        WebView mWebView = wv;
        if (mWebView != null) {
            final WebView finalMWebView = mWebView;
            mWebViewFullScreen = fullScreen;
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            // 是否允许JS自动打开窗口
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // 是否允许通过file:url拉去内容,默认允许
            settings.setAllowFileAccess(true);

            settings.setDomStorageEnabled(true);
            settings.setAppCacheMaxSize(1024 * 1024 * 8);//浏览器cache大小为8M
            String appCachePath = getApplicationContext().getDir("cache",
                    Context.MODE_PRIVATE).getPath();
            settings.setAppCachePath(appCachePath);//设置cache路径
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
            Utils.removeUnsafeInterface(mWebView);
            mWebView.setWebChromeClient(new WebChromeClient() {
                // Page alerts become long toasts and are confirmed at once; page confirms ask
                // the user in a dialog.
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    Toast.makeText(HtmlToQRCodeActivity.this.getApplicationContext(),
                            message, Toast.LENGTH_LONG).show();
                    result.confirm();
                    return true;
                }

                // Page confirms open a dialog: OK confirms, while Cancel or dismissing the dialog
                // cancels, so every way out of it settles the JsResult.
                public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                    new AlertDialog.Builder(HtmlToQRCodeActivity.this)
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
                    return true;
                }

                public void onProgressChanged(WebView view, int newProgress) {
                    // The bar hides at 100 and reappears for any lower value, so a new load after
                    // a finished one shows it again.
                    if (newProgress == 100) {
                        // 网页加载完成
                        progressbar.setVisibility(View.GONE);
                    } else {
                        // 加载中
                        if (progressbar.getVisibility() == View.GONE)
                            progressbar.setVisibility(View.VISIBLE);
                        progressbar.setProgress(newProgress);

                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    // On the server login path, the stored password and user id are removed and
                    // LoginActivity2 starts in a new task that replaces the old one; the login
                    // page itself is not loaded in this WebView.
                    if (url.contains("/webapp/account/api/oper/login")) { //到了登录页面
                        account.getEditor().remove(UniqueKey.APP_PWD.toString()).
                                remove(UniqueKey.APP_USER_ID.toString()).
                                commit();
                        Intent i = new Intent(HtmlToQRCodeActivity.this, LoginActivity2.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        HtmlToQRCodeActivity.this.startActivity(i);

                    } else if (url.startsWith("tel:")) {
                        url = url.replace("//", "");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        // Every branch returns true, so the WebView never navigates by itself;
                        // other links are recorded on the stack and loaded by pushAndLoad.
                        pushAndLoad(url);
                    }
                    return true;
                }

                public void onPageFinished(WebView view, String url) {
                    Log.d(TAG, "onPageFinished");
                    super.onPageFinished(view, url);

                    // Setting this first keeps a pending timer task from also posting a timeout
                    // for this load.
                    bFinish = true;
                    updateUIHandler.obtainMessage(HANDLER_LOAD_OK).sendToTarget();
                    if (!mIsError) {
                        finalMWebView.setVisibility(View.VISIBLE);
                    }
                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Log.d(TAG, "onPageStarted");
                    // Each page start cancels the previous Timer and makes a new one. Its task
                    // cancels the timer on the first run, so it fires once after timeout, and
                    // posts only while bFinish is false.
                    if (timer != null) {
                        // Cancelling the previous timer keeps only one timeout running, for the
                        // most recent page start.
                        timer.cancel();
                    }
                    bFinish = false;
                    timer = new Timer();
                    TimerTask tt = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            if (!bFinish) {
                                bFinish = true;
                                updateUIHandler.obtainMessage(HANDLER_LOAD_TIMEOUT).sendToTarget();
                            }
                        }
                    };
                    timer.schedule(tt, timeout, timeout);

                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {

                    // Marking the load finished stops the timer from posting a second timeout for
                    // this load.
                    bFinish = true;
                    Log.d(TAG, "onReceivedError:" + errorCode + " " + description);
                    mIsError = true;
                    // Posting the timeout message is what clears mIsError again.
                    updateUIHandler.obtainMessage(HANDLER_LOAD_TIMEOUT).sendToTarget();
                }

            });
        }
    }


    /**
     * 加载设置启动标题名
     *
     * @param title 标题栏文字
     */
    protected void initTitleOfActionBar(String title) {
        mTitleTextView = (TextView) findViewById(R.id.title);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }

    }


    public void onLoad() {

    }

    /**
     * 设置标题右边的字
     */
    private void setBtnRightText() {
    }

    @Override
    public void onBackPressed() {

        // The result is RESULT_OK whether back moves within the web history or closes the screen.
        setResult(RESULT_OK); //返回数据

        // With history [A, B, C], back pops C and loads B without pushing it again. With one entry
        // left, the activity closes normally.
        if (stack.size() > 1) {
            stack.pop();
            String pre = stack.peek();
            loadUrl(pre);
        } else {
            super.onBackPressed();    //正常退出
        }
    }

    /**
     * Rebuilds the stack up to the first entry equal to url, then pushes url. For example, [A, B,
     * C] with B becomes [A, B], and [A, B, C] with D becomes [A, B, C, D]. The page is loaded in
     * every case.
     */
    private void pushAndLoad(String url) {
        if (stack.isEmpty()) {
            stack.push(url);
        } else {
            String[] arr = stack.toArray(new String[0]);
            stack.clear();
            for (int i = 0; i < arr.length; i++) {
                if (Utils.myEqual(arr[i], url)) {
                    break;
                } else {
                    stack.push(arr[i]);
                }
            }
            stack.push(url);
        }
        loadUrl(url);
    }

    private Map<String, String> makeHeader() {
        Map<String, String> header = new HashMap<String, String>();
        String userId = null;
        if (account.getVal(UniqueKey.ZTC_USER_ID, "").equals("")) {
            userId = account.getVal(UniqueKey.APP_USER_ID, "");
        } else {
            userId = account.getVal(UniqueKey.ZTC_USER_ID, "");
        }
        header.put("token", account.getVal(UniqueKey.TOKEN));
        header.put("userId", userId);
        return header;
    }


    private void loadUrl(String url) {
        wvContainer.loadUrl(url);
    }

    private boolean mWebViewFullScreen = true;

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is registered on each resume and removed in onPause, so broadcasts are
        // handled only while this screen is in front.
        registerMyReceiver();
    }

    private void registerMyReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This checks the url field set in onCreate, not the page now shown. On a match,
                // MONEY_COUNT and ORDER_NO are copied to Money_Result and this screen closes.
                if (url.contains("wallet/wx/1/scanpay")){

                    Intent intents=new Intent();
                    intents.putExtra("MONEY_COUNT",intent.getExtras().getString("MONEY_COUNT"));
                    intents.putExtra("ORDER_NO",intent.getExtras().getString("ORDER_NO"));
                    intents.setClass(context, Money_Result.class);
                    startActivity(intents);
                    finish();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(COM_SCAN_SIGN);
        lbm = LocalBroadcastManager.getInstance(this);
        lbm.registerReceiver(broadcastReceiver, intentFilter);
    }


    @Override
    protected void onPause() {
        super.onPause();
        unRegisterMyReceiver();
    }

    private void unRegisterMyReceiver() {
        // Removes the receiver that the most recent onResume registered.
        lbm.unregisterReceiver(broadcastReceiver);
    }
}
