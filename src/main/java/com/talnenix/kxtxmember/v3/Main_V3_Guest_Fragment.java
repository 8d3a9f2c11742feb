/*
 * Builds the guest home screen: a timed image carousel with dot indicators, a ticker line that
 * rotates randomly built messages, a grid of up to eight function buttons, and a role-switch
 * dialog that sends logged-out users to login. onCreateView inflates the layout, starts the ticker
 * timer, shows a one-time guide and builds the carousel from Config ads or fallback URLs. onResume
 * rebuilds the function grid from a JSON list kept in preferences, seeding a default list when
 * none is stored. Two Timer threads post to one Handler, which moves the carousel and animates the
 * ticker on the main thread. onDestroy sets isStop and cancels both timers.
 */
package com.talnenix.kxtxmember.v3;

import android.app.Dialog;
import android.content.Context;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.app.RequestHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.BasePictureBean;
import com.talnenix.kxtxmember.bean.Func_Buttons;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.user.RegisterStep1Activity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.GuideView;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v2.OrderQuery;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseFragment;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.order.api.task.GetOwnerTask;
import com.talnenix.sysoper.account.businessModel.OrgsInfo;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class Main_V3_Guest_Fragment extends BaseFragment {

    private static CustomProgressDialog longDlg;
    private float density;
    static CustomProgressDialog wait_dlg;
    private GuideView guideView;
    /**
     * Declared here but not read or written anywhere in this class.
     */
    protected int[] location;
    private TextView txt_msg, txt_tasks;
    private ImageView img_home, img_role, img_map, img_my_center, scan;

    private ViewPager vpager = null,
            vpager_function = null;
    private RadioGroup _radioGroup = null;
    /**
     * Next carousel position; written on the carousel timer thread and read by the handler on the
     * main thread.
     */
    private int _galleryImgIndex = 0;
    public List<String> _adv_imgURL;
    private Main_V3_CarOwner_Fragment.ADRec _ADRec;
    /**
     * Passed to Main_V3_Fahuo_Buttons.getItem with every function name and set as the tag of each
     * filled grid slot.
     */
    private String KEY = "GUEST";
    protected AccountMgr mgr;
    private String alipay_amt;
    private int new_index;
    private int old_index;

    private Dialog dialog_intro;
    private List<Func_Buttons> Func_Buttons_List = new ArrayList<>();
    private int Last_func = 1;
    /**
     * Saved under FUNC_PAGE in onPause; this class only reads it.
     */
    private int page = 0;
    /**
     * Root view inflated in onCreateView; initPages, init_Func_Pages and setAds look up their
     * widgets in it, so they need onCreateView to have run first.
     */
    private View v;

    /**
     * Delays the second half of the ticker animation, so the new text appears only after the old
     * line has moved out.
     */
    private Handler Dialog_handler = new Handler();
    private Runnable Dialog_runnable;
    private String file_names = "";

    private Timer timer = null, timer_text;
    /**
     * Set in onDestroy; the ticker handler and its delayed runnable check it so they stop changing
     * txt_msg once the fragment is being torn down.
     */
    private boolean isStop = false;
    /**
     * Carousel pages; setAds replaces the list, and the carousel task uses its size to wrap the
     * index.
     */
    private List<View> pages = new ArrayList<>();
    private AccountMgr sp;
    /**
     * Function entries as a JSON array; init_SP fills it with defaults, Func_Pages reloads it from
     * preferences before Set_func_data reads it.
     */
    private JSONArray localFuncs;
    /**
     * Ticker text written by the timer thread before it posts message 3; the handler's delayed
     * runnable reads it later.
     */
    private String _Random_msg;
    private ArrayList<OrgsInfo> orgsInfos = new ArrayList<>();
    /**
     * Ads from Config; when empty, setAds falls back to the URLs from ini_ad.
     */
    private ArrayList<Config.ItemAD> adList = new ArrayList<>();

    /**
     * Runs on the ticker Timer thread and only builds the text; the view work is handed to the
     * handler as message 3.
     */
    private TimerTask text_task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 3;
            Random random = new Random();
            // nextInt(9999) gives 0 to 9998, and the "0000" format pads to four digits, e.g. 42
            // becomes "0042".
            int i = random.nextInt(9999);
            DecimalFormat df = new DecimalFormat("0000");
            String s = df.format(i);
            // nextInt(12) gives 0 to 11, and the switch maps that to one of the listed
            // three-character prefixes.
            int i1 = random.nextInt(12);
            String mobile = "";
            switch (i1) {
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
                default:
                    break;
            }
            // Example: index 5 and digits 0042 give "会员138****0042抢单成功!".
            _Random_msg = "会员" + mobile + "****" + s + "抢单成功!";
            // Message 3 makes the handler run the out and in animation on the main thread.
            handler.sendMessage(message);
        }
    };

    /**
     * 轮播图
     */
    private TimerTask task = new TimerTask() {
        // Runs on the carousel Timer thread every six seconds and advances one page.
        @Override
        public void run() {
            Message message = new Message();
            message.what = 2;
            _galleryImgIndex = vpager.getCurrentItem();
            // Wraps to the first page after the last: with 3 pages, position 2 becomes (2+1)%3 =
            // 0.
            _galleryImgIndex = (_galleryImgIndex + 1) % pages.size();
            handler.sendMessage(message);
        }
    };

    /**
     * Main-thread receiver for both timers: what 2 moves the carousel, what 3 rotates the ticker
     * text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // The page listener in setAds then checks the matching dot.
                    vpager.setCurrentItem(_galleryImgIndex);
                    break;
                case 3:
                    if (!isStop) {
                        // The old text slides out first; the runnable below swaps the text and
                        // slides the new line in 400 ms later.
                        Animation anim_out = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out);
                        txt_msg.startAnimation(anim_out);
                        Dialog_runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the fragment may be destroyed during the
                                // 400 ms delay.
                                if (!isStop) {
                                    txt_msg.setText(_Random_msg);
                                    Animation anim_in = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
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


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Creates the preferences helper that init_SP, Func_Pages and the first-run check use.
        sp = new AccountMgr(getActivity());
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Scale factor that setAds uses to turn the dot sizes and margin from dp into pixels.
        density = metric.density;

        // Inflated with a null parent, so the layout is not attached here; the fragment returns it
        // as its view.
        v = getActivity().getLayoutInflater().inflate(R.layout.main_page_guest_v2, null);
        ((LinearLayout) v.findViewById(R.id.rela_mine)).setVisibility(View.GONE);

        scan = (ImageView) v.findViewById(R.id.img_scan);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderQuery.class);
                intent.putExtra("flag", "打开二维码");
                startActivity(intent);
            }
        });


        // The top button opens the role-switch dialog instead of a role page.
        LinearLayout btn_top_jiehuo = (LinearLayout) v.findViewById(R.id.btn_top_jiehuo);
        btn_top_jiehuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Show_Switch_Role();
            }
        });

        ((TextView) v.findViewById(R.id.tv_role)).setText("切换角色");


        txt_msg = (TextView) v.findViewById(R.id.txt_msg);
        // A TimerTask can be scheduled only once, so the timer is created and text_task scheduled
        // only while timer_text is null; the first tick comes after 5 s, then every 8 s.
        if (timer_text == null) {
            timer_text = new Timer();
            timer_text.schedule(text_task, 5000, 8000);
        }

        // img_role has to be set before Show_Guide, which uses it as the guide's target view.
        img_role = (ImageView) v.findViewById(R.id.img_role);
        BitmapDrawable btn_grey = (BitmapDrawable) getResources().getDrawable(R.drawable.img_jsqh);
        Bitmap btn_bmp = btn_grey.getBitmap();
        img_role.setImageBitmap(btn_bmp);

        // The flag defaults to true and is set to false before the guide is shown, so the guide
        // appears on the first run only.
        boolean first = sp.getBool(UniqueKey.FIRST_RUN, true);
        if (first) {
            sp.putBool(UniqueKey.FIRST_RUN, false);
            Show_Guide();
        }
        // adList must be filled before initPages, because setAds picks between Config ads and the
        // fallback URLs by its size.
        if (Config.getInstance(getActivity()).isGuestADLoaded())
            getConfigAD();
        initPages();

        return v;
    }


    /**
     * Opens the login screen with the left-to-right transition; the role buttons use it when
     * sp.isLogin() is false.
     */
    private void Need_Login() {
        getActivity().startActivity(new Intent(getActivity(), LoginActivity2.class));
        getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

    }

    private void Need_Register() {
        getActivity().startActivity(new Intent(getActivity(), RegisterStep1Activity.class));
        getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

    }

    /**
     * 切换角色
     */
    private void Show_Switch_Role() {
        // Rebuilt each time it is opened, so every open inflates fresh buttons and listeners.
        dialog_intro = new Dialog(getActivity(), R.style.Dialog_Transparent_2);
        View v = getActivity().getLayoutInflater().inflate(R.layout.switch_role, null);

        LinearLayout but_role_driver = (LinearLayout) v.findViewById(R.id.but_role_driver);
        LinearLayout but_role_owner = (LinearLayout) v.findViewById(R.id.but_role_owner);
        LinearLayout but_role_member = (LinearLayout) v.findViewById(R.id.but_role_member);
        LinearLayout but_role_car_owner = (LinearLayout) v.findViewById(R.id.but_role_car_owner);
        LinearLayout view_switch = (LinearLayout) v.findViewById(R.id.view_switch);

        dialog_intro.setContentView(v);
        // Each role button follows one pattern: a logged-in user goes to StringUtils.checkIsAuthed
        // with a role key and a target activity, otherwise Need_Login runs; the dialog is
        // dismissed in both cases.
        but_role_owner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sp.isLogin())
                    StringUtils.checkIsAuthed(getActivity(), new AccountMgr(getActivity()), "huozhu", Main_V3_Fahuo.class);
                else
                    Need_Login();
                dialog_intro.dismiss();
            }
        });
        but_role_driver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sp.isLogin())
                    StringUtils.checkIsAuthed(getActivity(), new AccountMgr(getActivity()), "driver", MainDriverActivity.class);
                else
                    Need_Login();
                dialog_intro.dismiss();

            }
        });
        but_role_member.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sp.isLogin())
                    StringUtils.checkIsAuthed(getActivity(), new AccountMgr(getActivity()), "kxmember", Main_V3_KxtxMember.class);
                else
                    Need_Login();
                dialog_intro.dismiss();

            }
        });

        but_role_car_owner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sp.isLogin())
                    StringUtils.checkIsAuthed(getActivity(), new AccountMgr(getActivity()), "carOwner", Main_V3_CarOwner.class);
                else
                    Need_Login();
                dialog_intro.dismiss();

            }
        });

        // A tap on the outer switch area only closes the dialog.
        view_switch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_intro.dismiss();
            }
        });

        dialog_intro.show();
    }

    /**
     * Copies the guest ad list from the Config singleton; onCreateView calls it only when
     * isGuestADLoaded is true.
     */
    private void getConfigAD() {
        adList = Config.getInstance(getActivity()).getGuestAD();
    }

    /**
     * Builds the function grid on every resume, so changes to the stored list show when the user
     * returns.
     */
    @Override
    public void onResume() {
        mgr = new AccountMgr(getActivity());
        // Set_func_data appends to this list, so it is cleared first; without this each resume
        // would add the buttons again.
        Func_Buttons_List = new ArrayList<>();
        init_SP();
        init_Func_Pages();
        super.onResume();

    }

    @Override
    public void onPause() {
        // Writes the page value through a fresh AccountMgr editor and commits it synchronously
        // before the fragment pauses.
        sp = new AccountMgr(getActivity());
        SharedPreferences.Editor e = sp.getEditor();
        e.putInt(UniqueKey.FUNC_PAGE.toString(), page);
        e.commit();
        super.onPause();
    }

    /**
     * 配置参数初始化
     */
    private void init_SP() {
        // Seeds the default function list only when no guest list is stored yet; an existing list
        // is left alone.
        try {
            if (sp.getString(UniqueKey.FUNC_BUTTONS_GUEST, "").equals("")) {
                List<String> l = new ArrayList<>();
                l.add("wyfh");
                l.add("wyjh");
                l.add("sjrw");
                l.add("jmkx");
                l.add("kxtx_ydcx");
                l.add("kxtx_yfjs");


                // Each entry is a fastjson object with func_name and id; ids give the sort order
                // Set_func_data applies.
                localFuncs = new JSONArray();
                for (int i = 0; i < l.size(); i++) {
                    JSONObject jo = new JSONObject();
                    jo.put("func_name", l.get(i));
                    // Only "bbx" and "plus" get fixed ids 6 and 7; every other name takes its
                    // position, so the six defaults get ids 0 to 5.
                    int j;
                    if (l.get(i).equals("bbx"))
                        j = 6;
                    else if (l.get(i).equals("plus"))
                        j = 7;
                    else
                        j = i;
                    jo.put("id", j);
                    localFuncs.put(i, jo);
                }

                // The serialized array is what Func_Pages reads back on this and later resumes.
                SharedPreferences.Editor e = sp.getEditor();
                e.putString(UniqueKey.FUNC_BUTTONS_GUEST.toString(), localFuncs.toString());
                e.commit();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Gives the function pager a new adapter over the pages Func_Pages builds, replacing the
     * previous one.
     */
    public void init_Func_Pages() {
        vpager_function = (ViewPager) v.findViewById(R.id.vpager_function);
        vpager_function.setAdapter(new MyViewPagerAdapter(getActivity(), Func_Pages()));
    }

    /**
     * Parses each stored element as a string into Func_Buttons, skips nulls, and sorts the list by
     * id; an exception stops parsing and the list keeps what was added before it.
     */
    private void Set_func_data() {

        try {
            if (localFuncs.length() > 0) {
                for (int i = 0; i < localFuncs.length(); i++) {
                    String s = localFuncs.getString(i);
                    Func_Buttons r = JSON.parseObject(s, Func_Buttons.class);
                    if (r != null)
                        Func_Buttons_List.add(r);
                }
                // 排序
                Local_Comparator l = new Local_Comparator();
                // Ascending id decides slot order, e.g. ids 2, 0, 1 end up in slots 0, 1, 2.
                Collections.sort(Func_Buttons_List, l);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills one page of eight slots from Func_Buttons_List; page is 1-based, so page 1 covers
     * indexes 0 to 7 and page 2 covers 8 to 15.
     */
    @SuppressWarnings("deprecation")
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

            // Indexes past the end of the list clear their slot, e.g. six buttons on page 1 fill
            // slots 0 to 5 and blank slots 6 and 7.
            for (int i = (page - 1) * 8; i < page * 8; i++) {
                if (i < Func_Buttons_List.size()) {
                    Func_Buttons r = Func_Buttons_List.get(i);
                    // i % 8 turns the list index into a slot on the page, so index 9 on page 2
                    // lands in slot 1.
                    switch (i % 8) {
                        case 0:
                            // Each filled slot takes the image, name and click listener from the
                            // item getItem returns for this func_name under KEY.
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
                        case 6:
                            img_func_6.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_6.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_6.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_6.setTag(KEY);
                            break;
                        case 7:
                            img_func_7.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_7.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_7.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_7.setTag(KEY);
                            break;
                    }
                } else {
                    // A blank slot loses its image, text and click listener, so a reused page
                    // keeps nothing from an earlier fill.
                    switch (i % 8) {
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
                        case 6:
                            img_func_6.setImageBitmap(null);
                            txt_func_6.setText("");
                            func_6.setOnClickListener(null);
                            break;
                        case 7:
                            img_func_7.setImageBitmap(null);
                            txt_func_7.setText("");
                            func_7.setOnClickListener(null);
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a single sub page showing the first eight sorted buttons; returns an empty list when
     * nothing is stored and null when anything throws.
     */
    public List<View> Func_Pages() {
        try {
            View x1;
            // Inflated before the stored value is checked, but only added when the list string is
            // not empty.
            x1 = getActivity().getLayoutInflater().inflate(R.layout.main_func_sub_page_v4, null);
            String s = sp.getString(UniqueKey.FUNC_BUTTONS_GUEST, "");
            List<View> list = new ArrayList<>();
            // Reloading localFuncs here means Set_func_data works from the stored list rather than
            // the in-memory defaults.
            if (!s.equals("")) {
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
     * 初始化轮播器
     */
    public void initPages() {
        // Turns on debug mode for the analytics SDK every time the carousel is set up.
        MobclickAgent.setDebugMode(true);

        // Replaces the helper made in onCreateView with a new one for the same activity.
        sp = new AccountMgr(getActivity());
        _radioGroup = (RadioGroup) v.findViewById(R.id.home_advs_gallery_mark);
        vpager = (ViewPager) v.findViewById(R.id.vpager);
        setAds();
    }

    /**
     * One carousel page per fallback URL, in list order.
     */
    private List<View> genPages(List<String> urls) {
        List<View> list = new ArrayList<>();
        for (String url : urls)
            list.add(genOnePage(url));
        return list;
    }

    /**
     * The default drawable stays as the background while Picasso loads the URL into the view's
     * image.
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
     * Suffix added before the extension when building ad image URLs and the ad view tag.
     */
    private String newAdFileNames() {
        return "_ad4";
    }

    /**
     * Builds a carousel page from a Config ad: a tap opens jumpUrl in the in-app web container
     * when it is set, and the image is loaded from a renamed URL.
     */
    private View genOnePage(final Config.ItemAD item) {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setTag(item.url + newAdFileNames());

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ads without a jumpUrl get a listener that does nothing.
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
        // Example: ".../a.jpg" becomes ".../a_ad4.png" and ".../a.png" becomes ".../a_ad4.png";
        // other URLs load unchanged, and replace changes every match, not only the last.
        if (item.url.contains(".jpg"))
            img_url = img_url.replace(".jpg", newAdFileNames()) + ".png";
        else if (item.url.contains(".png"))
            img_url = img_url.replace(".png", newAdFileNames()) + ".png";
        Picasso.with(getActivity()).load(img_url).into(iv);
        return iv;
    }

    /**
     * Builds a page from an image file path with BitmapFactory instead of Picasso.
     */
    private View genLocalPages(String file_path) {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setTag(file_path);
        iv.setBackgroundResource(R.drawable.adv_default_2);
        // decodeFile returns null when the file cannot be decoded, which leaves drawable null.
        Bitmap bitmap = BitmapFactory.decodeFile(file_path);
        Drawable drawable = null;
        if (bitmap != null)
            drawable = new BitmapDrawable(bitmap);
        // This replaces the default background set above, so a failed decode leaves the page with
        // no background.
        iv.setBackgroundDrawable(drawable);
        return iv;
    }

    /**
     * 广告区域数据初始化
     */
    private void ini_ad() {
        // Fallback carousel URLs, used by setAds only when there are no Config ads.
        _adv_imgURL = new ArrayList<>();
        List<BasePictureBean> b_list = Pic_V3_Urls.ini_adv_jiehuo_pic_data();
        for (int i = 0; i < b_list.size(); i++) {
            _adv_imgURL.add(b_list.get(i).url);
        }
    }

    /**
     * 轮播器数据设置
     */
    private void setAds() {
        // Config ads win; the fallback list from Pic_V3_Urls is used only when adList is empty.
        pages = new ArrayList<>();
        if (adList.size() > 0) {
            for (final Config.ItemAD item : adList) {
                pages.add(genOnePage(item));
            }
        } else {
            ini_ad();
            pages = genPages(_adv_imgURL);
        }

        // The adapter keeps the same view instances and re-adds them on each instantiateItem.
        vpager.setAdapter(new MyViewPagerAdapter(getActivity(), pages));

        vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int arg0) {
                // Dot ids equal page indexes (set in the loop below), so child arg0 is the dot for
                // page arg0.
                _radioGroup.check(_radioGroup.getChildAt(arg0).getId());
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {

            }

        });

        // 移除所有原有图
        _radioGroup.removeAllViews();
        // 首部排列
        RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (30 * density),
                (int) (20 * density));
        // Dots are 30 by 20 dp with a 10 dp right margin; at density 2 that is 60 by 40 px with a
        // 20 px margin.
        int margin = (int) (10 * density);
        params_rb.setMargins(0, 0, margin, 0);
        // One dot per carousel page; the group is cleared first so a repeated setAds does not add
        // extra dots.
        for (int i = 0; i < pages.size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setId(i);
            rb.setButtonDrawable(R.drawable.gallery_btn_selector_v2);
            // Dots only show position; the user changes pages by swiping, not by tapping a dot.
            rb.setClickable(false);
            _radioGroup.addView(rb, params_rb);
        }
        // Marks page 0 at start; this assumes at least one page was built.
        _radioGroup.check(_radioGroup.getChildAt(0).getId());

        // As with the ticker, the task can be scheduled only once, so this runs only while timer
        // is null; the carousel moves every 6 s after a 6 s delay.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 6000, 6000);
        }

    }

    /**
     * Stops both background timers when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // Set before the timers are cancelled, so a message or delayed runnable still queued is
        // skipped instead of touching txt_msg.
        isStop = true;
        text_task.cancel();
        if (timer != null)
            timer.cancel();
        if (timer_text != null)
            timer_text.cancel();
        super.onDestroy();
    }

    /**
     * Overlays the screen with a guide pointing at img_role, plus an image and a button; tapping
     * the button hides it.
     */
    protected void Show_Guide() {
        ImageView iv = new ImageView(getActivity());
        iv.setImageResource(R.drawable.img_guide_guest);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // These margins and the one below are raw pixel values, not multiplied by density.
        params.setMargins(0, 220, 110, 0);
        iv.setLayoutParams(params);

        ImageView btn = new ImageView(getActivity());
        btn.setImageResource(R.drawable.img_guide_btn);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params2.setMargins(0, 0, 0, 150);
        btn.setLayoutParams(params2);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                guideView.hide();
            }
        });
        // The overlay is circular, placed left-bottom of the target, with the offsets passed to
        // setDiff.
        guideView = GuideView.Builder.newInstance(getActivity()).setTargetView(img_role)// 设置目标
                .setDirction(GuideView.Direction.LEFT_BOTTOM)// 设置引导图方向
                .setShape(GuideView.MyShape.CIRCULAR)// 设置引导图形状
                .setBgColor(getResources().getColor(R.color.shadow))// 设置背景色，建议使用有透明度的颜色
                .setDiff(0, 15, 15)// 设置距离目标的位移距离
                .build();// 创建
        // The image and button are added with the layout params built above, then the guide is
        // shown.
        guideView.addView(iv, params);
        guideView.addView(btn, params2);
        guideView.show();
    }


    /**
     * Shows err as a short Toast on the host activity.
     */
    private void showErr(String err) {
        if (this != null) {
            Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns true to BaseFragment, which decides what that flag enables.
     */
    @Override
    protected boolean statisticsPage() {
        return true;
    }

    /**
     * Response model adding quoteNum and activeNum to the shared Res base.
     */
    static class Res extends com.talnenix.kxtxmember.bean.Res {
        public String quoteNum;

        public String activeNum;

    }

    /**
     * Result model for a call: success flag, return code, message and payment order number, with
     * the strings starting empty rather than null.
     */
    static class AppResult {

        /**
         * 是否成功
         */
        public boolean success;
        /**
         * 返回码
         */
        public String msgcode = "";
        /**
         * 返回信息
         */
        public String msg = "";
        public String paymentOrderNo = "";


    }

    /**
     * Pager adapter over a fixed list of prebuilt views; both the carousel and the function grid
     * use it.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private List<View> viewList = new ArrayList<>();
        private Context context;

        MyViewPagerAdapter(Context context, List<View> vlist) {
            this.context = context;
            this.viewList = vlist;
        }

        /**
         * Removes the view from the container but keeps it in the list, so instantiateItem can add
         * it again later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }


        @Override
        public int getCount() {
            return viewList.size();
        }

        /**
         * Returns the view itself as the page key, which is why isViewFromObject compares by
         * identity.
         */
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

    /**
     * Orders Func_Buttons by id ascending; it returns 1 or -1 and never 0.
     */
    private class Local_Comparator implements Comparator {
        public int compare(Object obj1, Object obj2) {
            Func_Buttons r1 = (Func_Buttons) obj1;
            Func_Buttons r2 = (Func_Buttons) obj2;
            return (r1.id > r2.id) ? 1 : -1;
        }
    }

    /**
     * Handler subclass with a public index field starting at 0.
     */
    public class MyHandler extends Handler {
        public int index = 0;
    }

    /**
     * Ad response model with a tracklog, a time and a data list; the list is typed with
     * Main_V3_CarOwner_Fragment's Ad class, not the Ad declared below.
     */
    public static class ADRec extends com.talnenix.kxtxmember.bean.Res {
        public String tracklog;
        public List<Main_V3_CarOwner_Fragment.ADRec.Ad> data = new ArrayList<>();
        public String time;

        public class Ad {
            public String id;
            public String jumpUrl;
            public String status;
            public String type;
            public String url;

            /**
             * A Boolean object that starts as false, not null.
             */
            public Boolean download = false;


        }


    }


    /**
     * Opens the owner-task web page in CommonHtmlContainerActivity, passing a header and request
     * body to it in the URL.
     */
    public void gotoWoYaoJieHuo() {
        Intent intent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
        // The endpoint path is appended to the server address that HttpConstant returns.
        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/getOwnerTask";
        JSONObject all = new JSONObject();
        //head
        RequestHeader header = ApiCaller.makeHeader(getActivity());

        // A new Request is sent as the body without any of its fields set here.
        GetOwnerTask.Request body = new GetOwnerTask.Request();
        all.put("header", header);
        all.put("body", body);

        // The JSON of header and body is URL-encoded and appended after "?data=". The page opened in
        // CommonHtmlContainerActivity receives the request as this query parameter.
        url = url + "?data=" + Uri.encode(all.toJSONString());
        // An empty plugin_name is passed along with the built URL.
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "");
        getActivity().startActivity(intent);
    }

}
