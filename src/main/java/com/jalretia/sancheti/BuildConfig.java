package com.jalretia.sancheti;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalretia.smp_marschool";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "smp_mar";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.0.1";
  // Fields from build type: release
  public static final String BASE_URL = "http://school-portal.example";
}
