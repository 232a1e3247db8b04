/*
 * Classifies the active network through ConnectivityManager as none, mobile or WIFI.
 */
package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    // 网络类型: 0 无网络, 1 移动网络, 2 WIFI
    public static int getNetworkType(Context context) {
        if (!isAvailable(context)) {
            return 0;
        }
        // Any connected type other than TYPE_WIFI, ethernet for example, yields 1.
        return isWifiConnected(context) ? 2 : 1;
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no network, so callers get 0 or false
        // instead of an exception.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
