// Stand-in server handlers for the member company: car loads (vehicles, line companies, waybills to load, start car), unloading, signing, waybill search, QR payment certificates, pick-up vouchers, a pick-up plan order's detail and bar code for printing, a consigned waybill's detail, and the point's waybill documents.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

class MemberHandlers {
    static final String REFUSED = "20000";

    static void register() {
        StubServer.on("v300/wallet/common/getVehicle", c -> WalletHandlers.mine("memberVehicles", "belongId", c.data.getString("belongId")));
        StubServer.on("v300/wallet/common/isExistAccount", MemberHandlers::accountExists);
        StubServer.on("v300/wallet/common/getOrgsByLocationId", c -> WalletHandlers.mine("lineCompanies", "locationId", c.data.getString("locationId")));
        StubServer.on("order/api/load/saveLoadOrder", MemberHandlers::saveLoad);
        StubServer.on("order/api/load/getCarLoadInfo", c -> load(c.data.getString("loadingId")));
        StubServer.on("order/api/load/getCarLoadOrder", MemberHandlers::loads);
        StubServer.on("order/api/load/getWaybillList", MemberHandlers::loadWaybills);
        StubServer.on("order/api/load/checkMoney", MemberHandlers::checkMoney);
        StubServer.on("order/api/load/saveLoadWaybill", MemberHandlers::saveLoadWaybills);
        StubServer.on("order/api/load/startCar", MemberHandlers::startCar);
        StubServer.on("order/api/member/queryCarOrder", MemberHandlers::arrivingLoads);
        StubServer.on("order/api/member/signCarOrder", MemberHandlers::signInLoads);
        StubServer.on("order/api/member/queryCarOrderInfo", MemberHandlers::arrivedWaybills);
        StubServer.on("order/api/member/unloadCarOrder", MemberHandlers::unload);
        StubServer.on("order/api/member/getSignList", MemberHandlers::signList);
        StubServer.on("order/api/member/queryWaybillOrderDetail", MemberHandlers::waybillDetail);
        StubServer.on("order/api/member/getDocumentList", MemberHandlers::documents);
        StubServer.on("order/api/task/signWaybill", MemberHandlers::sign);
        StubServer.on("order/api/waybill/getIndexPageSeachWaybill", MemberHandlers::searchWaybills);
        StubServer.on("order/api/task/getWaybillTMSInfo", MemberHandlers::waybillTms);
        StubServer.on("wallet/api/weixinQRCode/getQRCodePayResult", MemberHandlers::qrPayments);
        StubServer.on("order/api/agentDelivery/getDeliveryShapeInfo", MemberHandlers::pickupVoucher);
        StubServer.on("order/api/task/getOrderTMSInfoNEW", MemberHandlers::planOrder);
        StubServer.on("order/api/waybill/getbarCodeBybillNo", MemberHandlers::barCode);
    }

    /** result: the asked user id has an account on the platform. */
    private static Object accountExists(Call c) {
        JSONObject body = new JSONObject(true);
        body.put("result", AccountHandlers.accountOf(c.data.getString("userId")) != null);
        return body;
    }

    /** Creates a car load (status 11, no waybills) or updates the asked one; answers it as stored. */
    private static Object saveLoad(Call c) {
        JSONObject load = c.data;
        String id = load.getString("loadingId");
        JSONObject old = id == null || id.isEmpty() ? null : StubServer.find("carLoads", "loadingId", id);
        if (old == null) {
            load.remove("loadingId");
            load.put("loadingNo", "ZC" + StubServer.newId());
            load.put("status", "11");
            load.put("waybillNumber", "0");
            load.put("totalWeight", "0");
            load.put("totalVolume", "0");
            load.put("createTime", now());
            return StubServer.add("carLoads", load, "loadingId");
        }
        if ("15".equals(old.getString("status"))) {
            throw new ApiError(REFUSED, "已卸车，不允许修改");
        }
        for (String kept : new String[]{"loadingNo", "status", "waybillNumber", "totalWeight", "totalVolume", "createTime"}) {
            load.put(kept, old.get(kept));
        }
        old.clear();
        old.putAll(load);
        return old;
    }

    private static JSONObject load(String loadingId) {
        JSONObject load = StubServer.find("carLoads", "loadingId", loadingId);
        if (load == null) {
            throw new ApiError(REFUSED, "装车单不存在");
        }
        return load;
    }

    private static JSONObject waybill(String waybillId) {
        JSONObject w = StubServer.find("memberWaybills", "waybillId", waybillId);
        if (w == null) {
            throw new ApiError(REFUSED, "运单不存在");
        }
        return w;
    }

    /** One page of the org's car loads, newest first; appStatus 1 loaded (11, 12), 2 started (13 and on). */
    private static Object loads(Call c) {
        String orgId = c.data.getString("orgId");
        String appStatus = c.data.getString("appStatus");
        String from = c.data.getString("beginDate");
        String to = c.data.getString("endDate");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject l : StubServer.store("carLoads")) {
            int status = l.getIntValue("status");
            String day = l.getString("createTime").substring(0, 10);
            if (orgId != null && orgId.equals(l.getString("orgId"))
                    && (appStatus == null || ("1".equals(appStatus) ? status <= 12 : status > 12))
                    && (from == null || from.length() != 10 || day.compareTo(from) >= 0)
                    && (to == null || to.length() != 10 || day.compareTo(to) <= 0)) {
                mine.add(0, l);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("records", WalletHandlers.page(mine, c.data.getString("currentPage"), c.data.getString("pageSize")));
        return body;
    }

    /** The waybills on this load (loadList) and the org's waybills on no load yet (unloadList). */
    private static Object loadWaybills(Call c) {
        String loadingId = c.data.getString("loadingId");
        String orgId = c.data.getString("orgId");
        JSONArray loaded = new JSONArray();
        JSONArray waiting = new JSONArray();
        for (JSONObject w : StubServer.store("memberWaybills")) {
            if (loadingId != null && loadingId.equals(w.getString("loadingId"))) {
                loaded.add(w);
            } else if (w.getString("loadingId") == null && orgId != null && orgId.equals(w.getString("pointId"))) {
                waiting.add(w);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("loadList", loaded);
        body.put("unloadList", waiting);
        return body;
    }

    /** Passes when every unloading org of the list has a settlement account; names those that have none. */
    private static Object checkMoney(Call c) {
        JSONArray failed = new JSONArray();
        for (Object o : c.data.getJSONArray("list")) {
            JSONObject item = (JSONObject) o;
            JSONObject org = StubServer.find("lineCompanies", "orgId", item.getString("unloadPointId"));
            if (org != null && !org.getBooleanValue("settleAccount")) {
                JSONObject entry = new JSONObject(true);
                entry.put("orgId", org.getString("orgId"));
                entry.put("orgName", org.getString("orgName"));
                entry.put("msg", "结算账户异常");
                entry.put("waybillIdList", new JSONArray(java.util.Collections.<Object>singletonList(item.getString("waybillId"))));
                failed.add(entry);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("result", failed.isEmpty());
        body.put("data", failed);
        return body;
    }

    /** The load holds exactly the listed waybills from now on; its counts and totals follow, and a load with waybills may start (12). */
    private static Object saveLoadWaybills(Call c) {
        JSONObject load = load(c.data.getString("loadingId"));
        int status = load.getIntValue("status");
        if (status > 12) {
            throw new ApiError(REFUSED, "已发车，不能修改运单");
        }
        List<String> ids = new ArrayList<>();
        for (Object o : c.data.getJSONArray("detailList")) {
            ids.add(((JSONObject) o).getString("waybillId"));
        }
        BigDecimal weight = BigDecimal.ZERO;
        BigDecimal volume = BigDecimal.ZERO;
        for (JSONObject w : StubServer.store("memberWaybills")) {
            if (ids.contains(w.getString("waybillId"))) {
                w.put("loadingId", load.getString("loadingId"));
                w.put("loadingNo", load.getString("loadingNo"));
                weight = weight.add(new BigDecimal(w.getString("goodsWeightTotal")));
                volume = volume.add(new BigDecimal(w.getString("goodsVolumeTotal")));
            } else if (load.getString("loadingId").equals(w.getString("loadingId"))) {
                w.remove("loadingId");
                w.remove("loadingNo");
            }
        }
        load.put("waybillNumber", String.valueOf(ids.size()));
        load.put("totalWeight", weight.toPlainString());
        load.put("totalVolume", volume.toPlainString());
        load.put("status", ids.isEmpty() ? "11" : "12");
        return load;
    }

    /** A load with waybills (12) starts (13); any other is refused. */
    private static Object startCar(Call c) {
        JSONObject load = load(c.data.getString("loadingId"));
        if (!"12".equals(load.getString("status"))) {
            throw new ApiError(REFUSED, "0".equals(load.getString("waybillNumber")) ? "请先添加运单" : "该车已发车");
        }
        load.put("status", "13");
        load.put("sendTime", now());
        return new JSONObject();
    }

    /** One page of the started car loads bound for the org, in the asked statuses (13 on the way, 14 signed in, 15 unloaded). */
    private static Object arrivingLoads(Call c) {
        String orgId = c.data.getString("orgId");
        JSONArray statuses = c.data.getJSONArray("status");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject l : StubServer.store("carLoads")) {
            int status = l.getIntValue("status");
            if (orgId != null && orgId.equals(l.getString("arrivePointId")) && status >= 13
                    && (statuses == null || statuses.isEmpty() || statuses.contains(status))) {
                JSONObject row = map(l, "loadId=loadingId", "loadNo=loadingNo", "loadStatus=status", "carNo=vehicleNo", "carOwnerName",
                        "carOwnerTel=carOwnerPhone", "driverName", "driverTel=driverPhone", "createTime", "sendTime", "loadFee=totalFee",
                        "goodsNumber=waybillNumber", "goodsWeight=totalWeight", "goodsVolume=totalVolume", "departurePointId", "departurePointName");
                row.put("outSource", false);
                mine.add(row);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("records", WalletHandlers.page(mine, c.data.getString("currentPage"), c.data.getString("pageSize")));
        return body;
    }

    /** Signs in the org's arriving loads (13 to 14); success is false when one of them is not on its way here. */
    private static Object signInLoads(Call c) {
        String orgId = c.data.getString("orgId");
        List<JSONObject> loads = new ArrayList<>();
        for (Object no : c.data.getJSONArray("loadingNo")) {
            JSONObject l = StubServer.find("carLoads", "loadingNo", no);
            if (l == null || !"13".equals(l.getString("status")) || !String.valueOf(orgId).equals(l.getString("arrivePointId"))) {
                JSONObject body = new JSONObject(true);
                body.put("success", false);
                body.put("data", no + "不能签到");
                return body;
            }
            loads.add(l);
        }
        for (JSONObject l : loads) {
            l.put("status", "14");
        }
        JSONObject body = new JSONObject(true);
        body.put("success", true);
        return body;
    }

    /** The waybills of a signed-in load, each 14 until unloaded, then 15. */
    private static Object arrivedWaybills(Call c) {
        JSONObject load = load(c.data.getString("loadingId"));
        JSONArray records = new JSONArray();
        for (JSONObject w : StubServer.store("memberWaybills")) {
            if (load.getString("loadingId").equals(w.getString("loadingId"))) {
                JSONObject row = new JSONObject(true);
                row.putAll(w);
                row.put("status", w.getBooleanValue("unloaded") ? "15" : "14");
                row.put("loadingDetailId", w.getString("waybillId"));
                records.add(row);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("records", records);
        return body;
    }

    /** Unloads the listed waybills of signed-in loads; a load whose waybills are all off is unloaded (15). */
    private static Object unload(Call c) {
        List<JSONObject> waybills = new ArrayList<>();
        for (Object o : c.data.getJSONArray("list")) {
            JSONObject w = StubServer.find("memberWaybills", "waybillId", ((JSONObject) o).getString("waybillId"));
            JSONObject l = w == null || w.getString("loadingId") == null ? null : StubServer.find("carLoads", "loadingId", w.getString("loadingId"));
            if (l == null || !"14".equals(l.getString("status"))) {
                throw new ApiError(REFUSED, "请先签到再卸车");
            }
            waybills.add(w);
        }
        for (JSONObject w : waybills) {
            w.put("unloaded", true);
            w.put("pointId", c.data.getString("orgId"));
            JSONObject l = StubServer.find("carLoads", "loadingId", w.getString("loadingId"));
            boolean all = true;
            for (JSONObject x : WalletHandlers.mine("memberWaybills", "loadingId", l.getString("loadingId"))) {
                all &= x.getBooleanValue("unloaded");
            }
            if (all) {
                l.put("status", "15");
            }
        }
        return new JSONObject();
    }

    /** The waybills bound for the org that are no longer on a travelling car: status 1 to sign, 2 signed (10), any other all. */
    private static Object signList(Call c) {
        String orgId = c.data.getString("orgId");
        String no = c.data.getString("waybillNo");
        String status = c.data.getString("status");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject w : StubServer.store("memberWaybills")) {
            JSONObject load = w.getString("loadingId") == null ? null : StubServer.find("carLoads", "loadingId", w.getString("loadingId"));
            if (orgId != null && orgId.equals(w.getString("unloadPointId")) && (load == null || "15".equals(load.getString("status")))
                    && (!"1".equals(status) && !"2".equals(status) || "2".equals(status) == "10".equals(w.getString("waybillStatus"))) && (no == null || no.isEmpty() || no.equals(w.getString("waybillNo")))) {
                JSONObject row = new JSONObject(true);
                row.putAll(w);
                mine.add(row);
            }
        }
        return WalletHandlers.page(mine, c.data.getString("currentPage"), c.data.getString("pageSize"));
    }

    /** One waybill in the order detail form the detail screens read. */
    private static Object waybillDetail(Call c) {
        JSONObject w = waybill(c.data.getString("waybillId"));
        JSONObject body = new JSONObject(true);
        body.put("orderDetailResult", orderDetail(w));
        return body;
    }

    private static JSONObject orderDetail(JSONObject w) {
        JSONObject d = map(w, "orderStatus=waybillStatus", "goodsName=goodsNameTotal", "goodsNumber=goodsQuantityTotal", "goodsWeight=goodsWeightTotal",
                "goodsVolume=goodsVolumeTotal", "packageType=packageTypeTotal", "goodsPayFee=goodsPayment");
        d.putAll(w);
        d.put("createTime", w.getString("consignDate"));
        return d;
    }

    private static final String[] DOCUMENT_STATES = {"", "待承运", "承运中", "待签收", "", "", "已签收"};

    /** A member waybill's state as the org sees it: 1 待承运 (held here), 2 承运中, 3 待签收 (arrived here), 6 已签收; null when it is not the org's. */
    private static String documentState(JSONObject w, String orgId) {
        int loadStatus = loadStatus(w);
        boolean held = orgId.equals(w.getString("pointId"));
        boolean bound = orgId.equals(w.getString("unloadPointId"));
        if (!held && !bound) {
            return null;
        }
        if ("10".equals(w.getString("waybillStatus"))) {
            return "6";
        }
        if (loadStatus == 13 || loadStatus == 14) {
            return "2";
        }
        return bound && (loadStatus == 0 || loadStatus == 15) ? "3" : held ? "1" : null;
    }

    /** The status of the car load a member waybill is on; 0 when it is on none. */
    private static int loadStatus(JSONObject w) {
        JSONObject load = w.getString("loadingId") == null ? null : StubServer.find("carLoads", "loadingId", w.getString("loadingId"));
        return load == null ? 0 : load.getIntValue("status");
    }

    /** One page of the org's waybills in a state (billStatus 1, 2, 3 or 6; 0 or 8 all), pay state (1 received, 2 not) and consign date range. */
    private static Object documents(Call c) {
        String orgId = String.valueOf(c.data.getString("orgId"));
        String status = c.data.getString("billStatus");
        String pay = c.data.getString("payStatus");
        String from = c.data.getString("startTime");
        String to = c.data.getString("endTime");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject w : StubServer.store("memberWaybills")) {
            String state = documentState(w, orgId);
            String day = String.valueOf(w.getString("consignDate"));
            if (state != null && (status == null || "0".equals(status) || "8".equals(status) || status.equals(state))
                    && (pay == null || pay.isEmpty() || pay.equals(w.getString("payStatus") == null ? "2" : w.getString("payStatus")))
                    && (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0)) {
                JSONObject row = map(w, "billId=waybillId", "billNo=waybillNo", "consignerName", "consignerPhone=consignerMobile", "consignerCity=consignerAddrCity",
                        "consignerCounty=consignerAddrArea", "consigneeName", "consigneePhone=consigneeMobile", "consigneeCity=consigneeAddrCity",
                        "consigneeCounty=consigneeAddrArea", "goodsName=goodsNameTotal", "goodsNumber=goodsQuantityTotal", "goodsWeight=goodsWeightTotal",
                        "goodsVolume=goodsVolumeTotal", "packageType=packageTypeTotal", "consignDate", "totalFee", "goodsPayment", "deliverType", "payStatus");
                row.put("billStatus", state);
                JSONObject label = new JSONObject(true).fluentPut("key", state).fluentPut("value", DOCUMENT_STATES[Integer.parseInt(state)]);
                row.put("buttonStatus", new JSONObject(true).fluentPut("status", label));
                mine.add(row);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("records", WalletHandlers.page(mine, c.data.getString("currentPage"), c.data.getString("pageSize")));
        return body;
    }

    /** The waybills whose number is the asked billNo, in the query list form: the shippers' (kind waybills) and the member points' (billType 2). */
    private static Object searchWaybills(Call c) {
        List<JSONObject> found = WalletHandlers.mine("waybills", "billNo", c.data.getString("billNo"));
        for (JSONObject w : WalletHandlers.mine("memberWaybills", "waybillNo", c.data.getString("billNo"))) {
            JSONObject row = map(w, "billId=waybillId", "billNo=waybillNo", "startProvince=consignerAddrProvince", "startCity=consignerAddrCity",
                    "startArea=consignerAddrArea", "endProvince=consigneeAddrProvince", "endCity=consigneeAddrCity", "endArea=consigneeAddrArea",
                    "goodsName=goodsNameTotal", "number=goodsQuantityTotal", "weight=goodsWeightTotal", "volume=goodsVolumeTotal");
            row.put("createTime", w.getString("consignDate"));
            row.put("billType", "2");
            found.add(row);
        }
        return found;
    }

    /** One waybill with its fees and, when it asks for a return bill, that bill. */
    private static Object waybillTms(Call c) {
        JSONObject w = waybill(c.data.getString("id"));
        JSONObject vo = new JSONObject(true);
        vo.put("waybillModel", w);
        vo.put("waybillStatus", w.getString("waybillStatus"));
        OrderHandlers.consignmentGoodsAndFees(vo, w);
        if (w.getIntValue("returnbillType") > 1) {
            JSONObject ret = new JSONObject(true);
            ret.put("returnbillType", w.getIntValue("returnbillType"));
            ret.put("returnbillQuantity", w.getIntValue("returnbillQuantity"));
            vo.put("waybillReturnbillModel", ret);
        }
        JSONObject body = new JSONObject(true);
        body.put("tMSWaybillVo", vo);
        return body;
    }

    /** One page of the QR code payments collected for the org up to endTime, newest first. */
    private static Object qrPayments(Call c) {
        String endTime = c.data.getString("endTime");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject p : WalletHandlers.mine("qrPayments", "optOrgOrVipId", c.data.getString("optOrgOrVipId"))) {
            if (endTime == null || p.getString("payTime").compareTo(endTime) <= 0) {
                mine.add(0, p);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("list", WalletHandlers.page(mine, c.data.getString("curPage"), c.data.getString("pageSize")));
        return body;
    }

    /** The self pick-up voucher of the asked waybill: where, whom to call, the goods and the bar code. */
    private static Object pickupVoucher(Call c) {
        JSONObject v = StubServer.find("pickupVouchers", "waybillId", c.data.getString("id"));
        if (v == null) {
            throw new ApiError(REFUSED, "提货凭证不存在");
        }
        return new JSONObject().fluentPut("deliverShapeVo", v);
    }

    /**
     * An open-platform order by its id (see OpenPlatformHandlers), else the order of a pick-up plan by its id: accepted (2), or collected (4) once it has a waybill number; else the waybill consigned
     * to a member by its waybill id: 待受理 (1) until accepted (2), or refused (3); or a member point's waybill by its id: 已签收 (9) once
     * signed, 承运中 (6) on a travelling car, else 已受理 (2).
     */
    private static Object planOrder(Call c) {
        if (StubServer.find("ldOrders", "orderId", c.data.getString("id")) != null) {
            return OpenPlatformHandlers.orderToChange(c);
        }
        for (JSONObject plan : StubServer.store("pudPlans")) {
            for (Object o : plan.getJSONArray("pudPlanDetails")) {
                JSONObject d = (JSONObject) o;
                if (d.getString("docId").equals(c.data.getString("id"))) {
                    JSONObject r = map(d, "id=docId", "orderNo", "waybillId", "waybillNo", "consignerName=name", "consignerMobile=mobile",
                            "consignerAddrProvince=addrProvince", "consignerAddrCity=addrCity", "consignerAddrArea=addrArea",
                            "consignerAddrOther=addrOther", "consigneeName", "consigneeMobile=consigneePhone", "consigneeAddrProvince=consigneeProvince",
                            "consigneeAddrCity=consigneeCity", "consigneeAddrArea=consigneeArea", "consigneeAddrOther=consigneeOther",
                            "goodsName", "goodsNumber", "goodsWeight", "goodsVolume", "totalFee", "transFee=totalFee", "deliverType");
                    r.put("status", d.getString("waybillNo") == null ? "2" : "4");
                    r.put("createTime", plan.getJSONObject("pudPlanResult").getString("pudPlanTime"));
                    r.put("pickupRemark", plan.getJSONObject("pudPlanResult").getString("remark"));
                    r.put("chargeType", String.valueOf(Arrays.asList("现付", "月结", "提付", "回付").indexOf(d.getString("chargeType")) + 1));
                    // settled (2) once a payment order of it is paid (payStatus 1), else unsettled (1)
                    r.put("payStatus", WalletHandlers.mine("payOrders", "orderNo", d.getString("orderNo")).stream()
                            .anyMatch(p -> "1".equals(p.getString("payStatus"))) ? "2" : "1");
                    r.put("returnbillType", d.getIntValue("returnbillType") == 0 ? 1 : d.getIntValue("returnbillType"));
                    r.put("packageType", "");
                    return new JSONObject().fluentPut("orderDetailResult", r);
                }
            }
        }
        JSONObject m = StubServer.find("memberWaybills", "waybillId", c.data.getString("id"));
        if (m != null) {
            JSONObject d = orderDetail(m);
            int loadStatus = loadStatus(m);
            d.put("orderStatus", "10".equals(m.getString("waybillStatus")) ? "9" : loadStatus == 13 || loadStatus == 14 ? "6" : "2");
            d.put("orderNo", m.getString("waybillNo"));
            d.put("returnbillType", m.getIntValue("returnbillType") == 0 ? 1 : m.getIntValue("returnbillType"));
            for (String part : new String[]{"consignerAddrProvince", "consignerAddrOther", "consigneeAddrProvince", "consigneeAddrOther"}) {
                d.putIfAbsent(part, "");
            }
            return new JSONObject().fluentPut("orderDetailResult", d);
        }
        JSONObject w = StubServer.find("consignOrders", "waybillId", c.data.getString("id"));
        if (w == null) {
            throw new ApiError(REFUSED, "订单不存在");
        }
        JSONObject r = map(w, "id=waybillId", "waybillId", "waybillNo", "orderNo=waybillNo", "createTime", "consignerName", "consignerMobile",
                "consignerAddrProvince", "consignerAddrCity", "consignerAddrArea", "consignerAddrOther", "consigneeName", "consigneeMobile",
                "consigneeAddrProvince", "consigneeAddrCity", "consigneeAddrArea", "consigneeAddrOther", "goodsName", "goodsNumber=goodsQuantity",
                "goodsWeight", "goodsVolume", "packageType", "totalFee=osFee", "deliverType", "chargeType=paymentType", "pickupRemark=remark");
        String accept = w.getString("acceptStatus");
        r.put("status", "0".equals(accept) ? "1" : "3".equals(accept) ? "3" : "2");
        r.put("returnbillType", w.getIntValue("returnbillType") == 0 ? 1 : w.getIntValue("returnbillType"));
        return new JSONObject().fluentPut("orderDetailResult", r);
    }

    /** The bar code (the waybill number) of a collected pick-up plan order, asked by its order id or waybill id. */
    private static Object barCode(Call c) {
        for (JSONObject plan : StubServer.store("pudPlans")) {
            for (Object o : plan.getJSONArray("pudPlanDetails")) {
                JSONObject d = (JSONObject) o;
                boolean asked = d.getString("docId").equals(c.data.getString("orderId"))
                        || d.getString("waybillId") != null && d.getString("waybillId").equals(c.data.getString("waybillId"));
                if (asked && d.getString("waybillNo") != null) {
                    JSONObject r = map(d, "waybillId", "num=goodsNumber", "quantity=goodsWeight", "specialPrintCode");
                    r.put("barCode", d.getString("waybillNo"));
                    return r;
                }
            }
        }
        throw new ApiError(REFUSED, "运单不存在");
    }

    /** Signs a waybill once: it becomes 10 with its signer and time, and keeps the signing record. */
    private static Object sign(Call c) {
        JSONObject s = c.data.getJSONObject("wayBillSign");
        JSONObject w = waybill(s.getString("waybillId"));
        if ("10".equals(w.getString("waybillStatus"))) {
            throw new ApiError(REFUSED, "该运单已签收");
        }
        w.put("waybillStatus", "10");
        w.put("signer", s.getString("signer"));
        w.put("signTime", now());
        w.put("sign", s);
        return new JSONObject();
    }

    /** A new row with fields of from under other names: "name=source", or "name" for the same name. */
    private static JSONObject map(JSONObject from, String... fields) {
        JSONObject to = new JSONObject(true);
        for (String f : fields) {
            int eq = f.indexOf('=');
            to.put(eq < 0 ? f : f.substring(0, eq), from.get(eq < 0 ? f : f.substring(eq + 1)));
        }
        return to;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
