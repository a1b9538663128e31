package com.garsalix.preference;

import android.content.Context;
import android.text.TextUtils;

/**
 * Where the app's servers are and how it runs.
 * <p>
 * The API host and the H5 (web page) host come from settings: {@link #init(Context)}, called by
 * TrainApplication.onCreate before any request is built, reads the preference
 * {@value #KEY_SWITCH_HOST} (and {@value #KEY_SWITCH_H5}) that the hidden switch of the settings
 * screen writes; when it is not set, the host that the remote config last gave
 * ({@value #KEY_ONLINE_HOST} / {@value #KEY_ONLINE_H5}); when neither is set, the built-in defaults.
 * ApiEndpoints builds its addresses from {@link #apiHost} when it is first loaded, so a host chosen
 * later takes effect at the next start.
 */
public class AppEnvConfig {

    /** Host picked on the settings screen (and by the start and the tests). */
    public static final String KEY_SWITCH_HOST = "switchENVIRONMENT";
    public static final String KEY_SWITCH_H5 = "switchENVIRONMENTH5";
    /** Host handed out by the remote config (MainActivity.onHostResult stores it). */
    public static final String KEY_ONLINE_HOST = "onlineENVIRONMENTHOST";
    public static final String KEY_ONLINE_H5 = "onlineENVIRONMENTHOSTH5";

    private static final String DEFAULT_API_HOST = "http://pyapi.edu-app.example/";
    private static final String DEFAULT_H5_HOST = "http://s.edu-app.example/";

    /** Debug build: extra logging and checks. */
    public static boolean DEBUG = false;
    /** Optional features switched on (debug logging of the network library, photo tools...). */
    public static boolean featureEnabled = false;

    /** Base of every API address, ending with "/". */
    public static String apiHost = DEFAULT_API_HOST;

    /** Base of the H5 pages, ending with "/"; the other names are the same address. */
    public static String webBaseUrl = DEFAULT_H5_HOST;
    public static String h5Base = DEFAULT_H5_HOST;
    public static String h5BaseUrl = DEFAULT_H5_HOST;
    public static String H5_BASE_URL = DEFAULT_H5_HOST;
    public static String baseUrl = DEFAULT_H5_HOST;
    public static String h5RulePrefix = DEFAULT_H5_HOST;

    /** Paths of H5 pages, relative to the H5 host. */
    public static final String adjustClassPath = "peiyou/adjust_class";
    public static final String changeClassPath = "peiyou/change_class";
    public static final String adjustRulePath = "peiyou/adjust_rule";
    public static final String transferRulePath = "peiyou/transfer_rule";
    public static final String continueClassPath = "peiyou/continue_class";
    public static final String discountRulePath = "peiyou/discount_rule";
    public static final String recordSearchPath = "peiyou/record_search";

    /** Key of the HMAC-SHA1 signature of every request (header "signature"). */
    public static String analyticsKey = "edu-app-sign-key";

    /** One line describing the hosts in use, shown on the settings screen. */
    public static String ENV_INFO = describe();

    private AppEnvConfig() {
    }

    /** Reads the host settings; see the class comment for the order. */
    public static void init(Context context) {
        String api = pick(context, KEY_SWITCH_HOST, KEY_ONLINE_HOST);
        String h5 = pick(context, KEY_SWITCH_H5, KEY_ONLINE_H5);
        if (api != null) {
            apiHost = withSlash(api);
        }
        if (h5 != null) {
            setH5Host(withSlash(h5));
        }
        ENV_INFO = describe();
    }

    public static boolean isProduction() {
        return DEFAULT_API_HOST.equals(apiHost);
    }

    private static void setH5Host(String host) {
        webBaseUrl = host;
        h5Base = host;
        h5BaseUrl = host;
        H5_BASE_URL = host;
        baseUrl = host;
        h5RulePrefix = host;
    }

    private static String pick(Context context, String first, String second) {
        String value = (String) SharedPrefUtil.getValue(context, first, "");
        if (TextUtils.isEmpty(value)) {
            value = (String) SharedPrefUtil.getValue(context, second, "");
        }
        return TextUtils.isEmpty(value) ? null : value.trim();
    }

    private static String withSlash(String host) {
        return host.endsWith("/") ? host : host + "/";
    }

    private static String describe() {
        return "api: " + apiHost + "\nh5: " + webBaseUrl;
    }
}
