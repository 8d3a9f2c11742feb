package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.v2.OrderQuery;
import com.talnenix.kxtxmember.v3.Main_V3_CarOwner;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo_Buttons_Edit_V2;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The role home screens, reached from Splash, and what their function buttons lead to. */
public class HomeScreensTest extends AppTestSupport {

    private static final List<String> MEMBER_BUTTONS = Arrays.asList("卸车承接", "装车配载", "签收管理", "订单受理", "交易确认", "我的熟车", "全部");

    @Test
    public void shipperHomeShowsItsButtonsAndTheProductsRecommendedForItsCity() {
        Activity home = homeOf(ROLE.HUO_ZHU);
        assertEquals(Main_V3_Fahuo.class, home.getClass());
        waitUntil(() -> texts(home).contains("北京顺达物流"));
        assertTrue(texts(home).containsAll(Arrays.asList("领单", "我要发货", "找车", "为您推荐")));
        assertEquals("北京", StubServer.lastRequest("order/api/order/ldOrder/productRecommend").data.getString("beginCode"));
    }

    @Test
    public void theShipperHomesCityChooserTakesASearchTypedBeforeItsCitiesHaveCome() {
        Activity home = homeOf(ROLE.HUO_ZHU);
        // a slow phone: the chooser's city list is still being built while the user types
        List<Runnable> building = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(building::add);
        home.findViewById(R.id.city_layout).performClick();
        Activity cities = follow(home);
        assertEquals(ChooseCityActivity.class, cities.getClass());
        tap(cities, "搜索");
        type(cities, R.id.search_edt, "武汉");
        building.forEach(Runnable::run);
        ListView found = cities.findViewById(R.id.listview_search);
        waitUntil(() -> {
            type(cities, R.id.search_edt, "武汉");
            return found.getCount() == 1 && rowTexts(found, 0).contains("武汉市");
        });
    }

    @Test
    public void driverHomeShowsItsTabsAndSwitchesToThePersonalCentre() {
        Activity home = homeOf(ROLE.DRIVER);
        assertEquals(MainDriverActivity.class, home.getClass());
        waitUntil(() -> texts(home).contains("暂无记录"));
        assertTrue(texts(home).containsAll(Arrays.asList("我的任务", "历史任务", "代理提货", "个人中心")));
        tap(home, "个人中心");
        waitUntil(() -> texts(home).contains("登录/注册"));
        assertFalse(texts(home).contains("暂无记录"));
    }

    @Test
    public void memberHomeShowsTheMemberButtons() {
        Activity home = homeOf(ROLE.MEMBER);
        assertEquals(Main_V3_KxtxMember.class, home.getClass());
        assertTrue(texts(home).containsAll(MEMBER_BUTTONS));
    }

    @Test
    public void carOwnerHomeShowsTheCarOwnerButtons() {
        Activity home = homeOf(ROLE.CAR_OWNER);
        assertEquals(Main_V3_CarOwner.class, home.getClass());
        assertTrue(texts(home).containsAll(Arrays.asList("我的熟车", "车辆管理", "运单查询", "运价查询", "全部")));
    }

    @Test
    public void aGuestsTapOnAButtonThatNeedsLoginOpensTheLoginScreen() {
        Activity home = homeOf(ROLE.MEMBER);
        tap(home, "订单受理");
        assertEquals(LoginActivity2.class, follow(home).getClass());
    }

    /** A guest on the member home screen taps 全部, logs in on the login screen it opens and lands on the member home screen. */
    private ActivityController<Activity> loggedInMemberHome() throws ClassNotFoundException {
        ActivityController<Activity> homeCtl = logIn(homeOf(ROLE.MEMBER), "全部", "13800000001", "123456");
        assertEquals(Main_V3_KxtxMember.class, homeCtl.get().getClass());
        return homeCtl;
    }

    @Test
    public void theButtonEditorSavesAChangedSetThatTheHomeScreenShows() throws Exception {
        ActivityController<Activity> homeCtl = loggedInMemberHome();
        Activity home = homeCtl.get();
        tap(home, "全部");
        Activity editor = follow(home);
        assertEquals(Main_V3_Fahuo_Buttons_Edit_V2.class, editor.getClass());
        assertEquals("KXTX_MEMBR", editor.getIntent().getStringExtra("UniqueKey"));
        tap(editor, "编辑");
        tap(editor, "装车配载");
        tap(editor, "完成");
        assertTrue(editor.isFinishing());

        homeCtl.pause().resume();
        List<String> shown = texts(home);
        assertFalse(shown.contains("装车配载"));
        assertTrue(shown.containsAll(Arrays.asList("卸车承接", "签收管理", "订单受理", "交易确认", "我的熟车", "全部")));
    }

    @Test
    public void theEditorAddsACatalogueButtonUpToSevenAndRefusesAnEighth() throws Exception {
        Activity home = loggedInMemberHome().get();
        tap(home, "全部");
        Activity editor = follow(home);
        tap(editor, "编辑");
        tap(editor, "运单查询");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("运单查询", editor.<TextView>findViewById(R.id.txt_func_6).getText().toString());
        tap(editor, "运价查询");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("功能按钮已满", ShadowToast.getTextOfLatestToast());
        assertEquals("", editor.<TextView>findViewById(R.id.txt_func_7).getText().toString());
    }

    /** Touches the label where the window draws it, as a finger does: a label that is not drawn takes no touch. */
    private static void touch(View window, String text) {
        View label = findLabel(window, text);
        assertTrue(text + " is not drawn", label != null && label.getWidth() > 0 && label.getHeight() > 0);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        float x = at[0] + label.getWidth() / 2f;
        float y = at[1] + label.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theMemberHomesScanAndLoginButtonsOpenTheirScreensWhereTheyShow() {
        Activity home = homeOf(ROLE.MEMBER);
        shows(home, "登录/注册");
        touch(home.getWindow().getDecorView(), "扫一扫");
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderQuery.class.getName(), scan.getComponent().getClassName());
        assertEquals("打开二维码", scan.getStringExtra("flag"));
        touch(home.getWindow().getDecorView(), "登录/注册");
        assertEquals(LoginActivity2.class, follow(home).getClass());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aLoggedInMemberChoosesTheShipperRoleInTheRoleSwitchAndReachesTheShipperHome() throws Exception {
        Activity home = loggedInMemberHome().get();
        shows(home, "成员");
        touch(home.getWindow().getDecorView(), "成员");
        View roles = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> findLabel(roles, "车主") != null && findLabel(roles, "车主").getHeight() > 0);
        for (String role : Arrays.asList("货主", "司机", "车主", "成员")) {
            View entry = (View) findLabel(roles, role).getParent();
            assertTrue(role, entry.getHeight() > findLabel(roles, role).getHeight());
        }
        touch(roles, "货主");
        assertEquals(Main_V3_Fahuo.class, follow(home).getClass());
        assertTrue(home.isFinishing());
    }
}
