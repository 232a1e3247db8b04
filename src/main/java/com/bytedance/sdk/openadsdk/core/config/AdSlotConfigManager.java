/*
 * Keeps slot configs in a memory map keyed by slot_id and stores the source array in the
 * tt_sdk_settings preferences file. loadConfigs fills the map from the stored array, updateConfigs
 * replaces both, and getConfig falls back to one shared all-defaults config.
 */
package com.bytedance.sdk.openadsdk.core.config;

import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessPrefs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The per-slot configs of the settings' ad_slot_conf_list, kept in the settings file.
 */
public class AdSlotConfigManager {
    /**
     * Built from an empty object, so every field holds its TemplateConfig default, for example
     * timeout 1500.
     */
    private static final TemplateConfig DEFAULT_CONFIG = new TemplateConfig(new JSONObject());
    private static final Map<String, TemplateConfig> sConfigs = new ConcurrentHashMap<>();

    public static void loadConfigs() {
        String stored = MultiProcessPrefs.getString("tt_sdk_settings", "ad_slot_conf_list", null);
        if (stored != null) {
            try {
                apply(new JSONArray(stored));
            } catch (JSONException e) {
                // Unparsable stored text leaves the map as it was, since apply never runs.
                e.printStackTrace();
            }
        }
    }

    // null 保持现有配置
    public static void updateConfigs(JSONArray configs) {
        if (configs == null) {
            return;
        }
        // The map is rebuilt before the array is stored, and the store is written asynchronously
        // through editor.apply.
        apply(configs);
        MultiProcessPrefs.put("tt_sdk_settings", "ad_slot_conf_list", configs.toString());
    }

    private static void apply(JSONArray configs) {
        // Clearing first makes each call a full replacement, so slots absent from the new array
        // disappear. Non-object entries are skipped, entries without slot_id share the empty key,
        // and a repeated slot_id keeps its last config.
        sConfigs.clear();
        for (int i = 0; i < configs.length(); i++) {
            JSONObject config = configs.optJSONObject(i);
            if (config != null) {
                sConfigs.put(config.optString("slot_id"), new TemplateConfig(config));
            }
        }
    }

    public static void removeConfig(String id) {
        if (id != null) {
            // Only the memory map changes; the stored array still holds the slot, so the next
            // loadConfigs brings it back.
            sConfigs.remove(id);
        }
    }

    public static TemplateConfig getConfig(String id) {
        TemplateConfig config = id == null ? null : sConfigs.get(id);
        return config != null ? config : DEFAULT_CONFIG;
    }
}
