/*
 * Holds the history subscriber so that a list adapter can be given a reference to it.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

public final class HistoryAdapterCallback {
    public final HistorySubscriber subscriber;

    public HistoryAdapterCallback(final HistorySubscriber subscriber) {
        this.subscriber = subscriber;
    }
}
