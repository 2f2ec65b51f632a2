package com.norbedor.android.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.norbedor.android.core";
  public static final String BUILD_TYPE = "release";
  public static final String PSTK_SDK_VERSION = "0.0.9";
  public static final String PUSHER_CLUSTER = "eu";
  public static final String PUSHER_KEY = "YOUR_PUSHER_KEY";
}
