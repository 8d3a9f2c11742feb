/*
 * Builds the driver home screen of a fragment-based app and keeps several timed widgets running on
 * it. onCreateView inflates a layout chosen by screen density, wires the top buttons (scan, role
 * switch, wallet and messages behind a login check), starts a text ticker and builds the ad
 * carousel through initPages and setAds. onResume then decides whether to download a fresh ad list
 * with loadAD, seeds a default button list with init_SP, and rebuilds the paged function grid
 * through init_Func_Pages, Func_Pages, Set_func_data and Func_Page_ini. Two java.util.Timer
 * threads compute values and post Messages to handler, which does all view changes on its looper.
 * The function page index is shared with SharedPreferences through sp, and onDestroy stops both
 * timers.
 */
package com.talnenix.kxtxmember.v3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.BasePictureBean;
import com.talnenix.kxtxmember.bean.Func_Buttons;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.DriverAuthActivity;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.ui.message.MessageInfoActivity;
import com.talnenix.kxtxmember.ui.pay.MyWalletActivity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v2.OrderQuery;
import com.talnenix.kxtxmember.v2.fragment.MainPage_Jiehuo_Fragment;
import com.talnenix.kxtxmember.v35.BaseFragment;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * Fragment that shows the ad carousel, the six-per-page function grid and the message ticker for
 * the driver role; onCreateView must run before onResume because onResume uses v and wyjh.
 */
public class Main_V3_Jiehuo_Fragment extends BaseFragment {

    static CustomProgressDialog wait_dlg;
    private Main_V3_Jiehuo_Fragment _Main_V3_Jiehuo;

    private View v;
    protected AccountMgr mgr;
    private ViewPager vpager = null;
    private ViewPager vpager_function = null;
    private RadioGroup _radioGroup = null;
    private RadioGroup gallery_btn;
    /**
     * Fallback carousel image URLs, filled by ini_ad from Pic_V3_Urls when no downloaded ad list
     * is stored.
     */
    public List<String> _adv_imgURL;
    /**
     * Next carousel index, written on the timer thread in task and read on the main thread by
     * handler for message 2.
     */
    private int _galleryImgIndex = 0;
    private LinearLayout scan;
    private LinearLayout wyjh;
    private ImageView img_home;
    private ImageView img_map;
    private ImageView img_my_center;
    private TextView txt_wyjh;
    private String alipay_amt;
    private TextView txt_tasks;
    private TextView txt_func_right;
    /**
     * Passed to Main_V3_Fahuo_Buttons.getItem for every grid cell and set as each filled cell's
     * tag.
     */
    private String KEY = "JIEHUO";
    /**
     * Sorted grid buttons; onResume replaces it with a new list because Set_func_data only
     * appends.
     */
    private List<Func_Buttons> Func_Buttons_List = new ArrayList<Func_Buttons>();
    /**
     * Button definitions parsed from the FUNC_BUTTONS_JEHUO preference string in Func_Pages.
     */
    private JSONArray localFuncs;
    private int Last_func = 1;
    /**
     * Zero-based function grid page, saved to preferences in onCreateView and onPause, restored
     * and clamped in init_Func_Pages, and updated when the user swipes.
     */
    private int page = 0;
    /**
     * Display density; it picks the layout variants and scales the indicator dots from 20 and 8
     * density units to pixels.
     */
    private float density;
    private AccountMgr sp;
    /**
     * Stored ad version; it is only refreshed from preferences when the user is logged in,
     * otherwise it keeps its previous value (0 in a fresh instance).
     */
    private int old_index;
    /**
     * Server-side ad version read in onResume; loadAD saves it as the old version once a download
     * succeeds.
     */
    private int new_index;
    private ADRec _ADRec;
    /**
     * Delays the second half of the ticker animation by 400 ms.
     */
    private Handler Dialog_handler = new Handler();
    private Runnable Dialog_runnable;
    /**
     * Semicolon-joined ad image URLs built in loadAD and stored under JIEHUO_AD_FILES.
     */
    private String file_names = "";
    private TextView txt_msg;
    /**
     * Carousel timer; setAds creates it only once because task is a single TimerTask instance.
     */
    private Timer timer = null;
    /**
     * Set in onDestroy so that queued ticker messages and delayed runnables stop touching txt_msg.
     */
    private boolean isStop = false;
    /**
     * Carousel views; the same list backs the adapter and sets the number of indicator dots.
     */
    private List<View> pages = new ArrayList<View>();
    private Dialog dialog_intro;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Writes the current page value, which is 0 in a new fragment instance, so the
        // init_Func_Pages call from onResume restores the first page; a view recreated on the same
        // instance keeps its page.
        sp = new AccountMgr(getActivity());
        SharedPreferences.Editor e = sp.getEditor();
        e.putInt(UniqueKey.FUNC_PAGE_JEHUO.toString(), page);
        e.commit();

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        // Exact density match: 3.0 and 1.5 get their own layouts, and every other density, such as
        // 2.0, uses the default layout.
        if (density == 3.0) {
            v = getActivity().getLayoutInflater().inflate(R.layout.main_page_v3_b_30_fragment_v2, null);
        } else if (density == 1.5) {
            v = getActivity().getLayoutInflater().inflate(R.layout.main_page_v3_b_15_fragment_v2, null);
        } else {
            v = getActivity().getLayoutInflater().inflate(R.layout.main_page_v3_b_fragment_v2, null);
        }

        gallery_btn = (RadioGroup) v.findViewById(R.id.gallery_btn);
        scan = (LinearLayout) v.findViewById(R.id.btn_top_charge);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umeng_analysis("main_scan");
                Intent intent = new Intent(getActivity(), OrderQuery.class);
                // The extra tells OrderQuery which action to open with.
                intent.putExtra("flag", "打开二维码");
                startActivity(intent);
            }
        });

        LinearLayout btn_top_jiehuo = (LinearLayout) v.findViewById(R.id.btn_top_jiehuo);
        btn_top_jiehuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mgr is assigned in onResume, which runs before any tap can reach this listener.
                int maxRole = mgr.getInt(UniqueKey.APP_MAXROLE, 0);
                String userType = mgr.getString(UniqueKey.USER_TYPE);

                // The switcher is skipped only when maxRole is 1 and userType is "0"; for example,
                // maxRole 2 or userType "1" both open it.
                if (maxRole != 1 || !"0".equals(userType)) {
                    Show_Switch_Role();
                }
            }
        });

        wyjh = (LinearLayout) v.findViewById(R.id.wyjh);
        wyjh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                umeng_analysis("main_jiehuo");
            }
        });

        txt_wyjh = (TextView) v.findViewById(R.id.txt_wyjh);
        // Sets the label of the wyjh panel, whose click only records an analytics event.
        txt_wyjh.setText("任务执行");

        LinearLayout btn_task = (LinearLayout) v.findViewById(R.id.btn_task);
        btn_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When logged in this cell opens MyWalletActivity, matching the txt_tasks label
                // set below; a logged-out user goes to login first.
                if (!mgr.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity2.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), MyWalletActivity.class));
                }
            }
        });

        LinearLayout btn_wallet = (LinearLayout) v.findViewById(R.id.btn_wallet);
        btn_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in this cell opens MessageInfoActivity, matching the txt_func_right
                // label.
                if (!mgr.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity2.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), MessageInfoActivity.class));
                }
            }
        });

        txt_msg = (TextView) v.findViewById(R.id.txt_msg);
        txt_tasks = (TextView) v.findViewById(R.id.txt_tasks);
        txt_tasks.setText(Html.fromHtml("我的钱包"));

        txt_func_right = (TextView) v.findViewById(R.id.txt_func_right);
        txt_func_right.setText("消息");

        // Cancels any earlier ticker timer so that a recreated view does not run two tickers at
        // once.
        if (timer_text != null) {
            timer_text.cancel();
        }
        timer_text = new Timer();
        // First message after 5 s, then every 8 s, until onDestroy cancels timer_text.
        timer_text.schedule(new TimerTask() {
            @Override
            public void run() {
                text_task.run();
            }
        }, 5000, 8000);

        // When a driver role check is flagged, a logged-out user goes to login and a logged-in
        // user without right F2008 gets an account review request.
        if (sp.getBool(UniqueKey.NEED_CHECK_ROLE_DRIVER, false)) {
            if (!sp.isLogin()) {
                getActivity().startActivity(new Intent(getActivity(), LoginActivity2.class));
            } else if (!sp.hasRight("F2008")) {
                reviewAuthInfo();
            }
        }

        // Must follow the inflation above because initPages looks up the carousel views in v.
        initPages();      //广告轮播页

        return v;
    }

    /**
     * Shows the role picker dialog; the driver entry is drawn grey and only closes the dialog, and
     * each other entry sends a role key and a target screen class to StringUtils.checkIsAuthed
     * before closing it.
     */
    private void Show_Switch_Role() {
        dialog_intro = new Dialog(getActivity(), R.style.Dialog_Transparent);

        View v = getActivity().getLayoutInflater().inflate(R.layout.switch_role, null);
        LinearLayout but_role_driver = (LinearLayout) v.findViewById(R.id.but_role_driver);
        LinearLayout but_role_owner = (LinearLayout) v.findViewById(R.id.but_role_owner);
        LinearLayout but_role_member = (LinearLayout) v.findViewById(R.id.but_role_member);
        LinearLayout but_role_car_owner = (LinearLayout) v.findViewById(R.id.but_role_car_owner);
        LinearLayout view_switch = (LinearLayout) v.findViewById(R.id.view_switch);
        TextView txt_role_driver = (TextView) v.findViewById(R.id.txt_role_driver);
        ImageView img_role_driver = (ImageView) v.findViewById(R.id.img_role_driver);

        // The grey driver icon and the grey label below replace the layout's driver appearance.
        BitmapDrawable btn_grey = (BitmapDrawable) this.getResources().getDrawable(R.drawable.icon_role_driver_grey);
        Bitmap btn_bmp = btn_grey.getBitmap();
        img_role_driver.setImageBitmap(btn_bmp);

        txt_role_driver.setText(Html.fromHtml("<font color='#bdbdbd'>司机</font>"));

        dialog_intro.setContentView(v);

        // Tapping the surrounding view_switch area closes the dialog without changing role.
        view_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_intro.dismiss();
            }
        });

        //司机
        but_role_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_intro.dismiss();
            }
        });

        //发货人
        but_role_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umeng_analysis("main_switch_to_owner");

                StringUtils.checkIsAuthed(getActivity(), new AccountMgr(getActivity()), "huozhu", Main_V3_Fahuo.class);
                dialog_intro.dismiss();
            }
        });

        //会员
        but_role_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umeng_analysis("main_switch_to_kxtx_member");

                StringUtils.checkIsAuthed(getActivity(), new AccountMgr(getActivity()), "kxmember", Main_V3_KxtxMember.class);
                dialog_intro.dismiss();
            }
        });

        //车主
        but_role_car_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umeng_analysis("main_switch_to_kxtx_member");

                StringUtils.checkIsAuthed(getActivity(), new AccountMgr(getActivity()), "carOwner", Main_V3_CarOwner.class);
                dialog_intro.dismiss();
            }
        });

        dialog_intro.show();
    }

    /**
     * Records a button click with the event id event_id_icon_click; for example, "main_scan" is
     * sent as which = "v3_main_scan".
     */
    private void umeng_analysis(String func_name) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "btn_click");
        map.put("which", "v3_" + func_name);
        MobclickAgent.onEvent(getActivity(), "event_id_icon_click", map);
    }


    //判断是否需要重新审核界面
    private void reviewAuthInfo() {
        JSONObject jo = new JSONObject();
        final AccountMgr mgr = new AccountMgr(getActivity());
        // The request body before encryption is a single-field JSON object holding the user id.
        jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(100000);
        String url = new HttpConstant().getAppSvrAddr() + "/appreview/selectReview";//司机申请状态
        RequestParams params = new RequestParams();
        try {
            // If encryption throws, the post still goes out without a data parameter.
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Kept in the longDlg field so that both response callbacks can dismiss it.
        longDlg = CustomProgressDialog.createDialog(getActivity(), 1);
        longDlg.setMessage("正在提交");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // If decryption fails below, response keeps the raw reply text and that is what
                // gets parsed.
                String response = new String(bytes);
                longDlg.dismiss();
                try {
                    response = EncryptionUtil.descrypt(response);
                    Log.i("mytest", response);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    final MainPage_Jiehuo_Fragment.Res2 r = JSON.parseObject(response, MainPage_Jiehuo_Fragment.Res2.class);
                    if (r.success) {
                        if (r.type == null || r.appre == null) {
                            //未提交认证信息
                            Intent intent = new Intent(getActivity(), DriverAuthActivity.class);
                            // The whole decrypted reply is passed on so that DriverAuthActivity
                            // can use whatever review data came back.
                            intent.putExtra("DRIVER_AUTH", response);
                            getActivity().startActivity(intent);
                        } else {
                            if (r.type.equals("0")) {
                                //审核为0，跳转到司机认证页面
                                Intent intent = new Intent(getActivity(), DriverAuthActivity.class);
                                intent.putExtra("DRIVER_AUTH", response);
                                getActivity().startActivity(intent);
                            } else if (r.type.equals("1")) {
                                DialogUtil.inform(getActivity(), "恭喜您已通过审核！", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The rights are written only when the user confirms the
                                        // dialog, not when the reply arrives.
                                        mgr.getEditor().putString(UniqueKey.RIGHT.toString(), JSON.toJSONString(r.userFunction)).commit();
                                    }
                                });
                            }
                        }
                    } else {
                        DialogUtil.inform(getActivity(), r.msg);
                    }
                } catch (Exception e) {
                    // A parse or routing error only dismisses the dialog again and logs the stack
                    // trace; the user sees no message.
                    longDlg.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                longDlg.dismiss();
                // Any failure callback, whatever its status code, shows the same network timeout
                // toast.
                toast("请求超时，请检查网络重试");
            }
        });
    }

    /**
     * Reply shape with two count fields on top of the shared Res fields.
     */
    static class Res extends com.talnenix.kxtxmember.bean.Res {
        public String activeNum;
        public String quoteNum;
    }


    /**
     * Shared by both review methods; a second request replaces the reference held by the first.
     */
    private CustomProgressDialog longDlg;

    /**
     * Same request as reviewAuthInfo, but it tests type "1" before "0" and has no separate branch
     * for a missing type or appre.
     */
    private void reviewAuthInfo1() {
        JSONObject jo = new JSONObject();
        final AccountMgr mgr = new AccountMgr(getActivity());
        jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(100000);
        String url = new HttpConstant().getAppSvrAddr() + "/appreview/selectReview";//司机申请状态
        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        longDlg = CustomProgressDialog.createDialog(getActivity(), 1);
        longDlg.setMessage("正在提交");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                longDlg.dismiss();
                try {
                    response = EncryptionUtil.descrypt(response);
                    Log.i("mytest", response);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    final MainPage_Jiehuo_Fragment.Res2 r = JSON.parseObject(response, MainPage_Jiehuo_Fragment.Res2.class);
                    if (r.success) {
                        if (r.type.equals("1")) {
                            DialogUtil.inform(getActivity(), "恭喜您已通过审核！", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mgr.getEditor().putString(UniqueKey.RIGHT.toString(), JSON.toJSONString(r.userFunction)).commit();
                                }
                            });
                        } else if (r.type.equals("0")) {
                            Intent intent = new Intent(getActivity(), DriverAuthActivity.class);
                            intent.putExtra("DRIVER_AUTH", response);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        DialogUtil.inform(getActivity(), r.msg);
                    }
                } catch (Exception e) {
                    longDlg.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                longDlg.dismiss();
                toast("请求超时，请检查网络重试");
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the ad list, keeps entries whose type is not "1", stores their URLs and the current
     * server version, then rebuilds the carousel through setAds.
     */
    private void loadAD() {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getAppSvrAddr() + "appversion/getAdPic";

        RequestParams params = new RequestParams();
        try {
            // The request always sends an empty JSON object, unencrypted.
            params.put("data", "{}");
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                ADRec r1;
                try {
                    // A reply that starts with "{" is parsed as plain JSON; any other reply is
                    // decrypted first.
                    if (response.startsWith("{")) {
                        r1 = JSON.parseObject(response, ADRec.class);
                    } else {
                        r1 = JSON.parseObject(EncryptionUtil.descrypt(response), ADRec.class);
                    }
                    if (r1.ok()) {
                        _ADRec = new ADRec();
                        file_names = "";
                        // Example: types "0", "1", "0" with URLs a, b, c keep a and c, so
                        // file_names becomes "a;c;".
                        for (int j = 0; j < r1.data.size(); j++) {
                            if (!r1.data.get(j).type.equals("1")) {
                                _ADRec.data.add(r1.data.get(j));
                            }
                        }
                        for (int j = 0; j < _ADRec.data.size(); j++) {
                            file_names += _ADRec.data.get(j).url + ";";//广告图
                        }
                        SharedPreferences.Editor e = sp.getEditor();
                        // Saving new_index as the old version means the next onResume skips the
                        // download unless the server version rises or is 0.
                        e.putInt(UniqueKey.JIEHUO_OLD_ADVERSION.toString(), new_index);
                        e.putString(UniqueKey.JIEHUO_AD_FILES.toString(), file_names);
                        e.commit();
                        // setAds reads the list back from preferences, so the commit above has to
                        // come first.
                        setAds();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure nothing changes, and the carousel keeps the pages that initPages built.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    @Keep
    public static class ADRec extends com.talnenix.kxtxmember.bean.Res {
        public String time;
        public String tracklog;
        public List<Ad> data = new ArrayList<Ad>();

        @Keep
        public class Ad {
            public String id;
            public String url;//图片地址
            public String jumpUrl;
            /**
             * Only entries whose type is not "1" reach the carousel; see loadAD.
             */
            public String type;    //1：系统自带；0：网络下载
            public String status;
            public Boolean download = false;    //false：未开始下载；true：已下载；
        }
    }


    @Override
    public void onResume() {
        // Refreshes mgr on each resume; the role switch listener depends on it.
        mgr = new AccountMgr(getActivity());
        if (mgr.isLogin()) {
            old_index = sp.getInt(UniqueKey.JIEHUO_OLD_ADVERSION, 0);
        }
        new_index = sp.getInt(UniqueKey.NEW_ADVERSION, 0);
        // Example: old 3 and new 5 start a download, old 5 and new 5 skip it, and new 0 always
        // downloads.
        if (old_index < new_index || new_index == 0) {
            loadAD();
        }
        wyjh.setEnabled(true);
        // Cleared because Set_func_data appends, so without this every resume would duplicate the
        // grid buttons.
        Func_Buttons_List = new ArrayList<>();
        init_SP();
        init_Func_Pages();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Saves the page shown at pause so that the next init_Func_Pages can restore it.
        sp = new AccountMgr(getActivity());
        SharedPreferences.Editor e = sp.getEditor();
        e.putInt(UniqueKey.FUNC_PAGE_JEHUO.toString(), page);
        e.commit();
        super.onPause();
    }

    /**
     * Seeds the default button list when the preference is empty. "tx", "dlth" and "lsrw" take
     * their list positions 0, 1 and 2 as ids, "plus" takes 11, and "bbx" would take 10. Sorting by
     * id therefore always puts "plus" last. Any exception is ignored, and the preference stays
     * empty.
     */
    private void init_SP() {
        try {
            if (sp.getString(UniqueKey.FUNC_BUTTONS_JEHUO, "").equals("")) {
                List<String> l = new ArrayList<>();
                l.add("tx");        //提现
                l.add("dlth");    //跑单换货
                l.add("lsrw");    //历史任务
                l.add("plus");    //更多
                localFuncs = new JSONArray();
                for (int i = 0; i < l.size(); i++) {
                    JSONObject jo = new JSONObject();
                    jo.put("func_name", l.get(i));
                    int j;
                    if (l.get(i).equals("bbx")) {
                        j = 10;
                    } else if (l.get(i).equals("plus")) {
                        j = 11;
                    } else {
                        j = i;
                    }
                    jo.put("id", j);
                    localFuncs.put(i, jo);
                }
                SharedPreferences.Editor e = sp.getEditor();
                e.putString(UniqueKey.FUNC_BUTTONS_JEHUO.toString(), localFuncs.toString());
                e.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the function grid and its dots. The adapter is created first because Func_Pages
     * fills Func_Buttons_List, and the dot count depends on that list.
     */
    public void init_Func_Pages() {
        vpager_function = (ViewPager) v.findViewById(R.id.vpager_function);
        vpager_function.setAdapter(new MyViewPagerAdapter(getActivity(), Func_Pages()));

        RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (20 * density), (int) (20 * density));
        int margin = (int) (8 * density);
        params_rb.setMargins(margin, 0, 0, 0);
        gallery_btn.removeAllViews();
        int size;
        // An empty list still counts as one button, so one dot is always created.
        if (Func_Buttons_List.size() == 0) {
            size = 1;
        } else {
            size = Func_Buttons_List.size();
        }
        // max is the last zero-based page: 4 buttons give 0, 6 give 1 - 1 = 0, and 7 give 1.
        int max = size / 6 + ((size % 6 == 0) ? -1 : 0);
        for (int i = 0; i <= size / 6 + ((size % 6 == 0) ? -1 : 0); i++) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setId(i);
            rb.setButtonDrawable(R.drawable.gallery_btn_selector);
            rb.setClickable(false);
            gallery_btn.addView(rb, params_rb);
        }
        // Hidden when only one dot exists; INVISIBLE keeps the space it takes in the layout.
        gallery_btn.setVisibility((gallery_btn.getChildCount() < 2) ? View.INVISIBLE : View.VISIBLE);
        page = sp.getInt(UniqueKey.FUNC_PAGE_JEHUO, 0);
        // Clamps the saved page to the pages that now exist; for example, a saved page 1 with 4
        // buttons becomes 0.
        page = (page > max) ? max : page;
        gallery_btn.clearCheck();
        vpager_function.setCurrentItem(page);
        // Dot ids equal their indexes, so page n checks the dot with id n.
        gallery_btn.check(gallery_btn.getChildAt(page).getId());
        vpager_function.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                gallery_btn.clearCheck();
                // Keeps the dot and the saved page in step with the swiped page.
                gallery_btn.check(gallery_btn.getChildAt(position).getId());
                page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Parses each localFuncs element into a Func_Buttons, skips nulls, and sorts the list by
     * ascending id. It appends to Func_Buttons_List, so the caller must clear the list first. A
     * parse error stops the loop, and the buttons added so far stay unsorted.
     */
    private void Set_func_data() {
        try {
            if (localFuncs.length() > 0) {
                for (int i = 0; i < localFuncs.length(); i++) {
                    String s = localFuncs.getString(i);
                    Func_Buttons r = JSON.parseObject(s, Func_Buttons.class);
                    if (r != null) {
                        Func_Buttons_List.add(r);
                    }
                }
                Local_Comparator l = new Local_Comparator();
                Collections.sort(Func_Buttons_List, l);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the six cells of one-based page number page with buttons (page-1)*6 to page*6-1;
     * positions past the list end get an empty image, empty text and no click listener. Example:
     * with 8 buttons, page 2 fills cells 0 and 1 from indexes 6 and 7 and clears cells 2 to 5.
     */
    public void Func_Page_ini(View x, int page) {
        try {
            LinearLayout func_0 = (LinearLayout) x.findViewById(R.id.func_0);
            LinearLayout func_1 = (LinearLayout) x.findViewById(R.id.func_1);
            LinearLayout func_2 = (LinearLayout) x.findViewById(R.id.func_2);
            LinearLayout func_3 = (LinearLayout) x.findViewById(R.id.func_3);
            LinearLayout func_4 = (LinearLayout) x.findViewById(R.id.func_4);
            LinearLayout func_5 = (LinearLayout) x.findViewById(R.id.func_5);
            ImageView img_func_0 = (ImageView) x.findViewById(R.id.img_func_0);
            ImageView img_func_1 = (ImageView) x.findViewById(R.id.img_func_1);
            ImageView img_func_2 = (ImageView) x.findViewById(R.id.img_func_2);
            ImageView img_func_3 = (ImageView) x.findViewById(R.id.img_func_3);
            ImageView img_func_4 = (ImageView) x.findViewById(R.id.img_func_4);
            ImageView img_func_5 = (ImageView) x.findViewById(R.id.img_func_5);
            TextView txt_func_0 = (TextView) x.findViewById(R.id.txt_func_0);
            TextView txt_func_1 = (TextView) x.findViewById(R.id.txt_func_1);
            TextView txt_func_2 = (TextView) x.findViewById(R.id.txt_func_2);
            TextView txt_func_3 = (TextView) x.findViewById(R.id.txt_func_3);
            TextView txt_func_4 = (TextView) x.findViewById(R.id.txt_func_4);
            TextView txt_func_5 = (TextView) x.findViewById(R.id.txt_func_5);

            for (int i = (page - 1) * 6; i < page * 6; i++) {
                if (i < Func_Buttons_List.size()) {
                    Func_Buttons r = Func_Buttons_List.get(i);
                    // i % 6 maps the list index to its cell on the page, so index 7 goes to cell
                    // 1.
                    switch (i % 6) {
                        case 0:
                            img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_0.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_0.setTag(KEY);
                            break;
                        case 1:
                            img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_1.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_1.setTag(KEY);
                            break;
                        case 2:
                            img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_2.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_2.setTag(KEY);
                            break;
                        case 3:
                            img_func_3.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_3.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_3.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_3.setTag(KEY);
                            break;
                        case 4:
                            img_func_4.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_4.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_4.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_4.setTag(KEY);
                            break;
                        case 5:
                            img_func_5.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_5.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_5.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_5.setTag(KEY);
                            break;
                    }
                } else {
                    switch (i % 6) {
                        case 0:
                            img_func_0.setImageBitmap(null);
                            txt_func_0.setText("");
                            func_0.setOnClickListener(null);
                            break;
                        case 1:
                            img_func_1.setImageBitmap(null);
                            txt_func_1.setText("");
                            func_1.setOnClickListener(null);
                            break;
                        case 2:
                            img_func_2.setImageBitmap(null);
                            txt_func_2.setText("");
                            func_2.setOnClickListener(null);
                            break;
                        case 3:
                            img_func_3.setImageBitmap(null);
                            txt_func_3.setText("");
                            func_3.setOnClickListener(null);
                            break;
                        case 4:
                            img_func_4.setImageBitmap(null);
                            txt_func_4.setText("");
                            func_4.setOnClickListener(null);
                            break;
                        case 5:
                            img_func_5.setImageBitmap(null);
                            txt_func_5.setText("");
                            func_5.setOnClickListener(null);
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Inflates two grid pages in the density variant, parses the stored button JSON, and fills
     * page 1. Page 2 is added only when there are more than six buttons. An empty preference
     * returns an empty list, and any exception returns null.
     */
    public List<View> Func_Pages() {
        try {
            View x1;
            View x2;
            if (density == 3.0) {
                x1 = getActivity().getLayoutInflater().inflate(R.layout.main_func_sub_page_v3_30, null);
                x2 = getActivity().getLayoutInflater().inflate(R.layout.main_func_sub_page_v3_30, null);
            } else if (density == 1.5) {
                x1 = getActivity().getLayoutInflater().inflate(R.layout.main_func_sub_page_v3_15, null);
                x2 = getActivity().getLayoutInflater().inflate(R.layout.main_func_sub_page_v3_15, null);
            } else {
                x1 = getActivity().getLayoutInflater().inflate(R.layout.main_func_sub_page_v3, null);
                x2 = getActivity().getLayoutInflater().inflate(R.layout.main_func_sub_page_v3, null);
            }
            String s = sp.getString(UniqueKey.FUNC_BUTTONS_JEHUO, "");
            List<View> list = new ArrayList<>();
            if (!s.equals("")) {
                localFuncs = new JSONArray(s);
                Set_func_data();
                Func_Page_ini(x1, 1);
                list.add(x1);
                if (Func_Buttons_List.size() > 6) {
                    Func_Page_ini(x2, 2);
                    list.add(x2);
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Ticker timer; onCreateView replaces it and onDestroy cancels it.
     */
    private Timer timer_text;

    //滚动消息
    private TimerTask text_task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 3;
            Random random = new Random();
            int i = random.nextInt(9999);
            // Pads the suffix to four digits; for example, 42 becomes "0042".
            DecimalFormat df = new DecimalFormat("0000");
            String s = df.format(i);
            String mobile = "";
            // nextInt(12) returns 0 to 11, which selects among the prefix cases below.
            int m = random.nextInt(12);
            switch (m) {
                case 0:
                    mobile = "130";
                    break;
                case 1:
                    mobile = "131";
                    break;
                case 2:
                    mobile = "133";
                    break;
                case 3:
                    mobile = "136";
                    break;
                case 4:
                    mobile = "137";
                    break;
                case 5:
                    mobile = "138";
                    break;
                case 6:
                    mobile = "139";
                    break;
                case 7:
                    mobile = "180";
                    break;
                case 8:
                    mobile = "189";
                    break;
                case 9:
                    mobile = "135";
                    break;
                case 10:
                    mobile = "150";
                    break;
                case 11:
                    mobile = "188";
                    break;
                case 12:
                    mobile = "181";
                    break;
            }
            // Written on the timer thread and read later by the delayed runnable on the main
            // thread.
            _Random_msg = "会员" + mobile + "****" + s + "抢单成功!";
            handler.sendMessage(message);
        }
    };
    private String _Random_msg;
    //广告轮播页
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 2;
            _galleryImgIndex = vpager.getCurrentItem();
            _galleryImgIndex = (_galleryImgIndex + 1) % pages.size();
            handler.sendMessage(message);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so both
     * timer tasks pass their view changes through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    vpager.setCurrentItem(_galleryImgIndex); // 设置当前要显示的viewpager
                    break;
                case 3:
                    // Slides the old text out, then after 400 ms sets the new text and slides it
                    // in; both steps check isStop so they do nothing after onDestroy.
                    if (!isStop) {
                        Animation anim_out = AnimationUtils.loadAnimation(getActivity(),
                                R.anim.push_up_out);
                        txt_msg.startAnimation(anim_out);

                        Dialog_runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!isStop) {
                                    txt_msg.setText(_Random_msg);
                                    Animation anim_in = AnimationUtils.loadAnimation(getActivity(),
                                            R.anim.push_up_in);
                                    txt_msg.startAnimation(anim_in);
                                }
                            }
                        };
                        Dialog_handler.postDelayed(Dialog_runnable, 400);
                    }
                    break;
            }
        }
    };


    private List<View> genPages(List<String> urls) {
        List<View> list = new ArrayList<>();
        for (String u : urls) {
            list.add(genOnePage(u));
        }
        return list;
    }

    /**
     * Shows adv_default_2 as the background while Picasso loads the URL into the view in the
     * background; the URL is also kept as the view's tag.
     */
    private View genOnePage(String url) {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setTag(url);
        iv.setBackgroundResource(R.drawable.adv_default_2);
        Picasso.with(getActivity()).load(url).into(iv);
        return iv;
    }

    /**
     * Decodes a local image file; if decoding fails, drawable stays null and the background set
     * just above is cleared.
     */
    private View genLocalPages(String file_path) {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setTag(file_path);
        iv.setBackgroundResource(R.drawable.adv_default_2);
        Bitmap bitmap = BitmapFactory.decodeFile(file_path);
        Drawable drawable = null;
        if (bitmap != null) {
            drawable = new BitmapDrawable(bitmap);
        }
        iv.setBackgroundDrawable(drawable);
        return iv;
    }


    /**
     * Orders buttons by ascending id, so ids 11, 0, 2 become 0, 2, 11; equal ids return -1.
     */
    private class Local_Comparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Func_Buttons r1 = (Func_Buttons) o1;
            Func_Buttons r2 = (Func_Buttons) o2;
            return r1.id > r2.id ? 1 : -1;
        }
    }

    private void ini_ad() {
        _adv_imgURL = new ArrayList<>();
        List<BasePictureBean> b_list = Pic_V3_Urls.ini_adv_jiehuo_pic_data();
        for (int i = 0; i < b_list.size(); i++) {
            _adv_imgURL.add(b_list.get(i).url);
        }
    }

    /**
     * Builds carousel pages from the stored URL list, or from the fallback list when none is
     * stored. Java's split drops trailing empty strings, so "a;c;" gives two pages, and a stored
     * ";" gives none, which also falls back.
     */
    private void setAds() {
        pages = new ArrayList<>();
        String file_str = sp.getString(UniqueKey.JIEHUO_AD_FILES, "");
        if (file_str.length() > 0) {
            String[] files = file_str.split(";");
            for (int i = 0; i < files.length; i++) {
                pages.add(genOnePage(files[i]));
            }
            if (pages.size() < 1) {
                ini_ad();
                pages = genPages(_adv_imgURL);
            }
        } else {
            ini_ad();
            pages = genPages(_adv_imgURL);
        }

        // A new adapter is set on every call, because loadAD calls this again after a download.
        vpager.setAdapter(new MyViewPagerAdapter(getActivity(), pages));
        vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                _radioGroup.check(_radioGroup.getChildAt(position).getId());

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // One dot per page is created, and dot ids equal page indexes, so onPageSelected can check
        // dot n for page n.
        _radioGroup.removeAllViews();

        RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (20 * density), (int) (20 * density));
        int margin = (int) (8 * density);
        params_rb.setMargins(margin, 0, 0, 0);


        for (int i = 0; i < pages.size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setId(i);
            rb.setButtonDrawable(R.drawable.gallery_btn_selector);
            rb.setClickable(false);
            _radioGroup.addView(rb, params_rb);
        }

        _radioGroup.check(_radioGroup.getChildAt(0).getId());
        // task is a single TimerTask instance, so the timer starts only on the first call; later
        // calls reuse it, and it reads the new pages list.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 6000, 6000);
        }
    }

    /**
     * Binds the carousel ViewPager and its dot group, which setAds needs, and turns on analytics
     * debug mode.
     */
    public void initPages() {
        MobclickAgent.setDebugMode(true);
        sp = new AccountMgr(getActivity());
        _radioGroup = (RadioGroup) v.findViewById(R.id.home_advs_gallery_mark);
        vpager = (ViewPager) v.findViewById(R.id.vpager);

        setAds();
    }

    /**
     * Holds prebuilt views and uses each view as its own page key, so instantiateItem and
     * destroyItem just add and remove the same view instances.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private List<View> viewList = new ArrayList<>();
        private Context context;

        MyViewPagerAdapter(Context context, List<View> vlist) {
            this.context = context;
            viewList = vlist;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = viewList.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public class MyHandler extends Handler {
        public int index = 0;
    }

    /**
     * Payment-style reply shape whose string fields default to empty strings instead of null.
     */
    static class AppResult {
        public boolean success;
        public String msgcode = "";
        public String msg = "";
        public String paymentOrderNo = "";
    }

    @Override
    public void onDestroy() {
        // Set before the timers are cancelled, so a message or delayed runnable that is already
        // queued finds it true and leaves the view alone.
        isStop = true;
        text_task.cancel();
        if (timer_text != null) {
            timer_text.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void showErr(String err) {
        if (this != null) {
            Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
        }
    }
}
