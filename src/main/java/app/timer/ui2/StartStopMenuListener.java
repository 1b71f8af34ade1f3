/*
 * Each click starts the host's timer if start is true and stops it otherwise. Both fields are
 * final, so the choice never changes.
 */
package app.timer.ui2;

import android.content.DialogInterface;

public final class StartStopMenuListener implements DialogInterface.OnClickListener {
    public final boolean start;

    public final SkinHostActivity fragment;

    public StartStopMenuListener(boolean start, SkinHostActivity fragment) {
        this.start = start;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (start) {
            fragment.startTimer();
        } else {
            fragment.stopTimer();
        }
    }
}
