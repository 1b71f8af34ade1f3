/*
 * Stand-in for Mapbox Common's Cancelable (the SDK is not served): the handle of a running task
 * that its caller may cancel.
 */
package com.mapbox.common;

public interface Cancelable {
    void cancel();
}
