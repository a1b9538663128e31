/*
 * Shared network set-up kept in static fields, read by the request classes. init copies the
 * caller's headers into a read-only map and builds the client, and getClient can also build it on
 * first use, so requests work before init. register and unregister keep the list of running
 * requests, each under the lock of that list. cancelTag walks a snapshot of the list, and log
 * writes only when init turned debug on.
 */
package com.lorrorex.netlibrary.okgolibs;

import android.app.Application;
import android.util.Log;

import com.lorrorex.netlibrary.http.BaseRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Set-up of the network library: one shared OkHttpClient, the headers sent with every request and
 * the debug log switch. Requests work before init too (with no common headers); init may be called
 * again, a later call replaces the headers.
 */
public class OkGoHelper {

    private static final String TAG = "OkGo";
    private static final long TIMEOUT_SECONDS = 30;

    /**
     * Volatile, so the unlocked first read in getClient sees either null or a fully built client.
     */
    private static volatile OkHttpClient client;
    private static volatile Map<String, String> commonHeaders = Collections.emptyMap();
    private static volatile boolean debug;
    private static Application application;
    private static final List<BaseRequest<?>> running = new ArrayList<>();

    private OkGoHelper() {
    }

    public static void init(Application app, Map<String, String> headers, boolean debugLog) {
        application = app;
        debug = debugLog;
        Map<String, String> copy = new LinkedHashMap<>();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Entries with a null key or value are dropped; headers {"a":"1","b":null} become
                // {"a":"1"}, in insertion order.
                if (e.getKey() != null && e.getValue() != null) {
                    copy.put(e.getKey(), e.getValue());
                }
            }
        }
        // The map is published only after it is filled, so getCommonHeaders never hands out a
        // half-built one.
        commonHeaders = Collections.unmodifiableMap(copy);
        // Builds the client only if none exists; a second init keeps the same client and its
        // timeouts.
        getClient();
    }

    public static Application getApplication() {
        return application;
    }

    public static OkHttpClient getClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (OkGoHelper.class) {
                // Read again under the lock, so two threads racing past the null check still build
                // only one client.
                c = client;
                if (c == null) {
                    c = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                    client = c;
                }
            }
        }
        return c;
    }

    public static Map<String, String> getCommonHeaders() {
        return commonHeaders;
    }

    /** Cancels every running request whose tag is the given object. */
    public static void cancelTag(Object tag) {
        List<BaseRequest<?>> copy;
        synchronized (running) {
            // The copy lets cancel run without holding the list's lock while other threads
            // register or unregister.
            copy = new ArrayList<>(running);
        }
        for (BaseRequest<?> r : copy) {
            // Compared by identity, not equals; a null tag matches every request whose tag is
            // null.
            if (r.getTag() == tag) {
                r.cancel();
            }
        }
    }

    public static void register(BaseRequest<?> request) {
        synchronized (running) {
            // Registering the same request twice leaves one entry, so a single unregister removes
            // it.
            if (!running.contains(request)) {
                running.add(request);
            }
        }
    }

    public static void unregister(BaseRequest<?> request) {
        synchronized (running) {
            running.remove(request);
        }
    }

    public static void log(String msg) {
        // Before init, debug is false and nothing is logged.
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
