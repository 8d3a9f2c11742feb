/*
 * Runs the same-city call-car screen: it shows the order's stops, lets the user reorder them by
 * dragging, takes a car model from another screen, shows a freight total, then checks the balance
 * and submits the order. findViews reads the intent extras and asks for a route plan of type "1",
 * whose address list then backs the adapter. Once both distance and carID are known,
 * getFreightInfoTotal fills total. A drag sets isChange, so the main button re-plans with type
 * "2"; otherwise it runs getAccountMoney and then callCarConfirm. The result dialog's buttons are
 * handled in onConfirmClickListener and onCancelClickListener, which branch on isEnoughM.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.ui.pay.RechargeActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.UUIDGen;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn;
import com.talnenix.kxtxmember.view.DragListView;
import com.talnenix.order.tc.model.Address;
import com.talnenix.order.tc.model.OrderSameCityInfo;
import com.talnenix.order.tc.model.Supplement;
import com.talnenix.order.tcapp.model.CallCarConfirm;
import com.talnenix.order.tcapp.model.GetFreightTotal;
import com.talnenix.order.tcapp.model.GetJudgeMoneyEnough;
import com.talnenix.order.tcapp.model.GetRoutePlan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImmediatelyCallCar extends ActivityWithTitleBar implements View.OnClickListener ,DialogWithTitleAndBtn.OnDialogClickListener{
    private DragListView mDragListView;
    private MyAdapter adapter;

    private Button btnRigh;
    private String TITLENAME = "立即叫车";
    private String RIGHTTEXT = "收费标准";
    private LinearLayout llCarModel;
    private LinearLayout costDtail;
    private TextView selectCarModel;
    private TextView tvSelectPlease;
    private Button callCarOrFinshPlan;

    private String carID;
    /**
     * Request code for the SelectCarType screen; onActivityResult only handles results that carry
     * this code.
     */
    private static int GETCARTYPE = 1074;
    private String province_City;
    private String cityCode;
    private String distance;
    private String callCarTime;
    private String total;
    private TextView totalNumber;
    private String cityModelId;
    private String isReceipt;

    /**
     * Set by a drag and cleared after an accepted re-plan; while true the main button re-plans
     * instead of calling a car.
     */
    private boolean isChange = false;
    /**
     * Set once callCarConfirm succeeds, so the back key sends the user on to the same places as
     * the success dialog.
     */
    private boolean callCarSuccess = false;

    /**
     * Start and end stops from the latest plan response; the adapter compares rows to them by
     * reference, not by value.
     */
    private Address first;
    private Address last;

    /**
     * Starts true and is rewritten by each balance check; both dialog callbacks branch on it to
     * tell the success dialog from the failure one.
     */
    private boolean isEnoughM=true;

    /**
     * Stops as planned, sent with the freight and call-car requests; its size is the pass-point
     * count.
     */
    private List<Address> orderAddressPlan = new ArrayList<>();
    /**
     * Stops shown in the list and reordered by drags. After a type "1" plan, both fields point to
     * the same list, so a drag reorders orderAddressPlan too.
     */
    private List<Address> orderAddressBefore = new ArrayList<>();
    private List<OrderSameCityInfo> orderSameCityInfoList = new ArrayList<>();

    /**
     * Sent with the call-car request and replaced only after a response, so repeated calls before
     * that reuse the same value.
     */
    private String uuid ;

    @Override
    protected void findViews() {
        super.findViews();
        orderAddressBefore = (ArrayList<Address>) getIntent().getSerializableExtra("orderAddress");
        province_City = getIntent().getStringExtra("Province_City");
        callCarTime = getIntent().getStringExtra("callCarTime");
        isReceipt = getIntent().getStringExtra("isReceipt");
        cityCode = getIntent().getStringExtra("city_code");
        orderSameCityInfoList = (List<OrderSameCityInfo>) getIntent().getSerializableExtra("orderSameCityInfo");

        btnRigh = (Button) findViewById(R.id.btn_right);
        btnRigh.setVisibility(View.VISIBLE);
        btnRigh.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        btnRigh.setPadding(0,0,25,0);
        btnRigh.setText(RIGHTTEXT);

        llCarModel = (LinearLayout)findViewById(R.id.ll_car_model);
        llCarModel.setOnClickListener(this);

        tvSelectPlease = (TextView)findViewById(R.id.tv_select_please);

        callCarOrFinshPlan = (Button)findViewById(R.id.callcar_or_finshplan);
        callCarOrFinshPlan.setOnClickListener(this);

        costDtail = (LinearLayout)findViewById(R.id.cost_total_detail);
        costDtail.setOnClickListener(this);

        mDragListView = (DragListView) findViewById(R.id.immediatelycallcar_listView);
        adapter = new MyAdapter(ImmediatelyCallCar.this);
        mDragListView.setAdapter(adapter);

        totalNumber = (TextView) findViewById(R.id.cost_total_number);
        selectCarModel = (TextView) findViewById(R.id.select_car_model);

        // An empty callCarTime means an immediate call and any other value means a scheduled one;
        // the title and the button text follow that choice.
        if (callCarTime.equals("")){
            TITLENAME = "立即叫车";
            callCarOrFinshPlan.setText("立即叫车");
        }else {
            TITLENAME = "预约叫车";
            callCarOrFinshPlan.setText("预约叫车");
        }
        // The first plan request uses type "1", which takes its address order from the server.
        getRoutePlan("1");
        initListViewDate();
        //首次进入页面显示引导页面
        boolean first = mgr.getBool(UniqueKey.FIRST_INTRA_PLAN, true);
        if (first) {
            mgr.putBool(UniqueKey.FIRST_INTRA_PLAN, false);
            showGuide();
        }
    }



    @Override
    protected void setup() {
        super.setup();
        // Gives the first call-car request its identifier; callCarConfirm replaces it after each
        // response.
        uuid = UUIDGen.generate();
    }

    //首次进入页面显示引导页面
    private void showGuide() {
        final Dialog dialog = new Dialog(ImmediatelyCallCar.this,R.style.Dialog_Transparent);
        View v= getLayoutInflater().inflate(R.layout.intra_route_plan,null);
        ImageView iv_iknow = (ImageView) v.findViewById(R.id.iv_iknow);
        dialog.setContentView(v);
        iv_iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server for the freight total from distance, carID and the number of planned stops,
     * so three stops send passPoint "3". The result is kept in total, which the balance check and
     * call-car request send as is, and it is also shown in totalNumber.
     */
    public void getFreightInfoTotal() {
        String api = "orderSameCity/getFreightTotal";
        GetFreightTotal.Request request = new GetFreightTotal.Request();
        request.setReqTarget("1");
        request.setDistance(distance);
        request.setCarId(carID);
        request.setPassPoint(orderAddressPlan.size() + "");

        ApiCaller.call(this, api, request, true, true, new ApiCaller.AHandler<FreightTotalResponseExt>(ImmediatelyCallCar.this, FreightTotalResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                total = ((GetFreightTotal.Response) data).getTotalMoney();
                totalNumber.setText(total);
            }
        });
    }

    /**
     * Handles the dialog's confirm action. After a successful freeze it opens the main screen with
     * LAUNCH_MY_ORDER and CLEAR_TOP; after a failed balance check it opens the recharge screen
     * instead, and this screen stays open.
     */
    @Override
    public boolean onConfirmClickListener() {
        if (isEnoughM){
            String string="冻结车费页面（成功）>确定按钮";
            Umeng_Util.umengAnalysisNotMap(ImmediatelyCallCar.this, string);
            Intent i = new Intent(ImmediatelyCallCar.this, Main_V3_Fahuo.class);
            i.putExtra("LAUNCH_MY_ORDER", true);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }else {
            String string="event_id_AccountRecharge";
            Umeng_Util.umengAnalysisNotMap(ImmediatelyCallCar.this, string);

            Intent i = new Intent(ImmediatelyCallCar.this, RechargeActivity.class);
            i.putExtra("ISHIDEBTNRIGHT", true);
            startActivity(i);
        }
        return true;
    }

    @Override
    public boolean onCancelClickListener() {
        String string="冻结车费页面（成功_失败）>返回按钮";
        Umeng_Util.umengAnalysisNotMap(ImmediatelyCallCar.this, string);

        if (isEnoughM){
            boolean hasTmsInfo = getIntent().getBooleanExtra("hasTmsInfo", false);
            Intent i = new Intent();
            if (hasTmsInfo) {
                i.setClass(this,IntraCityActivity.class);
                i.putExtra("hasTmsInfo", true);
                startActivity(i);
            } else {
                i.putExtra("hasTmsInfo", false);
                setResult(RESULT_OK, i);
            }
        }
        finish();
        return true;
    }

    /**
     * The city name is the second space-separated token of province_City, so "Province City" sends
     * "City"; a value with no space throws before any request is made.
     */
    public void getRoutePlan(final String type) {
        String api = "orderSameCity/getRoutePlan";
        GetRoutePlan.Request request = new GetRoutePlan.Request();
        request.setAddress(orderAddressBefore);
        request.setCityName(province_City.split(" ")[1]);
        request.setRequestType(type);
        ApiCaller.call(this, api, request, true, false, new ApiCaller.AHandler<RoutePlanResponseExt>(ImmediatelyCallCar.this, RoutePlanResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                // Type "1" replaces both address lists with the server's order, and an empty list
                // stops here with a toast, leaving first and last as they were. Type "2" keeps the
                // order the user dragged and uses the response only for the distance.
                if ("1".equals(type)) {
                    orderAddressPlan = ((GetRoutePlan.Response) data).getAddress();
                    orderAddressBefore = orderAddressPlan;
                    if (orderAddressPlan.size()>0){

                    }else {
                        toast("数据格式错误");
                        return;
                    }
                }else if ("2".equals(type)){
                    orderAddressPlan = orderAddressBefore;
                }
                // Refreshes the start and end references from the plan now in use; the row icons
                // depend on them.
                first = orderAddressPlan.get(0);
                last = orderAddressPlan.get(orderAddressPlan.size() - 1);
                distance = ((GetRoutePlan.Response) data).getDistance();
                // Freight needs both distance and carID. This call and the one in onActivityResult
                // each run only if the other value is already set, so whichever arrives second
                // starts the request.
                if (!TextUtils.isEmpty(distance) && !TextUtils.isEmpty(carID)){
                    getFreightInfoTotal();
                }

                // After an accepted re-plan, the "完成规划" label is replaced by the call label for
                // the current mode.
                if (type.equals("2")){
                    if (callCarTime.equals("")) {
                        callCarOrFinshPlan.setText("确认叫车");
                    } else {
                        callCarOrFinshPlan.setText("预约叫车");
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onErr(ResponseHeader header) {
                DialogUtil.inform(ctx, header.msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
            }
        });
    }

    /**
     * Builds the order from state gathered earlier: cityModelId from the car choice, total from
     * the freight call, and the planned stops. Members send their organisation name and other
     * users send their own user name.
     */
    public void callCarConfirm(View view) {
        String api = "orderSameCity/callCarConfirm";

        CallCarConfirm.Request request = new CallCarConfirm.Request();
        request.setCallCarTime(callCarTime);
        request.setCarModelId(cityModelId);
        request.setFreightTotal(total);
        request.setOrderInfo(orderSameCityInfoList);
        request.setAddress(orderAddressPlan);
        request.setIsReceipt(isReceipt);
        request.setDistance(distance);
        request.setCityCode(cityCode);
        request.setCityName(province_City.split(" ")[1]);
        request.setPointName(mgr.getVal(UniqueKey.ZTC_POINT_NAME,""));
        request.setPointId(mgr.getVal(UniqueKey.ZTC_POINT_ID,""));
        if (mgr.isKxMember()){
            request.setName(mgr.getVal(UniqueKey.ORG_NAME));
        }else {
            request.setName(mgr.getVal(UniqueKey.APP_USER_NAME));
        }
        request.setCompanyName("");
        request.setCompanyId("");
        request.setUserOrgId(mgr.getSmartId());

        ApiCaller.call(this, api, request, true, false, uuid, new ApiCaller.AHandler<CallCarConfirmResponseExt>(ImmediatelyCallCar.this, CallCarConfirmResponseExt.class, true, null, null) {
            @Override
            protected void onResponse(IResponse response) {
                super.onResponse(response);
                uuid = UUIDGen.generate();
            }

            @Override
            protected void onOk(Object data) {
                // Marks success before the dialog so that the back key, pressed from here on,
                // takes the success path, and clears the cached draft.
                callCarSuccess = true;
                clearCache();
                initDialog("已冻结成功",  "再次叫车","确认",true);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            if (callCarSuccess) {
                boolean hasTmsInfo = getIntent().getBooleanExtra("hasTmsInfo", false);

                if (hasTmsInfo) {
                    i.setClass(this,IntraCityActivity.class);
                    i.putExtra("hasTmsInfo", true);
                    startActivity(i);
                } else {
                    i.putExtra("hasTmsInfo", false);
                    setResult(RESULT_OK, i);
                }
                finish();
            } else {
                setResult(RESULT_OK, i);
                finish();
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    //清除缓存信息
    private void clearCache() {
        String key = mgr.getVal(UniqueKey.APP_USER_ID,"") + mgr.getVal(UniqueKey.APP_MOBILE,"");
        SharedPreferences.Editor ed = mgr.getEditor();
        ed.putString(key, "");
        ed.commit();
    }

    /**
     * Checks whether the account can cover total. The user id is ORG_ID when that is non-empty,
     * otherwise APP_USER_ID. Only isEnough "1" goes on to callCarConfirm; any other value records
     * the shortfall and shows the failure dialog.
     */
    public void getAccountMoney(final View view) {
        String api = "orderSameCity/getJudgeMoneyEnough";
        GetJudgeMoneyEnough.Request request = new GetJudgeMoneyEnough.Request();
        request.setMoney(total);
        request.setUserId(TextUtils.isEmpty(mgr.getVal(UniqueKey.ORG_ID)) ? mgr.getVal(UniqueKey.APP_USER_ID) : mgr.getVal(UniqueKey.ORG_ID));
        ApiCaller.call(this, api, request, true, false, new ApiCaller.AHandler<AccountMoneyResponseExt>(ImmediatelyCallCar.this, AccountMoneyResponseExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                String isEnough = ((GetJudgeMoneyEnough.Response) data).getIsEnough();
                String money = ((GetJudgeMoneyEnough.Response) data).getMoney();
                if ("1".equals(isEnough)) {
                    isEnoughM=true;
                    callCarConfirm(view);
                } else {
                    isEnoughM=false;
                    initDialog("冻结失败", "返回","前去充值",false);
                }
            }
        });
    }

    /**
     * Response wrapper for the freight call. getData hands back body, so onOk can cast it to
     * GetFreightTotal.Response, and getList takes the supplement details from that same body.
     */
    public static class FreightTotalResponseExt extends BaseResponse {
        public Body body;

        public class Body extends GetFreightTotal.Response implements IObjWithList<Supplement> {
            @Override
            public List<Supplement> getList() {
                return body.getSupplementDetail();
            }
        }

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Response wrapper for the route plan; getData returns body, and getList returns its address
     * list.
     */
    public static class RoutePlanResponseExt extends BaseResponse {
        public Body body;

        public class Body extends GetRoutePlan.Response implements IObjWithList<Address> {
            @Override
            public List<Address> getList() {
                return body.getAddress();
            }
        }

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Response wrapper for the call-car request; body carries no list, so getList returns null.
     */
    public static class CallCarConfirmResponseExt extends BaseResponse {
        public Body body;

        public class Body extends CallCarConfirm.Response implements IObjWithList<Object> {
            @Override
            public List<Object> getList() {
                return null;
            }
        }

        @Override
        public Object getData() {
            return body;
        }
    }
    /**
     * Response wrapper for the balance check, read in onOk through getData; it has no list, so
     * getList returns null.
     */
    public static class AccountMoneyResponseExt extends BaseResponse {
        public Body body;

        public class Body extends GetJudgeMoneyEnough.Response implements IObjWithList<Object> {
            @Override
            public List<Object> getList() {
                return null;
            }
        }

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Moves the dragged stop step by step with adjacent swaps. For [A,B,C,D] from 0 to 2, the
     * swaps give [B,A,C,D] and then [B,C,A,D], and set puts A at index 2. The list is then redrawn
     * and the button switches to re-planning.
     */
    public void initListViewDate() {
        mDragListView.setOnChangeListener(new DragListView.OnChanageListener() {

            @Override
            public void onChange(int from, int to) {

                Address address = orderAddressBefore.get(from);

                //这儿的代码是防止从前往后拖或者从后往前拖
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(orderAddressBefore, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(orderAddressBefore, i, i - 1);
                    }
                }
                orderAddressBefore.set(to, address);
                adapter.notifyDataSetChanged();
                isChange = true;
                callCarOrFinshPlan.setText("完成规划");
            }
        });
    }

    /**
     * Reads orderAddressBefore on every call, so assigning a new list to the field and then
     * calling notifyDataSetChanged is enough to show it.
     */
    class MyAdapter extends BaseAdapter {
        private Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return orderAddressBefore.size();
        }

        @Override
        public Object getItem(int position) {
            return orderAddressBefore.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows inflate the item layout and keep their holder in the view tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.draglistview_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The start and end icons go to the rows holding the very objects kept in first and
            // last, so after a drag they follow those stops, not the top and bottom rows. Other
            // rows show type "1" as loading and type "2" as unloading.
            if (orderAddressBefore.get(position) == first) {
                holder.img.setImageResource(R.drawable.qi_iocn);
            } else if (orderAddressBefore.get(position) == last) {
                holder.img.setImageResource(R.drawable.zhong_iocn);
            } else {
                if (orderAddressBefore.get(position).getType().equals("1")) {
                    holder.img.setImageResource(R.drawable.intracity_loading);
                } else if (orderAddressBefore.get(position).getType().equals("2")) {
                    holder.img.setImageResource(R.drawable.intracity_unload);
                }

            }
            holder.txt.setText(orderAddressBefore.get(position).getDetail());
            return convertView;
        }

    }


    /**
     * Caches a row's icon and text views so recycled rows skip the view lookups.
     */
    class ViewHolder {
        ImageView img;
        TextView txt;

        public ViewHolder(View view) {
            img = (ImageView) view.findViewById(R.id.item_image);
            txt = (TextView) view.findViewById(R.id.item_text);
        }
    }

    @Override
    protected void showBtnRight() {
        super.showBtnRight();
    }

    @Override
    protected String getBtnRightText() {
        return RIGHTTEXT;
    }

    /**
     * Opens the charge-standard screen for the current city, whose name is taken from
     * province_City the same way the plan request takes it.
     */
    @Override
    protected void onBtnRightClick(View view) {
        String string="立即叫车>收费标准按钮";
        Umeng_Util.umengAnalysisNotMap(ImmediatelyCallCar.this, string);
        Intent i = new Intent(ImmediatelyCallCar.this,ChargeStandar.class);
        i.putExtra("cityName",province_City.split(" ")[1]);
        i.putExtra("cityCode",cityCode);
        startActivity(i);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_immediatelycallcar;
    }

    /**
     * Returns TITLENAME, which findViews sets to the immediate or scheduled title.
     */
    @Override
    protected String getTitleText() {
        return TITLENAME;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Passes the current carID so the chooser can mark it; the choice comes back through
            // onActivityResult.
            case R.id.ll_car_model:
                String string="立即叫车>选择车型按钮";
                Umeng_Util.umengAnalysisNotMap(ImmediatelyCallCar.this, string);
                Intent i = new Intent(this, SelectCarType.class);
                i.putExtra("selectCarID", carID);
                i.putExtra("Province_City", province_City);
                i.putExtra("city_code", cityCode);
                startActivityForResult(i, GETCARTYPE);
                break;
            case R.id.cost_total_detail:
                String string3="立即叫车>费用明细按钮";
                Umeng_Util.umengAnalysisNotMap(ImmediatelyCallCar.this, string3);
                // Cost details need a chosen car, and they reuse the same distance, pass-point
                // count and city values as the freight request.
                if (TextUtils.isEmpty(carID)){
                    toast("请选择车型");
                    return;
                }
                i = new Intent(this, CostDetail.class);
                i.putExtra("distance", distance);
                i.putExtra("carId", carID);
                i.putExtra("passPoint", orderAddressPlan.size() + "");
                i.putExtra("target", "1");
                i.putExtra("noOrder",true);
                i.putExtra("cityName",province_City.split(" ")[1]);
                i.putExtra("cityCode",cityCode);
                startActivity(i);
                break;
            case R.id.callcar_or_finshplan:
                // Both re-planning and calling need a car model, so this guard comes first.
                if (TextUtils.isEmpty(carID)){
                    toast("请选择车型");
                    return;
                }
                // A reordered route is accepted only if the first stop has type "1" (loading) and
                // the last has type "2" (unloading). Otherwise isChange stays true, so the next
                // press checks the order again.
                if (isChange) {
                    String string1="立即叫车>完成规划按钮";
                    Umeng_Util.umengAnalysisNotMap(ImmediatelyCallCar.this, string1);
                    if (orderAddressBefore.get(0).getType().equals("1") && orderAddressBefore.get(orderAddressBefore.size()-1).getType().equals("2")){
                        getRoutePlan("2");
                        isChange = false;
                    }else {
                        toast("您规划的线路不符合系统要求");
                        isChange = true;
                    }
                } else {
                    // With the order unchanged, the press is logged under the immediate or
                    // scheduled event and then starts the balance check, which leads to the
                    // call-car request.
                    String callThen="立即叫车>立即叫车按钮";
                    String makeCall="预约叫车>确认叫车按钮";
                    Umeng_Util.umengAnalysisNotMap(ImmediatelyCallCar.this, "".equals(callCarTime)?callThen:makeCall);
                    getAccountMoney(view);
                }
                break;
        }
    }

    /**
     * The dialog reports back to this activity, so its buttons reach onConfirmClickListener and
     * onCancelClickListener. The amount comes from the text shown in totalNumber, not from total.
     */
    public void initDialog(String title, String cancel, String affirm, Boolean freezeSuccess) {
        DialogWithTitleAndBtn dlg = new DialogWithTitleAndBtn(this, this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_two_textview, null);
        TextView textView1 = (TextView) contentView.findViewById(R.id.text_view1);
        TextView textView2 = (TextView) contentView.findViewById(R.id.text_view2);

        String text1 = "亲,您的运费";
        String text2;
        String text3;
        if (freezeSuccess){
            text2="元已冻结成功!";
            text3 = "系统将按照要求给您指派车辆,请保持手机畅通,以便我们的司机能及时联系您!";
        }else {
            text2="元冻结失败!";
            text3 ="需要冻结成功才能叫车，请先去充值再来叫车!";
        }

        String noEnoughMoney = text1 + totalNumber.getText().toString() + text2;
        SpannableStringBuilder builder = new SpannableStringBuilder(noEnoughMoney);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.color0));
        // Colours only the amount. With text1 six characters long and "120" shown, the span covers
        // indexes 6 to 9 of the message.
        builder.setSpan(greenSpan, text1.length(), text1.length() + totalNumber.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView1.setText(builder);
        textView2.setText(text3);
        dlg.show(title,contentView,affirm,cancel);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the car chooser is handled. It stores the car and model ids,
        // shows the model name in its highlight colour, and asks for freight if the distance is
        // already known.
        if (resultCode == RESULT_OK && requestCode == GETCARTYPE) {
            carID = data.getStringExtra("carId");
            cityModelId = data.getStringExtra("cityModelId");
            String carModel = data.getStringExtra("carModel");
            tvSelectPlease.setText(carModel);
            tvSelectPlease.setTextColor(getResources().getColor(R.color.color1));
            if (!TextUtils.isEmpty(distance)){
                getFreightInfoTotal();
            }
        }
    }
}
