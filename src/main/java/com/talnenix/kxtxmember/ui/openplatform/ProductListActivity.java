/*
 * Shows the quotes returned for the route, weight and volume that ProductQueryActivity passes in
 * as a ProductOriginInfo extra. setup() reads that extra, and then getTitleText() and params() use
 * it. params() builds the query request from it together with the chosen sort order and the user's
 * stored ids. ProductListResponseExt.Body hands the product list to the base class and, as it does
 * so, stores the count of exact matches in the static exactCount. MyAdapter reads exactCount to
 * decide which row shows the "no match" notice or the "similar routes" header. Tapping a row opens
 * ProductDetailActivity, and tapping a row's "more" area opens MoreProductActivity.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductList;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductOriginInfo;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.view.SortBar;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 选择报价列表
 */
public class ProductListActivity extends ActivityWithTitleAndList {

    /**
     * Puts originInfo into the intent as a Serializable extra under the key "originInfo", the key
     * that setup() reads it back from.
     */
    public static void startActivity(Activity activity, ProductOriginInfo originInfo) {
        Intent it = new Intent(activity, ProductListActivity.class);
        it.putExtra("originInfo", originInfo);
        activity.startActivity(it);
    }

    private RelativeLayout noticeLayout;
    private TextView noticeTv;
    private SortBar sortBar;

    /**
     * Set in setup() before setTitle, so getTitleText(), params(), onItemClick and the adapter can
     * all use it afterwards.
     */
    private ProductOriginInfo originInfo;

    /**
     * 排序类型
     */
    private int sortType = 1;

    /**
     * 精确匹配的数量
     */
    private static int exactCount;

    /**
     * Cuts each city name to its first four characters plus "..." when it is longer than four. For
     * example, a six-character start city and a two-character end city give "abcd...——xy".
     */
    @Override
    protected String getTitleText() {
        String startCity = originInfo.startAddress.getCity();
        if (startCity.length() > 4) {
            startCity = startCity.substring(0, 4) + "...";
        }
        String endCity = originInfo.endAddress.getCity();
        if (endCity.length() > 4) {
            endCity = endCity.substring(0, 4) + "...";
        }
        return startCity + "——" + endCity;
    }

    @Override
    protected int getLayout() {
        return R.layout.product_list;
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected String api() {
        return "order/api/order/ldOrder/queryProduct";
    }

    /**
     * Built again on every load, so a change to sortType takes effect on the next pullToRefresh().
     */
    @Override
    protected Object params() {
        ProductList.Request request = new ProductList.Request();
        // Each station code is province, city and area joined by single spaces. For example,
        // province "P", city "C" and area "A" give "P C A".
        request.startStationCode = originInfo.startAddress.getProvince() + " " + originInfo.startAddress.getCity() + " " + originInfo.startAddress.getArea();
        request.endStationCode = originInfo.endAddress.getProvince() + " " + originInfo.endAddress.getCity() + " " + originInfo.endAddress.getArea();
        // Coordinates are sent only for the sides where door pick-up or door delivery was chosen;
        // otherwise the request keeps its defaults.
        if (originInfo.needsPickUpPro) {
            request.startLat = originInfo.startAddress.latitude;
            request.startLng = originInfo.startAddress.longitude;
        }
        if (originInfo.needsDeliveryPro) {
            request.endLat = originInfo.endAddress.latitude;
            request.endLng = originInfo.endAddress.longitude;
        }
        // An empty weight or volume is left unset rather than sent as an empty string, since the
        // query screen requires only one of the two.
        if (!TextUtils.isEmpty(originInfo.weight)) {
            request.weight = originInfo.weight;
        }
        if (!TextUtils.isEmpty(originInfo.volume)) {
            request.volume = originInfo.volume;
        }
        request.needsPickUpPro = originInfo.needsPickUpPro;
        request.needsDeliveryPro = originInfo.needsDeliveryPro;
        request.sortType = sortType;

        request.hubId = mgr.getVal(UniqueKey.HUB_ID);
        request.companyId = mgr.getVal(UniqueKey.COMPANY_ID);

        // The org type is sent only for a logged-in member. The stored int, which defaults to 0,
        // is sent as a string, for example "0".
        if (mgr.isLogin() && mgr.isKxMember()) {
            request.orgType = mgr.getInt(UniqueKey.ORG_TYPE, 0) + "";
        }

        request.orgId = mgr.getSmartId();

        return request;
    }

    /**
     * This type's Body implements IObjWithList, so getList() both supplies the rows and updates
     * exactCount.
     */
    @Override
    protected Class<?> getResponseClz() {
        return ProductListResponseExt.class;
    }

    @Override
    protected void setup() {
        // exactCount is static and outlives earlier instances of this screen, so it is reset
        // before any response for this screen arrives.
        exactCount = 0;
        originInfo = (ProductOriginInfo) getIntent().getSerializableExtra("originInfo");
        setTitle(getTitleText());
        setOnBackClickListener();
        noticeLayout = (RelativeLayout) findViewById(R.id.notice_layout);
        noticeTv = (TextView) findViewById(R.id.notice_tv);
        sortBar = (SortBar) findViewById(R.id.sort_bar);
        // Removes list dividers and uses a transparent selector, so item layouts draw their own
        // separation and the list shows no pressed highlight.
        lv.setDivider(null);
        lv.setSelector(new ColorDrawable(0));
        noticeTv.setText(Config.getInstance(this).getTips());
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeLayout.setVisibility(View.GONE);
            }
        });
        // Maps the sort bar choice to the request codes 1 to 6 in the order ZONGHE, JIAGE_UP,
        // JIAGE_DOWN, SHIXIAO, PINFEN, JIAOYISHU.
        sortBar.setOnCheckListener(new SortBar.OnCheckListener() {
            @Override
            public void onChecked(SortBar.Order order) {
                switch (order) {
                    case ZONGHE:
                        sortType = 1;
                        break;
                    case JIAGE_UP:
                        sortType = 2;
                        break;
                    case JIAGE_DOWN:
                        sortType = 3;
                        break;
                    case SHIXIAO:
                        sortType = 4;
                        break;
                    case PINFEN:
                        sortType = 5;
                        break;
                    case JIAOYISHU:
                        sortType = 6;
                        break;
                }
                // Reloads the list, which calls params() again and so picks up the new sortType.
                pullToRefresh();
            }
        });
    }

    /**
     * Used when the query succeeds but returns no rows. It swaps in a no-route image and text and
     * shows a phone row that dials a fixed service number through Utils.call.
     */
    @Override
    protected void setEmptyViewOnSuccess() {
        ((ImageView) findViewById(R.id.img_null)).setImageResource(R.drawable.charge_nodate);
        ((TextView) findViewById(R.id.empty_text)).setText("非常抱歉，您所查询的线路暂未开通");
        findViewById(R.id.phone_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.phone_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.call(ProductListActivity.this, "4000-000-000");
            }
        });
    }

    /**
     * On failure the base empty view is kept and the phone row is hidden, because the success case
     * may have made it visible.
     */
    @Override
    protected void setEmptyViewOnFail() {
        super.setEmptyViewOnFail();
        findViewById(R.id.phone_layout).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Passes the same originInfo plus the product behind the tapped row to the detail screen.
        ProductDetailActivity.startActivity(this, originInfo, (ProductList.Product) adapterView.getItemAtPosition(position), false);
    }

    /**
     * Binds one ProductList.Product per row. Every branch sets each view's visibility explicitly,
     * because recycled rows would otherwise keep state from an earlier product.
     */
    private class MyAdapter extends ActivityWithTitleAndList.MyAdapter<ProductList.Product> {

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and caches a ViewHolder only for new rows; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.product_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final ProductList.Product product = (ProductList.Product) this.getItem(position);

            viewHolder.companyTv.setText(product.firstReceiverCompName);

            // Blank trade count or duration is shown as "0".
            viewHolder.tradeNumTv.setText("交易数：" + (TextUtils.isEmpty(product.tradeNum) ? "0" : product.tradeNum) + "票");
            viewHolder.transportTimeTv.setText("运输时效：" + (TextUtils.isEmpty(product.duration) ? "0" : product.duration) + "小时");

            String price = product.totalPrice;
            if (TextUtils.isEmpty(price)) {
                price = "0.00";
            }
            // An empty price becomes "0.00". The price is then parsed and formatted to two
            // decimals, so "1234.5" becomes "￥1234.50".
            price = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(price));
            SpannableString spannableString = new SpannableString(price);
            // Enlarges only the characters between the currency sign and the last three. For
            // "￥1234.50" (length 8) the span covers indexes 1 to 5, the text "1234", while ".50"
            // stays normal size.
            spannableString.setSpan(new RelativeSizeSpan(1.7f), 1, price.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.priceTv.setText(spannableString);

            List<String> productTags = product.productTags;
            // Each of the tag codes "01" to "04" toggles its own badge (bao, zhen, shi, ming). A
            // null or empty tag list hides all four.
            if (productTags != null && productTags.size() != 0) {
                if (productTags.contains("01")) {
                    viewHolder.bao.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.bao.setVisibility(View.GONE);
                }

                if (productTags.contains("02")) {
                    viewHolder.zhen.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.zhen.setVisibility(View.GONE);
                }

                if (productTags.contains("03")) {
                    viewHolder.shi.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.shi.setVisibility(View.GONE);
                }

                if (productTags.contains("04")) {
                    viewHolder.ming.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ming.setVisibility(View.GONE);
                }
            } else {
                viewHolder.zhen.setVisibility(View.GONE);
                viewHolder.ming.setVisibility(View.GONE);
                viewHolder.bao.setVisibility(View.GONE);
                viewHolder.shi.setVisibility(View.GONE);
            }

            // Level codes "001", "002" and "003" pick their own drawables; any other value,
            // including null, falls back to un_authentication.
            int resId;
            String productLevel = product.productLevel;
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

            String score = product.review;
            float scoreFloatValue = 0.0f;
            // A null or non-numeric review throws; the exception is caught, so the score stays
            // 0.0.
            try {
                scoreFloatValue = Float.parseFloat(score);
            } catch (Exception e) {
                // ignore
            }
            // Formats the score to one decimal, so a review of "4" shows as "4.0分". The same float
            // value drives the rating bar.
            viewHolder.scoreTv.setText(new DecimalFormat("#0.0").format(scoreFloatValue) + "分");

            viewHolder.ratingBar.setRating(scoreFloatValue);

            final List<ProductList.MoreProduct> moreProducts = product.ldMoreProducts;
            // The "more" area is shown only when the product has extra offers, and it passes that
            // list with the current title and originInfo to MoreProductActivity.
            if (moreProducts != null && moreProducts.size() > 0) {
                viewHolder.moreLayout.setVisibility(View.VISIBLE);
                viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreProductActivity.startActivity(ProductListActivity.this, getTitleText(), originInfo, moreProducts);
                    }
                });
            } else {
                viewHolder.moreLayout.setVisibility(View.GONE);
            }

            // With no exact matches, only row 0 shows the no-match notice. With exact matches,
            // only the row at index exactCount, the first row after them, shows the
            // familiar-routes header. For example, with exactCount 3, rows 0 to 2 show neither and
            // row 3 shows the header.
            if (exactCount == 0) { // 没有精确匹配的数据
                if (position == 0) {
                    viewHolder.noMatchTv.setVisibility(View.VISIBLE);
                    viewHolder.familiarLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.noMatchTv.setVisibility(View.GONE);
                    viewHolder.familiarLayout.setVisibility(View.GONE);
                }
            } else { // 精确匹配有数据
                if (position == exactCount) {
                    viewHolder.noMatchTv.setVisibility(View.GONE);
                    viewHolder.familiarLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.noMatchTv.setVisibility(View.GONE);
                    viewHolder.familiarLayout.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
    }

    /**
     * getData() exposes the inner body to the base class as the list holder.
     */
    public static class ProductListResponseExt extends BaseResponse {

        @Override
        public Object getData() {
            return body;
        }

        public Body body;

        public class Body extends ProductList.Response implements IObjWithList<ProductList.Product> {
            @Override
            public List<ProductList.Product> getList() {
                // Side effect: copies exactNum from the response into the static exactCount before
                // returning the rows, which the adapter relies on when it binds them.
                exactCount = exactNum;
                return ldProducts;
            }
        }
    }

    /**
     * Holds the item layout's views, looked up once per inflated row so getView does not search
     * for them again.
     */
    static class ViewHolder {
        TextView companyTv;
        ImageView statusIv;
        RatingBar ratingBar;
        TextView scoreTv;
        TextView tradeNumTv;
        TextView transportTimeTv;
        ImageView zhen;
        ImageView ming;
        ImageView bao;
        ImageView shi;
        TextView priceTv;
        RelativeLayout moreLayout;
        RelativeLayout familiarLayout;
        TextView noMatchTv;

        public ViewHolder(View view) {
            companyTv = (TextView) view.findViewById(R.id.company_tv);
            statusIv = (ImageView) view.findViewById(R.id.status_iv);
            ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
            scoreTv = (TextView) view.findViewById(R.id.score_tv);
            tradeNumTv = (TextView) view.findViewById(R.id.trade_num_tv);
            transportTimeTv = (TextView) view.findViewById(R.id.transport_time_tv);
            zhen = (ImageView) view.findViewById(R.id.zhen);
            ming = (ImageView) view.findViewById(R.id.ming);
            bao = (ImageView) view.findViewById(R.id.bao);
            shi = (ImageView) view.findViewById(R.id.shi);
            priceTv = (TextView) view.findViewById(R.id.price_tv);
            moreLayout = (RelativeLayout) view.findViewById(R.id.more_layout);
            familiarLayout = (RelativeLayout) view.findViewById(R.id.familiar_layout);
            noMatchTv = (TextView) view.findViewById(R.id.no_match_tv);
        }
    }
}
