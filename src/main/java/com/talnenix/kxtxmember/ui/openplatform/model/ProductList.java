/*
 * Plain public-field data holders for querying product lists between two stations. Request gives
 * station codes, coordinates, org and hub ids, pickup and delivery flags, and the goods' weight
 * and volume. Response returns exact and similar match counts plus a list of Product records. Each
 * Product can nest further MoreProduct entries and a list of TransportLine legs.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import java.io.Serializable;
import java.util.List;

public class ProductList {

    public static class Request {

        public String startStationCode;
        public String endStationCode;
        /**
         * Sort order is a plain int whose values are not defined in this class.
         */
        public int sortType;
        public String startLat;
        public String startLng;
        public String endLat;
        public String endLng;
        public String hubId;
        public String companyId;
        public String orgId;
        public boolean needsPickUpPro;//是否需要提货
        public boolean needsDeliveryPro;//是否需要送货
        public String orgType;
        public String weight;//重量
        public String volume;//体积
    }


    public static class Response {
        /**
         * The two counts are separate fields from ldProducts, so their sum need not equal that
         * list's size.
         */
        public int exactNum;
        public int likeNum;
        public List<Product> ldProducts;

    }

    /**
     * Serializable so a Product can be put whole into an Intent or Bundle. Java serialization
     * walks every field, so the list elements, MoreProduct and TransportLine, must be serializable
     * too.
     */
    public static class Product implements Serializable {
        public String duration;
        public String returnBillPrice;
        public String dshkRate;
        public String dshkFeeMin;
        public String dshkFeeMax;
        public List<String> productTags;
        public String firstReceiverCompName;
        public String totalPrice;
        public String firstReceiverCompId;
        /**
         * MoreProduct extends Product, so each alternative here carries its own ldMoreProducts
         * list and can nest further; nothing limits the depth.
         */
        public List<MoreProduct> ldMoreProducts;
        public String firstReceiverHubId;
        public String pickUpPrice;
        public String productProviderId;
        public String productUniqueKeyStr;
        public String weightPrice;
        public String cutOffTime;
        public List<String> hubIds;
        public String productProviderTel;
        public String firstReceiverPointId;
        public String productProviderName;
        public String endStationName;
        public String productLevel;
        public String volumePrice;
        public String firstReceiverPointName;
        public String deliveryTime;
        public String productUniqueKey;
        public String speGoodsIncreaseRate;
        public String totalSubFee;
        public String transAndOpePrice;
        public int productRule;
        public String insurancePrice;
        public String startStationCode;
        public String startStationName;
        public List<String> transProductIds;
        public String tradeNum;
        public String transRouteAndProductId;
        public String productName;
        public String transTradeType;
        public String endStationCode;
        public String firstReceiverHubName;
        public String review;
        public String productLevelName;
        public String discountInfos;
        public String deliverPrice;
        public List<TransportLine> transProductStyles;

    }


    /**
     * Adds no fields, so it serializes exactly like a Product and only marks entries found inside
     * ldMoreProducts.
     */
    public static class MoreProduct extends Product {
    }

    /**
     * Must stay Serializable because every serialized Product carries a list of these.
     */
    public static class TransportLine implements Serializable {
        public String id;
        public String name;
        public String certification;
        public String hubId;
        /**
         * Position of this leg within the route's list of legs.
         */
        public int seq;
        public boolean hubFlg;
        public String bargainFlg;
        public boolean canDiscountFlg;
        public boolean isCity;
        public String locationName;
        public String locationId;
        public String mobile;
        public String reviews;
        public String feeKey;
        public String address;
        /**
         * Kept alongside isCity as a separate field; the two values are not tied to each other
         * here.
         */
        public boolean city;
        public double price;
        public double price1;
        public int style;
        public int style1;
        public String mark;
        public String belongHubName;
        public String belongHubId;
        public String companyId;
        public String companyName;
        public double sendShortDeliverFee; // 送货短驳费价格
        public double pickShortDeliverFee; // 提货短驳费价格

    }



}
