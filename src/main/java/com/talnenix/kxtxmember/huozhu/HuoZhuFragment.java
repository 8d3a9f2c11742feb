/*
 * Home screen fragment for the cargo-owner role: it shows a rotating ad banner with indicator
 * dots, a city picker, a role switcher and a swipe-to-refresh list of recommended shipping
 * products. onCreateView wires the views and builds the banner, then asks LocationHelper for a
 * city. The location callback shows any cached recommendation JSON that matches the current user
 * and city, then calls the productRecommend endpoint. That reply is cached and flattened by
 * refreshProducts into the products list that MyAdapter renders. A Timer thread advances the
 * banner every six seconds through a Handler, a local login broadcast redraws the role badge, and
 * picking a new city reloads the list.
 */
package com.talnenix.kxtxmember.huozhu;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.ChooseCityActivity;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.RootFragment;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.logic.Config.ItemAD;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.ui.openplatform.ProductDetailActivity;
import com.talnenix.kxtxmember.ui.openplatform.ProductQueryActivity;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductList;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductOriginInfo;
import com.talnenix.kxtxmember.ui.openplatform.model.RecommendProducts;
import com.talnenix.kxtxmember.util.LoginOrReplaceSaveDataUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v2.OrderQuery;
import com.talnenix.kxtxmember.v3.Main_V3_CarOwner;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.talnenix.kxtxmember.v3.familiarvehicle.MyFamiliarVehicle;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.order.vo.UsedAddress;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HuoZhuFragment extends RootFragment  implements OnClickListener{

    /**
     * Preference keys read and written through AccountMgr. RECOMMEND_PRODUCT holds the last
     * non-null response as JSON. USER_LOCATION holds the user id plus city, or the city alone when
     * logged out, that the response was fetched for. Both are written together in
     * getRecommendProducts and checked together in onCreateView.
     */
    private static final String RECOMMEND_PRODUCT = "recommendProduct";
    private static final String USER_LOCATION = "userAndLocation";

    private View view;

    private TextView cityTv;
    private TextView roleTv;
    private ImageView roleIv;
    private RecyclerView recyclerView;

    private MyAdapter adapter;
    private ViewPager viewPager;

    /**
     * Created once by initAd and cancelled in onDestroy. The null check in initAd keeps the single
     * TimerTask from being scheduled a second time when the view is rebuilt, which a TimerTask
     * does not allow.
     */
    private Timer timer = null;
    private Dialog roleDialog = null;
    /**
     * Ad entries shown in the banner; when it is empty, the two built-in fallback images are used
     * instead.
     */
    private ArrayList<ItemAD> adList = new ArrayList<>();
    /**
     * One ImageView per banner page, in the same order as the indicator radio buttons. After
     * initAd it has at least one entry because of the fallback pages, so the modulo in the timer
     * task never divides by zero.
     */
    private List<View> pages = new ArrayList<View>();
    /**
     * Next banner index, written by the timer thread and applied by the handler.
     */
    private int currentPage = 0;
    private RadioGroup radioGroup;
    private AccountMgr mgr;
    /**
     * Screen density used to turn dp sizes into pixels; for example, 20 dp at density 3.0 becomes
     * 60 px.
     */
    private float density;
    private LocationHelper locationHelper = new LocationHelper();
    /**
     * City name sent as beginCode and shown in cityTv. It is set by the location callback or by
     * onActivityResult, and is null until one of them runs.
     */
    private String city;
    private LinearLayout emptyView;
    private SwipeRefreshLayout refreshLayout;///下拉刷新

    /**
     * Flattened rows for MyAdapter, rebuilt by refreshProducts: header rows (type 0) interleaved
     * with product rows (type 1).
     */
    private ArrayList<Item> products = new ArrayList<>();

    /**
     * Builds the view tree, the banner and the click wiring, then starts the location request. The
     * product list is only filled once the location callback runs, because the request needs a
     * city.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mgr = new AccountMgr(getActivity());
        density = getResources().getDisplayMetrics().density;
        view = inflater.inflate(R.layout.huozhu_fragment, null);
        cityTv = (TextView) view.findViewById(R.id.city_tv);
        roleTv = (TextView) view.findViewById(R.id.role_tv);
        roleIv = (ImageView) view.findViewById(R.id.role_iv);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);

        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull to refresh fetches again with the current city. The spinner is stopped by the
        // success or failure callback in getRecommendProducts.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRecommendProducts();
            }
        });


        // All seven tap targets share onClick, which switches on the view id.
        view.findViewById(R.id.city_layout).setOnClickListener(this);
        view.findViewById(R.id.search_layout).setOnClickListener(this);
        view.findViewById(R.id.scan_iv).setOnClickListener(this);
        view.findViewById(R.id.role_layout).setOnClickListener(this);
        view.findViewById(R.id.lingdan_layout).setOnClickListener(this);
        view.findViewById(R.id.deliver_layout).setOnClickListener(this);
        view.findViewById(R.id.car_layout).setOnClickListener(this);
        // The role badge and the banner do not depend on location, so they are set up before the
        // location request.
        refreshRole();
        initAd();

        locationHelper.request(getActivity(), new OnLocationGetListener() {
            @Override
            public void onLocationGet(int errCode, AMapLocation aMapLocation) {
                // On success every 市 character is removed from the reported city name. On any
                // non-zero error code the fixed fallback city 上海 is used instead.
                if(errCode == 0){
                    city = aMapLocation.getCity().replace("市", "");
                }else{
                    city = "上海";
                }
                cityTv.setText(city);

                // The cache key for this fetch is the user id followed by the city when logged in,
                // or the city alone otherwise; for example, user 42 in city C gives 42C. It is
                // built the same way as the value stored in onOk.
                String userAndLocation = mgr.getString(USER_LOCATION, null);
                String needUserAndLocation;
                if(mgr.isLogin()){
                    needUserAndLocation = mgr.getString(UniqueKey.APP_USER_ID)+city;
                }else{
                    needUserAndLocation = city;
                }

                String recommendProducts = mgr.getString(RECOMMEND_PRODUCT, null);
                // With no stored key, a key for another user or city, or no cached JSON, the
                // spinner is shown and the list waits for the network reply. Otherwise the cached
                // response is rendered at once. A cached JSON that fails to parse is ignored and
                // leaves the list unchanged.
                if(TextUtils.isEmpty(userAndLocation) || !userAndLocation.equals(needUserAndLocation) || TextUtils.isEmpty(recommendProducts)){
                    refreshLayout.setRefreshing(true);
                }else{///如果本地数据不为空，则先显示本地数据
                    try {
                        RecommendProducts.Response response = JSON.parseObject(recommendProducts, RecommendProducts.Response.class);
                        refreshProducts(response);
                    }catch (Exception e){

                    }

                }

                // The network fetch runs in both branches, so cached rows are only shown until the
                // reply arrives.
                getRecommendProducts();

            }
        });

        return view;
    }

    /**
     * Redraws the role badge when the login action arrives on the local broadcast bus. It is
     * registered in onCreate and unregistered in onDestroy, so it follows the fragment's lifetime
     * rather than its view's.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.talnenix.kxtxmember.action.LOGIN".equals(action)) {
                    refreshRole();
                }

            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, before any view exists, and pairs with the unregister
        // call in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.talnenix.kxtxmember.action.LOGIN"));
    }

    /**
     * Switches the header badge between the logged-in role (20x17 dp icon, label 货主) and the login
     * prompt (17x17 dp icon, label 登录/注册). New LayoutParams are set each time because the two
     * icons differ in width.
     */
    private void refreshRole(){
        if(mgr.isLogin()){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(20 * density), (int)(17 * density));
            roleIv.setLayoutParams(layoutParams);
            roleIv.setImageResource(R.drawable.hz_bai);
            roleTv.setText("货主");
        }else{
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(17 * density), (int)(17 * density));
            roleIv.setLayoutParams(layoutParams);
            roleIv.setImageResource(R.drawable.login_white_icon);
            roleTv.setText("登录/注册");
        }
    }

    /**
     * Rebuilds the banner pages and indicator dots from the owner ads held by Config, falling back
     * to two fixed images when none are loaded. It runs on every onCreateView.
     */
    private void initAd() {
        adList.clear();
        pages.clear();
        if (Config.getInstance(getActivity()).isOwnerADLoaded()) {
            adList = Config.getInstance(getActivity()).getOwnerAD();
        }

        if(adList.size() > 0){
            for (ItemAD item : adList) {
                pages.add(genOnePage(item));
            }
        }else {
            pages.add(genOnePage("http://ad-images.example/swk-h/adv/adv_fahuo_05.jpg"));
            pages.add(genOnePage("http://ad-images.example/swk-h/adv/adv_fahuo_06.jpg"));
        }



        // The page listener keeps the dots in step with the pager: dot index equals page position
        // because the buttons are added in page order.
        viewPager.setAdapter(new MyViewPagerAdapter());
        viewPager.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                radioGroup.check(radioGroup.getChildAt(position).getId());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Old dots are removed first so a rebuilt view gets no duplicates. Each page gets one
        // 30x20 dp dot with a 10 dp right margin, made non-clickable so dots only reflect the
        // current page.
        radioGroup.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        LayoutParams params_rb = new LayoutParams((int) (30 * density), (int) (20 * density));
        int margin = (int) (10 * density);
        params_rb.setMargins(0, 0, margin, 0);
        RadioButton rb;
        for (int i = 0; i < pages.size(); i++) {

            rb = new RadioButton(getActivity());
            rb.setId(i);
            rb.setButtonDrawable(R.drawable.gallery_btn_selector_v2);
            rb.setClickable(false);
            radioGroup.addView(rb, params_rb);
        }
        // The pager starts on page 0, so the first dot is checked to match. pages holds at least
        // one entry here, so child 0 exists.
        radioGroup.check(radioGroup.getChildAt(0).getId());

        // The first tick comes after 6 s, then one every 6 s.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 6000, 6000);
        }

    }

    /**
     * Builds a banner page for one ad. Tapping opens jumpUrl in the in-app HTML container with the
     * title hidden, but only when jumpUrl is non-empty. The image URL is rewritten before loading.
     */
    private View genOnePage(final ItemAD item) {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ScaleType.FIT_XY);
        iv.setTag(item.url);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(item.jumpUrl)) {
                    Intent intent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
                    intent.putExtra("title_show", false);
                    intent.putExtra("plugin_url", item.jumpUrl);
                    startActivity(intent);
                }

            }
        });
        // A placeholder drawn behind the image, visible until Picasso supplies the picture.
        iv.setBackgroundResource(R.drawable.adv_default_2);
        String imgUrl = item.url;
        // Rewrites the image name to its _ad4 PNG variant. For example, a/b.jpg becomes
        // a/b_ad4.png, and a/b.png becomes a/b_ad4.png. replace changes every occurrence of the
        // extension in the URL, and a URL with neither extension is loaded as is.
        if(item.url.contains(".jpg")){
            imgUrl = imgUrl.replace(".jpg", newAdFileNames())+".png";
        }else if(item.url.contains(".png")){
            imgUrl = imgUrl.replace(".png", newAdFileNames())+".png";
        }

        Picasso.with(getActivity())
                .load(imgUrl)
                .into(iv);
        return iv;
    }

    /**
     * Fallback page for a bare URL: it has no click action and loads the image unchanged.
     */
    private View genOnePage(String url) {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ScaleType.FIT_XY);
        iv.setTag(url);
        iv.setBackgroundResource(R.drawable.adv_default_2);
        Picasso.with(getActivity())
                .load(url)
                .into(iv);
        return iv;
    }
    /**
     * The suffix genOnePage inserts before the extension; it is a constant.
     */
    private String newAdFileNames() {
        String resolution = "_ad4";
        return resolution;
    }

    /**
     * Builds the role-switch dialog on the first call and reuses it afterwards. Because of this,
     * the owner entry's highlight (orange when logged in, dark grey otherwise) reflects the login
     * state at the moment the dialog was first built.
     */
    private void showRoleDialog() {
        if (roleDialog == null) {
            roleDialog = new Dialog(getActivity(), R.style.Dialog_Transparent_2);
            View v = getActivity().getLayoutInflater().inflate(R.layout.switch_role, null);
            LinearLayout but_role_driver = (LinearLayout) v.findViewById(R.id.but_role_driver);

            LinearLayout but_role_owner = (LinearLayout) v.findViewById(R.id.but_role_owner);
            LinearLayout but_role_member = (LinearLayout) v.findViewById(R.id.but_role_member);
            LinearLayout but_role_car_owner = (LinearLayout) v.findViewById(R.id.but_role_car_owner);
            LinearLayout view_switch = (LinearLayout) v.findViewById(R.id.view_switch);

            TextView txt_role_owner = (TextView) v.findViewById(R.id.txt_role_owner);
            ImageView img_role_owner = (ImageView) v.findViewById(R.id.img_role_owner);
            if(mgr.isLogin()){
                img_role_owner.setImageResource(R.drawable.hz_cheng);
                txt_role_owner.setTextColor(Color.parseColor("#ff8400"));
            }else{
                img_role_owner.setImageResource(R.drawable.hz_hei);
                txt_role_owner.setTextColor(Color.parseColor("#333333"));
            }

            roleDialog.setContentView(v);

            view_switch.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clicked) {
                    roleDialog.dismiss();
                }
            });
            // The driver, member and car-owner entries all require login. Logged-in users are
            // passed to StringUtils.checkIsAuthed with a role tag and that role's main activity;
            // everyone else is sent to the login screen.
            but_role_driver.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clicked) {

                    if (mgr.isLogin()) {
                        StringUtils.checkIsAuthed(getActivity(), mgr, "driver", MainDriverActivity.class);
                    } else {

                        login();
                    }

                    roleDialog.dismiss();

                }
            });

            // The owner entry only closes the dialog, and opens the login screen when logged out.
            but_role_owner.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clicked) {
                    roleDialog.dismiss();
                    if (!mgr.isLogin()) {
                        login();
                    }
                }
            });
            but_role_member.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clicked) {
                    roleDialog.dismiss();
                    if (mgr.isLogin()) {
                        // A user of type 1 with the multi-organisation flag set is first passed to
                        // callOrgList. Every other logged-in user goes straight to the member role
                        // check.
                        if ("1".equals(mgr.getVal(UniqueKey.USER_TYPE))) {
                            if (mgr.isLogin() && mgr.getBool(UniqueKey.ISMOREORG, false)) {
                                LoginOrReplaceSaveDataUtil.callOrgList(mgr,
                                        getActivity(), new ArrayList<>());
                            } else {
                                StringUtils.checkIsAuthed(getActivity(), mgr, "kxmember", Main_V3_KxtxMember.class);
                            }
                        } else {
                            StringUtils.checkIsAuthed(getActivity(), mgr, "kxmember", Main_V3_KxtxMember.class);
                        }
                    } else {
                        login();
                    }
                }
            });
            //车主
            but_role_car_owner.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clicked) {

                    if (mgr.isLogin()) {
                        StringUtils.checkIsAuthed(getActivity(), mgr, "carOwner", Main_V3_CarOwner.class);
                    } else {
                        login();
                    }
                    roleDialog.dismiss();
                }
            });
        }
        roleDialog.show();
    }


    /**
     * Opens the login screen through the host activity.
     */
    private void login() {
        getActivity().startActivity(new Intent(getActivity(), LoginActivity2.class));
    }

    /**
     * Flattens a response into rows. For example, one recent trade, three recent views and two
     * recommendations give 7 rows: a header and the trade row (no divider), a header and the first
     * view row (no divider), then a header and two recommendation rows with dividers. When there
     * is no recent trade and at least two views, the second view row is added and the first view
     * row keeps its divider. A null response, or one whose three lists are all empty, shows the
     * empty view.
     */
    private void refreshProducts(RecommendProducts.Response response){
        // The list is cleared before both branches, and the null branch still notifies the adapter
        // so old rows disappear.
        products.clear();
        if(response == null){
            emptyView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }else{
            List<RecommendProducts.RecommendProduct> recentlyTradePros = response.recentlyTradePros;
            if(recentlyTradePros != null && recentlyTradePros.size() > 0){
                Item item = new Item();
                item.type = 0;
                item.title = "最近交易";
                products.add(item);


                item = new Item();
                item.type = 1;
                // Only the first recent trade is shown, however many the server returns.
                item.product = recentlyTradePros.get(0);
                item.hidSplitLine = true;
                products.add(item);

            }

            List<RecommendProducts.RecommendProduct> recentlyViewPros = response.recentlyViewPros;
            if(recentlyViewPros != null && recentlyViewPros.size() > 0){
                Item item = new Item();
                item.type = 0;
                item.title = "最近浏览";
                products.add(item);

                item = new Item();
                item.type = 1;
                item.product = recentlyViewPros.get(0);
                ///最近交易没有数据且浏览多于一条时显示分割线，否则隐藏
                if((recentlyTradePros == null || recentlyTradePros.size() == 0) && recentlyViewPros.size() > 1){
                    item.hidSplitLine = false;
                }else{
                    item.hidSplitLine = true;
                }
                products.add(item);

                ///最近交易没有数据而且浏览过两条以上的数据需要显示第二条浏览数据
                if((recentlyTradePros == null || recentlyTradePros.size() == 0) && recentlyViewPros.size() > 1){
                    item = new Item();
                    item.type = 1;
                    item.product = recentlyViewPros.get(1);
                    item.hidSplitLine = true;
                    products.add(item);
                }

            }

            List<RecommendProducts.RecommendProduct> recommendPros = response.recommendPros;
            if(recommendPros != null && recommendPros.size() > 0){
                Item item = new Item();
                item.type = 0;
                item.title = "为您推荐";
                products.add(item);

                for (RecommendProducts.RecommendProduct recommendProduct : recommendPros){
                    item = new Item();
                    item.type = 1;
                    item.product = recommendProduct;
                    item.hidSplitLine = false;
                    products.add(item);
                }
            }

            if(products.size() > 0){
                emptyView.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the stored org id, the user id and the current city to the productRecommend endpoint.
     * RecommendProductsResponseExt is given as the response class, and its getData returns the
     * body that onOk receives.
     */
    private void getRecommendProducts(){
        RecommendProducts.Request request = new RecommendProducts.Request();
        request.orgId = mgr.getString(UniqueKey.ORG_ID);
        request.userId = mgr.getString(UniqueKey.APP_USER_ID);
        request.beginCode = city;
        ApiCaller.call(getActivity(), "order/api/order/ldOrder/productRecommend", request, false, false,
                new ApiCaller.AHandler(getActivity(), RecommendProductsResponseExt.class, true, null, null){

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // The spinner is hidden after the base handler runs, on success and on
                        // failure alike.
                        super.onSuccess(i, headers, bytes);
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onOk(Object data) {
                        RecommendProducts.Response response = (RecommendProducts.Response) data;
                        if(response != null){
                            // The cache value and key are stored only for a non-null body, using
                            // the same user-plus-city form that onCreateView compares against. A
                            // null body still goes to refreshProducts, which shows the empty view.
                            mgr.putString(USER_LOCATION, mgr.isLogin()?(mgr.getString(UniqueKey.APP_USER_ID)+city):city);
                            mgr.putString(RECOMMEND_PRODUCT, JSON.toJSONString(response));
                        }
                        refreshProducts(response);
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(i, headers, bytes, throwable);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Runs on the Timer's background thread. It computes the next page with wrap-around (for
     * example, index 2 of 3 pages gives (2+1)%3 = 0), then posts message 1 so the page change
     * itself happens on the handler's thread.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            Message message = Message.obtain();
            message.what = 1;
            currentPage = viewPager.getCurrentItem();
            currentPage = (currentPage + 1) % pages.size();
            handler.sendMessage(message);
        }
    };

    /**
     * Bound to the looper of the thread that creates the fragment. Message 1 applies the index
     * computed by the timer task; other message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    viewPager.setCurrentItem(currentPage);
                    break;
            }
        }
    };

    /**
     * Serves the prebuilt page views. isViewFromObject compares identity because instantiateItem
     * returns the page view itself as the key.
     */
    private class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept in the pages list, so destroying an item only detaches its view.
            // instantiateItem attaches the same view again later.
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }
    }

    /**
     * 选择城市的页面返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the city chooser's result is handled here; request code 100 matches the one used
        // for city_layout. The list is reloaded only when a different city was picked.
        if(resultCode==Activity.RESULT_OK&&requestCode==100&&data!=null){
            final String city_name = data.getStringExtra("CITY_NAME");
            String oldCity = city;
            city = city_name;
            cityTv.setText(city_name);
            if(!city.equals(oldCity)){
                refreshLayout.setRefreshing(true);
                getRecommendProducts();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the product query screen; no login is required.
            case R.id.lingdan_layout:///领单
                getActivity().startActivity(new Intent(getActivity(), ProductQueryActivity.class));
                break;
            // Delivery: logged-out users get the login screen with a slide transition, member
            // accounts (isKxMember) get a no-permission toast, and all others open
            // DeliveryActivity.
            case R.id.deliver_layout:
                if (!mgr.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(),LoginActivity2.class));
                    getActivity().overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
                } else {
                    if (mgr.isKxMember()) {
                        Toast.makeText(getActivity(), "暂无权限", Toast.LENGTH_SHORT).show();
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), DeliveryActivity.class));
                    }
                }
                break;
            // Logged-out users get the login screen; logged-in users open MyFamiliarVehicle.
            case R.id.car_layout:///找车
                if (!mgr.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(),LoginActivity2.class));
                    getActivity().overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
                }else{
                    getActivity().startActivity(new Intent(getActivity(), MyFamiliarVehicle.class));
                }
                break;
            case R.id.city_layout:
                startActivityForResult(new Intent(getActivity(), ChooseCityActivity.class), 100);
                break;
            case R.id.search_layout:
                startActivity(new Intent(getActivity(), OrderQuery.class));
                break;
            // The scan icon opens the same query screen as search; the only difference is the flag
            // extra set to 打开二维码.
            case R.id.scan_iv:
                Intent intent = new Intent(getActivity(), OrderQuery.class);
                intent.putExtra("flag", "打开二维码");
                startActivity(intent);
                break;
            // Role button: opens login when logged out, otherwise the role-switch dialog.
            case R.id.role_layout:
                if (!mgr.isLogin()) {
                    login();
                }else{
                    showRoleDialog();
                }
                break;
        }
    }

    /**
     * Returns true for RootFragment's statisticsPage hook.
     */
    @Override
    protected boolean statisticsPage() {
        return true;
    }

    /**
     * Cancels the banner timer so no more ticks reach the handler, then unregisters the login
     * receiver. Any exception from these steps is caught and ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }catch (Exception e){

        }
    }

    /**
     * One list row. Header rows use only title; product rows use product and hidSplitLine.
     */
    private class Item{
        int type;///0是title，1是内容
        String title;///type为0时才有
        RecommendProducts.RecommendProduct product;
        boolean hidSplitLine;///是否隐藏分割线
    }

    /**
     * Renders products using Item.type as the view type: 0 inflates the header layout at a fixed
     * 35 dp height, and any other value inflates the product card.
     */
    private class MyAdapter extends RecyclerView.Adapter{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            ViewHolder holder;
            if(viewType == 0){
                View convertView = inflater.inflate(R.layout.home_type_item, null);
                // The explicit LayoutParams are needed because inflating with a null parent drops
                // the layout root's own size attributes.
                ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int)(35 * getResources().getDisplayMetrics().density));
                convertView.setLayoutParams(lp);
                holder = new TypeViewHolder(convertView);
            }else{
                View convertView = inflater.inflate(R.layout.home_item, null);
                holder = new MyViewHolder(convertView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Item item = products.get(position);
            if(holder instanceof TypeViewHolder){
                ((TypeViewHolder) holder).tv.setText(item.title);
            }else if(holder instanceof MyViewHolder){
                final RecommendProducts.RecommendProduct product = item.product;

                MyViewHolder viewHolder = (MyViewHolder) holder;
                viewHolder.companyTv.setText(product.firstReceiverCompName);///公司名称
                String productLevel = product.productLevel;
                // Level codes map to badges: 001 recommended, 002 brand, 003 certified. Any other
                // value hides the badge, which also clears a badge left on a recycled holder.
                if("001".equals(productLevel)){///001推荐;002品牌;003认证
                    viewHolder.statusIv.setVisibility(View.VISIBLE);
                    viewHolder.statusIv.setImageResource(R.drawable.recommend);
                }else if("002".equals(productLevel)){
                    viewHolder.statusIv.setVisibility(View.VISIBLE);
                    viewHolder.statusIv.setImageResource(R.drawable.brand);
                }else if("003".equals(productLevel)){
                    viewHolder.statusIv.setVisibility(View.VISIBLE);
                    viewHolder.statusIv.setImageResource(R.drawable.authentication);
                }else{
                    viewHolder.statusIv.setVisibility(View.GONE);
                }
                // A null or unparseable review becomes 0. For example, "4" shows 4.0分 with four
                // stars, and null shows 0.0分 with no stars.
                String score = product.review;
                float scoreFloatValue = 0;
                try{
                    scoreFloatValue = Float.parseFloat(score);
                }catch (Exception e){

                }

                viewHolder.scoreTv.setText(new DecimalFormat("#0.0").format(scoreFloatValue) +"分");
                viewHolder.ratingBar.setRating(scoreFloatValue);

                // Station names are space-separated. For example, "P C D" displays CD and "P C"
                // displays C; the first word is never shown.
                if(!TextUtils.isEmpty(product.startStationName)){
                    String beginCity = "";
                    String[] start = product.startStationName.trim().split(" ");
                    if(start.length >= 2){
                        beginCity += start[1];
                    }
                    if(start.length >= 3){
                        beginCity += start[2];
                    }
                    viewHolder.beginCityTv.setText(beginCity);
                }

                if(!TextUtils.isEmpty(product.endStationName)){
                    String endCity = "";
                    String[] end = product.endStationName.trim().split(" ");
                    if(end.length >= 2){
                        endCity += end[1];
                    }
                    if(end.length >= 3){
                        endCity += end[2];
                    }
                    viewHolder.endCityTv.setText(endCity);
                }

                // An empty trade count or duration is shown as 0.
                viewHolder.tradeNumTv.setText("交易数：" + (TextUtils.isEmpty(product.tradeNum) ? "0":product.tradeNum) + "票");
                viewHolder.transportTimeTv.setText((TextUtils.isEmpty(product.duration) ? "0":product.duration) +"小时");
                viewHolder.priceTv1.setText(product.weightPrice + "元/kg起");
                viewHolder.priceTv2.setText(product.volumePrice + "元/m³起");;

                // Tapping a card converts the recommendation into the address and product objects
                // that ProductDetailActivity.startActivity takes.
                viewHolder.contentLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Address parsing follows the displayed split. "P C D" gives province P,
                        // city C and area D; "P C" gives area ""; a single word sets only area "".
                        UsedAddress startAddress = new UsedAddress();
                        if(!TextUtils.isEmpty(product.startStationName)){
                            String[] start = product.startStationName.trim().split(" ");
                            if(start.length >= 2){
                                startAddress.setProvince(start[0]);
                                startAddress.setCity(start[1]);
                            }
                            if(start.length >= 3){
                                startAddress.setArea(start[2]);
                            }else {
                                startAddress.setArea("");
                            }

                        }
                        startAddress.setOther(product.consignerAddr);

                        UsedAddress endAddress = new UsedAddress();
                        if(!TextUtils.isEmpty(product.endStationName)){
                            String[] end = product.endStationName.trim().split(" ");
                            if(end.length >= 2){
                                endAddress.setProvince(end[0]);
                                endAddress.setCity(end[1]);
                            }
                            if(end.length >= 3){
                                endAddress.setArea(end[2]);
                            }else {
                                endAddress.setArea("");
                            }
                        }
                        endAddress.setOther(product.consigneeAddr);

                        ProductOriginInfo originInfo = new ProductOriginInfo();
                        originInfo.startAddress = startAddress;
                        originInfo.endAddress = endAddress;
                        originInfo.weight = product.totalWeight;
                        originInfo.volume = product.totalVolume;
                        originInfo.needsPickUpPro = product.isPickup;
                        // Delivery is requested only when deliveryFlg is exactly "1"; any other
                        // value or null means false.
                        originInfo.needsDeliveryPro = "1".equals(product.deliveryFlg);

                        ProductList.Product productInfo = new ProductList.Product();
                        productInfo.productUniqueKey = product.productUniqueKey;
                        productInfo.productUniqueKeyStr = product.productUniqueKeyStr;
                        productInfo.productProviderName = product.productProviderName;
                        productInfo.productProviderTel = product.productProviderTel;
                        productInfo.firstReceiverCompName = product.firstReceiverCompName;
                        productInfo.firstReceiverPointId = product.firstReceiverPointId;
                        productInfo.firstReceiverPointName = product.firstReceiverPointName;
                        productInfo.productLevel = product.productLevel;
                        productInfo.productLevelName = product.productLevelName;
                        productInfo.productTags = product.productTags;
                        productInfo.tradeNum = product.tradeNum;
                        productInfo.review = product.review;
                        productInfo.duration = product.duration;
                        productInfo.cutOffTime = product.cutOffTime;
                        productInfo.totalPrice = product.totalPrice;
                        // transAndOpePrice copies totalPrice, and the delivery and pick-up prices
                        // start at 0.00.
                        productInfo.transAndOpePrice = product.totalPrice;
                        productInfo.deliverPrice = "0.00";
                        productInfo.pickUpPrice = "0.00";
                        productInfo.volumePrice = product.volumePrice;
                        productInfo.weightPrice = product.weightPrice;
                        productInfo.transProductIds = product.transProductIds;
                        productInfo.deliveryTime = product.deliveryTime;
                        productInfo.startStationName = product.startStationName;
                        productInfo.endStationName = product.endStationName;
                        productInfo.transProductStyles = product.transProductStyles;
                        productInfo.firstReceiverHubId = product.firstReceiverHubId;
                        productInfo.firstReceiverHubName = product.firstReceiverHubName;
                        productInfo.hubIds = product.hubIds;

                        ProductDetailActivity.startActivity(getActivity(), originInfo, productInfo,
                                true);
                    }
                });
                // Divider visibility is set in both branches so a recycled holder never keeps the
                // previous row's state.
                if(item.hidSplitLine){
                    viewHolder.splitView.setVisibility(View.GONE);
                }else{
                    viewHolder.splitView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes straight from Item.type, matching the 0/1 split in
            // onCreateViewHolder.
            Item item = products.get(position);
            return item.type;
        }
    }

    private class TypeViewHolder extends RecyclerView.ViewHolder{
        TextView tv;

        public TypeViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Looks up the product card's child views once per holder so binding reuses them.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder{
        TextView companyTv;///公司名称
        TextView  scoreTv;///评分
        RatingBar ratingBar;
        TextView beginCityTv;///起始地名称
        TextView endCityTv;///目的地名称
        TextView tradeNumTv;///交易数
        TextView transportTimeTv;///运输时长
        TextView originPriceTv1;///原始价格
        TextView priceTv1;///价格
        TextView originPriceTv2;///原始价格
        TextView priceTv2;///价格
        ImageView statusIv;///推荐、品牌或认证的图标
        View splitView;///分割线
        LinearLayout contentLayout;//内容布局

        public MyViewHolder(View itemView) {
            super(itemView);
            companyTv = (TextView) itemView.findViewById(R.id.company_tv);
            scoreTv = (TextView) itemView.findViewById(R.id.score_tv);
            beginCityTv = (TextView) itemView.findViewById(R.id.begin_city_tv);
            transportTimeTv = (TextView) itemView.findViewById(R.id.transport_time_tv);///运输时间
            tradeNumTv = (TextView) itemView.findViewById(R.id.trade_num_tv);
            endCityTv = (TextView) itemView.findViewById(R.id.end_city_tv);
            originPriceTv1 = (TextView) itemView.findViewById(R.id.origin_price_tv1);
            priceTv1 = (TextView) itemView.findViewById(R.id.price_tv1);
            originPriceTv2 = (TextView) itemView.findViewById(R.id.origin_price_tv2);
            priceTv2 = (TextView) itemView.findViewById(R.id.price_tv2);
            statusIv = (ImageView) itemView.findViewById(R.id.status_iv);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
            splitView = itemView.findViewById(R.id.split_view);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);

        }
    }

    /**
     * Response wrapper for the productRecommend call. getData exposes the body field, which onOk
     * casts to RecommendProducts.Response. It is a public static class, so it can be created
     * without an enclosing fragment instance.
     */
    public static class RecommendProductsResponseExt extends BaseResponse{
        public RecommendProducts.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
