/*
 * Request and response shapes of the open-platform fee calculation. Request describes the
 * shipment, its goods and insurance choices. Response splits the total into its price parts and
 * carries route, point, product and provider details. It nests DiscountInfo and ReceiverFee, and
 * reuses ProductList.TransportLine for delivery styles. Response amounts are strings, while
 * ReceiverFee amounts are doubles.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import java.util.List;

/**
 * Description:open 平台费用计算接口 返回结果
 */
public class Fee {

    /**
     * Every field is a string except the two insurance flags, which are booleans and default to
     * false when not set.
     */
    public static class Request {
        public String username;             //集团
        public String pointId;              //网点id
        public String productUniqueKey;     //产品唯一编码
        public String transTradeType;       //外部商户号
        public String goodsType;            //货物类型 货搬货(1)/货搬车(2)
        public String companyType;          //对客户分类
        public String companyId;            //客户id
        public String belongHubId;          //运输网点id
        public String weight;               //货物重量
        public String volume;               //货物体积
        public boolean needsPickUpPro;      //是否需要提货保险
        public boolean needsDeliveryPro;    //是否需要派货保险
        public String dshk;                 //代收货款
        public String declaredPrice;        //申报价值
        /**
         * Carries several product keys at once, joined with commas (for example "a,b"), alongside
         * the single productUniqueKey.
         */
        public String productUniqueKeyStr;  //多个产品编码用","分隔
        public String returnBillType;       //回单类型
        public String goodsCount;           //货物件数
    }
    
    public static class Response{
        public String totalPrice;           //费用总计
        public String totalSubFee;          //分段运输费用
        public String weightPrice;          //重量费用
        public String volumePrice;          //体积费用
        public String pickUpPrice;          //提货费
        public String deliverPrice;         //派货费
        public String returnBillPrice;      //回单费
        public String transAndOpePrice;     //运管费(客户能看到明细)
        public String insurancePrice;       //保险费
        /**
         * A comma-joined list of route ids, not a single id.
         */
        public String transRouteAndProductId; //运输线路ID，多个直接用逗号分隔
        public ProductList.TransportLine deliveryStyle;  //配送方式
        public String tradeNum;             //外部商户号
        public String firstReceiverPointId; //一级网点ID
        public String firstReceiverPointName; //一级网点名称
        /**
         * Per-item fee breakdown for the first receiving point, in numeric form.
         */
        public ReceiverFee firstReceiverFeeInfo;     //一级网点费用 查询明细
        public String firstReceiverCompId;//一级网点的所属集团ID
        public String firstReceiverCompName;//一级网点的所属集团名称
        public List<String> hubIds;          //分段过程中经过的网点
        public String lastReceiverPointId;  //发货网点(末端网点ID)
        public String startStationCode;     //开始城市编码
        public String endStationCode;       //结束城市编码
        public String productLevel;         //产品级别
        public String productLevelName;     //产品级别的名称
        public String productName;          //产品名称
        public String duration;             //配置时效时间(天)
        public String productProviderId;    //发件网点所属集团的ID
        public String productProviderName;  //发件网点所属集团的名称(预留)
        public String productProviderTel;   //发件网点所属集团联系电话(预留)
        /**
         * Each entry has the same shape as deliveryStyle.
         */
        public List<ProductList.TransportLine> transProductStyles;      //路线赠送产品名称数组(原:最后一段线路产品的提货方式和派货方式)
        /**
         * One entry per discount applied; see DiscountInfo.
         */
        public List<DiscountInfo> discountInfos; //折扣信息列表
        public String speGoodsIncreaseRate; //客户特殊商品加价率
        public List<String> productTags; //产品标签
        public String dshksxf;
        public String dshkRate;
        public String cutOffTime; //截单时间
        public String review;
        public List<String> transProductIds;
        public String productUniqueKeyStr;
        public String transTradeType;
    }


    /**
     * One discount entry. The object and fee types are ints, while discountType and the amounts
     * are strings.
     */
    public static class DiscountInfo{
        public String discountObjCompanyId;     //折扣费用发往的客户ID
        public int discountObjType;             //折扣费用类型
        /**
         * Codes per the field note: 1 means by weight, 2 means by volume.
         */
        public int discountFeeType;             //折扣费用类型（1重量,2体积）
        public String discountFeeTypeName;      //折扣费用类型名称
        public String discountId;               //折扣信息ID
        public String discountType;             //折扣类型（1外部折扣，2金蝶折扣）
        public String discountFee;              //费用折扣（可以是优惠后的价格，可以是折扣率。总费用是按重量/按方计算）
        public String startTime;                //开始执行时间
        public String endTime;                  //结束时间
        public String oldFee;                   //原费用
    }

    /**
     * Fee breakdown for a point. The amounts are primitive doubles, so unlike the String fields
     * elsewhere they cannot be null.
     */
    public static class ReceiverFee{
        public String companyId;                //CompanyId 网点ID
        public double pickUpFee;            //提货费
        public double shortDeliverFee;      //短驳
        public double transFee;             //运费
        public double returnBillFee;        //回单费
        public double deliveryFee;          //派货费
        public double insuranceFee;         //保价费
        public double operateFee;           //管理费
        public double dshksxf;              //#代收货款手续费
    }

}
