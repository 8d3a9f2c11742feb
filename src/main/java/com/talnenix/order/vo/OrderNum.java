/*
 * Wraps one int field, orderNum, exposed both directly and through a getter and setter.
 */
package com.talnenix.order.vo;

public class OrderNum {
    public int orderNum;

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }


}
