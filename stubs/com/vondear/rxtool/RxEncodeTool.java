// Stand-in for com.vondear.rxtool.RxEncodeTool (RxTool), not served by any registry here.
package com.vondear.rxtool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RxEncodeTool {
    /** application/x-www-form-urlencoded UTF-8 form of the text. */
    public static String urlEncode(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
