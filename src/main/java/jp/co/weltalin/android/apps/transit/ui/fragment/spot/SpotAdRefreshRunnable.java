/*
 * Runnable that performs one of two unrelated actions on a target chosen by an integer kind given
 * at construction. SpotDetailTaskRunnable posts kind 0 to the main looper after its latch wait.
 * The target is cast when run, so a target of the wrong class fails only then, with
 * ClassCastException.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import jp.co.weltalin.android.apps.transit.ad.MelribexBottomAdView;

/**
 * 下部広告の更新
 *
 */
public final class SpotAdRefreshRunnable implements Runnable {
    /**
     * Only 0 is matched, so every other value takes the default branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        Object obj = this.target;
        // Kind 0 requests location on a SpotTopFragment. Any other kind turns off ad refresh on a
        // MelribexBottomAdView.
        switch (this.kind) {
            case 0: {
                SpotTopFragment fragment = (SpotTopFragment)obj;
                fragment.requestLocation();
                break;
            }
            default: {
                MelribexBottomAdView adView = (MelribexBottomAdView)obj;
                adView.adController.setRefreshEnabled(false);
            }
        }
    }

    public SpotAdRefreshRunnable(Object object, int i) {
        this.kind = i;
        this.target = object;
    }
}
