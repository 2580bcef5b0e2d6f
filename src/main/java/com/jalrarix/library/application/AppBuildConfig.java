package com.jalrarix.library.application;

/**
 * The build's own facts, set once by the application at start: the commit it was built from
 * (change), the build time, the channel, the build type ("release", "alpha", "debug") and whether
 * it is a test build (test builds may point the API hosts elsewhere).
 */
public class AppBuildConfig {
    private static AppBuildConfig instance;

    public final String change;
    public final String time;
    public final String channel;
    public final String buildType;
    public final boolean test;

    private AppBuildConfig(String change, String time, String channel, String buildType, boolean test) {
        this.change = change;
        this.time = time;
        this.channel = channel;
        this.buildType = buildType;
        this.test = test;
    }

    public static synchronized AppBuildConfig create(String change, String time, String channel,
                                                     String buildType, boolean test) {
        instance = new AppBuildConfig(change, time, channel, buildType, test);
        return instance;
    }

    public static AppBuildConfig getInstance() {
        return instance;
    }
}
