package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.openplatformsecond.JoinKxActivity;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.ApplySuccessActivity;
import com.talnenix.kxtxmember.openplatformsecond.managestore.UnBusinessedActivity;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubserver.StubServer;

/** The open platform jobs: joining with a store, managing products and the store, placing an order. */
public class OpenPlatformTest extends AppTestSupport {

    /** The member home of the seed account, as a point of a member company. */
    private Activity memberHome() throws Exception {
        JSONObject account = StubServer.find("accounts", "tel", "13800000001");
        account.getJSONObject("data").put("userType", "0");
        account.put("userRelation", JSONObject.parseObject("{\"orgId\":\"30001\",\"orgName\":\"武汉江岸网点\",\"companyId\":\"L1\","
                + "\"companyName\":\"武汉-广州专线\",\"employeeId\":\"E1\",\"employeeName\":\"张货主\",\"locationId\":\"420102\",\"orgType\":1}"));
        Activity home = logIn(homeOf(ROLE.MEMBER), "全部", "13800000001", "123456").get();
        assertEquals(Main_V3_KxtxMember.class, home.getClass());
        return home;
    }

    /** Answers the gallery that the screen opened with a new picture of that name. */
    private void pickPhoto(Activity screen, String name) throws Exception {
        File photo = new File(app().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The member's store row of the "我的" tab, tapped: the screen it opens. */
    private Activity myStore(Activity home) {
        tap(home, "我的");
        waitUntil(() -> texts(home).contains("我的店铺"));
        tap(home, "我的店铺");
        return follow(home);
    }

    @Test
    public void applyingWithTheStoresDetailsAndLogoOpensTheStoreNotYetInBusiness() throws Exception {
        System.setProperty("amap.address", "湖北省,武汉市,江岸区,中山大道,1号");
        Activity home = memberHome();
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
        tap(apply, "提交申请");
        Activity success = follow(apply);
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
}
