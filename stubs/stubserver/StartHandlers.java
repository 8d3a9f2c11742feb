// Stand-in server handlers for the start and sign-in: config, update check, SMS templates, GPS interval, login code and login.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

class StartHandlers {
    static final String REFUSED = "10001";
    private static final String[] CONFIG_CODES = {"001", "002", "003", "004"};
    private static final String[] CONFIG_PARAS = {"paras", "paras2", "paras3", "paras4"};
    private static final Random RANDOM = new Random();

    static void register() {
        StubServer.on("sysOper/config/getConfigData", StartHandlers::config);
        StubServer.on("appversion/getVersion", c -> {
            JSONObject r = new JSONObject();
            JSONArray list = new JSONArray();
            list.add(StubServer.setting("version"));
            r.put("data", list);
            return r;
        });
        StubServer.on("sms/getsms", c -> StubServer.setting("smsTemplates"));
        StubServer.on("sysparam/frequency", c -> StubServer.setting("gps"));
        StubServer.on("account/api/oper/sendLoginMessageCode", StartHandlers::sendLoginCode);
        StubServer.on("account/api/oper/v2/login", StartHandlers::login);
    }

    /**
     * Answers configs with the server's versions and, for each config whose version the client
     * does not hold yet, its paras (001 paras: items, 002 paras2: cities, 003 paras3: ads,
     * 004 paras4: GP city configs).
     */
    private static Object config(Call c) {
        JSONObject cfg = StubServer.setting("config");
        JSONObject versions = cfg.getJSONObject("versions");
        Map<String, String> held = new HashMap<>();
        JSONArray asked = c.data.getJSONArray("configs");
        if (asked != null) {
            for (int i = 0; i < asked.size(); i++) {
                JSONObject item = asked.getJSONObject(i);
                held.put(item.getString("configCode"), item.getString("configVersion"));
            }
        }
        JSONObject body = new JSONObject(true);
        JSONArray configs = new JSONArray();
        for (int i = 0; i < CONFIG_CODES.length; i++) {
            String code = CONFIG_CODES[i];
            JSONObject item = new JSONObject(true);
            item.put("configCode", code);
            item.put("configVersion", versions.getString(code));
            configs.add(item);
            if (!versions.getString(code).equals(held.get(code))) {
                body.put(CONFIG_PARAS[i], cfg.get(CONFIG_PARAS[i]));
            }
        }
        body.put("configs", configs);
        return body;
    }

    /** Sends (keeps) a six digit code for the mobile; the answer carries it, as the login page fills it in. */
    private static Object sendLoginCode(Call c) {
        String mobile = c.data.getString("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiError(REFUSED, "手机号码格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        StubServer.remove("smsCodes", "mobile", mobile);
        JSONObject row = new JSONObject(true);
        row.put("mobile", mobile);
        row.put("code", code);
        StubServer.add("smsCodes", row, null);
        JSONObject r = new JSONObject(true);
        r.put("status", true);
        r.put("data", code);
        return r;
    }

    /** Logs in by tel (or user name) with the password, or with the last code sent to that tel. */
    private static Object login(Call c) {
        String tel = c.data.getString("tel");
        String pwd = c.data.getString("pwd");
        String code = c.data.getString("code");
        JSONObject account = StubServer.find("accounts", "tel", tel);
        if (account == null) {
            for (JSONObject a : StubServer.store("accounts")) {
                JSONObject d = a.getJSONObject("data");
                if (d != null && tel != null && tel.equals(d.getString("userName"))) {
                    account = a;
                }
            }
        }
        if (account == null) {
            throw new ApiError(REFUSED, "账号不存在");
        }
        if (code != null && !code.isEmpty()) {
            JSONObject sent = StubServer.find("smsCodes", "mobile", account.getString("tel"));
            if (sent == null || !code.equals(sent.getString("code"))) {
                throw new ApiError(REFUSED, "验证码错误");
            }
            StubServer.remove("smsCodes", "mobile", account.getString("tel"));
        } else if (pwd == null || !pwd.equals(account.getString("pwd"))) {
            throw new ApiError(REFUSED, "账号或密码错误");
        }
        account.put("token", UUID.randomUUID().toString());
        return signedIn(account);
    }

    /** A login's answer: the account without its password. */
    static JSONObject signedIn(JSONObject account) {
        JSONObject r = new JSONObject(true);
        r.putAll(account);
        r.remove("pwd");
        return r;
    }
}
