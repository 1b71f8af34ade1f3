/*
 * Makes the given activity turn the screen on when it is shown, through setTurnScreenOn(true).
 */
package app.timer.ui2;

import androidx.fragment.app.FragmentActivity;

public final class ScreenWakeHelper {
    public static void turnScreenOn(FragmentActivity activity) {
        activity.setTurnScreenOn(true);
    }
}
