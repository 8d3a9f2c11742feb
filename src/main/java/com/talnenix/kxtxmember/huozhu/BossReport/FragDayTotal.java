/*
 * Shows one report page. The hosting activity fills lineData and dataMap and calls
 * setLineChartData, which sorts the date keys, builds income and expense series and labels for
 * MyLineChart, and shows the figures for the newest date. Tapping the date row opens a
 * DateTimePick dialog over the same keys, and onSelected moves selectDate and refreshes the
 * figures and the animation. Tapping the detail row opens InOutDetailActivity with the ReportData
 * for selectDate. Views are looked up in onCreateView, so every method that touches them, apart
 * from the empty-view toggles, needs the view to exist first.
 */
package com.talnenix.kxtxmember.huozhu.BossReport;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.BossReport.Bean.PathListBean;
import com.talnenix.kxtxmember.huozhu.BossReport.Bean.TableTextBean;
import com.talnenix.kxtxmember.huozhu.BossReport.View.DateTimePick;
import com.talnenix.kxtxmember.huozhu.BossReport.View.MyLineChart;
import com.talnenix.sysoper.appModel.ReportData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FragDayTotal extends Fragment implements View.OnClickListener,DateTimePick.OnSelectListener{

    protected MyLineChart mLineChart;
    protected LinearLayout inOutDetail;
    protected LinearLayout linearTime; // 日期选择
    protected ImageView ivTime;
    protected TextView tvTime,tvIn,tvOut;
    protected TextView tvKaidan,tvChufa,tvFache,tvChefei;
    /**
     * Placeholder that is visible from view creation until the activity's response hides it.
     */
    protected LinearLayout emptyView; // 空白占位
    protected TextView tvEmptyText;

    /**
     * Series from the response; handed to the chart only as Y-axis label data in setTableText.
     */
    public List<Integer> lineData;
    /**
     * Keys of dataMap, newest first after setLineChartData; also the list shown in the date
     * picker.
     */
    public List<String> dateTime;

    protected float xLast;
    protected float yLast;
    protected float xDistance;
    protected float yDistance;

    // 坐标轴
    public int MAXYVALUE = 8000;
    public static final int yLabelCount = 5;

    /**
     * Per-date figures keyed by the strings that become dateTime; selectDate must be one of these
     * keys.
     */
    public Map<String,ReportData> dataMap;

    protected Dialog dlg;

    /**
     * Date whose figures are shown and sent to the detail screen. It is reset to the newest key on
     * each load and changed by the picker.
     */
    protected String selectDate;

    public static final String TAG = "EVENT";
    protected String orgId;

    private int resumeCounter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_day_total,container,false);
        findViews(view);
        return view;
    }

    // 初始化
    protected void findViews(View v)
    {
        ivTime = (ImageView) v.findViewById(R.id.iv_time);
        tvIn = (TextView) v.findViewById(R.id.tv_in);
        tvOut = (TextView) v.findViewById(R.id.tv_out);
        inOutDetail = (LinearLayout) v.findViewById(R.id.ll_inout_detail);
        linearTime = (LinearLayout) v.findViewById(R.id.ll_time);
        mLineChart = (MyLineChart) v.findViewById(R.id.line_chart);
        tvTime = (TextView) v.findViewById(R.id.tv_time);
        tvKaidan = (TextView) v.findViewById(R.id.tv_kaidan);
        tvChufa = (TextView) v.findViewById(R.id.tv_chufa);
        tvFache = (TextView) v.findViewById(R.id.tv_fache);
        tvChefei = (TextView) v.findViewById(R.id.tv_chefei);
        emptyView = (LinearLayout) v.findViewById(R.id.empty);
        emptyView.setVisibility(View.VISIBLE);

        tvIn.setOnClickListener(this);
        tvOut.setOnClickListener(this);
        inOutDetail.setOnClickListener(this);
        linearTime.setOnClickListener(this);
    }

    /**
     * Null-checked because the activity may call this before onCreateView has run; the empty view
     * starts visible anyway.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses mLineChart directly, so it only works after onCreateView. The activity calls it when
     * the user returns to an already loaded page.
     */
    public void startChartAnimation()
    {
        mLineChart.startAnimation(2000L);
    }

    protected String getFlag()
    {
        return "D";
    }

    protected boolean getChartStyle() {
        return true;
    }

    // 设置名称
    protected void setTableText(){
        // Must run after dateTime is rebuilt, as it is in setLineChartData, since it hands the
        // current list to the chart as X labels.
        TableTextBean tableTextBean = new TableTextBean();

        tableTextBean.setTableTextY(lineData);
        tableTextBean.setTableTextX(dateTime);

        mLineChart.setTableTextBean(tableTextBean,getChartStyle());
    }

    // 设置数据内容，进行曲线组装
    protected void setLineChartData()
    {
        // Requires a non-empty dataMap, since dateTime.get(0) below has no fallback.
        dateTime = new ArrayList<>();

        // map的key为后台返回的时间点
        Set<String> set = dataMap.keySet();
        for(String key : set)
        {
            dateTime.add(key);
        }

        // 日期按时间排序
        Collections.sort(dateTime);

        // 日期按时间降序
        Collections.reverse(dateTime);

        // Keys compare as strings, so dates come out in time order only if their text sorts that
        // way, as with fixed-width numbers.
        List<String> inLineList = new ArrayList<>();
        List<String> outLineList = new ArrayList<>();

        // 将数据拿出来放到曲线中去
        for(int i = dataMap.size() -1; i >= 0 ; i --)
        {
            // Walking dateTime backwards turns newest-first back into oldest-first. For example,
            // keys 01, 03, 02 give dateTime [03, 02, 01], and the series receive the values for
            // 01, 02, 03 in that order.
            inLineList.add(dataMap.get(dateTime.get(i)).getIncomeAmt());
            outLineList.add(dataMap.get(dateTime.get(i)).getExpendAmt());
        }

        PathListBean pathListBean0 = new PathListBean();
        PathListBean pathListBean1 = new PathListBean();

        Paint blackPaint = new Paint();
        // color0 paints the income line and color10 the expense line, in the order the two beans
        // are added to the list.
        blackPaint.setColor(getResources().getColor(R.color.color0));

        Paint bluePaint = new Paint();
        bluePaint.setColor(getResources().getColor(R.color.color10));

        pathListBean0.setListY(inLineList);
        pathListBean0.setPaint(blackPaint);

        pathListBean1.setListY(outLineList);
        pathListBean1.setPaint(bluePaint);

        List<PathListBean> pathListBeen = new ArrayList<>();

        pathListBeen.add(pathListBean0);
        pathListBeen.add(pathListBean1);

        setTableText();

        mLineChart.setPathListBeen(pathListBeen);

        // Because dateTime is newest first, every load selects the newest key and drops any
        // earlier picker choice.
        selectDate = dateTime.get(0);

        setOtherData(selectDate);

        startChartAnimation();
    }

    // 设置选中日期的相关数据
    protected void setOtherData(String defaultDate)
    {
        tvTime.setText(defaultDate);

        // Amounts go through getSplitStr, so they show as whole numbers with thousands separators;
        // counts and fees get their unit text appended.
        tvIn.setText(getSplitStr(dataMap.get(defaultDate).getIncomeAmt()));
        tvOut.setText(getSplitStr(dataMap.get(defaultDate).getExpendAmt()));

        // 处理流程
        tvKaidan.setText(dataMap.get(defaultDate).getOrderCnt() + "单");
        tvChufa.setText(dataMap.get(defaultDate).getDriveCnt() + "单");
        tvFache.setText(dataMap.get(defaultDate).getLoadingCarNum() + "车");
        tvChefei.setText(dataMap.get(defaultDate).getDriveFee() + "元");
    }

    /*
    以“，”分隔3位整数操作
     */
    protected String getSplitStr(String str)
    {
        // Text that does not parse, null included, prints a stack trace and leaves the value at 0,
        // so the result is "0".
        double dataDouble = 0;
        try {
            dataDouble = Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Floor rounds down rather than toward zero: -1234567.8 becomes -1234568 and 12.9 becomes
        // 12.
        int data = (int) Math.floor(dataDouble);

        // Digits are grouped on the absolute value and the sign is added at the end, so the minus
        // never counts as a digit.
        String dataStr = Math.abs((long) data) + "";

        StringBuilder sb = new StringBuilder(dataStr);
        String resultStr = sb.reverse().toString();
        String finalStr = "";
        // Cuts the reversed digits into blocks of three, which groups them from the right end of
        // the number. For "1234568", the reversed "8654321" becomes "865,", then "865,432,", then
        // takes the short tail "1" to give "865,432,1", which reverses to "1,234,568".
        for(int i = 0; i < resultStr.length(); i++)
        {
            if(i*3 + 3 > resultStr.length())
            {
                finalStr += resultStr.substring(i*3,resultStr.length());
                break;
            }
            finalStr += resultStr.substring(i*3,i*3 + 3) + ",";
        }
        // When the digit count is a multiple of three, the tail is empty and a trailing comma
        // remains. For example, "123456" reversed builds "654,321,", which is trimmed here before
        // reversing to "123,456".
        if(finalStr.endsWith(","))
        {
            finalStr = finalStr.substring(0,finalStr.length() - 1);
        }
        StringBuilder sbF = new StringBuilder(finalStr);
        return (data < 0 ? "-" : "") + sbF.reverse().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ll_time:
                showDateTime(ivTime);
                break;
            case R.id.ll_inout_detail:
                Intent intent = new Intent(getActivity(),InOutDetailActivity.class);
                // Sends the ReportData for the date currently shown, which is not necessarily the
                // newest.
                intent.putExtra("REPORTDATA",dataMap.get(selectDate));
                startActivity(intent);
                break;
        }
    }

    private void showDateTime(View view)
    {
        // 获取屏幕尺寸
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        // Screen size and the visible frame's top edge are handed to DateTimePick in setList
        // below.
        Point point = new Point();
        d.getSize(point);

        // 获取状态栏高度
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        Log.d("InActivity","screen.x = " + point.x + " screen.y = " + point.y + " rect.top = " + frame.top + " rect.bottom = " + frame.bottom);

        // 初始化展开后默认选中
        int defaultIndex = 0;

        // Finds selectDate's position so the picker opens on it. Keys come from a map and are
        // unique; if nothing matches, the index stays 0.
        for(int i = 0; i < dateTime.size(); i ++)
        {
            if(selectDate.equals(dateTime.get(i)))
            {
                defaultIndex = i;
            }
        }

        final DateTimePick dateTimePick = new DateTimePick(getActivity());
        dateTimePick.setList(view,dateTime,defaultIndex,point,frame.top);

        dateTimePick.setOnSelectListener(this);

        // Kept in a field so onSelected can dismiss it.
        dlg = new Dialog(getActivity(), R.style.Dialog_Transparent);
        dlg.setContentView(dateTimePick);
        dlg.show();
    }

    @Override
    public void onSelected(String result) {
        Log.d("onSelected",result);
        dlg.dismiss();
        // The dialog closes on every callback; an empty result leaves the shown date and figures
        // unchanged.
        if(!"".equals(result))
        {
            selectDate = result;
            setOtherData(result);
            startChartAnimation();
        }
    }
}
