/*
 * Shows the full detail of one waybill. onCreate reads the waybill id, car number, state, unload
 * type, list bean and mode flag from the launching intent and binds every view. Each onResume then
 * posts a request, half a second later, that fetches the order detail and fills the page. The
 * response is kept in orderDetailResult, and the click handlers for signing, logistics tracking
 * and the remark dialog read it later. A collapsible fee panel is measured after each load and
 * toggled by a height animation whose start and end heights swap after every run.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.driver.SignTmsOrYunDan;
import com.talnenix.kxtxmember.huozhu.MyOrder.LogisticsTraceForZcActivity_V4;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.OpenPlatformSignUpActivity;
import com.talnenix.kxtxmember.swkdriver.TiDetailBaseActivity;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.view.HYQTextDetailDialog;
import com.talnenix.order.api.task.GetOrderTMSInfo;
import com.talnenix.tms.vo.LogisticstrackingBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * The activity handles its own clicks through the single onClick switch. Back, sign, track, the
 * remark row and the drop-down row all register this instance as their listener.
 */
public class MemberSignDetailActivity extends RootActivity implements View.OnClickListener {
    /**
     * Text views for the waybill header, parties, goods, settlement lines, notice and totals. Each
     * is bound once in onCreate and written in the response handler.
     */
    private TextView ms_det_cjwaybillno,//        运单号
            ms_det_prewaybillno,// 上家运单号
            ms_det_date,// 托运日期
            ms_det_sendname,// 发货人姓名
            ms_det_sendaddress,// 发货人地址
            ms_det_sendphonenum,// 发货人电话
            ms_det_receivename,// 收货人姓名
            ms_det_receiveaddress,// 收货人地址
            ms_det_receivephonenum,// 收货人电话
            ms_det_goodsinfo_name,// 货名
            ms_det_goodsinfo_det,// 货物件数、重量、体积、包装信息
            ms_det_settlement_xf_tv,// 结算-->现付
            ms_det_settlement_hf_tv,// 结算-->回付
            ms_det_settlement_tf_tv,// 结算-->提付
            ms_det_settlement_yj_tv,// 结算-->月结
            ms_det_receipt,// 回单
            ms_det_remaker,// 备注
            ms_det_operate_sign,// 签收操作
            ms_det_operate_track,// 物流轨迹
            ms_det_collection_of_money,// 代收货款
            ms_det_noticefee,// 短信通知
            ms_det_totalamount_tv,// 总金额
            ms_det_shipping_method,// 送货方式
            ms_det_delivery_method,// 收货方式
            ms_det_det_status;// 状态
    /**
     * Layouts whose visibility the response handler toggles: a fee row, the settlement row (hidden
     * when all four payment lines are empty), the bottom action bar, and the collection and remark
     * rows.
     */
    private RelativeLayout transa_det_confirm_anima_ctyf_rl,// 车提运费 拆分后的隐藏框
            ms_det_settlement_lft_rl,// 结算-->来付 布局
            ms_det_operate_rl,// 底部操作布局
            ms_det_collection_of_money_rl, ms_det_remaker_rl;// 代收货款
    /**
     * Amount texts inside the fee panel. Each is filled by the three-argument setFeeDetail with a
     * two-decimal value prefixed by the yuan sign.
     */
    private TextView transa_det_confirm_anima_ctyf_tv,// 提\送货服务费明细
            transa_det_confirm_anima_thf_tv,// 提货费明细
            transa_det_confirm_anima_psf_tv,// 配送费明细
            transa_det_confirm_anima_hdfwf_tv,// 回单服务费明细
            transa_det_confirm_anima_bjf_tv,// 保价费明细
            transa_det_confirm_anima_dshksxf_tv,// 代收货款手续费明细
            transa_det_confirm_anima_other_tv;// 其他费
    /**
     * Rows that hold those amounts. A row is hidden when its fee is empty or not above zero.
     */
    private RelativeLayout transa_det_confirm_anima_thf_rl,// 提货费布局
            transa_det_confirm_anima_psf_rl,// 配送费布局
            transa_det_confirm_anima_hdfwf_rl,// 回单服务费布局
            transa_det_confirm_anima_bjf_rl,// 保价费布局
            transa_det_confirm_anima_dshksxf_rl,// 代收货款手续费布局
            transa_det_confirm_anima_other_rl;// 其他费布局
    /**
     * Arrow that animateView flips around the X axis: to 180 degrees while expanding and back to 0
     * while collapsing.
     */
    private ImageView ms_det_xiala;// 下拉图标
    /**
     * Fee panel whose layout height is animated between the two stored heights.
     */
    private LinearLayout transa_det_confirm_anima;// 费用详情

    /**
     * Copied from intent extras only when non-empty. waybillId gates the request, and carNo goes
     * into the tracking request.
     */
    private String waybillId, carNo;// 运单ID，车牌号
    /**
     * Current height of the fee panel. It starts at 0, so the first toggle expands the panel.
     */
    private int transa_det_confirm_anima_height_start = 0;// 费用详情的起始高
    /**
     * Height the next toggle animates to. It is set from the panel's measured height after a load,
     * then swapped with the start height after each animation.
     */
    private int transa_det_confirm_anima_height_end = 0;// 费用详情的结束高

    /**
     * A non-empty intent flag selects the sign layout. The response handler then overwrites it
     * with "2" or "1" based on the order status, and onClick reads that new value.
     */
    private String flag;// 通过列表传过来的状态，1-签收 2-查看签收详情
    /**
     * Compared against codes 10 to 15 in the response handler to pick the status label when no
     * flag was passed.
     */
    private String state; // 运单状态
    /**
     * Sent with the detail request. When non-empty and no flag is set, it enables the carrier
     * status label.
     */
    private String unloadType; // 卸车类型
    /**
     * Made visible only once a response arrives.
     */
    private ScrollView ms_det_sv;

    /**
     * Null until the first response arrives. The tracking and remark click handlers read it.
     */
    private GetOrderTMSInfo.Response orderDetailResult;
    /**
     * True from the first animation frame until the animation ends, which blocks a second toggle
     * in between.
     */
    private boolean isAniming;
    /**
     * List item passed in the intent. It supplies every extra for the sign screen and the id for
     * the signed detail page.
     */
    private MemberSignUpManageResponseBean msmBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.membersigndetail);
        findViewById(R.id.back_iv).setOnClickListener(this);
        // Each extra is copied only when present and non-empty, so a missing one leaves its field
        // null.
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("waybillId"))) {
                waybillId = getIntent().getStringExtra("waybillId");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("carNo"))) {
                carNo = getIntent().getStringExtra("carNo");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("state"))) {
                state = getIntent().getStringExtra("state");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("unloadType"))) {
                unloadType = getIntent().getStringExtra("unloadType");
            }
            if (getIntent().getSerializableExtra("msmBean") != null) {
                msmBean = (MemberSignUpManageResponseBean) getIntent().getSerializableExtra("msmBean");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("flag"))) {
                flag = getIntent().getStringExtra("flag");
            }
        }
        // 初始化控件
        ms_det_sv = (ScrollView) findViewById(R.id.ms_det_sv);
        ms_det_det_status = (TextView) findViewById(R.id.ms_det_det_status);
        ms_det_cjwaybillno = (TextView) findViewById(R.id.ms_det_cjwaybillno);
        ms_det_prewaybillno = (TextView) findViewById(R.id.ms_det_prewaybillno);
        ms_det_date = (TextView) findViewById(R.id.ms_det_date);
        ms_det_sendname = (TextView) findViewById(R.id.ms_det_sendname);
        ms_det_sendaddress = (TextView) findViewById(R.id.ms_det_sendaddress);
        ms_det_sendphonenum = (TextView) findViewById(R.id.ms_det_sendphonenum);
        ms_det_receivename = (TextView) findViewById(R.id.ms_det_receivename);
        ms_det_receiveaddress = (TextView) findViewById(R.id.ms_det_receiveaddress);
        ms_det_receivephonenum = (TextView) findViewById(R.id.ms_det_receivephonenum);
        ms_det_goodsinfo_name = (TextView) findViewById(R.id.ms_det_goodsinfo_name);
        ms_det_goodsinfo_det = (TextView) findViewById(R.id.ms_det_goodsinfo_det);
        ms_det_settlement_xf_tv = (TextView) findViewById(R.id.ms_det_settlement_xf_tv);
        ms_det_settlement_hf_tv = (TextView) findViewById(R.id.ms_det_settlement_hf_tv);
        ms_det_settlement_tf_tv = (TextView) findViewById(R.id.ms_det_settlement_tf_tv);
        ms_det_settlement_yj_tv = (TextView) findViewById(R.id.ms_det_settlement_yj_tv);
        ms_det_receipt = (TextView) findViewById(R.id.ms_det_receipt);
        ms_det_remaker = (TextView) findViewById(R.id.ms_det_remaker);
        ms_det_operate_sign = (TextView) findViewById(R.id.ms_det_operate_sign);
        ms_det_operate_track = (TextView) findViewById(R.id.ms_det_operate_track);
        // 车提运费
        transa_det_confirm_anima_ctyf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_ctyf_rl);
        // 来付布局
        ms_det_settlement_lft_rl = (RelativeLayout) findViewById(R.id.ms_det_settlement_lft_rl);
        // 总金额
        ms_det_totalamount_tv = (TextView) findViewById(R.id.ms_det_totalamount_tv);
        // 车提运费,提/送货服务费明细
        transa_det_confirm_anima_ctyf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_ctyf_tv);
        // 提货费
        transa_det_confirm_anima_thf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_thf_rl);
        transa_det_confirm_anima_thf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_thf_tv);
        // 配送费
        transa_det_confirm_anima_psf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_psf_rl);
        transa_det_confirm_anima_psf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_psf_tv);
        // 回单服务费
        transa_det_confirm_anima_hdfwf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_hdfwf_rl);
        transa_det_confirm_anima_hdfwf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_hdfwf_tv);
        // 保价费
        transa_det_confirm_anima_bjf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_bjf_rl);
        // 底部操作布局
        ms_det_operate_rl = (RelativeLayout) findViewById(R.id.ms_det_operate_rl);

        ms_det_noticefee = (TextView) findViewById(R.id.ms_det_noticefee);
        ms_det_remaker_rl = (RelativeLayout) findViewById(R.id.ms_det_remaker_rl);
        // 备注布局点击事件
        ms_det_remaker_rl.setOnClickListener(this);
        transa_det_confirm_anima_bjf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_bjf_tv);
        // 代收货款手续费
        transa_det_confirm_anima_dshksxf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_dshksxf_rl);
        transa_det_confirm_anima_dshksxf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_dshksxf_tv);
        // 其他费
        transa_det_confirm_anima_other_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_other_rl);
        transa_det_confirm_anima_other_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_other_tv);
        // 送货方式
        ms_det_shipping_method = (TextView) findViewById(R.id.ms_det_shipping_method);
        ms_det_delivery_method = (TextView) findViewById(R.id.ms_det_delivery_method);

        // Sign, track and the drop-down row route to onClick. The phone listener is attached
        // later, on each response.
        ms_det_operate_sign.setOnClickListener(this);
        ms_det_operate_track.setOnClickListener(this);
        findViewById(R.id.ms_det_xiala_rl).setOnClickListener(this);

        ms_det_collection_of_money = (TextView) findViewById(R.id.ms_det_collection_of_money);
        ms_det_collection_of_money_rl = (RelativeLayout) findViewById(R.id.ms_det_collection_of_money_rl);
        transa_det_confirm_anima = (LinearLayout) findViewById(R.id.transa_det_confirm_anima);
        ms_det_xiala = (ImageView) findViewById(R.id.ms_det_xiala);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch is posted on a Handler bound to the main thread's looper and delayed 500 ms.
        // Because this runs on every resume, the page reloads whenever the user returns from the
        // sign screen or any other screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ReqApi();
            }
        }, 500);
    }

    /**
     * 获取数据
     */
    private void ReqApi() {
        // Without a waybill id, no request is sent and the page keeps its initial layout.
        if (TextUtils.isEmpty(waybillId)) {
            return;
        }
        if (TextUtils.isEmpty("unloadType")) {
            return;
        }
        // The request carries the waybill id, the org or user id from AccountMgr, and the unload
        // type.
        MemberSignDetailReqs req = new MemberSignDetailReqs();
        AccountMgr mMgr = new AccountMgr(MemberSignDetailActivity.this);
        req.setWaybillId(waybillId);
        req.setOrgId(mMgr.getOrgIdOrUserId());
        req.setUnloadType(unloadType);
        // The response is parsed as TiDetailBaseActivity.ResponseExt. The dialog listener passed
        // to the handler leaves the screen through onBackPressed when its dialog is clicked.
        ApiCaller.call(MemberSignDetailActivity.this, "order/api/member/queryWaybillOrderDetail", req, true, false,
                new ApiCaller.AHandler(MemberSignDetailActivity.this, TiDetailBaseActivity.ResponseExt.class, true, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                }) {
                    @Override
                    protected void onOk(Object data) {
                        // The response may arrive after the user has left, so nothing is written
                        // into a finishing activity.
                        if (isFinishing()) return;
                        // The scroll content and bottom bar are made visible here, once data
                        // exists.
                        ms_det_sv.setVisibility(View.VISIBLE);
                        ms_det_operate_rl.setVisibility(View.VISIBLE);

                        // Cast to GetOrderTMSInfo.Response. Every getter below goes through
                        // getOrderDetailResult.
                        orderDetailResult = (GetOrderTMSInfo.Response) data;
                        // The date line shows only the first ten characters of the creation time.
                        // A time shorter than ten characters hides the line rather than cutting
                        // it.
                        if (!TextUtils.isEmpty(orderDetailResult.getOrderDetailResult().getCreateTime()) && orderDetailResult.getOrderDetailResult().getCreateTime().length() >= 10) {
                            ms_det_date.setVisibility(View.VISIBLE);
                            ms_det_date.setText("托运日期：" + orderDetailResult.getOrderDetailResult().getCreateTime().substring(0, 10));//托运日期
                        } else {
                            ms_det_date.setVisibility(View.GONE);
                        }
                        ms_det_sendname.setText(orderDetailResult.getOrderDetailResult().getConsignerName());//发货人姓名
                        // The address is a plain concatenation of the province, city, area and
                        // detail parts, with no separators.
                        ms_det_sendaddress.setText(orderDetailResult.getOrderDetailResult().getConsignerAddrProvince() + orderDetailResult.getOrderDetailResult().getConsignerAddrCity() + orderDetailResult.getOrderDetailResult().getConsignerAddrArea() + orderDetailResult.getOrderDetailResult().getConsignerAddrOther());//发货人地址
                        ms_det_sendphonenum.setText(orderDetailResult.getOrderDetailResult().getConsignerMobile()); //发货人电话
                        // The listener reads the mobile number again at click time from the stored
                        // result, so it dials whatever the latest response held.
                        ms_det_sendphonenum.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.call(MemberSignDetailActivity.this, orderDetailResult.getOrderDetailResult().getConsignerMobile());
                            }
                        });
                        // An empty remark hides the whole remark row, so its detail dialog cannot
                        // be opened.
                        if (TextUtils.isEmpty(orderDetailResult.getOrderDetailResult().getRemark())) {
                            ms_det_remaker_rl.setVisibility(View.GONE);
                        } else {
                            ms_det_remaker.setText(orderDetailResult.getOrderDetailResult().getRemark());//备注
                        }

                        ms_det_receivename.setText(orderDetailResult.getOrderDetailResult().getConsigneeName());//收货人姓名
                        ms_det_receiveaddress.setText(orderDetailResult.getOrderDetailResult().getConsigneeAddrProvince() + orderDetailResult.getOrderDetailResult().getConsigneeAddrCity() + orderDetailResult.getOrderDetailResult().getConsigneeAddrArea() + orderDetailResult.getOrderDetailResult().getConsigneeAddrOther());//收货人地址
                        ms_det_receivephonenum.setText(orderDetailResult.getOrderDetailResult().getConsigneeMobile());//收货人电话

                        // Receipt text is set only for a positive quantity; for example, quantity
                        // "2" gives the type name followed by "2份". Otherwise the layout's default
                        // text stays.
                        if (!TextUtils.isEmpty(orderDetailResult.getOrderDetailResult().getReturnbillQuantity()) && new BigDecimal(orderDetailResult.getOrderDetailResult().getReturnbillQuantity()).doubleValue() > 0) {
                            ms_det_receipt.setText(orderDetailResult.getOrderDetailResult().getReturnbillTypeName() + orderDetailResult.getOrderDetailResult().getReturnbillQuantity() + "份");//回单
                        }
                        // 结算信息
                        if (setFeeDetail("现付:¥ ", orderDetailResult.getOrderDetailResult().getSendPayment(), ms_det_settlement_xf_tv) & setFeeDetail("回付:¥ ", orderDetailResult.getOrderDetailResult().getReturnPayment(), ms_det_settlement_hf_tv)
                                & setFeeDetail("提付:¥ ", orderDetailResult.getOrderDetailResult().getArrivePayment(), ms_det_settlement_tf_tv) & setFeeDetail("月结:¥ ", orderDetailResult.getOrderDetailResult().getMonthlyPayment(), ms_det_settlement_yj_tv)) {
                            // The conditions use the non-short-circuit &, so all four payment
                            // lines are formatted or hidden. The settlement row is hidden only
                            // when all four calls report hidden. For example, if only the arrival
                            // payment is 30, the row stays and shows "提付:¥ 30.00".
                            ms_det_settlement_lft_rl.setVisibility(View.GONE);
                        }

                        // The collection row is hidden when the fee is empty or parses to zero.
                        // Any other value is shown exactly as received, with "元" appended and no
                        // reformatting.
                        if (StringUtils.IsEmptyOrNullString(orderDetailResult.getOrderDetailResult().getGoodsPayFee()) || !StringUtils.IsEmptyOrNullString(orderDetailResult.getOrderDetailResult().getGoodsPayFee()) && Double.parseDouble(orderDetailResult.getOrderDetailResult().getGoodsPayFee()) == 0) {
                            ms_det_collection_of_money_rl.setVisibility(View.GONE);
                        } else {
                            ms_det_collection_of_money.setText(orderDetailResult.getOrderDetailResult().getGoodsPayFee() + "元");//代收货款
                        }

                        // isSmsServer true shows "有"; false shows "无".
                        ms_det_noticefee.setText(orderDetailResult.getOrderDetailResult().isSmsServer() ? "有" : "无");//短信通知

                        ms_det_goodsinfo_name.setText(orderDetailResult.getOrderDetailResult().getGoodsName());////货物名称
                        // The goods line joins count, weight, volume and package type. For
                        // example, 3, 50 and 0.2 give "3件，50公斤，0.2方，" followed by the package
                        // type.
                        ms_det_goodsinfo_det.setText(orderDetailResult.getOrderDetailResult().getGoodsNumber() + "件，"
                                + orderDetailResult.getOrderDetailResult().getGoodsWeight() + "公斤，"
                                + orderDetailResult.getOrderDetailResult().getGoodsVolume() + "方，"
                                + orderDetailResult.getOrderDetailResult().getPackageType());//货物的件数，重量，体积，包装

                        // A non-empty flag from the intent selects the sign layout. Otherwise the
                        // carrier layout, with the unload state label, is used.
                        if (!TextUtils.isEmpty(flag)) {
                            ms_det_cjwaybillno.setText("运单号：" + orderDetailResult.getOrderDetailResult().getWaybillNo());
                            // Order status "10" maps to "2" (view signed detail); any other status
                            // maps to "1" (can sign). onClick later branches on this value.
                            flag = "10".equals(orderDetailResult.getOrderDetailResult().getOrderStatus()) ? "2" : "1"; // 订单状态为10时查看签收详情，否则可签收
                            // ALIGN_PARENT_RIGHT is removed from the track button's layout params
                            // before they are reapplied.
                            RelativeLayout.LayoutParams rls = (RelativeLayout.LayoutParams) ms_det_operate_track.getLayoutParams();
                            rls.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            ms_det_operate_track.setLayoutParams(rls);
                            if ("1".equals(flag)) {
                                ms_det_operate_sign.setText("签收");
                                ms_det_det_status.setText("未签收");
                            } else if ("2".equals(flag)) {
                                ms_det_operate_sign.setText("签收详情");
                                ms_det_det_status.setText("已签收");
                            }
                        } else {
                            if (!TextUtils.isEmpty(unloadType)) {
                                // The previous carrier's waybill number is shown only when it is
                                // present and differs from this waybill number.
                                if (!TextUtils.isEmpty(orderDetailResult.getOrderDetailResult().getOriginalWaybillNo()) && !orderDetailResult.getOrderDetailResult().getOriginalWaybillNo().equals(orderDetailResult.getOrderDetailResult().getWaybillNo())) {
                                    // 页面顶部运单号下方，列出上家运单号
                                    ms_det_prewaybillno.setVisibility(View.VISIBLE);
                                    ms_det_prewaybillno.setText("上家运单号：" + orderDetailResult.getOrderDetailResult().getOriginalWaybillNo()); // 显示原运单号
                                }
                                ms_det_cjwaybillno.setText("承接运单号：" + orderDetailResult.getOrderDetailResult().getWaybillNo());
                                // Codes 13, 14, 15, 10, 11 and 12 each map to a label. Any other
                                // state leaves the status text unchanged.
                                if ("13".equals(state)) {
                                    ms_det_det_status.setText("未到达");
                                } else if ("14".equals(state)) {
                                    ms_det_det_status.setText("已签到");
                                } else if ("15".equals(state)) {
                                    ms_det_det_status.setText("已卸车");
                                } else if ("10".equals(state)) {
                                    ms_det_det_status.setText("待装车");
                                } else if ("11".equals(state)) {
                                    ms_det_det_status.setText("已发车");
                                } else if ("12".equals(state)) {
                                    ms_det_det_status.setText("已装车");
                                }
                            }
                            // This layout has no sign action, so the sign button is hidden and the
                            // track button's right margin is set to zero.
                            ms_det_operate_sign.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams rls = (RelativeLayout.LayoutParams) ms_det_operate_track.getLayoutParams();
                            rls.rightMargin = 0;
                            ms_det_operate_track.setLayoutParams(rls);
                        }

                        // 总金额
                        setFeeDetail("¥ ", orderDetailResult.getOrderDetailResult().getTotalFee(), ms_det_totalamount_tv);

                        // isHomeDelivery true gives "门店来取"; otherwise "送到门店".
                        ms_det_shipping_method.setText(orderDetailResult.getOrderDetailResult().isHomeDelivery ? "门店来取" : "送到门店");//送货方式
                        // Deliver type "1" gives "送货上门". Any other value, including null, gives
                        // "客户自提".
                        ms_det_delivery_method.setText("1".equals(orderDetailResult.getOrderDetailResult().getDeliverType()) ? "送货上门" : "客户自提");//收货方式

                        //车提运费费用详情
                        setFeeDetail(orderDetailResult.getOrderDetailResult().getPickupFee(), transa_det_confirm_anima_thf_rl, transa_det_confirm_anima_thf_tv);
                        // Each fee row hides itself when its fee is empty or not above zero. Rows
                        // with a positive fee show it with two decimals.
                        setFeeDetail(orderDetailResult.getOrderDetailResult().getTransFee(), transa_det_confirm_anima_ctyf_rl, transa_det_confirm_anima_ctyf_tv);
                        setFeeDetail(orderDetailResult.getOrderDetailResult().getDeliverFee(), transa_det_confirm_anima_psf_rl, transa_det_confirm_anima_psf_tv);
                        // 其他费用
                        setFeeDetail(orderDetailResult.getOrderDetailResult().getBackSignbillFee(), transa_det_confirm_anima_hdfwf_rl, transa_det_confirm_anima_hdfwf_tv);
                        setFeeDetail(orderDetailResult.getOrderDetailResult().getInsuranceFee(), transa_det_confirm_anima_bjf_rl, transa_det_confirm_anima_bjf_tv);
                        setFeeDetail(orderDetailResult.getOrderDetailResult().getGoodsPayCharge(), transa_det_confirm_anima_dshksxf_rl, transa_det_confirm_anima_dshksxf_tv);
                        setFeeDetail(orderDetailResult.getOrderDetailResult().getOtherFee(), transa_det_confirm_anima_other_rl, transa_det_confirm_anima_other_tv);

                        // Measuring with UNSPECIFIED width and height gives the panel's full
                        // content height regardless of its current layout height. The toggle needs
                        // this as its expanded size.
                        transa_det_confirm_anima.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        // While collapsed (start is 0), the measured height becomes the next
                        // target. While expanded, it replaces the current height so the next
                        // collapse starts from the real size. For example, a panel measured at 300
                        // after expanding sets start to 300.
                        if (transa_det_confirm_anima_height_start == 0) {
                            transa_det_confirm_anima_height_end = transa_det_confirm_anima.getMeasuredHeight();
                        } else {
                            transa_det_confirm_anima_height_start = transa_det_confirm_anima.getMeasuredHeight();
                        }
                    }
                });
    }


    /**
     * For an empty or non-positive amount, the parent row is hidden. Otherwise the text becomes
     * "¥" plus the amount formatted by DecimalFormat to two decimals; for example, "12.5" gives
     * "¥12.50".
     */
    private void setFeeDetail(String amount, View parView, TextView detailView) {
        // A non-empty amount must be a number that BigDecimal can parse.
        if (TextUtils.isEmpty(amount) || (!TextUtils.isEmpty(amount) && new BigDecimal(amount).doubleValue() <= 0)) {
            parView.setVisibility(View.GONE);
        } else {
            DecimalFormat df = new DecimalFormat("#0.00");
            BigDecimal bd = new BigDecimal(amount);
            detailView.setText("¥" + df.format(bd));
        }
    }

    /**
     * 显示带前缀的金额，金额为空或不大于0时隐藏
     *
     * @param frontDes    金额前缀
     * @param amount      金额
     * @param detailView  显示金额view
     * @return 是否已隐藏
     */
    private boolean setFeeDetail(String frontDes, String amount, TextView detailView) {
        // Same empty or non-positive test as the row variant. Here, though, the text view itself
        // is hidden and true is returned so the caller can combine results.
        if (TextUtils.isEmpty(amount) || (!TextUtils.isEmpty(amount) && new BigDecimal(amount).doubleValue() <= 0)) {
            detailView.setVisibility(View.GONE);

            return true;
        } else {
            DecimalFormat df = new DecimalFormat("#0.00");
            BigDecimal bd = new BigDecimal(amount);
            // The prefix and amount are joined; for example, "现付:¥ " and "12.50" give "现付:¥
            // 12.50".
            StringBuffer buffer = new StringBuffer();
            buffer.append(frontDes).append(df.format(bd));
            SpannableString sstr = new SpannableString(buffer.toString());
            // Position of the first yuan sign, which every caller puts in the prefix: index 3 for
            // "现付:¥ " and 0 for "¥ ".
            int index = sstr.toString().indexOf("¥");
            // The last two characters, the cents, are drawn at 75% size; with "12.50" that is
            // "50".
            sstr.setSpan(new RelativeSizeSpan(0.75f), sstr.length() - 2, sstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The yuan sign is also shrunk to 75%. The integer part and the prefix's other
            // characters stay full size.
            sstr.setSpan(new RelativeSizeSpan(0.75f), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailView.setText(sstr);

            // false tells the caller the line is shown.
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // Ids not in the switch are ignored.
        switch (view.getId()) {
            case R.id.back_iv: {
                onBackPressed();
                break;
            }
            case R.id.ms_det_operate_sign: {
                // flag holds the value set by the last response, so before the first response it
                // is still the raw intent extra.
                if ("1".equals(flag)) {
                    Intent intent = new Intent();
                    // All extras come from the list bean passed in the intent, not from the loaded
                    // detail. "signmember" is set to "1".
                    intent.putExtra("arrivePayment", msmBean.getArrivePayment());
                    intent.putExtra("goodsPayment", msmBean.getGoodsPayment());
                    intent.putExtra("returnbillType", msmBean.getReturnbillType());
                    intent.putExtra("returnbillQuantity", msmBean.getReturnbillQuantity());
                    intent.putExtra("returnbillRemark", msmBean.getReturnbillRemark());
                    intent.putExtra("id", msmBean.getWaybillId());
                    intent.putExtra("no", msmBean.getWaybillNo());
                    intent.putExtra("pointId", msmBean.getPayeePointId());
                    intent.putExtra("signmember", "1");
                    // Special bill source "3" opens the open-platform sign screen; any other value
                    // opens the TMS sign screen. Request code 1 is used for the result.
                    if ("3".equals(msmBean.getSpecialBillSource())) {
                        intent.setClass(MemberSignDetailActivity.this, OpenPlatformSignUpActivity.class);
                    } else {
                        intent.setClass(MemberSignDetailActivity.this, SignTmsOrYunDan.class);
                    }
                    startActivityForResult(intent, 1);
                } else if ("2".equals(flag)) {
                    // The signed detail is shown as a web page built from the new-service address,
                    // the task path, and the waybill id as the id query parameter.
                    Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
                    String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/getSignWaybillTMSInfo";
                    url += "?id=" + msmBean.getWaybillId();// 运单ID
                    intent.putExtra("plugin_url", url);
                    intent.putExtra("plugin_name", "");
                    startActivity(intent);
                }
                break;

            }
            case R.id.ms_det_operate_track: { // 物流轨迹
                // The tracking request copies the ids, order status, number, carrier point name
                // and both detail addresses from the loaded detail, plus carNo from the intent.
                // Query level and bill type are both "3".
                LogisticstrackingBean.Request requs = new LogisticstrackingBean.Request();
                requs.setQueryLevel("3");
                requs.setBillType("3");
                requs.setBillId(orderDetailResult.getOrderDetailResult().getWaybillId());
                requs.setCarNo(carNo);
                requs.setOrderStatus(orderDetailResult.getOrderDetailResult().getOrderStatus());
                requs.setOrderNo(orderDetailResult.getOrderDetailResult().getWaybillNo());
                requs.setCompName(orderDetailResult.getOrderDetailResult().getCarrierPointName());
                requs.setConsignerAddrOther(orderDetailResult.getOrderDetailResult().getConsignerAddrOther());
                requs.setConsigneeAddrOther(orderDetailResult.getOrderDetailResult().getConsigneeAddrOther());

                LogisticsTraceForZcActivity_V4.startActivity(this, requs);
                break;
            }
            case R.id.ms_det_remaker_rl: {
                // The dialog shows the full remark text and cannot be dismissed by touching
                // outside it.
                HYQTextDetailDialog dialog = new HYQTextDetailDialog(MemberSignDetailActivity.this, R.style.appupdatedialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentStr(orderDetailResult.getOrderDetailResult().getRemark());
                dialog.show();
                break;

            }
            case R.id.ms_det_xiala_rl: {
                // Toggles the fee panel. Each click animates from the stored start height to the
                // end height, and the animation's end listener swaps them for the next click.
                animateView(transa_det_confirm_anima, transa_det_confirm_anima_height_start, transa_det_confirm_anima_height_end);
            }
        }
    }

    protected ValueAnimator createDropAnimator(final View view, int start, int end) {
        // Integer animator over 350 ms. Every frame writes the current value into the view's
        // layout height.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(350);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
                // The flag is raised on every frame, so it stays true until the end listener in
                // animateView clears it.
                isAniming = true;
            }
        });
        return animator;
    }
    /**
     * Ignores clicks while an animation runs. Otherwise it shows the view, starts the height
     * animation, and starts a 500 ms linear arrow flip.
     */
    protected void animateView(View view, final int startDes, final int targetDes){
        //开始执行属性动画
        if(!isAniming){
            // The view is made visible before animating so the height change is drawn.
            view.setVisibility(View.VISIBLE);
            ValueAnimator animator = createDropAnimator(view,startDes,targetDes);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After a run, the target becomes the current height and the old start becomes
                    // the next target. For example, 0→300 leaves start 300 and end 0, so the next
                    // click collapses 300→0 and swaps them back.
                    transa_det_confirm_anima_height_start = transa_det_confirm_anima_height_end;
                    transa_det_confirm_anima_height_end = startDes;
                    isAniming = false;

                }
            });
            animator.start();
            // Expanding (startDes is 0) rotates the arrow from 0 to 180 degrees around X;
            // collapsing rotates it from 180 back to 0.
            ObjectAnimator icon_anim = ObjectAnimator.ofFloat(ms_det_xiala, "rotationX", new float[]{startDes == 0 ? 0 : 180, startDes == 0 ? 180 : 0});
            LinearInterpolator interpolator = new LinearInterpolator();
            icon_anim.setRepeatCount(0);
            icon_anim.setDuration(500);
            icon_anim.setInterpolator(interpolator);
            icon_anim.setRepeatMode(ObjectAnimator.REVERSE);
            icon_anim.start();
        }
    }

}
