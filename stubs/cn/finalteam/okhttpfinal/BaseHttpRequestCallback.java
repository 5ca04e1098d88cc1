// Stand-in for cn.finalteam.okhttpfinal.BaseHttpRequestCallback (OkHttpFinal), not served by any registry here.
// HttpRequest calls these on the main thread, in this order: onStart, then either
// onResponse(Response, String, Headers) (which calls onResponse(String, Headers) and then onSuccess
// with the body parsed into T, or onFailure when it cannot be parsed) or onFailure, then onFinish.
package cn.finalteam.okhttpfinal;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;

public class BaseHttpRequestCallback<T> {
    /** The server answered 2xx with an empty body. */
    public static final int ERROR_RESPONSE_NULL = 1001;
    /** The body could not be parsed into T. */
    public static final int ERROR_RESPONSE_JSON_EXCEPTION = 1002;
    /** The request could not be completed (no connection, refused, broken). */
    public static final int ERROR_RESPONSE_UNKNOWN = 1003;
    /** The request timed out. */
    public static final int ERROR_RESPONSE_TIMEOUT = 1004;
    // A non-2xx answer is reported with its HTTP status code.

    public void onStart() {
    }

    /** Called with the raw body text before it is parsed. */
    public void onResponse(String response, Headers headers) {
    }

    public void onResponse(Response httpResponse, String response, Headers headers) {
        onResponse(response, headers);
        Type type = resultType();
        if (type == String.class || type == Object.class) {
            onSuccess((T) (response == null ? "" : response));
            return;
        }
        if (response == null || response.trim().isEmpty()) {
            onFailure(ERROR_RESPONSE_NULL, "empty response");
            return;
        }
        T data;
        try {
            data = parse(response, type);
        } catch (RuntimeException e) {
            onFailure(ERROR_RESPONSE_JSON_EXCEPTION, "cannot parse response: " + e.getMessage());
            return;
        }
        if (data == null) onFailure(ERROR_RESPONSE_NULL, "empty response");
        else onSuccess(data);
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }

    /** fastjson first (keeps integers as integers inside untyped fields); Gson when fastjson cannot build T. */
    private T parse(String body, Type type) {
        try {
            return JSON.parseObject(body, type);
        } catch (RuntimeException e) {
            return new Gson().fromJson(body, type);
        }
    }

    /** The T this callback was declared with, followed through generic subclasses; an open T gives its bound. */
    Type resultType() {
        Map<TypeVariable<?>, Type> known = new HashMap<>();
        Class<?> c = getClass();
        while (c != null && c != BaseHttpRequestCallback.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw;
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                raw = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type a = args[i];
                    if (a instanceof TypeVariable && known.containsKey(a)) a = known.get(a);
                    known.put(vars[i], a);
                }
            } else {
                raw = (Class<?>) sup;
            }
            c = raw;
        }
        Type t = known.get(BaseHttpRequestCallback.class.getTypeParameters()[0]);
        while (t instanceof TypeVariable) t = ((TypeVariable<?>) t).getBounds()[0];
        return t == null ? Object.class : t;
    }
}
