// Stand-in server handlers for shipping goods: the user's used addresses, the insurance rate, the pick-up points and line prices of a route, and new part-load orders.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

class ShipHandlers {

    static void register() {
        StubServer.on("order/api/order/getUsedAddress", ShipHandlers::usedAddresses);
        StubServer.on("order/api/order/addUsedAddress", ShipHandlers::saveAddress);
        StubServer.on("order/api/order/delUsedAddress", c -> {
            if (StubServer.remove("usedAddresses", "id", c.data.getInteger("id")) == 0) {
                throw new ApiError(StartHandlers.REFUSED, "地址不存在");
            }
            return null;
        });
        StubServer.on("order/api/order/getKxFeeRate", c -> StubServer.setting("shipping"));
        StubServer.on("order/api/order/getProductPrice", ShipHandlers::productPrice);
        StubServer.on("order/api/order/addOrder", ShipHandlers::addOrder);
    }

    /** The send (type "1") and receive addresses saved by the asking user (userPhone). */
    private static Object usedAddresses(Call c) {
        String phone = c.data.getString("userPhone");
        JSONArray send = new JSONArray();
        JSONArray receive = new JSONArray();
        for (JSONObject a : StubServer.store("usedAddresses")) {
            if (phone != null && phone.equals(a.getString("userPhone"))) {
                ("1".equals(a.getString("type")) ? send : receive).add(a);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("sendAddress", send);
        body.put("receiveAddress", receive);
        return body;
    }

    /** Adds an address (id 0) or replaces the one with its id; a new default clears the user's other defaults of that type. */
    private static Object saveAddress(Call c) {
        JSONObject a = c.data.getJSONObject("sendAddress");
        if (a == null) {
            a = c.data.getJSONObject("receiveAddress");
        }
        if (a == null || a.getString("userPhone") == null) {
            throw new ApiError(StartHandlers.REFUSED, "地址不完整");
        }
        int id = a.getIntValue("id");
        if (id == 0) {
            for (JSONObject old : StubServer.store("usedAddresses")) {
                id = Math.max(id, old.getIntValue("id"));
            }
            a.put("id", id + 1);
        } else {
            StubServer.remove("usedAddresses", "id", id);
        }
        if ("1".equals(a.getString("isDefault"))) {
            for (JSONObject old : StubServer.store("usedAddresses")) {
                if (a.getString("userPhone").equals(old.getString("userPhone")) && a.getString("type").equals(old.getString("type"))) {
                    old.put("isDefault", "0");
                }
            }
        }
        StubServer.add("usedAddresses", a, null);
        return null;
    }

    /**
     * The pick-up points of the start city and the products of the lines from the start to the end
     * city ("province city"); a line's transport price is the greater of weight (kg) times its
     * weight price and volume (m³) times its volume price, at least its lowest price.
     */
    private static Object productPrice(Call c) {
        String from = city(c.data.getString("fromLocation"));
        String to = city(c.data.getString("endLocation"));
        JSONArray points = new JSONArray();
        for (JSONObject p : StubServer.store("pickupPoints")) {
            if (p.getString("city").equals(from)) {
                points.add(p);
            }
        }
        JSONArray products = new JSONArray();
        for (JSONObject line : StubServer.store("freightLines")) {
            if (line.getString("fromCity").equals(from) && line.getString("toCity").equals(to)) {
                BigDecimal byWeight = number(c.data.getString("weight")).multiply(line.getBigDecimal("weightPrice"));
                BigDecimal byVolume = number(c.data.getString("volumn")).multiply(line.getBigDecimal("volumePrice"));
                BigDecimal price = byWeight.max(byVolume).max(line.getBigDecimal("lowestPrice"));
                JSONObject p = new JSONObject(true);
                p.put("rate", line.getString("rate"));
                p.put("duration", line.getString("duration"));
                p.put("uses", line.getString("uses"));
                p.put("transportPrice", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
                p.put("deliveryPrice", line.getString("deliveryPrice"));
                products.add(p);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("pickupCompanyList", points);
        body.put("productMsgList", products);
        return body;
    }

    /** Keeps the order as sent, under a new order id and number, for the asking user (header mobile). */
    private static Object addOrder(Call c) {
        JSONObject order = new JSONObject(true);
        order.putAll(c.data);
        if (order.getString("consignerMobile") == null || order.getString("consigneeMobile") == null) {
            throw new ApiError(StartHandlers.REFUSED, "收发货人不完整");
        }
        order.put("userMobile", c.header.getString("mobile"));
        StubServer.add("orders", order, "orderId");
        order.put("orderNo", "LD" + order.getString("orderId"));
        JSONObject body = new JSONObject(true);
        body.put("orderId", order.getString("orderId"));
        body.put("orderNo", order.getString("orderNo"));
        return body;
    }

    private static String city(String location) {
        String[] parts = String.valueOf(location).trim().split(" ");
        return parts[parts.length - 1];
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
