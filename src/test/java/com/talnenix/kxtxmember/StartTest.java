package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.talnenix.kxtxmember.ui.Splash;
import com.talnenix.kxtxmember.v3.Main_V3_Intro_Page;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

public class StartTest extends AppTestSupport {

    @Test
    public void firstRunOpensTheIntroPage() {
        Activity splash = launchApp();
        Activity next = follow(splash);
        assertEquals(Main_V3_Intro_Page.class, next.getClass());
        assertTrue(splash.isFinishing());
        assertEquals("appnew", StubServer.lastRequest("sysOper/config/getConfigData").prefix);
    }

    @Test
    public void aSecondLauncherSplashOnTopOfTheTaskFinishesAndLoadsNothing() {
        ActivityController<Splash> c = Robolectric.buildActivity(Splash.class, launcherIntent());
        shadowOf(c.get()).setIsTaskRoot(false);
        c.setup();
        assertTrue(c.get().isFinishing());
        assertNull(shadowOf(app()).getNextStartedService());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void configErrorShowsTheInitFailedDialog() {
        StubServer.failNext("sysOper/config/getConfigData", "20001", "busy");
        Activity splash = launchApp();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        TextView msg = dlg.findViewById(android.R.id.message);
        assertTrue(String.valueOf(msg == null ? shadowOf(dlg).getMessage() : msg.getText()).contains("初始化失败"));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
