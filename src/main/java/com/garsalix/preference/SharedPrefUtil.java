package com.garsalix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Key/value store over the app's shared preferences file. A value keeps the type it was stored
 * with; getValue answers with the type of its default (String, Boolean, Integer, Long, Float),
 * and with the default itself when the key is not set.
 */
public class SharedPrefUtil {

    /** Name of the preferences file; its keys are read by AppEnvConfig.init before any request. */
    public static final String FILE_NAME = "share_data";

    private SharedPrefUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof String) {
                return sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            }
        } catch (ClassCastException e) {
            // stored with another type than the default's: answer the default
            return defaultValue;
        }
        Object stored = sp.getAll().get(key);
        return stored instanceof Set ? defaultValue : stored;
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    /** Drops the store kept under the key (a whole JSON map saved as one value). */
    public static void clearFile(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
