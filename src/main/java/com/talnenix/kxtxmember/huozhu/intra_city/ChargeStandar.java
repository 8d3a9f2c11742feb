/*
 * Shows the freight fee standard for one city as a web page. setup reads cityName and cityCode
 * from the intent, puts the name on the inherited right title button and loads the server page for
 * that code. That load depends on findViews having already assigned webView and run initWebview.
 * In initWebview the WebView gets JavaScript, DOM storage and a no-cache load mode. A JavaScript
 * alert becomes a toast, a confirm becomes a native dialog, and the progress bar follows page
 * loading.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;

import java.util.HashMap;
import java.util.Map;

public class ChargeStandar extends ActivityWithTitleBar {
    private static final String TAG = ChargeStandar.class.getSimpleName();
    private String TITLENAME = "收费标准";
    private Button btnRigh;
    private AccountMgr account;
    ProgressBar progress ;
    WebView webView ;
    private  static int GETCITYCODE = 0X123;


    @Override
    protected void setup(){
        super.setup();
        account = new AccountMgr(this);
        String cityNameBefore  = getIntent().getStringExtra("cityName");
        String cityCodeBefore  = getIntent().getStringExtra("cityCode");
        // btnRight is the title-bar button inherited from the base class; the city name from the
        // extras becomes its label.
        btnRight.setText(cityNameBefore);
        load(cityCodeBefore);
    }

    private void load(String cityCode){
        String url ="";
        // The code is appended without encoding; a missing extra produces the text "cityCode=null"
        // in the URL.
        url  = new HttpConstant().getAppNewSvrAddr()+"orderSameCity/frightStandard?cityCode="+cityCode;
        loadUrl(url);
    }
    @Override
    protected void findViews(){
        super.findViews();
        btnRigh = (Button) findViewById(R.id.btn_right);
        btnRigh.setVisibility(View.VISIBLE);
        // Right-aligns the label; setPadding takes pixels, so the 25 px right gap is not scaled by
        // screen density.
        btnRigh.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
        btnRigh.setPadding(0,0,25,0);
        webView = (WebView)findViewById(R.id.webview);
        progress = (ProgressBar)findViewById(R.id.progress);
        initWebview();
    }
    @Override
    protected void showBtnRight() {
        super.showBtnRight();
    }

    @Override
    protected String getBtnRightText() {
        // Returns an empty label, because setup later sets the city name on the button.
        return "";
    }

    @Override
    protected void onBtnRightClick(View v) {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chargestandar;
    }

    @Override
    protected String getTitleText() {
        return TITLENAME;
    }




    /***页面需要的逻辑和方法*/
    protected void initWebview() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持js.
        // 通过JS打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许访问文件--从本地加载文件
        settings.setAllowFileAccess(true);
        // Enables localStorage and sessionStorage for the page's scripts.
        settings.setDomStorageEnabled(true);
        // 设置缓存机制
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        // 获取程序保存缓存文件的路径
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE fetches every resource from the network, so changed fees show on each
        // visit.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        Utils.removeUnsafeInterface(webView);

        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            /* Js的alert以Toast显示 */
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                // Confirming at once lets the page's alert() call return; returning true tells the
                // WebView the dialog was handled here.
                result.confirm();
                return true;
            }

            public boolean onJsConfirm(WebView view, String url,
                                       String message, final JsResult result) {
                // Each exit from the dialog (OK, Cancel or back) resolves result, so the page's
                // confirm() call never stays blocked.
                new AlertDialog.Builder(ChargeStandar.this)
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

            // 当进度改变时更新进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 如果进度为100，则隐藏进度条
                if (newProgress == 100) {
                    // At 100 the load is finished and the bar is hidden.
                    progress.setVisibility(View.GONE);
                } else {
                    // 如果没有显示进度条，则显示进度条
                    if (progress.getVisibility() == View.GONE) {
                        // A new load after a finished one makes the bar visible again before it is
                        // updated.
                        progress.setVisibility(View.VISIBLE);
                    }
                    // 更新进度
                    progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void loadUrl(String syUrl){
        webView.loadUrl(syUrl);
    }

    /**
     * Builds token and userId headers. The ZTC user id is used when it is non-empty, and otherwise
     * the app user id; for example an empty ZTC id and an app id "u1" give userId "u1".
     */
    private Map<String, String> makeHeader() {
        Map<String, String> headers = new HashMap<String, String>();
        String appUserId = account.getVal(UniqueKey.ZTC_USER_ID, "").equals("")?account.getVal(UniqueKey.APP_USER_ID, ""):account.getVal(UniqueKey.ZTC_USER_ID, "");
        headers.put("token", account.getVal(UniqueKey.TOKEN));
        headers.put("userId", appUserId);
        return headers;
    }

}
