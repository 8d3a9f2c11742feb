/*
 * Shows response entries as rows with an order number title, pay time and pay amount. It enlarges
 * the integer digits of the amount and hides the divider under the last row. The data list and
 * context come from ActivityWithTitleAndList.MyAdapter, and the view holder is cached in the view
 * tag.
 */
package com.talnenix.kxtxmember.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.billmanage.SCCerificateReqResp;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;

public class ScanCodeCertificateAdapter extends ActivityWithTitleAndList.MyAdapter<SCCerificateReqResp.Response.BodyList> {

	public ScanCodeCertificateAdapter(Context ctx) {
		super(ctx);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Lookups run only for freshly inflated rows; recycled rows take their holder from the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.scancodeceri, null);
			viewHolder = new ViewHolder();

			viewHolder.tvMsgTitle = (TextView) convertView.findViewById(R.id.tvMsgTitle);
			viewHolder.tvMsgSimpleContent = (TextView) convertView.findViewById(R.id.tvMsgSimpleContent);
			viewHolder.tvMsgAmount = (TextView) convertView.findViewById(R.id.tvMsgAmount);
			viewHolder.viewLine = convertView.findViewById(R.id.viewLine);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		SCCerificateReqResp.Response.BodyList bodyList = data.get(position);
		// A null entry skips all binding, so the row keeps whatever its recycled view last showed.
		if (bodyList != null) {
			viewHolder.tvMsgTitle.setText("\u8fd0\u5355\u53f7:" + bodyList.getOrderNo());
			viewHolder.tvMsgSimpleContent.setText(bodyList.getPayTime());

			// The prefix is two characters, a sign and a space, so the digits start at index 2.
			// For an amount of 12.50 the dot is at index 4, and the span covers indices 2 to 4,
			// enlarging "12" to 1.4 times. An amount without a dot is shown unstyled.
			String str = "\u00a5" + " " + bodyList.getPayAmount();
			if (str.contains(".")) {
				int position1 = str.indexOf(".");
				// 放大整数部分（跳过前缀 "¥ "）
				SpannableString sp = new SpannableString(str);
				sp.setSpan(new RelativeSizeSpan(1.4f), 2, position1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.tvMsgAmount.setText(sp);
			} else {
				viewHolder.tvMsgAmount.setText(str);
			}
			// Only the final row hides its divider. Both branches are needed because a recycled
			// row may come from a different position.
			if (position == data.size() - 1) {
				viewHolder.viewLine.setVisibility(View.GONE);
			} else {
				viewHolder.viewLine.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	public static class ViewHolder {

		public TextView tvMsgTitle;

		public TextView tvMsgSimpleContent;

		public TextView tvMsgAmount;

		public View viewLine;
	}

}
