/*
 * Lets the user fill in and submit a full-vehicle order. A Cache holding sender, receiver, fee and
 * goods data is loaded from AccountMgr storage on create. It is then partly overwritten from the
 * intent according to the caller code and pushed into the views by fillByCache. Sender, receiver
 * and fee are edited on separate screens, and their JSON results replace the matching Cache parts
 * in onActivityResult; date, time and goods type come from dialogs. submit copies the views back
 * into the Cache, saves it, validates it, maps it into an InsertCarOrderRequest and posts it,
 * keeping the submit button disabled until a callback returns.
 */
package com.talnenix.kxtxmember.ui.carload.order;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.ApiCaller2;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EditTextTools;
import com.talnenix.kxtxmember.util.MyRadioGroup;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v31.MyOrder_v31;
import com.talnenix.pojo.comm.order.vehiclefull.InsertCarOrderRequest;
import com.talnenix.pojo.comm.order.vehiclefull.InsertCarOrderResponse;
import com.talnenix.pojo.order.vehiclefull.OrderPay;
import com.talnenix.pojo.order.vehiclefull.OrderVehicleFullPo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@ContentView(R.layout.new_order_v31)
public class NewOrderV31 extends RootActivity {
    /**
     * Caller codes are read from the ExtraKeys.CALLER extra. They decide how onCreate prefills the
     * form and, for CALLER_ORDER and CALLER_FAMILIAR_CAR, which ids submit takes from arg instead
     * of from the intent extras.
     */
    public static final int CALLER_EMPTY_CAR = 1;
    public static final int CALLER_ORDER = 2;
    public static final int CALLER_FAMILIAR_CAR = 3;
    public static final int CALLER_WAYBILLPRICEQUERY = 4;
    AccountMgr aMgr;
    @ViewInject(R.id.goods_count)
    private EditText etGoodsCount; //货物数量
    /**
     * Parsed from the ARG extra only for callers 2, 3 and 4, and stays null otherwise; submit
     * reads it only when caller is 2 or 3.
     */
    private InsertCarOrderRequest arg;
    /**
     * Shared by the two pickers: the date dialog sets year, month and day, then the time dialog
     * sets the hour and formats the whole value into tvTime.
     */
    Calendar selectedTime;
    /**
     * Wall-clock time at which pickTime last opened a dialog, used for its one-second guard.
     */
    private long hack = 0;
    @ViewInject(R.id.btn_submit)
    private Button submit;
    @ViewInject(R.id.title)
    private TextView tvTitle;
    @ViewInject(R.id.from)
    private TextView tvFrom;
    @ViewInject(R.id.to)
    private TextView tvTo;
    @ViewInject(R.id.fee)
    private TextView tvFee;
    @ViewInject(R.id.goods_type)
    private TextView tvGoodsType; //货物类型
    @ViewInject(R.id.goods_weight)
    private EditText etGoodsWeight; //货物重量
    @ViewInject(R.id.goods_vol)
    private EditText etGoodsVol; //货物体积
    @ViewInject(R.id.time)
    private TextView tvTime;
    @ViewInject(R.id.note)
    private EditText etNote;
    @ViewInject(R.id.huidan)
    private CheckBox cbHuidan; //需要回单
    @ViewInject(R.id.tihuoma)
    private CheckBox cbTihuoma; //生成提货码
    @ViewInject(R.id.qianshouma)
    private CheckBox cbQiangshouma; //生成签收码

    /**
     * Created once in onCreate, so every submit from the same screen instance sends the same
     * checkCode, including retries after a failure.
     */
    private String checkCode;

    private int caller;

    /**
     * Starts with empty People, Fee and Goods objects so their fields can be assigned without null
     * checks; readCache may replace it with the stored copy.
     */
    private Cache cache = new Cache();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        tvTitle.setText("一键下单");
        EditTextTools.setPricePoint(etGoodsWeight, 2);
        EditTextTools.setPricePoint(etGoodsVol, 2);

        checkCode = StringUtils.getCheckCode();
        selectedTime = Calendar.getInstance();
        aMgr = new AccountMgr(this);
        // Must run before the caller branches below, so that intent data overwrites the stored
        // values and not the reverse.
        readCache();

        // A missing extra gives -1, which only shows a toast and leaves the form as the stored
        // cache filled it.
        caller = getIntent().getIntExtra(ExtraKeys.CALLER.toString(), -1);
        if (-1 == caller) {
            Toast.makeText(NewOrderV31.this, "caller is wrong!", Toast.LENGTH_SHORT).show();
        } else if (CALLER_EMPTY_CAR == caller) {//从空车的详情过来
            // The whole price is treated as an arrival payment. For example, price "800" gives
            // yufu "0", daofu "800", yunfei "800" and daishou "0", and tvFee shows "运费 800  代收货款
            // 0".
            String price = getIntent().getStringExtra(ExtraKeys.PRICE.toString());
            cache.fee.yufu = "0";
            cache.fee.daofu = price;
            cache.fee.yunfei = price;
            cache.fee.daishou = "0";
            fillByCache();
        } else if (CALLER_ORDER == caller) {
            String json = getIntent().getStringExtra(ExtraKeys.ARG.toString());
            arg = JSON.parseObject(json, InsertCarOrderRequest.class);
            autoFill();
        } else if (CALLER_FAMILIAR_CAR == caller) {
            String json = getIntent().getStringExtra(ExtraKeys.ARG.toString());
            arg = JSON.parseObject(json, InsertCarOrderRequest.class);
            autoFill2();
            // The box is cleared and hidden, so submit sends isPiccargo as "0".
            cbTihuoma.setChecked(false);
            cbTihuoma.setVisibility(View.GONE);
        } else if (CALLER_WAYBILLPRICEQUERY == caller) {
            String json = getIntent().getStringExtra(ExtraKeys.ARG.toString());
            arg = JSON.parseObject(json, InsertCarOrderRequest.class);
            autoFill3();
        }
    }

    @OnClick(value = {R.id.back, R.id.btn_submit, R.id.fee, R.id.from, R.id.to, R.id.time, R.id.goods_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.fee: {
                Intent intent = new Intent(this, FillFee.class);
                // Editing an existing order passes YUN_FEI_EDITABLE false to the fee screen; for
                // every other caller the extra is left unset.
                if (CALLER_ORDER == caller) {
                    intent.putExtra(UniqueKey.YUN_FEI_EDITABLE.toString(), false);
                }
                // Each fill screen receives the current Cache part as JSON under "arg" and returns
                // the edited part under the same key to onActivityResult.
                String json = JSON.toJSONString(cache.fee);
                intent.putExtra("arg", json);
                startActivityForResult(intent, FILL_FEE);
                break;
            }
            case R.id.from: {
                Intent intent = new Intent(this, FillSender.class);
                String json = JSON.toJSONString(cache.from);
                intent.putExtra("arg", json);
                startActivityForResult(intent, FILL_FROM);
                break;
            }
            case R.id.to: {
                Intent intent = new Intent(this, FillReceiver.class);
                String json = JSON.toJSONString(cache.to);
                intent.putExtra("arg", json);
                startActivityForResult(intent, FILL_TO);
                break;
            }
            case R.id.time:
                pickDate();
                break;
            case R.id.goods_type:
                Show_cargo_type(tvGoodsType.getText().toString());
                break;
        }
    }

    /*熟车下单页面的处理*/
    private void autoFill2() {
        // Only the sender is taken from arg; receiver, fee and goods keep whatever readCache
        // restored. The region is built as three space-separated tokens, so submit maps it to
        // province, city and county.
        cache.from.name = arg.getOrderVehicleFullPo().getConsignerName();
        cache.from.addr = arg.getOrderVehicleFullPo().getConsignerAddress();
        cache.from.mobile = arg.getOrderVehicleFullPo().getConsignerPhone();
        cache.from.ssq = arg.getOrderVehicleFullPo().getConsignerProvince() + " " + arg.getOrderVehicleFullPo().getConsignerCity() + " " + arg.getOrderVehicleFullPo().getConsignerCounty();
        fillByCache();
    }

    /*运费查询页面*/
    private void autoFill3() {
        // Fills only the sender's mobile and region, the receiver's region, goods weight and
        // volume, and the arrival fee. Names and addresses still come from the stored cache, so
        // submit rejects the form until they are completed.
        cache.from.mobile = arg.getOrderVehicleFullPo().getConsignerPhone(); //手机号
        cache.from.ssq = arg.getOrderVehicleFullPo().getConsignerProvince() + " " + arg.getOrderVehicleFullPo().getConsignerCity() + " " + arg.getOrderVehicleFullPo().getConsignerCounty();
        cache.goods.weight = arg.getOrderVehicleFullPo().getCargoWeight(); //重量
        cache.goods.vol = arg.getOrderVehicleFullPo().getCargoVolume(); //体积
        cache.to.ssq = arg.getOrderVehicleFullPo().getConsigneeProvince() + " " + arg.getOrderVehicleFullPo().getConsigneeCity() + " " + arg.getOrderVehicleFullPo().getConsigneeCounty(); //目的地
        cache.fee.daofu = arg.getOrderPay().arriveMoney; //到付运费
        fillByCache();
    }

    /*从订单进入时，按传入的订单填写*/
    private void autoFill() {
        // Every Cache part is overwritten from the order, and yunfei is derived with Utils.add
        // from the prepaid and arrival amounts.
        cache.fee.yufu = arg.orderPay.prepayMoney;
        cache.fee.daofu = arg.orderPay.arriveMoney;
        cache.fee.yunfei = Utils.add(cache.fee.yufu, cache.fee.daofu);
        cache.fee.daishou = arg.orderPay.collectionMoney;

        cache.from.name = arg.orderVehicleFullPo.consignerName;
        cache.from.mobile = arg.orderVehicleFullPo.consignerPhone;
        // Only city and county are joined here, giving two tokens, so submit's two-token branch
        // sets city and county and leaves province unset.
        cache.from.ssq = arg.orderVehicleFullPo.consignerCity + " " + arg.orderVehicleFullPo.consignerCounty;
        cache.from.addr = arg.orderVehicleFullPo.consignerAddress;

        cache.to.name = arg.orderVehicleFullPo.consigneeName;
        cache.to.mobile = arg.orderVehicleFullPo.consigneePhone;
        cache.to.ssq = arg.orderVehicleFullPo.consigneeCity + " " + arg.orderVehicleFullPo.consigneeCounty;
        cache.to.addr = arg.orderVehicleFullPo.consigneeAddress;

        cache.goods.name = arg.orderVehicleFullPo.cargoName;
        cache.goods.type = arg.orderVehicleFullPo.cargoType;
        cache.goods.count = arg.orderVehicleFullPo.cargoNumber;
        cache.goods.weight = arg.orderVehicleFullPo.cargoWeight;
        cache.goods.vol = arg.orderVehicleFullPo.cargoVolume;
        cache.note = arg.orderVehicleFullPo.message;
        cache.time = arg.orderVehicleFullPo.departTime;
        fillByCache();
        // fillByCache never writes tvTime, so the order's departure time is shown here explicitly.
        tvTime.setText(cache.time);
    }

    private void submit() {
        // The goods name is always cleared, so cargoName is sent as an empty string.
        cache.goods.name = "";
        cache.goods.type = tvGoodsType.getText().toString().trim();
        cache.goods.count = etGoodsCount.getText().toString().trim();
        cache.goods.weight = "" + etGoodsWeight.getText().toString().trim();
        cache.goods.vol = "" + etGoodsVol.getText().toString().trim();
        cache.time = "" + tvTime.getText().toString().trim();
        cache.note = etNote.getText().toString().trim();
        cache.huidan = cbHuidan.isChecked();

        cache.tihuoma = cbTihuoma.isChecked();
        cache.qianshouma = cbQiangshouma.isChecked();

        // Saved before validation, so a half-filled form is restored the next time this screen
        // opens even if the checks below reject it.
        writeCache(cache);

        if (TextUtils.isEmpty(cache.from.addr) || TextUtils.isEmpty(cache.from.mobile) || TextUtils.isEmpty(cache.from.name) || TextUtils.isEmpty(cache.from.ssq)) {
            Toast.makeText(this, "发货人信息没有填完整", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(cache.to.addr) || TextUtils.isEmpty(cache.to.mobile) || TextUtils.isEmpty(cache.to.name) || TextUtils.isEmpty(cache.to.ssq)) {
            Toast.makeText(this, "收货人信息没有填完整", Toast.LENGTH_SHORT).show();
            return;
        }

        // The collected-payment amount daishou is not required; only the three freight fields are.
        if (TextUtils.isEmpty(cache.fee.yufu) || TextUtils.isEmpty(cache.fee.daofu) || TextUtils.isEmpty(cache.fee.yunfei)) {
            Toast.makeText(this, "运费信息没有填完整", Toast.LENGTH_SHORT).show();
            return;
        }
        //货物类型
        if (TextUtils.isEmpty(cache.goods.type)) {
            Toast.makeText(this, "请填写货物类型", Toast.LENGTH_SHORT).show();
            return;
        }
        //货物数量
        if (TextUtils.isEmpty(cache.goods.count)) {
            Toast.makeText(this, "请填写货物数量", Toast.LENGTH_SHORT).show();
            return;
        }

        //判断手机号是否规范
        if (!ClassPathResource.isMobileNO(cache.from.mobile)) {
            Toast.makeText(this, "请填写正确的发货人手机号", Toast.LENGTH_LONG).show();
            return;
        }

        if (!ClassPathResource.isMobileNO(cache.to.mobile)) {
            Toast.makeText(this, "请填写正确的收货人手机号", Toast.LENGTH_LONG).show();
            return;
        }

        // Disabled before building the request. Each early return below and each network callback
        // re-enables it, so the button never stays locked.
        submit.setEnabled(false);

        // Regions are split on single spaces: "A B C" gives three tokens, while a region with
        // other spacing can give a count the branches below do not accept.
        final String[] from_ssq_arr = cache.from.ssq.split(" ");
        final String[] to_ssq_arr = cache.to.ssq.split(" ");

        final InsertCarOrderRequest req = new InsertCarOrderRequest();

        req.orderPay = new OrderPay();
        req.orderVehicleFullPo = new OrderVehicleFullPo();


        req.orderPay.prepayMoney = cache.fee.yufu;
        req.orderPay.arriveMoney = cache.fee.daofu;
        req.orderPay.collectionMoney = cache.fee.daishou;
        req.orderPay.payType = "1"; //支付方式
        // "2" marks that a return receipt is needed and "1" that it is not; the same value is
        // written to orderVehicleFullPo.
        req.orderPay.receiptType = (cache.huidan) ? "2" : "1"; //回单类型

        req.orderVehicleFullPo.receiptType = (cache.huidan) ? "2" : "1"; //回单类型
        req.orderVehicleFullPo.isPiccargo = (cache.tihuoma) ? "1" : "0";
        req.orderVehicleFullPo.isSignowner = (cache.qianshouma) ? "1" : "0";
        req.orderVehicleFullPo.vehicleId = getIntent().getStringExtra(ExtraKeys.CAR_ID.toString());
        req.orderVehicleFullPo.vehiclesourceId = getIntent().getStringExtra(ExtraKeys.CAR_SERVICE_ID.toString());
        req.orderVehicleFullPo.consignerName = cache.from.name;
        req.orderVehicleFullPo.consignerPhone = cache.from.mobile;
        // One token is taken as the city, two as city and county, three as province, city and
        // county. Any other count re-enables the button and returns without sending or showing a
        // message.
        if (1 == from_ssq_arr.length) {
            req.orderVehicleFullPo.consignerCity = from_ssq_arr[0];
        } else if (2 == from_ssq_arr.length) {
            req.orderVehicleFullPo.consignerCity = from_ssq_arr[0];
            req.orderVehicleFullPo.consignerCounty = from_ssq_arr[1];
        } else if (3 == from_ssq_arr.length) {
            req.orderVehicleFullPo.consignerProvince = from_ssq_arr[0];
            req.orderVehicleFullPo.consignerCity = from_ssq_arr[1];
            req.orderVehicleFullPo.consignerCounty = from_ssq_arr[2];
        } else {
            submit.setEnabled(true);
            return;
        }
        req.orderVehicleFullPo.consignerAddress = cache.from.addr;
        req.orderVehicleFullPo.consigneeName = cache.to.name;
        req.orderVehicleFullPo.consigneePhone = cache.to.mobile;
        if (1 == to_ssq_arr.length) {
            req.orderVehicleFullPo.consigneeCity = to_ssq_arr[0];
        } else if (2 == to_ssq_arr.length) {
            req.orderVehicleFullPo.consigneeCity = to_ssq_arr[0];
            req.orderVehicleFullPo.consigneeCounty = to_ssq_arr[1];
        } else if (3 == to_ssq_arr.length) {
            req.orderVehicleFullPo.consigneeProvince = to_ssq_arr[0];
            req.orderVehicleFullPo.consigneeCity = to_ssq_arr[1];
            req.orderVehicleFullPo.consigneeCounty = to_ssq_arr[2];
        } else {
            submit.setEnabled(true);
            return;
        }
        req.orderVehicleFullPo.consigneeAddress = cache.to.addr;
        req.orderVehicleFullPo.cargoName = cache.goods.name;
        req.orderVehicleFullPo.cargoType = cache.goods.type;
        req.orderVehicleFullPo.cargoDesc = "";
        req.orderVehicleFullPo.cargoNumber = cache.goods.count;
        req.orderVehicleFullPo.cargoWeight = cache.goods.weight;
        req.orderVehicleFullPo.cargoVolume = cache.goods.vol;
        req.orderVehicleFullPo.message = cache.note;
        req.orderVehicleFullPo.departTime = cache.time;
        req.orderVehicleFullPo.ownerVehicleid = getIntent().getStringExtra(ExtraKeys.CAR_OWNER_ID.toString());
        req.orderVehicleFullPo.ownerCargoid = aMgr.getVal(UniqueKey.APP_USER_ID);
        // Defaults to "1"; the caller branches below replace it with the order's own value or with
        // "2" for familiar cars.
        req.orderVehicleFullPo.yunyingType = "1";
        // Reads the checkbox directly, which holds the same state copied into cache.huidan at the
        // top of submit.
        req.orderVehicleFullPo.isBack = cbHuidan.isChecked() ? "1" : "0";

        // When editing an order, the entity id, user id and vehicle ids come from arg and override
        // the values taken from the intent extras above.
        if (CALLER_ORDER == caller) {
            req.cargoEntiretyId = arg.cargoEntiretyId;
            req.orderVehicleFullPo.yunyingType = arg.orderVehicleFullPo.yunyingType;
            req.orderVehicleFullPo.ownerVehicleid = arg.orderVehicleFullPo.ownerVehicleid;
            req.orderVehicleFullPo.vehicleId = arg.orderVehicleFullPo.vehicleId;
            req.userId = arg.userId;
        }

        // 熟车下单
        else if (CALLER_FAMILIAR_CAR == caller) {
            req.orderVehicleFullPo.vehicleId = arg.orderVehicleFullPo.vehicleId;
            req.orderVehicleFullPo.yunyingType = "2";
            req.orderVehicleFullPo.ownerVehicleid = arg.orderVehicleFullPo.ownerVehicleid;
        }

        req.checkCode = checkCode;
        // The listener passed with the text "下单成功" opens MyOrder_v31 and finishes this screen. The
        // overrides below only add re-enabling of the submit button to the handler's own
        // behaviour.
        ApiCaller2.call(NewOrderV31.this, "order/vehiclefull/insertCarOrder", req,
                new ApiCaller2.AHandler(NewOrderV31.this, true, InsertCarOrderResponse.class, true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(NewOrderV31.this, MyOrder_v31.class);
                                NewOrderV31.this.startActivity(intent);
                                NewOrderV31.this.finish();
                            }
                        }, null, "下单成功") {
                    @Override
                    protected void onOk(BaseResponse r) {
                        super.onOk(r);
                        submit.setEnabled(true);
                    }

                    @Override
                    protected void onException(Exception e, String response) {
                        super.onException(e, response);
                        submit.setEnabled(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(statusCode, headers, bytes, throwable);
                        submit.setEnabled(true);
                    }

                    @Override
                    protected void onErr(BaseResponse r) {
                        super.onErr(r);
                        submit.setEnabled(true);
                        // A server error with message code "CHECK001" is handled like a success:
                        // it shows the same "下单成功" dialog and leads to the order list.
                        if (r.getMsgcode().equals("CHECK001")) {
                            DialogUtil.inform(NewOrderV31.this, "下单成功", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(NewOrderV31.this, MyOrder_v31.class);
                                    NewOrderV31.this.startActivity(intent);
                                    NewOrderV31.this.finish();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the data intent is read only when the fill screen
        // returned RESULT_OK.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case FILL_FROM: {
                    String json = data.getStringExtra("arg");
                    Cache.People people = JSON.parseObject(json, Cache.People.class);
                    // The returned object replaces the whole sender part, including fields the
                    // fill screen left empty.
                    cache.from = people;
                    tvFrom.setText(people.name);
                    break;
                }
                case FILL_TO: {
                    String json = data.getStringExtra("arg");
                    Cache.People people = JSON.parseObject(json, Cache.People.class);
                    cache.to = people;
                    tvTo.setText(people.name);
                    break;
                }
                case FILL_FEE: {
                    String json = data.getStringExtra("arg");
                    Cache.Fee fee = JSON.parseObject(json, Cache.Fee.class);
                    cache.fee = fee;
                    // Builds the same summary text as fillByCache, so the fee line looks the same
                    // whether it was set from the cache or from the fee screen.
                    String text = "";
                    if (!TextUtils.isEmpty(fee.yunfei)) {
                        text += "运费 " + fee.yunfei;
                    }
                    if (!TextUtils.isEmpty(fee.daishou)) {
                        text += "  代收货款 " + fee.daishou;
                    }
                    tvFee.setText(text);
                    break;
                }
            }
        }
    }

    //标识为发货人
    private static final int FILL_FROM = 0;
    //标识为收货人
    private static final int FILL_TO = 1;
    //标识为填写运费
    private static final int FILL_FEE = 2;

    /**
     * 打开Android日期选择器
     */
    private void pickDate() {
        Calendar c;
        int year, month, day;

        // Get Current Date
        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DATE);

        // 设置可以选择最近3天时间
        Calendar ca = Calendar.getInstance();
        // Today plus two days as the maximum, together with today as the minimum, allows three
        // selectable dates.
        ca.add(Calendar.DAY_OF_MONTH, 2);
        final long lastDay = ca.getTimeInMillis();

        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                selectedTime.set(Calendar.YEAR, selectedyear);
                selectedTime.set(Calendar.MONTH, selectedmonth);
                selectedTime.set(Calendar.DATE, selectedday);
                // Choosing a date immediately opens the time dialog, so the date in selectedTime
                // is only shown after a time is also picked.
                pickTime();
            }
        }, year, month, day);

        datePickerDialog.setTitle("请选择日期");
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        // The minimum is the current moment, so dates before today cannot be chosen.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(lastDay);
        datePickerDialog.show();

    }

    /**
     * 时间选择器
     */
    private void pickTime() {
        // 1秒内重复调用时不再弹出
        if (System.currentTimeMillis() - hack < 1000) {
            return;
        }
        hack = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        // The dialog opens at the current hour with minute 0, in 24-hour mode.
        int hourOfDay = c.get(Calendar.HOUR_OF_DAY);

        TimePickerDialog tpd = new TimePickerDialog(this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        // Minutes and seconds are always reset, so choosing 14:35 produces text
                        // ending in "14:00".
                        selectedTime.set(Calendar.MINUTE, 0);
                        selectedTime.set(Calendar.SECOND, 0);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String str = sdf.format(selectedTime.getTime()).toString();
                        tvTime.setText(str);
                    }
                }, hourOfDay, 0, true);
        tpd.setTitle("请选择时间");
        tpd.show();

    }

    /**
     * 弹出 货物类型 选择对话框
     */
    private void Show_cargo_type(String currentSelect) {
        final Dialog dialog_cargo_type = new Dialog(this);
        dialog_cargo_type.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getLayoutInflater().inflate(R.layout.dlg_cargo_type, null);
        dialog_cargo_type.setContentView(v);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog_cargo_type.getWindow().getAttributes();  //获取对话框当前的参数值

        // The dialog is sized to 40% of the screen height and 80% of the screen width.
        p.height = (int) (d.getHeight() * 0.4);   //高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8

        dialog_cargo_type.getWindow().setAttributes(p);// 设置生效

        final MyRadioGroup group_temo = (MyRadioGroup) v.findViewById(R.id.radio_cargo_type);
        // Checks the button whose label equals the current goods type; with no current type,
        // radio0 is checked.
        if (!TextUtils.isEmpty(currentSelect)) {
            //将当前选中的设置为选中状态
            for (int i = 0; i < group_temo.getChildCount(); i++) {
                // Every direct child of the group must be a RadioButton, or this cast throws.
                RadioButton btn = (RadioButton) group_temo.getChildAt(i);
                if (btn.getText().equals(currentSelect)) {
                    group_temo.check(btn.getId());
                }
            }
        } else {
            group_temo.check(R.id.radio0);
        }
        // The listener is attached after the initial check, so preselecting a button does not fire
        // it and close the dialog at once.
        group_temo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkCargoType = (RadioButton) group_temo.findViewById(checkedId);
                tvGoodsType.setText(checkCargoType.getText());
                //关闭对话框
                dialog_cargo_type.dismiss();
            }
        });
        dialog_cargo_type.show();
    }


    private void writeCache(Cache cache) {
        // The whole Cache is stored as one JSON string under CACHE_NEW_CARLOAD_ORDER_V31 and read
        // back by readCache.
        String json = JSON.toJSONString(cache);
        getPackageName();
        getClass().getName();
        aMgr.putString(UniqueKey.CACHE_NEW_CARLOAD_ORDER_V31, json);
    }

    /**
     * If nothing is stored, or the stored text cannot be parsed, the exception is swallowed and
     * the default empty Cache is kept.
     */
    private void readCache() {

        String json = aMgr.getString(UniqueKey.CACHE_NEW_CARLOAD_ORDER_V31);

        try {
            Cache temp = JSON.parseObject(json, Cache.class);
            if (null != temp) {
                cache = temp;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Pushes every Cache part into the views except the time, which only autoFill sets on screen.
     */
    private void fillByCache() {
        tvFrom.setText(cache.from.name);
        tvTo.setText(cache.to.name);
        String text = "";
        if (!TextUtils.isEmpty(cache.fee.yunfei)) {
            text += "运费 " + cache.fee.yunfei;
        }
        if (!TextUtils.isEmpty(cache.fee.daishou)) {
            text += "  代收货款 " + cache.fee.daishou;
        }
        tvFee.setText(text);

        tvGoodsType.setText(cache.goods.type);
        etGoodsCount.setText(cache.goods.count);
        etGoodsWeight.setText(cache.goods.weight);
        etGoodsVol.setText(cache.goods.vol);
        etNote.setText(cache.note);
        cbHuidan.setChecked(cache.huidan);
        cbTihuoma.setChecked(cache.tihuoma);
        cbQiangshouma.setChecked(cache.qianshouma);
    }

    /**
     * The field names act as JSON keys, both for the persisted copy and for the data exchanged
     * with the fill screens. Renaming a field therefore drops its value from caches that are
     * already stored.
     */
    @Keep
    public static class Cache {
        public People from = new People();
        public People to = new People();
        public Fee fee = new Fee();
        public Goods goods = new Goods();

        public String time; //期望上门取货时间
        public String note; //备注
        public boolean huidan; //是否需要回单
        public boolean tihuoma;
        public boolean qianshouma;

        @Keep
        public static class People {
            public String name;
            public String mobile;
            /**
             * Region as space-separated tokens; submit splits it into province, city and county by
             * token count.
             */
            public String ssq;
            public String addr;
        }

        @Keep
        public static class Goods {
            public String name;  //品名
            public String type;  //货物类别
            public String count; //货物数量
            public String weight; //重量
            public String vol;    //体积
        }

        @Keep
        public static class Fee {
            public String yufu;    //预付运费(元)
            public String daofu;   //到付运费(元)
            public String yunfei;  //运费(元)=yufu+daofu
            public String daishou; //代收货款(元)
        }
    }
}
