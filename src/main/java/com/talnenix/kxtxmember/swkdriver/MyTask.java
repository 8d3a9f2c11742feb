/*
 * An activity that hosts two swipeable task tabs (task center and history) and adds a location bar
 * and a freight button on top of the inherited tab host. The location bar requests a position on
 * creation and on each refresh tap, and onLocationGet writes the city and district into txt_loc
 * and stops the spinner. The freight button sends users who are not logged in to login, opens the
 * freight screen when the account holds right F3001, and otherwise calls reviewAuthInfo.
 * reviewAuthInfo posts the encrypted user id and routes by the decrypted review result. onDestroy
 * clears pending delayed requests and stops the location helper.
 */
package com.talnenix.kxtxmember.swkdriver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.DriverAuthActivity;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.ui.pay.MyFreight;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.MapUtil;
import com.talnenix.kxtxmember.v2.fragment.MainPage_Jiehuo_Fragment;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 我的任务
 */

public class MyTask extends FragHostSwipe implements OnLocationGetListener{
    /**
     * 下载的ID
     */
    private long downloadReference;

    /**
     * One helper serves both the first request in onCreate and every refresh, and it is stopped in
     * onDestroy.
     */
    private LocationHelper locationHelper = new LocationHelper();

    protected ImageView img_loc_refresh;
    protected TextView txt_loc;
    private Dialog dialog_gps;
    private Dialog dialog_intro;
    BroadcastReceiver receiver;
    LinearLayout notification_bar;

    /**
     * Progress dialog for the review request; it is dismissed on success, on HTTP failure and on a
     * parse error.
     */
    private CustomProgressDialog longDlg;
    /**
     * Holds the most recent delayed location request; each refresh tap replaces it with a new
     * runnable.
     */
    private Runnable Dialog_runnable;
    /**
     * Created with the activity, so posted runnables run on its thread; onDestroy empties its
     * queue so no request fires after destruction.
     */
    private Handler Dialog_handler = new Handler();
    protected LinearLayout linear_loc_refresh;
    private Dialog dialog_register;
    Button btn_close;

    /**
     * Indexes a fixed two-element array, so n must be 0 or 1 or an ArrayIndexOutOfBoundsException
     * is thrown.
     */
    @Override protected String getTitleText(int n) {
        String[] s={"任务中心","历史任务"};
        return s[n];
    }

    /**
     * Labels line up by index with getFragments: tab 0 is FragTaskNew and tab 1 is
     * FragTaskHistory.
     */
    @Override protected String[] getTabText() {
        return new String[]{"任务中心","历史任务"};
    }

    @Override protected Fragment[] getFragments() {
        return new Fragment[]{
                new FragTaskNew(),new FragTaskHistory()
        };
    }

    @Override protected int getLayout() {
        return R.layout.my_task;
    }


    TextView hint;
    @Override protected void onCreate(Bundle s) {

        // Must come first, because the base class sets the layout that the findViewById calls
        // below read from.
        super.onCreate(s);

        title =  findViewById(R.id.title);
        txt_loc = (TextView) findViewById(R.id.txt_loc);
        linear_loc_refresh = (LinearLayout) findViewById(R.id.linear_loc_refresh);
        img_loc_refresh = (ImageView) findViewById(R.id.img_loc_refresh);

        title.setText(getTitleText(0));

        // Location is requested right away, and the GPS prompt is only an extra when GPS is off;
        // the request is made either way.
        locationHelper.request(this, this);
        if(MapUtil.GPS_isOPen(this) == false){
            show_gps_setup();
        }

        linear_loc_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The area stays disabled until onLocationGet re-enables it, so repeated taps
                // cannot queue overlapping requests.
                linear_loc_refresh.setEnabled(false);
                txt_loc.setText("获取当前位置...");

                Animation anim_circle = AnimationUtils.loadAnimation(MyTask.this, R.anim.round_loading);
                img_loc_refresh.startAnimation(anim_circle);

                Dialog_runnable = new Runnable() {
                    @Override
                    public void run() {
                        locationHelper.request(MyTask.this, MyTask.this);
                    }
                };
                // The request goes out 2000 ms after the tap while the spinner runs; the GPS check
                // below runs at once, not after the delay.
                Dialog_handler.postDelayed( Dialog_runnable, 2000);

                if(MapUtil.GPS_isOPen(MyTask.this) == false){
                    show_gps_setup();
                }
            }
        });




        pMgr = new AccountMgr(this);

        showBtnRight();

        Drawable drawable = getResources().getDrawable(R.drawable.icon_money);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnRight.setCompoundDrawables(null, null, drawable, null);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the right, so a logged-out user always goes to login
                // even without F3001.
                if (!pMgr.isLogin()) {
                    Intent i = new Intent(MyTask.this, LoginActivity2.class);
                    startActivity(i);
                    return;
                }

                // Lacking the right, the review status is fetched instead of opening the freight
                // screen.
                if (!pMgr.hasRight("F3001")) {//我的运费
                    //实名认证弹出提示
                    reviewAuthInfo();
                    return;
                }
                startActivity(new Intent(MyTask.this, MyFreight.class));
            }
        });
        setBtnRightText("");



        LinearLayout linear_location = (LinearLayout) findViewById(R.id.linear_location);
        RadioGroup radioGroup =  (RadioGroup) findViewById(R.id.radioGroup);
        linear_location.setVisibility(View.VISIBLE);
        //当fragment改变时，改变上面的按钮样式
        swipe_vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override public void onPageScrolled(int i, float v, int i1) {
            }

            @Override public void onPageSelected(int i) {
                // Assumes the radio group's child order matches the page order, so page i checks
                // child i.
                radioGroup.check(radioGroup.getChildAt(i).getId());
                // Page index 2 hides both the location bar and the right button; every other index
                // shows them again.
                if(2 == i){
                    linear_location.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                }else {
                    linear_location.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                }

            }

            @Override public void onPageScrollStateChanged(int i) {
            }
        });

    }
    /**
     * 查询审核信息
     */
    private void reviewAuthInfo() {
        // The request body is {"userId": <stored id>}, encrypted and sent as the single form field
        // "data".
        JSONObject jo = new JSONObject();
        final AccountMgr mgr = new AccountMgr(this);
        jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));

        AsyncHttpClient syncHttpClient = new AsyncHttpClient();
        // Timeout is 100000 ms, that is 100 seconds, before onFailure is called.
        syncHttpClient.setTimeout(100000);
        String appSvrAddr = new HttpConstant().getAppSvrAddr();
        String url = appSvrAddr + "/appreview/selectReview";
        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The dialog is shown before the post, and every callback path dismisses it.
        longDlg = CustomProgressDialog.createDialog(this, 1);
        longDlg.setMessage("正在提交");
        longDlg.show();
        syncHttpClient.post(url, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i,
                                          Header[] headers, byte[] bytes) {
                        // The bytes are decoded with the platform default charset; if decryption
                        // throws, the undecrypted text is what gets parsed below.
                        String resultSign = new String(bytes);
                        longDlg.dismiss();
                        try {
                            resultSign = EncryptionUtil.descrypt(resultSign);
                            Log.i("mytest", resultSign);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            final MainPage_Jiehuo_Fragment.Res2 r = JSON.parseObject(resultSign,
                                    MainPage_Jiehuo_Fragment.Res2.class);
                            // Three outcomes follow. Type "0" opens the review-status screen. Type
                            // "1" with appre set shows the approval notice. A null
                            // type or appre also opens the review-status screen. Each screen
                            // receives the decrypted JSON as DRIVER_AUTH.
                            if (r.success) {
                                // Both fields must be non-null to reach the type checks.
                                if (r.type != null && r.appre != null) {
                                    //type=0未成功，显示审核状态界面
                                    if (r.type.equals("0")) {
                                        Intent intent = new Intent(MyTask.this, DriverAuthActivity.class);
                                        intent.putExtra("DRIVER_AUTH",resultSign);
                                        startActivity(intent);
                                        return;
                                    }
                                    //其他成功，已通过审核
                                    if (r.type.equals("1"))
                                    DialogUtil.inform(MyTask.this, "恭喜您已通过审核！",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // On OK, the returned userFunction list is
                                                    // serialized to JSON and written under the RIGHT
                                                    // key, replacing the stored rights; commit writes
                                                    // synchronously.
                                                    mgr.getEditor().putString(
                                                            UniqueKey.RIGHT.toString(),
                                                            JSON.toJSONString(r.userFunction)).commit();



                                                }
                                            });
                                    return;
                                }

                                Intent intent = new Intent(MyTask.this, DriverAuthActivity.class);
                                intent.putExtra("DRIVER_AUTH",resultSign);
                                startActivity(intent);

                            } else {
                                // When success is false, the server's msg is shown as is.
                                DialogUtil.inform(MyTask.this, r.msg);
                            }
                        } catch (Exception e) {
                            // A parse failure or a null result ends here with a short message to
                            // the user.
                            longDlg.dismiss();
                            e.printStackTrace();
                            toast("数据解析失败，请重试");
                        }
                    }



                    @Override
                    public void onFailure(int i, Header[] headers,
                                          byte[] bytes, Throwable throwable) {
                        // Any HTTP error or timeout gets the same network message, and nothing is
                        // retried.
                        longDlg.dismiss();
                        toast("请求超时，请检查网络重试");
                    }
                });
    }
    private void toast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
    /**
     * Each call builds a fresh dialog and overwrites dialog_gps, so the close buttons dismiss only
     * the latest one.
     */
    private void show_gps_setup(){
        dialog_gps = new Dialog(this);
        dialog_gps.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getLayoutInflater().inflate(R.layout.gps_dlg, null);
        LinearLayout layoutClose = (LinearLayout) v.findViewById(R.id.layoutClose);
        dialog_gps.setContentView(v);

        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog_gps != null){
                    dialog_gps.dismiss();
                }
            }
        });

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        Window dialogWindow = dialog_gps.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog is 80% of the display width; for a 1080-pixel display, (int)(1080 * 0.80) =
        // 864.
        p.width = (int) (d.getWidth() * 0.80);
        dialogWindow.setAttributes(p);

        LinearLayout btn_ini = (LinearLayout) v.findViewById(R.id.btn_ini);
        LinearLayout btn_exit = (LinearLayout) v.findViewById(R.id.btn_exit);
        btn_ini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system location settings; the dialog stays open behind that screen.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog_gps != null){
                    dialog_gps.dismiss();
                }
            }
        });

        dialog_gps.show();
    }


    @Override public void onClick(View view) {
        int id = view.getId();
        super.onClick(view);
    }

    private void closeNotificationBar() {
        notification_bar.setVisibility(View.GONE);
    }




    AccountMgr pMgr;

    @Override
    protected void onDestroy() {
        // Removes any delayed location request still queued from a refresh tap, before the helper
        // is stopped.
        Dialog_handler.removeCallbacksAndMessages(null);
        locationHelper.stop();
        super.onDestroy();
    }

    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        // An ecode of 0 means a location arrived; any other code shows the failure text.
        if (ecode == 0) {
            // Concatenating with "" turns a null city into the string "null", which is then mapped
            // to an empty string; a real name is read again unchanged.
            String city = "" + location.getCity();
            if (city.equals("null"))
                city = "";
            else
                city = location.getCity();

            // The district gets the same null check; ad stays "" when the district is null and is
            // shown instead of d.
            String d = "" + location.getDistrict();
            String ad = "";
            if (d.equals("null"))
                d = "";
            else
                ad = location.getDistrict();

            //去除市
            if(city.length()>0 && city.substring(city.length()-1, city.length()).equals("市")){
                city = city.substring(0, city.length()-1);
            }

            // With both parts empty the text is a single space, not the failure message.
            String ssq = city +" " + ad;
            txt_loc.setText(ssq);
        } else {
            txt_loc.setText("定位失败");
        }
        // This runs on success and on failure alike, so the spinner always stops and the refresh
        // area is usable again.
        img_loc_refresh.clearAnimation();
        linear_loc_refresh.setEnabled(true);
    }
}
