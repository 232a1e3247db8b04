/*
 * Reads Settings.Secure.ANDROID_ID through InternalContainer's context, which init must set first.
 */
package com.bytedance.sdk.openadsdk.url;

import android.provider.Settings;

import com.bytedance.sdk.openadsdk.core.InternalContainer;

public class DeviceIds {
    public static String getId() {
        return Settings.Secure.getString(InternalContainer.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
