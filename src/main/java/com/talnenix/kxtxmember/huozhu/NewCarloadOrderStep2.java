/*
 * Second step of publishing a full-truckload goods source. setup takes the order passed in the
 * intent extra "extra" and pre-fills the phone, goods and note fields. The goods name comes from a
 * radio dialog, the vehicle model and length from ChooseModelLen (request code 1), and the note
 * from DriverNote, which comes back through onNewIntent. submit checks the fields in a fixed order
 * and builds a PublishGoodsSource.Request from the order's route and time plus the form. It posts
 * the request and branches on the response's vTotal; a familiar-vehicle send with no match offers
 * to resend as smart dispatch.
 */
package com.talnenix.kxtxmember.huozhu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.ui.searchcar.ChooseModelLen;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.MyRadioGroup;
import com.talnenix.kxtxmember.util.UUIDGen;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35h.MyOrder;
import com.talnenix.order.appModel.PublishGoodsSource;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class NewCarloadOrderStep2 extends ActivityWithTitleBar {
	/**
	 * Sent as yunyingType for familiar-vehicle dispatch; SMART is 3, as the comment in submit
	 * records.
	 */
	private static final int FAMILIAR =4;
	private static final int SMART = 3;
	/**
	 * setup replaces this with the order from the intent, and submit reads fromSSQ, toSSQ and time
	 * from it.
	 */
	private PartloadOrder order = new PartloadOrder();
	@ViewInject(R.id.et_from_tel)
	private EditText et_from_tel;
	@ViewInject(R.id.btn1)
	private Button btn1;
	
	@ViewInject(R.id.btn0)
	private Button btn0;
	@ViewInject(R.id.tv_goods_name)
	private TextView tv_goods_name;
	@ViewInject(R.id.et_goods_count)
	private EditText et_goods_count;
	@ViewInject(R.id.et_goods_wt)
	private EditText et_goods_wt;
	@ViewInject(R.id.et_goods_vol)
	private EditText et_goods_vol;

	@ViewInject(R.id.tv_car_model_len)
	private TextView tv_car_model_len;

	@ViewInject(R.id.et_price)
	private EditText et_price;

	/**
	 * 备注
	 */
	@ViewInject(R.id.et_note)
	private TextView et_note;
	/**
	 * 备注
	 */
	@ViewInject(R.id.linear_note)
	private LinearLayout linear_note;

	private String uuid;

	@Override
	protected int getLayout() {
		return R.layout.new_carload_order_step3;
	}

	@Override
	protected String getTitleText() {
		return "整车发布";
	}

	@Override
	protected void setup() {
		super.setup();
		uuid = UUIDGen.generate();
		// If the extra is absent, order becomes null and the pre-filling below is skipped.
		order = (PartloadOrder) getIntent().getSerializableExtra("extra");
		
		if(null!= order){
			// Falls back to the stored app mobile number when the order carries no sender phone.
			et_from_tel.setText(TextUtils.isEmpty(order.fromTel)?mgr.getVal(UniqueKey.APP_MOBILE):order.fromTel);
			// If one setText throws, the exception is printed and the fields after it stay blank.
			try {
				tv_goods_name.setText(order.goodsName);
				et_goods_count.setText(order.goodsCount);
				et_goods_wt.setText(order.goodsWt);
				et_goods_vol.setText(order.goodsVol);
				et_note.setText(order.note);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * btn1 submits as SMART (3) and btn0 as FAMILIAR (4); other ids go to the superclass.
	 */
	@OnClick({ R.id.btn1, R.id.btn0, R.id.tv_goods_name, R.id.tv_car_model_len, R.id.linear_note })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn1:
				submit(SMART);
				break;
			case R.id.btn0:
				submit(FAMILIAR);
				break;
			case R.id.tv_goods_name:
				// The current goods name is passed so the dialog can pre-check the radio button
				// with the same label.
				Show_cargo_type(tv_goods_name.getText().toString().trim());
				break;
			case R.id.tv_car_model_len:
				Intent it = new Intent(this, ChooseModelLen.class);
				// Request code 1 is the one onActivityResult handles to fill tv_car_model_len.
				startActivityForResult(it, 1);
				break;
			case R.id.linear_note:
				Intent itt = new Intent(this, DriverNote.class);
				// Appending "" turns the CharSequence into a String for the extra.
				itt.putExtra("Driver_Note", et_note.getText() + "");
				startActivity(itt);
				break;
			default:
				super.onClick(v);
				break;
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String str_note = intent.getStringExtra("Driver_Note");
		// An empty or missing note is ignored, so an empty result does not wipe a note already
		// shown.
		if (!TextUtils.isEmpty(str_note)) {
			et_note.setText(str_note);
			// Blanks the extra on the intent that getIntent() returns, not on the new intent
			// passed in.
			getIntent().putExtra("Driver_Note", "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancel, leaves the current model and length
		// unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case 1:
					// submit later splits this text on a space, with the vehicle type first and
					// the length second.
					String modelLen = data.getStringExtra(ExtraKeys.MODEL_LEN.toString());
					tv_car_model_len.setText(modelLen);
					break;
				default:
					break;
			}
		}
	}

	private void Show_cargo_type(String str_cargo_type) {
		final Dialog dialog_cargo_type = new Dialog(this);
		dialog_cargo_type.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = getLayoutInflater().inflate(R.layout.dlg_cargo_type, null);
		dialog_cargo_type.setContentView(v);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog_cargo_type.getWindow().getAttributes(); // 获取对话框当前的参数值
		// For example, a 1920-pixel-high and 1080-pixel-wide display gives a 768 by 864 dialog.
		p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialog_cargo_type.getWindow().setAttributes(p);
		final MyRadioGroup group_temo = (MyRadioGroup) v.findViewById(R.id.radio_cargo_type);
		// Each radio label is compared with the current name, and no button is checked if none
		// match; an empty name pre-checks radio0.
		if (!TextUtils.isEmpty(str_cargo_type)) {
			for (int i = 0; i < group_temo.getChildCount(); i++) {
				RadioButton btn = (RadioButton) group_temo.getChildAt(i);
				if (btn.getText().equals(str_cargo_type)) {
					group_temo.check(btn.getId());
				}
			}
		} else {
			group_temo.check(R.id.radio0);
		}

		// The listener is attached after the pre-check, so those check() calls cannot close the
		// dialog or rewrite the name.
		group_temo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton checkCargoType = (RadioButton) group_temo.findViewById(checkedId);
				tv_goods_name.setText(checkCargoType.getText());
				dialog_cargo_type.dismiss();
			}
		});
		dialog_cargo_type.show();
	}




	//响应体
	private static class ResponseExt extends BaseResponse {
		/**
		 * getData returns this body, and onOk in submit casts its argument to this same type.
		 */
		public PublishGoodsSource.Response body;
		@Override
		public Object getData() {
			return body;
		}
	}

	/**
	 * The checks run top to bottom, and the first empty or bad field shows its toast and returns
	 * without sending. type becomes yunyingType and selects the branch taken in onOk.
	 */
	private void submit(final int type) {
		if (et_from_tel.getText().toString().trim().isEmpty()) {
			toast("请填写发货人电话");
			return;
		} else if (tv_goods_name.getText().toString().trim().isEmpty()) {
			toast("请填写货物名称");
			return;
		} else if (et_goods_count.getText().toString().trim().isEmpty()) {
			toast("请填写货物件数");
			return;
		} else {
			try {
				// Only the count is parsed here. For example, "12" passes, while "12.5" or "abc"
				// shows the integer toast. Weight and volume are sent as trimmed strings and are
				// not checked.
				Integer.valueOf(et_goods_count.getText().toString().trim());
			} catch (Exception e) {
				toast("货物件数必须为整数");
				return;
			}
			if (et_goods_wt.getText().toString().trim().isEmpty()) {
				toast("请填写货物重量");
				return;
			} else if (et_goods_vol.getText().toString().trim().isEmpty()) {
				toast("请填写货物体积");
				return;
			} else if (tv_car_model_len.getText().toString().trim().isEmpty()) {
				toast("请填写车型车长");
				return;
			} else if (et_price.getText().toString().trim().isEmpty()) {
				toast("请填写期望价格");
				return;
			} else {
				final PublishGoodsSource.Request req = new PublishGoodsSource.Request();

				//货主id
				req.setOwnerCargoid(mgr.getVal(UniqueKey.APP_USER_ID));
				//发货人
				req.setConsignerName(mgr.getVal(UniqueKey.APP_USER_NAME));
				//发货人电话
				req.setConsignerPhone(et_from_tel.getText().toString().trim());


				// fromSSQ holds province, city and county separated by spaces. For example, "P C"
				// sets only province and city. split always yields at least one element, so the
				// province is set without a check.
				String[] arr = order.fromSSQ.split(" ");
				//发货省份
				req.setConsignerProvince(arr[0]);
				if(arr.length > 1){
					//发货城市
					req.setConsignerCity(arr[1]);
				}
				if(arr.length > 2){
					//发货区域
					req.setConsignerCounty(arr[2]);
				}

				// Each destination part is set only when the split produced it.
				arr = order.toSSQ.split(" ");
				if(arr.length > 0){
					//收货省份
					req.setConsigneeProvince(arr[0]);
				}
				if(arr.length > 1){
					//收货城市
					req.setConsigneeCity(arr[1]);
				}
				if(arr.length > 2){
					//收货区域
					req.setConsigneeCounty(arr[2]);
				}

				//发货日期
                req.setDepartTime(order.time);

				//货物名称
				req.setCargoName(tv_goods_name.getText().toString().trim());
				//货物件数
				req.setCargoNumber(Integer.valueOf(et_goods_count.getText().toString().trim()));
				//货物重量
				req.setCargoWeight(et_goods_wt.getText().toString().trim());
				//货物体积
				req.setCargoVolume(et_goods_vol.getText().toString().trim());

				// For example, "X 9.6" gives vehicle type "X" and length "9.6".
				String[] model_len = tv_car_model_len.getText().toString().split(" ");
				//车型
				req.setVehicleType(model_len[0]);
				//车长
				req.setVehicleLength(model_len[1]);
				//期望价格
				req.setGrossFreight(et_price.getText().toString().trim());

				//备注
				req.setMessage(et_note.getText().toString().trim());

				//运营方式(3-智能发货 4-熟车发货)
				req.setYunyingType(""+type);

				req.setOrgId(mgr.getVal(UniqueKey.ORG_ID));

				// In both modes a positive vTotal means success. When vTotal is zero, a familiar
				// send offers to switch to smart dispatch and a smart send shows the failure
				// dialog.
				ApiCaller.call(this, "order/api/order/publishGoodsSource", req,true, false, new ApiCaller.AHandler(this, ResponseExt.class, true, null, null) {
									   @Override
									   protected void onOk(Object data) {
										   PublishGoodsSource.Response obj = (PublishGoodsSource.Response) data;
										   if(FAMILIAR == type){
											   if(obj.getVTotal() > 0){
												   onSendOk();
											   }else{
												   toSendSmart();
											   }
										   }else{
											   if(obj.getVTotal() > 0){
												   onSendOk();
											   }else{
												   onSendSmartFail();
											   }
										   }
									   }
								   }
				);

			}
		}
	}


	private void onSendOk() {
		DialogUtil.inform(this, "发布成功", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent it = new Intent(NewCarloadOrderStep2.this, MyOrder.class);
				// If MyOrder is already in the task, CLEAR_TOP finishes the activities above it,
				// this one included.
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
			}
		});

	}


	private void onSendSmartFail() {
		DialogUtil.inform(this, "发布失败", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

	private void toSendSmart() {
		DialogUtil.inform(this, "没有匹配的熟车，改为智能发货？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Resubmits from the current field values, so validation runs again and a new
				// request is built with yunyingType 3.
				submit(SMART);
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}


}
