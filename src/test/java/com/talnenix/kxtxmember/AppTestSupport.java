package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test support: starts the stand-in server on a free port, points the app's server setting at it,
 * runs the services the app starts, and waits for network answers to reach the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @Before
    public void startServer() throws Exception {
        StubServer.start(0);
        StubServer.reset();
        HttpConstant.SERVER = StubServer.baseUrl();
        System.setProperty("kxtxmember.server", StubServer.baseUrl());
        // the stand-in device's place is a setting of the JVM: each test starts from its default
        for (String place : new String[] {"amap.location", "amap.address", "amap.adcode", "amap.citycode"}) {
            System.clearProperty(place);
        }
        // each test is a fresh install: the config singleton must not outlive the test's preferences
        Field config = Config.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity from the intent the program uses and brings it to the resumed state. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        return c.get();
    }

    /** The bank's pay plugin, in the version the app asks for, is installed beside the app. */
    protected void banksPayPluginInstalled() {
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.chinamworld.electronicpayment";
        plugin.versionCode = 8;
        plugin.applicationInfo = new ApplicationInfo();
        plugin.applicationInfo.packageName = plugin.packageName;
        shadowOf(app().getPackageManager()).installPackage(plugin);
    }

    /** Runs the services the app started, as the system would. */
    protected void runStartedServices() {
        ShadowApplication sa = shadowOf(app());
        Intent i;
        while ((i = sa.getNextStartedService()) != null) {
            try {
                Class<?> cls = Class.forName(i.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(cls)) {
                    Robolectric.buildIntentService((Class<IntentService>) cls, i).create().handleIntent();
                } else {
                    Robolectric.buildService((Class<android.app.Service>) cls, i).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper and runs started services until the condition holds (30 s at most: a loaded machine is slow). */
    protected void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the screen, laid out again as frames pass, shows the text. */
    protected void shows(Activity a, String text) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(a).contains(text);
        });
    }

    /** Waits for the activity to start another one, then starts that one and returns it. */
    protected Activity follow(Activity from) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        ComponentName cn = next[0].getComponent();
        try {
            return launch((Class<Activity>) Class.forName(cn.getClassName()), next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the child to finish and hands its result back to the screen that started it. */
    protected void returnResult(Activity parent, Activity child) {
        waitUntil(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Answers the gallery that the screen opened with a new picture of that name. */
    protected void pickPhoto(Activity screen, String name) throws Exception {
        File photo = new File(app().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Taps a photo of a form (a certificate's), takes the gallery in the dialog it opens and picks a new picture of that name. */
    protected void certificatePhoto(Activity screen, int photoId, String name) throws Exception {
        screen.findViewById(photoId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickPhoto(screen, name);
    }

    /** Starts the app as a returning user whose last role was this one; returns the screen Splash opens. */
    protected Activity homeOf(ROLE role) {
        AccountMgr mgr = new AccountMgr(app());
        mgr.putBool(UniqueKey.FIRST_RUN, false);
        mgr.putString(UniqueKey.LAST_ROLE, role.name());
        return follow(launchApp());
    }

    /** Like follow, but keeps the started activity's controller so the test can pause and resume it. */
    protected ActivityController<Activity> followKept(Activity from) throws ClassNotFoundException {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<Activity> cls = (Class<Activity>) Class.forName(next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup();
    }

    /** Taps a button that needs login on a guest's screen, logs in on the login screen it opens and returns the screen the login leads to. */
    protected ActivityController<Activity> logIn(Activity guestScreen, String button, String phone, String password)
            throws ClassNotFoundException {
        tap(guestScreen, button);
        Activity login = follow(guestScreen);
        ((EditText) login.findViewById(R.id.phoneUserName)).setText(phone);
        ((EditText) login.findViewById(R.id.phonePwd)).setText(password);
        login.findViewById(R.id.btnPhoneLogin).performClick();
        return followKept(login);
    }

    /** Launches the app through its MAIN/LAUNCHER intent, as the home screen does. */
    protected Activity launchApp() {
        Intent i = launcherIntent();
        try {
            return launch((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher intent from the manifest. */
    protected Intent launcherIntent() {
        Intent i = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (i == null) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        return i;
    }

    /** The visible texts of the activity's views (labels and buttons, not input fields), in layout order. */
    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The visible texts of a view and the views below it (a dialog's window, a list row). */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The texts of one list row as the screen draws it. */
    protected static List<String> rowTexts(ListView lv, int position) {
        return texts(drawnRow(lv, position));
    }

    /** Lays the list's window out at a phone's size (480x800), scrolled to the row as a user would, and returns the row as drawn: with height, inside the list and the screen. */
    protected static View drawnRow(ListView lv, int position) {
        View root = lv.getRootView();
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            if (position >= lv.getFirstVisiblePosition() && position <= lv.getLastVisiblePosition()) {
                break;
            }
            lv.setSelection(position);
        }
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        int[] at = new int[2];
        if (row != null) {
            row.getLocationInWindow(at);
        }
        if (row == null || !row.isShown() || row.getHeight() == 0 || row.getBottom() <= 0 || row.getTop() >= lv.getHeight() || at[1] >= 800) {
            throw new AssertionError("row " + position + " is not drawn at 480x800: the list is " + lv.getWidth() + "x" + lv.getHeight() + " with " + lv.getChildCount() + " rows shown, the row " + (row == null ? "none" : "at " + at[0] + "," + at[1]));
        }
        return row;
    }

    /** Taps the list row at position where the screen draws it, as a finger on the row does. */
    protected static void tapRow(ListView lv, int position) {
        lv.performItemClick(drawnRow(lv, position), position, lv.getItemIdAtPosition(position));
    }

    /** Enters text in the screen's input field. */
    protected static void type(Activity a, int id, String text) {
        a.<EditText>findViewById(id).setText(text);
    }

    /** The first list in a view and the views below it, or null. */
    protected static ListView firstList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = firstList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows text, as a finger on the row does. */
    protected void tapRow(Activity a, String text) {
        View v = findLabel(a.getWindow().getDecorView(), text, false);
        if (v == null) {
            throw new AssertionError("no row \"" + text + "\" in " + texts(a));
        }
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the visible button labelled text: the nearest view around the label that takes clicks. */
    protected static void tap(Activity a, String text) {
        tapIn(a.getWindow().getDecorView(), text);
    }

    /** Taps the visible button labelled text in a view that is no activity's window (a dialog's, a list row). */
    protected static void tapIn(View root, String text) {
        View v = findLabel(root, text);
        if (v == null) {
            throw new AssertionError("no visible \"" + text + "\" in " + texts(root));
        }
        while (!v.hasOnClickListeners() && !v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The visible label that shows text, in v or below it, or null. */
    protected static View findLabel(View v, String text) {
        return findLabel(v, text, true);
    }

    /** The visible label that shows text, in v or below it, or null; input fields count only if inputs is true. */
    private static View findLabel(View v, String text, boolean inputs) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && (inputs || !(v instanceof EditText)) && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findLabel(((ViewGroup) v).getChildAt(i), text, inputs);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
