/*
 * Shows one transport order's details fetched from the server, with optional Bluetooth printing,
 * as an abstract base for concrete detail screens. onCreate binds the views and registers the
 * activity as the shared print helper's message callback, then calls ReqApi after a short delay.
 * ReqApi takes the order id from the launch intent, posts the request and, on success, stores the
 * response, calls the subclass hook reqApiSucc and fills the common fields. Printing starts from
 * the print button; the helper reports back through toastMsg, which can ask the system to enable
 * Bluetooth, and that answer arrives in onActivityResult. orderDetailResult, orderId and mDialog
 * are the state these steps share.
 */
package com.talnenix.kxtxmember.swkdriver;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.BloothPrintUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.ApiCaller.AHandler;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.api.task.GetOrderTMSInfo;
import com.talnenix.order.appModel.MyDocumentBean;

/**
 * Subclasses supply reqApiSucc and can reach the protected views and fields to add their own
 * status buttons and layout.
 */
public abstract class TiDetailBaseActivity extends RootActivity implements View.OnClickListener, BloothPrintUtil.MsgCallback {

	private ScrollView oplatform_ti_det_sv;
	protected LinearLayout common_order_detail_ll;
	private TextView oplatform_ti_det_status;
	protected RelativeLayout oplatform_ti_det_topsta_rl;
	private TextView oplatform_ti_det_ordernum;
	private TextView oplatform_ti_det_time;

	private TextView common_det_sendname;
	private TextView common_det_sendaddress;
	private TextView common_det_sendphonenum;
	private TextView common_det_receivename;
	private TextView common_det_receiveaddress;
	private TextView common_det_receivephonenum;

	private TextView oplatform_ti_det_goodsinfo;
	protected TextView oplatform_ti_det_remaker;
	private TextView oplatform_ti_det_noticefee;
	private TextView oplatform_ti_det_receipt;
	protected RelativeLayout oplatform_ti_det_collection_of_money_rl;
	private TextView oplatform_ti_det_collection_of_money;
	private TextView oplatform_ti_det_shipping_method;
	private TextView oplatform_ti_det_delivery_method;
	private TextView oplatform_ti_det_settlement_method;
	protected TextView oplatform_ti_changing;
	protected TextViewBorder oplatform_ti_state;
	protected TextViewBorder oplatform_ti_state_left;
	protected RelativeLayout oplatform_ti_btstatus_rl;

	protected String orderId;
	protected Dialog mDialog;

	/**
	 * Null until the first successful response; it is assigned before reqApiSucc runs, so
	 * subclasses can read it there.
	 */
	protected GetOrderTMSInfo.Response orderDetailResult;
	private TextView mTvPrint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.openplatformtidetail);
		// The print helper is a singleton, so this registration replaces any earlier callback;
		// onDestroy releases the helper again.
		BloothPrintUtil.getInstance().setMsgCallBack(this);
		findViewById(R.id.back_iv).setOnClickListener(this);
		oplatform_ti_det_sv = (ScrollView) findViewById(R.id.oplatform_ti_det_sv);
		common_order_detail_ll = (LinearLayout) findViewById(R.id.common_order_detail_ll);

		oplatform_ti_det_status = (TextView) findViewById(R.id.oplatform_ti_det_status);
		oplatform_ti_det_topsta_rl = (RelativeLayout) findViewById(R.id.oplatform_ti_det_topsta_rl);
		oplatform_ti_det_ordernum = (TextView) findViewById(R.id.oplatform_ti_det_ordernum);
		oplatform_ti_det_time = (TextView) findViewById(R.id.oplatform_ti_det_time);

		common_det_sendname = (TextView) findViewById(R.id.common_det_sendname);
		common_det_sendaddress = (TextView) findViewById(R.id.common_det_sendaddress);
		common_det_sendphonenum = (TextView) findViewById(R.id.common_det_sendphonenum);
		common_det_receivename = (TextView) findViewById(R.id.common_det_receivename);
		common_det_receiveaddress = (TextView) findViewById(R.id.common_det_receiveaddress);
		common_det_receivephonenum = (TextView) findViewById(R.id.common_det_receivephonenum);

		oplatform_ti_det_goodsinfo = (TextView) findViewById(R.id.oplatform_ti_det_goodsinfo);
		mTvPrint = (TextView) findViewById(R.id.tv_print);
        mTvPrint.setOnClickListener(this);
		// The goods-info text is pinned to the right edge and its arrow icon hidden, since nothing
		// here opens a goods screen.
		RelativeLayout.LayoutParams rls = (RelativeLayout.LayoutParams) oplatform_ti_det_goodsinfo.getLayoutParams();
		rls.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		oplatform_ti_det_goodsinfo.setLayoutParams(rls);
		ImageView imageView = (ImageView) findViewById(R.id.oplatform_ti_det_goodsinfo_iv);
		imageView.setVisibility(View.GONE);
		oplatform_ti_det_remaker = (TextView) findViewById(R.id.oplatform_ti_det_remaker);
		oplatform_ti_det_noticefee = (TextView) findViewById(R.id.oplatform_ti_det_noticefee);
		oplatform_ti_det_receipt = (TextView) findViewById(R.id.oplatform_ti_det_receipt);
		oplatform_ti_det_collection_of_money = (TextView) findViewById(R.id.oplatform_ti_det_collection_of_money);
		oplatform_ti_det_shipping_method = (TextView) findViewById(R.id.oplatform_ti_det_shipping_method);
		oplatform_ti_det_delivery_method = (TextView) findViewById(R.id.oplatform_ti_det_delivery_method);
		oplatform_ti_det_settlement_method = (TextView) findViewById(R.id.oplatform_ti_det_settlement_method);
		oplatform_ti_changing = (TextView) findViewById(R.id.oplatform_ti_changing);
		oplatform_ti_state = (TextViewBorder) findViewById(R.id.oplatform_ti_state);
		oplatform_ti_state_left = (TextViewBorder) findViewById(R.id.oplatform_ti_state_left);
		
		oplatform_ti_btstatus_rl = (RelativeLayout) findViewById(R.id.oplatform_ti_btstatus_rl);

		oplatform_ti_det_collection_of_money_rl = (RelativeLayout) findViewById(R.id.oplatform_ti_det_collection_of_money_rl);
		
		// The Handler posts to the thread that runs onCreate, so ReqApi runs on the UI thread
		// about 500 ms after creation.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ReqApi();
			}
		}, 500);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	protected void ReqApi() {
		// Because && binds tighter than ||, the request is made when there is a non-empty "id"
		// extra or any "bean" extra; otherwise nothing is loaded.
		if (getIntent() != null && !StringUtils.IsEmptyOrNullString(getIntent().getStringExtra("id")) || getIntent().hasExtra("bean")) {
			GetOrderTMSInfo.Request req = new GetOrderTMSInfo.Request();
			// A "bean" extra wins over "id": its billId becomes the order id even when both are
			// present.
			if (getIntent().hasExtra("bean")) {
				orderId = ((MyDocumentBean) getIntent().getSerializableExtra("bean")).billId;
			} else {
				orderId = getIntent().getStringExtra("id");
			}
			req.setId(orderId);
			// AHandler is given ResponseExt.class, whose getData returns body, and onOk casts its
			// argument to that same Response type; the extra listener leaves the screen through
			// onBackPressed when its dialog button is clicked.
			ApiCaller.call(this, "order/api/task/getOrderTMSInfoNEW", req, true, false, new AHandler(this, ResponseExt.class, true, null,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onBackPressed();
						}
					}) {
				@Override
				protected void onOk(Object data) {
					// The response can arrive after the user has left; the isFinishing check stops
					// views of a closing activity from being updated.
					if (!isFinishing()) {
						oplatform_ti_det_sv.setVisibility(View.VISIBLE);
						orderDetailResult = (GetOrderTMSInfo.Response) data;
						// The print button appears only when the deal status equals this exact
						// string, and nothing here hides it again.
						if ("已揽收".equals(orderDetailResult.getOrderDetailResult().getDealStatus())) {
							mTvPrint.setVisibility(View.VISIBLE);
						}
						// The hook runs before the common fields below are filled, so the shared
						// text views still hold their earlier content at that moment.
						reqApiSucc();
						oplatform_ti_det_ordernum.setText("订单号：" + orderDetailResult.getOrderDetailResult().getOrderNo());
						oplatform_ti_det_time.setText(orderDetailResult.getOrderDetailResult().getCreateTime());
						oplatform_ti_det_status.setText(orderDetailResult.getOrderDetailResult().getDealStatus());
						common_det_sendname.setText(orderDetailResult.getOrderDetailResult().getConsignerName());

						// The four address parts are joined with no separator, and a null part
						// would appear as the text "null" by Java string concatenation.
						common_det_sendaddress.setText(orderDetailResult.getOrderDetailResult().getConsignerAddrProvince()
								+ orderDetailResult.getOrderDetailResult().getConsignerAddrCity()
								+ orderDetailResult.getOrderDetailResult().getConsignerAddrArea()
								+ orderDetailResult.getOrderDetailResult().getConsignerAddrOther());
						common_det_sendphonenum.setText(orderDetailResult.getOrderDetailResult().getConsignerMobile());
						// The listener reads the number from orderDetailResult at click time, so
						// it always dials the number of the latest loaded response.
						common_det_sendphonenum.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Utils.call(TiDetailBaseActivity.this,
										orderDetailResult.getOrderDetailResult().getConsignerMobile());
							}
						});

						common_det_receivename.setText(orderDetailResult.getOrderDetailResult().getConsigneeName());

						common_det_receiveaddress.setText(orderDetailResult.getOrderDetailResult().getConsigneeAddrProvince()
								+ orderDetailResult.getOrderDetailResult().getConsigneeAddrCity()
								+ orderDetailResult.getOrderDetailResult().getConsigneeAddrArea()
								+ orderDetailResult.getOrderDetailResult().getConsigneeAddrOther());
						common_det_receivephonenum.setText(orderDetailResult.getOrderDetailResult().getConsigneeMobile());
						common_det_receivephonenum.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Utils.call(TiDetailBaseActivity.this,
										orderDetailResult.getOrderDetailResult().getConsigneeMobile());
							}
						});
						// The boolean SMS flag maps to one of two fixed labels.
						oplatform_ti_det_noticefee.setText(orderDetailResult.getOrderDetailResult().isSmsServer() ? "有" : "无");
						oplatform_ti_det_receipt.setText(orderDetailResult.getOrderDetailResult().getReturnbillType());
						// The collection row is hidden when the fee is empty, null or parses to
						// zero; for example "0.00" gives 0.0 and hides the row, while "12.5" shows
						// "12.5元". Once hidden, the row is not made visible again here.
						if (StringUtils.IsEmptyOrNullString(orderDetailResult.getOrderDetailResult().getGoodsPayFee())
								|| Double.parseDouble(orderDetailResult.getOrderDetailResult().getGoodsPayFee()) == 0) {
							oplatform_ti_det_collection_of_money_rl.setVisibility(View.GONE);
						} else
							oplatform_ti_det_collection_of_money.setText(orderDetailResult.getOrderDetailResult().getGoodsPayFee() + "元");
						// isHomeDelivery is read as a field, not through a getter, and picks
						// between the two pickup labels.
						if (orderDetailResult.getOrderDetailResult().isHomeDelivery) {
							oplatform_ti_det_shipping_method.setText("上门提货");
						} else {
							oplatform_ti_det_shipping_method.setText("自提");
						}
						// Only the codes "2" and "1" are mapped; any other deliverType leaves the
						// text from the layout or from an earlier load.
						if ("2".equals(orderDetailResult.getOrderDetailResult().getDeliverType())) {
							oplatform_ti_det_delivery_method.setText("自提");
						} else if ("1".equals(orderDetailResult.getOrderDetailResult().getDeliverType())) {
							oplatform_ti_det_delivery_method.setText("配送");
						}
						// chargeType codes "1" to "4" each map to a settlement label; other values
						// leave the text unchanged.
						if ("1".equals(orderDetailResult.getOrderDetailResult().getChargeType())) {
							oplatform_ti_det_settlement_method.setText("现付");
						} else if ("2".equals(orderDetailResult.getOrderDetailResult().getChargeType())) {
							oplatform_ti_det_settlement_method.setText("月结");
						} else if ("3".equals(orderDetailResult.getOrderDetailResult().getChargeType())) {
							oplatform_ti_det_settlement_method.setText("提付");
						} else if ("4".equals(orderDetailResult.getOrderDetailResult().getChargeType())) {
							oplatform_ti_det_settlement_method.setText("回付");
						}
						// The goods summary is whatever the result's toString produces, so its
						// format is set by that class.
						oplatform_ti_det_goodsinfo.setText(orderDetailResult.getOrderDetailResult().toString());
					}
				}
			});
		}
	}

	/**
	 * 重写接口
	 */
	protected abstract void reqApiSucc();

	/**
	 * Wrapper used to parse the server reply; getData hands back body, which is the object onOk
	 * receives.
	 */
	public static class ResponseExt extends BaseResponse {
		public GetOrderTMSInfo.Response body;
		@Override
		public Object getData() {
			return body;
		}
	}

    @Override
    public void toastMsg(int what, String state) {
        // The checks are independent ifs, not else-ifs: code 2 both opens the print dialog and
        // shows its message, codes 1 and 3 only show the message, code 12 asks the system to
        // enable Bluetooth, and any other code is ignored.
        if (what == 12) {
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, REQUEST_BT_ENABLE);
        }
        if (what == 2) {
            showPrintTypeDialog();
        }
        if (what == 2 || what == 1 || what == 3) {
            ToastUtil.showInCenter(this, state);
        }
    }
    
    /**
     * Although declared after toastMsg, this instance field is set when the object is built, so it
     * already holds 0 whenever toastMsg or onActivityResult runs.
     */
    private final int REQUEST_BT_ENABLE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BT_ENABLE) {
            if (resultCode == RESULT_OK) {
                //打开蓝牙后要判断是否有配对的蓝牙打印机
                int devicesCount = BloothPrintUtil.getInstance().getBloothQR380ACount();
                if (devicesCount <= 0) {
                    // 蓝牙设置
                    Intent intent =  new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                }else{
                	BloothPrintUtil.getInstance().initBlootInfo(getApplicationContext());
                }
            } else if(resultCode == RESULT_CANCELED){
                Toast.makeText(this, "不允许蓝牙开启", Toast.LENGTH_SHORT).show();
            }
        }else{
        	// Any other request code, such as one from a screen started by a subclass, sets result
        	// 1 and calls onBackPressed.
        	setResult(1);
        	onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // This one listener serves the back arrow, the print button and the views inside the
        // print-type dialog.
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.tv_cancle:
            	// The cancel view exists only in the dialog built by showPrintTypeDialog, so
            	// mDialog is already set when it is clicked.
            	mDialog.dismiss();
            	break;
            case R.id.tv_print:
            	// With a valid connection the print-type dialog opens at once; otherwise the
            	// helper is started and later reports through toastMsg, where code 2 opens the
            	// dialog.
            	if(BloothPrintUtil.getInstance().isConnecValid()){
            		showPrintTypeDialog();
            	}else{
            		BloothPrintUtil.getInstance().initBlootInfo(getApplicationContext());
            	}
            	break;
			default:
				break;
		}
    }


	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window is not left attached to a
		// destroyed activity.
		BloothPrintUtil.getInstance().destoryBlooth(getApplicationContext());
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * The dialog is built once and reused on later calls; it is a full-width sheet anchored to the
	 * bottom of the screen, with its three options routed to onClick.
	 */
	private void showPrintTypeDialog(){
		if(mDialog==null){
			mDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
			View view=LayoutInflater.from(this).inflate(R.layout.item_print_type, null);
			TextView waybill=(TextView) view.findViewById(R.id.tv_waybill_print);
			TextView huoqian=(TextView)view.findViewById(R.id.tv_huoq_print);
			TextView cancel=(TextView)view.findViewById(R.id.tv_cancle);
			waybill.setOnClickListener(this);
			huoqian.setOnClickListener(this);
			cancel.setOnClickListener(this);
			Window window =mDialog.getWindow();
			window.setContentView(view);
			WindowManager.LayoutParams lp = window.getAttributes();
		    lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		    lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			window.setGravity(Gravity.BOTTOM);
		}
		mDialog.show();
	}

}
