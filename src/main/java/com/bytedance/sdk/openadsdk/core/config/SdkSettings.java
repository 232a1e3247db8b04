/*
 * Keeps the SDK's server-driven settings in memory and mirrors them in the "tt_sdk_settings"
 * store. When MultiProcessSwitch is enabled the store is reached through MultiProcessPrefs;
 * otherwise it is a SharedPreferences file. loadLocalData fills the fields from storage in one
 * pass and, on its first call in the main process, asks SdkSettingsFetcher for a fetch one second
 * later. saveData merges a fetched settings JSON into the fields, writes them all back through
 * saveToLocal, reapplies the forced language and reports whether the digest was unchanged. Most
 * getters read storage lazily while their field still holds an unread marker such as
 * Integer.MAX_VALUE, null, empty text or EMPTY_DIGEST, so they also work before loadLocalData
 * runs. Per-slot queries delegate to AdSlotConfigManager through getTplConfig, and several privacy
 * getters fall back to SdkEnv.getPrivacyRegion when no server value is held.
 */
package com.bytedance.sdk.openadsdk.core.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.adexpress.template.cache.TemplateCache;
import com.bytedance.sdk.component.adexpress.template.cache.TemplateManager;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.ComponentUtils;
import com.bytedance.sdk.component.utils.LocaleUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ProcessUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.HandlerHolder;
import com.bytedance.sdk.openadsdk.core.InternalContainer;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessSwitch;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessPrefs;
import com.bytedance.sdk.openadsdk.url.SdkEnv;
import com.bytedance.sdk.openadsdk.url.TaskExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the static texts, the language list and the reinit task, which all instances share,
 * every field is per instance. Getters write fields while reading them, and loadLocalData is the
 * only synchronized method.
 */
public class SdkSettings implements SettingsApplier {
    /**
     * getDigest compares the field with this exact instance using ==. An empty JSON object parsed
     * from storage is a different object, so only this shared instance counts as unread.
     */
    private static final JSONObject EMPTY_DIGEST = new JSONObject();
    /**
     * Read once when the class loads. It is the fallback for every read of dyn_draw_engine_url,
     * and therefore also the old URL that updateDynDrawEngineUrl compares against while nothing is
     * stored.
     */
    private static final String DEFAULT_DYN_DRAW_ENGINE_URL = SdkEnv.getDefaultDynDrawEngineUrl();
    public static String userLanguage = null;
    public static String tcStringKey = "IABTCF_TCString";
    /**
     * The default-preferences key of the stored settings sign.
     */
    public static final String SETTINGS_SIGN_KEY = "settings_sign";
    /**
     * These localised UI texts are filled by the static block. applyForceLanguage fills them again
     * after it switches the locale, so they follow the forced language.
     */
    public static String tpl_skip_text;
    public static String feedback_submit_text;
    /**
     * Two resources joined by a newline, with the thank text placed above the experience text.
     */
    public static String feedback_thank_text;
    /**
     * Language codes accepted as a forced language. saveToLocal stores force_language only when
     * the code is in this list, and applyForceLanguage(true) falls back to storage when it is not.
     * zh-Hant is the only entry with a script part.
     */
    static ArrayList<String> supportedLanguages;
    /**
     * Shared by every instance. updateDynDrawEngineUrl hands it to TaskExecutor after the engine
     * URL changes.
     */
    private static final NamedRunnable TEMPLATE_RE_INIT_TASK;
    private String appLogUrl;
    private String apmUrl;
    /**
     * Only ever read from storage in this class, never from a server response. saveToLocal writes
     * it back only when it is non-empty.
     */
    private String tplInfos;
    private String insertJsConfig;
    /**
     * Like tplInfos, this is only loaded from storage and is written back only when non-empty.
     */
    private String templateIds;
    /**
     * Null means unread, which makes getAbTestVersion go to storage. clearAbTest resets it to null
     * when a response has no abtest object.
     */
    private String abTestVersion;
    private String abTestParam;
    /**
     * Filled from the server key pyload_h5. Null or empty makes getPyloadH5 read storage again.
     */
    private String pyloadH5;
    /**
     * Filled from the server key pure_pyload_h5 but stored under the key playableLoadH5Url.
     */
    private String playableLoadH5Url;
    private String adsUrl;
    // EMPTY_DIGEST marks a digest not yet read from storage; Integer.MAX_VALUE does the same for numbers.
    private JSONObject digest = EMPTY_DIGEST;
    /**
     * The server's data_time. saveData sets 0 when the response lacks that key or holds a
     * non-number.
     */
    private long dataTime = Integer.MAX_VALUE;
    /**
     * Milliseconds between settings requests. saveData and getSettingsRequestInterval keep it
     * within 0 to 86400000, which is one day. It is stored under req_inter_min even though the
     * stored value is in milliseconds.
     */
    private long settingsRequestInterval = Integer.MAX_VALUE;
    /**
     * Only 1 counts as open in isBothOpen. The stored default is 0.
     */
    private int ifBothOpen = Integer.MAX_VALUE;
    private int supportTnc = Integer.MAX_VALUE;
    /**
     * Milliseconds. saveData converts the seconds sent by the server, and the default is 10000.
     */
    private long duration = Integer.MAX_VALUE;
    /**
     * Arrives next to duration inside the server's feq_policy object. The default is 50.
     */
    private int maxCount = Integer.MAX_VALUE;
    private int vbtt = Integer.MAX_VALUE;
    private int webviewCacheCount = Integer.MAX_VALUE;
    /**
     * Handed to SdkManager each time loadLocalData reads it and each time saveData receives it. It
     * is -99 when nothing is stored.
     */
    private int coppa = Integer.MAX_VALUE;
    /**
     * Filled from the server key privacy_url. If it is empty, getPolicyUrl reads storage again.
     */
    private String policyUrl = "";
    /**
     * saveData keeps any received value to -1, 0 or 1, and the stored default is -1.
     */
    private int isGdprUser = Integer.MAX_VALUE;
    /**
     * The consent page used before anything is loaded. It is also the fallback whenever no
     * consent_url key is stored.
     */
    private String consentUrl = "https://consent.example/gdpr_en.html";
    /**
     * 0 is both the default and the unread marker, so getIvrvDownward reads storage on every call
     * while the value is 0.
     */
    private int ivrvDownward = 0;
    /**
     * Null until loaded. getDynDrawEngineUrl treats empty text the same way and falls back to
     * DEFAULT_DYN_DRAW_ENGINE_URL.
     */
    private String dynDrawEngineUrl = null;
    private String dc = null;
    /**
     * Set at the end of each saveData call and never cleared in this class. isLoaded returns it,
     * while isSettingsLoaded reports loadLocalData instead.
     */
    private boolean settingsUpdated = false;
    /**
     * Empty means no forced language. Only codes in supportedLanguages are ever written to
     * storage.
     */
    private String forceLanguage = "";
    /**
     * In milliseconds by its 3000 default. getFetchTplTimeoutCtrl replaces zero or negative values
     * with 3000.
     */
    private int fetchTplTimeoutCtrl = Integer.MAX_VALUE;
    private int maxTplCounts = Integer.MAX_VALUE;
    /**
     * The privacy fields hold the server's 1, 0 or another value. Integer.MAX_VALUE means no
     * value, and isPrivacyAdEnable, getPrivacyPersonalizedAd and isPrivacySecEnable turn that into
     * a region-based default.
     */
    private int privacyAdEnable = Integer.MAX_VALUE;
    private int privacyPersonalizedAd = Integer.MAX_VALUE;
    private int privacySladarEnable = Integer.MAX_VALUE;
    private int privacyAppLogEnable = Integer.MAX_VALUE;
    private int privacySecEnable = Integer.MAX_VALUE;
    private int privacyDebugUnlock = Integer.MAX_VALUE;
    /**
     * An empty set makes isPrivacyFieldAllowed fall back to region rules. Loads and saveData
     * replace the contents by clearing the set and adding every entry of a JSON array.
     */
    private final Set<String> privacyFieldsAllowed = Collections.synchronizedSet(new HashSet<>());
    /**
     * Volatile, so that isSettingsLoaded, which takes no lock, sees the write made inside the
     * synchronized loadLocalData.
     */
    private volatile boolean localDataLoaded = false;
    /**
     * Only 1 counts as true, and the stored default is also 1.
     */
    private int readVideoFromCache = Integer.MAX_VALUE;
    /**
     * The Integer.MAX_VALUE marker, held as a float; isGlobalRate compares against it with ==.
     */
    private float globalRate = Integer.MAX_VALUE;
    /**
     * Integer.MAX_VALUE is both the unread marker and the stored default. With nothing stored,
     * getDisableRotateBannerOnDislike reads storage on every call and returns that number.
     */
    private int disableRotateBannerOnDislike = Integer.MAX_VALUE;
    /**
     * Received under the server key lp_new_style and stored as landingpage_new_style. Only 1
     * counts as the new style.
     */
    private int landingPageNewStyle = Integer.MAX_VALUE;
    /**
     * Has no unread marker, because getBlankDetectRate returns the field directly. It is 30 until
     * loadLocalData or saveData sets it, and saveData keeps it within 0 to 100.
     */
    private int blankDetectRate = 30;
    /**
     * Null means unread. getVideoCacheConfig then parses the stored JSON text on demand.
     */
    private JSONObject videoCacheConfig = null;
    /**
     * The file is opened with Context.MODE_MULTI_PROCESS, the same mode loadLocalData uses to pick
     * up writes from other processes.
     */
    private SharedPreferences preferences = InternalContainer.getContext().getSharedPreferences("tt_sdk_settings", Context.MODE_MULTI_PROCESS);

    static {
        // Any Throwable from these lookups is swallowed. The language list below is assigned only
        // if every lookup before it returns.
        try {
            tpl_skip_text = ResourceUtils.getString(InternalContainer.getContext(), "tt_txt_skip");
            feedback_submit_text = ResourceUtils.getString(InternalContainer.getContext(), "tt_feedback_submit_text");
            feedback_thank_text = ResourceUtils.getString(InternalContainer.getContext(), "tt_feedback_thank_text") + "\n" + ResourceUtils.getString(InternalContainer.getContext(), "tt_feedback_experience_text");
            supportedLanguages = new ArrayList<>(Arrays.asList("ja", "en", "ko", "zh", "th", "vi", "id", "ru", "ar", "fr", "de", "it", "es", "hi", "pt", "zh-Hant"));
        } catch (Throwable ignored) {
        }
        // The manager state and the template cache are both emptied before init is called again on
        // the same TemplateManager instance.
        TEMPLATE_RE_INIT_TASK = new NamedRunnable("TemplateReInitTask") {
            @Override
            public void run() {
                TemplateManager.getInstance().reset();
                TemplateManager.getInstance().setInitialized(false);
                TemplateCache.clear();
                TemplateManager.getInstance().init();
            }
        };
    }

    /**
     * Reads every stored setting in one pass and replaces what the fields hold. Being
     * synchronized, two calls never interleave their reads. The MultiProcessPrefs and
     * SharedPreferences branches read the same keys with the same defaults, except
     * ab_test_version, ab_test_param and dc: these default to null in the first branch and to
     * empty text in the second. digest, data_time and req_inter_min are not read here and are left
     * to their lazy getters.
     */
    @Override
    public synchronized void loadLocalData() {
        if (SdkManager.getInstance().isDebug()) {
            ComponentUtils.debug("SdkSettings", "loadLocalData() called");
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // firstLoad is taken before the flag is set, so only the first call ever posts the fetch
        // below. isSettingsLoaded reports true from this point on, even before the reads have
        // finished.
        boolean firstLoad = !this.localDataLoaded;
        this.localDataLoaded = true;
        // Per-slot configs are loaded through AdSlotConfigManager before any global field is read.
        AdSlotConfigManager.loadConfigs();
        if (MultiProcessSwitch.isEnabled()) {
            this.duration = MultiProcessPrefs.getLong("tt_sdk_settings", "duration", 10000L);
            this.maxCount = MultiProcessPrefs.getInt("tt_sdk_settings", "max", 50);
            this.vbtt = MultiProcessPrefs.getInt("tt_sdk_settings", "vbtt", 5);
            this.templateIds = MultiProcessPrefs.getString("tt_sdk_settings", "template_ids", null);
            this.abTestVersion = MultiProcessPrefs.getString("tt_sdk_settings", "ab_test_version", null);
            this.abTestParam = MultiProcessPrefs.getString("tt_sdk_settings", "ab_test_param", null);
            this.pyloadH5 = MultiProcessPrefs.getString("tt_sdk_settings", "pyload_h5", null);
            this.playableLoadH5Url = MultiProcessPrefs.getString("tt_sdk_settings", "playableLoadH5Url", null);
            this.ifBothOpen = MultiProcessPrefs.getInt("tt_sdk_settings", "if_both_open", 0);
            this.supportTnc = MultiProcessPrefs.getInt("tt_sdk_settings", "support_tnc", 1);
            this.forceLanguage = MultiProcessPrefs.getString("tt_sdk_settings", "force_language", "");
            this.fetchTplTimeoutCtrl = MultiProcessPrefs.getInt("tt_sdk_settings", "fetch_tpl_timeout_ctrl", 3000);
            this.disableRotateBannerOnDislike = MultiProcessPrefs.getInt("tt_sdk_settings", "disable_rotate_banner_on_dislike", Integer.MAX_VALUE);
            this.maxTplCounts = MultiProcessPrefs.getInt("tt_sdk_settings", "max_tpl_cnts", 100);
            this.tplInfos = MultiProcessPrefs.getString("tt_sdk_settings", "tpl_infos", null);
            this.insertJsConfig = MultiProcessPrefs.getString("tt_sdk_settings", "insert_js_config", null);
            this.adsUrl = MultiProcessPrefs.getString("tt_sdk_settings", "ads_url", "");
            this.appLogUrl = MultiProcessPrefs.getString("tt_sdk_settings", "app_log_url", "");
            this.apmUrl = MultiProcessPrefs.getString("tt_sdk_settings", "apm_url", "");
            this.coppa = MultiProcessPrefs.getInt("tt_sdk_settings", "coppa", -99);
            // SdkManager gets the stored COPPA value as soon as it is read, and -99 when none is
            // stored.
            SdkManager.getInstance().setCoppa(this.coppa);
            this.policyUrl = MultiProcessPrefs.getString("tt_sdk_settings", "policy_url", "");
            this.consentUrl = MultiProcessPrefs.getString("tt_sdk_settings", "consent_url", "https://consent.example/gdpr_en.html");
            this.ivrvDownward = MultiProcessPrefs.getInt("tt_sdk_settings", "ivrv_downward", 0);
            this.isGdprUser = MultiProcessPrefs.getInt("tt_sdk_settings", "isGdprUser", -1);
            this.dynDrawEngineUrl = MultiProcessPrefs.getString("tt_sdk_settings", "dyn_draw_engine_url", DEFAULT_DYN_DRAW_ENGINE_URL);
            this.dc = MultiProcessPrefs.getString("tt_sdk_settings", "dc", null);
            this.privacyAdEnable = MultiProcessPrefs.getInt("tt_sdk_settings", "privacy_ad_enable", Integer.MAX_VALUE);
            this.privacyPersonalizedAd = MultiProcessPrefs.getInt("tt_sdk_settings", "privacy_personalized_ad", Integer.MAX_VALUE);
            this.privacySladarEnable = MultiProcessPrefs.getInt("tt_sdk_settings", "privacy_sladar_enable", Integer.MAX_VALUE);
            this.privacyAppLogEnable = MultiProcessPrefs.getInt("tt_sdk_settings", "privacy_app_log_enable", Integer.MAX_VALUE);
            this.privacySecEnable = MultiProcessPrefs.getInt("tt_sdk_settings", "privacy_sec_enable", Integer.MAX_VALUE);
            this.privacyDebugUnlock = MultiProcessPrefs.getInt("tt_sdk_settings", "privacy_debug_unlock", Integer.MAX_VALUE);
            // The text is read here but parsed further down, after the remaining keys.
            String fieldsAllowed = MultiProcessPrefs.getString("tt_sdk_settings", "privacy_fields_allowed", null);
            this.webviewCacheCount = MultiProcessPrefs.getInt("tt_sdk_settings", "webview_cache_count", 20);
            this.globalRate = MultiProcessPrefs.getFloat("tt_sdk_settings", "global_rate", 1.0f);
            this.landingPageNewStyle = MultiProcessPrefs.getInt("tt_sdk_settings", "landingpage_new_style", Integer.MAX_VALUE);
            // clear runs only after the text parses as a JSON array, so unparsable stored text
            // leaves the current set as it was. Empty or missing text also leaves the set
            // unchanged.
            if (!TextUtils.isEmpty(fieldsAllowed)) {
                try {
                    JSONArray fields = new JSONArray(fieldsAllowed);
                    int length = fields.length();
                    this.privacyFieldsAllowed.clear();
                    for (int i = 0; i < length; i++) {
                        this.privacyFieldsAllowed.add(fields.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.readVideoFromCache = MultiProcessPrefs.getInt("tt_sdk_settings", "read_video_from_cache", 1);
            this.blankDetectRate = MultiProcessPrefs.getInt("tt_sdk_settings", "blank_detect_rate", 30);
            // Empty stored text leaves videoCacheConfig as it was rather than setting it to null.
            // Unparsable text is logged and likewise ignored.
            String cacheConfig = MultiProcessPrefs.getString("tt_sdk_settings", "video_cache_config", "");
            if (!TextUtils.isEmpty(cacheConfig)) {
                try {
                    this.videoCacheConfig = new JSONObject(cacheConfig);
                }
                catch (JSONException e) {
                    Log.e("SdkSettings", "loadData: ", e);
                }
            }
        } else {
            // Asking for the file again in MODE_MULTI_PROCESS lets the platform reload it if
            // another process wrote to it, so this branch sees current values.
            this.preferences = InternalContainer.getContext().getSharedPreferences("tt_sdk_settings", Context.MODE_MULTI_PROCESS);
            this.duration = this.preferences.getLong("duration", 10000L);
            this.maxCount = this.preferences.getInt("max", 50);
            this.abTestVersion = this.preferences.getString("ab_test_version", "");
            this.abTestParam = this.preferences.getString("ab_test_param", "");
            this.vbtt = this.preferences.getInt("vbtt", 5);
            this.templateIds = this.preferences.getString("template_ids", null);
            this.pyloadH5 = this.preferences.getString("pyload_h5", null);
            this.playableLoadH5Url = this.preferences.getString("playableLoadH5Url", null);
            this.ifBothOpen = this.preferences.getInt("if_both_open", 0);
            this.supportTnc = this.preferences.getInt("support_tnc", 1);
            this.tplInfos = this.preferences.getString("tpl_infos", null);
            this.insertJsConfig = this.preferences.getString("insert_js_config", null);
            this.forceLanguage = this.preferences.getString("force_language", "");
            this.fetchTplTimeoutCtrl = this.preferences.getInt("fetch_tpl_timeout_ctrl", 3000);
            this.disableRotateBannerOnDislike = this.preferences.getInt("disable_rotate_banner_on_dislike", Integer.MAX_VALUE);
            this.maxTplCounts = this.preferences.getInt("max_tpl_cnts", 100);
            this.adsUrl = this.preferences.getString("ads_url", "");
            this.appLogUrl = this.preferences.getString("app_log_url", "");
            this.apmUrl = this.preferences.getString("apm_url", "");
            this.coppa = this.preferences.getInt("coppa", -99);
            SdkManager.getInstance().setCoppa(this.coppa);
            this.policyUrl = this.preferences.getString("policy_url", "");
            this.consentUrl = this.preferences.getString("consent_url", "https://consent.example/gdpr_en.html");
            this.ivrvDownward = this.preferences.getInt("ivrv_downward", 0);
            this.dynDrawEngineUrl = this.preferences.getString("dyn_draw_engine_url", DEFAULT_DYN_DRAW_ENGINE_URL);
            this.dc = this.preferences.getString("dc", "");
            this.isGdprUser = this.preferences.getInt("isGdprUser", -1);
            this.privacyAdEnable = this.preferences.getInt("privacy_ad_enable", Integer.MAX_VALUE);
            this.privacyPersonalizedAd = this.preferences.getInt("privacy_personalized_ad", Integer.MAX_VALUE);
            this.privacySladarEnable = this.preferences.getInt("privacy_sladar_enable", Integer.MAX_VALUE);
            this.privacyAppLogEnable = this.preferences.getInt("privacy_app_log_enable", Integer.MAX_VALUE);
            this.privacySecEnable = this.preferences.getInt("privacy_sec_enable", Integer.MAX_VALUE);
            this.privacyDebugUnlock = this.preferences.getInt("privacy_debug_unlock", Integer.MAX_VALUE);
            this.globalRate = this.preferences.getFloat("global_rate", 1.0f);
            this.landingPageNewStyle = this.preferences.getInt("landingpage_new_style", Integer.MAX_VALUE);
            String fieldsAllowed = this.preferences.getString("privacy_fields_allowed", null);
            if (!TextUtils.isEmpty(fieldsAllowed)) {
                try {
                    JSONArray fields = new JSONArray(fieldsAllowed);
                    int length = fields.length();
                    this.privacyFieldsAllowed.clear();
                    for (int i = 0; i < length; i++) {
                        this.privacyFieldsAllowed.add(fields.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.readVideoFromCache = this.preferences.getInt("read_video_from_cache", 1);
            this.webviewCacheCount = this.preferences.getInt("webview_cache_count", 20);
            this.blankDetectRate = this.preferences.getInt("blank_detect_rate", 30);
            String cacheConfig = this.preferences.getString("video_cache_config", "");
            if (!TextUtils.isEmpty(cacheConfig)) {
                try {
                    this.videoCacheConfig = new JSONObject(cacheConfig);
                }
                catch (JSONException e) {
                    Log.e("SdkSettings", "loadData: ", e);
                }
            }
        }
        // Logs the milliseconds spent in this method, measured from the elapsedRealtime taken at
        // entry.
        ComponentUtils.logAll("SdkSettings", "loadData: finished, used", Long.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime), "ms");
        // Only on the first call, and only in the main process, the fetcher is started one second
        // later on the shared handler. It first requests a fetch with argument 1 and then
        // schedules the next fetch.
        if (firstLoad && ProcessUtils.isMainProcess(InternalContainer.getContext())) {
            HandlerHolder.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SdkSettingsFetcher.getInstance().requestFetch(1);
                    SdkSettingsFetcher.getInstance().scheduleNextFetch();
                }
            }, 1000L);
        }
    }

    /**
     * Reads storage while the field still holds its marker. The result is 100 when nothing is
     * stored.
     */
    public int getMaxTplCounts() {
        if (this.maxTplCounts == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.maxTplCounts = MultiProcessPrefs.getInt("tt_sdk_settings", "max_tpl_cnts", 100);
            } else {
                this.maxTplCounts = this.preferences.getInt("max_tpl_cnts", 100);
            }
        }
        return this.maxTplCounts;
    }

    /**
     * Applies one settings response. Only keys present in the response change their fields, with
     * three exceptions: a missing digest sets digest to null, a missing data_time sets 0, and a
     * missing abtest object clears both AB test values. Afterwards every field is persisted, the
     * forced language is reapplied and settings are marked as updated.
     */
    @Override
    public boolean saveData(JSONObject settings) {
        JSONObject newDigest = settings.optJSONObject("digest");
        // The result is true only when both the incoming digest and the held one exist and
        // serialise to identical JSON text. A missing digest on either side counts as changed. The
        // held digest is read through getDigest, so a digest still in storage is compared too.
        JSONObject oldDigest = getDigest();
        // Take, for example, a stored digest of {"a":1} and an incoming one with the same text:
        // that gives true. An incoming digest of {"a":2}, or none at all, gives false.
        boolean sameDigest = newDigest != null && oldDigest != null && newDigest.toString().equals(oldDigest.toString());
        // The new digest replaces the old one even when they match. When it is absent it becomes
        // null, and saveToLocal then removes the stored digest or writes it as empty text.
        this.digest = newDigest;
        this.dataTime = settings.optLong("data_time");
        if (settings.has("req_inter_min")) {
            // Minutes become milliseconds, so 15 gives 15 × 60 × 1000 = 900000. A non-numeric
            // value gives the optLong default of 10, which is 600000.
            this.settingsRequestInterval = settings.optLong("req_inter_min", 10L) * 60L * 1000L;
            long interval = this.settingsRequestInterval;
            // Values outside 0 to one day fall back to ten minutes. For example, 1500 minutes
            // gives 90000000, which is above 86400000, so 600000 is kept instead. A product that
            // wraps to a negative number is caught by the same check.
            if (interval < 0L || interval > 86400000L) {
                this.settingsRequestInterval = 600000L;
            }
        }
        if (SdkManager.getInstance().isDebug()) {
            ComponentUtils.debug("SdkSettings", "saveData: mDigest=" + this.digest);
            ComponentUtils.debug("SdkSettings", "saveData: mDataTime=" + this.dataTime);
            ComponentUtils.debug("SdkSettings", "saveData: mSettingsRequestInterval=" + this.settingsRequestInterval);
        }
        if (settings.has("lp_new_style")) {
            // The server's lp_new_style fills the field that is stored as landingpage_new_style.
            this.landingPageNewStyle = settings.optInt("lp_new_style", Integer.MAX_VALUE);
        }
        if (settings.has("blank_detect_rate")) {
            this.blankDetectRate = settings.optInt("blank_detect_rate", 30);
            int rate = this.blankDetectRate;
            // A rate of 150 or -1 is replaced by 30. The bounds 0 and 100 are kept.
            if (rate < 0 || rate > 100) {
                this.blankDetectRate = 30;
            }
        }
        JSONObject feqPolicy = settings.optJSONObject("feq_policy");
        if (feqPolicy != null) {
            if (feqPolicy.has("duration")) {
                // The server sends seconds, so a duration of 12 is kept as 12000 milliseconds. A
                // non-numeric value becomes 0.
                this.duration = feqPolicy.optLong("duration") * 1000L;
            }
            if (feqPolicy.has("max")) {
                // optInt without a default gives 0 for a non-numeric max.
                this.maxCount = feqPolicy.optInt("max");
            }
        }
        if (settings.has("vbtt")) {
            this.vbtt = settings.optInt("vbtt", 5);
        }
        // A response without an abtest object clears both values in memory and in storage. An
        // abtest object lacking version or param leaves that value as it was.
        JSONObject abTest = settings.optJSONObject("abtest");
        if (abTest != null) {
            if (abTest.has("version")) {
                this.abTestVersion = abTest.optString("version");
            }
            if (abTest.has("param")) {
                this.abTestParam = abTest.optString("param");
            }
        } else {
            clearAbTest();
        }
        JSONObject logRateConf = settings.optJSONObject("log_rate_conf");
        if (logRateConf != null && logRateConf.has("global_rate")) {
            // optDouble is narrowed to float. isGlobalRate later checks for exactly 1.0f, so a
            // received 0.5 makes it false.
            this.globalRate = (float) logRateConf.optDouble("global_rate", 1.0d);
        }
        if (settings.has("pyload_h5")) {
            this.pyloadH5 = settings.optString("pyload_h5");
        }
        if (settings.has("pure_pyload_h5")) {
            // pure_pyload_h5 ends up in playableLoadH5Url.
            this.playableLoadH5Url = settings.optString("pure_pyload_h5");
        }
        if (settings.has("ads_url")) {
            this.adsUrl = settings.optString("ads_url");
        }
        if (settings.has("app_log_url")) {
            this.appLogUrl = settings.optString("app_log_url");
        }
        if (settings.has("apm_url")) {
            this.apmUrl = settings.optString("apm_url");
        }
        if (settings.has("coppa")) {
            this.coppa = settings.optInt("coppa", -99);
            // SdkManager receives the new COPPA value at once, before any field is persisted.
            SdkManager.getInstance().setCoppa(this.coppa);
        }
        if (settings.has("privacy_url")) {
            // The server key is privacy_url, while the stored key is policy_url.
            this.policyUrl = settings.optString("privacy_url");
        }
        if (settings.has("consent_url")) {
            this.consentUrl = settings.optString("consent_url");
        }
        if (settings.has("ivrv_downward")) {
            this.ivrvDownward = settings.optInt("ivrv_downward", 0);
        }
        if (settings.has("dc")) {
            this.dc = settings.optString("dc");
        }
        // updateDynDrawEngineUrl compares against the URL still in storage. That only works
        // because saveToLocal has not yet run during this call.
        updateDynDrawEngineUrl(settings);
        updateGdprUser(settings);
        if (settings.has("if_both_open")) {
            this.ifBothOpen = settings.optInt("if_both_open", 0);
        }
        if (settings.has("support_tnc")) {
            this.supportTnc = settings.optInt("support_tnc", 1);
        }
        if (settings.has("insert_js_config")) {
            this.insertJsConfig = settings.optString("insert_js_config", "");
        }
        if (settings.has("max_tpl_cnts")) {
            this.maxTplCounts = settings.optInt("max_tpl_cnts", 100);
        }
        // These four keys arrive inside app_common_config but are stored as top-level keys.
        JSONObject appCommonConfig = settings.optJSONObject("app_common_config");
        if (appCommonConfig != null) {
            if (appCommonConfig.has("force_language")) {
                this.forceLanguage = appCommonConfig.optString("force_language");
            }
            if (appCommonConfig.has("fetch_tpl_timeout_ctrl")) {
                this.fetchTplTimeoutCtrl = appCommonConfig.optInt("fetch_tpl_timeout_ctrl", 3000);
            }
            if (appCommonConfig.has("disable_rotate_banner_on_dislike")) {
                this.disableRotateBannerOnDislike = appCommonConfig.optInt("disable_rotate_banner_on_dislike", Integer.MAX_VALUE);
            }
            if (appCommonConfig.has("webview_cache_count")) {
                this.webviewCacheCount = appCommonConfig.optInt("webview_cache_count", 20);
            }
        }
        if (settings.has("read_video_from_cache")) {
            this.readVideoFromCache = settings.optInt("read_video_from_cache", 1);
        }
        // The slot config list is passed on whether or not the response has one. optJSONArray
        // gives null when it is absent or not an array.
        AdSlotConfigManager.updateConfigs(settings.optJSONArray("ad_slot_conf_list"));
        // Each privacy key overwrites its field only when present, so a partial privacy object
        // leaves the other privacy fields unchanged.
        JSONObject privacy = settings.optJSONObject("privacy");
        if (privacy != null) {
            if (privacy.has("ad_enable")) {
                this.privacyAdEnable = privacy.optInt("ad_enable", Integer.MAX_VALUE);
            }
            if (privacy.has("personalized_ad")) {
                this.privacyPersonalizedAd = privacy.optInt("personalized_ad", Integer.MAX_VALUE);
            }
            if (privacy.has("sladar_enable")) {
                this.privacySladarEnable = privacy.optInt("sladar_enable", Integer.MAX_VALUE);
            }
            if (privacy.has("app_log_enable")) {
                this.privacyAppLogEnable = privacy.optInt("app_log_enable", Integer.MAX_VALUE);
            }
            if (privacy.has("sec_enable")) {
                this.privacySecEnable = privacy.optInt("sec_enable", Integer.MAX_VALUE);
            }
            if (privacy.has("debug_unlock")) {
                this.privacyDebugUnlock = privacy.optInt("debug_unlock", Integer.MAX_VALUE);
            }
            if (privacy.has("fields_allowed")) {
                // Read with optString, so an array value arrives as its JSON text and is parsed
                // back into an array below.
                String fieldsAllowed = privacy.optString("fields_allowed", "");
                if (!TextUtils.isEmpty(fieldsAllowed)) {
                    try {
                        JSONArray fields = new JSONArray(fieldsAllowed);
                        int length = fields.length();
                        this.privacyFieldsAllowed.clear();
                        for (int i = 0; i < length; i++) {
                            this.privacyFieldsAllowed.add(fields.getString(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    this.privacyFieldsAllowed.clear();
                }
            }
        }
        if (settings.has("video_cache_config")) {
            // optJSONObject gives null for a value that is not an object, which clears the
            // in-memory config. saveToLocal then leaves the stored copy alone, because it writes
            // only a non-null config.
            this.videoCacheConfig = settings.optJSONObject("video_cache_config");
        }
        // Persisting happens before applyForceLanguage(true). A just-received unsupported language
        // is not stored by saveToLocal, so it is then replaced by the language stored earlier.
        saveToLocal();
        applyForceLanguage(true);
        this.settingsUpdated = true;
        // Returns the digest comparison made before any field was changed.
        return sameDigest;
    }

    /**
     * Reads the stored digest once. Empty stored text gives null, and that null is kept.
     * Unparsable text is logged and leaves EMPTY_DIGEST in place, so every later call reads
     * storage again and returns that empty marker object.
     */
    public JSONObject getDigest() {
        if (this.digest == EMPTY_DIGEST) {
            String stored;
            if (MultiProcessSwitch.isEnabled()) {
                stored = MultiProcessPrefs.getString("tt_sdk_settings", "digest", "");
            } else {
                stored = this.preferences.getString("digest", "");
            }
            if (!TextUtils.isEmpty(stored)) {
                try {
                    this.digest = new JSONObject(stored);
                } catch (JSONException e) {
                    ComponentUtils.error("SdkSettings", "", e);
                }
            } else {
                this.digest = null;
            }
        }
        return this.digest;
    }

    /**
     * A stored 0 is a real value and is kept, so storage is read at most once until saveData sets
     * the field.
     */
    public long getDataTime() {
        // Integer.MAX_VALUE is the field's initial marker. The stored default is 0.
        if (this.dataTime == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.dataTime = MultiProcessPrefs.getLong("tt_sdk_settings", "data_time", 0L);
            } else {
                this.dataTime = this.preferences.getLong("data_time", 0L);
            }
        }
        return this.dataTime;
    }

    /**
     * Resets both values to null and removes both keys. The SharedPreferences removal uses apply,
     * so it is written in the background. saveToLocal later writes neither key because both are
     * null.
     */
    private void clearAbTest() {
        this.abTestParam = null;
        this.abTestVersion = null;
        if (MultiProcessSwitch.isEnabled()) {
            MultiProcessPrefs.remove("tt_sdk_settings", "ab_test_version");
            MultiProcessPrefs.remove("tt_sdk_settings", "ab_test_param");
        } else {
            this.preferences.edit().remove("ab_test_version").remove("ab_test_param").apply();
        }
    }

    /**
     * Acts only when the response contains dyn_draw_engine_url. Otherwise the held URL stays as it
     * was.
     */
    private void updateDynDrawEngineUrl(JSONObject settings) {
        if (settings != null && settings.has("dyn_draw_engine_url")) {
            // The old URL comes from storage rather than the field, because saveData persists only
            // after this method returns.
            String oldUrl;
            if (MultiProcessSwitch.isEnabled()) {
                oldUrl = MultiProcessPrefs.getString("tt_sdk_settings", "dyn_draw_engine_url", DEFAULT_DYN_DRAW_ENGINE_URL);
            } else {
                oldUrl = this.preferences.getString("dyn_draw_engine_url", DEFAULT_DYN_DRAW_ENGINE_URL);
            }
            this.dynDrawEngineUrl = settings.optString("dyn_draw_engine_url", DEFAULT_DYN_DRAW_ENGINE_URL);
            ComponentUtils.info("TemplateManager", "settinng---TTDynamic.init().....oldDynDrawEngineUrl=" + oldUrl);
            ComponentUtils.info("TemplateManager", "settinng---TTDynamic.init().....newmDynDrawEngineUrl=" + this.dynDrawEngineUrl);
            // Templates are reinitialised only when the old and new URLs are both non-empty and
            // differ. While none is stored, the old URL is the default engine URL, so a first URL
            // equal to it, or one changed to empty, triggers nothing.
            if (!TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(this.dynDrawEngineUrl) && !this.dynDrawEngineUrl.equals(oldUrl)) {
                ComponentUtils.debug("TemplateManager", "Reinitialize the template TTDynamic.init().....");
                // Waits five seconds on the shared handler and then runs the shared reinit task on
                // TaskExecutor. Each qualifying change posts its own run.
                HandlerHolder.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TaskExecutor.execute(SdkSettings.TEMPLATE_RE_INIT_TASK);
                    }
                }, 5000L);
            }
        }
    }

    /**
     * A null slot gives 0 without any lookup. Otherwise the rate comes from the config returned
     * through InternalContainer.getSettings().
     */
    public int getTemplateRate(String slotId) {
        if (slotId == null) {
            return 0;
        }
        return InternalContainer.getSettings().getTplConfig(slotId).templateRate;
    }

    /**
     * Keeps only -1, 0 and 1, so a received 5 becomes -1. A missing key leaves the field
     * untouched.
     */
    private void updateGdprUser(JSONObject settings) {
        if (!settings.has("is_gdpr_user")) {
            return;
        }
        this.isGdprUser = settings.optInt("is_gdpr_user", -1);
        int gdprUser = this.isGdprUser;
        if (gdprUser != -1 && gdprUser != 1 && gdprUser != 0) {
            this.isGdprUser = -1;
        }
    }

    /**
     * Writes every field to the store chosen by MultiProcessSwitch. The multi-process branch puts
     * keys one by one and returns early. The SharedPreferences branch batches them in one editor
     * committed synchronously, which is why the ApplySharedPref lint is suppressed. A field still
     * at its Integer.MAX_VALUE marker is written as that number, and the privacy getters read it
     * back as unset.
     */
    @SuppressLint({"ApplySharedPref"})
    private void saveToLocal() {
        if (MultiProcessSwitch.isEnabled()) {
            MultiProcessPrefs.put("tt_sdk_settings", "data_time", Long.valueOf(this.dataTime));
            MultiProcessPrefs.put("tt_sdk_settings", "req_inter_min", Long.valueOf(this.settingsRequestInterval));
            if (this.digest != null) {
                MultiProcessPrefs.put("tt_sdk_settings", "digest", this.digest.toString());
            } else {
                // Empty text stands for no digest, and getDigest turns it back into null.
                MultiProcessPrefs.put("tt_sdk_settings", "digest", "");
            }
            MultiProcessPrefs.put("tt_sdk_settings", "duration", Long.valueOf(this.duration));
            MultiProcessPrefs.put("tt_sdk_settings", "max", Integer.valueOf(this.maxCount));
            MultiProcessPrefs.put("tt_sdk_settings", "vbtt", Integer.valueOf(this.vbtt));
            MultiProcessPrefs.put("tt_sdk_settings", "if_both_open", Integer.valueOf(this.ifBothOpen));
            MultiProcessPrefs.put("tt_sdk_settings", "support_tnc", Integer.valueOf(this.supportTnc));
            MultiProcessPrefs.put("tt_sdk_settings", "insert_js_config", this.insertJsConfig);
            MultiProcessPrefs.put("tt_sdk_settings", "pyload_h5", this.pyloadH5);
            MultiProcessPrefs.put("tt_sdk_settings", "playableLoadH5Url", this.playableLoadH5Url);
            MultiProcessPrefs.put("tt_sdk_settings", "max_tpl_cnts", Integer.valueOf(this.maxTplCounts));
            MultiProcessPrefs.put("tt_sdk_settings", "fetch_tpl_timeout_ctrl", Integer.valueOf(this.fetchTplTimeoutCtrl));
            MultiProcessPrefs.put("tt_sdk_settings", "disable_rotate_banner_on_dislike", Integer.valueOf(this.disableRotateBannerOnDislike));
            MultiProcessPrefs.put("tt_sdk_settings", "ads_url", this.adsUrl);
            MultiProcessPrefs.put("tt_sdk_settings", "app_log_url", this.appLogUrl);
            MultiProcessPrefs.put("tt_sdk_settings", "apm_url", this.apmUrl);
            MultiProcessPrefs.put("tt_sdk_settings", "coppa", Integer.valueOf(this.coppa));
            MultiProcessPrefs.put("tt_sdk_settings", "policy_url", this.policyUrl);
            MultiProcessPrefs.put("tt_sdk_settings", "consent_url", this.consentUrl);
            MultiProcessPrefs.put("tt_sdk_settings", "ivrv_downward", Integer.valueOf(this.ivrvDownward));
            MultiProcessPrefs.put("tt_sdk_settings", "dyn_draw_engine_url", this.dynDrawEngineUrl);
            MultiProcessPrefs.put("tt_sdk_settings", "dc", this.dc);
            MultiProcessPrefs.put("tt_sdk_settings", "isGdprUser", Integer.valueOf(this.isGdprUser));
            MultiProcessPrefs.put("tt_sdk_settings", "landingpage_new_style", Integer.valueOf(this.landingPageNewStyle));
            // force_language is written only for a supported code, so an unsupported one leaves
            // the stored language as it was.
            if (!TextUtils.isEmpty(this.forceLanguage) && supportedLanguages.contains(this.forceLanguage)) {
                MultiProcessPrefs.put("tt_sdk_settings", "force_language", this.forceLanguage);
            }
            // Null AB test values are skipped rather than written, so keys removed by clearAbTest
            // stay removed.
            if (this.abTestVersion != null) {
                MultiProcessPrefs.put("tt_sdk_settings", "ab_test_version", this.abTestVersion);
            }
            if (this.abTestParam != null) {
                MultiProcessPrefs.put("tt_sdk_settings", "ab_test_param", this.abTestParam);
            }
            // templateIds and tplInfos are only loaded from storage in this class, so these writes
            // put back what was read.
            if (!TextUtils.isEmpty(this.templateIds)) {
                MultiProcessPrefs.put("tt_sdk_settings", "template_ids", this.templateIds);
            }
            if (!TextUtils.isEmpty(this.tplInfos)) {
                MultiProcessPrefs.put("tt_sdk_settings", "tpl_infos", this.tplInfos);
            }
            MultiProcessPrefs.put("tt_sdk_settings", "privacy_ad_enable", Integer.valueOf(this.privacyAdEnable));
            MultiProcessPrefs.put("tt_sdk_settings", "privacy_personalized_ad", Integer.valueOf(this.privacyPersonalizedAd));
            MultiProcessPrefs.put("tt_sdk_settings", "privacy_sladar_enable", Integer.valueOf(this.privacySladarEnable));
            MultiProcessPrefs.put("tt_sdk_settings", "privacy_app_log_enable", Integer.valueOf(this.privacyAppLogEnable));
            MultiProcessPrefs.put("tt_sdk_settings", "privacy_sec_enable", Integer.valueOf(this.privacySecEnable));
            MultiProcessPrefs.put("tt_sdk_settings", "privacy_debug_unlock", Integer.valueOf(this.privacyDebugUnlock));
            // An empty set is stored as empty text here and removed in the other branch. Both read
            // back as no list, so loading leaves the set empty.
            if (this.privacyFieldsAllowed.size() > 0) {
                JSONArray fields = new JSONArray();
                for (String str : this.privacyFieldsAllowed) {
                    fields.put(str);
                }
                MultiProcessPrefs.put("tt_sdk_settings", "privacy_fields_allowed", fields.toString());
            } else {
                MultiProcessPrefs.put("tt_sdk_settings", "privacy_fields_allowed", "");
            }
            MultiProcessPrefs.put("tt_sdk_settings", "read_video_from_cache", Integer.valueOf(this.readVideoFromCache));
            MultiProcessPrefs.put("tt_sdk_settings", "global_rate", Float.valueOf(this.globalRate));
            MultiProcessPrefs.put("tt_sdk_settings", "webview_cache_count", Integer.valueOf(this.webviewCacheCount));
            MultiProcessPrefs.put("tt_sdk_settings", "blank_detect_rate", Integer.valueOf(this.blankDetectRate));
            // A null config writes nothing, so any previously stored config survives.
            if (this.videoCacheConfig != null) {
                MultiProcessPrefs.put("tt_sdk_settings", "video_cache_config", this.videoCacheConfig.toString());
            }
            return;
        }
        // The same keys go into a single editor. Puts and removals take effect together when
        // commit is called.
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putLong("data_time", this.dataTime);
        edit.putLong("req_inter_min", this.settingsRequestInterval);
        if (this.digest != null) {
            edit.putString("digest", this.digest.toString());
        } else {
            // With no digest the key is removed. getDigest then reads empty text and turns it into
            // null.
            edit.remove("digest");
        }
        edit.putLong("duration", this.duration);
        edit.putInt("max", this.maxCount);
        edit.putString("pyload_h5", this.pyloadH5);
        edit.putString("insert_js_config", this.insertJsConfig);
        edit.putString("playableLoadH5Url", this.playableLoadH5Url);
        edit.putInt("if_both_open", this.ifBothOpen);
        edit.putInt("support_tnc", this.supportTnc);
        edit.putInt("max_tpl_cnts", this.maxTplCounts);
        edit.putInt("fetch_tpl_timeout_ctrl", this.fetchTplTimeoutCtrl);
        edit.putInt("disable_rotate_banner_on_dislike", this.disableRotateBannerOnDislike);
        edit.putString("ads_url", this.adsUrl);
        edit.putString("app_log_url", this.appLogUrl);
        edit.putString("apm_url", this.apmUrl);
        edit.putInt("coppa", this.coppa);
        edit.putString("policy_url", this.policyUrl);
        edit.putString("consent_url", this.consentUrl);
        edit.putInt("ivrv_downward", this.ivrvDownward);
        edit.putString("dyn_draw_engine_url", this.dynDrawEngineUrl);
        edit.putString("dc", this.dc);
        edit.putInt("isGdprUser", this.isGdprUser);
        edit.putInt("landingpage_new_style", this.landingPageNewStyle);
        if (!TextUtils.isEmpty(this.forceLanguage) && supportedLanguages.contains(this.forceLanguage)) {
            edit.putString("force_language", this.forceLanguage);
        }
        if (this.abTestVersion != null) {
            edit.putString("ab_test_version", this.abTestVersion);
        }
        if (this.abTestParam != null) {
            edit.putString("ab_test_param", this.abTestParam);
        }
        edit.putInt("vbtt", this.vbtt);
        if (!TextUtils.isEmpty(this.templateIds)) {
            edit.putString("template_ids", this.templateIds);
        }
        if (!TextUtils.isEmpty(this.tplInfos)) {
            edit.putString("tpl_infos", this.tplInfos);
        }
        edit.putInt("privacy_ad_enable", this.privacyAdEnable);
        edit.putInt("privacy_personalized_ad", this.privacyPersonalizedAd);
        edit.putInt("privacy_sladar_enable", this.privacySladarEnable);
        edit.putInt("privacy_app_log_enable", this.privacyAppLogEnable);
        edit.putInt("privacy_sec_enable", this.privacySecEnable);
        edit.putInt("privacy_debug_unlock", this.privacyDebugUnlock);
        if (this.privacyFieldsAllowed.size() > 0) {
            JSONArray fields = new JSONArray();
            for (String str : this.privacyFieldsAllowed) {
                fields.put(str);
            }
            edit.putString("privacy_fields_allowed", fields.toString());
        } else {
            edit.remove("privacy_fields_allowed");
        }
        edit.putInt("read_video_from_cache", this.readVideoFromCache);
        edit.putFloat("global_rate", this.globalRate);
        edit.putInt("webview_cache_count", this.webviewCacheCount);
        edit.putInt("blank_detect_rate", this.blankDetectRate);
        if (this.videoCacheConfig != null) {
            edit.putString("video_cache_config", this.videoCacheConfig.toString());
        }
        // commit writes synchronously on the calling thread.
        edit.commit();
    }

    /**
     * Reads storage with default 0 while the marker is held. Only 1 counts as open.
     */
    public boolean isBothOpen() {
        if (this.ifBothOpen == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.ifBothOpen = MultiProcessPrefs.getInt("tt_sdk_settings", "if_both_open", 0);
            } else {
                this.ifBothOpen = this.preferences.getInt("if_both_open", 0);
            }
        }
        return this.ifBothOpen == 1;
    }

    /**
     * The default is 1, so a device with nothing stored reports support.
     */
    public boolean isSupportTnc() {
        if (this.supportTnc == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.supportTnc = MultiProcessPrefs.getInt("tt_sdk_settings", "support_tnc", 1);
            } else {
                this.supportTnc = this.preferences.getInt("support_tnc", 1);
            }
        }
        return this.supportTnc == 1;
    }

    /**
     * Null triggers a read. With MultiProcessPrefs a missing key stays null and is read again on
     * each call. SharedPreferences gives empty text instead, which then stays in the field.
     */
    public String getAbTestVersion() {
        if (this.abTestVersion == null) {
            if (MultiProcessSwitch.isEnabled()) {
                this.abTestVersion = MultiProcessPrefs.getString("tt_sdk_settings", "ab_test_version", null);
            } else {
                this.abTestVersion = this.preferences.getString("ab_test_version", "");
            }
        }
        return this.abTestVersion;
    }

    /**
     * Follows the same lazy rule as getAbTestVersion, including the difference between null and
     * empty text in the two stores.
     */
    public String getAbTestParam() {
        if (this.abTestParam == null) {
            if (MultiProcessSwitch.isEnabled()) {
                this.abTestParam = MultiProcessPrefs.getString("tt_sdk_settings", "ab_test_param", null);
            } else {
                this.abTestParam = this.preferences.getString("ab_test_param", "");
            }
        }
        return this.abTestParam;
    }

    /**
     * This getter defaults to -1, whereas loadLocalData defaults to Integer.MAX_VALUE. Either way
     * only 1 returns true, and -1 stops further reads.
     */
    public boolean isLandingPageNewStyle() {
        if (this.landingPageNewStyle == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.landingPageNewStyle = MultiProcessPrefs.getInt("tt_sdk_settings", "landingpage_new_style", -1);
            } else {
                this.landingPageNewStyle = this.preferences.getInt("landingpage_new_style", -1);
            }
        }
        return this.landingPageNewStyle == 1;
    }

    /**
     * Milliseconds, 10000 when nothing is stored.
     */
    public long getDuration() {
        if (this.duration == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.duration = MultiProcessPrefs.getLong("tt_sdk_settings", "duration", 10000L);
            } else {
                this.duration = this.preferences.getLong("duration", 10000L);
            }
        }
        return this.duration;
    }

    /**
     * 50 when nothing is stored. A server max of 0 is a real value and is returned as 0.
     */
    public int getMaxCount() {
        if (this.maxCount == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.maxCount = MultiProcessPrefs.getInt("tt_sdk_settings", "max", 50);
            } else {
                this.maxCount = this.preferences.getInt("max", 50);
            }
        }
        return this.maxCount;
    }

    /**
     * Empty counts as unread, so with nothing stored each call reads storage again and returns
     * null.
     */
    public String getPyloadH5() {
        if (TextUtils.isEmpty(this.pyloadH5)) {
            if (MultiProcessSwitch.isEnabled()) {
                this.pyloadH5 = MultiProcessPrefs.getString("tt_sdk_settings", "pyload_h5", null);
            } else {
                this.pyloadH5 = this.preferences.getString("pyload_h5", null);
            }
        }
        return this.pyloadH5;
    }

    /**
     * Builds a new InsertJsConfig on every call from the held text, which is null when nothing is
     * stored.
     */
    public InsertJsConfig getInsertJsConfig() {
        if (TextUtils.isEmpty(this.insertJsConfig)) {
            if (MultiProcessSwitch.isEnabled()) {
                this.insertJsConfig = MultiProcessPrefs.getString("tt_sdk_settings", "insert_js_config", null);
            } else {
                this.insertJsConfig = this.preferences.getString("insert_js_config", null);
            }
        }
        return new InsertJsConfig(this.insertJsConfig);
    }

    /**
     * Uses the same empty-means-unread rule as getPyloadH5.
     */
    public String getPlayableLoadH5Url() {
        if (TextUtils.isEmpty(this.playableLoadH5Url)) {
            if (MultiProcessSwitch.isEnabled()) {
                this.playableLoadH5Url = MultiProcessPrefs.getString("tt_sdk_settings", "playableLoadH5Url", null);
            } else {
                this.playableLoadH5Url = this.preferences.getString("playableLoadH5Url", null);
            }
        }
        return this.playableLoadH5Url;
    }

    public int getFetchTplTimeoutCtrl() {
        if (this.fetchTplTimeoutCtrl == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.fetchTplTimeoutCtrl = MultiProcessPrefs.getInt("tt_sdk_settings", "fetch_tpl_timeout_ctrl", 3000);
            } else {
                this.fetchTplTimeoutCtrl = this.preferences.getInt("fetch_tpl_timeout_ctrl", 3000);
            }
        }
        // A stored 0 or negative value is replaced by 3000 and kept, so -5 returns 3000.
        if (this.fetchTplTimeoutCtrl <= 0) {
            this.fetchTplTimeoutCtrl = 3000;
        }
        return this.fetchTplTimeoutCtrl;
    }

    /**
     * Applies the forced language to the locale of the SDK context and reloads the static texts in
     * that language. saveData calls it with true after persisting.
     */
    public void applyForceLanguage(Boolean fallBackToStored) {
        // Below JELLY_BEAN_MR1 no forced language is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // With fallBackToStored true, an empty or unsupported in-memory language is replaced by
            // the stored one. saveToLocal only ever stores supported codes. With false the in-memory
            // value is applied as it is.
            if (fallBackToStored && (TextUtils.isEmpty(this.forceLanguage) || !supportedLanguages.contains(this.forceLanguage))) {
                if (MultiProcessSwitch.isEnabled()) {
                    this.forceLanguage = MultiProcessPrefs.getString("tt_sdk_settings", "force_language", "");
                } else {
                    this.forceLanguage = this.preferences.getString("force_language", "");
                }
            }
            if (!TextUtils.isEmpty(this.forceLanguage)) {
                // zh-Hant is split into language zh and region tw. Every other code is passed as a
                // language with no region.
                if (this.forceLanguage.equals("zh-Hant")) {
                    LocaleUtils.applyLocale(InternalContainer.getContext(), "zh", "tw");
                } else {
                    LocaleUtils.applyLocale(InternalContainer.getContext(), this.forceLanguage, null);
                }
                // The static texts are read again after the locale change so they come from the
                // new locale's resources. A failed lookup is logged, and the texts not yet
                // reassigned keep their earlier values.
                try {
                    tpl_skip_text = ResourceUtils.getString(InternalContainer.getContext(), "tt_txt_skip");
                    feedback_submit_text = ResourceUtils.getString(InternalContainer.getContext(), "tt_feedback_submit_text");
                    feedback_thank_text = ResourceUtils.getString(InternalContainer.getContext(), "tt_feedback_thank_text") + "\n" + ResourceUtils.getString(InternalContainer.getContext(), "tt_feedback_experience_text");
                } catch (Throwable th) {
                    ComponentUtils.error("SdkSettings", "", th);
                }
            }
        }
    }

    public int getDisableRotateBannerOnDislike() {
        if (this.disableRotateBannerOnDislike == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.disableRotateBannerOnDislike = MultiProcessPrefs.getInt("tt_sdk_settings", "disable_rotate_banner_on_dislike", Integer.MAX_VALUE);
            } else {
                this.disableRotateBannerOnDislike = this.preferences.getInt("disable_rotate_banner_on_dislike", Integer.MAX_VALUE);
            }
        }
        return this.disableRotateBannerOnDislike;
    }

    /**
     * The int slot id is turned into its decimal text, which is the key passed to getTplConfig.
     * Only autoPlay 1 is true.
     */
    public boolean isAutoPlay(int slotId) {
        return getTplConfig(String.valueOf(slotId)).autoPlay == 1;
    }

    // Mode 1 requires wifi, mode 2 any connection, other modes nothing.
    public boolean isNetworkAllowed(String slotId) {
        // String.valueOf turns a null slotId into the text "null". For mode 2, a network type of 0
        // counts as no connection.
        int mode = InternalContainer.getSettings().getTplConfig(String.valueOf(slotId)).networkMode;
        return mode != 1 ? mode == 2 && NetworkUtils.getNetworkType(InternalContainer.getContext()) != 0 : NetworkUtils.isWifiConnected(InternalContainer.getContext());
    }

    /**
     * Only voiceControl 1 enables it.
     */
    public boolean isVoiceControl(String slotId) {
        return getTplConfig(String.valueOf(slotId)).voiceControl == 1;
    }

    /**
     * Passes slotId unchanged, while most slot getters convert it with String.valueOf.
     */
    public int getSkipTime(String slotId) {
        return getTplConfig(slotId).skipTime;
    }

    /**
     * A null slot counts as enabled. Otherwise only clickEnabled 1 does.
     */
    public boolean isClickEnabled(String slotId) {
        return slotId == null || InternalContainer.getSettings().getTplConfig(slotId).clickEnabled == 1;
    }

    /**
     * Returns 1500 for a null slot, and the slot's configured timeout otherwise.
     */
    public int getTplTimeout(String slotId) {
        if (slotId == null) {
            return 1500;
        }
        return InternalContainer.getSettings().getTplConfig(slotId).timeout;
    }

    /**
     * Reads showTime through InternalContainer.getSettings(), while getShowTimeById reads it
     * through this instance's getTplConfig.
     */
    public int getShowTime(String slotId) {
        return InternalContainer.getSettings().getTplConfig(String.valueOf(slotId)).showTime;
    }

    /**
     * Builds an array with one object holding id and md5 for each parent template found in
     * TemplateCache. It returns null when there are no parents or anything throws, and an empty
     * array when parents exist but none of them is cached.
     */
    public JSONArray getParentTplIds(String tplId) {
        try {
            Set<String> parentIds = TemplateCache.getParentTemplateIds(tplId);
            if (parentIds != null && parentIds.size() != 0) {
                JSONArray result = new JSONArray();
                for (String id : parentIds) {
                    TemplateInfo template = TemplateCache.getTemplate(id);
                    if (template != null) {
                        JSONObject item = new JSONObject();
                        item.put("id", template.getId());
                        item.put("md5", template.getMd5());
                        result.put(item);
                    }
                }
                return result;
            }
            return null;
        } catch (Exception e) {
            Log.e("SdkSettings", "getParentTplIds: ", e);
            return null;
        }
    }

    /**
     * True only when the slot has a config whose tplIds is non-null. An exception is logged and
     * gives false.
     */
    public boolean haveTplIds(String slotId) {
        try {
            TemplateConfig config = InternalContainer.getSettings().getTplConfig(String.valueOf(slotId));
            if (config != null && config.tplIds != null) {
                return true;
            }
        } catch (Exception e) {
            Log.e("SdkSettings", "haveTplIds: ", e);
        }
        return false;
    }

    /**
     * Only adType 8 counts. A missing config or an exception gives false.
     */
    public boolean isFullScreenVideoAd(String slotId) {
        try {
            TemplateConfig config = InternalContainer.getSettings().getTplConfig(String.valueOf(slotId));
            if (config != null && config.adType == 8) {
                return true;
            }
        } catch (Exception e) {
            Log.e("SdkSettings", "isFullScreenVideoAd: ", e);
        }
        return false;
    }

    /**
     * True once saveData has run at least once on this instance. Loading from storage alone does
     * not set it.
     */
    public boolean isLoaded() {
        return this.settingsUpdated;
    }

    public int getCloseTime(String slotId) {
        return getTplConfig(String.valueOf(slotId)).closeTime;
    }

    public int getPlayStyle(String slotId) {
        return getTplConfig(slotId).playStyle;
    }

    /**
     * Falls back to getDefaultCount when the slot is null or its tplDuration is -1; that gives 20
     * when z is true and 5 otherwise. Any other tplDuration, including 0, is returned as is.
     */
    public int getTplDuration(String slotId, boolean z) {
        if (slotId == null) {
            return getDefaultCount(z);
        }
        TemplateConfig config = InternalContainer.getSettings().getTplConfig(slotId);
        return config.tplDuration != -1 ? config.tplDuration : getDefaultCount(z);
    }

    /**
     * A renderMode of 0 returns true, and any other value returns false.
     */
    public boolean isDefaultRenderMode(String slotId) {
        return getTplConfig(String.valueOf(slotId)).renderMode == 0;
    }

    /**
     * Slot 0 counts as enabled without any lookup. Otherwise only landingPageEnabled 1 does.
     */
    public boolean isLandingPageEnabled(int slotId) {
        return slotId == 0 || InternalContainer.getSettings().getTplConfig(String.valueOf(slotId)).landingPageEnabled == 1;
    }

    /**
     * Empty counts as unread, so with nothing stored each call reads storage again and returns
     * empty text.
     */
    public String getAdsUrl() {
        if (TextUtils.isEmpty(this.adsUrl)) {
            if (MultiProcessSwitch.isEnabled()) {
                this.adsUrl = MultiProcessPrefs.getString("tt_sdk_settings", "ads_url", "");
            } else {
                this.adsUrl = this.preferences.getString("ads_url", "");
            }
        }
        return this.adsUrl;
    }

    /**
     * Uses the same empty-means-unread rule as getAdsUrl, with empty text as the stored default.
     */
    public String getAppLogUrl() {
        if (TextUtils.isEmpty(this.appLogUrl)) {
            if (MultiProcessSwitch.isEnabled()) {
                this.appLogUrl = MultiProcessPrefs.getString("tt_sdk_settings", "app_log_url", "");
            } else {
                this.appLogUrl = this.preferences.getString("app_log_url", "");
            }
        }
        return this.appLogUrl;
    }

    /**
     * Uses the same empty-means-unread rule as getAdsUrl.
     */
    public String getApmUrl() {
        if (TextUtils.isEmpty(this.apmUrl)) {
            if (MultiProcessSwitch.isEnabled()) {
                this.apmUrl = MultiProcessPrefs.getString("tt_sdk_settings", "apm_url", "");
            } else {
                this.apmUrl = this.preferences.getString("apm_url", "");
            }
        }
        return this.apmUrl;
    }

    public String getPolicyUrl() {
        if (TextUtils.isEmpty(this.policyUrl)) {
            if (MultiProcessSwitch.isEnabled()) {
                this.policyUrl = MultiProcessPrefs.getString("tt_sdk_settings", "policy_url", "");
            } else {
                this.policyUrl = this.preferences.getString("policy_url", "");
            }
        }
        return this.policyUrl;
    }

    /**
     * Reads storage only if the field is empty, for instance after a response with an empty
     * consent_url. saveToLocal stored that empty value too, so the default page comes back only
     * when the key is missing.
     */
    public String getConsentUrl() {
        if (TextUtils.isEmpty(this.consentUrl)) {
            if (MultiProcessSwitch.isEnabled()) {
                this.consentUrl = MultiProcessPrefs.getString("tt_sdk_settings", "consent_url", "https://consent.example/gdpr_en.html");
            } else {
                this.consentUrl = this.preferences.getString("consent_url", "https://consent.example/gdpr_en.html");
            }
        }
        return this.consentUrl;
    }

    public int getIvrvDownward() {
        if (this.ivrvDownward == 0) {
            if (MultiProcessSwitch.isEnabled()) {
                this.ivrvDownward = MultiProcessPrefs.getInt("tt_sdk_settings", "ivrv_downward", 0);
            } else {
                this.ivrvDownward = this.preferences.getInt("ivrv_downward", 0);
            }
        }
        return this.ivrvDownward;
    }

    /**
     * Empty counts as unread. With nothing stored, the default engine URL is returned and kept.
     */
    public String getDynDrawEngineUrl() {
        if (TextUtils.isEmpty(this.dynDrawEngineUrl)) {
            if (MultiProcessSwitch.isEnabled()) {
                this.dynDrawEngineUrl = MultiProcessPrefs.getString("tt_sdk_settings", "dyn_draw_engine_url", DEFAULT_DYN_DRAW_ENGINE_URL);
            } else {
                this.dynDrawEngineUrl = this.preferences.getString("dyn_draw_engine_url", DEFAULT_DYN_DRAW_ENGINE_URL);
            }
        }
        return this.dynDrawEngineUrl;
    }

    public String getDc() {
        if (TextUtils.isEmpty(this.dc)) {
            if (MultiProcessSwitch.isEnabled()) {
                this.dc = MultiProcessPrefs.getString("tt_sdk_settings", "dc", null);
            } else {
                this.dc = this.preferences.getString("dc", "");
            }
        }
        return this.dc;
    }

    /**
     * -1 when nothing is stored.
     */
    public int getIsGdprUser() {
        if (this.isGdprUser == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.isGdprUser = MultiProcessPrefs.getInt("tt_sdk_settings", "isGdprUser", -1);
            } else {
                this.isGdprUser = this.preferences.getInt("isGdprUser", -1);
            }
        }
        return this.isGdprUser;
    }

    public int getSlotType(int slotId) {
        return getTplConfig(String.valueOf(slotId)).slotType;
    }

    public int getRequestCount(int slotId) {
        return getTplConfig(String.valueOf(slotId)).requestCount;
    }

    /**
     * 5 when nothing is stored.
     */
    public int getVbtt() {
        if (this.vbtt == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.vbtt = MultiProcessPrefs.getInt("tt_sdk_settings", "vbtt", 5);
            } else {
                this.vbtt = this.preferences.getInt("vbtt", 5);
            }
        }
        return this.vbtt;
    }

    public int getLoadTimeout(int slotId) {
        return getTplConfig(String.valueOf(slotId)).loadTimeout;
    }

    public int getShowTimeById(int slotId) {
        return getTplConfig(String.valueOf(slotId)).showTime;
    }

    public boolean isPreloadEnabled(int slotId) {
        return getTplConfig(String.valueOf(slotId)).preloadEnabled;
    }

    public int getRetryCount(int slotId) {
        return getTplConfig(String.valueOf(slotId)).retryCount;
    }

    public int getRefreshInterval(String slotId) {
        return getTplConfig(slotId).refreshInterval;
    }

    public int getStyleType(int slotId) {
        return getTplConfig(String.valueOf(slotId)).styleType;
    }

    /**
     * A null slot is never muted. Otherwise only muteEnabled 1 counts.
     */
    public boolean isMuteEnabled(String slotId) {
        if (slotId == null) {
            return false;
        }
        return InternalContainer.getSettings().getTplConfig(slotId).muteEnabled == 1;
    }

    /**
     * Every slot getter that goes through this instance ends here, and the lookup itself is done
     * by AdSlotConfigManager.
     */
    public TemplateConfig getTplConfig(String slotId) {
        return AdSlotConfigManager.getConfig(slotId);
    }

    public void removeTplConfig(String slotId) {
        AdSlotConfigManager.removeConfig(slotId);
    }

    /**
     * A held 1 or 0 decides. Without one, privacy regions 1, 2 and 3 enable ads and any other
     * region does not, so an unset value in region 2 gives true.
     */
    public boolean isPrivacyAdEnable() {
        if (this.privacyAdEnable == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.privacyAdEnable = MultiProcessPrefs.getInt("tt_sdk_settings", "privacy_ad_enable", Integer.MAX_VALUE);
            } else {
                this.privacyAdEnable = this.preferences.getInt("privacy_ad_enable", Integer.MAX_VALUE);
            }
        }
        if (this.privacyAdEnable == 1) {
            return true;
        }
        if (this.privacyAdEnable == 0) {
            return false;
        }
        int region = SdkEnv.getPrivacyRegion();
        return region == 1 || region == 2 || region == 3;
    }

    /**
     * Any held value other than the marker is returned as is. Without one, regions 1 and 2 give 2,
     * region 3 gives 1 and any other region gives 0.
     */
    public int getPrivacyPersonalizedAd() {
        if (this.privacyPersonalizedAd == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.privacyPersonalizedAd = MultiProcessPrefs.getInt("tt_sdk_settings", "privacy_personalized_ad", Integer.MAX_VALUE);
            } else {
                this.privacyPersonalizedAd = this.preferences.getInt("privacy_personalized_ad", Integer.MAX_VALUE);
            }
        }
        if (this.privacyPersonalizedAd != Integer.MAX_VALUE) {
            return this.privacyPersonalizedAd;
        }
        int region = SdkEnv.getPrivacyRegion();
        if (region != 1 && region != 2) {
            return region == 3 ? 1 : 0;
        }
        return 2;
    }

    /**
     * Only a held 1 enables it. There is no region fallback, so unset means false.
     */
    public boolean isPrivacySladarEnable() {
        if (this.privacySladarEnable == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.privacySladarEnable = MultiProcessPrefs.getInt("tt_sdk_settings", "privacy_sladar_enable", Integer.MAX_VALUE);
            } else {
                this.privacySladarEnable = this.preferences.getInt("privacy_sladar_enable", Integer.MAX_VALUE);
            }
        }
        return this.privacySladarEnable == 1;
    }

    /**
     * Text VA from getDc, in any letter case, or privacy region 3 gives false before the held
     * value is looked at. After that, 1 and 0 decide, and when unset, regions 1 and 2 give true.
     */
    public boolean isPrivacySecEnable() {
        if (this.privacySecEnable == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.privacySecEnable = MultiProcessPrefs.getInt("tt_sdk_settings", "privacy_sec_enable", Integer.MAX_VALUE);
            } else {
                this.privacySecEnable = this.preferences.getInt("privacy_sec_enable", Integer.MAX_VALUE);
            }
        }
        if ("VA".equalsIgnoreCase(getDc()) || SdkEnv.getPrivacyRegion() == 3) {
            return false;
        }
        if (this.privacySecEnable == 1) {
            return true;
        }
        if (this.privacySecEnable == 0) {
            return false;
        }
        int region = SdkEnv.getPrivacyRegion();
        return region == 1 || region == 2 || region == 3;
    }

    /**
     * Every value except 0 unlocks, including the Integer.MAX_VALUE marker, so nothing stored
     * means unlocked.
     */
    public boolean isPrivacyDebugUnlock() {
        if (this.privacyDebugUnlock == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.privacyDebugUnlock = MultiProcessPrefs.getInt("tt_sdk_settings", "privacy_debug_unlock", Integer.MAX_VALUE);
            } else {
                this.privacyDebugUnlock = this.preferences.getInt("privacy_debug_unlock", Integer.MAX_VALUE);
            }
        }
        return this.privacyDebugUnlock != 0;
    }

    /**
     * A non-empty server list decides on its own. Otherwise region 1 allows every field, regions 2
     * and 3 allow only mcc and mnc, and any other region allows none. Region 1 skips the outer if
     * and reaches the final return true.
     */
    public boolean isPrivacyFieldAllowed(String field) {
        if (this.privacyFieldsAllowed.size() != 0) {
            return this.privacyFieldsAllowed.contains(field);
        }
        int region = SdkEnv.getPrivacyRegion();
        if (region != 1) {
            if (region != 2) {
                if (region != 3) {
                    return false;
                }
                return "mcc".equals(field) || "mnc".equals(field);
            } else if (!"mcc".equals(field) && !"mnc".equals(field)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports whether loadLocalData has started, not whether a server response has arrived;
     * isLoaded reports the latter.
     */
    public boolean isSettingsLoaded() {
        return this.localDataLoaded;
    }

    public boolean isGlobalRate() {
        // Integer.MAX_VALUE widens to the same float as the field's initial marker.
        if (this.globalRate == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.globalRate = MultiProcessPrefs.getFloat("tt_sdk_settings", "global_rate", 1.0f);
            } else {
                this.globalRate = this.preferences.getFloat("global_rate", 1.0f);
            }
        }
        // Only exactly 1.0f is true, so a rate of 0.99 gives false.
        return this.globalRate == 1.0f;
    }

    /**
     * The default is 1, so reading video from cache is on when nothing is stored.
     */
    public boolean isReadVideoFromCache() {
        if (this.readVideoFromCache == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.readVideoFromCache = MultiProcessPrefs.getInt("tt_sdk_settings", "read_video_from_cache", 1);
            } else {
                this.readVideoFromCache = this.preferences.getInt("read_video_from_cache", 1);
            }
        }
        return this.readVideoFromCache == 1;
    }

    /**
     * 20 when nothing is stored. A negative count returns 20 but stays in the field, so -3 gives
     * 20 on every call.
     */
    public int getWebviewCacheCount() {
        if (this.webviewCacheCount == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.webviewCacheCount = MultiProcessPrefs.getInt("tt_sdk_settings", "webview_cache_count", 20);
            } else {
                this.webviewCacheCount = this.preferences.getInt("webview_cache_count", 20);
            }
        }
        int count = this.webviewCacheCount;
        if (count < 0) {
            return 20;
        }
        return count;
    }

    public int getBlankDetectRate() {
        return this.blankDetectRate;
    }

    /**
     * Parses the stored text while the field is null. Empty text or a parse failure, which is
     * logged as a warning, leaves null, so the next call tries again.
     */
    public JSONObject getVideoCacheConfig() {
        if (this.videoCacheConfig == null) {
            try {
                String cacheConfig;
                if (MultiProcessSwitch.isEnabled()) {
                    cacheConfig = MultiProcessPrefs.getString("tt_sdk_settings", "video_cache_config", "");
                } else {
                    cacheConfig = this.preferences.getString("video_cache_config", "");
                }
                if (!TextUtils.isEmpty(cacheConfig)) {
                    this.videoCacheConfig = new JSONObject(cacheConfig);
                }
            } catch (Throwable th) {
                Log.w("SdkSettings", th.getMessage());
            }
        }
        return this.videoCacheConfig;
    }

    public long getSettingsRequestInterval() {
        // The field starts at the Integer.MAX_VALUE marker. loadLocalData never fills it, so the
        // first call here reads storage and applies the same one-day clamp as saveData. For
        // example, a stored 2147483647 becomes 600000.
        if (this.settingsRequestInterval == Integer.MAX_VALUE) {
            if (MultiProcessSwitch.isEnabled()) {
                this.settingsRequestInterval = MultiProcessPrefs.getLong("tt_sdk_settings", "req_inter_min", 600000L);
            } else {
                this.settingsRequestInterval = this.preferences.getLong("req_inter_min", 600000L);
            }
            long interval = this.settingsRequestInterval;
            if (interval < 0L || interval > 86400000L) {
                this.settingsRequestInterval = 600000L;
            }
        }
        return this.settingsRequestInterval;
    }

    /**
     * Always reads storage, with no cached field, and gives 0 when no request time is stored.
     * saveToLocal never writes this key, so only setLastReqTime changes it.
     */
    public long getLastReqTime() {
        if (MultiProcessSwitch.isEnabled()) {
            return MultiProcessPrefs.getLong("tt_sdk_settings", "last_req_time", 0L);
        }
        return this.preferences.getLong("last_req_time", 0L);
    }

    /**
     * The SharedPreferences write uses apply, so it is visible in memory at once and reaches disk
     * in the background.
     */
    public void setLastReqTime(long time) {
        if (MultiProcessSwitch.isEnabled()) {
            MultiProcessPrefs.put("tt_sdk_settings", "last_req_time", Long.valueOf(time));
        } else {
            this.preferences.edit().putLong("last_req_time", time).apply();
        }
    }

    /**
     * Gives 20 when z is true and 5 otherwise. getTplDuration is its only caller in this class.
     */
    private int getDefaultCount(boolean z) {
        return z ? 20 : 5;
    }
}
