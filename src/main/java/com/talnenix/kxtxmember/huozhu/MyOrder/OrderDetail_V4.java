/*
 * Shows one order's details with a fee panel that folds open and shut under an arrow icon.
 * onCreate reads the order from the "orderdetail" intent extra, binds the views in initView, then
 * asks the server for the order's details by its order number. The panel's state lives in opened
 * (1 collapsed, 0 expanded). Each toggle sets the arrow's rotation and runs a scaleY animation,
 * then a delayed task hides the panel or redoes the layout. The first window focus collapses the
 * panel once, so the screen starts with it closed; tapping the exception row opens
 * AbnormalDetail_V4 for the same order.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.order.appModel.MyOrderModel;
import com.talnenix.order.appModel.OrderDetailModel;

public class OrderDetail_V4 extends RootActivity implements View.OnClickListener {

    private static final String TAG = OrderDetail_V4.class.getSimpleName();
    private ImageView iv_back, iv_finish, iv_feiyong, iv_yichang, iv_chengyunshang_tel;
    private TextView tv_title, tv_waitpay, tv_shengyutime, tv_pay_num,
            tv_orderno, tv_waybno, tv_ordertime, tv_fahuo, tv_fahuo_value, tv_shouhuo, tv_shouhuo_value,
            tv_chenyunshang, tv_chenyunshang_value, tv_yichang, tv_yichang_value, tv_huowu, tv_huowu_volume, tv_huowu_weight,
            tv_huowu_count, tv_peisong_type, tv_tihuo_type, tv_cancel, tv_pay, tv_tel_shouhuo,
            tv_tel_fahuo, tv_addr, tv_addr_to, tv_huowu_type;

    private TextView tv_needpay, tv_requesttime_value, tv_feiyong, tv_feiyong_value, tv_peisongfei, tv_peisongfei_value,
            tv_baojiafei, tv_baojiafei_value, tv_changtuyunfei_value, tv_changtuyunfei, tv_shangmenjiehuofei, tv_shangmenjiehuofei_value,
            tv_huidanfuwufei_value, tv_huidanfuwufei, tv_fuwuxinxifei_value, tv_fuwuxinxifei, tv_requesttime,
            tv_youhui, tv_youhui_value, tv_shuoming, tv_shuoming_value, tv_needpay_value;
    private RelativeLayout rl_yichang, rl_needpay, rl_shangmenjiehuofei, rl_shuoming, rl_requesttime, rl_fuwuxinxifei, rl_huidanfuwufei, rl_youhui,
            rl_gongneng, rl_tihuo, rl_peisong, rl_huowu, rl_chenyunshang,
            rl_feiyong, rl_peisongfei, rl_baojiafei, rl_changtuyunfei;
    /**
     * The order handed in under the "orderdetail" extra. Its order number keys the detail request,
     * and the object is passed unchanged to AbnormalDetail_V4; if it is null, getData throws.
     */
    private MyOrderModel.MyOrderVo vo;
    private LinearLayout ll_feiyong_detail;
    private LinearLayout ll_orderno, ll_waybno, ll_ordertime, ll_all, ll_payinfo;
    /**
     * Drawable of the fee arrow. Only its intrinsic size is used, to give the pivot for each
     * rotation.
     */
    private BitmapDrawable feiyong_bitmap;
    /**
     * The fee panel's size. It is read once, on the first focus gain, and is only logged.
     */
    private int llWidth;
    private int llHeight;
    /**
     * Null until the first toggle, which lets onWindowFocusChanged tell the first focus gain from
     * later ones; after that it holds the latest animation.
     */
    private ObjectAnimator oa;
    private Matrix m;
    /**
     * Buffer for Matrix.getValues, which fills all nine entries; getScale and getDragee share it.
     */
    float[] matrixValue = new float[9];
    /**
     * 1 means the fee panel is collapsed and 0 means it is expanded. It starts at 0, and the
     * toggle on the first focus gain turns it to 1.
     */
    int opened;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetail_v4);
        // Read before getData runs, because the request needs this order's number.
        vo = (MyOrderModel.MyOrderVo) getIntent().getSerializableExtra("orderdetail");
        initView();
        initLinster();
        getData();
        fillData();
    }

    /**
     * The response type given to AHandler. getData passes the body's orderLDPo on, so body must be
     * non-null when it is called.
     */
    public static class ResponseExt extends BaseResponse {
        public OrderDetailModel.Response body;

        @Override
        public Object getData() {
            return body.orderLDPo;
        }
    }

    private void fillData() {

    }

    private void getData() {
        OrderDetailModel.Request req = new OrderDetailModel.Request();
        // The order number is the only field this request sets.
        req.setOrderNo(vo.getOrderNo());

        // Both callbacks only defer to AHandler's own handling.
        ApiCaller.call(this, "order/api/order/getLDOrderInfo", req, true, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
            }
        });
    }


    private void initLinster() {

    }

    private void initView() {

        iv_back = (ImageView) findViewById(R.id.back_iv);
        // The back arrow acts like the system back key.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_title = (TextView) findViewById(R.id.title_tv);

        //-------------------------------------状态-----------------------------------------
        tv_waitpay = (TextView) findViewById(R.id.tv_waitpay);
        tv_shengyutime = (TextView) findViewById(R.id.tv_shengyutime);
        tv_pay_num = (TextView) findViewById(R.id.tv_pay_num);


        //---------------------------------订单类型、单号------------------------------------
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_waybno = (TextView) findViewById(R.id.tv_waybno);
        tv_ordertime = (TextView) findViewById(R.id.tv_ordertime);

        //--------------------------发货信息-----------------------------
        tv_fahuo = (TextView) findViewById(R.id.tv_fahuo);
        tv_fahuo_value = (TextView) findViewById(R.id.tv_fahuo_value);
        tv_addr_to = (TextView) findViewById(R.id.tv_addr_to);
        tv_shouhuo_value = (TextView) findViewById(R.id.tv_shouhuo_value);

        //-----------------------------承运商--------------------------
        tv_chenyunshang = (TextView) findViewById(R.id.tv_chenyunshang);
        tv_chenyunshang_value = (TextView) findViewById(R.id.tv_chenyunshang_value);

        //---------------------------货物----------------------------------
        tv_huowu = (TextView) findViewById(R.id.tv_huowu);
        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);
        tv_huowu_weight = (TextView) findViewById(R.id.tv_huowu_weight);
        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);
        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);
        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);
        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);
        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);
        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);
        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);
        tv_huowu_volume = (TextView) findViewById(R.id.tv_huowu_volume);

        //-----------------------费用-----------------------------------------------
        rl_yichang = (RelativeLayout) findViewById(R.id.rl_yichang);

        ll_feiyong_detail = (LinearLayout) findViewById(R.id.ll_feiyong_detail);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        iv_feiyong = (ImageView) findViewById(R.id.iv_feiyong);

        // The arrow and the exception row both go through this class's onClick, which picks the
        // action by view id.
        iv_feiyong.setOnClickListener(this);

        ll_feiyong_detail.setOnClickListener(this);
        rl_yichang.setOnClickListener(this);
        tv_title.setText("订单详情");
        // The cast needs iv_feiyong's drawable to be a BitmapDrawable; any other drawable throws
        // ClassCastException here.
        feiyong_bitmap = (BitmapDrawable) iv_feiyong.getDrawable();
    }

    /**
     * Returns the vertical-scale entry of field m, so m must be assigned before this is called.
     */
    private float getScale() {
        m.getValues(matrixValue);
        return matrixValue[Matrix.MSCALE_Y];
    }

    /**
     * Copies the matrix into matrixValue and returns its perspective entry MPERSP_0; a matrix
     * built only from rotations, as in rotateImageViewDragee, gives 0.
     */
    private float getDragee(Matrix m) {
        m.getValues(matrixValue);
        return matrixValue[Matrix.MPERSP_0];
    }

    private void rotateImageViewDragee(int dragee) {
        // A new matrix on each call makes the angle absolute, not added to the last one: 90 and
        // then 180 leaves the icon at 180, not 270. The pivot is half the intrinsic size, so a
        // 48x48 bitmap turns about (24, 24); integer division drops the half on odd sizes.
        Matrix m = new Matrix();
        m.postRotate(dragee, feiyong_bitmap.getIntrinsicWidth() / 2, feiyong_bitmap.getIntrinsicHeight() / 2);
        getDragee(m);
        // ImageView draws with this matrix only when its scale type is MATRIX.
        iv_feiyong.setImageMatrix(m);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_feiyong:
                // The angle comes from the state before the toggle: when collapsed (1), the arrow
                // turns to 180 as the panel opens; when expanded (0), it goes back to 90 as the
                // panel closes.
                rotateImageViewDragee(opened == 1 ? 180 : 90);
                openOrCloseLL();
                break;
            case R.id.rl_yichang:
                // Passes the same order on under the AllOrder_V4.ORDERDETAIL key.
                startActivity(new Intent(this, AbnormalDetail_V4.class).putExtra(AllOrder_V4.ORDERDETAIL, vo));
                break;
        }
    }

    private void openOrCloseLL() {
        // Opening makes the panel visible first so the scale from 0 to 1 is drawn; closing
        // animates from 1 to 0 while it is still visible and leaves the hiding to the delayed
        // task.
        if (opened == 1) {
            ll_feiyong_detail.setVisibility(View.VISIBLE);
            oa = ObjectAnimator.ofFloat(ll_feiyong_detail, "scaleY", 0.0f, 1.0f);
            opened = 0;
        } else {
            oa = ObjectAnimator.ofFloat(ll_feiyong_detail, "scaleY", 1.0f, 0.0f);
            opened = 1;
        }
        oa.setDuration(200);
        oa.start();
        // scaleY only changes drawing, not measured size, so a collapsed panel is hidden at 350 ms,
        // after the 200 ms animation ends, and the layout is redone.
        ll_all.postDelayed(new Runnable() {
            @Override
            public void run() {
                // opened is read when the task runs, not when it is posted, so a fast second tap
                // decides the result. For example, close at 0 ms, then reopen at 100 ms: at 350 ms
                // opened is 0 again, so the panel stays visible.
                if (opened == 1) {
                    ll_feiyong_detail.setVisibility(View.GONE);
                }
                ll_all.requestLayout();
            }
        }, 350);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes read before the first layout are 0. Focus arrives after layout, so these values
        // are real. This block runs only on the first focus gain, before any toggle has run.
        if (hasFocus && oa == null) {
            llWidth = ll_feiyong_detail.getWidth();
            llHeight = ll_feiyong_detail.getHeight();
            Log.d(TAG, "llWidth:" + llWidth + "llHeight:" + llHeight);
            // Angle 90 plus a toggle from opened 0 collapses the panel and sets the arrow to 90,
            // the state that later clicks expect.
            rotateImageViewDragee(90);
            openOrCloseLL();
        }
    }
}
