/*
 * Shows one intra-city freight order: a list of its loading and unloading stops, with a header for
 * the vehicle owner, date, number and status, and a footer for fare, receipt requirement, cost
 * detail and tracking. The list base class loads the detail. onListApiResponse then fills the
 * header and footer through initView, and resolveState with paintBtnsBelow builds the bottom
 * action buttons from status, type and flags. Every dialog shares one confirm/cancel callback
 * pair, and dialogTag, set by whichever dialog was built last, picks what those callbacks do. The
 * supplementary-freight flow goes: query the current application, fetch types, check funds,
 * submit, then agree or refuse. After agree or refuse, a 90-second lock is stored in AccountMgr so
 * it survives a reload.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.MapOrderStatus_For_IntraCity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.pay.PayFinished;
import com.talnenix.kxtxmember.ui.pay.RechargeActivity;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DropAnimation;
import com.talnenix.kxtxmember.util.UUIDGen;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.tc.model.OrderInfoTc;
import com.talnenix.order.tc.model.OrderTc;
import com.talnenix.order.tc.model.SubjionFreightGet;
import com.talnenix.order.tc.model.SubjionFreightGetSum;
import com.talnenix.order.tc.model.SubjionFreightType;
import com.talnenix.order.tcapp.model.AddSubjionFreight;
import com.talnenix.order.tcapp.model.CancelOrderSameCity;
import com.talnenix.order.tcapp.model.CancelOrderSameCityNum;
import com.talnenix.order.tcapp.model.ConfirmReceiptCargo;
import com.talnenix.order.tcapp.model.GetJudgeMoneyEnough;
import com.talnenix.order.tcapp.model.GetOrderTcDetail;
import com.talnenix.order.tcapp.model.GetSubJionFreightSum;
import com.talnenix.order.tcapp.model.GetSubjionFreightOne;
import com.talnenix.order.tcapp.model.GetSubjionFreightType;
import com.talnenix.order.tcapp.model.OrderTcIssuedEntity;
import com.talnenix.order.tcapp.model.SubjionFreightAgreeOrRefuse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 *
 */
public class IntraCityOrderDetail extends ActivityWithTitleAndList<OrderInfoTc>
        implements View.OnClickListener, DialogWithTitleAndBtn.OnDialogClickListener, DropAnimation.OnMeasureHeightListener {
    /**
     * Result code that onBack passes to setResult, with the current order status in the STATE
     * extra.
     */
    public static final int INTRAORDER = 108;
    private static final String ROLE = "1";
    private static final boolean needCancel = true;
    AccountMgr account;
    /**
     * Taken from the launching intent's orderID extra. params() reads it again for every detail
     * request, and queryAddMore sends it as the order id.
     */
    private String orderID;
    private TextView chezhuNamePhone;//车主名字 电话
    private TextView orderData;//订单日期
    private TextView orderNumber;//订单号码
    private TextView carFareTotal;//车费合计
    private TextView toCostDetail;//费用明细
    private TextView huidan;//回单要求
    private TextViewBorder orderStat;//订单状态
    private LinearLayout logisticsLayout;//物流跟踪
    /**
     * Request key handed to several ApiCaller calls. Each of those handlers replaces it with a
     * fresh UUIDGen value once any response arrives, so two successive calls never carry the same
     * key.
     */
    private String uuid;
    /**
     * Cancellations this month, as text from cancelOrderSameCityNum. It stays "0" until that call
     * returns, and "0" selects the shorter warning in the cancel dialog.
     */
    private String cancelNum = "0";
    private View listViewHead;
    private View listViewFoot;
    /**
     * Starts as an empty order and is replaced by each successful detail response. Every button
     * handler and dialog reads the order through this field, so they act on the latest loaded
     * copy.
     */
    private OrderTc orderTc;
    /**
     * Stop records from the last detail response; DialogAdapter and the load/unload counts in
     * initDialogConfirm read them.
     */
    private List<OrderInfoTc> orderInfoTcs;
    private LinearLayout btn_layout;
    /**
     * The up and down animations are shared by both drop-down dialogs. Each of those dialogs
     * rebuilds the pair for its own list view, so the pair always targets the list of the dialog
     * built most recently.
     */
    private DropAnimation upAnimation;
    private ListView mListView;
    /**
     * Most dialog builders store their dialog here, and onListApiResponse checks it to avoid
     * opening the agree/refuse dialog on top of a visible one. initDialogApplyAddfee keeps its
     * dialog in a local variable and leaves this field unchanged.
     */
    private DialogWithTitleAndBtn dialogWithTitleAndBtn;
    private EditText freightNumber;
    private DropAnimation downAnimation;
    /**
     * True means the supplement-type list is collapsed, so the next tap on the type row plays the
     * down animation.
     */
    private boolean showListView = true;
    private TextView addStyle;
    private String typeCode;
    private String addMore = "";
    private TextView tvPayed;
    /**
     * Last supplement record from getSubjionFreightOne. It starts as an empty object, and
     * doAgreeOrRefuse reads its amount.
     */
    private SubjionFreightGet sf = new SubjionFreightGet();
    private List<SubjionFreightType> supplementTypesList = new ArrayList<>();
    private String typeName;//增补类型名称
    private String addId;
    /**
     * Chooses the branch in onConfirmClickListener, onCancelClickListener and onMeasureHeight.
     * Values: 0 apply-fee form, 1 cancel order, 2 confirm receipt, 3 application sent, 4 funds too
     * low, 5 agree/refuse, 6 already applied, 7 lock countdown, -1 before any dialog.
     */
    private int dialogTag = -1;
    private TextView countingTime;
    private ListView dialogListView;
    /**
     * Same toggle rule as showListView, but for the stop list inside the agree/refuse dialog.
     */
    private boolean showReceiveList = true;
    /**
     * Maps an order status code to its label and to a color string that must parse with
     * Color.parseColor.
     */
    private MapOrderStatus_For_IntraCity IntraCity_map = new MapOrderStatus_For_IntraCity();
    private String TITLENAME = "订单详情";
    /**
     * True while the lock started by doAgreeOrRefuse runs. During that time the add-fee button
     * shows the countdown dialog instead of starting a new application.
     */
    boolean isCounting = false;
    /**
     * Holds at most one lock timer, because startCounter cancels the previous one before starting
     * another. onDestroy cancels it as well.
     */
    private CountDownTimer counter;

    @Override
    protected void findViews() {
        // The base implementation runs first, then the order id is read and the header and footer
        // layouts are inflated.
        super.findViews();
        orderID = getIntent().getStringExtra("orderID");
        orderTc = new OrderTc();
        orderInfoTcs = new ArrayList();
        // Header and footer are inflated with no parent so setup can attach them to the list. The
        // views bound below come from those two layouts, while btn_layout is looked up in the
        // activity's own layout.
        listViewHead = LayoutInflater.from(this).inflate(R.layout.layout_intracity_orderdetail_headview, null);
        listViewFoot = LayoutInflater.from(this).inflate(R.layout.layout_intracity_orderdetail_footview, null);
        chezhuNamePhone = (TextView) listViewHead.findViewById(R.id.chezhu_name_phone);
        orderData = (TextView) listViewHead.findViewById(R.id.order_data);
        orderNumber = (TextView) listViewHead.findViewById(R.id.dingdan_number);
        orderStat = (TextViewBorder) listViewHead.findViewById(R.id.order_detail_status);
        logisticsLayout = (LinearLayout) listViewFoot.findViewById(R.id.intracity_order_logistics);
        toCostDetail = (TextView) listViewFoot.findViewById(R.id.to_cost_detail);
        carFareTotal = (TextView) listViewFoot.findViewById(R.id.car_fare_total);
        huidan = (TextView) listViewFoot.findViewById(R.id.tv_huidan);
        tvPayed = (TextView) listViewFoot.findViewById(R.id.tv_payed);
        btn_layout = (LinearLayout) findViewById(R.id.btn_layout);
        chezhuNamePhone.setOnClickListener(this);
        toCostDetail.setOnClickListener(this);
        logisticsLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // The AccountMgr holds the persisted lock countdown that onListApiResponse and
        // initDialogCounting read back.
        account = new AccountMgr(this);
    }

    @Override
    protected void setup() {
        super.setup();
        hideDivider();//隐藏横线
        // Adds the views inflated in findViews, so findViews must already have run when setup is
        // called.
        lv.addHeaderView(listViewHead);
        lv.addFooterView(listViewFoot);
        // First request key; later responses replace it.
        uuid = UUIDGen.generate();//生成uuid
    }

    @Override
    protected IntraCityOrderDetail.MyAdapter newAdapter() {
        return new IntraCityOrderDetail.MyAdapter(this);
    }

    @Override
    protected String api() {
        return "ordertc/GetOrderTcDetail";
    }

    /**
     * Sends only the order id read from the launching intent.
     */
    @Override
    protected Object params() {
        orderID = getIntent().getStringExtra("orderID");
        GetOrderTcDetail.Request req = new GetOrderTcDetail.Request();
        req.setOrderId(orderID);
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        return IntraCityOrderDetail.GetOrderTcDetailResponse.class;
    }

    @Override
    protected void onListApiResponse(IResponse response) {
        super.onListApiResponse(response);
        ResponseHeader header = response.getHeader();
        // Only header code "10000" updates the screen. Any other code leaves the header, footer
        // and buttons as they were.
        if (header.getCode().equals("10000")) {
            GetOrderTcDetail.Reponse body = (GetOrderTcDetail.Reponse) response.getData();
            orderInfoTcs = body.getListInfos();
            orderTc = body.getOrderTc();
            initView(orderTc);
            //弹窗倒计时
            int left = account.getInt(UniqueKey.TICK_ORDER_LEFT, -1);
            long quitAt = account.getLong(UniqueKey.TICK_ORDER_QUIT_AT, -1);
            long now = System.currentTimeMillis();
            if (left > 0 && quitAt > 0) {
                int passed = (int) ((now - quitAt) / 1000);
                if (passed < left) {
                    isCounting = true;
                    startCounter(left - passed);
                    return;
                }
            }
            //没有弹窗显示时，查询增补申请
            if (dialogWithTitleAndBtn == null || !dialogWithTitleAndBtn.isShowing()) {
                getSubjionFreightOne("1");
            }
        }
    }

    /**
     * Starts the lock timer for sec seconds and persists its progress every second, so reopening
     * the screen can resume it. The timer runs one extra second so the first tick reports sec
     * itself.
     */
    private void startCounter(int sec) {
        isCounting = true;
        if (counter != null) {
            counter.cancel();
        }
        counter = new CountDownTimer((sec + 1) * 1000, 1000) {
            @Override
            public void onTick(long left) {
                // Subtracts the padding second. Example: startCounter(90) runs 91000 ms, the first
                // tick sees about 91000 left, and s = 90 is stored along with the current time.
                int s = (int) ((left - 1000) / 1000);
                account.putInt(UniqueKey.TICK_ORDER_LEFT, s);
                account.putLong(UniqueKey.TICK_ORDER_QUIT_AT, System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                // Only clears the flag; the stored seconds and time stay, and onListApiResponse
                // discards them once their time has passed.
                isCounting = false;
            }
        }.start();
    }

    /**
     * Fetches the current supplement application for this order and stores it in sf and addId
     * before deciding anything. operationType "1" comes from the detail load and "2" from the
     * add-fee button; any other value only stores the record.
     */
    private void getSubjionFreightOne(final String operationType) {//查询同意/拒绝弹窗的数据
        String api = "/ordertc/getSubjionFreightOne";
        GetSubjionFreightOne.Request request = new GetSubjionFreightOne.Request();
        request.setDepartureId(orderTc.getOrderId());
        request.setDepartureNo(orderTc.getOrderNo());
        ApiCaller.call(this, api, request, false, false, new ApiCaller.AHandler(this, getSubjionFreightOneResponse.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                String sendFlag = ((GetSubjionFreightOne.Repose) data).getSendFlag();
                sf = (GetSubjionFreightOne.Repose) data;
                addId = sf.getId();
                // After a load, the agree/refuse dialog opens only when a record exists and its
                // sendFlag is not "1". Flag "1" is the value this screen sends when it submits its
                // own application.
                if ("1".equals(operationType)) {//加载详情后调用
                    if (sendFlag != null && !"1".equals(sendFlag)) {
                        initDialogConfirm("同意", "拒绝", sf);
                    }
                } else if ("2".equals(operationType)) {//点击增补调用
                    // No record means no pending application, so the type list is fetched and the
                    // apply form follows. Flag "1" shows the already-applied notice, and flags "2"
                    // or "3" show the agree/refuse dialog.
                    if (sendFlag == null) {
                        getSupplementType();  //没有数据的话走增补流程
                    } else if ("1".equals(sf.getSendFlag())) {
                        initDialogHasApplyed("申请增补运费", "我知道了", null);
                    } else if ("2".equals(sf.getSendFlag()) || "3".equals(sf.getSendFlag())) {
                        initDialogConfirm("同意", "拒绝", sf);
                    }
                }
            }
        });
    }

    @Override
    public int onMeasureHeight() {// 获取下拉列表的高度，用于展开收起动画
        int dialogHeight = 0;
        switch (dialogTag) {
            case 0:
                dialogHeight = controlHeight(mListView);
                break;
            case 5:
                dialogHeight = controlHeight(dialogListView);
                break;
            default:
                break;
        }
        return dialogHeight;
    }

    /**
     * Measures each adapter row unconstrained, adds the dividers, caps the total at 400 and writes
     * the result into the list's layout height before returning it. Example: 3 rows of 80 px give
     * 240; 6 rows give 480, which is capped to 400.
     */
    private int controlHeight(ListView listView) {
        int totalHeight = 0;
        ListAdapter mListAdapter = listView.getAdapter();
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            View listItem = mListAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();//统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Both lists this is used on have their divider set to null, which gives a divider height
        // of 0, so this term adds nothing for them.
        totalHeight += listView.getDividerHeight() * (mListAdapter.getCount() - 1);
        int maxHeight = 400;//最大高度
        if (totalHeight > maxHeight) {
            params.height = maxHeight;
        } else {
            params.height = totalHeight;
        }
        return params.height;
    }

    /**
     * Fills the header and footer from the order, then rebuilds the bottom buttons for its current
     * state.
     */
    private void initView(OrderTc orderTc) {

        chezhuNamePhone.setText(orderTc.getOwnerVehicleName());
        orderData.setText(orderTc.getCreateTime());
        orderStat.setTextColor(Color.parseColor(IntraCity_map.getColor(orderTc.getStatus())));
        orderStat.setText(IntraCity_map.get(orderTc.getStatus()));
        orderStat.setBorderColor(Color.parseColor(IntraCity_map.getColor(orderTc.getStatus())));
        orderNumber.setText(orderTc.getOrderNo());
        carFareTotal.setText("提配车费 " + orderTc.getFreightTotal() + "元");
        // The already-paid label is updated only for type "2" orders and is visible when
        // CarFriendlyPayFlag is "0". Other types keep whatever visibility the layout gave it.
        if ("2".equals(orderTc.getType())) {//支付
            tvPayed.setVisibility("0".equals(orderTc.getCarFriendlyPayFlag()) ? View.VISIBLE : View.GONE);
        }
        // IsReceipt "1" selects the receipt-return text; any other value means no receipt. A null
        // flag throws here, since equals is called on it.
        if (orderTc.getIsReceipt().equals("1")) {
            huidan.setText("3天内返回回单原件");
        } else {
            huidan.setText("无回单");
        }
        State state = resolveState(orderTc);
        paintBtnsBelow(state);
    }

    /**
     * Reports the current status to the caller through the STATE extra and closes the screen. The
     * extra is left out when orderTc is null.
     */
    private void onBack(OrderTc orderTc) {
        Intent intent = new Intent();
        if (orderTc != null) {
            intent.putExtra("STATE", orderTc.getStatus());
        }
        setResult(INTRAORDER, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBack finishes the activity, and the key event still goes on to the base class
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack(orderTc);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                onBack(orderTc);
                break;
            case R.id.to_cost_detail:// 费用明细
                // Logs an analytics event with this label, then opens CostDetail with the fields
                // it needs to show or rebuild the fare.
                String string = "同城货运订单详情>费用明细按钮";
                Umeng_Util.umengAnalysisNotMap(this, string);
                Intent i = new Intent(this, CostDetail.class);
                i.putExtra("orderNo", orderTc.getOrderNo());
                i.putExtra("orderId", orderTc.getOrderId());
                i.putExtra("cityName", orderTc.getCityName());
                i.putExtra("cityCode", orderTc.getCity());
                i.putExtra("target", "1");
                i.putExtra("status", orderTc.getStatus());//记录订单状态
                // Stop count as text; for example, three stop records send "3".
                i.putExtra("passPoint", String.valueOf(orderInfoTcs.size()));//装卸地数量
                i.putExtra("carId", orderTc.getCarModelId());//传车型
                i.putExtra("distance", orderTc.getDistance());
                i.putExtra("type", orderTc.getType());
                i.putExtra("total", orderTc.getFreightTotal());
                startActivity(i);
                break;
            case R.id.intracity_order_logistics://物流跟踪
                // Opens tracking for this order with bill type "6" and query level "1", along with
                // the plate number.
                Intent in = new Intent(this, LogisticsTracking.class);
                in.putExtra("orderID", orderTc.getOrderId());//id
                in.putExtra("billType", "6");//运单类型
                in.putExtra("queryLevel", "1"); //查询层级
                in.putExtra("vehiclenum", orderTc.getVehicleNo()); //车牌号
                startActivity(in);
                break;
            case R.id.chezhu_name_phone://拨打车主电话
                Utils.call(this, orderTc.getOwnerVehiclePhone());
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Opens OrderComment in a mode chosen by the owner's evaluation flag, which is parsed as an
     * integer and so must be numeric. The screen is started for result with request code 1.
     */
    public void toComment() {
        Intent i = new Intent();
        i.putExtra("ORDERNO", orderTc.getOrderNo());
        i.putExtra("ORDERID", orderTc.getOrderId());
        i.putExtra("RATERID", orderTc.getOwnerCargoId());
        i.putExtra("RATEDID", orderTc.getOwnerVehicleId());
        //1未评价，2已评价
        switch (Integer.valueOf(orderTc.getEvaluateFlagOwer())) {
            case 1:
                i.putExtra(OrderComment.STATUS, 1);
                i.putExtra("type", "13");
                i.setClass(this, OrderComment.class);
                break;
            case 2:
                i.putExtra(OrderComment.STATUS, 2);
                i.setClass(this, OrderComment.class);
                break;
            case 3:
                i.putExtra(OrderComment.STATUS, 2);
                i.putExtra("canNotModification", true);
                i.setClass(this, OrderComment.class);
                break;
            default:
                break;
        }
        startActivityForResult(i, 1);
    }

    /**
     * Fetches the supplement types, stores them in supplementTypesList, then opens the apply form
     * that lists them.
     */
    private void getSupplementType() {//查询增补类型
        String api = "ordertc/getSubjionFreight";
        GetSubjionFreightType.Request request = new GetSubjionFreightType.Request();
        ApiCaller.call(this, api, request, true, false, uuid, new ApiCaller.AHandler(this, GetSupplementTypeResponse.class, false, null, null) {
            @Override
            protected void onResponse(IResponse response) {
                // Replaces the request key on any response, success or not.
                super.onResponse(response);
                uuid = UUIDGen.generate();
            }

            @Override
            protected void onOk(Object data) {
                supplementTypesList = ((GetSubjionFreightType.Reponse) data).getData();
                initDialogApplyAddfee("申请增补运费", "发起申请", "点错了,返回");
            }
        });
    }

    /**
     * 增补倒计时弹窗
     */
    private void initDialogCounting(String title, String confirm, String cancel) {
        // Shows how many seconds remain before another supplement action is allowed. It reads the
        // same two stored values as onListApiResponse and runs its own display timer.
        dialogTag = 7;
        dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this, this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_two_textview, null);
        countingTime = (TextView) contentView.findViewById(R.id.text_view1);
        countingTime.setGravity(Gravity.CENTER);
        TextView textView2 = (TextView) contentView.findViewById(R.id.text_view2);
        textView2.setVisibility(View.GONE);
        int left = account.getInt(UniqueKey.TICK_ORDER_LEFT, -1);
        long quitAt = account.getLong(UniqueKey.TICK_ORDER_QUIT_AT, -1);
        long now = System.currentTimeMillis();
        if (left > 0 && quitAt > 0) {
            int passed = (int) ((now - quitAt) / 1000);
            if (passed < left) {
                // The dialog is captured in a final local so the timer dismisses this dialog, even
                // if the field has since been set to another one.
                final DialogWithTitleAndBtn countingDialog = dialogWithTitleAndBtn;
                // Runs one second longer than the remaining lock, like startCounter. Example: left
                // 60 and passed 15 give 46000 ms, and the first tick shows 45. When the lock is
                // over, the dialog opens with no countdown text and no auto-dismiss.
                new CountDownTimer((left - passed + 1) * 1000, 1000) {
                    public void onTick(long left) {
                        long s = (left - 1 * 1000) / 1000;
                        countingTime.setText(s + "秒内不可重复进行增补操作");
                    }

                    public void onFinish() {
                        countingDialog.dismiss();
                    }
                }.start();
            }
        }
        dialogWithTitleAndBtn.show(title, contentView, confirm, cancel);
    }

    /**
     * 申请增补运费弹窗
     */
    private void initDialogApplyAddfee(String title, String confirm, String cancel) {
        // Builds the apply form: a collapsible list of supplement types plus an amount field. Tag
        // 0 makes onConfirmClickListener validate the form and onMeasureHeight measure mListView.
        dialogTag = 0;
        showListView = true;
        // A local dialog, so the dialogWithTitleAndBtn field still points to the previously built
        // dialog.
        final DialogWithTitleAndBtn dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this, this);

        final View v = LayoutInflater.from(this).inflate(R.layout.dialog_apply_add_fee, null);
        final LinearLayout freightType = (LinearLayout) v.findViewById(R.id.freight_type);
        mListView = (ListView) v.findViewById(R.id.listView_select_freight_type);
        final ImageView imgDrop = (ImageView) v.findViewById(R.id.img_drop);
        addStyle = (TextView) v.findViewById(R.id.addStyle);
        final List<String> nameList = new ArrayList();

        // Row i of the list shows supplementTypesList entry i, so a tapped position maps directly
        // back to a type.
        for (int i = 0; i < supplementTypesList.size(); i++) {
            nameList.add(supplementTypesList.get(i).getName());
        }
        final MyListAdapter myListAdapter = new MyListAdapter(this, R.layout.dialog_list_item, nameList);
        mListView.setDivider(null);
        mListView.setAdapter(myListAdapter);
        // Rebuilds the shared animation pair for this form's list; any animation pair built
        // earlier for the agree/refuse dialog is replaced.
        downAnimation = new DropAnimation(mListView, true, this);
        upAnimation = new DropAnimation(mListView, false, this);
        // The animation is started on the tapped type row, and the arrow icon and showListView
        // flip together.
        freightType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showListView) {
                    imgDrop.setImageResource(R.drawable.xiala_shang);
                    v.startAnimation(downAnimation);
                    showListView = false;
                } else {
                    imgDrop.setImageResource(R.drawable.xiala_xia);
                    v.startAnimation(upAnimation);
                    showListView = true;
                }
            }
        });
        // Records the chosen type's id in typeCode, which supplementFreight sends later. It then
        // collapses the list and resets the toggle so the next tap expands it again.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                addStyle.setText(supplementTypesList.get(i).getName());
                typeCode = supplementTypesList.get(i).getId();
                typeName = supplementTypesList.get(i).getName();
                freightType.startAnimation(upAnimation);
                showListView = true;
                imgDrop.setImageResource(R.drawable.xiala_xia);
            }
        });
        // Read by onConfirmClickListener; each call of this method rebinds it to the new form.
        freightNumber = (EditText) v.findViewById(R.id.freight_number);
        dialogWithTitleAndBtn.show(title, v, confirm, cancel);
    }

    /**
     * 取消订单弹窗
     */
    public void initDialogCancelOrder(String title, String confirm, String cancel) {
        // Cancel confirmation; the warning includes this month's count from getCount unless that
        // count is "0".
        dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this, this);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_two_textview, null);
        TextView textView1 = (TextView) contentView.findViewById(R.id.text_view1);
        TextView textView2 = (TextView) contentView.findViewById(R.id.text_view2);
        textView2.setVisibility(View.GONE);
        // Example: cancelNum "2" gives the longer warning containing 2; "0" gives the short
        // warning.
        if (cancelNum.equals("0")) {
            textView1.setText("取消订单是违约行为哦！这会严重影响您的信誉");
        } else {
            textView1.setText("取消订单是违约行为哦！您本月已违约" + cancelNum + "次，这会严重影响您的信誉");
        }
        dialogTag = 1;
        dialogWithTitleAndBtn.show(title, contentView, confirm, cancel);
    }

    /**
     * 确定收货弹窗
     */
    private void initDialogAffirm(String title, String confirm, String cancel) {
        // Confirm-receipt prompt; tag 2 makes the confirm button call confirmReceiptCargo.
        dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this, this);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_two_textview, null);
        TextView textView1 = (TextView) contentView.findViewById(R.id.text_view1);
        TextView textView2 = (TextView) contentView.findViewById(R.id.text_view2);
        textView2.setVisibility(View.GONE);
        textView1.setText("您点击确认收货后,系统将直接把钱款打给车主");
        dialogTag = 2;
        dialogWithTitleAndBtn.show(title, contentView, confirm, cancel);
    }

    /**
     * Notice shown after a successful submit; its confirm only closes it.
     */
    private void initDialogApplySuccess(String title, String confirm, String cancel) {//dialogTag  3
        dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this, this);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_two_textview, null);
        TextView textView1 = (TextView) contentView.findViewById(R.id.text_view1);
        TextView textView2 = (TextView) contentView.findViewById(R.id.text_view2);
        textView2.setVisibility(View.GONE);
        textView1.setText("已发送了申请，需要等待车主确认，30分钟内系统将返回申请结果，请在消息中心中查看");
        dialogTag = 3;
        dialogWithTitleAndBtn.show(title, contentView, confirm, cancel);
    }

    /**
     * Shown when the funds check returns "0"; tag 4 makes its confirm open RechargeActivity.
     */
    private void initDialogApplyFail(String title, String confirm, String cancel) {//dialogTag  4
        dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this, this);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_two_textview, null);
        TextView textView1 = (TextView) contentView.findViewById(R.id.text_view1);
        TextView textView2 = (TextView) contentView.findViewById(R.id.text_view2);
        textView2.setVisibility(View.GONE);
        textView1.setText("您的自有资金金额不足，不能发起增补申请，需要等你充值后才能增补哦!");
        dialogTag = 4;
        dialogWithTitleAndBtn.show(title, contentView, confirm, cancel);
    }

    /**
     * 同意/拒绝增补运费弹窗
     */
    private void initDialogConfirm(String confirm, String cancel, SubjionFreightGet sf) {
        // Shows the other party's pending application with type, amount, order number and time,
        // plus a collapsible stop list. Tag 5 makes confirm send agree (2) and cancel send refuse
        // (3) through doAgreeOrRefuse.
        dialogTag = 5;
        showReceiveList = true;
        dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this, this);
        final View v = LayoutInflater.from(this).inflate(R.layout.dialog_content_apply_confirm, null);
        final LinearLayout ll_showList = (LinearLayout) v.findViewById(R.id.ll_showList);
        final ImageView img_icon = (ImageView) v.findViewById(R.id.img_icon);
        TextView tv_addType = (TextView) v.findViewById(R.id.tv_addType);
        TextView tv_addCharge = (TextView) v.findViewById(R.id.tv_addCharge);
        TextView tv_orderId = (TextView) v.findViewById(R.id.tv_orderId);
        TextView tv_createTime = (TextView) v.findViewById(R.id.tv_createTime);
        TextView tv_from = (TextView) v.findViewById(R.id.tv_from);
        TextView tv_to = (TextView) v.findViewById(R.id.tv_to);
        TextView tv_loadTimes = (TextView) v.findViewById(R.id.tv_loadTimes);
        TextView tv_unloadTimes = (TextView) v.findViewById(R.id.tv_unloadTimes);
        TextView tv_notify = (TextView) v.findViewById(R.id.tv_notify);
        // The from and to lines both show the order's city name.
        tv_from.setText(orderTc.getCityName());
        tv_to.setText(orderTc.getCityName());
        tv_addType.setText("增补类型：" + sf.getAddservicename());
        tv_addCharge.setText("增补金额：" + sf.getAddCharge() + "元");
        tv_orderId.setText("订单号：" + orderTc.getOrderNo());
        tv_createTime.setText(sf.getCreateTime());
        tv_notify.setText(Html.fromHtml("<font color = #ff6f01>温馨提示：</font>您在30分钟内未同意，系统将直接取消申请"));
        dialogListView = (ListView) v.findViewById(R.id.listview_receiveAddFee);

        // The handler reads the animation fields when tapped, so it uses the pair built below for
        // dialogListView.
        ll_showList.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               if (showReceiveList) {
                                                   img_icon.setImageResource(R.drawable.xiala_shang);
                                                   v.startAnimation(downAnimation);
                                                   dialogListView.startAnimation(AnimationUtils.loadAnimation(IntraCityOrderDetail.this, R.anim.animalpha));//透明
                                                   showReceiveList = false;
                                               } else {
                                                   img_icon.setImageResource(R.drawable.xiala_xia);
                                                   v.startAnimation(upAnimation);
                                                   showReceiveList = true;
                                               }
                                           }
                                       }
        );
        DialogAdapter dialogAdapter = new DialogAdapter(this);
        dialogListView.setDivider(null);
        dialogListView.setAdapter(dialogAdapter);
        downAnimation = new DropAnimation(dialogListView, true, this);
        upAnimation = new DropAnimation(dialogListView, false, this);
        // Counts stops by type, with "1" for loading and "2" for unloading; other types are not
        // counted. Example: types 1, 1, 2 give 2 loads and 1 unload.
        int loadTimes = 0;
        int unloadTimes = 0;
        for (OrderInfoTc orderInfoTc : orderInfoTcs) {
            if ("1".equals(orderInfoTc.getType())) {
                loadTimes = loadTimes + 1;
            } else if ("2".equals(orderInfoTc.getType())) {
                unloadTimes = unloadTimes + 1;
            }
        }
        tv_loadTimes.setText(loadTimes + "次装货");
        tv_unloadTimes.setText(unloadTimes + "次卸货");
        // The title names the vehicle owner's phone for sendFlag "2" and the driver's phone for
        // "3". Any other flag leaves the prefix empty.
        String text = "";
        if ("2".equals(sf.getSendFlag())) {
            text = "亲，车主" + orderTc.getOwnerVehiclePhone();
        } else if ("3".equals(sf.getSendFlag())) {
            text = "亲，司机" + orderTc.getDriverPhone();
        }
        dialogWithTitleAndBtn.show(text + "发起请求增补运费", v, confirm, cancel);
    }

    /**
     * Notice that an application is already pending; its confirm only closes it.
     */
    private void initDialogHasApplyed(String title, String confirm, String cancel) {//dialogTag  6
        dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this, this);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_two_textview, null);
        TextView textView_1 = (TextView) contentView.findViewById(R.id.text_view1);
        TextView textView_2 = (TextView) contentView.findViewById(R.id.text_view2);
        textView_2.setVisibility(View.GONE);
        textView_1.setText("已发送了申请，需要等待车主确认，30分钟内系统将返回申请结果，请在消息中心中查看");
        dialogTag = 6;
        dialogWithTitleAndBtn.show(title, contentView, confirm, cancel);
    }

    /**
     * Asks the server whether the account can cover total. "1" goes on to submit the application
     * and "0" opens the low-funds dialog; any other answer does nothing.
     */
    public void getAccountMoney(final String total) {//判断资金金额是否充足
        String api = "orderSameCity/getJudgeMoneyEnough";
        GetJudgeMoneyEnough.Request request = new GetJudgeMoneyEnough.Request();
        request.setMoney(total);
        // Uses the organization id when one is stored and falls back to the app user id otherwise.
        request.setUserId(TextUtils.isEmpty(mgr.getVal(UniqueKey.ORG_ID)) ? mgr.getVal(UniqueKey.APP_USER_ID) : mgr.getVal(UniqueKey.ORG_ID));
        ApiCaller.call(this, api, request, true, false, new ApiCaller.AHandler(this, AccountMoneyResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                String isEnough = ((GetJudgeMoneyEnough.Response) data).getIsEnough();
                String availAmount = ((GetJudgeMoneyEnough.Response) data).getMoney();
                if (isEnough.equals("1")) {
                    supplementFreight(total);
                } else if (isEnough.equals("0")) {
                    initDialogApplyFail("申请增补运费", "前去充值", "返回");
                }

            }
        });
    }

    /**
     * Submits the application with the validated amount, the typeCode picked in the form and the
     * account's smart id. A successful call shows the application-sent notice.
     */
    public void supplementFreight(String total) {//申请增补费用
        AccountMgr am = new AccountMgr(this);
        String api = "ordertc/addSubjionFreight";
        AddSubjionFreight.Request request = new AddSubjionFreight.Request();
        request.setOrderId(orderTc.getOrderId());
        request.setAddCharge(total);
        request.setAddServcieId(typeCode);
        request.setApplyMember(am.getSmartId());
        request.setSendFlag("1");
        ApiCaller.call(this, api, request, true, false, new ApiCaller.AHandler(this, SupplementFreightResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                initDialogApplySuccess("申请增补运费", "我知道了", null);
            }
        });
    }

    @Override
    public boolean onConfirmClickListener() {
        boolean hide = false;
        switch (dialogTag) {
            case 0:
                // Checks run in order and stop at the first failure. Example: an amount of spaces
                // passes isEmpty but trims to "", so "请输入金额" appears; "12.5" with a type selected
                // passes the format and >0 checks if isBOCAmount accepts it.
                if (TextUtils.isEmpty(freightNumber.getText().toString()) || TextUtils.isEmpty(addStyle.getText().toString())) {
                    toast("请完善增补信息");
                    break;
                } else {
                    String amount = freightNumber.getText().toString().trim();
                    if (amount.equals("")) {
                        toast("请输入金额");
                        break;
                    } else if (!ClassPathResource.isBOCAmount(amount)) {
                        toast("请输入正确格式的金额");
                        break;
                    } else if (Double.parseDouble(amount) <= 0) {
                        toast("增补金额必须大于0元");
                        break;
                    }
                    // The form is marked hidden once the funds check starts; the result arrives
                    // later in getAccountMoney.
                    getAccountMoney(amount);
                    hide = true;
                }
                break;
            case 1:
                cancelOrder();
                hide = true;
                break;
            case 2:
                confirmReceiptCargo();
                hide = true;
                break;
            case 3:
                hide = true;
                break;
            case 4:
                Intent i = new Intent(this, RechargeActivity.class);
                i.putExtra("ISHIDEBTNRIGHT", true);
                startActivity(i);
                hide = true;
                break;
            // After sending agree (status 2), execution falls through into default, so hide is
            // true.
            case 5:
                dialogWithTitleAndBtn.dismiss();
                doAgreeOrRefuse(2);
            default:
                hide = true;
                break;
        }
        return hide;
    }

    @Override
    public boolean onCancelClickListener() {
        switch (dialogTag) {//除去确定后弹窗自动消失
            case 5:
                dialogWithTitleAndBtn.dismiss();
                doAgreeOrRefuse(3);
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Confirms receipt for this order and reloads the screen through pullToRefresh on success. An
     * error shows the server's message.
     */
    public void confirmReceiptCargo() {//确认收货
        new AccountMgr(this);
        String api = "orderSameCity/confirmReceiptCargo";
        ConfirmReceiptCargo.Request request = new ConfirmReceiptCargo.Request();
        request.setOrderId(orderTc.getOrderId());
        request.setOrderNo(orderTc.getOrderNo());
        // Sends the organization name when an organization id is stored and the app user's name
        // otherwise. Member type defaults to "".
        request.setMemberName(TextUtils.isEmpty(mgr.getVal(UniqueKey.ORG_ID)) ? mgr.getVal(UniqueKey.APP_USER_NAME) : mgr.getVal(UniqueKey.ORG_NAME));
        request.setMemberType(mgr.getVal(UniqueKey.USER_TYPE, ""));
        request.setUserOrgId(mgr.getSmartId());
        ApiCaller.call(this, api, request, true, false, uuid, new ApiCaller.AHandler(this, ConfirmReceiptCargoResponse.class, false, null, null) {

            @Override
            protected void onResponse(IResponse response) {
                super.onResponse(response);
                uuid = UUIDGen.generate();

            }

            @Override
            protected void onOk(Object data) {
                pullToRefresh();
            }

            @Override
            protected void onErr(ResponseHeader header) {
                toast(header.msg);
            }
        });
    }

    /**
     * Cancels the order with cancel type "1" and the account's smart id. Both click listeners
     * handed to the handler call pullToRefresh.
     */
    public void cancelOrder() {
        AccountMgr am = new AccountMgr(this);
        String api = "orderSameCity/cancelOrderSameCity";
        CancelOrderSameCity.Request request = new CancelOrderSameCity.Request();
        request.setOrderId(orderTc.getOrderId());
        request.setCancelType("1");
        request.setOrderNo(orderTc.getOrderNo());
        request.setOrgId(am.getSmartId());
        ApiCaller.call(this, api, request, true, false, uuid, new ApiCaller.AHandler(this, IntraCityOrderDetail.CancelOrderSameCityResponse.class, true, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pullToRefresh();
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pullToRefresh();
            }
        }) {
            @Override
            protected void onResponse(IResponse response) {
                super.onResponse(response);
                uuid = UUIDGen.generate();
            }
        });
    }

    /**
     * Fetches this month's cancel count with role type "1", then opens the cancel dialog, which
     * uses the count in its text.
     */
    private void getCount(final View v) {
        AccountMgr am = new AccountMgr(this);
        String api = "orderSameCity/cancelOrderSameCityNum";
        CancelOrderSameCityNum.Request req = new CancelOrderSameCityNum.Request();
        req.setRoleType("1");
        req.setUserOrgId(am.getSmartId());
        ApiCaller.call(this, api, req, true, false, new ApiCaller.AHandler(this, CancelOrderSameCityNumResponse.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                cancelNum = ((CancelOrderSameCityNum.Response) data).getCancelNum();
                initDialogCancelOrder("亲,您确定要取消这次的任务吗？", "确定", "点错了，返回");
            }
        });
    }

    /**
     * Response wrapper whose getData hands the parsed body to the ApiCaller handler. The classes
     * below follow the same pattern.
     */
    private static class GetSupplementTypeResponse extends BaseResponse {//查询增补类型
        public GetSubjionFreightType.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

    public static class SupplementFreightResponseExt extends BaseResponse {
        public AddSubjionFreight.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    public static class AccountMoneyResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Adds the list interface to the response body; getList returns null because this answer
         * carries no list.
         */
        public class Body extends GetJudgeMoneyEnough.Response implements IObjWithList<Object> {
            @Override
            public List<Object> getList() {
                return null;
            }
        }
    }

    /**
     * Adapter for the supplement-type names; each row shows one name in android.R.id.text1 of the
     * given layout.
     */
    class MyListAdapter extends ArrayAdapter {
        int Resource;
        LayoutInflater mInflater;
        Context mContext;
        List<String> mList;

        public MyListAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
            mList = objects;
            mContext = context;
            Resource = resource;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row together with its cached holder, so findViewById runs only
            // when a row is first inflated.
            ViewHolder1 holder;
            if (convertView == null) {
                convertView = mInflater.inflate(Resource, null);
                holder = new ViewHolder1();
                holder.name = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.name.setText(mList.get(position));
            return convertView;
        }
    }

    public static class ViewHolder1 {
        public TextView name;
    }

    private static class getSubjionFreightOneResponse extends BaseResponse {//查询同意/拒绝数据
        public GetSubjionFreightOne.Repose body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * First step of paying: reports the order as issued with the member and organization ids, then
     * queryAddMore opens the pay screen on success.
     */
    private void callOrderTcIssued(final OrderTc body) {
        String api = "orderSameCity/orderTcIssued";
        OrderTcIssuedEntity.Request req = new OrderTcIssuedEntity.Request();
        req.setOrderId(body.getOrderId());
        req.setOrderNo(body.getOrderNo());
        req.setMemberId(mgr.getVal(UniqueKey.APP_USER_ID, ""));
        req.setOrgId(mgr.getVal(UniqueKey.ORG_ID, ""));
        ApiCaller.call(this, api, req, true, false, uuid, new ApiCaller.AHandler(this, SimpleResponse.class, true, null, null) {
            @Override
            protected void onResponse(IResponse response) {
                super.onResponse(response);
                uuid = UUIDGen.generate();
            }

            @Override
            protected void onOk(Object data) {
                queryAddMore(body);
            }
        });
    }

    /**
     * Fetches the order's supplementary freight total and opens FamiliarCarPay for result with the
     * fare, total and that sum. An empty sum is sent as "".
     */
    private void queryAddMore(final OrderTc body) {
        String api = "ordertc/getSubJionFreightSum";
        GetSubJionFreightSum.Request req = new GetSubJionFreightSum.Request();
        req.setOrderId(orderID);
        req.setOrderNo(orderTc.getOrderNo());
        ApiCaller.call(this, api, req, true, false, new ApiCaller.AHandler(this, IntraCityOrderDetail.ResponseExt2.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                SubjionFreightGetSum sum = ((GetSubJionFreightSum.Reponse) data).getData();
                String s = TextUtils.isEmpty(sum.getAddCharge()) ? "" : sum.getAddCharge();
                Intent i = new Intent(IntraCityOrderDetail.this, FamiliarCarPay.class);
                i.putExtra("vehicleOwnerPhone", body.getOwnerVehiclePhone());
                i.putExtra("addMore", s);
                i.putExtra("freightTotalSum", body.getFreightTotalSum());
                i.putExtra("amount", body.getFreightTotal());
                i.putExtra("tradeBillId", body.getOrderId());
                i.putExtra("tradeBillNo", body.getOrderNo());
                // Records this class as the place to return after payment; onDestroy clears it.
                PayFinished.setBackTo(IntraCityOrderDetail.this.getClass().getCanonicalName());
                startActivityForResult(i, 1);
            }
        });
    }

    /**
     * Sends agree (2) or refuse (3) for the application whose id was stored as addId, with sf's
     * amount, or "" when sf is null.
     */
    private void doAgreeOrRefuse(int status) {
        String api = "/ordertc/agreeOrRefuse";
        SubjionFreightAgreeOrRefuse.Request request = new SubjionFreightAgreeOrRefuse.Request();
        request.setFreight(sf == null ? "" : sf.getAddCharge());
        request.setSendFlag("1");
        request.setOrderId(orderTc.getOrderId());
        request.setOarId(addId);
        request.setStatus(status);

        ApiCaller.call(this, api, request, true, false, uuid, new ApiCaller.AHandler(this, SupplementFreightResponseExt.class, true, null, null) {
            @Override
            protected void onResponse(IResponse response) {
                super.onResponse(response);
                uuid = UUIDGen.generate();
                // Any response starts the 90-second lock, so both success and error block further
                // supplement actions for that time.
                startCounter(90);
            }

            @Override
            protected void onOk(Object data) {
            }
        });
    }

    // 下方有几个按钮，它们的颜色，可见性应不同。属于状态相关
    private State resolveState(final OrderTc body) {
        // Builds the bottom buttons for the order. Names and buttons are added to State in pairs
        // and in display order, so the first one added becomes the highlighted button. Status
        // codes other than 2 to 6 add nothing, and the button bar is then hidden.
        int evaluateIndex = -1;
        State state = new State();
        Button pay = new Button(this);
        // Pay starts enabled only when CarFriendlyPayFlag is "0"; the status branches below set it
        // again.
        pay.setEnabled("0".equals(body.getCarFriendlyPayFlag()));
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "同城货运订单详情>支付按钮";
                Umeng_Util.umengAnalysisNotMap(IntraCityOrderDetail.this, str);
                callOrderTcIssued(body);
            }
        });

        Button accept = new Button(this);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialogAffirm("确认收货？", "确定", "点错了，返回");
            }
        });

        Button cancel = new Button(this);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "同城货运订单详情>取消订单按钮";
                Umeng_Util.umengAnalysisNotMap(IntraCityOrderDetail.this, str);
                getCount(v);
            }
        });

        Button addFee = new Button(this);
        addFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "同城货运订单详情>增补运费按钮";
                Umeng_Util.umengAnalysisNotMap(IntraCityOrderDetail.this, str);
                // While the lock runs, the countdown dialog opens in place of the server query.
                if (isCounting) {
                    initDialogCounting("增补运费", "我知道了", null);
                    return;
                }

                getSubjionFreightOne("2");
            }
        });
        Button rate = new Button(this);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = "同城货运订单详情>评价按钮";
                Umeng_Util.umengAnalysisNotMap(IntraCityOrderDetail.this, string);
                toComment();
            }
        });

        Button viewRate = new Button(this);
        viewRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toComment();
            }
        });

        Button updateRate = new Button(this);
        updateRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toComment();
            }
        });

        Button viewRateReceived = new Button(this);
        viewRateReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EvaluateFlagOther "1" means no rating has been received yet, so only a toast
                // appears. Otherwise CommentDetail opens with the vehicle owner as rater and the
                // cargo owner as rated, the reverse of toComment.
                if (body.getEvaluateFlagOther().equals("1")) {
                    String str = "对方还未给您评价,请稍后再试";
                    toast(str);
                } else {
                    Intent i = new Intent(IntraCityOrderDetail.this, CommentDetail.class);
                    i.putExtra("RATERID", body.getOwnerVehicleId());
                    i.putExtra("RATEDID", body.getOwnerCargoId());
                    i.putExtra("ORDERNO", body.getOrderNo());
                    startActivity(i);
                }
            }
        });

        // The status is parsed as an integer, so it must be numeric.
        switch (Integer.valueOf(body.getStatus())) {
            case 2:
                // Type "2" orders never get the add-fee button; they get pay in place of
                // confirm-receipt.
                if (!"2".equals(body.getType())) {
                    state.btnNames.add("增补运费");
                    state.btnLis.add(addFee);
                }
                state.btnNames.add("取消订单");
                state.btnLis.add(cancel);
                if ("2".equals(body.getType())) {
                    state.btnNames.add("支付");
                    state.btnLis.add(pay);
                    // Example: status 2, type "2", flag "0" gives two enabled buttons, cancel then
                    // pay. With flag "1", both are disabled.
                    if ("0".equals(body.getCarFriendlyPayFlag())) {// 可支付
                        pay.setEnabled(true);
                        addFee.setEnabled(true);
                        cancel.setEnabled(true);
                    } else {
                        pay.setEnabled(false);
                        addFee.setEnabled(false);
                        cancel.setEnabled(false);
                    }
                } else {
                    // Example: status 2, type "1", CargoConfirmFlag "0" gives three disabled
                    // buttons: add fee, cancel, confirm receipt.
                    state.btnNames.add("确认收货");
                    state.btnLis.add(accept);
                    if ("1".equals(body.getCargoConfirmFlag())) {
                        accept.setEnabled(true);
                        addFee.setEnabled(true);
                        cancel.setEnabled(true);
                    } else {
                        accept.setEnabled(false);
                        addFee.setEnabled(false);
                        cancel.setEnabled(false);
                    }
                }
                break;
            case 3:
                if (!"2".equals(body.getType())) {
                    state.btnNames.add("增补运费");
                    state.btnLis.add(addFee);
                }
                state.btnNames.add("取消订单");
                state.btnLis.add(cancel);
                // In status 3, cancel is always shown but always disabled.
                cancel.setEnabled(false);
                if ("2".equals(body.getType())) {
                    state.btnNames.add("支付");
                    state.btnLis.add(pay);
                    if ("0".equals(body.getCarFriendlyPayFlag())) {// 可支付
                        pay.setEnabled(true);
                        addFee.setEnabled(true);
                    } else {
                        pay.setEnabled(false);
                        addFee.setEnabled(false);
                    }
                } else {
                    state.btnNames.add("确认收货");
                    state.btnLis.add(accept);
                    // This value is overwritten by the CargoConfirmFlag check just below.
                    addFee.setEnabled(true);
                    if (body.getCargoConfirmFlag().equals("1")) {
                        accept.setEnabled(true);
                        addFee.setEnabled(true);
                    } else {
                        accept.setEnabled(false);
                        addFee.setEnabled(false);
                    }
                }
                break;
            case 4:
                if (!"2".equals(body.getType())) {
                    state.btnNames.add("增补运费");
                    state.btnLis.add(addFee);
                }
                // Own rating flag "1" offers a new rating and "2" offers editing. Any other value
                // offers the received rating in their place.
                switch (body.getEvaluateFlagOwer()) {
                    case "1":
                        evaluateIndex = 0;
                        break;
                    case "2":
                        evaluateIndex = 1;
                        break;
                    default:
                        break;
                }
                switch (evaluateIndex) {
                    case 0:
                        state.btnNames.add("评价");
                        state.btnLis.add(rate);
                        break;
                    case 1:
                        state.btnNames.add("修改评价");
                        state.btnLis.add(updateRate);
                        break;
                    default:// 收到的评价
                        state.btnNames.add("收到的评价");
                        state.btnLis.add(viewRateReceived);
                        break;
                }
                if ("2".equals(body.getType())) {
                    state.btnNames.add("支付");
                    state.btnLis.add(pay);
                    if ("0".equals(body.getCarFriendlyPayFlag())) {// 可支付
                        pay.setEnabled(true);
                        addFee.setEnabled(true);
                    } else {
                        pay.setEnabled(false);
                        addFee.setEnabled(false);
                    }
                } else {
                    state.btnNames.add("确认收货");
                    state.btnLis.add(accept);
                    if (body.getCargoConfirmFlag().equals("1")) {
                        accept.setEnabled(true);
                        addFee.setEnabled(true);
                    } else {
                        accept.setEnabled(false);
                        addFee.setEnabled(false);
                    }
                }
                break;
            case 5:
                if (!"2".equals(body.getType())) {
                    state.btnNames.add("增补运费");
                    state.btnLis.add(addFee);
                }
                switch (body.getEvaluateFlagOwer()) {
                    case "1":
                        evaluateIndex = 0;
                        break;
                    case "2":
                        evaluateIndex = 1;
                        break;
                    default:
                        break;
                }
                switch (evaluateIndex) {
                    case 0:
                        state.btnNames.add("评价");
                        state.btnLis.add(rate);
                        break;
                    case 1:
                        state.btnNames.add("修改评价");
                        state.btnLis.add(updateRate);
                        break;
                    default:// 收到的评价
                        state.btnNames.add("收到的评价");
                        state.btnLis.add(viewRateReceived);
                        break;
                }
                if ("2".equals(body.getType())) {
                    state.btnNames.add("支付");
                    state.btnLis.add(pay);
                    if ("0".equals(body.getCarFriendlyPayFlag())) {// 可支付
                        pay.setEnabled(true);
                        addFee.setEnabled(true);
                    } else {
                        pay.setEnabled(false);
                        addFee.setEnabled(false);
                    }
                } else {
                    state.btnNames.add("确认收货");
                    state.btnLis.add(accept);
                    if ("1".equals(body.getCargoConfirmFlag())) {
                        accept.setEnabled(true);
                        addFee.setEnabled(true);
                    } else {
                        accept.setEnabled(false);
                        addFee.setEnabled(false);
                    }
                }
                break;
            case 6:
                // Status 6 has no add-fee, pay or confirm button: it offers one own-rating action
                // (rate, edit or view) plus the received rating.
                if (body.getEvaluateFlagOwer().equals("1")) {
                    state.btnNames.add("评价");
                    state.btnLis.add(rate);
                } else if (body.getEvaluateFlagOwer().equals("2")) {
                    state.btnNames.add("修改评价");
                    state.btnLis.add(updateRate);
                } else {
                    state.btnNames.add("查看评价");
                    state.btnLis.add(viewRate);
                }
                state.btnNames.add("收到的评价");
                state.btnLis.add(viewRateReceived);
                break;
        }
        return state;
    }

    /**
     * Rebuilds the bar from scratch each time, so calling it again after a refresh does not
     * duplicate buttons.
     */
    private void paintBtnsBelow(State s) {
        btn_layout.setVisibility(s.btnNames.isEmpty() ? View.GONE : View.VISIBLE);
        btn_layout.removeAllViews();
        for (int i = 0; i < s.btnNames.size(); ++i) {
            String text = s.btnNames.get(i);
            Button lis = s.btnLis.get(i);
            addBtn(text, lis);
        }
    }

    /**
     * Styles the button and appends it. Whether the bar is empty at that moment decides the look:
     * the first button gets the s0 background and text colors, and every later one gets s1 plus a
     * 10 dp left margin.
     */
    private void addBtn(String text, Button lis) {
        Button button = (Button) getLayoutInflater().inflate(btn_layout.getChildCount() == 0 ?
                R.layout.btn_orange : R.layout.btn_white, null);
        // Zero width with weight 1 gives every button an equal share. Example: three buttons each
        // take a third of the width left after the two 10 dp margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (btn_layout.getChildCount() > 0) {
            lp.leftMargin = Utils.dip2px(this, 10);
        }

        // The Button built in resolveState is the one added, so it keeps its click listener and
        // enabled state.
        lis.setLayoutParams(lp);
        lis.setText(text);
        lis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        lis.setBackgroundResource(btn_layout.getChildCount() == 0
                ? (R.drawable.btn_bkg_s0) : (R.drawable.btn_bkg_s1));
        lis.setTextColor(btn_layout.getChildCount() == 0
                ? (getResources().getColorStateList(R.color.btn_text_color_s0))
                : (getResources().getColorStateList(R.color.btn_text_color_s1)));
        btn_layout.addView(lis);
    }

    /**
     * Parallel lists: entry i of btnNames is the label for button i of btnLis.
     */
    private static class State {
        List<String> btnNames = new ArrayList();
        List<Button> btnLis = new ArrayList();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_intracity_orderdetail;
    }

    @Override
    protected String getTitleText() {
        return TITLENAME;
    }

    @Override
    protected boolean showToTopBtn() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The screen reloads when the activity is brought back with a new intent.
        pullToRefresh();
    }

    @Override
    protected void onDestroy() {
        // Clears the return target set in queryAddMore and stops the lock timer.
        PayFinished.resetBackTo();
        if (counter != null) {
            counter.cancel();
        }
        super.onDestroy();
    }

    /**
     * 为list中的条目布局
     */
    class ViewHolder {
        TextView address;
        TextView name;
        TextView phone;
        TextView goodsInfo;
        TextView orderNumber;
        TextView isSC;
        TextViewBorder orderStatus;
        ImageView upOrdown;
        ImageView line1;
        ImageView line2;
        ImageView abnormal1;
        ImageView abnormal2;
        ImageView abnormal3;
        LinearLayout ll;
        TextView daishou;

        /**
         * Caches the views of one stop row; both adapters use the same row layout.
         */
        public ViewHolder(View view) {
            address = (TextView) view.findViewById(R.id.tv_addr);
            name = (TextView) view.findViewById(R.id.tv_name);
            phone = (TextView) view.findViewById(R.id.tv_tel);
            goodsInfo = (TextView) view.findViewById(R.id.tv_goods);
            isSC = (TextView) view.findViewById(R.id.tv_sanchao);
            ll = (LinearLayout) view.findViewById(R.id.ll_yi);
            abnormal1 = (ImageView) view.findViewById(R.id.iv0);
            abnormal2 = (ImageView) view.findViewById(R.id.iv1);
            abnormal3 = (ImageView) view.findViewById(R.id.iv2);
            orderNumber = (TextView) view.findViewById(R.id.tv_order_num);
            upOrdown = (ImageView) view.findViewById(R.id.iv_dot_line);
            line1 = (ImageView) view.findViewById(R.id.iv_line1);
            line2 = (ImageView) view.findViewById(R.id.iv_line2);
            orderStatus = (TextViewBorder) view.findViewById(R.id.tvb_state);
            daishou = (TextView) view.findViewById(R.id.tv_daishou);
        }
    }

    /**
     * Read-only stop list for the agree/refuse dialog, backed directly by orderInfoTcs. Each row
     * shows only the address and the route marker.
     */
    class DialogAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context ctx;

        public DialogAdapter(Context c) {
            ctx = c;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return orderInfoTcs.size();
        }

        @Override
        public Object getItem(int position) {
            return orderInfoTcs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.intra_city_order_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrderInfoTc orderInfo = orderInfoTcs.get(position);
            holder.address.setText(orderInfo.getProvince() + orderInfo.getCity() + orderInfo.getCounty() + orderInfo.getAddress() + orderInfo.getHouseNum());
            // The first row gets the loading marker with its top line hidden, and the last row
            // gets the unloading marker with its bottom line hidden. Middle rows follow their
            // type. A single stop takes the first-row branch.
            if (position == 0) {
                holder.upOrdown.setBackgroundResource(R.drawable.zhuangchedian_xiao);
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.VISIBLE);
            } else if (position == orderInfoTcs.size() - 1) {
                holder.upOrdown.setBackgroundResource(R.drawable.xiehuodian_xiao);
                holder.line2.setVisibility(View.GONE);
                holder.line1.setVisibility(View.VISIBLE);
            } else {
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                if (orderInfo.getType().equals("1")) {//装卸地类型，1装车，2卸车
                    holder.upOrdown.setBackgroundResource(R.drawable.zhuangchedian_xiao);
                } else {
                    holder.upOrdown.setBackgroundResource(R.drawable.xiehuodian_xiao);
                }
            }
            // Every detail field is hidden because this list shows only the route.
            holder.name.setVisibility(View.GONE);
            holder.phone.setVisibility(View.GONE);
            holder.goodsInfo.setVisibility(View.GONE);
            holder.isSC.setVisibility(View.GONE);
            holder.ll.setVisibility(View.GONE);
            holder.orderNumber.setVisibility(View.GONE);
            holder.orderStatus.setVisibility(View.GONE);
            holder.daishou.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Main stop list. Each row shows contact, goods, stop status, collection amount, oversize data
     * and exception photos. Later blocks in getView can re-show views that earlier blocks hid.
     */
    class MyAdapter extends ActivityWithTitleAndList.MyAdapter<OrderInfoTc> {
        public MyAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.intra_city_order_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tap on the phone number dials the number of this row's stop, captured here as a
            // final local.
            final OrderInfoTc orderInfo = data.get(position);
            holder.address.setText(orderInfo.getProvince() + orderInfo.getCity() + orderInfo.getCounty() + orderInfo.getAddress() + orderInfo.getHouseNum());
            holder.name.setText(orderInfo.getName());
            holder.phone.setText(orderInfo.getPhone());
            holder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(context, orderInfo.getPhone());
                }
            });
            holder.goodsInfo.setText(orderInfo.getCargoName() + " | " + orderInfo.getGoodsWeight() + "公斤" + " | " + orderInfo.getGoodsVolum() + "方");
            // Source "4" shows a ticket count in place of goods details. The collection, oversize
            // and photo blocks below still decide the final visibility of those views.
            if (orderInfo.getOrderSource().equals("4")) {
                holder.goodsInfo.setVisibility(View.GONE);
                holder.ll.setVisibility(View.GONE);
                holder.daishou.setVisibility(View.GONE);
                holder.ll.setVisibility(View.GONE);
                holder.isSC.setVisibility(View.VISIBLE);
                holder.orderNumber.setVisibility(View.GONE);
                holder.isSC.setText(orderInfo.getGoodsNumber() + "票");
            } else {
                holder.goodsInfo.setVisibility(View.VISIBLE);
                holder.ll.setVisibility(View.VISIBLE);
                holder.daishou.setVisibility(View.VISIBLE);
                holder.ll.setVisibility(View.VISIBLE);
            }
            // Source "2" shows an order number and "3" a waybill number; every other source hides
            // the number.
            if (orderInfo.getOrderSource().equals("2")) {
                holder.orderNumber.setVisibility(View.VISIBLE);
                holder.orderNumber.setText("订单号:" + orderInfo.getOrderInfoNo());
            } else if (orderInfo.getOrderSource().equals("3")) {//运单
                holder.orderNumber.setVisibility(View.VISIBLE);
                holder.orderNumber.setText("运单号:" + orderInfo.getOrderInfoNo());
            } else if (orderInfo.getOrderSource().equals("4") && orderInfo.getGoodsNumber().equals("1")) {
                holder.orderNumber.setVisibility(View.GONE);
            } else {
                holder.orderNumber.setVisibility(View.GONE);
            }
            //装卸地状态
            switch (Integer.valueOf(orderInfo.getStatus())) {
                // Stop status values other than 1 to 5 and 9 leave the badge as the recycled row
                // had it. Only 4 makes it clickable; it then opens the sign detail.
                case 1://待装卸
                    holder.orderStatus.setVisibility(View.GONE);
                    break;
                case 2://完成
                    holder.orderStatus.setVisibility(View.VISIBLE);
                    holder.orderStatus.setText("装货完成");
                    holder.orderStatus.setClickable(false);
                    holder.orderStatus.setTextColor(getResources().getColor(R.color.color2));
                    holder.orderStatus.setBorderColor(getResources().getColor(R.color.color2));
                    break;
                case 3://拒绝
                    holder.orderStatus.setVisibility(View.VISIBLE);
                    holder.orderStatus.setText("装货拒绝");
                    holder.orderStatus.setClickable(false);
                    holder.orderStatus.setTextColor(getResources().getColor(R.color.color2));
                    holder.orderStatus.setBorderColor(getResources().getColor(R.color.color2));
                    break;
                case 4: //签收详情
                    holder.orderStatus.setVisibility(View.VISIBLE);
                    holder.orderStatus.setText("签收详情");
                    holder.orderStatus.setClickable(true);
                    holder.orderStatus.setBorderColor(getResources().getColor(R.color.color0));
                    holder.orderStatus.setTextColor(getResources().getColor(R.color.color0));
                    holder.orderStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String string = "同城货运订单详情>签收详情按钮";
                            Umeng_Util.umengAnalysisNotMap(IntraCityOrderDetail.this, string);
                            gotoSignDetail(orderInfo);
                        }
                    });
                    break;
                case 5://已返库
                    holder.orderStatus.setVisibility(View.VISIBLE);
                    holder.orderStatus.setText("已返库");
                    holder.orderStatus.setClickable(false);
                    holder.orderStatus.setTextColor(getResources().getColor(R.color.color2));
                    holder.orderStatus.setBorderColor(getResources().getColor(R.color.color2));
                    break;
                case 9://已作废
                    holder.orderStatus.setVisibility(View.VISIBLE);
                    holder.orderStatus.setText("已作废");
                    holder.orderStatus.setClickable(false);
                    holder.orderStatus.setTextColor(getResources().getColor(R.color.color2));
                    holder.orderStatus.setBorderColor(getResources().getColor(R.color.color2));
                    break;
            }
            // 代收货款
            if (orderInfo.getCollectionMoney() == null || String.valueOf(orderInfo.getCollectionMoney()).equals("0")) {
                // Only null or the exact text "0" hides the amount; for example, "0.00" would be
                // shown as an amount.
                holder.daishou.setVisibility(View.GONE);
            } else {
                holder.daishou.setText("代收货款: " + orderInfo.getCollectionMoney() + "元");
                holder.daishou.setVisibility(View.VISIBLE);
            }
            // 三超
            if (orderInfo.getIsExce().equals("1")) {
                // Oversize goods ("1") show their dimensions. Otherwise, source "4" shows the
                // ticket count again and all other rows hide this line.
                holder.isSC.setVisibility(View.VISIBLE);
                holder.isSC.setText("三超货物: 长:" + orderInfo.getExceLength() + "米/" + "宽:" + orderInfo.getExceWeight() + "米/" + "高:" + orderInfo.getExceHeight() + "米");
            } else if (orderInfo.getOrderSource().equals("4")) {
                holder.isSC.setVisibility(View.VISIBLE);
                holder.isSC.setText(orderInfo.getGoodsNumber() + "票");
            } else {
                holder.isSC.setVisibility(View.GONE);
            }
            // 装卸地异常图片
            if (TextUtils.isEmpty(orderInfo.getPicture1()) && TextUtils.isEmpty(orderInfo.getPicture2()) && TextUtils.isEmpty(orderInfo.getPicture3())) {
                // The photo row appears when at least one of three picture URLs is set, and each
                // set URL is loaded into its own slot with Picasso.
                holder.ll.setVisibility(View.GONE);
            } else {
                holder.ll.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderInfo.getPicture1())) {
                    holder.abnormal1.setVisibility(View.VISIBLE);
                    Picasso.with(IntraCityOrderDetail.this).load(orderInfo.getPicture1()).into(holder.abnormal1);
                } else {
                    holder.abnormal1.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(orderInfo.getPicture2())) {
                    holder.abnormal2.setVisibility(View.VISIBLE);
                    Picasso.with(IntraCityOrderDetail.this).load(orderInfo.getPicture2()).into(holder.abnormal2);
                } else {
                    holder.abnormal2.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(orderInfo.getPicture3())) {
                    holder.abnormal3.setVisibility(View.VISIBLE);
                    Picasso.with(IntraCityOrderDetail.this).load(orderInfo.getPicture3()).into(holder.abnormal3);
                } else {
                    holder.abnormal3.setVisibility(View.GONE);
                }
            }
            //第一个显示起始地图标，最后一个显示到达地图标，其他按装卸类型显示
            if (position == 0) {
                // First and last rows get the start and end markers; middle rows get the loading
                // or unloading marker by type.
                holder.upOrdown.setBackgroundResource(R.drawable.qishidi_yes);
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.VISIBLE);
            } else if (position == orderInfoTcs.size() - 1) {
                holder.upOrdown.setBackgroundResource(R.drawable.daodadi_yes);
                holder.line2.setVisibility(View.GONE);
                holder.line1.setVisibility(View.VISIBLE);
            } else {
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                if (orderInfo.getType().equals("1")) {//装卸地类型，1装车，2卸车
                    holder.upOrdown.setBackgroundResource(R.drawable.zhuangchedian_xiao);
                } else {
                    holder.upOrdown.setBackgroundResource(R.drawable.xiehuodian_xiao);
                }
            }
            return convertView;
        }

        /**
         * Builds the sign-detail address on the app server for source "1" (with the collection
         * amount) or source "3", and opens it in CommonHtmlContainerActivity.
         */
        private void gotoSignDetail(OrderInfoTc item) {
            String url = new HttpConstant().getAppNewSvrAddr();
            if (item.getOrderSource().equals("1")) {
                url += "/orderSameCity/getOrderSignTcInfoNewH5?orderInfoId=" + item.getOrderInfoId();
                url += "&goodsPayment=" + item.getCollectionMoney();  // 代收货款
            } else if (item.getOrderSource().equals("3")) {// 运单
                url += "/order/api/task/getSignWaybillTMSInfoSNP";
                url += "?id=" + item.getOrderInfoId();
            } else
                return;
            Intent intent = new Intent(context, CommonHtmlContainerActivity.class);
            intent.putExtra("plugin_url", url);
            intent.putExtra("plugin_name", "");
            startActivity(intent);
        }
    }

    private static class CancelOrderSameCityResponse extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        public class Body extends CancelOrderSameCity.Response implements IObjWithList<Object> {

            @Override
            public List<Object> getList() {
                return null;
            }

        }
    }

    private static class ConfirmReceiptCargoResponse extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        public class Body extends ConfirmReceiptCargo.Response implements IObjWithList<Object> {

            @Override
            public List<Object> getList() {
                return null;
            }
        }
    }

    public static class CancelOrderSameCityNumResponse extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        public class Body extends CancelOrderSameCityNum.Response implements IObjWithList<Object> {
            @Override
            public List<Object> getList() {
                return null;
            }
        }
    }


    public static class GetOrderTcDetailResponse extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Unlike the other Body classes, getList returns the stop records from the detail
         * response.
         */
        public class Body extends GetOrderTcDetail.Reponse implements IObjWithList<OrderInfoTc> {
            @Override
            public List<OrderInfoTc> getList() {
                return getListInfos();
            }
        }
    }

    /**
     * Wrapper for the supplementary-freight sum that queryAddMore reads.
     */
    public static class ResponseExt2 extends BaseResponse {
        public GetSubJionFreightSum.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

}
