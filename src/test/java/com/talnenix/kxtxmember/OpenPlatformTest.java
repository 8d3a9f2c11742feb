package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.onclickimp.TiPeiOnClick;
import com.talnenix.kxtxmember.openplatformsecond.JoinKxActivity;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.ApplySuccessActivity;
import com.talnenix.kxtxmember.openplatformsecond.managepro.FirstReleaseActivity;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ManageProChgeActivity;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ManageProDetActivity;
import com.talnenix.kxtxmember.openplatformsecond.managepro.ManageNatureActivity;
import com.talnenix.kxtxmember.openplatformsecond.managepro.SecondReleaseActivity;
import com.talnenix.kxtxmember.openplatformsecond.managestore.ReleaseStroeSuccessActivity;
import com.talnenix.kxtxmember.openplatformsecond.managestore.UnBusinessedActivity;
import com.talnenix.kxtxmember.swkdriver.OpenPlatformOrderChangeActivity;
import com.talnenix.kxtxmember.swkdriver.OpenPlatformSignUpActivity;
import com.talnenix.kxtxmember.swkdriver.OpenPlatformTiDetailActivity;
import com.talnenix.kxtxmember.ui.KxtxMemberApplication;
import com.talnenix.kxtxmember.ui.openplatform.ModifyOrderActivity;
import com.talnenix.kxtxmember.ui.openplatform.PayCostActivity;
import com.talnenix.kxtxmember.ui.openplatform.PayResultActivity;
import com.talnenix.kxtxmember.ui.openplatform.PlaceOrderActivity;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.talnenix.kxtxmember.v35.TiPeiDan;

import com.talnenix.kxtxmember.view.IntraCityWheel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.function.Consumer;

import stubserver.StubServer;

/** The open platform jobs: joining with a store, managing products and the store, placing an order. */
public class OpenPlatformTest extends AppTestSupport {

    @After
    public void backToTheDefaultPlace() {
        System.clearProperty("amap.address");
        // the product query keeps its addresses in the app's static fields, which outlive a test
        KxtxMemberApplication.startAddress = KxtxMemberApplication.endAddress = null;
    }

    /** The member home of the seed account, as a point of a member company. */
    private Activity memberHome() throws Exception {
        System.setProperty("amap.address", "湖北省,武汉市,江岸区,中山大道,1号");
        JSONObject account = StubServer.find("accounts", "tel", "13800000001");
        account.getJSONObject("data").put("userType", "0");
        account.put("userRelation", JSONObject.parseObject("{\"orgId\":\"30001\",\"orgName\":\"武汉江岸网点\",\"companyId\":\"L1\","
                + "\"companyName\":\"武汉-广州专线\",\"employeeId\":\"E1\",\"employeeName\":\"张货主\",\"locationId\":\"420102\",\"orgType\":1}"));
        Activity home = logIn(homeOf(ROLE.MEMBER), "全部", "13800000001", "123456").get();
        assertEquals(Main_V3_KxtxMember.class, home.getClass());
        return home;
    }

    /** The member's store row of the "我的" tab, tapped: the screen it opens. */
    private Activity myStore(Activity home) throws Exception {
        return myStoreKept(home).get();
    }

    private ActivityController<Activity> myStoreKept(Activity home) throws Exception {
        tap(home, "我的");
        waitUntil(() -> texts(home).contains("我的店铺"));
        tap(home, "我的店铺");
        return followKept(home);
    }

    /**
     * Applies for a store from the member's 我的店铺 (in Wuhan's 江岸区, with a logo from the gallery)
     * through the given submit button; returns the screen the application leads to.
     */
    private Activity applyForStore(Activity home, String submit) throws Exception {
        Activity join = myStore(home);
        assertEquals(JoinKxActivity.class, join.getClass());
        tap(join, "立即申请");
        Activity apply = follow(join);
        waitUntil(() -> "湖北省武汉江岸区".contentEquals(((TextView) apply.findViewById(R.id.apply_kxtx_address_tv)).getText()));
        ((EditText) apply.findViewById(R.id.apply_kxtx_storename_et)).setText("江岸快运");
        ((EditText) apply.findViewById(R.id.apply_kxtx_introduce_ed)).setText("武汉发广州，当日达");
        tap(apply, "商超配送");
        tap(apply, "店铺头像");
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_tv).performClick();
        pickPhoto(apply, "logo");
        waitUntil(() -> "头像设置成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(apply, submit);
        return follow(apply);
    }

    @Test
    public void applyingWithTheStoresDetailsAndLogoOpensTheStoreNotYetInBusiness() throws Exception {
        Activity home = memberHome();
        Activity success = applyForStore(home, "提交申请");
        assertEquals(ApplySuccessActivity.class, success.getClass());

        JSONObject shop = StubServer.find("shops", "vipUsersId", "10001");
        assertEquals("江岸快运", shop.getString("name"));
        assertEquals("13800000001", shop.getString("mobile"));
        assertEquals("420102", shop.getString("area"));
        assertEquals("商超配送", shop.getString("feature"));
        assertTrue(shop.getString("headPortrait").startsWith(StubServer.baseUrl() + "oss/"));

        tap(success, "预览店铺");
        Activity store = follow(success);
        assertEquals(UnBusinessedActivity.class, store.getClass());
        waitUntil(() -> texts(store).contains("未营业"));
        assertTrue(texts(store).containsAll(Arrays.asList("江岸快运", "138-0000-0001", "8:00-20:00", "湖北省武汉市江岸区中山大道1号", "武汉发广州，当日达", "商超配送")));

        assertEquals(UnBusinessedActivity.class, myStore(home).getClass());
    }

    @Test
    public void aLogoTakenWithTheCameraIsSetWhenTheApplicationScreenWasRecreatedMeanwhile() throws Exception {
        Activity join = myStore(memberHome());
        tap(join, "立即申请");
        ActivityController<Activity> applyCtl = followKept(join);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the camera is offered only with external storage or 20 MB free inside
        tap(applyCtl.get(), "店铺头像");
        ShadowDialog.getLatestDialog().findViewById(R.id.take_carmer_tv).performClick();
        ShadowActivity.IntentForResult capture;
        do { // the apply screen itself was started for a result before the camera
            capture = shadowOf(applyCtl.get()).getNextStartedActivityForResult();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction()));
        Activity apply = applyCtl.recreate().get(); // the system recreates the screen while the camera is in front
        // the app's file provider roots: "pictures" is the external Pictures folder, "app_pictures" files/pictures
        List<String> seg = ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPathSegments();
        File dir = "pictures".equals(seg.get(0)) ? app().getExternalFilesDir(Environment.DIRECTORY_PICTURES) : new File(app().getFilesDir(), "pictures");
        try (OutputStream os = new FileOutputStream(new File(dir, seg.get(seg.size() - 1)))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(apply).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        waitUntil(() -> "头像设置成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The member's store, as an accepted application leaves it, with one product on sale. */
    private static JSONObject givenStore() {
        JSONObject shop = JSONObject.parseObject("{\"vipUsersId\":\"10001\",\"companyId\":\"S1\",\"feeType\":\"0\",\"name\":\"江岸快运\","
                + "\"mobile\":\"13800000001\",\"area\":\"420102\",\"areaName\":\"湖北省武汉市江岸区\",\"address\":\"中山大道1号\","
                + "\"startTime\":\"08:00\",\"endTime\":\"20:00\",\"feature\":\"进仓报关\",\"introduce\":\"武汉发广州\"}");
        StubServer.add("shops", shop, "companyId");
        StubServer.add("shopProducts", JSONObject.parseObject("{\"storeId\":\"S1\",\"sourceId\":\"P1\",\"productStatus\":2,\"productType\":2,"
                + "\"startStationName\":\"湖北省 武汉市 江岸区\",\"endStationName\":\"广东省 广州市 天河区\",\"transDuration\":24,"
                + "\"weightPrice\":0.8,\"volumnPrice\":120}"), "sourceId");
        return shop;
    }

    @Test
    public void editingTheStoreKeepsItsNameAndBusinessHoursAndThePreviewShowsItsProducts() throws Exception {
        JSONObject shop = givenStore();
        ActivityController<Activity> storeCtl = myStoreKept(memberHome());
        Activity store = storeCtl.get();
        assertEquals(UnBusinessedActivity.class, store.getClass());
        waitUntil(() -> texts(store).contains("08:00-20:00"));
        tap(store, "编辑");
        Activity edit = follow(store);
        EditText name = (EditText) edit.findViewById(R.id.apply_kxtx_storename_et);
        assertEquals("江岸快运", name.getText().toString());
        name.setText("江岸快运二部");
        tap(edit, "营业时间");
        Dialog hours = ShadowDialog.getLatestDialog();
        ((IntraCityWheel) hours.findViewById(R.id.wheel0)).setDefault(17);
        ((IntraCityWheel) hours.findViewById(R.id.wheel1)).setDefault(37);
        hours.findViewById(R.id.tv_ok).performClick();
        tap(edit, "保存");
        waitUntil(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("江岸快运二部", shop.getString("name"));
        assertEquals("08:30", shop.getString("startTime"));
        assertEquals("18:30", shop.getString("endTime"));
        assertEquals("进仓报关", shop.getString("feature"));

        storeCtl.pause().resume();
        waitUntil(() -> texts(store).containsAll(Arrays.asList("江岸快运二部", "08:30-18:30")));
        tap(store, "预览店铺");
        Activity preview = follow(store);
        waitUntil(() -> texts(preview).contains("共1个产品"));
        assertTrue(texts(preview).containsAll(Arrays.asList("江岸快运二部", "138-0000-0001", "进仓报关",
                "武汉江岸区", "广州天河区", "24小时", "价格：0.8元/千克起，120元/方起")));
        assertFalse(texts(preview).contains("下架"));
    }

    /** Follows the screens the activity starts, passing over others, until one of this class opens. */
    private Activity followTo(Activity from, Class<?> cls) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && cls.getName().equals(next[0].getComponent().getClassName()));
        return launch((Class<Activity>) cls, next[0]);
    }

    /** Picks province, city and district in the address dialog that is showing. */
    private static void pickAddress(String... names) {
        ListView list = firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (String name : names) {
            shadowOf(Looper.getMainLooper()).idle();
            int at = -1;
            for (int i = 0; i < list.getAdapter().getCount() && at < 0; i++) {
                List<String> row = new ArrayList<>();
                collectTexts(list.getAdapter().getView(i, null, list), row);
                at = row.contains(name) ? i : -1;
            }
            assertTrue(name, at >= 0);
            list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** From the nature screen's 下一步, the release form with its start where the phone is and its end picked in Guangzhou's 天河区. */
    private Activity firstReleaseToGuangzhou(Activity nature) {
        tap(nature, "下一步");
        Activity release = follow(nature);
        waitUntil(() -> texts(release).contains("武汉江岸区"));
        tap(release, "目的地");
        pickAddress("广东省", "广州市", "天河区");
        return release;
    }

    /** Enters a product's prices and hours on its release form and taps 发布. */
    private static void releaseAt(Activity form, String weightPrice, String volumePrice, String hours) {
        enterPrices(form, weightPrice, volumePrice, hours);
        tap(form, "发布");
    }

    /** Enters a product's prices (per kg, per m³) and hours on its release form. */
    private static void enterPrices(Activity form, String weightPrice, String volumePrice, String hours) {
        ((EditText) form.findViewById(R.id.manage_release_weight_et)).setText(weightPrice);
        ((EditText) form.findViewById(R.id.manage_release_volume_et)).setText(volumePrice);
        ((EditText) form.findViewById(R.id.manage_release_hour_et)).setText(hours);
    }

    @Test
    public void aNewStoresFirstProductIsReleasedWithItsRouteAndPricesAndThePreviewShowsIt() throws Exception {
        Activity nature = applyForStore(memberHome(), "提交并发布产品");
        assertEquals(ManageNatureActivity.class, nature.getClass());
        Activity release = firstReleaseToGuangzhou(nature);
        assertEquals(FirstReleaseActivity.class, release.getClass());
        assertTrue(texts(release).containsAll(Arrays.asList("武汉江岸区", "广州市天河区")));
        releaseAt(release, "0.8", "120", "24");
        Activity released = follow(release);
        assertEquals(ReleaseStroeSuccessActivity.class, released.getClass());

        JSONObject shop = StubServer.find("shops", "vipUsersId", "10001");
        JSONObject product = StubServer.find("shopProducts", "storeId", shop.getString("companyId"));
        assertEquals(2, product.getIntValue("productStatus"));
        assertEquals("湖北省 武汉 江岸区", product.getString("startStationName"));
        assertEquals("广东省 广州市 天河区", product.getString("endStationName"));
        assertEquals("420102-440106", product.getString("lineCode"));
        assertEquals(0, new BigDecimal("0.8").compareTo(product.getBigDecimal("weightPrice")));
        assertEquals(2, StubServer.store("shopSites").size());
        waitUntil(() -> shop.getString("companyId").equals(new AccountMgr(app()).getVal(UniqueKey.ORG_ID, "")));

        tap(released, "预览店铺");
        Activity preview = follow(released);
        waitUntil(() -> texts(preview).contains("共1个产品"));
        assertTrue(texts(preview).containsAll(Arrays.asList("武汉江岸区", "广州天河区", "24小时", "价格：0.8元/千克起，120元/方起")));
    }

    @Test
    public void theStoreFormsRefuseABadPhoneNumberAndAZeroPriceWithoutSendingThem() throws Exception {
        Activity join = myStore(memberHome());
        tap(join, "立即申请");
        Activity apply = follow(join);
        waitUntil(() -> texts(apply).contains("湖北省武汉江岸区"));
        ((EditText) apply.findViewById(R.id.apply_kxtx_storename_et)).setText("江岸快运");
        ((EditText) apply.findViewById(R.id.apply_kxtx_telnum_et)).setText("1380000");
        tap(apply, "提交并发布产品");
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(null, StubServer.lastRequest("shop/api/addShop"));

        ((EditText) apply.findViewById(R.id.apply_kxtx_telnum_et)).setText("13800000001");
        tap(apply, "提交并发布产品");
        Activity nature = follow(apply);
        Activity release = firstReleaseToGuangzhou(nature);
        releaseAt(release, "0", "120", "24");
        assertEquals("重量单价不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals(null, StubServer.lastRequest("product/api/addProduct"));
    }

    /** Fills a person of the order form (the sender's or the receiver's) on the screen its row opens. */
    private void person(Activity order, int row, String name, String phone) throws Exception {
        fillIn(order, row, R.id.sure_btn, person -> {
            ((EditText) person.findViewById(R.id.name_edt)).setText(name);
            ((EditText) person.findViewById(R.id.phone_edt)).setText(phone);
        });
    }

    /** Taps the screen's view that opens a form, fills the form, taps the form's button that saves it and hands its result back. */
    private void fillIn(Activity screen, int opener, int save, Consumer<Activity> fill) throws Exception {
        screen.findViewById(opener).performClick();
        Activity form = followKept(screen).get();
        fill.accept(form);
        form.findViewById(save).performClick();
        waitUntil(form::isFinishing);
        returnResult(screen, form);
    }

    @Test
    public void aShipperOrdersARecommendedProductAndAlipayLeavesItUnpaid() throws Exception {
        // a user who has logged in on this phone before
        new AccountMgr(app()).putBool("10001" + UniqueKey.FIRST_LOGIN, false);
        Activity home = homeOf(ROLE.HUO_ZHU);
        waitUntil(() -> texts(home).contains("北京顺达物流"));
        home.findViewById(R.id.content_layout).performClick();
        Activity detail = follow(home);
        waitUntil(() -> texts(detail).contains("最低一票：300元"));
        assertTrue(texts(detail).containsAll(Arrays.asList("北京顺达物流", "1.2元/kg", "交易数：12票")));
        tap(detail, "立即下单");
        Activity login = follow(detail);
        ((EditText) login.findViewById(R.id.phoneUserName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.phonePwd)).setText("123456");
        login.findViewById(R.id.btnPhoneLogin).performClick();
        Activity order = followTo(detail, PlaceOrderActivity.class);

        person(order, R.id.start_address_layout, "张货主", "13800000001");
        // the receiver from the address book: only an address in the product's destination is taken
        StubServer.add("usedAddresses", JSONObject.parseObject("{\"userPhone\":\"13800000001\",\"type\":\"2\",\"name\":\"李收货\","
                + "\"tel\":\"13900000002\",\"province\":\"湖北省\",\"city\":\"武汉市\",\"area\":\"江岸区\",\"other\":\"中山大道8号\"}"), "id");
        order.findViewById(R.id.directory_tv2).performClick();
        Activity book = followKept(order).get();
        ListView receivers = book.findViewById(android.R.id.list);
        waitUntil(() -> receivers.getCount() == 3);
        tapRow(receivers, 0);
        assertEquals("您选的地址与收货城市不匹配，请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(book.isFinishing());
        tapRow(receivers, 2);
        waitUntil(book::isFinishing);
        returnResult(order, book);
        tap(order, "提交订单");
        assertEquals("请完善货物信息", ShadowToast.getTextOfLatestToast());
        assertEquals(null, StubServer.lastRequest("order/api/order/ldOrder/addLDOrder"));
        fillIn(order, R.id.goods_info_tv, R.id.save_btn, goods -> {
            goods.findViewById(R.id.goods_name_tv).performClick();
            ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view)).performItemClick(null, 7, 7);
            ((EditText) goods.findViewById(R.id.goods_num_edt)).setText("10");
            ((EditText) goods.findViewById(R.id.weight_edt)).setText("200");
            ((EditText) goods.findViewById(R.id.volume_edt)).setText("1.5");
        });
        waitUntil(() -> texts(order).contains("应付款：300.00元"));
        assertTrue(texts(order).containsAll(Arrays.asList("张货主", "李收货", "湖北省武汉市江岸区中山大道8号", "服饰，10件，200kg，1.5m³，纸箱")));

        fillIn(order, R.id.remark_tv, R.id.save_btn, remark -> ((EditText) remark.findViewById(R.id.content_edt)).setText("下午送达"));
        assertTrue(texts(order).contains("下午送达"));

        Thread.sleep(1000); // the form drops a second tap within a second of the first
        tap(order, "提交订单");
        Activity pay = follow(order);
        assertEquals(PayCostActivity.class, pay.getClass());
        JSONObject kept = StubServer.store("ldOrders").get(0);
        assertEquals("张货主", kept.getString("consignerName"));
        assertEquals("13900000002", kept.getString("consigneeMobile"));
        assertEquals("中山大道8号", kept.getString("consigneeAddr"));
        assertEquals("服饰", kept.getString("cargoName"));
        assertEquals("下午送达", kept.getString("remark"));
        assertEquals("300.00", kept.getString("totalFee"));
        waitUntil(() -> texts(pay).containsAll(Arrays.asList("￥ 300.00", "支付宝", "银联支付")));
        ListView ways = firstList(pay.getWindow().getDecorView());
        tapRow(ways, 0);
        tap(pay, "确认支付");
        Activity result = follow(pay);
        assertEquals(PayResultActivity.class, result.getClass());
        assertTrue(texts(result).containsAll(Arrays.asList("支付失败", "订单号：" + kept.getString("orderNo"), "重新支付")));
        JSONObject payment = StubServer.find("payOrders", "orderNo", kept.getString("orderNo"));
        assertEquals("300.00", payment.getString("totalMoney"));
        assertEquals("2", payment.getString("payStatus"));
    }

    /** A shipper's order of the seed product (kind ldOrders, as the order form leaves it), given to the seed driver's pickup plan T1. */
    private static JSONObject givenOrderInPickupPlan() {
        JSONObject order = StubServer.add("ldOrders", JSONObject.parseObject("{\"orderNo\":\"LD900001\",\"productId\":\"P1\","
                + "\"consignerName\":\"张货主\",\"consignerMobile\":\"13800000001\",\"consignerProvince\":\"北京市\",\"consignerCity\":\"北京市\","
                + "\"consignerDistrict\":\"东城区\",\"consignerAddr\":\"东直门1号\",\"consigneeName\":\"李收货\",\"consigneeMobile\":\"13900000002\","
                + "\"consigneeProvince\":\"湖北省\",\"consigneeCity\":\"武汉市\",\"consigneeDistrict\":\"江岸区\",\"consigneeAddr\":\"中山大道1号\","
                + "\"cargoName\":\"服饰\",\"totalNum\":\"10\",\"totalWeight\":\"200\",\"totalVolume\":\"1.5\",\"packing\":\"纸箱\",\"specialCargoType\":\"1\","
                + "\"createTime\":\"2026-12-15 10:00:00\",\"declaredValue\":\"0\",\"offerFee\":\"0.00\",\"transportFee\":\"300.00\",\"deliveryFee\":\"0.00\",\"totalFee\":\"300.00\","
                + "\"backSignbillType\":\"1\",\"payType\":\"1\",\"deliverType\":\"1\",\"isPickup\":true,\"isSmsNotify\":false}"), "orderId");
        JSONObject row = JSONObject.parseObject("{\"docType\":1,\"orderSourceType\":7,\"isChange\":0,\"name\":\"张货主\",\"mobile\":\"13800000001\","
                + "\"addrProvince\":\"北京市\",\"addrCity\":\"北京市\",\"addrArea\":\"东城区\",\"addrOther\":\"东直门1号\","
                + "\"goodsName\":\"服饰\",\"goodsNumber\":\"10\",\"goodsWeight\":\"200\",\"goodsVolume\":\"1.5\"}");
        row.put("docId", order.getString("orderId"));
        row.put("orderNo", order.getString("orderNo"));
        StubServer.find("pudPlans", "id", "T1").getJSONArray("pudPlanDetails").add(row);
        return order;
    }

    /** Scrolls the screen's list row by row, as a finger does, until a row that shows text is on the screen. */
    private static boolean scrolledTo(Activity a, String text) {
        ListView list = a.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount() && findLabel(a.getWindow().getDecorView(), text) == null; i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return findLabel(a.getWindow().getDecorView(), text) != null;
    }

    /** The seed driver's pickup plan T1, opened from the task list of the driver's home. */
    private Activity driversPickupPlan() throws Exception {
        new AccountMgr(app()).putBool("10002" + UniqueKey.FIRST_LOGIN, false);
        Activity home = logIn(homeOf(ROLE.HUO_ZHU), "我要发货", "13800000002", "123456").get();
        ListView tasks = home.findViewById(android.R.id.list);
        waitUntil(() -> tasks.getCount() > 2);
        List<String> row = rowTexts(tasks, 2);
        assertTrue(row.toString(), row.containsAll(Arrays.asList("服装", "武汉顺丰物流")));
        tapRow(tasks, 2);
        Activity plan = follow(home);
        assertEquals(TiPeiDan.class, plan.getClass());
        return plan;
    }

    @Test
    public void theDriverChangesTheGoodsOfAnOrderedProductInThePickupPlanAndTheOrderIsThenBeingChanged() throws Exception {
        JSONObject order = givenOrderInPickupPlan();
        Activity plan = driversPickupPlan();
        waitUntil(() -> scrolledTo(plan, "LD900001"));
        assertTrue(texts(plan).containsAll(Arrays.asList("服饰", "10件,200公斤,1.5方", "确认揽收")));
        tapRow(plan, "LD900001");
        Activity detail = followKept(plan).get();
        assertEquals(OpenPlatformTiDetailActivity.class, detail.getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the screen asks for the order half a second after it opens
        waitUntil(() -> texts(detail).containsAll(Arrays.asList("订单号：LD900001", "2026-12-15 10:00:00", "服饰 10件|200公斤|1.5方|纸箱", "确认揽收")));
        assertTrue(texts(detail).containsAll(Arrays.asList("张货主", "北京市北京市东城区东直门1号", "李收货", "无需回单", "上门提货", "配送", "现付")));
        tap(detail, "修改订单");
        Activity change = followKept(detail).get();
        assertEquals(OpenPlatformOrderChangeActivity.class, change.getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntil(() -> texts(change).contains("服饰 10件|200公斤|1.5方|纸箱"));
        assertTrue(texts(change).containsAll(Arrays.asList("张货主", "李收货", "13900000002", "上门提货", "0.00元")));

        // an edit to 400 kg first: the quote for 300 kg then builds on the total that it left
        fillIn(change, R.id.oplatform_ti_det_goodsinfo_rl, R.id.save_btn, goods -> ((EditText) goods.findViewById(R.id.weight_edt)).setText("400"));
        waitUntil(() -> texts(change).contains("服饰 10件|400公斤|1.5方|纸箱"));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        fillIn(change, R.id.oplatform_ti_det_goodsinfo_rl, R.id.save_btn, goods -> ((EditText) goods.findViewById(R.id.weight_edt)).setText("300"));
        waitUntil(() -> texts(change).contains("服饰 10件|300公斤|1.5方|纸箱"));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the fare is quoted again for the new weight
        tap(change, "提交");
        waitUntil(change::isFinishing);
        assertEquals("300", order.getString("totalWeight"));
        assertEquals("360.00", order.getString("transportFee"));
        assertEquals("360.0", order.getString("totalFee"));
        assertEquals(1, order.getIntValue("isChange"));

        returnResult(detail, change);
        detail.onBackPressed();
        returnResult(plan, detail);
        waitUntil(() -> scrolledTo(plan, "修改中"));
        assertTrue(texts(plan).contains("10件,300公斤,1.5方"));
        assertFalse(texts(plan).contains("修改订单"));
    }

    /** A plan row's 修改订单 (key BUTTON_ORDER_UPDATE) opens the order's change form, whose new goods type is kept. */
    @Test
    public void aGoodsTypePickedOnTheOrdersChangeFormIsKept() throws Exception {
        JSONObject order = givenOrderInPickupPlan();
        Activity plan = driversPickupPlan();
        TiPeiOnClick update = new TiPeiOnClick(plan, order.getString("orderId"), "LD900001", null, null);
        update.setKey("BUTTON_ORDER_UPDATE");
        update.onClick(plan.findViewById(android.R.id.list));
        Activity change = follow(plan);
        assertEquals(ModifyOrderActivity.class, change.getClass());
        waitUntil(() -> texts(change).contains("普货"));
        change.findViewById(R.id.goods_type_tv).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view)).performItemClick(null, 4, 4);
        assertTrue(texts(change).contains("家具"));
        tap(change, "保存");
        waitUntil(change::isFinishing);
        assertEquals("5", order.getString("specialCargoType"));
    }

    /** An open platform waybill W9 (YD9001) with this freight to collect at delivery, given to the seed driver's pickup plan T1. */
    private static JSONObject givenWaybillInPickupPlan(String arrivePayment) {
        JSONObject waybill = StubServer.add("memberWaybills", JSONObject.parseObject("{\"waybillId\":\"W9\",\"waybillNo\":\"YD9001\","
                + "\"waybillStatus\":\"8\",\"consigneeName\":\"李收货\",\"goodsNameTotal\":\"服饰\"}"), "waybillId");
        StubServer.find("pudPlans", "id", "T1").getJSONArray("pudPlanDetails").add(JSONObject.parseObject("{\"docType\":2,\"docId\":\"W9\","
                + "\"orderNo\":\"YD9001\",\"orderSourceType\":7,\"specialBillSource\":\"3\",\"waybillNo\":\"YD9001\",\"returnbillType\":\"1\","
                + "\"goodsName\":\"服饰\",\"name\":\"李收货\",\"mobile\":\"13900000002\"}").fluentPut("arrivePayment", arrivePayment));
        return waybill;
    }

    /** The sign-up screen that the plan's row of YD9001 opens with its 签收. */
    private Activity signUpOf(Activity plan) throws Exception {
        waitUntil(() -> scrolledTo(plan, "YD9001"));
        tap(plan, "签收");
        Activity sign = followKept(plan).get();
        assertEquals(OpenPlatformSignUpActivity.class, sign.getClass());
        return sign;
    }

    @Test
    public void aWaybillWithFreightToCollectAsksWhetherItIsPaidAndIsSignedWhenPaidOffline() throws Exception {
        JSONObject waybill = givenWaybillInPickupPlan("20");
        StubServer.add("pendingSettlements", JSONObject.parseObject("{\"tradeBillId\":\"W9\",\"feeTypeCode\":\"1\",\"notBalanceAmount\":\"20\","
                + "\"balanceStatus\":\"N\",\"payerName\":\"李收货\",\"payeeName\":\"武汉江岸网点\"}"), null);
        Activity sign = signUpOf(driversPickupPlan());
        assertTrue(texts(sign).containsAll(Arrays.asList("提付款", "20.00元")));
        ((EditText) sign.findViewById(R.id.signup_name_et)).setText("李收货");
        tap(sign, "提交");
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("亲，您的提付款20元.\n是否已付款？"));
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(texts(asked.getWindow().getDecorView()).contains("扫码支付"));
        findLabel(asked.getWindow().getDecorView(), "线下支付").performClick();
        waitUntil(() -> "10".equals(waybill.getString("waybillStatus")));
        assertEquals("李收货", waybill.getString("signer"));
    }

    /** Taps a view of the sign-up screen that asks for a photo, takes the gallery in the dialog it opens and picks a new picture of that name. */
    private void signUpPhoto(Activity sign, View opener, String name) throws Exception {
        opener.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.animation_photo_choice).performClick();
        pickPhoto(sign, name);
    }

    @Test
    public void aPhotoAddedAfterThePaymentQuestionIsCancelledJoinsTheOneTakenBefore() throws Exception {
        givenWaybillInPickupPlan("20");
        StubServer.add("pendingSettlements", JSONObject.parseObject("{\"tradeBillId\":\"W9\",\"feeTypeCode\":\"1\",\"notBalanceAmount\":\"20\","
                + "\"balanceStatus\":\"N\",\"payerName\":\"李收货\",\"payeeName\":\"武汉江岸网点\"}"), null);
        Activity sign = signUpOf(driversPickupPlan());
        GridView photos = sign.findViewById(R.id.signup_certificate_grid);
        signUpPhoto(sign, sign.findViewById(R.id.signup_certificate_iv), "receipt1");
        waitUntil(() -> photos.getChildCount() == 2); // the photo and the cell that adds one
        ((EditText) sign.findViewById(R.id.signup_name_et)).setText("李收货");
        tap(sign, "提交");
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("亲，您的提付款20元.\n是否已付款？"));
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        signUpPhoto(sign, photos.getChildAt(1).findViewById(R.id.grid_item_iv), "receipt2");
        waitUntil(() -> photos.getChildCount() == 3);
    }

    @Test
    public void theDriverSignsAnOpenPlatformWaybillOfThePickupPlanOnItsSignUpScreen() throws Exception {
        JSONObject waybill = givenWaybillInPickupPlan("0");
        Activity plan = driversPickupPlan();
        Activity sign = signUpOf(plan);
        assertFalse(texts(plan).contains("代收货款: ¥0.00"));
        assertTrue(texts(sign).containsAll(Arrays.asList("签收", "正常签收", "无")));
        assertFalse(texts(sign).contains("提付款"));
        tap(sign, "提交");
        assertEquals("请输入签收人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) sign.findViewById(R.id.signup_name_et)).setText("李收货");
        tap(sign, "异常签收");
        tap(sign, "提交");
        assertEquals("请输入异常类型", ShadowToast.getTextOfLatestToast());
        assertEquals(null, StubServer.lastRequest("order/api/task/signWaybill"));
        tap(sign, "正常签收");
        tap(sign, "提交");
        AlertDialog[] done = new AlertDialog[1];
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "成功".contentEquals(shadowOf(done[0] = (AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
        done[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(sign::isFinishing);
        assertEquals("10", waybill.getString("waybillStatus"));
        assertEquals("李收货", waybill.getString("signer"));

        returnResult(plan, sign);
        waitUntil(() -> scrolledTo(plan, "签收详情"));
    }

    /** On the release form, picks the address (unless none is given) and then the site (the row that shows its name) of the start or end. */
    private void pickEnd(Activity form, int row, String site, String... address) throws Exception {
        form.findViewById(row).performClick();
        Activity end = followKept(form).get();
        if (address.length > 0) {
            end.findViewById(R.id.address_tv).performClick();
            pickAddress(address);
        }
        end.findViewById(R.id.company_tv).performClick();
        Activity sites = followKept(end).get();
        ListView list = sites.findViewById(R.id.list_view);
        waitUntil(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (rowTexts(list, i).contains(site)) {
                    tapRow(list, i);
                    return true;
                }
            }
            return false;
        });
        waitUntil(sites::isFinishing);
        returnResult(end, sites);
        tap(end, "确定");
        waitUntil(end::isFinishing);
        returnResult(form, end);
    }

    /** From the nature screen's 下一步, the second release from the store's site at the phone's place to a new site in Yichang's 西陵区. */
    private Activity secondReleaseToYichang(Activity nature, String startSite) throws Exception {
        tap(nature, "下一步");
        Activity second = follow(nature);
        assertEquals(SecondReleaseActivity.class, second.getClass());
        waitUntil(() -> texts(second).contains("武汉江岸区"));
        pickEnd(second, R.id.manage_release_start_rl, startSite);
        pickEnd(second, R.id.manage_release_end_rl, "新建站点（新建当前目的地为站点）", "湖北省", "宜昌市", "西陵区");
        return second;
    }

    @Test
    public void theNatureScreenLeadsAStoreWithSitesToTheSecondReleaseBetweenItsSiteAndANewOne() throws Exception {
        Activity nature = applyForStore(memberHome(), "提交并发布产品");
        Activity release = firstReleaseToGuangzhou(nature);
        releaseAt(release, "0.8", "120", "24");
        follow(release).onBackPressed();

        Activity second = secondReleaseToYichang(nature, "湖北省武汉江岸区站");
        assertTrue(texts(second).containsAll(Arrays.asList("武汉江岸区", "湖北省武汉江岸区站", "宜昌市西陵区")));
        releaseAt(second, "0.6", "100", "12");
        assertEquals(ReleaseStroeSuccessActivity.class, follow(second).getClass());

        List<JSONObject> products = StubServer.store("shopProducts");
        JSONObject product = products.get(products.size() - 1);
        assertEquals("湖北省 武汉 江岸区", product.getString("startStationName"));
        assertEquals("湖北省 宜昌市 西陵区", product.getString("endStationName"));
        assertEquals(products.get(0).getString("startPointId"), product.getString("startPointId"));
        assertEquals(3, StubServer.store("shopSites").size());
        assertEquals("湖北省宜昌市西陵区站", StubServer.find("shopSites", "siteId", product.getString("endPointId")).getString("siteName"));
    }

    @Test
    public void aShipperFindsTheProductsOfARouteWithTheirFaresTheSameDistrictsFirst() throws Exception {
        System.setProperty("amap.address", "湖北省,武汉市,江岸区,中山大道,1号");
        StubServer.add("products", JSONObject.parseObject("{\"productUniqueKey\":\"P2\",\"productUniqueKeyStr\":\"P2\",\"firstReceiverCompName\":\"江岸快运\","
                + "\"productLevel\":\"003\",\"firstReceiverPointId\":\"N2\",\"tradeNum\":\"3\",\"duration\":\"24\",\"startStationName\":\"湖北省 武汉市 江岸区\","
                + "\"endStationName\":\"广东省 广州市 天河区\",\"weightPrice\":\"0.8\",\"volumePrice\":\"120\",\"totalPrice\":\"50\"}"), null);
        StubServer.add("products", JSONObject.parseObject("{\"productUniqueKey\":\"P3\",\"productUniqueKeyStr\":\"P3\",\"firstReceiverCompName\":\"江汉物流\","
                + "\"startStationName\":\"湖北省 武汉市 江汉区\",\"endStationName\":\"广东省 广州市 白云区\",\"weightPrice\":\"1\",\"volumePrice\":\"150\","
                + "\"totalPrice\":\"60\"}"), null);
        StubServer.add("productRatings", JSONObject.parseObject("{\"productUniqueKey\":\"P2\",\"level\":\"3\",\"raterName\":\"张货主\","
                + "\"rateTime\":\"2026-12-10 09:00:00\",\"resultCent\":\"5\",\"resultMsg\":\"准时送达\"}"), null);
        StubServer.add("productRatings", JSONObject.parseObject("{\"productUniqueKey\":\"P2\",\"level\":\"1\",\"raterName\":\"李货主\","
                + "\"rateTime\":\"2026-12-14 18:00:00\",\"resultCent\":\"1\",\"resultMsg\":\"破损一件\"}"), null);
        Activity home = homeOf(ROLE.HUO_ZHU);
        tap(home, "领单");
        Activity query = follow(home);
        waitUntil(() -> texts(query).contains("湖北省武汉江岸区中山大道1号"));
        fillIn(query, R.id.end_address_tv, R.id.sure_btn, end -> {
            end.findViewById(R.id.address_tv).performClick();
            pickAddress("广东省", "广州市", "天河区");
        });
        tap(query, "查询");
        assertEquals("请输入重量体积", ShadowToast.getTextOfLatestToast());
        ((EditText) query.findViewById(R.id.weight_edt)).setText("100");
        tap(query, "查询");
        Activity list = follow(query);
        ListView rows = list.findViewById(android.R.id.list);
        waitUntil(() -> rows.getCount() == 2);
        assertTrue(rowTexts(rows, 0).containsAll(Arrays.asList("江岸快运", "￥80.00", "交易数：3票", "运输时效：24小时")));
        assertFalse(rowTexts(rows, 0).contains("相似线路"));
        assertTrue(rowTexts(rows, 1).containsAll(Arrays.asList("相似线路", "江汉物流", "￥100.00")));
        tapRow(rows, 0);
        Activity detail = follow(list);
        waitUntil(() -> texts(detail).containsAll(Arrays.asList("最低一票：50元", "(2条)")));
        assertTrue(texts(detail).containsAll(Arrays.asList("江岸快运", "0.8元/kg")));

        // its ratings, all and then the bad ones only
        tap(detail, "查看全部");
        Activity ratings = follow(detail);
        ListView said = ratings.findViewById(android.R.id.list);
        waitUntil(() -> said.getCount() == 2);
        assertTrue(rowTexts(said, 0).containsAll(Arrays.asList("李货主", "2026-12-14", "破损一件")));
        tap(ratings, "差评(1)");
        waitUntil(() -> said.getCount() == 1 && rowTexts(said, 0).contains("破损一件"));
        tap(ratings, "好评(1)");
        waitUntil(() -> said.getCount() == 1 && rowTexts(said, 0).contains("准时送达"));
    }

    @Test
    public void aDoorDeliveryAddressIsTakenInTheDistrictItsTextNamesOfThePickedCity() throws Exception {
        // the phone stands in the default place, 北京 东城区; the goods go to another district of 北京, delivered to the door
        Activity home = homeOf(ROLE.HUO_ZHU);
        tap(home, "领单");
        Activity query = follow(home);
        tap(query, "送货上门");
        query.findViewById(R.id.end_address_tv).performClick();
        Activity end = followKept(query).get();
        end.findViewById(R.id.address_tv).performClick();
        pickAddress("北京市", "北京", "朝阳区");
        assertTrue(texts(end).contains("北京市北京朝阳区"));
        type(end, R.id.detail_address_edt, "江汉区中山大道200号");
        tap(end, "确定");
        waitUntil(() -> "地址不存在，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(end.isFinishing());
        type(end, R.id.detail_address_edt, "朝阳区建国路88号");
        tap(end, "确定");
        returnResult(query, end);
        waitUntil(() -> texts(query).contains("北京市北京朝阳区朝阳区建国路88号"));
    }
}
