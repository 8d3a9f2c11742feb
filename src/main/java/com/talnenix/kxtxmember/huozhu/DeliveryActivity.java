/*
 * Runs a shared-delivery order form on Android. The user picks a city, sender, receiver, goods,
 * pickup time, cash-on-delivery amount, receipt option and remark, then submits. A location lookup
 * at start fills the city button, and checkCity matches it against the configured city list; the
 * resulting canDistriCity flag gates every form entry. Child screens report back through
 * onActivityResult. The receiver address is geocoded and handed to the handler, which queries the
 * delivery price once goods are filled; that price plus the collection fee gives totalFee.
 * Submitting validates the form, sends the order, opens online payment or a cash result screen,
 * and saves sender and receiver through StringUtils for the next visit (tapping back also saves
 * them); clearGpInfo erases them.
 */
package com.talnenix.kxtxmember.huozhu;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.InputFilterDecimal;
import com.talnenix.kxtxmember.util.ShowSelectTime_Car;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.DeliveryChooseCity;
import com.talnenix.kxtxmember.v35.DeliveryFillGoods;
import com.talnenix.kxtxmember.v35.DeliveryFillPeople;
import com.talnenix.kxtxmember.v35.DeliveryFillReceiver;
import com.talnenix.kxtxmember.v35.DeliveryFillSender;
import com.talnenix.kxtxmember.v35.DeliveryPickReceiver;
import com.talnenix.kxtxmember.v35.DeliveryPickSender;
import com.talnenix.kxtxmember.v35.DeliveryRemark;
import com.talnenix.kxtxmember.view.DialogWithList;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.gp.model.appModel.AddGPOrder;
import com.talnenix.order.gp.model.appModel.ProductQuery;
import com.talnenix.order.gp.model.businessModel.AddOrderResponse;
import com.talnenix.order.gp.model.businessModel.GPConfig;
import com.talnenix.order.gp.model.businessModel.GPProduct;
import com.talnenix.order.vo.UsedAddress;
import com.talnenix.wallet.appModel.ThirdPay;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 共同配送下单页
 */
public class DeliveryActivity extends ActivityWithTitleBar implements View.OnClickListener,
        OnLocationGetListener, DialogWithTitleAndBtn.OnDialogClickListener {

    static final String STATE_INFO = "info_from";
    static final String STATE_INFOTO = "info_to";


    /**
     * CONSTANTS
     */
    // 城市提示对话框标识
    private static final String GP = "001";
    // 代收款对话框标识
    private static final String DS = "002";
    /**
     * VIEWS
     */
    // 右上角按钮
    private Button btnRigh;
    // 所有子页面内容
    // 发货人信息
    private TextView tv_from;
    /**
     * Sender name and mobile; tv_from holds the joined address, and onOkClick checks only tv_from
     * for emptiness.
     */
    private TextView tv_from_1;
    /**
     * Written from info.from.mobile or the saved address's tel, and blanked when the city changes.
     */
    private TextView tv_from_2;

    // 收货人信息
    private TextView tv_to;
    /**
     * Receiver name and mobile, filled the same way as the sender pair; tv_to emptiness is what
     * gates both onOkClick and the price query after goods are entered.
     */
    private TextView tv_to_1;
    /**
     * Written from info.to.mobile or the saved address's tel.
     */
    private TextView tv_to_2;

    // 货物信息
    private TextView tv_goods;
    // 时间信息
    private TextView tv_times;
    // 代收货款信息
    private TextView tv_note;
    // 代收货款后的元
    private TextView tv_yuan;
    // 配送费信息
    private TextView tv_peisongfei;
    // 代收手续费信息
    private TextView tv_daishou;
    // 总信息
    private TextView tv_total;
    // 回单状态信息
    private TextView tv_huidan;
    // 备注信息
    private TextView tv_beizhu;
    // 底部同意条款
    private CheckBox checkbox;
    // 底部再次确认信息
    private TextView tv_reconfim;
    // 未填写时显示
    private TextView tv_vm;
    /**
     * Placeholder for the receiver block, hidden once a receiver is filled and shown again when a
     * city change resets the form.
     */
    private TextView tv_vm1;

    // 确认按钮
    private Button btn_ok;

    // 支付信息
    private RadioButton radio_online;
    /**
     * Cash payment choice; onOkClick maps it to payWay "2" and radio_online to "1", and
     * sendOrders' success handler picks the follow-up screen from these same buttons.
     */
    private RadioButton radio_ouline;
    // 条款信息
    private TextView tv_tiaokuan;

    /**
     * linear_start_text and linear_end_text, bound below, are the rows that open the sender and
     * receiver forms.
     */
    private LinearLayout linear_start;
    private LinearLayout linear_end;
    private LinearLayout linear_start_text;
    private LinearLayout linear_end_text;
    private LinearLayout linear_goods_info;
    private LinearLayout linear_goods_time;
    private LinearLayout linear_driver_note;
    private LinearLayout linear_driver_huidan;
    private LinearLayout linear_driver_beizhu;
    /**
     * The fee, collection, total, payment and dashLine3 rows are shown together once a price or a
     * collection amount exists, and hidden together by a city change.
     */
    private LinearLayout linear_driver_peisongfei;
    private LinearLayout linear_driver_daishou;
    private LinearLayout linear_driver_total;
    private LinearLayout linear_pay_way;
    private LinearLayout dashLine3;

    /**
     * Opens the saved-sender list (request code 8); tv_to_phone opens the saved-receiver list
     * (request code 9).
     */
    private TextView tv_from_phone;
    private TextView tv_to_phone;
    /**
     * PICKERS
     */
    // 定位帮助对象
    private LocationHelper locationHelper = new LocationHelper();
    /**
     * Title bar text returned by getTitleText.
     */
    private String TITLENAMEW = "共同配送";
    /**
     * Placeholder city text; getBtnRightText returns it, and checkCity and getAvailableDistriCity
     * treat a button still showing it as "no city chosen".
     */
    private String RIGHTTEXT = "未知";
    /**
     * Progress dialog created in setup and shown by the geocoding steps, so cookStartAddr must not
     * run before setup.
     */
    ProgressDialog dlg;
    // 支持的城市列表
    private ArrayList<GPConfig> cityList = new ArrayList<>();
    /**
     * Set only by checkCity and isCheckCity; every entry in onClick except back refuses to open
     * while it is false.
     */
    private boolean canDistriCity = false;
    /**
     * cityCode through cityRate are copied from the matching GPConfig in checkCity; jopTime is
     * then parsed into startTime and endTime, and cityRate drives the collection fee.
     */
    private String cityCode;
    private String cityTime;
    private String jopTime;
    private String kefutel;
    private float cityRate;

    /**
     * 对象
     */
    private Info info = new Info();

    /**
     * STRING
     */
    private String payWay;
    private String toString = "";
    private String goodsString = "";
    /**
     * Receipt code sent as backSignbillType; "1" matches the default first RECEIPTS entry, and
     * HuidanSelect sets it from the chosen text.
     */
    private String huidanString = "1";
    /**
     * Collection fee string written by the amount watcher in showDaishouDialog and read by
     * onConfirmClickListener.
     */
    private String shouxufei;
    // 记录当前城市
    String currentCity = "未知";
    /**
     * handler
     */
    private Handler handler = new Handler() {
        // Runs on the thread that owns the handler, so geocoder callbacks post here rather than
        // touching fields directly.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 carries geocoded receiver coordinates as strings.
                case 0:
                    Bundle b = msg.getData();
                    info.to.lat = b.getString("lat");
                    info.to.lon = b.getString("lon");
                    // Only query the price once goods exist; the goods result (case 3) checks the
                    // receiver instead, so whichever of the two arrives last triggers
                    // PeiSongPallCall.
                    if (!TextUtils.isEmpty(tv_goods.getText().toString())) {
                        PeiSongPallCall();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * REQUEST_CODE
     */
    private static int CODEFORCITY = 291;

    /**
     * Null until a price query succeeds and reset to null by a city change; onOkClick refuses to
     * submit while it is null, and sendOrders reads the carrier id and name from it.
     */
    private GPProduct gpProduct;
    /**
     * Sum of daishoufei and peisongfei, recomputed wherever either changes.
     */
    private double totalFee;
    /**
     * Delivery price rounded half-up to two places; 0 until the first price query succeeds.
     */
    private double peisongfei;
    /**
     * Order matters: HuidanSelect maps these texts to codes "1" to "4" in this order, and the
     * dialog hides the divider after the last entry.
     */
    private static final ArrayList<String> RECEIPTS = new ArrayList<String>() {
        {
            add("无回单要求");
            add("3天内返回原件");
            add("5天内返回原件");
            add("7天内返回原件");
        }
    };
    /**
     * Shared scratch value: showDaishouDialog and formatRate store a percentage here, while the
     * amount watcher stores a fee amount, so its meaning depends on the last writer.
     */
    private double ratePercent;
    TextView tv_index;
    private PopupWindow popupWindow;
    /**
     * Collection fee rounded to two places; 0 when no collection amount is set.
     */
    private double daishoufei;
    /**
     * Last text typed into the collection dialog; empty means the user cleared it, and a lone "."
     * is stored as "0".
     */
    String etDaishou;
    EditText et_daishou;
    TextView tv_shouxufei;
    /**
     * Holds GP or DS, set when either dialog is shown, so the shared confirm and cancel callbacks
     * know which dialog fired.
     */
    private String gpsDialog;
    /**
     * Hour parts of the city's pickup window; for a window "08:30-17:00" these become 8 and 17,
     * and the minutes are dropped.
     */
    private int startTime;
    private int endTime;
    /**
     * Text of the chosen receipt option, drawn highlighted in the receipt dialog.
     */
    private String currentReceipt = RECEIPTS.get(0);
    /**
     * Last saved address picked from either saved-address list, parsed from the returned JSON.
     */
    private UsedAddress usedAddress = new UsedAddress();

    /**
     * Erases both saved addresses so the next setup starts with empty sender and receiver.
     */
    public static void clearGpInfo() {
        StringUtils.setInfoFrom(null);
        StringUtils.setInfoto(null);
    }

    /**
     * Binds views and hooks listeners; this activity handles clicks itself through onClick, and
     * setup reads these views, so they must be bound first.
     */
    @Override
    protected void findViews() {
        super.findViews();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        // The right button shows the current city with a dropdown arrow; onBtnRightClick opens the
        // city chooser.
        btnRigh = (Button) findViewById(R.id.btn_right);
        btnRigh.setVisibility(View.VISIBLE);
        btnRigh.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.spinner_down), null);
        btnRigh.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        btnRigh.setPadding(0, 0, 25, 0);

        //发货人信息
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_from_1 = (TextView) findViewById(R.id.tv_from_1);
        tv_from_2 = (TextView) findViewById(R.id.tv_from_2);
        //收货人信息
        tv_to = (TextView) findViewById(R.id.tv_to);
        tv_to_1 = (TextView) findViewById(R.id.tv_to_1);
        tv_to_2 = (TextView) findViewById(R.id.tv_to_2);

        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_yuan = (TextView) findViewById(R.id.tv_yuan);

        tv_peisongfei = (TextView) findViewById(R.id.tv_peisongfei);
        tv_daishou = (TextView) findViewById(R.id.tv_daishou);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_vm = (TextView) findViewById(R.id.tv_vm);
        tv_vm1 = (TextView) findViewById(R.id.tv_vm1);

        tv_huidan = (TextView) findViewById(R.id.tv_huidan);
        tv_times = (TextView) findViewById(R.id.tv_times);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        // 同意
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        tv_reconfim = (TextView) findViewById(R.id.tv_reconfim);
        // 支付方式
        radio_online = (RadioButton) findViewById(R.id.radio_online);
        radio_ouline = (RadioButton) findViewById(R.id.radio_ouline);

        linear_start = (LinearLayout) findViewById(R.id.linear_start);
        linear_end = (LinearLayout) findViewById(R.id.linear_end);
        linear_start_text = (LinearLayout) findViewById(R.id.linear_start_text);
        linear_end_text = (LinearLayout) findViewById(R.id.linear_end_text);

        tv_from_phone = (TextView) findViewById(R.id.tv_from_phone);
        tv_to_phone = (TextView) findViewById(R.id.tv_to_phone);

        linear_goods_info = (LinearLayout) findViewById(R.id.linear_goods_info);
        linear_driver_beizhu = (LinearLayout) findViewById(R.id.linear_driver_beizhu);
        linear_goods_time = (LinearLayout) findViewById(R.id.linear_goods_time);
        linear_driver_note = (LinearLayout) findViewById(R.id.linear_driver_note);
        linear_driver_huidan = (LinearLayout) findViewById(R.id.linear_driver_huidan);
        linear_driver_peisongfei = (LinearLayout) findViewById(R.id.linear_driver_peisongfei);
        linear_driver_daishou = (LinearLayout) findViewById(R.id.linear_driver_daishou);
        linear_driver_total = (LinearLayout) findViewById(R.id.linear_driver_total);
        linear_pay_way = (LinearLayout) findViewById(R.id.linear_pay_way);
        dashLine3 = (LinearLayout) findViewById(R.id.dashLine3);
        tv_tiaokuan = (TextView) findViewById(R.id.tv_tiaokuan);

        // Every form row funnels into onClick, which checks canDistriCity before opening anything.
        linear_start_text.setOnClickListener(this);
        linear_end_text.setOnClickListener(this);
        tv_from_phone.setOnClickListener(this);
        tv_to_phone.setOnClickListener(this);
        linear_goods_info.setOnClickListener(this);
        linear_driver_beizhu.setOnClickListener(this);
        linear_goods_time.setOnClickListener(this);
        linear_driver_note.setOnClickListener(this);
        tv_tiaokuan.setOnClickListener(this);
        linear_driver_huidan.setOnClickListener(this);
        // Wrapped so that taps within one second of an accepted tap do not submit the order twice.
        btn_ok.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                onOkClick();
            }
        });

    }

    /**
     * Posts the receiver coordinates and the goods volume, count and weight to the product query;
     * needs info.to.lat and lon from a prior geocode.
     */
    private void PeiSongPallCall() {
        String api = "order/api/order/gpOrder/queryProduct";

        ProductQuery.Request request = new ProductQuery.Request();
        request.setLat(info.to.lat);
        request.setLng(info.to.lon);
        request.setVolumn(info.goods.volume);
        request.setNumber(info.goods.count);
        request.setWeight(info.goods.weight);
        Log.i("req", request.getLat() + request.getNumber());
        // The AHandler parses into GetGPMessageResponse, whose getData returns the body that onOk
        // casts back.
        ApiCaller.call(this, api, request, false, true, new ApiCaller.AHandler(this, GetGPMessageResponse.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                ProductQuery.Reponse obj = (ProductQuery.Reponse) data;
                gpProduct = obj.getGpProduct();
                String gpPrice = gpProduct.getPrice();
                // Example: a price "12.345" is shown as "12.35" and stored as 12.35.
                tv_peisongfei.setText(new BigDecimal(gpPrice).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                BigDecimal bg = new BigDecimal(gpPrice);
                peisongfei = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // A price makes the fee rows and payment choice visible even when no collection
                // amount was entered.
                linear_driver_peisongfei.setVisibility(View.VISIBLE);
                linear_driver_daishou.setVisibility(View.VISIBLE);
                linear_driver_total.setVisibility(View.VISIBLE);
                linear_pay_way.setVisibility(View.VISIBLE);
                dashLine3.setVisibility(View.VISIBLE);

                // Summing through the decimal strings avoids binary float error: 0.1 plus 0.2
                // gives 0.3, not 0.30000000000000004; with daishoufei 1.5 and peisongfei 12.35 the
                // total shows "¥  13.85".
                BigDecimal b1 = new BigDecimal(Double.toString(daishoufei));
                BigDecimal b2 = new BigDecimal(Double.toString(peisongfei));
                totalFee = b1.add(b2).doubleValue();

                tv_total.setText("\u00A5  " + new DecimalFormat("0.00").format(totalFee));
            }
        });
    }

    /**
     * Checks run in this order and the first failure toasts and stops; a missing price (gpProduct)
     * blocks submission even when every text field is filled.
     */
    private void onOkClick() {
        if (TextUtils.isEmpty(tv_from.getText().toString())) {
            toast("请填写发货人信息");
            return;
        }
        if (TextUtils.isEmpty(tv_to.getText().toString())) {
            toast("请填写收货人信息");
            return;
        }
        if (TextUtils.isEmpty(tv_goods.getText().toString())) {
            toast("请填写货物信息");
            return;
        }
        if (TextUtils.isEmpty(tv_times.getText().toString())) {
            toast("请填写提货时间");
            return;
        }
        if (gpProduct == null) {
            toast("未获取到配送费，请重新填写收货人信息");
            return;
        }
        if (!checkbox.isChecked()) {
            toast("请先同意用户协议条款，再进行下单");
            return;
        }
        if (!radio_online.isChecked() && !radio_ouline.isChecked()) {
            toast("请选择一种支付方式下单~");
            return;
        }
        // If both buttons were ever checked, the later check wins and payWay is "1".
        if (radio_ouline.isChecked()) {
            payWay = "2";
        }
        if (radio_online.isChecked()) {
            payWay = "1";
        }

        sendOrders();
    }

    /**
     * Builds the order from info, the fee fields and the displayed texts, then submits it; runs
     * only after onOkClick's checks.
     */
    private void sendOrders() {
        String api = "order/api/order/gpOrder/addOrder";
        AddGPOrder.Request request = new AddGPOrder.Request();
        //传值
        //订单总额
        request.setTotalFee(Double.toString(totalFee));
        //配送费
        request.setDeliveryFee(Double.toString(peisongfei));
        //发货人姓名
        request.setConsignerName(info.from.name);
        //发货人手机号
        request.setConsignerMobile(info.from.mobile);
        //发货人省
        request.setConsignerProvince(info.from.s__);
        //发货人市
        request.setConsignerCity(info.from._s_);
        //发货人区
        request.setConsignerDistrict(info.from.__q);
        //发货人详细地址
        request.setConsignerAddr(info.from.addr);
        //收货人姓名
        request.setConsigneeName(info.to.name);
        //收货人电话
        request.setConsigneeMobile(info.to.mobile);
        //收货人省
        request.setConsigneeProvince(info.to.s__);
        //收货人市
        request.setConsigneeCity(info.to._s_);
        //收货人区
        request.setConsigneeDistrict(info.to.__q);
        //收货人详细地址
        request.setConsigneeAddr(info.to.addr);
        //货物品名
        request.setCargoName(info.goods.name);
        //总数量
        request.setTotalNum(info.goods.count);
        //总重量
        request.setTotalWeight(info.goods.weight);
        //总体积
        request.setTotalVolume(info.goods.volume);
        //备注
        request.setRemark(tv_beizhu.getText().toString());
        //回单类型
        request.setBackSignbillType(huidanString);
        //提货日期
        request.setPickupDate(info.date);
        //提货时间
        request.setPickupTime(info.time);
        //代收货款信息
        request.setCodValue(tv_note.getText().toString());
        //代收手续费
        request.setCodCharge(tv_daishou.getText().toString());
        //机构id
        request.setOrgId("");
        //用户id
        request.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));
        //订单配送方式信息
        request.setGpProduct(gpProduct);
        //支付方式
        request.setPayType(payWay);
        //包装信息
        request.setPacking(info.goods.baozhuan);
        //用户id
        request.setOwnerId(mgr.getVal(UniqueKey.APP_USER_ID));
        //用户名
        request.setOwnerName(mgr.getVal(UniqueKey.APP_USER_NAME));

        // On success, chooses the follow-up screen from the checked radio button, saves complete
        // addresses, and closes this screen.
        ApiCaller.call(this, api, request, true, true,
                new ApiCaller.AHandler(this, GetGPOrderResponse.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        AddGPOrder.Reponse obj = (AddGPOrder.Reponse) data;

                        AddOrderResponse orderResponse = obj.getAddOrderResponse();
                        //订单id（取订单号）
                        String orderId = orderResponse.getOrderNo();
                        //订单号
                        String orderNo = orderResponse.getOrderNo();
                        //承运商id
                        String chengyunId = gpProduct.getPointId();
                        //承运商名称
                        String chengyunName = gpProduct.getPointName();
                        //创建时间
                        String creatTime = orderResponse.getCreateTime();

                        if (radio_online.isChecked()) {
                            ThirdPay.Request orderInfo = new ThirdPay.Request();
                            // The payment amount is totalFee with exactly two decimals, for
                            // example 13.5 becomes "13.50".
                            orderInfo.setTotalMoney(new DecimalFormat("0.00").format(totalFee));
                            orderInfo.setOrderId(orderId);
                            orderInfo.setOrderNo(orderNo);
                            orderInfo.setRelatedId(chengyunId);
                            orderInfo.setRelatedName(chengyunName);
                            orderInfo.setTradeBillCreateTime(creatTime);

                            Intent intent = new Intent(DeliveryActivity.this, GpPayActivity.class);
                            intent.putExtra("title", "支付运费");
                            intent.putExtra("isZengBu", false);
                            intent.putExtra("type", "5");
                            intent.putExtra("orderInfo", orderInfo);
                            intent.putExtra("backMode", GpPayActivity.BACK_MODE.ORDER_LIST);
                            startActivity(intent);
                        } else if (radio_ouline.isChecked()) {
                            // The cash path passes the same order number and two-decimal total to
                            // the offline result screen.
                            GpOuLineResult.start(DeliveryActivity.this, "现金支付", orderNo, new DecimalFormat("0.00").format(totalFee), GpOuLineResult.BACK_MODE.ORDER_LIST);
                        }
                        // 存储地址信息
                        if (!TextUtils.isEmpty(info.from.name) && !TextUtils.isEmpty(info.from.mobile) &&
                                !TextUtils.isEmpty(info.from.s__) && !TextUtils.isEmpty(info.from._s_) &&
                                !TextUtils.isEmpty(info.from.__q)) {
                            StringUtils.setInfoFrom(JSON.toJSONString(info.from));
                        }

                        if (!TextUtils.isEmpty(info.to.name) && !TextUtils.isEmpty(info.to.mobile) &&
                                !TextUtils.isEmpty(info.to.s__) && !TextUtils.isEmpty(info.to._s_) &&
                                !TextUtils.isEmpty(info.to.__q)) {
                            StringUtils.setInfoto(JSON.toJSONString(info.to));
                        }

                        // The screen closes after either follow-up screen is started.
                        finish();
                    }
                });
    }

    String info_from_string;
    String info_to_string;

    /**
     * Restores the saved sender and receiver JSON, creates the progress dialog, starts the
     * location request and loads the city list; the located city arrives later through
     * onLocationGet.
     */
    @Override
    protected void setup() {
        super.setup();
        info_from_string = StringUtils.getInfoFrom();
        info_to_string = StringUtils.getInfoto();
        // A restored sender hides the placeholder exactly as a freshly filled sender does.
        if (!TextUtils.isEmpty(info_from_string)) {
            info.from = JSON.parseObject(info_from_string, DeliveryFillPeople.Info.class);
            tv_from.setText(combine(info.from.s__, info.from._s_, info.from.__q, info.from.addr, "", ""));
            tv_from_1.setText(info.from.name);
            tv_from_2.setText(info.from.mobile);
            tv_vm.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info_to_string)) {
            info.to = JSON.parseObject(info_to_string, DeliveryFillPeople.Info.class);
            tv_to.setText(combine(info.to.s__, info.to._s_, info.to.__q, info.to.addr, "", ""));
            tv_to_1.setText(info.to.name);
            tv_to_2.setText(info.to.mobile);
            tv_vm1.setVisibility(View.GONE);
        }
        dlg = new ProgressDialog(this);
        // This activity is the location listener, so the result lands in onLocationGet.
        locationHelper.request(this, this);

        // 获取配送城市列表
        getAvailableDistriCity();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void showBtnRight() {
        super.showBtnRight();
    }

    /**
     * Supplies RIGHTTEXT as the initial right-button text.
     */
    @Override
    protected String getBtnRightText() {
        return RIGHTTEXT;
    }

    /**
     * HIDE_AREA asks the chooser for cities only; the result returns under CODEFORCITY, handled as
     * case 291 in onActivityResult.
     */
    @Override
    protected void onBtnRightClick(View view) {
        Intent i = new Intent(this, DeliveryChooseCity.class);
        i.putExtra("HIDE_AREA", true);
        startActivityForResult(i, CODEFORCITY);
    }

    /**
     * Request codes: 291 city, 1 sender form, 8 saved sender, 9 saved receiver, 2 receiver form, 3
     * goods, 5 remark; results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 291:
                    String json = data.getStringExtra("extra");
                    btnRigh.setText(json);
                    // 如果当前选择的城市与之前展示的城市不匹配则清空已填信息
                    if (!currentCity.equals(btnRigh.getText().toString())) {
                        info = null;
                        info = new Info();
                        daishoufei = 0;
                        huidanString = "1";
                        currentReceipt = RECEIPTS.get(0);
                        gpProduct = null;
                        tv_from.setText("");
                        tv_from_1.setText("");
                        tv_from_2.setText("");
                        tv_vm.setVisibility(View.VISIBLE);

                        tv_to.setText("");
                        tv_to_1.setText("");
                        tv_to_2.setText("");
                        tv_vm1.setVisibility(View.VISIBLE);

                        tv_goods.setText("");
                        tv_beizhu.setText("");
                        tv_note.setText("");
                        tv_huidan.setText("");
                        tv_yuan.setVisibility(View.GONE);
                        tv_times.setText("");
                        tv_daishou.setText("0.00");
                        tv_peisongfei.setText("0.00");
                        tv_total.setText("0.00");

                        linear_driver_peisongfei.setVisibility(View.GONE);
                        linear_driver_daishou.setVisibility(View.GONE);
                        linear_driver_total.setVisibility(View.GONE);
                        linear_pay_way.setVisibility(View.GONE);
                        dashLine3.setVisibility(View.GONE);
                        // currentCity is updated only after the reset, so the next comparison uses
                        // the new city.
                        currentCity = btnRigh.getText().toString();
                    }
                    // 获取配送城市列表
                    getAvailableDistriCity();
                    break;
                case 1:
                    json = data.getStringExtra("EXTRA");
                    // The form result replaces info.from entirely.
                    info.from = JSON.parseObject(json, DeliveryFillPeople.Info.class);
                    tv_from.setText(combine(info.from.s__, info.from._s_, info.from.__q, info.from.addr, "", ""));
                    tv_from_1.setText(info.from.name);
                    tv_from_2.setText(info.from.mobile);
                    tv_vm.setVisibility(View.GONE);
                    break;
                case 8:
                    json = data.getStringExtra("EXTRA");
                    // The saved sender is copied field by field into the existing info.from, so
                    // fields it lacks keep their earlier values.
                    usedAddress = JSON.parseObject(json, UsedAddress.class);
                    tv_from.setText(combine(usedAddress.getProvince(), usedAddress.getCity(), usedAddress.getArea(), usedAddress.getOther(), "", ""));
                    tv_from_1.setText(usedAddress.getName());
                    tv_from_2.setText(usedAddress.getTel());
                    info.from.s__ = usedAddress.getProvince();
                    info.from._s_ = usedAddress.getCity();
                    info.from.__q = usedAddress.getArea();
                    info.from.addr = usedAddress.getOther();
                    info.from.mobile = usedAddress.getTel();
                    info.from.name = usedAddress.getName();

                    tv_vm.setVisibility(View.GONE);
                    break;
                case 9:
                    json = data.getStringExtra("EXTRA");
                    usedAddress = JSON.parseObject(json, UsedAddress.class);
                    tv_to.setText(combine(usedAddress.getProvince(), usedAddress.getCity(), usedAddress.getArea(), usedAddress.getOther(), "", ""));
                    tv_to_1.setText(usedAddress.getName());
                    tv_to_2.setText(usedAddress.getTel());
                    tv_vm1.setVisibility(View.GONE);

                    info.to.s__ = usedAddress.getProvince();
                    info.to._s_ = usedAddress.getCity();
                    info.to.__q = usedAddress.getArea();
                    info.to.addr = usedAddress.getOther();
                    info.to.mobile = usedAddress.getTel();
                    info.to.name = usedAddress.getName();


                    // A new receiver needs fresh coordinates; the geocode result reaches the
                    // handler, which re-queries the price if goods are set.
                    cookStartAddr();
                    break;
                case 2:
                    json = data.getStringExtra("EXTRA");
                    info.to = JSON.parseObject(json, DeliveryFillPeople.Info.class);
                    tv_to.setText(combine(info.to.s__, info.to._s_, info.to.__q, info.to.addr, "", ""));
                    tv_to_1.setText(info.to.name);
                    tv_to_2.setText(info.to.mobile);
                    tv_vm1.setVisibility(View.GONE);

                    // Same as the saved-receiver case: geocode, then let the handler re-price.
                    cookStartAddr();
                    break;
                case 3:
                    json = data.getStringExtra("extra");
                    // Replaces the goods; if the name is empty, joinGoodsInfo returns "" and no
                    // later price query runs from the handler.
                    info.goods = JSON.parseObject(json, DeliveryFillGoods.Info.class);
                    tv_goods.setText(joinGoodsInfo(info.goods));

                    // Uses whatever coordinates the last receiver geocode stored in info.to.
                    if (!TextUtils.isEmpty(tv_to.getText().toString())) {
                        PeiSongPallCall();
                    }
                    break;
                case 5:
                    json = data.getStringExtra("extra");
                    // The remark screen returns plain text, shown as is and sent as the order
                    // remark.
                    tv_beizhu.setText(json);
                    break;
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.delivery_layout;
    }

    @Override
    protected String getTitleText() {
        return TITLENAMEW;
    }

    /**
     * Back saves complete addresses the same way a successful order does; every other entry is
     * blocked until the current city is supported.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent i;
        switch (view.getId()) {
            case R.id.back://返回按钮
                if (!TextUtils.isEmpty(info.from.name) && !TextUtils.isEmpty(info.from.mobile) &&
                        !TextUtils.isEmpty(info.from.s__) && !TextUtils.isEmpty(info.from._s_) &&
                        !TextUtils.isEmpty(info.from.__q)) {
                    StringUtils.setInfoFrom(JSON.toJSONString(info.from));
                }

                if (!TextUtils.isEmpty(info.to.name) && !TextUtils.isEmpty(info.to.mobile) &&
                        !TextUtils.isEmpty(info.to.s__) && !TextUtils.isEmpty(info.to._s_) &&
                        !TextUtils.isEmpty(info.to.__q)) {
                    StringUtils.setInfoto(JSON.toJSONString(info.to));
                }
                onBackPressed();
                break;
            case R.id.linear_goods_info://货物详情
                if (!canDistriCity) {
                    toast("请选择城市");
                    return;
                }
                i = new Intent(this, DeliveryFillGoods.class);
                // Passes the current goods as JSON so the form opens prefilled.
                i.putExtra("extra", JSON.toJSONString(info.goods));
                startActivityForResult(i, 3);
                break;
            case R.id.linear_start_text://发货人地址
                if (!canDistriCity) {
                    toast("请选择城市");
                    return;
                }
                i = new Intent(this, DeliveryFillSender.class);
                i.putExtra("EXTRA", JSON.toJSONString(info.from));
                // ADDR_TYPE "1" marks a sender form and "2" a receiver form; CITY passes the city
                // shown on the button.
                i.putExtra(DeliveryFillSender.ADDR_TYPE, "1");
                i.putExtra("CITY", btnRigh.getText().toString());
                startActivityForResult(i, 1);
                break;
            case R.id.tv_from_phone://选择常用发货地址
                if (!canDistriCity) {
                    toast("请选择城市");
                    return;
                }
                i = new Intent(this, DeliveryPickSender.class);
                i.putExtra("CITY", btnRigh.getText().toString());
                startActivityForResult(i, 8);
                break;
            case R.id.linear_end_text://收货人地址
                if (!canDistriCity) {
                    toast("请选择城市");
                    return;
                }
                i = new Intent(this, DeliveryFillReceiver.class);
                i.putExtra("EXTRA", JSON.toJSONString(info.to));
                i.putExtra(DeliveryFillReceiver.ADDR_TYPE, "2");
                i.putExtra("CITY", btnRigh.getText().toString());
                startActivityForResult(i, 2);
                break;
            case R.id.tv_to_phone://选择常用收货地址
                if (!canDistriCity) {
                    toast("请选择城市");
                    return;
                }
                i = new Intent(this, DeliveryPickReceiver.class);
                i.putExtra("CITY", btnRigh.getText().toString());
                startActivityForResult(i, 9);
                break;
            // 选择时间
            case R.id.linear_goods_time:
                if (!canDistriCity) {
                    toast("请选择城市");
                    return;
                }
                showTimeSelectedDialog();
                break;
            // 代收信息
            case R.id.linear_driver_note:
                if (!canDistriCity) {
                    toast("请选择城市");
                    return;
                }
                showDaishouDialog();
                break;
            // 回单信息
            case R.id.linear_driver_huidan:
                if (!canDistriCity) {
                    toast("请选择城市");
                    return;
                }
                showReceiptDialog();
                break;
            // 备注信息
            case R.id.linear_driver_beizhu:
                if (!canDistriCity) {
                    toast("请选择城市");
                    return;
                }
                i = new Intent(this, DeliveryRemark.class);
                // Appending "" turns the CharSequence into a String for the extra.
                i.putExtra("remark", tv_beizhu.getText() + "");
                startActivityForResult(i, 5);
                break;
            case R.id.tv_tiaokuan:
                if (!canDistriCity) {
                    toast("请选择城市");
                    return;
                }
                showPop();
                break;
            default:
                break;
        }
    }

    // 选择时间DIALOG
    private void showTimeSelectedDialog() {
        new ShowSelectTime_Car(this, new ShowSelectTime_Car.SelectedTime() {
            @Override
            public void selectedCallTime(String time, String data, String Real_date, String Real_time) {
                Log.i("time", "time:" + time + "data:" + data + "Real_data:" + Real_date + "Real_time:" + Real_time);
                time.substring(0, 6);
                tv_times.setText(Real_date + "   " + Real_time);
                info.date = Real_date;
                info.time = Real_time;
            }
        }, "确定") {
            @Override
            public void initHourMine(int hour) {
                // Builds today's slots starting 30 minutes after now; for example, at 10:20 with
                // endTime 12 the slots are 10:50, 11:20 and 11:50.
                Calendar c = Calendar.getInstance();
                int minute = c.get(Calendar.MINUTE);
                HOUR.clear();
                // Before opening time the current minute is kept but the hour is raised; at 06:40
                // with startTime 8 the first slot becomes 09:10.
                if (hour < startTime) {
                    hour = startTime;
                }
                // When today is over, or it is past half past in the last hour, today's entry is
                // removed from both date lists so the picker starts on the next day.
                if (hour >= endTime) {
                    getDATE().remove(0);
                    getREAL_DATE().remove(0);
                } else if (hour == (endTime - 1) && minute > 30) {
                    getDATE().remove(0);
                    getREAL_DATE().remove(0);
                } else {
                    if (minute >= 30) {
                        minute -= 30;
                        hour++;
                    } else {
                        minute += 30;
                    }
                    // 至少加入一个时间点
                    int i = 0;
                    // The loop always adds the first slot, then stops as soon as the hour reaches
                    // endTime.
                    do {
                        HOUR.add(i, String.format("%02d", hour) + ":" + String.format("%02d", minute));
                        if (minute >= 30) {
                            minute -= 30;
                            hour++;
                        } else {
                            minute += 30;
                        }
                        i++;
                    } while (hour < endTime);
                    if (HOUR.size() > 0) {
                        HourString = HOUR.get(0);
                    } else {
                        HourString = "";
                    }
                }
            }

            // Builds the fixed slots for other days, from startTime:00 to endTime:00 inclusive in
            // half hours; startTime 8 and endTime 10 give 08:00, 08:30, 09:00, 09:30 and 10:00.
            @Override
            public void initHourMine1(int hour) {
                HOUROTHER.clear();
                int minute = 30;
                // hour1 starts one below startTime with minute 30 so the first step yields
                // startTime:00.
                for (int i = 0, hour1 = startTime - 1; ;) {
                    if (minute >= 30) {
                        minute -= 30;
                        hour1++;
                    } else {
                        minute += 30;
                    }
                    HOUROTHER.add(i, String.format("%02d", hour1) + ":" + String.format("%02d", minute));

                    if (hour1 >= endTime) {
                        break;
                    }
                    ++i;
                }

                // When today has no slots, the default selection falls back to the first slot of
                // other days.
                if (HOUR.size() == 0 || TextUtils.isEmpty(HourString)) {
                    if (HOUROTHER.size() > 0) {
                        HourString = HOUROTHER.get(0);
                    } else {
                        HourString = "";
                    }
                }
            }
        }.showSelectTiemDialog();
    }

    // 回单对话框
    private void showReceiptDialog() {
        new DialogWithList<>(this, true).showDialog(null, null, new DialogWithList.DialogAdapter<String>(RECEIPTS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses row views through the holder tag instead of inflating each row.
                ViewHolder holder;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.receipt_item, null);
                    holder = new ViewHolder();
                    holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
                    holder.line = convertView.findViewById(R.id.line);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                String receipt = RECEIPTS.get(position);
                holder.contentTv.setText(receipt);
                if (receipt.equals(currentReceipt)) {
                    holder.contentTv.setTextColor(getResources().getColor(R.color.color0));
                } else {
                    holder.contentTv.setTextColor(getResources().getColor(R.color.color1));
                }
                if (position == RECEIPTS.size() - 1) {
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }
                return convertView;
            }
        }, new DialogWithList.OnClickListener<String>() {
            @Override
            public void onItemClick(String s) {
                currentReceipt = s;
                tv_huidan.setText(s);
                huidanString = HuidanSelect(s);
            }

            @Override
            public void onFootClick() {

            }
        });
    }

    /**
     * Maps a receipt text to its order code by RECEIPTS position; text not in the list gives "1".
     */
    private String HuidanSelect(String str) {
        String s = "1";
        if ("无回单要求".equals(str)) {
            s = "1";
        } else if ("3天内返回原件".equals(str)) {
            s = "2";
        } else if ("5天内返回原件".equals(str)) {
            s = "3";
        } else if ("7天内返回原件".equals(str)) {
            s = "4";
        }
        return s;
    }

    /**
     * The hardware back key does not go through the R.id.back branch of onClick, so no addresses
     * are saved on this path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ecode 0 means success; the located city is shown and becomes currentCity, and an unsupported
     * city prompts the user to switch.
     */
    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        if (ecode == 0) {
            String city = location.getCity();
            // A trailing "市" is dropped so the name can match through the contains() test in
            // checkCity.
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
            btnRigh.setText(city);
            currentCity = city;
            // With no city list loaded, no check runs and canDistriCity keeps its value.
            if (cityList != null && !cityList.isEmpty()) {
                checkCity(city);

                // 判断该城市是否支持配送
                if (!canDistriCity) {
                    initDialogCity();
                }
            }
        } else {
            toast("无法获取当前城市");
        }
    }

    /**
     * Tags the dialog as GP, so confirm opens the city chooser and cancel closes this activity.
     */
    private void initDialogCity() {
        DialogWithTitleAndBtn mDialog = new DialogWithTitleAndBtn(this, this);
        gpsDialog = GP;
        View v = getLayoutInflater().inflate(R.layout.layout_pop_two_textview, null);
        TextView tv1 = (TextView) v.findViewById(R.id.text_view1);
        TextView tv2 = (TextView) v.findViewById(R.id.text_view2);
        tv2.setVisibility(View.GONE);
        tv1.setText("此城市暂未开通共同配送，请切换城市");
        mDialog.show("温馨提示", v, "选择城市", "返回首页");
    }

    /**
     * 获取可用配送城市列表
     */
    private void getAvailableDistriCity() {
        cityList = Config.getInstance(this).getGpConfig();
        if (!btnRigh.getText().toString().equals(RIGHTTEXT)) {
            checkCity(btnRigh.getText().toString());
            if (!canDistriCity) {
                toast("当前城市未开通共同配送");
            }
        }
    }

    /**
     * Scans cityList for the first entry whose name contains city; a match copies its settings,
     * builds the notice text and pickup window, and sets canDistriCity true.
     */
    public void checkCity(String city) {
        if (!RIGHTTEXT.equals(city) && !TextUtils.isEmpty(city)) {
            // Each non-matching entry before a match sets cityCode to "" and canDistriCity to
            // false, so with no match the flag ends false; with an empty list both keep their
            // previous values.
            for (GPConfig area : cityList) {
                if (area.getCityName().contains(city)) {
                    cityCode = area.getCityCode();
                    cityTime = area.getCityTime();
                    jopTime = area.getCityPickupTime();
                    kefutel = area.getCityContact();
                    cityRate = area.getCityRate();
                    SpannableString spnableInfo = new SpannableString(
                            "温馨提示：工作时间"
                                    + cityTime
                                    + ",如需紧急发货，可拨打客服电话：" + kefutel);
                    // The span covers only the phone number; with a cityTime of 10 characters the
                    // start is 9 + 10 + 16 = 35, and end adds the phone's length.
                    int start = "温馨提示：工作时间".length() + cityTime.length() + ",如需紧急发货，可拨打客服电话：".length();
                    int end = start + kefutel.length();
                    spnableInfo.setSpan(
                            new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // ACTION_CALL dials immediately instead of opening the dialer.
                                    Intent i = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + kefutel));
                                    startActivity(i);
                                }
                            }, start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spnableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_reconfim.setText(spnableInfo);
                    tv_reconfim.setMovementMethod(LinkMovementMethod
                            .getInstance());

                    // jopTime is split on "-" then ":", so it must contain both separators or the
                    // array access throws.
                    String[] beforeTime = jopTime.split("-");
                    String beforeTime1 = beforeTime[0];
                    String beforeTime2 = beforeTime[1];
                    String[] afterTime1 = beforeTime1.split(":");
                    String[] afterTime2 = beforeTime2.split(":");
                    String lastTime1 = afterTime1[0];
                    String lastTime2 = afterTime2[0];
                    startTime = Integer.parseInt(lastTime1);
                    endTime = Integer.parseInt(lastTime2);
                    canDistriCity = true;
                    break;
                } else {
                    cityCode = "";
                    canDistriCity = false;
                }
            }
            // Runs even with no match, showing whatever cityRate was last set; for example, 0.02
            // shows "收取2%手续费".
            tv_note.setHint("收取" + formatRate(cityRate) + "手续费");
        } else {
            canDistriCity = false;
        }
    }

    /**
     * Same matching rule as checkCity but only sets canDistriCity, without copying any city
     * settings.
     */
    public void isCheckCity(String city) {
        for (GPConfig area : cityList) {
            if (area.getCityName().contains(city)) {
                canDistriCity = true;
                break;
            } else {
                canDistriCity = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the activity goes away.
        locationHelper.stop();
        super.onDestroy();
    }

    /**
     * Converts dp to pixels using the current display density.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Joins the first argument with each non-empty one of the next four, separated by single
     * spaces; for example ("A", "B", "", "D", "", "") gives "A B D".
     */
    private String combine(String name, String province, String city, String district, String addr, String mobile) {
        String all = name;
        if (!TextUtils.isEmpty(province)) {
            all = all + " " + province;
        }
        if (!TextUtils.isEmpty(city)) {
            all = all + " " + city;
        }
        if (!TextUtils.isEmpty(district)) {
            all = all + " " + district;
        }
        if (!TextUtils.isEmpty(addr)) {
            all = all + " " + addr;
        }
        return all;
    }

    /**
     * Each part is added only if all earlier parts exist; name "Box", count "3", weight "" and
     * volume "2" give "Box | 3件", and an empty name gives "".
     */
    private String joinGoodsInfo(DeliveryFillGoods.Info obj) {
        String all = "";
        if (!TextUtils.isEmpty(obj.name)) {
            all = all + obj.name;
            if (!TextUtils.isEmpty(obj.count)) {
                all = all + " | " + obj.count + "件";
                if (!TextUtils.isEmpty(obj.weight)) {
                    all = all + " | " + obj.weight + "公斤";
                    if (!TextUtils.isEmpty(obj.volume)) {
                        all = all + " | " + obj.volume + "方";
                    }
                }
            }
        }

        return all;
    }

    // 代收款对话框
    private void showDaishouDialog() {

        DialogWithTitleAndBtn dialogWithTitleAndBtn = new DialogWithTitleAndBtn(false, this, this);
        gpsDialog = DS;
        View v = LayoutInflater.from(this).inflate(R.layout.daishou_dialog, null);
        et_daishou = (EditText) v.findViewById(R.id.et_daishou);
        et_daishou.setFilters(new InputFilter[]{new InputFilterDecimal(5, 2)});
        if (!TextUtils.isEmpty(tv_note.getText().toString())) {
            et_daishou.setText(tv_note.getText().toString());
            et_daishou.setSelection(tv_note.getText().toString().length());
        }
        tv_index = (TextView) v.findViewById(R.id.tv_index);
        tv_shouxufei = (TextView) v.findViewById(R.id.tv_shouxufei);
        BigDecimal b = new BigDecimal(String.valueOf(cityRate));
        double mydouble = b.doubleValue();
        BigDecimal bg = new BigDecimal(mydouble);
        // The label shows cityRate as a whole percent; for example, 0.02 gives "手续费2%".
        ratePercent = bg.multiply(BigDecimal.valueOf(100)).doubleValue();
        String index = new DecimalFormat("0").format(ratePercent);
        tv_index.setText("手续费" + index + "%");
        if (!TextUtils.isEmpty(tv_daishou.getText().toString())) {
            tv_shouxufei.setText(tv_daishou.getText().toString());
        }
        et_daishou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input sets the fee to 0 and etDaishou to "", which confirm treats as
                // removing the collection amount.
                if (TextUtils.isEmpty(s)) {
                    tv_shouxufei.setText("0.00");
                    shouxufei = "0.00";
                    etDaishou = "";
                } else {
                    // The fee is amount times rate; an amount of 100 with rate 0.02 gives "2.00".
                    BigDecimal b = new BigDecimal(String.valueOf(cityRate));
                    double f2 = b.doubleValue();
                    etDaishou = et_daishou.getText().toString();

                    if (".".equals(etDaishou))
                        etDaishou = "0";
                    BigDecimal bg = new BigDecimal(Double.parseDouble(etDaishou));
                    ratePercent = bg.multiply(BigDecimal.valueOf(f2)).doubleValue();
                    shouxufei = new DecimalFormat("0.00").format(ratePercent);
                    tv_shouxufei.setText(shouxufei);

                }
            }
        });
        dialogWithTitleAndBtn.show("", v, "确认", "取消");
    }

    /**
     * For GP it opens the city chooser; for DS it applies the amount and fee that the watcher
     * recorded in etDaishou and shouxufei.
     */
    @Override
    public boolean onConfirmClickListener() {
        if (GP.equals(gpsDialog)) {
            Intent i = new Intent(this, DeliveryChooseCity.class);
            i.putExtra("HIDE_AREA", true);
            startActivityForResult(i, CODEFORCITY);
        } else if (DS.equals(gpsDialog)) {
            // Clearing the amount drops the collection fee, so the total falls back to the
            // delivery price, and the fee rows hide when there is no price yet.
            if (TextUtils.isEmpty(etDaishou)) {
                daishoufei = 0;
                totalFee = peisongfei;
                tv_note.setText("");
                tv_daishou.setText("0.00");
                tv_yuan.setVisibility(View.GONE);
                if (peisongfei == 0) {
                    tv_total.setText("");
                    linear_driver_peisongfei.setVisibility(View.GONE);
                    linear_driver_daishou.setVisibility(View.GONE);
                    linear_driver_total.setVisibility(View.GONE);
                    linear_pay_way.setVisibility(View.GONE);
                    dashLine3.setVisibility(View.GONE);
                }
                tv_total.setText("\u00A5  " + new DecimalFormat("0.00").format(peisongfei));
            } else {
                // The amount is shown with two decimals, for example "100" becomes "100.00".
                tv_note.setText(new DecimalFormat("0.00").format(Double.parseDouble(etDaishou)));
                if (!TextUtils.isEmpty(tv_note.getText().toString())) {
                    tv_yuan.setVisibility(View.VISIBLE);
                }
                tv_daishou.setText(shouxufei);
                // The fee string is rounded half-up to two places before it enters the total.
                daishoufei = new BigDecimal(shouxufei).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                linear_driver_peisongfei.setVisibility(View.VISIBLE);
                linear_driver_daishou.setVisibility(View.VISIBLE);
                linear_driver_total.setVisibility(View.VISIBLE);
                linear_pay_way.setVisibility(View.VISIBLE);
                dashLine3.setVisibility(View.VISIBLE);
                // The total is recomputed through decimal strings, as in PeiSongPallCall.
                BigDecimal b1 = new BigDecimal(Double.toString(daishoufei));
                BigDecimal b2 = new BigDecimal(Double.toString(peisongfei));
                totalFee = b1.add(b2).doubleValue();
                tv_total.setText("\u00A5  " + new DecimalFormat("0.00").format(totalFee));
            }
        }
        return true;
    }

    /**
     * Cancel closes the activity only for the unsupported-city dialog; cancelling the collection
     * dialog changes nothing.
     */
    @Override
    public boolean onCancelClickListener() {
        if (GP.equals(gpsDialog)) {
            finish();
        }
        return true;
    }

    /**
     * 同意条款
     */
    public void showPop() {
        LayoutInflater lif = LayoutInflater.from(DeliveryActivity.this);
        View view = lif.inflate(R.layout.layout_yonghutiaokuan_pop, null);

        WebView webView1 = (WebView) view.findViewById(R.id.webView1);
        HttpConstant mHttpConstant = new HttpConstant();
        webView1.loadUrl((mHttpConstant.getAppNewSvrAddr()) + "jsp/agreementUser/gpOrderInsertAgreement.html");
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Links open inside the same WebView instead of leaving the app.
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView中打开链接
                view.loadUrl(url);
                return true;
            }
        });
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        // The empty background, together with outside-touchable and focusable, lets taps outside
        // the content or the back key close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Geocodes the receiver's addr within city _s_; on failure it retries with the district __q,
     * and on success it posts the coordinates to the handler as message 0.
     */
    private void cookStartAddr() {
        dlg.setMessage("正在获取起点坐标");
        dlg.show();

        GeoCoder gc = new GeoCoder();
        gc.addr2LatLng(this, info.to.addr, info.to._s_, new OnGeocoderListener() {

            @Override
            public void onAddrResult(String result, int ecode) {
                // do nothing
            }

            @Override
            public void onLatLngResult(LatLonPoint result, int ecode) {
                dlg.dismiss();
                if (ecode != 0) {
                    cookStartAddrRound2();
                } else {
                    Message msg = handler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("lat", "" + result.getLatitude());
                    b.putString("lon", "" + result.getLongitude());
                    msg.setData(b);
                    msg.what = 0;
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * Second geocode attempt, using the receiver's district; if this fails too, the user is told
     * and no price query runs, so any earlier gpProduct stays.
     */
    private void cookStartAddrRound2() {
        dlg.setMessage("正在获取起点坐标");
        dlg.show();

        GeoCoder gc = new GeoCoder();
        gc.addr2LatLng(this, info.to.__q, info.to._s_, new OnGeocoderListener() {

            @Override
            public void onAddrResult(String result, int ecode) {
                // do nothing
            }

            @Override
            public void onLatLngResult(LatLonPoint result, int ecode) {
                dlg.dismiss();
                if (ecode != 0) {
                    toast("无法获取收货地址的坐标");
                } else {
                    Message msg = handler.obtainMessage();
                    Bundle b = new Bundle();
                    b.putString("lat", "" + result.getLatitude());
                    b.putString("lon", "" + result.getLongitude());
                    msg.setData(b);
                    msg.what = 0;
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * Offers to turn on location services; the right button calls openGPS and both buttons close
     * the dialog.
     */
    public void showGPSisOpen() {
        final DialogTitleContentButton2 dialog = new DialogTitleContentButton2(this).setBtnLeftText("取消").setBtnRightText("立即开启")
                .setContent("定位服务未开启").setContentGravity(Gravity.CENTER);
        dialog.setBtnLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setBtnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeliveryActivity.openGPS(DeliveryActivity.this);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Returns true when either the GPS or the network location provider is enabled.
     */
    public static final boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS定位
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 网络定位
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * Sends a broadcast through a PendingIntent to the settings app-widget provider; a
     * CanceledException is printed and otherwise ignored.
     */
    public static final void openGPS(Context context) {
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a rate as a whole percent, for example 0.02 gives "2%"; it also overwrites
     * ratePercent, and any exception leaves "0%".
     */
    private String formatRate(float f) {
        String s = "0%";
        try {
            BigDecimal b = new BigDecimal(String.valueOf(f));
            double mydouble = b.doubleValue();
            BigDecimal bg = new BigDecimal(mydouble);
            ratePercent = bg.multiply(BigDecimal.valueOf(100)).doubleValue();
            String index = new DecimalFormat("0").format(ratePercent);
            s = index + "%";
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Row holder for the receipt dialog, kept in the view tag.
     */
    static class ViewHolder {
        TextView contentTv;
        View line;
    }

    @Keep
    public static class Info {
        public DeliveryFillPeople.Info from = new DeliveryFillPeople.Info();
        public DeliveryFillPeople.Info to = new DeliveryFillPeople.Info();
        public DeliveryFillGoods.Info goods = new DeliveryFillGoods.Info();
        public boolean shangmen = true;
        public boolean peisong = true;
        public String date = "";
        public String time = "";
        public String requirement = "";
    }

    /**
     * ApiCaller parses the add-order reply into this type, and getData hands its body to
     * sendOrders' onOk.
     */
    private static class GetGPOrderResponse extends BaseResponse {
        public AddGPOrder.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Same role for the product query reply read by PeiSongPallCall.
     */
    private static class GetGPMessageResponse extends BaseResponse {
        public ProductQuery.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Ignores a click unless more than 1000 ms have passed since the last accepted one; for taps
     * at 0, 400 and 1200 ms, the first and third run.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {

        public static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Per listener instance, so separate buttons do not block each other.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }


        /**
         * 处理非重复点击事件
         */
        protected abstract void onNoDoubleClick(View v);


    }
}
