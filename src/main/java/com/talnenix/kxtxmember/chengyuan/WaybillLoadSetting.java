/*
 * Shows a paged list of vehicle loading records for the user's organization. A drop-down panel
 * filters it by one status and one date range, and each row lets the user start a departure, edit
 * the record or open its details; a header button creates a new record. While the panel is open,
 * edits go only into tempStatusAndDateMap. The search button validates them and copies them into
 * statusAndDateMap, which params() reads whenever a page is requested from the load-order API.
 * Closing the panel without searching copies the committed values back and redraws the controls
 * from them, which discards unsaved edits. Both maps share one layout of integer keys 1 to 11,
 * whose values are T, F, D or yyyy-MM-dd strings.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.MyOrder.ActivityWithTitleAndList_V4;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.view.MyRelativeLayout;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.appModel.LoadCarryModel;
import com.talnenix.vehicle.appModel.LoadCarryBean;
import com.talnenix.vehicle.appModel.StartCarModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 装车配载
 */
public class WaybillLoadSetting extends ActivityWithTitleAndList_V4 implements View.OnClickListener {

    /**
     * These view fields are filled by findViewById in the init methods that onCreate calls, and
     * they stay null until then.
     */
    public TextView tv_all;
    public LinearLayout ll_all;
    public LinearLayout ll_pop_unload_carry;
    public LinearLayout ll_pop_unload_carry_content;
    public LinearLayout ll_custom;
    public TextView tv_custom;
    public LinearLayout ll_status;
    public LinearLayout ll_time;

    public CheckBox cb_all_type;
    public CheckBox cb_loaded_type;
    public CheckBox cb_started_type;
    public TextView tv_all_type;
    public TextView tv_loaded_type;
    public TextView tv_started_type;
    public MyRelativeLayout rl_all_type;
    public MyRelativeLayout rl_loaded_type;
    public MyRelativeLayout rl_started_type;
    public RelativeLayout rl_custom;
    public MyRelativeLayout rl_nearly_seven;
    public MyRelativeLayout rl_one_month;
    public CheckBox cb_nearly_seven;
    public CheckBox cb_one_month;
    public TextView tv_nearly_seven;
    public TextView tv_one_month;
    public TextView tv_custom_pop;

    public TextView et_start_date;
    public TextView et_end_date;
    public TextView tv_submit;
    public TextView tv_reset;
    private ImageView iv_direction;
    public TimePickerView timePickerView;
    private ImageView iv_date_direction;

    public static final String STATUS = "STATUS";

    /**
     * F, T and D are the values stored in the filter maps. Every flag check uses T.equals, so F
     * and D both read as not selected. D also marks a custom date that was never picked.
     */
    public static final String F = "FALSE";
    public static final String T = "TRUE";
    public static final String D = "DEFAULT";
    private LinearLayout ll_end_date;
    private LinearLayout ll_start_date;
    private LinearLayout ll_spit;
    private TextView tv_create;
    /**
     * The committed filter that params() reads. Keys: 1 is all statuses, 2 is loaded, 3 is
     * started, 4 and 5 are the custom start and end dates, 6 is the last-seven-days flag, 7 is the
     * last-month flag, 8 and 9 are the seven-day range, and 10 and 11 are the one-month range.
     * updateTempStatusAndDataMap keeps keys 1 to 3, and keys 6 and 7, mutually exclusive before
     * they are copied here.
     */
    public Map<Integer, String> statusAndDateMap = new HashMap<>();
    /**
     * The pending filter edited while the panel is open, with the same key layout as
     * statusAndDateMap. A search copies keys 1 to 7 from here to the committed map, and a close
     * without a search copies them back; keys 8 to 11 are never copied between the two maps.
     */
    public Map<Integer, String> tempStatusAndDateMap = new HashMap<>();
    /**
     * Produces yyyy-MM-dd strings. getDate parses these back by fixed character positions, so the
     * pattern and the parser must stay in step.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * These two fields hold the end and start of the range most recently put into a request by
     * params().
     */
    private String todayDateStrP = "";
    private String nearFormatStrP = "";
    /**
     * True when the date picker was opened from a start-date control and false for an end-date
     * control. The picker's select callback reads this flag to choose the field and the map key (4
     * or 5) that receive the date.
     */
    boolean clickETStart;
    /**
     * Set by a successful search just before closeView, so that its end callback keeps the new
     * filter instead of rolling the panel back; the callback then resets the flag to false.
     */
    boolean isClickSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lv.setDivider(null);
        lv.setDividerHeight(0);
        // Views must be found before initPopListener binds them. initMainMap must run before
        // initInputETDate, because the hints come from its keys 8 and 9.
        initPopTopView();
        initPopView();
        initPopListener();
        initOtherView();
        initOtherListener();
        initMainMap();
        initTempMap();
        initInputETDate();
    }

    private void initOtherListener() {
        tv_create.setOnClickListener(this);
    }

    private void initOtherView() {
        tv_create = (TextView) findViewById(R.id.tv_create);
        // 箭头
        iv_direction = (ImageView) findViewById(R.id.iv_direction);
        iv_date_direction = (ImageView) findViewById(R.id.iv_date_direction);
    }

    /**
     * 初始化提示时间
     */
    private void initInputETDate() {
        // Keys 8 and 9 hold the default seven-day range, so the empty date fields first show that
        // range as hints.
        et_start_date.setHint(statusAndDateMap.get(8));
        et_end_date.setHint(statusAndDateMap.get(9));
    }

    /**
     * 初始化隐藏map
     */
    private void initTempMap() {
        // Defaults: the loaded status (key 2) and the seven-day preset (key 6) are on. Every other
        // flag, both custom dates and both one-month dates are D. pop_reset calls this again to
        // rebuild the same defaults.
        tempStatusAndDateMap.put(1, D);
        tempStatusAndDateMap.put(2, T);
        tempStatusAndDateMap.put(3, D);
        tempStatusAndDateMap.put(4, D);
        tempStatusAndDateMap.put(5, D);
        tempStatusAndDateMap.put(6, T);
        tempStatusAndDateMap.put(7, D);
        // 获取当前日期
        Date todayDate = new Date();
        String todayFormatStr = format.format(todayDate);
        Calendar c = new GregorianCalendar();
        // Going back six days gives a seven-day window that includes today; for example, day 10 of
        // a month gives a start of day 4.
        c.add(Calendar.DAY_OF_MONTH, -6);
        Date nearDate = c.getTime();
        String nearFormatStr = format.format(nearDate);
        // 默认近七天
        tempStatusAndDateMap.put(8, nearFormatStr);
        tempStatusAndDateMap.put(9, todayFormatStr);
        // 近一月日期默认值
        tempStatusAndDateMap.put(10, D);
        tempStatusAndDateMap.put(11, D);
    }

    /**
     * 初始化‘数据map’
     */
    private void initMainMap() {
        // Same defaults as initTempMap, so the first page request filters by the loaded status
        // over the last seven days.
        statusAndDateMap.put(1, D);
        statusAndDateMap.put(2, T);
        statusAndDateMap.put(3, D);
        statusAndDateMap.put(4, D);
        statusAndDateMap.put(5, D);
        statusAndDateMap.put(6, T);
        statusAndDateMap.put(7, D);
        // 获取当前日期
        Date todayDate = new Date();
        String todayFormatStr = format.format(todayDate);
        Calendar c = new GregorianCalendar();
        c.add(Calendar.DAY_OF_MONTH, -6);
        Date nearDate = c.getTime();
        String nearFormatStr = format.format(nearDate);
        // 默认近七天
        statusAndDateMap.put(8, nearFormatStr);
        statusAndDateMap.put(9, todayFormatStr);
        // 近一月日期默认值
        statusAndDateMap.put(10, D);
        statusAndDateMap.put(11, D);
    }

    /**
     * pop点击事件的绑定
     */
    private void initPopListener() {
        // 返回
        btnLeft.setOnClickListener(this);
        // 全部项目
        ll_all.setOnClickListener(this);
        // 自定义
        ll_custom.setOnClickListener(this);
        ll_pop_unload_carry.setOnClickListener(this);
        rl_started_type.setOnClickListener(this);
        rl_loaded_type.setOnClickListener(this);
        rl_all_type.setOnClickListener(this);
        rl_nearly_seven.setOnClickListener(this);
        rl_one_month.setOnClickListener(this);
        et_end_date.setOnClickListener(this);
        et_start_date.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        ll_end_date.setOnClickListener(this);
        ll_start_date.setOnClickListener(this);
        ll_spit.setOnClickListener(this);
        tv_custom_pop.setOnClickListener(this);
    }

    /**
     * 初始化pop的头
     */
    private void initPopTopView() {
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        tv_all = (TextView) findViewById(R.id.tv_all);
        ll_custom = (LinearLayout) findViewById(R.id.ll_custom);
        tv_custom = (TextView) findViewById(R.id.tv_custom);
        ll_pop_unload_carry = (LinearLayout) findViewById(R.id.ll_pop_unload_carry);
        ll_pop_unload_carry_content = (LinearLayout) findViewById(R.id.ll_pop_unload_carry_content);
    }

    /**
     * 初始化pop的体
     */
    private void initPopView() {
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_started_type = (TextView) findViewById(R.id.tv_started_type);
        tv_loaded_type = (TextView) findViewById(R.id.tv_loaded_type);
        tv_all_type = (TextView) findViewById(R.id.tv_all_type);
        cb_started_type = (CheckBox) findViewById(R.id.cb_started_type);
        cb_loaded_type = (CheckBox) findViewById(R.id.cb_loaded_type);
        cb_all_type = (CheckBox) findViewById(R.id.cb_all_type);
        rl_started_type = (MyRelativeLayout) findViewById(R.id.rl_started_type);
        rl_loaded_type = (MyRelativeLayout) findViewById(R.id.rl_loaded_type);
        rl_all_type = (MyRelativeLayout) findViewById(R.id.rl_all_type);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        rl_custom = (RelativeLayout) findViewById(R.id.rl_custom);
        rl_nearly_seven = (MyRelativeLayout) findViewById(R.id.rl_nearly_seven);
        rl_one_month = (MyRelativeLayout) findViewById(R.id.rl_one_month);
        tv_custom_pop = (TextView) findViewById(R.id.tv_custom_pop);
        tv_nearly_seven = (TextView) findViewById(R.id.tv_nearly_seven);
        tv_one_month = (TextView) findViewById(R.id.tv_one_month);
        et_start_date = (TextView) findViewById(R.id.et_start_date);
        et_end_date = (TextView) findViewById(R.id.et_end_date);
        // TYPE_NULL keeps the soft keyboard from opening, so these fields take dates only through
        // the picker.
        et_start_date.setInputType(InputType.TYPE_NULL);
        et_end_date.setInputType(InputType.TYPE_NULL);
        cb_one_month = (CheckBox) findViewById(R.id.cb_one_month);
        cb_nearly_seven = (CheckBox) findViewById(R.id.cb_nearly_seven);
        ll_end_date = (LinearLayout) findViewById(R.id.ll_end_date);
        ll_start_date = (LinearLayout) findViewById(R.id.ll_start_date);
        ll_spit = (LinearLayout) findViewById(R.id.ll_spit);
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter1(this);
    }


    @Override
    protected String api() {
        // Endpoint for the paged list; its body comes from params() and its reply is parsed into
        // ResponseExt.
        return "order/api/load/getCarLoadOrder";
    }

    @Override
    protected Object params() {
        LoadCarryModel.Request req = new LoadCarryModel.Request();

        // The range source follows the committed flags. A true seven-day flag uses keys 8 and 9;
        // otherwise a true month flag uses keys 10 and 11; otherwise the custom dates in keys 4
        // and 5 are used. With the defaults, key 6 is T, so the request runs from six days ago
        // through today.
        if (T.equals(statusAndDateMap.get(6))) {
            nearFormatStrP = statusAndDateMap.get(8);
            todayDateStrP = statusAndDateMap.get(9);
        } else if (T.equals(statusAndDateMap.get(7))) {
            nearFormatStrP = statusAndDateMap.get(10);
            todayDateStrP = statusAndDateMap.get(11);
        } else {
            nearFormatStrP = statusAndDateMap.get(4);
            todayDateStrP = statusAndDateMap.get(5);
        }
        // 开始时间
        req.beginDate = nearFormatStrP;
        // 结束时间
        req.endDate = todayDateStrP;
        req.orgId = mgr.getVal(UniqueKey.ORG_ID);

        // 所有状态
        if (!T.equals(statusAndDateMap.get(1))) {
            // 已装车 // 已发车
            if (T.equals(statusAndDateMap.get(2))) {
                // When key 1 is not T, the loaded status sends appStatus "1" and the started
                // status sends "2". With "all" selected, or with no status flag set, appStatus is
                // left unset.
                req.appStatus = "1";
            } else if (T.equals(statusAndDateMap.get(3))) {
                req.appStatus = "2";
            }
        }
        // 当前页
        req.currentPage = "" + nextPageIndex();
        // 每页多少条
        req.pageSize = "10";
        // Pages are requested ten records at a time, and the page number comes from
        // nextPageIndex().
        return req;
    }

    @Override
    protected int getLayout() {
        return R.layout.waybillloadsetting_main;
    }

    @Override
    protected Class<?> getResponseClz() {
        // Replies are parsed into ResponseExt, whose getList supplies the page's records to the
        // list.
        return ResponseExt.class;
    }

    @Override
    protected String getTitleText() {
        return "装车配载";
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    protected boolean statisticsPage() {
        return true;
    }

    /**
     * Sends the record's loadingId and the organization id to the start-car endpoint. On success
     * it shows a toast and calls pullToRefresh. On error it shows a centered dialog with the
     * message from the response header and a single acknowledgement button.
     */
    private void startCar(final LoadCarryBean bean) {
        StartCarModel.Request req = new StartCarModel.Request();
        req.loadingId = bean.loadingId;
        req.orgId = mgr.getVal(UniqueKey.ORG_ID);
        ApiCaller.call(this, "order/api/load/startCar", req, true, false, new ApiCaller.AHandler(this, ResponseExt1.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                WaybillLoadSetting.this.toast("发车成功");
                WaybillLoadSetting.this.pullToRefresh();
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                new DialogTitleContentButton2(WaybillLoadSetting.this)._setTitle("发车失败")
                        .setContent(header.getMsg())
                        .setContentGravity(Gravity.CENTER)
                        .setContentTextSize(14)
                        .setBtnRightText("知道了")
                        .show();
            }
        });
    }

    /**
     * Reply type for the start-car call; getData exposes its typed body.
     */
    public static class ResponseExt1 extends BaseResponse {
        public StartCarModel.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit: //搜索
                // A search is checked before anything is committed. A status must be checked, and
                // either a preset range must be checked or both custom fields must hold text. Any
                // failed check shows a toast and leaves the panel open with the pending edits
                // intact.
                if (!(cb_started_type.isChecked()) && !(cb_all_type.isChecked()) && !(cb_loaded_type.isChecked())) {
                    toast("要选择一个状态才能查询");
                    break;
                }
                if (!(cb_nearly_seven.isChecked()) && !(cb_one_month.isChecked()) && (TextUtils.isEmpty(et_start_date.getText().toString()) || TextUtils.isEmpty(et_end_date.getText().toString()))) {
                    toast("要选择一个时间才能查询");
                    break;
                }
                // Choosing a preset empties both custom fields, so this check concerns a custom
                // range typed in through the picker.
                if (!TextUtils.isEmpty(et_start_date.getText().toString()) && !TextUtils.isEmpty(et_end_date.getText().toString())) {
                    String startDate = et_start_date.getText().toString();
                    String endDate = et_end_date.getText().toString();
                    Date startD = getDate(startDate);
                    Date endD = getDate(endDate);
                    // Only a start that lies after the end is rejected; a start on the same day as
                    // the end passes.
                    if (startD.getTime() != endD.getTime() && !startD.before(endD)) {
                        toast("开始时间要在结束时间之前");
                        break;
                    }
                    // 得到当月最大的天数。
                    Calendar c = new GregorianCalendar();
                    c.setTime(endD);
                    // The limit steps back from the end date by the length of the end date's
                    // month, so the allowed span is 28 to 31 days. For an end on day 20 of a
                    // 30-day month, the earliest accepted start is 30 days earlier, and one day
                    // before that is refused.
                    c.add(Calendar.DAY_OF_MONTH, -c.getActualMaximum(Calendar.DAY_OF_MONTH));
                    Date oneMonth = c.getTime();
                    // The start passes when it falls on or after the computed limit.
                    if (!(startD.getTime() == endD.getTime() || startD.equals(oneMonth) || !startD.before(oneMonth))) {
                        toast("开始时间和结束时间间隔不能超过一个月");
                        break;
                    }
                }
                // Header labels are updated from the checkboxes before the commit. isClickSubmit
                // must be set before closeView starts, because closeView's end callback reads the
                // flag to decide whether to roll back.
                changeAllTextView();
                changeTextViewDateTime();
                // 搜索后记录
                updateStatusAndDateMap();
                isClickSubmit = true;
                closeView();
                // Requests the list again, so params() runs with the map that was committed just
                // above.
                pullToRefresh();
                break;
            case R.id.tv_reset: // 重置
                pop_reset();
                break;
            case R.id.ll_all: //全部
                // 如果展开
                if (ll_pop_unload_carry.getVisibility() == View.VISIBLE) {
                    // 如果状态已显示，就隐藏
                    if (ll_status.getVisibility() == View.VISIBLE) {
                        // When the panel is open on the status section, tapping this header closes
                        // it. When the panel is open on the time section, the tap switches
                        // sections in place and turns both arrows, keeping the pending edits.
                        closeView();
                    } else {
                        // The checkboxes are reloaded from the pending map before they are shown.
                        initState();
                        ll_status.setVisibility(View.VISIBLE);
                        ll_time.setVisibility(View.GONE);
                        playAnimator(iv_direction, "rotation", 0, 180);
                        playAnimator(iv_date_direction, "rotation", 180, 360);
                    }
                } else {
                    // The sections are set before openView, because openView chooses which arrow
                    // to rotate from the status section's visibility.
                    initState();
                    ll_status.setVisibility(View.VISIBLE);
                    ll_time.setVisibility(View.GONE);
                    openView();
                    playAnimator(iv_direction, "rotation", 0, 180);
                }
                break;
            case R.id.ll_pop_unload_carry:
                // Tapping the panel's outer container closes it, which rolls back the pending
                // edits unless a search just happened.
                closeView();
                break;
            case R.id.rl_all_type: //点击全部项目
                // 全部项目选中时，点击取消选中
                if (cb_all_type.isChecked()) {
                    // The three status rows act as a single choice that can also be cleared.
                    // Tapping the checked row unchecks it and stores F. Tapping another row checks
                    // it, hides the other two marks and stores T, and updateTempStatusAndDataMap
                    // then sets the other two keys to F.
                    cb_all_type.setChecked(false);
                    cb_all_type.setVisibility(View.INVISIBLE);
                    tv_all_type.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    // 记录到map(全部状态)
                    updateTempStatusAndDataMap(1, F);
                } else {
                    cb_all_type.setChecked(true);
                    cb_loaded_type.setChecked(false);
                    cb_started_type.setChecked(false);
                    cb_all_type.setVisibility(View.VISIBLE);
                    cb_loaded_type.setVisibility(View.GONE);
                    cb_started_type.setVisibility(View.GONE);
                    tv_all_type.setTextColor(ContextCompat.getColor(this, R.color.color0));
                    tv_loaded_type.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    tv_started_type.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    // 记录到map(全部状态)
                    updateTempStatusAndDataMap(1, T);
                }
                break;
            case R.id.rl_loaded_type: //已装车项目
                // Same pattern as the all-statuses row, applied to key 2.
                if (cb_loaded_type.isChecked()) {
                    cb_loaded_type.setChecked(false);
                    cb_loaded_type.setVisibility(View.INVISIBLE);
                    tv_loaded_type.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    // 记录到map(已装车状态)
                    updateTempStatusAndDataMap(2, F);
                } else {
                    cb_all_type.setChecked(false);
                    cb_loaded_type.setChecked(true);
                    cb_started_type.setChecked(false);
                    cb_all_type.setVisibility(View.GONE);
                    cb_loaded_type.setVisibility(View.VISIBLE);
                    cb_started_type.setVisibility(View.GONE);
                    tv_all_type.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    tv_loaded_type.setTextColor(ContextCompat.getColor(this, R.color.color0));
                    tv_started_type.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    // 记录到map(已装车状态)
                    updateTempStatusAndDataMap(2, T);
                }
                break;
            case R.id.rl_started_type: //已发车项目
                // Same pattern as the all-statuses row, applied to key 3.
                if (cb_started_type.isChecked()) {
                    cb_started_type.setChecked(false);
                    tv_started_type.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    cb_started_type.setVisibility(View.INVISIBLE);
                    // 记录到map(已发车)
                    updateTempStatusAndDataMap(3, F);
                } else {
                    cb_all_type.setChecked(false);
                    cb_loaded_type.setChecked(false);
                    cb_started_type.setChecked(true);
                    cb_all_type.setVisibility(View.GONE);
                    cb_loaded_type.setVisibility(View.GONE);
                    cb_started_type.setVisibility(View.VISIBLE);
                    tv_all_type.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    tv_loaded_type.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    tv_started_type.setTextColor(ContextCompat.getColor(this, R.color.color0));
                    // 记录到map(已发车)
                    updateTempStatusAndDataMap(3, T);
                }
                break;
            case R.id.et_start_date:
            case R.id.ll_start_date:
            case R.id.tv_custom_pop:
                // 开始时间
                clickETStart = true;
                // 弹出时间dialog
                showDateDialog();
                // 字体选中样式
                tv_custom_pop.setTextColor(ContextCompat.getColor(this, R.color.color0));
                // 取消任何选中状态
                if (cb_nearly_seven.isChecked()) {
                    cb_nearly_seven.setChecked(false);
                    cb_nearly_seven.setVisibility(View.INVISIBLE);
                    tv_nearly_seven.setTextColor(ContextCompat.getColor(this, R.color.color1));
                }
                if (cb_one_month.isChecked()) {
                    cb_one_month.setChecked(false);
                    cb_one_month.setVisibility(View.INVISIBLE);
                    tv_one_month.setTextColor(ContextCompat.getColor(this, R.color.color1));
                }
                break;
            case R.id.et_end_date:
            case R.id.ll_end_date:
            case R.id.ll_spit:
                // 结束时间
                clickETStart = false;
                showDateDialog();
                tv_custom_pop.setTextColor(ContextCompat.getColor(this, R.color.color0));
                // 取消任何选中状态
                if (cb_nearly_seven.isChecked()) {
                    cb_nearly_seven.setChecked(false);
                    cb_nearly_seven.setVisibility(View.INVISIBLE);
                    tv_nearly_seven.setTextColor(ContextCompat.getColor(this, R.color.color1));
                }
                if (cb_one_month.isChecked()) {
                    cb_one_month.setChecked(false);
                    cb_one_month.setVisibility(View.INVISIBLE);
                    tv_one_month.setTextColor(ContextCompat.getColor(this, R.color.color1));
                }
                break;
            case R.id.rl_nearly_seven: //近7天
                // Checking the seven-day preset stores it through key 6 and unchecks the month
                // preset. It also empties both custom fields and shows the computed range as
                // hints, which showDateDialog then opens on. Unchecking only sets key 6 to F and
                // leaves the hints.
                if (cb_nearly_seven.isChecked()) {
                    cb_nearly_seven.setChecked(false);
                    cb_nearly_seven.setVisibility(View.INVISIBLE);
                    tv_nearly_seven.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    // 记录到map(近七天)
                    updateTempStatusAndDataMap(6, F);
                } else {
                    cb_nearly_seven.setChecked(true);
                    cb_nearly_seven.setVisibility(View.VISIBLE);
                    tv_nearly_seven.setTextColor(ContextCompat.getColor(this, R.color.color0));
                    // 记录到map(近七天)
                    updateTempStatusAndDataMap(6, T);
                    if (cb_one_month.isChecked()) {
                        cb_one_month.setChecked(false);
                        cb_one_month.setVisibility(View.INVISIBLE);
                        tv_one_month.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    }
                    // 获取当前日期
                    Date todayDate = new Date();
                    String todayFormatStr = format.format(todayDate);
                    Calendar c = new GregorianCalendar();
                    c.add(Calendar.DAY_OF_MONTH, -6);
                    Date nearDate = c.getTime();
                    String nearFormatStr = format.format(nearDate);
                    // 默认近七天
                    et_start_date.setText("");
                    et_end_date.setText("");
                    et_start_date.setHint(nearFormatStr);
                    et_end_date.setHint(todayFormatStr);
                    tv_custom_pop.setTextColor(ContextCompat.getColor(this, R.color.color1));
                }
                break;
            case R.id.rl_one_month: //近一月
                if (cb_one_month.isChecked()) {
                    cb_one_month.setChecked(false);
                    cb_one_month.setVisibility(View.INVISIBLE);
                    tv_one_month.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    // 记录到map(近一月)
                    updateTempStatusAndDataMap(7, F);
                } else {
                    cb_one_month.setChecked(true);
                    cb_one_month.setVisibility(View.VISIBLE);
                    tv_one_month.setTextColor(ContextCompat.getColor(this, R.color.color0));
                    // 记录到map(近一月)
                    updateTempStatusAndDataMap(7, T);
                    if (cb_nearly_seven.isChecked()) {
                        cb_nearly_seven.setChecked(false);
                        cb_nearly_seven.setVisibility(View.INVISIBLE);
                        tv_nearly_seven.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    }
                    // 获取当前日期
                    Date todayDate = new Date();
                    String todayFormatStr = format.format(todayDate);
                    Calendar c = new GregorianCalendar();
                    // Goes back by the number of days in the current month, for example 30 days in
                    // a 30-day month, which is the same step used later for keys 10 and 11.
                    c.add(Calendar.DAY_OF_MONTH, -c.getActualMaximum(Calendar.DAY_OF_MONTH));
                    Date nearDate = c.getTime();
                    String nearFormatStr = format.format(nearDate);
                    // 默认近一月
                    et_start_date.setText("");
                    et_end_date.setText("");
                    et_start_date.setHint(nearFormatStr);
                    et_end_date.setHint(todayFormatStr);
                    tv_custom_pop.setTextColor(ContextCompat.getColor(this, R.color.color1));
                }
                break;
            case R.id.ll_custom: //自定义
                // Mirrors the status header for the time section, syncing the preset checkboxes
                // and custom fields from the pending map through initDateState.
                if (ll_pop_unload_carry.getVisibility() == View.VISIBLE) { //如果展开
                    if (ll_time.getVisibility() == View.VISIBLE) {
                        closeView();
                    } else {
                        initDateState();
                        ll_status.setVisibility(View.GONE);
                        ll_time.setVisibility(View.VISIBLE);
                        playAnimator(iv_direction, "rotation", 180, 360);
                        playAnimator(iv_date_direction, "rotation", 0, 180);
                    }
                } else {
                    initDateState();
                    ll_status.setVisibility(View.GONE);
                    ll_time.setVisibility(View.VISIBLE);
                    openView();
                    playAnimator(iv_date_direction, "rotation", 0, 180);
                }
                break;
            case R.id.tv_create:// 新建装车单
                // Logs an analytics event, then opens the new-loading screen with true and no
                // record.
                Umeng_Util.umengAnalysisHasnotMap(this, "chengyuan_xinjianzhuangche");
                MemberNewEntruckActivity.startMemberNewEntruckActivity(this, true, null);
                break;
            default:
                // Views not matched above fall through to the base class handler; btnLeft, which
                // initPopListener registers here, is one of them.
                super.onClick(view);
                break;
        }
    }

    /**
     * 初始化装运状态
     */
    private void initState() {
        // 全部
        boolean t1 = T.equals(tempStatusAndDateMap.get(1));
        //	已装车
        boolean t2 = T.equals(tempStatusAndDateMap.get(2));
        //	已发车
        boolean t3 = T.equals(tempStatusAndDateMap.get(3));

        // Copies the pending status flags onto the three checkboxes; a D value shows as unchecked.
        setCBCheckedVisibleAndTVColor(cb_all_type, t1, tv_all_type);
        setCBCheckedVisibleAndTVColor(cb_loaded_type, t2, tv_loaded_type);
        setCBCheckedVisibleAndTVColor(cb_started_type, t3, tv_started_type);
    }

    /**
     * 初始化自定义日期
     */
    private void initDateState() {
        //	得到tempStatusAndDateMap初始状态
        String t4 = tempStatusAndDateMap.get(4);
        String t5 = tempStatusAndDateMap.get(5);
        boolean t6 = T.equals(tempStatusAndDateMap.get(6));
        boolean t7 = T.equals(tempStatusAndDateMap.get(7));
        // Presets take precedence: when key 6 or 7 is T, the custom fields are emptied. Otherwise
        // each stored custom date other than D is put back into its field.
        setCBCheckedVisibleAndTVColor(cb_nearly_seven, t6, tv_nearly_seven);
        setCBCheckedVisibleAndTVColor(cb_one_month, t7, tv_one_month);
        if (t6 || t7) {
            et_start_date.setText("");
            et_end_date.setText("");
            tv_custom_pop.setTextColor(ContextCompat.getColor(WaybillLoadSetting.this, R.color.color1));
        } else {
            if (!TextUtils.isEmpty(t4) && !D.equals(t4)) {
                // 得到StartDate
                et_start_date.setText(t4);
            }
            if (!TextUtils.isEmpty(t5) && !D.equals(t5)) {
                // 得到EndDate
                et_end_date.setText(t5);
            }
            // The custom label is highlighted when at least one custom date is present and neither
            // date is D; otherwise it uses the plain color.
            if (!(TextUtils.isEmpty(t4) && TextUtils.isEmpty(t5)) && !D.equals(t5) && !D.equals(t4)) {
                // 自定义选择提示颜色
                tv_custom_pop.setTextColor(ContextCompat.getColor(WaybillLoadSetting.this, R.color.color0));
            } else {
                tv_custom_pop.setTextColor(ContextCompat.getColor(WaybillLoadSetting.this, R.color.color1));
            }
        }
    }

    /**
     * A checked row shows its mark and uses color0. An unchecked row hides the mark with
     * INVISIBLE, which keeps its space, and uses color1.
     */
    private void setCBCheckedVisibleAndTVColor(CheckBox cb, boolean b, TextView tv) {
        cb.setChecked(b);
        cb.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        tv.setTextColor(ContextCompat.getColor(this, b ? R.color.color0 : R.color.color1));
    }

    /**
     * 搜索后更新
     */
    private void updateStatusAndDateMap() {
        // Commits keys 1 to 7 from the pending map. The active preset range is then recomputed
        // from today, so a preset chosen earlier is measured from the day of the search.
        statusAndDateMap.put(1, tempStatusAndDateMap.get(1));
        statusAndDateMap.put(2, tempStatusAndDateMap.get(2));
        statusAndDateMap.put(3, tempStatusAndDateMap.get(3));
        statusAndDateMap.put(4, tempStatusAndDateMap.get(4));
        statusAndDateMap.put(5, tempStatusAndDateMap.get(5));
        statusAndDateMap.put(6, tempStatusAndDateMap.get(6));
        statusAndDateMap.put(7, tempStatusAndDateMap.get(7));
        //	默认更新日期
        Date todayDate = new Date();
        String todayDateStr = format.format(todayDate);
        // 是否选择近7天
        if (cb_nearly_seven.isChecked()) {
            // 获取七天前日期
            Calendar c = new GregorianCalendar();
            // The same six-day step as initMainMap, giving a seven-day window that ends today.
            c.add(Calendar.DAY_OF_MONTH, -6);
            Date nearDate = c.getTime();
            String nearFormatStr = format.format(nearDate);
            statusAndDateMap.put(8, nearFormatStr);
            statusAndDateMap.put(9, todayDateStr);
        } else if (cb_one_month.isChecked()) {
            // 获取一月前
            Calendar c = new GregorianCalendar();
            // The same month-length step as the month preset; only keys 10 and 11 change, and the
            // seven-day keys keep their last values.
            c.add(Calendar.DAY_OF_MONTH, -c.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date nearDate = c.getTime();
            String nearFormatStr = format.format(nearDate);
            statusAndDateMap.put(10, nearFormatStr);
            statusAndDateMap.put(11, todayDateStr);
        } else {
            // 保存开始时间
            statusAndDateMap.put(4, et_start_date.getText().toString().trim());
            // 保存结束时间
            statusAndDateMap.put(5, et_end_date.getText().toString().trim());
        }
    }

    /**
     * 重置
     */
    private void pop_reset() {
        // 数据复原，暂时需要点击搜索按钮才能刷新请求
        // 临时map
        initTempMap();

        // Sets every control to the defaults that initTempMap just restored: only the loaded
        // status and the seven-day preset are checked, and the custom fields are emptied and show
        // seven-day hints. The committed map is untouched, so closing without a search rolls these
        // changes back through closeView.
        if ((cb_all_type.isChecked())) {
            cb_all_type.setChecked(false);
            cb_all_type.setVisibility(View.INVISIBLE);
            tv_all_type.setTextColor(ContextCompat.getColor(WaybillLoadSetting.this, R.color.color1));
        }
        if (!(cb_loaded_type.isChecked())) {
            cb_loaded_type.setChecked(true);
            cb_loaded_type.setVisibility(View.VISIBLE);
            tv_loaded_type.setTextColor(ContextCompat.getColor(WaybillLoadSetting.this, R.color.color0));
        }
        if ((cb_started_type.isChecked())) {
            cb_started_type.setChecked(false);
            cb_started_type.setVisibility(View.INVISIBLE);
            tv_started_type.setTextColor(ContextCompat.getColor(WaybillLoadSetting.this, R.color.color1));
        }
        tv_custom_pop.setTextColor(ContextCompat.getColor(WaybillLoadSetting.this, R.color.color1));
        // 如果时间是自定义的时间，直接清空
        et_start_date.setText("");
        et_end_date.setText("");
        et_start_date.setHint(tempStatusAndDateMap.get(8));
        et_end_date.setHint(tempStatusAndDateMap.get(9));
        if (!(cb_nearly_seven.isChecked())) {
            cb_nearly_seven.setChecked(true);
            cb_nearly_seven.setVisibility(View.VISIBLE);
            tv_nearly_seven.setTextColor(ContextCompat.getColor(WaybillLoadSetting.this, R.color.color0));
        }
        if ((cb_one_month.isChecked())) {
            cb_one_month.setChecked(false);
            cb_one_month.setVisibility(View.INVISIBLE);
            tv_one_month.setTextColor(ContextCompat.getColor(WaybillLoadSetting.this, R.color.color1));
        }
    }

    /**
     * 状态文字变化
     */
    private void changeAllTextView() {
        // Labels the status header from the single checked status. With none checked, or more than
        // one, the label keeps its previous text. Search refuses an empty selection, and the row
        // handlers allow at most one.
        if ((cb_all_type.isChecked()) && !(cb_loaded_type.isChecked()) && !(cb_started_type.isChecked())) {
            tv_all.setText("全部");
        }
        if (!(cb_all_type.isChecked()) && (cb_loaded_type.isChecked()) && !(cb_started_type.isChecked())) {
            tv_all.setText("已装车");
        }
        if (!(cb_all_type.isChecked()) && !(cb_loaded_type.isChecked()) && (cb_started_type.isChecked())) {
            tv_all.setText("已发车");
        }
    }

    /**
     * 刷新日期
     */
    private void changeTextViewDateTime() {
        // 选择了按照时间搜索 EditView选择框
        if (!(TextUtils.isEmpty(et_start_date.getText().toString().trim())) && !(TextUtils.isEmpty(et_end_date.getText().toString().trim()))) {
            String startDate = et_start_date.getText().toString().trim();
            String endDate = et_end_date.getText().toString().trim();
            tv_custom.setTextSize(12);
            tv_custom.setText(startDate + "-" + endDate);
        }
        // 选择了近七天
        if (cb_nearly_seven.isChecked()) {
            tv_custom.setTextSize(14);
            tv_custom.setText(tv_nearly_seven.getText().toString().trim());
        }
        // 选择近一月
        if (cb_one_month.isChecked()) {
            tv_custom.setTextSize(14);
            tv_custom.setText(tv_one_month.getText().toString().trim());
        }
    }

    /**
     * 选择时间
     */
    private void showDateDialog() {
        // 时间选择器
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // 是否为外部点击取消
        timePickerView.setCancelable(true);
        // 获取近三月
        Calendar cal = Calendar.getInstance();
        // For both pickers, the earliest selectable date is three months before today.
        cal.add(Calendar.MONTH, -3);
        if (clickETStart) {
            timePickerView.setTitle("请选择开始日期");
            timePickerView.setMinEnableDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
            // The picker opens on the field's text if there is any, else on its hint, such as a
            // preset's range after a preset was chosen.
            if (TextUtils.isEmpty(et_start_date.getText().toString().trim())) {
                if (!TextUtils.isEmpty(et_start_date.getHint().toString().trim())) {
                    String startDate = et_start_date.getHint().toString().trim();
                    timePickerView.setTime(getDate(startDate));
                }
            } else {
                String startDate = et_start_date.getText().toString().trim();
                timePickerView.setTime(getDate(startDate));
            }
        } else {
            timePickerView.setTitle("请选择结束日期");
            timePickerView.setMinEnableDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
            if (TextUtils.isEmpty(et_end_date.getText().toString().trim())) {
                if (!TextUtils.isEmpty(et_end_date.getHint().toString().trim())) {
                    String endDate = et_end_date.getHint().toString().trim();
                    timePickerView.setTime(getDate(endDate));
                }
            } else {
                String endDate = et_end_date.getText().toString().trim();
                timePickerView.setTime(getDate(endDate));
            }
        }
        // 时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The picked date is formatted by hand as yyyy-MM-dd with zero padding. Calendar
                // months start at 0, hence the +1, so month index 2 and day 5 become "-03-05".
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String d;
                if (month < 10) {
                    if (day < 10) {
                        d = year + "-0" + month + "-0" + day;
                    } else {
                        d = year + "-0" + month + "-" + day;
                    }
                } else {
                    if (day < 10) {
                        d = year + "-" + month + "-0" + day;
                    } else {
                        d = year + "-" + month + "-" + day;
                    }
                }
                // Writing key 4 or 5 also sets flags 6 and 7 to F in the pending map, turning the
                // selection into a custom range.
                if (clickETStart) {
                    et_start_date.setText(d);
                    updateTempStatusAndDataMap(4, et_start_date.getText().toString());
                } else {
                    et_end_date.setText(d);
                    updateTempStatusAndDataMap(5, et_end_date.getText().toString());
                }

            }
        });
        timePickerView.show();
    }

    /**
     * Parses a yyyy-MM-dd string by fixed positions: characters 0-4 give the year, 5-7 the month
     * (minus 1 for Calendar) and 8-10 the day. These are set on a Calendar that keeps the current
     * time of day. A null, short or non-numeric string throws inside the try, and the method then
     * returns the current moment.
     */
    private Date getDate(String gatewayDate) {
        Date date = new Date();
        try {
            Calendar c = Calendar.getInstance();
            // yyyy-MM-dd
            int year = Integer.parseInt(gatewayDate.substring(0, 4));
            c.set(Calendar.YEAR, year);
            int month = Integer.parseInt(gatewayDate.substring(5, 7)) - 1;
            c.set(Calendar.MONTH, month);
            int day = Integer.parseInt(gatewayDate.substring(8, 10));
            c.set(Calendar.DATE, day);
            date.setTime(c.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The base handler runs first; then the tapped record's loadingId is passed to the detail
        // screen.
        super.onItemClick(parent, view, position, id);
        LoadCarryBean bean = (LoadCarryBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("loadingId", bean.loadingId);
        intent.setClass(getApplicationContext(), MemberEntruckDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Rotates the view between the two angles over 300 ms. The header handlers use 0 to 180 to
     * turn an arrow and 180 to 360 to turn it back.
     */
    private void playAnimator(View view, String type, float from, float to) {
        // 箭头转向
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, type, from, to);
        oa.setDuration(300);
        oa.start();
    }

    /**
     * 展开View
     */
    private void openView() {
        // Both containers must be visible before the content is measured and grown.
        ll_pop_unload_carry.setVisibility(View.VISIBLE);
        ll_pop_unload_carry_content.setVisibility(View.VISIBLE);
        AnimatorSet as = new AnimatorSet();
        // 箭头转180度
        ObjectAnimator oa = ObjectAnimator.ofFloat(ll_status.getVisibility() == View.VISIBLE ? iv_direction : iv_date_direction, "rotation", 0, 180);

        // measure(0, 0) passes unspecified specs and yields the content's natural height h. The
        // content then grows from 0 to h over 300 ms while the arrow turns. The arrow is chosen
        // from the status section's visibility, so callers must set the sections first.
        ll_pop_unload_carry_content.measure(0, 0);
        final int h = ll_pop_unload_carry_content.getMeasuredHeight();
        final int w = getResources().getDisplayMetrics().widthPixels;
        ValueAnimator va = ValueAnimator.ofFloat(0, h);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentFraction = (float) animation.getAnimatedValue();
                // Each frame replaces the layout params with the full screen width and the current
                // animated height.
                ll_pop_unload_carry_content.setLayoutParams(new LinearLayout.LayoutParams(w, (int) currentFraction));
            }
        });
        as.play(oa).with(va);
        as.setDuration(300);
        as.start();
    }

    /**
     * 收起View
     */
    private void closeView() {
        AnimatorSet as = new AnimatorSet();
        // Reverses openView: the content shrinks from its measured height to 0 while the active
        // arrow turns back.
        ObjectAnimator oa = ObjectAnimator.ofFloat(ll_status.getVisibility() == View.VISIBLE ? iv_direction : iv_date_direction, "rotation", 180, 360);
        ll_pop_unload_carry_content.measure(0, 0);
        final int h = ll_pop_unload_carry_content.getMeasuredHeight();
        final int w = getResources().getDisplayMetrics().widthPixels;
        ValueAnimator va = ValueAnimator.ofFloat(h, 0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentFraction = (float) animation.getAnimatedValue();
                ll_pop_unload_carry_content.setLayoutParams(new LinearLayout.LayoutParams(w, (int) currentFraction));
            }
        });
        va.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Everything is hidden only when the animation ends, so the content stays on
                // screen while it shrinks.
                ll_status.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);
                ll_pop_unload_carry_content.setVisibility(View.GONE);
                ll_pop_unload_carry.setVisibility(View.GONE);
                // 如果没有点击搜索
                if (!isClickSubmit) {
                    // map赋值
                    setMapToTempMap();
                    // Without a search, the pending map has just been restored to the committed
                    // keys 1 to 7. The checkboxes and date fields are redrawn from it, which
                    // discards unsaved edits.
                    initState();
                    initDateState();
                    // 清空自定义
                    clearCustomDate();

                } else {
                    // After a search, only the flag is cleared, so the next plain close rolls back
                    // again.
                    isClickSubmit = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        as.play(oa).with(va);
        as.setDuration(300);
        as.start();
    }

    /**
     * 清除所有自定义的项
     */
    private void clearCustomDate() {
        // 如果选择是近七天或近一月
        if (((cb_one_month.isChecked()) || (cb_nearly_seven.isChecked()))) {
            // A checked preset owns the range, so any custom text left in the fields is removed.
            et_start_date.setText("");
            et_end_date.setText("");
        }
    }

    /**
     * 当点击返回时，复原初始点击搜索的value
     */
    private void setMapToTempMap() {
        //当点击返回时，重置上次点击搜索按钮的布尔值
        tempStatusAndDateMap.put(1, statusAndDateMap.get(1));
        // Only keys 1 to 7 are restored, and those are the only keys the redraw reads.
        tempStatusAndDateMap.put(2, statusAndDateMap.get(2));
        tempStatusAndDateMap.put(3, statusAndDateMap.get(3));
        tempStatusAndDateMap.put(4, statusAndDateMap.get(4));
        tempStatusAndDateMap.put(5, statusAndDateMap.get(5));
        tempStatusAndDateMap.put(6, statusAndDateMap.get(6));
        tempStatusAndDateMap.put(7, statusAndDateMap.get(7));
    }

    /**
     * 更新tempMap
     *
     * @param key        键
     * @param checkedStr 布尔值或日期
     */
    private void updateTempStatusAndDataMap(int key, String checkedStr) {
        // For status and preset keys, only T counts as checked. Checking a status sets the other
        // two status keys to F. A non-empty custom date for key 4 or 5 sets both preset flags to
        // F. Checking a preset sets both custom dates to D and the other preset to F. An empty
        // date and an unknown key change nothing.
        boolean checked = T.equals(checkedStr);
        switch (key) {
            case 1:
                if (checked) {
                    //全部
                    tempStatusAndDateMap.put(1, T);
                    //已装车
                    tempStatusAndDateMap.put(2, F);
                    //	已发车
                    tempStatusAndDateMap.put(3, F);
                } else {
                    tempStatusAndDateMap.put(1, F);
                }
                break;
            case 2:
                if (checked) {
                    //	已装车
                    tempStatusAndDateMap.put(2, T);
                    //	全部
                    tempStatusAndDateMap.put(1, F);
                    //	已发车
                    tempStatusAndDateMap.put(3, F);
                } else {
                    tempStatusAndDateMap.put(2, F);
                }
                break;
            case 3:
                if (checked) {
                    //	已发车
                    tempStatusAndDateMap.put(3, T);
                    //	全部
                    tempStatusAndDateMap.put(1, F);
                    //已装车
                    tempStatusAndDateMap.put(2, F);
                } else {
                    tempStatusAndDateMap.put(3, F);
                }
                break;
            case 4:
                // 保存开始日期
                if (!TextUtils.isEmpty(checkedStr)) {
                    tempStatusAndDateMap.put(4, checkedStr);
                    // 近七天
                    tempStatusAndDateMap.put(6, F);
                    // 近一月
                    tempStatusAndDateMap.put(7, F);
                }
                break;
            case 5:
                // 保存结束日期
                if (!TextUtils.isEmpty(checkedStr)) {
                    tempStatusAndDateMap.put(5, checkedStr);
                    // 近七天
                    tempStatusAndDateMap.put(6, F);
                    // 近一月
                    tempStatusAndDateMap.put(7, F);
                }
                break;
            case 6:
                // 近七天
                if (checked) {
                    tempStatusAndDateMap.put(4, D);
                    tempStatusAndDateMap.put(5, D);
                    tempStatusAndDateMap.put(6, T);
                    tempStatusAndDateMap.put(7, F);
                } else {
                    tempStatusAndDateMap.put(6, F);
                }
                break;
            case 7:
                // 近一月
                if (checked) {
                    tempStatusAndDateMap.put(4, D);
                    tempStatusAndDateMap.put(5, D);
                    tempStatusAndDateMap.put(6, F);
                    tempStatusAndDateMap.put(7, T);
                } else {
                    tempStatusAndDateMap.put(7, F);
                }
                break;
            default:
                break;
        }
    }

    public class MyAdapter1 extends MyAdapter<LoadCarryBean> {
        /**
         * Binds each record row. Because rows are recycled, every listener, and every visibility
         * that varies per record, is set again on each call.
         */
        public MyAdapter1(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The holder stored in the row's tag is reused, so the subviews are found only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.waybillloadsetting, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final LoadCarryBean bean = data.get(position);
            holder.iv_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the driver's phone, or the car owner's phone when the driver's phone
                    // is empty.
                    Utils.call(context, TextUtils.isEmpty(bean.getDriverTel()) ? bean.getCarOwnerTel() : bean.getDriverTel());
                }
            });
            holder.tv_order_no_value.setText(bean.getVehicleOrderNo());
            holder.tv_state.setText(bean.getVehicleOrderStatu());
            holder.tv_company.setText(bean.getCompanyName());
            holder.tv_date.setText(bean.getDateTime());
            holder.tv_info.setText(bean.getInfos());
            holder.rl_driver_info.setVisibility(View.VISIBLE);
            holder.tv_license.setText(bean.getVehicleLicense());
            // When there is no driver name, the row shows the owner label with the owner's phone
            // instead.
            if (TextUtils.isEmpty(bean.getDriver())) {
                holder.tv_driver_name.setText("车主：");
                holder.tv_driver_value.setText(bean.getCarOwnerTel());
            } else {
                holder.tv_driver_name.setText("司机：");
                holder.tv_driver_value.setText(bean.getDriver());
            }
            holder.v_line.setVisibility(View.VISIBLE);
            holder.rl_fee.setVisibility(View.VISIBLE);
            holder.tv_fee_value.setText(bean.getFee());
            holder.tv_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Umeng_Util.umengAnalysisHasnotMap(WaybillLoadSetting.this, "chengyuan_xiugaichedan");
                    Intent intent = new Intent(getApplicationContext(), MemberNewEntruckActivity.class);
                    // Opens the loading editor for this record with isBuild false, whereas the
                    // create button passes true.
                    intent.putExtra("loadingId", bean.loadingId);
                    intent.putExtra("isBuild", false);
                    startActivity(intent);
                }
            });
            // The start button is made visible here and then kept, with a departure action, only
            // for status "12". Any other status hides it, so a recycled row never keeps a stale
            // button. An analytics event is logged each time a status-12 row is bound.
            holder.rl_btn.setVisibility(View.VISIBLE);
            holder.tv_start.setVisibility(View.VISIBLE);
            if ("12".equals(bean.status)) { //	发车
                Umeng_Util.umengAnalysisHasnotMap(WaybillLoadSetting.this, "chengyuan_fache");
                holder.tv_start.setVisibility(View.VISIBLE);
                holder.tv_start.setText("发车");
                holder.tv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCar(bean);
                    }
                });
            } else {
                holder.tv_start.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Holds one row's subviews, looked up once when the row is inflated.
     */
    public class ViewHolder {
        TextView tv_order_no_value;
        TextView tv_state;
        TextView tv_company;
        TextView tv_date;
        TextView tv_info;
        TextView tv_license;
        TextView tv_driver_value;
        TextView tv_driver_name;
        TextView tv_fee_value;
        TextView tv_modify;
        TextView tv_start;
        ImageView iv_tel;
        ImageView iv_xie;
        RelativeLayout rl_btn;
        RelativeLayout rl_fee;
        RelativeLayout rl_driver_info;
        View v_line;

        public ViewHolder(View convertView) {
            tv_order_no_value = (TextView) convertView.findViewById(R.id.tv_orderno_value);
            tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            tv_license = (TextView) convertView.findViewById(R.id.tv_license);
            tv_driver_value = (TextView) convertView.findViewById(R.id.tv_driver_value);
            tv_driver_name = (TextView) convertView.findViewById(R.id.tv_driver_name);
            tv_fee_value = (TextView) convertView.findViewById(R.id.tv_fee_value);
            tv_modify = (TextView) convertView.findViewById(R.id.tv_modify);
            tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            iv_tel = (ImageView) convertView.findViewById(R.id.iv_tel);
            iv_xie = (ImageView) convertView.findViewById(R.id.iv_xie);
            rl_btn = (RelativeLayout) convertView.findViewById(R.id.rl_btn);
            rl_fee = (RelativeLayout) convertView.findViewById(R.id.rl_fee);
            rl_driver_info = (RelativeLayout) convertView.findViewById(R.id.rl_driver_info);
            v_line = convertView.findViewById(R.id.v_line);
        }
    }

    /**
     * Reply wrapper for the list request: getData returns the body, and getList returns the body's
     * records for the requested page.
     */
    public static class ResponseExt extends BaseResponse implements IObjWithList<LoadCarryBean> {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        @Override
        public List<LoadCarryBean> getList() {
            return body.records;
        }

        /**
         * Exposes the records list inherited from the load model's response through IObjWithList.
         */
        public class Body extends LoadCarryModel.Response implements IObjWithList<LoadCarryBean> {
            @Override
            public List<LoadCarryBean> getList() {
                return records;
            }
        }
    }

    @Override
    protected boolean autoRefreshForSecondAndLaterResume() {
        return true;
    }

    @Override
    protected boolean autoRefreshForFirstResume() {
        return true;
    }

    @Override
    protected boolean isStrictPageMode() {
        return true;
    }


}
