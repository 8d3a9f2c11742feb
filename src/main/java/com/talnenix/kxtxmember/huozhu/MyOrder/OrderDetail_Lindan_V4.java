/*
 * Shows one order's detail screen. onCreate reads the MyOrderVo passed under "orderdetail" and
 * hides rows by its order type. getData then posts a detail request, and fillData writes the
 * returned response into labels, fee rows and a row of action buttons. addBtns inflates one view
 * per button, and which3BtnVisibilityAndClick then labels, styles and wires each view, matched by
 * index, to an inner click class chosen by the button key. Those classes open payment, tracking,
 * rating, cancel or top-up screens, or call the sign and pickup-code APIs. A RESULT_OK return
 * under 1001 or REQUESTCODE, a new intent or a successful sign calls getData again, which re-fills
 * the whole screen from the fresh response kept in orderDeatil.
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
import android.view.ViewGroup;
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
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.appModel.Buttons;
import com.talnenix.order.appModel.MyOrderModel;
import com.talnenix.order.appModel.OrderDetailModel;
import com.talnenix.order.appModel.SecurityCode;
import com.talnenix.order.order.model.appModel.ConfirmSignOrder;
import com.talnenix.order.order.model.appModel.OrderDetialInfo;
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
import java.util.List;

/**
 * Serves as the click listener for the back icon, the fee toggle icon, the fee detail panel and
 * the owner phone icon, all registered in initLinster and initView; action buttons get their own
 * inner listener classes instead.
 */
public class OrderDetail_Lindan_V4 extends RootActivity implements OnClickListener {

    private static final String TAG = OrderDetail_Lindan_V4.class.getSimpleName();
    private ImageView back_iv;
    /**
     * Request code for payment, rating and rating-detail launches; onActivityResult refetches the
     * detail when one of these returns RESULT_OK.
     */
    private static final int REQUESTCODE = 1010;
    /**
     * The three rating states chosen by checkRateStatusAndStartActivity from the rating history;
     * each picks which rating screen opens and which extras it gets.
     */
    private static final int COMMENT_SUBMIT = 1;
    private static final int COMMENT_UPDATE = 2;
    private static final int COMMENT_DETAIL = 3;
    /**
     * Extra key under which a MyOrderVo is handed to the abnormal-report, abnormal-detail and
     * cancel screens.
     */
    public static final String ORDERDETAIL = "OrderDetail";
    private LinearLayout ll_waybno, ll_feiyong_detail, ll_payinfo, ll_ordertime;
    private RelativeLayout rl_orderno, rl_feiyong, rl_tihuo, rl_baojiafei, rl_peisong, rl_changtuyunfei, rl_shangmenjiehuofei, rl_huidanfuwufei, rl_fuwuxinxifei, rl_yaoqiu, rl_jiesuanfangshi, rl_requesttime,
            rl_peisongfei, rl_chezhu_huidan, rl_otherfei, rl_huowu, rl_daishoukuan, rl_shouxufei, rl_chezhu_changtuyunfei, rl_zhifufangshi;
    /**
     * Latest detail response, assigned only in getData's onOk; it stays null until the first
     * successful response, and the phone and payment handlers read it at click time.
     */
    private OrderDetialInfo.Reponse orderDeatil;
    private LinearLayout ll_gongneng;
    private TextView tv_tihuo_type, tv_tel_fahuo, tv_title, tv_peisong_type, tv_waitpay, tv_orderno, tv_waybno, tv_addr, tv_ordertime, tv_fahuo, tv_otherfei_value, tv_fuwuxinxifei;
    private TextView tv_fuwuxinxifei_value, tv_shengyutime, tv_pay_num;
    private TextView tv_fahuo_value, tv_jiesuanfangshi, tv_zhifufangshi_value, tv_huidanfuwufei_value, tv_peisongfei, tv_peisongfei_value;
    private Button btn_right;
    private TextView tv_addr_to, tv_shouhuo;
    private TextView tv_shouhuo_value, tv_huowu, tv_daishoukuan_value, tv_shouxufei_value;
    private TextView tv_tel_shouhuo, tv_huowu_volume, tv_yaoqiu, tv_yaoqiu_value, tv_requesttime, tv_requesttime_value, tv_changtuyunfei, tv_changtuyunfei_value, tv_shangmenjiehuofei, tv_shangmenjiehuofei_value;
    private TextView tv_feiyong, tv_feiyong_value, tv_baojiafei, tv_baojiafei_value, tv_huidanfuwufei, tv_zhifufangshi;
    /**
     * Built by getMyDrawable with bounds already set; btnYellow backs buttons whose isEmp is "1"
     * and btnBlack backs all others.
     */
    private Drawable btnYellow, youjiantou_v4, btnBlack;
    private ImageView iv_feiyong;

    private ImageView iv_chezhu_tel;
    private TextView tv_chezhu,tv_chezhu_changtuyunfei,tv_chezhu_changtuyunfei_value,tv_chezhu_huidan_value;
    private RelativeLayout rl_chezhu;
    private ImageView iv_chezhu_huidan;
    private ImageView iv_ordertype;
    private TextView tv_cancel, tv_pay;
    private ScrollView sl_view;
    private AccountMgr mgr;
    private RelativeLayout rl_all;
    /**
     * Holds the scaleY animation last started by openOrCloseLL; each call replaces it with a new
     * animator.
     */
    private ObjectAnimator oa;
    private Drawable shangla_v4;
    private Drawable xiala_v4;
    private ImageView iv_finish;

    private int llHeight;
    private int llWidth;
    private Matrix m;
    // 0 展开
    int opened;
    /**
     * Captured from the layout's image before initView swaps in xiala_v4; its intrinsic size gives
     * the rotation pivot in rotateImageViewDragee.
     */
    private BitmapDrawable feiyong_bitmap;
    private float density;
    /**
     * Scratch buffer in the nine-entry layout of Matrix.getValues, reused by getScale and
     * getDragee on each call.
     */
    float[] matrixValue = new float[9];
    /**
     * Seconds from the last parsed rating time to now, set in checkRateStatusAndStartActivity and
     * compared with 432000 (5 days) to choose update or detail.
     */
    private float space;
    /**
     * This and the next three fields keep the values of the last record in the rating history
     * loop, since each pass overwrites them; the update screen receives them as extras.
     */
    private String rateTime;
    private String resultMsg, flowId;
    private ArrayList<EvaluationRecordsResponse> comment_list;
    private int resultLevel;

    /**
     * Order passed in by the caller; its order type drives most row hiding and the detail request,
     * while some checks in fillData use the response's own type instead.
     */
    private MyOrderModel.MyOrderVo vo;

    /**
     * Starts as COMMENT_SUBMIT and is reassigned on every rating history response before the
     * rating intent is built.
     */
    private int COMMENT_STATUS = COMMENT_SUBMIT;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetail_lingdan_dingdan_v4);
        // vo must be present in the intent, because the type checks below, initView and getData
        // dereference it without a null check.
        vo = (MyOrderModel.MyOrderVo) getIntent().getSerializableExtra("orderdetail");
        btnYellow = getMyDrawable(R.drawable.allorder_btn_yellow_shape);
        btnBlack = getMyDrawable(R.drawable.allorder_btn_black_shape);

        // mgr must exist before getData runs, since the request reads the user id and org id from
        // it.
        mgr = new AccountMgr(this);
        density = getResources().getDisplayMetrics().density;
        // initView has to run before initLinster and the type checks, which use the view fields it
        // assigns.
        initView();
        initLinster();

        // Type "3" hides the fee detail, fee, delivery, pickup and settlement rows; type "1" hides
        // the three owner rows; other types keep the layout defaults. fillData later sets
        // rl_peisong, rl_tihuo and rl_jiesuanfangshi again from the response, so those hides last
        // only until the first fill.
        if("3".equals(vo.getOrderType())){
            //整车订单
            ll_feiyong_detail.setVisibility(View.GONE);// 费用明细
            rl_feiyong.setVisibility(View.GONE);// 费用明细rl
            rl_peisong.setVisibility(View.GONE);// 配送方式rl
            rl_tihuo.setVisibility(View.GONE);// 提货方式rl
            rl_jiesuanfangshi.setVisibility(View.GONE);//结算方式
        } else  if("1".equals(vo.getOrderType())){//零担订单
            rl_chezhu_huidan.setVisibility(View.GONE);
            rl_chezhu_changtuyunfei.setVisibility(View.GONE);
            rl_chezhu.setVisibility(View.GONE);
            rl_jiesuanfangshi.setVisibility(View.VISIBLE);
        }

        // 请求订单详情
        getData();
    }

    /**
     * Loads a drawable and sets its bounds to (0, 0, minimum width, minimum height), which the
     * later setImageDrawable and setBackground calls use as is.
     */
    @Nullable
    private Drawable getMyDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
    /**
     * 请求订单详情
     */
    private void getData() {
        // Builds the detail request from vo and the stored account; setId and setOrderId both
        // receive vo's order id, and clickType is fixed to "1".
        OrderDetailModel.Request req = new OrderDetailModel.Request();
        req.setOrderNo(vo.getOrderNo());
        req.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));
        req.setClickType("1");
        req.setId(vo.getOrderId());
        req.setOrderId(vo.getOrderId());
        req.setOrderType(vo.getOrderType());
        req.setOrgId(mgr.getVal(UniqueKey.ORG_ID));

        // ResponseExt parses the body, so onOk receives an OrderDetialInfo.Reponse. A server error
        // shows its message and then leaves the screen, and an exception or transport failure
        // leaves without a message; this applies to refreshes as well as the first load.
        ApiCaller.call(this, "order/api/order/getOrderDetialInfo", req, true, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                // Stored before fillData so that click handlers created during the fill and later
                // phone or pay clicks read this same response.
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

    /**
     * Writes one response into the views. Most rows get an explicit VISIBLE or GONE each time, so
     * a refresh reflects current data. The long-distance fee, collected payment and its handling
     * fee rows are only ever set to GONE here, so once hidden they stay hidden on later fills.
     */
    private void fillData(OrderDetialInfo.Reponse po) {
        // The scroll view is made visible here, after a response has arrived.
        sl_view.setVisibility(View.VISIBLE);
        tv_waitpay.setText(po.getStatus());//状态
        // The order number set here is replaced two lines below by getDingdanhao.
        tv_orderno.setText(po.getOrderNo());//订单编号
        // The icon follows the response's order type, not vo's.
        setIconType(po.getOrderType());
        tv_orderno.setText(po.getDingdanhao());
        tv_waybno.setText(po.getYundanhao());
        tv_fahuo_value.setText(po.getFahuoren());
        tv_ordertime.setText(po.getXiaDanshijian());
        tv_tel_fahuo.setText(po.getFahuorendianhua());
        tv_addr.setText(po.getFahuorendizhi());
        tv_shouhuo_value.setText(po.getShouhuoren());
        tv_tel_shouhuo.setText(po.getShouhuorendianhua());
        tv_addr_to.setText(po.getShouhuorendizhi());
        tv_huowu_volume.setText(po.getHuowuxinxi());

        //可提货时间
        if(("上门取货".equals(po.getTihuofashi()) && "1".equals(vo.getOrderType())) ||
                "3".equals(vo.getOrderType())){//零担上门取货、整车显示可提货时间
            // Reached for a type "1" order whose pickup mode is "上门取货", or for any type "3" order;
            // a type "1" order with any other pickup mode hides the row.
            tv_requesttime_value.setText(po.getKetihuoshijian());
            rl_requesttime.setVisibility(View.VISIBLE);
        }else{
            rl_requesttime.setVisibility(View.GONE);
        }


        // && binds tighter than ||, so this reads (text non-empty and type "1") or type "3"; a
        // type "3" order shows the row even when the requirement text is empty.
        if(!TextUtils.isEmpty(po.getTihuoyaoqiu()) && "1".equals(vo.getOrderType())|| "3".equals(vo.getOrderType())){//零担、整车有提货要求
            rl_yaoqiu.setVisibility(View.VISIBLE);
            tv_yaoqiu_value.setText(po.getTihuoyaoqiu());
        }else{
            rl_yaoqiu.setVisibility(View.GONE);
        }
        // The total is written without any zero check, unlike the fee rows below.
        tv_feiyong_value.setText(po.getFeiyongheji());//费用合计

        // Only the exact text "送货上门" shows the delivery row; any other value, including null,
        // hides it.
        if ("送货上门".equals(po.getPeisongfashi())) {
            rl_peisong.setVisibility(View.VISIBLE);// 配送方式rl
            tv_peisong_type.setText(po.getPeisongfashi());
        } else
            rl_peisong.setVisibility(View.GONE);// 配送方式rl

        // Only the exact text "上门取货" shows the pickup row, whatever the order type.
        if ("上门取货".equals(po.getTihuofashi())) {
            rl_tihuo.setVisibility(View.VISIBLE);// 提货方式rl
            tv_tihuo_type.setText(po.getTihuofashi());
        } else
            rl_tihuo.setVisibility(View.GONE);// 提货方式rl
        // This check reads the response's order type, so a type "1" response with a non-empty
        // settlement shows the row even if onCreate hid it for another type.
        if (!TextUtils.isEmpty(po.getJiesuanfangshi()) && "1".equals(po.getOrderType())) {//零担
            rl_jiesuanfangshi.setVisibility(View.VISIBLE);
            tv_jiesuanfangshi.setText(po.getJiesuanfangshi());
        } else
            rl_jiesuanfangshi.setVisibility(View.GONE);

        //            费用明细
        if (!TextUtils.isEmpty(po.getBaojiafei()) && !"0.00".equals(po.getBaojiafeistr())) {
            rl_baojiafei.setVisibility(View.VISIBLE);
            tv_baojiafei_value.setText(po.getBaojiafei());
        } else
            rl_baojiafei.setVisibility(View.GONE);

        // Like the row above, a fee row is shown only when its display text is non-empty and its
        // "str" twin is not exactly "0.00". "0" or "0.0" still shows the row. A row hidden by one
        // fill is shown again on a later refresh once its fee is non-zero.
        if (!TextUtils.isEmpty(po.getHuidanfuwufei()) && !"0.00".equals(po.getHuidanfuwufeistr())) {
            rl_huidanfuwufei.setVisibility(View.VISIBLE);
            tv_huidanfuwufei_value.setText(po.getHuidanfuwufei());
        } else
            rl_huidanfuwufei.setVisibility(View.GONE);

        // Same show-or-hide rule as the rows above, applied to the getFuwuxinxifei pair.
        if (!TextUtils.isEmpty(po.getFuwuxinxifei()) && !"0.00".equals(po.getFuwuxinxifeistr())) {
            rl_fuwuxinxifei.setVisibility(View.VISIBLE);
            tv_fuwuxinxifei_value.setText(po.getFuwuxinxifei());
        } else
            rl_fuwuxinxifei.setVisibility(View.GONE);

        // Same rule for the getPeisongfei pair.
        if (!TextUtils.isEmpty(po.getPeisongfei()) && !"0.00".equals(po.getPeisongfeistr())) {
            rl_peisongfei.setVisibility(View.VISIBLE);
            tv_peisongfei_value.setText(po.getPeisongfei());
        } else
            rl_peisongfei.setVisibility(View.GONE);

        // Same rule for the getQuhuofei pair, which fills the shangmenjiehuofei row.
        if (!TextUtils.isEmpty(po.getQuhuofei()) && !"0.00".equals(po.getQuhuofeistr())) {
            rl_shangmenjiehuofei.setVisibility(View.VISIBLE);
            tv_shangmenjiehuofei_value.setText(po.getQuhuofei());
        } else rl_shangmenjiehuofei.setVisibility(View.GONE);

        // The emptiness test reads getOtherfei and getOtherfeistr, while the displayed text comes
        // from getOtherFee.
        if (!TextUtils.isEmpty(po.getOtherfei()) && !"0.00".equals(po.getOtherfeistr())) {
            rl_otherfei.setVisibility(View.VISIBLE);
            tv_otherfei_value.setText(po.getOtherFee());
        } else
            rl_otherfei.setVisibility(View.GONE);

        // With a non-zero fee only the text is updated. With a zero or empty fee the row is
        // hidden, and rl_huowu gets a 45 dp high, full-width layout with a 10 dp top margin and a
        // white background.
        if (!TextUtils.isEmpty(po.getChangtuyunshufei()) && !"0.00".equals(po.getChangtuyunshufeistr()))
            tv_changtuyunfei_value.setText(po.getChangtuyunshufei());
        else{
            rl_changtuyunfei.setVisibility(View.GONE);//长途运输费为0的时候隐藏
            //把长途运输费隐藏的时候，调整一下距离
            ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.dip2px(this,45));

            // Copying the margins into LinearLayout.LayoutParams requires rl_huowu's parent to be
            // a LinearLayout; any other parent would reject these params at layout time.
            margin.setMargins(0,Utils.dip2px(this,10),0,0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
            rl_huowu.setLayoutParams(layoutParams);
            rl_huowu.setBackgroundColor(getResources().getColor(R.color.white));
        }

        //剩余时间不显示
        tv_shengyutime.setVisibility(View.GONE);

        //整车订单
        if("3".equals(vo.getOrderType())){
            //车主费用 背景框加长一下距离
            ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.dip2px(this,45));
            // For type "3" orders the owner fee row gets 10 dp top and bottom margins and a white
            // background, and it shows the order total from getFeiyongheji.
            margin.setMargins(0,Utils.dip2px(this,10),0,Utils.dip2px(this,10));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
            rl_chezhu_changtuyunfei.setLayoutParams(layoutParams);
            rl_chezhu_changtuyunfei.setBackgroundColor(getResources().getColor(R.color.white));
            tv_chezhu_changtuyunfei_value.setText(po.getFeiyongheji());
            // Java string concatenation turns a null owner name into the text "车主:null".
            tv_chezhu.setText("车主:" + po.getOwnerVehicleName());
            // initView already hid both collected-payment rows for types other than "3"; here a
            // type "3" order hides each row whose fee text is empty or whose "str" value is
            // "0.00".
            if(!TextUtils.isEmpty(po.getDaishouhuokuan())&& !"0.00".equals(po.getDaishouhuokuanstr()))
                tv_daishoukuan_value.setText(po.getDaishouhuokuan());
            else rl_daishoukuan.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(po.getDaishouhuokuanshouxufei())&& !"0.00".equals(po.getDaishouhuokuanshouxufeistr()))
                tv_shouxufei_value.setText(po.getDaishouhuokuanshouxufei());
            else rl_shouxufei.setVisibility(View.GONE);
        }

        // Clears the buttons from any earlier fill before rebuilding. Without this, buttons would
        // pile up on refresh and the index match in which3BtnVisibilityAndClick would point at old
        // views.
        ll_gongneng.removeAllViews();

        //几个功能按钮生成
        if (po.getBtns().size() > 0) {
            // getBtns must not be null. addBtns must run first, because
            // which3BtnVisibilityAndClick fetches the new children by the same index as the list.
            ll_gongneng.setVisibility(View.VISIBLE);
        addBtns(po.getBtns());
        which3BtnVisibilityAndClick(po.getBtns(), po);

        } else
            ll_gongneng.setVisibility(View.GONE);
    }

    /**
     * 设置订单类型图标
     *
     * @param tasktype
     */
    private void setIconType(String tasktype) {
        // A switch on a String throws NullPointerException when tasktype is null. Types "1", "2"
        // and "7" share one icon, "5" and "3" have their own, and any other value leaves the
        // current image.
        switch (tasktype) {
            case "3":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.zhengche_v4));
                break;
            case "2":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.lindan_v4));
                break;
            case "1":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.lindan_v4));
                break;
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
     * Registers only the back icon; initView registers the fee icon, fee panel and owner phone
     * icon.
     */
    private void initLinster() {
        back_iv.setOnClickListener(this);
    }

    private void initView() {

        // Every lookup targets the layout set in onCreate, so this must run after setContentView.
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

        tv_otherfei_value = (TextView) findViewById(R.id.tv_otherfei_value);

        rl_jiesuanfangshi = (RelativeLayout) findViewById(R.id.rl_jiesuanfangshi);
        rl_daishoukuan = (RelativeLayout) findViewById(R.id.rl_daishoukuan);
        rl_shouxufei = (RelativeLayout) findViewById(R.id.rl_shouxufei);
      tv_fahuo_value = (TextView) findViewById(R.id.tv_fahuo_value);
       tv_jiesuanfangshi = (TextView) findViewById(R.id.tv_jiesuanfangshi);
        btn_right = (Button) findViewById(R.id.btn_right);
        tv_addr_to = (TextView) findViewById(R.id.tv_addr_to);

        tv_shouhuo_value = (TextView) findViewById(R.id.tv_shouhuo_value);
        tv_tel_shouhuo = (TextView) findViewById(R.id.tv_tel_shouhuo);
        tv_tel_fahuo = (TextView) findViewById(R.id.tv_tel_fahuo);
        tv_huowu = (TextView) findViewById(R.id.tv_huowu);
        tv_daishoukuan_value = (TextView) findViewById(R.id.tv_daishoukuan_value);
        tv_shouxufei_value = (TextView) findViewById(R.id.tv_shouxufei_value);


        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);
        tv_yaoqiu = (TextView) findViewById(R.id.tv_yaoqiu);
        tv_yaoqiu_value = (TextView) findViewById(R.id.tv_yaoqiu_value);

        tv_requesttime = (TextView) findViewById(R.id.tv_requesttime);
        tv_requesttime_value = (TextView) findViewById(R.id.tv_requesttime_value);

        tv_tihuo_type = (TextView) findViewById(R.id.tv_tihuo_type);
        tv_peisong_type = (TextView) findViewById(R.id.tv_peisong_type);
        tv_feiyong = (TextView) findViewById(R.id.tv_feiyong);
        tv_feiyong_value = (TextView) findViewById(R.id.tv_feiyong_value);
        tv_changtuyunfei = (TextView) findViewById(R.id.tv_changtuyunfei);
        tv_changtuyunfei_value = (TextView) findViewById(R.id.tv_changtuyunfei_value);
        tv_shangmenjiehuofei = (TextView) findViewById(R.id.tv_shangmenjiehuofei);
        tv_shangmenjiehuofei_value = (TextView) findViewById(R.id.tv_shangmenjiehuofei_value);
        tv_peisongfei  = (TextView) findViewById(R.id.tv_peisongfei);
        tv_peisongfei_value  = (TextView) findViewById(R.id.tv_peisongfei_value);
        tv_fuwuxinxifei = (TextView) findViewById(R.id.tv_fuwuxinxifei);

        tv_huidanfuwufei = (TextView) findViewById(R.id.tv_huidanfuwufei);
        tv_huidanfuwufei_value = (TextView) findViewById(R.id.tv_huidanfuwufei_value);
        tv_baojiafei = (TextView) findViewById(R.id.tv_baojiafei);
        tv_baojiafei_value = (TextView) findViewById(R.id.tv_baojiafei_value);
        tv_fuwuxinxifei_value = (TextView) findViewById(R.id.tv_fuwuxinxifei_value);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        rl_orderno = (RelativeLayout) findViewById(R.id.rl_orderno);
        rl_yaoqiu = (RelativeLayout) findViewById(R.id.rl_yaoqiu);
        rl_otherfei = (RelativeLayout) findViewById(R.id.rl_otherfei);
        rl_requesttime = (RelativeLayout) findViewById(R.id.rl_requesttime);
        rl_feiyong = (RelativeLayout) findViewById(R.id.rl_feiyong);
        rl_tihuo = (RelativeLayout) findViewById(R.id.rl_tihuo);
        rl_changtuyunfei = (RelativeLayout) findViewById(R.id.rl_changtuyunfei);
        rl_baojiafei = (RelativeLayout) findViewById(R.id.rl_baojiafei);
        rl_peisong = (RelativeLayout) findViewById(R.id.rl_peisong);
        rl_shangmenjiehuofei = (RelativeLayout) findViewById(R.id.rl_shangmenjiehuofei);
        rl_huidanfuwufei = (RelativeLayout) findViewById(R.id.rl_huidanfuwufei);

        ll_gongneng = (LinearLayout) findViewById(R.id.ll_gongneng);

        ll_waybno = (LinearLayout) findViewById(R.id.ll_waybno);

        rl_peisongfei = (RelativeLayout) findViewById(R.id.rl_peisongfei);
        rl_fuwuxinxifei = (RelativeLayout) findViewById(R.id.rl_fuwuxinxifei);
        rl_huowu = (RelativeLayout) findViewById(R.id.rl_huowu);
        ll_feiyong_detail = (LinearLayout) findViewById(R.id.ll_feiyong_detail);
        ll_payinfo = (LinearLayout) findViewById(R.id.ll_payinfo);

        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        iv_feiyong = (ImageView) findViewById(R.id.iv_feiyong);
        // The fee icon and the fee detail panel both use this activity as listener, but onClick's
        // switch handles only the icon id, so a tap on the panel reaches the default branch and
        // does nothing.
        iv_feiyong.setOnClickListener(this);

        ll_feiyong_detail.setOnClickListener(this);
        tv_title.setText("订单详情");

        // The cast needs the layout's image to be a BitmapDrawable, and it must be read before the
        // setImageDrawable call below replaces that image.
        feiyong_bitmap = (BitmapDrawable) iv_feiyong.getDrawable();
        shangla_v4 = getMyDrawable(R.drawable.shangla_v4);
        xiala_v4 = getMyDrawable(R.drawable.xiala_v4);
        youjiantou_v4 = getMyDrawable(R.drawable.youjiantou_v4);


        iv_chezhu_tel = (ImageView) findViewById(R.id.iv_chezhu_tel);
        iv_chezhu_tel.setOnClickListener(this);

        tv_chezhu = (TextView) findViewById(R.id.tv_chezhu);
        rl_chezhu = (RelativeLayout) findViewById(R.id.rl_chezhu);

        tv_chezhu_changtuyunfei_value = (TextView) findViewById(R.id.tv_chezhu_changtuyunfei_value);
        tv_chezhu_changtuyunfei  = (TextView) findViewById(R.id.tv_chezhu_changtuyunfei);
        rl_chezhu_changtuyunfei = (RelativeLayout) findViewById(R.id.rl_chezhu_changtuyunfei);

        iv_chezhu_huidan = (ImageView) findViewById(R.id.iv_chezhu_huidan);
        tv_chezhu_huidan_value = (TextView) findViewById(R.id.tv_chezhu_huidan_value);
        rl_chezhu_huidan = (RelativeLayout) findViewById(R.id.rl_chezhu_huidan);

        // The waybill row starts hidden, and no shown code makes it visible again, although
        // fillData writes the waybill number into it.
        ll_waybno.setVisibility(View.GONE);
        // Starts with the collapsed arrow; openOrClose swaps to shangla_v4 when the detail opens
        // and back to xiala_v4 when it closes.
        iv_feiyong.setImageDrawable(xiala_v4);
        
        // Uses vo's type. For type "3" the two rows stay visible until fillData hides the ones
        // whose fee is zero or empty.
        if(!"3".equals(vo.getOrderType())){ //非整车订单隐藏代收款和手续费
            rl_daishoukuan.setVisibility(View.GONE);
            rl_shouxufei.setVisibility(View.GONE);
        }
    }

    /**
     * Copies m into matrixValue and returns its vertical scale entry.
     */
    private float getScale() {
        m.getValues(matrixValue);
        return matrixValue[Matrix.MSCALE_Y];
    }

    /**
     * Copies the given matrix into matrixValue and returns its first perspective entry.
     */
    private float getDragee(Matrix m) {
        m.getValues(matrixValue);
        return matrixValue[Matrix.MPERSP_0];
    }

    /**
     * Rotates the fee icon by dragee degrees about the bitmap's centre, using integer halves; a
     * 25x15 bitmap pivots at (12, 7). An ImageView draws with setImageMatrix only when its scale
     * type is MATRIX.
     */
    private void rotateImageViewDragee(int dragee){
        Matrix m= new Matrix();
        m.postRotate(dragee, feiyong_bitmap.getIntrinsicWidth() / 2, feiyong_bitmap.getIntrinsicHeight() / 2);

        getDragee(m);
        iv_feiyong.setImageMatrix(m);
    }

    /**
     * Dispatches by view id. The two phone cases read orderDeatil, so they depend on a detail
     * response having arrived.
     */
    @Override
    public void onClick(View v) {
       switch (v.getId()) {
            case R.id.back_iv:
                this.onBackPressed();
                break;
            case R.id.iv_chengyunshang_tel:
                Utils.call(this, orderDeatil.getSendNetworkPhone());

                break;
            case R.id.iv_feiyong:
                openOrClose();
                break;
            case R.id.iv_chezhu_tel:
                Utils.call(this, orderDeatil.getOwnerVehiclePhone());
                break;
            case R.id.rl_yichang:
                startActivity(new Intent(this, AbnormalDetail_V4.class).putExtra(ORDERDETAIL, vo));
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the fee detail panel by its current visibility and swaps the arrow to match, so the
     * panel state and the icon move together.
     */
    private void openOrClose(){
        if(ll_feiyong_detail.getVisibility()== View.VISIBLE) {
            ll_feiyong_detail.setVisibility(View.GONE);//隐藏

            iv_feiyong.setImageDrawable(xiala_v4);
        } else {
            ll_feiyong_detail.setVisibility(View.VISIBLE);//显示
            iv_feiyong.setImageDrawable(shangla_v4);
        }
    }

    /**
     * Animates the panel's scaleY over 200 ms, from 0 to 1 when opened is 1 and from 1 to 0
     * otherwise, then flips opened. A scale animation changes only drawing, so rl_all is asked to
     * lay out again 350 ms later, after the animation has ended.
     */
    private void openOrCloseLL() {
        if (opened == 1)// 点击展开
        {
            oa = ObjectAnimator.ofFloat(ll_feiyong_detail, "scaleY", 0.0f, 1);
            opened = 0;
        }
        else
        {
            oa = ObjectAnimator.ofFloat(ll_feiyong_detail, "scaleY", 1, 0f);
            opened = 1;
        }
        oa.setDuration(200);
        oa.start();
        // 延迟350毫秒后执行
        rl_all.postDelayed(new Runnable()
        {
            public void run()
            {
                rl_all.requestLayout();
            }
        }, 350);

        }

    /**
     * getData reads vo from onCreate and this method does not call setIntent, so the refresh
     * reloads the same order and the new intent's extras are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 请求订单详情
        getData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Relies on addBtns having added one child per button in list order. Each child gets its
     * label, a text colour and background chosen by isEmp, and an 80x30 dp centred size that
     * replaces addBtns' wrap-content width. A listener is set according to the key, and an unknown
     * key leaves the child without one.
     */
    private void which3BtnVisibilityAndClick(List<Buttons> btns, final OrderDetialInfo.Reponse item) {
        int COLOR0 = getResources().getColor(R.color.color0);
        int COLOR2 = getResources().getColor(R.color.color2);
        // Buttons are matched to views by index. As in addBtns, only buttons after the first get
        // the 20 px left margin. 20 is in pixels, not dp.
        for (int i = 0; i < btns.size(); i++) {
            // Example: keys "5", "1" and "6" wire child 0 to cancel, child 1 to pay with the 20 px
            // margin, and child 2 to rating with the same margin.
            Buttons b = btns.get(i);
            ((TextView) ll_gongneng.getChildAt(i)).setText(b.value);
            ((TextView) ll_gongneng.getChildAt(i)).setTextColor("1".equals(b.isEmp) ? COLOR0 : COLOR2);
            //按钮显示字数改变,大小改变
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(this, 80), Utils.dip2px(this, 30));
            //两按钮间设置间距
            if (i>0)
                lp.leftMargin=20;
            // These params replace the ones addBtns set, so addBtns' margin and height matter only
            // until this loop runs.
            lp.gravity= Gravity.CENTER;
            ( ll_gongneng.getChildAt(i)).setLayoutParams(lp);
            //按钮颜色 有效与否
            ( ll_gongneng.getChildAt(i)).setBackground("1".equals(b.isEmp)?btnYellow:btnBlack);

            // A switch on a null key throws NullPointerException. Each handler receives the
            // response object from this fill, except ZhiFuClick, which reads orderDeatil when
            // clicked.
            switch (b.key) {
                case "1"://支付
                    setBtnClick(i, new ZhiFuClick());

                    break;
                case "9"://上报异常
                    setBtnClick(i, new ShangBaoYiChangClick());
                    break;
                case "8"://再次下单
                    setBtnClick(i, new ZaiCiXiaDanClick());
                    break;
                case "11"://作废
                    setBtnClick(i, new ZuoFeiClick(item));
                    break;
                case "5"://取消订单
                    setBtnClick(i, new QuXiaoDingdanClick( item));
                    break;
                case "4"://补款
                    setBtnClick(i, new BuKuanClick(item));
                    break;
                case "3"://确认签收
                    setBtnClick(i, new QueRenShouHuoCLick(item));
                    break;
                case "6"://评价
                    setBtnClick(i, new PingJiaClick(item, this));
                    break;
                case "2"://物流跟踪
                    // The status text is read from tv_waitpay once, when the listener is built;
                    // fillData filled it from getStatus just before, so a later refresh builds new
                    // listeners with the new text.
                    setBtnClick(i, new WuLiuGenZongClick(item,tv_waitpay.getText().toString().trim(),this));
                    break;

                case "10"://提货
                    setBtnClick(i, new TiHuoClick(item, this));
                    break;
                case "7"://评价详情
                    setBtnClick(i, new PingJiaXiangQingClick(item, this));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Casts the child to TextView, so every child in ll_gongneng must come from the TextView
     * inflated by addBtns.
     */
    private void setBtnClick(int i, View.OnClickListener click) {
        ((TextView) ll_gongneng.getChildAt(i)).setOnClickListener(click);

    }

    /**
     * 添加界面按钮
     *
     * @param btns
     * //布局中加入白色几个按钮
     */
    private void addBtns(List<Buttons> btns) {
        // Inflates with a null root, so the XML root's layout params are dropped and replaced by
        // the ones built here. Text is cleared for which3BtnVisibilityAndClick to fill. Because
        // fillData empties the row first, the child-count test gives the 20 px left margin to
        // every button after the first.
        for (Buttons buttons : btns) {
            TextView btn = (TextView) getLayoutInflater().inflate(R.layout.btn_white_v4, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dip2px(this, 30));

            if (ll_gongneng.getChildCount()>0)
                lp.leftMargin=20;
            btn.setLayoutParams(lp);
            btn.setText("");
            ll_gongneng.addView(btn);
        }

    }


    /**
     * 功能按钮
     */
    public class ZhiFuClick implements OnClickListener {

        /**
         * Type "3" passes the order id, number and raw state plus owner details; type "1" passes
         * the waybill id and number and the state mapped through MapCode4Pay; other types start
         * nothing. Both record this class as the return target in PayFinished before the launch,
         * and a RESULT_OK return under REQUESTCODE refetches.
         */
        @Override
        public void onClick(View v) {
            if("3".equals(orderDeatil.getOrderType())){
                Intent i=new Intent(OrderDetail_Lindan_V4.this, FreightPayActivity.class);
                i.putExtra("orderId",orderDeatil.getOrderId());
                i.putExtra("orderNo",orderDeatil.getOrderNo());
                i.putExtra("status",orderDeatil.getState()); //付款状态
                i.putExtra("type","3");
                i.putExtra("transactionBillType",orderDeatil.getTransactionBillType());
                i.putExtra("tradeBillCreateTime",orderDeatil.getXiaDanshijian());
                i.putExtra("carOwnerName",orderDeatil.getOwnerVehicleName()); //车主信息
                i.putExtra("carOwnerPhone",orderDeatil.getOwnerVehiclePhone());
                PayFinished.setBackTo(OrderDetail_Lindan_V4.this.getClass().getCanonicalName());
                startActivityForResult(i,REQUESTCODE);
            }else if("1".equals(orderDeatil.getOrderType())){
                // getWaybillModel must not be null for a type "1" order, since its id and number
                // become the payment's order id and number.
                Intent i=new Intent(OrderDetail_Lindan_V4.this, FreightPayActivity.class);
                i.putExtra("orderId",orderDeatil.getWaybillModel().getWaybillId());
                i.putExtra("orderNo",orderDeatil.getWaybillModel().getWaybillNo());
                i.putExtra("status",new MapCode4Pay().get(orderDeatil.getState())); //付款状态

                i.putExtra("type","1");
                i.putExtra("transactionBillType",orderDeatil.getTransactionBillType());
                i.putExtra("tradeBillCreateTime",orderDeatil.getCreateTime());
                PayFinished.setBackTo(OrderDetail_Lindan_V4.this.getClass().getCanonicalName());
                startActivityForResult(i,REQUESTCODE);
            }
        }
    }

    public class WuLiuGenZongClick implements OnClickListener {
        private OrderDetialInfo.Reponse item;
        private Context ctx;
        private String statu;

        public WuLiuGenZongClick(OrderDetialInfo.Reponse item,String statu,Context ctx) {
            this.item = item;
            this.statu = statu;
            this.ctx = ctx;
        }

        /**
         * billType is "5" for type "3", "3" for type "2" and "1" otherwise; for example, a type
         * "7" order sends "1". The query level is "3" for members and "4" for others, and only
         * type "1" sends a waybill number. ctx must be an Activity for the cast below.
         */
        @Override
        public void onClick(View v) {
            LogisticstrackingBean.Request logisTBean=new LogisticstrackingBean.Request();
            logisTBean.setOrderNo(item.getOrderNo());
            logisTBean.setQueryLevel(new AccountMgr(ctx).isKxMember() ? "3" : "4");
            logisTBean.setBillId(item.getOrderId());
            String billType = "1";
            if("3".equals(item.getOrderType())){
                billType = "5";
            }else if("2".equals(item.getOrderType())){
                billType = "3";
            }
            logisTBean.setBillType(billType);
            logisTBean.setOrderType(item.getOrderType());
            logisTBean.setStatu(statu);
            logisTBean.setCompName(item.getComOrPersonName());
            if("1".equals(item.getOrderType()))
            logisTBean.setWaybillNo(item.getWaybillNo());
            LogisticsTraceForZcActivity_V4.startActivity((Activity) ctx, logisTBean);
        }
    }

    public class PingJiaClick implements OnClickListener {
        private OrderDetialInfo.Reponse item;
        private Context ctx;

        public PingJiaClick(OrderDetialInfo.Reponse item, Context ctx) {
            this.item = item;
            this.ctx = ctx;
        }

        /**
         * Type "1" opens Comment_V4 with the order number as both business id and order number;
         * type "3" first checks the rating history; other types do nothing. The cast requires ctx
         * to be this activity, which which3BtnVisibilityAndClick passes.
         */
        @Override
        public void onClick(View v) {

            Intent commentIntent = new Intent();
            if ("1".equals(item.getOrderType() )) {//零担
                commentIntent.setClass(ctx, Comment_V4.class);
                commentIntent.putExtra(Comment_V4.ORDERTYPE, item.getOrderType());
                commentIntent.putExtra(Comment_V4.BUSINESSID, item.getOrderNo());
                commentIntent.putExtra(Comment_V4.ORDERNO, item.getOrderNo());
                commentIntent.putExtra(Comment_V4.RATERID, mgr.getOrgIdOrUserId());
                ((OrderDetail_Lindan_V4) ctx).startActivityForResult(commentIntent, REQUESTCODE);
            } else if ("3".equals(item.getOrderType())) {
                checkRateStatusAndStartActivity(item,ctx);
            }

        }

    }

    public class PingJiaXiangQingClick implements OnClickListener {
        private OrderDetialInfo.Reponse item;
        private Context ctx;

        public PingJiaXiangQingClick(OrderDetialInfo.Reponse item, Context ctx) {
            this.item = item;
            this.ctx = ctx;
        }

        /**
         * Types "1", "2" and "7" open CommentDetail_V4 for this order. Type "3" goes through the
         * same history check as rating, so it can open the editable form instead of the detail
         * when the last rating is recent.
         */
        @Override
        public void onClick(View v) {

            Intent commentIntent = new Intent();
            if ("1".equals(item.getOrderType()) || "2".equals(item.getOrderType()) || "7".equals(item.getOrderType())) {
                commentIntent.setClass(ctx, CommentDetail_V4.class);
                commentIntent.putExtra(Comment_V4.BUSINESSID, item.getOrderNo());
                commentIntent.putExtra(Comment_V4.RATERID, mgr.getOrgIdOrUserId());
                ((OrderDetail_Lindan_V4) ctx).startActivityForResult(commentIntent, REQUESTCODE);
            } else if ("3".equals(item.getOrderType())) {
                checkRateStatusAndStartActivity(item,ctx);
            }

        }

    }

    public class ZaiCiXiaDanClick implements OnClickListener {
        @Override
        public void onClick(View v) {
        }

    }

    public class ShangBaoYiChangClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Passes the vo this screen was opened with, not the fetched response. The plain
            // startActivity means the return triggers no refresh.
            startActivity(new Intent(OrderDetail_Lindan_V4.this, UploadAbnormal_V4.class).putExtra(ORDERDETAIL, vo));
        }

    }

    public class TiHuoClick implements OnClickListener {
        private Context ctx;
        private OrderDetialInfo.Reponse item;

        public TiHuoClick(OrderDetialInfo.Reponse item, Context ctx) {
            this.item = item;
            this.ctx = ctx;
        }

        /**
         * Only opens the pickup-code dialog; the request is sent when its OK button is pressed.
         */
        @Override
        public void onClick(View v) {
            showTihuoMaDlg(item, ctx);
        }

    }

    public class ZuoFeiClick implements OnClickListener {
        private OrderDetialInfo.Reponse item;


        public ZuoFeiClick(OrderDetialInfo.Reponse item) {
            this.item = item;

        }

        /**
         * Sends a new MyOrderVo that holds only the order number, id and type from the response.
         * Request code 1001 makes onActivityResult refetch when cancel returns RESULT_OK.
         */
        @Override
        public void onClick(View v) {
            Intent cancelIntent = new Intent(OrderDetail_Lindan_V4.this, CancelOrder_V4.class);
            MyOrderModel.MyOrderVo vo = new MyOrderModel.MyOrderVo();
            vo.setOrderNo(item.getOrderNo());
            vo.setOrderId(item.getOrderId());
            vo.setOrderType(item.getOrderType());
            cancelIntent.putExtra(ORDERDETAIL, vo);
            OrderDetail_Lindan_V4.this.startActivityForResult(cancelIntent, 1001);
        }
    }

    /**
     * 按钮功能
     */
    public class QuXiaoDingdanClick implements OnClickListener {
        private OrderDetialInfo.Reponse item;

        public QuXiaoDingdanClick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        /**
         * Same launch as ZuoFeiClick: a three-field MyOrderVo sent to the cancel screen under
         * request code 1001, so a RESULT_OK return refetches the detail.
         */
        @Override
        public void onClick(View view) {
            Intent cancelIntent = new Intent(OrderDetail_Lindan_V4.this, CancelOrder_V4.class);
            MyOrderModel.MyOrderVo vo = new MyOrderModel.MyOrderVo();
            vo.setOrderNo(item.getOrderNo());
            vo.setOrderId(item.getOrderId());
            vo.setOrderType(item.getOrderType());
            cancelIntent.putExtra(ORDERDETAIL, vo);
            OrderDetail_Lindan_V4.this.startActivityForResult(cancelIntent, 1001);
        }

    }

    /**
     * 按钮功能
     */
    public class BuKuanClick implements OnClickListener {
        private OrderDetialInfo.Reponse item;

        public BuKuanClick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        /**
         * Type "5" orders are ignored. The plain startActivity means completing the top-up does
         * not refresh this screen.
         */
        @Override
        public void onClick(View v) {
            if (!"5".equals(item.getOrderType())) {
                Intent buKuanIntent = new Intent(OrderDetail_Lindan_V4.this, BuKuan.class);
                buKuanIntent.putExtra("orderNo", item.getOrderNo());
                OrderDetail_Lindan_V4.this.startActivity(buKuanIntent);
            }

        }

    }

    public class QueRenShouHuoCLick implements OnClickListener {
        private OrderDetialInfo.Reponse item;

        public QueRenShouHuoCLick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        /**
         * Asks for confirmation first; the left button only dismisses, and the right button
         * dismisses and then sends the sign request.
         */
        @Override
        public void onClick(View v) {
            final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(OrderDetail_Lindan_V4.this);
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
                    CallQianshou(OrderDetail_Lindan_V4.this,item);

                }
            });
            dialog.show();
        }

    }

    /**
     * Asks for the first page of up to 10 ratings from this rater to the vehicle owner for this
     * order, with rate source "3". The response decides whether the rating form opens empty, opens
     * for editing, or the detail screen opens.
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

                // Each loop pass overwrites the rating fields, so the last record's values remain.
                // space is recomputed only when that record's time is non-empty. If parsing fails,
                // the calendar keeps the current time, so taskTime equals curTime and space is 0.
                RateHistoryByRateData xData = (RateHistoryByRateData) data;
                comment_list = new ArrayList<EvaluationRecordsResponse>(xData.getRecords());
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
                            calendar.setTime(sl.parse(rateTime));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long taskTime = calendar.getTimeInMillis();
                        space = (curTime - taskTime) / 1000;
                    }
                }
                // No records or an empty message choose submit. Otherwise space picks the state: a
                // rating 3 days old gives 259200 s, below 432000, so it is update; 6 days gives
                // 518400 s, so it is detail.
                if (StringUtils.IsEmptyOrNullString(resultMsg) || comment_list.size() == 0) {
                    COMMENT_STATUS = COMMENT_SUBMIT;
                } else {
                    if (space < 432000)//5天*时*分*秒
                    {
                        COMMENT_STATUS = COMMENT_UPDATE;
                    } else {
                        COMMENT_STATUS = COMMENT_DETAIL;
                    }

                }
                // All three targets get the rater, rated, order number and order id. Submit adds
                // status 1, update adds status 2 with the message, level and flow id, and the
                // detail screen gets only the ids.
                Intent i = new Intent();
                i.putExtra("RATERID", mgr.getOrgIdOrUserId());
                i.putExtra("RATEDID",item.getOwnerVehicleid());
                i.putExtra("ORDERNO",item.getOrderNo());
                i.putExtra("ORDERID",item.getOrderId());
                if (COMMENT_STATUS == COMMENT_SUBMIT) {
                    i.putExtra(OrderComment.STATUS, 1);
                    i.setClass(ctx, OrderComment.class);

                } else if (COMMENT_STATUS == COMMENT_UPDATE) {
                    i.putExtra(OrderComment.STATUS, 2);
                    i.putExtra(OrderComment.RLTMSG, resultMsg);
                    i.putExtra(OrderComment.RESULTLEVEL, resultLevel);
                    i.putExtra(OrderComment.FLOWID, flowId);
                    i.setClass(ctx, OrderComment.class);
                } else {
                    i.setClass(ctx, CommentDetail.class);
                }

                ((OrderDetail_Lindan_V4) ctx).startActivityForResult(i, REQUESTCODE);
            }
        });
    }

    /**
     * @param item
     * @param ctx
     */
    private void showTihuoMaDlg(final OrderDetialInfo.Reponse item, final Context ctx) {
        // requestWindowFeature has to be called before setContentView, or Android throws.
        // Concatenating null values into the message and cargo text shows them as "null".
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_input_tihuo_code);
        TextView txt_dlg_mg = (TextView) dialog.findViewById(R.id.txt_dlg_mg);
        TextView huowu_name = (TextView) dialog.findViewById(R.id.huowu_name);
        TextView huowu_msg = (TextView) dialog.findViewById(R.id.huowu_msg);
        TextView daishou_fee = (TextView) dialog.findViewById(R.id.daishou_fee);
        txt_dlg_mg.setText("亲，您的货物将被车牌号为" + item.getVehicleNo() + "，手机号为" + item.getOwnerVehiclePhone() + "的司机小哥拉走啦！");
        huowu_name.setText(item.getCargoName());
        huowu_msg.setText(item.getCount() + "件 | " + item.getCargoWeight() + "吨 | " + item.getCargoVolume() + "方");
        daishou_fee.setText(item.getCollectionMoney() + "元");
        final EditText et_code = (EditText) dialog.findViewById(R.id.et_code);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);

        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // An empty trimmed code shows a toast and keeps the dialog open. Otherwise the
                // code is sent and the dialog is dismissed without waiting for the response.
                String code = et_code.getText().toString().trim();
                if (code.isEmpty()) {

                    Toast.makeText(ctx, "请输入提货码", Toast.LENGTH_SHORT).show();
                } else {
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
     * 确定提货
     *
     * @param code
     * @param ctx
     */
    private void confirmTihuo(String code, Context ctx, String orderId) {
        // Sends the typed code with type "1" for the given order. onOk only calls super, so the
        // refetch depends on AHandler invoking the DialogInterface listener passed here, which
        // calls getData.
        SecurityCode.Request req = new SecurityCode.Request();
        req.setOrderId(orderId);
        req.setType("1");
        req.setSecurityCode(code);
        ApiCaller.call(ctx, "order/api/security/validateSecurityCode", req, true, false, new ApiCaller.AHandler(ctx, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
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
     * The parameter vo hides the vo field inside this method. The receipt time is the current
     * epoch milliseconds as a string. Success shows a toast and refetches, while an error shows a
     * toast and leaves the screen as it is.
     */
    private void CallQianshou(final Context ctx, final OrderDetialInfo.Reponse vo) {
        ConfirmSignOrder.Request req = new ConfirmSignOrder.Request();
        req.setUserId(mgr.getOrgIdOrUserId());
        req.setOrderNo(vo.getOrderNo());
        req.setReceiptTime(""+System.currentTimeMillis());
        req.setOrderType(vo.getOrderType());

        ApiCaller.call(ctx, "order/api/confirm/ConfirmSign", req, true, false, new ApiCaller.AHandler(ctx, ResponseExt1.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                Toast.makeText(OrderDetail_Lindan_V4.this, "签收成功", Toast.LENGTH_LONG).show();
                getData();
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                Toast.makeText(OrderDetail_Lindan_V4.this, "签收失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only RESULT_OK is acted on, and both 1001 (cancel) and REQUESTCODE (pay and rating) refetch
     * the detail; any other code or result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (1001 == requestCode) {
                // 请求订单详情
                getData();
            } else if (REQUESTCODE == requestCode) {
                getData();
            }
        }
    }

    /**
     * Passed to AHandler in getData; getData returns the parsed body, which onOk then casts to
     * OrderDetialInfo.Reponse.
     */
    public static class ResponseExt extends BaseResponse {
        public OrderDetialInfo.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Used by CallQianshou to parse the sign response; getData hands the ConfirmSignOrder body to
     * onOk.
     */
    public static class ResponseExt1 extends BaseResponse {
        public ConfirmSignOrder.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

}
