/*
 * Renders a request's method, headers, body and URL as a single curl command line.
 */
package com.jalrarix.sdk.net.okhttp.interceptor;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * A request written as a curl command line.
 */
public class CurlBuilder {
    private final Request request;

    public CurlBuilder(Request request) {
        this.request = request;
    }

    public String build() {
        StringBuilder sb = new StringBuilder("curl");
        sb.append(" -X ").append(request.method());
        Headers headers = request.headers();
        for (int i = 0; i < headers.size(); i++) {
            sb.append(" -H \"").append(headers.name(i)).append(": ").append(headers.value(i)).append('"');
        }
        RequestBody body = request.body();
        if (body != null) {
            MediaType type = body.contentType();
            // The body's media type is added only when no Content-Type header is already set, so
            // it isn't listed twice.
            if (type != null && request.header("Content-Type") == null) {
                sb.append(" -H \"Content-Type: ").append(type).append('"');
            }
            try {
                Buffer buffer = new Buffer();
                // Copies the whole body into memory to print it; if that write fails, a
                // placeholder stands in.
                body.writeTo(buffer);
                // Each single quote becomes '\'' so the body stays one shell argument; it's turns
                // into 'it'\''s'.
                sb.append(" -d '").append(buffer.readUtf8().replace("'", "'\\''")).append('\'');
            } catch (IOException e) {
                sb.append(" -d '<unreadable body>'");
            }
        }
        sb.append(" \"").append(request.url()).append('"');
        return sb.toString();
    }
}
