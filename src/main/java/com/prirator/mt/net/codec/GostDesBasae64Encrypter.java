/*
 * Encrypts strings: encode takes the string's bytes, encryptPadded fills the front with zeros up
 * to a multiple of 8 bytes, and each 8-byte block goes separately through encryptBlock, then the
 * result is Base64-encoded. encryptBlock is a 32-round Feistel network on two 32-bit halves. Each
 * round adds a key word to one half and passes the sum through applySBoxes. No state is kept
 * between calls.
 */
package com.prirator.mt.net.codec;

import com.prirator.mt.utils.Base64Utils;
import com.prirator.repackaged.ByteConverter;

import java.nio.ByteOrder;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class GostDesBasae64Encrypter {

    /**
     * Row i substitutes nibble i of the round input, with one entry for each of the 16 possible
     * 4-bit values.
     */
    private static long[][] sBoxes = { { 4, 10, 9, 2, 13, 8, 0, 14, 6, 11, 1, 12, 7, 15, 5, 3 },
                                      { 14, 11, 4, 12, 6, 13, 15, 10, 2, 3, 8, 1, 0, 7, 5, 9 },
                                      { 5, 8, 1, 13, 10, 3, 4, 2, 14, 15, 12, 7, 6, 0, 9, 11 },
                                      { 7, 13, 10, 1, 0, 8, 9, 15, 14, 4, 6, 12, 11, 2, 5, 3 },
                                      { 6, 12, 7, 1, 5, 15, 13, 8, 4, 10, 9, 14, 0, 3, 11, 2 },
                                      { 4, 11, 10, 0, 7, 2, 1, 13, 3, 6, 8, 5, 9, 12, 15, 14 },
                                      { 13, 11, 4, 1, 3, 15, 5, 9, 0, 10, 14, 7, 6, 8, 2, 12 },
                                      { 1, 15, 13, 0, 5, 7, 10, 4, 9, 2, 3, 14, 6, 11, 8, 12 } };

    /**
     * Picks the key word for each round: words 0–7 three times in order, then 7 down to 0. The
     * largest word offset is 28, so the key must supply at least 32 bytes.
     */
    private static int[]    roundKeyIndexes  = { 0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3, 4, 5, 6, 7, 7, 6, 5, 4, 3, 2, 1, 0 };

    private static long applySBoxes(long data) {
        long digest = 0;

        for (int i = 7; i >= 0; i--) {
            // Nibble 7 is substituted first and shifted up, so each result nibble keeps its
            // position. Only bits 0–31 of data are read, which drops any carry from the addition
            // in encryptBlock.
            digest = digest << 4 | sBoxes[i][(int) (data >> i * 4 & 0xF)];
        }

        // Rotates the 32-bit digest left by 11: 0x00000001 becomes 0x00000800, and 0x80000000
        // becomes 0x00000400.
        return (digest & 0x1FFFFF) << 11 | digest >> 21;
    }

    public static byte[] encryptPadded(byte[] data, String key) {
        if (!ArrayUtils.isEmpty(data)) {
            // 注意：补零是补在数据前面
            int length = data.length;

            // The outer modulo leaves aligned input unpadded: 13 bytes gets 3 zeros for 16 in
            // total, while 16 bytes gets none.
            int padLen = (8 - length % 8) % 8;

            byte[] ret = new byte[length + padLen];

            System.arraycopy(data, 0, ret, padLen, data.length);
            int blockCount = ret.length / 8;
            for (int i = 0; i < blockCount; i++) {
                // Blocks are independent, so equal 8-byte blocks give equal output. The key string
                // is converted with the platform default charset.
                byte[] encryptFinal = encryptBlock(ArrayUtils.subarray(ret, i * 8, i * 8 + 8), key.getBytes());
                System.arraycopy(encryptFinal, 0, ret, i * 8, encryptFinal.length);
            }
            data = ret;
        }
        return data;
    }

    private static byte[] encryptBlock(byte[] data, byte[] key) {

        long s1 = ByteConverter.readUInt32(data, 0, ByteOrder.LITTLE_ENDIAN);
        long s2 = ByteConverter.readUInt32(data, 4, ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 32; i++) {
            long val = s1 + ByteConverter.readUInt32(key, 4 * roundKeyIndexes[i], ByteOrder.LITTLE_ENDIAN);
            long tmp = s1;
            s1 = s2 ^ applySBoxes(val);
            s2 = tmp;
        }
        byte[] enc = new byte[data.length];
        // Writing s2 before s1 undoes the swap made in the last round.
        System.arraycopy(ByteConverter.uint32ToBytes(s2, ByteOrder.LITTLE_ENDIAN), 0, enc, 0, 4);
        System.arraycopy(ByteConverter.uint32ToBytes(s1, ByteOrder.LITTLE_ENDIAN), 0, enc, 4, 4);

        return enc;
    }

    public static String encode(String src, String key) {
        String encryptBase64Src = null;
        // Null or empty input is returned as it is.
        if (!StringUtils.isEmpty(src)) {
            byte[] enc = encryptPadded(src.getBytes(), key);
            encryptBase64Src = new String(Base64Utils.encode(enc, 11));
        } else {
            encryptBase64Src = src;
        }
        return encryptBase64Src;
    }
}
