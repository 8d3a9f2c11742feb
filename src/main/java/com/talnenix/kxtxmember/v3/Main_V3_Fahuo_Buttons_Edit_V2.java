/*
 * Lets the user choose which function shortcuts appear in an eight-slot upper grid: they add items
 * from a catalog shown below and remove them from the grid, and the result is saved to preferences
 * under a key picked from the "UniqueKey" intent extra. The working selection lives in the
 * JSONArray localFuncs. Func_Pages loads it from preferences only while it is null, Set_func_data
 * turns it into the sorted Func_Buttons_List, and Func_Page_ini paints it. init_EDIT writes the
 * catalog, Draw_Edit reads it back and filters it into belowButtonsList, and Show_Buttons lays
 * that list out in rows of four. Every add or remove changes localFuncs first and then redraws
 * both areas.
 */
package com.talnenix.kxtxmember.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.Func_Buttons;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

/**
 * Edit mode is a single flag that gates every click target. The upper grid and the lower rows are
 * both fully redrawn from localFuncs and belowButtonsList whenever the selection or the mode
 * changes.
 */
public class Main_V3_Fahuo_Buttons_Edit_V2 extends RootActivity {
    private LinearLayout changyong, finance, linear_finance;
    private ImageView img_ctl_0, img_ctl_1, img_ctl_2, img_ctl_3;
    private LinearLayout linear_ctl_0, linear_ctl_1, linear_ctl_2, linear_ctl_3;
    private float density;
    /**
     * Current selection as JSON objects with "func_name" and "id". When it is null, the next
     * Func_Pages call reloads it from preferences, so setting it to null throws away unsaved
     * edits.
     */
    private JSONArray localFuncs = null;
    /**
     * Catalog parsed back from the FUNC_BUTTONS_EDIT preference in Draw_Edit.
     */
    private JSONArray localFuncs_Edit;
    /**
     * Rebuilt from localFuncs on every Set_func_data call and sorted by id. re_sort and
     * Below_Buttons_Refresh use it to renumber the selection and to check for duplicates.
     */
    private List<Func_Buttons> Func_Buttons_List = new ArrayList<>();
    /**
     * Draw_Edit appends to this list and never clears it, so it holds one entry per catalog item
     * read during this activity's life.
     */
    private List<Func_Buttons> Func_Buttons_Edit_List = new ArrayList<>();
    private List<Func_Buttons> changyong_list = new ArrayList<>();
    /**
     * Posts the delayed add that a catalog button triggers. Dialog_runnable holds only the most
     * recently posted task.
     */
    private Handler Dialog_handler;
    private Runnable Dialog_runnable;
    private LinearLayout func_1 = null;
    private ImageView img_func_1 = null;
    private TextView txt_func_1 = null;
    private LinearLayout func_2 = null;
    private ImageView img_func_2 = null;
    private TextView txt_func_2 = null;
    private LinearLayout func_3 = null;
    private ImageView img_func_3 = null;
    private TextView txt_func_3 = null;
    private AccountMgr sp;
    private Main_V3_Fahuo_Buttons_Edit_V2 activity;
    /**
     * Chooses the preference key and the catalog group. onCreate replaces the default with the
     * intent extra, and this class compares it against "FAHUO", "JIEHUO" and "KXTX_MEMBR".
     */
    private String KEY = "FAHUO";//判断在干什么，发货\接货\货信
    /**
     * False means view mode: grid and catalog controls are disabled and the delete and plus badges
     * are hidden. True means edit mode.
     */
    private boolean editStatus = false;
    private TextView tv_edit;
    /**
     * Catalog subset for the current KEY. Change_Page_Status and the add and remove handlers
     * redraw from it without running Draw_Edit again.
     */
    private ArrayList<Func_Buttons> belowButtonsList = new ArrayList<>();
    static CustomProgressDialog wait_dlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Dialog_handler = new Handler();
        // Must be set before Draw_Upper_Pages and Draw_Edit run, because both branch on KEY.
        KEY = getIntent().getStringExtra("UniqueKey");

        sp = new AccountMgr(this);
        // requestWindowFeature has to be called before setContentView, which runs below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏

        //获取屏幕的分辨率
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        density = metric.density;  // 屏幕密度（0.75 / 1.0 / 1.5）

        // The root view is kept in the field v because Func_Page_ini looks up the eight upper
        // slots by id inside it.
        v = getLayoutInflater().inflate(R.layout.main_page_v4_ini, null);
        tv_edit = (TextView) v.findViewById(R.id.tv_edit);
        changyong = (LinearLayout) v.findViewById(R.id.changyong);
        linear_finance = (LinearLayout) v.findViewById(R.id.linear_finance);
        finance = (LinearLayout) v.findViewById(R.id.finance);

        setContentView(v);

        // The upper grid is drawn first, so localFuncs is loaded before Draw_Edit; Img_Status
        // reads localFuncs to decide which catalog buttons get a plus badge.
        Draw_Upper_Pages();

        // The catalog has to be written to preferences before Draw_Edit reads it back from there.
        init_EDIT();
        Draw_Edit();

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap switches to edit mode and redraws everything with enabled
                // controls. A tap while editing saves the selection and closes the screen, so
                // there is no way back to view mode through this button.
                if (!editStatus) {
                    tv_edit.setText("完成");

                    editStatus = !editStatus;
                    Change_Page_Status();
                } else {
                    Save_Cache();
                    Back();
                }
            }
        });
    }

    /**
     * Calls the superclass back handling directly, skipping onClick's edit-mode check.
     */
    private void Back() {
        super.onBackPressed();
    }

    /**
     * Both lower containers are emptied first because Show_Buttons only appends rows. Without
     * this, every redraw would duplicate the catalog.
     */
    private void Change_Page_Status() {
        finance.removeAllViews();
        changyong.removeAllViews();

        // localFuncs is not null here, so Func_Pages keeps the in-memory selection and only
        // repaints it with the current editStatus.
        Draw_Upper_Pages();
        Draw_Below_Buttons(belowButtonsList);
    }


    /**
     * Writes the fixed catalog of sixteen function names to the FUNC_BUTTONS_EDIT preference, with
     * ids 0 to 15 in list order. It runs in every onCreate and overwrites whatever was stored
     * before. Any exception is swallowed, and the preference then keeps its earlier value.
     */
    private void init_EDIT() {
        try {
            //ini
            List<String> l = new ArrayList<>();
            l.add("wddd");
            l.add("fahuo_ydcx");
            l.add("fahuo_yfjs");
            l.add("wdsc");
            l.add("carowner_wdsc");
            l.add("clgl");
            l.add("carowner_ydcx");
            l.add("carowner_yfjs");

            l.add("kxtx_xccj");
            l.add("kxtx_zcpz");
            l.add("kxtx_qsgl");
            l.add("ddsl");
            l.add("jyqr");
            l.add("kxtx_wdsc");
            l.add("kxtx_ydcx");
            l.add("kxtx_yfjs");
            localFuncsEdit = new JSONArray();
            for (int i = 0; i < l.size(); i++) {
                JSONObject jo = new JSONObject();
                jo.put("func_name", l.get(i));
                // The id is the item's list position, so "wddd" gets 0 and "kxtx_yfjs" gets 15.
                jo.put("id", i);
                localFuncsEdit.put(i, jo);
            }

            // commit() writes synchronously, so Draw_Edit, which runs right after, sees the new
            // value.
            SharedPreferences.Editor e = sp.getEditor();
            e.putString(UniqueKey.FUNC_BUTTONS_EDIT.toString(), localFuncsEdit.toString());
            e.commit();
        } catch (Exception e) {
        }// try

    }

    /**
     * Runs 300 ms after a catalog button is tapped. It appends the tapped function to the
     * selection unless a button with the same func_name is already there, then redraws both areas.
     * A duplicate tap does nothing.
     */
    private void Below_Buttons_Refresh(Func_Buttons r) {
        boolean exist_flg = false;

        try {
            // The loop does not stop at the first match. It only sets the flag, so a later
            // non-match never clears it.
            for (int i = 0; i < Func_Buttons_List.size(); i++) {
                if (Func_Buttons_List.get(i).func_name.equals(r.func_name))
                    exist_flg = true;
            }

            if (!exist_flg) {
                // Rebuilds localFuncs from Func_Buttons_List with ids renumbered 0..n-1, so the
                // appended item's id, the new length, is one higher than every existing id.
                re_sort();
                JSONObject jo = new JSONObject();
                jo.put("func_name", r.func_name);
                // Example: with three selected items renumbered 0, 1 and 2, the new item gets id 3
                // and index 3, which puts it last after sorting.
                jo.put("id", localFuncs.length());
                localFuncs.put(localFuncs.length(), jo);

                // Set_func_data rebuilds Func_Buttons_List from the grown localFuncs, so the next
                // duplicate check sees the new item.
                Draw_Upper_Pages();

                changyong.removeAllViews();
                finance.removeAllViews();
                Draw_Below_Buttons(belowButtonsList);
            }
        } catch (Exception e) {
        }// try

    }

    /**
     * Writes localFuncs to the preference chosen by KEY. Any KEY value not matched below falls
     * through to the car-owner key. Exceptions are swallowed, and then nothing is stored.
     */
    private void Save_Cache() {
        try {
            SharedPreferences.Editor e = sp.getEditor();
            String key;
            if (KEY.equals("FAHUO"))
                key = UniqueKey.FUNC_BUTTONS.toString();
            else if (KEY.equals("JIEHUO"))
                key = UniqueKey.FUNC_BUTTONS_JEHUO.toString();
            else if (KEY.equals("KXTX_MEMBR"))
                key = UniqueKey.FUNC_BUTTONS_KXTX_MEMBER.toString();
            else
                key = UniqueKey.FUNC_BUTTONS_CAR_OWNER.toString();

            // funcs and localFuncs refer to the same array, so the "plus" entry below is appended
            // to localFuncs itself. Set_func_data strips "plus" entries when the array is read
            // again.
            JSONArray funcs = localFuncs;
            //添加一个假的
            JSONObject jo2 = new JSONObject();
            jo2.put("func_name", "plus");
            // The marker's id is one past the last real entry, so sorting by id keeps it last.
            jo2.put("id", localFuncs.length());
            funcs.put(funcs.length(), jo2);


            e.putString(key, funcs.toString());
            e.commit();
        } catch (Exception e) {
        }// try
    }

    /**
     * Sorts Func_Buttons_List by id and replaces localFuncs with a fresh array whose ids are list
     * positions. Example: ids 0, 2, 5 become 0, 1, 2. If building the array fails partway,
     * localFuncs holds only the entries written so far.
     */
    private void re_sort() {
        try {
            Local_Comparator l = new Local_Comparator();
            Collections.sort(Func_Buttons_List, l);
            localFuncs = new JSONArray();
            for (int i = 0; i < Func_Buttons_List.size(); i++) {
                JSONObject jo = new JSONObject();
                jo.put("func_name", Func_Buttons_List.get(i).func_name);
                jo.put("id", i);
                localFuncs.put(i, jo);
            }
        } catch (Exception e) {
        }

    }

    private JSONArray localFuncsEdit;
    public List<String> _adv_imgURL = new ArrayList<String>();

    /**
     * Reads the catalog back, fills each entry's group and sub-group from
     * Main_V3_Fahuo_Buttons.getItem for the current KEY, and splits the entries by group_name. It
     * then copies the list for KEY into belowButtonsList and draws it. Entries in the "changyong"
     * group are collected but never reach belowButtonsList.
     */
    private void Draw_Edit() {
        try {
            // The catalog is stored and read as a JSON string. If the string is empty, the
            // JSONArray constructor throws, the catch block ends the method, and no catalog is
            // drawn.
            String s = sp.getString(UniqueKey.FUNC_BUTTONS_EDIT, "");
            localFuncs_Edit = new JSONArray(s);

            for (int i = 0; i < localFuncs_Edit.length(); i++) {
                String json = localFuncs_Edit.getString(i);
                Func_Buttons r = JSON.parseObject(json, Func_Buttons.class);
                if (r != null)
                    Func_Buttons_Edit_List.add(r);
            }

            List<Func_Buttons> fahuo_list = new ArrayList<Func_Buttons>();
            List<Func_Buttons> jiehuo_list = new ArrayList<Func_Buttons>();
            List<Func_Buttons> kxtx_list = new ArrayList<Func_Buttons>();

            for (int i = 0; i < Func_Buttons_Edit_List.size(); i++) {
                // The looked-up group fields overwrite whatever the parsed JSON held. init_EDIT
                // writes only func_name and id, so the grouping comes entirely from getItem.
                Func_Buttons_Edit_List.get(i).sub_group_name = Main_V3_Fahuo_Buttons.getItem(this, Func_Buttons_Edit_List.get(i).func_name, KEY).sub_group_name;
                Func_Buttons_Edit_List.get(i).group_name = Main_V3_Fahuo_Buttons.getItem(this, Func_Buttons_Edit_List.get(i).func_name, KEY).group_name;

                Func_Buttons r = Func_Buttons_Edit_List.get(i);


                if (r.group_name.equals("changyong"))
                    changyong_list.add(r);
                else if (r.group_name.equals("jiehuo")) {
                    // The "jiehuo" group is split by sub-group: under JIEHUO only entries with
                    // sub-group "driver" are kept, and under every other KEY only entries without
                    // it.
                    if (KEY.equals("JIEHUO")) {//接货只显示司机端的
                        if (r.sub_group_name.equals("driver"))
                            jiehuo_list.add(r);
                    } else {
                        if (!r.sub_group_name.equals("driver"))
                            jiehuo_list.add(r);
                    }

                } else if (r.group_name.equals("fahuo"))
                    fahuo_list.add(r);
                else if (r.group_name.equals("kxtx"))
                    kxtx_list.add(r);
            }

            // Cleared first so a repeated call does not append the same group twice.
            belowButtonsList.clear();

            // Exactly one group list is copied, chosen by the same KEY comparisons that Save_Cache
            // and Func_Pages use.
            if (KEY.equals("FAHUO")) {
                for (int i = 0; i < fahuo_list.size(); i++)
                    belowButtonsList.add(fahuo_list.get(i));
            } else if (KEY.equals("JIEHUO")) {
                for (int i = 0; i < jiehuo_list.size(); i++)
                    belowButtonsList.add(jiehuo_list.get(i));
            } else if (KEY.equals("KXTX_MEMBR")) {
                for (int i = 0; i < kxtx_list.size(); i++)
                    belowButtonsList.add(kxtx_list.get(i));
            } else {
                // Any KEY not matched above gets jiehuo_list, which, since KEY is not "JIEHUO",
                // holds the non-driver "jiehuo" entries.
                for (int i = 0; i < jiehuo_list.size(); i++)
                    belowButtonsList.add(jiehuo_list.get(i));
            }


            Draw_Below_Buttons(belowButtonsList);
        } catch (Exception e) {
        }
    }

    /**
     * Lays out the catalog list with one shared click listener that adds the tapped entry to the
     * selection. Every entry goes into l1 and is drawn into changyong, and linear_finance's
     * visibility follows the size of l2.
     */
    private void Draw_Below_Buttons(ArrayList<Func_Buttons> l) {
        View.OnClickListener e = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The selection can grow only while it has fewer than seven entries. With six, a
                // tap schedules a seventh. With seven, the toast appears and nothing changes.
                if (localFuncs.length() < 7) {
                    // The tag is the Func_Buttons that Show_Buttons attached to the tapped
                    // linear_ctl view. It is captured as final so the delayed runnable can use it.
                    final Func_Buttons idx = (Func_Buttons) arg0.getTag();
                    Dialog_runnable = new Runnable() {
                        @Override
                        public void run() {
                            Below_Buttons_Refresh(idx);
                        }
                    };
                    // Each tap posts its own delayed add. Two taps within 300 ms both schedule
                    // Below_Buttons_Refresh, and that method's duplicate check filters out a
                    // repeated item.
                    Dialog_handler.postDelayed(Dialog_runnable, 300);
                } else
                    Toast.makeText(activity, "功能按钮已满", Toast.LENGTH_SHORT).show();
            }
        };

        ArrayList<Func_Buttons> l1 = new ArrayList<>();
        ArrayList<Func_Buttons> l2 = new ArrayList<>();

        for (int i = 0; i < l.size(); i++) {
            Func_Buttons r = l.get(i);
            l1.add(r);
        }

        // An empty list skips Show_Buttons, which itself also adds nothing for an empty list.
        if (l1.size() > 0) {
            Show_Buttons(l1, e, changyong);
        }
        if (l2.size() > 0) {
            linear_finance.setVisibility(View.VISIBLE);
            Show_Buttons(l2, e, finance);
        } else
            linear_finance.setVisibility(View.GONE);

    }

    private View v, line = null;
    private ImageView img_func_0 = null;
    private TextView txt_func_0 = null;

    /**
     * Handles the back control. While editing, it leaves edit mode without saving: localFuncs is
     * set to null so the redraw reloads the stored selection. Outside edit mode, it closes the
     * screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (editStatus) {
                    tv_edit.setText("编辑");

                    editStatus = !editStatus;
                    // Nulling is required. Func_Pages reads the preference only when localFuncs is
                    // null, so without this the unsaved edits would stay on screen.
                    localFuncs = null;
                    Change_Page_Status();
                } else
                    Back();
                break;
        }
    }

    /**
     * Draws buttons four per row from an inflated row layout. Cell i % 4 gets entry i, and the row
     * views are cached in the fields until the next row is inflated. A row is attached after its
     * fourth cell, always to changyong; a last, partly filled row is attached to the container
     * passed in.
     */
    private void Show_Buttons(ArrayList<Func_Buttons> l, View.OnClickListener e, LinearLayout v) {
        boolean add = false;
        for (int i = 0; i < l.size(); i++) {

            // A new row starts at every multiple of four and clears cells 1 to 3, so a short last
            // row leaves those cells blank and untagged.
            if (i % 4 == 0) {
                line = getLayoutInflater().inflate(R.layout.main_page_v4_line, null);
                img_func_0 = (ImageView) line.findViewById(R.id.img_func_0);
                txt_func_0 = (TextView) line.findViewById(R.id.txt_func_0);
                linear_ctl_0 = (LinearLayout) line.findViewById(R.id.linear_ctl_0);
                img_ctl_0 = (ImageView) line.findViewById(R.id.img_ctl_0);

                func_1 = (LinearLayout) line.findViewById(R.id.func_1);
                img_func_1 = (ImageView) line.findViewById(R.id.img_func_1);
                txt_func_1 = (TextView) line.findViewById(R.id.txt_func_1);
                linear_ctl_1 = (LinearLayout) line.findViewById(R.id.linear_ctl_1);
                img_ctl_1 = (ImageView) line.findViewById(R.id.img_ctl_1);


                func_2 = (LinearLayout) line.findViewById(R.id.func_2);
                img_func_2 = (ImageView) line.findViewById(R.id.img_func_2);
                txt_func_2 = (TextView) line.findViewById(R.id.txt_func_2);
                linear_ctl_2 = (LinearLayout) line.findViewById(R.id.linear_ctl_2);
                img_ctl_2 = (ImageView) line.findViewById(R.id.img_ctl_2);

                func_3 = (LinearLayout) line.findViewById(R.id.func_3);
                img_func_3 = (ImageView) line.findViewById(R.id.img_func_3);
                txt_func_3 = (TextView) line.findViewById(R.id.txt_func_3);
                linear_ctl_3 = (LinearLayout) line.findViewById(R.id.linear_ctl_3);
                img_ctl_3 = (ImageView) line.findViewById(R.id.img_ctl_3);

                //ini once
                img_func_1.setImageBitmap(null);
                txt_func_1.setText("");
                func_1.setTag(null);
                img_func_2.setImageBitmap(null);
                txt_func_2.setText("");
                func_2.setTag(null);
                img_func_3.setImageBitmap(null);
                txt_func_3.setText("");
                func_3.setTag(null);

                linear_ctl_1.setTag(null);
                img_ctl_1.setImageBitmap(null);
                linear_ctl_2.setTag(null);
                img_ctl_2.setImageBitmap(null);
                linear_ctl_3.setTag(null);
                img_ctl_3.setImageBitmap(null);

                // Each cell calls getItem several times for the same name, to read the image, the
                // enabled flag and the display name.
                Func_Buttons r0 = l.get(i);
                img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this, r0.func_name, KEY).img);
                // ImageView.setAlpha(int) takes 0 to 255, so a disabled function's icon is drawn
                // at about 27% opacity.
                if (!Main_V3_Fahuo_Buttons.getItem(this, r0.func_name, KEY).enabled)
                    img_func_0.setAlpha(70);
                txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(this, r0.func_name, KEY).name);
                Img_Status(r0.func_name, img_ctl_0);

                // The tapped view is the linear_ctl container, and its tag carries the
                // Func_Buttons that the add listener reads.
                linear_ctl_0.setOnClickListener(e);
                linear_ctl_0.setTag(r0);
                // The container is clickable only in edit mode, so catalog taps have no effect
                // while viewing.
                linear_ctl_0.setEnabled(editStatus);
                add = false;

            } else if (i % 4 == 1) {
                Func_Buttons r1 = l.get(i);
                img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this, r1.func_name, KEY).img);
                if (!Main_V3_Fahuo_Buttons.getItem(this, r1.func_name, KEY).enabled)
                    img_func_1.setAlpha(70);
                txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(this, r1.func_name, KEY).name);

                // Cells 1 to 3 first get the grey check badge. Img_Status then clears it outside
                // edit mode or replaces it with a plus if the function is not yet selected.
                img_ctl_1.setImageDrawable(getResources().getDrawable(R.drawable.grey_yes));
                Img_Status(r1.func_name, img_ctl_1);
                linear_ctl_1.setTag(r1);
                linear_ctl_1.setOnClickListener(e);
                linear_ctl_1.setEnabled(editStatus);
                add = false;
            } else if (i % 4 == 2) {
                Func_Buttons r2 = l.get(i);
                img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this, r2.func_name, KEY).img);
                if (!Main_V3_Fahuo_Buttons.getItem(this, r2.func_name, KEY).enabled)
                    img_func_2.setAlpha(70);
                txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(this, r2.func_name, KEY).name);
                img_ctl_2.setImageDrawable(getResources().getDrawable(R.drawable.grey_yes));
                Img_Status(r2.func_name, img_ctl_2);
                linear_ctl_2.setTag(r2);
                linear_ctl_2.setOnClickListener(e);
                linear_ctl_2.setEnabled(editStatus);
                add = false;
            } else if (i % 4 == 3) {
                Func_Buttons r3 = l.get(i);
                img_func_3.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this, r3.func_name, KEY).img);
                if (!Main_V3_Fahuo_Buttons.getItem(this, r3.func_name, KEY).enabled)
                    img_func_3.setAlpha(70);
                txt_func_3.setText(Main_V3_Fahuo_Buttons.getItem(this, r3.func_name, KEY).name);
                img_ctl_3.setImageDrawable(getResources().getDrawable(R.drawable.grey_yes));
                Img_Status(r3.func_name, img_ctl_3);
                linear_ctl_3.setTag(r3);
                linear_ctl_3.setOnClickListener(e);
                linear_ctl_3.setEnabled(editStatus);

                // add marks that the current row is already attached, so the check after the loop
                // does not attach it a second time.
                changyong.addView(line);
                add = true;
            }
        }

        //有余数的情况下
        if (!add && l.size() > 0) {
            // Example: six buttons. The row for indexes 0 to 3 is attached at i = 3, a new row
            // starts at i = 4, and the loop ends at i = 5 with add false, so that row is attached
            // here. With exactly four buttons, add is true and nothing is attached here.
            v.addView(line);
        }
    }

    /**
     * Sets the badge of one catalog button from editStatus and localFuncs. Outside edit mode the
     * badge is cleared. In edit mode it becomes an orange plus only when no entry in localFuncs
     * has func_name s. Otherwise the image set before the call stays. Exceptions leave the badge
     * unchanged.
     */
    private void Img_Status(String s, ImageView img) {
        try {
            boolean change_flg = true;
            if (!editStatus)
                img.setImageDrawable(null);
            else {
                // Every entry is parsed and checked, with no early exit. A single match is enough
                // to suppress the plus.
                for (int i = 0; i < localFuncs.length(); i++) {
                    String json_obj = localFuncs.getString(i);
                    Func_Buttons r = JSON.parseObject(json_obj, Func_Buttons.class);
                    if (r.func_name.equals(s))
                        change_flg = false;
                }

                if (change_flg)
                    img.setImageDrawable(getResources().getDrawable(R.drawable.orange_plus));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Redraws the upper grid. Callers reset the lower containers themselves.
     */
    public void Draw_Upper_Pages() {
        Func_Pages();
    }

    /**
     * Rebuilds Func_Buttons_List from localFuncs. It drops "plus" markers, handles "lbsjb" by
     * membership, and sorts by id. An empty localFuncs leaves the list empty.
     */
    private void Set_func_data() {
        try {
            Func_Buttons_List = new ArrayList<>();
            if (localFuncs.length() > 0) {
                //clear_last
                for (int i = 0; i < localFuncs.length(); i++) {
                    String s = localFuncs.getString(i);
                    Func_Buttons r = JSON.parseObject(s, Func_Buttons.class);
                    // Removes the marker that Save_Cache appends, so it is never shown or counted
                    // toward the seven-item limit.
                    if (r != null && r.func_name.equals("plus"))
                        localFuncs = Utils.remove(i, localFuncs);
                }

                for (int i = 0; i < localFuncs.length(); i++) {
                    String s = localFuncs.getString(i);
                    Func_Buttons r = JSON.parseObject(s, Func_Buttons.class);
                    if (r != null) {
                        // "lbsjb" is listed only for users for whom sp.isKxMember() is false. For
                        // members it is also removed from localFuncs, and so it is not saved
                        // again.
                        if (r.func_name.equals("lbsjb")) {
                            if (!sp.isKxMember())
                                Func_Buttons_List.add(r);
                        } else
                            Func_Buttons_List.add(r);

                        if (r.func_name.equals("lbsjb")) {
                            if (sp.isKxMember()) {
                                // i-- makes the next pass read the index that the entry after the
                                // removed one has shifted into.
                                localFuncs = Utils.remove(i, localFuncs);
                                i--;
                            }
                        }
                    }
                }
                // Sorting by id restores the intended order, because JSON order and id order can
                // differ after edits.
                Local_Comparator l = new Local_Comparator();
                Collections.sort(Func_Buttons_List, l);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds localFuncs without any entry whose func_name matches idx, and renumbers the
     * remaining ids in order. Example: a0, b1, c2 minus b gives a0, c1. A null idx returns at
     * once. Exceptions leave localFuncs unchanged.
     */
    private void Remove_Current(Func_Buttons idx) {
        if (idx == null) return;
        try {
            JSONArray new_localFuncs = new JSONArray();

            int j = 0;
            // Every entry with a matching name is removed, not only the first.
            for (int i = 0; i < localFuncs.length(); i++) {
                String s = localFuncs.getString(i);
                Func_Buttons r = JSON.parseObject(s, Func_Buttons.class);
                if (!r.func_name.equals(idx.func_name)) {
                    JSONObject jo = new JSONObject();
                    jo.put("func_name", r.func_name);
                    jo.put("id", j);
                    new_localFuncs.put(j, jo);
                    j++;
                }
            }

            localFuncs = new_localFuncs;
        } catch (Exception e) {
        }
    }

    /**
     * Paints the eight fixed upper slots from localFuncs and wires their remove handler. Slot i
     * shows entry i % 8. A delete badge appears and the slot is enabled only in edit mode.
     * Exceptions abort the painting, and slots already painted keep their content.
     */
    public void Func_Page_ini() {
        try {
            final LinearLayout linear_line2 = (LinearLayout) v.findViewById(R.id.linear_line2);
            // The second row of four slots is shown only when there are more than four entries.
            // Example: five entries show slots 0 to 4 across both rows.
            linear_line2.setVisibility(localFuncs.length() > 4 ? View.VISIBLE : View.GONE);


            final ImageView img_func_0 = (ImageView) v.findViewById(R.id.img_func_0);
            final ImageView img_func_1 = (ImageView) v.findViewById(R.id.img_func_1);
            final ImageView img_func_2 = (ImageView) v.findViewById(R.id.img_func_2);
            final ImageView img_func_3 = (ImageView) v.findViewById(R.id.img_func_3);
            final ImageView img_func_4 = (ImageView) v.findViewById(R.id.img_func_4);
            final ImageView img_func_5 = (ImageView) v.findViewById(R.id.img_func_5);
            final ImageView img_func_6 = (ImageView) v.findViewById(R.id.img_func_6);
            final ImageView img_func_7 = (ImageView) v.findViewById(R.id.img_func_7);

            final TextView txt_func_0 = (TextView) v.findViewById(R.id.txt_func_0);
            final TextView txt_func_1 = (TextView) v.findViewById(R.id.txt_func_1);
            final TextView txt_func_2 = (TextView) v.findViewById(R.id.txt_func_2);
            final TextView txt_func_3 = (TextView) v.findViewById(R.id.txt_func_3);
            final TextView txt_func_4 = (TextView) v.findViewById(R.id.txt_func_4);
            final TextView txt_func_5 = (TextView) v.findViewById(R.id.txt_func_5);
            final TextView txt_func_6 = (TextView) v.findViewById(R.id.txt_func_6);
            final TextView txt_func_7 = (TextView) v.findViewById(R.id.txt_func_7);

            final LinearLayout linear_upper_0 = (LinearLayout) v.findViewById(R.id.linear_ctl_0);
            final LinearLayout linear_upper_1 = (LinearLayout) v.findViewById(R.id.linear_ctl_1);
            final LinearLayout linear_upper_2 = (LinearLayout) v.findViewById(R.id.linear_ctl_2);
            final LinearLayout linear_upper_3 = (LinearLayout) v.findViewById(R.id.linear_ctl_3);
            final LinearLayout linear_upper_4 = (LinearLayout) v.findViewById(R.id.linear_ctl_4);
            final LinearLayout linear_upper_5 = (LinearLayout) v.findViewById(R.id.linear_ctl_5);
            final LinearLayout linear_upper_6 = (LinearLayout) v.findViewById(R.id.linear_ctl_6);
            final LinearLayout linear_upper_7 = (LinearLayout) v.findViewById(R.id.linear_ctl_7);

            final ImageView img_delete_0 = (ImageView) v.findViewById(R.id.img_delete_0);
            final ImageView img_delete_1 = (ImageView) v.findViewById(R.id.img_delete_1);
            final ImageView img_delete_2 = (ImageView) v.findViewById(R.id.img_delete_2);
            final ImageView img_delete_3 = (ImageView) v.findViewById(R.id.img_delete_3);
            final ImageView img_delete_4 = (ImageView) v.findViewById(R.id.img_delete_4);
            final ImageView img_delete_5 = (ImageView) v.findViewById(R.id.img_delete_5);
            final ImageView img_delete_6 = (ImageView) v.findViewById(R.id.img_delete_6);
            final ImageView img_delete_7 = (ImageView) v.findViewById(R.id.img_delete_7);

            // One listener serves all eight slots. Cleared slots have a null tag and ignore taps.
            View.OnClickListener e = new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (arg0.getTag() != null) {
                        // The tapped slot is disabled first, so a second tap cannot act before the
                        // redraw resets it.
                        arg0.setEnabled(false);
                        Func_Buttons idx = (Func_Buttons) arg0.getTag();

                        //删除当前项
                        Remove_Current(idx);

                        Draw_Upper_Pages();
                        finance.removeAllViews();
                        changyong.removeAllViews();
                        Draw_Below_Buttons(belowButtonsList);
                    }
                }
            };

            // Listeners are set on every slot on every call. Whether a tap does anything depends
            // on the tag and the enabled state set below.
            linear_upper_0.setOnClickListener(e);
            linear_upper_1.setOnClickListener(e);
            linear_upper_2.setOnClickListener(e);
            linear_upper_3.setOnClickListener(e);
            linear_upper_4.setOnClickListener(e);
            linear_upper_5.setOnClickListener(e);
            linear_upper_6.setOnClickListener(e);
            linear_upper_7.setOnClickListener(e);

            // All eight slots are cleared before painting, so slots past the current count end up
            // empty after a removal.
            img_func_0.setImageBitmap(null);
            img_delete_0.setImageBitmap(null);
            txt_func_0.setText("");
            linear_upper_0.setTag(null);
            img_func_1.setImageBitmap(null);
            img_delete_1.setImageBitmap(null);
            linear_upper_1.setTag(null);
            txt_func_1.setText("");
            img_func_2.setImageBitmap(null);
            img_delete_2.setImageBitmap(null);
            txt_func_2.setText("");
            linear_upper_2.setTag(null);
            img_func_3.setImageBitmap(null);
            img_delete_3.setImageBitmap(null);
            txt_func_3.setText("");
            linear_upper_3.setTag(null);
            img_func_4.setImageBitmap(null);
            img_delete_4.setImageBitmap(null);
            txt_func_4.setText("");
            linear_upper_4.setTag(null);
            img_func_5.setImageBitmap(null);
            img_delete_5.setImageBitmap(null);
            txt_func_5.setText("");
            linear_upper_5.setTag(null);
            img_func_6.setImageBitmap(null);
            img_delete_6.setImageBitmap(null);
            txt_func_6.setText("");
            linear_upper_6.setTag(null);
            img_func_7.setImageBitmap(null);
            img_delete_7.setImageBitmap(null);
            txt_func_7.setText("");
            linear_upper_7.setTag(null);


            for (int i = 0; i < localFuncs.length(); i++) {
                String json_obj = localFuncs.getString(i);
                Func_Buttons r = JSON.parseObject(json_obj, Func_Buttons.class);

                String s = r.func_name;
                // i % 8 maps entries beyond the eighth back onto slots 0 to 7, where a later entry
                // overwrites an earlier one.
                switch (i % 8) {
                    case 0:
                        img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this, s, KEY).img);
                        txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).name);
                        // The grey delete badge shows only while editing. In view mode the badge
                        // is cleared.
                        img_delete_0.setImageDrawable(editStatus ? getResources().getDrawable(R.drawable.grey_delete) : null);

                        linear_upper_0.setTag(r);
                        linear_upper_0.setEnabled(editStatus);
                        break;
                    case 1:
                        img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this, s, KEY).img);
                        txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).name);
                        img_delete_1.setImageDrawable(editStatus ? getResources().getDrawable(R.drawable.grey_delete) : null);

                        linear_upper_1.setTag(r);
                        linear_upper_1.setEnabled(editStatus);
                        break;
                    case 2:
                        img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this, s, KEY).img);
                        txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).name);
                        img_delete_2.setImageDrawable(editStatus ? getResources().getDrawable(R.drawable.grey_delete) : null);

                        linear_upper_2.setTag(r);
                        linear_upper_2.setEnabled(editStatus);
                        break;
                    case 3:
                        img_func_3.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this, s, KEY).img);
                        txt_func_3.setText(Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).name);
                        img_delete_3.setImageDrawable(editStatus ? getResources().getDrawable(R.drawable.grey_delete) : null);

                        linear_upper_3.setTag(r);
                        linear_upper_3.setEnabled(editStatus);
                        break;
                    case 4:
                        img_func_4.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this, s, KEY).img);
                        txt_func_4.setText(Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).name);
                        img_delete_4.setImageDrawable(editStatus ? getResources().getDrawable(R.drawable.grey_delete) : null);

                        linear_upper_4.setTag(r);
                        linear_upper_4.setEnabled(editStatus);
                        break;

                    case 5:
                        img_func_5.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this, s, KEY).img);
                        txt_func_5.setText(Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).name);
                        img_delete_5.setImageDrawable(editStatus ? getResources().getDrawable(R.drawable.grey_delete) : null);

                        linear_upper_5.setTag(r);
                        linear_upper_5.setEnabled(editStatus);
                        break;

                    case 6:
                        img_func_6.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this, s, KEY).img);
                        txt_func_6.setText(Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).name);
                        img_delete_6.setImageDrawable(editStatus ? getResources().getDrawable(R.drawable.grey_delete) : null);

                        linear_upper_6.setTag(r);
                        linear_upper_6.setEnabled(editStatus);
                        break;

                    case 7:
                        img_func_7.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(this, s, KEY).img);
                        txt_func_7.setText(Main_V3_Fahuo_Buttons.getItem(this, r.func_name, KEY).name);
                        img_delete_7.setImageDrawable(editStatus ? getResources().getDrawable(R.drawable.grey_delete) : null);

                        linear_upper_7.setTag(r);
                        linear_upper_7.setEnabled(editStatus);
                        break;
                }
            }
        } catch (Exception e) {
        }// try


    }

    /**
     * Reads the stored selection for KEY, choosing the preference the same way Save_Cache does. It
     * parses the string only when localFuncs is null and then rebuilds the list and the grid. An
     * empty stored string means nothing is drawn and localFuncs keeps its current value.
     */
    public void Func_Pages() {
        try {
            String localKeyString;
            if (KEY.equals("FAHUO"))
                localKeyString = sp.getString(UniqueKey.FUNC_BUTTONS, "");
            else if (KEY.equals("JIEHUO"))
                localKeyString = sp.getString(UniqueKey.FUNC_BUTTONS_JEHUO, "");
            else if (KEY.equals("KXTX_MEMBR"))
                localKeyString = sp.getString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER, "");
            else
                localKeyString = sp.getString(UniqueKey.FUNC_BUTTONS_CAR_OWNER, "");

            if (!TextUtils.isEmpty(localKeyString)) {
                // A non-null localFuncs means there are in-memory edits, and those take precedence
                // over the stored value.
                if (localFuncs == null)
                    localFuncs = new JSONArray(localKeyString);
                Set_func_data();
                Func_Page_ini();
            }
        } catch (Exception e) {
        }
    }


    /**
     * PagerAdapter over a fixed list of views. Pages are added to and removed from the container
     * by position, and each page object is the view itself.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private List<View> viewList = new ArrayList<>();
        private Context context;

        MyViewPagerAdapter(Context context, List<View> vlist) {
            this.context = context;
            this.viewList = vlist;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed by position, which matches the view that instantiateItem added
            // for that position.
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
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return arg0 == arg1;
        }
    }

    /**
     * Orders Func_Buttons ascending by id.
     */
    private class Local_Comparator implements Comparator {

        public int compare(Object o1, Object o2) {
            Func_Buttons r1 = (Func_Buttons) o1;
            Func_Buttons r2 = (Func_Buttons) o2;
            // The result is 1 only when r1's id is larger, and -1 otherwise, including when the
            // two ids are equal.
            return r1.id > r2.id ? 1 : -1;
        }
    }

    private void showErr(String err) {
        if (this == null)
            return;

        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    /**
     * Plain holder for a result: a success flag plus message code, message and payment order
     * number, with the strings defaulting to empty.
     */
    static class AppResult {
        public boolean success;
        public String msgcode = "";
        public String msg = "";
        public String paymentOrderNo = "";
    }
}
