/*
 * Shows function buttons grouped into four sections, three to a row. On creation, init_EDIT writes
 * a fixed list of function keys to the account preferences as a JSON array, each key with its list
 * index as its id, replacing whatever was stored. Draw_Edit then reads that array back and looks
 * up each key's group through Main_V3_Fahuo_Buttons.getItem. It splits the buttons into four
 * lists, and Draw_Buttons sorts each list by id and lays it out row by row. Exceptions in
 * init_EDIT and Draw_Edit are swallowed, so a failure leaves the sections empty or only partly
 * drawn.
 */
package com.talnenix.kxtxmember.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.Func_Buttons;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class Main_V3_Baibao_Buttons_Edit extends RootActivity {
    static CustomProgressDialog wait_dlg = null;
    /**
     * Preference store for the FUNC_BUTTONS_EDIT array written by init_EDIT and read by Draw_Edit.
     */
    private AccountMgr sp;
    /**
     * Holds this activity, set first thing in onCreate.
     */
    private Main_V3_Baibao_Buttons_Edit _Main_V3_Baibao_Buttons_Edit;

    private ViewPager vpager_function = null;
    private JSONArray localFuncs = new JSONArray();

    private RadioGroup gallery_btn;
    private View v;


    public List<String> _adv_imgURL = new ArrayList<>();

    /**
     * Screen density from onCreate; Draw_Buttons picks the row layout by its value.
     */
    private float density;

    // 该集合是用来存放 编辑完以后的 集合
    private List<Func_Buttons> Func_Buttons_Edit_List = new ArrayList<>();
    /**
     * Built by init_EDIT, one object per function key.
     */
    private JSONArray localFuncsEdit;
    /**
     * Parsed back from preferences by Draw_Edit.
     */
    private JSONArray localFuncs_Edit;

    /**
     * Buttons of each group, filled by Draw_Edit and sorted in place by Draw_Buttons.
     */
    private List<Func_Buttons> changyong_list = new ArrayList<>();
    private List<Func_Buttons> fahuo_list = new ArrayList<>();
    private List<Func_Buttons> jiehuo_list = new ArrayList<>();
    private List<Func_Buttons> kxtx_list = new ArrayList<>();

    /**
     * Section containers found in v; each receives the rows for one group.
     */
    private LinearLayout changyong = null;
    private LinearLayout jiehuo = null;
    private LinearLayout fahuo = null;
    private LinearLayout kxtx = null;

    /**
     * The current row's three slots. They are set when a row starts at index % 3 == 0 and used by
     * the next two indexes, so they carry state between loop iterations.
     */
    private LinearLayout func_0 = null;
    private ImageView img_func_0 = null;
    private TextView txt_func_0 = null;

    private LinearLayout func_1 = null;
    private ImageView img_func_1 = null;
    private TextView txt_func_1 = null;

    private LinearLayout func_2 = null;
    private ImageView img_func_2 = null;
    private TextView txt_func_2 = null;
    /**
     * The row view being filled; it is added to the section once full, or after the loop when
     * partly filled.
     */
    private View line = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _Main_V3_Baibao_Buttons_Edit = this;
        sp = new AccountMgr(this);
        // Called before setContentView below, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题行
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // For example, 3.0 or 1.5 select dedicated row layouts, and any other value uses the
        // default.
        density = metric.density;

        // Kept in v so Draw_Edit can find the section containers inside it.
        v = getLayoutInflater().inflate(R.layout.main_page_v3_ini_baibao, null);
        setContentView(v);


        // Order matters: init_EDIT stores the array that Draw_Edit reads right after.
        init_EDIT();
        Draw_Edit();
    }

    /**
     * 加载默认的 顺序
     */
    private void init_EDIT() {
        try {
            sp.getString(UniqueKey.FUNC_BUTTONS_EDIT, "");
            List<String> string_func_name = new ArrayList<>();

            // The position in this list becomes each key's id, and that id sets the button order
            // within its group.
            string_func_name.add("zcxd");//0
            string_func_name.add("yfjs");//1
            string_func_name.add("psqs");//2
            string_func_name.add("wdqb");//3
            string_func_name.add("wdsc");//4
            string_func_name.add("cwz");//5

            //下面是编辑里面的
            string_func_name.add("yqhy");//6
            string_func_name.add("tx");//7
            string_func_name.add("ydcx");//8

            string_func_name.add("kcfb");
            string_func_name.add("clgl");
            string_func_name.add("rwgl");
            string_func_name.add("gzsq");
            string_func_name.add("yjzc");
            string_func_name.add("ddgl");
            string_func_name.add("fbzc");

            string_func_name.add("ptwb");
            string_func_name.add("ydll");
            string_func_name.add("ddzyd");

            string_func_name.add("wycj");
            string_func_name.add("dzfb");
            string_func_name.add("zzjy");

            localFuncsEdit = new JSONArray();
            // Example: "zcxd" gets id 0 and "ydcx" gets id 8.
            for (int i = 0; i < string_func_name.size(); i++) {
                JSONObject jo = new JSONObject();
                jo.put("func_name", string_func_name.get(i));
                jo.put("id", i);
                // org.json put(index, value) places each object at its own index.
                localFuncsEdit.put(i, jo);
            }

            // The stored value is the array's JSON text; commit writes it synchronously before
            // Draw_Edit reads it.
            SharedPreferences.Editor e = sp.getEditor();
            e.putString(UniqueKey.FUNC_BUTTONS_EDIT.toString(), localFuncsEdit.toString());
            e.commit();
        } catch (Exception ex) {
        }
    }

    /**
     * 这个是 编辑界面的 地图布局按钮
     */
    private void Draw_Edit() {
        try {
            // An empty default would make new JSONArray throw; the catch below then leaves every
            // section empty.
            String s = sp.getString(UniqueKey.FUNC_BUTTONS_EDIT, "");
            localFuncs_Edit = new JSONArray(s);
            // --- 给Func_Buttons_Edit_List装入数据
            for (int i = 0; i < localFuncs_Edit.length(); i++) {
                // getString returns each element's JSON text, which fastjson maps into func_name
                // and id.
                String json = localFuncs_Edit.getString(i);
                Func_Buttons r = JSON.parseObject(json, Func_Buttons.class);

                // Null results are skipped, so they never reach the grouping loop.
                if (r != null) {
                    Func_Buttons_Edit_List.add(r);
                }
            }
            // 要放到4个不同的list里面

            changyong = (LinearLayout) v.findViewById(R.id.changyong);
            // Containers for the other three groups.
            jiehuo = (LinearLayout) v.findViewById(R.id.jiehuo);
            fahuo = (LinearLayout) v.findViewById(R.id.fahuo);
            kxtx = (LinearLayout) v.findViewById(R.id.kxtx);


            for (int i = 0; i < Func_Buttons_Edit_List.size(); i++) {
                // The group comes from the item registry in Main_V3_Fahuo_Buttons, not from the
                // stored JSON.
                Func_Buttons_Edit_List.get(i).group_name = Main_V3_Fahuo_Buttons.getItem(this, Func_Buttons_Edit_List.get(i).func_name, "").group_name;

                Func_Buttons r = Func_Buttons_Edit_List.get(i);
                // Buttons whose group matches none of the four names are dropped.
                if (r.group_name.equals("changyong")) {
                    changyong_list.add(r);
                } else if (r.group_name.equals("jiehuo")) {
                    jiehuo_list.add(r);
                } else if (r.group_name.equals("fahuo")) {
                    fahuo_list.add(r);
                } else if (r.group_name.equals("kxtx")) {
                    kxtx_list.add(r);
                }
            }


            // Each group is drawn into its own container.
            Draw_Buttons(changyong_list,changyong);//常用
            Draw_Buttons(jiehuo_list,jiehuo);//接货
            Draw_Buttons(fahuo_list,fahuo);//发货
            Draw_Buttons(kxtx_list,kxtx);//kxtx


        } catch (Exception e) {
        }
    }

    /**
     * Lays out buttons three per row. Example with 5 buttons: index 0 starts row A, 1 fills it and
     * 2 completes it, so A is added. Index 3 starts row B and 4 fills its second slot. The loop
     * then ends with the flag false, so B is added after the loop with its third slot blank.
     */
    private void Draw_Buttons(List<Func_Buttons>  _list,LinearLayout func) {

        Local_Comparator l = new Local_Comparator();
        // Sorted in place by ascending id, so the order follows init_EDIT.
        Collections.sort(_list, l);
        // True only right after a full row has been added; the check after the loop uses it to
        // decide whether a partial row still needs adding.
        boolean item_end_is_null = false;

        for (int i = 0; i < _list.size(); i++) {
            Func_Buttons r = _list.get(i);
            if (i % 3 == 0) {
                // The exact float comparison picks a layout variant only for densities of exactly
                // 3.0 or 1.5.
                if (density == 3.0) {
                    line = getLayoutInflater().inflate(R.layout.main_page_v3_line_30, null);
                } else if (density == 1.5) {
                    line = getLayoutInflater().inflate(R.layout.main_page_v3_line_15, null);
                } else {
                    line = getLayoutInflater().inflate(R.layout.main_page_v3_line, null);
                }

                func_0 = (LinearLayout) line.findViewById(R.id.func_0);
                img_func_0 = (ImageView) line.findViewById(R.id.img_func_0);
                txt_func_0 = (TextView) line.findViewById(R.id.txt_func_0);

                func_1 = (LinearLayout) line.findViewById(R.id.func_1);
                img_func_1 = (ImageView) line.findViewById(R.id.img_func_1);
                txt_func_1 = (TextView) line.findViewById(R.id.txt_func_1);

                func_2 = (LinearLayout) line.findViewById(R.id.func_2);
                img_func_2 = (ImageView) line.findViewById(R.id.img_func_2);
                txt_func_2 = (TextView) line.findViewById(R.id.txt_func_2);

                // Slots 1 and 2 are blanked on every new row, so a partial last row shows empty
                // slots.
                img_func_1.setImageBitmap(null);
                txt_func_1.setText("");
                func_1.setTag(null);

                img_func_2.setImageBitmap(null);
                txt_func_2.setText("");
                func_2.setTag(null);

                Func_Buttons r0 = _list.get(i);
                // Icon, enabled flag, label and click handler are all looked up by func_name from
                // the registry.
                img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(Main_V3_Baibao_Buttons_Edit.this, r0.func_name, "").img);


                // Disabled functions are dimmed to an alpha of 70 out of 255.
                if (!Main_V3_Fahuo_Buttons.getItem(Main_V3_Baibao_Buttons_Edit.this, r0.func_name, "").enabled)
                    img_func_0.setAlpha(70);
                txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(Main_V3_Baibao_Buttons_Edit.this, r0.func_name, "").name);
                // The tag holds the button model, for use by whatever reads it from the clicked
                // view.
                func_0.setTag(r0);

                // r is the same element as r0, so the handler matches the button shown.
                func_0.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(Main_V3_Baibao_Buttons_Edit.this, r.func_name, "").event);

                item_end_is_null = false;
            } else if (i % 3 == 1) {
                Func_Buttons r1 = _list.get(i);
                img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(Main_V3_Baibao_Buttons_Edit.this, r1.func_name, "").img);


                if (!Main_V3_Fahuo_Buttons.getItem(Main_V3_Baibao_Buttons_Edit.this, r1.func_name, "").enabled)
                    img_func_1.setAlpha(70);
                txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(Main_V3_Baibao_Buttons_Edit.this, r1.func_name, "").name);
                func_1.setTag(r1);
                // As in slot 0, r here is the same element as r1.
                func_1.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(Main_V3_Baibao_Buttons_Edit.this, r.func_name, "").event);
                item_end_is_null = false;
            } else if (i % 3 == 2) {
                Func_Buttons r2 = _list.get(i);
                img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(Main_V3_Baibao_Buttons_Edit.this, r2.func_name, "").img);


                if (!Main_V3_Fahuo_Buttons.getItem(Main_V3_Baibao_Buttons_Edit.this, r2.func_name, "").enabled)
                    img_func_2.setAlpha(70);
                txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(Main_V3_Baibao_Buttons_Edit.this, r2.func_name, "").name);
                func_2.setTag(r2);

                // r here is the same element as r2.
                func_2.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(Main_V3_Baibao_Buttons_Edit.this, r.func_name, "").event);

                // A row is added to its section only once its third slot is filled.
                func.addView(line);

                item_end_is_null = true;
            }

        }
        // Adds the last partial row; an empty list adds nothing.
        if (!item_end_is_null && _list.size() > 0)
            func.addView(line);
    }

    /**
     * Handles only the back id; other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * String fields default to "", so they are not null when absent from a parsed reply.
     */
    static class AppResult {
        public boolean success;
        public String msgcode = "";
        public String msg = "";
        public String paymentOrderNo = "";
    }


    private void showErr(String err) {
        // The check on this is always true inside an instance method.
        if (Main_V3_Baibao_Buttons_Edit.this != null)
            Toast.makeText(Main_V3_Baibao_Buttons_Edit.this, err, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns 1 when the first id is larger and -1 otherwise, never 0. For example, ids 4 and 8
     * give -1, so 4 comes first.
     */
    private class Local_Comparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Func_Buttons r1 = (Func_Buttons) o1;
            Func_Buttons r2 = (Func_Buttons) o2;

            return (r1.id > r2.id) ? 1 : -1;
        }
    }

    /**
     * Pages come from a fixed list of views, and each page's key object is the view itself.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private Context context;
        private List<View> viewList = new ArrayList<>();

        MyViewPagerAdapter(Context context, List<View> vlist) {
            this.context = context;
            this.viewList = vlist;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view when the pager discards that position.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = viewList.get(position);
            // Adds the page's view to the pager and returns it, so isViewFromObject can match it
            // by identity.
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
}
