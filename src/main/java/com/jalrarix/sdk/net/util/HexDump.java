/*
 * Formats bytes as upper-case hex: plain, split by a separator, or as a dump with offsets and
 * printable text.
 */
package com.jalrarix.sdk.net.util;

/**
 * Bytes as hex text.
 */
public class HexDump {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask after the shift drops the sign bits that a negative byte brings, so 0xA5
            // gives "A5".
            sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
        }
        return sb.toString();
    }

    public static String toHexStringWithSeparator(byte[] bytes, char separator) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            // Separators go only between bytes, so {1, 2} with ':' gives "01:02".
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(HEX[(bytes[i] >> 4) & 0xF]).append(HEX[bytes[i] & 0xF]);
        }
        return sb.toString();
    }

    /** A dump in rows of 16 bytes: offset, hex and the printable characters. */
    public static String dumpHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int row = 0; row < bytes.length; row += 16) {
            // Offset of the row's first byte, such as 00000010 for the second row.
            sb.append(String.format("%08X: ", row));
            StringBuilder ascii = new StringBuilder();
            for (int i = row; i < row + 16; i++) {
                if (i < bytes.length) {
                    byte b = bytes[i];
                    sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]).append(' ');
                    // Signed bytes above 0x7F are negative, so they also print as a dot.
                    ascii.append(b >= 0x20 && b < 0x7F ? (char) b : '.');
                } else {
                    // Three spaces per missing byte keep the text column aligned in a short last
                    // row; 20 bytes leave 12 blanks in row two.
                    sb.append("   ");
                }
            }
            sb.append(' ').append(ascii).append('\n');
        }
        return sb.toString();
    }
}
