package com.talnenix.kxtxmember.v35h;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.scan.BarcodeCreater;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.ChooseSender;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.api.agentDelivery.GetDeliveryShapeInfo;
import com.talnenix.order.vo.DeliverShapeVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Shows a pickup voucher with a barcode. The data come from one request made in setup, and until
 * it answers, vo is null and the go button only shows a toast.
 */
public class Pickup_Self extends ActivityWithTitleBar implements View.OnClickListener {
	public static String PICKUP_ID = "PICKUP_ID";
	/**
	 * Extra keys for the waybill id and pickup address sent to ChooseSender.
	 */
	public static final String WAYBILLID = "waybillid", ADDRESS = "address";
	private String barcode;

	@ViewInject(R.id.txt_tihuo_no)
	TextView txt_tihuo_no;

	@ViewInject(R.id.txt_tihuo_address)
	TextView txt_tihuo_address;

	@ViewInject(R.id.txt_tihuo_tel)
	TextView txt_tihuo_tel;

	@ViewInject(R.id.txt_cargo_name)
	TextView txt_cargo_name;

	@ViewInject(R.id.txt_cargo_num)
	TextView txt_cargo_num;

	@ViewInject(R.id.txt_barcode)
	TextView txt_barcode;

	@ViewInject(R.id.img_code)
	ImageView img_code;

	private DeliverShapeVo vo;
	private String Pickup_no;

	@Override
	protected int getLayout() {
		return R.layout.pickup_self_v35;
	}

	@Override
	protected String getTitleText() {
		return "提货凭证";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_goto:
			// Both values are required. Each missing one gets its own message, and nothing is
			// opened.
			if (vo == null) {
				toast("运单ID跟提货地址为空");
				break;
			} else if (TextUtils.isEmpty(vo.getWaybillId())) {
				toast("运单ID为空");
				break;
			} else if (TextUtils.isEmpty(vo.getAddress())) {
				toast("提货地址为空");
				break;
			} else {
				Intent intent = new Intent(this, ChooseSender.class);
				intent.putExtra(WAYBILLID, vo.getWaybillId());
				intent.putExtra(ADDRESS, vo.getAddress());
				startActivity(intent);
			}
			// falls through: this screen is left after opening the sender choice
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setup() {
		super.setup();
		ViewUtils.inject(this);

		// A missing or empty PICKUP_ID falls back to the fixed id below, so a request is always
		// sent.
		Pickup_no = TextUtils.isEmpty(getIntent().getStringExtra(PICKUP_ID))
				?"5e4b94e6d9004366bc64f5b70c6f0b64"
				: getIntent().getStringExtra(PICKUP_ID);
		// Must run after inject, because the response handler paints the injected views.
		CallNet();
	}

	private void CallNet() {
		GetDeliveryShapeInfo.Request req = new GetDeliveryShapeInfo.Request();
		req.setId(Pickup_no);
		ApiCaller.call(this, "order/api/agentDelivery/getDeliveryShapeInfo",
				req, true, false, new ApiCaller.AHandler(this,
						ResponseExt.class, false, null, null) {
					@Override
					protected void onOk(Object data) {
						super.onOk(data);
						// Kept in the field so that onClick can read the waybill id and address
						// later.
						vo = (DeliverShapeVo) data;
						paint(vo);
					}

				});
	}

	private void paint(DeliverShapeVo vo) {
		// An empty barcode is shown and encoded as "0".
		barcode = TextUtils.isEmpty(vo.getBarCode()) ? "0" : vo.getBarCode();
		txt_tihuo_address.setText(vo.getAddress());
		txt_tihuo_tel.setText(vo.getTel());
		txt_tihuo_no.setText(vo.getWaybillNo());
		txt_cargo_name.setText(vo.getGoodsNameTotal());
		// Prefixing "" makes the quantity text. If it is numeric, setText with a bare int would be
		// read as a resource id.
		txt_cargo_num.setText("" + vo.getGoodsQuantityTotal());
		txt_barcode.setText(barcode);
		// the view size is only known after layout
		img_code.post(new Runnable() {
			public void run() {
				// Sizes are in pixels, and the generated bitmap matches the view exactly.
				int w = img_code.getWidth();
				int h = img_code.getHeight();
				Bitmap b = BarcodeCreater.creatBarcode(Pickup_Self.this,
						barcode, w, h, false);
				img_code.setImageBitmap(b);
			}
		});
	}

	/**
	 * onOk casts its data to DeliverShapeVo, so getData must keep returning that type from the
	 * body.
	 */
	public static class ResponseExt implements IResponse {
		@Override
		public ResponseHeader getHeader() {
			return header;
		}
		@Override
		public Object getData() {
			return body.getDeliverShapeVo();
		}
		public ResponseHeader header;
		public GetDeliveryShapeInfo.Response body;
	}

}
