/*
 * Shows the detail card of one freight product: its route, prices, route legs and review summary,
 * built from a ProductOriginInfo and a ProductList.Product that arrive as Serializable intent
 * extras. onCreate first fills the screen from the local product, then sends two API calls: one
 * for the product detail (review sample, minimum price, unit price) and one for the review counts.
 * Each response overwrites or adds to what is shown. The detail response also writes prices back
 * into the shared product and originInfo objects, which are later passed to PlaceOrderActivity.
 * Placing an order needs a login, and a local broadcast receiver that lives from onCreate to
 * onDestroy finishes the order flow once a login broadcast arrives.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.ui.openplatform.model.EvaluateNumber;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductDetail;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductList;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductOriginInfo;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.ObservableScrollView;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 开放平台  产品详情
 */
public class ProductDetailActivity extends RootActivity implements View.OnClickListener {

    private TextView beginCityTv;
    private TextView beginDistricTv;
    private TextView endCityTv;
    private TextView endDistricTv;
    private TextView transportTimeTv;
    private TextView tradeNumTv;
    private TextView companyTv;
    private TextView zhenTv;
    private TextView mingTv;
    private TextView baoTv;
    private TextView shiTv;
    private TextView phoneTv;
    private TextView departTimeTv;
    private TextView transportCostTv;
    private TextView fetchCostTv;
    private TextView deliverCostTv;
    private TextView futurePriceTv;
    private TextView evaluateNumTv;
    private TextView scoreTv;
    private RatingBar ratingBar;
    private TextView favorRateTv;
    private ImageView avatarIv;
    private TextView nameTv;
    private TextView contentTv;
    private LinearLayout cardLayout;
    private ImageView statusIv;
    /**
     * Set in onCreate from the intent and read almost everywhere without null checks;
     * getProductDetail's response writes weightPrice or volumePrice into it.
     */
    private ProductOriginInfo originInfo;
    /**
     * Shared with PlaceOrderActivity; when the screen was opened from a recommendation, the detail
     * response replaces its transAndOpePrice and totalPrice with the minimum price.
     */
    private ProductList.Product product;
    private TextView minAmountTv;
    private ObservableScrollView    scrollView;
    private LinearLayout        linesLayout;//更多路线
    private RelativeLayout      weightLayout, volumeLayout;
    private TextView            weightPriceTv, weightSectionTv, volumePriceTv, volumeSectionTv;//报价单价，报价区间
    /**
     * Lets the scroll listener call setTitle only when the scroll position crosses limitY, not on
     * every scroll event.
     */
    private boolean             isRange = true;//标题是否显示为"产品详情"
    /**
     * Set in initView to 100dp in pixels, e.g. 300 on a density-3 screen.
     */
    private int                 limitY;//滑动界限
    private AccountMgr accountMgr;//账号管理
    private boolean isFromRecommend;//是否从推荐产品带过来
   /**
    * Stays in its layout state until the detail response supplies a weight or volume price.
    */
   private  View priceSplitView;

    /**
     * Packs the three extras under the keys that onCreate reads back; both objects must be
     * Serializable for putExtra to take them.
     */
    public static void startActivity(Activity context, ProductOriginInfo orgin, ProductList.Product product, boolean isFromRecommend) {
        Intent it = new Intent(context, ProductDetailActivity.class);
        it.putExtra("originInfo", orgin);
        it.putExtra("product", product);
        it.putExtra("isFromRecommend", isFromRecommend);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initData, getProductDetail and the scroll listener dereference originInfo and product
        // with no null check, so both extras are required.
        Intent it = getIntent();
        originInfo = (ProductOriginInfo) it.getSerializableExtra("originInfo");
        product = (ProductList.Product) it.getSerializableExtra("product");
        isFromRecommend = it.getBooleanExtra("isFromRecommend", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail);
        accountMgr = new AccountMgr(this);
        setTitle("产品详情");
        setOnBackClickListener();
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
        // Both requests start after initData, so locally known values appear at once and the
        // responses update them when they arrive.
        getProductDetail();
        getEvaluateNumber(false);
        // Paired with unregisterReceiver in onDestroy; while registered, any local broadcast with
        // this action opens the order screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.talnenix.kxtxmember.action.LOGIN"));
    }

    /**
     * Binds every view field, routes the phone, depart time, look all and place order taps to
     * onClick, and installs the scroll listener that swaps the title.
     */
    private void initView() {
        cardLayout = (LinearLayout) findViewById(R.id.card_layout);
        beginCityTv = (TextView) findViewById(R.id.begin_city_tv);
        beginDistricTv = (TextView) findViewById(R.id.begin_distric_tv);
        endCityTv = (TextView) findViewById(R.id.end_city_tv);
        endDistricTv = (TextView) findViewById(R.id.end_distric_tv);
        transportTimeTv = (TextView) findViewById(R.id.transport_time_tv);
        tradeNumTv = (TextView) findViewById(R.id.trade_num_tv);
        companyTv = (TextView) findViewById(R.id.company_tv);
        statusIv = (ImageView) findViewById(R.id.status_iv);
        zhenTv = (TextView) findViewById(R.id.zhen_tv);
        mingTv = (TextView) findViewById(R.id.ming_tv);
        baoTv = (TextView) findViewById(R.id.bao_tv);
        shiTv = (TextView) findViewById(R.id.shi_tv);
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        departTimeTv = (TextView) findViewById(R.id.depart_time_tv);
        transportCostTv = (TextView) findViewById(R.id.transport_cost_tv);
        fetchCostTv = (TextView) findViewById(R.id.fetch_cost_tv);
        deliverCostTv = (TextView) findViewById(R.id.deliver_cost_tv);
        futurePriceTv = (TextView) findViewById(R.id.future_price_tv);
        evaluateNumTv = (TextView) findViewById(R.id.evaluate_num_tv);
        evaluateLayout = (LinearLayout) findViewById(R.id.evaluate_layout);
        scoreTv = (TextView) findViewById(R.id.score_tv);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        favorRateTv = (TextView) findViewById(R.id.favor_rate_tv);
        avatarIv = (ImageView) findViewById(R.id.avatar_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        minAmountTv = (TextView) findViewById(R.id.min_amount_Tv);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollview);
        linesLayout = (LinearLayout) findViewById(R.id.lines_layout);
        weightLayout = (RelativeLayout) findViewById(R.id.weight_layout);
        weightPriceTv = (TextView) findViewById(R.id.weight_price_tv);
        weightSectionTv = (TextView) findViewById(R.id.weight_section_tv);
        volumeLayout = (RelativeLayout) findViewById(R.id.volume_layout);
        volumePriceTv = (TextView) findViewById(R.id.volume_price_tv);
        volumeSectionTv = (TextView) findViewById(R.id.volume_section_tv);
        priceSplitView = findViewById(R.id.price_split_view);
        phoneTv.setOnClickListener(this);
        departTimeTv.setOnClickListener(this);
        findViewById(R.id.look_all_tv).setOnClickListener(this);
        findViewById(R.id.place_order_btn).setOnClickListener(this);
        // Converts 100dp to pixels with the screen density.
        limitY = (int) (100 * getResources().getDisplayMetrics().density);
        scrollView.setScrollViewChangeListener(new ObservableScrollView.ScrollViewChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // At or past limitY the title becomes "start city——end city" from originInfo; back
                // under it, the fixed title returns. isRange makes each swap happen once per
                // crossing.
                if (t >= limitY) {
                    if (isRange) {
                        isRange = false;
                        setTitle(originInfo.startAddress.getCity() + "——" + originInfo.endAddress.getCity());
                    }
                } else {
                    if (!isRange) {
                        isRange = true;
                        setTitle("产品详情");
                    }
                }

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // "001", "002" and "003" each pick a coloured card and badge. Any other value, null
        // included, takes the white card, and only that branch also darkens the line, shows the
        // split line and recolours the route texts.
        String productLevel = product.productLevel;
        if ("001".equals(productLevel)) {
            cardLayout.setBackgroundResource(R.drawable.card_red);
            statusIv.setImageResource(R.drawable.recommend);
        } else if ("002".equals(productLevel)) {
            cardLayout.setBackgroundResource(R.drawable.card_blue);
            statusIv.setImageResource(R.drawable.brand);
        } else if ("003".equals(productLevel)) {
            cardLayout.setBackgroundResource(R.drawable.card_yellow);
            statusIv.setImageResource(R.drawable.authentication);
        } else {
            cardLayout.setBackgroundResource(R.drawable.card_white);
            statusIv.setImageResource(R.drawable.un_authentication);
            findViewById(R.id.line).setBackgroundResource(R.drawable.line_black);
            findViewById(R.id.split_line).setVisibility(View.VISIBLE);
            beginCityTv.setTextColor(getResources().getColor(R.color.color1));
            endCityTv.setTextColor(getResources().getColor(R.color.color1));
            beginDistricTv.setTextColor(getResources().getColor(R.color.color14));
            endDistricTv.setTextColor(getResources().getColor(R.color.color14));
            transportTimeTv.setTextColor(getResources().getColor(R.color.color14));
            tradeNumTv.setTextColor(getResources().getColor(R.color.color14));
        }
        // Station names are split on single spaces. The second token goes to the city view and the
        // third to the district view, e.g. "A B C" gives "B" and "C", while "A B" hides the
        // district view. A single token leaves the city text untouched.
        if (!TextUtils.isEmpty(product.startStationName)) {
            String startStationName = product.startStationName.trim();
            // A doubled space yields an empty token, which shifts the later indexes.
            String[] start = startStationName.split(" ");
            if (start.length >= 2) {
                beginCityTv.setText(start[1]);
            }
            if (start.length >= 3) {
                beginDistricTv.setText(start[2]);
            } else {
                beginDistricTv.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(product.endStationName)) {
            String endStationName = product.endStationName.trim();
            String[] end = endStationName.split(" ");
            if (end.length >= 2) {
                endCityTv.setText(end[1]);
            }
            if (end.length >= 3) {
                endDistricTv.setText(end[2]);
            } else {
                endDistricTv.setVisibility(View.GONE);
            }
        }
        // An empty duration shows "0小时", and an empty tradeNum shows "交易数：0票".
        transportTimeTv.setText((TextUtils.isEmpty(product.duration) ? "0" : product.duration) + "小时");
        tradeNumTv.setText("交易数：" + (TextUtils.isEmpty(product.tradeNum) ? "0" : product.tradeNum) + "票");
        companyTv.setText(product.firstReceiverCompName);
        List<String> productTags = product.productTags;
        // A null or empty tag list hides the whole tag row. Otherwise each of "01" to "04" makes
        // one tag view visible, and other codes are ignored. This code only ever shows tag views;
        // it never hides them.
        if (productTags == null || productTags.size() == 0) {
            findViewById(R.id.tag_layout).setVisibility(View.GONE);
        } else {
            if (productTags.contains("01")) {
                baoTv.setVisibility(View.VISIBLE);
            }
            if (productTags.contains("02")) {
                zhenTv.setVisibility(View.VISIBLE);
            }
            if (productTags.contains("03")) {
                shiTv.setVisibility(View.VISIBLE);
            }
            if (productTags.contains("04")) {
                mingTv.setVisibility(View.VISIBLE);
            }
        }
        phoneTv.setText(product.productProviderTel);
        departTimeTv.setText(product.deliveryTime);
        // Each cost falls back to "0" when empty and is printed with two decimals, e.g. "8.5"
        // becomes "8.50元". A non-numeric string makes Double.parseDouble throw.
        transportCostTv.setText(new DecimalFormat("#0.00").format(Double.parseDouble(TextUtils.isEmpty(product.transAndOpePrice) ? "0" : product.transAndOpePrice)) + "元");
        fetchCostTv.setText(new DecimalFormat("#0.00").format(Double.parseDouble(TextUtils.isEmpty(product.pickUpPrice) ? "0" : product.pickUpPrice)) + "元");
        deliverCostTv.setText(new DecimalFormat("#0.00").format(Double.parseDouble(TextUtils.isEmpty(product.deliverPrice) ? "0" : product.deliverPrice)) + "元");
        String price = product.totalPrice;
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        // "#0.00" always ends in a separator and two digits, so "元" is the last of 4 fixed
        // trailing characters. For "12.5" the text is "12.50元" (length 6). The size span covers
        // 0..2 ("12") and the colour span covers 0..5 ("12.50").
        price = new DecimalFormat("#0.00").format(Double.parseDouble(price)) + "元";
        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, price.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), 0, price.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        futurePriceTv.setText(spannableString);
        // With no style list the lines layout keeps whatever it had.
        if (product.transProductStyles != null) {

            // Cleared first so the list is rebuilt from scratch rather than appended to.
            linesLayout.removeAllViews();
            // Only legs with isCity false are listed.
            ArrayList<ProductList.TransportLine> transportLines = new ArrayList<>();
            for (int i = 0; i < product.transProductStyles.size(); i++) {
                ProductList.TransportLine transportLine = product.transProductStyles.get(i);
                if (!transportLine.isCity) {
                    transportLines.add(transportLine);
                }
            }
            final int size = transportLines.size();
            // With more than two legs, the first and last stay at the ends and each middle leg is
            // inserted before the last, skipping any whose id already appears, including the ends.
            // Ids [a,b,a,c,d] become [a,d], then [a,b,d], then [a,b,c,d]. With two or fewer legs,
            // duplicates are kept. A null id on a middle leg would throw.
            if (size > 2) {
                ArrayList<ProductList.TransportLine> tmpList = new ArrayList<>();
                tmpList.add(transportLines.get(0));
                tmpList.add(transportLines.get(size - 1));
                for (int i = 1; i < size - 1; i++) {
                    ProductList.TransportLine line = transportLines.get(i);
                    boolean isExist = false;
                    for (ProductList.TransportLine transportLine : tmpList) {
                        if (line.id.equals(transportLine.id)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        // Inserting at size-1 keeps the last leg at the end and preserves the
                        // order of the middle legs.
                        tmpList.add(tmpList.size() - 1, line);
                    }
                }
                transportLines = tmpList;
            }
            for (int i = 0; i < transportLines.size(); i++) {
                View view;

                final ProductList.TransportLine transportLine = transportLines.get(i);
                // The first row uses the top layout, the last uses the bottom layout and the rest
                // use the mid layout; a single leg gets only the top layout.
                if (i == 0) {
                    view = inflater.inflate(R.layout.transport_line_top_item, null);
                } else if (i == transportLines.size() - 1) {
                    view = inflater.inflate(R.layout.transport_line_bottom_item, null);
                } else {
                    view = inflater.inflate(R.layout.transport_line_mid_item, null);
                }
                // These locals shadow the companyTv and phoneTv fields and refer to the inflated
                // row's own views.
                TextView companyTv = (TextView) view.findViewById(R.id.company_tv);
                final TextView phoneTv = (TextView) view.findViewById(R.id.phone_tv);
                TextView addressTv = (TextView) view.findViewById(R.id.address_tv);
                companyTv.setText(transportLine.companyName);
                phoneTv.setText(transportLine.mobile);
                // Set only when the inflated layout contains an address view.
                if (addressTv != null) {
                    addressTv.setText("地址：" + transportLine.address);
                }
                // A tap dials the leg's mobile with dashes removed; a row without a mobile gets no
                // listener.
                if (!TextUtils.isEmpty(transportLine.mobile)) {
                    phoneTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.call(ProductDetailActivity.this, transportLine.mobile.replaceAll("-", ""));

                        }
                    });
                }
                linesLayout.addView(view);
            }
        }

    }

    /**
     * 查询产品详情
     */
    private void getProductDetail() {
        // Builds the query from product keys, ids and prices plus originInfo's volume and weight.
        // It adds one ProductInfo holding the product and hub id arrays, and a browse record with
        // the logged-in account's org and user ids.
        ProductDetail.Request request = new ProductDetail.Request();
        request.productUniqueKey = product.productUniqueKey;
        request.firstReceiverPointId = product.firstReceiverPointId;
        request.volumn = originInfo.volume;
        request.weight = originInfo.weight;
        request.transAndOpePrice = product.transAndOpePrice;
        List<ProductDetail.ProductInfo> list = new ArrayList<>();
        ProductDetail.ProductInfo productInfo = new ProductDetail.ProductInfo();
        productInfo.productIdArray = product.transProductIds;
        productInfo.hubIdArray = product.hubIds;
        list.add(productInfo);
        request.requestArray = list;
        ProductDetail.ProductBrowse productBrowse = new ProductDetail.ProductBrowse();
        productBrowse.orgId = accountMgr.getString(UniqueKey.ORG_ID);
        productBrowse.userId = accountMgr.getString(UniqueKey.APP_USER_ID);
        productBrowse.productId = product.productUniqueKeyStr;
        // Joins province, city and area with single spaces, e.g. "P C A"; the free-text remainder
        // goes separately into consignerAddr and consigneeAddr.
        productBrowse.consignerAddrCode = originInfo.startAddress.getProvince() + " " + originInfo.startAddress.getCity() + " " + originInfo.startAddress.getArea();
        productBrowse.consigneeAddrCode = originInfo.endAddress.getProvince() + " " + originInfo.endAddress.getCity() + " " + originInfo.endAddress.getArea();
        productBrowse.isPickup = originInfo.needsPickUpPro;
        // Delivery needed is sent as "1", otherwise "2".
        productBrowse.deliverType = originInfo.needsDeliveryPro ? "1" : "2";
        productBrowse.consignerAddr = originInfo.startAddress.getOther();
        productBrowse.consigneeAddr = originInfo.endAddress.getOther();
        request.ldProductBrowse = productBrowse;
        // ProductDetailResponseExt.getData returns its body, which onOk casts to
        // ProductDetail.Response.
        ApiCaller.call(this, "order/api/order/ldOrder/queryProductInfo", request, true, false, new ApiCaller.AHandler(this, ProductDetailResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                ProductDetail.Response response = (ProductDetail.Response) data;
                // The review block is shown only when the response has an evaluate entry. Its
                // score comes from product.review, not the response, and falls back to 0 when that
                // string is null or unparsable.
                if (response.evaluate != null) {
                    evaluateLayout.setVisibility(View.VISIBLE);
                    String score = product.review;
                    float scoreFloatValue = 0;
                    try {
                        scoreFloatValue = Float.parseFloat(score);
                    } catch (Exception e) {

                    }
                    // One decimal place, e.g. 4.36 shows "4.4" and 0 shows "0.0".
                    scoreTv.setText("" + new DecimalFormat("#0.0").format(scoreFloatValue));
                    ratingBar.setRating(scoreFloatValue);
                    favorRateTv.setText("好评率：" + response.highPrise + "%");
                    nameTv.setText(response.evaluate.raterName);
                    contentTv.setText(response.evaluate.resultMsg);
                }
                // productInfoResp is used without a null check.
                ProductDetail.Detail detail = response.productInfoResp;
                final String minAmountString = "最低一票：" + detail.minPrice + "元";
                SpannableString spanString = new SpannableString(minAmountString);
                // Colours from the first occurrence of the price to just before "元". For minPrice
                // "35" the text "最低一票：35元" has length 8, so the span is 5..7 and covers "35".
                spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), minAmountString.indexOf(String.valueOf(detail.minPrice)), minAmountString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                minAmountTv.setText(spanString);
                //只有从推荐产品进入产品详情界面才使用查询到的最低一票价格覆盖原来的估算价
                if (isFromRecommend && !TextUtils.isEmpty(detail.minPrice)) {
                    // Writing into the shared product means PlaceOrderActivity receives this price
                    // as well.
                    product.transAndOpePrice = detail.minPrice;
                    product.totalPrice = detail.minPrice;
                    transportCostTv.setText(new DecimalFormat("#0.00").format(Double.parseDouble(product.transAndOpePrice)) + "元");
                    String price = product.totalPrice;
                    price = new DecimalFormat("#0.00").format(Double.parseDouble(price)) + "元";
                    SpannableString spannableString = new SpannableString(price);
                    // Same span layout as in initData: enlarge the integer digits and colour the
                    // whole number, leaving "元" plain.
                    spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, price.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), 0, price.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    futurePriceTv.setText(spannableString);
                }
                String weightPrice = response.weightPrice;
                String volumePrice = response.volumnPrice;
                // The weight price wins when both are present, so at most one unit-price row is
                // shown. The chosen price is also stored on originInfo.
                if (!TextUtils.isEmpty(weightPrice)) {
                    priceSplitView.setVisibility(View.VISIBLE);
                    weightLayout.setVisibility(View.VISIBLE);
                    weightPriceTv.setText(weightPrice + "元/kg");
                    originInfo.weightPrice = weightPrice;
                } else if (!TextUtils.isEmpty(volumePrice)) {
                    priceSplitView.setVisibility(View.VISIBLE);
                    volumeLayout.setVisibility(View.VISIBLE);
                    volumePriceTv.setText(volumePrice + "元/m³");
                    originInfo.volumePrice = volumePrice;
                }

            }
        });
    }

    /**
     * Assigned in initView and shown by the detail response.
     */
    private LinearLayout evaluateLayout;
    /**
     * The three counts and selectId are cached from the count response so "look all" can open the
     * list without a second request.
     */
    private int niceNum;
    private int badNum;
    private int normalNum;
    private int selectId;
    /**
     * True only after a count response was parsed without an exception.
     */
    private boolean isGetNum = false;

    /**
     * 获取评价数量
     */
    private void getEvaluateNumber(final boolean isJump) {
        // With isJump true, the evaluation list opens as soon as the counts arrive. isJump is also
        // passed on as ApiCaller's fourth argument.
        EvaluateNumber.Request request = new EvaluateNumber.Request();
        request.productUniqueKey = product.productUniqueKey;
        request.firstReceiverPointId = product.firstReceiverPointId;
        ApiCaller.call(this, "order/api/order/ldOrder/productEvaluateNumberInfo", request, isJump, false, new ApiCaller.AHandler(this, EvaluateNumberResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                try {
                    EvaluateNumber.Response response = (EvaluateNumber.Response) data;
                    niceNum = response.nice;
                    badNum = response.bad;
                    normalNum = response.normal;
                    // E.g. 3 nice, 1 normal and 0 bad shows "(4条)"; a total of zero shows
                    // "(暂无评价)".
                    int totalNum = niceNum + badNum + normalNum;
                    if (totalNum > 0) {
                        evaluateNumTv.setText("(" + totalNum + "条)");
                    } else {
                        evaluateNumTv.setText("(暂无评价)");
                    }
                    isGetNum = true;
                    selectId = response.selectId;
                    if (isJump) {
                        // selectId 1 lists reviews by productUniqueKey; any other value lists them
                        // by firstReceiverPointId.
                        AllEvaluationActivity.startActivity(ProductDetailActivity.this, selectId == 1 ? product.productUniqueKey : product.firstReceiverPointId, niceNum, normalNum, badNum);
                    }
                } catch (Exception e) {
                    // Any failure while reading the response, such as a null body, leaves isGetNum
                    // false, so the next "look all" tap asks again.
                    isGetNum = false;
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_tv:
                // Dials the provider number with dashes removed; an empty number does nothing.
                if (!TextUtils.isEmpty(product.productProviderTel)) {
                    Utils.call(this, product.productProviderTel.replaceAll("-", ""));
                }
                break;
            case R.id.depart_time_tv://发车时间说明
                // Shows a fixed explanation of the departure time rule with a single button.
                DialogTitleContentButton2 dialog = new DialogTitleContentButton2(this);
                dialog._setTitle("发车时间说明")
                        .setContent("在18点前下单，当天发车；18点后下单，将于第二天发车。如需加急发车建议及时与承运商联系。")
                        .setBtnRightText("知道了")
                        .show();
                break;
            case R.id.look_all_tv:
                // Reuses the cached counts when present; otherwise it refetches with isJump true
                // so navigation happens in the response handler.
                if (isGetNum) {
                    AllEvaluationActivity.startActivity(ProductDetailActivity.this, selectId == 1 ? product.productUniqueKey : product.firstReceiverPointId, niceNum, normalNum, badNum);
                } else {
                    getEvaluateNumber(true);
                }

                break;
            case R.id.place_order_btn:
                // When not logged in, the login screen opens with sendBroadcast true; the receiver
                // below then opens the order screen once the login action is broadcast.
                if (accountMgr.isLogin()) {
                    PlaceOrderActivity.startActivity(this, originInfo, product);
                } else {
                    Intent it = new Intent(this, LoginActivity2.class);
                    it.putExtra("sendBroadcast", true);
                    startActivity(it);
                    overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                }
                break;
        }
    }

    /**
     * Opens PlaceOrderActivity with the current originInfo and product, including any prices the
     * detail response has written into them.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.talnenix.kxtxmember.action.LOGIN".equals(intent.getAction())) {
                PlaceOrderActivity.startActivity(ProductDetailActivity.this, originInfo, product);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from unregistering are swallowed so onDestroy always finishes.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Handed to ApiCaller.AHandler as the response class; getData exposes body, which onOk
     * receives as data.
     */
    public static class ProductDetailResponseExt extends BaseResponse {
        public ProductDetail.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Same wrapper pattern for the review count response; onOk casts body to
     * EvaluateNumber.Response.
     */
    public static class EvaluateNumberResponseExt extends BaseResponse {
        public EvaluateNumber.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
