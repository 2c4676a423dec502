/*
 * Hashes a string's UTF-8 bytes with MessageDigest and returns the digest as lowercase hex, or
 * null for blank input or on failure.
 */
package com.lanrinex.nanobox.utils;

import java.security.MessageDigest;

public class EncryptUtils {

    public static String sha(String src) {
        return encrypt(src, "sha");
    }
    public static String md5(String src) {
        return encrypt(src, "md5");
    }

    private static String encrypt(String source, String method) {
        // Null, empty or whitespace-only input yields null rather than a digest.
        if (source == null || source.trim().length() == 0) {
            return null;
        }

        if (method == null || method.trim().length() == 0) {
            //默认使用md5
            method = "MD5";
        }

        String output = null;
        MessageDigest digest;
        byte[] input;
        try {
            digest = MessageDigest.getInstance(method);
            digest.reset(); // 重置
            input = source.getBytes("UTF-8");
            digest.update(input);
            output = hex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Setting bit 0x100 forces three hex digits and the substring keeps the last two, so
            // byte 0x0A gives "10a", then "0a".
            sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(
                    1, 3));
        }
        return sb.toString();
    }
}
