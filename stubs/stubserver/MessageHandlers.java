// Stand-in server handlers for the message centre: the user's message types with unread counts, one type's messages (reading them marks them read), deleting one message or a whole type.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Call;

class MessageHandlers {

    static void register() {
        StubServer.on("sysoper/api/getMsgTypes", MessageHandlers::types);
        StubServer.on("sysoper/api/getMsgInfos", MessageHandlers::infos);
        StubServer.on("sysoper/api/delById", MessageHandlers::delById);
        StubServer.on("sysoper/api/delByUserAndType", MessageHandlers::delByUserAndType);
    }

    /** Each message type (seed kind messageTypes) with the user's unread count and newest message. */
    private static Object types(Call c) {
        JSONArray types = new JSONArray();
        for (JSONObject t : StubServer.store("messageTypes")) {
            List<JSONObject> mine = messages(c.data.getString("userId"), t.getString("type"));
            int unread = 0;
            for (JSONObject m : mine) {
                unread += "1".equals(m.getString("read")) ? 0 : 1;
            }
            JSONObject row = new JSONObject(true);
            row.put("type", t.getString("type"));
            row.put("typeName", t.getString("typeName"));
            row.put("newCount", String.valueOf(unread));
            row.put("newContent", mine.isEmpty() ? "" : mine.get(0).getString("content"));
            row.put("newCreateTime", mine.isEmpty() ? "" : mine.get(0).getString("createTime"));
            types.add(row);
        }
        JSONObject body = new JSONObject(true);
        body.put("types", types);
        return body;
    }

    /** One page of the user's messages of a type, newest first; the messages handed out are read from then on. */
    private static Object infos(Call c) {
        List<JSONObject> mine = messages(c.data.getString("userId"), c.data.getString("type"));
        int size = Math.max(c.data.getIntValue("pageSize"), 1);
        int from = Math.min((Math.max(c.data.getIntValue("currentPage"), 1) - 1) * size, mine.size());
        JSONArray infos = new JSONArray();
        for (JSONObject m : mine.subList(from, Math.min(from + size, mine.size()))) {
            m.put("read", "1");
            infos.add(m);
        }
        JSONObject body = new JSONObject(true);
        body.put("infos", infos);
        return body;
    }

    private static Object delById(Call c) {
        if (StubServer.remove("messages", "id", c.data.getString("id")) == 0) {
            throw new StubServer.ApiError("20001", "消息不存在");
        }
        return new JSONObject();
    }

    private static Object delByUserAndType(Call c) {
        for (JSONObject m : messages(c.data.getString("userId"), c.data.getString("type"))) {
            StubServer.store("messages").remove(m);
        }
        return new JSONObject();
    }

    /** The user's messages of one type, newest (by createTime) first. */
    private static List<JSONObject> messages(String userId, String type) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject m : StubServer.store("messages")) {
            if (userId != null && userId.equals(m.getString("userId")) && type != null && type.equals(m.getString("type"))) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return mine;
    }
}
