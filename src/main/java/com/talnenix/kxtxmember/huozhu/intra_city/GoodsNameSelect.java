/*
 * Lets the user pick or type a goods name and returns it as the extra "GOODSNAME" with RESULT_OK.
 * onCreate pre-fills the text field from the "goodsName" extra and fills a grid with the fixed
 * categories in items through MyGridAdapter. Tapping a category writes it into the field and
 * clicks the confirm button, so a tap and a confirm take the same return path. The back icon
 * finishes without setting a result.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;

import java.util.Arrays;
import java.util.List;

public class GoodsNameSelect extends BaseActivity implements View.OnClickListener {

    private GridView gridView;
    private ImageView back;
    private Button btnRigh;
    private EditText tvName;
    /**
     * Grid positions index this array directly, so the adapter is built from it in the same order.
     */
    private String[] items = {"设备", "建材", "图书", "药品", "食品", "家具", "家电", "服装", "日用品", "异形物", "其他"};
    private MyGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsnameselect);
        String goodsName = getIntent().getStringExtra("goodsName");
        gridView = (GridView) findViewById(R.id.select_goods_name_gv);
        back = (ImageView) findViewById(R.id.goods_name_back);
        back.setOnClickListener(this);
        btnRigh = (Button) findViewById(R.id.goods_name_btn_right);
        btnRigh.setOnClickListener(this);
        tvName = (EditText) findViewById(R.id.goods_name_tv);
        // An empty extra leaves the field with its layout default.
        if (!goodsName.equals("")) {
            tvName.setText(goodsName);
        }

        adapter = new MyGridAdapter(this, R.layout.bill_gridview_item, Arrays.asList(items));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvName.setText(items[position]);
                // performClick runs onClick's confirm case, so a grid tap returns at once without
                // a separate confirm.
                btnRigh.performClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_name_back:
                onBackPressed();
                break;
            case R.id.goods_name_btn_right:
                Intent it = new Intent();
                // The field's text is returned even when empty, and GoodsInformation then sets it
                // as the name.
                it.putExtra("GOODSNAME", tvName.getText().toString());
                setResult(RESULT_OK, it);
                onBackPressed();
                break;
        }
    }


    /**
     * Caches the row's TextView in the view tag so recycled rows skip findViewById.
     */
    public static class ViewHolder1 {
        public TextView name;
    }

    /**
     * The row layout passed in must contain a TextView with id android.R.id.text1, which getView
     * looks up.
     */
    class MyGridAdapter extends ArrayAdapter<String> {
        List<String> clarray;
        int Resource;
        LayoutInflater inflater;
        Context context;

        public MyGridAdapter(Context context, int resource,
                             List<String> objects) {
            super(context, resource, objects);
            clarray = objects;
            Resource = resource;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.clarray.size();
        }

        @Override
        public String getItem(int i) {
            return this.clarray.get(i);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder1 holder;
            // convertView is non-null when the grid recycles a row, and its holder was attached in
            // the inflate branch.
            if (convertView == null) {
                view = inflater.inflate(Resource, null);
                holder = new ViewHolder1();
                holder.name = (TextView) view.findViewById(android.R.id.text1);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder1) view.getTag();
            }
            holder.name.setText(clarray.get(position));
            return view;
        }
    }
}
