/*
 * Parses dotted IPv4 into 4 bytes, and colon IPv6 (with "::" compression and an optional dotted
 * IPv4 tail) into 16 bytes. The IPv6 parser reuses the IPv4 one for the tail. Malformed input
 * gives null rather than an exception.
 */
package com.jalrarix.sdk.net.okhttp.dns;

/**
 * IP address text to bytes; null when the text is no address of that kind.
 */
public class IPAddressUtil {

    public static byte[] textToNumericFormatV4(String src) {
        if (src == null) {
            return null;
        }
        // The -1 limit keeps empty trailing parts, so "1.2.3." splits into four parts with an
        // empty last one and is rejected.
        String[] parts = src.split("\\.", -1);
        if (parts.length != 4) {
            return null;
        }
        byte[] out = new byte[4];
        for (int i = 0; i < 4; i++) {
            if (parts[i].isEmpty() || parts[i].length() > 3) {
                return null;
            }
            int v;
            try {
                // Parsed as decimal, so "010" reads as 10.
                v = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                return null;
            }
            if (v < 0 || v > 255) {
                return null;
            }
            // Values from 128 to 255 wrap to negative bytes; only the bit pattern matters.
            out[i] = (byte) v;
        }
        return out;
    }

    public static byte[] textToNumericFormatV6(String src) {
        if (src == null || src.indexOf(':') < 0) {
            return null;
        }
        String s = src;
        byte[] v4tail = null;
        int lastColon = s.lastIndexOf(':');
        // A dot after the last colon means a dotted IPv4 tail.
        if (s.indexOf('.', lastColon) > 0) {
            v4tail = textToNumericFormatV4(s.substring(lastColon + 1));
            if (v4tail == null) {
                return null;
            }
            s = s.substring(0, lastColon + 1) + "0:0";
        }
        String[] halves = s.split("::", -1);
        if (halves.length > 2) {
            return null;
        }
        String[] head = halves[0].isEmpty() ? new String[0] : halves[0].split(":", -1);
        String[] tail = halves.length == 2 ? (halves[1].isEmpty() ? new String[0] : halves[1].split(":", -1)) : new String[0];
        int groups = head.length + tail.length;
        // Without "::" all eight groups must be written; with it, fewer may be written and zeros
        // fill the gap.
        if ((halves.length == 1 && groups != 8) || groups > 8) {
            return null;
        }
        int[] words = new int[8];
        try {
            for (int i = 0; i < head.length; i++) {
                words[i] = parseWord(head[i]);
            }
            for (int i = 0; i < tail.length; i++) {
                // Groups after "::" are right-aligned, so the last one lands in the eighth word.
                words[8 - tail.length + i] = parseWord(tail[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        byte[] out = new byte[16];
        for (int i = 0; i < 8; i++) {
            out[2 * i] = (byte) (words[i] >> 8);
            out[2 * i + 1] = (byte) words[i];
        }
        if (v4tail != null) {
            System.arraycopy(v4tail, 0, out, 12, 4);
        }
        return out;
    }

    private static int parseWord(String w) {
        // Each group must have one to four hex digits.
        if (w.isEmpty() || w.length() > 4) {
            throw new NumberFormatException(w);
        }
        return Integer.parseInt(w, 16);
    }
}
