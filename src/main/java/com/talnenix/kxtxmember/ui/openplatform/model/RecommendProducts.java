/*
 * Plain public-field data holders for fetching recommended products for a user, org and start
 * code. Response returns three separate lists: recently viewed, recommended and recently traded
 * products. RecommendProduct reuses ProductList.TransportLine for its route legs.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import java.util.List;

public class RecommendProducts {


    public static class Request {
        public String userId;
        public String orgId;
        public String beginCode;
    }

    /**
     * Any of the three lists may be absent independently, so callers should check each before use.
     */
    public static class Response {

        public List<RecommendProduct> recentlyViewPros;

        public List<RecommendProduct> recommendPros;

        public List<RecommendProduct> recentlyTradePros;

    }

    /**
     * Shares many field names with ProductList.Product but is a separate class. It is not
     * Serializable, and it adds fields such as minPrice, totalWeight, totalVolume and the
     * consignor and consignee addresses.
     */
    public static class RecommendProduct {

        public String tradeNum;
        public String firstReceiverCompName;
        public List<ProductList.TransportLine> transProductStyles;
        public String duration;
        public String returnBillPrice;
        public String firstReceiverCompId;
        public String firstReceiverHubId;
        public String insurancePrice;
        public String deliveryFlg;
        public List<String> hubIds;
        public String firstReceiverPointId;
        public String productProviderId;
        public String weightPrice;
        public String cutOffTime;
        public String endStationName;
        public String productUniqueKeyStr;
        public String volumePrice;
        public String review;
        public List<String> productTags;
        public String firstReceiverPointName;
        /**
         * The same flag that ProductDetail.ProductBrowse sends back when requesting details.
         */
        public boolean isPickup;
        public String deliveryTime;
        public String productUniqueKey;
        public String productName;
        public String consignerAddr;
        public String consigneeAddr;
        public String productLevel;
        public String transRouteAndProductId;
        public String transTradeType;
        public String totalWeight;
        public String productLevelName;
        public String productProviderTel;
        public List<String> transProductIds;
        public String minPrice;
        public String startStationCode;
        public String totalVolume;
        public String productProviderName;
        public String endStationCode;
        public String startStationName;
        public String firstReceiverHubName;
        public String totalPrice;

    }


}
