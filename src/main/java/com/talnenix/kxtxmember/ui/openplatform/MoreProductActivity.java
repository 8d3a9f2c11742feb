/*
 * Lists alternative products handed over through the intent, one row per MoreProduct, and opens
 * ProductDetailActivity for a tapped row. Callers use startActivity, which packs the title, origin
 * info and product list as extras. onCreate unpacks them into fields before the list view is
 * bound, so the adapter, which reads products on every call, finds it set. Each row reuses
 * ProductListActivity.ViewHolder with the product_list_item layout and fills price, tag badges,
 * level icon and score from the product's string fields.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductList;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductOriginInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class MoreProductActivity extends RootActivity {
    private ProductOriginInfo originInfo;
    /**
     * The list goes through putExtra as a Serializable, so the cast throws ClassCastException if
     * the given List implementation does not implement Serializable.
     */
    public static void startActivity(Activity activity, String title, ProductOriginInfo originInfo, List<ProductList.MoreProduct> products) {
        Intent it = new Intent(activity, MoreProductActivity.class);
        it.putExtra("title", title);
        it.putExtra("originInfo", originInfo);
        it.putExtra("products", (Serializable) products);
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        originInfo = (ProductOriginInfo) it.getSerializableExtra("originInfo");
        // The extra keys read here must match the ones written in startActivity; a missing
        // "products" extra leaves the field null.
        products = (List<ProductList.MoreProduct>) it.getSerializableExtra("products");
        setContentView(R.layout.more_product);
        setTitle(it.getStringExtra("title"));
        setOnBackClickListener();
        ListView listView = (ListView) findViewById(R.id.listview);
        // The adapter field is built when the activity is constructed, but it only reads products
        // when the list asks for rows, which happens after products is assigned above.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's getItem result, the MoreProduct at that
                // index, which is then passed on together with originInfo.
                ProductDetailActivity.startActivity(MoreProductActivity.this, originInfo, (ProductList.Product)parent.getItemAtPosition(position), false);
            }
        });
    }

    private List<ProductList.MoreProduct> products;
    /**
     * Adapter backed directly by the products field; the item id is simply the row position.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductListActivity.ViewHolder viewHolder;
            // Rows are recycled: a new view gets its holder stored as the tag, and a reused view
            // gets its holder back from the tag, so every field below must be reset for each row.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.product_list_item, null);
                viewHolder = new ProductListActivity.ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProductListActivity.ViewHolder)convertView.getTag();
            }
            ProductList.MoreProduct product = (ProductList.MoreProduct) getItem(position);
            viewHolder.companyTv.setText(product.firstReceiverCompName);
            // A blank trade number or duration shows as zero, e.g. an empty tradeNum gives
            // "交易数：0票".
            viewHolder.tradeNumTv.setText("交易数：" + (TextUtils.isEmpty(product.tradeNum) ? "0" : product.tradeNum)  + "票");
            viewHolder.transportTimeTv.setText("运输时效：" + (TextUtils.isEmpty(product.duration) ? "0" : product.duration) + "小时");
            //价格
            String price = product.totalPrice;
            if(TextUtils.isEmpty(price)) {
                price = "0.00";
            }
            // An empty price becomes "0.00", and the value is always formatted with two decimals,
            // e.g. "12.5" becomes "￥12.50", so the last three characters are always the decimal
            // point and cents.
            price = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(price));
            SpannableString spannableString = new SpannableString(price);
            // The enlarged span runs from after the currency sign to before the decimal point; for
            // "￥12.50" (length 6) it covers indexes 1 to 3, i.e. "12", and ".50" keeps normal
            // size.
            spannableString.setSpan(new RelativeSizeSpan(1.7f), 1, price.length()-3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.priceTv.setText(spannableString);
            //标签
            List<String> productTags = product.productTags;
            // Each badge visibility is set on both branches because a recycled row could otherwise
            // keep the previous product's badges.
            if(productTags == null || productTags.size() == 0) {
                viewHolder.zhen.setVisibility(View.GONE);
                viewHolder.ming.setVisibility(View.GONE);
                viewHolder.bao.setVisibility(View.GONE);
                viewHolder.shi.setVisibility(View.GONE);
            } else {
                // Tag codes map to badges: "01" shows bao, "02" zhen, "03" shi, "04" ming; any
                // other codes in the list are ignored.
                if(productTags.contains("01")) {
                    viewHolder.bao.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bao.setVisibility(View.GONE);
                }
                if(productTags.contains("02")) {
                    viewHolder.zhen.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.zhen.setVisibility(View.GONE);
                }
                if(productTags.contains("03")) {
                    viewHolder.shi.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.shi.setVisibility(View.GONE);
                }
                if(productTags.contains("04")) {
                    viewHolder.ming.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ming.setVisibility(View.GONE);
                }
            }
            int resId;
            String productLevel = product.productLevel;
            // Levels "001", "002" and "003" pick the recommend, brand and authentication icons;
            // any other value, including null, falls back to un_authentication.
            if ("001".equals(productLevel)) {
                resId = R.drawable.recommend;
            } else if ("002".equals(productLevel)) {
                resId = R.drawable.brand;
            } else if ("003".equals(productLevel)) {
                resId = R.drawable.authentication;
            } else {
                resId = R.drawable.un_authentication;
            }
            viewHolder.statusIv.setImageResource(resId);
            //评分
            String score = product.review;
            // A null or unparsable review leaves the score at 0, since the catch takes any
            // exception; e.g. "4.36" shows "4.4分" and sets the rating bar to 4.36.
            float scoreFloatValue = 0;
            try {
                scoreFloatValue = Float.parseFloat(score);
            } catch (Exception e) {
            }
            viewHolder.scoreTv.setText(new DecimalFormat("#0.0").format(scoreFloatValue) + "分");
            viewHolder.ratingBar.setRating(scoreFloatValue);
            return convertView;
        }
    };
}
