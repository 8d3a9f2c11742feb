package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.talnenix.kxtxmember.v35.MyInfo_MoreSetting_V35;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The account jobs: log in and out, register, passwords, profile, member company and authentication. */
public class AccountTest extends AppTestSupport {

    private static final String PHONE = "13800000001";

    /** The login screen that a guest's tap on the shipper's "我的" tab and then on a row of it opens. */
    private Activity loginFromShipperHome(String row) {
        Activity home = homeOf(ROLE.HUO_ZHU);
        tap(home, "我的");
        waitUntil(() -> texts(home).contains(row));
        tap(home, row);
        Activity login = follow(home);
        assertEquals(LoginActivity2.class, login.getClass());
        return login;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The message of the latest dialog, once one shows it. */
    private String dialogMessage(String expected) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && expected.equals(shadowMessage((AlertDialog) ShadowDialog.getLatestDialog())));
        return expected;
    }

    private static String shadowMessage(AlertDialog d) {
        CharSequence m = shadowOf(d).getMessage();
        return m == null ? null : m.toString();
    }

    /** Taps the positive button of the latest dialog. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity passwordLogin(Activity login, String phone, String pwd) throws Exception {
        type(login, R.id.phoneUserName, phone);
        type(login, R.id.phonePwd, pwd);
        login.findViewById(R.id.btnPhoneLogin).performClick();
        return followKept(login).get();
    }

    @Test
    public void logInWithPhoneAndPasswordRemembersTheAccountAndLogsOutFromTheSettings() throws Exception {
        Activity login = loginFromShipperHome("设置");
        assertTrue(texts(login).containsAll(Arrays.asList("账号登录", "验证码登录", "忘记密码", "注册")));
        assertEquals("密码", ((EditText) login.findViewById(R.id.phonePwd)).getHint().toString());

        type(login, R.id.phoneUserName, PHONE);
        type(login, R.id.phonePwd, "654321");
        login.findViewById(R.id.btnPhoneLogin).performClick();
        dialogMessage("账号或密码错误");
        assertFalse(new AccountMgr(app()).isLogin());

        ShadowDialog.getLatestDialog().dismiss();
        type(login, R.id.phonePwd, "123456");
        login.findViewById(R.id.btnPhoneLogin).performClick();
        Activity home = followKept(login).get();
        assertEquals(Main_V3_KxtxMember.class, home.getClass());
        assertEquals("10001", new AccountMgr(app()).getVal(com.talnenix.kxtxmember.constant.UniqueKey.APP_USER_ID));

        tap(home, "我的");
        waitUntil(() -> texts(home).contains("张货主") && texts(home).contains("设置"));
        tap(home, "设置");
        Activity settings = follow(home);
        assertEquals(MyInfo_MoreSetting_V35.class, settings.getClass());
        tap(settings, "退出登录");
        confirm();
        assertFalse(new AccountMgr(app()).isLogin());

        Activity again = follow(settings);
        assertEquals(LoginActivity2.class, again.getClass());
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.phoneUserName)).getText().toString());
        type(again, R.id.phonePwd, "123456");
        again.findViewById(R.id.btnPhoneLogin).performClick();
        assertEquals(Main_V3_Fahuo.class, followKept(again).get().getClass());
    }
}
