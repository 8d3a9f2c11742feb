// Stand-in server handlers for orders, waybills and tracking: the waybill query by number, the tracking steps of a waybill, the shipper's part-load orders (with the search of 我的订单) and their detail, an order's tracking, exception reports on an order, the consignment, goods and settlements of a waybill's detail, and the web pages of a waybill's sign detail and a pickup plan's detail.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.MapOrderStatus_For_GongPei;
import com.talnenix.kxtxmember.constant.MapYunDanStatus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Call;

class OrderHandlers {

    static void register() {
        StubServer.on("order/api/evaluate/getIndexPageWaybillTracking", OrderHandlers::waybillTracking);
        StubServer.on("order/api/order/getMyOrderBoutIque", OrderHandlers::myOrders);
        StubServer.on("order/api/cancel/cancelOrder", OrderHandlers::cancelOrder);
        StubServer.on("order/api/order/getOrderDetialInfo", OrderHandlers::orderDetail);
        StubServer.on("order/api/logistics/getLogisticsInfo", OrderHandlers::orderTracking);
        StubServer.on("order/api/member/queryWaybillOrderTracking", OrderHandlers::orderTracking);
        StubServer.on("order/api/confirm/ConfirmSign", OrderHandlers::confirmReceipt);
        StubServer.on("order/api/evaluate/getEvaluationDimension", OrderHandlers::evaluationDimensions);
        StubServer.on("order/api/task/getDriverTaskInfoDetail", OrderHandlers::pickupPlan);
        StubServer.on("order/api/task/harvestWaybill", OrderHandlers::harvestWaybill);
        StubServer.on("order/api/waybill/createWaybillNo", c -> new JSONObject().fluentPut("waybillNo", "KX" + StubServer.newId()));
        StubServer.on("order/api/evaluate/finishEvaluationTask", OrderHandlers::finishEvaluation);
        StubServer.on("order/api/order/ldOrder/updateLDOrderStatus", OrderHandlers::orderRated);
        StubServer.on("order/api/evaluate/getEvaluationRecords", OrderHandlers::evaluationRecords);
        StubServer.on("order/api/task/getOrderTMSInfo", OrderHandlers::partLoadOrderDetail);
        StubServer.on("order/api/security/insertOnTheWayUnusualVo", OrderHandlers::reportUnusual);
        StubServer.on("order/api/evaluate/getWaybillTracking", OrderHandlers::billTracking);
        StubServer.on("order/api/security/getOnTheWayUnusualVo", OrderHandlers::unusualReports);
        StubServer.on("order/api/task/getSignWaybillTMSInfo", OrderHandlers::signDetailPage);
        StubServer.on("order/api/task/getOwnerTaskInfo", OrderHandlers::pickupPlanPage);
    }

    /** The asking user's part-load (type 1), full-truck (type 3) and city-delivery (type 5) orders for the other order list, under its type filter ("" all, "1" sent, else that order type), state filter and search. */
    static List<JSONObject> partLoadOrders(Call c) {
        String type = c.data.getString("taskType");
        String state = c.data.getString("state");
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> orders = new ArrayList<>(StubServer.store("orders"));
        orders.addAll(StubServer.store("gpOrders"));
        orders.addAll(StubServer.store("truckOrders"));
        for (JSONObject o : orders) {
            if (Arrays.asList("1", "3", "5").contains(o.getString("orderType")) && o.getString("userId").equals(c.header.getString("userId"))
                    && (type == null || type.isEmpty() || "1".equals(type) || type.equals(o.getString("orderType"))) && (state == null || state.isEmpty() || state.equals(o.getString("state")))
                    && found(o, c.data)) {
                rows.add(0, o);
            }
        }
        return rows;
    }

    /** Whether an order meets the search: its goods name holds the asked one, each word of the asked area (less a last 省 or 市) is in its sender's or receiver's place, and it was placed within the asked days. */
    static boolean found(JSONObject o, JSONObject q) {
        String name = q.getString("cargoName");
        String area = q.getString("area");
        String begin = q.getString("foundTimeBeg");
        String end = q.getString("foundTimeEnd");
        String time = String.valueOf(o.getString("orderTime"));
        boolean inArea = area == null || area.trim().isEmpty();
        for (String side : inArea ? new String[0] : new String[] {"consigner", "consignee"}) {
            String place = o.getString(side + "Province") + o.getString(side + "City") + o.getString(side + "County");
            inArea |= Arrays.stream(area.trim().split("\\s+")).allMatch(w -> place.contains(w.replaceAll("[省市]$", "")));
        }
        return inArea && (name == null || String.valueOf(o.getString("cargoName")).contains(name))
                && (begin == null || begin.isEmpty() || time.compareTo(begin) >= 0)
                && (end == null || end.isEmpty() || time.substring(0, Math.min(time.length(), end.length())).compareTo(end) <= 0);
    }

    /** The detail status of each list state of a part-load order: waiting, accepted (to be picked up), refused, signed (to be rated). */
    private static final Map<String, String> TMS_STATUS = new HashMap<>();

    static {
        TMS_STATUS.put("1", "3");
        TMS_STATUS.put("2", "7");
        TMS_STATUS.put("3", "6");
        TMS_STATUS.put("10", "10");
    }

    /** A part-load order of the asking user by its id, with what was entered for it and its fees. */
    private static Object partLoadOrderDetail(Call c) {
        JSONObject o = StubServer.find("orders", "orderId", c.data.getString("id"));
        if (o == null || !"1".equals(o.getString("orderType")) || !o.getString("userId").equals(c.header.getString("userId"))) {
            throw new StubServer.ApiError("20009", "订单不存在");
        }
        JSONObject d = o.clone();
        d.put("id", o.getString("orderId"));
        d.put("status", TMS_STATUS.get(o.getString("state")));
        d.put("dealTime", o.getString("orderTime"));
        for (String side : new String[] {"consigner", "consignee"}) {
            d.put(side + "AddrProvince", o.getString(side + "Province"));
            d.put(side + "AddrCity", o.getString(side + "City"));
            d.put(side + "AddrArea", o.getString(side + "County"));
        }
        d.put("consignee", o.getString("consigneeName"));
        d.put("isDelivery", "1".equals(o.getString("deliverType")));
        return new JSONObject().fluentPut("orderDetailResult", d);
    }

    /** The waybill asked by billId with its tracking steps, in the order the store holds them: a member point's (billType 2) with its consignment and signing. */
    private static Object waybillTracking(Call c) {
        JSONObject w = "2".equals(c.data.getString("billType")) ? null : StubServer.find("waybills", "billId", c.data.getString("billId"));
        JSONObject m = w == null ? StubServer.find("memberWaybills", "waybillId", c.data.getString("billId")) : null;
        if (m != null) {
            JSONArray steps = new JSONArray();
            if (m.getString("signTime") != null) {
                steps.add(new JSONObject(true).fluentPut("acceptTime", m.getString("signTime")).fluentPut("remark", "已签收，签收人：" + m.getString("signer")));
            }
            steps.add(new JSONObject(true).fluentPut("acceptTime", m.getString("consignDate")).fluentPut("remark", m.getString("carrierName") + "已开单"));
            w = new JSONObject(true).fluentPut("billId", m.getString("waybillId")).fluentPut("billType", "2").fluentPut("steps", steps);
        }
        if (w == null) {
            throw new StubServer.ApiError("20001", "运单不存在");
        }
        return w;
    }

    /** The list filter each state of a product order (orderType 7) falls under: 2 waiting, 3 carrying, 4 to rate, 5 done, 6 cancelled. */
    private static final Map<String, String> PHASE = new HashMap<>();
    /** The row buttons of each state (key 1 pay, 2 tracking, 3 confirm receipt, 5 cancel, 6 rate, 7 rating detail, 9 report exception). */
    private static final Map<String, List<String>> BUTTONS = new HashMap<>();

    static {
        for (String s : new String[] {"0", "1", "2", "6", "13", "14"}) {
            PHASE.put(s, "2");
        }
        PHASE.put("7", "3");
        PHASE.put("10", "3");
        PHASE.put("11", "4");
        for (String s : new String[] {"8", "9", "12"}) {
            PHASE.put(s, "5");
        }
        for (String s : new String[] {"3", "4", "5"}) {
            PHASE.put(s, "6");
        }
        BUTTONS.put("1", Arrays.asList("5"));
        BUTTONS.put("7", Arrays.asList("2", "3", "9"));
        BUTTONS.put("10", Arrays.asList("2", "3", "9"));
        BUTTONS.put("11", Arrays.asList("6"));
        BUTTONS.put("12", Arrays.asList("7"));
    }

    private static final Map<String, String> BUTTON_NAMES = new HashMap<>();

    static {
        String[] names = {"支付", "物流跟踪", "确认收货", "补款", "取消订单", "评价", "评价详情", "再次下单", "上报异常", "提货", "作废"};
        for (int i = 0; i < names.length; i++) {
            BUTTON_NAMES.put(String.valueOf(i + 1), names[i]);
        }
    }

    /** The display name of each state of a product order (orderType 7). */
    private static final Map<String, String> STATE_NAMES = new HashMap<>();

    static {
        String[] names = {"待付款", "待受理", "已受理", "已取消", "已取消", "已取消", "待运输", "运输中", "已签收", "已签收", "待签收", "待评价", "已完成", "待提货", "待配送"};
        for (int i = 0; i < names.length; i++) {
            STATE_NAMES.put(String.valueOf(i), names[i]);
        }
    }

    /** One page of the asking user's orders (and city-delivery orders) under the asked filter (state 1: all), with the buttons of each one's state. */
    private static Object myOrders(Call c) {
        String userId = c.header.getString("userId");
        String filter = c.data.getString("state");
        String taskType = c.data.getString("taskType");
        int size = Integer.parseInt(c.data.getString("pageSize"));
        int from = (Integer.parseInt(c.data.getString("pageNum")) - 1) * size;
        JSONArray mine = new JSONArray();
        List<JSONObject> orders = new ArrayList<>(StubServer.store("orders"));
        orders.addAll(StubServer.store("gpOrders"));
        for (JSONObject o : orders) {
            if (!o.getString("userId").equals(userId)
                    || !("1".equals(filter) || filter.equals(PHASE.get(o.getString("state"))))
                    || !(taskType == null || taskType.isEmpty() || taskType.equals(o.getString("taskType")))) {
                continue;
            }
            JSONObject row = o.clone();
            row.put("buttonStatus", new JSONObject().fluentPut("button", buttons(o)));
            mine.add(row);
        }
        JSONObject body = new JSONObject(true);
        body.put("list", new JSONArray(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))));
        return body;
    }

    /** Cancels an order of the asking user that is still waiting to be taken, keeping the reason. */
    private static Object cancelOrder(Call c) {
        JSONObject o = StubServer.find("orders", "orderNo", c.data.getString("orderNo"));
        if (o == null || !"2".equals(PHASE.get(o.getString("state")))) {
            throw new StubServer.ApiError("20002", "订单不能取消");
        }
        o.put("state", "3");
        o.put("cancelReason", c.data.getString("reason"));
        o.put("cancelRemark", c.data.getString("remark"));
        return new JSONObject();
    }

    /** The buttons of an order's state, the first one marked as the main action. */
    private static JSONArray buttons(JSONObject o) {
        JSONArray buttons = new JSONArray();
        List<String> keys = BUTTONS.get(o.getString("state"));
        for (int i = 0; keys != null && i < keys.size(); i++) {
            JSONObject b = new JSONObject(true);
            b.put("key", keys.get(i));
            b.put("value", BUTTON_NAMES.get(keys.get(i)));
            b.put("isEmp", i == 0 ? "1" : "0");
            buttons.add(b);
        }
        return buttons;
    }

    /** One order (or city-delivery order) of the asking user, with the display fields the detail screen shows. */
    private static Object orderDetail(Call c) {
        JSONObject o = StubServer.find("orders", "orderNo", c.data.getString("orderNo"));
        o = o != null ? o : StubServer.find("gpOrders", "orderNo", c.data.getString("orderNo"));
        if (o == null || !o.getString("userId").equals(c.header.getString("userId"))) {
            throw new StubServer.ApiError("20003", "订单不存在");
        }
        JSONObject d = o.clone();
        d.put("status", "5".equals(o.getString("orderType")) ? new MapOrderStatus_For_GongPei().get(o.getString("state")) : STATE_NAMES.get(o.getString("state")));
        d.put("orderStatu", o.getString("state"));
        d.put("dingdanhao", o.getString("orderNo"));
        d.put("yundanhao", o.getString("wayBillNo"));
        d.put("waybillNo", o.getString("wayBillNo"));
        d.put("waybillId", o.getString("wayBillId"));
        d.put("xiaDanshijian", o.getString("orderTime"));
        d.put("submitTime", o.getString("orderTime"));
        d.put("fahuoren", o.getString("consignerName"));
        d.put("fahuorendianhua", o.getString("consignerPhone"));
        d.put("fahuorendizhi", o.getString("consignerProvince") + o.getString("consignerCity") + o.getString("consignerCounty") + o.getString("consignerAddr"));
        d.put("shouhuoren", o.getString("consigneeName"));
        d.put("shouhuorendianhua", o.getString("consigneePhone"));
        d.put("shouhuorendizhi", o.getString("consigneeProvince") + o.getString("consigneeCity") + o.getString("consigneeCounty") + o.getString("consigneeAddr"));
        d.put("consigneeDistrict", o.getString("consigneeCounty"));
        d.put("huowuxinxi", o.getString("cargoName") + " " + o.getString("cargoNum") + "件 " + o.getString("cargoWeight") + "kg " + o.getString("cargoVolume") + "m³");
        d.put("cargoNumber", o.getString("cargoNum"));
        d.put("count", o.getString("cargoNum"));
        d.put("feiyongheji", o.getString("grossFreight"));
        d.put("comOrPersonName", o.getString("providerName"));
        d.put("cancelCase", o.getString("cancelReason"));
        d.put("btns", buttons(o));
        return d;
    }

    /** The tracking steps of an order, those of its waybill in the store's order, with its sign and receipt images. */
    private static Object orderTracking(Call c) {
        JSONObject o = StubServer.find("orders", "orderNo", c.data.getString("orderNo"));
        JSONObject w = o == null ? null : StubServer.find("waybills", "billNo", o.getString("wayBillNo"));
        JSONArray fields = new JSONArray();
        for (Object s : w == null ? new JSONArray() : w.getJSONArray("steps")) {
            JSONObject step = (JSONObject) s;
            fields.add(new JSONObject(true).fluentPut("message", step.getString("remark"))
                    .fluentPut("acceptTime", step.getString("acceptTime")).fluentPut("inputTime", step.getString("acceptTime")));
        }
        JSONObject body = new JSONObject(true);
        body.put("fieldList", fields);
        body.put("signUrls", w == null || w.get("signUrls") == null ? new JSONArray() : w.get("signUrls"));
        body.put("receiptUrls", w == null || w.get("receiptUrls") == null ? new JSONArray() : w.get("receiptUrls"));
        return body;
    }

    /** One page of a bill's tracking records (bill type 1: an order by its id, whose waybill's steps they are; else a waybill by its id), in the store's order. */
    private static Object billTracking(Call c) {
        JSONObject q = c.data.getJSONObject("waybillTracking");
        JSONObject o = "1".equals(q.getString("billType")) ? StubServer.find("orders", "orderId", q.getString("billId")) : null;
        JSONObject w = o == null ? StubServer.find("waybills", "billId", q.getString("billId")) : StubServer.find("waybills", "billNo", o.getString("wayBillNo"));
        List<JSONObject> records = new ArrayList<>();
        for (Object s : w == null ? new JSONArray() : w.getJSONArray("steps")) {
            JSONObject step = (JSONObject) s;
            records.add(new JSONObject(true).fluentPut("traceMessage", step.getString("remark")).fluentPut("inputTime", step.getString("acceptTime")));
        }
        int size = q.getIntValue("pageSize");
        int from = Math.min((q.getIntValue("currentPage") - 1) * size, records.size());
        JSONObject resp = new JSONObject().fluentPut("records", new JSONArray(new ArrayList<Object>(records.subList(from, Math.min(from + size, records.size())))));
        return new JSONObject().fluentPut("waybillTrackResp", resp);
    }

    /** The dimensions to rate a business (an order or waybill number) on; none once it is rated or while an order is not finished. */
    private static Object evaluationDimensions(Call c) {
        String businessId = c.data.getJSONObject("evaluationDimensionReq").getString("businessId");
        JSONObject order = StubServer.find("orders", "orderNo", businessId);
        boolean open = StubServer.find("evaluations", "businessId", businessId) == null
                && (order == null || "4".equals(PHASE.get(order.getString("state"))));
        JSONObject resp = new JSONObject(true);
        resp.put("flowId", businessId);
        resp.put("fieldList", open ? StubServer.store("evaluationDimensions") : new JSONArray());
        return new JSONObject().fluentPut("evaluationDimensionResp", resp);
    }

    /** Keeps the rating of the flow (the business rated) by the asking user. */
    private static Object finishEvaluation(Call c) {
        JSONObject req = c.data.getJSONObject("finishEvaluationReq");
        JSONObject e = new JSONObject(true);
        e.put("businessId", req.getString("flowId"));
        e.put("raterId", c.header.getString("userId"));
        e.put("resultCents", req.getJSONObject("resultCents"));
        e.put("resultMsg", req.getString("resultMsg"));
        e.put("resultLevel", req.getIntValue("resultLevel"));
        StubServer.add("evaluations", e, null);
        return new JSONObject().fluentPut("finishEvaluationResp", new JSONObject());
    }

    /** A rated product order is finished. */
    private static Object orderRated(Call c) {
        JSONObject o = StubServer.find("orders", "orderNo", c.data.getString("orderNo"));
        if (o == null || StubServer.find("evaluations", "businessId", o.getString("orderNo")) == null) {
            throw new StubServer.ApiError("20004", "订单尚未评价");
        }
        o.put("state", "12");
        return new JSONObject();
    }

    /** The rating of a business: its level, text and the stars of each dimension. */
    private static Object evaluationRecords(Call c) {
        JSONObject e = StubServer.find("evaluations", "businessId", c.data.getString("businessId"));
        if (e == null) {
            throw new StubServer.ApiError("20005", "暂无评价");
        }
        JSONArray results = new JSONArray();
        for (JSONObject d : StubServer.store("evaluationDimensions")) {
            results.add(new JSONObject(true).fluentPut("fieldName", d.getString("fieldName"))
                    .fluentPut("resultCent", e.getJSONObject("resultCents").getString(d.getString("id"))));
        }
        JSONObject body = new JSONObject(true);
        body.put("evaluationResult", results);
        body.put("resultMsg", e.getString("resultMsg"));
        body.put("resultLevel", e.getIntValue("resultLevel"));
        return body;
    }

    /** The shipper signs for an order in carriage: it waits for a rating from then on. */
    private static Object confirmReceipt(Call c) {
        JSONObject o = StubServer.find("orders", "orderNo", c.data.getString("orderNo"));
        if (o == null || !"3".equals(PHASE.get(o.getString("state")))) {
            throw new StubServer.ApiError("20006", "订单不能签收");
        }
        o.put("state", "11");
        o.put("receiptTime", c.data.getString("receiptTime"));
        return new JSONObject();
    }

    /** A driver's pickup and delivery plan: its orders, each not yet collected with the button to confirm collection. */
    private static Object pickupPlan(Call c) {
        JSONObject plan = StubServer.find("pudPlans", "id", c.data.getString("id"));
        if (plan == null) {
            throw new StubServer.ApiError("20007", "提配单不存在");
        }
        JSONArray details = new JSONArray();
        for (Object o : plan.getJSONArray("pudPlanDetails")) {
            JSONObject d = ((JSONObject) o).clone();
            JSONObject waybill = StubServer.find("memberWaybills", "waybillId", d.getIntValue("docType") == 2 ? d.getString("docId") : null);
            if (waybill != null) {
                d.put("waybillStatus", waybill.getString("waybillStatus"));
            }
            d.putIfAbsent("carrierName", waybill != null ? waybill.getString("carrierName") : plan.getJSONObject("pudPlanResult").getString("createCompanyName"));
            d.putIfAbsent("carrierPhone", plan.getJSONObject("pudPlanResult").getString("createCompanyPhone"));
            JSONArray buttons = new JSONArray();
            if (d.getString("waybillNo") == null) {
                buttons.add(new JSONObject(true).fluentPut("key", "BUTTON_CONFIRM").fluentPut("value", "确认揽收"));
            }
            d.put("buttons", buttons);
            details.add(d);
        }
        return new JSONObject(true).fluentPut("pudPlanResult", plan.getJSONObject("pudPlanResult")).fluentPut("pudPlanDetails", details);
    }

    /** The driver collects an order of a plan under the waybill number given. */
    private static Object harvestWaybill(Call c) {
        JSONObject h = c.data.getJSONObject("waybillHarvest");
        for (JSONObject plan : StubServer.store("pudPlans")) {
            for (Object o : plan.getJSONArray("pudPlanDetails")) {
                JSONObject d = (JSONObject) o;
                if (d.getString("orderNo").equals(h.getString("orderNo")) && d.getString("waybillNo") == null) {
                    d.put("waybillNo", h.getString("waybillNo"));
                    d.put("waybillId", "W" + StubServer.newId());
                    d.put("harvestOrgId", h.getString("orgId"));
                    return new JSONObject();
                }
            }
        }
        throw new StubServer.ApiError("20008", "该订单不能揽收");
    }

    /** The fee type code of each fee a waybill row holds (with its amount paid under the name plus "Paid"). */
    private static final String[][] FEE_CODES = {{"sendPayment", "6"}, {"arrivePayment", "5"}, {"goodsPayment", "1"}, {"monthlyPayment", "8"}, {"returnPayment", "7"}};

    /**
     * Adds to a waybill's detail answer its consignment (the row's sender and receiver), its goods as one line of its
     * totals and its settlements: one for each fee above zero, 1 unsettled, 2 partly or 3 fully paid.
     */
    static void consignmentGoodsAndFees(JSONObject vo, JSONObject w) {
        vo.put("waybillConsiModel", w);
        vo.put("goodsList", new JSONArray().fluentAdd(new JSONObject().fluentPut("goodsName", w.getString("goodsNameTotal"))
                .fluentPut("goodsPackageType", w.getString("packageTypeTotal")).fluentPut("goodsQuantity", w.getString("goodsQuantityTotal"))
                .fluentPut("goodsWeight", w.getString("goodsWeightTotal")).fluentPut("goodsVolume", w.getString("goodsVolumeTotal"))));
        JSONArray pend = new JSONArray();
        for (String[] f : FEE_CODES) {
            BigDecimal fee = w.getBigDecimal(f[0]);
            BigDecimal paid = w.getBigDecimal(f[0] + "Paid") == null ? BigDecimal.ZERO : w.getBigDecimal(f[0] + "Paid");
            if (fee != null && fee.signum() > 0) {
                pend.add(new JSONObject().fluentPut("feeTypeCode", f[1]).fluentPut("notBalanceAmount", fee.subtract(paid).toPlainString())
                        .fluentPut("balanceStatus", paid.signum() == 0 ? "1" : paid.compareTo(fee) < 0 ? "2" : "3"));
            }
        }
        vo.put("pendList", pend);
    }

    /** Keeps an exception report on an order in the store (kind unusuals), with the time it came in; answers its id. */
    private static Object reportUnusual(Call c) {
        if (StubServer.find("orders", "orderId", c.data.getString("orderId")) == null) {
            throw new StubServer.ApiError("20010", "订单不存在");
        }
        JSONObject r = c.data.clone();
        r.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return StubServer.add("unusuals", r, "id").getString("id");
    }

    /** The exception reports kept on an order, oldest first. */
    private static Object unusualReports(Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject r : StubServer.store("unusuals")) {
            if (r.getString("orderId").equals(c.data.getString("orderId"))) {
                list.add(r);
            }
        }
        return new JSONObject().fluentPut("onTheWayUnusualList", list);
    }

    /** The sign detail page of a waybill: its number, state, consignee and goods, and, once signed, the signing record kept on it. */
    private static Object signDetailPage(Call c) {
        JSONObject w = StubServer.find("memberWaybills", "waybillId", c.data.getString("id"));
        if (w == null) {
            throw new StubServer.ApiError("20011", "运单不存在");
        }
        List<String> rows = new ArrayList<>(Arrays.asList("运单号", w.getString("waybillNo"), "运单状态", new MapYunDanStatus().getName(w.getString("waybillStatus")),
                "收货人", w.getString("consigneeName"), "货物", goodsLine(w.getString("goodsNameTotal"), w.getString("goodsQuantityTotal"),
                        w.getString("goodsWeightTotal"), w.getString("goodsVolumeTotal"))));
        JSONObject s = w.getJSONObject("sign");
        if (w.getString("signTime") != null) {
            rows.addAll(Arrays.asList("签收人", w.getString("signer"), "签收时间", w.getString("signTime")));
        }
        if (s != null) {
            rows.addAll(Arrays.asList("签收类型", "true".equals(s.getString("signException")) ? "异常签收" : "正常签收", "异常类型", s.getString("descException"),
                    "备注", s.getString("remark")));
        }
        return new StubServer.Page("签收详情", rows);
    }

    /** The detail page of a driver's pickup plan: its number, issuer, time, totals and remark, then each order or waybill with its goods. */
    private static Object pickupPlanPage(Call c) {
        JSONObject plan = StubServer.find("pudPlans", "id", c.data.getString("id"));
        if (plan == null) {
            throw new StubServer.ApiError("20007", "提配单不存在");
        }
        JSONObject r = plan.getJSONObject("pudPlanResult");
        List<String> rows = new ArrayList<>(Arrays.asList("提配单号", r.getString("pudplanNo"), "发单公司", r.getString("createCompanyName"),
                "联系电话", r.getString("createCompanyPhone"), "地址", r.getString("createCompanyAddress"), "提配时间", r.getString("pudPlanTime"),
                "合计", goodsLine(null, null, r.getString("weightTotal"), r.getString("volumeTotal")), "运费", r.getString("feeTotal") + "元",
                "备注", r.getString("remark")));
        for (Object o : plan.getJSONArray("pudPlanDetails")) {
            JSONObject d = (JSONObject) o;
            rows.add((d.getIntValue("docType") == 2 ? "运单 " : "订单 ") + d.getString("orderNo"));
            rows.add(goodsLine(d.getString("goodsName"), d.getString("goodsNumber"), d.getString("goodsWeight"), d.getString("goodsVolume")));
        }
        return new StubServer.Page("提配明细", rows);
    }

    /** Goods as one line, "服装 10件 300公斤 2方", leaving out what is not known. */
    private static String goodsLine(String name, String number, String weight, String volume) {
        StringBuilder b = new StringBuilder(name == null ? "" : name);
        String[][] parts = {{number, "件"}, {weight, "公斤"}, {volume, "方"}};
        for (String[] p : parts) {
            if (p[0] != null) {
                b.append(b.length() == 0 ? "" : " ").append(p[0]).append(p[1]);
            }
        }
        return b.toString();
    }
}
