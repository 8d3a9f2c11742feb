// Stand-in server handlers for intra-city delivery: car types, route planning over a gazetteer, freight, the freeze of the freight on the caller's balance, the order and its dispatch to a driver, orders to a familiar car, supplement applications and the order trace.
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

class IntraCityHandlers {

    static void register() {
        StubServer.on("orderSameCity/getVehicleList", IntraCityHandlers::vehicleList);
        StubServer.on("orderSameCity/getRoutePlan", IntraCityHandlers::routePlan);
        StubServer.on("orderSameCity/getFreightTotal", IntraCityHandlers::freightTotal);
        StubServer.on("orderSameCity/getJudgeMoneyEnough", IntraCityHandlers::moneyEnough);
        StubServer.on("orderSameCity/callCarConfirm", IntraCityHandlers::callCar);
        StubServer.on("orderSameCity/callCarFriendly", IntraCityHandlers::callFamiliarCar);
        StubServer.on("orderSameCity/orderTcIssued", IntraCityHandlers::issue);
        StubServer.on("order/api/order/getMyOrderNew", IntraCityHandlers::myOrders);
        StubServer.on("ordertc/GetOrderTcDetail", IntraCityHandlers::orderDetail);
        StubServer.on("ordertc/getSubjionFreightOne", IntraCityHandlers::supplement);
        StubServer.on("ordertc/getSubjionFreight", c -> new JSONObject().fluentPut("data", StubServer.store("tcSupplementTypes")));
        StubServer.on("ordertc/addSubjionFreight", IntraCityHandlers::applySupplement);
        StubServer.on("sysoper/trace/selectOrderTraceByBillId", IntraCityHandlers::trace);
        StubServer.on("orderSameCity/cancelOrderSameCityNum", IntraCityHandlers::cancelCount);
        StubServer.on("orderSameCity/cancelOrderSameCity", IntraCityHandlers::cancel);
        StubServer.on("orderSameCity/confirmReceiptCargo", IntraCityHandlers::confirmReceipt);
        StubServer.on("ordertc/GetTaskTcDetail", IntraCityHandlers::orderDetail);
        StubServer.on("ordertc/setOrderInfoStatus", IntraCityHandlers::loaded);
        StubServer.on("ordertc/saveOrderTcSignNew", IntraCityHandlers::signed);
        StubServer.on("orderSameCity/getOrderAddabnormal", IntraCityHandlers::abnormal);
        StubServer.on("ordertc/SaveOrderAddabnormal", IntraCityHandlers::saveAbnormal);
    }

    /** One page of the car types of the asked city (all cities when none is asked). */
    private static Object vehicleList(Call c) {
        String city = c.data.getString("city");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : StubServer.store("tcVehicleModels")) {
            if (city == null || city.isEmpty() || city.equals(m.getString("cityCode"))) {
                rows.add(m);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("list", WalletHandlers.page(rows, c.data.getString("page"), c.data.getString("pageSize")));
        return body;
    }

    /**
     * requestType "1" orders the stops: loading stops first as given, then the unloading stops,
     * each time the nearest one; "2" keeps the user's order. The distance is the sum of the legs.
     */
    private static Object routePlan(Call c) {
        List<JSONObject> stops = new ArrayList<>();
        for (Object o : c.data.getJSONArray("address")) {
            stops.add((JSONObject) o);
        }
        if (stops.size() < 2) {
            throw new ApiError("20001", "请添加装货地和卸货地");
        }
        List<JSONObject> route = stops;
        if ("1".equals(c.data.getString("requestType"))) {
            route = new ArrayList<>();
            List<JSONObject> unloading = new ArrayList<>();
            for (JSONObject s : stops) {
                ("1".equals(s.getString("type")) ? route : unloading).add(s);
            }
            while (!unloading.isEmpty()) {
                double[] from = place(route.get(route.size() - 1));
                JSONObject next = unloading.get(0);
                for (JSONObject u : unloading) {
                    if (km(from, place(u)) < km(from, place(next))) {
                        next = u;
                    }
                }
                unloading.remove(next);
                route.add(next);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("address", route);
        body.put("distance", round(routeKm(route), 1));
        return body;
    }

    /** Start fare covers the free kilometres; each further kilometre costs the car type's rate. */
    private static Object freightTotal(Call c) {
        JSONObject model = StubServer.find("tcVehicleModels", "carId", c.data.getString("carId"));
        if (model == null) {
            throw new ApiError("20002", "请选择车型");
        }
        double distance = Double.parseDouble(c.data.getString("distance"));
        double start = model.getDoubleValue("startFare");
        double extraKm = Math.max(0, distance - model.getDoubleValue("freeKilometers"));
        double extra = extraKm * model.getDoubleValue("exceFreight");
        JSONArray detail = new JSONArray();
        detail.add(item("1", "起步价", round(start, 2)));
        detail.add(item("2", "超里程费", round(extra, 2)));
        JSONObject body = new JSONObject(true);
        body.put("totalMoney", round(start + extra, 2));
        body.put("totalMileage", round(distance, 1));
        body.put("detail", detail);
        body.put("supplementDetail", new JSONArray());
        return body;
    }

    /** isEnough "1" when the user's free balance covers the money to freeze. */
    private static Object moneyEnough(Call c) {
        BigDecimal balance = balance(c.data.getString("userId"));
        JSONObject body = new JSONObject(true);
        body.put("isEnough", balance.compareTo(new BigDecimal(c.data.getString("money"))) >= 0 ? "1" : "0");
        body.put("money", balance.toPlainString());
        return body;
    }

    /**
     * Freezes the freight on the caller's balance, keeps the order with its stops and hands it to
     * the first free driver with a car of the asked type, who sees it among his tasks.
     */
    private static Object callCar(Call c) {
        JSONObject d = c.data;
        String userId = payer(c);
        JSONObject wallet = StubServer.find("tcBalances", "userId", userId);
        BigDecimal freight = new BigDecimal(d.getString("freightTotal"));
        if (wallet == null || balance(userId).compareTo(freight) < 0) {
            throw new ApiError("20003", "余额不足，冻结失败");
        }
        wallet.put("balance", balance(userId).subtract(freight).toPlainString());
        wallet.put("frozen", new BigDecimal(wallet.getString("frozen")).add(freight).toPlainString());
        JSONObject order = newOrder(c);
        order.put("address", d.getJSONArray("address"));
        StubServer.add("tcOrders", order, null);
        dispatch(order);
        return new JSONObject();
    }

    /** Keeps the caller's order to the familiar car it names (type 2, its freight unpaid) until it is issued to that car. */
    private static Object callFamiliarCar(Call c) {
        JSONObject order = newOrder(c);
        order.put("type", "2");
        order.put("carFriendly", c.data.getJSONObject("carFriendly"));
        order.put("carFriendlyPayFlag", "0");
        StubServer.add("tcOrders", order, null);
        return new JSONObject().fluentPut("orderId", order.getString("orderId")).fluentPut("orderNo", order.getString("orderNo"));
    }

    /** Issues a familiar car's new order to that car: its driver sees the task; an order already issued stays as it is. */
    private static Object issue(Call c) {
        JSONObject o = order(c.data.getString("orderId"));
        JSONObject car = o.getJSONObject("carFriendly");
        if ("1".equals(o.getString("state")) && car != null) {
            assign(o, car.getString("driverName"), car.getString("driverPhone"), car.getString("vehicleNo"));
        }
        return new JSONObject();
    }

    /** A new order (state 1) of the caller with the request's fields and stops, its first trace step taken. */
    private static JSONObject newOrder(Call c) {
        JSONObject d = c.data;
        JSONObject order = new JSONObject(true);
        String id = StubServer.newId();
        order.put("orderId", id);
        order.put("orderNo", "TC" + id);
        order.put("userId", payer(c));
        order.put("mobile", c.header.getString("mobile"));
        for (String k : new String[]{"callCarTime", "carModelId", "freightTotal", "isReceipt", "distance", "cityCode",
                "cityName", "name", "companyName", "pointName", "userOrgId"}) {
            order.put(k, d.getString(k));
        }
        JSONArray infos = d.getJSONArray("orderInfo");
        for (int i = 0; i < infos.size(); i++) {
            JSONObject info = infos.getJSONObject(i);
            info.put("orderInfoId", id + "-" + (i + 1));
            info.put("orderInfoNo", "TC" + id + "-" + (i + 1));
        }
        order.put("orderInfo", infos);
        order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("state", "1");
        step(order, "订单已提交，等待司机接单");
        return order;
    }

    /** The order states under each status filter of the list: 1 待承接, 2 承运中, 3 已签收, 4 已拒绝, 5 已失效. */
    private static final String[][] LIST_STATES = {{}, {"1"}, {"2", "3"}, {"4", "5", "6"}, {}, {"9"}};

    /**
     * The asking user's intra-city orders (order type "4") under the status filter and the search (a stop's goods name
     * and place, the order's day), newest first, as the order list shows them, then the part-load ones.
     */
    private static Object myOrders(Call c) {
        String type = c.data.getString("taskType");
        String state = c.data.getString("state");
        List<JSONObject> rows = new ArrayList<>();
        if (type == null || type.isEmpty() || "4".equals(type)) {
            for (JSONObject o : StubServer.store("tcOrders")) {
                if (o.getString("userId").equals(payer(c)) && (state == null || state.isEmpty()
                        || Arrays.asList(LIST_STATES[Integer.parseInt(state)]).contains(o.getString("state"))) && found(o, c)) {
                    rows.add(0, orderVo(o));
                }
            }
        }
        rows.addAll(OrderHandlers.partLoadOrders(c));
        JSONObject body = new JSONObject(true);
        body.put("list", WalletHandlers.page(rows, c.data.getString("pageNum"), c.data.getString("pageSize")));
        return body;
    }

    /** Whether one of the order's stops meets the search of the order list (see OrderHandlers.found). */
    private static boolean found(JSONObject o, Call c) {
        for (Object x : o.getJSONArray("orderInfo")) {
            JSONObject stop = (JSONObject) x;
            JSONObject row = new JSONObject().fluentPut("cargoName", stop.get("cargoName")).fluentPut("orderTime", o.get("createTime"));
            for (String side : new String[] {"consigner", "consignee"}) {
                row.fluentPut(side + "Province", stop.get("province")).fluentPut(side + "City", stop.get("city")).fluentPut(side + "County", stop.get("county"));
            }
            if (OrderHandlers.found(row, c.data)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject orderVo(JSONObject o) {
        JSONArray infos = o.getJSONArray("orderInfo");
        int pick = 0;
        BigDecimal weight = BigDecimal.ZERO;
        BigDecimal volume = BigDecimal.ZERO;
        for (int i = 0; i < infos.size(); i++) {
            JSONObject info = infos.getJSONObject(i);
            pick += "1".equals(info.getString("type")) ? 1 : 0;
            if ("1".equals(info.getString("type"))) {
                weight = weight.add(new BigDecimal(info.getString("goodsWeight")));
                volume = volume.add(new BigDecimal(info.getString("goodsVolum")));
            }
        }
        JSONObject vo = new JSONObject(true);
        vo.put("orderId", o.getString("orderId"));
        vo.put("orderNo", o.getString("orderNo"));
        vo.put("orderType", "4");
        vo.put("state", o.getString("state"));
        vo.put("vehicleNo", o.getString("vehicleNum"));
        vo.put("ownerVehicleName", o.getString("driverName"));
        vo.put("city", o.getString("cityName"));
        vo.put("cargoNum", String.valueOf(infos.size()));
        vo.put("pickNum", String.valueOf(pick));
        vo.put("unloadNum", String.valueOf(infos.size() - pick));
        vo.put("cargoWeight", weight.toPlainString());
        vo.put("cargoVolume", volume.toPlainString());
        vo.put("grossFreight", o.getString("freightTotal"));
        vo.put("orderTime", o.getString("createTime"));
        return vo;
    }

    /** The order (status, car, freight) and its stops, each still to be loaded or unloaded until the driver signs it. */
    private static Object orderDetail(Call c) {
        JSONObject o = order(c.data.getString("orderId"));
        JSONObject tc = new JSONObject(true);
        tc.put("orderId", o.getString("orderId"));
        tc.put("orderNo", o.getString("orderNo"));
        tc.put("status", o.getString("state"));
        tc.put("type", o.getString("type") == null ? "1" : o.getString("type"));
        tc.put("carFriendlyPayFlag", o.getString("carFriendlyPayFlag"));
        tc.put("createTime", o.getString("createTime"));
        tc.put("city", o.getString("cityCode"));
        tc.put("cityName", o.getString("cityName"));
        tc.put("distance", o.getString("distance"));
        tc.put("freightTotal", o.getString("freightTotal"));
        tc.put("isReceipt", o.getString("isReceipt"));
        tc.put("ownerCargoId", o.getString("userId"));
        tc.put("ownerVehicleName", o.getString("driverName"));
        tc.put("ownerVehiclePhone", o.getString("driverTel"));
        tc.put("driverName", o.getString("driverName"));
        tc.put("driverPhone", o.getString("driverTel"));
        tc.put("vehicleNo", o.getString("vehicleNum"));
        tc.put("cargoConfirmFlag", "2".equals(o.getString("state")) || "3".equals(o.getString("state")) ? "1" : "0");
        tc.put("evaluateFlagOwer", "1");
        tc.put("evaluateFlagOther", "1");
        JSONArray infos = new JSONArray();
        for (Object x : o.getJSONArray("orderInfo")) {
            JSONObject info = ((JSONObject) x).clone();
            info.put("orderId", o.getString("orderId"));
            info.putIfAbsent("status", "1");
            infos.add(info);
        }
        JSONObject body = new JSONObject(true);
        body.put("orderTc", tc);
        body.put("listInfos", infos);
        return body;
    }

    /** How many intra-city orders the user cancelled this month. */
    private static Object cancelCount(Call c) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int n = 0;
        for (JSONObject o : StubServer.store("tcOrders")) {
            n += o.getString("userId").equals(payer(c)) && "9".equals(o.getString("state"))
                    && String.valueOf(o.getString("cancelTime")).startsWith(month) ? 1 : 0;
        }
        JSONObject body = new JSONObject(true);
        body.put("cancelNum", String.valueOf(n));
        return body;
    }

    /** Before pickup only: the order is cancelled, its freight unfrozen and the driver's task withdrawn. */
    private static Object cancel(Call c) {
        JSONObject o = order(c.data.getString("orderId"));
        if (!"1".equals(o.getString("state")) && !"2".equals(o.getString("state"))) {
            throw new ApiError("20005", "货物已提，订单不能取消");
        }
        JSONObject wallet = StubServer.find("tcBalances", "userId", o.getString("userId"));
        BigDecimal freight = new BigDecimal(o.getString("freightTotal"));
        wallet.put("balance", new BigDecimal(wallet.getString("balance")).add(freight).toPlainString());
        wallet.put("frozen", new BigDecimal(wallet.getString("frozen")).subtract(freight).toPlainString());
        o.put("state", "9");
        o.put("cancelTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        step(o, "订单已取消");
        StubServer.remove("driverTasks", "taskId", o.getString("orderId"));
        return new JSONObject();
    }

    /** In transit only: the shipper confirms the goods arrived and the frozen freight goes to the driver. */
    private static Object confirmReceipt(Call c) {
        JSONObject o = order(c.data.getString("orderId"));
        if (!"3".equals(o.getString("state"))) {
            throw new ApiError("20006", "司机尚未提货，不能确认收货");
        }
        JSONObject wallet = StubServer.find("tcBalances", "userId", o.getString("userId"));
        wallet.put("frozen", new BigDecimal(wallet.getString("frozen")).subtract(new BigDecimal(o.getString("freightTotal"))).toPlainString());
        o.put("state", "4");
        step(o, "货主已确认收货");
        return new JSONObject();
    }

    /**
     * The driver has loaded a stop ("2"); once every loading stop is loaded the goods are picked
     * up and the order and the driver's task are in transit.
     */
    private static Object loaded(Call c) {
        String infoId = c.data.getString("orderInfoId");
        JSONObject o = order(infoId.substring(0, infoId.lastIndexOf('-')));
        JSONObject stop = stop(o, infoId);
        if (!"2".equals(o.getString("state")) || !"1".equals(stop.getString("type"))) {
            throw new ApiError("20008", "该货物不能装货");
        }
        stop.put("status", c.data.getString("status"));
        boolean all = true;
        for (Object x : o.getJSONArray("orderInfo")) {
            JSONObject s = (JSONObject) x;
            all &= !"1".equals(s.getString("type")) || "2".equals(s.getString("status"));
        }
        if (all) {
            o.put("state", "3");
            step(o, "司机已提货，运输中");
            JSONObject task = StubServer.find("driverTasks", "taskId", o.getString("orderId"));
            if (task != null) {
                task.put("state", "3");
            }
        }
        return new JSONObject();
    }

    /** After pickup only: an unloading stop is signed ("4"), with its photos and signer kept. */
    private static Object signed(Call c) {
        JSONObject o = order(c.data.getString("orderId"));
        JSONObject stop = stop(o, c.data.getString("orderInfoId"));
        if (!"3".equals(o.getString("state")) || !"2".equals(stop.getString("type"))) {
            throw new ApiError("20009", "货物尚未提货，不能签收");
        }
        stop.put("status", "4");
        stop.put("sign", c.data);
        step(o, "货物已送达" + stop.getString("address") + "，签收人：" + c.data.getString("signName"));
        return new JSONObject();
    }

    /** The order's abnormal record; an order nothing was reported for has an empty one. */
    private static Object abnormal(Call c) {
        JSONObject record = StubServer.find("tcAbnormals", "orderId", c.data.getString("orderId"));
        if (record == null) {
            record = new JSONObject(true);
            record.put("orderId", order(c.data.getString("orderId")).getString("orderId"));
        }
        JSONObject body = new JSONObject(true);
        body.put("orderAddabnormal", record);
        return body;
    }

    /** Adds the reported pictures, time and place of a fault, accident or jam to the order's abnormal record. */
    private static Object saveAbnormal(Call c) {
        order(c.data.getString("orderId"));
        JSONObject record = StubServer.find("tcAbnormals", "orderId", c.data.getString("orderId"));
        if (record == null) {
            record = StubServer.add("tcAbnormals", new JSONObject(true), "id");
        }
        for (String k : c.data.keySet()) {
            if (c.data.get(k) != null && !"".equals(c.data.get(k)) && !"id".equals(k)) {
                record.put(k, c.data.get(k));
            }
        }
        return record.getString("id");
    }

    private static JSONObject stop(JSONObject o, String orderInfoId) {
        for (Object x : o.getJSONArray("orderInfo")) {
            JSONObject s = (JSONObject) x;
            s.putIfAbsent("status", "1");
            if (s.getString("orderInfoId").equals(orderInfoId)) {
                return s;
            }
        }
        throw new ApiError("20007", "订单不存在");
    }

    private static JSONObject order(String orderId) {
        JSONObject o = StubServer.find("tcOrders", "orderId", orderId);
        if (o == null) {
            throw new ApiError("20007", "订单不存在");
        }
        return o;
    }

    /** Whose money and orders a call concerns: the organisation's when the user has one, else the user's. */
    private static String payer(Call c) {
        String orgId = c.header.getString("orgId");
        return orgId == null || orgId.isEmpty() ? c.header.getString("userId") : orgId;
    }

    private static void dispatch(JSONObject order) {
        for (JSONObject driver : StubServer.store("tcDrivers")) {
            if (driver.getString("cityModelId").equals(order.getString("carModelId"))) {
                assign(order, driver.getString("driverName"), driver.getString("driverTel"), driver.getString("vehicleNum"));
                return;
            }
        }
    }

    /** Gives the order (now state 2) to the driver of the car: a task of his and a step of the order's trace. */
    private static void assign(JSONObject order, String name, String tel, String plate) {
        order.put("state", "2");
        order.put("driverName", name);
        order.put("driverTel", tel);
        order.put("vehicleNum", plate);
        step(order, "司机" + name + "（" + plate + "）已接单，联系电话：" + tel);
        JSONObject first = order.getJSONArray("orderInfo").getJSONObject(0);
        JSONObject last = order.getJSONArray("orderInfo").getJSONObject(order.getJSONArray("orderInfo").size() - 1);
        JSONObject task = new JSONObject(true);
        task.put("taskType", "4");
        task.put("taskId", order.getString("orderId"));
        task.put("taskNo", order.getString("orderNo"));
        task.put("state", "2");
        task.put("driverTel", tel);
        task.put("consignerName", first.getString("name"));
        task.put("cargoName", first.getString("cargoName"));
        task.put("cargoWeight", first.getString("goodsWeight"));
        task.put("cargoVolume", first.getString("goodsVolum"));
        task.put("consignerCity", first.getString("city"));
        task.put("consignerCounty", first.getString("county"));
        task.put("consigneeCity", last.getString("city"));
        task.put("consigneeCounty", last.getString("county"));
        task.put("pickNum", orderVo(order).getString("pickNum"));
        task.put("unloadNum", orderVo(order).getString("unloadNum"));
        task.put("foundTime", order.getString("createTime"));
        task.put("grossFreight", order.getString("freightTotal"));
        StubServer.add("driverTasks", task, null);
    }

    /** Adds a step, now, to the order's trace. */
    private static void step(JSONObject order, String message) {
        JSONArray trace = order.getJSONArray("trace");
        if (trace == null) {
            order.put("trace", trace = new JSONArray());
        }
        trace.add(new JSONObject(true).fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).fluentPut("traceMessage", message));
    }

    /** The steps of an intra-city order's (bill type 6) trace, newest first. */
    private static Object trace(Call c) {
        JSONArray records = new JSONArray();
        JSONArray trace = "6".equals(c.data.getString("billType")) ? order(c.data.getString("billId")).getJSONArray("trace") : null;
        for (int i = 0; trace != null && i < trace.size(); i++) {
            records.add(0, trace.get(i));
        }
        return new JSONObject().fluentPut("records", records);
    }

    /** The order's latest supplement application still waiting for an answer; none when there is none. */
    private static Object supplement(Call c) {
        JSONObject latest = new JSONObject();
        for (JSONObject s : StubServer.store("tcSupplements")) {
            if (s.getString("orderInfoId").equals(c.data.getString("departureId")) && "1".equals(s.getString("addStatus"))) {
                latest = s;
            }
        }
        return latest;
    }

    /** Keeps a supplement application of a type the platform knows on an order, waiting for the other side's answer. */
    private static Object applySupplement(Call c) {
        JSONObject o = order(c.data.getString("orderId"));
        JSONObject type = StubServer.find("tcSupplementTypes", "id", c.data.getString("addServcieId"));
        if (type == null) {
            throw new ApiError("20010", "请选择增补类型");
        }
        JSONObject s = new JSONObject(true);
        s.put("orderInfoId", o.getString("orderId"));
        s.put("addServiceId", type.getString("id"));
        s.put("addservicename", type.getString("name"));
        s.put("addCharge", c.data.getString("addCharge"));
        s.put("sendFlag", c.data.getString("sendFlag"));
        s.put("cargoOwnerId", c.data.getString("applyMember"));
        s.put("addStatus", "1");
        s.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        StubServer.add("tcSupplements", s, "id");
        return new JSONObject();
    }

    private static BigDecimal balance(String userId) {
        JSONObject wallet = StubServer.find("tcBalances", "userId", userId);
        return wallet == null ? BigDecimal.ZERO : new BigDecimal(wallet.getString("balance"));
    }

    /** The position of the gazetteer place that the stop's address names. */
    private static double[] place(JSONObject stop) {
        String detail = String.valueOf(stop.getString("detail"));
        for (JSONObject p : StubServer.store("tcPlaces")) {
            if (detail.contains(p.getString("name"))) {
                return new double[]{p.getDoubleValue("lat"), p.getDoubleValue("lng")};
            }
        }
        throw new ApiError("20004", "无法定位地址：" + detail);
    }

    private static double routeKm(List<JSONObject> route) {
        double sum = 0;
        for (int i = 1; i < route.size(); i++) {
            sum += km(place(route.get(i - 1)), place(route.get(i)));
        }
        return sum;
    }

    /** Great-circle distance in kilometres. */
    private static double km(double[] a, double[] b) {
        return VehicleHandlers.km(a[0], a[1], b[0], b[1]);
    }

    private static String round(double v, int places) {
        return BigDecimal.valueOf(v).setScale(places, RoundingMode.HALF_UP).toPlainString();
    }

    private static JSONObject item(String sort, String key, String value) {
        JSONObject o = new JSONObject(true);
        o.put("sort", sort);
        o.put("key", key);
        o.put("value", value);
        return o;
    }
}
