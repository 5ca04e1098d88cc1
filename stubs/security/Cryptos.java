// Stand-in for security.Cryptos of the maker's private crypto library (no artifact anywhere).
// Only encryption is called. AES/ECB/PKCS5Padding; the key is the UTF-8 key text zero-padded
// (or cut) to 16, 24 or 32 bytes; the result is Base64 without line breaks.
package security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Cryptos {
    public static String aesEncrypt(String input, String key) {
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            int len = k.length <= 16 ? 16 : k.length <= 24 ? 24 : 32;
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(k, len), "AES"));
            return Base64.encodeToString(cipher.doFinal(input.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}
