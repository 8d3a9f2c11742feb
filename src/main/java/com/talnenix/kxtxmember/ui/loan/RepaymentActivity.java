/*
 * Lets the user repay part or all of a loan's principal. The launcher passes the loan account, the
 * outstanding principal in hundredths and an overdue flag. Each onResume fetches the fees, the
 * minimum repayment and the available funds into fields and then calls refreshUI. refreshUI runs
 * on every edit of the amount field: it clamps the amount to the outstanding principal, recomputes
 * the total, and enables confirming only when the amount is valid and covered by funds. Confirming
 * asks for the pay password, then submits the amounts converted back to hundredths.
 */
package com.talnenix.kxtxmember.ui.loan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.loan.model.ConfirmRepayment;
import com.talnenix.kxtxmember.ui.loan.model.GetLoanFeeDetailByPlanCode;
import com.talnenix.kxtxmember.ui.pay.RechargeActivity;
import com.talnenix.kxtxmember.util.PayPasswordVerifyHelper;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.CountDownDialog;
import com.talnenix.kxtxmember.view.EditTextWithClear;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class RepaymentActivity extends RootActivity implements View.OnClickListener, TextWatcher {
	/**
	 * Loan account from the intent, sent with the fee request and passed on to the result screen.
	 */
	private String 		loanAccountC;
	/**
	 * Outstanding principal as a two-decimal value converted from the hundredths string in the
	 * intent; it is the upper bound for the typed amount.
	 */
	private double 		maxAmount;
	/**
	 * When true, the penalty interest is shown, added to the total and sent; otherwise its row is
	 * hidden and it counts as zero.
	 */
	private boolean 	isExceed;

	private double 		minAmount;//最小还款金额
	/**
	 * Available funds, divided by 100; the total must not exceed them for the confirm button to
	 * enable.
	 */
	private double 		ownFund;
	private String 		planCode;
	private double 		interest;
	private double 		exceedInterest;
	private double 		commission;
	/**
	 * Set once the fee request succeeds; until then minAmount, ownFund and the fees keep their 0
	 * defaults.
	 */
	private boolean 	hasGetData;

	private AccountMgr	mgr;

	private EditTextWithClear 	principalEdt;
	private TextView 			restPrincipalTv;
	private TextView totalAmountTv;
	private TextView interestTv;
	private TextView exceedInterestTv;
	private TextView commissionTv;
	private LinearLayout fundNotEnoughLayout;
	private Button sureBtn;

	public static void startActivity(Activity activity,String loanAccountC, String maxAmount, boolean isExceed) {
		Intent it = new Intent(activity, RepaymentActivity.class);
		it.putExtra("loanAccountC", loanAccountC);
		it.putExtra("maxAmount", maxAmount);
		it.putExtra("isExceed", isExceed);

		activity.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent it = getIntent();
		loanAccountC = it.getStringExtra("loanAccountC");

		String amount = it.getStringExtra("maxAmount");
		// Divides by 100, rounding half-up to two places: "12345" becomes 123.45. The extra must
		// be a numeric string.
		maxAmount = new BigDecimal(amount).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP).doubleValue();
		isExceed = it.getBooleanExtra("isExceed",false);

		mgr = new AccountMgr(getApplicationContext());

		setContentView(R.layout.repayment);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so coming back from the recharge screen picks up the new
		// funds.
		getRepaymentInfo();
	}

	private void initData() {
		principalEdt = (EditTextWithClear) findViewById(R.id.edt_principal);
		restPrincipalTv = (TextView) findViewById(R.id.tv_rest_principal);
		totalAmountTv = (TextView) findViewById(R.id.tv_total_amount);
		interestTv = (TextView) findViewById(R.id.tv_interest);
		commissionTv = (TextView) findViewById(R.id.tv_commission);
		exceedInterestTv = (TextView) findViewById(R.id.tv_exceed_interest);
		fundNotEnoughLayout = (LinearLayout) findViewById(R.id.ll_fund_not_enough);
		sureBtn = (Button) findViewById(R.id.btn_sure);
		((TextView)findViewById(R.id.title)).setText("还款");

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tv_repayment_all).setOnClickListener(this);
		findViewById(R.id.tv_recharge).setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		principalEdt.addTextChangedListener(this);
	}

	/**
	 * Derives the remaining principal, the total and the button state from the typed amount and
	 * the last fetched fees.
	 */
	private void refreshUI() {
		String amount = principalEdt.getText().toString().trim();
		double amountIntVal = 0;
		if(!TextUtils.isEmpty(amount)){
			try {
				amountIntVal = Double.parseDouble(amount);
			} catch (NumberFormatException e) {
				// An unparseable entry leaves the value at 0 and clears amount, which keeps the
				// button disabled below.
				amount = "";
			}
		}
		// Clamping rewrites the field, which triggers afterTextChanged and a nested refreshUI;
		// that pass sees exactly maxAmount and so does not clamp again. setSelection puts the
		// cursor back at the end.
		if(amountIntVal > maxAmount){
			amountIntVal = maxAmount;
			principalEdt.setText(new DecimalFormat("0.00").format(amountIntVal));
			principalEdt.setSelection(principalEdt.getText().toString().trim().length());
		}

		// Computed with BigDecimal on the values' string forms: 500.00 − 120.50 gives "379.50".
		String restPrincipal = new DecimalFormat("0.00").format(new BigDecimal("" + maxAmount).subtract(new BigDecimal("" + amountIntVal)).doubleValue());
		SpannableString spannableString = new SpannableString(String.format("剩余未还本金%1$s元", restPrincipal));
		// The span starts at 6, the length of the fixed prefix, and covers exactly the formatted
		// number.
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 6, 6 + restPrincipal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		restPrincipalTv.setText(spannableString);

		// Total = interest + penalty (only when overdue) + fee + principal; for example 1.20 + 0 +
		// 0.50 + 100 gives 101.70.
		double totalAmount = new BigDecimal("" + interest).add(new BigDecimal(isExceed ? "" + exceedInterest : "0")).add(new BigDecimal("" + commission)).add(new BigDecimal("" + amountIntVal)).doubleValue();
		totalAmountTv.setText(new DecimalFormat("0.00").format(totalAmount));
		if(totalAmount > ownFund) {
			fundNotEnoughLayout.setVisibility(View.VISIBLE);
		} else {
			fundNotEnoughLayout.setVisibility(View.GONE);
		}
		// Enabling needs a non-empty, parseable amount of at least the minimum and a total covered
		// by the funds.
		if(!TextUtils.isEmpty(amount) && amountIntVal >= minAmount && totalAmount <= ownFund) {
			sureBtn.setEnabled(true);
		} else {
			sureBtn.setEnabled(false);
		}
	}

	private void getRepaymentInfo() {
		GetLoanFeeDetailByPlanCode.Request request = new GetLoanFeeDetailByPlanCode.Request();
		request.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
		request.setLoanAccountC(loanAccountC);

        ApiCaller.call(this, "v300/wallet/loan/getLoanFeeDetailByPlanCode", request, true,
                false, new ApiCaller.AHandler(this, RepaymentInfoResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
						hasGetData = true;
	                    GetLoanFeeDetailByPlanCode.Response response = (GetLoanFeeDetailByPlanCode.Response)data;
	                    planCode = response.getRecords().getPlanCode();
	                    // Money values in the response are hundredths strings; each is divided by
	                    // 100 to two places, so "150" becomes 1.50.
	                    minAmount = new BigDecimal(response.getMiniRepayAmount()).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP).doubleValue();
	                    // Uses plain double division, so "5000" becomes 50.0 with no rounding
	                    // step.
	                    ownFund = Double.parseDouble(response.getOwnFunds()) / 100;

	                    GetLoanFeeDetailByPlanCode.LoanDetails details = response.getRecords();
	                    interest = new BigDecimal(details.getInterestAmount()).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP).doubleValue();
	                    exceedInterest = new BigDecimal(details.getPenaltyInterestAmount()).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP).doubleValue();
	                    commission = new BigDecimal(details.getFeeAmount()).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP).doubleValue();

	                    interestTv.setText(new DecimalFormat("0.00").format(interest));
	                    if(isExceed) {
		                    exceedInterestTv.setText(new DecimalFormat("0.00").format(exceedInterest));
	                    } else {
		                    findViewById(R.id.rl_exceed_interest).setVisibility(View.GONE);
	                    }
	                    commissionTv.setText(new DecimalFormat("0.00").format(commission));

	                    if(minAmount > 0) {
		                    principalEdt.setHint("输入还款金额≥" + new DecimalFormat("0.00").format(minAmount));
	                    } else {
							principalEdt.setHint("输入还款金额");
	                    }

	                    // Recomputes with the new fees in case the user already typed an amount.
	                    refreshUI();
                    }
                });
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Every change to the field, including programmatic setText, funnels into refreshUI.
		refreshUI();
	}

	/**
	 * Each amount goes back to hundredths via longValue, which drops any fraction; 101.70 becomes
	 * 10170.
	 */
	private void repayment() {
		ConfirmRepayment.Request request = new ConfirmRepayment.Request();
		request.setOutsideId(mgr.getVal(UniqueKey.ORG_ID));
		request.setPlanCode(planCode);
		request.setPrincipalAmount(new BigDecimal("" + Double.parseDouble(principalEdt.getText().toString().trim())).multiply(new BigDecimal("100")).longValue());
		request.setInterestAmount(new BigDecimal("" + interest).multiply(new BigDecimal("100")).longValue());
		if(isExceed) {
			request.setPenaltyInterestAmount(new BigDecimal("" + exceedInterest).multiply(new BigDecimal("100")).longValue());
		}
		request.setFeeAmount(new BigDecimal("" + commission).multiply(new BigDecimal("100")).longValue());
		// Taken from the displayed text, which refreshUI formats to two decimals, so it matches
		// what the user saw.
		request.setTotalAmount(new BigDecimal("" + Double.parseDouble(totalAmountTv.getText().toString())).multiply(new BigDecimal("100")).longValue());

		ApiCaller.call(this, "v300/wallet/loan/confirmRepayment", request, true,
                false, new ApiCaller.AHandler(this, RepaymentResponseExt.class, true, null, null) {
			@Override
			protected void onOk(final Object data) {
				// After success, the result screen opens with the returned application id only
				// when the countdown dialog finishes.
				new CountDownDialog(RepaymentActivity.this).setTime(3).setListener(new CountDownDialog.Listener() {
					@Override
					public void onFinish() {
						ConfirmRepayment.Response response = (ConfirmRepayment.Response)data;
						RepaymentResultActivity.startActivity(RepaymentActivity.this, response.getData().getApplicationId(), loanAccountC);
					}
				}).showDialog();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.tv_repayment_all :
				// Fills in the full outstanding principal; the resulting text change runs
				// refreshUI.
				principalEdt.setText(new DecimalFormat("0.00").format(maxAmount));
				principalEdt.setSelection(principalEdt.getText().toString().trim().length());
				break;
			case R.id.btn_sure :
				if(!hasGetData) { //如果请求金额信息没有成功过，则重新请求
					getRepaymentInfo();
					break;
				}
				// The repayment is submitted only after the pay-password check reports success.
				PayPasswordVerifyHelper.verifyPayPassword(this, new PayPasswordVerifyHelper.OnVerifyListener() {
					@Override
					public void onSuccess() {
						repayment();
					}
				});
				break;
			case R.id.tv_recharge:
				Intent it = new Intent(this, RechargeActivity.class);
				String totalAmount = totalAmountTv.getText().toString().trim();
				// Top-up = total − funds, raised to at least 10: 101.70 − 50 gives 51.7, while 55
				// − 50 gives 5, which becomes 10. The value is passed as the double's string form.
				double rechargeAmount = new BigDecimal(totalAmount).subtract(new BigDecimal("" + ownFund)).doubleValue();
				if(rechargeAmount < 10){
					rechargeAmount = 10;
				}
				it.putExtra("amount", "" + rechargeAmount);
				it.putExtra("ISHIDEBTNRIGHT", true);
				startActivity(it);
				break;
		}
	}

    /**
     * Wrapper for the fee call; getData returns body, the object that onOk casts to
     * GetLoanFeeDetailByPlanCode.Response.
     */
    public static class RepaymentInfoResponseExt extends BaseResponse {
	    public GetLoanFeeDetailByPlanCode.Response body;

	    @Override
	    public Object getData() {
		    return body;
	    }
    }

	/**
	 * Same wrapper shape for the confirm call, exposing a ConfirmRepayment.Response.
	 */
	public static class RepaymentResponseExt extends BaseResponse {
		public ConfirmRepayment.Response body;

		@Override
		public Object getData() {
			return body;
		}
	}
}
