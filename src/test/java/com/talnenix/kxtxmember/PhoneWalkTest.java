package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** The way in from the first start, by touch, on a phone of 360 by 740 dp: each screen on the way shows its controls with a size, on the screen and under the finger. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest extends AppTestSupport {

    @Test
    public void fromTheFirstStartEachScreenOnTheWayShowsItsControlsWhereAFingerReachesThem() throws Exception {
        Activity intro = follow(launchApp());
        usable(intro.getWindow().getDecorView(), "intro");
        ViewPager pages = intro.findViewById(R.id.vpager_function);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        touch(intro.findViewById(R.id.btn_tiyan));
        Activity home = follow(intro);
        assertEquals(Main_V3_KxtxMember.class, home.getClass());
        waitUntil(() -> texts(home).contains("全部"));
        usable(home.getWindow().getDecorView(), "member home");
        touch(findLabel(home.getWindow().getDecorView(), "我的"));
        usable(home.getWindow().getDecorView(), "member mine");
        touch(findLabel(home.getWindow().getDecorView(), "地图"));
        usable(home.getWindow().getDecorView(), "member map");
        touch(findLabel(home.getWindow().getDecorView(), "首页"));
        touch(findLabel(home.getWindow().getDecorView(), "登录/注册"));
        Activity login = follow(home);
        assertEquals(LoginActivity2.class, login.getClass());
        usable(login.getWindow().getDecorView(), "login");
        type(login, R.id.phoneUserName, "13800000001");
        type(login, R.id.phonePwd, "123456");
        touch(login.findViewById(R.id.btnPhoneLogin));
        Activity member = follow(login);
        assertEquals(Main_V3_KxtxMember.class, member.getClass());
        waitUntil(() -> member.findViewById(R.id.tv_role).isShown() && !"登录/注册".contentEquals(((TextView) member.findViewById(R.id.tv_role)).getText()));
        usable(member.getWindow().getDecorView(), "member home, logged in");
        touch(member.findViewById(R.id.btn_top_jiehuo));
        View roles = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        usable(roles, "roles");
        touch(roles.findViewById(R.id.but_role_owner));
        Activity shipper = follow(member);
        usable(shipper.getWindow().getDecorView(), "shipper home");
        for (String tab : new String[] {"订单", "地图", "我的", "首页"}) {
            touch(findLabel(shipper.getWindow().getDecorView(), tab));
            usable(shipper.getWindow().getDecorView(), "shipper " + tab);
        }
        touch(shipper.findViewById(R.id.role_layout));
        View roles2 = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        touch(roles2.findViewById(R.id.but_role_car_owner));
        Activity carOwnerAuth = follow(shipper);
        usable(carOwnerAuth.getWindow().getDecorView(), "car owner's authentication");
        touch(carOwnerAuth.findViewById(R.id.back_iv));
        assertTrue(carOwnerAuth.isFinishing());
        touch(shipper.findViewById(R.id.role_layout));
        View roles3 = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        touch(roles3.findViewById(R.id.but_role_driver));
        Activity driver = follow(shipper);
        usable(driver.getWindow().getDecorView(), "driver");
    }

    /** Lays the window out as frames pass and fails on a control or text that is 0 px, off the screen, under another view or without a word. */
    private void usable(View root, String screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ScreenFaults.picture(root, screen);
        StringBuilder tree = new StringBuilder();
        ScreenFaults.dump(root, "", tree);
        System.out.println("== " + screen + "\n" + tree);
        assertEquals(screen, new ArrayList<String>(), ScreenFaults.of(root));
    }

    /** Touches the view at its middle, as a finger does, after checking that the touch goes to it. */
    private void touch(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        String reach = ScreenFaults.reach(root, v, (int) x, (int) y);
        assertTrue(reach, reach == null);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
