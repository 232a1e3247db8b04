/*
 * Drives a real settings fetch the way a host app would: set the context, app id, url config and
 * base URL, ask for the settings, wait until they load and print what arrived.
 */
package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.InternalContainer;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config.SdkSettings;
import com.bytedance.sdk.openadsdk.url.SdkEnv;
import com.bytedance.sdk.openadsdk.url.UrlParamAppender;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library started as a host app starts it, against a running settings server (README). Not
 * part of `mvn test`: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsExample {
    @Test
    public void fetchAndPrintSettings() throws Exception {
        InternalContainer.init(RuntimeEnvironment.getApplication());
        SdkManager.getInstance().setAppId("5001121");
        SdkManager.getInstance().setUrlConfig(new JSONObject("{\"match_keys\":[\"/api/\"],\"params\":{\"app_id\":\"5001121\",\"lang\":\"en\"}}"));
        // The settings.url system property, given as -Dsettings.url, overrides the local default;
        // the value should end with '/' since buildUrl only concatenates.
        SdkEnv.setBaseUrl(System.getProperty("settings.url", "http://127.0.0.1:8080/api/settings/"));
        // Settings are obtained only after the setters above, so any fetch they start sees the app
        // id, url config and base URL.
        SdkSettings settings = InternalContainer.getSettings();
        settings.loadLocalData();
        // In Robolectric's paused looper mode, work posted to the main looper runs only when the
        // test idles it; this runs such work over one simulated second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Polls every 20 ms up to 500 times, about 10 seconds, much as SdkTestBase.await does;
        // this class does not extend SdkTestBase.
        for (int i = 0; i < 500 && !settings.isLoaded(); i++) {
            Thread.sleep(20);
        }
        // buildUrl("") yields just the base URL, so the message names where the fetch was sent.
        assertTrue("no settings came from " + SdkEnv.buildUrl(""), settings.isLoaded());
        System.out.println("ads_url:            " + settings.getAdsUrl());
        System.out.println("frequency:          " + settings.getMaxCount() + " ads in " + settings.getDuration() + " ms");
        System.out.println("request interval:   " + settings.getSettingsRequestInterval() + " ms");
        System.out.println("ab test:            " + settings.getAbTestVersion() + " / " + settings.getAbTestParam());
        System.out.println("slot 901121365:     auto play " + settings.isAutoPlay(901121365) + ", timeout " + settings.getTplTimeout("901121365"));
        System.out.println("signed ads URL:     " + UrlParamAppender.appendQueryParams(settings.getAdsUrl()));
    }
}
