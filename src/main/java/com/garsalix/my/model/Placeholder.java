/*
 * Declares an empty class with no fields or methods.
 */
package com.garsalix.my.model;

public class Placeholder {
}
