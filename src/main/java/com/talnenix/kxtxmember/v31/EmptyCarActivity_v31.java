/*
 * Shows a past intent order read-only. initPages takes the order JSON from the INTENT_ORDER extra,
 * parses it into FragOrderNew_v31.Res.newOrder with fastjson, and Fill_Form copies its fields into
 * labels. The only click handled is the back button.
 */
package com.talnenix.kxtxmember.v31;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;

@ContentView(R.layout.emptycar_layout_view_v31)
public class EmptyCarActivity_v31 extends BaseActivity {

    protected static final String TAG = "EmptyCarActivity";

    private static final int FROM = 1;
    private static final int TO = 2;
    private static final int PUBLISH_FREND = 1;
    private static final int PUBLISH_ALL = 2;
    private int status = PUBLISH_FREND;
    private int cityType = -1;
    private int dateType = -1;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String vehicleNum = "";
    private String Intent_Order = "";
    private boolean Intent_Order_Flg = false;

    @Override
    public void initPages() {
        title.setText("查看详情");
        // Without extras, or with a missing or empty INTENT_ORDER string, the form stays blank.
        if (getIntent().getExtras() != null) {
            // The default "" and the trailing + "" turn a missing key into an empty string, so the
            // check below can use equals without a null test.
            Intent_Order = getIntent().getExtras().getString(ExtraKeys.INTENT_ORDER.toString(), "") + "";
        }
        if (!Intent_Order.equals("")) {
            Intent_Order_Flg = true;
        }
        if (Intent_Order_Flg) {
            // Parsing runs only when a non-empty string was supplied; the parsed object is used
            // once to fill the labels and is not kept.
            FragOrderNew_v31.Res.newOrder s = JSON.parseObject(Intent_Order, FragOrderNew_v31.Res.newOrder.class);
            Fill_Form(s);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //填充历史记录的数据
    private void Fill_Form(FragOrderNew_v31.Res.newOrder s) {
        beginCity.setText(s.consignerAddress);
        endCity.setText(s.consigneeAddress);
        // The order number is shown with a fixed label prefix, and the other fields are copied as
        // they are.
        intent_order_no.setText("意向单号：" + s.intentOrderNo);
        quote_beginTime.setText(s.stowageTime);
        // Model name and length are combined into one line, such as "A/9.6米". A missing name shows
        // as "null" through the string concatenation.
        carTypeLenth.setText("" + s.vehicleModelName + "/" + s.vehicleLongName + "米");
        cargoType.setText(s.cargoType);
        keVolume.setText(s.volume);
        keNum.setText(s.piece);
        keWeight.setText(s.loadingTonnage);
        expectPrice.setText(s.expectedPrice);
        to_Driver_Remark.setText(s.remark);
        consignerTel.setText(s.consignerPhone);
    }

    @ViewInject(R.id.expectPrice)
    private TextView expectPrice;
    @ViewInject(R.id.to_Driver_Remark)
    private TextView to_Driver_Remark;
    @ViewInject(R.id.keNum)
    private TextView keNum;
    @ViewInject(R.id.keWeight)
    private TextView keWeight;
    @ViewInject(R.id.keVolume)
    private TextView keVolume;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.intent_order_no)
    private TextView intent_order_no;
    @ViewInject(R.id.beginCity)
    private TextView beginCity;
    @ViewInject(R.id.endCity)
    private TextView endCity;
    @ViewInject(R.id.quote_beginTime)
    private TextView quote_beginTime;
    @ViewInject(R.id.carTypeLenth)
    private TextView carTypeLenth;
    @ViewInject(R.id.cargoType)
    private TextView cargoType;
    @ViewInject(R.id.consignerTel)
    private TextView consignerTel;
    @ViewInject(R.id.back)
    private ImageView back;

    private String consignerCity;

    private String consignerArea;

    private String consigneeCity;

    private String consigneeArea;
    private CustomProgressDialog longDlg;

    @Override
    public void onClickListener(View view) {
        // Only the back view is routed here, and it behaves like the system back key.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
