/*
 * Loads the signed-in account's own confirmed transactions from "order/api/ownTransaction/list"
 * into a paged list, ten rows per request, and opens a detail screen for a tapped row. The list
 * behaviour comes from FragWithList through the overridden hooks: getLayout, newAdapter,
 * getResponseClz, api and params. params builds one request per page from the account's org or
 * user id, the confirm flag, the page index and the selected date filter. The response body
 * arrives as TransactionConfirmedResponse, whose row beans the adapter holds and onItemClick reads
 * back by position.
 */
package com.talnenix.kxtxmember.ui.loan.model;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.TransacFragAdapter;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.TransactionDetailConfirmActivity;

/**
 * <p>
 * 交易已确认
 * </p>
 */
public class TransactionConfirmFragment extends FragWithList {

	/**
	 * Date filter sent as the request's begin time; the value "全部" is mapped to an empty begin
	 * time in params, so it means no date limit.
	 */
	private String selectDate = "全部";

	/**
	 * Returns "0", and this single value feeds both the adapter and each request, so a subclass
	 * that overrides it changes the rows fetched and how the adapter treats them together.
	 */
	protected String getConfirmFlag() {
		return "0";
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Mirrors the fragment's visibility into loadMode on every change, so the flag goes true
		// when the page is shown and false when it is hidden.
		this.loadMode = isVisibleToUser;
	}

	@Override
	public void onResume() {
		super.onResume();
		// List styling is reapplied on every resume: a transparent selector hides the press
		// highlight, and rows are separated by a 10dp band of color13.
		lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.color13)));// 设置分隔线的颜色
		lv.setDividerHeight(Utils.dpToPx(getActivity(), 10)); // 设置分割线的高度
	}

	@Override
	protected int getLayout() {
		return R.layout.transactionconfirmfragment;
	}

	@Override
	protected MyAdapter newAdapter() {
		return new TransacFragAdapter(this, getConfirmFlag());
	}

	@Override
	protected Class<?> getResponseClz() {
		return TransactionConfirmedResponse.class;
	}

	@Override
	protected String api() {
		return "order/api/ownTransaction/list";
	}

	@Override
	protected void setEmptyViewOnSuccess() {
		TextView empty_text = (TextView) view.findViewById(R.id.empty_text);
		empty_text.setText("暂无记录");
		empty_text.setTextSize(16.0f);
		empty_text.setTextColor(getResources().getColor(R.color.color15));
		ImageView img_null = (ImageView) view.findViewById(R.id.img_null);
		img_null.setImageResource(R.drawable.img_null);
	}

	@Override
	protected Object params() {

		AccountMgr mgr = new AccountMgr(getActivity());
		final TransactionConfirmedRequest transactionConfirmedRequest = new TransactionConfirmedRequest();
		transactionConfirmedRequest.setOrgId(mgr.getOrgIdOrUserId());

		transactionConfirmedRequest.setConfirmFlag(getConfirmFlag());

		// With the default "全部" this sends "", and any other value is sent unchanged, so
		// setSelectDate takes effect on the next page request.
		transactionConfirmedRequest
				.setBeginTime("全部".equals(getSelectDate()) ? "" : getSelectDate());
		transactionConfirmedRequest.setCurrentPage(nextPageIndex());
		// Page size is fixed at 10 and must match what the paging in loadByPage expects for each
		// page.
		transactionConfirmedRequest.setPageSize(10);
		return transactionConfirmedRequest;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The position indexes straight into the adapter's data, and the bean is passed whole to
		// the detail screen under the "trancrbean" key, which that screen must read with the same
		// key.
		TransactionConfirmedResponseBean trancrbean = ((TransactionConfirmedResponseBean) adapter
				.getData().get(position));
		Intent intent = new Intent(getActivity(), TransactionDetailConfirmActivity.class);
		intent.putExtra("trancrbean", trancrbean);
		getActivity().startActivity(intent);
	}

	@Override
	protected boolean loadByPage() {
		return true;
	}

	public String getSelectDate() {
		return selectDate;
	}

	public void setSelectDate(String selectDate) {
		this.selectDate = selectDate;
	}

}
