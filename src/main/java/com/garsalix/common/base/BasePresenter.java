/*
 * Presenter contract with a single method, detachView; T is unused.
 */
package com.garsalix.common.base;

public interface BasePresenter<T> {
    void detachView();
}
