package com.telmeno.explore;

/**
 * The build's constants, as the Android build writes them for a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "release";
}
