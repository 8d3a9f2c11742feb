/*
 * A screen for writing an order remark of up to 70 characters. It starts from any "remark" extra,
 * can append preset tags from a grid, and returns the text under EXTRA. Tapping a tag highlights
 * it in the grid and posts a message to the handler, which appends the tag with a "、" separator. A
 * text watcher keeps the "n/70" counter in step with the edit box. The OK button calls save, which
 * sets RESULT_OK and closes the screen.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Arrays;
import java.util.List;

/**
 * @类描述：下单页填写备注页面
 */
public class DeliveryRemark extends ActivityWithTitleBar {
    /**
     * Index of the highlighted tag; -1 means none. It is set through the adapter's clearSelection
     * and read in getView.
     */
    private int mSelectedItemPosition = -1;
    private MyGridAdapter adapter;
    public static final String EXTRA = "extra";
    @ViewInject(R.id.btn_ok)
    private Button btn_ok;
    @ViewInject(R.id.et_beizhu)
    private EditText et_beizhu;
    @ViewInject(R.id.gridview)
    private GridView gridView;
    @ViewInject(R.id.tv_num)
    private TextView tv_num;
    private String items[] = {"轻拿轻放", "异形货物", "易碎品", "需要防潮", "需要冷藏", "朝上放置"};
    private String s;
    /**
     * The handler is created when the Activity is, so it runs on the UI thread and can change
     * et_beizhu directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle b = msg.getData();
                    // Appending a tag with a leading "、" separates it from earlier text. The
                    // separator is skipped when the box is empty or already ends with "、".
                    String temp = "、" + b.getString("s");
                    if (TextUtils.isEmpty(et_beizhu.getText().toString())
                            || et_beizhu.getText().toString().trim().endsWith("、")) {
                        s = et_beizhu.getText().toString() + b.getString("s");
                        // If the joined text would pass 70 characters, the tag is dropped and the
                        // old text kept. For example, 68 characters plus "、易碎品" gives 72, so
                        // nothing is added.
                        if (s.length() > 70) {
                            s = et_beizhu.getText().toString();
                        }
                    } else {
                        s = et_beizhu.getText().toString() + temp;
                        if (s.length() > 70) {
                            s = et_beizhu.getText().toString();
                        }
                    }
                    et_beizhu.setText(s);
                    // The length can only stay above 70 when the starting text was already longer.
                    // In that case the caret goes to position 70, not to the end.
                    if (s.length() > 70) {
                        et_beizhu.setSelection(70);
                    } else {
                        et_beizhu.setSelection(s.length());
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * @描述 标题
     */
    @Override
    protected String getTitleText() {
        return "备注";
    }

    /**
     * @描述 RES
     */
    @Override
    protected int getLayout() {
        return R.layout.remark_delivery;
    }

    /**
     * @描述 视图
     */
    @Override
    protected void setup() {
        super.setup();
        // A missing extra becomes empty text, so s stays non-null and the length calls below cannot fail.
        s = getIntent().getStringExtra("remark");
        if (s == null) {
            s = "";
        }
        // This text is set before the watcher is added, so the watcher does not run for it; the
        // counter for it is set further down.
        et_beizhu.setText(s);
        et_beizhu.setSelection(s.length());

        final List<String> list_items = Arrays.asList(items);
        adapter = new MyGridAdapter(this, R.layout.goods_gridview_item, list_items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped index so getView marks that cell selected. Only one tag is
                // highlighted at a time.
                adapter.clearSelection(position);
                adapter.notifyDataSetChanged();
                // The tag is passed to the handler under the key "s", and what = 0 is the only
                // case it handles.
                Message msg = handler.obtainMessage();
                Bundle b = new Bundle();
                b.putString("s", list_items.get(position));
                msg.setData(b);
                msg.what = 0;
                msg.sendToTarget();
            }
        });

        // Seeds the counter for a prefilled remark. For an empty one, the counter keeps its layout
        // text until the first edit.
        if (!TextUtils.isEmpty(s)) {
            et_beizhu.setSelection(s.length());
            tv_num.setText(s.length() + "/70");
        }
        et_beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character, including spaces, against the 70 limit.
                int i = s.toString().length();

                tv_num.setText(i + "/70");
            }
        });
    }

    /**
     * @描述 点击事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_ok:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * @描述 save保存事件
     */
    public void save() {
        Intent data = new Intent();
        // The box text is returned as entered, without trimming.
        data.putExtra(EXTRA, et_beizhu.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    public static class ViewHolder1 {
        public TextView name;
    }

    class MyGridAdapter extends ArrayAdapter<String> {
        List<String> clarray;
        int Resource;
        LayoutInflater inflater;
        Context context;

        public MyGridAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            clarray = objects;
            Resource = resource;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Despite the name, this sets the single selected position. It replaces any earlier
         * selection and does not clear it.
         */
        public void clearSelection(int position) {
            mSelectedItemPosition = position;
        }

        @Override
        public int getCount() {
            return clarray.size();
        }

        @Override
        public String getItem(int position) {
            return clarray.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            if (null == convertView) {
                // Cells are inflated from the layout passed to the constructor. The layout must
                // contain android.R.id.text1, which the holder uses.
                convertView = inflater.inflate(Resource, null);
                holder = new ViewHolder1();
                holder.name = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.name.setText(clarray.get(position));
            // Marks only the cell at the recorded position as selected, so after
            // notifyDataSetChanged the earlier cell loses its state.
            holder.name.setSelected(mSelectedItemPosition == position);
            holder.name.setTag(position);
            return convertView;
        }
    }
}
