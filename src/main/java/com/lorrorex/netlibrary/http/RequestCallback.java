package com.lorrorex.netlibrary.http;

/**
 * Callback form used by send(): a parsed reply goes to onSuccess, a request that brought none to
 * onFailure.
 */
public abstract class RequestCallback<T> extends ResponseCallback<T> {
}
