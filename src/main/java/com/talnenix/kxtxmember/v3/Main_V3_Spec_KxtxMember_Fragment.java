/*
 * Builds the member-role home screen. onCreateView inflates the layout, wires a scan icon, two
 * shortcut tiles and a role-switch dialog, and starts a rotating text banner. It may also redirect
 * to login or account binding, and it ends with initPages, which fills an auto-scrolling advert
 * pager. Two Timer threads only compute state and post messages (what 2 for the pager, what 3 for
 * the banner) to one Handler that changes views. A separate path (init_SP, Func_Pages,
 * Set_func_data, Func_Page_ini) turns a JSON list kept in preferences into an eight-slot grid of
 * function buttons.
 */
package com.talnenix.kxtxmember.v3;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.BasePictureBean;
import com.talnenix.kxtxmember.bean.Func_Buttons;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.ui.BandKxAccount;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.GuideView;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v2.OrderQuery;
import com.talnenix.kxtxmember.v35.BaseFragment;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.PickGoodSignAct;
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

/**
 * View references are set in onCreateView and initPages before any timer posts to the handler, and
 * onDestroy must cancel both timers so no further messages arrive.
 */
public class Main_V3_Spec_KxtxMember_Fragment extends BaseFragment {
    private ViewPager vpager = null;
    private RadioGroup _radioGroup = null;
    /**
     * Fallback advert URLs, filled by ini_ad only when adList is empty; genPages turns each URL
     * into one pager page.
     */
    public List<String> _adv_imgURL;
    /**
     * Next pager index, written by task on the timer thread and read by the handler for what 2; it
     * stays within 0..pages.size()-1 because task takes it modulo the page count.
     */
    private int _galleryImgIndex = 0;
    /**
     * Passed with each function name to Main_V3_Fahuo_Buttons.getItem and set as the tag of every
     * filled grid slot.
     */
    private String KEY = "KXTX_MEMBR";
    /**
     * Buttons left after filtering and sorting by Set_func_data; Func_Page_ini reads them by
     * index, eight per page.
     */
    private List<Func_Buttons> Func_Buttons_List = new ArrayList<Func_Buttons>();
    /**
     * Function list parsed from preferences by Func_Pages, or the default list built by init_SP.
     */
    private JSONArray localFuncs;
    /**
     * Value saved under FUNC_PAGE in both onCreateView and onPause.
     */
    private int page = 0;
    private ImageView scan;
    private AccountMgr sp;
    private ImageView img_main_left, img_main_right;
    private TextView tv_main_left, tv_main_right;
    /**
     * Screen density from DisplayMetrics, used in setAds to convert the indicator dot sizes from
     * dp to pixels.
     */
    private float density;
    private LinearLayout linear_main_left, linear_main_right;
    private GuideView guideView;
    /**
     * Recreated in every onResume and passed to StringUtils.checkIsAuthed by the role-switch
     * dialog.
     */
    protected AccountMgr mgr;
    /**
     * Screen coordinates read by Show_Guide: index 0 is the arrow's left margin and index 1 plus
     * 20 is its top margin, so the array must be set before Show_Guide runs.
     */
    protected int[] location;
    private TextView txt_msg;
    /**
     * Latest banner text, written by text_task on the timer thread and read by the handler's
     * delayed runnable 400 ms after the slide-out starts.
     */
    private String _Random_msg;
    private Timer timer_text;
    private View v;
    private Runnable Dialog_runnable;
    private Dialog dialog_intro;
    /**
     * Created with the fragment and bound to that thread's looper; it is used only to delay the
     * banner's slide-in.
     */
    private Handler Dialog_handler = new Handler();
    /**
     * Pager auto-scroll timer; setAds creates it only while it is null, so repeated setAds calls
     * keep a single schedule.
     */
    private Timer timer = null;
    /**
     * Set only in onDestroy; both the what-3 case and its delayed runnable check it, so the banner
     * stops changing after destroy.
     */
    private boolean isStop = false;
    private List<View> pages = new ArrayList<View>();
    static CustomProgressDialog wait_dlg;
    private ArrayList<Config.ItemAD> adList = new ArrayList<Config.ItemAD>();


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Saves page under FUNC_PAGE before any view exists; commit writes synchronously.
        sp = new AccountMgr(getActivity());
        SharedPreferences.Editor e = sp.getEditor();
        e.putInt(UniqueKey.FUNC_PAGE.toString(), page);
        e.commit();

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;

        // Inflated with a null parent. It is kept in a field because initPages later looks up the
        // pager and dot group in it.
        v =
                getActivity().getLayoutInflater().inflate(
                        R.layout.main_page_spec_kxtxmember_v4, null);

        scan = (ImageView) v.findViewById(R.id.img_scan);

        img_main_left = (ImageView) v.findViewById(R.id.img_main_left);
        img_main_right = (ImageView) v.findViewById(R.id.img_main_right);
        tv_main_left = (TextView) v.findViewById(R.id.tv_main_left);
        tv_main_right = (TextView) v.findViewById(R.id.tv_main_right);

        TextView tv_role = (TextView) v.findViewById(R.id.tv_role);
        tv_role.setText("成员");
        // Fixed icons and labels: the left tile opens PickGoodSignAct and the right tile opens
        // OrderQuery.
        img_main_left.setImageDrawable(getActivity().getResources().getDrawable(
                R.drawable.jiehuoqianshouv4));
        tv_main_left.setText("接货签收");
        img_main_right.setImageDrawable(getActivity().getResources().getDrawable(
                R.drawable.yundanchaxunchengsev4));
        tv_main_right.setText("运单查询");


        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same OrderQuery screen as the right tile; the only difference is the
                // flag extra.
                Intent intent = new Intent(getActivity(), OrderQuery.class);
                intent.putExtra("flag", "打开二维码");
                startActivity(intent);
            }
        });


        LinearLayout btn_top_jiehuo = (LinearLayout) v.findViewById(R.id.btn_top_jiehuo);
        btn_top_jiehuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Show_Switch_Role();
            }
        });


        linear_main_left = (LinearLayout) v.findViewById(R.id.linear_main_left);
        linear_main_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PickGoodSignAct.class));
            }
        });

        linear_main_right = (LinearLayout) v.findViewById(R.id.linear_main_right);
        linear_main_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), OrderQuery.class));
            }
        });
        txt_msg = (TextView) v.findViewById(R.id.txt_msg);

        // On a recreated view an earlier banner timer may still be set; cancelling it keeps two
        // schedules from running at once.
        if (timer_text != null) {
            timer_text.cancel();
        }
        timer_text = new Timer();
        // First banner change after 5 s, then every 8 s. The task runs on the timer thread and
        // only delegates to text_task, which prepares the text and posts what 3.
        timer_text.schedule(new TimerTask() {
            @Override
            public void run() {
                text_task.run();
            }
        }, 5000, 8000);


        // Runs only when NEED_CHECK_ROLE_MEMBER is true, which defaults to false. A user who is
        // not logged in goes to LoginActivity2, a logged-in user lacking right F2005 goes to
        // BandKxAccount, and in every other case nothing happens.
        if (sp.getBool(UniqueKey.NEED_CHECK_ROLE_MEMBER, false)) {
            if (!sp.isLogin()) {
                getActivity().startActivity(new Intent(getActivity(), LoginActivity2.class));
            } else {
                if (!sp.hasRight("F2005")) {
                    getActivity().startActivity(new Intent(getActivity(), BandKxAccount.class));
                }
            }
        }

        ImageView img_role = (ImageView) v.findViewById(R.id.img_role);
        // Header role icon; the role-switch dialog shows a different drawable for the same role.
        BitmapDrawable btn_grey = (BitmapDrawable) getResources().getDrawable(R.drawable.cy_bai);
        Bitmap btn_bmp = btn_grey.getBitmap();
        img_role.setImageBitmap(btn_bmp);

        // Must come before initPages, because setAds reads adList. When the config ads are not
        // loaded, adList stays empty and the fallback URLs are used.
        if (Config.getInstance(getActivity()).isMemberADLoaded()) {
            getConfigAD();
        }
        initPages();
        return v;
    }

    /**
     * Overlays a circular spotlight on the right tile, with an arrow image placed from location
     * and a bottom button that hides the guide. guideView is replaced on each call, so the dismiss
     * button always hides the guide built by that same call.
     */
    protected void Show_Guide() {

        ImageView iv = new ImageView(getActivity());//箭头图片
        iv.setImageResource(R.drawable.img_kxtx_wyjk);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.
                LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The arrow sits 20 px below location[1]; these margins are raw pixels, not scaled by
        // density.
        params.setMargins(location[0], location[1] + 20, 0, 0);
        iv.setLayoutParams(params);


        ImageView btn = new ImageView(getActivity());//按钮，向右箭头
        btn.setImageResource(R.drawable.img_guide_btn);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.
                LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout
                .TRUE);
        // Bottom-centred dismiss button, 120 px above the bottom edge.
        params2.setMargins(0, 0, 0, 120);
        btn.setLayoutParams(params2);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.hide();
            }
        });
        guideView = GuideView.Builder.newInstance(getActivity())
                .setTargetView(img_main_right)
                .setDirction(GuideView.Direction.LEFT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setDiff(0, 0, 0).
                        build();
        guideView.addView(iv, params);
        guideView.addView(btn, params2);
        guideView.show();
    }

    /**
     * Builds a new transparent dialog on every tap, listing four roles with the member entry
     * highlighted in orange. Tapping the backdrop (view_switch) or the member entry only dismisses
     * the dialog. Each of the other three entries calls StringUtils.checkIsAuthed with mgr, a role
     * string and a target activity class, then dismisses.
     */
    private void Show_Switch_Role() {

        dialog_intro = new Dialog(getActivity(), R.style.Dialog_Transparent_2);
        View v =
                getActivity().getLayoutInflater().inflate(
                        R.layout.switch_role, null);

        LinearLayout but_role_driver = (LinearLayout) v.findViewById(R.id.but_role_driver);
        LinearLayout but_role_owner = (LinearLayout) v.findViewById(R.id.but_role_owner);
        LinearLayout but_role_member = (LinearLayout) v.findViewById(R.id.but_role_member);
        LinearLayout but_role_car_owner = (LinearLayout) v.findViewById(R.id.but_role_car_owner);
        LinearLayout view_switch = (LinearLayout) v.findViewById(R.id.view_switch);

        TextView txt_role_member = (TextView) v.findViewById(R.id.txt_role_member);

        ImageView img_role_member = (ImageView) v.findViewById(R.id.img_role_member);
        BitmapDrawable btn_grey = (BitmapDrawable) getResources().getDrawable(R.drawable.cy_cheng);
        Bitmap btn_bmp = btn_grey.getBitmap();
        // Replaces the member icon with its highlighted drawable so the current role stands out.
        img_role_member.setImageBitmap(btn_bmp);

        txt_role_member.setText(Html.fromHtml("<font color='#ff8400'>成员</font>"));

        dialog_intro.setContentView(v);

        view_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_intro.dismiss();

            }
        });

        but_role_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.checkIsAuthed(getActivity(), mgr, "driver", MainDriverActivity.class);
                dialog_intro.dismiss();
            }
        });

        but_role_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils
                        .checkIsAuthed(getActivity(), mgr, "huozhu", Main_V3_Fahuo.class);
                dialog_intro.dismiss();

            }
        });

        but_role_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_intro.dismiss();

            }
        });

        but_role_car_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.checkIsAuthed(getActivity(), mgr, "carOwner", Main_V3_CarOwner.class);
                dialog_intro.dismiss();
            }
        });
        dialog_intro.show();

    }


    /**
     * Main-thread side of both timers. For what 2 it moves the pager to the index that task
     * computed. For what 3 it starts the slide-out animation, then swaps in _Random_msg and slides
     * it back in.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    vpager.setCurrentItem(_galleryImgIndex);
                    break;

                case 3:
                    if (!isStop) {
                        Animation anim_out = AnimationUtils
                                .loadAnimation(getActivity(), R.anim.push_up_out);
                        txt_msg.startAnimation(anim_out);

                        Dialog_runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!isStop) {
                                    txt_msg.setText(_Random_msg);
                                    Animation anim_in = AnimationUtils
                                            .loadAnimation(getActivity(), R.anim.push_up_in);
                                    txt_msg.startAnimation(anim_in);
                                }
                            }
                        };
                        // The 400 ms delay lets the slide-out play before the text changes; isStop
                        // is checked again because the fragment may be destroyed in between.
                        Dialog_handler.postDelayed(Dialog_runnable, 400);
                    }
                    break;
            }
        }
    };

    /**
     * Replaces adList with Config's member advert list; it is called only after Config reports
     * that list loaded.
     */
    private void getConfigAD() {
        adList = Config.getInstance(getActivity()).getMemberAD();
    }

    /**
     * Prepares the banner text off the main thread and posts what 3. The suffix is
     * random.nextInt(9999), giving 0..9998, padded to four digits by DecimalFormat("0000"), e.g.
     * 42 becomes 0042. The prefix comes from the switch on random.nextInt(12), which returns
     * 0..11.
     */
    private TimerTask text_task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 3;
            Random random = new Random();
            int i = random.nextInt(9999);
            DecimalFormat df = new DecimalFormat("0000");
            String s = df.format(i);
            int j = random.nextInt(12);
            String mobile = "";
            switch (j) {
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
            // Text shape: fixed leading word, three-digit prefix, four asterisks, four-digit
            // suffix, fixed trailing phrase. For example, j = 5 and i = 42 put 138****0042 in the
            // middle.
            _Random_msg = "会员" + mobile + "****" + s + "抢单成功!";
            // _Random_msg is assigned before the message is sent, so the handler reads the new
            // text.
            handler.sendMessage(message);
        }
    };


    /**
     * Refreshes mgr, re-enables the left tile and replaces Func_Buttons_List with an empty list,
     * so Set_func_data starts from nothing after each resume.
     */
    @Override
    public void onResume() {
        mgr = new AccountMgr(getActivity());
        linear_main_left.setEnabled(true);
        Func_Buttons_List = new ArrayList<Func_Buttons>();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Recreates sp and saves page again under FUNC_PAGE.
        sp = new AccountMgr(getActivity());
        SharedPreferences.Editor e = sp.getEditor();
        e.putInt(UniqueKey.FUNC_PAGE.toString(), page);
        e.commit();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // isStop is set first, so any queued what-3 message or pending delayed runnable does
        // nothing. Cancelling both timers afterwards stops new posts.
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
     * Response type that adds activeNum and quoteNum strings to the shared bean Res.
     */
    static class Res extends com.talnenix.kxtxmember.bean.Res {
        public String activeNum;
        public String quoteNum;
    }

    /**
     * Result holder with a success flag; msgcode, msg and paymentOrderNo default to empty strings,
     * so unset fields read as "" rather than null.
     */
    static class AppResult {
        public boolean success;
        public String msgcode = "";
        public String msg = "";
        public String paymentOrderNo = "";
    }

    /**
     * Writes the default function list only while FUNC_BUTTONS_KXTX_MEMBER is empty. Each entry
     * holds func_name and id. The id is the list index except for "plus", which is forced to 7
     * ("bbx" would get 6 but is not in the list), so the six defaults get ids 0, 1, 2, 3, 4 and 7.
     * Any exception is swallowed.
     */
    private void init_SP() {
        try {
            if (sp.getString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER, "").equals("")) {
                List<String> l = new ArrayList<String>();
                l.add("zzjy");
                l.add("kxtx_wdsc");
                l.add("kxtx_ydcx");
                l.add("kxtx_yfjs");
                l.add("kxtx_jhqs");
                l.add("plus");
                localFuncs = new JSONArray();
                for (int i = 0; i < l.size(); i++) {
                    JSONObject jo = new JSONObject();
                    jo.put("func_name", l.get(i));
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
                // Stored as JSON text so that Func_Pages can rebuild localFuncs with new
                // JSONArray(s).
                SharedPreferences.Editor e = sp.getEditor();
                e.putString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER.toString(), localFuncs.toString());
                e.commit();
            }
        } catch (Exception e) {
        }
    }

    public void init_Func_Pages() {

    }

    /**
     * Needs localFuncs set first (Func_Pages does this); otherwise the exception is caught and
     * printed. getString yields each element's JSON text, which fastjson parses into Func_Buttons.
     * Entries named lbsjb are kept only when sp.isKxMember() is false, and every other entry is
     * kept. Results are appended to Func_Buttons_List, then sorted by id ascending.
     */
    private void Set_func_data() {
        try {
            if (localFuncs.length() > 0) {
                for (int i = 0; i < localFuncs.length(); i++) {
                    String s = localFuncs.getString(i);
                    Func_Buttons r = JSON.parseObject(s, Func_Buttons.class);
                    if (r != null) {
                        if (r.func_name.equals("lbsjb") && !sp.isKxMember()) {
                            Func_Buttons_List.add(r);
                        } else if (!r.func_name.equals("lbsjb")) {
                            Func_Buttons_List.add(r);
                        }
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
     * Fills one eight-slot grid view x with buttons (page-1)*8 through page*8-1 of
     * Func_Buttons_List, using slot i % 8. For example, page 1 with six buttons fills slots 0-5
     * and clears 6 and 7 (no image, empty text, no listener). Each filled slot takes its image,
     * name and click listener from Main_V3_Fahuo_Buttons.getItem with the func_name and KEY. An
     * exception stops filling silently, leaving later slots as they were.
     */
    public void Func_Page_ini(View x, int page) {
        LinearLayout func_0, func_1, func_2, func_3, func_4, func_5, func_6, func_7;
        ImageView img_func_0, img_func_1, img_func_2, img_func_3, img_func_4, img_func_5, img_func_6,
                img_func_7;
        TextView txt_func_0, txt_func_1, txt_func_2, txt_func_3, txt_func_4, txt_func_5, txt_func_6,
                txt_func_7;
        Func_Buttons r;
        try {
            func_0 = (LinearLayout) x.findViewById(R.id.func_0);
            func_1 = (LinearLayout) x.findViewById(R.id.func_1);
            func_2 = (LinearLayout) x.findViewById(R.id.func_2);
            func_3 = (LinearLayout) x.findViewById(R.id.func_3);

            func_4 = (LinearLayout) x.findViewById(R.id.func_4);
            func_5 = (LinearLayout) x.findViewById(R.id.func_5);
            func_6 = (LinearLayout) x.findViewById(R.id.func_6);
            func_7 = (LinearLayout) x.findViewById(R.id.func_7);

            img_func_0 = (ImageView) x.findViewById(R.id.img_func_0);
            img_func_1 = (ImageView) x.findViewById(R.id.img_func_1);
            img_func_2 = (ImageView) x.findViewById(R.id.img_func_2);
            img_func_3 = (ImageView) x.findViewById(R.id.img_func_3);

            img_func_4 = (ImageView) x.findViewById(R.id.img_func_4);
            img_func_5 = (ImageView) x.findViewById(R.id.img_func_5);
            img_func_6 = (ImageView) x.findViewById(R.id.img_func_6);
            img_func_7 = (ImageView) x.findViewById(R.id.img_func_7);

            txt_func_0 = (TextView) x.findViewById(R.id.txt_func_0);
            txt_func_1 = (TextView) x.findViewById(R.id.txt_func_1);
            txt_func_2 = (TextView) x.findViewById(R.id.txt_func_2);
            txt_func_3 = (TextView) x.findViewById(R.id.txt_func_3);

            txt_func_4 = (TextView) x.findViewById(R.id.txt_func_4);
            txt_func_5 = (TextView) x.findViewById(R.id.txt_func_5);
            txt_func_6 = (TextView) x.findViewById(R.id.txt_func_6);
            txt_func_7 = (TextView) x.findViewById(R.id.txt_func_7);

            for (int i = (page - 1) * 8; i < page * 8; i++) {

                if (i < Func_Buttons_List.size()) {
                    r = Func_Buttons_List.get(i);
                } else {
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
                    continue;
                }

                // getItem is called three times per slot with the same arguments, once each for
                // img, name and event.
                switch (i % 8) {
                    case 0:
                        img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).img);
                        txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).name);
                        func_0.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).event);
                        func_0.setTag(KEY);
                        break;

                    case 1:
                        img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).img);
                        txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).name);
                        func_1.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).event);
                        func_1.setTag(KEY);
                        break;

                    case 2:
                        img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).img);
                        txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).name);
                        func_2.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).event);
                        func_2.setTag(KEY);
                        break;

                    case 3:
                        img_func_3.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).img);
                        txt_func_3.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).name);
                        func_3.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).event);
                        func_3.setTag(KEY);
                        break;


                    case 4:
                        img_func_4.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).img);
                        txt_func_4.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).name);
                        func_4.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).event);
                        func_4.setTag(KEY);
                        break;

                    case 5:
                        img_func_5.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).img);
                        txt_func_5.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).name);
                        func_5.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).event);
                        func_5.setTag(KEY);
                        break;

                    case 6:
                        img_func_6.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).img);
                        txt_func_6.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).name);
                        func_6.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).event);
                        func_6.setTag(KEY);
                        break;

                    case 7:
                        img_func_7.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).img);
                        txt_func_7.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).name);
                        func_7.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(),
                                r.func_name, KEY).event);
                        func_7.setTag(KEY);
                        break;


                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Inflates one grid page, rebuilds localFuncs from the stored JSON and fills page 1 from it.
     * Returns an empty list when nothing is stored, and null if inflation or JSON parsing throws.
     * Only one page is produced, so this path shows at most the first eight buttons.
     */
    public List<View> Func_Pages() {
        List<View> list;
        try {
            View main_func_sub_page_v4 =
                    getActivity().getLayoutInflater().inflate(
                            R.layout.main_func_sub_page_v4, null);

            String s = sp.getString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER, "");
            list = new ArrayList<View>();
            if (!s.equals("")) {
                localFuncs = new JSONArray(s);
                Set_func_data();
                Func_Page_ini(main_func_sub_page_v4, 1);
                list.add(main_func_sub_page_v4);
            }
        } catch (Exception e) {
            list = null;
        }
        return list;
    }


    @Override
    protected boolean statisticsPage() {
        return true;
    }

    /**
     * Needs v from onCreateView. It recreates sp, finds the dot group and pager, then builds the
     * adverts through setAds.
     */
    public void initPages() {
        MobclickAgent.setDebugMode(true); // 调试开关
        sp = new AccountMgr(getActivity());
        _radioGroup = (RadioGroup) v.findViewById(R.id.home_advs_gallery_mark);
        vpager = (ViewPager) v.findViewById(R.id.vpager);
        setAds();
    }

    /**
     * Orders buttons by id, ascending: compare returns 1 when r1.id is greater and -1 otherwise.
     */
    private class Local_Comparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Func_Buttons r1;
            Func_Buttons r2;
            r1 = (Func_Buttons) o1;
            r2 = (Func_Buttons) o2;
            if (r1.id > r2.id)
                return 1;
            else
                return -1;
        }
    }

    /**
     * One page per URL, in list order.
     */
    private List<View> genPages(List<String> urls) {
        List<View> list = new ArrayList<View>();

        for (String url : urls) {
            list.add(genOnePage(url));
        }
        return list;
    }

    /**
     * Stretched (FIT_XY) image tagged with its URL; the default background shows until Picasso
     * finishes loading. These pages have no click action.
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
     * Suffix that genOnePage(ItemAD) inserts into advert image URLs.
     */
    private String newAdFileNames() {
        return "_ad4";
    }

    /**
     * A click opens jumpUrl in CommonHtmlContainerActivity with the title hidden; an empty or null
     * jumpUrl makes the click do nothing.
     */
    private View genOnePage(final Config.ItemAD item) {

        ImageView iv = new ImageView(getActivity());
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
        if (item.url.contains(".jpg")) {
            img_url = img_url.replace(".jpg", newAdFileNames()) + ".png";
        } else if (item.url.contains(".png")) {
            img_url = img_url.replace(".png", newAdFileNames()) + ".png";
        }
        Picasso.with(getActivity()).load(img_url).into(iv);
        return iv;
    }


    /**
     * Rebuilds _adv_imgURL from Pic_V3_Urls.ini_adv_jiehuo_pic_data, keeping only each bean's url,
     * in order.
     */
    private void ini_ad() {
        _adv_imgURL = new ArrayList<String>();
        List<BasePictureBean> b_list = Pic_V3_Urls.ini_adv_jiehuo_pic_data();

        for (int i = 0; i < b_list.size(); i++)
            _adv_imgURL.add(b_list.get(i).url);

    }

    /**
     * Builds pages from adList when it is non-empty, otherwise from the fallback URLs. It then
     * installs the adapter, adds one indicator dot per page and starts auto-scrolling.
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
            public void onPageSelected(int position) {
                // Dot ids equal their index through setId(i), so checking the child at position
                // selects the matching dot.
                _radioGroup.check(_radioGroup.getChildAt(position).getId());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        _radioGroup.removeAllViews();
        // Dots are 30 x 20 dp with a 10 dp right margin; at density 2.0 that is 60 x 40 px with a
        // 20 px margin.
        android.widget.RadioGroup.LayoutParams params_rb =
                new android.widget.RadioGroup.LayoutParams((int) (30 * density), (int) (20 * density));
        int margin = (int) (10 * density);
        params_rb.setMargins(0, 0, margin, 0);

        // 新建小圆点
        for (int i = 0; i < pages.size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setId(i);
            rb.setButtonDrawable(R.drawable.gallery_btn_selector_v2);
            // Dots are not clickable, so they only mirror the pager's position.
            rb.setClickable(false);
            _radioGroup.addView(rb, params_rb);
        }
        // Marks the first dot to match page 0; this needs at least one page.
        _radioGroup.check(_radioGroup.getChildAt(0).getId());

        // First advance after 6 s, then every 6 s.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 6000, 6000 /* 6000毫秒之后，每隔6000毫秒执行一次 */);
        }
    }

    /**
     * Runs on the timer thread. It reads the current page, computes the next with wrap-around and
     * stores it in _galleryImgIndex, e.g. 3 pages at index 2 give (2+1) % 3 = 0. It then posts
     * what 2 so the handler moves the pager.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 2;
            _galleryImgIndex = vpager.getCurrentItem();
            _galleryImgIndex = (_galleryImgIndex + 1) % pages.size();
            handler.sendMessage(message);
        }
    };

    /**
     * Serves a fixed list of prebuilt views. instantiateItem adds the view at position to the
     * container and returns that view as the key, and destroyItem removes it. isViewFromObject
     * compares by identity because the key is the view itself.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private Context context;
        private List<View> viewList = new ArrayList<View>();

        MyViewPagerAdapter(Context context, List<View> vlist) {
            this.context = context;
            viewList = vlist;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        public int getCount() {
            return viewList.size();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View v = viewList.get(position);
            container.addView(v);
            return v;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Handler subclass with a public index starting at 0; it adds no message handling of its own.
     */
    public class MyHandler extends android.os.Handler {
        public int index = 0;
    }


}
