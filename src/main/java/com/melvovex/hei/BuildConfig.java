package com.melvovex.hei;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melvovex.hei";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Pro";
  public static final int VERSION_CODE = 12061;
  public static final String VERSION_NAME = "1.2.61";
}
