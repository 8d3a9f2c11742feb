/*
 * Holds permission name strings as constants inside a nested permission class.
 */
package com.talnenix.kxtxmember;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.talnenix.kxtxmember.permission.JPUSH_MESSAGE";
    public static final String kxtxmember="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.kxtx.kxtxmember";
  }
}
