/*
 * Shows one order's full detail and acts on it. onCreate reads the order summary from the
 * "orderdetail" extra, and getData posts its ids to the detail endpoint. On success the response
 * is stored in orderDeatil and fillData redraws every view from it; any failure leaves the screen
 * through onBackPressed. fillData also hides empty or "0.00" fee rows, may start the pay
 * countdown, and rebuilds the action row from the response's button list, mapping each key to an
 * inner listener class. Successful cancel, supplement refusal and signing, and an OK result from
 * the cancel screen all call getData again, so the whole page is redrawn.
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
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.GpFeeDetail;
import com.talnenix.kxtxmember.huozhu.GpPayActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.appModel.Buttons;
import com.talnenix.order.appModel.MyOrderModel;
import com.talnenix.order.appModel.OrderDetailModel;
import com.talnenix.order.appModel.SecurityCode;
import com.talnenix.order.gp.model.appModel.CancelGpOrder;
import com.talnenix.order.gp.model.appModel.RefuseSupplementGpOrder;
import com.talnenix.order.gp.model.businessModel.OrderPo;
import com.talnenix.order.order.model.appModel.ConfirmSignOrder;
import com.talnenix.order.order.model.appModel.OrderDetialInfo;
import com.talnenix.tms.vo.LogisticstrackingBean;
import com.talnenix.wallet.appModel.ThirdPay;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderDetail_Gongpei_V4 extends RootActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the order summary vo is handed to the abnormal-report screens;
     * the cancel screens receive their vo under the same literal "OrderDetail".
     */
    public static final String ORDERDETAIL = "OrderDetail";
    private static final String TAG = OrderDetail_Gongpei_V4.class.getSimpleName();
    private ImageView back_iv;
    private ScrollView sl_view;
    private ImageView iv_ordertype;
    private ImageView iv_feiyong;
    private ImageView iv_finish;
    private TextView tv_title;
    private TextView tv_waitpay;
    private TextView tv_shengyutime;
    private TextView tv_pay_num;
    private TextView tv_orderno;
    private TextView tv_addr;
    private TextView tv_waybno;
    private TextView tv_ordertime;
    private TextView tv_fahuo;
    private TextView tv_fahuo_value;
    private TextView tv_addr_to;
    private TextView tv_shouhuo_value;
    private TextView tv_tel_shouhuo;
    private TextView tv_tel_fahuo;
    private TextView tv_huowu;
    private TextView tv_huowu_volume;
    private TextView tv_yaoqiu;
    private TextView tv_yaoqiu_value;
    private TextView tv_requesttime;
    private TextView tv_requesttime_value;
    private TextView tv_feiyong;
    private TextView tv_feiyong_value;
    private TextView tv_changtuyunfei;
    private TextView tv_changtuyunfei_value;
    private TextView tv_shangmenjiehuofei;
    private TextView tv_shangmenjiehuofei_value; // 上门接货费
    private TextView tv_peisongfei;
    private TextView tv_peisongfei_value;  // 配送费
    private TextView tv_fuwuxinxifei; // 服务信息费
    private TextView tv_huidanfuwufei;
    private TextView tv_huidanfuwufei_value; // 回单服务费
    private TextView tv_baojiafei;
    private TextView tv_baojiafei_value;  // 包价费
    private TextView tv_fuwuxinxifei_value; // 服务信息费
    private TextView tv_pay;
    private TextView tv_cancel;
    private RelativeLayout rl_orderno;
    private RelativeLayout rl_yaoqiu;
    private RelativeLayout rl_requesttime;
    private RelativeLayout rl_feiyong;
    private RelativeLayout rl_changtuyunfei;
    private RelativeLayout rl_baojiafei;
    private RelativeLayout rl_shangmenjiehuofei;
    private LinearLayout ll_ordertime;
    private LinearLayout ll_payinfo;
    private RelativeLayout rl_huidanfuwufei;
    private LinearLayout ll_gongneng;
    private RelativeLayout rl_peisongfei;
    private RelativeLayout rl_fuwuxinxifei;
    private LinearLayout ll_feiyong_detail;
    private int llWidth, llHeight;
    private RelativeLayout rl_all;
    /**
     * Backgrounds for the action buttons: btnYellow goes to a button whose isEmp is "1", btnBlack
     * to any other; both get their bounds from getMyDrawable.
     */
    private Drawable btnYellow;
    private Drawable btnBlack;
    /**
     * Drawable of iv_feiyong, captured in initView; its intrinsic size gives the pivot for
     * rotateImageViewDragee.
     */
    private BitmapDrawable feiyong_bitmap;
    private Matrix m;
    /**
     * Order summary passed in by the list screen. getData takes the order number, id and type from
     * it on every fetch, and it is forwarded as is to the abnormal screens.
     */
    private MyOrderModel.MyOrderVo vo;
    /**
     * Supplies the user and org ids for the detail and sign requests and the member check is made
     * on a fresh instance elsewhere.
     */
    private AccountMgr mgr;
    private float density;
    /**
     * Animator for the fee-detail collapse in openOrCloseLL; a new one replaces it on each call.
     */
    private ObjectAnimator oa;
    private RelativeLayout rl_zhifufangshi;
    private TextView tv_zhifufangshi_value;
    private RelativeLayout rl_chenyunshang;
    private ImageView iv_chengyunshang_tel;
    private TextView tv_chenyunshang;
    private TextView tv_zhifufangshi;
    private TextView tv_chenyunshang_value;
    private LinearLayout ll_waybno;
    private RelativeLayout rl_huowu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here: vo must be read before getData uses it, initView must bind
        // iv_feiyong and feiyong_bitmap before rotateImageViewDragee uses them, and the fetch
        // comes last so its callback finds every view bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetail_gongpei_v4);
        vo = (MyOrderModel.MyOrderVo) getIntent().getSerializableExtra("orderdetail");
        this.btnYellow = getMyDrawable(R.drawable.allorder_btn_yellow_shape);
        this.btnBlack = getMyDrawable(R.drawable.allorder_btn_black_shape);
        this.mgr = new AccountMgr(this);
        density = getResources().getDisplayMetrics().density;
        initView();
        initLinster();
        // Rotates iv_feiyong's image 270 degrees about its centre before any data arrives.
        rotateImageViewDragee(270);
        getData();
    }

    /**
     * Returns the time left to pay as "HH:mm:ss", counting down to 1800 seconds after the submit
     * time. It returns "00:00:00" once that moment is reached or when the submit time cannot be
     * parsed. It reads orderDeatil, so it may run only after a fetch has succeeded; fillData and
     * the countdown runnable both call it.
     */
    private String getRestPayTime() {
        String orderTime = orderDeatil.getSubmitTime();
        // Parsed in the device's default time zone; a submit time in any other format throws
        // ParseException and falls through to the "00:00:00" result.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date orderDate;
        String s = "00:00:00";
        try {
            orderDate = dateFormat.parse(orderTime);
            // Deadline in whole seconds: submit time plus 1800 s, that is 30 minutes. Both times
            // are divided by 1000 before subtracting, so sub-second parts are dropped.
            long endTime = orderDate.getTime() / 1000 + 1800;
            long currentTime = System.currentTimeMillis() / 1000;
            long restTime = endTime - currentTime;
            if (restTime <= 0) {
                return s;
            } else {
                // Splits the seconds into fields. Example: restTime 1234 gives hour 0, min 1234 %
                // 3600 / 60 = 20 and sec 1234 % 60 = 34, and the padding below builds "00:20:34".
                long hour = restTime / 3600;
                long min = restTime % 3600 / 60;
                long sec = restTime % 3600 % 60;
                s = "";
                // Each field is zero-padded to two digits. An hour of 10 or more is written as is,
                // so the string grows past eight characters only once restTime reaches 360000 s.
                if (hour < 10) {
                    s += "0" + hour;
                } else {
                    s += hour;
                }
                s += ":";
                if (min < 10) {
                    s += "0" + min;
                } else {
                    s += min;
                }
                s += ":";
                if (sec < 10) {
                    s += "0" + sec;
                } else {
                    s += sec;
                }
                return s;
            }
        } catch (ParseException e) {
        }
        return s;
    }

    /**
     * Loads the drawable for id and sets its bounds to its minimum width and height before
     * returning it; the local is named btnYellow whatever id is passed.
     */
    @Nullable
    private Drawable getMyDrawable(int id) {
        Drawable btnYellow = getResources().getDrawable(id);
        btnYellow.setBounds(0, 0, btnYellow.getMinimumWidth(), btnYellow.getMinimumHeight());
        return btnYellow;
    }

    /**
     * Fetches the full detail for vo's order. The request carries the order number, vo's order id
     * twice (as id and as orderId), the order type, the user and org ids from mgr, and click type
     * "1". It runs at start and again after each action that changes the order, so every refresh
     * redraws the whole screen.
     */
    private void getData() {
        OrderDetailModel.Request req = new OrderDetailModel.Request();
        req.setOrderNo(vo.getOrderNo());
        req.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));
        req.setClickType("1");
        req.setId(vo.getOrderId());
        req.setOrderId(vo.getOrderId());
        req.setOrderType(vo.getOrderType());
        req.setOrgId(mgr.getVal(UniqueKey.ORG_ID));
        // ResponseExt names the body class to parse, so data in onOk is an
        // OrderDetialInfo.Reponse.
        ApiCaller.call(this, "order/api/order/getOrderDetialInfo", req, true, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                // Stored before fillData so that click handlers and getRestPayTime read this
                // latest response.
                orderDeatil = (OrderDetialInfo.Reponse) data;
                fillData(orderDeatil);
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                // Every error path leaves the screen. A server error first shows its message,
                // while the exception and transport-failure paths below leave silently after their
                // base handling.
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
        // The scroll view is made visible here, once there is data to show.
        sl_view.setVisibility(View.VISIBLE);
        tv_waitpay.setText(po.getStatus());
        setIconType(po.getOrderType());
        tv_orderno.setText(po.getDingdanhao());
        tv_waybno.setText(po.getYundanhao());
        tv_ordertime.setText(po.getXiaDanshijian());
        tv_fahuo_value.setText(po.getFahuoren());
        tv_tel_fahuo.setText(po.getFahuorendianhua());
        tv_addr.setText(po.getFahuorendizhi());
        tv_shouhuo_value.setText(po.getShouhuoren());
        tv_tel_shouhuo.setText(po.getShouhuorendianhua());
        tv_addr_to.setText(po.getShouhuorendizhi());
        tv_huowu_volume.setText(po.getHuowuxinxi());
        tv_requesttime_value.setText(po.getKetihuoshijian());
        if (TextUtils.isEmpty(po.getTihuoyaoqiu())) {
            rl_yaoqiu.setVisibility(View.GONE);
        } else {
            rl_yaoqiu.setVisibility(View.VISIBLE);
            tv_yaoqiu_value.setText(po.getTihuoyaoqiu());
        }
        // The total is always shown. Each fee row after it is hidden when its display text is
        // empty or when its separate str getter reads exactly "0.00", so a zero formatted another
        // way, such as "0" or "0.0", keeps its row visible.
        tv_feiyong_value.setText(po.getFeiyongheji());
        // 0.00 直接隐藏
        if (TextUtils.isEmpty(po.getBaojiafei()) || "0.00".equals(po.getBaojiafeistr())) {
            rl_baojiafei.setVisibility(View.GONE);
        } else {
            tv_baojiafei_value.setText(po.getBaojiafei());
        }
        if (TextUtils.isEmpty(po.getHuidanfuwufei()) || "0.00".equals(po.getHuidanfuwufeistr())) {
            rl_huidanfuwufei.setVisibility(View.GONE);
        } else {
            tv_huidanfuwufei_value.setText(po.getHuidanfuwufei());
        }
        if (TextUtils.isEmpty(po.getFuwuxinxifei()) || "0.00".equals(po.getFuwuxinxifeistr())) {
            rl_fuwuxinxifei.setVisibility(View.GONE);
        } else {
            tv_fuwuxinxifei_value.setText(po.getFuwuxinxifei());
        }
        if (TextUtils.isEmpty(po.getPeisongfei()) || "0.00".equals(po.getPeisongfeistr())) {
            rl_peisongfei.setVisibility(View.GONE);
        } else {
            tv_peisongfei_value.setText(po.getPeisongfei());
        }
        if (TextUtils.isEmpty(po.getQuhuofei()) || "0.00".equals(po.getQuhuofeistr())) {
            rl_shangmenjiehuofei.setVisibility(View.GONE);
        } else {
            tv_shangmenjiehuofei_value.setText(po.getQuhuofei());
        }
        if (TextUtils.isEmpty(po.getChangtuyunshufei()) || "0.00".equals(po.getChangtuyunshufeistr())) {
            rl_changtuyunfei.setVisibility(View.GONE);
        } else {
            tv_changtuyunfei_value.setText(po.getChangtuyunshufei());
        }
        // Pay info shows only for status "11" with a non-empty submit time; any other response
        // hides the whole ll_payinfo block.
        if ("11".equals(po.getOrderStatu()) && !TextUtils.isEmpty(po.getSubmitTime())) {
            // A window that has already run out shows 00:00:00 and starts no countdown, whose
            // first tick would fetch the detail again, and again on each answer.
            if ("00:00:00".equals(getRestPayTime())) {
                tv_shengyutime.setText("剩余：00:00:00");
            } else {
                handler.post(runnable);
            }
            // The amount due comes from the response as text and is shown unchanged.
            tv_pay_num.setText(po.getShifukuanshang());
        } else {
            ll_payinfo.setVisibility(View.GONE);
        }
        tv_zhifufangshi_value.setText(po.getZhifufangshi());
        tv_chenyunshang_value.setText(po.getSendNetworkName());
        // Cleared on every fill, so a refresh replaces the action row instead of appending a
        // second set of buttons.
        ll_gongneng.removeAllViews();
        // 调用which3BtnVisibilityAndClick，根据btns的长度决定ll_gongneng下子视图长度
        if (po.getBtns().size() > 0) {
            ll_gongneng.setVisibility(View.VISIBLE);
            // addBtns must run first. which3BtnVisibilityAndClick reaches the buttons by index i,
            // so it needs exactly one child per entry, which removeAllViews above followed by
            // addBtns provides on every fill.
            addBtns(po.getBtns());
            which3BtnVisibilityAndClick(po.getBtns(), po);
        } else {
            // With an empty button list the whole action row is hidden.
            ll_gongneng.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the order-type badge. tasktype must be non-null, since a switch on a null String
     * throws NullPointerException; any code not listed leaves the current image unchanged.
     */
    private void setIconType(String tasktype) {
        switch (tasktype) {
            case "1": // 零担
            case "2": // 零担
            case "7": // 零担
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.lindan_v4));
                break;
            case "3": // 整车
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.zhengche_v4));
                break;
            case "5": // 共配
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.gongpei_v4));
                break;
            default:
                break;
        }

    }

    /**
     * Only the back button is wired here. iv_feiyong, ll_feiyong_detail and the carrier phone icon
     * get this listener in initView, and the action buttons get their own listeners in
     * which3BtnVisibilityAndClick.
     */
    private void initLinster() {
        back_iv.setOnClickListener(this);
    }

    /**
     * Binds every view by id. feiyong_bitmap is read from iv_feiyong only after it is bound, and
     * the cast requires that drawable to be a BitmapDrawable.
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
        tv_requesttime_value = (TextView) findViewById(R.id.tv_requesttime_value);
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
        rl_yaoqiu = (RelativeLayout) findViewById(R.id.rl_yaoqiu);
        rl_requesttime = (RelativeLayout) findViewById(R.id.rl_requesttime);
        rl_feiyong = (RelativeLayout) findViewById(R.id.rl_feiyong);
        rl_changtuyunfei = (RelativeLayout) findViewById(R.id.rl_changtuyunfei);
        rl_baojiafei = (RelativeLayout) findViewById(R.id.rl_baojiafei);
        rl_shangmenjiehuofei = (RelativeLayout) findViewById(R.id.rl_shangmenjiehuofei);
        rl_huidanfuwufei = (RelativeLayout) findViewById(R.id.rl_huidanfuwufei);
        ll_gongneng = (LinearLayout) findViewById(R.id.ll_gongneng);
        rl_peisongfei = (RelativeLayout) findViewById(R.id.rl_peisongfei);
        rl_fuwuxinxifei = (RelativeLayout) findViewById(R.id.rl_fuwuxinxifei);
        ll_feiyong_detail = (LinearLayout) findViewById(R.id.ll_feiyong_detail);
        ll_payinfo = (LinearLayout) findViewById(R.id.ll_payinfo);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        iv_feiyong = (ImageView) findViewById(R.id.iv_feiyong);
        iv_feiyong.setOnClickListener(this);
        ll_feiyong_detail.setOnClickListener(this);

        tv_title.setText("订单详情");
        feiyong_bitmap = (BitmapDrawable) iv_feiyong.getDrawable();
        tv_zhifufangshi_value = (TextView) findViewById(R.id.tv_zhifufangshi_value);
        tv_chenyunshang = (TextView) findViewById(R.id.tv_chenyunshang);
        tv_zhifufangshi = (TextView) findViewById(R.id.tv_zhifufangshi);
        tv_chenyunshang_value = (TextView) findViewById(R.id.tv_chenyunshang_value);
        rl_zhifufangshi = (RelativeLayout) findViewById(R.id.rl_zhifufangshi);
        rl_chenyunshang = (RelativeLayout) findViewById(R.id.rl_chenyunshang);
        iv_chengyunshang_tel = (ImageView) findViewById(R.id.iv_chengyunshang_tel);
        ll_waybno = (LinearLayout) findViewById(R.id.ll_waybno);
        iv_chengyunshang_tel.setOnClickListener(this);
        // The waybill row starts hidden; fillData still writes the waybill number into tv_waybno.
        ll_waybno.setVisibility(View.GONE);
    }

    /**
     * Scratch buffer for Matrix.getValues, shared by getScale and getDragee; each call overwrites
     * all nine entries.
     */
    float[] matrixValue = new float[9];

    /**
     * Returns the vertical scale entry of the field m, read through matrixValue.
     */
    private float getScale() {
        m.getValues(matrixValue);
        return matrixValue[Matrix.MSCALE_Y];
    }

    /**
     * Returns the first perspective entry of the given matrix, which is 0 for a pure rotation such
     * as the one rotateImageViewDragee builds.
     */
    private float getDragee(Matrix m) {
        m.getValues(matrixValue);
        return matrixValue[Matrix.MPERSP_0];
    }

    /**
     * Builds a rotation of dragee degrees about the centre of feiyong_bitmap and sets it as
     * iv_feiyong's image matrix. The pivot uses integer halves: an intrinsic width of 45 gives a
     * pivot x of 22. The matrix is local, so the field m is left as it was.
     */
    private void rotateImageViewDragee(int dragee) {
        Matrix m = new Matrix();
        m.postRotate(dragee, feiyong_bitmap.getIntrinsicWidth() / 2, feiyong_bitmap.getIntrinsicHeight() / 2);
        getDragee(m);
        iv_feiyong.setImageMatrix(m);
    }

    @Override
    public void onClick(View view) {
        // Single handler for the views registered with this in initView and initLinster,
        // dispatched by view id.
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.iv_chengyunshang_tel:
                // Reads orderDeatil, which is null until the first fetch succeeds.
                Utils.call(this, orderDeatil.getSendNetworkPhone());
                break;
            case R.id.iv_feiyong:
                // This local vo stays in scope for the rest of the switch block, which is why the
                // next case writes this.vo to reach the field.
                OrderPo vo = setData();
                GpFeeDetail.start(this, vo);
                break;
            case R.id.rl_yichang:
                startActivity(new Intent(this, AbnormalDetail_V4.class).putExtra(ORDERDETAIL, this.vo));
                break;
        }
    }

    /**
     * Copies the fee fields of the current detail into a new OrderPo for the fee-detail screen.
     * The supplement list is copied only when present; otherwise OrderPo keeps its own default.
     */
    private OrderPo setData() {
        OrderPo vo = new OrderPo();
        vo.setTotalFee(orderDeatil.getGrossFreight());
        vo.setPickupFee(orderDeatil.getPickupFee());
        vo.setDeliveryFee(orderDeatil.getDeliverFee());
        vo.setTransportFee(orderDeatil.getTransFee());
        vo.setOtherFee(orderDeatil.getOtherFee());
        vo.setCodCharge(orderDeatil.getCodCharge());
        if(null!=orderDeatil.getSupplementList()){
            vo.setSupplementList(orderDeatil.getSupplementList());
        }
        return vo;
    }

    /**
     * Toggles ll_feiyong_detail between VISIBLE and GONE with no animation.
     */
    private void openOrClose() {
        if (ll_feiyong_detail.getVisibility() == View.VISIBLE) {
            ll_feiyong_detail.setVisibility(View.GONE);
        } else {
            ll_feiyong_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * State for openOrCloseLL: 0 means expanded and 1 collapsed. The field starts at 0, so the
     * first call collapses.
     */
    int opened;

    /**
     * Animates the fee details' scaleY over 200 ms. Scaling leaves the measured size unchanged, so
     * rl_all is asked to lay out again 350 ms later, after the animation has ended.
     */
    private void openOrCloseLL() {
        if (opened == 1) {
            oa = ObjectAnimator.ofFloat(ll_feiyong_detail, "scaleY", 0, 1);
            opened = 0;
        } else {
            oa = ObjectAnimator.ofFloat(ll_feiyong_detail, "scaleY", 1, 0);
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

    /**
     * The new intent is not read; getData refetches the order held in vo from the first launch.
     */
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
     * Styles and wires the placeholder TextViews that addBtns created, matching btns.get(i) to
     * child i, so it must run right after addBtns on the same list. Each button is fixed at 80 x
     * 30 dp, and each one after the first gets a 20 px left margin. isEmp "1" selects color0 and
     * btnYellow; any other value selects color2 and btnBlack. A key with no case below leaves that
     * child without a listener.
     */
    private void which3BtnVisibilityAndClick(List<Buttons> btns, final OrderDetialInfo.Reponse item) {
        int color0 = getResources().getColor(R.color.color0);
        int color2 = getResources().getColor(R.color.color2);
        for (int i = 0; i < btns.size(); i++) {
            Buttons b = btns.get(i);
            ((TextView) ll_gongneng.getChildAt(i)).setText(b.value);
            ((TextView) ll_gongneng.getChildAt(i)).setTextColor(
                    "1".equals(b.isEmp) ? color0 : color2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(this, 80), Utils.dip2px(this, 30));
            if (i > 0) {
                lp.leftMargin = 20;
            }
            lp.gravity = Gravity.CENTER;
            ((TextView) ll_gongneng.getChildAt(i)).setLayoutParams(lp);
            ((TextView) ll_gongneng.getChildAt(i)).setBackground("1".equals(b.isEmp) ? btnYellow : btnBlack);
            switch (b.key) {
                case "1":    // 1付款 2物流跟踪 3确认收货 4补款 5取消订单 6评价 7评价详情 8再次下单 9上报异常 10提货  11作废
                    setBtnClick(i, new ZhiFuClick());
                    break;
                case "2":
                    // Passes the status text that fillData put in tv_waitpay, read now, so the
                    // listener keeps the status as of this fill.
                    setBtnClick(i, new WuLiuGenZongClick(item, tv_waitpay.getText().toString().trim(), this));
                    break;
                case "3":
                    setBtnClick(i, new QueRenShouHuoCLick(item));
                    break;
                case "4":
                    setBtnClick(i, new BuKuanClick(item));
                    break;
                case "5":
                    setBtnClick(i, new QuXiaoDingdanClick(item));
                    break;
                case "6":
                    setBtnClick(i, new PingJiaClick());
                    break;
                case "7":
                    setBtnClick(i, new PingJiaXiangQingClick());
                    break;
                case "8":
                    setBtnClick(i, new ZaiCiXiaDanClick());
                    break;
                case "9":
                    setBtnClick(i, new ShangBaoYiChangClick());
                    break;
                case "10":
                    setBtnClick(i, new TiHuoClick(item, this));
                    break;
                case "11":// 作废
                    setBtnClick(i, new ZuoFeiClick(item));
                    break;
            }
        }
    }

    /**
     * Attaches click to child i of ll_gongneng; that child must already exist.
     */
    private void setBtnClick(int i, View.OnClickListener click) {
        ((TextView) ll_gongneng.getChildAt(i)).setOnClickListener(click);
    }

    /**
     * Adds one empty TextView per button. Inflating with a null parent drops the layout's own
     * params, so each view gets WRAP_CONTENT width and 30 dp height here. The margin test uses the
     * child count, so only the first view added has no left margin; text and final params come
     * from which3BtnVisibilityAndClick.
     */
    private void addBtns(List<Buttons> btns) {
        for (Buttons buttons : btns) {
            TextView btn = (TextView) getLayoutInflater().inflate(R.layout.btn_white_v4, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dip2px(this, 30));
            if (ll_gongneng.getChildCount() > 0) {
                lp.leftMargin = 20;
            }
            btn.setLayoutParams(lp);
            btn.setText("");
            ll_gongneng.addView(btn);
        }
    }

    /**
     * Shows a summary of the supplement charge (order number, goods, route and amount) and lets
     * the user pay or refuse it. Paying opens GpPayActivity with the supplement amount, isZengBu
     * true and the supplement id; refusing calls refuseAdd.
     */
    private void confirmAdd(final OrderDetialInfo.Reponse item, final Context ctx) {
        View child = inflater.inflate(R.layout.add_fee_child, null);
        TextView tv_no = (TextView) child.findViewById(R.id.tv_no);
        TextView tv_goods = (TextView) child.findViewById(R.id.tv_goods);
        TextView tv_addr = (TextView) child.findViewById(R.id.tv_addr);
        TextView tv_sum = (TextView) child.findViewById(R.id.tv_sum);
        tv_no.setText("订单号：" + item.getOrderNo());
        tv_goods.setText("货物信息：" + item.getCargoName() +
                "/" + item.getCargoNumber() + "件/" + item.getCargoWeight() + "公斤/" + item.getCargoVolume() + "方");
        tv_addr.setText(item.getConsignerCity() + item.getConsignerCounty() + "--" + item.getConsigneeCity() + item.getConsigneeDistrict());
        tv_sum.setText("¥ " + item.getSupplementMoney());
        DialogWithTitleAndBtn dialog = new DialogWithTitleAndBtn(false, ctx, new DialogWithTitleAndBtn.OnDialogClickListener() {
            @Override
            public boolean onConfirmClickListener() {
                ThirdPay.Request orderInfo = new ThirdPay.Request();
                // The supplement amount, not the gross freight that ZhiFuClick charges, is the
                // total of this payment request.
                orderInfo.setTotalMoney(item.getSupplementMoney());
                orderInfo.setOrderId(item.getOrderId());
                orderInfo.setOrderNo(item.getOrderNo());
                orderInfo.setRelatedId(item.getSendNetworkNo());
                orderInfo.setRelatedName(item.getSendNetworkName());
                orderInfo.setTradeBillCreateTime(item.getSubmitTime());

                Intent intent = new Intent(ctx, GpPayActivity.class);
                intent.putExtra("title", "增补运费");
                intent.putExtra("isZengBu", true);
                intent.putExtra("supId", item.getSupplementId());
                intent.putExtra("type", "5");
                intent.putExtra("orderInfo", orderInfo);
                intent.putExtra("backMode", GpPayActivity.BACK_MODE.DEFAULT);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onCancelClickListener() {
                refuseAdd(item, ctx);
                return true;
            }
        });
        dialog.show("", child, "确定并支付", "拒绝");
    }

    /**
     * Sends only the order number to the refuse-supplement endpoint. Success toasts and refetches;
     * failure only toasts, leaving the screen as it was.
     */
    private void refuseAdd(final OrderDetialInfo.Reponse item, final Context ctx) {
        RefuseSupplementGpOrder.Request req = new RefuseSupplementGpOrder.Request();
        req.setOrderNo(item.getOrderNo());
        new ApiCaller();
        ApiCaller.call(ctx, "order/api/order/gpOrder/refuseSupplementGpOrder", req, true, true, new ApiCaller.AHandler(ctx, SimpleResponse.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                Toast.makeText(ctx, "√，拒绝增补成功~", Toast.LENGTH_SHORT).show();
                getData();
            }

            @Override
            protected void onErr(ResponseHeader header) {
                Toast.makeText(ctx, "X, 拒绝增补失败~", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 取消订单（待支付）
     */
    private void cancel(final OrderDetialInfo.Reponse item) {
        final DialogTitleContentButton2 dlg = new DialogTitleContentButton2(this);
        // Picks the prompt. Pay type "2", or pay type "1" with state "11" as judged by waitPay,
        // gets the plain question; any other case gets the question as title and the refund notice
        // as content. Example: pay type "1" with state "12" shows the refund notice.
        if ("2".equals(item.getPayType())) {
            dlg.setContent("确定要取消该订单么？");
        } else {
            if (waitPay(item.getState(), item.getPayType())) {
                dlg.setContent("确定要取消该订单么？");
            } else {
                dlg._setTitle("确定要取消该订单么？").setContent("取消成功后，您的退款将在48小时内退回至您的结算账号。");
            }
        }
        // Only the right button gets a listener here; it dismisses the dialog first and then runs
        // doCancel.
        dlg.setBtnLeftText("点错了").setBtnRightText("确定")
                .setBtnRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        doCancel(item);
                    }
                })
                .setContentGravity(Gravity.LEFT)
                .show();
    }

    /**
     * True only when payType is "1" and orderStatus is "11". Any other payType returns false
     * without reading orderStatus, which must be non-null when payType is "1".
     */
    private boolean waitPay(String orderStatus, String payType) {
        if ("1".equals(payType)) {
            return orderStatus.equals("11") ? true : false;
        }
        return false;
    }

    /**
     * Posts the order number to the cancel endpoint. Success refetches so the new status and
     * buttons show; failure toasts and then shows the server's message in a dialog.
     */
    private void doCancel(OrderDetialInfo.Reponse item) {
        CancelGpOrder.Request req = new CancelGpOrder.Request();
        req.setOrderNo(item.getOrderNo());
        new ApiCaller();
        ApiCaller.call(OrderDetail_Gongpei_V4.this, "order/api/order/gpOrder/cancelGpOrder", req, true, true, new ApiCaller.AHandler(OrderDetail_Gongpei_V4.this, SimpleResponse.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                showNormalToast("√，订单已取消~");
                getData();
            }

            @Override
            protected void onErr(ResponseHeader header) {
                showNormalToast("X，订单未成功取消~");
                new DialogTitleContentButton2(OrderDetail_Gongpei_V4.this)
                        ._setTitle("提示")
                        .setContent(header.getMsg())
                        .setContentGravity(Gravity.CENTER)
                        .setBtnRightText("确定")
                        .show();
            }
        });
    }

    /**
     * 弹出填写提货码对话框
     */
    private void showTihuoMaDlg(final OrderDetialInfo.Reponse item, final Context ctx) {
        // A new untitled Dialog is built on each call; its texts come from item as it was when the
        // button was wired.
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
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String code = et_code.getText().toString().trim();
                // An empty code keeps the dialog open with a prompt. A non-empty one is sent and
                // the dialog closes without waiting for the answer.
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
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 确认安全码
     *
     * @param code    安全码
     * @param ctx
     * @param orderId 订单ID
     */
    private void confirmTihuo(String code, final Context ctx, String orderId) {
        // Type "1" is sent with the code and order id. The click listener handed to AHandler
        // refetches the detail when its dialog is clicked; onOk adds nothing to the base handling.
        SecurityCode.Request req = new SecurityCode.Request();
        req.setOrderId(orderId);
        req.setType("1");
        req.setSecurityCode(code);
        ApiCaller.call(ctx, "order/api/security/validateSecurityCode", req, true, false, new ApiCaller.AHandler(ctx, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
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
     * Confirms receipt of the order. The receipt time is the current epoch milliseconds as a
     * string, and the user field takes mgr.getOrgIdOrUserId(). Success toasts and refetches;
     * failure toasts after the base handling.
     */
    private void CallQianshou(final Context ctx, final OrderDetialInfo.Reponse vo) {

        ConfirmSignOrder.Request req = new ConfirmSignOrder.Request();
        req.setUserId(mgr.getOrgIdOrUserId());
        req.setOrderNo(vo.getOrderNo());
        req.setReceiptTime("" + System.currentTimeMillis());
        req.setOrderType(vo.getOrderType());
        ApiCaller.call(ctx, "order/api/confirm/ConfirmSign", req, true, false, new ApiCaller.AHandler(ctx, ResponseExt1.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);

                Toast.makeText(OrderDetail_Gongpei_V4.this, "签收成功", Toast.LENGTH_LONG).show();
                getData();
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                Toast.makeText(OrderDetail_Gongpei_V4.this, "签收失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Response wrapper for the sign request; getData exposes body as the ConfirmSignOrder.Reponse
     * that AHandler hands to onOk.
     */
    public static class ResponseExt1 extends BaseResponse {
        public ConfirmSignOrder.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Latest detail from getData; null until the first success and replaced on each refetch.
     * Handlers that read it at tap time, such as ZhiFuClick, see the newest response, while
     * listeners built with item keep the response they were created from.
     */
    private OrderDetialInfo.Reponse orderDeatil;

    /**
     * These drive the one-second payment countdown. fillData starts it only when the status is
     * "11", the submit time is non-empty, because getRestPayTime needs a parseable time, and time
     * is left to pay. onDestroy drops what is pending, so a left screen stops ticking.
     */
    private Handler handler = new Handler();
    /**
     * On each tick the label is updated. At "00:00:00" the detail is fetched again instead of
     * scheduling another tick, so the countdown ends there and the new status shows; with no time
     * left, fillData does not start it again. Otherwise all pending callbacks are cleared before
     * the next post, so a second post from a refresh cannot start a second chain.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tv_shengyutime.setText("剩余：" + getRestPayTime());
            if ("00:00:00".equals(getRestPayTime())) {
                getData();
            } else {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens CancelOrder_V4 with a minimal order vo holding number, id and type under
     * "OrderDetail". Request code 1001 makes onActivityResult refetch when that screen returns
     * RESULT_OK.
     */
    public class ZuoFeiClick implements View.OnClickListener {

        private OrderDetialInfo.Reponse item;

        public ZuoFeiClick(OrderDetialInfo.Reponse item) {
            this.item = item;

        }

        @Override
        public void onClick(View v) {
            Intent cancelIntent = new Intent(OrderDetail_Gongpei_V4.this, CancelOrder_V4.class);
            MyOrderModel.MyOrderVo vo = new MyOrderModel.MyOrderVo();
            vo.setOrderNo(item.getOrderNo());
            vo.setOrderId(item.getOrderId());
            vo.setOrderType(item.getOrderType());
            cancelIntent.putExtra("OrderDetail", vo);
            startActivityForResult(cancelIntent, 1001);
        }
    }

    /**
     * Opens the pickup-code dialog for item, with ctx as the dialog's context.
     */
    public class TiHuoClick implements View.OnClickListener {
        private Context ctx;
        private OrderDetialInfo.Reponse item;

        public TiHuoClick(OrderDetialInfo.Reponse item, Context ctx) {
            this.item = item;
            this.ctx = ctx;
        }

        @Override
        public void onClick(View v) {
            showTihuoMaDlg(item, ctx);
        }
    }

    /**
     * Sends the summary vo from the launch intent, not the fetched detail, to UploadAbnormal_V4.
     */
    public class ShangBaoYiChangClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(OrderDetail_Gongpei_V4.this, UploadAbnormal_V4.class).putExtra(ORDERDETAIL, vo));
        }
    }

    public class ZaiCiXiaDanClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    public class PingJiaXiangQingClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    public class PingJiaClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Type "5" cancels in place through the confirm dialog and doCancel; other types go to
     * CancelOrder_V4 with request code 1001, as ZuoFeiClick does.
     */
    public class QuXiaoDingdanClick implements View.OnClickListener {
        private OrderDetialInfo.Reponse item;

        public QuXiaoDingdanClick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if ("5".equals(item.getOrderType())) {
                cancel(item);
            } else {
                Intent cancelIntent = new Intent(OrderDetail_Gongpei_V4.this, CancelOrder_V4.class);
                MyOrderModel.MyOrderVo vo = new MyOrderModel.MyOrderVo();
                vo.setOrderNo(item.getOrderNo());
                vo.setOrderId(item.getOrderId());
                vo.setOrderType(item.getOrderType());
                cancelIntent.putExtra("OrderDetail", vo);
                startActivityForResult(cancelIntent, 1001);
            }
        }
    }

    /**
     * Type "5" shows the in-place supplement dialog from confirmAdd; other types open BuKuan with
     * only the order number.
     */
    public class BuKuanClick implements View.OnClickListener {
        private OrderDetialInfo.Reponse item;

        public BuKuanClick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if ("5".equals(item.getOrderType())) { // gp
                confirmAdd(item, OrderDetail_Gongpei_V4.this);
            } else {
                Intent buKuanIntent = new Intent(OrderDetail_Gongpei_V4.this, BuKuan.class);
                buKuanIntent.putExtra("orderNo", item.getOrderNo());
                startActivity(buKuanIntent);
            }

        }
    }

    /**
     * 签收
     */
    public class QueRenShouHuoCLick implements View.OnClickListener {
        private OrderDetialInfo.Reponse item;

        public QueRenShouHuoCLick(OrderDetialInfo.Reponse item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(OrderDetail_Gongpei_V4.this);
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
                    CallQianshou(OrderDetail_Gongpei_V4.this, item);
                }
            });
            dialog.show();
        }
    }

    /**
     * 物流跟踪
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

        @Override
        public void onClick(View v) {
            LogisticstrackingBean.Request logisTBean = new LogisticstrackingBean.Request();
            logisTBean.setOrderNo(item.getOrderNo());
            logisTBean.setQueryLevel(new AccountMgr(ctx).isKxMember() ? "3" : "4");
            logisTBean.setBillId(item.getOrderId());
            // Bill type follows order type: "3" gives "5", "2" gives "3", and any other type, "5"
            // included, gives "1". The initial "1" is overwritten in every branch.
            String billType = "1";
            if("3".equals(item.getOrderType())){   // 整车
                billType = "5";
            }else if ("2".equals(item.getOrderType())){ // 零担
                billType = "3";
            }else{
                billType = "1";
            }
            logisTBean.setBillType(billType);
            logisTBean.setOrderType(item.getOrderType());
            logisTBean.setStatu(statu);
            logisTBean.setCompName(item.getComOrPersonName());
            LogisticsTraceForZcActivity_V4.startActivity((Activity) ctx, logisTBean);
        }
    }

    /**
     * Pays the order's gross freight through GpPayActivity, with isZengBu false and no supplement
     * id. It reads orderDeatil at tap time rather than a captured item.
     */
    public class ZhiFuClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ThirdPay.Request orderInfo = new ThirdPay.Request();
            orderInfo.setTotalMoney(orderDeatil.getGrossFreight());
            orderInfo.setOrderId(orderDeatil.getOrderNo());
            orderInfo.setOrderNo(orderDeatil.getOrderNo());
            orderInfo.setRelatedId(orderDeatil.getSendNetworkNo());
            orderInfo.setRelatedName(orderDeatil.getSendNetworkName());
            orderInfo.setTradeBillCreateTime(orderDeatil.getSubmitTime());

            Intent intent = new Intent(OrderDetail_Gongpei_V4.this, GpPayActivity.class);
            intent.putExtra("title", "支付运费");
            intent.putExtra("isZengBu", false);
            intent.putExtra("type", "5");
            intent.putExtra("orderInfo", orderInfo);
            intent.putExtra("backMode", GpPayActivity.BACK_MODE.DEFAULT);
            startActivity(intent);
        }
    }
    /**
     * Only a RESULT_OK return for request 1001, the code that both cancel paths use, triggers a
     * refetch; other results leave the screen as is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (1001 == requestCode) {
                getData();
            }
        }
    }

    /**
     * Response wrapper for the detail fetch; getData returns body, which the fetch's onOk casts to
     * OrderDetialInfo.Reponse.
     */
    public static class ResponseExt extends BaseResponse {
        public OrderDetialInfo.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
