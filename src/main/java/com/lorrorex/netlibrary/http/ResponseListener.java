package com.lorrorex.netlibrary.http;

/**
 * Listener form of {@link ResponseCallback}: a parsed reply goes to onSuccess, a request that
 * brought none to onFailure.
 */
public abstract class ResponseListener<T> extends ResponseCallback<T> {
}
