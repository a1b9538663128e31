package com.lorrorex.netlibrary.http;

/**
 * POST request with form parameters (or a JSON body when one is set), reply parsed into the given
 * class.
 */
public class MapClassRequestBase<T> extends BaseRequest<T> {

    public MapClassRequestBase(String url, Class<?> cls) {
        super(url, "POST", cls);
    }
}
