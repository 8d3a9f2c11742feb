/*
 * Screen for signing off a whole-vehicle delivery. initPages generates a check code, hands the six
 * photo views to ImgMgr, and loads the order by the id in the launching intent into data, which
 * paintData renders. The ok button runs submit: it checks for a photo, a sign code when needed and
 * uncollected money, then callSignApi sends the sign request. The right button opens
 * ExceptionSignCarload, and an OK result from it finishes this screen with OK too.
 */
package com.talnenix.kxtxmember.ui.carload.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.ApiCaller2;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.ImgMgr;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.pojo.comm.order.vehiclefull.GetCarOrderInfoResponse;
import com.talnenix.pojo.comm.order.vehiclefull.SignOwnerCarTaskRequest;
import com.talnenix.pojo.comm.order.vehiclefull.SignOwnerCarTaskResponse;
import com.talnenix.pojo.order.vehiclefull.ImgSignorderPo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 签收
 */
@ContentView(R.layout.sign_carload)
public class SignCarload extends BaseActivity {

	@ViewInject(R.id.title)
    private  TextView title;

    @ViewInject(R.id.back)
    private ImageView back;

    @ViewInject(R.id.btn_right)
    private Button right;

    @ViewInject(R.id.who)
    private TextView receiverName;

    @ViewInject(R.id.tel)
    private ImageView tel;

    @ViewInject(R.id.goods)
    private  TextView goods;

    @ViewInject(R.id.addr)
    private TextView addr;

    @ViewInject(R.id.yundanhao)
    private TextView yundanhao;

    @ViewInject(R.id.dshk)
    private TextView daishouhuokuan;

    @ViewInject(R.id.yishouqu)
    private CheckBox yishouqu;

    @ViewInject(R.id.huidan)
    private TextView huidan;

    @ViewInject(R.id.huidan_hint)
    private TextView xuyaohuidan;

	@ViewInject(R.id.sign_code)
	private TextView sign_code;

	@ViewInject(R.id.ll_sign_code)
	private LinearLayout ll_sign_code;

    @ViewInject(R.id.img0)
    protected ImageView img0;

    @ViewInject(R.id.img1)
    protected ImageView img1;

    @ViewInject(R.id.img2)
    protected ImageView img2;

    @ViewInject(R.id.img3)
    protected ImageView img3;

    @ViewInject(R.id.img4)
    protected ImageView img4;

    @ViewInject(R.id.img5)
    protected ImageView img5;

	@ViewInject(R.id.ok)
	protected Button ok;

    private GetCarOrderInfoResponse data;
    private ImgMgr imgMgr;
	/**
	 * Made once per page. Every sign attempt, including retries after an error, sends this same
	 * value.
	 */
	private String checkCode;

    /**
     * The two request codes tell onActivityResult whether a photo came back or the exception
     * screen returned.
     */
    protected static final int CODE_TAKE_PHOTO = 2;
	protected static final int OPEN_EXCEPTION_SIGNCARLOAD = 3;
    @Override
    public void initPages() {
    	title.setText("签收");

    	right.setVisibility(View.VISIBLE);
    	right.setText("有异常");

		checkCode = StringUtils.getCheckCode();

        List<ImageView> iv=new ArrayList<ImageView>();
        // The six image views are handed to ImgMgr in the order img0 to img5.
        iv.add(img0); iv.add(img1); iv.add(img2); iv.add(img3); iv.add(img4); iv.add(img5);
        imgMgr=new ImgMgr(this, iv);

        getBillData();
	}

    @Override
    public void onClickListener(View v) {
    }

    private void getBillData() {
    	JSONObject jo = new JSONObject();
		// The order id is sent in a JSON body under "orderVehicleId"; data is set only when the
		// call succeeds.
		jo.put("orderVehicleId", getIntent()
				.getStringExtra(ExtraKeys.ORDER_ID.toString()));
    	ApiCaller2.call(this, "order/vehiclefull/getCarOrderInfo", jo, new ApiCaller2.AHandler(
    			this, true, GetCarOrderInfoResponse.class, true, null, null, null) {
			@Override
			protected void onOk(BaseResponse r) {
				data=(GetCarOrderInfoResponse) r;
				paintData(data);
			}
		});
    }

	protected void paintData(final GetCarOrderInfoResponse data) {
		receiverName.setText(data.orderVehicleFullInfoVo.getConsigneeName());

		// The phone number is read when the icon is tapped. An empty or null number shows a toast
		// instead of dialing.
		tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = data.orderVehicleFullInfoVo.getConsigneePhone();
				if (TextUtils.isEmpty(phone)) {
					toast("没有电话信息");
				} else {
					Utils.call(SignCarload.this, phone);
				}
			}
		});

		String name = data.orderVehicleFullInfoVo.getCargoName();
		String type = data.orderVehicleFullInfoVo.getCargoType();
		String count = data.orderVehicleFullInfoVo.getCargoNumber();
		String weight = data.orderVehicleFullInfoVo.getCargoWeight();
		String vol = data.orderVehicleFullInfoVo.getCargoVolume();

		// Name and type are always included, while count, weight and volume are appended only when
		// non-empty. Name "A", type "B", count "10", weight "" and volume "3" give "A B 10件 3立方".
		String goodsInfo = "";
		goodsInfo += name;
		goodsInfo += " " + type;
		if (!TextUtils.isEmpty(count)) {
			goodsInfo += " " + count + "件";
		}
		if (!TextUtils.isEmpty(weight)) {
			goodsInfo += " " + weight + "公斤";
		}
		if (!TextUtils.isEmpty(vol)) {
			goodsInfo += " " + vol + "立方";
		}

		goods.setText(goodsInfo);
		// City, county and address are joined with no separator between them.
		addr.setText(data.orderVehicleFullInfoVo.getConsigneeCity() + data.orderVehicleFullInfoVo.getConsigneeCounty() + data.orderVehicleFullInfoVo.getConsigneeAddress());
		yundanhao.setText(data.orderVehicleFullInfoVo.getWaybillNo());

		boolean daiShouIsZero = false;

		String daishou = data.orderVehicleFullInfoVo.getCollectionMoney();
		// An empty value or "0" counts as no collection money. Any other value goes through
		// Integer.valueOf, so it must be a plain whole number: "1500" shows "代收货款:1500元".
		if (TextUtils.isEmpty(daishou) || "0".equals(daishou)) {
			daiShouIsZero = true;
		}

		if (!daiShouIsZero) {
			daishouhuokuan.setText("代收货款:" + Integer.valueOf(daishou) + "元");
		} else {
			daishouhuokuan.setText("代收货款:" + 0 + "元");
		}

		// Only receipt type "2" shows the receipt label. INVISIBLE hides it but keeps its space in
		// the layout.
		boolean needHuidan = data.orderVehicleFullInfoVo.getReceiptType().equals("2");
		huidan.setVisibility(needHuidan ? View.VISIBLE : View.INVISIBLE);

		// A sign-owner flag of "0" removes the sign-code row. Any other value shows the row, and
		// submit then requires a code.
		ll_sign_code.setVisibility(data.orderVehicleFullInfoVo.getIsSignowner().equals("0") ? View.GONE : View.VISIBLE);
	}

    @Override
    @OnClick({R.id.back, R.id.btn_right, R.id.ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
			case R.id.btn_right:
				// The exception screen gets the order id under the literal key "orderVehicleId",
				// not under ExtraKeys.ORDER_ID.
				Intent intent = new Intent(SignCarload.this,ExceptionSignCarload.class);
				intent.putExtra("orderVehicleId", getIntent()
						.getStringExtra(ExtraKeys.ORDER_ID.toString()));
				Log.d("shanghai", getIntent()
						.getStringExtra(ExtraKeys.ORDER_ID.toString()) + "1123");
				startActivityForResult(intent, OPEN_EXCEPTION_SIGNCARLOAD);
				break;
            case R.id.img0:
            case R.id.img1:
            case R.id.img2:
            case R.id.img3:
            case R.id.img4:
            case R.id.img5:
                imgMgr.takePhoto(CODE_TAKE_PHOTO);
                break;
			case R.id.ok:
				submit();
				break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Cancelled results are ignored for both request codes.
    	if (RESULT_OK == resultCode) {
            switch (requestCode) {
            case CODE_TAKE_PHOTO:
                // ImgMgr handles the photo that has just been taken.
                imgMgr.onActivityResult();
                break;
			case OPEN_EXCEPTION_SIGNCARLOAD:
				if (resultCode == RESULT_OK) {
					// Passes the exception screen's success back to this screen's caller and
					// closes this screen as well.
					setResult(RESULT_OK);
					finish();
				}
				break;
            default:
                break;
            }
        }
    }

    /**
     * Does nothing here; the photo URLs are sent in the imgUrl fields of the sign request instead.
     */
    @Override
    protected void saveUrlToOurServer(String url) {}

	/**
	 * The checks run in order: at least one photo, then a sign code when the flag is not "0", then
	 * uncollected money. If the checkbox is unchecked and the collection money is neither empty
	 * nor "0", the first dialog listener goes on to sign and the second does nothing.
	 */
	private void submit() {
		if (imgMgr.size() == 0) {
			toast("必须先拍一张回单照片");
			return;
		}

		if (!data.orderVehicleFullInfoVo.getIsSignowner().equals("0")) {
			String securityNum = sign_code.getText().toString().trim();
			if (TextUtils.isEmpty(securityNum)) {
				toast("请输入签收码");
				return;
			}
		}

		boolean isYiShouQu=yishouqu.isChecked();

		String collenctionMoney = data.orderVehicleFullInfoVo.getCollectionMoney();
		boolean daiShouIsZero=false;
		if (TextUtils.isEmpty(collenctionMoney) || "0".equals(collenctionMoney)) {
			daiShouIsZero = true;
		}

		if(!isYiShouQu && !daiShouIsZero){
			DialogUtil.inform(this, "代收货款未收取，是否继续完成签收操作？", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callSignApi();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			return;
		}

		callSignApi();
	}

	/**
	 * The ok button is disabled before the call so it cannot be sent twice. It is enabled again on
	 * error, exception or network failure, and on success it stays disabled because the screen
	 * finishes after the dialog.
	 */
	private void callSignApi(){
		String uid = mgr.getString(UniqueKey.APP_USER_ID);
		String mobile = mgr.getString(UniqueKey.APP_MOBILE);
		String orderId = getIntent().getStringExtra(
				ExtraKeys.ORDER_ID.toString());

		SignOwnerCarTaskRequest req = new SignOwnerCarTaskRequest();

		req.phoneNum = mobile;
		req.orderVehicleId = orderId;
		req.imgSignorderPo = new ImgSignorderPo();
		req.imgSignorderPo.orderVehicleid = orderId;
		req.imgSignorderPo.ownerId = uid;
		// Unused photo slots are sent as "". With two photos, only imgUrl and imgUrl2 carry URLs.
		req.imgSignorderPo.imgUrl = imgMgr.size() > 0 ? imgMgr.getUrl(0) : "";
		req.imgSignorderPo.imgUrl2 = imgMgr.size() > 1 ? imgMgr.getUrl(1) : "";
		req.imgSignorderPo.imgUrl3 = imgMgr.size() > 2 ? imgMgr.getUrl(2) : "";
		req.imgSignorderPo.imgUrl4 = imgMgr.size() > 3 ? imgMgr.getUrl(3) : "";
		req.imgSignorderPo.imgUrl5 = imgMgr.size() > 4 ? imgMgr.getUrl(4) : "";
		req.imgSignorderPo.imgUrl6 = imgMgr.size() > 5 ? imgMgr.getUrl(5) : "";

		req.receiptType = data.orderVehicleFullInfoVo.getReceiptType();

		// The typed sign code is sent only when the sign-owner flag is not "0"; otherwise an empty
		// string is sent.
		req.securityNum = data.orderVehicleFullInfoVo.getIsSignowner().equals("0") ? "" : sign_code.getText().toString().trim();
		req.setCheckCode(checkCode);
		boolean isYiShouQu = yishouqu.isChecked();
		// The checkbox maps to "1" when the money was collected and to "0" otherwise.
		if (isYiShouQu) {
			req.isCollectionMoney = "1";
		} else {
			req.isCollectionMoney = "0";
		}
		ok.setEnabled(false);
		ApiCaller2.call(this, "order/vehiclefull/signOwnerCarTask", req,
				new ApiCaller2.AHandler(this, true,
						SignOwnerCarTaskResponse.class, true, null, null, null) {
					@Override
					protected void onOk(BaseResponse response) {
						DialogUtil.inform(ctx,"签收完成，请去已签收列表操作此单",
								new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
					}

					@Override
					protected void onErr(BaseResponse response) {
						// An error whose msgcode is "CHECK001" goes through onOk and shows the
						// completion dialog. Any other error shows its message only when
						// showConfirmDlg is set.
						if(!response.msgcode.equals("CHECK001")){
							if(showConfirmDlg) {
								DialogUtil.inform(ctx, response.msg, err);
							}
						}else{
							onOk(response);
						}
						ok.setEnabled(true);
					}

					@Override
					protected void onException(Exception e, String response) {
						e.printStackTrace();
						ok.setEnabled(true);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						// The handler's progress dialog, if any, is dismissed here before the
						// failure message is shown.
						if (null != dlg) {
							dlg.dismiss();
						}
						DialogUtil.inform(ctx, "网络请求失败", null);
						ok.setEnabled(true);
					}
				});
	}
}
