/*
 * Declares an empty public class with no members.
 */
package com.garsalix.threescreen.data;

public class PlaceholderStub {
}
