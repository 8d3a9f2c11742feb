/*
 * Shows one intra-city delivery task to a driver or vehicle owner and lets them act on it. The
 * screen posts the order id to "ordertc/GetTaskTcDetail" and shows the returned stops as list rows
 * under a header with time, order number, fee, receipt rule and a progress bar. onListApiResponse
 * is the hub: it stores the order and stop list, turns the status into a State, paints header and
 * bottom buttons, then either resumes a saved 90-second lockout countdown or checks for a pending
 * freight-supplement request. Supplement, cancel and confirm flows open DialogWithTitleAndBtn
 * dialogs whose confirm button comes back through onConfirmClickListener, which switches on
 * dialogTag to decide what to submit.
 */
package com.talnenix.kxtxmember.driver.intra_city;

import android.app.Activity;
import android.app.Dialog;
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
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.intra_city.CommentDetailShipper;
import com.talnenix.kxtxmember.huozhu.intra_city.CostDetail;
import com.talnenix.kxtxmember.huozhu.intra_city.IntraCityOrderDetail;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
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
import com.talnenix.order.tc.model.SubjionFreightType;
import com.talnenix.order.tcapp.model.AddSubjionFreight;
import com.talnenix.order.tcapp.model.CancelOrderSameCity;
import com.talnenix.order.tcapp.model.CancelOrderSameCityNum;
import com.talnenix.order.tcapp.model.GetOrderTcDetail;
import com.talnenix.order.tcapp.model.GetSubjionFreightOne;
import com.talnenix.order.tcapp.model.GetSubjionFreightType;
import com.talnenix.order.tcapp.model.SetOrdertcInfoStatus;
import com.talnenix.order.tcapp.model.SubjionFreightAgreeOrRefuse;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 同城货源 > 任务详情
 */
public class TaskDetail extends ActivityWithTitleAndList<OrderInfoTc> implements DialogWithTitleAndBtn.OnDialogClickListener, DropAnimation.OnMeasureHeightListener{

    /**
     * Result code passed to setResult in onBack, so the screen that started this one can tell this
     * screen's result apart from others it receives.
     */
    public static final int INTRATASK = 109;

    /**
     * Bottom button bar, injected through the ViewInject annotation; paintBtnsBelow clears it and
     * addBtn refills it after every successful detail response.
     */
    @ViewInject(R.id.ll_btn_stub)   LinearLayout ll_btns;

    /**
     * These header widgets are looked up in findViews from headerView, not from the activity
     * layout, because the header is a separate inflated view added to the list.
     */
    TextView tv_time;
    TextView tv_order_num;
    TextView tv_fee;
    TextView tv_detail;
    TextView tv_req;
    LinearLayout ll_dot_stub;
    ImageView iv_tel;

    /**
     * Inflated once in findViews and added to the list in setup, so it scrolls together with the
     * stop rows.
     */
    private View headerView;
    /**
     * Order from the latest successful detail response; it stays null until that first response,
     * which is why onBack checks it before reading the status.
     */
    private OrderTc outerObj;
    /**
     * Id and name of the supplement type picked in the apply dialog's dropdown; typeCode is later
     * sent as the service id in supplementFreight.
     */
    private String typeCode;
    private String typeName;
    /**
     * Cancellation count from getCount; while it equals "0" the cancel dialog shows the shorter
     * warning without a count.
     */
    private String cancelNum = "0";
    /**
     * Passed to ApiCaller.call for the write requests and replaced with a fresh value in each of
     * their onResponse overrides, so every new submission carries a new value.
     */
    private String uuid;
    AccountMgr account;
    /**
     * True while a lockout countdown runs; the supplement button then opens the counting dialog
     * instead of querying the server.
     */
    boolean isCounting = false; //是否在倒计时
    /**
     * Records which dialog is open: 0 apply, 1 cancel, 3 apply success, 5 confirm, 6 already
     * applied, 7 counting. onConfirmClickListener and onMeasureHeight both switch on it, so each
     * initDialog method sets it before showing.
     */
    private int dialogTag = -1;//判断dialog
    /**
     * Upper bound for a dropdown list's height in controlHeight; the value is written to
     * LayoutParams.height, which is in pixels.
     */
    private int maxHeight = 400;
    /**
     * Dropdown toggles: true means the next tap opens the list, false means it closes it. Each
     * dialog resets its own flag to true when built.
     */
    private boolean showListView = true;
    private boolean showReceiveList = true;
    private boolean hasAddFee = false;
    /**
     * Dialog held by most initDialog methods; onListApiResponse checks isShowing on it so a
     * refresh does not stack another confirm dialog.
     */
    private DialogWithTitleAndBtn dialogWithTitleAndBtn;

    /**
     * Id of the latest supplement record from getSubjionFreightOne; doAgreeOrRefuse sends it as
     * the record id being answered.
     */
    private String addId;//开启审核dialog传递的参数
    /**
     * Copied from the same supplement record: createTime and addCharge fill the confirm dialog,
     * and sendFlag decides which dialog getSubjionFreightOne opens.
     */
    private String createTime,addCharge,sendFlag;
    /**
     * Rebuilt by each dropdown dialog and bound to that dialog's list, so they always animate the
     * list of the dialog built last; DropAnimation gets the target height back through
     * onMeasureHeight.
     */
    private DropAnimation downAnimation;
    private DropAnimation upAnimation;
    /**
     * Latest supplement record; starts as an empty object and is replaced by each
     * getSubjionFreightOne response.
     */
    private SubjionFreightGet sf = new SubjionFreightGet();
    private ListView confirmListView;
    private ListView applyListView;

    TextView countingTime;
    TextView addStyle;
    EditText freightNumber;

    /**
     * Stops of the order from the detail response; the confirm dialog and DialogAdapter read it
     * directly, so it must be set before either runs.
     */
    private List<OrderInfoTc> mOrderInfoTcList;
    private static final boolean needCancel = true;
    /**
     * Read from the intent in params(); "2" selects the owner wording of analytics events, any
     * other value the driver wording, and the raw value is sent as sendFlag on supplement
     * requests.
     */
    private String role;

    /**
     * Supplement types from getSubjionFreight; the dropdown shows their names in the same order,
     * so a row position indexes this list directly.
     */
    private List<SubjionFreightType> mSubjionFreightTypeList = new ArrayList<SubjionFreightType>();


    /**
     * Maps the status text shown on a stop row's button to a color string; getColor falls back for
     * texts not listed.
     */
    static HashMap<String, String> mapColor = new HashMap<String, String>();

    static {
        mapColor.put("装货", "#2eabf1");
        mapColor.put("装货完成", "#888888");
        mapColor.put("签收", "#6dc114");
        mapColor.put("签收详情", "#ff6f01");
    }

    /**
     * Returns the mapped color or "#6dc114" for any other text; for example "已作废" is not a key, so
     * it gets the fallback. Color.parseColor throws on malformed strings, so entries must stay in
     * #rrggbb form.
     */
    private int getColor(String txt) {
        String c = mapColor.get(txt);
        if (c == null)
            c = "#6dc114";
        return Color.parseColor(c);
    }

    @Override
    protected int getLayout() {
        return R.layout.intra_city_task_detail_driver;
    }

    @Override
    protected void findViews() {
        super.findViews();
        // Inflated with a null parent, so the header root's XML layout params are dropped; the
        // ListView gives it its own params when it is added as a header.
        headerView = getLayoutInflater().inflate(R.layout.task_detail_header, null);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        iv_tel = (ImageView) headerView.findViewById(R.id.iv_tel);
        tv_order_num = (TextView) headerView.findViewById(R.id.tv_order_num);
        tv_fee = (TextView) headerView.findViewById(R.id.tv_fee);
        tv_detail = (TextView) headerView.findViewById(R.id.tv_detail);
        tv_req = (TextView) headerView.findViewById(R.id.tv_req);
        ll_dot_stub = (LinearLayout) headerView.findViewById(R.id.ll_dot_stub);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AccountMgr stores the countdown state across screens and supplies the user id sent with
        // several requests.
        account = new AccountMgr(this);
    }

    @Override
    protected void setup() {
        super.setup();
        hideDivider();
        // The header is added here, once per activity, so repeated refreshes do not add it again.
        lv.addHeaderView(headerView);
        // Seeds uuid before the first write request; each write handler replaces it afterwards.
        uuid = UUIDGen.generate();
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected String api() {
        // Path of the detail request; params() and getResponseClz() give its body and response
        // type.
        return "ordertc/GetTaskTcDetail";
    }

    @Override
    protected Object params() {
        // Reads both extras from the starting intent; role is cached here so later click handlers
        // and requests can use it.
        String orderId = getIntent().getStringExtra("id");
        role = getIntent().getStringExtra("role");
        GetOrderTcDetail.Request bd = new GetOrderTcDetail.Request();
        bd.setOrderId(orderId);
        return bd;
    }

    @Override
    protected Class<?> getResponseClz() {
        // ResponseExt's Body exposes the stop list through IObjWithList, which is how the stops
        // reach the list adapter.
        return ResponseExt.class;
    }

    @Override
    protected String getTitleText() {
        return "任务详情";
    }

    @Override
    protected void onListApiResponse(IResponse response) {
        // Calls the base class first, then does the screen-specific painting below.
        super.onListApiResponse(response);
        ResponseHeader h = response.getHeader();
        // Only header code "10000" is handled; any other code leaves the previous order, buttons
        // and header as they were.
        if (h.getCode().equals("10000")) {
            GetOrderTcDetail.Reponse bd = (GetOrderTcDetail.Reponse) response.getData();
            outerObj = bd.getOrderTc();
            mOrderInfoTcList = bd.getListInfos();
            // One State is built and shared by all three paint methods, so the progress bar and
            // the buttons always reflect the same status.
            State s = resolveState(bd.getOrderTc());
            paintBtnRight(bd.getOrderTc(), s);
            paintHeader(bd.getOrderTc(), s);
            paintBtnsBelow(bd.getOrderTc(), s);
            // Resume a lockout saved by startCounter: remaining seconds plus the time of the last
            // tick, both -1 when nothing is saved. Example: 60 s left saved 20 s ago gives age 20,
            // which is below 60, so startCounter(40) runs and the supplement check is skipped.
            int lastLeft = account.getInt(UniqueKey.TICK_TASK_LEFT, -1);
            long lastQuit = account.getLong(UniqueKey.TICK_TASK_QUIT_AT, -1);
            long now = System.currentTimeMillis();
            //恢复tick
            if (lastLeft > 0 && lastQuit > 0) {
                // Integer division truncates to whole seconds; 20999 ms counts as 20.
                int age = (int) ((now - lastQuit) / 1000l);
                if (age < lastLeft) {
                    isCounting = true;
                    startCounter(lastLeft - age);
                    return;
                }
            }

            //避免在dialog显示的时候刷新数据，然后又弹出dialog
            if (dialogWithTitleAndBtn != null && dialogWithTitleAndBtn.isShowing()) {
                return;
            }

            // Mode "1" only looks for a supplement request waiting for this user's answer and
            // opens the confirm dialog if there is one.
            getSubjionFreightOne("1");
        }
    }

    /**
     * Counts down lastLeft+1 seconds with one tick per second, and on each tick saves the
     * remaining whole seconds and the current time so another instance can resume. onFinish clears
     * isCounting; by then the saved seconds have dropped toward 0, which the restore check ignores
     * because it needs lastLeft > 0.
     */
    private void startCounter(int lastLeft) {
        isCounting = true;
        // One extra second is added to the duration so the first tick, fired at once, still
        // reports the full count.
        new CountDownTimer((lastLeft + 1) * 1000, 1000) {
            public void onTick(long left) {
                // Removes that extra second: with lastLeft 90 the first tick sees about 91000 ms
                // and saves (91000-1000)/1000 = 90.
                int i = (int) ((left - 1000l) / 1000l);

                account.putInt(UniqueKey.TICK_TASK_LEFT, i);
                account.putLong(UniqueKey.TICK_TASK_QUIT_AT, System.currentTimeMillis());
            }

            public void onFinish() {
                isCounting = false;
            }
        }.start();
    }


    /**
     * Typed wrapper so ApiCaller can parse the single-supplement response; getData hands the body
     * to onOk.
     */
    private static class getSubjionFreightOneResponse extends BaseResponse{
        public GetSubjionFreightOne.Repose body;
        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Loads the latest supplement record for the order and opens a dialog based on operationType
     * and sendFlag. Needs outerObj, so it may run only after a detail response. Mode "1" opens the
     * confirm dialog only when sendFlag is "1". Mode "2" (supplement button): no record loads
     * types and opens the apply dialog; "1" opens the confirm dialog; "2" or "3" shows the
     * already-applied notice; other values open nothing.
     */
    private void getSubjionFreightOne(final String operationType) {
        String api = "/ordertc/getSubjionFreightOne";
        GetSubjionFreightOne.Request request = new GetSubjionFreightOne.Request();
        request.setDepartureId(outerObj.getOrderId());
        request.setDepartureNo(outerObj.getOrderNo());
        ApiCaller.call(this, api, request, false, false, new ApiCaller.AHandler(this,getSubjionFreightOneResponse.class,true,null,null) {
            @Override
            protected void onOk(Object data) {
                addId = ((GetSubjionFreightOne.Repose) data).getId();
                sendFlag = ((GetSubjionFreightOne.Repose) data).getSendFlag();
                addCharge = ((GetSubjionFreightOne.Repose) data).getAddCharge();
                createTime = ((GetSubjionFreightOne.Repose) data).getCreateTime();
                // The response object is kept whole because the confirm dialog reads the type name
                // from it; it is assignable to SubjionFreightGet, so it is a subtype of it.
                sf = (GetSubjionFreightOne.Repose) data;


                //获取增补类型（1是确认增补，2是申请增补）
                if ("1".equals(operationType)) { //运费确认
                    if (sendFlag != null) {
                        if("1".equals(sendFlag)){
                            initDialogConfirm("同意", "拒绝",sf);
                        }
                    }
                } else  if ("2".equals(operationType)) { //申请增补
                    if (sendFlag == null) {//还没有申请
                        getSubjionFreight();
                    } else if (! ("2".equals(sendFlag) || "3".equals(sendFlag))) {
                        if ("1".equals(sendFlag)) {//运费未确认
                            initDialogConfirm("同意", "拒绝",sf);
                        }
                    } else  {
                        initDialogHasApplyed("申请增补运费", "我知道了", null);
                    }
                }
            }
        });
    }

    //申请增补运费dialog
    private void initDialogApplyAddfee(String title, String r_title, String l_title) {
        dialogTag = 0;
        showListView = true;
        final DialogWithTitleAndBtn dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this, this);

        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.dialog_apply_add_fee, null);
        final LinearLayout freightType = (LinearLayout) v.findViewById(R.id.freight_type);
        applyListView = (ListView) v.findViewById(R.id.listView_select_freight_type);
        final ImageView imgDrop = (ImageView) v.findViewById(R.id.img_drop);
        addStyle = (TextView) v.findViewById(R.id.addStyle);

        // Names are added in list order so a clicked row position also indexes
        // mSubjionFreightTypeList.
        List<String> nameList = new ArrayList<String>();
        for (SubjionFreightType s : mSubjionFreightTypeList) {
            nameList.add(s.getName());
        }

        MyListAdapter myListAdapter = new MyListAdapter(this, R.layout.dialog_list_item, nameList);
        // Without a divider, getDividerHeight returns 0, so controlHeight adds no divider space.
        applyListView.setDivider(null);//避免第一选项与textview重叠
        applyListView.setAdapter(myListAdapter);
        // Both animations target applyListView and call back into this activity's onMeasureHeight,
        // which uses dialogTag 0 to measure this list.
        downAnimation = new DropAnimation(applyListView, true, this);
        upAnimation = new DropAnimation(applyListView, false, this);

        //点击下拉框，选择增补类型
        freightType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any running animation on the tapped container before starting a new one,
                // so a quick second tap starts from a clean state.
                v.clearAnimation();
                if (showListView) {
                    imgDrop.setImageResource(R.drawable.xiala_shang);
                    // The drop animation runs on the tapped container, while the list itself gets
                    // the alpha fade.
                    v.startAnimation(downAnimation);
                    applyListView.startAnimation(AnimationUtils.loadAnimation(TaskDetail.this, R.anim.animalpha));
                    showListView = false;
                } else {
                    imgDrop.setImageResource(R.drawable.xiala_xia);
                    v.startAnimation(upAnimation);
                    showListView = true;
                }
            }
        });

        applyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Filling addStyle is what marks a type as chosen; validation treats an empty
                // addStyle as no selection.
                addStyle.setText(mSubjionFreightTypeList.get(position).getName());
                typeCode = mSubjionFreightTypeList.get(position).getId();
                typeName = mSubjionFreightTypeList.get(position).getName();
                // Closes the dropdown after a pick and resets the toggle and icon so the next tap
                // opens it again.
                freightType.startAnimation(upAnimation);
                showListView = true;
                imgDrop.setImageResource(R.drawable.xiala_xia);
            }
        });

        // Read later in onConfirmClickListener, so it must be assigned before the dialog is shown.
        freightNumber = (EditText) v.findViewById(R.id.freight_number);
        dialogWithTitleAndBtn.show(title, v, r_title, l_title);
    }

    @Override
    public boolean onConfirmClickListener() {
        boolean needDismiss = true;

        switch (dialogTag) {
            case 0: //申请增补dialog
                //提交申请
                if (TextUtils.isEmpty(freightNumber.getText().toString()) || TextUtils.isEmpty(addStyle.getText().toString())) {
                    toast("请完善增补信息");
                    needDismiss =  false;
                } else {
                    // The first check uses the raw text, so whitespace-only input such as "  "
                    // passes it and is caught here after trimming.
                    String amount = freightNumber.getText().toString().trim();
                    if (amount.equals("")) {
                        toast("请输入金额");
                        needDismiss = false;
                    } else if (!ClassPathResource.isBOCAmount(amount)) {
                        toast("请输入正确格式的金额");
                        needDismiss = false;
                    } else if (Double.parseDouble(amount)<=0){
                        toast("增补金额必须大于0元");
                        needDismiss = false;
                    } else {
                        supplementFreight(amount);
                    }
                }
                break;

            case 1: //取消订单
                // Tag 1 is the cancel dialog from getCount; the dialog closes and the cancel
                // request is sent for the loaded order.
                doCancel(outerObj);
                break;

            // Tag 3 is the informational apply-success dialog; returning true just closes it.
            case 3:
                break;
            case 5:
                // Tag 5 is the confirm dialog; it is dismissed here and the request sends status
                // 2.
                dialogWithTitleAndBtn.dismiss();
                doAgreeOrRefuse(2);
                break;
        }

        return needDismiss;
    }

    @Override
    public int onMeasureHeight() {
        int height = 0;
        switch (dialogTag) {
            case 0:
                height = controlHeight(applyListView);
                break;
            case 5:
                height = controlHeight(confirmListView);
                break;
        }
        return height;
    }

    /**
     * Adds up each row's measured height plus divider space, caps the sum at maxHeight, writes it
     * to the list's layout params and returns it. Example: 3 rows of 60 px with no divider give
     * 180, kept as is; 10 such rows give 600, capped to 400.
     */
    private int controlHeight(ListView listView) {
        int totalHeight = 0;
        ListAdapter listAdapter = listView.getAdapter();
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //控制listview高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1.
        totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1);
        if (totalHeight > maxHeight){
            params.height = maxHeight;
        } else {
            params.height = totalHeight;
        }

        return params.height;
    }

    //增补类型下拉列表的适配器
    class MyListAdapter extends ArrayAdapter {
        List<String> mList;
        Context mContext;
        int Resource;
        LayoutInflater mInflater;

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
            ViewHolder1 holder;
            if (convertView == null) {
                // Only new rows are inflated; recycled rows keep their holder in the view tag.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBack(outerObj);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also goes through onBack before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack(outerObj);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns result code INTRATASK with extra "STATE" set to the order status; before the first
     * response the intent has no extra.
     */
    private void onBack(OrderTc obj) {
        Intent i = new Intent();
        if (obj != null) {
            i.putExtra("STATE", obj.getStatus());
        }
        setResult(INTRATASK, i);
        finish();
    }

    /**
     * Screen layout for one order status, built by resolveState. btnNames and btnLis are parallel
     * arrays paired by index, and progress is the index of the current dot in dotNames.
     */
    private static class State {
        String dotNames[];//进度条文字
        int progress;//进度色
        String btnNames[];//底部按钮
        Button btnLis[];
    }

    /**
     * One row per stop of the task; the rows come from the base adapter's data.
     */
    private class MyAdapter extends ActivityWithTitleAndList.MyAdapter<OrderInfoTc> {

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View ov, ViewGroup parent) {

            int layoutId = R.layout.task_list_item;
            final ViewHolder holder;
            if (ov == null) {
                ov = inflater.inflate(layoutId, null);
                holder = new ViewHolder(ov);
                ov.setTag(holder);
            } else {
                holder = (ViewHolder) ov.getTag();
            }

            final OrderInfoTc item = data.get(position);
            int dotResId;
            // Position is checked before type, so a single-row list shows the start icon.
            if (position == 0) {
                dotResId = R.drawable.qishidi_yes;
            } else if (position == getCount() - 1) {
                dotResId = R.drawable.daodadi_yes;
            } else if (item.getType().equals("1")) {
                dotResId = R.drawable.zhuangchedian_xiao;
            } else {
                dotResId = R.drawable.xiehuodian_xiao;
            }
            // Connecting lines are hidden above the first row and below the last, so the route
            // starts and ends at a dot.
            holder.line1.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.line2.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            holder.iv_dot_line.setBackgroundResource(dotResId);
            holder.tv_addr.setText(item.getProvince() + item.getCity() + item.getCounty() + item
                    .getAddress() + item.getHouseNum());

            holder.tv_name.setText(item.getName());
            holder.tv_tel.setText(item.getPhone());
            holder.tv_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(context, item.getPhone());
                }
            });

            //公路
            if (item.getOrderSource().equals("4")){
                holder.tv_goods.setText(item.getGoodsNumber() + "票");
                holder.tvDaishou.setVisibility(View.GONE);

            }else {
                holder.tv_goods.setText(item.getCargoName() + " " + item.getGoodsWeight() + "公斤 " + item.getGoodsVolum() + "方");
                holder.tvDaishou.setVisibility(View.VISIBLE);
            }
            //代收货款
            if ( item.getCollectionMoney()!= null && !String.valueOf(item.getCollectionMoney()).equals("0")){
                holder.tvDaishou.setText("代收货款: "+String.valueOf(item.getCollectionMoney())+"元");
                holder.tvDaishou.setVisibility(View.VISIBLE);
            }else {
                holder.tvDaishou.setVisibility(View.GONE);
            }

            // The oversize line is visible only when the flag is "1", but its text is set on every
            // bind.
            holder.tv_sanchao.setVisibility(item.getIsExce().equals("1") ? View.VISIBLE : View.GONE);
            holder.tv_sanchao.setText("三超货物：长" + item.getExceLength() + "米 宽" +
                    item.getExceWeight() + "米 高" + item.getExceHeight() + "米");
            // Source "2" labels the number as an order number, "3" as a waybill number; all other
            // sources hide it.
            if (item.getOrderSource().equals("2")){
                holder.tv_order_num.setText("订单号：" + item.getOrderInfoNo());
                holder.tv_order_num.setVisibility(View.VISIBLE);
            }else if(item.getOrderSource().equals("3")){
                holder.tv_order_num.setText("运单号：" + item.getOrderInfoNo());
                holder.tv_order_num.setVisibility(View.VISIBLE);
            }else if(item.getOrderSource().equals("4")){
                holder.tv_order_num.setVisibility(View.GONE);
            }else {
                holder.tv_order_num.setVisibility(View.GONE);
            }

            // lis stays null for statuses with no action; setting a null listener clears the
            // action a recycled row had before.
            String txt = "";
            View.OnClickListener lis = null;
            if (item.getType().equals("1")) {
                // The status is parsed with Integer.valueOf, so a non-numeric status throws
                // NumberFormatException while the row is bound.
                switch (Integer.valueOf(item.getStatus())) {
                    case 1:
                        txt = "装货";
                        lis = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Loading asks for confirmation first; the status request is sent
                                // only from that dialog's OK button.
                                ifLoad(item);
                            }
                        };
                        break;
                    case 2:
                        txt = "装货完成";
                        break;
                    case 3:
                        txt = "装货拒绝";
                        break;
                    case 9:
                        txt = "已作废";
                        break;
                    default:
                        txt = "不会出现";
                        break;
                }
            } else {//Type = 2

                switch (Integer.valueOf(item.getStatus())) {
                    case 1:
                        //若货物为公路，不显示签收
                        if (!"4".equals(item.getOrderSource())){
                            txt = "签收";
                            lis = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the sign screen with the stop, its source and the
                                    // order's receipt flag, using request code 1.
                                    Intent i = new Intent(context, SignIntraCity.class);
                                    i.putExtra("orderSource", item.getOrderSource());
                                    i.putExtra("isReceipt", outerObj.getIsReceipt());
                                    i.putExtra("obj", item);
                                    ((Activity)context).startActivityForResult(i, 1);
                                }
                            };
                        }
                        break;
                    case 4:
                        String eventName2 = "任务详情（司机）>签收详情按钮";
                        // This analytics event is logged each time a status-4 row is bound, not
                        // when it is tapped.
                        Umeng_Util.umengAnalysisNotMap(TaskDetail.this, !"2".equals(role)?eventName2:"任务详情（车主）>签收详情按钮");
                        txt = "签收详情";
                        lis = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoSignDetail(item);
                            }
                        };
                        break;
                    case 5:
                        txt = "已返库";
                        break;
                    case 9:
                        txt = "已作废";
                        break;
                    default:
                        txt = "不会出现";
                        break;
                }
            }

            holder.tvb_state.setText(txt);

            // Text and border share one color taken from the status text.
            int color = getColor(txt);
            holder.tvb_state.setTextColor(color);
            holder.tvb_state.setBorderColor(color);
            holder.tvb_state.setOnClickListener(lis);
            //加载图片
            Picasso picasso = Picasso.with(context);
            if (TextUtils.isEmpty(item.getPicture1()) && TextUtils.isEmpty(item.getPicture2()) &&
                    TextUtils.isEmpty(item.getPicture3())) {
                holder.ll_yi.setVisibility(View.GONE);
            } else {
                holder.ll_yi.setVisibility(View.VISIBLE);
                try {
                    holder.iv0.setVisibility(TextUtils.isEmpty(item.getPicture1()) ? View.GONE : View.VISIBLE);
                    holder.iv1.setVisibility(TextUtils.isEmpty(item.getPicture2()) ? View.GONE : View.VISIBLE);
                    holder.iv2.setVisibility(TextUtils.isEmpty(item.getPicture3()) ? View.GONE : View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getPicture1())) picasso.load(item.getPicture1()).placeholder(R.drawable.pic_loading).into(holder.iv0);
                    if (!TextUtils.isEmpty(item.getPicture2())) picasso.load(item.getPicture2()).placeholder(R.drawable.pic_loading).into(holder.iv1);
                    if (!TextUtils.isEmpty(item.getPicture3())) picasso.load(item.getPicture3()).placeholder(R.drawable.pic_loading).into(holder.iv2);
                } catch (Exception e) {
                    //直接忽略加载图片失败
                }
            }


            // The separator on the last row is INVISIBLE rather than GONE, so the row keeps its
            // height.
            holder.v_line.setVisibility(position==getCount()-1?View.INVISIBLE:View.VISIBLE);
            return ov;
        }

        /**
         * Builds a sign-detail page address on the new server base: source "1" uses the same-city
         * H5 page with the stop id and collection amount, and source "3" uses the waybill endpoint
         * with the stop id. Other sources return without opening anything, and the URL goes to
         * CommonHtmlContainerActivity.
         */
        private void gotoSignDetail(OrderInfoTc obj) {
            String url = new HttpConstant().getAppNewSvrAddr();
            if (obj.getOrderSource().equals("1")) {
                url += "/orderSameCity/getOrderSignTcInfoNewH5?orderInfoId=" + obj.getOrderInfoId();
                url += "&goodsPayment=" + obj.getCollectionMoney();
            } else if (obj.getOrderSource().equals("3")) {
                url += "/order/api/task/getSignWaybillTMSInfoSNP";
                url += ("?id=" + obj.getOrderInfoId());
            } else {
                return;
            }
            Intent intent = new Intent(context, CommonHtmlContainerActivity.class);
            intent.putExtra("plugin_url", url);
            intent.putExtra("plugin_name", "");
            startActivity(intent);
        }

        /**
         * Shows a confirmation dialog with the stop's address, contact and order number. OK
         * dismisses it and sends the status change, cancel only dismisses, and the phone icon
         * calls the contact. Back and outside touches also close it.
         */
        private void ifLoad(final OrderInfoTc obj) {
            final Dialog dialog_load = new Dialog(TaskDetail.this, R.style.Dialog_Transparent);
            dialog_load.setCanceledOnTouchOutside(true);
            dialog_load.setCancelable(true);

            View view_load = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout
                    .dialog_load_truck, null);
            TextView tv_addr = (TextView) view_load.findViewById(R.id.tv_addr);
            tv_addr.setText(obj.getProvince() + " " + obj.getCity() + " " + obj.getCounty() + " " + obj
                    .getAddress());
            TextView tv_name_tel = (TextView) view_load.findViewById(R.id.tv_name_tel);
            tv_name_tel.setText(obj.getName() + "  " + obj.getPhone());
            TextView tv_order_num = ((TextView) view_load.findViewById(R.id.tv_order_num));

            // The goods count prefix appears only when a count exists; for example "3" gives "3票
            // " before the order number.
            String num = TextUtils.isEmpty(obj.getGoodsNumber()) ? "" : (obj.getGoodsNumber() + "票  ");
            tv_order_num.setText(num+"订单号：" + obj.getOrderInfoNo());

            view_load.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_load.dismiss();
                }
            });
            view_load.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_load.dismiss();
                    doLoad(obj);
                }
            });

            view_load.findViewById(R.id.iv_tel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(TaskDetail.this, obj.getPhone());
                }
            });

            dialog_load.setContentView(view_load);
            // Showing is wrapped in try so a failure to show the dialog is printed instead of
            // thrown to the click handler.
            if (dialog_load != null) {
                try {
                    dialog_load.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        //装货
        private void doLoad(final OrderInfoTc obj) {
            SetOrdertcInfoStatus.Request requestdata = new SetOrdertcInfoStatus.Request();
            requestdata.setOrderInfoId(obj.getOrderInfoId());
            requestdata.setStatus("2");
            ApiCaller.call(context, "ordertc/setOrderInfoStatus", requestdata, true, false, uuid, new ApiCaller.AHandler(context, SimpleResponse.class, true, new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int which) {
                            pullToRefresh();
                        }
                    }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int which) {
                    pullToRefresh();
                }
            }) {
                @Override
                public void onResponse(IResponse resp) {
                    super.onResponse(resp);
                    uuid = UUIDGen.generate();
                }
            });
        }


        /**
         * Caches the row's child views so recycled rows skip the findViewById lookups.
         */
        protected class ViewHolder {

            public ImageView iv_dot_line;//任务左侧圆圈，及线
            public ImageView line1;
            public ImageView line2;
            public TextView tv_addr;

            public TextView tv_name;
            public TextView tv_tel;
            public TextView tv_goods;
            public TextView tv_sanchao;
            public LinearLayout ll_yi;

            public ImageView iv0;
            public ImageView iv1;
            public ImageView iv2;

            public TextView tv_order_num;
            public TextViewBorder tvb_state;
            public View v_line;
            public TextView tvDaishou;


            ViewHolder(View view) {
                this.iv_dot_line = (ImageView) view.findViewById(R.id.iv_dot_line);
                this.line1 = (ImageView) view.findViewById(R.id.iv_line1);
                this.line2 = (ImageView) view.findViewById(R.id.iv_line2);

                tv_addr = (TextView) view.findViewById(R.id.tv_addr);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_tel = (TextView) view.findViewById(R.id.tv_tel);
                tv_goods = (TextView) view.findViewById(R.id.tv_goods);
                tv_sanchao = (TextView) view.findViewById(R.id.tv_sanchao);
                ll_yi = (LinearLayout) view.findViewById(R.id.ll_yi);
                iv0 = (ImageView) view.findViewById(R.id.iv0);
                iv1 = (ImageView) view.findViewById(R.id.iv1);
                iv2 = (ImageView) view.findViewById(R.id.iv2);
                tv_order_num = (TextView) view.findViewById(R.id.tv_order_num);
                tvb_state = (TextViewBorder) view.findViewById(R.id.tvb_state);
                v_line = view.findViewById(R.id.v_line);
                tvDaishou = (TextView) view.findViewById(R.id.tv_daishou);
            }
        }
    }

    /**
     * Fetches the user's cancellation count (role type "2", user id from AccountMgr), stores it in
     * cancelNum and only then opens the cancel dialog, so the warning can show the count.
     */
    private void getCount(OrderTc body) {
        AccountMgr am = new AccountMgr(this);
        String api = "orderSameCity/cancelOrderSameCityNum";
        CancelOrderSameCityNum.Request bd = new CancelOrderSameCityNum.Request();
        bd.setRoleType("2");
        bd.setUserOrgId(am.getSmartId());
        ApiCaller.call(TaskDetail.this, api, bd,true,false, new ApiCaller.AHandler(TaskDetail.this,IntraCityOrderDetail.CancelOrderSameCityNumResponse.class,true,null,null) {
            @Override
            protected void onOk(Object data) {
                cancelNum = ((CancelOrderSameCityNum.Response) data).getCancelNum();
                initDialogCancelOrder("亲,您确定要取消这次的任务吗？","确定","点错了，返回");
            }
        });
    }

    /**
     * Creates every possible action button with its listener bound to this order, then picks the
     * dot labels, progress index and buttons by status. Only statuses 2, 3, 4, 5, 6 and 9 fill the
     * arrays; the paint methods read their lengths, so the status must be one of these. Finally
     * the pay and friendly-pay flags can disable cancel and supplement.
     */
    private State resolveState(final OrderTc body) {
        State s = new State();
        Button btn_cancel = new Button(this);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventName = "任务详情（司机）>取消订单按钮";
                Umeng_Util.umengAnalysisNotMap(TaskDetail.this, !"2".equals(role)?eventName:"任务详情（车主）>取消订单按钮");
                getCount(body);
            }
        });

        Button btn_pay = new Button(this);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventName1 = "任务详情（司机）>增补运费按钮";
                Umeng_Util.umengAnalysisNotMap(TaskDetail.this, !"2".equals(role)?eventName1:"任务详情（车主）>增补运费按钮");

                // During a lockout the button only shows the remaining time and makes no request.
                if (isCounting) {
                    initDialogCounting("增补运费","我知道了",null);
                    return;
                }
                // Mode "2" decides between applying, confirming or the already-applied notice.
                getSubjionFreightOne("2");
            }
        });

        Button btn_exception = new Button(this);
        btn_exception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventName = "2".equals(role)?"任务详情（车主）>在途异常按钮":"任务详情（司机）>在途异常按钮";
                // Adds the status to the event name, e.g. status 3 gives "…在途异常按钮(承运中)"; other
                // statuses add nothing.
                if(Integer.valueOf(body.getStatus())==2){
                    eventName += "(待提货)";
                }else if(Integer.valueOf(body.getStatus())==3){
                    eventName += "(承运中)";
                }else if(Integer.valueOf(body.getStatus())==4){
                    eventName += "(待评价)";
                }else if(Integer.valueOf(body.getStatus())==5){
                    eventName += "(完成)";
                }else if(Integer.valueOf(body.getStatus())==6){
                    eventName += "(历史完成)";
                }else if(Integer.valueOf(body.getStatus())==9){
                    eventName += "(已取消)";
                }
                Umeng_Util.umengAnalysisNotMap(TaskDetail.this, eventName);
                Intent i = new Intent(TaskDetail.this, ErrReport.class);
                i.putExtra("orderId", body.getOrderId());
                startActivity(i);
            }
        });

        Button btn_rate = new Button(this);
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventName1 = "2".equals(role)?"任务详情（车主）>评价按钮":"任务详情（司机）>评价按钮";
                Umeng_Util.umengAnalysisNotMap(TaskDetail.this, eventName1);
                Intent i = new Intent();
                i.putExtra("ORDERNO", body.getOrderNo());
                i.putExtra("ORDERID", body.getOrderId());
                i.putExtra("RATERID", body.getOwnerVehicleId());
                i.putExtra("RATEDID", body.getOwnerCargoId());
                // STATUS 1 with type "14" opens the rating screen for a new rating, with this side
                // as rater and the cargo owner as rated.
                i.putExtra(ShipperCommentOwner.STATUS, 1);
                i.putExtra("type", "14");
                i.setClass(TaskDetail.this, ShipperCommentOwner.class);
                startActivityForResult(i, 1);
            }
        });

        Button btn_rate_view = new Button(this);
        btn_rate_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("ORDERNO", body.getOrderNo());
                i.putExtra("ORDERID", body.getOrderId());
                i.putExtra("RATERID", body.getOwnerVehicleId());
                i.putExtra("RATEDID", body.getOwnerCargoId());
                // View-only: the same STATUS 2 as editing, but with canNotModification set.
                i.putExtra(ShipperCommentOwner.STATUS, 2);
                i.putExtra("canNotModification", true);
                i.setClass(TaskDetail.this, ShipperCommentOwner.class);
                startActivityForResult(i, 1);
            }
        });

        Button btn_rate_update = new Button(this);
        btn_rate_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("ORDERNO", body.getOrderNo());
                i.putExtra("ORDERID", body.getOrderId());
                i.putExtra("RATERID", body.getOwnerVehicleId());
                i.putExtra("RATEDID", body.getOwnerCargoId());
                // Edit mode: STATUS 2 without canNotModification.
                i.putExtra(ShipperCommentOwner.STATUS, 2);
                i.setClass(TaskDetail.this, ShipperCommentOwner.class);
                startActivityForResult(i, 1);
            }
        });

        final Button btn_rate_received = new Button(this);
        btn_rate_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventName1 = "2".equals(role)?"任务详情（车主）>收到的评价按钮":"任务详情（司机）>收到的评价按钮";
                Umeng_Util.umengAnalysisNotMap(TaskDetail.this, eventName1);
                // EvaluateFlagOther "1" stops here with a toast saying the other party has not
                // rated yet.
                if (body.getEvaluateFlagOther().equals("1")) {
                    toast("对方还未给您评价,请稍后再试");
                    return;
                }

                Intent i = new Intent(TaskDetail.this, CommentDetailShipper.class);
                i.putExtra("RATERID", body.getOwnerCargoId());
                i.putExtra("RATEDID", body.getOwnerVehicleId());
                i.putExtra("ORDERNO", body.getOrderNo());
                startActivity(i);
            }
        });

        // Status decides the progress dots and buttons. Example: status 3 gives progress 1 with
        // buttons cancel (disabled), supplement and exception.
        switch (Integer.valueOf(body.getStatus())) {
            case 2:
                s.dotNames = new String[]{"待提货", "承运中", "待评价", "完成"};
                s.progress = 0;
                s.btnNames = new String[]{"取消任务", "增补运费", "在途异常"};
                s.btnLis = new Button[]{btn_cancel, btn_pay, btn_exception};
                // Orders of type "2" cannot request a supplement; the button is shown but
                // disabled.
                if ("2".equals(body.getType())){
                    btn_pay.setEnabled(false);
                }
                break;

            case 3:
                s.dotNames = new String[]{"已提货", "承运中", "待评价", "完成"};
                s.progress = 1;
                s.btnNames = new String[]{"取消任务", "增补运费", "在途异常"};
                // After pickup the cancel button stays visible but disabled.
                btn_cancel.setEnabled(false);
                s.btnLis = new Button[]{btn_cancel, btn_pay, btn_exception};
                if ("2".equals(body.getType())){
                    btn_pay.setEnabled(false);
                }
                break;

            case 4:
                s.dotNames = new String[]{"已提货", "已承运", "待评价", "完成"};
                s.progress = 2;
                s.btnNames = new String[]{"增补运费", "评价"};
                s.btnLis = new Button[]{btn_pay, btn_rate};
                if ("2".equals(body.getType())){
                    btn_pay.setEnabled(false);
                }
                break;

            case 5:
                s.dotNames = new String[]{"已提货", "已承运", "已评价", "已完成"};
                s.progress = 3;
                // EvaluateFlagOwer selects the middle button: "1" rate, "2" edit rating, any other
                // value view rating.
                if (body.getEvaluateFlagOwer().equals("1")) {
                    s.btnNames = new String[]{"增补运费", "评价", "收到的评价"};
                    s.btnLis = new Button[]{btn_pay, btn_rate, btn_rate_received};
                    if ("2".equals(body.getType())){
                        btn_pay.setEnabled(false);
                    }
                } else if (body.getEvaluateFlagOwer().equals("2")) {
                    s.btnNames = new String[]{"增补运费", "修改评价", "收到的评价"};
                    s.btnLis = new Button[]{btn_pay, btn_rate_update, btn_rate_received};
                    if ("2".equals(body.getType())){
                        btn_pay.setEnabled(false);
                    }
                } else {
                    s.btnNames = new String[]{"增补运费", "查看评价", "收到的评价"};
                    s.btnLis = new Button[]{btn_pay, btn_rate_view, btn_rate_received};
                    if ("2".equals(body.getType())){
                        btn_pay.setEnabled(false);
                    }
                }
                break;

            case 6:
                s.dotNames = new String[]{"已提货", "已承运", "已评价", "已完成"};
                s.progress = 3;
                s.btnNames = new String[]{"查看评价", "收到的评价"};
                s.btnLis = new Button[]{btn_rate_view, btn_rate_received};
                break;

            // A voided order shows a single dot and no buttons; paintBtnsBelow then hides the bar.
            case 9://已作废
                s.dotNames = new String[]{"已作废"};
                s.progress = 0;
                s.btnNames = new String[]{};
                s.btnLis = new Button[]{};
                break;
        }
        //按标志位禁用取消和增补
        if("1".equals(body.getCarFriendlyPayFlag()) || "2".equals(body.getCargoConfirmFlag())){
            btn_cancel.setEnabled(false);
            btn_pay.setEnabled(false);
        }
        return s;
    }

    @Override
    protected boolean showToTopBtn() {
        return false;
    }


    private void paintBtnRight(OrderTc body, State s) {
    }

    private void paintHeader(OrderTc body, State s) {
        // Fills the header from the order; the phone icon calls the cargo owner's number and the
        // detail link opens CostDetail with the order, city, type and total.
        tv_time.setText(body.getUseCarTime());
        iv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventName = "2".equals(role)?"任务详情（车主）>电话按钮":"任务详情（司机）>电话按钮";
                Umeng_Util.umengAnalysisNotMap(TaskDetail.this, eventName);
                Utils.call(TaskDetail.this, body.getOwnerCargoPhone());
            }
        });
        tv_order_num.setText(body.getOrderNo());
        // Calls toString on the freight total, so the total must be present in the response.
        tv_fee.setText(body.getFreightTotal().toString() + "元");
        // Receipt flag "1" shows the three-day receipt rule, any other value shows none.
        tv_req.setText(body.getIsReceipt().equals("1") ? "3天内返回回单原件" : "无回单");
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventName = "2".equals(role)?"任务详情（车主）>费用明细按钮":"任务详情（司机）>费用明细按钮";
                Umeng_Util.umengAnalysisNotMap(TaskDetail.this, eventName);
                Intent i = new Intent(TaskDetail.this, CostDetail.class);
                i.putExtra("orderNo", body.getOrderNo());
                i.putExtra("orderId", body.getOrderId());
                i.putExtra("cityName",body.getCityName());
                i.putExtra("cityCode",body.getCity());
                i.putExtra("target", "2");
                i.putExtra("type", body.getType());
                i.putExtra("total", body.getFreightTotal());
                startActivity(i);
            }
        });
        // Progress is redrawn with the header so both match the same State.
        paintProgress(body,s);
    }

    /**
     * Draws one equal-width block per dot. Dots before progress are done, the dot at progress gets
     * the car icon, later dots are pending. Example: progress 1 with four dots marks dot 0 done,
     * puts the car on dot 1 and leaves dots 2 and 3 pending. At progress 3 the car moves to the
     * block center and the last dot is drawn as done.
     */
    private void paintProgress(OrderTc body, State s) {
        // Cleared first so each refresh replaces the blocks instead of adding to them.
        ll_dot_stub.removeAllViews();
        for (int i = 0; i < s.dotNames.length; i++) {
            View block = getLayoutInflater().inflate(R.layout.intra_block, null);
            // Width 0 with weight 1 splits the row evenly among the dots.
            block.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ImageView iv_dot = (ImageView) block.findViewById(R.id.iv_dot);
            ImageView line_left = (ImageView) block.findViewById(R.id.img_line_left);
            ImageView line_right = (ImageView) block.findViewById(R.id.img_line_right);
            ImageView iv_car = (ImageView) block.findViewById(R.id.iv_car);
            ImageView iv_car_center = (ImageView) block.findViewById(R.id.iv_car_center);

            TextView tv = (TextView) block.findViewById(R.id.tv);
            tv.setText(s.dotNames[i]);

            if (i < s.progress) {
                iv_dot.setBackgroundResource(R.drawable.status_current);
                line_left.setBackgroundResource(R.drawable.status_line_green);
                line_right.setBackgroundResource(R.drawable.status_line_green);
                iv_car.setVisibility(View.INVISIBLE);
                iv_car_center.setVisibility(View.INVISIBLE);
            } else if (i == s.progress) {
                iv_dot.setBackgroundResource(R.drawable.status_else);
                line_left.setBackgroundResource(R.drawable.status_line_green);
                line_right.setBackgroundResource(R.drawable.status_line_white);
                iv_car.setVisibility(View.VISIBLE);
                iv_car_center.setVisibility(View.INVISIBLE);

                //最后一步时车在中间
                if (s.progress == 3) {
                    iv_car.setVisibility(View.INVISIBLE);
                    iv_car_center.setVisibility(View.VISIBLE);
                    iv_dot.setBackgroundResource(R.drawable.status_current);
                    line_right.setBackgroundResource(R.drawable.status_line_green);
                }

            } else {
                iv_dot.setBackgroundResource(R.drawable.status_else);
                line_left.setBackgroundResource(R.drawable.status_line_white);
                line_right.setBackgroundResource(R.drawable.status_line_white);
                iv_car.setVisibility(View.INVISIBLE);
                iv_car_center.setVisibility(View.INVISIBLE);
            }
            ll_dot_stub.addView(block, i);
        }

    }

    /**
     * Styles a button from resolveState and adds it with equal weight: the first button in the bar
     * gets the s0 background and text colors, later ones get s1 and a 10 dp left margin.
     */
    private void addBtn(String txt, Button btn) {
        int id = ll_btns.getChildCount() == 0 ? R.layout.btn_orange : R.layout.btn_white;
        Button inflated = (Button) getLayoutInflater().inflate(id, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        if (ll_btns.getChildCount() > 0) {
            lp.leftMargin = Utils.dip2px(this, 10);
        }
        btn.setLayoutParams(lp);
        btn.setText(txt);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The child count is read before addView, so the current button is styled by its position
        // in the bar.
        btn.setBackgroundResource(ll_btns.getChildCount() == 0 ? R.drawable.btn_bkg_s0 : R.drawable.btn_bkg_s1);
        btn.setTextColor(ll_btns.getChildCount() == 0 ? getResources().getColorStateList(R.color.btn_text_color_s0) : getResources().getColorStateList(R.color.btn_text_color_s1));

        ll_btns.addView(btn);
    }

    /**
     * Hides the bar when there are no buttons and otherwise rebuilds it from the parallel name and
     * button arrays.
     */
    private void paintBtnsBelow(OrderTc body, State s) {
        ll_btns.setVisibility(s.btnNames.length == 0 ? View.GONE : View.VISIBLE);
        // Cleared before adding because resolveState creates new button objects on every refresh.
        ll_btns.removeAllViews();
        for (int i = 0; i < s.btnNames.length; i++) {
            String txt = s.btnNames[i];
            Button btn = s.btnLis[i];
            addBtn(txt, btn);
        }

    }

    /**
     * Response type for the detail request; Body adds the IObjWithList view over the stop list.
     */
    public static class ResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        public class Body extends GetOrderTcDetail.Reponse implements IObjWithList<OrderInfoTc> {
            @Override
            public List<OrderInfoTc> getList() {
                return getListInfos();
            }
        }
    }

    /**
     * 获取增补运费类型
     */
    private void getSubjionFreight() {
        String api = "ordertc/getSubjionFreight";
        GetSubjionFreightType.Request requestdata = new GetSubjionFreightType.Request();
        ApiCaller.call(this, api, requestdata, true, false, uuid, new ApiCaller.AHandler(this, ResponseGetSubjion.class, false, null, null) {
            public void onResponse(IResponse resp) {
                super.onResponse(resp);
                // uuid is renewed in onResponse so the next write request gets a new value.
                uuid = UUIDGen.generate();
            }

            @Override
            protected void onOk(Object data) {
                // The list is replaced before the dialog is built, because the dialog reads it to
                // fill the dropdown.
                mSubjionFreightTypeList = ((GetSubjionFreightType.Reponse) data).getData();
                //获取addtype列表刷新dialog
                initDialogApplyAddfee("申请增补运费", "发起申请", "点错了，返回");
            }
        });
    }


    /**
     * 同意或拒绝运费增补
     */
    private void doAgreeOrRefuse(final int status) {
        String api = "/ordertc/agreeOrRefuse";
        SubjionFreightAgreeOrRefuse.Request request = new SubjionFreightAgreeOrRefuse.Request();
        request.setOrderId(outerObj.getOrderId());
        request.setSendFlag(role);
        // Uses an empty amount if no record was kept.
        request.setFreight(sf == null ? "" : sf.getAddCharge());
        request.setOarId(addId);
        request.setStatus(status);
        ApiCaller.call(this, api, request, true, false, uuid,
                new ApiCaller.AHandler(this, BaseResponseExt.class, true, null, null) {
                    public void onResponse(IResponse resp) {
                        super.onResponse(resp);
                        uuid = UUIDGen.generate();
                        startCounter(90);
                    }

                    @Override
                    protected void onOk(Object data) {
                    }
                });
    }

    /**
     * 增补运费
     */
    public void supplementFreight(String total) {
        String api = "ordertc/addSubjionFreight";
        AddSubjionFreight.Request requestdata = new AddSubjionFreight.Request();
        requestdata.setOrderId(outerObj.getOrderId());
        requestdata.setAddCharge(total);
        requestdata.setAddServcieId(typeCode);
        requestdata.setApplyMember(account.getSmartId());
        requestdata.setSendFlag(role);
        //确认增补信息
        ApiCaller.call(this, api, requestdata, true, false, new ApiCaller.AHandler(this, BaseResponseExt.class, true, null, null) {
            public void onOk(Object data) {
                hasAddFee = true;
                initDialogApplySuccess("申请增补运费", "我知道了",null);
            }
        });
    }

    /**
     * Typed wrapper for the add-supplement and answer responses; getData returns the body to onOk.
     */
    public static class BaseResponseExt extends BaseResponse {
        public AddSubjionFreight.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Typed wrapper for the supplement type list response.
     */
    private static class ResponseGetSubjion extends BaseResponse {
        public GetSubjionFreightType.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Typed wrapper for the cancel response used by doCancel.
     */
    public static class ResponseCancel extends BaseResponse {
        public CancelOrderSameCity body;

        @Override
        public Object getData() {
            return body;
        }
    }
    /**
     * Shows how long the lockout still lasts. The remaining time is rebuilt from the saved seconds
     * and timestamp, and a local timer updates the text every second and dismisses this dialog
     * when it ends. If nothing is saved or the time has run out, the text stays empty.
     */
    private void initDialogCounting(String title, String r_title, String l_title) {

        dialogTag = 7;
        dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this,this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.layout_pop_two_textview, null);
        countingTime = (TextView) v.findViewById(R.id.text_view1);
        countingTime.setGravity(Gravity.CENTER);
        TextView tv = (TextView) v.findViewById(R.id.text_view2);
        tv.setVisibility(View.GONE);
        int lastLeft = account.getInt(UniqueKey.TICK_TASK_LEFT, -1);
        long lastQuit = account.getLong(UniqueKey.TICK_TASK_QUIT_AT, -1);
        long now = System.currentTimeMillis();
        if (lastLeft > 0 && lastQuit > 0) {
            int age = (int) ((now - lastQuit) / 1000l);
            if (age < lastLeft) {
                // The dialog is kept in a final local so the timer dismisses this dialog even if
                // the field is later replaced.
                final DialogWithTitleAndBtn countingDialog = dialogWithTitleAndBtn;
                CountDownTimer countDown = new CountDownTimer((lastLeft - age+1) * 1000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Removes the extra second added to the duration: 31000 ms left shows 30
                        // seconds.
                        countingTime.setText((millisUntilFinished -1000l)/1000l+"秒内不可重复进行增补操作");
                    }

                    @Override
                    public void onFinish() {
                        countingDialog.dismiss();
                    }
                };
                countDown.start();
            }
        }

        dialogWithTitleAndBtn.show(title, v, r_title, l_title);
    }

    /**
     * Tag 3 makes confirm just close this notice.
     */
    private void initDialogApplySuccess(String title, String r_title, String l_title) {
        dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this,this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.layout_pop_two_textview, null);
        TextView tv1 = (TextView) v.findViewById(R.id.text_view1);
        TextView tv = (TextView) v.findViewById(R.id.text_view2);
        tv.setVisibility(View.GONE);
        tv1.setText("已发送了申请，需要等待货主确认，30分钟内系统将返回申请结果，请在消息中心中查看");
        dialogTag = 3;
        dialogWithTitleAndBtn.show(title, v, r_title, l_title);
    }

    /**
     * Tag 1 makes confirm send the cancel request; the text includes the count only when cancelNum
     * is not "0".
     */
    public void initDialogCancelOrder(String title, String r_title, String l_title) {
        dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this,this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.layout_pop_two_textview, null);
        TextView tv1 = (TextView) v.findViewById(R.id.text_view1);
        TextView tv2 = (TextView) v.findViewById(R.id.text_view2);
        tv2.setVisibility(View.GONE);
        if (cancelNum.equals("0")){
            tv1.setText("取消订单是违约行为哦！这会严重影响您的信誉");
        }else {
            tv1.setText("取消订单是违约行为哦！您本月已违约" +cancelNum + "次，这会严重影响您的信誉");
        }
        dialogTag = 1;
        dialogWithTitleAndBtn.show(title, v, r_title, l_title);
    }

    /**
     * Cancels the order with cancel type "4", the order number and the user's id. Both result
     * dialog buttons refresh the list, and uuid is renewed after any response.
     */
    private void doCancel(OrderTc obj){
        CancelOrderSameCity.Request bd = new CancelOrderSameCity.Request();
        bd.setOrderId(obj.getOrderId());
        bd.setCancelType("4");
        bd.setOrderNo(obj.getOrderNo());
        bd.setOrgId(account.getSmartId());
        ApiCaller.call(this, "orderSameCity/cancelOrderSameCity", bd, true,false, uuid,
                new ApiCaller.AHandler(this, ResponseCancel.class, true, new DialogInterface.OnClickListener() {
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
                    public void onResponse(IResponse resp) {
                        super.onResponse(resp);
                        uuid = UUIDGen.generate();
                    }
                });
    }

    /**
     * Tag 6 has no case in onConfirmClickListener, so confirm just closes this notice.
     */
    private void initDialogHasApplyed(String title, String r_title, String l_title) {
        dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this,this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.layout_pop_two_textview, null);
        TextView tv1 = (TextView) v.findViewById(R.id.text_view1);
        TextView tv = (TextView) v.findViewById(R.id.text_view2);
        tv.setVisibility(View.GONE);
        tv1.setText("已发送了申请，需要等待车主确认，30分钟内系统将返回申请结果，请在消息中心中查看");
        dialogTag = 6;
        dialogWithTitleAndBtn.show(title, v, r_title, l_title);
    }

    /** * 确认运费增补dialog */
    private void initDialogConfirm(String r_title, String l_title,SubjionFreightGet sf) {
        dialogTag = 5;
        showReceiveList = true;
        dialogWithTitleAndBtn = new DialogWithTitleAndBtn(this,this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_content_apply_confirm,null);
        LinearLayout ll_showList = (LinearLayout) v.findViewById(R.id.ll_showList);
        ImageView img_icon = (ImageView) v.findViewById(R.id.img_icon);
        TextView tv_addType = (TextView) v.findViewById(R.id.tv_addType);
        TextView tv_addCharge = (TextView) v.findViewById(R.id.tv_addCharge);
        TextView tv_orderId = (TextView) v.findViewById(R.id.tv_orderId);
        TextView tv_createTime = (TextView) v.findViewById(R.id.tv_createTime);
        TextView tv_from = (TextView) v.findViewById(R.id.tv_from);
        TextView tv_to = (TextView) v.findViewById(R.id.tv_to);
        TextView tv_loadTimes = (TextView) v.findViewById(R.id.tv_loadTimes);
        TextView tv_unloadTimes = (TextView) v.findViewById(R.id.tv_unloadTimes);
        TextView tv_notify = (TextView) v.findViewById(R.id.tv_notify);
        // The first and last stops are read with get, so the stop list must not be empty here.
        OrderInfoTc tc = mOrderInfoTcList.get(0);
        OrderInfoTc tc1 = mOrderInfoTcList.get(mOrderInfoTcList.size() - 1);
        tv_from.setText(outerObj.getCityName());
        tv_to.setText(outerObj.getCityName());
        tv_addType.setText("增补类型："+sf.getAddservicename());
        tv_addCharge.setText("增补金额："+addCharge+"元");
        tv_orderId.setText("订单号："+outerObj.getOrderNo());
        tv_createTime.setText(createTime);
        // Html.fromHtml turns the font tag into a colored prefix span.
        tv_notify.setText(Html.fromHtml("<font color = #ff6f01>温馨提示：</font>您在30分钟内未同意，系统将直接取消申请"));

        confirmListView = (ListView) v.findViewById(R.id.listview_receiveAddFee);
        ll_showList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showReceiveList) {
                    img_icon.setImageResource(R.drawable.xiala_shang);
                    v.startAnimation(downAnimation);
                    confirmListView.startAnimation(AnimationUtils.loadAnimation(TaskDetail.this, R.anim.animalpha));
                    showReceiveList = false;
                } else {
                    img_icon.setImageResource(R.drawable.xiala_xia);
                    v.startAnimation(upAnimation);
                    showReceiveList = true;
                }
            }
        });
        DialogAdapter dialogAdapter = new DialogAdapter(this);
        confirmListView.setDivider(null);//避免第一选项与textview重叠
        confirmListView.setAdapter(dialogAdapter);
        // The animations are rebuilt for this dialog's list, replacing any left from the apply
        // dialog.
        downAnimation = new DropAnimation(confirmListView, true, this);
        upAnimation = new DropAnimation(confirmListView, false, this);

        // Counts stops by type: "1" adds a load, "2" an unload, other types are not counted.
        // Example: types 1, 2, 2 show "1次装货" and "2次卸货".
        int loadTimes = 0, unloadTimes = 0;

        for (OrderInfoTc orderInfoTc : mOrderInfoTcList) {
            if ("1".equals(orderInfoTc.getType())) loadTimes++;
            else if ("2".equals(orderInfoTc.getType())) unloadTimes++;
        }
        tv_loadTimes.setText(loadTimes + "次装货");
        tv_unloadTimes.setText(unloadTimes + "次卸货");
        // Title names the cargo owner's phone from the loaded order.
        String title = "亲，货主" + outerObj.getOwnerCargoPhone() + "发起请求增补运费";
        dialogWithTitleAndBtn.show(title, v, r_title, l_title);

    }

    /**
     * Reads mOrderInfoTcList directly instead of copying it, so its rows follow whatever that list
     * holds when the dialog list is drawn.
     */
    private class DialogAdapter extends BaseAdapter {
        protected Context mContext;
        protected LayoutInflater inflater;

        public DialogAdapter(Context ctx) {
            mContext = ctx;
            inflater = LayoutInflater.from(mContext);
        }
        @Override
        public int getCount() {
            return mOrderInfoTcList.size();
        }

        @Override
        public Object getItem(int position) {
            return mOrderInfoTcList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            int layoutId = R.layout.dialog_list_item_1;
            if (convertView == null) {
                convertView = inflater.inflate(layoutId, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final OrderInfoTc item = mOrderInfoTcList.get(position);
            int dotResId;
            // Unlike the main list, the first row always shows the load icon and the last row the
            // unload icon; the rows between use the stop type.
            if (position == 0) {
                dotResId = R.drawable.zhuangchedian_xiao;
            } else if (position == getCount() - 1) {
                dotResId = R.drawable.xiehuodian_xiao;
            } else if (item.getType().equals("1")) {
                dotResId = R.drawable.zhuangchedian_xiao;
            } else {
                dotResId = R.drawable.xiehuodian_xiao;
            }
            holder.tv_addr.setText(item.getProvince() + item.getCity() + item.getCounty() + item
                    .getAddress() + item.getHouseNum());
            // Same end rules as the main list: no line above the first row or below the last, and
            // the last separator keeps its space.
            holder.line1.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.line2.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            holder.v_line.setVisibility(position==getCount() -1 ? View.INVISIBLE : View.VISIBLE );
            holder.iv_dot_line.setBackgroundResource(dotResId);
            return convertView;
        }
        protected class ViewHolder {
            public ImageView iv_dot_line;//任务左侧圆圈，及线
            public ImageView line1;
            public ImageView line2;
            public TextView tv_addr;
            public View v_line;
            ViewHolder(View view) {
                this.iv_dot_line = (ImageView) view.findViewById(R.id.iv_dot_line);
                this.line1 = (ImageView) view.findViewById(R.id.iv_line1);
                this.line2 = (ImageView) view.findViewById(R.id.iv_line2);
                this.tv_addr = (TextView) view.findViewById(R.id.tv_addr);
                this.v_line = view.findViewById(R.id.v_line);
            }
        }
    }
}
