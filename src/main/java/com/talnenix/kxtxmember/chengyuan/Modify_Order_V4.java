/*
 * Loads one existing order by the id passed in the intent, shows its sender, receiver, goods, fee,
 * remark, cash-on-delivery amount and receipt type, and lets the user edit them before sending the
 * whole order back to the server. The loaded OrderDetailResult is kept as the single source of
 * truth: onOk copies it into editable holder objects, child screens and dialogs replace those
 * holders, commit validates them and writes them back into the same OrderDetailResult, and
 * modifyOrder copies it field by field into the update request. Child screens are matched to their
 * results by request codes 1 to 4, shared between onClick and onActivityResult. A successful
 * update returns RESULT_OK with the edited goods info to the caller and closes the screen.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.OpenPlatformOrderChangeRespon;
import com.talnenix.kxtxmember.bean.OrderChange;
import com.talnenix.kxtxmember.bean.UpdateTmsOrderDetail;
import com.talnenix.kxtxmember.bean.UpdateTmsOrderDetailRequ;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.openplatformsecond.DeliverAddrActivity;
import com.talnenix.kxtxmember.openplatformsecond.FetchAddrActivity;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.OpenPlatformOrderChangeActivity;
import com.talnenix.kxtxmember.ui.openplatform.GoodsInfoActivity;
import com.talnenix.kxtxmember.ui.openplatform.RemarkActivity;
import com.talnenix.kxtxmember.ui.openplatform.model.GoodsInfo;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.view.DialogWithList;
import com.talnenix.kxtxmember.view.dialog.CollectionMoneyDialog;
import com.talnenix.order.api.task.GetOrderTMSInfo;
import com.talnenix.order.vo.UsedAddress;
import com.talnenix.tms.vo.OrderDetailResult;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 改单
 */
public class Modify_Order_V4 extends RootActivity implements View.OnClickListener {


    /**
     * Sender fields (start*) show deliverAddress; receiver fields (end*) show fetchAddress.
     */
    private TextView startNameTv, startPhoneTv, startAddressTv;
    private TextView endNameTv, endPhoneTv, endAddressTv;
    private TextView goodsInfoTv, remarkTv, collectionTv, receiptTv, amount_num_tv;
    /**
     * getBtn is tied to the sender's detailed address and ziTiBtn to the receiver's in commit;
     * both are set from the loaded order and read back when saving.
     */
    private ToggleButton getBtn, ziTiBtn;
    private Button modify_btn;

    /**
     * The three holders start as empty objects rather than null, so the refresh and validation
     * code can read them before the order has loaded.
     */
    private UsedAddress deliverAddress = new UsedAddress();
    private UsedAddress fetchAddress = new UsedAddress();
    private GoodsInfo goodsInfo = new GoodsInfo();
    /**
     * remark and collectionMoney keep the raw values; the TextViews only show a copy, formatted in
     * the case of collectionMoney.
     */
    private String remark;
    private String collectionMoney;

    /**
     * The id stored under "id" is the key getOrderDetail reads back; the caller receives RESULT_OK
     * in onActivityResult under reqCode once the change is saved.
     */
    public static void startActivityForResult(Activity activity, String id, int reqCode){
        Intent it = new Intent(activity, Modify_Order_V4.class);
        it.putExtra("id", id);
        activity.startActivityForResult(it, reqCode);
    }
    /**
     * Set only when the detail request succeeds; commit writes edits into this same object and
     * modifyOrder reads it back, so it also carries every field this screen does not edit.
     */
    private OrderDetailResult orderDetail;
    private AccountMgr mgr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // AccountMgr is created before super.onCreate runs.
        mgr = new AccountMgr(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_order_v4);

        setTitle("修改订单");
        setOnBackClickListener();

        // Views must be bound before the request starts, because its callback writes straight into
        // them.
        initView();

        // The order is fetched on every onCreate, so a recreated activity reloads the server copy.
        getOrderDetail();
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
        getBtn = (ToggleButton) findViewById(R.id.get_btn);
        ziTiBtn = (ToggleButton) findViewById(R.id.ziti_btn);
        amount_num_tv = (TextView) findViewById(R.id.amount_num_tv);
        receiptTv = (TextView) findViewById(R.id.receipt_tv);
        collectionTv = (TextView) findViewById(R.id.collection_tv);
        modify_btn = (Button)findViewById(R.id.modify_btn);

        findViewById(R.id.start_address_layout).setOnClickListener(this);
        findViewById(R.id.end_address_layout).setOnClickListener(this);
        goodsInfoTv.setOnClickListener(this);
        remarkTv.setOnClickListener(this);
        receiptTv.setOnClickListener(this);
        collectionTv.setOnClickListener(this);
        modify_btn.setOnClickListener(this);
    }

    //货单详情ID
    private void getOrderDetail() {
        // A missing intent or missing extra sends an empty id rather than aborting; the server's
        // reply decides what happens next.
        HashMap<String, String> req = new HashMap<>();
        String id = "";
        if(getIntent() != null && getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
        }
        req.put("id", id);
        // The listener passed here runs onBackPressed, so dismissing the error dialog for a failed
        // load leaves the screen instead of showing an empty form.
        ApiCaller.call(this, "order/api/task/getOrderTMSInfoNEW", req, true, false,
                new ApiCaller.AHandler(this,OpenPlatformOrderChangeActivity.ResponseExt.class,true,null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                }) {
                    @Override
                    protected void onOk(Object data) {
                        GetOrderTMSInfo.Response response = (GetOrderTMSInfo.Response) data;
                        if (response != null){
                            // Nothing is filled in when the response or its detail is null,
                            // leaving every field blank and orderDetail null.
                            orderDetail = response.getOrderDetailResult();
                            if (orderDetail != null){
                                Modify_Order_V4.this.goodsInfo.weight = orderDetail.getGoodsWeight();
                                goodsInfo.volume = orderDetail.getGoodsVolume();
                                // The stored special-goods code is turned into a goods type
                                // through getGoodsType; commit runs the reverse conversion with
                                // the same method.
                                goodsInfo.goodsType = orderDetail.getGoodsType(orderDetail.getSpecialGoodType());
                                goodsInfo.wrapType = orderDetail.getPackageType();
                                goodsInfo.goodsName = orderDetail.getGoodsName();
                                // The goods count arrives as a number and is kept as text, e.g. 3
                                // becomes "3", which commit parses back with Integer.parseInt.
                                goodsInfo.goodsNum = orderDetail.getGoodsNumber() + "";
                                goodsInfo.declareValue = orderDetail.getDeclaredValue();
                                refreshGoodsInfo();
                                // Shows the fee stored on the server, not one recomputed from
                                // weight and volume; recomputation happens only after the goods
                                // screen returns.
                                setTransFee(orderDetail.getTransFee());

                                deliverAddress.setName(orderDetail.getConsignerName());
                                deliverAddress.setTel(orderDetail.getConsignerMobile());
                                deliverAddress.setProvince(orderDetail.getConsignerAddrProvince());
                                deliverAddress.setCity(orderDetail.getConsignerAddrCity());
                                deliverAddress.setArea(orderDetail.getConsignerAddrArea());
                                deliverAddress.setOther(orderDetail.getConsignerAddrOther());
                                refreshDeliverAddress();

                                fetchAddress.setName(orderDetail.getConsigneeName());
                                fetchAddress.setTel(orderDetail.getConsigneeMobile());
                                fetchAddress.setProvince(orderDetail.getConsigneeAddrProvince());
                                fetchAddress.setCity(orderDetail.getConsigneeAddrCity());
                                fetchAddress.setArea(orderDetail.getConsigneeAddrArea());
                                fetchAddress.setOther(orderDetail.getConsigneeAddrOther());
                                refreshFetchAddress();

                                // ziTiBtn is checked only for deliver type "1"; commit writes "1"
                                // back when it is checked and "2" otherwise.
                                getBtn.setChecked(orderDetail.isHomeDelivery);
                                ziTiBtn.setChecked("1".equals(orderDetail.getDeliverType()));
                                Modify_Order_V4.this.remark = orderDetail.getPickupRemark();
                                Modify_Order_V4.this.remarkTv.setText(Modify_Order_V4.this.remark);
                                Modify_Order_V4.this.collectionMoney = orderDetail.getGoodsPayFee();
                                // Shown with two decimals, e.g. "50" displays as "50.00", while
                                // collectionMoney keeps the raw "50".
                                Modify_Order_V4.this.collectionTv.setText(TextUtils.isEmpty(collectionMoney)?"":new DecimalFormat("#0.00").format(Double.parseDouble(collectionMoney)));
                                // The receipt text is shown as received; modifyOrder later looks
                                // this text up in RECEIPT_TYPES to build the code it sends.
                                Modify_Order_V4.this.receiptTv.setText(orderDetail.getReturnbillType());
                            }
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        DialogUtil.inform(ctx, "网络请求失败...", false, err);
                    }
                });
    }

    /**
     * Any text that fails to parse, including null, is caught and shown as 0.00.
     */
    private void setTransFee(String amount) {
        double doubleValue = 0;
        try {
            doubleValue = Double.parseDouble(amount);
        } catch (Exception e) {

        }
        // The "#0.00" pattern always gives at least one integer digit plus a dot and two decimals,
        // so length minus 3 is at least 1 and the span below is never empty.
        String amountStr = new DecimalFormat("#0.00").format(doubleValue);
        SpannableString spannableString = new SpannableString(amountStr);
        // Only the integer part is enlarged: "123.4" formats to "123.40", the span covers "123" at
        // 1.4 times size, and ".40" keeps the normal size.
        spannableString.setSpan(new RelativeSizeSpan(1.4f), 0, amountStr.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amount_num_tv.setText(spannableString);
    }

    /**
     * Builds one line from the non-empty goods parts, joined by full-width commas, e.g. name "钢材",
     * count "3", weight "20" gives "钢材，3件，20kg"; goods type and declared value are not shown.
     */
    private void refreshGoodsInfo() {
        String text = "";
        if (!TextUtils.isEmpty(goodsInfo.goodsName))
            text = text + Utils.getTruncateString(goodsInfo.goodsName, 5);
        if (!TextUtils.isEmpty(goodsInfo.goodsNum)) {
            // The comma is added only when something came before, so empty leading parts never
            // leave a stray separator.
            if (!TextUtils.isEmpty(text))
                text = text + "，";
            text = text + goodsInfo.goodsNum + "件";
        }
        if (!TextUtils.isEmpty(goodsInfo.weight)) {
            if (!TextUtils.isEmpty(text))
                text = text + "，";
            text = text + goodsInfo.weight + "kg";
        }
        if (!TextUtils.isEmpty(goodsInfo.volume)) {
            if (!TextUtils.isEmpty(text))
                text = text + "，";
            text = text + goodsInfo.volume + "m³";
        }
        if (!TextUtils.isEmpty(goodsInfo.wrapType)) {
            if (!TextUtils.isEmpty(text))
                text = text + "，";
            text = text + goodsInfo.wrapType;
        }
        goodsInfoTv.setText(text);
    }

    /**
     * The fee is the larger of weight times the order's weight price and volume times its volume
     * price, e.g. 100 kg at 0.5 gives 50 and 2 m³ at 30 gives 60, so 60.00 is shown.
     */
    private void calculateFee() {
        double weightFee = 0;
        String strWeight = goodsInfo.weight;
        if (!TextUtils.isEmpty(strWeight))
            try {
                // A bad number, a null price or a null orderDetail throws inside the try and
                // leaves that part at 0.
                weightFee = Double.parseDouble(strWeight) * Double.parseDouble(orderDetail.getWeightPrice());
            } catch (Exception e) {

            }
        double volumeFee = 0;
        String strVolume = goodsInfo.volume;
        if (!TextUtils.isEmpty(strVolume))
            try {
                volumeFee = Double.parseDouble(strVolume) * Double.parseDouble(orderDetail.getVolumePrice());
            } catch (Exception e) {

            }
        // Only the displayed amount changes; the transFee in orderDetail, which modifyOrder sends,
        // is not updated here.
        setTransFee((weightFee>=volumeFee?weightFee:volumeFee)+"");
    }

    private void refreshDeliverAddress() {
        startNameTv.setText(deliverAddress.getName());
        startPhoneTv.setText(deliverAddress.getTel());
        // Province, city and area are joined with no separator, and the detailed part is added
        // only when non-empty.
        String addr = deliverAddress.getProvince() + deliverAddress.getCity()
                + deliverAddress.getArea() + (TextUtils.isEmpty(deliverAddress.getOther()) ? "" : deliverAddress.getOther());
        startAddressTv.setText(addr);
    }

    private void refreshFetchAddress() {
        endNameTv.setText(fetchAddress.getName());
        endPhoneTv.setText(fetchAddress.getTel());
        String addr = fetchAddress.getProvince() + fetchAddress.getCity()
                + fetchAddress.getArea() + (TextUtils.isEmpty(fetchAddress.getOther()) ? "" : fetchAddress.getOther());
        endAddressTv.setText(addr);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // A cancelled child screen or a result without data leaves all current values untouched.
        if (resultCode == RESULT_OK && data != null) {
            if (reqCode == 1) {
                // The whole holder is replaced by the object the child screen returns, not merged
                // field by field.
                deliverAddress = (UsedAddress) data.getSerializableExtra("address");
                refreshDeliverAddress();
            } else if (reqCode == 2) {
                fetchAddress = (UsedAddress) data.getSerializableExtra("address");
                refreshFetchAddress();
            } else if (reqCode == 3) {
                goodsInfo = (GoodsInfo) data.getSerializableExtra("goodsInfo");
                refreshGoodsInfo();
                // New goods data may change weight or volume, so the displayed fee is recomputed
                // right after the summary.
                calculateFee();
            } else if (reqCode == 4) {
                remark = data.getStringExtra("remark");
                remarkTv.setText(remark);
            }
        }
    }

    private void commit() {
        // Checks run in this order and stop at the first failure, showing a single toast and
        // sending nothing.
        if (TextUtils.isEmpty(deliverAddress.getName())) {
            showNormalToast("请输入发货人姓名");
        } else if (TextUtils.isEmpty(deliverAddress.getTel())) {
            showNormalToast("请输入发货人手机号");
        } else if (getBtn.isChecked() && TextUtils.isEmpty(deliverAddress.getOther())) {
            showNormalToast("门店来取，需输入详细地址");
        } else if (TextUtils.isEmpty(fetchAddress.getName())) {
            showNormalToast("请输入收货人姓名");
        } else if (TextUtils.isEmpty(fetchAddress.getTel())) {
            showNormalToast("请输入收货人手机号");
        } else if (ziTiBtn.isChecked() && TextUtils.isEmpty(fetchAddress.getOther())) {
            showNormalToast("送货上门，需输入详细地址");
        } else {
            // All edits are written into the loaded order so modifyOrder can build the request
            // from one object.
            orderDetail.setGoodsWeight(goodsInfo.weight);
            orderDetail.setGoodsVolume(goodsInfo.volume);
            orderDetail.setSpecialGoodType(orderDetail.getGoodsType(goodsInfo.goodsType));
            orderDetail.setPackageType(goodsInfo.wrapType);
            orderDetail.setGoodsName(goodsInfo.goodsName);
            // goodsNum is parsed from text here, the inverse of the conversion made when the order
            // loaded.
            orderDetail.setGoodsNumber(Integer.parseInt(goodsInfo.goodsNum));
            orderDetail.setDeclaredValue(goodsInfo.declareValue);
            orderDetail.setConsignerName(deliverAddress.getName());
            orderDetail.setConsignerMobile(deliverAddress.getTel());
            orderDetail.setConsignerAddrProvince(deliverAddress.getProvince());
            orderDetail.setConsignerAddrCity(deliverAddress.getCity());
            orderDetail.setConsignerAddrArea(deliverAddress.getArea());
            orderDetail.setConsignerAddrOther(deliverAddress.getOther());
            orderDetail.setConsigneeName(fetchAddress.getName());
            orderDetail.setConsigneeMobile(fetchAddress.getTel());
            orderDetail.setConsigneeAddrProvince(fetchAddress.getProvince());
            orderDetail.setConsigneeAddrCity(fetchAddress.getCity());
            orderDetail.setConsigneeAddrArea(fetchAddress.getArea());
            orderDetail.setConsigneeAddrOther(fetchAddress.getOther());
            // The toggles write back the same mapping used on load: home delivery as a flag,
            // deliver type "1" or "2".
            orderDetail.isHomeDelivery = getBtn.isChecked();
            if(!ziTiBtn.isChecked()){
                orderDetail.setDeliverType("2");
            }else {
                orderDetail.setDeliverType("1");
            }
            // The one remark value is stored both as remark and as pickup remark.
            orderDetail.setRemark(remark);
            orderDetail.setPickupRemark(remark);
            orderDetail.setGoodsPayFee(collectionMoney);
            modifyOrder();

        }
    }

    //修改订单
    private void modifyOrder() {
        UpdateTmsOrderDetailRequ myOrderRQ = new UpdateTmsOrderDetailRequ();
        //构建对象
        UpdateTmsOrderDetail updateTmsOrderDetail = new UpdateTmsOrderDetail();
        //设置数据：可变的数据传入orderDetail对象，其他的数据从orderDetail对象取
        updateTmsOrderDetail.setId(orderDetail.getId());
        // Fields that this screen never edits, such as status, company names and the other fees,
        // are copied unchanged from the loaded order so the update keeps them.
        updateTmsOrderDetail.setOrderNo(orderDetail.getOrderNo());
        updateTmsOrderDetail.setStatus(orderDetail.getStatus());
        updateTmsOrderDetail.setDealTime(orderDetail.getDealTime());
        updateTmsOrderDetail.setConsignee(orderDetail.getConsignee());
        updateTmsOrderDetail.setConsigneeName(orderDetail.getConsigneeName());              //收货人姓名
        updateTmsOrderDetail.setConsigneeCompanyName(orderDetail.getConsigneeCompanyName());            //收货人公司名称
        updateTmsOrderDetail.setConsigneeAddrProvince(orderDetail.getConsigneeAddrProvince());          //收货人地址省份
        updateTmsOrderDetail.setConsigneeMobile(orderDetail.getConsigneeMobile());                //收货人手机
        updateTmsOrderDetail.setConsigneeAddrCity(orderDetail.getConsigneeAddrCity());              //收货人地址城市
        updateTmsOrderDetail.setConsigneeAddrArea(orderDetail.getConsigneeAddrArea());              //收货人地址区县
        updateTmsOrderDetail.setConsigneeAddrOther(orderDetail.getConsigneeAddrOther());              //收货人详细地址
        updateTmsOrderDetail.setConsigneeAddrCode(orderDetail.getConsigneeAddrCode());
        updateTmsOrderDetail.setConsignerCompanyName(orderDetail.getConsignerCompanyName());                  //发货人公司名
        updateTmsOrderDetail.setConsignerTelephone(orderDetail.getConsignerTelephone());                      //发货人电话
        updateTmsOrderDetail.setConsignerMobile(orderDetail.getConsignerMobile());                   //发货人手机
        updateTmsOrderDetail.setConsignerName(orderDetail.getConsignerName());                  //发货人联系人
        updateTmsOrderDetail.setConsignerAddrProvince(orderDetail.getConsignerAddrProvince());              //发货人地址省
        updateTmsOrderDetail.setConsignerAddrCity(orderDetail.getConsignerAddrCity());                 //发货人地址城市
        updateTmsOrderDetail.setConsignerAddrCode(orderDetail.getConsignerAddrCode());
        updateTmsOrderDetail.setConsignerAddrArea(orderDetail.getConsignerAddrArea());                 //发货人地址区县
        updateTmsOrderDetail.setConsignerAddrOther(orderDetail.getConsignerAddrOther());                 //发货人地址详细地址
        updateTmsOrderDetail.setGoodsName(orderDetail.getGoodsName());                              //申报物品
        updateTmsOrderDetail.setGoodsNumber(orderDetail.getGoodsNumber());                              //数量
        updateTmsOrderDetail.setGoodsWeight(orderDetail.getGoodsWeight());                              //重量
        updateTmsOrderDetail.setWeightPrice(orderDetail.getWeightPrice());
        updateTmsOrderDetail.setGoodsVolume(orderDetail.getGoodsVolume());                              //体积
        updateTmsOrderDetail.setVolumePrice(orderDetail.getVolumePrice());
        updateTmsOrderDetail.setDeclaredValue(orderDetail.getDeclaredValue());                          //申报价值
        updateTmsOrderDetail.setTotalFee(orderDetail.getTotalFee());                           //总价
        updateTmsOrderDetail.setDeliverFee(orderDetail.getDeliverFee());                             //派送费
        updateTmsOrderDetail.setPickupFee(orderDetail.getPickupFee());                              //提货费
        // The transFee sent is the one in orderDetail, which this screen never changes.
        updateTmsOrderDetail.setTransFee(orderDetail.getTransFee());                                 //运费
        updateTmsOrderDetail.setInsuranceFee(orderDetail.getInsuranceFee());                            //保险费
        updateTmsOrderDetail.setBookingPickupDate(orderDetail.getBookingPickupDate());                        //取件日期
        updateTmsOrderDetail.setBookingPickupTime(orderDetail.getBookingPickupTime());                          //取件时间
        updateTmsOrderDetail.setPickupRemark(orderDetail.getPickupRemark());                              //提货备注
        updateTmsOrderDetail.setWaybillId(orderDetail.getWaybillId());
        updateTmsOrderDetail.setWaybillNo(orderDetail.getWaybillNo());                              //运单信息 (单号等信息)
        updateTmsOrderDetail.setChargeType(orderDetail.getChargeType());
        updateTmsOrderDetail.isHomeDelivery = orderDetail.isHomeDelivery;
        updateTmsOrderDetail.setDeliverType(orderDetail.getDeliverType());
        updateTmsOrderDetail.setOutsourceFee(orderDetail.getOutsourceFee());
        updateTmsOrderDetail.setBackSignbillFee(orderDetail.getBackSignbillFee());                          //返回签单费
        updateTmsOrderDetail.packageType = orderDetail.getPackageType();
        updateTmsOrderDetail.goodsPayFee = orderDetail.getGoodsPayFee();
        updateTmsOrderDetail.goodsPayCharge = orderDetail.getGoodsPayCharge();                       //签收代收费
        updateTmsOrderDetail.orderSourceType = orderDetail.orderSourceType;
        // The code is the label's position in RECEIPT_TYPES plus one: "无需回单" gives "1" and "原件快递"
        // gives "4"; text not in the list gives -1 + 1 = "0".
        updateTmsOrderDetail.returnbillType = "" + (RECEIPT_TYPES.indexOf(receiptTv.getText().toString()) + 1);

        myOrderRQ.setOrderDetailResult(updateTmsOrderDetail);
        ApiCaller.call(this, "order/api/task/updateTmsOrder", myOrderRQ, true, false,
                new ApiCaller.AHandler(this, OpenPlatformOrderChangeRespon.class, true, null, null) {
                    @Override
                    protected void onOk(Object openPlatformOrderChangeRespon) {
                        // A reply arriving after the screen closed, or one that is not an
                        // OrderChange, is dropped without feedback.
                        if (isFinishing()
                                || null == openPlatformOrderChangeRespon
                                || !(openPlatformOrderChangeRespon instanceof OrderChange)) {
                            return;
                        } else {
                            // Success is the string "true"; any other value, including null, is
                            // treated as failure.
                            if ("true".equals(((OrderChange) openPlatformOrderChangeRespon).getSuccess())) {
                                Intent it = new Intent();
                                // The caller receives the edited goods info, as held when the
                                // request returned.
                                it.putExtra("goodsInfo", goodsInfo);
                                setResult(RESULT_OK, it);
                                finish();
                            } else {
                                ToastUtil.show(Modify_Order_V4.this, "修改订单失败");
                            }
                        }
                    }
                });

    }

    /**
     * List order defines the receipt codes sent by modifyOrder (position plus one), so reordering
     * or inserting entries changes the codes.
     */
    private static final List<String> RECEIPT_TYPES = new ArrayList<String>() {{
        add("无需回单");
        add("电子回单");
        add("原件普运");
        add("原件快递");
    }};

    /**
     * Choosing an item only changes the receipt text; nothing is sent until commit.
     */
    private void showReceiptTypeDialog() {
        DialogWithList<String> dlg = new DialogWithList<String>(this);
        dlg.showDialog(null, null, new DialogWithList.DialogAdapter<String>(RECEIPT_TYPES) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = new TextView(parent.getContext());
                // The row height is 42 dp, multiplied by the screen density and rounded to whole
                // pixels. At 2.75 the row is about 116 px.
                tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (42 * getResources().getDisplayMetrics().density + 0.5f)));
                tv.setBackgroundResource(R.color.white);
                tv.setGravity(Gravity.CENTER);
                String s = getItem(position);
                // The row matching the current receipt text gets color0 and the others color1,
                // marking the active choice.
                if (s.equals(receiptTv.getText().toString())) {
                    tv.setTextColor(ContextCompat.getColor(Modify_Order_V4.this, R.color.color0));
                } else {
                    tv.setTextColor(ContextCompat.getColor(Modify_Order_V4.this, R.color.color1));
                }
                tv.setText(s);
                return tv;
            }
        }, new DialogWithList.OnClickListener<String>() {
            @Override
            public void onItemClick(String data) {
                receiptTv.setText(data);
            }

            @Override
            public void onFootClick() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Request codes used here (1 sender, 2 receiver, 3 goods, 4 remark) must match the
        // branches in onActivityResult.
        switch (v.getId()) {
            case R.id.start_address_layout:
                // The current holder is passed in so the child screen opens with the existing
                // values.
                DeliverAddrActivity.startActivityForResult(this, 1, deliverAddress, false);
                break;
            case R.id.end_address_layout:
                FetchAddrActivity.startActivityForResult(this, 2, fetchAddress, false);
                break;
            case R.id.goods_info_tv:
                GoodsInfoActivity.startActivityForResult3(this, 3, goodsInfo);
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
            case R.id.modify_btn:
                commit();
                break;
        }
    }

    /**
     * The dialog opens with the current raw amount, and the chosen amount replaces
     * collectionMoney, which commit copies into the order.
     */
    private void showCollectionDialog() {
        CollectionMoneyDialog dlg = new CollectionMoneyDialog(this);
        dlg.setAmount(collectionMoney).setListener(new CollectionMoneyDialog.Listener() {
            @Override
            public void onOk(String amount, double serviceFee) {
                collectionMoney = amount;
                // An empty amount is shown as is; any other value is formatted to two decimals,
                // e.g. "8.5" becomes "8.50".
                collectionTv.setText(TextUtils.isEmpty(amount)?amount:new DecimalFormat("#0.00").format(Double.parseDouble(amount)));
            }
        }).show();
    }
}
