/*
 * A part-load order form that gathers sender, receiver, goods, pickup and delivery choices, a
 * pickup time and a driver note into one shared Info object, then geocodes both addresses and
 * hands the order to a route screen. onCreate and onCreateView set up the dialog, the account
 * manager, the views and a default time slot. The first onResume fills the form from a query-price
 * extra, from a reorder JSON, or from the used-address API. Sub-screens report back through
 * onActivityResult with request codes 1 to 3. The OK button validates Info, then chains
 * cookStartAddr, cookEndAddr (each with a second attempt) and chooseLine, whose code-4 result
 * opens MyOrder.
 */
package com.talnenix.kxtxmember.huozhu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.ManagerActivity;
import com.talnenix.kxtxmember.util.ShowSelectTime_Car;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.ChooseLine_New;
import com.talnenix.kxtxmember.v35.FillGoods;
import com.talnenix.kxtxmember.v35.FillPeople;
import com.talnenix.kxtxmember.v35.FillReceiver;
import com.talnenix.kxtxmember.v35.FillSender;
import com.talnenix.kxtxmember.v35h.MyOrder;
import com.talnenix.order.api.order.GetUsedAddress;
import com.talnenix.order.vo.UsedAddress;
import com.talnenix.tms.vo.OrderDetailResult;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The fragment is its own click listener and its own time-picker callback, so every tappable row
 * funnels into onClick and a picked time lands in selectedCallTime.
 */
public class FragNewPartloadOrder extends Fragment implements ShowSelectTime_Car.SelectedTime, View.OnClickListener {

    /**
     * Intent extra key read on the first resume: a semicolon-separated string of six parts, in the
     * parameter order of fillFromTo.
     */
    public static final String From_Query_Price = "From_Query_Price";
    /**
     * Created in onCreate; it supplies the user's mobile for the used-address request and a stored
     * goods JSON for the goods screen.
     */
    protected AccountMgr mgr;

    @ViewInject(R.id.tv_from)
    TextView tv_from;
    /**
     * Second line of the sender row, showing mobile and name; tv_to_1 plays the same role for the
     * receiver.
     */
    TextView tv_from_1;
    @ViewInject(R.id.tv_to)
    TextView tv_to;
    TextView tv_to_1;
    @ViewInject(R.id.tv_goods)
    TextView tv_goods;
    @ViewInject(R.id.view_layout)
    View view_layout;
    View line_time;
    @ViewInject(R.id.ll_tihuo)
    LinearLayout ll_tihuo;

    @ViewInject(R.id.linear_driver_note)
    LinearLayout linear_driver_note;
    /**
     * et_note and str_note are public, so other code can set the driver note. onOkClick copies
     * str_note, not the TextView text, into info.requirement.
     */
    public TextView et_note;

    LinearLayout linear_tihuo_a;
    LinearLayout linear_tihuo_b;
    LinearLayout linear_shouhuo_a;
    LinearLayout linear_shouhuo_b;
    ImageView img_tihuo_a;
    ImageView img_tihuo_b;
    ImageView img_shouhuo_a;
    ImageView img_shouhuo_b;

    /**
     * Pickup (tihuo) and delivery (shouhuo) choices are kept here and copied into info only when
     * OK is pressed, so a toggle alone never changes info.
     */
    boolean shangmeng = true;
    boolean peisong = true;

    public String str_note = "";

    LinearLayout linear_sel_time;
    TextView tv_time;

    LinearLayout linear_start;
    LinearLayout linear_end;
    LinearLayout linear_goods;

    @ViewInject(R.id.btn_ok)
    Button btn_ok;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.linear_driver_note:
                intent = new Intent(getActivity(), DriverNote.class);
                // DriverNote is launched with startActivity, not for a result, so no case in
                // onActivityResult reads its answer.
                intent.putExtra("Driver_Note", et_note.getText() + "");
                intent.putExtra("Type", "1");
                startActivity(intent);
                break;
            case R.id.btn_ok:
                onOkClick();
                break;
            case R.id.linear_sel_time:
                // The picker calls back into selectedCallTime, which updates tv_time, info.date
                // and info.time.
                ShowSelectTime_Car show = new ShowSelectTime_Car(getActivity(), this);
                show.showSelectTiemDialog();
                break;
            case R.id.linear_start: { // 设置发货人
                intent = new Intent(getActivity(), FillSender.class);
                // The current sender is sent as JSON so FillSender opens pre-filled. Request code
                // 1 is matched in onActivityResult; the receiver uses code 2 and goods code 3.
                intent.putExtra("EXTRA", JSON.toJSONString(info.from));
                intent.putExtra(FillSender.ADDR_TYPE, "1");
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.linear_end: { // 设置收货人
                intent = new Intent(getActivity(), FillReceiver.class);
                intent.putExtra("EXTRA", JSON.toJSONString(info.to));
                intent.putExtra(FillReceiver.ADDR_TYPE, "2");
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.linear_goods: { // 设置货物
                intent = new Intent(getActivity(), FillGoods.class);
                // Goods text on screen means info.goods already holds data, so it is sent.
                // Otherwise the JSON stored under FILL_GOODS is sent if present, and an empty
                // info.goods if not.
                if (!TextUtils.isEmpty(tv_goods.getText())) {
                    intent.putExtra("extra", JSON.toJSONString(info.goods));
                } else {
                    intent.putExtra("extra", TextUtils.isEmpty(mgr.getVal(UniqueKey.FILL_GOODS, ""))?JSON.toJSONString(info.goods): mgr.getVal(UniqueKey.FILL_GOODS, ""));
                }
                startActivityForResult(intent, 3);
                break;
            }
            // Choosing option a sets shangmeng and shows the time row; option b hides the time row
            // and its divider. onOkClick passes the flag on as info.shangmen.
            case R.id.linear_tihuo_a:
                shangmeng = true;
                img_tihuo_a.setSelected(true);
                img_tihuo_b.setSelected(false);
                linear_sel_time.setVisibility(View.VISIBLE);
                view_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.linear_tihuo_b:
                shangmeng = false;
                img_tihuo_a.setSelected(false);
                img_tihuo_b.setSelected(true);
                linear_sel_time.setVisibility(View.GONE);
                view_layout.setVisibility(View.GONE);
                break;
            // Option a here means no delivery (peisong false) and option b means delivery.
            // onCreateView starts on option b, matching the field default of true.
            case R.id.linear_shouhuo_a:
                peisong = false;
                img_shouhuo_a.setSelected(true);
                img_shouhuo_b.setSelected(false);
                break;
            case R.id.linear_shouhuo_b:
                peisong = true;
                img_shouhuo_a.setSelected(false);
                img_shouhuo_b.setSelected(true);
                break;
            default:
                break;
        }
    }

    private void onOkClick() {
        // Sync the toggles and note into info before check() runs, so validation and the JSON sent
        // to ChooseLine_New use the latest choices.
        info.shangmen = shangmeng;
        info.peisong = peisong;
        info.requirement = str_note;
        // check() returns an empty string when the form is complete. Otherwise it returns the
        // message for the first missing field, which is toasted.
        String err = info.check();
        if (!TextUtils.isEmpty(err)) {
            toast(err);
            return;
        }
        // Geocoding runs only after validation, so info.from and info.to are known to have addr,
        // _s_ and __q filled.
        cookStartAddr();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed returns leave the form as it is. Request
        // codes 1 to 3 match the ones used in onClick.
        if (Activity.RESULT_OK == resultCode) {
            String json;
            switch (requestCode) {
                case 1: // 收取发货人信息
                    json = data.getStringExtra("EXTRA");
                    info.from = JSON.parseObject(json, FillPeople.Info.class);
                    // combine is reused for display. Its first slot takes s__ here, and mobile on
                    // the next line, so the rows read like "s__ _s_ __q addr" and "mobile name".
                    tv_from.setText(combine(info.from.s__, info.from._s_,info.from.__q,info.from.addr, "", ""));
                    tv_from_1.setText(combine(info.from.mobile,info.from.name,"","","",""));
                    break;
                case 2: // 收取收货人信息
                    json = data.getStringExtra("EXTRA");
                    info.to = JSON.parseObject(json, FillPeople.Info.class);
                    tv_to.setText(combine(info.to.s__, info.to._s_,info.to.__q,info.to.addr, "", ""));
                    tv_to_1.setText(combine(info.to.mobile,info.to.name,"","","",""));
                    break;
                case 3: // 收取货物类型信息
                    json = data.getStringExtra("extra");
                    info.goods = JSON.parseObject(json, FillGoods.Info.class);
                    tv_goods.setText(joinGoodsInfo(info.goods));
                    break;
                // Code 4 is the ChooseLine_New result from chooseLine; on OK the user is taken to
                // MyOrder.
                case 4:
                    Intent intent = new Intent(getActivity(), MyOrder.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each part is added only if the one before it was present. For name "Steel", count "3",
     * weight "" and volume "2", the result is "Steel | 3件", with volume dropped. An empty name
     * gives "".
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
     * Joins the non-empty parts with spaces, and `other` after a newline. For example
     * combine("A","B","","D","","") gives "A B D". The first argument is used as-is without an
     * emptiness check.
     */
    private String combine(String name, String province, String city, String counties, String town, String other) {
        String all = name;
        if (!TextUtils.isEmpty(province)) {
            all += " " + province;
        }
        if (!TextUtils.isEmpty(city)) {
            all += " " + city;
        }
        if (!TextUtils.isEmpty(counties)) {
            all += " " + counties;
        }
        if (!TextUtils.isEmpty(town)) {
            all += " "  + town;
        }
        if (!TextUtils.isEmpty(other)) {
            all += "\n" + other;
        }
        return all;
    }

    /**
     * One dialog shared by all four geocode steps: the start step shows it, and each callback
     * dismisses it.
     */
    ProgressDialog dlg;

    /**
     * First geocode attempt for the start point uses the sender's detailed addr with _s_ as the
     * second argument. A non-zero ecode falls back to round 2 instead of failing.
     */
    private void cookStartAddr() {
        dlg.setMessage("正在获取起点坐标");
        dlg.show();
        GeoCoder geo = new GeoCoder();
        geo.addr2LatLng(getActivity(), info.from.addr, info.from._s_, new OnGeocoderListener() {
            @Override
            public void onLatLngResult(LatLonPoint result, int ecode) {
                dlg.dismiss();
                // Any error code goes to the fallback; only ecode 0 stores the coordinates.
                if (ecode != 0) {
                    cookStartAddrRound2();
                    return;
                }
                // Coordinates are kept as strings; chooseLine later treats an empty string as
                // missing.
                info.from.lat = result.getLatitude() + "";
                info.from.lon = result.getLongitude() + "";
                cookEndAddr();
            }

            @Override
            public void onAddrResult(String addr, int ecode) {
            }
        });
    }

    /**
     * Second attempt for the start point, with __q in place of the detailed address. A failure
     * here toasts and ends the chain, leaving lat and lon unchanged.
     */
    private void cookStartAddrRound2() {
        dlg.setMessage("获取起点坐标");
        dlg.show();
        GeoCoder geo = new GeoCoder();
        geo.addr2LatLng(getActivity(), info.from.__q, info.from._s_, new OnGeocoderListener() {
            @Override
            public void onLatLngResult(LatLonPoint result, int ecode) {
                dlg.dismiss();
                if (ecode != 0) {
                    toast("无法获取发货地址的坐标");
                    return;
                }
                info.from.lat = result.getLatitude() + "";
                info.from.lon = result.getLongitude() + "";
                cookEndAddr();
            }

            @Override
            public void onAddrResult(String addr, int ecode) {
            }
        });
    }

    /**
     * Geocodes the receiver's addr the same way. Only a successful start geocode reaches this
     * step, so the end point is never resolved without a start point.
     */
    private void cookEndAddr() {
        dlg.setMessage("正在获取终点坐标");
        GeoCoder geo = new GeoCoder();
        geo.addr2LatLng(getActivity(), info.to.addr, info.to._s_, new OnGeocoderListener() {
            @Override
            public void onLatLngResult(LatLonPoint result, int ecode) {
                dlg.dismiss();
                // A null result is treated like an error code and sent to the __q fallback.
                if (ecode != 0 || result == null) {
                    cookEndAddrRound2();
                    return;
                }
                info.to.lat = result.getLatitude() + "";
                info.to.lon = result.getLongitude() + "";
                chooseLine();
            }

            @Override
            public void onAddrResult(String addr, int ecode) {
            }
        });
    }

    /**
     * Last chance for the end point. On failure the user is told and chooseLine is not called.
     */
    private void cookEndAddrRound2() {
        dlg.setMessage("正在获取终点坐标");
        GeoCoder geo = new GeoCoder();
        geo.addr2LatLng(getActivity(), info.to.__q, info.to._s_, new OnGeocoderListener() {
            @Override
            public void onLatLngResult(LatLonPoint result, int ecode) {
                dlg.dismiss();
                if (ecode != 0 || result == null) {
                    toast("无法获取收货地址的坐标");
                    return;
                }
                info.to.lat = result.getLatitude() + "";
                info.to.lon = result.getLongitude() + "";
                chooseLine();
            }

            @Override
            public void onAddrResult(String addr, int ecode) {
            }
        });
    }

    /**
     * A final guard: all four coordinate strings must be non-empty. For example, a start geocode
     * that succeeded in an earlier attempt but an end geocode that failed still blocks here.
     */
    private void chooseLine() {
        if (TextUtils.isEmpty(info.from.lat) || TextUtils.isEmpty(info.from.lon) ||
                TextUtils.isEmpty(info.to.lat) || TextUtils.isEmpty(info.to.lon)) {
            toast("没有获取完整的地址坐标");
            return;
        }
        // The host activity is registered with ManagerActivity before the route screen opens.
        ManagerActivity.getInstance().addActivity(getActivity());
        Intent intent = new Intent(getActivity(), ChooseLine_New.class);
        intent.putExtra("json", JSON.toJSONString(info));
        // The whole Info, including coordinates, shangmen, peisong, date, time and requirement, is
        // serialized for ChooseLine_New. Request code 4 is handled in onActivityResult.
        startActivityForResult(intent, 4);
    }

    /**
     * Loads the user's saved addresses, keyed by the account's mobile. Both the sender and
     * receiver rows can be overwritten when it returns.
     */
    private void getDefAddr() {
        GetUsedAddress.Request req = new GetUsedAddress.Request();
        req.setUserPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        ApiCaller.call(getActivity(), "order/api/order/getUsedAddress", req, false, false, new ApiCaller.AHandler(getActivity(), ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object response) {
                super.onOk(response);
                GetUsedAddress.Response body = (GetUsedAddress.Response) response;

                List<UsedAddress> list_send = body.getSendAddress();

                // The first entry fills the form. Then each entry with isDefault "1" fills it
                // again, so the last default wins. For entries [x, y(default), z(default)] the
                // form ends on z.
                if(list_send.size() >0){
                    autoFillSender(list_send.get(0));
                    for (int i = 0; i < list_send.size(); i++) {
                        if ("1".equals(list_send.get(i).getIsDefault())) {
                            autoFillSender(list_send.get(i));
                        }
                    }
                }


                List<UsedAddress> list_receive = body.getReceiveAddress();
                if(list_receive.size()>0){
                    autoFillReceiver(list_receive.get(0));
                    for (int i = 0; i < list_receive.size(); i++) {
                        if ("1".equals(list_receive.get(i).getIsDefault())) {
                            autoFillReceiver(list_receive.get(i));
                        }
                    }
                }


            }
        });
    }

    /**
     * Reorder path: maps an earlier order's consigner and consignee into UsedAddress so the same
     * autoFill helpers set info and the screen as the used-address path does.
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
        // Goods number is turned into a string with +"", unlike the other goods fields, which are
        // copied as returned.
        g.count = obj.getGoodsNumber()+"";
        g.weight = obj.getGoodsWeight();
        g.volume = obj.getGoodsVolume();
        g.value = obj.getDeclaredValue();
        g.baojiafei = obj.getInsuranceFee();
        info.goods = g;
        tv_goods.setText(joinGoodsInfo(g));
    }

    /**
     * Replaces info.from with a fresh object built from the address and refreshes both sender
     * rows. Coordinates start unset and are filled only by geocoding. autoFillReceiver mirrors
     * this for info.to.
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
        tv_from.setText(combine(obj.s__,obj._s_,obj.__q,obj.addr,"",""));
        tv_from_1.setText(combine(obj.mobile,obj.name,"","","",""));
    }

    private void autoFillReceiver(UsedAddress item) {
        FillPeople.Info obj = new FillPeople.Info();
        obj.name = item.getName();
        obj.mobile = item.getTel();
        obj.s__ = item.getProvince();
        obj._s_ = item.getCity();
        obj.__q = item.getArea();
        obj.addr = item.getOther();
        info.to = obj;
        tv_to.setText(combine(obj.s__,obj._s_,obj.__q,obj.addr,"",""));
        tv_to_1.setText(combine(obj.mobile,obj.name,"","","",""));
    }

    /**
     * The AHandler is given this class; getData exposes body, which onOk casts to
     * GetUsedAddress.Response.
     */
    private static class ResponseExt extends BaseResponse {

        public GetUsedAddress.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Returns seven dates as yyyy-MM-dd, starting today, by adding one calendar day per loop, so
     * month and year rollovers are handled by Calendar.
     */
    private List<String> getNextDays() {
        List<String> list = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 7; i++) {
            String formattedDate = df.format(c.getTime());
            list.add(formattedDate);
            c.add(Calendar.DATE, 1);
        }
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up by hand, so every field is set here, including those marked
        // @ViewInject.
        View v = inflater.inflate(R.layout.frag_new_partload_order_2, container, false);
        tv_from = (TextView) v.findViewById(R.id.tv_from);
        tv_from_1 = (TextView) v.findViewById(R.id.tv_from_1);
        tv_to = (TextView) v.findViewById(R.id.tv_to);
        tv_to_1 = (TextView) v.findViewById(R.id.tv_to_1);
        tv_goods = (TextView) v.findViewById(R.id.tv_goods);
        line_time = v.findViewById(R.id.line_time);
        ll_tihuo = (LinearLayout) v.findViewById(R.id.ll_tihuo);
        linear_driver_note = (LinearLayout) v.findViewById(R.id.linear_driver_note);
        et_note = (TextView) v.findViewById(R.id.et_note);

        view_layout = v.findViewById(R.id.view_layout);

        linear_tihuo_a = (LinearLayout) v.findViewById(R.id.linear_tihuo_a);
        linear_tihuo_b = (LinearLayout) v.findViewById(R.id.linear_tihuo_b);
        linear_shouhuo_a = (LinearLayout) v.findViewById(R.id.linear_shouhuo_a);
        linear_shouhuo_b = (LinearLayout) v.findViewById(R.id.linear_shouhuo_b);
        img_tihuo_a = (ImageView) v.findViewById(R.id.img_tihuo_a);
        img_tihuo_b = (ImageView) v.findViewById(R.id.img_tihuo_b);
        img_shouhuo_a = (ImageView) v.findViewById(R.id.img_shouhuo_a);
        img_shouhuo_b = (ImageView) v.findViewById(R.id.img_shouhuo_b);

        linear_tihuo_a.setOnClickListener(this);
        linear_tihuo_b.setOnClickListener(this);
        linear_shouhuo_a.setOnClickListener(this);
        linear_shouhuo_b.setOnClickListener(this);
        img_tihuo_a.setSelected(true);
        img_shouhuo_a.setSelected(true);




        linear_sel_time = (LinearLayout) v.findViewById(R.id.linear_sel_time);

        linear_start = (LinearLayout) v.findViewById(R.id.linear_start);
        linear_end = (LinearLayout) v.findViewById(R.id.linear_end);
        linear_goods = (LinearLayout) v.findViewById(R.id.linear_goods);
        btn_ok = (Button) v.findViewById(R.id.btn_ok);
        tv_time = (TextView) v.findViewById(R.id.tv_time);

        // Sets the delivery default to true and selects option b, so the screen agrees with the
        // peisong flag.
        peisong = true;
        img_shouhuo_a.setSelected(false);
        img_shouhuo_b.setSelected(true);

        btn_ok.setOnClickListener(this);
        linear_sel_time.setOnClickListener(this);
        linear_start.setOnClickListener(this);
        linear_end.setOnClickListener(this);
        linear_goods.setOnClickListener(this);
        linear_driver_note.setOnClickListener(this);
        // Replaces the dialog made in onCreate; the geocode steps use whichever instance the field
        // holds.
        dlg = new ProgressDialog(getActivity());
        // Rounds the current hour down to an even number to build a two-hour slot. At 15:xx hour
        // becomes 14 and the slot is "14:00-16:00"; at 23:xx it is "22:00-24:00".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int mode = hour % 2;
        if (mode != 0) {
            hour--;
        }
        int hour2 = hour + 2;
        info.time = String.format("%02d", hour) + ":00-" + String.format("%02d", hour2) + ":00";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df_today = new SimpleDateFormat("MM月dd日");
        // info.date keeps the yyyy-MM-dd form, while tv_time shows the MM月dd日 form followed by the
        // slot.
        info.date = df.format(Calendar.getInstance().getTime());
        tv_time.setText(df_today.format(Calendar.getInstance().getTime()) + info.time);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so mgr is ready before any click handler or onResume
        // reads it.
        dlg = new ProgressDialog(getActivity());
        mgr = new AccountMgr(getActivity());
    }

    /**
     * Counts resumes so that prefilling happens only on the first one. Returning from FillSender,
     * FillReceiver or FillGoods resumes again but keeps the user's edits.
     */
    private long resumeCounter = 0;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onResume() {
        super.onResume();
        // 用这种方式来获取第一次被Presented的时机
        resumeCounter++;
        if (1 == resumeCounter) {
            if (getActivity().getIntent().getStringExtra(From_Query_Price) != null) {
                // Splitting on ";" yields fromProvCity, toProvCity, addrStart, addrEnd, weight and
                // volume, indexed 0 to 5 in that order.
                String[] arr = TextUtils.split(getActivity().getIntent().getStringExtra(From_Query_Price), ";");
                fillFromTo(arr[0], arr[1], arr[2], arr[3], arr[4], arr[5]);
            } else {
                Intent intent = getActivity().getIntent();
                // A reorder passes the earlier order as JSON under this key. Without it, saved
                // addresses are fetched from the server.
                String json = intent.getStringExtra("再次下单");
                if (json == null) {
                    getDefAddr();
                } else {

                    OrderDetailResult obj = JSON.parseObject(json, OrderDetailResult.class);
                    copy(obj);
                }
            }
        }
    }

    /**
     * Builds sender and receiver from the space-separated "province city [area]" strings. Names
     * are left empty, so check() will still ask for them.
     */
    private void fillFromTo(String fromProvCity,
                            String toProvCity,
                            String addrStart,
                            String addrEnd,
                            String weight,
                            String volume) {

        String[] fromAddr = TextUtils.split(fromProvCity, " ");
        String[] toAddr = TextUtils.split(toProvCity, " ");

        UsedAddress fromData = new UsedAddress();
        fromData.setName("");
        fromData.setProvince(fromAddr[0]);
        fromData.setCity(fromAddr[1]);
        // The area is set only when the string has exactly three parts. "P C" leaves it unset, and
        // so does a string with four or more parts.
        if(fromAddr.length == 3){
            fromData.setArea(fromAddr[2]);
        }
        fromData.setOther(StringUtils.IsEmptyOrNullString(addrStart)?"":addrStart);

        UsedAddress toData = new UsedAddress();
        toData.setName("");
        toData.setProvince(toAddr[0]);
        toData.setCity(toAddr[1]);
        if(toAddr.length == 3){
            toData.setArea(toAddr[2]);
        }
        toData.setOther(StringUtils.IsEmptyOrNullString(addrEnd)?"":addrEnd);

        FillGoods.Info data = new FillGoods.Info();
        data.weight = weight+"";
        data.volume = volume+"";
        info.goods = data;
        // The name is never set here, so joinGoodsInfo returns "" and the goods row stays blank
        // even though weight and volume are stored.
        tv_goods.setText(joinGoodsInfo(data));

        autoFillSender(fromData);
        autoFillReceiver(toData);
    }

    private void toast(String txt) {
        Toast.makeText(getActivity(), txt, Toast.LENGTH_SHORT).show();
    }

    /**
     * CallTime is display text only. Real_date and Real_time are what get validated by check() and
     * sent to the route screen.
     */
    @Override
    public void selectedCallTime(String CallTime, String data, String Real_date, String Real_time) {
        tv_time.setText(CallTime);
        info.date = Real_date;
        info.time = Real_time;
    }

    /**
     * The single order model shared by all handlers. Sub-screen results, autoFill helpers and
     * onOkClick all write into it.
     */
    private Info info = new Info();

    @Keep
    public static class Info {
        public FillPeople.Info from = new FillPeople.Info();
        public FillPeople.Info to = new FillPeople.Info();
        public FillGoods.Info goods = new FillGoods.Info();
        /**
         * Mirrors the fragment's shangmeng and peisong flags, which are copied in only by
         * onOkClick.
         */
        public boolean shangmen = true; // 上门  true/false
        public boolean peisong = true; // 配送 true/false
        public String date;
        public String time;
        public String requirement;

        /**
         * Empty strings rather than null, so check() and serialization see consistent values
         * before the user picks a time.
         */
        public Info() {
            date = "";
            time = "";
            requirement = "";
        }

        /**
         * Fields are tested in a fixed order: sender, receiver, goods name and count, then weight
         * or volume (one is enough), then date and time. The first gap decides the message, and ""
         * means the form is complete.
         */
        public String check() {
            return TextUtils.isEmpty(from.name) ? "请输入发货人姓名" :
                    TextUtils.isEmpty(from.mobile) ? "请输入发货人手机号" :
                            TextUtils.isEmpty(from.s__) ? "请输入发货人省份" :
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
                                                                                                                    TextUtils.isEmpty(date) ? "请输入提货日期" :
                                                                                                                            TextUtils.isEmpty(time) ? "请输入提货时间" : "";
        }
    }
}
