// Stand-in server handlers for the home screens: the shipper's recommended products, the driver's task list, the car owner's pending vehicle authorisations.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Call;

class HomeHandlers {

    static void register() {
        StubServer.on("order/api/order/ldOrder/productRecommend", HomeHandlers::recommend);
        StubServer.on("order/api/task/getDriverTaskNew", HomeHandlers::driverTasks);
        StubServer.on("vehicle/api/oper/queryVehicleAuthorizationStatus", HomeHandlers::authorizationStatus);
    }

    /** Recommends the products whose start station lies in the asked city (beginCode, a city name). */
    private static Object recommend(Call c) {
        String city = c.data.getString("beginCode");
        JSONArray pros = new JSONArray();
        for (JSONObject p : StubServer.store("products")) {
            String start = p.getString("startStationName");
            if (city != null && !city.isEmpty() && start != null && start.contains(city)) {
                pros.add(p);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("recommendPros", pros);
        return body;
    }

    /** One page of the tasks of the asking driver (header mobile) and the vehicle that driver drives. */
    private static Object driverTasks(Call c) {
        String mobile = c.header.getString("mobile");
        int size = parse(c.data.getString("pageSize"), 10);
        int from = (Math.max(parse(c.data.getString("pageNum"), 1), 1) - 1) * size;
        JSONArray mine = new JSONArray();
        for (JSONObject t : StubServer.store("driverTasks")) {
            if (mobile != null && mobile.equals(t.getString("driverTel"))) {
                mine.add(t);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("list", new JSONArray(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))));
        body.put("vehicle", StubServer.find("vehicles", "driverTel", mobile));
        return body;
    }

    /** success: a vehicle authorisation for this user is waiting for an answer. */
    private static Object authorizationStatus(Call c) {
        String userId = c.data.getString("userId");
        boolean waiting = false;
        for (JSONObject a : StubServer.store("vehicleAuthorizations")) {
            waiting |= userId != null && userId.equals(a.getString("userId")) && "0".equals(a.getString("status"));
        }
        JSONObject body = new JSONObject(true);
        body.put("success", waiting);
        return body;
    }

    static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
