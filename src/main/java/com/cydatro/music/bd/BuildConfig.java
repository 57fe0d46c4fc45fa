package com.cydatro.music.bd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cydatro.music.bd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu_shoujizhushou";
  public static final int VERSION_CODE = 5322;
  public static final String VERSION_NAME = "5.3.22";
}
