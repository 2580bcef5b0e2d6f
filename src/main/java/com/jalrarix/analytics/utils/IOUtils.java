/*
 * Byte-stream helpers: turning a string into a stream in a named charset, copying one stream into
 * another, and reading a whole stream into a string.
 */
package com.jalrarix.analytics.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Stream helpers.
 */
public class IOUtils {

    public static InputStream toInputStream(String text, String encoding) throws UnsupportedEncodingException {
        return new ByteArrayInputStream(text.getBytes(encoding));
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1 and returns the bytes written; neither
        // stream is closed.
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            total += n;
        }
        return total;
    }

    public static String toString(InputStream in, String encoding) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString(encoding);
    }
}
