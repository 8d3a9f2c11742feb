/*
 * Shows the fee breakdown of an order passed in the "data" extra. Each fee gets a 元 suffix, and
 * the charge type code is mapped to a settlement label.
 */
package com.talnenix.kxtxmember.v35;

import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.tms.vo.OrderDetailResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class OrderDetailFee extends ActivityWithTitleBar{
	@ViewInject(R.id.summonery_value)
	private TextView summonery_value; // 运费
	@ViewInject(R.id.tihuo_value)
	private TextView tihuo_value; // 提货费
	@ViewInject(R.id.send_value)
	private TextView send_value; // 送货费
	@ViewInject(R.id.transport_value)
	private TextView transport_value; // 中转费
	@ViewInject(R.id.protect_value)
	private TextView protect_value; // 保价费
	@ViewInject(R.id.settletype)
	private TextView settletype; // 结算方式
	@Override
    protected int getLayout() {
        return R.layout.orderdetail_fee;
    }
	@Override
	protected String getTitleText() {
		return "运费信息";
	}
	@Override
	protected void setup() {
		super.setup();
		// Injection runs after super.setup so the @ViewInject fields are set before any text is
		// written.
		ViewUtils.inject(this);
		
		// The extra must hold an OrderDetailResult; OrderDetailDriver.gotoCost puts it there.
		OrderDetailResult data = (OrderDetailResult) getIntent().getSerializableExtra("data");
		
		// The total fee is set without the 元 suffix that the other fees get.
		summonery_value.setText(data.getTotalFee());
		tihuo_value.setText(data.getPickupFee() + "元");
		send_value.setText(data.getDeliverFee() + "元");
		transport_value.setText(data.getTransFee() + "元");
		protect_value.setText(data.getInsuranceFee() + "元");
		// Codes "1" to "4" each select a label. Any other value, including null, leaves settletype
		// with its layout text.
		String type = data.getChargeType();
		if("1".equals(type))
			settletype.setText("结算方式：现付");
		else if("2".equals(type))
			settletype.setText("结算方式：月结");
		else if("3".equals(type))
			settletype.setText("结算方式：提付");
		else if("4".equals(type))
			settletype.setText("结算方式：回付");
	}
	
}
