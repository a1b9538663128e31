package com.lorrorex.netlibrary.http;

/**
 * Plain callback: a parsed reply goes to onSuccess, everything else to onError (see
 * {@link ResponseCallback} for the order).
 */
public abstract class NetCallback<T> extends ResponseCallback<T> {
}
