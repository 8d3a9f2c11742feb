package com.talnenix.kxtxmember.view.address;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区县三级地址选择：顶部三个标签显示已选的各级，下方列表显示当前级的选项；
 * 选到区县即回调OnAddressSelectedListener(街道为null)并关闭所在对话框。点已选的标签可回到那一级重选。
 */
public class AddressSelector {

    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_COUNTY = 2;
    private static final int COLOR_SELECTED = 0xffff8400;
    private static final int COLOR_NORMAL = 0xff333333;

    private final Context context;
    private final AddressProvider provider;
    private final LinearLayout root;
    private final TextView[] tabs = new TextView[3];
    private final ListView listView;
    private Dialog dialog;
    private OnAddressSelectedListener listener;

    private final List<Province> provinces = new ArrayList<Province>();
    private final List<City> cities = new ArrayList<City>();
    private final List<County> counties = new ArrayList<County>();
    private Province province;
    private City city;
    private int level = LEVEL_PROVINCE;

    public AddressSelector(Context context) {
        this.context = context;
        this.provider = new DefaultAddressProvider(context);
        float d = context.getResources().getDisplayMetrics().density;

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("所在地区");
        title.setTextSize(16);
        title.setTextColor(COLOR_NORMAL);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout tabBar = new LinearLayout(context);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            TextView tab = new TextView(context);
            tab.setTextSize(14);
            tab.setPadding((int) (12 * d), (int) (8 * d), (int) (12 * d), (int) (8 * d));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabs[i] = tab;
            tabBar.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) d)));

        listView = new ListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        provider.provideProvinces(new AddressProvider.AddressReceiver<Province>() {
            @Override
            public void send(List<Province> data) {
                provinces.clear();
                if (data != null) {
                    provinces.addAll(data);
                }
            }
        });
        showLevel(LEVEL_PROVINCE);
    }

    public View getView() {
        return root;
    }

    /** 选完后要关闭的对话框 */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 按名称预选省、市，并停在区县一级；名称对不上的那一级及以下不预选
     */
    public void initAddress(String p, String c, String a) {
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).name.equals(p)) {
                selectProvince(i);
                for (int j = 0; j < cities.size(); j++) {
                    if (cities.get(j).name.equals(c)) {
                        selectCity(j);
                        break;
                    }
                }
                break;
            }
        }
        showLevel(level);
    }

    private void onPick(int position) {
        switch (level) {
            case LEVEL_PROVINCE:
                selectProvince(position);
                showLevel(LEVEL_CITY);
                break;
            case LEVEL_CITY:
                selectCity(position);
                showLevel(LEVEL_COUNTY);
                break;
            default:
                County county = counties.get(position);
                if (listener != null) {
                    listener.onAddressSelected(province, city, county, null);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    private void selectProvince(int index) {
        province = provinces.get(index);
        city = null;
        counties.clear();
        provider.provideCitiesWith(province.id, new AddressProvider.AddressReceiver<City>() {
            @Override
            public void send(List<City> data) {
                cities.clear();
                if (data != null) {
                    cities.addAll(data);
                }
            }
        });
        level = LEVEL_CITY;
    }

    private void selectCity(int index) {
        city = cities.get(index);
        provider.provideCountiesWith(city.id, new AddressProvider.AddressReceiver<County>() {
            @Override
            public void send(List<County> data) {
                counties.clear();
                if (data != null) {
                    counties.addAll(data);
                }
            }
        });
        level = LEVEL_COUNTY;
    }

    private void showLevel(int newLevel) {
        if (newLevel == LEVEL_CITY && province == null || newLevel == LEVEL_COUNTY && city == null) {
            return;
        }
        level = newLevel;
        List<String> names = new ArrayList<String>();
        if (level == LEVEL_PROVINCE) {
            for (Province p : provinces) {
                names.add(p.name);
            }
        } else if (level == LEVEL_CITY) {
            for (City c : cities) {
                names.add(c.name);
            }
        } else {
            for (County c : counties) {
                names.add(c.name);
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));

        tabs[LEVEL_PROVINCE].setText(province == null ? "请选择" : province.name);
        tabs[LEVEL_CITY].setText(city == null ? "请选择" : city.name);
        tabs[LEVEL_COUNTY].setText("请选择");
        tabs[LEVEL_CITY].setVisibility(province == null ? View.GONE : View.VISIBLE);
        tabs[LEVEL_COUNTY].setVisibility(city == null ? View.GONE : View.VISIBLE);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == level ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
