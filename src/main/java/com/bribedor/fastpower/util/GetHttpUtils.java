package com.bribedor.fastpower.util;

/**
 * 网址判断
 */
public class GetHttpUtils {

    /**
     * True when url starts with http:// or https:// (any case).
     */
    public static boolean isHttp(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
