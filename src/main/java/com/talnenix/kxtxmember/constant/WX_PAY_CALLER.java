/*
 * Declares four named constants, GONG_PEI, DEFAULT, OPEN_PLATFORM and TMS_PLATFORM, with no fields
 * or behavior.
 */
package com.talnenix.kxtxmember.constant;

public enum WX_PAY_CALLER {
    GONG_PEI, DEFAULT, OPEN_PLATFORM,TMS_PLATFORM
}
