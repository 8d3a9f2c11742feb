/*
 * Shows a paged list of past transport tasks for either the car-owner side or the driver side,
 * with filters for task type and date range. The side is read from the fragment arguments in
 * onAttach and decides both the endpoint in api() and which title-bar parts show. Two popups write
 * the chosen labels into tv_type and tv_range, and params() later turns those labels into a type
 * code and a begin/end time span through mapType and cookSpan(), reusing one request object on
 * every call. Rows come from an adapter with four layouts chosen by task type. A row click opens
 * an HTML detail page for its type, and some rows can fetch receipt images.
 */
package com.talnenix.kxtxmember.chezhu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CarDetail;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.view.PopupWindow2;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.api.task.QueryTaskList;
import com.talnenix.order.vo.ElectronicBillingsUrls;
import com.talnenix.order.vo.TaskListVo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * List fragment over TaskListVo rows that is also the click listener for the two filter bars; the
 * base class supplies view, lv, adapter, mgr and the paging calls used below.
 */
public class FragHistoryTask_V4 extends FragWithList<TaskListVo> implements View.OnClickListener {
    /**
     * Formats the begin and end of the chosen date span as yyyy-MM-dd HH:mm:ss strings for the
     * request.
     */
    private static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Keys are the task type and the state joined by "+", so type "2" with state "3" gives key
     * "2+3" and the label 已拒绝; a pair with no entry gives null.
     */
    static HashMap<String, String> mapStatus = new HashMap<String, String>();
    /**
     * Uses the same keys as mapStatus and holds #RRGGBB strings for Color.parseColor; rows fall
     * back to grey #888888 when a key has no entry here.
     */
    static HashMap<String, String> mapColor = new HashMap<String, String>();
    /**
     * Labels in the type popup; each must also be a key of mapType, because params() looks up the
     * selected label there to get the code it sends.
     */
    private static final String[] TYPE_OPTIONS = {"全部", "整车单", "提配单", "装车单", "同城货运单"};
    /**
     * Labels in the date popup; cookSpan() compares tv_range's text against these exact strings,
     * so a renamed label must be renamed there too.
     */
    private static final String[] DATE_OPTIONS = {"全部", "当天", "本周", "上周", "本月", "上月"};
    static HashMap<String, String> mapType = new HashMap<String, String>();
    static HashMap<String, String> mapDate = new HashMap<String, String>();
    /**
     * Argument key under which the caller passes the side as an int; onAttach reads it.
     */
    public static final String FROMCHEZHUORSIJI = "chezhu";
    public static final int CHEZHU = 1;
    public static final int SIJI = 2;
    /**
     * Stays 0 when no arguments are given, which is neither CHEZHU nor SIJI; api() and
     * hideSomeView() treat every value other than 1 as the driver side.
     */
    public int fromType;

    // 0代表整车 1代表提配 2代表装车单,3代表同城货运单
    static final int TYPE_APP = 0;
    /**
     * These view-type indices must stay between 0 and getViewTypeCount() - 1, that is 0 to 3,
     * because ListView keeps one recycle pool per index.
     */
    static final int TYPE_SHORT = 1;
    static final int TYPE_LONG = 2;
    static final int TYPE_INTRA_CITY = 3;

    /**
     * One request object serves every page load; params() writes every field it uses on each call,
     * so values from an earlier filter are always replaced.
     */
    QueryTaskList.Request req = new QueryTaskList.Request();

    /* 界面上的控件 */
    ImageView back;
    TextView title;
    TextView tv_range;
    TextView tv_type;
    TextView tv_len;
    TextView tv_vol;
    TextView tv_weight;
    LinearLayout ll_options;//筛选选项的总布局
    LinearLayout ll_type;//任务单类型选择
    LinearLayout ll_range;//日期范围选择
    RelativeLayout title_bar;
    private PopupWindow2 windType;//任务单类型选择popupwindow
    private PopupWindow2 windDate;//日期选择popupwindow
    private boolean sel_flg1 = true;//true表示任务单类型弹窗未显示 false表示已显示
    private boolean sel_flg2 = true;//true表示日期范围弹窗未显示  false表示已显示

    /**
     * Row last opened from the list, kept so onActivityResult can write a returned state into it
     * and redraw.
     */
    private TaskListVo clickedItem;

    static {
        //组合 任务类型+状态
        mapStatus.put("1+4", "已失效");
        mapStatus.put("1+5", "已作废");
        mapStatus.put("1+6", "已拒绝");
        mapStatus.put("1+7", "待提货");
        mapStatus.put("1+8", "待签收");
        mapStatus.put("1+9", "待发车");
        mapStatus.put("1+10", "待评价");
        mapStatus.put("1+11", "已完成");

        mapStatus.put("2+1", "待接受");
        mapStatus.put("2+2", "执行中");
        mapStatus.put("2+3", "已拒绝");
        mapStatus.put("2+4", "待确认");
        mapStatus.put("2+5", "已确认");
        mapStatus.put("2+6", "已作废");
        mapStatus.put("2+7", "已完成");

        mapStatus.put("3+1", "待接受");
        mapStatus.put("3+2", "已接受");
        mapStatus.put("3+3", "已拒绝");
        mapStatus.put("3+4", "待确认");
        mapStatus.put("3+5", "执行中");
        mapStatus.put("3+6", "已作废");
        mapStatus.put("3+7", "已完成");

        mapStatus.put("4+1", "待派单");
        mapStatus.put("4+2", "待提货");
        mapStatus.put("4+3", "承运中");
        mapStatus.put("4+4", "待评价");
        mapStatus.put("4+5", "已完成");
        mapStatus.put("4+6", "已完成");
        mapStatus.put("4+7", "todo");
        mapStatus.put("4+8", "todo");
        mapStatus.put("4+9", "已取消");

        // The color entries match the status keys one for one, so any pair that has a label also
        // has a color.
        mapColor.put("1+4", "#888888");
        mapColor.put("1+5", "#888888");
        mapColor.put("1+6", "#888888");
        mapColor.put("1+7", "#fb5959");
        mapColor.put("1+8", "#1ed2c7");
        mapColor.put("1+9", "#ffae00");
        mapColor.put("1+10", "#2eabf1");
        mapColor.put("1+11", "#6dc114");

        mapColor.put("2+1", "#ffae00");
        mapColor.put("2+2", "#1ed2c7");
        mapColor.put("2+3", "#888888");
        mapColor.put("2+4", "#888888");
        mapColor.put("2+5", "#888888");
        mapColor.put("2+6", "#888888");
        mapColor.put("2+7", "#6dc114");

        mapColor.put("3+1", "#ffae00");
        mapColor.put("3+2", "#fb5959");
        mapColor.put("3+3", "#888888");
        mapColor.put("3+4", "#fb5959");
        mapColor.put("3+5", "#1ed2c7");
        mapColor.put("3+6", "#888888");
        mapColor.put("3+7", "#6dc114");

        mapColor.put("4+1", "#ff6f01");
        mapColor.put("4+2", "#fb5959");
        mapColor.put("4+3", "#1ed2c7");
        mapColor.put("4+4", "#2eabf1");
        mapColor.put("4+5", "#6dc114");
        mapColor.put("4+6", "#6dc114");
        mapColor.put("4+7", "#6dc114");
        mapColor.put("4+8", "#6dc114");
        mapColor.put("4+9", "#888888");

        // Keys equal TYPE_OPTIONS; 全部 maps to the empty string, which is sent as the task type
        // when no type is chosen.
        mapType.put("全部", "");
        mapType.put("整车单", "1");
        mapType.put("提配单", "2");
        mapType.put("装车单", "3");
        mapType.put("同城货运单", "4");

        // Date labels mapped to the codes 0 to 5, in DATE_OPTIONS order.
        mapDate.put("全部", "0");
        mapDate.put("当天", "1");
        mapDate.put("本周", "2");
        mapDate.put("上周", "3");
        mapDate.put("本月", "4");
        mapDate.put("上月", "5");
    }

    /**
     * Binds the widgets from the fragment's root view; it needs view to be inflated already, which
     * onCreateViewAfter ensures by calling super first.
     */
    protected void initViews() {
        title_bar = (RelativeLayout) view.findViewById(R.id.title_bar);
        back = (ImageView) view.findViewById(R.id.back);
        title = (TextView) view.findViewById(R.id.title);
        ll_options = (LinearLayout) view.findViewById(R.id.ll_options);
        ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
        ll_range = (LinearLayout) view.findViewById(R.id.ll_range);
        tv_range = (TextView) view.findViewById(R.id.tv_range);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_len = (TextView) view.findViewById(R.id.tv_len);
        tv_vol = (TextView) view.findViewById(R.id.tv_vol);
        tv_weight = (TextView) view.findViewById(R.id.tv_weight);
    }

    @Override
    public void onAttach(Context context) {
        // onAttach runs before the view is created, so fromType is set before api() and
        // hideSomeView() read it.
        super.onAttach(context);
        Bundle b = getArguments();
        if (b != null) {
            fromType = b.getInt(FROMCHEZHUORSIJI);
        }
    }

    @Override
    public void onCreateViewAfter() {
        // The base setup must run first so that view and lv exist before initViews() and
        // hideDivider() use them.
        super.onCreateViewAfter();
        initViews();
        initDatas();
        hideDivider();
        ll_type.setOnClickListener(this);
        ll_range.setOnClickListener(this);
        // Each popup is anchored to its filter bar and built once per view creation, with the
        // fixed option labels.
        windType = new PopupWindow2(getActivity(), ll_type, TYPE_OPTIONS);
        windDate = new PopupWindow2(getActivity(), ll_range, DATE_OPTIONS);
        // On a pick the label goes into tv_type, the popup is marked closed, and a refresh is
        // requested; params() reads the label, so the new filter applies to that reload.
        windType.setListener(new PopupWindow2.Listener() {
            @Override
            public void onSelect(String selection) {
                tv_type.setText(selection);
                sel_flg1 = true;
                pullToRefresh();
            }

            @Override
            public void onDismiss() {
                // The same restore runs for both popups, so it resets both labels even though only
                // one was highlighted.
                restoreHighlight();
            }
        });
        // Same flow as the type popup, but for tv_range and sel_flg2; cookSpan() turns the new
        // label into times on the reload.
        windDate.setListener(new PopupWindow2.Listener() {
            @Override
            public void onSelect(String selection) {
                tv_range.setText(selection);
                sel_flg2 = true;
                pullToRefresh();
            }

            @Override
            public void onDismiss() {
                restoreHighlight();
            }
        });
    }

    private void initDatas() {
        title.setText("历史任务");
    }

    //根据车主端或司机端来确定哪些要隐藏
    private void hideSomeView() {
        // Runs on every resume. The owner side drops the whole title bar, while the driver side
        // shows it but hides only the back arrow.
        if (CHEZHU == fromType) {//车主端
            title_bar.setVisibility(View.GONE);
        } else {
            title_bar.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the arrow's space in the layout, so the rest of the
            // bar stays where it was.
            back.setVisibility(View.INVISIBLE);
        }
    }

    protected void hideDivider() {
        // Skips the call when the base class has no list view, so a layout without lv does not
        // crash here.
        if (lv != null)
            lv.setDividerHeight(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called from onResume rather than once at creation, so visibility is set again each time
        // the fragment comes back to the front.
        hideSomeView();
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.chezhu_my_task_v4;
    }

    @Override
    protected Class<?> getResponseClz() {
        // The base class parses each page into this class; its body must implement IObjWithList so
        // the rows can be read from it.
        return ResponseExt.class;
    }

    @Override
    protected String api() {
        // fromType 1 (CHEZHU) loads the car-owner list; any other value, including the default 0,
        // loads the driver list.
        return fromType == 1 ?
                "order/api/task/getCarownerListPageApp" : "order/api/task/getDriverTaskListApp";
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    protected Object params() {
        // The page number comes from the base class, so loading the next page and refreshing
        // differ only in this value; the page size is fixed at 10.
        req.setPageNum("" + nextPageIndex());
        req.setPageSize("10");
        // The stored phone number is sent twice, through the setter and the public phoneNum field,
        // so it fills both of those request fields.
        req.setCarownerPhone(mgr.getVal(UniqueKey.APP_MOBILE));
        req.phoneNum = mgr.getVal(UniqueKey.APP_MOBILE);
        // Maps the label currently shown to its type code, e.g. 提配单 gives "2"; a label that is not
        // a key of mapType gives null.
        req.setTaskType(mapType.get(tv_type.getText().toString()));
        // Index 0 is the begin time and index 1 the end time; both are empty strings for 全部.
        String[] span = cookSpan();
        req.setFoundTimeBeg(span[0]);
        req.setFoundTimeEnd(span[1]);
        // State and both areas are always sent as empty strings.
        req.setState("");
        req.setFromArea("");
        req.setArriveArea("");
        return req;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_car_info://点击车辆信息，获取车辆信息
                startActivity(new Intent(getActivity(), CarDetail.class));
                break;
            case R.id.ll_type://点击选择任务单类型
                // The flag is true while the popup is closed, so a first click opens it with the
                // current label passed in, and a second click on the same bar closes it.
                if (sel_flg1) {
                    sel_flg1 = false;
                    highlightType();
                    windType.show(tv_type.getText().toString());
                } else {
                    sel_flg1 = true;
                    windType.dismiss();
                }
                // Any click on the type bar marks the date popup as closed, so the next click on
                // the date bar always tries to open it.
                sel_flg2 = true;
                break;
            case R.id.ll_range://日期范围选择
                if (sel_flg2) {
                    sel_flg2 = false;
                    highlightDate();
                    windDate.show(tv_range.getText().toString());
                } else {
                    sel_flg2 = true;
                    windDate.dismiss();
                }
                // Mirrors the type bar: any click here marks the type popup as closed.
                sel_flg1 = true;
                break;
            default:
                break;
        }
    }

    /**
     * 任务单类型选择及日期范围选择后底部图标设置方法
     * 任务单类型图标的切换
     */
    private void highlightType() {
        tv_type.setTextColor(getResources().getColor(R.color.color0));
        // setBounds is needed because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws with the drawable's own bounds, and a drawable with empty bounds does not
        // show.
        Drawable red_up = getResources().getDrawable(R.drawable.icon_tringle_2);
        red_up.setBounds(0, 0, red_up.getMinimumWidth(), red_up.getMinimumHeight());
        tv_type.setCompoundDrawables(null, null, red_up, null);
    }

    private void highlightDate() {
        tv_range.setTextColor(getResources().getColor(R.color.color0));
        Drawable up = getResources().getDrawable(R.drawable.icon_tringle_2);
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        tv_range.setCompoundDrawables(null, null, up, null);
    }

    private void restoreHighlight() {
        // Both labels go back to black with the down triangle; one shared Drawable instance is
        // used for both, with the same bounds.
        tv_type.setTextColor(getResources().getColor(android.R.color.black));
        tv_range.setTextColor(getResources().getColor(android.R.color.black));
        Drawable down = getResources().getDrawable(R.drawable.icon_tringle);
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        tv_type.setCompoundDrawables(null, null, down, null);
        tv_range.setCompoundDrawables(null, null, down, null);
    }

    /**
     * Builds the begin/end strings from tv_range's label. Both calendars start at the current
     * moment, and each branch moves begin (and for past periods, end). So today, this week and
     * this month end at now, while last week and last month end at 23:59:59 of their final day. A
     * label that matches no branch leaves both at now.
     */
    private String[] cookSpan() {
        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        String[] ss;
        String txt = tv_range.getText().toString();
        // 全部 sends empty strings instead of times.
        if (txt.equals("全部")) {
            ss = new String[]{"", ""};
        } else {
            if (txt.equals("当天")) {
                // Today: begin is midnight of the current date and end is the current moment.
                // Milliseconds are left as they are, but FMT prints only whole seconds.
                begin.set(Calendar.HOUR_OF_DAY, 0);
                begin.set(Calendar.MINUTE, 0);
                begin.set(Calendar.SECOND, 0);
            } else if (txt.equals("本周")) {
                // The week is treated as starting on Monday, so setting DAY_OF_WEEK to MONDAY
                // moves begin to the Monday that opens the current week, e.g. from a Wednesday
                // back two days.
                begin.setFirstDayOfWeek(Calendar.MONDAY);
                begin.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                begin.set(Calendar.HOUR_OF_DAY, 0);
                begin.set(Calendar.MINUTE, 0);
                begin.set(Calendar.SECOND, 0);
            } else if (txt.equals("上周")) {
                begin.setFirstDayOfWeek(Calendar.MONDAY);
                begin.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                // Last week: begin is this week's Monday minus 7 days, i.e. the previous Monday at
                // 00:00:00.
                begin.add(Calendar.DAY_OF_MONTH, -7);
                begin.set(Calendar.HOUR_OF_DAY, 0);
                begin.set(Calendar.MINUTE, 0);
                begin.set(Calendar.SECOND, 0);

                // End goes to this week's Monday and back one day, landing on the Sunday that
                // closes last week, at 23:59:59.
                end.setFirstDayOfWeek(Calendar.MONDAY);
                end.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                end.add(Calendar.DAY_OF_MONTH, -1);
                end.set(Calendar.HOUR_OF_DAY, 23);
                end.set(Calendar.MINUTE, 59);
                end.set(Calendar.SECOND, 59);
            } else if (txt.equals("本月")) {
                // This month: begin is the 1st at 00:00:00; end stays at now.
                begin.set(Calendar.DAY_OF_MONTH, 1);
                begin.set(Calendar.HOUR_OF_DAY, 0);
                begin.set(Calendar.MINUTE, 0);
                begin.set(Calendar.SECOND, 0);
            } else if (txt.equals("上月")) {
                // The day is set to 1 before the month is moved back, so from the 31st of a month
                // begin still lands on the 1st of the previous month and not a clamped late day.
                begin.set(Calendar.DAY_OF_MONTH, 1);
                begin.add(Calendar.MONTH, -1);
                begin.set(Calendar.HOUR_OF_DAY, 0);
                begin.set(Calendar.MINUTE, 0);
                begin.set(Calendar.SECOND, 0);

                // The 1st of this month minus one day is the last day of last month, whether it
                // has 28, 29, 30 or 31 days; the time is then set to 23:59:59.
                end.set(Calendar.DAY_OF_MONTH, 1);
                end.add(Calendar.DAY_OF_MONTH, -1);
                end.set(Calendar.HOUR_OF_DAY, 23);
                end.set(Calendar.MINUTE, 59);
                end.set(Calendar.SECOND, 59);
            }
            String b = FMT.format(begin.getTime());
            String e = FMT.format(end.getTime());
            ss = new String[]{b, e};
        }
        return ss;
    }

    /**
     * 点击任务进入详情的处理方法:
     * 根据任务的类型，ABCD任务四种点击进入不同的详情页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Saves the row in clickedItem, then picks a detail page by task type: "1" whole-vehicle
        // detail, "2" pickup/delivery plan (also sends the stored phone number), "3" loading plan,
        // "4" intra-city detail. Any other type throws an AssertionError that names the type.
        super.onItemClick(parent, view, position, id);
        TaskListVo item = (TaskListVo) parent.getItemAtPosition(position);
        clickedItem = item;
        if (item.getTaskType().equals("1")) {
            gotoVehicle(item.getTaskId());
        } else if (item.getTaskType().equals("2")) {
            gotoTipei(mgr.getVal(UniqueKey.APP_MOBILE, ""), item.getTaskId());
        } else if (item.getTaskType().equals("3")) {
            gotoPackingOrder(item.getTaskId());
        } else if (item.getTaskType().equals("4")) {
            // The intra-city page gets an empty city plus the row's state and task type as query
            // parameters.
            gotoTCDetail(item.getTaskId(), "", item.getState(), item.getTaskType());
        } else {
            throw new AssertionError("无法处理这类单子, TaskType=" + item.getTaskType());
        }
    }


    private void gotoPackingOrder(String id) {
        // Each goto method opens the shared HTML container activity with plugin_url (server base
        // address + path + query) and plugin_name (the page title); e.g. id "A1" gives
        // ...getTaskPackingInfoToHtml?id=A1.
        Intent intent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/getTaskPackingInfoToHtml";
        url = url + "?id=" + id;
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "装车计划");
        startActivity(intent);
    }

    private void gotoVehicle(String taskId) {
        Intent intent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/taskDetailHtml";
        url = url + "?taskId=" + taskId;
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "整车单详情");
        startActivity(intent);
    }

    private void gotoTipei(String phoneNum, String id) {
        Intent intent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/getDriverTaskFormerlyInfo";
        url = url + "?phoneNum=" + phoneNum + "&id=" + id;
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "提配计划");
        startActivity(intent);
    }

    private void gotoTCDetail(String id, String city, String state, String taskType) {
        Intent intent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
        String url = new HttpConstant().getAppNewSvrAddr() + "ordertc/orderTcDetail";
        url = url + "?id=" + id + "&city=" + city + "&state=" + state + "&taskType=" + taskType;
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "任务详情");
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 109 together with request code 1 is handled. A non-empty STATE extra
        // overwrites clickedItem's state, and notifyDataSetChanged redraws its status label and
        // color from the new key.
        if (109 == resultCode) {
            if (1 == requestCode) {
                String state = data.getStringExtra("STATE");
                if (!TextUtils.isEmpty(state)) {
                    clickedItem.setState(state);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // The base class still receives every result after this fragment's handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Response shape for the task list endpoints; getData hands the base class the body, which
     * both carries the paging response and exposes the rows.
     */
    public static class ResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Adds no members; it exists so the task-list response type also satisfies
         * IObjWithList<TaskListVo> for the base class.
         */
        public class Body extends QueryTaskList.Response implements IObjWithList<TaskListVo> {
        }
    }

    // 获取电子回单的返回
    public static class ResponseExt1 extends BaseResponse {
        /**
         * Holds the receipt-image response; getBillUrls casts the data to this type and reads
         * fileUrls from it.
         */
        public ElectronicBillingsUrls.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * 订单列表适配器
     * getItemViewType（）方法：根据不同的任务类型，返回不同的
     * View
     */
    private class MyAdapter extends FragWithList.MyAdapter<TaskListVo> {
        /**
         * Passes the fragment to the base adapter, which supplies data, inflater and context to
         * the view builders below.
         */
        public MyAdapter(FragWithList f) {
            super(f);
        }

        /**
         * 条目布局的类型的个数
         */
        @Override
        public int getViewTypeCount() {
            // One layout per task type; getItemViewType keeps each row's type within 0 to 3 for
            // the known codes.
            return 4;
        }


        // 根据不同的任务类型返回不同的条目布局类型
        @Override
        public int getItemViewType(int position) {
            // A task type other than "1" to "4" keeps -1, which none of the branches in getView
            // match.
            int type = -1;
            TaskListVo item = data.get(position);
            switch (item.getTaskType()) {
                case "1":
                    type = TYPE_APP;
                    break;
                case "2":
                    type = TYPE_SHORT;
                    break;
                case "3":
                    type = TYPE_LONG;
                    break;
                case "4":
                    type = TYPE_INTRA_CITY;
                    break;
            }
            return type;
        }

        //处理价格显示的问题
        private SpannableString dealPrice(String price) {
            // Builds 车费 ¥ <price> with the price always shown with two decimals, e.g. "12.5"
            // becomes "12.50" and an empty or null price becomes "0.00".
            DecimalFormat df = new DecimalFormat("0.00");
            String tempPrice = TextUtils.isEmpty(price) ? "0.00" : df.format(Double.parseDouble(price));
            String text = "车费 ¥ " + tempPrice;
            final SpannableString spannableStringTempPrice = new SpannableString(text);
            // In "车费 ¥ 12.50" (10 chars) index 3 is ¥, shrunk to 0.9. The span 5 to length-3 =
            // 5..7 covers "12", enlarged to 1.2. The last three chars are always ".XX", so only
            // the whole-number part is enlarged.
            spannableStringTempPrice.setSpan(new RelativeSizeSpan(0.9f), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringTempPrice.setSpan(new RelativeSizeSpan(1.2f), 5, spannableStringTempPrice.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringTempPrice;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each type has its own layout and holder class. Because ListView hands back only a
            // convertView of the same view type, each builder can cast getTag() to its own holder.
            final int viewType = getItemViewType(position);
            final TaskListVo item = data.get(position);
            return (viewType == TYPE_APP) ?
                    getViewA(convertView, item)
                    :
                    (viewType == TYPE_SHORT) ?
                            getViewB(convertView, item)
                            :
                            (viewType == TYPE_LONG) ?
                                    getViewC(convertView, item)
                                    :
                                    (viewType == TYPE_INTRA_CITY) ?
                                            getViewD(convertView, item)
                                            :
                                            null;
        }

        /**
         * 提取一个内部类，储存整车运单的界面的UI对象和convertView
         */
        private class ViewHolder1 {
            public TextView tv_goods_info;
            public TextView name;
            public TextViewBorder status;
            public TextView goods_name;
            public TextView time;
            public TextView price, from, to, goods_info;
            public TextView district_from, district_to;
            public RelativeLayout linear_from_to;
            public View v_line3;
            public RelativeLayout linear_car_name;
            public View v_line4;
            public TextView tv_car_num_type;    //车牌号，车辆类型
            public TextView tv_car_info;  //车辆长度，载重量，体  积
            public ImageView iv_tel;//打电话的按钮

            /**
             * Views are looked up once per inflated row, and the holder is then kept on the row
             * with setTag for reuse.
             */
            ViewHolder1(View view) {
                name = (TextView) view.findViewById(R.id.tv_name);
                status = (TextViewBorder) view.findViewById(R.id.tv_status);
                goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                time = (TextView) view.findViewById(R.id.tv_time);
                price = (TextView) view.findViewById(R.id.tv_price);
                from = (TextView) view.findViewById(R.id.tv_from);
                to = (TextView) view.findViewById(R.id.tv_to);
                goods_info = (TextView) view.findViewById(R.id.tv_goods_info);
                district_from = (TextView) view.findViewById(R.id.tv_district_from);
                district_to = (TextView) view.findViewById(R.id.tv_district_to);
                linear_from_to = (RelativeLayout) view.findViewById(R.id.linear_from_to);
                v_line3 = view.findViewById(R.id.v_line3);
                linear_car_name = (RelativeLayout) view.findViewById(R.id.linear_car_name);
                v_line4 = view.findViewById(R.id.v_line4);
                tv_car_num_type = (TextView) view.findViewById(R.id.tv_car_num_type);
                tv_car_info = (TextView) view.findViewById(R.id.tv_car_info);
                iv_tel = (ImageView) view.findViewById(R.id.iv_tel);
            }
        }

        /**
         * Whole-vehicle row: company, cargo, car number and model, a call button for the driver,
         * route, status, creation date and freight.
         */
        private View getViewA(View convertView, final TaskListVo item) {
            View view = convertView;
            final ViewHolder1 holder1;
            if (view == null) {
                // Inflated without a parent; the row is then attached by the ListView.
                view = inflater.inflate(R.layout.task_list_item_app_v2, null);
                holder1 = new ViewHolder1(view);
                view.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) view.getTag();
            }
            holder1.name.setText(item.getCarrierCompany());
            // Every field is written again on reuse, so a recycled row never shows the previous
            // task's cargo name or route.
            holder1.goods_name.setVisibility(TextUtils.isEmpty(item.getCargoName()) ? View.GONE : View.VISIBLE);
            holder1.goods_name.setText(item.getCargoName());
            // Goods info reads "count件,weight吨,volume方", e.g. 3, empty, 2 gives "3件,0吨,2方". An
            // empty count shows as "0" with no 件, because the unit is only added in the non-empty
            // branch.
            String volume = (TextUtils.isEmpty(item.getCargoVolume()) ? "0" : item.getCargoVolume()) + "方";
            String weight = (TextUtils.isEmpty(item.getCargoWeight()) ? "0" : item.getCargoWeight()) + "吨";
            String number = TextUtils.isEmpty(item.getCargoNumber()) ? "0" : item.getCargoNumber() + "件";
            holder1.goods_info.setText(number + "," + weight + "," + volume);
            holder1.tv_car_num_type.setText(item.getVehicleNo() + " " + item.getVehicleModel());
            // The car-name row and its divider are always hidden in this layout.
            holder1.linear_car_name.setVisibility(View.GONE);
            holder1.v_line4.setVisibility(View.GONE);
            holder1.iv_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(context, item.getDriverPhone());
                }
            });
            // The route row shows only if at least one of the two cities is present; it then shows
            // cities on top and counties below.
            if (TextUtils.isEmpty(item.getConsignerCity()) && TextUtils.isEmpty(item.getConsigneeCity())) {
                holder1.linear_from_to.setVisibility(View.GONE);
                holder1.v_line3.setVisibility(View.GONE);
            } else {
                holder1.linear_from_to.setVisibility(View.VISIBLE);
                holder1.v_line3.setVisibility(View.VISIBLE);
                holder1.from.setText(item.getConsignerCity());
                holder1.to.setText(item.getConsigneeCity());
                holder1.district_from.setText(item.getConsignerCounty());
                holder1.district_to.setText(item.getConsigneeCounty());
            }
            try {
                // A pair with no map entry gives setText(null), and then Color.parseColor(null)
                // throws. The catch then blanks the label and sets it grey, e.g. type 1 with state
                // 3.
                holder1.status.setText(mapStatus.get(item.getTaskType() + "+" + item.getState()));
                holder1.status.setTextColor(Color.parseColor(mapColor.get(item.getTaskType() + "+" + item.getState())));
            } catch (Exception e) {
                holder1.status.setText("");
                holder1.status.setTextColor(Color.parseColor("#888888"));
            }
            // Drops the last eight characters of the creation time. For a value shaped like
            // yyyy-MM-dd HH:mm:ss this removes HH:mm:ss and leaves the date with a trailing space;
            // values of eight chars or fewer are shown as they are.
            holder1.time.setText(item.getFoundTime().length() > 8 ? item.getFoundTime().substring(0, item.getFoundTime().length() - 8) : item.getFoundTime());
            holder1.price.setText(dealPrice(item.getGrossFreight()));
            return view;
        }

        /**
         * 提取一个内部类，储存提配运单的界面的UI对象和convertView
         */
        private class ViewHolder2 {
            public TextView name;
            public TextViewBorder status;
            public TextView goods_name;
            public TextView goods_info;
            public TextView time, price;
            public TextView tv_billing; //查看回单

            ViewHolder2(View view) {
                name = (TextView) view.findViewById(R.id.tv_name);
                status = (TextViewBorder) view.findViewById(R.id.tv_status);
                goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                goods_info = (TextView) view.findViewById(R.id.tv_goods_info);
                time = (TextView) view.findViewById(R.id.tv_time);
                price = (TextView) view.findViewById(R.id.tv_price);
                tv_billing = (TextView) view.findViewById(R.id.tv_billing);
            }
        }

        /**
         * Pickup/delivery row: no route or car info. Weight is in 公斤 and the count in 单, and a
         * receipt button shows when the task has images.
         */
        private View getViewB(View convertView, final TaskListVo item) {
            View view = convertView;
            final ViewHolder2 holder;
            if (view == null) {
                view = inflater.inflate(R.layout.task_list_item_short_v2, null);
                holder = new ViewHolder2(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder2) view.getTag();
            }
            holder.name.setText(item.getCarrierCompany());
            holder.goods_name.setVisibility(TextUtils.isEmpty(item.getCargoName()) ? View.GONE : View.VISIBLE);
            holder.goods_name.setText(item.getCargoName());
            String volume = (TextUtils.isEmpty(item.getCargoVolume()) ? "0" : item.getCargoVolume()) + "方";
            String weight = (TextUtils.isEmpty(item.getCargoWeight()) ? "0" : item.getCargoWeight()) + "公斤";
            String number = TextUtils.isEmpty(item.getCargoNumber()) ? "0" : item.getCargoNumber() + "单";
            holder.goods_info.setText(number + "," + weight + "," + volume);
            holder.status.setText(mapStatus.get(item.getTaskType() + "+" + item.getState()));
            //如果图片数量大于0，显示查看回单按钮
            if (item.getImgNum() > 0) {
                holder.tv_billing.setVisibility(View.VISIBLE);
            } else {
                holder.tv_billing.setVisibility(View.GONE);
            }
            //查看回单，获取电子回单
            holder.tv_billing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Receipts are always requested with business type "2" for this row type.
                    List<String> businessType = new ArrayList<>();
                    businessType.add("2");
                    getBillUrls(businessType, item);
                }
            });
            // Writes the label again and adds the color, with the same grey fallback as the other
            // rows.
            try {
                holder.status.setText(mapStatus.get(item.getTaskType() + "+" + item.getState()));
                holder.status.setTextColor(Color.parseColor(mapColor.get(item.getTaskType() + "+" + item.getState())));
            } catch (Exception e) {
                holder.status.setText("");
                holder.status.setTextColor(Color.parseColor("#888888"));
            }
            holder.time.setText(item.getFoundTime().length() > 8 ? item.getFoundTime().substring(0, item.getFoundTime().length() - 8) : item.getFoundTime());
            holder.price.setText(dealPrice(item.getGrossFreight()));
            return view;
        }

        /**
         * 提取一个内部类，储存装车单的界面的UI对象和convertView
         */
        private class ViewHolder3 {
            public TextView name;
            public TextViewBorder status;
            public TextView goods_name;
            public TextView goods_info;
            public TextView time, price, from, to;
            public TextView district_from, district_to;
            public RelativeLayout linear_from_to;
            public View v_line3;
            public TextView tv_billing; //查看回单

            ViewHolder3(View view) {
                name = (TextView) view.findViewById(R.id.tv_name);
                status = (TextViewBorder) view.findViewById(R.id.tv_status);
                goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                goods_info = (TextView) view.findViewById(R.id.tv_goods_info);
                time = (TextView) view.findViewById(R.id.tv_time);
                price = (TextView) view.findViewById(R.id.tv_price);
                from = (TextView) view.findViewById(R.id.tv_from);
                to = (TextView) view.findViewById(R.id.tv_to);
                district_from = (TextView) view.findViewById(R.id.tv_district_from);
                district_to = (TextView) view.findViewById(R.id.tv_district_to);
                linear_from_to = (RelativeLayout) view.findViewById(R.id.linear_from_to);
                v_line3 = view.findViewById(R.id.v_line3);
                tv_billing = (TextView) view.findViewById(R.id.tv_billing);
            }
        }

        /**
         * Loading-plan row: like the pickup/delivery row, but the count is in 件 and the route
         * shows provinces with cities beneath.
         */
        private View getViewC(View convertView, final TaskListVo item) {//装车单
            View view = convertView;
            final ViewHolder3 holder;
            if (view == null) {
                view = inflater.inflate(R.layout.task_list_item_long_v2, null);
                holder = new ViewHolder3(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder3) view.getTag();
            }
            holder.name.setText(item.getCarrierCompany());
            holder.goods_name.setVisibility(TextUtils.isEmpty(item.getCargoName()) ? View.GONE : View.VISIBLE);
            holder.goods_name.setText(item.getCargoName());
            String volume = (TextUtils.isEmpty(item.getCargoVolume()) ? "0" : item.getCargoVolume()) + "方";
            String weight = (TextUtils.isEmpty(item.getCargoWeight()) ? "0" : item.getCargoWeight()) + "公斤";
            String number = TextUtils.isEmpty(item.getCargoNumber()) ? "0" : item.getCargoNumber() + "件";
            holder.goods_info.setText(number + "," + weight + "," + volume);
            // The route row shows when either province is present, and it is hidden when both are
            // empty.
            if (TextUtils.isEmpty(item.getConsignerProvince()) && TextUtils.isEmpty(item.getConsigneeProvince())) {
                holder.linear_from_to.setVisibility(View.GONE);
                holder.v_line3.setVisibility(View.GONE);
            } else {
                holder.linear_from_to.setVisibility(View.VISIBLE);
                holder.v_line3.setVisibility(View.VISIBLE);
                holder.from.setText(item.getConsignerProvince());
                holder.to.setText(item.getConsigneeProvince());
                holder.district_from.setText(item.getConsignerCity());
                holder.district_to.setText(item.getConsigneeCity());
            }
            try {
                holder.status.setText(mapStatus.get(item.getTaskType() + "+" + item.getState()));
                holder.status.setTextColor(Color.parseColor(mapColor.get(item.getTaskType() + "+" + item.getState())));
            } catch (Exception e) {
                holder.status.setText("");
                holder.status.setTextColor(Color.parseColor("#888888"));
            }
            holder.time.setText(item.getFoundTime().length() > 8 ? item.getFoundTime().substring(0, item.getFoundTime().length() - 8) : item.getFoundTime());
            holder.price.setText(dealPrice(item.getGrossFreight()));
            // The receipt button follows the image count in the same way as the pickup/delivery
            // row, and it sends the same business type "2".
            if (item.getImgNum() > 0) {
                holder.tv_billing.setVisibility(View.VISIBLE);
            } else {
                holder.tv_billing.setVisibility(View.GONE);
            }
            holder.tv_billing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> businessType = new ArrayList<>();
                    businessType.add("2");
                    getBillUrls(businessType, item);
                }
            });
            return view;
        }

        /**
         * 提取一个内部类，储存同城任务运单的界面的UI对象和convertView
         */
        private class ViewHolder4 {
            public TextView name;
            public TextViewBorder status;
            public TextView time, price;
            public TextView count;  //装2卸3
            public TextView addr;
            private TextView tv_car_num_type;
            private TextView tv_car_info;
            public ImageView iv_tel;//打电话的按钮

            ViewHolder4(View view) {
                name = (TextView) view.findViewById(R.id.tv_name);
                status = (TextViewBorder) view.findViewById(R.id.tv_status);
                time = (TextView) view.findViewById(R.id.tv_time);
                count = (TextView) view.findViewById(R.id.tv_count);
                price = (TextView) view.findViewById(R.id.tv_price);
                addr = (TextView) view.findViewById(R.id.tv_addr);
                tv_car_num_type = (TextView) view.findViewById(R.id.tv_car_num_type);
                tv_car_info = (TextView) view.findViewById(R.id.tv_car_info);
                iv_tel = (ImageView) view.findViewById(R.id.iv_tel);
            }
        }

        /**
         * Intra-city row: stop counts, pickup city, car details, call button, status, use-car date
         * and freight.
         */
        private View getViewD(View convertView, final TaskListVo item) {
            View view = convertView;
            final ViewHolder4 holder;
            if (view == null) {
                view = inflater.inflate(R.layout.intra_city_task_list_item_v2, null);
                holder = new ViewHolder4(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder4) view.getTag();
            }
            holder.name.setText(item.getCarrierCompany());
            // Shows pickups and unloads, e.g. pickNum 2 and unloadNum 3 give "2装3卸".
            holder.count.setText(item.getPickNum() + "装" + item.getUnloadNum() + "卸");
            holder.iv_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // From the owner's side the call goes to the driver's phone. From any other
                    // side it goes to the car owner's phone.
                    Utils.call(context, fromType == CHEZHU ? item.getDriverPhone() : item.getCarownerPhone());
                }
            });
            holder.addr.setText(item.getConsignerCity());//发货地
            holder.tv_car_num_type.setText(item.getVehicleNo() + " " + item.getVehicleModel());
            // Car details read "length米 | load吨 | volume方" with the raw values, e.g. "4.2米 | 2吨 |
            // 16方".
            holder.tv_car_info.setText(item.getVehicleLength() + "米" + " | " + item.getVehicleLoad() + "吨" + " | " + item.getVehicleVolum() + "方");
            holder.iv_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.call(context, fromType == CHEZHU ? item.getDriverPhone() : item.getCarownerPhone());
                }
            });
            try {
                holder.status.setText(mapStatus.get(item.getTaskType() + "+" + item.getState()));
                holder.status.setTextColor(Color.parseColor(mapColor.get(item.getTaskType() + "+" + item.getState())));
            } catch (Exception e) {
                holder.status.setText("");
                holder.status.setTextColor(Color.parseColor("#888888"));
            }
            // Shows the use-car time rather than the creation time, with the same eight-character
            // trim as the other rows.
            holder.time.setText(item.getUseCarTime().length() > 8 ? item.getUseCarTime().substring(0, item.getUseCarTime().length() - 8) : item.getUseCarTime());
            holder.price.setText(dealPrice(item.getGrossFreight()));
            return view;
        }

        /********
         * 查看电子回单
         * @param businessType 回单业务类型
         *
         */
        private void getBillUrls(List<String> businessType, final TaskListVo item) {
            // Asks the bill-picture endpoint for the task's receipt images of the given business
            // types, then opens the receipt screen with the returned URLs and the task itself.
            ElectronicBillingsUrls.Request request = new ElectronicBillingsUrls.Request();
            request.businessId = item.getTaskId();
            request.businessTypes = businessType;
            // The response is parsed as ResponseExt1, so the data passed to onOk is that class's
            // body.
            ApiCaller.call(getContext(), "order/api/load/getBillPic", request, true, false, new ApiCaller.AHandler(getContext(), ResponseExt1.class, false, null, null) {
                @Override
                protected void onOk(Object data) {
                    // The base handler runs first, and then the data is cast to the bill-picture
                    // response type.
                    super.onOk(data);
                    ElectronicBillingsUrls.Response response = (ElectronicBillingsUrls.Response) data;
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ElecTronicBillingActivity.class);
                    intent.putExtra("billings", response.fileUrls);
                    // Passing the task as an extra requires TaskListVo to be Serializable or
                    // Parcelable; the receipt screen reads it under the key "item".
                    intent.putExtra("item", item);
                    startActivity(intent);
                }

                @Override
                protected void onErr(ResponseHeader header) {
                    super.onErr(header);
                    // On an error the server's message from the response header is shown as a
                    // toast, and no screen is opened.
                    toast(header.msg);
                }
            });
        }
    }
}
