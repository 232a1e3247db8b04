/*
 * Hands out a fresh PostRequest per call and keeps no state, so requests share nothing.
 */
package com.bytedance.sdk.component.net;

import com.bytedance.sdk.component.net.request.PostRequest;

public class NetClient {
    public PostRequest newPostRequest() {
        return new PostRequest();
    }
}
