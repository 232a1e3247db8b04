/*
 * Parses the host url config once, in the constructor, into a list of match keys and a URL-encoded
 * query string. A null config, or one without params, leaves the query string empty.
 */
package com.bytedance.sdk.openadsdk.core.config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sign parameters of the host's url config: which URLs get them, and the query string.
 */
public class UrlSignParams {
    private final List<String> mMatchKeys = new ArrayList<>();
    private final StringBuilder mQueryString = new StringBuilder();

    public UrlSignParams(JSONObject urlConfig) {
        if (urlConfig == null) {
            return;
        }
        JSONArray keys = urlConfig.optJSONArray("match_keys");
        // The null check sits in the loop condition, so a missing match_keys leaves the list
        // empty; optString turns numbers into text.
        for (int i = 0; keys != null && i < keys.length(); i++) {
            mMatchKeys.add(keys.optString(i));
        }
        JSONObject params = urlConfig.optJSONObject("params");
        if (params == null) {
            return;
        }
        try {
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                // An '&' precedes every pair but the first. Example: params
                // {"app_id":"5001121","lang":"en"} gives app_id=5001121&lang=en, in the order
                // params.keys() yields.
                if (mQueryString.length() > 0) {
                    mQueryString.append('&');
                }
                // URLEncoder uses form encoding, so a space becomes '+' and '&' or '=' inside a
                // value become %26 and %3D.
                mQueryString.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(params.optString(key), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
    }

    /**
     * Returns the live list, so a caller that changes it changes this object.
     */
    public List<String> getMatchKeys() {
        return mMatchKeys;
    }

    public String getQueryString() {
        return mQueryString.toString();
    }
}
