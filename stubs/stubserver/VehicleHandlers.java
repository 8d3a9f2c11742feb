// Stand-in server handlers for vehicles, map and location: the car owner's vehicles and drivers, uploaded positions and the tracks drawn from them.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

class VehicleHandlers {
    static final String VEHICLES = "ownerVehicles";
    static final String POSITIONS = "positions";
    static final String FAMILIAR = "familiarVehicles";
    /** The request's fields kept as they are; the row names those starting with v in lower case, as the response classes read them. */
    private static final String[] FIELDS = {"vWide", "vHeight", "vLoad", "vVolume", "validateCode", "vPic", "vDirveLicPic", "vFromProvince",
            "vFromCity", "vFromArea", "vToProvince", "vToCity", "vToArea", "regTime", "licenceNo", "plateType", "isCityDis", "startWork",
            "endWork", "authorise"};

    static void register() {
        StubServer.on("vehicle/api/oper/searchTVehicleList", VehicleHandlers::list);
        StubServer.on("vehicle/api/oper/searchTVehicle", c -> vehicle(text(c.data, "vehiclenum")));
        StubServer.on("vehicle/api/oper/addPrivateVehicle", c -> save(c, true));
        StubServer.on("vehicle/api/oper/updatePrivateVehicle", c -> save(c, false));
        StubServer.on("vehicle/api/oper/deleteTVehicle", VehicleHandlers::delete);
        StubServer.on("vehicle/api/oper/updateTVehicleState", VehicleHandlers::transportState);
        StubServer.on("vehicle/api/oper/setVehicleWorkStatus", VehicleHandlers::workStatus);
        StubServer.on("vehicle/api/oper/selectVehicleVphone", VehicleHandlers::driversVehicle);
        StubServer.on("vehicle/api/oper/searchDriversByVehicleId", VehicleHandlers::drivers);
        StubServer.on("vehicle/api/oper/findDefaultDriver", VehicleHandlers::defaultDriver);
        StubServer.on("gis/openGis/uploadGeomBatchEsb", VehicleHandlers::upload);
        StubServer.on("vehicle/api/oper/getVehiclepositionCommon", VehicleHandlers::track);
        StubServer.on("vehicle/api/oper/getVehiclepositionCommonTwo", VehicleHandlers::track);
        StubServer.on("vehicle/vehicleHistoryPosition", VehicleHandlers::history);
        StubServer.on("vehicle/vehicleHistoryLine", c -> {
            JSONObject body = new JSONObject(true);
            body.put("vehicleHistoryLineVo", onMap(vehicle(text(c.data, "vehicleNum")), null));
            return body;
        });
        StubServer.on("vehicle/api/oper/getVehicleLocationDriver", VehicleHandlers::locateByDriver);
        StubServer.on("vehicle/api/oper/getVehicleLocationOwner", VehicleHandlers::locateByDriver);
        StubServer.on("vehicle/api/oper/outCityWork", VehicleHandlers::outCityWork);
        StubServer.on("vehicle/api/oper/searchTrailersByMemberId", VehicleHandlers::trailers);
        StubServer.on("order/api/task/queryListByDriverPhoneNew", VehicleHandlers::driverTasks);
        StubServer.on("vehicle/api/oper/queryFamiliarVehicleList", VehicleHandlers::familiarList);
        StubServer.on("vehicle/api/oper/queryFamiliarVehicle", VehicleHandlers::familiarByPlate);
        StubServer.on("vehicle/api/oper/addFamiliarVehicle", c -> saveFamiliar(c, true));
        StubServer.on("vehicle/api/oper/updateFamiliarVehicle", c -> saveFamiliar(c, false));
        StubServer.on("vehicle/api/oper/deleteFamiliarVehicle", VehicleHandlers::deleteFamiliar);
        StubServer.on("vehicle/api/oper/sendInviteSMS", VehicleHandlers::invite);
        StubServer.on("vehicle/api/oper/validateDriverByPhone", VehicleHandlers::validateDriver);
        StubServer.on("vehicle/nearbyVehiclePosition", VehicleHandlers::nearbyVehicles);
        StubServer.on("vehicle/allVehicle", VehicleHandlers::ownerVehiclesOnMap);
        StubServer.on("vehicle/nearbyNetStore", VehicleHandlers::nearbyStores);
        StubServer.on("vehicle/mapZoom", VehicleHandlers::storeCounts);
        StubServer.on("vehicle/mapZoomClick", VehicleHandlers::districtStores);
    }

    /** A new row of the named fields of a row; "to:from" renames one. */
    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) {
            String[] names = k.split(":");
            out.put(names[0], from.getString(names[names.length - 1]));
        }
        return out;
    }

    /** A field of the request by name, whatever case the client's getter gave it. */
    static String text(JSONObject o, String key) {
        if (o == null) {
            return null;
        }
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && e.getValue() != null) {
                return String.valueOf(e.getValue());
            }
        }
        return null;
    }

    static JSONObject vehicle(String num) {
        JSONObject v = StubServer.find(VEHICLES, "vehiclenum", num);
        if (v == null) {
            throw new ApiError(StartHandlers.REFUSED, "车辆不存在");
        }
        return v;
    }

    /** One page of the member's vehicles, filtered by model code and transport state when asked. */
    private static Object list(Call c) {
        String member = text(c.data, "memberID");
        String model = text(c.data, "vehicleModelCode");
        String state = text(c.data, "transportState");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject v : StubServer.store(VEHICLES)) {
            if (String.valueOf(member).equals(v.getString("memberID"))
                    && (model == null || model.isEmpty() || model.equals(v.getString("vehiclemodelcode")))
                    && (state == null || state.isEmpty() || state.equals(v.getString("transportstate")))) {
                mine.add(v);
            }
        }
        int size = Math.max(c.data.getIntValue("pageSize"), 1);
        int from = (Math.max(c.data.getIntValue("currentPage"), 1) - 1) * size;
        JSONObject body = new JSONObject(true);
        body.put("records", new JSONArray(new ArrayList<Object>(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size())))));
        return body;
    }

    /** Adds a vehicle (its plate must be new) or updates the one with the plate; the default driver drives it. */
    private static Object save(Call c, boolean add) {
        JSONObject d = c.data;
        String num = text(d, "vehicleNum");
        JSONObject v = StubServer.find(VEHICLES, "vehiclenum", num);
        if (add && v != null) {
            throw new ApiError(StartHandlers.REFUSED, "该车牌号已添加");
        }
        if (!add) {
            v = vehicle(num);
        } else {
            v = new JSONObject(true);
            v.put("vehiclenum", num);
            v.put("transportstate", 0);
            v.put("workStatus", "0");
            v.put("cardNo", "");
            v.put("drivers", new JSONArray());
            StubServer.add(VEHICLES, v, "vehicleId");
        }
        JSONObject owner = d.getJSONObject("ownerInfo");
        v.put("memberID", text(owner, "memberID"));
        v.put("ownerphone", text(owner, "ownerPhone"));
        v.put("ownername", text(owner, "ownerName"));
        v.put("authencatioinstate", 0);
        for (String k : FIELDS) {
            v.put(k.startsWith("v") ? k.toLowerCase() : k, text(d, k));
        }
        JSONObject model = d.getJSONObject("vehicleModelInfo");
        JSONObject names = StubServer.setting("vehicleModels");
        v.put("vehiclemodelcode", text(model, "vehicleModelCode"));
        v.put("vehiclelengthcode", text(model, "vehicleLength"));
        v.put("vehiclemodelname", names.getJSONObject("models").getString(v.getString("vehiclemodelcode")));
        v.put("vehiclelengthname", names.getJSONObject("lengths").getString(v.getString("vehiclelengthcode")));
        v.put("modelname", v.get("vehiclemodelname"));
        v.put("lengthname", v.get("vehiclelengthname"));
        JSONArray drivers = v.getJSONArray("drivers");
        JSONArray gone = d.getJSONArray("delDriverIds");
        for (Object id : gone == null ? new JSONArray() : gone) {
            drivers.removeIf(o -> String.valueOf(id).equals(((JSONObject) o).getString("vehicleDriverId")));
        }
        JSONArray sent = d.getJSONArray("driverInfoList");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject s = sent.getJSONObject(i);
            String phone = text(s, "driverphone");
            if (phone == null || phone.isEmpty()) {
                continue;
            }
            JSONObject driver = null;
            for (Object o : drivers) {
                driver = phone.equals(((JSONObject) o).getString("driverphone")) ? (JSONObject) o : driver;
            }
            if (driver == null) {
                driver = new JSONObject(true);
                driver.put("vehicleDriverId", StubServer.newId());
                driver.put("driverphone", phone);
                drivers.add(driver);
            }
            driver.put("vehicleId", v.getString("vehicleId"));
            driver.put("drivername", text(s, "drivername"));
            if ("1".equals(text(s, "isDefault"))) {
                v.put("vehicleDriverId", driver.getString("vehicleDriverId"));
                v.put("drivername", driver.getString("drivername"));
                v.put("driverphone", phone);
                v.put("vphone", phone);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("vehicleId", v.getString("vehicleId"));
        return body;
    }

    /** Deletes the vehicle unless it is carrying goods. */
    private static Object delete(Call c) {
        JSONObject v = vehicle(text(c.data, "vehicleNum"));
        if (v.getIntValue("transportstate") == 1) {
            throw new ApiError(StartHandlers.REFUSED, "运输中的车辆不能删除");
        }
        StubServer.store(VEHICLES).remove(v);
        return new JSONObject();
    }

    /** Opens (0) or closes (2) an approved vehicle that is not carrying goods. */
    private static Object transportState(Call c) {
        JSONObject v = vehicle(text(c.data, "vehicleNum"));
        if (v.getIntValue("authencatioinstate") != 1 || v.getIntValue("transportstate") == 1) {
            throw new ApiError(StartHandlers.REFUSED, "车辆状态不能修改");
        }
        v.put("transportstate", c.data.getIntValue("transportState"));
        return new JSONObject();
    }

    /** Puts a city distribution vehicle on (1) or off (0) work: on work it is closed to other goods (2), off work empty (0). */
    private static Object workStatus(Call c) {
        JSONObject v = StubServer.find(VEHICLES, "vehicleId", text(c.data, "vehicleId"));
        if (v == null || v.getIntValue("authencatioinstate") != 1) {
            throw new ApiError(StartHandlers.REFUSED, "车辆未审核通过");
        }
        String status = text(c.data, "workStatus");
        v.put("workStatus", status);
        v.put("transportstate", "1".equals(status) ? 2 : 0);
        JSONObject body = new JSONObject(true);
        body.put("result", "1");
        return body;
    }

    /** The states of the vehicle that the asking phone drives as its default driver; none when it drives none. */
    private static Object driversVehicle(Call c) {
        JSONObject v = StubServer.find(VEHICLES, "vphone", text(c.data, "vphone"));
        return v == null ? new JSONObject() : pick(v, "vehicleId", "authencatioinState:authencatioinstate", "transportState:transportstate",
                "workStatus", "isCityDis");
    }

    private static Object drivers(Call c) {
        JSONObject v = StubServer.find(VEHICLES, "vehicleId", text(c.data, "vehicleId"));
        JSONObject body = new JSONObject(true);
        body.put("data", v == null ? new JSONArray() : v.getJSONArray("drivers"));
        return body;
    }

    /** available: no other vehicle has this driver as its default driver. */
    private static Object defaultDriver(Call c) {
        String phone = text(c.data, "driverphone");
        boolean available = true;
        for (JSONObject v : StubServer.store(VEHICLES)) {
            available &= phone == null || !phone.equals(v.getString("driverphone")) || v.getString("vehiclenum").equals(text(c.data, "vehiclenum"));
        }
        JSONObject body = new JSONObject(true);
        body.put("available", available);
        return body;
    }

    /** Keeps the uploaded positions; the latest one of a phone places the vehicles it drives. */
    private static Object upload(Call c) {
        JSONArray records = c.data.getJSONArray("records");
        for (int i = 0; records != null && i < records.size(); i++) {
            JSONObject p = records.getJSONObject(i);
            p.put("vehicletimeStr", p.getString("vehicletime"));
            StubServer.add(POSITIONS, p, null);
            for (JSONObject v : StubServer.store(VEHICLES)) {
                if (p.getString("vehiclephone").equals(v.getString("vphone"))) {
                    v.put("lat", p.getString("vehiclelat"));
                    v.put("lng", p.getString("vehiclelng"));
                    v.put("address", p.getString("address"));
                }
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("success", "true");
        return body;
    }

    private static Object track(Call c) {
        return track(text(c.data, "vehiclenum"), text(c.data, "vehiclePhone"));
    }

    /** The track of a vehicle: the positions its phone uploaded, oldest first, and the latest as its position. */
    private static JSONObject track(String num, String phone) {
        JSONArray points = new JSONArray();
        for (JSONObject p : StubServer.store(POSITIONS)) {
            if (phone != null && phone.equals(p.getString("vehiclephone"))) {
                JSONObject point = new JSONObject(true);
                point.putAll(p);
                point.put("vehiclenum", num);
                points.add(point);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("success", !points.isEmpty());
        body.put("message", points.isEmpty() ? "暂无该车辆的位置" : "");
        body.put("data", points);
        body.put("position", points.isEmpty() ? null : points.get(points.size() - 1));
        return body;
    }

    /** The positions that the vehicle's driver phone uploaded between startTime and endTime ("yyyy-MM-dd HH:mm:ss"). */
    private static Object history(Call c) {
        JSONObject v = vehicle(text(c.data, "vehicleNum"));
        String from = text(c.data, "startTime");
        String to = text(c.data, "endTime");
        JSONArray list = new JSONArray();
        for (JSONObject p : StubServer.store(POSITIONS)) {
            String t = p.getString("vehicletime");
            if (p.getString("vehiclephone").equals(v.getString("vphone")) && t.compareTo(from) >= 0 && t.compareTo(to) <= 0) {
                list.add(p);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("list", list);
        return body;
    }

    /** The tasks of the driver phone (the driver's task store). */
    private static Object driverTasks(Call c) {
        String phone = text(c.data, "driverPhone");
        JSONArray list = new JSONArray();
        for (JSONObject t : StubServer.store("driverTasks")) {
            if (phone != null && phone.equals(t.getString("driverTel"))) {
                list.add(t);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("list", list);
        return body;
    }

    /** A member's familiar vehicle as its list shows it: an approved vehicle of the platform lends the owner, driver and position it has. */
    private static JSONObject familiarView(JSONObject f) {
        JSONObject out = new JSONObject(true);
        out.putAll(f);
        JSONObject v = StubServer.find(VEHICLES, "vehiclenum", f.getString("vehiclenum"));
        boolean approved = v != null && v.getIntValue("authencatioinstate") == 1;
        out.put("authencatioinstate", approved ? "1" : "0");
        if (approved) {
            for (String k : new String[] {"ownername", "ownerphone", "drivername", "driverphone", "lat", "lng", "vload"}) {
                if (v.getString(k) != null) {
                    out.put(k, v.getString(k));
                }
            }
            out.put("position", v.getString("address"));
            out.put("fraction", f.getString("fraction") == null ? "5.0" : f.getString("fraction"));
        }
        return out;
    }

    private static JSONObject familiar(String member, String num) {
        for (JSONObject f : StubServer.store(FAMILIAR)) {
            if (String.valueOf(member).equals(f.getString("memberid")) && String.valueOf(num).equalsIgnoreCase(f.getString("vehiclenum"))) {
                return f;
            }
        }
        return null;
    }

    private static Object familiarList(Call c) {
        String member = text(c.data, "memberID");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject f : StubServer.store(FAMILIAR)) {
            if (String.valueOf(member).equals(f.getString("memberid"))) {
                mine.add(familiarView(f));
            }
        }
        int size = Math.max(HomeHandlers.parse(text(c.data, "pagesize"), 10), 1);
        int from = (Math.max(HomeHandlers.parse(text(c.data, "page"), 1), 1) - 1) * size;
        JSONObject body = new JSONObject(true);
        body.put("list", new JSONArray(new ArrayList<Object>(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size())))));
        return body;
    }

    /** The platform's data of a plate: owner and driver of the approved vehicle, or nothing for a plate it does not know. */
    private static Object familiarByPlate(Call c) {
        JSONObject v = StubServer.find(VEHICLES, "vehiclenum", text(c.data, "vehicleNum"));
        JSONObject vo = new JSONObject(true);
        if (v != null && v.getIntValue("authencatioinstate") == 1) {
            vo.put("vehiclenum", v.getString("vehiclenum"));
            for (String k : new String[] {"ownername", "ownerphone", "drivername", "driverphone"}) {
                vo.put(k, v.getString(k));
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("familiarVehicleVo", vo);
        return body;
    }

    /** Adds the plate to the member's familiar vehicles (once) or updates it. */
    private static Object saveFamiliar(Call c, boolean add) {
        String member = text(c.data, "memberID");
        String num = text(c.data, "vehicleNum");
        JSONObject f = familiar(member, num);
        if (add && f != null) {
            throw new ApiError(StartHandlers.REFUSED, "该车已在您的熟车中");
        }
        if (!add && f == null) {
            throw new ApiError(StartHandlers.REFUSED, "熟车不存在");
        }
        if (f == null) {
            f = new JSONObject(true);
            f.put("memberid", member);
            f.put("vehiclenum", num);
            f.put("tradeNum", "0");
            StubServer.add(FAMILIAR, f, "friendshipVehicleId");
        }
        JSONObject names = StubServer.setting("vehicleModels");
        f.put("ownername", text(c.data, "ownerName"));
        f.put("ownerphone", text(c.data, "ownerPhone"));
        f.put("drivername", text(c.data, "driverName"));
        f.put("driverphone", text(c.data, "driverPhone"));
        f.put("dailycity", text(c.data, "dailyCity") == null ? "" : text(c.data, "dailyCity"));
        f.put("vehicleModelCode", text(c.data, "vehicleModelCode"));
        f.put("vehicleLengthCode", text(c.data, "vehicleLength"));
        f.put("modelname", String.valueOf(names.getJSONObject("models").getOrDefault(f.getString("vehicleModelCode"), "")));
        f.put("lengthname", String.valueOf(names.getJSONObject("lengths").getOrDefault(f.getString("vehicleLengthCode"), "")));
        return new JSONObject();
    }

    private static Object deleteFamiliar(Call c) {
        if (StubServer.store(FAMILIAR).remove(familiar(text(c.data, "memberID"), text(c.data, "vehicleNum")))) {
            return new JSONObject();
        }
        throw new ApiError(StartHandlers.REFUSED, "熟车不存在");
    }

    /** Sends (keeps in the SMS outbox) the invitation template to the owner of a vehicle not yet on the platform. */
    private static Object invite(Call c) {
        String phone = text(c.data, "ownerphone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(StartHandlers.REFUSED, "车主手机号不正确");
        }
        JSONObject inviter = StubServer.find("accounts", "tel", c.header.getString("mobile"));
        String name = inviter == null ? "" : inviter.getJSONObject("data").getString("userName");
        JSONObject sms = new JSONObject(true);
        sms.put("mobile", phone);
        sms.put("text", StubServer.setting("smsTemplates").getString("invite").replace("{0}", name)
                .replace("{1}", StubServer.setting("version").getString("appShortUrl")));
        StubServer.add("smsOutbox", sms, null);
        return new JSONObject();
    }

    /** A familiar vehicle takes an order only when its driver is a driver of the platform. */
    private static Object validateDriver(Call c) {
        String phone = text(c.data, "driverphone");
        for (JSONObject a : StubServer.store("accounts")) {
            for (Object i : a.getJSONObject("data").getJSONArray("identity") == null ? new JSONArray() : a.getJSONObject("data").getJSONArray("identity")) {
                if (phone != null && phone.equals(a.getString("tel")) && "1".equals(((JSONObject) i).getString("vipIdentityId"))) {
                    return new JSONObject();
                }
            }
        }
        throw new ApiError(StartHandlers.REFUSED, "该司机尚未在平台认证");
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(a));
    }

    private static boolean within(Call c, String lat, String lng, String latKey, String lngKey) {
        if (lat == null || lng == null || lat.isEmpty() || lng.isEmpty()) {
            return false;
        }
        return km(Double.parseDouble(text(c.data, latKey)), Double.parseDouble(text(c.data, lngKey)), Double.parseDouble(lat),
                Double.parseDouble(lng)) <= HomeHandlers.parse(text(c.data, "area"), 10);
    }

    /** A vehicle on a map: its last position and what the marker tells of it; familiarVehicle: one of the member's familiar vehicles. */
    private static JSONObject onMap(JSONObject v, String member) {
        JSONObject pos = pick(v, "vehiclelat:lat", "vehiclelng:lng", "address");
        JSONObject info = pick(v, "vehiclenum", "vehiclephone:ownerphone", "driverPhone:driverphone", "driverName:drivername",
                "vehicleModel:vehiclemodelname", "vehicleLength:vehiclelengthname", "vload", "vvolume", "vfromprovince", "vfromcity",
                "status:transportstate");
        info.put("familiarVehicle", familiar(member, v.getString("vehiclenum")) != null);
        JSONObject vo = new JSONObject(true);
        vo.put("positonInfo", pos);
        vo.put("vehicleInfo", info);
        return vo;
    }

    /** The approved vehicles whose last position lies within area km of the point. */
    private static Object nearbyVehicles(Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject v : StubServer.store(VEHICLES)) {
            if (v.getIntValue("authencatioinstate") == 1 && within(c, v.getString("lat"), v.getString("lng"), "latitude", "longitude")) {
                list.add(onMap(v, text(c.data, "memberID")));
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("list", list);
        return body;
    }

    /** All vehicles of the car owner, placed or not. */
    private static Object ownerVehiclesOnMap(Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject v : StubServer.store(VEHICLES)) {
            if (String.valueOf(text(c.data, "carOwnerId")).equals(v.getString("memberID"))) {
                list.add(onMap(v, v.getString("memberID")));
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("list", list);
        return body;
    }

    /** The net stores within area km of the point. */
    private static Object nearbyStores(Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject n : StubServer.store("netStores")) {
            if (within(c, n.getString("netLatitude"), n.getString("netLongitude"), "latitude", "longitude")) {
                list.add(n);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("list", list);
        return body;
    }

    /** The net stores counted by district, each placed at its first store. */
    private static Object storeCounts(Call c) {
        Map<String, JSONObject> byDistrict = new java.util.LinkedHashMap<>();
        for (JSONObject n : StubServer.store("netStores")) {
            String key = n.getString("province") + n.getString("city") + n.getString("district");
            JSONObject z = byDistrict.get(key);
            if (z == null) {
                z = pick(n, "province", "city", "district", "showName:district", "lat:netLatitude", "lnt:netLongitude");
                z.put("total", "0");
                byDistrict.put(key, z);
            }
            z.put("total", String.valueOf(z.getIntValue("total") + 1));
        }
        JSONObject body = new JSONObject(true);
        body.put("data", new JSONArray(new ArrayList<Object>(byDistrict.values())));
        return body;
    }

    /** The net stores of one province, city and district. */
    private static Object districtStores(Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject n : StubServer.store("netStores")) {
            if (n.getString("province").equals(text(c.data, "province")) && n.getString("city").equals(text(c.data, "city"))
                    && n.getString("district").equals(text(c.data, "area"))) {
                list.add(n);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("list", list);
        return body;
    }

    /** Locates a vehicle through its driver: keeps the driver's ID card number on the vehicle, answers the driver phone's track. */
    private static Object locateByDriver(Call c) {
        JSONObject v = StubServer.find(VEHICLES, "vehiclenum", text(c.data, "vehiclenum"));
        if (v != null) {
            v.put("cardNo", text(c.data, "cardNo"));
        }
        return track(text(c.data, "vehiclenum"), text(c.data, "driverPhone"));
    }

    /** Takes a vehicle out of city distribution, unless it is carrying goods. */
    private static Object outCityWork(Call c) {
        JSONObject v = StubServer.find(VEHICLES, "vehicleId", text(c.data, "vehicleId"));
        if (v == null || v.getIntValue("transportstate") == 1) {
            throw new ApiError(StartHandlers.REFUSED, "运输中的车辆不能退出市内配");
        }
        v.put("isCityDis", "0");
        v.put("workStatus", "0");
        return new JSONObject();
    }

    /** The trailers of the member's vehicles. */
    private static Object trailers(Call c) {
        JSONArray data = new JSONArray();
        for (JSONObject v : StubServer.store(VEHICLES)) {
            JSONArray own = v.getJSONArray("trailersbyvehicleList");
            if (String.valueOf(text(c.data, "memberID")).equals(v.getString("memberID")) && own != null) {
                data.addAll(own);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        return body;
    }
}
