/*
 * Checks which URLs appendQueryParams extends with the URL config's params, and that it leaves
 * unmatched URLs, empty ones, and any URL when disabled or without a config unchanged.
 */
package com.bytedance.sdk.openadsdk.url;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.utils.ComponentUtils;
import com.bytedance.sdk.openadsdk.SdkTestBase;
import com.bytedance.sdk.openadsdk.core.SdkManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class UrlParamAppenderTest extends SdkTestBase {
    /**
     * The params appear in config order and URL-encoded, so the ampersand in a&b becomes %26.
     */
    private static final String QUERY = "sign=a%26b&ts=100";

    @Before
    public void setUrlConfig() throws Exception {
        SdkManager.getInstance().setUrlConfig(new JSONObject(
                "{\"match_keys\":[\"/api/\",\"ts=\"],\"params\":{\"sign\":\"a&b\",\"ts\":\"100\"}}"));
    }

    @Test
    public void appendsQueryStringOnceToMatchingUrls() {
        assertEquals("https://h.example/api/ad?" + QUERY, UrlParamAppender.appendQueryParams("https://h.example/api/ad"));
        // When a URL already has a query, the params follow it after an ampersand.
        assertEquals("https://h.example/api/ad?x=1&" + QUERY, UrlParamAppender.appendQueryParams("https://h.example/api/ad?x=1"));
        // An existing ts=1 does not stop ts=100 from being appended as well.
        assertEquals("https://h.example/api/ad?ts=1&" + QUERY, UrlParamAppender.appendQueryParams("https://h.example/api/ad?ts=1"));
    }

    @Test
    public void leavesOtherUrlsUnchanged() {
        // No match key occurs in this URL.
        assertEquals("https://h.example/log", UrlParamAppender.appendQueryParams("https://h.example/log"));
        assertEquals("", UrlParamAppender.appendQueryParams(""));
        ComponentUtils.setEnabled(false);
        // While ComponentUtils is disabled, even a matching URL is returned unchanged.
        assertEquals("https://h.example/api/ad", UrlParamAppender.appendQueryParams("https://h.example/api/ad"));
        ComponentUtils.setEnabled(true);
        SdkManager.getInstance().setUrlConfig(null);
        // A null config means nothing is appended.
        assertEquals("https://h.example/api/ad", UrlParamAppender.appendQueryParams("https://h.example/api/ad"));
    }
}
