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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.huozhu.BossReport2.BossReportActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.CarCountActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.CarProfitActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.CarTraceActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.LineTraceActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.NoDataActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.GoodsDamageActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.OrderAmountActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.OrderProfitActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.IncomeDetailActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.OutlayDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

        // a range is three months at most: an earlier start pulls the end along
        custom.findViewById(R.id.date_iv).performClick();
        custom.findViewById(R.id.begin_date_layout).performClick();
        pickDate(LocalDate.now().minusMonths(5));
        assertEquals(LocalDate.now().minusMonths(5).plusMonths(3).toString(), text(custom, R.id.end_date_tv));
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
        assertTrue(texts(income).containsAll(Arrays.asList("总收入", "1000.00元", "车单收入", "150.00元", "园区收入", "200.00元",
                "运单收入", "600.00元", "其他收入", "50.00元", "微信", "200.00元", "账户", "150.00元", "中行", "50.00元")));

        today.findViewById(R.id.outlay_layout).performClick();
        Activity outlay = follow(reports);
        assertEquals(OutlayDetailActivity.class, outlay.getClass());
        waitUntil(() -> "300.00元".equals(text(outlay.getWindow().getDecorView(), R.id.cash_tv)));
        assertTrue(texts(outlay).containsAll(Arrays.asList("支出明细", "总支出", "400.00元", "车单支出", "300.00元", "其他支出", "100.00元")));
        assertEquals("100.00元", text(outlay.getWindow().getDecorView(), R.id.weixin_tv));
    }

    /** The texts of each row of the screen's list as the screen draws them, once it shows this many. */
    private List<List<String>> rows(Activity screen, int listId, int count) {
        ListView lv = screen.findViewById(listId);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == count);
        List<List<String>> out = new ArrayList<>();
        for (int i = lv.getHeaderViewsCount(); i < lv.getHeaderViewsCount() + count; i++) {
            List<String> row = new ArrayList<>();
            collect(drawnRow(lv, i), row);
            out.add(row);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Opens a tile's detail list from the today tab. */
    private Activity drill(Activity reports, View today, int tile, Class<?> screen) {
        today.findViewById(tile).performClick();
        Activity detail = follow(reports);
        assertEquals(screen, detail.getClass());
        return detail;
    }

    /** Types a keyword on the list's search screen and searches. */
    private Activity search(Activity list, String keyword) {
        list.findViewById(R.id.search_view).performClick();
        Activity search = follow(list);
        EditText edit = search.findViewById(R.id.search_edt);
        edit.requestFocus();
        shadowOf(search).setCurrentFocus(edit);
        edit.setText(keyword);
        search.findViewById(R.id.search_btn).performClick();
        return search;
    }

    @Test
    public void drillDownsAndTheirSearches() throws Exception {
        Activity reports = reports("E1");
        View today = tab(reports, 0, "1000.00元");

        Activity orders = drill(reports, today, R.id.order_amount_layout, OrderAmountActivity.class);
        assertTrue(rows(orders, android.R.id.list, 2).get(0).containsAll(
                Arrays.asList("运单号：YD5001", "武汉市", "广州市", "江岸区", "天河区", "服装", "20件", "300千克", "2立方", "800.00", "现付")));
        assertEquals("运单号：YD5002", rows(search(orders, "5002"), R.id.list_view, 1).get(0).get(0));
        assertEquals("5002", StubServer.lastRequest("BossReport/v2/getReportFormDetail").data.getString("orderNo"));

        Activity profit = drill(reports, today, R.id.order_profit_layout, OrderProfitActivity.class);
        assertTrue(rows(profit, android.R.id.list, 1).get(0).containsAll(Arrays.asList("运单号：YD5001", "800.00元", "120.00元")));

        Activity cars = drill(reports, today, R.id.car_count_layout, CarCountActivity.class);
        assertTrue(rows(cars, android.R.id.list, 1).get(0).containsAll(Arrays.asList("车牌号：鄂A12345", "1单", "司机：李司机", "800.00")));
        assertEquals(1, rows(search(cars, "鄂A1"), R.id.list_view, 1).size());

        Activity carProfit = drill(reports, today, R.id.car_profit_layout, CarProfitActivity.class);
        assertTrue(rows(carProfit, android.R.id.list, 1).get(0).containsAll(Arrays.asList("车牌号：鄂A12345", "260.00")));
        assertEquals(0, rows(search(carProfit, "粤B"), R.id.list_view, 0).size());

        // goods damages of every status, then the unhandled ones
        Activity damages = drill(reports, today, R.id.goods_damage_layout, GoodsDamageActivity.class);
        assertTrue(rows(damages, android.R.id.list, 2).get(0).containsAll(Arrays.asList("运单号：YD5001", "未处理", "责任人：李司机", "理赔金额：80.00元")));
        assertTrue(rows(damages, android.R.id.list, 2).get(1).contains("责任人：暂无"));
        damages.findViewById(R.id.more_iv).performClick();
        tapInPopup("未处理");
        assertEquals("未处理", rows(damages, android.R.id.list, 1).get(0).get(1));
    }

    private static void tapInPopup(String label) {
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void carAndLineTraceOnTheMap() throws Exception {
        Activity reports = reports("E1");
        View today = tab(reports, 0, "1000.00元");
        Activity trace = drill(reports, today, R.id.car_trace_layout, CarTraceActivity.class);
        AMap map = ((MapView) trace.findViewById(R.id.map_view)).getMap();
        waitUntil(() -> map.getMapScreenMarkers().size() == 1);
        assertEquals(new LatLng(30.5928, 114.3055), map.getMapScreenMarkers().get(0).getPosition());

        // the plate picked on the search screen opens its loads with the driver and the distance left
        trace.findViewById(R.id.search_tv).performClick();
        Activity search = follow(trace);
        ((EditText) search.findViewById(R.id.search_edt)).setText("鄂A");
        ListView cars = search.findViewById(R.id.list_view);
        tapRow(cars, 0);
        shadowOf(trace).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView loads = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        View row = drawnRow(loads, 0);
        List<String> shown = new ArrayList<>();
        collect(row, shown);
        assertEquals(Arrays.asList("湖北省武汉市江岸区沿江大道", "剩余距离836.3km", "司机：李司机", "预计 " + LocalDate.now() + " 23:00:00 到达", "联系司机", "线路跟踪"), shown);

        row.findViewById(R.id.line_trace).performClick();
        Activity line = follow(trace);
        assertEquals(LineTraceActivity.class, line.getClass());
        AMap lineMap = ((MapView) line.findViewById(R.id.map_view)).getMap();
        waitUntil(() -> !lineMap.getPolylines().isEmpty());
        // from the departure point through the driver's uploaded positions to where the car is now
        assertEquals(5, lineMap.getPolylines().get(0).getPoints().size());
        assertEquals("武汉市--广州市", text(line.getWindow().getDecorView(), R.id.from_to_tv));
        assertTrue(texts(line).containsAll(Arrays.asList("鄂A12345", "载重：3.5吨，2方", "剩余距离836.3公里，大约还需16小时44分钟")));
    }

    @Test
    public void aPickedPointShowsItsOwnFiguresAndATileWithoutAnyOpensNoData() throws Exception {
        Activity reports = reports("E1");
        tab(reports, 0, "1000.00元");
        tap(reports, "武汉江岸网点");
        ListView points = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_title);
        tapRow(points, 2);
        assertEquals("广州天河网点", text(reports.getWindow().getDecorView(), R.id.title_tv));
        View today = tab(reports, 0, "150.00元");
        assertEquals("30002", StubServer.lastRequest("BossReport/v2/getReportForm").data.getString("orgId"));
        assertEquals("0票/0.00元", text(today, R.id.order_amount_tv));

        Activity none = drill(reports, today, R.id.order_amount_layout, NoDataActivity.class);
        assertEquals(Arrays.asList("返回", "开单额", "暂无数据"), texts(none));
    }
}
