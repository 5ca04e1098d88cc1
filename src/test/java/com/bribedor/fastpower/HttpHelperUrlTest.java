package com.bribedor.fastpower;

import static org.junit.Assert.assertEquals;

import com.bribedor.fastpower.contants.MyConstants;
import java.net.URL;
import java.net.URLClassLoader;
import org.junit.Test;

/**
 * Every endpoint address is the API setting ("fastpower.api") plus the endpoint name, and the
 * plate recognition address is the "fastpower.ocr" setting; without them the first commit's
 * addresses apply. The settings are read when MyConstants / HttpHelper are first loaded, so each
 * case loads the app's classes afresh in a class loader of its own.
 */
public class HttpHelperUrlTest {

    @Test
    public void endpointsFollowTheApiSetting() throws Exception {
        Object h = httpHelper("http://127.0.0.1:8123/", "http://127.0.0.1:8123/OcrWeb/servlet/OcrServlet");
        assertEquals("http://127.0.0.1:8123/Json_Login", call(h, "getLogin"));
        assertEquals("http://127.0.0.1:8123/Json_Index_Num", call(h, "getNums"));
        assertEquals("http://127.0.0.1:8123/Json_Add_Message ", call(h, "addNotes"));
        assertEquals("http://127.0.0.1:8123/Json_validation_phone", call(h, "getJson_validation_phone"));
        assertEquals("http://127.0.0.1:8123/OcrWeb/servlet/OcrServlet", call(h, "getFixerQCR_API"));
    }

    @Test
    public void withoutSettingsTheFirstCommitsAddressesApply() throws Exception {
        Object h = httpHelper(null, null);
        assertEquals("http://api.example/index.php/Standard/Json_Login", call(h, "getLogin"));
        assertEquals("http://ocr.example/OcrWeb/servlet/OcrServlet", call(h, "getFixerQCR_API"));
    }

    /** A fresh HttpHelper (and MyConstants) read under the given settings; null clears one. */
    private static Object httpHelper(String api, String ocr) throws Exception {
        String savedApi = System.getProperty("fastpower.api");
        String savedOcr = System.getProperty("fastpower.ocr");
        set("fastpower.api", api);
        set("fastpower.ocr", ocr);
        try {
            ClassLoader loader = freshLoader();
            Class<?> constants = Class.forName(MyConstants.class.getName(), true, loader);
            constants.getMethod("getInstance").invoke(null);
            Class<?> helper = Class.forName(HttpHelper.class.getName(), true, loader);
            return helper.getMethod("getInstance").invoke(null);
        } finally {
            set("fastpower.api", savedApi);
            set("fastpower.ocr", savedOcr);
        }
    }

    private static void set(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    private static String call(Object target, String method) throws Exception {
        return (String) target.getClass().getMethod(method).invoke(target);
    }

    /** Loads the app's own classes again (child first); everything else comes from the test's loader. */
    private static ClassLoader freshLoader() {
        URL classes = MyConstants.class.getProtectionDomain().getCodeSource().getLocation();
        return new URLClassLoader(new URL[]{classes}, HttpHelperUrlTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("com.bribedor.fastpower.")) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    return c != null ? c : findClass(name);
                }
            }
        };
    }
}
