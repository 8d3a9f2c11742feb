/*
 * Shows the fee breakdown of a TmsWaybill passed as the "data" serializable extra. setup runs the
 * base setup, injects the annotated views, then writes each fee value followed by 元. The
 * cash-payment label varies with the waybill's send-back type.
 */
package com.talnenix.kxtxmember.v35;

import android.text.Html;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.tms.vo.TmsWaybill;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 运单费用信息
 *
 */
public class WaybillFee extends ActivityWithTitleBar {
	public static final String NAMES = "NAME";
	public static final String VLAS = "VALS";
	public static final String TITLE = "TITLE";
	/**
	 * These views are filled by ViewUtils.inject in setup and stay null until then.
	 */
	@ViewInject(R.id.summonery_value) private TextView summonery_value;
	@ViewInject(R.id.long_value) private TextView long_value;
	@ViewInject(R.id.tihuo_value) private TextView tihuo_value;
	@ViewInject(R.id.send_value) private TextView send_value;
	@ViewInject(R.id.back_value) private TextView back_value;
	@ViewInject(R.id.other_value) private TextView other_value;
	@ViewInject(R.id.info_value) private TextView info_value;
	@ViewInject(R.id.baojiafei) private TextView baojiafei;

	@ViewInject(R.id.cashpay_value) private TextView cashpay_value;
	@ViewInject(R.id.monthpay_value) private TextView monthpay_value;
	@ViewInject(R.id.backpay_value) private TextView backpay_value;
	@ViewInject(R.id.pickpay_value) private TextView pickpay_value;
	@ViewInject(R.id.cashpay) private TextView cashpay;

	@Override
	protected String getTitleText() {
		return "运费信息";
	}

	@Override
	protected int getLayout() {
		return R.layout.waybill_order_fee;
	}

	@Override
	protected void setup() {
		super.setup();
		// Must run before any setText below, since the annotated fields are null until injected.
		ViewUtils.inject(this);
		setTitle("费用信息");
		// There is no null check; if the "data" extra is missing, the first setText below throws
		// NullPointerException.
		TmsWaybill data = (TmsWaybill) getIntent().getSerializableExtra("data");
		summonery_value.setText(data.getTotalFee()+"元");
		long_value.setText(data.getTransFee()+"元");
		tihuo_value.setText(data.getPickupFee()+"元");
		send_value.setText(data.getDeliverFee()+"元");
		back_value.setText(data.getReturnbillFee()+"元");
		other_value.setText(data.getOtherFee()+"元");
		info_value.setText(data.getServiceFee()+"元");
		baojiafei.setText(data.getInsuranceFeeTotal()+"元");

		int sendBackType = data.getSendBackType();
		/*cashpay*/cashpay_value.setText(data.getSendPayment() + "元");
		// Send-back type 1 labels cash payment as 现金; every other value shows 结算账户.
		cashpay.setText(sendBackType == 1 ?
				Html.fromHtml("现付<font size='16' color='#ff6f01'>&nbsp;&nbsp;(现金)</font>"):
				Html.fromHtml("现付<font size='16' color='#ff6f01'>&nbsp;&nbsp;(结算账户)</font>"));

		/*monthpay*/monthpay_value.setText(data.getMonthlyPayment() + "元");
		/*backpay*/backpay_value.setText(data.getReturnPayment() + "元");
		/*pickpay*/pickpay_value.setText(data.getArrivePayment() + "元");
	}
}
