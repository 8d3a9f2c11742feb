/*
 * Shows one waybill's goods summary and tracking list, using data passed in by the activity that
 * opened it rather than fetching anything itself. initPages reads three string extras, binds an
 * empty list to the adapter, then hands the extras to resolveJsonData. resolveJsonData parses both
 * JSON strings with fastjson, fills the summary text views and pushes the parsed rows into the
 * adapter. The adapter must already be attached when resolveJsonData runs, because the rows reach
 * the list only through refreshData.
 */
package com.talnenix.kxtxmember.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.adapter.WayBillListViewAdapter;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.GoodsInfoBeans;
import com.talnenix.kxtxmember.bean.WayBillSearchBean;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.waybill_search_detail)
public class WaybillSearchDetail extends BaseActivity {

	@ViewInject(R.id.back)
	private ImageView back;

	@ViewInject(R.id.waybillID)
	private TextView waybillID;// 运单号
	@ViewInject(R.id.receiverCompany)
	private TextView receiverCompany;// 收货公司
	@ViewInject(R.id.goods_name)
	private TextView goods_name;// 货物名称
	@ViewInject(R.id.goodsCount)
	private TextView goodsCount;// 数量
	@ViewInject(R.id.goodsVolume)
	private TextView goodsVolume;// 体积

	@ViewInject(R.id.list_trackinfo)
	private ListView list_trackinfo;

	private String goodsInfo;
	private String trackInfo;

	private GoodsInfoBeans gib;
	private List<WayBillSearchBean> wayBillList;

	private WayBillListViewAdapter waybillAdapter;

	private String waybillNo;

	@Override
	public void initPages() {
		back.setOnClickListener(this);
		
		// The extras are read by the keys "goodsInfo", "trackInfo" and "waybillID"; getStringExtra
		// returns null for any key the caller did not set.
		goodsInfo = this.getIntent().getStringExtra("goodsInfo");
		trackInfo = this.getIntent().getStringExtra("trackInfo");
		waybillNo = this.getIntent().getStringExtra("waybillID");
		
		gib = new GoodsInfoBeans();

		wayBillList = new ArrayList<WayBillSearchBean>();
		
		// The adapter starts on an empty list so the ListView has an adapter before any parsed
		// rows exist.
		waybillAdapter = new WayBillListViewAdapter(mContext, wayBillList);
		list_trackinfo.setAdapter(waybillAdapter);
		
		resolveJsonData(goodsInfo,trackInfo,waybillNo);
	}

	private void resolveJsonData(String goodsInfo,String trackInfo,String waybillNo) {
		// This replaces the empty GoodsInfoBeans created in initPages with the parsed one.
		gib = JSON.parseObject(goodsInfo, GoodsInfoBeans.class);
		waybillID.setText("运单号：" + waybillNo);
		goods_name.setText("货物信息：" + gib.TotalGoodsName);
		goodsCount.setText(gib.TotalGoodsQuantity + "件");
		goodsVolume.setText(gib.TotalGoodsVolume + "m³");
		receiverCompany.setText(gib.ReceiverCompanyName);

		// parseArray builds a new list, so the adapter is given it through refreshData instead of
		// through the list it was constructed with.
		wayBillList = JSON.parseArray(trackInfo, WayBillSearchBean.class);
		waybillAdapter.refreshData(wayBillList);
	}

	@Override
	public void onClickListener(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			// Leaving the screen also plays a slide-in-from-left, slide-out-to-right transition.
			overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
					R.anim.umeng_fb_slide_out_from_right);
			break;
		}
	}
}
