// Stand-in server handlers for the account: SMS codes, register, passwords, profile, bound phone, feedback, member companies, authentication and the OSS image store.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

class AccountHandlers {
    private static final Random RANDOM = new Random();

    static void register() {
        StubServer.on("account/api/oper/verifyRegister", AccountHandlers::verifyRegister);
        StubServer.on("sysoper/api/voice/sendMessageNote", c -> sendCode(c.data.getString("phone")));
        StubServer.on("sysoper/api/voice/sendVoiceNote", c -> {
            JSONObject r = new JSONObject(true);
            r.put("status", true);
            r.put("data", sendCode(c.data.getString("phone")));
            return r;
        });
        StubServer.on("sysoper/api/voice/findYzmByPhone", AccountHandlers::findCode);
        StubServer.on("account/api/oper/registerUser", AccountHandlers::registerUser);
        StubServer.on("account/api/oper/updatePwd", AccountHandlers::resetPassword);
        StubServer.on("account/api/oper/updPwd", AccountHandlers::changePassword);
        StubServer.on("account/api/oper/updUsername", c -> update(c, "userName", c.data.getString("username")));
        StubServer.on("account/api/oper/updCity", c -> update(c, "address", c.data.getString("city")));
        StubServer.on("account/api/oper/updImage", c -> update(c, "imgId", c.data.getString("userImage")));
        StubServer.on("account/api/oper/bindPhone", AccountHandlers::bindPhone);
        StubServer.on("account/api/oper/findKxMemberInfos", AccountHandlers::memberInfos);
        StubServer.on("account/api/oper/joinKXMember", AccountHandlers::join);
        StubServer.on("account/api/oper/getMemberIdentity", c -> {
            JSONObject account = accountOf(c.data.getString("vipUsersId"));
            JSONObject r = new JSONObject(true);
            r.put("data", account == null ? new JSONArray() : account.getJSONObject("data").getJSONArray("identity"));
            return r;
        });
        StubServer.on("account/api/oper/ownerBind", AccountHandlers::ownerBind);
        StubServer.on("account/api/oper/updateOwnerBind", AccountHandlers::ownerBind);
        StubServer.on("account/api/oper/driverBind", AccountHandlers::driverBind);
        StubServer.on("account/api/oper/updateDriverBind", AccountHandlers::driverBind);
        StubServer.on("walletNew/api/realNameAuthentication/authentication", AccountHandlers::realName);
        StubServer.on("walletNew/api/realNameAuthentication/getAuthentication", c -> {
            JSONObject row = StubServer.find("realNames", "userId", c.data.getString("userId"));
            JSONObject r = new JSONObject(true);
            r.put("status", row == null ? 0 : row.getIntValue("status"));
            r.put("type", row == null ? 0 : row.getIntValue("type"));
            r.put("realName", row == null ? null : row.getString("realName"));
            r.put("cardNumber", row == null ? null : row.getString("cardNumber"));
            return r;
        });
        StubServer.on("account/api/oper/getUserOrgList", c -> {
            JSONObject r = new JSONObject(true);
            r.put("employeeId", c.data.getString("employeeId"));
            r.put("orgsInfos", employee(c).getJSONArray("orgsInfos"));
            return r;
        });
        StubServer.on("account/api/oper/chooseOrg", AccountHandlers::chooseOrg);
        StubServer.on("user/bind", AccountHandlers::bindMemberAccount);
        StubServer.on("share/feedbackContent", c -> {
            StubServer.add("feedbacks", c.data, "id");
            return null;
        });
    }

    /** The account of a user id, or null. */
    static JSONObject accountOf(String userId) {
        for (JSONObject a : StubServer.store("accounts")) {
            JSONObject d = a.getJSONObject("data");
            if (userId != null && d != null && userId.equals(d.getString("userId"))) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject account(Call c) {
        JSONObject a = accountOf(c.data.getString("userId"));
        if (a == null) {
            throw new ApiError(StartHandlers.REFUSED, "用户不存在");
        }
        return a;
    }

    /** state 1: the mobile belongs to an account. */
    private static Object verifyRegister(Call c) {
        JSONObject r = new JSONObject(true);
        r.put("state", StubServer.find("accounts", "tel", c.data.getString("mobile")) == null ? 0 : 1);
        return r;
    }

    /** Sends (keeps) a new six digit code for the mobile, as an SMS would; the answer does not carry it. */
    static String sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiError(StartHandlers.REFUSED, "手机号码格式不正确");
        }
        StubServer.remove("smsCodes", "mobile", mobile);
        JSONObject row = new JSONObject(true);
        row.put("mobile", mobile);
        row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        StubServer.add("smsCodes", row, null);
        return "发送成功";
    }

    /** The last code sent to the phone. */
    private static Object findCode(Call c) {
        JSONObject sent = StubServer.find("smsCodes", "mobile", c.data.getString("phone"));
        if (sent == null) {
            throw new ApiError(StartHandlers.REFUSED, "请先获取验证码");
        }
        return sent.getString("code");
    }

    /** Refuses a code that is not the last one sent to the mobile; a matching code is used up. */
    static void useCode(String mobile, String code) {
        JSONObject sent = StubServer.find("smsCodes", "mobile", mobile);
        if (sent == null || code == null || !code.equals(sent.getString("code"))) {
            throw new ApiError(StartHandlers.REFUSED, "验证码错误");
        }
        StubServer.remove("smsCodes", "mobile", mobile);
    }

    private static Object registerUser(Call c) {
        String tel = c.data.getString("tel");
        if (StubServer.find("accounts", "tel", tel) != null) {
            throw new ApiError(StartHandlers.REFUSED, "该手机号已存在");
        }
        useCode(tel, c.data.getString("yzm"));
        JSONObject data = new JSONObject(true);
        data.put("userId", StubServer.newId());
        data.put("employeeId", "");
        data.put("userName", c.data.getString("username"));
        data.put("userType", "1");
        data.put("phoneNumber", tel);
        data.put("imgId", "");
        data.put("address", c.data.getString("city"));
        data.put("hasPayPwd", false);
        data.put("transferMark", "0");
        data.put("identity", new JSONArray());
        JSONObject account = new JSONObject(true);
        account.put("tel", tel);
        account.put("pwd", c.data.getString("pwd"));
        account.put("token", "");
        account.put("regType", c.data.getString("regType"));
        account.put("recommonedPhone", c.data.getString("recommonedPhone"));
        account.put("belongCityCode", "");
        account.put("personCenterFlag", "0");
        account.put("changeOrgFlag", "0");
        account.put("data", data);
        account.put("userFunction", new JSONArray());
        account.put("orgsInfos", new JSONArray());
        StubServer.add("accounts", account, null);
        return new JSONObject();
    }

    /** Forgotten password: the code sent to the tel sets the new password. */
    private static Object resetPassword(Call c) {
        String tel = c.data.getString("tel");
        JSONObject account = StubServer.find("accounts", "tel", tel);
        if (account == null) {
            throw new ApiError(StartHandlers.REFUSED, "该手机号尚未注册");
        }
        useCode(tel, c.data.getString("yzm"));
        account.put("pwd", c.data.getString("pwd"));
        return new JSONObject();
    }

    private static Object changePassword(Call c) {
        JSONObject account = account(c);
        if (!String.valueOf(c.data.getString("oldpwd")).equals(account.getString("pwd"))) {
            throw new ApiError(StartHandlers.REFUSED, "原密码错误");
        }
        account.put("pwd", c.data.getString("newpwd"));
        return new JSONObject();
    }

    /** Sets one field of the user's data (name, city, avatar). */
    private static Object update(Call c, String field, String value) {
        account(c).getJSONObject("data").put(field, value);
        return new JSONObject();
    }

    /** The account whose user relation is the asked employee. */
    private static JSONObject employee(Call c) {
        for (JSONObject a : StubServer.store("accounts")) {
            JSONObject rel = a.getJSONObject("userRelation");
            if (rel != null && String.valueOf(c.data.getString("employeeId")).equals(rel.getString("employeeId"))) {
                return a;
            }
        }
        throw new ApiError(StartHandlers.REFUSED, "用户不存在");
    }

    /** Makes one of the employee's organizations the current one and answers as a login does. */
    private static Object chooseOrg(Call c) {
        JSONObject account = employee(c);
        JSONArray orgs = account.getJSONArray("orgsInfos");
        for (int i = 0; i < orgs.size(); i++) {
            JSONObject org = orgs.getJSONObject(i);
            if (org.getString("orgId").equals(c.data.getString("orgId"))) {
                account.getJSONObject("userRelation").put("orgId", org.getString("orgId"));
                account.getJSONObject("userRelation").put("orgName", org.getString("orgName"));
                return StartHandlers.signedIn(account);
            }
        }
        throw new ApiError(StartHandlers.REFUSED, "组织不存在");
    }

    /** Binds the member company account (organization code, user name, password) that signs in as that employee. */
    private static Object bindMemberAccount(Call c) {
        for (JSONObject a : StubServer.store("accounts")) {
            JSONObject rel = a.getJSONObject("userRelation");
            boolean inOrg = false;
            for (Object o : a.getJSONArray("orgsInfos")) {
                inOrg |= ((JSONObject) o).getString("orgId").equals(c.data.getString("orgCode"));
            }
            if (rel != null && inOrg && String.valueOf(c.data.getString("userCode")).equals(rel.getString("userName"))
                    && String.valueOf(c.data.getString("password")).equals(a.getString("pwd"))) {
                JSONObject r = new JSONObject(true);
                r.put("userID", a.getJSONObject("data").getString("userId"));
                r.put("userName", rel.getString("employeeName"));
                r.put("pointID", rel.getString("pointId"));
                r.put("pointName", rel.getString("pointName"));
                r.put("consignerCity", rel.getString("consignerCity"));
                r.put("userFunction", a.getJSONArray("userFunction"));
                return r;
            }
        }
        throw new ApiError(StartHandlers.REFUSED, "组织代码、用户名或密码错误");
    }

    /** Binds a mobile, checked by its code, to the account of an employee (userId); the password, when given, becomes the login password. */
    private static Object bindPhone(Call c) {
        String tel = c.data.getString("tel");
        c.data.put("employeeId", c.data.getString("userId"));
        JSONObject account = employee(c);
        useCode(tel, c.data.getString("yzm"));
        account.put("tel", tel);
        account.getJSONObject("data").put("phoneNumber", tel);
        String pwd = c.data.getString("passwd");
        if (pwd != null && !pwd.isEmpty()) {
            account.put("pwd", pwd);
        }
        return new JSONObject();
    }

    /** The contact and costs of joining as the asked identity in the province the asked area begins with; an area with none is refused. */
    private static Object memberInfos(Call c) {
        String area = String.valueOf(c.data.getString("addressCode"));
        JSONObject byProvince = StubServer.setting("kxMemberInfos");
        for (String province : byProvince.keySet()) {
            if (area.startsWith(province)) {
                return byProvince.getJSONObject(province).get(c.data.getString("identityId"));
            }
        }
        throw new ApiError(StartHandlers.REFUSED, "该区域暂未开放加盟");
    }

    /** Keeps the application to join a member company and gives the user that identity, waiting for review (status 0). */
    private static Object join(Call c) {
        JSONObject account = accountOf(c.data.getString("vipUsersId"));
        if (account == null) {
            throw new ApiError(StartHandlers.REFUSED, "用户不存在");
        }
        JSONObject row = StubServer.add("joinRequests", c.data, "vipQualificationsRequestId");
        identity(account, c.data.getString("identityId"), 0, row.getString("vipQualificationsRequestId"));
        return new JSONObject();
    }

    /** Car owner authentication (certifyType 0 personal: identity 2, 1 business: identity 3) with its photos, waiting for review. */
    private static Object ownerBind(Call c) {
        JSONObject account = account(c);
        JSONObject row = StubServer.add("ownerBinds", c.data, "vipQualificationsRequestId");
        JSONObject identity = identity(account, "1".equals(c.data.getString("certifyType")) ? "3" : "2", 0,
                row.getString("vipQualificationsRequestId"));
        for (String img : new String[]{"driversImg", "drivingImg", "carImg", "idCardImg"}) {
            identity.put(img, c.data.getString(img));
        }
        return new JSONObject();
    }

    /** Driver authentication with the driving licence photo, waiting for review. */
    private static Object driverBind(Call c) {
        JSONObject account = account(c);
        JSONObject row = StubServer.add("driverBinds", c.data, "vipQualificationsRequestId");
        identity(account, "1", 0, row.getString("vipQualificationsRequestId")).put("driversImg", c.data.getString("driversImg"));
        return new JSONObject();
    }

    /** Real-name authentication (type 0 a person, 1 a company): kept as under review (status 4). */
    private static Object realName(Call c) {
        StubServer.remove("realNames", "userId", c.data.getString("userId"));
        c.data.put("status", 4);
        StubServer.add("realNames", c.data, null);
        return new JSONObject();
    }

    /** Sets the status of one identity of the account, adding the identity when it has none. */
    static JSONObject identity(JSONObject account, String identityId, int status, String requestId) {
        JSONArray identities = account.getJSONObject("data").getJSONArray("identity");
        JSONObject identity = null;
        for (int i = 0; i < identities.size(); i++) {
            if (identityId.equals(identities.getJSONObject(i).getString("vipIdentityId"))) {
                identity = identities.getJSONObject(i);
            }
        }
        if (identity == null) {
            identity = new JSONObject(true);
            identity.put("vipIdentityId", identityId);
            identities.add(identity);
        }
        identity.put("status", status);
        identity.put("vipQualificationsRequestId", requestId);
        return identity;
    }

    /** oss/<key>: POST keeps the file, GET gives it back. */
    static void oss(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/oss/".length());
        byte[] answer;
        int status = 200;
        if ("POST".equals(ex.getRequestMethod()) || "PUT".equals(ex.getRequestMethod())) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            StubServer.remove("ossObjects", "key", key);
            JSONObject row = new JSONObject(true);
            row.put("key", key);
            row.put("type", ex.getRequestHeaders().getFirst("Content-Type"));
            row.put("bytes", buf.toByteArray());
            StubServer.add("ossObjects", row, null);
            answer = new byte[0];
        } else {
            JSONObject row = StubServer.find("ossObjects", "key", key);
            if (row == null) {
                status = 404;
                answer = new byte[0];
            } else {
                answer = (byte[]) row.get("bytes");
                ex.getResponseHeaders().set("Content-Type", row.getString("type"));
            }
        }
        ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }
}
