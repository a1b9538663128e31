/*
 * Static entry points that forward every parse and serialize call to one shared Gson built by
 * GsonProvider.createGson, so all of them apply the same adapters. The instance sits in a nested
 * holder class, which the JVM initializes on the first getGson call.
 */
package com.lorrorex.netlibrary.okgolibs.json;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.lorrorex.netlibrary.okgolibs.gjson.GsonProvider;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Map;

public class JsonUtils {
    private static class GsonHolder {
        /**
         * Created once, when GsonHolder is first initialized under the JVM's class-initialization
         * rules.
         */
        private static Gson gson = GsonProvider.createGson();
    }

    private static Gson getGson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson3(String json, Class<T> clazz) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson2(String json, Type type) {
        return getGson().fromJson(json, type);
    }

    public static <T> T fromJson6(JsonReader reader, Type type)
            throws JsonIOException, JsonSyntaxException{
        return getGson().fromJson(reader, type);
    }

    public static <T> T fromJson5(Reader json, Class<T> classOfT)
            throws JsonSyntaxException, JsonIOException{
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson4(Reader json, Type typeOfT)
            throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, typeOfT);
    }

    public static String toJson3(Object src) {
        return getGson().toJson(src);
    }

    public static String toJson2(Object src, Type typeOfSrc) {
        return getGson().toJson(src, typeOfSrc);
    }

    public static<T> String toJson4(Map<String, T> map) {
        return getGson().toJson(map);
    }
}
