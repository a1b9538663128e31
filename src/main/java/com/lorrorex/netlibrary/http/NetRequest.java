package com.lorrorex.netlibrary.http;

/**
 * Handle of a request that was sent: it can be tagged and cancelled. Once cancelled, no callback of
 * the request is delivered any more.
 *
 * @param <T> type of the parsed response
 */
public abstract class NetRequest<T> {

    /** Sets the tag that OkGoHelper.cancelTag(tag) cancels by; the request's setters follow. */
    public abstract BaseRequest<T> setTag(Object tag);

    /** Stops the call and drops its callbacks. */
    public abstract void cancel();

    public abstract boolean isCanceled();
}
