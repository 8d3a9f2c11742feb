/*
 * Screen for signing off a vehicle-load order with an exception: short or damaged cargo, the
 * amount actually collected, photos and an optional sign code. initPages asks the server for the
 * order named by the intent's "orderVehicleId". getBillData's onOk then stores it in data and
 * paintData fills the views. Taps on the photo views go to one of two ImgMgr instances, and camera
 * results come back through onActivityResult by request code. The OK button runs submit's checks,
 * then callSignApi posts the sign-off. sendCodeAgain, submit and callSignApi all read data, so
 * they work only after the order info has arrived.
 */
package com.talnenix.kxtxmember.ui.carload.task;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity2;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.ApiCaller2;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.ImgMgr;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.pojo.comm.order.unusual.SignOrderUnusualRequest;
import com.talnenix.pojo.comm.order.unusual.SignOrderUnusualResponse;
import com.talnenix.pojo.comm.order.vehiclefull.GetCarOrderInfoResponse;
import com.talnenix.pojo.comm.order.vehiclefull.PickCargoTaskRequest;
import com.talnenix.pojo.comm.order.vehiclefull.PickCargoTaskResponse;
import com.talnenix.pojo.order.vehiclefull.ImgSignorderPo;
import com.talnenix.vo.order.unusual.TOrderUnusual;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * xUtils injects this layout and binds each ViewInject field below to the view with that id.
 */
@ContentView(R.layout.exceptionsign_carload)
public class ExceptionSignCarload extends BaseActivity2 {
	@ViewInject(R.id.ll_sign_code)
	private LinearLayout ll_sign_code;
	@ViewInject(R.id.sign_code)
	private TextView sign_code;
	@ViewInject(R.id.back)
	private TextView back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.yundanhao)
	private TextView yundanhao;
	@ViewInject(R.id.dshk)
	private TextView daishouhuokuan;
	@ViewInject(R.id.addr)
	private TextView addr;

	@ViewInject(R.id.who)
	private TextView receiverName;// 收货人
	@ViewInject(R.id.tel)
	private ImageView tel;

	@ViewInject(R.id.goods)
	private TextView goods;

	@ViewInject(R.id.loan_num)
	private EditText loanNum;

	@ViewInject(R.id.exce_goodsnum)
	private EditText exceGoodsnum;

	@ViewInject(R.id.exce_goodsbad_num)
	private EditText exceGoodsbadNum;

	@ViewInject(R.id.remark)
	private EditText remark;

	@ViewInject(R.id.huidan)
	private TextView huidan;

	@ViewInject(R.id.huidan0)
	protected ImageView huidan0;
	@ViewInject(R.id.huidan1)
	protected ImageView huidan1;
	@ViewInject(R.id.huidan2)
	protected ImageView huidan2;
	@ViewInject(R.id.huidan3)
	protected ImageView huidan3;
	@ViewInject(R.id.huidan4)
	protected ImageView huidan4;
	@ViewInject(R.id.huidan5)
	protected ImageView huidan5;
	@ViewInject(R.id.ok)
	protected Button ok;

	@ViewInject(R.id.btn_right)
	private Button right;

	@ViewInject(R.id.exp0)
	protected ImageView exp0;
	@ViewInject(R.id.exp1)
	protected ImageView exp1;
	@ViewInject(R.id.exp2)
	protected ImageView exp2;

	/**
	 * imgMgrExp serves the three exp views and imgMgrHuidan the six huidan views; callSignApi
	 * reads URLs from both by index.
	 */
	private ImgMgr imgMgrExp;
	private ImgMgr imgMgrHuidan;
	/**
	 * The two codes differ so onActivityResult can hand each camera result to the manager that
	 * started it.
	 */
	protected static final int CODE_TAKE_PHOTO_EXP = 3;
	protected static final int CODE_TAKE_PHOTO_HUIDAN = 2;

	// 重发异常签收码
	@ViewInject(R.id.send_code_again)
	private TextView sendCodeAgain;

	/**
	 * Null until getBillData's onOk runs; every method that reads it assumes the order info has
	 * loaded.
	 */
	private GetCarOrderInfoResponse data; // 从服务端获取的运单信息

	public void initPages() {
		title.setText("异常签收");
		Log.d("shanghai", getIntent().getStringExtra("orderVehicleId"));

		getBillData();

		// This list order is the order the huidan views are handed to ImgMgr.
		List<ImageView> ivs = new ArrayList<ImageView>();
		ivs.add(huidan0);
		ivs.add(huidan1);
		ivs.add(huidan2);
		ivs.add(huidan3);
		ivs.add(huidan4);
		ivs.add(huidan5);

		imgMgrHuidan = new ImgMgr(this, ivs);

		List<ImageView> ivExp = new ArrayList<ImageView>();
		ivExp.add(exp0);
		ivExp.add(exp1);
		ivExp.add(exp2);
		imgMgrExp = new ImgMgr(this, ivExp);
	}

	/**
	 * 获取运单信息
	 */
	private void getBillData() {
		JSONObject jo = new JSONObject();
		// The request body carries only the order id from the launching intent.
		jo.put("orderVehicleId", this.getIntent().getStringExtra("orderVehicleId"));

		ApiCaller2.call(
				this,
				"order/vehiclefull/getCarOrderInfo",
				jo,
				new ApiCaller2.AHandler(this, true,
						GetCarOrderInfoResponse.class, true, null, null, null) {
					@Override
					protected void onOk(BaseResponse response) {
						// The response is kept in the field so that later submit, sendCodeAgain
						// and callSignApi calls can read it.
						data = (GetCarOrderInfoResponse) response;
						paintData(data);
					}
				});
	}

	protected void paintData(final GetCarOrderInfoResponse data) {
		receiverName.setText(data.orderVehicleFullInfoVo.getConsigneeName());
		tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone is read when the icon is tapped, so an empty number gives a toast
				// instead of a call.
				String tel = data.orderVehicleFullInfoVo.getConsigneePhone();
				if (TextUtils.isEmpty(tel)) {
					toast("没有电话信息");
				} else {
					Utils.call(ExceptionSignCarload.this, tel);
				}
			}
		});

		// Name and type are always shown, and each count, weight or volume is added only when
		// present. For example, name "Steel", type "Coil", number "5", empty weight and volume "2"
		// give "Steel Coil 5件 2立方".
		StringBuilder sb = new StringBuilder();// 货物信息
		sb.append(data.orderVehicleFullInfoVo.getCargoName());
		sb.append(" ");
		sb.append(data.orderVehicleFullInfoVo.getCargoType());
		String num = data.orderVehicleFullInfoVo.getCargoNumber();
		String weight = data.orderVehicleFullInfoVo.getCargoWeight();
		String vol = data.orderVehicleFullInfoVo.getCargoVolume();
		if (!TextUtils.isEmpty(num)) {
			sb.append(" ");
			sb.append(num);
			sb.append("件");
		}
		if (!TextUtils.isEmpty(weight)) {
			sb.append(" ");
			sb.append(weight);
			sb.append("公斤");
		}
		if (!TextUtils.isEmpty(vol)) {
			sb.append(" ");
			sb.append(vol);
			sb.append("立方");
		}
		goods.setText(sb.toString());

		// City, county and address are joined with no separator.
		addr.setText(data.orderVehicleFullInfoVo.getConsigneeCity()+data.orderVehicleFullInfoVo.getConsigneeCounty()+data.orderVehicleFullInfoVo.getConsigneeAddress());
		yundanhao.setText(data.orderVehicleFullInfoVo.getWaybillNo());
		String daishou = data.orderVehicleFullInfoVo.getCollectionMoney();

		// An empty or "0" collection amount shows 0. Any other value goes through Integer.valueOf,
		// so "150" shows "代收货款:150元".
		boolean daiShouIsZero = false;
		if (TextUtils.isEmpty(daishou) || "0".equals(daishou)) {
			daiShouIsZero = true;
		}
		if (!daiShouIsZero) {
			daishouhuokuan.setText("代收货款:" + Integer.valueOf(daishou) + "元");
		} else {
			daishouhuokuan.setText("代收货款:" + 0 + "元");
		}

		// Only receipt type "2" shows the huidan label. INVISIBLE keeps its space in the layout.
		boolean needHuidan = data.orderVehicleFullInfoVo.getReceiptType().equals("2");
		huidan.setVisibility(needHuidan ? View.VISIBLE : View.INVISIBLE);// false就不显示

		// isSignowner "0" removes the sign-code row. Any other value shows it, and submit then
		// requires a code.
		ll_sign_code.setVisibility(data.orderVehicleFullInfoVo.getIsSignowner()
				.equals("0") ? View.GONE : View.VISIBLE);
	}

	/**
	 * Left empty because clicks are handled by the annotated onClick below.
	 */
	@Override
	public void onClickListener(View arg0) {
	}

	/**
	 * Any of the three exp views, or any of the six huidan views, starts the same capture; which
	 * view was tapped is not passed on.
	 */
	@OnClick({ R.id.back, R.id.ok, R.id.huidan0, R.id.huidan1, R.id.huidan2,
			R.id.huidan3, R.id.huidan4, R.id.huidan5, R.id.exp0, R.id.exp1,
			R.id.exp2, R.id.send_code_again })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			super.onBackPressed();
			break;
		case R.id.ok:
			submit();
			break;
		case R.id.exp0:
		case R.id.exp1:
		case R.id.exp2:
			imgMgrExp.takePhoto(CODE_TAKE_PHOTO_EXP);
			break;
		case R.id.huidan0:
		case R.id.huidan1:
		case R.id.huidan2:
		case R.id.huidan3:
		case R.id.huidan4:
		case R.id.huidan5:
			imgMgrHuidan.takePhoto(CODE_TAKE_PHOTO_HUIDAN);
			break;
		case R.id.send_code_again: // 重新发送签收码
			sendCodeAgain();
			break;
		default:
			break;
		}
	}

	/**
	 * 重新发送异常签收码
	 */
	private void sendCodeAgain() {
		// Shortage and damage counts are sent as the trimmed text typed so far, which may be
		// empty.
		PickCargoTaskRequest req = new PickCargoTaskRequest();
		req.setOrderVehicleId(getIntent().getStringExtra("orderVehicleId"));
		req.setConsignerPhone(data.orderVehicleFullInfoVo.consignerPhone);// 发货人手机号
		req.setConsigneePhone(data.orderVehicleFullInfoVo.consigneePhone);// 收货人手机号
		req.setPs(exceGoodsnum.getText().toString().trim());// 货物短缺
		req.setQs(exceGoodsbadNum.getText().toString().trim());// 货物破损

		ApiCaller2.call(
				this,
				"/orderUnusual/pickCargoTask",
				req,
				new ApiCaller2.AHandler(this, true,
						PickCargoTaskResponse.class, false, null, null, null) {
					@Override
					protected void onOk(BaseResponse response) {
						// A toast confirms only when result is "1". Any other result shows nothing
						// beyond what super.onOk does.
						super.onOk(response);
						PickCargoTaskResponse res = (PickCargoTaskResponse) response;
						if (res.result.equals("1")) {
							toast("异常签收码已发送成功");
						}
					}

					@Override
					protected void onErr(BaseResponse response) {
						super.onErr(response);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled captures are ignored, so neither manager is told about them.
		if (RESULT_OK == resultCode) {

			switch (requestCode) {
			case CODE_TAKE_PHOTO_HUIDAN:
				imgMgrHuidan.onActivityResult();
				break;
			case CODE_TAKE_PHOTO_EXP:
				imgMgrExp.onActivityResult();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The checks run in a fixed order and each failure shows a toast and returns, so only the
	 * first problem is reported.
	 */
	@SuppressLint("UseSparseArrays")
	private void submit() {

		// At least one of the shortage and damage fields must be filled in.
		if (TextUtils.isEmpty(exceGoodsnum.getText().toString().trim())
				&& TextUtils.isEmpty(exceGoodsbadNum.getText().toString()
						.trim())) {
			toast("货物数量不足跟破损数量至少填写一个");
			return;
		}
		int daiShouHuoKuan = 0;
		// An empty collection amount counts as 0, so any positive amount collected will then be
		// rejected below.
		if ((data.orderVehicleFullInfoVo.getCollectionMoney().length() > 0)) {
			daiShouHuoKuan = Integer
					.parseInt(data.orderVehicleFullInfoVo.getCollectionMoney());
		}
		int shijishoukuan = 0;
		if ((loanNum.getText().toString().trim().length() > 0)) {
			shijishoukuan = Integer.parseInt(loanNum.getText().toString()
					.trim());
		}

		// zhdshuliang1 and zhdshuliang2 are both the order's cargo count. One is checked against
		// the shortage and the other against the damage.
		int zhdshuliang1 = 0;
		if ((data.orderVehicleFullInfoVo.getCargoNumber().length() > 0)) {
			zhdshuliang1 = Integer.parseInt(data.orderVehicleFullInfoVo
					.getCargoNumber());
		}
		int Shortage = 0;
		if ((exceGoodsnum.getText().toString().trim().length() > 0)) {
			Shortage = Integer
					.parseInt(exceGoodsnum.getText().toString().trim());
		}

		int zhdshuliang2 = 0;
		if ((data.orderVehicleFullInfoVo.getCargoNumber().length() > 0)) {
			zhdshuliang2 = Integer.parseInt(data.orderVehicleFullInfoVo
					.getCargoNumber());
		}
		int undamaged = 0;
		if (exceGoodsbadNum.getText().toString().trim().length() > 0) {
			undamaged = Integer.parseInt(exceGoodsbadNum.getText().toString()
					.trim());
		}

		// For example, collection "100" with loan "120" is rejected, while "100" passes.
		if (shijishoukuan > daiShouHuoKuan) {
			toast("实收货款金额应不大于代收金额");
			return;
		}
		// Equal counts pass. With a cargo count "10", a shortage of 10 is accepted but 11 is not.
		if (Shortage > zhdshuliang1) {
			toast("货物缺省件数应小于总件数");
			return;
		}
		if (undamaged > zhdshuliang2) {
			toast("货物破损件数应小于总件数");
			return;
		}

		// At least one exp photo and one huidan photo are required before sending.
		if (imgMgrExp.size() < 1) {
			toast("必须先拍一张异常照片");
			return;
		}
		if (imgMgrHuidan.size() < 1) {
			toast("必须先拍一张回单照片");
			return;
		}

		// The sign code is required only when the sign-code row is visible, which is the same
		// isSignowner test paintData uses.
		if (!data.orderVehicleFullInfoVo.getIsSignowner().equals("0")) {
			String securityNum = sign_code.getText().toString().trim();
			if (TextUtils.isEmpty(securityNum)) {
				toast("请输入签收码");
				return;
			}
		}

		callSignApi();
	}

	/**
	 * 运力异常签收提交接口
	 */
	private void callSignApi() {
		// User id and mobile come from the inherited mgr store, not from the order.
		String uid = mgr.getString(UniqueKey.APP_USER_ID);
		String mobile = mgr.getString(UniqueKey.APP_MOBILE);
		String orderId = getIntent().getStringExtra("orderVehicleId");

		SignOrderUnusualRequest req = new SignOrderUnusualRequest();
		req.phoneNum = mobile;
		req.orderVehicleId = orderId;

		// huidan URLs 0 to 5 fill imgUrl to imgUrl6 in order, and slots past the manager's size
		// are sent as empty strings.
		req.imgSignorderPo = new ImgSignorderPo();
		req.imgSignorderPo.orderVehicleid = orderId;
		req.imgSignorderPo.ownerId = uid;
		req.imgSignorderPo.imgUrl = imgMgrHuidan.size() > 0 ? imgMgrHuidan
				.getUrl(0) : "";
		req.imgSignorderPo.imgUrl2 = imgMgrHuidan.size() > 1 ? imgMgrHuidan
				.getUrl(1) : "";
		req.imgSignorderPo.imgUrl3 = imgMgrHuidan.size() > 2 ? imgMgrHuidan
				.getUrl(2) : "";
		req.imgSignorderPo.imgUrl4 = imgMgrHuidan.size() > 3 ? imgMgrHuidan
				.getUrl(3) : "";
		req.imgSignorderPo.imgUrl5 = imgMgrHuidan.size() > 4 ? imgMgrHuidan
				.getUrl(4) : "";
		req.imgSignorderPo.imgUrl6 = imgMgrHuidan.size() > 5 ? imgMgrHuidan
				.getUrl(5) : "";
		req.receiptType = data.orderVehicleFullInfoVo.getReceiptType();
		// When isSignowner is "0", the code is sent empty even if the field holds text.
		req.securityNum = data.orderVehicleFullInfoVo.getIsSignowner()
				.equals("0") ? "" : sign_code.getText().toString().trim();

		req.tOrderUnusual = new TOrderUnusual();
		// Integer.valueOf needs the intent's order id to be numeric text.
		req.tOrderUnusual.orderVehicleid = Integer.valueOf(orderId);
		// Empty fields are sent as 0. Because submit has already parsed these texts as ints, they
		// reach here as whole numbers.
		req.tOrderUnusual.paidMoney = StringUtils.IsEmptyOrNullString(loanNum
				.getText().toString().trim()) ? 0 : Double.parseDouble(loanNum
				.getText().toString().trim());
		req.tOrderUnusual.cargoShortage = StringUtils
				.IsEmptyOrNullString(exceGoodsnum.getText().toString().trim()) ? 0
				: Integer
						.parseInt(exceGoodsnum.getText().toString().trim());
		req.tOrderUnusual.cargoDamaged = StringUtils.IsEmptyOrNullString(exceGoodsbadNum.getText().toString().trim())?0:
				Integer.parseInt(exceGoodsbadNum.getText().toString().trim());
		req.tOrderUnusual.remark = remark.getText().toString().trim();
		// exp URLs fill six slots by index, and slots past imgMgrExp's size are sent as empty
		// strings.
		req.tOrderUnusual.imgUnusual1 = imgMgrExp.size() > 0 ? imgMgrExp
				.getUrl(0) : "";
		req.tOrderUnusual.imgUnusual2 = imgMgrExp.size() > 1 ? imgMgrExp
				.getUrl(1) : "";
		req.tOrderUnusual.imgUnusual3 = imgMgrExp.size() > 2 ? imgMgrExp
				.getUrl(2) : "";
		req.tOrderUnusual.imgUnusual4 = imgMgrExp.size() > 3 ? imgMgrExp
				.getUrl(3) : "";
		req.tOrderUnusual.imgUnusual5 = imgMgrExp.size() > 4 ? imgMgrExp
				.getUrl(4) : "";
		req.tOrderUnusual.imgUnusual6 = imgMgrExp.size() > 5 ? imgMgrExp
				.getUrl(5) : "";

		ApiCaller2.call(this, "orderUnusual/signOrderUnusual", req,
				new ApiCaller2.AHandler(this, false,
						SignOrderUnusualResponse.class, true,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								ExceptionSignCarload.this.setResult(RESULT_OK);
								ExceptionSignCarload.this.finish();
							}
						}, null, null));
	}
}
