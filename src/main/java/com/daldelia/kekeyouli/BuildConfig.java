package com.daldelia.kekeyouli;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.daldelia.kekeyouli";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_360";
  public static final int VERSION_CODE = 151;
  public static final String VERSION_NAME = "1.7.1";
  public static final String BucketName = "bucket-sfb";
  public static final String Base_URL = "http://api.service.example/";
  public static final String PICLOOKURL = "http://img.service.example/";
}
