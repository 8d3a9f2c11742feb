/*
 * Shows the fee breakdown of one OrderPo, which start passes as a fastjson string and getArg
 * parses back. onCreate calls paint after super.onCreate, and paint relies on findViews having
 * already assigned the view fields. Each fee line is hidden when its value is empty or "0".
 * Supplementary charges appear as inflated rows under a divider, and each row's icon is chosen
 * from its pay status.
 */
package com.talnenix.kxtxmember.huozhu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.order.gp.model.businessModel.OrderPo;
import com.talnenix.order.gp.model.businessModel.SupplementPo;

public class GpFeeDetail extends ActivityWithTitleBar {

	@Override
	protected int getLayout() {
		return R.layout.fee_detail;
	}

	@Override
	protected String getTitleText() {
		return "费用明细";
	}

	private TextView tv_sum;
	private TextView tv_tihuo;
	private TextView tv_peisong;
	private TextView tv_changtu;
	private TextView tv_qita;
	private TextView tv_daishou;
	private LinearLayout ll_stub;
	private View divider;
	private LinearLayout ll_zengbu;

	/**
	 * The order travels as a JSON string under "json" and is parsed again on every paint call.
	 */
	public static void start(Context context, OrderPo obj) {
		Intent i = new Intent(context, GpFeeDetail.class);
		i.putExtra("json", JSON.toJSONString(obj));
		context.startActivity(i);
	}

	private OrderPo getArg() {
		String json = getIntent().getStringExtra("json");
		OrderPo obj = JSON.parseObject(json, OrderPo.class);
		return obj;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paint();
	}

	@Override
	protected void findViews() {
		super.findViews();

		tv_sum = (TextView) findViewById(R.id.tv_sum);
		tv_tihuo = (TextView) findViewById(R.id.tv_tihuo);
		tv_peisong = (TextView) findViewById(R.id.tv_peisong);
		tv_changtu = (TextView) findViewById(R.id.tv_changtu);
		tv_qita = (TextView) findViewById(R.id.tv_qita);
		tv_daishou = (TextView) findViewById(R.id.tv_daishou);

		ll_stub = (LinearLayout) findViewById(R.id.ll_stub);

		divider = findViewById(R.id.divider);
		ll_zengbu = (LinearLayout) findViewById(R.id.ll_zengbu);
	}

	private void paint() {
		OrderPo obj = getArg();

		// The total is always shown, even when it is empty or zero.
		tv_sum.setText(obj.getTotalFee() + "元");

		tv_tihuo.setText("提货费：" + obj.getPickupFee() + "元");
		tv_tihuo.setVisibility(isEmpty(obj.getPickupFee()) ? View.GONE
				: View.VISIBLE);

		tv_peisong.setText("配送费：" + obj.getDeliveryFee() + "元");
		tv_peisong.setVisibility(isEmpty(obj.getDeliveryFee()) ? View.GONE
				: View.VISIBLE);

		tv_changtu.setText("长途运费：" + obj.getTransportFee() + "元");
		tv_changtu.setVisibility(isEmpty(obj.getTransportFee()) ? View.GONE
				: View.VISIBLE);

		tv_qita.setText("其他费用：" + obj.getOtherFee() + "元");
		tv_qita.setVisibility(isEmpty(obj.getOtherFee()) ? View.GONE
				: View.VISIBLE);

		tv_daishou.setText("代收货款服务费：" + obj.getCodCharge() + "元");
		tv_daishou.setVisibility(isEmpty(obj.getCodCharge()) ? View.GONE
				: View.VISIBLE);

		// The divider and the supplement section are shown only when there is at least one
		// SupplementPo, and each one adds a row to ll_stub.
		if (obj.getSupplementList().isEmpty()) {
			divider.setVisibility(View.GONE);
			ll_zengbu.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
			ll_zengbu.setVisibility(View.VISIBLE);
			for (SupplementPo item : obj.getSupplementList()) {
				addItem(item);
			}
		}
	}

	/**
	 * Inflates one fee_item row and appends it to ll_stub. Pay status "7" selects the dui icon,
	 * "8" the cuo icon, and any other value the sandian icon.
	 */
	private void addItem(SupplementPo item) {
		View v = getLayoutInflater().inflate(R.layout.fee_item, null);
		TextView tv_sum = (TextView) v.findViewById(R.id.tv_sum);
		TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
		ImageView iv_icon = (ImageView) v.findViewById(R.id.iv_icon);

		tv_sum.setText("其他费用：" + item.getMoney() + "元");
		tv_time.setText(item.getCreateTime());

		int res;
		if (item.getPayStatus().equals("7"))
			res = R.drawable.dui;
		else if (item.getPayStatus().equals("8"))
			res = R.drawable.cuo;
		else
			res = R.drawable.sandian;

		iv_icon.setImageResource(res);

		ll_stub.addView(v);
	}

	/**
	 * True for null, "" or exactly "0"; a value such as "0.00" counts as present, so its line
	 * stays visible.
	 */
	private boolean isEmpty(String number) {
		return TextUtils.isEmpty(number) || number.equals("0");
	}
}
