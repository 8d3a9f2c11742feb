/*
 * Shows a bottom-anchored dialog with a storage fee summary from a StorageFeeDetail and a list of
 * per-charge rows. showDialog inflates a new layout on every call made while the dialog is hidden,
 * fills five text views, binds a DialogAdapter to vo.storageInfo, wires the close button and then
 * shows the window. DialogAdapter builds each row with a fixed height and reuses recycled rows
 * through a ViewHolder stored as the view's tag.
 */
package com.talnenix.kxtxmember.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.tms.vo.StorageFeeDetail;
import com.talnenix.tms.vo.StorageInfo;

import java.util.List;

public class StorageFeeDialog extends Dialog {

    private ListView listView;
    private Context context;

    public StorageFeeDialog(Context context) {
        // With no theme given, R.style.DatePickerDialog is used.
        this(context, R.style.DatePickerDialog);//默认样式
    }

    public StorageFeeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void showDialog(StorageFeeDetail vo){
        // A call while the dialog is visible is ignored, so the content on screen is not replaced
        // mid-display.
        if(!isShowing()){
            // 自定义的提示框布局文件
            View view = getLayoutInflater().inflate(R.layout.storage_fee_dialog, null);
            // setContentView must come first, because the findViewById calls below look up views
            // inside this content.
            setContentView(view);

            TextView total = (TextView) findViewById(R.id.total_tv);
            total.setText(vo.warehouseFee + "元");
            TextView hasPay = (TextView) findViewById(R.id.has_pay_tv);
            hasPay.setText(vo.payWarehouseFee + "元");
            TextView mianFei = (TextView) findViewById(R.id.discount_tv);
            mianFei.setText(vo.discountWarehouseFee + "元");
            TextView needPay = (TextView) findViewById(R.id.not_pay_tv);
            needPay.setText(vo.preWarehouseFee + "元");
            TextView date = (TextView) findViewById(R.id.date_tv);
            date.setText("入库时间：" +  vo.createTime);

            listView = (ListView) findViewById(R.id.list_view);
            // vo.storageInfo becomes the adapter's data, so getCount calls size() on it and it
            // must not be null.
            DialogAdapter adapter = new DialogAdapter(context, vo.storageInfo);
            listView.setAdapter(adapter);

            findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            setCancelable(true); // 可以用“返回键”dismiss
            setCanceledOnTouchOutside(true); // 点击外部可以dismiss
            // Window attributes are changed after the content is set and before show, giving a
            // full-width window pinned to the bottom edge.
            Window window = getWindow(); // 得到dialog的窗体
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.BOTTOM; // 设置重力
            window.setAttributes(wl);
            show();
        }
    }

    /**
     * Holds the five row text views so a recycled row skips repeated findViewById lookups.
     */
    public static class ViewHolder{
        TextView dateTv, dayTv, priceTv, typeTv, amountTv;

        public ViewHolder(View view){
            dateTv = (TextView) view.findViewById(R.id.item_date_tv);
            dayTv = (TextView) view.findViewById(R.id.item_day_tv);
            priceTv = (TextView) view.findViewById(R.id.item_price_tv);
            typeTv = (TextView) view.findViewById(R.id.item_type_tv);
            amountTv = (TextView) view.findViewById(R.id.item_amount_tv);
        }
    }

    public static class DialogAdapter extends BaseAdapter {

        private Context context;
        /**
         * Keeps the list reference as passed, so later changes to that list show up the next time
         * the adapter is read.
         */
        protected List<StorageInfo> data;


        public DialogAdapter(Context context, List<StorageInfo> orders){
            this.context = context;
            this.data = orders;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                // Inflating with a null parent drops the layout root's size settings, so the row
                // height is set by hand just below.
                convertView = LayoutInflater.from(context).inflate(R.layout.storage_fee_item,null);
                // Height is 40 dp converted to pixels: at density 2.0 the row is 80 px tall, with
                // full width.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        (int)(40 * context.getResources().getDisplayMetrics().density));
                convertView.setLayoutParams(params);

                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                // Recycled rows always come from this adapter, so the tag is the ViewHolder set
                // when the row was made.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            StorageInfo info = data.get(position);

            String chargeDate = info.chargeDate;
            // Keeps only the first 10 characters of longer values; null, empty or short strings
            // pass through unchanged.
            if(!TextUtils.isEmpty(chargeDate) && chargeDate.length() > 10){
                chargeDate = chargeDate.substring(0, 10);
            }
            viewHolder.dateTv.setText(chargeDate);
            viewHolder.dayTv.setText("(第" + info.sortDay + "天)");
            // toString is called on chargeRate and chargeFee, so each row needs both values to be
            // non-null.
            viewHolder.priceTv.setText(info.chargeRate.toString());
            viewHolder.typeTv.setText(info.chargeTypeValue);
            viewHolder.amountTv.setText(info.chargeFee.toString());

            return convertView;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids are not stable if the list changes.
            return position;
        }
    }
}
