// Stand-in for com.lzy.okgo.model.HttpParams (OkGo 3), not served by any registry here.
// Ordered request parameters; a name may hold several values.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    /** Replaces earlier values of key unless isReplace is given as false. */
    public void put(String key, String value, boolean... isReplace) {
        if (key == null) return;
        boolean replace = isReplace.length == 0 || isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value == null ? "" : value);
    }

    public void clear() {
        urlParamsMap.clear();
    }

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}
