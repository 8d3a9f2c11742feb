/*
 * Shows an order's modification records as a vertical timeline, taken from the intent's
 * "modifyRecord" extra. onCreate reads the screen density, removes the list dividers, and binds
 * the records through MyAdapter1. MyAdapter1 reuses the generic adapter from
 * ActivityWithTitleAndList_V4 and supplies its own getView. Each row shows the record text with
 * tappable phone-number spans, its time, and a dot with connecting lines. The first row gets a
 * different dot image and no top line.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.order.appModel.ModifyRecord;

import java.util.List;

public class ChangeHistoryV4 extends RootActivity {
    MyAdapter1 adapter;
    /**
     * Used to size the dot as 15 density units. At density 2.0 the dot is 30 by 30 px; at 1.5,
     * 22.5 is cut to 22 px by the int cast.
     */
    float density;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changehistoryv4);
        density=this.getResources().getDisplayMetrics().density;
        lv= (ListView) findViewById(R.id.lv_changehistory);
        // The divider is removed so that the top and bottom lines drawn in each row join into one
        // continuous timeline.
        lv.setDivider(null);
        this.setTitle("修改历史");
        this.setOnBackClickListener();
        // An unchecked cast: the extra must be a Serializable list of ModifyRecord, or reading
        // items in getView fails.
        List<ModifyRecord> modifyRecords = (List<ModifyRecord>) getIntent().getSerializableExtra("modifyRecord");
        adapter=new MyAdapter1(ChangeHistoryV4.this,modifyRecords);
        lv.setAdapter(adapter);
    }


    public class MyAdapter1 extends ActivityWithTitleAndList_V4.MyAdapter<ModifyRecord> {

        public MyAdapter1(Context ctx) {
            super(ctx);
        }

        public MyAdapter1(Context ctx, List<ModifyRecord> data) {
            super(ctx);
            // Sets the data field inherited from the base adapter, which getView and getCount
            // read, after the super constructor runs.
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.changehistory_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ModifyRecord item = data.get(position);
            holder.content.setClickable(true);
            // setPhoneSpan marks phone numbers in the text in the given blue. LinkMovementMethod
            // on the next line lets those spans receive taps; without it they would only be
            // colored.
            holder.content.setText(StringUtils.setPhoneSpan(context, item.getTrackContent(), Color.parseColor("#59acff")));
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            // If the time is empty, the view is cleared so a recycled row shows no earlier
            // text.
            if (!TextUtils.isEmpty(item.getTrackTime())) {
                holder.time.setText(item.getTrackTime());
            } else {
                holder.time.setText("");
            }

            // The first row hides its top line and shows a bottom line only when more rows follow,
            // so a single record appears as a lone dot. Every other row shows both lines.
            if (position == 0) {
                holder.topLine.setVisibility(View.INVISIBLE);
                if(this.getCount()>1){
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }else{
                    holder.bottomLine.setVisibility(View.INVISIBLE);
                }
                // The dot size and image are set in both branches, so a recycled row always gets
                // the look that matches its position.
                holder.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (density*15f), (int) (density*15f)));
                holder.dot.setImageResource(R.drawable.trace_dot);
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (density*15f), (int) (density*15f)));
                holder.dot.setImageResource(R.drawable.lishijiluv4);
            }
            return convertView;
        }

        private class ViewHolder {
            View topLine, bottomLine;
            TextView content, time;
            ImageView dot;
            ViewHolder(View view) {
                topLine = view.findViewById(R.id.top_line);
                bottomLine = view.findViewById(R.id.bottom_line);
                content = (TextView) view.findViewById(R.id.tv_content);
                time = (TextView) view.findViewById(R.id.tv_time);
                dot = (ImageView) view.findViewById(R.id.dot);
            }
        }
    }
}
