/*
 * Builds a share card in a dialog and lets the user save it as a picture or send it to WeChat as
 * an image. Each constructor calls initView, which sets up the WeChat API, inflates the layout and
 * wires the three action rows and the cancel text. setShareBean fills the card's title,
 * description and message, and loads its image through Picasso. shareSDK renders the card
 * LinearLayout to a bitmap, builds an image message with a 150 by 150 thumbnail, and sends it to a
 * chat session or to the timeline.
 */
package com.talnenix.kxtxmember.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.scan.Constant;
import com.talnenix.kxtxmember.service.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * webview 分享dialog
 */
public class MyStore_WebViewShare_dialog extends Dialog implements View.OnClickListener {

    /**
     * Kept from initView for Picasso, Utils.savePic and the toast in shareSDK.
     */
    private Context context;

    View view;

    /**
     * Created in initView, so shareSDK can call it without a null check once any constructor has
     * run.
     */
    private IWXAPI api = null;
    /**
     * target 0 会话
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * target 1 朋友圈
     */
    private int mTargetPYQ = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * 分享LinearLayout
     */
    private LinearLayout mystore_webviewshare_diag_ll;


    /**
     * Every constructor calls initView after super. The layout, the listeners and the WeChat
     * registration are therefore ready whichever constructor is used.
     */
    public MyStore_WebViewShare_dialog(Context con) {
        super(con);
        initView(con);
    }

    public MyStore_WebViewShare_dialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected MyStore_WebViewShare_dialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }


    /**
     * 赋值view
     * @param shareBean
     */
    public void setShareBean(ShareBean shareBean) {
        if (view != null) {
            // The dialog's findViewById finds this image because view is set as the content view
            // in initView. It is final so the Picasso callback below can reach it.
            final ImageView share_wvitem_qc_iv = (ImageView) findViewById(R.id.share_wvitem_qc_iv);
            ((TextView) view.findViewById(R.id.share_wvitem_title_tv)).setText(shareBean.getTitle());
            ((TextView) view.findViewById(R.id.share_wvitem_desc_tv)).setText(shareBean.getDesc());
            ((TextView) view.findViewById(R.id.share_wvitem_msg_tv)).setText(shareBean.getMsg());
            // TextUtils.isEmpty is true for both null and "", so no load starts and the image
            // keeps its layout background.
            if(!TextUtils.isEmpty(shareBean.getImg())){
                Picasso.with(context).load(shareBean.getImg()).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // The loaded bitmap becomes the view's background. Failed loads and
                        // placeholders leave the view unchanged.
                        share_wvitem_qc_iv.setBackground(new BitmapDrawable(bitmap));
                    }
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                    }
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
            }

        }
    }

    private void initView(final Context con) {

        context = con;

        //注册微信
        if (api == null) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(con, Constant.APP_ID);
            // 将该app注册到微信
            api.registerApp(Constant.APP_ID);
        }

        // Inflated with no parent and then used as the content view, so every later lookup in this
        // class goes through view.
        view = getLayoutInflater().inflate(R.layout.mystore_webview_share_dialog, null);
        setContentView(view);
        view.findViewById(R.id.mystore_share_diag_cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mystore_webviewshare_diag_ll = (LinearLayout) view.findViewById(R.id.mystore_webviewshare_diag_ll);
        //保存图片
        view.findViewById(R.id.share_dia_down_ll).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the returned bitmap is not used, while shareSDK passes true and
                        // shares the bitmap it gets back.
                        Utils.savePic(context, mystore_webviewshare_diag_ll, false);
                        mystore_webviewshare_diag_ll.requestLayout();
                    }
                }
        );
        //分享微信好友
        view.findViewById(R.id.share_dia_wx_ll).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // true chooses mTargetScene, a chat session. The timeline button below
                        // passes false.
                        shareSDK(true);
                        mystore_webviewshare_diag_ll.requestLayout();
                    }
                }
        );
        //分享朋友圈
        view.findViewById(R.id.share_dia_pyq_ll).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareSDK(false);
                        mystore_webviewshare_diag_ll.requestLayout();
                    }
                }
        );

    }


    @Override
    public void onClick(View v) {
    }


    /**
     * 构造一个唯一标志TransactionId
     */
    private String buildTransaction(final String type) {
        // With type "img" and a clock of 1234567890123 ms this returns "img1234567890123". A null
        // type gives just "1234567890123".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * @param shaderType true 微信  false 朋友圈
     */
    private void shareSDK(boolean shaderType) {
        // Checked before any rendering, so a missing WeChat app costs only a toast.
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(context, "未安装微信");
            return;
        }
        //将需要分享的页面布局转换成Bitmap来进行分享
        Bitmap savePic = Utils.savePic(context, mystore_webviewshare_diag_ll,true);
        // The compressed bytes are decoded again into a new bitmap, and that decoded copy is what
        // gets shared and thumbnailed.
        byte[] bytes = Utils.bitmap2Bytes(savePic, 32);
        // 获取图片信息
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);


        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        // 初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 发送缩略图
        final int THUMB_SIZE = 150;
        // Scaled to exactly 150 by 150 whatever the card's aspect ratio. This must come before
        // recycle below, because scaling reads the source pixels.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        bitmap.recycle();
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);

        // transaction is set from buildTransaction("img"), so each request carries a time-based
        // id.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        //分享
        req.scene = shaderType ? mTargetScene : mTargetPYQ;
        api.sendReq(req);
    }

}
