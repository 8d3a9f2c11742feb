package com.talnenix.kxtxmember.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 代金券: the user's cash coupons, read from the same account query as the funds flow
 * (account/seachUser, AccountInfo.CashCouponList).
 */
public class FragTickets extends Fragment {

	private final List<FragFundsFlow.Res2.AccountInfo_.Ticket> tickets = new ArrayList<FragFundsFlow.Res2.AccountInfo_.Ticket>();
	private TicketAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_tickets, container, false);
		ListView lv = (ListView) view.findViewById(android.R.id.list);
		lv.setEmptyView(view.findViewById(android.R.id.empty));
		adapter = new TicketAdapter();
		lv.setAdapter(adapter);
		loadData();
		return view;
	}

	private void loadData() {
		AccountMgr mgr = new AccountMgr(getActivity());
		JSONObject jo = new JSONObject();
		jo.put("mobile", mgr.getVal(UniqueKey.APP_MOBILE));
		String userId = mgr.getVal(UniqueKey.APP_USER_ID);
		jo.put("userId", userId == null ? "" : userId);
		jo.put("pageSize", "10");
		jo.put("currentPage", "1");
		RequestParams params = new RequestParams();
		try {
			params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
		} catch (Exception e) {
			return;
		}
		new AsyncHttpClient().post(new HttpConstant().getAppSvrAddr() + "account/seachUser", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
						try {
							FragFundsFlow.Res2 r = JSON.parseObject(EncryptionUtil.descrypt(new String(bytes)),
									FragFundsFlow.Res2.class);
							if (r != null && r.ok() && r.AccountInfo != null && r.AccountInfo.CashCouponList != null) {
								tickets.clear();
								tickets.addAll(r.AccountInfo.CashCouponList);
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "代金券加载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private class TicketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return tickets.size();
		}

		@Override
		public Object getItem(int position) {
			return tickets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false);
			}
			FragFundsFlow.Res2.AccountInfo_.Ticket t = tickets.get(position);
			((TextView) convertView.findViewById(R.id.ticket_name)).setText(t.CashCouponName);
			((TextView) convertView.findViewById(R.id.ticket_amount)).setText("¥" + t.CashAmount);
			((TextView) convertView.findViewById(R.id.ticket_expiry)).setText(t.ExpiryDate);
			return convertView;
		}
	}
}
