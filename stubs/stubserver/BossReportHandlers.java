// Stand-in server handlers for the boss reports: report permissions, the totals of a range, their detail lists, income and outlay by payment way, and the positions and tracks of loaded vehicles.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import stubserver.StubServer.Call;

/**
 * Rows carry the orgId of their point and a date ("yyyy-MM-dd ..."); a range holds the rows whose
 * day lies from startDate's day to endDate's day. Money rows are income (operType 1) or outlay (2)
 * of a kind (drive, garden, trans, other) and a payment way (xj cash, wx WeChat, zh account, yl
 * UnionPay). An order has a profit once a vehicle carries it; a load (a vehicle's dispatch) carries
 * the orders that name its loadNo, and the positions its driver phone uploaded are its track.
 */
class BossReportHandlers {
    static final String MANAGERS = "bossManagers";
    static final String ORGS = "bossOrgs";
    static final String MONEY = "bossMoney";
    static final String ORDERS = "bossOrders";
    static final String LOADS = "bossLoads";
    static final String DAMAGES = "bossDamages";
    private static final String[] DAMAGE_STATUS = {"", "未处理", "处理中", "已处理"};

    static void register() {
        StubServer.on("BossReport/getOrganizeManager", BossReportHandlers::organizeManager);
        StubServer.on("BossReport/v2/getReportForm", BossReportHandlers::reportForm);
        StubServer.on("BossReport/v2/getReportMoneyDetail", BossReportHandlers::moneyDetail);
        StubServer.on("BossReport/v2/getReportFormDetail", BossReportHandlers::formDetail);
        StubServer.on("BossReport/v2/getVehiclesPostion", BossReportHandlers::vehiclePositions);
        StubServer.on("BossReport/v2/vehicleInfoAndArrivalTime", BossReportHandlers::arrivalTimes);
        StubServer.on("BossReport/v2/getBillHistoryTrack", BossReportHandlers::historyTrack);
    }

    /** The employee's identity (1 point manager, 2 organisation manager) and the points it may see; none: identity 4. */
    private static Object organizeManager(Call c) {
        JSONObject m = StubServer.find(MANAGERS, "employeeId", VehicleHandlers.text(c.data, "employeeId"));
        JSONObject data = new JSONObject(true);
        JSONArray orgs = new JSONArray();
        for (Object id : m == null ? new JSONArray() : m.getJSONArray("orgIds")) {
            orgs.add(StubServer.find(ORGS, "orgId", id));
        }
        data.put("identity", m == null ? 4 : m.getIntValue("identity"));
        data.put("orgs", orgs);
        return WalletHandlers.one("data", data);
    }

    /** The rows of a kind for the asked points whose date field lies in the asked range. */
    private static List<JSONObject> inRange(Call c, String kind, String dateField) {
        List<String> orgs = Arrays.asList(String.valueOf(VehicleHandlers.text(c.data, "orgId")).split(","));
        String from = day(VehicleHandlers.text(c.data, "startDate"));
        String to = day(VehicleHandlers.text(c.data, "endDate"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : StubServer.store(kind)) {
            String d = day(r.getString(dateField));
            if (orgs.contains(r.getString("orgId")) && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                rows.add(r);
            }
        }
        return rows;
    }

    private static String day(String date) {
        return date == null ? "" : date.substring(0, Math.min(10, date.length()));
    }

    private static String sum(List<JSONObject> rows, String field, Predicate<JSONObject> which) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject r : rows) {
            if (which.test(r) && r.getString(field) != null) {
                total = total.add(new BigDecimal(r.getString(field)));
            }
        }
        return total.setScale(2).toPlainString();
    }

    private static String count(List<JSONObject> rows, Predicate<JSONObject> which) {
        return String.valueOf(rows.stream().filter(which).count());
    }

    private static Predicate<JSONObject> is(String field, String value) {
        return r -> value.equals(r.getString(field));
    }

    private static boolean hasProfit(JSONObject r) {
        return r.getString("grossAmount") != null;
    }

    /** The orders that a load carries. */
    private static List<JSONObject> loaded(JSONObject load) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : StubServer.store(ORDERS)) {
            if (load.getString("loadNo").equals(o.getString("loadNo"))) {
                rows.add(o);
            }
        }
        return rows;
    }

    private static Object reportForm(Call c) {
        List<JSONObject> money = inRange(c, MONEY, "date");
        List<JSONObject> orders = inRange(c, ORDERS, "createOrderTime");
        List<JSONObject> loads = inRange(c, LOADS, "sendTime");
        JSONObject bo = new JSONObject(true);
        bo.put("incomeAmt", sum(money, "amount", is("operType", "1")));
        bo.put("expendAmt", sum(money, "amount", is("operType", "2")));
        for (String kind : new String[] {"drive", "garden", "trans", "other"}) {
            bo.put(kind + "Income", sum(money, "amount", is("operType", "1").and(is("kind", kind))));
            bo.put(kind + "Expend", sum(money, "amount", is("operType", "2").and(is("kind", kind))));
        }
        bo.put("orderNum", count(orders, r -> true));
        bo.put("orderAmt", sum(orders, "amount", r -> true));
        bo.put("orderProfitNum", count(orders, BossReportHandlers::hasProfit));
        bo.put("orderProfitAmt", sum(orders, "grossAmount", BossReportHandlers::hasProfit));
        List<JSONObject> sent = new ArrayList<>();
        for (JSONObject l : loads) {
            sent.addAll(loaded(l));
        }
        bo.put("sendCarNum", String.valueOf(loads.size()));
        bo.put("sendOrderNum", String.valueOf(sent.size()));
        bo.put("sendOrderAmt", sum(sent, "amount", r -> true));
        bo.put("carProfitNum", count(loads, BossReportHandlers::hasProfit));
        bo.put("carProfitAmt", sum(loads, "grossAmount", BossReportHandlers::hasProfit));
        bo.put("goodsBadNum", String.valueOf(inRange(c, DAMAGES, "arbitrationTime").size()));
        String endDay = day(VehicleHandlers.text(c.data, "endDate"));
        bo.put("inamountRichangshouru", sum(money, "amount", is("operType", "1").and(r -> endDay.equals(day(r.getString("date"))))));
        bo.put("inamountRichangzhichu", sum(money, "amount", is("operType", "2").and(r -> endDay.equals(day(r.getString("date"))))));
        JSONArray bills = new JSONArray();
        for (JSONObject l : loads) {
            bills.add(VehicleHandlers.pick(l, "loadNo", "vehicleNo", "departureAdrr", "departurePointId", "arriveAddr", "arrivePointId",
                    "planArriveTime", "sendTime", "volume", "weight", "durationMinites"));
        }
        bo.put("loadingVehicleBills", bills);
        return WalletHandlers.one("bossReportBO", bo);
    }

    /** Income (operType 1) or outlay (2) of the range by payment way. */
    private static Object moneyDetail(Call c) {
        List<JSONObject> money = inRange(c, MONEY, "date");
        Predicate<JSONObject> op = is("operType", VehicleHandlers.text(c.data, "operType"));
        JSONObject data = new JSONObject(true);
        for (String way : new String[] {"xj", "wx", "zh", "yl"}) {
            data.put(way + "Money", sum(money, "amount", op.and(is("payWay", way))));
        }
        return WalletHandlers.one("data", data);
    }

    /** One page of a detail list: 1 orders, 2 orders with profit, 3 loads, 4 loads with profit, 5 goods damages (by status, 0 all). */
    private static Object formDetail(Call c) {
        String op = VehicleHandlers.text(c.data, "operType");
        String orderNo = VehicleHandlers.text(c.data, "orderNo");
        String vehicle = VehicleHandlers.text(c.data, "vehicleNum");
        String status = VehicleHandlers.text(c.data, "status");
        List<JSONObject> rows = new ArrayList<>();
        if ("1".equals(op) || "2".equals(op)) {
            for (JSONObject o : inRange(c, ORDERS, "createOrderTime")) {
                if (("1".equals(op) || hasProfit(o)) && (orderNo == null || o.getString("orderNo").contains(orderNo))) {
                    rows.add(o);
                }
            }
        } else if ("3".equals(op) || "4".equals(op)) {
            for (JSONObject l : inRange(c, LOADS, "sendTime")) {
                if (("3".equals(op) || hasProfit(l)) && (vehicle == null || l.getString("vehicleNo").contains(vehicle))) {
                    JSONObject row = VehicleHandlers.pick(l, "vehicleNum:vehicleNo", "driver", "driverPhone", "startCity", "startArea",
                            "arriveCity", "arriveArea", "createOrderTime:sendTime");
                    row.put("loadingNum", String.valueOf(loaded(l).size()));
                    row.put("amount", "3".equals(op) ? sum(loaded(l), "amount", r -> true) : l.getString("grossAmount"));
                    rows.add(row);
                }
            }
        } else if ("5".equals(op)) {
            for (JSONObject d : inRange(c, DAMAGES, "arbitrationTime")) {
                if ((status == null || "0".equals(status) || status.equals(d.getString("status")))
                        && (orderNo == null || d.getString("orderNo").contains(orderNo))) {
                    JSONObject row = VehicleHandlers.pick(d, "orderNo", "controlUser", "amount", "arbitrationTime");
                    row.put("status", DAMAGE_STATUS[d.getIntValue("status")]);
                    rows.add(row);
                }
            }
        }
        int size = Integer.parseInt(Objects.toString(VehicleHandlers.text(c.data, "pageSize"), "20"));
        int page = Integer.parseInt(Objects.toString(VehicleHandlers.text(c.data, "currentPage"), "1"));
        return WalletHandlers.one("reportFormDetails", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
    }

    /** The latest position that the driver phone of a load uploaded, or null. */
    private static JSONObject lastFix(JSONObject load) {
        JSONObject last = null;
        for (JSONObject p : StubServer.store(VehicleHandlers.POSITIONS)) {
            if (p.getString("vehiclephone").equals(load.getString("driverPhone"))) {
                last = p;
            }
        }
        return last;
    }

    private static Object vehiclePositions(Call c) {
        JSONArray out = new JSONArray();
        for (Object num : c.data.getJSONArray("vehicles")) {
            JSONObject load = StubServer.find(LOADS, "vehicleNo", num);
            JSONObject fix = load == null ? null : lastFix(load);
            if (fix != null) {
                JSONObject p = new JSONObject(true);
                p.put("vehicleNum", num);
                p.put("lat", fix.getString("vehiclelat"));
                p.put("lng", fix.getString("vehiclelng"));
                p.put("address", fix.getString("address"));
                out.add(p);
            }
        }
        return WalletHandlers.one("vehiclePostions", out);
    }

    /** For each load: its driver and the time left from the vehicle's latest position to the arrival point, at 50 km/h. */
    private static Object arrivalTimes(Call c) {
        JSONArray out = new JSONArray();
        for (Object o : c.data.getJSONArray("loadingVehicleBills")) {
            JSONObject load = StubServer.find(LOADS, "loadNo", ((JSONObject) o).getString("loadNo"));
            JSONObject fix = lastFix(load);
            JSONObject a = VehicleHandlers.pick(load, "vehicleNum:vehicleNo", "driverName:driver", "driverPhone", "loadNo", "expectArriveTime:planArriveTime");
            JSONObject arrive = load.getJSONObject("arrive");
            double km = fix == null ? 0 : VehicleHandlers.km(fix.getDoubleValue("vehiclelat"), fix.getDoubleValue("vehiclelng"),
                    arrive.getDoubleValue("lat"), arrive.getDoubleValue("lng"));
            long minutes = Math.round(km / 50 * 60);
            a.put("distance", String.valueOf(Math.round(km * 1000)));
            a.put("durationMinites", String.valueOf(minutes));
            a.put("duration", minutes / 60 + "小时" + minutes % 60 + "分");
            out.add(a);
        }
        return WalletHandlers.one("vehicleArrivalTimes", out);
    }

    /** A load's departure and arrival points and the positions its driver phone uploaded. */
    private static Object historyTrack(Call c) {
        JSONObject load = StubServer.find(LOADS, "loadNo", c.data.getJSONObject("loadingVehicleBill").getString("loadNo"));
        JSONArray points = new JSONArray();
        for (JSONObject p : StubServer.store(VehicleHandlers.POSITIONS)) {
            if (p.getString("vehiclephone").equals(load.getString("driverPhone"))) {
                JSONObject point = VehicleHandlers.pick(p, "vehiclelat", "vehiclelng", "vehicletime", "vehiclephone");
                point.put("vehiclenum", load.getString("vehicleNo"));
                points.add(point);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("departure", load.getJSONObject("departure"));
        body.put("arrive", load.getJSONObject("arrive"));
        body.put("data", points);
        return body;
    }
}
