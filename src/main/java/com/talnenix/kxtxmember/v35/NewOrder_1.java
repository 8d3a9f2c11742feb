/*
 * Runs a shipping-order form. Sender, receiver and goods are edited in separate activities, and
 * their JSON results are written into one shared Info object. Pickup and delivery choices, the
 * pickup time and the note are also kept and copied into Info when confirming. On confirm,
 * Info.check validates the form, then a chain of geocoding callbacks fills the sender and receiver
 * coordinates. The chain then opens ChooseLine_New with the whole Info as JSON. On setup, the form
 * is prefilled either from a previous order passed under COPY or from the user's saved addresses
 * fetched from the server.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.DriverNote;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.ShowSelectTime_Car;
import com.talnenix.kxtxmember.v35h.MyOrder;
import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;
import com.talnenix.tms.vo.OrderDetailResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class NewOrder_1 extends ActivityWithTitleBar implements ShowSelectTime_Car.SelectedTime,
        View.OnClickListener {

    private static final int RC_CHOOSE_LINE = 100;
    /**
     * Intent extra key; when present, its value is the JSON of an OrderDetailResult used to
     * prefill sender, receiver and goods instead of calling the server.
     */
    public static final String COPY = "再次下单";
    @ViewInject(R.id.tv_from)
    TextView                   tv_from;
    @ViewInject(R.id.tv_from_1)
    TextView                   tv_from_1;
    @ViewInject(R.id.linear_start)
    LinearLayout               linear_start;
    @ViewInject(R.id.tv_to)
    TextView                   tv_to;
    @ViewInject(R.id.tv_to_1)
    TextView                   tv_to_1;
    @ViewInject(R.id.linear_end)
    LinearLayout               linear_end;
    @ViewInject(R.id.tv_goods)
    TextView                   tv_goods;
    @ViewInject(R.id.linear_goods)
    LinearLayout               linear_goods;
    @ViewInject(R.id.img_tihuo_a)
    ImageView                  img_tihuo_a;
    @ViewInject(R.id.img_tihuo_b)
    ImageView                  img_tihuo_b;
    @ViewInject(R.id.linear_tihuo_a)
    LinearLayout               linear_tihuo_a;
    @ViewInject(R.id.linear_tihuo_b)
    LinearLayout               linear_tihuo_b;
    @ViewInject(R.id.img_shouhuo_a)
    ImageView                  img_shouhuo_a;
    @ViewInject(R.id.img_shouhuo_b)
    ImageView                  img_shouhuo_b;
    @ViewInject(R.id.linear_driver_note)
    LinearLayout               linear_driver_note;
    @ViewInject(R.id.view_layout)
    View                       view_layout;
    @ViewInject(R.id.linear_sel_time)
    LinearLayout               linear_sel_time;
    @ViewInject(R.id.linear_shouhuo_a)
    LinearLayout               linear_shouhuo_a;
    @ViewInject(R.id.linear_shouhuo_b)
    LinearLayout               linear_shouhuo_b;
    @ViewInject(R.id.et_note)
    public TextView            et_note;
    @ViewInject(R.id.tv_time)
    TextView                   tv_time;
    @ViewInject(R.id.ll_tihuo)
    LinearLayout               ll_tihuo;//提货
    @ViewInject(R.id.btn_ok)
    Button                     btn_ok;
    /**
     * Public so it can be written from outside this class; onOkClick copies it into
     * info.requirement, so whatever it holds at confirm time becomes the note.
     */
    public  String             str_note        = "";
    ProgressDialog             dlg;

    protected       AccountMgr mgr;
    /**
     * Single source of order state shared by every step: sub-activity results replace its from, to
     * and goods, the geocoding chain writes coordinates into it, and chooseLine serializes all of
     * it.
     */
    private         Info       info            = new Info();
    public static final String From_Query_Price = "From_Query_Price";
    private             long   resumeCounter    = 0;

    @Override
    public void selectedCallTime(String time, String data, String Real_date, String Real_time) {
        tv_time.setText(time);
        info.date = Real_date;
        info.time = Real_time;
    }

    @Override
    protected int getLayout() {
        return R.layout.frag_new_partload_order_2;
    }

    @Override
    protected String getTitleText() {
        return "我要发货";
    }

    @Override
    protected void setup() {
        super.setup();

        // Must run before anything touches the injected views, including copy and the server
        // callback, which write into tv_from, tv_to and tv_goods.
        ViewUtils.inject(this);
        dlg = new ProgressDialog(this);
        mgr = new AccountMgr(this);

        // A missing COPY extra means a fresh order, so saved addresses are loaded asynchronously;
        // otherwise the prefill happens synchronously here.
        String json = getIntent().getStringExtra(COPY);
        if (null == json) {
            getDefAddr();
        } else {
            OrderDetailResult obj = JSON.parseObject(json, OrderDetailResult.class);
            copy(obj);
        }
    }

    /**
     * Both flags start false, matching Info defaults, and only reach info when confirm is pressed.
     */
    boolean peisong;
    boolean tihuo;

    @OnClick({R.id.btn_ok, R.id.linear_start, R.id.linear_end, R.id.linear_driver_note, R.id.linear_tihuo_a,
              R.id.linear_tihuo_b, R.id.linear_shouhuo_a, R.id.linear_shouhuo_b, R.id.linear_sel_time,
              R.id.linear_goods})
    @Override
    public void onClick(View v) {
        Intent i;
        // Request codes 1, 2 and 3 started here are matched by the cases in onActivityResult; code
        // 4 comes from chooseLine.
        switch (v.getId()) {
            case R.id.btn_ok:
                onOkClick();
                break;
            case R.id.linear_start:
                i = new Intent(this, FillSender.class);
                // Passes the current sender as JSON so the editor opens prefilled; after a cancel
                // nothing changes because onActivityResult ignores non-OK results.
                i.putExtra("EXTRA", JSON.toJSONString(info.from));
                i.putExtra(FillSender.ADDR_TYPE, "1");
                startActivityForResult(i, 1);
                break;
            case R.id.linear_end:
                i = new Intent(this, FillReceiver.class);
                i.putExtra("EXTRA", JSON.toJSONString(info.to));
                i.putExtra(FillReceiver.ADDR_TYPE, "2");
                startActivityForResult(i, 2);
                break;
            case R.id.linear_driver_note:
                //司机留言
                Intent intent = new Intent(this, DriverNote.class);
                // Concatenating with an empty string turns the CharSequence into a String; the
                // activity is started without a result, so no note comes back through
                // onActivityResult.
                intent.putExtra("Driver_Note", et_note.getText() + "");
                intent.putExtra("Type", "1");
                startActivity(intent);
                break;
            case R.id.linear_tihuo_a:
                //上门提货
                tihuo = true;
                img_tihuo_a.setSelected(true);
                img_tihuo_b.setSelected(false);
                linear_sel_time.setVisibility(View.VISIBLE);
                view_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.linear_tihuo_b:
                //网点自提
                tihuo = false;
                img_tihuo_a.setSelected(false);
                img_tihuo_b.setSelected(true);
                linear_sel_time.setVisibility(View.GONE);
                view_layout.setVisibility(View.GONE);
                break;
            case R.id.linear_shouhuo_a:
                //个人提货
                peisong = false;
                img_shouhuo_a.setSelected(true);
                img_shouhuo_b.setSelected(false);
                break;
            case R.id.linear_shouhuo_b:
                //上门配送
                peisong = true;
                img_shouhuo_a.setSelected(false);
                img_shouhuo_b.setSelected(true);
                break;
            case R.id.linear_sel_time:
                //提货时间
                ShowSelectTime_Car show = new ShowSelectTime_Car(NewOrder_1.this, NewOrder_1.this);
                show.showSelectTiemDialog();
                break;
            case R.id.linear_goods:
                i = new Intent(this, FillGoods.class);

                // Non-empty summary means goods were already entered, so the current info.goods is
                // sent; otherwise the FILL_GOODS value stored in AccountMgr is sent if present,
                // and the empty info.goods is sent if not.
                if (!TextUtils.isEmpty(tv_goods.getText())) {
                    i.putExtra("extra", JSON.toJSONString(info.goods));
                } else {
                    i.putExtra("extra", TextUtils.isEmpty(mgr.getVal(UniqueKey.FILL_GOODS, "")) ? JSON.toJSONString(info.goods) : mgr.getVal(UniqueKey.FILL_GOODS, ""));
                }
                startActivityForResult(i, 3);
                break;

        }
    }

    /**
     * The toggles are copied here rather than on each click, so info.shangmen and info.peisong
     * only change when the user confirms.
     */
    private void onOkClick() {
        //提货方式
        info.shangmen = tihuo;
        //配送方式
        info.peisong = peisong;
        //留言备注
        info.requirement = str_note;
        // check returns the first failing rule's message or an empty string; only an empty result
        // starts geocoding.
        String err = info.check();
        if (!TextUtils.isEmpty(err)) {
            toast(err);
        } else {
            cookStartAddr();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; data is read without a null check, so every OK
        // result is expected to carry its extra.
        if (Activity.RESULT_OK == resultCode) {
            String json;
            switch (requestCode) {
                case 1:
                    json = data.getStringExtra("EXTRA");
                    info.from = JSON.parseObject(json, FillPeople.Info.class);
                    // combine's parameter names do not match here: the first slot gets the s__
                    // field, so the label reads s__ _s_ __q addr, joined by single spaces and
                    // skipping empty parts.
                    tv_from.setText(combine(info.from.s__, info.from._s_, info
                            .from
                            .__q, info.from.addr, "", ""));
                    // Shows mobile then name, for example mobile "123" and name "X" give "123 X".
                    tv_from_1.setText(combine(info.from.mobile, info.from.name, "", "", "", ""));
                    break;
                case 2:
                    json = data.getStringExtra("EXTRA");
                    info.to = JSON.parseObject(json, FillPeople.Info.class);
                    tv_to.setText(combine(info.to.s__, info.to._s_, info.to.__q, info.to.addr
                            ,
                            "", ""));
                    tv_to_1.setText(combine(info.to.mobile, info.to.name, "", "", "", ""));
                    break;
                case 3:
                    json = data.getStringExtra("extra");
                    info.goods = JSON.parseObject(json, FillGoods.Info.class);
                    tv_goods.setText(joinGoodsInfo(info.goods));
                    break;
                // ChooseLine_New finished with OK, so the order list is opened; this form stays on
                // the back stack.
                case 4:
                    Intent intent = new Intent(this, MyOrder.class);
                    startActivity(intent);
                    break;

            }
        }
    }

    /**
     * Each part is appended only if every earlier part was non-empty: name "Box", count "3",
     * weight "" and volume "2" give "Box | 3件", dropping the volume even though check accepts
     * volume alone.
     */
    private String joinGoodsInfo(FillGoods.Info obj) {
        String all = "";
        if (!TextUtils.isEmpty(obj.name)) {
            all += obj.name;
            if (!TextUtils.isEmpty(obj.count)) {
                all += " | " + obj.count + "件";
                if (!TextUtils.isEmpty(obj.weight)) {
                    all += " | " + obj.weight + "公斤";
                    if (!TextUtils.isEmpty(obj.volume)) {
                        all += " | " + obj.volume + "方";
                    }
                }
            }
        }

        return all;
    }

    /**
     * The first argument is used as is, so a null there becomes the text "null" when concatenation
     * runs; the last argument goes on a new line, and every caller here passes "" for it.
     */
    private String combine(String name, String province, String city, String district, String
            addr, String mobile) {
        String all = name;
        if (!TextUtils.isEmpty(province)) {
            all += " " + province;
        }
        if (!TextUtils.isEmpty(city)) {
            all += " " + city;
        }
        if (!TextUtils.isEmpty(district)) {
            all += " " + district;
        }

        if (!TextUtils.isEmpty(addr)) {
            all += " " + addr;
        }

        if (!TextUtils.isEmpty(mobile)) {
            all += "\n" + mobile;
        }
        return all;
    }

    /**
     * Kept from code shrinking because fastjson reads and writes its public fields by reflection
     * when it is sent to ChooseLine_New.
     */
    @Keep
    public static class Info {
        public FillPeople.Info from       = new FillPeople.Info();
        public FillPeople.Info to         = new FillPeople.Info();
        public FillGoods.Info  goods      = new FillGoods.Info();
        //是否上门提货
        public boolean         shangmen   = false;
        //是否要求配送上门(上门配送)
        public boolean         peisong    = false;
        //提货日期
        public String          date       = "";
        //提货时间
        public String          time       = "";
        //留言备注
        public String          requirement= "";

        /**
         * Rules run in a fixed order: sender name, mobile, s__, _s_, __q, addr, then the same six
         * for the receiver, then goods name and count, at least one of weight or volume, and
         * finally date and time only when door pickup is chosen. An empty string means valid.
         */
        public String check() {
            return TextUtils.isEmpty(from.name) ? "请输入发货人姓名" :
                    TextUtils.isEmpty(from.mobile) ? "请输入发货人手机号" :
                            TextUtils.isEmpty(from.s__) ? "请输入发货人省份":
                            TextUtils.isEmpty(from._s_) ? "请输入发货人市" :
                                    TextUtils.isEmpty(from.__q) ? "请输入发货人区" :
                                            TextUtils.isEmpty(from.addr) ? "请输入发货人具体地址" :
                                                    TextUtils.isEmpty(to.name) ? "请输入收货人姓名" :
                                                            TextUtils.isEmpty(to.mobile) ? "请输入收货人手机号" :
                                                                    TextUtils.isEmpty(to.s__) ? "请输入收货人省份" :
                                                                        TextUtils.isEmpty(to._s_) ? "请输入收货人市" :
                                                                            TextUtils.isEmpty(to.__q) ? "请输入收货人区" :
                                                                                    TextUtils.isEmpty(to.addr) ? "请输入收货人具体地址" :
                                                                                            TextUtils.isEmpty(goods.name) ? "请输入货物名称" :
                                                                                                    TextUtils.isEmpty(goods.count) ? "请输入货物件数" :
                                                                                                            TextUtils.isEmpty(goods.weight) && TextUtils.isEmpty(goods.volume) ? "货物重量或体积请至少输入一项" :
                                                                                                                    shangmen && TextUtils.isEmpty(date) ? "请输入提货日期"

                                                                                                                            :
                                                                                                                            shangmen && TextUtils.isEmpty(time) ? "请输入提货时间" :
                                                                                                                                    "";
        }
    }

    /**
     * First step of the coordinate chain: geocode the sender's detailed addr with _s_ as the
     * second argument; on failure retry with the district, on success continue to the receiver.
     */
    private void cookStartAddr() {
        dlg.setMessage("正在获取起点坐标");
        // The dialog is shared by every step; each step resets the message and shows it, and each
        // callback dismisses it before branching.
        dlg.show();

        new GeoCoder().addr2LatLng(this, info.from.addr, info.from._s_, new OnGeocoderListener() {
            @Override
            public void onAddrResult(String str_addr, int errorCode) {

            }

            @Override
            public void onLatLngResult(LatLonPoint point, int errorCode) {

                dlg.dismiss();

                if (errorCode != 0 || point == null) {
                    cookStartAddrRound2();
                } else {
                    // Coordinates are stored as decimal strings through concatenation; chooseLine
                    // later only tests that they are non-empty.
                    info.from.lat = point.getLatitude() + "";
                    info.from.lon = point.getLongitude() + "";
                    cookEndAddr();
                }

            }
        });
    }

    /**
     * Fallback geocoding with the coarser __q field instead of addr; a second failure ends the
     * chain with a toast, so no line is chosen and the user must confirm again.
     */
    private void cookStartAddrRound2() {
        dlg.setMessage("获取起点坐标");
        dlg.show();

        new GeoCoder().addr2LatLng(this, info.from.__q, info.from._s_, new OnGeocoderListener() {
            @Override
            public void onAddrResult(String str_addr, int errorCode) {

            }

            @Override
            public void onLatLngResult(LatLonPoint point, int errorCode) {

                dlg.dismiss();

                if (errorCode != 0 || point == null) {
                    toast("无法获取发货地址的坐标");
                } else {
                    info.from.lat = point.getLatitude() + "";
                    info.from.lon = point.getLongitude() + "";
                    cookEndAddr();
                }

            }
        });
    }

    /**
     * Same pattern for the receiver; reached only after sender coordinates are set, so success
     * here means all four values are present.
     */
    private void cookEndAddr() {
        dlg.setMessage("正在获取终点坐标");
        dlg.show();

        new GeoCoder().addr2LatLng(this, info.to.addr, info.to._s_, new OnGeocoderListener() {
            @Override
            public void onAddrResult(String str_addr, int errorCode) {

            }

            @Override
            public void onLatLngResult(LatLonPoint point, int errorCode) {

                dlg.dismiss();

                if (errorCode != 0 || point == null) {
                    cookEndAddrRound2();
                } else {
                    info.to.lat = point.getLatitude() + "";
                    info.to.lon = point.getLongitude() + "";
                    chooseLine();
                }

            }
        });

    }

    /**
     * Receiver fallback using __q; failure stops the chain with a toast and leaves the sender
     * coordinates already written in info.
     */
    private void cookEndAddrRound2() {
        dlg.setMessage("正在获取终点坐标");
        dlg.show();

        new GeoCoder().addr2LatLng(this, info.to.__q, info.to._s_, new OnGeocoderListener() {
            @Override
            public void onAddrResult(String str_addr, int errorCode) {

            }

            @Override
            public void onLatLngResult(LatLonPoint point, int errorCode) {

                dlg.dismiss();

                if (errorCode != 0 || point == null) {
                    toast("无法获取收货地址的坐标");
                } else {
                    info.to.lat = point.getLatitude() + "";
                    info.to.lon = point.getLongitude() + "";
                    chooseLine();
                }
            }
        });

    }

    /**
     * Guard for all four coordinates before serializing the whole Info under "json"; request code
     * 4 routes the result to the order-list case.
     */
    private void chooseLine() {
        if (TextUtils.isEmpty(info.from.lat) ||
                TextUtils.isEmpty(info.from.lon) ||
                TextUtils.isEmpty(info.to.lat) || TextUtils.isEmpty(info.to.lon)) {
            toast("没有获取完整的地址坐标");
        } else {
            Intent i = new Intent(this, ChooseLine_New.class);
            i.putExtra("json", JSON.toJSONString(info));
            startActivityForResult(i, 4);
        }
    }

    /**
     * Fetches saved addresses for the phone number stored in AccountMgr; the response lists are
     * used without a null check.
     */
    private void getDefAddr() {
        GetUsedAddress.Request req = new GetUsedAddress.Request();
        req.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));

        // ResponseExt tells the handler to parse the reply into its body field, whose getData
        // value is what onOk casts to GetUsedAddress.Response.
        ApiCaller.call(this, "order/api/order/getUsedAddress", req, false, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);

                GetUsedAddress.Response body = (GetUsedAddress.Response) data;

                List<UsedAddress> list_send = body.getSendAddress();
                // The first entry is shown first, then each entry marked isDefault "1" overwrites
                // it, so the last default wins: for [A, B default, C default] the sender ends as
                // C.
                if (list_send.size()>0) {

                    autoFillSender(list_send.get(0));
                    for (int i = 0; i < list_send.size(); i++) {
                        if ("1".equals(list_send.get(i).getIsDefault())) {
                            autoFillSender(list_send.get(i));
                        }
                    }
                }

                List<UsedAddress> list_receive = body.getReceiveAddress();
                // Receiver list follows the same rule: first entry, then the last one flagged as
                // default.
                if (list_receive.size()>0) {

                    autoFillReceiver(list_receive.get(0));
                    for (int j = 0; j < list_receive.size(); j++) {
                        if ("1".equals(list_receive.get(j).getIsDefault())) {
                            autoFillReceiver(list_receive.get(j));
                        }

                    }
                }

            }
        });
    }

    /**
     * Maps the earlier order into UsedAddress objects so the same autoFill methods serve both
     * prefill paths; pickup choices, time and note are not copied.
     */
    private void copy(OrderDetailResult obj) {
        UsedAddress from = new UsedAddress();
        from.setName(obj.getConsignerName());
        from.setTel(obj.getConsignerMobile());
        from.setProvince(obj.getConsignerAddrProvince());
        from.setCity(obj.getConsignerAddrCity());
        from.setArea(obj.getConsignerAddrArea());
        from.setOther(obj.getConsignerAddrOther());

        UsedAddress to = new UsedAddress();
        to.setName(obj.getConsignee());
        to.setTel(obj.getConsigneeMobile());
        to.setProvince(obj.getConsigneeAddrProvince());
        to.setCity(obj.getConsigneeAddrCity());
        to.setArea(obj.getConsigneeAddrArea());
        to.setOther(obj.getConsigneeAddrOther());

        autoFillSender(from);
        autoFillReceiver(to);
        autoFillGoods(obj);
    }

    private void autoFillGoods(OrderDetailResult obj) {
        FillGoods.Info g = new FillGoods.Info();
        g.name = obj.getGoodsName();
        // Concatenating with an empty string turns the goods number into the text form
        // FillGoods.Info.count expects.
        g.count = "" + obj.getGoodsNumber();
        g.weight = obj.getGoodsWeight();
        g.volume = obj.getGoodsVolume();
        g.value = obj.getDeclaredValue();
        g.baojiafei = obj.getInsuranceFee();

        // Declared value and insurance fee are carried in info.goods but do not appear in the
        // joinGoodsInfo summary.
        info.goods = g;
        tv_goods.setText(joinGoodsInfo(g));
    }

    /**
     * Builds a fresh FillPeople.Info, so any coordinates stored from an earlier geocoding run are
     * dropped and the chain recomputes them on the next confirm.
     */
    private void autoFillSender(UsedAddress item) {
        FillPeople.Info obj = new FillPeople.Info();
        obj.name = item.getName();
        obj.mobile = item.getTel();
        obj.s__ = item.getProvince();
        obj._s_ = item.getCity();
        obj.__q = item.getArea();
        obj.addr = item.getOther();

        info.from = obj;
        tv_from.setText(combine(obj.s__, obj._s_, obj.__q, obj.addr, "", ""));
        tv_from_1.setText(combine(obj.mobile, obj.name, "", "", "", ""));
    }

    /**
     * Mirror of autoFillSender for the receiver side, replacing info.to and both receiver labels.
     */
    private void autoFillReceiver(UsedAddress item) {
        FillPeople.Info obj = new FillPeople.Info();
        obj.name = item.getName();
        obj.mobile = item.getTel();
        obj.s__ = item.getProvince();
        obj._s_ = item.getCity();
        obj.__q = item.getArea();
        obj.addr = item.getOther();

        info.to = obj;
        tv_to.setText(combine(obj.s__, obj._s_, obj.__q, obj.addr, "", ""));
        tv_to_1.setText(combine(obj.mobile, obj.name, "", "", "", ""));
    }

    @Override
    protected void toast(String txt) {
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
    }

    /**
     * Response wrapper whose body is filled by the JSON parser; getData exposes it to ApiCaller's
     * handler.
     */
    private static class ResponseExt extends BaseResponse {
        public GetUsedAddress.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

}
