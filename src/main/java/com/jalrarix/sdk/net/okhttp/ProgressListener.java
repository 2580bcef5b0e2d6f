package com.jalrarix.sdk.net.okhttp;

/**
 * Hears how much of a request body has been written.
 */
public interface ProgressListener {
    void onProgressChanged(long bytesWritten, long contentLength);
}
