package com.quaravia.sim;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quaravia.sim";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production";
    public static final int VERSION_CODE = 1138;
    public static final String VERSION_NAME = "1.117.0";

    public static final String CONTENT_PROVIDER_AUTHORITY = "com.quaravia.sim.stickercontentprovider";

}
