package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.v2.OrderQuery;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Orders, waybills and tracking, reached from the home screens' buttons. */
public class OrdersTest extends AppTestSupport {

    /** The car owner's 运单查询 button opens the waybill query; returns it with the number searched. */
    private Activity queryWaybill(String number) {
        Activity home = homeOf(ROLE.CAR_OWNER);
        tap(home, "运单查询");
        Activity query = follow(home);
        assertEquals(OrderQuery.class, query.getClass());
        ((EditText) query.findViewById(R.id.et_searchbar)).setText(number);
        tap(query, "搜索");
        return query;
    }

    @Test
    public void waybillQueryByNumberShowsTheWaybillAndItsTrackingStepsInTheServersOrder() {
        Activity query = queryWaybill("KX20260001");
        waitUntil(() -> texts(query).contains("武汉江岸网点已揽收"));
        List<String> shown = texts(query);
        assertTrue(shown.containsAll(Arrays.asList("武汉市", "江岸区", "广州市", "天河区", "服装", "10件", "300千克", "2方")));
        int arrived = shown.indexOf("货物已到达广州天河网点");
        int sent = shown.indexOf("货物已从武汉发出");
        assertTrue(arrived >= 0 && arrived < sent && sent < shown.indexOf("武汉江岸网点已揽收"));
        assertEquals("W1", StubServer.lastRequest("order/api/evaluate/getIndexPageWaybillTracking").data.getString("billId"));
    }

    @Test
    public void anUnknownWaybillNumberShowsNoData() {
        Activity query = queryWaybill("KX00000000");
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(query).contains("服装"));
        assertEquals(null, StubServer.lastRequest("order/api/evaluate/getIndexPageWaybillTracking"));
    }
}
