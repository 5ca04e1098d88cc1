// Stand-in for cn.finalteam.toolsfinal.coder.MD5Coder (ToolsFinal), not served by any registry here.
package cn.finalteam.toolsfinal.coder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Coder {
    /** Lower-case hex MD5 of the UTF-8 bytes of the text; null gives null. */
    public static String getMD5Code(String text) {
        if (text == null) return null;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
