/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 uppercase hex characters, or an empty string if
 * hashing fails.
 */
package com.obnorex.merge.util;

import java.security.MessageDigest;

public final class Md5Util {

    public static String md5Upper(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(content.getBytes("UTF-8"));

            byte[] md = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < md.length; i++) {
                // Values below 0x10 get a leading zero so every byte takes exactly two characters;
                // for example, 0x0a becomes 0a.
                if (Integer.toHexString(0xFF & md[i]).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(0xFF & md[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & md[i]));
                }
            }

            return hexString.toString().toUpperCase();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }
}
