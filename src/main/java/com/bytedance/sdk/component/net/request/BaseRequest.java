/*
 * Runs one HTTP request with HttpURLConnection and turns the reply into a NetResponse. Callers set
 * the URL and headers, then enqueue; a new worker thread calls execute, which applies the headers,
 * lets the subclass's writeBody choose the method and send the body, then reads status, headers
 * and body before disconnecting. The response or the IOException goes to the NetCallback on that
 * same worker thread.
 */
package com.bytedance.sdk.component.net.request;

import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.NetCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRequest {
    private String mUrl;
    /**
     * Names are compared case-sensitively in this map; adding a name again replaces its earlier
     * value.
     */
    private final Map<String, String> mHeaders = new HashMap<>();

    public void setUrl(String url) {
        mUrl = url;
    }

    // HTTP 不允许空的头名称
    public void addHeader(String name, String value) {
        // Bad names fail at once on the caller's thread instead of later on the worker.
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("empty header name");
        }
        mHeaders.put(name, value);
    }

    // 写入请求体
    protected abstract void writeBody(HttpURLConnection connection) throws IOException;

    // 在后台线程执行并回调
    public void enqueue(final NetCallback callback) {
        // Each call starts its own thread. A malformed URL throws MalformedURLException, an
        // IOException, so it reaches onFailure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetResponse response;
                try {
                    response = execute();
                } catch (IOException e) {
                    callback.onFailure(BaseRequest.this, e);
                    // The return keeps a failed call from also reaching onResponse.
                    return;
                }
                callback.onResponse(BaseRequest.this, response);
            }
        }).start();
    }

    private NetResponse execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            // Caller headers go first; writeBody runs after them and may overwrite some, as
            // PostRequest does with Content-Type.
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // writeBody must precede getResponseCode, which connects and sends the request; after
            // that the method and body can no longer be set.
            writeBody(connection);
            int code = connection.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            // Only the first value of each header is kept. HttpURLConnection also reports the
            // status line under a null key, which HashMap accepts.
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                headers.put(field.getKey(), field.getValue().isEmpty() ? "" : field.getValue().get(0));
            }
            // Statuses of 400 and up are read from the error stream, which can be null when there
            // is no body; the body is then an empty string.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new NetResponse(code, in == null ? "" : read(in), headers);
        } finally {
            // Runs on every path, including a failed read, so the connection is always released.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        // try-with-resources closes the stream handed in. Bytes are always decoded as UTF-8,
        // whatever charset the response declares.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
