/*
 * Shows the detail screen of an ordinary pickup-delivery order on top of TiDetailBaseActivity. It
 * uses the PudPlanDetailResult passed in the launch intent for printing, carrier details and
 * button actions. reqApiSucc, an override of the base hook, reads orderDetailResult to fill the
 * top status bar, the carrier and payable area, and the bottom action buttons. The print buttons
 * send item to the shared BloothPrintUtil printer. The waybill is printed at once, while the cargo
 * label first fetches a barcode from the server and stores it on item before printing. All of
 * these paths share item, so they rely on onCreate having read it.
 */
package com.talnenix.kxtxmember.swkdriver;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.onclickimp.TiPeiOnClick;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.BloothPrintUtil;
import com.talnenix.kxtxmember.util.DateUtils;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ConfirmLanShouActivity;
import com.talnenix.order.api.task.GetBarCodeInfo;
import com.talnenix.tms.vo.PudPlanDetailResult;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Desc 普通提派单详情
 */
public class OrdinaryTiDetailActivity extends TiDetailBaseActivity {
    /**
     * Order passed in by the launching screen. It stays null when the intent lacks it, and the
     * label printing, carrier and button sections check for that.
     */
    private PudPlanDetailResult item;      // 提派单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after the base onCreate so item is set before any click or detail callback here
        // uses it. A missing extra leaves it null.
        if(getIntent()!=null&&getIntent().getSerializableExtra("PudPlanDetailResult")!=null){
            item=(PudPlanDetailResult)getIntent().getSerializableExtra("PudPlanDetailResult");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Printing happens only when the shared printer reports a valid connection, and the
            // option dialog is closed either way. Mode 2 prints the waybill, with a package count
            // of 0.
            case R.id.tv_waybill_print: // 蓝牙打印运单按钮
                // 蓝牙判断是否打开
                if (BloothPrintUtil.getInstance().isConnecValid()) {
                    BloothPrintUtil.getInstance().startPrint(getApplicationContext(),item,2,0);       // 2代表打印面单
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            // The label needs a barcode from the server first, so this branch only starts the
            // request. Printing happens in its success callback.
            case R.id.tv_huoq_print:  // 蓝牙打印货签按钮
                // 蓝牙判断是否打开
                if (item != null && BloothPrintUtil.getInstance().isConnecValid()) {
                    requestBarcode(); // 根据waybillNo 获取貨簽打印信息
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
        }
    }

    /**
     * 根据waybillNo 获取貨簽打印信息
     */
    private void requestBarcode() {
        // Asks the server for the barcode of item's waybill id. The response is written into item
        // so the label print carries the barcode and special print code.
        GetBarCodeInfo req = new GetBarCodeInfo();
        req.waybillId = item.getWaybillId();
        com.talnenix.kxtxmember.v35.ApiCaller.call( OrdinaryTiDetailActivity.this, "order/api/waybill/getbarCodeBybillNo", req, true, false,
                new com.talnenix.kxtxmember.v35.ApiCaller.AHandler(OrdinaryTiDetailActivity.this, ConfirmLanShouActivity.barCodeResponse.class,
                        false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        GetBarCodeInfo.Response response = (GetBarCodeInfo.Response) data;
                        // 获取到条形码
                        int packageCount = 0;
                        try {
                            // The label count comes from the goods number text. A value that is
                            // not a whole number, such as "2.5", keeps the count at 0.
                            packageCount = Integer.parseInt(item.getGoodsNumber());                    } catch (NumberFormatException e) {              // 物品数量可能不会是int类型
                        }
                        // Stored on item because the printer is handed the whole item, not the
                        // response.
                        item.setBarCode(response.barCode);
                        item.setSpecialPrintCode(response.specialPrintCode);
                        // The connection is checked again since it can drop while the request is
                        // in flight. Mode 0 prints cargo labels with the parsed package count.
                        if (BloothPrintUtil.getInstance().isConnecValid()) {
                            BloothPrintUtil.getInstance().startPrint(getApplicationContext(),item,0,packageCount);       // 0代表打印货签
                        }
                    }

                    // Both overrides defer to the handler's default error handling, and neither of
                    // them prints.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                    }
                });

    }
    /**
     * Rebuilds the top status bar from orderDetailResult, removing earlier views first so a
     * repeated call does not stack labels. It then fills the remark, the carrier area, the payable
     * fee and the bottom buttons.
     */
    @Override
    protected void reqApiSucc() {
        oplatform_ti_det_topsta_rl.removeAllViews();
        oplatform_ti_det_remaker.setText(orderDetailResult.getOrderDetailResult().getPickupRemark());

        // 左上角状态标签
        RelativeLayout.LayoutParams rlstvstatusleft = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left status label is vertically centred 15dp from the left edge and shows the deal
        // status text as given.
        rlstvstatusleft.addRule(RelativeLayout.CENTER_VERTICAL);
        rlstvstatusleft.leftMargin = Utils.dpToPx(OrdinaryTiDetailActivity.this, 15);
        TextView tvstatusleft = new TextView(OrdinaryTiDetailActivity.this);
        tvstatusleft.setLayoutParams(rlstvstatusleft);
        tvstatusleft.setTextColor(getResources().getColor(R.color.white));
        tvstatusleft.setTextSize(18);
        tvstatusleft.setText(orderDetailResult.getOrderDetailResult().getDealStatus());

        // 支付状态
        if (!StringUtils.IsEmptyOrNullString(orderDetailResult.getOrderDetailResult().getPayStatus())
                && !StringUtils.IsEmptyOrNullString(orderDetailResult.getOrderDetailResult().getTransFee())
                && !StringUtils.IsEmptyOrNullString(orderDetailResult.getOrderDetailResult().getTotalFee())) {
            if ("1".equals(orderDetailResult.getOrderDetailResult().getChargeType())) {
                // "0.00" always gives two decimals, so 5 becomes "5.00" and 1234.5 becomes
                // "1234.50".
                DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                String totalFee=decimalFormat.format(Double.parseDouble(orderDetailResult.getOrderDetailResult().getTotalFee()));//format 返回的是字符串
                // point is one past the decimal point within totalFee. The prefix "现付:¥" adds 4
                // characters, so point+4 is the first decimal digit in the full string.
                int point=totalFee.indexOf(".")+1;

                SpannableString spannableStringTotalFee = new SpannableString("现付:¥"+totalFee);
                // Shrinks the yen sign (index 3) and the decimals to 75%. For example, totalFee
                // "123.45" gives point 4, and the full string "现付:¥123.45" has length 10. The
                // second span then covers indices 8 to 10, the digits "45".
                spannableStringTotalFee.setSpan(new RelativeSizeSpan(0.75f), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringTotalFee.setSpan(new RelativeSizeSpan(0.75f), point+4, spannableStringTotalFee.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                // 应付
                RelativeLayout.LayoutParams rlstvamount = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(OrdinaryTiDetailActivity.this, 40));
                // The amount sits in the top 40dp at the right and the settlement status in the
                // bottom 40dp below it, both white at 14sp.
                rlstvamount.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rlstvamount.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                TextView tvAmount = new TextView(OrdinaryTiDetailActivity.this);
                tvAmount.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                tvAmount.setLayoutParams(rlstvamount);
                tvAmount.setTextColor(getResources().getColor(R.color.white));
                tvAmount.setTextSize(14);
                tvAmount.setText(spannableStringTotalFee);

                // 支付状态
                RelativeLayout.LayoutParams rlstvstatu = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dpToPx(OrdinaryTiDetailActivity.this, 40));
                rlstvstatu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rlstvstatu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                TextView tvStatu = new TextView(OrdinaryTiDetailActivity.this);
                tvStatu.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                tvStatu.setLayoutParams(rlstvstatu);
                tvStatu.setTextColor(getResources().getColor(R.color.white));
                tvStatu.setTextSize(14);
                // Pay status "1" shows unsettled and "2" settled. Any other value leaves the
                // status view empty, but it is still added.
                if ("1".equals(orderDetailResult.getOrderDetailResult().getPayStatus())) { // 未结算
                    tvStatu.setText("(未结算)");
                } else if ("2".equals(orderDetailResult.getOrderDetailResult().getPayStatus())) { // 已结算
                    tvStatu.setText("(已结算)");
                }
                oplatform_ti_det_topsta_rl.addView(tvAmount);
                oplatform_ti_det_topsta_rl.addView(tvStatu);
            }
        }
        // Added after the right-hand views. The left label is added in every case.
        oplatform_ti_det_topsta_rl.addView(tvstatusleft);

        // 运单信息区域信息
        LinearLayout ordinary_area_rl = (LinearLayout) inflater.inflate(R.layout.ordinary_area_rl,common_order_detail_ll,true);
        RelativeLayout ordinary_ti_det_haulier_addrs_rl =(RelativeLayout)ordinary_area_rl.findViewById(R.id.ordinary_ti_det_haulier_addrs_rl);
        RelativeLayout ordinary_ti_det_tel_rl =(RelativeLayout)ordinary_area_rl.findViewById(R.id.ordinary_ti_det_tel_rl);

        // The carrier rows depend on item. Without it they keep the layout's defaults.
        if(item!=null){
            // 如果承运企业为空不显示打电话
            if(StringUtils.IsEmptyOrNullString(item.getCarrierName())){
                ordinary_ti_det_tel_rl.setVisibility(View.GONE);
            }else{
                TextView ordinary_ti_det_haulier_name_tv =(TextView)ordinary_area_rl.findViewById(R.id.ordinary_ti_det_haulier_name_tv);
                ImageView ordinary_ti_det_tel_iv = (ImageView)ordinary_area_rl.findViewById(R.id.ordinary_ti_det_tel_iv);
                ordinary_ti_det_haulier_name_tv.setText(item.getCarrierName());
               // The phone icon dials the carrier directly with ACTION_CALL, which Android allows
               // only when the app holds the CALL_PHONE permission. The number is read at tap
               // time.
               ordinary_ti_det_tel_iv.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent(
                               Intent.ACTION_CALL,
                               Uri.parse("tel:"+item.getCarrierPhone()));
                       startActivity(intent);
                   }
               });
            }
            // 如果承运地址为空不显示
            if(StringUtils.IsEmptyOrNullString(item.getCarrierAddress())){
                ordinary_ti_det_haulier_addrs_rl.setVisibility(View.GONE);
            }else{
                TextView ordinary_ti_det_haulier_addrs_tv =(TextView)ordinary_area_rl.findViewById(R.id.ordinary_ti_det_haulier_addrs_tv);
                ordinary_ti_det_haulier_addrs_tv.setText(item.getCarrierAddress());
            }
        }
        TextView   ordinary_ti_det_paying_tv=(TextView)ordinary_area_rl.findViewById(R.id.ordinary_ti_det_paying_tv);
        //应付
        if (TextUtils.isEmpty(orderDetailResult.getOrderDetailResult().getTotalFee()) || new BigDecimal(orderDetailResult.getOrderDetailResult().getTotalFee()).doubleValue() <= 0) {
            DateUtils.setFeeDetail(this, "¥", "0.00", ordinary_ti_det_paying_tv, 0, true);
        } else {
            DateUtils.setFeeDetail(this, "¥", orderDetailResult.getOrderDetailResult().getTotalFee(), ordinary_ti_det_paying_tv, 0, true);
        }


        // 底部状态按钮
        if (item == null || orderDetailResult.getOrderDetailResult().getButtons() == null || orderDetailResult.getOrderDetailResult().getButtons().size() == 0) {
            oplatform_ti_btstatus_rl.setVisibility(View.GONE);
        } else {
            oplatform_ti_btstatus_rl.setVisibility(View.VISIBLE);
            if (orderDetailResult.getOrderDetailResult().getButtons().size() > 0) {
                // Walks the buttons from last to first. The last one goes to the orange right-hand
                // button, and each earlier one overwrites the left button, so the first button is
                // what remains there. With buttons A, B, C, C goes on the right and the left shows
                // B then A, ending on A.
                for (int i = orderDetailResult.getOrderDetailResult().getButtons().size(); i > 0; i--) {
                    // Each button gets its own handler with the order id, order number, waybill id
                    // and carrier point id. Confirming the action leaves this screen through
                    // onBackPressed.
                    TiPeiOnClick tiPeiOnClick = new TiPeiOnClick(OrdinaryTiDetailActivity.this, orderDetailResult.getOrderDetailResult().getId(), orderDetailResult.getOrderDetailResult().getOrderNo(),orderDetailResult.getOrderDetailResult().getWaybillId(), item.getCarrierPointId());
                    tiPeiOnClick.setTiPeiOnClickInter(new TiPeiOnClick.TiPeiOnClickInter() {
                        @Override
                        public void qrlsCallBack() {
                            OrdinaryTiDetailActivity.this.onBackPressed();
                        }
                    });
                    // The key of the button at this position is handed to the handler together
                    // with item's point id, waybill number and the item.
                    tiPeiOnClick.setKey(orderDetailResult.getOrderDetailResult().getButtons().get(i - 1).getKey());
                    tiPeiOnClick.setPointId(item.getPointId()); // 很重要  必须传pointId
                    tiPeiOnClick.setWayBillNo(item.getWaybillNo());   // 运单号
                    tiPeiOnClick.setmPudDetail(item);

                    // Only the button taken first in the walk, the last in the list, lands here.
                    if (i == orderDetailResult.getOrderDetailResult().getButtons().size()) {
                        oplatform_ti_state.setText(orderDetailResult.getOrderDetailResult().getButtons().get(i - 1).getValue());
                        oplatform_ti_state.setTextColor(Color.parseColor("#ffae00"));
                        oplatform_ti_state.setBorderColor(Color.parseColor("#ffae00"));
                        oplatform_ti_state.setVisibility(View.VISIBLE);
                        oplatform_ti_state.setOnClickListener(tiPeiOnClick);
                    } else {
                        oplatform_ti_state_left.setText(orderDetailResult.getOrderDetailResult().getButtons().get(i - 1).getValue());
                        oplatform_ti_state_left.setTextColor(getResources().getColor(R.color.color15));
                        oplatform_ti_state_left.setBorderColor(getResources().getColor(R.color.color15));
                        oplatform_ti_state_left.setVisibility(View.VISIBLE);
                        oplatform_ti_state_left.setOnClickListener(tiPeiOnClick);
                    }
                }
            }
        }
    }


}
