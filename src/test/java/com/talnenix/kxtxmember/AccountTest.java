package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.ui.DriverAuthV35;
import com.talnenix.kxtxmember.ui.ForgetMimaActivity;
import com.talnenix.kxtxmember.ui.LicenseActivity;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.ui.ModifyPwd;
import com.talnenix.kxtxmember.ui.UpdateDialogActivity;
import com.talnenix.kxtxmember.ui.realname.RealNameCompanyActivity;
import com.talnenix.kxtxmember.ui.realname.RealNameSingleActivity;
import com.talnenix.kxtxmember.ui.realname.RealNameStatusActivity;
import com.talnenix.kxtxmember.user.RegisterStep1Activity;
import com.talnenix.kxtxmember.user.RegisterStep2Activity;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.talnenix.kxtxmember.v35.BindPhoneNum;
import com.talnenix.kxtxmember.v35.EditMyInfoV35;
import com.talnenix.kxtxmember.v35.Edit_Name_V35;
import com.talnenix.kxtxmember.v35.JoinMenber_V35;
import com.talnenix.kxtxmember.v35.MyInfo_MoreSetting_V35;
import com.talnenix.kxtxmember.v35.PersonAndBusinessAuth;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** The account jobs: log in and out, register, passwords, profile, member company and authentication. */
public class AccountTest extends AppTestSupport {

    private static final String PHONE = "13800000001";
    private static final String NEW_PHONE = "13900000009";
    private static final String DRIVER_PHONE = "13800000004";
    private static final String MEMBER_PHONE = "13800000005";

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

    private ActivityController<Activity> passwordLogin(Activity login, String phone, String pwd) throws Exception {
        type(login, R.id.phoneUserName, phone);
        type(login, R.id.phonePwd, pwd);
        login.findViewById(R.id.btnPhoneLogin).performClick();
        return followKept(login);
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
        assertEquals("10001", new AccountMgr(app()).getVal(UniqueKey.APP_USER_ID));

        tap(home, "我的");
        waitUntil(() -> texts(home).contains("张货主") && texts(home).contains("设置"));
        tap(home, "设置");
        Activity settings = follow(home);
        assertEquals(MyInfo_MoreSetting_V35.class, settings.getClass());
        Activity again = logOut(settings);
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.phoneUserName)).getText().toString());
        assertEquals(Main_V3_Fahuo.class, passwordLogin(again, PHONE, "123456").get().getClass());
    }

    @Test
    public void aReturningApprovedDriverLandsOnTheDriverHome() throws Exception {
        new AccountMgr(app()).putBool("10002" + UniqueKey.FIRST_LOGIN, false);
        assertEquals(MainDriverActivity.class, loggedInHome("13800000002").get().getClass());
        assertEquals(10, new AccountMgr(app()).getInt(UniqueKey.DRIVER_STATU, -10));
    }

    /** Logs out on the settings screen and returns the login screen it opens. */
    private Activity logOut(Activity settings) {
        tap(settings, "退出登录");
        confirm();
        assertFalse(new AccountMgr(app()).isLogin());
        Activity login = follow(settings);
        assertEquals(LoginActivity2.class, login.getClass());
        return login;
    }

    /** The code that the stand-in server sent to the phone by SMS. */
    private static String smsTo(String phone) {
        return StubServer.find("smsCodes", "mobile", phone).getString("code");
    }

    /** Types the phone into the screen's field, taps 获取验证码 and returns the code the server sent by SMS. */
    private String requestCode(Activity screen, int phoneField, String phone) {
        type(screen, phoneField, phone);
        tap(screen, "获取验证码");
        waitUntil(() -> StubServer.find("smsCodes", "mobile", phone) != null);
        return smsTo(phone);
    }

    /** Taps a label on the login screen and returns the screen it opens, of that class. */
    private Activity fromLogin(Activity login, String label, Class<?> screen) {
        tap(login, label);
        Activity next = follow(login);
        assertEquals(screen, next.getClass());
        return next;
    }

    private static String otherThan(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void registerWithPhoneSmsCodeAndPasswordThenLogIn() throws Exception {
        Activity login = loginFromShipperHome("设置");
        Activity step1 = fromLogin(login, "注册", RegisterStep1Activity.class);
        String code = requestCode(step1, R.id.edt_phone, NEW_PHONE);
        TextView terms = step1.findViewById(R.id.tiaokuan);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[1].onClick(terms);
        Activity licence = follow(step1);
        assertEquals(LicenseActivity.class, licence.getClass());
        assertTrue(texts(licence).contains("隐私权政策"));
        ((CheckBox) step1.findViewById(R.id.checkbox)).setChecked(true);

        type(step1, R.id.edt_code, otherThan(code));
        tap(step1, "下一步");
        dialogMessage("验证码输入错误！");
        ShadowDialog.getLatestDialog().dismiss();

        type(step1, R.id.edt_code, code);
        tap(step1, "下一步");
        Activity step2 = follow(step1);
        assertEquals(RegisterStep2Activity.class, step2.getClass());
        type(step2, R.id.nickname, "赵新人");
        type(step2, R.id.pwd, "newpass88");
        tap(step2, "货主");
        // the location fix fills the city; a tap on it chooses another
        waitUntil(() -> texts(step2).contains("北京市 北京"));
        tap(step2, "北京市 北京");
        Activity cities = follow(step2);
        assertEquals(ChooseCity.class, cities.getClass());
        shows(cities, "上海");
        tapRow(cities, "上海");
        returnResult(step2, cities);
        assertEquals("上海市 上海", ((TextView) step2.findViewById(R.id.city)).getText().toString());
        tap(step2, "完成注册");
        Activity home = followKept(step2).get();

        assertEquals(Main_V3_KxtxMember.class, home.getClass());
        JSONObject account = StubServer.find("accounts", "tel", NEW_PHONE);
        assertEquals("newpass88", account.getString("pwd"));
        assertEquals("赵新人", new AccountMgr(app()).getVal(UniqueKey.APP_USER_NAME));
        assertEquals(account.getJSONObject("data").getString("userId"), new AccountMgr(app()).getVal(UniqueKey.APP_USER_ID));
        assertEquals(ROLE.HUO_ZHU.name(), new AccountMgr(app()).getVal(UniqueKey.REGISTER_ROLE));
        assertEquals("上海", account.getJSONObject("data").getString("address"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
        Activity login = loginFromShipperHome("设置");
        Activity forget = fromLogin(login, "忘记密码", ForgetMimaActivity.class);
        String code = requestCode(forget, R.id.phoneNum, PHONE);
        type(forget, R.id.newPassword, "reset8888");
        type(forget, R.id.confirm_newPassword, "reset8888");

        type(forget, R.id.authNum, otherThan(code));
        tap(forget, "确定");
        dialogMessage("验证码错误");
        assertEquals("123456", StubServer.find("accounts", "tel", PHONE).getString("pwd"));
        ShadowDialog.getLatestDialog().dismiss();

        type(forget, R.id.authNum, code);
        tap(forget, "确定");
        dialogMessage("成功");
        confirm();
        assertTrue(forget.isFinishing());
        assertEquals(Main_V3_KxtxMember.class, passwordLogin(login, PHONE, "reset8888").get().getClass());
    }

    @Test
    public void changingThePasswordNeedsTheOldOneAndTheNewOneThenLogsIn() throws Exception {
        Activity home = loggedInHome(PHONE).get();
        tap(home, "我的");
        waitUntil(() -> texts(home).contains("设置"));
        tap(home, "设置");
        Activity settings = follow(home);
        tap(settings, "密码管理");
        Activity manage = follow(settings);
        manage.findViewById(R.id.modify_login_pwd).performClick();
        Activity modify = follow(manage);
        assertEquals(ModifyPwd.class, modify.getClass());

        type(modify, R.id.nowPsw, "999999");
        type(modify, R.id.newPsw, "changed88");
        type(modify, R.id.enSurePsw, "changed88");
        tap(modify, "确定");
        dialogMessage("原密码错误");
        ShadowDialog.getLatestDialog().dismiss();

        type(modify, R.id.nowPsw, "123456");
        type(modify, R.id.enSurePsw, "changed9");
        tap(modify, "确定");
        dialogMessage("两次输入的密码不一致！");
        ShadowDialog.getLatestDialog().dismiss();

        type(modify, R.id.enSurePsw, "changed88");
        tap(modify, "确定");
        dialogMessage("修改密码成功");
        confirm();
        assertTrue(modify.isFinishing());
        assertEquals("changed88", StubServer.find("accounts", "tel", PHONE).getString("pwd"));
        assertEquals(Main_V3_Fahuo.class, passwordLogin(logOut(settings), PHONE, "changed88").get().getClass());
    }

    /** Logs the seed shipper in from the shipper home and opens a row of the "我的" tab. */
    private Activity loggedInRow(String row) throws Exception {
        Activity home = loggedInHome(PHONE).get();
        tap(home, "我的");
        waitUntil(() -> texts(home).contains(row));
        tap(home, row);
        return follow(home);
    }

    /** Hands the result that callee finished with back to the caller at once, letting nothing else run first. */
    @Override
    protected void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Taps the item labelled text of the list or grid that shows it. */
    private static void tapItem(View window, String text) {
        ArrayList<View> found = new ArrayList<>();
        window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    }

    @Test
    public void theProfileEditsNameCityAndAvatarThatTheServerKeeps() throws Exception {
        Activity edit = loggedInRow("个人资料");
        assertEquals(EditMyInfoV35.class, edit.getClass());
        JSONObject data = StubServer.find("accounts", "tel", PHONE).getJSONObject("data");

        tap(edit, "姓名");
        Activity name = follow(edit);
        assertEquals(Edit_Name_V35.class, name.getClass());
        type(name, R.id.name, "张大货主");
        tap(name, "保存");
        waitUntil(name::isFinishing);
        returnResult(edit, name);
        assertEquals("张大货主", ((TextView) edit.findViewById(R.id.name)).getText().toString());
        assertEquals("张大货主", data.getString("userName"));

        tap(edit, "所在城市");
        Activity city = follow(edit);
        waitUntil(() -> texts(city).contains("北京"));
        tapItem(city.getWindow().getDecorView(), "北京");
        returnResult(edit, city);
        waitUntil(() -> "北京".contentEquals(((TextView) edit.findViewById(R.id.city)).getText()));
        assertEquals("北京市 北京", data.getString("address"));

        tap(edit, "头像");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        pickPhoto(edit, "avatar");
        waitUntil(() -> !data.getString("imgId").isEmpty());
        String url = data.getString("imgId");
        assertTrue(url.startsWith(StubServer.baseUrl() + "oss/"));
        assertTrue(StubServer.find("ossObjects", "key", url.substring((StubServer.baseUrl() + "oss/").length())) != null);
        waitUntil(() -> url.equals(new AccountMgr(app()).getVal(UniqueKey.APP_IMG_ID)));
    }

    @Test
    public void aMemberWithoutPhoneBindsOneByItsSmsCodeAndLogsInWithIt() throws Exception {
        Activity login = loginFromShipperHome("设置");
        type(login, R.id.phoneUserName, "wuhan01");
        type(login, R.id.phonePwd, "123456");
        login.findViewById(R.id.btnPhoneLogin).performClick();
        Activity bind = follow(login);
        assertEquals(BindPhoneNum.class, bind.getClass());
        type(bind, R.id.input_code, requestCode(bind, R.id.phoneNum, NEW_PHONE));
        tap(bind, "提交");
        // the bind dialog shows the phone; a wait dialog of an earlier call may still come and go before it
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_mobile) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(bind::isFinishing);
        assertEquals(NEW_PHONE, StubServer.find("accounts", "tel", NEW_PHONE).getJSONObject("data").getString("phoneNumber"));

        returnResult(login, bind);
        assertEquals(NEW_PHONE, ((EditText) login.findViewById(R.id.phoneUserName)).getText().toString());
        type(login, R.id.phonePwd, "123456");
        login.findViewById(R.id.btnPhoneLogin).performClick();
        assertEquals(Main_V3_KxtxMember.class, followKept(login).get().getClass());
        assertEquals(NEW_PHONE, new AccountMgr(app()).getVal(UniqueKey.APP_MOBILE));
    }

    @Test
    public void aMainAccountWithoutPhoneNorOrganizationIsSentToBindAPhone() throws Exception {
        JSONObject account = null;
        for (JSONObject a : StubServer.store("accounts")) {
            if ("wuhan01".equals(a.getJSONObject("data").getString("userName"))) {
                account = JSONObject.parseObject(a.toJSONString());
            }
        }
        account.remove("userRelation");
        account.getJSONObject("data").put("userName", "wuhan02");
        StubServer.add("accounts", account, null);
        Activity login = loginFromShipperHome("设置");
        type(login, R.id.phoneUserName, "wuhan02");
        type(login, R.id.phonePwd, "123456");
        login.findViewById(R.id.btnPhoneLogin).performClick();
        assertEquals(BindPhoneNum.class, follow(login).getClass());
    }

    @Test
    public void theSettingsCheckForUpdatesShowAboutAndSendFeedback() throws Exception {
        Activity settings = loggedInRow("设置");
        waitUntil(() -> texts(settings).contains("已是最新版本4.2.8"));
        StubServer.setting("version").put("versionCode", "229");
        tap(settings, "检查更新");
        dialogMessage("发现新版本，立即升级？");
        assertTrue(texts(settings).contains("有新版本可更新"));
        ShadowDialog.getLatestDialog().dismiss();

        tap(settings, "关于我们");
        Activity about = follow(settings);
        assertTrue(texts(about).containsAll(Arrays.asList("关于我们", "V4.2.8", "027-00000000", "service@example.com")));

        tap(settings, "意见反馈");
        Activity reply = follow(settings);
        type(reply, R.id.et, "希望增加夜间配送");
        tap(reply, "确定");
        waitUntil(() -> StubServer.find("feedbacks", "content", "希望增加夜间配送") != null);
        assertEquals("10001", StubServer.find("feedbacks", "content", "希望增加夜间配送").getString("userId"));
    }

    @Test
    public void joiningAMemberCompanyIsSubmittedAndTheScreenShowsTheServersState() throws Exception {
        ActivityController<Activity> homeCtl = loggedInHome(PHONE);
        Activity home = homeCtl.get();
        waitUntil(() -> home.findViewById(R.id.linear_main_left) != null);
        home.findViewById(R.id.linear_main_left).performClick();
        Activity join = follow(home);
        assertEquals(JoinMenber_V35.class, join.getClass());
        waitUntil(() -> texts(join).contains("8000元"));
        assertTrue(texts(join).containsAll(Arrays.asList("风险保证金：", "网络管理费：", "品牌使用费：", "加盟费合计：")));
        tap(join, "提交意向");
        dialogMessage("提交认证成功");
        confirm();
        assertTrue(join.isFinishing());
        JSONObject request = StubServer.find("joinRequests", "vipUsersId", "10001");
        assertEquals("14", request.getString("identityId"));

        home.findViewById(R.id.linear_main_left).performClick();
        Activity again = follow(home);
        assertTrue(texts(again).contains("加盟意向已提交"));

        StubServer.find("accounts", "tel", PHONE).getJSONObject("data").getJSONArray("identity").getJSONObject(0).put("status", 10);
        homeCtl.pause().resume();
        waitUntil(() -> new AccountMgr(app()).getInt(UniqueKey.JOINPOINT_STATU, -10) == 10);
        home.findViewById(R.id.linear_main_left).performClick();
        assertTrue(texts(follow(home)).contains("审核通过"));
    }

    /** Submits the authentication screen, confirms its success and sees it close. */
    private void submitAuthentication(Activity auth) {
        tap(auth, "提交");
        dialogMessage("提交认证成功");
        confirm();
        assertTrue(auth.isFinishing());
    }

    private ActivityController<Activity> loggedInHome(String phone) throws Exception {
        return passwordLogin(loginFromShipperHome("设置"), phone, "123456");
    }

    private static JSONObject identity(String phone, String identityId) {
        JSONArray all = StubServer.find("accounts", "tel", phone).getJSONObject("data").getJSONArray("identity");
        for (int i = 0; i < all.size(); i++) {
            if (identityId.equals(all.getJSONObject(i).getString("vipIdentityId"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private Activity openAuth(Activity home) {
        tap(home, "我的");
        waitUntil(() -> texts(home).contains("认证"));
        tap(home, "认证");
        Activity auth = follow(home);
        assertEquals(PersonAndBusinessAuth.class, auth.getClass());
        waitUntil(() -> auth.findViewById(R.id.submit) != null);
        return auth;
    }

    @Test
    public void personalCarOwnerAuthenticationSendsTheIdPhotoAndTheScreenShowsTheReview() throws Exception {
        ActivityController<Activity> homeCtl = loggedInHome(PHONE);
        Activity auth = openAuth(homeCtl.get());
        certificatePhoto(auth, R.id.iv_carhead_photo, "idcard");
        waitUntil(() -> auth.findViewById(R.id.submit).isEnabled() && !ShadowDialog.getLatestDialog().isShowing()); // the picture is in once its compressing dialog goes
        submitAuthentication(auth);
        JSONObject owner = identity(PHONE, "2");
        assertEquals(0, owner.getIntValue("status"));
        String url = owner.getString("idCardImg");
        assertTrue(url.contains("carhead_photo"));
        assertTrue(StubServer.find("ossObjects", "key", url.substring((StubServer.baseUrl() + "oss/").length())) != null);

        homeCtl.pause().resume();
        waitUntil(() -> new AccountMgr(app()).getInt(UniqueKey.CAROWNER_STATU, -10) == 0);
        Activity again = openAuth(homeCtl.get());
        assertTrue(texts(again).contains("审核中"));
        assertFalse(texts(again).contains("提交"));
    }

    @Test
    public void businessAuthenticationNeedsItsFourPhotosAndSendsThem() throws Exception {
        Activity auth = openAuth(loggedInHome(PHONE).get());
        tap(auth, "企业认证");
        waitUntil(() -> texts(auth).contains("行驶证照片"));
        int[] photos = {R.id.iv_license_photo, R.id.iv_drivering_photo, R.id.iv_door_photo, R.id.iv_carhead_photo};
        for (int i = 0; i < photos.length; i++) {
            if (i == 3) {
                tap(auth, "提交");
                waitUntil(() -> "请上传身份证照片".equals(ShadowToast.getTextOfLatestToast()));
                assertEquals(null, identity(PHONE, "3"));
            }
            ImageView photo = auth.findViewById(photos[i]);
            Drawable before = photo.getDrawable();
            photo.performClick();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
            pickPhoto(auth, "business" + i);
            waitUntil(() -> photo.getDrawable() != before);
        }
        tap(auth, "提交");
        dialogMessage("提交认证成功");
        JSONObject company = identity(PHONE, "3");
        assertEquals(0, company.getIntValue("status"));
        for (String img : new String[]{"driversImg", "drivingImg", "carImg", "idCardImg"}) {
            assertTrue(img, company.getString(img).startsWith(StubServer.baseUrl() + "oss/"));
        }
    }

    @Test
    public void aRefusedDriverIsSentToDriverAuthenticationAndResubmitsTheLicence() throws Exception {
        new AccountMgr(app()).putBool("10004" + UniqueKey.FIRST_LOGIN, false);
        Activity home = loggedInHome(DRIVER_PHONE).get();
        assertEquals(Main_V3_Fahuo.class, home.getClass());
        Activity auth = follow(home);
        assertEquals(DriverAuthV35.class, auth.getClass());
        assertTrue(texts(auth).containsAll(Arrays.asList("司机认证", "审核失败")));

        certificatePhoto(auth, R.id.photo, "licence");
        waitUntil(() -> texts(auth).contains("提交"));
        submitAuthentication(auth);
        JSONObject driver = identity(DRIVER_PHONE, "1");
        assertEquals(0, driver.getIntValue("status"));
        assertTrue(driver.getString("driversImg").contains("driver_photo"));
        assertEquals("account/api/oper/updateDriverBind", StubServer.lastRequest("account/api/oper/updateDriverBind").api);
    }

    /** The update prompt that the update check at the start opens, with the server at this version and minimum version. */
    private Activity updatePromptAtStart(String version, String minVersion) {
        StubServer.setting("version").put("versionCode", version);
        StubServer.setting("version").put("minVersionCode", minVersion);
        new AccountMgr(app()).putBool(UniqueKey.FIRST_RUN, false);
        launchApp();
        Intent[] prompt = new Intent[1];
        waitUntil(() -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i != null && UpdateDialogActivity.class.getName().equals(i.getComponent().getClassName())) {
                prompt[0] = i;
            }
            return prompt[0] != null;
        });
        return launch(UpdateDialogActivity.class, prompt[0]);
    }

    @Test
    public void theStartOffersANewerVersionAndForcesOneBelowTheMinimum() {
        Activity offer = updatePromptAtStart("229", "0");
        assertTrue(texts(offer).containsAll(Arrays.asList("检测到新版本，立即升级？", "立即升级", "以后再说")));
        tap(offer, "以后再说");
        assertTrue(offer.isFinishing());

        Activity forced = updatePromptAtStart("300", "300");
        assertTrue(texts(forced).contains("重大的版本更新，请务必升级!"));
        assertFalse(texts(forced).contains("以后再说"));
        forced.onBackPressed();
        assertFalse(forced.isFinishing());
    }

    @Test
    public void upgradingDownloadsAgainOnceTheStoredDownloadIsGone() {
        new AccountMgr(app()).putLong(UniqueKey.APK_DOWNLOAD_ID, 7);
        Activity offer = updatePromptAtStart("229", "0");
        tap(offer, "立即升级");
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        waitUntil(() -> shadowOf(downloads).getRequestCount() == 1);
    }

    @Test
    public void registeringSendsNoCodeToARegisteredPhoneNorAPasswordResetToAnUnregisteredOne() {
        Activity login = loginFromShipperHome("设置");
        Activity step1 = fromLogin(login, "注册", RegisterStep1Activity.class);
        type(step1, R.id.edt_phone, PHONE);
        tap(step1, "获取验证码");
        dialogMessage("此手机号已经注册成为会员\n请登录或更换手机号");
        assertEquals(null, StubServer.find("smsCodes", "mobile", PHONE));

        Activity forget = fromLogin(login, "忘记密码", ForgetMimaActivity.class);
        type(forget, R.id.phoneNum, NEW_PHONE);
        tap(forget, "获取验证码");
        waitUntil(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, StubServer.find("smsCodes", "mobile", NEW_PHONE));
    }

    @Test
    public void aMemberSwitchesToAnotherOfItsOrganizations() throws Exception {
        Activity home = loggedInHome(MEMBER_PHONE).get();
        assertEquals(Main_V3_KxtxMember.class, home.getClass());
        tap(home, "我的");
        waitUntil(() -> texts(home).contains("武汉示例网点"));
        home.findViewById(R.id.iv_orgChange).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)); // the list follows the wait dialog of its query
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> { ArrayList<View> v = new ArrayList<>(); list.findViewsWithText(v, "宜昌示例网点", View.FIND_VIEWS_WITH_TEXT); return !v.isEmpty(); });
        tapItem(list, "宜昌示例网点");
        waitUntil(() -> "宜昌示例网点".equals(new AccountMgr(app()).getVal(UniqueKey.ORG_NAME)));
        assertEquals("3002", new AccountMgr(app()).getVal(UniqueKey.ORG_ID));
        assertEquals("3002", StubServer.find("accounts", "tel", MEMBER_PHONE).getJSONObject("userRelation").getString("orgId"));
        assertEquals(Main_V3_KxtxMember.class, follow(home).getClass());
    }

    /** The wallet that 我的 → 我的钱包 opens on the member home, once it has handled its real-name query. */
    private ActivityController<Activity> walletOf(Activity home) throws Exception {
        tap(home, "我的");
        waitUntil(() -> texts(home).contains("我的钱包"));
        tap(home, "我的钱包");
        ActivityController<Activity> wallet = followKept(home);
        realNameQueryHandled(1);
        return wallet;
    }

    private void realNameQueryHandled(int queries) {
        waitUntil(() -> StubServer.requests().stream().filter(c -> c.api.endsWith("getAuthentication")).count() >= queries);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the query's wait dialog goes with its answer
    }

    /** Taps 提现 in the wallet and the right button of the dialog that then says message. */
    private Activity withdrawTo(Activity wallet, String message) {
        tapItem(wallet.getWindow().getDecorView(), "提现");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        return follow(wallet);
    }

    @Test
    public void personalRealNameNeedsAValidIdNumberAndThreePhotosAndTheStatusShowsTheReview() throws Exception {
        StubServer.remove("realNames", "userId", "10001");
        ActivityController<Activity> walletCtl = walletOf(loggedInHome(PHONE).get());
        Activity single = withdrawTo(walletCtl.get(), "为保证资金安全,请先实名认证");
        assertEquals(RealNameSingleActivity.class, single.getClass());
        assertTrue(texts(single).containsAll(Arrays.asList("身份证正面", "身份证反面", "手持身份证")));
        type(single, R.id.edt_shiing_name, "张货主");
        type(single, R.id.edt_shiing_no, "420102199001011234");
        int[] photos = {R.id.iv_id_positive, R.id.iv_id_negative, R.id.iv_id_hand};
        int stored = StubServer.store("ossObjects").size();
        for (int i = 0; i < photos.length; i++) {
            assertFalse(single.findViewById(R.id.btn_commit).isEnabled());
            certificatePhoto(single, photos[i], "id" + i);
            int uploads = stored + i + 1;
            waitUntil(() -> StubServer.store("ossObjects").size() >= uploads);
        }
        waitUntil(() -> single.findViewById(R.id.btn_commit).isEnabled());
        tap(single, "提交");
        waitUntil(() -> "身份证号输入有误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, StubServer.find("realNames", "userId", "10001"));

        type(single, R.id.edt_shiing_no, "420102199001011236");
        tap(single, "提交");
        waitUntil(single::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = StubServer.find("realNames", "userId", "10001");
        assertEquals(Arrays.asList(0, 4, "张货主", "420102199001011236"),
                Arrays.asList(sent.getIntValue("type"), sent.getIntValue("status"), sent.getString("realName"), sent.getString("cardNumber")));
        String[] suffixes = {"id_positive", "id_negative", "id_hand"};
        String[] images = {"cardImage1", "cardImage2", "cardImageHold"};
        for (int i = 0; i < images.length; i++) {
            assertTrue(images[i], sent.getString(images[i]).startsWith(StubServer.baseUrl() + "oss/"));
            assertTrue(images[i], sent.getString(images[i]).contains(suffixes[i]));
        }

        walletCtl.pause().resume();
        realNameQueryHandled(2);
        Activity status = withdrawTo(walletCtl.get(), "实名认证审核中");
        assertEquals(RealNameStatusActivity.class, status.getClass());
        assertTrue(texts(status).containsAll(Arrays.asList("认证中", "张货主", "**************1236")));
    }

    @Test
    public void aRefusedCompanyRealNameIsResubmittedWithItsLicence() throws Exception {
        StubServer.remove("realNames", "userId", "10001");
        JSONObject refused = new JSONObject();
        refused.put("userId", "10001");
        refused.put("type", 1);
        refused.put("status", 2);
        refused.put("realName", "武汉示例物流有限公司");
        StubServer.add("realNames", refused, null);
        Activity status = withdrawTo(walletOf(loggedInHome(PHONE).get()).get(), "实名认证审核中");
        assertTrue(texts(status).containsAll(Arrays.asList("实名认证失败", "武汉示例物流有限公司")));
        tap(status, "重新认证");
        Activity company = follow(status);
        assertEquals(RealNameCompanyActivity.class, company.getClass());
        assertTrue(texts(company).contains("营业执照"));
        type(company, R.id.edt_company_name, "武汉示例物流有限公司");
        type(company, R.id.edt_company_no, "91420100MA4K000001");
        assertFalse(company.findViewById(R.id.btn_commit).isEnabled());
        certificatePhoto(company, R.id.iv_business_licence, "licence");
        waitUntil(() -> company.findViewById(R.id.btn_commit).isEnabled());
        tap(company, "提交");
        waitUntil(company::isFinishing);
        JSONObject sent = StubServer.find("realNames", "userId", "10001");
        assertEquals(Arrays.asList(1, 4, "武汉示例物流有限公司", "91420100MA4K000001"),
                Arrays.asList(sent.getIntValue("type"), sent.getIntValue("status"), sent.getString("realName"), sent.getString("cardNumber")));
        assertTrue(sent.getString("cardImage1").contains("business_licence"));
    }

    /** 期望加盟区域: a common city (重庆) and its district picked on ChooseCity; the screen then shows that area's contact and costs. */
    @Test
    public void joiningShowsTheContactAndCostsOfTheChosenArea() throws Exception {
        Activity home = loggedInHome(PHONE).get();
        waitUntil(() -> home.findViewById(R.id.linear_main_left) != null);
        home.findViewById(R.id.linear_main_left).performClick();
        Activity join = follow(home);
        waitUntil(() -> texts(join).contains("8000元"));
        join.findViewById(R.id.intent_join_eare).performClick();
        Activity choose = follow(join);
        tapRow(choose, "重庆");
        waitUntil(() -> texts(choose).contains("渝中区"));
        tapRow(choose, "渝中区");
        assertEquals("500103", shadowOf(choose).getResultIntent().getStringExtra(ChooseCity.ADDRESS_ID));
        returnResult(join, choose);
        waitUntil(() -> texts(join).contains("6500元"));
        assertTrue(texts(join).containsAll(Arrays.asList("重庆市 重庆 渝中区", "：重庆网点部   02300000014")));
    }

    /** A common city (重庆) picked first, then its city taken from the city tab: the chosen area still names the province. */
    @Test
    public void aCityTakenFromTheCityTabAfterACommonCityKeepsItsProvince() throws Exception {
        Activity home = loggedInHome(PHONE).get();
        waitUntil(() -> home.findViewById(R.id.linear_main_left) != null);
        home.findViewById(R.id.linear_main_left).performClick();
        Activity join = follow(home);
        join.findViewById(R.id.intent_join_eare).performClick();
        Activity choose = follow(join);
        tapRow(choose, "重庆");
        waitUntil(() -> texts(choose).contains("渝中区"));
        choose.findViewById(R.id.city).performClick();
        shows(choose, "重庆");
        tapRow(choose, "重庆");
        shows(choose, "江北区");
        tapRow(choose, "江北区");
        assertEquals("重庆市 重庆 江北区", shadowOf(choose).getResultIntent().getStringExtra(ChooseCity.PRO_CITY_AREA));
    }
}
