/*
 * Checks how SdkSettings applies a settings response in saveData, persists it, and restores it
 * with loadLocalData. It also checks how the getters answer per slot, per privacy region and per
 * forced language. Most tests change the shared InternalContainer instance and then compare it
 * with reloaded, a fresh instance filled only from storage, so a value that appears there was
 * persisted. Responses are written with single quotes for readability. Delayed work is driven
 * through Robolectric's main looper, and TaskExecutor work is drained with a latch before its
 * effects are asserted.
 */
package com.bytedance.sdk.openadsdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.sdk.component.adexpress.template.cache.TemplateCache;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.openadsdk.SdkTestBase;
import com.bytedance.sdk.openadsdk.core.InternalContainer;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessSwitch;
import com.bytedance.sdk.openadsdk.url.SdkEnv;
import com.bytedance.sdk.openadsdk.url.TaskExecutor;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class SdkSettingsTest extends SdkTestBase {
    private static JSONObject json(String text) throws Exception {
        // Every single quote becomes a double quote, so values in these test responses can't
        // contain apostrophes.
        return new JSONObject(text.replace('\'', '"'));
    }

    private static SdkSettings reloaded() {
        SdkSettings settings = new SdkSettings();
        // This instance starts empty and sees only what saveData and the setters stored.
        settings.loadLocalData();
        return settings;
    }

    @Test
    public void loadLocalDataRestoresSavedSettingsInBothModes() throws Exception {
        for (int mode = 0; mode < 2; mode++) {
            // The same round trip runs with the multi-process switch off and then on. Every value
            // depends on the mode, so anything left over from the first pass can't satisfy the
            // second.
            MultiProcessSwitch.setEnabled(mode == 1);
            SdkSettings settings = InternalContainer.getSettings();
            settings.saveData(json("{'ads_url':'https://a.example/" + mode + "','data_time':" + mode + ",'digest':{'v':" + mode
                    + "},'feq_policy':{'duration':" + mode + "},'privacy':{'fields_allowed':['f" + mode + "']}}"));
            // This is set after saveData, so the stored request time is checked apart from the
            // response.
            settings.setLastReqTime(mode + 5);
            SdkSettings loaded = reloaded();
            assertEquals("https://a.example/" + mode, loaded.getAdsUrl());
            assertEquals(mode, loaded.getDataTime());
            assertEquals("{\"v\":" + mode + "}", loaded.getDigest().toString());
            // feq_policy duration is given in seconds and read back in milliseconds, so mode 1
            // gives 1000.
            assertEquals(mode * 1000L, loaded.getDuration());
            assertTrue(loaded.isPrivacyFieldAllowed("f" + mode));
            assertEquals(mode + 5, loaded.getLastReqTime());
        }
    }

    @Test
    public void onlyFirstLoadPostsFetchAfterOneSecond() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        SdkSettings settings = InternalContainer.getSettings();
        settings.loadLocalData();
        // The first load posts a fetch one second ahead on the looper clock.
        assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 1000), looper.getNextScheduledTaskTime());
        // Running that fetch posts its follow-up 600000 ms ahead, because no response has set an
        // interval.
        looper.idleFor(Duration.ofSeconds(1));
        // A repeated load must not post another one-second fetch.
        settings.loadLocalData();
        // Only the next scheduled fetch is left.
        assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 600000), looper.getNextScheduledTaskTime());
    }

    @Test
    public void saveDataAppliesAndPersistsResponse() throws Exception {
        // One response covers every section the getters read, so a single reload checks that each
        // one was stored.
        JSONObject response = json("{'digest':{'v':1},'ads_url':'https://a.example/ad','app_log_url':'https://a.example/log',"
                + "'apm_url':'https://a.example/apm','feq_policy':{'duration':3,'max':4},'abtest':{'version':'v2','param':'p2'},"
                + "'req_inter_min':5,'blank_detect_rate':70,'is_gdpr_user':1,'log_rate_conf':{'global_rate':0.5},"
                + "'app_common_config':{'fetch_tpl_timeout_ctrl':700,'webview_cache_count':9},'privacy':{'sladar_enable':1},"
                + "'video_cache_config':{'size':8}}");
        // This returns false because no digest was stored yet. The result reports only an
        // unchanged digest, not whether the save worked.
        assertFalse(InternalContainer.getSettings().saveData(response));
        SdkSettings loaded = reloaded();
        assertEquals("https://a.example/ad", loaded.getAdsUrl());
        assertEquals("https://a.example/log", loaded.getAppLogUrl());
        assertEquals("https://a.example/apm", loaded.getApmUrl());
        // A duration of 3 seconds reads back as 3000 ms.
        assertEquals(3000L, loaded.getDuration());
        assertEquals(4, loaded.getMaxCount());
        assertEquals("v2", loaded.getAbTestVersion());
        assertEquals("p2", loaded.getAbTestParam());
        // req_inter_min is in minutes, so 5 gives 5 × 60000 = 300000 ms.
        assertEquals(300000L, loaded.getSettingsRequestInterval());
        assertEquals(70, loaded.getBlankDetectRate());
        assertEquals(1, loaded.getIsGdprUser());
        assertFalse(loaded.isGlobalRate());
        assertEquals(700, loaded.getFetchTplTimeoutCtrl());
        assertEquals(9, loaded.getWebviewCacheCount());
        assertTrue(loaded.isPrivacySladarEnable());
        // video_cache_config comes back as a JSON object whose fields are read directly.
        assertEquals(8, loaded.getVideoCacheConfig().getInt("size"));
        // The stored digest counts before anything has read it.
        assertTrue(loaded.saveData(response));
    }

    @Test
    public void saveDataFallsBackOnOutOfRangeValuesAndClearsMissingAbTest() throws Exception {
        SdkSettings settings = InternalContainer.getSettings();
        // This sets an A/B version that the next response, which has no abtest section, is
        // expected to clear.
        settings.saveData(json("{'abtest':{'version':'v2'}}"));
        // Each of these values is rejected. An interval of 1441 minutes falls back to 600000 ms, a
        // blank rate of 101 to 30, and an is_gdpr_user of 2 to -1.
        settings.saveData(json("{'req_inter_min':1441,'blank_detect_rate':101,'is_gdpr_user':2}"));
        assertEquals(600000L, settings.getSettingsRequestInterval());
        assertEquals(30, settings.getBlankDetectRate());
        assertEquals(-1, settings.getIsGdprUser());
        assertEquals("", settings.getAbTestVersion());
        // The clearing reaches storage too, not only memory.
        assertEquals("", reloaded().getAbTestVersion());
    }

    @Test
    public void saveDataReportsUnchangedOnlyForAnEqualDigest() throws Exception {
        SdkSettings settings = InternalContainer.getSettings();
        // The first save of a digest has nothing to compare against. The identical second save
        // reports unchanged. A different digest, or a response without one, never does, even twice
        // in a row.
        assertFalse(settings.saveData(json("{'digest':{}}")));
        assertTrue(settings.saveData(json("{'digest':{}}")));
        assertFalse(settings.saveData(json("{'digest':{'v':2}}")));
        assertFalse(settings.saveData(json("{}")));
        assertFalse(settings.saveData(json("{}")));
    }

    @Test
    public void slotAnswersComeFromAdSlotConfListAndSurviveReload() throws Exception {
        SdkSettings settings = InternalContainer.getSettings();
        // Slot 11 sets every per-slot field. Slot 12 sets only network_mode, so the network rule
        // is checked on its own.
        settings.saveData(json("{'ad_slot_conf_list':[{'slot_id':'11','auto_play':1,'timeout':800,'click_enabled':0,"
                + "'tpl_duration':12,'network_mode':2,'landing_page_enabled':0,'mute_enabled':1,'preload_enabled':true,"
                + "'ad_type':8,'tpl_ids':[1],'template_rate':60,'render_mode':1},{'slot_id':'12','network_mode':1}]}"));
        // Some getters take the slot id as an int and others as a string, and both forms reach the
        // same entry.
        assertTrue(settings.isAutoPlay(11));
        assertEquals(800, settings.getTplTimeout("11"));
        assertFalse(settings.isClickEnabled("11"));
        // tpl_duration 12 is what the true variant returns for this slot.
        assertEquals(12, settings.getTplDuration("11", true));
        assertTrue(settings.isNetworkAllowed("11"));
        assertFalse(settings.isLandingPageEnabled(11));
        assertTrue(settings.isMuteEnabled("11"));
        assertTrue(settings.isPreloadEnabled(11));
        // An ad_type of 8 is what makes this slot count as a full-screen video ad.
        assertTrue(settings.isFullScreenVideoAd("11"));
        assertTrue(settings.haveTplIds("11"));
        assertEquals(60, settings.getTemplateRate("11"));
        // A render_mode of 1 is not the default render mode.
        assertFalse(settings.isDefaultRenderMode("11"));
        // Mode 1 needs wifi; the device is on mobile data.
        assertFalse(settings.isNetworkAllowed("12"));
        // Removal affects memory only. The stored list still has slot 11, as the reload shows.
        settings.removeTplConfig("11");
        assertFalse(settings.isAutoPlay(11));
        assertTrue(reloaded().isAutoPlay(11));
    }

    @Test
    public void nullAndUnknownSlotsGetDefaults() {
        SdkSettings settings = InternalContainer.getSettings();
        // A null id must give the same defaults as an unknown one, without throwing.
        for (String id : new String[] {null, "404"}) {
            assertTrue(settings.isClickEnabled(id));
            assertEquals(1500, settings.getTplTimeout(id));
            assertEquals(20, settings.getTplDuration(id, true));
            // The template duration default depends on the flag: 20 when true, 5 when false.
            assertEquals(5, settings.getTplDuration(id, false));
            assertFalse(settings.isMuteEnabled(id));
            assertEquals(0, settings.getTemplateRate(id));
            assertFalse(settings.isNetworkAllowed(id));
            assertFalse(settings.haveTplIds(id));
        }
        // For an unknown int id, landing pages default to enabled and auto play to off.
        assertTrue(settings.isLandingPageEnabled(404));
        assertFalse(settings.isAutoPlay(404));
    }

    @Test
    public void unsetPrivacyFlagsFollowTheRegion() {
        SdkSettings settings = InternalContainer.getSettings();
        // With no privacy section stored, each flag is derived from the region set in SdkEnv.
        SdkEnv.setPrivacyRegion(2);
        assertTrue(settings.isPrivacyAdEnable());
        assertEquals(2, settings.getPrivacyPersonalizedAd());
        assertTrue(settings.isPrivacySecEnable());
        assertTrue(settings.isPrivacyDebugUnlock());
        assertTrue(settings.isPrivacyFieldAllowed("mcc"));
        // Region 2 allows mcc but not imei, while region 1, below, allows imei.
        assertFalse(settings.isPrivacyFieldAllowed("imei"));
        SdkEnv.setPrivacyRegion(3);
        // Region 3 turns the security flag off and drops the personalized value to 1.
        assertFalse(settings.isPrivacySecEnable());
        assertEquals(1, settings.getPrivacyPersonalizedAd());
        SdkEnv.setPrivacyRegion(1);
        assertTrue(settings.isPrivacyFieldAllowed("imei"));
        SdkEnv.setPrivacyRegion(0);
        // Region 0 gives the most closed answers: ads off, personalized value 0, and mcc not
        // allowed.
        assertFalse(settings.isPrivacyAdEnable());
        assertEquals(0, settings.getPrivacyPersonalizedAd());
        assertFalse(settings.isPrivacyFieldAllowed("mcc"));
    }

    @Test
    public void storedPrivacyFlagsDecide() throws Exception {
        SdkSettings settings = InternalContainer.getSettings();
        SdkEnv.setPrivacyRegion(1);
        // These stored values override region 1. With dc 'va', a sec_enable of 1 still reads
        // false, and the field list admits only imei.
        settings.saveData(json("{'dc':'va','privacy':{'ad_enable':0,'personalized_ad':3,'sec_enable':1,'debug_unlock':0,"
                + "'fields_allowed':['imei']}}"));
        assertFalse(settings.isPrivacyAdEnable());
        assertEquals(3, settings.getPrivacyPersonalizedAd());
        assertFalse(settings.isPrivacySecEnable());
        assertFalse(settings.isPrivacyDebugUnlock());
        assertFalse(settings.isPrivacyFieldAllowed("mcc"));
        // With dc 'SG' and fields_allowed given as an empty string instead of a list, the security
        // flag is on and mcc is allowed again.
        settings.saveData(json("{'dc':'SG','privacy':{'fields_allowed':''}}"));
        assertTrue(settings.isPrivacySecEnable());
        assertTrue(settings.isPrivacyFieldAllowed("mcc"));
    }

    @Test
    public void forceLanguageSwitchesLocaleAndFallsBackToStoredOne() throws Exception {
        SdkSettings settings = InternalContainer.getSettings();
        // Clearing it first makes the assertion prove that saving the response reloaded the
        // localized strings.
        SdkSettings.tpl_skip_text = null;
        // zh-Hant sets the application's locale to language zh, country TW.
        settings.saveData(json("{'app_common_config':{'force_language':'zh-Hant'}}"));
        Locale locale = RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0);
        assertEquals("zh", locale.getLanguage());
        assertEquals("TW", locale.getCountry());
        assertEquals("Skip", SdkSettings.tpl_skip_text);
        assertEquals("Thank you for your feedback\nIt helps us improve your experience", SdkSettings.feedback_thank_text);
        SdkSettings.tpl_skip_text = null;
        // An unrecognised code still reloads the strings, as the reset value coming back shows.
        settings.saveData(json("{'app_common_config':{'force_language':'xx'}}"));
        assertEquals("Skip", SdkSettings.tpl_skip_text);
    }

    @Test
    public void changedDynDrawEngineUrlReinitialisesRendererAfterFiveSeconds() throws Exception {
        SdkSettings settings = InternalContainer.getSettings();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        TemplateCache.add("t1", new TemplateInfo("p1", "m1"), new TemplateInfo("p2", "m2"));
        // The two parents come back as id and md5 objects in the order they were added.
        assertEquals("[{\"id\":\"p1\",\"md5\":\"m1\"},{\"id\":\"p2\",\"md5\":\"m2\"}]", settings.getParentTplIds("t1").toString());
        assertNull(settings.getParentTplIds("t9"));
        // Saving the default engine URL is no change, so after five seconds the cache is still
        // intact.
        settings.saveData(json("{'dyn_draw_engine_url':'" + SdkEnv.getDefaultDynDrawEngineUrl() + "'}"));
        looper.idleFor(Duration.ofSeconds(5));
        flushTaskExecutor();
        assertNotNull(settings.getParentTplIds("t1"));
        settings.saveData(json("{'dyn_draw_engine_url':'https://d.example/2.js'}"));
        // A new URL schedules a renderer reset five seconds later, so at 4999 ms the cache must
        // still be there.
        looper.idleFor(Duration.ofMillis(4999));
        flushTaskExecutor();
        assertNotNull(settings.getParentTplIds("t1"));
        // The final millisecond runs the posted reset, and its TaskExecutor work then clears the
        // cache.
        looper.idleFor(Duration.ofMillis(1));
        flushTaskExecutor();
        assertNull(settings.getParentTplIds("t1"));
    }

    private static void flushTaskExecutor() throws InterruptedException {
        // A no-op is queued behind pending TaskExecutor work, with up to five seconds to run. This
        // is used after idling the looper so that posted work has had its turn before the next
        // assertion.
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
