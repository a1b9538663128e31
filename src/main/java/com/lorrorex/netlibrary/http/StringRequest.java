package com.lorrorex.netlibrary.http;

import java.io.File;

/**
 * GET request for text or for a file. With only the url the reply is handed over as text; with a
 * folder (and a file name) the reply is written to that file, progress goes to onProgress and the
 * written File is the result.
 */
public class StringRequest extends BaseRequest<Object> {

    public StringRequest(String url) {
        super(url, "GET", String.class);
    }

    /** Downloads into destDir, under the last segment of the url's path. */
    public StringRequest(String url, String destDir) {
        this(url, destDir, lastSegment(url));
    }

    /** Downloads into destDir/destFileName. */
    public StringRequest(String url, String destDir, String destFileName) {
        super(url, "GET", File.class);
        this.downloadFile = new File(destDir, destFileName);
    }

    private static String lastSegment(String url) {
        if (url == null) {
            return "download";
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return name.isEmpty() ? "download" : name;
    }
}
