package com.bytedance.sdk.component.adexpress.template.model;

/**
 * Stand-in for the template renderer's template record: an id and its md5.
 */
public class TemplateInfo {
    private final String mId;
    private final String mMd5;

    public TemplateInfo(String id, String md5) {
        mId = id;
        mMd5 = md5;
    }

    public String getId() {
        return mId;
    }

    public String getMd5() {
        return mMd5;
    }
}
