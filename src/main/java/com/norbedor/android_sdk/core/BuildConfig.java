package com.norbedor.android_sdk.core;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.norbedor.android_sdk.core";
    public static final String BUILD_TYPE = "release";
    public static final String PSTK_SDK_VERSION = "0.0.5";
    public static final String PUSHER_KEY = "YOUR_PUSHER_KEY";
}
