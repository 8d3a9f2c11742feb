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

import com.talnenix.kxtxmember.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的单列选择框(如区县)。子类在initData里把选项填进COL0，第一次show时调用。
 */
public abstract class ShowSelectArea {

    protected final Context context;
    /** 选项 */
    protected final List<String> COL0 = new ArrayList<String>();
    private OnSelectListener listener;
    private int defaultIndex;
    private boolean loaded;

    public ShowSelectArea(Context context) {
        this.context = context;
    }

    /** 填充COL0 */
    public abstract void initData();

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** 打开时默认定位到的选项序号 */
    public void setDefault(int index) {
        defaultIndex = index;
    }

    public void show() {
        if (!loaded) {
            initData();
            loaded = true;
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog_select_area);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_address, null);
        ListView listView = (ListView) contentView.findViewById(R.id.listView_select_address);
        final int selected = Math.max(0, Math.min(defaultIndex, COL0.size() - 1));
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return COL0.size();
            }

            @Override
            public String getItem(int position) {
                return COL0.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.choose_city_item, null);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.tv);
                tv.setText(getItem(position));
                return convertView;
            }
        });
        listView.setSelection(selected);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                defaultIndex = position;
                if (listener != null) {
                    listener.onSelect(COL0.get(position));
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        dialog.show();
        Window win = dialog.getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
    }

    public interface OnSelectListener {
        void onSelect(String col0);
    }
}
