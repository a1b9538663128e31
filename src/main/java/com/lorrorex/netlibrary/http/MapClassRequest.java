package com.lorrorex.netlibrary.http;

/**
 * POST request whose reply is parsed into the given class. Parameters go as an url-encoded form;
 * {@link #url(String)} sets the JSON text that is posted instead (the parameters then go into the
 * query).
 */
public class MapClassRequest<T> extends BaseRequest<T> {

    public MapClassRequest(String url, Class<?> cls) {
        super(url, "POST", cls);
    }

    /** Posts the given JSON text as the body; the address stays the one given to the constructor. */
    @Override
    public BaseRequest<T> url(String json) {
        return setJsonBody(json);
    }
}
