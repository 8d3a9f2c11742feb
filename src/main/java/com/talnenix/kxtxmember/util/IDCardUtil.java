package com.talnenix.kxtxmember.util;

/**
 * 身份证号校验，规则见IdcardValidator
 */
public class IDCardUtil {

    public static boolean isIDCard(String idcard) {
        return new IdcardValidator().isValidatedAllIdcard(idcard);
    }
}
