package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.openplatformsecond.managestore.BusinessingActivity;
import com.talnenix.kxtxmember.ui.message.MessageInfoActivity;
import com.talnenix.kxtxmember.ui.message.MessageListActivity;
import com.talnenix.kxtxmember.v35.AndroidApp;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.ShareCardHtmlContainerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** The message centre reached through a push's notification, its types and messages, and the web page a message opens. */
@Config(qualifiers = "h800dp")
public class MessagesTest extends AppTestSupport {

    private static final String PUSHED = "您的运单 YD0001 已签收";

    /**
     * The shipper logs in; the platform records a new system message for that user and pushes it
     * to the app's receiver. Returns the notification the push posted.
     */
    private Notification pushedMessage() throws Exception {
        logIn(homeOf(ROLE.HUO_ZHU), "我要发货", "13800000001", "123456");
        return push("601", PUSHED);
    }

    private Notification push(String id, String content) {
        JSONObject msg = new JSONObject();
        msg.put("id", id);
        msg.put("userId", "10001");
        msg.put("type", "1");
        msg.put("messageType", "01-01-10");
        msg.put("content", content);
        msg.put("createTime", "2026-02-0" + id.charAt(2) + " 10:00:00");
        msg.put("read", "0");
        StubServer.add("messages", msg, "id");
        app().sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .setPackage(app().getPackageName()).putExtra("message_string", msg.toJSONString()));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(id.hashCode());
    }

    /** The screen that a tap on the notification opens, once its list has loaded. */
    private Activity openNotification(Notification n) {
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        Activity centre = launch(MessageInfoActivity.class, tapped);
        assertEquals(MessageInfoActivity.class.getName(), tapped.getComponent().getClassName());
        waitUntil(() -> texts(centre).contains("系统消息"));
        return centre;
    }

    /** The list of the 系统消息 type that the centre opens, once it shows the text. */
    private Activity systemMessages(String shown) throws Exception {
        Activity centre = openNotification(pushedMessage());
        tapRow(centre, "系统消息");
        Activity list = follow(centre);
        waitUntil(() -> texts(list).contains(shown));
        return list;
    }

    /** The texts of the shown row of the screen's list that holds the label. */
    static List<String> rowOf(Activity a, String label) {
        ListView list = firstList(a.getWindow().getDecorView());
        List<String> texts = new java.util.ArrayList<>();
        collectTexts(list.getChildAt(positionOf(list, label) - list.getFirstVisiblePosition()), texts);
        return texts;
    }

    private static int positionOf(ListView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new java.util.ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(label)) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensTheMessageCentreWithTheMessage() throws Exception {
        Notification n = pushedMessage();
        assertEquals(PUSHED, shadowOf(n).getContentText().toString());
        Activity centre = openNotification(n);
        assertEquals("消息中心", ((TextView) centre.findViewById(R.id.title)).getText().toString());
        // the pushed message is the newest of its type, and the type counts it with the older unread one
        List<String> row = rowOf(centre, "系统消息");
        assertTrue(row.toString(), row.contains(PUSHED) && row.contains("2"));
        assertTrue(rowOf(centre, "我的钱包").contains("暂无消息"));
        assertFalse(texts(centre).contains("暂时没有相关数据"));
        assertFalse(new AccountMgr(app()).getBool(UniqueKey.MSG_ISREAD, true));
    }

    @Test
    public void theMessageCentreRecreatedAfterARotationShowsOneList() throws Exception {
        Intent tapped = shadowOf(pushedMessage().contentIntent).getSavedIntent();
        ActivityController<MessageInfoActivity> c = Robolectric.buildActivity(MessageInfoActivity.class, tapped).setup();
        waitUntil(() -> texts(c.get()).contains("系统消息"));
        c.recreate();
        MessageInfoActivity centre = c.get();
        waitUntil(() -> texts(centre).contains("系统消息"));
        // the fragment restored by the rotation is the tab's one: no second list stands over it
        assertEquals(1, centre.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).count());
        assertEquals(1, java.util.Collections.frequency(texts(centre), "系统消息"));
    }

    @Test
    public void openingATypeListsItsMessagesNewestFirstAndMarksThemReadOnTheServer() throws Exception {
        Activity list = systemMessages("欢迎使用");
        assertEquals(MessageListActivity.class, list.getClass());
        List<String> shown = texts(list);
        assertEquals("系统消息", shown.get(0));
        assertTrue(shown.indexOf(PUSHED) < shown.indexOf("平台公告：春节期间正常发运"));
        assertFalse(shown.contains("暂时没有相关数据"));
        assertEquals("1", StubServer.find("messages", "id", "601").getString("read"));
        assertEquals("1", StubServer.find("messages", "id", "501").getString("read"));
        // the read messages count no more: only the next push is unread
        Activity again = openNotification(push("602", "您的运单 YD0002 已签收"));
        List<String> row = rowOf(again, "系统消息");
        assertTrue(row.toString(), row.contains("您的运单 YD0002 已签收") && row.contains("1"));
    }

    @Test
    public void aWalletBillWhoseTextWritesTheAmountOtherwiseStillShowsItsText() throws Exception {
        StubServer.add("messages", JSONObject.parseObject("{\"id\":\"611\",\"userId\":\"10001\",\"type\":\"5\",\"messageType\":\"01-01-10\","
                + "\"content\":\"您的账户收到运费100元\",\"contentParaObj\":{\"billType\":\"1\",\"amount\":\"100.00\"},\"createTime\":\"2026-02-03 10:00:00\",\"read\":\"0\"}"), "id");
        Activity centre = openNotification(pushedMessage());
        tapRow(centre, "我的钱包");
        Activity list = follow(centre);
        waitUntil(() -> texts(list).contains("您的账户收到运费100元"));
    }

    @Test
    public void aNoticeOpensItsWebPageWhoseScriptsSetTheTitleAndShare() throws Exception {
        Activity list = systemMessages("平台公告：春节期间正常发运");
        tapRow(list, "平台公告：春节期间正常发运");
        Activity page = follow(list);
        assertEquals(CommonHtmlContainerActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.plugin_web);
        assertEquals(StubServer.baseUrl() + "h5/notice.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("10001", shadowOf(web).getLastAdditionalHttpHeaders().get("userId"));
        assertEquals("消息", ((TextView) page.findViewById(R.id.title)).getText().toString());

        ((CommonHtmlContainerActivity) shadowOf(web).getJavascriptInterface("WebviewContainer"))
                .callAppFunc("{\"title\":\"春节公告\",\"showBar\":true,\"rightBtn\":{\"text\":\"分享\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("春节公告", "分享")));
        // a script that names no right button takes the one shown away
        ((CommonHtmlContainerActivity) shadowOf(web).getJavascriptInterface("WebviewContainer")).callAppFunc("{\"title\":\"公告\",\"showBar\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(page).contains("公告") && !texts(page).contains("分享"));

        ((AndroidApp) shadowOf(web).getJavascriptInterface("androidApp"))
                .doAction("share", "{\"title\":\"春节公告\",\"desc\":\"正常发运\",\"msg\":\"扫码查看\"}", "");
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_dia_wx_ll).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // the page's own title bar: its right button calls back into the page; close ends the page
        AndroidApp app = (AndroidApp) shadowOf(web).getJavascriptInterface("androidApp");
        app.putData("title", "{\"title\":\"公告详情\",\"subTitle\":\"更多\",\"extra\":\"7\"}", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("公告详情", "更多")));
        tap(page, "更多");
        assertEquals("javascript:WAP.trigger('subTitle','7')", shadowOf(web).getLastLoadedUrl());
        app.doAction("close", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkOfTheNoticeToAnotherSiteGetsNeitherTokenNorUserId() throws Exception {
        Activity list = systemMessages("平台公告：春节期间正常发运");
        tapRow(list, "平台公告：春节期间正常发运");
        WebView web = follow(list).findViewById(R.id.plugin_web);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/news.html");
        assertEquals("http://example.com/news.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("token"));
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("userId"));
        // a link back to the app's own server still carries them
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, StubServer.baseUrl() + "h5/more.html");
        assertEquals("10001", shadowOf(web).getLastAdditionalHttpHeaders().get("userId"));
    }

    @Test
    public void theCardPagesMemberNameAfterTheShareTapOpensTheShareDialog() throws Exception {
        Activity card = launch(ShareCardHtmlContainerActivity.class, new Intent(app(), ShareCardHtmlContainerActivity.class)
                .putExtra("plugin_url", StubServer.baseUrl() + "h5/card.html")
                .putExtra(ShareCardHtmlContainerActivity.SHARECARDPAGE, ShareCardHtmlContainerActivity.SHARECARDPAGE));
        card.findViewById(R.id.btn_right).performClick();
        ShareCardHtmlContainerActivity page = (ShareCardHtmlContainerActivity) shadowOf((WebView) card.findViewById(R.id.plugin_web))
                .getJavascriptInterface("Android");
        // the page answers on the web view's bridge thread, not the main one
        Thread bridge = new Thread(() -> page.getMemberName("张三"));
        bridge.start();
        bridge.join();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.sharpewx).isShown());
    }

    @Test
    public void deletingATypeFromItsLongPressMenuRemovesItsMessagesOnTheServer() throws Exception {
        Activity centre = openNotification(pushedMessage());
        ListView list = firstList(centre.getWindow().getDecorView());
        int pos = positionOf(list, "系统消息");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, pos);
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvRemove).performClick();
        waitUntil(() -> !texts(centre).contains("系统消息"));
        waitUntil(() -> StubServer.find("messages", "type", "1") == null);
        assertEquals(null, StubServer.find("messages", "type", "1"));
        assertTrue(texts(centre).contains("我的钱包"));
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void deletingAMessageFromItsLongPressMenuRemovesItFromTheListAndTheServer() throws Exception {
        Activity list = systemMessages("欢迎使用");
        ListView rows = firstList(list.getWindow().getDecorView());
        int pos = positionOf(rows, "欢迎使用");
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(pos), pos, pos);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvRemove).performClick();
        waitUntil(() -> !texts(list).contains("欢迎使用"));
        assertEquals(null, StubServer.find("messages", "id", "502"));
        assertTrue(texts(list).containsAll(java.util.Arrays.asList(PUSHED, "平台公告：春节期间正常发运")));
    }

    @Test
    public void removingAfterACancelledLongPressRemovesTheMessageLongPressedLast() throws Exception {
        Activity list = systemMessages("欢迎使用");
        ListView rows = firstList(list.getWindow().getDecorView());
        int first = positionOf(rows, "平台公告：春节期间正常发运");
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(first), first, first);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvCancel).performClick();
        int pos = positionOf(rows, "欢迎使用");
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(pos), pos, pos);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tvRemove).performClick();
        waitUntil(() -> StubServer.find("messages", "id", "502") == null);
        waitUntil(() -> !texts(list).contains("欢迎使用"));
        assertTrue(StubServer.find("messages", "id", "501") != null);
        assertTrue(texts(list).contains("平台公告：春节期间正常发运"));
    }

    @Test
    public void theStoreInBusinessSharesItsCardAndSavesItToTheGallery() throws Exception {
        StubServer.add("shops", JSONObject.parseObject("{\"vipUsersId\":\"10001\",\"companyId\":\"S1\",\"feeType\":\"1\",\"name\":\"江岸快运\","
                + "\"mobile\":\"13800000001\",\"areaName\":\"湖北省武汉市江岸区\",\"address\":\"中山大道1号\",\"startTime\":\"08:00\",\"endTime\":\"20:00\"}"), "companyId");
        StubServer.find("accounts", "tel", "13800000001").getJSONObject("data").put("userType", "0");
        Activity home = logIn(homeOf(ROLE.MEMBER), "全部", "13800000001", "123456").get();
        tap(home, "我的");
        waitUntil(() -> texts(home).contains("我的店铺"));
        tap(home, "我的店铺");
        Activity store = follow(home);
        assertEquals(BusinessingActivity.class, store.getClass());
        waitUntil(() -> texts(store).contains("已营业"));

        store.findViewById(R.id.mystore_share_iv).performClick();
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(share.getWindow().getDecorView()).contains("江岸快运"));
        share.findViewById(R.id.share_dia_wx_ll).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.share_dia_down_ll).performClick();
        assertFalse(share.isShowing());
        // the shown card is saved to the phone's gallery
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app().getContentResolver()).getInsertStatements().get(0).getUri());
    }
}
