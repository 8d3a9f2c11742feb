package com.talnenix.kxtxmember.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 位置可定的列表选择框：子类用getWindowGravity决定弹出位置，用getContentLayoutId给出自己的布局
 * (布局里的列表id为android.R.id.list、标题id为android.R.id.title)，返回0则用默认布局。
 * 点一项回调onItemClick(项, 全部数据)并关闭。
 */
public abstract class DialogWithListAnywhere<T> extends Dialog {

    public DialogWithListAnywhere(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** 内容布局，0表示默认布局 */
    public abstract int getContentLayoutId();

    /** 对话框在屏幕上的位置，如Gravity.CENTER、Gravity.BOTTOM */
    public abstract int getWindowGravity();

    public void showDialog(String title, View footView, final DialogAdapter<T> adapter, final OnClickListener<T> listener) {
        Context ctx = getContext();
        View content;
        ListView listView;
        TextView titleView;
        int layoutId = getContentLayoutId();
        if (layoutId != 0) {
            content = LayoutInflater.from(ctx).inflate(layoutId, null);
            listView = (ListView) content.findViewById(android.R.id.list);
            titleView = (TextView) content.findViewById(android.R.id.title);
        } else {
            float d = ctx.getResources().getDisplayMetrics().density;
            LinearLayout root = new LinearLayout(ctx);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            titleView = new TextView(ctx);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(16);
            titleView.setTextColor(0xff333333);
            titleView.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            listView = new ListView(ctx);
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            content = root;
        }
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (footView != null) {
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onFootClick();
                    }
                }
            });
            listView.addFooterView(footView, null, false);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= adapter.getCount()) {
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.onItemClick(adapter.getItem(position), adapter.data);
                }
            }
        });
        adapter.init();

        setContentView(content);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            int gravity = getWindowGravity();
            wlp.width = gravity == Gravity.CENTER
                    ? (int) (ctx.getResources().getDisplayMetrics().widthPixels * 0.85f)
                    : ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.gravity = gravity;
            window.setAttributes(wlp);
        }
        show();
    }

    /** 列表适配器：数据在data里，子类实现getView；init在列表显示前调用 */
    public abstract static class DialogAdapter<T> extends BaseAdapter {
        protected List<T> data;

        public DialogAdapter(List<T> data) {
            this.data = data;
        }

        public void init() {
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public T getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    public interface OnClickListener<T> {
        void onItemClick(T item, List<T> data);

        void onFootClick();
    }
}
