// Stand-in server handlers for shipping goods: the user's used addresses, the insurance rate, the pick-up points and line prices of a route, the freight price query, new part-load orders and city-delivery products and orders with their detail, trace, cancelling and receipt, full-truck orders published to the vehicles that fit them or given to one, and the app settings of a key (the fare limits of full-truck orders).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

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
        StubServer.on("order/api/order/getTransportPrices", ShipHandlers::transportPrices);
        StubServer.on("order/api/order/gpOrder/queryProduct", ShipHandlers::gpProduct);
        StubServer.on("order/api/order/gpOrder/addOrder", ShipHandlers::addGpOrder);
        StubServer.on("order/api/order/gpOrder/getOrderGpInfo", c -> new JSONObject().fluentPut("orderPo", gpOrderPo(c)));
        StubServer.on("order/api/order/gpOrder/getOrderGpTrack", c -> new JSONObject().fluentPut("orderList",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("traceList", usersOrder(c, "gpOrders").getJSONArray("traceList")))));
        StubServer.on("order/api/order/gpOrder/cancelGpOrder", c -> gpOrderState(c, "1 2 11", "4", "订单已取消"));
        StubServer.on("order/api/order/gpOrder/confirmSignGpOrder", c -> gpOrderState(c, "6 7 8 9 10", "12", "收货人已确认收货"));
        StubServer.on("order/api/order/publishGoodsSource", ShipHandlers::publishTruckOrder);
        StubServer.on("order/api/order/addTruckOrder", ShipHandlers::addTruckOrder);
        StubServer.on("appConfig/detail", c -> {
            JSONArray rows = new JSONArray();
            for (JSONObject row : StubServer.store("appConfig")) {
                if (row.getString("key_name").equals(c.data.getString("key_name"))) {
                    rows.add(row);
                }
            }
            return new JSONObject().fluentPut("body", rows);
        });
        StubServer.on("order/api/order/getTruckOrderDetail", c -> new JSONObject().fluentPut("truckOrderVo", usersOrder(c, "truckOrders")));
        StubServer.on("order/api/order/cancelTruckOrder", c -> {
            JSONObject o = usersOrder(c, "truckOrders");
            if (!Arrays.asList("1", "3", "7", "8").contains(o.getString("state"))) {
                throw new ApiError(StartHandlers.REFUSED, "订单当前状态不能作废");
            }
            o.put("state", "5");
            return null;
        });
        StubServer.on("sysoper/api/evaluation/rateHistoryByRated", ShipHandlers::ratings);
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

    /** The pick-up points of the start city and the products of the lines from the start to the end city ("province city"). */
    private static Object productPrice(Call c) {
        String from = c.data.getString("fromLocation");
        JSONArray products = new JSONArray();
        for (JSONObject line : lines(from, c.data.getString("endLocation"))) {
            JSONObject p = new JSONObject(true);
            p.put("rate", line.getString("rate"));
            p.put("duration", line.getString("duration"));
            p.put("uses", line.getString("uses"));
            p.put("transportPrice", transportPrice(line, c.data.getString("weight"), c.data.getString("volumn")).toPlainString());
            p.put("deliveryPrice", line.getString("deliveryPrice"));
            products.add(p);
        }
        JSONObject body = new JSONObject(true);
        body.put("pickupCompanyList", points(from));
        body.put("productMsgList", products);
        return body;
    }

    /**
     * The freight price of a route ("province city district"): the lines' transport prices, and,
     * where the address was given (its coordinates), the start city's pick-up prices and the lines'
     * delivery prices; a route without lines is refused; each part as a "lowest-highest" scope (one value when they agree), their sum
     * as the total and the shortest duration of the lines.
     */
    private static Object transportPrices(Call c) {
        JSONArray trans = new JSONArray();
        JSONArray delivery = new JSONArray();
        for (JSONObject line : lines(c.data.getString("fromLocation"), c.data.getString("endLocation"))) {
            trans.add(company(line.getString("enterpriseName"), transportPrice(line, c.data.getString("weight"), c.data.getString("volume"))));
            if (!isEmpty(c.data.getString("endLat"))) {
                delivery.add(company(line.getString("enterpriseName"), new BigDecimal(line.getString("deliveryPrice"))));
            }
        }
        if (trans.isEmpty()) {
            throw new ApiError(StartHandlers.REFUSED, "本次未查询到当前线路运价信息");
        }
        JSONArray pickup = new JSONArray();
        if (!isEmpty(c.data.getString("fromLat"))) {
            for (JSONObject p : points(c.data.getString("fromLocation"))) {
                pickup.add(company(p.getString("pointName"), new BigDecimal(p.getString("price"))));
            }
        }
        BigDecimal[] total = {BigDecimal.ZERO, BigDecimal.ZERO};
        JSONObject body = new JSONObject(true);
        body.put("pickupCompanyList", pickup);
        body.put("transCompanyList", trans);
        body.put("deliveryCompanyList", delivery);
        body.put("pickupPriceScope", scope(pickup, total));
        body.put("transPriceScope", scope(trans, total));
        body.put("deliveryPriceScope", scope(delivery, total));
        body.put("totalPriceScope", scope(total[0], total[1]));
        BigDecimal duration = null;
        for (JSONObject line : lines(c.data.getString("fromLocation"), c.data.getString("endLocation"))) {
            BigDecimal d = line.getBigDecimal("duration");
            duration = duration == null ? d : duration.min(d);
        }
        body.put("duration", duration.toPlainString());
        return body;
    }

    /**
     * The city-delivery product of the delivery point nearest to the receiver (lat, lng): its
     * base price plus the greater of weight (kg) times its weight price and volume (m³) times its
     * volume price.
     */
    private static Object gpProduct(Call c) {
        double lat = number(c.data.getString("lat")).doubleValue();
        double lng = number(c.data.getString("lng")).doubleValue();
        JSONObject nearest = null;
        for (JSONObject p : StubServer.store("gpPoints")) {
            if (nearest == null || distance(p, lat, lng) < distance(nearest, lat, lng)) {
                nearest = p;
            }
        }
        if (nearest == null) {
            throw new ApiError(StartHandlers.REFUSED, "附近没有配送网点");
        }
        BigDecimal byWeight = number(c.data.getString("weight")).multiply(nearest.getBigDecimal("weightPrice"));
        BigDecimal byVolume = number(c.data.getString("volumn")).multiply(nearest.getBigDecimal("volumePrice"));
        JSONObject product = new JSONObject(true);
        product.put("pointId", nearest.getString("pointId"));
        product.put("pointName", nearest.getString("pointName"));
        product.put("price", nearest.getBigDecimal("basePrice").add(byWeight.max(byVolume)).setScale(2, RoundingMode.HALF_UP).toPlainString());
        JSONObject body = new JSONObject(true);
        body.put("gpProduct", product);
        return body;
    }

    private static double distance(JSONObject point, double lat, double lng) {
        return Math.hypot(point.getDoubleValue("lat") - lat, point.getDoubleValue("lng") - lng);
    }

    /**
     * Keeps the city-delivery order as sent under a new order number and its creation time, for the
     * asking user, with the fields the order lists read (order type 5, task type 3; state 1 待受理, or 11 待支付 when
     * paid online) and its first trace step.
     */
    private static Object addGpOrder(Call c) {
        JSONObject product = c.data.getJSONObject("gpProduct");
        if (product == null) {
            throw new ApiError(StartHandlers.REFUSED, "请选择配送产品");
        }
        JSONObject order = new JSONObject(true);
        order.putAll(c.data);
        order.put("orderNo", "GP" + StubServer.newId());
        order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("userId", c.header.getString("userId"));
        order.put("orderType", "5");
        order.put("taskType", "3");
        order.put("state", "1".equals(order.getString("payType")) ? "11" : "1");
        order.put("orderTime", order.getString("createTime"));
        order.put("cargoNum", order.getString("totalNum"));
        order.put("cargoWeight", order.getString("totalWeight"));
        order.put("cargoVolume", order.getString("totalVolume"));
        order.put("grossFreight", order.getString("totalFee"));
        order.put("consignerCounty", order.getString("consignerDistrict"));
        order.put("consigneeCounty", order.getString("consigneeDistrict"));
        order.put("acceptName", product.getString("pointName"));
        order.put("providerName", product.getString("pointName"));
        order.put("consignerPhone", order.getString("consignerMobile"));
        order.put("consigneePhone", order.getString("consigneeMobile"));
        order.put("deliverFee", order.getString("deliveryFee"));
        order.put("supplementList", new JSONArray());
        order.put("traceList", new JSONArray().fluentAdd(new JSONObject(true).fluentPut("remark", "订单已提交，等待" + product.getString("pointName") + "受理")
                .fluentPut("acceptTime", order.getString("createTime"))));
        StubServer.add("gpOrders", order, null);
        JSONObject created = new JSONObject(true);
        created.put("orderNo", order.getString("orderNo"));
        created.put("createTime", order.getString("createTime"));
        JSONObject body = new JSONObject(true);
        body.put("addOrderResponse", created);
        return body;
    }

    /** The asking user's order of the asked number among the kind's. */
    private static JSONObject usersOrder(Call c, String kind) {
        JSONObject o = StubServer.find(kind, "orderNo", c.data.getString("orderNo"));
        if (o == null || !o.getString("userId").equals(c.header.getString("userId"))) {
            throw new ApiError(StartHandlers.REFUSED, "订单不存在");
        }
        return o;
    }

    /** The city-delivery order as its detail reads it: its state, its delivery point and its fees, with no supplements. */
    private static JSONObject gpOrderPo(Call c) {
        JSONObject o = usersOrder(c, "gpOrders");
        JSONObject point = StubServer.find("gpPoints", "pointId", o.getJSONObject("gpProduct").getString("pointId"));
        JSONObject po = o.clone();
        po.put("orderStatus", o.getString("state"));
        po.put("submitTime", o.getString("createTime"));
        po.put("sendNetworkNo", point.getString("pointId"));
        po.put("sendNetworkName", point.getString("pointName"));
        po.put("sendNetworkPhone", point.getString("phone"));
        po.put("isSupp", "0");
        po.put("extendStatus", "0");
        po.put("supplementList", new JSONArray());
        return po;
    }

    /** Moves the asking user's city-delivery order from one of the given states to the next one, adding the step to its trace. */
    private static Object gpOrderState(Call c, String from, String to, String step) {
        JSONObject o = usersOrder(c, "gpOrders");
        if (!Arrays.asList(from.split(" ")).contains(o.getString("state"))) {
            throw new ApiError(StartHandlers.REFUSED, "订单当前状态不能进行此操作");
        }
        o.put("state", to);
        o.getJSONArray("traceList").add(new JSONObject(true).fluentPut("remark", step)
                .fluentPut("acceptTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return null;
    }

    /**
     * Publishes a full-truck order to the vehicles of its type and length (vehicleType, vehicleLength):
     * the asking user's familiar vehicles (yunyingType 4) or the platform's free certified vehicles (3).
     * An order that no vehicle fits is not kept; one that some fit is kept for the user as a
     * full-truck order (type 3) waiting to be taken (state 1).
     */
    private static Object publishTruckOrder(Call c) {
        String type = c.data.getString("vehicleType");
        String length = c.data.getString("vehicleLength");
        int fitting = 0;
        if ("4".equals(c.data.getString("yunyingType"))) {
            for (JSONObject v : StubServer.store("familiarVehicles")) {
                fitting += c.header.getString("userId").equals(v.getString("memberid")) && type.equals(v.getString("modelname"))
                        && length.equals(v.getString("lengthname")) ? 1 : 0;
            }
        } else {
            for (JSONObject v : StubServer.store("ownerVehicles")) {
                fitting += v.getIntValue("authencatioinstate") == 1 && v.getIntValue("transportstate") == 0
                        && type.equals(v.getString("modelname")) && length.equals(v.getString("lengthname")) ? 1 : 0;
            }
        }
        if (fitting > 0) {
            JSONObject order = keepTruckOrder(c, "1");
            order.put("pickupDate", order.getString("departTime"));
        }
        return new JSONObject().fluentPut("VTotal", fitting);
    }

    /** Keeps the full-truck order as sent for the asking user (type 3) in the state given, under a new id and number. */
    private static JSONObject keepTruckOrder(Call c, String state) {
        JSONObject order = new JSONObject(true);
        for (String field : new String[] {"consignerAddress", "consigneeAddress", "consigneeName", "consigneePhone", "pickupTime"}) {
            order.put(field, "");
        }
        order.putAll(c.data);
        order.put("userId", c.header.getString("userId"));
        order.put("orderType", "3");
        order.put("state", state);
        order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("orderTime", order.getString("createTime"));
        order.put("cargoNum", order.getString("cargoNumber"));
        order.put("payed", "0.0");
        order.putIfAbsent("isPiccargo", "0");
        StubServer.add("truckOrders", order, "orderId");
        order.put("orderNo", "ZC" + order.getString("orderId"));
        return order;
    }

    /** An order of a full truck given straight to a vehicle (its vehicleNo), which waits for the vehicle to take it (state 3), with the name of the vehicle's owner. */
    private static Object addTruckOrder(Call c) {
        if (isEmpty(c.data.getString("vehicleNo")) || isEmpty(c.data.getString("grossFreight"))) {
            throw new ApiError(StartHandlers.REFUSED, "请选择车辆并填写运费");
        }
        JSONObject vehicle = StubServer.find("familiarVehicles", "vehiclenum", c.data.getString("vehicleNo"));
        vehicle = vehicle != null ? vehicle : StubServer.find("ownerVehicles", "vehiclenum", c.data.getString("vehicleNo"));
        keepTruckOrder(c, "3").put("ownerVehicleName", vehicle == null ? "" : vehicle.getString("ownername"));
        return null;
    }

    /** The ratings given on a business (an order number). */
    private static Object ratings(Call c) {
        JSONArray records = new JSONArray();
        for (JSONObject e : StubServer.store("evaluations")) {
            if (e.getString("businessId").equals(c.data.getString("businessId"))) {
                records.add(new JSONObject(true).fluentPut("id", e.getString("businessId")).fluentPut("businessId", e.getString("businessId"))
                        .fluentPut("resultMsg", e.getString("resultMsg")).fluentPut("resultLevel", e.getIntValue("resultLevel")));
            }
        }
        return new JSONObject().fluentPut("data", new JSONObject().fluentPut("records", records));
    }

    private static JSONObject company(String name, BigDecimal price) {
        JSONObject o = new JSONObject(true);
        o.put("pointName", name);
        o.put("price", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return o;
    }

    /** The scope of the companies' prices, added to total (lowest, highest). */
    private static String scope(JSONArray companies, BigDecimal[] total) {
        BigDecimal low = null;
        BigDecimal high = null;
        for (Object o : companies) {
            BigDecimal p = ((JSONObject) o).getBigDecimal("price");
            low = low == null ? p : low.min(p);
            high = high == null ? p : high.max(p);
        }
        if (low == null) {
            return "0.00";
        }
        total[0] = total[0].add(low);
        total[1] = total[1].add(high);
        return scope(low, high);
    }

    private static String scope(BigDecimal low, BigDecimal high) {
        String l = low.setScale(2, RoundingMode.HALF_UP).toPlainString();
        String h = high.setScale(2, RoundingMode.HALF_UP).toPlainString();
        return l.equals(h) ? l : l + "-" + h;
    }

    /** The pick-up points of the city that the location ("province city ...") names. */
    private static List<JSONObject> points(String location) {
        List<JSONObject> points = new ArrayList<>();
        for (JSONObject p : StubServer.store("pickupPoints")) {
            if (String.valueOf(location).contains(p.getString("city"))) {
                points.add(p);
            }
        }
        return points;
    }

    /** The lines from the city that one location names to the city that the other names. */
    private static List<JSONObject> lines(String from, String to) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : StubServer.store("freightLines")) {
            if (String.valueOf(from).contains(line.getString("fromCity")) && String.valueOf(to).contains(line.getString("toCity"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The greater of weight (kg) times the line's weight price and volume (m³) times its volume price, at least its lowest price. */
    private static BigDecimal transportPrice(JSONObject line, String weight, String volume) {
        BigDecimal byWeight = number(weight).multiply(line.getBigDecimal("weightPrice"));
        BigDecimal byVolume = number(volume).multiply(line.getBigDecimal("volumePrice"));
        return byWeight.max(byVolume).max(line.getBigDecimal("lowestPrice")).setScale(2, RoundingMode.HALF_UP);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Keeps the order as sent, under a new order id and number, for the asking user (header mobile and userId), with the fields the order lists read. */
    private static Object addOrder(Call c) {
        JSONObject order = new JSONObject(true);
        order.putAll(c.data);
        if (order.getString("consignerMobile") == null || order.getString("consigneeMobile") == null) {
            throw new ApiError(StartHandlers.REFUSED, "收发货人不完整");
        }
        order.put("userMobile", c.header.getString("mobile"));
        order.put("userId", c.header.getString("userId"));
        // the fields the order lists read: a part-load order (type 1, task 2) waiting to be accepted (state 1)
        order.put("orderType", "1");
        order.put("taskType", "2");
        order.put("state", "1");
        order.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("cargoName", order.getString("goodsName"));
        order.put("cargoNum", order.getString("goodsNumber"));
        order.put("cargoWeight", order.getString("goodsWeight"));
        order.put("cargoVolume", order.getString("goodsVolume"));
        order.put("grossFreight", order.getString("totalFee"));
        order.put("consignerPhone", order.getString("consignerMobile"));
        order.put("consigneePhone", order.getString("consigneeMobile"));
        order.put("consignerAddr", order.getString("consignerAddrOther"));
        order.put("consigneeAddr", order.getString("consigneeAddrOther"));
        order.put("acceptName", order.getString("carrierCompanyName"));
        order.put("providerName", order.getString("carrierCompanyName"));
        StubServer.add("orders", order, "orderId");
        order.put("orderNo", "LD" + order.getString("orderId"));
        JSONObject body = new JSONObject(true);
        body.put("orderId", order.getString("orderId"));
        body.put("orderNo", order.getString("orderNo"));
        return body;
    }

    static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
