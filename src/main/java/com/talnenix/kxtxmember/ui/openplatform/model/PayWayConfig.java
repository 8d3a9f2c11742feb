package com.talnenix.kxtxmember.ui.openplatform.model;

import java.util.List;

public class PayWayConfig {

    /**
     * 设置支付方式
     */
    public static class Request {
        public String userId;   //用户ID
        public String bizType;  //交易类型
    }

    /**
     * 获取支付方式
     */
    public static class Response {
        public List<PayWay> list;

    }

    /**
     * 单个支付方式的简介
     * <p>
     * "payWay": "balance"     balance余额支付  boc中国银行支付  weixin微信支付 union银联支付  alipay支付宝支付
     * "isNeedFee": "0"        是否需要手续费  0否   1是
     * "feeRate" : 0.09,   费率
     * "dataOrder" :  0,       显示顺序
     * <p>
     * "payName": "xxx"      支付方式名称
     * "logoUrl":"",        logo图标路径
     * "message":"",        提示语
     */
    public static class PayWay {
        public String payWay;
        public String isNeedFee;
        /**
         * Used only when isNeedFee is "1": added flat for boc, applied as 1 + feeRate for weixin
         * and union, ignored for others.
         */
        public double feeRate;
        public int bizType;
        public int dataOrder;
        public String payName;
        public String logoUrl;
        public String message;
    }
}
