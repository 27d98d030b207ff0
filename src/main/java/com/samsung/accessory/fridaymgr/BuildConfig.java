package com.samsung.accessory.fridaymgr;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.samsung.accessory.fridaymgr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "samsung";
  public static final int VERSION_CODE = 2023111651;
  public static final String VERSION_NAME = "2.1.23111651";
}
