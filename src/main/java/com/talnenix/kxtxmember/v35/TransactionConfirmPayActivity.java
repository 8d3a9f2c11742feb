/*
 * Builds a payment order for a confirmed transaction and passes it into the payment flow inherited
 * from BasePayActivity. onCreate reads the serialized bean from the intent, shows the amount due
 * with a smaller decimal part, turns each positive fee into a PayOrderVo line, and fills the
 * inherited orderInfo. Every payment callback writes a pay status into that same bean ("0" for
 * success or in progress, "1" for failure) and opens TransactionPayResultActivity with it.
 * getPayAmount reads orderInfo, so it relies on onCreate having filled it first.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.loan.model.TransactionConfirmedResponseBean;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v31.BasePayActivity;
import com.talnenix.wallet.businessModel.PayOrderVo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TransactionConfirmPayActivity extends BasePayActivity{
	
	/**
	 * Raw thisPayment string from the bean; it is used only to build the displayed amount, not the
	 * order lines.
	 */
	private String amount = "";
	private TextView transac_pay_needpayamount;
	/**
	 * Set only when the intent carries it; the payment callbacks change this instance and forward
	 * it to the result screen.
	 */
	private TransactionConfirmedResponseBean trancrbean;
	@Override
	protected int createDiffAreaLayout() {
		return R.layout.transactionconfirmpay;
	}

	@Override
	protected String getTitleContent() {
		return "交易确认支付";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		transac_pay_needpayamount = (TextView) findViewById(R.id.transac_pay_needpayamount);
		
		// All display and order setup runs only when the bean extra is present; otherwise the
		// amount view keeps its layout text and orderInfo is left unfilled.
		if(getIntent()!=null&&getIntent().getSerializableExtra("trancrbean")!=null){
			trancrbean = (TransactionConfirmedResponseBean) getIntent().getSerializableExtra("trancrbean");
			amount = trancrbean.getThisPayment();
			// An empty, zero or negative amount falls back to "0.00", so "-5" shows as 0.00; a
			// non-numeric string makes Double.parseDouble throw NumberFormatException.
			String tempThisPayment = "0.00";
			if(!StringUtils.IsEmptyOrNullString(amount) && Double.parseDouble(amount) > 0){
				tempThisPayment = "" + Double.parseDouble(amount);
			}
			// The "0.00" pattern always gives exactly two decimals, e.g. "12.5" becomes "12.50"
			// and "3" becomes "3.00".
			String thisPayment = new DecimalFormat("0.00").format(Double.parseDouble(tempThisPayment));
			SpannableString spannableStringThisPayment = new SpannableString("¥ " + thisPayment);
			// Because of that pattern the last three characters are always the separator and the
			// two decimals, so for "¥ 12.50" only ".50" is shrunk.
			spannableStringThisPayment.setSpan(new RelativeSizeSpan(0.65f), spannableStringThisPayment.length()-3, spannableStringThisPayment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体为原字体的0.65
			transac_pay_needpayamount.setText(spannableStringThisPayment);
			List<PayOrderVo> payOrders = new ArrayList<PayOrderVo>();
			
			/***********运送费用*****************/
			Double Double_TransFee =  0.0;
			// The four delivery-side fees default to 0.0 when empty; their sum is the threshold
			// tested further down.
			if(!StringUtils.IsEmptyOrNullString(trancrbean.getTransFee()))
				Double_TransFee = Double.parseDouble(trancrbean.getTransFee());
			Double Double_DeliverFee = 0.0;
			if(!StringUtils.IsEmptyOrNullString(trancrbean.getDeliverFee()))
				Double_DeliverFee = Double.parseDouble(trancrbean.getDeliverFee());
			
            Double Double_ReturnbillFee = 0.0;
            if(!StringUtils.IsEmptyOrNullString(trancrbean.getReturnbillFee()))
                Double_ReturnbillFee = Double.parseDouble(trancrbean.getReturnbillFee());
            
            Double Double_PickupFee = 0.0;
            if(!StringUtils.IsEmptyOrNullString(trancrbean.getPickupFee()))
                Double_PickupFee = Double.parseDouble(trancrbean.getPickupFee());
			
			// Fee codes "10", "13" and "73" are added whenever the fee is positive, whatever the
			// monthly flag; the amount is rewritten through Double, so "5" becomes "5.0".
			if(!StringUtils.IsEmptyOrNullString(trancrbean.getOsManageFee()) && Double.parseDouble(trancrbean.getOsManageFee())>0){
				PayOrderVo payOrderVo = new PayOrderVo();
				payOrderVo.setFeeTypeCode("10");
				payOrderVo.setAmount(""+Double.parseDouble(trancrbean.getOsManageFee()));
				payOrderVo.setIsSupplementBill("0");
				payOrders.add(payOrderVo);
			}
			if(!StringUtils.IsEmptyOrNullString(trancrbean.getInsuranceFee()) && Double.parseDouble(trancrbean.getInsuranceFee())>0){
				PayOrderVo payOrderVo = new PayOrderVo();
				payOrderVo.setFeeTypeCode("13");
				payOrderVo.setAmount(""+Double.parseDouble(trancrbean.getInsuranceFee()));
				payOrderVo.setIsSupplementBill("0");
				payOrders.add(payOrderVo);
			}
			if(!StringUtils.IsEmptyOrNullString(trancrbean.getBookFee()) && Double.parseDouble(trancrbean.getBookFee())>0){
				PayOrderVo payOrderVo = new PayOrderVo();
				payOrderVo.setFeeTypeCode("73");
				payOrderVo.setAmount(""+Double.parseDouble(trancrbean.getBookFee()));
				payOrderVo.setIsSupplementBill("0");
				payOrders.add(payOrderVo);
			}
			// Delivery-side lines are added only when isMonthly is exactly "false" and the arrive
			// payment does not exceed the four fees; e.g. fees 30+10+0+5=45 with arrive payment 40
			// adds them, 50 adds none. The arrive payment is parsed with no empty check, so an
			// empty or null value throws here.
			if("false".equals(trancrbean.getIsMonthly()) && Double.parseDouble(trancrbean.getArrivePayment()) <= Double_TransFee+Double_DeliverFee+Double_ReturnbillFee+Double_PickupFee){
				// Lines are appended in the order trans, pickup, deliver, returnbill, each only
				// when positive.
				if(!StringUtils.IsEmptyOrNullString(trancrbean.getTransFee()) && Double.parseDouble(trancrbean.getTransFee())>0){
					PayOrderVo payOrderVo = new PayOrderVo();
					payOrderVo.setFeeTypeCode("89");
					payOrderVo.setAmount(""+Double.parseDouble(trancrbean.getTransFee()));
					payOrderVo.setIsSupplementBill("0");
					payOrders.add(payOrderVo);
				}
				if(!StringUtils.IsEmptyOrNullString(trancrbean.getPickupFee()) && Double.parseDouble(trancrbean.getPickupFee())>0){
                    PayOrderVo payOrderVo = new PayOrderVo();
					payOrderVo.setFeeTypeCode("34");
                    payOrderVo.setAmount(""+Double.parseDouble(trancrbean.getPickupFee()));
                    payOrderVo.setIsSupplementBill("0");
                    payOrders.add(payOrderVo);
				}
				if(!StringUtils.IsEmptyOrNullString(trancrbean.getDeliverFee()) && Double.parseDouble(trancrbean.getDeliverFee())>0){
                    PayOrderVo payOrderVo = new PayOrderVo();
					payOrderVo.setFeeTypeCode("91");
                    payOrderVo.setAmount(""+ Double.parseDouble(trancrbean.getDeliverFee()));
                    payOrderVo.setIsSupplementBill("0");
                    payOrders.add(payOrderVo);
				}
				if(!StringUtils.IsEmptyOrNullString(trancrbean.getReturnbillFee()) && Double.parseDouble(trancrbean.getReturnbillFee())>0){
                    PayOrderVo payOrderVo = new PayOrderVo();
                    payOrderVo.setFeeTypeCode("14");
                    payOrderVo.setAmount(""+ Double.parseDouble(trancrbean.getReturnbillFee()));
                    payOrderVo.setIsSupplementBill("0");
                    payOrders.add(payOrderVo);
				}
			}
			
			// orderInfo is the inherited order the base class pays against; Integer.parseInt
			// throws if the trade type is not a whole number, and the bill type is always 2.
			orderInfo.setOrderId(trancrbean.getWaybillId());
			orderInfo.setOrderNo(trancrbean.getWaybillNo());
			orderInfo.setRelatedId(trancrbean.getCarrierId());
			orderInfo.setRelatedName(trancrbean.getCarrierName());
			orderInfo.setTradeBillCreateTime(trancrbean.getCreateTime());
			orderInfo.setRemark(trancrbean.getRemark());
			orderInfo.setTradeType(Integer.parseInt(trancrbean.getTradeType()));
			orderInfo.setPayOrders(payOrders);
			orderInfo.setTransactionBillType(2);
		}
	}
	
	/**
	 * Returns orderInfo's total, not the amount field shown on screen.
	 */
	@Override
	public String getPayAmount() {
		return orderInfo.getTotalMoney();
	}

	/**
	 * Success and in-progress both write "0" and failure writes "1"; the result screen shows "0"
	 * as in progress, so a success is displayed as 支付中.
	 */
	@Override
	public void onBalancePaySucc() {
		//支付成功
		Intent i = new Intent(this,TransactionPayResultActivity.class);
		trancrbean.setPayStatus("0");
		i.putExtra("trancrbean", trancrbean);
		startActivity(i);
	}

	@Override
	public void onBalancePayFail() {
		//支付失败
		Intent i = new Intent(this,TransactionPayResultActivity.class);
		trancrbean.setPayStatus("1");
		i.putExtra("trancrbean", trancrbean);
		startActivity(i);
	}

	/**
	 * Same status "0" as success, so the result screen cannot tell paying from paid.
	 */
	@Override
	public void onBalancePaying() {
		//支付中
		Intent i = new Intent(this,TransactionPayResultActivity.class);
		trancrbean.setPayStatus("0");
		i.putExtra("trancrbean", trancrbean);
		startActivity(i);
	}

	/**
	 * Handler failure is recorded as "1", identical to a balance-pay failure.
	 */
	@Override
	public void onHandlerFail() {
		//支付失败
		Intent i = new Intent(this,TransactionPayResultActivity.class);
		trancrbean.setPayStatus("1");
		i.putExtra("trancrbean", trancrbean);
		startActivity(i);
	}

	@Override
	public void onHandlerSucc() {
		//支付成功
		Intent i = new Intent(this,TransactionPayResultActivity.class);
		trancrbean.setPayStatus("0");
		i.putExtra("trancrbean", trancrbean);
		startActivity(i);
	}
}
