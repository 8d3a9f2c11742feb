package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.message.MessageInfoActivity;
import com.talnenix.kxtxmember.util.BloothPrintUtil;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The member company's jobs: loading, unloading, signing, waybills and scan from the member home, certificates and the pick-up voucher from the message centre, printing from the driver's order detail. */
public class MemberCompanyTest extends AppTestSupport {

    /** The seed account, made an employee of the member company's Wuhan point, logged in from the member home screen. */
    private Activity memberHome() throws Exception {
        return memberHome(1);
    }

    /** The same, for a point of the given org type (41: the special member home). */
    private Activity memberHome(int orgType) throws Exception {
        JSONObject account = StubServer.find("accounts", "tel", "13800000001");
        account.getJSONObject("data").put("userType", "0");
        account.put("userRelation", JSONObject.parseObject("{\"orgId\":\"30001\",\"orgName\":\"武汉江岸网点\",\"companyId\":\"L1\","
                + "\"companyName\":\"武汉-广州专线\",\"employeeId\":\"E1\",\"employeeName\":\"张货主\",\"locationId\":\"420102\",\"orgType\":" + orgType + "}"));
        Activity home = logIn(homeOf(ROLE.MEMBER), "全部", "13800000001", "123456").get();
        assertEquals(Main_V3_KxtxMember.class, home.getClass());
        return home;
    }

    /** The screen that this button of the logged-in member's home screen opens. */
    private Activity memberScreen(String button) throws Exception {
        Activity home = memberHome();
        tap(home, button);
        return follow(home);
    }

    /** Hands the child's result back to the screen that started it, the child having finished already. */
    @Override
    protected void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        super.returnResult(parent, child);
    }

    /** Waits for the dialog that shows this message and taps its button. */
    private void answerDialog(String message) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The list of the screen once it shows this many data rows. */
    private ListView shownList(Activity screen, int listId, int count) {
        ListView lv = screen.findViewById(listId);
        waitUntil(() -> rows(lv) == count);
        return lv;
    }

    /** The number of data rows of a list, headers and footers aside. */
    private static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Taps the view showing this text inside one row as the screen draws it. */
    private static void tapInRow(ListView lv, int position, String text) {
        View row = drawnRow(lv, position);
        List<View> found = new ArrayList<>();
        row.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Taps the first row of the list that shows this text. */
    private static void tapRow(ListView lv, String text) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (rowTexts(lv, i).contains(text)) {
                tapRow(lv, i);
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    /** The list at or below root with this many rows, one of which shows this text; or null. */
    private static ListView listShowing(View root, String text, int count) {
        if (root instanceof ListView && rows((ListView) root) == count) {
            ListView lv = (ListView) root;
            for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
                if (rowTexts(lv, i).contains(text)) {
                    return lv;
                }
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView lv = listShowing(((ViewGroup) root).getChildAt(i), text, count);
            if (lv != null) {
                return lv;
            }
        }
        return null;
    }

    /** A push to the logged-in user whose notification opens the message centre; the centre once it lists its types. */
    private Activity messageCentre(String messageType, String type, String para) {
        JSONObject msg = JSONObject.parseObject("{\"id\":\"701\",\"userId\":\"10001\",\"createTime\":\"2026-02-01 10:00:00\",\"read\":\"0\",\"content\":\"消息\"}");
        msg.fluentPut("messageType", messageType).fluentPut("type", type).fluentPut("messagePara", para);
        StubServer.add("messages", msg, "id");
        app().sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .setPackage(app().getPackageName()).putExtra("message_string", msg.toJSONString()));
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(app().getSystemService(NotificationManager.class)).getNotification("701".hashCode());
        Activity centre = launch(MessageInfoActivity.class, shadowOf(n.contentIntent).getSavedIntent());
        waitUntil(() -> rows(firstList(centre.getWindow().getDecorView())) > 0);
        return centre;
    }

    @Test
    public void aMemberLoadsATruckWithWaybillsFoundByNumberAndByScanAndStartsIt() throws Exception {
        Activity home = memberHome();
        tap(home, "装车配载");
        ActivityController<Activity> loadsCtl = followKept(home);
        Activity loads = loadsCtl.get();
        tap(loads, "新建装车");
        Activity entruck = follow(loads);
        entruck.findViewById(R.id.newentruck_stepone_rl).performClick();
        Activity build = follow(entruck);
        tap(build, "提交");
        assertEquals("请选择车辆信息", ShadowToast.getTextOfLatestToast());

        build.findViewById(R.id.entruck_build_carsel_rl).performClick();
        Activity vehicles = follow(build);
        ListView vehicleList = shownList(vehicles, android.R.id.list, 1);
        tapRow(vehicleList, "鄂A12345");
        returnResult(build, vehicles);

        build.findViewById(R.id.mem_com_start_endcity_ll_end_rl).performClick();
        Activity address = follow(build);
        address.findViewById(R.id.address_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        for (String place : new String[]{"广东省", "广州市", "天河区"}) {
            tapRow(firstList(picker.getWindow().getDecorView()), place);
        }
        address.findViewById(R.id.company_tv).performClick();
        Activity companies = follow(address);
        ListView companyList = shownList(companies, R.id.list_view, 1);
        tapRow(companyList, "广州天河网点");
        returnResult(address, companies);
        tap(address, "确定");
        returnResult(build, address);
        ((TextView) build.findViewById(R.id.entruck_build_prepay_ed)).setText(".");
        assertEquals("车费合计: ¥0.00", ((TextView) build.findViewById(R.id.entruck_build_totalfee_tv)).getText().toString());
        ((TextView) build.findViewById(R.id.entruck_build_prepay_ed)).setText("500");
        tap(build, "提交");
        waitUntil(build::isFinishing);
        returnResult(entruck, build);
        JSONObject load = StubServer.find("carLoads", "vehicleNo", "鄂A12345");
        assertEquals("鄂A12345", load.getString("vehicleNo"));
        assertEquals("30002", load.getString("arrivePointId"));
        assertEquals("500", load.getString("currentFee"));

        waitUntil(() -> texts(entruck).contains(load.getString("loadingNo")));
        entruck.findViewById(R.id.newentruck_steptwo_rl).performClick();
        Activity waybills = follow(entruck);
        waitUntil(() -> texts(waybills).contains("装车(0)"));
        tap(waybills, "快速核对");
        ((TextView) waybills.findViewById(R.id.et_searchbar)).setText("YD1002");
        tap(waybills, "查询");
        assertTrue(texts(waybills).contains("装车(1)"));
        waybills.findViewById(R.id.img_scan).performClick();
        Activity scan = follow(waybills);
        ((TextView) scan.findViewById(R.id.scan_code_et)).setText("YD1001");
        scan.findViewById(R.id.scan_ok_btn).performClick();
        tap(waybills, "装车(2)");
        waitUntil(waybills::isFinishing);
        returnResult(entruck, waybills);
        assertTrue(texts(entruck).contains("2票"));
        tap(entruck, "提交");

        assertEquals(load.getString("loadingId"), StubServer.find("memberWaybills", "waybillNo", "YD1002").getString("loadingId"));
        assertEquals(load.getString("loadingId"), StubServer.find("memberWaybills", "waybillNo", "YD1001").getString("loadingId"));
        assertTrue(entruck.isFinishing());

        loadsCtl.pause().resume();
        ListView loadList = shownList(loads, android.R.id.list, 1);
        assertTrue(rowTexts(loadList, loadList.getHeaderViewsCount()).containsAll(Arrays.asList(load.getString("loadingNo"), "已装车", "2票,200千克,2.0方", "鄂A12345", "李司机", "发车")));
        tapRow(loadList, load.getString("loadingNo"));
        Activity detail = follow(loads);
        waitUntil(() -> texts(detail).contains("车单号：" + load.getString("loadingNo")));
        tapInRow(loadList, loadList.getHeaderViewsCount(), "发车");
        waitUntil(() -> "发车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13", load.getString("status"));
    }

    @Test
    public void aMemberSignsAnArrivedWaybillWhichThenShowsAsSigned() throws Exception {
        Activity manage = memberScreen("签收管理");
        ListView toSign = firstList(((FragmentActivity) manage).getSupportFragmentManager().getFragments().get(0).getView());
        waitUntil(() -> rows(toSign) == 1);
        assertTrue(rowTexts(toSign, 0).containsAll(Arrays.asList("运单号: YD2001", "待签收", "2025-12-16", "广州市", "陈七", "武汉市", "周八", "茶叶,5件,50千克,0.2方,纸箱")));
        tapRow(toSign, "运单号: YD2001");
        Activity detail = follow(manage);
        waitUntil(() -> texts(detail).contains("运单号：YD2001"));
        assertTrue(texts(detail).containsAll(Arrays.asList("未签收", "托运日期：2025-12-16", "广东省广州市天河区体育西路1号", "茶叶", "5件，50公斤，0.2方，纸箱")));

        tap(detail, "签收");
        Activity sign = follow(detail);
        sign.findViewById(R.id.btn_sign).performClick();
        assertEquals("请输入签收人", ShadowToast.getTextOfLatestToast());
        ((TextView) sign.findViewById(R.id.et_signer)).setText("周八");
        sign.findViewById(R.id.btn_sign).performClick();
        answerDialog("成功");
        JSONObject waybill = StubServer.find("memberWaybills", "waybillId", "W3");
        assertEquals("10", waybill.getString("waybillStatus"));
        assertEquals("周八", waybill.getString("signer"));
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());

        manage.findViewById(R.id.member_signup_manage_search_iv).performClick();
        Activity search = follow(manage);
        ((TextView) search.findViewById(R.id.member_waybillsearch_et)).setText("YD2001");
        tap(search, "搜索");
        ListView searched = firstList(((FragmentActivity) search).getSupportFragmentManager().getFragments().get(0).getView());
        waitUntil(() -> rows(searched) == 1);
        assertTrue(rowTexts(searched, 0).containsAll(Arrays.asList("运单号: YD2001", "已签收")));

        tap(manage, "已签收");
        ListView signed = firstList(((FragmentActivity) manage).getSupportFragmentManager().getFragments().get(1).getView());
        waitUntil(() -> rows(signed) == 1);
        assertTrue(rowTexts(signed, 0).containsAll(Arrays.asList("运单号: YD2001", "已签收", "签收详情")));
    }

    @Test
    public void aWaybillSignedFromItsRowAfterTheScreenTurnedLeavesTheToSignList() throws Exception {
        Activity home = memberHome();
        tap(home, "签收管理");
        Activity manage = followKept(home).recreate().get();
        ListView toSign = firstList(((FragmentActivity) manage).getSupportFragmentManager().getFragments().get(0).getView());
        waitUntil(() -> rows(toSign) == 1);
        drawnRow(toSign, 0).findViewById(R.id.adapter_item_msm_operate).performClick();
        Activity sign = follow(manage);
        ((TextView) sign.findViewById(R.id.et_signer)).setText("周八");
        sign.findViewById(R.id.btn_sign).performClick();
        answerDialog("成功");
        returnResult(manage, sign);
        waitUntil(() -> rows(toSign) == 0);
    }

    @Test
    public void aMemberSignsInAnArrivingLoadAndUnloadsItsWaybill() throws Exception {
        Activity home = memberHome();
        tap(home, "卸车承接");
        ActivityController<Activity> arrivingCtl = followKept(home);
        Activity arriving = arrivingCtl.get();
        ListView loads = shownList(arriving, android.R.id.list, 1);
        int row = loads.getHeaderViewsCount();
        assertTrue(rowTexts(loads, row).containsAll(Arrays.asList("ZC0002", "未达到", "广州天河网点", "1票,60千克,0.6方", "粤A54321", "钱司机", "签到")));
        assertFalse(texts(arriving).contains("暂时没有相关数据"));
        tapInRow(loads, row, "签到");
        JSONObject load = StubServer.find("carLoads", "loadingNo", "ZC0002");
        waitUntil(() -> "14".equals(load.getString("status")) && rows(loads) == 1 && rowTexts(loads, row).contains("卸车"));
        assertEquals("车单签到成功", ShadowToast.getTextOfLatestToast());

        tapInRow(loads, row, "卸车");
        Activity waybills = follow(arriving);
        waitUntil(() -> texts(waybills).contains("运单号：YD2002"));
        tap(waybills, "确认");
        assertEquals("请勾选运单号", ShadowToast.getTextOfLatestToast());
        tap(waybills, "快速核对");
        ((TextView) waybills.findViewById(R.id.et_searchbar)).setText("YD2002");
        tap(waybills, "查询");
        tap(waybills, "卸车(1)");
        answerDialog("成功");
        assertTrue(waybills.isFinishing());
        assertEquals("15", load.getString("status"));
        assertTrue(StubServer.find("memberWaybills", "waybillId", "W4").getBooleanValue("unloaded"));
    }

    @Test
    public void aSpecialMemberPointSignsAWaybillFoundByNumberOnThePickUpScreen() throws Exception {
        Activity home = memberHome(41);
        tap(home, "接货签收");
        Activity pick = follow(home);
        ((TextView) pick.findViewById(R.id.et_waybill_no)).setText("YD2001");
        tap(pick, "搜索");
        ListView found = shownList(pick, R.id.lv_waybill, 1);
        assertTrue(rowTexts(found, 0).containsAll(Arrays.asList("YD2001", "广州市 - 武汉市", "茶叶 5件")));
        tapRow(found, "YD2001");
        Activity sign = follow(pick);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the wait dialog of the waybill's detail goes with its answer
        ((TextView) sign.findViewById(R.id.et_signer)).setText("周八");
        tap(sign, "签收");
        assertEquals("请确认费用是否已经收取", ShadowToast.getTextOfLatestToast());
        tap(sign, "费用已收取");
        tap(sign, "回单已签收");
        tap(sign, "签收");
        answerDialog("成功");
        assertEquals("10", StubServer.find("memberWaybills", "waybillId", "W3").getString("waybillStatus"));
        assertEquals("周八", StubServer.find("memberWaybills", "waybillId", "W3").getString("signer"));
    }

    @Test
    public void aMemberOpensAWaybillConsignedToItFromOrderAcceptance() throws Exception {
        Activity accept = memberScreen("订单受理");
        ListView orders = shownList(accept, android.R.id.list, 1);
        int row = orders.getHeaderViewsCount();
        assertTrue(rowTexts(orders, row).containsAll(Arrays.asList("YD3001", "待受理", "长沙市 - 武汉市")));
        tapRow(orders, "YD3001");
        Activity query = follow(accept);
        waitUntil(() -> texts(query).contains("图书  20件  300公斤  1.2方  纸箱"));
        assertTrue(texts(query).containsAll(Arrays.asList("YD3001", "待受理", "长沙市 - 武汉市", "查看详情")));
        tap(query, "查看详情");
        Activity detail = follow(query);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return texts(detail).contains("订单号：YD3001");
        });
        assertTrue(texts(detail).containsAll(Arrays.asList("待受理", "刘发货", "湖南省长沙市岳麓区麓山路8号", "陈收货", "湖北省武汉市江汉区解放大道100号",
                "图书 20件|300公斤|1.2方|纸箱", "轻放", "电子回单", "配送", "提付")));
        assertFalse(texts(detail).contains("打印"));
    }

    /** The member home on its 单据 tab, shown as the member's store is in business, once its 全部 list shows the point's four waybills. */
    private Activity documents() throws Exception {
        StubServer.add("shops", JSONObject.parseObject("{\"vipUsersId\":\"10001\",\"companyId\":\"S1\",\"feeType\":\"1\",\"name\":\"江岸快运\"}"), "companyId");
        Activity home = memberHome();
        waitUntil(() -> texts(home).contains("单据"));
        tap(home, "单据");
        waitUntil(() -> listShowing(home.getWindow().getDecorView(), "YD2002", 4) != null);
        return home;
    }

    @Test
    public void aMemberWithAStoreInBusinessListsItsWaybillsUnderDocumentsAndOpensOne() throws Exception {
        Activity home = documents();
        View screen = home.getWindow().getDecorView();
        ListView all = listShowing(screen, "YD2002", 4);
        assertTrue(rowTexts(all, all.getHeaderViewsCount()).containsAll(Arrays.asList("YD1001", "待承运", "武汉市江岸区 - 广州市天河区",
                "服装,10件,120千克,1.5方,纸箱", "2025-12-16", "￥300.00")));
        tap(home, "待签收");
        waitUntil(() -> listShowing(screen, "YD2001", 1) != null);
        tapRow(all, "YD1001");
        Activity detail = follow(home);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return texts(detail).contains("订单号：YD1001");
        });
        assertTrue(texts(detail).containsAll(Arrays.asList("已受理", "张三", "湖北省武汉市江岸区解放大道8号", "李四", "广东省广州市天河区天河路6号", "服装 10件|120公斤|1.5方|纸箱", "配送")));
    }

    @Test
    public void theDocumentsFilterOfSignedWaybillsListsOnlyThoseSigned() throws Exception {
        StubServer.find("memberWaybills", "waybillId", "W3").put("waybillStatus", "10");
        Activity home = documents();
        View screen = home.getWindow().getDecorView();
        // the list's next page, asked for when its end showed, has come (正在加载 gone) before the filter is opened
        ListView all = listShowing(screen, "YD2002", 4);
        waitUntil(() -> all.getFooterViewsCount() == 0);
        tap(home, "我的单据");
        View filter = shadowOf(app()).getLatestPopupWindow().getContentView();
        findLabel(filter, "已签收").performClick();
        findLabel(filter, "提交").performClick();
        waitUntil(() -> listShowing(screen, "YD2001", 1) != null);
        ListView signedOnly = listShowing(screen, "YD2001", 1);
        assertTrue(rowTexts(signedOnly, signedOnly.getHeaderViewsCount()).contains("已签收"));
    }

    @Test
    public void reloadingToAPointWithoutSettlementAccountAsksFirstAndACancelLoadsNothing() throws Exception {
        StubServer.add("carLoads", JSONObject.parseObject("{\"loadingNo\":\"ZC0003\",\"status\":\"11\",\"orgId\":\"30001\",\"vehicleNo\":\"鄂A12345\","
                + "\"driverName\":\"李司机\",\"departurePointName\":\"武汉江岸网点\",\"arrivePointId\":\"30002\",\"waybillNumber\":\"0\",\"totalFee\":\"0\","
                + "\"createTime\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\",\"routeList\":[]}"), "loadingId");
        StubServer.find("lineCompanies", "orgId", "30002").put("settleAccount", false);
        Activity loads = memberScreen("装车配载");
        ListView loadList = shownList(loads, android.R.id.list, 1);
        int row = loadList.getHeaderViewsCount();
        assertTrue(rowTexts(loadList, row).contains("还没有添加运单，暂无运单信息"));
        assertFalse(texts(loads).contains("暂时没有相关数据"));
        assertFalse(rowTexts(loadList, row).contains("发车"));
        tapInRow(loadList, row, "修改");
        Activity entruck = follow(loads);
        waitUntil(() -> texts(entruck).contains("ZC0003"));
        entruck.findViewById(R.id.newentruck_steptwo_rl).performClick();
        Activity waybills = follow(entruck);
        waitUntil(() -> texts(waybills).contains("装车(0)"));
        tap(waybills, "装车(0)");
        assertEquals("请添加一个运单", ShadowToast.getTextOfLatestToast());
        tap(waybills, "快速核对");
        ((TextView) waybills.findViewById(R.id.et_searchbar)).setText("YD1001");
        tap(waybills, "查询");
        tap(waybills, "装车(1)");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> shown = texts(dialog);
        assertTrue(shown.contains("部分下货地址公司结算账户异常，\n发车时无法扣除提付代收货款。\n是否继续发车？"));
        ArrayList<View> cancel = new ArrayList<>();
        dialog.findViewsWithText(cancel, "取消", View.FIND_VIEWS_WITH_TEXT);
        cancel.get(0).performClick();
        assertFalse(waybills.isFinishing());
        assertEquals(null, StubServer.find("memberWaybills", "waybillNo", "YD1001").getString("loadingId"));
        assertEquals("11", StubServer.find("carLoads", "loadingNo", "ZC0003").getString("status"));
    }

    @Test
    public void removingFromALoadWithNoWaybillTickedIsRefusedAndRemovesNothing() throws Exception {
        JSONObject load = StubServer.add("carLoads", JSONObject.parseObject("{\"loadingNo\":\"ZC0004\",\"status\":\"11\",\"orgId\":\"30001\",\"vehicleNo\":\"鄂A12345\","
                + "\"driverName\":\"李司机\",\"departurePointName\":\"武汉江岸网点\",\"arrivePointId\":\"30002\",\"waybillNumber\":\"0\",\"totalFee\":\"0\","
                + "\"createTime\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\",\"routeList\":[]}"), "loadingId");
        StubServer.find("memberWaybills", "waybillNo", "YD1001").fluentPut("loadingId", load.getString("loadingId")).put("loadingNo", "ZC0004");
        Activity loads = memberScreen("装车配载");
        ListView loadList = shownList(loads, android.R.id.list, 1);
        tapInRow(loadList, loadList.getHeaderViewsCount(), "修改");
        Activity entruck = follow(loads);
        waitUntil(() -> texts(entruck).contains("ZC0004"));
        entruck.findViewById(R.id.newentruck_steptwo_rl).performClick();
        Activity waybills = follow(entruck);
        waitUntil(() -> texts(waybills).contains("装车(0)"));
        tap(waybills, "已装车");
        waitUntil(() -> texts(waybills).contains("移出装车(0)"));
        tap(waybills, "移出装车(0)");
        assertEquals("请添加一个运单", ShadowToast.getTextOfLatestToast());
        assertFalse(waybills.isFinishing());
        assertEquals(load.getString("loadingId"), StubServer.find("memberWaybills", "waybillNo", "YD1001").getString("loadingId"));
    }

    @Test
    public void aVehicleWithoutAnOwnersVehicleIdIsShownChosenWhenTheChooserOpensAgain() throws Exception {
        StubServer.find("memberVehicles", "vehicleId", "V1").remove("ownerVehicleId");
        Activity home = memberHome();
        tap(home, "装车配载");
        Activity loads = follow(home);
        tap(loads, "新建装车");
        Activity entruck = follow(loads);
        entruck.findViewById(R.id.newentruck_stepone_rl).performClick();
        Activity build = follow(entruck);
        build.findViewById(R.id.entruck_build_carsel_rl).performClick();
        Activity vehicles = follow(build);
        tapRow(shownList(vehicles, android.R.id.list, 1), "鄂A12345");
        returnResult(build, vehicles);
        build.findViewById(R.id.entruck_build_carsel_rl).performClick();
        Activity again = follow(build);
        ListView shown = shownList(again, android.R.id.list, 1);
        assertTrue(((android.widget.CheckBox) drawnRow(shown, shown.getHeaderViewsCount()).findViewById(R.id.cb_choose)).isChecked());
    }

    @Test
    public void aFilterResetButNotSubmittedLeavesTheLoadListOnTheAppliedFilter() throws Exception {
        StubServer.add("carLoads", JSONObject.parseObject("{\"loadingNo\":\"ZC0005\",\"status\":\"13\",\"orgId\":\"30001\",\"vehicleNo\":\"鄂A12345\","
                + "\"driverName\":\"李司机\",\"departurePointName\":\"武汉江岸网点\",\"arrivePointId\":\"30002\",\"waybillNumber\":\"1\",\"totalFee\":\"0\","
                + "\"createTime\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\",\"routeList\":[]}"), "loadingId");
        Activity loads = memberScreen("装车配载");
        TextView header = loads.findViewById(R.id.tv_all);
        View popup = loads.findViewById(R.id.ll_pop_unload_carry);
        loads.findViewById(R.id.ll_all).performClick();
        loads.findViewById(R.id.rl_started_type).performClick();
        tap(loads, "提交");
        ListView loadList = shownList(loads, android.R.id.list, 1);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return popup.getVisibility() == View.GONE;
        });
        assertEquals("已发车", header.getText().toString());

        // reset, then close without submitting: the started loads stay listed under their label
        loads.findViewById(R.id.ll_all).performClick();
        tap(loads, "重置");
        popup.performClick();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return popup.getVisibility() == View.GONE;
        });
        assertEquals("已发车", header.getText().toString());
        assertTrue(rowTexts(loadList, loadList.getHeaderViewsCount()).contains("ZC0005"));

        // submitted from the time panel, the label still names the status the list is filtered by
        loads.findViewById(R.id.ll_custom).performClick();
        tap(loads, "提交");
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return popup.getVisibility() == View.GONE && rows(loadList) == 1;
        });
        assertEquals("已发车", header.getText().toString());
        assertTrue(rowTexts(loadList, loadList.getHeaderViewsCount()).contains("ZC0005"));
    }

    @Test
    public void anArrivingLoadIsSignedInFromItsWaybillList() throws Exception {
        Activity arriving = memberScreen("卸车承接");
        ListView loads = shownList(arriving, android.R.id.list, 1);
        tapRow(loads, "ZC0002");
        Activity signIn = follow(arriving);
        ListView waybills = shownList(signIn, android.R.id.list, 1);
        assertTrue(texts(signIn).contains("车单：ZC0002"));
        assertTrue(rowTexts(waybills, waybills.getHeaderViewsCount()).containsAll(Arrays.asList("承接运单号：YD2002", "孙九", "2025-12-16 08:00:00")));
        tap(signIn, "签收");
        waitUntil(signIn::isFinishing);
        assertEquals("车单签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("14", StubServer.find("carLoads", "loadingNo", "ZC0002").getString("status"));
    }

    @Test
    public void aMemberOpensTheScanCodeCertificatesFromTheMessageCentreAndOneCertificatesDetail() throws Exception {
        memberHome();
        StubServer.add("messageTypes", JSONObject.parseObject("{\"type\":\"6\",\"typeName\":\"扫码凭证\"}"), "type");
        Activity centre = messageCentre("01-01-10", "6", "");
        tapRow(firstList(centre.getWindow().getDecorView()), "扫码凭证");
        Activity certificates = follow(centre);
        ListView list = shownList(certificates, android.R.id.list, 1);
        assertTrue(texts(certificates).contains("扫码凭证"));
        assertFalse(texts(certificates).contains("没有内容"));
        assertTrue(rowTexts(list, list.getHeaderViewsCount()).containsAll(Arrays.asList("2025-12-16 10:00:00", "¥ 150.00")));
        tapRow(list, "¥ 150.00");
        Activity detail = follow(certificates);
        assertTrue(texts(detail).containsAll(Arrays.asList("¥ 150.00", "微信扫码支付", "武汉江岸网点", "2025-12-16 10:00:00", "YD1002", "T20251216000001")));
    }

    /** The shipper's pick-up voucher that a 自助提货 notice about this waybill opens from the message centre. */
    private Activity voucherOfNotice(String waybillId) throws Exception {
        logIn(homeOf(ROLE.HUO_ZHU), "我要发货", "13800000001", "123456");
        Activity centre = messageCentre("01-03-05", "4", waybillId);
        tapRow(firstList(centre.getWindow().getDecorView()), "自助提货");
        Activity notices = follow(centre);
        ListView list = firstList(notices.getWindow().getDecorView());
        waitUntil(() -> rows(list) == 1);
        tapRow(list, "消息");
        return follow(notices);
    }

    @Test
    public void aSelfPickUpNoticeOpensThePickUpVoucherWithItsBarCodeDrawn() throws Exception {
        Activity voucher = voucherOfNotice("W9");
        waitUntil(() -> texts(voucher).contains("YD2009"));
        assertTrue(texts(voucher).containsAll(Arrays.asList("提货凭证", "广州天河网点 天河路1号", "020-00000002", "茶叶", "5", "2009000123")));
        ImageView code = voucher.findViewById(R.id.img_code);
        waitUntil(() -> code.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        assertEquals(code.getWidth(), b.getWidth());
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)));
        assertEquals("2009000123", new Code128Reader().decode(read).getText());

        tap(voucher, "转发");
        Intent forward = shadowOf(voucher).getNextStartedActivity();
        assertEquals("W9", forward.getStringExtra("waybillid"));
        assertEquals("广州天河网点 天河路1号", forward.getStringExtra("address"));
        assertTrue(voucher.isFinishing());
    }

    @Test
    public void aVoucherTheServerDoesNotKnowCannotBeForwarded() throws Exception {
        Activity voucher = voucherOfNotice("W404");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the voucher's wait dialog goes with the server's answer
        tap(voucher, "转发");
        assertEquals("运单ID跟提货地址为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(voucher).getNextStartedActivity());
        assertFalse(voucher.isFinishing());
    }

    /** The driver's detail of the collected order of pick-up plan T1, opened from the task list of the home the driver's login leads to and the plan. */
    private Activity collectedOrderDetail() throws Exception {
        // each test is a fresh install: the print util singleton must not outlive the test's Bluetooth adapter
        Field printUtil = BloothPrintUtil.class.getDeclaredField("mInstance");
        printUtil.setAccessible(true);
        printUtil.set(null, null);
        ((JSONObject) StubServer.find("pudPlans", "id", "T1").getJSONArray("pudPlanDetails").get(0)).fluentPut("waybillNo", "KX900001").put("waybillId", "W900001");
        new AccountMgr(app()).getEditor().putBoolean("10002" + UniqueKey.FIRST_LOGIN, false).commit();
        Activity home = logIn(homeOf(ROLE.HUO_ZHU), "我要发货", "13800000002", "123456").get();
        ListView tasks = home.findViewById(android.R.id.list);
        waitUntil(() -> rows(tasks) > 0);
        tapRow(tasks, "服装");
        Activity plan = follow(home);
        ListView orders = plan.findViewById(android.R.id.list);
        waitUntil(() -> rows(orders) == 1);
        tapRow(orders, "DD20260001");
        Activity detail = follow(plan);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return texts(detail).contains("订单号：DD20260001");
        });
        return detail;
    }

    /** With the phone's Bluetooth off, taps 打印 on the detail and answers the app's request to turn Bluetooth on with this result. */
    private void answerBluetoothRequest(Activity detail, int result) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        tap(detail, "打印");
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (asked[0] = shadowOf(detail).getNextStartedActivityForResult()) != null);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked[0].intent.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(result == Activity.RESULT_OK);
        shadowOf(detail).receiveResult(asked[0].intent, result, null);
    }

    @Test
    public void theDriverPrintsACollectedOrdersWaybillOnThePairedLabelPrinter() throws Exception {
        Activity detail = collectedOrderDetail();
        assertTrue(texts(detail).containsAll(Arrays.asList("已揽收", "张货主", "湖北省武汉市江岸区解放大道1号", "王收货", "广东省广州市天河区天河路2号", "现付")));

        // Bluetooth is off: the app asks to turn it on; the user agrees with a QR380A printer paired
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("QR380A-0001");
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class, ReflectionHelpers.ClassParameter.from(int.class, 0x0680)));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        answerBluetoothRequest(detail, Activity.RESULT_OK);
        waitUntil(() -> "连接打印机成功".equals(ShadowToast.getTextOfLatestToast()));

        View types = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(types).containsAll(Arrays.asList("打印运单", "打印货签", "取消")));
        findLabel(types, "打印运单").performClick();
        waitUntil(() -> ShadowLog.getLogsForTag("PrintPP_CPCL").size() == 2);
        String page = ShadowLog.getLogsForTag("PrintPP_CPCL").get(1).msg;
        for (String line : new String[] {" KX900001\r\n", "queryword=KX900001\r\n", " 王收货  13900000009\r\n",
                " 广东省广州市天河区天河路2号\r\n", " 服装/10件/300kg/2m3\r\n", " 现付:500元\r\n", "PRINT\r\n"}) {
            assertTrue(page, page.contains(line));
        }

        // one label a piece, numbered, with the waybill's bar code
        tap(detail, "打印");
        findLabel(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打印货签").performClick();
        waitUntil(() -> ShadowLog.getLogsForTag("PrintPP_CPCL").size() == 12);
        String label = ShadowLog.getLogsForTag("PrintPP_CPCL").get(11).msg;
        for (String line : new String[] {" 武汉顺丰物流\r\n", " 武汉 | 江岸区 —→ 广州 | 天河区\r\n", " 单号:KX900001\r\n", " 第10/10\r\n", " KX9000010010\r\n",
                " K  X  9  0  0  0  0  1  0  0  1  0\r\n"}) {
            assertTrue(label, label.contains(line));
        }
    }

    @Test
    public void withBluetoothRefusedOrNoPrinterPairedNothingPrintsAndAnUnpairedPhoneIsSentToBluetoothSettings() throws Exception {
        Activity detail = collectedOrderDetail();
        answerBluetoothRequest(detail, Activity.RESULT_CANCELED);
        assertEquals("不允许蓝牙开启", ShadowToast.getTextOfLatestToast());
        answerBluetoothRequest(detail, Activity.RESULT_OK);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
        assertTrue(ShadowLog.getLogsForTag("PrintPP_CPCL").isEmpty());
        assertFalse(detail.isFinishing());
    }

    /** A collected order whose payment order is paid (a payment arriving at the server: the channels' stand-ins never pay) reads 已结算 on the driver's detail. */
    @Test
    public void aCollectedOrdersDetailShowsItSettledOnceItsPaymentIsPaid() throws Exception {
        StubServer.add("payOrders", new JSONObject().fluentPut("paymentOrderNo", "ZF1").fluentPut("orderNo", "DD20260001").fluentPut("payStatus", "1"), null);
        Activity detail = collectedOrderDetail();
        assertTrue(texts(detail).contains("(已结算)"));
        assertFalse(texts(detail).contains("(未结算)"));
    }
}
