// Stand-in server handlers for orders, waybills and tracking: the waybill query by number, the tracking steps of a waybill.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Call;

class OrderHandlers {

    static void register() {
        StubServer.on("order/api/waybill/getIndexPageSeachWaybill", OrderHandlers::waybillsByNumber);
        StubServer.on("order/api/evaluate/getIndexPageWaybillTracking", OrderHandlers::waybillTracking);
    }

    /** The waybills whose number is the asked billNo (none for an unknown number). */
    private static Object waybillsByNumber(Call c) {
        JSONArray found = new JSONArray();
        for (JSONObject w : StubServer.store("waybills")) {
            if (w.getString("billNo").equals(c.data.getString("billNo"))) {
                found.add(w);
            }
        }
        return found;
    }

    /** The waybill asked by billId with its tracking steps, in the order the store holds them. */
    private static Object waybillTracking(Call c) {
        JSONObject w = StubServer.find("waybills", "billId", c.data.getString("billId"));
        if (w == null) {
            throw new StubServer.ApiError("20001", "运单不存在");
        }
        return w;
    }
}
