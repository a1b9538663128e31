package com.garsalix.common.base;

/**
 * Marker of the model side of an MVP contract: the part that sends requests and reports back through
 * {@link DataCallback}. Each contract's Model adds its own load and cancel methods.
 */
public interface BaseModel {
}
