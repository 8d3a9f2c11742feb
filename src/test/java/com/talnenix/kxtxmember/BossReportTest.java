package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.huozhu.BossReport2.BossReportActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.IncomeDetailActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.OutlayDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.StubServer;

/** The boss reports from the member home's 老板手机报: permission, the report tabs, their drill-downs and the vehicle traces. */
public class BossReportTest extends AppTestSupport {

    /** The seed account, made employee E of the member company's Wuhan point, logged in from the member home screen. */
    private Activity memberHome(String employeeId) throws Exception {
        JSONObject account = StubServer.find("accounts", "tel", "13800000001");
        account.getJSONObject("data").put("userType", "0");
        account.getJSONObject("data").put("employeeId", employeeId);
        account.put("userRelation", JSONObject.parseObject("{\"orgId\":\"30001\",\"orgName\":\"武汉江岸网点\",\"companyId\":\"L1\","
                + "\"companyName\":\"武汉-广州专线\",\"employeeId\":\"" + employeeId + "\",\"employeeName\":\"张货主\",\"locationId\":\"420102\",\"orgType\":1}"));
        return logIn(homeOf(ROLE.MEMBER), "全部", "13800000001", "123456").get();
    }

    /** The report screen that 老板手机报 opens for a manager. */
    private Activity reports(String employeeId) throws Exception {
        Activity home = memberHome(employeeId);
        tap(home, "老板手机报");
        Activity reports = follow(home);
        assertEquals(BossReportActivity.class, reports.getClass());
        return reports;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the report tab at this position once its figures have come. */
    private View tab(Activity reports, int position, String income) {
        Fragment[] f = new Fragment[1];
        waitUntil(() -> {
            for (Fragment x : ((FragmentActivity) reports).getSupportFragmentManager().getFragments()) {
                if (x.getView() != null && ("android:switcher:" + R.id.viewpager + ":" + position).equals(x.getTag())) {
                    f[0] = x;
                }
            }
            return f[0] != null && income.equals(text(f[0].getView(), R.id.income_tv));
        });
        return f[0].getView();
    }

    @Test
    public void withoutPermissionNoReportsUntilGranted() throws Exception {
        Activity home = memberHome("E9");
        tap(home, "老板手机报");
        waitUntil(() -> "暂无权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());

        JSONObject grant = JSONObject.parseObject("{\"employeeId\":\"E9\",\"identity\":2,\"orgIds\":[\"30001\"]}");
        StubServer.add("bossManagers", grant, null);
        tap(home, "老板手机报");
        Activity reports = follow(home);
        assertEquals(BossReportActivity.class, reports.getClass());
        assertEquals("武汉江岸网点", text(reports.getWindow().getDecorView(), R.id.title_tv));
        // one point: its own figures only
        assertEquals("850.00元", text(tab(reports, 0, "850.00元"), R.id.income_tv));
    }

    @Test
    public void todayMonthAndCustomReports() throws Exception {
        JSONObject old = JSONObject.parseObject("{\"orgId\":\"30001\",\"operType\":\"1\",\"kind\":\"other\",\"payWay\":\"xj\",\"amount\":\"1000.00\"}");
        old.put("date", LocalDate.now().minusMonths(2).withDayOfMonth(1) + " 10:00:00");
        StubServer.add("bossMoney", old, null);
        Activity reports = reports("E1");
        assertEquals("武汉江岸网点", text(reports.getWindow().getDecorView(), R.id.title_tv));

        View today = tab(reports, 0, "1000.00元");
        assertEquals("400.00元", text(today, R.id.outlay_tv));
        assertEquals("2票/2000.00元", text(today, R.id.order_amount_tv));
        assertEquals("1票/120.00元", text(today, R.id.order_profit_tv));
        assertEquals("1车(1)票/800.00元", text(today, R.id.car_count_tv));
        assertEquals("1车/260.00元", text(today, R.id.car_profit_tv));
        assertEquals("2票", text(today, R.id.goods_damage_tv));
        assertEquals("1车", text(today, R.id.car_trace_tv));
        assertEquals("1000.00元", text(today, R.id.total_income_tv));
        assertEquals("400.00元", text(today, R.id.total_outlay_tv));
        assertEquals("30001,30002", StubServer.lastRequest("BossReport/v2/getReportForm").data.getString("orgId"));

        tap(reports, "本月");
        assertEquals("400.00元", text(tab(reports, 1, "1000.00元"), R.id.outlay_tv));

        // the custom range from the first day two months ago to today holds the older income too
        tap(reports, "自定义");
        View custom = tab(reports, 2, "");
        custom.findViewById(R.id.query_btn).performClick();
        assertEquals("请选择起始日期", ShadowToast.getTextOfLatestToast());
        custom.findViewById(R.id.begin_date_layout).performClick();
        pickDate(LocalDate.now().minusMonths(2).withDayOfMonth(1));
        custom.findViewById(R.id.end_date_layout).performClick();
        pickDate(LocalDate.now());
        custom.findViewById(R.id.query_btn).performClick();
        assertEquals("2000.00元", text(tab(reports, 2, "2000.00元"), R.id.income_tv));
        assertEquals(LocalDate.now().minusMonths(2).withDayOfMonth(1) + " 00:00:00",
                StubServer.lastRequest("BossReport/v2/getReportForm").data.getString("startDate"));
    }

    private void pickDate(LocalDate day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void incomeAndOutlayDetails() throws Exception {
        Activity reports = reports("E1");
        View today = tab(reports, 0, "1000.00元");
        today.findViewById(R.id.income_layout).performClick();
        Activity income = follow(reports);
        assertEquals(IncomeDetailActivity.class, income.getClass());
        waitUntil(() -> "600.00元".equals(text(income.getWindow().getDecorView(), R.id.cash_tv)));
        assertTrue(texts(income).containsAll(java.util.Arrays.asList("总收入", "1000.00元", "车单收入", "150.00元", "园区收入", "200.00元",
                "运单收入", "600.00元", "其他收入", "50.00元", "微信", "200.00元", "账户", "150.00元", "中行", "50.00元")));

        today.findViewById(R.id.outlay_layout).performClick();
        Activity outlay = follow(reports);
        assertEquals(OutlayDetailActivity.class, outlay.getClass());
        waitUntil(() -> "300.00元".equals(text(outlay.getWindow().getDecorView(), R.id.cash_tv)));
        assertTrue(texts(outlay).containsAll(java.util.Arrays.asList("支出明细", "总支出", "400.00元", "车单支出", "300.00元", "其他支出", "100.00元")));
        assertEquals("100.00元", text(outlay.getWindow().getDecorView(), R.id.weixin_tv));
    }
}
