package com.jalrarix.newhouse;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrarix.newhouse";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK_KEY";
  public static final String UTSVersion = "30413042303733";
  public static final int VERSION_CODE = 10021;
  public static final String VERSION_NAME = "8.5.9";
}
