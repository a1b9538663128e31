package com.lorrorex.netlibrary.http;

/**
 * Callback of a request. Every method runs on the Android main thread, in this order:
 * <ol>
 * <li>{@link #onStart()} before the call goes out;</li>
 * <li>{@link #onProgress(com.lzy.a.j.e_2)} while a download runs;</li>
 * <li>a reply that was read and parsed goes to {@link #onResult(Object)}, which passes it to
 * {@link #handleResponse(Object)}, which passes it to {@link #onSuccess(Object)}; the body is given
 * whatever its code is, callers check {@code isSuccess()} themselves;</li>
 * <li>anything else goes to {@link #onFailure(Object)} with a null body: a call that failed (no
 * connection, time out, HTTP status other than 2xx) then goes on to {@link #handleError(Object)}, a
 * reply that could not be parsed to {@link #handleFailure(Object)}; both end in
 * {@link #onError(Object)};</li>
 * <li>{@link #onFinish(Object)} and then {@link #onComplete(Object)} with the same body, last.</li>
 * </ol>
 * Overriding a method stops its default forwarding, so a subclass gets each outcome once, in the
 * first method along the chain that it overrides.
 *
 * @param <T> type of the parsed response
 */
public abstract class ResponseCallback<T> {

    /** Set before onFailure: the exception of a call that failed or could not be parsed. */
    private Throwable exception;
    /** Set before onFailure: true when the reply came but could not be parsed. */
    private boolean parseFailed;
    /** HTTP status of the last reply, 0 when none came. */
    private int httpCode;

    public void onStart() {
    }

    /**
     * OkGo's success hook: called with the reply (body and HTTP status) just before
     * {@link #onResult(Object)}; does nothing here.
     */
    public void a(com.lzy.a.j.f<T> response) {
    }

    /** Every reply that was read and parsed. */
    public void onResult(T t) {
        handleResponse(t);
    }

    public void handleResponse(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
    }

    /** Every request that brought no parsed reply; t is null. */
    public void onFailure(T t) {
        if (parseFailed) {
            handleFailure(t);
        } else {
            handleError(t);
        }
    }

    /** The call itself failed: no connection, time out, or an HTTP status other than 2xx. */
    public void handleError(T t) {
        onError(t);
    }

    /** The reply came but its body could not be read as the expected type. */
    public void handleFailure(T t) {
        onError(t);
    }

    public void onError(T t) {
    }

    public void onProgress(com.lzy.a.j.e_2 progress) {
    }

    public void onFinish(T t) {
    }

    public void onComplete(T t) {
    }

    public Throwable getException() {
        return exception;
    }

    public int getHttpCode() {
        return httpCode;
    }

    final void deliverResult(int code, T t) {
        this.httpCode = code;
        this.exception = null;
        this.parseFailed = false;
        a(com.lzy.a.j.f.success(t, code));
        onResult(t);
        onFinish(t);
        onComplete(t);
    }

    final void deliverFailure(int code, Throwable e, boolean parse) {
        this.httpCode = code;
        this.exception = e;
        this.parseFailed = parse;
        onFailure(null);
        onFinish(null);
        onComplete(null);
    }
}
