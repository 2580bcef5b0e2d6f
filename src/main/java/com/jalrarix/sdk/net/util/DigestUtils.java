/*
 * Computes MD5, SHA-1 and SHA-256 digests through MessageDigest; md5Hex lower-cases HexDump's
 * upper-case hex.
 */
package com.jalrarix.sdk.net.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests (MD5, SHA-1, SHA-256), as bytes or lower-case hex.
 */
public class DigestUtils {

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide all three algorithms, so this unchecked wrap spares
            // callers a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static byte[] md5(byte[] data) {
        return digest("MD5", data);
    }

    public static byte[] sha1(byte[] data) {
        return digest("SHA-1", data);
    }

    public static byte[] sha256(byte[] data) {
        return digest("SHA-256", data);
    }

    public static String md5Hex(String text) {
        // A 16-byte digest gives 32 lower-case hex characters.
        return HexDump.toHexString(md5(text.getBytes(StandardCharsets.UTF_8))).toLowerCase();
    }
}
