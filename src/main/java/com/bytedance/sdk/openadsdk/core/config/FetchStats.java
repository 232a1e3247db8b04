/*
 * Collects the figures of one settings fetch through setters and writes them out as one info log
 * line in report. Fields never set print as 0, false or null, so report can run at any point.
 */
package com.bytedance.sdk.openadsdk.core.config;

import com.bytedance.sdk.component.utils.ComponentUtils;

import org.json.JSONObject;

/**
 * What one settings fetch sent and got back.
 */
public class FetchStats {
    private int mRequestSize;
    private int mResponseCode;
    private int mResponseSize;
    private boolean mApplied;
    private JSONObject mSettingsInfo;
    private boolean mSuccess;

    public void setRequestSize(int requestSize) {
        mRequestSize = requestSize;
    }

    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    public void setResponseSize(int responseSize) {
        mResponseSize = responseSize;
    }

    public void setApplied(boolean applied) {
        mApplied = applied;
    }

    public void setSettingsInfo(JSONObject settingsInfo) {
        mSettingsInfo = settingsInfo;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    /**
     * settings_info is appended via JSONObject.toString, or as null when unset; example output:
     * request_size=120 response_code=200 response_size=800 applied=true settings_info=null
     * success=true.
     */
    public void report() {
        ComponentUtils.info("FetchStats", "request_size=" + mRequestSize + " response_code=" + mResponseCode
                + " response_size=" + mResponseSize + " applied=" + mApplied
                + " settings_info=" + mSettingsInfo + " success=" + mSuccess);
    }
}
