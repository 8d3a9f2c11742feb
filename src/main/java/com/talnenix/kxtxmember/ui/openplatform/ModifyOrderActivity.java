/*
 * Lets the user edit a loaded order's goods details and settlement type, shows a recomputed total,
 * and submits the changed order. The static launcher puts the order id in the intent, and
 * getOrderDetail reads it in onCreate to fetch the order into orderDetail, fill the fields and set
 * diffFee. The weight and volume watchers and the settlement dialog call getPrice, which rebuilds
 * the total in amountTv from orderDetail's unit prices, diffFee and the chosen settlement type. On
 * save, onClick validates the inputs and writes them into orderDetail. modifyOrder then sends a
 * request built mostly from orderDetail plus the displayed total, and on success returns RESULT_OK
 * and finishes.
 */
package com.talnenix.kxtxmember.ui.openplatform;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.OpenPlatformOrderChangeRespon;
import com.talnenix.kxtxmember.bean.OrderChange;
import com.talnenix.kxtxmember.bean.UpdateTmsOrderDetail;
import com.talnenix.kxtxmember.bean.UpdateTmsOrderDetailRequ;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.swkdriver.OpenPlatformOrderChangeActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.InputFilterDecimal;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.view.DialogWithGrid;
import com.talnenix.kxtxmember.view.DialogWithList;
import com.talnenix.order.api.task.GetOrderTMSInfo;
import com.talnenix.tms.vo.OrderDetailResult;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改订单界面
 */

public class ModifyOrderActivity extends RootActivity implements View.OnClickListener{

    /**
     * Option lists for the grid dialogs in onClick; only the chosen text is kept, in the matching
     * TextView.
     */
    private static final String[] GOODS_TYPE = {"普货", "三超货物", "无规则货物", "易碎易损品", "家具"};
    private static final String[] GOODS_NAME = {"设备","建材","图书","药品","食品","家具","家电","服饰","日用品","异型物","其他"};
    private static final String[] WRAP_TYPE = {"纸箱", "木箱", "桶", "混包", "裸装", "编袋", "托盘", "木框架", "泡沫箱", "缠绕膜", "盘", "铁框", "布袋"};
    /**
     * The order is meaningful: modifyOrder sends index + 1 as the charge type code,
     * getSettlementType maps codes "1" to "4" back to these entries, and getPrice deducts the
     * order amount only for index 0.
     */
    private static final List<String> SETTLEMENT_TYPE = new ArrayList<String>() {
        {
            add("现付");
            add("月结");
            add("提付");
            add("回付");
        }
    };

    private TextView goodsTypeTv;
    private TextView goodsNameTv;
    private EditText goodsNumEdt;
    private EditText goodsWeightEdt;
    private EditText goodsVolumeEdt;
    private TextView settlementTypeTv;
    private TextView wrapTypeTv;
    private TextView amountTv;
    /**
     * Null until getOrderDetail succeeds; getPrice reads unit prices from it, and save does
     * nothing while it is null.
     */
    private OrderDetailResult orderDetail;
    private LinearLayout goodsNameLayout;
    private EditText goodsNameEdt;
    /**
     * True while the free-text name field replaces goodsNameTv; save then reads the name from
     * goodsNameEdt instead of goodsNameTv.
     */
    private boolean isEditMode = false;

    /**
     * The id goes under the "id" extra that getOrderDetail reads, and the caller gets RESULT_OK
     * back only after a successful update.
     */
    public static void startActivityForResult(Activity context, int requestCode, String id) {
        Intent intent = new Intent(context, ModifyOrderActivity.class);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Part of the total that is not transport, fixed when the order loads; getPrice adds it to the
     * weight/volume price.
     */
    private double diffFee;
    /**
     * Set on each getPrice call: the amount deducted under the first settlement type, capped at
     * the pre-deduction total, otherwise null.
     */
    private String offAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_order);
        setTitle("修改订单");
        setOnBackClickListener();

        goodsTypeTv= (TextView) findViewById(R.id.goods_type_tv);
        goodsNameTv= (TextView) findViewById(R.id.goods_name_tv);
        goodsNameEdt=(EditText) findViewById(R.id.goods_name_edt);
        goodsNumEdt= (EditText) findViewById(R.id.goods_num_edt);
        goodsNameLayout=(LinearLayout) findViewById(R.id.goods_name_layout);
        goodsNameEdt=(EditText) findViewById(R.id.goods_name_edt);
        goodsWeightEdt= (EditText) findViewById(R.id.weight_edt);
        goodsVolumeEdt= (EditText) findViewById(R.id.volume_edt);
        wrapTypeTv= (TextView) findViewById(R.id.wrap_type_tv);
        amountTv= (TextView) findViewById(R.id.amount_tv);
        settlementTypeTv= (TextView) findViewById(R.id.settlement_type_tv);

        // Android applies these filters before the text changes, so the watchers below only see
        // text the filters accepted.
        goodsWeightEdt.setFilters(new InputFilter[]{new InputFilterDecimal(6, 2)});
        goodsVolumeEdt.setFilters(new InputFilter[]{new InputFilterDecimal(3, 2)});

        /**
         * 重量输入：去掉开头的点和多余的0，超过100000kg时提示，并重新计算金额
         */
        goodsWeightEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A leading "." clears the field. The rest of this call still runs on the old
                // text, and the setText itself fires the watcher again on the new text.
                String str = s.toString().trim();
                if (str.startsWith(".")){
                    goodsWeightEdt.setText("");
                }
                // Strips one leading zero per pass, but keeps "0." so decimals stay possible. The
                // setText re-enters this watcher, so "005" becomes "05" and then "5".
                if (str.length()>=2 && str.startsWith("0") && !str.startsWith("0.")) {
                    str = str.substring(1);
                    goodsWeightEdt.setText(str);
                    goodsWeightEdt.setSelection(str.length());
                }
                // Only warns, for example on "100001"; the text stays as typed and the hard limit
                // is enforced on save.
                if (str.length()>=6 && Double.parseDouble(str)>100000){
                    showToastInCenter("重量不允许超过100000kg");
                }
                // Recomputed on every change, including the setText calls in the load callback.
                getPrice();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        goodsVolumeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str=s.toString().trim();
                if (str.startsWith(".")){
                    goodsVolumeEdt.setText("");
                }
                if (str.length()>=2 && str.startsWith("0") && !str.startsWith("0.")) {
                    str = str.substring(1);
                    goodsVolumeEdt.setText(str);
                    goodsVolumeEdt.setSelection(str.length());
                }
                // Warns from three characters on, so "168" or "167.5" trigger it; as with weight,
                // save enforces the limit.
                if (str.length()>=3 && Double.parseDouble(str)>167){
                    showToastInCenter("体积不允许超过167m³");
                }
                getPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        goodsNumEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str=s.toString().trim();
                // Same leading-zero stripping as weight but without the "0." exception. "007"
                // becomes "07", then "7", and count does not change the price.
                if (str.length()>=2 && str.startsWith("0")) {
                    str = str.substring(1);
                    goodsNumEdt.setText(str);
                    goodsNumEdt.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        goodsTypeTv.setOnClickListener(this);
        goodsNameTv.setOnClickListener(this);
        wrapTypeTv.setOnClickListener(this);
        settlementTypeTv.setOnClickListener(this);

        findViewById(R.id.goods_name_iv).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);

        // Called last, so the watchers are already attached when the load callback fills the
        // fields.
        getOrderDetail();
    }

    /**
     * 获取价格
     */
    private double getPrice(){
        // The weight and volume prices are each input times the order's unit price, and each stays
        // 0 on an empty field or a parse failure. For weight 10 at 2 and volume 3 at 5, the
        // products are 20 and 15.
        String weightStr = goodsWeightEdt.getText().toString().trim();
        double weightValue = 0;
        if (!TextUtils.isEmpty(weightStr)) {
            try {
                weightValue = Double.parseDouble(weightStr) * Double.parseDouble(orderDetail.getWeightPrice());
            }catch (Exception e){

            }
        }
        String volumeStr = goodsVolumeEdt.getText().toString().trim();
        double volumeValue = 0;
        if (!TextUtils.isEmpty(volumeStr)) {
            try {
                volumeValue = Double.parseDouble(volumeStr) * Double.parseDouble(orderDetail.getVolumePrice());
            }catch (Exception e){

            }
        }
        // The larger charge wins, so in the example price is 20.
        double price = weightValue >= volumeValue ? weightValue : volumeValue;

        double value = price + diffFee;

        // Only for the first settlement type is the order amount deducted. With diffFee 8, value
        // is 28. An amount of "30" gives -2, which clamps to 0.00 with offAmount "28.00". An
        // amount of "5" gives 23 with offAmount "5".
        if (SETTLEMENT_TYPE.get(0).equals(settlementTypeTv.getText().toString().trim()) && !TextUtils.isEmpty(orderDetail.getAmount())) {
            value -= Double.parseDouble(orderDetail.getAmount());
            if (value < 0) {
                value = 0.00;
                offAmount = "" + new BigDecimal(diffFee + price).setScale(2, BigDecimal.ROUND_HALF_UP);
            } else {
                offAmount = orderDetail.getAmount();
            }
        } else {
            offAmount = null;
        }

        // Rounds half-up to two decimals before display.
        setTotalAmount(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());

        // Returns the transport price without diffFee or deduction; modifyOrder sends it as the
        // transport fee.
        return price;
    }

    /**
     * 设置金额
     */
    private void setTotalAmount(double fee) {

        // The fee always has two decimals, so 28.0 shows as "¥28.00".
        String feeStr = "¥" + new DecimalFormat("#0.00").format(fee);
        SpannableString spanString = new SpannableString(feeStr);
        RelativeSizeSpan redSpans = new RelativeSizeSpan(1.5f);
        // Enlarges the characters from after the "¥" up to the last three, which is the integer
        // part: "28" in "¥28.00" (span 1 to 3), while ".00" keeps normal size.
        spanString.setSpan(redSpans, 1, feeStr.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountTv.setText(spanString);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(){
        GetOrderTMSInfo.Request getOrderTMSInfo = new GetOrderTMSInfo.Request();
        String id = "";
        // A missing extra leaves the id empty rather than null.
        if (getIntent()!=null && getIntent().getStringExtra("id")!=null){
            id=getIntent().getStringExtra("id");
        }
        getOrderTMSInfo.setId(id);
        // The button on the error dialog leaves the screen, because nothing here can work without
        // the order.
        ApiCaller.call(this, "order/api/task/getOrderTMSInfoNEW", getOrderTMSInfo, true, false, new ApiCaller.AHandler(ModifyOrderActivity.this, OpenPlatformOrderChangeActivity.ResponseExt.class, true, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        }) {
            @Override
            protected void onOk(Object data) {
                GetOrderTMSInfo.Response response = (GetOrderTMSInfo.Response) data;
                if (response!=null){
                    orderDetail=response.getOrderDetailResult();
                    if (orderDetail !=null){
                        // These setText calls fire the weight and volume watchers. Their getPrice
                        // results use the old diffFee and may be computed before the settlement
                        // text is set.
                        goodsTypeTv.setText(orderDetail.getGoodsType(orderDetail.getSpecialGoodType()));
                        goodsNameTv.setText(orderDetail.getGoodsName());
                        goodsNumEdt.setText(orderDetail.getGoodsNumber()+"");
                        goodsWeightEdt.setText(orderDetail.getGoodsWeight());
                        goodsVolumeEdt.setText(orderDetail.getGoodsVolume());
                        wrapTypeTv.setText(orderDetail.getPackageType());
                        settlementTypeTv.setText(getSettlementType());
                        // diffFee is total fee minus transport fee, for example 100 − 80 = 20.
                        // Under charge type "1" the stored offAmount is added back (say 10, giving
                        // 30), because getPrice deducts the amount again for that settlement type.
                        diffFee = Double.parseDouble(orderDetail.getTotalFee()) - Double.parseDouble(orderDetail.getTransFee());
                        if ("1".equals(orderDetail.getChargeType()) && !TextUtils.isEmpty(orderDetail.getOffAmount())) {
                            diffFee += Double.parseDouble(orderDetail.getOffAmount());

                        }
                        // Runs after the field updates, so the server's total replaces whatever
                        // the watchers displayed during loading.
                        setTotalAmount(Double.parseDouble(orderDetail.getTotalFee()));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                DialogUtil.inform(ctx, "网络请求失败...", false, err);
            }
        });
    }

    /**
     * 获取结算方式
     */
    private String getSettlementType(){
        // Codes "1" to "4" pick the matching SETTLEMENT_TYPE entry, and any other code falls back
        // to the first.
        String type = SETTLEMENT_TYPE.get(0);
        String chargeType = orderDetail.getChargeType();
         switch (chargeType){
            case "1":
                type = SETTLEMENT_TYPE.get(0);
                break;
            case "2":
                type = SETTLEMENT_TYPE.get(1);
                break;
            case "3":
                type = SETTLEMENT_TYPE.get(2);
                break;
            case "4":
                type = SETTLEMENT_TYPE.get(3);
                break;
            default:
                type = SETTLEMENT_TYPE.get(0);
                break;
        }
        return type;
    }

    /**
     * 选择结算方式dialog
     */
    private void showSettlementTypeDialog() {
        DialogWithList<String> dialog = new DialogWithList<String>(this);
        dialog.showDialog("选择结算方式", null,
                new DialogWithList.DialogAdapter<String>(SETTLEMENT_TYPE) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ViewHolder holder;
                        if (convertView == null) {
                            convertView = getLayoutInflater().inflate(R.layout.select_card_type_item, null);
                            // Row height is 45 times the density, then cast to int; at density 3.0
                            // that is 135 px.
                            convertView.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * getResources().getDisplayMetrics().density)));
                            holder = new ViewHolder();
                            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
                            holder.selectedIv = (ImageView) convertView.findViewById(R.id.iv_selected);
                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }
                        String str = getItem(position);
                        holder.contentTv.setText(str);
                        // Shows the check mark on the row equal to the current settlement text.
                        if (str.equals(settlementTypeTv.getText().toString().trim())) {
                            holder.selectedIv.setVisibility(View.VISIBLE);
                        } else {
                            holder.selectedIv.setVisibility(View.GONE);
                        }
                        return convertView;
                    }
                },
                new DialogWithList.OnClickListener<String>() {
                    @Override
                    public void onItemClick(String type) {
                        // The settlement type decides whether the order amount is deducted, so the
                        // total is recomputed.
                        settlementTypeTv.setText(type);
                        getPrice();
                    }

                    @Override
                    public void onFootClick() {

                    }
                }
        );
    }

    /**
     * Cached in each row's tag, so recycled rows skip the view lookups.
     */
    static class ViewHolder {
        TextView contentTv;
        ImageView selectedIv;
    }

    /**
     * 修改订单接口
     */
    private void modifyOrder(){
        // Most fields are copied from orderDetail, which onClick has just updated with the edited
        // goods values. Only the totals and the charge type come from the screen.
        UpdateTmsOrderDetailRequ myOrderRQ = new UpdateTmsOrderDetailRequ();
        UpdateTmsOrderDetail updateTmsOrderDetail = new UpdateTmsOrderDetail();
        updateTmsOrderDetail.setId(orderDetail.getId());
        updateTmsOrderDetail.setOrderNo(orderDetail.getOrderNo());
        updateTmsOrderDetail.setStatus(orderDetail.getStatus());
        updateTmsOrderDetail.setDealTime(orderDetail.getDealTime());
        updateTmsOrderDetail.setConsignee(orderDetail.getConsignee());
        updateTmsOrderDetail.setConsigneeName(orderDetail.getConsigneeName());
        updateTmsOrderDetail.setConsigneeCompanyName(orderDetail.getConsigneeCompanyName());
        updateTmsOrderDetail.setConsigneeAddrProvince(orderDetail.getConsigneeAddrProvince());
        updateTmsOrderDetail.setConsigneeMobile(orderDetail.getConsigneeMobile());
        updateTmsOrderDetail.setConsigneePhone(orderDetail.getConsigneePhone());
        updateTmsOrderDetail.setConsigneeTelephone(orderDetail.getConsigneePhone());
        updateTmsOrderDetail.setConsigneeAddrCity(orderDetail.getConsigneeAddrCity());
        updateTmsOrderDetail.setConsigneeAddrArea(orderDetail.getConsigneeAddrArea());
        updateTmsOrderDetail.setConsigneeAddrOther(orderDetail.getConsigneeAddrOther());
        updateTmsOrderDetail.setConsigneeAddrCode(orderDetail.getConsigneeAddrCode());
        updateTmsOrderDetail.setConsignerCompanyName(orderDetail.getConsignerCompanyName());
        updateTmsOrderDetail.setConsignerTelephone(orderDetail.getConsignerTelephone());
        updateTmsOrderDetail.setConsignerMobile(orderDetail.getConsignerMobile());
        updateTmsOrderDetail.setConsignerName(orderDetail.getConsignerName());
        updateTmsOrderDetail.setConsignerAddrProvince(orderDetail.getConsignerAddrProvince());
        updateTmsOrderDetail.setConsignerAddrCity(orderDetail.getConsignerAddrCity());
        updateTmsOrderDetail.setConsignerAddrCode(orderDetail.getConsignerAddrCode());
        updateTmsOrderDetail.setConsignerAddrArea(orderDetail.getConsignerAddrArea());
        updateTmsOrderDetail.setConsignerAddrOther(orderDetail.getConsignerAddrOther());
        updateTmsOrderDetail.setGoodsName(orderDetail.getGoodsName());
        updateTmsOrderDetail.setGoodsNumber(orderDetail.getGoodsNumber());
        updateTmsOrderDetail.setGoodsWeight(orderDetail.getGoodsWeight());
        updateTmsOrderDetail.setWeightPrice(orderDetail.getWeightPrice());
        updateTmsOrderDetail.setGoodsVolume(orderDetail.getGoodsVolume());
        updateTmsOrderDetail.setVolumePrice(orderDetail.getVolumePrice());
        updateTmsOrderDetail.setDeclaredValue(orderDetail.getDeclaredValue());
        // Drops the leading "¥" added by setTotalAmount, so the total is sent as, for example,
        // "28.00".
        updateTmsOrderDetail.setTotalFee(amountTv.getText().toString().substring(1));
        updateTmsOrderDetail.setDeliverFee(orderDetail.getDeliverFee());
        updateTmsOrderDetail.setPickupFee(orderDetail.getPickupFee());
        // getPrice also redraws amountTv, but after the total has already been read above.
        updateTmsOrderDetail.setTransFee("" + getPrice());
        updateTmsOrderDetail.setInsuranceFee(orderDetail.getInsuranceFee());
        updateTmsOrderDetail.setBookingPickupDate(orderDetail.getBookingPickupDate());
        updateTmsOrderDetail.setBookingPickupTime(orderDetail.getBookingPickupTime());
        updateTmsOrderDetail.setPickupRemark(orderDetail.getPickupRemark());
        updateTmsOrderDetail.setWaybillId(orderDetail.getWaybillId());
        updateTmsOrderDetail.setWaybillNo(orderDetail.getWaybillNo());
        // Index plus one gives the code, so the third entry sends "3". Text not in the list gives
        // indexOf −1 and sends "0".
        String chargeType = "" + (SETTLEMENT_TYPE.indexOf(settlementTypeTv.getText().toString().trim()) + 1);
        updateTmsOrderDetail.setChargeType(chargeType);
        updateTmsOrderDetail.isHomeDelivery = orderDetail.isHomeDelivery;
        updateTmsOrderDetail.setDeliverType(orderDetail.getDeliverType());
        updateTmsOrderDetail.setOutsourceFee(orderDetail.getOutsourceFee());
        updateTmsOrderDetail.setBackSignbillFee(orderDetail.getBackSignbillFee());
        updateTmsOrderDetail.packageType=orderDetail.getPackageType();
        updateTmsOrderDetail.specialGoodType=orderDetail.getSpecialGoodType();
        updateTmsOrderDetail.goodsPayFee=orderDetail.getGoodsPayFee();
        updateTmsOrderDetail.goodsPayCharge=orderDetail.getGoodsPayCharge();

        myOrderRQ.setOrderDetailResult(updateTmsOrderDetail);


        ApiCaller.call(this, "order/api/task/updateTmsOrder", myOrderRQ, true, false, new ApiCaller.AHandler(this, OpenPlatformOrderChangeRespon.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                // The activity may already be finishing when the response arrives.
                if (isFinishing()) {
                    return;
                }
                if (data != null && data instanceof OrderChange) {
                    // Only a string success flag of "true" counts. The RESULT_OK then reaches the
                    // caller that used startActivityForResult.
                    if ("true".equals(((OrderChange) data).getSuccess())) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.show(ModifyOrderActivity.this, "修改订单失败");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        String str;
        switch (v.getId()){
            case R.id.goods_type_tv:
                // The dialog preselects the current text, and a pick replaces it.
                new DialogWithGrid(ModifyOrderActivity.this).showDialog("货物类型", GOODS_TYPE, goodsTypeTv.getText().toString(), new DialogWithGrid.OnClickListener() {
                    @Override
                    public void onItemClick(String str) {
                        goodsTypeTv.setText(str);
                    }
                });
                break;
            case R.id.goods_name_iv:
                // The icon opens the name grid with "其他" preselected. Any pick leaves free-text
                // mode and shows goodsNameTv again.
                new DialogWithGrid(ModifyOrderActivity.this).showDialog("货物名称", GOODS_NAME, "其他", new DialogWithGrid.OnClickListener() {
                    @Override
                    public void onItemClick(String str) {
                        isEditMode=false;
                        goodsNameTv.setText(str);
                        goodsNameLayout.setVisibility(View.GONE);
                        goodsNameTv.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.goods_name_tv:
                new DialogWithGrid(ModifyOrderActivity.this).showDialog("货物名称", GOODS_NAME, goodsNameTv.getText().toString(), new DialogWithGrid.OnClickListener() {
                    @Override
                    public void onItemClick(String str) {
                        goodsNameTv.setText(str);
                    }

                    @Override
                    public void onOtherClick() {
                        isEditMode=true;
                        goodsNameLayout.setVisibility(View.VISIBLE);
                        goodsNameTv.setVisibility(View.GONE);
                        goodsNameEdt.setText("");
                        goodsNameEdt.requestFocus();

                    }
                });
                break;
            case R.id.wrap_type_tv:
                new DialogWithGrid(ModifyOrderActivity.this).showDialog("包装", WRAP_TYPE, wrapTypeTv.getText().toString(), new DialogWithGrid.OnClickListener() {
                    @Override
                    public void onItemClick(String str) {
                        wrapTypeTv.setText(str);
                    }
                });
                break;
            case R.id.settlement_type_tv:
                showSettlementTypeDialog();
                break;
            case R.id.save_btn:
                // Save does nothing until the order has loaded. Each failed check below shows a
                // toast, and its break leaves the switch before modifyOrder.
                if (orderDetail!=null) {
                    str = goodsTypeTv.getText().toString().trim();
                    // The name comes from whichever of the two name views is visible.
                    if (isEditMode){
                        str=goodsNameEdt.getText().toString().trim();
                    }else {
                        str = goodsNameTv.getText().toString().trim();
                    }
                    if (TextUtils.isEmpty(str)) {
                        showNormalToast("请输入货物名称");
                        break;
                    }
                    str = goodsNumEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        showNormalToast("请输入货物数量");
                        break;
                    }
                    // A count of zero is rejected, as are zero weight and zero volume below.
                    if (Double.parseDouble(str) == 0) {
                        showNormalToast("请输入正确的货物数量");
                        break;
                    }
                    str = goodsWeightEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        showNormalToast("请输入货物重量");
                        break;
                    }
                    // Weight must parse, must not exceed 100000, and must not be zero. A parse
                    // error shows the same message as zero.
                    try {
                        double value = Double.parseDouble(str);
                        if (value > 100000) {
                            showNormalToast("重量不允许超过100000kg");
                            break;
                        }
                        if (value == 0) {
                            showNormalToast("请输入正确的重量信息");
                            break;
                        }
                    }catch (Exception e){
                        showNormalToast("请输入正确的重量信息");
                        break;
                    }
                    str = goodsVolumeEdt.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        showNormalToast("请输入货物体积");
                        break;
                    }
                    // Volume gets the same checks, with 167 as the upper bound.
                    try {
                        double value = Double.parseDouble(str);
                        if (value > 167) {
                            showNormalToast("体积不允许超过167m³");
                            break;
                        }
                        if (value == 0) {
                            showNormalToast("请输入正确的体积信息");
                            break;
                        }
                    }catch (Exception e){
                        showNormalToast("请输入正确的体积信息");
                        break;
                    }

                    str = goodsTypeTv.getText().toString().trim();
                    String str1 = goodsNameTv.getText().toString().trim();
                    if (isEditMode){
                        str1 = goodsNameEdt.getText().toString().trim();
                    }else {
                        str1 = goodsNameTv.getText().toString().trim();
                    }
                    String str2 = goodsNumEdt.getText().toString().trim();
                    String str3 = goodsWeightEdt.getText().toString().trim();
                    String st4 = goodsVolumeEdt.getText().toString().trim();
                    String str5 = wrapTypeTv.getText().toString().trim();

                    // The edits go back into orderDetail because modifyOrder copies them from
                    // there. The goods type text is converted back through getGoodsType.
                    orderDetail.setSpecialGoodType(orderDetail.getGoodsType(str));
                    orderDetail.setGoodsName(str1);
                    // Integer.parseInt is used here, although the check above parsed the count as
                    // a double.
                    orderDetail.setGoodsNumber(Integer.parseInt(str2));
                    orderDetail.setGoodsWeight(str3);
                    orderDetail.setGoodsVolume(st4);
                    orderDetail.setPackageType(str5);
                    modifyOrder();
                }

                break;
        }
    }
}
