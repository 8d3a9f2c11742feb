/*
 * Returns a random UUID in its 36-character hyphenated string form.
 */
package com.talnenix.kxtxmember.util;

import java.util.UUID;

public class UUIDGen {

    /**
     * @return 随机生成的UUID字符串
     */
    public static String generate() {
        return UUID.randomUUID().toString();
    }

}
