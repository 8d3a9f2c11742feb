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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.ui.loan.LoanActivity;
import com.talnenix.kxtxmember.ui.loan.LoanAptitudeActivity;
import com.talnenix.kxtxmember.ui.loan.YinPiaoActivity;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Loans, from the member home screen's 我要借款: products and amounts, the qualification, applying, loans and repayments. */
public class LoanTest extends AppTestSupport {

    /** The seed account, made an employee of a member company's point, logged in; the loan screen opened from the member home. */
    private Activity loanScreen(String orgId) throws Exception {
        JSONObject account = StubServer.find("accounts", "tel", "13800000001");
        account.getJSONObject("data").put("userType", "0");
        account.put("userRelation", JSONObject.parseObject("{\"orgId\":\"" + orgId + "\",\"orgName\":\"武汉网点\",\"companyId\":\"L1\","
                + "\"companyName\":\"武汉-广州专线\",\"employeeId\":\"E1\",\"employeeName\":\"张货主\",\"locationId\":\"420102\",\"orgType\":1}"));
        Activity home = logIn(homeOf(ROLE.MEMBER), "全部", "13800000001", "123456").get();
        assertEquals(Main_V3_KxtxMember.class, home.getClass());
        tap(home, "我要借款");
        Activity loan = follow(home);
        assertEquals(LoanActivity.class, loan.getClass());
        return loan;
    }


    /** Taps the list row at the adapter's position. */
    private static void tapRow(ListView lv, int position) {
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getAdapter().getItemId(position));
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
        Activity loan = loanScreen("30001");
        ListView lv = loan.findViewById(R.id.listview);
        waitUntil(() -> lv.getAdapter().getCount() == 4);
        assertTrue(rowTexts(lv, 2).contains("可贷额度：50000.00元"));
        tapRow(lv, 2);
        Activity product = follow(loan);
        assertEquals("50,000.00", product.<TextView>findViewById(R.id.tv_amount).getText().toString());
        product.findViewById(R.id.btn_loan).performClick();
        assertEquals(LoanAptitudeActivity.class, follow(product).getClass());
    }

    /** Taps a photo of the form, picks a new picture of that name from the gallery and waits for the server to hold it. */
    private void photo(Activity screen, int photoId, String name, String field) throws Exception {
        screen.findViewById(photoId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File picture = new File(app().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> StubServer.find("loanQualifications", "userId", "30001") != null
                && StubServer.find("loanQualifications", "userId", "30001").getString(field) != null);
    }

    @Test
    public void theQualificationKeepsTheBaseInfoAndPhotosAndShowsThemAgain() throws Exception {
        Activity loan = loanScreen("30001");
        tap(loan, "贷款资质");
        Activity form = follow(loan);
        assertEquals(LoanAptitudeActivity.class, form.getClass());
        waitUntil(() -> StubServer.lastRequest("v300/wallet/loan/queryQualifiedInfo") != null);
        shadowOf(Looper.getMainLooper()).idle();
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
        assertTrue(form.findViewById(R.id.btn_commit).isEnabled());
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
}
