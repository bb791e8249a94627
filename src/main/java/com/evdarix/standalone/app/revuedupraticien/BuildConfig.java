package com.evdarix.standalone.app.revuedupraticien;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean DEBUG_APP = false;
  public static final String APPLICATION_ID = "com.evdarix.standalone.app.revuedupraticien";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20220905;
  public static final String VERSION_NAME = "2.1.5";
}
