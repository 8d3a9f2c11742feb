/*
 * Edits the goods details for a delivery order and returns them as JSON to the caller under EXTRA.
 * Setup restores earlier values from a JSON Info passed in the launching intent. Two bottom popups
 * show grids for goods category and package type. Their adapters write the picked index back into
 * the activity fields mSelectedItemPosition and mSelectedItemPosition1, which both highlight the
 * grid and travel in the saved Info. save() checks the fields in a fixed order and stops at the
 * first failure with a toast. On success it writes the JSON to mgr under UniqueKey.FILL_GOODS,
 * sets the result and finishes.
 */
package com.talnenix.kxtxmember.v35;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Keep;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.InputFilterDecimal;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class DeliveryFillGoods extends ActivityWithTitleBar {

    public static final String EXTRA = "extra";

    @ViewInject(R.id.btn_ok)
    private Button btn_ok;
    @ViewInject(R.id.linear_goods_name)
    private LinearLayout linear_goods_name;
    @ViewInject(R.id.linear_baozhuang)
    private LinearLayout linear_baozhuang;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.et_count)
    private EditText et_count;
    @ViewInject(R.id.et_weight)
    private EditText et_weight;
    @ViewInject(R.id.et_volume)
    private EditText et_volume;
    @ViewInject(R.id.img_jiantou)
    private ImageView img_jiantou;
    @ViewInject(R.id.tv_baozhuang)
    private TextView tv_baozhuang;


    private MyGridAdapter adapter;
    private MyGridAdapterBaoZ adapterBaoz;
    private PopupWindow popupWindow;
    /**
     * Category choices. The last entry 其他 is special: choosing it switches to a free-text name
     * field.
     */
    private static String[] items = new String[]{"设备", "建材", "图书", "药品", "食品", "家具", "家电", "服装", "日用品", "异形物", "其他"};
    /**
     * Package-type choices. The last index, 13 for these fourteen entries, is the default
     * selection.
     */
    private static String[] items_baozhuang = new String[]{"纸箱", "木箱", "桶", "混包", "裸包", "编袋", "托盘", "木框架", "泡沫箱", "缠绕膜", "盘", "铁框", "布袋", "其他"};
    private Double rate;
    private int status = 0;
    DecimalFormat df = new DecimalFormat("#.0");

    @Override
    protected String getTitleText() {
        return "货物信息";
    }

    @Override
    protected int getLayout() {
        return R.layout.fillgoods_delivery;
    }

    /**
     * Selected category index, -1 when nothing has been picked. Written by
     * MyGridAdapter.clearSelection and saved in Info.position.
     */
    private int mSelectedItemPosition = -1;
    /**
     * Selected package index, defaulting to the last entry 其他. Written by
     * MyGridAdapterBaoZ.clearSelection and saved in Info.position1.
     */
    private int mSelectedItemPosition1 = items_baozhuang.length - 1;

    @Override
    protected void setup() {
        super.setup();
        Intent getData = getIntent();
        String json = getData.getStringExtra(EXTRA);
        // When the extra is absent or cannot be parsed, the exception is only printed, and any
        // field not yet assigned keeps its layout value.
        try {
            Info info = JSON.parseObject(json, Info.class);
            tv_name.setText(info.name);
            et_count.setText(info.count);
            et_weight.setText(info.weight);
            et_volume.setText(info.volume);
            tv_baozhuang.setText(info.baozhuan);
            mSelectedItemPosition = info.position;
            mSelectedItemPosition1 = info.position1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The count cursor stays hidden until the field is touched or a category is picked.
        et_count.setCursorVisible(false);
        et_count.setFilters(new InputFilter[]{new InputFilterDecimal(4, 0)});
        et_weight.setFilters(new InputFilter[]{new InputFilterDecimal(5, 1)});
        et_volume.setFilters(new InputFilter[]{new InputFilterDecimal(3, 1)});
        et_count.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the normal touch handling continue, so focus and the
                // keyboard still follow the touch.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    et_count.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                // Hides the soft keyboard of the focused view after leaving, so it does not stay
                // up over the previous screen.
                onBackPressed();
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.btn_ok:
                save();
                break;
            case R.id.linear_goods_name:
                show();
                break;
            case R.id.linear_baozhuang:
                showBaozhuang();
                break;
            default:
                break;
        }
    }


    public void show() {
        final View view = LayoutInflater.from(this).inflate(R.layout.delivery_goods_pop, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        final List<String> list_items = Arrays.asList(items);

        // A fresh adapter and popup are built on every open. The highlight still survives because
        // it lives in mSelectedItemPosition.
        adapter = new MyGridAdapter(this, R.layout.goods_gridview_item, list_items);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the index in the activity field. The redraw on the next line then moves
                // the selected state to the tapped cell.
                adapter.clearSelection(position);
                adapter.notifyDataSetChanged();
                // Picking the last entry, 其他, hides the fixed label and shows the editable name
                // field. The field is prefilled with 其他 and the cursor is placed at its end, so
                // the user can type over it.
                if (position == list_items.size() - 1) {
                    tv_name.setVisibility(View.INVISIBLE);
                    et_name.setVisibility(View.VISIBLE);
                    et_name.requestFocus();
                    et_name.setText(list_items.get(position));
                    et_name.setSelection(et_name.getText().toString().trim().length());
                } else {
                    tv_name.setVisibility(View.VISIBLE);
                    et_name.setVisibility(View.INVISIBLE);
                    tv_name.setText(list_items.get(position));
                }
                // Picking a category leads straight into the count field by showing its cursor.
                et_count.setCursorVisible(true);
                popupWindow.dismiss();
            }
        });


        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        // With a background drawable set and outside touch enabled, tapping outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Dims the window behind the popup. poponDismissListener restores full opacity when the
        // popup closes, however it closes.
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new poponDismissListener());

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void showBaozhuang() {
        final View view = LayoutInflater.from(this).inflate(R.layout.delivery_goods_pop, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        final List<String> list_items = Arrays.asList(items_baozhuang);
        adapterBaoz = new MyGridAdapterBaoZ(this, R.layout.goods_gridview_item, list_items);
        // Shows the stored package choice before the grid opens, e.g. the default index 13 sets
        // the label to 其他.
        tv_baozhuang.setText(list_items.get(mSelectedItemPosition1));
        gridView.setAdapter(adapterBaoz);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapterBaoz.clearSelection(position);
                adapterBaoz.notifyDataSetChanged();
                tv_baozhuang.setText(list_items.get(position));
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds an Info from the screen, then validates it in order. Name, count, weight and volume
     * must be present and non-zero. Weight must be at most 50000 and volume at most 500. Only the
     * first failure is reported.
     */
    public void save() {
        Info info = new Info();
        // The name comes from whichever view is visible: the fixed label for a listed category, or
        // the edit field after 其他 was chosen.
        if (tv_name.getVisibility() == View.VISIBLE) {
            info.name = tv_name.getText().toString().trim();
        } else {
            info.name = et_name.getText().toString().trim();
        }

        info.count = et_count.getText().toString().trim();
        info.weight = et_weight.getText().toString().trim();
        info.volume = et_volume.getText().toString().trim();
        // An empty package label is saved as 其他, matching the default package index.
        info.baozhuan = TextUtils.isEmpty(tv_baozhuang.getText().toString().trim()) ? "其他" : tv_baozhuang.getText().toString().trim();
        info.position = mSelectedItemPosition;
        info.position1 = mSelectedItemPosition1;

        if (TextUtils.isEmpty(info.name)) {
            toast("请输入货物名称");
        } else if (TextUtils.isEmpty(info.count)) {
            toast("请输入货物数量");
        } else if (Double.parseDouble(info.count) == 0) {
            toast("货物数量必须大于0");
        } else if (TextUtils.isEmpty(info.weight)) {
            toast("请输入货物重量");
        } else if (info.weight.startsWith(".")) {
            toast("货物重量输入不正确");
        } else if (Double.parseDouble(info.weight) == 0) {
            toast("货物重量必须大于0");
        } else if (Double.parseDouble(info.weight) > 50000) {
            toast("货物重量不能大于50000");
        } else if (TextUtils.isEmpty(info.volume)) {
            toast("请输入货物体积");
        } else if (info.volume.startsWith(".")) {
            toast("货物体积输入不正确");
        } else if (Double.parseDouble(info.volume) == 0) {
            toast("货物体积必须大于0");
        } else if (Double.parseDouble(info.volume) > 500) {
            toast("货物体积不能大于500");
        } else {
            String json = JSON.toJSONString(info);
            // Keeps the last accepted goods JSON in mgr under FILL_GOODS, and the same string is
            // returned to the caller below.
            mgr.putString(UniqueKey.FILL_GOODS, json);
            Intent data = new Intent();
            data.putExtra(EXTRA, json);
            setResult(RESULT_OK, data);
            finish();
        }


    }


    /**
     * Restores full window opacity, undoing the 0.6 dim applied when either popup opens.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    class MyGridAdapter extends ArrayAdapter<String> {

        LayoutInflater inflater;
        int Resource;
        Context context;

        List<String> clarray;

        public MyGridAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            clarray = objects;
            Resource = resource;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Stores the tapped index in the activity field mSelectedItemPosition, the value getView
         * compares against and save writes out.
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
            if (convertView == null) {
                convertView = inflater.inflate(Resource, null);
                holder = new ViewHolder1();
                holder.name = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.name.setText(clarray.get(position));
            // Only the cell at the stored index gets the selected state, which the item layout can
            // style. All other cells are cleared because recycled views may still carry it.
            if (mSelectedItemPosition == position) {
                holder.name.setSelected(true);
            } else {
                holder.name.setSelected(false);
            }
            holder.name.setTag(position);
            return convertView;
        }
    }

    class MyGridAdapterBaoZ extends ArrayAdapter<String> {

        LayoutInflater inflater;
        int Resource;
        Context context;

        List<String> clarray;

        public MyGridAdapterBaoZ(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            clarray = objects;
            Resource = resource;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Stores the tapped package index in mSelectedItemPosition1, used for the highlight and
         * saved as Info.position1.
         */
        public void clearSelection(int position) {
            mSelectedItemPosition1 = position;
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
            if (convertView == null) {
                convertView = inflater.inflate(Resource, null);
                holder = new ViewHolder1();
                holder.name = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.name.setText(clarray.get(position));
            if (mSelectedItemPosition1 == position) {
                holder.name.setSelected(true);
            } else {
                holder.name.setSelected(false);
            }
            holder.name.setTag(position);
            return convertView;
        }
    }

    public static class ViewHolder1 {
        public TextView name;
    }

    @Keep
    public static class Info {
        public String value;
        public String name;
        public String count;
        public String weight;
        public String volume;
        public String baozhuan;
        public int position = -1;
        public int position1 = items_baozhuang.length - 1;
    }


}
