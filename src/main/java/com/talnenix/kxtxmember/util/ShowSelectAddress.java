/*
 * Builds a map from district name to id for one city, taken from a nested JSON tree, then shows
 * the names in a bottom-sheet list and records the id of the row the user taps. The constructor
 * does all the parsing through initPage. showSelectAddressDialog can be called any number of times
 * after that, each time with a new dialog over the same map. getCityCode returns the id from the
 * latest tap, or null before any tap.
 */
package com.talnenix.kxtxmember.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShowSelectAddress {

    private Context context;//上下文
    private JSONObject root_ob = null;
    private JSONObject city_ob = null;
    private JSONObject area_ob = null;
    private JSONObject area_code = null;
    private Dialog dialog;
    private List<String> area_lists;
    /**
     * This is a HashMap, so the list order follows the hashing and not the order in the JSON.
     */
    private Map<String, String> area_map = new HashMap<>();
    private String areaCode;

    public String getCityCode() {
        return areaCode;
    }

    private String cityName;


    public ShowSelectAddress(Context context, String cityName) {
        this.context = context;
        this.cityName = cityName;
        initPage();
    }

    private void initPage() {

        new AccountMgr(context.getApplicationContext());

        String City_Local = Config.getInstance(context).getParas2();

        // The literal string "null" means no tree is stored, so the bundled city.json is read
        // instead.
        if (City_Local.equals("null")) {

            City_Local = FileUtils.readTestJson(context, "city.json");

        }
        root_ob = JSON.parseObject(City_Local);

        // 收集指定城市下各区的名称和编号
        Set<String> entity1 = root_ob.keySet();
        // Expected shape: each top-level value has a "city" object keyed by city name, and each
        // city has an "area" object keyed by district name whose values carry an "id".
        for (String key1 : entity1) {

            city_ob = JSON.parseObject(root_ob.get(key1).toString()).getJSONObject("city");

            Set<String> entity2 = city_ob.keySet();
            for (String key2 : entity2) {

                if (key2.equals(cityName)) {


                    area_ob = JSON.parseObject(city_ob.get(key2).toString()).getJSONObject("area");

                    Set<String> entity3 = area_ob.keySet();
                    for (String key3 : entity3) {

                        String id = JSON.parseObject(area_ob.get(key3).toString()).getString("id");

                        area_map.put(key3, id);

                    }
                    // This exits only the city loop, and the outer loop keeps scanning. If the
                    // same city name appears under several top-level entries, their districts
                    // merge, and a later id replaces an earlier one with the same name.
                    break;
                }
            }
        }
    }


    public void showSelectAddressDialog(final TextView textView, View view) {
        dialog = new Dialog(context, R.style.Dialog_select_area);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_address, null);
        // A snapshot of the keys, so a list position maps back to a name. The click handler reads
        // this same list.
        area_lists = new ArrayList<String>(area_map.keySet());

        ListView listView = (ListView) contentView.findViewById(R.id.listView_select_address);
        listView.setAdapter(new AreaAdapter(context, area_lists));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(area_lists.get(position));

                // Example: tapping a row whose name maps to id "A1" puts that name in the TextView
                // and sets areaCode to "A1".
                areaCode = area_map.get(area_lists.get(position));
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.show();
        // The window is adjusted after show: full width, content height, zero decor padding and
        // pinned to the bottom.
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度充满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度设置为wrap_content
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);

    }


    private class AreaAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> area_list;

        public AreaAdapter(Context context, List<String> area_lists) {
            this.inflater = LayoutInflater.from(context);
            area_list = area_lists;
        }

        @Override
        public int getCount() {
            return area_list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the name; code that needs the name reads area_list.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Styling is applied only when a row is inflated, and recycled rows keep it through
            // the ViewHolder. The padding is in pixels and the text size is in sp.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.choose_city_item, null);

                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.tv.setGravity(Gravity.LEFT);//强制居左
                holder.tv.setPadding(15, 10, 0, 10);//设置内间距
                holder.tv.setTextSize(14);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv.setText(area_list.get(i));
            return convertView;
        }

        private class ViewHolder {
            TextView tv;
        }

    }
}
