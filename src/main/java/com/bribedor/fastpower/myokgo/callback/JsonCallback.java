package com.bribedor.fastpower.myokgo.callback;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Request callback whose answer is JSON turned into T, the type argument given by the concrete
 * (anonymous) subclass.
 */
public abstract class JsonCallback<T> {

    public JsonCallback() {
    }

    /**
     * Parses the response body into T; an empty body gives null.
     */
    public T convertResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(body.charStream(), type);
    }
}
