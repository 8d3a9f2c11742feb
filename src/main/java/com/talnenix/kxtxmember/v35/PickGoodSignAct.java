package com.talnenix.kxtxmember.v35;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.scan.CallBack;
import com.talnenix.kxtxmember.scan.ScanUtil;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.v2.OrderQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 接货签收: the member types or scans a waybill number, picks the waybill found, and signs it in
 * Sign.
 */
public class PickGoodSignAct extends ActivityWithTitleBar implements CallBack, View.OnClickListener {

	private EditText etWaybillNo;
	private ListView lvWaybill;
	private final List<OrderQuery.Res1> waybills = new ArrayList<OrderQuery.Res1>();
	private WaybillAdapter adapter;

	@Override
	protected int getLayout() {
		return R.layout.pick_good_sign;
	}

	@Override
	protected String getTitleText() {
		return "接货签收";
	}

	@Override
	protected void setup() {
		super.setup();
		etWaybillNo = (EditText) findViewById(R.id.et_waybill_no);
		lvWaybill = (ListView) findViewById(R.id.lv_waybill);
		adapter = new WaybillAdapter();
		lvWaybill.setAdapter(adapter);
		lvWaybill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(PickGoodSignAct.this, Sign.class);
				i.putExtra("id", waybills.get(position).billId);
				startActivity(i);
			}
		});
		findViewById(R.id.iv_scan).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_scan:
				ScanUtil.startScanForResult(this, this, 0, "");
				break;
			case R.id.btn_search:
				search(etWaybillNo.getText().toString().trim());
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	@Override
	public void exec(Object[] objs) {
		String code = (String) objs[1];
		etWaybillNo.setText(code);
		etWaybillNo.setSelection(code.length());
		search(code);
	}

	private void search(String billNo) {
		if (TextUtils.isEmpty(billNo)) {
			Toast.makeText(this, "请输入运单号", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject jo = new JSONObject();
		jo.put("billNo", billNo);
		ApiCaller.call(this, "order/api/waybill/getIndexPageSeachWaybill", jo, true, true,
				new ApiCaller.AHandler(this, WaybillListResponse.class, false, null, null) {
					@Override
					protected void onOk(Object data) {
						waybills.clear();
						if (data != null) {
							waybills.addAll((List<OrderQuery.Res1>) data);
						}
						adapter.notifyDataSetChanged();
						if (waybills.isEmpty()) {
							Toast.makeText(PickGoodSignAct.this, "暂无数据", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private class WaybillAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return waybills.size();
		}

		@Override
		public Object getItem(int position) {
			return waybills.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.pick_good_sign_item, parent, false);
			}
			OrderQuery.Res1 w = waybills.get(position);
			((TextView) convertView.findViewById(R.id.tv_waybill_no)).setText(w.billNo);
			((TextView) convertView.findViewById(R.id.tv_route)).setText(
					nz(w.startCity) + " - " + nz(w.endCity));
			((TextView) convertView.findViewById(R.id.tv_goods)).setText(
					nz(w.goodsName) + " " + nz(w.number) + "件");
			return convertView;
		}
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	/** getData returns the body, the list of waybills found. */
	public static class WaybillListResponse extends BaseResponse {
		public List<OrderQuery.Res1> body;

		@Override
		public Object getData() {
			return body;
		}
	}
}
