/*
 * Shows the details of one order and the actions allowed on it. onCreate reads an order summary
 * from the launching intent, binds the views, then requests the full detail from the order API. On
 * success, fillData fills the text fields, hides fee rows whose amounts are empty and builds one
 * action button per entry in the summary's button list. Each button key maps to a listener that
 * opens another screen or, for signing, confirms in a dialog before calling the sign endpoint. A
 * fee panel is collapsed on first window focus; the arrow icon then toggles it, using the shared
 * opened flag and detailAnimator.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.appModel.Buttons;
import com.talnenix.order.appModel.MyOrderModel;
import com.talnenix.order.appModel.OrderDetailModel;
import com.talnenix.order.order.model.appModel.ConfirmSignOrder;
import com.talnenix.order.order.model.appModel.OrderDetialInfo;
import com.talnenix.tms.vo.LogisticstrackingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetail_Zhengche_V4 extends RootActivity implements View.OnClickListener {

    private TextView tv_title;
    /**
     * Order summary passed in by the caller. It supplies the request ids, the task type for the
     * icon and the button list, so it must be set before getData runs.
     */
    private MyOrderModel.MyOrderVo vo;
    private AccountMgr mgr;
    /**
     * Background drawables shared by every action button: yellow when a button's isEmp is "1",
     * black otherwise.
     */
    private Drawable btnYellow;
    private Drawable btnBlack;
    private RelativeLayout rl_orderno;
    private RelativeLayout rl_yaoqiu;
    private RelativeLayout rl_requesttime;
    private RelativeLayout rl_feiyong;
    private RelativeLayout rl_tihuo;
    private ImageView iv_back;
    private ImageView iv_finish;
    private TextView tv_waitpay;
    private TextView tv_shengyutime;
    private TextView tv_pay_num;
    private TextView tv_orderno;
    private TextView tv_waybno;
    private TextView tv_ordertime;
    private TextView tv_fahuo;
    private TextView tv_fahuo_value;
    private TextView tv_tel_fahuo;
    private TextView tv_addr;
    private TextView tv_shouhuo_value;
    private TextView tv_tel_shouhuo;
    private TextView tv_addr_to;
    private TextView tv_huowu_volume;
    private TextView tv_yaoqiu_value;
    private TextView tv_requesttime_value;
    private TextView tv_feiyong_value;
    private TextView tv_huowu;
    private TextView tv_yaoqiu;
    private TextView tv_requesttime;
    private TextView tv_peisong_type;
    private TextView tv_tihuo_type;
    private TextView tv_feiyong;
    private TextView tv_changtuyunfei;
    private TextView tv_changtuyunfei_value;
    private TextView tv_shangmenjiehuofei;
    private TextView tv_shangmenjiehuofei_value;
    private TextView tv_peisongfei;
    private TextView tv_peisongfei_value;
    private TextView tv_fuwuxinxifei;
    private TextView tv_huidanfuwufei;
    private TextView tv_huidanfuwufei_value;
    private TextView tv_baojiafei;
    private TextView tv_baojiafei_value;
    private TextView tv_fuwuxinxifei_value;
    private TextView tv_pay;
    private TextView tv_cancel;
    private ImageView iv_feiyong;
    private RelativeLayout rl_changtuyunfei;
    private RelativeLayout rl_shangmenjiehuofei;
    private RelativeLayout rl_peisongfei;
    private RelativeLayout rl_fuwuxinxifei;
    private RelativeLayout rl_peisong;
    private RelativeLayout rl_baojiafei;
    private RelativeLayout rl_huidanfuwufei;
    private LinearLayout ll_gongneng;
    private TextView tv_shouhuo;
    /**
     * Detail body from the last successful load; stays null until the request succeeds.
     */
    private OrderDetialInfo.Reponse orderDeatil;
    private ImageView iv_ordertype;
    private float density;
    private int llWidth;
    private int llHeight;
    private LinearLayout ll_feiyong_detail;
    private static final String TAG = OrderDetail_Zhengche_V4.class.getSimpleName();
    private LinearLayout ll_waybno;
    private LinearLayout ll_ordertime;
    private LinearLayout ll_all;
    /**
     * Arrow icon taken from iv_feiyong; its intrinsic size gives the rotation pivot.
     */
    private BitmapDrawable feiyong_bitmap;
    private LinearLayout ll_payinfo;
    private RelativeLayout rl_huowu;
    /**
     * Intent extra key under which the order summary is handed to the cancel, abnormal-detail and
     * abnormal-upload screens.
     */
    public static final String ORDERDETAIL = "OrderDetail";
    /**
     * Last fee-panel animator. While it is null, the first-focus setup in onWindowFocusChanged has
     * not run yet.
     */
    private ObjectAnimator detailAnimator;
    /**
     * Fee panel state: 1 means collapsed, 0 means expanded. It starts at the Java default of 0, so
     * the first openOrCloseLL call collapses the panel.
     */
    int opened;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetail_lingdan_dingdan_v4);

        // The intent must carry this extra; getData reads vo's fields without a null check.
        vo = (MyOrderModel.MyOrderVo) getIntent().getSerializableExtra("orderdetail");
        btnYellow = this.getMyDrawable(R.drawable.allorder_btn_yellow_shape);
        btnBlack = this.getMyDrawable(R.drawable.allorder_btn_black_shape);
        mgr = new AccountMgr(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density =  metrics.density;
        // initView must run before getData, because the response callback writes straight into the
        // bound views.
        initView();
        initLinster();

        getData();
    }
    @Nullable
    private Drawable getMyDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 获取接口数据
     */
    private void getData() {
        // Builds the detail request from the summary's ids plus the user and organisation ids
        // stored by AccountMgr. The summary's order id is sent both as id and as orderId.
        OrderDetailModel.Request req = new OrderDetailModel.Request();
        req.setOrderNo(vo.getOrderNo());
        req.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));
        req.setClickType("1");
        req.setId(vo.getOrderId());
        req.setOrderId(vo.getOrderId());
        req.setOrderType(vo.getOrderType());
        req.setOrgId(mgr.getVal(UniqueKey.ORG_ID));

        // ResponseExt.class is passed as the response type, and its getData returns the body
        // field, which onOk then casts.
        ApiCaller.call(this, "order/api/order/getOrderDetialInfo", req, true, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk( Object data) {
                super.onOk(data);
                // The response is kept in a field as well as rendered, so it remains available
                // after this callback returns.
                orderDeatil = (OrderDetialInfo.Reponse) data;
                fillData(orderDeatil);
            }

            @Override
            protected void onErr( ResponseHeader header) {
                super.onErr(header);
            }
        });

    }


    /**
     * Response wrapper for the detail call. getData exposes the typed body. The class is static,
     * so its instances hold no reference to the activity.
     */
    public static class ResponseExt extends BaseResponse {
        public OrderDetialInfo.Reponse body;
        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Copies the response strings into the views. The icon and the buttons come from the intent
     * summary, not from this response.
     */
    private void fillData( OrderDetialInfo.Reponse po) {
        tv_waitpay.setText(po.getStatus());
        tv_orderno.setText(po.getOrderNo());
        // The icon follows the task type from the intent summary; values other than "1" to "3"
        // leave the layout's icon unchanged.
        setIconType(vo.getTaskType());
        // This replaces the text set from getOrderNo two lines up, so the order-number view ends
        // up showing getDingdanhao.
        tv_orderno.setText(po.getDingdanhao());
        tv_waybno.setText(po.getYundanhao());
        tv_fahuo_value.setText(po.getFahuoren());
        tv_tel_fahuo.setText(po.getFahuorendianhua());
        tv_addr.setText(po.getFahuorendizhi());
        tv_shouhuo_value.setText(po.getShouhuoren());
        tv_tel_shouhuo.setText(po.getShouhuorendianhua());
        tv_addr_to.setText(po.getShouhuorendizhi());
        tv_huowu_volume.setText(po.getHuowuxinxi());
        tv_requesttime_value.setText(po.getKetihuoshijian());
        tv_yaoqiu_value.setText(po.getTihuoyaoqiu());
        tv_feiyong_value.setText(po.getFeiyongheji());
        tv_peisong_type.setText(po.getPeisongfashi());
        tv_tihuo_type.setText(po.getTihuofashi());
        // Each optional fee row is hidden when its amount is null or empty. Rows are only ever
        // hidden here, never shown again.
        if(TextUtils.isEmpty(po.getBaojiafei())){
            rl_baojiafei.setVisibility(View.GONE);
        }else {
            tv_baojiafei_value.setText(po.getBaojiafei());
        }
        if(TextUtils.isEmpty(po.getHuidanfuwufei())){
            rl_huidanfuwufei.setVisibility(View.GONE);
        }else {
            tv_huidanfuwufei_value.setText(po.getHuidanfuwufei());
        }
        if(TextUtils.isEmpty(po.getFuwuxinxifei())){
            rl_fuwuxinxifei.setVisibility(View.GONE);
        }else {
            tv_fuwuxinxifei_value.setText(po.getFuwuxinxifei());
        }
        if(TextUtils.isEmpty(po.getPeisongfei())){
            rl_peisongfei.setVisibility(View.GONE);
        }else {
            tv_peisongfei_value.setText(po.getPeisongfei());
        }
        if(TextUtils.isEmpty(po.getQuhuofei())){
            rl_shangmenjiehuofei.setVisibility(View.GONE);
        }else {
            tv_shangmenjiehuofei_value.setText(po.getQuhuofei());
        }
        if(TextUtils.isEmpty(po.getChangtuyunshufei())){
            rl_changtuyunfei.setVisibility(View.GONE);
        }else {
            tv_changtuyunfei_value.setText(po.getChangtuyunshufei());
        }
        // Clears the old buttons first, so a repeated fill does not stack a second set after the
        // first.
        ll_gongneng.removeAllViews();
        // Children are created first and then configured by index, which relies on child i
        // matching button entry i.
        if(vo.getBtns().size()>0){
            addBtns(vo.getBtns());
            which3BtnVisibilityAndClick(vo.getBtns(), vo);
        }
    }

    /**
     * Picks the order-type badge: "1", "2" and "3" each select a different drawable.
     */
    private void setIconType(String tasktype) {
        switch (tasktype){
            case "1":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.zhengche_v4));
                break;
            case "2":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.lindan_v4));
                break;
            case "3":
                iv_ordertype.setImageDrawable(getResources().getDrawable(R.drawable.gongpei_v4));
                break;

        }
    }

    private void initLinster() {
    }
    /**
     * Binds every view by id. The fee arrow and the fee panel both route clicks to this activity's
     * onClick.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.back_iv);
        iv_ordertype = (ImageView) findViewById(R.id.iv_ordertype);
        iv_feiyong = (ImageView) findViewById(R.id.iv_feiyong);
        tv_title = (TextView) findViewById(R.id.title_tv);
        tv_waitpay = (TextView) findViewById(R.id.tv_waitpay);
        tv_shengyutime = (TextView) findViewById(R.id.tv_shengyutime);
        tv_pay_num = (TextView) findViewById(R.id.tv_pay_num);
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_waybno = (TextView) findViewById(R.id.tv_waybno);
        tv_ordertime = (TextView) findViewById(R.id.tv_ordertime);
        tv_fahuo = (TextView) findViewById(R.id.tv_fahuo);
        tv_fahuo_value = (TextView) findViewById(R.id.tv_fahuo_value);
        tv_addr_to = (TextView) findViewById(R.id.tv_addr_to);
        tv_shouhuo_value = (TextView) findViewById(R.id.tv_shouhuo_value);
        tv_tel_shouhuo = (TextView) findViewById(R.id.tv_tel_shouhuo);
        tv_tel_fahuo = (TextView) findViewById(R.id.tv_tel_fahuo);
        tv_huowu = (TextView) findViewById(R.id.tv_huowu);
        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);
        tv_yaoqiu = (TextView) findViewById(R.id.tv_yaoqiu);
        tv_yaoqiu_value = (TextView) findViewById(R.id.tv_yaoqiu_value);
        tv_requesttime = (TextView) findViewById(R.id.tv_requesttime);
        tv_requesttime_value = (TextView) findViewById(R.id.tv_requesttime_value);
        tv_tihuo_type = (TextView) findViewById(R.id.tv_tihuo_type);
        tv_peisong_type = (TextView) findViewById(R.id.tv_peisong_type);
        tv_feiyong = (TextView) findViewById(R.id.tv_feiyong);
        tv_feiyong_value = (TextView) findViewById(R.id.tv_feiyong_value);
        tv_changtuyunfei = (TextView) findViewById(R.id.tv_changtuyunfei);
        tv_changtuyunfei_value = (TextView) findViewById(R.id.tv_changtuyunfei_value);
        tv_shangmenjiehuofei = (TextView) findViewById(R.id.tv_shangmenjiehuofei);
        tv_shangmenjiehuofei_value = (TextView) findViewById(R.id.tv_shangmenjiehuofei_value);
        tv_peisongfei = (TextView) findViewById(R.id.tv_peisongfei);
        tv_peisongfei_value = (TextView) findViewById(R.id.tv_peisongfei_value);
        tv_fuwuxinxifei = (TextView) findViewById(R.id.tv_fuwuxinxifei);
        tv_huidanfuwufei = (TextView) findViewById(R.id.tv_huidanfuwufei);
        tv_huidanfuwufei_value = (TextView) findViewById(R.id.tv_huidanfuwufei_value);
        tv_baojiafei = (TextView) findViewById(R.id.tv_baojiafei);
        tv_baojiafei_value = (TextView) findViewById(R.id.tv_baojiafei_value);
        tv_fuwuxinxifei_value = (TextView) findViewById(R.id.tv_fuwuxinxifei_value);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        rl_orderno = (RelativeLayout) findViewById(R.id.rl_orderno);
        rl_yaoqiu = (RelativeLayout) findViewById(R.id.rl_yaoqiu);
        rl_requesttime = (RelativeLayout) findViewById(R.id.rl_requesttime);
        rl_feiyong = (RelativeLayout) findViewById(R.id.rl_feiyong);
        rl_tihuo = (RelativeLayout) findViewById(R.id.rl_tihuo);
        rl_changtuyunfei = (RelativeLayout) findViewById(R.id.rl_changtuyunfei);
        rl_baojiafei = (RelativeLayout) findViewById(R.id.rl_baojiafei);
        rl_peisong = (RelativeLayout) findViewById(R.id.rl_peisong);
        rl_shangmenjiehuofei = (RelativeLayout) findViewById(R.id.rl_shangmenjiehuofei);
        rl_huidanfuwufei = (RelativeLayout) findViewById(R.id.rl_huidanfuwufei);
        ll_gongneng = (LinearLayout) findViewById(R.id.ll_gongneng);
        rl_peisongfei = (RelativeLayout) findViewById(R.id.rl_peisongfei);
        rl_fuwuxinxifei = (RelativeLayout) findViewById(R.id.rl_fuwuxinxifei);
        ll_feiyong_detail = (LinearLayout) findViewById(R.id.ll_feiyong_detail);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        iv_feiyong = (ImageView) findViewById(R.id.iv_feiyong);
        iv_feiyong.setOnClickListener(this);

        ll_feiyong_detail.setOnClickListener(this);
        tv_title.setText("订单详情");
        // The arrow's drawable must be a BitmapDrawable; any other type makes this cast throw.
        feiyong_bitmap = (BitmapDrawable) iv_feiyong.getDrawable();
    }

    /**
     * Scratch buffer reused by getScale and getDragee; each call overwrites all nine values.
     */
    float[] matrixValue = new float[9];
    private Matrix matrix;

    private float getScale() {
        matrix.getValues(matrixValue);
        return matrixValue[Matrix.MSCALE_Y];
    }
    /**
     * Copies the given matrix into matrixValue and returns its first perspective entry.
     */
    private float getDragee(Matrix matrix) {
        matrix.getValues(matrixValue);
        return matrixValue[Matrix.MPERSP_0];
    }

    /**
     * Builds a fresh matrix each call, so the angle is absolute, not added to the last one. A
     * click sets 180 degrees when the panel opens and 90 when it closes. The pivot is the centre of the bitmap's
     * intrinsic size, for example 24x24 gives pivot (12, 12).
     */
    private void rotateImageViewDragee(int x) {
        Matrix m = new Matrix();
        // Integer division truncates odd sizes, so a 25x25 icon pivots at (12, 12).
        m.postRotate(x, feiyong_bitmap.getIntrinsicWidth() / 2, feiyong_bitmap.getIntrinsicHeight() / 2);

        getDragee(m);
        // ImageView applies an image matrix only when its scale type is MATRIX.
        iv_feiyong.setImageMatrix(m);
    }
    @Override
    public void onClick( View v) {
        switch (v.getId()) {
            case R.id.iv_feiyong:
                openOrCloseLL();
                // openOrCloseLL must run first, because the angle is read from the opened flag it
                // has just flipped.
                rotateImageViewDragee(opened == 1 ? 90 : 180);
                break;
            case R.id.rl_yichang:
                // Opens the abnormal-detail screen for this order, passing the intent summary
                // under ORDERDETAIL.
                startActivity(new Intent(this, AbnormalDetail_V4.class).putExtra(ORDERDETAIL, vo));
                break;

        }
    }

    private void openOrClose() {
        if(ll_feiyong_detail.getVisibility() ==View.VISIBLE){
            ll_feiyong_detail.setVisibility(View.GONE);
        }else{
            ll_feiyong_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates scaleY only, which changes drawing but not layout, so a collapsed panel is hidden
     * after 350 ms, once the 200 ms animation has ended, and the container is re-laid out.
     */
    private void openOrCloseLL() {
        // Expanding makes the panel visible before the scale-up starts, so the animation can be
        // seen. Collapsing leaves it visible until the delayed task below hides it.
        if(opened==1){
            ll_feiyong_detail.setVisibility(View.VISIBLE);
            detailAnimator = ObjectAnimator.ofFloat(ll_feiyong_detail,"scaleY", 0.0f, 1.0f);
            opened=0;
        }else {
            detailAnimator = ObjectAnimator.ofFloat(ll_feiyong_detail,"scaleY", 1.0f, 0.0f);
            opened=1;
        }
        detailAnimator.setDuration(200);
        detailAnimator.start();
        // Posted on ll_all so the hide and the re-layout run on the UI thread after the 200 ms
        // animation has finished.
        ll_all.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the task runs, not when it is posted. If the panel is
                // collapsed at 0 ms and reopened at 100 ms, this task sees 0 at 350 ms and leaves
                // the panel visible.
                if(opened==1){
                    ll_feiyong_detail.setVisibility(View.GONE);
                }
                ll_all.requestLayout();
            }
        }, 350);

    }

    /**
     * Runs only on the first focus gain, so returning from another activity or a dialog does not
     * reset the arrow or toggle the fee panel again. Sizes are read here because
     * views have no measured width or height yet during onCreate.
     */
    @Override
    public void onWindowFocusChanged( boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && detailAnimator == null) {
            llWidth = ll_feiyong_detail.getWidth();
            llHeight = ll_feiyong_detail.getHeight();
            Log.d(TAG, "llWidth:" + llWidth + "" + "llHeight:" + llHeight);
            // Sets the arrow to the collapsed angle of 90 degrees, matching the state that the
            // following openOrCloseLL call puts the panel in.
            rotateImageViewDragee(90);
            openOrCloseLL();
        }
    }


    /**
     * Styles and wires the blank buttons made by addBtns, in list order. For example, an entry
     * with key "5" and isEmp "1" gets its value as text, color0 on the yellow background, and the
     * cancel-order listener.
     */
    private void which3BtnVisibilityAndClick( List<Buttons> btns, MyOrderModel.MyOrderVo item) {
        int color0 = getResources().getColor(R.color.color0);
        int color2 = getResources().getColor(R.color.color2);
        for (int i = 0; i < btns.size(); i++) {
            Buttons b = btns.get(i);
            ((TextView) ll_gongneng.getChildAt(i)).setText(b.value);
            ((TextView) ll_gongneng.getChildAt(i)).setTextColor("1".equals(b.isEmp) ? color0 : color2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(this, 80), Utils.dip2px(this, 30));
            // Only buttons after the first get the 20 px margin, matching addBtns.
            if (i > 0) {
                lp.leftMargin = 20;
            }
            lp.gravity = Gravity.CENTER;
            ((TextView) ll_gongneng.getChildAt(i)).setLayoutParams(lp);
            ((TextView) ll_gongneng.getChildAt(i)).setBackground("1".equals(b.isEmp) ? btnYellow : btnBlack);
            // Keys "1" to "11" each choose a listener; any other key leaves the button without a
            // click action.
            switch (b.key) {
                case "1":
                    setBtnClick(i, new ZhiFuClick());
                    break;
                case "2":
                    setBtnClick(i, new WuLiuGenZongClick(item));
                    break;
                case "3":
                    setBtnClick(i, new QueRenShouHuoCLick(item));
                    break;
                case "4":
                    setBtnClick(i, new BuKuanClick(item));
                    break;
                case "5":
                    setBtnClick(i, new QuXiaoDingdanClick(item));
                    break;
                case "6":
                    setBtnClick(i, new PingJiaClick());
                    break;
                case "7":
                    setBtnClick(i, new PingJiaXiangQingClick());
                    break;
                case "8":
                    setBtnClick(i, new ZaiCiXiaDanClick());
                    break;
                case "9":
                    setBtnClick(i, new ShangBaoYiChangClick());
                    break;
                case "10":
                    setBtnClick(i, new TiHuoClick());
                    break;
                case "11":
                    setBtnClick(i, new ZuoFeiClick());
                    break;

            }
        }
    }

    private void setBtnClick(int i, View.OnClickListener click) {
        ((TextView) ll_gongneng.getChildAt(i)).setOnClickListener(click);
    }
    /**
     * Inflates one blank button per entry, sized 80 by 30 dp through Utils.dip2px. Every button
     * except the first also gets a 20 px left margin.
     */
    private void addBtns( List<Buttons> btns) {
        for (Buttons b : btns) {
            TextView btn = (TextView) getLayoutInflater().inflate(R.layout.btn_white_v4, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(this, 80), Utils.dip2px(this, 30));
            // The child count is read before adding, so only the first button added to an empty
            // container gets no margin.
            if (ll_gongneng.getChildCount() > 0) {
                lp.leftMargin = 20;
            }
            btn.setLayoutParams(lp);
            btn.setText("");
            ll_gongneng.addView(btn);
        }
    }
    public class ZhiFuClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }
    /**
     * Opens the logistics trace screen for the given order, filling a tracking request from the
     * summary and from the status text shown on screen.
     */
    public class WuLiuGenZongClick implements View.OnClickListener {
        private MyOrderModel.MyOrderVo item;
        public WuLiuGenZongClick( MyOrderModel.MyOrderVo item) {
            this.item = item;
        }
        @Override
        public void onClick(View v) {
            LogisticstrackingBean.Request logisTBean = new LogisticstrackingBean.Request();
            logisTBean.setOrderNo(item.getOrderNo());
            // Query level is "3" for a member account and "4" otherwise; a new AccountMgr is
            // created for each click.
            logisTBean.setQueryLevel(new AccountMgr(OrderDetail_Zhengche_V4.this).isKxMember()?"3":"4");
            logisTBean.setBillId(item.getOrderId());
            // Maps order type to bill type: "3" gives "5", "2" gives "3", and any other value,
            // including null, keeps "1".
            String billType = "1";
            if("3".equals(item.getOrderType()))
                billType = "5";
            else if("2".equals(item.getOrderType()))
               billType = "3";
            logisTBean.setBillType(billType);
            logisTBean.setOrderType(item.getOrderType());
            // Takes the status text currently displayed, which is the layout default if the detail
            // has not loaded yet.
            logisTBean.setStatu(tv_waitpay.getText().toString());
            logisTBean.setCompName(item.getComOrPersonName());
            LogisticsTraceForZcActivity_V4.startActivity(OrderDetail_Zhengche_V4.this, logisTBean);
        }
    }

    /**
     * Asks for confirmation before signing. The left button only closes the dialog; the right one
     * closes it and sends the sign request.
     */
    public class QueRenShouHuoCLick implements View.OnClickListener {
        private MyOrderModel.MyOrderVo item;

        public QueRenShouHuoCLick( MyOrderModel.MyOrderVo item) {
            this.item = item;
        }
        @Override
        public void onClick(final View v) {
            final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(OrderDetail_Zhengche_V4.this);
            dialog.setContent("确认签收吗？");
            dialog.setContentTextSize(17);
            dialog.setContentGravity(Gravity.CENTER);
            dialog.setBtnLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The dialog is dismissed before the request starts, so the result toast is not
            // covered by it.
            dialog.setBtnRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CallQianshou(OrderDetail_Zhengche_V4.this, item);
                }
            });
            dialog.show();
        }

    }
    /**
     * Opens the supplementary payment screen and passes it only the order number.
     */
    public class BuKuanClick implements View.OnClickListener {
        private MyOrderModel.MyOrderVo item;
        public BuKuanClick( MyOrderModel.MyOrderVo item) {
            this.item = item;
        }
        @Override
        public void onClick(View v) {
            Intent buKuanIntent = new Intent(OrderDetail_Zhengche_V4.this, BuKuan.class);
            buKuanIntent.putExtra("orderNo", item.getOrderNo());
            OrderDetail_Zhengche_V4.this.startActivity(buKuanIntent);
        }
    }
    /**
     * Opens the cancel screen with the whole order summary under ORDERDETAIL.
     */
    public class QuXiaoDingdanClick implements View.OnClickListener {
        private MyOrderModel.MyOrderVo item;
        public QuXiaoDingdanClick( MyOrderModel.MyOrderVo item) {
            this.item = item;
        }
        @Override
        public void onClick(View v) {
            Intent cancelIntent = new Intent(OrderDetail_Zhengche_V4.this,CancelOrder_V4.class);
            cancelIntent.putExtra(ORDERDETAIL, item);
            OrderDetail_Zhengche_V4.this.startActivity(cancelIntent);
        }
    }

    public class PingJiaClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }
    public class PingJiaXiangQingClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }
    public class ZaiCiXiaDanClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }
    /**
     * Passes the activity's vo field; which3BtnVisibilityAndClick is called with vo as well, so it
     * is the same order as the other buttons use.
     */
    public class ShangBaoYiChangClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(OrderDetail_Zhengche_V4.this, UploadAbnormal_V4.class).putExtra(ORDERDETAIL, vo));
        }
    }
    public class TiHuoClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }
    public class ZuoFeiClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }
    private static class State {
        List<String> btnNames = new ArrayList<>();
        List<View.OnClickListener> btnLis = new ArrayList<>();
    }

    /**
     * Sends the sign confirmation for the given order. The parameter vo hides the field of the
     * same name inside this method.
     */
    private void CallQianshou( Context ctx,MyOrderModel.MyOrderVo vo) {
        ConfirmSignOrder.Request req = new ConfirmSignOrder.Request();
        req.setUserId(mgr.getOrgIdOrUserId());
        req.setOrderNo(vo.getOrderNo());
        // The receipt time is sent as the current epoch milliseconds written as a decimal string.
        req.setReceiptTime(System.currentTimeMillis()+"");
        req.setOrderType(vo.getOrderType());
        ApiCaller.call(ctx, "order/api/confirm/ConfirmSign", req, true, false, new ApiCaller.AHandler(ctx,ResponseExt1.class, false, null, null) {
            @Override
            protected void onOk( Object con) {
                super.onOk(con);
                Toast.makeText(OrderDetail_Zhengche_V4.this,"签收成功",Toast.LENGTH_LONG).show();
            }

            @Override
            protected void onErr( ResponseHeader header) {
                super.onErr(header);
                Toast.makeText(OrderDetail_Zhengche_V4.this,"签收失败",Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Response wrapper for the sign call, typed to the sign response body in the same way as
     * ResponseExt.
     */
    public static class ResponseExt1 extends BaseResponse {
        public ConfirmSignOrder.Reponse body;
        @Override
        public Object getData() {
            return body;
        }
    }



}
