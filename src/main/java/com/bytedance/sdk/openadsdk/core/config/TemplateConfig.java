/*
 * Reads one slot's settings from a JSON object once, into public final fields with no setters.
 */
package com.bytedance.sdk.openadsdk.core.config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad slot's config. Absent keys take the defaults that SdkSettings gives a null id.
 */
public class TemplateConfig {
    public final int templateRate;
    public final int autoPlay;
    public final int networkMode;
    public final int voiceControl;
    public final int skipTime;
    public final int clickEnabled;
    public final int timeout;
    public final int showTime;
    public final JSONArray tplIds;
    public final int adType;
    public final int closeTime;
    public final int playStyle;
    public final int tplDuration;
    public final int renderMode;
    public final int landingPageEnabled;
    public final int slotType;
    public final int requestCount;
    public final int loadTimeout;
    public final boolean preloadEnabled;
    public final int retryCount;
    public final int refreshInterval;
    public final int styleType;
    public final int muteEnabled;

    public TemplateConfig(JSONObject json) {
        // optInt falls back to the default when a key is absent or not numeric; numeric strings
        // count, so "2000" gives 2000 while "abc" gives the default.
        templateRate = json.optInt("template_rate", 0);
        autoPlay = json.optInt("auto_play", 0);
        networkMode = json.optInt("network_mode", 0);
        voiceControl = json.optInt("voice_control", 0);
        skipTime = json.optInt("skip_time", 0);
        // Unlike most fields, which default to 0, click_enabled and landing_page_enabled default
        // to 1.
        clickEnabled = json.optInt("click_enabled", 1);
        timeout = json.optInt("timeout", 1500);
        showTime = json.optInt("show_time", 0);
        // null when tpl_ids is absent or not an array, so readers must check before use.
        tplIds = json.optJSONArray("tpl_ids");
        adType = json.optInt("ad_type", 0);
        closeTime = json.optInt("close_time", 0);
        playStyle = json.optInt("play_style", 0);
        // tpl_duration defaults to -1 rather than 0.
        tplDuration = json.optInt("tpl_duration", -1);
        renderMode = json.optInt("render_mode", 0);
        landingPageEnabled = json.optInt("landing_page_enabled", 1);
        slotType = json.optInt("slot_type", 0);
        requestCount = json.optInt("request_count", 0);
        loadTimeout = json.optInt("load_timeout", 0);
        // optBoolean accepts true or false and the strings "true" or "false" in any case; anything
        // else gives false.
        preloadEnabled = json.optBoolean("preload_enabled", false);
        retryCount = json.optInt("retry_count", 0);
        refreshInterval = json.optInt("refresh_interval", 0);
        styleType = json.optInt("style_type", 0);
        muteEnabled = json.optInt("mute_enabled", 0);
    }
}
