/*
 * Dialog click handler that calls startTimer or stopTimer on the host, chosen once by the start
 * flag given at construction.
 */
package app.timer.ui2;

import android.content.DialogInterface;

public final class StartStopListener implements DialogInterface.OnClickListener {
    public final boolean start;

    public final SkinHostActivity fragment;

    public StartStopListener(boolean start, SkinHostActivity fragment) {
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
