/*
 * Models the product detail query. Request sends a list of product ids, and Response returns a
 * list of Product entries. Each entry pairs a product id and its current available amount with a
 * CreditProductInfoVo of terms. Neither Request nor Response extends the loan base classes, so no
 * institution or channel fields are sent.
 */
package com.talnenix.kxtxmember.ui.loan.model;

import java.util.List;

/**
 * @describe 查询产品详情模型
 */
public class QueryProductsInfo {

    public static class Request{

        /**
         * 产品id集合
         */
        private List<String> productIdList;

        public List<String> getProductIdList() {
            return productIdList;
        }

        public void setProductIdList(List<String> productIdList) {
            this.productIdList = productIdList;
        }
    }

    public static class Response{

        private List<Product> creditProductInfoList;

        public List<Product> getCreditProductInfoList() {
            return creditProductInfoList;
        }

        public void setCreditProductInfoList(List<Product> creditProductInfoList) {
            this.creditProductInfoList = creditProductInfoList;
        }
    }

    public static class Product{

        /** 产品id */
        private String productId;

        /** 当前额度 */
        private double avaliableAmount;

        /** 返回产品信息 */
        private CreditProductInfoVo productInfo;

        public String getProductId() {
            return productId;
        }

        public double getAvaliableAmount() {
            // The available amount is a primitive double, so it reads 0.0 when absent, and no unit
            // is stated here.
            return avaliableAmount;
        }

        public void setAvaliableAmount(double avaliableAmount) {
            this.avaliableAmount = avaliableAmount;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public CreditProductInfoVo getProductInfo() {
            // productInfo stays null until set.
            return productInfo;
        }

        public void setProductInfo(CreditProductInfoVo productInfo) {
            this.productInfo = productInfo;
        }
    }
}
