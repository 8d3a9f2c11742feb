package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.driver.intra_city.ErrReportReadOnly;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Intra-city delivery: calling a car, the shipper's orders, the driver's tasks. */
public class IntraCityTest extends AppTestSupport {

    @Before
    public void inWuhan() {
        System.setProperty("amap.address", "湖北省,武汉市,江岸区,解放大道,1号");
        System.setProperty("amap.location", "30.6183,114.2560");
    }

    @After
    public void placeCleared() {
        System.clearProperty("amap.address");
        System.clearProperty("amap.location");
    }

    /** A member whose saved home buttons hold 同城货运 and 我的订单 logs in from the home screen. */
    private Activity memberHome() throws Exception {
        AccountMgr mgr = new AccountMgr(app());
        mgr.putInt(UniqueKey.VERSION_CODE, Integer.MAX_VALUE);
        mgr.putString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER,
                "[{\"func_name\":\"wddd\",\"id\":0},{\"func_name\":\"tchy\",\"id\":1},{\"func_name\":\"plus\",\"id\":7}]");
        return logIn(homeOf(ROLE.MEMBER), "同城货运", "13800000001", "123456").get();
    }

    /** Hands the finished child's result back to the screen that started it. */
    private void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        returnResult(parent, child);
    }

    /** Taps the row of a list or grid whose item is the given one. */
    private static void pick(AbsListView list, Object item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the list");
    }

    /**
     * Follows to a list screen, attaching its window before it resumes, so that the refresh
     * spinner its first load posts is set before that load's answer arrives, as on a device.
     */
    private Activity open(Activity from) throws ClassNotFoundException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<Activity> cls = (Class<Activity>) Class.forName(next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).create().start().postCreate(null).visible().resume().postResume().get();
    }

    /** Taps the shown row of a list that holds the label, as a finger on that row does. */
    private static void tapRow(ListView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, label)) {
                int pos = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static boolean find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Adds a stop on the intra-city screen: contact found by keyword search, goods picked by name. */
    private void addStop(Activity intraCity, String button, String place, String name, String goods, String weight) {
        tap(intraCity, button);
        Activity stop = follow(intraCity);
        stop.findViewById(R.id.contactname_ly).performClick();
        Activity contact = follow(stop);
        contact.findViewById(R.id.tv_addr).performClick();
        Activity search = follow(contact);
        ((EditText) search.findViewById(R.id.et_keyword)).setText(place);
        ListView tips = search.findViewById(R.id.lv);
        waitUntil(() -> tips.getAdapter().getCount() > 0);
        shadowOf(tips).performItemClick(0);
        back(contact, search);
        ((EditText) contact.findViewById(R.id.et_name)).setText(name);
        ((EditText) contact.findViewById(R.id.et_mobile)).setText("13912345678");
        tap(contact, "完成");
        waitUntil(contact::isFinishing);
        back(stop, contact);
        stop.findViewById(R.id.goods_detail_ly).performClick();
        Activity goodsInfo = follow(stop);
        goodsInfo.findViewById(R.id.goods_name).performClick();
        Activity goodsName = follow(goodsInfo);
        pick(goodsName.findViewById(R.id.select_goods_name_gv), goods);
        back(goodsInfo, goodsName);
        ((EditText) goodsInfo.findViewById(R.id.goods_volume)).setText("2");
        ((EditText) goodsInfo.findViewById(R.id.goods_weight)).setText(weight);
        tap(goodsInfo, "完成");
        back(stop, goodsInfo);
        tap(stop, "提交");
        back(intraCity, stop);
    }

    /** The latest dialog's texts. */
    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * From the member home: 同城货运, a loading stop at 汉口火车站 and an unloading stop at 光谷广场,
     * 立即叫车, car type 小面包; returns the call screen once it shows the freight.
     */
    private Activity callCarScreen() throws Exception {
        Activity intraCity = intraCityWithStops();
        tap(intraCity, "立即叫车");
        Activity call = follow(intraCity);
        shows(call, "武汉江岸区光谷广场");
        tap(call, "请选择");
        Activity carTypes = open(call);
        shows(carTypes, "小面包");
        tapRow(carTypes.findViewById(android.R.id.list), "小面包");
        back(call, carTypes);
        shows(call, "63.75");
        return call;
    }

    /** From the member home: 同城货运 with a loading stop at 汉口火车站 and an unloading stop at 光谷广场. */
    private Activity intraCityWithStops() throws Exception {
        Activity home = memberHome();
        tap(home, "同城货运");
        Activity intraCity = follow(home);
        addStop(intraCity, "添加装货地", "汉口火车站", "王装货", "家具", "300");
        addStop(intraCity, "添加卸货地", "光谷广场", "赵收货", "家具", "300");
        return intraCity;
    }

    /** 18.5 km from 汉口火车站 to 光谷广场: 30 yuan for the first 5 km, 2.5 yuan for each further one. */
    @Test
    public void callingACarFreezesTheFreightOfTheRouteAndPlacesTheOrder() throws Exception {
        Activity call = callCarScreen();
        assertEquals(Arrays.asList("武汉江岸区汉口火车站", "武汉江岸区光谷广场"), texts(call).subList(5, 7));
        tap(call, "立即叫车");
        waitUntil(() -> StubServer.store("tcOrders").size() == 3);
        waitUntil(() -> dialogTexts().contains("已冻结成功"));
        JSONObject order = StubServer.store("tcOrders").get(2);
        assertEquals("63.75", order.getString("freightTotal"));
        assertEquals("18.5", order.getString("distance"));
        assertEquals("汉口火车站", order.getJSONArray("orderInfo").getJSONObject(0).getString("address"));
        assertEquals("光谷广场", order.getJSONArray("orderInfo").getJSONObject(1).getString("address"));
        assertEquals("436.25", StubServer.find("tcBalances", "userId", "10001").getString("balance"));
    }

    @Test
    public void aBalanceBelowTheFreightShowsTheFreezeFailedPromptAndPlacesNoOrder() throws Exception {
        Activity call = callCarScreen();
        StubServer.find("tcBalances", "userId", "10001").put("balance", "60.00");
        tap(call, "立即叫车");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("冻结失败"));
        assertTrue(dialogTexts().contains("前去充值"));
        assertEquals(2, StubServer.store("tcOrders").size());
    }

    /** Taps the screen's button, waits for the dialog it opens (which shows the text) and taps its 确定. */
    private void confirm(Activity screen, String button, String dialogText) {
        tap(screen, button);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains(dialogText));
        tapDialog("确定");
    }

    /** Waits for the app's "成功" notice and taps its 确定. */
    private void acknowledgeSuccess() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the button of the latest dialog that says label. */
    private static void tapDialog(String label) {
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    /** Waits for the list screen's row that shows the label, taps it and returns the screen it opens. */
    private Activity openRow(Activity listScreen, String label) throws ClassNotFoundException {
        shows(listScreen, label);
        tapRow(listScreen.findViewById(android.R.id.list), label);
        return open(listScreen);
    }

    /** From the member home: 我的订单, then the intra-city order whose row shows that freight. */
    private Activity orderDetail(String freight) throws Exception {
        Activity home = memberHome();
        tap(home, "我的订单");
        Activity detail = openRow(open(home), freight);
        shows(detail, "确认收货");
        return detail;
    }

    @Test
    public void theOrderListLeadsToTheDetailWhereCancellingBeforePickupUnfreezesTheFreight() throws Exception {
        Activity detail = orderDetail("34.50元");
        assertTrue(texts(detail).containsAll(Arrays.asList("TC90001", "待提货", "李司机")));
        confirm(detail, "取消订单", "确定");
        acknowledgeSuccess();
        shows(detail, "已取消");
        assertEquals("9", StubServer.find("tcOrders", "orderId", "90001").getString("state"));
        assertEquals("534.50", StubServer.find("tcBalances", "userId", "10001").getString("balance"));
        assertEquals(null, StubServer.find("driverTasks", "taskId", "90001"));
    }

    @Test
    public void confirmingReceiptOfAnOrderInTransitPaysTheFrozenFreightAndAwaitsRating() throws Exception {
        Activity detail = orderDetail("125.50元");
        assertTrue(texts(detail).contains("承运中"));
        confirm(detail, "确认收货", "确定");
        shows(detail, "待评价");
        assertEquals("34.50", StubServer.find("tcBalances", "userId", "10001").getString("frozen"));
    }

    @Test
    public void receiptCannotBeConfirmedBeforeTheDriverPicksUp() throws Exception {
        Activity detail = orderDetail("34.50元");
        confirm(detail, "确认收货", "确定");
        waitUntil(() -> "司机尚未提货，不能确认收货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", StubServer.find("tcOrders", "orderId", "90001").getString("state"));
    }

    /**
     * The seed driver logs in from the driver home's personal centre, comes back to the app as a
     * returning driver and opens the intra-city task whose row shows that freight (on a tall
     * screen, where the task list has room below the driver's car card).
     */
    private Activity driverTask(String freight) throws Exception {
        Activity home = homeOf(ROLE.DRIVER);
        tap(home, "个人中心");
        home.findViewById(R.id.ll_myinfo_head).performClick();
        Activity login = follow(home);
        ((EditText) login.findViewById(R.id.phoneUserName)).setText("13800000002");
        ((EditText) login.findViewById(R.id.phonePwd)).setText("123456");
        login.findViewById(R.id.btnPhoneLogin).performClick();
        follow(login);
        new AccountMgr(app()).putString(UniqueKey.LAST_ROLE, ROLE.DRIVER.name());
        Activity task = openRow(open(launchApp()), freight);
        shows(task, "任务详情");
        return task;
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void theDriverPicksUpHisIntraCityTaskAndTheOrderIsInTransit() throws Exception {
        Activity task = driverTask("￥34.50");
        shows(task, "装货");
        confirm(task, "装货", "确认装货");
        acknowledgeSuccess();
        shows(task, "装货完成");
        assertEquals("3", StubServer.find("tcOrders", "orderId", "90001").getString("state"));
        assertEquals("3", StubServer.find("driverTasks", "taskId", "90001").getString("state"));
    }

    /** The driver signs the unloading stop of the order in transit, with a receipt photo picked from the gallery. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void theDriverSignsTheUnloadingStopWithAReceiptPhoto() throws Exception {
        Activity task = driverTask("￥125.50");
        ListView rows = task.findViewById(android.R.id.list);
        shows(task, "装货完成");
        rows.setSelection(rows.getCount() - 1);
        shows(task, "签收");
        tap(task, "签收");
        Activity sign = follow(task);
        ((EditText) sign.findViewById(R.id.et_signer)).setText("吴收货");
        ((EditText) sign.findViewById(R.id.et_id)).setText("420102199001011234");
        AbsListView photos = sign.findViewById(R.id.grid);
        photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
        tapDialog("电子回单");
        tapDialog("从相册选择");
        File photo = new File(app().getCacheDir(), "huidan.png");
        writePhoto(photo);
        shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return photos.getAdapter().getCount() == 2;
        });
        sign.findViewById(R.id.btn_sign).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("成功"));
        JSONObject stop = StubServer.find("tcOrders", "orderId", "90002").getJSONArray("orderInfo").getJSONObject(1);
        assertEquals("4", stop.getString("status"));
        assertEquals("吴收货", stop.getJSONObject("sign").getString("signName"));
        assertEquals("电子回单", stop.getJSONObject("sign").getJSONArray("orderPic").getJSONObject(0).getString("urlName"));
    }

    /** The driver reports a fault in transit with a photo from the camera; the order's abnormal record keeps it with time and place. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void theDriverReportsAFaultInTransitWithAPhoto() throws Exception {
        Activity task = driverTask("￥125.50");
        shows(task, "在途异常");
        tap(task, "在途异常");
        Activity report = follow(task);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the wait dialog of the record's query goes with its answer
        report.findViewById(R.id.iv_00).performClick();
        Intent camera = shadowOf(report).getNextStartedActivity();
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        for (File dir : new File[]{app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), new File(app().getFilesDir(), "pictures")}) {
            dir.mkdirs();
            writePhoto(new File(dir, shot));
        }
        shadowOf(report).receiveResult(camera, Activity.RESULT_OK, null);
        View upload = report.findViewById(R.id.txt_upload_0);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return upload.getVisibility() == View.VISIBLE;
        });
        upload.performClick();
        waitUntil(() -> StubServer.find("tcAbnormals", "orderId", "90002") != null);
        JSONObject record = StubServer.find("tcAbnormals", "orderId", "90002");
        assertTrue(record.getString("faultPicture1").endsWith("_serr_0.jpg"));
        assertEquals("湖北省 武汉市 江岸区解放大道", record.getString("faultAddress"));
    }

    /** A small photo as a camera or gallery leaves it. */
    private static void writePhoto(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** 我的订单's status filter 承运中 keeps the orders a driver has taken (TC90001, TC90002); its search for 陶瓷 lists neither of their 家电 orders. */
    @Test
    public void myOrdersStatusFilterAndSearchPickTheIntraCityOrders() throws Exception {
        Activity home = memberHome();
        tap(home, "我的订单");
        Activity list = open(home);
        list.findViewById(R.id.linear_my_order_status).performClick();
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "承运中");
        waitUntil(() -> "2".equals(StubServer.lastRequest("order/api/order/getMyOrderNew").data.getString("state")) && texts(list).contains("125.50元"));
        assertTrue(texts(list).contains("34.50元"));
        list.findViewById(R.id.btn_right).performClick();
        Activity search = follow(list);
        ((EditText) search.findViewById(R.id.txt_cargo_name)).setText("陶瓷");
        search.findViewById(R.id.but_search).performClick();
        returnResult(list, search);
        waitUntil(() -> texts(list).contains("暂无订单"));
        assertTrue(!texts(list).contains("125.50元") && !texts(list).contains("34.50元"));
    }

    /** 增补运费 offers the platform's supplement types; the application is kept, and the button then tells that it waits for an answer. */
    @Test
    public void aSupplementApplicationIsKeptAndThenWaitsForAnAnswer() throws Exception {
        Activity detail = orderDetail("34.50元");
        tap(detail, "增补运费");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("发起申请"));
        Dialog apply = ShadowDialog.getLatestDialog();
        ListView types = apply.findViewById(R.id.listView_select_freight_type);
        waitUntil(() -> types.getChildCount() == 2 && types.getChildAt(1).getHeight() > 0);
        tapRow(types, "搬运费");
        ((EditText) apply.findViewById(R.id.freight_number)).setText("15");
        tapDialog("发起申请");
        String waiting = "已发送了申请，需要等待车主确认，30分钟内系统将返回申请结果，请在消息中心中查看";
        waitUntil(() -> ShadowDialog.getLatestDialog() != apply && dialogTexts().contains(waiting));
        JSONObject kept = StubServer.find("tcSupplements", "orderInfoId", "90001");
        assertEquals("搬运费", kept.getString("addservicename"));
        assertEquals("15", kept.getString("addCharge"));
        Dialog sent = ShadowDialog.getLatestDialog();
        tapDialog("我知道了");
        tap(detail, "增补运费");
        waitUntil(() -> ShadowDialog.getLatestDialog() != sent && dialogTexts().contains(waiting));
    }

    /** 物流跟踪 of the order detail shows the order's changes, newest first; its 在途异常 opens the order's abnormal report. */
    @Test
    public void theTraceShowsTheCancelOfAnOrderAndLeadsToItsAbnormalReport() throws Exception {
        Activity detail = orderDetail("34.50元");
        confirm(detail, "取消订单", "确定");
        acknowledgeSuccess();
        shows(detail, "已取消");
        ListView rows = detail.findViewById(android.R.id.list);
        rows.setSelection(rows.getCount() - 1);
        shows(detail, "物流跟踪");
        tap(detail, "物流跟踪");
        Activity trace = open(detail);
        ListView steps = trace.findViewById(android.R.id.list);
        waitUntil(() -> steps.getFooterViewsCount() == 0 && steps.getAdapter().getCount() == 1); // answered: the footer that counts alone before goes
        assertEquals("订单已取消", rowTexts(steps, 0).get(0));
        tap(trace, "在途异常");
        assertEquals(ErrReportReadOnly.class, follow(trace).getClass());
    }

    /** 熟车运输: a familiar car chosen in its dialog is called at the shipper's price; 立即支付 opens the pay screen on its pay way. */
    @Test
    public void aFamiliarCarIsCalledAtTheShippersPriceAndThePayScreenShowsThePayWay() throws Exception {
        Activity pay = familiarCarPayScreen();
        JSONObject order = StubServer.store("tcOrders").get(2);
        assertEquals("88.00", order.getString("freightTotal"));
        assertEquals("13800000002", order.getString("driverTel"));
        assertTrue(texts(pay).containsAll(Arrays.asList("中国银行(每笔收取1元手续费)", "88.00元")));
    }

    /** With the bank's pay plugin installed, paying a familiar car's freight by 中国银行 binds to the plugin's service and asks for the payment (refused here, so that nothing goes on to the bank). */
    @Test
    public void aFamiliarCarsFreightPaidByTheBankWithItsPluginInstalledBindsThePluginsService() throws Exception {
        banksPayPluginInstalled();
        Activity pay = familiarCarPayScreen();
        StubServer.failNext("wallet/api/account/rechargeMoneyNew", "20001", "系统繁忙");
        tap(pay, "下一步");
        tapDialog("确定");
        assertEquals("com.chinamworld.electronicpayment", shadowOf(app()).getNextStartedService().getPackage()); // the plugin's service is not here to run
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("系统繁忙"));
    }

    /** Paying a familiar car's freight by 中国银行 while the plugin's service is not bound tells of the failed payment. */
    @Test
    public void aFamiliarCarsFreightPaidByTheBankWhoseServiceIsNotBoundShowsThePaymentFailed() throws Exception {
        banksPayPluginInstalled();
        Activity pay = familiarCarPayScreen();
        tap(pay, "下一步");
        tapDialog("确定");
        assertEquals("com.chinamworld.electronicpayment", shadowOf(app()).getNextStartedService().getPackage()); // bound, but the plugin's service is not here to answer
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("支付失败！"));
    }

    /** 熟车运输 from 同城货运: a familiar car chosen in its dialog is called at 88 yuan and 立即支付 opens its pay screen on 中国银行. */
    private Activity familiarCarPayScreen() throws Exception {
        Activity intraCity = intraCityWithStops();
        tap(intraCity, "熟车运输");
        Activity familiar = follow(intraCity);
        tap(familiar, "选择");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listview_familiar) != null);
        ListView cars = ShadowDialog.getLatestDialog().findViewById(R.id.listview_familiar);
        waitUntil(() -> cars.getChildCount() == 1 && cars.getChildAt(0).getHeight() > 0);
        tapRow(cars, "鄂A12345");
        shows(familiar, "鄂A12345  高栏  9.6米");
        type(familiar, R.id.et_pay, "88");
        tap(familiar, "提交");
        waitUntil(() -> dialogTexts().contains("已下单成功！"));
        tapDialog("立即支付");
        Activity pay = follow(familiar);
        shows(pay, "中国银行");
        return pay;
    }
}
