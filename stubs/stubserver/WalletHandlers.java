// Stand-in server handlers for the wallet: permissions, balances, bills, freight records and their payment from the balance, bank cards, the pay password and its questions, withdrawals, the recharge and payment orders, and a member point's transactions to confirm.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

class WalletHandlers {

    static void register() {
        StubServer.on("wallet/api/account/queryPermission", c -> StubServer.find("walletPermissions", "mobile", c.data.getString("mobile")));
        StubServer.on("wallet/api/account/getMyWallet", c -> one("myWalletVo", StubServer.find("wallets", "userId", c.data.getString("userId"))));
        StubServer.on("wallet/api/account/getBillList", WalletHandlers::bills);
        StubServer.on("v300/wallet/freight/getFreightList", WalletHandlers::freights);
        StubServer.on("walletNew/api/pay/payAccounts", WalletHandlers::payFreightFromAccount);
        StubServer.on("v300/wallet/freight/getBizData", WalletHandlers::bizData);
        StubServer.on("v300/wallet/fetch/getFetchConfig", c -> StubServer.find("wallets", "userId", c.data.getString("userId")));
        StubServer.on("v300/wallet/payWay/queryPayWayConfig", WalletHandlers::payWays);
        StubServer.on("v300/alipay/recharge", c -> recharge(c, "6"));
        StubServer.on("walletNew/api/recharge/unionPayRecharge", c -> recharge(c, "3"));
        StubServer.on("walletNew/api/recharge/weChatRecharge", c -> recharge(c, "2"));
        StubServer.on("walletNew/api/recharge/bocRecharge", c -> recharge(c, "1"));
        // a freight paid through a recharge (paymentType 1 bank, 3 union, 5 WeChat); the content's hash stands in for the bank's signature
        StubServer.on("wallet/api/account/rechargeMoneyNew", c -> recharge(c, "5".equals(c.data.getString("paymentType")) ? "2" : c.data.getString("paymentType")));
        StubServer.on("wallet/api/account/chinaBankSign", c -> one("sign", Integer.toHexString(c.data.getString("content").hashCode())));
        StubServer.on("v300/alipay/getAlipayOutTradeNo", c -> payOrder(c, "alipay"));
        StubServer.on("v300/wallet/unionPay/getUnionOutTradeNo", c -> payOrder(c, "union"));
        StubServer.on("v300/wallet/weixinPay/getWeiXinOutTradeNo", c -> payOrder(c, "weixin"));
        StubServer.on("v300/wallet/bocPay/getBocOutTradeNo", c -> payOrder(c, "boc"));
        StubServer.on("v300/wallet/bankCard/getBankList", c -> one("data", mine("bankCards", c.data.getString("userId"))));
        StubServer.on("v300/wallet/bank/getPaytypeList", c -> one("bankCardVoList", StubServer.store("payTypes")));
        StubServer.on("v300/wallet/bank/getAllBankCnaps", WalletHandlers::banks);
        StubServer.on("v300/wallet/bankCard/getUserAuth", c -> StubServer.find("userAuths", "userId", c.data.getString("userId")));
        StubServer.on("v300/wallet/bankCard/deleteCard", WalletHandlers::deleteCard);
        StubServer.on("v300/wallet/password/validatePayPassword", WalletHandlers::validatePayPassword);
        StubServer.on("wallet/api/account/insertSMSValidateCode", WalletHandlers::sendPayCode);
        StubServer.on("wallet/api/account/insertVoiceValidateCode", WalletHandlers::sendPayCode);
        StubServer.on("v300/wallet/password/insertPayPassword", WalletHandlers::setPayPassword);
        StubServer.on("v300/wallet/password/insertPayPwdQuestion", WalletHandlers::setPayPwdQuestion);
        StubServer.on("v300/wallet/password/updatePayPassword", WalletHandlers::updatePayPassword);
        StubServer.on("v300/wallet/password/queryPayPwdQuestion", c -> one("question", StubServer.find("payPwdQuestions", "userId", c.data.getString("userId"))));
        StubServer.on("v300/wallet/password/queryPayPwdQuestionTemplate", c -> one("question", StubServer.store("payPwdQuestionTemplates")));
        StubServer.on("v300/wallet/password/validatePayPasswordQuestion", WalletHandlers::validatePayPwdQuestion);
        StubServer.on("v300/wallet/password/resetPayPasswordNew", WalletHandlers::resetPayPassword);
        StubServer.on("v300/wallet/password/queryPayPwdQuestionSetUp", c -> one("flag", StubServer.find("payPwdQuestions", "userId", c.data.getString("userId")) != null));
        StubServer.on("order/api/ownTransaction/list", WalletHandlers::transactions);
        StubServer.on("order/api/ownTransaction/confirm", WalletHandlers::confirmTransaction);
    }

    /** The bills of a user whose operator code is asked ("A": all), created in [createTimeFrom, createTimeTo), newest first, one page. */
    private static Object bills(Call c) {
        String code = c.data.getString("operatorType");
        String from = c.data.getString("createTimeFrom");
        String to = c.data.getString("createTimeTo");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : StubServer.store("bills")) {
            String time = b.getString("createTime");
            if (b.getString("userId").equals(c.data.getString("userId")) && ("A".equals(code) || b.getString("operatorCode").equals(code))
                    && (from == null || time.compareTo(from) >= 0) && (to == null || time.compareTo(to) < 0)) {
                rows.add(b);
            }
        }
        rows.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return one("billVoList", page(rows, c.data.getString("page"), c.data.getString("pagesize")));
    }

    /**
     * Freight settlements: inOrOut 1 those the user (payerMemberId) received, 2 those the user paid, each marked with
     * that side (inorout); a search also asks a balanceStatus (1 未结算, 2 部分结算, 3 已结算) and a range of trade dates
     * (yyyy/MM/dd, both ends included).
     */
    private static Object freights(Call c) {
        String user = c.data.getString("payerMemberId");
        String side = "1".equals(c.data.getString("inOrOut")) ? "payeeMemberId" : "payerMemberId";
        int status = Arrays.asList("", "1", "2", "3").indexOf(String.valueOf(c.data.getString("balanceStatus")));
        String from = c.data.getString("feeStartDate");
        String to = c.data.getString("feeEndDate");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : StubServer.store("freights")) {
            String date = f.getString("tradeDate");
            if (user != null && user.equals(f.getString(side)) && (status < 1 || new String[] {"", "未结算", "部分结算", "已结算"}[status].equals(f.getString("balanceStatus")))
                    && (from == null || from.isEmpty() || date.compareTo(from) >= 0) && (to == null || to.isEmpty() || date.compareTo(to) <= 0)) {
                JSONObject shown = new JSONObject(f);
                shown.put("inorout", c.data.getString("inOrOut"));
                rows.add(shown);
            }
        }
        return page(rows, c.data.getString("curPage"), c.data.getString("pageSize"));
    }

    /** The business data of the freight record asked by tradeBillId; one the store does not hold is refused. */
    private static Object bizData(Call c) {
        JSONObject f = StubServer.find("freights", "tradeBillId", c.data.getString("tradeBillId"));
        if (f == null) {
            throw new ApiError(StartHandlers.REFUSED, "单据不存在");
        }
        return f;
    }

    /** Pays a freight record's amount from the payer's wallet: the balance goes down and the record is settled. */
    private static Object payFreightFromAccount(Call c) {
        JSONObject freight = StubServer.find("freights", "tradeBillId", c.data.getString("orderId"));
        JSONObject wallet = StubServer.find("wallets", "userId", c.data.getString("userId"));
        double amount = Double.parseDouble(c.data.getString("amountMoney"));
        if (freight == null || wallet == null || amount > wallet.getDoubleValue("canTransaction")) {
            throw new ApiError(StartHandlers.REFUSED, "余额不足");
        }
        for (String field : new String[] {"countUserAssets", "canTransaction", "canDrawMoney"}) {
            wallet.put(field, String.valueOf(wallet.getDoubleValue(field) - amount));
        }
        freight.put("balanceAmount", freight.getString("lossesAmount"));
        freight.put("nopayAmount", "0.00");
        freight.put("needAmount", "0.00");
        freight.put("payerBalanceStatus", "3");
        freight.put("balanceStatus", "已结算");
        return null;
    }

    /**
     * The org's transactions to confirm (confirmFlag 1) or confirmed (2), those created in the month beginTime
     * (yyyy-MM, empty: all), one page, or all those of the asked waybillIds.
     */
    private static Object transactions(Call c) {
        String flag = c.data.getString("confirmFlag");
        String month = c.data.getString("beginTime");
        JSONArray ids = c.data.getJSONArray("waybillIds");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : mine("ownTransactions", "orgId", c.data.getString("orgId"))) {
            if ((flag == null || flag.equals(t.getString("confirmFlag"))) && (month == null || t.getString("createTime").startsWith(month))
                    && (ids == null || ids.contains(t.getString("waybillId")))) {
                rows.add(t);
            }
        }
        return ids != null ? rows : page(rows, c.data.getString("currentPage"), c.data.getString("pageSize"));
    }

    /** Confirms one of the org's transactions to confirm that need no payment (isPay 2). */
    private static Object confirmTransaction(Call c) {
        for (JSONObject t : mine("ownTransactions", "orgId", c.data.getString("orgId"))) {
            if (t.getString("waybillId").equals(c.data.getString("waybillId")) && "1".equals(t.getString("confirmFlag"))) {
                if (!"2".equals(t.getString("isPay"))) {
                    throw new ApiError(StartHandlers.REFUSED, "该交易需先支付");
                }
                t.put("confirmFlag", "2");
                return one("data", "确认成功");
            }
        }
        throw new ApiError(StartHandlers.REFUSED, "交易不存在或已确认");
    }

    /** The rows of a kind that belong to the user. */
    static List<JSONObject> mine(String kind, String userId) {
        return mine(kind, "userId", userId);
    }

    /** The rows of a kind whose field holds the value. */
    static List<JSONObject> mine(String kind, String field, String value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : StubServer.store(kind)) {
            if (value != null && value.equals(r.getString(field))) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** The pay ways of a business type; the balance way carries the payer's usable balance as its feeRate, which the pay list compares with the amount. */
    private static Object payWays(Call c) {
        JSONObject wallet = StubServer.find("wallets", "userId", c.data.getString("userId"));
        List<JSONObject> ways = new ArrayList<>();
        for (JSONObject way : mine("payWays", "bizType", c.data.getString("bizType"))) {
            JSONObject shown = new JSONObject(way);
            if ("balance".equals(way.getString("payWay"))) {
                shown.put("feeRate", wallet == null ? 0 : wallet.getDoubleValue("canTransaction"));
            }
            ways.add(shown);
        }
        return one("list", ways);
    }

    /**
     * Opens an unpaid payment order of an order (payStatus 2, waiting: nobody has confirmed its payment), kept in
     * the store's payOrders, and answers what the chosen channel's client needs to pay it.
     */
    private static Object payOrder(Call c, String channel) {
        String paymentOrderNo = "ZF" + StubServer.newId();
        JSONObject row = new JSONObject(true);
        row.put("paymentOrderNo", paymentOrderNo);
        row.put("orderNo", c.data.getString("orderNo"));
        row.put("orderType", c.data.getString("orderType"));
        row.put("payerOrgOrVipId", c.data.getString("payerOrgOrVipId"));
        row.put("totalMoney", c.data.getString("totalMoney"));
        row.put("channel", channel);
        row.put("payStatus", "2");
        StubServer.add("payOrders", row, null);
        return payData(paymentOrderNo, c.data.getString("totalMoney"), "支付运费");
    }

    /**
     * Opens an unpaid recharge order of the user for the amount, kept as a 充值 bill of that trade type whose
     * payment nobody has confirmed (checkState 0), and answers what the chosen channel's client needs to pay it.
     */
    private static Object recharge(Call c, String tradeType) {
        String orderNo = "CZ" + StubServer.newId();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject bill = new JSONObject(true);
        bill.put("userId", c.data.getString("userId"));
        bill.put("operatorCode", "R");
        bill.put("operatorType", "充值");
        bill.put("amountType", "");
        bill.put("tradeNo", orderNo);
        bill.put("tradeType", tradeType);
        bill.put("state", "1");
        bill.put("amount", c.data.getString("amount"));
        bill.put("checkState", "0");
        bill.put("isArrival", "0");
        bill.put("createTime", now);
        bill.put("updateTime", now);
        StubServer.add("bills", bill, null);
        return payData(orderNo, c.data.getString("amount"), "充值");
    }

    /** What each channel's client reads to pay an order of this number and amount. */
    private static JSONObject payData(String orderNo, String amount, String subject) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject body = new JSONObject(true);
        body.put("serialNumber", orderNo);
        body.put("paymentOrderNo", orderNo);
        body.put("alipayParam", "out_trade_no=" + orderNo + "&total_amount=" + amount + "&subject=" + subject);
        JSONObject wx = new JSONObject(true);
        wx.put("appid", "wx0000000000000000");
        wx.put("prepay_id", orderNo);
        wx.put("nonce_str", orderNo);
        wx.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.put("mch_id", "stub");
        wx.put("sign", "");
        body.put("appPayResData", wx);
        JSONObject boc = new JSONObject(true);
        boc.put("orderNo", orderNo);
        boc.put("orderAmount", amount);
        boc.put("orderTime", now.replaceAll("[^0-9]", ""));
        body.put("bocPayData", boc);
        return body;
    }

    /** The banks a card may be of (those with that quickFlag, when one is asked). */
    private static Object banks(Call c) {
        String quick = c.data.getString("quickFlag");
        return one("bankCnapList", quick == null ? StubServer.store("banks") : mine("banks", "quickFlag", quick));
    }

    /** Unbinds the user's card of that binding id. */
    private static Object deleteCard(Call c) {
        for (JSONObject card : mine("bankCards", c.data.getString("userId"))) {
            if (card.getString("id").equals(c.data.getString("id"))) {
                StubServer.store("bankCards").remove(card);
                return null;
            }
        }
        throw new ApiError(StartHandlers.REFUSED, "银行卡不存在");
    }

    /** Sends (keeps) a six digit code to the mobile, by SMS or by a voice call, for the pay password screens. */
    private static Object sendPayCode(Call c) {
        StubServer.remove("paySmsCodes", "mobile", c.data.getString("mobile"));
        JSONObject row = new JSONObject(true);
        row.put("mobile", c.data.getString("mobile"));
        row.put("code", String.format("%06d", new Random().nextInt(1000000)));
        StubServer.add("paySmsCodes", row, null);
        return null;
    }

    /** Sets the user's pay password and its recovery questions (or ID number) when the code sent to the mobile is given. */
    private static Object setPayPassword(Call c) {
        takePayCode(c);
        JSONObject pwd = c.data.getJSONObject("payPasswordVo");
        StubServer.remove("payPasswords", "userId", pwd.getString("userId"));
        StubServer.add("payPasswords", pwd, null);
        StubServer.remove("payPwdQuestions", "userId", pwd.getString("userId"));
        StubServer.add("payPwdQuestions", c.data.getJSONObject("payPwdQuestionVo"), null);
        JSONObject account = StubServer.find("accounts", "tel", c.data.getString("mobile"));
        if (account != null) {
            account.getJSONObject("data").put("hasPayPwd", true);
        }
        return null;
    }

    /** Refuses the call unless it gives the pay code last sent to its mobile, which it then uses up. */
    private static void takePayCode(Call c) {
        JSONObject sent = StubServer.find("paySmsCodes", "mobile", c.data.getString("mobile"));
        if (sent == null || !sent.getString("code").equals(c.data.getString("sms"))) {
            throw new ApiError(StartHandlers.REFUSED, "验证码错误");
        }
        StubServer.remove("paySmsCodes", "mobile", c.data.getString("mobile"));
    }

    /** Sets the user's recovery questions (or ID number) alone when the code sent to the mobile is given. */
    private static Object setPayPwdQuestion(Call c) {
        takePayCode(c);
        JSONObject vo = c.data.getJSONObject("payPwdQuestionVo");
        StubServer.remove("payPwdQuestions", "userId", vo.getString("userId"));
        StubServer.add("payPwdQuestions", vo, null);
        return null;
    }

    /** Replaces the user's pay password when the old one (oldPassword) is given. */
    private static Object updatePayPassword(Call c) {
        JSONObject vo = c.data.getJSONObject("payPasswordVo");
        JSONObject set = StubServer.find("payPasswords", "userId", vo.getString("userId"));
        if (set == null || !set.getString("payPassword").equals(c.data.getString("oldPassword"))) {
            throw new ApiError(StartHandlers.REFUSED, "原支付密码错误");
        }
        set.put("payPassword", vo.getString("payPassword"));
        return null;
    }

    /**
     * Checks the answers to the user's recovery questions and the ID number (those the user set: valiType 1 questions,
     * 2 ID number, 3 both); code 20 with a one-time token that resetPayPasswordNew takes, else the refusal's msg.
     */
    private static Object validatePayPwdQuestion(Call c) {
        JSONObject given = c.data.getJSONObject("payPwdQuestionVo");
        JSONObject set = StubServer.find("payPwdQuestions", "userId", given.getString("userId"));
        String type = c.data.getJSONObject("payPasswordVo").getString("valiType");
        boolean ok = set != null;
        for (String field : new String[] {"answer1", "answer2", "answer3"}) {
            ok &= "2".equals(type) || String.valueOf(set == null ? null : set.getString(field)).equals(given.getString(field));
        }
        ok &= "1".equals(type) || set != null && String.valueOf(set.getString("cardNo")).equalsIgnoreCase(given.getString("cardNo"));
        JSONObject body = new JSONObject(true);
        if (!ok) {
            body.put("code", "10");
            body.put("msg", "验证信息错误");
            return body;
        }
        String token = "T" + StubServer.newId();
        StubServer.remove("payPwdTokens", "userId", given.getString("userId"));
        JSONObject row = new JSONObject(true);
        row.put("userId", given.getString("userId"));
        row.put("tokenCode", token);
        StubServer.add("payPwdTokens", row, null);
        body.put("code", "20");
        body.put("tokenCode", token);
        return body;
    }

    /** Sets a new pay password for the user who holds the token that answering the recovery questions gave; the token is used up. */
    private static Object resetPayPassword(Call c) {
        JSONObject vo = c.data.getJSONObject("payPasswordVo");
        JSONObject token = StubServer.find("payPwdTokens", "userId", vo.getString("userId"));
        if (token == null || !token.getString("tokenCode").equals(vo.getString("tokenCode"))) {
            throw new ApiError(StartHandlers.REFUSED, "验证已失效，请重新验证");
        }
        StubServer.remove("payPwdTokens", "userId", vo.getString("userId"));
        StubServer.remove("payPasswords", "userId", vo.getString("userId"));
        JSONObject pwd = new JSONObject(true);
        pwd.put("userId", vo.getString("userId"));
        pwd.put("payPassword", vo.getString("payPassword"));
        StubServer.add("payPasswords", pwd, null);
        return null;
    }

    /** flag: the password is the user's pay password (an empty one never is). */
    private static Object validatePayPassword(Call c) {
        JSONObject vo = c.data.getJSONObject("payPasswordVo");
        JSONObject set = StubServer.find("payPasswords", "userId", vo.getString("userId"));
        String pwd = vo.getString("payPassword");
        return one("flag", set != null && pwd != null && !pwd.isEmpty() && pwd.equals(set.getString("payPassword")));
    }

    static JSONArray page(List<JSONObject> rows, String page, String size) {
        int n = HomeHandlers.parse(size, 10);
        int from = (Math.max(HomeHandlers.parse(page, 1), 1) - 1) * n;
        return new JSONArray(new ArrayList<Object>(rows.subList(Math.min(from, rows.size()), Math.min(from + n, rows.size()))));
    }

    static JSONObject one(String key, Object value) {
        JSONObject body = new JSONObject(true);
        body.put(key, value);
        return body;
    }
}
