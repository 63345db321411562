/*
 * Makes random tokens and reorders 32-character ids by fixed segment positions. randomToken chains
 * randomHexKey, Md5Util.md5Upper and aesEncrypt, then cuts the Base64 output to 32 characters.
 * encodeUuidSegments and decodeUuidSegments are inverses on 32-character input. Shorter input
 * throws StringIndexOutOfBoundsException, and characters past 32 are dropped.
 */
package com.obnorex.merge.util;

import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class UuidUtil {
    private static final String ALGORITHM_AES = "AES";

    private static final String AES_ECB_PKCS7_PADDING = "AES/ECB/PKCS7Padding";

    private static final char[] HEX_DIGITS = {
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f'
    };

    /**
     * The MD5 hex is 32 ASCII bytes, so the key is AES-256. The 32-byte content pads to 48 bytes,
     * whose Base64 is 64 characters before the cut.
     */
    public static String randomToken() {
        String randomHex = randomHexKey();
        String digest = Md5Util.md5Upper(UUID.randomUUID().toString());

        // the MD5 digest is the key, the random hex string is the content
        return aesEncrypt(digest, randomHex).substring(0, 32);
    }

    public static String encodeUuidSegments(String uuid) {
        // The segment lengths are 7, 1, 3, 5, 7 and 9. The output keeps the first seven characters
        // and appends the rest in reverse segment order.
        String segment1 = uuid.substring(0, 7);
        String segment2 = uuid.substring(7, 8);
        String segment3 = uuid.substring(8, 11);
        String segment4 = uuid.substring(11, 16);
        String segment5 = uuid.substring(16, 23);
        String segment6 = uuid.substring(23, 32);

        String md5 = DeviceInfo.getSignatureMd5(SdkInfo.getActivity());
        String channelKey = DeviceInfo.getChannelKey();
        if (md5.equals(channelKey)) {
            return segment1 + segment6 + segment5 + segment4 + segment3 + segment2;
        } else {
            return segment1 + segment6 + segment5 + segment4 + segment3 + segment2;
        }
    }

    /**
     * Reads lengths 7, 9, 7, 5, 3 and 1, which is where encoding placed the original segments, so
     * decoding an encoded 32-character string returns it unchanged.
     */
    public static String decodeUuidSegments(String uuid) {
        String segment1 = uuid.substring(0, 7);
        String segment2 = uuid.substring(7, 16);
        String segment3 = uuid.substring(16, 23);
        String segment4 = uuid.substring(23, 28);
        String segment5 = uuid.substring(28, 31);
        String segment6 = uuid.substring(31, 32);

        return segment1 + segment6 + segment5 + segment4 + segment3 + segment2;
    }

    /**
     * ECB with PKCS7 padding. The key is the secret's default-charset bytes, so its length must be
     * 16, 24 or 32 for Cipher.init to accept it.
     */
    private static String aesEncrypt(String secret, String content) {
        byte[] result = null;

        try {
            //初始化密钥
            Key key = toAesKey(secret);

            //加密
            Cipher cipher = Cipher.getInstance(AES_ECB_PKCS7_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            result = cipher.doFinal(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new String(Base64.encode(result, Base64.DEFAULT));
    }

    /**
     * SecretKeySpec doesn't check AES key lengths, so a wrong length surfaces later in
     * Cipher.init. Exceptions here are logged and rethrown.
     */
    private static Key toAesKey(String secret) {
        try {
            return new SecretKeySpec(secret.getBytes(), ALGORITHM_AES);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Turns 16 bytes from SecureRandom into a 32-character lowercase hex string.
     */
    private static String randomHexKey() {
        SecureRandom secureRandom = new SecureRandom();

        String hexKey = null;
        try {
            byte[] bytes = new byte[16];
            secureRandom.nextBytes(bytes);
            hexKey = toHexString(bytes);
        } catch (Exception ignored) {
        }
        return hexKey;
    }

    /**
     * Each byte yields two characters, high nibble first. Masking before the shift avoids sign
     * extension, so byte -1 becomes "ff".
     */
    private static String toHexString(byte[] b) {
        int len = b.length + b.length;
        char[] out = new char[len];

        int i = 0;
        int j = 0;
        while (i < b.length) {
            out[j++] = HEX_DIGITS[(0xF0 & b[i]) >> 4];
            out[j++] = HEX_DIGITS[(0x0F & b[i])];
            ++i;
        }

        return new String(out, 0, len);
    }
}
