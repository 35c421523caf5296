/*
 * Contract for objects that can return their state as text.
 */
package com.velsaza.noah.util;

public interface Dumpable {
    String getDump();
}
