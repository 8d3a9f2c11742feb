package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.ui.loan.ApplyLoanActivity;
import com.talnenix.kxtxmember.ui.loan.LoanActivity;
import com.talnenix.kxtxmember.ui.loan.LoanAptitudeActivity;
import com.talnenix.kxtxmember.ui.loan.LoanDetailActivity;
import com.talnenix.kxtxmember.ui.loan.LoanQueryActivity;
import com.talnenix.kxtxmember.ui.loan.RepaymentActivity;
import com.talnenix.kxtxmember.ui.loan.RepaymentListActivity;
import com.talnenix.kxtxmember.ui.loan.LoanResultActivity;
import com.talnenix.kxtxmember.ui.loan.YinPiaoActivity;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * Loans, from the member home screen's 我要借款: products and amounts, the qualification, applying, loans and repayments.
 * The pay password dialogs load PassGuard's native library; Robolectric, the host, loads none, as for the framework.
 */
@Config(instrumentedPackages = "com.talnenix.kxtxmember.view.dialog")
public class LoanTest extends AppTestSupport {

    /** The seed account, made an employee (with a pay password) of a member company's point, logged in; the loan screen opened from the member home. */
    private Activity loanScreen(String orgId) throws Exception {
        JSONObject account = StubServer.find("accounts", "tel", "13800000001");
        account.getJSONObject("data").put("userType", "0");
        account.put("userRelation", JSONObject.parseObject("{\"orgId\":\"" + orgId + "\",\"orgName\":\"武汉网点\",\"companyId\":\"L1\","
                + "\"companyName\":\"武汉-广州专线\",\"employeeId\":\"E1\",\"employeeName\":\"张货主\",\"locationId\":\"420102\",\"orgType\":1,\"hasPayPwd\":true}"));
        Activity home = logIn(homeOf(ROLE.MEMBER), "全部", "13800000001", "123456").get();
        assertEquals(Main_V3_KxtxMember.class, home.getClass());
        tap(home, "我要借款");
        Activity loan = follow(home);
        assertEquals(LoanActivity.class, loan.getClass());
        return loan;
    }

    @Test
    public void theLoanScreenListsTheProductsAndAProductShowsWhatTheCompanyMayBorrow() throws Exception {
        Activity loan = loanScreen("30002");
        ListView lv = loan.findViewById(R.id.listview);
        waitUntil(() -> lv.getAdapter().getCount() == 4);
        List<String> row = rowTexts(lv, 2);
        assertEquals("银票贷", row.get(0));
        assertTrue(row.toString(), row.contains("可贷额度：47000.00元"));
        assertTrue(row.toString(), row.contains("日利率(%)"));
        assertTrue(row.toString(), row.contains("0.05"));
        assertTrue(rowTexts(lv, 3).contains("购车贷"));

        tapRow(lv, 2);
        Activity product = follow(loan);
        assertEquals(YinPiaoActivity.class, product.getClass());
        assertEquals("47,000.00", product.<TextView>findViewById(R.id.tv_amount).getText().toString());
        assertFalse(product.findViewById(R.id.btn_loan).isEnabled());
        assertTrue(product.<TextView>findViewById(R.id.tv_alert).getText().toString().contains("您尚有贷款未结清"));
    }

    @Test
    public void withoutAQualificationTheProductsLoanButtonLeadsToTheQualificationForm() throws Exception {
        Activity product = product("30001");
        assertEquals("50,000.00", product.<TextView>findViewById(R.id.tv_amount).getText().toString());
        product.findViewById(R.id.btn_loan).performClick();
        assertEquals(LoanAptitudeActivity.class, follow(product).getClass());
    }

    /** Taps a photo of the form, picks a new picture of that name from the gallery and waits for the server to hold it. */
    private void photo(Activity screen, int photoId, String name, String field) throws Exception {
        certificatePhoto(screen, photoId, name);
        waitUntil(() -> StubServer.find("loanQualifications", "userId", "30001") != null
                && StubServer.find("loanQualifications", "userId", "30001").getString(field) != null);
    }

    @Test
    public void theQualificationKeepsTheBaseInfoAndPhotosAndShowsThemAgain() throws Exception {
        Activity loan = loanScreen("30001");
        tap(loan, "贷款资质");
        Activity form = follow(loan);
        assertEquals(LoanAptitudeActivity.class, form.getClass());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the form's wait dialog goes with the answer to its query
        assertFalse(form.findViewById(R.id.btn_commit).isEnabled());
        ((TextView) form.findViewById(R.id.edt_register_num)).setText("420100000054321");
        ((TextView) form.findViewById(R.id.edt_enterprise_name)).setText("武汉江岸物流有限公司");
        ((TextView) form.findViewById(R.id.edt_entity_name)).setText("李法人");
        ((TextView) form.findViewById(R.id.edt_entity_id_no)).setText("11010519491231002X");
        ((TextView) form.findViewById(R.id.edt_entity_phone)).setText("13800000008");
        photo(form, R.id.iv_id_positive, "front", "idcardImgz");
        photo(form, R.id.iv_id_negative, "back", "idcardImgf");
        photo(form, R.id.iv_id_hand, "hand", "idcardImgh");
        assertFalse(form.findViewById(R.id.btn_commit).isEnabled());
        photo(form, R.id.iv_business_licence, "licence", "businessLicenceImg");
        waitUntil(() -> form.findViewById(R.id.btn_commit).isEnabled()); // the form takes the photo with the server's answer
        tap(form, "提交");
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject kept = StubServer.find("loanQualifications", "userId", "30001");
        assertEquals("1", kept.getString("isInfoValiable"));
        assertEquals("李法人", kept.getString("legalName"));
        assertTrue(kept.getString("idcardImgh").contains("id_hand."));
        assertTrue(kept.getString("businessLicenceImg").startsWith(StubServer.baseUrl() + "oss/"));

        form.finish();
        tap(loan, "贷款资质");
        Activity again = follow(loan);
        waitUntil(() -> "武汉江岸物流有限公司".equals(((TextView) again.findViewById(R.id.edt_enterprise_name)).getText().toString()));
        assertEquals("13800000008", ((TextView) again.findViewById(R.id.edt_entity_phone)).getText().toString());
        assertFalse(again.findViewById(R.id.edt_entity_name).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.btn_commit).getVisibility());
        assertTrue(texts(again).contains("若您需要修改贷款资质信息，请致电4000-123-456协助处理"));
    }

    /** A submitted qualification of the company, as the qualification form leaves it. */
    private static void qualified(String orgId) {
        JSONObject q = StubServer.find("loanQualifications", "userId", "30002").clone();
        q.put("userId", orgId);
        q.put("phoneNum", "13800000008");
        StubServer.add("loanQualifications", q, null);
    }

    @Test
    public void applyingStopsAtThePayPasswordWhoseSecureFieldGivesNoDigest() throws Exception {
        Activity product = productOfQualifiedCompany();
        assertTrue(product.findViewById(R.id.btn_loan).isEnabled());
        tap(product, "申请贷款");
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((TextView) pwd.findViewById(R.id.et_pwd)).setText("123456");
        pwd.findViewById(R.id.btn_right).performClick();
        waitUntil(() -> StubServer.lastRequest("v300/wallet/password/validateLoanPayPwd") != null);
        assertEquals("", StubServer.lastRequest("v300/wallet/password/validateLoanPayPwd").data.getString("pwd"));
        waitUntil(() -> dialogTexts(ShadowDialog.getLatestDialog()).contains("支付密码错误，请重试"));
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("支付密码错误，请重试"));
        assertEquals(null, shadowOf(product).getNextStartedActivity());
        assertTrue(StubServer.store("loanApplications").isEmpty());
    }

    private static List<String> dialogTexts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    /**
     * The apply screen behind the pay password check (which refuses: PassGuard has no licence),
     * opened as the check's success opens it: the product screen's product with the new application.
     */
    private Activity applyScreen(Activity product, int applicationId) throws Exception {
        Serializable p = product.getIntent().getSerializableExtra("YINPIAO_PRODUCT");
        Field id = p.getClass().getField("applicationId");
        id.setAccessible(true);
        id.setInt(p, applicationId);
        Activity apply = launch(ApplyLoanActivity.class, new Intent(product, ApplyLoanActivity.class).putExtra("YINPIAO_PRODUCT", p));
        waitUntil(() -> texts(apply).contains("法人代表手机号：138*****0008"));
        return apply;
    }

    private Activity productOfQualifiedCompany() throws Exception {
        qualified("30001");
        return product("30001");
    }

    /** The first product of the loan screen, tapped. */
    private Activity product(String orgId) throws Exception {
        Activity loan = loanScreen(orgId);
        ListView lv = loan.findViewById(R.id.listview);
        waitUntil(() -> lv.getAdapter().getCount() == 4);
        tapRow(lv, 2);
        return follow(loan);
    }

    /** Types the amount, asks for the SMS code, types it and agrees to the contract. */
    private void amountAndCode(Activity apply, String amount) {
        ((TextView) apply.findViewById(R.id.edt_amount)).setText(amount);
        tap(apply, "获取验证码");
        waitUntil(() -> !apply.findViewById(R.id.edt_amount).isEnabled());
        ((TextView) apply.findViewById(R.id.edt_code)).setText(StubServer.find("smsCodes", "mobile", "13800000008").getString("code"));
        ((CheckBox) apply.findViewById(R.id.checkbox)).setChecked(true);
    }

    /** Confirms the application, lets the count-down run out and returns the result screen it opens. */
    private Activity confirm(Activity apply) {
        tap(apply, "提交");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.talnenix.kxtxmember.view.CountDownDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity result = follow(apply);
        assertEquals(LoanResultActivity.class, result.getClass());
        return result;
    }

    @Test
    public void applyingWithAnAmountAndTheSmsCodeLendsItAndTheResultScreenSaysSo() throws Exception {
        Activity apply = applyScreen(productOfQualifiedCompany(), 4321);
        assertTrue(texts(apply).containsAll(Arrays.asList("您可申请的金额不超过50000元", "30天", "0.05%/日")));
        amountAndCode(apply, "20000");
        assertEquals(2000000L, StubServer.lastRequest("v300/wallet/sendmsg/sendLoanMsg").data.getLongValue("applicationAmount"));
        Activity result = confirm(apply);
        waitUntil(() -> texts(result).contains("恭喜您，您申请的20000元贷款已放至您的定期授信额，赶快去发货吧！"));
        assertTrue(texts(result).contains("贷款查询"));
        JSONObject lent = StubServer.find("loans", "applicationId", 4321);
        assertEquals("30001", lent.getString("orgId"));
        assertEquals(2000000L, lent.getLongValue("principalNotPayed"));
    }

    @Test
    public void anApplicationAboveWhatTheCompanyMayStillBorrowIsRefusedWithTheReason() throws Exception {
        Activity apply = applyScreen(productOfQualifiedCompany(), 4322);
        amountAndCode(apply, "20000");
        StubServer.find("loanProducts", "productId", "LP1").put("avaliableAmount", 1000000);
        Activity result = confirm(apply);
        waitUntil(() -> texts(result).contains("申请失败"));
        assertTrue(texts(result).containsAll(Arrays.asList("申请金额超过可用额度，申请未通过", "重新申请")));
        assertEquals(null, StubServer.find("loans", "applicationId", 4322));
    }

    @Test
    public void theApplyScreenChecksTheAmountTheCodeAndThatACodeWasSent() throws Exception {
        Activity apply = applyScreen(productOfQualifiedCompany(), 4323);
        TextView amount = apply.findViewById(R.id.edt_amount);
        amount.setText("5");
        amount.setText("");
        assertFalse(apply.findViewById(R.id.btn_send).isEnabled());
        amount.setText("0");
        assertEquals("", amount.getText().toString());
        amount.setText("80000");
        assertEquals("50000", amount.getText().toString());
        assertTrue(apply.findViewById(R.id.btn_send).isEnabled());

        ((TextView) apply.findViewById(R.id.edt_code)).setText("123456");
        assertFalse(apply.findViewById(R.id.btn_commit).isEnabled());
        ((CheckBox) apply.findViewById(R.id.checkbox)).setChecked(true);
        tap(apply, "提交");
        assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());

        amountAndCode(apply, "100");
        ((TextView) apply.findViewById(R.id.edt_code)).setText("0" + StubServer.find("smsCodes", "mobile", "13800000008").getString("code"));
        tap(apply, "提交");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogTexts(ShadowDialog.getLatestDialog()).contains("验证码错误"));
        assertTrue(StubServer.store("loanApplications").isEmpty());
    }

    /** The rows of a screen's list once it holds n of them. */
    private ListView listOf(Activity screen, int id, int n) {
        ListView lv = screen.findViewById(id);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getFooterViewsCount() == n);
        return lv;
    }

    @Test
    public void theLoanQueryListsTheCompanysLoansWithTheirDetailPlanAndRepayments() throws Exception {
        Activity loan = loanScreen("30002");
        tap(loan, "贷款查询");
        Activity query = follow(loan);
        assertEquals(LoanQueryActivity.class, query.getClass());
        ListView loans = listOf(query, android.R.id.list, 2);
        assertTrue(rowTexts(loans, 0).containsAll(Arrays.asList("1000.00", "已结清", "2025-09-01", "银票贷")));
        assertTrue(rowTexts(loans, 1).containsAll(Arrays.asList("3000.00", "使用中", "2025-12-01")));

        tapRow(loans, 1);
        Activity detail = follow(query);
        assertEquals(LoanDetailActivity.class, detail.getClass());
        assertTrue(texts(detail).containsAll(Arrays.asList("未还本金(元)", "3000.00", "2025-12-01至2099-12-31", "0.05%/日")));
        waitUntil(() -> "0.00".contentEquals(detail.<TextView>findViewById(R.id.tv_principal).getText()));
        tap(detail, "还款计划");
        Activity plan = follow(detail);
        assertTrue(rowTexts(listOf(plan, android.R.id.list, 1), 0).containsAll(Arrays.asList("12月31日", "3045.00", "含利息45.00", "本期")));

        tapRow(loans, 0);
        Activity settled = follow(query);
        waitUntil(() -> "1000.00".contentEquals(settled.<TextView>findViewById(R.id.tv_principal).getText()));
        assertTrue(texts(settled).contains("已结清本金(元)"));
        tap(settled, "还款记录");
        Activity records = follow(settled);
        assertTrue(rowTexts(listOf(records, android.R.id.list, 1), 0).containsAll(Arrays.asList("1015.00", "2025-10-01", "10:00:00", "15.00")));
    }

    @Test
    public void repayingAnInstalmentStopsAtThePayPasswordAndBehindItPaysFromTheCompanysFunds() throws Exception {
        Activity loan = loanScreen("30002");
        tap(loan, "我要还款");
        Activity list = follow(loan);
        assertEquals(RepaymentListActivity.class, list.getClass());
        assertTrue(texts(list).containsAll(Arrays.asList("逾期 0", "未到期 1")));
        ListView rows = listOf(list, android.R.id.list, 1);
        assertTrue(rowTexts(rows, 0).containsAll(Arrays.asList("3,000.00元  未还本金", "12月01日借款3,000元，12月31日还款", "银票贷")));
        tapRow(rows, 0);
        Activity repay = follow(list);
        assertEquals(RepaymentActivity.class, repay.getClass());
        waitUntil(() -> "45.00".contentEquals(repay.<TextView>findViewById(R.id.tv_interest).getText()));
        ((TextView) repay.findViewById(R.id.edt_principal)).setText("5000");
        assertEquals("3000.00", ((TextView) repay.findViewById(R.id.edt_principal)).getText().toString());
        ((TextView) repay.findViewById(R.id.edt_principal)).setText("1000");
        assertEquals("1045.00", repay.<TextView>findViewById(R.id.tv_total_amount).getText().toString());
        assertTrue(texts(repay).contains("剩余未还本金2000.00元"));

        tap(repay, "确定");
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((TextView) pwd.findViewById(R.id.et_pwd)).setText("123456");
        pwd.findViewById(R.id.btn_right).performClick();
        waitUntil(() -> StubServer.lastRequest("v300/wallet/password/validatePayPassword") != null);
        assertEquals("", StubServer.lastRequest("v300/wallet/password/validatePayPassword").data.getJSONObject("payPasswordVo").getString("payPassword"));
        waitUntil(() -> dialogTexts(ShadowDialog.getLatestDialog()).contains("支付密码错误"));
        assertEquals(null, StubServer.lastRequest("v300/wallet/loan/confirmRepayment"));

        // behind the check: what its success runs
        Method repayment = RepaymentActivity.class.getDeclaredMethod("repayment");
        repayment.setAccessible(true);
        repayment.invoke(repay);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.talnenix.kxtxmember.view.CountDownDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity result = follow(repay);
        waitUntil(() -> texts(result).contains("还款成功"));
        JSONObject lent = StubServer.find("loans", "loanAccountC", "JJ20251101");
        assertEquals(200000L, lent.getLongValue("principalNotPayed"));
        assertEquals(395500L, StubServer.find("loanFunds", "orgId", "30002").getLongValue("ownFunds"));
        assertEquals("104500", lent.getJSONArray("repayments").getJSONObject(0).getString("totalAmount"));
    }

    @Test
    public void anOverdueLoanOfTheCompanyBlocksTheProductWithWhatIsOverdue() throws Exception {
        StubServer.find("loans", "loanAccountC", "JJ20251101").put("appStatus", 3);
        Activity product = product("30002");
        assertEquals("很抱歉，您暂时无法使用银票贷服务！\n请尽快偿还\"武汉汉口网点\"的逾期贷款3000.0元。",
                product.<TextView>findViewById(R.id.tv_alert).getText().toString());
        assertFalse(product.findViewById(R.id.btn_loan).isEnabled());
    }

    @Test
    public void aRepaymentAboveTheCompanysOwnFundsCannotBeConfirmed() throws Exception {
        StubServer.find("loanFunds", "orgId", "30002").put("ownFunds", 100000);
        Activity loan = loanScreen("30002");
        tap(loan, "我要还款");
        Activity list = follow(loan);
        tapRow(listOf(list, android.R.id.list, 1), 0);
        Activity repay = follow(list);
        waitUntil(() -> "45.00".contentEquals(repay.<TextView>findViewById(R.id.tv_interest).getText()));
        ((TextView) repay.findViewById(R.id.edt_principal)).setText("900");
        assertTrue(repay.findViewById(R.id.btn_sure).isEnabled());
        ((TextView) repay.findViewById(R.id.edt_principal)).setText("1000");
        assertFalse(repay.findViewById(R.id.btn_sure).isEnabled());
        assertEquals(View.VISIBLE, repay.findViewById(R.id.ll_fund_not_enough).getVisibility());
    }
}
