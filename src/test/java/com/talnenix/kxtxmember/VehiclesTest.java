package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.talnenix.kxtxmember.constant.ROLE;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The car owner's vehicles, familiar vehicles, location reporting, tracks and nearby search. */
@Config(qualifiers = "w400dp-h2000dp")
public class VehiclesTest extends AppTestSupport {

    /** The device's position is a setting of the JVM: each test leaves it at the stand-in's default. */
    @After
    public void deviceBackToItsDefaultPlace() {
        System.clearProperty("amap.location");
    }

    /** A car owner (identity 2, approved) logs in through the car owner home's 车辆管理, then starts the app again. */
    private Activity carOwnerHome() throws Exception {
        StubServer.add("accounts", JSON.parseObject("{\"tel\":\"13800000003\",\"pwd\":\"123456\",\"token\":\"\",\"belongCityCode\":\"420100\","
                + "\"data\":{\"userId\":\"10310\",\"userName\":\"王车主\",\"userType\":\"1\",\"phoneNumber\":\"13800000003\",\"identity\":["
                + "{\"vipIdentityId\":\"2\",\"name\":\"车主\",\"status\":10,\"vipQualificationsRequestId\":\"20003\"}]},"
                + "\"userFunction\":[],\"orgsInfos\":[]}"), null);
        logIn(homeOf(ROLE.CAR_OWNER), "车辆管理", "13800000003", "123456");
        return homeOf(ROLE.CAR_OWNER);
    }

    private ActivityController<Activity> myVehicles() throws Exception {
        Activity home = carOwnerHome();
        tap(home, "车辆管理");
        ActivityController<Activity> list = followKept(home);
        waitUntil(() -> texts(list.get()).contains("鄂A12345"));
        return list;
    }

    private static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Picks a photo for the image view: the gallery answers with a small picture file. */
    private void pickPhoto(ActivityController<Activity> form, int imageId, String name) throws Exception {
        ImageView image = form.get().findViewById(imageId);
        Drawable before = image.getDrawable();
        image.performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(options).clickOnItem(1);
        Intent pick = shadowOf(form.get()).getNextStartedActivityForResult().intent;
        File f = new File(app().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        waitUntil(() -> image.getDrawable() != before);
    }

    /** Adds the driver on the vehicle form: the driver list, its 添加司机 screen, back to the form with the new driver. */
    private void addDriver(ActivityController<Activity> form, String name, String phone) throws Exception {
        form.get().findViewById(R.id.drivername_value).performClick();
        Activity drivers = follow(form.get());
        waitUntil(() -> texts(drivers).contains("+添加司机"));
        tap(drivers, "+添加司机");
        Activity sms = follow(drivers);
        ((EditText) sms.findViewById(R.id.edt_name)).setText(name);
        ((EditText) sms.findViewById(R.id.edt_phone)).setText(phone);
        tap(sms, "保存");
        form.newIntent(shadowOf(sms).getNextStartedActivity());
    }

    /** Long-presses the vehicle's row in the list and taps an entry of the menu that opens. */
    private static void longPressMenu(Activity list, String plate, String entry) {
        ListView lv = list.findViewById(android.R.id.list);
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.vehiclenum_value)).getText().toString().equals(plate)) {
                int pos = lv.getPositionForView(row);
                lv.getOnItemLongClickListener().onItemLongClick(lv, row, pos, lv.getItemIdAtPosition(pos));
                tapInMenu(entry);
                return;
            }
        }
        throw new AssertionError("no row " + plate);
    }

    /** Taps an entry of the menu dialog on screen. */
    private static void tapInMenu(String entry) {
        for (View v : all(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (v instanceof TextView && entry.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /** The row of the list that shows the plate. */
    private static View row(Activity list, String plate) {
        ListView lv = list.findViewById(android.R.id.list);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (((TextView) lv.getChildAt(i).findViewById(R.id.vehiclenum_value)).getText().toString().equals(plate)) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + plate);
    }

    @Test
    public void aCarOwnerAddsAVehicleThatTheListThenShows() throws Exception {
        ActivityController<Activity> list = myVehicles();
        list.get().findViewById(R.id.btn_right).performClick();
        ActivityController<Activity> form = followKept(list.get());
        Activity add = form.get();
        assertTrue(texts(add).containsAll(Arrays.asList("添加车辆", "北京", "全国", "请添加司机", "确定添加")));
        ((EditText) add.findViewById(R.id.carnum_value)).setText("鄂A54321");
        ((EditText) add.findViewById(R.id.et_license)).setText("420100000009");
        ((EditText) add.findViewById(R.id.carweight)).setText("10");
        ((EditText) add.findViewById(R.id.volume_value)).setText("30");
        add.findViewById(R.id.typelenth_value).performClick();
        Activity models = follow(add);
        tapRow(models, "高栏");
        waitUntil(() -> texts(models).contains("6.8"));
        tapRow(models, "9.6");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(models).getResultIntent());
        addDriver(form, "赵师傅", "13900000005");
        pickPhoto(form, R.id.vehiclephoto1, "head");
        pickPhoto(form, R.id.travel_photo1, "licence");
        tap(add, "确定添加");
        waitUntil(() -> StubServer.find("ownerVehicles", "vehiclenum", "鄂A54321") != null);

        JSONObject stored = StubServer.find("ownerVehicles", "vehiclenum", "鄂A54321");
        assertEquals("高栏", stored.getString("modelname"));
        assertEquals("13900000005", stored.getString("driverphone"));
        assertTrue(stored.getString("vpic").endsWith("triver.jpg"));
        list.pause().resume();
        waitUntil(() -> texts(list.get()).containsAll(Arrays.asList("鄂A54321", "审核中", "9.6米/高栏", "30方/10吨", "赵师傅师傅")));
    }

    @Test
    public void theFormRefusesAPlateAlreadyAddedAndAVehicleWithoutPhotos() throws Exception {
        ActivityController<Activity> list = myVehicles();
        list.get().findViewById(R.id.btn_right).performClick();
        ActivityController<Activity> form = followKept(list.get());
        Activity add = form.get();
        ((EditText) add.findViewById(R.id.carnum_value)).setText("鄂A12345");
        ((EditText) add.findViewById(R.id.et_license)).setText("420100000009");
        ((EditText) add.findViewById(R.id.carweight)).setText("10");
        ((EditText) add.findViewById(R.id.volume_value)).setText("30");
        ((TextView) add.findViewById(R.id.typelenth_value)).setText("高栏 9.6米");
        addDriver(form, "赵师傅", "13900000005");
        tap(add, "确定添加");
        assertEquals("最少上传一张车头照片", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.lastRequest("vehicle/api/oper/addPrivateVehicle"));

        pickPhoto(form, R.id.vehiclephoto1, "head");
        pickPhoto(form, R.id.travel_photo1, "licence");
        tap(add, "确定添加");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "该车牌号已添加".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(1, StubServer.store("ownerVehicles").stream().filter(v -> "鄂A12345".equals(v.getString("vehiclenum"))).count());
    }

    @Test
    public void aCarOwnerEditsAVehicleFromItsLongPressMenu() throws Exception {
        ActivityController<Activity> list = myVehicles();
        longPressMenu(list.get(), "鄂A12345", "修改");
        ActivityController<Activity> form = followKept(list.get());
        waitUntil(() -> texts(form.get()).containsAll(Arrays.asList("修改车辆", "高栏 9.6米", "李司机   13800000002", "确定修改")));
        EditText load = form.get().findViewById(R.id.carweight);
        assertEquals("18", load.getText().toString());
        load.setText("20");
        tap(form.get(), "确定修改");
        waitUntil(() -> "20".equals(StubServer.find("ownerVehicles", "vehiclenum", "鄂A12345").getString("vload")));
        list.pause().resume();
        waitUntil(() -> texts(list.get()).contains("45方/20吨"));
    }

    /** A vehicle stored without a photo keeps the one picked on its edit form. */
    @Test
    public void aPhotoPickedWhileEditingAVehicleWithoutOneIsSaved() throws Exception {
        ActivityController<Activity> list = myVehicles();
        longPressMenu(list.get(), "鄂A12345", "修改");
        ActivityController<Activity> form = followKept(list.get());
        waitUntil(() -> texts(form.get()).containsAll(Arrays.asList("修改车辆", "高栏 9.6米", "确定修改")));
        pickPhoto(form, R.id.vehiclephoto1, "head");
        tap(form.get(), "确定修改");
        waitUntil(() -> StubServer.find("ownerVehicles", "vehiclenum", "鄂A12345").getString("vpic") != null);
        assertTrue(StubServer.find("ownerVehicles", "vehiclenum", "鄂A12345").getString("vpic").endsWith("triver.jpg"));
    }

    @Test
    public void aCarOwnerDeletesAnEmptyVehicleButNotOneCarryingGoods() throws Exception {
        StubServer.find("ownerVehicles", "vehiclenum", "鄂A67890").put("transportstate", 1);
        ActivityController<Activity> list = myVehicles();
        longPressMenu(list.get(), "鄂A67890", "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "无法删除运输中的车辆！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StubServer.lastRequest("vehicle/api/oper/deleteTVehicle"));

        longPressMenu(list.get(), "鄂A12345", "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !texts(list.get()).contains("鄂A12345"));
        assertNull(StubServer.find("ownerVehicles", "vehiclenum", "鄂A12345"));
        assertNotNull(StubServer.find("ownerVehicles", "vehiclenum", "鄂A67890"));
    }

    @Test
    public void aVehicleWithoutDriverGetsOneThroughSetDriver() throws Exception {
        ActivityController<Activity> list = myVehicles();
        tap(list.get(), "设置司机");
        ActivityController<Activity> form = followKept(list.get());
        waitUntil(() -> texts(form.get()).contains("请添加司机") && texts(form.get()).contains("全封闭厢式车 4.2米"));
        addDriver(form, "钱师傅", "13900000006");
        tap(form.get(), "确定修改");
        waitUntil(() -> "13900000006".equals(StubServer.find("ownerVehicles", "vehiclenum", "鄂A67890").getString("driverphone")));
        list.pause().resume();
        waitUntil(() -> texts(list.get()).contains("钱师傅师傅") && !texts(list.get()).contains("设置司机"));
    }

    @Test
    public void theSwitchesPutACityVehicleOnWorkAndCloseAnOtherOneButNotAPendingOne() throws Exception {
        StubServer.find("ownerVehicles", "vehiclenum", "鄂A12345").put("authencatioinstate", 0);
        ActivityController<Activity> list = myVehicles();
        row(list.get(), "鄂A12345").findViewById(R.id.switch_img).performClick();
        assertEquals("只有审核通过才能改变状态", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.lastRequest("vehicle/api/oper/updateTVehicleState"));

        row(list.get(), "鄂A67890").findViewById(R.id.switch_img).performClick();
        waitUntil(() -> "修改状态成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject city = StubServer.find("ownerVehicles", "vehiclenum", "鄂A67890");
        assertEquals("1", city.getString("workStatus"));
        assertEquals(2, city.getIntValue("transportstate"));

        StubServer.find("ownerVehicles", "vehiclenum", "鄂A12345").put("authencatioinstate", 1);
        list.pause().resume();
        waitUntil(() -> texts(list.get()).contains("已审核") && !texts(list.get()).contains("审核中"));
        row(list.get(), "鄂A12345").findViewById(R.id.switch_img).performClick();
        waitUntil(() -> StubServer.find("ownerVehicles", "vehiclenum", "鄂A12345").getIntValue("transportstate") == 2);
    }

    private static List<LatLng> markers(AMap map) {
        List<LatLng> out = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            out.add(m.getPosition());
        }
        return out;
    }

    @Test
    public void theVehiclePositionIsMarkedWhereItsDriverLastReported() throws Exception {
        ActivityController<Activity> list = myVehicles();
        row(list.get(), "鄂A12345").findViewById(R.id.map).performClick();
        Activity track = follow(list.get());
        AMap map = ((MapView) track.findViewById(R.id.map_track)).getMap();
        waitUntil(() -> texts(track).contains("车辆位置") && !map.getMapScreenMarkers().isEmpty());
        assertTrue(markers(map).contains(new LatLng(30.5928, 114.3055)));
        assertTrue(texts(track).containsAll(Arrays.asList("鄂A12345", "司机：李司机", "2026-12-15 09:00:00车辆在")));
    }

    @Test
    public void aVehicleWhoseDriverHasNotReportedIsLocatedThroughTheDriverOnceHeReports() throws Exception {
        JSONObject vehicle = StubServer.find("ownerVehicles", "vehiclenum", "鄂A12345");
        vehicle.remove("lat");
        vehicle.remove("lng");
        StubServer.store("positions").clear();
        ActivityController<Activity> list = myVehicles();
        tap(list.get(), "获取位置");
        Activity locate = follow(list.get());
        assertEquals("13800000002", ((EditText) locate.findViewById(R.id.driverPhone_value)).getText().toString());
        ((EditText) locate.findViewById(R.id.driverIdentitycard_value)).setText("11010519491231002X");
        tap(locate, "获取位置");
        waitUntil(() -> "暂无该车辆的位置".equals(ShadowToast.getTextOfLatestToast()) && locate.isFinishing());
        assertEquals("11010519491231002X", vehicle.getString("cardNo"));

        StubServer.add("positions", JSON.parseObject("{\"vehiclephone\":\"13800000002\",\"vehiclelat\":30.61,\"vehiclelng\":114.28,"
                + "\"vehicletime\":\"2026-12-16 08:00:00\",\"vehicletimeStr\":\"2026-12-16 08:00:00\"}"), null);
        tap(list.get(), "获取位置");
        Activity track = follow(list.get());
        AMap map = ((MapView) track.findViewById(R.id.map_track)).getMap();
        waitUntil(() -> markers(map).contains(new LatLng(30.61, 114.28)));
    }

    @Test
    public void theCarOwnersMapTabMarksHisVehiclesThatHaveAPosition() throws Exception {
        Activity home = carOwnerHome();
        tap(home, "地图");
        waitUntil(() -> texts(home).contains("我的车辆(2)"));
        AMap map = ((MapView) home.findViewById(R.id.map)).getMap();
        assertTrue(markers(map).contains(new LatLng(30.5928, 114.3055)));
    }

    @Test
    public void theHistoryTrackDrawsTodaysReportedPositions() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (String p : new String[] {"30.50,114.20,00:00:01", "30.55,114.25,00:00:02", "30.60,114.30,00:00:03"}) {
            String[] f = p.split(",");
            StubServer.add("positions", JSON.parseObject("{\"vehiclephone\":\"13800000002\",\"vehiclelat\":\"" + f[0] + "\",\"vehiclelng\":\""
                    + f[1] + "\",\"vehicletime\":\"" + today + " " + f[2] + "\"}"), null);
        }
        ActivityController<Activity> list = myVehicles();
        tapRow(list.get(), "鄂A12345");
        Activity details = follow(list.get());
        waitUntil(() -> texts(details).contains("鄂A12345"));
        details.findViewById(R.id.btn_right).performClick();
        Activity history = follow(details);
        AMap map = ((MapView) history.findViewById(R.id.map_historytrack)).getMap();
        waitUntil(() -> !map.getPolylines().isEmpty());
        assertEquals(Arrays.asList(new LatLng(30.50, 114.20), new LatLng(30.55, 114.25), new LatLng(30.60, 114.30)), map.getPolylines().get(0).getPoints());
        assertEquals(Arrays.asList(new LatLng(30.50, 114.20), new LatLng(30.60, 114.30)), markers(map));
    }

    /** A logged-in driver (the seed's 李司机, 13800000002): the login starts the location service, which sets its first alarm. */
    private ShadowAlarmManager loggedInDriverWithLocationService() throws Exception {
        logIn(homeOf(ROLE.MEMBER), "全部", "13800000002", "123456");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
        return alarms;
    }

    /** The device is at lat,lng when the service's alarm goes off; returns the upload it leads to. */
    private StubServer.Call uploadAt(ShadowAlarmManager alarms, String latLng) throws Exception {
        System.setProperty("amap.location", latLng);
        int before = StubServer.requests().size();
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, alarms.peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime())));
        alarms.peekNextScheduledAlarm().operation.send();
        waitUntil(() -> StubServer.requests().size() > before && StubServer.lastRequest("gis/openGis/uploadGeomBatchEsb") != null
                && StubServer.requests().indexOf(StubServer.lastRequest("gis/openGis/uploadGeomBatchEsb")) >= before);
        return StubServer.lastRequest("gis/openGis/uploadGeomBatchEsb");
    }

    /** Like uploadAt, for an upload the server takes: returns it once the service has heard the answer and keeps no fix to send again. */
    private StubServer.Call fixAt(ShadowAlarmManager alarms, String latLng) throws Exception {
        StubServer.Call upload = uploadAt(alarms, latLng);
        waitUntil(() -> unsentFixes() == 0);
        return upload;
    }

    /** The fixes that the running location service keeps for its next upload. */
    private int unsentFixes() {
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
            if (w.broadcastReceiver.getClass().getEnclosingClass() == com.talnenix.kxtxmember.location.LocService.class) {
                try {
                    java.lang.reflect.Field service = w.broadcastReceiver.getClass().getDeclaredField("this$0");
                    java.lang.reflect.Field queue = com.talnenix.kxtxmember.location.LocService.class.getDeclaredField("fixCache");
                    service.setAccessible(true);
                    queue.setAccessible(true);
                    return ((java.util.Collection<?>) queue.get(service.get(w.broadcastReceiver))).size();
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no location service runs");
    }

    @Test
    public void theLocationServiceOfALoggedInDriverReportsEachFixAtTheConfiguredInterval() throws Exception {
        ShadowAlarmManager alarms = loggedInDriverWithLocationService();
        JSONObject first = fixAt(alarms, "30.5801,114.2734").data.getJSONArray("records").getJSONObject(0);
        assertEquals("13800000002", first.getString("vehiclephone"));
        assertEquals(30.5801, first.getDoubleValue("vehiclelat"), 1e-9);
        long interval = alarms.peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime();
        assertEquals(10000, interval, 1000);

        fixAt(alarms, "30.6000,114.3100");
        JSONObject vehicle = StubServer.find("ownerVehicles", "vehiclenum", "鄂A12345");
        assertEquals("30.6", vehicle.getString("lat"));
        assertEquals("114.31", vehicle.getString("lng"));
    }

    @Test
    public void fixesTheServerDidNotTakeAreSentAgainWithTheNextOne() throws Exception {
        ShadowAlarmManager alarms = loggedInDriverWithLocationService();
        StubServer.failNext("gis/openGis/uploadGeomBatchEsb", "10001", "服务繁忙");
        assertEquals(1, uploadAt(alarms, "30.5801,114.2734").data.getJSONArray("records").size());
        assertEquals(2, fixAt(alarms, "30.6000,114.3100").data.getJSONArray("records").size());
        assertEquals(1, fixAt(alarms, "30.6100,114.3200").data.getJSONArray("records").size());
    }

    /** The seed's shipper (13800000001) logs in through 我的熟车 of the member home, lands there and opens 我的熟车. */
    private ActivityController<Activity> familiarVehicles() throws Exception {
        Activity home = logIn(homeOf(ROLE.MEMBER), "我的熟车", "13800000001", "123456").get();
        tap(home, "我的熟车");
        ActivityController<Activity> familiar = followKept(home);
        waitUntil(() -> texts(familiar.get()).containsAll(Arrays.asList("鄂A12345", "湘B11111")));
        return familiar;
    }

    /** Waits for the dialog whose message starts with the text and returns it. */
    private AlertDialog dialogSaying(String start) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(start));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aShipperAddsAFamiliarVehicleFoundByItsPlate() throws Exception {
        ActivityController<Activity> familiar = familiarVehicles();
        familiar.get().findViewById(R.id.img_add).performClick();
        Activity add = follow(familiar.get());
        assertTrue(texts(add).containsAll(Arrays.asList("添加熟车", "添加常跑城市", "保存")));
        ((EditText) add.findViewById(R.id.carnum)).setText("鄂A67890");
        dialogSaying("鄂A67890这辆车已在系统中认证过，认证的车主是王车主 13800000003").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "王车主".equals(((EditText) add.findViewById(R.id.driver)).getText().toString()));
        add.findViewById(R.id.lengtype).performClick();
        Activity models = follow(add);
        tapRow(models, "全封闭厢式车");
        waitUntil(() -> texts(models).contains("7.6"));
        tapRow(models, "4.2");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(models).getResultIntent());
        tap(add, "保存");
        waitUntil(() -> StubServer.find("familiarVehicles", "vehiclenum", "鄂A67890") != null);

        JSONObject row = StubServer.find("familiarVehicles", "vehiclenum", "鄂A67890");
        assertEquals("10001", row.getString("memberid"));
        assertEquals("13800000003", row.getString("ownerphone"));
        assertEquals("全封闭厢式车", row.getString("modelname"));
        familiar.pause().resume();
        waitUntil(() -> texts(familiar.get()).containsAll(Arrays.asList("鄂A67890", "4.2米", "全封闭厢式车", "王车主师傅")));
    }

    @Test
    public void anOftenRunCityAlreadyPickedIsRefusedAndAnotherCityOfItsProvinceIsThenTaken() throws Exception {
        ActivityController<Activity> familiar = familiarVehicles();
        familiar.get().findViewById(R.id.img_add).performClick();
        Activity add = follow(familiar.get());
        add.findViewById(R.id.oftencity).performClick();
        for (String city : new String[] {"武汉市", "宜昌市"}) {
            Activity chooser = follow(add);
            chooser.findViewById(R.id.province).performClick();
            shows(chooser, "湖北省");
            tapRow(chooser, "湖北省");
            shows(chooser, city);
            if (city.equals("宜昌市")) {
                // the city picked before is refused, and the chooser stays on the province's cities
                tapRow(chooser, "武汉市");
                assertEquals("此城市已选择", ShadowToast.getTextOfLatestToast());
            }
            tapRow(chooser, city);
            returnResult(add, chooser);
            assertEquals("湖北省 " + city, shadowOf(chooser).getResultIntent().getStringExtra("CITY_NAME"));
            add.findViewById(R.id.mfl).performClick();
        }
        assertTrue(texts(add).containsAll(Arrays.asList("武汉市", "宜昌市")));
    }

    @Test
    public void aShipperInvitesTheOwnerOfAnUnknownVehicleBySmsAndRemovesIt() throws Exception {
        ActivityController<Activity> familiar = familiarVehicles();
        tap(familiar.get(), "邀请他加入");
        dialogSaying("已成功发送短信！");
        JSONObject sms = StubServer.find("smsOutbox", "mobile", "13900000007");
        assertTrue(sms.getString("text").startsWith("张货主邀请您使用本平台"));

        tapRow(familiar.get(), "湘B11111");
        tapInMenu("删除");
        dialogSaying("确定要删除该辆熟车吗？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !texts(familiar.get()).contains("湘B11111"));
        assertNull(StubServer.find("familiarVehicles", "vehiclenum", "湘B11111"));
        assertTrue(texts(familiar.get()).contains("鄂A12345"));
    }

    /** A familiar vehicle whose model has no name shows only its length in the edit form ("6.8米"), and is saved from it. */
    @Test
    public void aFamiliarVehicleWithoutAModelNameIsSavedFromItsEditForm() throws Exception {
        StubServer.find("familiarVehicles", "vehiclenum", "湘B11111").put("modelname", "");
        ActivityController<Activity> familiar = familiarVehicles();
        tapRow(familiar.get(), "湘B11111");
        tapInMenu("修改");
        Activity edit = follow(familiar.get());
        ((EditText) edit.findViewById(R.id.driver)).setText("孙师");
        tap(edit, "保存");
        waitUntil(() -> "孙师".equals(StubServer.find("familiarVehicles", "vehiclenum", "湘B11111").getString("ownername")));
    }

    @Test
    public void theMapTabMarksTheFamiliarVehiclesWithAPositionAndFindsOneByPlate() throws Exception {
        ActivityController<Activity> familiar = familiarVehicles();
        familiar.get().findViewById(R.id.img_map).performClick();
        ActivityController<Activity> mapScreen = followKept(familiar.get());
        AMap map = ((MapView) mapScreen.get().findViewById(R.id.map)).getMap();
        waitUntil(() -> "附近共有1辆熟车提供服务".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(markers(map).contains(new LatLng(30.5928, 114.3055)));

        mapScreen.get().findViewById(R.id.et_loc).performClick();
        Activity search = follow(mapScreen.get());
        ((EditText) search.findViewById(R.id.et_car)).setText("鄂a1");
        waitUntil(() -> texts(search).contains("鄂A12345"));
        tapRow(search, "鄂A12345");
        mapScreen.newIntent(shadowOf(search).getNextStartedActivity());
        assertEquals(new LatLng(30.5928, 114.3055), map.getCameraPosition().target);
    }

    /** The shipper home's 地图 tab, the device standing in Wuhan's Jiang'an district. */
    private Activity nearbyMap() {
        System.setProperty("amap.location", "30.5900,114.3000");
        Activity home = homeOf(ROLE.HUO_ZHU);
        tap(home, "地图");
        waitUntil(() -> texts(home).contains("共找到方圆20公里2个网点"));
        return home;
    }

    @Test
    public void theMapTabShowsTheNetStoresAndTheCarsAroundTheCurrentLocation() {
        Activity home = nearbyMap();
        AMap map = ((TextureMapView) home.findViewById(R.id.map)).getMap();
        assertTrue(texts(home).containsAll(Arrays.asList("江岸营业部", "1.68公里", "江汉营业部", "3.01公里")));
        assertFalse(texts(home).contains("宜昌营业部"));
        assertTrue(markers(map).containsAll(Arrays.asList(new LatLng(30.601, 114.312), new LatLng(30.582, 114.27))));

        tap(home, "附近车辆");
        waitUntil(() -> "共找到方圆10公里1辆货车".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(markers(map).contains(new LatLng(30.5928, 114.3055)));
        assertFalse(markers(map).contains(new LatLng(30.601, 114.312)));
    }

    @Test
    public void aPoiPickedByKeywordMovesTheStoreSearchThereAndStaysInTheSearchHistory() {
        Activity home = nearbyMap();
        home.findViewById(R.id.et_loc).performClick();
        Activity search = follow(home);
        System.setProperty("amap.location", "30.6900,111.2900");
        ((EditText) search.findViewById(R.id.keyWord)).setText("东山大道");
        waitUntil(() -> texts(search).contains("东山大道"));
        tapRow(search, "东山大道");
        waitUntil(search::isFinishing);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        waitUntil(() -> texts(home).contains("宜昌营业部"));
        assertFalse(texts(home).contains("江岸营业部"));
        assertEquals("东山大道", ((EditText) home.findViewById(R.id.et_loc)).getText().toString());
        home.findViewById(R.id.et_loc).performClick();
        Activity again = follow(home);
        waitUntil(() -> texts(again).contains("东山大道"));
        // a typed address searched by the button comes back as typed
        ((EditText) again.findViewById(R.id.keyWord)).setText("中山大道");
        again.findViewById(R.id.searchButton).performClick();
        waitUntil(again::isFinishing);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, shadowOf(again).getResultCode(),
                shadowOf(again).getResultIntent());
        assertEquals("中山大道", ((EditText) home.findViewById(R.id.et_loc)).getText().toString());
    }

    /** A vehicle that the store gave an id opens its details from its row and its edit form from the long-press menu. */
    @Test
    public void aNewVehicleOpensItsDetailsAndItsEditForm() throws Exception {
        JSONObject added = StubServer.find("ownerVehicles", "vehiclenum", "鄂A12345").clone();
        added.remove("vehicleId");
        added.put("vehiclenum", "鄂A24680");
        added.put("drivername", "周师傅");
        StubServer.add("ownerVehicles", added, "vehicleId");
        ActivityController<Activity> list = myVehicles();
        waitUntil(() -> texts(list.get()).contains("鄂A24680"));
        tapRow(list.get(), "鄂A24680");
        Activity details = follow(list.get());
        waitUntil(() -> texts(details).containsAll(Arrays.asList("鄂A24680", "周师傅")));
        longPressMenu(list.get(), "鄂A24680", "修改");
        ActivityController<Activity> form = followKept(list.get());
        waitUntil(() -> texts(form.get()).containsAll(Arrays.asList("修改车辆", "高栏 9.6米", "确定修改")));
    }

    /** The details of a vehicle stored without a registration date show its transport state. */
    @Test
    public void theDetailsOfAVehicleWithoutRegistrationDateShowItsTransportState() throws Exception {
        StubServer.find("ownerVehicles", "vehiclenum", "鄂A12345").remove("regTime");
        ActivityController<Activity> list = myVehicles();
        tapRow(list.get(), "鄂A12345");
        Activity details = follow(list.get());
        waitUntil(() -> texts(details).containsAll(Arrays.asList("鄂A12345", "空车")));
    }

    @Test
    public void theDriverListOfAVehicleWithADriverAddsAnotherOneThroughItsTitleButton() throws Exception {
        ActivityController<Activity> list = myVehicles();
        longPressMenu(list.get(), "鄂A12345", "修改");
        ActivityController<Activity> form = followKept(list.get());
        waitUntil(() -> texts(form.get()).contains("李司机   13800000002"));
        form.get().findViewById(R.id.drivername_value).performClick();
        Activity drivers = follow(form.get());
        waitUntil(() -> texts(drivers).contains("13800000002"));
        assertFalse(texts(drivers).contains("+添加司机"));
        tap(drivers, "添加");
        Activity sms = follow(drivers);
        ((EditText) sms.findViewById(R.id.edt_name)).setText("孙师傅");
        ((EditText) sms.findViewById(R.id.edt_phone)).setText("13900000007");
        tap(sms, "保存");
        form.newIntent(shadowOf(sms).getNextStartedActivity());
        waitUntil(() -> texts(form.get()).contains("孙师傅   13900000007"));
    }

    /** The vehicle list's edit form, sent without choosing the model and length again, keeps the vehicle's model and length. */
    @Test
    public void aVehicleEditedWithoutChoosingItsModelAgainKeepsItsModelAndLength() throws Exception {
        Intent edit = new Intent(app(), com.talnenix.kxtxmember.ui.vehiclemanage.AddVehicle.class);
        edit.putExtra("AddVehicle", "{\"vehicleVo\":{\"id\":\"1\",\"vehicleNum\":\"鄂A12345\",\"driverPhone\":\"13800000002\",\"driverName\":\"李司机\","
                + "\"carRegisterDate\":\"2020-01-01\",\"vehicleModel\":\"4\",\"vehicleModelName\":\"高栏\",\"vehicleLong\":\"3\",\"vehicleLongName\":\"9.6\"}}");
        Activity form = launch(com.talnenix.kxtxmember.ui.vehiclemanage.AddVehicle.class, edit);
        tap(form, "确认修改");
        waitUntil(form::isFinishing);
        assertEquals("4", StubServer.lastRequest("trunk/updateVehicle").data.getString("vehicleModel"));
        assertEquals("3", StubServer.lastRequest("trunk/updateVehicle").data.getString("vehicleLong"));
    }
}
