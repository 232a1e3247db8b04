package com.com.bytedance.overseas.sdk.adid;

/**
 * Stand-in for the advertising-ID service: it answers as a device without Google Play services,
 * so there is no id.
 */
public class AdIdManager {
    private static final AdIdManager sInstance = new AdIdManager();

    public static AdIdManager getInstance() {
        return sInstance;
    }

    public String getAdId() {
        return null;
    }
}
