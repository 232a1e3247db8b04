/*
 * One eagerly created instance holds host-supplied values in volatile fields, so a set on one
 * thread is visible to later gets on others. getAppVersion and getAppName read the host package
 * through InternalContainer's context, so InternalContainer.init must run first.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

/**
 * Holds what the host app sets for the SDK.
 */
public class SdkManager {
    private static final SdkManager sInstance = new SdkManager();
    private volatile String mAppId;
    private volatile String mUserData;
    private volatile JSONObject mUrlConfig;
    private volatile boolean mDebug;
    private volatile int mCoppa;

    public static SdkManager getInstance() {
        return sInstance;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getUserData() {
        return mUserData;
    }

    public void setUserData(String userData) {
        mUserData = userData;
    }

    public JSONObject getUrlConfig() {
        return mUrlConfig;
    }

    public void setUrlConfig(JSONObject urlConfig) {
        mUrlConfig = urlConfig;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void setCoppa(int coppa) {
        mCoppa = coppa;
    }

    // 宿主应用版本号
    public int getAppVersion() {
        // Any failure, a null context or an unknown package included, yields 0.
        try {
            Context context = InternalContainer.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    // 宿主应用名称
    public String getAppName() {
        // Unlike getAppVersion nothing is caught here, so a null context throws. String.valueOf
        // turns the loaded CharSequence label into a String.
        Context context = InternalContainer.getContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
