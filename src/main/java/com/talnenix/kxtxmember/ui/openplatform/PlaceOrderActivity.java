/*
 * Shows a freight order form that starts from a route and product chosen earlier, lets the user
 * edit the sender, receiver, goods, remark, receipt, cash-on-delivery and payment choices, and
 * submits the order. The ProductOriginInfo and Product extras fill in the addresses, the goods and
 * a first Fee. calculateFee asks the server for a price quote, replaces fee and refreshes the
 * total whenever the goods, receipt type or collection amount change. pay checks the form and
 * either submits at once after a good quote, or quotes first with isPay set so that the quote's
 * callback submits. createOrder builds the order from fee, the goods, both addresses and account
 * data, then opens a success screen or the payment screen depending on payType. Sender and
 * receiver names and phones are saved when the user goes back and restored for the same product
 * next time.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.openplatform.model.Fee;
import com.talnenix.kxtxmember.ui.openplatform.model.GoodsInfo;
import com.talnenix.kxtxmember.ui.openplatform.model.PlaceOrder;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductList;
import com.talnenix.kxtxmember.ui.openplatform.model.ProductOriginInfo;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.DialogWithList;
import com.talnenix.kxtxmember.view.dialog.CollectionMoneyDialog;
import com.talnenix.kxtxmember.view.dialog.FeeDetailDialog;
import com.talnenix.order.vo.UsedAddress;
import com.talnenix.wallet.appModel.ThirdPay;
import com.talnenix.wallet.businessModel.PayOrderVo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Handles clicks itself through a single onClick switch on view ids, and listens to the SMS toggle
 * through onCheckedChanged, which only redraws the payable total.
 */
public class PlaceOrderActivity extends RootActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView startNameTv;//发货人
    private TextView startPhoneTv;

    private TextView startAddressTv;
    private TextView endNameTv;

    private TextView endPhoneTv;
    private TextView endAddressTv;

    private TextView goodsInfoTv;
    private TextView remarkTv;

    private ToggleButton msgBtn;

    private TextView amountTv;

    private FrameLayout dialogLayout;

    private LinearLayout detailLayout;
    private RelativeLayout transportCostLayout;
    private RelativeLayout fetchCostLayout;
    private RelativeLayout deliverCostLayout;
    private RelativeLayout msgCostLayout;
    private RelativeLayout receiptCostLayout;
    private RelativeLayout valueCostLayout;

    private TextView transportCostTv;
    private TextView fetchCostTv;
    private TextView deliverCostTv;
    private TextView msgCostTv;
    private TextView receiptCostTv;
    private TextView valueCostTv;

    private TextView receiptTv;
    private TextView collectionTv;
    private TextView payTypeTv;

    private Button payBtn;

    /**
     * Sender-side address, taken from originInfo.startAddress. Request code 1 replaces it, and
     * createOrder sends it as the consigner.
     */
    private UsedAddress deliverAddress;
    /**
     * Receiver-side address, taken from originInfo.endAddress. Request code 2 replaces it, and
     * createOrder sends it as the consignee.
     */
    private UsedAddress fetchAddress;
    private String remark;
    /**
     * Raw amount text from the collection dialog; null or empty means no collection. It goes to
     * the quote as dshk and to the order as codValue.
     */
    private String collectionMoney;
    /**
     * Copied from originInfo and never changed here. It decides whether a pickup fee, pickup
     * coordinates and a detailed sender address are needed.
     */
    private boolean needFetch = false;
    /**
     * Shown as 送货上门 when set. createOrder maps it to deliverType "1", and "2" otherwise, and sends
     * receiver coordinates only when it is true.
     */
    private boolean needDeliver = false; //true 送货上门

    private AccountMgr mgr;

    private ProductOriginInfo originInfo;
    private ProductList.Product product;
    private GoodsInfo goodsInfo;
    /**
     * Starts as a copy of the product's prices so a total can be shown before any quote returns.
     * Each successful quote replaces the whole object, including fields such as insurancePrice and
     * returnBillPrice that the seed does not set.
     */
    private Fee.Response fee;

    /**
     * Set to true only in the quote's onOk and to false on any error, exception or network
     * failure. pay reads it to decide whether a new quote is needed before submitting.
     */
    private boolean calculateSuccess = false;  // 是否费用试算成功

    private float density;
    private float dialogHeight;
    private boolean isShow = false;// 费用明细对话框是否显示

    /**
     * Time in milliseconds of the last accepted tap on the pay button, used to drop repeat taps
     * that come within one second.
     */
    private long lastClickTime = 0;

    /**
     * The order of entries matters. Index 0 means no receipt, and the code elsewhere compares
     * against it to mean "no receipt requirement". Each entry is mapped to its server code in
     * showReceiptTypeDialog, not by its position.
     */
    private static final List<String> RECEIPT_TYPES = new ArrayList<String>() {{
        add("无回单要求");
        add("原件普运");
        add("电子回单");
    }};

    /**
     * Index 0 is immediate payment and index 1 is payment by the receiver. createOrder and its
     * callback compare payType against these exact entries.
     */
    private static final List<String> PAY_TYPES = new ArrayList<String>() {{
        add("现付");
        add("收货人付款");
    }};

    /**
     * Holds the label of the chosen receipt option. It must stay equal to an entry of
     * RECEIPT_TYPES, because the dialog highlights the item by equality and the fee-detail view
     * checks it against index 0.
     */
    private String receiptType = RECEIPT_TYPES.get(0);   //回单要求
    private int receiptTypeInt = 1; //1：无回单要求  2：电子回单  3：原件普运
    /**
     * Holds the label of the chosen payment method, compared by equality against PAY_TYPES
     * entries.
     */
    private String payType = PAY_TYPES.get(0);   // 支付方式
    //1现付 3到付

    public static void startActivity(Activity activity, ProductOriginInfo originInfo, ProductList.Product product) {
        // The keys "originInfo" and "product" must match the ones read in onCreate. Both objects
        // travel as Serializable extras.
        Intent it = new Intent(activity, PlaceOrderActivity.class);
        it.putExtra("originInfo", originInfo);
        it.putExtra("product", product);
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // All state here is built before super.onCreate. onCreate reads originInfo and product
        // fields without checks, so both extras are required.
        mgr = new AccountMgr(this);
        density = getResources().getDisplayMetrics().density;

        Intent it = getIntent();
        originInfo = (ProductOriginInfo) it.getSerializableExtra("originInfo");
        product = (ProductList.Product) it.getSerializableExtra("product");

        goodsInfo = new GoodsInfo();
        goodsInfo.weight = originInfo.weight;
        goodsInfo.volume = originInfo.volume;
        // An empty goods type falls back to 普货, so the goods-type switch in calculateFee starts
        // with a non-null string; a switch on a null String throws.
        goodsInfo.goodsType = TextUtils.isEmpty(originInfo.goodsType) ? "普货" : originInfo.goodsType;
        goodsInfo.wrapType = TextUtils.isEmpty(originInfo.wrapType) ? "纸箱" : originInfo.wrapType;
        goodsInfo.goodsName = originInfo.goodsName;
        goodsInfo.goodsNum = originInfo.goodsNum;
        goodsInfo.declareValue = originInfo.declareValue;
        remark = originInfo.remark;

        // The form edits these address objects in place: initData writes saved names and phones
        // into them, and the address screens return replacements.
        deliverAddress = originInfo.startAddress;
        fetchAddress = originInfo.endAddress;

        needFetch = originInfo.needsPickUpPro;
        needDeliver = originInfo.needsDeliveryPro;

        // Seeds fee from the product so that setTotalPrice can show a total at once. The
        // calculateFee(false) call in initData later replaces it.
        fee = new Fee.Response();
        fee.transAndOpePrice = product.transAndOpePrice;
        fee.pickUpPrice = product.pickUpPrice;
        fee.deliverPrice = product.deliverPrice;
        fee.totalPrice = product.totalPrice;
        fee.weightPrice = originInfo.weightPrice;
        fee.volumePrice = originInfo.volumePrice;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_order);

        setTitle("下单");
        setOnBackClickListener();

        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        startNameTv = (TextView) findViewById(R.id.start_name_tv);
        startPhoneTv = (TextView) findViewById(R.id.start_phone_tv);
        startAddressTv = (TextView) findViewById(R.id.start_address_tv);

        endNameTv = (TextView) findViewById(R.id.end_name_tv);
        endPhoneTv = (TextView) findViewById(R.id.end_phone_tv);
        endAddressTv = (TextView) findViewById(R.id.end_address_tv);

        goodsInfoTv = (TextView) findViewById(R.id.goods_info_tv);
        remarkTv = (TextView) findViewById(R.id.remark_tv);

        msgBtn = (ToggleButton) findViewById(R.id.msg_btn);

        amountTv = (TextView) findViewById(R.id.amount_tv);

        dialogLayout = (FrameLayout) findViewById(R.id.dialog_layout);

        detailLayout = (LinearLayout) findViewById(R.id.detail_layout);

        transportCostLayout = (RelativeLayout) findViewById(R.id.transport_cost_layout);
        fetchCostLayout = (RelativeLayout) findViewById(R.id.fetch_cost_layout);
        deliverCostLayout = (RelativeLayout) findViewById(R.id.deliver_cost_layout);
        msgCostLayout = (RelativeLayout) findViewById(R.id.msg_cost_layout);
        receiptCostLayout = (RelativeLayout) findViewById(R.id.receipt_cost_layout);
        valueCostLayout = (RelativeLayout) findViewById(R.id.value_cost_layout);

        transportCostTv = (TextView) findViewById(R.id.transport_cost_tv);
        fetchCostTv = (TextView) findViewById(R.id.fetch_cost_tv);
        deliverCostTv = (TextView) findViewById(R.id.deliver_cost_tv);
        msgCostTv = (TextView) findViewById(R.id.msg_cost_tv);
        receiptCostTv = (TextView) findViewById(R.id.receipt_cost_tv);
        valueCostTv = (TextView) findViewById(R.id.value_cost_tv);

        receiptTv = (TextView) findViewById(R.id.receipt_tv);
        collectionTv = (TextView) findViewById(R.id.collection_tv);
        payTypeTv = (TextView) findViewById(R.id.pay_type_tv);

        payBtn = (Button) findViewById(R.id.pay_btn);

        msgBtn.setOnCheckedChangeListener(this);

        findViewById(R.id.start_address_layout).setOnClickListener(this);
        findViewById(R.id.end_address_layout).setOnClickListener(this);
        findViewById(R.id.directory_tv1).setOnClickListener(this);
        findViewById(R.id.directory_tv2).setOnClickListener(this);
        goodsInfoTv.setOnClickListener(this);
        remarkTv.setOnClickListener(this);
        receiptTv.setOnClickListener(this);
        collectionTv.setOnClickListener(this);
        payTypeTv.setOnClickListener(this);

        payBtn.setOnClickListener(this);

        findViewById(R.id.detail_tv).setOnClickListener(this);

        findViewById(R.id.close_iv).setOnClickListener(this);
        findViewById(R.id.bg_view).setOnClickListener(this);
    }

    private void initData() {
        // Restores names and phones saved by onBackPressed, but only when the saved productId
        // equals this product's key. Bad or incompatible JSON is ignored and the defaults from
        // originInfo stay.
        String json = mgr.getString(UniqueKey.PERSON_INFO);
        if (!TextUtils.isEmpty(json)) {
            try {
                PersonInfo info = JSON.parseObject(json, PersonInfo.class);
                if (product.productUniqueKey.equals(info.productId)) {
                    deliverAddress.setName(info.deliverName);
                    deliverAddress.setTel(info.deliverPhone);
                    fetchAddress.setName(info.fetchName);
                    fetchAddress.setTel(info.fetchPhone);
                }
            } catch (Exception ignore) {
            }
        }

        refreshDeliverAddress();
        refreshFetchAddress();

        if (needFetch) {
            ((TextView) findViewById(R.id.start_type_tv)).setText("门店来取");
        }

        if (needDeliver) {
            ((TextView) findViewById(R.id.end_type_tv)).setText("送货上门");
        }

        refreshGoodsInfo();

        // Shows the seeded total first; the quote started on the next line then replaces it when
        // it returns.
        setTotalPrice();

        calculateFee(false);

        remarkTv.setText(remark);
    }

    /**
     * Builds the payable-amount label with the number coloured and its integer part enlarged. The
     * label prefix 应付款： is four characters and the suffix 元 is one. For a total of 12.5 with SMS
     * off, price is 应付款：12.50元, 10 characters long: the colour span covers indices 4 to 9,
     * "12.50", and the size span covers 4 to 6, "12", leaving the ".50" and 元 unscaled. This
     * relies on "#0.00" always producing exactly two decimals.
     */
    private void setTotalPrice() {
        if (fee != null) {
            double totalPrice;
            if (TextUtils.isEmpty(fee.totalPrice)) {
                totalPrice = 0;
            } else {
                totalPrice = Double.parseDouble(fee.totalPrice);
            }
            // SMS notification adds a fixed 1.00 on the client. createOrder, its callback and the
            // detail dialog add the same amount, so the amounts on screen, in the order and in the
            // payment stay equal.
            if (msgBtn.isChecked()) {
                totalPrice += 1.00;
            }
            String price = "应付款：" + new DecimalFormat("#0.00").format(totalPrice) + "元";
            SpannableString spannableString = new SpannableString(price);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color0));
            spannableString.setSpan(colorSpan, 4, price.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
            spannableString.setSpan(sizeSpan, 4, price.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountTv.setText(spannableString);
        }
    }

    /**
     * Joins the non-empty fields in a fixed order (name, count with 件, weight with kg, volume with
     * m³, packing) using a full-width comma. A separator is added only when something came before
     * it. For example, name empty, count 3 and weight 20 gives 3件，20kg. Goods type and declared
     * value are not shown.
     */
    private void refreshGoodsInfo() {
        String info = "";
        if (!TextUtils.isEmpty(goodsInfo.goodsName)) {
            info += goodsInfo.goodsName;
        }
        if (!TextUtils.isEmpty(goodsInfo.goodsNum)) {
            if (!TextUtils.isEmpty(info)) {
                info += "，";
            }
            info += goodsInfo.goodsNum + "件";
        }
        if (!TextUtils.isEmpty(goodsInfo.weight)) {
            if (!TextUtils.isEmpty(info)) {
                info += "，";
            }
            info += goodsInfo.weight + "kg";
        }
        if (!TextUtils.isEmpty(goodsInfo.volume)) {
            if (!TextUtils.isEmpty(info)) {
                info += "，";
            }
            info += goodsInfo.volume + "m³";
        }
        if (!TextUtils.isEmpty(goodsInfo.wrapType)) {
            if (!TextUtils.isEmpty(info)) {
                info += "，";
            }
            info += goodsInfo.wrapType;
        }
        goodsInfoTv.setText(info);
    }

    /**
     * Sends a price quote for the current form. isPay is true only when called from pay, so that a
     * successful quote goes straight on to createOrder. The request reads goodsInfo, the fetch and
     * deliver flags, receiptTypeInt and collectionMoney, so every change to these must call this
     * again for the quote to match.
     */
    private void calculateFee(final boolean isPay) {
        Fee.Request request = new Fee.Request();
        request.username = mgr.getString(UniqueKey.APP_USER_NAME);
        request.companyId = mgr.getString(UniqueKey.COMPANY_ID);
        request.pointId = mgr.getSmartId();
        request.belongHubId = mgr.getString(UniqueKey.HUB_ID);
        // The organisation type is sent only for a logged-in member; otherwise companyType stays
        // unset.
        if (mgr.isLogin() && mgr.isKxMember()) {
            request.companyType = mgr.getInt(UniqueKey.ORG_TYPE, 0) + "";
        }

        request.weight = goodsInfo.weight;
        request.volume = goodsInfo.volume;

        // Maps the goods-type label to a server code from 1 to 5. Any label that does not match
        // falls back to "1", the same as 普货.
        String goodsType = "1";
        switch (goodsInfo.goodsType) {
            case "普货":
                goodsType = "1";
                break;
            case "三超货物":
                goodsType = "2";
                break;
            case "无规则货物":
                goodsType = "3";
                break;
            case "易碎易损品":
                goodsType = "4";
                break;
            case "家具":
                goodsType = "5";
                break;
        }
        request.goodsType = goodsType;

        request.goodsCount = goodsInfo.goodsNum;
        request.declaredPrice = goodsInfo.declareValue;

        request.needsPickUpPro = needFetch;
        request.needsDeliveryPro = needDeliver;

        request.returnBillType = receiptTypeInt + "";
        request.transTradeType = "2";
        request.productUniqueKey = product.productUniqueKey;
        request.productUniqueKeyStr = product.productUniqueKeyStr;
        request.dshk = collectionMoney;

        ApiCaller.call(this, "order/api/order/ldOrder/calculateFee", request, true, false,
                new ApiCaller.AHandler(this, CalculateFeeResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        // On success the returned Fee.Response replaces fee entirely. The
                        // insurance price is copied into goodsInfo.keepValue, and the total is
                        // redrawn before any order is created.
                        calculateSuccess = true;
                        fee = (Fee.Response) data;
                        goodsInfo.keepValue = fee.insurancePrice;
                        setTotalPrice();
                        if (isPay) {
                            createOrder();
                        }
                    }

                    @Override
                    protected void onErr(ResponseHeader responseHeader) {
                        // Each failure path still calls the base handler first and then clears
                        // calculateSuccess, so the next pay forces a new quote.
                        super.onErr(responseHeader);
                        calculateSuccess = false;
                    }

                    @Override
                    protected void onException(Exception ex, String jsonString) {
                        super.onException(ex, jsonString);
                        calculateSuccess = false;
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                        super.onFailure(statusCode, headers, responseBytes, error);
                        calculateSuccess = false;
                    }
                });
    }

    /**
     * Builds the order request from the latest quote in fee, the two addresses, goodsInfo and
     * account settings, then submits it. The callback routes the user according to payType.
     */
    private void createOrder() {
        PlaceOrder.Request request = new PlaceOrder.Request();

        // The total sent is the quoted total plus 1.00 when SMS is on, formatted to two decimals.
        // For example, 58.2 with SMS on becomes "59.20".
        double totalPrice = Double.parseDouble(fee.totalPrice);
        if (msgBtn.isChecked()) {
            totalPrice += 1.00;
        }
        request.totalFee = new DecimalFormat("#0.00").format(totalPrice);

        request.transportFee = fee.transAndOpePrice;
        request.deliveryFee = fee.deliverPrice;
        // The pickup fee is sent only when pickup is needed. The delivery fee is always sent as
        // quoted.
        if (needFetch) {
            request.pickupFee = fee.pickUpPrice;
        }
        request.offerFee = fee.insurancePrice;
        if (msgBtn.isChecked()) {
            request.smsFee = "1.00";
        }

        request.consignerName = deliverAddress.getName();
        request.consignerMobile = deliverAddress.getTel();
        request.consignerProvince = deliverAddress.getProvince();
        request.consignerCity = deliverAddress.getCity();
        request.consignerDistrict = deliverAddress.getArea();
        request.consignerAddr = deliverAddress.getOther();

        request.consigneeName = fetchAddress.getName();
        request.consigneeMobile = fetchAddress.getTel();
        request.consigneeProvince = fetchAddress.getProvince();
        request.consigneeCity = fetchAddress.getCity();
        request.consigneeDistrict = fetchAddress.getArea();
        request.consigneeAddr = fetchAddress.getOther();

        request.cargoName = goodsInfo.goodsName;
        request.remark = remark;

        // Uses the same label-to-code mapping as calculateFee, so a type unknown to the mapping is
        // sent as "1" in both places.
        String goodsType = "1";
        switch (goodsInfo.goodsType) {
            case "普货":
                goodsType = "1";
                break;
            case "三超货物":
                goodsType = "2";
                break;
            case "无规则货物":
                goodsType = "3";
                break;
            case "易碎易损品":
                goodsType = "4";
                break;
            case "家具":
                goodsType = "5";
                break;
        }
        request.specialCargoType = goodsType;
        request.totalNum = goodsInfo.goodsNum;
        request.totalVolume = goodsInfo.volume;
        request.totalWeight = goodsInfo.weight;
        request.packing = goodsInfo.wrapType;
        request.declaredValue = goodsInfo.declareValue;

        request.backSignbillType = receiptTypeInt + ""; // 1：无回单要求  2：电子回单  3：原件普运
        request.payType = "1";
        request.deliverType = needDeliver ? "1" : "2";

        request.isPickup = needFetch;
        request.isSmsNotify = msgBtn.isChecked();

        request.routeId = product.productUniqueKey;
        request.productId = product.productUniqueKeyStr;

        // For this field and the similar ones below, a non-empty product value wins, the quote's
        // value is used next, and if both are empty the field is left unset.
        if (!TextUtils.isEmpty(product.firstReceiverPointName)) {
            request.sendNetworkName = product.firstReceiverPointName;
        } else if (!TextUtils.isEmpty(fee.firstReceiverPointName)) {
            request.sendNetworkName = fee.firstReceiverPointName;
        }

        if (!TextUtils.isEmpty(product.firstReceiverPointId)) {
            request.sendNetworkNo = product.firstReceiverPointId;
        } else if (!TextUtils.isEmpty(fee.firstReceiverPointId)) {
            request.sendNetworkNo = fee.firstReceiverPointId;
        }

        if (!TextUtils.isEmpty(product.firstReceiverCompName)) {
            request.providerName = product.firstReceiverCompName;
        } else if (!TextUtils.isEmpty(fee.firstReceiverCompName)) {
            request.providerName = fee.firstReceiverCompName;
        }

        if (!TextUtils.isEmpty(product.productProviderTel)) {
            request.providerPhone = product.productProviderTel;
        } else if (!TextUtils.isEmpty(fee.productProviderTel)) {
            request.providerPhone = fee.productProviderTel;
        }

        request.timeLimit = product.duration;

        if (!TextUtils.isEmpty(product.productLevelName)) {
            request.quality = product.productLevelName;
        } else if (!TextUtils.isEmpty(fee.productLevelName)) {
            request.quality = fee.productLevelName;
        }

        request.orgId = mgr.getString(UniqueKey.ORG_ID);
        request.userId = mgr.getString(UniqueKey.APP_USER_ID);
        // Coordinates are sent only for the legs where the carrier comes to an address: the
        // sender's for pickup, the receiver's for home delivery.
        if (needFetch) {
            request.beginAddrX = deliverAddress.longitude;
            request.beginAddrY = deliverAddress.latitude;
        }
        if (needDeliver) {
            request.endAddrX = fetchAddress.longitude;
            request.endAddrY = fetchAddress.latitude;
        }
        // The owner name falls back from the app user name to the organisation name and then to
        // the mobile number, taking the first that is not empty.
        String userName = mgr.getString(UniqueKey.APP_USER_NAME);
        if (TextUtils.isEmpty(userName)) {
            userName = mgr.getString(UniqueKey.ORG_NAME);
        }

        if (TextUtils.isEmpty(userName)) {
            userName = mgr.getString(UniqueKey.APP_MOBILE);
        }

        request.ownerName = userName;
        request.companyId = mgr.getString(UniqueKey.COMPANY_ID);
        request.pointId = mgr.getString(UniqueKey.ORG_ID);
        request.belongHubId = mgr.getString(UniqueKey.HUB_ID);
        if (mgr.isLogin() && mgr.isKxMember()) {
            request.companyType = mgr.getInt(UniqueKey.ORG_TYPE, 0) + "";
        }
        request.backSignbillFee = fee.returnBillPrice;

        request.codValue = collectionMoney;
        request.codCharge = fee.dshksxf;

        // The first pay type gives settlement code "1" and any other gives "3", as noted by the
        // payType field.
        request.settleType = PAY_TYPES.get(0).equals(payType) ? "1" : "3";

        request.discountInfos = fee.discountInfos;

        request.deliveryStyle = fee.deliveryStyle;
        request.transProductStyles = fee.transProductStyles;
        request.firstReceiverFeeInfo = fee.firstReceiverFeeInfo;
        if (!TextUtils.isEmpty(product.firstReceiverPointId)) {
            request.firstReceiverPointId = product.firstReceiverPointId;
        } else if (!TextUtils.isEmpty(fee.firstReceiverPointId)) {
            request.firstReceiverPointId = fee.firstReceiverPointId;
        }

        // The hub id and name come only from the product, with no fallback to the quote.
        request.firstReceiverHubId = product.firstReceiverHubId;
        request.firstReceiverHubName = product.firstReceiverHubName;

        request.lastReceiverPointId = fee.lastReceiverPointId;

        ApiCaller.call(this, "order/api/order/ldOrder/addLDOrder", request, true, false,
                new ApiCaller.AHandler(this, PlaceOrderResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        // The total is rebuilt the same way as the submitted totalFee, so the
                        // success screen and the payment amount match the order.
                        PlaceOrder.Response response = (PlaceOrder.Response) data;

                        double totalPrice;
                        if (TextUtils.isEmpty(fee.totalPrice)) {
                            totalPrice = 0;
                        } else {
                            totalPrice = Double.parseDouble(fee.totalPrice);
                        }
                        if (msgBtn.isChecked()) {
                            totalPrice += 1.00;
                        }
                        // For payment by the receiver, nothing is paid now: the success screen
                        // gets the total and the order number, and this screen closes.
                        if (PAY_TYPES.get(1).equals(payType)) { // 收货人付款
                            OrderCommitSuccessActivity.startActivity(PlaceOrderActivity.this,
                                    new DecimalFormat("#0.00").format(totalPrice), response.orderNo);
                            finish();
                        } else {
                            // For immediate payment, builds a payment request for this order with
                            // one payment line whose amount equals the order total, then opens the
                            // payment screen and closes this one.
                            ThirdPay.Request orderInfo = new ThirdPay.Request();
                            orderInfo.setOrderId(response.orderNo);
                            orderInfo.setOrderNo(response.orderNo);
                            orderInfo.setRelatedId(response.sendNetworkNo);
                            orderInfo.setRelatedName(response.sendNetworkName);
                            orderInfo.setTradeBillCreateTime(response.createTime);
                            List<PayOrderVo> payOrders = new ArrayList<>();
                            PayOrderVo o = new PayOrderVo();
                            o.setFeeTypeCode("88");
                            o.setAmount(new DecimalFormat("#0.00").format(totalPrice));
                            o.setIsSupplementBill("0");
                            payOrders.add(o);
                            orderInfo.setPayOrders(payOrders);
                            orderInfo.setTotalMoney(new DecimalFormat("#0.00").format(totalPrice));

                            Intent it = new Intent(PlaceOrderActivity.this, PayCostActivity.class);
                            it.putExtra("type", "6");
                            it.putExtra("orderInfo", orderInfo);
                            startActivity(it);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the SMS toggle is registered. Toggling it only redraws the total with or without
        // the 1.00; it does not start a new quote.
        switch (buttonView.getId()) {
            case R.id.msg_btn:
                setTotalPrice();
                break;
        }
    }

    /**
     * Shows the sender's name, phone and address, joining province, city and district with the
     * detail text when there is any. The first three are joined as they are.
     */
    private void refreshDeliverAddress() {
        startNameTv.setText(deliverAddress.getName());
        startPhoneTv.setText(deliverAddress.getTel());
        startAddressTv.setText(deliverAddress.getProvince() + deliverAddress.getCity() +
                deliverAddress.getArea() + (TextUtils.isEmpty(deliverAddress.getOther()) ? "" : deliverAddress.getOther()));
    }

    private void refreshFetchAddress() {
        endNameTv.setText(fetchAddress.getName());
        endPhoneTv.setText(fetchAddress.getTel());
        endAddressTv.setText(fetchAddress.getProvince() + fetchAddress.getCity() +
                fetchAddress.getArea() + (TextUtils.isEmpty(fetchAddress.getOther()) ? "" : fetchAddress.getOther()));
    }


    /**
     * The request codes match the ones onClick uses: 1 sender address, 2 receiver address, 3 goods
     * info, 4 remark. Only a goods change starts a new quote; address and remark changes only
     * refresh the display.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                deliverAddress = (UsedAddress) data.getSerializableExtra("address");
                refreshDeliverAddress();
            } else if (requestCode == 2) {
                fetchAddress = (UsedAddress) data.getSerializableExtra("address");
                refreshFetchAddress();
            } else if (requestCode == 3) {
                // The goods object is replaced by the one returned, so fields set on the old one,
                // such as keepValue, come only from that object until the next quote's onOk writes
                // it again.
                goodsInfo = (GoodsInfo) data.getSerializableExtra("goodsInfo");
                refreshGoodsInfo();
                calculateFee(false);
            } else if (requestCode == 4) {
                remark = data.getStringExtra("remark");
                remarkTv.setText(remark);
            }
        }
    }

    private void showDetailDialog() {
        if (fee == null) {
            return;
        }
        dialogHeight = 45.5f * density;
        if (TextUtils.isEmpty(fee.transAndOpePrice) || Double.parseDouble(fee.transAndOpePrice) == 0) {
            transportCostLayout.setVisibility(View.GONE);
        } else {
            dialogHeight += 40 * density;
            transportCostLayout.setVisibility(View.VISIBLE);
            transportCostTv.setText(new DecimalFormat("#0.00").format(Double.parseDouble(fee.transAndOpePrice)) + "元");
        }

        if (!needFetch || TextUtils.isEmpty(fee.pickUpPrice) || Double.parseDouble(fee.pickUpPrice) == 0) {
            fetchCostLayout.setVisibility(View.GONE);
        } else {
            dialogHeight += 40 * density;
            fetchCostLayout.setVisibility(View.VISIBLE);
            fetchCostTv.setText(new DecimalFormat("#0.00").format(Double.parseDouble(fee.pickUpPrice)) + "元");
        }

        if (!needDeliver || TextUtils.isEmpty(fee.deliverPrice) || Double.parseDouble(fee.deliverPrice) == 0) {
            deliverCostLayout.setVisibility(View.GONE);
        } else {
            dialogHeight += 40 * density;
            deliverCostLayout.setVisibility(View.VISIBLE);
            deliverCostTv.setText(new DecimalFormat("#0.00").format(Double.parseDouble(fee.deliverPrice)) + "元");
        }

        if (!msgBtn.isChecked()) {
            msgCostLayout.setVisibility(View.GONE);
        } else {
            dialogHeight += 40 * density;
            msgCostLayout.setVisibility(View.VISIBLE);
            msgCostTv.setText("1.00元");
        }

        if (TextUtils.isEmpty(fee.returnBillPrice) || Double.parseDouble(fee.returnBillPrice) == 0) {
            receiptCostLayout.setVisibility(View.GONE);
        } else {
            dialogHeight += 40 * density;
            receiptCostLayout.setVisibility(View.VISIBLE);
            receiptCostTv.setText(new DecimalFormat("#0.00").format(Double.parseDouble(fee.returnBillPrice)) + "元");
        }

        if (TextUtils.isEmpty(fee.insurancePrice) || Double.parseDouble(fee.insurancePrice) == 0) {
            valueCostLayout.setVisibility(View.GONE);
        } else {
            dialogHeight += 40 * density;
            valueCostLayout.setVisibility(View.VISIBLE);
            valueCostTv.setText(new DecimalFormat("#0.00").format(Double.parseDouble(fee.insurancePrice)) + "元");
        }

        if (isShow) {
            hideDetail();
        } else {
            showDetail();
        }
    }

    /**
     * Grows detailLayout from 0 to dialogHeight pixels over 300 ms and darkens the overlay at the
     * same time. The alpha is value*100/dialogHeight, so it reaches 100 out of 255 at full height.
     * The overlay becomes visible when the animation starts, and isShow turns true only when it
     * ends.
     */
    private void showDetail() {
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) dialogHeight);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                dialogLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isShow = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = detailLayout.getLayoutParams();
                layoutParams.height = value;
                detailLayout.requestLayout();
                dialogLayout.setBackgroundColor(Color.argb(value * 100 / (int) dialogHeight, 0, 0, 0));
            }
        });
        animator.setDuration(300).start();
    }

    /**
     * Shrinks detailLayout from its current measured height back to 0 over 300 ms while fading the
     * overlay. The overlay is hidden and isShow is cleared only when the animation ends.
     */
    private void hideDetail() {
        ValueAnimator animator = ValueAnimator.ofInt(detailLayout.getMeasuredHeight(), 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                dialogLayout.setVisibility(View.GONE);
                isShow = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = detailLayout.getLayoutParams();
                layoutParams.height = value;
                detailLayout.requestLayout();
                dialogLayout.setBackgroundColor(Color.argb(value * 100 / (int) dialogHeight, 0, 0, 0));
            }
        });
        animator.setDuration(300).start();
    }

    /**
     * Checks the form in a fixed order and shows the first problem as a toast. A detailed address
     * is required only for the legs with pickup or home delivery, and goods name, count, weight
     * and volume must all be present. Packing and declared value are not checked.
     */
    private void pay() {
        if (TextUtils.isEmpty(deliverAddress.getName())) {
            showNormalToast("请输入发货人姓名");
        } else if (TextUtils.isEmpty(deliverAddress.getTel())) {
            showNormalToast("请输入发货人手机号");
        } else if (needFetch && TextUtils.isEmpty(deliverAddress.getOther())) {
            showNormalToast("门店来取，需输入详细地址");
        } else if (TextUtils.isEmpty(fetchAddress.getName())) {
            showNormalToast("请输入收货人姓名");
        } else if (TextUtils.isEmpty(fetchAddress.getTel())) {
            showNormalToast("请输入收货人手机号");
        } else if (needDeliver && TextUtils.isEmpty(fetchAddress.getOther())) {
            showNormalToast("送货上门，需输入详细地址");
        } else if (TextUtils.isEmpty(goodsInfo.goodsName)
                || TextUtils.isEmpty(goodsInfo.goodsNum)
                || TextUtils.isEmpty(goodsInfo.weight)
                || TextUtils.isEmpty(goodsInfo.volume)) {
            showNormalToast("请完善货物信息");
        } else {
            // A quote that has already succeeded is reused. Otherwise calculateFee(true) quotes
            // first and creates the order from its onOk, so no order is sent without a successful
            // quote.
            if (calculateSuccess) {
                createOrder();
            } else {
                calculateFee(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the close icon or the dimmed background closes the detail panel only while
            // it is showing.
            case R.id.close_iv:
            case R.id.bg_view:
                if (isShow) {
                    hideDetail();
                }
                break;
            case R.id.start_address_layout:
                DeliverPersonAddressActivity.startActivityForResult(this, 1, deliverAddress, needFetch);
                break;
            case R.id.end_address_layout:
                FetchPersonAddressActivity.startActivityForResult(this, 2, fetchAddress, needDeliver);
                break;
            case R.id.goods_info_tv:
                GoodsInfoActivity.startActivityForResult(this, 3, goodsInfo);
                break;
            case R.id.remark_tv:
                RemarkActivity.startActivityForResult(this, remark, 4);
                break;
            case R.id.receipt_tv:
                showReceiptTypeDialog();
                break;
            case R.id.collection_tv:
                showCollectionDialog();
                break;
            case R.id.pay_type_tv:
                showPayTypeDialog();
                break;
            case R.id.pay_btn:
                // Drops pay taps within one second of the last accepted one. For example, taps at
                // 5000 ms and 5600 ms differ by 600, so only the first calls pay.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;
                    pay();
                }
                break;
            // The address book launchers reuse request codes 1 and 2, so their results are handled
            // exactly like the address editors' results.
            case R.id.directory_tv1:
                DeliverAddressManageActivity.startActivityForResult(this, 1, deliverAddress);
                break;
            case R.id.directory_tv2:
                FetchAddressManageActivity.startActivityForResult(this, 2, fetchAddress);
                break;
            case R.id.detail_tv:
                // Builds the fee-detail dialog's inputs from the current flags and the last quote.
                // A receipt counts as needed for any option other than the first, and collection
                // counts only when the amount parses above zero.
                if (fee != null) {
                    FeeDetailDialog.ValueService valueService = new FeeDetailDialog.ValueService();
                    valueService.needFetch = needFetch;
                    valueService.needDeliver = needDeliver;
                    valueService.needMsg = msgBtn.isChecked();
                    valueService.needReceipt = !RECEIPT_TYPES.get(0).equals(receiptType);
                    valueService.needCollection = !TextUtils.isEmpty(collectionMoney) && Double.parseDouble(collectionMoney) > 0;

                    // A discount is shown only to members, and only when the quote's totalSubFee
                    // parses to more than zero.
                    valueService.isDisCount = mgr.isKxMember() &&
                            !TextUtils.isEmpty(fee.totalSubFee) && Double.parseDouble(fee.totalSubFee) > 0;

                    // Reuses the on-screen label with 款 and 元 removed, so the prefix becomes three
                    // characters. For 应付款：12.50元 this gives 应付：12.50, 8 characters long: the
                    // colour covers indices 3 to 8, "12.50", and the enlarged size covers 3 to 5,
                    // "12".
                    String price = amountTv.getText().toString().replace("款", "").replace("元", "");
                    SpannableString spannableString = new SpannableString(price);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color0));
                    spannableString.setSpan(colorSpan, 3, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
                    spannableString.setSpan(sizeSpan, 3, price.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    valueService.amountString = spannableString;
                    valueService.weight = goodsInfo.weight;
                    valueService.volume = goodsInfo.volume;
                    new FeeDetailDialog(this).showDialog(fee, valueService);
                }
                break;
        }
    }

    /**
     * Lists the receipt options with the current one in the highlight colour. Each row is a new
     * centred TextView 42dp high, with the height rounded by adding 0.5 before the cast.
     */
    private void showReceiptTypeDialog() {
        new DialogWithList<String>(this).showDialog(null, null, new DialogWithList.DialogAdapter<String>(RECEIPT_TYPES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(parent.getContext());
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (42 * getResources().getDisplayMetrics().density + 0.5f)));
                textView.setBackgroundResource(R.color.white);
                textView.setGravity(Gravity.CENTER);
                String content = getItem(position);
                if (receiptType.equals(content)) {
                    textView.setTextColor(getResources().getColor(R.color.color0));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color1));
                }
                textView.setText(content);
                return textView;
            }
        }, new DialogWithList.OnClickListener<String>() {
            @Override
            public void onItemClick(String data) {
                receiptType = data;
                receiptTv.setText(data);
                // Maps labels to codes by matching text, not by index: the first option gives 1,
                // the third (电子回单) gives 2, and anything else, the second option, gives 3. The
                // quote is then redone because returnBillType changes the price.
                if (RECEIPT_TYPES.get(0).equals(data)) {
                    receiptTypeInt = 1;
                } else if (RECEIPT_TYPES.get(2).equals(data)) {
                    receiptTypeInt = 2;
                } else {
                    receiptTypeInt = 3;
                }
                calculateFee(false);
            }

            @Override
            public void onFootClick() {
            }
        });
    }

    private void showCollectionDialog() {
        try {
            Double.parseDouble(product.dshkRate);
        } catch (Exception ignore) {
        }
        try {
            Double.parseDouble(product.dshkFeeMin);
        } catch (Exception ignore) {
        }
        try {
            Double.parseDouble(product.dshkFeeMax);
        } catch (Exception ignore) {
        }
        // The dialog opens with the current amount. On confirm the raw text is stored, the label
        // shows it to two decimals (for example "5" shows as 5.00), empty text is shown as it is,
        // and the quote is redone because dshk is part of the request.
        new CollectionMoneyDialog(this).setAmount(collectionMoney).setListener(new CollectionMoneyDialog.Listener() {
            @Override
            public void onOk(String amount, double collectionFee) {
                collectionMoney = amount;
                collectionTv.setText(TextUtils.isEmpty(amount) ? amount : (new DecimalFormat("#0.00").format(Double.parseDouble(amount))));
                calculateFee(false);
            }
        }).show();
    }

    /**
     * Changing the pay type only changes the button label and later routing. It does not start a
     * new quote, because the quote request does not include payType.
     */
    private void showPayTypeDialog() {
        new DialogWithList<String>(this).showDialog(null, null, new DialogWithList.DialogAdapter<String>(PAY_TYPES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(parent.getContext());
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (42 * getResources().getDisplayMetrics().density + 0.5f)));
                textView.setBackgroundResource(R.color.white);
                textView.setGravity(Gravity.CENTER);
                String content = getItem(position);
                if (payType.equals(content)) {
                    textView.setTextColor(getResources().getColor(R.color.color0));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color1));
                }
                textView.setText(content);
                return textView;
            }
        }, new DialogWithList.OnClickListener<String>() {
            @Override
            public void onItemClick(String data) {
                payType = data;
                payTypeTv.setText(data);
                if (PAY_TYPES.get(0).equals(data)) {
                    payBtn.setText("去结算");
                } else {
                    payBtn.setText("确认提交");
                }
            }

            @Override
            public void onFootClick() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Saves the sender and receiver names and phones under this product's key when at least
        // one of the four is non-empty. initData restores them only for the same product, and
        // addresses are not saved.
        if (!TextUtils.isEmpty(deliverAddress.getName()) || !TextUtils.isEmpty(deliverAddress.getTel())
                || !TextUtils.isEmpty(fetchAddress.getName()) || !TextUtils.isEmpty(fetchAddress.getTel())) {
            PersonInfo info = new PersonInfo();
            info.productId = product.productUniqueKey;
            info.deliverName = deliverAddress.getName();
            info.deliverPhone = deliverAddress.getTel();
            info.fetchName = fetchAddress.getName();
            info.fetchPhone = fetchAddress.getTel();
            String json = JSON.toJSONString(info);
            mgr.putString(UniqueKey.PERSON_INFO, json);
        }
        super.onBackPressed();
    }

    /**
     * Response shape for the quote. getData returns the parsed body, a Fee.Response, which the
     * quote's onOk casts.
     */
    public static class CalculateFeeResponseExt extends BaseResponse {
        public Fee.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Response shape for order creation. getData returns the body, a PlaceOrder.Response, which
     * createOrder's onOk reads for the order number, sender network and creation time.
     */
    public static class PlaceOrderResponseExt extends BaseResponse {
        public PlaceOrder.Response body;

        @Override
        public Object getData() {
            return body;
        }

    }

    /**
     * JSON record stored under PERSON_INFO by onBackPressed and read back in initData. productId
     * ties the saved names and phones to one product.
     */
    public static class PersonInfo {
        public String productId;
        public String deliverName;
        public String deliverPhone;
        public String fetchName;
        public String fetchPhone;
    }
}
