// Stand-in for OkGo's Response model under the obfuscated name the app uses, com.lzy.a.j.f (OkGo
// is not served): the parsed body of a request and its HTTP status, as the network code hands
// it to its callback.
package com.lzy.a.j;

public class f<T> {

    private final T body;
    private final int code;

    private f(T body, int code) {
        this.body = body;
        this.code = code;
    }

    public static <T> f<T> success(T body, int code) {
        return new f<>(body, code);
    }

    public T body() {
        return body;
    }

    /** HTTP status code. */
    public int code() {
        return code;
    }
}
