package com.garsalix.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson in one place: object to JSON text and back. Bad text gives null instead of an exception.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        if (gsonString == null) {
            return null;
        }
        try {
            return GSON.fromJson(gsonString, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
