/*
 * Shows a numbered list of companies and prices from the launching Intent. The "title" extra
 * becomes the screen title, and the serializable "data" extra, a list of
 * WaybillPriceQueryV3_New.Company, feeds the ListView through PickupAdapter. onCreate runs the
 * xUtils injection before initData, so the views exist when they are filled. Prices arrive as
 * strings, and large ones are rescaled to 万 units for display.
 */
package com.talnenix.kxtxmember.v3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.util.List;

@ContentView(R.layout.pick_sendlv)
public class PickUpLvActivity_New extends RootActivity implements View.OnClickListener {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.lv)
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        getIntent().getStringExtra("flag");
        List<WaybillPriceQueryV3_New.Company> list = (List<WaybillPriceQueryV3_New.Company>) getIntent().getSerializableExtra("data");
        // The screen title comes straight from the caller; nothing here supplies a default.
        String baojia=getIntent().getExtras().getString("title");
        title.setText(baojia);


        PickupAdapter adapter = new PickupAdapter(this, list);
        lv.setAdapter(adapter);
    }

    @Override
    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }

    }

    /**
     * Holds a row's views, found once per inflated row; txt_idx shows the running row number.
     */
    static class ViewHolder {
        public TextView comName, price,txt_idx;

        public View line;

        public ViewHolder(View view) {
            comName = (TextView) view.findViewById(R.id.com_name);
            price = (TextView) view.findViewById(R.id.money);
            txt_idx = (TextView) view.findViewById(R.id.txt_idx);
            line = view.findViewById(R.id.tickup_line);
        }
    }

    class PickupAdapter extends BaseAdapter {
        private List<WaybillPriceQueryV3_New.Company> Deliveries;
        private Context context;

        PickupAdapter(Context context, List<WaybillPriceQueryV3_New.Company> Deliveries) {
            this.context = context;
            this.Deliveries = Deliveries;
        }

        @Override
        public int getCount() {
            return Deliveries.size();
        }

        @Override
        public Object getItem(int position) {
            return Deliveries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows use the tickuplist_new layout, inflated only when no recycled view is
                // offered. Later binds reuse the ViewHolder kept in the view's tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.tickuplist_new, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WaybillPriceQueryV3_New.Company item=Deliveries.get(position);

            holder.comName.setText(item.pointName);
            // Row numbers start at 1, so position 0 shows "1".
            holder.txt_idx.setText((position+1)+"");
            // The price is parsed only to pick the format. Below 10000 the original string is
            // shown unchanged, so "850.5" stays "850.5".
            double m=Double.parseDouble(item.price);
            if (m < 10000) {
                holder.price.setText(item.price);
            } else {
                // "#0.00" always gives two decimals and at least one integer digit: "123456"
                // becomes 12.3456 and shows as "12.35万".
                DecimalFormat df = new DecimalFormat("#0.00");
                double m1=m/10000;
                holder.price.setText(df.format(m1)+"万");
            }

            return convertView;
        }
    }
}
