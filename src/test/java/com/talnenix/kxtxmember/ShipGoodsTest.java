package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.DeliveryActivity;
import com.talnenix.kxtxmember.huozhu.FaHuoSelect;
import com.talnenix.kxtxmember.huozhu.GpFeeDetail;
import com.talnenix.kxtxmember.huozhu.GpOrderDetail;
import com.talnenix.kxtxmember.huozhu.GpTrace;
import com.talnenix.kxtxmember.huozhu.Lindan_Fahuo_Final;
import com.talnenix.kxtxmember.huozhu.NewCarloadOrderStep2;
import com.talnenix.kxtxmember.huozhu.NewOrder2;
import com.talnenix.kxtxmember.huozhu.NewOrder_Lingdan;
import com.talnenix.kxtxmember.huozhu.MyOrder.OrderDetail_Gongpei_V4;
import com.talnenix.kxtxmember.huozhu.MyOrder.OrderDetail_Lindan_V4;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.ShowSelectTime_Car;
import com.talnenix.kxtxmember.v35.ChooseLine_New;
import com.talnenix.kxtxmember.v35.OrderDetailFee;
import com.talnenix.kxtxmember.v35.OrderDetailHuoZhu;
import com.talnenix.kxtxmember.v35h.MyOrder;
import com.talnenix.kxtxmember.v35h.DefaultAddress;
import com.talnenix.kxtxmember.v35h.DefaultAddress_Send;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer;

/** Shipping goods: the city-delivery and part-load orders, the address book and the freight price, each from a home screen. */
public class ShipGoodsTest extends AppTestSupport {

    /** The shipper logs in through the ship button (a first login lands on the member home) and starts the app again. */
    private Activity shipperHome() throws Exception {
        logIn(homeOf(ROLE.HUO_ZHU), "我要发货", "13800000001", "123456");
        return homeOf(ROLE.HUO_ZHU);
    }

    /** Waits for a text on the screen, letting frames pass so that lists lay out their rows. */
    private void waitForText(Activity a, String text) {
        waitForTexts(a, shown -> shown.contains(text), text);
    }

    private void waitForTexts(Activity a, Predicate<List<String>> cond, String what) {
        try {
            waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return cond.test(texts(a));
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + what + " in " + texts(a));
        }
    }

    /** Taps the row of the screen's list (or cell of its grid) that shows the text. */
    @Override
    protected void tapRow(Activity a, String text) {
        scrollTo(a.getWindow().getDecorView(), text);
        waitForText(a, text);
        if (!tapRowIn(a.getWindow().getDecorView(), text)) {
            throw new AssertionError("no row \"" + text + "\"");
        }
    }

    /** Scrolls the screen's lists and grids, as a finger would, until one shows the text (a long list of provinces). */
    private static void scrollTo(View v, String text) {
        if (v instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
            for (int pos = 0; pos < list.getCount() && !texts(list).contains(text); pos++) {
                list.setSelection(pos);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollTo(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    /** Taps the view labelled text in a window that is no activity's (a dialog's). */
    private static void tap(View root, String text) {
        for (View found : root.getTouchables()) {
            if (found instanceof TextView && text.contentEquals(((TextView) found).getText())) {
                found.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" to tap");
    }

    private static boolean tapRowIn(View v, String text) {
        if (!(v instanceof ViewGroup) || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View child = g.getChildAt(i);
            if (g instanceof AbsListView && (child instanceof TextView && text.contentEquals(((TextView) child).getText())
                    || child instanceof ViewGroup && find((ViewGroup) child, text))) {
                AbsListView list = (AbsListView) g;
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return true;
            }
            if (tapRowIn(child, text)) {
                return true;
            }
        }
        return false;
    }

    /** Touches a city field and picks province, city and district on the chooser it opens. */
    private void chooseCity(Activity screen, int field, String... names) {
        screen.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Activity chooser = follow(screen);
        tap(chooser, "省份");
        for (String name : names) {
            tapRow(chooser, name);
        }
        returnResult(screen, chooser);
    }

    /** From the car owner's home screen, the freight price of 120 kg and 0.5 m³ from 武汉 江岸区 to 广州 天河区, door to door. */
    private Activity priceOfTheTestRoute(Activity home) {
        tap(home, "运价查询");
        Activity query = follow(home);
        tap(query, "查询");
        assertEquals("出发城市不能为空", ShadowToast.getTextOfLatestToast());
        chooseCity(query, R.id.start_value, "湖北省", "武汉市", "江岸区");
        chooseCity(query, R.id.end_value, "广东省", "广州市", "天河区");
        type(query, R.id.startDetailET, "解放大道100号");
        type(query, R.id.endDetailET, "天河路1号");
        type(query, R.id.weight_value, "120");
        type(query, R.id.volume_value, "0.5");
        tap(query, "查询");
        return follow(query);
    }

    private static boolean find(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) || v instanceof ViewGroup && find((ViewGroup) v, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPartLoadOrderIsCheckedPricedAndSubmitted() throws Exception {
        JSONObject order = placePartLoadOrder();
        assertEquals(3, order.getIntValue("goodsNumber"));
        assertEquals("张货主", order.getString("consignerName"));
        assertEquals("王收货", order.getString("consigneeName"));
        assertEquals("广州市", order.getString("consigneeCity"));
        assertEquals("PT1", order.getString("carrierPointId"));
        assertEquals("131.0", order.getString("totalFee"));
        assertEquals("5000", order.getString("declaredValue"));
        assertEquals("15.00", order.getString("insuranceFee"));
    }

    /** The shipper logs in and ships 3 pieces of 服装 (120 kg, 0.5 m³) from 武汉 江岸区 to 广州 天河区 through the price query; returns the order the server keeps. */
    private JSONObject placePartLoadOrder() throws Exception {
        logIn(homeOf(ROLE.HUO_ZHU), "我要发货", "13800000001", "123456");
        Activity price = priceOfTheTestRoute(homeOf(ROLE.CAR_OWNER));
        tap(price, "我要下单");
        Activity select = follow(price);
        assertEquals(FaHuoSelect.class, select.getClass());
        tap(select, "整车发货");
        assertEquals("系统升级中，敬请期待！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(select).peekNextStartedActivity());
        tap(select, "零担发货");
        Activity form = follow(select);
        assertEquals(NewOrder_Lingdan.class, form.getClass());
        waitForText(form, "广东省 广州市 天河区 天河路1号");

        tap(form, "确定");
        assertEquals("请输入货物名称", ShadowToast.getTextOfLatestToast());

        tap(form, "发货人");
        Activity sender = follow(form);
        sender.findViewById(R.id.btn_right).performClick();
        Activity pick = follow(sender);
        tapRow(pick, "湖北省 武汉市 江岸区 解放大道100号");
        returnResult(sender, pick);
        tap(sender, "确定");
        returnResult(form, sender);

        tap(form, "货物信息");
        Activity goods = follow(form);
        type(goods, R.id.et_name, "服装");
        type(goods, R.id.et_count, "3");
        type(goods, R.id.et_weight, "120");
        type(goods, R.id.et_volume, "0.5");
        // the declared value's 保价费 at the server's rate (0.3%), once the rate has come
        waitUntil(() -> {
            type(goods, R.id.et_value, "5000");
            return "15.00".equals(((TextView) goods.findViewById(R.id.et_baojiafei)).getText().toString());
        });
        tap(goods, "确定");
        returnResult(form, goods);
        assertTrue(texts(form).contains("服装 | 3件 | 120公斤 | 0.5方"));

        tap(form, "确定");
        Activity lines = follow(form);
        assertEquals(ChooseLine_New.class, lines.getClass());
        // the line prices come in a second answer: until then a tap only says 产品价格错误
        waitUntil(() -> {
            tapRow(lines, "江岸网点");
            return shadowOf(lines).peekNextStartedActivity() != null;
        });
        Activity fin = follow(lines);
        assertEquals(Lindan_Fahuo_Final.class, fin.getClass());
        // pick-up 20 + transport max(120 kg × 0.8, 0.5 m³ × 150, lowest 50) = 96 + delivery 15
        List<String> shown = texts(fin);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("￥20.00", "￥96.00", "￥15.00", "131.00", "37小时")));
        tap(fin, "确定");
        waitUntil(() -> StubServer.find("orders", "goodsName", "服装") != null);
        return StubServer.find("orders", "goodsName", "服装");
    }

    /** After the order, the shipper, whose saved member home buttons hold 我的订单 (a button only a saved set gives), opens it on the placed order's row. */
    private Activity myOrdersWithThePlacedOrder() throws Exception {
        JSONObject order = placePartLoadOrder();
        Activity list = myOrders("服装");
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("待受理", "武汉顺达物流", "湖北省 武汉市 江岸区", "广东省 广州市 天河区",
                "3件", "120公斤", "0.5方", "131.0元", order.getString("orderTime"))));
        return list;
    }

    /** 我的订单, opened from the member home whose saved buttons hold it, once it shows the text. */
    private Activity myOrders(String shown) throws Exception {
        AccountMgr mgr = new AccountMgr(app());
        mgr.putInt(UniqueKey.VERSION_CODE, Integer.MAX_VALUE);
        mgr.putString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER, "[{\"func_name\":\"wddd\",\"id\":0},{\"func_name\":\"plus\",\"id\":7}]");
        Activity home = homeOf(ROLE.MEMBER);
        tap(home, "我的订单");
        Activity list = follow(home);
        assertEquals(MyOrder.class, list.getClass());
        waitForText(list, shown);
        return list;
    }

    /** The placed order's detail, opened from its row in 我的订单. */
    private Activity placedOrderDetail() throws Exception {
        Activity list = myOrdersWithThePlacedOrder();
        return detailOf(list, "服装", OrderDetailHuoZhu.class, StubServer.find("orders", "goodsName", "服装").getString("orderNo"));
    }

    private ActivityController<Activity> detailCtl;

    /** Taps the row of 我的订单 that shows the text and waits for the detail screen it opens (its controller kept) to show the order number. */
    private Activity detailOf(Activity list, String row, Class<?> screen, String orderNo) throws Exception {
        tapRow(list, row);
        detailCtl = followKept(list);
        Activity detail = detailCtl.get();
        assertEquals(screen, detail.getClass());
        waitForText(detail, "订单号：" + orderNo);
        return detail;
    }

    /** Opens the shipper home's 订单 tab, checks the texts beside the order's row and opens the detail screen the row leads to. */
    private Activity ordersTabDetail(String row, Class<?> screen, String... shown) {
        Activity home = homeOf(ROLE.HUO_ZHU);
        tap(home, "订单");
        waitForText(home, row);
        assertTrue(texts(home).toString(), texts(home).containsAll(Arrays.asList(shown)));
        tapRow(home, row);
        Activity detail = follow(home);
        assertEquals(screen, detail.getClass());
        return detail;
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aPlacedOrderShowsInTheShippersOrdersTabAndItsDetail() throws Exception {
        JSONObject order = placePartLoadOrder();
        Activity detail = ordersTabDetail("服装 | 3件 | 120kg | 0.5m³", OrderDetail_Lindan_V4.class, "武汉顺达物流", "待受理", "取消订单");
        waitForText(detail, order.getString("orderNo"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("张货主", "王收货", "131.0", "联系承运商", "异常详情")));
    }

    /** Picks an entry of one of 我的订单's filter headers and waits for the list asked with it. */
    private void filterMyOrders(Activity list, int header, String entry, String field, String code) {
        list.findViewById(header).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        waitUntil(() -> code.equals(StubServer.lastRequest("order/api/order/getMyOrderNew").data.getString(field))
                && !list.<android.support.v4.widget.SwipeRefreshLayout>findViewById(R.id.swipe_container).isRefreshing());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void myOrdersListsThePlacedOrderUnderItsStatusAndTypeOnly() throws Exception {
        Activity list = myOrdersWithThePlacedOrder();
        filterMyOrders(list, R.id.linear_my_order_status, "已签收", "state", "3");
        assertFalse(texts(list).contains("服装"));
        filterMyOrders(list, R.id.linear_my_order_status, "待承接", "state", "1");
        waitForText(list, "服装");
        filterMyOrders(list, R.id.linear_my_order, "我的收货", "taskType", "2");
        assertFalse(texts(list).contains("服装"));
        filterMyOrders(list, R.id.linear_my_order, "我的发货", "taskType", "1");
        waitForText(list, "服装");
    }

    /** Taps a button of the placed order's detail and returns the screen it opens, checking its class. */
    private Activity openFromPlacedOrdersDetail(String button, Class<?> screen) throws Exception {
        Activity detail = placedOrderDetail();
        tap(detail, button);
        Activity opened = follow(detail);
        assertEquals(screen, opened.getClass());
        return opened;
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aPlacedOrderShowsInMyOrdersAndItsDetailShowsWhatWasEntered() throws Exception {
        Activity detail = placedOrderDetail();
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("待接单", "服装", "3件 | 120公斤 | 0.5方",
                "湖北省 武汉市 江岸区 解放大道100号\n张货主 13800000001", "131.0元")));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theOrderDetailsFeesAreThoseOfThePlacedOrder() throws Exception {
        Activity fees = openFromPlacedOrdersDetail("运费", OrderDetailFee.class);
        assertTrue(texts(fees).toString(), texts(fees).containsAll(Arrays.asList("131.0", "20元", "15元", "96.00元", "结算方式：月结")));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void reOrderingFromAPlacedOrdersDetailFillsTheFormFromIt() throws Exception {
        Activity form = openFromPlacedOrdersDetail("再次下单", NewOrder_Lingdan.class);
        waitForText(form, "服装 | 3件 | 120公斤 | 0.5方");
        assertTrue(texts(form).toString(), texts(form).containsAll(Arrays.asList("湖北省 武汉市 江岸区 解放大道100号", "广东省 广州市 天河区 天河路1号")));
    }
    @Test
    public void theFreightPriceQueryShowsTheScopesOfEachPartAndTheirSum() throws Exception {
        Activity result = priceOfTheTestRoute(homeOf(ROLE.CAR_OWNER));
        // lines 武汉→广州: 120 kg × 0.8 = 96 and × 1.0 = 120; pick-up 20; delivery 15 and 10
        assertTrue(texts(result).toString(), texts(result).containsAll(Arrays.asList("湖北省-武汉市-江岸区", "广东省-广州市-天河区",
                "20.00元", "96.00-120.00元", "10.00-15.00元", "126.00-155.00元", "预计用时:37小时")));
        assertEquals("湖北省 武汉市 江岸区", StubServer.lastRequest("order/api/order/getTransportPrices").data.getString("fromLocation"));
    }

    @Test
    public void aPriceQueryForARouteWithoutLinesSaysSo() throws Exception {
        Activity home = homeOf(ROLE.CAR_OWNER);
        tap(home, "运价查询");
        Activity query = follow(home);
        // both cities located where the stand-in location client stands: 北京, which no line serves
        query.findViewById(R.id.start_value_iv).performClick();
        waitUntil(() -> "北京市-北京-东城区".equals(query.<TextView>findViewById(R.id.start_value).getText().toString()));
        query.findViewById(R.id.end_value_iv).performClick();
        waitUntil(() -> query.<TextView>findViewById(R.id.end_value).getText().length() > 0);
        tap(query, "查询");
        waitUntil(() -> "本次未查询到当前线路运价信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(query).peekNextStartedActivity());
    }

    @Test
    public void theSendAddressListShowsTheUsersAddressesAndItsAddButtonOpensTheSendAddressForm() throws Exception {
        shipperHome();
        Activity book = launch(DefaultAddress.class, new Intent(app(), DefaultAddress.class));
        waitForText(book, "湖北省 武汉市 解放大道100号");
        tap(book, "添加");
        Activity add = follow(book);
        assertEquals("发货地", add.<TextView>findViewById(R.id.title).getText().toString());
    }

    @Test
    public void theAddressBookAddsEditsAndDeletesSendAddressesAndKeepsOneDefault() throws Exception {
        Activity home = shipperHome();
        tap(home, "我的");
        waitForText(home, "设置");
        tap(home, "设置");
        Activity settings = follow(home);
        settings.findViewById(R.id.btn_sendout).performClick();
        Activity book = follow(settings);
        assertEquals(DefaultAddress_Send.class, book.getClass());
        waitForText(book, "湖北省 武汉市 解放大道100号");

        tap(book, "添加");
        Activity add = follow(book);
        assertEquals("13800000001", add.<TextView>findViewById(R.id.txt_tel).getText().toString());
        type(add, R.id.txt_name, "李仓库");
        type(add, R.id.txt_tel, "1380000");
        tap(add, "保存");
        assertEquals("请输入正确格式的手机号！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.txt_tel, "13800000001");
        add.findViewById(R.id.but_Loc).performClick();
        waitForText(add, "北京市 北京 东城区");
        type(add, R.id.txt_detail_addr, "东长安街1号");
        tap(add, "设为默认地址");
        tap(add, "保存");
        returnResult(book, add);
        waitForText(book, "北京市 北京 东长安街1号");
        JSONObject added = StubServer.find("usedAddresses", "name", "李仓库");
        assertEquals("1", added.getString("isDefault"));
        assertEquals("东城区", added.getString("area"));
        assertEquals("0", StubServer.find("usedAddresses", "id", 1).getString("isDefault"));

        tapRow(book, "北京市 北京 东长安街1号");
        Activity edit = follow(book);
        type(edit, R.id.txt_detail_addr, "王府井大街2号");
        tap(edit, "保存");
        returnResult(book, edit);
        waitForText(book, "北京市 北京 王府井大街2号");
        assertEquals(2, StubServer.store("usedAddresses").stream().filter(a -> "1".equals(a.getString("type"))).count());

        tapRow(book, "北京市 北京 王府井大街2号");
        Activity delete = follow(book);
        tap(delete, "删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnResult(book, delete);
        waitUntil(() -> StubServer.find("usedAddresses", "name", "李仓库") == null);
        waitForTexts(book, shown -> !shown.contains("北京市 北京 王府井大街2号"), "the deleted address gone");
        assertTrue(texts(book).contains("湖北省 武汉市 解放大道100号"));
    }
    @Test
    public void theShipButtonsCityDeliveryOrderIsPricedCheckedAndSubmitted() throws Exception {
        JSONObject order = placeCityDeliveryOrder();
        assertEquals("家电", order.getString("cargoName"));
        assertEquals("赵同城", order.getString("consigneeName"));
        assertEquals("张货主", order.getString("consignerName"));
        assertEquals("2", order.getString("payType"));
        assertEquals("GP1", order.getJSONObject("gpProduct").getString("pointId"));
        assertEquals("20.0", order.getString("totalFee"));
    }

    /** The shipper logs in and sends 2 pieces of 家电 (50 kg, 0.2 m³) from 武汉 江岸区 to 江汉区 by the ship button's city delivery, paid in cash; returns the order the server keeps. */
    private JSONObject placeCityDeliveryOrder() throws Exception {
        // the shipper stands in 武汉, a city with city delivery
        System.setProperty("amap.location", "30.58,114.29");
        System.setProperty("amap.address", "湖北省,武汉市,江岸区,解放大道,100号");
        try {
            Activity home = shipperHome();
            tap(home, "我要发货");
            Activity delivery = follow(home);
            assertEquals(DeliveryActivity.class, delivery.getClass());
            waitForText(delivery, "武汉");

            tap(delivery, "常用发货人");
            Activity senders = follow(delivery);
            tapRow(senders, "湖北省 武汉市 江岸区 解放大道100号");
            returnResult(delivery, senders);
            tap(delivery, "常用收货人");
            Activity receivers = follow(delivery);
            tapRow(receivers, "广东省 广州市 天河区 天河路1号");
            assertEquals("您选的地址与发货城市不匹配，请输入正确的地址", ShadowToast.getTextOfLatestToast());
            tapRow(receivers, "湖北省 武汉市 江汉区 中山大道200号");
            returnResult(delivery, receivers);

            tap(delivery, "货物信息");
            Activity goods = follow(delivery);
            tap(goods, "货物名称");
            View names = shadowOf(app()).getLatestPopupWindow().getContentView();
            waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return tapRowIn(names, "家电");
            });
            type(goods, R.id.et_count, "2");
            type(goods, R.id.et_weight, "50");
            type(goods, R.id.et_volume, "0.2");
            tap(goods, "确定");
            returnResult(delivery, goods);
            // 江岸配送站: 10 + max(50 kg × 0.2, 0.2 m³ × 40)
            waitForText(delivery, "20.00");
            // a collection amount set and then cleared leaves the delivery fee alone in the total
            for (String amount : new String[] {"200", ""}) {
                tap(delivery, "代收货款");
                Dialog cod = ShadowDialog.getLatestDialog();
                ((EditText) cod.findViewById(R.id.et_daishou)).setText(amount);
                tap(cod.getWindow().getDecorView(), "确认");
            }

            tap(delivery, "确定");
            assertEquals("请填写提货时间", ShadowToast.getTextOfLatestToast());
            tap(delivery, "提货时间");
            Dialog time = ShadowDialog.getLatestDialog();
            tap(time.getWindow().getDecorView(), "确定");
            tap(delivery, "我已阅读并同意");
            tap(delivery, "现金支付");
            Thread.sleep(1100); // the button takes a second tap within a second for a double tap
            tap(delivery, "确定");
            Activity done = follow(delivery);
            waitForText(done, "订单提交成功");
            assertTrue(texts(done).contains("20.00元"));
            return StubServer.store("gpOrders").get(0);
        } finally {
            System.clearProperty("amap.location");
            System.clearProperty("amap.address");
        }
    }

    /** The placed city-delivery order's detail, opened from its row in 我的订单. */
    private Activity placedCityDeliveryOrderDetail(JSONObject order) throws Exception {
        Activity list = myOrders("家电");
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("江岸配送站", order.getString("orderTime"), "2件", "50公斤", "0.2方", "20.0元")));
        return detailOf(list, "家电", GpOrderDetail.class, order.getString("orderNo"));
    }

    /** The fee detail that the city-delivery order's detail opened shows its total and delivery fee. */
    private void assertThePlacedCityDeliveryOrdersFees(Activity detail) {
        Activity fees = follow(detail);
        assertEquals(GpFeeDetail.class, fees.getClass());
        assertTrue(texts(fees).toString(), texts(fees).containsAll(Arrays.asList("20.0元", "配送费：20.0元")));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aCityDeliveryOrderShowsInMyOrdersWithItsDetailAndFees() throws Exception {
        JSONObject order = placeCityDeliveryOrder();
        Activity detail = placedCityDeliveryOrderDetail(order);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("待受理", "江岸配送站", "027-00000002", "张货主", "赵同城",
                "家电 | 2件 | 50千克 | 0.2方", "¥ 20.0元", "现金支付", "取消订单")));
        assertFalse(texts(detail).contains("物流跟踪"));
        tap(detail, "费用明细");
        assertThePlacedCityDeliveryOrdersFees(detail);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aCityDeliveryOrderPickedUpShowsItsTraceAndIsReceived() throws Exception {
        JSONObject order = placeCityDeliveryOrder();
        order.put("state", "7"); // the delivery point has picked the goods up
        Activity detail = placedCityDeliveryOrderDetail(order);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("已提货", "物流跟踪", "确认收货")));
        assertFalse(texts(detail).contains("取消订单"));
        tap(detail, "物流跟踪");
        Activity trace = follow(detail);
        assertEquals(GpTrace.class, trace.getClass());
        waitForText(trace, "订单已提交，等待江岸配送站受理");
        assertTrue(texts(trace).toString(), texts(trace).containsAll(Arrays.asList("运单号：" + order.getString("orderNo"), order.getString("createTime"))));

        tap(detail, "确认收货");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitForText(detail, "已完成");
        assertEquals("12", order.getString("state"));
        assertFalse(texts(detail).contains("确认收货"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aWaitingCityDeliveryOrderIsCancelledFromItsDetail() throws Exception {
        JSONObject order = placeCityDeliveryOrder();
        Activity detail = placedCityDeliveryOrderDetail(order);
        tap(detail, "取消订单");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitForText(detail, "已取消");
        assertEquals("4", order.getString("state"));
        assertFalse(texts(detail).contains("取消订单"));
    }

    /** The shipper's past full-truck order (kept by the server: no screen of the app places a first one), opened from 我的订单. */
    private Activity pastFullTruckOrderDetail() throws Exception {
        shipperHome();
        JSONObject past = new JSONObject(true);
        past.putAll(JSONObject.parseObject("{\"orderId\":\"Z1\",\"orderNo\":\"ZC1\",\"orderType\":\"3\",\"state\":\"1\","
                + "\"consignerProvince\":\"湖北省\",\"consignerCity\":\"武汉市\",\"consignerCounty\":\"江岸区\",\"consignerAddress\":\"解放大道100号\","
                + "\"consignerName\":\"张货主\",\"consignerPhone\":\"13800000001\",\"consigneeProvince\":\"广东省\",\"consigneeCity\":\"广州市\","
                + "\"consigneeCounty\":\"天河区\",\"consigneeAddress\":\"天河路1号\",\"consigneeName\":\"王收货\",\"consigneePhone\":\"13800000009\","
                + "\"cargoName\":\"家具\",\"cargoNumber\":\"10\",\"cargoNum\":\"10\",\"cargoWeight\":\"5\",\"cargoVolume\":\"20\",\"grossFreight\":\"3000\","
                + "\"payed\":\"0.0\",\"isPiccargo\":\"0\",\"message\":\"轻拿轻放\",\"createTime\":\"2026-12-01 09:00:00\",\"orderTime\":\"2026-12-01 09:00:00\","
                + "\"pickupDate\":\"2026-12-02\",\"pickupTime\":\"09:00\"}"));
        past.put("userId", new AccountMgr(app()).getVal(UniqueKey.APP_USER_ID));
        StubServer.add("truckOrders", past, null);
        Activity list = myOrders("等待车主抢单");
        Activity detail = detailOf(list, "等待车主抢单", com.talnenix.kxtxmember.huozhu.OrderDetail.class, "ZC1");
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("待抢单", "家具", "10件 | 5吨 | 20方", "作废")));
        return detail;
    }

    /** The past full-truck order, unpaid when its detail first showed, is paid: back on its detail the paid line shows the amount. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aFullTruckOrdersDetailShowsWhatWasPaidOnceTheShipperComesBackFromPaying() throws Exception {
        Activity detail = pastFullTruckOrderDetail();
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cost1).getVisibility());
        StubServer.find("truckOrders", "orderNo", "ZC1").put("payed", "3000");
        detailCtl.pause().resume();
        waitForText(detail, "已支付：3000.00元");
    }

    /** The past full-truck order's 再次发货, which opens the full-truck tab of the ship screen filled from it. */
    private Activity reShipAPastFullTruckOrder() throws Exception {
        Activity detail = pastFullTruckOrderDetail();
        tap(detail, "再次发货");
        Activity form = follow(detail);
        assertEquals(NewOrder2.class, form.getClass());
        waitForText(form, "湖北省 武汉市 江岸区 解放大道100号");
        assertTrue(texts(form).contains("广东省 广州市 天河区 天河路1号"));
        return form;
    }

    /**
     * Re-ships the past full-truck order: picks the departure time, goes on to the order's second step, picks the
     * vehicle model and length there and publishes it to the familiar vehicles; waits for the answer shown.
     */
    private Activity publishedToFamiliarVehicles(String model, String length, String answer) throws Exception {
        Activity form = reShipAPastFullTruckOrder();
        tap(form, "确定");
        assertEquals("请输入发货时间", ShadowToast.getTextOfLatestToast());
        tap(form, "发货时间：");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成");
        tap(form, "确定");
        Activity step2 = follow(form);
        assertEquals(NewCarloadOrderStep2.class, step2.getClass());
        assertEquals("家具", step2.<TextView>findViewById(R.id.tv_goods_name).getText().toString());
        type(step2, R.id.et_price, "3000");
        tap(step2, "智能发货");
        assertEquals("请填写车型车长", ShadowToast.getTextOfLatestToast());
        step2.findViewById(R.id.tv_car_model_len).performClick();
        Activity models = follow(step2);
        tapRow(models, model);
        tapRow(models, length);
        returnResult(step2, models);
        assertEquals(model + " " + length, step2.<TextView>findViewById(R.id.tv_car_model_len).getText().toString());
        tap(step2, "熟车发货");
        waitForAlert(answer);
        return step2;
    }

    /** Waits until the latest alert dialog shows the message. */
    private void waitForAlert(String message) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aFullTruckOrderIsShippedAgainFromAPastOneToTheFamiliarVehiclesThatFit() throws Exception {
        Activity step2 = publishedToFamiliarVehicles("高栏", "9.6", "发布成功");
        JSONObject order = StubServer.find("truckOrders", "vehicleType", "高栏");
        assertEquals("9.6", order.getString("vehicleLength"));
        assertEquals("4", order.getString("yunyingType"));
        assertEquals("家具", order.getString("cargoName"));
        assertEquals(10, order.getIntValue("cargoNumber"));
        assertEquals("江岸区", order.getString("consignerCounty"));
        assertEquals("广州市", order.getString("consigneeCity"));
        assertEquals("3000", order.getString("grossFreight"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity list = follow(step2);
        assertEquals(MyOrder.class, list.getClass());
        waitForText(list, order.getString("orderTime"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aFullTruckOrderThatNoFamiliarVehicleFitsGoesToThePlatformsVehiclesWhenTheShipperAgrees() throws Exception {
        publishedToFamiliarVehicles("全封闭厢式车", "4.2", "没有匹配的熟车，改为智能发货？");
        assertEquals(null, StubServer.find("truckOrders", "vehicleType", "全封闭厢式车"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> StubServer.find("truckOrders", "vehicleType", "全封闭厢式车") != null);
        assertEquals("3", StubServer.find("truckOrders", "vehicleType", "全封闭厢式车").getString("yunyingType"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theDepartureTimeConfirmedAsOpenedIsTodaysFirstSlotTheWheelShows() throws Exception {
        Activity form = reShipAPastFullTruckOrder();
        String opened = todaysSlot();
        tap(form, "发货时间：");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成");
        // the slot of the moment the dialog opened, or of the next, should the test run across a slot's end
        waitForTexts(form, shown -> shown.stream().anyMatch(t -> t.endsWith(opened) || t.endsWith(todaysSlot())), opened);
    }

    /** Today's date, weekday and the two-hour slot that holds this moment, as the full-truck form shows them. */
    private static String todaysSlot() {
        Calendar now = Calendar.getInstance();
        int from = now.get(Calendar.HOUR_OF_DAY) / 2 * 2;
        return new SimpleDateFormat("MM月dd日 ").format(now.getTime()) + ShowSelectTime_Car.getWeekOfDate(now)
                + String.format(" %02d:00-%02d:00", from, from + 2);
    }

    /** Opens an order form's field, picks the saved address that shows the text on the picker its contact icon opens, and saves. */
    private void pickPeople(Activity form, int field, String address) {
        form.findViewById(field).performClick();
        Activity people = follow(form);
        people.findViewById(R.id.iv_contact).performClick();
        Activity pick = follow(people);
        tapRow(pick, address);
        returnResult(people, pick);
        tap(people, "保存");
        returnResult(form, people);
    }

    /** Enters the fare on the one-tap order's fee form and saves it. */
    private void enterFare(Activity form, String fare) {
        form.findViewById(R.id.tv_cost).performClick();
        Activity cost = follow(form);
        type(cost, R.id.et_yunfei, fare);
        tap(cost, "保存");
        returnResult(form, cost);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aFullTruckOrderIsGivenToAFamiliarVehicleByOneTap() throws Exception {
        Activity home = logIn(homeOf(ROLE.MEMBER), "我的熟车", "13800000001", "123456").get();
        tap(home, "我的熟车");
        Activity familiar = follow(home);
        waitForText(familiar, "鄂A12345");
        tap(familiar, "一键下单");
        Activity form = follow(familiar);
        assertEquals(com.talnenix.kxtxmember.huozhu.NewOrder.class, form.getClass());
        // sender and receiver come from the address book's defaults; the receiver is picked again from it
        waitForText(form, "王收货");
        assertTrue(texts(form).contains("张货主"));
        tap(form, "确定");
        assertEquals("请输入费用", ShadowToast.getTextOfLatestToast());
        pickPeople(form, R.id.tv_to, "湖北省 武汉市 江汉区 中山大道200号 ");
        assertTrue(texts(form).toString(), texts(form).containsAll(Arrays.asList("张货主", "赵同城")));
        form.findViewById(R.id.tv_gname).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "家具");
        type(form, R.id.et_count, "10");
        type(form, R.id.et_weight, "5");
        type(form, R.id.et_volume, "20");
        // the fare limit of a route within one province (the server's truckConfig)
        enterFare(form, "12000");
        // a weight that is only a decimal point is asked for again
        type(form, R.id.et_weight, ".");
        tap(form, "确定");
        assertEquals("请输入货物重量", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_weight, "5");
        tap(form, "确定");
        assertEquals("车费不能高于10000", ShadowToast.getTextOfLatestToast());
        assertEquals(null, StubServer.find("truckOrders", "cargoName", "家具"));
        enterFare(form, "2800");
        assertTrue(texts(form).contains("长途车费2800元，代收货款元\n运费结算给车主"));
        tap(form, "确定");
        waitUntil(() -> StubServer.find("truckOrders", "cargoName", "家具") != null);
        JSONObject order = StubServer.find("truckOrders", "cargoName", "家具");
        assertEquals("鄂A12345", order.getString("vehicleNo"));
        assertEquals("4", order.getString("vehicleType"));
        assertEquals("13800000002", order.getString("driverPhone"));
        assertEquals("张货主", order.getString("consignerName"));
        assertEquals("江汉区", order.getString("consigneeCounty"));
        assertEquals("赵同城", order.getString("consigneeName"));
        assertEquals("2800", order.getString("grossFreight"));
        assertEquals("5.00", order.getString("cargoWeight"));
        assertEquals("全天", order.getString("pickupTime"));
        assertEquals("3", order.getString("state"));
        assertEquals("王车主", order.getString("ownerVehicleName"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aCityDeliveryOrderShowsInTheShippersOrdersTabWithItsDetailAndFees() throws Exception {
        JSONObject order = placeCityDeliveryOrder();
        Activity detail = ordersTabDetail("家电 | 2件 | 50kg | 0.2m³", OrderDetail_Gongpei_V4.class, "江岸配送站", "待受理", "￥20.00");
        waitForText(detail, order.getString("orderNo"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("待受理", "张货主", "赵同城", "异常详情")));
        detail.findViewById(R.id.iv_feiyong).performClick();
        assertThePlacedCityDeliveryOrdersFees(detail);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aFullTruckOrderWaitingForAVehicleIsVoidedFromItsDetail() throws Exception {
        Activity detail = pastFullTruckOrderDetail();
        tap(detail, "作废");
        waitForAlert("成功");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(detail, "已作废");
        assertEquals("5", StubServer.find("truckOrders", "orderNo", "ZC1").getString("state"));
        assertFalse(texts(detail).contains("再次发货"));
    }

    /** 我的订单's type filter 长途货运 lists the shipper's full-truck orders (with plate and owner) and not the part-load ones; 共同配送 the city-delivery ones alone. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void myOrdersTypeFilterListsTheFullTruckOrders() throws Exception {
        Activity list = myOrdersWithThePlacedOrder();
        JSONObject truck = StubServer.find("orders", "goodsName", "服装").clone();
        truck.fluentPut("orderType", "3").fluentPut("state", "3").fluentPut("orderNo", "ZC9").fluentPut("orderId", "Z9").fluentPut("cargoName", "钢材")
                .fluentPut("vehicleNo", "鄂A12345").fluentPut("ownerVehicleName", "王车主");
        StubServer.add("truckOrders", truck, null);
        filterMyOrders(list, R.id.linear_my_order, "长途货运", "taskType", "3");
        waitForText(list, "鄂A12345  王车主");
        assertTrue(texts(list).contains("钢材"));
        assertFalse(texts(list).contains("服装"));
        JSONObject gp = StubServer.find("orders", "goodsName", "服装").clone();
        gp.fluentPut("orderType", "5").fluentPut("orderNo", "GP9").fluentPut("orderId", "G9").fluentPut("cargoName", "家电").fluentPut("acceptName", "江岸配送站");
        StubServer.add("gpOrders", gp, null);
        filterMyOrders(list, R.id.linear_my_order, "共同配送", "taskType", "5");
        waitForText(list, "江岸配送站");
        assertTrue(texts(list).contains("家电"));
        assertFalse(texts(list).contains("钢材"));
        assertFalse(texts(list).contains("服装"));
    }
}
