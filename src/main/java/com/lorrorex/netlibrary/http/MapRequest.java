package com.lorrorex.netlibrary.http;

/**
 * POST request for uploads: with files added it goes as a multipart form whose text parts are the
 * parameters; without, as an url-encoded form. Reply parsed into the given class.
 */
public class MapRequest<T> extends BaseRequest<T> {

    public MapRequest(String url, Class<?> cls) {
        super(url, "POST", cls);
    }
}
