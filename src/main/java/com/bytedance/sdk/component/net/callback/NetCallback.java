/*
 * Outcome of BaseRequest.enqueue, called on its worker thread: onResponse for any status, even
 * 5xx; onFailure for an IOException.
 */
package com.bytedance.sdk.component.net.callback;

import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.request.BaseRequest;

import java.io.IOException;

public interface NetCallback {
    void onResponse(BaseRequest call, NetResponse response);

    void onFailure(BaseRequest call, IOException e);
}
