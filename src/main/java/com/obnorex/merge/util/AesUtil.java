/*
 * Encrypts and decrypts strings with AES in ECB mode and PKCS5 padding, exchanging ciphertext as
 * Base64 text. The key string's default-charset bytes form the key, so they must be 16, 24 or 32
 * long. decryptAes reverses encryptAes when given the same key.
 */
package com.obnorex.merge.util;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {

    public static String encryptAes(String key, String content) {
        byte[] result = null;
        try {
            //初始化密钥
            Key aesKey = buildAesKey(key);

            //加密
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            result = cipher.doFinal(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT inserts line breaks and a trailing newline, which Base64.decode in
        // decryptAes accepts.
        return new String(Base64.encode(result, Base64.DEFAULT));
    }

    public static String decryptAes(String key, String content) {
        byte[] result = null;
        try {
            //初始化密钥
            Key aesKey = buildAesKey(key);

            //解密
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            result = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // trim strips leading and trailing whitespace and control characters from the plaintext.
        return new String(result).trim();
    }

    private static Key buildAesKey(String key) {
        try {
            return new SecretKeySpec(key.getBytes(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
