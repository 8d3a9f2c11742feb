/*
 * Shows the details of one truck task. onCreate reads the truckorderNo and driverPhone extras and
 * posts them to the order-truck detail endpoint through ApiCaller. On success, paint fills in the
 * route strip, the addresses and the freight fields, and adds one row per waybill. Tapping a row
 * requests that waybill's cargo and opens Show_Product_Info, a dialog that lists the cargo lines
 * and has a button to dial the shipper. ViewUtils.inject must run before any @ViewInject field is
 * used, because those fields stay null until then.
 */
package com.talnenix.kxtxmember.swkdriver;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.pay.MyFreight;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 任务详情页面
 */
@ContentView(R.layout.taskview)
public class TaskView extends RootActivity {

    /**
     * These view fields are bound by ViewUtils.inject in onCreate and stay null until that call
     * returns.
     */
    @ViewInject(R.id.linear_route)
    private LinearLayout linear_route;
    @ViewInject(R.id.consigneeAddress)
    private TextView consigneeAddress;
    @ViewInject(R.id.consignerAddress)
    private TextView consignerAddress;
    @ViewInject(R.id.truckOrderNo)
    private TextView txt_truckorderNo;
    @ViewInject(R.id.txt_arriveMoney)
    private TextView txt_arriveMoney;
    @ViewInject(R.id.txt_prepayMoney)
    private TextView txt_prepayMoney;
    @ViewInject(R.id.txt_backpayMoney)
    private TextView txt_backpayMoney;
    @ViewInject(R.id.arriveMoney)
    private TextView arriveMoney;
    @ViewInject(R.id.prepayMoney)
    private TextView prepayMoney;
    @ViewInject(R.id.backpayMoney)
    private TextView backpayMoney;
    @ViewInject(R.id.totalMoney)
    private TextView totalMoney;
    @ViewInject(R.id.layoutOrderLists)
    private LinearLayout layoutOrderLists;
    @ViewInject(R.id.btn_right)
    private Button btn_right;
    @ViewInject(R.id.title)
    private TextView title;
    static Dialog dialog;
    @ViewInject(R.id.btn_amt_view)
    private Button btn_amt_view;
    /**
     * onCreate overwrites this with the intent extra, and getStringExtra gives null when the extra
     * is absent. The value is sent to the server and shown again in txt_truckorderNo.
     */
    private String truckorderNo = "";
    private String driverPhone = "";
    String waybillNo;
    String shipper;
    String shipperPhone;
    AccountMgr mgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before the content view is set. ViewUtils.inject sets
        // it from the @ContentView layout, so these two lines cannot swap order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        mgr = new AccountMgr(this);
        truckorderNo = this.getIntent().getStringExtra("truckorderNo");
        driverPhone = this.getIntent().getStringExtra("driverPhone");
        // The title can be set here because inject has already bound the title view.
        title.setText("任务详情");

        // The detail request body has just these two keys, each taken straight from the intent.
        final JSONObject jo = new JSONObject();
        jo.put("truckorderNo", truckorderNo);
        jo.put("driverPhone", driverPhone);

        // 右上角按钮显示地图图标
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("");
        // setCompoundDrawables draws a drawable using its current bounds, so setBounds to the
        // intrinsic minimum size is needed or the map icon would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_map_b);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn_right.setCompoundDrawables(null, null, drawable, null);
        // 任务详情
        ApiCaller.call(this, "order/task/getOrderTruckDetail", jo,
                new ApiCaller.AHandler(this, true, GetOrderTruckVOResponse.class, false, null, null, null) {
            @Override
            protected void onOk(IResponse r) {
                super.onOk(r);
                // The cast holds because the handler was built with GetOrderTruckVOResponse.class
                // as its response type.
                GetOrderTruckVOResponse r1 = (GetOrderTruckVOResponse) r;
                paint(r1);
                OrderTruckVO vo = r1.getOrderTruckVO();
                String route = vo.carriageLine;
                // The raw carriageLine string is kept as the map button's tag, so it is attached
                // to the view once the detail has loaded.
                btn_right.setTag(route);
                btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
        // 运费详情
        btn_amt_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The freight page is started without extras, and the slide-in and slide-out
                // animations replace the default transition.
                startActivity(new Intent(TaskView.this, MyFreight.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

    }


    /**
     * Rebuilds the route strip and the waybill list from one detail response. Both containers are
     * cleared first, so calling it again replaces the rows instead of adding more.
     */
    private void paint(GetOrderTruckVOResponse r) {
        OrderTruckVO vo = r.getOrderTruckVO();

        // 按线路各站点显示运输路线
        String[] route = vo.carriageLine.split("->");
        linear_route.removeAllViews();
        for (int i = 0; i < route.length; i++) {
            TextView txt_route = new TextView(this);
            txt_route.setText(route[i]);
            txt_route.setTextSize(16);
            linear_route.addView(txt_route);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER;
            txt_route.setLayoutParams(lp1);
            // A connector image goes only between stations, so n stations get n-1 lines and none
            // after the last.
            if (i < route.length - 1) {
                ImageView view_line = new ImageView(this);
                view_line.setBackgroundResource(R.drawable.timecar_line);
                linear_route.addView(view_line);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER;
                // Layout widths are in pixels, so the connector is 60 px wide whatever the screen
                // density.
                lp2.width = 60;
                view_line.setLayoutParams(lp2);
            }

        }
        // 地址、调度单号及运费信息
        consignerAddress.setText(vo.consignerAddress);
        consigneeAddress.setText(vo.consigneeAddress);
        txt_truckorderNo.setText(truckorderNo);
        // The money-state strings are parsed as HTML, so any markup in them shows as styled text
        // rather than literal tags.
        txt_arriveMoney.setText(Html.fromHtml(vo.getaAmoneyState()));
        txt_prepayMoney.setText(Html.fromHtml(vo.getaPmoneyState()));
        txt_backpayMoney.setText(Html.fromHtml(vo.getaBmoneyState()));
        arriveMoney.setText(vo.getArriveMoney());
        prepayMoney.setText(vo.getPrepayMoney());
        backpayMoney.setText(vo.getBackpayMoney());
        totalMoney.setText(vo.getTotalMoney());

        // 根据订单数量加订单列表
        layoutOrderLists.removeAllViews();
        // One inflated row per waybill, in list order. An empty list leaves the container empty.
        for (int i = 0; i < vo.truckWaybills.size(); i++) {
            View order_list = getLayoutInflater().inflate(
                    R.layout.taskview_line, null);

            ImageView img_line = (ImageView) order_list
                    .findViewById(R.id.img_line);
            // 实现列表最后一项，竖线不显示
            if (i == vo.truckWaybills.size() - 1) {
                img_line.setVisibility(View.GONE);
            }
            TextView line = (TextView) order_list.findViewById(R.id.waybillno);
            line.setText(vo.truckWaybills.get(i).getWaybillNo());
            // The row's tag carries its TruckWaybill, so the listener reads the waybill back from
            // the clicked view instead of from the loop index.
            order_list.setTag(vo.truckWaybills.get(i));
            order_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The waybill is final so the asynchronous callback below can pass it to the
                    // dialog.
                    final TruckWaybill t = (TruckWaybill) v.getTag();
                    JSONObject jo = new JSONObject();
                    jo.put("waybillNo", t.getWaybillNo());
                    jo.put("truckorderNo", t.getTruckorderNo());
                    // Each tap sends a fresh cargo request keyed by waybill and truck order, and a
                    // dialog opens only when that request succeeds.
                    ApiCaller.call(TaskView.this, "order/task/getCargoTruck",
                            jo, new ApiCaller.AHandler(TaskView.this, true, GetCargoTruckVO.class, false, null, null, null) {
                                @Override
                                protected void onOk(IResponse r) {
                                    super.onOk(r);
                                    GetCargoTruckVO r1 = (GetCargoTruckVO) r;
                                    Show_Product_Info(r1, t);
                                }
                            });
                }
            });

            layoutOrderLists.addView(order_list);
        }
    }


    private Dialog dialog_cargo_type;
    private Dialog dialog_intro;

    // 货物信息
    private void Show_Product_Info(GetCargoTruckVO r, final TruckWaybill t) {

        // Every click builds a new dialog and stores it in the field, and the close handler
        // dismisses the dialog it was built with.
        dialog_cargo_type = new Dialog(TaskView.this);
        final Dialog thisDialog = dialog_cargo_type;
        dialog_cargo_type.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getLayoutInflater().inflate(R.layout.taskview_dlg, null);
        LinearLayout layoutClose = (LinearLayout) v.findViewById(R.id.layoutClose);
        dialog_cargo_type.setContentView(v);
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisDialog.dismiss();
            }
        });
        // 自定义对话框宽度
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        Window dialogWindow = dialog_cargo_type.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog width is 90% of the display width, truncated to an int; for example, 1080 px
        // gives 972 px. The height is left as it was.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogWindow.setAttributes(p);

        TextView txt_waybillno = (TextView) v.findViewById(R.id.waybillno);
        TextView txt_shipper = (TextView) v.findViewById(R.id.shipper);

        Button tel = (Button) v.findViewById(R.id.tel);
        LinearLayout layoutCargoLists = (LinearLayout) v.findViewById(R.id.layoutCargoLists);
        txt_waybillno.setText(t.getWaybillNo());// 运单号
        txt_shipper.setText(t.getShipper());

        // The view was just inflated, so this clears any children the layout defines before adding
        // the cargo rows.
        layoutCargoLists.removeAllViews();
        for (int i = 0; i < r.getCargoTruckVO().size(); i++) {
            View order_list = getLayoutInflater().inflate(R.layout.taskview_line_dlg, null);
            TextView line = (TextView) order_list.findViewById(R.id.cargo);
            // Each entry in getCargoTruckVO adds one row showing its getCargeInfo text.
            line.setText(r.getCargoTruckVO().get(i).getCargeInfo());
            layoutCargoLists.addView(order_list);
        }

        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as missing, and either one only shows
                // a toast. Otherwise ACTION_DIAL opens the dialer with the number filled in and
                // leaves placing the call to the user.
                if (TextUtils.isEmpty(t.getShipperPhone())) {
                    Toast.makeText(TaskView.this, "没有电话信息", Toast.LENGTH_SHORT).show();
                } else {
                    String uri = "tel:" + t.getShipperPhone();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }
            }
        });

        // show is called last, after the width and content are set, so the dialog first appears
        // fully built.
        dialog_cargo_type.show();
    }

    /**
     * 页面按钮监听事件
     */
    @OnClick(R.id.back)
    public void onClick(View view) {
        // Only the back view is wired by @OnClick, so other ids reach this switch and do nothing.
        switch (view.getId()) {
            // 返回
            case R.id.back:
                // This calls the superclass onBackPressed directly, so any override of
                // onBackPressed in this class would be bypassed.
                super.onBackPressed();
                break;


        }
    }


}
