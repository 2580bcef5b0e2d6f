/*
 * Converts between strings and byte streams: it writes text as UTF-8 to an output stream, and
 * wraps a string's bytes in an in-memory input stream.
 */
package com.jalrarix.core.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers.
 */
public class IOUtils {

    /** Writes the text as UTF-8 and closes the stream. */
    public static void write(String text, OutputStream out) throws IOException {
        try {
            if (text != null) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            out.flush();
        } finally {
            // Closed in finally, so the stream is released even when the write fails. Callers must
            // not use it afterwards.
            out.close();
        }
    }

    public static InputStream toInputStream(String text, String encoding) throws UnsupportedEncodingException {
        return new ByteArrayInputStream(text.getBytes(encoding));
    }
}
