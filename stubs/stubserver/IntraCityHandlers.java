// Stand-in server handlers for intra-city delivery: car types, route planning over a gazetteer, freight, the freeze of the freight on the caller's balance, the order and its dispatch to a driver.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
        body.put("list", page(rows, c.data.getString("page"), c.data.getString("pageSize")));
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
        String orgId = c.header.getString("orgId");
        String userId = orgId == null || orgId.isEmpty() ? c.header.getString("userId") : orgId;
        JSONObject wallet = StubServer.find("tcBalances", "userId", userId);
        BigDecimal freight = new BigDecimal(d.getString("freightTotal"));
        if (wallet == null || balance(userId).compareTo(freight) < 0) {
            throw new ApiError("20003", "余额不足，冻结失败");
        }
        wallet.put("balance", balance(userId).subtract(freight).toPlainString());
        wallet.put("frozen", new BigDecimal(wallet.getString("frozen")).add(freight).toPlainString());

        JSONObject order = new JSONObject(true);
        String id = StubServer.newId();
        order.put("orderId", id);
        order.put("orderNo", "TC" + id);
        order.put("userId", userId);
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
        order.put("address", d.getJSONArray("address"));
        order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("state", "1");
        StubServer.add("tcOrders", order, null);
        dispatch(order);
        return new JSONObject();
    }

    private static void dispatch(JSONObject order) {
        for (JSONObject driver : StubServer.store("tcDrivers")) {
            if (driver.getString("cityModelId").equals(order.getString("carModelId"))) {
                order.put("state", "2");
                order.put("driverName", driver.getString("driverName"));
                order.put("driverTel", driver.getString("driverTel"));
                order.put("vehicleNum", driver.getString("vehicleNum"));
                JSONObject first = order.getJSONArray("orderInfo").getJSONObject(0);
                JSONObject last = order.getJSONArray("orderInfo").getJSONObject(order.getJSONArray("orderInfo").size() - 1);
                JSONObject task = new JSONObject(true);
                task.put("taskType", "4");
                task.put("taskId", order.getString("orderId"));
                task.put("taskNo", order.getString("orderNo"));
                task.put("state", "2");
                task.put("driverTel", driver.getString("driverTel"));
                task.put("consignerName", first.getString("name"));
                task.put("cargoName", first.getString("cargoName"));
                task.put("cargoWeight", first.getString("goodsWeight"));
                task.put("cargoVolume", first.getString("goodsVolum"));
                task.put("consignerCity", first.getString("city"));
                task.put("consignerCounty", first.getString("county"));
                task.put("consigneeCity", last.getString("city"));
                task.put("consigneeCounty", last.getString("county"));
                task.put("foundTime", order.getString("createTime"));
                task.put("grossFreight", order.getString("freightTotal"));
                StubServer.add("driverTasks", task, null);
                return;
            }
        }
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
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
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

    private static JSONArray page(List<JSONObject> rows, String pageNum, String pageSize) {
        int size = parse(pageSize, 10);
        int from = (Math.max(parse(pageNum, 1), 1) - 1) * size;
        return new JSONArray(new ArrayList<Object>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
