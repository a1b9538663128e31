package com.garsalix.common.base;

/**
 * A {@link DataCallback} written as a class, so a presenter can pass an anonymous one that adds
 * its own handler methods: a successful load arrives in onDataChanged, anything else in
 * onDataLoaded.
 */
public abstract class RequestCallback<T> implements DataCallback<T> {
}
