/*
 * Wraps another request body and passes its type and length through. It counts the bytes it
 * writes, so a listener hears the running total against the announced length.
 */
package com.jalrarix.sdk.net.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that reports its upload progress while it is written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per write; it can be -1 when the wrapped body's length is unknown, and it is
        // passed to the listener unchanged.
        final long total = contentLength();
        // A fresh counter is made for each writeTo, so a body written a second time counts from
        // zero again.
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The count is raised only after the bytes reach the underlying sink.
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onProgressChanged(written, total);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        // Without this flush the last buffered bytes would stay in the wrapper, neither reaching
        // the request nor being reported.
        buffered.flush();
    }
}
