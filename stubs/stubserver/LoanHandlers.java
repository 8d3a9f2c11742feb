// Stand-in server handlers for loans: products and credit lines, the loan qualification, applying with an SMS code, loans, repayment plans and repayments.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

/**
 * Amounts are in fen and rates in hundredths of a percent a day, as the client reads them. A
 * product's avaliableAmount is its credit line; what a company may still borrow is the line less
 * the principal its loans of that product have not repaid. A loan is one instalment (principal
 * and the interest of its term, due at its end); its plan and its repayments sit in the loan row.
 */
class LoanHandlers {
    static final String PRODUCTS = "loanProducts";
    static final String QUALIFICATIONS = "loanQualifications";
    static final String APPLICATIONS = "loanApplications";
    static final String LOANS = "loans";
    static final String FUNDS = "loanFunds";
    /** The pay passwords as the wallet keeps them, by userId (the ORG_ID of a company). */
    static final String PAY_PASSWORDS = "payPasswords";
    /** The image types of uploadQualifiedImg, in the order of their codes 0 to 4. */
    private static final String[] IMAGE_FIELDS = {"idcardImgz", "idcardImgf", "idcardImgh", "businessLicenceImg", "transportImg"};

    static void register() {
        StubServer.on("v300/wallet/loan/queryProducts", LoanHandlers::products);
        StubServer.on("v300/wallet/loan/queryUserAvaliableAmount", LoanHandlers::avaliableAmount);
        StubServer.on("v300/wallet/loan/queryQualifiedInfo", LoanHandlers::qualification);
        StubServer.on("v300/wallet/loan/uploadQualifiedImg", LoanHandlers::uploadImage);
        StubServer.on("v300/wallet/loan/saveQualifiedInfo", LoanHandlers::saveQualification);
        StubServer.on("v300/wallet/password/validateLoanPayPwd", LoanHandlers::validatePayPassword);
        StubServer.on("v300/wallet/loan/queryCorpSimpleInfo", LoanHandlers::legalPhone);
        StubServer.on("v300/wallet/sendmsg/sendLoanMsg", LoanHandlers::sendCode);
        StubServer.on("v300/wallet/loan/applyLoanConfirm", LoanHandlers::apply);
        StubServer.on("v300/wallet/loan/queryLoanApplyStatus", LoanHandlers::applyStatus);
        StubServer.on("v300/wallet/loan/queryLoanList", LoanHandlers::loans);
        StubServer.on("v300/wallet/loan/getRepaymentSchedule", LoanHandlers::paidSoFar);
        StubServer.on("v300/wallet/loan/countRepaymens", LoanHandlers::countRepayments);
        StubServer.on("v300/wallet/loan/queryRepaymentList", LoanHandlers::repaymentList);
        StubServer.on("v300/wallet/loan/queryRepaymentPlan", c -> WalletHandlers.one("planList", loan(c).getJSONArray("plans")));
        StubServer.on("v300/wallet/loan/queryApplyRepaymentDetails", c -> WalletHandlers.one("data", loan(c).getJSONArray("repayments")));
        StubServer.on("v300/wallet/loan/getLoanFeeDetailByPlanCode", LoanHandlers::feeDetail);
        StubServer.on("v300/wallet/loan/confirmRepayment", LoanHandlers::repay);
        StubServer.on("v300/wallet/loan/queryRepaymentResult", LoanHandlers::repaymentResult);
    }

    private static String today(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The company of the request: the body's outsideId (orgId for the loan list), else the header's orgId. */
    private static String org(Call c) {
        String org = VehicleHandlers.text(c.data, "outsideId");
        if (org == null) {
            org = VehicleHandlers.text(c.data, "orgId");
        }
        return org != null || c.header == null ? org : c.header.getString("orgId");
    }

    private static JSONObject product(String productId) {
        JSONObject p = StubServer.find(PRODUCTS, "productId", productId);
        if (p == null) {
            throw new ApiError(StartHandlers.REFUSED, "产品不存在");
        }
        return p;
    }

    private static List<JSONObject> loansOf(String org) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : StubServer.store(LOANS)) {
            if (String.valueOf(org).equals(l.getString("orgId"))) {
                out.add(l);
            }
        }
        return out;
    }

    /** The product's line less the principal that the company's loans of it still owe, never below 0. */
    private static long avaliable(String org, JSONObject product) {
        long left = product.getLongValue("avaliableAmount");
        for (JSONObject l : loansOf(org)) {
            if (product.getString("productId").equals(l.getString("productId"))) {
                left -= l.getLongValue("principalNotPayed");
            }
        }
        return Math.max(left, 0);
    }

    private static Object products(Call c) {
        JSONArray list = new JSONArray();
        for (JSONObject p : StubServer.store(PRODUCTS)) {
            JSONObject row = p.clone();
            row.put("avaliableAmount", avaliable(org(c), p));
            list.add(row);
        }
        return WalletHandlers.one("creditProductInfoList", list);
    }

    /**
     * The company's amount and check code as the product screen reads them: 5 without a submitted
     * qualification, 4 when it was refused, 2 with an overdue loan (listed), 3 with a loan not
     * repaid, else 6.
     */
    private static Object avaliableAmount(Call c) {
        String org = org(c);
        JSONObject product = product(VehicleHandlers.text(c.data, "productId"));
        JSONObject q = StubServer.find(QUALIFICATIONS, "userId", org);
        JSONArray overdue = new JSONArray();
        boolean owing = false;
        for (JSONObject l : loansOf(org)) {
            if (l.getIntValue("appStatus") == 3) {
                JSONObject o = new JSONObject(true);
                o.put("overdueAmount", l.getString("principalNotPayed"));
                o.put("loanAccountC", l.getString("loanAccountC"));
                o.put("customerName", l.getString("customerName"));
                o.put("planCode", l.getString("productId"));
                overdue.add(o);
            }
            owing |= l.getIntValue("appStatus") == 1 && product.getString("productId").equals(l.getString("productId"));
        }
        JSONObject data = new JSONObject(true);
        data.put("avaliableAmount", avaliable(org, product));
        data.put("checkCode", q == null || "0".equals(q.getString("isInfoValiable")) ? 5
                : "4".equals(q.getString("isInfoValiable")) ? 4 : !overdue.isEmpty() ? 2 : owing ? 3 : 6);
        data.put("overdueList", overdue);
        return WalletHandlers.one("data", data);
    }

    /** The company's qualification row, created empty (isInfoValiable "0": not filled) when new. */
    private static JSONObject qualificationRow(String org) {
        JSONObject q = StubServer.find(QUALIFICATIONS, "userId", org);
        if (q == null) {
            q = new JSONObject(true);
            q.put("userId", org);
            q.put("isInfoValiable", "0");
            StubServer.add(QUALIFICATIONS, q, null);
        }
        return q;
    }

    private static Object qualification(Call c) {
        return WalletHandlers.one("qualificationInfoVo", qualificationRow(VehicleHandlers.text(c.data, "userId")));
    }

    private static Object uploadImage(Call c) {
        JSONObject vo = c.data.getJSONObject("uploadQualifiedImgVo");
        String url = vo.getString("imageUrl");
        if (url == null || !url.startsWith(StubServer.baseUrl() + "oss/")) {
            throw new ApiError(StartHandlers.REFUSED, "图片未上传");
        }
        qualificationRow(vo.getString("userId")).put(IMAGE_FIELDS[Integer.parseInt(vo.getString("imageType"))], url);
        return null;
    }

    /** Keeps the submitted base info and photos; all of them are needed. Submitted means "1" (under review). */
    private static Object saveQualification(Call c) {
        JSONObject vo = c.data.getJSONObject("qualificationInfoVo");
        String[] needed = {"registrationNumber", "companyName", "legalName", "idNumber", "phoneNum",
                "idcardImgz", "idcardImgf", "idcardImgh", "businessLicenceImg"};
        for (String f : needed) {
            if (vo.getString(f) == null || vo.getString(f).isEmpty()) {
                throw new ApiError(StartHandlers.REFUSED, "请完善贷款资质信息");
            }
        }
        JSONObject q = qualificationRow(org(c));
        for (String f : needed) {
            q.put(f, vo.getString(f));
        }
        q.put("isInfoValiable", "1");
        q.remove("refuseMemo");
        return null;
    }

    /** Compares the pay password's digest with the company's; a match opens a new application. */
    private static Object validatePayPassword(Call c) {
        String pwd = c.data.getString("pwd");
        JSONObject kept = StubServer.find(PAY_PASSWORDS, "userId", org(c));
        JSONObject r = new JSONObject(true);
        if (pwd == null || pwd.isEmpty() || kept == null || !pwd.equals(kept.getString("payPassword"))) {
            r.put("success", false);
            r.put("checkCode", 1);
            r.put("errorMsg", "支付密码错误，请重试");
            return r;
        }
        JSONObject application = new JSONObject(true);
        application.put("applicationId", Integer.parseInt(StubServer.newId().substring(2)));
        application.put("outsideId", org(c));
        application.put("productId", c.data.getString("productId"));
        application.put("status", "0");
        StubServer.add(APPLICATIONS, application, null);
        r.put("success", true);
        r.put("applicationId", application.getIntValue("applicationId"));
        return r;
    }

    /** The legal representative's phone from the company's qualification. */
    private static Object legalPhone(Call c) {
        JSONObject q = StubServer.find(QUALIFICATIONS, "userId", org(c));
        JSONObject r = new JSONObject(true);
        r.put("success", q != null && q.getString("phoneNum") != null);
        if (q != null) {
            r.put("data", WalletHandlers.one("phoneNumber", q.getString("phoneNum")));
        }
        return r;
    }

    /** Sends the legal representative a code for an amount within what the company may borrow. */
    private static Object sendCode(Call c) {
        String org = org(c);
        JSONObject q = StubServer.find(QUALIFICATIONS, "userId", org);
        JSONObject r = new JSONObject(true);
        String phone = c.data.getString("phoneNumber");
        if (q == null || phone == null || !phone.equals(q.getString("phoneNum"))) {
            r.put("success", false);
            r.put("errorMessage", "手机号不是法人代表手机号");
        } else if (c.data.getLongValue("applicationAmount") > avaliable(org, product(c.data.getString("productId")))) {
            r.put("success", false);
            r.put("errorMessage", "申请金额超过可用额度");
        } else {
            AccountHandlers.sendCode(phone);
            r.put("success", true);
        }
        return r;
    }

    /**
     * Uses up the code and decides the application: within the amount the company may still borrow
     * the loan is made (status 7), else it is refused (status 5) with the reason.
     */
    private static Object apply(Call c) {
        String org = org(c);
        JSONObject r = new JSONObject(true);
        try {
            AccountHandlers.useCode(c.data.getString("phoneNumber"), c.data.getString("smsCode"));
        } catch (ApiError e) {
            r.put("success", false);
            r.put("data", e.getMessage());
            return r;
        }
        JSONObject product = product(c.data.getString("productId"));
        long amount = c.data.getLongValue("applyAmount");
        JSONObject application = StubServer.find(APPLICATIONS, "applicationId", c.data.getString("applicationId"));
        if (application == null) {
            application = StubServer.add(APPLICATIONS, WalletHandlers.one("applicationId", c.data.getIntValue("applicationId")), null);
        }
        application.put("outsideId", org);
        application.put("productId", product.getString("productId"));
        application.put("amount", amount);
        if (amount <= 0 || amount > avaliable(org, product)) {
            application.put("status", "5");
            application.put("message", "申请金额超过可用额度，申请未通过");
        } else {
            application.put("status", "7");
            application.put("message", "放款成功");
            StubServer.add(LOANS, newLoan(org, product, application.getIntValue("applicationId"), amount), "loanAccountC");
        }
        r.put("success", true);
        return r;
    }

    private static JSONObject newLoan(String org, JSONObject product, int applicationId, long amount) {
        JSONObject info = product.getJSONObject("productInfo");
        int days = info.getIntValue("loanDuration") * ("M".equals(info.getString("loanDurationUnit")) ? 30 : 1);
        JSONObject loan = new JSONObject(true);
        loan.put("orgId", org);
        loan.put("applicationId", applicationId);
        loan.put("productId", product.getString("productId"));
        loan.put("productName", info.getString("productName"));
        loan.put("productType", info.getIntValue("productType"));
        loan.put("applyAmount", amount);
        loan.put("principalNotPayed", amount);
        loan.put("principalAlreadyPayed", 0);
        loan.put("interestRate", info.getIntValue("interestRate"));
        loan.put("interestRateUnit", info.getString("interestRateUnit"));
        loan.put("penatlyInterestRate", info.getIntValue("penatlyInterestRate"));
        loan.put("interestCaculationType", info.getIntValue("interestCaculationType"));
        loan.put("fee", 0);
        loan.put("appStatus", 1);
        loan.put("createDate", today(0));
        loan.put("startDate", today(0));
        loan.put("scontractDate", today(0));
        loan.put("econtractDate", today(days));
        loan.put("endDate", today(days));
        long interest = amount * info.getIntValue("interestRate") * days / 10000;
        JSONObject plan = new JSONObject(true);
        plan.put("planCode", StubServer.newId());
        plan.put("repaymentDate", today(days));
        plan.put("repaymentAmount", amount + interest);
        plan.put("interest", interest);
        plan.put("residualPenaltyInterest", 0);
        plan.put("status", 0);
        loan.put("plans", new JSONArray(new ArrayList<Object>(Collections.singletonList(plan))));
        loan.put("repayments", new JSONArray());
        return loan;
    }

    private static Object applyStatus(Call c) {
        JSONObject application = StubServer.find(APPLICATIONS, "applicationId", c.data.getString("applicationId"));
        if (application == null) {
            throw new ApiError(StartHandlers.REFUSED, "申请不存在");
        }
        JSONObject r = new JSONObject(true);
        r.put("status", application.getString("status"));
        r.put("message", application.getString("message"));
        return r;
    }

    /** One page of the company's loans, newest first, of the asked status ("" for all). */
    private static Object loans(Call c) {
        String status = c.data.getString("loanStatus");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject l : loansOf(org(c))) {
            if (status == null || status.isEmpty() || status.equals(l.getString("appStatus"))) {
                mine.add(0, l);
            }
        }
        int size = Math.max(c.data.getIntValue("pageSize"), 1);
        int from = Math.min((Math.max(c.data.getIntValue("pageNum"), 1) - 1) * size, mine.size());
        return WalletHandlers.one("records", new JSONArray(new ArrayList<Object>(mine.subList(from, Math.min(from + size, mine.size())))));
    }

    private static JSONObject loan(Call c) {
        JSONObject l = StubServer.find(LOANS, "loanAccountC", c.data.getString("loanAccountC"));
        if (l == null) {
            throw new ApiError(StartHandlers.REFUSED, "借据不存在");
        }
        return l;
    }

    /** What the loan's repayments paid so far, by part. */
    private static Object paidSoFar(Call c) {
        JSONObject l = loan(c);
        JSONObject data = new JSONObject(true);
        data.put("loanAccountC", l.getString("loanAccountC"));
        String[][] parts = {{"payedPrincipal", "principalAmount"}, {"payedInterest", "interestAmount"},
                {"payedPenaltyInterest", "penaltyAmount"}, {"payedFee", "feeAmount"}};
        for (String[] p : parts) {
            long sum = 0;
            for (Object o : l.getJSONArray("repayments")) {
                sum += ((JSONObject) o).getLongValue(p[1]);
            }
            data.put(p[0], sum);
        }
        return WalletHandlers.one("data", data);
    }

    /** The company's loans to repay: overdue ones (appStatus 3) under penalty, the others in use (1) under nomoral. */
    private static Object countRepayments(Call c) {
        JSONObject data = new JSONObject(true);
        for (int status : new int[] {1, 3}) {
            int n = 0;
            long principal = 0;
            long interest = 0;
            for (JSONObject l : loansOf(org(c))) {
                if (l.getIntValue("appStatus") == status) {
                    n++;
                    principal += l.getLongValue("principalNotPayed");
                    interest += currentPlan(l).getLongValue("interest");
                }
            }
            JSONObject record = new JSONObject(true);
            record.put("number", n);
            record.put("totalResidualPrincipal", principal);
            record.put("totalResidualInterest", interest);
            record.put("totaPenaltyInterest", 0);
            record.put("totalAmount", principal + interest);
            data.put(status == 1 ? "nomoral" : "penalty", record);
        }
        return WalletHandlers.one("data", data);
    }

    /** The first instalment not settled (status 1), else the last one. */
    private static JSONObject currentPlan(JSONObject loan) {
        JSONArray plans = loan.getJSONArray("plans");
        for (Object o : plans) {
            if (((JSONObject) o).getIntValue("status") != 1) {
                return (JSONObject) o;
            }
        }
        return plans.getJSONObject(plans.size() - 1);
    }

    /** One page of the loans to repay: type 2 the overdue ones, else those in use. */
    private static Object repaymentList(Call c) {
        int status = c.data.getIntValue("type") == 2 ? 3 : 1;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : loansOf(org(c))) {
            if (l.getIntValue("appStatus") == status) {
                JSONObject r = new JSONObject(true);
                r.put("loanAccountC", l.getString("loanAccountC"));
                r.put("residualAmount", l.getString("principalNotPayed"));
                r.put("activeDate", l.getString("startDate"));
                r.put("loanAmount", l.getString("applyAmount"));
                r.put("repaymentDate", currentPlan(l).getString("repaymentDate"));
                r.put("overTimeDate", Math.max(0, (int) ((System.currentTimeMillis()
                        - java.sql.Date.valueOf(l.getString("endDate")).getTime()) / 86400000L)));
                r.put("productName", l.getString("productName"));
                rows.add(r);
            }
        }
        int size = Math.max(c.data.getIntValue("pageSize"), 1);
        int from = Math.min((Math.max(c.data.getIntValue("currentPage"), 1) - 1) * size, rows.size());
        return WalletHandlers.one("data", WalletHandlers.one("records", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(from + size, rows.size()))))));
    }

    private static long ownFunds(String org) {
        JSONObject f = StubServer.find(FUNDS, "orgId", org);
        return f == null ? 0 : f.getLongValue("ownFunds");
    }

    /** The instalment to repay now with its interest, and the company's own funds to repay from. */
    private static Object feeDetail(Call c) {
        JSONObject l = loan(c);
        JSONObject plan = currentPlan(l);
        JSONObject d = new JSONObject(true);
        d.put("planCode", plan.getString("planCode"));
        d.put("repaymentDate", plan.getString("repaymentDate"));
        d.put("principalAlreadyPayed", l.getLongValue("principalAlreadyPayed"));
        d.put("residualAmount", l.getLongValue("principalNotPayed"));
        d.put("interestAmount", plan.getLongValue("interest"));
        d.put("penaltyInterestAmount", plan.getLongValue("residualPenaltyInterest"));
        d.put("feeAmount", l.getLongValue("fee"));
        JSONObject r = new JSONObject(true);
        r.put("records", d);
        r.put("data", new JSONArray(new ArrayList<Object>(Collections.singletonList(d))));
        r.put("ownFunds", String.valueOf(ownFunds(org(c))));
        r.put("miniRepayAmount", 0);
        return r;
    }

    /**
     * Repays the instalment from the company's own funds: status 6 when they do not cover the
     * total, else 5; the interest and fees are paid first, the principal lowers what the loan owes,
     * and a loan owing nothing is settled.
     */
    private static Object repay(Call c) {
        String org = org(c);
        JSONObject loan = null;
        JSONObject plan = null;
        for (JSONObject l : loansOf(org)) {
            for (Object o : l.getJSONArray("plans")) {
                if (((JSONObject) o).getString("planCode").equals(c.data.getString("planCode"))) {
                    loan = l;
                    plan = (JSONObject) o;
                }
            }
        }
        if (plan == null) {
            throw new ApiError(StartHandlers.REFUSED, "还款计划不存在");
        }
        long principal = Math.min(c.data.getLongValue("principalAmount"), loan.getLongValue("principalNotPayed"));
        long total = principal + c.data.getLongValue("interestAmount") + c.data.getLongValue("penaltyInterestAmount") + c.data.getLongValue("feeAmount");
        JSONObject record = new JSONObject(true);
        record.put("applicationId", StubServer.newId());
        record.put("loanAccountC", loan.getString("loanAccountC"));
        record.put("activeDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JSONObject funds = StubServer.find(FUNDS, "orgId", org);
        if (funds == null || funds.getLongValue("ownFunds") < total) {
            record.put("status", 6);
        } else {
            funds.put("ownFunds", funds.getLongValue("ownFunds") - total);
            record.put("status", 5);
            record.put("statusCode", "1");
            record.put("totalAmount", String.valueOf(total));
            record.put("principalAmount", String.valueOf(principal));
            record.put("interestAmount", c.data.getString("interestAmount"));
            record.put("penaltyAmount", String.valueOf(c.data.getLongValue("penaltyInterestAmount")));
            record.put("feeAmount", c.data.getString("feeAmount"));
            loan.getJSONArray("repayments").add(0, record);
            loan.put("principalNotPayed", loan.getLongValue("principalNotPayed") - principal);
            loan.put("principalAlreadyPayed", loan.getLongValue("principalAlreadyPayed") + principal);
            plan.put("interest", 0);
            plan.put("residualPenaltyInterest", 0);
            plan.put("repaymentAmount", loan.getLongValue("principalNotPayed"));
            loan.put("fee", 0);
            if (loan.getLongValue("principalNotPayed") == 0) {
                plan.put("status", 1);
                loan.put("appStatus", 2);
            }
        }
        StubServer.add("loanRepayments", record, null);
        JSONObject data = new JSONObject(true);
        data.put("applicationId", record.getString("applicationId"));
        data.put("responseMsg", record.getIntValue("status") == 5 ? "还款成功" : "自有资金不足");
        return WalletHandlers.one("data", data);
    }

    private static Object repaymentResult(Call c) {
        JSONObject record = StubServer.find("loanRepayments", "applicationId", c.data.getString("applicationId"));
        if (record == null) {
            throw new ApiError(StartHandlers.REFUSED, "还款记录不存在");
        }
        return WalletHandlers.one("data", WalletHandlers.one("status", record.getIntValue("status")));
    }
}
