package com.talnenix.kxtxmember;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talnenix.kxtxmember";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 228;
  public static final String VERSION_NAME = "4.2.8";
  public static final boolean _DEBUG = false;
  public static final long TIMESTAMP = 1548751651527L;
  public static final String SERVER_ENV = "RLS";
  public static final String PASSGUARD_LICENSE = "PASSGUARD_LICENSE_PLACEHOLDER";
}
