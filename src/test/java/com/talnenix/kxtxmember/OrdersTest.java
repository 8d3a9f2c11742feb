package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.driver.SignTmsOrYunDan;
import com.talnenix.kxtxmember.huozhu.MyOrder.AbnormalDetail_V4;
import com.talnenix.kxtxmember.huozhu.MyOrder.CancelOrder_V4;
import com.talnenix.kxtxmember.huozhu.MyOrder.LogisticsTraceForZcActivity_V4;
import com.talnenix.kxtxmember.huozhu.MyOrder.OrderDetail_Gongpei_V4;
import com.talnenix.kxtxmember.huozhu.MyOrder.OrderDetail_Kaifa_V4;
import com.talnenix.kxtxmember.huozhu.MyOrder.UploadAbnormal_V4;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.Comment_V4;
import com.talnenix.kxtxmember.v2.OrderQuery;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.ConfirmLanShouActivity;
import com.talnenix.kxtxmember.v35.TiPeiDan;
import com.talnenix.kxtxmember.v35.WaybillFee;
import com.talnenix.kxtxmember.v35.YunDanDetailDriver;
import com.talnenix.kxtxmember.v35.YunDanDetailHuoZhuFaHuo;
import com.talnenix.kxtxmember.v35h.MyOrder;
import com.talnenix.kxtxmember.v35h.MyOrder_Search;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** Orders, waybills and tracking, reached from the home screens' buttons (on a tall screen, so that lists show all their rows). */
@Config(qualifiers = "w360dp-h1600dp")
public class OrdersTest extends AppTestSupport {

    /** The car owner's 运单查询 button opens the waybill query; returns it with the number searched. */
    private Activity queryWaybill(String number) {
        Activity home = homeOf(ROLE.CAR_OWNER);
        tap(home, "运单查询");
        Activity query = follow(home);
        assertEquals(OrderQuery.class, query.getClass());
        ((EditText) query.findViewById(R.id.et_searchbar)).setText(number);
        tap(query, "搜索");
        return query;
    }

    @Test
    public void waybillQueryByNumberShowsTheWaybillAndItsTrackingStepsInTheServersOrder() {
        Activity query = queryWaybill("KX20260001");
        waitUntil(() -> texts(query).contains("武汉江岸网点已揽收"));
        List<String> shown = texts(query);
        assertTrue(shown.containsAll(Arrays.asList("武汉市", "江岸区", "广州市", "天河区", "服装", "10件", "300千克", "2方")));
        int arrived = shown.indexOf("货物已到达广州天河网点");
        int sent = shown.indexOf("货物已从武汉发出");
        assertTrue(arrived >= 0 && arrived < sent && sent < shown.indexOf("武汉江岸网点已揽收"));
        assertEquals("W1", StubServer.lastRequest("order/api/evaluate/getIndexPageWaybillTracking").data.getString("billId"));
    }

    @Test
    public void anUnknownWaybillNumberShowsNoData() {
        Activity query = queryWaybill("KX00000000");
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(query).contains("服装"));
        assertEquals(null, StubServer.lastRequest("order/api/evaluate/getIndexPageWaybillTracking"));
    }

    private ActivityController<Activity> homeCtl;

    /** The shipper (13800000001, not a first login) logs in from the shipper home and opens its 订单 tab. */
    private Activity shipperOrders() throws Exception {
        new AccountMgr(app()).getEditor().putBoolean("10001" + UniqueKey.FIRST_LOGIN, false).commit();
        homeCtl = logIn(homeOf(ROLE.HUO_ZHU), "我要发货", "13800000001", "123456");
        Activity home = homeCtl.get();
        assertEquals(Main_V3_Fahuo.class, home.getClass());
        tap(home, "订单");
        waitUntil(() -> texts(home).contains("服装 | 10件 | 300kg | 2m³"));
        return home;
    }

    /** The shipper's orders on one status tab, once it shows this text. */
    private Activity shipperOrdersOnTab(String tab, String shown) throws Exception {
        Activity home = shipperOrders();
        tap(home, tab);
        waitUntil(() -> texts(home).contains(shown));
        return home;
    }

    /** Taps a row button on one of the shipper's status tabs and returns the screen it opens, checking its class. */
    private Activity openFromTab(String tab, String button, Class<?> screen) throws Exception {
        Activity home = shipperOrdersOnTab(tab, button);
        tap(home, button);
        Activity opened = follow(home);
        assertEquals(screen, opened.getClass());
        return opened;
    }

    /** A finger's press and release on a view that acts on its touch events. */
    private static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void myOrdersListsTheShippersOrdersAndCancelsAWaitingOne() throws Exception {
        Activity home = shipperOrders();
        assertTrue(texts(home).containsAll(Arrays.asList("武汉顺丰物流", "待受理", "武汉市", "江岸区", "广州市", "天河区", "￥500.00", "取消订单")));
        tap(home, "取消订单");
        Activity cancel = follow(home);
        assertEquals(CancelOrder_V4.class, cancel.getClass());
        touch(cancel.findViewById(R.id.tv_submit));
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        tapRow(cancel, "价格不符");
        ((EditText) cancel.findViewById(R.id.et_detail)).setText("运费太高");
        touch(cancel.findViewById(R.id.tv_submit));
        waitUntil(cancel::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        JSONObject order = StubServer.find("orders", "orderNo", "DD20260001");
        assertEquals("3", order.getString("state"));
        assertEquals("价格不符", order.getString("cancelReason"));
        assertEquals("运费太高", order.getString("cancelRemark"));
        homeCtl.pause().resume();
        waitUntil(() -> texts(home).contains("已取消"));
        assertFalse(texts(home).contains("取消订单"));
    }

    /** An order taken into carriage while its cancel screen is open can no longer be cancelled: the screen stays with 取消失败. */
    @Test
    public void aCancellationTheServerRefusesLeavesTheOrderAndTheScreen() throws Exception {
        Activity cancel = openFromTab("全部", "取消订单", CancelOrder_V4.class);
        StubServer.find("orders", "orderNo", "DD20260001").put("state", "7");
        tapRow(cancel, "价格不符");
        touch(cancel.findViewById(R.id.tv_submit));
        waitUntil(() -> "取消失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cancel.isFinishing());
        assertEquals("7", StubServer.find("orders", "orderNo", "DD20260001").getString("state"));
    }

    @Test
    public void aStatusTabListsItsOrdersSearchOpensTheQueryAndARowOpensTheOrdersDetail() throws Exception {
        Activity home = shipperOrdersOnTab("承运中", "茶叶 | 5件 | 100kg | 1m³");
        assertTrue(texts(home).containsAll(Arrays.asList("运输中", "物流跟踪", "确认收货", "上报异常")));
        tap(home, "全部");
        tap(home, "搜索");
        assertEquals(OrderQuery.class, follow(home).getClass());
        tapRow(home, "服装 | 10件 | 300kg | 2m³");
        Activity detail = follow(home);
        assertEquals(OrderDetail_Kaifa_V4.class, detail.getClass());
        waitUntil(() -> texts(detail).contains("DD20260001"));
        assertTrue(texts(detail).containsAll(Arrays.asList("待受理", "张货主", "王收货", "湖北省武汉市江岸区解放大道1号", "服装 10件 300kg 2m³", "500", "取消订单")));
    }

    @Test
    public void aFeeRowHiddenOnTheFirstLoadOfAnOrdersDetailShowsOnceAReloadBringsTheFee() throws Exception {
        Activity home = shipperOrdersOnTab("承运中", "茶叶 | 5件 | 100kg | 1m³");
        tapRow(home, "茶叶 | 5件 | 100kg | 1m³");
        Activity detail = follow(home);
        assertEquals(OrderDetail_Kaifa_V4.class, detail.getClass());
        waitUntil(() -> texts(detail).contains("确认收货"));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_baojiafei).getVisibility());
        StubServer.find("orders", "orderNo", "DD20260002").fluentPut("baojiafei", "18.50").fluentPut("baojiafeistr", "18.50");
        tap(detail, "确认收货");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitUntil(() -> texts(detail).contains("待评价"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_baojiafei).getVisibility());
        assertTrue(texts(detail).contains("18.50"));
    }

    /** A city-delivery order still to pay (待支付) an hour after it was placed: its half hour to pay is over, so the detail shows 00:00:00 and is fetched once. */
    @Test
    public void aCityDeliveryOrderWhoseTimeToPayIsOverShowsItsDetailFetchedOnce() throws Exception {
        JSONObject gp = StubServer.find("orders", "orderNo", "DD20260001").clone();
        gp.fluentPut("orderType", "5").fluentPut("state", "11").fluentPut("orderNo", "GP9").fluentPut("orderId", "G9").fluentPut("cargoName", "家电")
                .fluentPut("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3600000)));
        StubServer.add("gpOrders", gp, null);
        Activity home = shipperOrdersOnTab("待评价", "家电 | 10件 | 300kg | 2m³");
        tapRow(home, "家电 | 10件 | 300kg | 2m³");
        Activity detail = follow(home);
        assertEquals(OrderDetail_Gongpei_V4.class, detail.getClass());
        waitUntil(() -> texts(detail).contains("剩余：00:00:00"));
        long later = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > later);
        assertEquals(1, StubServer.requests().stream().filter(c -> c.api.endsWith("getOrderDetialInfo")).count());
    }

    /** Leaving the detail of a city-delivery order still to pay stops its countdown: the left screen ticks no more. */
    @Test
    public void aCityDeliveryOrdersPayCountdownStopsWhenItsDetailIsLeft() throws Exception {
        JSONObject gp = StubServer.find("orders", "orderNo", "DD20260001").clone();
        gp.fluentPut("orderType", "5").fluentPut("state", "11").fluentPut("orderNo", "GP9").fluentPut("orderId", "G9").fluentPut("cargoName", "家电")
                .fluentPut("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        StubServer.add("gpOrders", gp, null);
        Activity home = shipperOrdersOnTab("待评价", "家电 | 10件 | 300kg | 2m³");
        tapRow(home, "家电 | 10件 | 300kg | 2m³");
        ActivityController<Activity> detail = followKept(home);
        TextView rest = detail.get().findViewById(R.id.tv_shengyutime);
        waitUntil(() -> rest.getText().toString().startsWith("剩余：00:2"));
        detail.pause().stop().destroy();
        String left = rest.getText().toString();
        long later = System.currentTimeMillis() + 2000;
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return System.currentTimeMillis() > later;
        });
        assertEquals(left, rest.getText().toString());
    }

    @Test
    public void anOrdersTrackingShowsItsWaybillsStepsInTheServersOrder() throws Exception {
        Activity trace = openFromTab("承运中", "物流跟踪", LogisticsTraceForZcActivity_V4.class);
        waitUntil(() -> texts(trace).contains("武汉江岸网点已揽收"));
        List<String> shown = texts(trace);
        assertTrue(shown.containsAll(Arrays.asList("运输中", "DD20260002", "武汉顺丰物流", "KX20260001")));
        assertEquals(Arrays.asList("货物已到达广州天河网点", "2026-12-02 18:00:00", "货物已从武汉发出", "2026-12-01 20:00:00", "武汉江岸网点已揽收"),
                shown.subList(shown.indexOf("货物已到达广州天河网点"), shown.indexOf("武汉江岸网点已揽收") + 1));
    }

    @Test
    public void aFinishedOrderIsRatedWithStarsAndTextAndItsRatingDetailShowsIt() throws Exception {
        Activity comment = openFromTab("待评价", "评价", Comment_V4.class);
        Activity home = homeCtl.get();
        waitUntil(() -> texts(comment).contains("运输时效"));
        for (View v : all(comment.getWindow().getDecorView())) {
            if (v instanceof RatingBar) {
                ((RatingBar) v).setRating(4);
            }
        }
        tap(comment, "好评");
        ((EditText) comment.findViewById(R.id.et_comm_content)).setText("送货很快");
        tap(comment, "提交");
        waitUntil(comment::isFinishing);
        JSONObject rating = StubServer.find("evaluations", "businessId", "DD20260003");
        assertEquals(3, rating.getIntValue("resultLevel"));
        assertEquals("送货很快", rating.getString("resultMsg"));
        assertEquals(new JSONObject().fluentPut("1", "4").fluentPut("2", "4").fluentPut("3", "4"), rating.getJSONObject("resultCents"));
        homeCtl.pause().resume();
        tap(home, "全部");
        waitUntil(() -> texts(home).contains("评价详情"));
        assertTrue(texts(home).contains("已完成"));
        tap(home, "评价详情");
        Activity detail = follow(home);
        waitUntil(() -> texts(detail).contains("送货很快"));
        assertTrue(texts(detail).contains("好评"));
    }

    @Test
    public void aRatingWhoseTextIsOnlySpacesIsRefused() throws Exception {
        Activity comment = openFromTab("待评价", "评价", Comment_V4.class);
        waitUntil(() -> texts(comment).contains("运输时效"));
        for (View v : all(comment.getWindow().getDecorView())) {
            if (v instanceof RatingBar) {
                ((RatingBar) v).setRating(4);
            }
        }
        tap(comment, "好评");
        ((EditText) comment.findViewById(R.id.et_comm_content)).setText("   ");
        tap(comment, "提交");
        waitUntil(() -> "请输入评价内容！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(comment.isFinishing());
        assertEquals(null, StubServer.find("evaluations", "businessId", "DD20260003"));
    }

    @Test
    public void theShipperConfirmsReceiptOfAnOrderInCarriageAndItThenWaitsForARating() throws Exception {
        Activity home = shipperOrdersOnTab("承运中", "确认收货");
        tap(home, "确认收货");
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_right);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        waitUntil(() -> "签收成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = StubServer.find("orders", "orderNo", "DD20260002");
        assertEquals("11", order.getString("state"));
        tap(home, "待评价");
        waitUntil(() -> texts(home).contains("茶叶 | 5件 | 100kg | 1m³"));
    }

    @Test
    public void theShipperReportsAnExceptionOnAnOrderInCarriageWithTextAndAPhoto() throws Exception {
        Activity report = openFromTab("承运中", "上报异常", UploadAbnormal_V4.class);
        assertTrue(texts(report).containsAll(Arrays.asList("上传异常", "时间延误", "其他原因", "提交")));
        tapRow(report, "货物损毁");
        ((EditText) report.findViewById(R.id.et_detail)).setText("外箱压坏");
        report.findViewById(R.id.iv0).performClick();
        Intent camera = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        for (File dir : new File[]{app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), new File(app().getFilesDir(), "pictures")}) {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, shot))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        shadowOf(report).receiveResult(camera, Activity.RESULT_OK, null);
        View next = report.findViewById(R.id.iv1);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return next.getVisibility() == View.VISIBLE;
        });
        touch(report.findViewById(R.id.tv_submit));
        waitUntil(report::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        JSONObject record = StubServer.find("unusuals", "orderId", "O2");
        assertEquals("货物损毁", record.getString("type"));
        assertEquals("外箱压坏", record.getString("remark"));
        assertTrue(record.getString("imgUnusual1").endsWith("_sexception.jpg"));
        assertEquals(null, record.getString("imgUnusual2"));
    }

    /**
     * The detail screen hands its order on to the report too; a report without photos uploads nothing and keeps no image;
     * the detail's 异常详情 then lists the report.
     */
    @Test
    public void anOrdersDetailReportsAnExceptionWithoutPhotosAndItsExceptionDetailListsIt() throws Exception {
        Activity home = shipperOrdersOnTab("承运中", "茶叶 | 5件 | 100kg | 1m³");
        tapRow(home, "茶叶 | 5件 | 100kg | 1m³");
        Activity detail = follow(home);
        waitUntil(() -> texts(detail).contains("上报异常"));
        tap(detail, "上报异常");
        Activity report = follow(detail);
        tapRow(report, "其他原因");
        touch(report.findViewById(R.id.tv_submit));
        waitUntil(report::isFinishing);
        JSONObject record = StubServer.find("unusuals", "orderId", "O2");
        assertEquals("其他原因", record.getString("type"));
        assertEquals(null, record.getString("imgUnusual1"));
        assertTrue(StubServer.store("ossObjects").isEmpty());
        tap(detail, "异常详情");
        Activity reports = follow(detail);
        assertEquals(AbnormalDetail_V4.class, reports.getClass());
        waitUntil(() -> texts(reports).contains("其他原因"));
        assertTrue(texts(reports).contains(record.getString("createTime")));
    }

    /**
     * The shipper (logged in) opens 我的订单 (the "wddd" button of a saved member home set, as ShipGoodsTest opens it) once
     * the store holds, beside the seed's orders, part-load orders placed today that are copies of one seed order with other goods.
     */
    private Activity myOrdersWithPartLoadCopies(String orderNo, String... goods) throws Exception {
        new AccountMgr(app()).getEditor().putBoolean("10001" + UniqueKey.FIRST_LOGIN, false).commit();
        logIn(homeOf(ROLE.HUO_ZHU), "我要发货", "13800000001", "123456");
        for (String g : goods) {
            JSONObject o = StubServer.find("orders", "orderNo", orderNo).clone();
            o.fluentPut("orderType", "1").fluentPut("orderNo", "LD" + g.hashCode()).fluentPut("orderId", "L" + g.hashCode()).fluentPut("cargoName", g)
                    .fluentPut("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            StubServer.add("orders", o, null);
        }
        AccountMgr mgr = new AccountMgr(app());
        mgr.putInt(UniqueKey.VERSION_CODE, Integer.MAX_VALUE);
        mgr.putString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER, "[{\"func_name\":\"wddd\",\"id\":0}]");
        Activity home = homeOf(ROLE.MEMBER);
        tap(home, "我的订单");
        Activity list = follow(home);
        assertEquals(MyOrder.class, list.getClass());
        waitUntil(() -> texts(list).containsAll(Arrays.asList(goods)));
        return list;
    }

    /**
     * 订单管理 (the "ddgl" button of a saved member home set) opens the drafts box (草稿箱), whose row shows a door-pickup draft's
     * goods, and which shows no draft on its return once the stored drafts are gone.
     */
    @Test
    public void theDraftsBoxShowsADoorPickupDraftsGoodsAndForgetsRemovedDrafts() throws Exception {
        new AccountMgr(app()).getEditor().putBoolean("10001" + UniqueKey.FIRST_LOGIN, false).commit();
        logIn(homeOf(ROLE.HUO_ZHU), "我要发货", "13800000001", "123456");
        AccountMgr mgr = new AccountMgr(app());
        mgr.putString(UniqueKey.LOCAL_ORDERS, "[{\"orderType\":\"1\",\"weight\":\"12\",\"volume\":\"0.5\",\"hinge\":\"2件\",\"timestamp\":1}]");
        mgr.putInt(UniqueKey.VERSION_CODE, Integer.MAX_VALUE);
        mgr.putString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER, "[{\"func_name\":\"ddgl\",\"id\":0}]");
        Activity home = homeOf(ROLE.MEMBER);
        tap(home, "订单管理");
        Activity orders = follow(home);
        tap(orders, "草稿箱");
        ActivityController<Activity> drafts = followKept(orders);
        ListView list = firstList(drafts.get().getWindow().getDecorView());
        List<String> row = rowTexts(list, 0);
        assertTrue(row.toString(), row.contains("上门提货 12公斤  0.5m³  2件"));
        mgr.putString(UniqueKey.LOCAL_ORDERS, "[]");
        drafts.pause().stop().restart().start().resume();
        assertEquals(0, list.getAdapter().getCount());
    }

    /** 我的订单's search form asks for one goods name, type and status; the list then shows only the order that matches. */
    @Test
    public void myOrdersSearchFormListsOnlyTheOrdersThatMatch() throws Exception {
        Activity list = myOrdersWithPartLoadCopies("DD20260001", "瓷器", "家具");
        list.findViewById(R.id.btn_right).performClick();
        Activity search = follow(list);
        assertEquals(MyOrder_Search.class, search.getClass());
        assertTrue(texts(search).containsAll(Arrays.asList("全部", "全部状态", "搜索")));
        ((EditText) search.findViewById(R.id.txt_cargo_name)).setText("瓷器");
        tap(search, "全部");
        findLabel(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我的发货").performClick();
        tap(search, "全部状态");
        findLabel(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "待承接").performClick();
        search.findViewById(R.id.but_search).performClick();
        assertTrue(search.isFinishing());
        shadowOf(list).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitUntil(() -> StubServer.lastRequest("order/api/order/getMyOrderNew").data.getString("cargoName").equals("瓷器")
                && !list.<android.support.v4.widget.SwipeRefreshLayout>findViewById(R.id.swipe_container).isRefreshing());
        waitUntil(() -> texts(list).contains("瓷器"));
        assertFalse(texts(list).contains("家具"));
        assertEquals("1", StubServer.lastRequest("order/api/order/getMyOrderNew").data.getString("taskType"));
    }

    /** A part-load order's detail in 我的订单 opens its tracking: its waybill's steps in the server's order. */
    @Test
    public void aPartLoadOrdersTrackingFromMyOrdersShowsItsWaybillsSteps() throws Exception {
        Activity list = myOrdersWithPartLoadCopies("DD20260002", "瓷器");
        StubServer.find("orders", "cargoName", "瓷器").put("state", "2");
        tapRow(list, "瓷器");
        Activity detail = follow(list);
        waitUntil(() -> texts(detail).contains("订单号：LD" + "瓷器".hashCode()));
        tap(detail, "物流跟踪");
        Activity trace = follow(detail);
        waitUntil(() -> texts(trace).contains("武汉江岸网点已揽收"));
        List<String> shown = texts(trace);
        assertEquals(Arrays.asList("货物已到达广州天河网点", "2026-12-02 18:00:00", "货物已从武汉发出", "2026-12-01 20:00:00", "武汉江岸网点已揽收"),
                shown.subList(shown.indexOf("货物已到达广州天河网点"), shown.indexOf("武汉江岸网点已揽收") + 1));
        assertFalse(shown.contains("暂无物流跟踪信息"));
    }

    /** A signed part-load order's 运单 button opens its waybill (YD1001): status, consignment, goods and the unsettled 现付 fee, payable; its 运费 lists the fees. */
    @Test
    public void aSignedPartLoadOrdersWaybillShowsItsGoodsAndFees() throws Exception {
        Activity list = myOrdersWithPartLoadCopies("DD20260002", "瓷器");
        StubServer.find("orders", "cargoName", "瓷器").fluentPut("state", "10").fluentPut("wayBillNo", "YD1001");
        tapRow(list, "瓷器");
        Activity detail = follow(list);
        waitUntil(() -> texts(detail).contains("订单号：LD" + "瓷器".hashCode()));
        tap(detail, "运单");
        Activity waybill = follow(detail);
        assertEquals(YunDanDetailHuoZhuFaHuo.class, waybill.getClass());
        waitUntil(() -> texts(waybill).contains("YD1001"));
        assertTrue(texts(waybill).containsAll(Arrays.asList("开单", "服装", "10件 | 120公斤 | 1.5方", "现付", "300", "(未结)", "300元", "送货")));
        assertTrue(waybill.findViewById(R.id.btn0).isEnabled());
        assertFalse(waybill.findViewById(R.id.btn1).isEnabled());
        assertEquals("W1", StubServer.lastRequest("order/api/task/getWaybillTMSInfo").data.getString("id"));
        tap(waybill, "300元");
        Activity fees = follow(waybill);
        assertEquals(WaybillFee.class, fees.getClass());
        List<String> shown = texts(fees);
        assertEquals(Arrays.asList("合计", "300元", "运费", "260元", "提货费", "20元", "送货费", "20元"), shown.subList(shown.indexOf("合计"), shown.indexOf("合计") + 8));
        assertEquals("300元", shown.get(shown.indexOf("现付\u00a0\u00a0(现金)") + 1));
    }

    /** The driver's pickup plan of task T1 confirms collection of the plan's order under the waybill number the system generates. */
    @Test
    public void theDriverConfirmsCollectionOfAPlansOrderUnderAGeneratedWaybillNumber() throws Exception {
        Activity plan = driversPickupPlan();
        waitUntil(() -> texts(plan).contains("确认揽收"));
        assertTrue(texts(plan).containsAll(Arrays.asList("武汉顺丰物流", "DD20260001", "服装", "10件,300公斤,2方", "张货主", "湖北省武汉市江岸区解放大道1号",
                "备注: 下午两点前提货")));
        tap(plan, "确认揽收");
        Activity confirm = follow(plan);
        assertEquals(ConfirmLanShouActivity.class, confirm.getClass());
        EditText number = confirm.findViewById(R.id.edit_input_waybill);
        waitUntil(() -> number.getText().toString().startsWith("KX"));
        String generated = number.getText().toString();
        tap(confirm, "确认");
        waitUntil(confirm::isFinishing);
        JSONObject collected = (JSONObject) StubServer.find("pudPlans", "id", "T1").getJSONArray("pudPlanDetails").get(0);
        assertEquals(generated, collected.getString("waybillNo"));
        shadowOf(plan).receiveResult(shadowOf(plan).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitUntil(() -> !texts(plan).contains("确认揽收"));
    }

    private ActivityController<Activity> planCtl;

    /** The seed driver (13800000002, not a first login) logs in and opens the pickup plan T1 from the task list of the driver's home. */
    private Activity driversPickupPlan() throws Exception {
        new AccountMgr(app()).getEditor().putBoolean("10002" + UniqueKey.FIRST_LOGIN, false).commit();
        Activity home = logIn(homeOf(ROLE.HUO_ZHU), "我要发货", "13800000002", "123456").get();
        assertEquals(MainDriverActivity.class, home.getClass());
        waitUntil(() -> texts(home).contains("武汉顺丰物流"));
        tapRow(home, "武汉顺丰物流");
        planCtl = followKept(home);
        assertEquals(TiPeiDan.class, planCtl.get().getClass());
        return planCtl.get();
    }

    /** The seed waybill given to the plan T1 as a waybill row (docType 2), in the state the store holds. */
    private static void givenWaybillRowInPlan(String waybillId) {
        JSONObject w = StubServer.find("memberWaybills", "waybillId", waybillId);
        StubServer.find("pudPlans", "id", "T1").getJSONArray("pudPlanDetails").add(new JSONObject().fluentPut("docType", 2).fluentPut("docId", waybillId)
                .fluentPut("orderNo", w.getString("waybillNo")).fluentPut("waybillNo", w.getString("waybillNo")).fluentPut("goodsName", w.getString("goodsNameTotal")));
    }

    /** The web container that from opened: the page's address (the server's, appnew/ + api) and the text the server serves there. */
    private String pageOpened(Activity from, String api) throws Exception {
        Activity page = follow(from);
        assertEquals(CommonHtmlContainerActivity.class, page.getClass());
        String url = shadowOf((WebView) page.findViewById(R.id.plugin_web)).getLastLoadedUrl();
        assertEquals(StubServer.baseUrl() + "appnew/" + api, url);
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A signed waybill (W1, YD1001, signed by 李四) in the driver's pickup plan: its row's 签收详情 opens the sign detail page with
     * the server's signing record; the row opens the driver's waybill detail (goods, fees, delivery), whose 签收详情 opens the same page.
     */
    @Test
    public void aSignedWaybillOfThePickupPlanShowsItsDetailAndItsSignDetailPageShowsTheSigningRecord() throws Exception {
        StubServer.find("memberWaybills", "waybillId", "W1").fluentPut("waybillStatus", "10").fluentPut("signer", "李四").fluentPut("signTime", "2026-12-16 09:00:00")
                .fluentPut("sign", new JSONObject().fluentPut("signException", "false").fluentPut("remark", "外包装完好"));
        givenWaybillRowInPlan("W1");
        Activity plan = driversPickupPlan();
        waitUntil(() -> texts(plan).contains("签收详情"));
        tap(plan, "签收详情");
        String page = pageOpened(plan, "order/api/task/getSignWaybillTMSInfo?id=W1");
        for (String shown : Arrays.asList("YD1001", "已签收", "李四", "2026-12-16 09:00:00", "正常签收", "外包装完好", "服装 10件 120公斤 1.5方")) {
            assertTrue(shown + " in " + page, page.contains(shown));
        }
        tapRow(plan, "YD1001");
        Activity detail = follow(plan);
        assertEquals(YunDanDetailDriver.class, detail.getClass());
        waitUntil(() -> texts(detail).contains("YD1001"));
        assertTrue(texts(detail).containsAll(Arrays.asList("已签收", "服装", "10件 | 120公斤 | 1.5方", "提付", "货款", "送货", "签收详情")));
        assertTrue(texts(detail).contains("湖北省 武汉市 江岸区 解放大道8号\n张三13900000001"));
        assertTrue(texts(detail).stream().anyMatch(t -> t.startsWith("手续费:0元")));
        tap(detail, "签收详情");
        assertEquals(page, pageOpened(detail, "order/api/task/getSignWaybillTMSInfo?id=W1"));
    }

    /**
     * An unsigned waybill's detail (W2) offers 签收, which opens the signing screen, not the page; signed there by 赵六, the
     * waybill goes back to the plan, whose row then offers 签收详情 with that signing record.
     */
    @Test
    public void anUnsignedWaybillIsSignedFromItsDetailAndItsSignDetailThenShowsTheSigner() throws Exception {
        givenWaybillRowInPlan("W2");
        Activity plan = driversPickupPlan();
        tapRow(plan, "YD1002");
        Activity detail = follow(plan);
        waitUntil(() -> texts(detail).contains("YD1002"));
        assertTrue(texts(detail).containsAll(Arrays.asList("开单", "提付", "150", "(未结)", "自提", "签收")));
        assertFalse(texts(detail).contains("签收详情"));
        tap(detail, "签收");
        Activity sign = follow(detail);
        assertEquals(SignTmsOrYunDan.class, sign.getClass());
        ((EditText) sign.findViewById(R.id.et_signer)).setText("赵六");
        tap(sign, "签收");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)); // the answer's dialog, not the wait dialog before it
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] back = new Intent[1];
        waitUntil(() -> (back[0] = shadowOf(sign).getNextStartedActivity()) != null);
        assertEquals(TiPeiDan.class.getName(), back[0].getComponent().getClassName());
        assertEquals("赵六", StubServer.find("memberWaybills", "waybillId", "W2").getString("signer"));
        planCtl.newIntent(back[0]);
        waitUntil(() -> texts(plan).contains("签收详情"));
        tap(plan, "签收详情");
        String page = pageOpened(plan, "order/api/task/getSignWaybillTMSInfo?id=W2");
        assertTrue(page, page.contains("赵六") && page.contains("已签收") && page.contains("正常签收"));
    }

    /**
     * A waybill row of the plan with freight to collect at delivery (W2, 提付 150, settled) and no return bill: its 签收 refuses
     * to sign without a signer, then signs with one and tells the server that no return bill is due.
     */
    @Test
    public void aWaybillWithAFeeIsSignedFromThePlanRowOnlyWithASignerAndNeedsNoReturnBill() throws Exception {
        givenWaybillRowInPlan("W2");
        JSONArray rows = StubServer.find("pudPlans", "id", "T1").getJSONArray("pudPlanDetails");
        rows.getJSONObject(rows.size() - 1).fluentPut("arrivePayment", "150");
        Activity plan = driversPickupPlan();
        waitUntil(() -> texts(plan).contains("签收"));
        tap(plan, "签收");
        Activity sign = follow(plan);
        assertEquals(SignTmsOrYunDan.class, sign.getClass());
        tap(sign, "签收");
        waitUntil(() -> "请输入签收人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", StubServer.find("memberWaybills", "waybillId", "W2").getString("waybillStatus"));
        ((EditText) sign.findViewById(R.id.et_signer)).setText("赵六");
        tap(sign, "签收");
        waitUntil(() -> "10".equals(StubServer.find("memberWaybills", "waybillId", "W2").getString("waybillStatus")));
        JSONObject signed = StubServer.find("memberWaybills", "waybillId", "W2").getJSONObject("sign");
        assertEquals("赵六", signed.getString("signer"));
        assertEquals("false", signed.getString("retBill"));
    }

    /** The plan's 提配明细 opens the plan's detail page: its number, issuer, time, remark and each order with its goods. */
    @Test
    public void thePickupPlansHeaderOpensItsDetailPage() throws Exception {
        Activity plan = driversPickupPlan();
        waitUntil(() -> texts(plan).contains("DD20260001"));
        tap(plan, "提配明细");
        String page = pageOpened(plan, "order/api/task/getOwnerTaskInfo?id=T1&isShow=0&isShowDetail=0");
        for (String shown : Arrays.asList("TP20260001", "武汉顺丰物流", "2026-12-10 14:00:00", "下午两点前提货", "订单 DD20260001", "服装 10件 300公斤 2方")) {
            assertTrue(shown + " in " + page, page.contains(shown));
        }
    }

    /** A member point's waybill found by number (YD1001, whose id W1 a shipper's waybill also has) shows its own steps: its consignment, then its signing. */
    @Test
    public void aMemberPointsWaybillFoundByNumberShowsItsOwnTracking() {
        StubServer.find("memberWaybills", "waybillId", "W1").fluentPut("signer", "李四").fluentPut("signTime", "2026-12-16 09:00:00");
        Activity query = queryWaybill("YD1001");
        waitUntil(() -> texts(query).contains("武汉江岸网点已开单"));
        assertTrue(texts(query).contains("已签收，签收人：李四"));
        assertFalse(texts(query).contains("武汉江岸网点已揽收"));
    }
}
