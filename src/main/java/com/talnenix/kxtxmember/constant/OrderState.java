/*
 * Enumerates order states, each pairing a display name with a code string.
 */
package com.talnenix.kxtxmember.constant;

public enum OrderState {
    INTENT_ORDER_WAITING("等待抢单","1"),
    INTENT_ORDER_YIQIANG("已抢单","2"),
    INTENT_ORDER_DEAL("已成交","3"),
    ORDER_WAITING_JIEDAN("等待接单","0"),
    ORDER_JUJUE("已拒绝","5"),
    ORDER_FACHE("确认发车","6");

    private String name;
    private String index;
    private OrderState(String name,String index){
        this.name = name;
        this.index = index;
    }

    /**
     * Returns the code rather than the display name or constant name, so string concatenation and
     * String.valueOf give values like "1"; the name field is never read inside this enum.
     */
    @Override
    public String toString() {
        return this.index;
    }
}
