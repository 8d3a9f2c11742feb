package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.chengyuan.OrderAccept;
import com.talnenix.kxtxmember.chengyuan.WaybillOrderQuery;
import com.talnenix.kxtxmember.chezhu.IWantGetWork;
import com.talnenix.kxtxmember.chezhu.Sign;
import com.talnenix.kxtxmember.chezhu.SignExp;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.driver.WebFragment;
import com.talnenix.kxtxmember.driver.YunDanDetail;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.v3.Main_V3_CarOwner;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import stubserver.StubServer;

/** Driver and car-owner tasks, a member company's order acceptance. */
public class TasksTest extends AppTestSupport {

    /** A returning driver opens the app on the driver home, logs in from the personal centre and sees the task list. */
    private Activity loggedInDriverHome() throws Exception {
        new AccountMgr(app()).getEditor().putBoolean("10002" + UniqueKey.FIRST_LOGIN, false).commit();
        Activity guest = homeOf(ROLE.DRIVER);
        // the driver authentication page that the guest's home opens is not this test's way
        while (shadowOf(guest).getNextStartedActivity() != null) {
            continue;
        }
        tap(guest, "个人中心");
        waitUntil(() -> texts(guest).contains("登录/注册"));
        Activity home = logIn(guest, "登录/注册", "13800000002", "123456").get();
        assertEquals(MainDriverActivity.class, home.getClass());
        return home;
    }

    @After
    public void backToTheDefaultPlace() {
        System.clearProperty("amap.address");
    }

    @Test
    public void aDriverSignsAWaybillWithPhotoAndLocationAndTheTaskMovesToHistory() throws Exception {
        System.setProperty("amap.address", "广东省,广州市,天河区,天河路,2号");
        Activity home = loggedInDriverHome();
        waitForRow(home, "日用百货");
        assertTrue(texts(home).containsAll(List.of("张货主", "待签收", "车费 ¥ 800.00", "武汉市", "广州市")));

        tapRow(home, "日用百货");
        Activity detail = follow(home);
        assertEquals(YunDanDetail.class, detail.getClass());
        TextView btn0 = detail.findViewById(R.id.btn0);
        waitUntil(() -> btn0.getVisibility() == View.VISIBLE && "签收".contentEquals(btn0.getText()));
        assertTrue(texts(detail).contains("YD20260001"));
        btn0.performClick();
        Activity sign = follow(detail);
        assertEquals(Sign.class, sign.getClass());
        waitUntil(() -> texts(sign).contains("广东省广州市天河区天河路2号"));

        takePhoto(sign, R.id.iv0);
        sign.<EditText>findViewById(R.id.et_note).setText("货物完好");
        tap(sign, "确定");
        confirm("成功");
        assertTrue(sign.isFinishing());

        JSONObject held = StubServer.store("signs").get(0);
        assertEquals("T1001", held.getString("orderId"));
        assertEquals("广东省广州市天河区天河路2号", held.getString("position"));
        assertEquals("货物完好", held.getString("remark"));
        assertTrue(held.getString("imgUrl1").startsWith(StubServer.baseUrl() + "oss/"));
        assertNull(StubServer.find("driverTasks", "taskId", "T1001"));

        // the history tab's page lists the signed task
        tap(home, "历史任务");
        WebView page = home.findViewById(R.id.plugin_web);
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        HttpURLConnection http = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        try (InputStream in = http.getInputStream()) {
            JSONObject done = JSONObject.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("body").getJSONArray("list").getJSONObject(0);
            assertEquals("YD20260001", done.getString("taskNo"));
            assertEquals("11", done.getString("state"));
            assertEquals("广东省广州市天河区天河路2号", done.getString("signPosition"));
        }
    }

    @Test
    public void aDriverShowsThePickupCodeThenDispatchesAndTheTaskWaitsForItsSign() throws Exception {
        Activity home = loggedInDriverHome();
        waitForRow(home, "电子元件");
        assertTrue(texts(home).contains("待提货"));
        tapRow(home, "电子元件");
        ActivityController<Activity> detailCtl = followKept(home);
        Activity detail = detailCtl.get();
        TextView btn0 = detail.findViewById(R.id.btn0);
        waitUntil(() -> "提货".contentEquals(btn0.getText()));
        btn0.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.code) != null);
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals(sentCode("T1003/1"), code.<TextView>findViewById(R.id.code).getText().toString());
        assertEquals("请带好身份证", code.<TextView>findViewById(R.id.note).getText().toString());
        code.findViewById(R.id.ok).performClick();

        // the shipper checks the code at the door: the goods are picked up and wait to leave
        StubServer.find("driverTasks", "taskId", "T1003").put("state", "9");
        detailCtl.pause().resume();
        waitUntil(() -> "发车".contentEquals(btn0.getText()));
        btn0.performClick();
        confirm("成功");
        waitUntil(() -> "签收".contentEquals(btn0.getText()));
        assertEquals("8", StubServer.find("driverTasks", "taskId", "T1003").getString("state"));
    }

    @Test
    public void anExceptionSignNeedsTheReceiversCodeAndHoldsShortageAndDamage() throws Exception {
        Activity home = loggedInDriverHome();
        waitForRow(home, "五金配件");
        tapRow(home, "五金配件");
        Activity detail = follow(home);
        TextView btn0 = detail.findViewById(R.id.btn0);
        waitUntil(() -> "签收".contentEquals(btn0.getText()));
        btn0.performClick();
        Activity sign = follow(detail);
        // the sign screen sends the receiver's code of this task
        tap(sign, "验证码");
        confirm("签收码发送成功");
        tap(sign, "有异常");
        Activity exp = follow(sign);
        assertEquals(SignExp.class, exp.getClass());
        waitUntil(() -> texts(exp).contains("代收货款 500元"));
        exp.<EditText>findViewById(R.id.et_shishou).setText("480");
        exp.<EditText>findViewById(R.id.et_lost).setText("2");
        exp.<EditText>findViewById(R.id.et_broken).setText("1");
        exp.<EditText>findViewById(R.id.et_note).setText("外箱破损");
        tap(exp, "验证码");
        confirm("验证码已发送至13900000004");

        exp.<EditText>findViewById(R.id.et_code).setText("000000".equals(sentCode("T1002/3")) ? "111111" : "000000");
        tap(exp, "确定");
        confirm("验证码错误");
        assertTrue(StubServer.store("unusualSigns").isEmpty());

        exp.<EditText>findViewById(R.id.et_code).setText(sentCode("T1002/3"));
        tap(exp, "确定");
        confirm("成功");
        assertTrue(exp.isFinishing());
        JSONObject vo = StubServer.store("unusualSigns").get(0).getJSONObject("tOrderUnusualVo");
        assertEquals(2, vo.getIntValue("cargoShortage"));
        assertEquals(1, vo.getIntValue("cargoDamaged"));
        assertEquals(480.0, vo.getDoubleValue("paidMoney"), 0);
        assertEquals("少货2件，破损1件，实收480.0元", StubServer.find("driverTaskHistory", "taskId", "T1002").getString("exceptionMsg"));
    }

    @Test
    public void aMemberCompanySeesTheWaybillsConsignedToItAndQueriesOnlyItsOwn() throws Exception {
        JSONObject member = JSONObject.parseObject("{\"tel\":\"13800000003\",\"pwd\":\"123456\",\"belongCityCode\":\"420100\","
                + "\"data\":{\"userId\":\"10003\",\"userName\":\"汉口网点\",\"userType\":\"0\",\"phoneNumber\":\"13800000003\",\"identity\":[]},"
                + "\"userFunction\":[],\"orgsInfos\":[]}");
        StubServer.add("accounts", member, null);
        Activity home = logIn(homeOf(ROLE.MEMBER), "订单受理", "13800000003", "123456").get();
        assertEquals(Main_V3_KxtxMember.class, home.getClass());
        tap(home, "订单受理");
        Activity list = follow(home);
        assertEquals(OrderAccept.class, list.getClass());
        waitForRow(list, "KX20261201");
        assertTrue(texts(list).containsAll(List.of("待受理", "武汉市 - 宜昌市", "30件 | 300公斤 | 2方 | 纸箱", "外包费：￥260.00")));
        assertFalse(texts(list).contains("没有内容"));
        assertFalse(texts(list).contains("KX20261202"));

        tapRow(list, "KX20261201");
        Activity query = follow(list);
        assertEquals(WaybillOrderQuery.class, query.getClass());
        waitUntil(() -> texts(query).contains("茶叶  30件  300公斤  2方  纸箱"));
        assertTrue(texts(query).containsAll(List.of("KX20261201", "待受理")));

        query.<EditText>findViewById(R.id.et_waybill_no).setText("KX20261202");
        tap(query, "搜索");
        waitUntil(() -> "未查询到运单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(query).contains("KX20261202"));
    }

    @Test
    public void aCarOwnerAcceptsAnOfferedTaskOnceAndItShowsAccepted() throws Exception {
        StubServer.add("accounts", JSONObject.parseObject("{\"tel\":\"13800000014\",\"pwd\":\"123456\",\"belongCityCode\":\"420100\","
                + "\"data\":{\"userId\":\"10014\",\"userName\":\"王车主\",\"userType\":\"1\",\"phoneNumber\":\"13800000014\","
                + "\"identity\":[{\"vipIdentityId\":\"2\",\"name\":\"车主\",\"status\":10}]},\"userFunction\":[],\"orgsInfos\":[]}"), null);
        new AccountMgr(app()).getEditor().putBoolean("10014" + UniqueKey.FIRST_LOGIN, false).commit();
        Activity home = logIn(homeOf(ROLE.CAR_OWNER), "我要接活", "13800000014", "123456").get();
        assertEquals(Main_V3_CarOwner.class, home.getClass());
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        tap(home, "我要接活");
        Activity work = follow(home);
        assertEquals(IWantGetWork.class, work.getClass());
        waitForRow(work, "待接受");
        assertTrue(texts(work).containsAll(List.of("运费：￥1200.00", "3票 | 2000千克 | 12方", "托运方：武汉顺通物流", "武汉市", "长沙市")));

        tap(work, "接受");
        waitUntil(() -> texts(work).contains("已接受"));
        assertEquals("接受成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(work).contains("接受"));
        assertEquals("1", StubServer.lastRequest("order/api/app/task/ownerTaskAppConfirm").data.getString("orderType"));
    }

    /** The code that the server sent for a task and kind ("T1002/3"), as the receiver reads it. */
    private static String sentCode(String key) {
        return StubServer.find("securityCodes", "key", key).getString("code");
    }

    /** Waits for the prompt that says msg and taps its 确定. */
    private void confirm(String msg) {
        AlertDialog[] shown = new AlertDialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && msg.contentEquals(shadowOf((AlertDialog) d).getMessage())) {
                    shown[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        shown[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera answers the capture intent that the tapped slot started with a picture written where it was asked. */
    private void takePhoto(Activity a, int slot) throws Exception {
        a.findViewById(slot).performClick();
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the app's file provider roots: "pictures" is the external Pictures folder, "app_pictures" files/pictures
        List<String> seg = out.getPathSegments();
        File dir = "pictures".equals(seg.get(0)) ? app().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                : new File(app().getFilesDir(), "pictures");
        try (OutputStream os = new FileOutputStream(new File(dir, seg.get(seg.size() - 1)))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        waitUntil(() -> a.<android.widget.ImageView>findViewById(slot).getDrawable() != null);
    }

    /** Waits, on a loaded machine up to three rounds, until the screen's list shows a row with text. */
    private void waitForRow(Activity a, String text) {
        for (int round = 1; ; round++) {
            try {
                waitUntil(() -> showsRow(a, text));
                return;
            } catch (AssertionError e) {
                if (round == 3) {
                    throw new AssertionError("no row \"" + text + "\" in " + texts(a), e);
                }
            }
        }
    }

    /** Scrolls the screen's list row by row, as a finger does, until a row with text shows. */
    private static boolean showsRow(Activity a, String text) {
        ListView list = a.findViewById(android.R.id.list);
        for (int i = 0; findLabel(a.getWindow().getDecorView(), text) == null; i++) {
            if (list == null || i >= list.getCount()) {
                return false;
            }
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    /** A car owner of this phone and user id, whose 4.2 m box truck of this plate this driver drives, opens 我的任务 from his home. */
    private Activity carOwnersTasks(String tel, String userId, String plate, String driverTel) throws Exception {
        StubServer.add("accounts", JSONObject.parseObject("{\"tel\":\"" + tel + "\",\"pwd\":\"123456\",\"belongCityCode\":\"420100\","
                + "\"data\":{\"userId\":\"" + userId + "\",\"userName\":\"周车主\",\"userType\":\"1\",\"phoneNumber\":\"" + tel + "\","
                + "\"identity\":[{\"vipIdentityId\":\"2\",\"name\":\"车主\",\"status\":10}]},\"userFunction\":[],\"orgsInfos\":[]}"), null);
        StubServer.add("ownerVehicles", new JSONObject().fluentPut("vehiclenum", plate).fluentPut("ownerphone", tel).fluentPut("vehiclemodelname", "厢式车")
                .fluentPut("vehiclelengthname", "4.2").fluentPut("vvolume", "16").fluentPut("vload", "3")
                .fluentPut("drivers", JSONObject.parseArray("[{\"driverphone\":\"" + driverTel + "\"}]")), "vehicleId");
        new AccountMgr(app()).getEditor().putBoolean(userId + UniqueKey.FIRST_LOGIN, false).commit();
        Activity home = logIn(homeOf(ROLE.CAR_OWNER), "我的任务", tel, "123456").get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        tap(home, "我的任务");
        return follow(home);
    }

    /** The car owner's 我的任务 lists the tasks of his vehicle's driver, each with the vehicle that carries it. */
    @Test
    public void aCarOwnersTasksAreThoseOfTheDriverOfHisVehicle() throws Exception {
        StubServer.add("driverTasks", JSONObject.parseObject("{\"taskType\":\"1\",\"taskId\":\"T3001\",\"state\":\"8\",\"driverTel\":\"13900000009\","
                + "\"foundTime\":\"2026-12-16 08:00:00\",\"consignerName\":\"孙货主\",\"cargoName\":\"建材\",\"cargoNumber\":\"5\",\"detailNumber\":\"1\","
                + "\"cargoWeight\":\"2\",\"cargoVolume\":\"8\",\"grossFreight\":\"600\",\"consignerCity\":\"武汉市\",\"consigneeCity\":\"孝感市\"}"), null);
        Activity tasks = carOwnersTasks("13800000015", "10015", "鄂A55555", "13900000009");
        waitForRow(tasks, "孙货主");
        assertTrue(texts(tasks).containsAll(List.of("我的任务", "建材", "1票,2吨,8方", "鄂A55555 厢式车", "4.2米 | 16方 | 3吨", "待签收", "孝感市")));
        assertFalse(texts(tasks).contains("car info"));
    }

    /** In the car owner's 历史, the phone of an intra-city task dials the driver of that task. */
    @Test
    public void aCarOwnerCallsTheDriverOfAnIntraCityTaskFromHisHistory() throws Exception {
        StubServer.add("driverTaskHistory", JSONObject.parseObject("{\"taskType\":\"4\",\"taskId\":\"90010\",\"state\":\"3\",\"driverTel\":\"13900000010\","
                + "\"foundTime\":\"2026-12-16 08:00:00\",\"carrierCompany\":\"江岸同城\",\"pickNum\":\"1\",\"unloadNum\":\"1\",\"grossFreight\":\"80\"}"), null);
        Activity tasks = carOwnersTasks("13800000016", "10016", "鄂A66666", "13900000010");
        tap(tasks, "历史");
        Activity history = follow(tasks);
        waitForRow(history, "江岸同城");
        View row = findLabel(history.getWindow().getDecorView(), "江岸同城");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_tel).performClick();
        Intent dial = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000010", dial.getDataString());
    }

    /** 上月 in the car owner's 我的任务 and in its 历史 keeps a task found late on the last day of last month and drops one of this month. */
    @Test
    public void aCarOwnersLastMonthTakesInItsLastDay() throws Exception {
        java.time.LocalDate first = java.time.LocalDate.now().withDayOfMonth(1);
        for (String[] task : new String[][] {{"T3002", first.minusDays(1) + " 18:00:00", "钢材"}, {"T3003", first + " 00:00:00", "木材"}}) {
            StubServer.add("driverTaskHistory", JSONObject.parseObject("{\"taskType\":\"1\",\"state\":\"8\",\"driverTel\":\"13900000011\",\"consignerName\":\"冯货主\"}")
                    .fluentPut("taskId", task[0]).fluentPut("foundTime", task[1]).fluentPut("cargoName", task[2]), null);
        }
        Activity tasks = carOwnersTasks("13800000017", "10017", "鄂A77777", "13900000011");
        waitForRow(tasks, "木材");
        tasks.findViewById(R.id.ll_range).performClick();
        tapIn(shadowOf(app()).getLatestPopupWindow().getContentView(), "上月");
        waitUntil(() -> findLabel(tasks.getWindow().getDecorView(), "木材") == null && showsRow(tasks, "钢材"));
        tap(tasks, "历史");
        Activity history = follow(tasks);
        waitForRow(history, "木材");
        history.findViewById(R.id.ll_range).performClick();
        tapIn(shadowOf(app()).getLatestPopupWindow().getContentView(), "上月");
        waitUntil(() -> findLabel(history.getWindow().getDecorView(), "木材") == null && showsRow(history, "钢材"));
    }

    /** The driver home's 个人中心 shows the work switch of a city distribution vehicle; a tap puts it to the other state. */
    @Test
    public void theWorkSwitchOfADriversCityVehicleShowsAndChangesItsState() throws Exception {
        JSONObject vehicle = StubServer.find("ownerVehicles", "vehiclenum", "鄂A12345");
        vehicle.put("isCityDis", "1");
        Activity home = loggedInDriverHome();
        tap(home, "个人中心");
        View working = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragment_zone).getView()
                .findViewById(R.id.driver_working);
        waitUntil(() -> working.getVisibility() == View.VISIBLE && working.getWidth() > 0);
        working.performClick();
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", vehicle.getString("workStatus"));
    }

    /** The driver's 我的任务, drawn at a phone's size and dragged to its end as a finger would, keeps its six rows: the spinner stops once they come, so the next (empty) page appends to them. */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aDriversTaskListDraggedToItsEndKeepsItsRows() throws Exception {
        Activity home = loggedInDriverHome();
        ListView list = home.findViewById(android.R.id.list);
        waitForRow(home, "日用百货");
        drawnRow(list, 0);
        while (list.canScrollList(1)) {
            list.scrollListBy(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntil(() -> list.getFooterViewsCount() == 0);
        assertFalse(home.<android.support.v4.widget.SwipeRefreshLayout>findViewById(R.id.swipe_container).isRefreshing());
        List<String> drawn = new java.util.ArrayList<>();
        for (int i = 0; i < 6; i++) {
            drawn.addAll(rowTexts(list, i));
        }
        assertTrue(drawn.containsAll(List.of("日用百货", "五金配件", "服装", "电子元件", "￥34.50", "￥125.50")));
    }

    /** The driver's 我的任务 of eleven tasks, read to its end, then given a twelfth task, refreshed and dragged to its end again, loads its second page again. */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aRefreshedTaskListDraggedToItsEndAgainLoadsItsNextPage() throws Exception {
        for (int i = 1; i <= 5; i++) {
            StubServer.add("driverTasks", StubServer.find("driverTasks", "taskId", "T1001").clone().fluentPut("taskId", "T110" + i), null);
        }
        Activity home = loggedInDriverHome();
        ListView list = home.findViewById(android.R.id.list);
        waitUntil(() -> list.getCount() - list.getFooterViewsCount() >= 10);
        // the list may have read its second page already when first laid out
        waitUntil(() -> {
            dragToEnd(list);
            return list.getFooterViewsCount() == 0;
        });
        assertEquals(11, list.getCount());
        StubServer.add("driverTasks", StubServer.find("driverTasks", "taskId", "T1001").clone().fluentPut("taskId", "T1106"), null);
        for (android.support.v4.app.Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.talnenix.kxtxmember.driver.FragMyTask) {
                ((com.talnenix.kxtxmember.driver.FragMyTask) f).onRefresh(); // the list pulled down
            }
        }
        waitUntil(() -> {
            dragToEnd(list);
            return list.getCount() - list.getFooterViewsCount() == 12;
        });
    }

    private static void dragToEnd(ListView list) {
        drawnRow(list, 0);
        while (list.canScrollList(1)) {
            list.scrollListBy(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The driver's 历史任务 page names its title through the container's bridge and gives no right button: the bar shows the title. */
    @Test
    public void theDriversHistoryPageSetsItsTitleWithoutARightButton() throws Exception {
        Activity home = loggedInDriverHome();
        tap(home, "历史任务");
        WebView page = home.findViewById(R.id.plugin_web);
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        ((WebFragment) shadowOf(page).getJavascriptInterface("WebviewContainer")).callAppFunc("{\"title\":\"已完成的任务\",\"showBar\":true}");
        shows(home, "已完成的任务");
    }

    /** The driver's 我的任务 draws each task it gets: one of a type it has no row for stays blank, one created on a date alone shows that date, a short haul shows the count of its waybills (0 without one). */
    @Test
    public void aDriversTaskListDrawsEachTaskItGets() throws Exception {
        for (String task : new String[] {"{\"taskType\":\"5\",\"taskId\":\"T1011\",\"state\":\"1\"}",
                "{\"taskType\":\"1\",\"taskId\":\"T1012\",\"state\":\"7\",\"foundTime\":\"2026-12-16\",\"consignerName\":\"钱货主\"}",
                "{\"taskType\":\"2\",\"taskId\":\"T1013\",\"state\":\"1\",\"foundTime\":\"2026-12-14 09:00:00\",\"carrierCompany\":\"汉阳物流\",\"detailNumber\":\"3\",\"cargoWeight\":\"50\",\"cargoVolume\":\"1\"}",
                "{\"taskType\":\"2\",\"taskId\":\"T1014\",\"state\":\"1\",\"foundTime\":\"2026-12-14 09:00:00\",\"carrierCompany\":\"青山物流\",\"cargoNumber\":\"8\",\"cargoWeight\":\"60\",\"cargoVolume\":\"2\"}"}) {
            StubServer.add("driverTasks", JSONObject.parseObject(task).fluentPut("driverTel", "13800000002"), null);
        }
        Activity home = loggedInDriverHome();
        for (String[] shown : new String[][] {{"钱货主", "2026-12-16"}, {"汉阳物流", "3票,50千克,1方"}, {"青山物流", "0,60千克,2方"}}) {
            waitForRow(home, shown[0]);
            View row = findLabel(home.getWindow().getDecorView(), shown[0]);
            while (!(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            assertTrue(texts(row).toString(), texts(row).contains(shown[1]));
        }
    }
}
