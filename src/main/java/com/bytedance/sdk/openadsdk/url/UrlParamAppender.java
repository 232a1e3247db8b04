package com.bytedance.sdk.openadsdk.url;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ComponentUtils;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config.UrlSignParams;

/**
 * 拼接URL参数
 */
public class UrlParamAppender {
  public static String appendQueryParams(String url) {
    if (!ComponentUtils.isEnabled()) {
      return url;
    }
    if (TextUtils.isEmpty(url)) {
      return url;
    }
    UrlSignParams signParams = new UrlSignParams(SdkManager.getInstance().getUrlConfig());
    StringBuilder sb = new StringBuilder(url);
    // Append the query string once for every key that the URL contains
    for (String param : signParams.getMatchKeys()) {
      // The check runs on the growing builder, so text from an earlier appended query string can
      // also match a later key.
      if (sb.toString().contains(param)) {
        // After the first append, a "?" is always present, so later appends use "&".
        if (sb.toString().contains("?")) {
          sb.append("&");
          sb.append(signParams.getQueryString());
        } else {
          sb.append("?");
          sb.append(signParams.getQueryString());
        }
      }
    }
    return sb.toString();
  }
}
