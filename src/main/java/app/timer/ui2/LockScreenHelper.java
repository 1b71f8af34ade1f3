/*
 * Lets the given activity appear on top of the lock screen through setShowWhenLocked(true).
 */
package app.timer.ui2;

import androidx.fragment.app.FragmentActivity;

public final class LockScreenHelper {
    public static void showOverLockScreen(FragmentActivity activity) {
        activity.setShowWhenLocked(true);
    }
}
