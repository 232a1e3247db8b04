/*
 * Drives the settings fetch end to end against a local HTTP server that is started fresh for each
 * test, with the SDK base URL pointed at it. The fetch runs off the test thread, so the tests
 * detect a finished fetch by counting log lines under the FetchStats tag and waiting with await
 * until the count moves. Follow-up fetches are posted on Robolectric's main looper, so they are
 * inspected through its next scheduled task time and advanced with idle and idleFor. Request
 * times, by contrast, use the real wall clock.
 */
package com.bytedance.sdk.openadsdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.bytedance.sdk.component.utils.JsonCrypto;
import com.bytedance.sdk.openadsdk.SdkTestBase;
import com.bytedance.sdk.openadsdk.core.InternalContainer;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.url.SdkEnv;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import settingsserver.SettingsServer;

public class SdkSettingsFetcherTest extends SdkTestBase {
    /**
     * The server returns this file for every POST. The tests expect it to carry SAMPLE_ADS_URL as
     * the ads URL and a 30-minute request interval.
     */
    private static final Path SAMPLE = Paths.get("stubs/server/settings.json");
    private static final String SAMPLE_ADS_URL = "https://ads.example/api/ad";
    private SettingsServer server;

    @Before
    public void startServer() throws Exception {
        SdkManager.getInstance().setAppId("5001");
        // The match key covers the settings path, so the sign parameter is appended to settings
        // requests and later shows up as the request's query string.
        SdkManager.getInstance().setUrlConfig(new JSONObject("{\"match_keys\":[\"/api/settings\"],\"params\":{\"sign\":\"abc\"}}"));
        startServer(SAMPLE);
    }

    private void startServer(Path settingsFile) throws Exception {
        // Port 0 lets the system pick a free port, so the base URL can only be built from getPort
        // after the server has started.
        server = SettingsServer.start(0, settingsFile);
        SdkEnv.setBaseUrl("http://127.0.0.1:" + server.getPort() + "/api/settings/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each fetch leaves one FetchStats log line whether it succeeds or fails, so this count is how
     * the tests tell that a fetch has finished.
     */
    private static int reports() {
        return ShadowLog.getLogsForTag("FetchStats").size();
    }

    private static void fetchAndAwaitReport() throws InterruptedException {
        int before = reports();
        // The in-flight flag is released just after the last report.
        Thread.sleep(100);
        SdkSettingsFetcher.getInstance().fetchSettings(0, true);
        // The target is one more than the count taken before the call, so reports left over from
        // setup or earlier fetches can't end the wait.
        await(() -> reports() == before + 1);
    }

    private static void awaitNextFetchPosted() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A finished fetch posts the next one 600000 ms ahead, which is the interval in effect
        // when no response has been applied. The wait ends once that task heads the looper queue.
        await(() -> looper.getNextScheduledTaskTime().toMillis() == SystemClock.uptimeMillis() + 600000);
    }

    @Test
    public void startFetchesAppliesStoresAndSchedulesNextFetch() throws Exception {
        SdkSettings settings = InternalContainer.getSettings();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        settings.loadLocalData();
        // loadLocalData posts the first fetch one second ahead, so idling for a second starts it.
        looper.idleFor(Duration.ofSeconds(1));
        await(() -> reports() == 1);
        assertEquals(1, server.getRequestCount());
        assertEquals("sign=abc", server.getLastQuery());
        JSONObject body = new JSONObject(server.getLastBody());
        assertEquals(3, body.getInt("cypher"));
        // The body wraps the payload as an encrypted message with cypher 3, and the message must
        // decrypt to JSON.
        assertNotNull(new JSONObject(JsonCrypto.decrypt(body.getString("message"))));
        assertEquals(SAMPLE_ADS_URL, settings.getAdsUrl());
        // A fresh instance sees the same URL, which shows that the response was persisted and not
        // only applied in memory.
        assertEquals(SAMPLE_ADS_URL, new SdkSettings().getAdsUrl());
        // The sample response's 30-minute interval replaces the ten-minute one.
        assertEquals(1800000L, settings.getSettingsRequestInterval());
        assertEquals(System.currentTimeMillis(), settings.getLastReqTime(), 1000);
        looper.idle();
        // After the fetch, the next one is scheduled a full interval ahead on the looper clock.
        assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 1800000), looper.getNextScheduledTaskTime());
        // The posted fetch runs once the interval has passed, and posts the next one. The looper's
        // clock is simulated; the wall clock that the request time uses is not.
        settings.setLastReqTime(System.currentTimeMillis() - 1800000);
        looper.idleFor(Duration.ofMinutes(30));
        await(() -> reports() == 2);
        assertEquals(2, server.getRequestCount());
        looper.idle();
        assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 1800000), looper.getNextScheduledTaskTime());
    }

    @Test
    public void nothingIsSentInsideIntervalOrWithoutAppId() throws Exception {
        SdkSettingsFetcher fetcher = SdkSettingsFetcher.getInstance();
        // A request time of now puts any fetch inside the interval, so requestFetch must send
        // nothing.
        InternalContainer.getSettings().setLastReqTime(System.currentTimeMillis());
        fetcher.requestFetch(1);
        SdkManager.getInstance().setAppId(null);
        // With the app id cleared, even a forced fetch must send nothing.
        fetcher.fetchSettings(1, true);
        // No report is awaited, so the pause only gives a stray background request time to reach
        // the server before the count is checked.
        Thread.sleep(300);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void failedFetchAppliesNothingPostsNextAndLaterFetchRuns() throws Exception {
        server.stop();
        // The test treats requests against this path as failing. The restarted server listens on a
        // new port, and startServer repoints the base URL.
        startServer(Paths.get("stubs/server/missing.json"));
        fetchAndAwaitReport();
        assertEquals(1, server.getRequestCount());
        awaitNextFetchPosted();
        // With the server stopped the connection itself fails, a second kind of failure that must
        // still report and reschedule.
        server.stop();
        fetchAndAwaitReport();
        awaitNextFetchPosted();
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Without an active network the test waits only for the next fetch to be posted, not for a
        // report.
        shadowOf(manager).setActiveNetworkInfo(null);
        // This is the same pause fetchAndAwaitReport takes, so the previous fetch has released its
        // in-flight flag.
        Thread.sleep(100);
        SdkSettingsFetcher.getInstance().fetchSettings(0, true);
        awaitNextFetchPosted();
        shadowOf(manager).setActiveNetworkInfo(network);
        SdkSettings settings = InternalContainer.getSettings();
        assertEquals("", settings.getAdsUrl());
        // None of the three failures applied anything or recorded a request time.
        assertEquals(0L, settings.getLastReqTime());
        startServer(SAMPLE);
        // The earlier failures must not block this fetch against the sample file.
        fetchAndAwaitReport();
        assertEquals(SAMPLE_ADS_URL, settings.getAdsUrl());
    }

    @Test
    public void fetchInOtherProcessIsBroadcastToMainProcess() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Posing as a non-main process makes the fetch call go out as a broadcast addressed to the
        // app's own package instead of running locally.
        ShadowApplication.setProcessName(context.getPackageName() + ":remote");
        SdkSettingsFetcher.getInstance().fetchSettings(1, true);
        assertEquals(context.getPackageName(), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getPackage());
        ShadowApplication.setProcessName(context.getPackageName());
        // Back in the main process, idling the looper delivers that broadcast, which starts the
        // real fetch.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> reports() == 1);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void fetchStoresVersionThatClearLegacyStorageResets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // -2 is the value the getter gives before any fetch has stored a version.
        assertEquals(-2, SdkSettingsFetcher.getStoredSettingsVersion(context));
        fetchAndAwaitReport();
        assertEquals(1, SdkSettingsFetcher.getStoredSettingsVersion(context));
        SdkSettingsFetcher.clearLegacyStorage();
        assertEquals(-2, SdkSettingsFetcher.getStoredSettingsVersion(context));
        // The sign is read from the default shared preferences under SETTINGS_SIGN_KEY, so writing
        // it there directly is enough.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SdkSettings.SETTINGS_SIGN_KEY, "s1").apply();
        assertEquals("s1", SdkSettingsFetcher.getStoredSign(context));
    }
}
