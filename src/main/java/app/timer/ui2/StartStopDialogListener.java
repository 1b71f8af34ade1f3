/*
 * Starts the host's timer when built with start true and stops it otherwise. The clicked button
 * position plays no part.
 */
package app.timer.ui2;

import android.content.DialogInterface;

public final class StartStopDialogListener implements DialogInterface.OnClickListener {
    public final boolean start;

    public final SkinHostActivity fragment;

    public StartStopDialogListener(boolean start, SkinHostActivity fragment) {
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
