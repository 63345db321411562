/*
 * RSA half of the request/reply encryption: RSA-1024 with PKCS#1 v1.5 padding under the project's
 * public key. encrypt wraps the encoded AES token of a request; decrypt opens the 172-character
 * block at the head of an encrypted reply, which the server made with the matching private key.
 * Ciphertext is Base64 without line breaks, so one 128-byte block is exactly 172 characters.
 */
package com.obnorex.merge.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaCipher {

    /**
     * X.509 (SubjectPublicKeyInfo) DER, Base64; the private half stays with the server.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCrO1xWoerRGXiA39DmZDPeN7BY7V8AOa6s0feLHi0ne2o7/+L+dB40s5O1amc/Xrf6O3AGlNog20hWbdz+/sVWoF0SGIeSSLaiilqHtdrIU16+TmyAjMluP9aQSGIeJen5tdyAHDmVxpYWhpHI6x8+3ZVr7PoasMsjiW3zT44aywIDAQAB";

    // Named in full: a bare "RSA" means NoPadding on Android but PKCS1 on the JVM.
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey());
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey());
        return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
    }

    private static PublicKey publicKey() throws Exception {
        byte[] der = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }
}
