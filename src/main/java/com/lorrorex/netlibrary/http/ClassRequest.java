package com.lorrorex.netlibrary.http;

/**
 * GET request whose reply is parsed into the given class; added parameters go into the query.
 */
public class ClassRequest<T> extends BaseRequest<T> {

    public ClassRequest(String url, Class<?> cls) {
        super(url, "GET", cls);
    }
}
