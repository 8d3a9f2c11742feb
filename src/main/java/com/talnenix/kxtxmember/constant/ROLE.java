package com.talnenix.kxtxmember.constant;

/**
 * Reordering changes ordinal() and the order of values(). GUEST comes first.
 */
public enum ROLE{
    GUEST,
    HUO_ZHU, // 货主
    DRIVER, // 司机
    CAR_OWNER, // 车主
    MEMBER // 成员
}
