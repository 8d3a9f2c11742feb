package com.talnenix.kxtxmember.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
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
 * 底部弹出的列表选择框：可选标题、列表、可选的底部视图(如"添加新卡")。点一项回调onItemClick并关闭。
 */
public class DialogWithList<T> extends Dialog {

    private final boolean noDivider;

    public DialogWithList(Context context) {
        this(context, false);
    }

    /**
     * @param noDivider 为true时列表不画分割线(行布局自带分割线时用)
     */
    public DialogWithList(Context context, boolean noDivider) {
        super(context);
        this.noDivider = noDivider;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * @param title    标题，空则不显示
     * @param footView 列表下方的视图，点它回调onFootClick并关闭；可为null
     */
    public <E> void showDialog(String title, View footView, final DialogAdapter<E> adapter, final OnClickListener<E> listener) {
        Context ctx = getContext();
        float d = ctx.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(ctx);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(16);
            titleView.setTextColor(0xff333333);
            titleView.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ListView listView = new ListView(ctx);
        if (noDivider) {
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(adapter.getItem(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (footView != null) {
            if (footView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footView.getParent()).removeView(footView);
            }
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onFootClick();
                    }
                }
            });
            ViewGroup.LayoutParams lp = footView.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            root.addView(footView, lp);
        }

        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }
        show();
    }

    /** 列表适配器：数据在data里，子类只需实现getView */
    public abstract static class DialogAdapter<T> extends BaseAdapter {
        protected List<T> data;

        public DialogAdapter(List<T> data) {
            this.data = data;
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
        void onItemClick(T item);

        void onFootClick();
    }
}
