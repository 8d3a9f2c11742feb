/*
 * Collects a truck order on one form and sends it to the order service, either as a new order or
 * as an update to an existing one. setup fills the date spinner and starts an asynchronous request
 * for two freight limits, sameProvince and difProvince. It pre-fills the shared Order from a
 * TruckOrderVo extra, or from the user's saved addresses when a FamiliarVehicleVo extra is
 * present. The sender, receiver and cost sub-screens replace parts of the Order through
 * onActivityResult. On OK, the presence of the _TruckOrderVo extra decides between createOrder,
 * which posts addTruckOrder, and updateOrder, which posts realOrder; both check the form and cap
 * the freight first.
 */
package com.talnenix.kxtxmember.huozhu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.MyRadioGroup;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.UUIDGen;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.v36.Cost;
import com.talnenix.kxtxmember.v36.FillCost;
import com.talnenix.kxtxmember.v36.FillReceiver;
import com.talnenix.kxtxmember.v36.FillSender;
import com.talnenix.kxtxmember.v36.Order;
import com.talnenix.kxtxmember.v36.People;
import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.appModel.AddTruckOrder;
import com.talnenix.order.appModel.AppConfigDetails;
import com.talnenix.order.appModel.UpdateTruckOrder;
import com.talnenix.order.businessModel.TruckOrderVo;
import com.talnenix.order.vo.UsedAddress;
import com.talnenix.vehicle.businessModel.NearbyFriendVehicleVo;
import com.talnenix.vehicle.businessModel.OneClickFindVehicle;
import com.talnenix.vehicle.vo.FamiliarVehicleVo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description: 一键下单
 */
public class NewOrder extends ActivityWithTitleBar {

    /**
     * Intent extra keys. A non-null _TruckOrderVo puts the screen in edit mode, both in setup and
     * on submit; the three vehicle keys decide which vehicle fields createOrder sends.
     */
    public final static String _TruckOrderVo = "_TruckOrderVo";
    public final static String _VehicleEntity = "_VehicleEntity";
    public final static String _NearbyFriendVehicleVo = "_NearbyFriendVehicleVo";
    public final static String _FamiliarVehicleVo = "_FamiliarVehicleVo";


    @Override
    protected int getLayout() {
        return R.layout.new_order_v36;
    }

    @Override
    protected String getTitleText() {
        return "一键下单";
    }

    /**
     * Bound from the layout that getLayout returns; their contents are read only when OK is
     * pressed.
     */
    @ViewInject(R.id.et_count) private EditText et_count;
    @ViewInject(R.id.et_weight) private EditText et_weight;
    @ViewInject(R.id.et_volume) private EditText et_volume;
    @ViewInject(R.id.et_note) private EditText et_note;
    @ViewInject(R.id.ckb_tihuoma) private CheckBox ckb_tihuoma;
    @ViewInject(R.id.ckb_qianshouma) private CheckBox ckb_qianshouma;
    @ViewInject(R.id.ckb_huidan) private CheckBox ckb_huidan;
    @ViewInject(R.id.tv_gname) private TextView tv_gname;
    /**
     * Both spinners are read with getSelectedItem().toString() at submit time, so each needs a
     * selected item by then; spn_date is filled by setDateSpinner.
     */
    @ViewInject(R.id.spn_time) Spinner spn_time;
    @ViewInject(R.id.spn_date) Spinner spn_date;
    @ViewInject(R.id.tv_from) private TextView tv_from;
    @ViewInject(R.id.tv_to) private TextView tv_to;
    @ViewInject(R.id.tv_cost) private TextView tv_cost;


    /**
     * The one Order that every method shares: autoFill, the address callback and onActivityResult
     * fill or replace its parts, and createOrder or updateOrder read it.
     */
    private Order order = new Order();
    /**
     * Generated once per screen instance in setup and passed only to the addTruckOrder call, so
     * every create attempt from this screen carries the same value.
     */
    private String uuid;
    /**
     * Both limits stay null until the config request succeeds; while a limit is null or empty, the
     * matching freight cap in createOrder and updateOrder is skipped.
     */
    private String sameProvince;//同一省限额
    private String difProvince;//不同一省限额

    @Override
    protected void setup() {
        super.setup();



        // Runs before anything reads spn_date, so the date list is in place before the user can
        // submit.
        setDateSpinner();
        uuid = UUIDGen.generate();


        //获取限额配置
        String url2 = "appConfig/detail?key_name=truckConfig";

        // The config key truckConfig is sent in the query string, so the POST below needs no body.
        final String uri = new HttpConstant().getAppNewSvrAddr() + url2;

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // The response comes back asynchronously; a submit made before it arrives finds both
        // limits unset and applies no cap.
        client.post(uri,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] response) {


                        String string = new String(response);
                        // ResponseExt1 maps the JSON body field to a list of AppConfigDetails,
                        // which getData hands back for the cast below.
                        ResponseExt1 res = JSON.parseObject(string, ResponseExt1.class);
                        List<AppConfigDetails> data = (List<AppConfigDetails>) res.getData();
                        if (data != null && data.size() > 0) {
                            // Only the keys maxAmount_1 and maxAmount_2 are used. If a key appears
                            // twice, the later entry overwrites the earlier one.
                            for (int j = 0; j < data.size(); j++) {
                                if ("maxAmount_1".equals(data.get(j).getConfig_key())) {
                                    sameProvince = data.get(j).getValue();
                                } else if ("maxAmount_2".equals(data.get(j).getConfig_key())) {
                                    difProvince = data.get(j).getValue();
                                }

                            }
                        }

                    }

                    // A failed request is ignored, which leaves the limits unset so no freight cap
                    // applies.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {


                    }
                }
        );



        // Edit mode takes precedence: when a TruckOrderVo is passed, the saved-address lookup is
        // skipped even if a FamiliarVehicleVo is also present.
        if (getIntent().getSerializableExtra(_TruckOrderVo) != null) {
            TruckOrderVo truckOrderVo = (TruckOrderVo) getIntent().getSerializableExtra(_TruckOrderVo);
            autoFill(truckOrderVo);
        }

        else if (getIntent().getSerializableExtra(_FamiliarVehicleVo) != null) {
            // Saved addresses are looked up by the logged-in user's mobile number, read from mgr.
            GetUsedAddress.Request req = new GetUsedAddress.Request();
            req.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));

            ApiCaller.call(this, "/order/api/order/getUsedAddress", req, true, false,
                    new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            super.onOk(data);
                            GetUsedAddress.Response res = (GetUsedAddress.Response) data;
                            // The casts expect the response lists to be ArrayLists. They replace
                            // the field lists that were initialised empty.
                            sendAddress = (ArrayList<UsedAddress>) res.getSendAddress();
                            receiveAddress = (ArrayList<UsedAddress>) res.getReceiveAddress();


                            // The first saved address is the fallback. The loop then overwrites it
                            // with each entry whose isDefault is "1", so the last default wins.
                            // For example, with entries A(0), B(1), C(1) the sender becomes C, and
                            // with no default it stays A.
                            if (sendAddress.size() > 0) {
                                order.from.s__ = sendAddress.get(0).getProvince();
                                order.from._s_ = sendAddress.get(0).getCity();
                                order.from.__q = sendAddress.get(0).getArea();
                                order.from.addr = sendAddress.get(0).getOther();
                                order.from.name = sendAddress.get(0).getName();
                                order.from.mobile = sendAddress.get(0).getTel();
                                tv_from.setText(sendAddress.get(0).getName());

                                for (int i = 0; i < sendAddress.size(); i++) {
                                    if (sendAddress.get(i).getIsDefault().equals("1")) {
                                        order.from.s__ = sendAddress.get(i).getProvince();
                                        order.from._s_ = sendAddress.get(i).getCity();
                                        order.from.__q = sendAddress.get(i).getArea();
                                        order.from.addr = sendAddress.get(i).getOther();
                                        order.from.name = sendAddress.get(i).getName();
                                        order.from.mobile = sendAddress.get(i).getTel();
                                        tv_from.setText(sendAddress.get(i).getName());
                                    }

                                }

                            }

                            // Same first-then-last-default rule as for the sender, applied to
                            // order.to and tv_to.
                            if (receiveAddress.size() > 0) {
                                order.to.s__ = receiveAddress.get(0).getProvince();
                                order.to._s_ = receiveAddress.get(0).getCity();
                                order.to.__q = receiveAddress.get(0).getArea();
                                order.to.addr = receiveAddress.get(0).getOther();
                                order.to.name = receiveAddress.get(0).getName();
                                order.to.mobile = receiveAddress.get(0).getTel();
                                tv_to.setText(receiveAddress.get(0).getName());

                                for (int i = 0; i < receiveAddress.size(); i++) {
                                    if (receiveAddress.get(i).getIsDefault().equals("1")) {
                                        order.to.s__ = receiveAddress.get(i).getProvince();
                                        order.to._s_ = receiveAddress.get(i).getCity();
                                        order.to.__q = receiveAddress.get(i).getArea();
                                        order.to.addr = receiveAddress.get(i).getOther();
                                        order.to.name = receiveAddress.get(i).getName();
                                        order.to.mobile = receiveAddress.get(i).getTel();
                                        tv_to.setText(receiveAddress.get(i).getName());
                                    }

                                }

                            }


                        }
                    });
        }

    }

    /**
     * Copies the consigner and consignee names, the s__/_s_/__q region values and the cargo fields
     * into the form. The addr, mobile and cost parts of the Order are not touched, so cost must be
     * entered again before updateOrder's yunfei check passes.
     */
    private void autoFill(TruckOrderVo truckOrderVo) {
        order.from.s__ = truckOrderVo.getConsignerProvince();
        order.from._s_ = truckOrderVo.getConsignerCity();
        order.from.__q = truckOrderVo.getConsignerCounty();
        order.from.name = truckOrderVo.getConsignerName();
        tv_from.setText(truckOrderVo.getConsignerName());

        order.to.s__ = truckOrderVo.getConsigneeProvince();
        order.to._s_ = truckOrderVo.getConsigneeCity();
        order.to.__q = truckOrderVo.getConsigneeCounty();
        order.to.name = truckOrderVo.getConsigneeName();
        tv_to.setText(truckOrderVo.getConsigneeName());

        tv_gname.setText(truckOrderVo.getCargoName());
        // String concatenation turns the cargo count into text for setText.
        et_count.setText(truckOrderVo.getCargoNumber() + "");
        et_weight.setText(truckOrderVo.getCargoWeight());
        et_volume.setText(truckOrderVo.getCargoVolume());
    }

    /**
     * Filled by the getUsedAddress callback in setup and read only there.
     */
    private ArrayList<UsedAddress> sendAddress = new ArrayList<UsedAddress>();
    private ArrayList<UsedAddress> receiveAddress = new ArrayList<UsedAddress>();

    /**
     * The request codes 100, 200 and 300 must match the cases in onActivityResult. Each sub-screen
     * receives the current part of the Order under "EXTRA" so it can start from those values.
     */
    @Override
    @OnClick({R.id.btn_ok, R.id.tv_from, R.id.tv_to, R.id.tv_gname, R.id.tv_cost, R.id.et_note})
    public void onClick(View v) {
        Intent i = new Intent();

        switch (v.getId()) {
            case R.id.btn_ok:
                onBtnOkClick();
                break;

            case R.id.tv_from:
                i.setClass(this, FillSender.class);
                i.putExtra("EXTRA", order.from);
                startActivityForResult(i, 100);
                break;

            case R.id.tv_to:
                i.setClass(this, FillReceiver.class);
                i.putExtra("EXTRA", order.to);
                startActivityForResult(i, 200);
                break;

            case R.id.tv_cost:
                i.setClass(this, FillCost.class);
                i.putExtra("EXTRA", order.cost);
                startActivityForResult(i, 300);
                break;

            case R.id.tv_gname:
                // The current cargo text is passed so the dialog can pre-check the matching
                // option.
                String currentSelect = tv_gname.getText().toString().trim();
                Show_cargo_type(currentSelect);
                break;

            default:
                super.onClick(v);
                break;


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are applied; a cancelled sub-screen leaves the previous part of
        // the Order unchanged. Each case replaces the whole object with the one returned under
        // "EXTRA".
        if (RESULT_OK == resultCode) {


            switch (requestCode) {

                case 100:
                    order.from = (People) data.getSerializableExtra("EXTRA");
                    tv_from.setText(order.from.name);
                    break;

                case 200:
                    order.to = (People) data.getSerializableExtra("EXTRA");
                    tv_to.setText(order.to.name);
                    break;

                case 300:
                    order.cost = (Cost) data.getSerializableExtra("EXTRA");
                    // chezhu also decides the payee later: true sends "0" and false sends "1".
                    String who = order.cost.chezhu ? "运费结算给车主" : "运费结算给随车司机";
                    // The summary shows yunfei and daishou as returned, with no reformatting.
                    tv_cost.setText("长途车费" + order.cost.yunfei + "元，" + "代收货款" + order.cost.daishou + "元\n" + who);
                    break;

                default:
                    break;
            }
        }

    }


    /**
     * Shows a title-less cargo-type dialog sized from the default display. When an option is
     * picked, its text goes into tv_gname and the dialog closes.
     */
    private void Show_cargo_type(String currentSelect) {


        Dialog dialog_cargo_type = new Dialog(this);
        //===============UI===============
        dialog_cargo_type.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View v = getLayoutInflater().inflate(R.layout.dlg_cargo_type, null);
        dialog_cargo_type.setContentView(v);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        Window dialogWindow = dialog_cargo_type.getWindow();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        // Example: on a 1080x1920 display, the dialog becomes 864 wide and 768 high (0.8 and 0.4
        // of the display, truncated to int).
        p.height = (int) (d.getHeight() * 0.4);   //高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);


        //===============DATA===============
        final MyRadioGroup group_temo = (MyRadioGroup) v.findViewById(R.id.radio_cargo_type);
        // Every direct child of the group is cast to RadioButton. A button is pre-checked only if
        // its text equals the current value exactly; with no current value, radio0 is checked.
        if (!TextUtils.isEmpty(currentSelect)) {
            for (int i = 0; i < group_temo.getChildCount(); i++) {
                RadioButton btn = (RadioButton) group_temo.getChildAt(i);
                if (btn.getText().equals(currentSelect)) {
                    group_temo.check(btn.getId());
                }
            }

        } else {
            group_temo.check(R.id.radio0);
        }



        // The listener is attached only after the initial check, so the pre-selection does not
        // immediately overwrite tv_gname or dismiss the dialog.
        group_temo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkCargoType = (RadioButton) group_temo.findViewById(checkedId);
                tv_gname.setText(checkCargoType.getText());
                dialog_cargo_type.dismiss();
            }
        });


        dialog_cargo_type.show();

    }

    /**
     * Uses the same _TruckOrderVo extra test as setup, so a screen pre-filled for editing always
     * submits an update.
     */
    private void onBtnOkClick() {


        if (getIntent().getSerializableExtra(_TruckOrderVo) != null) {
            TruckOrderVo truckOrderVo = (TruckOrderVo) getIntent().getSerializableExtra(_TruckOrderVo);

            updateOrder(truckOrderVo);

        } else {
            createOrder();
        }


    }

    /**
     * Copies the form into the Order, then runs the checks in order; the first one that fails
     * shows a toast and sends nothing. After that it applies the freight cap, formats weight and
     * volume, builds an AddTruckOrder request and posts it.
     */
    private void createOrder() {


        order.goods.name = tv_gname.getText().toString().trim();
        order.goods.count = et_count.getText().toString().trim();
        order.goods.weight = et_weight.getText().toString().trim();
        order.goods.volume = et_volume.getText().toString().trim();
        order.tihuoDate = spn_date.getSelectedItem().toString();
        order.tihuoTime = spn_time.getSelectedItem().toString();
        order.note = et_note.getText().toString().trim();
        order.code.huidanjihui = ckb_huidan.isChecked();
        order.code.tihuoma = ckb_tihuoma.isChecked();
        order.code.qianshouma = ckb_qianshouma.isChecked();
        order.tihuoTime = spn_time.getSelectedItem().toString();

        if (StringUtils.IsEmptyOrNullString(order.from.name)) {
            toast("请输入发货人信息");

        } else if (StringUtils.IsEmptyOrNullString(order.to.name)) {
            toast("请输入收货人信息");
        } else if (StringUtils.IsEmptyOrNullString(order.cost.yunfei)) {
            toast("请输入费用");
        } else if (StringUtils.IsEmptyOrNullString(order.goods.name)) {
            toast("请选择货物类型");

        } else if (StringUtils.IsEmptyOrNullString(order.goods.count)) {
            toast("请输入货物件数");
        } else if (StringUtils.IsEmptyOrNullString(order.goods.weight)) {
            toast("请输入货物重量");
        } else if (StringUtils.IsEmptyOrNullString(order.goods.volume)) {
            toast("请输入货物体积");
        } else if (!isNumber(order.goods.weight)) {
            toast("请输入货物重量");
        } else if (!isNumber(order.goods.volume)) {
            toast("请输入货物体积");
        } else if (Double.parseDouble(order.goods.weight) > 99999) {
            toast("货物重量太大");
        } else if (Double.parseDouble(order.goods.volume) > 99999) {
            toast("货物体积太大");

        } else if (StringUtils.IsEmptyOrNullString(order.tihuoTime)) {
            toast("请选择发货时间段");
        } else {
            // The s__ values of both parties must be set, because the cap choice below compares
            // them with equals.
            if (StringUtils.IsEmptyOrNullString(order.from.s__) || StringUtils.IsEmptyOrNullString(order.to.s__)) {
                toast("请输入发货地址和收货地址");

            } else {




                //相同省份
                if (!StringUtils.IsEmptyOrNullString(sameProvince) && order.from.s__.equals(order.to.s__)) {
                    try {
                        double order_cost = Double.parseDouble(order.cost.yunfei);
                        double same_cost = Double.parseDouble(sameProvince);
                        if (order_cost > same_cost) {
                            toast("车费不能高于" + sameProvince);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                //不同省份
                if (!StringUtils.IsEmptyOrNullString(difProvince) && !order.from.s__.equals(order.to.s__)) {
                    try {
                        double order_cost = Double.parseDouble(order.cost.yunfei);
                        double dif_cost = Double.parseDouble(difProvince);
                        if (order_cost > dif_cost) {
                            toast("车费不能高于" + difProvince);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }


                //two digits after decimal point
                DecimalFormat df = new DecimalFormat("#0.00");
                // Sends weight and volume with exactly two decimals: "3" becomes "3.00" and "2.5"
                // becomes "2.50". The earlier isNumber checks make these parses succeed.
                order.goods.weight = df.format(Double.parseDouble(order.goods.weight)) + "";
                order.goods.volume = df.format(Double.parseDouble(order.goods.volume)) + "";


                {
                    AddTruckOrder.Request req = new AddTruckOrder.Request();

                    req.setOrgId(mgr.getVal(UniqueKey.ORG_ID));
                    req.setConsignerName(order.from.name);
                    req.setConsignerPhone(order.from.mobile);
                    req.setConsignerProvince(order.from.s__);
                    req.setConsignerCity(order.from._s_);
                    req.setConsignerCounty(order.from.__q);
                    req.setConsignerAddress(order.from.addr);

                    req.setConsigneeName(order.to.name);
                    req.setConsigneePhone(order.to.mobile);
                    req.setConsigneeProvince(order.to.s__);
                    req.setConsigneeCity(order.to._s_);
                    req.setConsigneeCounty(order.to.__q);
                    req.setConsigneeAddress(order.to.addr);
                    req.setCargoName(order.goods.name);
                    req.setMessage(order.note);
                    req.setOwnerCargoid(mgr.getVal(UniqueKey.APP_USER_ID));
                    // The default yunyingType is "2"; the VehicleEntity branch below changes it to
                    // "1".
                    req.setYunyingType("2");
                    // Integer.valueOf needs whole-number text such as "12"; the checks above only
                    // make sure count is not empty.
                    req.setCargoNumber(Integer.valueOf(order.goods.count));
                    req.setCargoWeight(order.goods.weight);
                    req.setCargoVolume(order.goods.volume);
                    req.setPayee(order.cost.chezhu ? "0" : "1");

                    req.setPickupDate(order.tihuoDate);
                    req.setPickupTime(order.tihuoTime);
                    req.setIsPiccargo(order.code.tihuoma ? "1" : "0");
                    req.setIsSignowner(order.code.qianshouma ? "1" : "0");


                    req.setTaskType("1");
                    req.setChargeCode("3");
                    req.setOilCardNo("");
                    // With chargeCode "3", the whole yunfei is sent as both advancePay and
                    // grossFreight, and toPay and backPay are "0". updateOrder splits the freight
                    // differently.
                    req.setAdvancePay(order.cost.yunfei);
                    req.setToPay("0");
                    req.setBackPay("0");
                    req.setGrossFreight(order.cost.yunfei);
                    req.setCollectionMoney(order.cost.daishou);


                    req.setTradeType("3");

                    // Vehicle details come from the first extra present, in this order:
                    // FamiliarVehicleVo, then NearbyFriendVehicleVo, otherwise VehicleEntity. The
                    // last branch expects the _VehicleEntity extra to be set.
                    Serializable obj1 = getIntent().getSerializableExtra(_FamiliarVehicleVo);
                    Serializable obj2 = getIntent().getSerializableExtra(_NearbyFriendVehicleVo);
                    Serializable obj3 = getIntent().getSerializableExtra(_VehicleEntity);
                    if (obj1 != null) {
                        FamiliarVehicleVo familiarVehicleVo = (FamiliarVehicleVo) obj1;
                        req.setVehicleType(familiarVehicleVo.getVehicleModelCode());
                        req.setOwnerVehiclePhone(familiarVehicleVo.getOwnerphone());
                        req.setDriverPhone(familiarVehicleVo.getDriverphone());
                        req.setVehicleNo(familiarVehicleVo.getVehiclenum());

                    } else if (obj2 != null) {
                        NearbyFriendVehicleVo nearbyFriendVehicleVo = (NearbyFriendVehicleVo) obj2;
                        req.setVehicleType(nearbyFriendVehicleVo.getVehicleInfo().getVehicleModel());
                        req.setOwnerVehiclePhone(nearbyFriendVehicleVo.getVehicleInfo().getVehiclephone());
                        req.setDriverPhone(nearbyFriendVehicleVo.getVehicleInfo().getDriverPhone());
                        req.setVehicleNo(nearbyFriendVehicleVo.getVehicleInfo().getVehiclenum());
                    } else {
                        OneClickFindVehicle.VehicleEntity vehicleEntity = (OneClickFindVehicle.VehicleEntity) obj3;
                        req.setYunyingType("1");
                        req.setVehicleNo(vehicleEntity.getVehiclenum());
                        req.setVehicleSourceId(vehicleEntity.getVehicleSourceId());
                    }


                    // uuid is passed with the request. When the success dialog is clicked,
                    // CLEAR_TOP together with SINGLE_TOP returns to an existing Main_V3_Fahuo,
                    // removing the screens above it, with LAUNCH_MY_ORDER set to true.
                    ApiCaller.call(this, "order/api/order/addTruckOrder", req, true, false, uuid,
                            new ApiCaller.AHandler(
                                    this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent(NewOrder.this, Main_V3_Fahuo.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("LAUNCH_MY_ORDER", true);
                                    startActivity(intent);


                                }
                            }, null) {
                            }

                    );


                }
            }
        }
    }


    private void setDateSpinner(){
        // The adapter shows one entry per date string from getNextDays, in the spinner's default
        // item layouts.
        List<String> list = getNextDays();
        Spinner sp = (Spinner) findViewById(R.id.spn_date);
        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);

        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adp);
    }

    /**
     * Returns seven yyyy-MM-dd strings, today first, using the device clock and time zone.
     * Calendar.add carries the day across the end of a month or year.
     */
    private List<String> getNextDays(){
        List<String> list = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        for(int i=0; i<7; i++){
            String s = df.format(c.getTime());
            list.add(s);
            c.add(Calendar.DATE, 1);
        }
        return list;
    }


    /**
     * Reads the same form fields and runs the same presence checks and freight cap as createOrder.
     * It does not run the numeric or 99999 checks and does not apply two-decimal formatting, and
     * it posts to realOrder for the existing order id.
     */
    private void updateOrder(TruckOrderVo truckOrderVo) {


        order.goods.name = tv_gname.getText().toString().trim();
        order.goods.count = et_count.getText().toString().trim();
        order.goods.weight = et_weight.getText().toString().trim();
        order.goods.volume = et_volume.getText().toString().trim();
        order.tihuoDate = spn_date.getSelectedItem().toString();
        order.tihuoTime = spn_time.getSelectedItem().toString();
        order.note = et_note.getText().toString().trim();
        order.code.huidanjihui = ckb_huidan.isChecked();
        order.code.tihuoma = ckb_tihuoma.isChecked();
        order.code.qianshouma = ckb_qianshouma.isChecked();



        if (StringUtils.IsEmptyOrNullString(order.from.name)) {
            toast("请输入发货人信息");

        } else if (StringUtils.IsEmptyOrNullString(order.to.name)) {
            toast("请输入收货人信息");
        } else if (StringUtils.IsEmptyOrNullString(order.cost.yunfei)) {
            toast("请输入费用");
        } else if (StringUtils.IsEmptyOrNullString(order.goods.name)) {
            toast("请选择货物类型");

        } else if (StringUtils.IsEmptyOrNullString(order.goods.count)) {
            toast("请输入货物件数");
        } else if (StringUtils.IsEmptyOrNullString(order.goods.weight)) {
            toast("请输入货物重量");
        } else if (StringUtils.IsEmptyOrNullString(order.goods.volume)) {
            toast("请输入货物体积");
        } else if (StringUtils.IsEmptyOrNullString(order.tihuoTime)) {
            toast("请选择发货时间段");
        } else {
            if (StringUtils.IsEmptyOrNullString(order.from.s__) || StringUtils.IsEmptyOrNullString(order.to.s__)) {
                toast("请输入发货地址和收货地址");

            } else {

                //相同省份
                if (!StringUtils.IsEmptyOrNullString(sameProvince) && order.from.s__.equals(order.to.s__)) {
                    try {
                        double order_cost = Double.parseDouble(order.cost.yunfei);
                        double same_cost = Double.parseDouble(sameProvince);
                        if (order_cost > same_cost) {
                            toast("车费不能高于" + sameProvince);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                //不同省份
                if (!StringUtils.IsEmptyOrNullString(difProvince) && !order.from.s__.equals(order.to.s__)) {
                    try {
                        double order_cost = Double.parseDouble(order.cost.yunfei);
                        double dif_cost = Double.parseDouble(difProvince);
                        if (order_cost > dif_cost) {
                            toast("车费不能高于" + difProvince);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }


                {
                    UpdateTruckOrder.Request req = new UpdateTruckOrder.Request();

                    req.setOrgId(mgr.getVal(UniqueKey.ORG_ID));
                    req.setConsignerName(order.from.name);
                    req.setConsignerPhone(order.from.mobile);
                    req.setConsignerProvince(order.from.s__);
                    req.setConsignerCity(order.from._s_);
                    req.setConsignerCounty(order.from.__q);
                    req.setConsignerAddress(order.from.addr);

                    req.setConsigneeName(order.to.name);
                    req.setConsigneePhone(order.to.mobile);
                    req.setConsigneeProvince(order.to.s__);
                    req.setConsigneeCity(order.to._s_);
                    req.setConsigneeCounty(order.to.__q);
                    req.setConsigneeAddress(order.to.addr);
                    req.setCargoName(order.goods.name);
                    req.setMessage(order.note);
                    req.setOwnerCargoid(mgr.getVal(UniqueKey.APP_USER_ID));
                    // Unlike createOrder, yunyingType is sent empty, and the cargo count goes as
                    // the trimmed text, not as an Integer.
                    req.setYunyingType("");
                    req.setCargoNumber(order.goods.count);
                    req.setCargoWeight(order.goods.weight);
                    req.setCargoVolume(order.goods.volume);
                    req.setPayee(order.cost.chezhu ? "0" : "1");

                    req.setPickupDate(order.tihuoDate);
                    req.setPickupTime(order.tihuoTime);
                    req.setIsPiccargo(order.code.tihuoma ? "1" : "0");
                    req.setIsSignowner(order.code.qianshouma ? "1" : "0");


                    req.setTaskType("1");

                    // With chargeCode "1", the freight goes as separate yufu, daofu and huifu
                    // amounts together with the yunfei total, all taken from the Cost returned by
                    // FillCost.
                    req.setChargeCode("1");
                    req.setOilCardNo("");
                    req.setAdvancePay(order.cost.yufu);
                    req.setToPay(order.cost.daofu);
                    req.setBackPay(order.cost.huifu);
                    req.setGrossFreight(order.cost.yunfei);
                    req.setCollectionMoney(order.cost.daishou);


                    req.setTradeType("3");
                    // The order id from the TruckOrderVo passed in the intent tells realOrder
                    // which order to update.
                    req.setOrderId(truckOrderVo.getOrderId());


                    // No uuid is passed here, unlike the create call. When the success dialog is
                    // clicked, this screen closes through onBackPressed.
                    ApiCaller.call(this, "order/api/order/realOrder", req, true, false,
                            new ApiCaller.AHandler(
                                    this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    NewOrder.this.onBackPressed();
                                }
                            }, null) {
                            }

                    );


                }
            }
        }
    }


    /**
     * Accepts any text that Double.parseDouble accepts: "12.5" and "1e3" give true, "12kg" gives
     * false.
     */
    private boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //避免重复点击
    private long hack = 0;

    /**
     * Disables the view and re-enables it 1000 ms later through a Runnable posted to that same
     * view.
     */
    private void disableForAWhile(final View v) {
        v.setEnabled(false);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 1000);

    }

    /**
     * Wrapper that the getUsedAddress handler parses responses into. getData returns body, which
     * onOk casts to GetUsedAddress.Response.
     */
    public static class ResponseExt implements IResponse {
        public GetUsedAddress.Response body;
        public ResponseHeader header;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body;
        }
    }

    @Keep
    public static class ResponseExt1 extends BaseResponse {
        public List<AppConfigDetails> body;

        @Override
        public Object getData() {
            return body;
        }
    }

}
