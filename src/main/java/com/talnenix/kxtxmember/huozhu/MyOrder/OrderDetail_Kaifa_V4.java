/*
 * Shows the details of a single order and the actions allowed on it. The order passed in the
 * launching intent supplies the keys for a request, and the server's answer is stored in
 * orderDeatil and drawn by fillData, which shows or hides each row. The server also sends a list
 * of buttons; each one is inflated into ll_gongneng and, by its key, gets one of the listener
 * classes below, which read the stored order to pay, track, sign, cancel, rate, reorder or pick
 * up. While an order is unpaid, a Handler ticks a countdown once per second. Screens started for a
 * result, the pickup-code check and a successful sign all call getData again, so the page is
 * rebuilt from fresh server data.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.CommentDetail;
import com.talnenix.kxtxmember.huozhu.OrderComment;
import com.talnenix.kxtxmember.huozhu.OrderDetail;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.ReMakerActivity;
import com.talnenix.kxtxmember.ui.Comment_V4;
import com.talnenix.kxtxmember.ui.openplatform.PayCostActivity;
import com.talnenix.kxtxmember.ui.openplatform.PlaceOrderActivity;
import com.talnenix.kxtxmember.ui.openplatform.ProductListActivity;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductList;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductOriginInfo;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.appModel.Buttons;
import com.talnenix.order.appModel.MyOrderModel;
import com.talnenix.order.appModel.OrderDetailModel;
import com.talnenix.order.appModel.SecurityCode;
import com.talnenix.order.order.model.appModel.ConfirmSignOrder;
import com.talnenix.order.order.model.appModel.OneMoreOrder;
import com.talnenix.order.order.model.appModel.OrderDetialInfo;
import com.talnenix.order.vo.UsedAddress;
import com.talnenix.sysoper.evaluation.appModel.RateHistoryByRated;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationRecordsResponse;
import com.talnenix.sysoper.evaluation.businessModel.RateHistoryByRateData;
import com.talnenix.tms.vo.LogisticstrackingBean;
import com.talnenix.wallet.appModel.ThirdPay;
import com.talnenix.wallet.businessModel.PayOrderVo;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderDetail_Kaifa_V4 extends RootActivity implements View.OnClickListener {


    /**
     * Intent extra key used to pass a MyOrderModel.MyOrderVo to the cancel, void, abnormal-report
     * and abnormal-detail screens.
     */
    public static final String ORDERDETAIL = "OrderDetail";
    private static final String TAG = OrderDetail_Kaifa_V4.class.getSimpleName();
    private static final int COMMENT_SUBMIT = 1;//提交
    private static final int COMMENT_UPDATE = 2;//修改
    private static final int COMMENT_DETAIL = 3;//详情
    /**
     * Request code for the supplement-payment, rating and rate-status screens; onActivityResult
     * reloads the order when one of them returns RESULT_OK.
     */
    public static final int REQUESTCODE =1010;
    /**
     * Intent extra key under which ChangeHistoryClick passes the order's modify record to
     * ChangeHistoryV4.
     */
    public static final String MODIFYRECORD = "modifyRecord";
    private ImageView back_iv;
    private TextView tv_title;
    private Drawable btnYellow, btnBlack, shangla_v4, xiala_v4;
    /**
     * Order summary read from the launching intent's "orderdetail" extra. getData takes its order
     * number, id and type from it, and onCreate and fillData branch on its type code. It is never
     * reassigned, so later reloads keep using these keys.
     */
    private MyOrderModel.MyOrderVo vo;
    private ArrayList<EvaluationRecordsResponse> comment_list;

    private TextView tv_waitpay, tv_shengyutime, tv_pay_num, tv_orderno, tv_addr, tv_waybno, tv_ordertime, tv_fahuo,
            tv_fahuo_value, tv_addr_to, tv_shouhuo_value, tv_tel_shouhuo, tv_tel_fahuo, tv_huowu,
            tv_huowu_volume, tv_yaoqiu, tv_yaoqiu_value, tv_requesttime, tv_tihuo_type,
            tv_peisong_type, tv_feiyong, tv_feiyong_value, tv_changtuyunfei, tv_changtuyunfei_value, tv_shangmenjiehuofei, tv_shangmenjiehuofei_value,
            tv_peisongfei, tv_peisongfei_value, tv_fuwuxinxifei, tv_huidanfuwufei, tv_huidanfuwufei_value,
            tv_baojiafei, tv_baojiafei_value, tv_fuwuxinxifei_value, tv_pay, tv_otherfei_value, tv_cancel;
    private RelativeLayout rl_orderno, rl_yaoqiu, rl_feiyong, rl_tihuo, rl_changtuyunfei, rl_baojiafei, rl_peisong, rl_shangmenjiehuofei,
            rl_huidanfuwufei, rl_fuwuxinxifei, rl_peisongfei, rl_otherfei, rl_all, rl_needpay, rl_cancelcase;
    private RelativeLayout rl_settlementmode, rl_msgnotice, rl_receiptservice, rl_colletionpayment, rl_colletionpaymentfei;

    /**
     * Values taken from the last rating record returned by checkRateStatusAndStartActivity. They
     * are fields, so they keep their old values across calls when a later response has no records.
     */
    private String rateTime, resultMsg, flowId;
    private int resultLevel;
    /**
     * Latest server answer for this order, set in getData's onOk. The payment, reorder, phone and
     * countdown code all read it, so each of them needs a successful load first.
     */
    private OrderDetialInfo.Reponse orderDeatil;
    private LinearLayout ll_feiyong_detail, ll_ordertime, ll_waybno, ll_gongneng, ll_payinfo;
    private Matrix m;

    /**
     * Scratch array that Matrix.getValues fills with the nine entries of a 3x3 matrix, in row
     * order; getScale and getDragee share it.
     */
    float[] matrixValue = new float[9];

    private ImageView iv_ordertype, iv_feiyong, iv_chengyunshang_tel;
    private TextView tv_needpay_value, tv_needpay, tv_chenyunshang_value;
    private TextView tv_cancelcase, tv_settlementmode, tv_msgnotice_value, tv_receiptservice_value,
            tv_colletionpayment_value, tv_colletionpaymentfei_value;

    /**
     * Bitmap of the fee arrow taken from the layout in initView; its intrinsic size gives the
     * pivot for rotateImageViewDragee.
     */
    private BitmapDrawable feiyong_bitmap;

    private AccountMgr mgr;

    /**
     * Chosen by checkRateStatusAndStartActivity as one of COMMENT_SUBMIT, COMMENT_UPDATE or
     * COMMENT_DETAIL, and then used to pick the screen that opens.
     */
    private int COMMENT_STATUS = 1;//默认为可评价

    /**
     * Seconds between now and the task time of the last rating record; it is compared with the
     * five-day limit in checkRateStatusAndStartActivity.
     */
    private float space;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetail_lingdan_kaifa_v4);
        // The cast and the later vo.getOrderType() calls need this extra to be present and to be a
        // MyOrderVo.
        vo = (MyOrderModel.MyOrderVo) getIntent().getSerializableExtra("orderdetail");
        btnYellow = getMyDrawable(R.drawable.allorder_btn_yellow_shape);
        btnBlack = getMyDrawable(R.drawable.allorder_btn_black_shape);
        shangla_v4 = getMyDrawable(R.drawable.shangla_v4);
        xiala_v4 = getMyDrawable(R.drawable.xiala_v4);
        // Gives the stored user id and org id that every request on this screen sends.
        mgr = new AccountMgr(this);
        density = getResources().getDisplayMetrics().density;
        initView();
        initLinster();

        // Type "3" orders start with the fee detail, fee, delivery and pickup rows hidden.
        // fillData can show the delivery and pickup rows again for type "3" when the server's
        // delivery or pickup mode matches.
        if ("3".equals(vo.getOrderType())) {
            ll_feiyong_detail.setVisibility(View.GONE);
            rl_feiyong.setVisibility(View.GONE);
            rl_peisong.setVisibility(View.GONE);
            rl_tihuo.setVisibility(View.GONE);
        } else if ("1".equals(vo.getOrderType())) {

        }
        // Runs after initView, because fillData writes to the views that initView looks up.
        getData();
    }

    /**
     * 剩余支付时间（下单后24小时内），格式 HH:mm:ss
     */
    private String getRestPayTime() {
        // Reads the field set by getData, so this must not run before the first successful load;
        // the runnable is only posted from fillData, after that load.
        String orderTime = orderDeatil.getSubmitTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = "00:00:00";
        try {
            // A null submit time would not reach this point, because fillData only starts the
            // countdown when getSubmitTime() is not null.
            Date orderDate = dateFormat.parse(orderTime);
            long endTime = orderDate.getTime() / 1000 + 24 * 60 * 60;
            long currentTime = System.currentTimeMillis() / 1000;
            long restTime = endTime - currentTime;
            if (restTime <= 0) {
                s = "00:00:00";
            } else {
                long hour = restTime / 3600;
                long min = restTime % 3600 / 60;
                long sec = restTime % 3600 % 60;
                String time = "";
                if (hour < 10) {
                    time = time + "0" + hour;
                } else {
                    time = time + hour;
                }
                time = time + ":";
                if (min < 10) {
                    time = time + "0" + min;
                } else {
                    time = time + min;
                }
                time = time + ":";
                s = sec < 10 ? time + "0" + sec : time + sec;
            }
        } catch (ParseException e) {
        }
        return s;
    }

    @Nullable
    private Drawable getMyDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Asks the order-detail endpoint for this order and hands the answer to fillData. It is called
     * from onCreate, onNewIntent, the expired countdown, the pickup-code handler, a successful
     * sign and onActivityResult. Any error, exception or HTTP failure shows nothing more and
     * leaves the screen through onBackPressed.
     */
    private void getData() {
        OrderDetailModel.Request req = new OrderDetailModel.Request();
        req.setOrderNo(vo.getOrderNo());
        req.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));
        req.setClickType("1");
        // The id and orderId fields both carry vo's order id.
        req.setId(vo.getOrderId());
        req.setOrderId(vo.getOrderId());
        req.setOrderType(vo.getOrderType());
        req.setOrgId(mgr.getVal(UniqueKey.ORG_ID));
        // ResponseExt tells the handler that the body is an OrderDetialInfo.Reponse; onOk casts it
        // back to that type.
        ApiCaller.call(this, "order/api/order/getOrderDetialInfo", req, true, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                orderDeatil = (OrderDetialInfo.Reponse) data;
                fillData(orderDeatil);
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                OrderDetail_Kaifa_V4.this.showNormalToast(header.msg);
                OrderDetail_Kaifa_V4.this.onBackPressed();
            }

            @Override
            protected void onException(Exception e, String str) {
                super.onException(e, str);
                OrderDetail_Kaifa_V4.this.onBackPressed();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                OrderDetail_Kaifa_V4.this.onBackPressed();
            }
        });
    }

    /**
     * Set once the countdown reaches zero and triggers a reload, so that fillData does not post a
     * second countdown on that reload.
     */
    private boolean isRefresh ;

    /**
     * Draws one server answer into the views. Rows are hidden when their value is empty or zero,
     * order type "7" gets its own rows, the unpaid countdown starts if needed, and the action
     * buttons are rebuilt. It runs on every reload, so each branch sets visibility both ways
     * rather than only hiding.
     */
    private void fillData(OrderDetialInfo.Reponse po) {
        sl_view.setVisibility(View.VISIBLE);
        tv_waitpay.setText(po.getStatus());
        tv_orderno.setText(po.getOrderNo());
        setIconType(po.getOrderType());
        // This second write to tv_orderno replaces the order number set two lines above, so the
        // dingdanhao value is what stays on screen.
        tv_orderno.setText(po.getDingdanhao());
        // The waybill row appears only when a waybill number exists and the order status is not
        // "0", "1" or "2".
        if (TextUtils.isEmpty(po.getYundanhao()) || "0".equals(po.getOrderStatu())  || "1".equals(po.getOrderStatu()) || "2".equals(po.getOrderStatu())) {
            ll_waybno.setVisibility(View.GONE);
        } else {
            ll_waybno.setVisibility(View.VISIBLE);
            tv_waybno.setText(po.getYundanhao());
        }

        // Type "7" orders show cancel reason, settlement mode, SMS notice, receipt service and
        // collection payment. For every other type these rows are hidden in the else branch below.
        if ("7".equals(vo.getOrderType())){//零担订单

            if ("已取消".equals(po.getStatus())&&!TextUtils.isEmpty(po.getCancelCase())){
                rl_cancelcase.setVisibility(View.VISIBLE);
                tv_cancelcase.setText(po.getCancelCase());
            }else{
                rl_cancelcase.setVisibility(View.GONE);
            }

            rl_settlementmode.setVisibility(View.VISIBLE);
            tv_settlementmode.setText(po.getSettleType());

            // The SMS row is only visible when isSmsNotify is true, so within it the text is set
            // to "有".
            if (po.isSmsNotify){
                rl_msgnotice.setVisibility(View.VISIBLE);
                tv_msgnotice_value.setText(po.isSmsNotify?"有":"无");
            }else{
                rl_msgnotice.setVisibility(View.GONE);
            }

            rl_receiptservice.setVisibility(View.VISIBLE);
            // The receipt-service row gets a 10dp top margin when the SMS row above it is gone,
            // and 0 when the SMS row shows. The margin is only reset when it is not already 0, so
            // an unchanged layout is not set again.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_receiptservice.getLayoutParams();
            if (rl_msgnotice.getVisibility()==View.GONE){
                layoutParams.setMargins(0, Utils.dip2px(this,10f),0,0);
                rl_receiptservice.setLayoutParams(layoutParams);
            }else{
                 if (layoutParams.topMargin!=0){
                     layoutParams.setMargins(0,0,0,0);
                     rl_receiptservice.setLayoutParams(layoutParams);
                 }
            }
            tv_receiptservice_value.setText(po.getBackSignbillType());

            // Emptiness is tested on getDaishouhuokuan, but the "0.00" test uses the separate
            // getDaishouhuokuanstr value. The fee rows below follow the same pattern.
            if (TextUtils.isEmpty(po.getDaishouhuokuan()) || "0.00".equals(po.getDaishouhuokuanstr())) {
                rl_colletionpayment.setVisibility(View.GONE);
            } else {
                rl_colletionpayment.setVisibility(View.VISIBLE);
                tv_colletionpayment_value.setText(po.getDaishouhuokuan());
            }

            // State "0" labels the amount as payable (应付款); any other state labels it as paid
            // (实付款).
            if ("0".equals(po.getState())){
                tv_needpay.setText("应付款");
            }else{
                tv_needpay.setText("实付款");
            }

        }else{//非零担订单
            rl_cancelcase.setVisibility(View.GONE);
            rl_settlementmode.setVisibility(View.GONE);
            rl_msgnotice.setVisibility(View.GONE);
            rl_receiptservice.setVisibility(View.GONE);
            rl_colletionpayment.setVisibility(View.GONE);
        }

        tv_ordertime.setText(po.getXiaDanshijian());
        tv_fahuo_value.setText(po.getFahuoren());
        tv_tel_fahuo.setText(po.getFahuorendianhua());
        tv_addr.setText(po.getFahuorendizhi());
        tv_shouhuo_value.setText(po.getShouhuoren());
        tv_tel_shouhuo.setText(po.getShouhuorendianhua());
        tv_addr_to.setText(po.getShouhuorendizhi());
        tv_huowu_volume.setText(po.getHuowuxinxi());

        if (TextUtils.isEmpty(po.getTihuoyaoqiu())) {
            rl_yaoqiu.setVisibility(View.GONE);
        } else {
            rl_yaoqiu.setVisibility(View.VISIBLE);
            tv_yaoqiu_value.setText(po.getTihuoyaoqiu());
        }
        tv_feiyong_value.setText(po.getFeiyongheji());

        // The delivery row shows for every type "7" order. For type "3" it shows only when the
        // delivery mode is "送货上门"; other types keep it hidden.
        if ("7".equals(vo.getOrderType()) || ("3".equals(vo.getOrderType()) && "送货上门".equals(po.getPeisongfashi()))) {
            rl_peisong.setVisibility(View.VISIBLE);
            tv_peisong_type.setText(po.getPeisongfashi());
        } else {
            rl_peisong.setVisibility(View.GONE);
        }
        // The expected pickup mode depends on the type, but the test below only compares it for
        // type "3", where it is "上门取货". Type "7" passes on its own, so its value "门店来取" is never
        // compared.
        String tiHuoFashi;
        if ("7".equals(vo.getOrderType())) {
            tiHuoFashi = "门店来取";
        } else {
            tiHuoFashi = "上门取货";
        }
        if ("7".equals(vo.getOrderType()) || ("3".equals(vo.getOrderType()) && tiHuoFashi.equals(po.getTihuofashi()))) {
            rl_tihuo.setVisibility(View.VISIBLE);
            tv_tihuo_type.setText(po.getTihuofashi());
        } else {
            rl_tihuo.setVisibility(View.GONE);
        }

        // Each fee row hides when its amount is empty or "0.00" and is shown again otherwise, so a
        // reload reflects the new amounts.
        if (TextUtils.isEmpty(po.getBaojiafei()) || "0.00".equals(po.getBaojiafeistr())) {
            rl_baojiafei.setVisibility(View.GONE);
        } else {
            rl_baojiafei.setVisibility(View.VISIBLE);
            tv_baojiafei_value.setText(po.getBaojiafei());
        }

        if (TextUtils.isEmpty(po.getOtherfei()) || "0.00".equals(po.getOtherfeistr())) {
            rl_otherfei.setVisibility(View.GONE);
        } else {
            rl_otherfei.setVisibility(View.VISIBLE);
            tv_otherfei_value.setText(po.getOtherfei());
        }

        if (TextUtils.isEmpty(po.getHuidanfuwufei()) || "0.00".equals(po.getHuidanfuwufeistr())) {
            rl_huidanfuwufei.setVisibility(View.GONE);
        } else {
            rl_huidanfuwufei.setVisibility(View.VISIBLE);
            tv_huidanfuwufei_value.setText(po.getHuidanfuwufei());
        }

        if (TextUtils.isEmpty(po.getFuwuxinxifei()) || "0.00".equals(po.getFuwuxinxifeistr())) {
            rl_fuwuxinxifei.setVisibility(View.GONE);
        } else {
            rl_fuwuxinxifei.setVisibility(View.VISIBLE);
            tv_fuwuxinxifei_value.setText(po.getFuwuxinxifei());
        }

        if (TextUtils.isEmpty(po.getPeisongfei()) || "0.00".equals(po.getPeisongfeistr())) {
            rl_peisongfei.setVisibility(View.GONE);
        } else {
            rl_peisongfei.setVisibility(View.VISIBLE);
            tv_peisongfei_value.setText(po.getPeisongfei());
        }

        if (TextUtils.isEmpty(po.getQuhuofei()) || "0.00".equals(po.getQuhuofeistr())) {
            rl_shangmenjiehuofei.setVisibility(View.GONE);
        } else {
            rl_shangmenjiehuofei.setVisibility(View.VISIBLE);
            tv_shangmenjiehuofei_value.setText(po.getQuhuofei());
        }

        if (TextUtils.isEmpty(po.getDaishouhuokuanshouxufei())||"0.00".equals(po.getDaishouhuokuanshouxufeistr())){
            rl_colletionpaymentfei.setVisibility(View.GONE);
        }else{
            rl_colletionpaymentfei.setVisibility(View.VISIBLE);
            tv_colletionpaymentfei_value.setText(po.getDaishouhuokuanshouxufei());
        }

        if (TextUtils.isEmpty(po.getChangtuyunshufei()) || "0.00".equals(po.getChangtuyunshufeistr())) {
            rl_changtuyunfei.setVisibility(View.GONE);
        } else {
            rl_changtuyunfei.setVisibility(View.VISIBLE);
            tv_changtuyunfei_value.setText(po.getChangtuyunshufei());
        }

        //未支付为0
        if ("0".equals(po.getOrderStatu()) && po.getSubmitTime()!=null) {
            if (!isRefresh) {
                handler.post(runnable);
            }
            tv_pay_num.setText(po.getShifukuanshang());
        } else {
            ll_payinfo.setVisibility(View.GONE);
        }

        //当为零担订单的时候显示应付款
        if ("7".equals(vo.getOrderType())){
            // For type "7", the payable row hides when Shifukuan is empty and shows otherwise.
            if (!TextUtils.isEmpty(po.getShifukuan())){
                rl_needpay.setVisibility(View.VISIBLE);
                tv_needpay_value.setText(TextUtils.isEmpty(po.getShifukuan()) ? "" : po.getShifukuan());
            }else{
                rl_needpay.setVisibility(View.GONE);
            }
            // Shows the provider name for type "7" orders, with an empty string in place of null.
            tv_chenyunshang_value.setText(TextUtils.isEmpty(po.getProviderName())?"":po.getProviderName());
        }

        // Buttons are rebuilt from scratch on each load. addBtns then adds one TextView per entry,
        // and which3BtnVisibilityAndClick styles child i from entry i, so the child count must
        // equal the list size.
        ll_gongneng.removeAllViews();
        if (po.getBtns().size() > 0) {
            ll_gongneng.setVisibility(View.VISIBLE);
            addBtns(po.getBtns());
            which3BtnVisibilityAndClick(po.getBtns(), po);//底部按钮的显示
        } else {
            ll_gongneng.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Picks the order-type icon: "3" gets one image, "1", "2" and "7" share another, and "5" a
     * third. Any other code leaves the current image. A null code throws NullPointerException,
     * because Java's switch on a String dereferences it.
     */
    private void setIconType(String tasktype) {
        switch (tasktype) {
            case "3"://整车
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.zhengche_v4));
                break;
            case "2":
            case "1":
            case "7":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.lindan_v4));
                break;
            case "5":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.gongpei_v4));
                break;
            default:
                break;
        }
    }


    /**
     * One countdown tick, running on the main thread through handler. It updates the
     * remaining-time text. At "00:00:00" it stops ticking and reloads the order, with isRefresh
     * set so fillData does not restart it. Otherwise it clears every pending message on the
     * handler and schedules itself again in 1000 ms, so at most one tick is ever waiting, even if
     * it was posted twice.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tv_shengyutime.setText("剩余：" + getRestPayTime());
            // getRestPayTime is called a second time here, so the value compared can be one second
            // later than the value just shown.
            if ("00:00:00".equals(getRestPayTime())) {
                isRefresh = true;
                getData();
            } else {
                if (handler!=null){
                    handler.removeCallbacksAndMessages(null);
                }

                handler.postDelayed(runnable, 1000);
            }
        }
    };


    private float density;

    /**
     * Created during field initialisation on the main thread, so the runnable and its reloads run
     * on the main looper.
     */
    private Handler handler = new Handler();


    /**
     * Only the back icon is wired here; the fee arrow, the fee detail and the provider phone get
     * this activity as their listener in initView.
     */
    private void initLinster() {
        back_iv.setOnClickListener(this);
    }

    /**
     * Looks up every view that fillData and the listeners use. It must run after setContentView
     * and before getData's answer arrives.
     */
    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        sl_view = (ScrollView) findViewById(R.id.sl_view);
        iv_ordertype = (ImageView) findViewById(R.id.iv_ordertype);
        iv_feiyong = (ImageView) findViewById(R.id.iv_feiyong);
        tv_title = (TextView) findViewById(R.id.title_tv);
        tv_waitpay = (TextView) findViewById(R.id.tv_waitpay);
        tv_shengyutime = (TextView) findViewById(R.id.tv_shengyutime);
        tv_pay_num = (TextView) findViewById(R.id.tv_pay_num);
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_waybno = (TextView) findViewById(R.id.tv_waybno);
        tv_ordertime = (TextView) findViewById(R.id.tv_ordertime);
        tv_fahuo = (TextView) findViewById(R.id.tv_fahuo);
        tv_fahuo_value = (TextView) findViewById(R.id.tv_fahuo_value);
        tv_addr_to = (TextView) findViewById(R.id.tv_addr_to);
        tv_shouhuo_value = (TextView) findViewById(R.id.tv_shouhuo_value);
        tv_tel_shouhuo = (TextView) findViewById(R.id.tv_tel_shouhuo);
        tv_tel_fahuo = (TextView) findViewById(R.id.tv_tel_fahuo);
        tv_huowu = (TextView) findViewById(R.id.tv_huowu);
        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);
        tv_yaoqiu = (TextView) findViewById(R.id.tv_yaoqiu);
        tv_yaoqiu_value = (TextView) findViewById(R.id.tv_yaoqiu_value);
        tv_requesttime = (TextView) findViewById(R.id.tv_requesttime);
        tv_tihuo_type = (TextView) findViewById(R.id.tv_tihuo_type);
        tv_peisong_type = (TextView) findViewById(R.id.tv_peisong_type);
        tv_feiyong = (TextView) findViewById(R.id.tv_feiyong);
        tv_feiyong_value = (TextView) findViewById(R.id.tv_feiyong_value);
        tv_changtuyunfei = (TextView) findViewById(R.id.tv_changtuyunfei);
        tv_changtuyunfei_value = (TextView) findViewById(R.id.tv_changtuyunfei_value);
        tv_shangmenjiehuofei = (TextView) findViewById(R.id.tv_shangmenjiehuofei);
        tv_shangmenjiehuofei_value = (TextView) findViewById(R.id.tv_shangmenjiehuofei_value);
        tv_peisongfei = (TextView) findViewById(R.id.tv_peisongfei);
        tv_peisongfei_value = (TextView) findViewById(R.id.tv_peisongfei_value);
        tv_fuwuxinxifei = (TextView) findViewById(R.id.tv_fuwuxinxifei);
        tv_huidanfuwufei = (TextView) findViewById(R.id.tv_huidanfuwufei);
        tv_huidanfuwufei_value = (TextView) findViewById(R.id.tv_huidanfuwufei_value);
        tv_baojiafei = (TextView) findViewById(R.id.tv_baojiafei);
        tv_baojiafei_value = (TextView) findViewById(R.id.tv_baojiafei_value);
        tv_fuwuxinxifei_value = (TextView) findViewById(R.id.tv_fuwuxinxifei_value);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_otherfei_value = (TextView) findViewById(R.id.tv_otherfei_value);
        rl_otherfei = (RelativeLayout) findViewById(R.id.rl_otherfei);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        rl_orderno = (RelativeLayout) findViewById(R.id.rl_orderno);
        rl_yaoqiu = (RelativeLayout) findViewById(R.id.rl_yaoqiu);
        rl_feiyong = (RelativeLayout) findViewById(R.id.rl_feiyong);
        rl_tihuo = (RelativeLayout) findViewById(R.id.rl_tihuo);
        rl_changtuyunfei = (RelativeLayout) findViewById(R.id.rl_changtuyunfei);
        rl_baojiafei = (RelativeLayout) findViewById(R.id.rl_baojiafei);
        rl_peisong = (RelativeLayout) findViewById(R.id.rl_peisong);
        rl_shangmenjiehuofei = (RelativeLayout) findViewById(R.id.rl_shangmenjiehuofei);
        rl_huidanfuwufei = (RelativeLayout) findViewById(R.id.rl_huidanfuwufei);
        ll_gongneng = (LinearLayout) findViewById(R.id.ll_gongneng);
        rl_peisongfei = (RelativeLayout) findViewById(R.id.rl_peisongfei);
        rl_fuwuxinxifei = (RelativeLayout) findViewById(R.id.rl_fuwuxinxifei);

        ll_feiyong_detail = (LinearLayout) findViewById(R.id.ll_feiyong_detail);
        ll_waybno = (LinearLayout) findViewById(R.id.ll_waybno);
        ll_payinfo = (LinearLayout) findViewById(R.id.ll_payinfo);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);

        iv_feiyong = (ImageView) findViewById(R.id.iv_feiyong);
        iv_feiyong.setOnClickListener(this);
        ll_feiyong_detail.setOnClickListener(this);

        tv_title.setText("订单详情");

        // The cast requires the fee arrow's drawable in the layout to be a BitmapDrawable; any
        // other drawable type throws ClassCastException here.
        feiyong_bitmap = (BitmapDrawable) iv_feiyong.getDrawable();

        tv_needpay_value = (TextView) findViewById(R.id.tv_needpay_value);
        tv_needpay = (TextView) findViewById(R.id.tv_needpay);
        tv_chenyunshang_value = (TextView) findViewById(R.id.tv_chenyunshang_value);
        rl_needpay = (RelativeLayout) findViewById(R.id.rl_needpay);
        iv_chengyunshang_tel = (ImageView) findViewById(R.id.iv_chengyunshang_tel);
        rl_cancelcase = (RelativeLayout) findViewById(R.id.rl_cancelcase);
        tv_cancelcase = (TextView) findViewById(R.id.tv_cancelcase);
        rl_settlementmode = (RelativeLayout) findViewById(R.id.rl_settlementmode);
        tv_settlementmode = (TextView) findViewById(R.id.tv_settlementmode);
        rl_msgnotice = (RelativeLayout) findViewById(R.id.rl_msgnotice);
        tv_msgnotice_value = (TextView) findViewById(R.id.tv_msgnotice_value);
        rl_receiptservice = (RelativeLayout) findViewById(R.id.rl_receiptservice);
        tv_receiptservice_value = (TextView) findViewById(R.id.tv_receiptservice_value);
        rl_colletionpayment = (RelativeLayout) findViewById(R.id.rl_colletionpayment);
        tv_colletionpayment_value = (TextView) findViewById(R.id.tv_colletionpayment_value);
        rl_colletionpaymentfei = (RelativeLayout) findViewById(R.id.rl_colletionpaymentfei);
        tv_colletionpaymentfei_value = (TextView) findViewById(R.id.tv_colletionpaymentfei_value);

        iv_chengyunshang_tel.setOnClickListener(this);

    }

    private ScrollView sl_view;
    private int llWidth, llHeight;

    /**
     * Returns entry 4 of the matrix m, which in Android's Matrix value layout is the Y scale
     * (MSCALE_Y).
     */
    private float getScale() {
        m.getValues(matrixValue);
        return matrixValue[4];
    }

    /**
     * Fills the shared scratch array from the given matrix and returns entry 6, the first
     * perspective entry of Android's 3x3 layout.
     */
    private float getDragee(Matrix m) {
        m.getValues(matrixValue);
        return matrixValue[6];
    }

    /**
     * Builds a matrix that rotates the fee arrow by the given number of degrees around the
     * bitmap's centre and applies it to the ImageView. ImageView only draws with a custom matrix
     * when its scale type is MATRIX.
     */
    private void rotateImageViewDragee(int dragee) {
        Matrix m = new Matrix();
        m.postRotate(dragee, feiyong_bitmap.getIntrinsicWidth() / 2, feiyong_bitmap.getIntrinsicHeight() / 2);

        getDragee(m);
        iv_feiyong.setImageMatrix(m);
    }

    /**
     * Handles the back icon, the provider phone and the fee arrow, plus the owner phone and
     * abnormal-detail ids, by switching on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.iv_chengyunshang_tel:
                // An empty provider phone shows a toast instead of dialling.
                if (!TextUtils.isEmpty(orderDeatil.getSendNetworkPhone())) {
                    Utils.call(this, orderDeatil.getSendNetworkPhone());
                } else {
                    showNormalToast("承运商电话为空");
                }
                break;
            case R.id.iv_feiyong:
                openOrClose();
                break;
            case R.id.iv_chezhu_tel:
                Utils.call(this, orderDeatil.getOwnerVehiclePhone());
                break;
            case R.id.rl_yichang:
                // Passes the summary from the launching intent, not the loaded details, to the
                // abnormal-detail screen.
                startActivity(new Intent(this, AbnormalDetail_V4.class).putExtra(ORDERDETAIL, vo));

                break;
            default:
                break;
        }
    }

    /**
     * Toggles the fee detail block. If it is visible it is hidden and the arrow shows xiala_v4;
     * otherwise it is shown and the arrow shows shangla_v4. The block's visibility is the only
     * state, so the arrow keeps in step with it.
     */
    private void openOrClose(){
        if (ll_feiyong_detail.getVisibility() == View.VISIBLE) {
            ll_feiyong_detail.setVisibility(View.GONE);
            iv_feiyong.setImageDrawable(xiala_v4);
        } else {
            ll_feiyong_detail.setVisibility(View.VISIBLE);
            iv_feiyong.setImageDrawable(shangla_v4);
        }
    }

    int opened;					//费用明细的状态：0为展开，1为收起

    private ObjectAnimator oa;

    /**
     * Animates the fee detail's vertical scale over 200 ms, between 0 and 1, in the direction
     * opposite to opened, and flips opened. A scale animation does not change layout size, so the
     * parent is asked to lay out again 350 ms later, after the animation has ended.
     */
    private void openOrCloseLL() {
        if (opened == 1) {
            oa = ObjectAnimator.ofFloat(ll_feiyong_detail, "scaleY", 0.0f, 1.0f);
            opened = 0;
        } else {
            oa = ObjectAnimator.ofFloat(ll_feiyong_detail, "scaleY", 1.0f, 0.0f);
            opened = 1;
        }
        oa.setDuration(200);
        oa.start();
        rl_all.postDelayed(new Runnable() {
            @Override
            public void run() {
                rl_all.requestLayout();
            }
        }, 350);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getData();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Styles the button at each index and attaches its listener by the server's key. With five
     * buttons the text is 12sp and the left margin 5dp; with one to four it is 10dp. isEmp "1"
     * gives color0 on the yellow shape, anything else color2 on the black shape. Example: keys "2"
     * and "6" produce a tracking button and a rating button with 10dp margins. Keys with no case
     * here get no listener.
     */
    private void which3BtnVisibilityAndClick(List<Buttons> btns, OrderDetialInfo.Reponse item) {
        int color0 = getResources().getColor(R.color.color0);
        int color2 = getResources().getColor(R.color.color2);
        for (int i = 0; i < btns.size(); i++) {
            Buttons b = btns.get(i);
            TextView btn = (TextView) ll_gongneng.getChildAt(i);
            btn.setText(b.value);
            if (ll_gongneng.getChildCount() == 5) {
                btn.setTextSize(12);
            }
            btn.setTextColor("1".equals(b.isEmp) ? color0 : color2);
            btn.setBackgroundResource("1".equals(b.isEmp) ? R.drawable.allorder_btn_yellow_shape : R.drawable.allorder_btn_black_shape);
            // The cast works because addBtns adds each view to the LinearLayout without its own
            // params, so it receives LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
            if (ll_gongneng.getChildCount() > 0 && ll_gongneng.getChildCount() < 5) {
                layoutParams.leftMargin = Utils.dpToPx(this, 10);
            } else if (ll_gongneng.getChildCount() == 5) {
                layoutParams.leftMargin = Utils.dpToPx(this, 5);
            }
            layoutParams.gravity = Gravity.CENTER;
            btn.setLayoutParams(layoutParams);
            switch (b.key) {
                case "1":
                    setBtnClick(i, new ZhiFuClick());
                    break;
                case "2":
                    // The tracking screen gets the status text currently shown on this page,
                    // trimmed.
                    setBtnClick(i, new WuLiuGenZongClick(item, tv_waitpay.getText().toString().trim(), OrderDetail_Kaifa_V4.this));
                    break;
                case "3":
                    setBtnClick(i, new QueRenShouHuoCLick(item));
                    break;
                case "4":
                    setBtnClick(i, new BuKuanClick(item));
                    break;
                case "5":
                    setBtnClick(i, new QuXiaoDingdanClick(item, this));
                    break;
                case "6":
                    setBtnClick(i, new PingJiaClick(item, this));
                    break;
                case "7":
                    setBtnClick(i, new PingJiaXiangQingClick(item, this));
                    break;
                case "8":
                    setBtnClick(i, new ZaiCiXiaDanClick());
                    break;
                case "9":
                    setBtnClick(i, new ShangBaoYiChangClick());
                    break;
                case "10":
                    setBtnClick(i, new TiHuoClick(item,this));
                    break;
                case "11":
                    setBtnClick(i, new ZuoFeiClick(item, this));
                    break;
                case "16":
                    setBtnClick(i, new ChangeHistoryClick(item,this));
                    break;
                case "17":
                    setBtnClick(i, new RemarkClick(item));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Attaches a listener to the button at index i; it relies on children having been added by
     * addBtns in list order.
     */
    private void setBtnClick(int i, View.OnClickListener onClickListener) {
        ((TextView) ll_gongneng.getChildAt(i)).setOnClickListener(onClickListener);
    }

    /**
     * 支付command
     */
    public class ZhiFuClick implements View.OnClickListener {

        /**
         * Builds a single payment line for the order's gross freight and opens PayCostActivity
         * with type "6". An empty freight pays 0. Otherwise the text must parse as a double, or
         * parseDouble throws NumberFormatException. Example: "12.5" is formatted with "#0.00" as
         * "12.50", for both the line amount and the total.
         */
        @Override
        public void onClick(View v) {
            ThirdPay.Request orderInfo = new ThirdPay.Request();
            // Order id and order number are both filled from getOrderNo().
            orderInfo.setOrderId(orderDeatil.getOrderNo());
            orderInfo.setOrderNo(orderDeatil.getOrderNo());
            orderInfo.setRelatedId(orderDeatil.getSendNetworkNo());
            orderInfo.setRelatedName(orderDeatil.getSendNetworkName());
            orderInfo.setTradeBillCreateTime(orderDeatil.getSubmitTime());
            double totalPrice;
            if (TextUtils.isEmpty(orderDeatil.getGrossFreight())) {
                totalPrice = 0;
            } else {
                totalPrice = Double.parseDouble(orderDeatil.getGrossFreight());
            }

            List<PayOrderVo> payOrders = new ArrayList<PayOrderVo>();
            PayOrderVo vo = new PayOrderVo();
            vo.setFeeTypeCode("88");
            // The line is added to the list before its amount is set; the list holds the same
            // object, so the later setters still reach it.
            payOrders.add(vo);
            vo.setAmount(new DecimalFormat("#0.00").format(totalPrice));
            vo.setIsSupplementBill("0");
            orderInfo.setPayOrders(payOrders);
            orderInfo.setTotalMoney(new DecimalFormat("#0.00").format(totalPrice));
            Intent intent = new Intent(OrderDetail_Kaifa_V4.this, PayCostActivity.class);
            intent.putExtra("type", "6");
            intent.putExtra("orderInfo", orderInfo);
            startActivity(intent);
        }
    }

    /**
     * 物流跟踪执行的command
     */
    public class WuLiuGenZongClick implements View.OnClickListener {

        private OrderDetialInfo.Reponse item;
        private String statu;
        private Context ctx;

        public WuLiuGenZongClick(OrderDetialInfo.Reponse item, String statu, Context ctx) {
            this.item = item;
            this.statu = statu;
            this.ctx = ctx;
        }

        /**
         * Opens the logistics trace for the order. Query level is "3" for a member account and "4"
         * otherwise. Bill type is "5" for order type "3", "3" for type "2", and "1" for all
         * others. Type "7" also sends its state, with "11" mapped to "8". ctx is cast to Activity,
         * so it must be one.
         */
        @Override
        public void onClick(View v) {
            LogisticstrackingBean.Request logisTBean = new LogisticstrackingBean.Request();
            logisTBean.setOrderNo(item.getOrderNo());
            logisTBean.setQueryLevel(new AccountMgr(ctx).isKxMember() ? "3" : "4");
            logisTBean.setBillId(item.getOrderId());
            String billType = "1";
            if ("3".equals(item.getOrderType())) {
                billType = "5";
            } else if ("2".equals(item.getOrderType())) {
                billType = "3";
            }
            logisTBean.setBillType(billType);
            logisTBean.setOrderType(item.getOrderType());
            logisTBean.setStatu(statu);
            logisTBean.setCompName(item.getComOrPersonName());
            logisTBean.setWaybillNo(item.getWaybillNo());
            if ("7".equals(item.getOrderType())){
                logisTBean.setOrderStatus("11".equals(item.getState())?"8":item.getState());
            }
            LogisticsTraceForZcActivity_V4.startActivity((Activity) ctx, logisTBean);
        }
    }

    /**
     * 确认收货command
     */
    public class QueRenShouHuoCLick implements View.OnClickListener {
        private OrderDetialInfo.Reponse item;

        public QueRenShouHuoCLick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        /**
         * Asks for confirmation first. The left button only closes the dialog; the right one
         * closes it and sends the sign request, which reloads the page on success.
         */
        @Override
        public void onClick(View v) {
            final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(OrderDetail_Kaifa_V4.this);
            dialog.setContent("确认签收吗？");
            dialog.setContentTextSize(17);
            dialog.setContentGravity(Gravity.CENTER);
            dialog.setBtnLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setBtnRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CallQianshou(OrderDetail_Kaifa_V4.this, item);
                }
            });
            dialog.show();
        }
    }

    /**
     * 补款command
     */
    public class BuKuanClick implements View.OnClickListener {
        private OrderDetialInfo.Reponse item;

        public BuKuanClick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Type "5" orders ignore the tap. The result comes back under REQUESTCODE, so an OK
            // result reloads the order.
            if (!"5".equals(item.getOrderType())) {
                Intent buKuanIntent = new Intent(OrderDetail_Kaifa_V4.this, BuKuan.class);
                buKuanIntent.putExtra("orderNo", item.getOrderNo());
                startActivityForResult(buKuanIntent, REQUESTCODE);
            }
        }
    }

    public class RemarkClick implements View.OnClickListener {
        private OrderDetialInfo.Reponse item;

        public RemarkClick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        /**
         * Opens the remark screen with the order number; no result is awaited, so the page is not
         * reloaded afterwards.
         */
        @Override
        public void onClick(View v) {
            Intent buKuanIntent = new Intent(OrderDetail_Kaifa_V4.this, ReMakerActivity.class);
            buKuanIntent.putExtra("orderNo", item.getOrderNo());
            startActivity(buKuanIntent);
        }
    }

    /**
     * 取消订单command
     */
    public class QuXiaoDingdanClick implements View.OnClickListener {
        private OrderDetialInfo.Reponse item;

        public QuXiaoDingdanClick(OrderDetialInfo.Reponse item, Context ctx) {
            this.item = item;
        }

        /**
         * Builds a new summary holding only the order number, id and type for the cancel screen,
         * and waits for its answer under 1001 so that an OK result reloads.
         */
        @Override
        public void onClick(View v) {
            Intent cancelIntent = new Intent(OrderDetail_Kaifa_V4.this, CancelOrder_V4.class);
            MyOrderModel.MyOrderVo vo = new MyOrderModel.MyOrderVo();
            vo.setOrderNo(item.getOrderNo());
            vo.setOrderId(item.getOrderId());
            vo.setOrderType(item.getOrderType());
            cancelIntent.putExtra(ORDERDETAIL, vo);
            startActivityForResult(cancelIntent, 1001);
        }
    }

    /**
     * 评价详情command
     */
    public class PingJiaXiangQingClick implements View.OnClickListener {
        private OrderDetialInfo.Reponse item;
        private Context ctx;

        public PingJiaXiangQingClick(OrderDetialInfo.Reponse item, Context ctx) {
            this.item = item;
            this.ctx = ctx;
        }

        /**
         * Types "1", "2" and "7" open the rating detail with the order number and the current org
         * or user id as rater. Type "3" asks the server for the rating state first. Other types do
         * nothing on tap.
         */
        @Override
        public void onClick(View v) {
            Intent commentIntent = new Intent();
            if ("1".equals(item.getOrderType()) || "2".equals(item.getOrderType()) || "7".equals(item.getOrderType())) {
                commentIntent.setClass(ctx, CommentDetail_V4.class);
                commentIntent.putExtra(Comment_V4.BUSINESSID, item.getOrderNo());
                commentIntent.putExtra(Comment_V4.RATERID, mgr.getOrgIdOrUserId());
                ctx.startActivity(commentIntent);
            } else if ("3".equals(item.getOrderType())) {
                checkRateStatusAndStartActivity(item, ctx);
            }
        }
    }

    /**
     * 评价command
     */
    public class PingJiaClick implements View.OnClickListener {

        private OrderDetialInfo.Reponse item;
        private Context ctx;

        public PingJiaClick(OrderDetialInfo.Reponse item, Context ctx) {
            this.item = item;
            this.ctx = ctx;
        }

        @Override
        public void onClick(View v) {
            Intent commentIntent = new Intent();
            // Same type split as the details button. The cast below requires ctx to be this
            // activity, which is what which3BtnVisibilityAndClick passes. The result comes back
            // under REQUESTCODE, so an OK result reloads.
            if ("1".equals(item.getOrderType()) || "2".equals(item.getOrderType()) || "7".equals(item.getOrderType())) {
                commentIntent.setClass(ctx, Comment_V4.class);
                commentIntent.putExtra(Comment_V4.ORDERTYPE, item.getOrderType());
                commentIntent.putExtra(Comment_V4.BUSINESSID, item.getOrderNo());
                commentIntent.putExtra(Comment_V4.ORDERNO, item.getOrderNo());
                commentIntent.putExtra(Comment_V4.RATERID, mgr.getOrgIdOrUserId());
                ((OrderDetail_Kaifa_V4) ctx).startActivityForResult(commentIntent, REQUESTCODE);
            } else if ("3".equals(item.getOrderType())) {
                checkRateStatusAndStartActivity(item, ctx);
            }
        }
    }

    /**
     * 再次下单command
     */
    public class ZaiCiXiaDanClick implements View.OnClickListener {

        /**
         * Asks the server whether the order's product still exists, then copies addresses,
         * coordinates and cargo from the stored order into a new ProductOriginInfo. A valid
         * product goes straight to placing an order with a product rebuilt from the same data;
         * otherwise the user picks a product from the list.
         */
        @Override
        public void onClick(View v) {
            //判断产品是否存在
            OneMoreOrder.Request request = new OneMoreOrder.Request();
            request.productUniqueKeyStr=orderDeatil.getProductId();
            ApiCaller.call(OrderDetail_Kaifa_V4.this, "order/api/order/ldOrder/judgeProductExist", request, true, true, new
                    ApiCaller.AHandler(OrderDetail_Kaifa_V4.this, ResponseExt2.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            super.onOk(data);
                            OneMoreOrder.Response r = (OneMoreOrder.Response) data;
                            ProductOriginInfo originInfo = new ProductOriginInfo();
                            {
                                UsedAddress startAddress = new UsedAddress();
                                startAddress.setName(orderDeatil.getConsignerName());
                                startAddress.setTel(orderDeatil.getConsignerPhone());
                                startAddress.setProvince(orderDeatil.getConsignerProvince());
                                startAddress.setCity(orderDeatil.getConsignerCity());
                                startAddress.setArea(orderDeatil.getConsignerCounty());
                                startAddress.setOther(orderDeatil.getConsignerAddr());
                                startAddress.latitude = orderDeatil.startLat;
                                startAddress.longitude = orderDeatil.startLng;
                                originInfo.startAddress = startAddress;

                                UsedAddress endAddress = new UsedAddress();
                                endAddress.setName(orderDeatil.getConsigneeName());
                                endAddress.setTel(orderDeatil.getConsigneePhone());
                                endAddress.setProvince(orderDeatil.getConsigneeProvince());
                                endAddress.setCity(orderDeatil.getConsigneeCity());
                                endAddress.setArea(orderDeatil.getConsigneeDistrict());
                                endAddress.setOther(orderDeatil.getConsigneeAddr());
                                endAddress.latitude = orderDeatil.endLat;
                                endAddress.longitude = orderDeatil.endLng;
                                originInfo.endAddress = endAddress;
                            }

                            {
                                originInfo.weight = orderDeatil.getCargoWeight();
                                originInfo.volume = orderDeatil.getCargoVolume();
                                originInfo.needsPickUpPro = orderDeatil.isPickup();
                                // Delivery is requested only when the stored delivery type equals
                                // 1.
                                originInfo.needsDeliveryPro = 1 == orderDeatil.getDeliveryType();
                                originInfo.goodsType = orderDeatil.getCargoType();
                                originInfo.goodsName = orderDeatil.getCargoName();
                                originInfo.goodsNum = orderDeatil.getCargoNumber();
                                originInfo.wrapType = null;
                                originInfo.declareValue = orderDeatil.getDeclaredValue();
                                originInfo.remark = orderDeatil.getCargoDesc();
                            }
                            // validProduct comes from the existence check's response; both
                            // branches take the same origin data.
                            if (r.validProduct) {
                                ProductList.Product product = new ProductList.Product();
                                {
                                    product.productUniqueKey = orderDeatil.getRouteId();
                                    product.productUniqueKeyStr = orderDeatil.getProductId();
                                    product.firstReceiverCompName = orderDeatil.getProviderName();
                                    product.volumePrice = orderDeatil.getVolumePrice();
                                    product.weightPrice = orderDeatil.getWeightPrice();
                                    product.firstReceiverPointName = orderDeatil.getProviderName();
                                    product.firstReceiverPointId = null;
                                    product.firstReceiverCompName = orderDeatil.getProviderName();
                                    product.productProviderTel = orderDeatil.getSendNetworkPhone();
                                    product.duration = orderDeatil.getTimeLimit();
                                    product.productLevelName = null;
                                    product.firstReceiverPointId = null;
                                    product.firstReceiverHubId = orderDeatil.getSendNetworkNo();
                                    product.firstReceiverHubName = orderDeatil.getSendNetworkName();
                                }
                                PlaceOrderActivity.startActivity(OrderDetail_Kaifa_V4.this, originInfo, product);
                            } else {
                                ProductListActivity.startActivity(OrderDetail_Kaifa_V4.this, originInfo);
                            }
                        }
                    });
        }
    }

    /**
     * 上报异常command
     */
    public class ShangBaoYiChangClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Sends the summary from the launching intent, not the loaded details, to the
            // abnormal-report screen.
            startActivity(new Intent(OrderDetail_Kaifa_V4.this, UploadAbnormal_V4.class).putExtra(ORDERDETAIL, vo));
        }
    }

    /**
     * 提货command
     */
    public class TiHuoClick implements View.OnClickListener {
        private OrderDetialInfo.Reponse item;
        private Context ctx;


        public TiHuoClick(OrderDetialInfo.Reponse item,Context ctx) {
            this.item = item;
            this.ctx = ctx;
        }
        @Override
        public void onClick(View v) {
            // Opens the pickup-code dialog for the order this button was built with.
            showTihuoMaDlg(item,ctx);
        }
    }

    /**
     * 作废command
     */
    public class ZuoFeiClick implements View.OnClickListener {
        private OrderDetialInfo.Reponse item;

        public ZuoFeiClick(OrderDetialInfo.Reponse item, Context ctx) {
            this.item = item;
        }

        /**
         * Starts the same cancel screen as QuXiaoDingdanClick, with the same three fields and
         * request code 1001.
         */
        @Override
        public void onClick(View v) {
            Intent cancelIntent = new Intent(OrderDetail_Kaifa_V4.this, CancelOrder_V4.class);
            MyOrderModel.MyOrderVo vo = new MyOrderModel.MyOrderVo();
            vo.setOrderNo(item.getOrderNo());
            vo.setOrderId(item.getOrderId());
            vo.setOrderType(item.getOrderType());
            cancelIntent.putExtra(ORDERDETAIL, vo);
            startActivityForResult(cancelIntent, 1001);
        }
    }

    /**
     * 修改记录command
     */
    private class ChangeHistoryClick implements View.OnClickListener {
        private OrderDetialInfo.Reponse item;
        private Context ctx;

        public ChangeHistoryClick(OrderDetialInfo.Reponse item,Context ctx) {
            this.item = item;
            this.ctx= ctx;
        }

        /**
         * Passes the order's modify record to the change-history screen, under request code 1001
         * so that an OK result reloads.
         */
        @Override
        public void onClick(View v) {
            Intent changeIntent = new Intent(OrderDetail_Kaifa_V4.this, ChangeHistoryV4.class);
            changeIntent.putExtra(MODIFYRECORD, item.getModifyRecord());
            startActivityForResult(changeIntent, 1001);
        }
    }

    /**
     * Adds one inflated button per entry, with no text or listener yet;
     * which3BtnVisibilityAndClick fills them in by index. The view is inflated without a parent
     * and then added, so the LinearLayout gives it default LinearLayout.LayoutParams.
     */
    private void addBtns(List<Buttons> btns) {
        for (Buttons b : btns) {
            TextView btn = (TextView) getLayoutInflater().inflate(R.layout.btn_white_kaifang_v4, null);
            ll_gongneng.addView(btn);
        }
    }

    /**
     * Looks up the first page (up to 10) of ratings this rater gave for the order, with rate
     * source "3". It chooses submit, update or view-only from the result and opens the matching
     * screen for a result under REQUESTCODE. The cast at the end requires ctx to be this activity.
     */
    private void checkRateStatusAndStartActivity(final OrderDetialInfo.Reponse item, final Context ctx) {
        RateHistoryByRated.Request his_req = new RateHistoryByRated.Request();
        his_req.setBusinessId(item.getOrderNo());
        his_req.setRaterId(mgr.getOrgIdOrUserId());
        his_req.setRatedId(item.getOwnerVehicleid());
        his_req.setRateSource("3");
        his_req.setPage(1);
        his_req.setPageSize(10);
        ApiCaller.call(ctx, "sysoper/api/evaluation/rateHistoryByRated", his_req, true, false, new ApiCaller.AHandler(ctx, OrderDetail.ResponseExt1.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                RateHistoryByRateData xData = (RateHistoryByRateData) data;
                comment_list = new ArrayList<EvaluationRecordsResponse>(xData.getRecords());
                // Each pass overwrites the shared fields, so after the loop they hold the last
                // record's values. An empty record list leaves the values from an earlier call.
                for (int i = 0; i < comment_list.size(); i++) {

                    rateTime = comment_list.get(i).getTaskTime();
                    resultMsg = comment_list.get(i).getResultMsg();
                    resultLevel = comment_list.get(i).getResultLevel();
                    flowId = comment_list.get(i).getId();
                    if (!StringUtils.IsEmptyOrNullString(rateTime)) {
                        SimpleDateFormat sl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date curDate = new Date(System.currentTimeMillis());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(curDate);
                        long curTime = calendar.getTimeInMillis();

                        try {
                            // If the task time does not parse, the calendar keeps the current
                            // time, so taskTime equals curTime and space becomes 0, which counts
                            // as within the update window.
                            calendar.setTime(sl.parse(rateTime));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long taskTime = calendar.getTimeInMillis();
                        space = (curTime - taskTime) / 1000;//计算开始时间和当前系统时间的差（秒数）
                    }
                }

                // No message means not yet rated. Otherwise 432000 seconds (5 × 86400) is the
                // limit: for example, a rating 100000 seconds old can be edited, and one 500000
                // seconds old opens read-only.
                if (StringUtils.IsEmptyOrNullString(resultMsg)) {//当空字符时，为未评价过
                    COMMENT_STATUS = COMMENT_SUBMIT;
                } else if (space < 432000) {//五天内可修改评价
                    COMMENT_STATUS = COMMENT_UPDATE;
                } else {
                    COMMENT_STATUS = COMMENT_DETAIL;
                }
                Intent i = new Intent();
                i.putExtra("RATERID", mgr.getOrgIdOrUserId());
                i.putExtra("RATEDID", item.getOwnerVehicleid());
                i.putExtra("ORDERNO", item.getOrderNo());
                i.putExtra("ORDERID", item.getOrderId());
                if (COMMENT_STATUS == COMMENT_SUBMIT) {
                    i.putExtra(OrderComment.STATUS, COMMENT_SUBMIT);
                    i.setClass(ctx, OrderComment.class);
                } else if (COMMENT_STATUS == COMMENT_UPDATE) {
                    i.putExtra(OrderComment.STATUS, COMMENT_UPDATE);
                    i.putExtra(OrderComment.RLTMSG, resultMsg);
                    i.putExtra(OrderComment.RESULTLEVEL, resultLevel);
                    i.putExtra(OrderComment.FLOWID, flowId);
                    i.setClass(ctx, OrderComment.class);
                } else {
                    i.setClass(ctx, CommentDetail.class);
                }
                ((OrderDetail_Kaifa_V4) ctx).startActivityForResult(i, REQUESTCODE);
            }
        });
    }

    /**
     * Shows a titleless dialog with the driver's vehicle number and phone, the cargo name, count,
     * weight and volume, and the collection amount. OK with an empty, trimmed code shows a toast
     * and keeps the dialog open. A non-empty code is sent for validation and the dialog closes.
     */
    private void showTihuoMaDlg(final OrderDetialInfo.Reponse item, final Context ctx) {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_input_tihuo_code);
        TextView txt_dlg_mg = (TextView) dialog.findViewById(R.id.txt_dlg_mg);
        TextView huowu_name = (TextView) dialog.findViewById(R.id.huowu_name);
        TextView huowu_msg = (TextView) dialog.findViewById(R.id.huowu_msg);
        TextView daishou_fee = (TextView) dialog.findViewById(R.id.daishou_fee);
        txt_dlg_mg.setText("亲，您的货物将被车牌号为" + item.getVehicleNo() +
                "，手机号为" + item.getOwnerVehiclePhone() + "的司机小哥拉走啦！");
        huowu_name.setText(item.getCargoName());
        huowu_msg.setText(item.getCount() + "件 | " +
                item.getCargoWeight() + "吨 | " +
                item.getCargoVolume() + "方");
        daishou_fee.setText(item.getCollectionMoney() + "元");
        final EditText et_code = (EditText) dialog.findViewById(R.id.et_code);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString().trim();
                if (code.isEmpty()) {
                    Toast.makeText(ctx, "请输入提货码", Toast.LENGTH_SHORT).show();
                } else {
                    confirmTihuo(code, ctx, item.getOrderId());
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the pickup code with type "1" for validation. The DialogInterface listener handed to
     * AHandler reloads the order when it is invoked.
     */
    private void confirmTihuo(String code, final Context ctx, String orderId) {
        SecurityCode.Request req = new SecurityCode.Request();
        req.setOrderId(orderId);
        req.setType("1");
        req.setSecurityCode(code);
        ApiCaller.call(ctx, "order/api/security/validateSecurityCode", req, true, false, new ApiCaller.AHandler(ctx, SimpleResponse.class, true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getData();
                    }
                }, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
            }
        });
    }

    /**
     * Sends a sign confirmation stamped with the current time in milliseconds, as a string.
     * Success shows a toast and reloads so the new buttons appear; an error shows a failure toast
     * and leaves the page as it is.
     */
    private void CallQianshou(final Context ctx, OrderDetialInfo.Reponse vo) {
        ConfirmSignOrder.Request req = new ConfirmSignOrder.Request();
        req.setUserId(mgr.getOrgIdOrUserId());
        req.setOrderNo(vo.getOrderNo());
        req.setReceiptTime(System.currentTimeMillis() + "");
        req.setOrderType(vo.getOrderType());
        ApiCaller.call(ctx, "order/api/confirm/ConfirmSign", req, true, false, new ApiCaller.AHandler(ctx, ResponseExt1.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                Toast.makeText(OrderDetail_Kaifa_V4.this, "签收成功", Toast.LENGTH_LONG).show();
                getData();
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                Toast.makeText(OrderDetail_Kaifa_V4.this, "签收失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each ResponseExt class names the body type of one endpoint, and getData returns that body.
     * The handlers in this class cast onOk's data back to the same type: sign confirmation here,
     * product check for ResponseExt2, order detail for ResponseExt.
     */
    public static class ResponseExt1 extends BaseResponse {
        public ConfirmSignOrder.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

    public static class ResponseExt2 extends BaseResponse {
        public OneMoreOrder.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    public static class ResponseExt extends BaseResponse {
        public OrderDetialInfo.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, so a cancelled child screen leaves the page as it is. 1001 comes
        // from the cancel, void and change-history screens; REQUESTCODE comes from supplement payment and
        // rating.
        if (resultCode == Activity.RESULT_OK) {
            if (1001 == requestCode) {
                getData();
            } else if (OrderDetail_Kaifa_V4.REQUESTCODE == requestCode) {
                getData();
            }else if (OrderDetail_Kaifa_V4.REQUESTCODE == resultCode) {
                getData();
            }
        }

    }

}
