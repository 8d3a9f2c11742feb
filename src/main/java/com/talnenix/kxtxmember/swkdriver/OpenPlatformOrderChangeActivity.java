/*
 * Shows one transport order fetched by id from the launching intent, lets the user edit its goods,
 * re-quotes the fees for the edited goods and submits the whole order back. onCreate binds the
 * views and posts the order query; the loaded response becomes orderDetailResult, the single
 * mutable model that every later step reads and writes. Editing goes through GoodsInfoActivity:
 * its result is copied into the model and shown, then the fee quote rewrites the model's fees and
 * total and redraws. Submitting copies the model field by field into an update request and, on
 * success, finishes with result code 1.
 */
package com.talnenix.kxtxmember.swkdriver;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.OpenPlatformOrderChangeRespon;
import com.talnenix.kxtxmember.bean.OrderChange;
import com.talnenix.kxtxmember.bean.UpdateTmsOrderDetail;
import com.talnenix.kxtxmember.bean.UpdateTmsOrderDetailRequ;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.openplatform.GoodsInfoActivity;
import com.talnenix.kxtxmember.ui.openplatform.model.Fee;
import com.talnenix.kxtxmember.ui.openplatform.model.GoodsInfo;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.order.api.task.GetOrderTMSInfo;

/**
 * 订单变更详情界面
 */
public class OpenPlatformOrderChangeActivity extends RootActivity implements View.OnClickListener {

    /**
     * Clickable row that opens the goods editor; its text child shows the goods summary.
     */
    private RelativeLayout oplatform_ti_det_goodsinfo_rl;// 货物信息

    private TextView common_det_sendname, // 发货方名称
            common_det_sendaddress, // 发货方地址
            common_det_sendphonenum, // 发货方联系电话
            common_det_receivename, // 收获方名称
            common_det_receiveaddress, // 收货方地址
            common_det_receivephonenum, // 收货方联系电话

    oplatform_ti_det_remaker, // 备注
            oplatform_ti_det_noticefee, // 短信通
            oplatform_ti_det_receipt, // 回单费用
            oplatform_ti_det_collection_of_money, // 收款
            oplatform_ti_det_shipping_method, // 发货方式
            oplatform_ti_det_delivery_method, // 交货方式
            oplatform_ti_det_settlement_method, // 付款方式
            oplatform_ti_det_goodsinfo;// 货物信息文本显示

    /**
     * Hidden until the order query succeeds, then made visible in the query's onOk.
     */
    private ScrollView orderchange_ti_sv;// 总布局

    /**
     * Holds the order as last loaded or edited; null until the delayed query returns, so the
     * goods-info and submit click branches rely on it having loaded.
     */
    private GetOrderTMSInfo.Response orderDetailResult;

    /**
     * Sum of pickup, transport and delivery fees as last drawn by loadData; the fee quote
     * subtracts it as the old fee baseline.
     */
    private double totalAmount = 0.00;// 计算费用
    /**
     * Sum of the three fees in the most recent fee quote.
     */
    private double updateTotalAmount = 0.00;// 计算费用
    /**
     * Total fee read once, when the order is first loaded, and never changed afterwards. Each
     * recalculated total builds on the order's current total fee instead.
     */
    private double orginTotalFee;//原合计费用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up only after setContentView, since findViewById needs the inflated
        // layout.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.openplatformorderchange);
        findViewById(R.id.back_iv).setOnClickListener(this);// 返回
        orderchange_ti_sv = (ScrollView) findViewById(R.id.orderchange_ti_sv);
        common_det_sendname = (TextView) findViewById(R.id.common_det_sendname);
        common_det_sendaddress =  (TextView) findViewById(R.id.common_det_sendaddress);
        common_det_sendphonenum = (TextView) findViewById(R.id.common_det_sendphonenum);
        common_det_receivename = (TextView) findViewById(R.id.common_det_receivename);
        common_det_receiveaddress = (TextView) findViewById(R.id.common_det_receiveaddress);
        common_det_receivephonenum = (TextView) findViewById(R.id.common_det_receivephonenum);

        oplatform_ti_det_goodsinfo = (TextView) findViewById(R.id.oplatform_ti_det_goodsinfo);// 货物信息文本显示
        oplatform_ti_det_remaker = (TextView) findViewById(R.id.oplatform_ti_det_remaker);
        oplatform_ti_det_noticefee = (TextView) findViewById(R.id.oplatform_ti_det_noticefee);
        oplatform_ti_det_receipt = (TextView) findViewById(R.id.oplatform_ti_det_receipt);
        oplatform_ti_det_collection_of_money = (TextView) findViewById(R.id.oplatform_ti_det_collection_of_money);
        oplatform_ti_det_shipping_method = (TextView) findViewById(R.id.oplatform_ti_det_shipping_method);
        oplatform_ti_det_delivery_method = (TextView) findViewById(R.id.oplatform_ti_det_delivery_method);
        oplatform_ti_det_settlement_method = (TextView) findViewById(R.id.oplatform_ti_det_settlement_method);

        TextView orderchange_ti_submit_tv = (TextView) findViewById(R.id.orderchange_ti_submit_tv);
        orderchange_ti_submit_tv.setOnClickListener(this);

        oplatform_ti_det_goodsinfo_rl = (RelativeLayout) findViewById(R.id.oplatform_ti_det_goodsinfo_rl);
        oplatform_ti_det_goodsinfo_rl.setOnClickListener(this);

        // The Handler is created on the main thread, so the query starts there about 500 ms after
        // onCreate rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                orderSelectAPI();
            }
        }, 500);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the code passed to GoodsInfoActivity in onClick; the result code
        // is not checked, so any returned intent carrying a "goodsInfo" extra is applied.
        super.onActivityResult(requestCode, resultCode, data);

        if (1 == requestCode && data != null && data.getSerializableExtra("goodsInfo")!=null) {
            GoodsInfo goodsInfo = (GoodsInfo) data.getSerializableExtra("goodsInfo");
            orderDetailResult.getOrderDetailResult().setGoodsName(goodsInfo.goodsName);// 货物名称
            // The count travels as a string in GoodsInfo and is parsed back to int here; a
            // non-numeric count throws NumberFormatException.
            orderDetailResult.getOrderDetailResult().setGoodsNumber(Integer.parseInt(goodsInfo.goodsNum));// 货物数量
            orderDetailResult.getOrderDetailResult().setGoodsWeight(goodsInfo.weight);// 货物重量
            orderDetailResult.getOrderDetailResult().setGoodsVolume(goodsInfo.volume);// 货物体积
            orderDetailResult.getOrderDetailResult().setPackageType(goodsInfo.wrapType);//包装方式
            // Converts the form's goods type back to the order's special-goods code, reversing the
            // conversion done in onClick.
            orderDetailResult.getOrderDetailResult().setSpecialGoodType(orderDetailResult.getOrderDetailResult().getGoodsType(goodsInfo.goodsType));// 特殊货物类型
            orderDetailResult.getOrderDetailResult().setDeclaredValue(goodsInfo.declareValue);// 保价价值 
            orderDetailResult.getOrderDetailResult().setInsuranceFee(goodsInfo.keepValue);// 保价费
            // Redraws before quoting so totalAmount is recomputed from the fees still stored on
            // the order, which are the pre-quote fees the quote is compared against.
            loadData(orderDetailResult);
            updateGoodsInfo(orderDetailResult);//更新货物信息
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: back, open the goods editor, or submit.
        switch (view.getId()) {
            case R.id.back_iv:// 返回
                onBackPressed();
                break;
            case R.id.oplatform_ti_det_goodsinfo_rl:// 货物信息
                // Copies the current goods fields into a fresh GoodsInfo so the editor starts from
                // the order's present values.
                GoodsInfo goodsInfo = new GoodsInfo();
                goodsInfo.goodsName = orderDetailResult.getOrderDetailResult().getGoodsName();// 货物名称
                // Count is turned into a string because GoodsInfo carries it as text.
                goodsInfo.goodsNum = orderDetailResult.getOrderDetailResult().getGoodsNumber() + "";// 货物数量
                goodsInfo.weight = orderDetailResult.getOrderDetailResult().getGoodsWeight();// 货物重量
                goodsInfo.volume = orderDetailResult.getOrderDetailResult().getGoodsVolume();// 货物体积
                // intValue() unboxes the special-goods code, so a null code throws
                // NullPointerException here.
                goodsInfo.goodsType = orderDetailResult.getOrderDetailResult().getGoodsType(orderDetailResult.getOrderDetailResult().getSpecialGoodType().intValue());// 特殊货物类型
                goodsInfo.wrapType = orderDetailResult.getOrderDetailResult().getPackageType();//包装方式
                goodsInfo.declareValue = orderDetailResult.getOrderDetailResult().getDeclaredValue();// 保价价值 
                goodsInfo.keepValue = orderDetailResult.getOrderDetailResult().getInsuranceFee();// 保价费

                // Request code 1 is what onActivityResult checks for.
                GoodsInfoActivity.startActivityForResult2(this, 1, goodsInfo);
                break;
            case R.id.orderchange_ti_submit_tv://提交
                orderChangeAPI();
                break;
            default:
        }
    }

    /**
     * 加载单据数据
     */
    private void loadData(GetOrderTMSInfo.Response orderDetailResult) {

        // Resets the fee baseline every time the order is drawn; for fees "20", "80" and "10" it
        // becomes 110.0. Each fee string must parse as a double or NumberFormatException is
        // thrown.
        totalAmount = Double.parseDouble(orderDetailResult.getOrderDetailResult().getPickupFee())
                + Double.parseDouble(orderDetailResult.getOrderDetailResult().getTransFee())
                + Double.parseDouble(orderDetailResult.getOrderDetailResult().getDeliverFee());

        common_det_sendname.setText(orderDetailResult.getOrderDetailResult().getConsignerName());// 发货方名称
        // Address is the plain concatenation of province, city, area and detail with no
        // separators.
        common_det_sendaddress.setText(orderDetailResult.getOrderDetailResult().getConsignerAddrProvince() + orderDetailResult.getOrderDetailResult().getConsignerAddrCity() + orderDetailResult.getOrderDetailResult().getConsignerAddrArea() + orderDetailResult.getOrderDetailResult().getConsignerAddrOther());// 发货方地址
        common_det_sendphonenum.setText(orderDetailResult.getOrderDetailResult().getConsignerMobile());// 发货方联系电话
        common_det_receivename.setText(orderDetailResult.getOrderDetailResult().getConsigneeName());// 收获方名称
        common_det_receiveaddress.setText(orderDetailResult.getOrderDetailResult().getConsigneeAddrProvince() + orderDetailResult.getOrderDetailResult().getConsigneeAddrCity() + orderDetailResult.getOrderDetailResult().getConsigneeAddrArea() + orderDetailResult.getOrderDetailResult().getConsigneeAddrOther());// 收货方地址
        common_det_receivephonenum.setText(orderDetailResult.getOrderDetailResult().getConsigneeMobile());// 收货方联系电话
        oplatform_ti_det_remaker.setText(orderDetailResult.getOrderDetailResult().getRemark());// 备注
        // Shows 有 when the SMS service flag is set, otherwise 无.
        oplatform_ti_det_noticefee.setText(orderDetailResult.getOrderDetailResult().isSmsServer() ? "有" : "无");// 短信通

        oplatform_ti_det_receipt.setText(orderDetailResult.getOrderDetailResult().getReturnbillType());
        // Appends the 元 unit, so a goods payment of 500 displays as "500元".
        oplatform_ti_det_collection_of_money.setText(orderDetailResult.getOrderDetailResult().getGoodsPayFee() + "元");

        // Shipping method follows the home-delivery flag: 上门提货 when set, 自提 otherwise.
        if (orderDetailResult.getOrderDetailResult().isHomeDelivery) {
            oplatform_ti_det_shipping_method.setText("上门提货");
        } else {
            oplatform_ti_det_shipping_method.setText("自提");
        }

        // Delivery code "2" shows 自提 and "1" shows 配送; any other code leaves the view's previous
        // text unchanged.
        if ("2".equals(orderDetailResult.getOrderDetailResult().getDeliverType())) {// 送货方式
            oplatform_ti_det_delivery_method.setText("自提");// 自提
        } else if ("1".equals(orderDetailResult.getOrderDetailResult().getDeliverType())) {
            oplatform_ti_det_delivery_method.setText("配送");
        }

        // Charge codes "1" to "4" map to 现付, 月结, 提付 and 回付; any other code leaves the previous
        // text in place.
        if ("1".equals(orderDetailResult.getOrderDetailResult().getChargeType())) {// 结算方式
            oplatform_ti_det_settlement_method.setText("现付");
        } else if ("2".equals(orderDetailResult.getOrderDetailResult().getChargeType())) {
            oplatform_ti_det_settlement_method.setText("月结");
        } else if ("3".equals(orderDetailResult.getOrderDetailResult().getChargeType())) {
            oplatform_ti_det_settlement_method.setText("提付");
        } else if ("4".equals(orderDetailResult.getOrderDetailResult().getChargeType())) {
            oplatform_ti_det_settlement_method.setText("回付");
        }

        // Goods summary is whatever the detail object's toString produces.
        oplatform_ti_det_goodsinfo.setText(orderDetailResult.getOrderDetailResult().toString());
    }

    /**
     * 更新货物信息
     */
    private void updateGoodsInfo(final GetOrderTMSInfo.Response orderDetailResult) {

        // Builds a fee-quote request from the logged-in account and the order's edited goods.
        Fee.Request request = new Fee.Request();

        // Account identity fields are read from stored account values on every call.
        AccountMgr accountMgr = new AccountMgr(this);
        request.username = accountMgr.getString(UniqueKey.APP_USER_NAME);
        request.companyId = accountMgr.getString(UniqueKey.COMPANY_ID);
        request.pointId = accountMgr.getString(UniqueKey.ORG_ID);
        request.belongHubId = accountMgr.getString(UniqueKey.HUB_ID);
        // Company type is filled only for a logged-in member account; otherwise the request keeps
        // its default.
        if (accountMgr.isLogin() && accountMgr.isKxMember()) {
            request.companyType = (accountMgr.getInt(UniqueKey.ORG_TYPE, 0) + "");
        }

        request.weight = orderDetailResult.getOrderDetailResult().getGoodsWeight();// 货物重量
        request.volume = orderDetailResult.getOrderDetailResult().getGoodsVolume();// 货物体积
        // String concatenation turns a null special-goods code into the text "null".
        request.goodsType = orderDetailResult.getOrderDetailResult().getSpecialGoodType() + "";// 特殊货物类型
        request.goodsCount = orderDetailResult.getOrderDetailResult().getGoodsNumber() + "";// 货物数量
        request.declaredPrice = orderDetailResult.getOrderDetailResult().getDeclaredValue();// 保价价值
        request.needsPickUpPro = orderDetailResult.getOrderDetailResult().isHomeDelivery;// 上门提货
        request.needsDeliveryPro = orderDetailResult.getOrderDetailResult().isHomeDelivery;//上门配送
        request.returnBillType = orderDetailResult.getOrderDetailResult().getReturnbillType();// 是否需要返单
        // Fixed trade-type code sent with every quote.
        request.transTradeType = "2";

        // The product id is sent in both product key fields.
        request.productUniqueKey = orderDetailResult.getOrderDetailResult().getProductId();
        request.productUniqueKeyStr = orderDetailResult.getOrderDetailResult().getProductId();
        request.dshk = orderDetailResult.getOrderDetailResult().getGoodsPayFee();
        // CalculateFeeResponseExt's getData hands its body to onOk as data.
        ApiCaller.call(this, "order/api/order/ldOrder/calculateFee", request, true, false, new ApiCaller.AHandler(this, CalculateFeeResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                // Anything other than a Fee.Response leaves the order and display unchanged.
                if (data != null && data instanceof Fee.Response) {
                    Fee.Response reponse = (Fee.Response) data;

                    // For a quote of transport 100, pickup 20 and delivery 10 this is 130.0; each
                    // price string must parse as a double.
                    updateTotalAmount = Double.parseDouble(reponse.transAndOpePrice) + Double.parseDouble(reponse.pickUpPrice) + Double.parseDouble(reponse.deliverPrice);

                    // The new total is the current order total plus the difference between the
                    // freshly quoted fees and the fees shown before the quote. For example, an
                    // original total of 150 with old fees 20 + 80 + 10 = 110 and a quote of 20 +
                    // 100 + 10 = 130 gives 150 + 130 - 110 = 170.
                    double minusAmount = Double.parseDouble(orderDetailResult.getOrderDetailResult().getTotalFee()) + updateTotalAmount - totalAmount;

                    // Stored via string concatenation of a double, so 170 is written as "170.0".
                    orderDetailResult.getOrderDetailResult().setTotalFee(minusAmount + "" );// 合计费用
                    orderDetailResult.getOrderDetailResult().setPickupFee(reponse.pickUpPrice);// 提货费
                    orderDetailResult.getOrderDetailResult().setTransFee(reponse.transAndOpePrice);// 运费
                    orderDetailResult.getOrderDetailResult().setDeliverFee(reponse.deliverPrice);// 送货费

                    // Redraws with the quoted fees; loadData also resets totalAmount to them, so a
                    // later goods edit is compared against this quote rather than the original
                    // fees.
                    loadData(orderDetailResult);
                }
            }
        });
    }

    /**
     * 接口对接方法 提交修改订单信息
     */
    private void orderChangeAPI() {

        // Copies every field of the current model, including fees rewritten by a quote, into the
        // update request.
        UpdateTmsOrderDetailRequ myOrderRQ = new UpdateTmsOrderDetailRequ();

        UpdateTmsOrderDetail updateTmsOrderDetail = new UpdateTmsOrderDetail();
        updateTmsOrderDetail.setId(orderDetailResult.getOrderDetailResult().getId());
        updateTmsOrderDetail.setOrderNo(orderDetailResult.getOrderDetailResult().getOrderNo());

        updateTmsOrderDetail.setStatus(orderDetailResult.getOrderDetailResult().getStatus());// 订单状态
        updateTmsOrderDetail.setDealTime(orderDetailResult.getOrderDetailResult().getDealTime());
        updateTmsOrderDetail.setConsignee(orderDetailResult.getOrderDetailResult().getConsignee());// 收货方账户id
        updateTmsOrderDetail.setConsigneeName(orderDetailResult.getOrderDetailResult().getConsigneeName());//收货方名称
        updateTmsOrderDetail.setConsigneeCompanyName(orderDetailResult.getOrderDetailResult().getConsigneeCompanyName());//--收货方账户单位名称
        updateTmsOrderDetail.setConsigneeAddrProvince(orderDetailResult.getOrderDetailResult().getConsigneeAddrProvince());//--收货方省名称
        updateTmsOrderDetail.setConsigneeMobile(orderDetailResult.getOrderDetailResult().getConsigneeMobile());//--收货方手机号码

        updateTmsOrderDetail.setConsigneePhone(orderDetailResult.getOrderDetailResult().getConsigneePhone());//--收货方固定电话
        // Fills the telephone field from the consignee phone getter, the same value as the line
        // above.
        updateTmsOrderDetail.setConsigneeTelephone(orderDetailResult.getOrderDetailResult().getConsigneePhone());//--收货方电话

        updateTmsOrderDetail.setConsigneeAddrCity(orderDetailResult.getOrderDetailResult().getConsigneeAddrCity());//--收货方市名称
        updateTmsOrderDetail.setConsigneeAddrArea(orderDetailResult.getOrderDetailResult().getConsigneeAddrArea());//--收货方区名称
        updateTmsOrderDetail.setConsigneeAddrOther(orderDetailResult.getOrderDetailResult().getConsigneeAddrOther());//--收货方详细地址
        updateTmsOrderDetail.setConsigneeAddrCode(orderDetailResult.getOrderDetailResult().getConsigneeAddrCode());//--收货方地址代码
        updateTmsOrderDetail.setConsignerCompanyName(orderDetailResult.getOrderDetailResult().getConsignerCompanyName());//--发货方账户单位名称
        updateTmsOrderDetail.setConsignerTelephone(orderDetailResult.getOrderDetailResult().getConsignerTelephone());//--发货方电话
        updateTmsOrderDetail.setConsignerMobile(orderDetailResult.getOrderDetailResult().getConsignerMobile());//--发货方手机号码
        updateTmsOrderDetail.setConsignerName(orderDetailResult.getOrderDetailResult().getConsignerName());//--发货方姓名
        updateTmsOrderDetail.setConsignerAddrProvince(orderDetailResult.getOrderDetailResult().getConsignerAddrProvince());//--发货方省名称
        updateTmsOrderDetail.setConsignerAddrCity(orderDetailResult.getOrderDetailResult().getConsignerAddrCity());//--发货方市名称
        updateTmsOrderDetail.setConsignerAddrCode(orderDetailResult.getOrderDetailResult().getConsignerAddrCode());//--发货方地址代码
        updateTmsOrderDetail.setConsignerAddrArea(orderDetailResult.getOrderDetailResult().getConsignerAddrArea());//--发货方区名称
        updateTmsOrderDetail.setConsignerAddrOther(orderDetailResult.getOrderDetailResult().getConsignerAddrOther());//--发货方详细地址

        updateTmsOrderDetail.setGoodsName(orderDetailResult.getOrderDetailResult().getGoodsName());//--货品名称
        updateTmsOrderDetail.setGoodsNumber(orderDetailResult.getOrderDetailResult().getGoodsNumber());//--货品数量
        updateTmsOrderDetail.setGoodsWeight(orderDetailResult.getOrderDetailResult().getGoodsWeight());//--货品重量
        updateTmsOrderDetail.setWeightPrice(orderDetailResult.getOrderDetailResult().getWeightPrice());//--重量单价
        updateTmsOrderDetail.setGoodsVolume(orderDetailResult.getOrderDetailResult().getGoodsVolume());//--货品体积
        updateTmsOrderDetail.setVolumePrice(orderDetailResult.getOrderDetailResult().getVolumePrice());//--体积单价
        updateTmsOrderDetail.setDeclaredValue(orderDetailResult.getOrderDetailResult().getDeclaredValue());//--申报价值
        updateTmsOrderDetail.setTotalFee(orderDetailResult.getOrderDetailResult().getTotalFee());//--总运费
        updateTmsOrderDetail.setDeliverFee(orderDetailResult.getOrderDetailResult().getDeliverFee());//--送货费
        updateTmsOrderDetail.setPickupFee(orderDetailResult.getOrderDetailResult().getPickupFee());//--提货费
        updateTmsOrderDetail.setTransFee(orderDetailResult.getOrderDetailResult().getTransFee());//--运费
        updateTmsOrderDetail.setInsuranceFee(orderDetailResult.getOrderDetailResult().getInsuranceFee());//--保价费
        updateTmsOrderDetail.setBookingPickupDate(orderDetailResult.getOrderDetailResult().getBookingPickupDate());//--预约提货日期
        updateTmsOrderDetail.setBookingPickupTime(orderDetailResult.getOrderDetailResult().getBookingPickupTime());//--预约提货时间Date
        updateTmsOrderDetail.setPickupRemark(orderDetailResult.getOrderDetailResult().getPickupRemark());//--提货备注
        updateTmsOrderDetail.setWaybillId(orderDetailResult.getOrderDetailResult().getWaybillId());//--运单ID
        updateTmsOrderDetail.setWaybillNo(orderDetailResult.getOrderDetailResult().getWaybillNo());//--运单号
        updateTmsOrderDetail.setChargeType(orderDetailResult.getOrderDetailResult().getChargeType());//--结算方式
        // Public fields are assigned directly where the request type exposes them instead of
        // setters.
        updateTmsOrderDetail.isHomeDelivery = orderDetailResult.getOrderDetailResult().isHomeDelivery;//--是否送货
        updateTmsOrderDetail.setDeliverType(orderDetailResult.getOrderDetailResult().getDeliverType());//--送货方式
        updateTmsOrderDetail.setOutsourceFee(orderDetailResult.getOrderDetailResult().getOutsourceFee());
        updateTmsOrderDetail.setBackSignbillFee(orderDetailResult.getOrderDetailResult().getBackSignbillFee());//--回单费
        updateTmsOrderDetail.packageType = orderDetailResult.getOrderDetailResult().getPackageType();//--包装方式
        updateTmsOrderDetail.goodsPayFee = orderDetailResult.getOrderDetailResult().getGoodsPayFee();//--货款费
        updateTmsOrderDetail.goodsPayCharge = orderDetailResult.getOrderDetailResult().getGoodsPayCharge();//--代收费用
        updateTmsOrderDetail.orderSourceType = orderDetailResult.getOrderDetailResult().orderSourceType;//--单据来源类型
        updateTmsOrderDetail.orderType = orderDetailResult.getOrderDetailResult().orderType;//--单据类型
        updateTmsOrderDetail.specialGoodType = orderDetailResult.getOrderDetailResult().getSpecialGoodType();//--特殊货品
        // Prefixing "" converts the return-bill type to a string; a null becomes "null".
        updateTmsOrderDetail.returnbillType =""+ orderDetailResult.getOrderDetailResult().returnbillType;//--是否回单

        myOrderRQ.setOrderDetailResult(updateTmsOrderDetail);

        // The response is parsed as OpenPlatformOrderChangeRespon; onOk acts only on data that is
        // an OrderChange.
        ApiCaller.call(this, "order/api/task/updateTmsOrder", myOrderRQ, true, false, new ApiCaller.AHandler(this, OpenPlatformOrderChangeRespon.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                // Skips all UI work once the activity is finishing, for example after the user has
                // left before the reply arrived.
                if (isFinishing()) {
                    return;
                }

                if (data != null && data instanceof OrderChange) {
                    OrderChange resp = (OrderChange) data;
                    // Success is a string comparison, so only the exact text "true" counts; on
                    // success the caller receives result code 1 and the screen closes.
                    if ("true".equals(resp.getSuccess())) {
                        OpenPlatformOrderChangeActivity.this.setResult(1);
                        finish();
                    } else {
                        // Any other success value keeps the screen open with the failure toast so
                        // the user can retry.
                        ToastUtil.show(OpenPlatformOrderChangeActivity.this, "修改订单失败");
                    }
                }
            }
        });
    }

    /**
     * 查询订单(接口对接方法)
     */
    private void orderSelectAPI() {
        // Fetches the order to edit, keyed by the "id" intent extra.
        GetOrderTMSInfo.Request myOrderRQ = new GetOrderTMSInfo.Request();

        // Without the extra, an empty id is sent.
        String orderId = "";
        if (getIntent() != null && getIntent().getStringExtra("id") != null) {
            orderId = getIntent().getStringExtra("id");
        }
        myOrderRQ.setId(orderId);

        // Besides the response type, the handler is given a dialog listener that leaves the screen
        // when its button is clicked.
        ApiCaller.call(this, "order/api/task/getOrderTMSInfoNEW", myOrderRQ, true, false, new ApiCaller.AHandler(this, ResponseExt.class, true, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OpenPlatformOrderChangeActivity.this.onBackPressed();
            }
        }) {
            @Override
            protected void onOk(Object data) {
                // Ignores a reply that arrives after the activity has begun finishing.
                if (isFinishing()) {
                    return;
                }

                // Content becomes visible only once there is an order to show.
                orderchange_ti_sv.setVisibility(View.VISIBLE);

                // The cast relies on ResponseExt returning its body as the data object.
                orderDetailResult = (GetOrderTMSInfo.Response) data;
                //加载单据数据
                loadData(orderDetailResult);

                orginTotalFee = Double.parseDouble(orderDetailResult.getOrderDetailResult().getTotalFee());

            }
        });
    }

    /**
     * Response wrapper for the order query; getData exposes the parsed body to ApiCaller's
     * handler.
     */
    public static class ResponseExt extends BaseResponse {
        public GetOrderTMSInfo.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Response wrapper for the fee quote; getData hands the parsed Fee.Response body to onOk.
     */
    public static class CalculateFeeResponseExt extends BaseResponse {
        public Fee.Response body;
        @Override
        public Object getData() {
            return body;
        }
    }
}
