package com.quavator.znmz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavator.znmz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shuozhou";
  public static final int VERSION_CODE = 10003;
  public static final String VERSION_NAME = "1.0.3";
  public static final String SERVER_URL = "http://server.example";
  public static final String VIRTUAL_ROUTE = "/zsrm";
  public static final boolean IS_LOG = false;
  public static final boolean IS_DEBUG = false;
  public static final String SHARELINK_ROUTE = "/mam";
}
