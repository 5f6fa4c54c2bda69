package com.dalsatro.app;

/**
 * The build constants that Android's Gradle plugin generates; the Maven build generates none, so the ones the code
 * reads are written here. The version is the stand-in server's latest release (stubs/server/data/app-manifest.json).
 */
public final class BuildConfig {
    public static final String FLAVOR = "dalsatro";
    public static final String VERSION_NAME = "1.3.0";
}
