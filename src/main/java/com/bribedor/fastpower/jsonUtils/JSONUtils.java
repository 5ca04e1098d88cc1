/*
 * Shares one Gson instance behind a lazily created singleton: share() creates both under a class
 * lock. The toBean overloads parse JSON, or convert an object by writing it to JSON and reading it
 * back as the target type. beanToJson writes with fastjson instead of Gson.
 */
package com.bribedor.fastpower.jsonUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JSONUtils {
    //单例对象
    private volatile static JSONUtils singleton;
    //gson实例
    private static Gson gson;

    private JSONUtils() {
    }

    public static JSONUtils share() {
        //这里需要双重判断锁
        if (singleton == null) {
            synchronized (JSONUtils.class) {
                if (singleton == null) {
                    singleton = new JSONUtils();
                    gson = new Gson();
                }
            }
        }
        return singleton;
    }

    //json转化为自定义bean对象，或基本数据类型
    public <T> T toBean(String json, Type type) {
        return (gson.fromJson(json, type));
    }

    //json转化为自定义bean对象，或基本数据类型
    public <T> T toBean(String json, Class<T> classOf) {
        return gson.fromJson(json, classOf);
    }

    //对象转换为自定义对象
    public <T> T toBean(Object object, Type type) {
        return gson.fromJson(gson.toJson(object), type);
    }

    //对象转化为json
    public String beanToJson(Object object) {
        // Output comes from fastjson, not from the Gson instance that the toBean methods use.
        return JSON.toJSONString(object);
    }
}
