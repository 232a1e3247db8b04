/*
 * Encrypts a JSON object into a cypher/message envelope and decrypts such a message back to text.
 * Each encrypt draws fresh random bytes for key and IV, and the shared cipher helper cuts both
 * from the same leading 48 bytes, so encrypt's message layout and decrypt's offsets must stay in
 * step.
 */
package com.bytedance.sdk.component.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Wraps a JSON body as {"cypher":3,"message":...}: the message is Base64 of a random AES key,
 * the IV and the AES/CBC/PKCS5 cipher text of the JSON text.
 */
public class JsonCrypto {
    /**
     * 32 bytes is an AES-256 key; with the 16-byte IV, message bytes 0 to 47 hold key and IV and
     * the cipher text starts at 48.
     */
    private static final int KEY_SIZE = 32;
    private static final int IV_SIZE = 16;

    public static JSONObject encrypt(JSONObject json) {
        JSONObject result = new JSONObject();
        try {
            byte[] keyAndIv = new byte[KEY_SIZE + IV_SIZE];
            new SecureRandom().nextBytes(keyAndIv);
            // Example: "{}" is 2 bytes, PKCS5 pads it to one 16-byte block, so the message is 48 +
            // 16 = 64 bytes and its Base64 is 88 characters.
            byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, keyAndIv).doFinal(json.toString().getBytes(StandardCharsets.UTF_8));
            byte[] message = Arrays.copyOf(keyAndIv, keyAndIv.length + cipherText.length);
            System.arraycopy(cipherText, 0, message, keyAndIv.length, cipherText.length);
            result.put("cypher", 3);
            result.put("message", Base64.encodeToString(message, Base64.NO_WRAP));
        } catch (Exception e) {
            // The puts come after all cipher work, so on failure the empty result is returned and
            // callers must check for the message key.
            ComponentUtils.error("JsonCrypto", "encrypt", e);
        }
        return result;
    }

    public static String decrypt(String message) {
        try {
            byte[] data = Base64.decode(message, Base64.NO_WRAP);
            // Bad Base64, input shorter than 48 bytes or bad padding all throw and end in null.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, data).doFinal(data, KEY_SIZE + IV_SIZE, data.length - KEY_SIZE - IV_SIZE);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, byte[] keyAndIv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV are read in place from offsets 0 and 32 of one array, so it must hold at
        // least 48 bytes.
        cipher.init(mode, new SecretKeySpec(keyAndIv, 0, KEY_SIZE, "AES"), new IvParameterSpec(keyAndIv, KEY_SIZE, IV_SIZE));
        return cipher;
    }
}
