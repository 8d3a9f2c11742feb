/*
 * Shows a read-only preview of the user's own store. In onCreate the header is filled from the
 * shared GetShopStatus.myShop object, then a product-list request for that store is sent. When the
 * request succeeds, the callback sizes the header around the business-scope tags and loads the
 * store logo with Picasso. If the payload is a ProductData, the callback also hands its products
 * to a PreviewRecyclerAdapter, whose footer again reads myShop. All store details come from
 * myShop, which must be populated before this screen opens.
 */
package com.talnenix.kxtxmember.openplatformsecond.managestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ProductData;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ProductItemBean;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ProductListResponse;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ProductReqBean;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IResponse;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/** 预览店铺 界面*/
public class PreviewStoreActivity extends RootActivity implements View.OnClickListener{
    private TextView preview_store_pronum;//产品个数 用于控制显示与隐藏
    private RelativeLayout preview_store_pronum_rl;//底部 包裹产品个数 用户控制显示与隐藏
    private RecyclerView preview_store_recyv;//产品列表 始发地 目的地 条形列表
    private TextView mystore_top_comny_tv;//上部分店铺名称
    private TextView mystore_top_comny_tel_tv;//上部分店铺电话
    private CircleImageView mystore_circleview;//展示店铺图片
    private LinearLayout mystore_top_feature_status;//业务范围标签
    private LinearLayout mystore_top_feature_ll;//业务范围标签
    /**
     * Header container whose height is reduced when the store has no business-scope tags.
     */
    private FrameLayout mystore_framlout;

    /**
     * Launches the preview with a storeId extra and finishes the calling activity, so pressing
     * back in the preview does not return to it.
     */
    public static void start_PreviewStoreActivity(Activity act,String storeId){
        Intent intent = new Intent(act, PreviewStoreActivity.class);
        intent.putExtra("storeId",storeId);
        act.startActivity(intent);
        act.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_store_activity);
        findViewById(R.id.back_iv).setOnClickListener(this);
        preview_store_pronum = (TextView) findViewById(R.id.preview_store_pronum);
        preview_store_pronum_rl = (RelativeLayout) findViewById(R.id.preview_store_pronum_rl);
        mystore_top_comny_tv = (TextView) findViewById(R.id.mystore_top_comny_tv);
        mystore_top_comny_tel_tv = (TextView) findViewById(R.id.mystore_top_comny_tel_tv);
        mystore_circleview = (CircleImageView) findViewById(R.id.mystore_circleview);
        mystore_top_feature_status = (LinearLayout) findViewById(R.id.mystore_top_feature_status);
        mystore_top_feature_ll = (LinearLayout) findViewById(R.id.mystore_top_feature_ll);
        mystore_framlout = (FrameLayout) findViewById(R.id.mystore_framlout);
        // 不显示我的店铺状态
        findViewById(R.id.mystore_top_comny_status).setVisibility(View.GONE);
        //拨打电话
        if(!TextUtils.isEmpty(GetShopStatus.myShop.mobile) && GetShopStatus.myShop.mobile.length() >= 11){
            // At least 11 characters are required because substring(3,7) is taken. The number is
            // grouped 3-4-rest, e.g. 13812345678 shows as 138-1234-5678, and only then is the
            // tap-to-call listener attached. Shorter or empty numbers leave the field untouched
            // and not clickable.
            mystore_top_comny_tel_tv.setText(GetShopStatus.myShop.mobile.substring(0,3)+"-"
            +GetShopStatus.myShop.mobile.substring(3,7) +"-"
            + GetShopStatus.myShop.mobile.substring(7,GetShopStatus.myShop.mobile.length()));
            //拨打电话
            mystore_top_comny_tel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dials the unformatted stored number, not the dashed text shown.
                    Utils.call(PreviewStoreActivity.this,GetShopStatus.myShop.mobile);
                }
            });
        }
       //店铺名称
        mystore_top_comny_tv.setText(GetShopStatus.myShop.name);
        //请求产品列表
        ProductReqBean prb = new ProductReqBean();//设置查询条件
        // Products are looked up by the shop's companyId, and only those with status code 4 are
        // requested.
        prb.setStoreId(GetShopStatus.myShop.companyId);//公司id
        prb.setProductStatus("4");//产品状态
        // The reply is parsed as ProductListResponse. All layout work below runs only in onOk, so
        // the tags, logo and list are not set up when the call fails.
        ApiCaller.call(this, "product/api/getProductList", prb, true, false, new ApiCaller.AHandler(this, ProductListResponse.class,true,null,null) {
            @Override
            protected void onOk(Object data) {
                // Skips all view work if the activity is already closing when the reply arrives.
                if( isFinishing())return ;
                //判断 业务范围是否存在  不存在高度减半
                    if(TextUtils.isEmpty( GetShopStatus.myShop.feature)){// 不显示 并且隐藏高度减半
                        // Shrinks the header frame by half the tag row's current height, e.g. a
                        // 400px frame with an 80px tag row becomes 360px. This relies on the
                        // frame's layout height being a fixed pixel value, and on the tag row
                        // already being laid out, since getHeight reads its measured size.
                        int height = mystore_top_feature_status.getHeight() / 2;//获取当前状态业务标签的高度
                        LinearLayout.LayoutParams llp  = (LinearLayout.LayoutParams) mystore_framlout.getLayoutParams();
                        llp.height = llp.height-height;
                        mystore_framlout.setLayoutParams(llp);

                        mystore_top_feature_status.setVisibility(View.GONE);
                    }else { // 显示业务范围标签
                        // Cleared first so a repeated callback does not stack duplicate tags.
                        mystore_top_feature_ll.removeAllViews();
                        // One tag per comma-separated entry, e.g. "A,B" gives two tags; a blank
                        // entry between two commas still yields an empty tag.
                        String[] feature = GetShopStatus.myShop.feature.split(",");
                        LinearLayout.LayoutParams llps;//业务范围标签
                        for (String str:feature){
                            llps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The 8dp left gap is converted to pixels, while the padding below is
                            // in raw pixels and the text size of 12 is in sp.
                            llps.leftMargin = Utils.dpToPx(PreviewStoreActivity.this,8);
                            TextView tv  = new TextView(PreviewStoreActivity.this);
                            tv.setPadding(3,3,3,3);
                            tv.setText(str);
                            tv.setTextSize(12);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTextColor(getResources().getColor(R.color.color2));
                            tv.setBackgroundColor(getResources().getColor(R.color.color29));
                            mystore_top_feature_ll.addView(tv,llps);
                        }
                    }

                    //设置显示头像
                    Picasso.with(PreviewStoreActivity.this).load( GetShopStatus.myShop.headPortrait).placeholder(R.drawable.store_def_logo).
                            error(R.drawable.store_def_logo).into(mystore_circleview);

                // The product list is built only for a ProductData payload; any other type leaves
                // the list without an adapter.
                if(data instanceof ProductData) {

                    ProductData resp = (ProductData) data;
                    List<ProductItemBean> datas = resp.getData();
                    // The count row shows only for a non-empty list; a null or empty list hides
                    // it.
                    if(datas!= null && datas.size()!= 0){
                        preview_store_pronum_rl.setVisibility(View.VISIBLE);
                        preview_store_pronum.setText("共" + (datas == null ? 0 : datas.size()) + "个产品");
                    }else{
                        preview_store_pronum_rl.setVisibility(View.GONE);
                    }
                    // The RecyclerView is looked up and configured here rather than in onCreate,
                    // so it gets its layout manager, adapter and divider only after a successful
                    // reply.
                    preview_store_recyv = (RecyclerView) findViewById(R.id.preview_store_recyv);
                    preview_store_recyv.setLayoutManager(new LinearLayoutManager(PreviewStoreActivity.this));
                    // May pass a null or empty list, in which case the adapter shows just the
                    // store footer.
                    preview_store_recyv.setAdapter(new PreviewRecyclerAdapter(PreviewStoreActivity.this,datas));
                    //添加分割线
                    DividerItemDecoration divider = new DividerItemDecoration(PreviewStoreActivity.this, DividerItemDecoration.VERTICAL);
                    // Replaces the default divider drawable with custom_divider between the
                    // vertical rows.
                    divider.setDrawable(ContextCompat.getDrawable(PreviewStoreActivity.this, R.drawable.custom_divider));
                    preview_store_recyv.addItemDecoration(divider);
                }

            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }

            @Override
            protected void onResponse(IResponse response) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, and it closes the preview.
        switch (view.getId()){
            case R.id.back_iv://返回
                finish();
                break;
            default:
                break;
        }

    }
}
