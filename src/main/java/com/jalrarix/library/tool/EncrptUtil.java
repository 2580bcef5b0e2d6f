/*
 * Hashes the text's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lower-case
 * hex digits, giving a 32-character string; null text is hashed as the empty string.
 */
package com.jalrarix.library.tool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password digests for the forum login.
 */
public class EncrptUtil {

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String encryptMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as ff
                // and not as a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MessageDigest must support MD5 on every Java platform, so this only turns the
            // checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
