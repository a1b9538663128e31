/*
 * Computes HMAC-SHA1 signatures, through HmacSha1 keyed with AppEnvConfig.analyticsKey, over a
 * canonical string built from request parameters. signUrl builds that string from a URL's query.
 * Several parameters are sorted case-insensitively and joined with &. A single parameter is kept
 * as is, and is URL-decoded only for the QR-scan endpoint. signParams builds the string from a
 * map: entries are sorted by key, joined as key=value, and null values are dropped. Both methods
 * return an empty string rather than null and log their input and result.
 */
package com.garsalix.callback;

import android.text.TextUtils;

import com.garsalix.common.util.HmacSha1;
import com.garsalix.common.util.MyLogger;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.preference.AppEnvConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 校验签名工具类
 */
public class SignatureUtils {
    /**
     * 生成urlString签名
     */
    public static String signUrl(String urlStr){
        String param = "";
        if(urlStr != null && !urlStr.equals("")){
            param = SignatureUtils.extractUrlParams(urlStr);
        }
        // A null URL or one without a query still leaves an empty string, so a signature is
        // computed over empty input rather than skipped.
        if(param == null || param.equals("")){
            param = "";
        }
        //slf1:自己加密的urlStrSign；
        String slf1 = HmacSha1.getSignature(param.getBytes(), AppEnvConfig.analyticsKey.getBytes());
        // A missing signature becomes an empty string, so callers always receive a non-null header
        // value.
        if(slf1 == null || slf1.equals("")) slf1 = "";
        MyLogger.e("dev","dev getSignatureHeaderForGet param="+param+" url="+urlStr+" signature="+slf1);
        return slf1;
    }

    /**
     * 生成参数签名
     * @param paramsMap
     * @return
     */
    public static String signParams(Map<String, String> paramsMap){
        String params = "";
        // Only a non-empty map is joined. A null map, as passed by the URL-only path in the
        // request classes, signs an empty string.
        if (paramsMap != null && !paramsMap.equals("") && !paramsMap.isEmpty() && paramsMap.size() > 0) {
            params = SignatureUtils.buildQueryString(paramsMap);
        }
        if(params == null || params.equals("")) params = "";
        //slf2:自己加密的paramSign；
        String slf2 = HmacSha1.getSignature(params.getBytes(), AppEnvConfig.analyticsKey.getBytes());
        if(slf2 == null || slf2.equals("")) slf2 = "";
        MyLogger.e("dev", "dev getSignatureHeaderForPost param= [" + params + "] " + "signature=" + slf2);
        return slf2;
    }

    private static String extractUrlParams(String url) {
        MyLogger.e("dev", "dev getUrlParam url=" + url);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // After trimming, a URL of one character or less yields an empty string.
        String exp = url.trim();
        String param = "";
        if (exp.length() > 1) {
            // Everything after the first ? is taken, including any # fragment.
            int index = exp.indexOf("?");
            if (index >= 0) {
                param = exp.substring(index + 1);
                // Whole key=value pieces are split and sorted. For example, "?b=2&A=1&c=3" becomes
                // "A=1&b=2&c=3". Values are not decoded in this branch.
                String[] aParams = param.split("[&]");
                if (aParams.length > 1) {
                    Arrays.sort(aParams, String.CASE_INSENSITIVE_ORDER);
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < aParams.length; i++) {
                        if (i != 0) {
                            stringBuffer.append("&");
                        }
                        stringBuffer.append(aParams[i]);
                    }
                    MyLogger.e("dev", "dev getUrlParam param=" + param + " sortparam= " + stringBuffer.toString());
                    return stringBuffer.toString();
                } else {
                    MyLogger.e("dev", "dev getUrlParam param=" + param);
                    // 特殊地址的参数需要先URL解码
                    try {
                        // Decoding happens only for a single-parameter URL that contains the
                        // QR-scan endpoint. For example, "code=x%26y" becomes "code=x&y".
                        if (exp.contains(ApiEndpoints.scanQrCodeUrl)) {
                            param = URLDecoder.decode(param, "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return "";
                    }
                    return param;
                }
            }
        }
        // A URL without a ? contributes nothing to the signature.
        return "";
    }

    private static String buildQueryString(Map<String, String> paramMaps) {
        StringBuffer stringBuffer = new StringBuffer();

        boolean first = true;
        // Entries come in key order. For example, {b=2, a=1, c=null} builds "a=1&b=2".
        for (Map.Entry<String, String> entry : sortedEntries(paramMaps)) {
            String name = entry.getKey();
            String value= entry.getValue();
            if(value != null){
                // The flag tracks the first entry actually appended, so a skipped null value never
                // produces a leading &.
                if (first) {
                    first = false;
                } else {
                    stringBuffer.append("&");
                }

                // Keys and values are appended exactly as given, with no URL encoding.
                stringBuffer.append(name + "=" + value);
            }
            // Entries with a null value are logged even though they are left out of the string.
            MyLogger.e("dev", "dev getUrlParam key=" + name + "  value=" + value);
        }

        return stringBuffer.toString();
    }

    /**
     * Sorts a copy of the entries, so the caller's map is not reordered.
     */
    public static List<Map.Entry<String, String>> sortedEntries(Map<String, String> paramMaps) {
        List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(paramMaps.entrySet());

        Collections.sort(entries, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareEntries((Map.Entry<String, String>) o1, (Map.Entry<String, String>) o2);
            }

            public int compareEntries(Map.Entry<String, String> e1, Map.Entry<String, String> e2) {
                String key1 = e1.getKey().toString();
                String key2 = e2.getKey().toString();

                // The comparison is case-sensitive, unlike the URL path, so "Zip" sorts before
                // "age". A null key makes toString throw.
                return key1.compareTo(key2);
            }
        });

        return entries;
    }
}
