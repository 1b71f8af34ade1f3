/*
 * Runnable that builds an AlarmPlayer for the activity and starts the host's timerAlarm with the
 * flag true. timerAlarm is read when run executes, not when the task is built.
 */
package app.timer.ui2;

import androidx.fragment.app.FragmentActivity;

import app.shortcut.AlarmPlayer;

public final class LoadTimetableTask implements Runnable {
    public final FragmentActivity activity;
    public final SkinHostActivity fragment;

    public LoadTimetableTask(FragmentActivity activity, SkinHostActivity fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AlarmPlayer player = new AlarmPlayer(activity, null);
        player.startAlarm(fragment.timerAlarm, true);
    }
}
