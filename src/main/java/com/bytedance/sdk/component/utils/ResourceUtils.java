/*
 * Looks up a string resource by name; getIdentifier returns 0 for an unknown name, and getString
 * then throws Resources.NotFoundException.
 */
package com.bytedance.sdk.component.utils;

import android.content.Context;

public class ResourceUtils {
    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
