/*
 * Declares one method that returns a title string.
 */
package com.garsalix.videodisplay.a;

public interface NameProvider {
    String getTitle();
}
