/*
 * Builds the car-owner home screen. It has an auto-rotating ad pager with indicator dots, a pager
 * of function buttons read from stored JSON, and a ticker line whose text changes on a timer. It
 * also has entry points to the login, task, scan and role-switch screens. onCreateView inflates
 * the layout, wires the clicks, starts the ticker timer, may check the driver review status, and
 * calls initPages to build the ads. onResume rebuilds the function pager through init_SP and then
 * init_Func_Pages. Both timers run on background threads and post message codes 2 and 3 to
 * handler, which changes views on the main thread. onDestroy sets isStop and cancels both timers.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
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
import com.talnenix.app.RequestHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.BasePictureBean;
import com.talnenix.kxtxmember.bean.Func_Buttons;
import com.talnenix.kxtxmember.chezhu.IWantGetWork;
import com.talnenix.kxtxmember.chezhu.MyTask;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.ui.DriverAuthActivity;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.LoginOrReplaceSaveDataUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v2.OrderQuery;
import com.talnenix.kxtxmember.v2.fragment.MainPage_Jiehuo_Fragment;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseFragment;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.order.api.task.GetOwnerTask;
import com.talnenix.sysoper.account.businessModel.OrgsInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class Main_V3_CarOwner_Fragment extends BaseFragment {

    /**
     * Ad pager built in setAds; handler case 2 moves it to _galleryImgIndex.
     */
    private ViewPager vpager = null;
    /**
     * Looked up again and given a new adapter on every onResume through init_Func_Pages.
     */
    private ViewPager vpager_function = null;
    /**
     * Root view inflated in onCreateView. init_Func_Pages, initPages and setAds all search it with
     * findViewById, so they must run after onCreateView.
     */
    private View v;

    private LinearLayout linear_main_left, linear_main_right;
    private ImageView img_map, img_my_center, img_home;
    private LinearLayout ll_scan;
    private ImageView scan;
    /**
     * Assigned in onResume, not in onCreateView. The click listeners and the role dialog read it,
     * which works because clicks can only happen once the fragment has resumed.
     */
    protected AccountMgr mgr;
    private String alipay_amt;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Writes the current value of page under FUNC_PAGE_JEHUO. onPause writes the same key
        // again, so the stored value follows page across the fragment's life.
        sp = new AccountMgr(getActivity());
        final SharedPreferences.Editor e = sp.getEditor();
        e.putInt(UniqueKey.FUNC_PAGE_JEHUO.toString(), page);
        e.commit();

        // 计算dpi值
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // setAds multiplies dp sizes by this density to size the indicator dots in pixels.
        density = metric.density; // 屏幕密度
        v = getActivity().getLayoutInflater().inflate(R.layout.main_page_carowner_v2, null);

        scan = (ImageView) v.findViewById(R.id.img_scan);
        ll_scan = (LinearLayout) v.findViewById(R.id.ll_scan);
        // The scan row opens OrderQuery, passing a "flag" extra that the target screen reads.
        ll_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderQuery.class);
                intent.putExtra("flag","打开二维码");
                startActivity(intent);
            }
        });

        LinearLayout btn_top_jiehuo = (LinearLayout) v.findViewById(R.id.btn_top_jiehuo);
        btn_top_jiehuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Show_Switch_Role();
            }
        });

        linear_main_left = (LinearLayout) v.findViewById(R.id.linear_main_left);
        linear_main_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Umeng_Util.umeng_analysis(getActivity(), "我要接活");
                // Users who are not logged in are sent to the login screen instead of the task
                // screen.
                if (!mgr.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity2.class));
                } else {
                    startActivity(new Intent(getActivity(), IWantGetWork.class));
                }
            }
        });

        linear_main_right = (LinearLayout) v.findViewById(R.id.linear_main_right);
        linear_main_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String s = "车主首页>我的任务按钮";
                Umeng_Util.umengAnalysisNotMap(getActivity(), s);
                if (!mgr.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity2.class));
                } else {
                    // The check is done with the role tag "carOwner", and MyTask is the screen
                    // that opens if it succeeds.
                    StringUtils.checkIsAuthed(getActivity(), mgr, "carOwner", MyTask.class);
                }
            }
        });

        txt_msg = (TextView) v.findViewById(R.id.txt_msg);
        // A TimerTask can be scheduled only once, so this null guard keeps a second onCreateView
        // on the same instance from rescheduling text_task. The first tick comes after 5 s and
        // then one every 8 s.
        if (timer_text == null) {
            timer_text = new Timer();
            timer_text.schedule(text_task, 5000, 8000);
        }

        // This runs only when the NEED_CHECK_ROLE_DRIVER flag is stored. A logged-out user goes to
        // login, a logged-in user without the right "F2008" gets a review query, and anyone else
        // passes with no action.
        if (sp.getBool(UniqueKey.NEED_CHECK_ROLE_DRIVER, false)) {
            //登录时需要检测司机身份
            if (!sp.isLogin()) {
                getActivity().startActivity(new Intent(getActivity(), LoginActivity2.class));
            } else if (!sp.hasRight("F2008")) {
                reviewAuthInfo();
            }
        }

        ImageView img_role = (ImageView) v.findViewById(R.id.img_role);
        // Sets the role badge image from a drawable resource for the header button.
        BitmapDrawable btn_grey = (BitmapDrawable) getResources().getDrawable(R.drawable.cz_bai);
        Bitmap btn_bmp = btn_grey.getBitmap();
        img_role.setImageBitmap(btn_bmp);

        //获取广告
        if (Config.getInstance(getActivity()).isCarOwnerADLoaded()) {
            getConfigAD();
        }

        // 初始化广告
        initPages();

        return v;
    }

    /**
     * 切换角色
     */
    private void Show_Switch_Role() {
        // Builds a new dialog on each call and stores it in dialog_intro, which every button
        // listener below dismisses.
        dialog_intro = new Dialog(getActivity(), R.style.Dialog_Transparent_2);
        View v = getActivity().getLayoutInflater().inflate(R.layout.switch_role, null);
        LinearLayout but_role_driver = (LinearLayout) v.findViewById(R.id.but_role_driver);
        LinearLayout but_role_owner = (LinearLayout) v.findViewById(R.id.but_role_owner);
        LinearLayout but_role_member = (LinearLayout) v.findViewById(R.id.but_role_member);
        LinearLayout but_role_car_owner = (LinearLayout) v.findViewById(R.id.but_role_car_owner);
        LinearLayout view_switch = (LinearLayout) v.findViewById(R.id.view_switch);
        TextView txt_role_car_owner = (TextView) v.findViewById(R.id.txt_role_car_owner);
        ImageView img_role_car_owner = (ImageView) v.findViewById(R.id.img_role_car_owner);
        // Marks the car-owner entry as the current role with its own image and orange text.
        BitmapDrawable btn_grey = (BitmapDrawable) getResources().getDrawable(R.drawable.cz_cheng);
        Bitmap btn_bmp = btn_grey.getBitmap();
        img_role_car_owner.setImageBitmap(btn_bmp);
        txt_role_car_owner.setText(Html.fromHtml("<font color='#ff8400'>车主</font>"));
        dialog_intro.setContentView(v);
        //退出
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
                StringUtils.checkIsAuthed(getActivity(), mgr, "driver", MainDriverActivity.class);
                dialog_intro.dismiss();
            }
        });
        //货主
        but_role_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.checkIsAuthed(getActivity(), mgr, "huozhu", Main_V3_Fahuo.class);
                dialog_intro.dismiss();
            }
        });
        //开心物联
        but_role_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mgr.isKxMember()) {

                }
                dialog_intro.dismiss();

                // When USER_TYPE is "1" and a logged-in user belongs to several orgs (ISMOREORG),
                // the org list is shown first. Every other case goes straight to the kxmember
                // authorization check.
                if ("1".equals(mgr.getVal(UniqueKey.USER_TYPE))) {
                    //已登录且属于多个机构时先选择机构
                    if (mgr.isLogin() && mgr.getBool(UniqueKey.ISMOREORG, false)) {
                        LoginOrReplaceSaveDataUtil.callOrgList(mgr, getActivity(), orgsInfos);
                    } else {
                        StringUtils.checkIsAuthed(getActivity(), mgr, "kxmember", Main_V3_KxtxMember.class);
                    }
                } else {
                    StringUtils.checkIsAuthed(getActivity(), mgr, "kxmember", Main_V3_KxtxMember.class);
                }
            }
        });
        //车主
        but_role_car_owner.setOnClickListener(new View.OnClickListener() {
            // Car owner is already the current role, so this button only closes the dialog.
            @Override
            public void onClick(View v) {
                dialog_intro.dismiss();
            }
        });
        dialog_intro.show();
    }

    /**
     * Progress dialog owned by reviewAuthInfo. Both the success and the failure callbacks dismiss
     * it.
     */
    private CustomProgressDialog longDlg;
    static CustomProgressDialog wait_dlg;

    /**
     * 司机身份信息审核
     */
    private void reviewAuthInfo() {
        JSONObject jo = new JSONObject();
        // This local AccountMgr hides the mgr field. The approval dialog's listener below writes
        // through this local instance.
        AccountMgr mgr = new AccountMgr(getActivity());
        jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is 100000 ms, that is 100 s, before onFailure is called.
        client.setTimeout(100000);
        String url = new HttpConstant().getAppSvrAddr() + "/appreview/selectReview";
        RequestParams params = new RequestParams();
        // If encryption throws, the exception is only printed and the request goes out without the
        // "data" field.
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        longDlg = CustomProgressDialog.createDialog(getActivity(), 1);
        longDlg.setMessage("正在提交");

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset before decryption.
                String response = new String(bytes);
                longDlg.dismiss();

                try {
                    // If decryption fails, response keeps the raw body text and parsing is tried
                    // on that.
                    response = EncryptionUtil.descrypt(response);
                    Log.i("mytest",response);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    MainPage_Jiehuo_Fragment.Res2 r = JSON.parseObject(response, MainPage_Jiehuo_Fragment.Res2.class);
                    if (r.success) {
                        // A reply without type or appre means no auth data was submitted yet. The
                        // decrypted JSON is handed to DriverAuthActivity as "DRIVER_AUTH" so that
                        // screen can fill itself.
                        if (null == r.type || null == r.appre) {
                            //未填写过信息
                            Intent intent = new Intent(getActivity(), DriverAuthActivity.class);
                            intent.putExtra("DRIVER_AUTH", response);
                            getActivity().startActivity(intent);
                        } else {
                            // Type "0" reopens the auth screen. Only type "1" counts as approved.
                            if (r.type.equals("0")) {
                                //需要被审核
                                Intent intent = new Intent(getActivity(), DriverAuthActivity.class);
                                intent.putExtra("DRIVER_AUTH", response);
                                getActivity().startActivity(intent);
                            } else if (r.type.equals("1")) {
                                //成功
                                DialogUtil.inform(getActivity(), "恭喜您已通过审核！", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        mgr.getEditor().putString(UniqueKey.RIGHT.toString(),
                                                JSON.toJSONString(r.userFunction)).commit();
                                    }
                                });
                            }
                        }
                    } else {
                        // When the server sets success to false, its msg is shown as is.
                        DialogUtil.inform(getActivity(), r.msg);
                    }
                } catch (Exception e) {
                    longDlg.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Every transport failure, a timeout included, shows the same network toast.
                longDlg.dismiss();
                toast("请求超时，请检查网络重试");
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Filled only by getConfigAD. An empty list makes setAds use the bundled ad URLs.
     */
    private ArrayList<Config.ItemAD> adList = new ArrayList<>();
    /**
     * Passed to LoginOrReplaceSaveDataUtil.callOrgList when a multi-org user picks the member
     * role.
     */
    private ArrayList<OrgsInfo> orgsInfos = new ArrayList<>();

    private void getConfigAD() {
        Config c = Config.getInstance(getActivity());
        adList = c.getCarOwnerAD();
    }

    @Override
    public void onResume() {
        mgr = new AccountMgr(getActivity());
        // Turns the "take work" entry on again every time the fragment returns.
        linear_main_left.setEnabled(true);
        Func_Buttons_List = new ArrayList<>();
        init_SP();
        init_Func_Pages();
        super.onResume();
    }

    @Override
    public void onPause() {

        sp = new AccountMgr(getActivity());
        final SharedPreferences.Editor e = sp.getEditor();
        e.putInt(UniqueKey.FUNC_PAGE_JEHUO.toString(), page);
        e.commit();

        super.onPause();

    }

    /**
     * Role key passed to Main_V3_Fahuo_Buttons.getItem for every slot and set as the tag of each
     * filled button view.
     */
    private String KEY = "CAR_OWNER";
    private JSONArray localFuncs;

    /**
     * Seeds the default button list only when FUNC_BUTTONS_CAR_OWNER is empty. Each entry's id is
     * its index, except "plus" gets 7 and "bbx" would get 6. The defaults are carowner_wdsc→0,
     * clgl→1, carowner_ydcx→2, carowner_yfjs→3, plus→7. Any exception is swallowed, and then
     * nothing is stored.
     */
    private void init_SP() {
        try {
            if (sp.getString(UniqueKey.FUNC_BUTTONS_CAR_OWNER, "").equals("")) {
                List<String> l = new ArrayList<String>();
                l.add("carowner_wdsc");
                l.add("clgl");
                l.add("carowner_ydcx");
                l.add("carowner_yfjs");
                l.add("plus");
                localFuncs = new JSONArray();
                for (int i = 0; i < l.size(); i++) {
                    JSONObject jo = new JSONObject();
                    jo.put("func_name", l.get(i));
                    int j = i;
                    if (l.get(i).equals("bbx")) j = 6;
                    else if (l.get(i).equals("plus")) j = 7;
                    jo.put("id", j);
                    localFuncs.put(i, jo);
                }
                final SharedPreferences.Editor e = sp.getEditor();
                // Once written, this key is no longer empty, so later resumes keep whatever list
                // is stored and skip the seeding.
                e.putString(UniqueKey.FUNC_BUTTONS_CAR_OWNER.toString(), localFuncs.toString());
                e.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Filled by Set_func_data from localFuncs and then sorted by id. Func_Page_ini reads it by
     * index.
     */
    private List<Func_Buttons> Func_Buttons_List = new ArrayList<>();

    /**
     * Wraps the views from Func_Pages in a new adapter, so the function buttons reflect the stored
     * list at each resume.
     */
    public void init_Func_Pages() {

        vpager_function = (ViewPager) v.findViewById(R.id.vpager_function);
        vpager_function.setAdapter(new MyViewPagerAdapter(getActivity(), Func_Pages()));

    }

    private int Last_func = 1;

    /**
     * Depends on Func_Pages having just set localFuncs from storage. Each element is read as a
     * string, parsed with fastjson into Func_Buttons, appended if non-null, and the list is then
     * sorted by id. The default ids 0,1,2,3,7 keep their order.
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
     * Orders buttons by ascending id. It returns 1 when r1.id is larger and -1 otherwise.
     */
    private class Local_Comparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            Func_Buttons r1 = (Func_Buttons) o1;
            Func_Buttons r2 = (Func_Buttons) o2;
            return r1.id > r2.id ? 1 : -1;
        }
    }

    /**
     * Fills the eight slots of one sub-page from Func_Buttons_List. Page 1 covers indices 0–7 and
     * page 2 covers 8–15, and the slot is i % 8. With the five default buttons on page 1, slots
     * 0–4 are filled and slots 5–7 are cleared. Exceptions are swallowed, so a failure in one slot
     * leaves the later slots as they were.
     */
    public void Func_Page_ini(View x, int page) {
        try {
            LinearLayout func_0 = (LinearLayout) x.findViewById(R.id.func_0);
            LinearLayout func_1 = (LinearLayout) x.findViewById(R.id.func_1);
            LinearLayout func_2 = (LinearLayout) x.findViewById(R.id.func_2);
            LinearLayout func_3 = (LinearLayout) x.findViewById(R.id.func_3);
            LinearLayout func_4 = (LinearLayout) x.findViewById(R.id.func_4);
            LinearLayout func_5 = (LinearLayout) x.findViewById(R.id.func_5);
            LinearLayout func_6 = (LinearLayout) x.findViewById(R.id.func_6);
            LinearLayout func_7 = (LinearLayout) x.findViewById(R.id.func_7);

            ImageView img_func_0 = (ImageView) x.findViewById(R.id.img_func_0);
            ImageView img_func_1 = (ImageView) x.findViewById(R.id.img_func_1);
            ImageView img_func_2 = (ImageView) x.findViewById(R.id.img_func_2);
            ImageView img_func_3 = (ImageView) x.findViewById(R.id.img_func_3);
            ImageView img_func_4 = (ImageView) x.findViewById(R.id.img_func_4);
            ImageView img_func_5 = (ImageView) x.findViewById(R.id.img_func_5);
            ImageView img_func_6 = (ImageView) x.findViewById(R.id.img_func_6);
            ImageView img_func_7 = (ImageView) x.findViewById(R.id.img_func_7);

            TextView txt_func_0 = (TextView) x.findViewById(R.id.txt_func_0);
            TextView txt_func_1 = (TextView) x.findViewById(R.id.txt_func_1);
            TextView txt_func_2 = (TextView) x.findViewById(R.id.txt_func_2);
            TextView txt_func_3 = (TextView) x.findViewById(R.id.txt_func_3);
            TextView txt_func_4 = (TextView) x.findViewById(R.id.txt_func_4);
            TextView txt_func_5 = (TextView) x.findViewById(R.id.txt_func_5);
            TextView txt_func_6 = (TextView) x.findViewById(R.id.txt_func_6);
            TextView txt_func_7 = (TextView) x.findViewById(R.id.txt_func_7);

            // page is 1-based. Page 0 would give the range -8 to -1, where i % 8 is negative or
            // zero and the cases do not line up with the slots.
            for (int i = (page - 1) * 8; i < page * 8; i++) {
                if (i < Func_Buttons_List.size()) {
                    Func_Buttons r = Func_Buttons_List.get(i);
                    switch (i % 8) {
                        case 0: {
                            // Looks up the item three times per slot, once each for the bitmap,
                            // the label and the click handler. All three lookups use the same
                            // func_name and KEY.
                            img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_0.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_0.setTag(KEY);
                        }
                        break;
                        case 1: {
                            img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_1.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_1.setTag(KEY);
                        }
                        break;
                        case 2: {
                            img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_2.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_2.setTag(KEY);
                        }
                        break;
                        case 3: {
                            img_func_3.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_3.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_3.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_3.setTag(KEY);
                        }
                        break;
                        case 4: {
                            img_func_4.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_4.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_4.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_4.setTag(KEY);
                        }
                        break;
                        case 5: {
                            img_func_5.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_5.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_5.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_5.setTag(KEY);
                        }
                        break;
                        case 6: {
                            img_func_6.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_6.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_6.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_6.setTag(KEY);
                        }
                        break;
                        case 7: {
                            img_func_7.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_7.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_7.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_7.setTag(KEY);
                        }
                        break;
                    }
                } else {
                    // Indices past the end of the list clear the slot's image, text and listener,
                    // so a reused layout shows no stale button.
                    switch (i % 8) {
                        case 0: {
                            img_func_0.setImageBitmap(null);
                            txt_func_0.setText("");
                            func_0.setOnClickListener(null);
                        }
                        break;
                        case 1: {
                            img_func_1.setImageBitmap(null);
                            txt_func_1.setText("");
                            func_1.setOnClickListener(null);
                        }
                        break;
                        case 2: {
                            img_func_2.setImageBitmap(null);
                            txt_func_2.setText("");
                            func_2.setOnClickListener(null);
                        }
                        break;
                        case 3: {
                            img_func_3.setImageBitmap(null);
                            txt_func_3.setText("");
                            func_3.setOnClickListener(null);
                        }
                        break;
                        case 4: {
                            img_func_4.setImageBitmap(null);
                            txt_func_4.setText("");
                            func_4.setOnClickListener(null);
                        }
                        break;
                        case 5: {
                            img_func_5.setImageBitmap(null);
                            txt_func_5.setText("");
                            func_5.setOnClickListener(null);
                        }
                        break;
                        case 6: {
                            img_func_6.setImageBitmap(null);
                            txt_func_6.setText("");
                            func_6.setOnClickListener(null);
                        }
                        break;
                        case 7: {
                            img_func_7.setImageBitmap(null);
                            txt_func_7.setText("");
                            func_7.setOnClickListener(null);
                        }
                        break;

                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inflates a single sub-page and fills it as page 1, so this pager shows at most eight
     * buttons. An empty stored string gives an empty list, and any exception returns null.
     */
    public List<View> Func_Pages() {
        try {
            View x1 = getActivity().getLayoutInflater().inflate(R.layout.main_func_sub_page_v4, null);

            String s = sp.getString(UniqueKey.FUNC_BUTTONS_CAR_OWNER, "");
            List<View> list = new ArrayList<View>();
            if (!s.equals("")) {
                // Parses the stored JSON again on each call, replacing the array that init_SP may
                // have built.
                localFuncs = new JSONArray(s);
                Set_func_data();
                Func_Page_ini(x1, 1);
                list.add(x1);
            }
            return list;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Role-switch dialog. Show_Switch_Role builds it fresh each time and its buttons dismiss it.
     */
    private Dialog dialog_intro;

    private TextView txt_msg, txt_tasks;

    public class MyHandler extends Handler {

        public int index = 0;


    }

    private float density;

    private int new_index, old_index;
    /**
     * Saved in onCreateView and onPause. It starts at 0 and is not changed anywhere in this file.
     */
    private int page = 0;

    /**
     * Runs on the Timer thread. It builds _Random_msg and then sends message 3 so handler changes
     * the TextView on the main thread. nextInt(9999) gives 0–9998, and the "0000" format pads it
     * to four digits, for example 42 becomes "0042". nextInt(12) picks cases 0–11.
     */
    private TimerTask text_task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 3;
            Random r = new Random();
            int r1 = r.nextInt(9999);
            DecimalFormat df = new DecimalFormat("0000");
            String s = df.format(r1);
            int r2 = r.nextInt(12);
            String mob = "";
            switch (r2) {
                case 0:
                    mob = "130";
                    break;
                case 1:
                    mob = "131";
                    break;
                case 2:
                    mob = "133";
                    break;
                case 3:
                    mob = "136";
                    break;
                case 4:
                    mob = "137";
                    break;
                case 5:
                    mob = "138";
                    break;
                case 6:
                    mob = "139";
                    break;
                case 7:
                    mob = "180";
                    break;
                case 8:
                    mob = "189";
                    break;
                case 9:
                    mob = "135";
                    break;
                case 10:
                    mob = "150";
                    break;
                case 11:
                    mob = "188";
                    break;
                case 12:
                    mob = "181";
                    break;
                default:
                    mob = "";
            }
            // Joins the chosen three-digit prefix, "****" and the four digits, for example "130" +
            // "****" + "0042", between the fixed Chinese text.
            _Random_msg = "会员" + mob + "****" + s + "抢单成功!";
            handler.sendMessage(message);
        }
    };
    /**
     * Created without a Looper, so it belongs to the thread that built the fragment. handleMessage
     * therefore runs there even though the timers post from background threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    vpager.setCurrentItem(_galleryImgIndex);
                    break;
                case 3:
                    // Checked here and again inside the delayed runnable, so neither the out
                    // animation nor the text change happens after onDestroy sets isStop.
                    if (!isStop) {
                        Animation anim_out = AnimationUtils.loadAnimation(
                                getActivity(), R.anim.push_up_out);
                        txt_msg.startAnimation(anim_out);
                        Dialog_runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!isStop) {
                                    txt_msg.setText(_Random_msg);
                                    Animation anim_in = AnimationUtils.loadAnimation(
                                            getActivity(), R.anim.push_up_in);
                                    txt_msg.startAnimation(anim_in);
                                }
                            }
                        };
                        // The 400 ms delay starts the outgoing animation first and then swaps the
                        // text and plays the incoming one.
                        Dialog_handler.postDelayed(Dialog_runnable, 400);
                    }
                    break;

            }

        }
    };// End of handler

    private String file_names = "";

    /**
     * Pages over a fixed list of views built in advance. instantiateItem adds the view at the
     * position and returns it, so isViewFromObject can compare by identity. destroyItem removes
     * the same view from the container.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private List<View> viewList = new ArrayList<View>();
        private Context context;

        MyViewPagerAdapter(Context context, List<View> vlist) {
            this.context = context;
            this.viewList = vlist;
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
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    private RadioGroup _radioGroup = null;
    /**
     * Written by the ad TimerTask on its thread and read by handler case 2 to choose the next
     * page.
     */
    private int _galleryImgIndex = 0;
    private Timer timer = null;
    private Timer timer_text;
    /**
     * Set only in onDestroy. It stops pending ticker updates.
     */
    private boolean isStop = false;
    private String _Random_msg;
    private ADRec _ADRec;

    /**
     * Bean for an ad list response. The constructor makes data an empty list instead of null, and
     * each Ad starts with download false.
     */
    public static class ADRec extends com.talnenix.kxtxmember.bean.Res {

        public ADRec() {
            data = new ArrayList<Ad>();
        }

        public List<Ad> data;
        public String time;
        public String tracklog;

        public class Ad {
            public String id;
            public String jumpUrl;
            public String status;
            public String type;
            public String url;
            public Boolean download = false;
        }

    }

    /**
     * Points sp at a fresh AccountMgr, looks up the indicator group and the ad pager in v, then
     * builds the ads.
     */
    public void initPages() {
        MobclickAgent.setDebugMode(true);

        sp = new AccountMgr(getActivity());

        _radioGroup = (RadioGroup) v.findViewById(R.id.home_advs_gallery_mark);

        vpager = (ViewPager) v.findViewById(R.id.vpager);
        setAds();
    }

    private List<View> pages = new ArrayList<View>();

    //根据url的集合生成图片广告集合
    private List<View> genPages(List<String> urls) {
        List<View> list = new ArrayList<View>();
        for (String url : urls) {
            list.add(genOnePage(url));
        }
        return list;
    }

    /**
     * Shows the default ad background until Picasso loads the URL. The URL is also stored as the
     * view's tag.
     */
    private View genOnePage(String url) {
        final ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);

        iv.setTag(url);
        iv.setBackgroundResource(R.drawable.adv_default_2);
        Picasso.with(getActivity()).load(url).into(iv);
        return iv;
    }

    /**
     * Returns the fixed suffix "_ad4", which genOnePage(ItemAD) puts in place of the image
     * extension.
     */
    private String newAdFileNames() {
        String str = "_ad4";  //用于修改广告文件后缀
        return str;
    }

    /**
     * Needs item.url to be non-null, since contains is called on it. A tap opens jumpUrl in
     * CommonHtmlContainerActivity with the title hidden, but only when jumpUrl is not empty.
     */
    private View genOnePage(final Config.ItemAD item) {
        final ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setTag(item.url);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.jumpUrl)) {
                    Intent intent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
                    intent.putExtra("title_show", false);
                    intent.putExtra("plugin_url", item.jumpUrl);
                    startActivity(intent);
                }
            }
        });
        iv.setBackgroundResource(R.drawable.adv_default_2);
        String img_url = item.url;

        // Rewrites the extension before loading. For example "banner.jpg" becomes
        // "banner_ad4.png", and "banner.png" gets the same treatment. replace acts on every match
        // in the string. A URL with neither extension is loaded unchanged.
        if (item.url.contains(".jpg")) {
            img_url = img_url.replace(".jpg", newAdFileNames());
            img_url += ".png";        // 加上文件后缀
        }else if(item.url.contains(".png")){
            img_url = img_url.replace(".png",newAdFileNames());
            img_url += ".png";        // 加上文件后缀
        }
        Picasso.with(getActivity()).load(img_url).into(iv);

        return iv;
    }

    /**
     * Uses a decoded local file as the background. If decoding fails the drawable is null, and
     * setBackgroundDrawable(null) removes the default background set just before.
     */
    private View genLocalPages(String file_path) {
        final ImageView iv = new ImageView(getActivity());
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

    public List<String> _adv_imgURL;

    /**
     * Fallback ad URLs, read from Pic_V3_Urls in the order it returns them.
     */
    private void ini_ad() {
        //自动轮播的图片地址
        _adv_imgURL = new ArrayList<String>();
        List<BasePictureBean> b_list = Pic_V3_Urls.ini_adv_jiehuo_pic_data();
        for (int i = 0; i < b_list.size(); i++) {
            _adv_imgURL.add(b_list.get(i).url);
        }
    }

    /**
     * Builds the ad pages from adList if it has items and from the bundled URLs otherwise,
     * attaches them, and makes one indicator dot per page.
     */
    private void setAds() {
        pages = new ArrayList<View>();
        if (adList.size() > 0) {
            for (Config.ItemAD item : adList) {
                pages.add(genOnePage(item));
            }
        } else {
            ini_ad();
            pages = genPages(_adv_imgURL);
        }

        vpager.setAdapter(new MyViewPagerAdapter(getActivity(), pages));

        vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Dot i was given id i below, so the child at the selected position holds the id
                // to check.
                _radioGroup.check(_radioGroup.getChildAt(arg0).getId());

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        _radioGroup.removeAllViews();
        // Dot size is 30×20 dp with a 10 dp right margin. At a density of 2.0 that is 60×40 px
        // with a 20 px margin.
        RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (30 * density),
                (int) (20 * density));
        int margin = (int) (10 * density);
        params_rb.setMargins(0, 0, margin, 0);

        for (int i = 0; i < pages.size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setId(i);
            rb.setButtonDrawable(R.drawable.gallery_btn_selector_v2);
            rb.setClickable(false);
            _radioGroup.addView(rb, params_rb);
        }
        // Needs at least one page. With no pages, getChildAt(0) returns null and getId throws.
        _radioGroup.check(_radioGroup.getChildAt(0).getId());

        // Created once per instance. task first runs 6 s after this and then every 6 s.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 6000, 6000);
        }
    }

    /**
     * Advances the ad pager by one page and wraps at the end. With 3 pages and item 2 showing, (2
     * + 1) % 3 = 0 returns to the first page. The page change itself happens in handler case 2.
     */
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
     * The deferred text swap for the ticker. It is posted on Dialog_handler, a separate Handler
     * bound to the same thread as handler.
     */
    private Runnable Dialog_runnable;
    private Handler Dialog_handler = new Handler();

    @Override
    public void onDestroy() {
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

    /**
     * AccountMgr for stored preferences. It is reassigned in onCreateView, onPause and initPages,
     * and init_SP and Func_Pages read it.
     */
    private AccountMgr sp;

    private void showErr(String err) {
        if (this != null) {
            Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result bean whose string fields default to "" instead of null.
     */
    static class AppResult {

        public boolean success;
        public String msgcode = "";
        public String msg = "";
        public String paymentOrderNo = "";

    }

    // 我要接活
    public void gotoWoYaoJieHuo() {

        Intent intent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/getOwnerTask";
        JSONObject all = new JSONObject();
        RequestHeader header = ApiCaller.makeHeader(getActivity());
        GetOwnerTask.Request body = new GetOwnerTask.Request();
        all.put("header", header);
        all.put("body", body);

        // 添加header和body
        url = url + "?data=" + Uri.encode(all.toJSONString());

        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "");
        getActivity().startActivity(intent);
    }

    @Override
    protected boolean statisticsPage() {
        return true;
    }

    /**
     * Result bean that adds activeNum and quoteNum as strings to the shared Res fields.
     */
    static class Res extends com.talnenix.kxtxmember.bean.Res {

        public String activeNum;
        public String quoteNum;

    }

}
