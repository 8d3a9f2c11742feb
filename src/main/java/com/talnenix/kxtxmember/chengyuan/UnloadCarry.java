/*
 * Shows a paged list of car orders for the member's organisation and lets the user filter it by
 * status and date range through a popup that slides down. Two string maps keyed by integers carry
 * the filter: tempStatuAndDateMap collects edits while the popup is open, and statuAndDateMap
 * holds the committed filter that params() turns into the queryCarOrder request. Submitting
 * validates the controls, copies the pending values into the committed map, closes the popup and
 * refreshes. Closing without submitting copies the committed values back into the pending map and
 * resyncs the controls. Each row can start a sign-in request or open a follow-up screen, carrying
 * the date range of the last request.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.talnenix.order.appModel.SignCarOrderModel;
import com.talnenix.order.appModel.UnloadCarryBean;
import com.talnenix.order.appModel.UnloadCarryModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener and as its own TextViewDrawableChanged target, so header arrow
 * updates triggered from onClick come back into drawableChange below.
 */
public class UnloadCarry extends ActivityWithTitleAndList_V4 implements View.OnClickListener, TextViewDrawableChanged {

    /**
     * Marker values stored in both maps: T and F for on/off flags, and D for a slot with no
     * explicit value, such as a custom date not yet chosen or a range not yet computed.
     */
    public static final String D = "DEFAULT";
    public static final String T = "TRUE";
    public static final String F = "FALSE";
    public static final String STATUS = "STATUS";
    public static final String DATETIME = "DATETIME";

    public TextView tv_all;
    public TextView tv_custom;

    public LinearLayout ll_all;
    public LinearLayout ll_custom;

    public MyRelativeLayout rl_unloaded,rl_arrived,rl_notarrive,rl_one_month,rl_nearly_seven;

    public RelativeLayout rl_custom;

    /**
     * Committed filter read by params(). Keys: 1 not arrived, 2 signed in and 3 unloaded hold
     * T/F/D flags; 4 and 5 hold the custom start and end date; 6 is the last-7-days flag and 7 the
     * one-month flag; 8 and 9 hold the 7-day range; 10 and 11 hold the one-month range. Dates are
     * yyyy-MM-dd strings.
     */
    public Map<Integer,String> statuAndDateMap = new HashMap<>();
    /**
     * Pending copy edited by popup clicks. Keys 1 to 7 move into statuAndDateMap only on submit,
     * and are overwritten from it when the popup closes without a submit.
     */
    public Map<Integer,String> tempStatuAndDateMap = new HashMap<>();

    public TextView tv_submit,tv_reset,tv_unloaded,tv_arrived,tv_notarrive;
    public CheckBox cb_unloaded,cb_arrived,cb_notarrive;
    public LinearLayout ll_status;
    public LinearLayout ll_time;
    public TextView tv_one_month ,tv_nearly_seven,tv_custom_pop;
    public TextView et_start_date,et_end_date;
    public CheckBox cb_one_month, cb_nearly_seven;
    private LinearLayout ll_end_date,ll_start_date;
    public LinearLayout ll_pop_unload_carry;
    public LinearLayout ll_pop_unload_carry_content;
    private LinearLayout ll_spit;

    /**
     * Down and up arrows shown beside tv_all and tv_custom; the up arrow marks the header whose
     * panel is currently open.
     */
    public Drawable sj_xia,sj_shang;

    /**
     * Rebuilt on each showDateDialog call, so its title, lower bound and preselected day always
     * match the field that was tapped.
     */
    public TimePickerView timePickerView;

    /**
     * Tells the shared date-select callback which field receives the picked date: true for the
     * start date, false for the end date.
     */
    boolean clickETStart;
    /**
     * Set just before closeView on submit so the close animation keeps the committed state instead
     * of rolling the controls back; cleared again in onAnimationEnd.
     */
    boolean isClickSubmit;

    /**
     * Built lazily. openView clears hiddenAnimation and closeView clears showAnimation, so each
     * open or close after the other builds a fresh animation.
     */
    public TranslateAnimation showAnimation = null;
    public TranslateAnimation hiddenAnimation = null;

    /**
     * Same yyyy-MM-dd layout that getDate parses by fixed character positions and that
     * onTimeSelect writes by hand.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Begin and end date of the last request built in params(); passed as the startDate and
     * endDate extras to the screens opened from a row.
     */
    private String todayDateStrP="";
    private String nearFormatStrP="";

    /**
     * Receiver of header arrow updates. onCreate points it at this activity, and onClick calls it
     * on every tab tap, so it must be set before any click arrives.
     */
    public TextViewDrawableChanged drawableChanged;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the list divider and its height so rows sit directly against each other.
        lv.setDivider(null);
        lv.setDividerHeight(0);

        // Loaded before any click can reach drawableChange, which attaches them to the header
        // texts.
        sj_xia = getMyDrawable(R.drawable.down_triangle);
        sj_shang = getMyDrawable(R.drawable.up_triangle);

        // Views must be looked up before initPopListener registers clicks on them and before
        // initInputETDate writes their hints.
        initPopTopView();
        initPopView();
        initPopListener();

        // initMainMap has to run before initInputETDate, which takes its hints from keys 8 and 9
        // of the committed map.
        initMainMap();
        initTempMap();
        initInputETDate();

        // Routes header arrow updates back into this activity's drawableChange.
        setDrawableChanged(this);

    }

    /**
     * Shows the default 7-day range as hints only and leaves the texts empty, so the submit check
     * treats the custom dates as unset.
     */
    private void initInputETDate() {
        et_start_date.setHint(statuAndDateMap.get(8));
        et_end_date.setHint(statuAndDateMap.get(9));
    }

    /**
     * Fills the pending map with the same defaults as initMainMap; pop_reset also calls it to
     * discard pending edits.
     */
    private void initTempMap() {
        //默认未到达、已签到
        tempStatuAndDateMap.put(1, T);
        tempStatuAndDateMap.put(2, T);
        tempStatuAndDateMap.put(3, D);

        //默认自定义
        tempStatuAndDateMap.put(4, D);
        tempStatuAndDateMap.put(5, D);

        tempStatuAndDateMap.put(6, T); //是否近7天
        tempStatuAndDateMap.put(7, D);//是否一个月内

        //默认当前日期
        Date todayDate = new Date();
        String todayFormatStr = format.format(todayDate);
        Date nearDate = new Date();
        Calendar c = new GregorianCalendar();
        // Minus 6 days gives a 7-day span that counts today: if today is the 20th, the start is
        // the 14th.
        c.add(Calendar.DATE, -6);
        nearDate = c.getTime();
        String nearFormatStr = format.format(nearDate);
        tempStatuAndDateMap.put(8, nearFormatStr);
        tempStatuAndDateMap.put(9, todayFormatStr);

        // The one-month range stays D until a submit with one month checked fills it.
        tempStatuAndDateMap.put(10, D);
        tempStatuAndDateMap.put(11, D);
    }

    /**
     * Default committed filter: not-arrived and signed-in are selected, and the time filter is the
     * last 7 days.
     */
    private void initMainMap() {
        //默认未到达、已签到
        statuAndDateMap.put(1, T);
        statuAndDateMap.put(2, T);
        statuAndDateMap.put(3, D);

        //默认自定义
        statuAndDateMap.put(4, D);
        statuAndDateMap.put(5, D);

        statuAndDateMap.put(6, T); //是否近7天
        statuAndDateMap.put(7, D);//是否一个月内

        //默认当前日期
        Date todayDate = new Date();
        String todayFormatStr = format.format(todayDate);
        Date nearDate = new Date();
        Calendar c = new GregorianCalendar();
        c.add(Calendar.DATE, -6);
        nearDate = c.getTime();
        String nearFormatStr = format.format(nearDate);
        statuAndDateMap.put(8, nearFormatStr);
        statuAndDateMap.put(9, todayFormatStr);

        statuAndDateMap.put(10, D);
        statuAndDateMap.put(11, D);

    }

    /**
     * Registers this activity for every clickable part of the popup. The start and end rows, their
     * text fields, ll_spit and tv_custom_pop all open the date picker. btnLeft clicks match no
     * case in onClick and reach the default branch, which passes them to super.onClick.
     */
    private void initPopListener() {
        btnLeft.setOnClickListener(this);
        ll_all.setOnClickListener(this);
        ll_custom.setOnClickListener(this);
        ll_pop_unload_carry.setOnClickListener(this);
        rl_unloaded.setOnClickListener(this);
        rl_arrived.setOnClickListener(this);
        rl_notarrive.setOnClickListener(this);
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


    @Override
    protected String getTitleText() {
        return "卸车承接";
    }

    /**
     * Header tabs for status and time, plus the dimmed overlay and its content panel; a click on
     * the overlay closes the popup.
     */
    private void initPopTopView() {
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        tv_all = (TextView) findViewById(R.id.tv_all);
        ll_custom = (LinearLayout) findViewById(R.id.ll_custom);
        tv_custom = (TextView) findViewById(R.id.tv_custom);
        ll_pop_unload_carry = (LinearLayout) findViewById(R.id.ll_pop_unload_carry);
        ll_pop_unload_carry_content = (LinearLayout) findViewById(R.id.ll_pop_unload_carry_content);
    }

    private void initPopView() {
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_reset = (TextView) findViewById(R.id.tv_reset);

        tv_unloaded = (TextView) findViewById(R.id.tv_unloaded);
        tv_arrived = (TextView) findViewById(R.id.tv_arrived);
        tv_notarrive = (TextView) findViewById(R.id.tv_notarrive);

        cb_unloaded = (CheckBox) findViewById(R.id.cb_unloaded);
        cb_arrived = (CheckBox) findViewById(R.id.cb_arrived);
        cb_notarrive = (CheckBox) findViewById(R.id.cb_notarrive);

        rl_unloaded = (MyRelativeLayout) findViewById(R.id.rl_unloaded);
        rl_arrived = (MyRelativeLayout) findViewById(R.id.rl_arrived);
        rl_notarrive = (MyRelativeLayout) findViewById(R.id.rl_notarrive);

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
        // TYPE_NULL keeps the soft keyboard away; dates are entered only through the picker opened
        // on click.
        et_start_date.setInputType(InputType.TYPE_NULL);
        et_end_date.setInputType(InputType.TYPE_NULL);


        cb_one_month = (CheckBox) findViewById(R.id.cb_one_month);
        cb_nearly_seven = (CheckBox) findViewById(R.id.cb_nearly_seven);

        ll_end_date = (LinearLayout) findViewById(R.id.ll_end_date);
        ll_start_date = (LinearLayout) findViewById(R.id.ll_start_date);

        ll_spit = (LinearLayout) findViewById(R.id.ll_spit);
    }

    /**
     * Central dispatcher for the header tabs, popup rows, date fields, submit and reset. Ids it
     * does not handle go to the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit: //弹出框提交
                // Validation order: at least one status, then a time choice (a preset or both
                // custom dates), then start not after end when both dates are filled. Each failure
                // only shows a toast and leaves the popup open.
                if(!cb_unloaded.isChecked()&&!cb_notarrive.isChecked()&&!cb_arrived.isChecked()) {
                    toast("要选择一个或多个状态才能查询");
                } else if(!cb_nearly_seven.isChecked()&&!cb_one_month.isChecked()&&
                        (TextUtils.isEmpty(et_start_date.getText().toString())||
                                TextUtils.isEmpty(et_end_date.getText().toString()))) {
                    toast("要选择一个时间才能查询");
                } else if(!TextUtils.isEmpty(et_start_date.getText().toString())
                        && !TextUtils.isEmpty(et_end_date.getText().toString())) {
                    // Both dates filled means the custom range, because selecting a preset clears
                    // both texts.
                    String startDate = et_start_date.getText().toString();
                    String endDate = et_end_date.getText().toString();
                    // getDate keeps the current time of day, and start is parsed first, so equal
                    // dates give a start equal to or before the end and pass the check.
                    Date startD = getDate(startDate);
                    Date endD = getDate(endDate);
                    if (startD.getTime() == endD.getTime()
                            || startD.before(endD)) {
                        // The header labels are built from the checkboxes and date texts, and
                        // updateStatuAndDateMap reads them too, so all three run before closeView,
                        // whose callback may reset the controls.
                        if(ll_status.getVisibility()==View.VISIBLE){
                            changeAllTextView();
                            changeTextViewDateTime();
                            updateStatuAndDateMap();
                        } else {
                            changeAllTextView();
                            changeTextViewDateTime();
                            updateStatuAndDateMap();
                        }
                        // Must be set before closeView so the close callback keeps the new state
                        // rather than restoring the old one.
                        isClickSubmit=true;
                        closeView();
                        // Requests a reload, whose request params() builds from the committed map
                        // just updated.
                        pullToRefresh();
                    } else {
                        toast("开始时间要在结束时间之前");
                    }
                } else {
                    // Reached when a preset is checked and at least one date text is empty, which
                    // the earlier checks allow; no date comparison is needed.
                    if(ll_status.getVisibility()==View.VISIBLE){
                        changeAllTextView();
                        changeTextViewDateTime();
                        updateStatuAndDateMap();
                    } else {
                        changeAllTextView();
                        changeTextViewDateTime();
                        updateStatuAndDateMap();
                    }
                    isClickSubmit=true;
                    closeView();
                    pullToRefresh();
                }
                break;
            case R.id.tv_reset:
                // Resets the pending map and the popup controls to the defaults. The popup stays
                // open; submit applies them.
                pop_reset();
                break;
            // Status tab: closes the popup if the status panel is already showing, switches to it
            // if the time panel is showing, or opens the popup on it. initStatus1 first syncs the
            // checkboxes with the pending map.
            case R.id.ll_all:
                if (ll_pop_unload_carry.getVisibility() == View.VISIBLE) {
                    if (ll_status.getVisibility() == View.VISIBLE) {
                        closeView();
                    } else {
                        initStatus1();
                        ll_status.setVisibility(View.VISIBLE);
                        ll_time.setVisibility(View.GONE);
                        // drawableChange ignores its arguments and redraws both arrows from panel
                        // visibility, so the calls come after the visibility changes.
                        drawableChanged.drawableChange(1, 1);
                        drawableChanged.drawableChange(2, 2);
                    }
                } else {
                    initStatus1();
                    ll_status.setVisibility(View.VISIBLE);
                    ll_time.setVisibility(View.GONE);
                    openView();
                    // ll_status is already visible here, so tv_all gets the up arrow and tv_custom
                    // the down arrow.
                    drawableChanged.drawableChange(1, 1);
                }


                break;
            // Time tab, mirroring the status tab: it closes, switches to the time panel, or opens
            // on it, after initDateStatu1 loads the pending time choice into the controls.
            case R.id.ll_custom:
                if (ll_pop_unload_carry.getVisibility() == View.VISIBLE) {
                    if (ll_time.getVisibility() == View.VISIBLE) {
                        closeView();
                    } else {
                        initDateStatu1();
                        ll_status.setVisibility(View.GONE);
                        ll_time.setVisibility(View.VISIBLE);
                        drawableChanged.drawableChange(2, 1);
                        drawableChanged.drawableChange(1, 2);
                    }

                } else {
                    initDateStatu1();
                    ll_status.setVisibility(View.GONE);
                    ll_time.setVisibility(View.VISIBLE);
                    openView();
                    drawableChanged.drawableChange(2, 1);
                    drawableChanged.drawableChange(1, 2);
                }
                break;
            // Tapping the dimmed overlay closes without a submit, so closeView's callback rolls
            // pending edits back.
            case R.id.ll_pop_unload_carry:
                closeView();
                break;
            // Each status row toggles its checkbox, hides the tick when off, recolors the label
            // and records T or F in the pending map: key 3 here, key 2 and key 1 in the next two
            // rows.
            case R.id.rl_unloaded://已卸车
                if (cb_unloaded.isChecked()) {
                    cb_unloaded.setChecked(false);
                    tv_unloaded.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    cb_unloaded.setVisibility(View.INVISIBLE);
                    updateTempStatuAndDataMap(3, F);
                } else {
                    cb_unloaded.setChecked(true);
                    cb_unloaded.setVisibility(View.VISIBLE);
                    tv_unloaded.setTextColor(ContextCompat.getColor(this, R.color.color0));
                    updateTempStatuAndDataMap(3, T);
                }
                break;
            case R.id.rl_arrived://已签到
                if (cb_arrived.isChecked()) {
                    cb_arrived.setChecked(false);
                    cb_arrived.setVisibility(View.INVISIBLE);
                    tv_arrived.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    updateTempStatuAndDataMap(2, F);
                } else {
                    cb_arrived.setChecked(true);
                    cb_arrived.setVisibility(View.VISIBLE);
                    tv_arrived.setTextColor(ContextCompat.getColor(this, R.color.color0));
                    updateTempStatuAndDataMap(2, T);
                }
                break;
            case R.id.rl_notarrive: //未到达
                if (cb_notarrive.isChecked()) {
                    cb_notarrive.setChecked(false);
                    cb_notarrive.setVisibility(View.INVISIBLE);
                    tv_notarrive.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    updateTempStatuAndDataMap(1, F);
                } else {
                    cb_notarrive.setChecked(true);
                    cb_notarrive.setVisibility(View.VISIBLE);
                    tv_notarrive.setTextColor(ContextCompat.getColor(this, R.color.color0));
                    updateTempStatuAndDataMap(1, T);
                }
                break;
            // Turning one month on also turns off last 7 days, clears the custom dates and shows
            // the month range as hints. Turning it off leaves the other choices as they are.
            case R.id.rl_one_month://一个月内

                if (cb_one_month.isChecked()) {
                    cb_one_month.setChecked(false);
                    cb_one_month.setVisibility(View.INVISIBLE);
                    tv_one_month.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    updateTempStatuAndDataMap(7, F);
                } else {
                    cb_one_month.setChecked(true);
                    cb_one_month.setVisibility(View.VISIBLE);
                    tv_one_month.setTextColor(ContextCompat.getColor(this, R.color.color0));
                    // Passing key 7 as T also sets key 6 to F and both custom dates to D in the
                    // pending map, matching the checkbox changes below.
                    updateTempStatuAndDataMap(7, T);


                    if (cb_nearly_seven.isChecked()) {
                        cb_nearly_seven.setChecked(false);
                        cb_nearly_seven.setVisibility(View.INVISIBLE);
                        tv_nearly_seven.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    }

                    Date todayDate = new Date();
                    String todayFormatStr = format.format(todayDate);
                    Date nearDate = new Date();
                    Calendar c = new GregorianCalendar();
                    // getActualMaximum(DATE) is the length of the current month, so in a 30-day
                    // month the start is 30 days before today. updateStatuAndDateMap uses the same
                    // rule for keys 10 and 11.
                    c.add(Calendar.DATE, -c.getActualMaximum(Calendar.DATE));
                    nearDate = c.getTime();
                    String nearFormatStr = format.format(nearDate);
                    et_start_date.setText("");
                    et_end_date.setText("");
                    et_start_date.setHint(nearFormatStr);
                    et_end_date.setHint(todayFormatStr);

                    tv_custom_pop.setTextColor(ContextCompat.getColor(this, R.color.color1));
                }
                break;
            // Mirror of the one-month row: on turns one month off and restores the 7-day hints,
            // while off only records F for key 6.
            case R.id.rl_nearly_seven: //最近7天

                if (cb_nearly_seven.isChecked()) {
                    cb_nearly_seven.setChecked(false);
                    cb_nearly_seven.setVisibility(View.INVISIBLE);
                    tv_nearly_seven.setTextColor(ContextCompat.getColor(this, R.color.color1));

                    updateTempStatuAndDataMap(6, F);


                } else {
                    cb_nearly_seven.setChecked(true);
                    cb_nearly_seven.setVisibility(View.VISIBLE);
                    tv_nearly_seven.setTextColor(ContextCompat.getColor(this, R.color.color0));

                    updateTempStatuAndDataMap(6, T);


                    if (cb_one_month.isChecked()) {
                        cb_one_month.setChecked(false);
                        cb_one_month.setVisibility(View.INVISIBLE);
                        tv_one_month.setTextColor(ContextCompat.getColor(this, R.color.color1));
                    }

                    Date todayDate = new Date();
                    String todayFormatStr = format.format(todayDate);
                    Date nearDate = new Date();
                    Calendar c = new GregorianCalendar();
                    c.add(Calendar.DATE, -6);
                    nearDate = c.getTime();
                    String nearFormatStr = format.format(nearDate);
                    et_start_date.setText("");
                    et_end_date.setText("");
                    et_start_date.setHint(nearFormatStr);
                    et_end_date.setHint(todayFormatStr);

                    tv_custom_pop.setTextColor(ContextCompat.getColor(this, R.color.color1));
                }
                break;
            // Any tap on the start side opens the picker for the start date, marks the custom
            // option active and unchecks both presets in the controls. The pending map changes
            // only once a date is picked, when keys 6 and 7 become F.
            case R.id.et_start_date:
            case R.id.ll_start_date:
            case R.id.tv_custom_pop:
                clickETStart = true;
                showDateDialog();
                tv_custom_pop.setTextColor(ContextCompat.getColor(this, R.color.color0));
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
            // Same as the start side, but the picked date goes into the end field; ll_spit counts
            // as part of the end side.
            case R.id.et_end_date:
            case R.id.ll_end_date:
            case R.id.ll_spit:
                clickETStart = false;
                showDateDialog();
                tv_custom_pop.setTextColor(ContextCompat.getColor(this, R.color.color0));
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
            default:super.onClick(v);break;
        }
    }

    /**
     * Pushes pending flags 1 to 3 onto the three status rows. A missing or D value shows as
     * unchecked, because only T counts.
     */
    private void initStatus1() {
        boolean t1 = T.equals(tempStatuAndDateMap.get(1));
        boolean t2 = T.equals(tempStatuAndDateMap.get(2));
        boolean t3 = T.equals(tempStatuAndDateMap.get(3));
        setCBCheckedVisblityAndTVColor(cb_notarrive,t1,tv_notarrive);
        setCBCheckedVisblityAndTVColor(cb_arrived,t2,tv_arrived);
        setCBCheckedVisblityAndTVColor(cb_unloaded,t3,tv_unloaded);
    }
    /**
     * Pushes the pending time choice onto the time panel. Keys 6 and 7 set the preset checkboxes.
     * With no preset, keys 4 and 5 fill the date texts unless they are D, and tv_custom_pop shows
     * as active unless both are empty or either is D. With a preset, the date texts are cleared.
     */
    private void initDateStatu1() {
        String t4 = tempStatuAndDateMap.get(4);
        String t5 = tempStatuAndDateMap.get(5);
        boolean t6 = T.equals(tempStatuAndDateMap.get(6));
        boolean t7 = T.equals(tempStatuAndDateMap.get(7));
        setCBCheckedVisblityAndTVColor(cb_nearly_seven,t6,tv_nearly_seven);
        setCBCheckedVisblityAndTVColor(cb_one_month,t7,tv_one_month);
        if (!t6 && !t7) {
            if(!TextUtils.isEmpty(t4)&& !D.equals(t4))
                et_start_date.setText(t4);
            if(!TextUtils.isEmpty(t5)&& !D.equals(t5))
                et_end_date.setText(t5);

            if((TextUtils.isEmpty(t4)&&TextUtils.isEmpty(t5)) || D.equals(t5)||D.equals(t4)){
                tv_custom_pop.setTextColor(ContextCompat.getColor(this, R.color.color1));
            } else {
                tv_custom_pop.setTextColor(ContextCompat.getColor(this, R.color.color0));
            }
        } else {
            et_start_date.setText("");
            et_end_date.setText("");
            tv_custom_pop.setTextColor(ContextCompat.getColor(this, R.color.color1));
        }
    }

    /**
     * Keeps a checkbox, its tick visibility and its label color in step: color0 when on, color1
     * when off, as used across the popup.
     */
    private void setCBCheckedVisblityAndTVColor(CheckBox cb,boolean checked,TextView tv) {
        cb.setChecked(checked);
        cb.setVisibility(checked?View.VISIBLE:View.INVISIBLE);
        tv.setTextColor(ContextCompat.getColor(this, checked?R.color.color0:R.color.color1));
    }

    /**
     * Commits keys 1 to 7 from the pending map, then fills the range for the chosen time option
     * from the checkboxes. Keys 8 and 9 receive the 7-day range, keys 10 and 11 the one-month
     * range, and otherwise keys 4 and 5 receive the trimmed date texts. Ranges are computed at
     * submit time, so they follow the day of the submit.
     */
    private void updateStatuAndDateMap() {
        statuAndDateMap.put(1, tempStatuAndDateMap.get(1));
        statuAndDateMap.put(2, tempStatuAndDateMap.get(2));
        statuAndDateMap.put(3, tempStatuAndDateMap.get(3));

        statuAndDateMap.put(4, tempStatuAndDateMap.get(4));
        statuAndDateMap.put(5, tempStatuAndDateMap.get(5));

        statuAndDateMap.put(6, tempStatuAndDateMap.get(6));
        statuAndDateMap.put(7, tempStatuAndDateMap.get(7));

        //默认当前日期
        Date todayDate = new Date();
        String todayDateStr = format.format(todayDate);
        Date nearDate = new Date();
        // The checkboxes, not the flags copied above, choose which range is computed here.
        if(cb_nearly_seven.isChecked()){

            Calendar c = new GregorianCalendar();
            c.add(Calendar.DATE, -6);
            nearDate = c.getTime();
            String nearFormatStr = format.format(nearDate);
            statuAndDateMap.put(8, nearFormatStr);
            statuAndDateMap.put(9, todayDateStr);
        } else if(cb_one_month.isChecked()){

            Calendar c = new GregorianCalendar();
            c.add(Calendar.DATE, -c.getActualMaximum(Calendar.DATE));
            nearDate = c.getTime();
            String nearFormatStr = format.format(nearDate);
            statuAndDateMap.put(10, nearFormatStr);
            statuAndDateMap.put(11, todayDateStr);
        } else {
            // Overwrites the copied keys 4 and 5 with the visible texts, which are what params()
            // will send.
            statuAndDateMap.put(4, et_start_date.getText().toString().trim());
            statuAndDateMap.put(5, et_end_date.getText().toString().trim());
        }
    }

    /**
     * Restores the defaults in the pending map and in the controls: not-arrived and signed-in on,
     * unloaded off, last 7 days on, one month off, and the custom dates cleared.
     */
    private void pop_reset() {
        // Resetting the pending map first means a later submit commits the defaults. A close
        // without a submit restores the committed state regardless.
        initTempMap();

        if(!cb_notarrive.isChecked()) {
            cb_notarrive.setChecked(true);
            cb_notarrive.setVisibility(View.VISIBLE);
            tv_notarrive.setTextColor(ContextCompat.getColor(this, R.color.color0));
        }
        if(!cb_arrived.isChecked()) {
            cb_arrived.setChecked(true);
            cb_arrived.setVisibility(View.VISIBLE);
            tv_arrived.setTextColor(ContextCompat.getColor(this, R.color.color0));
        }
        if(cb_unloaded.isChecked()) {
            cb_unloaded.setChecked(false);
            cb_unloaded.setVisibility(View.INVISIBLE);
            tv_unloaded.setTextColor(ContextCompat.getColor(this, R.color.color1));
        }

        tv_custom_pop.setTextColor(ContextCompat.getColor(this, R.color.color1));
        et_start_date.setText("");
        et_end_date.setText("");
        // Hints come from the freshly reset pending map, i.e. today minus 6 days to today.
        et_start_date.setHint(tempStatuAndDateMap.get(8));
        et_end_date.setHint(tempStatuAndDateMap.get(9));

        if(!cb_nearly_seven.isChecked()){
            cb_nearly_seven.setChecked(true);
            cb_nearly_seven.setVisibility(View.VISIBLE);
            tv_nearly_seven.setTextColor(ContextCompat.getColor(this, R.color.color0));
        }
        if(cb_one_month.isChecked()){
            cb_one_month.setChecked(false);
            cb_one_month.setVisibility(View.INVISIBLE);
            tv_one_month.setTextColor(ContextCompat.getColor(this, R.color.color1));
        }

    }

    /**
     * Builds the status header label from the three checkboxes: all three give 全部, and two or one
     * checked list their names joined by 、. Submit calls it only after checking that at least one
     * box is on.
     */
    private void changeAllTextView() {

        if(cb_notarrive.isChecked()) {
            //未到达
            if(cb_arrived.isChecked()) {
                //已签到
                if(cb_unloaded.isChecked()) {
                    tv_all.setText("全部");
                } else {
                    tv_all.setText("未到达、已签到");
                }
            } else {
                if(cb_unloaded.isChecked()) {
                    tv_all.setText("未到达、已卸车");
                } else {
                    tv_all.setText("未到达");
                }
            }
        } else {
            //未到达按钮没勾选
            if(cb_arrived.isChecked()) {
                //已签到
                if(cb_unloaded.isChecked()) {
                    tv_all.setText("已签到、已卸车");
                }else{
                    tv_all.setText("已签到");
                }
            } else {
                if(cb_unloaded.isChecked()) {
                    tv_all.setText("已卸车");
                }else{
                    tv_all.setText("已卸车");
                }
            }
        }
    }


    /**
     * Writes the time header: a start-end range at 12sp when both dates are filled, replaced by
     * the label of a checked preset at 14sp. With start S and end E the header reads S-E.
     */
    private void changeTextViewDateTime() {

        if(!TextUtils.isEmpty(et_start_date.getText().toString().trim())&&!TextUtils.isEmpty(et_end_date.getText().toString().trim())){
            String startDate = et_start_date.getText().toString().trim();
            String endDate = et_end_date.getText().toString().trim();
            tv_custom.setTextSize(12f);
            tv_custom.setText(startDate+"-"+endDate);
        }
        if(cb_nearly_seven.isChecked()){
            tv_custom.setTextSize(14f);
            tv_custom.setText(tv_nearly_seven.getText().toString().trim());
        }
        if(cb_one_month.isChecked()){
            tv_custom.setTextSize(14f);
            tv_custom.setText(tv_one_month.getText().toString().trim());
         }
    }

    /**
     * Builds a fresh year-month-day picker titled for the start or end field according to
     * clickETStart. It limits the earliest day and preselects the field's text or, if that is
     * empty, its hint.
     */
    private void showDateDialog() {
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setCancelable(true);

        Calendar cal = Calendar.getInstance();
        // Three months before today is the lower bound for both fields.
        cal.add(Calendar.MONTH, -3);

        if(clickETStart){
            timePickerView.setTitle("请选择开始日期");
            timePickerView.setMinEnableDate(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));

            if(!TextUtils.isEmpty(et_start_date.getText().toString().trim())) {
                String startDate = et_start_date.getText().toString().trim();
                timePickerView.setTime(getDate(startDate));
            } else if(!TextUtils.isEmpty(et_start_date.getHint().toString().trim())) {
                // Hint fallback: after a preset the text is empty but the hint holds that preset's
                // range, so the picker opens on the hinted day.
                String startDate = et_start_date.getHint().toString().trim();
                timePickerView.setTime(getDate(startDate));
            }
        } else {
            timePickerView.setTitle("请选择结束日期");

            timePickerView.setMinEnableDate(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));

            if(!TextUtils.isEmpty(et_end_date.getText().toString().trim())) {
                String endDate = et_end_date.getText().toString().trim();
                timePickerView.setTime(getDate(endDate));
            } else if(!TextUtils.isEmpty(et_end_date.getHint().toString().trim())) {
                String endDate = et_end_date.getHint().toString().trim();
                timePickerView.setTime(getDate(endDate));
            }
        }

        // 设置时间监听事件
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                // Formats the picked date as yyyy-MM-dd, padding month and day below 10 with a
                // zero, so month 3 and day 7 become -03-07. Calendar.MONTH counts from 0, hence
                // the plus one.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;

                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String d=null;
                if(month<10) {
                    if(day<10) {
                        d = year + "-0" + month + "-0" + day;
                    } else {
                        d = year + "-0" + month + "-" + day;
                    }

                } else {
                    if(day<10) {
                        d = year + "-" + month + "-0" + day;
                    } else {
                        d = year + "-" + month + "-" + day;
                    }
                }
                // Records the date in the pending map through key 4 or 5, which also turns both
                // presets off there.
                if (clickETStart) {
                    et_start_date.setText(d);
                    updateTempStatuAndDataMap(4,et_start_date.getText().toString());
                } else {
                    et_end_date.setText(d);
                    updateTempStatuAndDataMap(5,et_end_date.getText().toString());
                }

            }
        });
        timePickerView.show();
    }

    /**
     * Parses yyyy-MM-dd by the fixed positions 0-4, 5-7 and 8-10 into a Date that keeps the
     * current time of day. On a short or non-numeric string the exception is printed and the
     * current moment is returned.
     */
    private Date getDate(String gatewayDate) {

        Date date = new Date();
        try {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, Integer.parseInt(gatewayDate.substring(0, 4)));
            c.set(Calendar.MONTH, Integer.parseInt(gatewayDate.substring(5, 7))-1);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(gatewayDate.substring(8, 10)));

            date.setTime(c.getTimeInMillis());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Places the arrow to the right of the text with 5dp padding.
     */
    private void setTextViewDrawable(Drawable d, TextView tv){
        tv.setCompoundDrawables(null,null,d,null);
        tv.setCompoundDrawablePadding(Utils.dpToPx(this,5));
    }

    /**
     * setCompoundDrawables draws a drawable within its bounds, so the bounds are set here to its
     * minimum size; with empty bounds the arrow would not show.
     */
    private Drawable getMyDrawable(int drawableId) {
        Drawable d = ContextCompat.getDrawable(this, drawableId);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }
    public void setDrawableChanged(TextViewDrawableChanged drawableChanged) {
        this.drawableChanged = drawableChanged;
    }

    /**
     * Ignores both arguments and derives each arrow from panel visibility: up beside tv_all while
     * ll_status is shown, up beside tv_custom while ll_time is shown, down otherwise. Callers must
     * change visibility first.
     */
    @Override
    public void drawableChange(int whichTextView,int upOrDown) {

        //全部
        if(ll_status.getVisibility()==View.VISIBLE){
            setTextViewDrawable(sj_shang,tv_all);
        } else {
            setTextViewDrawable(sj_xia,tv_all);
        }

        //自定义
        if(ll_time.getVisibility()==View.VISIBLE) {
            setTextViewDrawable(sj_shang,tv_custom);
        } else {
            setTextViewDrawable(sj_xia,tv_custom);
        }

    }

    /**
     * Opens the sign screen for rows whose loadStatus is 13 or 15 and the waybill list for any
     * other row, passing the row and the date range of the last request.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, final int position, long id) {
        super.onItemClick(parent, view, position, id);

        final UnloadCarryBean bean = (UnloadCarryBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("bean", bean);
        intent.putExtra("startDate",nearFormatStrP);
        intent.putExtra("endDate",todayDateStrP);
        if("13".equals(bean.loadStatus)||"15".equals(bean.loadStatus)){
            intent.setClass(getApplicationContext(), UnloadCarrySign.class);
        } else {
            intent.setClass(getApplicationContext(), UnLoadWayBillListActivity.class);
        }

        startActivity(intent);
    }

    /**
     * Shows the overlay and slides the content from one full height above into place over 300 ms.
     */
    private void openView() {
        ll_pop_unload_carry.setVisibility(View.VISIBLE);

        if(showAnimation==null) {
            showAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
        }
        showAnimation.setDuration(300);

        ll_pop_unload_carry_content.setAnimation(showAnimation);
        ll_pop_unload_carry_content.setVisibility(View.VISIBLE);

        // Cleared so the next closeView builds a new hide animation.
        hiddenAnimation = null;
    }

    /**
     * Slides the content up out of view over 300 ms. The panels and the overlay are hidden only
     * when the animation ends, so during the slide the popup still counts as visible in onClick.
     */
    private void closeView() {
        if(hiddenAnimation==null) {
            hiddenAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f
            );
        }
        hiddenAnimation.setDuration(300);
        hiddenAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without a submit, the pending map is refilled from the committed one and both
                // panels are redrawn from it, discarding edits; the custom texts are then cleared
                // if a preset is checked. After a submit the flag is only cleared.
                ll_status.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);
                ll_pop_unload_carry_content.setVisibility(View.GONE);
                ll_pop_unload_carry.setVisibility(View.GONE);
                // Both panels are gone here, so both arrows turn down.
                drawableChange(1, 1);
                if(!isClickSubmit){
                    setMapToTempMap();
                    initStatus1();
                    initDateStatu1();
                    clearCustomDate();
                } else {
                    isClickSubmit=false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ll_pop_unload_carry_content.startAnimation(hiddenAnimation);

        showAnimation = null;

    }

    /**
     * Keeps the date texts empty whenever a preset is checked, so a preset and custom dates never
     * show together.
     */
    private void clearCustomDate() {
        if(cb_one_month.isChecked()||cb_nearly_seven.isChecked()){
            et_start_date.setText("");
            et_end_date.setText("");
        }
    }

    /**
     * Copies keys 1 to 7 only; the popup controls read only those keys from the pending map.
     */
    private void setMapToTempMap() {
        tempStatuAndDateMap.put(1,statuAndDateMap.get(1));
        tempStatuAndDateMap.put(2,statuAndDateMap.get(2));
        tempStatuAndDateMap.put(3,statuAndDateMap.get(3));
        tempStatuAndDateMap.put(4,statuAndDateMap.get(4));
        tempStatuAndDateMap.put(5,statuAndDateMap.get(5));
        tempStatuAndDateMap.put(6,statuAndDateMap.get(6));
        tempStatuAndDateMap.put(7,statuAndDateMap.get(7));
    }

    /**
     * Single writer for pending edits. Keys 1 to 3 store T or F from the flag. Keys 4 and 5 store
     * a non-empty date and turn both presets off, and an empty date is ignored. Keys 6 and 7, when
     * turned on, turn the other preset off and set both custom dates to D; when turned off they
     * only store F.
     */
    private void updateTempStatuAndDataMap(int index,String checkedOrStr) {
        boolean checked = T.equals(checkedOrStr);
        switch (index) {
            case 1:
                if(checked){
                    tempStatuAndDateMap.put(1,T);
                } else {
                    tempStatuAndDateMap.put(1,F);
                }
                break;
            case 2:
                if(checked){
                    tempStatuAndDateMap.put(2,T);
                } else {
                    tempStatuAndDateMap.put(2,F);
                }
                break;
            case 3:
                if(checked){
                    tempStatuAndDateMap.put(3,T);
                } else {
                    tempStatuAndDateMap.put(3,F);
                }
                break;
            case 4:
                if(!TextUtils.isEmpty(checkedOrStr)){
                    tempStatuAndDateMap.put(4,checkedOrStr);
                    tempStatuAndDateMap.put(6,F);
                    tempStatuAndDateMap.put(7,F);
                }
                break;
            case 5:
                if(!TextUtils.isEmpty(checkedOrStr)){
                    tempStatuAndDateMap.put(5,checkedOrStr);
                    tempStatuAndDateMap.put(6,F);
                    tempStatuAndDateMap.put(7,F);
                }
                break;
            case 6:
                if(checked) {
                    tempStatuAndDateMap.put(4,D);
                    tempStatuAndDateMap.put(5,D);
                    tempStatuAndDateMap.put(6,T);
                    tempStatuAndDateMap.put(7,F);
                } else {
                    tempStatuAndDateMap.put(6,F);
                }
                break;
            case 7:
                if(checked) {
                    tempStatuAndDateMap.put(4,D);
                    tempStatuAndDateMap.put(5,D);
                    tempStatuAndDateMap.put(6,F);
                    tempStatuAndDateMap.put(7,T);
                } else {
                    tempStatuAndDateMap.put(7,F);
                }
                break;

        }

    }


    /**
     * Caches a row's child views once per inflated row, so getView can rebind a recycled row
     * without looking them up again.
     */
    public class ViewHolder {
        TextView tv_order_no_value,tv_state,tv_company,tv_date,tv_info,tv_license,
                tv_driver_value,tv_driver_name,tv_fee_value,tv_submitshouhuo;
        ImageView iv_tel,iv_xie;
        RelativeLayout rl_btn,rl_fee,rl_driverinfo;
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
            tv_submitshouhuo = (TextView) convertView.findViewById(R.id.tv_submitshouhuo);
            iv_tel = (ImageView) convertView.findViewById(R.id.iv_tel);
            iv_xie = (ImageView) convertView.findViewById(R.id.iv_xie);
            rl_btn = (RelativeLayout) convertView.findViewById(R.id.rl_btn);
            rl_fee = (RelativeLayout) convertView.findViewById(R.id.rl_fee);
            rl_driverinfo = (RelativeLayout) convertView.findViewById(R.id.rl_driverinfo);
            v_line = convertView.findViewById(R.id.v_line);
        }
    }

    /**
     * Binds UnloadCarryBean rows from the adapter's data list, reusing convertView through
     * ViewHolder.
     */
    public class MyAdapter1 extends MyAdapter<UnloadCarryBean> {
        public MyAdapter1(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.unloadcarry, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Bean for this row, declared final so the listeners below capture it.
            final UnloadCarryBean bean = data.get(position);

            // Listeners are set on every bind because rows are recycled; a listener set only at
            // inflation would keep the bean of the first row shown in that view.
            holder.iv_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the driver's number, or the car owner's when the driver's is empty.
                    Utils.call(context, TextUtils.isEmpty(bean.getDriverTel()) ? bean.getCarOwnerTel() : bean.getDriverTel());
                }
            });

            holder.tv_order_no_value.setText(bean.getVehicleOrderNo());
            holder.tv_state.setText(bean.getVehicleOrderStatu());
            holder.tv_company.setText(bean.getCompanyName());
            holder.tv_date.setText(bean.getDateTime());
            holder.tv_info.setText(bean.getInfos());
            holder.iv_xie.setImageResource(bean.outSource ? R.drawable.chengjie_v4 : R.drawable.xieche_v4);

            // Rows with outSource hide the driver and plate info and use the other icon.
            if (bean.outSource) {
                holder.rl_driverinfo.setVisibility(View.GONE);
            } else {
                holder.rl_driverinfo.setVisibility(View.VISIBLE);
                holder.tv_license.setText(bean.getVehicleLicense());
                // With no driver name, the label switches to the owner and shows the owner's phone
                // instead.
                if (TextUtils.isEmpty(bean.getDriver())) {
                    holder.tv_driver_name.setText("车主：");
                    holder.tv_driver_value.setText(bean.getCarOwnerTel());
                } else {
                    holder.tv_driver_name.setText("司机：");
                    holder.tv_driver_value.setText(bean.getDriver());
                }
            }

            // A fee string equal to the zero-yuan text hides the fee row and its separator line;
            // otherwise the value from getFee is shown.
            if ("￥0.00".equals(bean.getFeeStr())) {
                holder.rl_fee.setVisibility(View.GONE);
                holder.v_line.setVisibility(View.GONE);
            } else {
                holder.v_line.setVisibility(View.VISIBLE);
                holder.rl_fee.setVisibility(View.VISIBLE);
                holder.tv_fee_value.setText(bean.getFee());
            }

            // The button text comes from the row's getBtnStr; the value 不显示 hides both the button
            // and its container.
            if ("不显示".equals(bean.getBtnStr())) {
                holder.tv_submitshouhuo.setVisibility(View.GONE);
                holder.rl_btn.setVisibility(View.GONE);
            } else {
                holder.rl_btn.setVisibility(View.VISIBLE);
                holder.tv_submitshouhuo.setVisibility(View.VISIBLE);
                holder.tv_submitshouhuo.setText(bean.getBtnStr());
                holder.tv_submitshouhuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The visible label decides the action: 签到 signs this order, and any other
                        // label opens the waybill list with the same extras as a row tap. Each
                        // path logs its own analytics event first.
                        if(((TextView)v).getText().toString().equals("签到")){
                            Umeng_Util.umengAnalysisHasnotMap(UnloadCarry.this,"chengyuan_qiandao");
                            sign(bean.getVehicleOrderNo());
                        } else {
                            Umeng_Util.umengAnalysisHasnotMap(UnloadCarry.this,"chengyuan_xieche");
                            Intent intent = new Intent();
                            intent.putExtra("bean", bean);
                            intent.putExtra("startDate",nearFormatStrP);
                            intent.putExtra("endDate",todayDateStrP);
                            intent.setClass(getApplicationContext(), UnLoadWayBillListActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

            return convertView;
        }

    }

    /**
     * Sends a sign request for one order in the current organisation. A reply with success false
     * still counts as a response, so both outcomes show a toast and reload the list, while an
     * error only shows a toast.
     */
    private void sign(String carOrderId) {
        SignCarOrderModel.Request req = new SignCarOrderModel.Request();
        List<String> l = new ArrayList<String>();
        l.add(carOrderId);
        req.loadingNo = l;

        // Organisation id read from mgr under ORG_ID, the same value params() sends.
        req.orgId = mgr.getVal(UniqueKey.ORG_ID);

        // The reply is parsed as ResponseExt2, whose body onOk casts to the sign response.
        ApiCaller.call(this, "order/api/member/signCarOrder", req, true, false, new ApiCaller.AHandler(this, ResponseExt2.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                SignCarOrderModel.Response response = (SignCarOrderModel.Response) data;
                if (response.success) {
                    UnloadCarry.this.toast("车单签到成功");
                    UnloadCarry.this.pullToRefresh();
                } else {
                    UnloadCarry.this.toast("车单签到失败");
                    UnloadCarry.this.pullToRefresh();
                }
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                UnloadCarry.this.toast("车单签到失败");
            }
        });
    }

    @Override
    protected ActivityWithTitleAndList_V4.MyAdapter newAdapter() {
        return new MyAdapter1(this);
    }

    @Override
    protected String api() {
        return "order/api/member/queryCarOrder";
    }

    /**
     * Builds each page request from the committed map only. The date range goes by precedence: 7
     * days (keys 8, 9), then one month (10, 11), then custom (4, 5). The status list maps keys 1
     * to 3 to 13, 14 and 15, so the defaults give [13, 14] with the 7-day range.
     */
    @Override
    protected Object params() {
        UnloadCarryModel.Request req = new UnloadCarryModel.Request();

        // The chosen range is also stored in the P fields, which the row screens receive as
        // extras.
        if(T.equals(statuAndDateMap.get(6))) {
            nearFormatStrP = statuAndDateMap.get(8);
            todayDateStrP = statuAndDateMap.get(9);
        } else if(T.equals(statuAndDateMap.get(7))) {
            nearFormatStrP = statuAndDateMap.get(10);
            todayDateStrP = statuAndDateMap.get(11);
        } else {
            nearFormatStrP = statuAndDateMap.get(4);
            todayDateStrP = statuAndDateMap.get(5);
        }

        req.beginDate = nearFormatStrP;
        req.endDate = todayDateStrP;

        req.orgId = mgr.getVal(UniqueKey.ORG_ID);

        List<Integer> l = new ArrayList<>();

        if(T.equals(statuAndDateMap.get(1))){
            l.add(13);
        }
        if(T.equals(statuAndDateMap.get(2))){
            l.add(14);
        }
        if(T.equals(statuAndDateMap.get(3))){
            l.add(15);
        }
        req.status = l;
        // The page number comes from the base class's paging counter; each page asks for 10 rows.
        req.currentPage = nextPageIndex() + "";
        req.pageSize = "10";
        return req;
    }

    @Override
    protected int getLayout() {
        return R.layout.unloadcarry_main;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    /**
     * Wraps the list reply: getData returns the body, and both list accessors return the same
     * records.
     */
    public static class ResponseExt extends BaseResponse implements IObjWithList<UnloadCarryBean> {

        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Body exposes its records as the list as well.
         */
        public class Body extends UnloadCarryModel.Response implements IObjWithList<UnloadCarryBean> {
            @Override
            public List<UnloadCarryBean> getList() {
                return records;
            }
        }

        @Override
        public List<UnloadCarryBean> getList() {
            return body.records;
        }
    }

    /**
     * Wraps the sign reply; getData hands onOk the SignCarOrderModel response.
     */
    public static class ResponseExt2 extends BaseResponse {

        public SignCarOrderModel.Response body;

        @Override
        public Object getData() {
            return body;
        }

    }

    @Override
    protected boolean statisticsPage() {
        return true;
    }

    /**
     * Paging is on, matching the currentPage and pageSize set in params().
     */
    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Override
    protected boolean autoRefreshForFirstResume() {
        return true;
    }

    @Override
    protected boolean autoRefreshForSecondAndLaterResume() {
        return true;
    }

    @Override
    protected boolean isStrictPageMode() {
        return true;
    }

}
