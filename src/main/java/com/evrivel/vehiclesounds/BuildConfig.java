package com.evrivel.vehiclesounds;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evrivel.vehiclesounds";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.6";
  public static final int VERSION_CODE = 6;
}
