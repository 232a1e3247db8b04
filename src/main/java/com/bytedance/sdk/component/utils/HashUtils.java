/*
 * Turns a string into the lowercase hex MD5 of its UTF-8 bytes.
 */
package com.bytedance.sdk.component.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HashUtils {
    // MD5 十六进制
    public static String hash(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a byte as its unsigned two-digit value, so the 16 digest bytes
                // always give 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, a null input included, yields null instead of an exception.
            return null;
        }
    }
}
