/*
 * Plain public-field data holders for a product detail exchange, with no methods. Request carries
 * the product key, a ProductBrowse record of org, user, consignor and consignee addresses with
 * codes, the volume and weight, and a list of ProductInfo id lists. Response returns a Detail with
 * its weight and volume price tiers, per-unit prices and an Evaluate record. Prices, weights and
 * volumes are held as strings, so callers must parse them.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import java.util.List;

public class ProductDetail {

    public static class Request {

        public String firstReceiverPointId;
        public String productUniqueKey;
        public ProductBrowse ldProductBrowse;

        public String volumn;

        public String weight;

        public String transAndOpePrice;

        public List<ProductInfo> requestArray;
    }

    public static class Response {
        public Detail productInfoResp;

        public String volumnPrice;

        public String weightPrice;

        public Evaluate evaluate;

        public int highPrise;

    }

    public static class ProductBrowse {
        public String orgId;
        public String userId;
        public String consignerAddr;
        public String consignerAddrCode;
        public String consigneeAddr;
        public String consigneeAddrCode;
        public String productId;
        public String deliverType;

        public boolean isPickup;
    }

    public static class Detail {
        public String productKey;
        public String minPrice;
        /**
         * Each row pairs a start and end weight string with the charge for that range. Ranges are
         * neither ordered nor checked for overlap here.
         */
        public List<WeightPriceDetail> weightPriceDetails;

        public List<VolumnPriceDetail> volumnPriceDetails;

    }

    public static class WeightPriceDetail {
        public String weightStart;
        public String weightEnd;
        public String charge;
    }

    public static class VolumnPriceDetail {
        public String volumnStart;
        public String volumnEnd;
        public String charge;
    }

    public static class ProductInfo {
        public List<String> hubIdArray;
        public List<String> productIdArray;
    }

    public static class Evaluate {
        public String resultCent;
        public String resultMsg;
        public String raterName;
        public String rateTime;
    }

}
