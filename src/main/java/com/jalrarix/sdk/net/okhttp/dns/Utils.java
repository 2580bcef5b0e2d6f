/*
 * Checks whether text is an IP address, and turns text into DES cipher text written as lower-case
 * hex and back again. Both encrypt and decrypt build their cipher through cipher(), and any
 * failure in them gives null instead of an exception.
 */
package com.jalrarix.sdk.net.okhttp.dns;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the HTTP DNS client: IP text checks and the DES (ECB, hex) encoding that the HTTP
 * DNS service's enterprise protocol uses for the queried name and the answer.
 */
public class Utils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Whether the text is an IPv4 or IPv6 address. */
    public static boolean isIpString(String ip) {
        if (isEmpty(ip)) {
            return false;
        }
        return IPV4.matcher(ip).matches() || IPAddressUtil.textToNumericFormatV6(ip) != null;
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        byte[] k = new byte[8];
        byte[] kb = key.getBytes(StandardCharsets.UTF_8);
        // The key's UTF-8 bytes are cut to the first 8, or filled up with zero bytes to 8, the
        // size a DES key needs.
        System.arraycopy(kb, 0, k, 0, Math.min(8, kb.length));
        cipher.init(mode, new SecretKeySpec(k, "DES"));
        return cipher;
    }

    public static String encrypt(String text, String key) {
        try {
            // PKCS5 padding rounds up to whole 8-byte blocks, so 5 bytes of text give 8 bytes,
            // written as 16 hex characters.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String hex, String key) {
        // Each byte needs two hex digits, so a hex string of odd length can't be valid.
        if (isEmpty(hex) || hex.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
