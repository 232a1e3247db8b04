/*
 * Immutable wrapper that returns one config string as given, null included.
 */
package com.bytedance.sdk.openadsdk.core.config;

public class InsertJsConfig {
    private final String mConfig;

    public InsertJsConfig(String config) {
        mConfig = config;
    }

    public String getConfig() {
        return mConfig;
    }
}
