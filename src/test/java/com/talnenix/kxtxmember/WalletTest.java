package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.GpPayActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.openplatform.PayResultActivity;
import com.talnenix.kxtxmember.ui.pay.AccountRechargeFailed;
import com.talnenix.kxtxmember.ui.pay.FetchCashActivity;
import com.talnenix.kxtxmember.ui.pay.ManagePwd;
import com.talnenix.kxtxmember.ui.pay.MyWalletActivity;
import com.talnenix.kxtxmember.ui.pay.SetPayPwd;
import com.talnenix.kxtxmember.ui.realname.RealNameSingleActivity;
import com.talnenix.kxtxmember.ui.InComeOutDetailActivity;
import com.talnenix.kxtxmember.ui.pay.FreightPayActivity;
import com.talnenix.kxtxmember.ui.realname.RealNameStatusActivity;
import com.talnenix.kxtxmember.v31.PayPageActivity;
import com.talnenix.kxtxmember.v35.TransactionConfirmActivity;
import com.talnenix.kxtxmember.v35.TransactionConfirmPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The wallet: balance, bank cards, pay password, recharge, withdrawal and paying. The pay-password
 * dialogs load PassGuard's native library; Robolectric, the host, loads none, as for the framework.
 */
@Config(instrumentedPackages = "com.talnenix.kxtxmember.view.dialog")
public class WalletTest extends AppTestSupport {

    /** Follows to the next screen, shown before it resumes so that what it posts to its views runs before the server's answers, as on a device. */
    private ActivityController<Activity> openKept(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<Activity> cls = (Class<Activity>) Class.forName(next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).create().start().postCreate(null).visible().resume();
    }

    /** Like openKept, for a screen the test need not pause or resume. */
    private Activity open(Activity from) throws Exception {
        return openKept(from).get();
    }

    /** A guest on the shipper home opens 我的 and taps 我的钱包, logs in (the login leads to the member home) and opens the wallet from 我的 there. */
    private Activity wallet() throws Exception {
        Activity home = homeOf(ROLE.HUO_ZHU);
        openMine(home);
        home = logIn(home, "我的钱包", "13800000001", "123456").get();
        openMine(home);
        tap(home, "我的钱包");
        return open(home);
    }

    /** Opens the wallet, waits for its balance and opens one of its functions. */
    private Activity walletFunction(String name) throws Exception {
        Activity wallet = wallet();
        shows(wallet, "￥5000.00");
        tapRow(wallet.findViewById(R.id.gvFuncList), name);
        return open(wallet);
    }

    private void openMine(Activity home) {
        tap(home, "我的");
        waitUntil(() -> texts(home).contains("我的钱包"));
    }

    /** Scrolls an adapter view (list or grid) to the row that shows this text, as a user would, and taps it. */
    private static void tapRow(AdapterView<?> list, String text) {
        View row = scrollTo(list, text);
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    /** Scrolls an adapter view to the row that shows this text and returns that row. */
    private static View scrollTo(AdapterView<?> list, String text) {
        for (int pos = 0; pos < list.getCount(); pos++) {
            list.setSelection(pos);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View row = list.getChildAt(pos - list.getFirstVisiblePosition());
            if (row != null && texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    @Test
    public void theWalletShowsTheBalanceTheBillsWithADetailAndTheFreightByIncomeAndExpense() throws Exception {
        Activity wallet = wallet();
        assertEquals(MyWalletActivity.class, wallet.getClass());
        shows(wallet, "￥5000.00");
        assertTrue(texts(wallet).containsAll(Arrays.asList("总资产", "总负债", "￥120.50", "充值", "提现", "银行卡", "账单")));
        tap(wallet, "总资产");
        Activity assets = open(wallet);
        shows(assets, "5,000.00");
        assertTrue(texts(assets).contains("资产分析"));
        assertEquals("2", StubServer.lastRequest("wallet/api/account/getMyWallet").data.getString("type"));
        tap(wallet, "总负债");
        Activity debts = open(wallet);
        shows(debts, "120.50");
        assertTrue(texts(debts).contains("负债分析"));

        tapRow(wallet.findViewById(R.id.gvFuncList), "账单");
        Activity bills = open(wallet);
        shows(bills, "充值");
        assertTrue(texts(bills).containsAll(Arrays.asList("+1,000.00", "-300.00", "APP交易-运费")));
        tapRow(bills.findViewById(android.R.id.list), "充值");
        Activity detail = follow(bills);
        assertTrue(texts(detail).containsAll(Arrays.asList("账单详情", "+1,000.00", "T100001", "银联支付")));

        tapRow(wallet.findViewById(R.id.gvFuncList), "我的运费");
        Activity freight = open(wallet);
        shows(freight, "武汉顺达物流");
        View expense = scrollTo(expenses(freight), "北京快运车队");
        assertEquals(1, freight.<ViewPager>findViewById(R.id.pager).getCurrentItem());
        assertTrue(texts(expense).containsAll(Arrays.asList("450.00", "提货费")));
    }


    /** The views of the latest shown dialog that shows the text. */
    private static View dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && texts(v).contains(text)) {
                return v;
            }
        }
        throw new AssertionError("no dialog shows \"" + text + "\"");
    }

    @Test
    public void aWalletWithoutADrawableAmountStillOpensWithItsBalance() throws Exception {
        StubServer.find("wallets", "userId", "10001").remove("canDrawMoney");
        Activity wallet = wallet();
        shows(wallet, "￥5000.00");
        shows(wallet, "￥120.50");
    }

    @Test
    public void theCardListShowsTheCardsUnbindingStopsAtTheRefusedPayPasswordFieldAndTheBanksAreListed() throws Exception {
        Activity cards = walletFunction("银行卡");
        shows(cards, "中国银行");
        assertTrue(texts(cards).containsAll(Arrays.asList("我的银行卡", "储蓄卡", "**** **** **** 1234", "添加银行卡")));
        tapRow(cards.findViewById(android.R.id.list), "中国银行");
        Activity detail = open(cards);
        assertTrue(texts(detail).containsAll(Arrays.asList("银行卡详情", "中国银行", "**** **** **** 1234", "张货主")));

        tap(detail, "管理");
        tapIn(dialogWith("解除绑定"), "解除绑定");
        View pwd = dialogWith("(解绑后可重新绑定)");
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("123456");
        tapIn(pwd, "确定");
        waitUntil(() -> StubServer.lastRequest("v300/wallet/password/validatePayPassword") != null);
        assertEquals("", StubServer.lastRequest("v300/wallet/password/validatePayPassword").data.getJSONObject("payPasswordVo").getString("payPassword"));
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("支付密码错误")));
        assertEquals(1, StubServer.store("bankCards").size());
        assertEquals(null, StubServer.lastRequest("v300/wallet/bankCard/deleteCard"));

        TextView support = cards.findViewById(R.id.tv_support);
        ((Spanned) support.getText()).getSpans(0, support.length(), ClickableSpan.class)[0].onClick(support);
        Activity banks = open(cards);
        shows(banks, "工商银行");
        assertTrue(texts(banks).containsAll(Arrays.asList("银行列表", "中国银行", "招商银行", "交通银行")));
        banks.<EditText>findViewById(R.id.et_search).setText("招商");
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return !texts(banks).contains("工商银行");
        });
        assertTrue(texts(banks).contains("招商银行"));
    }

    /** Types the text into the field, taps 下一步 and expects the screen to refuse with this toast. */
    private static void nextRefuses(Activity screen, EditText field, String text, String toast) {
        field.setText(text);
        tap(screen, "下一步");
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWithdrawalGoesToAChosenCardRefusesAnEmptyZeroOrTooLargeAmountAndAsksForAPayPasswordFirst() throws Exception {
        JSONObject second = JSONObject.parseObject("{\"userId\":\"10001\",\"cardId\":\"B2\",\"bankName\":\"招商银行\",\"cardNo\":\"6225000000005678\",\"cardType\":\"1\",\"cardName\":\"张货主\"}");
        StubServer.add("bankCards", second, null);
        Activity fetch = walletFunction("提现");
        assertEquals(FetchCashActivity.class, fetch.getClass());
        shows(fetch, "中国银行(1234)");
        shows(fetch, "提现账户余额￥5000元");
        assertEquals("10001", StubServer.lastRequest("v300/wallet/fetch/getFetchConfig").data.getString("userId"));
        tap(fetch, "中国银行(1234)");
        Activity cards = open(fetch);
        shows(cards, "**** **** **** 5678");
        assertEquals(2, StubServer.lastRequest("v300/wallet/bankCard/getBankList").data.getIntValue("type"));
        tapRow(cards.findViewById(android.R.id.list), "**** **** **** 5678");
        returnResult(fetch, cards);
        assertTrue(texts(fetch).contains("招商银行(5678)"));
        EditText amount = fetch.findViewById(R.id.et_amount);

        nextRefuses(fetch, amount, "", "请输入金额");
        nextRefuses(fetch, amount, "0", "请输入正确格式的金额");
        amount.setText("3500"); // above the 3000 that can be drawn, below the single limit of 50000
        assertEquals("3000.0", amount.getText().toString());
        assertEquals("输入的提现金额大于可提金额", ShadowToast.getTextOfLatestToast());
        amount.setText("100");
        assertTrue(texts(fetch).contains("(额外收取手续费2.0元)"));
        tap(fetch, "下一步");
        dialogWith("请设置支付密码");
        assertEquals(null, StubServer.lastRequest("v300/wallet/fetch/fetchApply"));
    }

    @Test
    public void aRechargeChecksTheAmountAndEachChannelEndsUnpaidAtItsStandIn() throws Exception {
        Activity recharge = walletFunction("充值");
        shows(recharge, "中国银行");
        Button pay = recharge.findViewById(R.id.pay_btn);
        EditText amount = recharge.findViewById(R.id.edt_amount);
        assertFalse(pay.isEnabled());
        amount.setText("0");
        assertEquals("", amount.getText().toString());
        assertFalse(pay.isEnabled());
        amount.setText("100");
        assertTrue(pay.isEnabled());
        tap(recharge, "确认支付  ￥100.00元");
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        ListView ways = recharge.findViewById(R.id.list_view);
        tapRow(ways, "支付宝");
        pay.performClick();
        Activity failed = open(recharge);
        assertEquals(AccountRechargeFailed.class, failed.getClass());
        assertTrue(texts(failed).contains("充值失败"));
        assertEquals(100.0, StubServer.lastRequest("v300/alipay/recharge").data.getDoubleValue("amount"), 0);
        List<JSONObject> bills = StubServer.store("bills");
        assertEquals("0", bills.get(bills.size() - 1).getString("checkState"));

        tapRow(ways, "银联支付");
        pay.performClick();
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("需要安装银联支付控件，是否安装？")));

        tapRow(ways, "微信支付");
        assertEquals("确认支付  ￥100.60元", pay.getText().toString());
        pay.performClick();
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, StubServer.lastRequest("walletNew/api/recharge/weChatRecharge"));

        tapRow(ways, "中国银行");
        assertEquals("确认支付  ￥102.00元", pay.getText().toString());
        pay.performClick();
        assertEquals("您尚未安装中国银行移动支付插件，立即安装并完成支付！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, StubServer.lastRequest("walletNew/api/recharge/bocRecharge"));
    }

    /** With the bank's pay plugin installed, a recharge by 中国银行 binds to the plugin's service and asks for the bank recharge (refused here, so that nothing goes on to the bank's gateway). */
    @Test
    public void aRechargeByTheBankWithItsPluginInstalledAsksForTheBankRecharge() throws Exception {
        banksPayPluginInstalled();
        Activity recharge = walletFunction("充值");
        shows(recharge, "中国银行");
        recharge.<EditText>findViewById(R.id.edt_amount).setText("100");
        tapRow(recharge.<ListView>findViewById(R.id.list_view), "中国银行");
        StubServer.failNext("walletNew/api/recharge/bocRecharge", "20001", "系统繁忙");
        recharge.findViewById(R.id.pay_btn).performClick();
        assertEquals("com.chinamworld.electronicpayment", shadowOf(app()).getNextStartedService().getPackage()); // the plugin's service is not here to run
        confirm("系统繁忙");
        assertEquals(100.0, StubServer.lastRequest("walletNew/api/recharge/bocRecharge").data.getDoubleValue("amount"), 0);
    }

    /** Taps 确定 on the latest alert, which shows the message. */
    private void confirm(String message) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aUserWithoutAPayPasswordSetsOneWithAnSmsCodeAndTheIdNumberBeforeAddingACard() throws Exception {
        Activity cards = walletFunction("银行卡");
        shows(cards, "中国银行");
        tap(cards, "添加银行卡");
        confirm("请设置支付密码");
        ActivityController<Activity> setCtl = openKept(cards);
        Activity set = setCtl.get();
        assertEquals(SetPayPwd.class, set.getClass());
        assertEquals("13800000001", set.<EditText>findViewById(R.id.phoneNum).getText().toString());
        tap(set, "获取验证码");
        waitUntil(() -> StubServer.find("paySmsCodes", "mobile", "13800000001") != null);
        set.<EditText>findViewById(R.id.authNum).setText(StubServer.find("paySmsCodes", "mobile", "13800000001").getString("code"));
        tap(set, "下一步");
        confirm("请设置密码问题");

        tap(set, "密码问题设置");
        Activity type = open(set);
        tap(type, "身份证号验证");
        Activity id = open(type);
        id.<EditText>findViewById(R.id.txt_id_no).setText("42010219900101123");
        assertFalse(id.findViewById(R.id.btn_right).isEnabled());
        id.<EditText>findViewById(R.id.txt_id_no).setText("4201021990010112X4");
        tap(id, "完成");
        assertEquals("身份证格式错误！", ShadowToast.getTextOfLatestToast());
        id.<EditText>findViewById(R.id.txt_id_no).setText("42010219900101123X");
        tap(id, "完成");
        Intent back = shadowOf(id).getNextStartedActivity();
        assertEquals(SetPayPwd.class.getName(), back.getComponent().getClassName());
        setCtl.pause().newIntent(back).resume();
        assertTrue(texts(set).contains("身份证号验证设置完成"));

        tap(set, "下一步");
        Activity pwd = open(set);
        pwd.<EditText>findViewById(R.id.new_pwd).setText("135790");
        pwd.<EditText>findViewById(R.id.confirm_pwd).setText("135791");
        tap(pwd, "确定");
        assertTrue(texts(pwd).contains("两次输入的密码不一致，请重新输入"));
        pwd.<EditText>findViewById(R.id.confirm_pwd).setText("135790");
        tap(pwd, "确定");
        confirm("支付密码设置成功");
        JSONObject question = StubServer.find("payPwdQuestions", "userId", "10001");
        assertEquals("42010219900101123X", question.getString("cardNo"));
        assertEquals("135790", StubServer.find("payPasswords", "userId", "10001").getString("payPassword"));
        assertTrue(new AccountMgr(app()).getBool(UniqueKey.HAS_PAY_PWD, false));
    }

    /** The first list or grid in a view. */
    private static AdapterView<?> listIn(View v) {
        for (int i = 0; !(v instanceof AdapterView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof AdapterView ? (AdapterView<?>) v : null;
    }

    /** The seed shipper has set this pay password, recoverable by this ID number. */
    private static void hasPayPassword(String password, String idNumber) {
        StubServer.find("accounts", "tel", "13800000001").getJSONObject("data").put("hasPayPwd", true);
        JSONObject pwd = new JSONObject();
        pwd.put("userId", "10001");
        pwd.put("payPassword", password);
        StubServer.add("payPasswords", pwd, null);
        JSONObject question = new JSONObject();
        question.put("userId", "10001");
        question.put("cardNo", idNumber);
        StubServer.add("payPwdQuestions", question, null);
    }

    /** The shipper (who has a pay password) orders a city delivery of 家电 in 武汉 paid online, as the ship part's test fills it, and reaches its pay screen. */
    private Activity payScreenOfACityDelivery() throws Exception {
        System.setProperty("amap.location", "30.58,114.29");
        System.setProperty("amap.address", "湖北省,武汉市,江岸区,解放大道,100号");
        hasPayPassword("135790", "42010219900101123X");
        logIn(homeOf(ROLE.HUO_ZHU), "我要发货", "13800000001", "123456");
        Activity home = homeOf(ROLE.HUO_ZHU);
        tap(home, "我要发货");
        Activity delivery = follow(home);
        shows(delivery, "武汉");
        tap(delivery, "常用发货人");
        Activity senders = follow(delivery);
        shows(senders, "湖北省 武汉市 江岸区 解放大道100号");
        tapRow(listIn(senders.getWindow().getDecorView()), "湖北省 武汉市 江岸区 解放大道100号");
        returnResult(delivery, senders);
        tap(delivery, "常用收货人");
        Activity receivers = follow(delivery);
        shows(receivers, "湖北省 武汉市 江汉区 中山大道200号");
        tapRow(listIn(receivers.getWindow().getDecorView()), "湖北省 武汉市 江汉区 中山大道200号");
        returnResult(delivery, receivers);
        tap(delivery, "货物信息");
        Activity goods = follow(delivery);
        tap(goods, "货物名称");
        View names = shadowOf(app()).getLatestPopupWindow().getContentView();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return texts(names).contains("家电");
        });
        tapRow(listIn(names), "家电");
        goods.<EditText>findViewById(R.id.et_count).setText("2");
        goods.<EditText>findViewById(R.id.et_weight).setText("50");
        goods.<EditText>findViewById(R.id.et_volume).setText("0.2");
        tap(goods, "确定");
        returnResult(delivery, goods);
        shows(delivery, "20.00");
        tap(delivery, "提货时间");
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(delivery, "我已阅读并同意");
        tap(delivery, "在线支付");
        Thread.sleep(1100); // the button takes a second tap within a second for a double tap
        tap(delivery, "确定");
        return open(delivery);
    }

    /**
     * Pays by UnionPay, whose plugin is not installed (its payment order stays unpaid), then by Alipay, whose stand-in
     * cancels (支付失败); answers the UnionPay payment order.
     */
    private JSONObject unionPayThenAlipayEndUnpaid(Activity pay, AdapterView<?> ways) {
        Button payButton = pay.findViewById(R.id.pay_btn);
        tapRow(ways, "银联支付");
        payButton.performClick();
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("需要安装银联支付控件，是否安装？")));
        JSONObject union = StubServer.find("payOrders", "channel", "union");
        tapRow(ways, "支付宝");
        payButton.performClick();
        Activity result = follow(pay);
        assertEquals(PayResultActivity.class, result.getClass());
        assertTrue(texts(result).containsAll(Arrays.asList("支付失败", "重新支付")));
        return union;
    }

    @Test
    public void anOrderPaidOnlineReachesEachChannelsStandInAndEndsUnpaid() throws Exception {
        Activity pay;
        try {
            pay = payScreenOfACityDelivery();
        } finally {
            System.clearProperty("amap.location");
            System.clearProperty("amap.address");
        }
        assertEquals(GpPayActivity.class, pay.getClass());
        AdapterView<?> ways = pay.findViewById(R.id.list_view);
        waitUntil(() -> ways.getCount() == 6); // five ways and the pay button's footer
        assertTrue(texts(pay).containsAll(Arrays.asList("支付运费", "20.00")));
        Button payButton = pay.findViewById(R.id.pay_btn);

        tapRow(ways, "余额支付");
        payButton.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("135790");
        tapIn(dialog, "确定");
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("支付密码错误")));
        assertEquals("", StubServer.lastRequest("v300/wallet/password/validatePayPassword").data.getJSONObject("payPasswordVo").getString("payPassword"));
        assertEquals(null, StubServer.lastRequest("v300/wallet/gaPay/gaBalancePay"));

        tapRow(ways, "微信支付");
        payButton.performClick();
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        tapRow(ways, "中国银行");
        payButton.performClick();
        assertEquals("您尚未安装中国银行移动支付插件，立即安装并完成支付！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, StubServer.lastRequest("v300/wallet/bocPay/getBocOutTradeNo"));

        JSONObject union = unionPayThenAlipayEndUnpaid(pay, ways);
        assertEquals("20.00", union.getString("totalMoney"));
        assertEquals(StubServer.store("gpOrders").get(0).getString("orderNo"), union.getString("orderNo"));
        assertEquals("2", StubServer.find("payOrders", "channel", "alipay").getString("payStatus"));
    }

    /** With the bank's pay plugin installed, 中国银行 binds to the plugin's service and asks for the order's bank payment (refused here, so that nothing goes on to the bank's gateway). */
    @Test
    public void anOrderPaidWithTheBanksPluginInstalledAsksForItsBankPayment() throws Exception {
        banksPayPluginInstalled();
        Activity pay = payScreenOfACityDelivery();
        AdapterView<?> ways = pay.findViewById(R.id.list_view);
        waitUntil(() -> ways.getCount() == 6); // five ways and the pay button's footer
        tapRow(ways, "中国银行");
        StubServer.failNext("v300/wallet/bocPay/getBocOutTradeNo", "20001", "系统繁忙");
        pay.findViewById(R.id.pay_btn).performClick();
        assertEquals("com.chinamworld.electronicpayment", shadowOf(app()).getNextStartedService().getPackage()); // the plugin's service is not here to run
        confirm("系统繁忙");
        assertEquals("20.00", StubServer.lastRequest("v300/wallet/bocPay/getBocOutTradeNo").data.getString("totalMoney"));
    }

    /** The seed shipper logs in from 我的 and opens 设置 → 密码管理. */
    private ActivityController<Activity> passwordManagement() throws Exception {
        Activity home = homeOf(ROLE.HUO_ZHU);
        openMine(home);
        Activity member = logIn(home, "我的钱包", "13800000001", "123456").get();
        openMine(member);
        tap(member, "设置");
        Activity settings = follow(member);
        tap(settings, "密码管理");
        return openKept(settings);
    }

    @Test
    public void thePayPasswordIsChangedGivenTheOldOneAndResetWithTheIdNumber() throws Exception {
        hasPayPassword("135790", "42010219900101123X");
        Activity manage = passwordManagement().get();
        assertFalse(texts(manage).contains("设置支付密码"));

        tap(manage, "修改支付密码");
        Activity modify = open(manage);
        assertTrue(texts(modify).contains("修改支付密码"));
        modify.<EditText>findViewById(R.id.old_pwd).setText("135790");
        modify.<EditText>findViewById(R.id.new_pwd).setText("135790");
        modify.<EditText>findViewById(R.id.confirm_pwd).setText("135790");
        tap(modify, "确定");
        assertTrue(texts(modify).contains("亲,新旧密码不能一致,请重新输入！"));
        modify.<EditText>findViewById(R.id.new_pwd).setText("246801");
        modify.<EditText>findViewById(R.id.confirm_pwd).setText("246801");
        tap(modify, "确定");
        manage = open(modify); // without singleTop, CLEAR_TOP starts the password screen again with this intent
        assertEquals(ManagePwd.class, manage.getClass());
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246801", StubServer.find("payPasswords", "userId", "10001").getString("payPassword"));

        tap(manage, "找回支付密码");
        Activity forget = open(manage);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return !forget.findViewById(R.id.linear_verify_question).isShown(); // the user set no questions, only the ID number
        });
        findsThePayPassword(forget, forget.findViewById(R.id.txt_id_no), "420102199001011230", "42010219900101123X", "112233");
        assertEquals(null, StubServer.find("payPwdTokens", "userId", "10001"));
    }

    @Test
    public void aUserWithAPayPasswordButNoRecoveryIsAskedForItAndTheIdNumberChosenIsKept() throws Exception {
        hasPayPassword("135790", "42010219900101123X");
        StubServer.remove("payPwdQuestions", "userId", "10001");
        Activity manage = passwordManagement().get();
        confirm("为了提高用户支付安全，请设置密码问题");
        ActivityController<Activity> setCtl = openKept(manage);
        Activity set = setCtl.get();
        tap(set, "获取验证码");
        waitUntil(() -> StubServer.find("paySmsCodes", "mobile", "13800000001") != null);
        set.<EditText>findViewById(R.id.authNum).setText(StubServer.find("paySmsCodes", "mobile", "13800000001").getString("code"));
        tap(set, "密码问题设置");
        Activity type = open(set);
        tap(type, "身份证号验证");
        Activity id = open(type);
        id.<EditText>findViewById(R.id.txt_id_no).setText("42010219900101123X");
        tap(id, "完成");
        setCtl.pause().newIntent(shadowOf(id).getNextStartedActivity()).resume();
        tap(set, "下一步");
        confirm("提交成功");
        assertEquals("42010219900101123X", StubServer.find("payPwdQuestions", "userId", "10001").getString("cardNo"));
    }

    /** Waits until the wallet's silent real-name query has been answered and handled. */
    private void realNameFetched(int count) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return StubServer.requests().stream().filter(c -> c.api.endsWith("realNameAuthentication/getAuthentication")).count() >= count;
        });
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the query's wait dialog goes with its answer
    }

    @Test
    public void aWithdrawalAllowedToAUserWithoutRealNameLeadsToTheRealNameScreens() throws Exception {
        StubServer.remove("realNames", "userId", "10001");
        Activity home = homeOf(ROLE.HUO_ZHU);
        openMine(home);
        home = logIn(home, "我的钱包", "13800000001", "123456").get();
        openMine(home);
        tap(home, "我的钱包");
        ActivityController<Activity> walletCtl = openKept(home);
        Activity wallet = walletCtl.get();
        shows(wallet, "￥5000.00");
        assertEquals("13800000001", StubServer.lastRequest("wallet/api/account/queryPermission").data.getString("mobile"));
        realNameFetched(1);
        tapRow(wallet.findViewById(R.id.gvFuncList), "提现");
        tapIn(dialogWith("为保证资金安全,请先实名认证"), "实名认证");
        assertEquals(RealNameSingleActivity.class, open(wallet).getClass());

        JSONObject submitted = new JSONObject();
        submitted.put("userId", "10001");
        submitted.put("status", 4);
        StubServer.add("realNames", submitted, null);
        walletCtl.pause().resume();
        realNameFetched(2);
        tapRow(wallet.findViewById(R.id.gvFuncList), "提现");
        tapIn(dialogWith("实名认证审核中"), "查看认证");
        Activity status = open(wallet);
        assertEquals(RealNameStatusActivity.class, status.getClass());
        assertTrue(texts(status).contains("认证中"));
    }

    /** The seed account, an employee of the member company's Wuhan point (org 30001), opens 交易确认 on the member home. */
    private Activity transactions() throws Exception {
        JSONObject account = StubServer.find("accounts", "tel", "13800000001");
        account.getJSONObject("data").put("userType", "0");
        account.put("userRelation", JSONObject.parseObject("{\"orgId\":\"30001\",\"orgName\":\"武汉江岸网点\",\"companyId\":\"L1\","
                + "\"companyName\":\"武汉-广州专线\",\"employeeId\":\"E1\",\"employeeName\":\"张货主\",\"locationId\":\"420102\",\"orgType\":1}"));
        Activity home = logIn(homeOf(ROLE.MEMBER), "全部", "13800000001", "123456").get();
        tap(home, "交易确认");
        Activity list = open(home);
        assertEquals(TransactionConfirmActivity.class, list.getClass());
        shows(list, "运单号: YD7002");
        return list;
    }

    @Test
    public void aMemberConfirmsATransactionThatNeedsNoPaymentAndSeesATransactionsDetail() throws Exception {
        Activity list = transactions();
        AdapterView<?> toConfirm = listIn(list.findViewById(R.id.transactionconfirm_viewpager));
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(list).containsAll(Arrays.asList("交易确认", "待确认", "已确认", "运单号: YD7001", "未确认", "武汉-广州专线", "武汉", "江岸区", "广州", "天河区", "服装 5件 100kg 0.5方", "¥ 120.00"));
        });
        assertEquals("30001", StubServer.lastRequest("order/api/ownTransaction/list").data.getString("orgId"));

        tapRow(toConfirm, "运单号: YD7002");
        Activity detail = open(list);
        shows(detail, "订单号：YD7002");
        assertTrue(texts(detail).containsAll(Arrays.asList("待确认", "收货人：李收货", "广东省广州市天河区天河路1号", "服装 5件 100kg 0.5方", "轻放", "需支付:¥35.00")));

        tapIn(scrollTo(toConfirm, "运单号: YD7001"), "确认交易");
        waitUntil(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        shows(list, "运单号: YD7002");
        assertFalse(texts(list).contains("运单号: YD7001"));
        assertEquals("2", StubServer.find("ownTransactions", "waybillNo", "YD7001").getString("confirmFlag"));
        tap(list, "已确认");
        shows(list, "运单号: YD7001");
        assertTrue(texts(list).contains("已确认"));

        String lastMonth = java.time.YearMonth.now().minusMonths(1).toString();
        list.findViewById(R.id.dateselect_iv).performClick();
        tapRow(listIn(shadowOf(app()).getLatestPopupWindow().getContentView()), lastMonth);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return !texts(list).contains("运单号: YD7001");
        });
        JSONObject asked = StubServer.lastRequest("order/api/ownTransaction/list").data;
        assertEquals(Arrays.asList("2", lastMonth), Arrays.asList(asked.getString("confirmFlag"), asked.getString("beginTime")));
    }

    @Test
    public void aTransactionConfirmedFromItsDetailNoLongerOffersToPayOrConfirm() throws Exception {
        Activity list = transactions();
        tapRow(listIn(list.findViewById(R.id.transactionconfirm_viewpager)), "运单号: YD7001");
        Activity detail = open(list);
        shows(detail, "需支付:¥0.00");
        tap(detail, "确认");
        shows(detail, "已确认");
        assertFalse(texts(detail).contains("需支付:¥0.00"));
        assertFalse(texts(detail).contains("确认"));
    }

    @Test
    public void aTransactionToPayReachesEachChannelsStandInAndEndsUnpaid() throws Exception {
        Activity list = transactions();
        tapIn(scrollTo(listIn(list.findViewById(R.id.transactionconfirm_viewpager)), "运单号: YD7002"), "确认交易");
        Activity pay = open(list);
        assertEquals(TransactionConfirmPayActivity.class, pay.getClass());
        AdapterView<?> ways = pay.findViewById(R.id.list_view);
        waitUntil(() -> ways.getCount() == 4); // three ways and the pay button's footer
        assertTrue(texts(pay).containsAll(Arrays.asList("交易确认支付", "¥ 35.00")));
        assertEquals("6", StubServer.lastRequest("v300/wallet/payWay/queryPayWayConfig").data.getString("bizType"));
        JSONObject union = unionPayThenAlipayEndUnpaid(pay, ways);
        assertEquals(Arrays.asList("YD7002", "35.00", "7", "2"), Arrays.asList(union.getString("orderNo"), union.getString("totalMoney"), union.getString("orderType"), union.getString("payStatus")));
        assertEquals("1", StubServer.find("ownTransactions", "waybillNo", "YD7002").getString("confirmFlag"));
    }

    /** Taps the 支出 tab of 我的运费 and answers its list once the expenses are loaded. */
    private AdapterView<?> expenses(Activity freight) {
        tap(freight, "支出");
        AdapterView<?> list = listIn(freight.<ViewPager>findViewById(R.id.pager).getChildAt(1));
        waitUntil(() -> list.getCount() > 1); // the rows and the footer
        return list;
    }

    /** Opens 我的运费, its 支出 tab and the detail of the expense paid to this payee. */
    private Activity expenseDetail(String payee) throws Exception {
        Activity freight = walletFunction("我的运费");
        tapRow(expenses(freight), payee);
        Activity detail = open(freight);
        assertEquals(InComeOutDetailActivity.class, detail.getClass());
        return detail;
    }

    @Test
    public void anUnsettledFreightIsPaidFromItsDetailWithinItsAmountAndEndsUnpaidAtEachChannelsStandIn() throws Exception {
        Activity detail = expenseDetail("广州速运专线");
        shows(detail, "承运商");
        assertTrue(texts(detail).containsAll(Arrays.asList("支出详情", "单号：YD0003", "¥ 300.00", "托运人", "张货主", "广州速运专线", "支付")));
        assertEquals("TB0003", StubServer.lastRequest("v300/wallet/freight/getBizData").data.getString("tradeBillId"));

        tap(detail, "支付");
        Activity fees = open(detail);
        assertEquals(FreightPayActivity.class, fees.getClass());
        assertTrue(texts(fees).containsAll(Arrays.asList("支付费用", "运费(现付)", "300.00")));
        EditText amount = fees.findViewById(R.id.pay_fee);
        nextRefuses(fees, amount, "", "输入金额不能为0，请重新输入");
        nextRefuses(fees, amount, "0", "支付金额必须大于0元");
        nextRefuses(fees, amount, "300.01", "支付金额不能超过总金额");
        amount.setText("100");
        tap(fees, "下一步");
        Activity pay = open(fees);
        assertEquals(PayPageActivity.class, pay.getClass());
        AdapterView<?> ways = pay.findViewById(R.id.list_view);
        waitUntil(() -> ways.getCount() == 4); // three ways and the pay button's footer
        assertEquals("7", StubServer.lastRequest("v300/wallet/payWay/queryPayWayConfig").data.getString("bizType"));
        assertEquals("100", pay.<EditText>findViewById(R.id.payAmount_et).getText().toString());

        JSONObject union = unionPayThenAlipayEndUnpaid(pay, ways);
        assertEquals(Arrays.asList("YD0003", "100.00", "8", "2"), Arrays.asList(union.getString("orderNo"), union.getString("totalMoney"), union.getString("orderType"), union.getString("payStatus")));
    }

    @Test
    public void theFreightSearchListsTheRecordsOfTheChosenSideStatusAndDates() throws Exception {
        Activity freight = walletFunction("我的运费");
        tap(freight, "搜索");
        Activity search = open(freight);
        assertTrue(texts(search).containsAll(Arrays.asList("开始日期", "收支类型", "收入", "结算状态", "全部")));
        tap(search, "开始日期");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 4);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        tap(search, "收入");
        tapRow(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "支出");
        tap(search, "全部");
        tapRow(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "未结算");
        assertTrue(texts(search).containsAll(Arrays.asList("2026/12/04", "支出", "未结算")));
        tap(search, "搜索");
        Activity found = open(search);
        shows(found, "YD0003");
        assertTrue(texts(found).containsAll(Arrays.asList("12/05", "-300.00", "运费")));
        assertFalse(texts(found).contains("YD0002")); // 未结算 too, paid before the 4th
        JSONObject asked = StubServer.lastRequest("v300/wallet/freight/getFreightList").data;
        assertEquals(Arrays.asList("2", "1", "2026/12/04"), Arrays.asList(asked.getString("inOrOut"), asked.getString("balanceStatus"), asked.getString("feeStartDate")));
        tapRow(found.findViewById(android.R.id.list), "YD0003");
        assertEquals(InComeOutDetailActivity.class, open(found).getClass());
    }

    @Test
    public void aTransferChecksThePayeeAndAmountAndStopsAtTheRefusedPayPasswordField() throws Exception {
        hasPayPassword("135790", "42010219900101123X");
        Activity transfer = walletFunction("转账");
        assertTrue(texts(transfer).containsAll(Arrays.asList("转账", "可转账金额￥3000.00元")));
        EditText phone = transfer.findViewById(R.id.et_payee_phone);
        EditText name = transfer.findViewById(R.id.et_payee_name);
        EditText amount = transfer.findViewById(R.id.et_amount);
        nextRefuses(transfer, phone, "", "请输入收款人手机号");
        nextRefuses(transfer, phone, "13800000001", "不能转账给自己");
        nextRefuses(transfer, phone, "13900000002", "请输入收款人姓名");
        name.setText("李收货");
        nextRefuses(transfer, amount, "0", "请输入正确格式的金额");
        nextRefuses(transfer, amount, "3000.01", "您输入的金额超出可转账余额");
        amount.setText("100");
        tap(transfer, "下一步");
        View pwd = dialogWith("转账给李收货");
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("135790");
        tapIn(pwd, "确定");
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("支付密码错误")));
        assertEquals("", StubServer.lastRequest("v300/wallet/password/validatePayPassword").data.getJSONObject("payPasswordVo").getString("payPassword"));
        assertEquals(null, StubServer.lastRequest("v300/wallet/transfer/transferAccounts"));
    }

    /**
     * On the recovery screen, the wrong answer in the field is refused, the right one leads on, where the new pay
     * password, typed twice, is found and stored.
     */
    private void findsThePayPassword(Activity forget, EditText field, String wrong, String right, String password) throws Exception {
        field.setText(wrong);
        tap(forget, "完成");
        confirm("验证信息错误");
        field.setText(right);
        tap(forget, "完成");
        Activity reset = open(forget);
        reset.<EditText>findViewById(R.id.new_pwd).setText(password);
        reset.<EditText>findViewById(R.id.confirm_pwd).setText(password);
        tap(reset, "确定");
        Activity done = open(reset);
        assertTrue(texts(done).containsAll(Arrays.asList("找回支付密码", "找回密码成功")));
        assertEquals(password, StubServer.find("payPasswords", "userId", "10001").getString("payPassword"));
    }

    @Test
    public void aPayPasswordSetWithAVoiceCodeAndSecurityQuestionsIsFoundAgainByTheirAnswers() throws Exception {
        ActivityController<Activity> manageCtl = passwordManagement();
        Activity manage = manageCtl.get();
        tap(manage, "设置支付密码");
        ActivityController<Activity> setCtl = openKept(manage);
        Activity set = setCtl.get();
        tap(set, "收不到验证码？试试语音验证");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 收不到信息？是否尝试语音验证？
        waitUntil(() -> StubServer.find("paySmsCodes", "mobile", "13800000001") != null);
        set.<EditText>findViewById(R.id.authNum).setText(StubServer.find("paySmsCodes", "mobile", "13800000001").getString("code"));
        tap(set, "密码问题设置");
        Activity type = open(set);
        tap(type, "问题验证");
        Activity questions = open(type);
        TextView[] asked = {questions.findViewById(R.id.txt_question1), questions.findViewById(R.id.txt_question2), questions.findViewById(R.id.txt_question3)};
        waitUntil(() -> asked[2].length() > 0);
        List<String> templates = new ArrayList<>();
        StubServer.store("payPwdQuestionTemplates").forEach(t -> templates.add(t.getString("question")));
        assertTrue(templates.containsAll(Arrays.asList(asked[0].getText().toString(), asked[1].getText().toString(), asked[2].getText().toString())));
        questions.<EditText>findViewById(R.id.txt_answer1).setText("甲");
        questions.<EditText>findViewById(R.id.txt_answer2).setText("乙");
        tap(questions, "完成");
        assertEquals("答案不能为空！", ShadowToast.getTextOfLatestToast());
        questions.<EditText>findViewById(R.id.txt_answer3).setText("丙");
        tap(questions, "完成");
        setCtl.pause().newIntent(shadowOf(questions).getNextStartedActivity()).resume();
        tap(set, "下一步");
        Activity pwd = open(set);
        pwd.<EditText>findViewById(R.id.new_pwd).setText("135790");
        pwd.<EditText>findViewById(R.id.confirm_pwd).setText("135790");
        tap(pwd, "确定");
        confirm("支付密码设置成功");
        assertEquals(SetPayPwd.class, open(pwd).getClass()); // without singleTop, CLEAR_TOP starts the screen again
        JSONObject stored = StubServer.find("payPwdQuestions", "userId", "10001");
        assertEquals(Arrays.asList(asked[1].getText().toString(), "乙"), Arrays.asList(stored.getString("question2"), stored.getString("answer2")));

        manageCtl.pause().resume(); // back on the password screen once the password is set
        tap(manage, "找回支付密码");
        Activity forget = open(manage);
        shows(forget, asked[0].getText().toString());
        forget.<EditText>findViewById(R.id.txt_answer1).setText("甲");
        forget.<EditText>findViewById(R.id.txt_answer2).setText("乙");
        findsThePayPassword(forget, forget.findViewById(R.id.txt_answer3), "丁", "丙", "246801");
    }

    @Test
    public void aVehicleFreightOfTheAccountSystemIsPaidFromTheBalanceOnceConfirmed() throws Exception {
        Activity detail = expenseDetail("王师傅");
        shows(detail, "鄂A12345");
        assertTrue(texts(detail).containsAll(Arrays.asList("支出详情", "车牌号", "司机", "李司机", "车主", "¥ 200.00", "支付")));
        tap(detail, "支付");
        confirm("你确定是否要支付该笔费用？");
        confirm("支付成功！");
        waitUntil(detail::isFinishing);
        JSONObject paid = StubServer.lastRequest("walletNew/api/pay/payAccounts").data;
        assertEquals(Arrays.asList("TB0004", "20004", "200.00", "2"), Arrays.asList(paid.getString("orderId"), paid.getString("otherUserId"), paid.getString("amountMoney"), paid.getString("tradeBillType")));
        assertEquals("LD0004", paid.getJSONArray("payOrders").getJSONObject(0).getString("lossesDetailId"));
        assertEquals("3", StubServer.find("freights", "tradeBillId", "TB0004").getString("payerBalanceStatus"));
        assertEquals(4800, StubServer.find("wallets", "userId", "10001").getDoubleValue("countUserAssets"), 0);
    }

    /** The detail of an expense of the transport side (北京快运车队's 提货费) shows its number, amount and parties, and its unknown fee type offers no payment. */
    @Test
    public void anExpensesDetailShowsItsPartiesFromItsBusinessData() throws Exception {
        Activity detail = expenseDetail("北京快运车队");
        shows(detail, "承运商");
        assertTrue(texts(detail).containsAll(Arrays.asList("支出详情", "单号：YD0002", "¥ 450.00", "提货费", "托运人", "张货主", "武汉顺达物流", "北京快运车队")));
        assertFalse(texts(detail).contains("支付"));
        assertEquals("TB0002", StubServer.lastRequest("v300/wallet/freight/getBizData").data.getString("tradeBillId"));
    }
}
