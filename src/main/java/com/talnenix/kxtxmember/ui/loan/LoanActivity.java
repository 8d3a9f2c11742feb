/*
 * Shows the loan home screen: a ListView whose first header is an auto-scrolling, wrap-around ad
 * carousel, whose second header holds the query, qualification and repayment shortcuts, and whose
 * rows are credit products fetched from the server. onCreate builds the list and its headers
 * through initListView, which ends by loading the banners, and then requests the products.
 * queryProducts fills the shared products list that MyAdapter renders. Tapping a product of type 1
 * stores it in the shared yinPiaoProduct and asks the server for the user's available amount
 * before moving on, while other types open ProjectLoanActivity. A pinned copy of the shortcut bar
 * appears once the carousel has scrolled off screen.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.ui.loan.model.CountRepaymens;
import com.talnenix.kxtxmember.ui.loan.model.CreditProductInfoVo;
import com.talnenix.kxtxmember.ui.loan.model.QueryProductsInfo;
import com.talnenix.kxtxmember.ui.loan.model.UserAvaliableAmount;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.view.PageIndicatorView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我要借钱
 */
public class LoanActivity extends RootActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private PageIndicatorView indicatorView;
    private BaseAdapter listAdapter;
    private LayoutInflater inflater;
    private LinearLayout floatLayout;
    private ListView listView;
    private AccountMgr mgr;
    /**
     * Filled by queryProducts. Adapter row i and list position i + 2 both read products.get(i).
     */
    private ArrayList<QueryProductsInfo.Product> products = new ArrayList<>();
    /**
     * One instance is reused for every tap on a type-1 product. It is filled in steps by the item
     * click and by queryUserAvaliableAmount, then handed to YinPiaoActivity.
     */
    private YinPiaoProduct yinPiaoProduct = new YinPiaoProduct();

    /**
     * Ads from Config, capped at five by getBanner.
     */
    private List<Config.ItemAD> bannerList = new ArrayList<>();
    /**
     * Page views for the carousel. With more than one ad it holds two extra wrap-around copies;
     * see initBanner.
     */
    private ImageView[] banners;

    /**
     * Holds the ViewPager page last selected, counting the padding pages. bannerIndex is the
     * matching real ad index that the indicator shows.
     */
    private int currentPosition = 0;
    private int bannerIndex = 0;

    /**
     * mHandler posts mRunnable after INTERVAL milliseconds to advance the carousel. It is
     * cancelled while dragging and in onStop, and rescheduled on idle and in onResume.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable;
    private static final int INTERVAL = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mgr = new AccountMgr(getApplicationContext());
        inflater = getLayoutInflater();

        setContentView(R.layout.borrow);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("我要借钱");

        floatLayout = (LinearLayout) findViewById(R.id.float_layout);
        listView = (ListView) findViewById(R.id.listview);

        // listAdapter is created in initListView, and the queryProducts response calls
        // notifyDataSetChanged on it, so this order is required.
        initListView();

        queryProducts();

        findViewById(R.id.back).setOnClickListener(this);
        // floatLayout is a pinned copy of the shortcut header. Its buttons use the same IDs as
        // floatHead's, so onClick treats both copies alike.
        floatLayout.findViewById(R.id.tv_loan_query).setOnClickListener(this);
        floatLayout.findViewById(R.id.tv_loan_aptitude).setOnClickListener(this);
        floatLayout.findViewById(R.id.tv_repayment).setOnClickListener(this);

    }

    private void initListView() {
        View topHead = inflater.inflate(R.layout.borrow_top_head, null);
        // Header height is 3/8 of the screen width, e.g. 405 px on a 1080 px wide screen. The
        // banner images use the same height.
        topHead.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 3 / 8));

        viewPager = (ViewPager) topHead.findViewById(R.id.viewpager);
        indicatorView = (PageIndicatorView) topHead.findViewById(R.id.indicator);

        // Added first, so list position 0 is the carousel.
        listView.addHeaderView(topHead);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Maps the page to a real ad index. With padding pages, 3 ads give pages
                // [c,a,b,c,a]. Page 0 is the copy of the last ad, index banners.length - 3 = 2.
                // The last page is the copy of the first ad, index 0. Every other page is position
                // - 1.
                if (banners.length > 1) {
                    if (position == 0) {
                        bannerIndex = banners.length - 3;
                    } else if (position == banners.length - 1) {
                        bannerIndex = 0;
                    } else {
                        bannerIndex = position - 1;
                    }
                } else {
                    bannerIndex = position;
                }
                indicatorView.setIndex(bannerIndex);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // On settling at a padding page, jumps without animation to the real page showing
                // the same ad: page 0 goes to banners.length - 2 and the last page goes to 1. This
                // lets swiping continue without end. The auto-advance timer then restarts, and
                // dragging cancels it so it doesn't move the page under the user's finger.
                if (banners.length > 1) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {

                        if (currentPosition == 0) {
                            viewPager.setCurrentItem(banners.length - 2, false);
                        } else if (currentPosition == banners.length - 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, INTERVAL);

                    } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {

                        mHandler.removeCallbacks(mRunnable);
                    }
                }
            }
        });


        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Advances one page with animation. From the last real page this lands on the
                // padding copy, which the idle handler swaps for page 1.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        };

        // Second header, at list position 1, holding the shortcut buttons.
        View floatHead = inflater.inflate(R.layout.borrow_float_head, null);

        floatHead.findViewById(R.id.tv_loan_query).setOnClickListener(this);
        floatHead.findViewById(R.id.tv_loan_aptitude).setOnClickListener(this);
        floatHead.findViewById(R.id.tv_repayment).setOnClickListener(this);

        listView.addHeaderView(floatHead);

        listAdapter = new MyAdapter();
        listView.setAdapter(listAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the carousel header has scrolled off the top (first visible item at least
                // 1), the pinned floatLayout stands in for the shortcut header. Otherwise it is
                // hidden.
                if (firstVisibleItem >= 1) {
                    floatLayout.setVisibility(View.VISIBLE);
                } else {
                    floatLayout.setVisibility(View.GONE);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 and 1 are the two headers, so products start at position 2, which
                // maps to products.get(0).
                if (position > 1) {
                    QueryProductsInfo.Product product = products.get(position - 2);
                    int type = product.getProductInfo().getProductType();
                    // Product type 1 goes through the available-amount check before its own
                    // screen. Any other type opens ProjectLoanActivity, titled with the product
                    // name.
                    if (type == 1) {
                        yinPiaoProduct.productInfo = product.getProductInfo();
                        yinPiaoProduct.productId = product.getProductId();

                        queryUserAvaliableAmount();
                    } else {
                        Intent it = new Intent(LoanActivity.this, ProjectLoanActivity.class);
                        it.putExtra("title", product.getProductInfo().getProductName());
                        startActivity(it);
                    }
                }
            }
        });

        // Called last, so the page listener and mRunnable exist before the adapter is set and the
        // timer starts.
        getBanner();
    }

    private void getBanner() {

        bannerList = Config.getInstance(this).getFeitianAD();
        // At most five ads are shown.
        if (bannerList.size() > 5) {
            bannerList = bannerList.subList(0, 5);
        }

        // banners must be built before the adapter is set, because getCount reads banners.length.
        initBanner();

        initBannerTips();

        viewPager.setAdapter(bannerAdapter);
        // With padding pages, starts on page 1 (the first real ad) and begins auto-advancing. A
        // single ad, or none, shows page 0 with no timer.
        if (banners.length > 1) {
            viewPager.setCurrentItem(1);
            currentPosition = 1;
            mHandler.postDelayed(mRunnable, INTERVAL);
        } else {
            viewPager.setCurrentItem(0);
            currentPosition = 0;
        }

    }

    private void initBanner() {

        // With more than one ad, a copy of the last ad goes before the first and a copy of the
        // first goes after the last, so 3 ads give 5 views. Zero or one ad gets no padding.
        if (bannerList.size() > 1) {
            banners = new ImageView[bannerList.size() + 2];
        } else {
            banners = new ImageView[bannerList.size()];
        }

        for (int i = 0; i < banners.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 3 / 8));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            final Config.ItemAD ad;
            // Page i shows ad i - 1, except for the two padding pages.
            if (bannerList.size() > 1) {
                if (i == 0) {
                    ad = bannerList.get(bannerList.size() - 1);
                } else if (i == banners.length - 1) {
                    ad = bannerList.get(0);
                } else {
                    ad = bannerList.get(i - 1);
                }
            } else {
                ad = bannerList.get(i);
            }
            // Picasso loads the image asynchronously into the view.
            Picasso.with(this).load(ad.url).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an ad with an empty or null jumpUrl does nothing. Otherwise the link
                    // opens in CommonHtmlContainerActivity with title_show set to false.
                    if (!TextUtils.isEmpty(ad.jumpUrl)) {
                        Intent intent = new Intent(LoanActivity.this, CommonHtmlContainerActivity.class);
                        intent.putExtra("title_show", false);
                        intent.putExtra("plugin_url", ad.jumpUrl);
                        startActivity(intent);
                    }
                }
            });

            banners[i] = imageView;
        }
    }

    private void initBannerTips() {
        // The dot count covers real ads only, matching the bannerIndex computed in onPageSelected.
        indicatorView.setDotNum(bannerList.size());
    }

    /**
     * Serves the prebuilt views in banners instead of creating pages. Each page object is the view
     * itself, which is why isViewFromObject compares by identity.
     */
    PagerAdapter bannerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return banners.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.removeView(banners[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // Exceptions from addView, such as IllegalStateException when the view still has a
                // parent, are only logged.
                container.addView(banners[position], 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return banners[position];
        }
    };

    private void queryProducts() {

        // Posts an empty request. onOk casts its argument to the Body that
        // ProductsResponseExt.getData returns.
        ApiCaller.call(this, "v300/wallet/loan/queryProducts", new QueryProductsInfo.Request(), true, false, new ApiCaller.AHandler(this, ProductsResponseExt.class, true, null, null) {

            @Override
            protected void onOk(Object obj) {
                ProductsResponseExt.Body body = (ProductsResponseExt.Body) obj;
                // Replaces the whole list and redraws it. The cast requires
                // getCreditProductInfoList to return an ArrayList.
                products = (ArrayList<QueryProductsInfo.Product>) body.getList();
                listAdapter.notifyDataSetChanged();
            }
        });

    }

    private void queryUserAvaliableAmount() {

        UserAvaliableAmount.Request request = new UserAvaliableAmount.Request();
        // The request carries the stored ORG_ID as outside id, plus the product id saved by the
        // item click, so that click must run first.
        request.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
        request.setProductId(yinPiaoProduct.productId);
        ApiCaller.call(this, "v300/wallet/loan/queryUserAvaliableAmount", request, true, false, new ApiCaller.AHandler(this, AvaliableAmountResponseExt.class, true, null, null) {

            @Override
            protected void onOk(Object obj) {
                UserAvaliableAmount.Response response = (UserAvaliableAmount.Response) obj;
                int checkCode = response.getData().getCheckCode();
                // checkCode 1 opens YinPiaoServiceFailActivity. Any other code records the amount
                // and the code, and code 2 also gathers the overdue totals.
                if (checkCode == 1) {
                    startActivity(new Intent(LoanActivity.this, YinPiaoServiceFailActivity.class));
                } else {
                    yinPiaoProduct.avaliableAmount = response.getData().getAvaliableAmount();
                    yinPiaoProduct.checkCode = checkCode;
                    if (checkCode == 2) {
                        List<UserAvaliableAmount.Overdue> overdueList = response.getData().getOverdueList();
                        yinPiaoProduct.overdueCount = overdueList.size();
                        // Sums overdue amounts parsed from strings: "100" and "250" give
                        // overdueAmount 350 and overdueCount 2. A non-integer string makes
                        // Integer.parseInt throw NumberFormatException. customerName comes from
                        // the first entry.
                        int overdueAmount = 0;
                        for (int i = 0; i < overdueList.size(); i++) {
                            overdueAmount += Integer.parseInt(overdueList.get(i).getOverdueAmount());
                            if (i == 0) {
                                yinPiaoProduct.customerName = overdueList.get(0).getCustomerName();
                            }
                        }
                        yinPiaoProduct.overdueAmount = overdueAmount;
                    }

                    YinPiaoActivity.startActivity(LoanActivity.this, yinPiaoProduct);
                }
            }
        });
    }

    private void getRepaymentCount() {

        CountRepaymens.Request request = new CountRepaymens.Request();
        // Asks for the repayment counts for the stored ORG_ID, then opens RepaymentListActivity
        // with the normal and penalty values from the reply.
        request.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
        ApiCaller.call(this, "v300/wallet/loan/countRepaymens", request, true, false, new ApiCaller.AHandler(this, RepaymentCountResponseExt.class, true, null, null) {

            @Override
            protected void onOk(Object obj) {
                CountRepaymens.Response response = (CountRepaymens.Response) obj;
                RepaymentListActivity.startActivity(LoanActivity.this, response.getData().getNomoral(), response.getData().getPenalty());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a multi-ad carousel auto-advances. Removing the callback first keeps mRunnable from
        // being queued twice.
        if (banners != null && banners.length > 1) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, INTERVAL);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHandler != null) {
            // Stops auto-advance while the screen is not visible.
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Builds row views for products. The adapter's own positions start at 0; only the list's
     * positions are offset by the two headers.
     */
    class MyAdapter extends BaseAdapter {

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

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.borrow_product_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            QueryProductsInfo.Product product = products.get(position);
            CreditProductInfoVo info = product.getProductInfo();
            holder.nameTv.setText(info.getProductName());
            // The available amount is divided by 100 and shown with two decimals, followed by 元.
            holder.amountTv.setText("可贷额度：" + new DecimalFormat("0.00").format(product.getAvaliableAmount() / 100) + "元");

            // Rate unit: M means month, Y means year, and anything else, including null, means
            // day.
            String unit = "日";
            if ("M".equals(info.getInterestRateUnit())) {
                unit = "月";
            } else if ("Y".equals(info.getInterestRateUnit())) {
                unit = "年";
            }
            holder.rate.setText(unit + "利率(%)");

            DecimalFormat rateFormat = new DecimalFormat("0.00");
            // Divides the rate's integer value by 100, so 1250 shows "12.50"; intValue drops any
            // fraction first. The integer part, up to the locale's decimal separator, is drawn
            // 1.33 times larger.
            String nr = rateFormat.format((double) info.getInterestRate().intValue() / 100);
            SpannableString spannableString = new SpannableString(nr);
            spannableString.setSpan(new RelativeSizeSpan(1.33f), 0, nr.indexOf(rateFormat.getDecimalFormatSymbols().getDecimalSeparator()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.rateTv.setText(spannableString);

            // The duration unit is mapped the same way, defaulting to day.
            String deadlineUnit = "天";
            if ("M".equals(info.getLoanDurationUnit())) {
                deadlineUnit = "月";
            } else if ("Y".equals(info.getLoanDurationUnit())) {
                deadlineUnit = "年";
            }
            holder.limit.setText("期限(" + deadlineUnit + ")");
            holder.limitTv.setText(info.getLoanDuration() + "");
            // The penalty rate is formatted like the interest rate, but without the size span.
            holder.exceedRateTv.setText(new DecimalFormat("0.00").format((double) info.getPenatlyInterestRate().intValue() / 100));

            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // IDs come from both the shortcut header and the pinned floatLayout. Repayment needs a
        // server call first; the other buttons open their screens directly.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_loan_query:
                startActivity(new Intent(this, LoanQueryActivity.class));
                break;
            case R.id.tv_loan_aptitude:
                startActivity(new Intent(this, LoanAptitudeActivity.class));
                break;
            case R.id.tv_repayment:
                getRepaymentCount();
                break;
        }
    }

    /**
     * Caches the row's text views in the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {

        TextView nameTv;
        TextView amountTv;
        TextView rate;
        TextView rateTv;
        TextView limit;
        TextView limitTv;
        TextView exceedRateTv;

        public ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            amountTv = (TextView) view.findViewById(R.id.amount_tv);
            rate = (TextView) view.findViewById(R.id.rate);
            rateTv = (TextView) view.findViewById(R.id.rate_tv);
            limit = (TextView) view.findViewById(R.id.limit);
            limitTv = (TextView) view.findViewById(R.id.limit_tv);
            exceedRateTv = (TextView) view.findViewById(R.id.exceed_rate_tv);
        }

    }

    /**
     * Serializable, carrying the chosen product and the available-amount result into
     * YinPiaoActivity.startActivity.
     */
    static class YinPiaoProduct implements Serializable {
        public CreditProductInfoVo productInfo;
        public String productId;
        public long avaliableAmount;
        public int checkCode;

        public int overdueAmount;
        public int overdueCount;
        public int applicationId;
        public String customerName;

    }

    /**
     * In these response wrappers, each getData returns the parsed body, which is the type the
     * matching onOk callback casts to.
     */
    public static class ProductsResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Adapts the product response to IObjWithList by exposing getCreditProductInfoList as
         * getList.
         */
        public class Body extends QueryProductsInfo.Response implements IObjWithList<QueryProductsInfo.Product> {

            @Override
            public List<QueryProductsInfo.Product> getList() {
                return getCreditProductInfoList();
            }
        }
    }

    public static class AvaliableAmountResponseExt extends BaseResponse {
        public UserAvaliableAmount.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    public static class RepaymentCountResponseExt extends BaseResponse {
        public CountRepaymens.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

}
