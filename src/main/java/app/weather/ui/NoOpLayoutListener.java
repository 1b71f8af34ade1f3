/*
 * A global-layout listener whose callback does nothing on each layout pass.
 */
package app.weather.ui;

import android.view.ViewTreeObserver;

public final class NoOpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public void onGlobalLayout() {
    }
}
