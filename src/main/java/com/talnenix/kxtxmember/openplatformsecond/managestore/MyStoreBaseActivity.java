/*
 * Serves as the template for the store home page. onCreate builds the shared layout, inflates the
 * subclass's bottom bar into mystore_bottom_ll, hands it to initDiffView, and then caches the
 * shared views. Each onResume fetches shop info through GetShopStatus, and the success callback
 * fills in the name, phone, status, hours, address, introduction, feature tags and logo.
 * orig_height and height carry state between callbacks so that the top frame shrinks or grows only
 * once when the feature list becomes empty or non-empty.
 */
package com.talnenix.kxtxmember.openplatformsecond.managestore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.service.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 店铺主页
 *
 */
public abstract class MyStoreBaseActivity extends RootActivity implements View.OnClickListener {
    private AccountMgr mgr;
    private TextView mystore_top_comny_tv;//店铺名称
    protected LinearLayout mystore_top_feature_status;//特色状态
    private LinearLayout mystore_top_feature_ll;//特色view
    private FrameLayout mystore_framlout;
    private CircleImageView mystore_circleview;//店铺logo
    private LinearLayout mystore_hint;//店铺提示
    private TextView mystore_comny_tv;//店铺名称
    private TextView mystore_top_comny_tel_tv;//店铺电话
    private TextView mystore_top_comny_status;//营业状态
    private TextView mystore_businesstime_tv;//营业时间
    private TextView mystore_comnyadd_tv;//店铺地址
    private TextView mystore_comnyintroduce_tv;//店铺简介
    /**
     * Holds the height of mystore_framlout as first seen by the success callback, with 0 meaning
     * not yet recorded. Later callbacks compare against it to tell whether the frame is currently
     * shrunk.
     */
    private int orig_height;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mgr =new AccountMgr(this);
        // The content view must be set before back_iv and mystore_bottom_ll can be found, and the
        // bottom bar must be attached before initDiffView runs.
        setContentView(R.layout.mystore_base_activity);
        findViewById(R.id.back_iv).setOnClickListener(this);
        LinearLayout mystore_bottom_ll =(LinearLayout)findViewById(R.id.mystore_bottom_ll);
        // Passing true attaches the inflated layout to mystore_bottom_ll, and the returned view is
        // that container, which initDiffView searches for the bar's buttons.
        View view =inflater.inflate(getBottomLayout(),mystore_bottom_ll,true);
        initDiffView(view);
        mystore_top_comny_tv=(TextView)findViewById(R.id.mystore_top_comny_tv);
        mystore_top_feature_ll=(LinearLayout)findViewById(R.id.mystore_top_feature_ll);

        mystore_circleview =(CircleImageView)findViewById(R.id.mystore_circleview);
        mystore_hint =(LinearLayout)findViewById(R.id.mystore_hint);
        mystore_comny_tv =(TextView)findViewById(R.id.mystore_comny_tv);
        mystore_top_comny_tel_tv =(TextView)findViewById(R.id.mystore_top_comny_tel_tv);
        mystore_top_comny_status =(TextView)findViewById(R.id.mystore_top_comny_status);
        mystore_businesstime_tv =(TextView)findViewById(R.id.mystore_businesstime_tv);
        mystore_comnyadd_tv =(TextView)findViewById(R.id.mystore_comnyadd_tv);
        mystore_comnyintroduce_tv =(TextView)findViewById(R.id.mystore_comnyintroduce_tv);
        mystore_top_feature_status =(LinearLayout)findViewById(R.id.mystore_top_feature_status);
        mystore_framlout=(FrameLayout)findViewById(R.id.mystore_framlout);
    }


    /**
     * 由子类实现：初始化底部视图及返回底部布局
     */
    protected abstract void initDiffView(View view);
    protected abstract int getBottomLayout();

    @Override
    public void onClick(View view) {
        // Handles only back_iv; BusinessingActivity calls this first from its own onClick so the
        // back button keeps working.
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads the shop info.
        GetShopStatus.getShopInfo(this, mgr, true, new GetShopStatus.Callback() {
            @Override
            public void onSuccess(final GetShopStatus.ShopInfo info) {
                mystore_top_comny_tv.setText(info.name);
                mystore_comny_tv.setText(info.name);
                // Only numbers of at least 11 characters are reformatted and made tappable, so
                // 13812345678 becomes 138-1234-5678 and a tap calls Utils.call with the raw
                // number. Shorter or empty numbers leave the previous text and listener in place.
                if (!TextUtils.isEmpty(info.mobile)&&info.mobile.length()>=11){
                    mystore_top_comny_tel_tv.setText(info.mobile.substring(0,3)+"-"+info.mobile.substring(3,7)+"-"+info.mobile.substring(7,info.mobile.length()));
                    mystore_top_comny_tel_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.call(MyStoreBaseActivity.this,info.mobile);
                        }
                    });
                }
                // "0".equals also copes with a null feeType, which falls to the 已营业 branch, and
                // that branch leaves mystore_hint's visibility unchanged.
                if ("0".equals(info.feeType)){
                    mystore_hint.setVisibility(View.GONE);
                    mystore_top_comny_status.setText("未营业");
                    mystore_top_comny_status.setTextColor(getResources().getColor(R.color.color1));
                    mystore_top_comny_status.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_small9));
                }else {
                    mystore_top_comny_status.setText("已营业");
                    mystore_top_comny_status.setTextColor(getResources().getColor(R.color.color1));
                    mystore_top_comny_status.setBackground(getResources().getDrawable(R.drawable.bg_grey_radius_small11));
                }
                mystore_businesstime_tv.setText(info.startTime+"-"+info.endTime);
                mystore_comnyadd_tv.setText(info.areaName+info.address);
                mystore_comnyintroduce_tv.setText(info.introduce);
                // The height is captured on the first callback only. If the frame has not been
                // laid out yet, its height is 0 and the capture repeats on the next callback.
                if (orig_height==0){
                    orig_height=mystore_framlout.getHeight();
                }
                if (TextUtils.isEmpty(info.feature)){
                    // The frame shrinks only while it is still at its original height, so repeated
                    // resumes with no features do not shrink it again. For example, an original
                    // height of 400 px and a feature row 80 px high give a frame of 360 px.
                    if (mystore_framlout.getHeight()==orig_height){
                        height=mystore_top_feature_status.getHeight()/2;
                        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mystore_framlout.getLayoutParams();
                        llp.height=llp.height-height;
                        mystore_framlout.setLayoutParams(llp);
                        mystore_top_feature_status.setVisibility(View.GONE);
                    }
                }else {
                    // A frame smaller than orig_height means an earlier callback shrank it, so
                    // half the feature row's current height is added back before the row is shown.
                    if (mystore_framlout.getHeight()<orig_height){
                        height=mystore_top_feature_status.getHeight()/2;
                        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mystore_framlout.getLayoutParams();
                        llp.height=llp.height+height;
                        mystore_framlout.setLayoutParams(llp);
                    }
                    mystore_top_feature_status.setVisibility(View.VISIBLE);
                    // Old tags are cleared first so each resume rebuilds the list instead of
                    // appending to it. "a,b" yields two tags, and split drops trailing empty
                    // entries.
                    mystore_top_feature_ll.removeAllViews();
                    for (String str : info.feature.split(",")) {
                        //设置距离左边的边距
                        LinearLayout.LayoutParams llps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        llps.leftMargin = Utils.dpToPx(MyStoreBaseActivity.this, 8);
                        TextView tv = new TextView(MyStoreBaseActivity.this);
                        tv.setPadding(3, 3, 3, 3);
                        tv.setText(str);
                        tv.setTextSize(12);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextColor(getResources().getColor(R.color.color2));
                        tv.setBackgroundColor(getResources().getColor(R.color.color29));
                        mystore_top_feature_ll.addView(tv, llps);
                    }
                }
                // The logo URL is read from the shared GetShopStatus.myShop rather than from info,
                // and the default logo shows while loading and on failure.
                Picasso.with(MyStoreBaseActivity.this).load(GetShopStatus.myShop.headPortrait).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(mystore_circleview);
            }
        });
    }

    /**
     * Scratch value for the half-height delta used by the resize steps in the callback.
     */
    private int height;


}
