/*
 * Static getters for device and host facts, plus a settable base URL and privacy region kept in
 * volatile fields so updates from any thread are seen.
 */
package com.bytedance.sdk.openadsdk.url;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.core.InternalContainer;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device and host environment that settings requests report.
 */
public class SdkEnv {
    private static final String DEFAULT_DYN_DRAW_ENGINE_URL = "https://dyn-draw.example/engine.js";
    private static volatile String sBaseUrl = "https://settings.example/api/settings/";
    private static volatile int sPrivacyRegion = 0;

    public static String getDefaultDynDrawEngineUrl() {
        return DEFAULT_DYN_DRAW_ENGINE_URL;
    }

    public static int getPrivacyRegion() {
        return sPrivacyRegion;
    }

    public static void setPrivacyRegion(int region) {
        sPrivacyRegion = region;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    // 时区偏移（小时）
    public static int getTimezone() {
        // The raw offset in whole hours, truncated toward zero and ignoring daylight saving:
        // UTC+5:30 is 19800000 ms, which gives 5, and UTC-3:30 gives -3.
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    public static String getScreenSize() {
        DisplayMetrics metrics = InternalContainer.getContext().getResources().getDisplayMetrics();
        // Pixel size as WIDTHxHEIGHT, for example 1080x2340, following the display metrics'
        // current orientation.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    // Google Play 服务是否安装
    public static boolean isServiceAvailable() {
        try {
            // Only the package's presence is checked; NameNotFoundException means it is not
            // installed.
            InternalContainer.getContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String buildUrl(String path) {
        // Plain concatenation with no separator added, so the base must end with '/' when the path
        // does not start with one; buildUrl("") returns the base itself.
        return sBaseUrl + path;
    }

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static String getUserAgent() {
        // The http.agent system property, which may be null.
        return System.getProperty("http.agent");
    }
}
