/*
 * Asks a SpotTopFragment to request the location when run; SpotTrainTaskRunnable posts it to the
 * main looper after its latch wait.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

public final class SpotRefreshRunnable implements Runnable {
    public final SpotTopFragment fragment;

    /**
     * コンストラクタ
     *
     */
    public SpotRefreshRunnable(SpotTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestLocation();
    }
}
