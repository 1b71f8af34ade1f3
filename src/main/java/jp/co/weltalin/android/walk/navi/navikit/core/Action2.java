/*
 * Callback with no arguments and no result; ActionTask calls run() on the main thread once its
 * background step ends.
 */
package jp.co.weltalin.android.walk.navi.navikit.core;

public interface Action2 {
    public void run();
}
