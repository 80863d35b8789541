package com.quavator.zsrmaudio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavator.zsrmaudio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shuozhou";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String SERVER_URL = "http://audio-cloud.example";
  public static final String VIRTUAL_ROUTE = "/zsrm";
}
