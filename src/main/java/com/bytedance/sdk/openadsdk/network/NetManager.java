/*
 * One eagerly created instance owns the single NetClient, so every caller of getClient shares it.
 */
package com.bytedance.sdk.openadsdk.network;

import com.bytedance.sdk.component.net.NetClient;

public class NetManager {
    private static final NetManager sInstance = new NetManager();
    private final NetClient mClient = new NetClient();

    public static NetManager getInstance() {
        return sInstance;
    }

    public NetClient getClient() {
        return mClient;
    }
}
