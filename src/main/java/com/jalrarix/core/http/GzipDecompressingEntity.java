/*
 * Wraps an HTTP entity whose body is gzip-compressed so that each getContent call returns a fresh
 * decompressing stream over it. It reports no content encoding and a length of -1, because the
 * decompressed size is not known in advance.
 */
package com.jalrarix.core.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * A gzip-encoded response entity read as its plain content.
 */
public class GzipDecompressingEntity extends HttpEntityWrapper {

    public GzipDecompressingEntity(HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() throws IOException {
        return new GZIPInputStream(wrappedEntity.getContent());
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public long getContentLength() {
        return -1;
    }
}
