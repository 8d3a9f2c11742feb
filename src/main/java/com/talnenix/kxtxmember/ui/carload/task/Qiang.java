/*
 * Shows one intent order and lets the user submit a quote for it. onCreate binds the views,
 * attaches one watcher to the prepaid and on-arrival fields, then requests the order by the id
 * passed in the launching intent. The reply is kept in data and painted into the form. Editing
 * either amount recomputes the total. The ok button turns the spinner's hour count into a deadline
 * and sends the quote, which is dropped until data has arrived; clicking the handler's dialog
 * afterwards sets RESULT_OK and finishes.
 */
package com.talnenix.kxtxmember.ui.carload.task;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.ApiCaller2;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.pojo.comm.order.vehiclefull.GetIntentOrderInfoRequest;
import com.talnenix.pojo.comm.order.vehiclefull.GetIntentOrderInfoResponse;
import com.talnenix.pojo.comm.order.vehiclefull.QuoteCarOrderRequest;
import com.talnenix.pojo.comm.order.vehiclefull.QuoteCarOrderResponse;
import com.talnenix.pojo.order.vehiclefull.CargoQuote;
import com.talnenix.vo.order.vehiclefull.IntentOrderVehicleFullVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@ContentView(R.layout.qiang)
public class Qiang extends RootActivity {

    /**
     * Gives the stored mobile number and user id that go into the quote request.
     */
    AccountMgr mgr;
    /**
     * Stays null until the order info request succeeds, and qiang checks it before sending
     * anything.
     */
    GetIntentOrderInfoResponse data;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.tihuo_time)
    private TextView tv_tihuo_time;

    @ViewInject(R.id.dingdan_code)
    private TextView tv_dingdan_code;

    @ViewInject(R.id.from)
    private TextView tv_from;

    @ViewInject(R.id.to)
    private TextView tv_to;

    @ViewInject(R.id.car)
    private TextView tv_car;

    @ViewInject(R.id.goods)
    private TextView tv_goods;

    @ViewInject(R.id.fee)
    private TextView tv_fee;

    @ViewInject(R.id.note)
    private TextView tv_note;

    @ViewInject(R.id.yufu)
    private EditText tv_yufu;

    @ViewInject(R.id.daofu)
    private EditText tv_daofu;

    @ViewInject(R.id.total)
    private EditText tv_total;

    @ViewInject(R.id.songda_time)
    private Spinner sp_songda_time;

    @ViewInject(R.id.ok)
	protected Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature only takes effect before the layout is attached, so it comes before
        // ViewUtils.inject, which inflates the @ContentView layout and fills the @ViewInject
        // fields.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        mgr=new AccountMgr(this);

        // One watcher serves both amount fields. The total field is not watched, so writing it in
        // updateTotal cannot set off another update.
        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTotal();
            }
        };
        tv_yufu.addTextChangedListener(textWatcher);
        tv_daofu.addTextChangedListener(textWatcher);


        title.setText("抢单详情");

        GetIntentOrderInfoRequest req=new GetIntentOrderInfoRequest();
        // The order number comes from the intent extra keyed by ExtraKeys.ORDER_ID.toString().
        req.intentOrderNo= getIntent().getStringExtra(ExtraKeys.ORDER_ID.toString());

		ApiCaller2.call(this, "order/vehiclefull/getIntentOrderInfo", req, new ApiCaller2.AHandler(
				this, true, GetIntentOrderInfoResponse.class, false, null, null, null) {
			@Override
			protected void onOk(BaseResponse response) {
				// The hint dialog appears only when the handler's showConfirmDlg flag is set; the
				// form is painted either way.
				if(showConfirmDlg) {
					DialogUtil.inform(ctx, "亲，您的报价已提交，请耐心等待发货人的确认", null);
				}
				GetIntentOrderInfoResponse info = (GetIntentOrderInfoResponse) response;
				data = info;
				paint(info);
			};
		});
    }

    private void paint(final GetIntentOrderInfoResponse response) {
        IntentOrderVehicleFullVo vo = response.getIntentOrderVehicleFullVo();
        tv_tihuo_time.setText(vo.getStowageTime());
        tv_dingdan_code.setText(vo.getIntentOrderNo());
        tv_from.setText(vo.getConsignerAddress());
        tv_to.setText(vo.getConsigneeAddress());
        String len=vo.getVehicleLongName();
        // The metre suffix is added only to a non-empty length, so "4.2" becomes "4.2米".
        if(!TextUtils.isEmpty(len)){
            len += "米";
        }

        tv_car.setText(vo.getVehicleModelName() + " " +len);
        tv_goods.setText(vo.getCargoName()+" "+vo.cargoType+" "+ vo.piece + "件 "+ vo.loadingTonnage + "公斤 "+vo.volume+"立方");
        tv_fee.setText(vo.getExpectedPrice());
        tv_note.setText(vo.remark);

        // Setting both amounts here fires the watcher. After the second call the total equals the
        // expected price: "3500" plus "0" gives "3500".
        tv_yufu.setText(vo.getExpectedPrice());
        tv_daofu.setText("0");
        // The total only shows the expected price as a hint while it is empty, for example after
        // an amount is cleared and add returns "".
        tv_total.setHint(vo.getExpectedPrice());
    }

    private void updateTotal(){
        tv_total.setText(add(tv_yufu.getText().toString().trim(), tv_daofu.getText().toString().trim()));
    }

    /**
     * Parses both values as floats, adds them and truncates toward zero. "1200.5" plus "300.7" is
     * 1501.2, which gives "1501". If either value is empty, null or not a number, the exception is
     * swallowed and "" is returned.
     */
    private String add(String a, String b){
        String s="";
        try {
            float fa = Float.valueOf(a);
            float fb = Float.valueOf(b);
            s = "" + (int)(fa+fb);
        }catch (Exception ex){
        }
        return s;
    }

    @OnClick({R.id.back, R.id.ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.ok:
                onOkClick();
                break;
        }
    }

    private  void onOkClick(){
        // The spinner item must read as a number followed by "小时内". Stripping the suffix from
        // "24小时内" leaves "24", which is added as hours to the current time.
        String hour= sp_songda_time.getSelectedItem().toString().replace("小时内","");
        Calendar c= Calendar.getInstance();
        c.add(Calendar.HOUR, Integer.valueOf(hour));
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s=sdf.format(c.getTime());

        String yufu=tv_yufu.getText().toString().trim();
        String daofu=tv_daofu.getText().toString().trim();

        // A formatted date is never empty, so in effect only the two amounts are checked here.
        if(TextUtils.isEmpty(yufu)||TextUtils.isEmpty(daofu)||TextUtils.isEmpty(s)){
            Toast.makeText(this, "请输入完整", Toast.LENGTH_SHORT).show();
        }else {
            qiang(yufu, daofu, s);
        }
    }

    /**
     * The amounts are sent as typed, not the rounded total. The cargo id is taken from the loaded
     * order's vo, which is why data must be present.
     */
    private void qiang(String yufu, String daofu, String time){
        if(data==null){
            return;
        }
        QuoteCarOrderRequest req=new QuoteCarOrderRequest();
        req.phoneNum=mgr.getString(UniqueKey.APP_MOBILE);

        req.cargoQuote=new CargoQuote();
        req.cargoQuote.userId=mgr.getString(UniqueKey.APP_USER_ID);
        req.cargoQuote.cargoEntiretyId=""+data.getIntentOrderVehicleFullVo().getId();
        req.cargoQuote.prepayMoney=yufu;
        req.cargoQuote.arriveMoney=daofu;
        req.cargoQuote.quoteTime=time;

        ApiCaller2.call(this, "order/vehiclefull/quoteCarOrder", req, new ApiCaller2.AHandler(
                this, true, QuoteCarOrderResponse.class, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This runs only when the dialog shown by the handler is clicked, and reports
                // success to the screen that started this one.
                setResult(RESULT_OK);
                finish();
            }
        }, null, null));
    }
}
