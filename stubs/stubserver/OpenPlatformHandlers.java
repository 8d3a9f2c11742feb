// Stand-in server handlers for the open platform: a member's store (apply, status, edit), its sites and its products.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

/**
 * A store is one row of kind "shops", owned by the member who applied (vipUsersId). A new store
 * is not yet in business (feeType "0"). Its area is a region code of the config's city table
 * (paras2), whose names the store answers as areaName.
 */
class OpenPlatformHandlers {
    static final String SHOPS = "shops";
    static final String PRODUCTS = "shopProducts";
    static final String SITES = "shopSites";
    /** The fields of a store that the application and the edit form send. */
    private static final String[] SHOP_FIELDS = {"name", "mobile", "area", "address", "headPortrait", "startTime", "endTime",
            "feature", "introduce", "companyFrontPhoto", "qrCode", "shopAnnouncement"};

    static void register() {
        StubServer.on("shop/api/getShopInfo", OpenPlatformHandlers::shopInfo);
        StubServer.on("shop/api/addShop", OpenPlatformHandlers::addShop);
        StubServer.on("shop/api/editShop", OpenPlatformHandlers::editShop);
        StubServer.on("product/api/getProductList", OpenPlatformHandlers::productList);
        StubServer.on("product/api/addProduct", OpenPlatformHandlers::addProduct);
        StubServer.on("product/api/editProduct", OpenPlatformHandlers::editProduct);
        StubServer.on("product/api/editProductStatus", c -> {
            shopProduct(c).put("productStatus", c.data.getIntValue("productStatus"));
            return new JSONObject();
        });
        StubServer.on("product/api/deleteProduct", c -> {
            StubServer.remove(PRODUCTS, "sourceId", shopProduct(c).getString("sourceId"));
            return new JSONObject();
        });
        StubServer.on("order/api/order/ldOrder/queryProductInfo", OpenPlatformHandlers::productInfo);
        StubServer.on("order/api/order/ldOrder/productEvaluateNumberInfo", OpenPlatformHandlers::evaluateNumbers);
        StubServer.on("order/api/order/ldOrder/calculateFee", OpenPlatformHandlers::fee);
        StubServer.on("order/api/order/ldOrder/productUserEvaluateInfo", OpenPlatformHandlers::ratingList);
        StubServer.on("order/api/order/ldOrder/queryProduct", OpenPlatformHandlers::queryProducts);
        StubServer.on("order/api/order/ldOrder/addLDOrder", OpenPlatformHandlers::addOrder);
        StubServer.on("order/api/task/updateTmsOrder", OpenPlatformHandlers::changeOrder);
        StubServer.on("v300/wallet/gaPay/queryPayResult", c -> {
            JSONObject payment = StubServer.find("payOrders", "paymentOrderNo", c.data.getString("paymentOrderNo"));
            JSONObject body = new JSONObject(true);
            body.put("payStatus", payment == null ? null : payment.getString("payStatus"));
            return body;
        });
        StubServer.on("wallet/api/weixinQRCode/isFinishPay", OpenPlatformHandlers::feesDue);
        StubServer.on("shop/api/getSiteList", c -> {
            JSONObject body = new JSONObject(true);
            body.put("data", sitesOf(c.data.getString("companyId")));
            return body;
        });
    }

    /** The asking member's store (a list of none or one) and the member's store roles. */
    private static Object shopInfo(Call c) {
        JSONObject shop = StubServer.find(SHOPS, "vipUsersId", c.data.getString("vipUsersId"));
        JSONArray data = new JSONArray();
        if (shop != null) {
            data.add(shop);
        }
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        body.put("isStore", shop != null);
        body.put("isStoreEmployee", false);
        body.put("isGenHyOrg", false);
        body.put("isOpenProg", false);
        return body;
    }

    private static Object addShop(Call c) {
        String user = c.data.getString("vipUsersId");
        if (user == null || user.isEmpty()) {
            throw new ApiError(StartHandlers.REFUSED, "请先登录");
        }
        if (StubServer.find(SHOPS, "vipUsersId", user) != null) {
            throw new ApiError(StartHandlers.REFUSED, "已申请过店铺");
        }
        JSONObject shop = new JSONObject(true);
        shop.put("vipUsersId", user);
        shop.put("feeType", "0");
        copyShop(c.data, shop);
        StubServer.add(SHOPS, shop, "companyId");
        // the store is a logistics company (org type 15) that its applicant, as its employee, may choose
        JSONObject account = AccountHandlers.accountOf(user);
        JSONObject org = new JSONObject(true);
        org.put("orgId", shop.getString("companyId"));
        org.put("orgName", shop.getString("name"));
        org.put("orgType", "15");
        account.getJSONArray("orgsInfos").add(org);
        JSONObject body = new JSONObject(true);
        body.put("companyId", shop.getString("companyId"));
        body.put("employeeId", employeeOf(user));
        return body;
    }

    private static Object editShop(Call c) {
        JSONObject shop = shop(c.data.getString("companyId"));
        copyShop(c.data, shop);
        JSONObject body = new JSONObject(true);
        body.put("companyId", shop.getString("companyId"));
        return body;
    }

    /** One page (currentPage from 1, pageSize, none: all) of a store's products in a state (4: every state). */
    private static Object productList(Call c) {
        String status = c.data.getString("productStatus");
        JSONArray all = new JSONArray();
        for (JSONObject p : StubServer.store(PRODUCTS)) {
            if (p.getString("storeId").equals(c.data.getString("storeId"))
                    && ("4".equals(status) || p.getString("productStatus").equals(status))) {
                all.add(p);
            }
        }
        int size = c.data.getIntValue("pageSize") > 0 ? c.data.getIntValue("pageSize") : all.size();
        int from = Math.min((Math.max(c.data.getIntValue("currentPage"), 1) - 1) * size, all.size());
        JSONObject body = new JSONObject(true);
        body.put("data", new JSONArray(all.subList(from, Math.min(from + size, all.size()))));
        return body;
    }

    /**
     * Keeps a product of a store (state 1 kept, 2 on sale). A route end without a site (a store's
     * first release) opens a site of the store in that end's area.
     */
    private static Object addProduct(Call c) {
        JSONObject shop = shop(c.data.getString("storeId"));
        JSONObject product = new JSONObject(true);
        product.putAll(c.data);
        for (String end : new String[] {"start", "end"}) {
            if (product.getString(end + "PointId") == null || product.getString(end + "PointId").isEmpty()) {
                JSONObject site = new JSONObject(true);
                site.put("companyId", shop.getString("companyId"));
                site.put("siteAreaId", product.getString(end + "StationCode"));
                site.put("siteName", product.getString(end + "StationName").replace(" ", "") + "站");
                site.put("hubName", shop.getString("name"));
                StubServer.add(SITES, site, "siteId");
                product.put(end + "PointId", site.getString("siteId"));
                product.put(end + "PointName", site.getString("siteName"));
            }
        }
        StubServer.add(PRODUCTS, product, "sourceId");
        JSONObject body = new JSONObject(true);
        body.put("companyId", shop.getString("companyId"));
        body.put("employeeId", employeeOf(shop.getString("vipUsersId")));
        return body;
    }

    /** Keeps a product's new prices, hours and coverage; its route and state stay. */
    private static Object editProduct(Call c) {
        JSONObject product = shopProduct(c);
        for (String f : new String[] {"weightPrice", "volumnPrice", "transDuration", "isCoverageProvince"}) {
            product.put(f, c.data.get(f));
        }
        return new JSONObject();
    }

    /** The store's product (kind "shopProducts") that a call names by its sourceId. */
    private static JSONObject shopProduct(Call c) {
        JSONObject product = StubServer.find(PRODUCTS, "sourceId", c.data.getString("sourceId"));
        if (product == null) {
            throw new ApiError(StartHandlers.REFUSED, "产品不存在");
        }
        return product;
    }

    /**
     * Whether the fees that a waybill (tradeBillId) collects at delivery are settled: its rows of kind
     * "pendingSettlements" still unsettled (balanceStatus N) and their sum (payStatus 2), or none (payStatus 1).
     */
    private static Object feesDue(Call c) {
        JSONArray due = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject s : StubServer.store("pendingSettlements")) {
            if (s.getString("tradeBillId").equals(c.data.getString("tradeBillId")) && "N".equals(s.getString("balanceStatus"))) {
                due.add(s);
                total = total.add(ShipHandlers.number(s.getString("notBalanceAmount")));
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("payStatus", due.isEmpty() ? "1" : "2");
        body.put("tradeType", due.isEmpty() ? null : due.getJSONObject(0).getString("tradeType"));
        body.put("transactionBillType", due.isEmpty() ? null : due.getJSONObject(0).getString("transactionBillType"));
        body.put("totalAmount", total.toPlainString());
        body.put("pendingSettlementVoList", due);
        return body;
    }

    /** The employee id of a member's account, which chooses the store as its company. */
    private static String employeeOf(String user) {
        JSONObject relation = AccountHandlers.accountOf(user).getJSONObject("userRelation");
        return relation == null ? null : relation.getString("employeeId");
    }

    private static JSONArray sitesOf(String companyId) {
        JSONArray sites = new JSONArray();
        for (JSONObject site : StubServer.store(SITES)) {
            if (site.getString("companyId").equals(companyId)) {
                sites.add(site);
            }
        }
        return sites;
    }

    /** A line product (kind "products") for an order: its lowest fare and its prices. */
    private static Object productInfo(Call c) {
        JSONObject product = product(c.data.getString("productUniqueKey"));
        JSONObject detail = new JSONObject(true);
        detail.put("productKey", product.getString("productUniqueKey"));
        detail.put("minPrice", product.getString("totalPrice"));
        detail.put("weightPriceDetails", new JSONArray());
        detail.put("volumnPriceDetails", new JSONArray());
        JSONObject body = new JSONObject(true);
        body.put("productInfoResp", detail);
        body.put("weightPrice", product.getString("weightPrice"));
        body.put("volumnPrice", product.getString("volumePrice"));
        int[] counts = ratings(product.getString("productUniqueKey"));
        int all = counts[0] + counts[1] + counts[2];
        body.put("highPrise", all == 0 ? 0 : counts[2] * 100 / all);
        return body;
    }

    /** How many ratings of a product are bad, normal and nice. */
    private static Object evaluateNumbers(Call c) {
        int[] counts = ratings(product(c.data.getString("productUniqueKey")).getString("productUniqueKey"));
        JSONObject body = new JSONObject(true);
        body.put("bad", counts[0]);
        body.put("normal", counts[1]);
        body.put("nice", counts[2]);
        body.put("selectId", 3);
        return body;
    }

    /**
     * The fare of goods on a product: the larger of weight and volume at the product's prices,
     * at least its lowest fare, plus 0.3% of a declared value as insurance.
     */
    private static Object fee(Call c) {
        return quote(product(c.data.getString("productUniqueKey")), c.data.getString("weight"), c.data.getString("volume"), c.data.getString("declaredPrice"));
    }

    /** A product's fare for goods of this weight and volume with this declared value. */
    private static JSONObject quote(JSONObject product, String goodsWeight, String goodsVolume, String declared) {
        BigDecimal weight = ShipHandlers.number(goodsWeight).multiply(ShipHandlers.number(product.getString("weightPrice")));
        BigDecimal volume = ShipHandlers.number(goodsVolume).multiply(ShipHandlers.number(product.getString("volumePrice")));
        BigDecimal transport = weight.max(volume).max(ShipHandlers.number(product.getString("totalPrice"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal insurance = ShipHandlers.number(declared).multiply(new BigDecimal("0.003")).setScale(2, RoundingMode.HALF_UP);
        JSONObject body = new JSONObject(true);
        body.put("weightPrice", weight.setScale(2, RoundingMode.HALF_UP).toPlainString());
        body.put("volumePrice", volume.setScale(2, RoundingMode.HALF_UP).toPlainString());
        body.put("transAndOpePrice", transport.toPlainString());
        body.put("pickUpPrice", "0.00");
        body.put("deliverPrice", "0.00");
        body.put("returnBillPrice", "0.00");
        body.put("insurancePrice", insurance.toPlainString());
        body.put("totalPrice", transport.add(insurance).toPlainString());
        for (String f : new String[] {"firstReceiverPointId", "firstReceiverPointName", "firstReceiverCompName", "duration", "productLevel"}) {
            body.put(f, product.getString(f));
        }
        return body;
    }

    /**
     * The line products of a route ("province city district" at each end): those between the asked districts first
     * (exactNum), then those between the asked cities (likeNum), each priced for the asked weight and volume.
     */
    private static Object queryProducts(Call c) {
        String[] from = place(c.data.getString("startStationCode"));
        String[] to = place(c.data.getString("endStationCode"));
        JSONArray exact = new JSONArray();
        JSONArray like = new JSONArray();
        for (JSONObject p : StubServer.store("products")) {
            String[] start = place(p.getString("startStationName"));
            String[] end = place(p.getString("endStationName"));
            JSONObject row = p.clone();
            row.putAll(quote(p, c.data.getString("weight"), c.data.getString("volume"), null));
            if (Arrays.equals(start, from) && Arrays.equals(end, to)) {
                exact.add(row);
            } else if (Arrays.equals(Arrays.copyOf(start, 2), Arrays.copyOf(from, 2)) && Arrays.equals(Arrays.copyOf(end, 2), Arrays.copyOf(to, 2))) {
                like.add(row);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("exactNum", exact.size());
        body.put("likeNum", like.size());
        exact.addAll(like);
        body.put("ldProducts", exact);
        return body;
    }

    /** Province, city and district of a place's name, the city's 市 aside ("湖北省 武汉市 江岸区" is "湖北省 武汉 江岸区"). */
    private static String[] place(String name) {
        return name == null ? new String[0] : name.replace("市", "").trim().split("\\s+");
    }

    /** Keeps a shipper's order of a line product (kind "ldOrders") under a new order number. */
    private static Object addOrder(Call c) {
        JSONObject product = StubServer.find("products", "productUniqueKeyStr", c.data.getString("productId"));
        if (product == null) {
            throw new ApiError(StartHandlers.REFUSED, "产品不存在");
        }
        JSONObject order = new JSONObject(true);
        order.putAll(c.data);
        order.put("orderNo", "LD" + StubServer.newId());
        order.put("sendNetworkNo", product.getString("firstReceiverPointId"));
        order.put("sendNetworkName", product.getString("firstReceiverCompName"));
        order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        StubServer.add("ldOrders", order, "orderId");
        JSONObject body = new JSONObject(true);
        for (String f : new String[] {"orderId", "orderNo", "sendNetworkNo", "sendNetworkName", "createTime"}) {
            body.put(f, order.getString(f));
        }
        return body;
    }

    /** The fields of an ordered line product (kind "ldOrders") under the names of a carrier's order detail: "detail=order". */
    private static final String[] DETAIL_FIELDS = {"id=orderId", "orderNo", "createTime", "productId", "consignerName", "consignerMobile",
            "consignerAddrProvince=consignerProvince", "consignerAddrCity=consignerCity", "consignerAddrArea=consignerDistrict",
            "consignerAddrOther=consignerAddr", "consigneeName", "consigneeMobile", "consigneeAddrProvince=consigneeProvince",
            "consigneeAddrCity=consigneeCity", "consigneeAddrArea=consigneeDistrict", "consigneeAddrOther=consigneeAddr",
            "goodsName=cargoName", "goodsNumber=totalNum", "goodsWeight=totalWeight", "goodsVolume=totalVolume", "packageType=packing",
            "specialGoodType=specialCargoType", "declaredValue", "insuranceFee=offerFee", "totalFee", "pickupFee", "transFee=transportFee",
            "deliverFee=deliveryFee", "remark", "smsServer=isSmsNotify", "returnbillType=backSignbillType", "goodsPayFee=codValue",
            "chargeType=payType", "deliverType", "isHomeDelivery=isPickup", "isChange"};

    /** An ordered line product, as the driver who collects it sees it for a change. */
    static Object orderToChange(Call c) {
        JSONObject o = ldOrder(c.data.getString("id"));
        JSONObject d = new JSONObject(true);
        for (String f : DETAIL_FIELDS) {
            d.put(f.replaceAll("=.*", ""), o.get(f.replaceAll(".*=", "")));
        }
        for (String fee : new String[] {"pickupFee", "transFee", "deliverFee", "goodsPayFee"}) {
            d.putIfAbsent(fee, "0.00");
        }
        d.put("orderSourceType", "7");
        d.put("isChange", o.getIntValue("isChange"));
        return new JSONObject().fluentPut("orderDetailResult", d);
    }

    /** Keeps a driver's change of an ordered line product; the order and its pickup plan rows are then being changed (isChange 1). */
    private static Object changeOrder(Call c) {
        JSONObject d = c.data.getJSONObject("orderDetailResult");
        JSONObject o = ldOrder(d.getString("id"));
        for (String f : DETAIL_FIELDS) {
            String name = f.replaceAll("=.*", "");
            if (d.containsKey(name) && !"id".equals(name) && !"orderNo".equals(name) && !"createTime".equals(name)) {
                o.put(f.replaceAll(".*=", ""), d.get(name));
            }
        }
        o.put("isChange", 1);
        for (JSONObject plan : StubServer.store("pudPlans")) {
            for (Object row : plan.getJSONArray("pudPlanDetails")) {
                JSONObject r = (JSONObject) row;
                if (o.getString("orderId").equals(r.getString("docId"))) {
                    for (String f : new String[] {"goodsName", "goodsNumber", "goodsWeight", "goodsVolume"}) {
                        r.put(f, d.get(f));
                    }
                    r.put("isChange", 1);
                }
            }
        }
        return new JSONObject().fluentPut("success", "true");
    }

    /**
     * One page of the ratings (kind "productRatings", newest first) of a product or of the products of a first receiving
     * point, at one level (1 bad, 2 normal, 3 nice) unless none is asked.
     */
    private static Object ratingList(Call c) {
        String key = c.data.getString("productUniqueKey");
        String level = c.data.getString("resultLevel");
        JSONArray rows = new JSONArray();
        for (JSONObject r : StubServer.store("productRatings")) {
            JSONObject product = StubServer.find("products", "productUniqueKey", r.getString("productUniqueKey"));
            boolean rated = key != null && (key.equals(r.getString("productUniqueKey")) || product != null && key.equals(product.getString("firstReceiverPointId")));
            if (rated && (level == null || level.isEmpty() || level.equals(r.getString("level")))) {
                rows.add(0, r);
            }
        }
        int size = Math.max(HomeHandlers.parse(c.data.getString("pageSize"), 10), 1);
        int from = (Math.max(HomeHandlers.parse(c.data.getString("pageNum"), 1), 1) - 1) * size;
        return new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /** Bad (1), normal (2) and nice (3) ratings of a product in kind "productRatings". */
    private static int[] ratings(String productKey) {
        int[] counts = new int[3];
        for (JSONObject r : StubServer.store("productRatings")) {
            if (productKey.equals(r.getString("productUniqueKey"))) {
                counts[r.getIntValue("level") - 1]++;
            }
        }
        return counts;
    }

    private static JSONObject shop(String companyId) {
        JSONObject shop = StubServer.find(SHOPS, "companyId", companyId);
        if (shop == null) {
            throw new ApiError(StartHandlers.REFUSED, "店铺不存在");
        }
        return shop;
    }

    private static JSONObject ldOrder(String orderId) {
        JSONObject o = StubServer.find("ldOrders", "orderId", orderId);
        if (o == null) {
            throw new ApiError(StartHandlers.REFUSED, "订单不存在");
        }
        return o;
    }

    private static JSONObject product(String key) {
        JSONObject product = StubServer.find("products", "productUniqueKey", key);
        if (product == null) {
            throw new ApiError(StartHandlers.REFUSED, "产品不存在");
        }
        return product;
    }

    /** Copies the sent store fields; the area's names come with its code. */
    private static void copyShop(JSONObject from, JSONObject shop) {
        for (String f : SHOP_FIELDS) {
            if (from.containsKey(f)) {
                shop.put(f, from.getString(f));
            }
        }
        shop.put("areaName", areaName(shop.getString("area")));
    }

    /** Province, city and district names of a region code in the config's city table, "" if none. */
    static String areaName(String code) {
        JSONObject provinces = StubServer.setting("config").getJSONObject("paras2");
        if (code == null || code.isEmpty() || provinces == null) {
            return "";
        }
        for (String p : provinces.keySet()) {
            JSONObject province = provinces.getJSONObject(p);
            if (code.equals(province.getString("id"))) {
                return p;
            }
            JSONObject cities = province.getJSONObject("city");
            for (String ci : cities == null ? new java.util.HashSet<String>() : cities.keySet()) {
                JSONObject city = cities.getJSONObject(ci);
                if (code.equals(city.getString("id"))) {
                    return p + ci;
                }
                JSONObject areas = city.getJSONObject("area");
                for (String a : areas == null ? new java.util.HashSet<String>() : areas.keySet()) {
                    if (code.equals(areas.getJSONObject(a).getString("id"))) {
                        return p + ci + a;
                    }
                }
            }
        }
        return "";
    }
}
