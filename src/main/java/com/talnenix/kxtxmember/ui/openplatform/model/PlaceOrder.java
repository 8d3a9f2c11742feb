package com.talnenix.kxtxmember.ui.openplatform.model;

import java.util.List;

/**
 * 开放平台下单的json
 */
public class PlaceOrder {
    /**
     * Place-order request body. Fees, counts, weights, values and coordinates are all held as
     * strings, so no numeric check happens here.
     */
    public static class Request {
        public String orgId;   //发货网点
        public String consignerName;//发件人姓名
        public String consignerMobile;  //发件人联系方式
        public String consignerProvince;  //始发省份
        public String consignerCity;  //始发城市
        public String consignerDistrict; //始发地区
        public String consignerAddr;  //始发详细地址
        public String consignerAddrCode; //始发高德地址编码
        public String pickupFee; //上门提货费(首重)
        public boolean isPickup; //是否上门提货
        public String consigneeName;//收件人姓名
        public String consigneeMobile;//收件人联系方式
        public String consigneeProvince;//目的省份
        public String consigneeCity;  //目的城市
        public String consigneeDistrict; //目的地区
        public String consigneeAddr; //目的详细地址
        public String consigneeAddrCode;//目的高德地址编码
        /**
         * Each end has an X/Y pair; as plain strings, a swapped pair passes unnoticed.
         */
        public String beginAddrX;// 发件人地址‐经度
        public String beginAddrY;//  发件人地址-纬度
        public String endAddrX;  // 收件人地址-经度
        public String endAddrY;   //收件人地址-纬度
        public String productId;  //航线Id
        public String cargoName;    //货物名称
        public String belongHubId;  //所属枢纽网点
        public String packing; //包装
        public String quality; //件/包
        public String totalNum; //总件数
        public String totalWeight; //总重量
        public String totalVolume; //总体积
        public String declaredValue; //申报价值
        public String transportFee;  //运费
        public String offerFee;  //运费明细
        public String deliveryFee;  //送货费
        public String smsFee;  //短信费
        public String totalFee;  // 总合计运费
        public String lastReceiverPointId;  // 最后网点Id
        public String firstReceiverHubId;  //到达第一枢纽点网点Id
        public String timeLimit;  //提货方式运输时限
        public String remark;  //备注
        public String backSignbillType;  // 是否需要返单
        public String backSignbillFee;  //  返单费
        public String userId;  // 客户ID
        public boolean isSmsNotify;  // 是否发送短信
        public String settleType;  // 结算方式
        public String codValue;  // 代收货款
        public String codCharge;  // 代收货款手续费
        public String specialCargoType;  //特货类型
        public String deliverType;  // 送货方式
        public String payType;  // 付款方式
        public String ownerName;
        public String pointId;
        public String routeId;
        //承运人信息
        public String providerName;//承运方名称
        public String providerPhone;//承运方电话
        /**
         * One transport line for pickup, while transProductStyles lists every transfer leg using
         * the same type.
         */
        public ProductList.TransportLine deliveryStyle;  // 提货方式
        public List<ProductList.TransportLine> transProductStyles;  // 中转运输架次列表
        public String companyId;//中转方式对应的网点ID
        public String companyType;//网点类型
        public String firstReceiverPointId;//首网点，网点Id
        /**
         * Fee details come as Fee types, not strings: the first-point fee as one object and
         * discounts as a list.
         */
        public Fee.ReceiverFee firstReceiverFeeInfo;// 到达第一网点费用
        public String firstReceiverHubName;  //到达第一枢纽点网点Name
        public List<Fee.DiscountInfo> discountInfos;  //折扣率
        public String sendNetworkNo;  //发件人网点编号
        public String sendNetworkName;  //发件人网点名称
    }

    /**
     * Reply to a placed order. It carries the order number and id, the sending point's number and
     * name, and the creation time, all as strings.
     */
    public static class Response {
        public String orderId;
        public String orderNo; //  订单号
        public String sendNetworkNo;  //发件人网点编号
        public String sendNetworkName;  //发件人网点名称
        public String createTime;         //  下单时间
    }
}
