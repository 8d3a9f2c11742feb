// Stand-in server handlers for driver and car-owner tasks: task details, pickup and signing codes, dispatch, sign and exception sign, the driver's history, the car owner's tasks.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

class TasksHandlers {
    static final String REFUSED = "10001";
    private static final Random RANDOM = new Random();

    static void register() {
        StubServer.on("order/api/task/queryTaskDetail", c -> detail(c.data.getString("taskId")));
        StubServer.on("order/api/security/querySecurityCode", TasksHandlers::securityCode);
        StubServer.on("order/api/security/sendSMSSecurityCode", TasksHandlers::sendSecurityCode);
        StubServer.on("order/api/task/dispatchVechile", TasksHandlers::dispatch);
        StubServer.on("order/api/security/insertConfirmSignImg", TasksHandlers::sign);
        StubServer.on("order/api/security/insertTOrderUnusual", TasksHandlers::signWithException);
        StubServer.on("order/api/task/getDriverTaskListNew", TasksHandlers::history);
        StubServer.on("order/api/task/queryTaskListNew", TasksHandlers::carOwnerTasks);
        StubServer.on("order/api/task/getCarownerListPageApp", TasksHandlers::carOwnerTasks);
        StubServer.on("order/api/app/task/getOwnerTaskApp", TasksHandlers::ownerTasks);
        StubServer.on("order/api/app/task/ownerTaskAppConfirm", TasksHandlers::acceptOwnerTask);
        StubServer.on("order/api/member/getConsignOrderList", TasksHandlers::consignOrders);
        StubServer.on("order/api/member/consignOrderInfoQuery", TasksHandlers::consignOrder);
    }

    /** The task, open or done, whose id is asked; refused when there is none. */
    private static JSONObject task(String id) {
        JSONObject t = StubServer.find("driverTasks", "taskId", id);
        if (t == null) {
            t = StubServer.find("driverTaskHistory", "taskId", id);
        }
        if (t == null) {
            throw new ApiError(REFUSED, "任务不存在");
        }
        return t;
    }

    private static Object detail(String id) {
        JSONObject body = new JSONObject(true);
        body.put("taskDetailVo", task(id));
        return body;
    }

    /** The code of one kind (type 1 pickup, 2 sign, 3 exception sign) for a task, made once and kept. */
    private static String code(String orderId, String type) {
        task(orderId);
        String key = orderId + "/" + type;
        JSONObject row = StubServer.find("securityCodes", "key", key);
        if (row == null) {
            row = new JSONObject(true);
            row.put("key", key);
            row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            StubServer.add("securityCodes", row, null);
        }
        return row.getString("code");
    }

    private static Object securityCode(Call c) {
        JSONObject vo = new JSONObject(true);
        vo.put("securityCode", code(c.data.getString("orderId"), c.data.getString("type")));
        JSONObject body = new JSONObject(true);
        body.put("securityCodeVo", vo);
        return body;
    }

    /** Makes the code and "sends" it to the receiver; the answer says where it went. */
    private static Object sendSecurityCode(Call c) {
        code(c.data.getString("orderId"), c.data.getString("type"));
        return "验证码已发送至" + c.data.getString("receiverPhone");
    }

    /** A task waiting to leave (state 9) leaves: it now waits for its sign (state 8). */
    private static Object dispatch(Call c) {
        JSONObject t = task(c.data.getString("orderId"));
        if (!"9".equals(t.getString("state"))) {
            throw new ApiError(REFUSED, "当前状态不能发车");
        }
        t.put("state", "8");
        return null;
    }

    /** Checks the receiver's code where the task asks for one and that the task waits for its sign. */
    private static JSONObject signable(Call c) {
        JSONObject t = task(c.data.getString("orderId"));
        if (!"8".equals(t.getString("state"))) {
            throw new ApiError(REFUSED, "当前状态不能签收");
        }
        if ("1".equals(t.getString("isSignowner"))
                && !code(t.getString("taskId"), c.data.getString("type")).equals(c.data.getString("securityCode"))) {
            throw new ApiError(REFUSED, "验证码错误");
        }
        return t;
    }

    /** Signs the task (done, state 11) with who, where and the photos; it moves to the driver's history. */
    private static Object sign(Call c) {
        JSONObject t = signable(c);
        JSONArray pics = new JSONArray();
        for (int i = 1; i <= 5; i++) {
            if (c.data.getString("imgUrl" + i) != null) {
                pics.add(c.data.getString("imgUrl" + i));
            }
        }
        t.put("normalSignPicId", pics);
        t.put("signNote", c.data.getString("remark"));
        close(t, c.data.getString("confirmName"), c.data.getString("position"));
        StubServer.add("signs", c.data, null);
        return null;
    }

    /** Signs with the shortage, damage and photos reported; the task is done and moves to history. */
    private static Object signWithException(Call c) {
        JSONObject t = signable(c);
        JSONObject vo = c.data.getJSONObject("tOrderUnusualVo");
        JSONArray pics = new JSONArray();
        for (int i = 1; i <= 6; i++) {
            if (vo.getString("imgUnusual" + i) != null) {
                pics.add(vo.getString("imgUnusual" + i));
            }
        }
        t.put("abnormalSignPicId", pics);
        t.put("exceptionMsg", "少货" + vo.getIntValue("cargoShortage") + "件，破损" + vo.getIntValue("cargoDamaged") + "件，实收" + vo.getString("paidMoney") + "元");
        t.put("signNote", vo.getString("remark"));
        close(t, vo.getString("confirmName"), vo.getString("position"));
        StubServer.add("unusualSigns", c.data, null);
        return null;
    }

    private static void close(JSONObject t, String signer, String position) {
        t.put("state", "11");
        t.put("signTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        t.put("signerName", signer);
        t.put("signPosition", position);
        StubServer.remove("driverTasks", "taskId", t.getString("taskId"));
        StubServer.add("driverTaskHistory", t, null);
    }

    /** The asking driver's (header mobile) finished tasks, newest first. */
    private static Object history(Call c) {
        String mobile = c.header.getString("mobile");
        JSONArray list = new JSONArray();
        for (JSONObject t : StubServer.store("driverTaskHistory")) {
            if (mobile != null && mobile.equals(t.getString("driverTel"))) {
                list.add(0, t);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("list", list);
        return body;
    }

    /**
     * One page (pageNum from 1, pageSize) of the tasks, open and done, of the drivers of the car owner's vehicles, newest first,
     * of the asked type and state and found within the asked times, each with the vehicle that its driver drives and the car owner's phone.
     */
    private static Object carOwnerTasks(Call c) {
        JSONObject d = c.data;
        String type = d.getString("taskType");
        String state = d.getString("state");
        String from = d.getString("foundTimeBeg");
        String to = d.getString("foundTimeEnd");
        JSONArray mine = new JSONArray();
        for (JSONObject v : StubServer.store(VehicleHandlers.VEHICLES)) {
            if (!String.valueOf(v.getString("ownerphone")).equals(d.getString("carownerPhone"))) {
                continue;
            }
            for (String kind : new String[] {"driverTasks", "driverTaskHistory"}) {
                for (JSONObject t : StubServer.store(kind)) {
                    String found = String.valueOf(t.getString("foundTime"));
                    boolean drives = false;
                    for (Object driver : v.getJSONArray("drivers")) {
                        drives |= ((JSONObject) driver).getString("driverphone").equals(t.getString("driverTel"));
                    }
                    if (drives && (type == null || type.isEmpty() || type.equals(t.getString("taskType")))
                            && (state == null || state.isEmpty() || state.equals(t.getString("state")))
                            && (from == null || from.isEmpty() || found.compareTo(from) >= 0)
                            && (to == null || to.isEmpty() || found.compareTo(to) <= 0)) {
                        JSONObject row = t.clone();
                        row.put("vehicleNo", v.getString("vehiclenum"));
                        row.put("vehicleType", v.getString("vehiclemodelname"));
                        row.put("vehicleLength", v.getString("vehiclelengthname"));
                        row.put("vehicleVolume", v.getString("vvolume"));
                        row.put("vehicleLoad", v.getString("vload"));
                        row.put("driverPhone", t.getString("driverTel"));
                        row.put("carownerPhone", v.getString("ownerphone"));
                        row.putIfAbsent("useCarTime", found);
                        mine.add(row);
                    }
                }
            }
        }
        mine.sort((a, b) -> String.valueOf(((JSONObject) b).getString("foundTime")).compareTo(String.valueOf(((JSONObject) a).getString("foundTime"))));
        int size = d.getIntValue("pageSize") > 0 ? d.getIntValue("pageSize") : 10;
        int first = Math.min((Math.max(d.getIntValue("pageNum"), 1) - 1) * size, mine.size());
        JSONObject body = new JSONObject(true);
        body.put("count", mine.size());
        body.put("list", new JSONArray(mine.subList(first, Math.min(first + size, mine.size()))));
        return body;
    }

    /** One page of the waybills consigned to the asking carrier (currentPage from 1, pageSize). */
    private static Object consignOrders(Call c) {
        String carrier = c.data.getString("carrierId");
        JSONArray mine = new JSONArray();
        for (JSONObject o : StubServer.store("consignOrders")) {
            if (carrier != null && carrier.equals(o.getString("carrierId"))) {
                mine.add(o);
            }
        }
        int size = c.data.getIntValue("pageSize") > 0 ? c.data.getIntValue("pageSize") : 10;
        int from = Math.min((Math.max(c.data.getIntValue("currentPage"), 1) - 1) * size, mine.size());
        return new JSONArray(mine.subList(from, Math.min(from + size, mine.size())));
    }

    /** The carrier's consigned waybill with the asked number; none for another carrier's. */
    private static Object consignOrder(Call c) {
        JSONObject o = StubServer.find("consignOrders", "waybillNo", c.data.getString("waybillNo"));
        JSONObject body = new JSONObject(true);
        if (o != null && o.getString("carrierId").equals(c.data.getString("carrierId"))) {
            body.put("tmsWaybillAccept", o);
        }
        return body;
    }

    /** One page (pageNum from 1, ten a page) of the tasks offered to the car owner with this phone. */
    private static Object ownerTasks(Call c) {
        String phone = c.data.getString("phoneNum");
        JSONArray mine = new JSONArray();
        for (JSONObject t : StubServer.store("ownerTasks")) {
            if (phone != null && phone.equals(t.getString("ownerTel"))) {
                mine.add(t);
            }
        }
        int from = Math.min((Math.max(c.data.getIntValue("pageNum"), 1) - 1) * 10, mine.size());
        JSONObject body = new JSONObject(true);
        body.put("list", new JSONArray(mine.subList(from, Math.min(from + 10, mine.size()))));
        return body;
    }

    /** The car owner accepts an offered task: result false when it is no longer waiting. */
    private static Object acceptOwnerTask(Call c) {
        JSONObject t = StubServer.find("ownerTasks", "taskId", c.data.getString("orderId"));
        JSONObject body = new JSONObject(true);
        body.put("result", t != null && "待接受".equals(t.getString("TPOrZCStatu")));
        if (body.getBooleanValue("result")) {
            t.put("TPOrZCStatu", "已接受");
            t.put("btnIsVisibility", false);
        }
        return body;
    }
}
