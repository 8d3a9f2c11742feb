/*
 * Shows the detail of one waybill. onCreate reads the list entry passed under "orderdetail", binds
 * the views and calls getData, which posts that entry's ids to the order-detail API. fillData then
 * spreads the response over the text rows, fee rows, return-bill rows, the cash-pay line and a bar
 * of action buttons. The buttons come from the response list: addBtns inflates one blank child per
 * entry, and which3BtnVisibilityAndClick then labels, styles and binds each child by the same
 * index, so the bar must be emptied and the two called in that order. The response is cached in
 * orderDeatil for the click handlers, and the sign, pickup-code, pay, cancel and comment flows all
 * end by calling getData again to reload.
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
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.talnenix.kxtxmember.constant.MapCode4Pay;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.CommentDetail;
import com.talnenix.kxtxmember.huozhu.OrderComment;
import com.talnenix.kxtxmember.huozhu.OrderDetail;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.Comment_V4;
import com.talnenix.kxtxmember.ui.pay.FreightPayActivity;
import com.talnenix.kxtxmember.ui.pay.PayFinished;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.v35.WaybillFee;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.appModel.Buttons;
import com.talnenix.order.appModel.MyOrderModel;
import com.talnenix.order.appModel.OrderDetailModel;
import com.talnenix.order.appModel.SecurityCode;
import com.talnenix.order.order.model.appModel.ConfirmSignOrder;
import com.talnenix.order.order.model.appModel.OrderDetialInfo;
import com.talnenix.order.order.model.appModel.PendingSettlementPo;
import com.talnenix.sysoper.evaluation.appModel.RateHistoryByRated;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationRecordsResponse;
import com.talnenix.sysoper.evaluation.businessModel.RateHistoryByRateData;
import com.talnenix.tms.vo.LogisticstrackingBean;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The activity itself handles clicks for the back icon, the fee icon and the linked-order button;
 * each action button in the bar gets one of the inner listener classes below instead.
 */
public class OrderDetail_Yundan_V4 extends RootActivity implements
        OnClickListener {
    private final static String TAG = OrderDetail_Yundan_V4.class
            .getSimpleName();
    /**
     * Intent extra key under which a MyOrderVo is handed to the cancel, abnormal-detail and
     * abnormal-upload screens.
     */
    public final static String ORDERDETAIL = "OrderDetail";
    private AccountMgr mgr;
    /**
     * Text views bound once in initView; fillData rewrites the ones that carry response data on
     * every load, and initView sets a few fixed labels.
     */
    private TextView tv_orderno, tv_pay, tv_cancel, tv_waybillno, tv_waitpay,
            tv_waybno, tv_huowu_volume, tv_pay_num, tv_tel_shouhuo,
            tv_tel_fahuo, tv_huowu, tv_title, tv_addr,
            tv_addr_to, tv_xiadanshijian, tv_daishouhuokuan,tv_daishouhuokuan_value,
            tv_ordertime, tv_feiyong, tv_feiyong_value, tv_fuwuxinxifei,
            tv_fuwuxinxifei_value, tv_huidanfuwufei, tv_huidanfuwufei_value,
            tv_baojiafei, tv_baojiafei_value,
            tv_changtuyunfei, tv_shangmenjiehuofei, tv_peisongfei,
            tv_changtuyunfei_value, tv_shangmenjiehuofei_value,
            tv_peisongfei_value, tv_fahuo, tv_fahuo_value, tv_shouhuo,
            tv_shouhuo_value,tv_shouxufei,tv_shouxufei_value,
            tv_fanhuanfangshi_value, tv_fanhuanfangshi, tv_shengyutime, tv_orderno_tv,
            tv_peisongfangshi;
    private Button btn_right;
    private LinearLayout ll_gongneng, ll_payinfo, ll_ordertime, ll_waybno, ll_feiyong_detail;
    private RelativeLayout rl_daishouhuokuan,rl_shouxufei, rl_fuwuxinxifei, rl_feiyong, rl_changtuyunfei, rl_baojiafei,
            rl_shangmenjiehuofei, rl_peisongfei, rl_huidanfuwufei, rl_all, rl_fanhuanfangshi, rl_peisongfangshi, rl_huowu, rl_orderno;
    private ScrollView sl_view;
    /**
     * Yellow and black button backgrounds, picked per action button by its isEmp flag; their
     * bounds are set once in onCreate.
     */
    private Drawable btnBlack, btnYellow;
    private ImageView back_iv, iv_ordertype, iv_feiyong, iv_finish;
    /**
     * Bitmap of the fee icon, captured in initView so that a rotation can pivot around its
     * intrinsic centre.
     */
    private BitmapDrawable feiyong_bitmap;
    /**
     * Scratch array reused by getScale and getDragee to read out a matrix's nine values.
     */
    float[] matrixValue = new float[9];
    private float density;
    private ObjectAnimator oa;
    private int llWidth, llHeight;
    /**
     * Last detail response. It is set only in the getData success callback, so click handlers that
     * read it depend on a load having finished.
     */
    private OrderDetialInfo.Reponse orderDeatil;
    private Matrix m;
    /**
     * Collapse state toggled by openOrCloseLL; it starts at 0, so the first call collapses the fee
     * detail block.
     */
    int opened;
    private RelativeLayout yd_hdcopies_rl, yd_hdnote_rl;//运单回单
    private TextView yd_hdcopies_tv, yd_hdnote_tv;
    /**
     * List entry from the launching intent. It supplies the ids for every getData request and is
     * forwarded as is to the abnormal screens.
     */
    private MyOrderModel.MyOrderVo vo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetail_yundan_v4);
        // The launcher must put a MyOrderVo under "orderdetail", because every later request reads
        // its ids.
        vo = (MyOrderModel.MyOrderVo) getIntent().getSerializableExtra("orderdetail");
        // The backgrounds are fetched once here and shared by all action buttons built on later
        // loads.
        btnYellow = getMyDrawable(R.drawable.allorder_btn_yellow_shape);
        btnBlack = getMyDrawable(R.drawable.allorder_btn_black_shape);
        mgr = new AccountMgr(this);
        density = getResources().getDisplayMetrics().density;
        initView();
        initLinster();
        // Order type "3" hides both the fee summary row and the fee detail block before any data
        // arrives; the type "1" branch leaves everything unchanged.
        if ("3".equals(vo.getOrderType())) {//整车运单不要费用明细
            ll_feiyong_detail.setVisibility(View.GONE);
            rl_feiyong.setVisibility(View.GONE);
        } else if ("1".equals(vo.getOrderType())) {
        }
        // Loaded last, so the views it fills are already bound.
        getData();
    }

    @Nullable
    private Drawable getMyDrawable(int id) {
        // A drawable fetched from resources has empty bounds until it is drawn or bounded, so the
        // bounds are set to its minimum width and height.
        Drawable d = getResources().getDrawable(id);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }


    private void getData() {
        // Builds the request from the intent's vo and the stored user and org ids. Both id and
        // orderId carry the same order id, and clickType is fixed at "1".
        OrderDetailModel.Request req = new OrderDetailModel.Request();
        req.setOrderNo(vo.getOrderNo());
        req.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));
        req.setClickType("1");
        req.setId(vo.getOrderId());
        req.setOrderId(vo.getOrderId());
        req.setOrderType(vo.getOrderType());
        req.setOrgId(mgr.getVal(UniqueKey.ORG_ID));
        // The reply is parsed as ResponseExt. On success the body is cached and rendered. An error
        // reply, a parse exception or a network failure all close the screen through
        // onBackPressed, and only the error reply shows its message first.
        ApiCaller.call(this, "order/api/order/getOrderDetialInfo", req, true,
                false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        orderDeatil = (OrderDetialInfo.Reponse) data;
                        fillData(orderDeatil);
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                        showNormalToast(header.msg);
                        onBackPressed();
                    }

                    @Override
                    protected void onException(Exception e, String response) {
                        super.onException(e, response);
                        onBackPressed();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(i, headers, bytes, throwable);
                        onBackPressed();
                    }
                });
    }

    private void fillData(OrderDetialInfo.Reponse po) {
        // The linked-order button appears only when the waybill has an order id. Nothing in
        // fillData hides it again, so once shown it stays visible on later reloads.
        if (!TextUtils.isEmpty(po.getWaybillModel().getOrderId())) {
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText("订单");
            btn_right.setOnClickListener(this);
        }
        // The scroll view is revealed only after data has arrived.
        sl_view.setVisibility(View.VISIBLE);
        tv_waitpay.setText(po.getStatus());
        setIconType(po.getOrderType());
        tv_orderno.setText(po.getYundanhao());
        tv_waybno.setText(po.getTuoyunshijian());
        tv_ordertime.setText(po.getXiaDanshijian());
        tv_fahuo_value.setText(po.getFahuoren());
        tv_tel_fahuo.setText(po.getFahuorendianhua());
        tv_addr.setText(po.getFahuorendizhi());
        tv_shouhuo_value.setText(po.getShouhuoren());
        tv_tel_shouhuo.setText(po.getShouhuorendianhua());
        tv_addr_to.setText(po.getShouhuorendizhi());
        tv_huowu_volume.setText(po.getHuowuxinxi());
        tv_feiyong_value.setText(po.getFeiyongheji());
        // The return-method row shows only for a non-empty value.
        if (!TextUtils.isEmpty(po.getFanhuanfangshi())) { //返还方式
            rl_fanhuanfangshi.setVisibility(View.VISIBLE);
            tv_fanhuanfangshi_value.setText(po.getFanhuanfangshi());
        } else {
            rl_fanhuanfangshi.setVisibility(View.GONE);
        }
        tv_peisongfangshi.setText(po.getPeisongfashi());//配送方式
        // Each fee row checks two getters: the displayed text must be non-empty and its matching
        // str value must not equal exactly "0.00". A str value of "0" or "0.0" fails the string
        // match, so the row still shows. For example, baojiafei "5" with str "5.00" shows, and str
        // "0.00" hides. The same rule repeats for the seven rows below.
        if (!TextUtils.isEmpty(po.getBaojiafei()) && !"0.00".equals(po.getBaojiafeistr())) {
            rl_baojiafei.setVisibility(View.VISIBLE);
            tv_baojiafei_value.setText(po.getBaojiafei());
        } else {
            rl_baojiafei.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(po.getHuidanfuwufei()) && !"0.00".equals(po.getHuidanfuwufeistr())) {
            rl_huidanfuwufei.setVisibility(View.VISIBLE);
            tv_huidanfuwufei_value.setText(po.getHuidanfuwufei());
        } else {
            rl_huidanfuwufei.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(po.getFuwuxinxifei()) && !"0.00".equals(po.getFuwuxinxifeistr())) {
            rl_fuwuxinxifei.setVisibility(View.VISIBLE);
            tv_fuwuxinxifei_value.setText(po.getFuwuxinxifei());
        } else {
            rl_fuwuxinxifei.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(po.getPeisongfei()) && !"0.00".equals(po.getPeisongfeistr())) {
            rl_peisongfei.setVisibility(View.VISIBLE);
            tv_peisongfei_value.setText(po.getPeisongfei());
        } else {
            rl_peisongfei.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(po.getQuhuofei()) && !"0.00".equals(po.getQuhuofeistr())) {
            rl_shangmenjiehuofei.setVisibility(View.VISIBLE);
            tv_shangmenjiehuofei_value.setText(po.getQuhuofei());
        } else {
            rl_shangmenjiehuofei.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(po.getChangtuyunshufei()) && !"0.00".equals(po.getChangtuyunshufeistr())) {
            rl_changtuyunfei.setVisibility(View.VISIBLE);
            tv_changtuyunfei_value.setText(po.getChangtuyunshufei());
        } else {
            rl_changtuyunfei.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(po.getDaishouhuokuan()) && !"0.00".equals(po.getDaishouhuokuanstr())) {
            rl_daishouhuokuan.setVisibility(View.VISIBLE);
            tv_daishouhuokuan_value.setText(po.getDaishouhuokuan());
        } else {
            rl_daishouhuokuan.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(po.getDaishouhuokuanshouxufei()) && !"0.00".equals(po.getDaishouhuokuanshouxufeistr())) {
            rl_shouxufei.setVisibility(View.VISIBLE);
            tv_shouxufei_value.setText(po.getDaishouhuokuanshouxufei());
        } else {
            rl_shouxufei.setVisibility(View.GONE);
        }
        //处理运单的回单
        ///运单的回单份数和回单备注
        if (po.getWaybillModel() != null && po.getWaybillReturnbillModel() != null && po.getWaybillReturnbillModel().getReturnbillQuantity().intValue() > 0) {
            String returnbillTypeName = po.getWaybillReturnbillModel().getReturnbillTypeName();
            yd_hdcopies_tv.setText((TextUtils.isEmpty(returnbillTypeName) ? "电子回单" : returnbillTypeName)
                    + po.getWaybillReturnbillModel().getReturnbillQuantity() + "份");
            if (po.getWaybillModel() != null && po.getWaybillReturnbillModel() != null && !TextUtils.isEmpty(po.getWaybillReturnbillModel().getReturnbillRemark()))
                yd_hdnote_tv.setText(po.getWaybillReturnbillModel().getReturnbillRemark());
            else
                yd_hdnote_rl.setVisibility(View.GONE);
        } else {
            yd_hdcopies_rl.setVisibility(View.GONE);
            yd_hdnote_rl.setVisibility(View.GONE);
        }

        // Only the waybill's send payment decides the cash-pay line. priceIsZero treats blank and
        // unparsable values as zero, so those hide the line.
        ll_payinfo.setVisibility(View.VISIBLE);
        String price = po.getWaybillModel().getSendPayment();
        boolean priceIsZero = priceIsZero(price);
        if (!priceIsZero) {//有待付金额
            tv_pay_num.setVisibility(View.VISIBLE);
            String banStatu = "";
            // Scans every pending-settlement entry, and the last one with trade bill type "1" and
            // fee type code "6" supplies the balance status. With price "100" and status "2" the
            // line reads 现付：100元(部分结算). With no match, the empty status maps to an empty label and
            // no suffix is added.
            for (PendingSettlementPo pend : po.getPendList()) {
                if ("1".equals(pend.getTradeBillType()) && "6".equals(pend.getFeeTypeCode())) {
                    banStatu = pend.getBalanceStatus();
                }
            }
            banStatu = getWabillStatu(banStatu);
            tv_pay_num.setText("现付：" + price + "元" + (TextUtils.isEmpty(banStatu) ? "" : "(" + banStatu + ")"));
        } else {
            tv_pay_num.setVisibility(View.GONE);
        }
        // Old buttons are removed first, so reloads do not stack them and the child indexes start
        // at 0 to line up with the button list.
        ll_gongneng.removeAllViews();

        // An empty button list hides the bar. A non-empty one is inflated first and labelled
        // second, because labelling looks the children up by index.
        if (po.getBtns().size() > 0) {
            ll_gongneng.setVisibility(View.VISIBLE);
            addBtns(po.getBtns());
            which3BtnVisibilityAndClick(po.getBtns(), po);
        } else {
            ll_gongneng.setVisibility(View.GONE);
        }
    }

    private boolean priceIsZero(String price) {
        // Returns true for null or empty text, for text that parses to zero such as "0", "0.00" or
        // "-0", and for text that Double.parseDouble rejects. "12.50" gives false.
        boolean priceIsZero = false;
        try {
            if (!TextUtils.isEmpty(price)) {
                double myPrice = Double.parseDouble(price);
                if (myPrice == 0) {
                    priceIsZero = true;
                }
            } else {
                priceIsZero = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            priceIsZero = true;
        }
        return priceIsZero;
    }

    private String getBala(String mode, OrderDetialInfo.Reponse po) {
        // Picks which waybill amount belongs to a payment mode code. Codes "1", "2", "5" and "6"
        // read the send payment, "3" the return payment, "4" the monthly payment and "7" the
        // arrive payment. Any other code, null included, gives an empty string.
        String wabmode = "";
        if ("1".equals(mode)) {
            wabmode = po.getWaybillModel().getSendPayment();
        } else if ("2".equals(mode)) {
            wabmode = po.getWaybillModel().getSendPayment();
        } else if ("3".equals(mode)) {
            wabmode = po.getWaybillModel().getReturnPayment();
        } else if ("4".equals(mode)) {
            wabmode = po.getWaybillModel().getMonthlyPayment();
        } else if ("5".equals(mode)) {
            wabmode = po.getWaybillModel().getSendPayment();
        } else if ("6".equals(mode)) {
            wabmode = po.getWaybillModel().getSendPayment();
        } else if ("7".equals(mode)) {
            wabmode = po.getWaybillModel().getArrivePayment();
        }
        return wabmode;
    }

    private String getWabillStatu(String mode) {
        // Maps a balance status code to its label. Any code other than "1", "2" or "3", including
        // the empty string that fillData passes when no entry matched, gives an empty label.
        String wabstatu;
        if ("1".equals(mode)) {
            wabstatu = "未结算";
        } else if ("2".equals(mode)) {
            wabstatu = "部分结算";
        } else if ("3".equals(mode)) {
            wabstatu = "已结算";
        } else {
            wabstatu = "";
        }
        return wabstatu;
    }

    private String getWabillMode(String mode) {
        // Maps the same seven mode codes used by getBala to their payment-mode labels; unknown
        // codes give an empty string.
        String wabmode = "";
        if ("1".equals(mode)) {
            wabmode = "现付";
        } else if ("2".equals(mode)) {
            wabmode = "提付";
        } else if ("3".equals(mode)) {
            wabmode = "回付";
        } else if ("4".equals(mode)) {
            wabmode = "月结";
        } else if ("5".equals(mode)) {
            wabmode = "垫付";
        } else if ("6".equals(mode)) {
            wabmode = "预付";
        } else if ("7".equals(mode)) {
            wabmode = "到付";
        }
        return wabmode;
    }

    private void setIconType(String tasktype) {
        // A switch on a String throws NullPointerException for null, so the response must carry an
        // order type. Types "1", "2" and "7" share one icon, and codes other than the five listed
        // leave the current icon unchanged.
        switch (tasktype) {
            case "1":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.lindan_v4));
                break;
            case "2":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.lindan_v4));
                break;
            case "3":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.zhengche_v4));
                break;
            case "5":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.gongpei_v4));
                break;
            case "7":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.lindan_v4));
                break;
        }
    }

    private void initLinster() {
        // Only the back icon is wired here; the fee icon and the detail block get their listeners
        // in initView.
        back_iv.setOnClickListener(this);
    }

    private void initView() {
        // Binds every view once. It must run before fillData, which writes to these fields.
        back_iv = (ImageView) findViewById(R.id.back_iv);
        sl_view = (ScrollView) findViewById(R.id.sl_view);
        iv_ordertype = (ImageView) findViewById(R.id.iv_ordertype);
        iv_feiyong = (ImageView) findViewById(R.id.iv_feiyong);
        tv_title = (TextView) findViewById(R.id.title_tv);
        tv_waitpay = (TextView) findViewById(R.id.tv_waitpay);
        btn_right = (Button) findViewById(R.id.btn_right);
        tv_shengyutime = (TextView) findViewById(R.id.tv_shengyutime);
        tv_pay_num = (TextView) findViewById(R.id.tv_pay_num);
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_orderno_tv = (TextView) findViewById(R.id.tv_orderno_tv);
        tv_waybillno = (TextView) findViewById(R.id.tv_waybillno);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_waybno = (TextView) findViewById(R.id.tv_waybno);
        ll_waybno = (LinearLayout) findViewById(R.id.ll_waybno);
        ll_payinfo = (LinearLayout) findViewById(R.id.ll_payinfo);
        tv_xiadanshijian = (TextView) findViewById(R.id.tv_xiadanshijian);
        tv_ordertime = (TextView) findViewById(R.id.tv_ordertime);
        tv_peisongfangshi = (TextView) findViewById(R.id.tv_peisongfangshi);
        tv_fahuo = (TextView) findViewById(R.id.tv_fahuo);
        tv_fahuo_value = (TextView) findViewById(R.id.tv_fahuo_value);
        tv_addr_to = (TextView) findViewById(R.id.tv_addr_to);
        tv_shouhuo_value = (TextView) findViewById(R.id.tv_shouhuo_value);
        tv_tel_shouhuo = (TextView) findViewById(R.id.tv_tel_shouhuo);
        tv_tel_fahuo = (TextView) findViewById(R.id.tv_tel_fahuo);
        tv_huowu = (TextView) findViewById(R.id.tv_huowu);
        tv_shouxufei_value = (TextView) findViewById(R.id.tv_shouxufei_value);
        tv_daishouhuokuan = (TextView) findViewById(R.id.tv_daishouhuokuan);
        tv_daishouhuokuan_value = (TextView) findViewById(R.id.tv_daishouhuokuan_value);
        rl_daishouhuokuan = (RelativeLayout) findViewById(R.id.rl_daishouhuokuan);
        rl_shouxufei = (RelativeLayout) findViewById(R.id.rl_shouxufei);
        rl_fanhuanfangshi = (RelativeLayout) findViewById(R.id.rl_fanhuanfangshi);
        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);
        tv_fanhuanfangshi_value = (TextView) findViewById(R.id.tv_fanhuanfangshi_value);
        tv_fanhuanfangshi = (TextView) findViewById(R.id.tv_fanhuanfangshi);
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
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        rl_orderno = (RelativeLayout) findViewById(R.id.rl_orderno);
        rl_feiyong = (RelativeLayout) findViewById(R.id.rl_feiyong);
        rl_changtuyunfei = (RelativeLayout) findViewById(R.id.rl_changtuyunfei);
        rl_baojiafei = (RelativeLayout) findViewById(R.id.rl_baojiafei);
        rl_shangmenjiehuofei = (RelativeLayout) findViewById(R.id.rl_shangmenjiehuofei);
        rl_huidanfuwufei = (RelativeLayout) findViewById(R.id.rl_huidanfuwufei);
        rl_peisongfangshi = (RelativeLayout) findViewById(R.id.rl_peisongfangshi);
        ll_gongneng = (LinearLayout) findViewById(R.id.ll_gongneng);
        rl_peisongfei = (RelativeLayout) findViewById(R.id.rl_peisongfei);
        rl_fuwuxinxifei = (RelativeLayout) findViewById(R.id.rl_fuwuxinxifei);
        ll_feiyong_detail = (LinearLayout) findViewById(R.id.ll_feiyong_detail);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        iv_feiyong = (ImageView) findViewById(R.id.iv_feiyong);
        iv_feiyong.setOnClickListener(this);
        ll_feiyong_detail.setOnClickListener(this);
        yd_hdcopies_rl = (RelativeLayout) findViewById(R.id.yd_hdcopies_rl);
        yd_hdnote_rl = (RelativeLayout) findViewById(R.id.yd_hdnote_rl);
        yd_hdcopies_tv = (TextView) findViewById(R.id.yd_hdcopies_tv);
        yd_hdnote_tv = (TextView) findViewById(R.id.yd_hdnote_tv);
        // The shared layout's labels are set here for the waybill view: title, waybill-number
        // label and consignment-date label.
        tv_title.setText("运单详情");
        tv_orderno_tv.setText("运单号：");
        tv_waybillno.setText("托运日期：");
        // The icon's drawable must be a BitmapDrawable, or this cast throws ClassCastException.
        feiyong_bitmap = (BitmapDrawable) iv_feiyong.getDrawable();
        // The remaining-time text is hidden for waybills.
        tv_shengyutime.setVisibility(View.GONE);
    }

    private float getScale() {
        // Reads the y scale of field m through the shared matrixValue array, so m must be assigned
        // before this is called.
        m.getValues(matrixValue);
        return matrixValue[Matrix.MSCALE_Y];
    }

    private float getDragee(Matrix m) {
        // Copies the given matrix into matrixValue and returns its first perspective entry, which
        // a postRotate on a fresh matrix leaves at 0.
        m.getValues(matrixValue);
        return matrixValue[Matrix.MPERSP_0];
    }

    private void rotateImageViewDragee(int dragee) {
        // Builds a fresh rotation about the bitmap's centre; for example, a 200×100 bitmap pivots
        // at (100, 50). An ImageView applies an image matrix only when its scale type is MATRIX.
        Matrix m = new Matrix();
        // 改变图片的角度
        m.postRotate(dragee, feiyong_bitmap.getIntrinsicWidth() / 2,
                feiyong_bitmap.getIntrinsicHeight() / 2);
        // The return value is discarded; the call only refreshes matrixValue.
        getDragee(m);
        // 重绘imagevIew并将新的matrix值传递过去
        iv_feiyong.setImageMatrix(m);
    }

    @Override
    public void onClick(View view) {
        // Handles clicks for the back icon, the fee icon and the linked-order button; the
        // action-bar buttons have their own listeners.
        switch (view.getId()) {
            case R.id.btn_right:
                // Opens the linked order as type "1", passing the waybill model's order id and
                // number. The local vo declared here hides the field of the same name for the rest
                // of the switch block.
                Intent intent = new Intent();//跳转订单页面
                intent.setClass(this, OrderDetail_Lindan_V4.class);
                MyOrderModel.MyOrderVo vo = new MyOrderModel.MyOrderVo();
                vo.setOrderType("1");//订单类型
                vo.setOrderId(orderDeatil.getWaybillModel().getOrderId());
                vo.setOrderNo(orderDeatil.getWaybillModel().getOrderNo());
                intent.putExtra("orderdetail", vo);
                startActivity(intent);
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            // These ids have no views wired to this listener in initView; the layout names onClick
            // for iv_chengyunshang_tel and rl_yichang.
            case R.id.iv_chengyunshang_tel:
                Utils.call(this, orderDeatil.getOwnerVehiclePhone());
                break;
            case R.id.iv_feiyong:
                // Hands the whole waybill model to WaybillFee, so it needs a finished load.
                Intent i = new Intent(this, WaybillFee.class);
                i.putExtra("data", orderDeatil.getWaybillModel());
                startActivity(i);
                break;
            case R.id.rl_yichang:
                // Uses this.vo explicitly because the local vo declared in the btn_right case is
                // still in scope here.
                startActivity(new Intent(this, AbnormalDetail_V4.class).putExtra(ORDERDETAIL, this.vo));
                break;
        }
    }

    private void openOrClose() {
        // Toggles the fee detail block between VISIBLE and GONE with no animation.
        if (ll_feiyong_detail.getVisibility() == View.VISIBLE) {
            ll_feiyong_detail.setVisibility(View.GONE);
        } else {
            ll_feiyong_detail.setVisibility(View.VISIBLE);
        }
    }

    private void openOrCloseLL() {
        // Animates the fee block's scaleY. When opened is 1 it grows from 0 to 1 and resets opened
        // to 0; otherwise it shrinks from 1 to 0 and sets opened to 1.
        if (opened == 1) {
            oa = ObjectAnimator.ofFloat(ll_feiyong_detail, "scaleY", new float[]{0.0f,
                    1.0f});
            opened = 0;
        } else {
            oa = ObjectAnimator.ofFloat(ll_feiyong_detail, "scaleY", new float[]{1.0f,
                    0.0f});
            opened = 1;
        }
        oa.setDuration(200);
        oa.start();
        // scaleY does not change layout bounds, so the container is laid out again 350 ms later,
        // after the 200 ms animation has ended.
        rl_all.postDelayed(new Runnable() {
            @Override
            public void run() {
                rl_all.requestLayout();
            }
        }, 350);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reloads with the vo from onCreate; the new intent's extras are not read.
        super.onNewIntent(intent);
        getData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Reply wrapper given to the handler in getData. Its getData returns body, matching the cast
     * to OrderDetialInfo.Reponse in onOk.
     */
    public static class ResponseExt extends BaseResponse {
        public OrderDetialInfo.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

    private void which3BtnVisibilityAndClick(List<Buttons> infos,
                                             OrderDetialInfo.Reponse item) {
        // Runs after addBtns and assumes ll_gongneng holds one TextView per entry at the same
        // index. Color and background both follow isEmp: "1" gets color0 and yellow, and anything
        // else gets color2 and black.
        int color0 = getResources().getColor(R.color.color0);
        int color2 = getResources().getColor(R.color.color2);
        for (int i = 0; i < infos.size(); i++) {
            Buttons btn = infos.get(i);
            ((TextView) ll_gongneng.getChildAt(i)).setText(btn.value);
            ((TextView) ll_gongneng.getChildAt(i)).setTextColor("1".equals(btn.isEmp) ? color0
                    : color2);
            // Each child's params are replaced with a fixed 80×30 dp box, which overrides the
            // wrap-content width that addBtns gave it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    Utils.dip2px(this, 80), Utils.dip2px(this, 30));
            // Only buttons after the first get the 20-pixel gap, as in addBtns. The margin is in
            // raw pixels, while width and height are in dp.
            if (i > 0)
                lp.leftMargin = 20;
            lp.gravity = Gravity.CENTER;
            ((TextView) ll_gongneng.getChildAt(i)).setLayoutParams(lp);
            ((TextView) ll_gongneng.getChildAt(i)).setBackground("1".equals(btn.isEmp) ? btnYellow
                    : btnBlack);
            // Keys outside "1" to "11" still get a label and a style, but no click listener.
            switch (btn.key) {
                case "1"://支付
                    setBtnClick(i, new ZhiFuClick());
                    break;
                case "2"://物流跟踪
                    // Passes the status text currently shown on screen, trimmed, as the tracking
                    // status.
                    setBtnClick(i, new WuLiuGenZongClick(item, tv_waitpay
                            .getText().toString().trim(), this));
                    break;
                case "3"://确认签收
                    setBtnClick(i, new QueRenShouHuoCLick(item));
                    break;
                case "4"://补款
                    setBtnClick(i, new BuKuanClick(item));
                    break;
                case "5"://取消订单
                    setBtnClick(i, new QuXiaoDingdanClick(item));
                    break;
                case "6"://评价
                    setBtnClick(i, new PingJiaClick(item, this));
                    break;
                case "7"://评价详情
                    setBtnClick(i, new PingJiaXiangQingClick(item, this));
                    break;
                case "8"://再次下单
                    setBtnClick(i, new ZaiCiXiaDanClick());
                    break;
                case "9"://上报异常
                    setBtnClick(i, new ShangBaoYiChangClick());
                    break;
                case "10"://提货
                    setBtnClick(i, new TiHuoClick(item, this));
                    break;
                case "11": //作废
                    setBtnClick(i, new ZuoFeiClick(item));
                    break;
            }
        }
    }

    /**
     * Opens freight payment for the waybill's id and number, with the state mapped through
     * MapCode4Pay and type fixed at "1". The result comes back under REQUESTCODE, so a successful
     * return reloads the page.
     */
    public class ZhiFuClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(OrderDetail_Yundan_V4.this, FreightPayActivity.class);
            i.putExtra("orderId", orderDeatil.getWaybillModel().getWaybillId());
            i.putExtra("orderNo", orderDeatil.getWaybillModel().getWaybillNo());
            MapCode4Pay mapCode = new MapCode4Pay();
            i.putExtra("status", mapCode.get(orderDeatil.getState()));
            i.putExtra("type", "1");
            i.putExtra("transactionBillType",
                    orderDeatil.getWaybillModel().getTransactionBillType());
            i.putExtra("tradeBillCreateTime",
                    orderDeatil.getWaybillModel().getCreateTime());
            // Records this class's canonical name with PayFinished before payment starts.
            PayFinished.setBackTo(OrderDetail_Yundan_V4.this.getClass()
                    .getCanonicalName());
            startActivityForResult(i, REQUESTCODE);
        }

    }

    /**
     * Builds a tracking request from the captured response and opens the tracking screen. ctx must
     * be an Activity for the cast in onClick.
     */
    public class WuLiuGenZongClick implements OnClickListener {
        private OrderDetialInfo.Reponse item;
        private String statu;
        private Context ctx;

        public WuLiuGenZongClick(OrderDetialInfo.Reponse item, String statu, Context ctx) {
            this.item = item;
            this.statu = statu;
            this.ctx = ctx;
        }

        @Override
        public void onClick(View v) {
            LogisticstrackingBean.Request logisTBean = new LogisticstrackingBean.Request();
            logisTBean.setOrderNo(item.getWaybillModel().getWaybillNo());
            // The query level is "3" when AccountMgr reports a member and "4" otherwise.
            logisTBean.setQueryLevel(new AccountMgr(ctx).isKxMember() ? "3" : "4");
            logisTBean.setBillId(item.getWaybillModel().getWaybillId());
            // The bill type follows the order type: "3" gives "5", "2" gives "3", and every other
            // type, "1", "5" and "7" included, gives "1".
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

            LogisticsTraceForZcActivity_V4.startActivity((Activity) ctx, logisTBean);
        }
    }

    /**
     * Asks for confirmation in a two-button dialog. Only the right button goes on to call
     * CallQianshou after dismissing; the left button just dismisses.
     */
    public class QueRenShouHuoCLick implements OnClickListener {
        private OrderDetialInfo.Reponse item;

        public QueRenShouHuoCLick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(OrderDetail_Yundan_V4.this);
            dialog.setContent("确认签收吗？");
            dialog.setContentTextSize(17);
            dialog.setContentGravity(Gravity.CENTER);
            dialog.setBtnLeftListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setBtnRightListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CallQianshou(OrderDetail_Yundan_V4.this, item);
                }
            });
            dialog.show();
        }
    }

    /**
     * Opens the cancel screen with the response's order number, id and type under ORDERDETAIL.
     * Request code 1001 makes a RESULT_OK return reload the detail.
     */
    public class QuXiaoDingdanClick implements OnClickListener {

        private OrderDetialInfo.Reponse item;

        public QuXiaoDingdanClick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent cancelIntent = new Intent(OrderDetail_Yundan_V4.this, CancelOrder_V4.class);
            MyOrderModel.MyOrderVo vo = new MyOrderModel.MyOrderVo();
            vo.setOrderNo(item.getOrderNo());
            vo.setOrderId(item.getOrderId());
            vo.setOrderType(item.getOrderType());//注意这里是贷运单类型
            cancelIntent.putExtra(ORDERDETAIL, vo);
            startActivityForResult(cancelIntent, 1001);
        }
    }

    /**
     * Order types "1", "2" and "7" open Comment_V4 for a result under REQUESTCODE, and type "3"
     * first queries the rate history. Other types do nothing. Both paths cast ctx to this
     * activity, which is what which3BtnVisibilityAndClick passes.
     */
    public class PingJiaClick implements OnClickListener {
        private OrderDetialInfo.Reponse item;
        private Context ctx;

        public PingJiaClick(OrderDetialInfo.Reponse item, Context ctx) {
            this.item = item;
            this.ctx = ctx;
        }

        @Override
        public void onClick(View v) {
            Intent commentIntent = new Intent();
            if ("1".equals(item.getOrderType()) || "2".equals(item.getOrderType()) || "7".equals(item.getOrderType())) {
                commentIntent.setClass(ctx, Comment_V4.class);
                commentIntent.putExtra(Comment_V4.ORDERTYPE, item.getOrderType());//订单类型*
                commentIntent.putExtra(Comment_V4.BUSINESSID, item.getWaybillModel().getWaybillNo());//业务id *******
                commentIntent.putExtra(Comment_V4.ORDERNO, item.getOrderNo());//订单号注意贷运单格式 ******
                commentIntent.putExtra(Comment_V4.RATERID, mgr.getOrgIdOrUserId());//评价发起人ID（法人或散户）*******
                ((OrderDetail_Yundan_V4) ctx).startActivityForResult(commentIntent, REQUESTCODE);
            } else if ("3".equals(item.getOrderType())) {
                checkRateStatusAndStartActivity(item, ctx);
            }
        }
    }

    /**
     * Splits on the same types as PingJiaClick, but types "1", "2" and "7" open CommentDetail_V4
     * with a plain startActivity, so no reload follows on return.
     */
    public class PingJiaXiangQingClick implements OnClickListener {
        private OrderDetialInfo.Reponse item;
        private Context ctx;

        public PingJiaXiangQingClick(OrderDetialInfo.Reponse item, Context ctx) {
            this.item = item;
            this.ctx = ctx;
        }

        @Override
        public void onClick(View v) {
            Intent commentIntent = new Intent();
            if ("1".equals(item.getOrderType()) || "2".equals(item.getOrderType()) || "7".equals(item.getOrderType())) {
                commentIntent.setClass(ctx, CommentDetail_V4.class);
                commentIntent.putExtra(Comment_V4.BUSINESSID, item.getWaybillModel().getWaybillNo());
                commentIntent.putExtra(Comment_V4.RATERID, mgr.getOrgIdOrUserId());
                ctx.startActivity(commentIntent);
            } else if ("3".equals(item.getOrderType())) {
                checkRateStatusAndStartActivity(item, ctx);
            }
        }
    }

    public class ZaiCiXiaDanClick implements OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Forwards the intent's vo, not the loaded response, to the abnormal-upload screen.
     */
    public class ShangBaoYiChangClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(OrderDetail_Yundan_V4.this, UploadAbnormal_V4.class).putExtra(ORDERDETAIL, vo));
        }
    }

    /**
     * Opens the pickup-code dialog for the response captured when the buttons were built.
     */
    public class TiHuoClick implements OnClickListener {
        private OrderDetialInfo.Reponse item;
        private Context ctx;

        public TiHuoClick(OrderDetialInfo.Reponse item, Context ctx) {
            this.item = item;
            this.ctx = ctx;
        }

        @Override
        public void onClick(View v) {//提货
            showTihuoMaDlg(item, ctx);
        }
    }

    /**
     * Opens the same cancel screen with the same data and the same request code as
     * QuXiaoDingdanClick.
     */
    public class ZuoFeiClick implements OnClickListener {
        private OrderDetialInfo.Reponse item;

        public ZuoFeiClick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent cancelIntent = new Intent(OrderDetail_Yundan_V4.this, CancelOrder_V4.class);
            MyOrderModel.MyOrderVo vo = new MyOrderModel.MyOrderVo();
            vo.setOrderNo(item.getOrderNo());
            vo.setOrderId(item.getOrderId());
            vo.setOrderType(item.getOrderType());//注意这里是贷运单类型
            cancelIntent.putExtra(ORDERDETAIL, vo);
            startActivityForResult(cancelIntent, 1001);
        }
    }

    /**
     * Opens the top-up screen with the order number, except for order type "5", where a click does
     * nothing.
     */
    public class BuKuanClick implements OnClickListener {

        private OrderDetialInfo.Reponse item;

        public BuKuanClick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (!"5".equals(item.getOrderType())) {
                // 补款,公配不用补款
                Intent buKuanIntent = new Intent(OrderDetail_Yundan_V4.this, BuKuan.class);
                buKuanIntent.putExtra("orderNo", item.getOrderNo());
                startActivity(buKuanIntent);
            }
        }
    }

    // 查看评价
    private static final int COMMENT_SUBMIT = 1, COMMENT_UPDATE = 2, COMMENT_DETAIL = 3;
    /**
     * Request code shared by the payment and comment screens; a RESULT_OK return under it reloads
     * the detail.
     */
    private static final int REQUESTCODE = 1010;
    /**
     * Which comment screen checkRateStatusAndStartActivity opens. It is kept as a field, so the
     * value from the previous lookup stays until it is recomputed.
     */
    private int COMMENT_STATUS = COMMENT_SUBMIT;
    /**
     * Values from the last rate record read. They persist between lookups, so an empty record list
     * leaves the previous lookup's values in place.
     */
    private String rateTime, resultMsg, flowId;

    private int resultLevel;
    private ArrayList<EvaluationRecordsResponse> comment_list;
    /**
     * Seconds between now and the last parsed rate time, stored as a float.
     */
    private float space;

    private void checkRateStatusAndStartActivity(OrderDetialInfo.Reponse item, Context ctx) {
        // Looks up the rate history for this waybill, with the current org or user as rater and
        // the vehicle owner as rated party, first page of 10. It then opens the submit, update or
        // detail comment screen.
        com.talnenix.sysoper.evaluation.appModel.RateHistoryByRated.Request his_req = new RateHistoryByRated.Request();
        his_req.setBusinessId(item.getWaybillNo());
        his_req.setRaterId(mgr.getOrgIdOrUserId());
        his_req.setRatedId(item.getOwnerVehicleid());
        his_req.setRateSource("3");
        his_req.setPage(1);
        his_req.setPageSize(10);
        // The reply is parsed with OrderDetail.ResponseExt1, and only success is overridden here.
        ApiCaller.call(ctx, "sysoper/api/evaluation/rateHistoryByRated",
                his_req, true, false, new ApiCaller.AHandler(
                        ctx, OrderDetail.ResponseExt1.class,
                        false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        RateHistoryByRateData xData = (RateHistoryByRateData) data;
                        comment_list = new ArrayList<EvaluationRecordsResponse>(xData.getRecords());
                        // Each record overwrites the fields, so the last record on the page
                        // decides the outcome. space is recomputed only for records with a
                        // non-empty time.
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
                                // On a parse failure the calendar keeps the current time, so space
                                // comes out as 0 and an existing comment counts as recent.
                                try {
                                    calendar.setTime(sl.parse(rateTime));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                long taskTime = calendar.getTimeInMillis();
                                // Milliseconds are divided as longs before widening to float; for
                                // example, a rate time 2 days ago gives 172800.
                                space = (curTime - taskTime) / 1000;
                            }
                        }
                        // No result message means submit. Otherwise, space under 432000 seconds,
                        // five days, allows an update: 172800 gives COMMENT_UPDATE, and 432000 or
                        // more gives the detail screen.
                        if (StringUtils.IsEmptyOrNullString(resultMsg)) {
                            COMMENT_STATUS = COMMENT_SUBMIT;//评价
                        } else {
                            if (space < 432000) {
                                COMMENT_STATUS = COMMENT_UPDATE;//更新评价
                            } else {
                                COMMENT_STATUS = COMMENT_DETAIL;//评价详情
                            }
                        }

                        // Every mode passes the four ids. Submit and update open OrderComment with
                        // the mode under STATUS, update also passes the earlier message, level and
                        // flow id, and detail opens CommentDetail.
                        Intent i = new Intent();
                        i.putExtra("RATERID", mgr.getOrgIdOrUserId());
                        i.putExtra("RATEDID", item.getOwnerVehicleid());
                        i.putExtra("ORDERNO", item.getWaybillNo());
                        i.putExtra("ORDERID", item.getWaybillId());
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
                        ((OrderDetail_Yundan_V4) ctx).startActivityForResult(i, REQUESTCODE);
                    }
                });

    }

    private void showTihuoMaDlg(final OrderDetialInfo.Reponse item, final Context ctx) {
        // Builds a title-less dialog showing the vehicle number, driver phone, cargo summary and
        // collection amount, with an input for the pickup code.
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_input_tihuo_code);
        TextView txt_dlg_mg = (TextView) dialog.findViewById(R.id.txt_dlg_mg);
        TextView huowu_name = (TextView) dialog.findViewById(R.id.huowu_name);
        TextView huowu_msg = (TextView) dialog.findViewById(R.id.huowu_msg);
        TextView daishou_fee = (TextView) dialog.findViewById(R.id.daishou_fee);

        txt_dlg_mg.setText("亲，您的货物将被车牌号为" + item.getVehicleNo() + "，手机号为"
                + item.getOwnerVehiclePhone() + "的司机小哥拉走啦！");
        huowu_name.setText(item.getCargoName());
        // The cargo line joins count, weight and volume; for example, 3, 1.5 and 2 give "3件 | 1.5吨
        // | 2方".
        huowu_msg.setText(item.getCount() + "件 | " + item.getCargoWeight() + "吨 | "
                + item.getCargoVolume() + "方");
        daishou_fee.setText(item.getCollectionMoney() + "元");
        final EditText et_code = (EditText) dialog.findViewById(R.id.et_code);
        final Button ok = (Button) dialog.findViewById(R.id.ok);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String code = et_code.getText().toString().trim();
                // An empty code only shows a toast, and the dialog stays open.
                if (code.isEmpty()) {
                    Toast.makeText(ctx, "请输入提货码", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes as soon as the request is sent, and confirmTihuo's handler
                    // deals with the outcome.
                    confirmTihuo(code, ctx, item.getOrderId());
                    dialog.dismiss();
                }
            }

        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Wrapper for the sign-confirmation reply used by CallQianshou; getData exposes body.
     */
    public static class ResponseExt1 extends BaseResponse {
        public ConfirmSignOrder.Reponse body;

        public Object getData() {
            return body;
        }
    }


    /**
     * Attaches a listener to the child at index i of the button bar, so that index must already
     * hold a child.
     */
    private void setBtnClick(int i, OnClickListener onClick) {
        ((TextView) ll_gongneng.getChildAt(i)).setOnClickListener(onClick);
    }

    private void addBtns(List<Buttons> infos) {
        // Inflates one blank TextView per entry with wrap-content width and 30 dp height. Text,
        // colour, final size and listener come afterwards from which3BtnVisibilityAndClick.
        Iterator<Buttons> it = infos.iterator();
        while (it.hasNext()) {
            Buttons info = it.next();
            TextView btn = (TextView) this.getLayoutInflater().inflate(
                    R.layout.btn_white_v4, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(this,
                    30));
            // The gap depends on the children already present, so on an emptied bar only the first
            // new button has no left margin.
            if (ll_gongneng.getChildCount() > 0)
                lp.leftMargin = 20;
            btn.setLayoutParams(lp);
            btn.setText("");
            ll_gongneng.addView(btn);
        }
    }

    private void confirmTihuo(String code, final Context ctx, String orderId) {
        // Sends the pickup code for the order with type "1". The handler is built with a dialog
        // listener whose click calls getData to reload.
        SecurityCode.Request req = new SecurityCode.Request();
        req.setOrderId(orderId);
        req.setType("1");//1提货
        req.setSecurityCode(code);
        ApiCaller.call(ctx, "order/api/security/validateSecurityCode", req,
                true, false, new ApiCaller.AHandler(ctx, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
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

    private void CallQianshou(final Context ctx, OrderDetialInfo.Reponse vo) {
        // Confirms signing as the current org or user, with the receipt time set to the device's
        // epoch milliseconds as a string.
        ConfirmSignOrder.Request req = new ConfirmSignOrder.Request();
        req.setUserId(mgr.getOrgIdOrUserId());
        req.setOrderNo(vo.getOrderNo());
        req.setReceiptTime("" + System.currentTimeMillis());
        req.setOrderType(vo.getOrderType());
        ApiCaller.call(ctx, "order/api/confirm/ConfirmSign", req,
                true, false,
                new ApiCaller.AHandler(ctx, ResponseExt1.class,
                        false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        // On success a toast is shown and the page reloads, so the buttons follow
                        // the new state. On error only a failure toast is shown, and the page
                        // stays as it was.
                        super.onOk(data);
                        Toast.makeText(OrderDetail_Yundan_V4.this, "签收成功", Toast.LENGTH_LONG).show();
                        getData();
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                        Toast.makeText(OrderDetail_Yundan_V4.this, "签收失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns reload: 1001 from the cancel and void screens, and REQUESTCODE
        // from the payment and comment screens. Other codes and cancelled results leave the page
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (1001 == requestCode) {
                getData();
            } else if (REQUESTCODE == requestCode) {
                getData();
            }
        }
    }

}
