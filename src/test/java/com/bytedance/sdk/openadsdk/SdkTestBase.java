/*
 * Base for Robolectric tests that puts static SDK state back to a known start before each test and
 * offers a polling wait.
 */
package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.adexpress.template.cache.TemplateCache;
import com.bytedance.sdk.component.utils.ComponentUtils;
import com.bytedance.sdk.openadsdk.core.InternalContainer;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config.SdkSettingsFetcher;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessSwitch;
import com.bytedance.sdk.openadsdk.url.SdkEnv;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts each test as a new process would: the singletons of the last test are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    @Before
    public void resetSdk() {
        // Nulling these static fields by reflection makes the next InternalContainer.getSettings
        // build a fresh SdkSettings; the string names must match the real field names.
        ReflectionHelpers.setStaticField(InternalContainer.class, "sSettings", null);
        ReflectionHelpers.setStaticField(SdkSettingsFetcher.class, "sInstance", null);
        // init follows the resets so that everything after it reads the test application's
        // context.
        InternalContainer.init(RuntimeEnvironment.getApplication());
        MultiProcessSwitch.setEnabled(false);
        ComponentUtils.setEnabled(true);
        SdkEnv.setPrivacyRegion(0);
        SdkManager.getInstance().setAppId(null);
        SdkManager.getInstance().setUrlConfig(null);
        TemplateCache.clear();
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms at most 500 times, about 10 seconds, then checks once more so a late
        // success still passes.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
