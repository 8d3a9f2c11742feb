/*
 * Collects freight search criteria (a date range, an income/expense choice and a settlement
 * status) and hands them as text to SearchFreightActivity. initPages routes every row and button
 * to onClickListener and fills the range with one month ago through today. The date rows set
 * dateType before opening a date picker, and onDateSet uses that flag to decide which field gets
 * the picked date. The two list dialogs keep the last choice in a field so it is highlighted when
 * the dialog reopens, while searchDetail reads the shown texts, not those fields.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.view.DialogWithList;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.search_freight)
public class SearchFreight extends BaseActivity implements DatePickerDialog.OnDateSetListener{
    private static HashMap<String, String> pay_type_map = new HashMap<String, String>();
    private static HashMap<String, String> pay_status_map = new HashMap<String, String>();

    /**
     * Which date field the next onDateSet fills: 1 for start, 2 for end. The initial -1 matches
     * neither, so a date set before any date row is tapped changes nothing.
     */
    private int dateType = -1;
    /**
     * Format for the end date; getDateStr and onDateSet build the same yyyy/MM/dd layout by hand,
     * so all three must stay in step.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Labels shown by the settlement dialog. SearchFreightActivity maps these exact texts to
     * status codes, so changing one here changes the query. The first entry is the default
     * selection.
     */
    private static final List<String> SETTLEMENT_STATUS = new ArrayList<String>()
    {{
        add("全部");
        add("未结算");
        add("部分结算");
        add("已结算");
    }};
    /**
     * Labels for the income/expense dialog; downstream only the first is matched by text, and any
     * other text is sent as the second case.
     */
    private static final List<String> RECEIPT_TYPES = new ArrayList<String>(){{
        add("收入");
        add("支出");
    }};

    @ViewInject(R.id.tv_startdate_rl) private RelativeLayout tv_startdate_rl;
    @ViewInject(R.id.tv_enddate_rl) private RelativeLayout tv_enddate_rl;
    @ViewInject(R.id.tv_paytype_rl) private RelativeLayout tv_paytype_rl;
    @ViewInject(R.id.tv_settlement_status_rl) private RelativeLayout tv_settlement_status_rl;
    @ViewInject(R.id.tv_startdate) private TextView tv_startdate;
    @ViewInject(R.id.tv_enddate) private TextView tv_enddate;
    @ViewInject(R.id.tv_paytype) private TextView tv_paytype;
    @ViewInject(R.id.tv_settlement_status) private TextView tv_settlement_status;
    @ViewInject(R.id.btnSearch) private TextView btnSearch;
    @ViewInject(R.id.title_tv) private TextView title;
    @ViewInject(R.id.back_iv) private ImageView back;

    @Override
    public void initPages() {
        // Every listener is this activity; onClickListener dispatches by view id.
        back.setOnClickListener(this);
        tv_startdate_rl.setOnClickListener(this);
        tv_enddate_rl.setOnClickListener(this);
        tv_paytype_rl.setOnClickListener(this);
        tv_settlement_status_rl.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        // The default range ends today and starts one month earlier.
        tv_enddate.setText(sdf.format(new Date()));
        tv_startdate.setText(getDateStr(1));
        title.setText("搜索");
    }

    /**
     * Returns the date subday months before now as yyyy/MM/dd, padding month and day to two
     * digits. Calendar clamps the day when the target month is shorter, so going back one month
     * from day 31 into a 30-day month gives day 30.
     */
    private String getDateStr(int subday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -subday);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, hence the +1 before formatting.
        int month = calendar.get(Calendar.MONTH) + 1;
        String ds = String.valueOf(day);
        if (ds.length() == 1) ds = "0" + ds;
        String ms = String.valueOf(month);
        if (ms.length() == 1) ms = "0" + ms;
        return year + "/" + ms+ "/" + ds;
    }

    /**
     * The picker always opens at today, whatever the field currently shows; the chosen date
     * arrives in onDateSet.
     */
    private void pickDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(mContext, this, year,
                month, day);
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        String ds = String.valueOf(day);
        String ms = String.valueOf(month+1);
        if (ds.length() == 1) ds = "0" + ds;
        if (ms.length() == 1) ms = "0" + ms;
        if (dateType == 1) {
            tv_startdate.setText(year + "/" + ms + "/"
                    + ds);
        } else if (dateType == 2) {
            tv_enddate.setText(year + "/" + ms + "/"
                    + ds);
        }
    }

    /**
     * Sends the four displayed texts, not the stored selections, as extras; the keys must match
     * what SearchFreightActivity.params reads.
     */
    private void searchDetail() {
        Intent i = new Intent(mContext,SearchFreightActivity.class);
        i.putExtra("startDate",tv_startdate.getText().toString());
        i.putExtra("endDate",tv_enddate.getText().toString());
        i.putExtra("payType",tv_paytype.getText().toString());
        i.putExtra("status",tv_settlement_status.getText().toString());
        startActivity(i);
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()){
            case R.id.back_iv: onBackPressed();break;
            case R.id.btnSearch:searchDetail();break;
            // dateType must be set before pickDate, because onDateSet reads it when the user
            // confirms.
            case R.id.tv_startdate_rl: {dateType = 1;pickDate();}break;
            case R.id.tv_enddate_rl: {dateType = 2;pickDate();}break;
            case R.id.tv_paytype_rl: showReceiptTypeDialog();break;
            case R.id.tv_settlement_status_rl: showSettlementDialog();break;
            default:break;
        }
    }

    /**
     * Last chosen income/expense label, used only to colour the matching row; it starts as the
     * first label.
     */
    private String receiptType = RECEIPT_TYPES.get(0);
    private void showReceiptTypeDialog() {
        new DialogWithList<String>(this).showDialog(null, null,
                new DialogWithList.DialogAdapter<String>(RECEIPT_TYPES) {
                    @Override
                    public View getView(int position, View view, ViewGroup viewGroup) {
                        TextView tv = new TextView(viewGroup.getContext());
                        // The cast applies after the multiply. A density of 1.5 gives 1.5
                        // * 42 = 63 px.
                        tv.setLayoutParams(new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                (int)(getResources().getDisplayMetrics().density
                                        * 42)));
                        tv.setBackgroundResource(R.color.white);
                        tv.setGravity(Gravity.CENTER);
                        String content = getItem(position);
                        // The current choice gets color0 and the rest color1, so reopening the
                        // dialog shows what was picked.
                        if (receiptType.equals(content)) {
                            tv.setTextColor(getResources().getColor(R.color.color0));
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.color1));
                        }
                        tv.setText(content);
                        return tv;
                    }
                }, new DialogWithList.OnClickListener<String>() {
                    @Override
                    public void onItemClick(String s) {
                        // Updates both the highlight state and the text that searchDetail sends.
                        receiptType = s;
                        tv_paytype.setText(s);
                    }

                    @Override
                    public void onFootClick() {

                    }
                });
    }

    /**
     * Same role as receiptType, for the settlement dialog, starting at the first label.
     */
    private String settlementstatus = SETTLEMENT_STATUS.get(0);
    private void showSettlementDialog() {
        new DialogWithList<String>(this).showDialog(null, null,
                new DialogWithList.DialogAdapter<String>(SETTLEMENT_STATUS) {
                    @Override
                    public View getView(int position, View view, ViewGroup viewGroup) {
                        TextView tv = new TextView(viewGroup.getContext());
                        tv.setLayoutParams(new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                (int)(getResources().getDisplayMetrics().density
                                        * 42)));
                        tv.setBackgroundResource(R.color.white);
                        tv.setGravity(Gravity.CENTER);
                        String content = getItem(position);
                        // Highlights the stored status the same way as the income/expense dialog.
                        if (settlementstatus.equals(content)) {
                            tv.setTextColor(getResources().getColor(R.color.color0));
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.color1));
                        }
                        tv.setText(content);
                        return tv;
                    }
                }, new DialogWithList.OnClickListener<String>() {
                    @Override
                    public void onItemClick(String s) {
                        settlementstatus = s;
                        tv_settlement_status.setText(s);
                    }

                    @Override
                    public void onFootClick() {

                    }
                });
    }
}
