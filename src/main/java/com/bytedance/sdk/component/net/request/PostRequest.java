/*
 * Sends the JSON text set by setJson as a UTF-8 POST body; if setJson is never called the body is
 * empty.
 */
package com.bytedance.sdk.component.net.request;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class PostRequest extends BaseRequest {
    private String mJson = "";

    public void setJson(String json) {
        mJson = json;
    }

    /**
     * Content-Type is set here, after BaseRequest applied the caller's headers, so it replaces any
     * Content-Type given to addHeader. The output stream is closed before BaseRequest asks for the
     * response code.
     */
    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        byte[] body = mJson.getBytes(StandardCharsets.UTF_8);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
    }
}
