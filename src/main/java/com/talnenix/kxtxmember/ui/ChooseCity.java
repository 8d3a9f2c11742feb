/*
 * Lets the user pick a province, city and district from a JSON region tree and returns the pick as
 * an activity result. The tree is keyed by province; each province has a "city" object whose
 * entries carry an "id" and an "area" object of districts, each with its own "id". Tab clicks set
 * `status`, and grid taps walk down from province to city to district, building the
 * space-separated `returnResult` that CityAdapter also uses to highlight names. A common-city pick
 * hands the district lookup to the looper thread `myThread`. That thread posts the list back
 * through MyHandler, which refills the shared `area_lists` and refreshes the grid on the
 * activity's thread. The caller can pass ADDRS to preselect a place, HIDE_AREA to stop at city
 * level and HIDE_UNLIMITED to drop the "不限" entry.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.util.FileUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The class is its own Comparator, so the province, city and district lists sort by plain
 * String.compareTo order, not by pronunciation.
 */
@ContentView(R.layout.choose_city)
public class ChooseCity extends BaseActivity implements Comparator {

    /**
     * The four levels held in `status` and passed to changeStatus. COMMON is 0, which is also the
     * starting status and the default arg2 of a fresh Message.
     */
    private static final int COMMON = 0;
    private static final int PRO = 1;
    private static final int CITY = 2;
    private static final int AREA = 3;
    /**
     * ADDRS, HIDE_AREA and HIDE_UNLIMITED are read from the starting intent; CITY_NAME,
     * PRO_CITY_AREA and ADDRESS_ID are written to the result intent.
     */
    public static final String ADDRESS_ID = "ADDRESS_ID";
    public static final String ADDRS = "ADDRS";
    public static final String CITY_NAME = "CITY_NAME";
    public static final String HIDE_AREA = "HIDE_AREA";
    public static final String HIDE_UNLIMITED = "HIDE_UNLIMITED";
    public static final String PRO_CITY_AREA = "PRO_CITY_AREA";
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.commonCity)
    private TextView commonCity;
    @ViewInject(R.id.province)
    private TextView province;
    @ViewInject(R.id.city)
    private TextView city;
    @ViewInject(R.id.area)
    private TextView area;
    @ViewInject(R.id.gridview)
    private GridView gridview;
    private CityAdapter adapter;

    /**
     * Preselected address with parts separated by single spaces, e.g. "北京市 北京市 东城区"; yetChoose
     * holds its split parts.
     */
    private String addrs;
    private String[] yetChoose;

    /**
     * root_ob is the whole tree, city_ob the "city" object of the current province, and area_ob
     * the "area" object of the current city.
     */
    private JSONObject root_ob = null;
    private JSONObject city_ob = null;
    private JSONObject area_ob = null;
    private List<String> commonpro_lists = null;
    private List<String> commoncity_lists = null;
    private List<String> pro_lists = null;
    private List<String> city_lists = null;
    private List<String> area_lists = null;
    /**
     * Ids of the chosen city and district. One of them is returned as ADDRESS_ID, depending on
     * whether a district was picked.
     */
    private String city_id = null;
    private String area_id = null;

    private boolean fromPro = false;
    private boolean fromCity = false;
    private boolean hideArea = false;
    /**
     * Decides what a grid tap means in the click listener below.
     */
    private int status = 0;
    /**
     * Province key of the current selection, used to rebuild "province city" after a city tap.
     */
    private String c_pro;
    private Handler MyHandler;
    private myThread mythread;

    /**
     * Grows as the user descends: "province" after a province tap, then "province city". A
     * district tap turns it into "city district" just before returning.
     */
    private String returnResult = "";

    /**
     * The three arrays run in parallel and are indexed by grid position on the common tab. For
     * example, position 6 gives city "临沂", city_id "2113" and province key "山东省".
     */
    private String[] commonCitys = {"上海", "北京", "天津", "重庆", "成都", "济南", "临沂", "石家庄", "郑州", "中山", "海口",
            "长沙", "泉州", "合肥", "宜昌"};
    private String[] commonCitysCode = {"4301", "4201", "4401", "4501", "2801", "2101", "2113", "1001", "2201", "2518",
            "2701", "2401", "1905", "1801", "2304"};
    private String[] commonPros = {"上海市", "北京市", "天津市", "重庆市", "四川省", "山东省", "山东省", "河北省", "河南省", "广东省",
            "海南省", "湖南省", "福建省", "安徽省", "湖北省"};

    @Override
    public void initPages() {
        back.setOnClickListener(this);
        commonCity.setOnClickListener(this);
        province.setOnClickListener(this);
        city.setOnClickListener(this);
        area.setOnClickListener(this);
        // The grid starts on the common list, which matches the initial status COMMON.
        adapter = new CityAdapter(mContext, Arrays.asList(commonCitys));

        hideArea = getIntent().getBooleanExtra(HIDE_AREA, false);
        boolean hideUnlimited = getIntent().getBooleanExtra(HIDE_UNLIMITED, false);
        // A missing extra becomes "", so the isEmpty check below never sees null.
        addrs = TextUtils.isEmpty(getIntent().getStringExtra(ADDRS)) ? "" : getIntent().getStringExtra(ADDRS);

        if (hideArea) {
            area.setVisibility(View.GONE);
        }

        commoncity_lists = Arrays.asList(commonCitys);
        // The stored tree text is used when present; otherwise the bundled city.json is read.
        String City_Local = Config.getInstance(this).getParas2();
        if (TextUtils.isEmpty(City_Local)) {
            City_Local = FileUtils.readTestJson(mContext, "city.json");
        }
        // Province names come from the tree's top-level keys. They stay in key order until the
        // province tab sorts them.
        root_ob = JSON.parseObject(City_Local);
        commonpro_lists = Arrays.asList(commonPros);
        pro_lists = new ArrayList<>();
        city_lists = new ArrayList<>();
        area_lists = new ArrayList<>();
        city_id = "";
        area_id = "";
        for (String str : root_ob.keySet()
                ) {
            pro_lists.add(str);
        }

        //初始化已选地址
        if (!addrs.isEmpty()) {
            // The first part is the province key. Three parts open the district level; any other
            // count opens the city level.
            yetChoose = TextUtils.split(addrs, " ");
            c_pro = yetChoose[0];
            try {
                city_ob = JSON.parseObject(root_ob.get(yetChoose[0]).toString()).getJSONObject("city");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (city_ob != null) {
                for (String str_city : city_ob.keySet()) {
                    city_lists.add(str_city);
                }
            }

            if (yetChoose.length == 3) { // 格式为 北京市 北京市 东城区
                status = AREA;
                changeStatus(AREA);
                returnResult = yetChoose[0] + " " + yetChoose[1] + " " + yetChoose[2];

                try {
                    // City keys are looked up with every "市" removed, so "北京市" becomes "北京". A
                    // failed lookup is only printed, which leaves area_ob null and city_id "".
                    area_ob = JSON.parseObject(city_ob.get(yetChoose[1].replaceAll("市", "")).toString()).getJSONObject("area");
                    city_id = JSON.parseObject(city_ob.get(yetChoose[1].replaceAll("市", "")).toString()).getString("id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (area_ob != null) {
                    for (String str : area_ob.keySet()) {
                        area_lists.add(str);
                    }
                }
                // In this preselect path "不限" goes after the sorted districts, while a city tap
                // puts it first.
                Collections.sort(area_lists, ChooseCity.this);
                if (!hideUnlimited) {
                    area_lists.add("不限");
                }
                adapter.refreshData(area_lists);
            } else { // 格式为"上海市 上海市"
                status = CITY;
                changeStatus(CITY);
                returnResult = yetChoose[0] + " " + yetChoose[1];
                adapter.refreshData(city_lists);
            }
        }

        // The Handler is bound to the looper of the thread running initPages, so the refreshes it
        // receives run there.
        MyHandler = new MyHandler(adapter);

        // The worker gets references to these objects as they are now. Its handler field is set
        // only when run() executes, so it is null until the thread reaches that point.
        mythread = new myThread(ChooseCity.this, commonpro_lists, root_ob, commoncity_lists, area_ob, area_lists, city_id, MyHandler);
        mythread.start();

        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Log.i("mytest", "" + position);
                // Common tab: the old district map is cleared in place and city_id is reset, then
                // replaced with the fixed code for the tapped city.
                if (status == COMMON) {
                    city_id = "";
                    if (area_ob != null) {
                        area_ob.clear();
                    }
                    // E.g. position 0 yields returnResult "上海市 上海".
                    returnResult = commonPros[position] + " " + commonCitys[position];
                    city_id = commonCitysCode[position];
                    // At city level only, the result is returned at once with the fixed city code.
                    if (hideArea) {
                        back();
                    } else {
                        city_lists.clear();

                        c_pro = commonPros[position];
                        // The province entry is re-parsed from its string form to get its "city"
                        // object. This lets the city tab show that province's cities.
                        city_ob = JSON.parseObject(root_ob.get(commonPros[position]).toString()).getJSONObject("city");
                        for (String str_city : city_ob.keySet()
                                ) {
                            city_lists.add(str_city);
                        }

                        changeStatus(AREA);
                        status = AREA;

                        // Hand the district lookup to the worker. obj carries the hideUnlimited
                        // flag, arg1 the grid position into the common arrays, and arg2 the COMMON
                        // tag the worker checks.
                        // The list is cleared before the worker gets the message, so a worker
                        // that fills it first keeps what it filled.
                        area_lists.clear();
                        Message message = Message.obtain();
                        message.obj = hideUnlimited;
                        message.arg1 = position;
                        message.arg2 = COMMON;
                        mythread.handler.sendMessage(message);
                    }
                } else if (status == PRO) {
                    // Province tap: city_lists is rebuilt and sorted from that province's "city"
                    // keys, and district data from earlier picks is dropped.
                    returnResult = "";
                    status = CITY;
                    fromPro = true;
                    city_lists.clear();
                    area_lists.clear();
                    city_ob = JSON.parseObject(root_ob.get(pro_lists.get(position)).toString()).getJSONObject("city");
                    returnResult = pro_lists.get(position);
                    c_pro = pro_lists.get(position);
                    for (String str : city_ob.keySet()
                            ) {
                        city_lists.add(str);
                    }
                    Collections.sort(city_lists, ChooseCity.this);
                    changeStatus(CITY);
                    adapter.refreshData(city_lists);
                } else if (status == CITY) {
                    // City tap: reads the city's "area" map and "id". Unless it is hidden, "不限" is
                    // placed ahead of the sorted districts.
                    status = AREA;
                    fromCity = true;
                    area_lists.clear();
                    city_id = "";
                    area_ob = JSON.parseObject(city_ob.get(city_lists.get(position)).toString()).getJSONObject("area");
                    city_id = JSON.parseObject(city_ob.get(city_lists.get(position)).toString()).getString("id");
                    returnResult = c_pro + " " + city_lists.get(position);
                    if (hideArea) {
                        back();
                    } else {
                        List<String> tmp_area_lists = new ArrayList<>();
                        for (String str : area_ob.keySet()) {
                            tmp_area_lists.add(str);
                        }

                        Collections.sort(tmp_area_lists, ChooseCity.this);
                        if (!hideUnlimited) {
                            area_lists.add("不限");
                        }
                        for (String str : tmp_area_lists
                                ) {
                            area_lists.add(str);
                        }
                        changeStatus(AREA);
                        adapter.refreshData(area_lists);
                    }
                } else {
                    // District tap on an empty list does nothing. Otherwise returnResult must hold
                    // "province city", since parts [0] and [1] are read.
                    if (area_lists.size() > 0) {
                        String district = "";
                        String city = returnResult.split(" ")[1];
                        String pro = returnResult.split(" ")[0];
                        area_id = "";
                        // E.g. with "北京市 北京市", tapping "东城区" returns CITY_NAME "北京市 东城区" and
                        // PRO_CITY_AREA with all three parts. "不限" returns "北京市" and the two-part
                        // form.
                        if (!area_lists.get(position).equals("不限")) {
                            returnResult = returnResult.split(" ")[1] + " " + area_lists.get(position);
                            district = area_lists.get(position);
                            if (area_ob != null) {
                                // area_id stays "" when area_ob is null, and that empty id is
                                // still returned.
                                area_id = JSON.parseObject(area_ob.get(district).toString()).getString("id");
                            }
                        } else {
                            returnResult = returnResult.split(" ")[1];
                        }

                        Intent intent = new Intent();
                        intent.putExtra(CITY_NAME, returnResult);
                        intent.putExtra("CITY", city);
                        intent.putExtra("DISTRICT", district);
                        // A district pick returns the district id; "不限" returns the city id.
                        if (!TextUtils.isEmpty(district)) {
                            intent.putExtra(PRO_CITY_AREA, pro + " " + city + " " + district);
                            intent.putExtra(ADDRESS_ID, area_id);
                        } else {
                            intent.putExtra(PRO_CITY_AREA, pro + " " + city);
                            intent.putExtra(ADDRESS_ID, city_id);
                        }
                        setResult(Activity.RESULT_OK, intent);
                        onBackPressed();
                        overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
                                R.anim.umeng_fb_slide_out_from_right);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The worker's looper runs until it is told to quit; it quits with the screen.
        if (mythread.handler != null) {
            mythread.handler.getLooper().quit();
        }
    }

    /**
     * Finishes a city-level pick. CITY_NAME and PRO_CITY_AREA both receive the "province city"
     * string, and ADDRESS_ID receives the city id.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra(CITY_NAME, returnResult);
        intent.putExtra(PRO_CITY_AREA, returnResult);
        intent.putExtra(ADDRESS_ID, city_id);
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
        overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
                R.anim.umeng_fb_slide_out_from_right);
    }

    /**
     * Marks the tab for the given level with color0 and greys the other three. Values outside the
     * four levels change nothing.
     */
    private void changeStatus(int position) {

        if (position == COMMON) {
            commonCity.setBackgroundColor(getResources().getColor(R.color.color0));
            province.setBackgroundColor(getResources().getColor(R.color.bg_grey));
            city.setBackgroundColor(getResources().getColor(R.color.bg_grey));
            area.setBackgroundColor(getResources().getColor(R.color.bg_grey));
        } else if (position == PRO) {
            commonCity.setBackgroundColor(getResources().getColor(R.color.bg_grey));
            province.setBackgroundColor(getResources().getColor(R.color.color0));
            city.setBackgroundColor(getResources().getColor(R.color.bg_grey));
            area.setBackgroundColor(getResources().getColor(R.color.bg_grey));
        } else if (position == CITY) {
            commonCity.setBackgroundColor(getResources().getColor(R.color.bg_grey));
            province.setBackgroundColor(getResources().getColor(R.color.bg_grey));
            city.setBackgroundColor(getResources().getColor(R.color.color0));
            area.setBackgroundColor(getResources().getColor(R.color.bg_grey));
        } else if (position == AREA) {
            commonCity.setBackgroundColor(getResources().getColor(R.color.bg_grey));
            province.setBackgroundColor(getResources().getColor(R.color.bg_grey));
            city.setBackgroundColor(getResources().getColor(R.color.bg_grey));
            area.setBackgroundColor(getResources().getColor(R.color.color0));
        }
    }

    @Override
    public void onClickListener(View view) {
        // Tab clicks only switch the level and show the list already held. They clear nothing, so
        // the city tab shows the cities of the last province chosen, or an empty grid if none was
        // chosen.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.commonCity:
                status = COMMON;
                fromPro = false;
                fromCity = false;
                changeStatus(status);
                commoncity_lists = Arrays.asList(commonCitys);
                adapter.refreshData(commoncity_lists);
                break;
            case R.id.province:
                status = PRO;
                fromPro = false;
                fromCity = false;
                changeStatus(status);
                // The province list is sorted in place on every visit.
                Collections.sort(pro_lists, ChooseCity.this);
                adapter.refreshData(pro_lists);
                break;
            case R.id.city:

                status = CITY;
                fromCity = false;
                changeStatus(status);
                adapter.refreshData(city_lists);
                break;
            case R.id.area:
                status = AREA;
                fromPro = false;
                changeStatus(status);
                adapter.refreshData(area_lists);
                break;
            default:
                break;
        }
    }

    /**
     * Shows one name per cell. refreshData swaps in the caller's list reference, so later changes
     * to that list appear on the next notify.
     */
    private class CityAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<String> commonCitys;

        public CityAdapter(Context context, List<String> commonCitys) {
            inflater = LayoutInflater.from(context);
            this.commonCitys = commonCitys;
        }

        @Override
        public int getCount() {
            return commonCitys.size();
        }

        @Override
        public Object getItem(int position) {

            // getItem returns the position, not the name. Callers index the activity's own lists
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Cells are recycled through a ViewHolder. A cell is highlighted when any space-separated
         * part of returnResult contains its name, e.g. part "上海市" highlights cell "上海".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.choose_city_item, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(commonCitys.get(position));
            String[] arr = returnResult.split(" ");
            holder.tv.setTextColor(getResources().getColor(R.color.familiar));
            for (String anArr : arr) {
                if (anArr.contains(commonCitys.get(position))) {
                    holder.tv.setTextColor(getResources().getColor(R.color.color0));
                }
            }
            return convertView;
        }

        public void refreshData(List<String> commonCitys) {
            this.commonCitys = commonCitys;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView tv;
        }
    }


    /**
     * Both arguments are cast to String, so every list sorted with this comparator must hold only
     * Strings.
     */
    @Override
    public int compare(Object first, Object second) {
        String firstString = (String) first;
        String secondString = (String) second;
        return firstString.compareTo(secondString);
    }

    /**
     * A worker thread with its own Looper that resolves a common-city pick into its district list.
     * Work is done off the activity's thread, and only the list refill and grid refresh are sent
     * back through MyHandler.
     */
    static class myThread extends Thread implements Runnable {
        private List<String> commonpro_lists;
        private JSONObject root_ob;
        private List<String> commoncity_lists;
        private JSONObject area_ob;
        private List<String> area_lists;
        private String city_id;
        private Handler MyHandler;
        public Handler handler;
        /**
         * Weak, so the worker does not keep a closed screen alive; the handler returns early once
         * the reference is cleared.
         */
        private WeakReference<ChooseCity> chooseCityWeakReference;

        /**
         * Only references are handed over. area_lists is the same list the activity and adapter
         * hold, while area_ob and city_id become the worker's own fields; a common pick's district
         * map is handed back to the activity's area_ob, which the district tap reads.
         */
        public myThread(ChooseCity chooseCity, List<String> commonpro_lists, JSONObject root_ob, List<String> commoncity_lists, JSONObject area_ob, List<String> area_lists, String city_id, Handler MyHandler) {
            this.chooseCityWeakReference = new WeakReference<>(chooseCity);
            this.commonpro_lists = commonpro_lists;
            this.root_ob = root_ob;
            this.commoncity_lists = commoncity_lists;
            this.area_ob = area_ob;
            this.area_lists = area_lists;
            this.city_id = city_id;
            this.MyHandler = MyHandler;
        }

        @Override
        public void run() {
            super.run();
            // prepare must run before the Handler is made so the Handler binds to this thread's
            // looper. loop() then blocks until onDestroy quits it.
            Looper.prepare();
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    JSONObject cob;
                    JSONObject aob;
                    // Only messages tagged COMMON are handled; others pass through without effect.
                    if (msg.arg2 == COMMON) {
                        JSONObject pjo = new JSONObject();
                        int i;
                        // pjo keeps just the common provinces that exist in the tree.
                        for (i = 0; i < commonpro_lists.size(); i++) {
                            if (root_ob.containsKey(commonpro_lists.get(i))) {
                                pjo.put(commonpro_lists.get(i), root_ob.get(commonpro_lists.get(i)));
                            }
                        }
                        Log.i("mytest", pjo.toString());
                        for (i = 0; i < commonpro_lists.size(); i++) {
                            cob = JSON.parseObject(pjo.get(commonpro_lists.get(i)).toString()).getJSONObject("city");
                            for (String str : cob.keySet()) {
                                // Compares each city key with the common city at the tapped
                                // position, e.g. arg1 6 matches "临沂".
                                if (str.equals(commoncity_lists.get(msg.arg1))) {
                                    aob = JSON.parseObject(cob.get(commoncity_lists.get(msg.arg1)).toString()).getJSONObject("area");
                                    area_ob = aob;

                                    city_id = JSON.parseObject(cob.get(commoncity_lists.get(msg.arg1)).toString()).getString("id");
                                    final List<String> found = new ArrayList<>();
                                    List<String> tmp_area_lists = new ArrayList<>();
                                    for (String str1 : aob.keySet()) {
                                        tmp_area_lists.add(str1);
                                    }
                                    if (chooseCityWeakReference.get() == null) {
                                        return;
                                    }
                                    // Sorting needs the activity as comparator, which is why the
                                    // null check comes first.
                                    Collections.sort(tmp_area_lists, chooseCityWeakReference.get());
                                    chooseCityWeakReference.get().area_ob = aob;
                                    // obj carries the hideUnlimited flag. When it is false, "不限"
                                    // leads the list.
                                    if (!(Boolean) msg.obj) {
                                        found.add("不限");
                                    }
                                    for (String str1 : tmp_area_lists
                                            ) {
                                        found.add(str1);
                                    }
                                    // The grid reads the shared list on the main thread, so it is
                                    // refilled there, ahead of the refreshes posted below.
                                    MyHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            area_lists.clear();
                                            area_lists.addAll(found);
                                        }
                                    });
                                }
                                // 主线程载入listview的adapter
                                Message toMain = new Message();
                                // One refresh is sent for each city key scanned, matched or not.
                                // Because MyHandler runs posts and messages in queue order, a
                                // refill posted on a match lands before the refreshes sent after
                                // it.
                                toMain.obj = area_lists;
                                toMain.arg1 = 1;
                                MyHandler.sendMessage(toMain);
                            }
                        }
                    }
                }
            };
            Looper.loop();
        }
    }

    /**
     * Static, so it keeps only the adapter and not the activity. A refresh happens only for
     * messages whose arg1 is 1.
     */
    static class MyHandler extends Handler {
        private CityAdapter adapter;

        public MyHandler(CityAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                // obj must be a List of Strings; the worker sends the shared area_lists.
                adapter.refreshData((List<String>) msg.obj);
            }
        }
    }
}
