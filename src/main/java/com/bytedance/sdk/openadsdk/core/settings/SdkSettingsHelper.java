/*
 * A memberless annotation kept in source only, used to mark fetch request sources; it leaves
 * nothing at run time.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SdkSettingsHelper {
    // 拉取请求来源
    @Retention(RetentionPolicy.SOURCE)
    public @interface FETCH_REQUEST_SOURCE {
    }
}
