/*
 * Converts objects to and from JSON through one shared Gson that skips every field without
 * @Expose, when reading and when writing.
 */
package com.garsalix.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

/**
 * Like {@link GsonUtil}, but only fields marked with {@code @Expose} are read and written.
 */
public class GsonExposeUtil {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private GsonExposeUtil() {
    }

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        if (gsonString == null) {
            return null;
        }
        try {
            // Malformed JSON is caught and returned as null, the same as null input, so callers
            // must check for null.
            return GSON.fromJson(gsonString, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
