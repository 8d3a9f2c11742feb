package com.talnenix.order.tcapp.model;

import java.io.Serializable;

public class GetJudgeMoneyEnough implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String money;
        private String userId;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class Response implements Serializable {
        private String isEnough;
        private String money;

        public String getIsEnough() {
            return isEnough;
        }

        public void setIsEnough(String isEnough) {
            this.isEnough = isEnough;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
