/*
 * Empty request; the response holds the count as a boxed Integer, so an unset count reads null,
 * not zero.
 */
package com.talnenix.order.api.order;

public class GetMyOrderCount {
    public static class Request{
    }
    public static class Response{
        public Integer orderNum;

        public Integer getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(Integer orderNum) {
            this.orderNum = orderNum;
        }
    }
}
