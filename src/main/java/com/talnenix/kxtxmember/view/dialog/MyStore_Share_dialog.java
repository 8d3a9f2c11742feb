/*
 * Builds a share dialog that holds six poster pages in a swipeable pager. Each page is filled with
 * the shop name, head image and code image from the static GetShopStatus.myShop, which must be set
 * before the dialog is constructed. Every constructor runs initView, which registers a WeChat API
 * instance, inflates the content, wires the buttons and gives the pager an adapter over the
 * prebuilt views list. The save button passes the page currently shown to Utils.savePic and then
 * closes the dialog. The two WeChat buttons go through shareSDK, which renders that same page to
 * an image and sends it either to a chat or to the timeline.
 */
package com.talnenix.kxtxmember.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.scan.Constant;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.view.ViewPagerTransform;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyStore_Share_dialog extends Dialog {

    /**
     * Kept for the toast, the image saving and the Picasso calls that run after construction.
     */
    private Context context;
    private ViewPagerTransform viewPager;
    /**
     * Prebuilt pages in display order. The adapter and the save and share paths all index this
     * list by the pager's current item, so the order of the list is the order of the pages.
     */
    private ArrayList<View> views = new ArrayList<View>();
    private View share_item_one;
    /**
     * Starts as null and is created in initView, which each constructor calls once, so every
     * instance builds and registers its own API object.
     */
    private IWXAPI api = null;
    /**
     * WeChat scenes: a chat session for the friend button and the timeline for the moments button;
     * shareSDK picks between them.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    private int mTargetPYQ = SendMessageToWX.Req.WXSceneTimeline;
    /**
     * Edge length in pixels of the square thumbnail sent with the image. The page image is
     * stretched to 150 by 150 without keeping its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    public MyStore_Share_dialog(Context context) {
        super(context);
        initView(context);
    }

    public MyStore_Share_dialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected MyStore_Share_dialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Transaction tag for a WeChat request: "img" gives "img" followed by the current millisecond
     * count, and a null type gives the count alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void initView(Context context) {
        this.context = context;
        // Registers the app id with WeChat before any request can be sent; shareSDK relies on api
        // being non-null.
        if (null == api) {
            api = WXAPIFactory.createWXAPI(context, Constant.APP_ID);
            api.registerApp(Constant.APP_ID);
        }

        // Set as the dialog content here, which must happen before the dialog's findViewById can
        // find the pager further down.
        View view = getLayoutInflater().inflate(R.layout.mystore_share_dialog, null);
        setContentView(view);
        //取消分享按钮
        view.findViewById(R.id.mystore_share_diag_cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStore_Share_dialog.this.dismiss();
            }
        });
        //下载图片
        view.findViewById(R.id.share_dia_down_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current item can be used as an index into views because the adapter serves
                // views by position.
                Log.i("TAG","viewPager.getCurrentItem()==="+viewPager.getCurrentItem());
                Utils.savePic(context,views.get(viewPager.getCurrentItem()),false);
               MyStore_Share_dialog.this.dismiss();
            }
        });
        //分享到微信聊天界面
        view.findViewById(R.id.share_dia_wx_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSDK(true);
                view.requestLayout();
            }
        });
        //分享到微信朋友圈
        view.findViewById(R.id.share_dia_pyq_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSDK(false);
                view.requestLayout();
            }
        });

        //进行初始化组件,并添加到Pager中
        View share_item_defult = LayoutInflater.from(context).inflate(R.layout.share_item_defult,null);
        CircleImageView share_item_def_circleview = (CircleImageView) share_item_defult.findViewById(R.id.share_item_def_circleview);
        CircleImageView share_item_def_qc_iv = (CircleImageView) share_item_defult.findViewById(R.id.share_item_def_qc_iv);
        TextView share_item_def_shopname_tv = (TextView) share_item_defult.findViewById(R.id.share_item_def_shopname_tv);
        //设置店铺名称
        share_item_def_shopname_tv.setText(GetShopStatus.myShop.name);
        if(!TextUtils.isEmpty(GetShopStatus.myShop.headPortrait)){
            Picasso.with(context).load(GetShopStatus.myShop.headPortrait).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(share_item_def_circleview);
        }
        if(!TextUtils.isEmpty(GetShopStatus.myShop.smallProceduresCode)){
            Picasso.with(context).load(GetShopStatus.myShop.smallProceduresCode).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(share_item_def_qc_iv);
        }
        views.add(share_item_defult);

        //进行初始化组件,并添加到Pager中
        share_item_one = LayoutInflater.from(context).inflate(R.layout.share_item_one,null);
        CircleImageView share_item_circleview = (CircleImageView) share_item_one.findViewById(R.id.share_item_circleview);
        CircleImageView share_item_qc_iv = (CircleImageView) share_item_one.findViewById(R.id.share_item_qc_iv);
        TextView share_item_shopname_tv = (TextView) share_item_one.findViewById(R.id.share_item_shopname_tv);
        //设置店铺名称
        share_item_shopname_tv.setText(GetShopStatus.myShop.name);
        if(!TextUtils.isEmpty(GetShopStatus.myShop.headPortrait)){
            Picasso.with(context).load(GetShopStatus.myShop.headPortrait).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(share_item_circleview);
        }
        if(!TextUtils.isEmpty(GetShopStatus.myShop.smallProceduresCode)){
            Picasso.with(context).load(GetShopStatus.myShop.smallProceduresCode).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(share_item_qc_iv);
        }
        views.add(share_item_one);

        //进行初始化组件,并添加到Pager中
        View share_item_two = LayoutInflater.from(context).inflate(R.layout.share_item_two,null);
        CircleImageView share_item_two_circleview = (CircleImageView) share_item_two.findViewById(R.id.share_item_two_circleview);
        CircleImageView share_item_qc_two_iv = (CircleImageView) share_item_two.findViewById(R.id.share_item_qc_two_iv);
        TextView share_item_two_shopname_tv = (TextView) share_item_two.findViewById(R.id.share_item_two_shopname_tv);
        //设置店铺名称
        share_item_two_shopname_tv.setText(GetShopStatus.myShop.name);
        if(!TextUtils.isEmpty(GetShopStatus.myShop.headPortrait)){
            Picasso.with(context).load(GetShopStatus.myShop.headPortrait).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(share_item_two_circleview);
        }
        if(!TextUtils.isEmpty(GetShopStatus.myShop.smallProceduresCode)){
            Picasso.with(context).load(GetShopStatus.myShop.smallProceduresCode).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(share_item_qc_two_iv);
        }
        views.add(share_item_two);

        //进行初始化组件,并添加到Pager中
        View share_item_three = LayoutInflater.from(context).inflate(R.layout.share_item_three,null);
        CircleImageView share_item_three_circleview = (CircleImageView) share_item_three.findViewById(R.id.share_item_three_circleview);
        CircleImageView share_item_qc_three_iv = (CircleImageView) share_item_three.findViewById(R.id.share_item_qc_three_iv);
        TextView share_item_three_shopname_tv = (TextView) share_item_three.findViewById(R.id.share_item_three_shopname_tv);
        //设置店铺名称
        share_item_three_shopname_tv.setText(GetShopStatus.myShop.name);
        if(!TextUtils.isEmpty(GetShopStatus.myShop.headPortrait)){
            Picasso.with(context).load(GetShopStatus.myShop.headPortrait).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(share_item_three_circleview);
        }
        if(!TextUtils.isEmpty(GetShopStatus.myShop.smallProceduresCode)){
            Picasso.with(context).load(GetShopStatus.myShop.smallProceduresCode).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(share_item_qc_three_iv);
        }
        views.add(share_item_three);

        //进行初始化组件,并添加到Pager中
        View share_item_four = LayoutInflater.from(context).inflate(R.layout.share_item_four,null);
        CircleImageView share_item_four_circleview = (CircleImageView) share_item_four.findViewById(R.id.share_item_four_circleview);
        CircleImageView share_item_qc_four_iv = (CircleImageView) share_item_four.findViewById(R.id.share_item_qc_four_iv);
        TextView share_item_four_shopname_tv = (TextView) share_item_four.findViewById(R.id.share_item_four_shopname_tv);
        //设置店铺名称
        share_item_four_shopname_tv.setText(GetShopStatus.myShop.name);
        if(!TextUtils.isEmpty(GetShopStatus.myShop.headPortrait)){
            Picasso.with(context).load(GetShopStatus.myShop.headPortrait).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(share_item_four_circleview);
        }
        if(!TextUtils.isEmpty(GetShopStatus.myShop.smallProceduresCode)){
            Picasso.with(context).load(GetShopStatus.myShop.smallProceduresCode).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(share_item_qc_four_iv);
        }
        views.add(share_item_four);

        //进行初始化组件,并添加到Pager中
        View share_item_five = LayoutInflater.from(context).inflate(R.layout.share_item_five,null);
        CircleImageView share_item_five_circleview = (CircleImageView) share_item_five.findViewById(R.id.share_item_five_circleview);
        CircleImageView share_item_qc_five_iv = (CircleImageView) share_item_five.findViewById(R.id.share_item_qc_five_iv);
        TextView share_item_five_shopname_tv = (TextView) share_item_five.findViewById(R.id.share_item_five_shopname_tv);
        //设置店铺名称
        share_item_five_shopname_tv.setText(GetShopStatus.myShop.name);
        if(!TextUtils.isEmpty(GetShopStatus.myShop.headPortrait)){
            Picasso.with(context).load(GetShopStatus.myShop.headPortrait).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(share_item_five_circleview);
        }
        if(!TextUtils.isEmpty(GetShopStatus.myShop.smallProceduresCode)){
            Picasso.with(context).load(GetShopStatus.myShop.smallProceduresCode).placeholder(R.drawable.store_def_logo).error(R.drawable.store_def_logo).into(share_item_qc_five_iv);
        }
        views.add(share_item_five);

        // setPageMargin takes pixels, so the 80-pixel gap between pages does not scale with screen
        // density.
        viewPager = (ViewPagerTransform) findViewById(R.id.viewpager);
        viewPager.setPageMargin(80);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view==object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position),0);
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
    /*分享到微信*/
    private void  shareSDK(boolean isWechat){
        // When WeChat is not installed, a toast is shown and nothing is rendered or sent.
        if(!api.isWXAppInstalled()){
            ToastUtil.show(context, "未安装微信");
            return;
        }else{
            // Renders the current page through Utils.savePic with true, converts the result with
            // Utils.bitmap2Bytes, and decodes those bytes back into the bitmap that is shared.
            byte[] transaction = Utils.bitmap2Bytes(Utils.savePic(context,views.get(viewPager.getCurrentItem()),true), 32);
            Bitmap bmp = BitmapFactory.decodeByteArray(transaction, 0, transaction.length);
            WXImageObject imgObj = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // The thumbnail must be scaled from bmp before bmp.recycle(), because a recycled
            // bitmap cannot be read afterwards.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            bmp.recycle();
            msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // true sends to a chat session and false sends to the timeline.
            req.scene = isWechat?mTargetScene:mTargetPYQ;
            // Unlike the save path, sharing does not dismiss the dialog here.
            api.sendReq(req);
        }
    }
}
