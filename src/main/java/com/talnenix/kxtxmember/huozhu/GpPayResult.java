/*
 * Shows the outcome of a payment and sends the user on from there. start packs a status code, an
 * order number and a back mode into the Intent, and initPages reads them back to pick the icon and
 * fill the order text. The left button goes to the order list or the order detail, depending on
 * the back mode. The right button returns to the shipper main page. Every route ends by finishing
 * this screen.
 */
package com.talnenix.kxtxmember.huozhu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.gp_pay_result)
public class GpPayResult extends BaseActivity{

    @ViewInject(R.id.title)                private TextView tv_title;
    @ViewInject(R.id.iv_icon)              private ImageView iv_icon;
    @ViewInject(R.id.tv_info)              private TextView tv_info;
    @ViewInject(R.id.tv_tixing)            private TextView tv_tixing;
    @ViewInject(R.id.btn0)                 private Button btn0;
    @ViewInject(R.id.btn1)                 private Button btn1;
    @ViewInject(R.id.back)                 private View back;

    /**
     * These extra keys are shared by start and the getters below, so a change on one side must be
     * made on the other.
     */
    private final static String INTENT_KEY_STATUS    = "status";
    private final static String INTENT_KEY_ORDERNO   = "orderNo";
    private final static String INTENT_KEY_BACK_MODE = "backMode";
    /**
     * Any other status, including the -1 that getStatus returns when the extra is absent, falls to
     * the toast branch in initPages.
     */
    public  final static int SUCCESS    = 0;
    public  final static int DOING      = 1;
    public  final static int FAIL       = 2;
    /**
     * Being static, this value is shared by every instance and persists until resetBackTo sets it
     * back to null.
     */
    private static String backTo        = null;

    @Override
    public void initPages() {
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);

        getIntent().getStringExtra("title");
        getIntent().getStringExtra("bankType");

        String cardNum  = getIntent().getStringExtra("cardNum");
        String amt      = getIntent().getStringExtra("amount");
        boolean daiChong= getIntent().getBooleanExtra("daiChong", false);

        
        // The title bar's back control is hidden, so the normal way out is btn0 or btn1, each of
        // which finishes this activity.
        back.setVisibility(View.INVISIBLE);
        tv_title.setText("支付结果");
        
        if(!TextUtils.isEmpty(cardNum)){
        }
        int status = getStatus();
        if(SUCCESS==status){
            setIconOk();
        }else if(DOING==status){
            setIconDoing();
        }else if(FAIL==status){
            setIconFail();
            // The reminder text is made visible only for a failed payment.
            tv_tixing.setVisibility(View.VISIBLE);
        }else{
            toast("bug: status参数有误");
        }
        // The label is prefixed only when it is missing, so "123" becomes "订单号:123" while
        // "订单号:123" is unchanged; start must be given a non-null order number.
        tv_info.setText(getOrderNo().startsWith("订单号") ? getOrderNo() : "订单号:"+getOrderNo());
        
    }

    @Override
    public void onClickListener(View v) {
        switch(v.getId()){
        case R.id.btn1:
            onBtnRightClick();
            break;
        case R.id.btn0:
            onBtnLeftClick();
            break;
        default:
            finish();
        }
    }

    private void defaultBack() {
        setResult(RESULT_OK);
        finish();
    }
    public static void setBackTo(String clzName){
        backTo = clzName;
    }
    public static void resetBackTo(){
        backTo = null;
    }

    private void setIconOk() {
        iv_icon.setImageResource(R.drawable.zhifuchenggong);
    }
    private void setIconDoing() {
        iv_icon.setImageResource(R.drawable.zhifuzhong);
    }
    private void setIconFail() {
        iv_icon.setImageResource(R.drawable.zhifushibai);
    }


    /**
     * backMode travels as a Serializable enum extra, and status should be one of SUCCESS, DOING or
     * FAIL.
     */
    public static void start(Context context, int status, String orderNo, GpPayActivity.BACK_MODE backMode) {
        Intent intent = new Intent(context, GpPayResult.class);
        intent.putExtra(INTENT_KEY_STATUS, status);
        intent.putExtra(INTENT_KEY_ORDERNO, orderNo);
        intent.putExtra(INTENT_KEY_BACK_MODE, backMode);
        context.startActivity(intent);
    }

    private int getStatus() {
        return getIntent().getIntExtra(INTENT_KEY_STATUS, -1);
    }
    private String getOrderNo() {
        return getIntent().getStringExtra(INTENT_KEY_ORDERNO);
    }
    /**
     * This returns null when the extra was not supplied.
     */
    private GpPayActivity.BACK_MODE getBackMode() {
        return (GpPayActivity.BACK_MODE) getIntent().getSerializableExtra(INTENT_KEY_BACK_MODE);
    }

    private void gotoHuoZhuMainPage() {
        Intent intent = new Intent(this, Main_V3_Fahuo.class);
        // CLEAR_TOP removes the activities above an existing Main_V3_Fahuo, and SINGLE_TOP lets
        // that instance be reused instead of recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity(intent);
        finish();
    }
    //运单列表
    private void gotoOrderList(){
        Main_V3_Fahuo.startSelfAndGotoOrderList(this);
        finish();
    }
    //运单详情
    private void gotoOrderDetail(){
        String orderNo = getOrderNo();
        Main_V3_Fahuo.startSelfAndGotoOrderDetail(this, orderNo);
        finish();
    }
    /**
     * Only ORDER_LIST leads to the list; every other mode, including null, opens the detail of
     * this order.
     */
    private void onBtnLeftClick() {
        if(GpPayActivity.BACK_MODE.ORDER_LIST==getBackMode()){
            gotoOrderList();
        }else{
            gotoOrderDetail();
        }
    }
    private void onBtnRightClick() {
        gotoHuoZhuMainPage();
    }


}
