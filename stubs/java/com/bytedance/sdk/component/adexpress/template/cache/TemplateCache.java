package com.bytedance.sdk.component.adexpress.template.cache;

import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the template renderer's cache, which is not part of this library: templates and
 * their parents held in memory.
 */
public class TemplateCache {
    private static final Map<String, TemplateInfo> sTemplates = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> sParents = new ConcurrentHashMap<>();

    // Adds the template id with the given parent templates.
    public static void add(String id, TemplateInfo... parents) {
        Set<String> parentIds = new LinkedHashSet<>();
        for (TemplateInfo parent : parents) {
            sTemplates.put(parent.getId(), parent);
            parentIds.add(parent.getId());
        }
        sParents.put(id, parentIds);
    }

    public static Set<String> getParentTemplateIds(String id) {
        return sParents.get(id);
    }

    public static TemplateInfo getTemplate(String id) {
        return sTemplates.get(id);
    }

    public static void clear() {
        sTemplates.clear();
        sParents.clear();
    }
}
