/*
 * Shows one wallet bill, passed in as a JSON intent extra, on a detail screen with an amount
 * header, a payee icon, a progress timeline of up to three dots and a table of label and value
 * rows. initPages parses the extra into a BillVo and hands it to paintView. paintView branches on
 * the operator type and then on the arrival state to fill the rows and recolour the timeline. The
 * status helper also writes to the timeline's first label, so the order in which paintView calls
 * it matters.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.CommonConstant;
import com.talnenix.kxtxmember.util.DecimalFormatUtil;
import com.talnenix.wallet.businessModel.BillVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

@ContentView(R.layout.bill_detail)
public class BillDetail extends BaseActivity {
	public static final String TAG = "BillDetail";
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.amount)
	private TextView amount;
	@ViewInject(R.id.tv_status)
	private TextView tv_status;
	@ViewInject(R.id.img)
	private ImageView img;
	@ViewInject(R.id.img_name)
	private TextView img_name;
	@ViewInject(R.id.tv1)
	private TextView tv1;
	@ViewInject(R.id.desc1)
	private TextView desc1;
	@ViewInject(R.id.tv2)
	private TextView tv2;
	@ViewInject(R.id.desc2)
	private TextView desc2;
	@ViewInject(R.id.tv3)
	private TextView tv3;
	@ViewInject(R.id.desc3)
	private TextView desc3;
	@ViewInject(R.id.tv4)
	private TextView tv4;
	@ViewInject(R.id.desc4)
	private TextView desc4;
	@ViewInject(R.id.tv5)
	private TextView tv5;
	@ViewInject(R.id.desc5)
	private TextView desc5;
	@ViewInject(R.id.tv6)
	private TextView tv6;
	@ViewInject(R.id.desc6)
	private TextView desc6;

	@ViewInject(R.id.ll_rechargefee)
	private LinearLayout ll_rechargefee;
	@ViewInject(R.id.tv_divi_rechargefee)
	private TextView tv_divi_rechargefee;
	@ViewInject(R.id.tv7)
	private TextView tv7;
	@ViewInject(R.id.desc7)
	private TextView desc7;

	@ViewInject(R.id.ll_remark)
	private LinearLayout ll_remark;
	@ViewInject(R.id.tv_divi_remark)
	private TextView tv_divi_remark;
	@ViewInject(R.id.tv8)
	private TextView tv8;
	@ViewInject(R.id.desc8)
	private TextView desc8;

	@ViewInject(R.id.lastLine)
	private TextView lastLine;
	@ViewInject(R.id.lastView)
	private LinearLayout lastView;
	@ViewInject(R.id.arrow)
	private TextView arrow;
	@ViewInject(R.id.tvDateView)
	private LinearLayout tvDateView;
	@ViewInject(R.id.tvView)
	private LinearLayout tvView;
	@ViewInject(R.id.yuandianView)
	private LinearLayout yuandianView;
	@ViewInject(R.id.tv_handle_start)
	private TextView tv_handle_start;
	@ViewInject(R.id.tv_handle_start_date)
	private TextView tv_handle_start_date;
	@ViewInject(R.id.tv_handle_ing)
	private TextView tv_handle_ing;
	@ViewInject(R.id.tv_handle_ing_date)
	private TextView tv_handle_ing_date;
	@ViewInject(R.id.tv_handle_end)
	private TextView tv_handle_end;
	@ViewInject(R.id.tv_handle_end_date)
	private TextView tv_handle_end_date;
	@ViewInject(R.id.yuandian_start)
	private ImageView yuandian_start;
	@ViewInject(R.id.yuandian_middle)
	private ImageView yuandian_middle;
	@ViewInject(R.id.yuandian_end)
	private ImageView yuandian_end;
	@ViewInject(R.id.link_line_front)
	private TextView link_line_front;
	@ViewInject(R.id.link_line)
	private TextView link_line;
	/**
	 * The parsed bill. It is set only in initPages and stays null when the extra is missing or
	 * fails to parse.
	 */
	private BillVo item;

	/**
	 * A missing extra leaves the layout's defaults on screen. paintView runs inside the same try,
	 * so a parse error or any exception thrown while painting is only printed, and the screen
	 * stays partly filled.
	 */
	@Override
	public void initPages() {
		back.setOnClickListener(this);
		String json = getIntent().getStringExtra("BillDetail");
		if (json != null) {
			try {
				item = JSON.parseObject(json, BillVo.class);
				if (item != null) {
					title.setText("账单详情");
					paintView(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills every view from the bill in one pass. Withdrawal, recharge, proxy recharge and account
	 * transfer share the first branch; every other operator type goes to the second branch.
	 */
	private void paintView(BillVo item) {
		// State "1" gets a plus sign and colour0; any other state gets a minus sign. With the
		// pattern below, an amount of "1234.5" shows as "+1,234.50". A non-numeric amount throws
		// here, and initPages catches it.
		if (item.getState().equals("1")) {
			amount.setText("+"
					+ DecimalFormatUtil.customFormat("###,##0.00",
							Double.parseDouble(item.getAmount())));
			amount.setTextColor(getResources().getColor(R.color.color0));
		} else {
			amount.setText("-"
					+ DecimalFormatUtil.customFormat("###,##0.00",
							Double.parseDouble(item.getAmount())));
			amount.setTextColor(getResources().getColor(R.color.color1));
		}
		// Both strings stay empty unless both times parse, because the assignments come after the
		// two parse calls. A malformed update time therefore also blanks the creation time.
		String create_str = "", update_str = "";
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date create_date = df.parse(item.getCreateTime());
			Date update_date = df.parse(item.getUpdateTime());
			create_str = df.format(create_date);
			update_str = df.format(update_date);
		} catch (Exception e) {
		}

		// The creation time labels the first dot, and the update time labels both the middle and
		// the last dot.
		tv_handle_start_date.setText("" + create_str);
		tv_handle_ing_date.setText("" + update_str);
		tv_handle_end_date.setText("" + update_str);
		if (item.getOperatorType().equals("充值")
				|| item.getOperatorType().equals("提现")
				|| item.getOperatorType().equals("代充值")
				|| item.getOperatorType().equals("账户互转")) {

			// The trade type picks the payment icon and its label. An unknown code gets the
			// generic icon and an empty label.
			if (item.getTradeType().equals("1")) {
				img.setImageResource(R.drawable.icon_zgyh);
				img_name.setText("中国银行");
			} else if (item.getTradeType().equals("2")) {
				img.setImageResource(R.drawable.icon_wxzf);
				img_name.setText("微信支付");
			} else if (item.getTradeType().equals("3")) {
				img.setImageResource(R.drawable.icon_yinlian2);
				img_name.setText("银联支付");
			} else if (item.getTradeType().equals("5")) { // 快捷支付
				img.setImageResource(R.drawable.icon_ziyouzijin);
				img_name.setText("快捷支付");
			} else {
				img.setImageResource(R.drawable.icon_ziyouzijin);
				img_name.setText("");
			}
			// These run after the trade-type choice, so withdrawals and transfers always get the
			// account icon, whatever their trade type.
			if (item.getOperatorType().equals("提现")) {
				img.setImageResource(R.drawable.icon_account);
				img_name.setText("账户提现");
			}
			if (item.getOperatorType().equals("账户互转")) {
				img.setImageResource(R.drawable.icon_account);
				img_name.setText("余额支付");
			}

			if (item.getOperatorType().equals("提现")) {
				String status = "银行处理中";
				// Arrival state "3" changes the middle label, but only the "2"/"3" branch below
				// shows it. With state "0" the middle label keeps the default text.
				if ("3".equals(item.getIsArrival())) { // 单独处理审核中的显示
					status = "审核中";
				}
				tv_handle_start.setText("提交申请");
				if (item.getIsArrival().equals("0")) { // 未完成
					tv_handle_ing.setText(status);
					// Transfer state "3" means the request is still moving. Only the first dot is
					// checked and the later dates are dimmed.
					if ("3".equals(item.transferState)) {
						yuandian_start
								.setImageResource(R.drawable.icon_check_orange);
						yuandian_middle
								.setImageResource(R.drawable.yuandian_hui);
						tv_handle_ing.setTextColor(getResources().getColor(
								R.color.color3));
						tv_handle_ing_date.setTextColor(getResources()
								.getColor(R.color.transparent_background_light));
						tv_handle_end_date.setTextColor(getResources()
								.getColor(R.color.transparent_background_light));
					} else { // 提现失败
						yuandian_middle
								.setScaleType(ImageView.ScaleType.FIT_XY);
						yuandian_middle.setImageDrawable(getResources()
								.getDrawable(R.drawable.icon_point_orange));
						yuandian_end.setImageDrawable(getResources()
								.getDrawable(R.drawable.icon_check_fail));
						tv_handle_end.setText("提现失败");
						tv_handle_end_date
								.setTextColor(getResources()
										.getColor(
												R.color.transparent_background_light));
						link_line.setBackgroundResource(R.color.color0);
					}
				} else if (item.getIsArrival().equals("2")
						|| item.getIsArrival().equals("3")) { // 提现审核中
					tv_handle_ing.setText(status);
					yuandian_middle.setScaleType(ImageView.ScaleType.FIT_XY);
					yuandian_middle.setImageDrawable(getResources()
							.getDrawable(R.drawable.icon_point_orange));
					yuandian_end.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_check_grey));
					tv_handle_end_date.setTextColor(getResources().getColor(
							R.color.transparent_background_light));
				} else {
					tv_handle_ing.setText(status);
					yuandian_middle.setScaleType(ImageView.ScaleType.FIT_XY);
					yuandian_middle.setImageDrawable(getResources()
							.getDrawable(R.drawable.icon_point_orange));
					yuandian_end.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_check_orange));
					link_line.setBackgroundResource(R.color.color0);
					tv_handle_end.setTextColor(getResources().getColor(
							R.color.color0));
				}
			} else {
				// Non-withdrawal types in this group collapse the timeline to two dots by hiding
				// the middle dot, its label, its date and the front connector.
				tv_handle_start.setText("付款成功");
				if (item.getIsArrival().equals("0")) { // 未完成
					tv_handle_ing.setVisibility(View.GONE);
					tv_handle_ing_date.setVisibility(View.GONE);
					link_line_front.setVisibility(View.GONE);
					yuandian_middle.setVisibility(View.GONE);
					yuandian_end.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_check_grey));
					tv_handle_end_date.setTextColor(getResources().getColor(
							R.color.transparent_background_light));
				} else {
					tv_handle_ing.setVisibility(View.GONE);
					tv_handle_ing_date.setVisibility(View.GONE);
					link_line_front.setVisibility(View.GONE);
					yuandian_middle.setVisibility(View.GONE);
					yuandian_end.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_check_orange));
					link_line.setBackgroundResource(R.color.color0);
					tv_handle_end.setTextColor(getResources().getColor(
							R.color.color0));
				}
			}

			// Row 3 gets a label but its value is left as it is in the layout. The last row is
			// hidden, so a withdrawal shows fewer rows.
			if (item.getOperatorType().equals("提现")) {

				tv_status.setText(status(false, null, item.getIsArrival(),
						true, item.transferState));
				tv_status.setTextColor(getResources().getColor(
						status_color(item.getIsArrival())));

				lastView.setVisibility(View.GONE);
				lastLine.setVisibility(View.GONE);

				tv1.setText("提现到");
				String last = "";
				// Keeps only the last four digits. "6222001234" becomes "1234", and a shorter
				// number is shown whole.
				if (item.getBankCardNo().length() >= 4) {
					last = item.getBankCardNo().substring(
							item.getBankCardNo().length() - 4,
							item.getBankCardNo().length());
				} else {
					last = item.getBankCardNo();
				}
				// Full-width brackets wrap the digits only when a bank name is present. Bank "B",
				// digits "1234" and card name "N" give "B（1234）N". With no bank name the result is
				// "1234N".
				desc1.setText(item.getOwnBank()
						+ (item.getOwnBank().length() > 0 ? "（" : "") + last
						+ (item.getOwnBank().length() > 0 ? "）" : "")
						+ item.getCardName());
				tv2.setText("交易流水号");
				desc2.setText(item.getTradeNo());
				tv3.setText("交易类型");

				tv4.setText("到账时间");
				desc4.setText(item.getIsArrival().equals("1") ? "已到帐"
						: "以银行的实际出账时间为准");
				tv5.setText("创建时间");
				desc5.setText(item.getCreateTime());
			}
			// The recharge flag makes the status helper check the payment state first. An unpaid
			// recharge also overwrites the first timeline label, which was set above.
			if (item.getOperatorType().equals("充值")) {

				tv_status.setText(status(true, item.checkState,
						item.getIsArrival(), false, null));
				tv_status.setTextColor(getResources().getColor(
						status_color(item.getIsArrival())));

				tv1.setText("支付凭证号");
				desc1.setText(item.getExternalNo());
				tv2.setText("交易流水号");
				desc2.setText(item.getTradeNo());
				tv3.setText("交易类型");
				desc3.setText("账户" + item.getOperatorType());
				tv4.setText("到账资金仓");
				desc4.setText(item.getAssetsName());
				tv5.setText("到账时间");
				desc5.setText(item.getIsArrival().equals("1") ? "已到帐"
						: "以银行的实际出账时间为准");
				tv6.setText("创建时间");
				desc6.setText(item.getCreateTime());

				// Only trade type "2" shows the fee and remark rows and their dividers. Other
				// recharges keep whatever visibility the layout gives them.
				if (item.getTradeType().equals("2")) {
					// 显示充值手续费用和备注
					ll_rechargefee.setVisibility(View.VISIBLE);
					tv_divi_rechargefee.setVisibility(View.VISIBLE);
					ll_remark.setVisibility(View.VISIBLE);
					tv_divi_remark.setVisibility(View.VISIBLE);
					tv7.setText("充值手续费");
					desc7.setText(item.getRechargeFees() + "元");
					tv8.setText("交易备注");
					desc8.setText(item.getRemark());
				}
			}
			// Same status rules as a recharge, but the rows show the target user and the operator
			// instead of the voucher and the fund pool.
			if (item.getOperatorType().equals("代充值")) {

				tv_status.setText(status(true, item.checkState,
						item.getIsArrival(), false, null));
				tv_status.setTextColor(getResources().getColor(
						status_color(item.getIsArrival())));

				tv1.setText("充值到");
				desc1.setText(item.getOtherUserId());
				tv2.setText("交易流水号");
				desc2.setText(item.getTradeNo());
				tv3.setText("交易类型");
				desc3.setText("账户" + item.getOperatorType());
				tv4.setText("操作人");
				desc4.setText(item.getUserId());
				tv5.setText("到账时间");
				desc5.setText(item.getIsArrival().equals("1") ? "已到账"
						: "以银行的实际出账时间为准");
				tv6.setText("创建时间");
				desc6.setText(item.getCreateTime());
			}
			// Transfers use the general status rules without the withdrawal case, so arrival state
			// "0" always reads as processing.
			if (item.getOperatorType().equals("账户互转")) {

				tv_status.setText(status(false, null, item.getIsArrival(),
						false, null));
				tv_status.setTextColor(getResources().getColor(
						status_color(item.getIsArrival())));

				tv1.setText("转账到");
				desc1.setText(item.getReceiveId());
				tv2.setText("交易流水号");
				desc2.setText(item.getTradeNo());
				tv3.setText("交易类型");
				desc3.setText(item.getOperatorType());
				tv4.setText("转账公司");
				desc4.setText(item.getUserId());
				tv5.setText("到账时间");
				desc5.setText(item.getIsArrival().equals("1") ? "已到账"
						: "以银行的实际出账时间为准");
				tv6.setText("创建时间");
				desc6.setText(item.getCreateTime());
			}
		} else {
			// All other operator types show the account icon with the user id and a two-dot
			// timeline. Only arrival state "1" colours the last dot and the connector.
			img.setImageResource(R.drawable.icon_account);
			img_name.setText(item.getUserId());

			tv_handle_start.setText("付款成功");
			if (item.getIsArrival().equals("1")) {
				tv_handle_ing.setVisibility(View.GONE);
				tv_handle_ing_date.setVisibility(View.GONE);
				link_line_front.setVisibility(View.GONE);
				yuandian_middle.setVisibility(View.GONE);
				yuandian_end.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_check_orange));
				link_line.setBackgroundResource(R.color.color0);
				tv_handle_end.setTextColor(getResources().getColor(
						R.color.color0));
			} else {
				tv_handle_ing.setVisibility(View.GONE);
				tv_handle_ing_date.setVisibility(View.GONE);
				link_line_front.setVisibility(View.GONE);
				yuandian_middle.setVisibility(View.GONE);
				yuandian_end.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_check_grey));
			}

			// This type uses five rows: the sixth row and the last line are hidden. An empty
			// fund-pool name falls back to the own-funds label.
			if (item.getOperatorType().equals("市内配交易")) {
				tv1.setText("订单号");
				desc1.setText(item.getExternalNo());
				tv2.setText("承运方");
				desc2.setText(item.getRelateId());
				arrow.setVisibility(View.GONE);
				tv3.setText("资金仓类型");
				desc3.setText(TextUtils.isEmpty(item.getAssetsName()) ? "自有资金"
						: item.getAssetsName());
				tv4.setText("结算时间");
				desc4.setText(item.getIsArrival().equals("1") ? "已到账"
						: "以银行的实际出账时间为准");
				tv5.setText("创建时间");
				desc5.setText(item.getCreateTime());

				tv6.setVisibility(View.GONE);
				desc6.setVisibility(View.GONE);
				lastLine.setVisibility(View.GONE);
			} else {
				// The default layout for trade types uses six rows, with the serial number first
				// and the waybill number second.
				tv1.setText("交易流水号");
				desc1.setText(item.getTradeNo());
				tv2.setText("运单号");
				desc2.setText(item.getExternalNo());
				tv3.setText("承运方");
				desc3.setText(item.getRelateId());

				arrow.setVisibility(View.GONE);

				tv4.setText("资金仓类型");
				desc4.setText(TextUtils.isEmpty(item.getAssetsName()) ? "自有资金"
						: item.getAssetsName());
				tv5.setText("结算时间");
				desc5.setText(item.getIsArrival().equals("1") ? "已到账"
						: "以银行的实际出账时间为准");
				tv6.setText("创建时间");
				desc6.setText(item.getCreateTime());
			}

			// Replaces the settlement row with the update time once funds have arrived, or with an
			// empty string before that.
			if (item.getOperatorType().equals("提现")) {
				tv_status.setText(status(false, null, item.getIsArrival(),
						true, item.transferState));
				tv_status.setTextColor(getResources().getColor(
						status_color(item.getIsArrival())));
				desc5.setText(item.getIsArrival().equals("1") ? item
						.getUpdateTime() : "");
			}
		}
	}

	/**
	 * 获取账单状态
	 * 
	 * @param isRecharge
	 *            是否是充值
	 * @param checkState
	 *            支付状态
	 * @param isArrival
	 *            到账状态
	 * @param isWithdraw
	 *            是否是提现
	 * @param transferState
	 *            提现转账状态
	 * @return 状态文字
	 */
	private String status(boolean isRecharge, String checkState,
			String isArrival, boolean isWithdraw, String transferState) {
		// The result depends on the two flags and the codes. For recharges, a payment state other
		// than "1" wins over the arrival state. Otherwise arrival states "1", "3", "0" and "2"
		// each map to a label. For a withdrawal with arrival state "0", transfer state "3" gives
		// the submitted label and any other value the failure label. Unlisted codes return an
		// empty string.
		if (isRecharge) {
			// This is the only path that changes a view. It recolours and relabels the first
			// timeline label, so it must run after paintView has set that label.
			if (!"1".equals(checkState)) { // 未支付成功
				tv_handle_start.setTextColor(getResources().getColor(
						R.color.color3));
				tv_handle_start.setText("未支付");
				return "未支付";
			}
			if ("1".equals(isArrival)) { // 充值成功
				return "充值成功";
			} else if ("0".equals(isArrival)) { // 处理中
				return "处理中";
			}
		} else {
			if ("1".equals(isArrival)) { // 交易成功
				return "交易成功";
			} else if ("3".equals(isArrival)) { // 审核中
				return "审核中";
			} else if ("0".equals(isArrival)) { // 处理中
				return isWithdraw ? "3".equals(transferState) ? "已提交" : "提现失败"
						: "处理中";
			} else if ("2".equals(isArrival)) {
				return "处理中";
			}
		}
		// Reached for unlisted codes, including a paid recharge whose arrival state is neither "1"
		// nor "0".
		return "";
	}

	/**
	 * Arrival state "1" gets colour12 and every other value colour16, whatever text the status
	 * helper returned.
	 */
	private int status_color(String isArrival) {
		return isArrival.equals("1") ? R.color.color12
				: R.color.color16;
	}

	/**
	 * 根据银行编号查找银行名称
	 * 
	 * @param cardNO
	 * @return
	 */
	private String getBankName(String cardNO) {
		// Scans the two constant arrays in step and returns the name at the first index whose code
		// equals the input. An empty input, a null input or no match returns an empty string.
		if (!TextUtils.isEmpty(cardNO)) {
			String bankNO = cardNO;
			for (int i = 0; i < CommonConstant.BANKNOS.length; i++) {
				if (bankNO.equals(CommonConstant.BANKNOS[i])) {
					return CommonConstant.BANKNAMES[i];
				}
			}
			return "";
		}
		return "";
	}

	@Override
	public void onClickListener(View v) {
		// Only the back button is registered, in initPages. Clicks on other views are ignored.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}

}
