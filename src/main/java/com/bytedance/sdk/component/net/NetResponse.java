/*
 * Immutable result of one HTTP exchange as BaseRequest builds it: status code, body text and the
 * first value of each header.
 */
package com.bytedance.sdk.component.net;

import java.util.Map;

public class NetResponse {
    private final int mCode;
    private final String mBody;
    private final Map<String, String> mHeaders;

    public NetResponse(int code, String body, Map<String, String> headers) {
        mCode = code;
        mBody = body;
        mHeaders = headers;
    }

    public int getCode() {
        return mCode;
    }

    public String getBody() {
        return mBody;
    }

    /**
     * Only 2xx counts: 204 is a success, while 304 or 404 are not.
     */
    public boolean isSuccess() {
        return mCode >= 200 && mCode < 300;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
