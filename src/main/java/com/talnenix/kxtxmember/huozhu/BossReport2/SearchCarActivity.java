/*
 * Lets the user pick one plate number from a list supplied by the caller and hands it back as a
 * result. onCreate reads the "cars" string list into allCars and reuses the order_amount_search
 * layout with its search button hidden. Each text change rebuilds the shown list from allCars by
 * substring match and refreshes the adapter. Tapping a row returns that plate under "carNo" with
 * RESULT_OK and finishes, so the caller should start this screen for a result.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.view.EditTextWithClear;

import java.util.ArrayList;

public class SearchCarActivity extends RootActivity {
    /**
     * Holds the full, unfiltered candidate list from the "cars" extra; it is only read here, never
     * changed.
     */
    private ArrayList<String> allCars;

    /**
     * Holds the rows shown now; it starts empty, so nothing is listed until the user types.
     */
    private ArrayList<String> cars = new ArrayList<>();
    private ListView listView;
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return cars.size();
        }

        @Override
        public Object getItem(int position) {
            return cars.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Each row is a bare TextView built in code, with no layout inflated, and the
                // holder points back at that same view.
                convertView = new TextView(parent.getContext());

                holder = new ViewHolder();
                holder.carNoTv = (TextView) convertView;
                holder.carNoTv.setBackgroundResource(R.color.white);
                // Sizes are given in dp and converted to pixels by density: at density 2.0 the 45
                // dp height becomes 90 px and the 35 dp left padding becomes 70 px.
                holder.carNoTv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (45 * getResources().getDisplayMetrics().density)));
                holder.carNoTv.setPadding((int) (35 * getResources().getDisplayMetrics().density), 0, 0, 0);
                holder.carNoTv.setGravity(Gravity.CENTER_VERTICAL);
                holder.carNoTv.setTextColor(getResources().getColor(R.color.color1));
                // setTextSize with a single float uses the scaled-pixel unit.
                holder.carNoTv.setTextSize(15f);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.carNoTv.setText((String) getItem(position));

            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        allCars = getIntent().getStringArrayListExtra("cars");

        setContentView(R.layout.order_amount_search);

        findViewById(R.id.search_btn).setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                // Indexes cars, not allCars, because list positions refer to the filtered rows on
                // screen.
                it.putExtra("carNo", cars.get(position));
                setResult(RESULT_OK, it);
                finish();
            }
        });

        ((EditTextWithClear) findViewById(R.id.search_edt)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With an empty candidate list the watcher returns early and the shown rows are
                // left as they are.
                if (allCars.size() == 0) {
                    return;
                }

                cars.clear();

                // The query is trimmed, and blank or whitespace-only text leaves the list empty
                // rather than showing every car. For example, with allCars ["A123","B456"], typing
                // " 12 " trims to "12" and shows only "A123".
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    for (String car : allCars) {
                        // String.contains is case-sensitive, so letter case in the query must
                        // match the plate.
                        if (car.contains(s.toString().trim())) {
                            cars.add(car);
                        }
                    }
                }

                // Refreshes the ListView after cars is rebuilt so that cleared and new rows both
                // appear.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Handles a click by going back, the same as pressing the back key.
     */
    public void onClick(View view) {
        onBackPressed();
    }

    static class ViewHolder {
        TextView carNoTv;
    }
}
