/*
 * Shows a titled list of fee lines passed in through the launching Intent. The "flag" extra picks
 * the screen title, and the serializable "data" extra, a list of WaybillPriceQueryV3.Price, backs
 * the ListView through PickupAdapter. Each row shows a company name and an orange price, and hides
 * its divider on the last row. Tapping a long name passes it to DialogUtil.inform.
 */
package com.talnenix.kxtxmember.v3;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.pick_sendlv)
public class PickUpLvActivity extends RootActivity implements View.OnClickListener {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.lv)
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the ViewInject fields and the OnClick handler. This must run before initData,
        // since title and lv are null until then.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        String flag = getIntent().getStringExtra("flag");
        List<WaybillPriceQueryV3.Price> list = (List<WaybillPriceQueryV3.Price>) getIntent().getSerializableExtra("data");
        // Flag "1" gives the pick-up fee title, "0" the delivery fee title and "2" the long-haul
        // freight title; any other value leaves the layout's title text as it is.
        if (flag.equals("1")) {
            title.setText("提货费详情");
        } else if (flag.equals("0")) {
            title.setText("配送费详情");
        }else if (flag.equals("2")){
            title.setText("长途运费详情");
        }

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

    static class ViewHolder {
        public TextView comName, price;
        public View line;

        public ViewHolder(View view) {
            comName = (TextView) view.findViewById(R.id.com_name);
            price = (TextView) view.findViewById(R.id.money);
            line = view.findViewById(R.id.tickup_line);
        }
    }

    class PickupAdapter extends BaseAdapter {
        private List<WaybillPriceQueryV3.Price> Deliveries;
        private Context context;

        PickupAdapter(Context context, List<WaybillPriceQueryV3.Price> Deliveries) {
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
            // Inflates a row only when the ListView offers no recycled view. On reuse, the
            // ViewHolder kept in the tag saves repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.tickuplist, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WaybillPriceQueryV3.Price item=Deliveries.get(position);
            holder.comName.setText(item.enterpriseName);
            // Prices from 10000 up, including exactly 10000, are divided by 10000 and labelled 万元
            // instead of 元. Only the number sits inside the colored font tag.
            if (item.price < 10000) {
                holder.price.setText(Html.fromHtml("<font color='#FF8400'>" + item.price + "</font>元"));
            } else {
                holder.price.setText(Html.fromHtml("<font color='#FF8400'>" + item.price / 10000 + "</font>万元"));
            }
            // With 3 rows, position 2 is last and loses its divider. The VISIBLE branch is needed
            // because a recycled view may still carry GONE from an earlier last row.
            if (position + 1 == Deliveries.size()) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // Set on every bind so the listener captures this row's item rather than the one the
            // recycled view showed before. Names of 14 characters or fewer ignore the tap.
            holder.comName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.enterpriseName.length()>14){
                        DialogUtil.inform(context,item.enterpriseName);
                    }
                }
            });
            return convertView;
        }
    }
}
