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
    // Append the query string once when the URL contains any of the keys
    for (String param : signParams.getMatchKeys()) {
      if (url.contains(param)) {
        // A URL that already has a query gets "&", any other gets "?".
        if (sb.toString().contains("?")) {
          sb.append("&");
          sb.append(signParams.getQueryString());
        } else {
          sb.append("?");
          sb.append(signParams.getQueryString());
        }
        break;
      }
    }
    return sb.toString();
  }
}
