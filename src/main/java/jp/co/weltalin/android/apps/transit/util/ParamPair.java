/*
 * Immutable holder tying a string key to the value callback registered for it.
 */
package jp.co.weltalin.android.apps.transit.util;

public final class ParamPair {

    public final MfnSubscriber.ValueCallback callback;

    public final String key;

    public ParamPair(String key, MfnSubscriber.ValueCallback callback) {
        this.callback = callback;
        this.key = key;
    }
}
