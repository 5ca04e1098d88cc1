package com.bribedor.fastpower.myokgo.util;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.bribedor.fastpower.myokgo.mode.BaseBean;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Static JSON facade. Every method shares one default Gson instance.
 */
public class MyConvert  extends BaseBean {

    /** 默认示例 */

    private static Gson create() {
        // Every call goes through here, so all conversions use Gson defaults: no custom adapters,
        // null fields omitted, HTML characters escaped.
        return GsonHolder.gson;
    }

    /**
     * Holder idiom. The JVM initializes this class, and builds the Gson, on the first create()
     * call only. Class initialization is thread-safe, and a Gson instance can be shared across
     * threads, so no locking is needed.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();;
    }

    /**
     * This method deserializes the specified Json into an object of the specified class. It is not
     * suitable to use if the specified class is a generic type since it will not have the generic
     * type information because of the Type Erasure feature of Java. Therefore, this method should not
     * be used if the desired type is a generic type. Note that this method works fine if the any of
     * the fields of the specified object are generics, just the object itself should not be a
     * generic type. For the cases when the object is of generic type, invoke
     * {@link #fromJson(String, Type)}. If you have the Json in a {@link Reader} instead of
     * a String, use {@link #fromJson(Reader, Class)} instead.
     *
     * @param <T>     the type of the desired object
     * @param json    the string from which the object is to be deserialized
     * @param classOfT the class of T
     * @return an object of type T from the string. Returns {@code null} if {@code json} is at EOF.
     * @throws JsonIOException  if there was a problem reading from the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     *                             classOfT
     */

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        // For a generic target such as IResponse<Foo>, the type argument is erased, so data comes
        // back as a LinkedTreeMap rather than a Foo. Content after the first JSON value raises an
        // exception.
        return create().fromJson(json,classOfT);
    }

    /**
     * This method deserializes the specified Json into an object of the specified type. This method
     * is useful if the specified object is a generic type. For non-generic objects, use
     * {@link #fromJson(String, Class)} instead. If you have the Json in a {@link Reader} instead of
     * a String, use {@link #fromJson(Reader, Type)} instead.
     *
     * @param <T>    the type of the desired object
     * @param json   the string from which the object is to be deserialized
     * @param typeOfT The specific genericized type of src. You can obtain this type by using the
     *               {@code TypeToken} class. For example, to get the type for
     *               {@code Collection<Foo>}, you should use:
     *
     *               <pre>
     *               Type typeOfT = new TypeToken&lt;Collection&lt;Foo&gt;&gt;(){}.getType();
     *               </pre>
     *
     * @return an object of type T from the string. Returns {@code null} if {@code json} is at EOF.
     * @throws JsonIOException  if there was a problem reading from the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        // No throws clause is declared, but the same unchecked JsonSyntaxException and
        // JsonIOException can still escape. Callers are not forced to catch them.
        return create().fromJson(json,typeOfT);
    }

    /**
     * Reads the next JSON value from {@code reader} and convert it to an object of type {@code typeOfT}. Returns {@code null}, if the {@code reader} is at EOF.
     *
     * @throws JsonIOException  if there was a problem writing to the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     */
    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        // Reads only the next value and leaves the reader just past it, so a stream can be
        // consumed value by value. Gson parses leniently for this call and then restores the
        // reader's previous setting.
        return create().fromJson(reader,typeOfT);
    }

    /**
     * This method deserializes the Json read from the specified reader into an object of the
     * specified class. It is not suitable to use if the specified class is a generic type since it
     * will not have the generic type information because of the Type Erasure feature of Java.
     * Therefore, this method should not be used if the desired type is a generic type. Note that this
     * method works fine if the any of the fields of the specified object are generics, just the object
     * itself should not be a generic type. For the cases when the object is of generic type, invoke
     * {@link #fromJson(Reader, Type)}. If you have the Json in a String form instead of a
     * {@link Reader}, use {@link #fromJson(String, Class)} instead.
     *
     * @param <T>     the type of the desired object
     * @param json    the reader producing the Json from which the object is to be deserialized.
     * @param classOfT the class of T
     * @return an object of type T from the json. Returns {@code null} if {@code json} is at EOF.
     * @throws JsonIOException  if there was a problem reading from the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     */
    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException{
        // The reader is not closed here; the caller owns it and must close it.
        return create().fromJson(json,classOfT);
    }

    /**
     * This method deserializes the Json read from the specified reader into an object of the
     * specified type. This method is useful if the specified object is a generic type. For
     * non-generic objects, use {@link #fromJson(Reader, Class)} instead. If you have the Json
     * in a String form instead of a {@link Reader}, use {@link #fromJson(String, Type)}
     * instead.
     *
     * @param <T>    the type of the desired object
     * @param json   the reader producing Json from which the object is to be deserialized
     * @param typeOfT The specific genericized type of src. You can obtain this type by using the
     *               {@code TypeToken} class. For example, to get the type for
     *               {@code Collection<Foo>}, you should use:
     *
     *               <pre>
     *               Type typeOfT = new TypeToken&lt;Collection&lt;Foo&gt;&gt;(){}.getType();
     *               </pre>
     *
     * @return an object of type T from the json. Returns {@code null} if {@code json} is at EOF.
     * @throws JsonIOException  if there was a problem reading from the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     */
    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        // The caller owns and closes the reader. Trailing content after the value makes the call
        // fail.
        return create().fromJson(json,typeOfT);
    }

    /**
     * Serializes the given object to its Json representation.
     *
     * @param object    the object to be serialized
     * @return the Json string
     */
    public static String toJson(Object object){
        // The runtime class of object drives serialization, so generic type arguments are lost; a
        // null object yields the string "null".
        return create().toJson(object);
    }

    /**
     * Serializes the given object of the given type to its Json representation.
     *
     * @param object    the object to be serialized
     * @param type      the type of the object
     * @return the Json string
     */
    public static String toJson(Object object, Type type){
        // Pass a type when the declared type should drive serialization, for example a generic
        // payload built with TypeToken.
        return create().toJson(object, type);
    }


}
