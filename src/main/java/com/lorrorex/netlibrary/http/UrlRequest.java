package com.lorrorex.netlibrary.http;

/**
 * GET request whose reply is handed over as text.
 */
public class UrlRequest extends BaseRequest<String> {

    public UrlRequest(String url) {
        super(url, "GET", String.class);
    }
}
