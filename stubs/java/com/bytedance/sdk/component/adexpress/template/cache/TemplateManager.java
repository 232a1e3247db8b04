package com.bytedance.sdk.component.adexpress.template.cache;

/**
 * Stand-in for the template renderer's manager, which is not part of this library: it keeps only
 * whether the renderer is initialised.
 */
public class TemplateManager {
    private static final TemplateManager sInstance = new TemplateManager();
    private volatile boolean mInitialized;

    public static TemplateManager getInstance() {
        return sInstance;
    }

    public void reset() {
        mInitialized = false;
    }

    public void setInitialized(boolean initialized) {
        mInitialized = initialized;
    }

    public void init() {
        mInitialized = true;
    }
}
