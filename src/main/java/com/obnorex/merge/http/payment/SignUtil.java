/*
 * Produces the sign value attached to the payment requests from their sorted parameter maps.
 */
package com.obnorex.merge.http.payment;

import com.obnorex.merge.util.LogInfo;

import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;

public final class SignUtil {
    // Joins non-empty params as "key=value&" in key order (skipping "sign" and "key") and returns the upper-case MD5 hex
    public static String sign(SortedMap<String, Object> packageParams) {
        StringBuffer strBuffer = new StringBuffer();
        for (Map.Entry<String, Object> entry : packageParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Only null and the empty string are skipped, so numeric zeros such as amount 0 are
            // still signed; e.g. {amount=100, payType=1} gives "amount=100&payType=1&", trailing &
            // included.
            if (!(value == null || "".equals(value) || "sign".equals(key) || "key".equals(key))) {
                strBuffer.append(key + "=" + value + "&");
            }
        }
        String src = strBuffer.toString();
        LogInfo.info(src);
        // getBytes uses the platform default charset, which matters for non-ASCII values.
        return md5Hex(src.getBytes()).toUpperCase();
    }

    private static String md5Hex(byte[] input) {
        char[] DIGS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest MD5 = MessageDigest.getInstance("MD5");
            MD5.update(input);
            byte[] digest = MD5.digest();
            char[] result = new char[(digest.length * 2)];
            int j = 0;
            for (byte digestByte : digest) {
                // The byte is sign-extended to int, so the mask is needed: 0xA5 gives 0x0FFFFFFA
                // after the shift and & 15 leaves 0xA; the 16-byte digest becomes 32 lowercase hex
                // chars.
                result[j] = DIGS[(digestByte >>> 4) & 15];
                j++;
                result[j] = DIGS[digestByte & 15];
                j++;
            }
            return new String(result);
        } catch (Exception e) {
            return null;
        }
    }
}
