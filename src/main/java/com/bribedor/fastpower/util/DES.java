/*
 * Both methods build a fresh DES cipher in ECB mode with PKCS5 padding from the fixed key, so a
 * text that getDES encrypts comes back unchanged through getDESOri.
 */
package com.bribedor.fastpower.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the password LoginUtil keeps: getDES encrypts to Base64, getDESOri turns that back.
 */
public class DES {
    private static final String KEY = "fastpowr";

    /**
     * A new Cipher is made on each call, so no cipher state is shared between calls or threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }

    public static String getDES(String text) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 on one line; getDESOri decodes it with the same flag.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String getDESOri(String text) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
